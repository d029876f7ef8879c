/*
 * Shows one wallet bill record fetched by its pay_order_no and lets the user jump to the linked
 * order or a FAQ page. onCreate reads the intent extras, which also creates and shows the loading
 * dialog, then binds the views and sends the detail request. onResult parses the response, fills
 * the text fields and shows or hides rows based on the response fields and the bill type. The
 * category and type it stores then steer onClick, which opens one of four order-detail screens or
 * picks a FAQ URL. readIntent must run before initViews because initViews reads confirmFlag.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BillDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.adapter.BillDetailAdapter;
import com.ralveza.caiwoapp.wallet.request.PayDetailRequest;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class BillDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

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
    /**
     * Holds the last parsed response, or null before one arrives; the order-number click reads the
     * order id from it.
     */
    private BillDetailBean detail;
    private String payOrderNo;
    private PayDetailRequest detailRequest;
    private ListView stateList;
    private LinearLayout stateLayout;
    private BillDetailAdapter stateAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Any non-empty "queding" extra makes initViews show the confirm button and wire its click. If
     * the extra is empty, the button keeps its layout state and gets no listener.
     */
    private String confirmFlag = "";
    private TextView confirmButton;
    //订单分类
    private String orderCategory = "";
    //账单类型
    private int orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);

        // Must precede initViews, which tests confirmFlag to decide on the confirm button.
        readIntent();
        initViews();

        requestDetail();
    }

    public void readIntent() {
        // Created and shown before the request starts. It is hidden at the end of onResult
        // whatever the response.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // If the extra is absent, payOrderNo stays null and requestDetail still sends it.
            if (getIntent().getExtras().getString("pay_order_no") != null) {
                payOrderNo = getIntent().getExtras().getString("pay_order_no");
            }
            //确认账单
            if (getIntent().getExtras().getString("queding") != null) {
                confirmFlag = getIntent().getExtras().getString("queding");
            }
        }
    }

    //请求账单详情
    public void requestDetail() {
        // Created once per activity and reused; its tag must equal the one onResult checks.
        if (detailRequest == null) {
            detailRequest = new PayDetailRequest(this, "billDetailHttp");
        }
        detailRequest.setPayOrderNo(payOrderNo);
        detailRequest.execute();
    }

    public void initViews() {
        confirmButton = (TextView) findViewById(R.id.queding_zhangdanxinxi);

        if (!TextUtils.isEmpty(confirmFlag)) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(this);
        }

        arrivalLabel = (TextView) findViewById(R.id.activity_bill_detail_daozhang);

        orderNoText = (TextView) findViewById(R.id.activity_bill_detail_dingdanbianhao);
        orderNoText.setOnClickListener(this);
        faqText = (TextView) findViewById(R.id.activity_bill_detail_youyiwen);
        faqText.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        headerTitle = (TextView) findViewById(R.id.view_header_title_Tx);
        headerTitle.setText("账单详情");

        titleText = (TextView) findViewById(R.id.activity_bill_detail_title);
        moneyText = (TextView) findViewById(R.id.activity_bill_detail_money);

        serialNoText = (TextView) findViewById(R.id.activity_bill_detail_liushuihaoTx);
        typeText = (TextView) findViewById(R.id.activity_bill_detail_leixingTx);

        sourceLayout = (LinearLayout) findViewById(R.id.activity_bill_detail_laiyuanlayout);
        sourceText = (TextView) findViewById(R.id.activity_bill_detail_laiyuanTx);

        timeLayout = (LinearLayout) findViewById(R.id.activity_bill_detail_daozhangshijianlayout);
        timeText = (TextView) findViewById(R.id.activity_bill_detail_daozhangshijianTx);
        arrivalLayout = (LinearLayout) findViewById(R.id.activity_bill_detail_daozhanglayout);
        arrivalText = (TextView) findViewById(R.id.activity_bill_detail_daozhangTx);
        feeLayout = (LinearLayout) findViewById(R.id.activity_bill_detail_fuwufeilayout);
        feeText = (TextView) findViewById(R.id.activity_bill_detail_fuwufei);

        stateLayout = (LinearLayout) findViewById(R.id.bill_detail_dangqianzhaungtai_layout);
        stateList = (ListView) findViewById(R.id.bill_detail_listview);
        arrivalTimeText = (TextView) findViewById(R.id.activity_bill_detail_daozhangshijian);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bill_detail_dingdanbianhao:
                if (NetUtils.hasNetwork(this)) {
                    // Category codes map to screens: "2" goes to the general order detail, "3" to
                    // the change order, "4" to the rental order and "8" to the auction order, each
                    // passed orderId. For example, "3" opens ChangeOrderDetailActivity, and any
                    // other code does nothing.
                    if (!TextUtils.isEmpty(orderCategory)) {
                        if (orderCategory.equals("2")) {
                            Intent intent = new Intent(this, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", detail.getData().getOrder_id());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (orderCategory.equals("3")) {
                            Intent intent = new Intent(this, ChangeOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", detail.getData().getOrder_id());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (orderCategory.equals("4")) {
                            Intent intent = new Intent(this, ZuLinOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", detail.getData().getOrder_id());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (orderCategory.equals("8")) {
                            Intent intent = new Intent(this, FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", detail.getData().getOrder_id());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.activity_bill_detail_youyiwen:
                Intent intent1 = new Intent(this, CustomActivity.class);
                Bundle bundle2 = new Bundle();
                // The FAQ page follows the bill type: 4 and 1 each get their own page, and every
                // other type, including the initial 0, gets the third.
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
            // The confirm button only closes the screen.
            case R.id.queding_zhangdanxinxi:
                finish();
                break;
        }
    }

    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("billDetailHttp")) {
            detail = JsonUtils.fromJson(result, BillDetailBean.class);
            // Only code "1" fills the views; any other code or a null parse leaves them as they
            // were.
            if (detail != null && detail.getCode().equals("1")) {
                titleText.setText("" + detail.getData().getTitle());
                moneyText.setText("" + detail.getData().getPay_money());
                serialNoText.setText("" + detail.getData().getPay_order_no());
                typeText.setText("" + detail.getData().getType_name());

                arrivalText.setText(detail.getData().getMoney() + "才币");
                sourceText.setText("" + detail.getData().getPay_action());
                timeText.setText("" + detail.getData().getTime_time());
                arrivalTimeText.setText("" + detail.getData().getDatetime());

                orderCategory = detail.getData().getOrder_category();
                orderType = detail.getData().getType();

                //如果没有来源，则隐藏
                if (detail.getData().getPay_action().equals("")) {
                    sourceLayout.setVisibility(View.GONE);
                }

                //如果order_id没有，则隐藏订单编号
                if (detail.getData().getOrder_sn() != null && !detail.getData().getOrder_sn().equals("")
                        && detail.getData().getOrder_id() != null && !detail.getData().getOrder_id().equals("")) {
                    //订单编号点击
                    orderNoText.setVisibility(View.VISIBLE);
                    orderNoText.setText("订单编号     " + detail.getData().getOrder_sn());
                } else {
                    orderNoText.setVisibility(View.GONE);
                }

                // A non-empty service_money shows the fee row with a yen prefix; for example,
                // "2.00" displays as "¥2.00".
                if (detail.getData().getService_money().equals("")) {
                    feeLayout.setVisibility(View.GONE);
                } else {
                    feeLayout.setVisibility(View.VISIBLE);
                    feeText.setText("¥" + detail.getData().getService_money());
                }

                // The state history list appears only when state_show is 1 and the state list is
                // non-null and non-empty.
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

                // These type rules run last and override the choices above. Type 3 hides the
                // source, time and fee rows whatever the fields held. Type 2 replaces timeText's
                // time_time value with the label text 到账时间.
                if (orderType == 3) {
                    sourceLayout.setVisibility(View.GONE);
                    timeLayout.setVisibility(View.GONE);
                    feeLayout.setVisibility(View.GONE);
                    arrivalLabel.setText("转出金额");
                } else if (orderType == 2) {
                    arrivalLabel.setText("到账金额");
                    sourceLayout.setVisibility(View.GONE);
                    feeLayout.setVisibility(View.GONE);
                    timeText.setText("到账时间");
                } else if (orderType == 7) {
                    arrivalLabel.setText("支出才币");
                }
            }
        }
        // Runs for every callback whatever the tag or outcome, so the dialog shown in readIntent
        // is always hidden once any response arrives.
        loadingDialog.hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request is cancelled and dropped, and the dialog is hidden and dropped.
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
