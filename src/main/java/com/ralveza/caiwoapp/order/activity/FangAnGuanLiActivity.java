/*
 * Shows the member's plans as a paged, searchable list with an edit mode for choosing plans to set
 * as default or delete. onCreate builds the views and asks PlanListRequest for the first page.
 * Every reply comes back through onResult, which routes it by the request's tag ("listdata",
 * "default" or "delete"). The schemes list is shared with SchemeSelectAdapter, whose selectedIds
 * the click handlers fill, read and clear. A successful set-default or delete empties selectedIds
 * and reloads page one. The header label "编辑" or "取消" records whether edit mode is on, and
 * isReload is set before each list request so the reply either replaces or appends.
 */
package com.ralveza.caiwoapp.order.activity;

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
import com.ralveza.caiwoapp.app.bean.OrderDetailBean;
import com.ralveza.caiwoapp.app.bean.SelectSchemeBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.request.PlanListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.AddingSchemeActivity;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.SchemeSelectAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.request.MemberDefaultPlan;
import com.ralveza.caiwoapp.xuqiu.activity.request.OrderPlanDelete;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  方案管理列表
 *
 * @Package com.ralveza.caiwoapp.order.activity
 *
 */
public class FangAnGuanLiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Result code a child screen returns to ask for a reload; onActivityResult compares resultCode
     * for request 408 against it.
     */
    public static int resultRefresh = 390;

    //返回按钮
    private ImageView backImage;
    //标题文本
    private TextView titleView,editButton;
    //添加方案按钮
    private TextView addButton;
    //结果列表
    private PullToRefreshListView listRefresh;
    /**
     * The inner list inside listRefresh; the adapter and the item-click listener attach here, not
     * to the wrapper.
     */
    private ListView schemeList;
    /**
     * Built on the first non-empty list reply and reused after that, so it stays null while no
     * plans have loaded.
     */
    private SchemeSelectAdapter adapter;
    //全选布局
    private LinearLayout selectAllLayout;
    //全选按钮
    private ImageView selectAllImage;
    /**
     * Holds the set-default and delete buttons; it is visible only in edit mode.
     */
    private RelativeLayout bottomBar;

    private TextView setDefaultButton;
    private TextView deleteButton;

    /**
     * Each request object below is created on first use, reused for later calls and cancelled in
     * onDestroy.
     */
    private PlanListRequest listLoader;
    private SelectSchemeBean schemeData;
    private MemberDefaultPlan defaultRequest;
    private OrderPlanDelete deleteRequest;

    /**
     * Plans currently shown. A first-page reply replaces it, a next-page reply extends it, and
     * after each change it is handed to the adapter through setPlans.
     */
    private List<OrderDetailBean.DataBean.PlanBean> schemes = new ArrayList<>();

    //选取状态
    private String selectState = "no";

    private TextView emptyView;
    /**
     * True while the pending list request is for the first page, false for a next-page request.
     * onResult reads it to choose between replacing and appending, so it must be set before the
     * request is sent.
     */
    private boolean isReload;

    private EditText searchEdit;
    private ImageView searchButton;

    private LoadingDialog loadingDialog;

    /**
     * Search text sent with every first-page request, including the reloads that follow a
     * set-default, a delete or a refresh result from a child screen.
     */
    private String keyword = "";

    private ImageView searchIcon;
    private LinearLayout fapaiLayout;


    /**
     * Builds the screen and starts the first page load at once. The loading dialog shown here is
     * hidden in onResult after any reply. loadSchemes runs before setupPullRefresh, so listLoader
     * already exists when a pull gesture reaches it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme_guanli);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();

        initViews();
        loadSchemes();
        setupPullRefresh();
    }

    /**
     * Sends a set-default request for one plan id. The request is created once and reused. Its tag
     * "default" picks the branch in onResult, so the two strings must match.
     */
    public void setDefault(String planid) {
        if(null == defaultRequest) {
            defaultRequest = new MemberDefaultPlan(this,"default");
        }

        defaultRequest.setPlanIds(planid);
        defaultRequest.execute();
    }

    /**
     * Sends a delete request. ids is a comma-joined list such as "12,15". The tag "delete" routes
     * the reply in onResult.
     */
    public void deleteScheme(String ids) {
        if(null == deleteRequest) {
            deleteRequest = new OrderPlanDelete(this,"delete");
        }

        deleteRequest.setPlanIds(ids);
        deleteRequest.execute();
    }

    /**
     * Starts over from the first page with the current keyword. isReload is marked first so
     * onResult replaces the list, and the single "listdata" loader is reused so that later
     * next-page calls go through the same object.
     */
    public void loadSchemes() {
        isReload = true;
        if(null == listLoader) {
            listLoader = new PlanListRequest(this,"listdata");
        }

        listLoader.setKeywords(keyword);
        listLoader.loadFirstPage();
    }

    /**
     * Pull-down reloads page one and closes its indicator right after sending the request. Pull-up
     * sets isReload to false so onResult appends, and its indicator is closed by setLoadMore when
     * the reply arrives.
     */
    public void setupPullRefresh() {
        listRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isReload = true;
                listLoader.loadFirstPage();
                listRefresh.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isReload = false;
                listLoader.loadNextPage();
            }
        });
    }

    public void initViews() {

        fapaiLayout = findViewById(R.id.home_screen_layout_fapai);
        fapaiLayout.setVisibility(View.GONE);

        searchIcon = findViewById(R.id.view_header_right_two_Img);
        searchIcon.setImageResource(R.drawable.home_search);
        searchIcon.setOnClickListener(this);
        searchIcon.setVisibility(View.VISIBLE);

        searchEdit = (EditText) findViewById(R.id.chanpin_search_ed);
        searchButton = (ImageView) findViewById(R.id.chanpin_search_img);
        searchButton.setOnClickListener(this);

        setupSearchListener();

        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        titleView = (TextView) findViewById(R.id.view_header_title_Tx);
        editButton = (TextView) findViewById(R.id.view_header_rightTx);
        addButton = (TextView) findViewById(R.id.activity_scheme_guanli_add);
        addButton.setOnClickListener(this);

        titleView.setText("方案管理");
        editButton.setText("编辑");
        backImage.setOnClickListener(this);
        editButton.setOnClickListener(this);
        editButton.setTextSize(14);


        listRefresh = (PullToRefreshListView) findViewById(R.id.activity_scheme_select_listview2);
        schemeList = listRefresh.getRefreshableView();
        schemeList.setDivider(null);
        // Pull loading is turned off and scroll loading on, so next pages come through the
        // scroll-load path.
        listRefresh.setPullLoadEnabled(false);
        listRefresh.setScrollLoadEnabled(true);
        schemeList.setDividerHeight(0);

        selectAllLayout = (LinearLayout) findViewById(R.id.activivty_fanganguanli_select_layout);
        selectAllImage = (ImageView) findViewById(R.id.activivty_fanganguanli_select_img);
        selectAllLayout.setOnClickListener(this);

        setDefaultButton = (TextView) findViewById(R.id.fanganguanli_moren);
        deleteButton = (TextView) findViewById(R.id.fanganguanli_shanchu);
        bottomBar = (RelativeLayout) findViewById(R.id.activity_scheme_guanli_layout2);

        setDefaultButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        emptyView = (TextView) findViewById(R.id.activity_scheme_guanli_empty);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            // Toggles edit mode, with the button's label acting as the state. "编辑" enters edit
            // mode: it clears selectedIds and every plan's is_select flag so no row starts
            // checked, switches the adapter to "show" and swaps the add button for the bottom bar.
            // Any other label leaves edit mode, resets the select-all icon and brings back the add
            // button.
            case R.id.view_header_rightTx:
                if(editButton.getText().toString().equals("编辑")) {
                    editButton.setText("取消");
                    adapter.selectedIds.clear();
                    for(int i = 0;i < schemes.size();i++) {
                        schemes.get(i).setIs_select(0);
                    }
                    adapter.setMode("show");
                    adapter.notifyDataSetChanged();
                    addButton.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.VISIBLE);
                } else {
                    editButton.setText("编辑");
                    selectAllImage.setImageResource(R.drawable.weixuanzhong);
                    adapter.setMode("unshow");
                    adapter.notifyDataSetChanged();
                    addButton.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.GONE);
                }
                break;
            // Toggles select-all based on selectState. Turning it on rebuilds selectedIds from
            // each loaded plan's id as a string (id 12 becomes "12") and flags every plan; turning
            // it off empties both. Only plans already loaded are covered, not later pages.
            case R.id.activivty_fanganguanli_select_layout:
                if(selectState.equals("yes")) {
                    adapter.selectedIds.clear();
                    selectState = "no";
                    for(int i = 0;i < schemes.size();i++) {
                        schemes.get(i).setIs_select(0);
                    }

                    selectAllImage.setImageResource(R.drawable.weixuanzhong);
                } else {
                    selectState = "yes";
                    adapter.selectedIds.clear();
                    for(int i = 0;i < schemes.size();i++) {
                        adapter.selectedIds.add(schemes.get(i).getId()+"");
                    }
                    for(int i = 0;i < schemes.size();i++) {
                        schemes.get(i).setIs_select(1);
                    }
                    selectAllImage.setImageResource(R.drawable.xuanzhong);
                }
                // Hands the updated list to the adapter before redrawing, so the rows show the new
                // flags.
                adapter.setPlans(schemes);
                adapter.notifyDataSetChanged();
                break;
            // Opens the add screen with request 408; a result of resultRefresh from it reloads the
            // list in onActivityResult.
            case R.id.activity_scheme_guanli_add:
                Intent intent = new Intent(this,AddingSchemeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type","add");
                intent.putExtras(bundle);
                startActivityForResult(intent, 408);
                break;
            // Set-default needs exactly one selected plan. With none it shows "请选择方案", with two or
            // more it shows a warning, and with one it calls setDefault with that id.
            case R.id.fanganguanli_moren:
                if(null != adapter && !adapter.selectedIds.isEmpty()) {
                    if(adapter.selectedIds.size() > 1) {
                        ToastUtil.toastLongMessage("只能选择一个方案为默认方案");
                    } else {
                        setDefault(adapter.selectedIds.get(0));
                    }
                } else {
                    ToastUtil.toastLongMessage("请选择方案");
                }
                break;
            // Delete asks for confirmation first; the request is sent only from the dialog's
            // confirm callback.
            case R.id.fanganguanli_shanchu:
                if(null != adapter) {
                    if(null != adapter.selectedIds && !adapter.selectedIds.isEmpty()) {
                        showDeleteConfirm();
                    } else {
                        ToastUtil.toastLongMessage("请选择方案");
                    }
                }
                break;
            // Stores the typed text as keyword and reloads from page one.
            case R.id.chanpin_search_img:
                keyword = searchEdit.getText().toString();
                loadSchemes();
                break;
            // The header search icon opens the separate search screen instead of filtering this
            // list.
            case R.id.view_header_right_two_Img:
                startActivity(new Intent(this, FangAnGuanLiSearchActivity.class));
                break;
        }
    }

    /**
     * Handles every reply by its tag, and each path ends at the hideLoading call below, whether or
     * not the reply parsed.
     */
    @Override
    public void onResult(String result, String TAG) {
        if(TAG.equals("listdata")) {

            schemeData = JsonUtils.fromJson(result,SelectSchemeBean.class);
            if (schemeData != null) {
                // Only code "1" is handled. Other codes and unparsable replies leave the list as
                // it was.
                if (schemeData.getCode().equals("1")) {
                    // A non-empty page resets the header to "编辑" and hides the bottom bar, so any
                    // successful load also ends edit mode on screen.
                    if(schemeData.getData() != null && !schemeData.getData().isEmpty()) {
                        listRefresh.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        editButton.setVisibility(View.VISIBLE);
                        editButton.setText("编辑");
                        addButton.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.GONE);

                        // A page with fewer than ten items is taken as the last one. For example,
                        // 7 items call setLoadMore(false) and stop scroll loading, while 10 items
                        // keep it on.
                        if (schemeData.getData().size() < 10) {
                            setLoadMore(false);
                        } else {
                            setLoadMore(true);
                        }

                        //刷新时替换列表，加载更多时追加
                        if(isReload) {
                            // The reply's list object becomes schemes itself, so later appends and
                            // select-all changes go into that same object.
                            schemes = schemeData.getData();

                            // Selection flags are reset to 0 only when the adapter is first built;
                            // later reloads pass the reply's flags unchanged.
                            if(null == adapter) {
                                for(int i = 0;i < schemes.size();i++) {
                                    schemes.get(i).setIs_select(0);
                                }
                                adapter = new SchemeSelectAdapter(schemes,this);
                                adapter.setMode("unshow");
                                schemeList.setAdapter(adapter);
                            } else {
                                adapter.setMode("unshow");
                                adapter.setPlans(schemes);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // With 10 plans shown and a next page of 4, schemes grows to 14, and
                            // the adapter is given the whole list again.
                            schemes.addAll(schemeData.getData());

                            if(null == adapter) {
                                for(int i = 0;i < schemes.size();i++) {
                                    schemes.get(i).setIs_select(0);
                                }
                                adapter = new SchemeSelectAdapter(schemes,this);
                                adapter.setMode("unshow");
                                schemeList.setAdapter(adapter);
                            } else {
                                adapter.setMode("unshow");
                                adapter.setPlans(schemes);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if(!isReload) {
                        // An empty next page ends scroll loading and keeps the loaded plans shown.
                        setLoadMore(false);
                    } else {
                        // An empty first page hides the list and the edit button and shows the
                        // empty view, while the add button stays available.
                        listRefresh.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        editButton.setVisibility(View.GONE);
                        addButton.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.GONE);
                    }
                }
            }

            // The click listener is set again after each list reply. It reads schemes at click
            // time, so positions map into the current list.
            setItemClickListener();

        } else if(TAG.equals("default")) {
            // After a set-default or delete succeeds, selectedIds is emptied and page one is
            // reloaded so the list shows the server's new state; a failed parse or a code other
            // than "1" only shows a toast.
            BaseBean result3= JsonUtils.fromJson(result,BaseBean.class);
            if (result3 != null && result3.getCode().equals("1")) {
                adapter.selectedIds.clear();
                loadSchemes();
            } else {
                ToastUtil.toastShortMessage("设置失败，请重新操作");
            }
        } else if(TAG.equals("delete")) {
            BaseBean result3= JsonUtils.fromJson(result,BaseBean.class);
            if (result3 != null && result3.getCode().equals("1")) {
                adapter.selectedIds.clear();
                loadSchemes();
            } else {
                ToastUtil.toastShortMessage("删除方案失败");
            }
        }

        // Runs for every tag, matching the showLoading calls in onCreate and deleteSelected.
        loadingDialog.hideLoading();
    }

    /**
     * Opens the detail screen for the tapped row, passing its id as the string extra "fanganId".
     * Request 408 shares onActivityResult with the add screen.
     */
    public void setItemClickListener() {
        schemeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FangAnGuanLiActivity.this, FangAnDetailActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("fanganId",schemes.get(position).getId() + "");
                intent.putExtras(bundle);
                startActivityForResult(intent, 408);
            }
        });
    }

    /**
     * For request 408, resultRefresh reloads the list. A result equal to MyApplication.designWidth
     * is passed on to this screen's caller and this screen closes. Other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 408 && resultCode == resultRefresh) {
            loadSchemes();
        } else if(requestCode == 408 && resultCode == MyApplication.designWidth) {
            setResult(MyApplication.designWidth);
            finish();
        }
    }

    /**
     * Builds a cancellable confirmation dialog. Dismissing it sends nothing, and only confirm
     * reaches deleteSelected.
     */
    private void showDeleteConfirm() {
        OperatorDialog operatorDialog = new OperatorDialog(FangAnGuanLiActivity.this, false);
        operatorDialog.setCancelable(true);
        operatorDialog.setCanceledOnTouchOutside(true);
        operatorDialog.setTitleText("删除提示");
        operatorDialog.setContentText("确定要删除选中的方案吗?");
        operatorDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelected();
            }
        });

        operatorDialog.showFixedSize(Gravity.CENTER);
        operatorDialog.show();

    }

    public void deleteSelected() {
        // The loading dialog goes up before the request, and onResult hides it.
        loadingDialog.showLoading();
        if(null != adapter && !adapter.selectedIds.isEmpty()) {

            // Joins the selected ids with commas and no trailing comma: ["12","15","20"] gives
            // "12,15,20", and a single "12" stays "12".
            StringBuffer stringBuffer = new StringBuffer();
            for(int i = 0;i < adapter.selectedIds.size();i++) {
                if(i == adapter.selectedIds.size() - 1) {
                    stringBuffer.append(adapter.selectedIds.get(i));
                } else {
                    stringBuffer.append(adapter.selectedIds.get(i)+",");
                }
            }
            deleteScheme(stringBuffer.toString());
        } else {
            ToastUtil.toastLongMessage("请选择方案");
        }
    }

    /**
     * Sets the select-all flag and icon from outside the click handler. "all" marks the state as
     * all selected, and any other value clears it. It changes neither selectedIds nor the plans'
     * flags.
     */
    public void setSelectState(String state) {
        if(state.equals("all")) {
            selectState = "yes";
            selectAllImage.setImageResource(R.drawable.xuanzhong);
        } else {
            selectState = "no";
            selectAllImage.setImageResource(R.drawable.weixuanzhong);
        }
    }

    /**
     * Closes both refresh indicators and tells the list whether more pages may load. onResult
     * calls it after each non-empty reply and after an empty next page.
     */
    private void setLoadMore(boolean isLoadMore) {
        listRefresh.onPullDownRefreshComplete();
        listRefresh.onPullUpRefreshComplete();
        listRefresh.setHasMoreData(isLoadMore);
    }

    /**
     * The keyboard's search action hides the soft keyboard, takes the typed text as keyword and
     * reloads page one. Returning true consumes that action, and any other action is left to
     * default handling.
     */
    public void setupSearchListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(FangAnGuanLiActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    keyword = searchEdit.getText().toString();
                    loadSchemes();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Cancels each request that was created and drops its reference, then drops the adapter and
     * empties the plan list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != defaultRequest) {
            defaultRequest.cancel();
            defaultRequest = null;
        }

        if(null != deleteRequest) {
            deleteRequest.cancel();
            deleteRequest = null;
        }

        if(null != listLoader) {
            listLoader.cancel();
            listLoader = null;
        }

        if(null != adapter) {
            adapter = null;
        }

        if(null != schemes) {
            schemes.clear();
            schemes = null;
        }
    }
}
