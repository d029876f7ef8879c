/*
 * Loads one customer's detail record and shows it. The header fields and the phone go into public
 * members of the hosting CustomerDetailsActivity, and the base-info list fills this fragment's
 * ListView. The customer id comes from the activity intent's user_id extra. Each load shows a
 * loading dialog that onResult hides. An EventBus event whose getZiliao is "yes" triggers a
 * reload, and onDestroy unregisters and cancels the request.
 */
package com.ralveza.caiwoapp.management.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.DetailNewBean;
import com.ralveza.caiwoapp.app.bean.KeHuOrderEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.management.activity.CustomerDetailsActivity;
import com.ralveza.caiwoapp.management.adapter.CustomerDetailAdapter;
import com.ralveza.caiwoapp.management.request.CustomerDetail;
import com.ralveza.caiwoapp.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * 说明：客户资料界面
 */
public class CustomerInfoFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private View rootView;
    private ListView listView;

    private CustomerDetail detailRequest;
    private DetailNewBean detailBean;
    private CustomerDetailAdapter infoAdapter;

    private LoadingDialog loadingDialog;

    private CustomerDetailsActivity customerActivity;
    private String userId = "";

    /**
     * Reuses one CustomerDetail request and resets its customer id before each execute, so every
     * load sends the current userId. initData must have run first, since it creates loadingDialog.
     */
    public void loadDetail() {
        // The dialog shows before the request and is hidden in onResult.
        loadingDialog.showLoading();
        if(detailRequest==null) {
            detailRequest = new CustomerDetail(this, "detailHttp");
        }
        detailRequest.setCustomerId(userId);
        detailRequest.execute();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so reload events reach the fragment from
        // view creation until it is destroyed.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_tadexiliao_layout, null);

        listView = (ListView) rootView.findViewById(R.id.wodekehuziliao_listview);
        // initData must come before loadDetail: it creates the dialog that loadDetail shows and
        // sets the id it sends.
        initData();
        loadDetail();
        return rootView;
    }

    public void initData() {
        // The host must be CustomerDetailsActivity, since onResult writes into its public views
        // and phone field.
        customerActivity = (CustomerDetailsActivity) getActivity();
        loadingDialog = new LoadingDialog(getContext());
        // userId stays the empty string when the intent, its extras or the user_id extra is
        // missing.
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().getString("user_id") != null) {
            userId = getActivity().getIntent().getExtras().getString("user_id");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    public void onResult(String data, String tag) {

        if (tag.equals("detailHttp")) {
            detailBean = JsonUtils.fromJson(data, DetailNewBean.class);
            if (detailBean != null && detailBean.getCode().equals("1")) {
                // The header shows the first character of the name. Math.min keeps substring in
                // range, so an empty name gives an empty header rather than an exception. For
                // example, "Lee" shows "L".
                customerActivity.headerName.setText("" + detailBean.getData().getTop_info().getName().substring(0, Math.min(1, detailBean.getData().getTop_info().getName().length())));
                customerActivity.nameText.setText(detailBean.getData().getTop_info().getName());
                customerActivity.remarkText.setText(detailBean.getData().getTop_info().getNote());
                customerActivity.orderCountText.setText("订单总数: " + detailBean.getData().getTop_info().getOrder_sum() + "单");
                customerActivity.phone = detailBean.getData().getTop_info().getMobile();
                if(detailBean.getData() != null){
                    List<DetailNewBean.DataBean.BaseInfoBean> baseInfos = detailBean.getData().getBase_info();
                    infoAdapter = new CustomerDetailAdapter(baseInfos);
                    listView.setAdapter(infoAdapter);
                }
            }
        }
        // Runs for every callback, including other tags and codes other than "1", so the dialog
        // that loadDetail showed is always dismissed.
        loadingDialog.hideLoading();
    }



    @Subscribe
    public void onEventMainThread(KeHuOrderEventBusBean eventBus)
    {
        // Only an event whose getZiliao equals "yes" reloads; null events and other values are
        // ignored.
        if(eventBus != null && eventBus.getZiliao() != null && eventBus.getZiliao().equals("yes"))
        {
            loadDetail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery and cancels the detail request, then hides the dialog in case a
        // load was still showing it.
        EventBus.getDefault().unregister(this);

        if(detailRequest != null)
        {
            detailRequest.cancel();
            detailRequest = null;
        }
        if(loadingDialog != null)
        {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if(detailBean != null)
        {
            detailBean = null;
        }
    }
}
