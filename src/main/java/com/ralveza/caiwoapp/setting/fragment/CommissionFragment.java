/*
 * Shows a commission summary. When the view is built, one CommissionRequest is fired. Its reply
 * comes back through onResult, which fills the total and channel amount labels and points the web
 * view at a chart page. The request object is created lazily, re-executed by each loadStats call,
 * and cancelled and cleared in onDestroy.
 */
package com.ralveza.caiwoapp.setting.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.CommissionBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.setting.request.CommissionRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

public class CommissionFragment extends Fragment implements ResponseListener {

    /**
     * Labels bound in onCreateView; onResult writes only the total and channel labels.
     */
    private TextView onlineDaysView, totalCommissionView, channelCommissionView;
    private CustomWebView webView;
    private CommissionRequest statsRequest;
    private CommissionBean commissionBean;
    /**
     * Relative chart path from the last good reply; starts empty and is replaced only when a reply
     * carries a non-null path.
     */
    private String chartsUrl = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commission, null);
        onlineDaysView = view.findViewById(R.id.fragment_commission_zaixiantianshu);
        totalCommissionView = view.findViewById(R.id.fragment_commission_zongyongjishu);
        channelCommissionView = view.findViewById(R.id.fragment_commission_zhuangeiqudao);
        webView = view.findViewById(R.id.fragment_commission_webview);
        // The request is started only after the views are bound, because onResult writes straight
        // into them.
        loadStats();
        return view;
    }

    /**
     * One request object is kept and reused, so calling this again re-executes it with the same
     * tag.
     */
    public void loadStats() {
        if (statsRequest == null) {
            statsRequest = new CommissionRequest(this, "yongjin_tongji");
        }
        statsRequest.execute();
    }

    @Override
    public void onResult(String result, String tag) {
        // The tag given at construction routes the callback; replies with any other tag are
        // ignored.
        if (tag.equals("yongjin_tongji")) {
            commissionBean = JsonUtils.fromJson(result, CommissionBean.class);
            // Only a parsed reply with code "1" and a data object changes the screen; anything
            // else leaves the labels as the layout set them.
            if (commissionBean != null && commissionBean.getCode().equals("1") && commissionBean.getData() != null) {
                // A null or empty amount shows as zero: money "12.5" gives "¥12.5", while "" gives
                // "￥0.00".
                if (commissionBean.getData().getMoney() != null && !commissionBean.getData().getMoney().equals("")) {
                    totalCommissionView.setText("¥" + commissionBean.getData().getMoney());
                } else {
                    totalCommissionView.setText("￥0.00");
                }
                if (commissionBean.getData().getMoney_channel() != null && !commissionBean.getData().getMoney_channel().equals("")) {
                    channelCommissionView.setText("共转给渠道￥" + commissionBean.getData().getMoney_channel());
                } else {
                    channelCommissionView.setText("共转给渠道￥0.00");
                }
                // The path is appended to the fixed server prefix; a null path leaves the web view
                // showing whatever it had.
                if (commissionBean.getData().getCharts_url() != null) {
                    chartsUrl = commissionBean.getData().getCharts_url();
                    webView.loadUrl("http://www.appserver.example/" + chartsUrl);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled and cleared so that a later loadStats builds a fresh request.
        if (statsRequest != null) {
            statsRequest.cancel();
            statsRequest = null;
        }
    }
}
