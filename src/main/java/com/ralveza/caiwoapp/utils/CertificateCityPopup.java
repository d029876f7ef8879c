/*
 * Shows a full-screen city picker for one of two host activities. It loads the cities under the
 * host's current code and writes the picked city back into that host before asking it to reload.
 * The constructors build the views through initPopup and then call requestCities, whose
 * CityDistrictTwoRequest answers through onResult under the tag "chengshiData". onResult fills
 * cityList behind a synthetic "不限" row with id -50, sets up the CityAdapter and binds item clicks.
 * Each constructor sets one host field, and every later step branches on whichever host is
 * non-null, checking gongZhengActivity first.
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
import com.ralveza.caiwoapp.home.activity.GongZhengChuChaXunActivity;
import com.ralveza.caiwoapp.home.activity.HunYinDengJiChuActivity;
import com.ralveza.caiwoapp.home.adapter.CityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 公证处/婚姻登记处城市选择弹窗
 */
public class CertificateCityPopup implements View.OnClickListener, ResponseListener {

    private PopupWindow popupWindow;
    private View popupView;

    private RelativeLayout selectLayout;
    private ListView listView;
    private LayoutInflater inflater;
    public String cityName = "";
    private View anchorView;
    /**
     * Shared by the show and dismiss paths: showing sets the host window's alpha to 0.7, and the
     * dismiss listener sets it back to 1.
     */
    private WindowManager.LayoutParams windowParams;

    private GongZhengChuChaXunActivity gongZhengActivity;

    private HunYinDengJiChuActivity hunYinActivity;// 婚姻城市选择

    /**
     * 定义结果
     */
    private SelectChengShiBean cityBean;
    /**
     * Backs the adapter. After a successful load, index 0 is the "不限" row and server rows start at
     * index 1, so a tapped list position indexes this list directly.
     */
    private List<SelectChengShiBean.DataBean> cityList = new ArrayList<>();
    private CityDistrictTwoRequest dataRequest;
    /**
     * Null until the first non-empty successful response. togglePopup skips its highlight step
     * while it is null, and item clicks are only bound once it exists.
     */
    private CityAdapter cityAdapter;

    /**
     * Views are built before the request starts, so the list stays empty until onResult handles
     * the response.
     */
    public CertificateCityPopup(HunYinDengJiChuActivity hunYinActivity, View anchorView) {
        this.anchorView = anchorView;
        this.hunYinActivity = hunYinActivity;
        initPopup();

        // 加载城市数据
        requestCities();
    }

    /**
     * Same build-then-request order as the other constructor, but it binds gongZhengActivity,
     * whose cityCode (rather than city) becomes the request's pid.
     */
    public CertificateCityPopup(GongZhengChuChaXunActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.gongZhengActivity = activity;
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
        // The pid comes from gongZhengActivity.cityCode or hunYinActivity.city; with neither host
        // set, the pid keeps whatever value it had before.
        if (gongZhengActivity != null) {
            dataRequest.setPid(gongZhengActivity.cityCode);
        } else if (hunYinActivity != null){
            dataRequest.setPid(hunYinActivity.city);
        }
        dataRequest.execute();
    }

    /**
     * 弹窗内容
     */
    public void initPopup() {
        // Only the first call builds the views and the window; any later call toggles the window
        // instead, so initPopup also serves as the show/hide entry point.
        if (popupView == null) {
            if (gongZhengActivity != null) {
                inflater = LayoutInflater.from(gongZhengActivity.getApplicationContext());
            } else if (hunYinActivity != null) {
                inflater = LayoutInflater.from(hunYinActivity.getApplicationContext());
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
        // Called again after every successful load, each time replacing the previous listener.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gongZhengActivity != null) {
                    // 判断用户选择的是否是"不限"
                    if (cityList.get(position).getId() == -50) {
                        // 不限的情况，请求接口
                        gongZhengActivity.keyword = "";
                        cityAdapter.notifyDataSetChanged();
                        gongZhengActivity.requestData();
                    } else {
                        // For a real city, the label and the keyword both take its name and the
                        // highlight takes its id as text, so id 12 becomes selectedId "12". The
                        // keyword is set before the reload call so the reload uses it.
                        gongZhengActivity.cityText.setText("" + cityList.get(position).getName());
                        gongZhengActivity.keyword = cityList.get(position).getName();

                        cityAdapter.selectedId = String.valueOf(cityList.get(position).getId());
                        cityAdapter.notifyDataSetChanged();
                        // 请求接口数据
                        gongZhengActivity.requestData();
                    }
                } else if (hunYinActivity != null) {
                    if (cityList.get(position).getId() == -50) {
                        // 不限的情况，请求接口
                        hunYinActivity.keyword = "";
                        cityAdapter.notifyDataSetChanged();
                        hunYinActivity.loadData();
                    } else {
                        hunYinActivity.citySelectText.setText("" + cityList.get(position).getName());
                        hunYinActivity.keyword = cityList.get(position).getName();

                        cityAdapter.selectedId = String.valueOf(cityList.get(position).getId());
                        cityAdapter.notifyDataSetChanged();

                        // 请求接口数据
                        hunYinActivity.loadData();
                    }
                }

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
            if (gongZhengActivity != null) {
                // Before showing, the highlight is reset to the host's stored code, so it reflects
                // the host's state rather than the last tapped row. This step is skipped while no
                // data has arrived.
                if (cityAdapter != null) {
                    cityAdapter.selectedId = gongZhengActivity.cityCode;
                    cityAdapter.notifyDataSetChanged();
                }
            } else if (hunYinActivity != null) {
                if (cityAdapter != null) {
                    cityAdapter.selectedId = hunYinActivity.city;
                    cityAdapter.notifyDataSetChanged();
                }
            }
            // 设置PopupWindow的显示效果
            popupWindow.setFocusable(true);
            // With focus and outside touches enabled, a touch outside the window or the back key
            // closes it, which also runs the dismiss listener.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);

            // 软键盘弹出时调整布局
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // 显示PopupWindow
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // 窗口背景半透明
            if (gongZhengActivity != null) {
                // The window was just shown bottom-centred in the anchor's window with no offset;
                // the host window is now dimmed to alpha 0.7.
                windowParams = gongZhengActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                gongZhengActivity.getWindow().setAttributes(windowParams);
            } else if (hunYinActivity != null) {
                windowParams = hunYinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                hunYinActivity.getWindow().setAttributes(windowParams);
            }
        }

        // 弹窗关闭时恢复窗口透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Installed on every toggle, including the hide path, so the restore to alpha 1 is in
            // place for any dismissal, whether from a tap, the back key or dismissPopup.
            @Override
            public void onDismiss() {
                if (gongZhengActivity != null) {
                    windowParams = gongZhengActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    gongZhengActivity.getWindow().setAttributes(windowParams);
                } else if (hunYinActivity != null) {
                    windowParams = hunYinActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    hunYinActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * 结束弹窗显示
     */
    public void dismissPopup() {
        // Does nothing when the window reference is null after release or the window is already
        // hidden, so taps and buttons can call it at any time.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 释放弹窗资源
     */
    public void release() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            popupWindow = null;
        }

        // Only gongZhengActivity is dropped here; hunYinActivity stays referenced.
        if (gongZhengActivity != null) {
            gongZhengActivity = null;
        }

        if (dataRequest != null) {
            // Cancels the pending city request and clears it, so a later requestCities call would
            // build a new one.
            dataRequest.cancel();
            dataRequest = null;
        }
    }

    @Override
    public void onResult(String url, String className) {
        // Replies under any other tag are ignored; the first argument holds the response text that
        // is parsed as JSON.
        if (className.equals("chengshiData")) {
            cityBean = JsonUtils.fromJson(url, SelectChengShiBean.class);

            // Only code "1" with a non-empty data list changes anything; any other reply leaves
            // the current list and adapter untouched.
            if (cityBean.getCode().equals("1")) {
                if (cityBean.getData() != null && cityBean.getData().size() > 0) {
                    cityList.clear();

                    // The synthetic row goes first, so with three cities returned the list holds
                    // four entries and the first city sits at position 1.
                    SelectChengShiBean.DataBean bean = new SelectChengShiBean.DataBean();
                    bean.setId(-50);
                    bean.setIsSelect("");
                    bean.setName("不限");
                    cityList.add(bean);
                    cityList.addAll(cityBean.getData());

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
        // Confirm only closes the popup; cancel also clears gongZhengActivity.cityCode before
        // closing.
        switch (v.getId()) {
            case R.id.pw_product_util_queding:
                dismissPopup();
                break;
            case R.id.pw_product_util_quxiao:
                gongZhengActivity.cityCode = "";
                dismissPopup();
                break;
        }
    }

}
