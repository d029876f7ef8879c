/*
 * Shows a full-screen popup with a single list of household entries and copies the tapped entry's
 * GUID and name into ZiDongGuJiaActivity's huHaoCode and huHaoTx. The constructor inflates the
 * layout and creates the PopupWindow without showing it; a second initView() or a togglePopup()
 * call shows it anchored at the bottom and dims the activity to 0.7 alpha. Any dismissal runs the
 * listener registered in togglePopup, which restores alpha 1. setHouseholds must be called before
 * a row can be tapped, because the click handler indexes the list that method stores.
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
import com.ralveza.caiwoapp.app.bean.SelectHuHaoBean;
import com.ralveza.caiwoapp.fangwupinggu.adapter.SelectHuHaoAdapter;
import com.ralveza.caiwoapp.fangwupinggu.activity.ZiDongGuJiaActivity;

import java.util.ArrayList;
import java.util.List;

public class HouseholdSelectPopup implements View.OnClickListener {
    private WindowManager.LayoutParams layoutParams;
    private RelativeLayout rootLayout;
    LayoutInflater inflater;

    //父控件
    private View anchor;
    private PopupWindow popupWindow;
    private View contentView;
    private ZiDongGuJiaActivity activity;

    private ListView householdListView, areaListView;
    private SelectHuHaoAdapter adapter;

    /**
     * Holds the list last passed to setHouseholds, which is also the adapter's data, so row
     * positions match indexes here.
     */
    private List<SelectHuHaoBean.DataBean> households = new ArrayList<SelectHuHaoBean.DataBean>();

    public HouseholdSelectPopup(ZiDongGuJiaActivity activity, View target) {
        this.anchor = target;
        this.activity = activity;
        initView();
    }

    //设置数据
    public void setHouseholds(List<SelectHuHaoBean.DataBean> households) {
        // The first call attaches a new adapter. Later calls pass the new list through setItems
        // and notify, keeping one adapter on the list view.
        this.households = households;
        if (adapter == null) {
            adapter = new SelectHuHaoAdapter(households);
            householdListView.setAdapter(adapter);
        } else {
            adapter.setItems(households);
            adapter.notifyDataSetChanged();
        }
    }

    public void initView() {
        // True only on the first call, from the constructor. Any later call toggles the popup
        // instead of rebuilding it.
        if (contentView == null) {
            // 产生一个弹出菜单对象
            inflater = LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
            contentView = inflater.inflate(R.layout.pw_address_select, null);
            rootLayout = (RelativeLayout) contentView.findViewById(R.id.pw_address_select_layout);
            householdListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview1);
            areaListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview2);
            // Only the first list of the shared layout is used, so the second is hidden.
            areaListView.setVisibility(View.GONE);

            setItemClickListener();
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The popup fills the screen, so a tap on the root layout itself stands for closing
            // without choosing.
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
        householdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Without an activity there is nowhere to write, so the tap does nothing and the
                // popup remains.
                if (activity != null) {
                    // Both the code and the label come from row i of the stored list; the popup
                    // closes afterwards.
                    activity.huHaoCode = households.get(i).getGUID();
                    activity.huHaoTx.setText(households.get(i).getName());
                    dismissPopup();
                }
            }
        });
    }

    public void togglePopup() {
        // If showing, the popup closes; otherwise it becomes focusable and outside-touchable,
        // slides in with PopupAnimation_Up and dims the activity.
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
                // Dims the activity window until the dismiss listener puts alpha back to 1.
                activity.getWindow().setAttributes(layoutParams);
            }
        }
        // Registered again on each toggle. The first show registers it before any close can
        // happen, so every close restores the activity's alpha.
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
        // Does nothing when the popup is missing or not showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Nothing registers this class as a click listener, so this body is never reached that way.
     */
    @Override
    public void onClick(View v) {

    }
}
