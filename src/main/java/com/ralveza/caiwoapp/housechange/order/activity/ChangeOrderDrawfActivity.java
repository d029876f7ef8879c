/*
 * Lists order drafts with pull-to-refresh paging, an edit mode for picking several drafts, and
 * deletion of the picked drafts. An OrderDraftsRequest tagged "orderDrawfData" loads pages, and
 * the isRefreshing flag decides whether a reply replaces drawfItems or is appended to it. The edit
 * button, the select-all image and the delete button share adapter.selectedIds, the per-item
 * is_select value and selectState. Deletion joins the selected ids into one string and sends an
 * OrderDraftsDeleteRequest tagged "deleteHttp". On success the first page is reloaded. onDestroy
 * cancels both requests.
 */
package com.ralveza.caiwoapp.housechange.order.activity;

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
import com.ralveza.caiwoapp.housechange.order.adapter.DraftOrderAdapter;
import com.ralveza.caiwoapp.order.request.OrderDraftsDeleteRequest;
import com.ralveza.caiwoapp.order.request.OrderDraftsRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单草稿箱
 */
public class ChangeOrderDrawfActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backButton;
    //header_title
    private TextView headerTitleText;
    private PullToRefreshListView refreshList;
    private ListView listView;
    private OrderDraftsRequest drawfRequest;
    /**
     * True means the next list reply is a first page that replaces drawfItems; false means the
     * reply is a later page to append.
     */
    private boolean isRefreshing;
    private LinearLayout emptyLayout;
    /**
     * The most recent parsed list reply.
     */
    private OrderDrawfBean drawfBean;
    private LoadingDialog loadingDialog;
    private TextView editButton;
    private ImageView secondRightButton;
    /**
     * Set to "yes" while select-all is on and "no" otherwise. It is changed by the select-all
     * image, by updateSelectIcon and by the edit toggle.
     */
    private String selectState = "no";
    private RelativeLayout bottomLayout;
    private ImageView selectAllImg;
    private TextView deleteButton;
    /**
     * The drafts on screen. A first page replaces this list with the bean's own list, and later
     * pages are appended to it. Each item's is_select holds "select" or "unselect".
     */
    private List<OrderDrawfBean.DataBeanX.DataBean> drawfItems = new ArrayList<>();
    private DraftOrderAdapter adapter;
    private OrderDraftsDeleteRequest deleteRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_order_drawf);
        // The dialog must exist before requestDrawfList, which shows it right away.
        loadingDialog = new LoadingDialog(this);
        initViews();
        requestDrawfList();
        // The listener is attached after the first request object exists. Its null checks cover
        // the time after onDestroy has cleared that object.
        initRefreshListener();
    }

    public void initRefreshListener() {
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down reloads page one in replace mode; pulling up asks for the next page
                // in append mode.
                isRefreshing = true;
                if (drawfRequest != null) {
                    drawfRequest.loadFirstPage();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = false;
                if (drawfRequest != null) {
                    drawfRequest.loadNextPage();
                }
            }
        });
    }

    public void initViews() {
        emptyLayout = this.findViewById(R.id.activity_order_drawf_list_kong);
        backButton = this.findViewById(R.id.view_header_back_Img);
        //header_title
        headerTitleText = this.findViewById(R.id.view_header_title_Tx);
        headerTitleText.setText("草稿箱");
        backButton.setOnClickListener(this);
        refreshList = this.findViewById(R.id.activity_order_drawf_list);
        listView = refreshList.getRefreshableView();
        refreshList.setPullLoadEnabled(false);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        editButton = this.findViewById(R.id.view_header_rightTx);
        editButton.setText("编辑");
        secondRightButton = this.findViewById(R.id.view_header_right_two_Img);
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(this);
        bottomLayout = this.findViewById(R.id.activity_orderdrawf_layout2);
        selectAllImg = this.findViewById(R.id.activivty_orderdrawf_select_img);
        deleteButton = this.findViewById(R.id.orderdrawf_list_shanchu);
        selectAllImg.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Sets replace mode, then loads page one of section "3" with the reused request. The list also
     * reloads this way after a successful delete.
     */
    public void requestDrawfList() {
        loadingDialog.showLoading();
        isRefreshing = true;
        if (drawfRequest == null) {
            drawfRequest = new OrderDraftsRequest(this, "orderDrawfData");
        }
        drawfRequest.setSectionId("3");
        drawfRequest.loadFirstPage();
    }

    /**
     * Takes the comma-separated ids built by deleteSelected; the reply arrives in onResult under
     * "deleteHttp".
     */
    public void deleteOrders(String ids) {
        loadingDialog.showLoading();
        if (deleteRequest == null) {
            deleteRequest = new OrderDraftsDeleteRequest(this, "deleteHttp");
        }
        deleteRequest.setIds(ids);
        deleteRequest.execute();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Works like the header back button: the shared flag MyApplication.shareImageCache changes
        // from "qucaogao" to "congcaogaohuilai" before finish(), and the key event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (MyApplication.shareImageCache.equals("qucaogao")) {
                MyApplication.shareImageCache = "congcaogaohuilai";
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击全选
            case R.id.activivty_orderdrawf_select_img:
                // Toggles select-all. Turning it off clears the ids and unmarks every item.
                // Turning it on stores each item's id as a String, so ids 12 and 15 give ["12",
                // "15"], and marks every item "select".
                if (selectState.equals("yes")) {
                    adapter.selectedIds.clear();
                    selectState = "no";
                    for (int i = 0; i < drawfItems.size(); i++) {
                        drawfItems.get(i).setIs_select("unselect");
                    }
                    selectAllImg.setImageResource(R.drawable.weixuanzhong);
                } else {
                    selectState = "yes";
                    adapter.selectedIds.clear();
                    for (int i = 0; i < drawfItems.size(); i++) {
                        adapter.selectedIds.add(drawfItems.get(i).getId() + "");
                    }
                    for (int i = 0; i < drawfItems.size(); i++) {
                        drawfItems.get(i).setIs_select("select");
                    }
                    selectAllImg.setImageResource(R.drawable.xuanzhong);
                }
                // Passes "yes", the same mode value that entering edit mode uses.
                adapter.updateItems(drawfItems, "yes");
                adapter.notifyDataSetChanged();
                break;
            //删除按钮
            case R.id.orderdrawf_list_shanchu:
                // A confirmation appears only when at least one id is selected; otherwise a toast
                // asks for a selection.
                if (adapter != null) {
                    if (adapter.selectedIds != null && !adapter.selectedIds.isEmpty()) {
                        showDeleteConfirm();
                    } else {
                        ToastUtil.toastLongMessage("请选择产品");
                    }
                }
                break;
            //返回按钮
            case R.id.view_header_back_Img:
                if (MyApplication.shareImageCache.equals("qucaogao")) {
                    MyApplication.shareImageCache = "congcaogaohuilai";
                }
                finish();
                break;
            //编辑
            case R.id.view_header_rightTx:
                // No adapter exists until a non-empty first page has loaded, so the edit button
                // does nothing before that.
                if (adapter == null) {
                    break;
                }
                // The button text holds the edit state: "编辑" means not editing. Both branches
                // clear the selection, reset select-all and unmark every item. Entering edit mode
                // shows the bottom bar and passes "yes"; leaving it hides the bar and passes "no".
                if (editButton.getText().toString().equals("编辑")) {
                    editButton.setText("取消");
                    adapter.selectedIds.clear();
                    if (selectState.equals("yes")) {
                        selectState = "no";
                        selectAllImg.setImageResource(R.drawable.weixuanzhong);
                    }
                    for (int i = 0; i < drawfItems.size(); i++) {
                        drawfItems.get(i).setIs_select("unselect");
                    }
                    adapter.updateItems(drawfItems, "yes");
                    adapter.notifyDataSetChanged();
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    editButton.setText("编辑");
                    bottomLayout.setVisibility(View.GONE);
                    adapter.selectedIds.clear();
                    if (selectState.equals("yes")) {
                        selectState = "no";
                        selectAllImg.setImageResource(R.drawable.weixuanzhong);
                    }
                    for (int i = 0; i < drawfItems.size(); i++) {
                        drawfItems.get(i).setIs_select("unselect");
                    }
                    adapter.updateItems(drawfItems, "no");
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * The dialog can be dismissed with back or an outside touch; only its confirm action calls
     * deleteSelected.
     */
    private void showDeleteConfirm() {
        OperatorDialog dialog = new OperatorDialog(this, false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleText("删除提示");
        dialog.setContentText("确定要删除选中的订单吗?");
        dialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelected();
            }
        });
        dialog.showFixedSize(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Joins the selected ids with commas, so "12", "15" and "20" become "12,15,20", and sends them
     * in one request.
     */
    public void deleteSelected() {
        if (adapter != null && !adapter.selectedIds.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < adapter.selectedIds.size(); i++) {
                // The last id gets no trailing comma.
                if (i == adapter.selectedIds.size() - 1) {
                    sb.append(adapter.selectedIds.get(i));
                } else {
                    sb.append(adapter.selectedIds.get(i) + ",");
                }
            }
            deleteOrders(sb.toString());
        } else {
            ToastUtil.toastLongMessage("请选择要删除的订单");
        }

    }

    @Override
    public void onResult(String result, String type) {
        // For list replies, the dialog is hidden first. A code of "1" then either replaces the
        // list or appends to it, depending on isRefreshing.
        if (type.equals("orderDrawfData")) {
            loadingDialog.hideLoading();
            drawfBean = JsonUtils.fromJson(result, OrderDrawfBean.class);
            if (drawfBean.getCode().equals("1")) {
                if (isRefreshing) {
                    // An empty first page shows the empty layout, hides the list and the edit
                    // button, clears the items and marks that there is no more data.
                    if (drawfBean.getData().getData() == null || drawfBean.getData().getData().isEmpty()) {
                        setListState(false);
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        refreshList.setVisibility(View.GONE);
                        drawfItems.clear();
                        if (adapter != null) {
                            adapter.updateItems(drawfItems, "no");
                            adapter.notifyDataSetChanged();
                        }
                        editButton.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        refreshList.setVisibility(View.VISIBLE);
                        // More data is assumed only when this page has more than 10 items. The
                        // edit button is made visible only in that case; otherwise it keeps its
                        // current visibility.
                        if (drawfBean.getData().getData().size() > 10) {
                            editButton.setVisibility(View.VISIBLE);
                            setListState(true);
                        } else {
                            setListState(false);
                        }
                        if (drawfBean.getData().getData().size() == 0) {
                            editButton.setVisibility(View.GONE);
                        }
                        // The items now refer to the bean's list, so later pages are appended to
                        // that same list.
                        drawfItems = drawfBean.getData().getData();
                        if (adapter == null) {
                            adapter = new DraftOrderAdapter(this, drawfItems, "no");
                            listView.setAdapter(adapter);
                        } else {
                            adapter.updateItems(drawfItems, "no");
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // In append mode, an empty page ends paging. A non-empty page is added to the
                    // end, which relies on the adapter made when the first page loaded.
                    if (drawfBean.getData().getData() == null || drawfBean.getData().getData().isEmpty()) {
                        setListState(false);
                    } else {
                        drawfItems.addAll(drawfBean.getData().getData());
                        adapter.updateItems(drawfItems, "no");
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // On a failed code, both refresh indicators stop but the more-data flag stays as
                // it was.
                refreshList.onPullDownRefreshComplete();
                refreshList.onPullUpRefreshComplete();
                ToastUtil.toastLongMessage("获取草稿失败");
            }
        } else if (type.equals("deleteHttp")) {
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            // After a successful delete, the selection is cleared, edit mode ends and page one
            // reloads in replace mode.
            if (baseBean != null && baseBean.getCode().equals("1")) {
                adapter.selectedIds.clear();
                editButton.setText("编辑");
                bottomLayout.setVisibility(View.GONE);
                requestDrawfList();
            } else {
                ToastUtil.toastShortMessage("删除订单失败");
            }
        }
    }

    /**
     * Stops both pull indicators and sets whether pulling up may load another page.
     */
    private void setListState(boolean state) {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
        refreshList.setHasMoreData(state);
    }

    /**
     * Keeps the select-all image in step with selectState: "all" turns it on, and any other value
     * turns it off.
     */
    public void updateSelectIcon(String selectStatus) {
        if (selectStatus.equals("all")) {
            selectState = "yes";
            selectAllImg.setImageResource(R.drawable.xuanzhong);
        } else {
            selectState = "no";
            selectAllImg.setImageResource(R.drawable.weixuanzhong);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels and clears both requests, so the refresh listener's null checks skip them
        // afterwards, then hides and drops the dialog.
        if (deleteRequest != null) {
            deleteRequest.cancel();
            deleteRequest = null;
        }
        if (drawfRequest != null) {
            drawfRequest.cancel();
            drawfRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
