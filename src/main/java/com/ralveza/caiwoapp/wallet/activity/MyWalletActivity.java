/*
 * Shows a wallet screen. A list shows five header views (balance, earnings, asset entry, filter
 * tabs) above paged transaction-log rows fetched by IndexRequest. Three shared filter fields
 * (typeFilter set by the tabs, monthFilter from the date picker, userFilter from the partner
 * screen's result) feed loadWalletData. That method always requests a first page, while reaching
 * the list end requests the next page with isRefresh false, so onResult appends instead of
 * replacing. A scroll listener tracks drag direction in refreshstate, moves the rLayout margin,
 * and reloads when scrolling stops at the top after a downward drag. EventBus messages with
 * content "yes" and results from the withdrawal and partner screens also reload.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.MyWalletBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.ralveza.caiwoapp.wallet.adapter.MyWalletAdapter;
import com.ralveza.caiwoapp.wallet.request.IndexRequest;
import com.ralveza.caiwoapp.wxapi.WXPayEntryActivity;
import com.jaeger.library.StatusBarUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的钱包页面
 */


public class MyWalletActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    //显示列表的listView
    private PullToRefreshListView pullListView;
    /**
     * Inner list taken from pullListView; headers, the footer and the adapter are all attached to
     * this view.
     */
    private ListView listView;
    //返回
    private ImageView backImage;
    private MyWalletAdapter walletAdapter;
    private MyWalletBean walletBean;
    private LinearLayout earningsLayout;
    private List<MyWalletBean.DataBeanX.WalletLogBean.DataBean> walletLogs;

    /**
     * True only while the scroll state is 1 (finger drag), so onScroll updates the direction only
     * during a drag.
     */
    private boolean isScrolling;
    private View walletHeader;
    private View assetsHeader;
    private View tabHeader;
    private View footerView;
    private View headerView1;
    private View headerView4;
    private LoadingDialog loadingDialog;
    private TextView zhichujiaoyiText,shourujiaoyiText,quanbujiaoyi,shourujiaoyi,zhichujiaoyi,caiwoyuecaibiText,xianjinshouyiText,emptyText,zichan;
    private TextView zhuye_zichan_hezuofang,zhuye_zichan_zongzhangdan;
    private ImageView wo;
    private LinearLayout tixianLayout,chongzhiLayout;
    /**
     * lastFirstVisibleItem is compared with each new first position to tell drag direction;
     * firstVisibleItem holds the latest position for the state callback.
     */
    private int lastFirstVisibleItem,firstVisibleItem;
    private LinearLayout rLayout,mine_zichan_layout;
    /**
     * An empty monthFilter means no month; the picker sets it to a "yyyy-MM" string.
     */
    String monthFilter = "";
    String userFilter = "";
    private DatePicker picker;
    private String selectTime;
    /**
     * "下拉" when the last drag moved toward the top, "shanghua" when it moved away; it starts as
     * "下拉".
     */
    private String refreshstate = "下拉";
    /**
     * Balance text passed to the withdrawal screen; it stays "0" until a successful reply arrives.
     */
    private String walletyue = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_wallet);

        //设置状态栏颜色
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        StatusBarUtil.setColor(MyWalletActivity.this, Color.parseColor("#c50000"), 0);

        loadingDialog = new LoadingDialog(this);
        // Loading is shown before the first request; onResult hides it after every response.
        loadingDialog.showLoading();
        // Inflated with no parent because the list adds them as header and footer views.
        walletHeader = LayoutInflater.from(this).inflate(R.layout.activity_my_wallet_header,null);
        headerView4 = LayoutInflater.from(this).inflate(R.layout.activity_my_wallet_header4,null);
        headerView1 = LayoutInflater.from(this).inflate(R.layout.activity_my_wallet_header1,null);
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_my_wallet_header_top,null);
        assetsHeader = LayoutInflater.from(this).inflate(R.layout.activity_my_wallet_header2,null);
        tabHeader = LayoutInflater.from(this).inflate(R.layout.activity_my_wallet_header3,null);
        zhichujiaoyiText = (TextView)tabHeader.findViewById(R.id.zhichujiaoyitext);
        shourujiaoyiText = (TextView)tabHeader.findViewById(R.id.shourujiaoyitext);
        quanbujiaoyi = (TextView)tabHeader.findViewById(R.id.quanbujiaoyi);
        quanbujiaoyi.setOnClickListener(this);
        shourujiaoyi = (TextView)tabHeader.findViewById(R.id.shourujiaoyi);
        shourujiaoyi.setOnClickListener(this);
        zhichujiaoyi = (TextView)tabHeader.findViewById(R.id.zhichujiaoyi);
        zhichujiaoyi.setOnClickListener(this);
        zhuye_zichan_hezuofang =  (TextView)tabHeader.findViewById(R.id.activity_zhuye_zichan_hezuofang);
        zhuye_zichan_hezuofang.setOnClickListener(this);
        zhuye_zichan_zongzhangdan =  (TextView)tabHeader.findViewById(R.id.activity_zhuye_zichan_zongzhangdan);
        zhuye_zichan_zongzhangdan.setOnClickListener(this);
        zichan =  (TextView)tabHeader.findViewById(R.id.activity_zhuye_zichan);
        zichan.setOnClickListener(this);
        wo = (ImageView)tabHeader.findViewById(R.id.activity_mywallet_changjianwenti);
        wo.setOnClickListener(this);
        xianjinshouyiText = (TextView)walletHeader.findViewById(R.id.activity_xianjinshouyi);
        earningsLayout = (LinearLayout)walletHeader.findViewById(R.id.activity_xianjinshouyi_layout);
        earningsLayout.setOnClickListener(this);
        caiwoyuecaibiText = (TextView)walletHeader.findViewById(R.id.activity_caiwoyuecaibi);
        emptyText = (TextView)tabHeader.findViewById(R.id.zanwujiaoyimingxi_textview);
        tixianLayout = (LinearLayout)walletHeader.findViewById(R.id.mywallet_tixian_layout);
        tixianLayout.setOnClickListener(this);
        chongzhiLayout = (LinearLayout)walletHeader.findViewById(R.id.mywallet_chongzhi_layout);
        chongzhiLayout.setOnClickListener(this);

        mine_zichan_layout = (LinearLayout)assetsHeader.findViewById(R.id.mine_zichan_layout);
        mine_zichan_layout.setOnClickListener(this);
        rLayout = (LinearLayout)walletHeader.findViewById(R.id.activity_chongzhi_tixian_layout);


        backImage = (ImageView)findViewById(R.id.view_header_wallet_back);
        backImage.setOnClickListener(this);

        pullListView = (PullToRefreshListView) findViewById(R.id.activity_mywallet_pullListView);
        listView = pullListView.getRefreshableView();    //获取下来列表实例
        // Built-in pull-down refresh is off; a top reload comes from the scroll listener instead,
        // and reaching the list end triggers onPullUpToRefresh.
        pullListView.setPullRefreshEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        pullListView.setPullLoadEnabled(false);

        //设置列表的样式
        listView.setDividerHeight(0);
        listView.setDivider(null);
        // The footer and headers are added before any adapter is set. The header order puts
        // headerView1, headerView4, walletHeader, assetsHeader and tabHeader at positions 0 to 4.
        listView.addFooterView(footerView);
        listView.addHeaderView(headerView1);
        listView.addHeaderView(headerView4);
        listView.addHeaderView(walletHeader);
        listView.addHeaderView(assetsHeader);
        listView.addHeaderView(tabHeader);
        //设置滑动监听
        initScrollListener();
        // typeFilter is still null here, so the first request's symbol is null rather than an
        // empty string.
        loadWalletData(monthFilter,userFilter);
        initMonthPicker();
    }

    /**
     *加载首页数据
     */
    private boolean isRefresh;  //区分是下拉刷新还是上拉加载
    private IndexRequest walletRequest;
    //加载钱包列表数据
    String typeFilter;
    /**
     * Marks the next response as a first page, so onResult replaces the list instead of
     * appending. The second argument goes to setUserId, and callers pass userFilter.
     */
    public void loadWalletData(String month,String date)
    {
        // Set on every call, so the next reply replaces the rows and shows the empty state when
        // there are none.
        isRefresh = true;
        if (walletRequest==null)
        {
            walletRequest = new IndexRequest(this,"getData");
        }
        walletRequest.setSymbol(typeFilter);
        walletRequest.setDate(month);
        walletRequest.setUserId(date);
        walletRequest.loadFirstPage();
    }

    /**
     * 滚动监听
     */
    public void initScrollListener()
    {
        // One LayoutParams object is captured and changed in place by every margin update below.
        final RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)rLayout.getLayoutParams();
        pullListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                //正在滚动
                if(i == 1) {
                    // A drag that starts with the first header visible and the last direction
                    // toward the top pushes the row down to space_size_180.
                    if (firstVisibleItem == 0)
                    {
                        if (refreshstate.equals("下拉"))
                        {
                            p.setMargins(10, (int) getResources().getDimension(R.dimen.space_size_180), 10, 0);
                            rLayout.setLayoutParams(p);
                        }
                    }
                }
                //滚动停止
                else if(i == 0) {
                    // When scrolling stops with any of the first three headers at the top, the
                    // margin returns to space_size_150.
                    if (firstVisibleItem == 0 || firstVisibleItem == 1 || firstVisibleItem == 2)
                    {
                        p.setMargins(10, (int)getResources().getDimension(R.dimen.space_size_150), 10, 0);
                        rLayout.setLayoutParams(p);
                    }
                    if (firstVisibleItem == 0)
                    {
                        if (refreshstate.equals("下拉"))
                        {
                            // Reloads with the current month and user filters; typeFilter still
                            // applies.
                            loadWalletData(monthFilter,userFilter);
                        }
                    }

                }
                isScrolling = i == 1 ? true : false;
            }

            @Override
            public void onScroll(AbsListView view, int firstvisibleItem, int visibleItemCount, int totalItemCount) {
                // Equal positions return early, so lastFirstVisibleItem changes only when the
                // first visible row actually changes during a drag.
                firstVisibleItem = firstvisibleItem;
                if (isScrolling)
                {
                    if (firstvisibleItem > lastFirstVisibleItem)
                    {
                        refreshstate = "shanghua";
                    }
                    if (firstvisibleItem < lastFirstVisibleItem)
                    {
                        refreshstate = "下拉";
                    }
                    if (firstvisibleItem == lastFirstVisibleItem)
                    {
                        return;
                    }else
                    {
                        lastFirstVisibleItem = firstvisibleItem;
                    }
                }
            }
        });
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载数据
                isRefresh = false;
                // walletRequest already exists by the time the user reaches the list end, because
                // onCreate calls loadWalletData right after installing this listener.
                walletRequest.loadNextPage();
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.view_header_wallet_back:
                finish();
                break;
            case R.id.activity_zhuye_zichan:
                //有交易明细才可以导出
                if(walletBean !=null){
                    // Export opens only when a reply has arrived with a non-empty start_date,
                    // which is passed on as "time".
                    if (!TextUtils.isEmpty(walletBean.getData().getStart_date())){
                        //导出
                        Intent intent = new Intent(this, ExportBillActivity.class);
                        Bundle b = new Bundle();
                        b.putString("time",walletBean.getData().getStart_date());
                        intent.putExtras(b);
                        startActivityForResult(intent,355);
                    }else {
                        ToastUtil.toastLongMessage("暂无交易明细可导出");
                    }
                }else {
                    ToastUtil.toastLongMessage("暂无交易明细可导出");
                }
                break;
            case R.id.zhichujiaoyi:
                // Each tab shows loading, marks itself in #c50000 and the other two in #3c3c3c,
                // sets typeFilter, and reloads the first page with the current month and user
                // filters.
                loadingDialog.showLoading();
                quanbujiaoyi.setTextColor(Color.parseColor("#3c3c3c"));
                shourujiaoyi.setTextColor(Color.parseColor("#3c3c3c"));
                zhichujiaoyi.setTextColor(Color.parseColor("#c50000"));
                // "-" for this tab, "+" for the income tab and "" for the all tab become the
                // request symbol.
                typeFilter = "-";
                loadWalletData(monthFilter,userFilter);
                break;
            case R.id.shourujiaoyi:
                loadingDialog.showLoading();
                quanbujiaoyi.setTextColor(Color.parseColor("#3c3c3c"));
                shourujiaoyi.setTextColor(Color.parseColor("#c50000"));
                zhichujiaoyi.setTextColor(Color.parseColor("#3c3c3c"));
                typeFilter = "+";
                loadWalletData(monthFilter,userFilter);
                break;
            case R.id.quanbujiaoyi:
                loadingDialog.showLoading();
                quanbujiaoyi.setTextColor(Color.parseColor("#c50000"));
                shourujiaoyi.setTextColor(Color.parseColor("#3c3c3c"));
                zhichujiaoyi.setTextColor(Color.parseColor("#3c3c3c"));
                typeFilter ="";
                loadWalletData(monthFilter,userFilter);
                break;
            case R.id.mywallet_tixian_layout:
                Intent intent1 = new Intent(this,CashWithdrawalActivity.class);
                Bundle b1 = new Bundle();
                // Passes the balance string from the last successful reply.
                b1.putString("yue",walletyue);
                intent1.putExtras(b1);
                startActivityForResult(intent1,357);
                break;
            case R.id.activity_xianjinshouyi_layout:
                Intent intent11 = new Intent(this,PingTaiShouYiNewActivity.class);
                Bundle b11 = new Bundle();
                // Passes whatever earnings text is currently shown.
                b11.putString("shouyi",xianjinshouyiText.getText().toString());
                intent11.putExtras(b11);
                startActivity(intent11);
                break;
            case R.id.activity_mywallet_changjianwenti:
                // Opens CustomActivity with a help-page address and a title.
                Intent intent2 = new Intent(this,CustomActivity.class);
                Bundle b2 = new Bundle();
                b2.putString("weburl","http://www.wallet-help.example/m/news/single_detail/id/52.html");
                b2.putString("title","常见问题");
                intent2.putExtras(b2);
                startActivity(intent2);
                break;
            case R.id.activity_zhuye_zichan_hezuofang:
                Intent intent3 = new Intent(this,HeZuoFangActivity.class);
                // Request code 401 is handled in onActivityResult, which updates userFilter.
                startActivityForResult(intent3,401);
                break;
            case R.id.activity_zhuye_zichan_zongzhangdan:
                // picker is created in initMonthPicker at the end of onCreate, and selectTime is
                // the time of that call.
                picker.show(selectTime);
                break;
            case R.id.mywallet_chongzhi_layout:
                Intent intent4 = new Intent(this, WXPayEntryActivity.class);
                startActivity(intent4);
                break;
            case R.id.mine_zichan_layout:
                startActivity(new Intent(this, MyBankCardsActivity.class));
                break;
        }
    }
    public void initMonthPicker()
    {
        //获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // selectTime holds the current time as "yyyy-MM-dd HH:mm"; it is both the picker's upper
        // bound and its initial selection.
        selectTime = sdf.format(new Date());
        picker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                // Keeps the part before the space and then its year and month, so a "yyyy-MM-dd
                // HH:mm" value becomes "yyyy-MM".
                String strs[] = date.split(" ");
                String s = strs[0];
                String year = s.split("-")[0];
                String month = s.split("-")[1];
                zhuye_zichan_zongzhangdan.setText(year+"-"+month);
                //重新加载数据
                monthFilter =  zhuye_zichan_zongzhangdan.getText().toString();
                loadWalletData(monthFilter,userFilter);
            }
        },"2019-06-01 00:00",selectTime);
        // Only date columns are shown, and they do not wrap around.
        picker.setShowTime(false);
        picker.setLoop(false);
    }
    /**
     * Requests all months by passing "" and resets the label to "总账单".
     */
    public void resetMonthFilter(){
        loadWalletData("",userFilter);
        zhuye_zichan_zongzhangdan.setText("总账单");
    }
    //http响应监听接口
    @Override
    public void onResult(String res,String tag)
    {
        if (tag.equals("getData"))
        {
            walletBean = JsonUtils.fromJson(res,MyWalletBean.class);
            if (walletBean!=null)
            {
                // The balance, spending, income and earnings views update only on code "1" with
                // data present.
                if (walletBean.getCode().equals("1") && walletBean.getData() != null)
                {
                    walletyue = walletBean.getData().getWallet_money();
                    caiwoyuecaibiText.setText(walletyue);
                    zhichujiaoyiText.setText("支出:"+walletBean.getData().getSpending());
                    shourujiaoyiText.setText("收入:"+walletBean.getData().getIncome());
                    xianjinshouyiText.setText(walletBean.getData().getWallet_earnings());
                    if (walletBean.getData() != null)
                    {
                        if (walletBean.getData().getWallet_log() != null )
                        {
                            if (walletBean.getData().getWallet_log().getData() != null )
                            {
                                if (!walletBean.getData().getWallet_log().getData().isEmpty()) {
                                    // A page with fewer than 10 rows turns off further loading;
                                    // for example 7 rows gives setHasMoreData(false) and 10 rows
                                    // gives true.
                                    if (walletBean.getData().getWallet_log().getData().size() < 10)
                                    {
                                        finishLoading(false);
                                    }else
                                    {
                                        finishLoading(true);
                                    }
                                    // A first-page reply replaces walletLogs and sets the adapter
                                    // on the list again; a next-page reply appends to walletLogs.
                                    if (isRefresh)
                                    {
                                        walletLogs = walletBean.getData().getWallet_log().getData();
                                        emptyText.setVisibility(View.GONE);
                                        if (walletAdapter == null)
                                        {
                                            walletAdapter = new MyWalletAdapter(walletLogs,this);
                                            listView.setAdapter(walletAdapter);
                                        }else
                                        {
                                            walletAdapter.setWalletLogs(walletLogs);
                                            listView.setAdapter(walletAdapter);
                                        }
                                    }else
                                    {
                                        // walletLogs is non-null here because a first page with
                                        // rows must arrive before the next page can be requested.
                                        walletLogs.addAll(walletBean.getData().getWallet_log().getData());
                                        if (walletAdapter == null)
                                        {
                                            walletAdapter = new MyWalletAdapter(walletLogs,this);
                                            listView.setAdapter(walletAdapter);
                                        }else
                                        {
                                            walletAdapter.setWalletLogs(walletLogs);
                                            walletAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }else
                                {
                                    // Empty pages, missing log data, a failed code or an
                                    // unparsable reply all go to showEmptyState.
                                    showEmptyState();
                                }

                            }else
                            {
                                showEmptyState();
                            }
                        }else
                        {
                            showEmptyState();
                        }
                    }else
                    {
                        showEmptyState();
                    }
                }else
                {
                    showEmptyState();
                }
            }else
            {
                showEmptyState();
            }
        }
        // Hides the loading dialog after every reply, whatever its tag.
        loadingDialog.hideLoading();
    }
    public void showEmptyState()
    {
        // On a first page the empty text shows and the adapter is removed; on a next page the
        // existing rows stay and only loading stops.
        if (isRefresh)
        {
            emptyText.setVisibility(View.VISIBLE);
            listView.setAdapter(null);
            finishLoading(false);
        }else
        {
            finishLoading(false);
        }
    }
    private void finishLoading(boolean b)
    {
        // Ends both refresh indicators and sets whether more pages can be loaded.
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(b);
    }

    @Subscribe
    public void onEventMainThread(EventMessage event)
    {
        if (event != null)
        {
            // Any event whose content is "yes" reloads, whatever its tag.
            if (event.getContent() != null && event.getContent().equals("yes"))
            {
                loadWalletData(monthFilter,userFilter);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 357 && resultCode == MyApplication.designWidth)
        {
            loadWalletData(monthFilter,userFilter);
        }else if (requestCode == 401 && resultCode == MyApplication.designWidth)
        {
            // A non-empty userId becomes the filter and its name becomes the label; an empty one
            // resets the filter and shows "全部"; a null userId changes nothing.
            if (data.getExtras() != null)
            {
                if (data.getExtras().getString("userId") != null)
                {
                    if (!data.getExtras().getString("userId").equals(""))
                    {
                        userFilter = data.getExtras().getString("userId");
                        String na = data.getExtras().getString("name");
                        zhuye_zichan_hezuofang.setText(na);
                        loadWalletData(monthFilter,userFilter);
                    }else
                    {
                        userFilter = "";
                        zhuye_zichan_hezuofang.setText("全部");
                        loadWalletData(monthFilter,userFilter);
                    }
                }
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (walletRequest != null)
        {
            walletRequest.cancel();
            walletRequest = null;
        }
        if (walletLogs != null)
        {
            // Clears the shared row list that the adapter was given.
            walletLogs.clear();
            walletLogs = null;
        }
        if (loadingDialog != null)
        {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
