/*
 * Lets the user pick an invite channel, WeChat or SMS, in a full-screen popup at the bottom, and
 * hands the confirmed choice to whichever of two activities created it. Each constructor sets one
 * activity field, and every later branch checks friendsActivity first, then searchActivity.
 * Tapping a channel only records a code in inviteType and highlights that button. Confirm forwards
 * the code and cancel clears it. The SMS option starts hidden until updateSmsVisibility reveals
 * it. While the popup is shown, the host window is dimmed to 0.7 alpha, and it is restored on
 * dismiss.
 */
package com.ralveza.caiwoapp.management.popup;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.management.activity.AddFriendsListActivity;
import com.ralveza.caiwoapp.management.activity.SearchMobileActivity;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class InviteMethodPopup implements View.OnClickListener {
    private AddFriendsListActivity friendsActivity;
    private SearchMobileActivity searchActivity;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private LinearLayout typeLayout;
    private View popupView;
    private TextView titleView;
    private TextView wechatButton;
    private TextView smsButton;
    private TextView cancelButton;
    private TextView confirmButton;
    private View anchorView;
    private WindowManager.LayoutParams windowParams;
    /**
     * An empty value means no channel has been chosen, and confirm will not proceed while it is
     * empty. After a channel tap it holds "weixin" or "duanxin", and it keeps that value across
     * showings until cancel resets it.
     */
    private String inviteType = "";

    public InviteMethodPopup(AddFriendsListActivity activity, View view) {
        this.anchorView = view;
        this.friendsActivity = activity;
        initView();
    }

    public InviteMethodPopup(SearchMobileActivity activity, View view) {
        this.anchorView = view;
        this.searchActivity = activity;
        initView();
    }

    /**
     * Matching is exact: only "mobile" reveals the SMS button, and any other value such as
     * "Mobile" hides it. Hiding the button does not reset inviteType, so a previously chosen
     * "duanxin" stays set.
     */
    public void updateSmsVisibility(String str) {
        if (str.equals("mobile")) {
            smsButton.setVisibility(View.VISIBLE);
        } else {
            smsButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the views once; later calls do nothing because popupView is already set. The inflater
     * comes from whichever host activity is present.
     */
    public void initView() {
        if (popupView == null) {
            if (friendsActivity != null) {
                inflater = LayoutInflater.from(friendsActivity.getApplicationContext());
            } else if (searchActivity != null) {
                inflater = LayoutInflater.from(searchActivity.getApplicationContext());
            }
            popupView = inflater.inflate(R.layout.hetong_select_utils, null);

            titleView = popupView.findViewById(R.id.dialog_select_time_title);
            // The title and both channel labels are set in code here rather than taken from the
            // layout.
            titleView.setText("请选择邀请方式");

            wechatButton = popupView.findViewById(R.id.dialog_select_time_fenrun);
            wechatButton.setText("微信邀请");
            smsButton = popupView.findViewById(R.id.dialog_select_time_fuwu);
            smsButton.setText("短信邀请");
            smsButton.setVisibility(View.GONE);
            // Both channel buttons and both action buttons route to this class's onClick, which
            // tells them apart by view id.
            wechatButton.setOnClickListener(this);
            smsButton.setOnClickListener(this);

            cancelButton = popupView.findViewById(R.id.dialog_select_time_nian_quxiao);
            confirmButton = popupView.findViewById(R.id.dialog_select_time_yue_queding);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);

            typeLayout = popupView.findViewById(R.id.leixing_Relayout_selecttime);
            // A tap on the full-screen background closes the popup without touching inviteType or
            // the highlights.
            typeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });

            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * This method has no lazy build, so it relies on initView having already run, which both
     * constructors do.
     */
    public void togglePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // 设置PopupWindow可获取焦点
            popupWindow.setFocusable(true);
            // 点击外部可消失
            popupWindow.setOutsideTouchable(true);
            // 设置启动和消失动画
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            // 防止弹出键盘遮挡PopupWindow
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 显示在主视图的底部
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Only one host field is set, so only that host's window is dimmed.
            if (friendsActivity != null) {
                windowParams = friendsActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                friendsActivity.getWindow().setAttributes(windowParams);
            } else if (searchActivity != null) {
                windowParams = searchActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                searchActivity.getWindow().setAttributes(windowParams);
            }
        }
        // The listener reuses the windowParams captured at show time and sets alpha back to 1.0 on
        // whichever host exists. It is registered again on every call.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                if (friendsActivity != null) {
                    friendsActivity.getWindow().setAttributes(windowParams);
                } else if (searchActivity != null) {
                    searchActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void release() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }

        if (friendsActivity != null) {
            friendsActivity = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_select_time_nian_quxiao:
                // Cancel clears the choice and resets both channel buttons to the default colour
                // before closing.
                inviteType = "";
                wechatButton.setTextColor(Color.parseColor("#3c3c3c"));
                smsButton.setTextColor(Color.parseColor("#3c3c3c"));
                dismissPopup();
                break;
            case R.id.dialog_select_time_yue_queding:
                // Confirming with nothing tapped shows a toast and leaves the popup open. After a
                // WeChat tap, confirm calls handleInviteChannel("weixin") or
                // onShareChannelSelected("weixin") and closes the popup, but it keeps inviteType
                // and the highlight for the next showing.
                if (TextUtils.isEmpty(inviteType)) {
                    ToastUtil.toastLongMessage("请选择邀请方式");
                } else {
                    if (friendsActivity != null) {
                        friendsActivity.handleInviteChannel(inviteType);
                    } else if (searchActivity != null) {
                        searchActivity.onShareChannelSelected(inviteType);
                    }
                    dismissPopup();
                }
                break;
            case R.id.dialog_select_time_fenrun:
                // Each channel tap also resets the other button's colour, so only one channel is
                // highlighted at a time.
                inviteType = "weixin";
                wechatButton.setTextColor(Color.parseColor("#c50000"));
                smsButton.setTextColor(Color.parseColor("#3c3c3c"));
                break;
            case R.id.dialog_select_time_fuwu:
                inviteType = "duanxin";
                smsButton.setTextColor(Color.parseColor("#c50000"));
                wechatButton.setTextColor(Color.parseColor("#3c3c3c"));
                break;
        }
    }
}
