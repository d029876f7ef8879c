/*
 * Shows a full-screen bottom popup listing fixed mortgage-rate choices from 4成 to 8成 in half steps
 * plus a final 其他 entry, allowing one choice at a time. The chosen label is written into a text
 * view of the hosting add or update activity. init builds the window once, setSelectedValue
 * rebuilds the ten rows and tells the adapter which label to highlight, and togglePopup shows or
 * hides the window while dimming the host. The single choice lives in selectedValue, which item
 * clicks update and the confirm button reads. Picking 其他 clears the choice and, for the add
 * activity, opens that activity's amount dialog instead.
 */
package com.ralveza.caiwoapp.xuqiu.activity.popup;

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
import com.ralveza.caiwoapp.xuetang.adapter.PropertyAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** 抵押率选择弹窗 */
public class MortgageRateSelectPopup implements View.OnClickListener {


    /**
     * Root of the inflated layout; once it is non-null, a later init call toggles the window
     * instead of rebuilding it.
     */
    private View popupView;
    private PopupWindow popupWindow;// 下拉框

    private TextView titleText;
    private ListView listView;// 展示相关内容文字
    private TextView cancelText;//取消
    private TextView confirmText;//确定
    private RelativeLayout selectLayout;

    private List<FangChanXingZhiBean> allItems = new ArrayList<FangChanXingZhiBean>();
    private List<FangChanXingZhiBean> selectedItems = new ArrayList<FangChanXingZhiBean>();

    private PropertyAdapter adapter;// 自定义适配器
    private LayoutInflater inflater;
    /**
     * Label of the current choice; an empty value means nothing is chosen, and the confirm button
     * then only shows a hint.
     */
    private String selectedValue = "";// 选中的抵押率
    public String text = "";

    private List<String> selectedNames = new ArrayList<String>();

    private View anchorView;// 参考view

    /**
     * Attributes of the host window, dimmed to 0.7 alpha while the popup shows and restored to 1
     * on dismiss.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * Each constructor sets only one of these two activity fields; the other stays null.
     */
    private AddProductActivity addActivity;
    private UpdateProductActivity updateActivity;

    /**
     * Unlike the update-activity constructor, this one does not call init, so init must run before
     * setSelectedValue or togglePopup.
     */
    public MortgageRateSelectPopup(AddProductActivity addActivity, View anchorView) {
        this.anchorView = anchorView;
        this.addActivity = addActivity;
    }

    public MortgageRateSelectPopup(UpdateProductActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.updateActivity = activity;
        this.init();
    }

    /**
     * Builds the view tree and window once, taking the inflater context from whichever activity
     * was supplied; a second call toggles the window instead.
     */
    public void init() {
        if (popupView == null) {
            if (addActivity != null) {
                inflater = LayoutInflater.from(addActivity.getApplicationContext());
            } else if (updateActivity != null) {
                inflater = LayoutInflater.from(updateActivity.getApplicationContext());
            }
            popupView = inflater.inflate(R.layout.orderstate_state_select_util2, null);
            titleText = popupView.findViewById(R.id.pw_product_util_listview2title2);
            titleText.setText("请选择抵押率");
            selectLayout = popupView.findViewById(R.id.pw_product_select_layout);
            listView = popupView.findViewById(R.id.pw_product_util_listview2);
            cancelText = popupView.findViewById(R.id.pw_product_util_quxiao);
            cancelText.setVisibility(View.VISIBLE);
            confirmText = popupView.findViewById(R.id.pw_product_util_queding);
            confirmText.setVisibility(View.VISIBLE);
            cancelText.setOnClickListener(this);
            confirmText.setOnClickListener(this);


            // The window fills the screen; the selectLayout click listener below closes it when a
            // tap reaches that layout.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);


            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击空白处时，隐藏掉pop窗口
                    hidePopup();
                }
            });
        } else {
            this.togglePopup();
        }
    }

    /**
     * Registered only from setSelectedValue when the adapter is first created, so the listener is
     * set once.
     */
    public void bindItemClick() {
        // ListView的item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last row is treated as 其他, which holds only while setSelectedValue adds that
                // entry last; with ten rows this is position 9.
                if (position == allItems.size() - 1) {  //"其他"
                    // Clearing the value removes every highlight and makes confirm show the hint.
                    // The add activity then opens its custom-value dialog and the popup closes;
                    // for the update activity the popup only closes.
                    selectedValue = "";
                    adapter.setData(allItems, selectedValue);
                    adapter.notifyDataSetChanged();
                    if (addActivity != null) {
                        addActivity.showAmountDialog();
                    }
                    hidePopup();
                } else {
                    // Clicking position 2 sets the value to "5成" and redraws with that row
                    // highlighted; the popup stays open until confirm or cancel.
                    selectedValue = allItems.get(position).getString();
                    adapter.setData(allItems, selectedValue);
                    adapter.notifyDataSetChanged();
                }
            }
        });


    }

    /**
     * Dismisses the window if it is showing; otherwise it refreshes any existing adapter, shows
     * the window at the bottom centre of the anchor's window and dims the host to 0.7 alpha.
     */
    public void togglePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (adapter != null) {
                if (addActivity == null) {
                    UpdateProductActivity activity = updateActivity;
                }
                adapter.notifyDataSetChanged();
            }
            // 设置popupwindow获取焦点
            popupWindow.setFocusable(true);
            // 点击外部区域可关闭
            popupWindow.setOutsideTouchable(true);
            // 设置动画效果
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 以anchorView为锚点，在底部居中显示PopupWindow
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (addActivity != null) {
                layoutParams = addActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                addActivity.getWindow().setAttributes(layoutParams);
            } else if (updateActivity != null) {
                layoutParams = updateActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                updateActivity.getWindow().setAttributes(layoutParams);
            }
        }

        // Set on every call, replacing the previous listener, so any way of closing the popup
        // restores the host alpha to 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (addActivity != null) {
                    layoutParams = addActivity.getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    addActivity.getWindow().setAttributes(layoutParams);
                } else if (updateActivity != null) {
                    layoutParams = updateActivity.getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    updateActivity.getWindow().setAttributes(layoutParams);
                }
            }
        });
    }

    /**
     * Does nothing when the window was never built or is already closed, so callers need not check
     * first.
     */
    public void hidePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pw_product_util_quxiao:
                hidePopup();
                break;
            case R.id.pw_product_util_queding:
                // A value such as "6.5成" is copied into the add activity's mortgageRateText, or
                // into the update activity's mortgageRateView when no add activity was given. An
                // empty value only shows a toast, and the popup closes in both cases.
                if (!TextUtils.isEmpty(selectedValue)) {
                    if (addActivity != null) {
                        addActivity.mortgageRateText.setText(selectedValue);
                    } else {
                        updateActivity.mortgageRateView.setText(selectedValue);
                    }
                } else {
                    ToastUtil.toastLongMessage("请选择抵押率") ;
                }

                hidePopup();
                break;
            default:
                break;
        }
    }

    /**
     * Requires init first, since listView is used below. The given value becomes the current
     * choice. Every bean is flagged "unselect", so the row highlight comes only from the value
     * passed to the adapter.
     */
    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;

        allItems.clear();
        selectedNames.clear();
        selectedItems.clear();
        FangChanXingZhiBean mortgageRate1Bean = new FangChanXingZhiBean("4成", "unselect");
        FangChanXingZhiBean mortgageRate2Bean = new FangChanXingZhiBean("4.5成", "unselect");
        FangChanXingZhiBean mortgageRate3Bean = new FangChanXingZhiBean("5成", "unselect");
        FangChanXingZhiBean mortgageRate4Bean = new FangChanXingZhiBean("5.5成", "unselect");
        FangChanXingZhiBean mortgageRate5Bean = new FangChanXingZhiBean("6成", "unselect");
        FangChanXingZhiBean mortgageRate6Bean = new FangChanXingZhiBean("6.5成", "unselect");
        FangChanXingZhiBean mortgageRate7Bean = new FangChanXingZhiBean("7成", "unselect");
        FangChanXingZhiBean mortgageRate8Bean = new FangChanXingZhiBean("7.5成", "unselect");
        FangChanXingZhiBean mortgageRate9Bean = new FangChanXingZhiBean("8成", "unselect");
        FangChanXingZhiBean mortgageRate10Bean = new FangChanXingZhiBean("其他", "unselect");
        allItems.add(mortgageRate1Bean);
        allItems.add(mortgageRate2Bean);
        allItems.add(mortgageRate3Bean);
        allItems.add(mortgageRate4Bean);
        allItems.add(mortgageRate5Bean);
        allItems.add(mortgageRate6Bean);
        allItems.add(mortgageRate7Bean);
        allItems.add(mortgageRate8Bean);
        allItems.add(mortgageRate9Bean);
        allItems.add(mortgageRate10Bean);


        // The first call creates the adapter and wires the item listener; later calls hand over
        // the rebuilt rows and the new value.
        if (adapter == null) {
            adapter = new PropertyAdapter(allItems, this.selectedValue);
            listView.setAdapter(adapter);
            bindItemClick();
        } else {
            adapter.setData(allItems, this.selectedValue);
            adapter.notifyDataSetChanged();
        }
    }


}
