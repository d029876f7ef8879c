/*
 * Shows a paged list of friends fetched through FriendRelation, and copies each received entry
 * into a per-user SQLite table so the list can be rebuilt without a network. requestFriends sets
 * isRefreshing and asks for the first page, while a pull-up clears the flag and asks for the next
 * page. onResult then either replaces or extends friendList, writes each entry through saveFriend
 * and upsertFriend, and calls showList. When a result is the "error" marker and nothing is listed,
 * or when the fragment becomes visible offline, loadFriendsFromDb fills friendList from that
 * table. Whichever of saveFriend or loadFriendsFromDb runs first opens the shared database handle.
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
import com.ralveza.caiwoapp.app.bean.QuDaoNewEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ProductFaPaiActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.channeldetails.tabs.ChannelListAdapter;
import com.ralveza.caiwoapp.management.request.FriendRelation;
import com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import app.database.DbTableUtil;
import app.database.UserDatabaseHelper;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Network replies arrive through the ResponseListener callback onResult, which tells requests
 * apart by the tag passed in requestUrl.
 */
public class ChannelFriendFragment extends Fragment implements View.OnClickListener, ResponseListener {
    /*
    * 渠道客户
    * */
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private TextView empty;//无客户加入
    /**
     * Tag handed to FriendRelation and compared in onResult, so replies carrying any other tag are
     * ignored here.
     */
    private static final String REQUEST_URL = "QingTengHaoYouHttp";
    /**
     * Bound to the adapter. A refresh replaces the reference, while load-more and offline loading
     * append to it. onDestroy clears it and sets it to null if it holds items.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> friendList = new ArrayList<>();
    private QuDaoNewBean friendResponse;
    private FriendRelation friendRequest;
    /**
     * True means the next successful page replaces the list and empties the cached table; false
     * means the page is appended.
     */
    private boolean isRefreshing;
    private ChannelListAdapter adapter;
    private RelativeLayout noNetworkLayout;
    private TextView reloadText;
    private LoadingDialog loadingDialog;
    private ImageView productIcon;
    /**
     * Stays null until saveFriend or loadFriendsFromDb opens it; both methods test it to open the
     * database only once.
     */
    private UserDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Empty until onCreateView sets it. The stored user id is added to a fixed prefix, so each
     * user id gets its own cache table.
     */
    private String tableName = "";

    public ChannelFriendFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister calls in onDestroyView and onDestroy.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(getActivity());
        View view = inflater.inflate(R.layout.fragment_qudao_kehu, null);
        empty = view.findViewById(R.id.qudao_shuju_empty);
        tableName = "法拍" + SpUtils.getInstance(MyApplication.getInstance()).getUserId();
        //初始化加号点击事件
        productIcon = view.findViewById(R.id.chanpinlu_image_icon);
        productIcon.setVisibility(View.VISIBLE);
        productIcon.setImageResource(R.drawable.chanpinku_fapai);
        productIcon.setOnClickListener(this);
        refreshListView = view.findViewById(R.id.expandable_list_pull);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        noNetworkLayout = view.findViewById(R.id.view_no_network_relayout2);
        reloadText = view.findViewById(R.id.view_no_network_reload);
        reloadText.setOnClickListener(this);
        empty.setText("暂无好友加入，快去邀请吧");
        empty.setOnClickListener(this);
        setupRefreshListener();
        return view;
    }

    /**
     * The first call creates the adapter and the item click handler. Later calls pass the current
     * list reference again, because onResult may have replaced friendList with a new object on
     * refresh.
     */
    public void showList() {
        listView.setVisibility(View.VISIBLE);
        refreshListView.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new ChannelListAdapter(friendList);
            // 设置数据显示
            listView.setAdapter(adapter);
            //添加点击事件
            setItemClickListener();
        } else {
            adapter.setItems(friendList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pull-down goes through requestFriends, so its page replaces the list. Pull-up clears
     * isRefreshing so its page is appended. With no network, pull-up only stops its indicator.
     */
    public void setupRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                requestFriends();
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                isRefreshing = false;
                if (NetUtils.hasNetwork(getActivity())) {
                    if (friendRequest != null) {
                        friendRequest.loadNextPage();
                    }
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * haveData false tells the list view that no further page exists.
     */
    private void finishLoad(boolean haveData) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(haveData);
    }

    @Override
    public void onResult(String json, String requestUrl) {
        if (requestUrl.equals(REQUEST_URL)) {
            loadingDialog.hideLoading();
            // "error" is treated as a failed request. The indicators stop, and the cached table is
            // read only when nothing is listed, so rows already on screen stay. Any exception from
            // that read is ignored.
            if (json.equals("error")) {
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
                //网络连接异常,判断适配器中是否有数据-》有，什么都不用做，没有显示异常
                if (friendList.isEmpty()) {
                    try {
                        loadFriendsFromDb();
                    } catch (Exception e) {
                    }
                }
            } else {
                // Code "1" counts as success; any other code hides the list.
                friendResponse = JsonUtils.fromJson(json, QuDaoNewBean.class);
                noNetworkLayout.setVisibility(View.GONE);
                if (friendResponse.getCode().equals("1")) {
                    listView.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.VISIBLE);
                    // The empty hint shows only for an empty page that is either a refresh or
                    // arrives when nothing is listed. For example, a load-more page with 0 items
                    // while 30 are listed keeps the hint hidden.
                    empty.setVisibility((isRefreshing || friendList.isEmpty()) && friendResponse.getData().getData().isEmpty() ? View.VISIBLE : View.GONE);
                    // A page with fewer than 20 items counts as the last one. For example, 12
                    // items lead to finishLoad(false), while exactly 20 lead to finishLoad(true),
                    // so one more request follows.
                    if (friendResponse.getData().getData().size() < 20) {
                        finishLoad(false);
                    } else {
                        finishLoad(true);
                    }
                    if (isRefreshing) {
                        friendList = friendResponse.getData().getData();
                        listView.setVisibility(View.VISIBLE);
                        // On refresh the cached rows are deleted before the new page is written,
                        // so friends missing from the fresh first page also leave the cache.
                        if (DbTableUtil.tableExists(database, tableName)) {
                            database.delete(tableName, null, null);
                        }
                    } else {
                        friendList.addAll(friendResponse.getData().getData());
                    }
                    // Each entry is upserted by IM identifier. A failure on one row is swallowed
                    // and the loop goes on to the next.
                    for (int i = 0; i < friendResponse.getData().getData().size(); i++) {
                        QuDaoNewBean.DataBeanX.DataBean fl = friendResponse.getData().getData().get(i);
                        try {
                            saveFriend(fl.getUsername(), fl.getIm_Identifier(), fl.getHeaderimg(), fl.getNickname(), fl.getFirst_pinyin());
                        } catch (Exception e) {
                            //未进行登录，保存数据失败
                        }
                    }
                    showList();
                } else {
                    listView.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Opens the database with the fragment's context if needed and creates the five-column table
     * on first use. Both branches then upsert the same way.
     */
    public void saveFriend(String name, String imId, String icon, String desc, String pinyin) {
        if (dbHelper == null) {
            dbHelper = new UserDatabaseHelper(getContext(), "ralveza");
            database = dbHelper.getReadableDatabase();
        }
        if (!DbTableUtil.tableExists(database, tableName)) {//不存在该表

            String createTableSql = "create table " + tableName + " (imid varchar(25),name varchar(25),touxiang " +
                    "varchar(25),beizhu varchar(25),pinyin varchar(25))";
            database.execSQL(createTableSql);
            upsertFriend(name, imId, icon, desc, pinyin);
        } else {
            upsertFriend(name, imId, icon, desc, pinyin);
        }
    }

    /*
     * 执行插入或更新操作
     * */
    public void upsertFriend(String name, String imId, String icon, String desc, String pinyin) {
        // Counts rows with the same imid: none leads to an insert, otherwise every matching row is
        // updated. imid therefore works as the key, even though the table declares no constraint.
        Cursor cursor = database.rawQuery("select * from " + tableName + " where imid=?", new String[]{imId});
        int count = cursor.getCount();
        cursor.close();
        if (count == 0) {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("imid", imId);
            values.put("touxiang", icon);
            values.put("beizhu", desc);
            values.put("pinyin", pinyin);
            database.insert(tableName, null, values);
        } else {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("imid", imId);
            values.put("touxiang", icon);
            values.put("beizhu", desc);
            values.put("pinyin", pinyin);
            database.update(tableName, values, "imid=?", new String[]{imId});
        }
    }

    /**
     * Returns a fragment with an empty argument bundle.
     */
    public static ChannelFriendFragment newInstance() {
        ChannelFriendFragment friendFragment = new ChannelFriendFragment();
        Bundle args = new Bundle();
        friendFragment.setArguments(args);
        return friendFragment;
    }

    /**
     * A single FriendRelation is kept and reused. The keyword and section are reset before each
     * first-page load.
     */
    public void requestFriends() {
        // Set before loading so that onResult treats the coming page as a replacement and clears
        // the cached table.
        isRefreshing = true;
        if (friendRequest == null) {
            friendRequest = new FriendRelation(this, REQUEST_URL);
        }
        friendRequest.setKeywords("");
        friendRequest.setSectionId("8");
        friendRequest.loadFirstPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chanpinlu_image_icon:
                Intent toChoseProduct =
                        new Intent(getActivity(), ProductFaPaiActivity.class);
                startActivity(toChoseProduct);
                break;
            // Tapping the empty hint opens MyNewCodeActivity only when online; otherwise a toast
            // is shown.
            case R.id.qudao_shuju_empty:
                if (NetUtils.hasNetwork(getActivity())) {
                    Intent toNewCode = new Intent(getContext(), MyNewCodeActivity.class);
                    startActivity(toNewCode);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            // The reload text on the no-network layout runs a full refresh when a network is
            // available.
            case R.id.view_no_network_reload:
                if (NetUtils.hasNetwork(getActivity())) {
                    requestFriends();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Drops the list and cancels and drops the pending request after unregistering from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (friendList != null && !friendList.isEmpty()) {
            friendList.clear();
            friendList = null;
        }
        if (friendRequest != null) {
            friendRequest.cancel();
            friendRequest = null;
        }
    }

    /**
     * Acts only when the fragment becomes visible. Online, once the view exists and no request
     * object is held yet, it shows the loading dialog and requests the first page. Offline, it
     * reads the cache only if the database has not been opened, so this happens once per instance.
     * A null refreshListView means the view is not created yet, so nothing happens.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isVisible()) {
            if (NetUtils.hasNetwork(getActivity())) {
                if (refreshListView == null) {//首次加载
                } else {
                    if (friendRequest == null) {
                        loadingDialog.showLoading();
                        requestFriends();
                    }
                }
            } else {
                if (dbHelper == null) {
                    loadFriendsFromDb();
                }

            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /*
     * 离线模式加载已保存的好友
     * */
    public void loadFriendsFromDb() {
        if (dbHelper == null) {
            dbHelper = new UserDatabaseHelper(TUIKit.getAppContext(), "ralveza");
            database = dbHelper.getReadableDatabase();
        }
        if (DbTableUtil.tableExists(database, tableName)) {//存在该表
            Cursor cursor = database.query(tableName, null, null, null, null, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String imid = cursor.getString(cursor.getColumnIndex("imid"));
                    String touxiang = cursor.getString(cursor.getColumnIndex("touxiang"));
                    String beizhu = cursor.getString(cursor.getColumnIndex("beizhu"));
                    String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                    QuDaoNewBean.DataBeanX.DataBean fl = new QuDaoNewBean.DataBeanX.DataBean();
                    fl.setUsername(name);
                    fl.setHeaderimg(touxiang);
                    fl.setIm_Identifier(imid);
                    fl.setNickname(beizhu);
                    fl.setFirst_pinyin(pinyin);
                    friendList.add(fl);
                }
                showList();
            } else {
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
        if (refreshListView != null) {
            refreshListView.onPullUpRefreshComplete();
        }
    }


    /**
     * Reads the tapped entry by position from friendList and passes its fields to
     * ChannelDetailsNewActivity. user_id is turned into text by concatenation. Entries rebuilt
     * from the cache carry no mobile number or user id, since the table stores neither.
     */
    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    String nickname = friendList.get(position).getUsername();
                    String im_Identifier = friendList.get(position).getIm_Identifier();
                    String shoujihao = friendList.get(position).getMobile();
                    Intent toDetail = new Intent(getActivity(), ChannelDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", nickname);
                    bundle.putString("user_id",
                            (friendList.get(position).getUser_id() + "").toString());
                    bundle.putString("touxiang", friendList.get(position).getHeaderimg());
                    bundle.putString("shoujihao", shoujihao);
                    bundle.putString("identifier", im_Identifier);
                    toDetail.putExtras(bundle);
                    startActivity(toDetail);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    /**
     * Cancels and drops the request, so setUserVisibleHint sees friendRequest as null and can
     * start a new one later.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (friendRequest != null) {
            friendRequest.cancel();
            friendRequest = null;
        }
    }

    @Subscribe
    public void onEventMainThread(QuDaoNewEventBean querySuccess) {

    }
}
