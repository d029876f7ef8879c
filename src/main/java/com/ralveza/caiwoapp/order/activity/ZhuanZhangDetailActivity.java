/*
 * Shows the details of one transfer, looked up by the pay_order_no extra. onCreate reads that
 * extra, binds the views, then starts a PayDetailRequest whose reply arrives in onResult under the
 * tag "billDetailHttp". onResult fills the title, serial number, type and money fields, and builds
 * the state list only when the reply's code is "1". Leaving by the header back image, the confirm
 * text or the hardware back key sets MyApplication.designWidth as the result code before
 * finishing, and onDestroy cancels the request.
 */
package com.ralveza.caiwoapp.order.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BillDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.adapter.BillDetailAdapter;
import com.ralveza.caiwoapp.wallet.request.PayDetailRequest;

/**
 * 转账详情
 */
public class ZhuanZhangDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * The parsed reply from the latest onResult call; it is replaced each time a reply with the
     * detail tag arrives.
     */
    private BillDetailBean billDetail;
    /**
     * Stays null when the intent has no pay_order_no extra; it is then passed to the request as
     * is, and the order number line shows the text "null".
     */
    private String payOrderNo;
    private PayDetailRequest billRequest;
    private TextView arrivalTimeView; // 到账金额(转账，支付)
    private BillDetailAdapter stateAdapter;
    private TextView titleView, detailTitleView, typeView, serialNoView;
    private LinearLayout statusLayout;// 当前状态(如果有的话)
    private ListView stateList;
    private TextView orderNoView, questionView; //订单编号，有疑问
    private ImageView backButton;
    private TextView headerTitleView;
    private TextView confirmButton; // 确定(转账详情)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail2);
        // readIntent runs before initViews because initViews writes payOrderNo into the order
        // number text, and before requestBillDetail, which sends it.
        readIntent();
        initViews();
        requestBillDetail();
    }

    // 获取数据
    public void readIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("pay_order_no") != null)
                payOrderNo = getIntent().getExtras().getString("pay_order_no");
        }
    }

    public void requestBillDetail() {
        // The request object is built once and reused, so a repeat call only sets the order number
        // again and executes it.
        if (billRequest == null) {
            // The tag "billDetailHttp" must match the url that onResult checks.
            billRequest = new PayDetailRequest(this, "billDetailHttp");
        }
        billRequest.setPayOrderNo(payOrderNo);
        billRequest.execute();
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.zhaunzhanggeimoumoumou);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        headerTitleView = (TextView) findViewById(R.id.view_header_title_Tx);
        headerTitleView.setText("转账");
        detailTitleView = (TextView) findViewById(R.id.activity_bill_detail_title);
        serialNoView = (TextView) findViewById(R.id.activity_bill_detail_liushuihaoTx);
        typeView = (TextView) findViewById(R.id.activity_bill_detail_leixingTx);
        statusLayout = (LinearLayout) findViewById(R.id.bill_detail_dangqianzhaungtai_layout);
        stateList = (ListView) findViewById(R.id.bill_detail_listview);
        arrivalTimeView = (TextView) findViewById(R.id.activity_bill_detail_daozhangshijian);
        confirmButton = (TextView) findViewById(R.id.quedingzhuanzhang);
        confirmButton.setOnClickListener(this);
        orderNoView = (TextView) findViewById(R.id.dingdanbianhao);
        orderNoView.setText("订单编号      " + payOrderNo);
        questionView = (TextView) findViewById(R.id.youyiwen_textview);
        questionView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both handled ids end the same way: result code MyApplication.designWidth, then finish.
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                setResult(MyApplication.designWidth);
                finish();
                break;
            case R.id.quedingzhuanzhang:
                setResult(MyApplication.designWidth);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed by returning true, so it gives the same result code as the
            // header buttons; every other key goes to the base class.
            case KeyEvent.KEYCODE_BACK:
                setResult(MyApplication.designWidth);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResult(String json, String url) {
        // Replies under any other tag are ignored.
        if (url.equals("billDetailHttp")) {
            billDetail = JsonUtils.fromJson(json, BillDetailBean.class);
            // A failed parse or any code other than "1" leaves the views as the layout set them.
            if (billDetail != null && billDetail.getCode().equals("1")) {
                // The "" + prefix turns each value into a String for setText; a null value shows
                // as the text "null".
                titleView.setText("" + billDetail.getData().getTitle());
                serialNoView.setText("" + billDetail.getData().getPay_order_no());
                typeView.setText("" + billDetail.getData().getType_name());
                arrivalTimeView.setText("" + billDetail.getData().getMoney());
                // A null or empty state list hides the whole status section; otherwise a new
                // adapter is built from the list for each reply.
                if (billDetail.getData().getState() != null && !billDetail.getData().getState().isEmpty()) {
                    statusLayout.setVisibility(View.VISIBLE);
                    stateAdapter = new BillDetailAdapter(billDetail.getData().getState());
                    stateList.setAdapter(stateAdapter);
                } else {
                    statusLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending request is cancelled and the reference cleared once the activity is
        // destroyed.
        if (billRequest != null) {
            billRequest.cancel();
            billRequest = null;
        }
    }
}
