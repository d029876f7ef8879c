/*
 * Shows a full-screen multi-select list of special requirements read from a string-array resource,
 * and returns the picks to the host screen as comma-joined text. loadRequirements rebuilds
 * requirementItems from the array, marking entries already in selectedItems, and then calls
 * showPopup. showPopup builds the view, adapter and PopupWindow once; on later calls it hands off
 * to togglePopup, which dims the host window while the popup is visible. Row taps keep
 * selectedItems and each item's isselect flag in step. On confirm, selectedItems is joined into
 * selectedText and the host is called back; cancel only clears state when orderActivity is set.
 */
package com.ralveza.caiwoapp.fapaifang.order.popup;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiOrderActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.fapaifang.order.adapter.OrderTypeSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpecialRequirementPopup implements View.OnClickListener {

    private View anchorView;
    private View popupView;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private FaPaiOrderDetailUpdateActivity detailActivity;
    private RelativeLayout popupRoot;
    private CreateFaPaiOrderActivity orderActivity;
    private WindowManager.LayoutParams windowParams;
    private ListView requirementListView;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Result of the last confirm: selectedItems joined with commas in the order they were picked,
     * e.g. ["A","C"] gives "A,C"; empty when nothing is picked.
     */
    public String selectedText = "";
    /**
     * Only written in this class when cancel is pressed with orderActivity set, and then it is
     * reset to empty.
     */
    public String lastSelection = "";
    private OrderTypeSelectAdapter adapter;
    /**
     * Row models for the adapter. The same list instance is given to the adapter, and
     * loadRequirements clears and refills it in place rather than replacing it.
     */
    private List<FaPaiJiaGeBaen> requirementItems = new ArrayList<>();
    /**
     * Picked texts, matched by string and kept across loadRequirements calls, so reopening the
     * list re-ticks earlier picks.
     */
    public List<String> selectedItems = new ArrayList<>();
    private LinearLayout requirementLayout;
    private ListView secondListView;
    private Resources resources;

    /**
     * Only detailActivity is set here, so every branch that checks orderActivity falls to the
     * detail-screen path. Resources are taken from the activity to read the requirement array.
     */
    public SpecialRequirementPopup(FaPaiOrderDetailUpdateActivity activity, View view) {
        anchorView = view;
        detailActivity = activity;
        resources = activity.getResources();
    }

    /**
     * An entry whose text is already in selectedItems starts as "yes", so earlier picks show as
     * ticked when the list is rebuilt. requirementItems is cleared and then refilled here.
     */
    public void loadRequirements() {
        requirementItems.clear();
        String[] strings = resources.getStringArray(R.array.teshuyaoqiu);
        for (int i = 0; i < strings.length; i++) {
            if (selectedItems.contains(strings[i])) {
                FaPaiJiaGeBaen item = new FaPaiJiaGeBaen();
                item.setString(strings[i]);
                item.setIsselect("yes");
                requirementItems.add(item);
            } else {
                FaPaiJiaGeBaen item = new FaPaiJiaGeBaen();
                item.setString(strings[i]);
                item.setIsselect("no");
                requirementItems.add(item);
            }
        }
        showPopup();
    }


    public void showPopup() {
        // The view tree, adapter and window are built only once; the view being non-null means all
        // of them already exist.
        if (popupView == null) {

            // 初始化 Popup 布局和属性
            if (orderActivity != null) {
                inflater = LayoutInflater.from(orderActivity.getApplicationContext());
            } else if (detailActivity != null) {
                inflater = LayoutInflater.from(detailActivity.getApplicationContext());
            }
            // Reuses the address-select layout: the second list is hidden and the button bar
            // holding cancel and confirm is shown.
            popupView = inflater.inflate(R.layout.pw_address_select, null);

            popupRoot = popupView.findViewById(R.id.pw_address_select_layout);
            requirementListView = popupView.findViewById(R.id.pw_address_select_listview1);
            secondListView = popupView.findViewById(R.id.pw_address_select_listview2);
            secondListView.setVisibility(View.GONE);
            requirementLayout = popupView.findViewById(R.id.dizhi_xuazne);
            requirementLayout.setVisibility(View.VISIBLE);

            // Created once and bound to requirementItems, which later reloads refill in place.
            if (adapter == null) {
                adapter = new OrderTypeSelectAdapter(requirementItems);
                requirementListView.setAdapter(adapter);
            }
            cancelButton = popupView.findViewById(R.id.dizhi_xuazne_quxiao);
            cancelButton.setOnClickListener(this);
            confirmButton = popupView.findViewById(R.id.dizhi_xuazne_quding);
            confirmButton.setOnClickListener(this);
            setItemClickListener();
            // The window covers the whole screen, so a tap on the root layout itself is treated as
            // a tap outside the content and dismisses it.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
        } else {
            togglePopup();
        }
    }

    public void setItemClickListener() {
        // Toggles the tapped entry by its text: if the text is already picked it is removed and
        // the row is marked "no"; otherwise it is appended and marked "yes". Example: with ["A"]
        // picked, tapping "B" gives ["A","B"], and tapping "A" again leaves ["B"].
        requirementListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedItems.contains(requirementItems.get(position).getString())) {
                    selectedItems.remove(requirementItems.get(position).getString());
                    requirementItems.get(position).setIsselect("no");
                } else {
                    selectedItems.add(requirementItems.get(position).getString());
                    requirementItems.get(position).setIsselect("yes");
                }
                // Re-pushes the list and redraws so the tick state of the tapped row changes.
                adapter.setItems(requirementItems);
                adapter.notifyDataSetChanged();
            }
        });
    }

    //切换Popupwindow的显示或隐藏
    public void togglePopup() {
        // Hides the window if it is showing; otherwise makes it focusable and outside-touchable,
        // slides it up from the bottom centre of anchorView and dims the host window.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            //设置动画
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            //设置SoftInputMode属性
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            //设置背景颜色变化
            if (orderActivity != null) {
                windowParams = orderActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                orderActivity.getWindow().setAttributes(windowParams);
            } else {
                windowParams = detailActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                detailActivity.getWindow().setAttributes(windowParams);
            }
        }
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景颜色变化
                if (orderActivity != null) {
                    windowParams = orderActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    orderActivity.getWindow().setAttributes(windowParams);
                } else {
                    windowParams = detailActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    detailActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * Does nothing before showPopup has built the window or while it is hidden.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dizhi_xuazne_quding:
                // Joins selectedItems with commas and no trailing comma, e.g. ["A","B","C"]
                // becomes "A,B,C"; with nothing picked, selectedText becomes "".
                if (requirementItems.size() >= 1) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if (i == selectedItems.size() - 1) {
                            buffer.append(selectedItems.get(i));
                        } else {
                            buffer.append(selectedItems.get(i) + ",");
                        }
                    }
                    selectedText = buffer.toString();
                }
                // The host callback and dismiss run only when the list holds more than one entry;
                // otherwise the text is still built but the popup stays open.
                if (orderActivity != null) {
                    if (requirementItems.size() > 1) {
                        orderActivity.updateHouseTypeFromPicker();
                        dismissPopup();
                    }
                } else if (requirementItems.size() > 1) {
                    detailActivity.applyListPicker();
                    dismissPopup();
                }
                break;
            case R.id.dizhi_xuazne_quxiao:
                // On the order screen, cancel wipes both stored strings and tells the host to
                // clear its field. On the detail screen it only closes the popup, so selectedItems
                // and selectedText are kept.
                if (orderActivity != null) {
                    lastSelection = "";
                    selectedText = "";
                    orderActivity.clearHouseType();
                    dismissPopup();
                } else {
                    dismissPopup();
                }
                break;
        }
    }
}
