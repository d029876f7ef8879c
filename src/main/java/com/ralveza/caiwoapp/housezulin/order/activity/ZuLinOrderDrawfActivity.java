/*
 * Shows the user's order drafts as a paged list with pull-to-refresh, an edit mode for picking
 * drafts, and batch deletion. loadData and the pull listeners send OrderDraftsRequest pages, and
 * onResult uses the request tag and isRefresh to either replace dataList or append to it,
 * switching to the empty view when the first page has no rows. While editing, selectState, the
 * select-all image, each row's is_select value and the adapter's selectedIds must agree. Deletion
 * joins selectedIds into a comma list, asks for confirmation, and on success reloads the first
 * page; leaving the screen also updates the shared MyApplication.shareImageCache flag.
 */
package com.ralveza.caiwoapp.housezulin.order.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.OrderDrawfBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housezulin.order.adapter.OrderDrawfAdapter;
import com.ralveza.caiwoapp.order.request.OrderDraftsDeleteRequest;
import com.ralveza.caiwoapp.order.request.OrderDraftsRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 租邻-订单-草稿箱
 */
public class ZuLinOrderDrawfActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImg;
    private TextView titleText;
    private ImageView rightTwoImg;
    private PullToRefreshListView pullListView;
    private ListView listView;

    private OrderDraftsRequest orderRequest;
    private OrderDrawfAdapter adapter;//适配器
    /**
     * Tells onResult whether the next orderDrawfData response replaces dataList (true) or is
     * appended to it (false). It must be set before each request is sent.
     */
    private boolean isRefresh;//是否是刷新
    private TextView rightText;
    private OrderDrawfBean drawfBean;
    private RelativeLayout bottomLayout;
    private ImageView selectImg;
    private TextView deleteText;//删除
    /**
     * Only "yes" or "no" are ever assigned; "yes" goes with the checked select-all image, and
     * every path that changes one also changes the other.
     */
    private String selectState = "no";//记录是否是全选
    private OrderDraftsDeleteRequest deleteRequest;
    private LoadingDialog loadingHelper;
    /**
     * On a first-page load this is replaced by the response's own list; later pages are added to
     * that list, and the adapter is handed it through updateData.
     */
    private List<OrderDrawfBean.DataBeanX.DataBean> dataList=new ArrayList<>();//适配器数据
    private LinearLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_drawf);
        // The loading dialog must exist before loadData calls showLoading, and initViews must run
        // first because onResult writes to the views it looks up.
        loadingHelper = new LoadingDialog(ZuLinOrderDrawfActivity.this);
        initViews();
        loadData();
        setupRefresh();
    }
    /**
     * Pull-down reloads page one and pull-up asks for the next page; both do nothing once
     * onDestroy has set orderRequest to null.
     */
    public void setupRefresh(){
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
                isRefresh = true;
                if(orderRequest!=null){
                    orderRequest.loadFirstPage();
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载
                isRefresh = false;
                if(orderRequest!=null){
                    orderRequest.loadNextPage();
                }
            }
        });
    }

    public void initViews(){
        emptyLayout = (LinearLayout) findViewById(R.id.activity_order_drawf_list_kong);
        backImg =  (ImageView) findViewById(R.id.view_header_back_Img);
        titleText =  (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("草稿箱");
        backImg.setOnClickListener(this);
        pullListView = (PullToRefreshListView) findViewById(R.id.activity_order_drawf_list);
        listView = pullListView.getRefreshableView();
        pullListView.setPullLoadEnabled(false);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // The header text is also the edit-mode state: onClick compares it with "编辑" to decide
        // whether to enter or leave edit mode, so the strings set here and in onClick must match
        // exactly.
        rightText= (TextView) findViewById(R.id.view_header_rightTx);//编辑完成
        rightText.setText("编辑");
        rightTwoImg = (ImageView) findViewById(R.id.view_header_right_two_Img);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);

        bottomLayout= (RelativeLayout) findViewById(R.id.activity_orderdrawf_layout2);
        selectImg=(ImageView)findViewById(R.id.activivty_orderdrawf_select_img);//全选
        deleteText=(TextView)findViewById(R.id.orderdrawf_list_shanchu);//删除

        selectImg.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    /**
     * Every call restarts from page one with isRefresh true, which is why a successful delete can
     * reuse it to redraw the list.
     */
    public void loadData() {
        loadingHelper.showLoading();
        isRefresh = true;
        if(orderRequest==null){
            // The "orderDrawfData" tag must match the branch in onResult, or the response is
            // ignored.
            orderRequest = new OrderDraftsRequest(ZuLinOrderDrawfActivity.this, "orderDrawfData");
        }
        orderRequest.setSectionId("4");
        orderRequest.loadFirstPage();
    }

    /**
     * ids is the comma-separated list built by deleteSelected, for example "12,15"; one request
     * object is reused for each delete and only its ids change.
     */
    public void deleteOrders(String ids) {
        loadingHelper.showLoading();
        if(deleteRequest==null){
            // The "deleteHttp" tag must match the branch in onResult.
            deleteRequest= new OrderDraftsDeleteRequest(ZuLinOrderDrawfActivity.this, "deleteHttp");
        }
        deleteRequest.setIds(ids);
        deleteRequest.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_header_back_Img:
                // The shared flag is rewritten only when it holds "qucaogao"; any other value is
                // left as it is. onKeyDown does the same for the hardware back key.
                if(MyApplication.shareImageCache.equals("qucaogao")){
                    MyApplication.shareImageCache="congcaogaohuilai";
                }
                ZuLinOrderDrawfActivity.this.finish();
                break;

            case R.id.view_header_rightTx:
                // Before the first non-empty page creates the adapter, the edit toggle has nothing
                // to act on.
                if (adapter == null) {
                    break;
                }
                if (rightText.getText().toString().equals("编辑")) {//点击编辑
                    rightText.setText("完成");
                    // Entering edit mode drops a previous select-all and marks every row
                    // "unselect"; passing "yes" to updateData puts the adapter into its edit mode.
                    if (selectState.equals("yes")) {//进入编辑时取消全选
                        adapter.selectedIds.clear();
                        selectState = "no";
                        selectImg.setImageResource(R.drawable.weixuanzhong);
                    }
                    for (int i = 0; i < dataList.size(); i++) {//所有的产品取消选中状态
                        dataList.get(i).setIs_select("unselect");
                    }
                    adapter.updateData(dataList, "yes");
                    adapter.notifyDataSetChanged();
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {//点击完成
                    rightText.setText("编辑");
                    bottomLayout.setVisibility(View.GONE);

                    // Leaving edit mode always empties selectedIds, so the next edit session
                    // starts with nothing selected.
                    adapter.selectedIds.clear();
                    if (selectState.equals("yes")) {//点击完成,全选置为空
                        selectState = "no";
                        selectImg.setImageResource(R.drawable.weixuanzhong);
                    }
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setIs_select("unselect");
                    }
                    adapter.updateData(dataList, "no");
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.activivty_orderdrawf_select_img://全选
                // Toggles between all and none: "all" rebuilds selectedIds from dataList and marks
                // each row "select", "none" empties selectedIds and marks each row "unselect".
                if (selectState.equals("yes")) {//点击前是全选,要点击选空
                    adapter.selectedIds.clear();//清除所有选中的
                    selectState = "no";
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setIs_select("unselect");
                    }
                    selectImg.setImageResource(R.drawable.weixuanzhong);
                } else {//要全部选中
                    selectState = "yes";//点击全选
                    // Clearing first keeps ids from appearing twice when some rows were already
                    // picked one by one; rows with ids 3, 5 and 9 give ["3", "5", "9"].
                    adapter.selectedIds.clear();
                    for (int i = 0; i < dataList.size(); i++) {
                        adapter.selectedIds.add(dataList.get(i).getId() + "");
                    }
                    for (int j = 0; j < dataList.size(); j++) {
                        dataList.get(j).setIs_select("select");
                    }
                    selectImg.setImageResource(R.drawable.xuanzhong);
                }
                // "yes" keeps the adapter in edit mode after either toggle.
                adapter.updateData(dataList, "yes");
                adapter.notifyDataSetChanged();
                break;
            case R.id.orderdrawf_list_shanchu:
                if (adapter != null) {
                    // With nothing selected a toast is shown and the method returns before any
                    // dialog opens.
                    if (adapter.selectedIds == null || adapter.selectedIds.isEmpty()) {
                        ToastUtil.toastShortMessage("请选择产品");
                        return;
                    }
                    showDeleteConfirm();
                }
                break;
        }
    }

    /**
     * 删除订单确认弹窗
     */
    private void showDeleteConfirm() {
        // The dialog can be closed with back or an outside touch without deleting anything; only
        // onConfirm leads to deleteSelected.
        OperatorDialog optionsDialog = new OperatorDialog(ZuLinOrderDrawfActivity.this, false);
        optionsDialog.setCancelable(true);
        optionsDialog.setCanceledOnTouchOutside(true);
        optionsDialog.setTitleText("删除提示");
        optionsDialog.setContentText("确定要删除选中的订单吗?");
        optionsDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelected();
            }
        });
        optionsDialog.showFixedSize(Gravity.CENTER);
        optionsDialog.show();
    }

    /**
     * The selection is checked again because this method is public and can be reached without the
     * onClick check.
     */
    public void deleteSelected() {
        if (adapter == null || adapter.selectedIds.isEmpty()) {
            ToastUtil.toastShortMessage("请选择要删除的订单");
            return;
        }
        //删除
        StringBuffer bifBuffer = new StringBuffer();
        // Only the last id goes without a trailing comma: ids "7", "8", "9" give "7,8,9", and a
        // single id "7" gives "7".
        for (int a = 0; a < adapter.selectedIds.size(); a++) {
            if (a == adapter.selectedIds.size() - 1) {
                bifBuffer.append(adapter.selectedIds.get(a));
            } else {
                bifBuffer.append(adapter.selectedIds.get(a) + ",");
            }
        }
        deleteOrders(bifBuffer.toString());
    }

    @Override
    public void onResult(String result, String method) {
        // Both branches hide the loading dialog before they parse the response.
        if(method.equals("orderDrawfData")){
            loadingHelper.hideLoading();
            drawfBean = JsonUtils.fromJson(result, OrderDrawfBean.class);
            // With any code other than "1", the list, the adapter and the pull indicators are left
            // as they were.
            if (drawfBean.getCode().equals("1")) {
                if (isRefresh) {
                    // An empty first page clears dataList in place and passes it to the adapter so
                    // no stale rows remain, then hides both the list and the edit button.
                    if(drawfBean.getData().getData()==null||drawfBean.getData().getData().isEmpty()){
                        finishLoading(false);
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        pullListView.setVisibility(View.GONE);
                        dataList.clear();
                        if(adapter!=null){
                            adapter.updateData(dataList,"no");
                            adapter.notifyDataSetChanged();
                        }
                        rightText.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        pullListView.setVisibility(View.VISIBLE);
                        // More than 10 rows counts as "more data" and shows the edit button; 10
                        // rows or fewer tells the pull view there is no next page, so 10 gives
                        // finishLoading(false).
                        if (drawfBean.getData().getData().size() > 10) {
                            rightText.setVisibility(View.VISIBLE);
                            finishLoading(true);
                        } else {
                            finishLoading(false);
                        }
                        if(drawfBean.getData().getData().size()==0){
                            rightText.setVisibility(View.GONE);
                        }
                        // The adapter is created the first time a non-empty page arrives; after
                        // that it is only given the new list.
                        dataList = drawfBean.getData().getData();
                        if (adapter == null) {
                            adapter = new OrderDrawfAdapter(ZuLinOrderDrawfActivity.this, dataList, "no");
                            listView.setAdapter(adapter);
                        } else {
                            adapter.updateData(dataList, "no");
                            adapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    // On load-more, an empty page only marks the end of the data; a non-empty page
                    // is appended to the rows already shown.
                    if(drawfBean.getData().getData()==null||drawfBean.getData().getData().isEmpty()){
                        finishLoading(false);
                    }else{
                        dataList.addAll(drawfBean.getData().getData());
                        adapter.updateData(dataList,"no");
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }else if(method.equals("deleteHttp")){
            loadingHelper.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            // After a successful delete, the selection is cleared, the header text and bottom bar
            // go back to the non-editing state, and the first page is loaded again to show the
            // remaining drafts.
            if (baseBean != null && (baseBean.getCode().equals("1"))) {
                adapter.selectedIds.clear();//删除成功
                rightText.setText("编辑");//删除成功
                bottomLayout.setVisibility(View.GONE);//删除成功
                loadData();//刷新页面
            } else {
                ToastUtil.toastShortMessage("删除订单失败");
            }
        }
    }
    /**
     * Both pull indicators are ended, whichever one started the load, and has decides whether the
     * view offers another page.
     */
    private void finishLoading(boolean has) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(has);
    }

    /**
     * "all" sets select-all on and any other value turns it off, so selectState and the image
     * always change together.
     */
    public void updateSelectState(String state) {
        if (state.equals("all")) {
            selectState = "yes";
            selectImg.setImageResource(R.drawable.xuanzhong);
        } else {
            selectState = "no";
            selectImg.setImageResource(R.drawable.weixuanzhong);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling and setting the requests to null stops pending calls, and the refresh
        // listeners check for null before they use orderRequest.
        if(deleteRequest!=null){
            deleteRequest.cancel();
            deleteRequest=null;
        }
        if(orderRequest!=null){
            orderRequest.cancel();
            orderRequest=null;
        }
        if(loadingHelper!=null){
            loadingHelper.hideLoading();
            loadingHelper=null;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is handled on ACTION_DOWN with the same flag update as the back image; returning
        // true keeps the default back handling from running as well.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(MyApplication.shareImageCache.equals("qucaogao")){
                MyApplication.shareImageCache="congcaogaohuilai";
            }
            ZuLinOrderDrawfActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
