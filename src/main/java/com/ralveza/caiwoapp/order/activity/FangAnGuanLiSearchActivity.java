/*
 * Searches the member's plans by keyword and shows the matches as a paged list, where tapping a
 * row opens that plan's detail screen. Nothing loads at start: the first PlanListRequest is made
 * when the user submits a search, either from the search button or from the keyboard's search
 * action. Replies come back through onResult, which routes them by tag. isReload is set before
 * each request and decides whether a reply replaces or extends schemes, a list shared with
 * PlanAdapter. Detail screens are started with request 408, and their result either reruns the
 * search or is passed up to this screen's caller.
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
import android.widget.ListView;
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
import com.ralveza.caiwoapp.order.adapter.PlanAdapter;
import com.ralveza.caiwoapp.order.request.PlanListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.AddingSchemeActivity;
import com.ralveza.caiwoapp.xuqiu.activity.FangAnGuanLiDetailNewActivity;
import com.ralveza.caiwoapp.xuqiu.activity.request.MemberDefaultPlan;
import com.ralveza.caiwoapp.xuqiu.activity.request.OrderPlanDelete;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  方案搜索列表
 *
 * @Package com.ralveza.caiwoapp.order.activity
 *
 */
public class FangAnGuanLiSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Result code from a detail or add screen that asks onActivityResult for a reload.
     */
    public static int resultRefresh = 390;

    //返回按钮
    private ImageView backImage;
    //结果列表
    private PullToRefreshListView listRefresh;
    private ListView schemeList;
    /**
     * Built on the first non-empty reply and reused after that; it stays null until a search
     * returns plans.
     */
    private PlanAdapter adapter;

    /**
     * Stays null until the first search, which is why the pull handlers check it.
     */
    private PlanListRequest listLoader;
    private SelectSchemeBean schemeData;
    private MemberDefaultPlan defaultRequest;
    private OrderPlanDelete deleteRequest;

    /**
     * Current results. A first-page reply replaces them and a next-page reply extends them.
     */
    private List<OrderDetailBean.DataBean.PlanBean> schemes = new ArrayList<>();

    //选取状态
    private String selectState = "no";

    private TextView emptyView;
    /**
     * True while the pending list request is for the first page; onResult reads it to choose
     * between replacing and appending.
     */
    private boolean isReload;

    private EditText searchEdit;
    private ImageView searchButton;

    private LoadingDialog loadingDialog;

    /**
     * Text of the latest submitted search. It is sent with every first-page request, including
     * reloads after a delete or a detail screen's refresh result.
     */
    private String keyword = "";

    /**
     * Unlike the management screen, no list request is sent here, and the loading dialog is only
     * created, not shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_high_seas2);
        loadingDialog = new LoadingDialog(this);

        initViews();
        setupPullRefresh();
    }

    /**
     * Sends a delete request with a comma-joined id list. The tag "delete" routes the reply in
     * onResult.
     */
    public void deleteScheme(String ids) {
        if(null == deleteRequest) {
            deleteRequest = new OrderPlanDelete(this,"delete");
        }

        deleteRequest.setPlanIds(ids);
        deleteRequest.execute();
    }

    /**
     * Resets to page one with the current keyword. The single "listdata" loader is created on the
     * first call and reused for next pages.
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
     * Both handlers check listLoader because a pull can come before any search. Without a loader,
     * pull-down only closes its indicator, and pull-up also closes its indicator so the view does
     * not stay in its loading state.
     */
    public void setupPullRefresh() {
        listRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isReload = true;
                if(null != listLoader) {
                    listLoader.loadFirstPage();
                }
                listRefresh.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isReload = false;
                if(null != listLoader) {
                    listLoader.loadNextPage();
                } else {
                    listRefresh.onPullUpRefreshComplete();
                }
            }
        });
    }

    public void initViews() {

        searchEdit = (EditText) findViewById(R.id.gonghai_search_ed);
        searchButton = (ImageView) findViewById(R.id.gonghai_search_img);
        searchButton.setOnClickListener(this);
        setupSearchListener();

        backImage = (ImageView) findViewById(R.id.view_header_back_Img_search);
        backImage.setOnClickListener(this);

        listRefresh = (PullToRefreshListView) findViewById(R.id.actiivty_school_seas_listview);
        schemeList = listRefresh.getRefreshableView();
        schemeList.setDivider(null);
        // Pull loading is off and scroll loading is on, the same as on the management screen.
        listRefresh.setPullLoadEnabled(false);
        listRefresh.setScrollLoadEnabled(true);
        schemeList.setDividerHeight(0);

        emptyView = (TextView) findViewById(R.id.activity_scheme_guanli_empty);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes the screen without setting a result.
            case R.id.view_header_back_Img_search:
                finish();
                break;
            case R.id.activity_scheme_guanli_add:
                Intent intent = new Intent(this,AddingSchemeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type","add");
                intent.putExtras(bundle);
                startActivityForResult(intent, 408);
                break;
            // Delete asks for confirmation first, and shows "请选择方案" when nothing is selected.
            case R.id.fanganguanli_shanchu:
                if(null != adapter) {
                    if (null != adapter.selectedIds && !adapter.selectedIds.isEmpty()) {
                        showDeleteConfirm();
                    } else {
                        ToastUtil.toastLongMessage("请选择方案");
                    }
                }
                break;
            // Stores the typed text and loads the first page of its matches.
            case R.id.gonghai_search_img:
                keyword = searchEdit.getText().toString();
                loadSchemes();
                break;
        }
    }

    /**
     * Routes each reply by tag, and the loading dialog is hidden at the end for every tag.
     */
    @Override
    public void onResult(String result, String TAG) {
        if(TAG.equals("listdata")) {

            schemeData = JsonUtils.fromJson(result,SelectSchemeBean.class);
            if (schemeData != null) {
                // Replies with a code other than "1", or that fail to parse, leave the shown
                // results unchanged.
                if (schemeData.getCode().equals("1")) {
                    if(schemeData.getData() != null && !schemeData.getData().isEmpty()) {
                        listRefresh.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);

                        // Fewer than ten items marks the last page. For example, 3 matches stop
                        // scroll loading, while 10 keep it on.
                        if (schemeData.getData().size() < 10) {
                            setLoadMore(false);
                        } else {
                            setLoadMore(true);
                        }

                        //刷新时替换列表，加载更多时追加
                        if(isReload) {
                            // The reply's list object becomes schemes itself, so later pages are
                            // appended to that object.
                            schemes = schemeData.getData();

                            if(null == adapter) {
                                for(int i = 0;i < schemes.size();i++) {
                                    schemes.get(i).setIs_select(0);
                                }
                                adapter = new PlanAdapter(schemes,this);
                                adapter.setMode("unshow");
                                schemeList.setAdapter(adapter);
                            } else {
                                adapter.setMode("unshow");
                                adapter.setPlans(schemes);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // With 10 results shown and 6 more on the next page, schemes holds 16,
                            // and the adapter receives the whole list.
                            schemes.addAll(schemeData.getData());

                            if(null == adapter) {
                                for(int i = 0;i < schemes.size();i++) {
                                    schemes.get(i).setIs_select(0);
                                }
                                adapter = new PlanAdapter(schemes,this);
                                adapter.setMode("unshow");
                                schemeList.setAdapter(adapter);
                            } else {
                                adapter.setMode("unshow");
                                adapter.setPlans(schemes);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if(!isReload) {
                        // An empty next page ends scroll loading and keeps the shown results.
                        setLoadMore(false);
                    } else {
                        // A search with no matches on page one hides the list and shows the empty
                        // view.
                        listRefresh.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The listener is set after each list reply and reads schemes when clicked, so the
            // position maps into the current results.
            setItemClickListener();

        } else if(TAG.equals("default")) {
            BaseBean result3= JsonUtils.fromJson(result,BaseBean.class);
            // A successful set-default or delete reply clears selectedIds and reruns the current
            // search from page one; a failure only shows a toast.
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

        loadingDialog.hideLoading();
    }

    public void setItemClickListener() {
        schemeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row opens FangAnGuanLiDetailNewActivity with the row's id as the
                // string extra "fanganId".
                Intent intent = new Intent(FangAnGuanLiSearchActivity.this, FangAnGuanLiDetailNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fanganId",schemes.get(position).getId() + "");
                intent.putExtras(bundle);
                startActivityForResult(intent, 408);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 408, resultRefresh reruns the current search. A result equal to
        // MyApplication.designWidth is passed to this screen's caller and the screen closes.
        if(requestCode == 408 && resultCode == resultRefresh) {
            loadSchemes();
        } else if(requestCode == 408 && resultCode == MyApplication.designWidth) {
            setResult(MyApplication.designWidth);
            finish();
        }
    }

    /**
     * Builds a cancellable confirmation dialog; only confirm leads to deleteSelected.
     */
    private void showDeleteConfirm() {
        OperatorDialog operatorDialog = new OperatorDialog(FangAnGuanLiSearchActivity.this, false);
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
        // The loading dialog goes up before the selection check, and onResult hides it once a sent
        // request replies.
        loadingDialog.showLoading();
        if(null != adapter && !adapter.selectedIds.isEmpty()) {
            // Joins the selected ids with commas and no trailing comma: ["3","8"] becomes "3,8".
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
     * Ends both refresh indicators and sets whether scroll loading may continue.
     */
    private void setLoadMore(boolean isLoadMore) {
        listRefresh.onPullDownRefreshComplete();
        listRefresh.onPullUpRefreshComplete();
        listRefresh.setHasMoreData(isLoadMore);
    }

    /**
     * The keyboard's search action hides the soft keyboard, stores the typed text as keyword and
     * starts the search. Returning true consumes the action.
     */
    public void setupSearchListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(FangAnGuanLiSearchActivity.this.getCurrentFocus().getWindowToken(),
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
     * Cancels each request that was created, then drops the adapter and empties the result list.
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
