/*
 * Shows a paged list of news items for one category id and city id, with a weather header row when
 * the city code is positive. onCreateView reads both ids from the fragment arguments once. A
 * positive city code first requests the header data, and that reply adds the header and then asks
 * for the first list page; a zero or negative code asks for the list directly. Every server reply
 * comes back through onResult, which routes it by the tag its request was built with, and
 * updateList then replaces or extends the shared items list according to the refreshing flag.
 */
package com.ralveza.caiwoapp.information.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FenLeiBean;
import com.ralveza.caiwoapp.app.bean.HangyeTopBean;
import com.ralveza.caiwoapp.app.bean.IndustryInformationBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.information.adapter.IndustryInformationAdapter;
import com.ralveza.caiwoapp.information.api.NewsCategoryRequest;
import com.ralveza.caiwoapp.information.api.NewsIndexRequest;
import com.ralveza.caiwoapp.information.api.NewsPlugRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.List;

public class IndustryInformationFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private View rootView;
    private LoadingDialog loadingDialog;
    //list view
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private IndustryInformationAdapter adapter;

    /**
     * Last parsed list reply; updateList reads it right after onResult stores it.
     */
    private IndustryInformationBean bean;
    /**
     * The list the adapter shows and the click handler indexes into. A refresh replaces it with
     * the reply's own list and a next-page reply appends to it; clearData empties it and sets it
     * to null.
     */
    private List<IndustryInformationBean.IndustryInformationBeanData.IndustryInformationData> items;

    /**
     * True means the next list reply replaces items, false means it is appended. requestList and
     * both pull listeners set it before their request goes out.
     */
    private boolean refreshing=true;

    //category
    private NewsCategoryRequest categoryRequest;
    private FenLeiBean categories;
    /**
     * Cast in onCreate, so the fragment must be hosted by IndustryInformationNewActivity or
     * onCreate throws ClassCastException.
     */
    private IndustryInformationNewActivity activity;

    //list request
    private NewsIndexRequest listRequest;
    //category id, e.g. 11001
    public String labelId="";
    public String cityId="0";
    /**
     * Parsed from cityId in onCreateView. Above zero it means a header row is used, which shifts
     * list positions by one and changes how an empty reply is shown.
     */
    int cityCode=0;

    //天气信息
    private NewsPlugRequest topRequest;
    private HangyeTopBean topBean;
    private View headerView;
    private TextView weatherText;
    private ImageView weatherIcon;
    private TextView temperatureText;
    private TextView windText;
    private TextView restrictionText;
    private TextView tipText;
    private TextView dailyText;
    /**
     * Builds the request once and reuses it; its reply reaches onResult under the tag
     * "hangyeTopHttp".
     */
    public void requestHangyeTop(){
        if(topRequest ==null){
            topRequest =new NewsPlugRequest(this,"hangyeTopHttp");
        }
        topRequest.execute();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=(IndustryInformationNewActivity)getActivity();
    }
    private LinearLayout emptyLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call, so arguments are read and the first request
        // sent once per fragment instance; clearData nulls rootView so the next call rebuilds
        // everything.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_industry_information, null);
            headerView=inflater.inflate(R.layout.activity_industry_information_header,null);
            bindHeaderViews();
            emptyLayout=(LinearLayout) rootView.findViewById(R.id.kongyemian_zanwucaixunlayout);
            refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.activity_information_listview);
            listView=refreshListView.getRefreshableView();
            listView.setDividerHeight(0);
            listView.setDivider(new ColorDrawable(Color.parseColor("#f6f6f6")));
            // Pull-up is off and scroll-to-bottom loading is on, so reaching the end of the list
            // is what fires onPullUpToRefresh.
            refreshListView.setPullLoadEnabled(false);
            refreshListView.setScrollLoadEnabled(true);
            setupRefresh(refreshListView);

            if(getArguments()!=null){
                labelId=getArguments().getString("lableId");
                cityId=getArguments().getString("cityId");
                // No request is sent when labelId is "12001" or cityId is missing or empty. cityId
                // must be a decimal integer or parseInt throws: "0" gives cityCode 0 and goes
                // straight to requestList, "5" gives 5 and fetches the header first.
                if(!labelId.equals("12001") && getArguments().getString("cityId")!=null && !getArguments().getString("cityId").equals("")) {
                    cityCode=Integer.parseInt(cityId);
                    if(cityCode>0) {
                        requestHangyeTop();
                    }else{
                        requestList();
                    }
                }
            }

        }

        return rootView;
    }

    /**
     * Needs headerView to be inflated already, which onCreateView does just before calling this.
     */
    public void bindHeaderViews(){
        weatherText=(TextView)headerView.findViewById(R.id.zixun_top_tianqi);
        weatherIcon=(ImageView)headerView.findViewById(R.id.zixun_top_tianqi_icon);
        temperatureText=(TextView)headerView.findViewById(R.id.zixun_top_wendu);
        windText=(TextView)headerView.findViewById(R.id.zixun_top_huanjing);
        restrictionText=(TextView)headerView.findViewById(R.id.zixun_top_xianhao);
        tipText=(TextView)headerView.findViewById(R.id.zixun_top_tishi);
        dailyText=(TextView)headerView.findViewById(R.id.zixun_top_meiriyiyancontent);
    }

    /**
     * Reuses one request object; its reply reaches onResult under the tag "fenlei".
     */
    public void requestCategories() {
        if (categoryRequest == null) {
            categoryRequest = new NewsCategoryRequest(this, "fenlei");
        }
        categoryRequest.execute();
    }
    public void setupRefresh(final PullToRefreshListView pullToRefreshListView){
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down does not reload the list directly: it checks the categories first, and
                // the fenlei reply decides whether requestList runs.
                refreshing=true;
                if(refreshListView!=null&& listView!=null) {
                    requestCategories();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing=false;

                // listRequest stays null until the first requestList call, so a scroll load before
                // that does nothing.
                if(listRequest!=null) {
                    listRequest.loadNextPage();
                }

            }
        });
    }

    /**
     * Each call restarts from the first page with the current labelId and cityId; the same request
     * object is the one loadNextPage uses later.
     */
    public void requestList() {
        refreshing = true;
        if (listRequest == null) {
            listRequest = new NewsIndexRequest(this, "list");
        }
        listRequest.setCid(labelId);
        listRequest.setCityId(cityId);

        listRequest.loadFirstPage();
    }

    @Override
    public void onResult(String result, String tag) {
        if(tag.equals("fenlei")) {
            if (result != null && !result.equals("")) {
                categories = JsonUtils.fromJson(result, FenLeiBean.class);
                if(categories.getCode().equals("1")) {
                    if (categories != null && categories.getData() != null) {
                        // When the category count still equals the activity's tab count, the list
                        // is reloaded here. Otherwise the activity is asked to fetch the
                        // categories again and this fragment only stops its indicators.
                        if (activity.tabCount == categories.getData().size()) {
                             requestList();
                        } else {
                            activity.requestCategories();
                            finishLoading(true);
                        }
                    }
                }
            }
        }else if(tag.equals("list")){
            // Any non-empty list reply is parsed and applied; the loading dialog is hidden even
            // when the reply is empty.
            Log.e("aaaxxxddd", "资讯信息=="+result);

            if(result!=null&&!result.equals("")){
                bean=JsonUtils.fromJson(result, IndustryInformationBean.class);
                updateList();
            }

            if(loadingDialog!=null){
                loadingDialog.hideLoading();
            }
        }else if(tag.equals("hangyeTopHttp")){
            // The header is added before the list request is sent, so in this mode the header
            // always sits at list position 0, which setupItemClick relies on.
            topBean= JsonUtils. fromJson(result,HangyeTopBean.class);
            if(topBean.getCode().equals("1")){
                listView.addHeaderView(headerView);
                requestList();
                // Only the first entry of the lives list is shown; the chain of null checks leaves
                // the header views untouched when any part is missing.
                if(topBean.getData()!=null&&topBean.getData().getWeather()!=null&&topBean.getData().getWeather().getLives()!=null&&topBean.getData().getWeather().getLives().size()>0){
                    HangyeTopBean.DataBean.WeatherBean.LivesBean livesBean=topBean.getData().getWeather().getLives().get(0);
                    weatherText.setText(livesBean.getWeather());
                    temperatureText.setText(livesBean.getTemperature()+ "℃");
                    windText.setText("风向: "+livesBean.getWinddirection()+" "+livesBean.getWindpower());
                    restrictionText.setText("限号: "+topBean.getData().getRestrictions());
                    dailyText.setText(""+topBean.getData().getWord());
                    // The first matching branch picks the icon. Some branches test for a substring
                    // and others for the whole string, and any value matching none of them gets
                    // the weizhi drawable; for example, any text containing 多云 matches the first
                    // branch whatever else it contains.
                    if(livesBean.getWeather().contains("多云")) {
                        weatherIcon.setImageResource(R.drawable.duoyun);
                    }else if(livesBean.getWeather().equals("晴")) {
                        weatherIcon.setImageResource(R.drawable.qing);
                    }else if(livesBean.getWeather().equals("阴")) {
                        weatherIcon.setImageResource(R.drawable.yin);
                    }else if(livesBean.getWeather().equals("微风")) {
                        weatherIcon.setImageResource(R.drawable.weifeng);
                    }else if(livesBean.getWeather().contains("暴雨")) {
                        weatherIcon.setImageResource(R.drawable.baoyu);
                    }else if(livesBean.getWeather().contains("暴雨")) {
                        weatherIcon.setImageResource(R.drawable.baoyu);
                    }else if(livesBean.getWeather().contains("大雨")) {
                        weatherIcon.setImageResource(R.drawable.dayu);
                    }else if(livesBean.getWeather().contains("小雨")) {
                        weatherIcon.setImageResource(R.drawable.xiaoyu);
                    }else if(livesBean.getWeather().contains("浮尘")) {
                        weatherIcon.setImageResource(R.drawable.fuchen);
                    }else if(livesBean.getWeather().contains("中雨")) {
                        weatherIcon.setImageResource(R.drawable.zhongyu);
                    }else if(livesBean.getWeather().equals("大雾")||livesBean.getWeather().equals("小雾")) {
                        weatherIcon.setImageResource(R.drawable.wu);
                    }else{
                        weatherIcon.setImageResource(R.drawable.weizhi);
                    }
                }

            }
        }
    }

    /**
     * Ignores the reply unless its code is "1". A page with fewer than 10 entries turns off
     * further scroll loading: 7 entries give setHasMoreData(false), 10 give true.
     */
    public void updateList(){
        if(bean != null && bean.getCode().equals("1")){
            if(bean.getData()!=null){
                if(bean.getData().getData()!=null&&!bean.getData().getData().isEmpty()){
                    if(bean.getData().getData().size()<10){
                        finishLoading(false);
                    }else{
                        finishLoading(true);
                    }
                    // On refresh, items becomes the reply's list itself, so a later append or
                    // clear also changes what the adapter holds.
                    if(refreshing) {
                        items = bean.getData().getData();
                    }else{
                        items.addAll(bean.getData().getData());
                    }
                    // The adapter is created on the first non-empty reply and after that only
                    // receives the new list and a change notification.
                    if(adapter==null) {
                        adapter = new IndustryInformationAdapter(items);
                        listView.setAdapter(adapter);
                    }else{
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    }
                    emptyLayout.setVisibility(View.GONE);
                    // Registered again after every update; the listener reads the items field at
                    // click time, so it always sees the current list.
                    setupItemClick();
                }else{
                    // An empty first page keeps the header and shows the empty layout when a
                    // header is used; without a header the adapter is detached and dropped, so the
                    // next reply builds a new one.
                    if(refreshing){
                        if(cityCode>0) {
                             emptyLayout.setVisibility(View.VISIBLE);
                        }else{
                            listView.setAdapter(null);
                            adapter=null;
                        }
                    }
                    finishLoading(false);
                }
            }else{
                if(refreshing){
                    if(cityCode>0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else{
                        listView.setAdapter(null);
                        adapter=null;
                    }
                }
                finishLoading(false);
            }
        }

    }

    /**
     * Ends both the pull-down and the scroll-load indicators; hasMoreData decides whether reaching
     * the bottom fires another page request.
     */
    private void finishLoading(boolean hasMoreData) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMoreData);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the field is cleared: the cached rootView keeps the old adapter on listView, and
        // the next updateList creates a new one.
        if(adapter!=null) {
            adapter=null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adapter!=null) {
            adapter=null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    public void setupItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header at position 0, row n of the list shows items[n-1]; a tap on the
                // header itself (position 0) is ignored.
                if(cityCode>0) {
                    if(position>0) {
                        Intent intent = new Intent(getActivity(), IndustryInformationDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", items.get(position-1).getDatail_url());
                        bundle.putString("shareUrl", items.get(position-1).getShare_url());
                        bundle.putString("content", items.get(position-1).getDescription());
                        bundle.putString("title", items.get(position-1).getTitle());
                        bundle.putString("image", items.get(position-1).getImg());
                        bundle.putString("id", String.valueOf(items.get(position-1).getId()));
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 187);
                    }
                }else{
                    Intent intent = new Intent(getActivity(), IndustryInformationDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", items.get(position).getDatail_url());
                    bundle.putString("shareUrl", items.get(position).getShare_url());
                    bundle.putString("content", items.get(position).getDescription());
                    bundle.putString("title", items.get(position).getTitle());
                    bundle.putString("image", items.get(position).getImg());
                    bundle.putString("id", String.valueOf(items.get(position).getId()));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 187);
                }

            }
        });
    }

//销毁布局.
    public void clearData() {
        // Emptying items also empties the adapter's list, since both share one object. Cancelling
        // and nulling listRequest makes the next requestList build a fresh request, and nulling
        // rootView makes the next onCreateView rebuild the layout and resend the first request.
        if (items != null) {
            items.clear();
            items = null;
        }
        if(listRequest!=null){
            listRequest.cancel();
            listRequest=null;
        }
        rootView=null;
        categories=null;
        adapter=null;
    }
}
