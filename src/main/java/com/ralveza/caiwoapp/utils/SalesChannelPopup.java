/*
 * Shows a two-option customer-kind popup for two add-customer host screens, recording direct sales
 * as "1" and channel as "2". Construction only stores the host; the first initView call builds and
 * shows the popup, and later calls toggle it. On confirm, the host's origin field decides how the
 * choice is delivered. When it reads "kehusuyuan", the value goes through a host method; otherwise
 * the host's type field is assigned directly. A channel choice then rewrites the origin to
 * "qudaodata" and either opens the host's channel menu or has it fetch the list.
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
import com.ralveza.caiwoapp.fapaifang.addcustomer.activity.IncreaseUserFaPaiActivity;
import com.ralveza.caiwoapp.management.activity.IncreaseUserActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class SalesChannelPopup implements View.OnClickListener {

    private View anchorView;
    private View contentView;
    private PopupWindow popupWindow;
    LayoutInflater inflater;
    public RelativeLayout directSalesLayout, channelLayout;
    private ImageView directCheckImage, channelCheckImage;
    private Button cancelButton, confirmButton;

    /**
     * Empty until a row is tapped; it keeps its value across shows because the view is built once.
     */
    private String selectedType = "";
    private IncreaseUserFaPaiActivity increaseFaPaiActivity;
    private IncreaseUserActivity increaseUserActivity;
    /**
     * Captured when the popup opens; the dismiss listener edits this same object to restore
     * opacity.
     */
    private WindowManager.LayoutParams windowParams;

    /**
     * Only stores references; nothing is built until initView runs.
     */
    public SalesChannelPopup(IncreaseUserFaPaiActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.increaseFaPaiActivity = activity;
    }

    public SalesChannelPopup(IncreaseUserActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.increaseUserActivity = activity;
    }

    /**
     * The first call inflates, wires and shows the popup; later calls toggle it through showPopup.
     */
    public void initView() {
        if (contentView == null) {

            if (increaseUserActivity != null) {
                inflater = LayoutInflater.from(increaseUserActivity.getApplicationContext());
            } else if (increaseFaPaiActivity != null) {
                inflater = LayoutInflater.from(increaseFaPaiActivity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.pw_xuanze_fenlei, null);
            directSalesLayout = (RelativeLayout) contentView.findViewById(R.id.wanshan_zhixiao_layout);
            channelLayout = (RelativeLayout) contentView.findViewById(R.id.wanshan_qudao_layout);
            directCheckImage = (ImageView) contentView.findViewById(R.id.zhixiaokehu_img);
            channelCheckImage = (ImageView) contentView.findViewById(R.id.wanshan_qudao_img);
            directSalesLayout.setOnClickListener(this);
            channelLayout.setOnClickListener(this);

            // Registers channelLayout with the host's context-menu handling, whichever host is
            // present.
            if (increaseUserActivity != null) {
                increaseUserActivity.registerForContextMenu(channelLayout);
            } else if (increaseFaPaiActivity != null) {
                increaseFaPaiActivity.registerForContextMenu(channelLayout);
            }
            // The channel row is visible only when the stored position value passes this check;
            // otherwise it is hidden.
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
     * Toggles the popup: opens it and dims the host to 70% opacity, or dismisses it if already
     * showing.
     */
    public void showPopup() {
        if (!popupWindow.isShowing()) {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if (increaseUserActivity != null) {
                windowParams = increaseUserActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                increaseUserActivity.getWindow().setAttributes(windowParams);
            } else if (increaseFaPaiActivity != null) {
                windowParams = increaseFaPaiActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                increaseFaPaiActivity.getWindow().setAttributes(windowParams);
            }
        } else {
            popupWindow.dismiss();
        }

        // Set again on each call; it raises alpha on the captured attributes and applies them to
        // whichever host is present.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;

                if (increaseUserActivity != null) {
                    increaseUserActivity.getWindow().setAttributes(windowParams);
                } else if (increaseFaPaiActivity != null) {
                    increaseFaPaiActivity.getWindow().setAttributes(windowParams);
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
     * Dismisses the popup and clears both host references, so showPopup cannot run on this
     * instance afterwards.
     */
    public void release() {

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }

        if (increaseUserActivity != null) {
            increaseUserActivity = null;
        }

        if (increaseFaPaiActivity != null) {
            increaseFaPaiActivity = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.judan_quxiao:
                dismissPopup();
                break;
            case R.id.judan_queding:
                // With no row chosen, a toast is shown and the popup stays open.
                if (!TextUtils.isEmpty(selectedType)) {
                    // For direct sales, each host is handled only when its origin field is
                    // non-null; with a null field nothing is written, but the popup still closes.
                    if (selectedType.equals("1")) {
                        if (increaseUserActivity != null && increaseUserActivity.fromwhere != null) {
                            // The origin "kehusuyuan" goes through the host's setter; any other
                            // origin assigns chatSourceType directly.
                            if (increaseUserActivity.fromwhere.equals("kehusuyuan")) {
                                increaseUserActivity.setChannelType("1");
                            } else {
                                increaseUserActivity.chatSourceType = "1";
                            }
                        } else if (increaseFaPaiActivity != null && increaseFaPaiActivity.clickTarget != null) {
                            if (increaseFaPaiActivity.clickTarget.equals("kehusuyuan")) {
                                increaseFaPaiActivity.updateChannelType("1");
                            } else {
                                increaseFaPaiActivity.channelType = "1";
                            }
                        }

                    } else {
                        // For a channel customer, the origin is read here before being overwritten
                        // below, so the setter-or-field choice reflects where the popup was opened
                        // from.
                        if (increaseUserActivity != null) {
                            if (increaseUserActivity.fromwhere.equals("kehusuyuan")) {
                                increaseUserActivity.setChannelType("2");
                            } else {
                                increaseUserActivity.chatSourceType = "2";
                            }

                            // Must come after the origin check above; moving it earlier would
                            // always take the direct-assignment path.
                            increaseUserActivity.fromwhere = "qudaodata";

                            // The menu opens on the host's own source view when the channel list
                            // is loaded; otherwise the host requests the list.
                            if (increaseUserActivity.channelList != null && !increaseUserActivity.channelList.isEmpty()) {
                                increaseUserActivity.chatSourceText.showContextMenu();
                            } else {
                                increaseUserActivity.requestChannelList();
                            }

                        } else if (increaseFaPaiActivity != null) {
                            if (increaseFaPaiActivity.clickTarget.equals("kehusuyuan")) {
                                increaseFaPaiActivity.updateChannelType("2");
                            } else {
                                increaseFaPaiActivity.channelType = "2";
                            }

                            // Same order rule as the other host: this assignment comes after
                            // clickTarget was tested above.
                            increaseFaPaiActivity.clickTarget = "qudaodata";

                            // The menu opens on the host's channelView when the list is loaded;
                            // otherwise the host's users call is made instead.
                            if (increaseFaPaiActivity.channelList != null && !increaseFaPaiActivity.channelList.isEmpty()) {
                                increaseFaPaiActivity.channelView.showContextMenu();
                            } else {
                                increaseFaPaiActivity.users();
                            }
                        }


                    }
                    // Closes the popup after any confirmed choice, whichever branch ran.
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
