/*
 * Shows the details of one plan, looked up by the id passed in the launching Intent. onCreate
 * reads that id, binds the views, shows a loading dialog and starts a MemberPlanDetail request.
 * onResult parses the JSON reply into detailBean and, when its code is "1", bindDetailData fills
 * every field. The header's share icon opens SelectShareActivity2 with request code 408, and the
 * export text draws the content area into a bitmap for a ShareImagePopup. onDestroy cancels the
 * request and releases the dialogs.
 */
package com.ralveza.caiwoapp.order.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FangAnDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.ShareImagePopup;
import com.ralveza.caiwoapp.xuqiu.activity.SelectShareActivity2;
import com.ralveza.caiwoapp.xuqiu.activity.request.MemberPlanDetail;

import java.text.DecimalFormat;

/**
 * Acts as its own click listener for the header controls and as the ResponseListener for the
 * detail request, so both flows share the fields below.
 */
public class FangAnDetailActivity2 extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backButton;
    private TextView exportText;
    private TextView titleText;
    private TextView planNameText;
    private TextView typeText;
    private TextView loanAmountText;
    private TextView termText;
    private TextView repaymentMeansText;
    private TextView rateText;        // taux (interest_rate + interest_rate_ym)
    private TextView servicingWayText;
    private TextView monthlyPaymentText;
    private TextView cycleDaysText;
    private TextView serviceFeeMethodText;
    private TextView serviceFeeRateText;
    private TextView serviceFeeAmountText;
    private TextView serviceFeeTotalText;
    private TextView rateSelectText;
    private TextView rateLabel1;
    private TextView rateValue1;
    private TextView rateLabel2;
    private TextView rateValue2;
    public LinearLayout rateYearLayout;
    public LinearLayout rateSelectLayout;
    private TextView rateNodeText;
    private TextView otherFeesText;
    private TextView profitRateText;
    private TextView profitAmountText;
    private TextView prepaymentText;
    private LinearLayout prepaymentLayout;
    private TextView prepaymentReasonText;
    private LinearLayout profitLayout;
    private TextView profitText;
    private LinearLayout otherFeesLayout;
    private LinearLayout repaymentNoteLayout;
    private TextView repaymentNoteText;
    /**
     * Created lazily in requestDetail and reused on later calls; onDestroy cancels it and sets it
     * to null.
     */
    private MemberPlanDetail httpRequest;
    /**
     * Holds the last parsed reply. It stays null until onResult runs, so the share click checks it
     * before reading any data.
     */
    private FangAnDetailBean detailBean;
    /**
     * All three are filled only inside bindDetailData. typeName picks the rate labels, and
     * rateYearMonth is the raw all_rate_ym value that is tested for a comma.
     */
    private String monthlyPayment, typeName, rateYearMonth;
    /**
     * Stays "" if the Intent carries no extras, and becomes null if the extras lack "fanganId",
     * since Bundle.getString returns null for a missing key.
     */
    private String planId = "";
    /**
     * Shown in onCreate and hidden on the first onResult callback, whatever that callback's tag
     * is.
     */
    private LoadingDialog loadingDialog;
    private ImageView shareImage;
    /**
     * Created on the first export and then reused, so its content is reset each time before it is
     * toggled.
     */
    private ShareImagePopup shareDialog;
    private RelativeLayout posterLayout;
    private RelativeLayout parentLayout;
    private LinearLayout contentLayout;
    private RelativeLayout headerLayout;
    private TextView shareProductText;

    /**
     * Views are bound before the request is sent because onResult writes into them. The plan id
     * is read before requestDetail uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme_detail);
        loadingDialog = new LoadingDialog(this);
        // The dialog stays up until onResult hides it. If no callback ever arrives, it is only
        // dismissed in onDestroy.
        loadingDialog.showLoading();
        loadIntentArgs();
        bindViews();
        requestDetail();
    }

    /**
     * The request object is created once and reused, and its tag "fangAnDetailHttp" is what
     * onResult filters on.
     */
    public void requestDetail() {
        if (httpRequest == null)
            httpRequest = new MemberPlanDetail(this, "fangAnDetailHttp");
        // The id is set again on each call, so calling requestDetail a second time sends the
        // current planId through the same request object.
        httpRequest.setPlanId(planId);
        httpRequest.execute();
    }

    /**
     * Both null checks are needed because readPlanId dereferences getExtras() without checking it.
     */
    public void loadIntentArgs() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                readPlanId();
            }
        }
    }

    /**
     * Must only run once the extras are known to be non-null; loadIntentArgs guarantees this.
     */
    public void readPlanId() {
        planId = getIntent().getExtras().getString("fanganId");
    }

    /**
     * Every view that onClick, showSharePoster and bindDetailData touch is looked up here, so
     * those methods depend on this running first in onCreate.
     */
    public void bindViews() {
        shareProductText = (TextView) findViewById(R.id.chanpin_mingcheng_fenxiang);
        headerLayout = (RelativeLayout) findViewById(R.id.view_header_Rel);
        posterLayout = (RelativeLayout) findViewById(R.id.gongzhonghao_imageview_relayout);
        parentLayout = (RelativeLayout) findViewById(R.id.fangan_xiangqing_layoutparent);
        profitLayout = (LinearLayout) findViewById(R.id.activity_detail_scheme_lirunfenpeilayout);
        profitText = (TextView) findViewById(R.id.activity_detail_scheme_lirunfenpei);
        contentLayout = (LinearLayout) findViewById(R.id.fangan_xiangqing_layout);

        // The right-hand header text becomes the "导出" (export) button that leads to
        // showSharePoster.
        exportText = (TextView) findViewById(R.id.view_header_rightTx);
        exportText.setText("导出");
        exportText.setVisibility(View.VISIBLE);
        exportText.setOnClickListener(this);
        // The second header icon is the share button, which starts the share screen for a result.
        shareImage = (ImageView) findViewById(R.id.view_header_right_two_Img);
        shareImage.setImageResource(R.drawable.fenxiang);
        shareImage.setVisibility(View.VISIBLE);
        shareImage.setOnClickListener(this);

        servicingWayText = (TextView) findViewById(R.id.activity_detail_scheme_fuxifangshi);
        rateSelectLayout = (LinearLayout) findViewById(R.id.zonghelilv_selectlayout);
        rateYearLayout = (LinearLayout) findViewById(R.id.zonghelilv_nianlayout);
        rateLabel1 = (TextView) findViewById(R.id.zonghelilvText1);
        rateValue2 = (TextView) findViewById(R.id.create_order_lilvnian);
        rateLabel2 = (TextView) findViewById(R.id.zonghelilvText2);
        rateValue1 = (TextView) findViewById(R.id.create_order_lilvyue);
        planNameText = (TextView) findViewById(R.id.activity_detail_scheme_mingcheng);
        otherFeesText = (TextView) findViewById(R.id.qitafeiyong);
        serviceFeeTotalText = (TextView) findViewById(R.id.detailfuwufeifeijine);
        profitRateText = (TextView) findViewById(R.id.activity_detail_scheme_lirunlv);
        repaymentNoteLayout = (LinearLayout) findViewById(R.id.activity_detail__huankuanqingkuangshuoming);
        repaymentNoteText = (TextView) findViewById(R.id.activity_detail_scheme_huankuanqingkuangshuoming);
        prepaymentLayout = (LinearLayout) findViewById(R.id.detailtiqianhuankuanshuoming_layout);

        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("方案详情");
        backButton.setOnClickListener(this);

        cycleDaysText = (TextView) findViewById(R.id.activity_detail_scheme_fangkuanzhouqi_tian);
        loanAmountText = (TextView) findViewById(R.id.activity_detail_scheme_jie);
        rateText = (TextView) findViewById(R.id.activity_detail_scheme_lilv);
        termText = (TextView) findViewById(R.id.activity_detail_scheme_qixian);
        monthlyPaymentText = (TextView) findViewById(R.id.activity_detail_scheme_yuegong);
        profitAmountText = (TextView) findViewById(R.id.activity_detail_scheme_lirun);
        typeText = (TextView) findViewById(R.id.activity_deatil_scheme_leixing);
        repaymentMeansText = (TextView) findViewById(R.id.activity_detail_scheme_huankuan);
        rateSelectText = (TextView) findViewById(R.id.zonghelilv_select);
        serviceFeeMethodText = (TextView) findViewById(R.id.detailfuwufei_wufufeifangshi);
        serviceFeeRateText = (TextView) findViewById(R.id.detailfuwufeifeilv);
        serviceFeeAmountText = (TextView) findViewById(R.id.detailfuwufeifeijine);
        rateNodeText = (TextView) findViewById(R.id.detailfufeijiedian);
        prepaymentText = (TextView) findViewById(R.id.detailtiqianhuankuan);
        prepaymentReasonText = (TextView) findViewById(R.id.detailtiqianhuankuanshuoming);
        otherFeesLayout = (LinearLayout) findViewById(R.id.qitashixiangjifeiyong_layout);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped header control: share icon, back arrow or export
        // text.
        switch (v.getId()) {
            case R.id.view_header_right_two_Img:
                // Until a reply with code "1" has been parsed, tapping share does nothing. This
                // keeps the getData() calls below from running on a missing bean.
                if (detailBean == null || !"1".equals(detailBean.getCode()))
                    break;
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", detailBean.getData().getTitle());
                bundle1.putString("leixing", String.valueOf(detailBean.getData().getType_name2()));
                bundle1.putString("jine", String.valueOf(detailBean.getData().getMoney()));
                // Title, type, amount and id are passed as strings under the keys the share screen
                // reads. String.valueOf turns a null field into "null".
                bundle1.putString("planId", String.valueOf(detailBean.getData().getId()));
                Intent intent = new Intent(this, SelectShareActivity2.class);
                intent.putExtras(bundle1);
                // Request code 408 is matched again in onActivityResult to tell this screen to
                // close when sharing finishes.
                startActivityForResult(intent, 408);
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // The poster block is made visible before the capture so it appears in the bitmap.
                // showSharePoster hides it again at the end.
                posterLayout.setVisibility(View.VISIBLE);
                showSharePoster();
                break;
        }
    }

    /**
     * Swaps the screen into poster form (product name shown, header hidden), takes a snapshot,
     * hands it to the popup, then restores the normal layout. All of this happens in one call, so
     * the swapped state only exists for the draw into the bitmap.
     */
    public void showSharePoster() {
        shareProductText.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the header's space, so the layout does not shift before
        // the snapshot is drawn.
        headerLayout.setVisibility(View.INVISIBLE);
        // The snapshot uses the content layout's current size, so the activity must already be
        // laid out. The export tap can only come after layout, which satisfies this.
        Bitmap bitmap = captureViewToBitmap(contentLayout);
        if (null == shareDialog) {
            shareDialog = new ShareImagePopup(this, parentLayout);
        }
        // The "no"/"yes" strings switch the popup's circle option off and its save-to-device
        // option on, and the captured bitmap is passed as the image to share.
        shareDialog.setCircleVisible("no");
        shareDialog.setSaveLocalVisible("yes");
        shareDialog.setShareContent("", "扫描二维码加入我吧", "扫描二维码，加入示例平台”", "", bitmap);
        shareDialog.togglePopup();
        // The restore runs straight after the popup is toggled, so the popup keeps the bitmap
        // while the screen returns to its normal look.
        posterLayout.setVisibility(View.INVISIBLE);
        shareProductText.setVisibility(View.INVISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the view, with its children, into a new ARGB_8888 bitmap of the same pixel size. A
     * view with zero width or height makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public Bitmap captureViewToBitmap(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public void onResult(String result, String type) {
        // Loading is hidden before the tag check, so any callback to this listener dismisses the
        // dialog.
        loadingDialog.hideLoading();
        if (type.equals("fangAnDetailHttp")) {
            // detailBean is replaced even when parsing returns null. That turns the share click
            // back into a no-op.
            detailBean = JsonUtils.fromJson(result, FangAnDetailBean.class);
            if (detailBean != null) {
                // Only a reply whose code is "1" fills the views. Any other code leaves the
                // layout's default text in place.
                if (detailBean.getCode().equals("1")) {
                    bindDetailData();
                }
            }
        }
    }

    /**
     * Runs only after a code "1" reply. Optional sections are shown or hidden by whether their
     * text is empty, and amounts get unit suffixes.
     */
    public void bindDetailData() {
        // An empty or null prepayment reason hides the whole block, not just the text.
        if (!TextUtils.isEmpty(detailBean.getData().getPrepayment_reason())) {
            prepaymentLayout.setVisibility(View.VISIBLE);
            prepaymentReasonText.setText("" + detailBean.getData().getPrepayment_reason());
        } else prepaymentLayout.setVisibility(View.GONE);


        if (!TextUtils.isEmpty(detailBean.getData().getProfits_pay_action())) {
            profitLayout.setVisibility(View.VISIBLE);
            profitText.setText("" + detailBean.getData().getProfits_pay_action());
        } else profitLayout.setVisibility(View.GONE);



        planNameText.setText(detailBean.getData().getTitle());
        typeName = detailBean.getData().getType_name2();
        typeText.setText(detailBean.getData().getType_name2());

        // Formats the amount to two decimals with at least one integer digit. For example, "12.5"
        // gives "12.50 万元" and "0.456" gives "0.46 万元". An empty value shows "0.00 万元" without
        // parsing.
        if (!TextUtils.isEmpty(detailBean.getData().getMoney())) {
            DecimalFormat format = new DecimalFormat("##0.00");
            loanAmountText.setText(format.format(Double.parseDouble(detailBean.getData().getMoney())) + " 万元");
        } else loanAmountText.setText("0.00 万元");

        termText.setText(detailBean.getData().getTime_limit());
        repaymentMeansText.setText(detailBean.getData().getReimbursement_means());
        // The free-text repayment note is shown only when the repayment method is "其他" and the
        // note is non-empty; every other case hides it.
        if (detailBean.getData().getReimbursement_means().equals("其他")) {

            if (!TextUtils.isEmpty(detailBean.getData().getReimbursement_means_other())) {
                repaymentNoteLayout.setVisibility(View.VISIBLE);
                repaymentNoteText.setText("" + detailBean.getData().getReimbursement_means_other());
            } else repaymentNoteLayout.setVisibility(View.GONE);
        } else repaymentNoteLayout.setVisibility(View.GONE);
        // ── Taux : ajouter "/" + interest_rate_ym si renseigné ──
        if (!TextUtils.isEmpty(detailBean.getData().getInterest_rate_ym()))
            rateText.setText(detailBean.getData().getInterest_rate() + "/" + detailBean.getData().getInterest_rate_ym());
        else
            rateText.setText(detailBean.getData().getInterest_rate());
        servicingWayText.setText(detailBean.getData().getServicing_way());

        // Uses the same "##0.00" pattern as the loan amount, so "3500" becomes "3500.00". An empty
        // value falls back to "0.00".
        if (!TextUtils.isEmpty(detailBean.getData().getMonthly_payments())) {
            DecimalFormat format = new DecimalFormat("##0.00");
            monthlyPayment = format.format(Double.parseDouble(detailBean.getData().getMonthly_payments()));
        } else monthlyPayment = "0.00";
        if (detailBean.getData().getType_name2().equals("银行抵押") || detailBean.getData().getType_name2().equals("民间质押"))
            monthlyPaymentText.setText(monthlyPayment + "元");
        else monthlyPaymentText.setText(monthlyPayment + "元");


        cycleDaysText.setText(detailBean.getData().getEasing_cycle() + "天");
        // ── Frais de service : n'ajouter "/" + server_pay_ym que s'il est renseigné ──
        serviceFeeMethodText.setText(detailBean.getData().getServer_pay_ym());
        serviceFeeRateText.setText(detailBean.getData().getRate() + "%");
        // For example, rate "1.5" with server_pay_ym "月" ends as "1.5%/月", while an empty
        // server_pay_ym leaves "1.5%".
        if (!TextUtils.isEmpty(detailBean.getData().getServer_pay_ym()))
            serviceFeeRateText.setText(detailBean.getData().getRate() + "%" + "/" + detailBean.getData().getServer_pay_ym());

        // ── Frais de service : montant suivi de 万元 ──
        serviceFeeTotalText.setText(detailBean.getData().getServer_money() + "万元");
        // If all_rate_ym is empty, both rate rows keep whatever the layout had, since neither
        // branch runs.
        if (!TextUtils.isEmpty(detailBean.getData().getAll_rate_ym())) {
            rateYearMonth = detailBean.getData().getAll_rate_ym();
            rateSelectText.setText(rateYearMonth);
            // A value without a comma means a single rate period. Only the select row is shown,
            // labelled with that value itself.
            if (!rateYearMonth.contains(",")) {
                rateYearLayout.setVisibility(View.GONE);
                rateSelectLayout.setVisibility(View.VISIBLE);
                rateLabel1.setText(rateYearMonth);
                // For a single period the value comes from the first non-empty field, checking the
                // monthly rate, then the yearly rate, then the daily rate.
                if (!TextUtils.isEmpty(detailBean.getData().getAll_rate_m()))
                    rateValue1.setText(detailBean.getData().getAll_rate_m());
                else if (!TextUtils.isEmpty(detailBean.getData().getAll_rate_y()))
                    rateValue1.setText(detailBean.getData().getAll_rate_y());
                else rateValue1.setText(detailBean.getData().getAll_rate_d());
            } else {
                rateYearLayout.setVisibility(View.VISIBLE);
                rateSelectLayout.setVisibility(View.VISIBLE);
                // With several periods (a comma in all_rate_ym), the two plan types "银行抵押" and
                // "民间质押" show monthly and yearly rates. Every other type shows daily and monthly
                // rates.
                if (typeName.equals("银行抵押") || typeName.equals("民间质押")) {
                    rateLabel1.setText("月综合费率");
                    rateLabel2.setText("年综合费率");
                    rateValue1.setText(detailBean.getData().getAll_rate_m());
                    rateValue2.setText(detailBean.getData().getAll_rate_y());
                } else {
                    rateLabel1.setText("天综合费率");
                    rateLabel2.setText("月综合费率");
                    rateValue1.setText(detailBean.getData().getAll_rate_d());
                    rateValue2.setText(detailBean.getData().getAll_rate_m());
                }
            }
        }

        rateNodeText.setText(detailBean.getData().getRate_node());

        // ── Taux de profit : ajouter "/" + profits_pay_action si renseigné ──
        if (!TextUtils.isEmpty(detailBean.getData().getProfits_pay_action())) {
            profitRateText.setText(detailBean.getData().getProfits_rate() + "%" + "/" + detailBean.getData().getProfits_pay_action());
        } else {
            profitRateText.setText(detailBean.getData().getProfits_rate() + "%");
        }

        // ── Montant profit : suivi de 万元 ──
        profitAmountText.setText(detailBean.getData().getProfits() + "万元");


        prepaymentText.setText(detailBean.getData().getPrepayment());

        if (!TextUtils.isEmpty(detailBean.getData().getPrepayment_reason())) {
            prepaymentReasonText.setVisibility(View.VISIBLE);
            prepaymentReasonText.setText(detailBean.getData().getPrepayment_reason());
        }

        // ── Autres frais : afficher "Aucun" si vide ──
        if (!TextUtils.isEmpty(detailBean.getData().getOther_fees())) {
            otherFeesLayout.setVisibility(View.VISIBLE);
            otherFeesText.setText(detailBean.getData().getOther_fees());
        } else {
            otherFeesLayout.setVisibility(View.GONE);
            otherFeesText.setText("无");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is only handled when it belongs to request 408 and its result code equals
        // MyApplication.designWidth. That same code is then passed to this screen's caller before
        // closing, so the caller can react in turn.
        if (requestCode == 408 && resultCode == MyApplication.designWidth) {
            setResult(MyApplication.designWidth);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the outstanding detail request and drops the reference, so a later requestDetail
        // would build a new one.
        if (null != httpRequest) {
            httpRequest.cancel();
            httpRequest = null;
        }
        if (null != loadingDialog) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        // Hides the popup before releasing it, then clears the field so a later export would
        // create a fresh popup.
        if (null != shareDialog) {
            shareDialog.hidePopup();
            shareDialog.release();
            shareDialog = null;
        }
    }
}
