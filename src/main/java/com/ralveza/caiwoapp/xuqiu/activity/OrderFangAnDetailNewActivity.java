/*
 * Shows the detail page of one loan scheme: onCreate reads the scheme id from the launching
 * Intent, finds every view, then sends a PlanDetailRequest tagged "fangAnDetailHttp" while a
 * loading dialog is shown. The reply arrives in onResult, which hides the dialog, parses the JSON
 * into a FangAnDetailBean and calls bindDetailData only when the code is "1". bindDetailData
 * formats money to two decimals and rates to three. It also picks a colour theme, rate rows and
 * label numbering from the scheme's type name, and derives a per-day interest rate for types other
 * than "银行抵押" and "民间质押". onDestroy cancels the pending request and hides the dialog.
 */
package com.ralveza.caiwoapp.xuqiu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FangAnDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.order.request.PlanDetailRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.text.DecimalFormat;

/**
 * 方案详情
 */

public class OrderFangAnDetailNewActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Created and shown in onCreate before the request goes out, hidden in onResult and again in
     * onDestroy, where it is then set to null.
     */
    private LoadingDialog loadingDialog;
    /**
     * Keeps "" when the Intent has no extras; Bundle.getString returns null when the extras lack
     * the "fanganId" key, and that value is passed to the request as is.
     */
    private String fanganId = "";
    private TextView productShareNameText;
    private TextView serviceFeeNodeLabel;
    private TextView serviceFeeTotalText;
    private TextView rebateRatioLabel;
    private ImageView headerBackImage;
    private TextView headerTitleText;
    private TextView schemeNameText;
    private TextView termText1;
    private TextView termText2;
    private TextView interestRateText1;
    /**
     * The interest rate after formatDecimal3, such as "1.200". The per-day rate is computed by
     * parsing this rounded text back, not the raw server value.
     */
    private String interestRateFormatted = "";
    private TextView interestRateText2;
    private TextView interestRateText3;
    private TextView loanAmountText1;
    private TextView loanAmountText2;
    private TextView disbursementDaysText;
    private TextView monthlyPaymentText;
    private TextView profitText;
    private TextView profitRateText;
    private TextView typeText1;
    private TextView typeText2;
    private TextView repaymentText;
    /**
     * Monthly payment already formatted to two decimals, or "0.00" when the server sends an empty
     * value.
     */
    private String monthlyPaymentValue;
    /**
     * Copy of getType_name2 used later in bindDetailData to choose which two comprehensive-rate
     * rows to show.
     */
    private String typeName;
    private TextView rateSelectText;
    private TextView serverPayYmText;
    private TextView serviceFeeRateText;
    private TextView rateNodeText;
    private TextView prepaymentText;
    private TextView prepaymentReasonText;
    private TextView otherFeesText;
    private LinearLayout otherFeesLayout;
    /**
     * Raw all_rate_ym text. A comma in it switches the comprehensive-rate block from one row to
     * two rows.
     */
    private String allRateYm;
    public LinearLayout rateSelectLayout;
    public LinearLayout yearRateLayout;
    /**
     * Despite their names, comprehensiveRateValue1/Value2 and Label1/Label2 swap roles between the
     * one-row and two-row layouts in bindDetailData: Value1 holds the period text in one case and
     * a caption in the other.
     */
    private TextView comprehensiveRateValue1;
    private TextView comprehensiveRateValue2;
    private TextView comprehensiveRateLabel1;
    private TextView comprehensiveRateLabel2;
    /**
     * Last parsed reply. bindDetailData reads everything through getData(), so it must only run
     * after onResult has set a non-null bean with data.
     */
    private FangAnDetailBean detailBean;
    private RelativeLayout schemeRootLayout;
    //联系人
    private RelativeLayout contactLayout;
    private CircleImageView contactAvatarImage;
    private TextView contactNameText;
    private TextView contactPhoneText;
    //头部背景 （标题，公众号）
    private RelativeLayout headerLayout;
    private RelativeLayout officialAccountLayout;
    //父标题外壳图片
    private ImageView typeIconImage;
    private ImageView typeBackgroundImage;
    private TextView servicingWayText;
    /**
     * Created once and reused. The protocol string given here must match the one onResult compares
     * against, or the reply is ignored.
     */
    private PlanDetailRequest orderRequest;
    private LinearLayout comprehensiveFeeLayout;
    private TextView otherItemsLabel;
    private TextView prepaymentLabel;
    /**
     * Bound to the same view id as prepaymentReasonText, so both fields refer to one TextView.
     */
    private TextView prepaymentReasonTopText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews, since every findViewById there depends on
        // this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fangandetailnew_detail);
        loadingDialog = new LoadingDialog(OrderFangAnDetailNewActivity.this);
        // Loading is shown before the request starts and hidden in onResult.
        loadingDialog.showLoading();
        // The id is read before requestDetail so the request carries it. initViews also runs
        // first, so the views exist by the time onResult binds data.
        readFanganId();
        initViews();
        //请求
        requestDetail();
    }

    /**
     * Builds the request on first call only. Later calls reset the id from fanganId and execute
     * the same PlanDetailRequest again, and the reply is routed back to this activity's onResult
     * through the ResponseListener it implements.
     */
    public void requestDetail() {
        if (orderRequest == null) {
            orderRequest = new PlanDetailRequest(this, "fangAnDetailHttp");
        }
        orderRequest.setId(fanganId);
        orderRequest.execute();
    }

    /**
     * Both null checks are needed because getExtras() returns null when the Intent was started
     * without extras. In that case fanganId keeps its default.
     */
    public void readFanganId() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            fanganId = getIntent().getExtras().getString("fanganId");
        }
    }

    /**
     * Looks up every view once and fills the parts that do not depend on the server reply: the
     * header title, the back button listener and the contact block taken from SpUtils.
     */
    public void initViews() {
        // The same default drawable is used while the avatar loads and when loading fails, so the
        // image view is never left blank.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.moren_nan);
        options.error(R.drawable.moren_nan);
        //还款说明
        prepaymentReasonTopText = findViewById(R.id.detailtiqianhuankuanshuoming);
        typeIconImage = findViewById(R.id.fanganxiangqing_textview_icon);
        schemeRootLayout = findViewById(R.id.activity_fanganxiangqing_new);
        contactLayout = findViewById(R.id.lianxiren_relayout);
        contactAvatarImage = findViewById(R.id.lianxiren_relayout_imageview);
        contactNameText = findViewById(R.id.lianxiren_relayout_name);
        contactPhoneText = findViewById(R.id.lianxiren_relayout_shoujihao);
        // A stored head value without "http" is treated as a relative path and prefixed with the
        // app host. A value that already contains "http" is loaded unchanged.
        if (!SpUtils.getInstance(this).getHead().contains("http")) {
            String contactAvatar = "http://www.app-host.example/" + SpUtils.getInstance(this).getHead();
            Glide.with(MyApplication.getInstance()).load(contactAvatar).apply(options).into(contactAvatarImage);
        } else {
            Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(this).getHead()).apply(options).into(contactAvatarImage);
        }
        // Contact name and phone come from locally stored member data, not from the scheme reply.
        contactNameText.setText("联系人：" + SpUtils.getInstance(this).getMemberName());
        contactPhoneText.setText("易达账号：" + SpUtils.getInstance(this).getMemberPhone());
        headerLayout = findViewById(R.id.view_header_Rel);
        headerLayout.setBackgroundResource(R.color.white);
        officialAccountLayout = findViewById(R.id.gongzhonghao_imageview_relayout);
        productShareNameText = findViewById(R.id.chanpin_mingcheng_fenxiang);
        typeBackgroundImage = findViewById(R.id.activity_faangandetail_imageview);
        servicingWayText = findViewById(R.id.activity_detail_scheme_fuxifangshi);
        rateSelectLayout = findViewById(R.id.zonghelilv_selectlayout);
        yearRateLayout = findViewById(R.id.zonghelilv_nianlayout);
        comprehensiveRateValue1 = findViewById(R.id.zonghelilvText1);
        comprehensiveRateValue2 = findViewById(R.id.create_order_lilvnian);
        comprehensiveRateLabel2 = findViewById(R.id.zonghelilvText2);
        comprehensiveRateLabel1 = findViewById(R.id.create_order_lilvyue);
        schemeNameText = findViewById(R.id.activity_detail_scheme_mingcheng);
        otherFeesText = findViewById(R.id.qitafeiyong);
        serviceFeeTotalText = findViewById(R.id.detailfuwufeifeijine);
        profitRateText = findViewById(R.id.activity_detail_scheme_lirunlv);
        headerBackImage = findViewById(R.id.view_header_back_Img);
        headerTitleText = findViewById(R.id.view_header_title_Tx);
        headerTitleText.setText("方案详情");
        // Only the back image is registered; onClick handles no other ids.
        headerBackImage.setOnClickListener(this);
        disbursementDaysText = findViewById(R.id.activity_detail_scheme_fangkuanzhouqi_tian);
        loanAmountText1 = findViewById(R.id.activity_detail_scheme_jie);
        loanAmountText2 = findViewById(R.id.activity_detail_scheme_jie2);
        interestRateText1 = findViewById(R.id.activity_detail_scheme_lilv);
        interestRateText2 = findViewById(R.id.activity_detail_scheme_lilv2);
        interestRateText3 = findViewById(R.id.activity_detail_scheme_lilv3);
        termText1 = findViewById(R.id.activity_detail_scheme_qixian);
        termText2 = findViewById(R.id.activity_detail_scheme_qixian2);
        monthlyPaymentText = findViewById(R.id.activity_detail_scheme_yuegong);
        profitText = findViewById(R.id.activity_detail_scheme_lirun);
        typeText1 = findViewById(R.id.activity_deatil_scheme_leixing);
        typeText2 = findViewById(R.id.activity_deatil_scheme_leixing2);
        repaymentText = findViewById(R.id.activity_detail_scheme_huankuan);
        rateSelectText = findViewById(R.id.zonghelilv_select);
        serverPayYmText = findViewById(R.id.detailfuwufei_wufufeifangshi);
        serviceFeeRateText = findViewById(R.id.detailfuwufeifeilv);
        rateNodeText = findViewById(R.id.detailfufeijiedian);
        prepaymentText = findViewById(R.id.detailtiqianhuankuan);
        // Same id as prepaymentReasonTopText, so this assignment fetches the view already held
        // there.
        prepaymentReasonText = findViewById(R.id.detailtiqianhuankuanshuoming);
        otherFeesLayout = findViewById(R.id.qitashixiangjifeiyong_layout);
        comprehensiveFeeLayout = findViewById(R.id.zonghefeilv_linlayout);
        serviceFeeNodeLabel = findViewById(R.id.faganxiangqing_fufeijieidan_show);
        rebateRatioLabel = findViewById(R.id.faganxiangqing_fenyongbili_show);
        prepaymentLabel = findViewById(R.id.faganxiangqing_tiqianhuankuan_show);
        otherItemsLabel = findViewById(R.id.faganxiangqing_qitashixiang_show);
    }

    @Override
    public void onClick(View v) {
        // Only the header back image triggers an action; finishing the activity lets onDestroy
        // cancel any request still running.
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(String result, String protocol) {
        // The dialog is hidden for every reply, before the protocol or code checks, so it closes
        // even when parsing fails or the code is not "1".
        loadingDialog.hideLoading();
        if (protocol.equals("fangAnDetailHttp")) {
            // A null bean, or a code other than "1", leaves all views in their layout defaults; no
            // error is shown.
            detailBean = JsonUtils.fromJson(result, FangAnDetailBean.class);
            if (detailBean != null) {
                if (detailBean.getCode().equals("1")) {
                    bindDetailData();
                }
            }
        }
    }

    /**
     * Fills every detail view from detailBean.getData(). Numeric fields (money, rate,
     * server_money, profits_rate and the interest fields when non-empty) are passed to
     * Double.parseDouble, so each must hold parseable text; null or non-numeric text throws and
     * stops binding partway.
     */
    public void bindDetailData() {
        //判断是否提前还款参数是否有值，没值将说明隐藏
        if (!TextUtils.isEmpty(detailBean.getData().getPrepayment_reason())) {
            prepaymentReasonTopText.setVisibility(View.VISIBLE);
            prepaymentReasonTopText.setText(detailBean.getData().getPrepayment_reason() + "");
        } else {
            prepaymentReasonTopText.setVisibility(View.GONE);
        }
        schemeNameText.setText(detailBean.getData().getTitle());
        typeName = detailBean.getData().getType_name2(); //获取头部外壳类型
        // Three colour themes: "民间质押" gets orange, "银行抵押" gets blue, and every other type name
        // gets the green background, icon and text colour.
        if (detailBean.getData().getType_name2().equals("民间质押")) {  //当选民间质押时，外壳图片和图标更换
            typeBackgroundImage.setImageResource(R.drawable.chengse_image_bg);
            typeText1.setTextColor(Color.parseColor("#ff7436"));
            typeIconImage.setImageResource(R.drawable.chengse_fangkuang);
        } else if (detailBean.getData().getType_name2().equals("银行抵押")) { //当选银行抵押时，外壳图片和图标更换
            typeBackgroundImage.setImageResource(R.drawable.lanse_image_bg);
            typeText1.setTextColor(Color.parseColor("#4ca1eb"));
            typeIconImage.setImageResource(R.drawable.lanse_fangkuang);
        } else {
            typeBackgroundImage.setImageResource(R.drawable.lvse_image_bg);
            typeText1.setTextColor(Color.parseColor("#2ecdbc"));
            typeIconImage.setImageResource(R.drawable.lvse_fangkuang);
        }

        typeText1.setText(detailBean.getData().getType_name2());
        typeText2.setText(detailBean.getData().getType_name2());
        //保留两位小数
        DecimalFormat decimalFormat2 = new DecimalFormat("##0.00");
        //保留三位小数
        DecimalFormat decimalFormat3 = new DecimalFormat("##0.000");
        // Money is shown twice, plain and with the 万元 unit. For example "50" becomes "50.00" and
        // "50.00 万元".
        loanAmountText1.setText(decimalFormat2.format(Double.parseDouble(detailBean.getData().getMoney())));
        loanAmountText2.setText(decimalFormat2.format(Double.parseDouble(detailBean.getData().getMoney())) + " 万元");
        //期限
        termText1.setText(detailBean.getData().getTime_limit());
        termText2.setText(detailBean.getData().getTime_limit());
        //还款方式
        repaymentText.setText(detailBean.getData().getReimbursement_means());
        // Types other than "银行抵押" and "民间质押" also get a derived per-day rate in interestRateText3.
        // The else branch at the bottom only shows the rate and its period.
        if (!detailBean.getData().getType_name2().equals("银行抵押") && !detailBean.getData().getType_name2().equals("民间质押")) {
            if (!TextUtils.isEmpty(detailBean.getData().getInterest_rate())) {
                // A trailing "%" is stripped before parsing. For example, "1.2%" becomes 1.2 and
                // displays as "1.200".
                if (detailBean.getData().getInterest_rate().contains("%")) {
                    String replace = detailBean.getData().getInterest_rate().replace("%", "");
                    interestRateFormatted = decimalFormat3.format(Double.parseDouble(replace));
                    interestRateText1.setText(interestRateFormatted);
                    // An empty period shows only the percentage and hides the per-day line. A
                    // non-empty period is appended after "% /".
                    if (!detailBean.getData().getInterest_rate_ym().equals("")) {
                        interestRateText2.setText(interestRateFormatted + "% /" + detailBean.getData().getInterest_rate_ym());
                        // A period in days is divided out. With rate "1.2%" and period "30天",
                        // 1.200 / 30 = 0.04, which is displayed as "0.040% / 天利率".
                        if (detailBean.getData().getInterest_rate_ym().contains("天")) {
                            // A period of exactly "1天" computes no per-day line, and
                            // interestRateText3 keeps whatever visibility it already had.
                            if (!detailBean.getData().getInterest_rate_ym().equals("1天")) {
                                interestRateText3.setVisibility(View.VISIBLE);
                                String replace1 = detailBean.getData().getInterest_rate_ym().replace("天", "");
                                Double rate = Double.parseDouble(interestRateFormatted) / Double.parseDouble(replace1);
                                String format = decimalFormat3.format(rate);
                                interestRateText3.setText(format + "% / 天利率");
                            }
                        } else {
                            // A period without "天" is parsed directly as the divisor. "12" gives
                            // 1.200 / 12 = 0.100, shown as "0.100% / 天利率"; a period holding other
                            // text throws NumberFormatException.
                            interestRateText3.setVisibility(View.VISIBLE);
                            String rateYm = detailBean.getData().getInterest_rate_ym();
                            Double rate = Double.parseDouble(interestRateFormatted) / Double.parseDouble(rateYm);
                            String format = decimalFormat3.format(rate);
                            interestRateText3.setText(format + "% / 天利率");
                        }
                    } else {
                        interestRateText3.setVisibility(View.GONE);
                        interestRateText2.setText(interestRateFormatted + "%");
                    }
                } else {
                    // Same flow as the "%" case above, except the rate is parsed without stripping
                    // anything first.
                    String interest_rate = detailBean.getData().getInterest_rate();
                    interestRateFormatted = decimalFormat3.format(Double.parseDouble(interest_rate));
                    interestRateText1.setText(interestRateFormatted);
                    if (!detailBean.getData().getInterest_rate_ym().equals("")) {
                        interestRateText2.setText(interestRateFormatted + "% /" + detailBean.getData().getInterest_rate_ym());
                        if (detailBean.getData().getInterest_rate_ym().contains("天")) {
                            if (!detailBean.getData().getInterest_rate_ym().equals("1天")) {
                                interestRateText3.setVisibility(View.VISIBLE);
                                String replace1 = detailBean.getData().getInterest_rate_ym().replace("天", "");
                                Double rate = Double.parseDouble(interestRateFormatted) / Double.parseDouble(replace1);
                                String format = decimalFormat3.format(rate);
                                interestRateText3.setText(format + "% / 天利率");
                            }
                        } else {
                            interestRateText3.setVisibility(View.VISIBLE);
                            String replace = detailBean.getData().getInterest_rate_ym();
                            Double rate = Double.parseDouble(interestRateFormatted) / Double.parseDouble(replace);
                            String format = decimalFormat3.format(rate);
                            interestRateText3.setText(format + "% / 天利率");
                        }
                    } else {
                        interestRateText3.setVisibility(View.GONE);
                        interestRateText2.setText(interestRateFormatted + "%");
                    }
                }
            } else {
                // An empty interest rate shows zeros instead of parsing. The period is still
                // appended when present.
                interestRateText1.setText("0.000");
                if (!detailBean.getData().getInterest_rate_ym().equals("")) {
                    interestRateText2.setText("0.00% /" + detailBean.getData().getInterest_rate_ym());
                } else {
                    interestRateText2.setText("0.00%");
                }
            }
        } else {
            // For "银行抵押" and "民间质押" only the formatted rate and its period are shown; no per-day
            // rate is derived.
            if (!TextUtils.isEmpty(detailBean.getData().getInterest_rate())) {
                if (detailBean.getData().getInterest_rate().contains("%")) {
                    String replace = detailBean.getData().getInterest_rate().replace("%", "");
                    interestRateFormatted = decimalFormat3.format(Double.parseDouble(replace));
                    interestRateText1.setText(interestRateFormatted);
                    if (!detailBean.getData().getInterest_rate_ym().equals("")) {
                        interestRateText2.setText(interestRateFormatted + "% /" + detailBean.getData().getInterest_rate_ym());
                    } else {
                        interestRateText2.setText(interestRateFormatted + "%");
                    }

                } else {
                    String interest_rate = detailBean.getData().getInterest_rate();
                    interestRateFormatted = decimalFormat3.format(Double.parseDouble(interest_rate));
                    interestRateText1.setText(interestRateFormatted);
                    if (!detailBean.getData().getInterest_rate_ym().equals("")) {
                        interestRateText2.setText(interestRateFormatted + "% /" + detailBean.getData().getInterest_rate_ym());
                    } else {
                        interestRateText3.setVisibility(View.GONE);
                        interestRateText2.setText(interestRateFormatted + "%");
                    }
                }
            } else {
                interestRateText1.setText("0.000");
                if (!detailBean.getData().getInterest_rate_ym().equals("")) {
                    interestRateText2.setText("0.000% /" + detailBean.getData().getInterest_rate_ym());
                } else {
                    interestRateText2.setText("0.000%");
                }
            }
        }
        //付息方式
        servicingWayText.setText(detailBean.getData().getServicing_way());
        // An empty monthly payment falls back to "0.00" instead of being parsed.
        if (!TextUtils.isEmpty(detailBean.getData().getMonthly_payments())) {
            monthlyPaymentValue = decimalFormat2.format(Double.parseDouble(detailBean.getData().getMonthly_payments()));
        } else {
            monthlyPaymentValue = "0.00";
        }
        if (!detailBean.getData().getType_name2().equals("银行抵押") && !detailBean.getData().getType_name2().equals("民间质押")) {
            monthlyPaymentText.setText(monthlyPaymentValue + "元");
        } else {
            monthlyPaymentText.setText(monthlyPaymentValue + "元");
        }
        // The disbursement cycle is shown raw with "天" appended; it is not parsed.
        disbursementDaysText.setText(detailBean.getData().getEasing_cycle() + "天");
        serverPayYmText.setText(detailBean.getData().getServer_pay_ym());
        // The service-fee rate defaults to a one-off suffix and is overwritten when a pay period
        // exists. For example, rate "2" with no period shows "2.000%/一次性".
        String rate = decimalFormat3.format(Double.parseDouble(detailBean.getData().getRate()));
        serviceFeeRateText.setText(rate + "%/一次性");
        if (!TextUtils.isEmpty(detailBean.getData().getServer_pay_ym())) {
            serviceFeeRateText.setText(rate + "%" + detailBean.getData().getServer_pay_ym());
        }
        // The service fee is formatted to two decimals and shown in 万元. For example, "3.5" becomes
        // "3.50万元".
        String serverMoney = decimalFormat2.format(Double.parseDouble(detailBean.getData().getServer_money()));
        serviceFeeTotalText.setText(serverMoney + "万元");
        // An empty all_rate_ym hides the whole comprehensive-fee block. Otherwise its text decides
        // between one row and two rows.
        if (!TextUtils.isEmpty(detailBean.getData().getAll_rate_ym())) {
            allRateYm = detailBean.getData().getAll_rate_ym();
            rateSelectText.setText(allRateYm);
            // One row: the period text goes in comprehensiveRateValue1, and the value is the first
            // non-empty of the monthly, yearly and daily rates, in that order.
            if (!allRateYm.contains(",")) {
                yearRateLayout.setVisibility(View.GONE);
                rateSelectLayout.setVisibility(View.VISIBLE);
                comprehensiveRateValue1.setText(allRateYm);
                if (!TextUtils.isEmpty(detailBean.getData().getAll_rate_m())) {
                    comprehensiveRateLabel1.setText(detailBean.getData().getAll_rate_m());
                } else if (!TextUtils.isEmpty(detailBean.getData().getAll_rate_y())) {
                    comprehensiveRateLabel1.setText(detailBean.getData().getAll_rate_y());
                } else {
                    comprehensiveRateLabel1.setText(detailBean.getData().getAll_rate_d());
                }
            } else {
                // Two rows: types other than "银行抵押" and "民间质押" show the day and month rates, those
                // two types show the month and year rates.
                yearRateLayout.setVisibility(View.VISIBLE);
                rateSelectLayout.setVisibility(View.VISIBLE);
                if (!typeName.equals("银行抵押") && !typeName.equals("民间质押")) {
                    comprehensiveRateValue1.setText("天综合费率");
                    comprehensiveRateLabel2.setText("月综合费率");
                    comprehensiveRateLabel1.setText(detailBean.getData().getAll_rate_d());
                    comprehensiveRateValue2.setText(detailBean.getData().getAll_rate_m());
                } else {
                    comprehensiveRateValue1.setText("月综合费率");
                    comprehensiveRateLabel2.setText("年综合费率");
                    comprehensiveRateLabel1.setText(detailBean.getData().getAll_rate_m());
                    comprehensiveRateValue2.setText(detailBean.getData().getAll_rate_y());
                }
            }
        } else {
            comprehensiveFeeLayout.setVisibility(View.GONE);
        }
        // This check runs after the block above, so a type name containing "资" always hides the
        // comprehensive-fee block. Because that item disappears, the labels below are numbered
        // 10–13 instead of 11–14.
        if (detailBean.getData().getType_name2().contains("资")) {
            comprehensiveFeeLayout.setVisibility(View.GONE);
            serviceFeeNodeLabel.setText("10、付费节点:");
            rebateRatioLabel.setText("11、返佣比例:");
            prepaymentLabel.setText("12、提前还款:");
            otherItemsLabel.setText("13、其他事项及费用:");
        } else {
            serviceFeeNodeLabel.setText("11、付费节点:");
            rebateRatioLabel.setText("12、返佣比例:");
            prepaymentLabel.setText("13、提前还款:");
            otherItemsLabel.setText("14、其他事项及费用:");
        }
        // The payment node is shown as received from the server.
        rateNodeText.setText(detailBean.getData().getRate_node());
        // The profit rate is formatted to three decimals, with the pay action added after "%/"
        // when present. For example, "1.5" with action "月" shows "1.500%/月".
        String profits_rate = decimalFormat3.format(Double.parseDouble(detailBean.getData().getProfits_rate()));
        if (!TextUtils.isEmpty(detailBean.getData().getProfits_pay_action())) {
            profitRateText.setText(profits_rate + "%/" + detailBean.getData().getProfits_pay_action());
        } else {
            profitRateText.setText(profits_rate + "%");
        }
        // Profit is shown as received, with 万元 appended and no number formatting.
        profitText.setText(detailBean.getData().getProfits() + "万元");
        prepaymentText.setText(detailBean.getData().getPrepayment());
        // This is the same view handled at the top of the method, so an empty reason leaves it
        // hidden by that earlier step.
        if (!TextUtils.isEmpty(detailBean.getData().getPrepayment_reason())) {
            prepaymentReasonText.setVisibility(View.VISIBLE);
            prepaymentReasonText.setText(detailBean.getData().getPrepayment_reason());
        }
        // Empty other fees hide the whole layout. "无" is still written into the hidden text view.
        if (!TextUtils.isEmpty(detailBean.getData().getOther_fees())) {
            otherFeesLayout.setVisibility(View.VISIBLE);
            otherFeesText.setText(detailBean.getData().getOther_fees());
        } else {
            otherFeesLayout.setVisibility(View.GONE);
            otherFeesText.setText("无");
        }
    }

    /**
     * Cancels any request still in flight and hides the dialog. Both fields are nulled, so a
     * second call does nothing, and requestDetail would build a new request if it were called
     * again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderRequest != null) {
            orderRequest.cancel();
            orderRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
