/*
 * Shows a full-screen city picker for ZhengXinWangDianActivity and loads the entries under the
 * host's cityCode. On a tap it writes the choice into the host's button label, keyword and
 * districtCode before the host reloads through requestData. The constructor builds the views via
 * initPopup, then requestCities sends a CityDistrictTwoRequest whose reply reaches onResult under
 * "chengshiData". onResult puts a synthetic "不限" row with id -50 ahead of the server rows, sets up
 * the CityAdapter and binds item clicks. togglePopup dims the host while the window shows, and its
 * dismiss listener restores full opacity.
 */
package com.ralveza.caiwoapp.utils;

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
import com.ralveza.caiwoapp.callback.CityDistrictTwoRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.activity.ZhengXinWangDianActivity;
import com.ralveza.caiwoapp.home.adapter.CityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 征信城市选择弹窗
 */
public class ZhengXinCityPopup implements View.OnClickListener, ResponseListener {

    private PopupWindow popupWindow;
    private View popupView;

    private RelativeLayout selectLayout;
    private ListView listView;
    private LayoutInflater inflater;
    public String cityName = "";
    private View anchorView;
    private WindowManager.LayoutParams windowParams;

    private ZhengXinWangDianActivity hostActivity;

    /**
     * 定义结果
     */
    private SelectChengShiBean cityBean;
    /**
     * After a successful load, index 0 is the "不限" row, so the tapped position indexes this list
     * directly.
     */
    private List<SelectChengShiBean.DataBean> cityList = new ArrayList<>();
    /**
     * Created once and reused; each call only refreshes its pid from hostActivity.cityCode.
     */
    private CityDistrictTwoRequest dataRequest;
    /**
     * Null until the first non-empty successful response, which is also when item clicks get
     * bound.
     */
    private CityAdapter cityAdapter;

    /**
     * Views are built before the request starts, so the list stays empty until onResult handles
     * the response.
     */
    public ZhengXinCityPopup(ZhengXinWangDianActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.hostActivity = activity;
        initPopup();

        // 加载城市数据
        requestCities();
    }

    /**
     * 请求城市数据
     */
    public void requestCities() {
        if (dataRequest == null) {
            dataRequest = new CityDistrictTwoRequest(this, "chengshiData");
        }
        dataRequest.setPid(hostActivity.cityCode);
        dataRequest.execute();
    }

    /**
     * 弹窗内容
     */
    public void initPopup() {
        // Only the first call builds the window; later calls toggle its visibility instead.
        if (popupView == null) {
            if (hostActivity != null) {
                inflater = LayoutInflater.from(hostActivity.getApplicationContext());
            }

            popupView = inflater.inflate(R.layout.pw_immovable_property_util, null);

            selectLayout = (RelativeLayout) popupView.findViewById(R.id.pw_product_select_layouts);
            listView = (ListView) popupView.findViewById(R.id.pw_product_util_listview2);

            // 创建PopupWindow实例
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // 绑定监听
            selectLayout.setOnClickListener(new View.OnClickListener() {
                // The window created above fills the screen, and a tap on selectLayout closes it.
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
        } else {
            togglePopup();
        }
    }

    /**
     * 绑定选择事件
     */
    public void bindItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 判断用户选择的是否是"不限"
                if (cityList.get(position).getId() == -50) {
                    // 不限的情况，请求接口
                    hostActivity.keyword = "";
                    // The -50 row still puts "不限" on the button but clears both keyword and
                    // districtCode, so the reload sees neither a keyword nor a district chosen
                    // here.
                    hostActivity.cityButton.setText("" + cityList.get(position).getName());
                    hostActivity.districtCode = "";
                    // In the "不限" branch (id -50) the highlight keeps its previous value.
                    cityAdapter.notifyDataSetChanged();
                    hostActivity.requestData();
                    dismissPopup();
                    // Returning here keeps the real-city steps below from running for the
                    // synthetic row.
                    return;
                }

                hostActivity.cityButton.setText("" + cityList.get(position).getName());
                // districtCode takes the row id as text, so id 12 gives "12", and the same text
                // becomes the highlight. Both are set before requestData so the reload reads them.
                hostActivity.districtCode = String.valueOf(cityList.get(position).getId());
                hostActivity.keyword = cityList.get(position).getName();

                cityAdapter.selectedId = String.valueOf(cityList.get(position).getId());
                cityAdapter.notifyDataSetChanged();

                // 请求接口数据
                hostActivity.requestData();

                dismissPopup();
            }
        });
    }

    /**
     * 切换弹窗显示/隐藏
     */
    public void togglePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // On each show, the highlight is reset to hostActivity.cityCode. Item taps leave that
            // field unchanged, so a tapped row stays highlighted only until the popup is shown
            // again.
            if (cityAdapter != null) {
                cityAdapter.selectedId = hostActivity.cityCode;
                cityAdapter.notifyDataSetChanged();
            }
            // 设置PopupWindow的显示效果
            popupWindow.setFocusable(true);
            // With focus and outside touches enabled, a touch outside the window or the back key
            // closes it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);

            // 软键盘弹出时调整布局
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // 显示PopupWindow
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // The window was just shown bottom-centred in the anchor's window; the host is now
            // dimmed to alpha 0.7.
            if (hostActivity != null) {
                windowParams = hostActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                hostActivity.getWindow().setAttributes(windowParams);
            }

        }

        // 弹窗关闭时恢复窗口透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Installed on every toggle, so the restore to alpha 1 is in place for any later
            // dismissal.
            @Override
            public void onDismiss() {
                if (hostActivity != null) {
                    windowParams = hostActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    hostActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * 结束弹窗显示
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onResult(String url, String className) {
        // The first argument holds the response text parsed as JSON; other tags are ignored.
        if (className.equals("chengshiData")) {
            cityBean = JsonUtils.fromJson(url, SelectChengShiBean.class);

            // Any code other than "1", or empty data, leaves the current list and adapter as they
            // were.
            if (cityBean.getCode().equals("1")) {
                if (cityBean.getData() != null && cityBean.getData().size() > 0) {
                    cityList.clear();

                    // With three entries returned, the list holds four rows and the first returned
                    // entry is at position 1.
                    SelectChengShiBean.DataBean bean = new SelectChengShiBean.DataBean();
                    bean.setId(-50);
                    bean.setIsSelect("");
                    bean.setName("不限");
                    cityList.add(bean);
                    cityList.addAll(cityBean.getData());

                    // The first load attaches a new adapter; later loads hand it the refilled list
                    // and redraw.
                    if (cityAdapter == null) {
                        cityAdapter = new CityAdapter(cityList);
                        listView.setAdapter(cityAdapter);
                    } else {
                        cityAdapter.setData(cityList);
                        cityAdapter.notifyDataSetChanged();
                    }

                    bindItemClick();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm only closes the popup; cancel also clears hostActivity.cityCode, which the next
        // show and the next request read.
        switch (v.getId()) {
            case R.id.pw_product_util_queding:
                dismissPopup();
                break;
            case R.id.pw_product_util_quxiao:
                hostActivity.cityCode = "";
                dismissPopup();
                break;
        }
    }

}
