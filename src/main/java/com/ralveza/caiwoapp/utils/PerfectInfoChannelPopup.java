/*
 * Shows a full-screen bottom popup for choosing between two customer kinds, direct sales and
 * channel, for one of two customer-profile host screens. The constructors only store the host and
 * anchor; the first initView call builds the view and shows it, and later calls toggle it. Row
 * taps record the choice in selectedType as "1" or "2" and move the check mark. Confirm writes the
 * choice into the host's fields; for a channel customer it then opens the host's channel menu, or
 * asks the host to load the channel list first.
 */
package com.ralveza.caiwoapp.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.fapaifang.addcustomer.activity.PerfectInformationFaPaiNewActivity;
import com.ralveza.caiwoapp.management.activity.PerfectInformationNewActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class PerfectInfoChannelPopup implements View.OnClickListener {

    private View anchorView;
    private View contentView;
    private PopupWindow popupWindow;
    LayoutInflater inflater;
    public RelativeLayout directSalesLayout, channelLayout;
    private ImageView directCheckImage, channelCheckImage;
    private Button cancelButton, confirmButton;

    /**
     * Empty until a row is tapped; it keeps its value across shows because the view is built only
     * once.
     */
    private String selectedType = "";
    private PerfectInformationNewActivity perfectInfoActivity;
    private PerfectInformationFaPaiNewActivity faPaiActivity;
    /**
     * Captured when the popup opens and reused by the dismiss listener to restore the host's
     * opacity.
     */
    WindowManager.LayoutParams windowParams;

    /**
     * Only stores references; nothing is built or shown until initView runs.
     */
    public PerfectInfoChannelPopup(PerfectInformationFaPaiNewActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.faPaiActivity = activity;
    }

    public PerfectInfoChannelPopup(PerfectInformationNewActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.perfectInfoActivity = activity;
    }

    /**
     * The first call inflates, wires and shows the popup; later calls reuse the same view and
     * toggle it.
     */
    public void initView() {
        if (contentView == null) {

            if (perfectInfoActivity != null) {
                inflater = LayoutInflater.from(perfectInfoActivity.getApplicationContext());
            } else if (faPaiActivity != null) {
                inflater = LayoutInflater.from(faPaiActivity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.pw_xuanze_fenlei, null);
            directSalesLayout = (RelativeLayout) contentView.findViewById(R.id.wanshan_zhixiao_layout);
            channelLayout = (RelativeLayout) contentView.findViewById(R.id.wanshan_qudao_layout);
            directCheckImage = (ImageView) contentView.findViewById(R.id.zhixiaokehu_img);
            channelCheckImage = (ImageView) contentView.findViewById(R.id.wanshan_qudao_img);
            directSalesLayout.setOnClickListener(this);
            channelLayout.setOnClickListener(this);

            // Registering channelLayout is what lets confirm call showContextMenu on it; the host
            // activity's context-menu callbacks then supply the items.
            if (perfectInfoActivity != null) {
                perfectInfoActivity.registerForContextMenu(channelLayout);
            } else {
                faPaiActivity.registerForContextMenu(channelLayout);
            }
            // The channel row is shown only when the stored position value passes this check;
            // otherwise only direct sales can be picked.
            if (!SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("") &&
                    !SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("") &&
                    !SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("")) {
                channelLayout.setVisibility(View.VISIBLE);
            } else {
                channelLayout.setVisibility(View.GONE);
            }

            cancelButton = (Button) contentView.findViewById(R.id.judan_quxiao);
            cancelButton.setOnClickListener(this);
            confirmButton = (Button) contentView.findViewById(R.id.judan_queding);
            confirmButton.setOnClickListener(this);

            // Full-screen size, so the popup covers the host while it is shown.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            showPopup();

        } else {
            showPopup();
        }
    }

    /**
     * Toggles the popup: opens it at the bottom and dims the host to 70% opacity, or dismisses it
     * if already showing.
     */
    public void showPopup() {
        if (!popupWindow.isShowing()) {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if (perfectInfoActivity != null) {
                windowParams = perfectInfoActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                perfectInfoActivity.getWindow().setAttributes(windowParams);
            } else if (faPaiActivity != null) {
                windowParams = faPaiActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                faPaiActivity.getWindow().setAttributes(windowParams);
            }
        } else {
            popupWindow.dismiss();
        }

        // Set again on each call; it restores full opacity using the attributes object captured
        // when the popup opened.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if (perfectInfoActivity != null) {
                    windowParams.alpha = 1f;
                    perfectInfoActivity.getWindow().setAttributes(windowParams);
                } else if (faPaiActivity != null) {
                    windowParams.alpha = 1f;
                    faPaiActivity.getWindow().setAttributes(windowParams);
                }

            }
        });
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Drops the popup and both host references, so this instance cannot be shown again afterwards.
     */
    public void release() {

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }

        if (perfectInfoActivity != null) {
            perfectInfoActivity = null;
        }
        if (faPaiActivity != null) {
            faPaiActivity = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.judan_quxiao:
                dismissPopup();
                break;
            case R.id.judan_queding:
                // Confirming with no row chosen shows a toast and leaves the popup open.
                if (!TextUtils.isEmpty(selectedType)) {
                    if (perfectInfoActivity != null) {
                        // Direct sales sets category "1" and resets the source label; no channel
                        // lookup is needed.
                        if (selectedType.equals("1")) {
                            perfectInfoActivity.categoryCode = "1";
                            perfectInfoActivity.customerSourceText.setText("");
                        } else {
                            // For a channel customer, menuKey tells the host which context menu to
                            // build. The menu opens at once if the channel list is already loaded;
                            // otherwise the host loads it first.
                            perfectInfoActivity.menuKey = "qudaodata";
                            perfectInfoActivity.categoryCode = "2";
                            perfectInfoActivity.customerSourceText.setText("");
                            if (perfectInfoActivity.channelList != null && !perfectInfoActivity.channelList.isEmpty()) {
                                channelLayout.showContextMenu();
                            } else {
                                perfectInfoActivity.loadChannelList();
                            }
                        }
                    } else if (faPaiActivity != null) {
                        if (selectedType.equals("1")) {
                            faPaiActivity.customerType = "1";
                            faPaiActivity.salesText.setText("");
                        } else {
                            faPaiActivity.contextMenuType = "qudaodata";
                            faPaiActivity.customerType = "2";
                            faPaiActivity.salesText.setText("");
                            if (faPaiActivity.channelCustomers != null && !faPaiActivity.channelCustomers.isEmpty()) {
                                channelLayout.showContextMenu();
                            } else {
                                faPaiActivity.loadChannelList();
                            }
                        }
                    }
                    // Closes the popup after either host branch once a choice has been confirmed.
                    dismissPopup();
                } else {
                    ToastUtil.toastLongMessage("");
                }

                break;
            // Row taps only record the choice and move the check mark; nothing reaches the host
            // until confirm.
            case R.id.wanshan_zhixiao_layout:
                selectedType = "1";

                directCheckImage.setImageResource(R.drawable.xuanzhong);
                channelCheckImage.setImageResource(R.drawable.weixuanzhong);

                break;
            case R.id.wanshan_qudao_layout:
                selectedType = "2";

                directCheckImage.setImageResource(R.drawable.weixuanzhong);
                channelCheckImage.setImageResource(R.drawable.xuanzhong);

                break;
        }
    }
}
