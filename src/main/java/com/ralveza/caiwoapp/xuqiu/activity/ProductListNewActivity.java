/*
 * Shows a paged, searchable list of products for the current user or for the user whose id arrives
 * in the intent, and lets users with management rights select, delete, upload or open drafts.
 * onCreate reads the extras, binds the views, then starts a permission request and a first-page
 * list request; replies come back through onResult, where a string tag picks the branch. The
 * firstPage flag, set before each list request, tells onResult whether to replace or append to the
 * shared products list that the adapter draws. Edit mode, the select-all toggle and the adapter's
 * selectedIds set must be changed together so the checkboxes match the ids that deleteSelected
 * sends.
 */
package com.ralveza.caiwoapp.xuqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ralveza.caiwoapp.app.bean.JinRongSelectChanPinBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.producLlibrary.jinrong.activity.ProductFinanceActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.ProductListAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.request.ProductDelete;
import com.ralveza.caiwoapp.xuqiu.activity.request.ProductIndex;
import com.ralveza.caiwoapp.xuqiu.activity.request.PublishedProductIndex;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives its own view clicks and, as ResponseListener, the raw reply strings of every request it
 * creates, each told apart by the tag given to its request.
 */
public class ProductListNewActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    private ImageView backImg;
    private TextView titleText, rightText;

    /**
     * Holds "yes" while the select-all toggle is on and "no" otherwise; the click handlers and
     * setSelectState compare against these exact strings.
     */
    private String selectState = "no";

    //listview
    private PullToRefreshListView pullListView;
    private ListView listView;
    private ProductListAdapter adapter;
    /**
     * Shared with the adapter: a first-page reply replaces this reference and a later page is
     * appended to it, so item clicks index into whatever list the adapter was last given.
     */
    private List<ChanPinListBean.DataBeanX.DataBean> products = new ArrayList<>();
    private LinearLayout manageLayout;

    private TextView deleteText, uploadText, draftText;
    private LinearLayout selectLayout;
    private ImageView selectImg;

    private LinearLayout manageLayout2;
    private RelativeLayout editLayout;
    private TextView emptyText;

    /**
     * Static, so the count outlives this screen; set from the size of the permission reply's
     * public list and reset to 0 when the first page comes back empty.
     */
    public static int productCount;
    private String userId = "";
    /**
     * "show" is the full management view; any other value passed as "type" hides the top bar, the
     * management bars and the edit button.
     */
    public String listType = "show";
    /**
     * Must be set before each list request, because onResult reads it to decide between replacing
     * and appending the products.
     */
    private boolean firstPage;//标记是否是第一页

    private String titleValue = "";

    //搜索
    private RelativeLayout searchLayout;
    private EditText searchEdit;
    private ImageView searchImg;
    /**
     * Sent with every list request, so after a search the pull-down refresh and the next-page
     * loads keep the same filter.
     */
    private String keyword = "";//搜索关键字
    private PublishedProductIndex allowRequest;//判断发布产品权限
    private LinearLayout topLayout;

    private ImageView iconImg, searchHeaderImg;


    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chanpin_list);

        // Shown before any request starts and hidden in onResult after any tagged reply, so the
        // first reply to arrive ends the spinner.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading();

        topLayout = findViewById(R.id.chanpin_includ_top_layout_view);
        iconImg = findViewById(R.id.chanpinlu_image_icon);
        iconImg.setImageResource(R.drawable.jinrongliebiaochanpinku_icon);
        iconImg.setOnClickListener(this);

        // The extras must be read before initViews, because initViews chooses the title from
        // userId and the visible bars from listType.
        readIntentExtras();
        initViews();
        loadProducts();
        setupRefresh();
    }


    public void readIntentExtras() {
        //判断是从什么入口进入该界面
        if (null != getIntent() && null != getIntent().getExtras()) {
            // Each extra is copied only when present, so a missing key keeps the field's default
            // (empty user id, "show", empty title).
            if (null != getIntent().getExtras().getString("user_id")) {
                userId = getIntent().getExtras().getString("user_id");
            }
            if (null != getIntent().getExtras().getString("type")) {
                listType = getIntent().getExtras().getString("type");
            }
            if (null != getIntent().getExtras().getString("titleString")) {
                titleValue = getIntent().getExtras().getString("titleString");
            }
        }
    }

    public void loadProducts() {
        // Resetting firstPage here makes the coming reply replace the list, which is what search,
        // delete and returning from child screens rely on.
        firstPage = true;
        if (null == allowRequest) {
            // The request objects are created once and reused; each call just runs them again with
            // the current user id and keyword.
            allowRequest = new PublishedProductIndex(this, "ChanPinAllowHttp");
        }
        allowRequest.execute();

        if (null == listRequest) {
            listRequest = new ProductIndex(this, "listchanpin");
        }
        listRequest.setUserId(userId);
        // Status "1" is sent on every list request; its meaning is not shown here.
        listRequest.setStatus("1");
        listRequest.setKeywords(keyword);
        listRequest.loadFirstPage();
    }

    public void initViews() {

        searchLayout = (RelativeLayout) findViewById(R.id.kehu_qudao_search_Relayout);
        // The inline search bar starts hidden; the header search icon opens a separate search
        // screen instead, though the keyboard's search action and the search image are still
        // wired.
        searchLayout.setVisibility(View.GONE);

        searchHeaderImg = (ImageView) findViewById(R.id.view_header_right_two_Img);
        searchHeaderImg.setImageResource(R.drawable.home_search);
        searchHeaderImg.setOnClickListener(this);
        searchHeaderImg.setVisibility(View.VISIBLE);


        searchEdit = (EditText) findViewById(R.id.chanpin_search_ed);
        searchEdit.setHint("请输入产品名");

        searchImg = (ImageView) findViewById(R.id.chanpin_search_img);
        searchImg.setOnClickListener(this);

        setSearchListener();

        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        rightText = (TextView) findViewById(R.id.view_header_rightTx);
        // An empty userId means the user's own list; a supplied id means another user's.
        if (TextUtils.isEmpty(userId)) {
            titleText.setText("我的产品");//是否从某个页面进入
        } else {
            titleText.setText("TA的产品");//是否从某个页面进入
        }
        rightText.setText("编辑");
        backImg.setOnClickListener(this);
        rightText.setOnClickListener(this);

        //ListView
        pullListView = (PullToRefreshListView) findViewById(R.id.activity_chanpin_listview2);
        listView = pullListView.getRefreshableView();
        listView.setDivider(null);
        // Pull-up loading is off and loading on scroll to the end is on, so onPullUpToRefresh
        // fires when the list reaches its last row while more data is marked available.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        listView.setDividerHeight(0);

        //manage
        manageLayout = (LinearLayout) findViewById(R.id.activity_chanpin_guanli_lay);

        editLayout = (RelativeLayout) findViewById(R.id.activity_chanpin_layout2);
        emptyText = (TextView) findViewById(R.id.chanpin_empty_tx);

        selectLayout = (LinearLayout) findViewById(R.id.activivty_chanpin_select_layout);
        selectImg = (ImageView) findViewById(R.id.activivty_chanpin_select_img);
        selectLayout.setOnClickListener(this);

        deleteText = (TextView) findViewById(R.id.chanpin_list_shanchu);
        deleteText.setOnClickListener(this);

        uploadText = (TextView) findViewById(R.id.chanpin_shangchuanchanpin);
        draftText = (TextView) findViewById(R.id.chanpin_caogaoxiang);

        uploadText.setOnClickListener(this);
        draftText.setOnClickListener(this);

        manageLayout2 = (LinearLayout) findViewById(R.id.activity_chanpin_guanli_lay2);

        // Users whose stored position is "B" or "C" never see either management bar, whatever
        // listType says.
        if (SpUtils.getInstance(this).getputPositionTrue().equals("B") || SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
            manageLayout.setVisibility(View.GONE);
            manageLayout2.setVisibility(View.GONE);
        } else {
            if (listType.equals("show")) {
                topLayout.setVisibility(View.VISIBLE);
                manageLayout2.setVisibility(View.VISIBLE);
                manageLayout.setVisibility(View.VISIBLE);
            } else {
                topLayout.setVisibility(View.GONE);
                manageLayout2.setVisibility(View.GONE);
                manageLayout.setVisibility(View.GONE);
            }
        }
    }


    public void setupRefresh() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down reloads the first page with the same user id and keyword, and the
                // reply replaces the whole list.
                firstPage = true;
                if (null != listRequest) {
                    listRequest.loadFirstPage();
                    pullListView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing firstPage makes onResult append the next page to products instead of
                // replacing it.
                firstPage = false;
                if (null != listRequest) {
                    listRequest.loadNextPage();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.chanpinlu_image_icon:
                startActivity(new Intent(this, ProductFinanceActivity.class));
                break;
            case R.id.view_header_right_two_Img:
                intent = new Intent(this, ProductListSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userId);
                // The search screen always gets "unshow", while formType carries whether this list
                // was opened in "show" mode.
                bundle.putString("type", "unshow");
                if (listType.equals("show")) {
                    bundle.putString("formType", "chanpinliebiao");
                } else {
                    bundle.putString("formType", "");
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.chanpin_search_img:
                // The typed text becomes the filter for this and every later page request.
                keyword = searchEdit.getText().toString();
                loadProducts();
                break;
            case R.id.view_header_back_Img:     //返回
                finish();
                break;
            case R.id.chanpin_shangchuanchanpin://  上传产品
                intent = new Intent(this, AddProductActivity.class);
                // Upload (310) and drafts (357) are started for a result so onActivityResult can
                // reload the list when they return.
                startActivityForResult(intent, 310);
                break;
            case R.id.chanpin_caogaoxiang:  //草稿箱

                intent = new Intent(this, ProductDraftsActivity.class);
                startActivityForResult(intent, 357);

                break;
            case R.id.activivty_chanpin_select_layout://  选择产品
                // Toggling off clears the ids and unmarks every item; toggling on fills
                // selectedIds with every loaded product id, e.g. ids 5 and 8 give ["5","8"], and
                // marks each item as selected.
                if (selectState.equals("yes")) {
                    adapter.selectedIds.clear();
                    selectState = "no";
                    for (int i = 0; i < products.size(); i++) {
                        products.get(i).setIs_select("unselect");
                    }
                    selectImg.setImageResource(R.drawable.weixuanzhong);
                } else {
                    selectState = "yes";
                    adapter.selectedIds.clear();
                    for (int i = 0; i < products.size(); i++) {
                        adapter.selectedIds.add(String.valueOf(products.get(i).getId()));
                    }
                    for (int i = 0; i < products.size(); i++) {
                        products.get(i).setIs_select("select");
                    }
                    selectImg.setImageResource(R.drawable.xuanzhong);
                }
                // Redraws with "yes", which keeps the adapter in its selection mode after the
                // toggle.
                adapter.setData(products, "yes");
                adapter.notifyDataSetChanged();
                break;
            case R.id.chanpin_list_shanchu://  删除产品
                if (null != adapter) {
                    // Deleting needs at least one selected id; otherwise only a toast is shown and
                    // no dialog opens.
                    if (null != adapter.selectedIds && !adapter.selectedIds.isEmpty()) {
                        showDeleteDialog();
                    } else {
                        ToastUtil.toastLongMessage("请选择产品");
                    }
                }
                break;
            case R.id.view_header_rightTx://  编辑/取消
                // The button text itself holds the mode: "编辑" means not editing, "取消" means
                // editing.
                if (rightText.getText().toString().equals("编辑")) {
                    rightText.setText("取消");
                    // Entering edit mode always starts with nothing selected, so the toggle is
                    // reset and every item unmarked before the redraw.
                    if (selectState.equals("yes")) {
                        adapter.selectedIds.clear();
                        selectState = "no";
                        selectImg.setImageResource(R.drawable.weixuanzhong);
                    }

                    for (int i = 0; i < products.size(); i++) {
                        products.get(i).setIs_select("unselect");
                    }

                    // "yes" shows the selection boxes, and the edit bar replaces the management
                    // bar.
                    adapter.setData(products, "yes");
                    adapter.notifyDataSetChanged();
                    manageLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                } else {
                    // Leaving edit mode also drops any selection, so a later edit session starts
                    // empty, and the adapter is switched back to "no".
                    rightText.setText("编辑");
                    manageLayout.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.GONE);
                    if (selectState.equals("yes")) {
                        adapter.selectedIds.clear();
                        selectState = "no";
                        selectImg.setImageResource(R.drawable.weixuanzhong);
                    }
                    for (int i = 0; i < products.size(); i++) {
                        products.get(i).setIs_select("unselect");
                    }
                    adapter.setData(products, "no");
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Deletion runs only from the dialog's confirm callback; cancelling or touching outside closes
     * it with the selection kept.
     */
    private void showDeleteDialog() {

        final OperatorDialog operatorDialog = new OperatorDialog(this, false);
        operatorDialog.setCancelable(true);
        operatorDialog.setCanceledOnTouchOutside(true);
        operatorDialog.setTitleText("删除提示");
        operatorDialog.setContentText("确定要删除选中的产品吗?");
        operatorDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelected();
            }
        });
        operatorDialog.showFixedSize(Gravity.CENTER);
        operatorDialog.show();
    }

    /**
     * Joins the selected ids with commas and no trailing comma, e.g. ["5","8","12"] gives "5,8,12"
     * and a single id gives just "5".
     */
    public void deleteSelected() {
        if (null != adapter && !adapter.selectedIds.isEmpty()) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < adapter.selectedIds.size(); i++) {
                if (i == adapter.selectedIds.size() - 1) {
                    stringBuffer.append(adapter.selectedIds.get(i));
                } else {
                    stringBuffer.append(adapter.selectedIds.get(i) + ",");
                }
            }
            deleteProducts(stringBuffer.toString());
        } else {
            ToastUtil.toastLongMessage("请选择产品");
        }
    }

    public void deleteProducts(String product_ids) {
        // The spinner shown here is hidden in onResult when the delete reply arrives.
        loadingDialog.showLoading();
        if (null == deleteRequest) {
            deleteRequest = new ProductDelete(this, "delete");
        }
        deleteRequest.setProductIds(product_ids);
        deleteRequest.execute();
    }


    private ChanPinListBean listBean;

    /**
     * One entry point for all three requests: "listchanpin" fills the list, "delete" reloads it
     * after a removal, "ChanPinAllowHttp" sets productCount; any other tag only hides the spinner.
     */
    @Override
    public void onResult(String str, String tag) {
        if (tag.equals("listchanpin")) {
            listBean = JsonUtils.fromJson(str, ChanPinListBean.class);
            // Code "1" means success; any other code, a null body or an empty data list falls
            // through to showEmpty.
            if (null != listBean && listBean.getCode().equals("1")) {
                if (null != listBean.getData()) {
                    if (null != listBean.getData().getData() && !listBean.getData().getData().isEmpty()) {
                        // A non-empty page also resets the edit button to "编辑" and shows the
                        // management bar, so a reload ends any edit mode the user was in.
                        if (SpUtils.getInstance(this).getputPositionTrue().equals("B") || SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
                            rightText.setVisibility(View.GONE);
                        } else {
                            rightText.setText("编辑");
                            if (listType.equals("show")) {
                                rightText.setVisibility(View.VISIBLE);
                            } else {
                                rightText.setVisibility(View.GONE);
                            }
                            manageLayout.setVisibility(View.VISIBLE);
                            editLayout.setVisibility(View.GONE);
                        }
                        emptyText.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        pullListView.setVisibility(View.VISIBLE);

                        // Pages are taken as 10 items long: a reply with 7 items marks the end and
                        // stops scroll loading, while one with exactly 10 keeps it on, so the next
                        // scroll asks for another page.
                        if (listBean.getData().getData().size() < 10) {
                            updateLoadState(false);
                        } else {
                            updateLoadState(true);
                        }
                        // The adapter is built on the first reply with data, "gone" or "visible"
                        // following the same B/C position check; later replies only hand it the
                        // list and redraw.
                        if (firstPage) {
                            products = listBean.getData().getData();
                            if (adapter == null) {
                                if (SpUtils.getInstance(this).getputPositionTrue().equals("B") || SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
                                    adapter = new ProductListAdapter(this, products, "no", "gone");
                                } else {
                                    adapter = new ProductListAdapter(this, products, "no", "visible");
                                }
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setData(products, "no");
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Appends to the list the adapter already holds, so rows already shown
                            // stay in place and new ones follow.
                            products.addAll(listBean.getData().getData());
                            if (adapter == null) {
                                if (SpUtils.getInstance(this).getputPositionTrue().equals("B") || SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
                                    adapter = new ProductListAdapter(this, products, "no", "gone");
                                } else {
                                    adapter = new ProductListAdapter(this, products, "no", "visible");
                                }
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setData(products, "no");
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        showEmpty();
                    }
                    // Reset after each reply that has a data object, so the click handler always
                    // reads the current products list.
                    setItemClickListener();
                } else {
                    showEmpty();
                }
            } else {
                showEmpty();
            }
        } else if (tag.equals("delete")) {
            BaseBean baseBean = JsonUtils.fromJson(str, BaseBean.class);
            if (null != baseBean && baseBean.getCode().equals("1")) {
                // After a successful delete the selection is cleared and the list reloads from the
                // first page; on failure the selection stays for another try.
                adapter.selectedIds.clear();
                loadProducts();
            } else {
                ToastUtil.toastShortMessage("删除产品失败");
            }
        } else if (tag.equals("ChanPinAllowHttp")) {
            JinRongSelectChanPinBean jinRongSelectChanPinBean = JsonUtils.fromJson(str, JinRongSelectChanPinBean.class);
            // No public list, or an empty one, gives a count of 0; otherwise the count is its
            // size.
            if (null != jinRongSelectChanPinBean.getData() && null != jinRongSelectChanPinBean.getData().getPublic_list() && !jinRongSelectChanPinBean.getData().getPublic_list().isEmpty()) {
                productCount = jinRongSelectChanPinBean.getData().getPublic_list().size();
            } else {
                productCount = 0;
            }
        }
        // Hiding the dialog after any tag means an error path above still ends the spinner.
        loadingDialog.hideLoading();
    }

    public void showEmpty() {
        // Only an empty first page switches to the empty view and hides the edit button; an empty
        // later page just stops further loading and leaves the loaded rows shown.
        if (firstPage) {
            rightText.setVisibility(View.GONE);
            productCount = 0;
            emptyText.setVisibility(View.VISIBLE);
            pullListView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            // The management bar stays visible on an empty list in "show" mode so the user can
            // still upload or open drafts.
            if (SpUtils.getInstance(this).getputPositionTrue().equals("B") || SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
                editLayout.setVisibility(View.GONE);
                manageLayout.setVisibility(View.GONE);
            } else {
                if (listType.equals("show")) {
                    manageLayout.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.GONE);
                } else {
                    manageLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.GONE);
                }
            }
            updateLoadState(false);
        } else {
            updateLoadState(false);
        }
    }

    /**
     * Ends both refresh indicators and sets whether scrolling to the bottom may ask for another
     * page.
     */
    private void updateLoadState(boolean b) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(b);
    }


    /**
     * Takes "all" to mean every item is selected and turns the toggle on; any other value turns it
     * off without touching selectedIds.
     */
    public void setSelectState(String selectState) {
        if (selectState.equals("all")) {
            this.selectState = "yes";
            selectImg.setImageResource(R.drawable.xuanzhong);
        } else {
            this.selectState = "no";
            selectImg.setImageResource(R.drawable.weixuanzhong);
        }
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opened for a result (391) so the list reloads when the detail screen reports a
                // change.
                Intent intent = new Intent(ProductListNewActivity.this, ProductDeatilsNewActivity.class);
                Bundle bundle = new Bundle();
                if (listType.equals("show")) {
                    bundle.putString("formType", "chanpinliebiao");
                }
                // The clicked position indexes products directly, so this depends on the adapter
                // showing that same list in the same order.
                bundle.putString("type_name", products.get(position).getProduct_typename());
                bundle.putString("id", String.valueOf(products.get(position).getId()));
                intent.putExtras(bundle);
                startActivityForResult(intent, 391);
            }
        });
    }

    private ProductDelete deleteRequest;
    private ProductIndex listRequest;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request is cancelled and dropped so no reply reaches onResult after the views are
        // gone.
        if (null != deleteRequest) {
            deleteRequest.cancel();
            deleteRequest = null;
        }
        if (null != listRequest) {
            listRequest.cancel();
            listRequest = null;
        }
        if (null != allowRequest) {
            allowRequest.cancel();
            allowRequest = null;
        }

        // The dialog is hidden and dropped last, after no request can call onResult to hide it.
        if (null != loadingDialog) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each of these request codes reloads the first page, keyword kept, but only when the
        // returned result code equals MyApplication.designWidth; any other result leaves the list
        // as it is.
        if (requestCode == 310 && resultCode == MyApplication.designWidth) {//上传
            loadProducts();
        } else if (requestCode == 357 && resultCode == MyApplication.designWidth) {//草稿
            loadProducts();
        } else if (requestCode == 306 && resultCode == MyApplication.designWidth) {
            loadProducts();
        } else if (requestCode == 391 && resultCode == MyApplication.designWidth) {//详情
            loadProducts();
        }
    }

    /**
     * 设置搜索栏输入法"搜索"点击监听器
     */
    public void setSearchListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(ProductListNewActivity.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // Uses the typed text as the new keyword and reloads from the first page, the
                    // same path as tapping the search image.
                    keyword = searchEdit.getText().toString();
                    loadProducts();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
