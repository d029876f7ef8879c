/*
 * Shows a one-level district picker in a full-screen PopupWindow for XingQiuFaPaiActivity, reusing
 * the two-list address layout with the second list hidden. The constructor builds the views and
 * requests the children of pid "1". onResult parses the "address2" reply, and bindAddresses fills
 * the list behind an added "不限" row that has an empty id. Row taps set selectedName, and confirm
 * copies it into host.district and calls applyDistrict. The host window is dimmed while the popup
 * shows and restored on dismiss.
 */
package com.ralveza.caiwoapp.xingqiu.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.AddressBean;
import com.ralveza.caiwoapp.callback.CityDistrictTwoRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xingqiu.maimai.XingQiuFaPaiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择的弹出窗 （单级 区级选择界面）
 */
public class SingleAddressPopup implements View.OnClickListener, ResponseListener {


    private AddressAdapter adapter;

    private AddressBean response;

    private CityDistrictTwoRequest request;

    //---------------------------------------------------------------------------//
    private View contentView;
    private PopupWindow popupWindow;
    private RelativeLayout layoutRoot;
    private ListView listView;
    private LinearLayout filterLayout;
    private TextView cancelView;
    private TextView confirmView;

    /**
     * Empty when nothing or the "不限" row is chosen; only the row listener changes it, so it is
     * kept across dismissals.
     */
    public String selectedName = "";

    public List<AddressBean.DataBean> addressItems = new ArrayList<>();

    /**
     * The list the adapter draws: the "不限" placeholder at index 0 followed by the reply's rows, so
     * list position i is reply row i minus 1.
     */
    private List<AddressBean.DataBean> displayItems = new ArrayList<>();


    private View anchorView;

    private LoadingDialog loading;

    private XingQiuFaPaiActivity host;


    LayoutInflater inflater;
    private WindowManager.LayoutParams windowParams;

    public SingleAddressPopup(XingQiuFaPaiActivity activity, View anchor) {
        this.anchorView = anchor;
        this.host = activity;
        loading = new LoadingDialog(activity);
        initView();
        loadAddresses();
    }

    //------------------Http------------------------//
    public void loadAddresses() {
        loading.showLoading();
        if (request == null) {
            // The request is created once and reused. "address2" is the tag onResult checks to
            // route the reply.
            request = new CityDistrictTwoRequest(this, "address2");
        }
        // The parent id is fixed, so every call asks for the same set of rows.
        request.setPid("1");
        request.execute();
    }


    //---------------------------初始化-------------------------------//
    public void initView() {
        if (contentView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
            contentView = inflater.inflate(R.layout.pw_address_select, null);

            layoutRoot = contentView.findViewById(R.id.pw_address_select_layout);

            // The second list of the shared layout is hidden, since only one level is picked here.
            contentView.findViewById(R.id.pw_address_select_listview2).setVisibility(View.GONE);
            listView = contentView.findViewById(R.id.pw_address_select_listview1);

            filterLayout = contentView.findViewById(R.id.dizhi_xuazne);
            filterLayout.setVisibility(View.VISIBLE);
            cancelView = contentView.findViewById(R.id.dizhi_xuazne_quxiao);
            cancelView.setOnClickListener(this);

            confirmView = contentView.findViewById(R.id.dizhi_xuazne_quding);
            confirmView.setOnClickListener(this);

            initListListener();

            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
        } else {
            // Later calls only toggle the window through showPopup; the views and listener are
            // built once.
            showPopup();
        }
    }

    public void initListListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Row 0 is the "不限" placeholder; tapping it clears the name and every flag, its
                // own included, so that row is never highlighted.
                if (i == 0) {
                    selectedName = "";
                    for (int j = 0; j < displayItems.size(); j++) {
                        displayItems.get(j).setSelect("unselect");
                    }

                } else {
                    // Other rows toggle with single selection. Example: reply rows X and Y sit at
                    // positions 1 and 2; tapping 2 selects Y and sets selectedName to Y's name,
                    // and tapping 2 again clears both.
                    selectedName = displayItems.get(i).getName();
                    for (int j = 0; j < displayItems.size(); j++) {

                        if (j == i) {
                            if (displayItems.get(j).getSelect().equals("select")) {
                                displayItems.get(j).setSelect("unselect");
                                selectedName = "";
                            } else {

                                selectedName = displayItems.get(i).getName();
                                displayItems.get(j).setSelect("select");
                            }
                        } else {
                            displayItems.get(j).setSelect("unselect");
                        }
                    }
                }
                // adapter is non-null here, because the list only has rows once bindAddresses has
                // created and set it.
                adapter.setData(displayItems);
                adapter.notifyDataSetChanged();
            }
        });
    }


    //----------------------------显示/隐藏-------------------------------//
    public void showPopup() {

        // Works as a toggle: when the window is already showing, the call closes it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);


            // Dims the host window to 70% opacity while the popup is up.
            if (host != null) {
                windowParams = host.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                host.getWindow().setAttributes(windowParams);
            }
        }
        // Set on every call, replacing the earlier listener, so the host returns to full opacity
        // however the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                if (host != null) {
                    windowParams = host.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    host.getWindow().setAttributes(windowParams);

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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dizhi_xuazne_quding:
                if (host != null) {
                    // An empty selectedName, from the "不限" row or from no tap at all, is passed on
                    // as is.
                    host.district=selectedName;
                    host.applyDistrict();
                }
                dismissPopup();
                break;
            case R.id.dizhi_xuazne_quxiao:
                dismissPopup();
                break;
        }
    }

    //-------------------回调--------------------------//
    @Override
    public void onResult(String json, String type) {

        // Only "address2" replies are parsed; the loading dialog closes for any reply.
        if (type.equals("address2")) {
            response = JsonUtils.fromJson(json, AddressBean.class);
            if (response != null) {
                bindAddresses();
            }
        }
        loading.hideLoading();
    }


    public void bindAddresses() {
        if (!response.getCode().equals("1")) {
            return;
        }
        if (response.getData() != null && !response.getData().isEmpty()) {

            // The placeholder is added before the reply's rows, so position 0 is always this row.
            AddressBean.DataBean dataBean = new AddressBean.DataBean();
            dataBean.setSelect("unselect");
            dataBean.setName("不限");
            dataBean.setId("");
            displayItems.add(dataBean);
            displayItems.addAll(response.getData());
            // Resets every row's flag, so nothing starts highlighted.
            for (int i = 0; i < displayItems.size(); i++) {
                displayItems.get(i).setSelect("unselect");
            }
            // The adapter is created on the first usable reply and reused afterwards.
            if (adapter == null) {
                adapter = new AddressAdapter(displayItems);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(displayItems);
                adapter.notifyDataSetChanged();
            }

        }
    }


}
