/*
 * Searches house listings by keyword, with a fixed landmark and house type, and shows them in a
 * pull-to-refresh list; tapping a row opens ZuLinDetailActivity. A search starts from the search
 * icon or the keyboard's search action. Each stores the typed text in keyword, shows the loading
 * dialog and calls requestData. requestData reuses one HouseListRequest and reapplies its filters
 * before executing it. Results come back through onResult, which acts only on its own flag, and
 * isRefresh decides whether they replace dataList or are appended to it. Pulling down repeats the
 * first-page request, while onPullUpToRefresh asks the same request object for its next page.
 */
package com.ralveza.caiwoapp.producLlibrary.zulin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;
import com.ralveza.caiwoapp.producLlibrary.zulin.adapter.HouseChangeAdapter;
import com.ralveza.caiwoapp.producLlibrary.zulin.house.HouseListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ZuLinChanPinKuShangPuSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private EditText searchEdit;
    private ImageView backImg;
    private ImageView searchImg;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private TextView emptyView;
    private LoadingDialog loadingDialog;
    private HouseChangeAdapter adapter;
    private HouseListRequest request;
    /**
     * Rows shown by the adapter, and item clicks index into it by list position. After a refresh
     * it is the list object taken from the response itself, and later pages are added to that same
     * object.
     */
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * Last submitted search text. Only the search icon and the keyboard search action update it,
     * so a pull-down repeats the previous search rather than reading the edit box.
     */
    private String keyword = "";
    /**
     * True when the next onResult should replace the list and false when it should append a page.
     * Only onPullUpToRefresh sets it false, and requestData always resets it to true.
     */
    private boolean isRefresh;
    private String userId = "";

    public void initView() {
        backImg = findViewById(R.id.house_header_back_Img_search);
        backImg.setOnClickListener(this);
        searchEdit = findViewById(R.id.housesearch_ed);
        searchEdit.setHint("请输入房源名称");
        setSearchEditorListener();
        searchImg = findViewById(R.id.house_search_img);
        searchImg.setOnClickListener(this);
        emptyView = findViewById(R.id.house_search_kong);
        refreshListView = findViewById(R.id.actiivty_housesearch_listview);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        // The inner ListView gets the adapter and the item-click listener, while the wrapper only
        // drives refresh and load-more.
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        setRefreshListener();
        setItemClickListener();
    }

    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> v) {
                isRefresh = true;
                requestData();
                // Closes the header right away rather than waiting for onResult. finishLoad
                // closes it again once the result arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> v) {
                // onResult and showEmpty read this flag when the page arrives, so it must be set
                // before loadNextPage. request is non-null here only once requestData has run at
                // least once.
                isRefresh = false;
                request.loadNextPage();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, which looks up views with findViewById, and
        // the dialog is created before any listener can show it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_search_layout);
        loadingDialog = new LoadingDialog(this);
        readUserId();
        initView();
    }

    /**
     * Leaves userId as the empty string unless the launching intent carries a non-null user_id
     * extra.
     */
    public void readUserId() {
        if (getIntent() == null
                || getIntent().getExtras() == null
                || getIntent().getExtras().getString("user_id") == null) {
            return;
        }
        userId = getIntent().getExtras().getString("user_id");
    }

    /**
     * Creates the request on first use and reuses it after that, reapplying the fixed filters and
     * the current keyword before each execute. Because isRefresh is reset here, whatever result
     * follows replaces the list rather than appending to it.
     */
    public void requestData() {
        isRefresh = true;
        if (request == null) {
            // This tag must match the flag checked in onResult, which ignores results carrying
            // any other flag.
            request = new HouseListRequest(this, "xueTangGongHaiHttp2");
        }
        request.setLandmark("6");//6: 商铺
        request.setKeywords(keyword);
        request.setFyHouseType("商铺");
        request.execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.house_header_back_Img_search:
                finish();
                break;
            case R.id.house_search_img:
                // The loading dialog is dismissed in onResult only when the result carries this
                // screen's request flag.
                loadingDialog.showLoading();
                keyword = searchEdit.getText().toString();
                requestData();
                break;
        }
    }

    @Override
    public void onResult(String result, String flag) {
        // Results carrying any other flag are ignored entirely, including the hiding of the
        // loading dialog.
        if (flag.equals("xueTangGongHaiHttp2")) {
            loadingDialog.hideLoading();

            HouseChangeZhuZhaiListBean bean = JsonUtils.fromJson(result, HouseChangeZhuZhaiListBean.class);
            // Only code "1" counts as success. A null parse, any other code, null data or an empty
            // row list all go to showEmpty.
            if (bean != null && bean.getCode().equals("1")) {
                if (bean.getData() != null && !bean.getData().getData().isEmpty()) {
                    //存在数据
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.VISIBLE);
                    // Fewer than 10 rows is taken as the last page. For example, 7 rows set
                    // hasMoreData to false, while exactly 10 rows keep load-more enabled.
                    if (bean.getData().getData().size() < 10) {
                        finishLoad(false);
                    } else {
                        finishLoad(true);
                    }

                    // The adapter is created on the first non-empty result. Later results hand it
                    // dataList again through setData and notify it, whether the list was replaced
                    // or extended.
                    if (isRefresh) {
                        dataList = bean.getData().getData();
                        if (adapter == null) {
                            adapter = new HouseChangeAdapter(dataList);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setData(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        dataList.addAll(bean.getData().getData());
                        if (adapter == null) {
                            adapter = new HouseChangeAdapter(dataList);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setData(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    //无数据
                    showEmpty();
                }
            } else {
                //无数据
                showEmpty();
            }
        }
    }

    /**
     * Closes both the pull-down header and the load-more footer, whichever one is active, and
     * records whether more pages may be requested.
     */
    private void finishLoad(boolean flag) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(flag);
    }

    /**
     * An empty first page hides the list and shows the empty view. An empty next page keeps the
     * rows already on screen. In both cases finishLoad(false) stops further loading.
     */
    public void showEmpty() {
        if (isRefresh) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            finishLoad(false);
        } else {
            finishLoad(false);
        }
    }


    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a network the detail screen is not opened, and a short toast is shown
                // instead.
                if (NetUtils.hasNetwork(ZuLinChanPinKuShangPuSearchActivity.this)) {
                    int is_collection = dataList.get(position).getIs_collection();
                    String houseId = String.valueOf(dataList.get(position).getUnid());

                    Intent intent = new Intent(ZuLinChanPinKuShangPuSearchActivity.this, ZuLinDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Contributor extras are added only when is_collection is not -1. houseId and
                    // the coordinates below are sent in every case.
                    if (is_collection != -1) {
                        bundle.putString("from", "chanpinku");
                        bundle.putString("formTypeType", "chanpinkuxiezilou");
                        // An empty is_pay_member string maps isVip to 0; otherwise the string is
                        // parsed to an int.
                        if (!TextUtils.isEmpty(dataList.get(position).getUser_info().getIs_pay_member())) {
                            bundle.putInt("isVip", Integer.parseInt(dataList.get(position).getUser_info().getIs_pay_member()));
                        } else {
                            bundle.putInt("isVip", 0);
                        }
                        bundle.putString("gongxianzheImg", dataList.get(position).getHeaderimg());
                        bundle.putString("gongxianzheName", dataList.get(position).getUser_name());
                        bundle.putString("imId", dataList.get(position).getIm_Identifier());
                        bundle.putString("mobile", dataList.get(position).getMobile());
                    }
                    bundle.putString("houseId", houseId);
                    bundle.putString("lat", dataList.get(position).getLat());
                    bundle.putString("lot", dataList.get(position).getLng());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request in flight and hides the dialog, then drops both references.
        if (request != null) {
            request.cancel();
            request = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    public void setSearchEditorListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search and returns true to consume
                // the event. Other actions return false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchEdit.getText().toString();
                    loadingDialog.showLoading();
                    requestData();
                    return true;
                }
                return false;
            }
        });

    }


}
