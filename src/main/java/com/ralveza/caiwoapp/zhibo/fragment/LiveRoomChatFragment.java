/*
 * Runs the chat tab of the live room screen: it shows the host's profile header, the chat list, a
 * follow button and the gift list. When its view is created it reads roomInfo from the host
 * activity's intent extras, binds views, and sends a detail request and a gift-list request;
 * onResult tells the two replies apart by their tag. Outgoing text is wrapped as a JSON
 * CustomMessageBean and passed to LiveRoomActivity.sendChatMessage. Incoming JSON arrives through
 * appendMessage and is added to the list on the main thread. Friend checks through the TIM
 * friendship manager decide whether the follow icon is visible and which page a tapped user opens.
 * The host activity must be a LiveRoomActivity whose intent carries a "roomInfo" parcelable.
 */
package com.ralveza.caiwoapp.zhibo.fragment;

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
import com.ralveza.caiwoapp.app.bean.LiveRoomDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.activity.JuBaoActivity;
import com.ralveza.caiwoapp.zhibo.adapter.MessageAdapter;
import com.ralveza.caiwoapp.zhibo.activity.LiveRoomActivity;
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
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomChatFragment extends Fragment implements View.OnClickListener, ResponseListener {
    private View rootView;
    private LoadingDialog loadingDialog;
    private CircleImageView avatarImage;
    private ImageView vipIcon;
    private RelativeLayout profileLayout;
    private ListView chatListView;
    private TextView nameText;
    private TextView companyText;
    private ImageView followIcon;
    private LiveDetailRequest detailRequest;
    private LiveGiftTypeRequest giftRequest;
    private LiveRoomDetailBean roomDetail;
    /**
     * Stays 0 until a detail reply arrives; the report click compares it with 2.
     */
    private int roomType;
    private Bundle args;
    private RoomInfo roomInfo;

    private GiftListBean giftList;
    private MessageAdapter chatAdapter;
    /**
     * Every message received since the view was created; the same list is handed to the adapter.
     */
    private List<CustomMessageBean> messages = new ArrayList<>();

    private String roomId = "";
    private List<GiftListBean.DataBean> gifts = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Cast in onCreateView; it gives access to userId, sendChatMessage and setGiftList.
     */
    private LiveRoomActivity activity;
    /**
     * Empty until the detail reply arrives, so an add-friend tap before then sends an empty
     * customer_id.
     */
    private String anchorId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        loadingDialog = new LoadingDialog(getContext());
        // Throws ClassCastException if the fragment is hosted by any other activity.
        activity = (LiveRoomActivity)getActivity();
        rootView = inflater.inflate(R.layout.fragment_liveroom_chatlist, null);
        // Must come before requestData, which sends the roomId read here.
        readRoomInfo();
        bindViews();
        requestData();
        chatAdapter = new MessageAdapter(messages,this);
        // The adapter is given the current user's id from the activity.
        chatAdapter.setSelfUserId(activity.userId);
        chatListView.setAdapter(chatAdapter);
        return rootView;
    }

    public void bindViews(){
        profileLayout = rootView.findViewById(R.id.zhujiangrenxinxi_relayout);
        profileLayout.setOnClickListener(this);
        vipIcon = rootView.findViewById(R.id.guanzhong_zhuchiren_touxiang_icon);
        chatListView = rootView.findViewById(R.id.zhibo_chat_listview);
        avatarImage = rootView.findViewById(R.id.guanzhong_zhuchiren_touxiang);
        nameText = rootView.findViewById(R.id.guanzhong_zhuchiren_mingcheng);
        companyText = rootView.findViewById(R.id.guanzhong_zhuchiren_gongsiming);
        followIcon = rootView.findViewById(R.id.kanzhibo_jiahaoyou);
        followIcon.setOnClickListener(this);
    }

    public void readRoomInfo(){
        // Room data comes from the activity's intent, not from the fragment's arguments, which
        // newInstance leaves empty.
        args = getActivity().getIntent().getExtras();
        roomInfo = args.getParcelable("roomInfo");
        roomId = roomInfo.roomID;
    }

    public void requestData(){
        // The spinner is hidden only by the detail reply; the gift reply does not touch it.
        loadingDialog.showLoading();
        if(detailRequest==null){
            detailRequest = new LiveDetailRequest(this, "LiveRoomDetailHttp");
        }
        detailRequest.setRoomId(roomId);
        detailRequest.execute();

        if(giftRequest==null){
            giftRequest = new LiveGiftTypeRequest(this, "GiftListHttp");
        }
        giftRequest.execute();
    }

    @Override
    public void onResult(String result, String server) {
        if(server.equals("LiveRoomDetailHttp")){
            roomDetail = JsonUtils.fromJson(result, LiveRoomDetailBean.class);
            if(roomDetail.getCode().equals("1")){
                roomType = roomDetail.getData().getType();
                // Kept for the add-friend click, which sends it as customer_id.
                anchorId = roomDetail.getData().getIm_Identifier();
                //是否显示加号好友图标
                updateFollowVisibility(roomDetail.getData().getIm_Identifier());
                //主播头像
                Glide.with(getActivity()).load(roomDetail.getData().getHeaderimg()).into(avatarImage);
                //付费会员显示金色头像边框，否则边框透明
                if(roomDetail.getData().getUser_info().getIs_pay_member()<1){
                    vipIcon.setVisibility(View.GONE);
                    avatarImage.setBorderColor(Color.parseColor("#00000000"));
                }else{
                    avatarImage.setBorderColor(Color.parseColor("#FECD52"));
                    vipIcon.setVisibility(View.VISIBLE);
                }
                nameText.setText(roomDetail.getData().getUser_name());
                companyText.setText(roomDetail.getData().getCompany_name());
            }
            // Outside the code check, so the spinner also closes when the reply has an error code.
            loadingDialog.hideLoading();
        }else if(server.equals("GiftListHttp")){
            giftList = JsonUtils.fromJson(result,GiftListBean.class);
            if(giftList.getCode().equals("1")){
                gifts = giftList.getData();
                // Every gift starts unselected ("no") before the list is handed to the activity.
                for(int i=0;i<gifts.size();i++){
                    gifts.get(i).setSelect("no");
                }
                activity.setGiftList(gifts);
            }
        }
    }

    /**
     * 发送直播间聊天消息
     */
    public void sendTextMessage(String sendMessage) {
        CustomMessageBean customMessageBean = new CustomMessageBean();
        // Type "1001" marks a text chat message; toUser is an empty bean.
        customMessageBean.setMessageType("1001");
        CustomMessageBean.CustomerFormBean fromUser = new CustomMessageBean.CustomerFormBean();
        CustomMessageBean.CustomerToBean toUser = new CustomMessageBean.CustomerToBean();
        customMessageBean.setMessage(sendMessage);
        fromUser.setHeadImageUrl(SpUtils.getInstance(getActivity()).getHead());
        fromUser.setUserId(SpUtils.getInstance(getActivity()).getImUsername());
        fromUser.setUsername(SpUtils.getInstance(getActivity()).getMemberName());
        // The global is_vip flag "yes" maps to "1"; any other value maps to "0".
        if(AppConstants.is_vip.equals("yes")){
            fromUser.setIs_vip("1");
        }else{
            fromUser.setIs_vip("0");
        }
        customMessageBean.setFromUser(fromUser);
        customMessageBean.setToUser(toUser);
        // appendMessage parses this same JSON shape back into a CustomMessageBean.
        String s = gson.toJson(customMessageBean);
        activity.sendChatMessage(s);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.zhibojian_jubao:
                // Reporting is allowed only when the room type is 2; otherwise a not-started toast
                // is shown.
                if(roomType==2){
                    Intent intent = new Intent(getContext(), JuBaoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", activity.userId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    ToastUtil.toastShortMessage("直播暂未开始，敬请期待");
                }
                break;
            case R.id.zhujiangrenxinxi_relayout:
                // The channel page opens only while the follow icon is GONE, which
                // updateFollowVisibility sets when the friend check returns type 3; the identifier
                // sent is activity.userId.
                if(followIcon.getVisibility()==View.GONE){
                    Intent intent = new Intent(getContext(),ChannelDetailsNewActivity.class);
                    Bundle bundle =new Bundle();
                    bundle.putString("identifier",activity.userId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.kanzhibo_jiahaoyou:
                Intent it31 = new Intent(getContext(),InitiateValidationActivity.class);
                Bundle data = new Bundle();
                data.putString("type","type");
                data.putString("customer_id",anchorId);
                data.putString("laiyuan","通过直播间");
                it31.putExtras(data);
                startActivity(it31);
                break;
        }
    }

    /**
     * The arguments bundle is empty; all room data is read from the activity's intent.
     */
    public static LiveRoomChatFragment newInstance() {

        Bundle args = new Bundle();

        LiveRoomChatFragment fragment = new LiveRoomChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 消息来了
     */
    public void appendMessage(String name, final String message, RoomListViewAdapter.TextChatMsg.Alignment align) {
        // Posting to the main looper lets IM callbacks on other threads call this; list and
        // adapter changes must run on the UI thread.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CustomMessageBean customMessageBean = gson.fromJson(message, CustomMessageBean.class);
                messages.add(customMessageBean);
                chatAdapter.setMessages(messages);
                chatAdapter.notifyDataSetChanged();
                // Posted so the jump to the last row (index size - 1) runs after the list has
                // taken in the new item.
                chatListView.post(new Runnable() {
                    @Override
                    public void run() {
                        chatListView.setSelection(messages.size() - 1);
                    }
                });
            }
        });
    }

    /**
     * 更新图标状态
     */
    public void updateFollowVisibility(String userId){
        // Skips the check when the user is the logged-in user. The result handling hides the icon
        // for result type 3, which openUserPage treats as already friends, and shows it for any
        // other type.
        if(!SpUtils.getInstance(MyApplication.getInstance()).getImUsername().equals(userId)){
            List<String> users = new ArrayList<>();
            users.add(userId);
            final TIMFriendCheckInfo info = new TIMFriendCheckInfo();
            info.setUsers(users);
            info.setCheckType(2);
            TIMFriendshipManager.getInstance().checkFriends(info,new TIMValueCallBack<List<TIMCheckFriendResult>>() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(List<TIMCheckFriendResult> timCheckFriendResults) {
                    handleResult(timCheckFriendResults);
                }

                public void handleResult(List<TIMCheckFriendResult> timCheckFriendResults){
                    // Only the first result is read, because exactly one user id is checked.
                    if(timCheckFriendResults.get(0).getResultType()==3){
                        followIcon.setVisibility(View.GONE);
                    }else{
                        followIcon.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 点击弹幕跳转个人主页
     */
    public void openUserPage(String userId){
        // Tapping one's own id does nothing. Otherwise a friend (type 3) opens the channel page
        // and anyone else opens the add-friend request screen.
        if(!SpUtils.getInstance(MyApplication.getInstance()).getImUsername().equals(userId)){
            List<String> users = new ArrayList<>();
            users.add(userId);
            final TIMFriendCheckInfo info = new TIMFriendCheckInfo();
            info.setUsers(users);
            info.setCheckType(2);
            TIMFriendshipManager.getInstance().checkFriends(info,new TIMValueCallBack<List<TIMCheckFriendResult>>() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(List<TIMCheckFriendResult> timCheckFriendResults) {
                    handleResult(timCheckFriendResults);
                }

                public void handleResult(List<TIMCheckFriendResult> timCheckFriendResults){
                    if(timCheckFriendResults.get(0).getResultType()==3){
                        //已是好友
                        Intent intent = new Intent(getContext(),ChannelDetailsNewActivity.class);
                        Bundle bundle =new Bundle();
                        bundle.putString("identifier",userId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        //发起加好友请求
                        Intent it31 = new Intent(getContext(),InitiateValidationActivity.class);
                        Bundle data = new Bundle();
                        data.putString("type","type");
                        data.putString("customer_id",userId);
                        data.putString("laiyuan","通过直播间");
                        it31.putExtras(data);
                        startActivity(it31);
                    }
                }
            });
        }
    }
}
