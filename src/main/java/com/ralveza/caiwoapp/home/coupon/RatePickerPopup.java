/*
 * Offers a bottom popup of rate discounts and multiples for a JiSuanQiActivity. On confirm it
 * turns the chosen label into the activity's discount value and display text. show() must run once
 * to build the view before loadRates, which fills ten fixed rows and creates the adapter and row
 * clicks; later show() calls toggle the popup through showPopup. Row taps only record
 * selectedValue, except the last "其他" row, which asks the activity to show its multiplier dialog.
 * Confirm reads "折" labels as tenths and "倍" labels as multiples, and appends the resulting
 * percentage when the activity's rate field is filled in.
 */
package com.ralveza.caiwoapp.home.coupon;

import android.text.TextUtils;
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
import com.ralveza.caiwoapp.app.bean.FangChanXingZhiBean;
import com.ralveza.caiwoapp.home.activity.JiSuanQiActivity;
import com.ralveza.caiwoapp.xuetang.adapter.PropertyAdapter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RatePickerPopup implements View.OnClickListener {
    public PropertyAdapter adapter;
    public String selectedLabel = "";
    private View anchorView;
    private RelativeLayout layoutSelect;
    private PopupWindow popupWindow;
    private JiSuanQiActivity activity;
    private ListView listView;
    private LayoutInflater inflater;
    private TextView cancelView;
    private TextView confirmView;
    private View contentView;
    private WindowManager.LayoutParams windowParams;

    /**
     * Label of the chosen row, such as "9折" or "1.2倍". Empty means nothing is chosen, and confirm
     * then only shows a toast.
     */
    private String selectedValue = "";
    /**
     * The number part of selectedValue, kept between the discount step and the percentage step of
     * confirm.
     */
    private String multiplier = "";
    private Double rate;
    private List<FangChanXingZhiBean> items = new ArrayList<>();
    private List<FangChanXingZhiBean> cachedItems = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    private String initialValue;

    /**
     * 构造函数
     */
    public RatePickerPopup(JiSuanQiActivity owner, View previewView, String initialValue) {
        anchorView = previewView;
        activity = owner;
        this.initialValue = initialValue;
    }

    /**
     * 外部更新默认值
     */
    public void setInitialValue(String newValue) {
        initialValue = newValue;
    }

    /**
     * 初始化界面与事件绑定
     */
    public void show() {
        // The first call only builds the view. loadRates needs listView, so it can run only after
        // this.
        if (contentView == null) {
            if (activity != null) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.orderstate_state_select_util2, null);
            layoutSelect = (RelativeLayout) contentView.findViewById(R.id.pw_product_select_layout);
            listView = (ListView) contentView.findViewById(R.id.pw_product_util_listview2);
            cancelView = (TextView) contentView.findViewById(R.id.pw_product_util_quxiao);
            cancelView.setVisibility(View.VISIBLE);
            confirmView = (TextView) contentView.findViewById(R.id.pw_product_util_queding);
            TextView headerRate = (TextView) contentView.findViewById(R.id.pw_product_util_listview2title2);
            headerRate.setText("选择基准利率浮动");
            confirmView.setVisibility(View.VISIBLE);

            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Tapping the outer layout closes the popup without applying anything.
            layoutSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dismissPopup();
                }
            });
        } else {
            showPopup();
        }
    }

    /**
     * 绑定点击事件
     */
    public void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 自定义倍数
                if (position == items.size() - 1) {
                    // The selection is cleared, so confirming later without a new pick only shows
                    // the toast.
                    selectedValue = "";
                    adapter.setData(items, selectedValue);
                    adapter.notifyDataSetChanged();
                    if (activity != null) {
                        activity.showMultiplierDialog();
                    }
                    dismissPopup();
                } else {
                    // Other rows only mark the choice; nothing reaches the activity until confirm.
                    selectedValue = items.get(position).getString();
                    adapter.setData(items, selectedValue);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 显示或关闭下拉浮层
     */
    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The adapter is refreshed before showing so the marked row matches selectedValue.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if (activity != null) {
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }
        }

        // The listener is set on every call and restores alpha on any dismissal, since
        // dismissPopup itself does not.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    activity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pw_product_util_quxiao:
                dismissPopup();
                break;
            case R.id.pw_product_util_queding:
                // Both branches reach the dismiss at the end, so the popup closes even after the
                // toast.
                if (!TextUtils.isEmpty(selectedValue)) {
                    multiplier = "";
                    if (activity != null) {
                        if (selectedValue.contains("折") || selectedValue.contains("倍")) {
                            // "9.5折" gives multiplier "9.5" and discount "0.95", while "1.2倍"
                            // gives multiplier "1.2" and discount "1.2".
                            if (selectedValue.contains("折")) {
                                multiplier = selectedValue.replace("折", "");
                                activity.discount = String.valueOf(Double.parseDouble(multiplier) / 10.0);
                            } else if (selectedValue.contains("倍")) {
                                multiplier = selectedValue.replace("倍", "");
                                activity.discount = multiplier;
                            }
                            if (TextUtils.isEmpty(activity.rateEdit.getText().toString())) {
                                // No rate entered yet, so only the label is shown.
                                activity.discountText.setText(selectedValue);
                            } else {
                                if (selectedValue.contains("倍")) {
                                    rate = Double.parseDouble(activity.rateEdit.getText().toString());
                                } else if (selectedValue.contains("折")) {
                                    // For "折" the entered rate is divided by 10 instead of the
                                    // multiplier, which gives the same product: with rate 4.9 and
                                    // "9折", 0.49 × 9 = 4.41.
                                    rate = Double.parseDouble(activity.rateEdit.getText().toString())/10.0;
                                }
                                Double mFeiDanDouble = Double.parseDouble(multiplier);
                                Double mFeiDanRate = rate * mFeiDanDouble;
                                // With rate 4.9, "1.2倍" shows "1.2倍(5.88%)" and "9折" shows
                                // "9折(4.41%)", formatted to two decimals.
                                activity.discountText.setText(selectedValue + "(" + new DecimalFormat("##0.00").format(mFeiDanRate) + "%)");
                            }
                        } else {
                            // Reached only for a label with neither unit, which can come from
                            // loadRates' defaultType. The discount becomes 1 and the text view
                            // ends up showing the label itself.
                            activity.discount = "1";
                            activity.discountText.setText("1"+"倍("+activity.rateEdit.getText().toString()+"%)");
                            activity.discountText.setText(selectedValue);
                        }
                    }
                }else {
                    ToastUtil.toastLongMessage("请选择抵押率");
                }
                dismissPopup();
                break;
        }
    }
    public void loadRates(String defaultType) {
        // The given default becomes the current selection, so confirm applies it without a tap
        // when it is non-empty.
        selectedValue = defaultType;
        // All lists are cleared first, so repeated calls rebuild the ten rows instead of adding to
        // them.
        items.clear();
        labels.clear();
        cachedItems.clear();

        // Every row starts as "unselect", and the adapter receives selectedValue along with the
        // list.
        FangChanXingZhiBean bean = new FangChanXingZhiBean("9.5折", "unselect");
        FangChanXingZhiBean bean2 = new FangChanXingZhiBean("9折", "unselect");
        FangChanXingZhiBean bean3 = new FangChanXingZhiBean("8.5折", "unselect");
        FangChanXingZhiBean bean4 = new FangChanXingZhiBean("8折", "unselect");
        FangChanXingZhiBean bean5 = new FangChanXingZhiBean("1倍", "unselect");
        FangChanXingZhiBean bean6 = new FangChanXingZhiBean("1.1倍", "unselect");
        FangChanXingZhiBean bean7 = new FangChanXingZhiBean("1.2倍", "unselect");
        FangChanXingZhiBean bean8 = new FangChanXingZhiBean("1.3倍", "unselect");
        FangChanXingZhiBean bean9 = new FangChanXingZhiBean("1.4倍", "unselect");
        FangChanXingZhiBean bean10 = new FangChanXingZhiBean("其他", "unselect");

        items.add(bean);
        items.add(bean2);
        items.add(bean3);
        items.add(bean4);

        items.add(bean5);
        items.add(bean6);
        items.add(bean7);
        items.add(bean8);
        items.add(bean9);
        items.add(bean10);

        // The adapter and row clicks are set up on the first call only. Later calls reuse the
        // adapter with the new data.
        if (adapter == null) {
            adapter = new PropertyAdapter(items, selectedValue);
            listView.setAdapter(adapter);
            bindListeners();
        } else {
            adapter.setData(items, selectedValue);
            adapter.notifyDataSetChanged();
        }
    }
}
