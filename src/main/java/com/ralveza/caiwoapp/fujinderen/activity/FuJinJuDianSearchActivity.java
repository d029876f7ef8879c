/*
 * Searches nearby meetup points by keyword and lists the results. The keyboard's search action
 * stores the typed keyword and sends a LandNearbyRequest with the app-wide stored coordinates, and
 * pulling down sends the same request again. onResult switches between the list and the empty
 * view. isRefresh decides whether a response replaces nearbyList or is appended to it, and tapping
 * a row opens TongHangJuHuiActivity with that row's unid.
 */
package com.ralveza.caiwoapp.fujinderen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FuJinDeRenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.nearby.LandNearbyRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.adapter.NearbyMeetupAdapter;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FuJinJuDianSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private EditText searchEdit;
    private ListView resultListView;
    private LandNearbyRequest nearbyRequest;
    private LoadingDialog loadingDialog;
    private NearbyMeetupAdapter resultAdapter;
    private FuJinDeRenBean responseBean;
    private TextView emptyView;
    private PullToRefreshListView refreshListView;
    private ImageView searchButton;
    /**
     * True makes the next response replace the list; false makes it append. Only the pull
     * listeners change it.
     */
    public boolean isRefresh = true;
    /**
     * Empty until the first search action, so a pull-down before that sends an empty keyword.
     */
    private String keyword = "";
    private List<FuJinDeRenBean.DataBean.YuehuiListBean> nearbyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fujinderen_di_search);
        this.searchEdit = (EditText) findViewById(R.id.activity_order_search_ed);
        this.searchButton = (ImageView) findViewById(R.id.activity_order_search_img);
        this.searchButton.setOnClickListener(this);
        this.refreshListView = (PullToRefreshListView) findViewById(R.id.activity_order_pulllistview);
        this.resultListView = this.refreshListView.getRefreshableView();
        this.loadingDialog = new LoadingDialog(getApplicationContext());
        // With pull-up and scroll loading both off, only a pull-down or the keyboard search action
        // sends a request.
        this.refreshListView.setPullLoadEnabled(false);
        this.refreshListView.setScrollLoadEnabled(false);
        this.resultListView.setDivider(null);
        this.resultListView.setDividerHeight(0);
        this.emptyView = (TextView) findViewById(R.id.order_empty);
        this.emptyView.setText("暂无相关内容");
        initRefresh();
        initSearchEditor();
        initItemClick();
    }

    /**
     * Searches around the current stored coordinates using the last submitted keyword. The tag
     * "orderList" routes the response to onResult.
     */
    public void requestSearch() {
        // Created once and reused across searches, so each call sends the latest coordinates and
        // keyword.
        if (this.nearbyRequest == null) {
            this.nearbyRequest = new LandNearbyRequest(this, "orderList");
        }
        this.nearbyRequest.setLat(MyApplication.latitude);
        this.nearbyRequest.setLng(MyApplication.longitude);
        this.nearbyRequest.setKeywords(this.keyword);
        this.nearbyRequest.execute();
    }

    public void initRefresh() {
        this.refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                FuJinJuDianSearchActivity.this.isRefresh = true;
                FuJinJuDianSearchActivity.this.requestSearch();
                // The pull-down indicator closes right after the request is sent, not when the
                // reply arrives; finishLoading closes it again later.
                FuJinJuDianSearchActivity.this.refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only flips the flag; no request is sent from here.
                FuJinJuDianSearchActivity.this.isRefresh = false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The search image closes the screen; searching itself runs from the keyboard action.
        if (view.getId() == R.id.activity_order_search_img) {
            finish();
        }
    }

    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("orderList")) {
            // Hidden here only for this tag; the keyboard search path is what showed it.
            this.loadingDialog.hideLoading();
            Log.e("aaa", "搜索附近据点==" + result);
            this.responseBean = JsonUtils.fromJson(result, FuJinDeRenBean.class);
            // A null bean or a code other than "1" shows the empty view on a refresh. Otherwise it
            // just ends loading with no more data.
            if (this.responseBean == null || !this.responseBean.getCode().equals("1")) {
                if (this.isRefresh) {
                    this.emptyView.setVisibility(View.VISIBLE);
                    this.refreshListView.setVisibility(View.GONE);
                    this.resultListView.setVisibility(View.GONE);
                    return;
                }
                finishLoading(false);
                return;
            }
            // Fewer than 10 items, or no list, marks no more data. For example, 7 items give
            // setHasMoreData(false), and 10 give true.
            if (this.responseBean.getData().getYuehui_list() == null || this.responseBean.getData().getYuehui_list().size() < 10) {
                finishLoading(false);
            } else {
                finishLoading(true);
            }
            if (!this.isRefresh) {
                // The append path uses resultAdapter, which exists only after a refresh response
                // has created it.
                this.nearbyList.addAll(this.responseBean.getData().getYuehui_list());
                this.resultAdapter.setMeetups(this.nearbyList);
                this.resultAdapter.notifyDataSetChanged();
            } else if (this.responseBean.getData().getYuehui_list() == null || this.responseBean.getData().getYuehui_list().isEmpty()) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.refreshListView.setVisibility(View.GONE);
                this.resultListView.setVisibility(View.GONE);
            } else {
                this.emptyView.setVisibility(View.GONE);
                this.resultListView.setVisibility(View.VISIBLE);
                this.refreshListView.setVisibility(View.VISIBLE);
                // Replaces nearbyList with the response list. The first time, an adapter is
                // created and bound, and the method returns.
                this.nearbyList = this.responseBean.getData().getYuehui_list();
                if (this.resultAdapter == null) {
                    this.resultAdapter = new NearbyMeetupAdapter(this.nearbyList);
                    this.resultListView.setAdapter(this.resultAdapter);
                    return;
                }
                this.resultAdapter.setMeetups(this.nearbyList);
                this.resultAdapter.notifyDataSetChanged();
            }
        }
    }

    public void initItemClick() {
        this.resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen opens only when NetUtils.hasNetwork returns true. Otherwise a short toast is
                // shown.
                if (NetUtils.hasNetwork(FuJinJuDianSearchActivity.this.getApplication())) {
                    // position indexes nearbyList directly; the unid is passed as the "id" extra.
                    String unid = String.valueOf(FuJinJuDianSearchActivity.this.nearbyList.get(position).getUnid());
                    Intent detailIntent = new Intent(FuJinJuDianSearchActivity.this, TongHangJuHuiActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", unid);
                    detailIntent.putExtras(bundle);
                    FuJinJuDianSearchActivity.this.startActivity(detailIntent);
                    return;
                }
                ToastUtil.toastShortMessage("网络连接异常");
            }
        });
    }

    public void initSearchEditor() {
        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so the default handling runs.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                ((InputMethodManager) FuJinJuDianSearchActivity.this.searchEdit.getContext().getSystemService("input_method")).hideSoftInputFromWindow(FuJinJuDianSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The loading dialog is shown only on this path; a pull-down sends its request
                // without it.
                FuJinJuDianSearchActivity.this.loadingDialog.showLoading();
                FuJinJuDianSearchActivity.this.keyword = FuJinJuDianSearchActivity.this.searchEdit.getText().toString();
                FuJinJuDianSearchActivity.this.requestSearch();
                return true;
            }
        });
    }

    /**
     * Closes both the pull-down and pull-up indicators and records whether more data may follow.
     */
    private void finishLoading(boolean hasMoreData) {
        this.refreshListView.onPullDownRefreshComplete();
        this.refreshListView.onPullUpRefreshComplete();
        this.refreshListView.setHasMoreData(hasMoreData);
    }
}
