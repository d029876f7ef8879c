/*
 * Drives an add-friend screen on top of several request objects that all report back to this
 * activity through onResult. Each request is tagged by the name passed to its constructor, and
 * onResult branches on that tag. The screen loads a friend-request list, searches members from the
 * keyboard's search action, and reads the phone's contacts, keeps only 11-digit numbers starting
 * with 1, and uploads them as JSON. It can also fetch SMS invite text and open the SMS app. Each
 * request is created lazily, reused on later calls, and cancelled in onDestroy. The loading dialog
 * is shown before a request and hidden in onResult.
 */
package com.ralveza.caiwoapp.management.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.DuanXinBean;
import com.ralveza.caiwoapp.app.bean.SearchHaoYouListBean;
import com.ralveza.caiwoapp.app.bean.SearchMobileBean;
import com.ralveza.caiwoapp.app.bean.ShenQingLieBiaoBean;
import com.ralveza.caiwoapp.app.bean.TongXunLuBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.adapter.FriendRequestAdapter2;
import com.ralveza.caiwoapp.management.adapter.SearchFriendAdapter;
import com.ralveza.caiwoapp.management.request.SmsInviteCode;
import com.ralveza.caiwoapp.management.request.FriendMobileSearch;
import com.ralveza.caiwoapp.management.request.MemberSearch;
import com.ralveza.caiwoapp.management.request.FriendApplyList;
import com.ralveza.caiwoapp.management.request.ImportBook;
import com.ralveza.caiwoapp.management.popup.InviteMethodPopup;
import com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.vip.popup.VipBenefitPopup;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the click listener for the header and list controls, and as the ResponseListener
 * for every request object it creates, so all server replies come back through onResult on this
 * one instance.
 */
public class SearchMobileActivity extends BaseActivity implements View.OnClickListener ,ResponseListener{
	private LinearLayout errorLayout;
	private ImageView backImage;
	private TextView titleText;
	public int selectedPosition;
	//添加好友
	private RelativeLayout newFriendLayout;
	private TextView addContactsText,reimportContactsText,emptyText;
	private TextView mayKnowText;
	private ExpandableListView expandableListView;
	private EditText searchEdit;
	private OrderListView newFriendListView;
	private ListView requestListView;
	private LinearLayout searchLayout;
	private FriendRequestAdapter2 friendRequestAdapter;


	private SearchFriendAdapter searchResultAdapter;
	private InviteMethodPopup inviteDialog;
	private VipBenefitPopup vipDialog;
	/**
	 * Holds the text of the last non-empty search; the SMS invite later uses it as the recipient
	 * in an smsto: URI.
	 */
	private String lastSearchKeyword = "";
	/**
	 * Set from the search_act field when a FriendsDetailHttp reply has code "0", and passed to the
	 * invite popup to decide whether its SMS option is shown.
	 */
	private String searchAct="";
	/**
	 * Replaced whole by each non-empty member-search reply and handed to the search adapter.
	 */
	private List<SearchHaoYouListBean.DataBean> searchResults = new ArrayList<>();


	public int lastSelectedIndex = -1;
	public int lastClickedIndex = -1;

	//添加好友
	private List<ShenQingLieBiaoBean.DataBean.FirendBean> friendList=new ArrayList<ShenQingLieBiaoBean.DataBean.FirendBean>();
	/**
	 * Scratch list used while filtering a friend-request reply; it is cleared at the start of each
	 * successful reply and by deleteFriendRequest.
	 */
	private List<ShenQingLieBiaoBean.DataBean.FirendBean> matchedFriends = new ArrayList<>();
	//手机通讯录
	private List<TongXunLuBean.TongXunLuData> contactList = new ArrayList<>();
	/**
	 * Gets one name for each contact accepted by uploadContacts; nothing here clears it, so
	 * repeated imports keep appending.
	 */
	private List<String> contactNames = new ArrayList<>();
	/**
	 * Set to "1" by the add-contacts tap and to "2" by the reimport tap before uploadContacts
	 * runs, then sent with the upload through setReImport.
	 */
	private String importType="";

	/**
	 * Each request field is built on first use with its reply tag and then reused, so onResult can
	 * tell replies apart only by those tag strings.
	 */
	private  FriendApplyList friendRequestRequest;
	private FriendMobileSearch friendDetailRequest;
	private MemberSearch searchFriendRequest;
	private ImportBook contactsUploadRequest;
	private SmsInviteCode smsInviteRequest;

	private LoadingDialog loadingDialog;
	private SearchMobileBean friendDetailBean;
	private ShenQingLieBiaoBean friendRequestBean;
	private Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addfriends_layout2);
		// The dialog must exist before loadFriendRequests runs on the next lines, because that
		// method calls showLoading at once.
		loadingDialog = new LoadingDialog(this);
		initViews();
		loadFriendRequests("");
		setupSearchEditor();
	}

	/**
	 * Shows the loader, then sends the friend-request list query with the given mobile filter;
	 * onCreate, the tap on the may-know text and the tap on the error layout all pass an empty
	 * keyword. The reply arrives under the tag ShenQingLieBiaoHttp.
	 */
	public void loadFriendRequests(String keyword) {
		loadingDialog.showLoading();
		if (friendRequestRequest == null) {
			friendRequestRequest = new FriendApplyList(this, "ShenQingLieBiaoHttp");
		}
		friendRequestRequest.setMobile(keyword);
		friendRequestRequest.execute();
	}

	/**
	 * Looks up one member by mobile; the reply arrives under FriendsDetailHttp and decides whether
	 * to open a chat, open a validation screen, or show an error.
	 */
	public void loadFriendDetail(String mobile) {
		loadingDialog.showLoading();
		if (friendDetailRequest == null) {
			friendDetailRequest = new FriendMobileSearch(this, "FriendsDetailHttp");
		}
		friendDetailRequest.setMobile(mobile);
		friendDetailRequest.execute();
	}

	/**
	 * Sends a member search for the typed keyword; the reply arrives under searchHaoYouListHttp
	 * and fills the search result list.
	 */
	public void searchFriends(String keyword) {
		loadingDialog.showLoading();
		if (searchFriendRequest == null) {
			searchFriendRequest = new MemberSearch(this, "searchHaoYouListHttp");
		}
		searchFriendRequest.setMobile(keyword);
		searchFriendRequest.execute();
	}

	/**
	 * 功能:初始化控件
	 */
	public void initViews() {
		mayKnowText = (TextView) findViewById(R.id.kenengrenshideren);
		mayKnowText.setOnClickListener(this);
		requestListView = (ListView) findViewById(R.id.activity_jiahaoyou_listview);
		errorLayout = (LinearLayout) findViewById(R.id.activity_tianjiahaoyou_shauxintextview);
		errorLayout.setOnClickListener(this);
		// 添加好友
		expandableListView = (ExpandableListView) findViewById(R.id.activity_jiahaoyou_expandablelistview);
		expandableListView.setGroupIndicator(null);
		searchLayout = (LinearLayout) findViewById(R.id.adapter_tongxunlu_layoutsousuo);
		searchEdit = (EditText)findViewById(R.id.tianjiahaoyou_search_ed);
		searchEdit.setHint("添加好友请输入姓名或手机号");
		backImage = (ImageView) findViewById(R.id.view_header_back_Img);
		backImage.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.view_header_title_Tx);
		titleText.setText("");
		newFriendListView = (OrderListView) findViewById(R.id.activity_xinjian_haoyou_listview);
		emptyText = (TextView) findViewById(R.id.adapter_tongxunlu_kong);
		newFriendLayout = (RelativeLayout) findViewById(R.id.activity_xinjian_haoyou_Relayout);
		newFriendLayout.setOnClickListener(this);
		// The add-contacts text gets no listener of its own; taps land on newFriendLayout, whose
		// handler reads this text's label to choose an action.
		addContactsText = (TextView) findViewById(R.id.tongxunlu_tianjiatongxunlu);
		reimportContactsText = (TextView) findViewById(R.id.tongxunlu_chongxindaoru);

		reimportContactsText.setOnClickListener(this);
	}

	/**
	 * 功能:按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		// Branches on the id of the tapped view; ids that are not listed do nothing.
		switch (v.getId()) {
		case R.id.view_header_back_Img:
			finish();
			break;
		case R.id.activity_xinjian_haoyou_Relayout:
			// The label was set by the last friend-request reply: status 0 shows this import
			// prompt. Without the contacts permission it asks for it (request code 1) and does not
			// import on this tap; otherwise it imports with type "1".
			if (addContactsText.getText().equals("添加通讯录联系人")) {
				if (ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
					//请求权限
					ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_CONTACTS},1);//自定义的code
				} else {
					importType="1";
					checkContactsPermission();
				}
			}else if(addContactsText.getText().equals("")){
				Intent intent=new Intent(this, AddFriendsListActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("type",  "type");
				intent.putExtras(bundle);
				startActivity(intent);
			}

			break;
		// The invite popup is created once, anchored to the search layout, and refreshed from
		// searchAct before every toggle.
		case R.id.adapter_tongxunlu_stat_yaoqing:
			if (inviteDialog == null) {
				inviteDialog = new InviteMethodPopup(this, searchLayout);
			}
			inviteDialog.updateSmsVisibility(searchAct);
			inviteDialog.togglePopup();
			break;
		case R.id.kenengrenshideren:
			loadFriendRequests("");
			break;
		// Reimport follows the same permission rule as the first import but tags the upload with
		// type "2".
		case R.id.tongxunlu_chongxindaoru:
			if (ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED) {
				//请求权限
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_CONTACTS},1);//自定义的code
			} else {
				importType="2";
				checkContactsPermission();
			}
			break;
		case R.id.activity_tianjiahaoyou_shauxintextview:
			loadFriendRequests("");
			break;


		default:
			break;
		}
	}

	/**
	 * Checks the permission again before reading contacts, so uploadContacts is reached only when
	 * READ_CONTACTS is granted.
	 */
	public void checkContactsPermission() {
		if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			//请求权限
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_CONTACTS},1);//自定义的code
		} else {
			uploadContacts();
		}
	}

	@Override
	public void onResult(String result, String name) {
		// Dispatches on the request tag. Branches that do not hide the loader themselves rely on
		// the hideLoading call at the end of this method.
		if (name.equals("FriendsDetailHttp")) {
			loadingDialog.hideLoading();
			friendDetailBean = JsonUtils.fromJson(
					result, SearchMobileBean.class);
			if (friendDetailBean.getCode().equals("1")) {
				// State 2 opens the chat screen with the returned IM identifier. State 1 opens the
				// validation screen with the member's mobile and waits for a result under code
				// 408.
				if(friendDetailBean.getState()==2) {
					Intent intent = new Intent(this, ChannelDetailsNewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("identifier", friendDetailBean.getQingteng().getIm_Identifier());
					intent.putExtras(bundle);
					startActivity(intent);
				}else if(friendDetailBean.getState()==1){
					Intent intent = new Intent(this, InitiateValidationActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("customer_id", friendDetailBean.getQingteng().getUser().getMobile());
					bundle.putString("laiyuan", "通过搜索 添加");
					intent.putExtras(bundle);
					startActivityForResult(intent,408);
				}else{
					friendDetailBean.getState();
				}

			} else if (friendDetailBean.getCode().equals("0")) {
				// Code "0" only records search_act for the invite popup and shows nothing else.
				searchAct=friendDetailBean.getSearch_act();
			} else {
				emptyText.setText(""+friendDetailBean.getMsg());
				emptyText.setVisibility(View.VISIBLE);
				ToastUtil.toastShortMessage(friendDetailBean.getMsg());
			}
		}else if(name.equals("duanXinYaoQingHttp")){
			loadingDialog.hideLoading();
			DuanXinBean duanXinBean =JsonUtils.fromJson(result, DuanXinBean.class);
			if (duanXinBean.getCode().equals("1")){
				// The SMS goes to the last searched keyword, with the server-supplied text as
				// sms_body, for the user to send from the SMS app.
				Uri smsToUri = Uri.parse("smsto:" + lastSearchKeyword);
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				intent.putExtra("sms_body", "" + duanXinBean.getData().getSms());
				startActivity(intent);

			}else{
				ToastUtil.toastShortMessage( duanXinBean.getMsg());
			}
		}else if(name.equals("")) {
			BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
			if (baseBean != null && baseBean.getCode().equals("1")) {
				startActivity(new Intent(this,AddFriendsListActivity.class));
			}else {
				ToastUtil.toastShortMessage("");
			}
		}else if(name.equals("ShenQingLieBiaoHttp")){
			loadingDialog.hideLoading();
			// A literal "error" result is treated as a failed request: the retry layout is shown
			// and the list hidden. Tapping that layout calls loadFriendRequests again.
			if (result.equals("error")) {
				errorLayout.setVisibility(View.VISIBLE);
				expandableListView.setVisibility(View.GONE);
			} else {
				errorLayout.setVisibility(View.GONE);
				expandableListView.setVisibility(View.VISIBLE);
				//好友数据
				friendRequestBean = JsonUtils.fromJson(result, ShenQingLieBiaoBean.class);
				if (friendRequestBean.getCode().equals("1")) {
					matchedFriends.clear();
					// Address-book status 0 hides reimport and shows the import prompt. Status 1
					// blanks the prompt and shows reimport. Any other value leaves both controls
					// as they were.
					if(friendRequestBean.getData().getAddress_book_status()==0){
						reimportContactsText.setVisibility(View.GONE);
						//添加通讯录联系人 文案
						addContactsText.setText("添加通讯录联系人");
					}else if(friendRequestBean.getData().getAddress_book_status()==1) {
						addContactsText.setText("");
						//重新导入文案
						reimportContactsText.setVisibility(View.VISIBLE);
					}
					// A null or empty friend list leaves the adapter and friendList untouched.
					if (friendRequestBean.getData().getFirend()!=null&&!friendRequestBean.getData().getFirend().isEmpty()){
						friendList=friendRequestBean.getData().getFirend();
                       for(int i=0;i<friendList.size();i++){
                       	if(friendList.get(i).getValue()!=null&&!friendList.get(i).getValue().isEmpty()){
                       		// String.contains("") is true for every non-null key, so this keeps
                       		// each group whose value list is non-empty.
                       		if(friendList.get(i).getKey().contains("")){
                       			matchedFriends.add(friendList.get(i));
							}
						}
					   }
						// friendList is the reply's own list at this point, so it is cleared and
						// refilled from matchedFriends. Afterwards it holds only the kept groups,
						// in reply order.
						friendList.clear();
                        friendList.addAll(matchedFriends);
						if (friendRequestAdapter == null) {
							// Only the first kept group's value list is shown; the adapter is
							// built once and later fed new lists. If every group had an empty
							// value list, nothing was kept and get(0) is out of range.
							friendRequestAdapter=new FriendRequestAdapter2(friendList.get(0).getValue(),this);
							requestListView.setAdapter(friendRequestAdapter);
						} else {
							friendRequestAdapter.setFriends(friendList.get(0).getValue());
							friendRequestAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		}else if (name.equals("searchHaoYouListHttp")) {
			Log.e("","result==="+result);
			SearchHaoYouListBean bean =JsonUtils.fromJson(result, SearchHaoYouListBean.class);
			// show_buy_vip equal to 1 toggles the VIP popup, built once, whether or not any
			// results came back.
			if (bean.getShow_buy_vip()==1){
				if(vipDialog==null){
					vipDialog = new VipBenefitPopup(this,searchLayout);
					vipDialog.initView();
				}
				vipDialog.togglePopup();
			}
			// A null or empty data list hides the result list and shows the empty text instead.
			if (bean.getData() != null && !bean.getData().isEmpty()) {
				searchResults = bean.getData();
				newFriendListView.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);
				if (searchResultAdapter == null) {
					searchResultAdapter = new SearchFriendAdapter(searchResults, this);
					newFriendListView.setAdapter(searchResultAdapter);
				} else {
					searchResultAdapter.setItems(searchResults);
					searchResultAdapter.notifyDataSetChanged();
				}
			} else {
				newFriendListView.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
			}
		}
		// Runs after every branch, so the loader is hidden even for replies whose branch never
		// hides it.
		loadingDialog.hideLoading();
	}


	// 设置搜索框

	public void setupSearchEditor() {
		// Only the keyboard's search action is consumed (returns true); any other action returns
		// false so default editor handling still applies.
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							//隐藏键盘
							((InputMethodManager) searchEdit.getContext()
									.getSystemService(INPUT_METHOD_SERVICE))
									.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);
							// Blank input shows a toast and sends no request; otherwise the text
							// is stored for the SMS invite before the search is sent.
							if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
								lastSearchKeyword = searchEdit.getText().toString();
								searchFriends(searchEdit.getText().toString());
							} else {
								ToastUtil.toastShortMessage("搜索内容不可为空");
							}
							return true;
						}
						return false;
					}
				});
	}


	/**
	 * The channel string "weixin" opens the personal code screen, "duanxin" requests SMS invite
	 * text; any other value does nothing.
	 */
	public void onShareChannelSelected(String channel) {
		if (channel.equals("weixin")) {
			startActivity(new Intent(this, MyNewCodeActivity.class));
		} else if (channel.equals("duanxin")) {
			sendSmsInvite();
		}
	}

	/**
	 * Sends the SMS invite request; the reply under duanXinYaoQingHttp opens the SMS app.
	 */
	public void sendSmsInvite() {
		loadingDialog.showLoading();
		if (smsInviteRequest == null) {
			smsInviteRequest = new SmsInviteCode(this, "duanXinYaoQingHttp");
		}
		smsInviteRequest.execute();
	}

	@Override
	protected void onDestroy() {
		// Every pending request is cancelled and released, then the invite popup and the loader,
		// so no reply reaches this activity's views after teardown.
		super.onDestroy();

		// 手动清理资源
		if (contactList != null && !contactList.isEmpty()) {
			contactList.clear();
			contactList = null;
		}

		if (contactsUploadRequest != null) {
			contactsUploadRequest.cancel();
			contactsUploadRequest = null;
		}

		if (smsInviteRequest != null) {
			smsInviteRequest.cancel();
			smsInviteRequest = null;
		}

		if (friendDetailRequest != null) {
			friendDetailRequest.cancel();
			friendDetailRequest = null;
		}

		if (friendRequestRequest != null) {
			friendRequestRequest.cancel();
			friendRequestRequest = null;
		}

		if (searchFriendRequest != null) {
			searchFriendRequest.cancel();
			searchFriendRequest = null;
		}

		// 清理弹窗引用
		if (inviteDialog != null) {
			inviteDialog.dismissPopup();
			inviteDialog.release();
			inviteDialog = null;
		}

		// 清理加载对话框
		if (loadingDialog != null) {
			loadingDialog.hideLoading();
			loadingDialog = null;
		}

	}


	/**
	 * 获取联系人并上传
	 */
	private void uploadContacts() {
		// Reads every phone row (display name and number), keeps numbers that normalise to 11
		// digits starting with 1, then serialises the kept entries with Gson and uploads them.
		loadingDialog.showLoading();
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] projection = {
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER};
		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
		try {
			// The array is sized from the row count, and each row fills one slot in cursor order.
			String[] arr = new String[cursor.getCount()];
			cursor.moveToFirst();
			int i = 0;
			while (!cursor.isAfterLast()) {
				// Joining with " : " lets the later split(":") recover the name at index 0 and the
				// number at index 1.
				arr[i] = cursor.getString(0) + " : " + cursor.getString(1);
				i++;
				cursor.moveToNext();
			}
			contactList = new ArrayList<>();
			// 只保留以1开头的11位手机号
			for (int j = 0; j < arr.length; j++) {
				String contactCatInfo[] = arr[j].trim().split(":");
				// Example: "+86 139-1234-5678" loses "+86", then spaces, giving "139-1234-5678".
				// It contains "-", so the dashes are removed, giving "13912345678": it starts with
				// 1 and has 11 digits, so it is kept. Numbers without +86 take the same steps in
				// the else branch.
				if (contactCatInfo[1].trim().startsWith("+86")) {
					contactCatInfo[1] = contactCatInfo[1].replace("+86", "");
					String bg = contactCatInfo[1].replaceAll(" ", "");
					if (bg.startsWith("1")) {
						if (bg.contains("-")) {
							String formatBg = bg.replaceAll("-", "");
							if (formatBg.startsWith("1") && formatBg.length() == 11) {
								TongXunLuBean.TongXunLuData tongXunLuData = new TongXunLuBean.TongXunLuData();
								tongXunLuData.setName(contactCatInfo[0]);
								tongXunLuData.setMobile(formatBg);
								contactList.add(tongXunLuData);
								contactNames.add(contactCatInfo[0]);
							}
						} else {
							if (bg.startsWith("1") && bg.length() == 11) {
								TongXunLuBean.TongXunLuData tongXunLuData = new TongXunLuBean.TongXunLuData();
								tongXunLuData.setName(contactCatInfo[0]);
								tongXunLuData.setMobile(bg);
								contactList.add(tongXunLuData);
								contactNames.add(contactCatInfo[0]);
							}
						}
					}
				} else {
					String bg = contactCatInfo[1].replaceAll(" ", "");
					if (bg.startsWith("1")) {
						if (bg.contains("-")) {
							String formatBg = bg.replaceAll("-", "");
							if (formatBg.startsWith("1") && formatBg.length() == 11) {
								TongXunLuBean.TongXunLuData tongXunLuData = new TongXunLuBean.TongXunLuData();
								tongXunLuData.setName(contactCatInfo[0]);
								tongXunLuData.setMobile(formatBg);
								contactList.add(tongXunLuData);
								contactNames.add(contactCatInfo[0]);
							}
						} else {
							if (bg.startsWith("1") && bg.length() == 11) {
								TongXunLuBean.TongXunLuData tongXunLuData = new TongXunLuBean.TongXunLuData();
								tongXunLuData.setName(contactCatInfo[0]);
								tongXunLuData.setMobile(bg);
								contactList.add(tongXunLuData);
								contactNames.add(contactCatInfo[0]);
							}
						}
					}
				}
			}
			// A single Gson instance is created on first import and reused.
			if (gson==null) {
				gson=new Gson();
			}
			String contactsJson=gson.toJson(contactList);
			uploadContactsJson(contactsJson);
		} catch (Exception e) {
		} finally {
			cursor.close();
		}
	}

	/**
	 * Sends the contacts JSON with the current importType. The request's empty tag routes its
	 * reply to the matching onResult branch.
	 */
	public void uploadContactsJson(String contactsJson) {
		if (contactsUploadRequest == null) {
			contactsUploadRequest = new ImportBook(this, "");
		}
		contactsUploadRequest.setJson(contactsJson);
		contactsUploadRequest.setReImport(importType);
		contactsUploadRequest.execute();
	}

	/**
	 * Clears the scratch list and removes the given position from the first group's list, which is
	 * the list the adapter shows, then re-feeds the adapter. Example: with 5 entries, position 2
	 * is removed and 4 remain.
	 */
	public void deleteFriendRequest(int position) {
		matchedFriends.clear();
		if (friendList.get(0).getValue().size() > 0) {
			friendList.get(0).getValue().remove(position);
		}
		friendRequestAdapter.setFriends(friendList.get(0).getValue());
		friendRequestAdapter.notifyDataSetChanged();
	}
}
