/*
 * Lists districts for a ZiDongGuJiaActivity in a full-screen popup at the bottom of the screen and
 * puts the tapped district's name into quyuTx. The constructor removes a leading "不限" entry from
 * the supplied list, then builds the window without showing it. setDistricts swaps the list.
 * showPopup pushes the current list into the adapter each time it opens the popup, so a new list
 * appears on the next opening. Opening dims the activity window to 0.7 alpha, and any dismissal
 * restores it to 1.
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
import com.ralveza.caiwoapp.app.bean.ChengShiBean;
import com.ralveza.caiwoapp.fangwupinggu.activity.ZiDongGuJiaActivity;
import com.ralveza.caiwoapp.fangwupinggu.adapter.CityAdapter;

import java.util.ArrayList;
import java.util.List;

public class DistrictPopup implements View.OnClickListener {
    LayoutInflater inflater;
    private View contentView;
    private View anchorView;
    private PopupWindow popupWindow;
    private RelativeLayout outerLayout;

    private ListView primaryListView;
    private ListView secondaryListView;

    private TextView cancelView;
    private TextView confirmView;
    private LinearLayout selectorLayout;  // 取消和确定
    /**
     * The constructor stores the caller's list reference here, so any change made through this
     * field also changes the caller's list.
     */
    private List<ChengShiBean.DataBean> districts = new ArrayList<>();
    private CityAdapter adapter;

    private WindowManager.LayoutParams windowParams;

    private ZiDongGuJiaActivity activity;

    public DistrictPopup(ZiDongGuJiaActivity activity, View anchorView, List<ChengShiBean.DataBean> districts){
        this.anchorView = anchorView;
        this.districts = districts;
        this.activity = activity;

        // Requires at least one entry, because get(0) on an empty list throws
        // IndexOutOfBoundsException. Only the first entry is checked, so a "不限" further down
        // stays. The removal also shortens the caller's list, since only the reference is held.
        if(this.districts.get(0).getCity_name().equals("不限")){
            this.districts.remove(0);
        }

        createOrShow();
    }

    /**
     * Only stores the reference. The adapter picks up this list the next time showPopup opens the
     * popup, not while the popup is already open.
     */
    public void setDistricts(List<ChengShiBean.DataBean> districts) {
        this.districts = districts;
    }

    public void createOrShow() {
        if (contentView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
            contentView = inflater.inflate(R.layout.pw_address_select, null);

            outerLayout = (RelativeLayout) contentView.findViewById(R.id.pw_address_select_layout);
            primaryListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview1);
            secondaryListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview2);
            secondaryListView.setVisibility(View.GONE);

            cancelView = (TextView) contentView.findViewById(R.id.dizhi_xuazne_quxiao);
            confirmView = (TextView) contentView.findViewById(R.id.dizhi_xuazne_quding);
            selectorLayout = (LinearLayout) contentView.findViewById(R.id.dizhi_xuazne);

            confirmView.setVisibility(View.GONE);
            selectorLayout.setVisibility(View.VISIBLE);
            cancelView.setOnClickListener(this);

            // The first adapter is built from the list the constructor was given, after the "不限"
            // entry was removed.
            adapter = new CityAdapter(districts);
            primaryListView.setAdapter(adapter);

            bindItemClick();

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            outerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
        } else {
            showPopup();
        }
    }

    public void bindItemClick() {
        primaryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (activity != null) {
                    // Only the name is written back. Unlike the city picker, no code is set on the
                    // activity here.
                    activity.quyuTx.setText(districts.get(position).getCity_name());
                    dismissPopup();
                }
            }
        });
    }

    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The refresh runs only on the opening branch, so the list shown reflects the latest
            // setDistricts call each time the popup appears.
            if(adapter!=null){
                adapter.setCities(districts);
                adapter.notifyDataSetChanged();
            }

            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 在底部显示
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if(activity!=null){
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }
        }

        // This is re-registered on every call. When the dismiss branch runs, the listener set by
        // an earlier opening restores full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(activity!=null){
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    activity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    public void dismissPopup(){
        if(popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View domain) {
        // The cancel text is the only view this class registers itself on, so its id is the only
        // case.
        switch (domain.getId()) {
            case R.id.dizhi_xuazne_quxiao:
                dismissPopup();
                break;
        }
    }

}
