/*
 * Shows the member's plans in a paged pull-to-refresh list, with an edit mode in which the user
 * can tick plans, make one the default or delete several. Each server call goes through a request
 * object that is created once with a tag ("listdata", "default" or "delete"), and onResult
 * dispatches every response on that tag. The fields isRefreshing and schemes are shared between
 * the loaders and onResult: a first-page load replaces schemes and a next-page load appends to it.
 * Selection lives in the adapter's selectedIds, which the edit, select-all, default and delete
 * handlers read and clear, and a successful default or delete reloads the first page.
 */
package com.ralveza.caiwoapp.xuqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.OrderDetailBean.DataBean.PlanBean;
import com.ralveza.caiwoapp.app.bean.SelectSchemeBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.adapter.SchemeAdapter;
import com.ralveza.caiwoapp.order.activity.FangAnGuanLiSearchActivity;
import com.ralveza.caiwoapp.order.request.PlanListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.request.MemberDefaultPlan;
import com.ralveza.caiwoapp.xuqiu.activity.request.OrderPlanDelete;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 方案管理
 */
public class FangAnGuanLiNewActivity extends BaseActivity implements OnClickListener,ResponseListener{
    /**
     * Result code that a screen started with request code 408 returns to make this list reload
     * from the first page; see onActivityResult.
     */
    public static int RESULT_REFRESH_CODE= 390;
	private TextView titleText,addButton;
	private ImageView backImage;
	private TextView editToggleText;		//编辑或取消按钮
	private PullToRefreshListView schemeListView;
	private SelectSchemeBean schemeData;
	/**
	 * Plans currently shown, and the same list the adapter is given; item clicks index into it by
	 * position, so it must stay in step with what the adapter displays.
	 */
	private List<PlanBean> schemes =new ArrayList<PlanBean>();
    
	private LinearLayout selectAllLayout;
	private ImageView selectAllImage;
	private RelativeLayout bottomLayout;
	private TextView defaultText,deleteText;		//设置默认方案、删除方案
	/**
	 * Only compared against "yes", so any other value counts as not all selected; set by the
	 * select-all handler and by updateSelectState.
	 */
	private String selectAllState="no";			//yes/no  yes表示已选择所有方案；no表示未选择任何方案
	private ListView listView;
	private PlanListRequest schemeListHttp;
	private SchemeAdapter schemeAdapter;
	private MemberDefaultPlan setDefaultHttp;
	private OrderPlanDelete deleteHttp;
	private TextView emptyText;
	/**
	 * True while a first-page load is pending (initial, search, pull-down or reload after an
	 * action) and false for a next-page load; onResult uses it to choose between replacing and
	 * appending schemes.
	 */
	private boolean isRefreshing;
	private EditText searchEdit;
	private ImageView searchButton;
	/**
	 * Search text sent with every list request, so pull-down and reloads after a delete keep the
	 * last search.
	 */
	private String keyword="";
	private LoadingDialog loadingDialog;
	private ImageView searchIcon;
	private LinearLayout hiddenFapaiLayout;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scheme_guanli);
		loadingDialog=new LoadingDialog(this);
		// Hidden at the end of onResult, whichever tag the response carries.
		loadingDialog.showLoading();
		// Views must exist before the first load, because onResult touches them when the list
		// response arrives.
		initViews();
		loadSchemes();
		setRefreshListener();
	}
	
	/**
	 * 设置默认方案
	 */
	public void setDefaultScheme(String id){
		// The request object is built once and reused; each call only replaces its plan id before
		// executing, and the response comes back tagged "default".
		if(setDefaultHttp==null)
			setDefaultHttp=new MemberDefaultPlan(this, "default");
		setDefaultHttp.setPlanIds(id);
		setDefaultHttp.execute();
	}
	
	/**
	 * 删除方案
	 * @param ids
	 */
	public void deleteScheme(String ids){
		// ids is the comma-joined list built by deleteSelectedSchemes, e.g. "12,15,20"; the
		// response comes back tagged "delete".
		if(deleteHttp==null)
			deleteHttp=new OrderPlanDelete(this, "delete");
		deleteHttp.setPlanIds(ids);
		deleteHttp.execute();
	}
	
	/**
	 * 加载方案列表
	 */
	public void loadSchemes(){
		// Marks the coming response as a first page, so onResult replaces the list instead of
		// appending to it.
		isRefreshing=true;
		if(schemeListHttp==null)
			schemeListHttp=new PlanListRequest(this, "listdata");
		schemeListHttp.setKeywords(keyword);
		schemeListHttp.loadFirstPage();
	}
	
	/**
	 * 下拉刷新和上拉加载监听
	 */
	public void setRefreshListener(){
		schemeListView.setOnRefreshListener(new OnRefreshListener<ListView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefreshing=true;
				if(schemeListHttp!=null){
					schemeListHttp.loadFirstPage();
					// The pull-down indicator is completed right after the request is issued, not
					// when its response arrives.
					schemeListView.onPullDownRefreshComplete();
				}		
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A next-page response is appended to schemes in onResult.
				isRefreshing=false;
				if(schemeListHttp!=null)
					schemeListHttp.loadNextPage();
						
			}
			
		});
	}
	
	public void initViews(){
		hiddenFapaiLayout=(LinearLayout)findViewById(R.id.home_screen_layout_fapai);
		// This screen does not use this layout section, so it is hidden.
		hiddenFapaiLayout.setVisibility(View.GONE);
		searchIcon=(ImageView)findViewById(R.id.view_header_right_two_Img);
		searchIcon.setImageResource(R.drawable.home_search);
		searchIcon.setOnClickListener(this);
		searchIcon.setVisibility(View.VISIBLE);
		
		searchEdit=findViewById(R.id.chanpin_search_ed);
		searchButton=(ImageView)findViewById(R.id.chanpin_search_img);
		searchButton.setOnClickListener(this);
		setSearchEditorAction();
		
		backImage=(ImageView)findViewById(R.id.view_header_back_Img);
		titleText=(TextView)findViewById(R.id.view_header_title_Tx);
		editToggleText=(TextView)findViewById(R.id.view_header_rightTx);
		addButton=(TextView)findViewById(R.id.activity_scheme_guanli_add);
		addButton.setOnClickListener(this);
		titleText.setText("方案管理");
		editToggleText.setText("编辑");
		backImage.setOnClickListener(this);
		editToggleText.setOnClickListener(this);
		editToggleText.setTextSize(14);
		schemeListView=(PullToRefreshListView)findViewById(R.id.activity_scheme_select_listview2);
		listView=schemeListView.getRefreshableView();
		listView.setDivider(null);
		
		// Pull-up gesture loading is off and scroll loading is on; setLoadMore later sets whether
		// more pages remain.
		schemeListView.setPullLoadEnabled(false);
		schemeListView.setScrollLoadEnabled(true);
		listView.setDividerHeight(0);
		
		selectAllLayout=(LinearLayout)findViewById(R.id.activivty_fanganguanli_select_layout);
		selectAllImage=(ImageView)findViewById(R.id.activivty_fanganguanli_select_img);
		selectAllLayout.setOnClickListener(this);
		defaultText=(TextView)findViewById(R.id.fanganguanli_moren);
		deleteText=(TextView)findViewById(R.id.fanganguanli_shanchu);
		
		bottomLayout=(RelativeLayout)findViewById(R.id.activity_scheme_guanli_layout2);
		defaultText.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		
		emptyText=(TextView)findViewById(R.id.activity_scheme_guanli_empty);

	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.view_header_back_Img:
			finish();
			break;
		case R.id.activity_scheme_guanli_add:		//添加方案
			Intent intent=new Intent(FangAnGuanLiNewActivity.this, AddingSchemeActivity.class);
			Bundle bundle3=new Bundle();
			bundle3.putString("type", "add");
			intent.putExtras(bundle3);
			startActivityForResult(intent, 408);
			break;
		case R.id.view_header_rightTx:			//编辑或者取消
			// The toggle's own label holds the mode: "编辑" means not editing. Entering edit mode
			// clears every selection, so no ticks carry over from an earlier session.
			if(editToggleText.getText().toString().equals("编辑")){
				editToggleText.setText("取消");
				schemeAdapter.selectedIds.clear();
				for(int i=0;i<schemes.size();i++){
					schemes.get(i).setIs_select(0);
				}
				schemeAdapter.setMode("show");
				schemeAdapter.notifyDataSetChanged();
				
				addButton.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
			}else{
				editToggleText.setText("编辑");
				selectAllImage.setImageResource(R.drawable.weixuanzhong);
				schemeAdapter.setMode("unshow");
				schemeAdapter.notifyDataSetChanged();
				
				addButton.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
				
			}
			break;
		case R.id.activivty_fanganguanli_select_layout:		//全选或全部取消
			// The adapter's selectedIds and each plan's is_select flag are changed together, so
			// the ticks drawn and the ids sent stay in agreement.
			if(selectAllState.equals("yes")){
				schemeAdapter.selectedIds.clear();
				selectAllState="no";
				for(int i=0;i<schemes.size();i++){
					schemes.get(i).setIs_select(0);
				}
				selectAllImage.setImageResource(R.drawable.weixuanzhong);
			}else{
				selectAllState="yes";
				schemeAdapter.selectedIds.clear();
				// Records the id of every loaded plan; e.g. loaded plans with ids 4, 7 and 9 give
				// selectedIds ["4","7","9"]. Plans on pages not yet loaded are not included.
				for(int i=0;i<schemes.size();i++){
					schemeAdapter.selectedIds.add(String.valueOf(schemes.get(i).getId()));
				}
				for(int i=0;i<schemes.size();i++){
					schemes.get(i).setIs_select(1);
				}
				selectAllImage.setImageResource(R.drawable.xuanzhong);
			}
			schemeAdapter.setPlans(schemes);
			schemeAdapter.notifyDataSetChanged();
			break;
		case R.id.fanganguanli_moren:		//默认方案的设置，单选
			// Setting a default needs exactly one selected plan: none shows a prompt, two or more
			// show a warning, and one sends its id.
			if(schemeAdapter!=null&&!schemeAdapter.selectedIds.isEmpty()){
				if(schemeAdapter.selectedIds.size()>1){
					ToastUtil.toastLongMessage("只能选择一个方案为默认方案");
				}else{
					setDefaultScheme(schemeAdapter.selectedIds.get(0));
				}
			}else{
				ToastUtil.toastLongMessage("请选择方案");
			}
			
			break;
		case R.id.fanganguanli_shanchu:
			if(schemeAdapter!=null){
				// Deletion asks for confirmation first; the request is only sent from the dialog's
				// confirm callback.
				if(schemeAdapter.selectedIds==null||schemeAdapter.selectedIds.isEmpty()){
					ToastUtil.toastLongMessage("请选择方案");
				}else{
					showDeleteConfirm();
				}
			}
			break;
		case R.id.chanpin_search_img:
			// Searching restarts from the first page with the typed keyword; an empty box reloads
			// with an empty keyword.
			keyword=searchEdit.getText().toString();
			loadSchemes();
			break;
		case R.id.view_header_right_two_Img:
			// Opens the separate search screen without waiting for a result.
			Intent intent2=new Intent(FangAnGuanLiNewActivity.this, FangAnGuanLiSearchActivity.class);
			startActivity(intent2);
		default:
			break;
		}
	}

	@Override
	public void onResult(String result, String netWorkTag) {
		// Only a code of "1" updates the screen; other codes and unparsable responses leave the
		// list as it is, but the loading dialog is still hidden below.
		if(netWorkTag.equals("listdata")){			
			schemeData=JsonUtils.fromJson(result, SelectSchemeBean.class);
			if(schemeData!=null&&schemeData.getCode().equals("1")){
				// The checks run in this order so that an empty next page only ends paging, while
				// an empty first page switches the screen to its empty state.
				if(!isRefreshing&&(schemeData.getData()==null||schemeData.getData().isEmpty())){
					// An empty next page ends scroll loading and keeps the loaded plans shown.
					setLoadMore(false);
				}else if(schemeData.getData()==null||schemeData.getData().isEmpty()){
					schemeListView.setVisibility(View.GONE);
					emptyText.setVisibility(View.VISIBLE);
					editToggleText.setVisibility(View.GONE);
					addButton.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.GONE);
				}else{
					// A non-empty page always leaves edit mode: the toggle label is reset and the
					// bottom actions are hidden.
					schemeListView.setVisibility(View.VISIBLE);
					emptyText.setVisibility(View.GONE);
					editToggleText.setVisibility(View.VISIBLE);
					editToggleText.setText("编辑");
					addButton.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.GONE);
					// A page of fewer than 10 plans is treated as the last one; e.g. 10 plans keep
					// scroll loading on, and 7 plans turn it off.
					if(schemeData.getData().size()<10){				
						setLoadMore(false);
					}else{				
						setLoadMore(true);
					}
					if(isRefreshing){
						// A first page replaces the list object, so an existing adapter is handed
						// the new list through setPlans.
						schemes=schemeData.getData();
						if(schemeAdapter==null){
							// When the adapter is first created, every plan starts unselected.
							for(int i=0;i<schemes.size();i++){
								schemes.get(i).setIs_select(0);
							}
							schemeAdapter=new SchemeAdapter(schemes,this);
							schemeAdapter.setMode("unshow");
							listView.setAdapter(schemeAdapter);
						}else{
							schemeAdapter.setMode("unshow");
							schemeAdapter.setPlans(schemes);
							schemeAdapter.notifyDataSetChanged();
						}
					}else{
						// A next page is appended to the list the adapter already holds, which is
						// then set again and redrawn.
						schemes.addAll(schemeData.getData());
						if(schemeAdapter==null){
							for(int i=0;i<schemes.size();i++){
								schemes.get(i).setIs_select(0);
							}
							schemeAdapter=new SchemeAdapter(schemes,this);
							schemeAdapter.setMode("unshow");
							listView.setAdapter(schemeAdapter);
						}else{
							schemeAdapter.setMode("unshow");
							schemeAdapter.setPlans(schemes);
							schemeAdapter.notifyDataSetChanged();
						}
					}
				}				
			}
			// Set again after every list response; the listener reads schemes at click time, so it
			// sees the current list.
			setItemClickListener();
		}else if(netWorkTag.equals("default")){
			BaseBean baseBean=JsonUtils.fromJson(result, BaseBean.class);
			if(baseBean!=null&&baseBean.getCode().equals("1")){
				// After a successful change the selection is cleared and the first page is
				// reloaded, which also leaves edit mode once the list comes back.
				schemeAdapter.selectedIds.clear();
				loadSchemes();
			}else{
				ToastUtil.toastShortMessage("设置失败，请重新操作");
			}
		}else if(netWorkTag.equals("delete")){
			BaseBean baseBean=JsonUtils.fromJson(result, BaseBean.class);
			if(baseBean!=null&&baseBean.getCode().equals("1")){
				schemeAdapter.selectedIds.clear();
				loadSchemes();
			}else{
				ToastUtil.toastLongMessage("删除方案失败");
			}
		}
		// Runs for every tag, failures included, so the dialog shown in onCreate or
		// deleteSelectedSchemes does not stay up.
		loadingDialog.hideLoading();    	
	}
	
	/**
	 * 列表项点击事件，跳转到方案详情
	 */
	public void setItemClickListener(){
		// position indexes schemes directly; the detail screen reports back to onActivityResult
		// under request code 408.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(FangAnGuanLiNewActivity.this, FangAnGuanLiDetailNewActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("fanganId", String.valueOf(schemes.get(position).getId()));
				intent.putExtras(bundle);
				startActivityForResult(intent,408);
			}
			
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The add screen and the detail screen both use request code 408. A refresh code reloads
		// the list, and RESULT_CLOSE is passed on to this screen's caller before this screen
		// closes as well.
		if(requestCode==408&&resultCode==RESULT_REFRESH_CODE){
			loadSchemes();
		}else if(requestCode==408&&resultCode==MyApplication.RESULT_CLOSE){
			setResult(MyApplication.RESULT_CLOSE);
			finish();
		}
	}
	
	/**
	 * 确认删除
	 */
	private void showDeleteConfirm(){
		// Confirming calls deleteSelectedSchemes; cancelling or touching outside only dismisses
		// the dialog.
		OperatorDialog dialog = new OperatorDialog(FangAnGuanLiNewActivity.this, false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleText("删除提示");
        dialog.setContentText("确定要删除选中的方案吗?");
        dialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {

            @Override
            public void onConfirm() {
            	deleteSelectedSchemes();
            }
        });
        dialog.showFixedSize(Gravity.CENTER);
        dialog.show();
	}
	
	/**
	 * 删除选中的方案
	 */
	public void deleteSelectedSchemes(){
		// The dialog shown here is hidden by onResult when the "delete" response arrives.
		loadingDialog.showLoading();
		if(schemeAdapter!=null&&!schemeAdapter.selectedIds.isEmpty()){
			// Joins the selected ids with commas and no trailing comma; e.g. ["3","8"] gives
			// "3,8".
			StringBuffer sb=new StringBuffer();
			for(int i=0;i<schemeAdapter.selectedIds.size();i++){
				if(i==schemeAdapter.selectedIds.size()-1){
					sb.append(schemeAdapter.selectedIds.get(i));
				}else{
					sb.append(schemeAdapter.selectedIds.get(i)+",");
				}
			}
			deleteScheme(sb.toString());
		}else{
			ToastUtil.toastLongMessage("请选择方案");
		}
	}
	
	/**
	 * 更新全选按钮状态
	 * @param state
	 */
	public void updateSelectState(String state){
		// Any state other than "all" turns the select-all control off.
		if(state.equals("all")){
			selectAllState="yes";
			selectAllImage.setImageResource(R.drawable.xuanzhong);
		}else{
			selectAllState="no";
			selectAllImage.setImageResource(R.drawable.weixuanzhong);
		}
	}
	
	private void setLoadMore(boolean hasLoadMore) {
		// Both the pull-down and pull-up indicators are ended before the list is told whether more
		// pages remain.
		schemeListView.onPullDownRefreshComplete();
		schemeListView.onPullUpRefreshComplete();
		schemeListView.setHasMoreData(hasLoadMore);
	}
	
	/**
	 * 设置搜索监听
	 */
	public void setSearchEditorAction() {
		searchEdit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the keyboard's search action is handled; returning false leaves every other
				// action to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword=searchEdit.getText().toString();
                    loadSchemes();
					return true;
				}
				return false;
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels each pending request so that no response reaches onResult after the screen is
		// gone, then drops the adapter and the list.
		if(setDefaultHttp!=null){
			setDefaultHttp.cancel();
			setDefaultHttp=null;
		}
		if(deleteHttp!=null){
			deleteHttp.cancel();
			deleteHttp=null;
		}
		if(schemeListHttp!=null){
			schemeListHttp.cancel();
			schemeListHttp=null;
		}
		if(schemeAdapter!=null){
			schemeAdapter=null;
		}
		if(schemes!=null){
			schemes.clear();
			schemes=null;
		}
	}
}
