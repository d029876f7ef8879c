/*
 * Shows memo categories in a list with a fixed header row, lets the user create a new category
 * label through an input dialog, and opens a category's memos on tap. Requests go through
 * MemoIndex and MemoTypeAdd objects tagged "beiWangluShouyeHttp" and "lableAddHttp", and onResult
 * dispatches on those tags; a successful label creation reloads the list. An EventBus message
 * "beiwangluList" also triggers a reload. Edit mode switches the adapter between "show" and
 * "unshow" and reveals a delete button that hands selectedFile to the delete popup.
 */
package com.ralveza.caiwoapp.xuqiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.MemorandumBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.popup.MemorandumDeletePopup;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.util.DragHelper;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.MemorandumAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.request.MemoIndex;
import com.ralveza.caiwoapp.xuqiu.activity.request.MemoTypeAdd;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 备忘录
 */
public class MemorandumActivity extends BaseActivity implements OnClickListener,ResponseListener{

	private ImageView backImage;
	private TextView titleText;
	private ImageView addImage;
	private ListView memoListView;
	private MemoIndex memoHttp;
	private MemorandumAdapter memoAdapter;
	private MemorandumBean memoData;
	private LoadingDialog loadingDialog;
	private RelativeLayout searchLayout;
	/**
	 * Replaced by each list response; item clicks index into it with position minus one to skip
	 * the header.
	 */
	private List<MemorandumBean.DataBean> memoList=new ArrayList<MemorandumBean.DataBean>();
	private FeidanInputDialog labelDialog;
	private MemoTypeAdd labelAddHttp;
	private String labelName;
	private View headerView;
	// 编辑按钮
	private TextView editToggleText,deleteText;
	// 显示dialog的界面
	private RelativeLayout mMainLayout;
	private MemorandumDeletePopup deletePopup;
	/**
	 * Read by the delete button; an empty string means nothing is chosen, and only a toast is
	 * shown.
	 */
	public String selectedFile = "";
	private TextView searchText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister call in onDestroy.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_memorandum);
		// Must run before initViews, which adds this view as the list header.
		initHeader();
		initViews();
		// Created before loadMemos, which shows it straight away.
		loadingDialog=new LoadingDialog(this);
		// 获取布局
		mMainLayout = (RelativeLayout) findViewById(R.id.activity_memorandum_layout);
		// 删除弹窗
		deletePopup = new MemorandumDeletePopup(this, mMainLayout);
		loadMemos();
	}

	// 收到刷新消息时重新加载备忘录
	@Subscribe
	public void onEventMainThread(EventMessage message){
		// Messages with any other text are ignored.
		if(message!=null&&message.getMessage()!=null){
			if(message.getMessage().equals("beiwangluList")){
				loadMemos();
			}
		}
	}

	public void initHeader(){
		headerView=LayoutInflater.from(this).inflate(R.layout.activity_memorandum_header, null);
	}
	
	public void initViews(){
		searchText =(TextView)findViewById(R.id.activity_memorandum_searchtext);
		searchText.setHint("请输入备忘录关键字");

		editToggleText=(TextView)findViewById(R.id.view_header_rightTx);
		editToggleText.setText("编辑");
		editToggleText.setVisibility(View.VISIBLE);
		editToggleText.setOnClickListener(this);
		backImage=(ImageView)findViewById(R.id.view_header_back_Img);
		backImage.setOnClickListener(this);
		titleText=(TextView)findViewById(R.id.view_header_title_Tx);
		titleText.setText("备忘录");
		addImage=(ImageView)findViewById(R.id.activity_memorandum_xinjian);
		addImage.setOnClickListener(this);
		// 设置可拖拽功能
		DragHelper mInstance = new DragHelper(addImage,this);
		mInstance.bindTouchListener();
		memoListView=(ListView)findViewById(R.id.activity_memorandum_listview);
		searchLayout=(RelativeLayout)findViewById(R.id.activity_memorandum_relayout);
		searchLayout.setOnClickListener(this);
		// The header is added before any adapter is set; the adapter only arrives in onResult.
		// Older Android versions require that order.
		memoListView.addHeaderView(headerView);
		deleteText =(TextView)findViewById(R.id.beiwanglu_listview_shanchu);
		deleteText.setOnClickListener(this);
	}
	
	public void loadMemos(){
		loadingDialog.showLoading();
		if(memoHttp==null)
			memoHttp=new MemoIndex(this, "beiWangluShouyeHttp");
		memoHttp.execute();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.view_header_back_Img:
			finish();
			break;
		case R.id.activity_memorandum_relayout:
			Intent intent=new Intent(MemorandumActivity.this, MemorandumSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.activity_memorandum_xinjian:
			// Adding a label while in edit mode first leaves edit mode.
			if (editToggleText.getText().toString().equals("完成")) {
				memoAdapter.updateData(memoList, "unshow");
				editToggleText.setText("编辑");
				deleteText.setVisibility(View.GONE);
				memoAdapter.notifyDataSetChanged();
			}
			showAddLabelDialog();
			break;
		case R.id.view_header_rightTx:
			// Before the first list response there is no adapter, so the toggle does nothing.
			if(memoAdapter==null)
				break;
			if(editToggleText.getText().toString().equals("编辑")){
				editToggleText.setText("完成");
				deleteText.setVisibility(View.VISIBLE);
				memoAdapter.updateData(memoList,"show");
				memoAdapter.notifyDataSetChanged();
			}else{
				memoAdapter.updateData(memoList,"unshow");
				editToggleText.setText("编辑");
				deleteText.setVisibility(View.GONE);
				memoAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.beiwanglu_listview_shanchu:
			if(selectedFile.equals("")){
				ToastUtil.toastShortMessage("请选择要删除的文件");
			}else {
				// The popup receives selectedFile and carries out the deletion itself.
				deletePopup.showDialog(this.selectedFile);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 创建标签
	 */
	private void showAddLabelDialog(){
		if(labelDialog==null)
			labelDialog = new FeidanInputDialog(this, false);
		labelDialog.setCancelable(true);
		labelDialog.setCanceledOnTouchOutside(true);
		labelDialog.setTitleText("创建标签");
		labelDialog.setHintText("请输入标签名");
		labelDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {

			@Override
			public void onConfirm() {
				// The text is read and the field cleared before validation, so a rejected name
				// does not stay in the box. Names of up to 6 characters are sent: e.g. 6
				// characters pass and 7 are refused.
				labelName=labelDialog.dialog_feidan_edt3.getText().toString();
				labelDialog.dialog_feidan_edt3.setText("");
				if(labelName.length()<=6)
					addLabel(labelName);
				else{
					ToastUtil.toastShortMessage("备注最长设置6位");
				}

			}
		});
		labelDialog.showFixedSize(Gravity.CENTER);
		labelDialog.show();
	}
	
	private void addLabel(String name){
		// The response comes back tagged "lableAddHttp", and onResult hides this dialog.
		loadingDialog.showLoading();
		if(labelAddHttp==null)
			labelAddHttp=new MemoTypeAdd(this, "lableAddHttp");
		labelAddHttp.setTitle(name);
		labelAddHttp.execute();
	}

	@Override
	public void onResult(String response, String netWorkTag) {
		if(netWorkTag.equals("beiWangluShouyeHttp")){
			loadingDialog.hideLoading();
			memoData=JsonUtils.fromJson(response, MemorandumBean.class);
			// Each list result builds a new adapter in "unshow" mode and sets the click listener
			// again.
			if(memoData.getCode().equals("1")){
				memoList=memoData.getData();
				memoAdapter=new MemorandumAdapter(MemorandumActivity.this, memoList, "unshow");
				memoListView.setAdapter(memoAdapter);				
				setItemClickListener();
			}
		}else if(netWorkTag.equals("lableAddHttp")){
			loadingDialog.hideLoading();
			BaseBean baseBean=JsonUtils.fromJson(response, BaseBean.class);
			if(baseBean.getCode().equals("1")){
				// On success the list reloads, so the new label appears.
				loadMemos();
				ToastUtil.toastShortMessage("新建标签成功");
			}else{
				ToastUtil.toastShortMessage("新建标签失败");
			}
		}
	}
	
	/**
	 * 设置标签点击监听
	 */
	public void setItemClickListener(){
		memoListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 第0项是列表头部
				if(position<1)
					return;
				Bundle bundle=new Bundle();
				// Subtracting one skips the header: position 1 maps to memoList index 0. The
				// item's type is passed on as typeid.
				bundle.putString("typeid", String.valueOf(memoList.get(position-1).getType()));
				Intent intent=new Intent(MemorandumActivity.this, MemorandumListActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering first stops refresh messages; after that the pending requests are
		// cancelled and the popup and loading dialog are closed.
		EventBus.getDefault().unregister(this);
		if(labelAddHttp!=null){
			labelAddHttp.cancel();
			labelAddHttp=null;
		}
		if(memoHttp!=null){
			memoHttp.cancel();
			memoHttp=null;
		}
		if(deletePopup!=null){
			deletePopup.dismissPopup();
			deletePopup=null;
		}
		if(labelDialog!=null){
			labelDialog=null;
		}
		if(loadingDialog!=null){
			loadingDialog.hideLoading();
			loadingDialog=null;
		}
		if(memoList!=null){
			memoList.clear();
			memoList=null;
		}
	}

}
