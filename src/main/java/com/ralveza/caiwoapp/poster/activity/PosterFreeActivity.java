/*
 * Displays a chosen poster with the member's name, phone, avatar and QR code overlaid, and lets
 * the user save it or share it to a WeChat chat, WeChat Moments or the CreateGongHaiActivity
 * screen. Each action captures the whole poster layout as a bitmap in saveBtm, then branches on
 * the shareTarget label set by the click handler. Except when WeChat is missing, each path also
 * sends a sign request and posts a "minepage" event. Every capture ends by reporting the poster id
 * to the share endpoint. A header toggle hides the avatar and QR code, which keeps them out of the
 * capture.
 */
package com.ralveza.caiwoapp.poster.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.MemberSignTask;
import com.ralveza.caiwoapp.poster.request.PosterShareRequest;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class PosterFreeActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImage, posterImage, myCodeImage, myCodeImage2, rightToggleImage;
    private RelativeLayout wechatShareLayout, circleShareLayout, ralvezaShareLayout, saveLayout, contactLayout, parentLayout;
    private TextView nameText, mobileText;
    private IWXAPI wxApi;
    private MemberSignTask signHttp;
    private PosterShareRequest shareHttp;
    /**
     * Both strings default to empty and are replaced only by non-null intent extras of the same
     * meaning.
     */
    private String imagePath = "";
    private String postersId = "";
    /**
     * Holds "yes" while the avatar and QR code are visible and "no" while hidden. It starts as
     * "yes" to match their initial visibility.
     */
    private String showState = "yes";
    /**
     * Set by shareToWechat and shareToCircle just before each send, choosing chat or Moments.
     */
    private int scene = SendMessageToWX.Req.WXSceneSession;
    /**
     * Holds one of the four labels that saveBtm compares against. The click cases must use exactly
     * these strings.
     */
    private String shareTarget = "";
    /**
     * Holds the latest capture. Each click recycles it before saveBtm allocates a new one.
     */
    private Bitmap posterBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_free);
        // initWxApi must run first because it reads imagePath from the extras, and initViews then
        // loads that path.
        initWxApi();
        initViews();
    }

    public void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("imagePath") != null) {
                imagePath = getIntent().getExtras().getString("imagePath");
            }
            if (getIntent().getExtras().getString("posters_id") != null) {
                postersId = getIntent().getExtras().getString("posters_id");
            }
        }
    }


    public void initViews() {
        backImage = findViewById(R.id.view_header_back_Imgposter);
        backImage.setOnClickListener(this);

        rightToggleImage = findViewById(R.id.view_header_right_two_Img2);
        rightToggleImage.setVisibility(View.VISIBLE);
        rightToggleImage.setOnClickListener(this);

        posterImage = findViewById(R.id.activity_poster_free_image);
        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) posterImage.getLayoutParams();
        bannerParams.width = MyApplication.getScreenWidth();
        // The poster area keeps a 3:4 ratio. For example, a width of 1080 gives a height of 1080 *
        // 4 / 3 = 1440.
        bannerParams.height = MyApplication.getScreenWidth() * 4 / 3;
        posterImage.setLayoutParams(bannerParams);

        contactLayout = findViewById(R.id.activity_poster_free_lianxirelayout);
        nameText = findViewById(R.id.activity_poster_free_name);
        nameText.setText("姓名:" + SpUtils.getInstance(this).getMemberName());
        mobileText = findViewById(R.id.activity_poster_free_mobile);
        mobileText.setText("电话:" + SpUtils.getInstance(this).getMemberPhone());
        myCodeImage = findViewById(R.id.activity_poster_free_mycodeimage);
        // The avatar comes from stored member data, and the QR code is read from the static
        // MainNewActivity.pendingExtra at the moment these views are set up.
        myCodeImage2 = findViewById(R.id.activity_poster_free_mycodeimage2);

        //头像
        Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(this).getHead()).apply(MyApplication.avatarRequestOptions).into(myCodeImage2);
        //二维码
        Glide.with(MyApplication.getInstance()).load(MainNewActivity.pendingExtra).apply(MyApplication.plainRequestOptions).into(myCodeImage);
        //内容
        Glide.with(MyApplication.getInstance()).load(imagePath).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4)).into(posterImage);
        parentLayout = findViewById(R.id.activity_poster_free_parentlayout);
        ralvezaShareLayout = findViewById(R.id.share_ralveza_Tx_layout);
        wechatShareLayout = findViewById(R.id.share_wechat_Tx);
        circleShareLayout = findViewById(R.id.share_circle_Tx);
        saveLayout = findViewById(R.id.share_baocundaobendi_Tx_layout);
        ralvezaShareLayout.setOnClickListener(this);
        wechatShareLayout.setOnClickListener(this);
        circleShareLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        rightToggleImage.setImageResource(R.drawable.setting_select);
        contactLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.view_header_back_Imgposter:
                this.finish();
                break;
            case R.id.share_ralveza_Tx_layout:
                // The previous capture is recycled first to free its pixels. Both branches then
                // set the same label and call saveBtm, differing only in that recycling.
                if (posterBitmap != null) {
                    posterBitmap.recycle();
                    posterBitmap = null;
                    shareTarget = "公海";
                    saveBtm(parentLayout);
                } else {
                    shareTarget = "公海";
                    saveBtm(parentLayout);
                }
                break;
            case R.id.share_wechat_Tx:
                // Same pattern for a WeChat chat share. saveBtm matches the label exactly.
                if (posterBitmap != null) {
                    posterBitmap.recycle();
                    posterBitmap = null;
                    shareTarget = "微信";
                    saveBtm(parentLayout);
                } else {
                    shareTarget = "微信";
                    saveBtm(parentLayout);
                }
                break;
            case R.id.share_circle_Tx:
                if (posterBitmap != null) {
                    posterBitmap.recycle();
                    posterBitmap = null;
                    shareTarget = "朋友圈";
                    saveBtm(parentLayout);
                } else {
                    shareTarget = "朋友圈";
                    saveBtm(parentLayout);
                }
                break;
            case R.id.share_baocundaobendi_Tx_layout:
                if (posterBitmap != null) {
                    posterBitmap.recycle();
                    posterBitmap = null;

                    shareTarget = "baocun";
                    saveBtm(parentLayout);
                } else {

                    shareTarget = "baocun";
                    saveBtm(parentLayout);
                }
                break;
            case R.id.view_header_right_two_Img2:
                // The overlays are hidden with INVISIBLE, so they keep their space and the layout
                // does not shift. A hidden view is not drawn into the captured bitmap.
                if (showState.equals("no")) {
                    showState = "yes";
                    rightToggleImage.setImageResource(R.drawable.setting_select);
                    myCodeImage.setVisibility(View.VISIBLE);
                    myCodeImage2.setVisibility(View.VISIBLE);
                } else {
                    showState = "no";
                    rightToggleImage.setImageResource(R.drawable.setting_unselect);
                    myCodeImage.setVisibility(View.INVISIBLE);
                    myCodeImage2.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * The bitmap matches the view's current size, so the view must already be laid out, since a
     * zero width or height makes createBitmap throw. At 4 bytes per pixel, a 1080 x 2000 layout
     * takes about 8.6 MB.
     */
    public void saveBtm(View v) {

        // 将整个海报布局绘制成位图
        posterBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(posterBitmap);
        v.draw(canvas);
        // Only the two WeChat branches check that WeChat is installed. If it is missing, just a
        // toast is shown and no sign request is sent.
        if (shareTarget.equals("baocun")) {
            signAndRefresh();
            // The file name is the time to the second, so two saves within the same second produce
            // the same name.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String savePath = formatter.format(new Date());
            FileUtils.saveBitmap(posterBitmap, savePath, PosterFreeActivity.this);
        } else if (shareTarget.equals("微信")) {
            if (wxApi.isWXAppInstalled()) {
                signAndRefresh();
                shareToWechat();
            } else {
                ToastUtil.toastLongMessage("您的设备尚未安装微信");
            }
        } else if (shareTarget.equals("朋友圈")) {
            if (wxApi.isWXAppInstalled()) {
                signAndRefresh();
                shareToCircle();
            } else {
                ToastUtil.toastLongMessage("您的设备尚未安装微信");
            }
        } else if (shareTarget.equals("公海")) {
            signAndRefresh();
            shareToRalveza();
        }
        // This runs after every branch, including when WeChat is missing.
        postShareRecord();
    }

    /**
     * One sign task is reused. The "minepage" event is posted right after execute, without waiting
     * for the sign response, since onResult ignores responses.
     */
    public void signAndRefresh() {
        if (signHttp == null) {
            signHttp = new MemberSignTask(this, "sign");
        }
        signHttp.execute();
        MainEventBusBean eventBusBean = new MainEventBusBean();
        eventBusBean.setType("minepage");
        EventBus.getDefault().post(eventBusBean);
    }

    public void shareToWechat() {
        scene = SendMessageToWX.Req.WXSceneSession;
        WXImageObject imgObj = new WXImageObject(posterBitmap);
        imgObj.setImagePath("");
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string tags the request with the current millisecond.
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    private void shareToCircle() {
        scene = SendMessageToWX.Req.WXSceneTimeline;
        WXImageObject imgObj = new WXImageObject(posterBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.description = "我的荣誉";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    //构建一个用于请求的唯一标识
    private String buildTransaction(final String type) {
        // For example, type "imgshareappdata" at 12345 ms gives "imgshareappdata12345". A null
        // type gives only the digits.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void shareToRalveza() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String savePath = formatter.format(new Date());
        // Navigation happens only when saving returns a non-empty path. The path is passed on
        // under the key "tupianlianjie".
        String bitmapPath = FileUtils.saveBitmapToFile(posterBitmap, savePath);
        if (!TextUtils.isEmpty(bitmapPath)) {
            Intent intent = new Intent(PosterFreeActivity.this, CreateGongHaiActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("tupianlianjie", bitmapPath);
            intent.putExtras(bundle);
            PosterFreeActivity.this.startActivity(intent);
        }
    }

    public void postShareRecord() {
        if (shareHttp == null) {
            shareHttp = new PosterShareRequest(PosterFreeActivity.this, "posterShareHttp");
        }
        // postersId is the value from the extras, or empty if none was given.
        shareHttp.setPostersId(postersId);
        shareHttp.execute();
    }

    /**
     * Responses to the sign and share requests are not inspected.
     */
    @Override
    public void onResult(String result, String tag) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the share request here stops it from calling back after the activity is gone.
        if (shareHttp != null) {
            shareHttp.cancel();
            shareHttp = null;
        }
    }


}
