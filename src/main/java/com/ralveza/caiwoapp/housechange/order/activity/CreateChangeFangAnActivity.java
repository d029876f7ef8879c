/*
 * Runs a form screen that creates a new plan, or edits an existing one when the launching intent
 * carries type "update", for an order given by the "orderId" extra. A house is picked in another
 * screen and arrives here as an EventBus event; in edit mode the saved plan and its house come
 * back from a detail request instead, and both paths fill the same house card. The offer field
 * drives two linked pairs of values, service rate/fee and commission ratio/amount: entering either
 * half of a pair through its dialog, or changing the offer, recomputes the other half. Saving
 * checks the required fields in a fixed order, sends a create or update request under one shared
 * tag, and on success posts a HouseEventBean and closes.
 */
package com.ralveza.caiwoapp.housechange.order.activity;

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
import com.ralveza.caiwoapp.housechange.activity.ChangeDetailActivity;
import com.ralveza.caiwoapp.housechange.adapter.HouseLabelAdapter;
import com.ralveza.caiwoapp.housechange.request.BuyAddPlanRequest;
import com.ralveza.caiwoapp.housechange.request.BuyPlanUpdateRequest;
import com.ralveza.caiwoapp.housechange.popup.PaymentNodePopup;
import com.ralveza.caiwoapp.order.request.PlanDetailRequest;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 换房-创建方案
 */

public class CreateChangeFangAnActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    /**
     * Anchor view passed to the payment node popup when it is first built.
     */
    private RelativeLayout rootLayout;
    private ImageView backButton;
    private TextView titleView;

    private EditText planNameInput;
    /**
     * The select prompt and the change link swap visibility once a house has been filled in; both
     * open the same selection screen.
     */
    private TextView houseSelectView, changeHouseView;
    private LinearLayout houseLayout;
    private ImageView selectIcon;

    private TextView houseNameView, districtView;
    private ImageView houseImageView;
    private TextView areaInfoView, priceView, unitPriceView;
    private MultiGridView labelGridView;

    /**
     * The offer is the base for every fee and commission calculation; it accepts at most two
     * decimals and values above 9999 are cleared by the watcher.
     */
    private EditText offerInput, cycleInput;

    /**
     * Each dialog is built on first use and reused; its confirm listener is set again on every
     * show.
     */
    private FeidanInputDialog serviceRateDialog, serviceFeeDialog, rebateRatioDialog, rebateAmountDialog;
    /**
     * These views act as form fields: a dialog can set them, the price watcher or a sibling dialog
     * can compute them, and their text is submitted exactly as shown.
     */
    private TextView serviceRateView, serviceFeeView, commissionRatioView, commissionAmountView;
    /**
     * Filled from the saved plan in edit mode; its text is required by validation and sent as the
     * rate node.
     */
    public TextView paymentNodeView;

    private EditText noteInput;
    private PaymentNodePopup paymentNodePopup;

    private TextView submitButton;
    /**
     * Both requests are built lazily and report under the tag "createChangeFangAnHttp", so one
     * branch of onResult handles create and update.
     */
    private BuyAddPlanRequest createRequest;
    private BuyPlanUpdateRequest updateRequest;

    /**
     * Empty defaults keep the equals calls and request setters working before any extra or house
     * is known; houseId, lat and lng change only when a house is filled in.
     */
    private String orderId = "", houseId = "", actionType = "", planId = "",
            lat = "", lng = "";
    private RequestOptions imageOptions;
    private PlanDetailRequest planDetailRequest;

    /**
     * Must run after readIntentExtras, because both the title and whether the saved plan is loaded
     * depend on actionType.
     */
    public void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.chuangjian_maimaifangyuan_parentlayout);

        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.view_header_title_Tx);
        if (actionType.equals("update")) {
            titleView.setText("修改方案");
        } else {
            titleView.setText("添加方案");
        }
        planNameInput = (EditText) findViewById(R.id.maimai_tianjiafangan_mingcheng);
        houseSelectView = (TextView) findViewById(R.id.maimai_tianjiafangan_fangyuan);
        houseSelectView.setOnClickListener(this);
        changeHouseView = (TextView) findViewById(R.id.maimai_tianjiafangan_fangyuangenghuan);
        changeHouseView.setOnClickListener(this);
        houseLayout = (LinearLayout) findViewById(R.id.maimai_tianjiafangan_fangyuanbuju);
        houseLayout.setOnClickListener(this);
        selectIcon = (ImageView) findViewById(R.id.bianji_xuanze1);
        // The select icon stays hidden on this screen.
        selectIcon.setVisibility(View.GONE);
        houseNameView = (TextView) findViewById(R.id.fapaifang_mingcheng);
        houseImageView = (ImageView) findViewById(R.id.fapaifang_img);
        districtView = (TextView) findViewById(R.id.house_qiyu);


        areaInfoView = (TextView) findViewById(R.id.fapaifang_daxiao);
        priceView = (TextView) findViewById(R.id.fapaifang_qipaijia);

        unitPriceView = (TextView) findViewById(R.id.fapaifang_shichangjia);


        labelGridView = (MultiGridView) findViewById(R.id.biaoqian_grideview_item);


        offerInput = (EditText) findViewById(R.id.chuangjian_change_baojia);
        // Limits the offer to two decimal places, so the amounts derived from it start from at
        // most two decimals.
        DecimalInputLimiter.addTwoDecimalLimit(offerInput);

        cycleInput = (EditText) findViewById(R.id.chuangjian_change_zhouqi);
        serviceRateView = (TextView) findViewById(R.id.chuangjian_change_feilv);
        serviceRateView.setOnClickListener(this);


        serviceFeeView = (TextView) findViewById(R.id.chuangjian_change_fuwufeijine);
        serviceFeeView.setOnClickListener(this);
        paymentNodeView = (TextView) findViewById(R.id.chuangjian_change_fufeijiedian);
        paymentNodeView.setOnClickListener(this);

        commissionRatioView = (TextView) findViewById(R.id.chuangjian_change_fanyong);
        commissionRatioView.setOnClickListener(this);
        commissionAmountView = (TextView) findViewById(R.id.chuangjian_change_fanyongjine);
        commissionAmountView.setOnClickListener(this);
        noteInput = (EditText) findViewById(R.id.maimai_tianjiafangan_beizhu);

        submitButton = (TextView) findViewById(R.id.maimai_baocunfangyuan_textview);
        submitButton.setOnClickListener(this);
        // In edit mode the form starts empty and is filled later, when the detail response reaches
        // onResult.
        if (actionType.equals("update")) {
            loadPlanDetail();
        }
    }

    /**
     * Reuses one request object and only changes its id; the tag "fangAnDetailHttp" is what routes
     * the answer to the detail branch of onResult.
     */
    public void loadPlanDetail() {
        if (planDetailRequest == null) {
            planDetailRequest = new PlanDetailRequest(this, "fangAnDetailHttp");
        }
        planDetailRequest.setId(planId);
        planDetailRequest.execute();
    }

    /**
     * The order matters: extras set actionType and planId before initViews reads them, image
     * options exist before any house image loads, and the price watcher is attached only after
     * offerInput has been found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_changefangan);
        EventBus.getDefault().register(this);
        readIntentExtras();
        initImageOptions();
        initViews();
        setupPriceWatcher();
    }

    /**
     * planId is read only when a "type" extra is present, so a plain create launch leaves it as
     * the empty string.
     */
    public void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("orderId") != null) {
                orderId = getIntent().getExtras().getString("orderId");
            }
            if (getIntent().getExtras().getString("type") != null) {
                actionType = getIntent().getExtras().getString("type");
                planId = getIntent().getExtras().getString("planId");
            }
        }
    }

    /**
     * House images get rounded corners of 10dp, and the color resource is shown both while loading
     * and on failure.
     */
    public void initImageOptions() {
        imageOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(this, 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            // Neither branch waits for a result: the chosen house comes back through
            // onEventMainThread.
            case R.id.maimai_tianjiafangan_fangyuan://选择房源
            case R.id.maimai_tianjiafangan_fangyuangenghuan://更换房源
                startActivity(new Intent(CreateChangeFangAnActivity.this, SelectChangeFangYuanActivity.class));
                break;
            // Opens the house detail only with a network connection, passing houseId and the
            // coordinates, with the longitude stored under the key "lot".
            case R.id.maimai_tianjiafangan_fangyuanbuju://房源详情
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(this)) {
                    Intent intent = new Intent(this, ChangeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("houseId", houseId);
                    bundle.putString("lat", lat);
                    bundle.putString("lot", lng);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.chuangjian_change_feilv://服务费率
                showServiceRateDialog();
                break;
            case R.id.chuangjian_change_fuwufeijine://服务费金额
                showServiceFeeDialog();
                break;
            case R.id.chuangjian_change_fufeijiedian://付费节点
                // The popup is built and initialised once, then shown again on later taps.
                if (paymentNodePopup == null) {
                    paymentNodePopup = new PaymentNodePopup(this, rootLayout);
                    paymentNodePopup.initView();
                }
                paymentNodePopup.show();
                break;
            case R.id.chuangjian_change_fanyong://返佣比例
                showCommissionRatioDialog();
                break;
            case R.id.chuangjian_change_fanyongjine://返佣金额
                showCommissionAmountDialog();
                break;
            // Disabling the button first blocks a second tap while a request is in flight; every
            // validation failure and every failed response enables it again, and only success
            // finishes the screen.
            case R.id.maimai_baocunfangyuan_textview://保存
                submitButton.setEnabled(false);
                validateAndSubmit();
                break;
        }
    }

    /**
     * Responses are routed by tag, and the literal string "error" marks a request that failed, so
     * no JSON is parsed in that case.
     */
    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("createChangeFangAnHttp")) {
            if (result.equals("error")) {
                submitButton.setEnabled(true);
                return;
            }
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            // A code of "1" means success; the event with type "chaungjianzhuzhai" is posted
            // before finish so that subscribers can refresh.
            if (baseBean.getCode().equals("1")) {
                HouseEventBean houseEventBean = new HouseEventBean();
                houseEventBean.setType("chaungjianzhuzhai");
                EventBus.getDefault().post(houseEventBean);
                finish();
            } else {
                submitButton.setEnabled(true);
                ToastUtil.toastShortMessage(baseBean.getMsg());
            }
        } else if (tag.equals("fangAnDetailHttp")) {
            if (result.equals("error")) {
                return;
            }
            // A failed detail load just returns and leaves the form empty, so the user can still
            // fill it in by hand.
            HouseFangAnDetailBean detailBean = JsonUtils.fromJson(result, HouseFangAnDetailBean.class);
            if (detailBean.getCode().equals("1")) {
                HouseFangAnDetailBean.DataBean dataInfo = detailBean.getData();

                //编辑
                planNameInput.setText(dataInfo.getTitle());
                // The offer is set before the rate, fee, ratio and amount views. When the watcher
                // fires here those views are still empty on first load, so it computes nothing and
                // the saved values written next stay as the server sent them.
                offerInput.setText(dataInfo.getMoney());
                cycleInput.setText(dataInfo.getEasing_cycle());
                serviceRateView.setText(dataInfo.getServer_pay_ym());
                serviceFeeView.setText(dataInfo.getServer_money());
                paymentNodeView.setText(dataInfo.getRate_node());
                commissionRatioView.setText(dataInfo.getCommission_ratio());
                commissionAmountView.setText(dataInfo.getCommission_amount());
                noteInput.setText(dataInfo.getNote());
                //房源信息
                if (dataInfo.getHouse_detail() != null && dataInfo.getHouse_detail().getFy_img() != null) {
                    fillHouseDetail(dataInfo.getHouse_detail());
                }
            } else {
                ToastUtil.toastShortMessage(detailBean.getMsg());
            }
        }
    }

    /**
     * Fills the house card from a saved plan and stores houseId, lat and lng, which both submit
     * and the house detail screen use. Area text example: area "89", room "3", a house type with
     * no dash and cat2 of 2 give "89m²  |  3居  |  住宅"; a cat2 other than 2 or 3 leaves "89m²  |
     * 3居".
     */
    private void fillHouseDetail(HouseFangAnDetailBean.DataBean.HouseDetailBean dataInfo) {
        houseId = String.valueOf(dataInfo.getUnid());
        lat = dataInfo.getLat();
        lng = dataInfo.getLng();
        houseSelectView.setVisibility(View.INVISIBLE);
        changeHouseView.setVisibility(View.VISIBLE);
        houseLayout.setVisibility(View.VISIBLE);
        //图片
        if (dataInfo.getFy_img().contains("http")) {
            Glide.with(MyApplication.getInstance()).load(dataInfo.getFy_img()).apply(imageOptions).into(houseImageView);
        }
        houseNameView.setText(dataInfo.getFy_areaname());
        // A room text that already contains 居 is used as is; any other value gets 居 appended, so
        // both forms display the same way.
        if (dataInfo.getFy_room().contains("居")) {
            areaInfoView.setText(dataInfo.getFy_area() + "m²  |  " + dataInfo.getFy_room());
            // A house type with a hyphen or an em dash is shown itself; otherwise cat2 chooses the
            // label, and any other cat2 adds no third part.
            if (dataInfo.getFy_house_type().contains("-") || dataInfo.getFy_house_type().contains("—")) {
                areaInfoView.setText(dataInfo.getFy_area() + "m²  |  " + dataInfo.getFy_room() + "  |  " + dataInfo.getFy_house_type());
            } else {
                if (dataInfo.getCat2() == 2) {
                    areaInfoView.setText(dataInfo.getFy_area() + "m²  |  " + dataInfo.getFy_room() + "  |  住宅");
                } else if (dataInfo.getCat2() == 3) {
                    areaInfoView.setText(dataInfo.getFy_area() + "m²  |  " + dataInfo.getFy_room() + "  |  别墅");
                }
            }
        } else {
            areaInfoView.setText(dataInfo.getFy_area() + "m²  |  " + dataInfo.getFy_room() + "居");
            if (dataInfo.getFy_house_type().contains("-") || dataInfo.getFy_house_type().contains("—")) {
                areaInfoView.setText(dataInfo.getFy_area() + "m²  |  " + dataInfo.getFy_room() + "居  |  " + dataInfo.getFy_house_type());
            } else {
                if (dataInfo.getCat2() == 2) {
                    areaInfoView.setText(dataInfo.getFy_area() + "m²  |  " + dataInfo.getFy_room() + "居  |  住宅");
                } else if (dataInfo.getCat2() == 3) {
                    areaInfoView.setText(dataInfo.getFy_area() + "m²  |  " + dataInfo.getFy_room() + "居  |  别墅");
                }
            }
        }

        //价格
        if (!TextUtils.isEmpty(dataInfo.getFy_price_unit_show())) {
            priceView.setText("¥" + dataInfo.getFy_price_show());
            unitPriceView.setText(dataInfo.getFy_price_unit_show());
            unitPriceView.setVisibility(View.VISIBLE);
        } else {
            unitPriceView.setVisibility(View.GONE);
            priceView.setText("¥" + dataInfo.getFy_price_show() + "万元");
        }
        //区域
        if (!TextUtils.isEmpty(dataInfo.getFy_district())) {
            districtView.setVisibility(View.VISIBLE);
            districtView.setText(dataInfo.getFy_district());
        } else {
            districtView.setVisibility(View.GONE);
        }
        // A new adapter is built for each house, so the labels of an earlier house never stay on
        // screen.
        HouseLabelAdapter adapter = new HouseLabelAdapter(dataInfo.getFy_labels());
        labelGridView.setAdapter(adapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a closed screen no longer gets house
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A plain Subscribe uses EventBus's posting thread, so the view changes here rely on the event
     * being posted from the main thread. Events with a null display price are ignored. The body
     * repeats fillHouseDetail for the list bean type, so a change to the card layout has to be
     * made in both places.
     */
    @Subscribe
    public void onEventMainThread(HouseChangeZhuZhaiListBean.DataBeanX.DataBean dataInfo) {
        if (dataInfo != null && dataInfo.getFy_price_show() != null) {
            houseId = String.valueOf(dataInfo.getUnid());
            lat = dataInfo.getLat();
            lng = dataInfo.getLng();
            houseSelectView.setVisibility(View.INVISIBLE);
            changeHouseView.setVisibility(View.VISIBLE);
            houseLayout.setVisibility(View.VISIBLE);
            //图片
            if (dataInfo.getFy_img().contains("http")) {
                Glide.with(MyApplication.getInstance()).load(dataInfo.getFy_img()).apply(imageOptions).into(houseImageView);
            }
            houseNameView.setText(dataInfo.getFy_areaname());
            if (dataInfo.getFy_room().contains("居")) {
                areaInfoView.setText(dataInfo.getFy_area() + "m²  |  " + dataInfo.getFy_room());
                if (dataInfo.getFy_house_type().contains("-") || dataInfo.getFy_house_type().contains("—")) {
                    areaInfoView.setText(dataInfo.getFy_area() + "m²  |  " + dataInfo.getFy_room() + "  |  " + dataInfo.getFy_house_type());
                } else {
                    if (dataInfo.getCat2() == 2) {
                        areaInfoView.setText(dataInfo.getFy_area() + "m²  |  " + dataInfo.getFy_room() + "  |  住宅");
                    } else if (dataInfo.getCat2() == 3) {
                        areaInfoView.setText(dataInfo.getFy_area() + "m²  |  " + dataInfo.getFy_room() + "  |  别墅");
                    }
                }
            } else {
                areaInfoView.setText(dataInfo.getFy_area() + "m²  |  " + dataInfo.getFy_room() + "居");
                if (dataInfo.getFy_house_type().contains("-") || dataInfo.getFy_house_type().contains("—")) {
                    areaInfoView.setText(dataInfo.getFy_area() + "m²  |  " + dataInfo.getFy_room() + "居  |  " + dataInfo.getFy_house_type());
                } else {
                    if (dataInfo.getCat2() == 2) {
                        areaInfoView.setText(dataInfo.getFy_area() + "m²  |  " + dataInfo.getFy_room() + "居  |  住宅");
                    } else if (dataInfo.getCat2() == 3) {
                        areaInfoView.setText(dataInfo.getFy_area() + "m²  |  " + dataInfo.getFy_room() + "居  |  别墅");
                    }
                }
            }

            //价格
            if (!TextUtils.isEmpty(dataInfo.getFy_price_unit_show())) {
                priceView.setText("¥" + dataInfo.getFy_price_show());
                unitPriceView.setText(dataInfo.getFy_price_unit_show());
                unitPriceView.setVisibility(View.VISIBLE);
            } else {
                unitPriceView.setVisibility(View.GONE);
                priceView.setText("¥" + dataInfo.getFy_price_show() + "万元");
            }
            //区域
            if (!TextUtils.isEmpty(dataInfo.getFy_district())) {
                districtView.setVisibility(View.VISIBLE);
                districtView.setText(dataInfo.getFy_district());
            } else {
                districtView.setVisibility(View.GONE);
            }
            HouseLabelAdapter adapter = new HouseLabelAdapter(dataInfo.getFy_labels());
            labelGridView.setAdapter(adapter);
        }
    }


    /**
     * On confirm, stores the rate and derives fee = offer × rate / 100; for example an offer of
     * 500 and a rate of 3 give 15, formatted by FileUtils.formatDecimal with scale 2.
     */
    public void showServiceRateDialog() {
        if (serviceRateDialog == null) {
            serviceRateDialog = new FeidanInputDialog(this, false);
        }
        serviceRateDialog.setCancelable(true);
        serviceRateDialog.setCanceledOnTouchOutside(true);
        serviceRateDialog.setTitleText("服务费率");
        serviceRateDialog.setHintText("请输入服务费率");
        serviceRateDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String ratio = serviceRateDialog.dialog_feidan_edt2.getText().toString();
                // Empty input and the partial number "0." are rejected with a toast and leave the
                // current values alone.
                if (!TextUtils.isEmpty(ratio) && !ratio.equals("0.")) {
                    serviceRateView.setText(ratio);
                    // The dialog input is cleared after each accepted value, so the next opening
                    // starts blank.
                    serviceRateDialog.dialog_feidan_edt2.setText("");

                    // The fee is recomputed only when the offer holds a number; an empty offer or
                    // a lone "." keeps the rate and leaves the fee unchanged.
                    if (!TextUtils.isEmpty(offerInput.getText().toString().trim()) && !offerInput.getText().toString().trim().equals(".") && !TextUtils.isEmpty(ratio.toString().trim())) {
                        Double cj = Double.valueOf(offerInput.getText().toString().trim());
                        Double b = Double.valueOf(ratio.toString().trim()) / 100;
                        Double result = cj * b;
                        serviceFeeView.setText(FileUtils.formatDecimal(result, 2));
                    }
                } else {
                    ToastUtil.toastLongMessage("请设置服务费率");
                }
            }
        });
        serviceRateDialog.showFixedSize(Gravity.CENTER);
        serviceRateDialog.show();
    }

    /**
     * The reverse of the rate dialog: stores the fee and derives rate = fee / offer × 100 with the
     * pattern "##0.00"; for example a fee of 15 on an offer of 500 gives "3.00".
     */
    public void showServiceFeeDialog() {
        if (serviceFeeDialog == null) {
            serviceFeeDialog = new FeidanInputDialog(this, false);
        }
        serviceFeeDialog.setCancelable(true);
        serviceFeeDialog.setCanceledOnTouchOutside(true);
        serviceFeeDialog.setTitleText("服务费金额");
        serviceFeeDialog.setHintText("请输入服务费金额");
        serviceFeeDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String ratio = serviceFeeDialog.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(ratio) && !ratio.equals("0.")) {
                    serviceFeeView.setText(ratio);
                    serviceFeeDialog.dialog_feidan_edt2.setText("");

                    // Short-circuit order matters: the offer is parsed only after the empty and
                    // "." checks pass, and a zero offer skips the division, which would otherwise
                    // give Infinity.
                    if (!TextUtils.isEmpty(offerInput.getText().toString().trim()) && !offerInput.getText().toString().trim().equals(".") && Double.valueOf(offerInput.getText().toString().trim()) != 0 && !TextUtils.isEmpty(ratio.toString().trim())) {
                        Double cj = Double.valueOf(offerInput.getText().toString().trim());
                        Double a = Double.valueOf(ratio.toString().trim()) / cj;
                        Double result = a * 100;
                        serviceRateView.setText(new DecimalFormat("##0.00").format(result));
                    }
                } else {
                    ToastUtil.toastLongMessage("请设置正确金额");
                }
            }
        });
        serviceFeeDialog.showFixedSize(Gravity.CENTER);
        serviceFeeDialog.show();
    }


    /**
     * Recomputes both pairs from the offer on every edit; when a rate or ratio is present it wins,
     * and the amount is derived from it.
     */
    public void setupPriceWatcher() {
        offerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty offer, "0." or "." blanks both amounts but keeps the rate and ratio, so
                // a later complete offer can recompute the amounts.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (!s.toString().equals("0.") && !s.toString().equals(".")) {
                        // This only warns; the clearing happens in afterTextChanged, where the
                        // Editable can be changed.
                        if (Double.valueOf(s.toString().trim()) > 9999) {
                            ToastUtil.toastLongMessage("金额最多9999.00");
                        } else {
                            //服务费金额 = 报价 * 费率
                            if (!TextUtils.isEmpty(serviceRateView.getText().toString())) {
                                // Example: offer 800 and rate 2.5 give 800 × 2.5 / 100 = 20 as the
                                // fee.
                                Double a = Double.parseDouble(s.toString());
                                Double b = Double.parseDouble(serviceRateView.getText().toString());
                                Double cj = a * b / 100;
                                serviceFeeView.setText(FileUtils.formatDecimal(cj, 2));
                            } else if (!TextUtils.isEmpty(serviceFeeView.getText().toString()) && Double.parseDouble(s.toString()) != 0) {
                                Double a = Double.parseDouble(s.toString());
                                Double b = Double.parseDouble(serviceFeeView.getText().toString())
                                        / a;
                                Double cj = b * 100;
                                serviceRateView.setText(new DecimalFormat("##0.00").format(cj));
                            }

                            // The commission pair follows the same rule on its own, so one pair
                            // can be rate-driven while the other is amount-driven.
                            if (!TextUtils.isEmpty(commissionRatioView.getText().toString())) {
                                Double a = Double.parseDouble(s.toString());
                                Double b = Double.parseDouble(commissionRatioView.getText().toString());
                                Double cj = a * b / 100;
                                commissionAmountView.setText(FileUtils.formatDecimal(cj, 2));
                            } else if (!TextUtils.isEmpty(commissionAmountView.getText().toString()) && Double.parseDouble(s.toString()) != 0) {
                                Double a = Double.parseDouble(s.toString());
                                Double b = Double.parseDouble(commissionAmountView.getText().toString())
                                        / a;
                                Double cj = b * 100;
                                commissionRatioView.setText(new DecimalFormat("##0.00").format(cj));
                            }


                        }
                    } else {
                        serviceFeeView.setText("");
                        commissionAmountView.setText("");
                    }
                } else {
                    serviceFeeView.setText("");
                    commissionAmountView.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing an offer above 9999 fires the watcher again with empty text, which
                // blanks the fee and the commission amount too.
                if (!TextUtils.isEmpty(s.toString().trim()) && !s.toString().trim().equals("0.")
                        && !s.toString().trim().equals("."))
                    if (Double.valueOf(s.toString().trim()) > 9999) {
                        s.clear();
                        ToastUtil.toastLongMessage("金额最多9999.00");
                    }
            }
        });
    }

    /**
     * Stores the commission amount and derives ratio = amount / offer × 100; for example 40 on an
     * offer of 800 gives "5.00". A zero, empty or "." offer leaves the ratio unchanged.
     */
    public void showCommissionAmountDialog() {
        if (rebateAmountDialog == null) {
            rebateAmountDialog = new FeidanInputDialog(this, false);
        }
        rebateAmountDialog.setCancelable(true);
        rebateAmountDialog.setCanceledOnTouchOutside(true);
        rebateAmountDialog.setTitleText("返佣金额");
        rebateAmountDialog.setHintText("请输入返佣金额");
        rebateAmountDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String ratio = rebateAmountDialog.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(ratio) && !ratio.equals("0.")) {
                    commissionAmountView.setText(ratio);
                    rebateAmountDialog.dialog_feidan_edt2.setText("");

                    if (!TextUtils.isEmpty(offerInput.getText().toString().trim()) && !offerInput.getText().toString().trim().equals(".") && Double.valueOf(offerInput.getText().toString().trim()) != 0 && !TextUtils.isEmpty(ratio.toString().trim())) {
                        Double cj = Double.valueOf(offerInput.getText().toString().trim());
                        Double a = Double.valueOf(ratio.toString().trim()) / cj;
                        Double result = a * 100;
                        commissionRatioView.setText(new DecimalFormat("##0.00").format(result));
                    }
                } else {
                    ToastUtil.toastLongMessage("请输入正确的返佣比例");
                }
            }
        });
        rebateAmountDialog.showFixedSize(Gravity.CENTER);
        rebateAmountDialog.show();
    }

    /**
     * Stores the ratio and derives amount = offer × ratio / 100; for example a ratio of 5 on an
     * offer of 800 gives 40, formatted with scale 2.
     */
    public void showCommissionRatioDialog() {
        if (rebateRatioDialog == null) {
            rebateRatioDialog = new FeidanInputDialog(this, false);
        }
        rebateRatioDialog.setCancelable(true);
        rebateRatioDialog.setCanceledOnTouchOutside(true);
        rebateRatioDialog.setTitleText("返佣比例");
        rebateRatioDialog.setHintText("请输入返佣比例");
        rebateRatioDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String ratio = rebateRatioDialog.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(ratio) && !ratio.equals("0.")) {
                    commissionRatioView.setText(ratio);
                    rebateRatioDialog.dialog_feidan_edt2.setText("");

                    if (!TextUtils.isEmpty(offerInput.getText().toString().trim()) && !offerInput.getText().toString().trim().equals(".") && !TextUtils.isEmpty(ratio.toString().trim())) {
                        Double cj = Double.valueOf(offerInput.getText().toString().trim());
                        Double b = Double.valueOf(ratio.toString().trim()) / 100;
                        Double result = cj * b;
                        commissionAmountView.setText(FileUtils.formatDecimal(result, 2));
                    }
                } else {
                    ToastUtil.toastLongMessage("请输入正确的利润占比");
                }
            }
        });
        rebateRatioDialog.showFixedSize(Gravity.CENTER);
        rebateRatioDialog.show();
    }

    /**
     * The checks run in this fixed order and stop at the first empty field, which gets a toast and
     * an enabled button. The note field is not checked.
     */
    public void validateAndSubmit() {
        if (!TextUtils.isEmpty(planNameInput.getText().toString())) {
            if (!TextUtils.isEmpty(offerInput.getText().toString())) {
                if (!TextUtils.isEmpty(cycleInput.getText().toString())) {
                    if (!TextUtils.isEmpty(serviceRateView.getText().toString())) {
                        if (!TextUtils.isEmpty(serviceFeeView.getText().toString())) {
                            if (!TextUtils.isEmpty(paymentNodeView.getText().toString())) {
                                if (!TextUtils.isEmpty(commissionRatioView.getText().toString())) {
                                    if (!TextUtils.isEmpty(commissionAmountView.getText().toString())) {
                                        // The same mode flag that chose the title and the detail
                                        // load chooses create or update here.
                                        if (actionType.equals("update")) {
                                            updatePlan();
                                        } else {
                                            createPlan();
                                        }
                                    } else {
                                        submitButton.setEnabled(true);
                                        ToastUtil.toastLongMessage("请输入返佣金额");
                                    }
                                } else {
                                    submitButton.setEnabled(true);
                                    ToastUtil.toastLongMessage("请输入返佣比例");
                                }
                            } else {
                                submitButton.setEnabled(true);
                                ToastUtil.toastLongMessage("请选择付费节点");
                            }

                        } else {
                            submitButton.setEnabled(true);
                            ToastUtil.toastLongMessage("请输入服务费金额");
                        }
                    } else {
                        submitButton.setEnabled(true);
                        ToastUtil.toastLongMessage("请输入服务费率");
                    }
                } else {
                    submitButton.setEnabled(true);
                    ToastUtil.toastLongMessage("请输入成交周期");
                }
            } else {
                submitButton.setEnabled(true);
                ToastUtil.toastLongMessage("请输入报价");
            }
        } else {
            submitButton.setEnabled(true);
            ToastUtil.toastLongMessage("请输入方案名称");
        }

    }

    /**
     * Sends the view texts exactly as shown, so derived values go in the format the watcher or
     * dialogs gave them; houseId is whatever the last filled house set.
     */
    public void createPlan() {
        if (createRequest == null) {
            createRequest = new BuyAddPlanRequest(this, "createChangeFangAnHttp");
        }
        createRequest.setOrderId(orderId);
        createRequest.setFyId(houseId);
        createRequest.setTitle(planNameInput.getText().toString());
        createRequest.setMoney(offerInput.getText().toString());
        createRequest.setEasingCycle(cycleInput.getText().toString());
        createRequest.setRateNode(paymentNodeView.getText().toString());
        createRequest.setServerPayYm(serviceRateView.getText().toString());
        createRequest.setServerMoney(serviceFeeView.getText().toString());
        createRequest.setCommissionRatio(commissionRatioView.getText().toString());
        createRequest.setCommissionAmount(commissionAmountView.getText().toString());
        createRequest.setNote(noteInput.getText().toString());
        createRequest.execute();
    }

    /**
     * Same fields as createPlan plus the planId from the launching intent, which tells the server
     * which plan to change.
     */
    public void updatePlan() {
        if (updateRequest == null) {
            updateRequest = new BuyPlanUpdateRequest(this, "createChangeFangAnHttp");
        }
        updateRequest.setPlanId(planId);
        updateRequest.setOrderId(orderId);
        updateRequest.setFyId(houseId);
        updateRequest.setTitle(planNameInput.getText().toString());
        updateRequest.setMoney(offerInput.getText().toString());
        updateRequest.setEasingCycle(cycleInput.getText().toString());
        updateRequest.setRateNode(paymentNodeView.getText().toString());
        updateRequest.setServerPayYm(serviceRateView.getText().toString());
        updateRequest.setServerMoney(serviceFeeView.getText().toString());
        updateRequest.setCommissionRatio(commissionRatioView.getText().toString());
        updateRequest.setCommissionAmount(commissionAmountView.getText().toString());
        updateRequest.setNote(noteInput.getText().toString());
        updateRequest.execute();
    }

}
