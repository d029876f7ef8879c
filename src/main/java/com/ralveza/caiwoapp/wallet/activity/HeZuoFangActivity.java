/*
 * Shows a paged list of contacts loaded through FriendRelation. The user picks one contact or
 * toggles "select all", and the choice goes back to the caller. loadContacts asks for the first
 * page and sets refreshFrag to true; a pull-up asks for the next page and sets it to false.
 * onResult uses that flag to either replace the list or append to it. The chosen contact is held
 * in two places: in userId and userName, and in each item's isSelect string. Select-all clears
 * userId and sets the name to "全部". The header's right button returns both values with the result
 * code MyApplication.designWidth.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.QuDaoNewBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.im.adapter.QuDaoSelectAdapter;
import com.ralveza.caiwoapp.management.request.FriendRelation;
import com.ralveza.caiwoapp.utils.cehuasousuo.DLSideBar;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 添加合作方页面
 */
public class HeZuoFangActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView imgbtnReturn;//返回
    private TextView titleName;//标题
    private TextView rightText;//确定

    /**
     * Used when later pages arrive: while it is "yes", new items are marked selected before they
     * are appended.
     */
    private String selectAllFlag = "no";// yes 表示全选   no 表示未全选
    private QuDaoSelectAdapter contactAdapter;//联系人列表适配器对象
    private String keyword = "";//搜索关键字
    private PullToRefreshListView listView;//联系人刷新
    private ListView lv;//联系人列表
    /**
     * Replaced on a first-page result and appended to on later pages. Item clicks and the letter
     * index look up positions in this list.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> contacts = new ArrayList<>(); //联系人列表
    private ImageView selectAllImg;//全选图标
    private FriendRelation contactRequest;//选择请求对象
    /**
     * Drives the select-all icon and marks every item in toggleSelectAll. Both it and
     * selectAllFlag start at "no" and are flipped only by the select-all click, so the two stay
     * equal.
     */
    private String allSelected = "no";// yes 表示全选   no 表示未全选
    private TextView noContactText;//暂无联系人
    private DLSideBar indexBar;//侧边索引
    /**
     * True for a first-page load and false for a next-page load. onResult reads it to decide
     * whether to replace the list or append to it.
     */
    private boolean refreshFrag;
    private QuDaoNewBean contactResponse;//联系人返回对象
    private LinearLayout selectRecentLayout;
    /**
     * With nothing tapped, the result carries an empty id and the name "全部".
     */
    private String userId = "";//选中用户id
    private String userName = "全部";//选中用户姓名
    private RelativeLayout searchLayout;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_share);

        initViews();

        // The loading view is hidden by every onResult call, whatever the tag or outcome.
        loadingDialog = new LoadingDialog(HeZuoFangActivity.this);
        loadingDialog.showLoading();
        loadContacts();//展示联系人
    }

    // 展示联系人
    public void loadContacts(){
        if (contactRequest == null){
            // The tag must match the check in onResult.
            contactRequest = new FriendRelation(this, "QingTengHaoYouHttp");
        }
        // Set before the request goes out so that onResult replaces the list instead of appending
        // to it.
        refreshFrag = true;
        contactRequest.setSectionId("0");
        // The keyword is the empty string here, because nothing in this class changes it and the
        // search layout is hidden.
        contactRequest.setKeywords(keyword);
        contactRequest.loadFirstPage();
    }

    // 初始化控件
    public void initViews(){
        searchLayout = (RelativeLayout) findViewById(R.id.kehu_qudao_search_Relayoutgonghai);
        searchLayout.setVisibility(View.GONE);

        imgbtnReturn = (ImageView) findViewById(R.id.view_header_back_Img);
        imgbtnReturn.setOnClickListener(this);

        rightText = (TextView) findViewById(R.id.view_header_rightTx);
        rightText.setText("确定");
        rightText.setOnClickListener(this);
        rightText.setVisibility(View.VISIBLE);

        titleName = (TextView) findViewById(R.id.view_header_title_Tx);
        titleName.setText("选择");
        listView = (PullToRefreshListView) findViewById(R.id.activity_select_share_listview);
        lv = listView.getRefreshableView();
        lv.setDividerHeight(0);
        listView.setScrollLoadEnabled(true);
        listView.setPullLoadEnabled(false);
        selectRecentLayout = (LinearLayout) findViewById(R.id.xuanze_selct_layout);//全选
        selectRecentLayout.setVisibility(View.VISIBLE);
        selectAllImg = (ImageView) findViewById(R.id.xuanze_selct_layout_image);//全选图标
        selectRecentLayout.setOnClickListener(this);//全选点击
        noContactText = (TextView) findViewById(R.id.zanwu_kefenxaingderen);//暂无联系人
        indexBar = (DLSideBar) findViewById(R.id.sb_index);
        initRefresh();
    }

    // 初始化刷新控件
    public void initRefresh(){
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadContacts();
                // The pull-down state is ended at once, without waiting for the reply.
                // updateLoadMore ends it again when the reply arrives.
                listView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is appended to contacts rather than replacing it.
                refreshFrag = false;
                // The next page is requested only when NetUtils.hasNetwork(...) returns true. Otherwise the
                // pull-up state ends at once.
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (contactRequest != null){
                        contactRequest.loadNextPage();
                    }
                }else {
                    listView.onPullUpRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // The caller reads the extras "userId" and "name". After select-all these are ""
                // and "全部".
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("userId",userId);
                bundle.putString("name",userName);
                intent.putExtras(bundle);
                setResult(MyApplication.designWidth,intent);
                finish();
                break;
            case R.id.xuanze_selct_layout:
                //全选
                userId = "";
                userName = "全部";
                if (selectAllFlag.equals("no")){
                    selectAllFlag = "yes";
                }else{
                    selectAllFlag = "no";
                }
                toggleSelectAll();
                break;
        }
    }

    @Override
    public void onResult(String result,String whichRequest) {
        if (whichRequest.equals("QingTengHaoYouHttp")){
            contactResponse = JsonUtils.fromJson(result,QuDaoNewBean.class);
            // The list view is made visible for every reply. The branches below hide it again when
            // a first page comes back empty.
            listView.setVisibility(View.VISIBLE);
            if (contactResponse.getCode().equals("1")){//服务器请求成功
                // A successful reply still counts as empty when the inner list has no items. That
                // case is handled in the else branch.
                if (contactResponse.getData() != null && !contactResponse.getData().getData().isEmpty()){
                    listView.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.VISIBLE);
                    if (refreshFrag){
                        // The list now refers to the reply's own list object. Later pages are
                        // appended to it.
                        contacts = contactResponse.getData().getData();
                        listView.setVisibility(View.VISIBLE);
                    }else{
                        // Without this, rows loaded after select-all would appear unselected.
                        if (selectAllFlag.equals("yes")){//全选
                            for (int i = 0; i < contactResponse.getData().getData().size(); i++){
                                contactResponse.getData().getData().get(i).setIsSelect("select");
                            }
                        }
                        contacts.addAll(contactResponse.getData().getData());
                    }
                    // Created on the first non-empty reply. The letter index and the item click
                    // listener are attached only then, once.
                    if (contactAdapter == null) {//首次加载
                        contactAdapter = new QuDaoSelectAdapter(contacts);
                        lv.setAdapter(contactAdapter);//设置适配器
                        indexBar.setOnTouchingLetterChangedListener(touchingLetterChangedListener);//设置字母导航
                        initItemClick();//item点击
                    } else {//刷新加载
                        contactAdapter.setItems(contacts);
                        contactAdapter.notifyDataSetChanged();//刷新UI
                    }
                    // Pages are taken to hold up to 20 items. A page of 20 keeps loading on, while
                    // a page of 13 stops it.
                    if (contactResponse.getData().getData().size() < 20) {
                        updateLoadMore(false);//没有更多数据
                    } else {
                        updateLoadMore(true);//显示更多数据
                    }
                    loadingDialog.hideLoading();
                }else{
                    // An empty first page hides the list. An empty later page only stops further
                    // loading and leaves the rows already shown.
                    if (refreshFrag){
                        listView.setVisibility(View.GONE);
                        lv.setVisibility(View.GONE);
                    }
                    updateLoadMore(false);//没有更多数据
                }
            }else{
                lv.setVisibility(View.GONE);
                updateLoadMore(false);
            }

        }
        // The loading view is hidden at the end of every call, even on non-success branches that
        // do not hide it themselves.
        loadingDialog.hideLoading();
    }

    /**
     * 加载更多
     */
    private void updateLoadMore(boolean hasMore) {
        // Ends both refresh states and tells the list whether scrolling may load another page.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        listView.setHasMoreData(hasMore);
    }

    // 实现接口
    private DLSideBar.OnTouchingLetterChangedListener touchingLetterChangedListener = new DLSideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Jumps to the first contact whose first_pinyin equals the touched letter, ignoring
            // case. When no contact matches, the list does not move.
            if (contacts.size() == 0) {
                return;
            }
            for (int i = 0; i < contacts.size(); i++) {
                String letter = contacts.get(i).getFirst_pinyin();
                if (letter.compareToIgnoreCase(s) == 0) {
                    lv.setSelection(i);
                    break;
                }
            }
        }
    };

    // 详单联系人点击
    public void initItemClick(){
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap records that contact's id and name, then marks only the tapped row as
                // selected and all others as unselected.
                userId = String.valueOf(contacts.get(position).getUser_id());
                userName = contacts.get(position).getUsername();

                for (int i = 0; i < contacts.size(); i++){
                    if (i == position){
                        contactAdapter.items.get(i).setIsSelect("select");
                    }else{
                        contactAdapter.items.get(i).setIsSelect("unselect");
                    }
                }
                contactAdapter.notifyDataSetChanged();
            }
        });
    }

    // 设置全选图标
    public void toggleSelectAll() {
        // Each call flips allSelected, switches the icon, and marks every loaded item to match.
        // Rows loaded later are covered by selectAllFlag in onResult.
        if (allSelected.equals("no")){
            allSelected = "yes";
            selectAllImg.setImageResource(R.drawable.xuanzhong);
            for (int i = 0; i < contacts.size(); i++) {
                contactAdapter.items.get(i).setIsSelect("select");
            }
            if (contactAdapter != null) {
                contactAdapter.notifyDataSetChanged();
            }
        }else{
            allSelected = "no";
            for (int i = 0; i < contacts.size(); i++) {
                contactAdapter.items.get(i).setIsSelect("unselect");
            }
            if (contactAdapter != null) {
                contactAdapter.notifyDataSetChanged();
            }
            selectAllImg.setImageResource(R.drawable.weixuanzhong);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending request is cancelled and the field cleared.
        if (contactRequest != null){
            contactRequest.cancel();
            contactRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
