/*
 * Searches one listing category by keyword and lists the matches in a pull-to-refresh view.
 * Tapping the search icon or pressing the keyboard's search key copies the box text into keyword,
 * shows the loading dialog and calls requestData. requestData sets up the one HouseListHttp and
 * loads page one. onResult receives the reply by tag and uses refreshing to choose between
 * replacing dataList and appending to it. A row tap sends that row's fields to
 * ChangeDetailActivity, and onDestroy cancels the request.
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
import com.ralveza.caiwoapp.producLlibrary.maimai.adapter.HouseChangeZhuZhaiAdapter;
import com.ralveza.caiwoapp.producLlibrary.maimai.http.HouseListHttp;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen for one fixed listing category. The list stays empty until a search is made, and
 * replies arrive through onResult.
 */
public class ChanPinKuMaiMaiZhuZhaiSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private  ImageView backImage;
    private  EditText searchEdit;
    private  ImageView searchImg;

    private HouseChangeZhuZhaiAdapter adapter;
    /**
     * Set while the next reply should replace the list (a search or pull-down), cleared while it
     * should be appended (a next page); showEmptyView also reads it.
     */
    private boolean refreshing;
    /**
     * Holds the rows both for the adapter and for item clicks by position. A refresh points it at
     * the reply's list, and next pages are appended to that list.
     */
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList=new ArrayList<>();
    private  TextView emptyView;
    private  PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * Made lazily by requestData and kept for every following page. onDestroy cancels and nulls
     * it.
     */
    private HouseListHttp request;
    private  String keyword="";
    /**
     * Shown at the start of a search, and hidden by a reply with the matching tag or by onDestroy.
     */
    private LoadingDialog loadingDialog;
    //登录用户的id
    private String userId="";
    /**
     * Looks up every view, so it must follow setContentView. The listeners that need listView are
     * set last, after listView is taken from refreshListView.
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

    /**
     * Each step is null-checked; if the intent, its extras or the user_id entry is missing, userId
     * keeps its empty default.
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



    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down reruns the current keyword from the first page, and the indicator is
                // closed at once rather than when the reply arrives.
                refreshing = true;
                requestData();
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing refreshing makes onResult add this page to the existing items rather
                // than replace them.
                refreshing = false;
                // request exists only after requestData has run, so this depends on an earlier
                // search.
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
     * Flags the reply as a new first page. Keyword, category and type are set again on each call,
     * so an edited keyword is used by the next search or pull-down.
     */
    public void requestData() {
        refreshing = true;
        if (request == null) {
            // This tag must match the one onResult compares against.
            request = new HouseListHttp(this, "xueTangGongHaiHttp2");
        }
        request.setKeywords(keyword);
        request.setCategory("2");
        request.setHouseType("新房");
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
                // The box text is used untrimmed, and an empty box still sends a request whose
                // keyword is empty.
                keyword=searchEdit.getText().toString();
                requestData();
                break;
        }
    }

    @Override
    public void onResult(String result, String sendId) {
        // Replies under any other tag are ignored, and the loading dialog stays as it was.
        if (sendId.equals("xueTangGongHaiHttp2")){
            loadingDialog.hideLoading();
            HouseChangeZhuZhaiListBean bean=JsonUtils.fromJson(result , HouseChangeZhuZhaiListBean.class);
            // A null parse result, a code other than "1", or a missing or empty row list all count
            // as empty; showEmptyView then decides what to show from refreshing.
            if (bean==null||!bean.getCode().equals("1")||bean.getData()==null||bean.getData().getData()==null||bean.getData().getData().isEmpty()){
                showEmptyView();
                return;
            }
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
            // Fewer than ten rows means no further pages. For example, 6 rows disables loading
            // more, and 10 rows leaves it enabled.
            if (bean.getData().getData().size() < 10) {
                updateLoadMore(false);
            } else {
                updateLoadMore(true);
            }
            // On a search or pull-down, dataList becomes the reply's list. The adapter is created
            // only once and later given the new list through setData and notified.
            if (refreshing){
                dataList=bean.getData().getData();
                if (adapter==null){
                    adapter=new HouseChangeZhuZhaiAdapter(this,dataList);
                    listView.setAdapter(adapter);
                }else{
                    adapter.setData(dataList);
                    adapter.notifyDataSetChanged();
                }
            }else{
                // A next page extends the held rows, so 20 shown plus 3 new gives 23, and existing
                // rows keep their positions.
                dataList.addAll(bean.getData().getData());
                if (adapter==null){
                    adapter=new HouseChangeZhuZhaiAdapter(this,dataList);
                    listView.setAdapter(adapter);
                }else{
                    adapter.setData(dataList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Ends both the pull-down and pull-up indicators, then records whether further pages may be
     * requested.
     */
    private void updateLoadMore(boolean hasMoreData) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMoreData);
    }

    /**
     * With refreshing set, an empty reply hides the list and shows the empty message. For a next
     * page the shown rows stay and only further loading stops.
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
     * The tapped position indexes dataList directly, so it relies on dataList and the adapter's
     * rows keeping the same order.
     */
    public void setItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    int code =  dataList.get(position).getIs_collection() ;
                    String houseId= dataList.get(position).getUnid() +"";
                    Intent intent = new Intent(ChanPinKuMaiMaiZhuZhaiSearchActivity.this, ChangeDetailActivity.class);
                    Bundle bundle=new Bundle();
                    // An is_collection value of -1 sends only the house id and coordinates. Any
                    // other value also sends the contributor's details and the source markers.
                    if (code!=-1){
                        bundle.putString("from","chanpinku");
                        bundle.putString("formTypeType","chanpinkubieshu");
                        // The member flag is text parsed to an int, so it must be a whole number;
                        // null or empty text puts 0 instead.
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
                    // When NetUtils.hasNetwork returns false, a toast is shown and the detail screen is not
                    // opened.
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }
    /**
     * After super.onDestroy, the shared request is cancelled and the dialog hidden, then both
     * references are cleared.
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
     * Reacts only to the keyboard's search action. It hides the keyboard through the focused
     * view's window token and then runs the same steps as the search icon. Any other action
     * returns false, leaving it to default handling.
     */
    public void setSearchListener(){
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i==EditorInfo.IME_ACTION_SEARCH){
                    ((InputMethodManager)searchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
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
