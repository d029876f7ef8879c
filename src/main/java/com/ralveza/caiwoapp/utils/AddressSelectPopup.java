/*
 * Shows a full-screen, two-level picker anchored at the bottom of a host screen: first a province,
 * then a city. It hands the choice back to whichever of four host activities built it. Each
 * constructor stores one host, builds the view and starts the province request. The one non-null
 * host field then decides the inflater, the window dimming, and who is told of a choice. Replies
 * arrive through onResult, keyed by request tag, and fill the left list; after a province tap they
 * fill the right list. The chosen names end up in the public selectedProvince and selectedCity
 * fields.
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
import com.ralveza.caiwoapp.app.bean.AddressBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.CityDistrictRequest;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.home.http.AddressRequest;
import com.ralveza.caiwoapp.management.activity.PerfectInformationNewActivity;
import com.ralveza.caiwoapp.management.adapter.AddressAdapter;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.setting.activity.WanShanXinXiActivity;
import com.ralveza.caiwoapp.zhibo.activity.CreateLiveRoomActivity;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectPopup implements View.OnClickListener, ResponseListener {

    /**
     * Only the window this view belongs to matters, because showAtLocation places the popup at the
     * bottom centre of the screen, not beside the view.
     */
    private View anchorView;
    private View contentView;
    private PopupWindow popupWindow;
    private RelativeLayout layout;
    private ListView listView1;
    private ListView listView2;
    LayoutInflater inflater;

    /**
     * Created on first use and reused afterwards; the tags "address" and "address2" passed at
     * creation are what onResult matches to tell the two replies apart.
     */
    private AddressRequest addressRequest;
    private CityDistrictRequest subAddressRequest;
    private AddressBean addressBean;
    private AddressBean subAddressBean;
    /**
     * Back the province and city lists and are replaced wholesale by each accepted reply, so
     * clicked positions always index into the latest reply.
     */
    private List<AddressBean.DataBean> dataList1 = new ArrayList<>();
    private List<AddressBean.DataBean> dataList2 = new ArrayList<>();
    private AddressAdapter adapter1;
    private AddressAdapter adapter2;

    /**
     * Name of the last province tapped; public so hosts can read it after a choice.
     */
    public String selectedProvince = "";

    /**
     * Name of the last city tapped, or the manually typed text when manual entry was used.
     */
    public String selectedCity = "";
    /**
     * Each constructor sets exactly one host field; the if-else chains below test them in a fixed
     * order and act on the first non-null one.
     */
    private PerfectInformationNewActivity perfectInfoActivity;
    private WanShanXinXiActivity wanShanActivity;
    private LoadingDialog loadingDialog;
    /**
     * Host window attributes, fetched again on each show and dismiss to change the host's opacity.
     */
    private WindowManager.LayoutParams windowParams;
    private OrderDetailUpdateActivity orderDetailActivity;

    private CreateLiveRoomActivity liveRoomActivity;
    FeidanInputDialog inputDialog;

    /**
     * Builds the popup without showing it and starts the province request; the caller shows it
     * later through showPopup or a second initView call.
     */
    public AddressSelectPopup(PerfectInformationNewActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.perfectInfoActivity = activity;
        this.loadingDialog = new LoadingDialog(activity);
        // Must run after the host field is assigned, because initView picks the inflater from that
        // field.
        this.initView();
        this.loadAddresses("");
    }

    public AddressSelectPopup(OrderDetailUpdateActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.orderDetailActivity = activity;
        this.loadingDialog = new LoadingDialog(activity);
        this.initView();
        this.loadAddresses("");
    }

    public AddressSelectPopup(WanShanXinXiActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.wanShanActivity = activity;
        this.loadingDialog = new LoadingDialog(activity);
        this.initView();
        this.loadAddresses("");
    }

    public AddressSelectPopup(CreateLiveRoomActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.liveRoomActivity = activity;
        this.loadingDialog = new LoadingDialog(activity);
        this.initView();
        this.loadAddresses("");
    }

    /**
     * Shows the loading dialog, which onResult hides once the reply arrives, and runs the province
     * request under the tag "address".
     */
    public void loadAddresses(String pid) {
        loadingDialog.showLoading();
        if (addressRequest == null) {
            addressRequest = new AddressRequest(this, "address");
        }
        addressRequest.execute();
    }

    /**
     * Fetches the cities under the tapped province id; the same request object is reused, with its
     * pid replaced on each call.
     */
    public void loadSubAddresses(String pid) {
        loadingDialog.showLoading();
        if (subAddressRequest == null) {
            subAddressRequest = new CityDistrictRequest(this, "address2");
        }
        subAddressRequest.setPid(pid);
        subAddressRequest.execute();
    }

    /**
     * The first call inflates the layout and builds the PopupWindow without showing it; later
     * calls only toggle the popup through showPopup.
     */
    public void initView() {
        if (contentView == null) {

            if (perfectInfoActivity != null) {
                inflater = LayoutInflater.from(perfectInfoActivity.getApplicationContext());
            } else if (wanShanActivity != null) {
                inflater = LayoutInflater.from(wanShanActivity.getApplicationContext());
            } else if (orderDetailActivity != null) {
                inflater = LayoutInflater.from(orderDetailActivity.getApplicationContext());
            } else if (liveRoomActivity != null) {
                inflater = LayoutInflater.from(liveRoomActivity.getApplicationContext());
            }

            contentView = inflater.inflate(R.layout.pw_address_select, null);
            layout = (RelativeLayout) contentView.findViewById(R.id.pw_address_select_layout);
            listView1 = (ListView) contentView.findViewById(R.id.pw_address_select_listview1);
            listView2 = (ListView) contentView.findViewById(R.id.pw_address_select_listview2);
            // The city list stays hidden until bindCityData receives its first accepted reply.
            listView2.setVisibility(View.GONE);

            bindProvinceClick();
            bindCityClick();

            // Sized to the whole screen, so the area around the lists belongs to the popup and the
            // root click listener below can close it.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // A tap on the root layout outside the lists dismisses the popup without changing any
            // selection.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopup();
                }
            });

        } else {
            showPopup();
        }
    }

    /**
     * Live-room hosts take the province alone and close the popup. Other hosts request that
     * province's cities, unless the name check sends the tap to manual entry.
     */
    public void bindProvinceClick() {
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes dataList1, which matches the adapter because both were set
                // from the same list in bindProvinceData.
                String pid = dataList1.get(position).getId();
                selectedProvince = dataList1.get(position).getName();

                // The live-room host needs only a province, so no city request is made; its field
                // and label are written directly.
                if (liveRoomActivity != null) {
                    liveRoomActivity.cityName = selectedProvince;
                    liveRoomActivity.areaText.setText(selectedProvince);
                    dismissPopup();
                } else {
                    if (!selectedProvince.equals("")) {
                        loadSubAddresses(pid);
                    } else {
                        showAddressInputDialog();
                    }
                }
            }
        });
    }

    //手动输入地址
    private void showAddressInputDialog() {
        // 创建弹窗对象
        if (inputDialog == null) {
            // Built once from whichever host is set, then reused on later opens. The live-room
            // host never gets here, because its province taps close the popup first.
            if (perfectInfoActivity != null) {
                inputDialog = new FeidanInputDialog(perfectInfoActivity, false);
            } else if (wanShanActivity != null) {
                inputDialog = new FeidanInputDialog(wanShanActivity, false);
            } else if (orderDetailActivity != null) {
                inputDialog = new FeidanInputDialog(orderDetailActivity, false);
            }
        }

        // These settings and the confirm listener are reapplied on every open, replacing the
        // previous listener.
        inputDialog.setCancelable(true);
        inputDialog.setCanceledOnTouchOutside(true);
        inputDialog.setTitleText("");
        inputDialog.setHintText("");
        inputDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {

                String address = inputDialog.dialog_feidan_edt.getText().toString();
                // Only text shorter than 10 characters is accepted. A 6-character entry becomes
                // selectedCity and closes the popup; a 12-character entry shows a toast and leaves
                // the popup open.
                if (address.length() < 10) {
                    selectedCity = address;
                    // Clears the field so the reused dialog opens empty next time.
                    inputDialog.dialog_feidan_edt.setText("");

                    // Same host notification as a city tap in bindCityClick; a
                    // PerfectInformationNewActivity host gets no callback and is left with the
                    // public fields.
                    if (perfectInfoActivity == null) {
                        if (wanShanActivity != null) {
                            wanShanActivity.onAddressSelected();
                        } else if (orderDetailActivity != null) {
                            orderDetailActivity.applyAddressSelection();
                        }
                    }

                    dismissPopup();
                } else {
                    ToastUtil.toastLongMessage("");
                }


            }
        });
        inputDialog.showFixedSize(Gravity.CENTER);
        inputDialog.show();
    }

    /**
     * A city tap records the name, notifies the host and closes the popup; the position indexes
     * dataList2 from the latest city reply.
     */
    public void bindCityClick() {
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCity = dataList2.get(position).getName();

                if (perfectInfoActivity == null) {
                    if (wanShanActivity != null) {
                        wanShanActivity.onAddressSelected();
                    } else if (orderDetailActivity != null) {
                        orderDetailActivity.applyAddressSelection();
                    }
                }

                dismissPopup();
            }
        });
    }

    /**
     * Toggles the popup: if hidden, it opens and dims the host window to 70% opacity; if showing,
     * it is dismissed.
     */
    public void showPopup() {
        if (!popupWindow.isShowing()) {
            // Focusable lets the popup take key events such as back, which also dismisses it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if (perfectInfoActivity != null) {
                windowParams = perfectInfoActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                perfectInfoActivity.getWindow().setAttributes(windowParams);
            } else if (wanShanActivity != null) {
                windowParams = wanShanActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                wanShanActivity.getWindow().setAttributes(windowParams);
            } else if (orderDetailActivity != null) {
                windowParams = orderDetailActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                orderDetailActivity.getWindow().setAttributes(windowParams);
            } else if (liveRoomActivity != null) {
                windowParams = liveRoomActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                liveRoomActivity.getWindow().setAttributes(windowParams);
            }
        } else {
            popupWindow.dismiss();
        }

        // Set again on every call, replacing the old listener; it restores full opacity however
        // the popup closes (backdrop tap, outside touch, selection or back key).
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (perfectInfoActivity != null) {
                    windowParams = perfectInfoActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    perfectInfoActivity.getWindow().setAttributes(windowParams);
                } else if (wanShanActivity != null) {
                    windowParams = wanShanActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    wanShanActivity.getWindow().setAttributes(windowParams);
                } else if (orderDetailActivity != null) {
                    windowParams = orderDetailActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    orderDetailActivity.getWindow().setAttributes(windowParams);
                } else if (liveRoomActivity != null) {
                    windowParams = liveRoomActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    liveRoomActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * Does nothing when popupWindow is null or already hidden.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Dismisses and drops the popup and clears the PerfectInformationNewActivity reference; the
     * other host fields keep their values.
     */
    public void release(){
        if(popupWindow != null){
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }
            popupWindow = null;
        }

        if(perfectInfoActivity != null){
            perfectInfoActivity = null;
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * One callback serves both requests: key is the tag given when the request was created, and
     * sign is the JSON body. A null parse result leaves the lists as they were, and the loading
     * dialog is hidden in every case.
     */
    @Override
    public void onResult(String sign, String key) {
        if (key.equals("address")) {
            addressBean = JsonUtils.fromJson(sign, AddressBean.class);
            if (addressBean != null) {
                bindProvinceData();
            }
        } else if (key.equals("address2")) {
            subAddressBean = JsonUtils.fromJson(sign, AddressBean.class);
            if (subAddressBean != null) {
                bindCityData();
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * The reply is used only when its code is "1" and its list is non-empty; otherwise the
     * previous provinces stay on screen.
     */
    public void bindProvinceData() {
        if (addressBean.getCode().equals("1") && addressBean.getData() != null && !addressBean.getData().isEmpty()) {
            dataList1 = addressBean.getData();
            if (liveRoomActivity == null) { //创建直播间省市不需要这个
                // Appends an extra entry with id "0" at the end for every host except the live
                // room; its name is what bindProvinceClick tests before opening manual entry.
                AddressBean.DataBean bean = new AddressBean.DataBean();
                bean.setId("0");
                bean.setName("");
                dataList1.add(bean);
            }

            // The adapter is created once; later replies swap its data and refresh the list.
            if (adapter1 == null) {
                adapter1 = new AddressAdapter(dataList1);
                listView1.setAdapter(adapter1);
            } else {
                adapter1.setData(dataList1);
                adapter1.notifyDataSetChanged();
            }
        }
    }

    public void bindCityData() {
        if (subAddressBean.getCode().equals("1") && subAddressBean.getData() != null && !subAddressBean.getData().isEmpty()) {
            dataList2 = subAddressBean.getData();
            if (adapter2 == null) {
                // The first accepted city reply reveals the right-hand list; later replies only
                // swap its data.
                listView2.setVisibility(View.VISIBLE);
                adapter2 = new AddressAdapter(dataList2);
                listView2.setAdapter(adapter2);
            } else {
                adapter2.setData(dataList2);
                adapter2.notifyDataSetChanged();
            }
        }
    }

}
