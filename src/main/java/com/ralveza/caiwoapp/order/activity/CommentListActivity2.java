/*
 * Loads one user's evaluations page by page through a CommentListRequest and shows them in a
 * pull-to-refresh list whose first row is an inflated header. onCreate reads the user id, binds
 * the header, shows a loading dialog and asks for the first page. Pulling down reloads page one,
 * and scrolling to the end asks for the next page. Each reply fills the header and then either
 * replaces dataList or appends to it, and refreshAdapter hands that list to OrderEvaluateAdapter.
 * Tapping the avatar checks the friend relation with the IM identifier from the last reply, then
 * opens either a chat details screen or a friend request screen.
 */
package com.ralveza.caiwoapp.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.OrderEvaluteBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.order.adapter.OrderEvaluateAdapter;
import com.ralveza.caiwoapp.order.request.CommentListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.qcloud.tim.uikit.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the evaluations a user has received: a header with avatar, credit, comment count and stars
 * above a paged list. Every server reply comes back through onResult with the tag "pingjia".
 */
public class CommentListActivity2 extends BaseActivity implements View.OnClickListener, ResponseListener
{
    /**
     * Created lazily by loadComments and reused for every page; onDestroy cancels it and sets it
     * back to null.
     */
    private CommentListRequest commentRequest;

    /**
     * loadComments sets this to true and a scroll load sets it to false, and each reply reads it
     * to choose between replace and append.
     */
    private boolean isRefreshing;
    private String userId;
    /**
     * Stays empty until fillHeader copies it from a successful reply; onClick compares it with the
     * stored IM username so that tapping your own avatar does nothing.
     */
    private String imIdentifier = "";

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private ImageView backImage;

    private TextView titleText;
    private LoadingDialog loadingDialog;

    private View headerView;
    private CircleImageView avatarImage;
    private TextView nameText, creditText, commentText, emptyText;
    private ImageView vipImage, star1Image, star2Image, star3Image, star4Image, star5Image;

    private OrderEvaluateAdapter adapter;
    private OrderEvaluteBean evaluateBean;
    /**
     * After a refresh this is the very list object from the reply, and later pages are added to it
     * with addAll; the adapter receives this same reference.
     */
    private List<OrderEvaluteBean.DataBeanX.DataBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before anything else because loadComments, called at the end of onCreate, sends
        // userId with the request.
        readIntent();
        setContentView(R.layout.activity_pinglun_list);
        // Inflated without a parent so initViews can add it as a list header; bindHeaderViews
        // depends on this view already existing.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_pinglun_header, null);
        bindHeaderViews();
        loadingDialog = new LoadingDialog(this);
        // onResult hides this dialog on every callback, even when the tag does not match or
        // parsing fails.
        loadingDialog.showLoading();
        initViews();
        // Called last, once initViews has set up the list that the reply fills.
        loadComments();
    }

    public void bindHeaderViews()
    {
        vipImage = headerView.findViewById(R.id.adapter_evaluateheader_imgvip);
        avatarImage = headerView.findViewById(R.id.adapter_evaluateheader_img);
        avatarImage.setOnClickListener(this);
        nameText = headerView.findViewById(R.id.adapter_evaluateheader_name);
        creditText = headerView.findViewById(R.id.adapter_evaluateheader_xinyudu);
        commentText = headerView.findViewById(R.id.adapter_evaluateheader_pinglun);
        star1Image = headerView.findViewById(R.id.adapter_evaluateheader_pinglun_start1);
        star2Image = headerView.findViewById(R.id.adapter_evaluateheader_pinglun_start2);
        star3Image = headerView.findViewById(R.id.adapter_evaluateheader_pinglun_start3);
        star4Image = headerView.findViewById(R.id.adapter_evaluateheader_pinglun_start4);
        star5Image = headerView.findViewById(R.id.adapter_evaluateheader_pinglun_start5);
        // The empty-state text is part of the header, so it still shows above a list that has no
        // adapter.
        emptyText = headerView.findViewById(R.id.kongyemian_pingjia);
    }

    public void readIntent()
    {
        if (getIntent() != null && getIntent().getExtras().getString("userId") != null)
        {
            userId = getIntent().getExtras().getString("userId");
        }
    }

    /**
     * Setting isRefreshing to true makes the next result replace the list instead of appending to
     * it. The request object is created once and reused, and its tag must match the check in
     * onResult.
     */
    public void loadComments()
    {
        isRefreshing = true;
        if (commentRequest == null)
        {
            commentRequest = new CommentListRequest(this, "pingjia");
        }
        // The user id is set again on every call, so each refresh targets the user read from the
        // intent.
        commentRequest.setUserId(userId);
        commentRequest.loadFirstPage();
    }

    public void initViews()
    {
        refreshListView = findViewById(R.id.fragment_order_listview);
        // Pull-up gestures are off, so onPullUpToRefresh only fires from scroll loading at the end
        // of the list.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setDivider(null);
        // The header is added before any adapter is set, and it then stays as row zero through
        // every later setAdapter call.
        listView.addHeaderView(headerView);
        backImage = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("Ta的评价");
        backImage.setOnClickListener(this);
        initRefreshListener();
    }

    public void initRefreshListener()
    {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                loadComments();
                // The pull-down indicator is closed at once instead of waiting for the reply;
                // onResult calls finishLoading again when the data arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Cleared before the request so that the reply is appended to dataList instead of
                // replacing it.
                isRefreshing = false;
                if (commentRequest != null)
                {
                    commentRequest.loadNextPage();
                }
            }
        });
    }

    /**
     * Closes both indicators whichever one started the load, then sets whether scroll loading may
     * ask for another page.
     */
    private void finishLoading(boolean hasMore)
    {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.adapter_evaluateheader_img:
                // The friend check only runs when the header belongs to someone other than the
                // signed-in IM user.
                if (!imIdentifier.equals(SpUtils.getInstance(CommentListActivity2.this).getImUsername()))
                {
                    checkFriendship();
                }
                break;

            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    public void checkFriendship()
    {
        List<String> checkList = new ArrayList<>();
        checkList.add(imIdentifier);
        TIMFriendCheckInfo checkInfo = new TIMFriendCheckInfo();
        checkInfo.setUsers(checkList);
        checkInfo.setCheckType(2);
        TIMFriendshipManager.getInstance().checkFriends(checkInfo, new TIMValueCallBack()
        {
            @Override
            public void onError(int code, String desc)
            {
            }

            @Override
            public void onSuccess(Object data)
            {
                // Only one identifier was put in checkList, so the handler reads just the first
                // result entry.
                handleFriendCheckResult((List<TIMCheckFriendResult>) data);
            }

            public void handleFriendCheckResult(List<TIMCheckFriendResult> data)
            {
                // Mutual friends open the chat details, anyone else gets a friend request
                if (data.get(0).getResultType() == 3)
                {
                    // The outcome is stored in an application-wide flag, set to yes here and to no
                    // in the other branch.
                    MyApplication.mutualFriendFlag = "yes";
                    Intent orderIntent = new Intent(CommentListActivity2.this, ChannelDetailsNewActivity.class);
                    Bundle orderBundle = new Bundle();
                    orderBundle.putString("identifier", imIdentifier);
                    orderIntent.putExtras(orderBundle);
                    startActivity(orderIntent);
                }
                else
                {
                    Intent orderIntent = new Intent(CommentListActivity2.this, InitiateValidationActivity.class);
                    Bundle orderBundle = new Bundle();
                    orderBundle.putString("type", "type");
                    orderBundle.putString("customer_id", imIdentifier);
                    orderBundle.putString("laiyuan", "通过好友推荐添加");
                    orderIntent.putExtras(orderBundle);
                    startActivity(orderIntent);
                    MyApplication.mutualFriendFlag = "no";
                }
            }
        });
    }

    @Override
    public void onResult(String result, String tag)
    {
        // Replies with another tag, or with a null body, skip straight to hiding the dialog.
        if (tag.equals("pingjia") && result != null)
        {
            evaluateBean = JsonUtils.fromJson(result, OrderEvaluteBean.class);
            // Only the code "1" counts as success; any other code, or JSON that fails to parse,
            // leaves the header and the list unchanged.
            if (evaluateBean != null && evaluateBean.getCode().equals("1"))
            {
                // The header is filled on every successful reply, including appended pages, so it
                // always reflects the latest reply.
                fillHeader();
                if (evaluateBean.getData().getData() != null)
                {
                    // When Is_pay_member is below 1 the VIP badge is hidden; otherwise the badge
                    // is shown and the avatar gets a gold border.
                    if (evaluateBean.getData().getIs_pay_member() < 1)
                    {
                        vipImage.setVisibility(View.GONE);
                    }
                    else
                    {
                        vipImage.setVisibility(View.VISIBLE);
                        avatarImage.setBorderColor(Color.parseColor("#FECD52"));
                    }

                    emptyText.setVisibility(View.GONE);
                    // Page size check: a page with 7 entries calls finishLoading(false) and stops
                    // scroll loading, while a page with 10 entries keeps it on.
                    if (evaluateBean.getData().getData().size() < 10)
                    {
                        finishLoading(false);
                    }
                    else
                    {
                        finishLoading(true);
                    }

                    if (isRefreshing)
                    {
                        // The reference is swapped rather than cleared and refilled, so the
                        // adapter gets the new list through setItems.
                        dataList = evaluateBean.getData().getData();
                        refreshAdapter();
                    }
                    else
                    {
                        dataList.addAll(evaluateBean.getData().getData());
                        refreshAdapter();
                    }
                }
                else
                {
                    if (isRefreshing)
                    {
                        emptyText.setVisibility(View.VISIBLE);
                        // When a refresh returns no data, the adapter is removed and set to null,
                        // so the next reply with data builds a fresh one in refreshAdapter.
                        listView.setAdapter(null);
                        adapter = null;
                        finishLoading(false);
                    }
                    else
                    {
                        // A later page with no data only stops loading and keeps the rows already
                        // shown.
                        finishLoading(false);
                    }
                }
            }
        }
        loadingDialog.hideLoading();
    }

    public void refreshAdapter()
    {
        // The first call builds the adapter from dataList; every later call passes in the current
        // dataList and notifies the list.
        if (adapter == null)
        {
            adapter = new OrderEvaluateAdapter(dataList, this);
            listView.setAdapter(adapter);
        }
        else
        {
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    public void fillHeader()
    {
        // This is the identifier used by the avatar click and the friend check.
        imIdentifier = evaluateBean.getData().getIm_Identifier();

        // A header_img that contains "http" is loaded as it is; otherwise it is treated as a path
        // on the fixed host. Both cases use colour c4 as the placeholder and as the error image.
        if (evaluateBean.getData().getHeader_img().contains("http"))
        {
            RequestOptions options = new RequestOptions();
            com.bumptech.glide.Glide.with(MyApplication.getInstance())
                    .load(evaluateBean.getData().getHeader_img())
                    .apply(options.error(R.color.c4)
                            .placeholder(R.color.c4))
                    .into(avatarImage);
        }
        else
        {
            RequestOptions options = new RequestOptions();
            com.bumptech.glide.Glide.with(MyApplication.getInstance())
                    .load("http://www.media-host.example/" + evaluateBean.getData().getHeader_img())
                    .apply(options.error(R.color.c4)
                            .placeholder(R.color.c4))
                    .into(avatarImage);
        }
        nameText.setText(evaluateBean.getData().getUsername());
        creditText.setText("信誉值:" + evaluateBean.getData().getCredibility() + "");
        commentText.setText("评价:" + evaluateBean.getData().getComment_total() + "条");

        // Star is turned into a count of selected icons: for example 3 selects the first three and
        // unselects the last two. Values outside 0 to 5 leave the icons as they were.
        if (evaluateBean.getData().getStar() == 0)
        {
            star1Image.setImageResource(R.drawable.pingjia_icon_unselect);
            star2Image.setImageResource(R.drawable.pingjia_icon_unselect);
            star3Image.setImageResource(R.drawable.pingjia_icon_unselect);
            star4Image.setImageResource(R.drawable.pingjia_icon_unselect);
            star5Image.setImageResource(R.drawable.pingjia_icon_unselect);
        }
        else if (evaluateBean.getData().getStar() == 1)
        {
            star1Image.setImageResource(R.drawable.pingjia_icon_select);
            star2Image.setImageResource(R.drawable.pingjia_icon_unselect);
            star3Image.setImageResource(R.drawable.pingjia_icon_unselect);
            star4Image.setImageResource(R.drawable.pingjia_icon_unselect);
            star5Image.setImageResource(R.drawable.pingjia_icon_unselect);
        }
        else if (evaluateBean.getData().getStar() == 2)
        {
            star1Image.setImageResource(R.drawable.pingjia_icon_select);
            star2Image.setImageResource(R.drawable.pingjia_icon_select);
            star3Image.setImageResource(R.drawable.pingjia_icon_unselect);
            star4Image.setImageResource(R.drawable.pingjia_icon_unselect);
            star5Image.setImageResource(R.drawable.pingjia_icon_unselect);
        }
        else if (evaluateBean.getData().getStar() == 3)
        {
            star1Image.setImageResource(R.drawable.pingjia_icon_select);
            star2Image.setImageResource(R.drawable.pingjia_icon_select);
            star3Image.setImageResource(R.drawable.pingjia_icon_select);
            star4Image.setImageResource(R.drawable.pingjia_icon_unselect);
            star5Image.setImageResource(R.drawable.pingjia_icon_unselect);
        }
        else if (evaluateBean.getData().getStar() == 4)
        {
            star1Image.setImageResource(R.drawable.pingjia_icon_select);
            star2Image.setImageResource(R.drawable.pingjia_icon_select);
            star3Image.setImageResource(R.drawable.pingjia_icon_select);
            star4Image.setImageResource(R.drawable.pingjia_icon_select);
            star5Image.setImageResource(R.drawable.pingjia_icon_unselect);
        }
        else if (evaluateBean.getData().getStar() == 5)
        {
            star1Image.setImageResource(R.drawable.pingjia_icon_select);
            star2Image.setImageResource(R.drawable.pingjia_icon_select);
            star3Image.setImageResource(R.drawable.pingjia_icon_select);
            star4Image.setImageResource(R.drawable.pingjia_icon_select);
            star5Image.setImageResource(R.drawable.pingjia_icon_select);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The request is cancelled and dropped, and the dialog is hidden and released, when the
        // screen is destroyed.
        if (commentRequest != null)
        {
            commentRequest.cancel();
            commentRequest = null;
        }
        if (loadingDialog != null)
        {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
