/*
 * Shows a full-screen popup with a single list of unit entries and copies the tapped entry's GUID
 * and name into ZiDongGuJiaActivity's danYuanCode and danYuanTx. The constructor prepares the
 * popup but does not show it; initView() called again, or togglePopup(), shows it at the bottom
 * and lowers the activity window's alpha to 0.7. The dismiss listener set in togglePopup raises
 * the alpha back to 1 whichever way the popup closes. Rows can only be picked after setUnits,
 * because the click handler reads the stored list at the tapped position.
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
import com.ralveza.caiwoapp.app.bean.SelectDanyuanBean;
import com.ralveza.caiwoapp.fangwupinggu.adapter.SelectDanyuanAdapter;
import com.ralveza.caiwoapp.fangwupinggu.activity.ZiDongGuJiaActivity;

import java.util.ArrayList;
import java.util.List;

public class UnitSelectPopup implements View.OnClickListener {
    private WindowManager.LayoutParams layoutParams;
    private RelativeLayout rootLayout;
    LayoutInflater inflater;

    //父控件
    private View anchor;
    private PopupWindow popupWindow;
    private View contentView;
    private ZiDongGuJiaActivity activity;

    private ListView unitListView, areaListView;
    private SelectDanyuanAdapter adapter;

    /**
     * Holds the same list the adapter shows, so a tapped row's position is a valid index here.
     */
    private List<SelectDanyuanBean.DataBean> units = new ArrayList<SelectDanyuanBean.DataBean>();

    public UnitSelectPopup(ZiDongGuJiaActivity activity, View target) {
        this.anchor = target;
        this.activity = activity;
        initView();
    }

    //设置数据
    public void setUnits(List<SelectDanyuanBean.DataBean> units) {
        // The first call creates and attaches the adapter. Later calls update it through setItems
        // and notifyDataSetChanged instead of replacing it.
        this.units = units;
        if (adapter == null) {
            adapter = new SelectDanyuanAdapter(units);
            unitListView.setAdapter(adapter);
        } else {
            adapter.setItems(units);
            adapter.notifyDataSetChanged();
        }
    }

    public void initView() {
        // Null only on the constructor's call, which builds everything. Each later call toggles
        // visibility.
        if (contentView == null) {
            // 产生一个弹出菜单对象
            inflater = LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
            contentView = inflater.inflate(R.layout.pw_address_select, null);
            rootLayout = (RelativeLayout) contentView.findViewById(R.id.pw_address_select_layout);
            unitListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview1);
            areaListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview2);
            // The shared layout's second list is not used by this popup.
            areaListView.setVisibility(View.GONE);
            setItemClickListener();
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A tap on the full-screen root that no child handles closes the popup without a
            // selection.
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
        unitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With a null activity the tap has no effect and the popup stays open.
                if (activity != null) {
                    // Copies the GUID into danYuanCode and the name onto danYuanTx, then closes.
                    activity.danYuanCode = units.get(i).getGUID();
                    activity.danYuanTx.setText(units.get(i).getName());
                    dismissPopup();
                }
            }
        });
    }

    public void togglePopup() {
        // Closes a showing popup. Otherwise it makes the popup focusable and outside-touchable,
        // animates it up from the bottom and dims the activity.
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
                layoutParams.alpha = 0.7f;
                // Alpha 0.7 dims the activity until the popup closes.
                activity.getWindow().setAttributes(layoutParams);
            }
        }
        // Set each time, but always during a show before any close, so every dismissal returns the
        // activity's alpha to 1.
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
        // Does nothing when the popup is absent or hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * No view in this class is wired to this listener, so the empty body is not reached through
     * it.
     */
    @Override
    public void onClick(View v) {

    }
}
