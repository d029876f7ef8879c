/*
 * Shows a form for a rental plan tied to an order, and either creates the plan or, when the
 * launching intent carries a type, loads an existing plan by id and submits changes to it.
 * onCreate registers for EventBus events, reads the extras, binds the views, may request the plan
 * detail, and attaches text watchers. The detail response and events carrying a house list item
 * both fill the same house card. The commission is held in two linked fields, a month count and an
 * amount; the two input dialogs and the price and area watchers recompute one from the other using
 * the quoted price, its unit and the area. Saving checks every field in order, sends one of two
 * requests under the shared tag "CreateZuLinFangAnHttp", and on a code of "1" posts a
 * HouseEventBean and closes the screen.
 */
package com.ralveza.caiwoapp.housezulin.order.activity;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.app.bean.HouseEventBean;
import com.ralveza.caiwoapp.app.bean.HouseFangAnDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;
import com.ralveza.caiwoapp.housezulin.adapter.ZuLinTagAdapter;
import com.ralveza.caiwoapp.housezulin.popup.LeaseTermPopup;
import com.ralveza.caiwoapp.housezulin.popup.PaymentSelectPopup;
import com.ralveza.caiwoapp.housezulin.popup.PlanPriceUnitPopup;
import com.ralveza.caiwoapp.housezulin.request.RentAddPlanRequest;
import com.ralveza.caiwoapp.housezulin.request.UpPlanRequest;
import com.ralveza.caiwoapp.order.request.PlanDetailRequest;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormat;

/**
 * Acts as its own click listener and as the ResponseListener for every request it creates, so
 * onClick dispatches on view id and onResult dispatches on request tag.
 */
public class CreateZuLinFangAnActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Order the plan belongs to, taken from the "orderId" extra. It stays empty when the extra is
     * absent and is sent as-is by both create and update.
     */
    public String orderId = "";
    /**
     * Id of the chosen house, set by onEventMainThread or fillHouseDetail. It is sent as the fy id
     * and passed to the detail screen, and stays empty until one of those runs.
     */
    public String houseId = "";

    /**
     * Empty means create mode. Any non-null "type" extra switches the title to edit and makes
     * saving call submitUpdate instead of submitCreate.
     */
    private String planType="";
    /**
     * Plan being edited; set only when both the "type" and "planId" extras are present.
     */
    private String planId="";

    private ImageView backImage;
    private TextView titleText,saveButton;
    private EditText planNameEdit;
    private TextView houseSelectText;
    private TextView changeHouseText;
    private LinearLayout houseLayout;
    private ImageView checkImage;
    private TextView houseNameText;
    private ImageView houseImage;
    private TextView districtText;
    private TextView areaText;
    private TextView priceText;
    private TextView priceUnitText;
    private MultiGridView tagGrid;

    private EditText areaEdit;
    private EditText priceEdit;
    /**
     * Public, unlike most views here, so code holding the activity can set the chosen unit. Every
     * commission conversion compares this text with fixed unit strings.
     */
    public TextView unitText;
    private TextView paymentText;
    /**
     * Public as well; validateAndSave refuses to save while it is empty.
     */
    public TextView leaseTermText;

    /**
     * Built once in initData and shared by both house-image loads.
     */
    private RequestOptions requestOptions;

    private TextView commissionAmountText;
    private TextView commissionRatioText;
    private EditText noteEdit;

    /**
     * Set only through setDepositText. submitCreate rebuilds the payment text from these two
     * values, while submitUpdate sends whatever paymentText shows.
     */
    private String deposit="",prepay="";

    /**
     * Popups and input dialogs are created on first use and then kept for reuse.
     */
    private PaymentSelectPopup paymentPicker;
    private PlanPriceUnitPopup unitPicker;
    private LeaseTermPopup leaseTermPicker;
    private FeidanInputDialog commissionMonthsDialog;
    private FeidanInputDialog commissionAmountDialog;

    /**
     * Requests are created lazily on first use and then reused, with fresh field values set before
     * every execute.
     */
    private RentAddPlanRequest createRequest;
    private UpPlanRequest editRequest;
    private PlanDetailRequest detailPresenter;

    /**
     * Coordinates of the chosen house, forwarded as the "lat" and "lot" extras when the house card
     * is tapped.
     */
    private String latitude="",longitude="";

    /**
     * Anchor view handed to each popup.
     */
    private RelativeLayout parentLayout;

    /**
     * The call order matters: initData must set planType before initViews picks the title, and the
     * views must be bound before the detail request or the watchers can touch them. The
     * registration here is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_zulinfangan);

        EventBus.getDefault().register(this);

        initData();
        initViews();
        initIntentExtras();
        addTextWatchers();
    }

    /**
     * Reads only the "type" extra and prepares the Glide options. orderId and planId are read
     * later in initIntentExtras, after the views exist.
     */
    public void initData(){
        if (getIntent()!=null&&getIntent().getExtras()!=null){
            if (getIntent().getExtras().getString("type")!=null){
                planType=getIntent().getExtras().getString("type");
            }
        }

        // Placeholder and error both show the c4 colour, animation is off, and all corners are
        // rounded by 10dp converted to pixels for the screen density.
        requestOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(this, 10.0F), GlideRoundedCornersTransform.CornerType.ALL));

    }

    /**
     * Loads the plan only when both "type" and "planId" are present, so a type without a plan id
     * gives the edit title but an empty form.
     */
    public void initIntentExtras(){
        if (getIntent()!=null&&getIntent().getExtras()!=null){
            if (getIntent().getExtras().getString("orderId")!=null){
                orderId=getIntent().getExtras().getString("orderId");
            }
            if (getIntent().getExtras().getString("type")!=null&&getIntent().getExtras().getString("planId")!=null){
                planId=getIntent().getExtras().getString("planId");
                requestPlanDetail();
            }
        }
    }

    /**
     * The presenter is reused. The "fanganDetail" tag routes its result to the matching branch in
     * onResult.
     */
    public void requestPlanDetail(){
        // Created once; later calls only update the id and execute again.
        if(detailPresenter==null){
            detailPresenter=new PlanDetailRequest(this,"fanganDetail");
        }
        detailPresenter.setId(planId);
        detailPresenter.execute();
    }

    /**
     * Binds every view and registers this activity as the click listener. It must run after
     * initData because the title depends on planType. checkImage is always hidden on this screen.
     */
    public void initViews(){
        parentLayout=findViewById(R.id.chuangjianzulin_parent_layout);

        backImage =findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleText=findViewById(R.id.view_header_title_Tx);
        if (planType.equals("")){
            titleText.setText("添加方案");
        }else {
            titleText.setText("修改方案");
        }
        planNameEdit=findViewById(R.id.maimai_tianjiafangan_mingcheng);
        houseSelectText=findViewById(R.id.maimai_tianjiafangan_fangyuan);
        houseSelectText.setOnClickListener(this);
        changeHouseText=findViewById(R.id.maimai_tianjiafangan_fangyuangenghuan);
        changeHouseText.setOnClickListener(this);
        houseLayout=findViewById(R.id.maimai_tianjiafangan_fangyuanbuju);
        houseLayout.setOnClickListener(this);
        checkImage= findViewById(R.id.bianji_xuanze1);
        checkImage.setVisibility(View.GONE);
        houseNameText= findViewById(R.id.fapaifang_mingcheng);
        houseImage= findViewById(R.id.fapaifang_img);
        districtText=findViewById(R.id.house_qiyu);
        areaText= findViewById(R.id.fapaifang_daxiao);
        priceText= findViewById(R.id.fapaifang_qipaijia);
        tagGrid= findViewById(R.id.biaoqian_grideview_item);

        areaEdit=findViewById(R.id.chuangjian_zulin_mianji);
        priceEdit=findViewById(R.id.chuangjian_zulinbaojia);
        unitText=findViewById(R.id.chuangjian_zulinbaojia_danwei);
        unitText.setOnClickListener(this);
        commissionRatioText=findViewById(R.id.chuangjian_zulin_fanyongbili);
        // Holds a month count, as its hint says; showCommissionMonthsDialog writes into it and
        // showCommissionAmountDialog derives it.
        commissionRatioText.setHint("请输入返佣月数");
        commissionRatioText.setOnClickListener(this);
        paymentText=findViewById(R.id.chuangjian_zulin_fufeifangshi);
        paymentText.setOnClickListener(this);
        commissionAmountText=findViewById(R.id.chuangjian_zulin_fanyongjine);
        commissionAmountText.setOnClickListener(this);
        leaseTermText=findViewById(R.id.chuangjian_zulin_qixian);
        leaseTermText.setOnClickListener(this);
        noteEdit=findViewById(R.id.zulin_tianjiafangan_beizhu);
        priceUnitText=findViewById(R.id.fapaifang_shichangjia);

        saveButton=findViewById(R.id.zulinfanganbaocun);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            // No result is requested from the list screen. The house card is filled only by
            // onEventMainThread or by the loaded plan detail.
            case R.id.maimai_tianjiafangan_fangyuan:
            case R.id.maimai_tianjiafangan_fangyuangenghuan:
                Intent intent = new Intent(this, SelectZuLinFangYuanActivity.class);
                startActivity(intent);
                break;
            case R.id.maimai_tianjiafangan_fangyuanbuju:
                // If NetUtils.hasNetwork(this) returns false, a toast is shown and the detail screen is not
                // opened.
                if (!NetUtils.hasNetwork(this)) {
                    ToastUtil.toastShortMessage("网络连接异常");
                    return;
                }
                // Longitude goes under the key "lot", not "lng".
                Intent intent1 = new Intent(this, ZuLinDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("houseId", houseId);
                bundle.putString("lat", latitude);
                bundle.putString("lot", longitude);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case R.id.chuangjian_zulinbaojia_danwei:
                // Each picker is built and initialised on the first tap, and togglePopup is called
                // on every tap.
                if (unitPicker==null){
                    unitPicker=new PlanPriceUnitPopup(this,parentLayout);
                    unitPicker.initPopup();
                }
                unitPicker.togglePopup();
                break;
            case R.id.chuangjian_zulin_qixian:
                if (leaseTermPicker==null){
                    leaseTermPicker=new LeaseTermPopup(this,parentLayout);
                    leaseTermPicker.initPopup();
                }
                leaseTermPicker.togglePopup();
                break;
            case R.id.chuangjian_zulin_fufeifangshi:
                // Unlike the other two pickers, this one calls showPopup on creation before the
                // toggle.
                if (paymentPicker==null){
                    paymentPicker=new PaymentSelectPopup(this,parentLayout);
                    paymentPicker.showPopup();
                }
                paymentPicker.togglePopup();
                break;
            case R.id.chuangjian_zulin_fanyongbili:
                // Both commission dialogs need area and price first, because their conversions
                // multiply or divide by these values. Area is checked first, so its toast wins
                // when both fields are empty.
                if (!TextUtils.isEmpty(areaEdit.getText().toString())){
                    if (!TextUtils.isEmpty(priceEdit.getText().toString())){
                        showCommissionMonthsDialog();
                    }else {
                        ToastUtil.toastLongMessage("请输入报价");
                    }
                }else {
                    ToastUtil.toastLongMessage("请输入面积");
                }
                break;
            case R.id.chuangjian_zulin_fanyongjine:
                if (!TextUtils.isEmpty(areaEdit.getText().toString())){
                    if (!TextUtils.isEmpty(priceEdit.getText().toString())){
                        showCommissionAmountDialog();
                    }else {
                        ToastUtil.toastLongMessage("请输入报价");
                    }
                }else {
                    ToastUtil.toastLongMessage("请输入面积");
                }
                break;
            case R.id.zulinfanganbaocun:
                //防止连续点击
                saveButton.setEnabled(false);
                // validateAndSave re-enables the button on each validation failure. Once a request
                // is sent, the button stays disabled until onResult sees a failure or closes the
                // screen.
                validateAndSave();
                break;
        }
    }

    /**
     * Stores deposit and prepay for submitCreate and shows them as "押X付Y"; for example, 1 and 3
     * give "押1付3".
     */
    public void setDepositText(String deposit,String prepay){
        this.deposit=deposit;this.prepay=prepay;
        paymentText.setText("押"+this.deposit+"付"+this.prepay);
    }

    /**
     * Reuses one dialog, but the confirm listener is replaced on every call, so only the latest
     * one runs. An accepted month count of at most 12 sets both the month field and a recomputed
     * amount.
     */
    public void showCommissionMonthsDialog(){
        if (commissionMonthsDialog==null){
            commissionMonthsDialog=new FeidanInputDialog(this,false);
        }
        commissionMonthsDialog.setCancelable(true);
        commissionMonthsDialog.setCanceledOnTouchOutside(true);
        commissionMonthsDialog.setTitleText("返佣");
        commissionMonthsDialog.setHintText("请输入返佣月数");
        commissionMonthsDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String content=commissionMonthsDialog.dialog_feidan_edt2.getText().toString();
                // Empty input and "0." are rejected with the same over-12 toast as a value above
                // 12.
                if (!TextUtils.isEmpty(content)&&!content.equals("0.")){
                    if (Double.valueOf(content.toString().trim())<=12){
                        commissionRatioText.setText(content);
                        // The input box is cleared only after an accepted value, so a rejected
                        // entry stays for correction.
                        commissionMonthsDialog.dialog_feidan_edt2.setText("");
                        if (!TextUtils.isEmpty(priceEdit.getText().toString().trim())&&!TextUtils.isEmpty(content.toString().trim())){
                            Double planPrice=Double.valueOf(priceEdit.getText().toString().trim());
                            // The price is normalised to a monthly figure: the
                            // per-square-metre-per-day price is multiplied by 30 days and by the
                            // area, a monthly price is unchanged, and any other unit is divided by
                            // 12.
                            if (unitText.getText().toString().equals("元/平米·天")){//需要在计算前将单价统一转换为元/月
                                Double area=Double.parseDouble(areaEdit.getText().toString());
                                planPrice=planPrice*30*area;
                            }else if (unitText.getText().toString().equals("元/月")){

                            }else {//转换为月单价
                                planPrice=planPrice/12;
                            }
                            Double ratio=Double.valueOf(content.toString().trim());
                            // Example: 50 per square metre per day on 100 square metres gives
                            // 150000 a month; with 2 months the amount is 150000*2/10000 = 30.00.
                            Double amount=(planPrice*ratio/10000);
                            commissionAmountText.setText(FileUtils.formatDecimal(amount,2));
                        }
                    }else {
                        ToastUtil.toastLongMessage("返佣月数不得超过12个月");
                    }
                }else {
                    ToastUtil.toastLongMessage("返佣月数不得超过12个月");
                }
            }
        });
        commissionMonthsDialog.showFixedSize(Gravity.CENTER);
        commissionMonthsDialog.show();
    }

    /**
     * Inverse of the months dialog. From an entered amount it derives the month count with the
     * same unit rules, and accepts the amount only when that count is at most 12.
     */
    public void showCommissionAmountDialog(){
        if (commissionAmountDialog==null){
            commissionAmountDialog=new FeidanInputDialog(this,false);
        }
        commissionAmountDialog.setCancelable(true);
        commissionAmountDialog.setCanceledOnTouchOutside(true);
        commissionAmountDialog.setTitleText("返佣金额");
        commissionAmountDialog.setHintText("请输入返佣金额");
        commissionAmountDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String content=commissionAmountDialog.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(content)&&!content.equals("0.")){
                    commissionAmountDialog.dialog_feidan_edt2.setText("");
                    if (!TextUtils.isEmpty(priceEdit.getText().toString().trim())&&!TextUtils.isEmpty(content.toString().trim())){
                        Double planPrice=Double.valueOf(priceEdit.getText().toString().trim());
                        // Area is parsed for every unit, relying on the onClick check that the
                        // area field is not empty.
                        Double area=Double.parseDouble(areaEdit.getText().toString());
                        Double amount=Double.valueOf(content);
                        if (unitText.getText().toString().equals("元/平米·天")){//需要在计算前将单价统一转换为元/月
                            // Example: amount 30, area 100 and price 50 give 30*10000/100/50/30 =
                            // 2.00 months, matching the forward example in the months dialog.
                            Double ratio=(amount*10000/area/planPrice/30);
                            if (ratio<=12){
                                commissionAmountText.setText(content);
                                // The pattern always prints two decimals, so 2 becomes "2.00".
                                DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                                commissionRatioText.setText(decimalFormat.format(ratio));
                            }else {
                                ToastUtil.toastLongMessage("请输入正确的返佣金额");
                            }
                        }else if (unitText.getText().toString().equals("元/月")){
                            // Example: amount 2 at 10000 a month gives 2*10000/10000 = 2.00
                            // months.
                            Double ratio=(amount*10000/planPrice);
                            if (ratio<=12){
                                commissionAmountText.setText(content);
                                DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                                commissionRatioText.setText(decimalFormat.format(ratio));
                            }else {
                                ToastUtil.toastLongMessage("请输入正确的返佣金额");
                            }
                        }else {//转换为月单价
                            // Evaluated left to right as amount*10000/price and then times 12,
                            // which undoes the divide-by-12 used for other units. Amount 2 at
                            // 120000 gives 2.00.
                            Double ratio=(amount*10000/planPrice*12);
                            if (ratio<=12){
                                commissionAmountText.setText(content);
                                DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                                commissionRatioText.setText(decimalFormat.format(ratio));
                            }else {
                                ToastUtil.toastLongMessage("请输入正确的返佣金额");
                            }
                        }
                    }
                }else {
                    ToastUtil.toastLongMessage("请输入正确的返佣金额");
                }
            }
        });
        commissionAmountDialog.showFixedSize(Gravity.CENTER);
        commissionAmountDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no further events reach this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求结果
     */
    @Override
    public void onResult(String result, String tag) {
        // Create and update share this tag, so one branch handles both saves. An "error" result
        // re-enables the button before parsing. On success, a HouseEventBean of type
        // "chaungjianshangpu" is posted to subscribers and the screen closes.
        if (tag.equals("CreateZuLinFangAnHttp")){
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (result.equals("error")) {
                saveButton.setEnabled(true);
            }
            if (bean.getCode().equals("1")){
                HouseEventBean eventBean=new HouseEventBean();
                eventBean.setType("chaungjianshangpu");
                EventBus.getDefault().post(eventBean);

                finish();
            }else {
                saveButton.setEnabled(true);
                ToastUtil.toastShortMessage(bean.getMsg());
            }
        }else if (tag.equals("fanganDetail")){
            HouseFangAnDetailBean bean = JsonUtils.fromJson(result, HouseFangAnDetailBean.class);
            if (bean.getCode().equals("1")) {
                HouseFangAnDetailBean.DataBean data=bean.getData();
                planNameEdit.setText(data.getTitle());
                areaEdit.setText(data.getHouse_area());
                priceEdit.setText(data.getMoney());
                // Unit, payment and lease texts are copied from the server strings. The later unit
                // conversions match only when the stored unit equals one of their literal strings;
                // any other value is treated as yearly.
                unitText.setText(data.getQuoting_unit());
                paymentText.setText(data.getPayment_method());
                leaseTermText.setText(data.getRent_deadline());
                commissionRatioText.setText(data.getCommission_ratio());
                // The amount is set last. The price and area watchers can recompute or clear it
                // when those fields change above, and this line restores the stored value.
                commissionAmountText.setText(data.getCommission_amount());

                // An empty note is shown as "无", and that text is what a later save sends.
                if (!TextUtils.isEmpty(data.getNote())){
                    noteEdit.setText(data.getNote());
                }else {
                    noteEdit.setText("无");
                }
                // The house card is filled only when the detail includes a house with a non-null
                // image field.
                if (data.getHouse_detail()!=null&&data.getHouse_detail().getFy_img()!=null){
                    fillHouseDetail(data.getHouse_detail());
                }
            }else {
                ToastUtil.toastShortMessage(bean.getMsg());
            }
        }

    }

    /**
     * Shows a house from the plan detail and records its id and coordinates for saving and for the
     * detail screen. onEventMainThread does the same for an item from the house list.
     */
    public void fillHouseDetail(HouseFangAnDetailBean.DataBean.HouseDetailBean data){
        houseId=String.valueOf(data.getUnid());
        latitude=data.getLat();longitude=data.getLng();
        // The empty picker text becomes INVISIBLE, keeping its space, while the change link and
        // the card appear.
        houseSelectText.setVisibility(View.INVISIBLE);
        changeHouseText.setVisibility(View.VISIBLE);
        houseLayout.setVisibility(View.VISIBLE);

        // Only values containing "http" are loaded; otherwise the previous image or placeholder
        // stays. Glide is given the application context, so the load is not tied to this
        // activity's lifecycle.
        if (data.getFy_img().contains("http")) {
            Glide.with(MyApplication.getInstance()).load(data.getFy_img()).apply(requestOptions).into(houseImage);
        }
        houseNameText.setText(data.getFy_areaname());//楼盘名字

        //如果是写字楼或商铺或别墅，全使用fy_house_type字段
        if (data.getFy_house_type().contains("写字楼")||data.getFy_house_type().contains("商铺")||data.getFy_house_type().contains("别墅")){
            areaText.setText(data.getFy_area()+"m²" +
                    " "+" |  "+data.getFy_house_type());
        }else {
            // For other types the label comes from cat2: 5 and 6 give fixed labels, and any other
            // value leaves areaText unchanged.
            if(data.getCat2()==5){//写字楼
                areaText.setText(data.getFy_area()+"m²" +
                        " "+" |  "+"写字楼");
            }else if (data.getCat2()==6){//商铺
                areaText.setText(data.getFy_area()+"m²" +
                        " "+" |  "+"商铺");
            }
        }

        // When there is a unit to show, the price is shown without a suffix. The unit text is
        // fy_price_show itself when it equals one of the three listed units, otherwise
        // fy_price_unit_show. With no unit, the unit view is hidden and "万" is appended to the
        // price.
        if (!TextUtils.isEmpty(data.getFy_price_unit_show())){
            priceText.setText("¥"+data.getFy_price_show());
            priceUnitText.setVisibility(View.VISIBLE);
            if (data.getFy_price_show().equals("元/平米")){
                priceUnitText.setText("元/平米");
            }else if (data.getFy_price_show().equals("元/月")){
                priceUnitText.setText("元/月");
            }else if (data.getFy_price_show().equals("元/年")){
                priceUnitText.setText("元/年");
            }else {
                priceUnitText.setText(data.getFy_price_unit_show());
            }
        }else {
            priceUnitText.setVisibility(View.GONE);
            priceText.setText("¥"+data.getFy_price_show()+"万");
        }

        // The district view is hidden when empty, so no blank label remains.
        if (!TextUtils.isEmpty(data.getFy_district())){
            districtText.setVisibility(View.VISIBLE);
            districtText.setText(data.getFy_district());
        }else {
            districtText.setVisibility(View.GONE);
        }

        // A new adapter is set on each call, replacing the previous house's tags.
        ZuLinTagAdapter tagAdapter;
        tagAdapter=new ZuLinTagAdapter(data.getFy_labels());
        tagGrid.setAdapter(tagAdapter);
    }

    /**
     * Receives a house list item and ignores events whose data or fy_price_show is null. The body
     * mirrors fillHouseDetail for this bean type, so any change to the card layout has to be made
     * in both places.
     */
    @Subscribe
    public void onEventMainThread(HouseChangeZhuZhaiListBean.DataBeanX.DataBean data){
        if (data!=null&&data.getFy_price_show()!=null){
            houseId=String.valueOf(data.getUnid());
            latitude=data.getLat();longitude=data.getLng();
            houseSelectText.setVisibility(View.INVISIBLE);
            changeHouseText.setVisibility(View.VISIBLE);
            houseLayout.setVisibility(View.VISIBLE);

            if (data.getFy_img().contains("http")) {
                Glide.with(MyApplication.getInstance()).load(data.getFy_img()).apply(requestOptions).into(houseImage);
            }
            houseNameText.setText(data.getFy_areaname());//楼盘名字

            //如果是写字楼或商铺或别墅，全使用fy_house_type字段
            if (data.getFy_house_type().contains("写字楼")||data.getFy_house_type().contains("商铺")||data.getFy_house_type().contains("别墅")){
                areaText.setText(data.getFy_area()+"m²" +
                        " "+" |  "+data.getFy_house_type());
            }else {
                if(data.getCat2()==5){//写字楼
                    areaText.setText(data.getFy_area()+"m²" +
                            " "+" |  "+"写字楼");
                }else if (data.getCat2()==6){//商铺
                    areaText.setText(data.getFy_area()+"m²" +
                            " "+" |  "+"商铺");
                }
            }

            if (!TextUtils.isEmpty(data.getFy_price_unit_show())){
                priceText.setText("¥"+data.getFy_price_show());
                priceUnitText.setVisibility(View.VISIBLE);
                if (data.getFy_price_show().equals("元/平米")){
                    priceUnitText.setText("元/平米");
                }else if (data.getFy_price_show().equals("元/月")){
                    priceUnitText.setText("元/月");
                }else if (data.getFy_price_show().equals("元/年")){
                    priceUnitText.setText("元/年");
                }else {
                    priceUnitText.setText(data.getFy_price_unit_show());
                }
            }else {
                priceUnitText.setVisibility(View.GONE);
                priceText.setText("¥"+data.getFy_price_show()+"万");
            }

            if (!TextUtils.isEmpty(data.getFy_district())){
                districtText.setVisibility(View.VISIBLE);
                districtText.setText(data.getFy_district());
            }else {
                districtText.setVisibility(View.GONE);
            }

            ZuLinTagAdapter tagAdapter;
            tagAdapter=new ZuLinTagAdapter(data.getFy_labels());
            tagGrid.setAdapter(tagAdapter);
        }
    }

    /**
     * Keeps the commission amount in step with price and area while a month count is present.
     * Neither watcher changes the month count itself.
     */
    public void addTextWatchers(){

        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())){
                    // The partial inputs "0." and "." clear the amount instead of being parsed.
                    if (s.toString().equals("0.")||s.toString().equals(".")){
                        commissionAmountText.setText("");
                    }else {
                        // Without a month count nothing is recomputed, and the current amount
                        // stays.
                        if (!TextUtils.isEmpty(commissionRatioText.getText().toString())){
                            Double price=Double.parseDouble(s.toString());
                            Double amount=0.00;
                            if (unitText.getText().toString().equals("元/平米·天")){//需要在计算前将单价统一转换为元/月
                                // With an empty area the amount stays 0.00, and that is what gets
                                // shown.
                                if (!TextUtils.isEmpty(areaEdit.getText().toString())){
                                    Double area=Double.parseDouble(areaEdit.getText().toString());
                                    // Example: price 50 and area 100 give 50*30*100/10000 = 15;
                                    // times 2 months this is 30, the same result as the months
                                    // dialog.
                                    amount=price*30*area/10000;
                                }
                            }else if (unitText.getText().toString().equals("元/月")){
                                amount=price/10000;
                            }else {//转换为月单价
                                // Any other unit is treated as yearly: 120000 gives
                                // 120000/10000/12 = 1 per month.
                                amount=price/10000/12;
                            }

                            Double ratio=Double.parseDouble(commissionRatioText.getText().toString());
                            Double totalAmount=amount*ratio;
                            commissionAmountText.setText(FileUtils.formatDecimal(totalAmount,2));
                        }
                    }
                }else {
                    commissionAmountText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())&&!s.toString().trim().equals("0.")&&!s.toString().trim().equals(".")){
                    Double price=Double.valueOf(s.toString().trim());
                }
            }
        });

        areaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Area matters only for the per-square-metre-per-day unit. For any other unit, or
                // when the price is empty or ".", typing an area clears the amount.
                if (!TextUtils.isEmpty(s.toString())){
                    if (unitText.getText().toString().equals("元/平米·天")&&!TextUtils.isEmpty(priceEdit.getText().toString())&&!priceEdit.getText().toString().equals(".")) {
                        if (s.toString().equals("0.")||s.toString().equals(".")){
                            commissionAmountText.setText("");
                        }else {
                            if (!TextUtils.isEmpty(commissionRatioText.getText().toString())){
                                Double area=Double.parseDouble(s.toString());
                                Double amount=0.00;
                                if (unitText.getText().toString().equals("元/平米·天")){//需要在计算前将单价统一转换为元/月
                                    Double price=Double.parseDouble(priceEdit.getText().toString());
                                    amount=price*30*area/10000;
                                }else {//转换为月单价
                                    amount = area;
                                }

                                Double ratio=Double.parseDouble(commissionRatioText.getText().toString());
                                Double totalAmount=amount*ratio;
                                commissionAmountText.setText(FileUtils.formatDecimal(totalAmount,2));
                            }
                        }
                    }else {
                        commissionAmountText.setText("");
                    }
                }else {
                    commissionAmountText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())&&!s.toString().trim().equals("0.")){
                    s.toString().trim().equals(".");
                }
            }
        });
    }

    /**
     * Checks fields in this order: name, area, price, payment, lease term, month count, amount.
     * The first empty one re-enables save and shows its toast. With all fields present, planType
     * chooses create or update.
     */
    public void validateAndSave(){
        if (!TextUtils.isEmpty(planNameEdit.getText().toString())){
            if (!TextUtils.isEmpty(areaEdit.getText().toString())){
                if (!TextUtils.isEmpty(priceEdit.getText().toString())){
                    if (!TextUtils.isEmpty(paymentText.getText().toString())){
                        if (!TextUtils.isEmpty(leaseTermText.getText().toString())){
                            if (!TextUtils.isEmpty(commissionRatioText.getText().toString())){
                                if (!TextUtils.isEmpty(commissionAmountText.getText().toString())){
                                    if (planType.equals("")){
                                        submitCreate();
                                    }else {
                                        submitUpdate();
                                    }
                                }else {
                                    saveButton.setEnabled(true);
                                    ToastUtil.toastLongMessage("请输入返佣金额");
                                }
                            }else {
                                saveButton.setEnabled(true);
                                ToastUtil.toastLongMessage("请输入返佣比例");
                            }
                        }else {
                            saveButton.setEnabled(true);
                            ToastUtil.toastLongMessage("请选择可租期限");
                        }
                    }else {
                        saveButton.setEnabled(true);
                        ToastUtil.toastLongMessage("请选择付款方式");
                    }
                }else {
                    saveButton.setEnabled(true);
                    ToastUtil.toastLongMessage("请输入报价");
                }
            }else {
                saveButton.setEnabled(true);
                ToastUtil.toastLongMessage("请输入面积");
            }
        }else {
            saveButton.setEnabled(true);
            ToastUtil.toastLongMessage("请输入方案名称");
        }
    }

    /**
     * Sends every form value with the tag "CreateZuLinFangAnHttp". Payment is rebuilt from the
     * deposit and prepay values set by setDepositText rather than read from paymentText.
     */
    public void submitCreate(){
        if (createRequest==null){
            createRequest=new RentAddPlanRequest(this,"CreateZuLinFangAnHttp");
        }
        createRequest.setOrderId(orderId);
        createRequest.setFyId(houseId);
        createRequest.setTitle(planNameEdit.getText().toString());
        createRequest.setMoney(priceEdit.getText().toString());
        createRequest.setCommissionRatio(commissionRatioText.getText().toString());
        createRequest.setCommissionAmount(commissionAmountText.getText().toString());
        createRequest.setHouseArea(areaEdit.getText().toString());
        createRequest.setPaymentMethod("押"+deposit+"付"+prepay);
        createRequest.setRentDeadline(leaseTermText.getText().toString());
        createRequest.setNote(noteEdit.getText().toString());
        createRequest.setQuotingUnit(unitText.getText().toString());
        createRequest.execute();
    }

    /**
     * Sends the same fields as create plus planId, under the same tag, so onResult treats both
     * saves alike. Payment is sent as paymentText shows it, which keeps a value loaded from the
     * server.
     */
    public void submitUpdate(){
        if (editRequest==null){
            editRequest=new UpPlanRequest(this,"CreateZuLinFangAnHttp");
        }
        editRequest.setPlanId(planId);
        editRequest.setOrderId(orderId);
        editRequest.setFyId(houseId);
        editRequest.setTitle(planNameEdit.getText().toString());
        editRequest.setMoney(priceEdit.getText().toString());
        editRequest.setCommissionRatio(commissionRatioText.getText().toString());
        editRequest.setCommissionAmount(commissionAmountText.getText().toString());
        editRequest.setHouseArea(areaEdit.getText().toString());
        editRequest.setPaymentMethod(paymentText.getText().toString());
        editRequest.setRentDeadline(leaseTermText.getText().toString());
        editRequest.setNote(noteEdit.getText().toString());
        editRequest.setQuotingUnit(unitText.getText().toString());
        editRequest.execute();
    }

    /**
     * Empties both commission fields. validateAndSave then blocks saving until both are filled
     * again, and it is public so a caller outside this class can trigger the reset.
     */
    public void clearCommission(){
        commissionRatioText.setText("");
        commissionAmountText.setText("");
    }
}
