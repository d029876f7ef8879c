/*
 * Shows one wallet record on the same layout as the bill detail screen, fetched by pay_order_no,
 * with no loading dialog. initViews hides the FAQ link and the source, time, arrival and fee rows
 * up front. onResult fills the texts and re-shows the time and arrival rows only for types 5 and
 * 0, with labels chosen by type and sign. A tap on the order number always opens the general order
 * detail screen with the order id from the last response. The request is created once and
 * cancelled in onDestroy.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BillDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.adapter.BillDetailAdapter;
import com.ralveza.caiwoapp.wallet.request.PayDetailRequest;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class CaiDouDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backButton;
    private TextView headerTitle;
    private TextView titleText;
    private TextView moneyText;
    //流水号
    private TextView serialNoText;
    //类型
    private TextView typeText;
    private LinearLayout sourceLayout;
    //来源
    private TextView sourceText;
    private LinearLayout timeLayout;
    private TextView arrivalTimeText;
    //时间
    private TextView timeText;
    private LinearLayout arrivalLayout;
    //到账
    private TextView arrivalLabel;
    private TextView arrivalText;
    private LinearLayout feeLayout;
    //服务费
    private TextView feeText;
    private TextView orderNoText;
    private TextView faqText;
    private BillDetailBean detail;
    private String payOrderNo;
    private PayDetailRequest detailRequest;
    private ListView stateList;
    private LinearLayout stateLayout;
    private BillDetailAdapter stateAdapter;
    //账单类型
    private int orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);

        readIntent();
        initViews();

        requestDetail();
    }

    public void readIntent() {
        // If the extra is missing, payOrderNo stays null and is still sent by requestDetail.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("pay_order_no") != null) {
            payOrderNo = getIntent().getExtras().getString("pay_order_no");
        }
    }

    //请求账单详情
    public void requestDetail() {
        if (detailRequest == null) {
            detailRequest = new PayDetailRequest(this, "billDetailHttp");
        }
        detailRequest.setPayOrderNo(payOrderNo);
        detailRequest.execute();
    }

    public void initViews() {
        arrivalLabel = (TextView) findViewById(R.id.activity_bill_detail_daozhang);

        orderNoText = (TextView) findViewById(R.id.activity_bill_detail_dingdanbianhao);
        orderNoText.setOnClickListener(this);

        faqText = (TextView) findViewById(R.id.activity_bill_detail_youyiwen);
        faqText.setOnClickListener(this);
        // The FAQ link is hidden here and never shown again in this class.
        faqText.setVisibility(View.GONE);

        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        headerTitle = (TextView) findViewById(R.id.view_header_title_Tx);
        headerTitle.setText("详情");

        titleText = (TextView) findViewById(R.id.activity_bill_detail_title);
        moneyText = (TextView) findViewById(R.id.activity_bill_detail_money);

        serialNoText = (TextView) findViewById(R.id.activity_bill_detail_liushuihaoTx);
        typeText = (TextView) findViewById(R.id.activity_bill_detail_leixingTx);

        sourceLayout = (LinearLayout) findViewById(R.id.activity_bill_detail_laiyuanlayout);
        // The source row and, in the lines below, the fee row start hidden, and onResult shows
        // neither of them again.
        sourceLayout.setVisibility(View.GONE);
        sourceText = (TextView) findViewById(R.id.activity_bill_detail_laiyuanTx);

        timeLayout = (LinearLayout) findViewById(R.id.activity_bill_detail_daozhangshijianlayout);
        timeLayout.setVisibility(View.GONE);
        timeText = (TextView) findViewById(R.id.activity_bill_detail_daozhangshijianTx);
        arrivalLayout = (LinearLayout) findViewById(R.id.activity_bill_detail_daozhanglayout);
        arrivalLayout.setVisibility(View.GONE);
        arrivalText = (TextView) findViewById(R.id.activity_bill_detail_daozhangTx);
        feeLayout = (LinearLayout) findViewById(R.id.activity_bill_detail_fuwufeilayout);
        feeLayout.setVisibility(View.GONE);
        feeText = (TextView) findViewById(R.id.activity_bill_detail_fuwufei);

        stateLayout = (LinearLayout) findViewById(R.id.bill_detail_dangqianzhaungtai_layout);
        stateList = (ListView) findViewById(R.id.bill_detail_listview);

        arrivalTimeText = (TextView) findViewById(R.id.activity_bill_detail_daozhangshijian);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bill_detail_dingdanbianhao:
                // Reads the order id from the last parsed response, and does not check the order
                // category as the bill detail screen does.
                if (NetUtils.hasNetwork(this)) {
                    Intent intent = new Intent(this, OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", detail.getData().getOrder_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.activity_bill_detail_youyiwen:
                Intent intent1 = new Intent(this, CustomActivity.class);
                Bundle bundle2 = new Bundle();

                if (orderType == 4) {
                    bundle2.putString("weburl", "http://www.shopsite.example/m/news/single_detail/id/51.html");
                } else if (orderType == 1) {
                    bundle2.putString("weburl", "http://www.shopsite.example/m/news/single_detail/id/40.html");
                } else {
                    bundle2.putString("weburl", "http://www.shopsite.example/m/news/single_detail/id/52.html");
                }

                bundle2.putString("title", "常见问题");
                intent1.putExtras(bundle2);
                startActivity(intent1);
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("billDetailHttp")) {
            // Writes the full response body to the error log.
            Log.e("aaaxxxddd", "账单详情===" + result);
            detail = JsonUtils.fromJson(result, BillDetailBean.class);
            if (detail != null && detail.getCode().equals("1")) {

                titleText.setText("" + detail.getData().getTitle());
                moneyText.setText("" + detail.getData().getPay_money());

                serialNoText.setText("" + detail.getData().getPay_order_no());
                typeText.setText("" + detail.getData().getType_name());

                // For types 5 and 0 this text is replaced below by pay_money; for other types the
                // arrival row stays hidden.
                arrivalText.setText(detail.getData().getMoney() + "才币");
                sourceText.setText("" + detail.getData().getPay_action());
                timeText.setText("" + detail.getData().getTime_time());
                arrivalTimeText.setText("" + detail.getData().getDatetime());


                orderType = detail.getData().getType();
                // Type 5 labels the amount as beans, and a "-" symbol turns the label into the
                // spending one. For example, type 5 with symbol "-" and pay_money "10" shows 支出才豆
                // and "10". Type 0 uses the coin label, and any other type leaves the time and
                // arrival rows hidden.
                if (orderType == 5) {
                    timeLayout.setVisibility(View.VISIBLE);
                    arrivalLayout.setVisibility(View.VISIBLE);
                    arrivalLabel.setText("到账才豆");
                    arrivalText.setText("" + detail.getData().getPay_money());
                    if (detail.getData().getSymbol().equals("-")) {
                        arrivalLabel.setText("支出才豆");
                    }
                } else if (orderType == 0) {
                    timeLayout.setVisibility(View.VISIBLE);
                    arrivalLayout.setVisibility(View.VISIBLE);

                    arrivalLabel.setText("到账才币");
                    arrivalText.setText("" + detail.getData().getPay_money());
                }

                //如果order_id没有，则隐藏订单编号
                if (detail.getData().getOrder_sn() != null && !detail.getData().getOrder_sn().equals("")
                        && detail.getData().getOrder_id() != null && !detail.getData().getOrder_id().equals("")) {
                    //订单编号点击
                    orderNoText.setVisibility(View.VISIBLE);
                    // The order number is shown only when both order_sn and order_id are
                    // non-empty.
                    orderNoText.setText("订单编号     " + detail.getData().getOrder_sn());
                } else {
                    orderNoText.setVisibility(View.GONE);
                }

                // Both branches keep the fee row hidden, and only the fee text gets filled.
                if (detail.getData().getService_money().equals("")) {
                    feeLayout.setVisibility(View.GONE);
                } else {
                    feeLayout.setVisibility(View.GONE);
                    feeText.setText("¥" + detail.getData().getService_money());
                }

                // The state list appears only when state_show is 1 and the list is non-null and
                // non-empty.
                if (detail.getData().getState_show() == 1) {//展示当前状态
                    if (detail.getData().getState() != null && !detail.getData().getState().isEmpty()) {
                        stateLayout.setVisibility(View.VISIBLE);
                        stateAdapter = new BillDetailAdapter(detail.getData().getState());
                        stateList.setAdapter(stateAdapter);
                    } else {
                        stateLayout.setVisibility(View.GONE);
                    }
                } else {
                    stateLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request is cancelled and dropped; this screen has no dialog to release.
        if (detailRequest != null) {
            detailRequest.cancel();
            detailRequest = null;
        }
    }
}
