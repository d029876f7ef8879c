/*
 * Shows the user's saved order drafts and lets them pick drafts and delete them. onCreate builds
 * the views, asks for the first page and then hooks up pull-to-refresh. Every list reply is merged
 * into the shared drafts list: it replaces the list or is appended, depending on the refreshing
 * flag. Selection lives in two places that the click handlers keep in step: the adapter's
 * selectedIds and each draft's is_select value. A delete goes from the button to a confirm dialog,
 * then deleteSelected, then deleteOrders, and finally the "deleteHttp" reply, which reloads the
 * first page.
 */
package com.ralveza.caiwoapp.order.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.OrderDrawfBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.adapter.OrderDrawfAdapter;
import com.ralveza.caiwoapp.order.request.OrderDraftsDeleteRequest;
import com.ralveza.caiwoapp.order.request.OrderDraftsRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Draft-box list screen. It loads drafts page by page and has an edit mode with a select-all
 * control and a delete button. The list response and the delete response both arrive in onResult,
 * told apart by the tag string given to each request.
 */
public class OrderDrawfActivity extends BaseActivity implements View.OnClickListener, ResponseListener{


    private ImageView backImg;   //返回按钮
    private TextView titleTx;    //标题
    private PullToRefreshListView refreshList;
    private ListView listView;
    private TextView rightTx;
    private ImageView rightTwoImg;
    private OrderDraftsRequest drawfPresenter;  //请求草稿箱数据
    private OrderDrawfBean drawfBean;  //草稿箱Bean
    /**
     * True when the reply being waited for is a first page (initial load or pull-down) and false
     * for a next page; onResult replaces the list when true and appends when false.
     */
    private boolean refreshing;   //刷新状态
    private OrderDrawfAdapter adapter;
    private RelativeLayout bottomLayout;
    private ImageView selectImg;  //选中全部按钮
    private TextView deleteTx;
    /**
     * "yes" while the select-all icon is checked and "no" otherwise; every place that changes it
     * also swaps the icon.
     */
    private String selectState="no";  //选中全部状态
    /**
     * The list the adapter shows. After a first-page reply it is the response's own list object,
     * and later pages are appended into it.
     */
    private List<OrderDrawfBean.DataBeanX.DataBean> drafts=new ArrayList<>();   //数据
    private OrderDraftsDeleteRequest deletePresenter;
    private LoadingDialog loadingDialog;
    private LinearLayout emptyLayout;  //空数据布局


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_order_drawf);
        // Created before loadDrafts runs, because loadDrafts shows it straight away.
        loadingDialog=new LoadingDialog(this);
        initViews();
        loadDrafts();
        setRefreshListener();
    }


    /**
     * Pull-down restarts at the first page and pull-up asks for the next one. Both use the same
     * request object, so each sets refreshing first to tell onResult how to merge the reply.
     */
    public void setRefreshListener() {
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                // onDestroy sets the request fields to null, so this check keeps a late pull from
                // calling a released request.
                if (drawfPresenter != null) {
                    drawfPresenter.loadFirstPage();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = false;
                if (drawfPresenter != null) {
                    drawfPresenter.loadNextPage();
                }
            }
        });

    }

    public void initViews(){
        emptyLayout=findViewById(R.id.activity_order_drawf_list_kong);
        backImg=findViewById(R.id.view_header_back_Img);
        titleTx=findViewById(R.id.view_header_title_Tx);
        titleTx.setText("草稿箱");
        backImg.setOnClickListener(this);
        refreshList=findViewById(R.id.activity_order_drawf_list);
        listView=refreshList.getRefreshableView();
        refreshList.setPullLoadEnabled(false);
        listView.setDivider(null);   //设置分割线不显示
        listView.setDividerHeight(0);   //设置分割线不显示
        rightTx=findViewById(R.id.view_header_rightTx);
        rightTx.setText("编辑");
        rightTwoImg=findViewById(R.id.view_header_right_two_Img);
        rightTx.setVisibility(View.VISIBLE);
        rightTx.setOnClickListener(this);
        bottomLayout=findViewById(R.id.activity_orderdrawf_layout2);
        selectImg=findViewById(R.id.activivty_orderdrawf_select_img);
        deleteTx=findViewById(R.id.orderdrawf_list_shanchu);
        selectImg.setOnClickListener(this);
        deleteTx.setOnClickListener(this);
    }

    /**
     * Shows the loading dialog and asks for the first page of section "2". A successful delete
     * also calls this to reload from scratch, and it sets refreshing so that reply replaces the
     * list.
     */
    public void loadDrafts(){
        loadingDialog.showLoading();
        refreshing=true;
        // One request object is reused. Its tag "orderDrawfData" is what onResult matches on.
        if (drawfPresenter==null){
            drawfPresenter=new OrderDraftsRequest(this,"orderDrawfData");
        }
        drawfPresenter.setSectionId("2");
        drawfPresenter.loadFirstPage();
    }


    /**
     * ids is the comma-joined string built by deleteSelected.
     */
    public void deleteOrders(String ids){
        loadingDialog.showLoading();
        // The tag "deleteHttp" routes this reply in onResult.
        if (deletePresenter==null){
            deletePresenter=new OrderDraftsDeleteRequest(this,"deleteHttp");
        }
        deletePresenter.setIds(ids);
        deletePresenter.execute();
    }





    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The select-all toggle. When it is on, it clears the selection and marks each draft
            // "unselect"; when it is off, it puts every draft id in selectedIds and marks each
            // "select". Either way the adapter gets "yes" so it stays in edit mode.
            case R.id.activivty_orderdrawf_select_img:
                if (selectState.equals("yes")){  //是选中
                    adapter.selectedIds.clear();
                    selectState="no";
                    for (int i=0;i<drafts.size();i++){
                        drafts.get(i).setIs_select("unselect");   //全部未选中
                    }
                    selectImg.setImageResource(R.drawable.weixuanzhong);
                }else {   //未选中
                    selectState="yes";   //修改全选状态为已选中
                    // Clearing first keeps ids from repeating. For example, with two of three
                    // drafts already picked, the list ends with three ids, not five.
                    adapter.selectedIds.clear();
                    for (int i=0;i<drafts.size();i++){
                        adapter.selectedIds.add(String.valueOf(drafts.get(i).getId()));
                    }
                    for (int i=0;i<drafts.size();i++){
                        drafts.get(i).setIs_select("select");   //全部选中
                    }
                    selectImg.setImageResource(R.drawable.xuanzhong);
                }
                adapter.updateData(drafts,"yes");
                adapter.notifyDataSetChanged();
                break;
            case R.id.orderdrawf_list_shanchu:      //删除按钮,
                    if (adapter!=null){
                        // An empty selection only shows a toast. Otherwise the deletion starts
                        // only from the confirm dialog's listener.
                        if (adapter.selectedIds==null||adapter.selectedIds.isEmpty()){
                            ToastUtil.toastLongMessage("请选择产品");
                        }else {
                            showDeleteDialog();   //弹出确认删除提示框
                        }
                    }
                    break;


            case R.id.view_header_back_Img:   //返回按钮
                finish();
                break;
            // The header's right label doubles as the edit toggle, and its current text picks the
            // branch: "编辑" enters edit mode and shows the bottom bar, while "完成" leaves it and
            // hides the bar. Both branches clear the selection and uncheck select-all so no
            // earlier choice carries across modes.
            case R.id.view_header_rightTx:
                String text=rightTx.getText().toString();
                if (text.equals("编辑")){
                    rightTx.setText("完成");
                    adapter.selectedIds.clear();
                    if (selectState.equals("yes")){    //是已选中
                        selectState="no";
                        selectImg.setImageResource(R.drawable.weixuanzhong);
                    }
                    for (int i=0;i<drafts.size();i++){
                        drafts.get(i).setIs_select("unselect");   //未选中
                    }
                    adapter.updateData(drafts,"yes");     //更新编辑状态为已编辑
                    adapter.notifyDataSetChanged();
                    bottomLayout.setVisibility(View.VISIBLE);
                }else {
                    rightTx.setText("编辑");
                    bottomLayout.setVisibility(View.GONE);
                    adapter.selectedIds.clear();
                    if (selectState.equals("yes")){    //是已选中
                        selectState="no";
                        selectImg.setImageResource(R.drawable.weixuanzhong);
                    }
                    for (int i=0;i<drafts.size();i++){
                        drafts.get(i).setIs_select("unselect");   //全部未选中
                    }
                    adapter.updateData(drafts,"no");     //更新编辑状态为未编辑
                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }
    private void showDeleteDialog(){
        OperatorDialog operatorDialog=new OperatorDialog(this,false);
        operatorDialog.setCancelable(true);
        operatorDialog.setCanceledOnTouchOutside(true);
        operatorDialog.setTitleText("删除提示");
        operatorDialog.setContentText("确定要删除选中的订单吗?");
        operatorDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelected();   //执行删除操作
            }
        });
        operatorDialog.showFixedSize(Gravity.CENTER);
        operatorDialog.show();
    }


    /**
     * Joins the selected ids with commas and no trailing comma, so ["12","15","20"] becomes
     * "12,15,20". With no adapter or an empty selection it only shows a toast.
     */
    public void deleteSelected(){
        String ids;
        if (adapter!=null){
            if (adapter.selectedIds.isEmpty()){
                ToastUtil.toastLongMessage("请选择要删除的订单");
            }else {
                StringBuffer sb=new StringBuffer();
                for (int i=0;i<adapter.selectedIds.size();i++){
                    if (i==adapter.selectedIds.size()-1){
                       sb.append(adapter.selectedIds.get(i));
                    }else {
                        sb.append(adapter.selectedIds.get(i)+",");
                    }
                }
                ids=sb.toString();
                deleteOrders(ids);
            }
        }else {
            ToastUtil.toastLongMessage("请选择要删除的订单");
        }
    }






    @Override
    public void onResult(String result, String who) {
        // Both replies come through here; the tag given when each request was built picks the
        // branch.
        if (who.equals("orderDrawfData")){
            loadingDialog.hideLoading();    //加载框取消显示
            drawfBean= JsonUtils.fromJson(result,OrderDrawfBean.class);
            // Only code "1" changes the list. Any other code ends the pull and shows a message, and
            // the list stays as it was.
            if (drawfBean.getCode().equals("1")){   //请求数据成功
                if (refreshing){
                    // An empty or missing first page switches to the empty layout, clears drafts,
                    // tells any existing adapter, and hides the edit button.
                    if (drawfBean.getData().getData()==null||drawfBean.getData().getData().isEmpty()){  //无数据
                        finishLoading(false);
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        refreshList.setVisibility(View.GONE);
                        drafts.clear();
                        if (adapter!=null){
                            adapter.updateData(drafts,"no");
                            adapter.notifyDataSetChanged();
                        }
                        rightTx.setVisibility(View.GONE);
                    }else {
                        emptyLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        refreshList.setVisibility(View.VISIBLE);
                        // More than 10 drafts on the first page allows further pages and shows the
                        // edit button. With 12 drafts hasMoreData becomes true; with 10 it becomes
                        // false and the button keeps its earlier visibility.
                        if (drawfBean.getData().getData().size()>10){
                            rightTx.setVisibility(View.VISIBLE);
                            finishLoading(true);
                        }else {
                            finishLoading(false);
                        }
                        if (drawfBean.getData().getData().size()==0){   //当前无草稿
                            rightTx.setVisibility(View.GONE);
                        }
                        drafts=drawfBean.getData().getData();
                        // The adapter is built once, on the first non-empty first page; later
                        // replies reuse it through updateData with "no", which leaves edit mode.
                        if (adapter==null){
                            adapter=new OrderDrawfAdapter(this,drafts,"no");
                            listView.setAdapter(adapter);
                        }else {
                            adapter.updateData(drafts,"no");
                            adapter.notifyDataSetChanged();
                        }
                    }
                }else {
                    // For a next page, an empty reply ends loading and marks that no more data is
                    // left; otherwise the new items are appended to drafts.
                    if (drawfBean.getData().getData()==null||drawfBean.getData().getData().isEmpty()){
                        finishLoading(false);
                    }else {
                        drafts.addAll(drawfBean.getData().getData());
                        adapter.updateData(drafts,"no");
                        adapter.notifyDataSetChanged();
                    }
                }
            }else {
                refreshList.onPullDownRefreshComplete();
                refreshList.onPullUpRefreshComplete();
                ToastUtil.toastLongMessage("获取草稿失败");
            }
        }else if (who.equals("deleteHttp")){    //删除草稿
            loadingDialog.hideLoading();
            BaseBean baseBean=JsonUtils.fromJson(result,BaseBean.class);
            // On success it clears the selection, resets the header to "编辑", hides the bottom bar
            // and reloads the first page.
            if (baseBean!=null&&baseBean.getCode().equals("1")){
                adapter.selectedIds.clear();
                rightTx.setText("编辑");
                bottomLayout.setVisibility(View.GONE);
                loadDrafts();
            }else {
                ToastUtil.toastLongMessage("删除订单失败");
            }
        }
    }

    /**
     * 完成刷新
     */
    private void finishLoading(final boolean hasMoreData) {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
        refreshList.setHasMoreData(hasMoreData);
    }

    /**
     * "all" checks the select-all icon and any other value unchecks it. Only the flag and the icon
     * change; drafts and selectedIds are left as they are.
     */
    public void setSelectState(String state){
        if (state.equals("all")){
            selectState="yes";
            selectImg.setImageResource(R.drawable.xuanzhong);
        }else {
            selectState="no";
            selectImg.setImageResource(R.drawable.weixuanzhong);
        }
    }

    @Override
    protected void onDestroy() {
        // Calls cancel on each request and nulls the fields, which makes the pull listener's null
        // checks skip them. It then hides the loading dialog.
        super.onDestroy();
        if (deletePresenter!=null){
            deletePresenter.cancel();
            deletePresenter=null;
        }
        if (drawfPresenter!=null){
            drawfPresenter.cancel();
            drawfPresenter=null;
        }
        if (loadingDialog!=null){
            loadingDialog.hideLoading();
            loadingDialog=null;
        }
    }



}
