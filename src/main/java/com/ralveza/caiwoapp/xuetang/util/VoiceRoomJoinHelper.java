/*
 * Fetches a meeting room's details and decides how the current user enters its voice room.
 * loadDetail stores the meeting id and sends the detail request. onResult parses the reply and
 * then either shows the server message, enters at once for an open room or for the room's own
 * host, or asks for a password. Entering builds a VoiceRoomConfig from the stored details and
 * starts VoiceRoomMainActivity; both entry paths clear MyApplication.pendingAppData.
 */
package com.ralveza.caiwoapp.xuetang.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.huiyishi.chatroom.RoomDetailPage;
import com.ralveza.caiwoapp.huiyishi.dialog.PasswordDialog;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;
import com.tencent.liteav.demo.trtcvoiceroom.WorkeBean;
import com.tencent.liteav.demo.trtcvoiceroom.debug.GenerateTestUserSig;
import com.tencent.liteav.demo.trtcvoiceroom.model.HuiYiShiDetailBean;
import com.tencent.liteav.demo.trtcvoiceroom.model.VoiceRoomConfig;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 加载会议室详情并进入语音房间
 */
public class VoiceRoomJoinHelper implements ResponseListener {

    private Context context;
    private RoomDetailPage detailHttp;
    /**
     * Kept from the last reply because enterRoom and the password listener read its data after
     * onResult returns.
     */
    private HuiYiShiDetailBean detailBean;

    private String meetingId;
    /**
     * Holds the password from the last reply; onConfirm compares the typed text against it.
     */
    private String password = "";

    private LoadingDialog loadingDialog;
    private PasswordDialog passwordDialog;

    public VoiceRoomJoinHelper(Context context) {
        this.context = context;
        loadingDialog = new LoadingDialog(context);
    }

    public void loadDetail(String meetingId) {
        this.meetingId = meetingId;
        requestDetail();
    }

    public void requestDetail() {
        // The loading dialog shown here is hidden at the end of onResult for this request name.
        loadingDialog.showLoading();
        if (detailHttp == null) {
            detailHttp = new RoomDetailPage(this, "huiYiiShiDetailHttp");
        }
        detailHttp.setRoomId(meetingId);
        detailHttp.execute();
    }

    @Override
    public void onResult(String result, String whichRequest) {
        if (whichRequest.equals("huiYiiShiDetailHttp")) {
            detailBean = JsonUtils.fromJson(result, HuiYiShiDetailBean.class);
            if (detailBean.getCode().equals("1")) {
                // An is_open of 0 stops here and shows the server message; any other value goes on
                // to the room-type checks.
                if (detailBean.getData().getIs_open() == 0) {
                    ToastUtil.toastShortMessage("" + detailBean.getMsg());
                } else {
                    if (detailBean.getData().getChatroom_type() == 1) {  //开放房间，无需密码直接进入
                        // When pendingAppData is non-empty, the current VoiceRoomMainActivity
                        // instance is finished before enterRoom starts a new one.
                        if (!MyApplication.pendingAppData.equals("")) {
                            VoiceRoomMainActivity.getInstance().finish();
                        }
                        enterRoom();
                    } else {
                        String nowImId = SpUtils.getInstance(MyApplication.getInstance()).getImUsername();
                        // The room's own host, matched by IM username, skips the password prompt.
                        if (nowImId.equals(detailBean.getData().getIm_Identifier())) {  //主播自己
                            if (!MyApplication.pendingAppData.equals("")) {
                                VoiceRoomMainActivity.getInstance().finish();
                            }
                            enterRoom();
                        } else {  //普通用户
                            password = detailBean.getData().getPwd();
                            showPasswordDialog();
                        }
                    }
                }
            } else {
                ToastUtil.toastShortMessage(detailBean.getMsg());
            }
            loadingDialog.hideLoading();
        }
    }

    //输入密码弹窗
    public void showPasswordDialog() {
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialog(context, false);
        }
        // The dialog object is reused across calls, and each call installs a fresh confirm
        // listener.
        passwordDialog.setCancelable(true);
        passwordDialog.setCanceledOnTouchOutside(true);
        passwordDialog.setConfirmListener(new PasswordDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                String pwd = passwordDialog.passwordInput.getText().toString();
                if (!TextUtils.isEmpty(pwd)) {
                    // On a match, a room id equal to pendingAppData reopens the running room
                    // screen without a new config; otherwise a full entry is made. For example,
                    // pendingAppData "15" with room "15" goes to enterRoomDirect.
                    if (password.equals(pwd)) {
                        String meetingId = MyApplication.pendingAppData;
                        if (meetingId.equals(detailBean.getData().getRoomId())) {  //相同房间
                            enterRoomDirect();
                        } else {
                            enterRoom();
                        }
                    } else {
                        ToastUtil.toastLongMessage("密码错误");
                    }
                    // The input is cleared after every non-empty attempt, right or wrong; an empty
                    // attempt only shows the prompt.
                    passwordDialog.passwordInput.setText("");
                } else {
                    ToastUtil.toastLongMessage("请输入4位密码");
                }
            }
        });
        passwordDialog.showFixedSize(Gravity.CENTER);
        passwordDialog.show();
    }

    //进入语音房间
    public void enterRoom() {
        Intent intent = new Intent(context, VoiceRoomMainActivity.class);
        VoiceRoomConfig roomConfig = new VoiceRoomConfig();
        // The room id must be a decimal int string, or parseInt throws NumberFormatException.
        roomConfig.roomId = Integer.parseInt(detailBean.getData().getRoomId());
        String tempUserId = SpUtils.getInstance(context).getImUsername();
        roomConfig.userId = tempUserId;
        roomConfig.title = detailBean.getData().getTitle();  //标题
        roomConfig.userName = detailBean.getData().getUsername(); //播主昵称
        roomConfig.imId = detailBean.getData().getIm_Identifier(); //播主IM_ID
        // Role 20 is given when the user's IM name equals the room's IM identifier; otherwise role
        // 21 with an empty jiaose.
        if (tempUserId.equals(detailBean.getData().getIm_Identifier())) {
            roomConfig.role = 20;
        } else {
            roomConfig.role = 21;
            roomConfig.jiaose = "";
        }
        roomConfig.zhuboHead = detailBean.getData().getHeaderimg();  //播主头像
        roomConfig.sdkAppId = 0;  //sdkAppId 应用标识
        roomConfig.notice = detailBean.getData().getNotice(); //会议公告
        roomConfig.userSig = GenerateTestUserSig.genTestUserSig(tempUserId);
        if (detailBean.getData().getIs_official() == 1) { //是否官方账号
            roomConfig.isOffcial = "yes";
        } else {
            roomConfig.isOffcial = "no";
        }
        intent.putExtra("data", roomConfig);
        context.startActivity(intent);
        // After the activity starts, a WorkeBean of type "xiaohuixianshi" is posted on the default
        // EventBus for any subscriber.
        WorkeBean bean = new WorkeBean();
        bean.setType("xiaohuixianshi");
        EventBus.getDefault().post(bean);
        MyApplication.pendingAppData = "";
    }

    public void enterRoomDirect() {
        Intent intent = new Intent(context, VoiceRoomMainActivity.class);
        // NEW_TASK lets this start from a non-activity context; no config extra is added, so the
        // started screen gets no room data from here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        MyApplication.pendingAppData = "";
    }

}
