/*
 * Shows a full-screen popup with a single list of building entries and copies the tapped entry's
 * GUID and name into ZiDongGuJiaActivity's louDongCode and louDongTx. Building the popup and
 * showing it are separate: the constructor inflates it, and a second initView() or togglePopup()
 * shows it at the bottom and dims the activity to 0.7 alpha. The dismiss listener registered in
 * togglePopup returns the alpha to 1 on any close. setBuildings has to supply the list first,
 * since the click handler reads that same list by row position.
 */
package com.ralveza.caiwoapp.fangwupinggu.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.SelectLouDongBean;
import com.ralveza.caiwoapp.fangwupinggu.adapter.LouDongAdapter;
import com.ralveza.caiwoapp.fangwupinggu.activity.ZiDongGuJiaActivity;

import java.util.ArrayList;
import java.util.List;

public class BuildingSelectPopup implements View.OnClickListener {
    private WindowManager.LayoutParams layoutParams;
    private RelativeLayout rootLayout;
    LayoutInflater inflater;

    //父控件
    private View anchor;
    private PopupWindow popupWindow;
    private View contentView;
    private ZiDongGuJiaActivity activity;

    private ListView buildingListView, areaListView;
    private LouDongAdapter adapter;

    /**
     * Replaced by setBuildings; it is the list the adapter displays, so indexes line up with rows.
     */
    private List<SelectLouDongBean.DataBean> buildings = new ArrayList<SelectLouDongBean.DataBean>();

    public BuildingSelectPopup(ZiDongGuJiaActivity activity, View target) {
        this.anchor = target;
        this.activity = activity;
        initView();
    }

    //设置数据
    public void setBuildings(List<SelectLouDongBean.DataBean> buildings) {
        // Creates the adapter once and afterwards swaps its data with setData and refreshes, so
        // repeated loads reuse a single adapter.
        this.buildings = buildings;
        if (adapter == null) {
            adapter = new LouDongAdapter(buildings);
            buildingListView.setAdapter(adapter);
        } else {
            adapter.setData(buildings);
            adapter.notifyDataSetChanged();
        }
    }

    public void initView() {
        // Builds on the first call, which comes from the constructor. Any later call shows or
        // hides the popup instead.
        if (contentView == null) {
            // 产生一个弹出菜单对象
            inflater = LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
            contentView = inflater.inflate(R.layout.pw_address_select, null);
            rootLayout = (RelativeLayout) contentView.findViewById(R.id.pw_address_select_layout);
            buildingListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview1);
            areaListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview2);
            // The shared layout has two lists; only the first is used here.
            areaListView.setVisibility(View.GONE);
            setItemClickListener();
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Taps that reach the full-screen root and are not handled by a child close the popup.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopup();
                }
            });
        } else {
            togglePopup();
        }
    }

    public void setItemClickListener() {
        buildingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // If the activity is null the tap is ignored and the popup stays open.
                if (activity != null) {
                    // Writes the code and the visible label directly into the activity's fields,
                    // then closes. Unlike the bank popup, nothing else is loaded.
                    activity.louDongCode = buildings.get(i).getGUID();
                    activity.louDongTx.setText(buildings.get(i).getName());
                    dismissPopup();
                }
            }
        });
    }

    public void togglePopup() {
        // Hides the popup when it is showing; otherwise it configures the popup, shows it at the
        // bottom of the anchor's window and dims the activity.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (activity != null) {
                layoutParams = activity.getWindow().getAttributes();
                // A window alpha of 0.7 dims the activity behind the popup until the dismiss
                // listener sets it back to 1.
                layoutParams.alpha = 0.7f;
                activity.getWindow().setAttributes(layoutParams);
            }
        }
        // Set on every toggle. Because a show always runs first, any later dismissal restores the
        // activity's alpha.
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

    public void dismissPopup() {
        // Does nothing when the popup is absent or already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * No view in this class registers this listener, so the empty body is never reached through
     * it.
     */
    @Override
    public void onClick(View v) {

    }
}
