/*
 * Shows a full-screen PopupWindow listing company natures from the qiyexingzhi string array,
 * followed by a final "其它" entry with id "-1", and hands the tapped name to
 * ZuLinOrderDetailUpdateActivity through setInvestedValue2. In the constructor initView must come
 * before populateItems, since populateItems ends in setupList and that needs the inflated
 * listView. After the popup is built, each later initView call toggles it, dimming the host window
 * to alpha 0.7 while it shows and restoring 1 when it closes. A reply tagged "data" can replace
 * the list through onResult.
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
 * Popup list for picking a company nature; the picked name is handed to the order detail activity.
 */
public class NatureSelector implements View.OnClickListener, ResponseListener {
    /**
     * Created once in initView; togglePopup uses it without a null check, so the constructor must
     * have completed.
     */
    private PopupWindow popupWindow;
    private View anchorView;
    private RelativeLayout selectLayout;
    private Resources resources;
    private TextView titleView;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Shared by the show and dismiss paths to adjust the host window's alpha.
     */
    private WindowManager.LayoutParams windowParams;
    private SelectItemAdapter adapter;
    private ListView listView;
    /**
     * Array entries followed by the "其它" entry, unless onResult swaps in a server list.
     */
    private List<DataBean.DataBeanData> items = new ArrayList<>();
    public String selectedValue = "";
    LayoutInflater inflater;
    private View contentView;
    private OrderDetailUpdateActivity orderActivity;
    private ZuLinOrderDetailUpdateActivity zuLinActivity;
    private DataBean response;

    public NatureSelector(ZuLinOrderDetailUpdateActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.zuLinActivity=activity;
        // initView relies on zuLinActivity already being set for its inflater; resources are
        // assigned afterwards but before populateItems reads the array.
        initView();
        this.resources = this.zuLinActivity.getResources();
        populateItems();
    }

    public void populateItems() {
        String[] values = resources.getStringArray(R.array.qiyexingzhi);
        for (int i = 0; i < values.length; i++) {
            DataBean.DataBeanData selectItem = new DataBean.DataBeanData();
            selectItem.setName(values[i]);
            items.add(selectItem);
        }

        DataBean.DataBeanData selectItem1 = new DataBean.DataBeanData();
        // Only this trailing entry carries an id, "-1"; the array entries have none.
        selectItem1.setId("-1");
        selectItem1.setName("其它");
        items.add(selectItem1);

        setupList();
    }

    public void initView() {
        // The first call builds the popup hidden; every later call flips it between shown and
        // hidden.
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
            // With the bottom bar and both buttons hidden, choosing happens by tapping a row,
            // which is why onClick is empty.
            contentView.findViewById(R.id.pw_product_util_buttom).setVisibility(View.GONE);
            cancelButton = contentView.findViewById(R.id.pw_product_util_quxiao);
            cancelButton.setVisibility(View.GONE);
            confirmButton = contentView.findViewById(R.id.pw_product_util_queding);
            confirmButton.setVisibility(View.GONE);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);

            // Full-screen size lets selectLayout act as a backdrop that closes the popup when
            // tapped outside the list.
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
     * Creates a fresh SelectItemAdapter each time so a replaced list appears; the click handler
     * reads items when tapped, not when set up.
     */
    public void setupList() {
        adapter = new SelectItemAdapter(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(zuLinActivity!=null){
                    // The activity receives the name first; the popup then closes and selectedKey
                    // is set to that name before the rows refresh.
                    zuLinActivity.setInvestedValue2(items.get(position).getName());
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
            // Rows are refreshed before showing so they match the latest selectedKey.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Placed at the bottom centre of the anchor view's window with the PopupAnimation_Up
            // style; at full size it covers the screen.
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

        // Re-registered on each toggle so any way of closing the popup, whether a row tap, the
        // backdrop, an outside touch or a toggle, returns the window alpha to 1.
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
        // A no-op when the popup is absent or already hidden, so it can be called from any click.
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
        // The list changes only for a "data" reply whose code is "1" and whose data list is
        // non-empty; anything else, including a null parse, leaves it as it is.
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
