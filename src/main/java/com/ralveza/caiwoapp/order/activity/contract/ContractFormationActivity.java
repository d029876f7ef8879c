/*
 * Runs the contract-formation screen: it fills an order's financing plan into a form, shows the
 * contract page in a WebView, collects the sign and validity dates and a remark, and sends them
 * with a signature. onCreate reads the order id and page mode from the Intent, builds the views,
 * requests the contract detail and, for a new contract, loads a fixed page URL. All dropdown-style
 * pickers share the one context menu: the string menuAction decides which items
 * onCreateContextMenu builds, and the item's group id tells onContextItemSelected which field to
 * fill. Every network reply comes back through onResult and is routed by the method tag each
 * request was created with. Signing opens a signature screen with request code 376; the returned
 * image reference is sent as an update keyed by contract number in "update" mode, or else as a new
 * contract keyed by order id, and a successful "createContract" reply closes the screen with a
 * result.
 */
package com.ralveza.caiwoapp.order.activity.contract;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ChaKanHeTongBean;
import com.ralveza.caiwoapp.app.bean.DataBean;
import com.ralveza.caiwoapp.app.bean.HeTongDetailBean;
import com.ralveza.caiwoapp.app.bean.OrderTypeBean;
import com.ralveza.caiwoapp.app.bean.ShengChengHeTongBean;
import com.ralveza.caiwoapp.app.bean.UpLoadBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.SystemConfigRequest;
import com.ralveza.caiwoapp.callback.UploadRequest;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.request2.ContractDetailRequest;
import com.ralveza.caiwoapp.order.request2.ContractInfoRequest;
import com.ralveza.caiwoapp.order.request2.EditContractRequest;
import com.ralveza.caiwoapp.order.request2.OrderContractRequest;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ContractFormationActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public TextView reimburseView;
    public TextView productTypeView;
    public TextView termView;
    private EditText amountInput;
    /**
     * Day-only format used to read and write the sign and valid date texts, and to parse the sign
     * date when building the valid-date picker.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private List<OrderTypeBean.DataBean> productTypes;  //产品类型
    private OrderTypeBean orderTypeBean;   //产品类型
    private SystemConfigRequest typeRequest;  //产品类型
    private SystemConfigRequest rateRequest;
    /**
     * Starts as an empty list, so the first choice of the monthly interest unit triggers a rate
     * fetch; it is refilled only by a successful "lilvYue" reply.
     */
    private List<DataBean.DataBeanData> rateItems = new ArrayList<>();  //月收益率
    private DataBean rateBean;  //月收益率的基础对象
    /**
     * Set by onClick just before showContextMenu; onCreateContextMenu reads it to decide which
     * group of items to add, so it must be assigned before any menu is shown.
     */
    private String menuAction;
    private String timeLimitUnit;  //期限单位 年月
    private String timeLimit;  //期限时间
    private String interestUnit;  //利率月 日
    private String serverPayYm;   //服务费模式月度收取 一次性收取
    private String rate;//费率
    private String serverMoney;//服务费金额
    private HeTongDetailBean detailBean;
    private String planType;  //方案类型
    private String planSubType;  //方案子类型
    private String contractSn;  //合同编号
    /**
     * Defaults to "create" unless the Intent carries "type"; "chakan" hides the sign button and
     * disables both date views, and "update" sends the signature through updateContract instead of
     * saveNewContract.
     */
    private String pageMode = "create";
    /**
     * Text handed to DatePicker as its current value; onCreate leaves it in minute format, and the
     * valid-date click resets it to the chosen sign date.
     */
    private String contractTime;
    SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Permission list passed to the runtime request in requestStoragePermission.
     */
    private static String [] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private LinearLayout reimburseOtherLayout;   //还款方式其他说明
    private LinearLayout signTimeLayout;  //合同签署时间展开
    private LinearLayout partyInfoLayout; //乙方信息展开
    private LinearLayout planDetailLayout; //方案详情展开
    private TextView interestTimeView; //利率的月日
    private EditText interestRateInput;  //利率
    private TextView serviceFeeModeView;  //服务费模式 月度收取一次性收取
    private EditText serviceFeeRateInput;  //服务费费率
    private EditText profitInput;  //利润
    private EditText reimburseOtherInput;
    private DatePicker datePicker;
    /**
     * Either "qianshu" (sign date) or "youxiao" (valid date), set by onClick so the single picker
     * callback knows which text view receives the chosen day.
     */
    private String dateMode="";
    private TextView signDateView; //签署时间
    private LinearLayout signDateLayout;
    private TextView validDateView; //有效时间
    private RelativeLayout generateLayout;
    private ProgressBar webProgress;
    private CustomWebView contractWebView;
    private ContractDetailRequest baseRequest;
    private UploadRequest requestTask;
    private FeidanInputDialog periodDialog;  //期限输入框
    private OrderContractRequest saveRequest;
    private EditContractRequest updateRequest;
    private ContractInfoRequest detailRequest;
    private TextView signButton;
    private TextView generateButton;
    private String orderId;  //上个页面传递过来的ID
    private LinearLayout remarkLayout;
    private EditText remarkInput;
    private TextView titleView;
    private ImageView backIcon;
    private LinearLayout parentPlanLayout;
    private TextView planSelectView;   //合同方案展开
    private TextView partyInfoSelect;
    private ImageView partyInfoIcon;
    private TextView signTimeSelect;
    private ImageView signTimeIcon;
    /**
     * Guard for the service-fee-rate watcher: while "no", the next text change is ignored and only
     * flips it to "yes", so a value set by code is not turned into a new fee amount.
     */
    private String interestEditReady="no";    //服务费费率感应器状态
    /**
     * Same guard for the service-fee-amount watcher; onClick sets it back to "no" before
     * prefilling the amount input so that prefill does not recompute the rate.
     */
    private String serviceFeeEditReady = "no"; //服务费金额感应器是否启动
    private TextView serviceFeeRateText;  //服务费费率 文字状态
    private TextView serviceFeeUnitView;  //服务费费率单位
    private TextView serviceFeeAmountText; //服务费金额文字状态
    private TextView rateNodeView;  //收取服务费节点
    private EditText serviceFeeAmountInput;     //服务费金额输入状态

    /**
     * Looks up the plan form views, limits the money fields to two decimals and the rate, fee and
     * profit fields to three, registers the picker text views for the context menu and then
     * attaches the fee watchers; it needs setContentView to have run first.
     */
    public void bindViews() {
        serviceFeeAmountText=(TextView)findViewById(R.id.fuwufeifeilvjine2);
        serviceFeeAmountText.setOnClickListener(this);
        serviceFeeAmountInput=(EditText)findViewById(R.id.fuwufeifeilvjine);
        DecimalInputLimiter.addThreeDecimalLimit(serviceFeeAmountInput);
        amountInput = (EditText) findViewById(R.id.activity_add_scheme_jie);
       // The principal gets two decimals while the rates and fee amount get three, matching the
       // "##0.000" format the watchers write back.
       DecimalInputLimiter.addTwoDecimalLimit(amountInput);

        productTypeView = (TextView) findViewById(R.id.activity_add_scheme_leixing);
        productTypeView.setOnClickListener(this);
        // Registration is what lets showContextMenu on this view reach onCreateContextMenu; each
        // picker view below is registered the same way.
        registerForContextMenu(productTypeView);

        termView = (TextView) findViewById(R.id.activity_add_scheme_qixian2);
        termView.setOnClickListener(this);
        registerForContextMenu(termView);

        reimburseView = (TextView) findViewById(R.id.activity_add_scheme_huankuan);
        reimburseView.setOnClickListener(this);
        registerForContextMenu(reimburseView);

        reimburseOtherLayout = (LinearLayout) findViewById(R.id.activity_add_scheme_fnagshimiaoshulayout);
        reimburseOtherInput = (EditText) findViewById(R.id.activity_add_scheme_huankuanfnagshimiaoshu);
        interestTimeView=(TextView)findViewById(R.id.activity_add_scheme_lilvTime);
        interestTimeView.setOnClickListener(this);
        registerForContextMenu(interestTimeView);

        interestRateInput=(EditText)findViewById(R.id.activity_add_scheme_lilv);
        DecimalInputLimiter.addThreeDecimalLimit(interestRateInput);

//      服务费模式
        serviceFeeModeView=(TextView)findViewById(R.id.fuwufei_wufufeifangshi);
        serviceFeeModeView.setOnClickListener(this);
        registerForContextMenu(serviceFeeModeView);

        serviceFeeRateInput=(EditText)findViewById(R.id.fuwufeifeilv);
        DecimalInputLimiter.addThreeDecimalLimit(serviceFeeRateInput);
//        服务费费率
        serviceFeeRateText=(TextView)findViewById(R.id.fuwufeifeilv2);
        serviceFeeRateText.setOnClickListener(this);
//        收取服务费节点
        rateNodeView=(TextView)findViewById(R.id.fufeijiedian);
        serviceFeeUnitView=(TextView)findViewById(R.id.fuwufeifeilvTx_yue);
        rateNodeView.setOnClickListener(this);
        registerForContextMenu(rateNodeView);

        profitInput=(EditText)findViewById(R.id.activity_add_scheme_lirun);
        DecimalInputLimiter.addThreeDecimalLimit(profitInput);

        // Watchers are attached only after every field they read (principal, both fee inputs and
        // texts) has been looked up.
        bindTextWatchers();

    }

    /**
     * Keeps the service-fee rate and amount consistent with the principal: typing a rate derives
     * the amount and shows it as read-only text, typing an amount derives the rate. Each watcher
     * stores both rate and serverMoney, which are the values the rest of the screen keeps.
     */
    public void bindTextWatchers() {

//      服务费费率监听
          serviceFeeRateInput.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

          }

          @Override
          public void afterTextChanged(Editable editable) {

              // The first change after the flag is "no" is swallowed here and only arms the
              // watcher, so a programmatic setText does not overwrite the other value.
              if (interestEditReady.equals("yes")){
                  // With no principal or an empty rate there is nothing to compute, so both stored
                  // values and the derived amount text are cleared.
                  if (TextUtils.isEmpty(amountInput.getText().toString().trim())||TextUtils.isEmpty(editable.toString().trim())){
                      rate="";
                      serverMoney="";
                      serviceFeeAmountText.setText("");
                  }else{
                      // The amount input is hidden and its text view shown, so the derived amount
                      // is displayed read-only until the user taps it.
                      serviceFeeAmountInput.setVisibility(View.GONE);
                      serviceFeeAmountText.setVisibility(View.VISIBLE);
                      Double amount=Double.valueOf(amountInput.getText().toString().trim());
                      Double fee=Double.valueOf(editable.toString().trim());
                      Double feeRate=fee/100;
                      // The percentage is divided by 100 first; for a principal of 200000 and a
                      // rate of 1.5 this gives 200000 × 0.015 = 3000, shown as "3000.000".
                      Double lastMoney=amount*feeRate;
                      rate=editable.toString();
                      serviceFeeAmountText.setText(new DecimalFormat("##0.000").format(lastMoney));
                      // serverMoney takes the formatted three-decimal text rather than the raw
                      // product.
                      serverMoney=serviceFeeAmountText.getText().toString();
                  }
              }else {

                  interestEditReady="yes";
              }
          }
      });

          serviceFeeAmountInput.addTextChangedListener(new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

              }

              @Override
              public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

              }

              @Override
              public void afterTextChanged(Editable editable) {

                  // Same arming rule as the rate watcher, using serviceFeeEditReady.
                  if (serviceFeeEditReady.equals("yes")){
                      // Empty principal or empty amount clears both stored values and the derived
                      // rate text.
                      if (TextUtils.isEmpty(amountInput.getText().toString().trim())||TextUtils.isEmpty(editable.toString().trim())){
                          serverMoney="";
                          rate="";
                          serviceFeeRateText.setText("");
                      }else {
                          // The rate input is hidden and its text view shown, mirroring the swap
                          // the rate watcher does for the amount.
                          serviceFeeRateText.setVisibility(View.VISIBLE);
                          serviceFeeRateInput.setVisibility(View.GONE);
                          Double amount=Double.valueOf(amountInput.getText().toString().trim());
                          Double fee=Double.valueOf(editable.toString().trim());
                          Double feeRate=fee/100;
                          // Rate is the fee as a percentage of the principal; a fee of 3000 on
                          // 200000 gives 3000 / 200000 × 100 = 1.5, shown as "1.500".
                          Double lastRate=(fee/amount)*100;
                          serviceFeeRateText.setText(new DecimalFormat("##0.000").format(lastRate));
                          // Here serverMoney keeps the typed amount and rate takes the formatted
                          // text, the reverse of the rate watcher.
                          serverMoney=editable.toString().trim();
                          rate=serviceFeeRateText.getText().toString();

                      }
                  }else {
                      serviceFeeEditReady="yes";
                  }



              }
          });
  }

    //加载合同详情
    public void loadContractDetail() {
        // Created once and reused; the "heTongDetailHttp" tag routes its reply to the branch in
        // onResult that fills the plan form.
        if (detailRequest == null) {
            detailRequest = new ContractInfoRequest(this, "heTongDetailHttp");
        }
        // orderId stays null when the Intent had no "orderId" extra.
        detailRequest.setOrderId(orderId);
        detailRequest.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: extras are read before initViews because initViews checks
        // pageMode and sends the detail request with orderId, and bindViews runs afterwards to
        // look up the form fields.
        super.onCreate(savedInstanceState);
        requestStoragePermission();
        setContentView(R.layout.activity_contract_formation);
        readIntentExtras();
        initViews();
        bindViews();
        // Overwrites the day-format value initViews may have set, so the date picker built next
        // receives a minute-format value like the one minuteFormat produces.
        contractTime=minuteFormat.format(new Date());
        initDatePicker();  //初始化日期选择器


    }

    /**
     * Each extra is copied only when present, so pageMode keeps its "create" default and orderId
     * stays null when the caller omits them.
     */
    public void readIntentExtras(){
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("orderId") != null) {
                orderId = getIntent().getExtras().getString("orderId");
            }
            if (getIntent().getExtras().getString("type") != null) {
                pageMode = getIntent().getExtras().getString("type");
            }
        }
    }

    /**
     * Looks up the header, section toggles, date views, remark box, buttons and WebView, sets the
     * title and remark hint, applies the read-only "chakan" mode and then requests the contract
     * detail.
     */
    public void initViews(){


        signTimeLayout=(LinearLayout)findViewById(R.id.activity_hetongshijian_layout);
        signTimeSelect=(TextView)findViewById(R.id.activity_hetongshijian_select);
        signTimeIcon=(ImageView)findViewById(R.id.activity_hetongshijian_selecticon);
        partyInfoLayout=(LinearLayout)findViewById(R.id.activity_hetong_yifangxinxi_layout);
        partyInfoSelect=(TextView)findViewById(R.id.activity_hetong_yifangxinxi_select);
        partyInfoIcon=(ImageView)findViewById(R.id.activity_hetong_yifangxinxi_selecticon);
        parentPlanLayout=(LinearLayout)findViewById(R.id.activity_hetong_fangan_layout_parent);
        planSelectView=(TextView)findViewById(R.id.activity_hetong_fangan_select);
        planDetailLayout=(LinearLayout)findViewById(R.id.activity_hetong_fangan_layout);
        planSelectView.setOnClickListener(this);
        signButton=(TextView)findViewById(R.id.qianzi_textview);
        signButton.setOnClickListener(this);
        generateLayout=(RelativeLayout)findViewById(R.id.activity_shengcheng_hetong_layout);
        backIcon=(ImageView)findViewById(R.id.view_header_back_Img);
        titleView=(TextView)findViewById(R.id.view_header_title_Tx);
        titleView.setText("生成合同");
        backIcon.setOnClickListener(this);
        remarkInput=(EditText)findViewById(R.id.create_order_step3_shuoming);
        remarkInput.setHint("请输入备注(100字以内)");
        remarkLayout=(LinearLayout)findViewById(R.id.create_order_step3_layout);
        remarkLayout.setVisibility(View.VISIBLE);
        signDateView=(TextView)findViewById(R.id.activity_shengcheng_hetong_qianshushijian);
        signDateLayout=(LinearLayout)findViewById(R.id.activity_shengcheng_hetong_qianshushijianlayout);
        validDateView=(TextView)findViewById(R.id.activity_shengcheng_hetong_youxiaoshijian);
        signDateLayout.setOnClickListener(this);
        validDateView.setOnClickListener(this);
        signButton.setVisibility(View.VISIBLE);
        // View mode removes the way to sign and to change either date.
        if (pageMode.equals("chakan")){
            signButton.setVisibility(View.GONE);
            signDateLayout.setEnabled(false);
            validDateView.setEnabled(false);
        }
        generateButton=(TextView)findViewById(R.id.activity_shengcheng_hetong_shengcheng);
        generateButton.setOnClickListener(this);
        webProgress=(ProgressBar)findViewById(R.id.activity_shengcheng_hetong_pr);
        contractWebView=(CustomWebView)findViewById(R.id.activity_shengcheng_hetong_webview);
        loadContractDetail();
        // A "contract_sn" extra marks an existing contract: the party-info and sign-time sections
        // get their icons and toggle clicks, and the number is kept for updateContract. Without it
        // those toggles stay inactive, today's date becomes the sign date and the page at
        // AppConstants.loadUrl is loaded.
        if (getIntent().getExtras().getString("contract_sn")!=null){
            parentPlanLayout.setVisibility(View.VISIBLE);
            partyInfoIcon.setVisibility(View.VISIBLE);
            contractSn=getIntent().getExtras().getString("contract_sn");
            partyInfoSelect.setOnClickListener(this);
            signTimeIcon.setVisibility(View.VISIBLE);
            signTimeSelect.setOnClickListener(this);
        }else{
            parentPlanLayout.setVisibility(View.VISIBLE);
            partyInfoIcon.setVisibility(View.GONE);
            signTimeIcon.setVisibility(View.GONE);
            Date date = new Date();
            // contractTime is written here in day format; onCreate replaces it with the minute
            // format after this method returns.
            contractTime = dayFormat.format(date);
            signDateView.setText(contractTime);
            loadWebPage(AppConstants.loadUrl);
        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //产品类型选择
            case R.id.activity_add_scheme_leixing:
                menuAction = "leixing";
                // Product types are fetched on the first tap; the "data" reply in onResult opens
                // the menu once the list has a sub list, so the menu is shown only after a
                // successful fetch.
                if (productTypes == null || productTypes.get(0).getSub() == null) {
                    requestOrderTypes();
                } else {
                    productTypeView.showContextMenu();
                }

                break;
//            期限类型
            case R.id.activity_add_scheme_qixian2:

                // The term units depend on the chosen product type, so the menu is refused until
                // one is set.
                if (!TextUtils.isEmpty(productTypeView.getText().toString())) {
                    menuAction = "qixianshijian";
                    termView.showContextMenu();
                } else {
                    ToastUtil.toastLongMessage("请先选择产品类型");
                }
                break;
            case R.id.activity_add_scheme_lilvTime:

                // Same rule for the interest unit menu, whose items also depend on the product
                // type.
                if (!TextUtils.isEmpty(productTypeView.getText().toString())) {
                    menuAction = "lilvshijian";
                    interestTimeView.showContextMenu();
                } else {
                    ToastUtil.toastLongMessage("请先选择产品类型");
                }

                break;
            case R.id.activity_add_scheme_huankuan:
                menuAction = "huankuan";
                reimburseView.showContextMenu();
                break;
            case R.id.fuwufei_wufufeifangshi:
                menuAction = "fuwufei";
                serviceFeeModeView.showContextMenu();
                break;
//            服务费费率文本框点击
            case R.id.fuwufeifeilv2:
                // Swaps the read-only derived rate back to its input, prefilled with the shown
                // value so the user edits rather than retypes it.
                serviceFeeRateInput.setText(serviceFeeRateText.getText().toString());
                serviceFeeRateText.setVisibility(View.GONE);
                serviceFeeRateInput.requestFocus();
                serviceFeeRateInput.setVisibility(View.VISIBLE);
                break;
//            服务费金额点击
            case R.id.fuwufeifeilvjine2:
                // Disarms the amount watcher so the prefill on the next line is absorbed and does
                // not recompute the rate.
                serviceFeeEditReady="no";
                serviceFeeAmountInput.setText(serviceFeeAmountText.getText().toString());
                serviceFeeAmountText.setVisibility(View.GONE);
                serviceFeeAmountInput.requestFocus();
                serviceFeeAmountInput.setVisibility(View.VISIBLE);
                break;
//            收取服务费节点
            case R.id.fufeijiedian:
                menuAction = "fufeijiedian";
                rateNodeView.showContextMenu();
                break;
//            合同时间
            case R.id.activity_shengcheng_hetong_qianshushijianlayout:
                dateMode="qianshu";
                // Opens the picker at contractTime; the callback writes the day part into the sign
                // date view.
                datePicker.show(contractTime);
                break;
//            合同有效期
            case R.id.activity_shengcheng_hetong_youxiaoshijian:
                // A valid date needs a sign date first, because the picker is rebuilt to start
                // from that date.
                if (TextUtils.isEmpty(signDateView.getText().toString().trim())){
                    ToastUtil.toastLongMessage("请先选择合同签署时间");
                }else{
                    dateMode="youxiao";
                    String signDate=signDateView.getText().toString().trim();
                    long signTime=0;
                    try {
                        // The day text is parsed and reformatted in minute format, then the picker
                        // is rebuilt with it, so the picker opens at the sign date; a parse
                        // failure leaves the picker untouched and shows nothing.
                        signTime=dayFormat.parse(signDate).getTime();
                        Date signDateObj=new Date(signTime);
                        contractTime=minuteFormat.format(signDateObj);
                        initDatePicker();
                        datePicker.show(contractTime);
                    } catch (ParseException e) {

                    }
                }

                break;
//            乙方信息点击
            case R.id.activity_hetong_yifangxinxi_select:
                // The three section toggles below work the same way, flipping the section between
                // VISIBLE and GONE.
                if (partyInfoLayout.getVisibility()==View.VISIBLE){
                    partyInfoLayout.setVisibility(View.GONE);
                }else{
                    partyInfoLayout.setVisibility(View.VISIBLE);
                }
                break;
//            合同方案
            case R.id.activity_hetong_fangan_select:
                if (planDetailLayout.getVisibility()==View.VISIBLE){
                    planDetailLayout.setVisibility(View.GONE);
                }else{
                    planDetailLayout.setVisibility(View.VISIBLE);
                }
                break;
//            签署时间
            case R.id.activity_hetongshijian_select:
                if (signTimeLayout.getVisibility()==View.VISIBLE){
                    signTimeLayout.setVisibility(View.GONE);
                }else{
                    signTimeLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.view_header_back_Img:
                finish();
                break;
//            签字
            case R.id.qianzi_textview:
                // Request code 376 is the value onActivityResult checks before reading the
                // returned signature path.
                Intent intent1=new Intent(this,QianMingActivity.class);
                startActivityForResult(intent1,376);
                break;
            default:
                break;
        }
    }

    @Override  //弹出列表

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        if (menuAction.equals("leixing")) {
            // Items come from the sub list of the first product type entry, numbered i + 1.
            for (int i = 0; i < productTypes.get(0).getSub().size(); i++) {
                menu.add(0, i + 1, 0, productTypes.get(0).getSub().get(i).getName());
            }
        } else if (menuAction.equals("qixianshijian")) {
            // The two listed product types use year and month terms; every other type uses month
            // and day.
            if (productTypeView.getText().toString().equals("银行抵押")||productTypeView.getText().toString().equals("民间质押")){
                menu.add(1, 1, 0, "年");
                menu.add(1, 2, 0, "月");
            }else{
                menu.add(1, 1, 0, "月");
                menu.add(1, 2, 0, "日");
            }

        } else if (menuAction.equals("huankuan")) {
            menu.add(2, 1, 0, "先息后本");
            menu.add(2, 2, 0, "等额本息");
            menu.add(2, 3, 0, "等额本金");
            menu.add(2, 4, 0, "其他");
        } else if (menuAction.equals("lilvshijian")) {
            if (productTypeView.getText().toString().equals("银行抵押")||productTypeView.getText().toString().equals("民间质押")){
                menu.add(3, 1, 0, "年");
                menu.add(3, 2, 0, "月");
            }else{
                menu.add(3, 1, 0, "月");
                menu.add(3, 2, 0, "日");
            }

        } else if (menuAction.equals("fuwufei")) {
            // Both product-type branches offer the same two fee modes.
            if (productTypeView.getText().toString().equals("银行抵押")||productTypeView.getText().toString().equals("民间质押")){
                menu.add(4, 1, 0, "月付");
                menu.add(4, 2, 0, "一次性付");
            }else{
                menu.add(4, 1, 0, "月付");
                menu.add(4, 2, 0, "一次性付");
            }

        } else if (menuAction.equals("fufeijiedian")){
            menu.add(5, 1, 0, "放款前");
            menu.add(5, 2, 0, "放款后");
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        int groupId = item.getGroupId();
        switch (groupId) {
            case 0:  //产品类型
                productTypeView.setText(item.getTitle().toString());
                break;
            case 1:  //期限
                // The unit is stored first because the period dialog's confirm callback reads it
                // to format the term text.
                timeLimitUnit = item.getTitle().toString();
                showPeriodDialog();
                break;
            case 2:  //还款方式
                // Every repayment choice clears the extra description; only "其他" (item 4) shows
                // the layout for typing it.
                switch (item.getItemId()) {
                    case 1:
                        reimburseView.setText("先息后本");
                        reimburseOtherLayout.setVisibility(View.GONE);
                        reimburseOtherInput.setText("");
                        break;
                    case 2:
                        reimburseView.setText("等额本息");
                        reimburseOtherLayout.setVisibility(View.GONE);
                        reimburseOtherInput.setText("");
                        break;
                    case 3:
                        reimburseView.setText("等额本金");
                        reimburseOtherInput.setText("");
                        reimburseOtherLayout.setVisibility(View.GONE);
                        break;
                    case 4:
                        reimburseView.setText("其他");
                        reimburseOtherInput.setText("");
                        reimburseOtherLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                break;
//            利率计算时间
            case 3:
                // Picking a unit clears the rate so a value entered for the old unit is not kept.
                interestUnit = item.getTitle().toString();
                interestTimeView.setText("% " + interestUnit);
                interestTimeView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                interestRateInput.setText("");
                if (item.getTitle().toString().equals("月")) {
                    // The monthly rate list is fetched only while it is still empty, so repeated
                    // picks do not resend the request.
                    if (rateItems == null || rateItems.isEmpty()) {
                        requestRateYue();
                    }
                }
                interestRateInput.setVisibility(View.VISIBLE);
                break;
            case 4:   //费用模式
                serviceFeeModeView.setText(item.getTitle().toString());
                // The fee mode text is reused as the unit suffix shown next to the fee rate.
                serviceFeeUnitView.setText("%   " + item.getTitle().toString());
                break;
            case 5:
                rateNodeView.setText(item.getTitle().toString());
                break;
        }
        return super.onContextItemSelected(item);
    }

    //获取月利率
    public void requestRateYue() {
        // Created once; its "lilvYue" tag routes the reply to the branch that stores rateItems,
        // with type "11" as the config key.
        if (rateRequest == null) {
            rateRequest = new SystemConfigRequest(this, "lilvYue");
        }
        rateRequest.setType("11");
        rateRequest.execute();
    }

    //  填写期限弹出框
    private void showPeriodDialog() {
        // The dialog is built once and reused, but its confirm listener is set again on every
        // call.
        if (periodDialog == null) {
            periodDialog = new FeidanInputDialog(this, false);
        }
        periodDialog.setCancelable(true);//设置点击返回键时Dialog消失
        periodDialog.setCanceledOnTouchOutside(true);//设置点击外部时Dialog消失
        periodDialog.setTitleText("请输入期限");
        periodDialog.setHintText("请输入期限");
        periodDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                // Reads the typed term and clears the field for next time; a month unit gets the
                // measure word, so "12" with "月" shows "12个月", while "3" with "年" shows "3年".
                timeLimit = periodDialog.dialog_feidan_edt2.getText().toString();
                periodDialog.dialog_feidan_edt2.setText("");
                if (timeLimitUnit.equals("月")) {
                    termView.setText(timeLimit + "个" + timeLimitUnit);
                } else {
                    termView.setText(timeLimit + timeLimitUnit);
                }
            }
        });
        periodDialog.showFixedSize(Gravity.CENTER);
        periodDialog.show();
    }

    //   首次保存
    public void saveNewContract(String signImg) {
        // Sends the order id, sign date, valid date, remark and signature reference; the
        // "createContract" tag sends the reply to the branch that finishes the screen.
        if (saveRequest == null) {
            saveRequest = new OrderContractRequest(this, "createContract");
        }
        saveRequest.setId(orderId);
        saveRequest.setExtraOne(signDateView.getText().toString());
        saveRequest.setExtraTwo(validDateView.getText().toString());
        saveRequest.setExtraThree(remarkInput.getText().toString());
        saveRequest.setSign(signImg);
        saveRequest.execute();
    }

    /**
     * Same fields as saveNewContract but keyed by contractSn; it shares the "createContract" tag
     * so one reply branch serves both paths.
     */
    public void updateContract(String signImg) {
        if (updateRequest == null) {
            updateRequest = new EditContractRequest(this, "createContract");
        }
        updateRequest.setContractSn(contractSn);
        updateRequest.setExtraOne(signDateView.getText().toString());
        updateRequest.setExtraTwo(validDateView.getText().toString());
        updateRequest.setExtraThree(remarkInput.getText().toString());
        updateRequest.setSign(signImg);
        updateRequest.execute();
    }



    @Override
    public void onResult(String result, String method) {
        if (method.equals("updload")) {   //上传图片
            UpLoadBean updLoadBean = JsonUtils.fromJson(result, UpLoadBean.class);
            // An uploaded image URL is passed as the signature; without a network a toast is shown
            // and nothing is sent.
            if (updLoadBean!=null&&updLoadBean.getCode().equals("1")){
                String url=updLoadBean.getData().getImg_url();
                if (NetUtils.hasNetwork(ContractFormationActivity.this)){
                    if(pageMode.equals("update")){
                        updateContract(url);
                    }else{
                        saveNewContract(url);
                    }
                }else{
                    ToastUtil.toastShortMessage("网络异常请稍后重试");
                }
            }
        } else if (method.equals("createContract")) {    //生成合同
            ShengChengHeTongBean newBean = JsonUtils.fromJson(result, ShengChengHeTongBean.class);
            // On success the returned "sms" value goes back to the caller with result code
            // MyApplication.designWidth, the same code this screen expects from the signature
            // screen, and the screen closes.
            if (newBean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("已通知对方，您已签字！");
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putString("sms",newBean.getSms());
                intent.putExtras(bundle);
                setResult(MyApplication.designWidth,intent);
                finish();
            }
        } else if (method.equals("chakanhetong")) {   //合同查看返回
            ChaKanHeTongBean bean = JsonUtils.fromJson(result, ChaKanHeTongBean.class);
            if (bean!=null&&bean.getCode().equals("1")){
                if (bean.getData()!=null){
                    // Loads the contract page from the reply and fills the remark and both date
                    // texts from it.
                    loadWebPage(bean.getData().getContract_url());
                    remarkInput.setText(bean.getData().getNote());
                    signDateView.setText(bean.getData().getContract_time());
                    validDateView.setText(bean.getData().getContract_starttime());
                }

            }
        } else if (method.equals("heTongDetailHttp")) {   //合同详情返回
            detailBean = JsonUtils.fromJson(result, HeTongDetailBean.class);
            if (detailBean.getCode().equals("1")) {
                // Fills the whole plan form from the plan object; nothing is changed when the
                // reply has no plan.
                if (detailBean.getData().getPlan() != null) {
                    HeTongDetailBean.DataBean.PlanBean planBean=detailBean.getData().getPlan();
                    planType=String.valueOf(planBean.getType());
                    planSubType=String.valueOf(planBean.getType2());
                    amountInput.setText(planBean.getMoney()+"");
                    productTypeView.setText(planBean.getType_name()+"");
                    timeLimit=planBean.getTime_limit();
                    timeLimitUnit=planBean.getTime_limit_ymd();
                    // The term is shown as number plus unit with no measure word, unlike the text
                    // the period dialog writes.
                    termView.setText(timeLimit+timeLimitUnit);
                    reimburseView.setText(planBean.getReimbursement_means());
                    // Only the "其他" repayment mode shows and fills the extra description.
                    if (planBean.getReimbursement_means().equals("其他")){
                        reimburseOtherLayout.setVisibility(View.VISIBLE);
                        reimburseOtherInput.setText(planBean.getReimbursement_means_other()+"");
                    }else{
                        reimburseOtherLayout.setVisibility(View.GONE);
                    }
                    interestUnit=planBean.getInterest_rate_ym();
                    interestTimeView.setText("% "+interestUnit);
                    interestRateInput.setText(planBean.getInterest_rate());
                    interestRateInput.setVisibility(View.VISIBLE);
                    serverPayYm=planBean.getServer_pay_ym();
                    serviceFeeModeView.setText(serverPayYm);
                    serviceFeeUnitView.setText("%   "+serverPayYm);
                    rate=planBean.getRate();
                    // Both the editable and read-only forms of rate and amount are filled; when
                    // these are the first changes since binding, the "no" flags absorb them so the
                    // loaded values are not recomputed.
                    serviceFeeRateInput.setText(rate);
                    serviceFeeRateText.setText(rate);
                    serverMoney=planBean.getServer_money();
                    serviceFeeAmountInput.setText(serverMoney);
                    serviceFeeAmountText.setText(serverMoney);

                    rateNodeView.setText(planBean.getRate_node());
                    profitInput.setText(planBean.getProfits());
                }


            }
        } else if (method.equals("data")) {   //产品类型请求
            orderTypeBean = JsonUtils.fromJson(result, OrderTypeBean.class);
            productTypes = orderTypeBean.getData();
            // The menu opens only when the first type entry has a sub list, because
            // onCreateContextMenu reads productTypes.get(0).getSub().
            if (productTypes != null && !productTypes.isEmpty() && productTypes.get(0).getSub() != null) {
                productTypeView.showContextMenu();
            }
        } else if (method.equals("lilvYue")) {   //月利率请求
            rateBean = JsonUtils.fromJson(result, DataBean.class);
            if (rateBean!=null&&rateBean.getCode().equals("1")) {
                // rateItems is replaced only on a successful reply, so a failed fetch leaves it
                // empty and the next monthly pick tries again.
                rateItems = rateBean.getData();
            }
        }
    }


    //获取产品类型
    public void requestOrderTypes() {
        // Created once; type "5" requests the product types and the "data" tag routes the reply to
        // the branch that opens the type menu.
        if (typeRequest == null) {
            typeRequest = new SystemConfigRequest(this, "data");
        }
        typeRequest.setType("5");
        typeRequest.execute();
    }

    public void initDatePicker(){
        // Each call drops the old picker and builds a new one so it starts from the current
        // contractTime.
        if (datePicker != null) {
            datePicker = null;
        }
        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener(){
            @Override
            public void onDateSelected(String dateString) {
                // dateMode is set by the last date click; any other value leaves both date views
                // unchanged.
                if (dateMode.equals("qianshu")){
                    // The "qianshu" mode writes the sign date. The text before the first space is
                    // kept, matching dayFormat.
                    signDateView.setText(dateString.split(" ")[0]);
                } else if (dateMode.equals("youxiao")){
                    // Like the sign date, only the text before the first space is kept, so the
                    // valid date is also in dayFormat's form.
                    validDateView.setText(dateString.split(" ")[0]);
                }

            }
        }, contractTime, "2039-12-31 00:00");
        // Only the day is picked; the callback would drop the time part anyway.
        datePicker.setShowTime(false); // 不显示小时和分钟
        datePicker.setLoop(false); // 不允许循环滚动

    }

    @Override
    protected void onDestroy() {
        // Cancels every request this screen holds, clears the WebView cache, drops the picker and
        // the lists, and dismisses and releases the period dialog.
        super.onDestroy();
        if (saveRequest != null) {
            saveRequest.cancel();
            saveRequest = null;
        }
        if (contractWebView!=null){
            contractWebView.clearCache(true);
            contractWebView.clearView();
        }

        if (saveRequest != null) {
            saveRequest.cancel();
            saveRequest = null;
        }
        if (detailRequest != null) {
            detailRequest.cancel();
            detailRequest = null;
        }
        if (baseRequest != null) {
            baseRequest.cancel();
            baseRequest = null;
        }
        if (typeRequest != null) {
            typeRequest.cancel();
            typeRequest = null;
        }
        if (rateRequest != null) {
            rateRequest.cancel();
            rateRequest = null;
        }
        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }
        if (updateRequest != null) {
            updateRequest.cancel();
            updateRequest = null;
        }
        if (datePicker != null){
            datePicker=null;
        }
        // Lists are cleared and dropped only when they hold items; an empty list is left as it is.
        if (productTypes != null && !productTypes.isEmpty()) {
            productTypes.clear();
            productTypes = null;
        }
        if (rateItems != null && !rateItems.isEmpty()) {
            rateItems.clear();
            rateItems = null;
        }

        // dismiss runs before release so a dialog still on screen is closed first.
        if (periodDialog != null) {
            periodDialog.dismiss();
            periodDialog.release();
            periodDialog = null;
        }
    }

    /**
     * Attaches a progress handler and a navigation client to the WebView, then loads the given
     * URL.
     */
    public void loadWebPage(String url) {
        contractWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once loading reaches 100 and shown again, with the current
                // value, whenever a later load reports progress below 100.
                if (newProgress==100){
                    webProgress.setVisibility(View.INVISIBLE);
                    super.onProgressChanged(view, newProgress);
                }else {
                    if( View.INVISIBLE ==webProgress.getVisibility()){
                        webProgress.setVisibility(View.VISIBLE);
                    }
                    webProgress.setProgress(newProgress);
                }

            }
        });
        contractWebView.setWebViewClient(new WebViewClient() {

        });
        contractWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of continuing.
                handler.cancel();
            }

            /**
             * 拦截跳转
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.contains("#sign")){

                }
                // Returning true for every URL keeps the WebView on the loaded contract page when
                // a link inside it is followed.
                return true;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }
        });
        contractWebView.loadUrl(url);
    }

    //获取写入sd卡权限
    public void requestStoragePermission(){
        // The request is made only when the permission is missing, with request code 1; onCreate
        // does not wait for the answer.
        if(ActivityCompat.checkSelfPermission(ContractFormationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ContractFormationActivity.this, storagePermissions, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only a result from the signature screen (code 376) returning MyApplication.designWidth
        // is handled.
        if (requestCode==376&&resultCode==MyApplication.designWidth){
            // The returned "path" is passed straight to the save or update call as the signature
            // value, chosen by pageMode as in the upload branch.
            if (data.getExtras()!=null&&data.getExtras().getString("path")!=null){
                String signImagePath=data.getExtras().getString("path");
                if(pageMode.equals("update")){
                    updateContract(signImagePath);
                }else{
                    saveNewContract(signImagePath);
                }
            }
        }

    }
}
