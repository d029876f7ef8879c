/*
 * Shows a paged list of houses to open or pick, marking as selected the house passed in the
 * "houseId" extra. loadHouses starts at the first page with fixed filters and sets isRefreshing. A
 * pull-up loads the next page with isRefreshing cleared, and onResult then either replaces houses
 * or appends to it. A page with fewer than ten rows ends paging. The confirm button posts the
 * chosen house object on EventBus and closes, with no activity result. A HouseEventBean of type
 * "chaungjianzhuzhai" reloads the first page.
 */
package com.ralveza.caiwoapp.housechange.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.app.bean.HouseEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.activity.ChangeDetailActivity;
import com.ralveza.caiwoapp.housechange.activity.CreateChangeActivity;
import com.ralveza.caiwoapp.housechange.request.HouseIndexRequest;
import com.ralveza.caiwoapp.housechange.order.adapter.SelectHouseAdapter;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择房源界面
 */
public class SelectChangeFangYuanActivity extends BaseActivity implements
        View.OnClickListener, ResponseListener {

    private TextView titleText;

    private TextView addButton;
    private ImageView backImage;


    private PullToRefreshListView refreshList;
    private LoadingDialog loadingDialog;

    private ListView listView;


    private TextView addHouseButton;

    /**
     * The unid of the house chosen earlier. Each row's unid is compared with it as a string to
     * mark that row selected.
     */
    public String houseId = "";

    private TextView emptyText;

    /**
     * True for first-page loads and false for next-page loads. onResult uses it to decide whether
     * rows replace or extend houses. showEmpty uses it to decide whether the empty view appears.
     */
    private boolean isRefreshing;

    private SelectHouseAdapter houseAdapter;
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houses = new ArrayList<>();
    /**
     * confirmHouse reads this row index, but nothing in this class writes it. It needs to point at
     * the row whose unid is in the adapter's selectedUnid.
     */
    public int selectedIndex;

    private HouseIndexRequest houseListRequest;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_select_maimaifanyuan);

        EventBus.getDefault().register(this);

        addButton = (TextView) findViewById(R.id.tianjia_fangan_xiezilou);
        addButton.setOnClickListener(this);

        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("房源");


        loadingDialog = new LoadingDialog(this);

        initData();
    }

    public void initData() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        loadingDialog = new LoadingDialog(this);

        readHouseId();

        initViews();

        loadingDialog.showLoading();
        loadHouses();
    }

    public void readHouseId() {

        if (getIntent() != null && getIntent().getExtras() != null) {

            // Reads "houseId" whenever extras exist, replacing the "" default with the extra's
            // value.
            houseId = getIntent().getExtras().getString("houseId");
        }
    }


    public void loadHouses() {
        // Set before the request so the reply, which arrives later in onResult, is treated as a
        // fresh first page.
        isRefreshing = true;
        if (houseListRequest == null) {
            houseListRequest = new HouseIndexRequest(this, "xueTangGongHaiHttp2");
        }

        // Status "1", with every other filter empty, so each load sends the same fixed query.
        houseListRequest.setStatus("1");
        houseListRequest.setMixPrice("");
        houseListRequest.setMaxPrice("");
        houseListRequest.setOrder("");
        houseListRequest.setArea("");
        houseListRequest.setFyArea("");
        houseListRequest.setRoom("");
        houseListRequest.setToward("");
        houseListRequest.setLabel("");


        // Restarts paging. onPullUpToRefresh calls loadNextPage on this same object, which exists
        // because initData calls loadHouses first.
        houseListRequest.loadFirstPage();
    }

    public void initViews() {

        addHouseButton = (TextView) findViewById(R.id.house_shangchuanchanpin);
        addHouseButton.setOnClickListener(this);

        refreshList = (PullToRefreshListView) findViewById(R.id.actiivty_school_seas_listview);
        refreshList.setPullLoadEnabled(false);
        // More rows load by scrolling to the end rather than by a pull gesture. finishLoading's
        // setHasMoreData flag controls whether this continues.
        refreshList.setScrollLoadEnabled(true);
        listView = refreshList.getRefreshableView();
        listView.setDividerHeight(0);

        initItemClick();
        emptyText = (TextView) findViewById(R.id.message_kong_textview);

        initRefresh();
    }

    public void initRefresh() {

        refreshList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                        // 刷新时
                        isRefreshing = true;
                        loadHouses();
                        // Completes the gesture right away; the rows arrive later through
                        // onResult.
                        refreshList.onPullDownRefreshComplete();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                        // 加载更多时
                        isRefreshing = false;
                        houseListRequest.loadNextPage();
                    }
                });
    }

    public void initItemClick() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(SelectChangeFangYuanActivity.this)) {

                    // This local houseId hides the field, so the tapped row's unid is sent, not
                    // the preselected one. Longitude goes under the key "lot".
                    String houseId = String.valueOf(houses.get(position).getUnid());
                    Intent intent = new Intent(SelectChangeFangYuanActivity.this, ChangeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("houseId", houseId);
                    bundle.putString("lat", houses.get(position).getLat());
                    bundle.putString("lot", houses.get(position).getLng());

                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    ToastUtil.toastLongMessage("网络连接异常");
                }
            }
        });
    }

    // 接收服务器数据返回到此处
    @Override
    public void onResult(String result, String tag) {

        if (tag.equals("xueTangGongHaiHttp2")) {
            loadingDialog.hideLoading();

            HouseChangeZhuZhaiListBean bean = JsonUtils.fromJson(result, HouseChangeZhuZhaiListBean.class);
            if (bean != null) {
                if (bean.getCode().equals("1")) {
                    if (bean.getData() != null) {

                        // A non-empty page is shown. An empty page goes to showEmpty like a failed
                        // response.
                        if (bean.getData() != null && !bean.getData().getData().isEmpty()) {
                            listView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                            refreshList.setVisibility(View.VISIBLE);

                            // Fewer than ten rows marks the last page. For example, 7 rows set
                            // hasMoreData to false, while 10 rows leave loading on.
                            if (bean.getData().getData().size() < 10) {
                                finishLoading(false);
                            } else {
                                finishLoading(true);
                            }

                            if (isRefreshing) {
                                // The response list itself becomes houses. Later next-page appends
                                // go into that list, which the adapter also receives.
                                houses = bean.getData().getData();
                                for (int i = 0; i < houses.size(); i++) {
                                    if (houseId.equals(String.valueOf(houses.get(i).getUnid()))) {
                                        houses.get(i).setSelect("yes");
                                    }
                                }
                                if (houseAdapter == null) {
                                    houseAdapter = new SelectHouseAdapter(this, houses);
                                    listView.setAdapter(houseAdapter);
                                } else {
                                    houseAdapter.setHouses(houses);
                                    houseAdapter.notifyDataSetChanged();
                                }
                            } else {
                                houses.addAll(bean.getData().getData());
                                // Marks again over the whole list after appending. Rows already
                                // marked stay "yes".
                                for (int i = 0; i < houses.size(); i++) {
                                    if (houseId.equals(String.valueOf(houses.get(i).getUnid()))) {
                                        houses.get(i).setSelect("yes");
                                    }
                                }
                                if (houseAdapter == null) {
                                    houseAdapter = new SelectHouseAdapter(this, houses);
                                    listView.setAdapter(houseAdapter);
                                } else {
                                    houseAdapter.setHouses(houses);
                                    houseAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showEmpty();
                        }
                    } else {
                        showEmpty();
                    }
                } else {
                    showEmpty();
                }
            } else {
                showEmpty();
            }
        }
        loadingDialog.hideLoading();
    }

    public void showEmpty() {
        // On a first-page load this hides the list and shows the empty text. On a next-page load
        // the existing rows stay and only loading stops.
        if (isRefreshing) {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshList.setVisibility(View.GONE);
            finishLoading(false);
        } else {
            finishLoading(false);
        }
    }

    /**
     * Ends both pull states, then sets whether more pages may be requested.
     */
    private void finishLoading(boolean hasMoreData) {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
        refreshList.setHasMoreData(hasMoreData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.view_header_back_Img:
                finish();
                break;

            case R.id.tianjia_fangan_xiezilou:
                confirmHouse();
                break;

            case R.id.house_shangchuanchanpin:

                startActivity(new Intent(this, CreateChangeActivity.class));
                break;

            default:
                break;
        }
    }

    public void confirmHouse() {

        if (houseAdapter != null) {

            // Reads the selection from the adapter's selectedUnid; an empty value shows a toast.
            // With no adapter yet, because no rows have loaded, nothing happens.
            if (! TextUtils.isEmpty(houseAdapter.selectedUnid)) {
                HouseChangeZhuZhaiListBean.DataBeanX.DataBean bean = houses.get(selectedIndex);
                //房源选完之后发送消息
                EventBus.getDefault().post(bean);
                finish();
            } else {
                ToastUtil.toastLongMessage("请选择房源");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 新增房源通知此界面刷新
     */
    @Subscribe
    public void onEventMainThread(HouseEventBean listBean) {

        if (listBean != null && listBean.getType() != null) {

            String action = listBean.getType();

            // Reloads the first page. The dialog shown here is hidden when the reply reaches
            // onResult.
            if (action.equals("chaungjianzhuzhai")) {
                loadingDialog.showLoading();
                loadHouses();
            }
        }
    }
}
