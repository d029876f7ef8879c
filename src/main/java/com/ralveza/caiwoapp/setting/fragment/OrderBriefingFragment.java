/*
 * Loads order statistics as soon as the view is built and fills four count labels and a chart web
 * view from the reply. Each of the four rows opens AboutOrderActivity with that row's entry id.
 * onResult stores the parsed reply in a field that onClick reads later, so row clicks do nothing
 * until a reply has been parsed. The single OrderRequest is created lazily, re-run by loadStats
 * and cancelled in onDestroy.
 */
package com.ralveza.caiwoapp.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.OrderBriefingBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.im.activity.AboutOrderActivity;
import com.ralveza.caiwoapp.setting.request.OrderRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

public class OrderBriefingFragment extends Fragment implements View.OnClickListener, ResponseListener {

    /**
     * Each count label sits inside the matching row layout below.
     */
    private TextView createdCountView, acceptedCountView, successCountView, wasteCountView;
    /**
     * All four rows share this fragment as their click listener, and onClick tells them apart by
     * view id.
     */
    private RelativeLayout createdLayout, acceptedLayout, successLayout, wasteLayout;
    /**
     * Relative chart path taken from the last reply that had an order block.
     */
    private String chartsUrl;
    private CustomWebView webView;
    /**
     * Latest parsed reply; onClick reads the entry ids from it, so it must be set before any row
     * click has an effect.
     */
    private OrderBriefingBean orderBriefingBean;
    private OrderRequest statsRequest;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orderbriefing, null);
        createdCountView = view.findViewById(R.id.tongjian_chuangjiandingdan_content);
        acceptedCountView = view.findViewById(R.id.tongjian_jiedan_content);
        successCountView = view.findViewById(R.id.tongjian_chengjiaodingdan_content);
        wasteCountView = view.findViewById(R.id.tongjian_feidan_content);
        webView = view.findViewById(R.id.fragment_orderbriefing_webview);
        createdLayout = view.findViewById(R.id.tongjian_chuangjiandingdan_Relayout);
        acceptedLayout = view.findViewById(R.id.tongjian_jiedan_Relayout);
        successLayout = view.findViewById(R.id.tongjian_chengjiaodingdan_Relayout);
        wasteLayout = view.findViewById(R.id.tongjian_feidan_Relayout);
        createdLayout.setOnClickListener(this);
        acceptedLayout.setOnClickListener(this);
        successLayout.setOnClickListener(this);
        wasteLayout.setOnClickListener(this);
        // Fired only after every view is bound and every listener is set, since onResult writes
        // into these views.
        loadStats();
        return view;
    }

    /**
     * One request object is reused; each call re-executes it with the same tag.
     */
    public void loadStats() {
        if (statsRequest == null) {
            statsRequest = new OrderRequest(this, "dingdanjianbao_tongji");
        }
        statsRequest.execute();
    }

    @Override
    public void onResult(String result, String tag) {
        // Replies whose tag differs from the one given at construction are ignored.
        if (tag.equals("dingdanjianbao_tongji")) {
            orderBriefingBean = JsonUtils.fromJson(result, OrderBriefingBean.class);
            // A reply with any code other than "1" leaves all labels and the chart unchanged.
            if (orderBriefingBean != null && orderBriefingBean.getCode().equals("1")) {
                if (orderBriefingBean.getData().getOrder() != null) {
                    // Each of the four counts is written only when its own entry is present, so a
                    // missing entry keeps that label's earlier text.
                    if (orderBriefingBean.getData().getOrder().getOrder_create_count() != null) {
                        // The count is followed by "单": a count of 3 is shown as "3单".
                        createdCountView.setText(orderBriefingBean.getData().getOrder().getOrder_create_count().getCount() + "单");
                    }
                    if (orderBriefingBean.getData().getOrder().getOrder_order() != null) {
                        acceptedCountView.setText(orderBriefingBean.getData().getOrder().getOrder_order().getCount() + "单");
                    }
                    if (orderBriefingBean.getData().getOrder().getOrder_success() != null) {
                        successCountView.setText(orderBriefingBean.getData().getOrder().getOrder_success().getCount() + "单");
                    }
                    if (orderBriefingBean.getData().getOrder().getOrder_waste() != null) {
                        wasteCountView.setText(orderBriefingBean.getData().getOrder().getOrder_waste().getCount() + "单");
                    }
                    // The chart is handled inside the order branch, so a reply without an order
                    // block never loads a chart, even if it carries a chart path.
                    if (orderBriefingBean.getData().getCharts_url() != null) {
                        chartsUrl = orderBriefingBean.getData().getCharts_url();
                        webView.loadUrl("http://www.appserver.example/" + chartsUrl);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Until the counts have loaded (or when they failed to) a row has no list to open.
        if (orderBriefingBean == null || orderBriefingBean.getData() == null || orderBriefingBean.getData().getOrder() == null) {
            return;
        }
        // Each row maps to one entry of the order block, and that entry's numeric id becomes the
        // extra passed on.
        switch (view.getId()) {
            case R.id.tongjian_chuangjiandingdan_Relayout:
                openOrderList(String.valueOf(orderBriefingBean.getData().getOrder().getOrder_create_count().getId()));
                break;
            case R.id.tongjian_jiedan_Relayout:
                openOrderList(String.valueOf(orderBriefingBean.getData().getOrder().getOrder_order().getId()));
                break;
            case R.id.tongjian_chengjiaodingdan_Relayout:
                openOrderList(String.valueOf(orderBriefingBean.getData().getOrder().getOrder_success().getId()));
                break;
            case R.id.tongjian_feidan_Relayout:
                openOrderList(String.valueOf(orderBriefingBean.getData().getOrder().getOrder_waste().getId()));
                break;
        }
    }

    /**
     * Puts the id into the intent as a String extra under "identify"; an entry id of 7 arrives as
     * "7".
     */
    public void openOrderList(String identify) {
        Intent intent = new Intent(getContext(), AboutOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("identify", identify);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
