/*
 * A keyword search screen for products, with paged results in a pull-to-refresh list. A search
 * from the icon or the keyboard's search action stores the keyword, shows the loading dialog and
 * calls requestList, which restarts paging from the first page. Pulling down does the same, and
 * scrolling to the end calls loadNextPage. Both paths set the shared isRefresh flag first, because
 * onResult uses it to decide whether to replace the list or append to it. onResult also sets
 * whether more pages exist, switches to the empty view when a new search finds nothing, and
 * rebinds item clicks. Item clicks open ProductDeatilsNewActivity with the tapped product's
 * fields.
 */
package com.ralveza.caiwoapp.chanpinku_new.jinrong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ralveza.caiwoapp.app.bean.ChanPinListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductListAdapter;
import com.ralveza.caiwoapp.producLlibrary.jinrong.request.PublicListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches products by keyword. Results from PublicListRequest come back in onResult under the
 * tag "orderList".
 */
public class JinRongSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ListView listView;
    private ImageView searchImage;
    private TextView emptyView;
    /**
     * Set by every trigger before its request and read by onResult: true replaces the list and may
     * show the empty view, false appends a page.
     */
    private boolean isRefresh;
    private EditText searchEdit;
    private ImageView backButton;
    private ProductListAdapter listAdapter;
    private PublicListRequest productPresenter;
    private ChanPinListBean listBean;
    /**
     * Updated only on an explicit search, so a pull-down refresh reuses the last searched keyword,
     * not whatever is currently typed.
     */
    private String keyword = "";
    private LoadingDialog loadingDialog;
    private PullToRefreshListView refreshListView;
    /**
     * Replaced by the response's own list on a refresh; later pages are then appended into that
     * same list.
     */
    private List<ChanPinListBean.DataBeanX.DataBean> products = new ArrayList<>();

    /**
     * Ends both the pull-down and pull-up indicators, then records whether another page can be
     * loaded.
     */
    private void setLoadMore(boolean hasMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    public void initViews() {
        backButton = (ImageView) findViewById(R.id.house_header_back_Img_search);
        backButton.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.housesearch_ed);
        searchEdit.setHint("请输入产品名称");
        setupSearchListener();
        searchImage = (ImageView) findViewById(R.id.house_search_img);
        searchImage.setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.house_search_kong);
        refreshListView = (PullToRefreshListView) findViewById(R.id.actiivty_housesearch_listview);
        // The pull-up gesture is off but loading on scroll is on, so onPullUpToRefresh fires when
        // the list is scrolled to its end.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        setupRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinrong_search);
        // The dialog is created before initViews, whose listeners call showLoading.
        loadingDialog = new LoadingDialog(this);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.house_header_back_Img_search:
                finish();
                break;
            case R.id.house_search_img:
                isRefresh = true;
                keyword = searchEdit.getText().toString();
                loadingDialog.showLoading();
                requestList();
                break;
        }
    }

    /**
     * The request object is created once, with the tag that onResult matches. Each call clears
     * the product type filter and restarts from the first page with the current keyword.
     */
    public void requestList() {
        if (productPresenter == null) {
            productPresenter = new PublicListRequest(this, "orderList");
        }
        // The product type filter is cleared on every request, so the search covers all product
        // types.
        productPresenter.setProductTypeName("");
        productPresenter.setKeywords(keyword);
        productPresenter.loadFirstPage();
    }

    @Override
    public void onResult(String result, String requestTag) {
        if (requestTag.equals("orderList")) {
            Log.e("aaaxxxddd", "result===" + result);
            listBean = JsonUtils.fromJson(result, ChanPinListBean.class);
            // A response counts as success only with a non-null bean, code "1" and a non-null data
            // object; anything else takes the else branch.
            if (listBean != null && listBean.getCode().equals("1") && listBean.getData() != null) {
                // On an empty page, no further loading is allowed. The empty view replaces the
                // list only for a new search; an empty later page keeps the rows already shown.
                if (listBean.getData().getData() == null || listBean.getData().getData().isEmpty()) {
                    setLoadMore(false);
                    if (isRefresh) {
                        emptyView.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    // A page with fewer than 10 rows is taken as the last. For example, 7 rows
                    // stop further loading. Exactly 10 rows allow another load, and if that page
                    // is empty, the empty branch stops loading.
                    if (listBean.getData().getData().size() < 10) {
                        setLoadMore(false);
                    } else {
                        setLoadMore(true);
                    }
                    if (isRefresh) {
                        // The adapter is created on the first result and afterwards only handed
                        // the new list and notified.
                        products = listBean.getData().getData();
                        if (listAdapter == null) {
                            listAdapter = new ProductListAdapter(products, this);
                            listView.setAdapter(listAdapter);
                        } else {
                            listAdapter.setProducts(products);
                            listAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Appends to the current list, which after a refresh is the list from that
                        // earlier response.
                        products.addAll(listBean.getData().getData());
                        if (listAdapter == null) {
                            listAdapter = new ProductListAdapter(products, this);
                            listView.setAdapter(listAdapter);
                        } else {
                            listAdapter.setProducts(products);
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // The listener is set again after each successful response; it reads the products
                // field when a row is tapped.
                setupItemClick();
            } else {
                // On failure, only the pull-up indicator is ended. A new search shows the empty
                // view; a failed next page keeps the current rows.
                refreshListView.onPullUpRefreshComplete();
                if (isRefresh) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
            }
        }
        // Runs for every result, whatever its tag or outcome, so the loading dialog shown by a
        // search is always closed here.
        loadingDialog.hideLoading();
    }

    public void setupRefresh() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // isRefresh tells onResult whether to replace the list or append to it, so it
                // must be set before the request is sent.
                isRefresh = true;
                requestList();
                // The pull-down indicator is ended as soon as requestList returns; setLoadMore in
                // onResult ends it again when the result arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // Continues from the page state and keyword held by the existing request object.
                productPresenter.loadNextPage();
            }
        });
    }

    public void setupSearchListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager)searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    isRefresh = true; // a new search replaces the list
                    keyword = searchEdit.getText().toString();
                    loadingDialog.showLoading();
                    requestList();
                    return true;
                }
                return false;
            }
        });
    }

    public void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An is_collection of -1 sends only the type name and id; any other value also
                // sends the source markers and the contributor's details.
                int account = products.get(position).getIs_collection();
                Intent intent = new Intent(JinRongSearchActivity.this, ProductDeatilsNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type_name", products.get(position).getProduct_typename());
                if (account != -1) {
                    bundle.putString("formType", "chanpinku");
                    bundle.putString("formTypeType", "chanpinkuQuanbu");
                    // isVip is parsed from the pay-member string, for example "1" gives 1, and
                    // defaults to 0 when that string is empty.
                    if (!TextUtils.isEmpty(products.get(position).getUser_info().getIs_pay_member())) {
                        bundle.putInt("isVip", Integer.parseInt(products.get(position).getUser_info().getIs_pay_member()));
                    } else {
                        bundle.putInt("isVip", 0);
                    }
                    bundle.putString("gongxianzheImg", products.get(position).getHeaderimg());
                    bundle.putString("gongxianzheName", products.get(position).getUser_name());
                    bundle.putString("imId", products.get(position).getIm_Identifier());
                    bundle.putString("mobile", products.get(position).getMobile());
                }
                bundle.putString("id", String.valueOf(products.get(position).getId()));
                intent.putExtras(bundle);
                startActivityForResult(intent, 391);
            }
        });
    }
}
