/*
 * Host-side chat panel of a live room, shown inside ZhuBoActivity. On view creation it reads the
 * room from the activity's intent and requests the room detail and the gift list. When the detail
 * response reaches onResult, it fills in the host's avatar, name, company and member badge.
 * Incoming chat JSON is decoded on the main thread, appended to the list the adapter shares, and
 * scrolled into view. sendTextMessage builds the same bean shape and hands its JSON to the
 * activity. openUserProfile checks friendship with the IM SDK before opening a page. onCreateView
 * must run before any other method, because each of them uses the views, activity or adapter it
 * sets up.
 */
package com.ralveza.caiwoapp.zhibo.ui.host;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.LiveRoomDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.zhibo.activity.ZhuBoActivity;
import com.ralveza.caiwoapp.zhibo.adapter.MessageAdapter;
import com.ralveza.caiwoapp.zhibo.request.LiveDetailRequest;
import com.ralveza.caiwoapp.zhibo.request.LiveGiftTypeRequest;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.liteav.demo.liveroom.roomutil.widget.RoomListViewAdapter;
import com.tencent.liteav.demo.trtcvoiceroom.model.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ZhuboChatFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private View rootView;

    private LoadingDialog loadingDialog; /// 加载提示框

    /**
     * The adapter is given this same list instance, and onMessageReceived appends to it, so the
     * adapter and the fragment always see the same entries.
     */
    private List<CustomMessageBean> messages = new ArrayList<>();

    /**
     * Stays empty only until readRoomInfo copies the room's ID, which happens before loadData
     * sends it.
     */
    private String roomId = "";        //roomID

    private Gson gson = new Gson();

    private Bundle roomArgs;        // 房间信息
    private RoomInfo roomInfo;

    private ListView chatListView;
    private CircleImageView avatarImage;     //用户头像
    private ImageView vipBadge;      //会员标志
    private TextView nameText;       //姓名
    private TextView companyNameText;    //公司名称

    /**
     * Set by a cast in onCreateView, so this fragment throws a ClassCastException if it is
     * attached to any activity other than ZhuBoActivity.
     */
    private ZhuBoActivity hostActivity;  //主播页面

    // 接口调用
    private LiveRoomDetailBean roomDetail;
    /**
     * Both request objects are created on the first loadData call and reused on later calls; the
     * tag each one is built with is the string that onResult compares against.
     */
    private LiveDetailRequest roomDetailRequest;
    private LiveGiftTypeRequest giftListRequest;

    private MessageAdapter adapter;

    /**
     * The arguments bundle is left empty; the room itself is read from the hosting activity's
     * intent in readRoomInfo.
     */
    public static ZhuboChatFragment newInstance() {
        ZhuboChatFragment fragment = new ZhuboChatFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(getContext());
        hostActivity = (ZhuBoActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_zhubo_chatlist, null);
        // Order matters: readRoomInfo sets roomId before loadData sends it, and initViews binds
        // the header views before any detail response can write into them.
        readRoomInfo();
        initViews();
        loadData();
        // The adapter is built after the requests start, over the shared messages list, and
        // receives the activity's userId through setSelfUserId.
        adapter = new MessageAdapter(messages, this);
        adapter.setSelfUserId(hostActivity.userId);
        chatListView.setAdapter(adapter);
        return rootView;
    }

    // MARK: - UI界面配置

    // 初始化UI界面
    public void initViews() {
        vipBadge = rootView.findViewById(R.id.guanzhong_zhuchiren_touxiang_icon);
        chatListView = rootView.findViewById(R.id.zhibo_chat_listview);
        avatarImage = rootView.findViewById(R.id.guanzhong_zhuchiren_touxiang);
        nameText = rootView.findViewById(R.id.guanzhong_zhuchiren_mingcheng);
        companyNameText = rootView.findViewById(R.id.guanzhong_zhuchiren_gongsiming);
    }

    // 获取房间信息
    public void readRoomInfo() {
        // Expects the intent extras to hold a "roomInfo" Parcelable; missing extras or a missing
        // key end in a NullPointerException on the following lines.
        roomArgs = getActivity().getIntent().getExtras();
        roomInfo = roomArgs.getParcelable("roomInfo");
        roomId = roomInfo.roomID;
    }

    // 加载信息
    public void loadData() {
        // The dialog shown here is hidden only when the room-detail response arrives in onResult.
        loadingDialog.showLoading();
        if (roomDetailRequest == null) {
            roomDetailRequest = new LiveDetailRequest(this, "LiveRoomDetailHttp");
        }
        roomDetailRequest.setRoomId(roomId);
        roomDetailRequest.execute();
        // 加载可用道具
        if (giftListRequest == null) {
            giftListRequest = new LiveGiftTypeRequest(this, "GiftListHttp");
        }
        giftListRequest.execute();
    }

    // 请求回调
    @Override
    public void onResult(String result, String tag) {
        // Only the room-detail tag is acted on; a response tagged "GiftListHttp" passes through
        // without changing anything here.
        if (tag.equals("LiveRoomDetailHttp")) {
            roomDetail = JsonUtils.fromJson(result, LiveRoomDetailBean.class);
            // A code of "1" fills the header. Any other code leaves the header as laid out, but
            // the dialog below is still hidden.
            if (roomDetail.getCode().equals("1")) {
                Glide.with(getActivity()).load(roomDetail.getData().getHeaderimg()).into(avatarImage);
                nameText.setText(roomDetail.getData().getUser_name());
                companyNameText.setText(roomDetail.getData().getCompany_name());
                // A member flag below 1 hides the badge and gives the avatar an alpha-zero border;
                // a flag of 1 or more shows the badge with a colored border.
                if (roomDetail.getData().getUser_info().getIs_pay_member() < 1) {
                    vipBadge.setVisibility(View.GONE);
                    avatarImage.setBorderColor(Color.parseColor("#00000000"));
                } else {
                    avatarImage.setBorderColor(Color.parseColor("#FECD52"));
                    vipBadge.setVisibility(View.VISIBLE);
                }
            }

            loadingDialog.hideLoading();
        }
    }

    // 主播发送文本消息
    public void sendTextMessage(String message) {
        CustomMessageBean customMessageBean = new CustomMessageBean();
        // The message type string and the from/to structure built here are the shape that
        // onMessageReceived parses back with Gson.
        customMessageBean.setMessageType("1001");
        CustomMessageBean.CustomerFormBean fromUser = new CustomMessageBean.CustomerFormBean();

        // The recipient bean is attached with none of its fields set.
        CustomMessageBean.CustomerToBean toUser = new CustomMessageBean.CustomerToBean();
        customMessageBean.setMessage(message);
        fromUser.setHeadImageUrl(SpUtils.getInstance(getActivity()).getHead());
        fromUser.setUserId(SpUtils.getInstance(getActivity()).getImUsername());
        fromUser.setUsername(SpUtils.getInstance(getActivity()).getMemberName());
        // The flag comes from the global AppConstants.is_vip. Only the exact string "yes" maps to
        // "1"; anything else maps to "0", and a null value would throw here.
        if(AppConstants.is_vip.equals("yes")){
            fromUser.setIs_vip("1");
        }else{
            fromUser.setIs_vip("0");
        }

        customMessageBean.setFromUser(fromUser);
        customMessageBean.setToUser(toUser);

        String sendJson = gson.toJson(customMessageBean);
        // The message is only handed to the activity for sending; this method never adds it to
        // messages itself.
        hostActivity.sendChatText(sendJson);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    // 接收到消息回调
    public void onMessageReceived(String userId, final String message, RoomListViewAdapter.TextChatMsg.Alignment alignment) {
        // The work is posted to the main looper so the list and the adapter are changed on the UI
        // thread, whatever thread delivers the callback.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CustomMessageBean customMessageBean = gson.fromJson(message, CustomMessageBean.class);
                messages.add(customMessageBean);
                adapter.setMessages(messages);
                adapter.notifyDataSetChanged();
                // The selection is posted so it runs after the list has taken the new row. For
                // example, with 5 messages it selects index 4, the newest one.
                chatListView.post(new Runnable() {
                    @Override
                    public void run() {
                        chatListView.setSelection(messages.size() - 1);
                    }
                });
            }
        });
    }

    // 打开用户资料信息页
    public void openUserProfile(final String userId) {
        // When the tapped ID is the current user's own IM name, nothing happens.
        String curUser = SpUtils.getInstance(MyApplication.getInstance()).getImUsername();
        if (!curUser.equals(userId)) {
            List<String> users = new ArrayList<String>();
            users.add(userId);

            TIMFriendCheckInfo checkInfo = new TIMFriendCheckInfo();
            checkInfo.setUsers(users);
            // Check type 2 is passed to the SDK unchanged.
            checkInfo.setCheckType(2);

            TIMFriendshipManager.getInstance().checkFriends(checkInfo, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
                // On error, nothing is opened and the tap has no visible effect.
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
                    // Result type 3 opens the channel detail page with the user under
                    // "identifier"; any other type opens the verification page with the user as
                    // "customer_id".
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
}
