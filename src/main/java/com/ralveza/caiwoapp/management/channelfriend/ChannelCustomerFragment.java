/*
 * Lists friends for section "3" using the same request, paging and cache flow as
 * ChannelAllFriendFragment, with two additions: a product-library icon, and an empty view that
 * opens the QR-code screen. onCreateView only builds views; the first request or cache read
 * happens in setUserVisibleHint once the page is visible. requestFriends sets refreshing and asks
 * FriendRelation for page one, while a pull-up clears refreshing and asks for the next page.
 * onResult then either replaces or extends friendList, writes each received friend to the
 * "买卖"-prefixed table through saveFriend, and redraws with showList. A pull-down only requests
 * again when the stored put position is "A1" or "F".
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
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.adapter.ChannelListAdapter;
import com.ralveza.caiwoapp.management.request.FriendRelation;
import com.ralveza.caiwoapp.producLlibrary.maimai.activity.ProductMaiMaiActivity;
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

import app.database.DbTableUtil;
import app.database.UserDatabaseHelper;

/**
 * Friends list for section "3". Each loaded page is also written to a per-user SQLite table. That
 * table is read back when a request fails while the list is empty, or when setUserVisibleHint
 * finds NetUtils.hasNetwork false.
 */
public class ChannelCustomerFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private ImageView productIcon; // 产品库 图标
    private RelativeLayout noNetworkLayout; // 无网络布局
    private TextView reloadView; // 重新加载按钮
    private TextView emptyView; // 数据为空的视图
    private PullToRefreshListView refreshListView; //刷新控件
    private QuDaoNewBean responseBean;
    private ListView listView;
    /**
     * Backing list shared with the adapter. A refresh reply replaces it with a new list, a later
     * page or a cache read appends to it.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> friendList = new ArrayList<>();
    private ChannelListAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Opened lazily by loadFromDatabase or saveFriend. setUserVisibleHint reads the cache only
     * while this is still null.
     */
    private UserDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Set in onCreateView to the prefix plus the user id; for example, user "123" gives "买卖123".
     */
    private String tableName = "";
    /**
     * Null until the first requestFriends, and null again after onDestroyView. setUserVisibleHint
     * treats null as "page one not yet requested".
     */
    private FriendRelation requestHelper;
    /**
     * True while the awaited reply is for page one; a pull-up clears it so the next reply is
     * appended.
     */
    private boolean refreshing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration needs at least one @Subscribe method in this class, which the empty handler
        // at the end provides.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(getActivity());
        View view = inflater.inflate(R.layout.fragment_qudao_kehu, null);
        tableName = "买卖" + SpUtils.getInstance(MyApplication.getInstance()).getUserId();
        emptyView = (TextView) view.findViewById(R.id.qudao_shuju_empty);

        productIcon = (ImageView) view.findViewById(R.id.chanpinlu_image_icon);
        // The product-library icon is shown here, and its clicks go to onClick.
        productIcon.setVisibility(View.VISIBLE);
        productIcon.setImageResource(R.drawable.chanpinku_maimai);
        productIcon.setOnClickListener(this);

        refreshListView = (PullToRefreshListView) view.findViewById(R.id.expandable_list_pull);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        // More pages load by scrolling to the end, not by pulling up.
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);

        noNetworkLayout = (RelativeLayout) view.findViewById(R.id.view_no_network_relayout2);
        reloadView = (TextView) view.findViewById(R.id.view_no_network_reload);
        reloadView.setOnClickListener(this);

        // The empty view doubles as an invite prompt; clicks reach onClick under its id.
        emptyView.setText("暂无好友加入，快去邀请吧");
        emptyView.setOnClickListener(this);
        setRefreshListener();
        // No data is requested here; setUserVisibleHint starts the first load.
        return view;
    }

    public void showList(){
        // Showing both views here reverses the hiding done for a non-"1" reply.
        listView.setVisibility(View.VISIBLE);
        refreshListView.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new ChannelListAdapter(friendList);
            listView.setAdapter(adapter);
            setItemClickListener();
        } else {
            adapter.setChannels(friendList);
            adapter.notifyDataSetChanged();
        }
    }

    // 刷新事件
    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新
                String putPosition = SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue();
                // With any other stored value, the indicator is just completed and no request is
                // sent.
                if (putPosition.equals("A1") || putPosition.equals("F")) {
                    requestFriends();
                } else {
                    refreshListView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉加载
                // Cleared so onResult appends this page instead of replacing the list.
                refreshing = false;
                if (NetUtils.hasNetwork(getActivity())) {
                    // Without a helper no first page has been requested, so nothing is sent.
                    if (requestHelper != null) {
                        requestHelper.loadNextPage();
                    }
                } else {
                    // When NetUtils.hasNetwork is false, the footer indicator is completed at once so it does not
                    // keep spinning.
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    // 停止加载
    private void finishLoading(boolean hasMoreData) {
        // Completes both indicators and sets whether scrolling loads more. Unlike the all-friends
        // list, no friend count is shown.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMoreData);
    }

    @Override
    public void onResult(String jsonString, String flag) {
        if (flag.equals("QingTengHaoYouHttp")) {
            // Hidden first, so every reply with this flag dismisses the dialog whatever its
            // outcome.
            loadingDialog.hideLoading();
            if (jsonString.equals("error")) {
                // Both indicators are completed because either a pull-down or a pull-up may have
                // sent the failed request.
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
                // The cache is shown only when the list is empty, so the rows already on screen
                // survive a failed page.
                if (friendList.isEmpty()) {
                    try {
                        loadFromDatabase();
                    } catch (Exception e) {

                    }
                }
            } else {
                responseBean = JsonUtils.fromJson(jsonString, QuDaoNewBean.class);
                noNetworkLayout.setVisibility(View.GONE);
                if (responseBean.getCode().equals("1")) {
                    listView.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.VISIBLE);
                    // The empty view appears only when this page is empty and nothing else is
                    // listed, or when this is a refresh. An empty refresh shows it; an empty third
                    // page after 40 rows hides it.
                    emptyView.setVisibility((refreshing || friendList.isEmpty()) && responseBean.getData().getData().isEmpty() ? View.VISIBLE : View.GONE);

                    // The page size is checked before friendList changes; fewer than 20 items ends
                    // paging.
                    if (responseBean.getData().getData().size() < 20) {
                        finishLoading(false);
                    } else {
                        finishLoading(true);
                    }
                    // A refresh replaces the list and empties the cache table before this page is
                    // written to it.
                    if (refreshing) {
                        friendList = responseBean.getData().getData();
                        listView.setVisibility(View.VISIBLE);
                        if (DbTableUtil.tableExists(database, tableName)) {
                            database.delete(tableName, null, null);
                        }
                    } else {
                        friendList.addAll(responseBean.getData().getData());
                    }
                    // Each item is cached separately; an exception on one item is swallowed and
                    // the loop goes on.
                    for (int i = 0; i < responseBean.getData().getData().size(); i++) {
                        QuDaoNewBean.DataBeanX.DataBean item = responseBean.getData().getData().get(i);
                        try {
                            saveFriend(item.getUsername(), item.getIm_Identifier(), item.getHeaderimg(), item.getNickname(), item.getFirst_pinyin());
                        } catch (Exception e) {

                        }
                    }
                    showList();
                } else {
                    // A reply whose code is not "1" hides the list without touching friendList.
                    listView.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.GONE);
                }
            }
        }
    }

    public static ChannelCustomerFragment newInstance() {
        ChannelCustomerFragment fragment = new ChannelCustomerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void requestFriends() {
        // Set before the helper exists, so the first reply is treated as a replacement.
        refreshing = true;
        if (requestHelper == null) {
            requestHelper = new FriendRelation(this, "QingTengHaoYouHttp");
        }
        requestHelper.setKeywords("");
        // Section "3" and empty keywords are set on each call, before page one is loaded.
        requestHelper.setSectionId("3");
        requestHelper.loadFirstPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The empty view doubles as a button. It opens MyNewCodeActivity only when NetUtils.hasNetwork is
            // true.
            case R.id.qudao_shuju_empty:// 跳转二维码
                if (NetUtils.hasNetwork(getActivity())) {
                    Intent intent = new Intent(getContext(), MyNewCodeActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.view_no_network_reload:
                // Retry after a failed or offline load; it requests page one again.
                if (NetUtils.hasNetwork(getActivity())) {
                    requestFriends();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.chanpinlu_image_icon:
                // The product screen opens without a network check.
                startActivity(new Intent(getActivity(), ProductMaiMaiActivity.class));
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
            requestHelper.cancel();
            requestHelper = null;
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // With NetUtils.hasNetwork true, page one is requested only while requestHelper is null, which is once
        // until onDestroyView releases it. With NetUtils.hasNetwork false, the cache is read only while dbHelper
        // is null. saveFriend also sets dbHelper, so after any save this branch no longer reads
        // the cache.
        if (isVisibleToUser && isVisible()) {
            if (NetUtils.hasNetwork(getActivity())) {
                // A null refreshListView means onCreateView has not run yet, so no request is made
                // before the views exist.
                if (refreshListView != null && requestHelper == null) {
                    loadingDialog.showLoading();
                    requestFriends();
                }
            } else {
                if (dbHelper == null) {
                    loadFromDatabase();
                }
            }
        }
        // The superclass is told about visibility only after the load decision, which relies on
        // isVisible().
        super.setUserVisibleHint(isVisibleToUser);
    }

    // 从数据库加载数据
    public void loadFromDatabase() {
        // Opened with the TUIKit application context; after this, setUserVisibleHint no longer
        // reads the cache.
        if (dbHelper == null) {
            dbHelper = new UserDatabaseHelper(TUIKit.getAppContext(), "ralveza");
            database = dbHelper.getReadableDatabase();
        }
        // A missing table and an empty table both show the no-network layout and leave friendList
        // unchanged.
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
                    // Cached rows are appended to friendList rather than replacing it.
                    friendList.add(bean);
                }
                showList();
            } else {
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
        // The scroll-to-load indicator is completed whatever the outcome, including when no rows
        // are found.
        if (refreshListView != null) {
            refreshListView.onPullUpRefreshComplete();
        }
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    // The clicked position indexes friendList directly; this list has no footer
                    // row.
                    String username = friendList.get(i).getUsername();
                    String identifier = friendList.get(i).getIm_Identifier();
                    String mobile = friendList.get(i).getMobile();
                    Intent intent = new Intent(getActivity(), ChannelDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", username);
                    bundle.putString("user_id", String.valueOf(friendList.get(i).getUser_id()));
                    bundle.putString("touxiang", friendList.get(i).getHeaderimg());
                    bundle.putString("shoujihao", mobile);
                    bundle.putString("identifier", identifier);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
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
        Cursor cursor = database.rawQuery("select * from " + tableName + " where imid=?", new String[]{identifier});
        // The match count is read and the cursor closed before the write, so no cursor stays open
        // during the insert or update.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        if (!exists) {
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
            // Updates every row whose imid matches, keeping one entry per friend once a row
            // exists.
            database.update(tableName, values, "imid=?", new String[]{identifier});
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the bus and cancels the request. Setting requestHelper to null lets the next
        // visible hint with a network request page one again.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (requestHelper != null) {
            requestHelper.cancel();
            requestHelper = null;
        }
    }

    @Subscribe
    public void onEventMainThread(QuDaoNewEventBean event) {
        // 收到事件后不做处理
    }
}
