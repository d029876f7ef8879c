/*
 * Runs a keyword search over one listing category and shows the hits in a pull-to-refresh list. A
 * search starts from the search icon or the keyboard's search action. Both store the text in
 * keyword, show the loading dialog and call requestData, which configures the single HouseListHttp
 * and asks for the first page. Replies come back to onResult under a fixed tag, and the refreshing
 * flag decides whether the page replaces dataList or is appended to it. Tapping a row copies that
 * row's fields into a bundle and opens ChangeDetailActivity, and onDestroy cancels the request.
 */
package com.ralveza.caiwoapp.producLlibrary.maimai.activity;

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
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.activity.ChangeDetailActivity;
import com.ralveza.caiwoapp.producLlibrary.maimai.adapter.HouseListAdapter;
import com.ralveza.caiwoapp.producLlibrary.maimai.http.HouseListHttp;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen for one fixed listing category. Nothing loads until the user searches, and every
 * reply arrives through onResult.
 */
public class ChanPinKuMaiMaiBieShuSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private  ImageView backImage;
    private  EditText searchEdit;
    private  ImageView searchImg;

    private HouseListAdapter adapter;
    /**
     * True while the next reply should replace the list (a search or pull-down) and false while it
     * should be appended (a next page); showEmptyView reads it too.
     */
    private boolean refreshing;
    /**
     * Rows behind both the adapter and item clicks, indexed by list position. A refresh swaps in
     * the reply's own list, and later pages are added to that same list.
     */
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList=new ArrayList<>();
    private  TextView emptyView;
    private  PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * Created on the first requestData call and reused for every later page. onDestroy cancels and
     * clears it.
     */
    private  HouseListHttp request;
    //  请求参数
    private  String keyword="";

    /**
     * Shown when a search starts, and hidden when a reply with the matching tag arrives or the
     * screen is destroyed.
     */
    private LoadingDialog loadingDialog;

    //登录用户的id
    private String userId="";

    /**
     * Must run after setContentView, since every view is looked up here. listView comes from
     * refreshListView, so the refresh and item-click listeners are attached last.
     */
    public void initView(){
        backImage=findViewById(R.id.house_header_back_Img_search);
        backImage.setOnClickListener(this);
        searchEdit=findViewById(R.id.housesearch_ed);
        searchEdit.setHint("请输入房源名称");
        setSearchListener();
        searchImg=findViewById(R.id.house_search_img);
        searchImg.setOnClickListener(this);
        emptyView=findViewById(R.id.house_search_kong);
        refreshListView=findViewById(R.id.actiivty_housesearch_listview);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        setRefreshListener();
        setItemClick();
    }
    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down repeats the current keyword search from page one. The indicator is
                // closed straight away instead of waiting for the reply.
                refreshing = true;
                requestData();
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With refreshing left false, onResult appends this page to dataList instead of
                // replacing it.
                refreshing = false;
                // request is only created in requestData, so this call needs a search to have been
                // made first.
                request.loadNextPage();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_house_search_layout);
        loadingDialog = new LoadingDialog(this);
        readUserId();
        initView();
    }
    /**
     * Each level is null-checked, so a missing intent, extras bundle or user_id entry leaves
     * userId at its empty default.
     */
    public  void readUserId(){
        if (getIntent()!=null){
            if (getIntent().getExtras()!=null){
                if (getIntent().getExtras().getString("user_id")!=null){
                    userId=getIntent().getExtras().getString("user_id");
                }
            }
        }
    }
    /**
     * Marks the coming reply as a fresh first page. Category, keyword and type are set on the
     * shared request on every call, so a changed keyword takes effect on the next search or
     * pull-down.
     */
    public void requestData() {
        refreshing = true;
        if (request == null) {
            // onResult checks for this same tag, so the two must change together.
            request = new HouseListHttp(this, "xueTangGongHaiHttp2");
        }
        request.setCategory("3");
        request.setKeywords(keyword);
        request.setHouseType("二手房");
        request.loadFirstPage();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.house_header_back_Img_search:
                finish();
                break;
            case R.id.house_search_img:
                loadingDialog.showLoading();
                // The text is taken as typed, with no trimming, and an empty box still sends a
                // request with an empty keyword.
                keyword=searchEdit.getText().toString();
                requestData();
                break;
        }
    }

    @Override
    public void onResult(String result, String sendId) {
        // Only replies carrying the tag given in requestData are handled; any other tag leaves the
        // loading dialog as it is.
        if (sendId.equals("xueTangGongHaiHttp2")){
            loadingDialog.hideLoading();
            HouseChangeZhuZhaiListBean bean=JsonUtils.fromJson(result , HouseChangeZhuZhaiListBean.class);
            // A reply that parses to null, has a code other than "1", or carries no rows is
            // treated as empty; what that shows depends on refreshing.
            if (bean==null||!bean.getCode().equals("1")||bean.getData()==null||bean.getData().getData()==null||bean.getData().getData().isEmpty()){
                showEmptyView();
                return;
            }
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
            // A page shorter than ten rows is taken as the last one. For example, 7 rows turns
            // loading more off, while exactly 10 keeps it on.
            if (bean.getData().getData().size() < 10) {
                updateLoadMore(false);
            } else {
                updateLoadMore(true);
            }
            // After a search or pull-down the reply's list becomes dataList. The adapter is built
            // once and afterwards only handed the new list and notified.
            if (refreshing){
                dataList=bean.getData().getData();
                if (adapter==null){
                    adapter=new HouseListAdapter(dataList, this);

                    listView.setAdapter(adapter);
                }else {
                    adapter.updateItems(dataList);
                    adapter.notifyDataSetChanged();
                }
            }else{
                // A next page is added to the rows already held, so 10 shown plus 4 new gives 14,
                // and earlier rows keep their positions.
                dataList.addAll(bean.getData().getData());
                if (adapter==null){
                    adapter=new HouseListAdapter(dataList, this);


                    listView.setAdapter(adapter);
                }else{
                    adapter.updateItems(dataList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Closes both the pull-down and pull-up indicators before setting whether more pages may be
     * asked for.
     */
    private void updateLoadMore(boolean hasMoreData) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMoreData);
    }

    /**
     * An empty first page hides the list and shows the empty message. An empty next page keeps the
     * rows already shown and only stops further loading.
     */
    public void showEmptyView(){
        if (refreshing) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            updateLoadMore(false);
        } else {
            updateLoadMore(false);
        }
    }
    /**
     * The clicked position is used directly as an index into dataList, so it relies on dataList
     * and the adapter's rows staying in the same order.
     */
    public void setItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    int code =  dataList.get(position).getIs_collection() ;
                    String houseId= dataList.get(position).getUnid() +"";
                    Intent intent = new Intent(ChanPinKuMaiMaiBieShuSearchActivity.this, ChangeDetailActivity.class);
                    Bundle bundle=new Bundle();
                    // When is_collection is -1, only the house id and coordinates go into the
                    // bundle; otherwise the contributor's details are added as well.
                    if (code!=-1){
                        bundle.putString("from","chanpinku");
                        bundle.putString("formTypeType","chanpinkubieshu");
                        // The member flag arrives as text and is parsed to an int, so it must be a
                        // whole number; an empty or null value puts 0 instead.
                        if (!TextUtils.isEmpty(dataList.get(position).getUser_info().getIs_pay_member())){
                            //vip
                            bundle.putInt("isVip",Integer.parseInt(dataList.get(position).getUser_info().getIs_pay_member()));
                        }else{
                            bundle.putInt("isVip",0);
                        }
                        bundle.putString("gongxianzheImg",dataList.get(position).getHeaderimg());
                        bundle.putString("gongxianzheName",dataList.get(position).getUser_name());
                        bundle.putString("imId",dataList.get(position).getIm_Identifier());
                        bundle.putString("mobile",dataList.get(position).getMobile());




                    }
                    bundle.putString("houseId",houseId);
                    bundle.putString("lat",dataList.get(position).getLat());
                    bundle.putString("lot",dataList.get(position).getLng());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // When NetUtils.hasNetwork returns false, only the toast is shown and nothing opens.
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }
    /**
     * super.onDestroy runs first, then the shared request is cancelled and the dialog hidden
     * before both references are dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
            request = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;

        }
    }
    /**
     * Only the keyboard's search action is consumed. It hides the keyboard using the focused
     * view's window token and then does what the search icon does. Other actions return false, so
     * default handling goes on.
     */
    public void setSearchListener(){
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i==EditorInfo.IME_ACTION_SEARCH){
                    ((InputMethodManager) searchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword=searchEdit.getText().toString();
                    loadingDialog.showLoading();
                    requestData();
                    return  true;
                }
                return  false;
            }
        });
    }
}
