/*
 * Shows a full-screen bottom popup that lists cities fetched by CityRequest, and writes the chosen
 * city back into the owning ImmovablePropertyActivity. The constructor inflates the view and then
 * starts the request. onResult puts a "不限" row with id -50 in front, builds the CityAdapter and
 * only then binds row clicks. Choosing "不限" sets the activity's city to "0" and reloads its data,
 * while any other city is stored and passed on to an ImmovableCityPopup. While the popup shows,
 * the activity window is dimmed to alpha 0.7, and both dismiss() and the dismiss listener set it
 * back to 1.
 */
package com.ralveza.caiwoapp.home.coupon;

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
import com.ralveza.caiwoapp.app.bean.SelectChengShiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.adapter.CityAdapter;
import com.ralveza.caiwoapp.home.activity.ImmovablePropertyActivity;
import com.ralveza.caiwoapp.home.http.CityRequest;
import com.ralveza.caiwoapp.utils.ImmovableCityPopup;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CityPickerPopup implements View.OnClickListener, ResponseListener {
    /**
     * Anchor for showAtLocation, and also handed to the ImmovableCityPopup that opens after a city
     * is picked.
     */
    private View anchorView;
    private RelativeLayout layoutSelect;
    private PopupWindow popupWindow;
    private CityRequest cityTask;
    private ImmovablePropertyActivity activity;
    private ListView listView;

    private LayoutInflater inflater;
    private ImmovableCityPopup areaPopup;
    private View contentView;
    private WindowManager.LayoutParams windowParams;

    private SelectChengShiBean cityResponse;
    /**
     * Backing list for the adapter. Click positions index straight into it, and the "不限" row sits
     * at position 0.
     */
    private List<SelectChengShiBean.DataBean> cities = new ArrayList<>();
    private CityAdapter cityAdapter;
    public String selectedId = "";
    /**
     * 构造函数：初始化浮层并请求城市数据
     */
    public CityPickerPopup(ImmovablePropertyActivity owner, View anchor) {
        anchorView = anchor;
        activity = owner;
        // initPopup has to run first because onResult sets the adapter on listView, which
        // initPopup creates.
        initPopup();
        loadCities();
    }

    public void loadCities() {
        // One task is reused. The "chengshiData" tag routes its result to onResult.
        if (cityTask == null) {
            cityTask = new CityRequest(this, "chengshiData");
        }
        cityTask.execute();
    }

    /**
     * 初始化界面与事件绑定
     */
    public void initPopup() {
        // The first call only builds the view and does not show it. Later calls go to show(),
        // which toggles visibility.
        if (contentView == null) {
            if (activity != null) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.pw_immovable_property_util, null);
            layoutSelect = (RelativeLayout) contentView.findViewById(R.id.pw_product_select_layouts);
            listView = (ListView) contentView.findViewById(R.id.pw_product_util_listview2);


            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // A tap on the outer layout closes through dismiss(), so the window dim is undone as
            // well.
            layoutSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dismiss();
                }
            });
        } else {
            show();
        }
    }

    /**
     * 绑定点击事件
     */
    public void bindListClicks() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name is written to the activity before the branch, so both cases update the
                // label.
                activity.citySelectText.setText(""+cities.get(position).getName());
                // -50 为“不限”项
                if (cities.get(position).getId()==-50){
                    activity.city = "0";
                    activity.keyword = "";
                    cityAdapter.selectedId = String.valueOf(cities.get(position).getId());
                    cityAdapter.notifyDataSetChanged();
                    // loadData is called only in this branch, after city and keyword are reset;
                    // the other branch does not call it.
                    activity.loadData();
                    dismiss();
                }else {
                    activity.city = String.valueOf(cities.get(position).getId());
                    cityAdapter.selectedId = String.valueOf(cities.get(position).getId());
                    cityAdapter.notifyDataSetChanged();
                    dismiss();
                    // The area popup is built once and then reused. On later picks requestCities
                    // runs again before the popup is toggled.
                    if (areaPopup == null) {
                        areaPopup = new ImmovableCityPopup(activity, anchorView);
                    } else {
                        areaPopup.requestCities();
                    }
                    areaPopup.togglePopup();
                }
            }
        });
    }

    /**
     * 显示或关闭下拉浮层
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // cityAdapter exists only after a successful onResult. When it does, its selectedId is
            // synced from activity.city so the current city is marked.
            if (cityAdapter != null) {
                cityAdapter.selectedId = activity.city;
                cityAdapter.notifyDataSetChanged();
            }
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

        // The listener is set on every call, so each dismissal, including an outside tap, restores
        // full opacity.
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
     * Restores alpha itself as well as closing the window, so the dim is cleared even when the
     * popup is not showing.
     */
    public void dismiss() {
        if (activity != null) {
            windowParams = activity.getWindow().getAttributes();
            windowParams.alpha = 1f;
            activity.getWindow().setAttributes(windowParams);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * After release, popupWindow and activity are null, so show() or a click callback must not run
     * again on this instance.
     */
    public void release() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }

        if (activity != null) {
            activity = null;
        }

        if (cityTask != null) {
            // The task is cancelled and dropped, so a later loadCities would build a fresh one.
            cityTask.cancel();
            cityTask = null;
        }
    }
    @Override
    public void onResult(String result, String quest) {
        switch (quest) {
            case "chengshiData":
                cityResponse = JsonUtils.fromJson(result,SelectChengShiBean.class);
                // Rows are appended only when code is "1" and data is non-empty. Otherwise nothing
                // changes, and without an earlier success the list has no adapter or click
                // handler.
                if (cityResponse.getCode().equals("1") && cityResponse.getData() != null && cityResponse.getData().size() > 0) {
                    SelectChengShiBean.DataBean bean = new SelectChengShiBean.DataBean();
                    bean.setId(-50);
                    bean.setIsSelect("");
                    bean.setName("不限");
                    // The "不限" row is added before the fetched cities, so on the first load it
                    // lands at position 0.
                    cities.add(bean);
                    cities.addAll(cityResponse.getData());
                    cityAdapter = new CityAdapter(cities);
                    listView.setAdapter(cityAdapter);
                    bindListClicks();
                }
                break;
        }
    }


    @Override
    public void onClick(View view) {
        // The cancel id clears activity.city to an empty string before closing, while the confirm
        // id only closes.
        switch (view.getId()) {
            case R.id.pw_product_util_quxiao:
                activity.city = "";
                dismiss();
                break;
            case R.id.pw_product_util_queding:
                dismiss();
                break;
        }
    }
}
