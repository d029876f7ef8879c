/*
 * Searching starts in three ways: pull down, the search icon and the keyboard's search key. Each
 * calls search(), which reuses one CustomerSearch and sends the current text. onResult parses
 * ZhiXiaoNewChildBean, marks every group "show" so that it appears opened, and then either hands
 * the groups to the existing adapter or creates the adapter on the first success. Any failed or
 * empty reply swaps the list for the empty text.
 */
package com.ralveza.caiwoapp.management.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ZhiXiaoNewChildBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.adapter.ZhiXiaoGroupAdapter;
import com.ralveza.caiwoapp.management.customerquery.CustomerSearch;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.List;

/**
 * Searches the customers of every type by name or phone (the Contacts tab's search box on the customer
 * page): customer/f_customer with the keywords, the groups shown open, as the customer page lists them.
 */
public class TongXunLuSearchActivity2 extends BaseActivity implements View.OnClickListener, ResponseListener {
    private EditText searchEdit;
    private ListView listView;
    private TextView emptyView;
    /**
     * Wraps listView, which is its refreshable view and receives the adapter.
     */
    private PullToRefreshListView refreshListView;
    private ZhiXiaoGroupAdapter adapter;
    private CustomerSearch searchRequest;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongxunlu_search_layoutnew);
        loadingDialog = new LoadingDialog(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.actiivty_school_seas_listviewtongxunlu_new);
        emptyView = (TextView) findViewById(R.id.activity_scheme_guanli_empty);
        emptyView.setText("暂无该客户");
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        // Pulling up to load more is turned off. onPullUpToRefresh below only ends that gesture,
        // since each search returns its whole result at once.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                search();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshListView.onPullUpRefreshComplete();
            }
        });
        ImageView backButton = (ImageView) findViewById(R.id.view_header_back_Img_search_tongxunlu);
        backButton.setOnClickListener(this);
        findViewById(R.id.gonghai_search_img_tongxunlu).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.gonghai_search_ed_tongxunlu);
        searchEdit.setHint("请输入姓名或手机号");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionID, KeyEvent event) {
                // 3 is the IME search action
                if (actionID == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before the search so that the results are not
                    // covered.
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    // True consumes the search action; any other action returns false and keeps
                    // its default handling.
                    return true;
                }
                return false;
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
                search();
                break;
            default:
                break;
        }
    }

    public void search() {
        loadingDialog.showLoading();
        // The request is made once and reused, with the keywords set fresh each time; an empty box
        // is sent as an empty string.
        if (searchRequest == null) {
            searchRequest = new CustomerSearch(this, "search");
        }
        searchRequest.setKeywords(searchEdit.getText().toString());
        searchRequest.execute();
    }

    @Override
    public void onResult(String result, String tag) {
        loadingDialog.hideLoading();
        // Called on every reply, including button or keyboard searches where no pull is running.
        refreshListView.onPullDownRefreshComplete();
        ZhiXiaoNewChildBean response = JsonUtils.fromJson(result, ZhiXiaoNewChildBean.class);
        // A null parse, a code other than "1" or an empty list hides the list. The adapter keeps
        // its old groups, which the next successful search replaces.
        if (response == null || !"1".equals(response.getCode()) || response.getData() == null || response.getData().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            return;
        }
        List<ZhiXiaoNewChildBean.DataBean> groups = response.getData();
        for (ZhiXiaoNewChildBean.DataBean group : groups) {
            // Marking every group "show" makes each one appear opened, so all matches are visible
            // without tapping.
            group.setIsShow("show");
        }
        emptyView.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);
        // The adapter is built on the first success only; later results replace its groups and
        // refresh it.
        if (adapter == null) {
            adapter = new ZhiXiaoGroupAdapter(groups, this);
            listView.setAdapter(adapter);
        } else {
            adapter.setGroups(groups);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchRequest != null) {
            // Cancels a search still pending and drops the reference when the screen closes.
            searchRequest.cancel();
            searchRequest = null;
        }
        loadingDialog.hideLoading();
    }
}
