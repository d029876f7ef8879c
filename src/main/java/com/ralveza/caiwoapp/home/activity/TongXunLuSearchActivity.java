/*
 * Runs a name-or-phone search and shows the matching rows in a pull-to-refresh list. A search can
 * start from the launching intent's "keyworks" extra, from the search icon or from the keyboard's
 * search key. Each of these goes through requestData, which marks a fresh load and sends the
 * keyword through one reused FriendRelation request. Scrolling to the end asks that same request
 * for the next page, with the flag cleared. onResult then replaces or extends dataList and sets
 * the paging state from the page size. Tapping a row opens ChannelDetailsNewActivity for that row.
 */
package com.ralveza.caiwoapp.home.activity;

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
import com.ralveza.caiwoapp.app.bean.QuDaoDataBean;
import com.ralveza.caiwoapp.app.bean.QuDaoNewBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.adapter.ChannelAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.request.FriendRelation;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen over FriendRelation results. Replies come back through onResult tagged
 * "QingTengHaoYouHttp" and are paged 20 rows at a time.
 */
public class TongXunLuSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backButton;
    private ImageView searchButton;
    private EditText searchEdit;
    private FriendRelation httpRequest;
    private LoadingDialog loadingDialog;
    private ListView listView;
    private ChannelAdapter adapter;
    private List<QuDaoDataBean.DataBean.SuperiorBean.ListsBean> superiorList = new ArrayList<>();
    private TextView emptyView;
    private PullToRefreshListView refreshListView;
    /**
     * True while the pending reply belongs to a fresh search and false after a page-up. onResult
     * uses it to choose between replacing and appending rows, and to decide whether an empty reply
     * shows the empty view.
     */
    private boolean isRefreshing;
    /**
     * Rows on screen. A fresh search replaces this with the reply's own list object, and later
     * pages are appended to that object.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> dataList=new ArrayList<>();
    /**
     * Last submitted search term. It starts empty and changes only when a search is submitted, so
     * text that is typed but not submitted is never sent.
     */
    private String keyword="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongxunlu_search_layoutnew);
        initLoadingDialog();
        initViews();
        // The search runs at once only when the extra is present and non-empty. Otherwise the list
        // stays unloaded until the user submits a search. initViews must run first so that
        // searchEdit exists.
        if(getIntent()!=null&&getIntent().getExtras()!=null&&!TextUtils.isEmpty(getIntent().getExtras().getString("keyworks"))){
            keyword=getIntent().getExtras().getString("keyworks");
            searchEdit.setText(keyword);
            requestData();
        }

    }

    public void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
    }

    public void initViews() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.actiivty_school_seas_listviewtongxunlu_new);
        emptyView = (TextView) findViewById(R.id.activity_scheme_guanli_empty);
        emptyView.setText("暂无该渠道");
        // listView must be fetched here, before initItemClickListener attaches its listener to it.
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        initItemClickListener();
        backButton = (ImageView) findViewById(R.id.view_header_back_Img_search_tongxunlu);
        backButton.setOnClickListener(this);
        searchButton = (ImageView) findViewById(R.id.gonghai_search_img_tongxunlu);
        searchButton.setOnClickListener(this);
        initRefreshListener();
        searchEdit = (EditText) findViewById(R.id.gonghai_search_ed_tongxunlu);
        searchEdit.setHint("请输入姓名或手机号");
        initEditorActionListener();
    }
    public void initRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down repeats the last submitted search and replaces the list.
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cleared so onResult appends the next page instead of replacing the list.
                // loadMore goes through the FriendRelation instance that requestData created.
                isRefreshing = false;
                httpRequest.loadNextPage();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img_search_tongxunlu:
                finish();
                break;
            case R.id.gonghai_search_img_tongxunlu:
                // The dialog is shown here rather than in requestData. So the launch-time search
                // and pull-down refreshes run without it, while onResult hides it for every tagged
                // reply.
                loadingDialog.showLoading();
                // The text is sent as typed. No check stops an empty search.
                keyword = searchEdit.getText().toString();
                requestData();
                break;
        }
    }

    public void updateAdapter() {
        if (adapter == null) {
            // The adapter is created on the first non-empty reply only.
            adapter = new ChannelAdapter(dataList);
            listView.setAdapter(adapter);
        } else {
            // setItems is needed, not just notify, because a fresh search reassigns dataList to a
            // new list object that the adapter would otherwise not see.
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onResult(String result, String url) {
        // Only replies carrying the tag given to FriendRelation in requestData are handled.
        if (url.equals("QingTengHaoYouHttp")) {
            loadingDialog.hideLoading();
            QuDaoNewBean response= JsonUtils.fromJson(result, QuDaoNewBean.class);
            // Code "1" marks success. Any other code falls through to the last branch.
            if (response.getCode().equals("1")) {
                // An empty page stops further paging. After a page-up the rows already shown stay.
                // After a fresh search the list is swapped for the empty text.
                if (response.getData() == null||response.getData().getData().isEmpty()) {
                    finishLoad(false);
                    if (isRefreshing){
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                    }

                } else {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.VISIBLE);
                    // A short page means the end. A reply of 20 rows keeps paging on, while one of
                    // 7 rows tells setHasMoreData that no more remain.
                    if (response.getData().getData().size() < 20) {
                        finishLoad(false);
                    } else {
                        finishLoad(true);
                    }
                    // A fresh search takes the reply's list as dataList, while a page-up appends.
                    // So a first page of 20 followed by a second page of 20 shows 40 rows.
                    if (isRefreshing){
                        dataList=response.getData().getData();
                    }else {
                        dataList.addAll(response.getData().getData());
                    }
                    updateAdapter();
                }
            } else {
                // With a failure code both refresh indicators are closed, but the has-more-data
                // state is left as it was.
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
                if (isRefreshing){
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.GONE);
                }

            }
        }
    }
    private void finishLoad(boolean hasMoreData) {
        // Both indicators are closed, so this serves pull-down and page-up replies alike.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMoreData);
    }



    public void initItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every role reads the row from dataList, the list shown.
                if (SpUtils.getInstance(TongXunLuSearchActivity.this).getputPositionTrue().equals("A1")||SpUtils.getInstance(TongXunLuSearchActivity.this).getputPositionTrue().equals("F")) {
                    // position indexes dataList directly. user_id and identifier both receive the
                    // row's IM identifier, and shoujihao is sent empty.
                    String user_id = dataList.get(position).getIm_Identifier();
                    String touxiang = dataList.get(position).getHeaderimg();

                    Intent intent= new Intent(TongXunLuSearchActivity.this, ChannelDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", dataList.get(position).getUsername());
                    bundle.putString("user_id",user_id);
                    bundle.putString("touxiang", touxiang);
                    bundle.putString("shoujihao","");
                    bundle.putString("identifier",user_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    String user_id = dataList.get(position).getIm_Identifier();
                    String touxiang = dataList.get(position).getHeaderimg();

                    Intent intent = new Intent(TongXunLuSearchActivity.this, ChannelDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", dataList.get(position).getUsername());
                    bundle.putString("user_id", user_id);
                    bundle.putString("touxiang", touxiang);
                    bundle.putString("shoujihao", "");
                    bundle.putString("identifier", user_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });

    }

    public void initEditorActionListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionID, KeyEvent event) {

                // Only the IME search action is handled: the keyboard is closed using the focused
                // view's window token, the dialog is shown, and the typed text is searched.
                // Returning true consumes the action, and other actions return false to keep their
                // default handling.
                if (actionID == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    loadingDialog.showLoading();
                    keyword = searchEdit.getText().toString();
                    requestData();
                    return true;
                }
                return false;
            }
        });
    }

    public void requestData() {
        // Always starts a fresh search, so the reply replaces the list. The request object is
        // created once and reused with the latest keyword.
        isRefreshing=true;
        if (httpRequest == null) {
            httpRequest = new FriendRelation(this, "QingTengHaoYouHttp");
        }
        httpRequest.setKeywords(keyword);
        httpRequest.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shared request and drops the reference, so requestData would build a new one
        // if called again.
        if (httpRequest != null) {
            httpRequest.cancel();
            httpRequest = null;
        }
    }
}
