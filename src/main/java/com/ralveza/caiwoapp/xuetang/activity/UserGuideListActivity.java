/*
 * Shows a paged list of user-guide entries fetched through a SchoolListRequest tagged
 * "userGuideListHttp", with an empty-state text when nothing comes back. onCreate reads typeId,
 * builds the views, sends the first request and only then installs the refresh listener, whose
 * pull-up handler reuses the request object that requestData created. Every response lands in
 * onResult, which parses the JSON and either replaces or extends dataList depending on
 * isFirstPage. The flag is set before each request and read when its result arrives. Tapping a row
 * opens CustomActivity with that entry's URL and title, indexed from the same dataList.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.UserGuideListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.adapter.UserGuideAdapter;
import com.ralveza.caiwoapp.xuetang.request.SchoolListRequest;

import java.util.ArrayList;
import java.util.List;

public class UserGuideListActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private PullToRefreshListView refreshListView;
    private UserGuideAdapter adapter;
    private ListView listView;


    private ImageView backImage;
    private TextView titleText;
    /**
     * When true the next result replaces the list; when false it is appended as a further page.
     */
    private boolean isFirstPage;   //是否刷新
    private SchoolListRequest httpRequest;
    private String typeId;
    private LoadingDialog loadingDialog;
    private TextView emptyText;

    private UserGuideListBean guideListBean;
    /**
     * After the first page this points at the list inside the parsed bean itself, so later pages
     * are appended to that object, and item clicks index into it.
     */
    private List<UserGuideListBean.DataBeanX.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide_list);
        initData();
        // Set before the first request so its result takes the replace branch and creates the
        // adapter.
        isFirstPage = true;
        initView();
        requestData();
        setRefreshListener();
    }

    public void initData() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();

        // If the extra is missing, typeId stays null and requestData passes null to setType.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getString("typeId") != null)
            typeId = getIntent().getExtras().getString("typeId");
    }

    public void initView() {
        backImage = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("用户指南");
        backImage.setOnClickListener(this);

        refreshListView =  findViewById(R.id.user_guide_list);
        listView = refreshListView.getRefreshableView();
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        emptyText = findViewById(R.id.user_guide_list_empty);
    }

    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down starts again from the first page; the header is closed straight
                // after the request is sent, not when the response comes back.
                isFirstPage = true;
                requestData();
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFirstPage = false;
                // Depends on httpRequest already existing, which requestData in onCreate
                // guarantees before this listener is installed.
                httpRequest.loadNextPage();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    public void requestData() {
        // Created lazily once and reused by refreshes and next-page loads; the tag given here is
        // the one onResult matches.
        if (httpRequest == null)
            httpRequest = new SchoolListRequest(this, "userGuideListHttp");
        httpRequest.setType(typeId);
        httpRequest.execute();
    }

    @Override
    public void onResult(String json, String httpTag) {
        if (httpTag.equals("userGuideListHttp")) {
            guideListBean = JsonUtils.fromJson(json, UserGuideListBean.class);
            // Only the code "1" counts as success; any other code is handled like an empty result.
            if (guideListBean.getCode().equals("1")) {
                if (guideListBean.getData().getData() != null && !guideListBean.getData().getData().isEmpty()) {
                    emptyText.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.VISIBLE);
                    // More than 20 items marks more pages as available: 21 items gives
                    // setHasMoreData(true), while exactly 20 or fewer gives false and stops
                    // further loading.
                    if (guideListBean.getData().getData().size() > 20) {
                        finishLoading(true);
                    } else finishLoading(false);
                    if (isFirstPage) {
                        dataList = guideListBean.getData().getData();
                        // The adapter and the click listener are set up only once, on the first
                        // non-empty first page; later refreshes just hand the adapter the new
                        // list.
                        if (adapter == null) {
                            adapter = new UserGuideAdapter(dataList);
                            listView.setAdapter(adapter);
                            setItemClickListener();
                        } else {
                            adapter.setData(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        dataList.addAll(guideListBean.getData().getData());
                        adapter.setData(dataList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty first page swaps the list for emptyText, while an empty later page
                    // only stops paging and keeps the rows already shown.
                    if (isFirstPage) {
                        emptyText.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                    } else {
                        finishLoading(false);
                    }
                }
            } else {
                if (isFirstPage) {
                    emptyText.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.GONE);
                } else {
                    finishLoading(false);
                }
            }
        }
        // Runs for every response, whatever its tag, so the dialog shown in initData is dismissed
        // after the first reply.
        loadingDialog.hideLoading();
    }

    /**
     * Closes both refresh headers and tells the view whether scrolling may request another page.
     */
    private void finishLoading(boolean isHasData) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(isHasData);
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UserGuideListActivity.this, CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl",dataList.get(position).getSchool_url());
                // The empty-string concatenation turns a null title into the text "null" instead
                // of passing null.
                bundle.putString("title",""+dataList.get(position).getTrue_school_title());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any outstanding request and hides the dialog, then clears both references.
        if (httpRequest != null) {
            httpRequest.cancel();
            httpRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

}
