/*
 * Shows friend applications as an expandable list grouped by key, and lets the user search by
 * mobile number or act on a single entry. onCreate registers with EventBus, loads the list with an
 * empty mobile value, and wires the search box. Replies to the list load and to the per-entry
 * action both arrive in onResult, told apart by their request tag. The public
 * groupPosition/childPosition pair selects the entry that requestAgree, removeEmptyGroups and
 * onActivityResult act on. The selectedGroup/selectedChild pair selects the entry that an EventBus
 * message updates; nothing in this class assigns either pair.
 */
package com.ralveza.caiwoapp.management.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ShenQingLieBiaoBean;
import com.ralveza.caiwoapp.app.bean.TongXunLuEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.DeleteItemDialog;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.adapter.FriendRequestAdapter;
import com.ralveza.caiwoapp.management.request.FriendApplyDelete;
import com.ralveza.caiwoapp.management.request.FriendApplyList;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加好友界面
 *
 */
public class AddFriendsActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	private ImageView backImage;
	private TextView titleText;
	private ExpandableListView listView;
	private FriendRequestAdapter adapter;
	private ImageView rightImage;
	private FriendApplyList applyRequest;
	private EditText searchEdit;
	private ShenQingLieBiaoBean response;
	private RelativeLayout searchLayout;
	/**
	 * The list handed to the adapter. After a successful load it is the same object as the group
	 * list inside the response, so later edits change both.
	 */
	private List<ShenQingLieBiaoBean.DataBean.FirendBean> friends = new ArrayList<>();
	/**
	 * Scratch list shared by the load filter and removeEmptyGroups. Each of them clears it before
	 * use.
	 */
	private List<ShenQingLieBiaoBean.DataBean.FirendBean> tempFriends = new ArrayList<>();
	private FriendApplyDelete agreeRequest;
	private DeleteItemDialog dialog;
	public int groupPosition;
	public int childPosition;
	private ImageView searchImage;

	/**
	 * -1 means no entry is selected, and the event handler then does nothing.
	 */
	public int selectedGroup=-1;
	public int selectedChild=-1;
	
	private LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addfriends_layout);
		EventBus.getDefault().register(this);
		loadingDialog = new LoadingDialog(this);
		initViews();
		requestApplyList("");
		setupSearch();
	}
	
	public void initViews(){
		searchLayout = (RelativeLayout) findViewById(R.id.tianjiahaoyou_search_relayout);
		searchLayout.setVisibility(View.GONE);
		rightImage = (ImageView) findViewById(R.id.view_header_right_two_Img);
		rightImage.setImageResource(R.drawable.tianjiahaoyou_right_icon);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setOnClickListener(this);
		listView = (ExpandableListView) findViewById(R.id.activity_jiahaoyou_expandablelistview);
		listView.setGroupIndicator(null);
		searchImage =(ImageView) findViewById(R.id.tianjiahaoyou_search_img);
		searchImage.setOnClickListener(this);
		backImage = (ImageView) findViewById(R.id.view_header_back_Img);
		backImage.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.view_header_title_Tx);
		titleText.setText("添加好友");
		searchEdit = (EditText) findViewById(R.id.tianjiahaoyou_search_ed);
	}
	
	/**
	 * The loading dialog shown here is hidden in onResult.
	 */
	public void requestApplyList(String mobile){
		loadingDialog.showLoading();
		// Created once and reused; setMobile overwrites the value from the previous call.
		if(null==applyRequest){
			applyRequest = new FriendApplyList(this, "ShenQingLieBiaoHttp");
		}
		applyRequest.setMobile(mobile);
		applyRequest.execute();
	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.view_header_back_Img:
			finish();
			break;
		case R.id.view_header_right_two_Img:
			// Opens the search screen with no extras, whereas the search box passes the typed text
			// under "shoujihao".
			startActivity(new Intent(this, SearchMobileActivity.class));
			break;
		}
	}

	/**
	 * 请求响应
	 */
	@Override
	public void onResult(String data, String request) {

		if (request.equals("ShenQingLieBiaoHttp")) {
			Log.e("aaaxxxddd","result=="+data);
			response = JsonUtils.fromJson(data, ShenQingLieBiaoBean.class);
			
			// On a code other than "1", or on an empty group list, the adapter keeps showing its
			// old data.
			if (response.getCode().equals("1")) {
				tempFriends.clear();
				if(response.getData().getFirend() != null && !response.getData().getFirend().isEmpty()){
					// friends now points at the response's own list, so clearing it and adding
					// back the kept groups filters that list in place. For example, with 3 groups
					// of which one has an empty value, 2 remain and the expand loop below runs
					// twice.
					friends = response.getData().getFirend();
					
					//只保留value不为空且key不包含“可能认识”的分组，先放入tempFriends集合
					for(int i = 0;i < friends.size();i++){
						if(friends.get(i).getValue() != null && !friends.get(i).getValue().isEmpty()){
							if(!friends.get(i).getKey().contains("可能认识")){
								tempFriends.add(friends.get(i));
							}
						}
					}

					friends.clear();
					friends.addAll(tempFriends);
					// The adapter is built on the first successful non-empty load and refreshed on
					// every later one.
					if(null==adapter){
						adapter = new FriendRequestAdapter(friends, this);
					    listView.setAdapter(adapter);
					}else {
						adapter.setData(friends);
						adapter.notifyDataSetChanged();
					}
					
					for(int i=0;i<response.getData().getFirend().size();i++){
						listView.expandGroup(i);
					}
				}
			}

		} else if(request.equals("tongYiShenQingHttp")){
			// On success the selected entry is removed, but its group stays even when it becomes
			// empty, unlike removeEmptyGroups.
			BaseBean bean = JsonUtils.fromJson(data, BaseBean.class);
			if(bean.getCode().equals("1")){
				ToastUtil.toastShortMessage("删除成功");
				
				//移除当前选中的被添加的好友数据并刷新list
				friends.get(groupPosition).getValue().remove(childPosition);
				adapter.setData(friends);
				adapter.notifyDataSetChanged();
			}else{
				ToastUtil.toastShortMessage(""+bean.getMsg());
			}
		}
		// Hides the dialog shown by requestApplyList or requestAgree, whatever the tag and
		// whatever the outcome.
		loadingDialog.hideLoading();
	}

	/**
	 * 搜索监听
	 */
	public void setupSearch() {
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {

				// Only the search key is handled and consumed by returning true. Other editor
				// actions return false, so the default handling runs.
				if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
					((InputMethodManager) searchEdit.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getCurrentFocus()
									.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

					if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
						Intent intent = new Intent(AddFriendsActivity.this,
								SearchMobileActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("shoujihao", searchEdit.getText()
								.toString());
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						ToastUtil.toastLongMessage("请输入手机号");
					}
					return true;
				}
				return false;
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When both codes match and a list has already loaded, the selected entry is marked with
		// friend status 0 and is_firend 1, and every group is expanded again after the refresh.
		if(requestCode == 2327 && resultCode == MyApplication.designWidth){

			if (adapter!=null){
				friends.get(groupPosition).getValue().get(childPosition).setFirend_status(0);
				friends.get(groupPosition).getValue().get(childPosition).setIs_firend(1);
				adapter.setData(friends);
				adapter.notifyDataSetChanged();

				for(int i=0;i<response.getData().getFirend().size();i++){
					listView.expandGroup(i);
				}
			}

		}
	}

	public void requestAgree(){
		loadingDialog.showLoading();
		// The apply id is read from the selected entry before sending, so groupPosition and
		// childPosition must point at an existing entry.
		String apply_id = String.valueOf(friends.get(groupPosition).getValue().get(childPosition).getApply_id());
		if(null==agreeRequest){
			agreeRequest = new FriendApplyDelete(this, "tongYiShenQingHttp");
		}
		agreeRequest.setApplyId( apply_id);
		agreeRequest.execute();
	}
	
	/**
	 * 显示弹窗
	 */
	public void showDialog(){
		// Built once and reused on later calls.
		if(null==dialog){
			dialog = new DeleteItemDialog(this);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(true);
		}
		dialog.showFixedSize(Gravity.CENTER);
		dialog.show();
	}

	@Subscribe
	public void onEventMainThread(TongXunLuEventBusBean response) {
		// Only messages of type "adapter" act. Both indices are bounds-checked before the entry is
		// written, and the adapter is refreshed even when the child index is out of range.
		if(response != null && response.getType() != null && response.getType().equals("adapter")){
			if(selectedGroup != -1 && selectedChild != -1 && selectedGroup<friends.size()){
				if(selectedChild<friends.get(selectedGroup).getValue().size() && friends.get(selectedGroup).getValue().get(selectedChild) != null){
					friends.get(selectedGroup).getValue().get(selectedChild).setState("已添加");
					friends.get(selectedGroup).getValue().get(selectedChild).setIs_firend(1);
				}
				adapter.setData(friends);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering first stops events from reaching a destroyed screen. The requests are
		// cancelled so their replies do not reach onResult.
		EventBus.getDefault().unregister(this);
		if(null!=agreeRequest){
			agreeRequest.cancel();
			agreeRequest=null;
		}
		if(null!=dialog){
			dialog.dismiss();
			dialog.release();
			dialog = null;
		}
		if(null!=applyRequest){
			applyRequest.cancel();
			applyRequest=null;
		}
		if(null != loadingDialog){
			loadingDialog.hideLoading();
			loadingDialog=null;
		}
		
	}

	/**
	 * Removes the selected entry, then drops every group that is now null or empty. For example,
	 * with group sizes [1, 2] and entry 0 of group 0 selected, the sizes become [0, 2] and group 0
	 * is removed, leaving one group.
	 */
	public void removeEmptyGroups() {
		tempFriends.clear();
		//移除当前选中的数据，并把value为空的分组放入tempFriends集合中执行移除操作
		if(friends.get(groupPosition).getValue().size() >0){
			friends.get(groupPosition).getValue().remove(childPosition);
		}
		for(int i = 0;i < friends.size();i++){
			if(friends.get(i).getValue() == null || friends.get(i).getValue().isEmpty()){
				tempFriends.add(friends.get(i));
			}
		}
		friends.removeAll(tempFriends);
		adapter.setData(friends);
		adapter.notifyDataSetChanged();

		for(int i=0;i<response.getData().getFirend().size();i++){
			listView.expandGroup(i);
		}
	}
}
