/*
 * A bottom popup share sheet that sends a web-page link to WeChat chat or timeline, saves a bitmap
 * locally, or opens in-app screens that carry the shared item. The constructor builds the view and
 * the WeChat API handle. The caller then sets the item with setShareDataBitmap or setShareDataUrl,
 * each of which starts a thread that loads an 80x80 thumbnail and sets shareType. The caller can
 * also set the visibility flags, coordinates, product id and caixunUrl. toggle shows the sheet and
 * dims the activity window. ShareClickListener routes each tap by view id and by the source
 * string. Some paths call reportShare to post a share count. release drops the references, after
 * which the instance cannot be shown again.
 */
package com.ralveza.caiwoapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.SelectShareFangYuanActivity;
import com.ralveza.caiwoapp.housechange.share.ShareBieShuActivity;
import com.ralveza.caiwoapp.housezulin.activity.ShareShangPuActivity;
import com.ralveza.caiwoapp.information.SelectShareZiXunActivity;
import com.ralveza.caiwoapp.information.api.ShareIndexRequest;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;
import com.ralveza.caiwoapp.xuqiu.activity.SelectShareActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements ResponseListener so reportShare can pass this instance as the callback of its count
 * request.
 */
public class ShareDialog implements ResponseListener {
    private RelativeLayout dialogLayout;
    /**
     * Created once by initView during construction and set to null only by release.
     */
    public PopupWindow popupWindow;
    private View contentView;
    private View anchorView;
    private Activity activity;
    private String shareUrl;
    private TextView circleTx;
    private TextView ralvezaTx;
    private RelativeLayout ralvezaTxLayout;
    private RelativeLayout ralvezaHaoyouLayout;
    private TextView baocunTx;
    private RelativeLayout baocunTxLayout;
    private String shareTitle;
    private String shareContent;
    private Bitmap thumbBitmap;
    /**
     * Created on the first reportShare and reused for later reports.
     */
    private ShareIndexRequest shareCountTask;
    /**
     * Set only by setShareDataBitmap. It is the image written out by the save action and by the
     * fallback ralveza action.
     */
    private Bitmap bitmap = null;
    /**
     * Overwritten by shareToSession and shareToTimeline just before each send, so it only records
     * the last scene used.
     */
    private int scene = SendMessageToWX.Req.WXSceneSession;
    /**
     * The three flags hold "yes" or "no" and are read by initView. The setters also apply them
     * straight to the views, because initView has already run in the constructor.
     */
    private String circleVisibility = "yes";
    private String ralvezaVisibility = "no";
    private String baocunVisibility = "no";
    /**
     * Chooses the thumbnail, whether a share is reported and where the ralveza actions lead. With
     * the default "" no source branch matches.
     */
    private String source = "";
    /**
     * Sent as the mark by reportShare. Only the setShareData threads change it, to "product" or
     * "news".
     */
    private String shareType = "";
    private String imageUrl = "";
    private String productId;
    private String caixunUrl = "";
    private String lat;
    private String lot;
    /**
     * This is the activity window's own attributes object. toggle and dismiss change its alpha and
     * write it back to dim the screen and then restore it.
     */
    private WindowManager.LayoutParams windowParams;

    private IWXAPI wxApi;

    /**
     * Builds the popup immediately, so the setters that follow can act on live views.
     */
    public ShareDialog(Activity activity, View anchorView) {
        super();
        this.activity = activity;
        this.wxApi = WXAPIFactory.createWXAPI(activity,"YOUR_WECHAT_APP_ID");//需要替换为自己的appid
        this.anchorView = anchorView;
        this.windowParams = activity.getWindow().getAttributes();
        initView();
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Here "yes" hides the timeline button and any other value shows it. A null argument throws on
     * equals.
     */
    public void setCircleVisibility(String visibility) {
        circleVisibility = visibility;
        if (circleTx != null) {
            if (visibility.equals("yes")) {
                circleTx.setVisibility(View.GONE);
            } else {
                circleTx.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike the timeline flag, "yes" here shows both the ralveza text and its layout.
     */
    public void setRalvezaVisibility(String visibility) {
        this.ralvezaVisibility = visibility;
        if (ralvezaTx != null) {
            if (visibility.equals("yes")) {
                ralvezaTxLayout.setVisibility(View.VISIBLE);
                ralvezaTx.setVisibility(View.VISIBLE);
            } else {
                ralvezaTxLayout.setVisibility(View.GONE);
                ralvezaTx.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The null check covers only baocunTx. Both views come from the same initView call, so the
     * layout is set whenever the text is.
     */
    public void setBaocunVisibility(String visibility) {
        this.baocunVisibility = visibility;
        if (baocunTx != null) {
            if (visibility.equals("yes")) {
                baocunTxLayout.setVisibility(View.VISIBLE);
                baocunTx.setVisibility(View.VISIBLE);
            } else {
                baocunTxLayout.setVisibility(View.GONE);
                baocunTx.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A url that contains "http" anywhere is kept as is. Any other url is appended to the fixed
     * base address, so "news/1" becomes that base plus "news/1".
     */
    public void setShareDataBitmap(final String url, String title, String content, final String source, Bitmap bitmap) {
        if (!(url.contains("http"))) {
            this.shareUrl = "http://www.newsportal.example/" + url;
        } else {
            this.shareUrl = url;
        }

        this.source = source;
        this.shareTitle = title;
        this.shareContent = content;
        // The save and fallback ralveza actions write out this bitmap, and release() recycles it, so
        // the caller must not draw it after release.
        this.bitmap = bitmap;
        // Glide's get() blocks until the image is ready, so the thumbnail is loaded on its own
        // thread. The fields are filled only when the thread finishes. A share tapped earlier
        // sends whatever thumbBitmap and shareType held at that moment.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A source that matches none of these branches leaves shareType and
                    // thumbBitmap as they were.
                    if (source.equals("金融产品")) {
                        ShareDialog.this.shareType = "product";
                        ShareDialog.this.thumbBitmap = com.bumptech.glide.Glide.with(MyApplication.getInstance()).asBitmap().load(R.drawable.gongzuotai_chanpin).apply(new com.bumptech.glide.request.RequestOptions().error(R.drawable.gongzuotai_chanpin)).into(80, 80).get();
                    } else if (source.equals("法拍房")) {
                        ShareDialog.this.shareType = "product";
                        ShareDialog.this.thumbBitmap = com.bumptech.glide.Glide.with(MyApplication.getInstance()).asBitmap().load(R.drawable.fapaifangtest).apply(new com.bumptech.glide.request.RequestOptions().error(R.drawable.fapaifangtest)).into(80, 80).get();
                    } else if (source.equals("房租租赁")) {
                        ShareDialog.this.shareType = "product";
                        ShareDialog.this.thumbBitmap = com.bumptech.glide.Glide.with(MyApplication.getInstance()).asBitmap().load(R.drawable.gongzuotai_chanpin).apply(new com.bumptech.glide.request.RequestOptions().error(R.drawable.gongzuotai_chanpin)).into(80, 80).get();
                    } else if (source.equals("别墅详情")) {
                        ShareDialog.this.shareType = "product";
                        ShareDialog.this.thumbBitmap = com.bumptech.glide.Glide.with(MyApplication.getInstance()).asBitmap().load(R.drawable.gongzuotai_chanpin).apply(new com.bumptech.glide.request.RequestOptions().error(R.drawable.gongzuotai_chanpin)).into(80, 80).get();

                    } else if (source.equals("住宅详情")) {
                        ShareDialog.this.shareType = "product";
                        ShareDialog.this.thumbBitmap = com.bumptech.glide.Glide.with(MyApplication.getInstance()).asBitmap().load(R.drawable.gongzuotai_chanpin).apply(new com.bumptech.glide.request.RequestOptions().error(R.drawable.gongzuotai_chanpin)).into(80, 80).get();

                    } else if (source.equals("才讯")) {
                        ShareDialog.this.shareType = "news";
                        ShareDialog.this.thumbBitmap = com.bumptech.glide.Glide.with(MyApplication.getInstance()).asBitmap().load(R.drawable.logo).apply(new com.bumptech.glide.request.RequestOptions().error(R.drawable.logo)).into(80, 80).get();
                    }
                } catch (Exception e) {
                    ShareDialog.this.thumbBitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.logo);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Stores imageUrl for the 才讯 bundles. Only the 金融产品 and 才讯 sources set a thumbnail here. On
     * failure the exception is only printed, and thumbBitmap keeps its earlier value.
     */
    public void setShareDataUrl(String url, String title, String content, final String source, final String imageUrl) {
        if (!(url.contains("http"))) {
            this.shareUrl = "http://www.newsportal.example/" + url;
        } else {
            this.shareUrl = url;
        }
        this.imageUrl = imageUrl;
        this.source = source;
        this.shareTitle = title;
        this.shareContent = content;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (source.equals("金融产品")) {
                        ShareDialog.this.shareType = "product";
                        ShareDialog.this.thumbBitmap = com.bumptech.glide.Glide.with(MyApplication.getInstance()).asBitmap().load(R.drawable.gongzuotai_chanpin).into(80, 80).get();
                    } else if (source.equals("才讯")) {
                        ShareDialog.this.shareType = "news";


                        // A relative image path is appended to the same base address used for
                        // shareUrl. An empty one uses the logo.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            if (imageUrl.contains("http")) {
                                ShareDialog.this.thumbBitmap = com.bumptech.glide.Glide.with(MyApplication.getInstance()).asBitmap().load(imageUrl).into(80, 80).get();
                            } else {
                                ShareDialog.this.thumbBitmap = com.bumptech.glide.Glide.with(MyApplication.getInstance()).asBitmap().load("http://www.newsportal.example/" + imageUrl).into(80, 80).get();
                            }
                        } else {
                            ShareDialog.this.thumbBitmap = com.bumptech.glide.Glide.with(MyApplication.getInstance()).asBitmap().load(R.drawable.logo).into(80, 80).get();
                        }
                        baocunTx.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The contentView null check means the layout is inflated and the listeners are attached only
     * once, however often this is called.
     */
    public void initView() {
        if (contentView == null) {
            //关联布局
            contentView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pw_share, null);
            dialogLayout = contentView.findViewById(R.id.layout1_showtip_dialog1_layout);
            RelativeLayout shareRel = contentView.findViewById(R.id.shareRel);
            ralvezaHaoyouLayout = contentView.findViewById(R.id.share_ralveza_haoyou_layout);
            ralvezaTx = contentView.findViewById(R.id.share_ralveza_Tx);
            ralvezaTxLayout = contentView.findViewById(R.id.share_ralveza_Tx_layout);
            ralvezaTx.setOnClickListener(new ShareClickListener());
            ralvezaHaoyouLayout.setOnClickListener(new ShareClickListener());
            circleTx = contentView.findViewById(R.id.share_circle_Tx);
            // This initial hiding is overridden a few lines below by the circleVisibility flag.
            circleTx.setVisibility(View.GONE);
            TextView wechatTx = contentView.findViewById(R.id.share_wechat_Tx);
            baocunTx = contentView.findViewById(R.id.share_baocundaobendi_Tx);
            baocunTxLayout = contentView.findViewById(R.id.share_baocundaobendi_Tx_layout);

            if (circleVisibility.equals("yes")) {
                circleTx.setVisibility(View.GONE);
            } else {
                circleTx.setVisibility(View.VISIBLE);
            }
            if (ralvezaVisibility.equals("yes")) {
                ralvezaTxLayout.setVisibility(View.VISIBLE);
                ralvezaTx.setVisibility(View.VISIBLE);
            } else {
                ralvezaTxLayout.setVisibility(View.GONE);
                ralvezaTx.setVisibility(View.GONE);
            }

            if (baocunVisibility.equals("yes")) {
                baocunTxLayout.setVisibility(View.VISIBLE);
                baocunTx.setVisibility(View.VISIBLE);
            } else {
                baocunTxLayout.setVisibility(View.GONE);
                baocunTx.setVisibility(View.GONE);
            }

            TextView cancleTx = contentView.findViewById(R.id.share_cancle_Tx);
            circleTx.setOnClickListener(new ShareClickListener());
            wechatTx.setOnClickListener(new ShareClickListener());
            cancleTx.setOnClickListener(new ShareClickListener());
            baocunTx.setOnClickListener(new ShareClickListener());
            // Tapping the full-screen backdrop, outside the buttons, closes the sheet.
            shareRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // MATCH_PARENT in both directions lets the backdrop cover the screen and catch those
            // taps.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


    /**
     * Shows the sheet at the bottom of anchorView's window and dims the activity to alpha 0.7, or
     * closes it and restores alpha 1.0. It must not be called after release, because popupWindow
     * is then null.
     */
    public void toggle() {
        if (popupWindow.isShowing()) {
            windowParams.alpha = 1.0f;
            activity.getWindow().setAttributes(windowParams);
            popupWindow.dismiss();
        } else {
            // Non-focusable with outside touches allowed, so the sheet does not take input focus
            // from the activity.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            windowParams.alpha = 0.7f;
            activity.getWindow().setAttributes(windowParams);
        }
    }

    /**
     * Does nothing when the popup is gone or hidden. The click handler relies on this, because it
     * calls dismiss several times on one tap.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            //取消背景颜色变暗
            windowParams.alpha = 1.0f;
            activity.getWindow().setAttributes(windowParams);
            popupWindow.dismiss();
        }
    }


    /**
     * One class serves every button. It tells them apart by the clicked view's id.
     */
    private class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View clickedView) {
            // The sheet closes before any action runs, so the later dismiss calls in each branch
            // are no-ops.
            dismiss();
            int id = clickedView.getId();
            if (id == R.id.share_circle_Tx) {

                // Timeline shares are reported for 才讯, 金融产品, 买卖详情, 房租租赁 and 法拍房. Chat shares
                // report a different set, which is handled inside shareToSession.
                boolean supportWx = wxApi.isWXAppInstalled();
                dismiss();
                if (supportWx) {
                    shareToTimeline();
                    if (ShareDialog.this.source.equals("才讯")) {
                        reportShare();
                    } else {
                        if (ShareDialog.this.source.equals("金融产品")) {
                            reportShare();
                        } else {
                            if (ShareDialog.this.source.equals("买卖详情")) {
                                reportShare();
                            } else {
                                if (ShareDialog.this.source.equals("房租租赁")) {
                                    reportShare();
                                } else {
                                    if (ShareDialog.this.source.equals("法拍房")) {
                                        reportShare();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    ToastUtil.toastLongMessage("您的设备尚未安装微信");
                }

            } else if (id == R.id.share_wechat_Tx) {
                boolean supportWx = wxApi.isWXAppInstalled();
                dismiss();
                if (supportWx) {
                    shareToSession();
                } else {
                    ToastUtil.toastLongMessage("您的设备尚未安装微信");
                }

            } else if (id == R.id.share_baocundaobendi_Tx) {
                // The file name is the current time to the second, so two saves in the same second
                // get the same name.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                FileUtils.saveBitmap(bitmap, timeStamp, activity);
                dismiss();
            } else if (id == R.id.share_cancle_Tx) {
                dismiss();
            } else if (id == R.id.share_ralveza_Tx) {
                Log.e("aaaxxxddd", "laiyuan===" + ShareDialog.this.source);
                if (ShareDialog.this.source.equals("才讯")) {
                    Bundle bundle;
                    Intent intent;
                    intent = new Intent(ShareDialog.this.activity, CreateGongHaiActivity.class);
                    bundle = new Bundle();
                    bundle.putString("caixunlianjie", "caixun");
                    bundle.putString("title", ShareDialog.this.shareTitle);
                    bundle.putString("caixunContent", ShareDialog.this.shareContent);
                    bundle.putString("caixunUrl", caixunUrl);
                    bundle.putString("shareUrl", shareUrl);
                    bundle.putString("imageview", imageUrl);
                    bundle.putString("caixunid", productId);
                    intent.putExtras(bundle);
                    dismiss();
                    activity.startActivity(intent);
                } else {
                    if (ShareDialog.this.source.equals("金融产品")) {
                        Bundle bundle;
                        Intent intent;
                        intent = new Intent(ShareDialog.this.activity, CreateGongHaiActivity.class);
                        bundle = new Bundle();
                        bundle.putString("jinronglianjie", "jinrong");
                        bundle.putString("title", ShareDialog.this.shareTitle);
                        bundle.putString("productId", ShareDialog.this.productId);
                        bundle.putString("content", ShareDialog.this.shareContent);
                        intent.putExtras(bundle);
                        dismiss();
                        activity.startActivity(intent);
                    } else {
                        if (ShareDialog.this.source.equals("别墅详情") || ShareDialog.this.source.equals("住宅详情") || ShareDialog.this.source.equals("买卖详情")) {
                            Bundle bundle;
                            Intent intent;
                            intent = new Intent(ShareDialog.this.activity, CreateGongHaiActivity.class);
                            bundle = new Bundle();
                            bundle.putString("maimailianjie", "change");
                            bundle.putString("title", ShareDialog.this.shareTitle);
                            bundle.putString("productId", ShareDialog.this.productId);
                            bundle.putString("content", ShareDialog.this.shareContent);
                            bundle.putString("lat", lat);
                            bundle.putString("lot", lot);
                            intent.putExtras(bundle);
                            dismiss();
                            activity.startActivity(intent);
                        } else {
                            if (ShareDialog.this.source.equals("房租租赁")) {
                                Bundle bundle;
                                Intent intent;
                                intent = new Intent(ShareDialog.this.activity, CreateGongHaiActivity.class);
                                bundle = new Bundle();
                                bundle.putString("zulinlianjie", "zulin");
                                bundle.putString("title", ShareDialog.this.shareTitle);
                                bundle.putString("productId", ShareDialog.this.productId);
                                bundle.putString("content", ShareDialog.this.shareContent);
                                bundle.putString("lat", lat);
                                bundle.putString("lot", lot);
                                intent.putExtras(bundle);
                                // Request code 408 is used by every result-returning launch here,
                                // so the host activity's onActivityResult sees the same code for
                                // all of them.
                                activity.startActivityForResult(intent, 408);
                            } else {
                                if (ShareDialog.this.source.equals("法拍房")) {
                                    Bundle bundle;
                                    Intent intent;
                                    intent = new Intent(ShareDialog.this.activity, CreateGongHaiActivity.class);
                                    bundle = new Bundle();
                                    bundle.putString("fapailianjie", "fapailianjie");
                                    bundle.putString("title", ShareDialog.this.shareTitle);
                                    bundle.putString("productId", ShareDialog.this.productId);
                                    bundle.putString("lat", lat);
                                    bundle.putString("lot", lot);
                                    bundle.putString("content", ShareDialog.this.shareContent);
                                    intent.putExtras(bundle);
                                    activity.startActivityForResult(intent, 408);
                                } else {
                                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                                    String path = FileUtils.saveBitmapToFile(bitmap, timeStamp);
                                    if (!TextUtils.isEmpty(path)) {
                                        Intent intent = new Intent(ShareDialog.this.activity, CreateGongHaiActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("tupianlianjie", path);
                                        intent.putExtras(bundle);
                                        dismiss();
                                        activity.startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (id == R.id.share_ralveza_haoyou_layout) {
                if (ShareDialog.this.source.equals("才讯")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("lianjie", caixunUrl);
                    bundle.putString("tupian", imageUrl);
                    bundle.putString("title", ShareDialog.this.shareTitle);
                    bundle.putString("content", ShareDialog.this.shareContent);
                    Intent intent = new Intent(ShareDialog.this.activity, SelectShareZiXunActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 408);
                } else {
                    if (ShareDialog.this.source.equals("金融产品")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", ShareDialog.this.shareTitle);
                        bundle.putString("productId", ShareDialog.this.productId);
                        bundle.putString("content", ShareDialog.this.shareContent);
                        Intent intent = new Intent(ShareDialog.this.activity, SelectShareActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 408);
                    } else {
                        if (ShareDialog.this.source.equals("法拍房")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", ShareDialog.this.shareTitle);
                            bundle.putString("productId", ShareDialog.this.productId);
                            bundle.putString("lat", lat);
                            bundle.putString("lot", lot);
                            bundle.putString("content", ShareDialog.this.shareContent);
                            Intent intent = new Intent(ShareDialog.this.activity, SelectShareFangYuanActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivityForResult(intent, 408);
                        } else {
                            if (ShareDialog.this.source.equals("买卖详情")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", ShareDialog.this.shareTitle);
                                bundle.putString("productId", ShareDialog.this.productId);
                                bundle.putString("content", ShareDialog.this.shareContent);
                                bundle.putString("lat", lat);
                                bundle.putString("lot", lot);
                                Intent intent = new Intent(ShareDialog.this.activity, ShareBieShuActivity.class);
                                intent.putExtras(bundle);
                                activity.startActivityForResult(intent, 408);
                            } else if (ShareDialog.this.source.equals("房租租赁")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", ShareDialog.this.shareTitle);
                                bundle.putString("productId", ShareDialog.this.productId);
                                bundle.putString("content", ShareDialog.this.shareContent);
                                bundle.putString("lat", lat);
                                bundle.putString("lot", lot);
                                Intent intent = new Intent(ShareDialog.this.activity, ShareShangPuActivity.class);
                                intent.putExtras(bundle);
                                activity.startActivityForResult(intent, 408);
                            }
                        }
                    }
                }
            }
        }
    }

    public void setCaixunUrl(String url) {
        caixunUrl = url;
    }

    /**
     * The request object is created once and reused. shareType stays "" until a setShareData
     * thread has matched the source; results arrive in onResult, which ignores them.
     */
    public void reportShare() {
        // 上报 shareType
        if (shareCountTask == null) {
            shareCountTask = new ShareIndexRequest(this, "shareCountHttp");
        }
        // The mark is set on every call because shareType can change between shares once a later
        // setShareData thread finishes.
        shareCountTask.setMark(shareType);
        shareCountTask.execute();
    }

    /**
     * Public and also called from the chat button. It always reports afterwards for 才讯, 金融产品,
     * 住宅详情, 别墅详情, 房租租赁 and 法拍房.
     */
    public void shareToSession() {
        scene = SendMessageToWX.Req.WXSceneSession;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Concatenating with "" turns a null title into the text "null". The description gets two
        // trailing spaces. The timeline share passes both values unchanged.
        msg.title = "" + shareTitle;
        msg.description = shareContent + "  ";
        // Uses thumbBitmap as set by the last finished setShareData thread.
        msg.thumbData = BitmapCompressor.bmpToByteArray(thumbBitmap, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);

        if (ShareDialog.this.source.equals("才讯")) {
            reportShare();
        } else {
            if (ShareDialog.this.source.equals("金融产品")) {
                reportShare();
            } else {
                if (ShareDialog.this.source.equals("住宅详情")) {
                    reportShare();
                } else {
                    if (ShareDialog.this.source.equals("别墅详情")) {
                        reportShare();
                    } else {
                        if (ShareDialog.this.source.equals("房租租赁")) {
                            reportShare();
                        } else {
                            if (ShareDialog.this.source.equals("法拍房")) {
                                reportShare();
                            }
                        }
                    }
                }
            }
        }
    }

    private void shareToTimeline() {
        scene = SendMessageToWX.Req.WXSceneTimeline;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        msg.thumbData = BitmapCompressor.bmpToByteArray(thumbBitmap, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Adds the current millisecond count to the type, so "webpage" at 12345 ms gives
        // "webpage12345". Each request gets a distinct transaction id as long as two sends do not
        // fall in the same millisecond.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onResult(String result, String tag) {
    }

    /**
     * Recycles the bitmap the caller passed in and nulls popupWindow. toggle and the save actions
     * must not be used afterwards, while dismiss stays a no-op.
     */
    public void release() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        if (activity != null) {
            activity = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (wxApi != null) {
            wxApi = null;
        }
        if (windowParams != null) {
            windowParams = null;
        }
    }
}
