/*
 * Shows a searchable, paged list of draft products and lets the user delete several of them at
 * once in an edit mode. List and delete requests are sent through ProductIndex and ProductDelete
 * with this activity as their listener, and onResult tells the responses apart by the tag each
 * request was built with. The refreshing flag, set before each request, decides whether a list
 * response replaces the shown products or is appended to them. Selection state is kept in three
 * places that the click handlers update together: adapter.selectedIds, the selectAll flag and each
 * product's is_select value. When a draft opened from here returns MyApplication.designWidth as
 * its result, the same result is passed back to this screen's caller.
 */
package com.ralveza.caiwoapp.xuqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ChanPinListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.DraftProductAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.request.ProductDelete;
import com.ralveza.caiwoapp.xuqiu.activity.request.ProductIndex;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductDraftsActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImg;
    private TextView titleTx;
    private TextView editTx;
    private PullToRefreshListView listView;
    private ListView listContent;

    private LinearLayout manageLayout;
    private RelativeLayout bottomBar;

    private TextView uploadTx;
    private TextView draftTx;
    private TextView emptyTx;

    private LoadingDialog loadingDialog;

    /**
     * Set to "yes" only in onActivityResult. The back handlers then call
     * setResult(MyApplication.designWidth) before finishing.
     */
    private String edited = "no";

    private DraftProductAdapter adapter;

    /**
     * True when the next list response should replace products (first page). False when it should
     * be appended (next page).
     */
    private boolean refreshing;
    /**
     * Holds "yes" or "no". It mirrors the select-all icon, so each place that changes it also
     * swaps that image.
     */
    private String selectAll = "no";
    private LinearLayout selectLayout;
    private ImageView selectImg;
    private TextView deleteTx;

    private ProductIndex listRequest;
    private ProductDelete deleteRequest;
    private ChanPinListBean listResult;

    /**
     * The same list object is handed to the adapter. A refresh swaps in the response's list, and
     * paging appends to whichever list is current.
     */
    private List<ChanPinListBean.DataBeanX.DataBean> products = new ArrayList<>();

    private EditText searchEd;
    private String keyword = "";
    private ImageView searchImg;
    private ImageView rightImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chanpin_list);

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Hidden again in onResult once a response arrives.
        loadingDialog.showLoading();

        initViews();
        // initViews has already called loadProducts once, so creating the screen sends the
        // first-page request twice.
        loadProducts();
        setupRefresh();
    }

    public void loadProducts(){
        // Marks the coming response as a first page, so onResult rebuilds the list and resets the
        // selection state.
        refreshing = true;
        if(listRequest == null){
            // The tag "listchanpin" is what onResult checks to route the response, so the two
            // must stay the same.
            listRequest = new ProductIndex(this, "listchanpin");
        }
        // Sends the fixed status "2" together with the current search keyword, which starts as an
        // empty string.
        listRequest.setStatus("2");
        listRequest.setKeywords(keyword);
        listRequest.loadFirstPage();
    }

    public void initViews() {

        rightImg = findViewById(R.id.view_header_right_two_Img);
        // The header's second right icon is reused as a search button and opens
        // ProductListSearchActivity.
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.drawable.home_search);
        rightImg.setOnClickListener(this);

        searchEd = findViewById(R.id.chanpin_search_ed);
        searchEd.setHint("请输入产品名或类型");
        searchImg = findViewById(R.id.chanpin_search_img);
        searchImg.setOnClickListener(this);
        setupSearch();


        backImg = findViewById(R.id.view_header_back_Img);
        titleTx = findViewById(R.id.view_header_title_Tx);
        editTx = findViewById(R.id.view_header_rightTx);

        titleTx.setText("草稿箱");
        editTx.setText("编辑");

        backImg.setOnClickListener(this);
        editTx.setOnClickListener(this);

        listView = findViewById(R.id.activity_chanpin_listview2);
        listContent = listView.getRefreshableView();
        listContent.setDivider(null);

        // Paging is driven by scrolling to the end of the list rather than by a pull-up gesture,
        // and both paths reach onPullUpToRefresh.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listContent.setDividerHeight(0);

        manageLayout = findViewById(R.id.activity_chanpin_guanli_lay);
        // The bottom bar with select-all and delete starts hidden and is shown only while edit
        // mode is on.
        manageLayout.setVisibility(View.GONE);
        bottomBar = findViewById(R.id.activity_chanpin_layout2);
        emptyTx = findViewById(R.id.chanpin_empty_tx);

        selectLayout = findViewById(R.id.activivty_chanpin_select_layout);
        selectImg = findViewById(R.id.activivty_chanpin_select_img);
        selectLayout.setOnClickListener(this);

        deleteTx = findViewById(R.id.chanpin_list_shanchu);
        deleteTx.setOnClickListener(this);

        uploadTx = findViewById(R.id.chanpin_shangchuanchanpin);
        draftTx = findViewById(R.id.chanpin_caogaoxiang);
        uploadTx.setOnClickListener(this);
        draftTx.setOnClickListener(this);

        loadProducts();
    }

    public void setupRefresh() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                loadProducts();
                // The pull-down indicator is closed at once, before the response arrives.
                // finishRefresh closes it again later.
                listView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A false value makes onResult append the next page. The null check covers the
                // period after onDestroy has cleared the request.
                refreshing = false;
                if (listRequest != null) {
                    listRequest.loadNextPage();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chanpin_search_img:
                // Searches with the text as typed, without trimming, and reloads from the first
                // page.
                keyword = searchEd.getText().toString();
                loadProducts();
                break;

            case R.id.view_header_right_two_Img:
                Intent intent = new Intent(this, ProductListSearchActivity.class);
                startActivity(intent);
                break;

            case R.id.view_header_back_Img:
                if(edited.equals("yes")){
                    setResult(MyApplication.designWidth);
                }
                finish();
                break;

            case R.id.view_header_rightTx:
                // The header text doubles as the mode flag: "编辑" means edit mode is currently off,
                // and "取消" means it is on.
                String chooseTxt = editTx.getText().toString();
                if (chooseTxt.equals("编辑")) {
                    editTx.setText("取消");
                    // The adapter's selectedIds are cleared only when select-all was on. Every
                    // item's is_select is reset in both cases.
                    if (selectAll.equals("yes")) {
                        adapter.selectedIds.clear();
                        selectAll = "no";
                        selectImg.setImageResource(R.drawable.weixuanzhong);
                    }
                    for (int i = 0; i < products.size(); i++) {
                        products.get(i).setIs_select("unselect");
                    }

                    // The second argument is "yes" while edit mode is on and "no" otherwise.
                    // onResult derives it the same way from the header text.
                    adapter.setData(products, "yes");
                    adapter.notifyDataSetChanged();
                    bottomBar.setVisibility(View.VISIBLE);
                } else {
                    editTx.setText("编辑");
                    bottomBar.setVisibility(View.GONE);
                    if (selectAll.equals("yes")) {
                        adapter.selectedIds.clear();
                        selectAll = "no";
                        selectImg.setImageResource(R.drawable.weixuanzhong);
                    }
                    for (int i = 0; i < products.size(); i++) {
                        products.get(i).setIs_select("unselect");
                    }

                    adapter.setData(products, "no");
                    adapter.notifyDataSetChanged();
                }

                break;

            case R.id.activivty_chanpin_select_layout: // 选择全部/取消
                if (selectAll.equals("yes")) {
                    adapter.selectedIds.clear();
                    selectAll = "no";
                    for (int i = 0; i < products.size(); i++) {
                        products.get(i).setIs_select("unselect");
                    }
                    selectImg.setImageResource(R.drawable.weixuanzhong);
                } else { // 全选
                    selectAll = "yes";
                    // The list is cleared before the ids are added, so pressing select-all twice
                    // does not add an id twice.
                    adapter.selectedIds.clear();
                    for(int i = 0; i < products.size(); i ++){
                        adapter.selectedIds.add(String.valueOf(products.get(i).getId()));
                    }
                    for (int i = 0; i < products.size(); i++) {
                        products.get(i).setIs_select("select");
                    }
                    selectImg.setImageResource(R.drawable.xuanzhong);
                }

                // Passes "yes" because this control lives in the bottom bar, which is visible only
                // in edit mode.
                adapter.setData(products, "yes");
                adapter.notifyDataSetChanged();

                break;
            case R.id.chanpin_list_shanchu: // 删除

                // If adapter is null, no list has loaded yet and the tap does nothing.
                if (adapter != null) {
                    if (adapter.selectedIds == null || adapter.selectedIds.isEmpty()) {
                        ToastUtil.toastLongMessage("请选择产品");
                    } else {
                        confirmDelete();
                    }
                }
                break;

            case R.id.chanpin_shangchuanchanpin:
                intent = new Intent(this, AddProductActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Deletion goes confirmDelete, then deleteSelected on confirm, then deleteProducts. Dismissing
     * the dialog sends nothing.
     */
    private void confirmDelete() {
        final OperatorDialog dialog = new OperatorDialog(this, false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleText("删除提示");
        dialog.setContentText("确定要删除选中的产品吗?");
        dialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelected();
            }
        });

        dialog.showFixedSize(Gravity.CENTER);
        dialog.show();
    }

    public void deleteSelected() {
        if (adapter != null && !adapter.selectedIds.isEmpty()) {
            // Joins the selected ids with commas and no trailing comma. For example, ["12", "7",
            // "30"] becomes "12,7,30", and a single id "5" stays "5".
            StringBuffer sbr = new StringBuffer();
            for (int i = 0; i < adapter.selectedIds.size(); i++) {
                if (i == adapter.selectedIds.size() - 1) {
                    sbr.append(adapter.selectedIds.get(i));
                } else {
                    sbr.append(adapter.selectedIds.get(i) + ",");
                }
            }

            deleteProducts(sbr.toString());
        } else {
            ToastUtil.toastLongMessage("请选择方案");
        }
    }

    /**
     * Shows the loading dialog, which onResult hides after the "delete" response.
     */
    public void deleteProducts(String productIds) {
        loadingDialog.showLoading();
        if (deleteRequest == null) {
            // The tag "delete" must match the branch in onResult that handles the delete
            // response.
            deleteRequest = new ProductDelete(this, "delete");
        }
        deleteRequest.setProductIds(productIds);
        deleteRequest.execute();
    }

    @Override
    public void onResult(String jsonStr, String requestCode) {
        // Builds the list from the response. A code other than "1", a null data object and an
        // empty page all end the same way: on a first page the empty text replaces the list and
        // the edit button, and on a later page only paging stops.
        if (requestCode.equals("listchanpin")) {
            listResult = JsonUtils.fromJson(jsonStr, ChanPinListBean.class);
            if(listResult != null && listResult.getCode().equals("1")){
                if(listResult.getData() != null){
                    if(listResult.getData().getData() == null || listResult.getData().getData().isEmpty()){
                        bottomBar.setVisibility(View.GONE);
                        if(refreshing){
                            emptyTx.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            editTx.setVisibility(View.GONE);
                        }else{
                            finishRefresh(false);
                        }
                    }else{
                        editTx.setVisibility(View.VISIBLE);
                        emptyTx.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // Sets whether more pages may follow. For example, a page of 7 items sets
                        // hasMoreData to false, and a page of 10 sets it to true.
                        if(listResult.getData().getData().size() < 10) {
                            finishRefresh(false);
                        }else{
                            finishRefresh(true);
                        }
                        if (refreshing) {
                            // A first page replaces the list. The existing adapter is also taken
                            // out of edit mode, with its selection and the select-all icon reset.
                            products = listResult.getData().getData();

                            if (adapter == null) {
                                adapter = new DraftProductAdapter(this, products, "no");
                                listContent.setAdapter(adapter);
                            } else {
                                adapter.selectedIds.clear();
                                selectAll = "no";
                                selectImg.setImageResource(R.drawable.weixuanzhong);
                                editTx.setText("编辑");
                                bottomBar.setVisibility(View.GONE);
                                adapter.setData(products, "no");
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            // A later page is appended, and the adapter keeps whatever edit mode
                            // the header text currently shows.
                            products.addAll(listResult.getData().getData());

                            if (adapter == null) {
                                adapter = new DraftProductAdapter(this, products, "no");
                                listContent.setAdapter(adapter);
                            } else {
                                adapter.setData(products, editTx.getText().toString().equals("取消") ? "yes" : "no");
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }else{
                    if (refreshing) {
                        emptyTx.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        editTx.setVisibility(View.GONE);
                    }else{
                        finishRefresh(false);
                    }
                }
            }else{
                bottomBar.setVisibility(View.GONE);
                if (refreshing) {
                    emptyTx.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    editTx.setVisibility(View.GONE);
                }else{
                    finishRefresh(false);
                }
            }

            // Re-registers the item click listener after every list response, whether it succeeded
            // or failed.
            setupItemClick();
        } else if (requestCode.equals("delete")) {

            BaseBean baseBean = JsonUtils.fromJson(jsonStr, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                // A successful delete leaves edit mode and reloads the first page. That reload in
                // turn resets the select-all state.
                adapter.selectedIds.clear();
                editTx.setText("编辑");
                bottomBar.setVisibility(View.GONE);
                loadProducts();
            } else {
                ToastUtil.toastShortMessage("删除产品失败");
            }

        }

        // Runs for every response tag and closes the loading dialog shown in onCreate or
        // deleteProducts.
        loadingDialog.hideLoading();
    }

    /**
     * Only updates the select-all flag and icon. Any value other than "all" clears them, and
     * selectedIds and the products' is_select values are left alone.
     */
    public void onSelectAllChanged(String select) {
        if (select.equals("all")) { // 全选
            selectAll = "yes";
            selectImg.setImageResource(R.drawable.xuanzhong);
        } else {
            selectAll = "no";
            selectImg.setImageResource(R.drawable.weixuanzhong);
        }
    }

    public void setupItemClick() {
        listContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(ProductDraftsActivity.this, UpdateProductActivity.class);
                Bundle bundle = new Bundle();
                // The clicked position is used directly as an index into products.
                bundle.putString("id", String.valueOf(products.get(i).getId()));
                bundle.putString("type", "caogaoxiang");

                intent.putExtras(bundle);
                // Request code 306 is the one onActivityResult checks for.
                startActivityForResult(intent, 306);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the draft editor returns designWidth, this screen marks itself edited, hands the
        // same result up and closes instead of reloading.
        if(requestCode == 306 && resultCode == MyApplication.designWidth){
            edited = "yes";
            setResult(MyApplication.designWidth);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any requests still pending and clears their references. The pull-up handler
        // checks for that null.
        if (deleteRequest != null) {
            deleteRequest.cancel();
            deleteRequest = null;
        }

        if (listRequest != null) {
            listRequest.cancel();
            listRequest = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回
                // Follows the same path as the header back image, so a hardware back press also
                // returns designWidth once a draft has been edited.
                if(edited.equals("yes")){
                    setResult(MyApplication.designWidth);
                }
                finish();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void finishRefresh(boolean hasData){
        // Ends both refresh indicators and records whether further pages may be requested.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        listView.setHasMoreData(hasData);
    }

    public void setupSearch(){
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled. It hides the soft keyboard, reads
                // the keyword and reloads the first page, and any other action returns false so it
                // gets default handling.
                if(i == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager)searchEd.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    keyword = searchEd.getText().toString();
                    loadProducts();
                    return true;
                }
                return false;
            }
        });
    }
}
