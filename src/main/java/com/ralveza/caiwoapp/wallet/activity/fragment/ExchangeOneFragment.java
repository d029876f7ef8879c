/*
 * Lists the exchange1 items of a revenue payload inside PingTaiShouYiNewActivity and carries out
 * exchanges chosen from that list. onCreateView shows the loading dialog and calls loadData. The
 * reply tagged pingTaiShouYiHttp fills the activity's balance, income, description and daily-task
 * views, and fills the list. exchange sends a duiHuanNewHttp request; on code 1 the fragment posts
 * an EventMessage and reloads. Both replies arrive through onResult and are told apart only by
 * tag.
 */
package com.ralveza.caiwoapp.wallet.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.PingTaiShouYiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.activity.PingTaiShouYiNewActivity;
import com.ralveza.caiwoapp.wallet.adapter.ExchangeAdapter;
import com.ralveza.caiwoapp.wallet.request.ExchangeToRequest2;
import com.ralveza.caiwoapp.wallet.request.PlatformRevenueRequest;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ExchangeOneFragment extends Fragment implements ResponseListener {

    private ListView listView;
    private View rootView;
    private ExchangeAdapter adapter;

    private LoadingDialog loadingDialog;
    private PlatformRevenueRequest pingTaiRequest;
    private PingTaiShouYiBean response;
    private ExchangeToRequest2 exchangeRequest;
    private PingTaiShouYiNewActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_jiangli_duhuan, null);
        listView = rootView.findViewById(R.id.fragemnt_jiangli_listview);
        loadingDialog = new LoadingDialog(getActivity());
        // The cast throws ClassCastException unless the host is a PingTaiShouYiNewActivity, whose
        // caiDouText and other header views onResult writes into directly.
        activity = (PingTaiShouYiNewActivity) getActivity();
        // Shown before the first load; onResult hides it when the revenue response comes back.
        loadingDialog.showLoading();
        loadData();

        return rootView;
    }

    private PingTaiShouYiBean.DataBean data;

    public void loadData() {
        if (pingTaiRequest == null) {
            pingTaiRequest = new PlatformRevenueRequest(this, "pingTaiShouYiHttp");
        }
        pingTaiRequest.execute();
    }

    @Override
    public void onResult(String result2, String tag) {
        // Both requests share this callback, so the tag given to each request's constructor is
        // what routes the response.
        if (tag.equals("pingTaiShouYiHttp")) {
            response = JsonUtils.fromJson(result2, PingTaiShouYiBean.class);
            if (response.getCode().equals("1")) {
                data = response.getData();
                activity.caiDouText.setText(response.getData().getMoney());
                activity.todayIncomeText.setText(data.getMoney_today());
                activity.yesterdayIncomeText.setText(data.getMoney_yestoday());
                activity.totalIncomeText.setText(data.getMoney_all());
                activity.caiDouDescText.setText(data.getDesct());
                // Needs at least two task entries; with task [2, 5] the text becomes 每日任务(2/5).
                activity.dailyTaskText.setText("每日任务(" + data.getTask().get(0) + "/" + data.getTask().get(1) + ")");
                // The first successful load builds the adapter around the exchange1 list. Later
                // loads swap its items and notify, keeping the same adapter on the ListView.
                if (adapter == null) {
                    adapter = new ExchangeAdapter(this, data.getExchange().getExchange1());
                    listView.setAdapter(adapter);
                } else {
                    adapter.setItems(data.getExchange().getExchange1());
                    adapter.notifyDataSetChanged();
                }
            }
            // Hidden whatever the code, so a non-1 response still clears the dialog shown by
            // onCreateView or by a successful exchange.
            loadingDialog.hideLoading();
        } else if (tag.equals("duiHuanNewHttp")) {
            loadingDialog.hideLoading();
            BaseBean response = JsonUtils.fromJson(result2, BaseBean.class);
            if (response.getCode().equals("1")) {
                // Reopened right after hiding because loadData follows; the revenue branch above
                // hides it again once the refreshed figures arrive.
                loadingDialog.showLoading();
                EventMessage e = new EventMessage();
                e.setStatus("yes");
                EventBus.getDefault().post(e);
                loadData();
                ToastUtil.toastShortMessage("" + response.getMsg());
            } else {
                ToastUtil.toastShortMessage("" + response.getMsg());
            }
        }

    }

    /**
     * Starts an exchange for the item identified by unid. One ExchangeToRequest2 is kept and its
     * unid is replaced before each execute. The loading dialog stays up until onResult handles the
     * duiHuanNewHttp reply.
     */
    public void exchange(String unid) {
        loadingDialog.showLoading();
        if (exchangeRequest == null)
            exchangeRequest = new ExchangeToRequest2(this, "duiHuanNewHttp");
        exchangeRequest.setUnid(unid);
        exchangeRequest.execute();
    }

    //生命周期方法
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pingTaiRequest != null) {
            pingTaiRequest.cancel();
            pingTaiRequest = null;
        }
        if (exchangeRequest != null) {
            exchangeRequest.cancel();
            exchangeRequest = null;
        }
    }
}
