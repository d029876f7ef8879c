/*
 * Shows a full-screen popup where the user toggles two independent options, "年综合费率" and "月综合费率",
 * then confirms or cancels. initView inflates once and wires both options, both buttons and the
 * background. show() toggles the popup and dims the host window while it is open. Selection state
 * lives in yearRate and monthRate, survives dismissals, and is cleared only by resetSelection. On
 * confirm, the selected labels are joined and passed to the host's applyCompositeRate.
 */
package com.ralveza.caiwoapp.order.dialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationActivity;
import com.ralveza.caiwoapp.order.activity.contract.CreateOrUpdateHeTongActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddingSchemeActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;

public class RateSelectPopup implements View.OnClickListener {

    /**
     * As in CreditStatusPopup, each constructor fills exactly one host field and the branch chains
     * test which one is set. Here the constructors set updateProductActivity, addProductActivity
     * or schemeActivity.
     */
    private ContractFormationActivity contractActivity;
    private IntentionalOrderActivity intentionalActivity;
    private OrderDetailUpdateActivity orderDetailActivity;
    private AddProductActivity addProductActivity;
    private UpdateProductActivity updateProductActivity;
    private CreateOrUpdateHeTongActivity createOrUpdateActivity;
    private AddingSchemeActivity schemeActivity;

    private LayoutInflater layoutInflater;
    private PopupWindow popupWindow;

    private View contentView;
    private View anchorView;
    private LinearLayout typeLayout;

    private TextView yearOption;
    private TextView monthOption;
    private TextView yearCancelButton;
    private TextView monthConfirmButton;
    private WindowManager.LayoutParams windowParams;

    /**
     * An empty string means the option is off; a non-empty value is the label sent to the host on
     * confirm. Both start empty, so both options begin unselected.
     */
    private String yearRate = "";
    private String monthRate = "";

    /**
     * Each constructor records its host and anchor, then inflates immediately so show() can
     * follow.
     */
    public RateSelectPopup(UpdateProductActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.updateProductActivity = activity;
        initView();
    }

    public RateSelectPopup(AddProductActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.addProductActivity = activity;
        initView();
    }

    public RateSelectPopup(AddingSchemeActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.schemeActivity = activity;
        initView();
    }

    /**
     * The contentView guard limits inflation to one time per instance. The inflater comes from the
     * application context of the first non-null host, ending with schemeActivity.
     */
    public void initView() {
        if (contentView == null) {
            if (contractActivity != null) {
                layoutInflater = LayoutInflater.from(contractActivity.getApplicationContext());
            } else if (intentionalActivity != null) {
                layoutInflater = LayoutInflater.from(intentionalActivity.getApplicationContext());
            } else if (orderDetailActivity != null) {
                layoutInflater = LayoutInflater.from(orderDetailActivity.getApplicationContext());
            } else if (addProductActivity != null) {
                layoutInflater = LayoutInflater.from(addProductActivity.getApplicationContext());
            } else if (updateProductActivity != null) {
                layoutInflater = LayoutInflater.from(updateProductActivity.getApplicationContext());
            } else if (createOrUpdateActivity != null) {
                layoutInflater = LayoutInflater.from(createOrUpdateActivity.getApplicationContext());
            } else {
                layoutInflater = LayoutInflater.from(schemeActivity.getApplicationContext());
            }

            // This layout reuses the option ids from the credit popup's layout, so onClick
            // switches on the same two constants plus the two button ids.
            contentView = layoutInflater.inflate(R.layout.dialog_zonghelilv_select, null);

            // Year rate option
            yearOption = (TextView) contentView.findViewById(R.id.dialog_select_time_nian);
            // Month rate option
            monthOption = (TextView) contentView.findViewById(R.id.dialog_select_time_yue);

            // Both options and both buttons share this.onClick, which tells them apart only by
            // view id.
            yearOption.setOnClickListener(this);
            monthOption.setOnClickListener(this);

            // Cancel button
            yearCancelButton = (TextView) contentView.findViewById(R.id.dialog_select_time_nian_quxiao);
            // Confirm button
            monthConfirmButton = (TextView) contentView.findViewById(R.id.dialog_select_time_yue_queding);

            yearCancelButton.setOnClickListener(this);
            monthConfirmButton.setOnClickListener(this);

            // The background fills the screen; a tap outside the controls dismisses the popup
            // without clearing yearRate or monthRate.
            typeLayout = (LinearLayout) contentView.findViewById(R.id.leixing_Relayout_selecttime);
            typeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Full-screen size is what lets the background layout receive outside taps.
            popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Toggles: a call while visible dismisses and triggers the alpha-restoring listener. Otherwise
     * the popup is shown at bottom centre and the host window is dimmed to 0.7 alpha.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // Dim background when popup shows
            if (intentionalActivity != null) {
                // The modified attributes only take effect once they are written back with
                // setAttributes.
                windowParams = intentionalActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                intentionalActivity.getWindow().setAttributes(windowParams);
            } else if (orderDetailActivity != null) {
                windowParams = orderDetailActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                orderDetailActivity.getWindow().setAttributes(windowParams);
            } else if (addProductActivity != null) {
                windowParams = addProductActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                addProductActivity.getWindow().setAttributes(windowParams);
            } else if (updateProductActivity != null) {
                windowParams = updateProductActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                updateProductActivity.getWindow().setAttributes(windowParams);
            } else if (createOrUpdateActivity != null) {
                windowParams = createOrUpdateActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                createOrUpdateActivity.getWindow().setAttributes(windowParams);
            } else {
                windowParams = schemeActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                schemeActivity.getWindow().setAttributes(windowParams);
            }
        }

        // Restore background when popup dismisses
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Replaced on each show() call. It writes alpha 1 into the windowParams captured
            // during dimming and applies it to the matching host.
            public void onDismiss() {
                windowParams.alpha = 1f;
                if (intentionalActivity != null) {
                    intentionalActivity.getWindow().setAttributes(windowParams);
                } else if (orderDetailActivity != null) {
                    orderDetailActivity.getWindow().setAttributes(windowParams);
                } else if (addProductActivity != null) {
                    addProductActivity.getWindow().setAttributes(windowParams);
                } else if (updateProductActivity != null) {
                    updateProductActivity.getWindow().setAttributes(windowParams);
                } else if (createOrUpdateActivity != null) {
                    createOrUpdateActivity.getWindow().setAttributes(windowParams);
                } else {
                    schemeActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * Does nothing when the popup is absent or hidden, so it can be called from any click path.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Dismisses if visible, then drops the popup. contentView stays non-null, so initView will not
     * rebuild it; show() cannot be used on this instance afterwards, while dismiss() still returns
     * quietly. Only intentionalActivity is cleared here.
     */
    public void clearReferences() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        if (intentionalActivity != null) {
            intentionalActivity = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Each option flips independently between "" and its label, with the colour following the
        // state. For example, tapping the year option twice leaves yearRate "" and the text
        // "#3c3c3c" again.
        switch (v.getId()) {
            case R.id.dialog_select_time_nian:
                // Toggle year rate selection
                if (yearRate.equals("")) {
                    yearRate = "年综合费率";
                    yearOption.setTextColor(Color.parseColor("#c50000"));
                } else {
                    yearRate = "";
                    yearOption.setTextColor(Color.parseColor("#3c3c3c"));
                }
                break;

            case R.id.dialog_select_time_yue:
                // Toggle month rate selection
                if (monthRate.equals("")) {
                    monthRate = "月综合费率";
                    monthOption.setTextColor(Color.parseColor("#c50000"));
                } else {
                    monthRate = "";
                    monthOption.setTextColor(Color.parseColor("#3c3c3c"));
                }
                break;

            case R.id.dialog_select_time_nian_quxiao:
                // Cancel selection
                dismiss();
                break;

            // Dismisses before notifying the host, so the host window's alpha is already restored.
            // The passed string depends on the selection: both selected gives "月综合费率,年综合费率" (month
            // first), year only gives "年综合费率", month only gives "月综合费率", and neither still passes
            // "". The selection is not cleared afterwards.
            case R.id.dialog_select_time_yue_queding:
                // Confirm selection
                dismiss();

                if (schemeActivity != null) {
                    if (!yearRate.equals("")) {
                        if (!monthRate.equals("")) {
                            schemeActivity.applyCompositeRate(monthRate + "," + yearRate);
                        } else {
                            schemeActivity.applyCompositeRate(yearRate);
                        }
                    } else {
                        if (!monthRate.equals("")) {
                            schemeActivity.applyCompositeRate(monthRate);
                        } else {
                            schemeActivity.applyCompositeRate("");
                        }
                    }
                } else if (createOrUpdateActivity != null) {
                    if (!yearRate.equals("")) {

                    }
                } else if (addProductActivity != null) {
                    // The add-product host gets the same four-way combination as the scheme host.
                    if (!yearRate.equals("")) {
                        if (!monthRate.equals("")) {
                            addProductActivity.applyCompositeRate(monthRate + "," + yearRate);
                        } else {
                            addProductActivity.applyCompositeRate(yearRate);
                        }
                    } else {
                        if (!monthRate.equals("")) {
                            addProductActivity.applyCompositeRate(monthRate);
                        } else {
                            addProductActivity.applyCompositeRate("");
                        }
                    }
                } else if (updateProductActivity != null) {

                }

                break;
        }
    }

    /**
     * Puts both options back to unselected (colour and string) without changing whether the popup
     * is showing. It is the only place the selection is cleared; cancel, background taps and
     * confirm all leave it in place.
     */
    public void resetSelection() {
        yearOption.setTextColor(Color.parseColor("#3c3c3c"));
        monthOption.setTextColor(Color.parseColor("#3c3c3c"));
        yearRate = "";
        monthRate = "";
    }
}
