/*
 * Shows a bottom share sheet for one of two host activity types, with entries for a WeChat chat,
 * WeChat moments, an in-app friend share and saving locally. The constructor builds the views
 * through initView; the flag setters show or hide the optional entries. setShareContent sets the
 * URL, title and description and loads the thumbnail on a background thread, and must run before
 * any share. togglePopup shows the sheet and dims the host window to alpha 0.7; every dismissal
 * path restores 1. Taps go to ShareClickListener, which dismisses the sheet and then sends a
 * webpage message through IWXAPI or hands off to the host.
 */
package com.ralveza.caiwoapp.fujinderen.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.fujinderen.activity.TongHangJuHuiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.WoDeJuHuiActivity;
import com.ralveza.caiwoapp.utils.BitmapCompressor;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SharePopup {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private PopupWindow popupWindow;
    private View contentView;
    private IWXAPI wxApi;
    /**
     * Filled by the thread started in setShareContent and null until that thread finishes; each
     * share converts whatever it holds when tapped.
     */
    private Bitmap thumbnail;
    /**
     * Each share method overwrites this before building its request, so the initial value only
     * holds until the first share.
     */
    private int shareScene = SendMessageToWX.Req.WXSceneSession;
    /**
     * Exactly one of the two activity fields is set, by whichever constructor ran; every
     * host-window and callback branch tests woDeActivity first and otherwise uses
     * tongHangActivity.
     */
    private TongHangJuHuiActivity tongHangActivity;
    private WoDeJuHuiActivity woDeActivity;
    private String shareUrl;
    private String shareTitle;
    private String shareDescription;
    /**
     * The host window's attribute object; alpha is changed on it and written back with
     * setAttributes to dim and undim the activity.
     */
    private WindowManager.LayoutParams windowParams;
    private View anchorView;
    private TextView wechatCircleText;
    private TextView shareText;
    private TextView cancelText;
    private TextView saveLocalText;
    private TextView friendText;
    private RelativeLayout saveLocalLayout;
    private RelativeLayout friendLayout;
    private RelativeLayout friendListLayout;
    private Bitmap saveBitmap = null;

    /**
     * Only the exact string yes counts. For circleShown, yes hides the moments entry; for the
     * other two, yes shows the entry. With these defaults all three optional entries start hidden.
     */
    private String circleShown = "yes";
    private String friendShown = "no";
    private String saveShown = "no";

    public SharePopup(TongHangJuHuiActivity activity, View anchorView){
        this.tongHangActivity = activity;
        wxApi = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
        this.anchorView = anchorView;
        windowParams = tongHangActivity.getWindow().getAttributes();
        initView();
    }

    public SharePopup(WoDeJuHuiActivity activity, View anchorView){
        this.woDeActivity = activity;
        wxApi = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
        this.anchorView = anchorView;
        windowParams = woDeActivity.getWindow().getAttributes();
        initView();
    }


    /**
     * 设置是否隐藏朋友圈
     * @param flag "yes"表示隐藏，其他值表示显示
     */
    public void setCircleShown(String flag){
        // Stores the flag for initView and updates the view at once if it exists; the flag must
        // not be null because equals is called on it.
        this.circleShown = flag;
        if(wechatCircleText != null){
            if(flag.equals("yes")){
                wechatCircleText.setVisibility(View.GONE);
            } else {
                wechatCircleText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置是否包含分享给好友
     * @param flag "yes"表示包含，其他值表示不包含
     */
    public void setFriendShown(String flag){
        this.friendShown = flag;
        // friendText stands in for both views, which initView assigns together, so friendLayout is
        // set whenever this check passes.
        if(friendText != null){
            if(flag.equals("yes")){
                friendLayout.setVisibility(View.VISIBLE);
                friendText.setVisibility(View.VISIBLE);
            } else {
                friendLayout.setVisibility(View.GONE);
                friendText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置是否包含保存到本地
     * @param flag "yes"表示包含，其他值表示不包含
     */
    public void setSaveShown(String flag){
        this.saveShown = flag;
        if(saveLocalText != null){
            if(flag.equals("yes")){
                saveLocalLayout.setVisibility(View.VISIBLE);
                saveLocalText.setVisibility(View.VISIBLE);
            } else {
                saveLocalLayout.setVisibility(View.GONE);
                saveLocalText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置要分享的内容
     * @param url 要分享的页面url，将内链转化成完整形式以“http”开头的外链
     * @param title 要分享的标题
     * @param desc 要分享的副标题
     */
    public void setShareContent(String url, String title, String desc){
        // A url with no http anywhere in it is treated as a relative path and appended to a fixed
        // host prefix, so x/1 becomes prefix plus x/1; one containing http is kept unchanged. A
        // null url throws.
        if(!url.contains("http")){
            this.shareUrl = "http://www.sharehost.example/" + url;
        } else {
            this.shareUrl = url;
        }
        this.shareTitle = title;
        this.shareDescription = desc;

        // Glide's get() blocks until the 85x85 logo bitmap is ready, so it runs off the main
        // thread; on any failure the logo is decoded directly, without that sizing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    thumbnail = Glide.with(MyApplication.getInstance()).asBitmap().load(R.drawable.logo)
                            .apply(new RequestOptions().error(R.drawable.logo))
                            .into(85, 85).get();
                } catch (Exception e) {
                    thumbnail = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.logo);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void initView(){
        // Runs once from the constructor; a later call finds contentView set and does nothing.
        if(contentView == null){
            contentView = LayoutInflater.from(MyApplication.getInstance().getApplicationContext()).inflate(R.layout.pw_share, null);
            RelativeLayout rootLayout = (RelativeLayout) contentView.findViewById(R.id.shareRel);
            friendListLayout = (RelativeLayout) contentView.findViewById(R.id.share_ralveza_haoyou_layout);
            // The friend-list layout starts hidden and nothing here shows it again; its click id
            // matches no branch in ShareClickListener, so a tap on it only dismisses.
            friendListLayout.setVisibility(View.GONE);
            friendText = (TextView) contentView.findViewById(R.id.share_ralveza_Tx);
            friendLayout = (RelativeLayout) contentView.findViewById(R.id.share_ralveza_Tx_layout);
            friendText.setOnClickListener(new ShareClickListener());
            friendListLayout.setOnClickListener(new ShareClickListener());
            wechatCircleText = (TextView) contentView.findViewById(R.id.share_circle_Tx);
            wechatCircleText.setVisibility(View.GONE);
            shareText = (TextView) contentView.findViewById(R.id.share_wechat_Tx);
            saveLocalText = (TextView) contentView.findViewById(R.id.share_baocundaobendi_Tx);
            saveLocalLayout = (RelativeLayout) contentView.findViewById(R.id.share_baocundaobendi_Tx_layout);
            // These checks apply the stored flags, which at construction are the field defaults;
            // setters called later change the views directly.
            if(circleShown.equals("yes")){
                wechatCircleText.setVisibility(View.GONE);
            } else {
                wechatCircleText.setVisibility(View.VISIBLE);
            }
            if(friendShown.equals("yes")){
                friendLayout.setVisibility(View.VISIBLE);
                friendText.setVisibility(View.VISIBLE);
            } else {
                friendLayout.setVisibility(View.GONE);
                friendText.setVisibility(View.GONE);
            }
            if(saveShown.equals("yes")){
                saveLocalLayout.setVisibility(View.VISIBLE);
                saveLocalText.setVisibility(View.VISIBLE);
            } else {
                saveLocalLayout.setVisibility(View.GONE);
                saveLocalText.setVisibility(View.GONE);
            }
            cancelText = (TextView) contentView.findViewById(R.id.share_cancle_Tx);
            wechatCircleText.setOnClickListener(new ShareClickListener());
            shareText.setOnClickListener(new ShareClickListener());
            cancelText.setOnClickListener(new ShareClickListener());
            saveLocalText.setOnClickListener(new ShareClickListener());
            // A tap on the root layout dismisses the sheet through dismissPopup, which also
            // restores the window alpha.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopup();
                }
            });

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void togglePopup(){
        // When showing, it restores alpha to 1 before dismissing. Otherwise it first installs a
        // dismiss listener that also restores alpha, so closing by outside touch or back key
        // undims the host too.
        if (popupWindow.isShowing()) {
            windowParams.alpha = 1f;
            if(woDeActivity != null){
                woDeActivity.getWindow().setAttributes(windowParams);
            } else {
                tongHangActivity.getWindow().setAttributes(windowParams);
            }
            popupWindow.dismiss();
        } else {
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    windowParams.alpha = 1f;
                    if(woDeActivity != null){
                        woDeActivity.getWindow().setAttributes(windowParams);
                    } else {
                        tongHangActivity.getWindow().setAttributes(windowParams);
                    }
                }
            });
            // Focusable and outside-touchable, unlike the map chooser, so touches outside and the
            // back key can close the sheet.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims the host window to 70 percent opacity once the popup is shown; the dismiss
            // listener above undoes it.
            windowParams.alpha = 0.7f;
            if(woDeActivity != null){
                woDeActivity.getWindow().setAttributes(windowParams);
            } else {
                tongHangActivity.getWindow().setAttributes(windowParams);
            }
        }
    }

    public void dismissPopup(){
        if(popupWindow != null){
            if(popupWindow.isShowing()){
                // Alpha is reset here and again in the dismiss listener, so both paths write 1; if
                // nothing is showing, the whole block is skipped.
                windowParams.alpha = 1f;
                if(woDeActivity != null){
                    woDeActivity.getWindow().setAttributes(windowParams);
                } else {
                    tongHangActivity.getWindow().setAttributes(windowParams);
                }
                popupWindow.dismiss();
            }
        }
    }

    private class ShareClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // Every tap dismisses first, so the later dismissPopup calls in the branches find the
            // sheet hidden and do nothing.
            dismissPopup();
            if (view.getId() == R.id.share_circle_Tx) {
                // WeChat's install state is checked on each tap; when it is missing, a long toast
                // is shown instead of sending.
                boolean isWxAvailable = wxApi.isWXAppInstalled();
                dismissPopup();
                if(isWxAvailable){
                    shareToCircle();
                } else {
                    ToastUtil.toastLongMessage("您的设备尚未安装微信");
                }
            } else if (view.getId() == R.id.share_wechat_Tx) {
                boolean isWxAvailable = wxApi.isWXAppInstalled();
                dismissPopup();
                if(isWxAvailable){
                    shareToWechat();
                } else {
                    ToastUtil.toastLongMessage("您的设备尚未安装微信");
                }
            }else if(view.getId() == R.id.share_baocundaobendi_Tx){
                // The file name is the current local time in yyyyMMdd_HHmmss form, so two saves
                // within one second get the same name.
                String pic_name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                if(woDeActivity != null){
                    FileUtils.saveBitmap(saveBitmap,pic_name,woDeActivity);
                } else {
                    FileUtils.saveBitmap(saveBitmap,pic_name,tongHangActivity);
                }
                dismissPopup();
            } else if(view.getId() == R.id.share_cancle_Tx){
                dismissPopup();
            } else if(view.getId() == R.id.share_ralveza_Tx){
                // Friend sharing goes back to the host activity, each type through its own method;
                // the sheet stays dismissed.
                if(woDeActivity != null){
                    woDeActivity.showShareConfirm();
                } else {
                    tongHangActivity.showShareDialog();
                }
            }
        }
    }

    /**
     * 分享给微信好友
     */
    public void shareToWechat(){
        // Sends a webpage card to a chat session. Concatenating with an empty string turns a null
        // title into the text null, and two spaces are appended to the description.
        shareScene = SendMessageToWX.Req.WXSceneSession;

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "" + shareTitle;
        msg.description = shareDescription + "  ";

        // The thumbnail bytes come from BitmapCompressor converting the bitmap loaded in
        // setShareContent.
        msg.thumbData = BitmapCompressor.bmpToByteArray(thumbnail, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = shareScene;

        wxApi.sendReq(req);
    }

    /**
     *  分享到微信朋友圈
     */
    private void shareToCircle(){
        // Same request as shareToWechat but with the timeline scene, and with title and
        // description passed unchanged.
        shareScene = SendMessageToWX.Req.WXSceneTimeline;

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareUrl;
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = shareTitle;
        message.description = shareDescription;

        message.thumbData = BitmapCompressor.bmpToByteArray(thumbnail, false);

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = buildTransaction("webpage");
        request.message = message;
        request.scene = shareScene;

        wxApi.sendReq(request);
    }

    private String buildTransaction(final String type) {
        // Tags each request with the type plus current milliseconds: type webpage at 12345 ms
        // gives webpage12345, and a null type gives the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
