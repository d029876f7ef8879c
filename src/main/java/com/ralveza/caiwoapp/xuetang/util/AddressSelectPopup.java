/*
 * Shows a full-screen bottom popup listing areas fetched from the server and writes the picked
 * area back into the owning CreateGongHaiActivity. The constructor builds the popup views and then
 * fires the address request. onResult parses the reply by its tag, fills or refreshes the adapter
 * and addressList, and opens the popup through showPopup. Picking a row copies its id and name
 * into the activity and dismisses the popup. While the popup is shown the activity window is
 * dimmed, and a dismiss listener restores it.
 */
package com.ralveza.caiwoapp.xuetang.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.AddressBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.http.CityRequest;
import com.ralveza.caiwoapp.management.adapter.AddressAdapter;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectPopup implements View.OnClickListener, ResponseListener {
    private View popupView;
    private ListView listView;
    private AddressAdapter adapter;

    private RelativeLayout layoutRoot;
    private CreateGongHaiActivity activity;
    LayoutInflater inflater;

    private CityRequest addressTask;
    private AddressBean addressBean;
    private CityRequest addressHttpTask;
    private LoadingDialog loadingDialog;
    private View anchorView;
    private WindowManager.LayoutParams windowParams;
    private PopupWindow popupWindow;


    /**
     * Name of the last picked row, filled in by the list click handler.
     */
    public String selectedName = "";
    public String selectedCode = "";
    /**
     * Rows currently bound to the adapter. Each successful non-empty reply replaces this list, so
     * click positions index into the latest data.
     */
    public List<AddressBean.DataBean> addressList = new ArrayList<>();

    /**
     * initPopup must run before requestAddresses because the reply path uses listView and
     * popupWindow, which initPopup creates.
     */
    public AddressSelectPopup(CreateGongHaiActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        loadingDialog = new LoadingDialog(activity);
        initPopup();
        requestAddresses();
    }


    /**
     * The loading dialog shown here is hidden at the end of onResult, whichever tag the reply
     * carries.
     */
    public void requestAddresses() {
        loadingDialog.showLoading();
        // Created once and reused. The tag is how onResult tells the two requests apart.
        if (addressTask == null) {
            addressTask = new CityRequest(this, "address");
        }
        addressTask.execute();
    }

    /**
     * Follows the same flow as requestAddresses, but uses its own request object and the
     * "addressHttp2" tag, so onResult takes the second branch.
     */
    public void requestCityAddresses() {
        loadingDialog.showLoading();
        if (addressHttpTask == null) {
            addressHttpTask = new CityRequest(this, "addressHttp2");
        }
        addressHttpTask.execute();
    }

    /**
     * The first call inflates the layout, wires the list click and the backdrop tap, and creates
     * the PopupWindow without showing it. Any later call only toggles the popup through showPopup.
     */
    public void initPopup() {
        if (popupView == null) {
            if (activity != null) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }
            popupView = inflater.inflate(R.layout.pw_address_select, null);
            layoutRoot = (RelativeLayout) popupView.findViewById(R.id.pw_address_select_layout);
            /*地址列表*/
            listView = (ListView) popupView.findViewById(R.id.pw_address_select_listview1);
            // Only the first list in the layout is used; the second one is hidden.
            popupView.findViewById(R.id.pw_address_select_listview2).setVisibility(View.GONE);
            bindListClick();
            // MATCH_PARENT in both directions makes the popup cover the screen, so a tap on the
            // root layout's empty area closes it.
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dismissPopup();
                }
            });
        } else {
            showPopup();
        }
    }


    /**
     * The handler looks up rows by position in addressList. Both bind paths assign addressList
     * before passing it to the adapter, so positions match.
     */
    public void bindListClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addressList.get(position).getId();
                selectedName = addressList.get(position).getName();

                // Writes the choice straight into the activity's public areaId field and its area
                // text view.
                activity.areaId=addressList.get(position).getId();
                activity.areaText.setText(selectedName);
                dismissPopup();
            }
        });
    }

    /**
     * Toggles the popup. If it is showing, it is dismissed. Otherwise it is shown anchored at the
     * bottom centre and the activity window is dimmed to 0.7 alpha.
     */
    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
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
        // The listener is set again on every call, replacing the previous one. Any kind of
        // dismissal (backdrop tap, outside touch or item pick) restores full window alpha.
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

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void onResult(String response, String tag) {
        // An "address" reply shows the popup only when the code is "1" and the data list is
        // non-empty. An "addressHttp2" reply calls showPopup whenever the code is "1", even when
        // the list is null or empty, and in that case the old rows stay.
        if (tag.equals("address")) {
            addressBean = JsonUtils.fromJson(response, AddressBean.class);
            if (addressBean != null) {
                bindAddressData();
            }
        } else if (tag.equals("addressHttp2")) {
            addressBean = JsonUtils.fromJson(response, AddressBean.class);
            if (addressBean != null) {
                if (addressBean.getCode().equals("1")) {
                    if (addressBean.getData() != null) {
                        if (!addressBean.getData().isEmpty()) {
                            addressList = addressBean.getData();

                            if (adapter == null) {
                                adapter = new AddressAdapter(addressList);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setData(addressList);
                                adapter.notifyDataSetChanged();
                            }


                        }
                    }
                    showPopup();
                }
            }
        }
        // Runs for every tag, and also when parsing gives null, so the dialog opened by either
        // request method is always closed.
        loadingDialog.hideLoading();
    }

    /**
     * Expects addressBean to be non-null; onResult checks this before calling.
     */
    public void bindAddressData() {
        if (addressBean.getCode().equals("1")) {
            if (addressBean.getData() != null) {
                if (!addressBean.getData().isEmpty()) {
                    addressList = addressBean.getData();
                    if (adapter == null) {
                        adapter = new AddressAdapter(addressList);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setData(addressList);
                        adapter.notifyDataSetChanged();
                    }
                    showPopup();
                }
            }
        }
    }

}
