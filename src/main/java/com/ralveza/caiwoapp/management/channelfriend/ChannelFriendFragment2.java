/*
 * Shows the user's friends for section "2" in a pull-to-refresh list and mirrors every loaded row
 * into a per-user SQLite table. Data flows from setUserVisibleHint or a pull-down through
 * requestFriends to FriendRelation, back into onResult, then through cacheFriend/upsertFriend into
 * the table and through showFriends into the adapter. If a load returns "error" while nothing is
 * shown, or the page becomes visible with no network, loadFromCache rebuilds friendList from that
 * table. friendList, isRefresh and the lazily opened database are shared by these paths.
 * onCreateView must run first because the other paths use the views it binds.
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
import com.ralveza.caiwoapp.management.channeldetails.tabs.ChannelListAdapter;
import com.ralveza.caiwoapp.management.request.FriendRelation;
import com.ralveza.caiwoapp.producLlibrary.jinrong.activity.ProductFinanceActivity;
import com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.database.DbTableUtil;
import app.database.UserDatabaseHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the friend list for section "2", loaded page by page, and mirrors the loaded rows into a
 * per-user SQLite table. That table is read back when a load gives "error" or NetUtils.hasNetwork is false.
 */
public class ChannelFriendFragment2 extends Fragment implements View.OnClickListener, ResponseListener
{


    /**
     * Shown only when a load brings back no rows; tapping it opens MyNewCodeActivity, but only
     * when a network is available.
     */
    private TextView emptyText;
    private LoadingDialog loadingDialog;
    /**
     * Wraps listView; it is set to load the next page on scrolling to the end rather than on a
     * pull-up gesture.
     */
    private PullToRefreshListView pullRefreshList;
    private ListView listView;
    private ChannelListAdapter adapter;
    private RelativeLayout noNetworkLayout;
    private TextView reloadButton;
    /**
     * Created on the first requestFriends call and reused. setUserVisibleHint treats null as "not
     * loaded yet", and onDestroyView resets it to null so a new view loads again.
     */
    private FriendRelation httpRequest;
    private QuDaoNewBean response;
    /**
     * Set to true by requestFriends for a first page and to false before loadNextPage. onResult
     * uses it to choose between replacing friendList, which also clears the cache table, and
     * appending to it.
     */
    private boolean isRefresh;

    private ImageView financeIcon;

    /**
     * Backing list for the adapter. It is replaced on a refresh, grown on a next page or a cache
     * read, and dropped in onDestroy.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> friendList = new ArrayList<QuDaoNewBean.DataBeanX.DataBean>();

    /**
     * Opened lazily by whichever of cacheFriend or loadFromCache runs first. setUserVisibleHint
     * treats a null value as "cache not read yet".
     */
    private UserDatabaseHelper dbHelper;

    private SQLiteDatabase database;
    private String tableName = "", hintState = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(getActivity());
        // The table name includes the user id, so for user id 42 it is "金融42"; each account
        // therefore reads back only its own cached friends.
        tableName = "金融" + SpUtils.getInstance(MyApplication.getInstance()).getUserId();

        View view = inflater.inflate(R.layout.fragment_qudao_kehu, null);

        emptyText = (TextView) view.findViewById(R.id.qudao_shuju_empty);
        financeIcon=(ImageView)view.findViewById(R.id.chanpinlu_image_icon);
        financeIcon.setVisibility(View.VISIBLE);
        financeIcon.setImageResource(R.drawable.chanpinku_jinrong);
        financeIcon.setOnClickListener(this);

        pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.expandable_list_pull);
        listView = pullRefreshList.getRefreshableView();
        listView.setDividerHeight(0);
        // Scroll-to-end loading calls onPullUpToRefresh, while pull-up gesture loading stays off.
        pullRefreshList.setScrollLoadEnabled(true);
        pullRefreshList.setPullLoadEnabled(false);

        noNetworkLayout = (RelativeLayout) view.findViewById(R.id.view_no_network_relayout2);
        reloadButton = (TextView) view.findViewById(R.id.view_no_network_reload);
        reloadButton.setOnClickListener(this);

        emptyText.setText("暂无好友加入，快去邀请吧");
        emptyText.setOnClickListener(this);

        // Must run after pullRefreshList is bound, because the listener is attached to it.
        initRefreshListener();

        return view;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.view_no_network_reload:

                if (NetUtils.hasNetwork(getActivity()))
                {
                    // Reloads the first page; the no-network layout is hidden again in onResult
                    // once a parsed response arrives.
                    requestFriends();
                }
                else
                {
                    ToastUtil.toastShortMessage("网络连接异常");
                }

                break;

            case R.id.qudao_shuju_empty:
                if (NetUtils.hasNetwork(getActivity()))
                {
                    Intent intent=new Intent(getContext(),MyNewCodeActivity.class);
                    startActivity(intent);
                }
                else
                {
                    ToastUtil.toastShortMessage("网络连接异常");
                }

                break;

            case R.id.chanpinlu_image_icon:
                // Opens the product screen with no network check, unlike the other two clicks.
                startActivity(new Intent(getActivity(), ProductFinanceActivity.class));
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }



    public void initRefreshListener()
    {
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // only these positions may refresh the list
                if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1") || SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F"))
                {
                    // The refresh indicator is closed right after the request starts instead of
                    // waiting for the result; updateLoadState closes it again when onResult runs.
                    requestFriends();
                    pullRefreshList.onPullDownRefreshComplete();
                }
                else
                {
                    pullRefreshList.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Cleared before paging so that onResult appends the next page instead of
                // replacing the list.
                isRefresh = false;

                if (NetUtils.hasNetwork(getActivity()))
                {
                    if (httpRequest != null)
                    {
                        // A null request means no first page was ever requested, so there is
                        // nothing to page from and the call is skipped.
                        httpRequest.loadNextPage();
                    }
                }
                else
                {
                    pullRefreshList.onPullUpRefreshComplete();
                }
            }
        });
    }

    public void requestFriends()
    {
        isRefresh = true;

        if (httpRequest == null)
        {
            // The request is built once and reused. Its flag must match the one checked in
            // onResult.
            httpRequest = new FriendRelation(this, "QingTengHaoYouHttp");
        }

        // Keyword and section are reset on every call before the first page is requested, so a
        // refresh always starts from the unfiltered section "2" list.
        httpRequest.setKeywords("");
        httpRequest.setSectionId("2");
        httpRequest.loadFirstPage();
    }

    @Override
    public void onResult(String result, String flag)
    {
        // Responses for other flags are ignored, so this listener serves only the request built in
        // requestFriends.
        if (flag.equals("QingTengHaoYouHttp"))
        {
            loadingDialog.hideLoading();

            // An "error" result falls back to the cache only when nothing is shown yet; otherwise
            // the rows already on screen stay and only the loading indicator is stopped. Any
            // exception from the cache read is swallowed.
            if (result.equals("error"))
            {
                if (friendList.isEmpty())
                {
                    try
                    {
                        loadFromCache();
                    }
                    catch (Exception e)
                    {

                    }
                }
                else
                {
                    pullRefreshList.onPullUpRefreshComplete();
                }
            }
            else
            {
                response = JsonUtils.fromJson(result, QuDaoNewBean.class);
                noNetworkLayout.setVisibility(View.GONE);

                // Only code "1" counts as success; any other code hides the list and leaves the
                // rows in friendList unchanged.
                if (response.getCode().equals("1"))
                {
                    listView.setVisibility(View.VISIBLE);
                    pullRefreshList.setVisibility(View.VISIBLE);
                    // Visible only for an empty page that is either a refresh or the first
                    // content. For example, a next page with 0 rows after 40 are shown has
                    // isRefresh false and a non-empty list, so the text stays hidden.
                    emptyText.setVisibility((isRefresh || friendList.isEmpty()) && response.getData().getData().isEmpty() ? View.VISIBLE : View.GONE);

                    // Twenty rows is taken as a full page. For example, 15 rows turns paging off,
                    // while exactly 20 leaves it on, so the next load may bring back 0 rows.
                    if (response.getData().getData().size() < 20)
                    {
                        updateLoadState(false);
                    }
                    else
                    {
                        updateLoadState(true);
                    }

                    if (isRefresh)
                    {
                        // The response's own list becomes friendList, so later next pages append
                        // into that object.
                        friendList = response.getData().getData();
                        listView.setVisibility(View.VISIBLE);

                        // On a first page, old cached rows are deleted so that friends no longer
                        // returned do not survive; the loop below writes the new rows.
                        if (DbTableUtil.tableExists(database, tableName))
                        {
                            database.delete(tableName, null, null);
                        }
                    }
                    else
                    {
                        friendList.addAll(response.getData().getData());
                    }

                    // Each row of this page is cached on its own; an exception for one row is
                    // swallowed and the rest are still written.
                    for (int i = 0; i < response.getData().getData().size(); i++)
                    {
                        QuDaoNewBean.DataBeanX.DataBean b = response.getData().getData().get(i);

                        try
                        {
                            cacheFriend(b.getUsername(), b.getIm_Identifier(), b.getHeaderimg(), b.getNickname(), b.getFirst_pinyin());
                        }
                        catch (Exception e)
                        {

                        }
                    }

                    showFriends();
                }
                else
                {
                    listView.setVisibility(View.GONE);
                    pullRefreshList.setVisibility(View.GONE);
                }
            }
        }
    }

    /*添加或者更新数据*/
    public void cacheFriend(String name, String imid, String url, String beizhu, String pinyin)
    {
        if (dbHelper == null)
        {
            dbHelper = new UserDatabaseHelper(getContext(), "ralveza");
            database = dbHelper.getReadableDatabase();
        }

        if (!DbTableUtil.tableExists(database, tableName))
        {
            // 创建一个表，用于保存好友信息
            String sql = "create table " + tableName + " (imid varchar(25),name varchar(25),touxiang varchar(25),beizhu varchar(25),pinyin varchar(25))";

            // 执行sql语句
            database.execSQL(sql);

            upsertFriend(name, imid, url, beizhu, pinyin);
        }
        else
        {
            upsertFriend(name, imid, url, beizhu, pinyin);
        }
    }

    /**
     * Keyed by imid: it counts the rows with that imid, inserts when there are none and otherwise
     * updates them. For example, the same imid arriving twice in one page leaves one row holding
     * the second call's values.
     */
    public void upsertFriend(String name, String imid, String url, String beizhu, String pinyin)
    {
        Cursor ipCursor = database.rawQuery("select * from " + tableName + " where imid=?", new String[]{imid});

        if (ipCursor.getCount() == 0)
        {
            // 添加数据
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("imid", imid);
            values.put("touxiang", url);
            values.put("beizhu", beizhu);
            values.put("pinyin", pinyin);

            database.insert(tableName, null, values);
        }
        else
        {
            // 更新数据
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("imid", imid);
            values.put("touxiang", url);
            values.put("beizhu", beizhu);
            values.put("pinyin", pinyin);

            database.update(tableName, values, "imid=?", new String[]{imid});
        }

        // Closed on both the insert and the update path, after the count has been used.
        ipCursor.close();
    }

    /**
     * Ends both indicators and sets whether scroll-to-end loading may fetch another page.
     */
    private void updateLoadState(boolean ishasMore)
    {
        pullRefreshList.onPullDownRefreshComplete();
        pullRefreshList.onPullUpRefreshComplete();
        pullRefreshList.setHasMoreData(ishasMore);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Clears the list the adapter may still hold and then drops the reference.
        if (friendList != null && !friendList.isEmpty())
        {
            friendList.clear();
            friendList = null;
        }

        if (loadingDialog != null)
        {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }

        // Cancels any request still in flight so its result does not reach this destroyed
        // fragment.
        if (httpRequest != null)
        {
            httpRequest.cancel();
            httpRequest = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        // Acts only for a visible, shown page. When online, it loads only once per view, because
        // it requires httpRequest to be null and the views from onCreateView to exist.
        if (isVisibleToUser && isVisible())
        {
            if (NetUtils.hasNetwork(getActivity()))
            {
                if (pullRefreshList != null && httpRequest == null)
                {
                    hintState = "no";
                    // The dialog opened here is hidden at the top of onResult.
                    loadingDialog.showLoading();
                    requestFriends();
                }
            }
            else
            {
                // When NetUtils.hasNetwork is false, the cache is read only if the database has not been opened
                // yet, so repeated visibility changes do not add duplicate rows.
                if (dbHelper == null)
                {
                    loadFromCache();
                }
            }
        }

        // The base hint is updated after the load decision, so isVisible() above reflects the
        // current state rather than this hint.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Arguments are an empty bundle; the fragment reads none of them.
     */
    public static ChannelFriendFragment2 newInstance()
    {
        ChannelFriendFragment2 f = new ChannelFriendFragment2();
        Bundle bundle = new Bundle();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Appends every cached row to friendList and shows it, or shows the no-network layout when the
     * table is missing or empty. In every case it then ends the pull-up indicator.
     */
    public void loadFromCache()
    {
        // 创建数据库
        if (dbHelper == null)
        {
            // Uses the TUIKit application context, unlike cacheFriend, which uses the fragment's
            // context.
            dbHelper = new UserDatabaseHelper(TUIKit.getAppContext(), "ralveza");
            database = dbHelper.getReadableDatabase();
        }

        if (DbTableUtil.tableExists(database, tableName))
        {
            // Reads all columns with no ordering, so rows come back in table order.
            Cursor ipCursor = database.query(tableName, null, null, null, null, null, null, null);

            if (ipCursor.getCount() > 0)
            {
                // 遍历游标
                while (ipCursor.moveToNext())
                {
                    // 获取每一列的值
                    String fname = ipCursor.getString(ipCursor.getColumnIndex("name"));
                    String fimid = ipCursor.getString(ipCursor.getColumnIndex("imid"));
                    String ftouxiang = ipCursor.getString(ipCursor.getColumnIndex("touxiang"));
                    String fbeizhu = ipCursor.getString(ipCursor.getColumnIndex("beizhu"));
                    String fpinyin = ipCursor.getString(ipCursor.getColumnIndex("pinyin"));

                    // Only the five cached fields are set; mobile and user id are not restored
                    // from the table.
                    QuDaoNewBean.DataBeanX.DataBean friend = new QuDaoNewBean.DataBeanX.DataBean();

                    friend.setUsername(fname);
                    friend.setHeaderimg(ftouxiang);
                    friend.setIm_Identifier(fimid);
                    friend.setNickname(fbeizhu);
                    friend.setFirst_pinyin(fpinyin);

                    // Appends rather than replaces, so rows already in friendList stay ahead of
                    // the cached ones.
                    friendList.add(friend);
                }

                showFriends();
            }
            else
            {
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }

        if (pullRefreshList != null)
        {
            pullRefreshList.onPullUpRefreshComplete();
        }
    }

    public void showFriends()
    {
        listView.setVisibility(View.VISIBLE);
        pullRefreshList.setVisibility(View.VISIBLE);

        // The first call creates the adapter and the item-click handler. Later calls pass the
        // current friendList again, because onResult may have replaced that object.
        if (adapter == null)
        {
            adapter = new ChannelListAdapter(friendList);
            listView.setAdapter(adapter);
            setupItemClick();
        }
        else
        {
            adapter.setItems(friendList);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(QuDaoNewEventBean event)
    {
    }

    public void setupItemClick()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Opening a friend's details requires a network; otherwise only a toast is shown.
                if (NetUtils.hasNetwork(MyApplication.getInstance()))
                {
                    // The clicked position indexes friendList directly, so the adapter's rows must
                    // stay in the same order as this list.
                    String name = friendList.get(position).getUsername();
                    String id2 = friendList.get(position).getIm_Identifier();
                    String shoujihao = friendList.get(position).getMobile();

                    Intent intent = new Intent(getActivity(), ChannelDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", name);
                    // The user id is passed as text through String.valueOf.
                    bundle.putString("user_id", String.valueOf(friendList.get(position).getUser_id()));
                    bundle.putString("touxiang", friendList.get(position).getHeaderimg());
                    bundle.putString("shoujihao", shoujihao);
                    bundle.putString("identifier", id2);
                    intent.putExtras(bundle);

                    startActivity(intent);
                }
                else
                {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so each new view registers once.
        EventBus.getDefault().unregister(this);

        // 释放http请求
        if (httpRequest != null)
        {
            httpRequest.cancel();
            // Resetting to null lets setUserVisibleHint start a fresh first-page load for the next
            // view.
            httpRequest = null;
        }
    }

}
