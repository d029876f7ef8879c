/*
 * Lets the user pick contacts from a list passed in through the intent and send each one an order
 * share over Tencent IM. The contacts are sorted by pinyin and tapping a row toggles its
 * selection. Confirming shows a popup that previews up to five picks, and sending posts a custom
 * JSON message plus an optional text message to each picked identifier. `contacts` backs the
 * adapter and the side-bar index, while `selectedIds` and `selectedContacts` are kept in step by
 * the item click handler. `onCreate` must read the extras before building the popup and the list,
 * because both use the title and the passed users.
 */
package com.ralveza.caiwoapp.order.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.OrderDetailBean;
import com.ralveza.caiwoapp.app.bean.QuDaoDataBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.request.CustomerRelation;
import com.ralveza.caiwoapp.utils.cehuasousuo.DLSideBar;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PinyinUtils;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.ChannelAdapter;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.LocationBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 分享选人页面
 */

public class ShareOrderDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	private ImageView backImage;
	private TextView titleText, rightText;
	private PullToRefreshListView refreshListView;
	private ListView listView;

	/**
	 * Built once in initPopupView and dismissed in onClick and onDestroy; its dismiss listener
	 * undoes the window dimming done by showSharePopup.
	 */
	private PopupWindow sharePopup, shareSuccessPopup;
	private View popupView;
	/**
	 * The five name, avatar and row slots of the preview popup; slot k shows
	 * selectedContacts.get(k - 1).
	 */
	private TextView shareName, shareName2, shareName3, shareName4, shareName5;
	private ImageView shareImage, shareImage2, shareImage3, shareImage4, shareImage5;
	private LinearLayout shareLayout1, shareLayout2, shareLayout3, shareLayout4, shareLayout5;
	/**
	 * Text typed in the popup; when it is not empty, sendShareMessages sends it as a separate text
	 * message after each custom order message.
	 */
	private EditText messageEdit;
	private LinearLayout rootLayout;

	/**
	 * Title and content start empty and keep that value if the matching extra is absent; sectionId
	 * and orderId stay null in that case.
	 */
	private String title = "";
	private String content = "";
	private String sectionId;
	private String orderId;
	/**
	 * Parallel selection lists: each IM identifier in selectedIds has its contact object in
	 * selectedContacts, added and removed together by the item click handler.
	 */
	private List<String> selectedIds = new ArrayList<String>();
	private List<QuDaoDataBean.DataBean.SuperiorBean.ListsBean> selectedContacts = new ArrayList<QuDaoDataBean.DataBean.SuperiorBean.ListsBean>();
	private Gson gson = new Gson();
	/**
	 * Reassigned for each recipient inside sendShareMessages, so after a send it holds the
	 * conversation of the last recipient.
	 */
	private TIMConversation conversation;

	private CustomerRelation presenter;
	/**
	 * Backs the adapter; after sorting, a list position equals an index here, which both the item
	 * click handler and the side-bar listener rely on.
	 */
	private List<QuDaoDataBean.DataBean.SuperiorBean.ListsBean> contacts = new ArrayList<>();
	private ChannelAdapter adapter;

	/**
	 * Replaced wholesale by the "content" parcelable list from the intent, then turned into
	 * contacts by initContactList.
	 */
	private List<OrderDetailBean.DataBean.BaseIMBean> sharedUsers = new ArrayList<>();

	/**
	 * 右侧栏view
	 */
	private DLSideBar sideBar;
	/**
	 * Scans contacts from the top for the first entry whose first letter equals the touched
	 * letter, ignoring case. Because contacts are sorted by pinyin, that entry starts the letter's
	 * block, for example touching "B" jumps to the first "b..." name. With no match the list does
	 * not move. It is attached to the side bar only in onResult.
	 */
	private DLSideBar.OnTouchingLetterChangedListener letterListener = new DLSideBar.OnTouchingLetterChangedListener() {
		@Override
		public void onTouchingLetterChanged(String s) {
			if (contacts.size() > 0) {
				for (int i = 0; i < contacts.size(); i++) {
					if (contacts.get(i).getFisrtSpell().compareToIgnoreCase(s) == 0) {
						listView.setSelection(i);                            //选择到首字母出现的位置
						return;
					}
				}

			}
		}
	};

	/**
	 * 搜索控件
	 */
	private EditText searchEdit;
	private ImageView searchImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the extras supply the title for the popup and the users for the list,
		// and the list needs listView from initViews.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_share);
		readIntentExtras();
		initViews();
		initPopupView();
		initContactList();
	}

	/**
	 * Wraps each passed user as a list entry with full pinyin and the first character of its
	 * first-spell string, marked "unselect", then sorts by ComparatorPY. It then attaches a new
	 * adapter and the click handler.
	 */
	public void initContactList() {
		for (int i = 0; i < sharedUsers.size(); i++) {
			QuDaoDataBean.DataBean.SuperiorBean.ListsBean b = new QuDaoDataBean.DataBean.SuperiorBean.ListsBean();
			b.setHeaderimg(sharedUsers.get(i).getHeaderimg());
			b.setIm_Identifier(sharedUsers.get(i).getIdentifier());
			b.setUsername(sharedUsers.get(i).getUsername());
			b.setName_py(PinyinUtils.toPinyin(sharedUsers.get(i).getUsername()));
			// substring(0, 1) keeps a single letter, which the side-bar listener compares against
			// the touched letter.
			b.setFisrtSpell(PinyinUtils.getFirstSpell(sharedUsers.get(i).getUsername()).substring(0, 1));
			b.setIsSelect("unselect");
			contacts.add(b);
		}
		//按拼音排序
		Collections.sort(contacts, new QuDaoDataBean.DataBean.SuperiorBean.ListsBean.ComparatorPY());
		adapter = new ChannelAdapter(contacts);
		listView.setAdapter(adapter);
		// Pull loading is disabled in initViews; these calls only close any refresh state on the
		// list.
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
		// Set after the adapter exists, because the click handler writes into adapter.channels.
		setItemClickListener();

	}

	/**
	 * Copies each string extra only when it is non-null, so a missing key leaves the field's
	 * initial value.
	 */
	public void readIntentExtras() {
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().getString("title") != null) {
				title = getIntent().getExtras().getString("title");
			}
			if (getIntent().getExtras().getString("contentstr") != null) {
				content = getIntent().getExtras().getString("contentstr");
			}
			if (getIntent().getExtras().getString("orderId") != null) {
				orderId = getIntent().getExtras().getString("orderId");
			}

			if (getIntent().getExtras().getString("section_id") != null) {
				sectionId = getIntent().getExtras().getString("section_id");
			}

			sharedUsers = getIntent().getExtras().getParcelableArrayList("content");

		}
	}

	/**
	 * Binds the header, search box, side bar and list. All pull and scroll loading on the list is
	 * turned off, and the header's right text becomes the confirm button.
	 */
	public void initViews() {
		searchEdit = (EditText) findViewById(R.id.fapai_product_search_ed);
		searchEdit.setHint("请输入好友姓名");
		searchImage = (ImageView) findViewById(R.id.fapai_product_search_imageview);
		sideBar = (DLSideBar) findViewById(R.id.sb_index);
		backImage = (ImageView) findViewById(R.id.view_header_back_Img);
		titleText = (TextView) findViewById(R.id.view_header_title_Tx);
		titleText.setText("选择");
		backImage.setOnClickListener(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.activity_select_share_listview);
		listView = refreshListView.getRefreshableView();
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(false);
		listView.setDividerHeight(0);

		rightText = (TextView) findViewById(R.id.view_header_rightTx);
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
		rightText.setText("确定");

		rootLayout = (LinearLayout) findViewById(R.id.activity_select_share_layout);

	}

	/**
	 * One handler serves the header buttons and the popup buttons, which initPopupView registers
	 * with this activity as their listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_header_rightTx:
				// Confirming with nothing selected shows a toast instead of the popup.
				if (selectedIds.size() > 0) {
					// The preview is refilled before showing so the popup matches the current
					// selection.
					updateSharePreview();
					showSharePopup();
				} else {
					ToastUtil.toastLongMessage("请选择要分享的人");
				}

				break;
			case R.id.view_header_back_Img:
				finish();
				break;

			case R.id.app_share_ok://确定发送输入的好友的信息

				sendShareMessages();

				// Dismissing runs the dismiss listener, which restores full window opacity.
				sharePopup.dismiss();
				break;

			case R.id.app_share_cancle:
				sharePopup.dismiss();
				break;
			case R.id.app_shareok_ok:
				shareSuccessPopup.dismiss();
				finish();
				break;
			case R.id.app_shareok_cancle:
				shareSuccessPopup.dismiss();
				// Sets RESULT_CLOSE so the calling screen can tell this exit apart from the plain
				// finish of the other button.
				setResult(MyApplication.RESULT_CLOSE);
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * For each selected identifier, opens a C2C conversation and sends the order as a
	 * Gson-serialized LocationBean of type "order" in a custom element. The text message follows
	 * when the popup field is filled. Sends are asynchronous, and the activity finishes only when
	 * a message to the last recipient reports success.
	 */
	public void sendShareMessages() {
		for (int i = 0; i < selectedIds.size(); i++) {
			conversation = null;
			conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, selectedIds.get(i));
			LocationBean bean = new LocationBean();
			bean.setTitle(title);
			bean.setSection_id(sectionId);
			bean.setContent(content);
			bean.setImage("");
			bean.setType("order");
			bean.setOrderId(orderId);
			String data = gson.toJson(bean);
			TIMMessage customMsg = new TIMMessage();
			TIMCustomElem customEle = new TIMCustomElem();
			// String.getBytes() with no charset uses the platform default charset; the receiver
			// has to decode with the same one.
			byte[] datas = data.getBytes();
			customEle.setData(datas);
			// A non-zero result stops the whole loop with a toast; recipients before this one have
			// already had their sends started.
			if (customMsg.addElement(customEle) != 0) {
				ToastUtil.toastLongMessage("分享失败");
				return;
			}
			// Final copies let the callback compare positions; with 3 recipients lastIndex is 2,
			// and only the callback whose index is 2 calls finish. Failures for earlier recipients
			// show a toast but do not block it.
			final int index = i;
			final int lastIndex = selectedIds.size() - 1;
			conversation.sendMessage(customMsg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
				@Override
				public void onError(int code, String desc) {//发送消息失败
					//错误码code和错误描述desc，可用于定位请求失败原因

					ToastUtil.toastLongMessage("分享失败");
				}

				@Override
				public void onSuccess(TIMMessage msg) {//发送消息成功

					if (index == lastIndex)
						finish();

				}
			});

			// The text message is sent only for non-empty input, on the same conversation and
			// after the custom message for this recipient.
			if (!messageEdit.getText().toString().equals("")) {
				//构造一条消息
				TIMTextElem elem = new TIMTextElem();
				elem.setText(messageEdit.getText().toString());
				//将elem添加到消息
				final TIMMessage msg = new TIMMessage();
				msg.addElement(elem);
				// Same rule as above: only the last recipient's text message success calls finish.
				final int indexx = i;
				conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
					@Override
					public void onError(int code, String desc) {//发送消息失败
						//错误码code和错误描述desc，可用于定位请求失败原因

						ToastUtil.toastLongMessage("分享失败");
					}

					@Override
					public void onSuccess(TIMMessage msg) {//发送消息成功

						if (indexx == lastIndex)
							finish();
					}
				});
			}

		}

	}

	/**
	 * 选中窗口
	 */
	public void showSharePopup() {
		// Shows the popup anchored to the bottom centre of the root layout and dims the activity
		// window to 0.7 alpha; the dismiss listener sets it back to 1.
		sharePopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.alpha = 0.7f;
		getWindow().setAttributes(layoutParams);

	}

	/**
	 * Last parsed server response; onResult overwrites it on each "data" result.
	 */
	private QuDaoDataBean responseBean;

	/**
	 * 响应回调
	 *
	 * @param response
	 * @param tag
	 */
	@Override
	public void onResult(String response, String tag) {
		// Only results tagged "data" are handled; any other tag is ignored.
		if(tag.equals("data")){

			responseBean = JsonUtils.fromJson(response, QuDaoDataBean.class);
			if(responseBean != null){
				// Contacts are cleared whenever the response parses, even when the code is not "1"
				// or the data list is empty.
				contacts.clear();
				if(responseBean.getCode().equals("1")){

					// Only the first data element is read; its lower list is added before its
					// superior list, and the sort below sets the final order.
					if(responseBean.getData().size() > 0) {
						contacts.addAll(responseBean.getData().get(0).getLower().getLists());
						contacts.addAll(responseBean.getData().get(0).getSuperior().getLists());


						for (int i = 0; i < contacts.size(); i++) {
							// Recomputes the pinyin and first letter for every entry, because the
							// sort and the side-bar lookup both depend on them.
							contacts.get(i).setName_py(PinyinUtils.toPinyin(contacts.get(i).getUsername()));
							contacts.get(i).setFisrtSpell(PinyinUtils.getFirstSpell(contacts.get(i).getUsername()).substring(0, 1));
						}
						//按拼音排序
						Collections.sort(contacts, new QuDaoDataBean.DataBean.SuperiorBean.ListsBean.ComparatorPY());
						adapter = new ChannelAdapter(contacts);
						listView.setAdapter(adapter);
						// Only this path attaches the side-bar listener.
						sideBar.setOnTouchingLetterChangedListener(letterListener);
						setItemClickListener();
					}
				}
			}

		}


	}

	/**
	 * Toggles selection by IM identifier. The first tap on a row adds the identifier and contact
	 * and marks the row "select", and a second tap removes both and marks it "unselect". Tapping
	 * position 2 twice therefore leaves both selection lists as they were.
	 */
	public void setItemClickListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id)  // 需要获取的id就是这个 position
			{
				final String im_id = contacts.get(position).getIm_Identifier();
				if (!selectedIds.contains(im_id)) {
					selectedIds.add(im_id);
					selectedContacts.add(contacts.get(position));
					adapter.channels.get(position).setIsSelect("select");
				} else {
					// List.remove(Object) matches by equals, removing the first matching contact
					// from selectedContacts.
					selectedContacts.remove(contacts.get(position));
					selectedIds.remove(im_id);
					adapter.channels.get(position).setIsSelect("unselect");
				}
				adapter.notifyDataSetChanged();

			}
		});

	}

	/**
	 * Inflates the popup only once, guarded by popupView being null. The title is written into its
	 * label at that time, so later changes to title do not reach the popup.
	 */
	public void initPopupView() {
		if (popupView == null) {
			popupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pw_share_layout, null);
			shareLayout1 = (LinearLayout) popupView.findViewById(R.id.share_layout1);
			shareLayout2 = (LinearLayout) popupView.findViewById(R.id.share_layout2);
			shareLayout3 = (LinearLayout) popupView.findViewById(R.id.share_layout3);
			shareLayout4 = (LinearLayout) popupView.findViewById(R.id.share_layout4);
			shareLayout5 = (LinearLayout) popupView.findViewById(R.id.share_layout5);
			shareImage = (ImageView) popupView.findViewById(R.id.share_image);
			shareImage2 = (ImageView) popupView.findViewById(R.id.share_image2);
			shareImage3 = (ImageView) popupView.findViewById(R.id.share_image3);
			shareImage4 = (ImageView) popupView.findViewById(R.id.share_image4);
			shareImage5 = (ImageView) popupView.findViewById(R.id.share_image5);
			shareName = (TextView) popupView.findViewById(R.id.share_name);
			shareName2 = (TextView) popupView.findViewById(R.id.share_name2);
			shareName3 = (TextView) popupView.findViewById(R.id.share_name3);
			shareName4 = (TextView) popupView.findViewById(R.id.share_name4);
			shareName5 = (TextView) popupView.findViewById(R.id.share_name5);
			messageEdit = (EditText) popupView.findViewById(R.id.share_content);
			TextView mingcheng = (TextView) popupView.findViewById(R.id.mingcheng);
			mingcheng.setText(title);
			TextView cancleTx = (TextView) popupView.findViewById(R.id.app_share_cancle);
			cancleTx.setOnClickListener(this);

			TextView okTx = (TextView) popupView.findViewById(R.id.app_share_ok);
			okTx.setOnClickListener(this);

			// MATCH_PARENT in both directions makes the popup cover the whole window.
			sharePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// A focusable popup lets messageEdit receive keyboard input, and the resize mode shrinks
		// the popup when the keyboard opens.
		sharePopup.setFocusable(true);
		sharePopup.setOutsideTouchable(true);
		sharePopup.setAnimationStyle(R.style.PopupAnimation_Up);
		sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
				layoutParams.alpha = 1f;
				getWindow().setAttributes(layoutParams);
			}
		});
	}

	/**
	 * Cancels any pending presenter request and dismisses both popups. The lists are cleared and
	 * nulled only when they hold entries; empty lists are left as they are.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.cancel();
			presenter = null;
		}
		if (contacts != null && contacts.size() > 0) {
			contacts.clear();
			contacts = null;
		}
		if (selectedContacts != null && selectedContacts.size() > 0) {
			selectedContacts.clear();
			selectedContacts = null;
		}
		if (selectedIds != null && selectedIds.size() > 0) {
			selectedIds.clear();
			selectedIds = null;
		}
		if (sharePopup != null) {
			sharePopup.dismiss();
			sharePopup = null;
		}
		if (shareSuccessPopup != null) {
			shareSuccessPopup.dismiss();
			shareSuccessPopup = null;
		}
		if (conversation != null) {
			conversation = null;
		}
	}

	/**
	 * Fills the first N preview slots for N selected contacts, for N from 1 to 5, and hides the
	 * rest. A count of 0 or more than 5 matches no branch, so the slots keep their previous state.
	 */
	public void updateSharePreview() {
		if (selectedContacts.size() == 1) {

			shareLayout1.setVisibility(View.VISIBLE);
			shareLayout2.setVisibility(View.GONE);
			shareLayout3.setVisibility(View.GONE);
			shareLayout4.setVisibility(View.GONE);
			shareLayout5.setVisibility(View.GONE);

			shareName.setText(selectedContacts.get(0).getUsername());
			// An avatar value without "http" is taken as a server path and prefixed with the base
			// address, so "abc.jpg" becomes the base plus "abc.jpg". A value that contains "http"
			// is loaded as it is.
			if (!selectedContacts.get(0).getHeaderimg().contains("http")) {
				String url = "http://www.appserver.example/" + selectedContacts.get(0).getHeaderimg();
				// Glide loads with the application context, shows colour c4 while loading and on
				// error, and skips the fade animation.
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage);
			} else {
				String url = selectedContacts.get(0).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage);
			}
		} else if (selectedContacts.size() == 2) {
			// The two-contact case repeats the one-contact logic for slots 1 and 2 and hides slots
			// 3 to 5.
			shareLayout1.setVisibility(View.VISIBLE);
			shareLayout2.setVisibility(View.VISIBLE);
			shareLayout3.setVisibility(View.GONE);
			shareLayout4.setVisibility(View.GONE);
			shareLayout5.setVisibility(View.GONE);

			shareName.setText(selectedContacts.get(0).getUsername());
			shareName2.setText(selectedContacts.get(1).getUsername());
			if (!selectedContacts.get(0).getHeaderimg().contains("http")) {
				String url = "http://www.appserver.example/" + selectedContacts.get(0).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4)
										.dontAnimate()

						)
						.into(shareImage);
			} else {
				String url = selectedContacts.get(0).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4)
										.dontAnimate()

						)
						.into(shareImage);
			}
			if (!selectedContacts.get(1).getHeaderimg().contains("http")) {
				String url = "http://www.appserver.example/" + selectedContacts.get(1).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage2);
			} else {
				String url = selectedContacts.get(1).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4)
										.dontAnimate()

						)
						.into(shareImage2);
			}


		} else if (selectedContacts.size() == 3) {
			// The three-contact case fills slots 1 to 3 and hides slots 4 and 5, with the same
			// avatar address rule.
			shareLayout1.setVisibility(View.VISIBLE);
			shareLayout2.setVisibility(View.VISIBLE);
			shareLayout3.setVisibility(View.VISIBLE);
			shareLayout4.setVisibility(View.GONE);
			shareLayout5.setVisibility(View.GONE);

			shareName.setText(selectedContacts.get(0).getUsername());
			shareName2.setText(selectedContacts.get(1).getUsername());
			shareName3.setText(selectedContacts.get(2).getUsername());
			if (!selectedContacts.get(0).getHeaderimg().contains("http")) {
				String url = "http://www.appserver.example/" + selectedContacts.get(0).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage);
			} else {
				String url = selectedContacts.get(0).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage);
			}
			if (!selectedContacts.get(1).getHeaderimg().contains("http")) {
				String url = "http://www.appserver.example/" + selectedContacts.get(1).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage2);
			} else {
				String url = selectedContacts.get(1).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage2);
			}
			if (!selectedContacts.get(2).getHeaderimg().contains("http")) {
				String url = "http://www.appserver.example/" + selectedContacts.get(2).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage3);
			} else {
				String url = selectedContacts.get(2).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage3);
			}

		} else if (selectedContacts.size() == 4) {
			// The four-contact case fills slots 1 to 4 and hides slot 5.
			shareLayout1.setVisibility(View.VISIBLE);
			shareLayout2.setVisibility(View.VISIBLE);
			shareLayout3.setVisibility(View.VISIBLE);
			shareLayout4.setVisibility(View.VISIBLE);
			shareLayout5.setVisibility(View.GONE);

			shareName.setText(selectedContacts.get(0).getUsername());
			shareName2.setText(selectedContacts.get(1).getUsername());
			shareName3.setText(selectedContacts.get(2).getUsername());
			shareName4.setText(selectedContacts.get(3).getUsername());
			if (!selectedContacts.get(0).getHeaderimg().contains("http")) {
				String url = "http://www.appserver.example/" + selectedContacts.get(0).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage);
			} else {
				String url = selectedContacts.get(0).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage);
			}
			if (!selectedContacts.get(1).getHeaderimg().contains("http")) {
				String url = "http://www.appserver.example/" + selectedContacts.get(1).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage2);
			} else {
				String url = selectedContacts.get(1).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage2);
			}

			if (!selectedContacts.get(2).getHeaderimg().contains("http")) {
				String url = "http://www.appserver.example/" + selectedContacts.get(2).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage3);
			} else {
				String url = selectedContacts.get(2).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage3);
			}
			if (!selectedContacts.get(3).getHeaderimg().contains("http")) {
				String url = "http://www.appserver.example/" + selectedContacts.get(3).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage4);
			} else {
				String url = selectedContacts.get(3).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage4);
			}
		} else if (selectedContacts.size() == 5) {
			// The five-contact case shows every slot; a sixth selection or more would not reach
			// any branch.
			shareLayout1.setVisibility(View.VISIBLE);
			shareLayout2.setVisibility(View.VISIBLE);
			shareLayout3.setVisibility(View.VISIBLE);
			shareLayout4.setVisibility(View.VISIBLE);
			shareLayout5.setVisibility(View.VISIBLE);

			shareName.setText(selectedContacts.get(0).getUsername());
			shareName2.setText(selectedContacts.get(1).getUsername());
			shareName3.setText(selectedContacts.get(2).getUsername());
			shareName4.setText(selectedContacts.get(3).getUsername());
			shareName5.setText(selectedContacts.get(4).getUsername());
			if (!selectedContacts.get(0).getHeaderimg().contains("http")) {
				String url = "http://www.appserver.example/" + selectedContacts.get(0).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate())
						.into(shareImage);
			} else {
				String url = selectedContacts.get(0).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
								.error(R.color.c4)
								.placeholder(R.color.c4).
										dontAnimate()
						)
						.into(shareImage);
			}
			if (!selectedContacts.get(1).getHeaderimg().contains("http")) {
				String url = "http://www.appserver.example/" + selectedContacts.get(1).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage2);
			} else {
				String url = selectedContacts.get(1).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage2);
			}

			if (!selectedContacts.get(2).getHeaderimg().contains("http")) {
				String url = "http://www.appserver.example/" + selectedContacts.get(2).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage3);
			} else {
				String url = selectedContacts.get(2).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage3);
			}
			if (!selectedContacts.get(3).getHeaderimg().contains("http")) {
				String url = "http://www.appserver.example/" + selectedContacts.get(3).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage4);
			} else {
				String url = selectedContacts.get(3).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage4);
			}


			if (!selectedContacts.get(4).getHeaderimg().contains("http")) {
				String url = "http://www.appserver.example/" + selectedContacts.get(4).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()

						)
						.into(shareImage5);
			} else {
				String url = selectedContacts.get(4).getHeaderimg();
				Glide.with(MyApplication.getInstance())
						.load(url)
						.apply(new RequestOptions()
										.error(R.color.c4)
										.placeholder(R.color.c4).
												dontAnimate()
						)
						.into(shareImage5);
			}
		}
	}
}
