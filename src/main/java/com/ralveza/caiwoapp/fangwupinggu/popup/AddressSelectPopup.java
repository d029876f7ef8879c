/*
 * Shows a full-screen popup listing ten fixed house orientation labels and writes the tapped label
 * into the host activity's orientationView. The constructor fills the label list, then calls
 * initView. On its first call initView only inflates the layout and builds the PopupWindow,
 * without showing it; any later initView call toggles the window, as show does. While the popup is
 * showing, the host window is dimmed to alpha 0.7, and the dismiss listener set in show restores
 * it to 1. A tap on the background, the cancel text or a list item ends in dismiss, and destroy
 * drops the window and activity references.
 */
package com.ralveza.caiwoapp.fangwupinggu.popup;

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
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.fangwupinggu.activity.RenGongGuJiaStep1Activity;
import com.ralveza.caiwoapp.fangwupinggu.adapter.OrderTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectPopup implements View.OnClickListener {

    LayoutInflater inflater;
    private RenGongGuJiaStep1Activity activity;
    private View anchorView;
    private View popupView;
    private PopupWindow popupWindow;
    private WindowManager.LayoutParams windowParams;
    // 弹窗布局组件
    private RelativeLayout layout;
    private ListView directionListView;          //方向
    private ListView subListView;
    private OrderTypeAdapter adapter;
    private TextView cancelButton;
    private LinearLayout selectLayout;
    private TextView confirmButton;

    /**
     * The order here is the order shown in the list; item clicks index into it by position, so it
     * must stay in step with the adapter's data.
     */
    private List<String> directions = new ArrayList<>();

    public AddressSelectPopup(RenGongGuJiaStep1Activity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        // Must run before initView, which hands this list to the adapter.
        loadDirections();
        initView();
    }

    /**
     * 加载所有方向名称
     *
     */
    public void loadDirections() {

        // Each call appends, so calling this again after construction would add all ten labels a
        // second time.
        directions.add("南北通透");
        directions.add("朝东");

        directions.add("朝西");
        directions.add("朝南");
        directions.add("朝北");
        directions.add("东南向");


        directions.add("东北向");
        directions.add("西南向");
        directions.add("西北向");
        directions.add("东西向");
    }


    /**
     * 初始化视图，已初始化时切换弹窗显示
     */
    public void initView() {
        // popupView doubles as the built-once flag: the first call builds everything, and later
        // calls fall through to show().
        if (popupView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance()
                    .getApplicationContext());
            popupView = inflater.inflate(R.layout.pw_address_select, null);
            layout = popupView.findViewById(R.id.pw_address_select_layout);
            directionListView = popupView.findViewById(R.id.pw_address_select_listview1);
            subListView = popupView.findViewById(R.id.pw_address_select_listview2);
            cancelButton = popupView.findViewById(R.id.dizhi_xuazne_quxiao);
            confirmButton = popupView.findViewById(R.id.dizhi_xuazne_quding);
            selectLayout = popupView.findViewById(R.id.dizhi_xuazne);
            // Only the left list and the cancel control are used. Confirm and the second list are
            // hidden, so a pick takes effect on tap.
            confirmButton.setVisibility(View.GONE);
            selectLayout.setVisibility(View.VISIBLE);
            subListView.setVisibility(View.GONE);
            cancelButton.setOnClickListener(this);
            //创建ListView适配器并设置数据
            if (adapter == null) {
                adapter = new OrderTypeAdapter(directions);
                directionListView.setAdapter(adapter);
            } else {
                adapter.setItems(directions);
                adapter.notifyDataSetChanged();
            }

            // Registered once the list view and adapter exist, so a click position maps straight
            // onto directions.
            setItemClickListener();

            //创建弹出窗口
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // 点击背景关闭弹窗
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The background layout fills the MATCH_PARENT window, so taps that reach it
                    // outside the list close the popup.
                    dismiss();
                }
            });
        } else {
            show();
        }
    }

    /**
     * 设置列表项点击事件
     */
    public void setItemClickListener() {
        directionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> lv, View view, int position, long id) {
                // Once destroy has cleared activity, taps are ignored and the popup stays open.
                if (activity != null) {
                    // The adapter keeps the chosen label so it can mark it when the rows redraw,
                    // which notifyDataSetChanged triggers.
                    adapter.selected = directions.get(position);
                    activity.orientationView.setText(directions.get(position));
                    adapter.notifyDataSetChanged();
                    dismiss();
                }
            }
        });
    }

    /**
     * 显示弹窗，正在显示时关闭
     */
    public void show() {
        // show is a toggle: calling it while the window is visible hides it instead.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // 获得焦点
            popupWindow.setFocusable(true);
            // 点击外部让popupWindow消失
            popupWindow.setOutsideTouchable(true);
            // 为popupWindow添加动画
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            //自适应键盘
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 将popupWindow显示在指定控件底部
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims the host window behind the popup; the dismiss listener below undoes this.
            if (activity != null) {
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;         //0.0-1.0
                activity.getWindow().setAttributes(windowParams);
            }
        }

        // Set on every call, replacing the previous listener. It restores alpha 1 however the
        // window closes, whether through dismiss(), an outside touch or the back key.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1f;         //0.0-1.0
                    activity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        // 当前popupWindow不为空且正在显示
        if (popupWindow != null && popupWindow.isShowing()) {
            // 关闭当前PopupWindow
            popupWindow.dismiss();
        }
    }

    /**
     * 销毁弹窗
     */
    public void destroy() {
        // The window is dismissed before activity is cleared, so the dismiss listener can still
        // reach the activity to restore its alpha.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        if (activity!=null) {
            activity = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel control registers this listener.
        switch (v.getId()) {
            case R.id.dizhi_xuazne_quxiao:
                dismiss();
                break;
        }
    }
}
