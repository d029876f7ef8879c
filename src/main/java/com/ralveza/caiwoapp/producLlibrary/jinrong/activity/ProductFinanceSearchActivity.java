/*
 * Searches the product list by keyword and shows the matches in a paged pull-to-refresh list. A
 * search from the icon or the keyboard's search action copies the edit text into keyword and calls
 * loadProducts, which sends the "orderList" request, and the JSON reply arrives in onResult. The
 * isRefreshing flag, set before each request, decides whether onResult replaces the list (a new
 * search or pull-down) or appends to it (the next page). A reply with fewer than ten items ends
 * paging. productList is shared by the adapter and the item click listener, which reads the tapped
 * product to build the extras for ProductDeatilsNewActivity.
 */
package com.ralveza.caiwoapp.producLlibrary.jinrong.activity;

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
import android.widget.RelativeLayout;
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

public class ProductFinanceSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Starts empty and is overwritten from the edit text on every search, so pull-down and
     * next-page requests reuse the last submitted keyword.
     */
    private String keyword = "";
    public RelativeLayout contentLayout;

    private ImageView backImage, searchImage;
    private PullToRefreshListView pullRefreshView;
    private ListView listView;
    private TextView emptyText;
    private LoadingDialog loadingDialog;
    private ProductListAdapter productAdapter;
    private PublicListRequest productRequest;
    private ChanPinListBean productListBean;
    private List<ChanPinListBean.DataBeanX.DataBean> productList = new ArrayList<>();
    private EditText searchEdit;
    /**
     * true means the next reply replaces productList, and false means it is appended as an extra
     * page.
     */
    private boolean isRefreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_high_seas2);
        initLoadingDialog();
        initViews();
        setRefreshListener();
    }

    public void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Builds the request only once, with tag "orderList", and sets isRefreshing so the reply
     * replaces what is shown. The type name is cleared on every call, so only the keyword changes
     * between searches.
     */
    public void loadProducts() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        isRefreshing = true;
        if (productRequest == null) {
            productRequest = new PublicListRequest(this, "orderList");
        }
        productRequest.setProductTypeName("");
        productRequest.setKeywords(keyword);
        productRequest.execute();
    }

    public void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.more_groups2_pinglun);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img_search);
        backImage.setOnClickListener(this);
        searchImage = (ImageView) findViewById(R.id.gonghai_search_img);
        searchEdit = (EditText) findViewById(R.id.gonghai_search_ed);
        searchEdit.setHint("请输入产品名称");
        searchImage.setOnClickListener(this);


        pullRefreshView = (PullToRefreshListView) findViewById(R.id.actiivty_school_seas_listview);
        // Pull-up loading is off and scroll loading is on, and further pages are requested through
        // onPullUpToRefresh below.
        pullRefreshView.setPullLoadEnabled(false);
        pullRefreshView.setScrollLoadEnabled(true);
        listView = pullRefreshView.getRefreshableView();
        emptyText = (TextView) findViewById(R.id.message_kong_textview);
        emptyText.setText("暂无相关产品");
        setRefreshListener();
        setSearchEditorListener();
    }

    public void setRefreshListener() {
        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Re-runs the existing request with the last keyword. Before the first search
                // productRequest is null, so nothing is sent. The pull-down indicator is closed at
                // once here instead of when the reply arrives.
                isRefreshing = true;
                if (productRequest != null) {
                    productRequest.execute();
                    pullRefreshView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the reply as an extra page so onResult appends it.
                isRefreshing = false;
                if (productRequest != null) {
                    // Asks the same request object for its next page. The reply goes to onResult,
                    // which appends it because isRefreshing was cleared above.
                    productRequest.loadNextPage();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img_search:
                finish();
                break;
            case R.id.gonghai_search_img:
                keyword = searchEdit.getText().toString();
                // Unlike the keyboard search path, this path shows no loading dialog, although
                // onResult still calls hideLoading.
                loadProducts();
                break;
        }
    }

    @Override
    public void onResult(String requestJson, String httpType) {
        // httpType is not checked, so every reply delivered to this listener is parsed as a
        // product list.
        productListBean = JsonUtils.fromJson(requestJson, ChanPinListBean.class);

        if (productListBean != null) {
            if (productListBean.getCode().equals("1")) {
                if (productListBean.getData() != null) {
                    if (productListBean.getData().getData() != null && !productListBean.getData().getData().isEmpty()) {
                        emptyText.setVisibility(View.GONE);
                        pullRefreshView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        // Fewer than ten items marks the last page. For example, a reply of 7
                        // items calls finishLoading(false) and scroll loading stops, while a reply
                        // of 10 items keeps it on.
                        if (productListBean.getData().getData().size() < 10) {
                            finishLoading(false);
                        } else {
                            finishLoading(true);
                        }
                        if (isRefreshing) {
                            // On a refresh, productList becomes the reply's own list, and later
                            // pages are appended into that same list object, which the adapter is
                            // also given.
                            productList = productListBean.getData().getData();
                            if (productAdapter == null) {
                                productAdapter = new ProductListAdapter(productList, getApplicationContext());
                                listView.setAdapter(productAdapter);
                            } else {
                                productAdapter.setProducts(productList);
                                productAdapter.notifyDataSetChanged();
                            }
                        } else {
                            productList.addAll(productListBean.getData().getData());
                            if (productAdapter == null) {
                                productAdapter = new ProductListAdapter(productList, getApplicationContext());
                                listView.setAdapter(productAdapter);
                            } else {
                                productAdapter.setProducts(productList);
                                productAdapter.notifyDataSetChanged();
                            }
                        }


                    } else {
                        // An empty page ends further loading. On an append the rows already shown
                        // stay, and only a refresh switches to the empty message.
                        finishLoading(false);
                        if (isRefreshing) {
                            emptyText.setVisibility(View.VISIBLE);
                            pullRefreshView.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                        }

                    }
                    // Registered again after every successful reply, replacing the earlier
                    // listener. Clicks read productList at click time, so they always see the
                    // current rows.
                    setItemClickListener();
                } else {
                    // The failure branches here and below hide the list only on a refresh. A
                    // failed next page leaves the rows already loaded on screen.
                    if (isRefreshing) {
                        emptyText.setVisibility(View.VISIBLE);
                        pullRefreshView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (isRefreshing) {
                    emptyText.setVisibility(View.VISIBLE);
                    pullRefreshView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
            }
        } else {
            if (isRefreshing) {
                emptyText.setVisibility(View.VISIBLE);
                pullRefreshView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        }
        // Runs on every path through onResult, so a loading dialog shown by the keyboard search is
        // always closed once a reply arrives.
        loadingDialog.hideLoading();
    }

    /**
     * Ends both the pull-down and pull-up indicators, then tells the view whether scrolling to the
     * end should ask for another page.
     */
    private void finishLoading(boolean hasMore) {
        pullRefreshView.onPullDownRefreshComplete();
        pullRefreshView.onPullUpRefreshComplete();
        pullRefreshView.setHasMoreData(hasMore);
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every click sends the type name and id. When is_collection is not -1, the
                // publisher's image, name, messaging id, mobile and member flag are added as well.
                int isCoin = productList.get(position).getIs_collection();
                Intent intent = new Intent(ProductFinanceSearchActivity.this, ProductDeatilsNewActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("type_name", productList.get(position).getProduct_typename());
                if (isCoin != -1) {
                    bundle2.putString("formType", "chanpinku");
                    bundle2.putString("formTypeType", "chanpindaigou");
                    // The member flag is a string parsed to an int, and an empty value becomes 0.
                    // A non-numeric value would make Integer.parseInt throw NumberFormatException.
                    if (!TextUtils.isEmpty(productList.get(position).getUser_info().getIs_pay_member())) {
                        bundle2.putInt("isVip", Integer.parseInt(productList.get(position).getUser_info().getIs_pay_member()));
                    } else {
                        bundle2.putInt("isVip", 0);
                    }
                    bundle2.putString("gongxianzheImg", productList.get(position).getHeaderimg());
                    bundle2.putString("gongxianzheName", productList.get(position).getUser_name());
                    bundle2.putString("imId", productList.get(position).getIm_Identifier());
                    bundle2.putString("mobile", productList.get(position).getMobile());
                }
                bundle2.putString("id", String.valueOf(productList.get(position).getId()));
                intent.putExtras(bundle2);
                // Starts the detail screen with request code 391. Its result reaches
                // onActivityResult below, which does nothing beyond the default handling.
                startActivityForResult(intent, 391);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setSearchEditorListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the soft keyboard by using the focused view's window token. While the
                    // user is typing, that focused view is the search field.
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // The loading dialog is shown here, and onResult hides it when the reply
                    // arrives.
                    loadingDialog.showLoading();
                    keyword = searchEdit.getText().toString();
                    loadProducts();
                    // Returning true consumes the search action. Any other editor action returns
                    // false and keeps its default handling.
                    return true;
                }
                return false;
            }
        });
    }
}
