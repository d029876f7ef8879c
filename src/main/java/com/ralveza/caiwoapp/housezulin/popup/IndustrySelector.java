/*
 * Shows a full-screen PopupWindow listing industries from the hangye string array, followed by a
 * final "其它" entry with id "-1", and hands the tapped name to ZuLinOrderDetailUpdateActivity
 * through setInvestedValue. The constructor runs initView before populateItems because
 * populateItems ends in setupList, which needs the inflated listView. Once the popup is built,
 * each later initView call toggles it, and the host window is dimmed to alpha 0.7 while it shows
 * and restored to 1 on dismiss. A reply tagged "data" can swap in a server list through onResult.
 */
package com.ralveza.caiwoapp.housezulin.popup;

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
import com.ralveza.caiwoapp.app.bean.DataBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.order.adapter.SelectItemAdapter;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup list for picking an industry; the picked name is handed to the order detail activity.
 */
public class IndustrySelector implements View.OnClickListener, ResponseListener {
    /**
     * Built once in initView; togglePopup dereferences it directly, so it must not be called
     * before the constructor finishes.
     */
    private PopupWindow popupWindow;
    private View anchorView;
    private RelativeLayout selectLayout;
    private Resources resources;
    private TextView titleView;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Reused by the show and dismiss paths to change the host window's alpha.
     */
    private WindowManager.LayoutParams windowParams;
    private SelectItemAdapter adapter;
    private ListView listView;
    /**
     * Array entries first, then the "其它" entry; onResult may replace the whole list with server
     * data.
     */
    private List<DataBean.DataBeanData> items = new ArrayList<>();
    public String selectedValue = "";
    LayoutInflater inflater;
    private View contentView;
    private OrderDetailUpdateActivity orderActivity;
    private ZuLinOrderDetailUpdateActivity zuLinActivity;
    private DataBean response;

    public IndustrySelector(ZuLinOrderDetailUpdateActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.zuLinActivity=activity;
        // The activity is stored before initView, which takes its inflater from it, and resources
        // before populateItems, which reads the array.
        initView();
        this.resources = this.zuLinActivity.getResources();
        populateItems();
    }

    public void populateItems() {
        String[] values = resources.getStringArray(R.array.hangye);
        for (int i = 0; i < values.length; i++) {
            DataBean.DataBeanData selectItem = new DataBean.DataBeanData();
            selectItem.setName(values[i]);
            items.add(selectItem);
        }

        DataBean.DataBeanData selectItem1 = new DataBean.DataBeanData();
        // Array entries get no id; only this trailing entry carries one, "-1".
        selectItem1.setId("-1");
        selectItem1.setName("其它");
        items.add(selectItem1);

        setupList();
    }

    public void initView() {
        // The first call inflates and builds the popup without showing it; each later call shows
        // it if hidden or hides it if shown.
        if (contentView == null) {
            if(orderActivity!=null){
                inflater = LayoutInflater.from(orderActivity.getApplicationContext());
            }else if(zuLinActivity!=null){
                inflater = LayoutInflater.from(zuLinActivity.getApplicationContext());
            }

            contentView = inflater.inflate(R.layout.orderstate_state_select_util, null);
            selectLayout = contentView.findViewById(R.id.pw_product_select_layout);
            listView = contentView.findViewById(R.id.pw_product_util_listview2);
            titleView = contentView.findViewById(R.id.pw_product_util_listview2title);
            titleView.setText("请选择行业");
            titleView.setVisibility(View.VISIBLE);
            // The bottom bar and both buttons are hidden, so a choice is made by tapping a row and
            // onClick has nothing to handle.
            contentView.findViewById(R.id.pw_product_util_buttom).setVisibility(View.GONE);
            cancelButton = contentView.findViewById(R.id.pw_product_util_quxiao);
            cancelButton.setVisibility(View.GONE);
            confirmButton = contentView.findViewById(R.id.pw_product_util_queding);
            confirmButton.setVisibility(View.GONE);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);

            // MATCH_PARENT in both directions lets selectLayout cover the screen, so a tap outside
            // the list lands on it and closes the popup.
            this.popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            selectLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismissPopup();
                }
            });
        } else {
            togglePopup();
        }
    }


    /**
     * A new SelectItemAdapter is built on each call so a replaced list is shown; the click handler
     * reads the items field at tap time.
     */
    public void setupList() {
        adapter = new SelectItemAdapter(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(zuLinActivity!=null){
                    // The name reaches the activity before the popup closes; selectedKey is then
                    // set to that name and the rows refreshed.
                    zuLinActivity.setInvestedValue(items.get(position).getName());
                }
                dismissPopup();
                adapter.selectedKey = String.valueOf(items.get(position).getName());
                adapter.notifyDataSetChanged();
            }
        });

    }

    public void togglePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Rows are refreshed before showing so they reflect the latest selectedKey.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Shown at the bottom centre of the anchor view's window with the PopupAnimation_Up
            // style; being full-size, it covers the screen.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if(orderActivity!=null){
                windowParams = orderActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                orderActivity.getWindow().setAttributes(windowParams);
            }else if(zuLinActivity!=null){
                windowParams = zuLinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                zuLinActivity.getWindow().setAttributes(windowParams);
            }
        }

        // The dismiss listener is set on every toggle, so however the popup closes, whether by a
        // row tap, the backdrop, an outside touch or a toggle, the window alpha returns to 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(orderActivity!=null){
                    windowParams = orderActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    orderActivity.getWindow().setAttributes(windowParams);
                }else if(zuLinActivity!=null){
                    windowParams = zuLinActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    zuLinActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    public void dismissPopup() {
        // Does nothing when the popup is absent or already hidden, so the click handlers can call
        // it freely.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResult(String result, String requestTag) {
        // Only a reply tagged "data" with code "1" and a non-empty data list replaces the items;
        // any other reply, or a null parse result, keeps the current list.
        if (requestTag.equals("data")) {
            response = JsonUtils.fromJson(result, DataBean.class);
            if (response != null) {
                if (response.getCode().equals("1")) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        items = response.getData();
                        setupList();


                    }
                }
            }
        }
    }
}
