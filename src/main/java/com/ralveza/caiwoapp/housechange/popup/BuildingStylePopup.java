/*
 * Shows a full-screen bottom popup that lists the building styles from a string array resource and
 * lets the user toggle any number of them before confirming back to the owning
 * ChangeOrderDetailUpdateActivity. initData fills styleItems and then calls createPopup, and that
 * first call only builds the window. Each later createPopup call toggles it instead. Each row
 * click flips its bean between "yes" and "no" and adds or removes its text in the public
 * selectedStyles list. While the popup is showing, the activity window is dimmed to 0.7 alpha, and
 * the dismiss listener puts it back to 1.
 */
package com.ralveza.caiwoapp.housechange.popup;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.order.adapter.OrderTypeSelectAdapter;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailUpdateActivity;

import java.util.ArrayList;
import java.util.List;

public class BuildingStylePopup implements View.OnClickListener {

    /**
     * 对外接口变量
     */
    public String selectedStyle = "";
    public String pendingStyle = "";

    private ChangeOrderDetailUpdateActivity activity;
    private View rootView;
    private PopupWindow popupWindow;
    private LoadingDialog dialogHelper;
    private LayoutInflater inflater;
    private android.view.WindowManager.LayoutParams windowParams;
    private Resources resources;
    private View anchorView;

    //弹窗中控件
    private TextView cancelView, confirmView;
    private RelativeLayout outsideLayout;
    private ListView listView;

    /**
     * Row beans built by initData. The click handler changes their flags in place and passes this
     * same list back to the adapter.
     */
    private List<FaPaiJiaGeBaen> styleItems = new ArrayList<>();
    /**
     * Text of each row currently toggled on, in click order. A row's text is added on one click
     * and removed on the next. If two rows had the same text, clicking the second would remove the
     * first one's entry.
     */
    public List<String> selectedStyles = new ArrayList<String>();
    private OrderTypeSelectAdapter adapter;

    public BuildingStylePopup(ChangeOrderDetailUpdateActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        dialogHelper = new LoadingDialog(activity);
        resources = activity.getResources();
    }

    /**
     * Must run before the popup is used. It appends one "no" bean per array entry and then builds
     * the view. A second call would append the whole array again, doubling the rows, while
     * createPopup would only toggle.
     */
    public void initData() {
        String[] houseTypes = resources.getStringArray(R.array.jianzhuxingshi);
        for (int i = 0; i < houseTypes.length; i++) {
            FaPaiJiaGeBaen baen = new FaPaiJiaGeBaen();
            baen.setString(houseTypes[i]);
            baen.setIsselect("no");
            styleItems.add(baen);
        }
        createPopup();
    }

    /**
     * 初始化弹窗页面的控件
     */
    public void createPopup() {
        // The first call builds the view and the PopupWindow without showing it. Any later call
        // only toggles visibility, so the window first appears on the second call or on a direct
        // toggle.
        if (rootView == null) {
            if (activity != null) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }
            rootView = inflater.inflate(R.layout.pw_fnagwuchaoxiang_select, null);
            TextView titleView = (TextView) rootView.findViewById(R.id.pw_fangwuchaoxiang_util_listview2title2);
            titleView.setText("请选择建筑形式");
            outsideLayout = (RelativeLayout) rootView.findViewById(R.id.pw_fangwuchaoxiang_select_layout);
            listView = (ListView) rootView.findViewById(R.id.pw_product_util_listviewfangben);
            if (adapter == null) {
                adapter = new OrderTypeSelectAdapter(styleItems);
                listView.setAdapter(adapter);
            }

            cancelView = (TextView) rootView.findViewById(R.id.pw_fangwuchaoxiang_util_quxiao);
            cancelView.setOnClickListener(this);
            confirmView = (TextView) rootView.findViewById(R.id.pw_fangwuchaoxiang_util_queding);
            confirmView.setOnClickListener(this);
            setupListView();

            // MATCH_PARENT in both directions makes the popup fill the screen, and a tap on
            // outsideLayout dismisses it.
            popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            outsideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        } else {
            toggle();
        }
    }

    public void setupListView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles by text: a string already in selectedStyles is removed and its row
                // marked "no"; otherwise it is appended and marked "yes". Clicking the same row
                // twice leaves selectedStyles as it was.
                if (selectedStyles.contains(styleItems.get(position).getString())) {
                    selectedStyles.remove(styleItems.get(position).getString());
                    styleItems.get(position).setIsselect("no");
                } else {
                    selectedStyles.add(styleItems.get(position).getString());
                    styleItems.get(position).setIsselect("yes");
                }
                // Hands the changed list back and redraws, so each row shows its new flag.
                adapter.setItems(styleItems);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 触发弹窗的展示和消失
     */
    public void toggle() {
        // Hiding goes through popupWindow.dismiss, so restoring the alpha is left to the dismiss
        // listener set below.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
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
        // Registered again on every toggle, replacing the previous listener. It runs on any way of
        // closing (cancel, confirm, outside tap or toggle) and restores alpha 1 on the activity
        // window.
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

    /**
     * 退出弹窗
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pw_fangwuchaoxiang_util_queding:
                if (activity != null) {
                    // saveAreaSelection is called only when styleItems holds more than one entry.
                    // With zero or one row, confirm just closes the popup.
                    if (styleItems.size()>1){
                        activity.saveAreaSelection();
                    }
                    dismiss();
                }
                break;
            case R.id.pw_fangwuchaoxiang_util_quxiao:
                dismiss();
                break;

        }
    }

}
