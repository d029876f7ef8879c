/*
 * Fetches the user's honor value records with a CredibilityRequest tagged "value" and shows them
 * in a list. When the request fails or returns no records, an empty layout is shown instead. The
 * loading dialog is created in onCreateView before requestValues shows it, and onResult hides it
 * for every response.
 */
package com.ralveza.caiwoapp.home.fragment.honor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.HonorValueBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.adapter.HonorAdapter;
import com.ralveza.caiwoapp.home.http.CredibilityRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class HonorValueFragment extends Fragment implements ResponseListener {

    //总布局
    private View rootView;

    //荣誉值 listView
    private ListView listView;
    private HonorAdapter valueAdapter;

    //荣誉值列表
    private List<HonorValueBean.DataBean> valueList = new ArrayList<>();

    //beans
    private HonorValueBean bean;

    // Http
    private CredibilityRequest valueHttp;

    //空布局
    private RelativeLayout empty1;

    //dialog
    private LoadingDialog loadingDialog;

    //请求荣誉值
    public void requestValues() {
        // Relies on the dialog created in onCreateView; the request is built once and reused.
        loadingDialog.showLoading();
        if (valueHttp == null) {
            valueHttp = new CredibilityRequest(HonorValueFragment.this, "value");
        }

        valueHttp.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_honor_value, null);

        listView = (ListView) rootView.findViewById(R.id.fragment_honor_value_list);
        empty1 = (RelativeLayout) rootView.findViewById(R.id.fragment_honor_value_list_view1);

        loadingDialog = new LoadingDialog(getContext());

        requestValues();

        return rootView;
    }

    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("value")) {
            bean = JsonUtils.fromJson(result, HonorValueBean.class);

            // A null parse, a code other than "1" and an empty data list all end in the empty
            // layout with the list hidden.
            if (bean != null && bean.getCode().equals("1")) { //获取数据成功
                if (bean.getData() == null || bean.getData().isEmpty()) { //无数据时显示空布局
                    empty1.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    valueList = bean.getData();
                    empty1.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // A new adapter is built for each successful non-empty response, replacing the
                    // previous one.
                    valueAdapter = new HonorAdapter(valueList, getContext());
                    listView.setAdapter(valueAdapter);

                }
            } else { //显示空布局
                empty1.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }


        loadingDialog.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request and drops it.
        if (valueHttp != null) {
            valueHttp.cancel();
            valueHttp = null;
        }
    }
}
