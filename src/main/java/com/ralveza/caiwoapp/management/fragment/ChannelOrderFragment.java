/*
 * Shows a channel's orders. When its view is created it reads the channel identifier from the host
 * activity's intent, sends a "cardinfo" card request, and fills a list from the second order_info
 * entry of the reply, under a header row. The request and the loading dialog are made here, and
 * both are released in onDestroy. Tapping the in-progress header row opens an order screen chosen
 * by the host ChannelDetailsNewActivity's sectionId, so this fragment must be hosted by that
 * activity.
 */
package com.ralveza.caiwoapp.management.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.allorder.ChangeOrderListActivity;
import com.ralveza.caiwoapp.allorder.FaPaiOrderActivity;
import com.ralveza.caiwoapp.allorder.JinRongOrderActivity;
import com.ralveza.caiwoapp.allorder.ZuLinOrderListActivity;
import com.ralveza.caiwoapp.app.MyApplication;
import com.tencent.liteav.demo.trtcvoiceroom.model.CardDeatilBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.adapter.CardValueAdapter;
import com.ralveza.caiwoapp.setting.request.ShowCardRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.List;

/**
 * @desc 渠道订单页
 */
public class ChannelOrderFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private View rootView;
    private ListView orderListView; //派订单list
    private TextView invalidOrderLabel; //失效订单label
    private TextView historyOrderLabel; //历史完成订单label
    private TextView ongoingOrderNumber; //进行中的订单
    private TextView historyOrderNumber; //历史订单
    private RelativeLayout ongoingOrderLayout; //进行中的订单
    /**
     * Stays null when the intent has no "identifier" extra, and is then passed to the request as
     * it is.
     */
    private String channelId; //渠道id
    private LoadingDialog loadingDialog;
    /**
     * Created on the first request and reused after that. Its tag "cardinfo" is the value onResult
     * checks.
     */
    private ShowCardRequest orderRequest;
    private CardDeatilBean cardDetail;
    private CardValueAdapter orderAdapter;
    /**
     * Assigned in onCreateView only after the request has been sent. onClick reads sectionId and
     * imId from it.
     */
    private ChannelDetailsNewActivity channelActivity;
    private View headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_channelorder, null);
        orderListView = (ListView) rootView.findViewById(R.id.fragment_order_zongshu);
        headerView = inflater.inflate(R.layout.dingdan_layout_includ, null);
        historyOrderLabel = (TextView) headerView.findViewById(R.id.fragment_lishi_ordernumbertext);
        invalidOrderLabel = (TextView) headerView.findViewById(R.id.fragment_shixiao_order_content);
        ongoingOrderLayout = (RelativeLayout) headerView.findViewById(R.id.fragment_zaitu_order);
        ongoingOrderLayout.setOnClickListener(this);
        ongoingOrderNumber = (TextView) headerView.findViewById(R.id.fragment_zaitu_ordernumber);
        historyOrderNumber = (TextView) headerView.findViewById(R.id.fragment_lishi_ordernumber);
        // The header is added before any adapter is set, because on older platform versions
        // ListView throws if addHeaderView comes after setAdapter. The header stays in place when
        // the adapter is later set to null.
        orderListView.addHeaderView(headerView);
        // readIdentifier also creates loadingDialog, so it must run before requestCardInfo, which
        // shows that dialog.
        readIdentifier();
        requestCardInfo();
        channelActivity = (ChannelDetailsNewActivity) getActivity();
        return rootView;
    }

    /**
     * 读取小卡片的唯一标示
     */
    public void readIdentifier() {
        loadingDialog = new LoadingDialog(getContext());
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null &&
                getActivity().getIntent().getExtras().getString("identifier") != null) {
            channelId = getActivity().getIntent().getExtras().getString("identifier");
        }
    }

    /**
     * 请求订单数据
     */
    public void requestCardInfo() {
        loadingDialog.showLoading();
        if (orderRequest == null) {
            orderRequest = new ShowCardRequest(this, "cardinfo");
        }
        orderRequest.setIdentifier(channelId);
        orderRequest.execute();
    }

    @Override
    public void onResult(String result, String identifier) {
        // The dialog is hidden before the tag is checked, so it closes for every reply, including
        // ones this fragment ignores.
        loadingDialog.hideLoading();
        if (identifier.equals("cardinfo")) {
            cardDetail = JsonUtils.fromJson(result, CardDeatilBean.class);
            // A reply that fails to parse, or whose code is not "1", clears the list and leaves
            // only the header.
            if (cardDetail == null || !cardDetail.getCode().equals("1")) {
                orderListView.setAdapter(null);
            } else {
                // Only the entry at index 1 is read, so order_info needs at least two entries. For
                // example, three entries show the value list of the second, while a single entry
                // clears the list. An entry at index 1 with a null or empty value list also clears
                // it.
                if (cardDetail.getData().getOrder_info() != null && cardDetail.getData().getOrder_info().size() > 1) {
                    List<CardDeatilBean.DataBean.OrderInfoBean> orderInfoBeans = cardDetail.getData().getOrder_info();
                    if (orderInfoBeans.get(1).getValue() != null && orderInfoBeans.get(1).getValue().size() > 0) {
                        List<CardDeatilBean.DataBean.OrderInfoBean.ValueBean> orderInfoValueBeans = orderInfoBeans.get(1).getValue();
                        orderAdapter = new CardValueAdapter(orderInfoValueBeans);
                        orderListView.setAdapter(orderAdapter);
                    } else {
                        orderListView.setAdapter(null);
                    }
                } else {
                    orderListView.setAdapter(null);
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fragment_zaitu_order) {
            // imId is stored in the static MyApplication.orderListPartnerImId before the order
            // screen starts. The intents carry no extras.
            MyApplication.orderListPartnerImId = channelActivity.imId;
            // sectionId "2", "3", "4" and "8" open JinRongOrderActivity, ChangeOrderListActivity,
            // ZuLinOrderListActivity and FaPaiOrderActivity. Any other value opens nothing,
            // although imId has already been stored.
            if (channelActivity.sectionId.equals("2")) {
                startActivity(new Intent(getContext(), JinRongOrderActivity.class));
            } else if (channelActivity.sectionId.equals("3")) {
                startActivity(new Intent(getContext(), ChangeOrderListActivity.class));
            } else if (channelActivity.sectionId.equals("4")) {
                startActivity(new Intent(getContext(), ZuLinOrderListActivity.class));
            } else if (channelActivity.sectionId.equals("8")) {
                startActivity(new Intent(getContext(), FaPaiOrderActivity.class));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending request and hides the dialog so neither outlives the fragment.
        // Nulling the fields keeps this from running twice on the same objects.
        if (orderRequest != null) {
            orderRequest.cancel();
            orderRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
