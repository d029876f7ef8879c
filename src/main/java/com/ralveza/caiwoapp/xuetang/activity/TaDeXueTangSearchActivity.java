/*
 * Runs a paged keyword search over list entries, either for one user taken from the launching
 * intent or, when that user is the signed-in one, without a user filter. A search from the button
 * or the keyboard's search key stores the keyword and calls loadList, which sets up a
 * SchoolSearchRequest and asks for the first page. Responses come back to onResult, which either
 * replaces or extends dataList depending on isRefreshing, and scrolling down asks the same request
 * for the next page. Tapping an item opens a detail screen, and certain returned results reload
 * the list or close this screen. Two helpers check the location permission before opening
 * nearby-land or nearby-people screens.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.MemorandumListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.activity.JuDianActivity2;
import com.ralveza.caiwoapp.fujinderen.activity.TaDeWeiZhiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.TongHangJuHuiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.WodeTongHangActivtiy;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.adapter.SchoolHighSeasAdapter2;
import com.ralveza.caiwoapp.xuetang.request.SchoolSearchRequest;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener and also the ResponseListener of its request, so every
 * response reaches onResult together with the tag the request was built with.
 */
public class TaDeXueTangSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public RelativeLayout moreGroupsLayout;
    private ImageView backImg;
    private EditText searchEdit;
    private PullToRefreshListView refreshListView;
    private TextView emptyText;
    private ListView listView;
    /**
     * True means the next response replaces the list, as a first page. False means it is appended,
     * as a next page. loadList and pull-down set it to true, pull-up sets it to false.
     */
    private boolean isRefreshing;// 是否在刷新

    /**
     * Taken from MainNewActivity's static getInstance and used only by the two nearby helpers to
     * ask for the location permission or open app settings.
     */
    private MainNewActivity mainActivity;

    /**
     * Created lazily by the first loadList and reused after that. Until then the pull listeners do
     * nothing, because they skip a null request.
     */
    private SchoolSearchRequest request;

    private MemorandumListBean listBean;
    /**
     * Item clicks index into this list by position, so it must hold the same rows the adapter is
     * showing.
     */
    private List<MemorandumListBean.DataBeanX.DataBean> dataList = new ArrayList<>();//普通适配器业务bean集合
    private ImageView searchImg;// 搜索按钮
    private LoadingDialog loadingDialog;// 加载dialog
    private SchoolHighSeasAdapter2 adapter;
    /**
     * Stays empty when the intent has no "user_id" extra.
     */
    private String userId = "";//个人的id

    /**
     * Set to "yes" only when user_id equals the stored IM username. When it is "yes", loadList
     * sends an empty identifier.
     */
    public String ownFlag = "";//过滤条件，自己还是全部
    /**
     * Read from the edit text only when a search is triggered. Pull-to-refresh reuses whatever
     * keywords the request already holds.
     */
    private String keyword = "";//搜索的关键字


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No search runs here, so the list stays empty until the user first searches.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_high_seas2);
        initFromIntent();
        initViews();
        setRefreshListener();
    }

    /**
     * Each nested null check guards one step of reading the extra. If any step is missing, userId
     * and ownFlag keep their empty defaults. For example, user_id "abc" with a stored IM username
     * of "abc" gives ownFlag "yes".
     */
    public void initFromIntent() {
        mainActivity = MainNewActivity.getInstance();
        loadingDialog = new LoadingDialog(this);

        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getString("user_id") != null) {
                    userId = getIntent().getExtras().getString("user_id");
                    if (SpUtils.getInstance(this).getImUsername().equals(userId)) {
                        ownFlag = "yes";
                    }
                }
            }
        }
    }

    /**
     * 按关键字加载第一页搜索结果
     * 自己的学堂不传个人id，否则传该用户的id
     */
    public void loadList() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Set before the request goes out so that the response replaces the rows instead of being
        // appended to old results.
        isRefreshing = true;
        // The tag "listchanpin" given here is the only tag onResult parses.
        if (request == null) {
            request = new SchoolSearchRequest(this, "listchanpin");
        }
        request.setType("0");
        request.setSystemType("");
        if (ownFlag.equals("yes")) {
            request.setIdentifier("");
        } else {
            request.setIdentifier(userId + "");
        }
        request.setKeywords(keyword);
        request.setStatus("1");
        // The setters above overwrite every parameter on each call, so a reused request never
        // carries an old keyword or identifier into a new search.
        request.loadFirstPage();
    }


    public void initViews() {

        moreGroupsLayout = findViewById(R.id.more_groups2_pinglun);
        backImg = findViewById(R.id.view_header_back_Img_search);
        backImg.setOnClickListener(this);

        searchImg = findViewById(R.id.gonghai_search_img);
        searchEdit = findViewById(R.id.gonghai_search_ed);
        searchImg.setOnClickListener(this);

        // 列表控件初始化
        refreshListView = findViewById(R.id.actiivty_school_seas_listview);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        // A null divider with zero height removes the separators between rows.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        emptyText = (TextView) findViewById(R.id.message_kong_textview);
        // This text becomes visible only when a first-page load comes back with nothing (see
        // showEmptyState).
        emptyText.setText("搜索内容为空");

        // 绑定listView刷新监听器：下拉刷新，上拉加载
        setRefreshListener();
        // 搜索功能实现
        setSearchListener();
    }

    /**
     * 绑定listView刷新监听器：下拉刷新，上拉加载
     */
    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads page one, so the result must replace the list.
                isRefreshing = true;
                // 加载第一页
                if (request != null) {
                    request.loadFirstPage();
                    // The pull-down indicator is hidden right after the request is sent, not when
                    // the data arrives. finishLoading hides it again in onResult.
                    refreshListView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up fetches the next page, so the result must be appended to the current
                // rows.
                isRefreshing = false;

                // 加载下一页
                if (request != null) {
                    request.loadNextPage();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chuangjian_xuetang_icon:
                Intent toCreate = new Intent(TaDeXueTangSearchActivity.this, CreateGongHaiActivity.class);
                // Code 306 comes back through onActivityResult, which reloads the list when
                // creation reports success.
                startActivityForResult(toCreate, 306);
                break;
            case R.id.view_header_back_Img_search:
                finish();
                break;
            case R.id.gonghai_search_img:
                // The dialog opened here is closed at the end of onResult for every response.
                loadingDialog.showLoading();
                keyword = searchEdit.getText().toString();
                loadList();// 搜索
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(String result, String tag) {
        // Responses with any other tag are not parsed, but the loading dialog is still hidden
        // below.
        if (tag.equals("listchanpin")) {
            listBean = JsonUtils.fromJson(result, MemorandumListBean.class);
            // Only a response code of "1" counts as success. Any other code, or a body that fails
            // to parse, shows the empty state.
            if (listBean != null && listBean.getCode().equals("1")) {
                if (listBean.getData() != null) {
                    if (listBean.getData().getData() != null && !listBean.getData().getData().isEmpty()) {
                        listView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.VISIBLE);

                        // A page with fewer than 10 rows is taken as the last one. For example, 7
                        // rows turns off more loading, while exactly 10 keeps it on. In that case
                        // the next scroll fetches an empty page, which goes to showEmptyState with
                        // isRefreshing false and only turns loading off.
                        if (listBean.getData().getData().size() < 10) {
                            finishLoading(false);
                        } else {
                            finishLoading(true);
                        }
                        // On refresh, dataList is swapped for the response's own list. The adapter
                        // is created on the first successful result and only updated after that.
                        if (isRefreshing) {
                            // 下拉刷新数据
                            dataList = listBean.getData().getData();
                            if (adapter == null) {
                                adapter = new SchoolHighSeasAdapter2(dataList, this);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setData(dataList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // 上拉加载数据

                            dataList.addAll(listBean.getData().getData());
                            if (adapter == null) {
                                adapter = new SchoolHighSeasAdapter2(dataList, this);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setData(dataList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        //显示空布局
                        showEmptyState();
                    }
                    // This runs again after each successful response, and each call simply
                    // replaces the previous listener.
                    setItemClickListener();
                } else {
                    showEmptyState();
                }
            } else {
                showEmptyState();
            }
        }
        // Runs for every tag, so a response that cannot be parsed still clears the dialog.
        loadingDialog.hideLoading();
    }

    public void showEmptyState() {
        // An empty first page hides the list and shows the empty text. An empty next page keeps
        // the rows already shown and only stops further loading.
        if (isRefreshing) {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
            finishLoading(false);
        } else {
            finishLoading(false);
        }

    }

    /**
     * 结束下拉刷新，上拉加载的刷新动画
     *
     * @param hasMore 是否还有更多数据可供加载
     */
    private void finishLoading(boolean hasMore) {
        // 隐藏下拉刷新的进度条
        refreshListView.onPullDownRefreshComplete();
        // 隐藏上拉加载的进度条
        refreshListView.onPullUpRefreshComplete();
        // 是否可以继续加载
        refreshListView.setHasMoreData(hasMore);
    }

    /**
     * 绑定item点击事件
     */
    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(TaDeXueTangSearchActivity.this, GongHaiDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped row's id is turned into a string and passed as "idStr". Code 391
                // tells onActivityResult to pass the result back and close this screen.
                bundle.putString("idStr", dataList.get(position).getId() + "");
                intent.putExtras(bundle);
                startActivityForResult(intent, 391);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (request != null) {
            // Drops the request and the dialog so that the pull listeners and loadList find
            // nothing to reuse after teardown.
            request.cancel();
            request = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results whose code equals MyApplication.designWidth are handled. Request codes 310,
        // 357 and 306 rerun loadList with the current keyword.
        if (requestCode == 310 && resultCode == MyApplication.designWidth) {
            loadList();
        } else if (requestCode == 357 && resultCode == MyApplication.designWidth) {
            loadList();
        } else if (requestCode == 306 && resultCode == MyApplication.designWidth) {
            //创建公海回调
            loadList();
        } else if (requestCode == 391 && resultCode == MyApplication.designWidth) {
            //从公海详情返回，把结果传给上一页并关闭
            this.setResult(MyApplication.designWidth);
            // The same result code is passed on to whoever launched this screen before it closes.
            finish();
        }

    }

    /**
     * 搜索功能实现
     */
    public void setSearchListener() {
        // 给EditText添加回车事件监听器
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // 关闭软件盘
                    ((InputMethodManager) searchEdit.getContext()
                            .getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // 显示加载框
                    loadingDialog.showLoading();
                    // Follows the same path as the search button: store the keyword, then load the
                    // first page.
                    keyword = searchEdit.getText().toString();
                    loadList();// 搜索
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 附近陆地
     *
     * @param bean 公海item的bean
     */
    public void openNearbyLand(MemorandumListBean.DataBeanX.DataBean bean) {
        // When the permission is missing, the code either opens app settings or requests the
        // permission, depending on the rationale check. Neither path navigates, so the user has to
        // tap again once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                mainActivity.openAppSettings();
            } else {
                {
                    mainActivity.requestLocationPermission();
                }
            }
        } else {
            // The stored user id is compared as a string with the land owner's id. Someone else's
            // land opens TongHangJuHuiActivity with its unid under "id". The user's own land opens
            // JuDianActivity2 with no extras.
            if (!SpUtils.getInstance(MyApplication.getInstance()).getUserId().equals(String.valueOf(bean.getNearby_land().getUser_id()))) {//不是自己的
                String unid = String.valueOf(bean.getNearby_land().getUnid());
                Intent local = new Intent(TaDeXueTangSearchActivity.this, TongHangJuHuiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", unid);
                local.putExtras(bundle);
                startActivity(local);
            } else {
                startActivity(new Intent(TaDeXueTangSearchActivity.this, JuDianActivity2.class));
            }
        }
    }

    /**
     * 附近人
     *
     * @param bean 公海item的bean
     */
    public void openNearbyPeople(MemorandumListBean.DataBeanX.DataBean bean) {
        // Uses the same permission gate as openNearbyLand, and likewise does not navigate when the
        // permission is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                mainActivity.openAppSettings();
            } else {    // Location permission not granted yet, request it.
                mainActivity.requestLocationPermission();
            }
        } else {
            // The unid is read before the owner check because both branches pass it on, but under
            // different keys: "id" for someone else and "unId" for the user's own entry.
            String unid = String.valueOf(bean.getNearby_pelple().getUnid());
            if (!SpUtils.getInstance(MyApplication.getInstance()).getUserId().equals(String.valueOf(bean.getNearby_pelple().getUser_id()))) {//不是自己 跳到他的位置界面

                Intent answer = new Intent(TaDeXueTangSearchActivity.this, TaDeWeiZhiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", unid);
                answer.putExtras(bundle);
                startActivity(answer);
            } else {// 是自己，跳自己位置
                Intent qd = new Intent(TaDeXueTangSearchActivity.this, WodeTongHangActivtiy.class);
                Bundle bundle = new Bundle();
                bundle.putString("unId", unid); //陆地id
                qd.putExtras(bundle);
                startActivity(qd);
            }
        }
    }

}
