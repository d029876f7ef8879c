/*
 * Lets the user fill in and submit the contract for one order. On start it reads orderId, type and
 * contract_sn from the intent extras, binds the views and requests the contract detail. The detail
 * reply fills the dates and, when contract_sn is present, the plan fields. Text watchers and input
 * dialogs keep the amount, the rate or months field and the profit field in step, using formulas
 * chosen by the plan's order category and the price unit. On submit the stored detail bean is
 * patched from the screen, sent as JSON, and a success reply opens ContractFormationNewActivity
 * for a result that this screen then passes back to its own caller.
 */
package com.ralveza.caiwoapp.order.activity.contract;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.HeTongDetailBean;
import com.ralveza.caiwoapp.app.bean.ShengChengHeTongBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housezulin.popup.HousePriceUnitPopup;
import com.ralveza.caiwoapp.order.request2.ContractEditRequest;
import com.ralveza.caiwoapp.order.request2.ContractInfoRequest;
import com.ralveza.caiwoapp.order.request2.EditContractRequest;
import com.ralveza.caiwoapp.order.request2.OrderContractRequest;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements ResponseListener so that each request object built with this activity reports back to
 * onResult under its own tag string. The handlers depend on shared state: detailBean must hold a
 * parsed detail reply before submitContract runs, and orderCategory and unitText decide which
 * formula each watcher and dialog applies.
 */
public class CreateOrUpdateHeTongActivity extends BaseActivity implements View.OnClickListener , ResponseListener {

    private EditText moneyEdit;
    /**
     * Stays empty unless the intent carries contract_sn; in update mode it is forwarded to the
     * next screen.
     */
    private String contractSn = "";
    private ImageView selectIcon;//单位选择图标

    private LinearLayout rateLayout;//综合利率布局
    private TextView profitsRateText;//收益占比

    private LinearLayout modifyLayout;//修改方案
    private RelativeLayout pickerParentLayout;//单位选择弹窗父布局

    private HousePriceUnitPopup areaPicker;//单位选择器
    private TextView generateButton;//生成合同
    /**
     * Overwritten by the intent's "type" extra. "create" submits without the warning dialog,
     * "chakan" hides the sign button and disables the sign-date row, and the value is passed on
     * unchanged to the screens opened from here.
     */
    private String mode = "create";//合同操作模式，创建模式：create,修改模式update,查看模式:chakan
    private TextView profitsText;//收益
    private LinearLayout areaLayout;//面积布局
    private EditText areaEdit;
    private DatePicker signDatePicker;// 日期选择器
    private DatePicker validDatePicker;

    /**
     * Read only by the sign-date picker callback, which writes the date only while this holds
     * "qianshu"; the sign-date row click sets that value just before opening the picker.
     */
    private String pickerTarget = "add";//日期选择的目标
    public TextView unitText;//单位
    /**
     * Produces the "yyyy-MM-dd HH:mm" form that today first takes, the same layout as the fixed
     * end string handed to both date pickers.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private LinearLayout step3Layout;
    private TextView signDateText;//合同签署时间
    private LinearLayout signDateLayout;
    private TextView validDateText;//合同有效期
    /**
     * Starts in dateTimeFormat form, set in onCreate. A detail reply with an empty start time
     * reassigns it in the shorter dateFormat form, and later picker show calls receive that form.
     */
    private String today;//今天时间字符串
    private String orderId = "";
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private TextView profitLabel;
    private ContractInfoRequest detailRequest;
    /**
     * Defaults to AppConstants.loadUrl and is replaced by the contract's contract_url when the
     * detail reply carries a non-empty one; the generate button forwards it.
     */
    private String url = AppConstants.loadUrl;
    private TextView dateSelectText;
    private ImageView dateSelectIcon;
    private TextView partyText;
    private ImageView partyIcon;
    private TextView planSelectText;
    private LinearLayout planLayout;
    private TextView signButton;
    private OperatorDialog warningDialog;
    private LoadingDialog loadingDialog;
    private ContractEditRequest createContractRequest;
    private EditContractRequest contractRequest;
    private HeTongDetailBean detailBean;
    private OrderContractRequest baseRequest;
    private ImageView backIcon;
    /**
     * Stays 0 until fillPlanFields copies the plan's order_category. Value 4 routes the rate and
     * profit clicks to the months and amount dialogs and adds area and unit to the submitted plan,
     * and value 2 writes profits and profits_rate instead of the commission fields.
     */
    private int orderCategory;
    private TextView titleText;
    private HeTongDetailBean.DataBean dataBean ;
    private HeTongDetailBean.DataBean.ContractBean contractBean;
    /**
     * One instance serialises the detail data for every submit.
     */
    private Gson gson = new Gson();
    /**
     * Filled from a "createContract" reply and forwarded to the caller under the "shoujihao" key.
     */
    private String mobile="";
    private String sms;

    /**
     * Attaches a profit watcher to the amount field for every order category, before any plan is
     * known; fillPlanFields may add more watchers to the same field later.
     */
    public void bindViews(){
        moneyEdit = (EditText) findViewById(R.id.activity_updatehetong_jine);
        validDateText = (TextView) findViewById(R.id.activity_shengcheng_hetong_youxiaoshijian);
        validDateText.setOnClickListener(this);
        addProfitTextWatcher(); //监听收益
    }

    /**
     * The rate layout starts hidden. The rate and profit TextViews act as buttons that open input
     * dialogs rather than being typed into.
     */
    public void bindLayoutViews(){
        rateLayout = (LinearLayout)findViewById(R.id.zonghelilv_selectTx_layout);
        rateLayout.setVisibility(View.GONE);
        profitsRateText = (TextView) findViewById(R.id.activity_add_scheme_lirunlv2); //收益百分比选择框
        profitsRateText.setOnClickListener(this);
        backIcon = (ImageView)findViewById(R.id.view_header_back_Img);
        backIcon.setOnClickListener(this);
        profitsText = (TextView) findViewById(R.id.activity_add_scheme_lirun2); //收益输入框
        profitsText.setOnClickListener(this);
    }

    /**
     * Keeps the rate and profit fields consistent as the amount changes. With a rate present,
     * profit = amount × rate / 100; with no rate but a profit present, the rate is derived from
     * them. Empty text, "0." and "." are ignored so partial numbers are not parsed.
     */
    public void addProfitTextWatcher() { //收益计算公式
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals("0.") && !s.toString().equals(".")) {
                    // Worked case with amount 200, profit 5 and an empty rate: 5 / 200 × 100 =
                    // 2.5, written as "2.500" by the "##0.000" pattern.
                    if (TextUtils.isEmpty(profitsRateText.getText().toString())){ //计算返百分比
                        if (!TextUtils.isEmpty(profitsText.getText().toString())){
                            double money = Double.parseDouble(s.toString());//最终成交金额
                            Double profitRatioDouble = Double.parseDouble(profitsText.getText().toString()) /money*100;        //公式：返百分比=金额/最终成交金额*100
                            DecimalFormat decimalFormat = new DecimalFormat("##0.000");
                            String profitRatio = decimalFormat.format(profitRatioDouble);
                            profitsRateText.setText(profitRatio);
                        }
                    } else {
                        // Example: amount 200 and rate 3 give 200 × 3 / 100 = 6, handed to
                        // FileUtils.formatDecimal with 2 places.
                        Double profit = Double.parseDouble(s.toString())*Double.parseDouble(profitsRateText.getText().toString())/100; //公式：金额=成交金额*赚到的点数/100
                        profitsText.setText(FileUtils.formatDecimal(profit, 2));
                    }
                    // This block reads the fields the previous block may just have written. In the
                    // 200 / 5 case the rate now reads "2.500", so the else branch recomputes the
                    // profit as 200 × 2.5 / 100 = 5.
                    if (TextUtils.isEmpty(profitsRateText.getText().toString())){ //计算返百分比
                        if (!TextUtils.isEmpty(profitsText.getText().toString())){
                            double money = Double.parseDouble(s.toString());//最终成交金额
                            Double profitRatioDouble = Double.parseDouble(profitsText.getText().toString()) /money;        //公式：返百分比=金额/最终成交金额
                            DecimalFormat decimalFormat = new DecimalFormat("##0.000");
                            String profitRatio = decimalFormat.format(profitRatioDouble);
                            profitsRateText.setText(profitRatio);
                        }
                    } else {
                        Double profit = Double.parseDouble(s.toString())*Double.parseDouble(profitsRateText.getText().toString())/100; //公式：金额=成交金额*赚到的点数/100
                        profitsText.setText(FileUtils.formatDecimal(profit, 2));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Used for order category 4. The amount watcher and the area watcher both recompute the profit
     * from amount, unit, area and rate, and clear it when an input is missing or reads "0." or
     * ".". The watcher added in bindViews also stays attached to the amount field and reacts to
     * the same edits.
     */
    public void addAreaTextWatchers() { //监听房屋出租
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (!s.toString().equals("0.") && !s.toString().equals(".")) {
                        // With no rate yet, the profit field is left as it is instead of being
                        // cleared.
                        if (TextUtils.isEmpty(profitsRateText.getText().toString())){
                            return;
                        } else {
                            double quotingMoney = Double.parseDouble(s.toString());//最终成交金额
                            Double money = 0d;
                            // Unit "元/平米·天" with amount 2, area 100 and rate 3 gives money = 2 ×
                            // 30 × 100 / 10000 = 0.6 and profit = 0.6 × 3 = 1.8. An empty area
                            // leaves money at 0, so the profit becomes 0.
                            if (unitText.getText().toString().equals("元/平米·天")){
                                if (!TextUtils.isEmpty(areaEdit.getText().toString())) {
                                    money = Double.valueOf(quotingMoney * 30 * Double.parseDouble(areaEdit.getText().toString()) / 10000);
                                }
                            } else if (unitText.getText().toString().equals("元/月")) {
                                // Unit "元/月" with amount 5000 and rate 2 gives 5000 / 10000 = 0.5,
                                // then profit 1.
                                money = Double.valueOf(quotingMoney / 10000);
                            } else {
                                // Any other unit text lands here: amount 60000 gives 60000 / 10000
                                // / 12 = 0.5, so rate 1 yields profit 0.5.
                                money = Double.valueOf(quotingMoney / 10000 / 12);
                            }
                            Double profit = money * Double.parseDouble(profitsRateText.getText().toString());
                            profitsText.setText(FileUtils.formatDecimal(profit, 2));
                        }
                    } else {
                        profitsText.setText("");
                    }
                } else {
                    profitsText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The area only enters the "元/平米·天" formula. For any other unit, or when the amount or the
        // area is empty, the profit is cleared and the method returns before parsing anything.
        areaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (unitText.getText().toString().equals("元/平米·天")){
                        if (TextUtils.isEmpty(moneyEdit.getText().toString())){
                            profitsText.setText("");
                            return;
                        }
                    } else {
                        profitsText.setText("");
                        return;
                    }
                } else {
                    profitsText.setText("");
                    return;
                }
                if (!s.toString().equals("0.") && !s.toString().equals(".")) {
                    if (TextUtils.isEmpty(profitsRateText.getText().toString())){
                        return;
                    } else {
                        double quotingMoney = Double.parseDouble(moneyEdit.getText().toString());//最终成交金额
                        // Every unit other than "元/平米·天" has already returned above, so this
                        // starting value is always replaced by the per-day formula below.
                        Double money = quotingMoney;
                        if (unitText.getText().toString().equals("元/平米·天")){
                            money = Double.valueOf(quotingMoney * 30 * Double.parseDouble(s.toString().trim()) / 10000);
                        }
                        Double profit = money * Double.parseDouble(profitsRateText.getText().toString());
                        profitsText.setText(FileUtils.formatDecimal(profit, 2));
                    }
                } else {
                    profitsText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The reply arrives in onResult under tag "heTongDetailHttp", which hides the loading dialog
     * again. The request object is built once and reused.
     */
    public void requestDetail(){
        // Shown before the request starts; each branch of onResult that handles a reply hides it
        // again.
        loadingDialog.showLoading();
        if (detailRequest == null) {
            detailRequest = new ContractInfoRequest(this, "heTongDetailHttp");
        }
        detailRequest.setOrderId(orderId);
        detailRequest.execute();
    }

    /**
     * The call order matters. readIntentArgs creates loadingDialog and sets mode before
     * bindHeaderViews, which reads mode and calls requestDetail, which shows the dialog. today is
     * set only after that, just before the two pickers that take it as an argument are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createorupdate_hetong);
        readIntentArgs();
        bindHeaderViews();
        bindViews();
        bindLayoutViews();
        today = dateTimeFormat.format(new Date());
        initSignDatePicker();
        initValidDatePicker();
    }

    /**
     * Missing extras keep the defaults: an empty orderId and mode "create".
     */
    public void readIntentArgs(){
        loadingDialog = new LoadingDialog(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("orderId") != null) {
                orderId = getIntent().getExtras().getString("orderId");
            }
            if (getIntent().getExtras().getString("type") != null) {
                mode = getIntent().getExtras().getString("type");
            }
        }
    }

    /**
     * Besides binding, this chooses view states from the intent. A contract_sn extra shows the
     * plan, party and date edit prompts with the "修改合同" title; without it those prompts stay
     * hidden. It also starts the detail request.
     */
    public void bindHeaderViews(){
        selectIcon = (ImageView) findViewById(R.id.activity_add_scheme_select);
        selectIcon.setOnClickListener(this); //单位选择
        areaLayout = (LinearLayout) findViewById(R.id.activity_updatehetong_mianjilayout);
        areaEdit = (EditText) findViewById(R.id.activity_updatehetong_mianji);
        pickerParentLayout = (RelativeLayout) findViewById(R.id.activity_shengcheng_hetong_layout2);
        unitText = (TextView) findViewById(R.id.danweizuizhongchengjiaojiadanwei);//单位
        profitLabel = (TextView) findViewById(R.id.activity_add_scheme_lirunTx2);//利润
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("生成合同");

        modifyLayout = (LinearLayout)findViewById(R.id.hetongxiugai_hetongfangan_layout);
        modifyLayout.setVisibility(View.GONE);

        generateButton = (TextView) findViewById(R.id.activity_shengcheng_hetong_shengcheng);
        generateButton.setOnClickListener(this);//生成合同按钮

        dateSelectText = (TextView) findViewById(R.id.activity_hetongshijian_select);//修改合同时间点击提示
        dateSelectIcon = (ImageView) findViewById(R.id.activity_hetongshijian_selecticon);
        partyText = (TextView) findViewById(R.id.activity_hetong_yifangxinxi_select);//修改合同双方信息点击提示
        partyIcon = (ImageView) findViewById(R.id.activity_hetong_yifangxinxi_selecticon);
        planLayout = (LinearLayout) findViewById(R.id.activity_hetong_fangan_layout_parent);//合同方案布局
        planSelectText = (TextView) findViewById(R.id.activity_hetong_fangan_select);//修改合同方案点击提示
        planSelectText.setOnClickListener(this);
        signButton = (TextView) findViewById(R.id.qianzi_textview);//修改合同方案下一步
        signButton.setText("生成合同");
        signButton.setOnClickListener(this);
        backIcon = (ImageView)findViewById(R.id.view_header_back_Img);//返回按钮
        titleText = (TextView)findViewById(R.id.view_header_title_Tx);//修改合同标题
        backIcon.setOnClickListener(this);


        step3Layout = (LinearLayout) findViewById(R.id.create_order_step3_layout);//合同生成界面布局
        step3Layout.setVisibility(View.GONE);
        signDateText = (TextView) findViewById(R.id.activity_shengcheng_hetong_qianshushijian);//签署时间
        signDateLayout = (LinearLayout) findViewById(R.id.activity_shengcheng_hetong_qianshushijianlayout);//签署时间布局
        validDateText = (TextView) findViewById(R.id.activity_shengcheng_hetong_youxiaoshijian);//合同有效期时间
        signDateLayout.setOnClickListener(this);//签署时间布局点击事件
        signButton.setVisibility(View.VISIBLE);

        // In "chakan" mode there is no submit path from this screen, because the only button
        // calling submitContract is hidden.
        if (mode.equals("chakan")){
            signButton.setVisibility(View.GONE);
            signDateLayout.setEnabled(false);
        }

        requestDetail(); //请求合同详情

        // The same contract_sn test is repeated in submitContract and onResult, so all three stay
        // in the same create-or-update branch.
        if (getIntent().getExtras().getString("contract_sn") != null) {
            //修改合同
            planLayout.setVisibility(View.VISIBLE);
            partyIcon.setVisibility(View.VISIBLE);
            contractSn = getIntent().getExtras().getString("contract_sn");
            titleText.setText("修改合同");
            modifyLayout.setVisibility(View.VISIBLE);//修改合同方案
            partyText.setOnClickListener(this);//修改合同双方信息
            dateSelectIcon.setVisibility(View.VISIBLE);
            dateSelectText.setOnClickListener(this);

        } else {
            titleText.setText("生成合同");
            modifyLayout.setVisibility(View.GONE);//修改合同方案
            planLayout.setVisibility(View.GONE);//合同方案布局
            partyIcon.setVisibility(View.GONE);//修改合同双方信息
            dateSelectIcon.setVisibility(View.GONE);//修改合同时间点击提示
        }
    }

    /**
     * Dispatches every click registered with this listener. Submit, dialog and picker actions need
     * state that earlier steps have set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_shengcheng_hetong_qianshushijianlayout: //日期选择器
                pickerTarget = "qianshu";
                signDatePicker.show(today);
                break;
            case R.id.activity_shengcheng_hetong_youxiaoshijian: //有效时间
                validDatePicker.show(today);
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            // Opens the template screen with the current url, which is the contract_url from the
            // detail reply when that was non-empty.
            case R.id.activity_shengcheng_hetong_shengcheng: //填补合同到预览合同
                Intent mainIntent = new Intent(this, HeTongMoBanActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putString("type",mode);
                bundle.putString("url", url);
                mainIntent.putExtras(bundle);
                startActivity(mainIntent);
                break;
            case R.id.qianzi_textview:
                // Only "create" submits immediately; "update", "chakan" and any other mode first
                // go through the warning dialog, whose confirm button calls submitContract.
                if (mode.equals("create")){
                    submitContract();
                }else {
                    showWarningDialog();
                }
                break;
            // The unit popup is built on first use and then only toggled. unitText gets this
            // listener only in fillPlanFields for category 4, while the select icon always has it.
            case R.id.activity_add_scheme_select:
            case R.id.danweizuizhongchengjiaojiadanwei: //单位选择
                if (areaPicker == null) { //单位选择区
                    areaPicker = new HousePriceUnitPopup(this, pickerParentLayout);
                    areaPicker.initPopup();
                }
                areaPicker.togglePopup();
                break;
            // Both dialogs compute from the amount, so an empty amount stops here with a toast.
            // Category 4 asks for months and any other category asks for a percentage.
            case R.id.activity_add_scheme_lirunlv2:
                if (!TextUtils.isEmpty(moneyEdit.getText().toString().trim())){
                    if (orderCategory == 4) {//租房
                        showReturnMonthsDialog();
                    } else {
                        showReturnRatioDialog();
                    }
                } else {
                    ToastUtil.toastShortMessage("请输入金额");
                }
                break;

            case R.id.activity_add_scheme_lirun2:
                if (!TextUtils.isEmpty(moneyEdit.getText().toString().trim())) {
                    if (orderCategory == 4){ //租房
                        showReturnAmountDialog();
                    } else {
                        showProfitAmountDialog();
                    }
                } else {
                    ToastUtil.toastShortMessage("请输入金额");
                }
                break;
        }
    }

    /**
     * Each dialog is created on first use and reused, and its confirm listener is set again on
     * every show.
     */
    private FeidanInputDialog ratioDialog;
    private FeidanInputDialog amountDialog;
    private FeidanInputDialog monthsDialog;

    /**
     * Category 4 path for typing a commission amount. The amount is converted into months for the
     * current unit. A value of 12 or less writes both fields; a larger one only toasts and changes
     * nothing.
     */
    public void showReturnAmountDialog() {
        if (amountDialog == null) {
            amountDialog = new FeidanInputDialog(this, false);
        }
        amountDialog.setCancelable(true);
        amountDialog.setCanceledOnTouchOutside(true);
        amountDialog.setTitleText("返佣金额");
        amountDialog.setHintText("请输入返佣金额");
        amountDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                // The typed amount is read from the dialog's public EditText field.
                String ratio = amountDialog.dialog_feidan_edt2.getText().toString();
                // Empty input, "0." and "." are refused before any parsing.
                if (TextUtils.isEmpty(ratio) || ratio.equals("0.") || ratio.equals(".")) {
                    ToastUtil.toastLongMessage("请输入正确的返佣金额");
                    return;
                }
                if (!TextUtils.isEmpty(moneyEdit.getText().toString().trim()) && !TextUtils.isEmpty(ratio.toString().trim())) {
                    Double amountContract = Double.valueOf(moneyEdit.getText().toString().trim());
                    Double amount = Double.valueOf(ratio);
                    // Example for "元/平米·天": amount 1.8, area 100 and contract amount 2 give 1.8 ×
                    // 10000 / 100 / 2 / 30 = 3, shown as "3.00".
                    if (unitText.getText().toString().equals("元/平米·天")){        //租房——公式：月份=返佣金额*10000/面积/成交金额/30
                        if (TextUtils.isEmpty(areaEdit.getText().toString())) {
                            ToastUtil.toastShortMessage("请输入面积");
                            return;
                        }
                        Double area = Double.parseDouble(areaEdit.getText().toString());
                        Double proft = amount * 10000 / area / amountContract / 30;
                        if (proft <= 12){
                            profitsText.setText(ratio);//输入框金额变成流水
                            profitsRateText.setText(new DecimalFormat("##0.00").format(proft));//百分比矫正为月份
                        } else {
                            ToastUtil.toastLongMessage("请输入正确的返佣金额");
                            return;
                        }
                    } else if (unitText.getText().toString().equals("元/月")) {   //租房——公式：月份=返佣金额*10000/成交金额
                        // Example: amount 0.5 and contract amount 5000 give 0.5 × 10000 / 5000 =
                        // 1, shown as "1.000".
                        Double proft = amount * 10000 / amountContract ;
                        if (proft <= 12){
                            profitsText.setText(ratio);
                            profitsRateText.setText(new DecimalFormat("##0.000").format(proft));
                        } else {
                            ToastUtil.toastLongMessage("请输入正确的返佣金额");
                            return;
                        }
                    } else {        //租房——公式：月份=返佣金额*10000/成交金额*12
                        // Example: amount 0.5 and contract amount 60000 give 0.5 × 10000 / 60000 ×
                        // 12 = 1.
                        Double proft = amount * 10000 / amountContract * 12;
                        if (proft <= 12){
                            profitsText.setText(ratio);
                            profitsRateText.setText(new DecimalFormat("##0.000").format(proft));
                        } else {
                            ToastUtil.toastLongMessage("请输入正确的返佣金额");
                            return;
                        }
                    }
                }
            }
        });
        amountDialog.showFixedSize(Gravity.CENTER);
        amountDialog.show();
    }

    /**
     * Category 4 path for typing the number of months. The months text is written to the rate
     * field before the area check, so with an empty area the rate changes while the profit does
     * not.
     */
    public void showReturnMonthsDialog() {
        if (monthsDialog == null) {
            monthsDialog = new FeidanInputDialog(this, false);
        }
        monthsDialog.setCancelable(true);
        monthsDialog.setCanceledOnTouchOutside(true);
        monthsDialog.setTitleText("返佣");
        monthsDialog.setHintText("请输入返佣月数");
        monthsDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String ratio = monthsDialog.dialog_feidan_edt2.getText().toString();
                // The short-circuit order matters: empty text, "0." and "." are rejected before
                // Double.valueOf runs, and any value above 12 is rejected by the last test.
                if (TextUtils.isEmpty(ratio) || ratio.equals("0.") || ratio.equals(".") || !(Double.valueOf(ratio.toString().trim()) <= 12)) {
                    ToastUtil.toastLongMessage("返佣月数不得超过12个月");
                    return;
                }
                profitsRateText.setText(ratio);
                if (!TextUtils.isEmpty(moneyEdit.getText().toString().trim()) && !TextUtils.isEmpty(ratio.toString().trim())) {
                    Double amountContract = Double.valueOf(moneyEdit.getText().toString().trim());
                    Double money = 0d;
                    if (unitText.getText().toString().equals("元/平米·天")){
                        if (TextUtils.isEmpty(areaEdit.getText().toString())) {
                            ToastUtil.toastShortMessage("请输入面积");
                            return;
                        }
                        Double area = Double.parseDouble(areaEdit.getText().toString());
                        // Unit "元/平米·天" with contract amount 2, area 100 and 3 months gives money
                        // 6000 and profit 6000 × 3 / 10000 = 1.8, the same result the area watcher
                        // gives for those inputs.
                        money = amountContract * 30 * area;
                    } else if (unitText.getText().toString().equals("元/月")) {
                        money = amountContract;
                    } else {
                        // Contract amount 60000 gives money 5000, so 1 month yields a profit of
                        // 0.5.
                        money = amountContract / 12;
                    }
                    Double months = Double.valueOf(ratio.toString().trim());
                    Double profit = money * months / 10000;
                    profitsText.setText(FileUtils.formatDecimal(profit, 2));
                }
            }
        });
        monthsDialog.showFixedSize(Gravity.CENTER);
        monthsDialog.show();
    }

    /**
     * Percentage path for non-rental categories. The typed percentage is stored as the rate, then
     * profit = amount × ratio / 100; for example 200000 at 3 gives 6000.
     */
    public void showReturnRatioDialog() {
        if (ratioDialog == null) {
            ratioDialog = new FeidanInputDialog(this, false);
        }
        ratioDialog.setCancelable(true);
        ratioDialog.setCanceledOnTouchOutside(true);
        ratioDialog.setTitleText("返佣比例"); //显示修改百分比
        ratioDialog.setHintText("请输入返佣比例");
        ratioDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String ratio = ratioDialog.dialog_feidan_edt2.getText().toString();
                if (TextUtils.isEmpty(ratio) || ratio.equals("0.") || ratio.equals(".")) {
                    ToastUtil.toastLongMessage("请输入正确的利润占比");
                    return;
                }
                profitsRateText.setText(ratio);
                if (!TextUtils.isEmpty(moneyEdit.getText().toString().trim()) && !TextUtils.isEmpty(ratio.toString().trim())) {
                    Double amountContract = Double.valueOf(moneyEdit.getText().toString().trim());
                    Double multi = Double.valueOf(ratio.toString().trim()) / 100;
                    Double profit = amountContract * multi;
                    profitsText.setText(FileUtils.formatDecimal(profit, 2));
                }
            }
        });
        ratioDialog.showFixedSize(Gravity.CENTER);
        ratioDialog.show();
    }

    /**
     * Amount path for non-rental categories. The typed amount becomes the profit and the rate is
     * derived as amount / contract amount × 100; for example 6000 on 200000 gives "3.00".
     */
    public void showProfitAmountDialog() {
        if (profitDialog == null) {
            profitDialog = new FeidanInputDialog(this, false);
        }
        profitDialog.setCancelable(true);
        profitDialog.setCanceledOnTouchOutside(true);
        profitDialog.setTitleText("返佣金额"); //显示修改金额
        profitDialog.setHintText("请输入返佣金额");
        profitDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String amount = profitDialog.dialog_feidan_edt2.getText().toString();
                if (TextUtils.isEmpty(amount) || amount.equals("0.") || amount.equals(".")) {
                    ToastUtil.toastLongMessage("请输入正确的返佣比例");
                    return;
                }
                profitsText.setText(amount);//输入框金额变成流水
                if (!TextUtils.isEmpty(moneyEdit.getText().toString().trim()) && !TextUtils.isEmpty(amount.toString().trim())) {
                    Double amountContract = Double.valueOf(moneyEdit.getText().toString().trim());
                    Double profitratio = Double.valueOf(amount.toString().trim());// 公式：利润占比=返佣金额/成交价*100
                    Double ratio = profitratio / amountContract * 100;
                    profitsRateText.setText(new DecimalFormat("##0.00").format(ratio));
                }
            }
        });

        profitDialog.showFixedSize(Gravity.CENTER);
        profitDialog.show();
    }

    private FeidanInputDialog profitDialog;

    /**
     * Confirmation step before submitting outside "create" mode; only its confirm button continues
     * to submitContract.
     */
    public void showWarningDialog(){//修改提示对话框
        if (warningDialog == null){
            warningDialog = new OperatorDialog(this,false);
        }
        warningDialog.setCancelable(true);
        warningDialog.setCanceledOnTouchOutside(true);
        warningDialog.setTitleText("温馨提示");
        warningDialog.setContentText("亲爱的才主，修改合同前记得和渠道提前沟通哦！");
        warningDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                submitContract();
            }
        });
        warningDialog.showFixedSize(Gravity.CENTER);
        warningDialog.show();
    }

    /**
     * Needs detailBean from a successful "heTongDetailHttp" reply, since the bean is patched in
     * place and sent whole. The three sign fields are cleared, the type is set to "2", and the
     * start and end times are copied from the date texts. The update path also copies the plan
     * values for the current orderCategory.
     */
    public void submitContract() {//用于修改合同提交//创建合同提交
        loadingDialog.showLoading();
        dataBean = detailBean.getData();
        contractBean = detailBean.getData().getContract();
        contractBean.setA_sign("");
        contractBean.setE_sign("");
        contractBean.setF_sign("");
        contractBean.setContract_type("2");
        contractBean.setContract_starttime(signDateText.getText().toString());
        contractBean.setContract_endtime(validDateText.getText().toString());
        if (getIntent().getExtras().getString("contract_sn") != null){
            //修改合同
            HeTongDetailBean.DataBean.PlanBean plan = detailBean.getData().getPlan();
            // A validation failure must hide the loading dialog itself, because no request is sent
            // and onResult will not run.
            if (TextUtils.isEmpty(moneyEdit.getText().toString().trim()) || TextUtils.isEmpty(profitsRateText.getText().toString().trim())) {
                loadingDialog.hideLoading();
                ToastUtil.toastShortMessage("请完善合同信息");
                return;
            }
            plan.setMoney(moneyEdit.getText().toString());//修改合同金额
            // Category 2 stores the values in profits and profits_rate; category 4 and every other
            // category store them in commission_amount and commission_ratio.
            if (orderCategory == 2){
                plan.setProfits(profitsText.getText().toString());
                plan.setProfits_rate(profitsRateText.getText().toString());
                detailBean.getData().setContract(contractBean);
                postContract(gson.toJson(detailBean.getData()));
            }else if (orderCategory == 4){//租房百分比和面积
                // Rental plans also carry the area and the unit text, and both are required before
                // sending.
                if (TextUtils.isEmpty(areaEdit.getText().toString())){
                    loadingDialog.hideLoading();
                    ToastUtil.toastShortMessage("请输入面积");
                    return;
                }
                plan.setHouse_area(areaEdit.getText().toString());//修改面积
                plan.setQuoting_unit(unitText.getText().toString());//修改单位
                plan.setCommission_ratio(profitsRateText.getText().toString());
                plan.setCommission_amount(profitsText.getText().toString());
                dataBean.setPlan(plan);
                detailBean.getData().setContract(contractBean);
                postContract(gson.toJson(detailBean.getData()));
            }else {
                plan.setCommission_ratio(profitsRateText.getText().toString());
                plan.setCommission_amount(profitsText.getText().toString());
                dataBean.setPlan(plan);
                detailBean.getData().setContract(contractBean);
                postContract(gson.toJson(detailBean.getData()));
            }
        }else {
            //创建合同
            detailBean.getData().setContract(contractBean);
            postContract(gson.toJson(detailBean.getData()));
        }
    }

    /**
     * The request is built once and reused. Its tag "CreateOrUpdateHeTongHttp2" routes the reply
     * to the matching branch of onResult.
     */
    public void postContract(String contractInfo){//生成合同
        if (createContractRequest == null){
            createContractRequest = new ContractEditRequest(this, "CreateOrUpdateHeTongHttp2");
        }
        createContractRequest.setContractInfo(contractInfo);
        createContractRequest.execute();
    }

    /**
     * Routes each reply by the tag its request was created with. Every handled branch hides the
     * loading dialog first. The body is parsed and its code compared with "1".
     */
    @Override
    public void onResult(String response, String tag) {
        // On success this branch returns sms and mobile to the caller with result code
        // MyApplication.designWidth and closes the screen.
        if (tag.equals("createContract")) {
            loadingDialog.hideLoading();
            ShengChengHeTongBean bean =  JsonUtils.fromJson(response, ShengChengHeTongBean.class);
            if (bean.getCode().equals("1")){
                ToastUtil.toastShortMessage("合同修改成功！");
                Intent intent = new Intent();
                Bundle bundl = new Bundle();
                sms = bean.getSms();
                mobile = bean.getMobile();
                bundl.putString("sms",bean.getSms());
                bundl.putString("shoujihao",mobile);
                intent.putExtras(bundl);
                setResult(MyApplication.designWidth,intent);
                finish();
            }

        }else if (tag.equals("heTongDetailHttp")){
            loadingDialog.hideLoading();
            detailBean = JsonUtils.fromJson(response, HeTongDetailBean.class);
            // Besides filling the dates, a successful detail reply stores detailBean, which
            // submitContract later needs.
            if (detailBean.getCode().equals("1")){
                if (!TextUtils.isEmpty(detailBean.getData().getContract().getContract_url())){
                    url = detailBean.getData().getContract().getContract_url();
                }
                contractBean = detailBean.getData().getContract();
                validDateText.setText(detailBean.getData().getContract().getContract_endtime());//合同有效期
                // An empty or null start time falls back to today's date in "yyyy-MM-dd" form,
                // which also reassigns today.
                if (detailBean.getData().getContract().getContract_starttime()!=null && !detailBean.getData().getContract().getContract_starttime().equals("")){
                    signDateText.setText(detailBean.getData().getContract().getContract_starttime());//签署时间
                }else {
                    Date todayDate = new Date();
                    today = dateFormat.format(todayDate);
                    signDateText.setText(today);
                }

                // Plan values are loaded into the inputs only in update flows. In create flows the
                // plan goes back unchanged from the reply.
                if (getIntent().getExtras().getString("contract_sn") != null) {
                    fillPlanFields();
                }
            }
        }else if (tag.equals("CreateOrUpdateHeTongHttp2")){
            loadingDialog.hideLoading();
            HeTongDetailBean chuangjianheTongBean = JsonUtils.fromJson(response, HeTongDetailBean.class);
            if (chuangjianheTongBean.getCode().equals("1")) {
                //跳转到合同生成页面
                MyApplication.noticeCache  = chuangjianheTongBean.getMobile();
                Intent intent = new Intent(this, ContractFormationNewActivity.class);
                Bundle bundl = new Bundle();
                bundl.putString("orderId", orderId);
                bundl.putString("type",mode);
                bundl.putString("laiyuan","合同生成页面");
                if (mode.equals("update")){
                    bundl.putString("contract_sn", contractSn);
                }
                bundl.putString("url", chuangjianheTongBean.getData().getContract().getContract_url());
                intent.putExtras(bundl);
                // Request code 376 is matched in onActivityResult.
                startActivityForResult(intent,376);
            }else {
                ToastUtil.toastShortMessage(""+chuangjianheTongBean.getMsg());
            }
        }
    }

    /**
     * Sets orderCategory and fills the inputs from the plan. It adds watchers for the category, so
     * amount edits run both these and the profit watcher attached in bindViews. Category 2 reads
     * profits fields, categories 3 and 4 read commission fields, and category 8 only sets the
     * hint.
     */
    public void fillPlanFields() {
        if (detailBean.getData().getPlan() != null) {//修改方案
            HeTongDetailBean.DataBean.PlanBean plan = detailBean.getData().getPlan();
            orderCategory = plan.getOrder_category();//方案类型
            // This setText happens before the rate and profit fields are filled, so the watchers
            // attached earlier react to the new amount using whatever those fields held then.
            moneyEdit.setText(plan.getMoney());//成交金额
            if (plan.getOrder_category() == 2) {
                addProfitTextWatcher();//监听收益
                profitsRateText.setText(plan.getProfits_rate());
                profitsText.setText(plan.getProfits());
                moneyEdit.setHint("请输入最终放款金额");
            } else if (plan.getOrder_category() == 3) {
                addProfitTextWatcher();//监听收益
                profitsRateText.setText(plan.getCommission_ratio());
                profitsText.setText(plan.getCommission_amount());
                moneyEdit.setHint("请输入买卖最终成交金额");
            } else if (plan.getOrder_category() == 4) {
                // Rental plans also show the area input and the unit selector, and make the unit
                // text clickable.
                addAreaTextWatchers();//添加租房监听
                selectIcon.setVisibility(View.VISIBLE);//单位选择图标
                areaLayout.setVisibility(View.VISIBLE);//面积布局
                areaEdit.setText(plan.getHouse_area());//面积
                profitsRateText.setText(plan.getCommission_ratio());//收益百分比
                profitsText.setText(plan.getCommission_amount());//收益金额
                profitLabel.setText("月租金");
                unitText.setOnClickListener(this);//单位
                unitText.setText(plan.getQuoting_unit());
                moneyEdit.setHint("请输入租赁最终成交金额");
            }else if (plan.getOrder_category() == 8){//法拍
                addProfitTextWatcher();//监听法拍收益
                moneyEdit.setHint("请输入法拍最终成交金额");
            }
        }
    }

    /**
     * The listener writes only the part of the picked value before the first space, the yyyy-MM-dd
     * date, and only when pickerTarget is "qianshu". The picker gets today and the fixed
     * "2039-12-31 00:00" string as constructor arguments.
     */
    public void initSignDatePicker() { //点击签署时间出现日历事件
        if (signDatePicker != null) {
            signDatePicker = null;
        }
        signDatePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                if (pickerTarget.equals("qianshu")) {
                    signDateText.setText(time.split(" ")[0]);
                }
            }
        }, today, "2039-12-31 00:00");
        signDatePicker.setShowTime(false);
        signDatePicker.setLoop(false);
    }

    /**
     * Same set-up as the sign-date picker, except the callback has no target check and always
     * writes the date part to the validity field.
     */
    public void initValidDatePicker() { //点击合同有效期出现日历事件
        if (validDatePicker != null) {
            validDatePicker = null;
        }
        validDatePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                validDateText.setText(time.split(" ")[0]);
            }
        }, today, "2039-12-31 00:00");

        validDatePicker.setShowTime(false);
        validDatePicker.setLoop(false);
    }

    /**
     * Pending requests are cancelled and their references dropped so no reply reaches onResult for
     * a destroyed screen. The loading dialog is hidden before being released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (signDatePicker != null) {//清空日期
            signDatePicker = null;
        }
        if (baseRequest != null) {
            baseRequest.cancel();
            baseRequest = null;
        }
        if (baseRequest != null) {
            baseRequest.cancel();
            baseRequest = null;
        }
        if (createContractRequest != null) {// 创建合同请求
            createContractRequest.cancel();
            createContractRequest = null;
        }

        if (detailRequest != null) {
            detailRequest.cancel();
            detailRequest = null;
        }

        if (contractRequest != null) {
            contractRequest.cancel();
            contractRequest = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();//关闭加载对话框
            loadingDialog = null;
        }
    }

    /**
     * When the screen opened from a successful submit returns result code designWidth, this screen
     * reports designHeight to its own caller and closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 376 && resultCode == MyApplication.designWidth){
            setResult(MyApplication.designHeight);
            finish();
        }
    }

}
