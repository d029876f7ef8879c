/*
 * Shows a full-screen list of ten fixed follow-up states, anchored to the bottom, and writes the
 * tapped state back to an AddFollowUpActivity. The constructor fills the list and builds the popup
 * once without showing it. Each later call to initPopup or togglePopup then shows or hides that
 * same window. While the popup is visible the activity window is dimmed to 0.7 alpha, and a
 * dismiss listener restores it to 1.0. Before each showing, the marked item is copied from the
 * activity's state text, so it follows what the activity currently displays.
 */
package com.ralveza.caiwoapp.management.popup;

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
import com.ralveza.caiwoapp.management.activity.AddFollowUpActivity;
import com.ralveza.caiwoapp.order.adapter.SelectableStringAdapter;

import java.util.ArrayList;
import java.util.List;

public class FollowUpStatePopup {
    private AddFollowUpActivity activity;
    private PopupWindow popupWindow;
    LayoutInflater inflater;
    private RelativeLayout selectLayout;
    private View popupView;
    private ListView stateListView;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView titleView;
    private View anchorView;
    /**
     * Rows appear in insertion order, and click positions index straight into this list, so
     * reordering these adds changes which state each row reports.
     */
    private List<String> states = new ArrayList<>();
    public String selectedState = "";
    private SelectableStringAdapter adapter;
    private WindowManager.LayoutParams windowParams;

    /**
     * The anchor view is passed to showAtLocation as the parent; the on-screen position comes from
     * the bottom gravity used there.
     */
    public FollowUpStatePopup(AddFollowUpActivity activity, View view) {
        this.anchorView = view;
        this.activity = activity;
        this.states.add("初访");
        this.states.add("接触中");
        this.states.add("意向");
        this.states.add("邀约见面");
        this.states.add("报价");
        this.states.add("持续跟进");
        this.states.add("成交");
        this.states.add("售后");
        this.states.add("已放弃");
        this.states.add("其它");
        initPopup();
    }

    /**
     * Builds the view tree only on the first call, which the constructor makes. Every later call
     * takes the else branch and toggles the already built window.
     */
    public void initPopup() {
        if (popupView == null) {
            if (activity != null) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }
            // Inflated with a null root, then handed to the PopupWindow created below as its
            // content.
            popupView = inflater.inflate(R.layout.orderstate_state_select_util, null);
            selectLayout = popupView.findViewById(R.id.pw_product_select_layout);
            stateListView = popupView.findViewById(R.id.pw_product_util_listview2);

            titleView = popupView.findViewById(R.id.pw_product_util_listview2title); // 标题
            titleView.setVisibility(View.GONE);
            // With the title and button bar hidden, a row tap is itself the selection and there is
            // no confirm step.
            popupView.findViewById(R.id.pw_product_util_buttom).setVisibility(View.GONE); // 隐藏 按钮区域
            cancelButton = popupView.findViewById(R.id.pw_product_util_quxiao);
            cancelButton.setVisibility(View.GONE);
            confirmButton = popupView.findViewById(R.id.pw_product_util_queding);
            confirmButton.setVisibility(View.GONE);

            initList();

            // Because the window fills the screen, taps outside the list land on selectLayout,
            // whose listener below turns them into a dismiss.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
        } else {
            togglePopup();
        }
    }

    public void initList() {
        adapter = new SelectableStringAdapter(this.states);
        stateListView.setAdapter(adapter);
        stateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (activity != null) {
                    activity.setState(states.get(position));
                    dismissPopup();
                }
                // This runs even when activity is null, so the row mark still moves to the tapped
                // state.
                adapter.selectedItem = states.get(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void togglePopup() {
        if (popupWindow.isShowing()) {
            // 关闭弹窗
            popupWindow.dismiss();
        } else {
            // 开启弹窗之前 先刷新界面显示
            if (adapter != null) {
                if (activity != null) {
                    // For example, if stateText shows "意向", that string becomes selectedItem
                    // before the list is redrawn.
                    adapter.selectedItem = activity.stateText.getText().toString();
                }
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
        // This listener is registered again on every call, replacing the previous one. It fires on
        // every dismissal path (row tap, background tap, outside touch or release) and undoes the
        // dimming.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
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

    /**
     * The popup is dismissed before its reference is dropped, so the dismiss listener can still
     * restore the activity's alpha.
     */
    public void release() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }

        if (activity != null) {
            activity = null;
        }
    }
}
