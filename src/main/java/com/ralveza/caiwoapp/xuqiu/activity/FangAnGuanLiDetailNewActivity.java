/*
 * Activity that loads one plan's details by the id passed in its Intent, shows them on screen, and
 * can export the scrolling content as an image or hand the plan to another screen for sharing.
 * onCreate shows a loading dialog, reads the id, binds the views and starts the request; onResult
 * parses the JSON into detailBean and calls fillDetailViews only when the code is "1". The "导出"
 * text changes some visibilities, draws the scroll content into a bitmap, puts them back, and
 * passes the bitmap to a ShareImagePopup. The share icon reads detailBean, so it does nothing
 * until a successful response has arrived. onDestroy cancels the request and hides the dialog.
 */
package com.ralveza.caiwoapp.xuqiu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import com.ralveza.caiwoapp.customview.list.SumScollview;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.ShareImagePopup;
import com.ralveza.caiwoapp.xuqiu.activity.request.MemberPlanDetail;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.text.DecimalFormat;

/**
 * 方案详情
 */
public class FangAnGuanLiDetailNewActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backButton;
    private TextView headerTitleText;
    /**
     * Created on the first fetchDetail call and reused after that; onDestroy cancels it and sets
     * it back to null.
     */
    private MemberPlanDetail detailRequest;
    /**
     * Starts empty, but readPlanIdFromIntent replaces it with Bundle.getString, which gives null
     * when the "fanganId" key is absent. Either value is passed to the request unchanged.
     */
    private String planId = "";
    /**
     * Null until the first response is parsed. It is stored even when the code is not "1", so
     * readers must check the code before calling getData().
     */
    private FangAnDetailBean detailBean;
    private ImageView shareButton;
    private TextView schemeNameText;
    private TextView loanAmountText;
    private TextView loanAmountWanText;
    private TextView termText1;
    private TextView termText2;
    private TextView rateText1;
    private TextView rateText2;
    /**
     * Holds the last interest rate formatted to three decimals. fillDetailViews parses this
     * rounded text again to work out the per-day rate.
     */
    private String formattedRate = "";
    private TextView rateText3;
    private TextView typeText1;
    private TextView typeText2;
    /**
     * Monthly payment text with two decimals, or "0.00" when the response has none.
     */
    private String monthlyPayments;
    private TextView monthlyPaymentText;
    private TextView profitsText;
    private TextView profitsRateText;
    private TextView repaymentStatusText;
    private TextView serviceFeeRateText;
    private TextView serviceFeeNodeText;
    private TextView serviceFeeAmountText;
    private TextView serviceFeeWayText;
    private TextView prepaymentText;
    private LinearLayout otherFeesLayout;
    private TextView otherFeesText;
    private TextView prepaymentReasonText;
    private TextView reimbursementText;
    private RelativeLayout contactLayout;
    private CircleImageView contactAvatar;
    private TextView contactNameText;
    private TextView contactPhoneText;
    private ShareImagePopup shareDialog;
    /**
     * Holds the bitmap from the most recent capture. captureScrollContent also returns this same
     * object.
     */
    private Bitmap screenshotBitmap;
    private RelativeLayout headerLayout;
    private RelativeLayout officialAccountLayout;
    private RelativeLayout rootLayout;
    private TextView headerRightText;
    private TextView shareProductNameText;
    private ImageView typeIcon;
    private ImageView backgroundImage;
    public LinearLayout rateSelectLayout;
    public LinearLayout rateYearLayout;
    private TextView comprehensiveRateLabel1;
    private TextView comprehensiveRateValue2;
    private TextView comprehensiveRateLabel2;
    private TextView comprehensiveRateValue1;
    /**
     * Period text for the comprehensive rate. A comma in it means two periods are shown side by
     * side.
     */
    private String allRateYm;
    private TextView rateSelectText;
    /**
     * Copied from type_name2 in fillDetailViews. It is read again later in the same pass to pick
     * the comprehensive-rate labels.
     */
    private String typeName;
    private LinearLayout profitsPayLayout;
    private TextView profitsPayActionText;
    private TextView repaymentWayText;
    private TextView loanCycleDaysText;
    private LoadingDialog loadingDialog;
    private TextView prepaymentReasonTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because every findViewById there searches this
        // content view.
        setContentView(R.layout.activity_fangandetailnew_detail);

        loadingDialog = new LoadingDialog(this);
        // The dialog stays up until the first response reaches onResult. The plan id is read and
        // the views are bound before the request starts, because the response fills those views.
        loadingDialog.showLoading();

        // 从 Intent 中获取方案ID
        readPlanIdFromIntent();
        // 初始化界面控件
        bindViews();
        // 获取网络返回的数据信息
        fetchDetail();
    }

    /**
     * 获取网络返回的数据信息
     */
    public void fetchDetail() {
        if (detailRequest == null) {
            // The request is created once and reused on later calls. The flag given here must
            // match the one checked in onResult, or the response is ignored.
            detailRequest = new MemberPlanDetail(this, "fangAnDetailHttp");
        }
        // The id is set again on every call, so a reused request always sends the current planId.
        detailRequest.setPlanId(planId);
        // The response arrives through onResult, because this activity was passed to the request
        // as its listener.
        detailRequest.execute();
    }


    /**
     * 从Intent中提取传递过来的方案ID
     */
    public void readPlanIdFromIntent() {
        // Both checks are needed because an Intent can carry no extras bundle at all. In that case
        // planId keeps its empty default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            planId = getIntent().getExtras().getString("fanganId");
        }
    }

    /**
     * 绑定界面上的视图组件并设置初始状态
     */
    public void bindViews() {
        // One options object is shared: it shows the default avatar drawable while the image loads
        // and again if the load fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.moren_nan);
        requestOptions.error(R.drawable.moren_nan);

        prepaymentReasonTip = findViewById(R.id.detailtiqianhuankuanshuoming);
        typeIcon = findViewById(R.id.fanganxiangqing_textview_icon);
        rootLayout = findViewById(R.id.activity_fanganxiangqing_new);
        contactLayout = findViewById(R.id.lianxiren_relayout);
        contactAvatar = (CircleImageView) findViewById(R.id.lianxiren_relayout_imageview);
        contactNameText = findViewById(R.id.lianxiren_relayout_name);
        contactPhoneText = findViewById(R.id.lianxiren_relayout_shoujihao);
        // A stored avatar value that contains "http" anywhere is loaded as it is. Any other value
        // is treated as a relative path and prefixed with the media host; for example "a/b.png"
        // becomes that host followed by "a/b.png". Glide is given the application context, so the
        // load is tied to the application lifecycle, not the activity's.
        if (!SpUtils.getInstance(this).getHead().contains("http")) {
            Glide.with(MyApplication.getInstance()).load("http://www.media-host.example/"+ SpUtils.getInstance(this).getHead()).apply(requestOptions).into(contactAvatar);
        }else{
            Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(this).getHead()).apply(requestOptions).into(contactAvatar);
        }
        // Name and phone come from the locally stored profile when the views are bound, not from
        // the plan response. showShareDialog makes this block visible only while it captures.
        contactNameText.setText("联系人：" + SpUtils.getInstance(this).getMemberName());
        contactPhoneText.setText("云栈账号：" + SpUtils.getInstance(this).getMemberPhone());
        headerLayout = findViewById(R.id.view_header_Rel);
        headerLayout.setBackgroundResource(R.color.white);
        officialAccountLayout = findViewById(R.id.gongzhonghao_imageview_relayout);
        shareProductNameText = findViewById(R.id.chanpin_mingcheng_fenxiang);
        // The header icon opens SelectShareActivity2 through onClick. The "导出" text bound below
        // starts the image export instead.
        shareButton = (ImageView) findViewById(R.id.view_header_right_two_Img);
        shareButton.setImageResource(R.drawable.fenxiang);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);
        headerRightText = findViewById(R.id.view_header_rightTx);
        headerRightText.setText("导出");
        headerRightText.setVisibility(View.VISIBLE);
        headerRightText.setOnClickListener(this);
        // The background image, type icon and type text colour are chosen per plan type in
        // fillDetailViews.
        backgroundImage = findViewById(R.id.activity_faangandetail_imageview);
        profitsPayLayout = findViewById(R.id.activity_detail_scheme_lirunfenpeilayout);
        profitsPayActionText = findViewById(R.id.activity_detail_scheme_lirunfenpei);
        repaymentWayText = findViewById(R.id.activity_detail_scheme_fuxifangshi);
        rateSelectLayout = findViewById(R.id.zonghelilv_selectlayout);
        rateYearLayout = findViewById(R.id.zonghelilv_nianlayout);
        comprehensiveRateLabel1 = findViewById(R.id.zonghelilvText1);
        comprehensiveRateValue2 = findViewById(R.id.create_order_lilvnian);
        comprehensiveRateLabel2 = findViewById(R.id.zonghelilvText2);
        comprehensiveRateValue1 = findViewById(R.id.create_order_lilvyue);
        schemeNameText = findViewById(R.id.activity_detail_scheme_mingcheng);// 方案名称
        otherFeesText = findViewById(R.id.qitafeiyong);
        serviceFeeAmountText = findViewById(R.id.detailfuwufeifeijine);
        profitsRateText = findViewById(R.id.activity_detail_scheme_lirunlv);
        repaymentStatusText = findViewById(R.id.activity_detail_scheme_huankuanqingkuangshuoming);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        headerTitleText = (TextView) findViewById(R.id.view_header_title_Tx);
        headerTitleText.setText("方案详情");
        backButton.setOnClickListener(this);
        loanCycleDaysText = findViewById(R.id.activity_detail_scheme_fangkuanzhouqi_tian);
        loanAmountText = findViewById(R.id.activity_detail_scheme_jie);// 借款金额
        loanAmountWanText = findViewById(R.id.activity_detail_scheme_jie2); // 借款2金额

        rateText1 = findViewById(R.id.activity_detail_scheme_lilv);// 利率1
        rateText2 = findViewById(R.id.activity_detail_scheme_lilv2);// 利率2

        rateText3 = findViewById(R.id.activity_detail_scheme_lilv3);// 利率3
        termText1 = findViewById(R.id.activity_detail_scheme_qixian);// 期限1
        termText2 = findViewById(R.id.activity_detail_scheme_qixian2);// 期限2

        monthlyPaymentText = findViewById(R.id.activity_detail_scheme_yuegong);
        profitsText = findViewById(R.id.activity_detail_scheme_lirun);

        typeText1 = findViewById(R.id.activity_deatil_scheme_leixing);
        typeText2 = findViewById(R.id.activity_deatil_scheme_leixing2);

        reimbursementText = findViewById(R.id.activity_detail_scheme_huankuan);

        rateSelectText = findViewById(R.id.zonghelilv_select);

        serviceFeeWayText = findViewById(R.id.detailfuwufei_wufufeifangshi);
        serviceFeeRateText = findViewById(R.id.detailfuwufeifeilv);
        serviceFeeNodeText = findViewById(R.id.detailfufeijiedian);
        prepaymentText = findViewById(R.id.detailtiqianhuankuan);// 提前还款
        // Uses the same view id as prepaymentReasonTip, so both fields point to one view.
        // fillDetailViews sets that view's visibility through either field.
        prepaymentReasonText = findViewById(R.id.detailtiqianhuankuanshuoming);
        otherFeesLayout = findViewById(R.id.qitashixiangjifeiyong_layout);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // Made visible before the capture so it appears in the exported image.
                // showShareDialog sets it back to INVISIBLE once the bitmap is drawn.
                officialAccountLayout.setVisibility(View.VISIBLE);
                showShareDialog();
                break;
            case R.id.view_header_right_two_Img:
                // Ignores the tap while the response is still loading, after a parse failure, or
                // when the code is not "1". Because of this, getData() below is only reached for a
                // successful response.
                if (detailBean == null || !"1".equals(detailBean.getCode()))
                    break;
                Bundle bundle = new Bundle();
                // SelectShareActivity2 receives the title, type name, amount and id as strings
                // under the keys "title", "leixing", "jine" and "planId". The request code is 408.
                bundle.putString("title", detailBean.getData().getTitle());
                bundle.putString("leixing", String.valueOf(detailBean.getData().getType_name2()));
                bundle.putString("jine", String.valueOf(detailBean.getData().getMoney()));
                bundle.putString("planId", String.valueOf(detailBean.getData().getId()));
                Intent intent = new Intent(FangAnGuanLiDetailNewActivity.this, SelectShareActivity2.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 408);
                break;
            default:
                break;
        }
    }


    /**
     * 显示分享图片对话框
     */
    public void showShareDialog() {
        // shareBitmap is cleared at the end of every call, so each export takes a new capture. The
        // product name and contact block are shown and the header hidden just for the draw, then
        // all three are set back. INVISIBLE keeps their space in the layout, so the screen does
        // not reflow afterwards.
        if (shareBitmap == null) {
            shareProductNameText.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.INVISIBLE);
            contactLayout.setVisibility(View.VISIBLE);
            shareBitmap = captureScrollContent();
            officialAccountLayout.setVisibility(View.INVISIBLE);
            shareProductNameText.setVisibility(View.INVISIBLE);
            contactLayout.setVisibility(View.INVISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
        }
        // The popup is built once and reused. The circle option is turned off and saving to local
        // storage is turned on.
        if (shareDialog == null) {
            shareDialog = new ShareImagePopup(this, rootLayout);
            shareDialog.setCircleVisible("no");
            shareDialog.setSaveLocalVisible("yes");
        }
        // The bitmap is passed again on every call, so the popup always gets the capture that was
        // just taken.
        shareDialog.setShareContent("", "扫描二维码加入我吧", "扫描二维码，加入云栈”", "", shareBitmap);
        shareDialog.togglePopup();
        shareBitmap = null;

    }

    /**
     * Only showShareDialog sets and clears this field. It holds a capture only between the draw
     * and the popup call.
     */
    Bitmap shareBitmap;

    /**
     * 将滚动区域中可见子视图的全部内容绘制成一张图片
     */
    public Bitmap captureScrollContent() {
        // The bitmap height is the sum of the heights of VISIBLE children only. For example,
        // children of 300, 500 and an INVISIBLE 200 pixels give a height of 800. The width is the
        // container's width. If that sum or the width is 0, for example before layout,
        // Bitmap.createBitmap throws IllegalArgumentException.
        SumScollview scrollView = findViewById(R.id.daochufanganxiangqing_scroll);
        LinearLayout containerLayout = scrollView.findViewById(R.id.daochufanganxiangqing_layout);
        int totalHeight = 0;
        //遍历获取全部的高度
        for (int i = 0; i < containerLayout.getChildCount(); i++) {
            if (containerLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                totalHeight +=containerLayout.getChildAt(i).getHeight();
            }
        }

        // ARGB_8888 uses four bytes per pixel, so a 1080 by 5000 capture needs about 21.6 MB.
        screenshotBitmap = Bitmap.createBitmap(containerLayout.getWidth(), totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshotBitmap);
        // The whole scroll view is drawn into this canvas. Anything that falls outside the
        // bitmap's bounds is clipped.
        scrollView.draw(canvas);
        return screenshotBitmap;
    }

    @Override
    public void onResult(String jsonString, String flag) {
        // The dialog is hidden for every response, before the flag is checked.
        loadingDialog.hideLoading();
        if (flag.equals("fangAnDetailHttp")) {
            // If the parse returns null, nothing is filled, and the null detailBean also blocks
            // the share icon in onClick.
            detailBean = JsonUtils.fromJson(jsonString, FangAnDetailBean.class);
            if (detailBean !=null && detailBean.getCode().equals("1")) {
                fillDetailViews();
            }
        }
    }

    // 填充详情信息到界面视图上
    public void fillDetailViews() {
        // The caller must ensure the code is "1" and getData() is not null. Money, rate,
        // server_money and profits_rate go through Double.parseDouble: a null value throws
        // NullPointerException, and non-numeric text throws NumberFormatException. Either one
        // stops the filling partway, leaving later views with their layout defaults.
        if (!TextUtils.isEmpty(detailBean.getData().getPrepayment_reason())) {
            prepaymentReasonTip.setVisibility(View.VISIBLE);
            prepaymentReasonTip.setText(""+detailBean.getData().getPrepayment_reason());
        } else {
            prepaymentReasonTip.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detailBean.getData().getProfits_pay_action())) {
            profitsPayLayout.setVisibility(View.VISIBLE);
            profitsPayActionText.setText(""+detailBean.getData().getProfits_pay_action());
        } else {
            profitsPayLayout.setVisibility(View.GONE);
        }
        // 填充方案名称
        schemeNameText.setText(detailBean.getData().getTitle());

        typeName = detailBean.getData().getType_name2();
        // Two named types get the orange or the blue theme. Every other type, including an empty
        // name, falls through to green. A null type_name2 throws here.
        if(detailBean.getData().getType_name2().equals("民间质押")){
            backgroundImage.setImageResource(R.drawable.chengse_image_bg);
            typeText1.setTextColor(Color.parseColor("#ff7436"));
            typeIcon.setImageResource(R.drawable.chengse_fangkuang);
        }else if(detailBean.getData().getType_name2().equals("银行抵押")){
            backgroundImage.setImageResource(R.drawable.lanse_image_bg);
            typeText1.setTextColor(Color.parseColor("#4ca1eb"));
            typeIcon.setImageResource(R.drawable.lanse_fangkuang);
        }else{
            backgroundImage.setImageResource(R.drawable.lvse_image_bg);
            typeText1.setTextColor(Color.parseColor("#2ecdbc"));
            typeIcon.setImageResource(R.drawable.lvse_fangkuang);
        }
        typeText1.setText(detailBean.getData().getType_name2());
        typeText2.setText(detailBean.getData().getType_name2());
        // 填充借款金额
        loanAmountText.setText(new DecimalFormat("##0.00").format(Double.parseDouble(detailBean.getData().getMoney())));// 借款金额
        loanAmountWanText.setText(new DecimalFormat("##0.00").format(Double.parseDouble(detailBean.getData().getMoney())) + " 万元");

        // 填充期限
        termText1.setText(detailBean.getData().getTime_limit());
        termText2.setText(detailBean.getData().getTime_limit());

        // 填充还款信息
        reimbursementText.setText(detailBean.getData().getReimbursement_means());

        // 填充利率信息
        if(detailBean.getData().getType_name2().equals("银行抵押")||detailBean.getData().getType_name2().equals("民间质押")){
            if (!TextUtils.isEmpty(detailBean.getData().getInterest_rate())) {
                if (detailBean.getData().getInterest_rate().contains("%")) {
                    // Stripping "%" makes "1.5%" and "1.5" give the same text, "1.500".
                    String substring = detailBean.getData().getInterest_rate().replace("%", "");
                    formattedRate = new DecimalFormat("##0.000").format(Double.parseDouble(substring));
                    rateText1.setText(formattedRate);
                    // interest_rate_ym is compared with equals, so it must not be null. When it is
                    // set, it is placed between "% /" and "利率".
                    if (!detailBean.getData().getInterest_rate_ym().equals("")) {
                        rateText2.setText(formattedRate + "% /" + detailBean.getData().getInterest_rate_ym() + "利率");
                    }else{
                        rateText2.setText(formattedRate + "%");
                    }
                } else {
                    // 格式化，保留三位小数
                    String rateValue = detailBean.getData().getInterest_rate();
                    formattedRate = new DecimalFormat("##0.000").format(Double.parseDouble(rateValue));
                    rateText1.setText(formattedRate);
                    if (!detailBean.getData().getInterest_rate_ym().equals("")) {
                        rateText2.setText(formattedRate + "% /" + detailBean.getData().getInterest_rate_ym() + "利率");
                    }else{
                        rateText3.setVisibility(View.GONE);
                        rateText2.setText(formattedRate + "%");
                    }
                }
            } else {
                // With no rate, fixed zero text is shown in the same three-decimal form.
                rateText1.setText("0.000");
                if (!detailBean.getData().getInterest_rate_ym().equals("")) {
                    rateText2.setText("0.000% /" + detailBean.getData().getInterest_rate_ym() + "利率");
                }else{
                    rateText2.setText("0.000%");
                }
            }
        }else{
            if (!TextUtils.isEmpty(detailBean.getData().getInterest_rate())) {
                if (detailBean.getData().getInterest_rate().contains("%")) {
                    String substring = detailBean.getData().getInterest_rate().replace("%", "");
                    formattedRate = new DecimalFormat("##0.000").format(Double.parseDouble(substring));
                    rateText1.setText(formattedRate);
                    if (!detailBean.getData().getInterest_rate_ym().equals("")) {
                        rateText2.setText(formattedRate + "% /" + detailBean.getData().getInterest_rate_ym() + "利率");
                        // For a period ending in "天", the rounded rate is divided by the day
                        // count. For example, a rate of 1.5 with "30天" gives 1.5 / 30 = 0.05,
                        // shown as "0.050% / 天利率". When the period is exactly "1天", this is
                        // skipped, and rateText3 keeps whatever visibility it already had.
                        if (detailBean.getData().getInterest_rate_ym().contains("天")) {
                            if (!detailBean.getData().getInterest_rate_ym().equals("1天")) {
                                rateText3.setVisibility(View.VISIBLE);
                                String valueWithoutUnit = detailBean.getData().getInterest_rate_ym().replace("天", "");
                                // The division uses formattedRate, which is already rounded to
                                // three decimals, so the per-day value is rounded a second time.
                                Double v = Double.parseDouble(formattedRate) / Double.parseDouble(valueWithoutUnit);
                                String result = new DecimalFormat("##0.000").format(v);
                                rateText3.setText(result + "% / 天利率");
                            }
                        } else {
                            // A period without "天" is parsed directly as the number of days. For
                            // example, "30" gives the same 0.050 as "30天". Any other text throws
                            // NumberFormatException.
                            rateText3.setVisibility(View.VISIBLE);
                            String s = detailBean.getData().getInterest_rate_ym();
                            Double v = Double.parseDouble(formattedRate) / Double.parseDouble(s);
                            String result = new DecimalFormat("##0.000").format(v);
                            rateText3.setText(result + "% / 天利率");
                        }
                    }else{
                        // With no period, the per-day line is hidden and only the plain percentage
                        // is shown.
                        rateText3.setVisibility(View.GONE);
                        rateText2.setText(formattedRate + "%");
                    }
                } else {
                    // 格式化，保留三位小数
                    String rateValue = detailBean.getData().getInterest_rate();
                    formattedRate = new DecimalFormat("##0.000").format(Double.parseDouble(rateValue));
                    rateText1.setText(formattedRate);
                    if (!detailBean.getData().getInterest_rate_ym().equals("")) {
                        rateText2.setText(formattedRate + "% /" + detailBean.getData().getInterest_rate_ym() + "利率");
                        if (detailBean.getData().getInterest_rate_ym().contains("天")) {
                            if (!detailBean.getData().getInterest_rate_ym().equals("1天")) {
                                rateText3.setVisibility(View.VISIBLE);
                                String valueWithoutUnit = detailBean.getData().getInterest_rate_ym().replace("天", "");
                                Double v = Double.parseDouble(formattedRate) / Double.parseDouble(valueWithoutUnit);
                                String result = new DecimalFormat("##0.000").format(v);
                                rateText3.setText(result + "% / 天利率");
                            }
                        } else {
                            rateText3.setVisibility(View.VISIBLE);
                            String s = detailBean.getData().getInterest_rate_ym();
                            Double v = Double.parseDouble(formattedRate) / Double.parseDouble(s);
                            String result = new DecimalFormat("##0.000").format(v);
                            rateText3.setText(result + "% / 天利率");
                        }
                    }else{
                        rateText3.setVisibility(View.GONE);
                        rateText2.setText(formattedRate + "%");
                    }
                }
            } else {
                // The zero case here writes the percentage with two decimals, "0.00%". The bank
                // and private-pledge branch uses three.
                rateText1.setText("0.000");
                if (!detailBean.getData().getInterest_rate_ym().equals("")) {
                    rateText2.setText("0.00% /" + detailBean.getData().getInterest_rate_ym() + "利率");
                }else{
                    rateText2.setText("0.00%");
                }
            }
        }

        // 填充付息方式
        repaymentWayText.setText(detailBean.getData().getServicing_way());
        // 填充月供
        if (!TextUtils.isEmpty(detailBean.getData().getMonthly_payments())) {
            // An empty monthly payment becomes "0.00". Both type branches below add the same "元"
            // suffix.
            monthlyPayments = new DecimalFormat("##0.00").format(Double.parseDouble(detailBean.getData().getMonthly_payments()));
        } else {
            monthlyPayments = "0.00";
        }
        if(detailBean.getData().getType_name2().equals("银行抵押")||detailBean.getData().getType_name2().equals("民间质押")){
            monthlyPaymentText.setText(monthlyPayments+"元");

        }else{
            monthlyPaymentText.setText(monthlyPayments + "元");
        }
        // 填充放款周期
        loanCycleDaysText.setText(detailBean.getData().getEasing_cycle() + "天");
        // 填充服务费收取方式
        serviceFeeWayText.setText(detailBean.getData().getServer_pay_ym());
        // 填充服务费比例
        String formatResidu1= new DecimalFormat("##0.000").format(Double.parseDouble(detailBean.getData().getRate()));
        serviceFeeRateText.setText(formatResidu1+"%");
        if (!TextUtils.isEmpty(detailBean.getData().getServer_pay_ym())) {
            serviceFeeRateText.setText(formatResidu1+"%"+detailBean.getData().getServer_pay_ym());
        }

        // 填充服务费额
        String formatResidu2= new DecimalFormat("##0.00").format(Double.parseDouble(detailBean.getData().getServer_money()));
        serviceFeeAmountText.setText(formatResidu2+"万元");

        // 填充综合费率信息
        if (!TextUtils.isEmpty(detailBean.getData().getAll_rate_ym())) {
            allRateYm = detailBean.getData().getAll_rate_ym();
            rateSelectText.setText(allRateYm);
            // With a single period, one row is shown using the first non-empty value, checked in
            // the order all_rate_m, all_rate_y, all_rate_d. The d value is used even if it is
            // empty.
            if (!allRateYm.contains(",")) {
                rateYearLayout.setVisibility(View.GONE);
                rateSelectLayout.setVisibility(View.VISIBLE);
                comprehensiveRateLabel1.setText(allRateYm);
                if (!TextUtils.isEmpty(detailBean.getData().getAll_rate_m())) {
                    comprehensiveRateValue1.setText(detailBean.getData().getAll_rate_m());
                } else {
                    if (!TextUtils.isEmpty(detailBean.getData().getAll_rate_y())) {
                        comprehensiveRateValue1.setText(detailBean.getData().getAll_rate_y());
                    } else {
                        comprehensiveRateValue1.setText(detailBean.getData().getAll_rate_d());
                    }
                }
            } else {
                // With two periods, the labels come from typeName: the two named types show month
                // and year, and all other types show day and month.
                rateYearLayout.setVisibility(View.VISIBLE);
                rateSelectLayout.setVisibility(View.VISIBLE);
                if(typeName.equals("银行抵押") || typeName.equals("民间质押")){
                    comprehensiveRateLabel1.setText("月综合费率");
                    comprehensiveRateLabel2.setText("年综合费率");
                    comprehensiveRateValue1.setText(detailBean.getData().getAll_rate_m());
                    comprehensiveRateValue2.setText(detailBean.getData().getAll_rate_y());
                }else{
                    comprehensiveRateLabel1.setText("天综合费率");
                    comprehensiveRateLabel2.setText("月综合费率");
                    comprehensiveRateValue1.setText(detailBean.getData().getAll_rate_d());
                    comprehensiveRateValue2.setText(detailBean.getData().getAll_rate_m());
                }
            }
        }
        // 填充服务费节点
        serviceFeeNodeText.setText(detailBean.getData().getRate_node());
        // 填充利润分成比例
        // 格式化，保留三位小数
        String profitsRateValue1 = detailBean.getData().getProfits_rate();
        String  formattedProfitsRate1 = new DecimalFormat("##0.000").format(Double.parseDouble(profitsRateValue1));
        if (!TextUtils.isEmpty(detailBean.getData().getProfits_pay_action())) {
            profitsRateText.setText(formattedProfitsRate1 + "%/" + detailBean.getData().getProfits_pay_action());
        } else {
            profitsRateText.setText(formattedProfitsRate1 + "%");
        }

        // 填充利润分成
        profitsText.setText(detailBean.getData().getProfits() + "万元");
        // 填充提前还款信息
        prepaymentText.setText(detailBean.getData().getPrepayment());
        // There is no else branch. The earlier check at the top of this method already hides this
        // same view when the reason is empty.
        if (!TextUtils.isEmpty(detailBean.getData().getPrepayment_reason())) {
            prepaymentReasonText.setVisibility(View.VISIBLE);
            prepaymentReasonText.setText(detailBean.getData().getPrepayment_reason());
        }
        // When there are no other fees, the whole row is hidden. "无" is still written into the
        // hidden text view.
        if (!TextUtils.isEmpty(detailBean.getData().getOther_fees())) {
            otherFeesLayout.setVisibility(View.VISIBLE);
            otherFeesText.setText("" + detailBean.getData().getOther_fees());

        } else {
            otherFeesLayout.setVisibility(View.GONE);
            otherFeesText.setText("无");
        }
    }


    @Override
    protected void onDestroy() {
        // The request is cancelled and the dialog hidden, in case the activity closes before a
        // response arrives. Both fields are then cleared so a later fetchDetail would build a new
        // request.
        super.onDestroy();
        if (detailRequest != null) {
            detailRequest.cancel();
            detailRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

}
