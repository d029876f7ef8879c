/*
 * The fragment's state is filled from several directions. onCreateView reads the room, binds the
 * views, and starts the comment and gift requests. It also replays any room detail that arrived
 * through onRoomDetailLoaded before the views existed. Pull gestures set isRefreshing, which
 * decides whether the next comment page replaces or extends comments. The adapter and addComment
 * both work on that list. The host's IM identifier from the room detail drives the add-friend
 * button's visibility and its click.
 */
package com.ralveza.caiwoapp.zhibo.ui.viewer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.GiftListBean;
import com.ralveza.caiwoapp.app.bean.LiveRoomCommentBean;
import com.ralveza.caiwoapp.app.bean.LiveRoomDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.zhibo.activity.LivePlayerMainActivity;
import com.ralveza.caiwoapp.zhibo.adapter.LiveCommentAdapter;
import com.ralveza.caiwoapp.zhibo.request.LiveCommentListRequest;
import com.ralveza.caiwoapp.zhibo.request.LiveGiftTypeRequest;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.liteav.demo.liveroom.roomutil.widget.RoomListViewAdapter;
import com.tencent.liteav.demo.trtcvoiceroom.model.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Viewer-side chat panel of a live room. It lists room comments with pull-down reload and
 * scroll-to-load paging, and passes the room's gift list up to LivePlayerMainActivity. Both HTTP
 * responses arrive in onResult and are told apart only by the tag string each request was built
 * with.
 */
public class PlayRoomChatFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private View rootView;

    /**
     * Shown in loadRoomData and hidden when a comment-list response arrives.
     */
    private LoadingDialog loadingDialog; /// 加载提示框

    /**
     * Incoming chat messages are appended here; its size sets the scroll position in
     * onMessageReceived.
     */
    private List<CustomMessageBean> messages = new ArrayList<>();


    private String roomId = "";        //roomID

    /**
     * On a pull-down refresh this field is pointed at the response's own list, so code holding the
     * old reference keeps the old entries; the adapter is handed the new list again through
     * setComments.
     */
    public List<LiveRoomCommentBean.DataBeanX.DataBean> comments = new ArrayList<>();
    private List<GiftListBean.DataBean> gifts = new ArrayList<>();

    private Gson gson = new Gson();

    private Bundle roomArgs;        // 房间信息
    private RoomInfo roomInfo;

    private PullToRefreshListView pullRefreshList; /// 聊天列表

    /**
     * Starts false, so the first page from loadRoomData is appended to the empty list.
     */
    private boolean isRefreshing; /// 是否正在刷新

    private ListView chatListView;
    private RelativeLayout hostInfoLayout;
    private CircleImageView avatarImage;     //用户头像
    private ImageView vipBadge;      //会员标志
    private TextView nameText;       //姓名
    private TextView companyNameText;    //公司名称

    private ImageView addFriendButton;        //添加好友按钮

    // 接口调用
    private LiveRoomDetailBean roomDetail;
    private LiveRoomCommentBean commentList;
    private LiveGiftTypeRequest giftListRequest;
    private LiveCommentListRequest commentListRequest;
    private LiveCommentAdapter adapter;
    private GiftListBean giftList;

    /**
     * Stays empty until a successful room detail arrives; tapping add-friend before then sends an
     * empty customer_id.
     */
    private String hostImId = "";    //主播IMID

    private LivePlayerMainActivity playerActivity;   //直播间页面

    public static PlayRoomChatFragment newInstance() {
        PlayRoomChatFragment fragment = new PlayRoomChatFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(getContext());
        playerActivity=(LivePlayerMainActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_playroom_chatlist, null);
        readRoomInfo();
        initViews();
        loadRoomData();
        // Replays a detail that arrived before the views existed. The pending value is never
        // cleared, so if the view is built again, the same detail is applied again.
        if (pendingRoomDetail != null) {
            onRoomDetailLoaded(pendingRoomDetail);
        }

        return rootView;
    }

    // MARK: - UI界面配置

    // 初始化UI界面
    public void initViews() {
        pullRefreshList = rootView.findViewById(R.id.zhibo_chat_listview2);
        hostInfoLayout = rootView.findViewById(R.id.zhujiangrenxinxi_relayout);
        hostInfoLayout.setOnClickListener(this);
        vipBadge = rootView.findViewById(R.id.guanzhong_zhuchiren_touxiang_icon);
        // The comment rows live in the inner ListView that the pull-to-refresh wrapper holds; its
        // dividers are removed.
        chatListView = pullRefreshList.getRefreshableView();
        chatListView.setDividerHeight(0);
        chatListView.setDivider(null);
        // Pull-up loading is turned off and scroll loading is turned on, so more pages are
        // requested through the scroll setting rather than through a pull-up gesture.
        pullRefreshList.setPullLoadEnabled(false);
        pullRefreshList.setScrollLoadEnabled(true);

        avatarImage = rootView.findViewById(R.id.guanzhong_zhuchiren_touxiang);
        nameText = rootView.findViewById(R.id.guanzhong_zhuchiren_mingcheng);
        companyNameText = rootView.findViewById(R.id.guanzhong_zhuchiren_gongsiming);

        addFriendButton = rootView.findViewById(R.id.kanzhibo_jiahaoyou);
        addFriendButton.setOnClickListener(this);
        // 当前用户即主播时隐藏主播信息
        if (playerActivity.userId.equals(SpUtils.getInstance(getContext()).getImUsername())){
            hostInfoLayout.setVisibility(View.GONE);
        }

        // 配置下拉刷新和上拉加载
        setupRefreshListener();
    }

    // 配置下拉刷新和上拉加载
    public void setupRefreshListener() {
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the next comment response as a replacement of the whole list rather than
                // an append (see onResult).
                isRefreshing = true;
                if (commentListRequest != null) {
                    commentListRequest.loadFirstPage();
                }

                // The indicator is closed right after the request starts, without waiting for the
                // response.
                pullRefreshList.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With false, onResult appends the next page to the existing comments.
                isRefreshing = false;
                if (commentListRequest != null) {
                    commentListRequest.loadNextPage();
                }
            }
        });
    }

    // 获取房间信息
    public void readRoomInfo() {
        roomArgs = getActivity().getIntent().getExtras();
        roomInfo = roomArgs.getParcelable("roomInfo");
        roomId = roomInfo.roomID;
    }

    // 步2：加载房间数据
    public void loadRoomData() {
        loadingDialog.showLoading();

        // 加载评论
        if (commentListRequest == null) {
            // Requests are built once and reused on later reloads. The tag given here must match
            // the string onResult compares against.
            commentListRequest = new LiveCommentListRequest(this, "LiveCommentListHttp");
        }
        // Uses roomInfo.roomID directly; it is the same value readRoomInfo stored in roomId.
        commentListRequest.setRoomId(roomInfo.roomID);
        // Because isRefreshing is still false at this point, this first page is appended to
        // comments.
        commentListRequest.loadFirstPage();

        // 加载可用道具
        if (giftListRequest == null) {
            giftListRequest = new LiveGiftTypeRequest(this, "GiftListHttp");
        }
        giftListRequest.execute();
    }

    /**
     * Holds the raw detail JSON from a call made before the views existed, until onCreateView
     * replays it.
     */
    private String pendingRoomDetail;

    // 步3：加载房间信息主播信息成功
    public void onRoomDetailLoaded(String result) {
        // A null avatar view is the signal that initViews has not yet run for this fragment.
        if (avatarImage == null) { // the room arrived before this tab's views were built
            pendingRoomDetail = result;
            return;
        }
        roomDetail = JsonUtils.fromJson(result, LiveRoomDetailBean.class);
        if (roomDetail.getCode().equals("1")) {
            // Kept for the add-friend click, which sends this ID as the customer.
            hostImId=roomDetail.getData().getIm_Identifier();
            // Starts an asynchronous friendship check that later shows or hides the add-friend
            // button.
            updateAddFriendButton(roomDetail.getData().getIm_Identifier());
            Glide.with(getActivity()).load(roomDetail.getData().getHeaderimg()).into(avatarImage);
            if (roomDetail.getData().getUser_info().getIs_pay_member() < 1) {
                vipBadge.setVisibility(View.GONE);
                avatarImage.setBorderColor(Color.parseColor("#00000000"));
            } else {
                avatarImage.setBorderColor(Color.parseColor("#FECD52"));
                vipBadge.setVisibility(View.VISIBLE);
            }
            nameText.setText(roomDetail.getData().getUser_name());
            companyNameText.setText(roomDetail.getData().getCompany_name());
        }
    }

    // 请求回调
    @Override
    public void onResult(String result, String tag) {
        // The two responses are told apart only by tag, and the tag must match the string the
        // request was built with.
        if (tag.equals("LiveCommentListHttp")) {
            commentList = JsonUtils.fromJson(result, LiveRoomCommentBean.class);
            if (commentList.getCode().equals("1")) {
                // A page of fewer than 10 items, for example 7, calls finishRefresh(false); a page
                // of 10 or more calls finishRefresh(true). In either case both refresh indicators
                // are closed.
                if (commentList.getData().getData().size() < 10) {
                    finishRefresh(false);
                    //恢复刷新状态
                } else {
                    finishRefresh(true);
                }

                // For example, with 20 comments shown and a 10-item page: after a pull-down,
                // comments holds 10; after a scroll load, it holds 30.
                if (isRefreshing) {
                    comments = (commentList.getData().getData());
                } else {
                    comments.addAll(commentList.getData().getData());
                }

                // The adapter is created on the first successful page; later pages re-feed it the
                // current list and redraw.
                if (adapter == null) {
                    adapter = new LiveCommentAdapter(comments, this);
                    chatListView.setAdapter(adapter);
                } else {
                    adapter.setComments(comments);
                    adapter.notifyDataSetChanged();
                }
            }

            // Runs for every comment response, whether or not its code was "1".
            loadingDialog.hideLoading();
        } else if (tag.equals("GiftListHttp")) {
            giftList = JsonUtils.fromJson(result, GiftListBean.class);
            if (giftList.getCode().equals("1")) {
                // Every gift is marked "no" for its select value before the list is passed to
                // LivePlayerMainActivity.
                gifts = giftList.getData();
                for (int i = 0; i < gifts.size(); i++) {
                    gifts.get(i).setSelect("no");
                }
                playerActivity.setGiftList(gifts);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the friend verification page for the room's host, using hostImId as the
            // customer_id.
            case R.id.kanzhibo_jiahaoyou:     //加好友
                Intent intent = new Intent(getContext(), InitiateValidationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "type");
                bundle.putString("customer_id", hostImId);
                bundle.putString("laiyuan", "通过直播间");
                intent.putExtras(bundle);
                startActivity(intent);

                break;
        }
    }

    // 收到消息回调
    public void onMessageReceived(String userId, final String message, RoomListViewAdapter.TextChatMsg.Alignment alignment) {
        // Decoded on the main thread; the message goes into messages and the list is scrolled to
        // the last index. For example, with 3 messages it selects index 2.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CustomMessageBean customMessageBean = gson.fromJson(message, CustomMessageBean.class);
                messages.add(customMessageBean);
                chatListView.post(new Runnable() {
                    @Override
                    public void run() {
                        chatListView.setSelection(messages.size() - 1);
                    }
                });
            }
        });
    }


    // 更新添加好友按钮
    public void updateAddFriendButton(String userId) {
        // When the host is the current user, no check runs and the button keeps its layout
        // visibility.
        String curUser = SpUtils.getInstance(MyApplication.getInstance()).getImUsername();
        if (!curUser.equals(userId)) {
            List<String> users = new ArrayList<String>();
            users.add(userId);

            TIMFriendCheckInfo checkInfo = new TIMFriendCheckInfo();
            checkInfo.setUsers(users);
            checkInfo.setCheckType(2);

            TIMFriendshipManager.getInstance().checkFriends(checkInfo, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
                @Override
                public void onError(int code, String error) {
                }

                @Override
                public void onSuccess(List<TIMCheckFriendResult> result) {
                    checkFriendResult(result);
                }

                private void checkFriendResult(List<TIMCheckFriendResult> result) {
                    // Only the first result is read, because exactly one user was put in the
                    // query.
                    TIMCheckFriendResult res = result.get(0);
                    // Result type 3 hides the add-friend button; any other type shows it.
                    if (res.getResultType() == 3) {
                        addFriendButton.setVisibility(View.GONE);
                    } else {
                        addFriendButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    // 打开用户资料信息页
    public void openUserProfile(final String userId) {
        // When the tapped ID is the current user's own IM name, nothing happens; SDK errors are
        // dropped the same way.
        String curUser = SpUtils.getInstance(MyApplication.getInstance()).getImUsername();
        if (!curUser.equals(userId)) {
            List<String> users = new ArrayList<String>();
            users.add(userId);

            TIMFriendCheckInfo checkInfo = new TIMFriendCheckInfo();
            checkInfo.setUsers(users);
            checkInfo.setCheckType(2);

            TIMFriendshipManager.getInstance().checkFriends(checkInfo, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
                @Override
                public void onError(int code, String error) {
                }

                @Override
                public void onSuccess(List<TIMCheckFriendResult> result) {
                    checkFriendResult(result);
                }

                private void checkFriendResult(List<TIMCheckFriendResult> result) {
                    TIMCheckFriendResult res = result.get(0);
                    // Result type 3 opens the channel detail page under "identifier"; any other
                    // type opens the verification page with the user as "customer_id".
                    if (res.getResultType() == 3) {
                        Intent intent = new Intent(getContext(), ChannelDetailsNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("identifier", userId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), InitiateValidationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "type");
                        bundle.putString("customer_id", userId);
                        bundle.putString("laiyuan", "通过直播间");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Inserts at index 0, so the newest comment comes first; refreshCommentList then scrolls to
     * the top.
     */
    public void addComment(LiveRoomCommentBean.DataBeanX.DataBean comment) {
        comments.add(0, comment);
        refreshCommentList();
    }


    // 刷新评论列表评论
    public void refreshCommentList() {
        // With no adapter yet, it creates one over comments. Otherwise it re-feeds the list,
        // redraws, and posts a jump to row 0 so it runs after the redraw.
        if (adapter == null) {
            adapter = new LiveCommentAdapter(comments, this);
            chatListView.setAdapter(adapter);
        } else {
            adapter.setComments(comments);
            adapter.notifyDataSetChanged();

            chatListView.post(new Runnable() {
                @Override
                public void run() {
                    chatListView.setSelection(0);
                }
            });

        }


    }

    //    结束刷新
    private void finishRefresh(boolean isMore) {
        // Closes both the pull-down and the pull-up indicators, whichever gesture started the
        // load.
        pullRefreshList.onPullDownRefreshComplete();
        pullRefreshList.onPullUpRefreshComplete();
    }
}
