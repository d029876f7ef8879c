/*
 * Shows the signed-in user's friends for section "0" in a pull-to-refresh list, and keeps a
 * per-user SQLite copy of them for use without a network. requestFriends asks FriendRelation for
 * page one and sets refreshing; a pull-up asks for the next page with refreshing cleared. Every
 * reply comes back through onResult under the flag "QingTengHaoYouHttp", which replaces or extends
 * friendList, writes each received friend into the cache table through saveFriend and
 * upsertFriend, and then redraws through showList and finishLoading. When NetUtils.hasNetwork is
 * false at start, or a request fails while the list is empty, loadFromDatabase fills the list from
 * that table instead.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.QuDaoNewBean;
import com.ralveza.caiwoapp.app.bean.TongXunLuEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.adapter.ChannelListAdapter;
import com.ralveza.caiwoapp.management.request.FriendRelation;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.liteav.demo.trtcvoiceroom.WorkeBean;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.database.DbTableUtil;
import app.database.UserDatabaseHelper;

public class ChannelAllFriendFragment extends Fragment implements ResponseListener {
    private PullToRefreshListView refreshListView; // 刷新控件
    private ListView listView; // 渠道列表
    private TextView emptyView; // 数据为空的视图
    private TextView friendCountView; // 好友总数
    private RelativeLayout noNetworkLayout; // 无网络布局
    private View footerView; // 底部视图
    private TextView reloadView; // 无网络重新加载按钮
    /**
     * Last parsed server reply; onResult overwrites it on each successful response.
     */
    private QuDaoNewBean responseBean;
    private ChannelListAdapter adapter;
    private LoadingDialog loadingDialog;
    private FriendRelation requestHelper;
    /**
     * Opened lazily by whichever of loadFromDatabase or saveFriend runs first, and then shared by
     * both, so cache reads and writes use one connection.
     */
    private UserDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Empty until onCreateView sets it; every cache query, create, insert, update and delete uses
     * this name.
     */
    private String tableName = "";
    /**
     * Backing list handed to the adapter. onResult replaces it with the fresh page on a refresh
     * and appends to it on a later page, and loadFromDatabase appends cached rows to it.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> friendList = new ArrayList<>();
    /**
     * True while the pending reply is for page one (set by requestFriends), false after a pull-up;
     * onResult uses it to choose between replace and append.
     */
    private boolean refreshing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration lets the two onEventMainThread handlers receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(getActivity());
        View view = inflater.inflate(R.layout.qudao_quanbu_layout, null);
        // The footer is attached below the last row and holds the friend count text that
        // finishLoading fills once no more pages remain.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.qudao_xiangqing_quanbu_buttom, null);
        friendCountView = (TextView) footerView.findViewById(R.id.quanbuhaoyou_textview);
        emptyView = (TextView) view.findViewById(R.id.qudao_shuju_empty);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.activity_select_share_listview);
        listView = refreshListView.getRefreshableView();
        listView.addFooterView(footerView);
        listView.setDividerHeight(0);
        // More data is loaded by scrolling to the end rather than by pulling up.
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        noNetworkLayout = (RelativeLayout) view.findViewById(R.id.view_no_network_relayout2);
        reloadView = (TextView) view.findViewById(R.id.view_no_network_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtils.hasNetwork(getActivity())) {
                    requestFriends();
                } else {
                    ToastUtil.toastShortMessage("网络异常");
                }
            }
        });
        // Each account gets its own cache table: a user id of "123" gives "通讯录123". It is set
        // before the first load below, since both the request reply and the cache read depend on
        // it.
        tableName = "通讯录" + SpUtils.getInstance(MyApplication.getInstance()).getUserId();
        setRefreshListener();
        // With a network, the dialog is shown and onResult hides it; without one, the cached table
        // is shown straight away.
        if (NetUtils.hasNetwork(getActivity())) {
            loadingDialog.showLoading();
            requestFriends();
        } else {
            loadFromDatabase();
        }
        return view;
    }

    // 从数据库加载数据
    public void loadFromDatabase() {
        if (dbHelper == null) {
            dbHelper = new UserDatabaseHelper(TUIKit.getAppContext(), "ralveza");
            database = dbHelper.getReadableDatabase();
        }
        // A missing table and an empty table both leave friendList unchanged and show the
        // no-network layout.
        if (DbTableUtil.tableExists(database, tableName)) {
            Cursor cursor = database.query(tableName, null, null, null, null, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String im_id = cursor.getString(cursor.getColumnIndex("imid"));
                    String touxiang = cursor.getString(cursor.getColumnIndex("touxiang"));
                    String remark = cursor.getString(cursor.getColumnIndex("beizhu"));
                    String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                    QuDaoNewBean.DataBeanX.DataBean bean = new QuDaoNewBean.DataBeanX.DataBean();
                    bean.setUsername(name);
                    bean.setHeaderimg(touxiang);
                    bean.setIm_Identifier(im_id);
                    bean.setNickname(remark);
                    bean.setFirst_pinyin(pinyin);
                    // Rows are appended, not substituted, so callers run this when the list is
                    // empty: at start, or after a failed request with nothing shown.
                    friendList.add(bean);
                }
                showList();
                // Ends the scroll-to-load indicator in case the read was triggered while it was
                // active.
                refreshListView.onPullUpRefreshComplete();
            } else {
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新
                // The pull-down indicator is completed right after the request is sent, not when
                // its reply arrives.
                requestFriends();
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉加载
                // Cleared so the reply to this page is appended; requestFriends in the else branch
                // sets it back to true.
                refreshing = false;
                if (NetUtils.hasNetwork(getActivity())) {
                    // The helper exists only after a first requestFriends, and loadNextPage
                    // continues from it; without one, page one is requested instead.
                    if (requestHelper != null) {
                        requestHelper.loadNextPage();
                    } else {
                        requestFriends();
                    }
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * Creates the cache table on first use, with the five varchar(25) columns that
     * loadFromDatabase reads by name, and then inserts or updates the friend through upsertFriend.
     */
    public void saveFriend(String username, String identifier, String touxiang, String nickname, String pinyin) {
        if (dbHelper == null) {
            dbHelper = new UserDatabaseHelper(getContext(), "ralveza");
            database = dbHelper.getReadableDatabase();
        }
        if (!DbTableUtil.tableExists(database, tableName)) {
            String sqlSt = "create table " + tableName + " (imid varchar(25)" + "," + "name varchar(25)" + "," + "touxiang varchar(25)" + "," + "beizhu varchar(25)" + "," + "pinyin varchar(25)" + ")";
            database.execSQL(sqlSt);
            upsertFriend(username, identifier, touxiang, nickname, pinyin);
        } else {
            upsertFriend(username, identifier, touxiang, nickname, pinyin);
        }
    }

    public void upsertFriend(String username, String identifier, String touxiang, String nickname, String pinyin) {
        // The identifier is passed as a bound argument; the table name is concatenated into the
        // SQL.
        Cursor cursor = database.rawQuery("select * from " + tableName + " where imid=?", new String[]{identifier});
        // No row with this imid gives an insert; otherwise every row with that imid is updated, so
        // saving the same friend twice keeps one row rather than adding a second.
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("name", username);
            values.put("imid", identifier);
            values.put("touxiang", touxiang);
            values.put("beizhu", nickname);
            values.put("pinyin", pinyin);
            database.insert(tableName, null, values);
        } else {
            ContentValues values = new ContentValues();
            values.put("name", username);
            values.put("imid", identifier);
            values.put("touxiang", touxiang);
            values.put("beizhu", nickname);
            values.put("pinyin", pinyin);
            database.update(tableName, values, "imid=?", new String[]{identifier});
        }
        cursor.close();
    }

    @Override
    public void onResult(String jsonString, String flag) {
        // Only replies tagged with the flag given to FriendRelation in requestFriends are handled
        // here.
        if (flag.equals("QingTengHaoYouHttp")) {
            // The literal "error" marks a failed request. The cache is read only when nothing is
            // shown, so a failed next-page load keeps the rows already listed; any exception from
            // the cache read is swallowed.
            if (jsonString.equals("error")) {
                if (friendList.isEmpty()) {
                    try {
                        loadFromDatabase();
                    } catch (Exception e) {

                    }
                }
                refreshListView.onPullUpRefreshComplete();
            } else {
                responseBean = JsonUtils.fromJson(jsonString, QuDaoNewBean.class);
                noNetworkLayout.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
                // Only code "1" is treated as success; any other code hides the list.
                if (responseBean.getCode().equals("1")) {
                    if (responseBean.getData() != null && !responseBean.getData().getData().isEmpty()) {
                        listView.setVisibility(View.VISIBLE);
                        // A first-page reply replaces the whole list and empties the cache table,
                        // so the table ends up holding only friends received since this refresh.
                        if (refreshing) {
                            friendList = responseBean.getData().getData();
                            listView.setVisibility(View.VISIBLE);
                            if (DbTableUtil.tableExists(database, tableName)) {
                                database.delete(tableName, null, null);
                            }
                        } else {
                            friendList.addAll(responseBean.getData().getData());
                        }
                        // Each received item is written to the cache. An exception on one item
                        // skips that item and the loop continues with the next.
                        for (int i = 0; i < responseBean.getData().getData().size(); i++) {
                            QuDaoNewBean.DataBeanX.DataBean item = responseBean.getData().getData().get(i);
                            try {
                                saveFriend(item.getUsername(), item.getIm_Identifier(), item.getHeaderimg(), item.getNickname(), item.getFirst_pinyin());
                            } catch (Exception e) {

                            }
                        }
                        showList();
                        // A page shorter than 20 is taken as the last one. For example, 20 items
                        // followed by 13 items ends paging and the footer shows "33 位好友".
                        if (responseBean.getData().getData().size() < 20) {
                            finishLoading(false);
                        } else {
                            finishLoading(true);
                        }
                        loadingDialog.hideLoading();
                    } else {
                        // An empty first page swaps the list for the empty view; an empty later
                        // page only stops paging.
                        if (refreshing) {
                            listView.setVisibility(View.GONE);
                            refreshListView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            finishLoading(false);
                        }
                    }
                } else {
                    listView.setVisibility(View.GONE);
                    refreshListView.onPullUpRefreshComplete();
                }
            }
            // Runs for every reply with this flag, including failures and non-"1" codes.
            loadingDialog.hideLoading();
        }
    }

    // 停止加载
    private void finishLoading(boolean hasMoreData) {
        // Completes both indicators and tells the list whether scrolling should load more. On the
        // last page the footer shows the total size of friendList across all pages, not just the
        // last page.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMoreData);
        if (!hasMoreData) {
            friendCountView.setVisibility(View.VISIBLE);
            friendCountView.setText(friendList.size() + " 位好友");
        }
    }

    /**
     * setChannels is needed because onResult may have replaced friendList with a new list object,
     * which the adapter would not otherwise see.
     */
    public void showList() {
        if (adapter == null) {
            adapter = new ChannelListAdapter(friendList);
            listView.setAdapter(adapter);
            // The click listener is attached once, together with the first adapter.
            setItemClickListener();
        } else {
            adapter.setChannels(friendList);
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    // A position at or past the end of friendList, such as the footer row, opens
                    // nothing.
                    if (i < friendList.size()) {
                        String username = friendList.get(i).getUsername();
                        String identifier = friendList.get(i).getIm_Identifier();
                        String mobile = friendList.get(i).getMobile();
                        Intent intent = new Intent(getActivity(), ChannelDetailsNewActivity.class);
                        Bundle bundle = new Bundle();
                        // The details screen receives the friend's name, user id, header image,
                        // mobile and IM identifier under these keys.
                        bundle.putString("userName", username);
                        bundle.putString("user_id", String.valueOf(friendList.get(i).getUser_id()));
                        bundle.putString("touxiang", friendList.get(i).getHeaderimg());
                        bundle.putString("shoujihao", mobile);
                        bundle.putString("identifier", identifier);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    /**
     * The arguments bundle is empty; the fragment reads none.
     */
    public static ChannelAllFriendFragment newInstance() {
        ChannelAllFriendFragment fragment = new ChannelAllFriendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The helper is built once and reused, so a later loadNextPage continues from this first page.
     * Every call resets the section to "0" and the keywords to empty before loading page one.
     */
    public void requestFriends() {
        if (requestHelper == null) {
            requestHelper = new FriendRelation(this, "QingTengHaoYouHttp");
        }
        refreshing = true;
        requestHelper.setSectionId("0");
        requestHelper.setKeywords("");
        requestHelper.loadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1")) {
            SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery before the list and helpers are released.
        EventBus.getDefault().unregister(this);
        if (friendList != null && !friendList.isEmpty()) {
            friendList.clear();
            friendList = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (requestHelper != null) {
            // Cancels the pending request and drops the helper, so a later requestFriends would
            // build a new one.
            requestHelper.cancel();
            requestHelper = null;
        }
    }

    @Subscribe
    public void onEventMainThread(TongXunLuEventBusBean event) {
        // Only "beizhu" events reload. The table name is set to the per-user cache table first,
        // so later cache reads and writes use that table.
        if (event.getType() != null && event.getType().equals("beizhu")) {
            // Events that arrive before onCreateView has built the list are ignored.
            if (listView != null && refreshListView != null) {
                tableName = "通讯录" + SpUtils.getInstance(MyApplication.getInstance()).getUserId();
                requestFriends();
            }
        }
    }

    // 解除关系 posts this once the server has removed the friend: the list is loaded again without him.
    @Subscribe
    public void onEventMainThread(WorkeBean event) {
        if (event.getType() != null && event.getType().equals("jiachuguanxi_shujushuaxin")) {
            requestFriends();
        }
    }
}
