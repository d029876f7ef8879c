/*
 * Shows a full-screen PopupWindow of share targets for one image and routes each tap: send the
 * bitmap to a WeChat chat or timeline, save it to local storage, write it to a file and open
 * CreateGongHaiActivity or SelectShareImageActivity2 with the path, or open
 * BeiWangLuSelectShareActivity with product data. The constructor creates the WeChat API and
 * inflates the views at once, so the visibility setters change live views. setShareContent has to
 * supply the bitmap before a target is tapped. togglePopup shows or dismisses the window and dims
 * the activity to 0.7 alpha while it is shown. hidePopup posts a WorkeBean with type
 * "guanbihuanhuakuang" on the default EventBus, and release dismisses the window, drops references
 * and recycles the bitmap.
 */
package com.ralveza.caiwoapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.im.activity.SelectShareImageActivity2;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;
import com.ralveza.caiwoapp.xuqiu.activity.BeiWangLuSelectShareActivity;
import com.tencent.liteav.demo.trtcvoiceroom.WorkeBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareImagePopup {
    private Activity activity;
    private IWXAPI wxApi;
    private View anchor;
    private View contentView;
    private RelativeLayout tipLayout;

    public PopupWindow popupWindow;
    /**
     * The activity window's attributes, captured once and reused to set alpha when the popup is
     * shown or hidden.
     */
    private WindowManager.LayoutParams windowParams;

    private ImageView previewImage;

    /**
     * Each share method overwrites this before sending, so the initial value matters only until
     * the first share.
     */
    private int scene = SendMessageToWX.Req.WXSceneSession;

    private String imageUrl;

    private String title;
    private String description;

    /**
     * The bitmap that is shared, saved and previewed; null until setShareContent supplies it.
     */
    private Bitmap image = null;

    /**
     * These flags are compared with "yes". Any other value counts as "no", except that for
     * circleVisible "yes" hides circleText.
     */
    private String circleVisible = "yes";
    private String ralvezaVisible = "no";
    private String saveLocalVisible = "no";
    /**
     * "yes" makes a tap on the friend entry send the image to SelectShareImageActivity2; any other
     * value takes the product path instead.
     */
    private String friendEnabled = "";

    private String status = "";

    private String productTitle = "";
    private String productId = "";

    private TextView ralvezaText;
    private RelativeLayout ralvezaLayout;

    private TextView circleText;
    private RelativeLayout friendLayout;

    private TextView saveLocalText;
    private RelativeLayout saveLocalLayout;

    /**
     * initView runs here, so the views exist and the setters' null checks pass once construction
     * returns.
     */
    public ShareImagePopup(Activity activity, View anchor) {
        this.activity = activity;
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        this.anchor = anchor;
        windowParams = activity.getWindow().getAttributes();
        initView();
    }

    public void setFriendEnabled(String flag){
        friendEnabled = flag;
    }

    /**
     * "yes" hides the circle entry and any other value shows it.
     */
    public void setCircleVisible(String visible){
        circleVisible = visible;
        if(circleText!=null){
            if(circleVisible.equals("yes")){
                circleText.setVisibility(View.GONE);
            }else{
                circleText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows or hides the text together with its surrounding layout.
     */
    public void setRalvezaVisible(String visible){
        ralvezaVisible = visible;
        if(ralvezaText!=null){
            if(ralvezaVisible.equals("yes")){
                ralvezaLayout.setVisibility(View.VISIBLE);
                ralvezaText.setVisibility(View.VISIBLE);
            }else{
                ralvezaLayout.setVisibility(View.GONE);
                ralvezaText.setVisibility(View.GONE);
            }
        }
    }

    public void setSaveLocalVisible(String visible){
        saveLocalVisible=visible;
        if(saveLocalText!=null){
            if(saveLocalVisible.equals("yes")){
                saveLocalLayout.setVisibility(View.VISIBLE);
                saveLocalText.setVisibility(View.VISIBLE);
            }else{
                saveLocalLayout.setVisibility(View.GONE);
                saveLocalText.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The flag is not stored; it only changes the friend layout, which initView hides at first, so
     * that entry stays hidden until this is called with "yes".
     */
    public void setFriendVisible(String visible){
        if(friendLayout!=null){
            if(visible.equals("yes")){
                friendLayout.setVisibility(View.VISIBLE);
            }else{
                friendLayout.setVisibility(View.GONE);
            }
        }
        
    }

    public void setProductInfo(String productTitle,String productId){
        this.productTitle = productTitle;
        this.productId = productId;
    }

    public void setShareContent(String imageUrl, String title, String description, String status, Bitmap image) {
            if(!imageUrl.contains("http")){
                this.imageUrl = "http://www.sharesite.example/" +imageUrl;
            } else{
                this.imageUrl = imageUrl;
            }
            this.title = title;
            this.description = description;
            this.image = image;
    }

    /**
     * Inflates pw_share only once, guarded by contentView, and sends every share entry to a
     * ShareClickListener.
     */
    public void initView(){
        if (contentView == null) {
            contentView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pw_share, null);
            previewImage = contentView.findViewById(R.id.fenxiangtupian_show);

            tipLayout = contentView.findViewById(R.id.layout1_showtip_dialog1_layout);
            RelativeLayout shareRel = contentView.findViewById(R.id.shareRel);
            RelativeLayout temp = contentView.findViewById(R.id.share_ralveza_haoyou_layout);
            // temp and friendLayout look up the same id, so the friend entry starts hidden.
            temp.setVisibility(View.GONE);
            friendLayout = contentView.findViewById(R.id.share_ralveza_haoyou_layout);
            friendLayout.setOnClickListener(new ShareClickListener());
            ralvezaText = contentView.findViewById(R.id.share_ralveza_Tx);
            ralvezaLayout = contentView.findViewById(R.id.share_ralveza_Tx_layout);
            ralvezaText.setOnClickListener(new ShareClickListener());
            circleText = contentView.findViewById(R.id.share_circle_Tx);
            TextView wechatText = contentView.findViewById(R.id.share_wechat_Tx);
            saveLocalText = contentView.findViewById(R.id.share_baocundaobendi_Tx);
            saveLocalLayout = contentView.findViewById(R.id.share_baocundaobendi_Tx_layout);
            if(circleVisible.equals("yes")){
                circleText.setVisibility(View.GONE);
            }else{
                circleText.setVisibility(View.VISIBLE);
            }
            if(ralvezaVisible.equals("yes")){
                ralvezaText.setVisibility(View.VISIBLE);
                ralvezaLayout.setVisibility(View.VISIBLE);
            }else{
                ralvezaText.setVisibility(View.GONE);
                ralvezaLayout.setVisibility(View.GONE);
            }
            if(saveLocalVisible.equals("yes")){
                saveLocalLayout.setVisibility(View.VISIBLE);
                saveLocalText.setVisibility(View.VISIBLE);
            }else{
                saveLocalLayout.setVisibility(View.GONE);
                saveLocalText.setVisibility(View.GONE);
            }

            TextView cancleText = contentView.findViewById(R.id.share_cancle_Tx);
            circleText.setOnClickListener(new ShareClickListener());
            wechatText.setOnClickListener(new ShareClickListener());
            cancleText.setOnClickListener(new ShareClickListener());
            saveLocalText.setOnClickListener(new ShareClickListener());
            // The outer layout fills the popup, so a tap outside the panel closes it.
            shareRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopup();
                }
            });
            // MATCH_PARENT in both directions makes the popup cover the screen.
            popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Needs popupWindow from initView. Dismissing restores alpha 1.0. Showing makes the window
     * non-focusable and touchable outside, anchors it bottom-center over anchor, then dims the
     * activity to 0.7.
     */
    public void togglePopup() {
        if (popupWindow.isShowing()){
            windowParams.alpha = 1.0f;
            activity.getWindow().setAttributes(windowParams);
            popupWindow.dismiss();
        }else {
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
            windowParams.alpha = 0.7f;
            activity.getWindow().setAttributes(windowParams);
        }
    }

    /**
     * hidePopup runs before the id switch, so the later calls inside a case only post another
     * EventBus event; the window is already dismissed, so the dismiss step is skipped.
     */
    private class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hidePopup();
            switch (v.getId()) {
                case R.id.share_circle_Tx:
                        // The WeChat install check comes before any request is built; without
                        // WeChat only a toast is shown.
                        boolean circle_isInstantlled = wxApi.isWXAppInstalled();
                        hidePopup();
                        if (circle_isInstantlled) {
                            shareImageToTimeline();
                        } else {
                            ToastUtil.toastLongMessage("您的设备尚未安装微信");
                        }
                    break;
                case R.id.share_wechat_Tx:
                    boolean wechat_isInstantlled = wxApi.isWXAppInstalled();
                    hidePopup();
                    if (wechat_isInstantlled) {
                        shareImageToSession();
                    } else {
                        ToastUtil.toastLongMessage("您的设备尚未安装微信");
                    }
                    break;
                case R.id.share_baocundaobendi_Tx:
                    //直接保存到本地
                    String timeStamp4 = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    FileUtils.saveBitmap(image, timeStamp4,activity);
                    hidePopup();
                    break;
                case R.id.share_cancle_Tx:
                    hidePopup();
                    break;
                case R.id.share_ralveza_Tx:
                    String timeStamp3 = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String result = FileUtils.saveBitmapToFile(image, timeStamp3);
                    // CreateGongHaiActivity opens only when saveBitmapToFile returned a non-empty
                    // path, which is passed under "tupianlianjie".
                    if(!TextUtils.isEmpty(result)){
                        Intent intent = new Intent(activity, CreateGongHaiActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("tupianlianjie",result );
                        intent.putExtras(bundle);
                        hidePopup();
                        activity.startActivity(intent);
                    }
                    break;
                case R.id.share_ralveza_haoyou_layout:
                    // With friendEnabled "yes", the saved path goes under "string" and the IM
                    // username under "zhanghao", and no empty-path check is made here. Otherwise
                    // the product title and id go to BeiWangLuSelectShareActivity, but only when
                    // productId is non-empty.
                    if(friendEnabled.equals("yes")){
                        String timeStamp2 = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        String result2 = FileUtils.saveBitmapToFile(image, timeStamp2);
                        //将我的数据分享给朋友到IM界面
                        Intent intent = new Intent(activity, SelectShareImageActivity2.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("zhanghao", SpUtils.getInstance(activity).getImUsername());
                        bundle.putString("string", result2);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else{
                        if(!TextUtils.isEmpty(productId)){
                            //分享给备忘录
                            Bundle bundle = new Bundle();
                            bundle.putString("title", productTitle);
                            bundle.putString("productId", productId);
                            Intent intent = new Intent(activity, BeiWangLuSelectShareActivity.class);
                            intent.putExtras(bundle);
                            // Request code 408 is what the host activity's onActivityResult
                            // receives for this pick.
                            activity.startActivityForResult(intent,408);
                        }
                    }


                    break;
            }
        }
    }

    /**
     * The event is posted before the showing check, so subscribers are notified on every call,
     * including when nothing is shown.
     */
    public void hidePopup() {
        WorkeBean wb = new WorkeBean();
        wb.setType("guanbihuanhuakuang");
        EventBus.getDefault().post(wb);
        if (popupWindow != null && popupWindow.isShowing()) {
            windowParams.alpha = 1.0f;
            activity.getWindow().setAttributes(windowParams);
            popupWindow.dismiss();
        }
    }

    /**
     * Shows whatever bitmap setShareContent last stored; before that it sets a null bitmap.
     */
    public void showPreview(){
        this.previewImage.setImageBitmap(image);
    }

    /**
     * For a chat, the bitmap is sent together with imageUrl as the image path; the timeline
     * variant sends only the bitmap and a fixed description.
     */
    public void shareImageToSession() {
        scene = SendMessageToWX.Req.WXSceneSession;
        WXImageObject imgObj = new WXImageObject(image);
        imgObj.setImagePath(imageUrl);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("imgshareappdata");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    private void shareImageToTimeline() {
        scene = SendMessageToWX.Req.WXSceneTimeline;
        WXImageObject imgObj = new WXImageObject(image);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.description = "我的荣誉";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("imgshareappdata");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    /**
     * Appends the current millisecond count to type, so each request gets a distinct tag; a null
     * type gives the digits alone.
     */
    private String createTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Because setShareContent stores the caller's Bitmap reference, recycle here also invalidates
     * the caller's bitmap.
     */
    public void release(){
        if(popupWindow!=null){
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        if(activity!=null){
            activity = null;
        }
        if(image!=null){
            image.recycle();
            image = null;
        }
        if(wxApi!=null){
            wxApi = null;
        }
        if(windowParams!=null){
            windowParams = null;
        }
    }
}
