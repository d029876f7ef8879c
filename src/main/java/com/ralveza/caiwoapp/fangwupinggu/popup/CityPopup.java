/*
 * Builds a full-screen PopupWindow, shown at the bottom of the screen, that lists cities for a
 * ZiDongGuJiaActivity and copies the tapped city's name, unid and city code into that activity.
 * The constructor's call to createOrShow only inflates the layout, attaches the adapter and
 * listeners and creates the window. The popup appears only on a later createOrShow or showPopup
 * call. showPopup works as a toggle: it closes an open popup, and otherwise shows it and dims the
 * activity window to 0.7 alpha. Its dismiss listener sets the alpha back to 1. A row tap, the
 * cancel text and a tap on the outer layout all close the popup through dismissPopup.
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
import com.ralveza.caiwoapp.fangwupinggu.adapter.SimpleCityAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityPopup implements View.OnClickListener {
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
     * The constructor replaces this with the caller's list, and SimpleCityAdapter is built from
     * that same list. Row positions from the list view index straight into it.
     */
    private List<ChengShiBean.DataBean> cities = new ArrayList<>();
    private SimpleCityAdapter adapter;

    private WindowManager.LayoutParams windowParams;

    private ZiDongGuJiaActivity activity;

    public CityPopup(ZiDongGuJiaActivity activity, View anchorView, List<ChengShiBean.DataBean> cities){
        this.anchorView = anchorView;
        this.cities = cities;
        this.activity = activity;
        // contentView is still null here, so this call builds the popup but does not show it.
        createOrShow();
    }

    public void createOrShow() {
        // contentView acts as the built flag: null means build everything, and any other value
        // means toggle visibility through showPopup.
        if (contentView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
            contentView = inflater.inflate(R.layout.pw_address_select, null);

            outerLayout = (RelativeLayout) contentView.findViewById(R.id.pw_address_select_layout);
            primaryListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview1);
            secondaryListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview2);
            // Only the first list is used. The second column and the confirm text are hidden, so a
            // single tap picks a city and the cancel text is the only button.
            secondaryListView.setVisibility(View.GONE);

            cancelView = (TextView) contentView.findViewById(R.id.dizhi_xuazne_quxiao);
            confirmView = (TextView) contentView.findViewById(R.id.dizhi_xuazne_quding);
            selectorLayout = (LinearLayout) contentView.findViewById(R.id.dizhi_xuazne);

            confirmView.setVisibility(View.GONE);
            selectorLayout.setVisibility(View.VISIBLE);
            cancelView.setOnClickListener(this);

            adapter = new SimpleCityAdapter(cities);
            primaryListView.setAdapter(adapter);

            bindItemClick();

            // The window fills the screen in both directions, so outerLayout's click listener
            // below can close it when outerLayout is tapped.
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
                    // Three values are copied from the same row into the activity before the popup
                    // closes. Nothing is written if activity is null.
                    activity.cityTx.setText(cities.get(position).getCity_name());
                    activity.areaCode = cities.get(position).getUnid();
                    activity.cityCode = cities.get(position).getCity_code();
                    dismissPopup();
                }
            }
        });
    }

    public void showPopup() {
        // A call while the popup is open closes it instead of reopening it, so repeated calls
        // alternate between shown and hidden.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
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

        // This listener is replaced on every call. On the dismiss path, the listener from the
        // previous call is the one that fires and restores full opacity.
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
        // The null check covers calls made before the window exists. The isShowing check turns a
        // repeated dismissal into a no-op.
        if(popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View domain) {
        // Only the cancel text registers this class as its click listener, so only its id needs a
        // case.
        switch (domain.getId()) {
            case R.id.dizhi_xuazne_quxiao:
                dismissPopup();
                break;
        }
    }

}
