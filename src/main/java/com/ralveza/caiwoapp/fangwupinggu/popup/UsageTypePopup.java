/*
 * Offers three fixed usage types in a full-screen popup at the bottom of the screen for a
 * RenGongGuJiaStep1Activity. The constructor fills the list, then calls createOrShow. Its first
 * call builds the views, sets the title and attaches an OrderTypeAdapter, and a later createOrShow
 * or showPopup call displays the window. A tapped row becomes the adapter's selected value, is
 * shown in usageView and is passed to setRentVisible before the popup closes. Opening dims the
 * activity window to 0.7 alpha, and the dismiss listener restores full opacity.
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

public class UsageTypePopup implements View.OnClickListener {
    LayoutInflater inflater;
    private View contentView;
    private View anchorView;
    private PopupWindow popupWindow;
    private RelativeLayout outerLayout;
    private TextView titleView;

    private ListView primaryListView;
    private ListView secondaryListView;

    private TextView cancelView;
    private TextView confirmView;
    private LinearLayout selectorLayout;  // 取消和确定
    /**
     * loadItems appends to this list, so the single call from the constructor leaves exactly three
     * entries.
     */
    private List<String> items = new ArrayList<>();
    private OrderTypeAdapter adapter;

    private WindowManager.LayoutParams windowParams;

    private RenGongGuJiaStep1Activity activity;


    public UsageTypePopup(RenGongGuJiaStep1Activity activity, View anchorView){
        this.anchorView = anchorView;
        this.activity = activity;
        // The items are loaded before createOrShow because the adapter inside it is created from
        // this list.
        loadItems();
        createOrShow();
    }

    public void loadItems(){
        items.add("住宅");
        items.add("别墅");
        items.add("商业办公");
    }

    public void createOrShow() {
        if (contentView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
            contentView = inflater.inflate(R.layout.pw_address_select, null);

            // The shared address-picker layout is reused, and only its title is changed for this
            // choice.
            titleView = contentView.findViewById(R.id.pw_address_select_title);
            titleView.setText("请选择用途");
            outerLayout = (RelativeLayout) contentView.findViewById(R.id.pw_address_select_layout);
            primaryListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview1);
            secondaryListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview2);

            cancelView = (TextView) contentView.findViewById(R.id.dizhi_xuazne_quxiao);
            confirmView = (TextView) contentView.findViewById(R.id.dizhi_xuazne_quding);
            selectorLayout = (LinearLayout) contentView.findViewById(R.id.dizhi_xuazne);

            confirmView.setVisibility(View.GONE);
            selectorLayout.setVisibility(View.VISIBLE);
            // The second list and the confirm text are hidden, so one tap on a row finishes the
            // choice.
            secondaryListView.setVisibility(View.GONE);

            cancelView.setOnClickListener(this);

            if(adapter==null){
                adapter = new OrderTypeAdapter(items);
                primaryListView.setAdapter(adapter);
            } else {
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }

            bindItemClick();

            // The window covers the whole screen, so taps on outerLayout reach the dismiss
            // listener set below.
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
                    // The chosen string goes to the adapter's selected field, to usageView and to
                    // setRentVisible, and then notifyDataSetChanged redraws the list before the
                    // popup closes. Nothing happens when activity is null.
                    adapter.selected = items.get(position);
                    activity.usageView.setText(items.get(position));
                    activity.setRentVisible(items.get(position));
                    adapter.notifyDataSetChanged();
                    dismissPopup();
                }
            }
        });
    }

    public void showPopup() {
        // A call while the popup is open closes it instead of reopening it.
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

        // This is re-registered on every call. On the dismiss path, the listener from the earlier
        // opening is what sets the alpha back to 1.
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
        // Only the cancel text has this class as its click listener, so only its id is handled.
        switch (domain.getId()) {
            case R.id.dizhi_xuazne_quxiao:
                dismissPopup();
                break;
        }
    }

}
