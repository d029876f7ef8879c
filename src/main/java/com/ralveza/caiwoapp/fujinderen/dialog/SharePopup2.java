/*
 * Shows a full-screen bottom popup of share targets and sends a web-page link to a WeChat chat or
 * the WeChat timeline through the WeChat open SDK. The constructor inflates the views once.
 * setShareData fixes the URL, title and description and loads a thumbnail on a background thread.
 * toggle shows or hides the popup while dimming the host activity's window. Every button feeds one
 * click listener that dismisses first and then branches on the view id, and the visibility setters
 * store a flag and apply it at once to the views inflated in the constructor.
 */
package com.ralveza.caiwoapp.fujinderen.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.ralveza.caiwoapp.fujinderen.activity.FuJinJuDianDetailActivity;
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

public class SharePopup2 {
    public PopupWindow popupWindow;
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private View anchorView;
    private Bitmap thumbBitmap;
    private View contentView;
    private IWXAPI wxApi;
    private TextView circleText;
    private TextView ralvezaFriendText;
    private RelativeLayout ralvezaFriendLayout;
    private RelativeLayout ralvezaFriendsLayout;
    /**
     * Each share method assigns this before sending, so the initial value is never what gets sent.
     */
    private int scene = SendMessageToWX.Req.WXSceneSession;
    private Bitmap saveBitmap = null;
    // "yes" hides the moments entry, "yes" shows the other two entries
    private String circleShareEnabled = "yes";
    /**
     * Both default to "no", so the friend and save-local entries start hidden, because initView
     * runs in the constructor before any setter can be called.
     */
    private String ralvezaFriendEnabled = "no";
    private String saveLocalEnabled = "no";
    private TextView saveLocalText;
    private RelativeLayout saveLocalLayout;
    private FuJinJuDianDetailActivity activity;
    /**
     * This is the activity window's own attributes object: alpha is changed on it and written back
     * to dim the page while the popup shows and to restore it on dismiss.
     */
    private WindowManager.LayoutParams windowParams;

    public SharePopup2(FuJinJuDianDetailActivity activity, View view) {
        this.activity = activity;
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        this.anchorView = view;
        windowParams = activity.getWindow().getAttributes();

        initView();
    }

    /**
     * Any value other than "yes" makes the moments entry visible, and enabled must be non-null
     * because equals is called on it. The stored flag is read only by initView, which inflates
     * only while contentView is null.
     */
    public void setCircleVisible(String enabled) {
        circleShareEnabled = enabled;
        if (circleText != null) {
            if (enabled.equals("yes")) {
                circleText.setVisibility(View.GONE);
            } else {
                circleText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only "yes" shows both the friend text and its wrapper layout, and anything else hides both.
     * The null check tests the text view alone because initView assigns the text and the layout
     * together.
     */
    public void setRalvezaFriendVisible(String enabled) {
        ralvezaFriendEnabled = enabled;
        if (ralvezaFriendText != null) {
            if (enabled.equals("yes")) {
                ralvezaFriendLayout.setVisibility(View.VISIBLE);
                ralvezaFriendText.setVisibility(View.VISIBLE);
            } else {
                ralvezaFriendLayout.setVisibility(View.GONE);
                ralvezaFriendText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follows the same rule as the friend entry: "yes" shows the save-local text and layout, and
     * any other non-null value hides them.
     */
    public void setSaveLocalVisible(String enabled) {
        saveLocalEnabled = enabled;
        if (saveLocalText != null) {
            if (enabled.equals("yes")) {
                saveLocalLayout.setVisibility(View.VISIBLE);
                saveLocalText.setVisibility(View.VISIBLE);
            } else {
                saveLocalLayout.setVisibility(View.GONE);
                saveLocalText.setVisibility(View.GONE);
            }
        }
    }

    public void setShareData(String url, String title, String desc) {
        if (!url.contains("http")) {
            shareUrl = "http://www.shareapp.example/" + url;
        } else {
            shareUrl = url;
        }


        shareTitle = title;
        shareDesc = desc;

        // Glide's blocking get() may not run on the main thread, so the 85x85 logo is fetched on a
        // new thread. thumbBitmap is filled in later, and both share methods read whatever it
        // holds at the moment of the tap.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    thumbBitmap = Glide.with(MyApplication.getInstance()).asBitmap().load(R.drawable.logo).apply(new RequestOptions().error(R.drawable.logo)).into(85, 85).get();
                } catch (Exception e) {
                    // If Glide fails, the logo is decoded straight from resources without the
                    // 85x85 sizing, so a thumbnail is still set.
                    thumbBitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.logo);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds the views and the PopupWindow only once, since later calls find contentView non-null
     * and do nothing. The friends layout is always hidden here, and the three flag fields decide
     * the starting visibility of the other entries.
     */
    public void initView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pw_share, null);
            RelativeLayout backdropLayout = (RelativeLayout) contentView.findViewById(R.id.shareRel);

            ralvezaFriendsLayout = (RelativeLayout) contentView.findViewById(R.id.share_ralveza_haoyou_layout);
            ralvezaFriendsLayout.setVisibility(View.GONE);

            ralvezaFriendText = (TextView) contentView.findViewById(R.id.share_ralveza_Tx);
            ralvezaFriendLayout = (RelativeLayout) contentView.findViewById(R.id.share_ralveza_Tx_layout);
            ralvezaFriendText.setOnClickListener(new ShareClickListener());
            ralvezaFriendsLayout.setOnClickListener(new ShareClickListener());

            circleText = (TextView) contentView.findViewById(R.id.share_circle_Tx);
            circleText.setVisibility(View.GONE);
            TextView wechatText = (TextView) contentView.findViewById(R.id.share_wechat_Tx);


            saveLocalText = (TextView) contentView.findViewById(R.id.share_baocundaobendi_Tx);
            saveLocalLayout = (RelativeLayout) contentView.findViewById(R.id.share_baocundaobendi_Tx_layout);


            if (circleShareEnabled.equals("yes")) {
                circleText.setVisibility(View.GONE);
            } else {
                circleText.setVisibility(View.VISIBLE);
            }

            if (ralvezaFriendEnabled.equals("yes")) {
                ralvezaFriendLayout.setVisibility(View.VISIBLE);
                ralvezaFriendText.setVisibility(View.VISIBLE);
            } else {
                ralvezaFriendLayout.setVisibility(View.GONE);
                ralvezaFriendText.setVisibility(View.GONE);
            }

            if (saveLocalEnabled.equals("yes")) {
                saveLocalLayout.setVisibility(View.VISIBLE);
                saveLocalText.setVisibility(View.VISIBLE);
            } else {
                saveLocalLayout.setVisibility(View.GONE);
                saveLocalText.setVisibility(View.GONE);
            }

            TextView cancelText = (TextView) contentView.findViewById(R.id.share_cancle_Tx);
            circleText.setOnClickListener(new ShareClickListener());
            wechatText.setOnClickListener(new ShareClickListener());
            cancelText.setOnClickListener(new ShareClickListener());
            saveLocalText.setOnClickListener(new ShareClickListener());

            // A touch that reaches the backdrop closes the popup, and returning true consumes the
            // event.
            backdropLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.e("aaaxxxddd", "OPPPPPPPPPTTTTT");
                    dismiss();
                    return true;
                }
            });

            // MATCH_PARENT in both directions makes the backdrop cover the whole window, so a
            // touch outside the buttons lands on it.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


    /**
     * If the popup is showing, this branch does the same as dismiss. Otherwise it sets the options
     * before showAtLocation so they apply to this showing, then dims the activity window to 0.7
     * alpha.
     */
    public void toggle() {
        if (this.popupWindow.isShowing()) {
            windowParams.alpha = 1f;
            activity.getWindow().setAttributes(windowParams);
            this.popupWindow.dismiss();
            return;
        }

        this.popupWindow.setFocusable(false);
        this.popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        windowParams.alpha = 0.7f;
        activity.getWindow().setAttributes(windowParams);
    }

    /**
     * Restores full alpha only when the popup is actually showing, so repeated calls, such as the
     * several made from the click listener, change nothing more.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            windowParams.alpha = 1f;
            activity.getWindow().setAttributes(windowParams);
            popupWindow.dismiss();
        }
    }

    /**
     * Dismisses first, so every branch, including cancel and ids with no branch, closes the popup.
     * The two WeChat branches check isWXAppInstalled and show a long toast instead of sending when
     * it returns false.
     */
    private class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SharePopup2.this.dismiss();
            int vid = v.getId();
            if (vid == R.id.share_circle_Tx) {
                boolean installed = wxApi.isWXAppInstalled();

                SharePopup2.this.dismiss();
                if (installed) {
                    shareToCircle();
                } else {
                    ToastUtil.toastLongMessage("您的设备尚未安装微信");
                }
            } else if (vid == R.id.share_wechat_Tx) {
                boolean installed = wxApi.isWXAppInstalled();

                SharePopup2.this.dismiss();
                if (installed) {
                    shareToWechat();
                } else {
                    ToastUtil.toastLongMessage("您的设备尚未安装微信");
                }
            } else if (vid == R.id.share_baocundaobendi_Tx) {
                // The name is the current local time to the second in yyyyMMdd_HHmmss form, so two
                // saves within one second get the same name.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String filename = sdf.format(new Date());
                FileUtils.saveBitmap(saveBitmap, filename, activity);
                SharePopup2.this.dismiss();
            } else if (vid == R.id.share_cancle_Tx) {
                SharePopup2.this.dismiss();
            }
        }
    }

    /**
     * String concatenation turns a null title into "null" and appends two spaces to the
     * description, so a null description becomes "null  ". thumbData is built from thumbBitmap as
     * it stands at this call.
     */
    public void shareToWechat() {
        scene = SendMessageToWX.Req.WXSceneSession;

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "" + shareTitle;
        msg.description = shareDesc + "  ";
        msg.thumbData = BitmapCompressor.bmpToByteArray(thumbBitmap, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    /**
     * Builds the same message as shareToWechat, but for the timeline scene and with the title and
     * description passed unchanged.
     */
    private void shareToCircle() {
        scene = SendMessageToWX.Req.WXSceneTimeline;

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareTitle;
        msg.description = shareDesc;
        msg.thumbData = BitmapCompressor.bmpToByteArray(thumbBitmap, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(req);
    }

    /**
     * Appends the current epoch milliseconds to the type: for example, "webpage" at 1500 ms gives
     * "webpage1500", and a null type gives the digits alone. Two calls in the same millisecond
     * return the same id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
