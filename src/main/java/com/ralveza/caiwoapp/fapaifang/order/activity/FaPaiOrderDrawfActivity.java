/*
 * Lists draft orders with pull-down refresh and a multi-select delete mode. loadDrawfs asks an
 * OrderDrafts presenter for the first page. onResult either replaces orderList (when isRefreshing
 * is true) or appends to it, then hands the list to a DrawfListAdapter. The header text toggles
 * edit mode, and the adapter's selectedIds holds the chosen ids. deleteSelected joins those ids
 * for an OrderDraftsDel presenter, and a successful delete leaves edit mode and reloads from the
 * first page. Leaving by the back icon or back key changes MyApplication.shareImageCache when it
 * equals "qucaogao".
 */
package com.ralveza.caiwoapp.fapaifang.order.activity;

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
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.fapaifang.order.adapter.DrawfListAdapter;
import com.ralveza.caiwoapp.fapaifang.order.api.OrderDraftsDel;
import com.ralveza.caiwoapp.fapaifang.order.api.OrderDrafts;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FaPaiOrderDrawfActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImage;
    private TextView titleText;
    private ImageView rightTwoImage;
    private TextView editText;
    private LinearLayout emptyLayout;

    /**
     * Both presenters are created on first use and reused afterwards. onResult tells their replies
     * apart by the tags "deleteHttp" and "orderDrawfData".
     */
    private OrderDraftsDel deletePresenter;
    private OrderDrafts drawfPresenter;
    private OrderDrawfBean drawfBean;

    private PullToRefreshListView listView;
    private ListView list;
    private DrawfListAdapter adapter;

    /**
     * This list is shared with the adapter through updateData. A first-page reply replaces it with
     * the reply's own list object, and a later page is appended into that same object.
     */
    private List<OrderDrawfBean.DataBeanX.DataBean> orderList = new ArrayList<>();

    /**
     * True for first-page loads (the initial load, pull-down, and the reload after a delete) and
     * false for pull-up. onResult reads it to choose between replace and append, so it must be set
     * before the presenter is called.
     */
    private boolean isRefreshing;
    private RelativeLayout bottomLayout;
    private ImageView selectAllImage;
    private TextView deleteText;
    /**
     * Holds "yes" while select-all is on and "no" otherwise. Edit-mode changes and the select-all
     * icon reset it. setSelectAll lets other code change it.
     */
    private String selectState="no";

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_drawf);
        // The dialog must exist before loadDrawfs runs, because loadDrawfs shows it immediately.
        loadingDialog = new LoadingDialog(this);
        initViews();
        loadDrawfs();
        setupRefresh();
    }

    public void setupRefresh(){
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Setting this flag before calling the presenter is what makes onResult replace
                // the list instead of appending.
                isRefreshing=true;
                if(drawfPresenter!=null){
                    drawfPresenter.loadFirstPage();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the current list and asks for the next page, which onResult
                // appends.
                isRefreshing=false;
                if(drawfPresenter!=null){
                    drawfPresenter.loadNextPage();
                }
            }
        });
    }

    public void initViews(){
        emptyLayout = (LinearLayout) findViewById(R.id.activity_order_drawf_list_kong);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("草稿箱");
        backImage.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.activity_order_drawf_list);
        list= listView.getRefreshableView();
        listView.setPullLoadEnabled(false);
        list.setDivider(null);
        list.setDividerHeight(0);

        editText = (TextView) findViewById(R.id.view_header_rightTx);
        editText.setText("编辑");
        rightTwoImage = (ImageView) findViewById(R.id.view_header_right_two_Img);
        editText.setVisibility(View.VISIBLE);
        editText.setOnClickListener(this);

        bottomLayout = (RelativeLayout) findViewById(R.id.activity_orderdrawf_layout2);
        selectAllImage = (ImageView) findViewById(R.id.activivty_orderdrawf_select_img);
        deleteText = (TextView) findViewById(R.id.orderdrawf_list_shanchu);
        selectAllImage.setOnClickListener(this);
        deleteText.setOnClickListener(this);

    }

    /**
     * Used for the first load and for the reload after a delete. The loading dialog it shows is
     * hidden only when the "orderDrawfData" reply arrives.
     */
    public void loadDrawfs(){
        loadingDialog.showLoading();
        isRefreshing=true;
        if(drawfPresenter==null){
            drawfPresenter=new OrderDrafts(this,"orderDrawfData");
        }
        drawfPresenter.loadFirstPage();
    }

    /**
     * ids is a comma-separated string built by deleteSelected, such as "12,15,20". The dialog
     * shown here is hidden when the "deleteHttp" reply arrives.
     */
    public void deleteOrders(String ids){
        loadingDialog.showLoading();
        if(deletePresenter==null){
            deletePresenter=new OrderDraftsDel(this ,"deleteHttp");
        }
        deletePresenter.setIds(ids);
        deletePresenter.execute();
    }

    /**
     * The back key is consumed so it follows the same path as the header back icon: "qucaogao" in
     * shareImageCache becomes "congcaogaohuilai" before finishing. Other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(MyApplication.shareImageCache.equals("qucaogao")){
                MyApplication.shareImageCache="congcaogaohuilai";
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_header_back_Img:
                if(MyApplication.shareImageCache.equals("qucaogao")){
                    MyApplication.shareImageCache="congcaogaohuilai";
                }
                finish();
                break;

            // The header text doubles as the edit-mode flag: "编辑" means not editing and "取消" means
            // editing. Both directions first clear every item's selection, selectedIds and the
            // select-all state. Entering edit mode passes "yes" to the adapter and shows the
            // bottom bar; leaving passes "no" and hides it.
            case R.id.view_header_rightTx:
                if(editText.getText().toString().equals("编辑")){
                    editText.setText("取消");
                    if(selectState.equals("yes")){
                        selectState="no";
                        selectAllImage.setImageResource(R.drawable.weixuanzhong);
                    }

                    for(int i=0;i<orderList.size();i++){
                        orderList.get(i).setIs_select("unselect");
                    }
                    if(adapter!=null){
                        adapter.selectedIds.clear();
                        adapter.updateData(orderList,"yes");
                        adapter.notifyDataSetChanged();
                    }

                    bottomLayout.setVisibility(View.VISIBLE);
                }else {
                    editText.setText("编辑");
                    bottomLayout.setVisibility(View.GONE);
                    if(selectState.equals("yes")){
                        selectState="no";
                        selectAllImage.setImageResource(R.drawable.weixuanzhong);
                    }
                    for(int i=0;i<orderList.size();i++){
                        orderList.get(i).setIs_select("unselect");
                    }
                    if(adapter!=null){
                        adapter.selectedIds.clear();
                        adapter.updateData(orderList,"no");
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            // Toggles between selecting all and selecting none. Selecting all rebuilds selectedIds
            // from every draft's id (drafts 3 and 7 give "3" and "7") and marks each item
            // "select". Deselecting clears both the ids and the item marks.
            case R.id.activivty_orderdrawf_select_img:
                if(selectState.equals("yes")){
                    adapter.selectedIds.clear();
                    selectState="no";
                    for(int i=0;i<orderList.size();i++){
                        orderList.get(i).setIs_select("unselect");
                    }
                    selectAllImage.setImageResource(R.drawable.weixuanzhong);
                }else {
                    selectState="yes";
                    adapter.selectedIds.clear();
                    for(int i=0;i<orderList.size();i++){
                        adapter.selectedIds.add(String.valueOf(orderList.get(i).getId()));
                    }
                    for(int i=0;i<orderList.size();i++){
                        orderList.get(i).setIs_select("select");
                    }
                    selectAllImage.setImageResource(R.drawable.xuanzhong);
                }
                adapter.updateData(orderList,"yes");
                adapter.notifyDataSetChanged();
                break;

            // Confirmation is asked only when at least one id is selected. Otherwise a toast asks
            // the user to pick orders.
            case R.id.orderdrawf_list_shanchu:
                if(adapter!=null){
                    if(adapter.selectedIds!=null&&!adapter.selectedIds.isEmpty()){

                        showDeleteConfirm();
                    }else {
                        ToastUtil.toastLongMessage("请选择订单");
                    }
                }
                break;
        }
    }

    /**
     * The dialog can be closed by the back key or an outside tap without deleting anything. Only
     * its confirm callback calls deleteSelected.
     */
    private void showDeleteConfirm(){
        OperatorDialog xiufuDialog = new OperatorDialog(this, false);
        xiufuDialog.setCancelable(true);
        xiufuDialog.setCanceledOnTouchOutside(true);
        xiufuDialog.setTitleText("删除提示");
        xiufuDialog.setContentText("确定要删除选中的订单吗?");
        xiufuDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelected();
            }
        });
        xiufuDialog.showFixedSize(Gravity.CENTER);
        xiufuDialog.show();
    }

    /**
     * Joins the selected ids with commas and no trailing comma. For "3", "7" and "9", only the
     * last index is appended without a comma, giving "3,7,9". An empty selection shows a toast
     * instead of sending a request.
     */
    public void deleteSelected(){
        if(adapter!=null&&!adapter.selectedIds.isEmpty()){
            StringBuffer buffer=new StringBuffer();
           for(int j=0;j<adapter.selectedIds.size();j++){
               if(j==adapter.selectedIds.size()-1){
                   buffer.append(adapter.selectedIds.get(j));
               }else {
                   buffer.append(adapter.selectedIds.get(j)+",");
               }

           }

            deleteOrders(buffer.toString());
        }else {
            ToastUtil.toastLongMessage("请选择要删除的订单");
        }
    }

    @Override
    public void onResult(String result, String tags) {
        if (tags.equals("orderDrawfData")) {
            loadingDialog.hideLoading();
            drawfBean = JsonUtils.fromJson(result, OrderDrawfBean.class);
            // A null parse or any code other than "1" stops both pull indicators and shows a
            // failure toast. The current list is left unchanged.
            if(drawfBean!=null&&drawfBean.getCode().equals("1")){
                if (isRefreshing) {
                    if (drawfBean.getData().getData() != null && !drawfBean.getData().getData().isEmpty()) {
                        emptyLayout.setVisibility(View.GONE);
                        list.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        // More than 10 items tells the list view that more data may follow; 10 or
                        // fewer marks the end. For example, a first page of 12 drafts keeps
                        // loading on, while a page of 8 turns it off.
                        if (drawfBean.getData().getData().size() > 10) {
                            editText.setVisibility(View.VISIBLE);
                            finishRefresh(true);
                        } else {
                            finishRefresh(false);
                        }

                        if(drawfBean.getData().getData().size()==0){
                            editText.setVisibility(View.GONE);
                        }

                        // The reply's list object becomes orderList, so later appends and
                        // selection marks go into this same object.
                        orderList = drawfBean.getData().getData();
                        // The adapter is created on the first non-empty first page. After that it
                        // only receives new data through updateData.
                        if (adapter == null) {
                            adapter = new DrawfListAdapter(this, orderList, "no");
                            list.setAdapter(adapter);
                        } else {
                            adapter.updateData(orderList, "no");
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty or null first page shows the empty view and hides the list and
                        // the edit button. It also clears orderList, so the selection loops find
                        // no items.
                        finishRefresh(false);
                        emptyLayout.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        orderList.clear();
                        if(adapter!=null){
                            adapter.updateData(orderList, "no");
                            adapter.notifyDataSetChanged();
                        }

                        editText.setVisibility(View.GONE);
                    }
                } else {
                    // A later page with items is appended and the adapter is refreshed. An empty
                    // later page only ends the refresh and marks that there is no more data.
                    if (drawfBean.getData().getData() != null && !drawfBean.getData().getData().isEmpty()) {
                        orderList.addAll(drawfBean.getData().getData());
                        adapter.updateData(orderList, "no");
                        adapter.notifyDataSetChanged();
                    } else {
                        finishRefresh(false);
                    }
                }
            }else {
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
                ToastUtil.toastLongMessage("获取草稿失败");
            }
        }else if(tags.equals("deleteHttp")){
            // On success, the selection is cleared, edit mode is left and the list reloads from
            // page one, which shows the dialog again. On failure, a toast is shown and the
            // selection stays as it was.
            loadingDialog.hideLoading();
            BaseBean bean=JsonUtils.fromJson(result,BaseBean.class);
            if(bean!=null&&bean.getCode().equals("1")){
                adapter.selectedIds.clear();
                editText.setText("编辑");
                bottomLayout.setVisibility(View.GONE);
                loadDrawfs();
            }else {
                ToastUtil.toastShortMessage("删除订单失败");
            }
        }
    }

    /**
     * Stops both pull indicators and records whether more pages exist. Passing false tells the
     * list there is nothing left to load.
     */
    private void finishRefresh(boolean isHas){
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        listView.setHasMoreData(isHas);
    }

    /**
     * Only "all" turns select-all on; any other value turns it off. It changes only the flag and
     * the icon, not orderList or selectedIds.
     */
    public void setSelectAll(String state){
        if(state.equals("all")){
            selectState="yes";
            selectAllImage.setImageResource(R.drawable.xuanzhong);
        }else {
            selectState="no";
            selectAllImage.setImageResource(R.drawable.weixuanzhong);
        }
    }

    /**
     * Cancels both presenters and hides the loading dialog when the screen ends, then sets all
     * three fields to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(deletePresenter!=null){
            deletePresenter.cancel();
            deletePresenter=null;
        }
        if(drawfPresenter!=null){
            drawfPresenter.cancel();
            drawfPresenter=null;
        }
        if(loadingDialog!=null){
            loadingDialog.hideLoading();
            loadingDialog=null;
        }
    }
}
