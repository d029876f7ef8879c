/*
 * A full-screen popup that offers four visibility options to whichever of the two activity types
 * created it. Each option writes a code string into that activity's visibleTo field, updates its
 * label views and closes the popup. The constructor used sets exactly one of businessActivity or
 * gongHaiActivity, and every handler branches on which one is non-null. While the popup is
 * showing, the activity window is dimmed to alpha 0.7, and the dismiss listener restores alpha 1.
 */
package com.ralveza.caiwoapp.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.xuetang.activity.BusinessDevelopmentCreateActivity;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;

public class VisibilityPopup {
    public String label = "";
     LayoutInflater inflater;
    private RelativeLayout selectLayout;
    private LinearLayout publicLayout,privateLayout,myXuetangLayout,friendLayout;
    private TextView cancelView;
    private WindowManager.LayoutParams windowParams;
    private View anchorView, contentView;
    private PopupWindow popupWindow;
    private BusinessDevelopmentCreateActivity businessActivity;
    private CreateGongHaiActivity gongHaiActivity;

    public VisibilityPopup(BusinessDevelopmentCreateActivity businessActivity, View anchorView) {
        this.anchorView = anchorView;
        this.businessActivity = businessActivity;
        init();
    }

    public VisibilityPopup(CreateGongHaiActivity gongHaiActivity, View anchorView) {
        this.anchorView = anchorView;
        this.gongHaiActivity = gongHaiActivity;
        init();
    }
    /**
     * The first call inflates the layout, wires the listeners and creates the window without
     * showing it. A later call, when contentView is already set, toggles visibility instead.
     */
    public void init() {
        if (contentView == null) {
            // 加载布局资源
            if(businessActivity!=null) {
                inflater = LayoutInflater.from(businessActivity.getApplicationContext());
            }else if(gongHaiActivity!=null) {
                inflater = LayoutInflater.from(gongHaiActivity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.pw_shuikeyijian_util, null);

            publicLayout = contentView.findViewById(R.id.pw_caiwogonghai_layout);
            friendLayout = contentView.findViewById(R.id.pw_haoyougonghai_layout);
            myXuetangLayout = contentView.findViewById(R.id.pw_wodexuetang_layout);
            privateLayout = contentView.findViewById(R.id.pw_simi_layout);
            cancelView = contentView.findViewById(R.id.pw_quxiao_layout);
            selectLayout = contentView.findViewById(R.id.pw_shuikeyijian_select_layout);
            // The listeners must be attached after all the option views have been found above.
            initListeners();
            // 设置PopupWindow属性
            popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            toggleShowing();
        }
    }

    public void initListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This option stores "5". It appends the member count suffix only when memberCount is
        // non-empty, and otherwise clears the count text. For the other activity type the label
        // goes to shareButton instead of visibleToText.
        publicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(businessActivity!=null) {
                    businessActivity.visibleTo="5";
                    businessActivity.visibleToText.setText("才窝公海");

                    if(!TextUtils.isEmpty(businessActivity.memberCount)) {
                        businessActivity.memberCountText.setText(businessActivity.memberCount+" 位才主可见");
                    }else{
                        businessActivity.memberCountText.setText("");
                    }
                }else if(gongHaiActivity!=null) {
                    gongHaiActivity.visibleTo="5";
                    gongHaiActivity.shareButton.setText("才窝公海");

                    if(!TextUtils.isEmpty(gongHaiActivity.memberCount)) {
                        gongHaiActivity.memberCountText.setText(gongHaiActivity.memberCount+" 位才主可见");
                    }else{
                        gongHaiActivity.memberCountText.setText("");
                    }
                }
                dismiss();
            }
        });
        // This option stores "6" and always clears the member count text.
        friendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(businessActivity!=null) {
                    businessActivity.visibleTo="6";
                    businessActivity.visibleToText.setText("好友公海");
                    businessActivity.memberCountText.setText("");
                }else if(gongHaiActivity!=null) {
                    gongHaiActivity.visibleTo="6";
                    gongHaiActivity.shareButton.setText("好友公海");
                    gongHaiActivity.memberCountText.setText("");
                }
                dismiss();
            }
        });
        // This option stores "7" and clears the member count text.
        myXuetangLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(businessActivity!=null) {
                    businessActivity.visibleToText.setText("我的公海");
                    businessActivity.memberCountText.setText("");
                    businessActivity.visibleTo="7";
                }else if(gongHaiActivity!=null) {
                    gongHaiActivity.shareButton.setText("我的公海");
                    gongHaiActivity.memberCountText.setText("");
                    gongHaiActivity.visibleTo="7";
                }

                dismiss();
            }
        });
        // This option stores "1" and clears the member count text.
        privateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(businessActivity!=null) {
                    businessActivity.visibleToText.setText("私密");
                    businessActivity.memberCountText.setText("");
                    businessActivity.visibleTo="1";
                }else if(gongHaiActivity!=null) {
                    gongHaiActivity.shareButton.setText("私密");
                    gongHaiActivity.memberCountText.setText("");
                    gongHaiActivity.visibleTo="1";
                }
                dismiss();
            }
        });
    }

    /**
     * If the popup is showing, it is dismissed. Otherwise it is made focusable and touchable
     * outside, shown at the bottom centre of the anchor's window, and the activity window is
     * dimmed.
     */
    public void toggleShowing() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,  0);

            if(businessActivity!=null) {
                windowParams= businessActivity.getWindow().getAttributes();
                windowParams.alpha=0.7f;
                businessActivity.getWindow().setAttributes(windowParams);
            }else if(gongHaiActivity!=null) {
                windowParams= gongHaiActivity.getWindow().getAttributes();
                windowParams.alpha=0.7f;
                gongHaiActivity.getWindow().setAttributes(windowParams);
            }
        }

        // The dismiss listener is reinstalled on every call. It restores full opacity however the
        // popup closes, whether by Back, an outside touch or dismiss(). It exists only after
        // toggleShowing has run once.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                if(businessActivity!=null) {
                    windowParams= businessActivity.getWindow().getAttributes();
                    windowParams.alpha=1f;
                    businessActivity.getWindow().setAttributes(windowParams);
                }else if(gongHaiActivity!=null) {
                    windowParams= gongHaiActivity.getWindow().getAttributes();
                    windowParams.alpha=1f;
                    gongHaiActivity.getWindow().setAttributes(windowParams);

                }
            }
        });
    }

    /**
     * Does nothing if the window was never built or is not showing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
