/*
 * Searches house listings by keyword, optionally limited to the user passed in the user_id extra,
 * and shows the results in a paged, pull-to-refresh list. A search starts from either the search
 * icon or the keyboard search action; both copy the field text into keyword and call requestSearch
 * for the first page. Responses come back through onResult, where the refreshing flag decides
 * whether a page replaces dataList or is appended to it. onCreate requests nothing, so the list
 * stays empty until the first search.
 */
package com.ralveza.caiwoapp.housechange.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.ralveza.caiwoapp.housechange.adapter.HouseListAdapter2;
import com.ralveza.caiwoapp.housechange.request.HouseIndexRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.ArrayList;
import java.util.List;

//搜索
public class ChangeSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private EditText searchEdit;
    private TextView emptyView;
    private ImageView backImage, searchImage;

    private PullToRefreshListView pullRefreshList;
    private ListView listView;
    /**
     * Set by requestSearch and pull-down and cleared by pull-up; onResult and showEmptyView read
     * it to tell a fresh search from a further page.
     */
    private boolean refreshing;
    private HouseListAdapter2 adapter;
    private HouseIndexRequest houseRequest;


    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private LoadingDialog loadingDialog;

    /**
     * The last submitted search text. Pull-down reuses it instead of re-reading the field, so
     * edits not yet submitted do not change a refresh.
     */
    private String keyword = "";

    /**
     * Empty when there is no user_id extra, which searches without a user filter; it also decides
     * the from extra on item clicks.
     */
    private String userId="";

    /**
     * The listeners set here use keyword, userId and loadingDialog, which onCreate prepares before
     * calling this.
     */
    public void initViews() {
        backImage = (ImageView) findViewById(R.id.house_header_back_Img_search);
        backImage.setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.housesearch_ed);
        searchEdit.setHint("请输入房源名称");
        initSearchListener();

        searchImage = (ImageView) findViewById(R.id.house_search_img);
        searchImage.setOnClickListener(this);

        emptyView= (TextView) findViewById(R.id.house_search_kong);

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.actiivty_housesearch_listview);
        pullRefreshList.setPullLoadEnabled(false);
        pullRefreshList.setScrollLoadEnabled(true);

        listView = pullRefreshList.getRefreshableView();
        listView.setDividerHeight(0);

        initRefresh();
        initItemClick();

    }

    public void readUserId(){
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("user_id") != null) {
                userId = getIntent().getExtras().getString("user_id");
            }
        }
    }


    /**
     * Pull-down repeats the current keyword from the first page. Pull-up asks for the next page;
     * before any search, houseRequest is null and nothing loads.
     */
    public void initRefresh() {

        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

                refreshing = true;
                requestSearch();
                pullRefreshList.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = false;
                if (houseRequest != null) {
                    houseRequest.loadNextPage();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_search_layout);
        loadingDialog = new LoadingDialog(this);
        readUserId();
        initViews();
    }




    /**
     * Builds the same request as the house list screen plus the keywords filter. It reuses one
     * request object, created with the tag onResult matches, and always starts at the first page.
     */
    public void requestSearch() {
        this.refreshing = true;
        if (houseRequest == null) {
            houseRequest = new HouseIndexRequest(this, "xueTangGongHaiHttp2");
        }
        houseRequest.setSectionId("3");
        houseRequest.setKeywords(keyword);
        houseRequest.setUserId(userId);
        houseRequest.setStatus("1");
        houseRequest.loadFirstPage();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.house_header_back_Img_search:
                finish();
                break;

            case R.id.house_search_img:
                //搜索
                loadingDialog.showLoading();
                // The loading dialog is shown before the request, and onResult hides it when the
                // response arrives.
                keyword = searchEdit.getText().toString();
                requestSearch();
                break;


        }
    }


    @Override
    public void onResult(String result, String requestTag) {
        // Only the list tag is handled. Code "1" with a non-empty page shows results; any other
        // code, a null bean or null data goes to showEmptyView.
        if (requestTag.equals("xueTangGongHaiHttp2")) {
            loadingDialog.hideLoading();
            HouseChangeZhuZhaiListBean houseListBean = JsonUtils.fromJson(result, HouseChangeZhuZhaiListBean.class);
            if (houseListBean != null) {
                String code = houseListBean.getCode();
                if (code.equals("1")) {
                    if (houseListBean.getData() != null) {
                        if (houseListBean.getData() != null && !houseListBean.getData().getData().isEmpty()) {
                            listView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            pullRefreshList.setVisibility(View.VISIBLE);
                            // Fewer than 10 items, for example 4, ends scroll loading; a full page
                            // of 10 keeps it on for the next page.
                            if (houseListBean.getData().getData().size() < 10) {
                                setLoadState(false);
                            } else {
                                setLoadState(true);
                            }
                            // A new search replaces dataList with the response list; a further
                            // page is appended to it.
                            if (refreshing) {
                                dataList = houseListBean.getData().getData();
                                if (adapter == null) {
                                    adapter = new HouseListAdapter2(ChangeSearchActivity.this, dataList);
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.refreshHouses(dataList);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                dataList.addAll(houseListBean.getData().getData());
                                if (adapter == null) {
                                    adapter = new HouseListAdapter2(ChangeSearchActivity.this, dataList);
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.refreshHouses(dataList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showEmptyView();
                        }

                    } else {
                        showEmptyView();
                    }
                } else {
                    showEmptyView();
                }
            } else {
                showEmptyView();
            }
        }
    }


    private void setLoadState(boolean state) {
        pullRefreshList.onPullDownRefreshComplete();
        pullRefreshList.onPullUpRefreshComplete();
        pullRefreshList.setHasMoreData(state);
    }

    /**
     * A fresh search with no results hides the list and shows the empty text. An empty further
     * page only stops loading and keeps the results already shown.
     */
    public void showEmptyView() {
        if (refreshing) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            pullRefreshList.setVisibility(View.GONE);
            setLoadState(false);
        } else {
            setLoadState(false);
        }
    }


    /**
     * Reads the stored signed-in user id once, when the listener is set. The from extra is passed
     * when userId is "" or equals that stored id; searching another user's listings leaves it out.
     */
    public void initItemClick(){
        final String currentUserId=String.valueOf(SpUtils.getInstance(this).getUserId());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String houseId=String.valueOf(dataList.get(position).getUnid());
                Intent intent = new Intent(ChangeSearchActivity.this, ChangeDetailActivity.class);
                Bundle bundle = new Bundle();
                if (currentUserId.equals(userId) || userId.equals("")){
                    bundle.putString("from","zhuzhailiebiao");
                }
                bundle.putString("houseId",houseId);
                bundle.putString("lat",dataList.get(position).getLat());
                bundle.putString("lot",dataList.get(position).getLng());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

    }


    /**
     * Cancels the pending search request and hides and drops the loading dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (houseRequest != null) {
            houseRequest.cancel();
            houseRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (houseRequest != null) {
            houseRequest.cancel();
            houseRequest = null;
        }
    }


    /**
     * Only the keyboard's search action is consumed: it hides the soft keyboard, takes the field
     * text as keyword and starts a first-page search. Other actions return false, so the default
     * handling still runs.
     */
    public void initSearchListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchEdit.getText().toString();
                    loadingDialog.showLoading();
                    requestSearch();
                    return true;
                }
                return false;
            }
        });
    }
}
