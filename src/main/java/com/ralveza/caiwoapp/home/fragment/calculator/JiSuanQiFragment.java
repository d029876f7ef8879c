/*
 * Shows a loan calculation built from values in the host activity's intent. onCreateView reads the
 * extras and sends them through a CalculatorRequest of type "1". On success, onResult writes the
 * monthly payment, total repayment, interest and rate into the host JiSuanQiDetailActivity's views
 * and fills the list with the repayment plan. readIntentExtras creates the loading dialog, so it
 * has to run before requestCalculation, which shows it. onResume puts three of the summary figures
 * back from the last result, and onDestroy cancels the request and hides the dialog.
 */
package com.ralveza.caiwoapp.home.fragment.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.JiSuanQiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.JiSuanQiDetailActivity;
import com.ralveza.caiwoapp.home.adapter.LoanPlanAdapter;
import com.ralveza.caiwoapp.home.http.CalculatorRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.text.DecimalFormat;

/**
 * 计算器
 */
public class JiSuanQiFragment extends Fragment implements ResponseListener {

    //上一个页面传来的值
    private String loanAmount, periodYears, interestRate, discount, repayDate, payMethod;

    //还款计划适配器
    private LoanPlanAdapter planAdapter;

    //计算器请求
    private CalculatorRequest calcHttp;

    //计算结果bean
    private JiSuanQiBean resultBean;

    //总布局
    private View rootView;

    //listView
    private ListView listView;

    //JiSuanQiDetail Act
    private JiSuanQiDetailActivity detailActivity;

    //Loading Dialog
    private LoadingDialog loadingDialog;

    //读取上一个Act传过来的值
    public void readIntentExtras() {

        // The dialog is created here rather than in onCreateView, so readIntentExtras must be
        // called before requestCalculation.
        loadingDialog = new LoadingDialog(getContext());

        // Each extra is copied only when present, so a missing key leaves its field as it was
        // (null the first time), and that value is passed to the request setters as it stands.
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {

            //贷款总额
            if (getActivity().getIntent().getExtras().getString("jine") != null) {
                loanAmount = getActivity().getIntent().getExtras().getString("jine");
            }

            //期限年限
            if (getActivity().getIntent().getExtras().getString("nianxian") != null) {
                periodYears = getActivity().getIntent().getExtras().getString("nianxian");
            }

            //年利率
            if (getActivity().getIntent().getExtras().getString("lilv") != null) {
                interestRate = getActivity().getIntent().getExtras().getString("lilv");
            }

            //折扣
            if (getActivity().getIntent().getExtras().getString("zhekou") != null) {
                discount = getActivity().getIntent().getExtras().getString("zhekou");
            }

            //日期
            if (getActivity().getIntent().getExtras().getString("riqi") != null) {
                repayDate = getActivity().getIntent().getExtras().getString("riqi");
            }

            //还款方式
            if (getActivity().getIntent().getExtras().getString("fangshi") != null) {
                payMethod = getActivity().getIntent().getExtras().getString("fangshi");
            }

        }

    }

    //请求计算器
    public void requestCalculation() {
        // The request object is created once and reused. Its tag "JiSuanQiHttp" is what onResult
        // matches on.
        if (calcHttp == null) {
            calcHttp = new CalculatorRequest(JiSuanQiFragment.this, "JiSuanQiHttp");
        }

        // The five inputs come straight from the intent; only the type "1" differs from the
        // request that JiSuanQiRepayFragment sends.
        calcHttp.setMoney(loanAmount);
        calcHttp.setYear(periodYears);
        calcHttp.setLilv(interestRate);
        calcHttp.setZhekou(discount);
        calcHttp.setDateTime(repayDate);
        calcHttp.setType("1");

        // The dialog goes up after execute and is hidden at the top of onResult for any tag.
        calcHttp.execute();

        loadingDialog.showLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_jisuanqi, null);

        // The host must be a JiSuanQiDetailActivity, or this cast throws. onResult and onResume
        // write into its summary text views.
        detailActivity = (JiSuanQiDetailActivity) getActivity();

        // The order matters: the list must exist before a result can fill it, and the dialog and
        // extras must exist before the request is sent.
        initViews();

        readIntentExtras();

        requestCalculation();

        return rootView;
    }

    public void initViews() {
        listView = (ListView) rootView.findViewById(R.id.jisuanqi_listview);
    }

    @Override
    public void onResult(String result, String tag) {
        // Hidden before the tag and code checks, so the dialog also closes when the result is not
        // a success.
        loadingDialog.hideLoading();
        if (tag.equals("JiSuanQiHttp")) {
            resultBean = JsonUtils.fromJson(result, JiSuanQiBean.class);
            // Code "1" marks success. Each amount arrives as a string, is parsed to a double and
            // formatted with "##0.00", so "1234.5" shows as "1234.50" and "5" as "5.00"; the
            // monthly figure gets a "¥" prefix and the rate a "%" suffix.
            if (resultBean.getCode().equals("1")) {
                detailActivity.monthlyPayment.setText("¥" + new DecimalFormat("##0.00").format(Double.parseDouble(resultBean.getData().getPer_money())));
                detailActivity.totalRepayment.setText(new DecimalFormat("##0.00").format(Double.parseDouble(resultBean.getData().getTotal_money())));
                detailActivity.totalInterest.setText(new DecimalFormat("##0.00").format(Double.parseDouble(resultBean.getData().getLixi())));
                detailActivity.rateText.setText(new DecimalFormat("##0.00").format(Double.parseDouble(resultBean.getData().getLilv2())) + "%");

                if (resultBean.getData().getPlan_lists() != null && resultBean.getData().getPlan_lists().size() > 0) {
                    // The adapter is built from the first non-empty plan list and then kept; later
                    // successes set that same adapter on the list again. A missing or empty plan
                    // list leaves the list as it was.
                    if (planAdapter == null) {
                        planAdapter = new LoanPlanAdapter(resultBean.getData().getPlan_lists());
                    }
                    listView.setAdapter(planAdapter);
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs only once a parsed result with data exists. It restores monthly payment, total
        // repayment and interest in the host's views, but not the rate text.
        if (resultBean != null && resultBean.getData() != null && detailActivity != null) {
            detailActivity.monthlyPayment.setText("¥" + new DecimalFormat("##0.00").format(Double.parseDouble(resultBean.getData().getPer_money())));
            detailActivity.totalRepayment.setText(new DecimalFormat("##0.00").format(Double.parseDouble(resultBean.getData().getTotal_money())));
            detailActivity.totalInterest.setText(new DecimalFormat("##0.00").format(Double.parseDouble(resultBean.getData().getLixi())));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending calculation and hides the dialog if it is still up; both fields are
        // then cleared.
        if (calcHttp != null) {
            calcHttp.cancel();
            calcHttp = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
