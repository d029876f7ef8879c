/*
 * Shows a full-screen popup at the bottom of the window with three toggleable rate options plus
 * cancel and confirm buttons, and hands the choice back to the activity that built it. Each
 * constructor stores one host activity and the anchor view, then calls initView, which inflates
 * the layout once and sends every button click to onClick. Toggling an option switches its tag
 * string between empty and a fixed label and recolors its text. Confirm dismisses the popup and
 * passes the day and month tags, joined by a comma, to a method on the host. show dims the host
 * window to 0.7 alpha, and the dismiss listener it installs restores full opacity.
 */
package com.ralveza.caiwoapp.xuqiu.activity.popup;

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
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationActivity;
import com.ralveza.caiwoapp.order.activity.contract.CreateOrUpdateHeTongActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddingSchemeActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;

import java.util.ArrayList;
import java.util.List;

public class RateSelectPopup implements View.OnClickListener {
    /**
     * View whose window showAtLocation uses; the popup is placed at the bottom centre of that
     * window, not next to the view itself.
     */
    private View anchorView;
    /**
     * Host window attributes captured in show; the dismiss listener reuses this same object to set
     * alpha back to 1, so show must have run before any dismiss.
     */
    private WindowManager.LayoutParams windowParams;
    private View contentView;
    private TextView yearText; //天综合费率
    private TextView monthText; //月综合费率
    private TextView tenDaysText; //十天综合利率
    private LinearLayout timeLayout;
    private PopupWindow popupWindow;
    private TextView cancelButton;
    private TextView confirmButton;
    private LayoutInflater inflater;
    /**
     * Possible host activities; the if/else chains in initView, show and the dismiss listener test
     * them in a fixed order and use the first non-null one, with addingSchemeActivity as the final
     * else branch.
     */
    private ContractFormationActivity contractActivity;
    private AddingSchemeActivity addingSchemeActivity;
    private UpdateProductActivity updateProductActivity;
    private AddProductActivity addProductActivity;
    private IntentionalOrderActivity intentionalOrderActivity;
    private OrderDetailUpdateActivity orderDetailActivity;
    private CreateOrUpdateHeTongActivity heTongActivity;
    /**
     * Each constructor sets only its own host field, so the later chains pick that host; initView
     * runs at once, so the popup is ready for show.
     */
    public RateSelectPopup(AddProductActivity addProductActivity ,View view) {
        anchorView = view;
        this.addProductActivity = addProductActivity;
        initView();
    }

   public RateSelectPopup(AddingSchemeActivity addingSchemeActivity, View view) {
       anchorView = view;
       this.addingSchemeActivity = addingSchemeActivity;
       initView();
   }
    public RateSelectPopup(UpdateProductActivity updateProductActivity, View view) {
        anchorView = view;
        this.updateProductActivity = updateProductActivity;
        initView();
    }
    /**
     * Labels of options switched on, added in click order; the confirm branch builds its result
     * from the tag fields, not from this list.
     */
    private List<String> selectedItems = new ArrayList<>();
    /**
     * The contentView null check means repeat calls do nothing and keep the existing popup and
     * listeners.
     */
    public void initView() {
        if (contentView == null) {
            // The chain that follows assigns inflater in every branch, so its choice is the one
            // used for inflation.
            if(contractActivity != null){
                inflater = LayoutInflater.from(contractActivity.getApplicationContext());
            }
            if (intentionalOrderActivity != null){
                inflater = LayoutInflater.from(intentionalOrderActivity.getApplicationContext());
            } else if(orderDetailActivity != null) {
                inflater = LayoutInflater.from(orderDetailActivity.getApplicationContext());
            } else if(addProductActivity != null) {
                inflater = LayoutInflater.from(addProductActivity.getApplicationContext());
            } else if(updateProductActivity != null) {
                inflater = LayoutInflater.from(updateProductActivity.getApplicationContext());
            }else if(heTongActivity != null) {
                inflater = LayoutInflater.from(heTongActivity.getApplicationContext());
            } else {
                // Reached when none of the other hosts is set; addingSchemeActivity must then be
                // non-null for getApplicationContext to succeed.
                inflater = LayoutInflater.from(addingSchemeActivity.getApplicationContext());
            }
            // Inflated with a null parent, so the root's XML layout params are not applied; the
            // PopupWindow size set below decides the dimensions.
            contentView = inflater.inflate(R.layout.dialog_zonghelilv_select2, null);
            yearText = (TextView)contentView.findViewById(R.id.dialog_select_time_nian);
            monthText = (TextView)contentView.findViewById(R.id.dialog_select_time_yue);
            tenDaysText = (TextView)contentView.findViewById(R.id.dialog_select_time_shitian);
            // The three options and both buttons all go to this class's onClick, which switches on
            // the view id.
            yearText.setOnClickListener(this);
            monthText.setOnClickListener(this);
            tenDaysText.setOnClickListener(this);
            cancelButton = (TextView)contentView.findViewById(R.id.dialog_select_time_nian_quxiao);
            confirmButton = (TextView)contentView.findViewById(R.id.dialog_select_time_yue_queding);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            timeLayout = (LinearLayout)contentView.findViewById(R.id.leixing_Relayout_selecttime);
            // A click on this container closes the popup without reporting anything to the host.
            timeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // MATCH_PARENT in both directions makes the popup span the whole window.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Acts as a toggle: calling it while the popup is visible closes it instead of showing it
     * again.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Focusable plus outside-touchable lets an outside touch or the back key dismiss the
            // popup, which fires the dismiss listener.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The popup is shown before the host is dimmed; offsets of 0 put it flush at the
            // bottom centre.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims the host to 70% opacity while the popup is up; only the first non-null host in
            // this order is changed.
            if(intentionalOrderActivity != null) {
                windowParams = intentionalOrderActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                intentionalOrderActivity.getWindow().setAttributes(windowParams);
            } else if(orderDetailActivity != null) {
                windowParams = orderDetailActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                orderDetailActivity.getWindow().setAttributes(windowParams);
            } else if(addProductActivity != null) {
                windowParams = addProductActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                addProductActivity.getWindow().setAttributes(windowParams);
            } else if(updateProductActivity != null) {
                windowParams = updateProductActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                updateProductActivity.getWindow().setAttributes(windowParams);
            } else  if(heTongActivity != null) {
                windowParams = heTongActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                heTongActivity.getWindow().setAttributes(windowParams);
            } else {
                windowParams = addingSchemeActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                addingSchemeActivity.getWindow().setAttributes(windowParams);
            }
        }
        // The listener is replaced on every call, including a call that only dismisses; it writes
        // the windowParams captured by the earlier show back with alpha 1, using the same host
        // order as above.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                if(intentionalOrderActivity != null) {
                    intentionalOrderActivity.getWindow().setAttributes(windowParams);
                } else if(orderDetailActivity != null) {
                    orderDetailActivity.getWindow().setAttributes(windowParams);
                }else if(addProductActivity != null) {
                    addProductActivity.getWindow().setAttributes(windowParams);
                } else if(updateProductActivity != null) {
                    updateProductActivity.getWindow().setAttributes(windowParams);
                } else  if (heTongActivity != null) {
                    heTongActivity.getWindow().setAttributes(windowParams);
                }else {
                    addingSchemeActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * Checks for null and visibility, so cancel, confirm and the container tap can call it whether
     * or not the popup is showing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Closes and drops the popup; because contentView stays set, initView will not rebuild it, so
     * show must not be called after release.
     */
    public void release() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        if (intentionalOrderActivity != null) {
            intentionalOrderActivity = null;
        }
    }

    /**
     * Selection state per option: an empty string means off and a fixed label means on.
     */
    private String dayRateTag = "";
    private String monthRateTag = "";
    private String tenDayRateTag = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each option toggles: the first click stores its label, adds it to selectedItems and
            // paints the text #c50000, and a second click clears the tag and paints it back to
            // #3c3c3c.
            case R.id.dialog_select_time_nian: //天综合费率
                if(dayRateTag.equals("")){
                    dayRateTag ="\u5929\u7efc\u5408\u8d39\u7387";
                    selectedItems.add(dayRateTag);
                    yearText.setTextColor(Color.parseColor("#c50000"));
                }else {
                    dayRateTag ="";
                    selectedItems.remove(dayRateTag);
                    yearText.setTextColor(Color.parseColor("#3c3c3c"));
                }
                break;

            case R.id.dialog_select_time_yue: //月综合费率
                if(monthRateTag.equals("")){
                    monthRateTag ="\u6708\u7efc\u5408\u8d39\u7387";
                    selectedItems.add(monthRateTag);
                    monthText.setTextColor(Color.parseColor("#c50000"));
                }else {
                    monthRateTag ="";
                    selectedItems.remove(dayRateTag);
                    monthText.setTextColor(Color.parseColor("#3c3c3c"));
                }
                break;

            // The ten-day tag toggles and recolors like the others, but the confirm branch below
            // reads only the day and month tags.
            case R.id.dialog_select_time_shitian: //十天综合利率
                if(tenDayRateTag.equals("")){
                    tenDayRateTag ="\u5341\u5929\u7efc\u5408\u5229\u7387";
                    selectedItems.add(tenDayRateTag);
                    tenDaysText.setTextColor(Color.parseColor("#c50000"));
                }else {
                    tenDayRateTag ="";
                    tenDaysText.setTextColor(Color.parseColor("#3c3c3c"));
                }
                break;

            case R.id.dialog_select_time_nian_quxiao:
                dismiss();
                break;

            // Closes first, then reports to the first matching host. Example: with day and month
            // both on the value is dayRateTag + "," + monthRateTag, with one on it is that label
            // alone, and with neither on it is an empty string.
            case R.id.dialog_select_time_yue_queding:
                dismiss();
                   if(addingSchemeActivity != null) {
                       // For addingSchemeActivity the no-selection case goes to
                       // applyCompositeRate, and every case with at least one label goes to
                       // applyTermComposite.
                       if (dayRateTag.equals("")){
                           if(monthRateTag.equals("")) {
                               addingSchemeActivity.applyCompositeRate("");
                           }else {
                               addingSchemeActivity.applyTermComposite(monthRateTag);
                           }
                       }else {
                           if (monthRateTag.equals("")){
                               addingSchemeActivity.applyTermComposite(dayRateTag);
                           }else {
                               addingSchemeActivity.applyTermComposite(dayRateTag + "," + monthRateTag);
                           }
                       }

                   } else if(heTongActivity != null) {
                     if (dayRateTag.equals("")){
                     }
                   } else if(addProductActivity != null){
                       // addProductActivity receives every case, including the empty string,
                       // through refreshMonthRates.
                       if (dayRateTag.equals("")){
                           if(monthRateTag.equals("")) {
                               addProductActivity.refreshMonthRates("");
                           }else {
                               addProductActivity.refreshMonthRates(monthRateTag);
                           }
                       }else {
                           if (monthRateTag.equals("")){
                               addProductActivity.refreshMonthRates(dayRateTag);
                           }else {
                               addProductActivity.refreshMonthRates(dayRateTag + "," + monthRateTag);
                           }
                       }
                   } else if(updateProductActivity!= null) {
                   }
               break;
            default:
                break;
        }
    }

    /**
     * 重置
     */
    public void reset() {
        // Clears both color and tag for the day and month options only, so the next confirm
        // reports neither; the ten-day option and selectedItems keep their state.
        yearText.setTextColor(Color.parseColor("#3c3c3c"));
        monthText.setTextColor(Color.parseColor("#3c3c3c"));
        dayRateTag = "";
        monthRateTag = "";
    }



}
