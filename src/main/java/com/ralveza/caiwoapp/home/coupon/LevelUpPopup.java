/*
 * Shows a full-screen level-up dialog for one of two fragment types. The dialog is filled once
 * with the stored member name, a title built from the level, and the given message. show toggles
 * the window and dims the hosting activity to 0.7 alpha, and the dismiss listener set there
 * restores 1.0. The share button swaps itself for the scan button, hands the container layout to a
 * MineFragment2 host, then closes the dialog; the close button only closes it.
 */
package com.ralveza.caiwoapp.home.coupon;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.fragment.MineFragment;
import com.ralveza.caiwoapp.home.fragment.MineFragment2;
import com.tencent.qcloud.tim.uikit.SpUtils;

public class LevelUpPopup implements View.OnClickListener {
    private PopupWindow popupWindow;
    private View dialogView;
    private TextView titleText;
    private TextView contentText;
    private ImageView closeButton;
    private TextView shareButton;
    private TextView scanButton;
    private TextView nameText;
    private RelativeLayout containerLayout;
    private String subtitle;
    private String message;
    private String level;

    private MineFragment host;
    private MineFragment2 listener;
    private View anchorView;

    // 构造方法：初始化相关参数
    public LevelUpPopup(MineFragment host, View anchorView, String message, String subtitle, String level) {
        // Each constructor sets only one of host and listener. show() and its dismiss listener
        // read whichever is set; the share button reads listener.
        this.anchorView = anchorView;
        this.host = host;
        this.subtitle = subtitle;
        this.message = message;
        this.level = level;
        initView(); // 初始化视图
    }

    // 构造方法：初始化相关参数（Fragment2 版本）
    public LevelUpPopup(MineFragment2 listener, View anchorView, String message, String subtitle, String level) {
        this.anchorView = anchorView;
        this.listener = listener;
        this.subtitle = subtitle;
        this.message = message;
        this.level = level;
        initView(); // 初始化视图
    }

    // 初始化视图
    public void initView() {
        // Views and text are set only on the first call, but the two click listeners below are
        // reattached on every call.
        if (dialogView == null) {
            dialogView = LayoutInflater.from(MyApplication.getInstance())
                    .inflate(R.layout.layout_shengjinew_dialog, null);
            scanButton = (TextView) dialogView.findViewById(R.id.layout_showtipdialog1_zhidaole_saomiao); // 扫描按钮
            titleText = (TextView) dialogView.findViewById(R.id.rongshengdengjishu); // 标题
            contentText = (TextView) dialogView.findViewById(R.id.rongshengdengjishu_content); // 内容
            containerLayout = (RelativeLayout) dialogView.findViewById(R.id.layout_showtipdialog1_zhidaoleTx_relayouyt); // 容器
            closeButton = (ImageView) dialogView.findViewById(R.id.dialog_guanbi_imageview); // 关闭按钮
            shareButton = (TextView) dialogView.findViewById(R.id.layout_showtipdialog1_zhidaole_fenxiang); // 分享按钮
            nameText = (TextView) dialogView.findViewById(R.id.layout_showtipdialog1_zhidaoleTx2); // 名字文本
            nameText.setText(SpUtils.getInstance(MyApplication.getInstance()).getMemberName()); // 设置名字
            // level is appended as text, so level "3" gives "恭喜您荣升至LV3".
            titleText.setText("恭喜您荣升至LV" + level); // 设置标题文本
            contentText.setText(message); // 设置内容文本
            popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // 创建 PopupWindow
        }

        // 设置分享按钮点击事件
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is swapped before the container is passed on, so the sharer receives
                // the layout with the scan button showing. With a MineFragment host nothing is
                // shared and the dialog just closes.
                shareButton.setVisibility(View.GONE); // 隐藏分享按钮
                scanButton.setVisibility(View.VISIBLE); // 显示扫描按钮
                if (listener != null) {
                    listener.showShareDialog(containerLayout); // 显示分享对话框
                }
                dismiss(); // 关闭弹窗
            }
        });

        // 设置关闭按钮的点击事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    // 显示弹窗
    public void show() {
        // A call while shown closes the dialog; otherwise the window is configured and shown. In
        // both cases the dismiss listener is reset afterwards.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss(); // 如果弹窗已经显示，关闭它
        } else {
            // 设置弹窗的显示属性
            popupWindow.setFocusable(true); // 获取焦点
            popupWindow.setOutsideTouchable(true); // 可以在外部点击
            popupWindow.setAnimationStyle(R.style.Dialog_Public); // 设置动画
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // 设置输入法模式
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 显示弹窗
            // 设置活动窗口的透明度
            WindowManager.LayoutParams params = (host != null ? host : listener).getActivity().getWindow().getAttributes();
            params.alpha = 0.7F; // 设置透明度
            (host != null ? host : listener).getActivity().getWindow().setAttributes(params);
        }

        // 弹窗关闭时的监听器
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复透明度
                WindowManager.LayoutParams params = (host != null ? host : listener).getActivity().getWindow().getAttributes();
                params.alpha = 1.0F; // 恢复透明度为正常
                (host != null ? host : listener).getActivity().getWindow().setAttributes(params);
            }
        });
    }

    // 关闭弹窗
    public void dismiss() {
        // Does nothing once the dialog is hidden, so the share and close handlers can both call
        // it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only layout_showtipdialog1_zhidaole is handled, and it closes the dialog.
        switch (v.getId()) {
            case R.id.layout_showtipdialog1_zhidaole: // 处理点击事件
                dismiss();
                break;
        }
    }
}
