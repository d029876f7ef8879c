/*
 * Lists the evaluations left for one user, under a header that shows the user's avatar, name,
 * credibility, evaluation count and star rating. The user id comes from the launching intent, and
 * CommentListRequest, created with tag "pingjia", loads the pages and calls back onResult. A
 * shared isFirstPage flag is set before each request and tells onResult whether to replace
 * dataList or append to it. refreshAdapter then pushes dataList into a single reused
 * OrderCommentAdapter. Scrolling to the bottom keeps loading pages until a page comes back with
 * fewer than 10 items.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.OrderEvaluteBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.adapter.OrderCommentAdapter;
import com.ralveza.caiwoapp.order.request.CommentListRequest;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

// 评论ta的
public class CommentListActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImg;
    private TextView titleTx;

    /** 头像 */
    private CircleImageView headerImg;
    /**
     * Pay-member badge in the header, shown or hidden in onResult from is_pay_member.
     */
    private ImageView vipImg;
    /** 用户名称 */
    private TextView nameTx;
    /**
     * Empty-state text inside the header; it is shown only when the first page has no data.
     */
    private TextView emptyTx;
    /** 信誉值 */
    private TextView creditTx;
    /** 评论条数 */
    private TextView commentCountTx;
    /** 星星 */
    private ImageView star1Img, star2Img, star3Img, star4Img, star5Img;
    /** 列表控件 */
    private ListView listView;
    /** 刷新控件 */
    private PullToRefreshListView refreshListView;
    /** 列表头部view */
    private View headerView;
    /** 评论适配器 */
    private OrderCommentAdapter adapter;
    /**
     * Shown once in onCreate; pull-to-refresh and next-page loads do not show it again.
     */
    private  LoadingDialog loadingDialog;
    /** 评价请求 */
    private CommentListRequest presenter;
    /** 评论的数据实体 */
    private OrderEvaluteBean evaluateBean;
    /** 评论的数据 */
    private List<OrderEvaluteBean.DataBeanX.DataBean> dataList;

    /**
     * Stays null when the intent carries no "userId" extra, and is then passed to the request as
     * null.
     */
    private String userId;
    /** 是否第一页 */
    private boolean isFirstPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadEvaluates, which hands userId to the request.
        readUserId();
        setContentView(R.layout.activity_pinglun_list);
        // The header is inflated before initHeaderViews and initListView, because both look up
        // views inside it.
        headerView = View.inflate(this, R.layout.activity_pinglun_header, null);
        initHeaderViews();
        loadingDialog = new LoadingDialog(this);
        // The dialog is shown before the first request. It is dismissed only at the end of
        // onResult, for any tag and any result.
        loadingDialog.showLoading();
        initListView();
        loadEvaluates();
    }

    /** 初始化ListView的Header */
    public void initHeaderViews() {
        headerImg = headerView.findViewById(R.id.adapter_evaluateheader_img);
        nameTx = headerView.findViewById(R.id.adapter_evaluateheader_name);
        creditTx = headerView.findViewById(R.id.adapter_evaluateheader_xinyudu);
        commentCountTx = headerView.findViewById(R.id.adapter_evaluateheader_pinglun);
        star1Img = headerView.findViewById(R.id.adapter_evaluateheader_pinglun_start1);
        star2Img = headerView.findViewById(R.id.adapter_evaluateheader_pinglun_start2);
        star3Img = headerView.findViewById(R.id.adapter_evaluateheader_pinglun_start3);
        star4Img = headerView.findViewById(R.id.adapter_evaluateheader_pinglun_start4);
        star5Img = headerView.findViewById(R.id.adapter_evaluateheader_pinglun_start5);
        emptyTx = headerView.findViewById(R.id.kongyemian_pingjia);

    }

    public void readUserId() {

        // Only a non-null "userId" string overwrites the field.
        if (getIntent() != null && getIntent().getExtras().getString("userId") != null) {
            userId = getIntent().getExtras().getString("userId");
        }

    }

    /** 设置所有评论的内容, 刷新数据 */
    public void loadEvaluates() {

        // Marks the coming response as a fresh first page, so onResult replaces dataList instead
        // of appending.
        isFirstPage = true;
        //发送请求
        if (presenter == null) {
            // Built once and reused for refreshes and next pages. The tag must match the "pingjia"
            // check in onResult.
            presenter = new CommentListRequest(this, "pingjia");
        }
        presenter.setUserId(userId);
        presenter.loadFirstPage();
    }

    /** 初始化ListView */
    public void initListView() {
        vipImg = headerView.findViewById(R.id.adapter_evaluateheader_imgvip);
        refreshListView = findViewById(R.id.fragment_order_listview);
        // Pull-up loading is off and scroll loading is on, so reaching the end of the list fires
        // onPullUpToRefresh.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setDivider(null);
        // Added before refreshAdapter ever calls setAdapter, so the header sits above the comment
        // rows.
        listView.addHeaderView(headerView);
        backImg = findViewById(R.id.view_header_back_Img);
        titleTx = findViewById(R.id.view_header_title_Tx);
        titleTx.setText("评价Ta的");
        backImg.setOnClickListener(this);
        setRefreshListener();
    }

    /** 设置刷新监听器 */
    public void setRefreshListener() {

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets to page one.
                loadEvaluates();
                // The pull-down indicator is closed as soon as the request is sent, without
                // waiting for onResult.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next response is then appended to dataList rather than replacing it.
                isFirstPage = false;
                presenter.loadNextPage();
            }
        });
    }

    /** 完成刷新 */
    private void finishLoading(boolean hasMore) {
        // Closes both refresh indicators; hasMore controls whether scroll loading may fire again.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;

        }
    }

    @Override
    public void onResult(String result, String tag) {
        //订单评价
        if (tag.equals("pingjia")) {
            Log.e("aaaxxxddd","result==="+result);

            if (result != null) {
                // A null result or a failed parse skips all updates below, but the dialog is still
                // hidden at the end.
                evaluateBean = JsonUtils.fromJson(result, OrderEvaluteBean.class);

                // Code "1" is the only success; any other code leaves the list and header
                // unchanged.
                if (evaluateBean != null && evaluateBean.getCode().equals("1")) {
                    showHeaderInfo();
                    //加载数据
                    if (evaluateBean.getData().getData() != null) {
                        //判断头像是啥
                        if(evaluateBean.getData().getIs_pay_member()<1){
                            vipImg.setVisibility(View.GONE);
                        }else {
                            vipImg.setVisibility(View.VISIBLE);
                            headerImg.setBorderColor(Color.parseColor("#FECD52"));
                        }
                        emptyTx.setVisibility(View.GONE);
                        //首先设置加载更多
                        if (evaluateBean.getData().getData().size() < 10) {
                            finishLoading(false);
                        } else {
                            finishLoading(true);
                        }
                        if (isFirstPage) {
                        // The field now points at the response's own list, which later pages
                        // extend through addAll.
                        dataList = evaluateBean.getData().getData();
                        refreshAdapter();
                    } else {
                            dataList.addAll(evaluateBean.getData().getData());
                            refreshAdapter();
                    }
                    } else {
                        //加载无数据,显示空页面
                        if (isFirstPage) {
                            emptyTx.setVisibility(View.VISIBLE);
                            listView.setAdapter(null);
                            adapter = null;
                            finishLoading(false);
                        } else {
                            // An empty later page only stops further scroll loading and keeps the
                            // rows already shown.
                            finishLoading(false);
                        }
                    }
                }
            }
        }
        // Runs for every tag and result, including failures.
        loadingDialog.hideLoading();

    }
    /**
     * 刷新适配器
     *
     */
    public void refreshAdapter() {
        // The adapter is created on the first call; later calls hand it the current dataList and
        // redraw.
        if (adapter == null) {
            adapter = new OrderCommentAdapter(dataList, this);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        }

    }
    /** 显示Header头部 */
    public void showHeaderInfo() {
        // A path that contains "http" is loaded as given. Any other path is appended to a fixed
        // server base, so "a/b.png" becomes that base followed by "a/b.png". The c4 colour is the
        // placeholder and the error image.
        if(evaluateBean.getData().getHeader_img().contains("http")){
            Glide.with(MyApplication.getInstance())
                    .load(evaluateBean.getData().getHeader_img())
                    .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4)
                            .dontAnimate())
                    .into(headerImg);
        }else {
            Glide.with(MyApplication.getInstance())
                    .load("http://www.server.example/"+evaluateBean.getData().getHeader_img())
                    .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4)
                            .dontAnimate())
                    .into(headerImg);
        }
        nameTx.setText(evaluateBean.getData().getUsername());
        creditTx.setText("信誉值:" + evaluateBean.getData().getCredibility());
        commentCountTx.setText("评价:" + evaluateBean.getData().getComment_total() + "条");
        // A star value n fills the first n icons and clears the rest; for example, 3 fills stars 1
        // to 3 and clears 4 and 5. A value outside 0 to 5 leaves all five icons as they were.
        if (evaluateBean.getData().getStar() == 0) {
            star1Img.setImageResource(R.drawable.pingjia_icon_unselect);
            star2Img.setImageResource(R.drawable.pingjia_icon_unselect);
            star3Img.setImageResource(R.drawable.pingjia_icon_unselect);
            star4Img.setImageResource(R.drawable.pingjia_icon_unselect);
            star5Img.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (evaluateBean.getData().getStar() == 1) {
            star1Img.setImageResource(R.drawable.pingjia_icon_select);
            star2Img.setImageResource(R.drawable.pingjia_icon_unselect);
            star3Img.setImageResource(R.drawable.pingjia_icon_unselect);
            star4Img.setImageResource(R.drawable.pingjia_icon_unselect);
            star5Img.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (evaluateBean.getData().getStar() == 2) {
            star1Img.setImageResource(R.drawable.pingjia_icon_select);
            star2Img.setImageResource(R.drawable.pingjia_icon_select);
            star3Img.setImageResource(R.drawable.pingjia_icon_unselect);
            star4Img.setImageResource(R.drawable.pingjia_icon_unselect);
            star5Img.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (evaluateBean.getData().getStar() == 3) {
            star1Img.setImageResource(R.drawable.pingjia_icon_select);
            star2Img.setImageResource(R.drawable.pingjia_icon_select);
            star3Img.setImageResource(R.drawable.pingjia_icon_select);
            star4Img.setImageResource(R.drawable.pingjia_icon_unselect);
            star5Img.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (evaluateBean.getData().getStar() == 4) {
            star1Img.setImageResource(R.drawable.pingjia_icon_select);
            star2Img.setImageResource(R.drawable.pingjia_icon_select);
            star3Img.setImageResource(R.drawable.pingjia_icon_select);
            star4Img.setImageResource(R.drawable.pingjia_icon_select);
            star5Img.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (evaluateBean.getData().getStar() == 5) {
            star1Img.setImageResource(R.drawable.pingjia_icon_select);
            star2Img.setImageResource(R.drawable.pingjia_icon_select);
            star3Img.setImageResource(R.drawable.pingjia_icon_select);
            star4Img.setImageResource(R.drawable.pingjia_icon_select);
            star5Img.setImageResource(R.drawable.pingjia_icon_select);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code, paired with the MyApplication.designWidth result, posts the
        // "fanhuixiaoxi" event and closes the screen. Any other pair is left to the base class.
        if (requestCode == 393 && resultCode == MyApplication.designWidth) {
            EventMessage eventMessage = new EventMessage();
            eventMessage.setMessage("fanhuixiaoxi");
            EventBus.getDefault().post(eventMessage);
            finish();
        }
    }

}
