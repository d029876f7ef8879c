/*
 * Searches listings of one fixed house type by keyword and shows the results in a pull-to-refresh
 * list that loads further pages when scrolled to its end. A search starts from the search icon or
 * from the keyboard's search action; both store the typed keyword, show the loading dialog and
 * call requestHouses. Replies arrive in onResult, which replaces or extends houseList depending on
 * isRefreshing and uses the page size to decide whether more pages exist. Tapping a row opens a
 * detail screen, with that row's fields packed into a Bundle.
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

public class ZuLinChanPinKuBieShuSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private PullToRefreshListView refreshList;
    private ListView listView;
    private LoadingDialog loadingDialog;
    /**
     * Built on the first search and reused afterwards, so later searches and loadNextPage go
     * through the same object. onDestroy cancels it and sets it to null.
     */
    private HouseListRequest searchRequest;
    /**
     * Backs both the adapter and the row click handler, and row positions index straight into it.
     */
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houseList = new ArrayList<>();
    /**
     * True for a new search or a pull-down, when a reply replaces the list. False for a next-page
     * load, when a reply is appended.
     */
    private boolean isRefreshing;
    private HouseChangeAdapter adapter;
    /**
     * Stays empty until a search reads the edit text, so a search with nothing typed sends an
     * empty keyword.
     */
    private String keyword = "";
    private String userId = "";
    private EditText searchEdit;
    private ImageView searchImg;
    private TextView emptyText;


    private ImageView backImg;


    public void initViews() {
        backImg = (ImageView) findViewById(R.id.house_header_back_Img_search);

        backImg.setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.housesearch_ed);
        searchEdit.setHint("请输入房源名称");
        setupSearchAction();

        searchImg = (ImageView) findViewById(R.id.house_search_img);
        searchImg.setOnClickListener(this);


        emptyText = (TextView) findViewById(R.id.house_search_kong);


        refreshList = (PullToRefreshListView) findViewById(R.id.actiivty_housesearch_listview);
        // With pull-up disabled and scroll loading enabled, reaching the end of the list is what
        // fires onPullUpToRefresh.
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        listView = refreshList.getRefreshableView();
        listView.setDividerHeight(0);
        setupRefresh();

        setupItemClick();
    }

    public void setupRefresh() {
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                requestHouses();
                // The pull-down indicator is closed right away, before any reply arrives;
                // finishLoad closes it again when the reply comes.
                refreshList.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With isRefreshing set to false, onResult appends the reply to the list instead
                // of replacing it.
                isRefreshing = false;

                // Asks the same request object for its next page. The reply lands in onResult
                // under the same tag and is appended, because isRefreshing is false.
                searchRequest.loadNextPage();

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_search_layout);
        loadingDialog = new LoadingDialog(this);
        // Runs before initViews. userId keeps its empty default unless the intent carries a
        // non-null "user_id" string.
        readUserId();
        initViews();
    }

    public void readUserId() {
        // Each step of the chain is checked, so a missing intent, missing extras or a missing key
        // all leave userId empty.
        if (getIntent() != null
                && getIntent().getExtras() != null
                && getIntent().getExtras().getString("user_id") != null) {
            userId = getIntent().getExtras().getString("user_id");
        }
    }

    public void requestHouses() {
        // Set here as well as in the pull-down handler, so searches from the icon or the keyboard
        // also replace the list instead of appending.
        isRefreshing = true;
        if (searchRequest == null) {
            // The tag must match the check in onResult, or the reply is ignored.
            searchRequest = new HouseListRequest(this, "xueTangGongHaiHttp2");
        }

        searchRequest.setLandmark("6");
        searchRequest.setKeywords(keyword);
        searchRequest.setFyHouseType("别墅");
        searchRequest.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.house_header_back_Img_search:
                finish();
                break;
            case R.id.house_search_img:
                loadingDialog.showLoading();
                // The keyword is read at the moment of the click and sent as typed, even when
                // empty.
                keyword = searchEdit.getText().toString();
                requestHouses();
                break;
        }
    }

    @Override
    public void onResult(String json, String threadName) {
        if (threadName.equals("xueTangGongHaiHttp2")) {
            loadingDialog.hideLoading();
            HouseChangeZhuZhaiListBean bean = JsonUtils.fromJson(json, HouseChangeZhuZhaiListBean.class);
            // A null bean, a code other than "1", null data or an empty page all end in showEmpty.
            if (bean != null && bean.getCode().equals("1")) {
                if (bean.getData() != null) {
                    if (bean.getData() != null && !bean.getData().getData().isEmpty()) {
                        listView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        refreshList.setVisibility(View.VISIBLE);
                        // A page shorter than 10 rows counts as the last one. For example, 7 rows
                        // turn further loading off, while exactly 10 leave it on, so loading then
                        // stops only when a later page comes back empty.
                        if (bean.getData().getData().size() < 10) {
                            finishLoad(false);
                        } else {
                            finishLoad(true);
                        }
                        if (isRefreshing) {
                            // On a refresh, houseList becomes the reply's own list, and later
                            // next-page rows are added to that list.
                            houseList = bean.getData().getData();
                            if (adapter == null) {
                                adapter = new HouseChangeAdapter(houseList);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setData(houseList);
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            // On a next-page load, the new rows are added after the existing ones,
                            // so earlier positions stay valid for row clicks.
                            houseList.addAll(bean.getData().getData());
                            if (adapter == null) {
                                adapter = new HouseChangeAdapter(houseList);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setData(houseList);
                                adapter.notifyDataSetChanged();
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
        }


    }

    /**
     * Ends both the pull-down and the pull-up state, so the indicator stops whichever gesture
     * started the load, and then records whether more pages may be loaded.
     */
    private void finishLoad(boolean isHasMore) {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
        refreshList.setHasMoreData(isHasMore);
    }

    public void showEmpty() {
        // With an empty reply to a new search, the list is hidden and the empty text is shown.
        // With an empty reply to a next-page load, the rows already shown stay visible and only
        // further loading stops.
        if (isRefreshing) {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            refreshList.setVisibility(View.GONE);
            finishLoad(false);
        } else {
            finishLoad(false);
        }
    }

    public void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetUtils.hasNetwork(ZuLinChanPinKuBieShuSearchActivity.this)) {
                    // Without a network connection, only a toast is shown and no detail screen
                    // opens.
                    int isColletc = houseList.get(position).getIs_collection();
                    //房源id
                    String houseId = String.valueOf(houseList.get(position).getUnid());

                    Intent intent = new Intent(ZuLinChanPinKuBieShuSearchActivity.this, ZuLinDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Publisher fields are added only when is_collection is not -1. The house id
                    // and coordinates are added in every case.
                    if (isColletc != -1) {
                        bundle.putString("from", "chanpinku");
                        bundle.putString("formTypeType", "chanpinkuxiezilou");
                        // is_pay_member arrives as a string and is parsed to an int; an empty or
                        // null value sends 0 instead.
                        if (!TextUtils.isEmpty(houseList.get(position).getUser_info().getIs_pay_member())) {
                            bundle.putInt("isVip", Integer.parseInt(houseList.get(position).getUser_info().getIs_pay_member()));
                        } else {
                            bundle.putInt("isVip", 0);
                        }

                        bundle.putString("gongxianzheImg", houseList.get(position).getHeaderimg());
                        bundle.putString("gongxianzheName", houseList.get(position).getUser_name());
                        bundle.putString("imId", houseList.get(position).getIm_Identifier());
                        bundle.putString("mobile", houseList.get(position).getMobile());
                    }
                    bundle.putString("houseId", houseId);
                    bundle.putString("lat", houseList.get(position).getLat());
                    // The longitude goes under the key "lot", which is the name the detail screen
                    // reads.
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
    protected void onDestroy() {
        super.onDestroy();
        // The request is cancelled and then set to null, so nothing later in this screen reuses
        // it.
        if (searchRequest != null) {
            searchRequest.cancel();
            searchRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    public void setupSearchAction() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // For the keyboard's search action, the keyboard is hidden, the search runs and
                // true is returned to consume the event. Any other action returns false and is
                // left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager manager = (InputMethodManager) searchEdit.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(ZuLinChanPinKuBieShuSearchActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchEdit.getText().toString();
                    loadingDialog.showLoading();
                    requestHouses();
                    return true;
                }
                return false;
            }
        });
    }
}
