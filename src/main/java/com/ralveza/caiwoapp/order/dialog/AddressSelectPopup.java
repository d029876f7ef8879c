/*
 * Shows a full-screen popup listing provinces loaded through CityRequest and lets the user toggle
 * several of them on and off. On confirm it joins the chosen names into one comma-separated string
 * for the owning OrderDetailUpdateActivity. The constructor builds the views with initPopup, then
 * loadAddress starts a request whose response comes back through onResult, which parses it and
 * fills the list with bindProvinces. Row clicks update selectedNames, which both the adapter and
 * the confirm handler read. show and dismiss dim the activity window and restore it.
 */
package com.ralveza.caiwoapp.order.dialog;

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
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.http.CityRequest;
import com.ralveza.caiwoapp.management.adapter.AddressAdapter;
import com.ralveza.caiwoapp.management.adapter.SelectableOrderTypeAdapter;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectPopup implements View.OnClickListener, ResponseListener {

    /**
     * Parsed responses kept for the bind methods: onResult picks which one to fill from the
     * request tag, and the matching bind method reads it straight after.
     */
    private AddressBean addressResult, cityResult;
    /**
     * bindProvinces and bindCities replace these with the response's own lists, so the adapter,
     * the click handler and the cancel loop all work on that same list object.
     */
    private List<AddressBean.DataBean> provinces = new ArrayList<>(), cities = new ArrayList<>();
    private TextView cancelButton, confirmButton;
    private ListView provinceListView, cityListView;
    private SelectableOrderTypeAdapter provinceAdapter;
    private AddressAdapter cityAdapter;
    private OrderDetailUpdateActivity activity;
    private View anchorView, contentView;
    private LinearLayout filterLayout;
    private RelativeLayout rootLayout;
    LayoutInflater inflater;
    private WindowManager.LayoutParams layoutParams;
    private PopupWindow popupWindow;
    private LoadingDialog loadingDialog;
    private CityRequest addressRequest;
    /**
     * selectedAddress holds the last clicked name while toggling and becomes the joined string on
     * confirm; cancel resets both strings to empty.
     */
    public String selectedAddress = "", pickedText = "";
    /**
     * Names in click order; a name is held at most once because clicking it again removes it.
     */
    public List<String> selectedNames = new ArrayList<>();

    public AddressSelectPopup(OrderDetailUpdateActivity currentActivity, View view) {
        this.anchorView = view;
        this.activity = currentActivity;
        loadingDialog = new LoadingDialog(currentActivity);
        initPopup();
        loadAddress("");
    }

    /**
     * Shows the loading dialog before the request runs, and onResult hides it when the response
     * arrives; the CityRequest is created once with the "address" tag and reused on later calls.
     */
    public void loadAddress(String id) {
        loadingDialog.showLoading();
        if (addressRequest == null) {
            addressRequest = new CityRequest(this, "address");
        }

        addressRequest.execute();
    }

    public void initPopup() {
        // Views are built only on the first call; once contentView exists, a call just toggles the
        // popup through show.
        if (contentView == null) {
            if (activity != null) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }

            contentView = inflater.inflate(R.layout.pw_address_select, null);
            rootLayout = contentView.findViewById(R.id.pw_address_select_layout);
            filterLayout = contentView.findViewById(R.id.dizhi_xuazne);
            filterLayout.setVisibility(View.VISIBLE);
            cancelButton = contentView.findViewById(R.id.dizhi_xuazne_quxiao);
            confirmButton = contentView.findViewById(R.id.dizhi_xuazne_quding);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            provinceListView = contentView.findViewById(R.id.pw_address_select_listview1);
            cityListView = contentView.findViewById(R.id.pw_address_select_listview2);
            // Only the province list is visible in this popup; the second list stays hidden,
            // though bindCities can still fill it.
            cityListView.setVisibility(View.GONE);
            // The listener is bound before any adapter exists; it reads provinceAdapter only at
            // click time, after bindProvinces has set it.
            bindProvinceListener();

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // A tap on the background layout closes the popup, which also fires the alpha restore
            // set up in show.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            show();
        }
    }

    /**
     * Each row click toggles that row's name: clicking A, then B, then A again leaves [B]. The
     * adapter then gets the updated list and redraws so the selected rows are marked.
     */
    public void bindProvinceListener() {
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes provinces directly, which lines up because the adapter was
                // given that same list.
                selectedAddress = provinces.get(position).getName();

                if (selectedNames.contains(selectedAddress)) {
                    int index = selectedNames.indexOf(selectedAddress);
                    selectedNames.remove(index);
                } else {
                    selectedNames.add(selectedAddress);
                }

                provinceAdapter.setSelectedNames(selectedNames);
                provinceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Works as a toggle: if the popup is showing it closes it, otherwise it shows it at the bottom
     * of the anchor's window and dims the activity to 0.7 alpha.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (activity != null) {
                layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                activity.getWindow().setAttributes(layoutParams);
            }
        }

        // Set on every call, replacing the previous listener; it puts the window back to full
        // alpha however the popup closes, whether by background tap, button or outside touch.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    layoutParams = activity.getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    activity.getWindow().setAttributes(layoutParams);
                }
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Call this only when the popup will not be shown again, since show uses popupWindow without a
     * null check, while dismiss does check it.
     */
    public void release() {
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
                if (selectedNames.size() >= 1) {
                    // Joins the names with commas and no trailing comma: [A, B, C] gives "A,B,C",
                    // and a single name gives just that name.
                    StringBuffer stringBuffer = new StringBuffer();

                    for (int i = 0; i < selectedNames.size(); i++) {
                        if (i == selectedNames.size() - 1) {
                            stringBuffer.append(selectedNames.get(i));
                        } else {
                            stringBuffer.append(selectedNames.get(i) + ",");
                        }
                    }

                    selectedAddress = stringBuffer.toString();
                }

                // With at least one name the activity applies the selection and the popup closes;
                // with none a toast appears and the popup stays open.
                if (selectedNames.size() >= 1) {
                    activity.applyTagSelection();
                    dismiss();
                } else {
                    ToastUtil.toastShortMessage("");
                }
                break;

            // Resets the result strings and the adapters' marks, then closes the popup.
            case R.id.dizhi_xuazne_quxiao:
                pickedText = "";
                selectedAddress = "";

                if (provinceAdapter != null) {
                    provinceAdapter.setSelectedValue("");
                }
                if (cityAdapter != null) {

                    // Every city is marked "unselect" and the list is handed back to the adapter
                    // so the rows redraw unmarked.
                    for (int i = 0; i < cities.size(); i++) {
                        cities.get(i).setSelect("unselect");
                    }
                    cityAdapter.setData(cities);
                    cityAdapter.notifyDataSetChanged();
                }

                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Dispatches on the request tag. A response that fails to parse leaves the lists as they were,
     * and the loading dialog is hidden in every case, unknown tags included.
     */
    @Override
    public void onResult(String result, String requestType) {
        if (requestType.equals("address")) {
            addressResult = JsonUtils.fromJson(result, AddressBean.class);
            if (addressResult != null) {
                bindProvinces();
            }
        } else if (requestType.equals("address2")) {
            cityResult = JsonUtils.fromJson(result, AddressBean.class);
            if (cityResult != null) {
                bindCities();
            }
        }

        loadingDialog.hideLoading();
    }

    /**
     * Acts only when the code is "1" and the data is non-empty; otherwise the previous list stays.
     * One extra entry with id "0" is appended to the response list, so 30 provinces show as 31
     * rows.
     */
    public void bindProvinces() {
        if (addressResult.getCode().equals("1")) {
            if (addressResult.getData() != null && !addressResult.getData().isEmpty()) {
                provinces = addressResult.getData();

                AddressBean.DataBean dataBean = new AddressBean.DataBean();
                dataBean.setId("0");
                dataBean.setName("");

                provinces.add(dataBean);

                // The adapter is created once and then reused; later responses swap its items and
                // refresh it.
                if (provinceAdapter == null) {
                    provinceAdapter = new SelectableOrderTypeAdapter(provinces);
                    provinceListView.setAdapter(provinceAdapter);
                } else {
                    provinceAdapter.setItems(provinces);
                    provinceAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Same rules as bindProvinces, but no extra entry is appended.
     */
    public void bindCities() {
        if (cityResult.getCode().equals("1")) {
            if (cityResult.getData() != null && !cityResult.getData().isEmpty()) {
                cities = cityResult.getData();

                if (cityAdapter == null) {
                    cityAdapter = new AddressAdapter(cities);
                    cityListView.setAdapter(cityAdapter);
                } else {
                    cityAdapter.setData(cities);
                    cityAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
