/*
 * Shows a two-level region picker in a full-screen PopupWindow over either an add or an update
 * product screen. The constructor builds the views and fetches the first level with a CityRequest
 * tagged "address". Tapping cities toggles them in selectedNames, and when exactly one is picked
 * its districts are fetched with a CityDistrictRequest tagged "address2". onResult parses each
 * JSON reply by tag into an AddressBean and refreshes the matching list. Picked districts are
 * written straight into the host screen's public list (areaList or houseDistrictParts), and
 * confirm or cancel then call back into that host to update or clear its text.
 */
package com.ralveza.caiwoapp.callback;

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
import com.ralveza.caiwoapp.app.bean.AddressBean;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.http.CityRequest;
import com.ralveza.caiwoapp.management.adapter.OrderTypeAdapter;
import com.ralveza.caiwoapp.management.adapter.SelectableOrderTypeAdapter;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the confirm and cancel buttons and as the ResponseListener for
 * both of its requests, so every reply for this picker comes back through onResult.
 */
public class AddressPickerPopup implements View.OnClickListener, ResponseListener {
    private View anchorView; // 锚点视图

    private PopupWindow popupWindow; // 弹出窗口

    private View contentView;

    LayoutInflater inflater;

    private RelativeLayout layout;
    private ListView cityListView;
    private ListView districtListView;
    private LinearLayout quickSelectLayout;
    private TextView cancelButton;
    private TextView confirmButton;

    private SelectableOrderTypeAdapter cityAdapter;
    private OrderTypeAdapter districtAdapter;

    /**
     * Shared by showPopup and the dismiss listener: the host window's attributes are read, alpha
     * is set to 0.7 while the popup shows, and it is set back to 1.0 when the popup closes.
     */
    private android.view.WindowManager.LayoutParams windowParams;

    private CityRequest addressRequest;
    private CityDistrictRequest cityDistrictRequest;

    private AddressBean addressBean;
    private AddressBean districtAddressBean;

    /**
     * Holds the name of the city last tapped; on confirm it is overwritten with all picked names
     * joined by commas, and cancel resets it to empty.
     */
    public String selectedCity = "";
    public String selectedDistrict = "";

    public List<AddressBean.DataBean> cityList = new ArrayList<>();
    private List<AddressBean.DataBean> districtList = new ArrayList<>();

    /**
     * City names picked in tap order; a second tap on a name removes it. Its size decides whether
     * the district list is shown, and confirm joins it into selectedCity.
     */
    public List<String> selectedNames = new ArrayList<>();

    /*
    * 依赖锚点 activity加载Request
    * */

    private AddProductActivity addProductActivity;

    /**
     * Each constructor sets exactly one of the two host fields. Most branches test
     * addProductActivity and use updateProductActivity in the else path, so the popup relies on
     * one host being set.
     */
    private UpdateProductActivity updateProductActivity;

    private LoadingDialog loadingDialog;

    /**
     * Order matters: initView builds cityListView and the popup window before loadAddresses asks
     * for data, so updateCityList has a list view to attach its adapter to. The popup is not shown
     * here; that needs a later initView or showPopup call.
     */
    public AddressPickerPopup(AddProductActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.addProductActivity = activity;
        loadingDialog = new LoadingDialog(addProductActivity);
        initView();
        loadAddresses("0");
    }

    public AddressPickerPopup(UpdateProductActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.updateProductActivity = activity;
        loadingDialog = new LoadingDialog(updateProductActivity);
        initView();
        loadAddresses("0");
    }

    public void loadAddresses(String pid) {
        // Hidden again in onResult after any response, whatever its tag or content.
        loadingDialog.showLoading();
        // One request object is reused. Its tag "address" is what onResult matches to update the
        // city list.
        if (addressRequest == null) {
            // 第一级地址选择
            addressRequest = new CityRequest(this, "address");
        }
        addressRequest.execute();
    }

    /**
     * Unlike loadAddresses, this method sends its argument: it goes in as the request's pid, and
     * the city click passes the picked city's id. The single request object tagged "address2" is
     * reused, so its pid is replaced on each call.
     */
    public void loadDistricts(String cityName) {
        loadingDialog.showLoading();
        if (cityDistrictRequest == null) {
            // 第二级地址选择
            cityDistrictRequest = new CityDistrictRequest(this, "address2");
        }
        cityDistrictRequest.setPid(cityName);
        cityDistrictRequest.execute();
    }

    /**
     * On the first call, inflates the layout, wires the buttons and both list listeners, and
     * builds the PopupWindow without showing it. Once contentView exists, each later call only
     * calls showPopup, so calling initView again opens the popup, or closes it if it is already
     * open.
     */
    public void initView() {
        if (contentView == null) {
            if (addProductActivity != null) {
                inflater = LayoutInflater.from(addProductActivity.getApplicationContext());
            } else if (updateProductActivity != null) {
                inflater = LayoutInflater.from(updateProductActivity.getApplicationContext());
            }

            contentView = inflater.inflate(R.layout.pw_address_select, null);

            layout = contentView.findViewById(R.id.pw_address_select_layout);

            cityListView = contentView.findViewById(R.id.pw_address_select_listview1);
            districtListView = contentView.findViewById(R.id.pw_address_select_listview2);
            quickSelectLayout = contentView.findViewById(R.id.dizhi_xuazne);
            quickSelectLayout.setVisibility(View.VISIBLE);
            cancelButton = contentView.findViewById(R.id.dizhi_xuazne_quxiao);
            cancelButton.setOnClickListener(this);
            confirmButton = contentView.findViewById(R.id.dizhi_xuazne_quding);
            confirmButton.setOnClickListener(this);

            setCityItemListener();
            setDistrictItemListener();

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // The root layout spans the whole popup, so a tap on its bare area, outside the lists
            // and buttons, closes the picker.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                dismissPopup();
                }
            });
        } else {
            showPopup();
        }
    }

    /**
     * Example: tapping A adds it (size 1), so A's districts load. Tapping B then adds it (size 2),
     * which empties the host's district list and hides the districts. Tapping A again removes it,
     * leaving B alone, and B's districts load.
     */
    public void setCityItemListener() {
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //加载区域或者其他
                selectedCity = cityList.get(i).getName();
                if (selectedNames.contains(selectedCity)) {
                    int position = selectedNames.indexOf(selectedCity);
                    selectedNames.remove(position); // 移除城市名
                } else {
                    selectedNames.add(selectedCity);
                }

                // Redrawn after every toggle so the city rows show the current picks.
                cityAdapter.setSelectedNames(selectedNames);
                cityAdapter.notifyDataSetChanged();

                // 检查selectedNames数组的长度，以决定是否显示districtListView
                if (selectedNames.size() == 1) {

                    // Scans every city and keeps the id of the last one whose name is in
                    // selectedNames. With one name picked, that is the picked city's id, and the
                    // value stays empty when no city matches.
                    String selectedCityForDistricts = ""; // 初始化为空字符串
                    // 遍历cityList，查找已选中的城市对象
                    for (int x = 0; x < cityList.size(); x++) {
                        if (selectedNames.contains(cityList.get(x).getName())) {
                            // 获取匹配城市的ID
                            selectedCityForDistricts = cityList.get(x).getId();
                        }
                    }


                    // 显示或隐藏districtListView
                    districtListView.setVisibility(selectedNames.get(0).equals("其它") ? View.INVISIBLE : View.VISIBLE);

                    // The "其它" entry has no district level, so the district list stays hidden and
                    // the host text is updated at once instead of loading districts.
                    if (!selectedNames.get(0).equals("其它")) {
                        loadDistricts(selectedCityForDistricts);
                    } else {
                        if (addProductActivity != null) {
                            addProductActivity.updateAreaText(); // 更新 TextView 内容
                        } else {
                            updateProductActivity.joinHouseDistrict();
                        }
                    }

                } else {
                    // Reached with zero cities picked or with two or more. Districts only apply to
                    // a single city, so the host's picked districts are cleared and the district
                    // list is hidden.
                    if (addProductActivity != null) {
                        addProductActivity.areaList.clear();
                    } else if (updateProductActivity != null) {
                        updateProductActivity.houseDistrictParts.clear();
                    }
                    districtListView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Toggles the tapped district in the host's list, marks its row "select" or "unselect" to
     * match, then redraws. Example: tapping X with an empty list adds X; tapping X again removes
     * it and marks it unselect; tapping Y adds Y beside any others. The empty-list branch does the
     * same as the not-yet-picked branch.
     */
    public void setDistrictItemListener() {
        districtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 在选中项添加或移除时调用adapter.setItems()更新选中状态


                selectedDistrict = districtList.get(i).getName();

                if (addProductActivity != null){
                    if (addProductActivity.areaList.size() == 0) {
                        addProductActivity.areaList.add(selectedDistrict);
                        districtList.get(i).setSelect("select");
                        districtAdapter.setItems(districtList);
                        districtAdapter.notifyDataSetChanged();
                    } else {
                        if (addProductActivity.areaList.contains(selectedDistrict)) {
                            int position = addProductActivity.areaList.indexOf(selectedDistrict);
                            addProductActivity.areaList.remove(position); // 移除城市名
                            districtList.get(i).setSelect("unselect");
                            districtAdapter.setItems(districtList);
                            districtAdapter.notifyDataSetChanged();
                        } else {
                            addProductActivity.areaList.add(selectedDistrict);
                            districtList.get(i).setSelect("select");
                            districtAdapter.setItems(districtList);
                            districtAdapter.notifyDataSetChanged();
                        }
                    }
                } else {

                    if (updateProductActivity.houseDistrictParts.size() == 0) {
                        updateProductActivity.houseDistrictParts.add(selectedDistrict);
                        districtList.get(i).setSelect("select");
                        districtAdapter.setItems(districtList);
                        districtAdapter.notifyDataSetChanged();
                    } else {
                        if (updateProductActivity.houseDistrictParts.contains(selectedDistrict)) {
                            int position = updateProductActivity.houseDistrictParts.indexOf(selectedDistrict);
                            updateProductActivity.houseDistrictParts.remove(position); // 移除城市名
                            districtList.get(i).setSelect("unselect");
                            districtAdapter.setItems(districtList);
                            districtAdapter.notifyDataSetChanged();
                        } else {
                            updateProductActivity.houseDistrictParts.add(selectedDistrict);
                            districtList.get(i).setSelect("select");
                            districtAdapter.setItems(districtList);
                            districtAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        });
    }

    /**
     * Toggles the popup. If it is showing, it is dismissed. Otherwise it is made focusable and
     * outside-touchable, animated up, shown at the bottom centre of the anchor's window, and the
     * host window is dimmed to 0.7 alpha.
     */
    public void showPopup() {
        if (popupWindow.isShowing()) {
            // 如果窗口已打开，则关闭
            popupWindow.dismiss();
        } else {
            // 显示新窗口
            popupWindow.setFocusable(true); // 设置窗口可获得焦点
            popupWindow.setOutsideTouchable(true); // 设置窗口可被外部触摸
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            // 解决被虚拟键盘遮蔽问题
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // With offsets 0, 0 and a MATCH_PARENT size, the popup covers the window the anchor
            // view belongs to.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            //设置背景透明度，0.0f为透明，1.0f为不透明 ;
            if (addProductActivity != null) {
                windowParams = addProductActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                addProductActivity.getWindow().setAttributes(windowParams);
            } else {
                windowParams = updateProductActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                updateProductActivity.getWindow().setAttributes(windowParams);
            }

        }
        // Set after the show or dismiss, and replaced on each call. On the closing path, the
        // dismiss above has already fired the listener set by the earlier opening call, and that
        // listener is what restores alpha to 1.0.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (addProductActivity != null) {
                    windowParams = addProductActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    addProductActivity.getWindow().setAttributes(windowParams);
                } else  {
                    windowParams = updateProductActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    updateProductActivity.getWindow().setAttributes(windowParams);
                }

            }
        });
    }

    /**
     * Does nothing when the popup is null or already hidden; a real dismiss runs the listener that
     * restores the host's alpha.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * After this, popupWindow is null and showPopup reads it without a check, so neither showPopup
     * nor initView's show path may be used again on this instance.
     */
    public void destroy() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dizhi_xuazne_quding:
                // Joins the picked names with commas and no trailing comma: ["A", "B"] gives "A,B"
                // and ["A"] gives "A". With nothing picked, selectedCity keeps the last tapped
                // name.
                if (selectedNames.size() >= 1) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0;i<selectedNames.size();i++){
                        String name = selectedNames.get(i);
                        if (i == selectedNames.size()-1){
                            sb.append(name);
                        }else{
                            sb.append(name+",");
                        }
                    }
                    selectedCity = sb.toString();
                }

                // Several picked cities are accepted as they are. With one city or none, the host
                // must already hold at least one picked district; otherwise a toast asks for a
                // region and the popup stays open.
                if (addProductActivity != null) {
                    if (selectedNames.size() > 1) {

                        addProductActivity.updateAreaText(); // 更新 TextView 内容
                        dismissPopup();
                    } else {
                        if (addProductActivity.areaList.size() > 0) {
                            addProductActivity.updateAreaText(); // 更新 TextView 内容
                            dismissPopup();
                        } else {
                            ToastUtil.toastLongMessage("请选择地区");
                        }

                    }
                } else {
                    if (selectedNames.size() > 1) {
                        updateProductActivity.joinHouseDistrict();
                        dismissPopup();
                    } else {
                        if (updateProductActivity.houseDistrictParts.size() > 0) {
                            updateProductActivity.joinHouseDistrict();
                            dismissPopup();
                        } else {
                            ToastUtil.toastLongMessage("请选择地区");
                        }
                    }
                }

                break;

            case R.id.dizhi_xuazne_quxiao:
                // Clears every pick: the city names, both selected strings, the adapter's selected
                // value and every district row's mark. It then calls the host's clear method
                // before closing.
                selectedNames.clear();
                if (cityAdapter != null) {
                    cityAdapter.setSelectedNames(selectedNames);
                    cityAdapter.notifyDataSetChanged();
                }
                if (addProductActivity != null) {
                    selectedDistrict = "";
                    selectedCity = "";
                    addProductActivity.clearAreaText();
                    if (cityAdapter != null) {
                        cityAdapter.setSelectedValue("");
                    }

                    if (districtAdapter != null) {
                        for (int x = 0;x<districtList.size();x++){
                            districtList.get(x).setSelect("unselect");
                        }
                        districtAdapter.setItems(districtList);
                        districtAdapter.notifyDataSetChanged();
                    }
                    dismissPopup();

                } else  {
                    selectedDistrict = "";
                    selectedCity = "";
                    updateProductActivity.clearHouseDistrict();

                    if (cityAdapter != null) {
                        cityAdapter.setSelectedValue("");
                    }
                    if (districtAdapter != null) {
                        for (int x = 0;x<districtList.size();x++){
                            districtList.get(x).setSelect("unselect");
                        }
                        districtAdapter.setItems(districtList);
                        districtAdapter.notifyDataSetChanged();
                    }
                    dismissPopup();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onResult(String response, String requestTag) {
        // The tag given to each request when it was built picks the target: "address" updates the
        // cities and "address2" updates the districts. When fromJson returns null, the lists are
        // left unchanged.
        if (requestTag.equals("address")) {
            addressBean = JsonUtils.fromJson(response, AddressBean.class);
            if (addressBean != null) {
                // 更新UI
                updateCityList();
            }
        }else if (requestTag.equals("address2")){
            districtAddressBean = JsonUtils.fromJson(response, AddressBean.class);
            if (districtAddressBean != null) {
                // 更新UI
                updateDistrictList();
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * Applies only when the reply's code is "1" and its data is non-empty; any other reply leaves
     * cityList and the adapter as they were. The first good reply builds the adapter and attaches
     * it, and later ones swap in the new list. Either way, the adapter is given selectedCity as
     * its selected value.
     */
    public void updateCityList() {
            // 更新城市列表
            if (addressBean.getCode().equals("1") && addressBean.getData() != null && !addressBean.getData().isEmpty()) {
                cityList = addressBean.getData();
                if (cityAdapter == null) {
                    cityAdapter = new SelectableOrderTypeAdapter(cityList);
                    cityAdapter.setSelectedValue(selectedCity);
                    cityListView.setAdapter(cityAdapter);
                } else {
                    cityAdapter.setSelectedValue(selectedCity);
                    cityAdapter.setItems(cityList);
                    cityAdapter.notifyDataSetChanged();
                }
            }
    }

    /**
     * Uses the same acceptance rule as updateCityList: code "1" and non-empty data. If the adapter
     * does not exist yet, each district is marked "select" when its name is already in the host's
     * list and "unselect" otherwise, before the adapter is built, so earlier picks show as picked.
     * If it exists, the new list is handed over as received.
     */
    public void updateDistrictList() {
        // 更新县/区列表
        if (districtAddressBean.getCode().equals("1") && districtAddressBean.getData() != null && !districtAddressBean.getData().isEmpty()) {
            districtList = districtAddressBean.getData();
            if (districtAdapter == null) {
                if (addProductActivity != null) {
                    for (int i = 0;i<districtList.size();i++) {
                        if (addProductActivity.areaList.contains(districtList.get(i).getName())) {
                            districtList.get(i).setSelect("select");
                        } else {
                            districtList.get(i).setSelect("unselect");
                        }
                    }
                } else if (updateProductActivity != null) {
                    for (int i = 0;i<districtList.size();i++) {
                        if (updateProductActivity.houseDistrictParts.contains(districtList.get(i).getName())) {
                            districtList.get(i).setSelect("select");
                        } else {
                            districtList.get(i).setSelect("unselect");
                        }
                    }
                }

                districtAdapter = new OrderTypeAdapter(districtList);
                districtListView.setAdapter(districtAdapter);
            } else {
                districtAdapter.setItems(districtList);
                districtAdapter.notifyDataSetChanged();
            }
        }
    }
}
