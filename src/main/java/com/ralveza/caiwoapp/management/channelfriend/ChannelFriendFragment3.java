/*
 * Shows the signed-in user's friend list in a pull-to-refresh list, fetched page by page through a
 * FriendRelation request whose replies come back to onResult under the flag "QingTengHaoYouHttp".
 * requestFriends sets refreshing so the next reply replaces the list, while pull-up clears it so
 * the reply is appended. Every friend received is written into a per-user SQLite table through
 * saveFriend and upsertFriend. When there is no network or the request fails on an empty list,
 * loadFromLocalDb rebuilds the list from that table. updateAdapter pushes the current list into
 * the adapter.
 */
package com.ralveza.caiwoapp.management.channelfriend;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.QuDaoNewBean;
import com.ralveza.caiwoapp.app.bean.QuDaoNewBean.DataBeanX.DataBean;
import com.ralveza.caiwoapp.app.bean.QuDaoNewEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.channeldetails.tabs.ChannelListAdapter;
import com.ralveza.caiwoapp.management.request.CustomerRelation;
import com.ralveza.caiwoapp.management.request.FriendRelation;
import com.ralveza.caiwoapp.producLlibrary.zulin.activity.ProductZuLinActivity;
import com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.database.UserDatabaseHelper;
import app.database.DbTableUtil;

/**
 * A Fragment that handles its own clicks and receives HTTP results through
 * ResponseListener.onResult, with the flag string telling which request the result belongs to.
 */
public class ChannelFriendFragment3 extends Fragment implements View.OnClickListener, ResponseListener {

    private ListView listView;                              // 1、listView
    private TextView emptyText;                             // 2、无数据提示文本
    private PullToRefreshListView refreshList;              // 3、下拉刷新listView
    private ChannelListAdapter friendAdapter;               // 4、好友适配器
    private CustomerRelation friendTask;                    // 5、客户列表请求
    private QuDaoNewBean response;                          // 6、好友数据返回实体
    private List<DataBean> friendList = new ArrayList<>();  // 7、好友数据数组
    private boolean refreshing;                             // 8、是否为刷新加载
    private LoadingDialog loadingDialog;                    // 9、http请求dialog
    private FriendRelation friendRequest;                   // 10、渠道客户列表请求
    /**
     * Only ever set to "no", when the first request is made in setUserVisibleHint.
     */
    private String loadMode="";

    /**
     * Name of the SQLite cache table, set in onCreateView from the stored user id so each user
     * gets a separate table.
     */
    private String tableName = "";
    private RelativeLayout noNetworkLayout;
    private TextView reloadButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(getActivity());

        // Paired with the unregister in onDestroyView; onDestroy also calls unregister.
        EventBus.getDefault().register(this);
        // For example, a user id of 42 gives the table name "租赁42".
        tableName = "租赁"+SpUtils.getInstance(MyApplication.getInstance()).getUserId();
        View view = inflater.inflate(R.layout.fragment_qudao_kehu, null);

        // The product-library icon is made visible here; a click on it opens ProductZuLinActivity
        // through onClick.
        iconView=(ImageView)view.findViewById(R.id.chanpinlu_image_icon);
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.drawable.chanpinku_zulin);
        iconView.setOnClickListener(this);

        emptyText = (TextView) view.findViewById(R.id.qudao_shuju_empty);
        refreshList = (PullToRefreshListView) view.findViewById(R.id.expandable_list_pull);
        listView = refreshList.getRefreshableView();
        listView.setDividerHeight(0);

        // Loading more happens when the list is scrolled to the end, not by a pull-up gesture.
        refreshList.setScrollLoadEnabled(true);//加载更多
        refreshList.setPullLoadEnabled(false);

        noNetworkLayout=(RelativeLayout)view.findViewById(R.id.view_no_network_relayout2);
        reloadButton = (TextView) view.findViewById(R.id.view_no_network_reload);
        reloadButton.setOnClickListener(this);

        // The empty-state text doubles as a button: onClick opens MyNewCodeActivity when the
        // network is up.
        emptyText.setText("暂无好友加入，快去邀请吧");
        emptyText.setOnClickListener(this);

        setupRefresh();
        return view;
    }


    /**
     * 创建listView适配器
     */
    public void updateAdapter() {
        listView.setVisibility(View.VISIBLE);
        refreshList.setVisibility(View.VISIBLE);
        // The adapter and its item click listener are created only once. Later calls hand over
        // friendList again, because onResult may have replaced the list object during a refresh.
        if (friendAdapter == null) {
            friendAdapter = new ChannelListAdapter(friendList);
            listView.setAdapter(friendAdapter);
            initItemClick();
        } else {
            friendAdapter.setItems(friendList);
            friendAdapter.notifyDataSetChanged();//动态刷新当前列表
        }
    }


    /**
     * listView刷新实现方法
     */
    public void setupRefresh() {
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新操作

                // Only the stored values "A1" and "F" start a new request. For any other value,
                // the pull-down indicator is ended without loading anything.
                if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1")
                        || SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F")) {
                    requestFriends();//请求渠道客户列表信息
                } else {
                    refreshList.onPullDownRefreshComplete();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//加载更多操作

                // Clearing refreshing makes onResult append the next page instead of replacing
                // the list.
                refreshing = false;
                if (NetUtils.hasNetwork(getActivity()))//判断网络连接是否正常/异常
                {
                    if (friendRequest != null) {
                        friendRequest.loadNextPage();
                    }

                } else {

                    // Without NetUtils.hasNetwork no page is requested, so the footer state is ended here.
                    refreshList.onPullUpRefreshComplete();
                }
            }
        });

    }


    // 结束刷新/加载状态，并设置是否还有更多数据
    private void finishLoading(boolean hasMore) {
        // Ends whichever indicator is active and tells the footer whether another page may exist.
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
        refreshList.setHasMoreData(hasMore);
    }

    @Override
    public void onResult(String data, String flag) {
        // Results with any other flag are ignored.
        if (flag.equals("QingTengHaoYouHttp")) {
            loadingDialog.hideLoading();
            // The literal "error" marks a failed request. The cache is read only when nothing is
            // shown yet, so a failed load-more does not append the cached rows after the pages
            // already shown.
            if (data.equals("error")) {
                refreshList.onPullDownRefreshComplete();
                refreshList.onPullUpRefreshComplete();
                if (friendList.isEmpty()){
                    try {
                        // Any exception from reading the cache is swallowed, so the list stays as
                        // it is.
                        loadFromLocalDb();
                    }catch (Exception e){}
                }
            } else {
                response = JsonUtils.fromJson(data, QuDaoNewBean.class);
                noNetworkLayout.setVisibility(View.GONE);
                if (response.getCode().equals("1")) {

                    listView.setVisibility(View.VISIBLE);
                    refreshList.setVisibility(View.VISIBLE);
                    // The empty text shows only when this page has no items and the list is being
                    // replaced or was empty. A refresh returning 0 items shows it; a load-more
                    // returning 0 items after 20 shown hides it.
                    emptyText.setVisibility((refreshing || friendList.isEmpty()) && response.getData().getData().isEmpty() ? View.VISIBLE : View.GONE);
                    // A page of 20 is treated as full. For example, 15 items means no more data,
                    // so scroll loading stops, while exactly 20 keeps it on.
                    if (response.getData().getData().size() < 20) {
                        finishLoading(false);
                    } else {
                        finishLoading(true);
                    }

                    if (refreshing) {
                        // The response's own list becomes friendList, so later pages are appended
                        // into that object.
                        friendList = response.getData().getData();
                        listView.setVisibility(View.VISIBLE);
                        // The cache table is emptied on a refresh, so it then holds only the
                        // friends received since the latest refresh.
                        if (DbTableUtil.tableExists(database, tableName)) {
                            database.delete(tableName, null, null);
                        }
                    } else {
                        friendList.addAll(response.getData().getData());
                    }

                    // Each friend in the page is cached one by one. A failure on one item is
                    // swallowed so the remaining items are still written.
                    for (int i = 0; i < response.getData().getData().size(); i++) {
                        DataBean dataBean = response.getData().getData().get(i);
                        try {
                            saveFriend(dataBean.getUsername(),dataBean.getIm_Identifier(),
                                    dataBean.getHeaderimg(),dataBean.getNickname(),dataBean.getFirst_pinyin());
                        }catch (Exception e){}
                    }

                    updateAdapter();
                } else {
                    // A reply whose code is not "1" hides the whole list but keeps friendList
                    // unchanged.
                    refreshList.onPullDownRefreshComplete();
                    refreshList.onPullUpRefreshComplete();
                    listView.setVisibility(View.GONE);
                    refreshList.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static ChannelFriendFragment3 newInstance() {
        Bundle args = new Bundle();
        ChannelFriendFragment3 fragment = new ChannelFriendFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    private ImageView iconView;
    /**
     * Marks the coming reply as a replacement, then reuses one FriendRelation so that loadNextPage
     * in pull-up continues the same query. The empty keyword and section "4" are resent on every
     * call.
     */
    public void requestFriends() {
        refreshing = true;
        //请求列表
        if (friendRequest == null) {
            friendRequest = new FriendRelation(this, "QingTengHaoYouHttp");
        }
        friendRequest.setKeywords("");
        friendRequest.setSectionId("4");
        friendRequest.execute();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The reload button only retries the request when a network is present; otherwise it
            // shows a toast.
            case R.id.view_no_network_reload://重新请求
                if (NetUtils.hasNetwork(getActivity())){
                    requestFriends();
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.chanpinlu_image_icon:
                startActivity(new Intent(getContext(), ProductZuLinActivity.class));
                break;
            case R.id.qudao_shuju_empty:
                if (NetUtils.hasNetwork(getActivity())){
                    startActivity(new Intent(getContext(), MyNewCodeActivity.class));
                }else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView has already unregistered, so this is a second unregister for the same
        // subscriber.
        EventBus.getDefault().unregister(this);
        // friendTask is never assigned in this class, so this block runs only if it is set
        // elsewhere.
        if (friendTask != null) {
            friendTask.cancel();
            friendTask = null;
        }
        // friendList is set to null only when it held items; an empty list stays as it is.
        if (friendList != null && !friendList.isEmpty()) {
            friendList.clear();
            friendList = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    @Subscribe
    public void onEventMainThread(QuDaoNewEventBean bean) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false until the fragment is added and its view is shown, so a hint that
        // arrives before that starts no load.
        if (isVisibleToUser && isVisible()){
            if (NetUtils.hasNetwork(getActivity())){
                // friendRequest is null only before the first request or after onDestroyView, so
                // the automatic load runs once per view.
                if (refreshList!=null && friendRequest == null) {
                    loadMode = "no";
                    // This dialog is hidden in onResult when the result for this flag arrives.
                    loadingDialog.showLoading();
                    requestFriends();
                }
            }else{
                // Without NetUtils.hasNetwork, the local table is read only if no UserDatabaseHelper exists yet, so
                // the cache is not appended a second time.
                if (dbHelper==null)
                    loadFromLocalDb();

            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * dbHelper and database are opened lazily by whichever of loadFromLocalDb and saveFriend runs
     * first, and both methods then share them.
     */
    private UserDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Appends every cached row to friendList without clearing it first. Only the five stored
     * columns are filled, so items rebuilt from the cache have no mobile number or user id for the
     * item click to pass on.
     */
    public void loadFromLocalDb(){
        if (dbHelper==null){
            dbHelper = new UserDatabaseHelper(TUIKit.getAppContext(), "ralveza");
            database = dbHelper.getReadableDatabase();
        }
        if(DbTableUtil.tableExists(database, tableName)) {
            Cursor cursor = database.query(tableName, null, null, null, null, null, null,null);

            // A missing table or a table without rows shows the no-network layout instead of the
            // list.
            if (cursor.getCount()>0){

                while (cursor.moveToNext()){

                    String name= cursor.getString(cursor.getColumnIndex("name"));
                    String imid = cursor.getString(cursor.getColumnIndex("imid"));
                    String touxiang = cursor.getString(cursor.getColumnIndex("touxiang"));
                    String beizhu = cursor.getString(cursor.getColumnIndex("beizhu"));
                    String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));

                    DataBean dataBean = new DataBean();
                    dataBean.setUsername(name);
                    dataBean.setHeaderimg(touxiang);
                    dataBean.setIm_Identifier(imid);
                    dataBean.setNickname(beizhu);
                    dataBean.setFirst_pinyin(pinyin);

                    friendList.add(dataBean);

                }
                updateAdapter();

            }else {
                noNetworkLayout.setVisibility(View.VISIBLE);
            }

        }else {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }

        // Ends any pending load-more indicator, whether or not rows were found.
        if (refreshList!=null)
            refreshList.onPullUpRefreshComplete();

    }
    //    初始化item点击事件
    public void initItemClick() {


        //listView点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//listView点击事件实现类

            //点击item
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position indexes the current friendList, so the item opened matches
                // the data last given to the adapter. Without a network, only a toast is shown.
                if (NetUtils.hasNetwork(MyApplication.getInstance())){
                    String name = friendList.get(position).getUsername();
                    String identifier = friendList.get(position).getIm_Identifier();
                    String shoujihao = friendList.get(position).getMobile();
                    Intent intent = new Intent(getActivity(), ChannelDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", name);
                    // String.valueOf turns the user id into text for the Bundle, as the details
                    // screen reads all extras as strings.
                    bundle.putString("user_id", String.valueOf(friendList.get(position).getUser_id()));
                    bundle.putString("touxiang", friendList.get(position).getHeaderimg());
                    bundle.putString("shoujihao", shoujihao);
                    bundle.putString("identifier", identifier);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancels any request still running and drops the instance. The next visible hint then
        // creates a fresh FriendRelation and loads page one again.
        if (friendRequest != null) {
            friendRequest.cancel();
            friendRequest = null;
        }
    }

    // 保存好友到本地表，表不存在时先建表
    public void saveFriend(String name,String imid,String touxiang,String beizhu,String pinyin){
        if (dbHelper==null){
            dbHelper = new UserDatabaseHelper(getContext(), "ralveza");
            database = dbHelper.getReadableDatabase();
        }
        if(DbTableUtil.tableExists(database, tableName)) {
            upsertFriend(name,imid,touxiang,beizhu,pinyin);
            return;
        }
        String sql = "create table "+ tableName + " (imid varchar(25),name varchar(25),touxiang varchar(25),beizhu varchar(25),pinyin varchar(25))";
        database.execSQL(sql);
        upsertFriend(name,imid,touxiang,beizhu,pinyin);
    }

    /**
     * Looks up rows with the same imid: with no match the friend is inserted, otherwise every
     * matching row is overwritten. Within this class, that keeps one cached row per IM identifier.
     */
    public void upsertFriend(String name,String imid,String touxiang,String beizhu,String pinyin){
        String sql = "select * from " + tableName + " where imid=?";
        Cursor cursor = database.rawQuery(sql, new String[]{imid});
        if (cursor.getCount()==0){

            ContentValues values = new ContentValues();
            values.put("name",name);
            values.put("imid",imid);
            values.put("touxiang",touxiang);
            values.put("beizhu",beizhu);
            values.put("pinyin",pinyin);

            database.insert(tableName, null, values);
        }else {
            ContentValues values = new ContentValues();
            values.put("name",name);
            values.put("imid",imid);
            values.put("touxiang",touxiang);
            values.put("beizhu",beizhu);
            values.put("pinyin",pinyin);

            database.update(tableName, values,"imid=?",new String[]{imid});
        }
        // The lookup cursor is closed only after the insert or update has finished.
        cursor.close();
    }
}
