/*
 * A search screen lists records from a paged server query and lets the user open, select or
 * batch-manage them. The user submits a keyword with the search icon or the keyboard's search
 * action. loadData then configures one reused SchoolSearchRequest and asks for the first page.
 * Responses arrive in onResult, which either replaces or extends dataList depending on
 * isRefreshing, then drives the adapter, the empty-state text and the list's has-more-data flag.
 * onCreate must run initViews before initRefresh, because the refresh listener is attached to the
 * list view that initViews looks up; paging works only once the first search has built the
 * request.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.ralveza.caiwoapp.app.bean.MemorandumListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.adapter.MemorandumSelectAdapter;
import com.ralveza.caiwoapp.xuetang.request.SchoolDeleteRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolSearchRequest;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学堂搜索列表
 */
public class XueTangSouSuoActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private TextView titleTx, rightTx, uploadTx, draftTx, deleteTx, emptyTx;
    private ImageView backImg, selectImg, searchImg;
    private PullToRefreshListView pullListView;
    private ListView listView;
    private LinearLayout selectLayout, manageLayout;
    private RelativeLayout batchLayout, searchLayout;
    private MemorandumSelectAdapter adapter;
    /**
     * Holds the select-all toggle as the string "yes" or "no"; the header and select-all click
     * handlers compare against these exact values.
     */
    private String typeId, selectAllState = "no";
    private MemorandumListBean listBean;
    private LoadingDialog loadingDialog;
    /**
     * List backing the adapter: a refresh replaces it with the response's list, and a load-more
     * appends to it. Item clicks index into it by position.
     */
    private List<MemorandumListBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private SchoolSearchRequest loader;
    private SchoolDeleteRequest dataTask;
    /**
     * Set to true for a new search or pull-down and false for scroll-up paging; onResult reads it
     * to choose between replacing and appending, and between showing the empty view and just
     * stopping paging.
     */
    private boolean isRefreshing;
    private String manageState = "show";
    /**
     * keyword comes from the "name" extra and feeds the search hint and the titles passed to other
     * screens; updateFlag comes from "update2" and only the value "0" is tested.
     */
    public String keyword = "", updateFlag = "";
    private EditText searchEdit;
    /**
     * Text of the last submitted search, copied from the input only on submit, so edits not yet
     * submitted do not affect paging.
     */
    private String searchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chanpin_list);
        // Extras must be read before initViews, because the search hint is built from keyword.
        loadIntentExtras();
        initViews();
        initRefresh();
    }

    /**
     * Copies each extra only when present, so a missing key keeps the field default ("" for
     * keyword and updateFlag, null for typeId).
     */
    public void loadIntentExtras() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getString("typeid") != null) {
                    typeId = getIntent().getExtras().getString("typeid");
                }
                if (getIntent().getExtras().getString("name") != null) {
                    keyword = getIntent().getExtras().getString("name");
                }
                if (getIntent().getExtras().getString("update2") != null) {
                    updateFlag = getIntent().getExtras().getString("update2");
                }
            }
        }
    }

    /**
     * The dialog is created here before any request is sent, which is why onResult can call
     * hideLoading on it without a null check.
     */
    public void loadData() {
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        // Marks this load as a fresh search so onResult replaces the list instead of appending to
        // it.
        isRefreshing = true;
        if (loader == null) {
            // The tag "listchanpin" must match the type checked in onResult, or responses are
            // ignored. The loader is built once and reused, so pull-down does nothing until the
            // first search.
            loader = new SchoolSearchRequest(this, "listchanpin");
        }
        // All parameters are set again on every search; only the keywords change between calls,
        // taken from searchText.
        loader.setType("0");
        loader.setKeywords(searchText);
        loader.setStatus("1");
        loader.loadFirstPage();
    }

    public void initViews() {
        searchLayout = findViewById(R.id.kehu_qudao_search_Relayout);
        // The search bar is hidden by default in the shared layout this screen reuses, so it is
        // shown here.
        searchLayout.setVisibility(View.VISIBLE);
        searchEdit = findViewById(R.id.chanpin_search_ed);
        searchEdit.setHint("请输入"+keyword+"关键字");
        searchImg = findViewById(R.id.chanpin_search_img);
        searchImg.setOnClickListener(this);
        initSearchAction();
        backImg = findViewById(R.id.view_header_back_Img);
        titleTx = findViewById(R.id.view_header_title_Tx);
        rightTx = findViewById(R.id.view_header_rightTx);
        titleTx.setText("云帆讲堂");
        rightTx.setText("编辑");
        backImg.setOnClickListener(this);
        rightTx.setOnClickListener(this);
        pullListView = findViewById(R.id.activity_chanpin_listview2);
        listView = pullListView.getRefreshableView();
        listView.setDivider(null);
        // Pull-up loading is turned off; more pages load by scrolling to the end, which still
        // reaches onPullUpToRefresh.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        listView.setDividerHeight(0);
        manageLayout = findViewById(R.id.activity_chanpin_guanli_lay);
        batchLayout = findViewById(R.id.activity_chanpin_layout2);
        emptyTx = findViewById(R.id.chanpin_empty_tx);
        emptyTx.setText("暂无相关内容");
        selectLayout = findViewById(R.id.activivty_chanpin_select_layout);
        selectImg = findViewById(R.id.activivty_chanpin_select_img);
        selectLayout.setOnClickListener(this);
        deleteTx = findViewById(R.id.chanpin_list_shanchu);
        deleteTx.setOnClickListener(this);
        uploadTx = findViewById(R.id.chanpin_shangchuanchanpin);
        draftTx = findViewById(R.id.chanpin_caogaoxiang);
        draftTx.setVisibility(View.GONE);
        uploadTx.setVisibility(View.GONE);
        uploadTx.setOnClickListener(this);
        uploadTx.setText("上传");
        draftTx.setOnClickListener(this);

        // manageState is only ever "show" here, and the role check just below overrides this
        // visibility in both of its branches anyway.
        if (manageState.equals("show")) {
            manageLayout.setVisibility(View.VISIBLE);
        } else {
            manageLayout.setVisibility(View.GONE);
        }

        // The stored position value decides the role: "B" or "C" hides the management bar, and any
        // other value shows it.
        if (SpUtils.getInstance(XueTangSouSuoActivity.this).getputPositionTrue().equals("B") || SpUtils.getInstance(XueTangSouSuoActivity.this).getputPositionTrue().equals("C") ) {
            manageLayout.setVisibility(View.GONE);
        }else {
            manageLayout.setVisibility(View.VISIBLE);
        }
    }

    public void initRefresh() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The loader keeps the keywords from the last search, so pull-down reloads page
                // one of that same query.
                isRefreshing = true;
                if (loader != null) {
                    loader.loadFirstPage();
                }
                // The pull-down indicator is closed at once rather than when the response arrives;
                // finishLoading closes it again later, which is harmless.
                pullListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the flag makes onResult append the next page to dataList.
                isRefreshing = false;
                loader.loadNextPage();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            // Header text works as a two-state switch: "编辑" enters selection mode and the other
            // text returns to normal mode. Both directions clear select-all and mark every item
            // "unselect", so no selection carries across modes.
            case R.id.view_header_rightTx:
                // Before the first non-empty result there is no adapter, so the toggle does
                // nothing.
                if (adapter == null) {
                    break;
                }
                if (rightTx.getText().toString().equals("编辑")) {//管理状态
                    rightTx.setText("完成");
                    if (selectAllState.equals("yes")) {
                        adapter.selectedIds.clear();
                        selectAllState = "no";
                        selectImg.setImageResource(R.drawable.weixuanzhong);
                    }
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setIs_select("unselect");
                    }
                    // The second argument "yes" tells the adapter to render its selection
                    // controls; "no" hides them.
                    adapter.refresh(dataList, "yes");
                    adapter.notifyDataSetChanged();
                    manageLayout.setVisibility(View.GONE);
                    batchLayout.setVisibility(View.VISIBLE);
                } else {//普通状态
                    rightTx.setText("编辑");
                    manageLayout.setVisibility(View.VISIBLE);
                    batchLayout.setVisibility(View.GONE);
                    if (selectAllState.equals("yes")) {
                        adapter.selectedIds.clear();
                        selectAllState = "no";
                        selectImg.setImageResource(R.drawable.weixuanzhong);
                    }
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setIs_select("unselect");
                    }
                    adapter.refresh(dataList, "no");
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.chanpin_search_img:
                searchText = searchEdit.getText().toString();
                loadData();
                break;
            case R.id.activivty_chanpin_select_layout:
                // Select-all fills adapter.selectedIds with every loaded item's id as a string and
                // marks each item "select". For example, with 3 loaded items whose ids are 5, 8
                // and 9, selectedIds becomes ["5","8","9"]. Pages loaded later are not added
                // automatically.
                if (selectAllState.equals("yes")) {//全选情况下，再点取消全选
                    adapter.selectedIds.clear();
                    selectAllState = "no";
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setIs_select("unselect");
                    }
                    selectImg.setImageResource(R.drawable.weixuanzhong);
                } else {
                    selectAllState = "yes";
                    adapter.selectedIds.clear();
                    for (int i = 0; i < dataList.size(); i++) {
                        adapter.selectedIds.add(String.valueOf(dataList.get(i).getId()));
                    }
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setIs_select("select");
                    }
                    selectImg.setImageResource(R.drawable.xuanzhong);
                }
                // Selection mode stays on after either branch, so the checkboxes remain visible.
                adapter.refresh(dataList, "yes");
                adapter.notifyDataSetChanged();
                break;
            case R.id.chanpin_list_shanchu:
                if (adapter != null) {
                    // With nothing selected the user gets a toast and the handler returns early.
                    if (adapter.selectedIds == null || adapter.selectedIds.isEmpty()) {
                        ToastUtil.toastLongMessage("请选择产品!");
                        return;
                    }
                }
                break;
            case R.id.chanpin_shangchuanchanpin:
                //新增
                Bundle bundle = new Bundle();
                // The create screen receives the list's type id and the keyword as its title.
                bundle.putString("typeid", typeId);
                bundle.putString("title", keyword);
                Intent intent = new Intent(this, CreateGongHaiActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.chanpin_caogaoxiang:
                Intent intent2 = new Intent(this, BusinessDevelopmentCgActivity.class);
                // Request code 357 is matched in onActivityResult, which reloads the list when
                // this screen returns.
                XueTangSouSuoActivity.this.startActivityForResult(intent2, 357);
                break;
        }
    }

    @Override
    public void onResult(String json, String type) {
        // Only responses tagged "listchanpin" are parsed; the loading dialog is hidden after the
        // check whatever the tag.
        if (type.equals("listchanpin")) {
            listBean = JsonUtils.fromJson(json, MemorandumListBean.class);
            if (listBean != null) {
                // Only code "1" with a non-empty list counts as data. A null parse, a different
                // code, null data or an empty list shows the empty view on a refresh, and on a
                // load-more only stops paging.
                if (listBean.getCode().equals("1")) {
                    if (listBean.getData() != null) {
                        if (listBean.getData().getData() != null && !listBean.getData().getData().isEmpty()) {
                            // Both role branches end with the header button hidden; for roles
                            // other than "B" and "C" the screen is also reset to normal mode, with
                            // its label back to "编辑".
                            if (SpUtils.getInstance(XueTangSouSuoActivity.this).getputPositionTrue().equals("B") || SpUtils.getInstance(XueTangSouSuoActivity.this).getputPositionTrue().equals("C") ) {
                                rightTx.setVisibility(View.GONE);
                            }else {
                                rightTx.setText("编辑");
                                rightTx.setVisibility(View.GONE);
                                manageLayout.setVisibility(View.VISIBLE);
                                batchLayout.setVisibility(View.GONE);
                            }
                            emptyTx.setVisibility(View.GONE);
                            pullListView.setVisibility(View.VISIBLE);
                            // A page shorter than 10 items is taken as the last page. For example,
                            // 7 items sets has-more-data to false, while exactly 10 keeps paging
                            // on, and the next request may then come back empty.
                            if (listBean.getData().getData().size() < 10) {
                                finishLoading(false);
                            } else {
                                finishLoading(true);
                            }
                            if (isRefreshing) {
                                // dataList now refers to the response's own list object, and the
                                // adapter is pointed at that same object.
                                dataList = listBean.getData().getData();
                                if (adapter == null) {
                                    if (SpUtils.getInstance(XueTangSouSuoActivity.this).getputPositionTrue().equals("B") || SpUtils.getInstance(XueTangSouSuoActivity.this).getputPositionTrue().equals("C") ) {
                                        // The fourth constructor argument hides ("gone") or shows
                                        // ("visible") per-item controls according to the same role
                                        // check used for the header.
                                        adapter = new MemorandumSelectAdapter(this, dataList, "no","gone");
                                    }else {
                                        adapter = new MemorandumSelectAdapter(this, dataList, "no","visible");
                                    }
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.refresh(dataList, "no");
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Appends in place to the list the adapter already holds; refresh
                                // passes "no", so selection controls are hidden after paging.
                                dataList.addAll(listBean.getData().getData());
                                if (adapter == null) {
                                    if (SpUtils.getInstance(XueTangSouSuoActivity.this).getputPositionTrue().equals("B") || SpUtils.getInstance(XueTangSouSuoActivity.this).getputPositionTrue().equals("C") ) {
                                        adapter = new MemorandumSelectAdapter(this, dataList, "no","gone");
                                    }else {
                                        adapter = new MemorandumSelectAdapter(this, dataList, "no","visible");
                                    }
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.refresh(dataList, "no");
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            if (isRefreshing) {
                                //列表数据为空
                                emptyTx.setVisibility(View.VISIBLE);
                                pullListView.setVisibility(View.GONE);
                                rightTx.setVisibility(View.GONE);
                            } else {
                                finishLoading(false);
                            }
                        }
                        // Re-attaches the item click listener after every successful response;
                        // each call replaces the previous listener.
                        setupItemClick();
                    } else {
                        if (isRefreshing) {
                            //列表数据为空
                            emptyTx.setVisibility(View.VISIBLE);
                            pullListView.setVisibility(View.GONE);
                            rightTx.setVisibility(View.GONE);
                        } else {
                            finishLoading(false);
                        }
                    }
                } else {
                    if (isRefreshing) {
                        //列表数据为空
                        emptyTx.setVisibility(View.VISIBLE);
                        pullListView.setVisibility(View.GONE);
                        rightTx.setVisibility(View.GONE);
                    } else {
                        finishLoading(false);
                    }
                }
            } else {
                if (isRefreshing) {
                    //列表数据为空
                    emptyTx.setVisibility(View.VISIBLE);
                    pullListView.setVisibility(View.GONE);
                    rightTx.setVisibility(View.GONE);
                } else {
                    finishLoading(false);
                }
            }
        }
        loadingDialog.hideLoading();
    }

    //刷新完成
    private void finishLoading(boolean needLoadmore) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(needLoadmore);
    }

    public void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(XueTangSouSuoActivity.this, GongHaiDetailActivity.class);
                Bundle bundle = new Bundle();
                // When updateFlag is "0" the detail screen gets the keyword as its title; any
                // other value, including the default "", sends a fixed label.
                if (updateFlag.equals("0")) {
                    bundle.putString("title", keyword);
                } else {
                    bundle.putString("title", "新标签");
                }
                // The position is used directly as an index into dataList, so the list and the
                // adapter must hold the same items in the same order.
                bundle.putString("idStr", String.valueOf(dataList.get(position).getId()));
                intent.putExtras(bundle);
                // Request code 391 is matched in onActivityResult: if the detail screen reports
                // the matching result code, this screen passes that code on and closes.
                XueTangSouSuoActivity.this.startActivityForResult(intent, 391);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running requests and drops the references so that late responses are not
        // delivered to this finished screen.
        if (dataTask != null) {
            dataTask.cancel();
            dataTask = null;
        }
        if (loader != null) {
            loader.cancel();
            loader = null;
        }
        if (loadingDialog != null){
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires resultCode to equal MyApplication.designWidth. Codes 310, 357 and
        // 306 reload the current search; 391 passes the result up and finishes.
        if (requestCode == 310 && resultCode == MyApplication.designWidth) {
            loadData();
        } else if (requestCode == 357 && resultCode == MyApplication.designWidth) {
            loadData();
        } else if (requestCode == 306 && resultCode == MyApplication.designWidth) {
            loadData();
        } else if (requestCode == 391 && resultCode == MyApplication.designWidth) {
            setResult(MyApplication.designWidth);
            finish();
        }
    }

    public void initSearchAction(){
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's search action; returning true consumes it, while
                // other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = ((InputMethodManager)searchEdit.getContext().getSystemService("input_method"));
                    // Hides the soft keyboard using the window token of the view that currently
                    // has focus.
                    manager.hideSoftInputFromWindow(XueTangSouSuoActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Snapshots the input into searchText before loading, the same path the search
                    // icon uses.
                    searchText = searchEdit.getText().toString();
                    loadData();
                    return true;
                }
                return false;
            }
        });
    }
}
