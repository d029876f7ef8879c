/*
 * Shows a share sheet at the bottom of the screen with four targets: WeChat chat, WeChat timeline,
 * and two in-app targets. Each in-app target posts an ApplicationEventBean, built from the host
 * activity's room fields, on the default EventBus. setShareData must be called before a WeChat
 * target is used, because both WeChat paths scale the stored bitmap to half size and send it
 * through the IWXAPI created in the constructor. show() toggles the sheet and dims the activity
 * window to 0.7. Both dismiss() and the dismiss listener reset alpha to 1 on the one cached
 * LayoutParams object.
 */
package util;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.trtcvoiceroom.AppYuYin;
import com.tencent.liteav.demo.trtcvoiceroom.R;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;
import com.tencent.liteav.demo.trtcvoiceroom.model.ApplicationEventBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class SharePopup {

    private VoiceRoomMainActivity activity;
    private View contentView;
    private PopupWindow popupWindow;
    private View anchorView;
    private WindowManager.LayoutParams windowParams;

    /**
     * circleButton and wechatButton are the two targets that setShareButtonsVisible hides or
     * shows.
     */
    TextView wechatButton;
    private TextView selfButton, circleButton, partyButton;
    private Bitmap shareBitmap = null;
    /**
     * Created once per popup and used both for the WeChat install check and for sending requests.
     */
    private IWXAPI wxApi;
    private String shareText, shareUrl, imagePath;
    /**
     * Set by each WeChat method just before its request is built; it starts as the chat scene.
     */
    private int scene = SendMessageToWX.Req.WXSceneSession;

    public SharePopup(VoiceRoomMainActivity activity, View anchorView) {
        this.activity = activity;

        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        this.anchorView = anchorView;
        // show() and dismiss() edit and reapply this same params object. A dismiss listener also
        // undoes dimming, so the sheet may close by any route.
        windowParams = this.activity.getWindow().getAttributes();

        initView();
    }

    /**
     * Only the exact string "no" hides the timeline and chat buttons; any other value, "No"
     * included, shows them. visible must not be null, because equals is called on it.
     */
    public void setShareButtonsVisible(String visible) {
        if (visible.equals("no")) {
            circleButton.setVisibility(View.GONE);
            wechatButton.setVisibility(View.GONE);

        } else {
            circleButton.setVisibility(View.VISIBLE);
            wechatButton.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Stores the bitmap used by both WeChat shares and the imagePath used by the chat share. If
     * there is no thumbnail yet, a background thread loads zhibojian_no_yuyinshi as an 80 x 80
     * bitmap, because Glide's blocking get() must not run on the main thread. A failure is printed
     * and leaves thumbnail null, so the next call tries the load again.
     */
    public void setShareData(String imagePath, String text, String url, Bitmap bitmap) {
        shareText = text;
        shareUrl = url;
        this.imagePath = imagePath;
        shareBitmap = bitmap;

        if (thumbnail == null) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        thumbnail = com.bumptech.glide.Glide.with(activity)
                                .asBitmap()
                                .load(R.drawable.zhibojian_no_yuyinshi)
                                .apply(new com.bumptech.glide.request.RequestOptions().error(R.drawable.zhibojian_no_yuyinshi))
                                .into(80, 80)
                                .get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Builds the views once; there is no else branch, so a later call does nothing. The dismiss
     * listener is set here once rather than on every show().
     */
    public void initView() {
        if (contentView == null) {

            contentView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pw_share_huiyishi, null);
            RelativeLayout selectLayout = (RelativeLayout) contentView.findViewById(R.id.shareRel_layout_huiyishi);
            partyButton = (TextView) contentView.findViewById(R.id.share_caiwogonghai_Tx_huiyishi);
            partyButton.setOnClickListener(new ShareClickListener());
            selfButton = (TextView) contentView.findViewById(R.id.share_ralveza_Tx_huiyishi);
            selfButton.setOnClickListener(new ShareClickListener());
            circleButton = (TextView) contentView.findViewById(R.id.share_circle_Tx_huiyishi);
            wechatButton = (TextView) contentView.findViewById(R.id.share_wechat_Tx_huiyishi);
            circleButton.setOnClickListener(new ShareClickListener());
            wechatButton.setOnClickListener(new ShareClickListener());

            // A tap on the backdrop layout closes the sheet.
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    windowParams.alpha = 1f;
                    activity.getWindow().setAttributes(windowParams);
                }
            });
        }
    }

    /**
     * A showing sheet gets alpha 1 and is dismissed. Otherwise it is shown at the bottom with the
     * upward animation and the window is dimmed to 0.7.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            windowParams.alpha = 1f;
            activity.getWindow().setAttributes(windowParams);
            popupWindow.dismiss();

        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            windowParams.alpha = 0.7f;
            activity.getWindow().setAttributes(windowParams);
        }
    }

    /**
     * Resets alpha before dismissing, and the listener resets it again, so alpha ends at 1 on
     * either path.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            windowParams.alpha = 1f;
            activity.getWindow().setAttributes(windowParams);
            popupWindow.dismiss();
        }
    }

    /**
     * A separate instance is attached to each button. Each click closes the sheet first, so the
     * dismiss() calls inside the branches find it already closed and do nothing.
     */
    private class ShareClickListener implements View.OnClickListener {
        public void onClick(View v) {

            dismiss();

            int i = v.getId();

            // The timeline and chat branches both check that WeChat is installed and show a toast
            // instead of sharing when it is not.
            if (i == R.id.share_circle_Tx_huiyishi) {
                boolean isWXappInstalled = wxApi.isWXAppInstalled();
                dismiss();

                if (isWXappInstalled) {
                    shareToTimeline();
                } else {
                    ToastUtil.toastShortMessage("您的设备尚未安装微信");
                }

            } else if (i == R.id.share_wechat_Tx_huiyishi) {
                boolean isWXappInstalled = wxApi.isWXAppInstalled();
                dismiss();

                if (isWXappInstalled) {
                    shareToFriend();
                } else {
                    ToastUtil.toastShortMessage("您的设备尚未安装微信");
                }

            } else if (i == R.id.share_ralveza_Tx_huiyishi) { //分享给我的好友
                dismiss();

                // Event tagged with ImId "yaoqing", carrying anchorHead, anchorImId, userName,
                // shareTitle, notice, roomPwd and roomId from the host activity.
                ApplicationEventBean eventBean = new ApplicationEventBean();
                eventBean.setImId("yaoqing");
                eventBean.setZhuboHead(activity.anchorHead);
                eventBean.setZhuboId(activity.anchorImId);
                eventBean.setZhuboName(activity.userName);
                eventBean.setShareName(activity.shareTitle);
                eventBean.setNotice(activity.notice);
                eventBean.setPwd(activity.roomPwd);
                // roomId is turned into its string form with String.valueOf before being stored.
                eventBean.setRommId(String.valueOf(activity.roomId));

                org.greenrobot.eventbus.EventBus.getDefault().post(eventBean);

            } else if (i == R.id.share_caiwogonghai_Tx_huiyishi) { //分享给我的公海
                dismiss();

                // Event tagged with ImId "fenxaing-gonghai", carrying title, anchorHead,
                // shareBackground, notice and roomId, but no password.
                ApplicationEventBean eventBean = new ApplicationEventBean();
                eventBean.setImId("fenxaing-gonghai");
                eventBean.setShareName(activity.title);
                eventBean.setZhuboHead(activity.anchorHead);
                eventBean.setBgimage(activity.shareBackground);
                eventBean.setNotice(activity.notice);
                eventBean.setRommId(String.valueOf(activity.roomId));

                org.greenrobot.eventbus.EventBus.getDefault().post(eventBean);

            }
        }
    }

    /**
     * Filled by the background load in setShareData; null until that load finishes, and after a
     * failed load.
     */
    private Bitmap thumbnail = null;

    /**
     * Needs a non-null shareBitmap from setShareData. The image is halved in each dimension with
     * filtering, so 1080 x 1920 becomes 540 x 960. A side of 1 pixel divides to 0, which
     * createScaledBitmap rejects. AppYuYin.isyuyinshi is set to "yes" after the request is handed
     * to WeChat.
     */
    public void shareToFriend() {

        scene = SendMessageToWX.Req.WXSceneSession;

        Bitmap bmp = Bitmap.createScaledBitmap(shareBitmap, shareBitmap.getWidth() / 2, shareBitmap.getHeight() / 2, true);
        WXImageObject imgObj = new WXImageObject(bmp);
        imgObj.setImagePath(imagePath);
        //用 WXImageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);

        AppYuYin.isyuyinshi = "yes";
    }

    /**
     * Same halving and transaction tag as shareToFriend, but with the timeline scene, no image
     * path, and a description set.
     */
    private void shareToTimeline() {
        scene = SendMessageToWX.Req.WXSceneTimeline;

        Bitmap bmp = Bitmap.createScaledBitmap(shareBitmap, shareBitmap.getWidth() / 2, shareBitmap.getHeight() / 2, true);
        WXImageObject imgObj = new WXImageObject(bmp);
        //用 WXImageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        msg.description = "我的荣誉";
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);

        AppYuYin.isyuyinshi = "yes";
    }

    /**
     * Returns type followed by the current time in milliseconds, so sends at different times get
     * different tags; a null type gives the milliseconds alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
