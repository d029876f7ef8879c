/*
 * Shows a full-screen bottom popup listing three nationality-range options that can be ticked in
 * any combination, and hands the chosen names back to the hosting add or update activity as one
 * comma-joined string. init inflates the layout and builds the PopupWindow. setSelectedValue then
 * rebuilds the option list from a previously saved string and creates the adapter on first use.
 * togglePopup shows or hides the window while dimming the host. Item clicks keep allItems' select
 * flags and the selectedItems list in step, and the confirm button reads selectedItems. Each
 * constructor sets only one of the two activity fields.
 */
package com.ralveza.caiwoapp.xuqiu.activity.popup;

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
import com.ralveza.caiwoapp.order.adapter.PropertyNatureAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** 国籍范围选择弹窗 */
public class CountryRangePopup implements View.OnClickListener {


    /**
     * Root of the inflated layout; once it is non-null, init has already built the window, so a
     * later init call toggles it instead.
     */
    private View popupView;
    private PopupWindow popupWindow;// 下拉框

    private ListView listView;// 展示相关内容文字
    private TextView cancelText;//取消
    private TextView confirmText;//确定
    private RelativeLayout selectLayout;

    /**
     * The three option beans in display order, rebuilt on each setSelectedValue call and handed to
     * the adapter as its row data.
     */
    private List<FangChanXingZhiBean> allItems = new ArrayList<FangChanXingZhiBean>();
    /**
     * Beans currently ticked, in the order they were added; the confirm button joins their names
     * in this same order.
     */
    private List<FangChanXingZhiBean> selectedItems = new ArrayList<FangChanXingZhiBean>();

    private PropertyNatureAdapter adapter;// 自定义适配器
    private LayoutInflater inflater;

    public String text = "";

    /**
     * Names parsed from the last non-empty saved value, used only to decide which beans start
     * ticked.
     */
    private List<String> selectedNames = new ArrayList<String>();

    private View anchorView;// 参考view

    /**
     * Attributes of the host activity window, reused to dim it to 0.7 alpha while the popup shows
     * and to restore it to 1 on dismiss.
     */
    private WindowManager.LayoutParams layoutParams;
    private AddProductActivity addActivity;
    private UpdateProductActivity updateActivity;

    /**
     * Unlike the update-activity constructor, this one does not call init, so the caller must call
     * init before setSelectedValue or togglePopup, both of which use views that init creates.
     */
    public CountryRangePopup(AddProductActivity addActivity, View anchorView) {
        this.anchorView = anchorView;
        this.addActivity = addActivity;
    }

    public CountryRangePopup(UpdateProductActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.updateActivity = activity;
        this.init();
    }

    /**
     * Builds the view tree once, taking the inflater context from whichever activity was supplied;
     * a second call finds popupView set and toggles the window instead.
     */
    public void init() {
        if (popupView == null) {
            if (addActivity != null) {
                inflater = LayoutInflater.from(addActivity.getApplicationContext());
            } else if (updateActivity != null) {
                inflater = LayoutInflater.from(updateActivity.getApplicationContext());
            }
            popupView = inflater.inflate(R.layout.chanpin_guoji_xuanze_util, null);
            selectLayout = popupView.findViewById(R.id.pw_product_select_layout2);
            listView = popupView.findViewById(R.id.pw_product_util_guojifanwei);
            cancelText = popupView.findViewById(R.id.pw_product_util_quxiao2);
            cancelText.setVisibility(View.VISIBLE);
            confirmText = popupView.findViewById(R.id.pw_product_util_queding2);
            confirmText.setVisibility(View.VISIBLE);
            cancelText.setOnClickListener(this);

            confirmText.setOnClickListener(this);


            // The window fills the screen; the click listener on selectLayout below closes it when
            // a tap reaches that layout.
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
     * Attaches the toggle listener to the list; setSelectedValue calls this only when it first
     * creates the adapter, so the listener is set once rather than on every refresh.
     */
    public void bindItemClick() {
        // ListView的item点击事件：切换所点项的选中状态
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < allItems.size(); i++) {
                    // Membership in selectedItems decides the direction: an unticked bean is
                    // appended and flagged "select", while a ticked one is removed by its index
                    // and given the other flag.
                    if (!selectedItems.contains(allItems.get(position))) {
                        selectedItems.add(allItems.get(position));
                        allItems.get(position).setIsSelect("select");
                    } else {
                        int index = selectedItems.indexOf(allItems.get(position));
                        selectedItems.remove(index);
                        allItems.get(position).setIsSelect("unseleect");
                    }
                }
                // Handing over the same list and notifying redraws the rows with the updated
                // flags.
                adapter.setItems(allItems);
                adapter.notifyDataSetChanged();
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

        // Set on every call, replacing the previous listener, so whatever closes the popup
        // (cancel, confirm, a blank-area tap or an outside touch) restores the host alpha to 1.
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
     * Does nothing when the window was never built or is already closed, so the click handlers can
     * call it unconditionally.
     */
    public void hidePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pw_product_util_quxiao2:
                hidePopup();
                break;
            case R.id.pw_product_util_queding2:
                // With 大陆 then 其他 ticked, the loop appends "大陆," then "其他" with no trailing comma
                // and passes "大陆,其他" to setCountryScope.
                if (selectedItems.size() > 0) {
                    if (addActivity != null) {
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < selectedItems.size(); i++) {
                            if (i == selectedItems.size() - 1) {
                                stringBuffer.append(selectedItems.get(i).getString());
                            } else {
                                stringBuffer.append(selectedItems.get(i).getString() + ",");
                            }
                        }
                        addActivity.setCountryScope(stringBuffer.toString());
                    } else if (updateActivity != null) {
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < selectedItems.size(); i++) {
                            if (i == selectedItems.size() - 1) {
                                stringBuffer.append(selectedItems.get(i).getString());
                            } else {
                                stringBuffer.append(selectedItems.get(i).getString() + ",");
                            }
                        }
                        updateActivity.setCountryScope(stringBuffer.toString());
                    }

                } else {
                    // An empty selection only shows this hint; the popup still closes below and
                    // the activity keeps its previous value.
                    ToastUtil.toastLongMessage("请选择国籍范围");
                }
                hidePopup();
                break;
            default:
                break;
        }
    }

    /**
     * Requires init to have run, since listView is used below; a null argument would fail at the
     * equals call. All three lists are cleared before rebuilding so earlier choices do not carry
     * over.
     */
    public void setSelectedValue(String selectedValue) {
        allItems.clear();
        selectedNames.clear();
        selectedItems.clear();
        // An empty string means nothing was saved yet, so all three options start unticked.
        if (selectedValue.equals("")) {
            FangChanXingZhiBean firstBean = new FangChanXingZhiBean("大陆", "unselect");
            FangChanXingZhiBean secondBean = new FangChanXingZhiBean("港澳台", "unselect");
            FangChanXingZhiBean thirdBean = new FangChanXingZhiBean("其他", "unselect");
            allItems.add(firstBean);
            allItems.add(secondBean);
            allItems.add(thirdBean);
        } else {
            // For "港澳台,大陆" the names list gets both entries, and the checks below tick 港澳台 and 大陆
            // but add them to selectedItems in the fixed order 大陆, 港澳台; any unknown name is
            // ignored.
            String[] selectedValues = selectedValue.split(",");

            for (int i = 0; i < selectedValues.length; i++) {
                selectedNames.add(selectedValues[i]);
            }

            // Each option goes into allItems whether or not it is ticked, keeping the three rows
            // in a fixed order; a ticked bean is the same object in both lists.
            if (selectedNames.contains("大陆")) {
                FangChanXingZhiBean dalu = new FangChanXingZhiBean("大陆", "select");
                allItems.add(dalu);
                selectedItems.add(dalu);
            } else {
                FangChanXingZhiBean dalu = new FangChanXingZhiBean("大陆", "unselect");
                allItems.add(dalu);
            }

            if (selectedNames.contains("港澳台")) {
                FangChanXingZhiBean gangaotai = new FangChanXingZhiBean("港澳台", "select");
                allItems.add(gangaotai);
                selectedItems.add(gangaotai);
            } else {
                FangChanXingZhiBean gangaotai = new FangChanXingZhiBean("港澳台", "unselect");
                allItems.add(gangaotai);
            }

            if (selectedNames.contains("其他")) {
                FangChanXingZhiBean qita = new FangChanXingZhiBean("其他", "select");
                allItems.add(qita);
                selectedItems.add(qita);
            } else {
                FangChanXingZhiBean qita = new FangChanXingZhiBean("其他", "unselect");
                allItems.add(qita);
            }

        }

        // The first call creates the adapter and wires the item listener; later calls only swap in
        // the rebuilt list.
        if (adapter == null) {
            adapter = new PropertyNatureAdapter(allItems);
            listView.setAdapter(adapter);
            bindItemClick();
        } else {
            adapter.setItems(allItems);
            adapter.notifyDataSetChanged();
        }
    }


}
