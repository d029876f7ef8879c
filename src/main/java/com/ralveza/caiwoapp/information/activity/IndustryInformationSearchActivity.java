/*
 * Searches news items by keyword and shows the results in a list that loads more pages on scroll.
 * The search icon and the keyboard search action both store the keyword, show the loading dialog
 * and call requestList, which sends a first-page request with a fixed category and city. Scrolling
 * to the bottom reuses the same request object for the next page. onResult parses each reply, lets
 * updateList replace or append to items according to the refreshing flag, then hides the dialog.
 */
package com.ralveza.caiwoapp.information.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.ralveza.caiwoapp.app.bean.IndustryInformationBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.information.adapter.IndustryInformationAdapter;
import com.ralveza.caiwoapp.information.api.NewsIndexRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen for news items. A keyword search fills the list, and scrolling to the bottom
 * appends further pages of the same query. Server replies arrive in onResult.
 */
public class IndustryInformationSearchActivity extends BaseActivity  implements View.OnClickListener, ResponseListener {
    private EditText searchEdit;
    private ImageView backImage;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private ImageView searchButton;
    private TextView emptyText;
    private String keyword="";
    /**
     * True makes the next reply replace items, false makes it append; requestList sets it to true
     * and pull-up sets it to false.
     */
    private boolean refreshing;
    private LoadingDialog loadingDialog;
    private NewsIndexRequest listRequest;
    private IndustryInformationBean bean;
    /**
     * Starts as an empty list so clear and addAll work before the first reply; a refresh then
     * replaces it with the reply's own list.
     */
    private List<IndustryInformationBean.IndustryInformationBeanData.IndustryInformationData> items=new ArrayList<>();
    private IndustryInformationAdapter adapter;

    /**
     * Must run after setContentView, since every lookup here searches the content view; onCreate
     * keeps that order.
     */
    public void initViews() {
        backImage=(ImageView)findViewById(R.id.house_header_back_Img_search);
        backImage.setOnClickListener(this);

        searchEdit=(EditText) findViewById(R.id.housesearch_ed);
        searchEdit.setHint("请输入内容");
        setupSearch();

        searchButton=(ImageView) findViewById(R.id.house_search_img);
        searchButton.setOnClickListener(this);

        emptyText=(TextView) findViewById(R.id.house_search_kong);

        refreshListView = (PullToRefreshListView) findViewById(R.id.actiivty_housesearch_listview);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView=refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        setupRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry_information_search);

        loadingDialog=new LoadingDialog(this);

        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.house_header_back_Img_search:
                finish();
                break;
            case R.id.house_search_img:
                keyword=searchEdit.getText().toString();
                loadingDialog.showLoading();
                requestList();
                break;
        }
    }

    /**
     * Category "11001" and city "0" are fixed, and only the keyword changes. A pull-down refresh
     * sends the last stored keyword again rather than re-reading the edit box.
     */
    public void requestList(){
        refreshing=true;
        if(listRequest==null) {
            listRequest = new NewsIndexRequest(this, "list");
        }
        listRequest.setCid("11001");
        listRequest.setCityId("0");
        listRequest.setKeywords(keyword);

        listRequest.loadFirstPage();
    }
    @Override
    public void onResult(String result, String tag) {
        Log.e("aaaxxxddd", "资讯信息=="+result);

        // An empty reply leaves the list unchanged, but the dialog is still hidden below.
        if(result!=null&&!result.equals("")){
            bean=JsonUtils.fromJson(result, IndustryInformationBean.class);
            updateList();
        }

        if(loadingDialog!=null){
            loadingDialog.hideLoading();
        }
    }

    public void updateList(){
        // Acts only on code "1"; a page of fewer than 10 entries stops further scroll loading,
        // while 10 or more keep it on.
        if(bean != null && bean.getCode().equals("1")){
            if(bean.getData()!=null){
                if(bean.getData().getData()!=null&&!bean.getData().getData().isEmpty()){
                    if(bean.getData().getData().size()<10){
                        finishLoading(false);
                    }else{
                        finishLoading(true);
                    }
                    // On refresh the adapter ends up holding the reply's list itself, so later
                    // appends change what it shows.
                    if(refreshing) {
                        items = bean.getData().getData();
                    }else{
                        items.addAll(bean.getData().getData());
                    }
                    if(adapter==null) {
                        adapter = new IndustryInformationAdapter(items);
                        listView.setAdapter(adapter);
                    }else{
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    }
                   setupItemClick();
                   emptyText.setVisibility(View.GONE);
                }else{
                    // An empty first page clears the shared list and notifies the adapter so
                    // earlier results vanish, then shows the empty-result text.
                    if(refreshing){
                        items.clear();
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    finishLoading(false);
                }
            }else{
                // A reply without data only stops the indicators, leaving the previous results on
                // screen.
                finishLoading(false);
            }
        }

    }

    public void setupRefresh(){
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing=true;
                requestList();

                // The indicator is closed as soon as the request is sent. The reply is handled
                // later in onResult.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    refreshing=false;
                    // Asks the same request for its following page; the reply is appended because
                    // refreshing is now false.
                    listRequest.loadNextPage();
            }
        });
    }

    public void setupSearch(){
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm =  (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard using the window token of the view that has focus.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword=searchEdit.getText().toString();
                    loadingDialog.showLoading();
                    requestList();
                    // Returning true consumes the search action; any other editor action is left
                    // to default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private void finishLoading(boolean hasMoreData) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMoreData);
    }

    public void setupItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(IndustryInformationSearchActivity.this, IndustryInformationDetailActivity.class);
                Bundle bundle=new Bundle();
                // There is no header row in this list, so the tapped position indexes items
                // directly.
                bundle.putString("url",items.get(position).getDatail_url());
                bundle.putString("shareUrl",items.get(position).getShare_url());
                bundle.putString("content",items.get(position).getDescription());
                bundle.putString("title",items.get(position).getTitle());
                bundle.putString("image",items.get(position).getImg());
                bundle.putString("id",String.valueOf(items.get(position).getId()));
                intent.putExtras(bundle);
                startActivityForResult(intent, 187);
            }
        });
    }
}
