/*
 * Shows a paged, pull-to-refresh list of rental listings, lets the user open a listing's detail or
 * pick one, and sends the picked entry to the rest of the app over EventBus before closing.
 * onCreate registers with EventBus and calls initData, which wires the list and fires
 * requestHouseList; every page comes back through onResult. The refreshing flag, set before each
 * request, tells onResult whether to replace houseList or append to it. A HouseEventBean of type
 * "chaungjianshangpu" reloads the list from the first page, and onDestroy unregisters from
 * EventBus.
 */
package com.ralveza.caiwoapp.housezulin.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.app.bean.HouseEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housezulin.activity.CreateZuLinActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.adapter.HouseChangeListAdapter;
import com.ralveza.caiwoapp.housezulin.request.HouseIndexRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectZuLinFangYuanActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImg;
    private TextView titleText;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private HouseIndexRequest httpRequest;
    /**
     * True when the pending response is a first page, so onResult replaces the list; false when it
     * is a following page, so onResult appends.
     */
    private boolean refreshing;
    private TextView emptyView;
    private HouseChangeListAdapter adapter;
    public String displayMode = "show";
    /**
     * Unids, as strings, of listings to show as already chosen; onResult checks each loaded row
     * against this list.
     */
    public List<String> selectedIds = new ArrayList<>();
    private TextView uploadButton;
    private LoadingDialog loadingDialog;
    /**
     * Backing list shared with the adapter; item clicks and submitSelection index into it by list
     * position.
     */
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houseList = new ArrayList<>();
    /**
     * Index into houseList that submitSelection reads; it is public and is not assigned anywhere
     * in this class.
     */
    public int selectedPosition;
    private TextView addButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the subscriber below needs this to
        // receive HouseEventBean posts.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_select_maimaifanyuan);
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("房源");
        addButton = (TextView) findViewById(R.id.tianjia_fangan_xiezilou);
        addButton.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        initData();
    }

    public void initData() {
        initViews();

        // The dialog stays up until onResult hides it.
        loadingDialog.showLoading();
        requestHouseList();
    }

    /**
     * Always starts from the first page with every filter cleared. The request object is reused so
     * loadNextPage continues the same query, and its tag must match the one checked in onResult.
     */
    public void requestHouseList() {
        refreshing = true;
        if (httpRequest == null) {
            httpRequest = new HouseIndexRequest(this, "xueTangGongHaiHttp2");
        }
        httpRequest.setStatus("1");
        httpRequest.setPriceRentPerMonthMix("");
        httpRequest.setPriceRentPerMonthMax("");
        httpRequest.setOrder("");
        httpRequest.setArea("");
        httpRequest.setFyArea("");
        httpRequest.setLabel("");
        httpRequest.setZhuangxiu("");
        httpRequest.setType("");
        httpRequest.loadFirstPage();
    }

    public void initViews() {
        uploadButton = findViewById(R.id.house_shangchuanchanpin);
        uploadButton.setOnClickListener(this);
        refreshListView = findViewById(R.id.actiivty_school_seas_listview);
        // Loading on scroll is turned on, so onPullUpToRefresh is reached by scrolling to the end
        // rather than by dragging up.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);

        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);

        setItemClickListener();

        emptyView = findViewById(R.id.message_kong_textview);
        setRefreshListener();
    }

    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                requestHouseList();
                // The pull-down header closes at once; the new rows arrive later through onResult.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cleared so onResult appends the next page instead of replacing what is shown.
                refreshing = false;
                httpRequest.loadNextPage();
            }
        });
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetUtils.hasNetwork(SelectZuLinFangYuanActivity.this)) {
                    // The unid is sent as a string under "houseId", with coordinates under "lat"
                    // and "lot", the same keys ZuLinFangAnDetailActivity uses to open this detail
                    // screen.
                    String unid = String.valueOf(houseList.get(position).getUnid());
                    Intent intent = new Intent(SelectZuLinFangYuanActivity.this, ZuLinDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("houseId", unid);
                    bundle.putString("lat", houseList.get(position).getLat());
                    bundle.putString("lot", houseList.get(position).getLng());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }

            }
        });
    }

    @Override
    public void onResult(String result, String requestTag) {
        // The tag has to match the one given to HouseIndexRequest in requestHouseList, or the
        // response is ignored.
        if (requestTag.equals("xueTangGongHaiHttp2")) {
            loadingDialog.hideLoading();
            HouseChangeZhuZhaiListBean dataList = JsonUtils.fromJson(result, HouseChangeZhuZhaiListBean.class);
            if (dataList != null && dataList.getCode().equals("1")) {
                if (dataList.getData() != null) {
                    if (dataList.getData() != null && !dataList.getData().getData().isEmpty()) {
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.VISIBLE);
                        // Fewer than 10 rows is taken as the last page: 7 rows sets hasMoreData to
                        // false and stops scroll loading, while exactly 10 keeps it on.
                        if (dataList.getData().getData().size() < 10) {
                            finishLoading(false);
                        } else {
                            finishLoading(true);
                        }
                            if (refreshing) {
                                houseList = dataList.getData().getData();
                                // mark houses that were already selected
                                for (int i = 0; i < houseList.size(); i++) {
                                    if (selectedIds.contains(String.valueOf(houseList.get(i).getUnid()))) {
                                        houseList.get(i).setSelect("yes");
                                    }
                                }
                                if (adapter == null) {
                                    adapter = new HouseChangeListAdapter(this, houseList);
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.setDataList(houseList);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // After appending, the loop below checks the whole list again, not
                                // only the new rows.
                                houseList.addAll(dataList.getData().getData());
                                for (int i = 0; i < houseList.size(); i++) {
                                    if (selectedIds.contains(String.valueOf(houseList.get(i).getUnid()))) {
                                        houseList.get(i).setSelect("yes");
                                    }
                                }
                                if (adapter == null) {
                                    adapter = new HouseChangeListAdapter(this, houseList);
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.setDataList(houseList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                    } else {
                        showEmptyState();
                    }
                } else {
                    showEmptyState();
                }
            } else {
                showEmptyState();
            }
        } else if (requestTag.equals("house_setFangAnToOrderHttp")){
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null) {
                if (baseBean.getCode().equals("1")) {
                    setResult(MyApplication.designWidth);
                    finish();
                } else {
                    ToastUtil.toastLongMessage("方案选择失败，请重新操作");
                }
            } else {
                finish();
            }
        }

        // Reached for every tag, so the dialog is hidden even when the first branch is skipped.
        loadingDialog.hideLoading();
    }

    /**
     * On a first-page load the list is swapped for the empty message; on a later page only the
     * footer is stopped, so rows already shown stay visible.
     */
    public void showEmptyState() {
        if (refreshing) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
            finishLoading(false);
        } else {
            finishLoading(false);
        }
    }

    /**
     * Closes both the header and the footer, then sets whether scroll loading may ask for another
     * page.
     */
    private void finishLoading(boolean hasMoreData) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMoreData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.house_shangchuanchanpin:
                Intent intent = new Intent(this, CreateZuLinActivity.class);
                startActivity(intent);
                break;
            case R.id.tianjia_fangan_xiezilou:
                submitSelection();
                break;
        }
    }

    /**
     * A selection counts only when the adapter's selectedId is non-empty; if the adapter was never
     * built because no page has loaded, the tap does nothing.
     */
    public void submitSelection() {
        if (adapter != null) {
            if (!TextUtils.isEmpty(adapter.selectedId)) {
                HouseChangeZhuZhaiListBean.DataBeanX.DataBean houseBean = houseList.get(selectedPosition);
                // Posts the listing object itself, so any subscriber gets the same bean held in
                // houseList.
                EventBus.getDefault().post(houseBean);
                finish();
            } else {
                ToastUtil.toastShortMessage("请选择房源");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEventMainThread(HouseEventBean eventBean) {
        if (eventBean != null) {
            if (eventBean.getType() != null) {
                // Only this type triggers a reload; the dialog is shown again because
                // requestHouseList does not show it.
                if (eventBean.getType().equals("chaungjianshangpu")) {
                    loadingDialog.showLoading();
                    requestHouseList();
                }
            }
        }
    }
}
