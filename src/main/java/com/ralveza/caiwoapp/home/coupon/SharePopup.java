/*
 * Shows a full-screen honor dialog over a MyHonorActivity with a title, a text, a remote image and
 * a spinning view, and turns part of the dialog into a shareable image. The constructor registers
 * with EventBus and initView inflates and wires the views; show must come after initView because
 * the window is created there. Tapping share reveals contentLayout, paints captureLayout white,
 * snapshots it into a Bitmap and passes the Bitmap to a ShareImagePopup. A WorkeBean event of type
 * "guanbihuanhuakuang" undoes those changes and closes the dialog; unregister ends the EventBus
 * registration.
 */
package com.ralveza.caiwoapp.home.coupon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.activity.MyHonorActivity;
import com.ralveza.caiwoapp.utils.ShareImagePopup;
import com.tencent.liteav.demo.trtcvoiceroom.WorkeBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SharePopup implements View.OnClickListener {
    private PopupWindow popupWindow;
    private View dialogView;
    private ImageView shareImage;
    private TextView contentText;
    private TextView titleText;
    private ImageView closeButton;
    /**
     * Public so other code can reach it. It is hidden while contentLayout is revealed and shown
     * again by the event handler.
     */
    public TextView shareButton;

    /**
     * The layout that is snapshotted for sharing; tapping it also closes the dialog.
     */
    private RelativeLayout captureLayout;

    private RelativeLayout tipLayoutAlt;
    private RelativeLayout tipLayout;
    private RelativeLayout contentLayout;
    private MyHonorActivity activity;
    private View anchorView;
    /**
     * Created on the first share tap and reused afterwards.
     */
    private ShareImagePopup shareHelper;
    /**
     * Spins while the dialog is shown; show and dismiss clear its animation when they close the
     * dialog.
     */
    private View animationView;

    public SharePopup(MyHonorActivity activity, View view) {
        anchorView = view;
        this.activity = activity;
        // The registration lasts until unregister is called; release does not end it.
        EventBus.getDefault().register(this); // 注册到 EventBus
    }

    public void initView() {
        // Inflates once; later calls leave the existing views and window as they are.
        if (dialogView == null) {
            dialogView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.layout_showtipdialog2, null);
            closeButton = (ImageView) dialogView.findViewById(R.id.layout_showtipdialog1_image_guanbi);
            closeButton.setOnClickListener(this);
            contentLayout = (RelativeLayout) dialogView.findViewById(R.id.gongzhonghao_imageview_relayout);
            captureLayout = (RelativeLayout) dialogView.findViewById(R.id.layout1_showtip_dialog1_layout2);
            tipLayoutAlt = (RelativeLayout) dialogView.findViewById(R.id.layout1_showtip_dialog1_layout22);
            tipLayout = (RelativeLayout) dialogView.findViewById(R.id.layout_showtipdialog_relayout);
            shareImage = (ImageView) dialogView.findViewById(R.id.layout_showtipdialog2_imageshow);
            animationView = dialogView.findViewById(R.id.layout_showtipdialog2_imageshow2);
            shareButton = (TextView) dialogView.findViewById(R.id.layout_showtipdialog1_zhidaole);
            contentText = (TextView) dialogView.findViewById(R.id.layout_showtipdialog1_content);
            titleText = (TextView) dialogView.findViewById(R.id.layout_showtipdialog1_title);
            shareButton.setOnClickListener(this);
            captureLayout.setOnClickListener(this);
            popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void show(String imageUrl, String title, String content) {
        // A second call while shown stops the spin and closes the dialog instead of updating it.
        if (popupWindow.isShowing()) {
            animationView.clearAnimation(); // 清除动画
            popupWindow.dismiss();
        } else {
            // 加载并启动旋转动画
            Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.zahunquanquan);
            // The linear interpolator keeps the rotation speed constant, with no easing.
            rotateAnimation.setInterpolator(new LinearInterpolator());
            animationView.startAnimation(rotateAnimation);

            titleText.setText(title);
            contentText.setText(content);
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            options.placeholder(R.color.c4);
            // imageUrl is appended to a fixed base address, so callers pass a path relative to it.
            // The placeholder colour shows until the image arrives.
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.app-server.example/" + imageUrl).apply(options).into(shareImage);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.alpha = 0.7F;//设置阴影
            activity.getWindow().setAttributes(layoutParams);
        }
        // Replaces any earlier listener; on any dismissal it sets the activity window alpha back
        // to 1.0.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = 1.0F;//恢复阴影
                activity.getWindow().setAttributes(layoutParams);
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            animationView.clearAnimation(); // 清除动画
            popupWindow.dismiss();
        }
    }
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
    /**
     * Call unregister as well, because release leaves the EventBus registration in place. After
     * this popupWindow is null, so show must not be called.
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
    }

    // 截取指定视图并返回Bitmap
    public Bitmap captureView(View view) {
        // 创建一个Bitmap对象，大小与视图相同
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888);

        // 创建一个以该Bitmap为画布的Canvas对象
        Canvas canvas = new Canvas(bitmap);

        // 将视图绘制到Canvas上（即将视图内容绘制到Bitmap上）
        view.draw(canvas);

        // The view must already be laid out, since createBitmap throws IllegalArgumentException
        // for a zero width or height. ARGB_8888 uses 4 bytes per pixel, so a 1080 x 1920 layout
        // takes about 8.3 MB.
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_showtipdialog1_image_guanbi:
                dismiss();
                break;
            case R.id.layout_showtipdialog1_zhidaole:
                //分享用
                shareButton.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                // Painting the layout white first gives the snapshot an opaque background, because
                // a new ARGB_8888 bitmap starts fully transparent.
                captureLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                Bitmap getShareImageSS = captureView(captureLayout);
                // The first tap builds the share helper and toggles it, and later taps only toggle
                // it. In both cases the share content is set after toggling.
                if (shareHelper == null) {
                    shareHelper = new ShareImagePopup(activity, anchorView);
                    shareHelper.togglePopup();
                } else {
                    shareHelper.togglePopup();
                }
                // Only the bitmap carries captured content; the text arguments are fixed strings.
                shareHelper.setShareContent("", "分享标题", "分享内容", "", getShareImageSS);
                shareHelper.setCircleVisible("no");
                break;
            case R.id.layout1_showtip_dialog1_layout2:
                dismiss();
                break;
        }
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread. The event must be
     * posted on the main thread because the handler changes views.
     */
    @Subscribe
    public void onEventMainThread(WorkeBean model) {
        // Null models, null types and other types are ignored.
        if (model != null && model.getType() != null && model.getType().equals("guanbihuanhuakuang")) {
            try {
                // Acts only after a share tap has revealed contentLayout. It restores the share
                // button, hides contentLayout while keeping its space, makes the background
                // transparent again and closes the dialog. Exceptions, such as those from views
                // that were never inflated, are dropped.
                if (contentLayout.getVisibility() == View.VISIBLE) {
                    shareButton.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.INVISIBLE);
                    captureLayout.setBackgroundColor(Color.parseColor("#00000000"));
                    dismiss();
                }
            } catch (Exception e) {

            }

        }
    }
}
