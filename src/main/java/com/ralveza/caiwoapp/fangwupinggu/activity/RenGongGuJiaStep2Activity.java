/*
 * Second step of a manual valuation flow: the user picks a bank and an appraisal company, and the
 * choices are sent with the unid from step one. The returned pricing data is stored in static
 * fields, and step three is opened for a result. All three requests report back to this activity
 * through onResult. Each request is told apart by the tag string it was built with, and onResult
 * hides the loading dialog that every request opens. The outcome of step three, or a back press,
 * is passed up to the caller through setResult before this screen finishes.
 */
package com.ralveza.caiwoapp.fangwupinggu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FangChanPingGuGongSiBean;
import com.ralveza.caiwoapp.app.bean.PingGuYinHangBean;
import com.ralveza.caiwoapp.app.bean.RenGongStep2Bean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.fangwupinggu.adapter.PingGuCompanyAdapter;
import com.ralveza.caiwoapp.fangwupinggu.popup.BankSelectPopup;
import com.ralveza.caiwoapp.fangwupinggu.request.PingguRengongStep2Request;
import com.ralveza.caiwoapp.fangwupinggu.request.RengongAssessmentRequest;
import com.ralveza.caiwoapp.fangwupinggu.request.RengongBankRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RenGongGuJiaStep2Activity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImage;
    private TextView titleText;
    public TextView bankTextView;
    private OrderListView companyListView;
    private TextView nextButton;

    private RelativeLayout rootLayout;
    private BankSelectPopup bankPopup;

    private PingGuCompanyAdapter companyAdapter;
    /**
     * Starts empty and is replaced only by a successful, non-empty company response. Item clicks
     * index into this list by position, so it must stay the list the adapter shows.
     */
    private List<FangChanPingGuGongSiBean.DataBean> companies = new ArrayList<>();

    private RengongAssessmentRequest companyRequest;
    private FangChanPingGuGongSiBean companyResponse;

    private PingguRengongStep2Request evaluationRequest;

    private RengongBankRequest bankRequest;
    private PingGuYinHangBean bankResponse;

    /**
     * An empty string means no bank has been chosen, and the next-step check refuses to continue
     * in that case. The value is sent as-is as the bank unid.
     */
    public String selectedBank = "";
    /**
     * Stays empty until the bank request succeeds with data. While it is empty, tapping the bank
     * field requests banks instead of opening the popup.
     */
    private List<PingGuYinHangBean.DataBean> banks = new ArrayList<>();

    /**
     * These static fields hold the step-two response and are set just before step three is
     * launched. Being static, they outlive this instance and are read through the class name, so
     * each successful response overwrites the previous values.
     */
    public static String numberDiscount = "";
    public static String numberDiscountNoVip = "";
    public static String vipPayMoney = "";
    public static String payMoney = "";
    public static String vipPayMoneyShow = "";
    public static String noVipPayMoneyShow = "";
    public static List<RenGongStep2Bean.DataBean.RulesBean> rules = new ArrayList<>();

    private LoadingDialog loadingDialog;
    public void initView(){
        rootLayout = findViewById(R.id.activity_step2_layout);
        backImage = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("人工估价");
        backImage.setOnClickListener(this);
        bankTextView = findViewById(R.id.activity_step1_yinhang);
        bankTextView.setOnClickListener(this);
        companyListView = findViewById(R.id.activity_step1_gonsi);
        nextButton = findViewById(R.id.activity_step2_xiayibu);
        nextButton.setOnClickListener(this);
        setCompanyClickListener();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rengonggujia_step2);
        loadingDialog = new LoadingDialog(this);
        initView();
        // Companies are loaded at once with an empty bank unid, so the list can be shown before
        // any bank is picked.
        loadCompanies("");
    }

    //加载银行列表数据
    public void loadBanks(){
        loadingDialog.showLoading();
        // The request object is created once and reused, and onDestroy cancels it. Its tag must
        // match the one onResult checks.
        if (bankRequest == null){
            bankRequest = new RengongBankRequest(this, "pingGuYinHangHttp");
        }
        bankRequest.execute();
    }

    //加载公司列表数据
    public void loadCompanies(String yinhang_unid){
        loadingDialog.showLoading();
        if (companyRequest == null){
            companyRequest = new RengongAssessmentRequest(this, "fangChanGongsiHttp");
        }
        // The bank unid is set on the reused request before each call, so a later call with a
        // different bank replaces the earlier filter.
        companyRequest.setBankUnid(yinhang_unid);
        companyRequest.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down half of a back press is handled. It sets result code 1 and finishes,
        // just like the header back icon, and returns false so nothing else handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            //点击按钮回调结果
            setResult(1);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.activity_step1_yinhang){
            if (banks.size() > 0){
                //显示银行列表
                showBankPopup();
            } else {
                //请求银行数据
                loadBanks();
            }

        } else if (vid == R.id.activity_step2_xiayibu){
            // There are three checks in order: a bank is chosen, the company adapter exists, and
            // at least one company id is selected. The adapter is missing until the first company
            // response succeeds, so that case also asks the user to pick a company.
            if (!TextUtils.isEmpty(selectedBank)){
                if (companyAdapter != null){
                    if (companyAdapter.selectedIds.size() > 0){
                        //请求第二步的数据
                        requestEvaluation();
                    } else {
                        ToastUtil.toastLongMessage("请选择评估公司");
                    }
                } else {
                    ToastUtil.toastLongMessage("请选择评估公司");
                }
            } else {
                ToastUtil.toastLongMessage("请选择银行");
            }
        } else if (vid == R.id.view_header_back_Img){
            setResult(1);
            finish();
        }
    }

    //请求评估三的数据
    public void requestEvaluation(){
        loadingDialog.showLoading();
        if (evaluationRequest == null){
            evaluationRequest = new PingguRengongStep2Request(this, "renGongGuJiaTwoHttp");
        }
        //评估one页面上传的unid
        evaluationRequest.setUnid(RenGongGuJiaStep1Activity.unid);
        //bank_unid
        evaluationRequest.setPingguBankUnids(selectedBank);
        //公司unid，以逗号拼接
        StringBuffer buffer = new StringBuffer();
        // The selected ids are joined with commas and no trailing comma. For example, ids [a, b,
        // c] give "a", then "b", then "c", producing "a,b,c", while a single id gives just that
        // id. The caller ensures the list is not empty.
        for (int k = 0; k < companyAdapter.selectedIds.size(); k++){
            if (k == companyAdapter.selectedIds.size()-1){
                buffer.append(companyAdapter.selectedIds.get(k));
            } else {
                buffer.append(companyAdapter.selectedIds.get(k)+",");
            }
        }
        evaluationRequest.setPingguCompanyUnids(buffer.toString());
        evaluationRequest.execute();
    }
    @Override
    public void onResult(String result, String fn) {

        loadingDialog.hideLoading();
        // The tag passed back identifies which request finished. Responses whose code is not "1",
        // or whose data is empty, leave the current company and bank lists unchanged.
        if (fn.equals("fangChanGongsiHttp")){
            Log.e("aaaxxxddd", "公司数据===" + result);
            companyResponse = JsonUtils.fromJson(result, FangChanPingGuGongSiBean.class);
            if (companyResponse.getCode().equals("1")) {
                if (companyResponse.getData() != null && !companyResponse.getData().isEmpty()) {
                    companies = companyResponse.getData();
                    showCompanies();
                }
            }
        } else if(fn.equals("pingGuYinHangHttp")){
            Log.e("aaaxxxddd", "银行数据===" + result);
            bankResponse = JsonUtils.fromJson(result, PingGuYinHangBean.class);
            if (bankResponse.getCode().equals("1")) {
                if (bankResponse.getData() != null && !bankResponse.getData().isEmpty()) {
                    banks = bankResponse.getData();
                    // On the first load, the popup opens as soon as the banks arrive, so a single
                    // tap on the bank field ends with the list shown.
                    showBankPopup();
                }
            }
        } else if (fn.equals("renGongGuJiaTwoHttp")){
            Log.e("aaaxxxddd", "第二步请求的数据===" + result);
            RenGongStep2Bean renGongStep2Bean = JsonUtils.fromJson(result, RenGongStep2Bean.class);
            Log.e("aaaxxxddd", "AAAAAAAAAAAAAAAAAAAA");
            // Only code "1" stores the response and opens step three, under request code 405,
            // which onActivityResult checks. Any other code shows the server message in a toast.
            if (renGongStep2Bean.getCode().equals("1")) {
                Log.e("aaaxxxddd", "BBBBBBBBBBBBBBBB");
                rules = renGongStep2Bean.getData().getRules();
                numberDiscount = renGongStep2Bean.getData().getNumber_discount();
                numberDiscountNoVip = renGongStep2Bean.getData().getNumber_discount_novip();
                vipPayMoney = renGongStep2Bean.getData().getVip_pay_money();
                payMoney = renGongStep2Bean.getData().getPay_money();

                vipPayMoneyShow = renGongStep2Bean.getData().getVip_pay_money_show();
                noVipPayMoneyShow = renGongStep2Bean.getData().getNovip_pay_money_show();

                Log.e("aaaxxxddd", "CCCCCCCCCCCCCCCCCCC");


                Intent intent = new Intent(RenGongGuJiaStep2Activity.this, RenGongGuJiaStep3Activity.class);
                startActivityForResult(intent, 405);

                Log.e("aaaxxxddd", "DDDDDDDDDDDDDDDD");
            } else {
                ToastUtil.toastShortMessage("" + renGongStep2Bean.getMsg());
            }

        }
    }
    public void showCompanies() {
        // The adapter is built on the first successful load. Later loads keep it but clear its
        // selected ids first, so ids from the old list are never sent with the new one.
        if (companyAdapter == null) {
            companyAdapter = new PingGuCompanyAdapter(companies, this);
            companyListView.setAdapter(companyAdapter);
        } else {
            companyAdapter.selectedIds.clear();
            companyAdapter.setCompanies(companies);
            companyAdapter.notifyDataSetChanged();
        }
    }
    public void setCompanyClickListener() {
        companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row toggles a single selected title. With none selected, the tapped
                // title is chosen. Tapping the same title again clears it, and tapping another
                // title replaces it. For example, tapping A, then A, then B leaves B selected.
                if (companyAdapter.selectedTitle.equals("")){
                    companyAdapter.selectedTitle = companies.get(position).getPingguo_company_title();
                } else {
                    if (companyAdapter.selectedTitle.equals(companies.get(position).getPingguo_company_title())){
                        companyAdapter.selectedTitle = "";
                    } else {
                        companyAdapter.selectedTitle = companies.get(position).getPingguo_company_title();
                    }
                }
                companyAdapter.notifyDataSetChanged();
            }
        });
    }

    public void showBankPopup() {
        if (bankPopup == null) {
            // The popup is created once, anchored to the root layout. Each call refreshes its bank
            // list before togglePopup, so a second call while it is open may close it.
            bankPopup = new BankSelectPopup(this, rootLayout);
        }
        bankPopup.setBanks(banks);
        bankPopup.togglePopup();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request 405 are handled. OK and CANCELED are each passed on to the
        // caller and finish this screen, while any other result code leaves this step open.
        if (requestCode == 405 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();

        }

        if (requestCode == 405 && resultCode == RESULT_CANCELED){
            setResult(RESULT_CANCELED);
            finish();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each pending request is cancelled and dropped when the screen is destroyed, so a late
        // response does not reach a destroyed activity.
        if (companyRequest != null){
            companyRequest.cancel();
            companyRequest = null;
        }
        if (bankRequest != null){
            bankRequest.cancel();
            bankRequest = null;
        }
        if (evaluationRequest != null){
            evaluationRequest.cancel();
            evaluationRequest = null;
        }
    }
}
