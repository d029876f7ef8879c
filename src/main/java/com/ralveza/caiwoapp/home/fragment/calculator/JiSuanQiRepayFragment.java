/*
 * Works like JiSuanQiFragment but sends calculation type "2". It reads the same intent extras and
 * sends them through a CalculatorRequest. On success it writes the monthly payment, total
 * repayment and interest into the host JiSuanQiDetailActivity and shows the plan list under the
 * label "还款(元)". It never writes the rate text. It shows the dialog before executing and hides it
 * at the end of onResult. readIntentExtras creates the dialog, so it must run before
 * requestCalculation.
 */
package com.ralveza.caiwoapp.home.fragment.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.JiSuanQiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.JiSuanQiDetailActivity;
import com.ralveza.caiwoapp.home.adapter.LoanPlanAdapter;
import com.ralveza.caiwoapp.home.http.CalculatorRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.text.DecimalFormat;

public class JiSuanQiRepayFragment extends Fragment implements ResponseListener {

    //上一个页面传来的值
    private String loanAmount, periodYears, interestRate, discount, repayDate, payMethod;

    //还款计划适配器
    private LoanPlanAdapter planAdapter;

    //总布局
    private View rootView;

    //还款计划 list View
    private ListView listView;

    //Http
    private CalculatorRequest calcHttp;

    //Bean
    private JiSuanQiBean resultBean;

    //标题
    private TextView titleView;

    //JiSuanQiDetail Act
    private JiSuanQiDetailActivity detailActivity;

    /**
     * Created in readIntentExtras, shown by requestCalculation and hidden at the end of onResult.
     */
    private LoadingDialog loadingDialog;

    //----------------------------------------
    //读取Intent传来的值，即读取上一个Activity传来的值
    public void readIntentExtras() {

        // The dialog is built here, which is why readIntentExtras has to precede
        // requestCalculation.
        loadingDialog = new LoadingDialog(getContext());

        // Each extra is copied only when its key is present; a missing one leaves the field null
        // on first use.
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
        // Shown before the request is built, and hidden at the very end of onResult whatever the
        // tag or outcome.
        loadingDialog.showLoading();
        if (calcHttp == null) {
            // The request is built once and reused; its tag "JiSuanQiHttp" is what onResult
            // checks.
            calcHttp = new CalculatorRequest(JiSuanQiRepayFragment.this, "JiSuanQiHttp");
        }

        calcHttp.setMoney(loanAmount);
        calcHttp.setYear(periodYears);
        calcHttp.setLilv(interestRate);
        calcHttp.setZhekou(discount);
        calcHttp.setDateTime(repayDate);
        // Type "2" is the only input that differs from JiSuanQiFragment's request.
        calcHttp.setType("2");

        calcHttp.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_jisuanqi, null);

        // The host must be a JiSuanQiDetailActivity. onResult and onResume write its summary text
        // views.
        detailActivity = (JiSuanQiDetailActivity) getActivity();

        //初始化布局
        initViews();

        // readIntentExtras must come before requestCalculation, because it creates the dialog and
        // sets the values the request sends.
        readIntentExtras();

        requestCalculation();

        return rootView;
    }

    //初始化View
    public void initViews() {
        // Both calculator fragments inflate fragment_jisuanqi; this one relabels the header text
        // view for repayments.
        titleView = (TextView) rootView.findViewById(R.id.jisuanqi_textview_show);
        titleView.setText("还款(元)");

        listView = (ListView) rootView.findViewById(R.id.jisuanqi_listview);
    }

    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("JiSuanQiHttp")) {
            resultBean = JsonUtils.fromJson(result, JiSuanQiBean.class);
            // Code "1" marks success. Amounts are parsed from strings and formatted with "##0.00",
            // so "1234.5" becomes "1234.50"; only the monthly figure gets a "¥" prefix.
            if (resultBean.getCode().equals("1")) {
                detailActivity.monthlyPayment.setText("¥" + new DecimalFormat("##0.00").format(Double.parseDouble(resultBean.getData().getPer_money())));
                detailActivity.totalRepayment.setText(new DecimalFormat("##0.00").format(Double.parseDouble(resultBean.getData().getTotal_money())));
                detailActivity.totalInterest.setText(new DecimalFormat("##0.00").format(Double.parseDouble(resultBean.getData().getLixi())));

                if (resultBean.getData().getPlan_lists() != null && resultBean.getData().getPlan_lists().size() > 0) {
                    // The adapter is made from the first non-empty plan list and kept; later
                    // successes set the same adapter again.
                    if (planAdapter == null) {
                        planAdapter = new LoanPlanAdapter(resultBean.getData().getPlan_lists());
                    }
                    listView.setAdapter(planAdapter);
                }
            }
        }

        loadingDialog.hideLoading();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The check here is on code "1" rather than on the data being non-null, so a failed result
        // never rewrites the host's figures when the fragment resumes.
        if (resultBean != null && detailActivity != null && "1".equals(resultBean.getCode())) {
            detailActivity.monthlyPayment.setText("¥" + new DecimalFormat("##0.00").format(Double.parseDouble(resultBean.getData().getPer_money())));
            detailActivity.totalRepayment.setText(new DecimalFormat("##0.00").format(Double.parseDouble(resultBean.getData().getTotal_money())));
            detailActivity.totalInterest.setText(new DecimalFormat("##0.00").format(Double.parseDouble(resultBean.getData().getLixi())));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending calculation, hides the dialog, and clears both fields.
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
