/*
 * Shows a full-screen bottom popup listing every month, as "yyyy-MM", from a fixed start month up
 * to the current month, and hands the picked month to CashIncomeActivity. The constructor first
 * builds the views and click handlers in initView. initDateRange then reads the current month, and
 * buildMonthList fills monthList and attaches the adapter. toggle() shows or hides the popup and
 * dims the host window, and the dismiss listener it registers restores the brightness.
 */
package com.ralveza.caiwoapp.wallet.payment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.wallet.activity.CashIncomeActivity;
import com.ralveza.caiwoapp.wallet.adapter.TimeSelectAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MonthPickerPopup {

    private PopupWindow popupWindow;
    private View anchorView;
    private View contentView;
    LayoutInflater inflater;
    private TextView titleView;
    private RelativeLayout layoutSelect;
    private WindowManager.LayoutParams layoutParams;
    private CashIncomeActivity activity;
    private TimeSelectAdapter adapter;
    private ListView listView;
    /**
     * Only appended to, by buildMonthList, and never cleared; its indexes match the ListView rows
     * that the click handler reads.
     */
    private List<String> monthList = new ArrayList<>();
    private String defaultText = "";
    /**
     * Produces zero-padded months, e.g. month 4 as "04", the same shape buildMonthList writes, so
     * both strings split and compare alike.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    /**
     * Both hold "yyyy-MM" strings; buildMonthList splits them on "-" into year and month parts.
     */
    private String startMonth, currentMonth;
    public String label = "";

    /**
     * initView must run first because buildMonthList attaches its adapter to the listView that
     * initView finds.
     */
    public MonthPickerPopup(CashIncomeActivity mActivity, View anchorView, String startMonth) {
        this.anchorView = anchorView;
        this.activity = mActivity;
        this.startMonth = startMonth;
        initView();
        initDateRange();
    }

    /**
     * The range starts at the fixed month "2019-04" and ends at the device's current month. When
     * the two are equal, buildMonthList is not called, so no adapter is attached and the list has
     * no rows.
     */
    public void initDateRange() {
        startMonth = "2019-04";
        Date currentDate = new Date();
        currentMonth = monthFormat.format(currentDate);
        if (!startMonth.equals(currentMonth)) {
            buildMonthList();
        }

    }

    // Lists every month from startMonth up to currentMonth as "yyyy-MM"
    public void buildMonthList() {
        // Year and month parts stay strings for the equality checks and are parsed to ints only
        // for the loops.
        String startY = startMonth.split("-")[0];
        String startM = startMonth.split("-")[1];
        String currentY = currentMonth.split("-")[0];
        String currentM = currentMonth.split("-")[1];
        // Same year: the start month is added, then the end - begin months that follow. E.g. begin
        // 4 and end 7 add 04, then 05, 06 and 07.
        if (startY.equals(currentY)) {
            if (startM.equals(currentM)) {
                monthList.add(startMonth);
            } else {
                monthList.add(startMonth);

                int begin = Integer.parseInt(startM);
                int end = Integer.parseInt(currentM);
                for (int i = 0; i < (end - begin); i++) {
                    int month = begin + (i + 1);
                    // Months below 10 get a leading zero, so entries keep the "yyyy-MM" shape of
                    // startMonth and currentMonth.
                    if (month < 10) {
                        String monthStr = startY + "-0" + month;
                        monthList.add(monthStr);
                    } else {
                        String monthStr = startY + "-" + month;
                        monthList.add(monthStr);
                    }
                }
            }
        } else {
            // Different years: pass j covers year startYi + j, for currentYi - startYi + 1 passes.
            // E.g. start month 04 of year Y and current month 02 of Y+2 take three passes, adding
            // Y-04 to Y-12, (Y+1)-01 to (Y+1)-12, and (Y+2)-01 to (Y+2)-02.
            int currentYi = Integer.parseInt(currentY);
            int startYi = Integer.parseInt(startY);
            for (int j = 0; j < (currentYi - startYi) + 1; j++) {

                // The first pass runs from the start month through December.
                if (j == 0) {
                    int begin = Integer.parseInt(startM);
                    for (int i = begin; i <= 12; i++) {
                        if (i < 10) {
                            String monthStr = startY + "-0" + i;
                            monthList.add(monthStr);
                        } else {
                            String monthStr = startY + "-" + i;
                            monthList.add(monthStr);
                        }
                    }
                } else {
                    int end = Integer.parseInt(currentM);
                    int year = startYi + j;

                    // Years strictly between start and current get all twelve months; the current
                    // year stops at the current month.
                    if (year < currentYi) {
                        for (int i = 1; i <= 12; i++) {
                            if (i < 10) {
                                String monthStr = year + "-0" + i;
                                monthList.add(monthStr);
                            } else {
                                String monthStr = year + "-" + i;
                                monthList.add(monthStr);
                            }
                        }
                    } else {
                        for (int i = 1; i <= end; i++) {
                            if (i < 10) {
                                String monthStr = year + "-0" + i;
                                monthList.add(monthStr);
                            } else {
                                String monthStr = year + "-" + i;
                                monthList.add(monthStr);
                            }
                        }
                    }

                }
            }
        }

        // The adapter is created only here, once the list is complete.
        adapter = new TimeSelectAdapter(monthList);
        listView.setAdapter(adapter);

    }

    /**
     * On the first call it inflates the layout, hides the title view, wires the item and
     * background click handlers and builds the full-screen PopupWindow. Later calls toggle the
     * popup instead.
     */
    public void initView() {
        if (contentView == null) {
            if (activity != null) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }
            contentView = inflater.inflate(
                    R.layout.pw_product_util, null);
            layoutSelect = (RelativeLayout) contentView.findViewById(R.id.pw_product_select_layout);
            listView = (ListView) contentView
                    .findViewById(R.id.pw_product_util_listview);
            titleView = (TextView) contentView
                    .findViewById(R.id.pw_product_util_queding);
            titleView.setVisibility(View.GONE);
            // The item listener can be attached before any adapter exists because it reads
            // monthList only at click time.
            setItemClickListener();
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Tapping selectLayout goes through dismiss(), so the dismiss listener set in toggle()
            // restores the host's brightness.
            layoutSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        } else {
            toggle();
        }
    }

    /**
     * Row i maps to monthList.get(i). The month is written into the host's incomeDateText first,
     * then passed to onMonthSelected and showMonth, and the popup is closed last.
     */
    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                activity.incomeDateText.setText(monthList.get(i));
                activity.onMonthSelected(monthList.get(i));
                activity.showMonth(monthList.get(i));

                dismiss();
            }

        });
    }

    /**
     * Acts as a toggle. A showing popup is dismissed. Otherwise the popup is made focusable and
     * outside-touchable and shown at the bottom centre of the anchor's window, and the host window
     * is dimmed to alpha 0.7.
     */
    public void toggle() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (activity != null) {
                layoutParams = activity.getWindow().getAttributes();

                //设置背景颜色变暗
                layoutParams.alpha = 0.7f;
                activity.getWindow().setAttributes(layoutParams);
            }
        }
        // Set on every call, replacing any earlier listener; whenever the popup closes, it sets
        // the host window's alpha back to 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    layoutParams = activity.getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    activity.getWindow().setAttributes(layoutParams);
                }
            }
        });
    }

    /**
     * Does nothing if the popup is hidden or null.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
