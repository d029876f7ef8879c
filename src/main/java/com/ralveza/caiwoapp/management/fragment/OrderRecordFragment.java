/*
 * Shows one customer's orders as expandable groups, with a footer that holds three order
 * statistics. onCreateView registers with EventBus, adds the footer to the list, creates the
 * dialog and reads the "user_id" extra. It then calls loadDetail, which shows the dialog and runs
 * a reused CustomerDetail request. onResult hides the dialog, parses the "detailHttp" reply,
 * installs a fresh adapter, expands the first group and fills the statistics. An event of type
 * "yes" reruns loadDetail, and onDestroy unregisters and cancels.
 */
package com.ralveza.caiwoapp.management.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.DetailNewBean;
import com.ralveza.caiwoapp.app.bean.KeHuOrderEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.management.request.CustomerDetail;
import com.ralveza.caiwoapp.order.adapter.OrderDetailExpandableAdapter;
import com.ralveza.caiwoapp.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class OrderRecordFragment extends Fragment implements View.OnClickListener, ResponseListener {
    private View rootView;
    private TextView invalidOrderContent;

    private CustomerDetail presenter;
    private DetailNewBean detailBean;
    /**
     * Stays "" when the intent has no non-null "user_id" extra.
     */
    private String user_id = "";
    private ExpandableListView expandableList;

    private TextView ongoingOrderNumber;
    private TextView historyOrderNumber;

    private View footerView;

    private RelativeLayout ongoingOrderLayout;
    private RelativeLayout invalidOrderLayout;
    private RelativeLayout historyOrderLayout;
    private OrderDetailExpandableAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_record, null);

        // Registration lets onEventMainThread receive events. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        expandableList = (ExpandableListView) rootView.findViewById(R.id.fragment_order_recoder_expandlistview);
        // Passing null removes the default expand indicator from every group.
        expandableList.setGroupIndicator(null);

        footerView = inflater.inflate(R.layout.dingdan_layout_includ, null);
        ongoingOrderNumber = (TextView) footerView.findViewById(R.id.fragment_zaitu_ordernumber);
        historyOrderNumber = (TextView) footerView.findViewById(R.id.fragment_lishi_ordernumber);
        invalidOrderContent = (TextView) footerView.findViewById(R.id.fragment_shixiao_order_content);

        ongoingOrderLayout = (RelativeLayout) footerView.findViewById(R.id.fragment_zaitu_order);
        ongoingOrderLayout.setOnClickListener(this);

        invalidOrderLayout = (RelativeLayout) footerView.findViewById(R.id.fragment_shixiao_order_layout);
        invalidOrderLayout.setOnClickListener(this);

        historyOrderLayout = (RelativeLayout) footerView.findViewById(R.id.fragment_lishi_order);
        historyOrderLayout.setOnClickListener(this);
        // The footer is added before setAdapter is called in onResult. Older platform versions
        // reject addFooterView after an adapter is set.
        expandableList.addFooterView(footerView);

        // The dialog must exist before loadDetail so that it can be shown, and before onResult,
        // which hides it unconditionally.
        loadingDialog = new LoadingDialog(getContext());
        loadArguments();
        loadDetail();

        return rootView;
    }

    public void loadArguments() {
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            if (getActivity().getIntent().getExtras().getString("user_id") != null) {
                user_id = getActivity().getIntent().getExtras().getString("user_id");
            }
        }

    }

    public void loadDetail() {
        // Guarded because loadDetail can also run from the event handler.
        if (loadingDialog != null) {
            loadingDialog.showLoading();
        }

        if (presenter == null) {
            // The tag "detailHttp" must match the check in onResult.
            presenter = new CustomerDetail(this, "detailHttp");
        }
        // The customer id is set on each call, so a reused presenter always uses the current
        // user_id.
        presenter.setCustomerId(user_id);
        presenter.execute();
    }

    @Override
    public void onResult(String response, String type) {
        // Hidden before the tag check, so every callback dismisses the dialog.
        loadingDialog.hideLoading();

        if (type.equals("detailHttp")) {
            detailBean = JsonUtils.fromJson(response, DetailNewBean.class);
            // Success requires a parsed bean, code "1" and non-null data.
            if (detailBean != null && detailBean.getCode().equals("1") && detailBean.getData() != null) {
                List<DetailNewBean.DataBean.OrderInfoBean> groupArray =
                        detailBean.getData().getOrder_info();

                // A new adapter is installed on each reply, so a reload replaces all groups.
                adapter = new OrderDetailExpandableAdapter(groupArray);
                expandableList.setAdapter(adapter);

                // Only the first group opens, and only when at least one group exists.
                if (detailBean.getData().getOrder_info().size() > 0) {
                    expandableList.expandGroup(0);
                }

                fillOrderStats();
            }
        }
    }

    /**
     * Fill order statistics
     */
    public void fillOrderStats() {
        if (detailBean.getData().getOrder_tongji() != null) {
            invalidOrderContent.setText(
                    detailBean.getData().getOrder_tongji().get(2).getValue());

            ongoingOrderNumber.setText(
                    detailBean.getData().getOrder_tongji().get(0).getValue());

            historyOrderNumber.setText(
                    detailBean.getData().getOrder_tongji().get(1).getValue());
        }
    }

    @Override
    public void onClick(View view) {
        // Only the invalid-orders layout has a case, and it does nothing. Clicks on the other two
        // layouts match no case.
        switch (view.getId()) {
            case R.id.fragment_shixiao_order_layout:
                break;
        }
    }

    /**
     * No thread mode is given, so EventBus's default delivers the event on the posting thread. A
     * null bean, a null type or any type other than "yes" is ignored.
     */
    @Subscribe
    public void onEventMainThread(KeHuOrderEventBusBean bus) {
        if (bus != null && bus.getType() != null) {
            if (bus.getType().equals("yes")) {
                loadDetail();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering stops events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);

        // Cancels any pending request and then clears the presenter, dialog and adapter
        // references.
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }

        if (adapter != null) {
            adapter = null;
        }
    }
}
