/*
 * Shows a full-screen popup with a city list for whichever of two host activities built it, and
 * writes the chosen city back into that activity. Each constructor stores the host before calling
 * initPopup, which needs the host to pick a context, and then starts the city request. onResult
 * later fills the list and wires item taps. togglePopup shows or hides the window, marks the
 * host's current city in the adapter and dims the host window to 0.7 alpha until the popup is
 * dismissed. Picking the "不限" entry resets the host filter and reloads it, while picking a real
 * city hands over to a CertificateCityPopup.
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
import com.ralveza.caiwoapp.home.activity.GongZhengChuChaXunActivity;
import com.ralveza.caiwoapp.home.activity.HunYinDengJiChuActivity;
import com.ralveza.caiwoapp.home.adapter.CityAdapter;
import com.ralveza.caiwoapp.home.http.CityRequest;
import com.ralveza.caiwoapp.utils.CertificateCityPopup;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CityPopup implements View.OnClickListener, ResponseListener {
    private PopupWindow popupWindow;
    private View contentView;
    private LayoutInflater inflater;
    public String selectedId = "";
    private View anchorView;
    private CityAdapter cityAdapter;
    private ListView cityListView;
    private RelativeLayout overlayLayout;
    private GongZhengChuChaXunActivity gongZhengActivity;
    private HunYinDengJiChuActivity hunYinActivity;
    private SelectChengShiBean cityBean;
    private WindowManager.LayoutParams windowParams;
    private CityRequest dataLoader;
    /**
     * Adapter's backing list: index 0 is the synthetic "不限" entry with id -50, followed by the
     * server cities in response order.
     */
    private List<SelectChengShiBean.DataBean> cities = new ArrayList<>();
    /**
     * Created on the first real-city pick and reused on later picks; release passes its own
     * release call on to it.
     */
    private CertificateCityPopup selectPopupHelper;

    /**
     * Only hunYinActivity is set here, so every branch that checks gongZhengActivity first falls
     * through to the hunYin branch.
     */
    public CityPopup(HunYinDengJiChuActivity activity, View view) {
        anchorView = view;
        hunYinActivity = activity;
        initPopup();
        loadCities();
    }

    public CityPopup(GongZhengChuChaXunActivity activity, View view) {
        anchorView = view;
        gongZhengActivity = activity;
        initPopup();
        loadCities();
    }

    // 发起请求获取城市数据
    public void loadCities() {
        // The request object is made once and reused, so repeated calls execute the same
        // CityRequest again.
        if (dataLoader == null) {
            // The tag "chengshiData" is the one onResult checks, so responses under any other tag
            // are ignored.
            dataLoader = new CityRequest(this, "chengshiData"); // 创建城市数据请求对象
        }
        dataLoader.execute(); // 执行请求
    }

    // 初始化 PopupWindow 布局
    public void initPopup() {
        // Inflates only on the first call, which comes from a constructor; any later call acts as
        // togglePopup instead.
        if (contentView == null) {
            // 根据不同的 Activity 获取不同的 Context 来构建视图
            if (gongZhengActivity != null) {
                inflater = LayoutInflater.from(gongZhengActivity.getApplicationContext());
            } else if (hunYinActivity != null) {
                inflater = LayoutInflater.from(hunYinActivity.getApplicationContext());
            }
            // If neither host is set, inflater is still null here; the constructors avoid this by
            // assigning a host first.
            contentView = inflater.inflate(R.layout.pw_immovable_property_util, null);
            overlayLayout = (RelativeLayout) contentView.findViewById(R.id.pw_product_select_layouts); // 遮罩层
            cityListView = (ListView) contentView.findViewById(R.id.pw_product_util_listview2); // 城市列表
            // The overlay covers the screen and catches taps
            // outside the list.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // 创建 PopupWindow 对象

            // 点击遮罩层时关闭 Popup
            overlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopup(); // 调用关闭方法
                }
            });
        } else {
            togglePopup(); // 如果已存在，切换 Popup 的显示状态
        }
    }

    // 绑定 ListView 的点击事件
    public void bindItemClick() {
        // Called from onResult once cityAdapter exists, and the listener's uses of cityAdapter
        // rely on that order. position indexes cities directly: position 0 is the "不限" entry and
        // position 3 is the third server city.
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 根据当前 Activity 设置相应的城市信息
                if (gongZhengActivity != null) {
                    gongZhengActivity.cityText.setText("" + cities.get(position).getName());
                    // 判断是否为 "不限" 城市ID (id = -50)
                    if (cities.get(position).getId() == -50) {
                        gongZhengActivity.cityCode = "0";
                        gongZhengActivity.keyword = "";
                        cityAdapter.selectedId = String.valueOf(cities.get(position).getId());
                        cityAdapter.notifyDataSetChanged();//刷新数据
                        gongZhengActivity.requestData();
                        dismissPopup();
                    } else {
                        gongZhengActivity.cityCode = String.valueOf(cities.get(position).getId());
                        cityAdapter.selectedId = String.valueOf(cities.get(position).getId());
                        cityAdapter.notifyDataSetChanged();//刷新数据
                        // This popup closes before the follow-up popup is toggled, so it is gone
                        // before the next one opens.
                        dismissPopup();
                        // The first real pick builds the helper; later picks ask the existing
                        // helper to requestCities again before toggling it.
                        if (selectPopupHelper == null) {
                            selectPopupHelper = new CertificateCityPopup(gongZhengActivity, anchorView);
                        } else {
                            selectPopupHelper.requestCities();
                        }
                        selectPopupHelper.togglePopup();
                    }
                } else if (hunYinActivity != null) {
                    hunYinActivity.citySelectText.setText("" + cities.get(position).getName());
                    // Same handling as the gongZheng branch, but it writes to city and calls
                    // loadData instead.
                    if (cities.get(position).getId() == -50) {
                        hunYinActivity.city = "0";
                        hunYinActivity.keyword = "";
                        cityAdapter.selectedId = String.valueOf(cities.get(position).getId());
                        cityAdapter.notifyDataSetChanged();//刷新数据
                        hunYinActivity.loadData();
                        dismissPopup();
                    } else {
                        hunYinActivity.city = String.valueOf(cities.get(position).getId());
                        cityAdapter.selectedId = String.valueOf(cities.get(position).getId());
                        cityAdapter.notifyDataSetChanged();//刷新数据
                        dismissPopup();
                        if (selectPopupHelper == null) {
                            selectPopupHelper = new CertificateCityPopup(hunYinActivity, anchorView);
                        } else {
                            selectPopupHelper.requestCities();
                        }
                        selectPopupHelper.togglePopup();
                    }
                }
            }
        });
    }

    // 切换 Popup 的显示与隐藏
    public void togglePopup() {
        // When toggling closed, the dismiss listener registered on the previous show restores the
        // host window alpha.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss(); // 如果正在显示，则关闭
        } else {
            // 如果没有显示，则更新布局信息和显示 Popup
            if (gongZhengActivity != null) {
                // Before the first successful response cityAdapter is null, so the selection sync
                // is skipped and the list is empty.
                if (cityAdapter != null) {
                    // The adapter is given the host's stored code, e.g. "12" after picking the
                    // city with id 12, so that row is marked when the popup reopens.
                    cityAdapter.selectedId = gongZhengActivity.cityCode;
                    cityAdapter.notifyDataSetChanged(); // 刷新适配器数据
                }
            } else if (hunYinActivity != null) {
                if (cityAdapter != null) {
                    cityAdapter.selectedId = hunYinActivity.city;
                    cityAdapter.notifyDataSetChanged(); // 刷新适配器数据
                }
            }
            popupWindow.setFocusable(true); // 设置获得焦点
            popupWindow.setOutsideTouchable(true); // 允许触摸外部隐藏
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up); // 设置动画样式
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // 设置软键盘模式
            // Anchored at the bottom centre of anchorView's window with no offset; with
            // MATCH_PARENT size the overlay fills the screen.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 显示 Popup

            // 如果有 GongZhengActivity，调整窗口透明度为 0.7
            if (gongZhengActivity != null) {
                windowParams = gongZhengActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7F; // 设置窗口透明度
                gongZhengActivity.getWindow().setAttributes(windowParams); // 应用设置
            } else if (hunYinActivity != null) {
                windowParams = hunYinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7F;
                hunYinActivity.getWindow().setAttributes(windowParams);
            }
        }

        // 设置 Popup 的关闭监听器，恢复窗口透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (gongZhengActivity != null) {
                    windowParams = gongZhengActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0F;
                    gongZhengActivity.getWindow().setAttributes(windowParams);
                } else if (hunYinActivity != null) {
                    windowParams = hunYinActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0F;
                    hunYinActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    // 关闭 Popup 的方法
    public void dismissPopup() {
        // Does nothing if the window was released or is already hidden, so item handlers can call
        // it unconditionally.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Dismisses the window, cancels and drops the request, clears the window and gongZheng host
     * references, and releases the follow-up popup. After this popupWindow is null, so togglePopup
     * must not be called.
     */
    public void release() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        if (gongZhengActivity != null) {
            gongZhengActivity = null;
        }
        if (dataLoader != null) {
            dataLoader.cancel();
            dataLoader = null;
        }
        if (selectPopupHelper != null) {
            selectPopupHelper.release();
            selectPopupHelper = null;
        }
    }

    @Override
    public void onResult(String response, String url) {
        // Only responses tagged "chengshiData" are handled. A code other than "1", null data or an
        // empty list leaves the list and adapter untouched.
        if (url.equals("chengshiData")) {
            cityBean = JsonUtils.fromJson(response, SelectChengShiBean.class);
            if (cityBean.getCode().equals("1")) {
                if (cityBean.getData() != null && cityBean.getData().size() > 0) {
                    // 创建一个特殊的城市选择项，表示“不限”选项
                    SelectChengShiBean.DataBean dataBean = new SelectChengShiBean.DataBean();
                    dataBean.setId(-50);
                    dataBean.setIsSelect("");
                    dataBean.setName("不限");
                    cities.add(dataBean);
                    cities.addAll(cityBean.getData());
                    // A new adapter and a fresh item listener are installed on each successful
                    // response.
                    cityAdapter = new CityAdapter(cities);
                    cityListView.setAdapter(cityAdapter);
                    // 绑定点击事件
                    bindItemClick();
                }
            }
        }
    }

    // 处理点击事件的方法
    @Override
    public void onClick(View v) {
        // Handles the confirm and cancel ids; cancel clears gongZhengActivity.cityCode to an empty
        // string before closing.
        switch (v.getId()) {
            case R.id.pw_product_util_queding: // 确定按钮
                dismissPopup(); // 关闭 Popup
                break;
            case R.id.pw_product_util_quxiao: // 取消按钮
                gongZhengActivity.cityCode = ""; // 重置城市代码
                dismissPopup(); // 关闭 Popup
                break;
        }
    }
}
