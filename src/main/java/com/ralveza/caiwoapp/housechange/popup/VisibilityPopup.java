/*
 * Shows a full-screen popup where the user picks who can see an uploaded listing, either friends
 * or all, and then confirms or cancels. The choice is written as "0" or "1" into a flag field on
 * whichever of four host activities created the popup. A local selected marker gates confirmation:
 * confirm proceeds only after an option was tapped, dismissing the popup first and then calling
 * the host's next step. Constructors build the views at once, so show can be called directly. show
 * dims the host window, and both dismiss and the dismiss listener restore it.
 */
package com.ralveza.caiwoapp.housechange.popup;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.housechange.activity.CreateChangeActivity;
import com.ralveza.caiwoapp.housechange.activity.UpdateChangeActivity;
import com.ralveza.caiwoapp.housezulin.activity.CreateZuLinActivity;
import com.ralveza.caiwoapp.housezulin.activity.UpdateZuLinActivity;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class VisibilityPopup implements View.OnClickListener {
    private View contentView;
    private PopupWindow popupWindow;
    /**
     * Public so hosts can reach the two option labels; their text colours mark which option is
     * chosen.
     */
    public TextView allOption, friendsOption;
    private TextView cancelView, confirmView;
    private WindowManager.LayoutParams layoutParams;
    private View anchorView;
    private LayoutInflater inflater;
    /**
     * Set to "yes" once either option is tapped and cleared by cancel. It starts empty, so
     * confirming before any pick only shows a toast.
     */
    private String selected = "";
    private LinearLayout allLayout, timeLayout;
    private TextView tipView;

    /**
     * Each constructor sets one host and the rest stay null. Every branch chain checks them in the
     * same order.
     */
    private CreateChangeActivity createChangeActivity;
    private UpdateChangeActivity updateChangeActivity;
    private CreateZuLinActivity createZuLinActivity;
    private UpdateZuLinActivity updateZuLinActivity;

    public VisibilityPopup(CreateChangeActivity aty, View v) {
        // Unlike OrderTypePopup, the views are built here in the constructor.
        anchorView = v;
        createChangeActivity = aty;
        initViews();
    }

    public VisibilityPopup(UpdateChangeActivity aty, View v) {
        anchorView = v;
        updateChangeActivity = aty;
        initViews();
    }

    public VisibilityPopup(CreateZuLinActivity aty, View v) {
        anchorView = v;
        createZuLinActivity = aty;
        initViews();
    }

    public VisibilityPopup(UpdateZuLinActivity aty, View v) {
        anchorView = v;
        updateZuLinActivity = aty;
        initViews();
    }

    /**
     * Writes the same fixed notice into the tip view that initViews sets.
     */
    public void showTip(String tip) {
        tipView.setText("注：其他人可直接收录您的房源");
    }

    public void initViews() {
        // Built only once. The inflater comes from the application context of whichever host is
        // set.
        if (contentView == null) {
            if (createChangeActivity != null) {
                inflater = LayoutInflater.from(createChangeActivity.getApplicationContext());

            } else if (updateChangeActivity != null) {
                inflater = LayoutInflater.from(updateChangeActivity.getApplicationContext());

            } else if (createZuLinActivity != null) {
                inflater = LayoutInflater.from(createZuLinActivity.getApplicationContext());

            } else if (updateZuLinActivity != null) {
                inflater = LayoutInflater.from(updateZuLinActivity.getApplicationContext());
            }

            contentView = inflater.inflate(R.layout.pw_shangchuanchanpin_xuanzefanwei, null);
            TextView title = contentView.findViewById(R.id.xuanze_qiye_textview);
            title.setText("上传房源");

            cancelView = (TextView) contentView.findViewById(R.id.xuanzefanwei_quxiao);
            // Cancel, confirm, the friends label and the all row share this class's onClick, which
            // tells them apart by view id.
            cancelView.setOnClickListener(this);
            confirmView = (TextView) contentView.findViewById(R.id.xuanzefanwei_queding);
            confirmView.setOnClickListener(this);
            tipView = (TextView) contentView.findViewById(R.id.dialog_select_time_nian_tip);
            tipView.setText("注：其他人可直接收录您的房源");

            allOption = (TextView) contentView.findViewById(R.id.shangchuanchanpin_suoyourenkejianTextview);
            allOption.setText("上传房源库所有人可见");

            friendsOption = (TextView) contentView.findViewById(R.id.shangchuanchanpin_haoyoukejian);

            // The all choice is wired on its row layout rather than on allOption, so onClick
            // matches the row's id.
            allLayout = contentView.findViewById(R.id.shangchuanchanpin_suoyourenkejian);
            allLayout.setOnClickListener(this);
            friendsOption.setOnClickListener(this);

            timeLayout = contentView.findViewById(R.id.leixing_Relayout_selecttime);
            // A tap on this layout closes the popup through dismiss, which also restores opacity.
            timeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void show() {
        // Toggles like OrderTypePopup: a call while showing closes the popup. Otherwise the popup
        // is shown at the bottom centre and the host is dimmed to 0.7 alpha.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if (createChangeActivity != null) {
                layoutParams = createChangeActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                createChangeActivity.getWindow().setAttributes(layoutParams);

            } else if (updateChangeActivity != null) {
                layoutParams = updateChangeActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                updateChangeActivity.getWindow().setAttributes(layoutParams);

            } else if (createZuLinActivity != null) {
                layoutParams = createZuLinActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                createZuLinActivity.getWindow().setAttributes(layoutParams);

            } else if (updateZuLinActivity != null) {
                layoutParams = updateZuLinActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                updateZuLinActivity.getWindow().setAttributes(layoutParams);
            }
        }

        // Registered on every call. It restores full opacity with the attributes captured above,
        // which also covers closes started by the window itself rather than by dismiss().
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // 在dismiss中恢复透明度
            public void onDismiss() {
                layoutParams.alpha = 1f;
                if (createChangeActivity != null) {
                    createChangeActivity.getWindow().setAttributes(layoutParams);

                } else if (updateChangeActivity != null) {
                    updateChangeActivity.getWindow().setAttributes(layoutParams);

                } else if (createZuLinActivity != null) {
                    createZuLinActivity.getWindow().setAttributes(layoutParams);

                } else if (updateZuLinActivity != null) {
                    updateZuLinActivity.getWindow().setAttributes(layoutParams);
                }
            }
        });
    }

    /**
     * Restores the host's opacity before closing. The isShowing guard means show has already run
     * and assigned layoutParams.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            layoutParams.alpha = 1f;
            if (createChangeActivity != null) {
                createChangeActivity.getWindow().setAttributes(layoutParams);

            } else if (updateChangeActivity != null) {
                updateChangeActivity.getWindow().setAttributes(layoutParams);

            } else if (createZuLinActivity != null) {
                createZuLinActivity.getWindow().setAttributes(layoutParams);

            } else if (updateZuLinActivity != null) {
                updateZuLinActivity.getWindow().setAttributes(layoutParams);
            }
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The friends option stores "0" in the host's flag field, and the all option below
            // stores "1". Each host keeps the value in a differently named field: publishType,
            // publishedFlag, allowFlag or isPublished.
            case R.id.shangchuanchanpin_haoyoukejian:
                // Highlights the tapped option, greys the other, and then marks that a choice was
                // made.
                allOption.setTextColor(Color.parseColor("#3c3c3c"));
                friendsOption.setTextColor(Color.parseColor("#c50000"));

                if (createChangeActivity != null) {
                    createChangeActivity.publishType = "0";

                } else if (updateChangeActivity != null) {
                    updateChangeActivity.publishedFlag = "0";

                } else if (createZuLinActivity != null) {
                    createZuLinActivity.allowFlag = "0";

                } else if (updateZuLinActivity != null) {
                    updateZuLinActivity.isPublished = "0";
                }

                selected = "yes";
                break;

            case R.id.shangchuanchanpin_suoyourenkejian:
                // Mirrors the case above with the colours swapped and "1" stored.
                allOption.setTextColor(Color.parseColor("#c50000"));
                friendsOption.setTextColor(Color.parseColor("#3c3c3c"));

                if (createChangeActivity != null) {
                    createChangeActivity.publishType = "1";

                } else if (updateChangeActivity != null) {
                    updateChangeActivity.publishedFlag = "1";

                } else if (createZuLinActivity != null) {
                    createZuLinActivity.allowFlag = "1";

                } else if (updateZuLinActivity != null) {
                    updateZuLinActivity.isPublished = "1";
                }

                selected = "yes";
                break;

            case R.id.xuanzefanwei_queding:
                // Dismisses first, which restores the host's opacity, and only then hands off to
                // the host's next step. Each host exposes a differently named method for that
                // step.
                if (selected.equals("yes")) {
                    dismiss();
                    if (createChangeActivity != null) {
                        createChangeActivity.onPublishConfirmed();
                        
                    } else if (updateChangeActivity != null) {
                        updateChangeActivity.checkPublishPermission();
                        
                    } else if (createZuLinActivity != null) {
                        createZuLinActivity.checkVipAndPublish();
                        
                    } else if (updateZuLinActivity != null) {
                        updateZuLinActivity.shnagChuanTupian();
                    }

                } else {
                    // Nothing is dismissed when no option was picked, so the user can still
                    // choose.
                    ToastUtil.toastShortMessage("请选择可见范围");
                }
                break;

            case R.id.xuanzefanwei_quxiao:
                // Cancel undoes any pick: both labels go neutral, the host flag is emptied and
                // selected is cleared, so a later confirm needs a fresh choice.
                allOption.setTextColor(Color.parseColor("#3c3c3c"));
                friendsOption.setTextColor(Color.parseColor("#3c3c3c"));

                if (createChangeActivity != null) {
                    createChangeActivity.publishType = "";
                    
                } else if (updateChangeActivity != null) {
                    updateChangeActivity.publishedFlag = "";
                    
                } else if (createZuLinActivity != null) {
                    createZuLinActivity.allowFlag = "";
                    
                } else if (updateZuLinActivity != null) {
                    updateZuLinActivity.isPublished = "";
                }

                selected = "";
                dismiss();
                break;
        }
    }
}
