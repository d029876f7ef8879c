/*
 * Implements a product search screen whose list stays empty until the user searches by tapping the
 * search icon or pressing the keyboard's search action. Either path stores the typed keyword and
 * asks ProductIndex for the first page. Every response arrives in onResult, which shows the empty
 * text, replaces the list, or appends to it, depending on isRefreshing. Pulling down reloads the
 * first page, and scrolling to the end loads the next one. Tapping a row opens the detail screen
 * with request code 391, and when that screen returns RESULT_CODE this screen finishes with the
 * same result.
 */
package com.ralveza.caiwoapp.xuqiu.activity;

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
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ChanPinListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.ProductListAdapter2;
import com.ralveza.caiwoapp.xuqiu.activity.request.ProductDelete;
import com.ralveza.caiwoapp.xuqiu.activity.request.ProductIndex;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表
 */
public class ProductListSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    /**
     * The plain ListView inside refreshListView, taken in initViews; the adapter and row clicks
     * are attached to it.
     */
    private ListView listView;

    private PullToRefreshListView refreshListView;
    private ProductListAdapter2 productAdapter;
    private ImageView searchButton;
    private TextView emptyText;
    private LoadingDialog loadingDialog;
    private EditText searchEdit;
    private ImageView imageBackButton;
    private ProductIndex productListRequest;
    private ChanPinListBean productList;
    /**
     * True for first-page loads and false for next-page loads; onResult uses it to choose between
     * replacing and appending, and between showing the empty text and just ending the footer
     * loading.
     */
    private boolean isRefreshing;
    private ProductDelete pendingRequest;

    /**
     * Shared by the adapter and the row click listener: a first page replaces the reference, later
     * pages are appended to it, and clicks index into it by position.
     */
    private List<ChanPinListBean.DataBeanX.DataBean> products = new ArrayList<>();
    private String userId = "";
    /**
     * Keeps the value "show" unless the "type" extra is present.
     */
    public String type = "show";

    private String formType = "";

    /**
     * Captured only when a search is triggered, so pull-down refresh and paging reuse the request
     * that was last configured, not whatever text is typed at that moment.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_high_seas2);

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        // No request is sent here, so the list area starts with the layout's default state.
        readIntentExtras();

        initViews();
        setupRefreshListener();


    }

    //从Intent中获取数据
    public void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getExtras() == null) {
            return;
        }
        // Each extra is copied only when non-null, so a missing key keeps the field's default.
        if (getIntent().getExtras().getString("user_id") != null) {
            userId = getIntent().getExtras().getString("user_id");
        }
        if (getIntent().getExtras().getString("type") != null) {
            type = getIntent().getExtras().getString("type");
        }
        if (getIntent().getExtras().getString("formType") != null) {
            formType = getIntent().getExtras().getString("formType");
        }
    }


    //请求网络 产品列表
    public void requestProductList() {
        // Marks a first-page load so that onResult replaces the list instead of appending.
        isRefreshing = true;
        // Created once on the first search, which is also what turns on the refresh listeners,
        // since they check this field for null.
        if (productListRequest == null) {
            productListRequest = new ProductIndex(this, "listchanpin");
        }
        productListRequest.setUserId(userId);
        productListRequest.setStatus("1");
        productListRequest.setKeywords(keyword);
        // The response comes back to onResult under the tag "listchanpin".
        productListRequest.loadFirstPage();
    }

    //初始化控件
    public void initViews() {
        searchEdit = findViewById(R.id.gonghai_search_ed);
        searchEdit.setHint("请输入产品名");
        searchButton = findViewById(R.id.gonghai_search_img);
        searchButton.setOnClickListener(this);
        setupSearchEditor();
        imageBackButton = findViewById(R.id.view_header_back_Img_search);
        imageBackButton.setOnClickListener(this);

        refreshListView = findViewById(R.id.actiivty_school_seas_listview);
        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        // Pulling up is off and scroll loading is on, so the next page is requested by reaching
        // the end of the list.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);

        listView.setDividerHeight(0);
        emptyText = findViewById(R.id.chanpin_empty_tx);
    }


    //设置上拉刷新下拉刷新的监听
    public void setupRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                // Before the first search there is no request object, so pulling down does
                // nothing.
                if (productListRequest != null) {
                    productListRequest.loadFirstPage();
                    // The pull-down indicator is ended right after sending, without waiting for
                    // the response; finishLoadingPage ends it again when the response arrives.
                    refreshListView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // False makes onResult append the coming page to products.
                isRefreshing = false;
                if (productListRequest != null) {
                    productListRequest.loadNextPage();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gonghai_search_img:
                // onResult hides the dialog for every tag, including failures.
                loadingDialog.showLoading();
                // An empty keyword is still sent as a search.
                keyword = searchEdit.getText().toString();
                requestProductList();
                break;
            case R.id.view_header_back_Img_search:
                finish();
                break;
            default:
                break;
        }
    }


    //回调的结果接口
    @Override
    public void onResult(String response, String tag) {
        loadingDialog.hideLoading();
        if (tag.equals("listchanpin")) {
            //解析产品列表
            productList = JsonUtils.fromJson(response, ChanPinListBean.class);

            // For an unparsable response or a code other than "1", a first page switches to the
            // empty text, while a later page only stops loading and keeps the rows already shown.
            if (productList == null || !productList.getCode().equals("1")) {
                if (isRefreshing) {
                    emptyText.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                } else {
                    finishLoadingPage(false);
                }
                return;
            }
            if (productList.getData() == null) {
                if (isRefreshing) {
                    // The text changes only when the stored position is "C" or "B"; otherwise the
                    // empty view keeps its layout text.
                    if(SpUtils.getInstance(this).getputPositionTrue().equals("C") || SpUtils.getInstance(this).getputPositionTrue().equals("B")) {
                        emptyText.setText("暂无产品");
                    }
                    emptyText.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                } else {
                    finishLoadingPage(false);
                }
                return;
            }

            // An empty page during paging means the end was reached, so hasMore becomes false.
            if (productList.getData().getData() == null || productList.getData().getData().isEmpty()) {

                if (isRefreshing) {
                    if(SpUtils.getInstance(this).getputPositionTrue().equals("C") || SpUtils.getInstance(this).getputPositionTrue().equals("B")) {
                        emptyText.setText("暂无产品");
                    }
                    emptyText.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                } else {
                    finishLoadingPage(false);
                }

                // The row listener is still attached so that rows kept from earlier pages stay
                // clickable.
                setupItemClick();
                return;
            }

            // Undoes the views that an earlier empty result may have hidden.
            refreshListView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);

            // Pages are taken as full at 10 rows: 7 rows set hasMore to false, while exactly 10
            // set it to true, and if the following page comes back empty, the empty branch then
            // sets it to false.
            if (productList.getData().getData().size() < 10) {
                finishLoadingPage(false);
            } else {
                finishLoadingPage(true);
            }

            if (isRefreshing) {
                // Holds the response's own list, so later pages are appended to that same list.
                products = productList.getData().getData();
                if (productAdapter == null) {
                    // The last adapter argument is "gone" for stored position "B" or "C" and
                    // "visible" for every other value.
                    if (SpUtils.getInstance(this).getputPositionTrue().equals("B") || SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
                        productAdapter = new ProductListAdapter2(this, products, "no", "gone");
                    } else {
                        productAdapter = new ProductListAdapter2(this, products, "no", "visible");
                    }
                    listView.setAdapter(productAdapter);
                } else {
                    // The adapter is handed the new reference because products was just
                    // reassigned.
                    productAdapter.updateData(products, "no");
                    productAdapter.notifyDataSetChanged();
                }
            } else {
                products.addAll(productList.getData().getData());
                if (productAdapter == null) {
                    if (SpUtils.getInstance(this).getputPositionTrue().equals("B") || SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
                        productAdapter = new ProductListAdapter2(this, products, "no", "gone");
                    } else {
                        productAdapter = new ProductListAdapter2(this, products, "no", "visible");
                    }

                    listView.setAdapter(productAdapter);
                } else {
                    productAdapter.updateData(products, "no");
                    productAdapter.notifyDataSetChanged();
                }
            }

            setupItemClick();
        } else if (tag.equals("delete")) {
            BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
            if (baseBean == null || !baseBean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("删除产品失败");
                return;
            }
            // On success, the adapter's names collection is cleared and the first page is
            // reloaded.
            productAdapter.names.clear();
            requestProductList();
        }
    }
    //结束加载界面
    private void finishLoadingPage(boolean hasMore) {
        // Ends both the pull-down and pull-up indicators before recording whether more pages
        // exist.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }
//设置item的监听
    public void setupItemClick() {
        // The listener reads products when a row is clicked, so it always indexes the current
        // list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProductListSearchActivity.this, ProductDeatilsNewActivity.class);
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(formType)) {
                    bundle.putString("formType", formType);
                }
                bundle.putString("type_name", products.get(position).getProduct_typename());

                bundle.putString("id", String.valueOf(products.get(position).getId()));

                intent.putExtras(bundle);
                // The code 391 is matched in onActivityResult to close this screen as well.
                ProductListSearchActivity.this.startActivityForResult(intent, 391);
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request objects and hides the dialog when the screen is destroyed.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        if (productListRequest != null) {
            productListRequest.cancel();
            productListRequest = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Codes 310, 357 and 306 reload the first page with the last keyword when they return
        // RESULT_CODE.
        if (requestCode == 310 && resultCode == MyApplication.RESULT_CODE) {
            requestProductList();
        } else if (requestCode == 357 && resultCode == MyApplication.RESULT_CODE) {
            requestProductList();
        } else if (requestCode == 306 && resultCode == MyApplication.RESULT_CODE) {
            requestProductList();
        }else if(requestCode == 391 && resultCode == MyApplication.RESULT_CODE){
            setResult(MyApplication.RESULT_CODE);
            finish();
        }
    }
 /*设置 软键盘搜索按钮点击事件*/
    public void setupSearchEditor() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    /*隐藏软键盘*/
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // After hiding the keyboard, this follows the same steps as the search icon.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchEdit.getText().toString();
                    loadingDialog.showLoading();
                    requestProductList();

                    // Returning true consumes the search action, and other editor actions fall
                    // through to default handling.
                    return true;
                }
                return false;
            }
        });
    }
}
