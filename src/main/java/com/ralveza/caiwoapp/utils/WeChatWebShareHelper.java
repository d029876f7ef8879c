/*
 * Builds a WeChat webpage message from a URL, title, description and thumbnail and sends it
 * through the WeChat SDK. prepareShare adds the share-site prefix to a URL that lacks "http" and
 * starts a background thread that fills the volatile thumbnail field, either with an 80x80 bitmap
 * fetched by Glide or with R.drawable.logo. The send methods read that field on the calling
 * thread, scale what they find to 100x100 and compress it with BitmapCompressor into thumbData.
 */
package com.ralveza.caiwoapp.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * Sends a webpage link to WeChat, either to a chat or to the timeline. prepareShare must have run
 * before either share method is called; the app logo is used while the thumbnail is still loading.
 */
public class WeChatWebShareHelper {
    private Activity activity;
    private IWXAPI wxApi;

    private View view;

    private int scene = SendMessageToWX.Req.WXSceneSession;
    private String shareUrl;
    private String shareTitle;
    private String shareDescription;
    /**
     * volatile so that the send methods see the bitmap written by the loader thread without any
     * other locking.
     */
    private volatile Bitmap thumbnail = null;

    private String status="no";

    public WeChatWebShareHelper(Activity activity,View view){
        this.activity = activity;
        wxApi = WXAPIFactory.createWXAPI(activity,"YOUR_WECHAT_APP_ID");
        this.view = view;

    }

    public void prepareShare(final String url, String title, String description, final String imageUrl){
            if(!url.contains("http")){
                shareUrl = "http://www.sharesite.example/" +url;
            }else{
                shareUrl = url;
            }


            shareTitle = title;
            shareDescription = description;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(imageUrl!=null && !imageUrl.equals(""))
                            thumbnail = Glide.with(MyApplication.getInstance()).asBitmap().load(imageUrl).into(80,80).get();
                        else
                            thumbnail = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.logo);
                    } catch (Exception e) {
                        thumbnail = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.logo);
                        e.printStackTrace();
                    }
                }
            }).start();
    }

    /**
     * Checks that WeChat is installed before sending; otherwise only a toast is shown.
     */
    public void shareToSession() {
        if (wxApi.isWXAppInstalled()) {
            sendToSession();
        } else {
            ToastUtil.toastLongMessage("您的设备尚未安装微信");
        }

    }

    public void shareToTimeline() {
        if (wxApi.isWXAppInstalled()) {
            sendToTimeline();
        } else {
            ToastUtil.toastLongMessage("您的设备尚未安装微信");
        }
    }



    private void sendToSession() {
        scene = SendMessageToWX.Req.WXSceneSession;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Concatenating with "" turns a null title or description into the text "null"; the
        // timeline version assigns them directly, so null stays null there.
        msg.title = "" + shareTitle;
        msg.description = "" + shareDescription;
        Bitmap bmp = thumbnail;
        if (bmp == null) bmp = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.logo);
        // Whatever bitmap is found, including the 80x80 Glide result, is scaled to 100x100 before
        // compression.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        msg.thumbData = BitmapCompressor.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    private void sendToTimeline() {
        scene = SendMessageToWX.Req.WXSceneTimeline;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareDescription;
        Bitmap bmp = thumbnail;
        if (bmp == null) bmp = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        msg.thumbData = BitmapCompressor.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);

    }

    /**
     * Appends the current millisecond count to type as the request tag; a null type gives the
     * digits alone.
     */
    private String createTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
