/*
 * Searches house listings by keyword, with fixed landmark, house type and status filters, and
 * shows the results in a pull-to-refresh list; tapping a row opens ZuLinDetailActivity. The search
 * icon and the keyboard search action both save the typed text, show the loading dialog and call
 * requestData. requestData reuses a single HouseListRequest. onResult handles only results tagged
 * with that request's flag, and isRefresh decides whether it replaces dataList or adds a page to
 * it. A pull-down reruns the first page, and a pull-up asks the existing request for the next one.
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
import com.ralveza.caiwoapp.producLlibrary.zulin.adapter.HouseChangeSimpleAdapter;
import com.ralveza.caiwoapp.producLlibrary.zulin.house.HouseListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ZuLinChanPinKuXieZiLouSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private EditText searchEdit;
    private ImageView backImg;
    private ImageView searchImg;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private TextView emptyView;
    private LoadingDialog loadingDialog;
    private HouseChangeSimpleAdapter adapter;
    private HouseListRequest request;
    /**
     * Backing list for the adapter, and clicks look up rows in it by position. A refresh swaps in
     * the response's own list object, and next pages are appended to that object.
     */
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * Text of the last submitted search. The edit box is read only on an explicit search, so a
     * pull-down reuses this value.
     */
    private String keyword = "";
    /**
     * Decides whether the next onResult replaces or appends. Only a pull-up sets it false, and
     * every requestData call sets it back to true.
     */
    private boolean isRefresh;
    private String userId = "";
    /**
     * Holds the position of the last row opened with a network present. It stays -1 until then.
     */
    private int selectedPosition = -1;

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
                // Starts the first-page request, then closes the header at once. finishLoad closes
                // it again when the result arrives.
                requestData();
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> v) {
                // Set before loadNextPage so that onResult and showEmpty treat the coming page as
                // an append. request exists here only after requestData has run once.
                isRefresh = false;
                request.loadNextPage();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up in initView, so the layout has to be set first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_search_layout);
        loadingDialog = new LoadingDialog(this);
        readUserId();
        initView();
    }

    /**
     * Keeps userId empty unless the intent extras hold a non-null user_id string.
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
     * Builds the request only once and keeps it. Landmark, house type and status are fixed values
     * resent with every search; only the keywords change. Resetting isRefresh here makes the next
     * result replace the list.
     */
    public void requestData() {
        isRefresh = true;
        if (request == null) {
            // onResult only handles results tagged with this exact flag.
            request = new HouseListRequest(this, "xueTangGongHaiHttp2");
        }
        request.setLandmark("5");
        request.setKeywords(keyword);
        request.setFyHouseType("写字楼");
        request.setStatus("1");
        request.execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.house_header_back_Img_search:
                finish();
                break;
            case R.id.house_search_img:
                // The dialog shown here is dismissed only by an onResult carrying this screen's
                // flag.
                loadingDialog.showLoading();
                keyword = searchEdit.getText().toString();
                requestData();
                break;
        }
    }

    @Override
    public void onResult(String result, String flag) {
        // Any other flag skips this block, so the loading dialog stays up until a matching result
        // arrives.
        if (flag.equals("xueTangGongHaiHttp2")) {
            loadingDialog.hideLoading();

            HouseChangeZhuZhaiListBean bean = JsonUtils.fromJson(result, HouseChangeZhuZhaiListBean.class);
            // Success requires code "1" and a non-empty row list. Every other outcome goes to
            // showEmpty.
            if (bean != null && bean.getCode().equals("1")) {
                if (bean.getData() != null && !bean.getData().getData().isEmpty()) {
                    //存在数据
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.VISIBLE);
                    // A page shorter than 10 rows ends paging. For example, 4 rows call
                    // finishLoad(false), while 10 rows call finishLoad(true) and leave load-more
                    // on.
                    if (bean.getData().getData().size() < 10) {
                        finishLoad(false);
                    } else {
                        finishLoad(true);
                    }

                    // On refresh the response list replaces dataList; otherwise its rows are
                    // appended. The adapter is built once, and afterwards it receives the list
                    // through setData followed by notifyDataSetChanged.
                    if (isRefresh) {
                        dataList = bean.getData().getData();
                        if (adapter == null) {
                            adapter = new HouseChangeSimpleAdapter(dataList);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setData(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        dataList.addAll(bean.getData().getData());
                        if (adapter == null) {
                            adapter = new HouseChangeSimpleAdapter(dataList);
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
     * Completes both the header and the footer animations and sets whether the footer may request
     * another page.
     */
    private void finishLoad(boolean flag) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(flag);
    }

    /**
     * Only an empty first page swaps the list for the empty view. An empty next page leaves the
     * loaded rows visible and just ends paging.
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
                // Detail is opened only with a network available; otherwise a toast is shown and
                // nothing else changes.
                if (NetUtils.hasNetwork(ZuLinChanPinKuXieZiLouSearchActivity.this)) {
                    selectedPosition = position;
                    int is_collection = dataList.get(position).getIs_collection();
                    String houseId = String.valueOf(dataList.get(position).getUnid());

                    Intent intent = new Intent(ZuLinChanPinKuXieZiLouSearchActivity.this, ZuLinDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The contributor and VIP extras depend on is_collection not being -1.
                    // houseId, lat and lot are always added.
                    if (is_collection != -1) {
                        bundle.putString("from", "chanpinku");
                        bundle.putString("formTypeType", "chanpinkuxiezilou");
                        // is_pay_member arrives as a string. It is parsed to an int when present,
                        // and 0 is used when it is empty.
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
        // Cancels the outstanding request and hides the loading dialog, then clears both fields.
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
                // Only the IME search action triggers a search and consumes the event with true.
                // Any other action returns false.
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
