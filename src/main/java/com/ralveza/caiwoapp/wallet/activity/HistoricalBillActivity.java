/*
 * Loads the bill export history once when the screen opens, through ExportHistoryRequest. The
 * result is shown as a list, or as a tip text when there is nothing to show. onResult parses the
 * reply. On code "1" with data present it creates the adapter and attaches the item click
 * listener; a parse failure, another code or an empty list hides the list and shows the tip
 * instead. Tapping a row opens DetailsOfElectronicBillActivity with that row's type, name, email
 * and date range.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.HistoricalBillBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.adapter.HistoricalBillAdapter;
import com.ralveza.caiwoapp.wallet.request.ExportHistoryRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:  导出历史账单
 */
public class HistoricalBillActivity extends BaseActivity implements View.OnClickListener,ResponseListener{
    private ImageView imgbtnReturn;//返回键
    private TextView titleName;//标题
    private ListView listView;//列表
    private List<HistoricalBillBean.DataBean> dataBeans = new ArrayList<>();
    private HistoricalBillAdapter adapter;
    private HistoricalBillBean bean;
    private ExportHistoryRequest request;//历史请求对象
    private LoadingDialog loadingDialog;
    private TextView tipsTx;

    // 请求账单
    public void loadBills(){
        // The request is created once and reused. loadBills is only called from onCreate.
        if (request == null){
            // The tag must match the check in onResult.
            request = new ExportHistoryRequest(HistoricalBillActivity.this,"lishi");
        }
        request.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historical_bill);
        loadingDialog = new LoadingDialog(HistoricalBillActivity.this);
        // Shown before the request starts, and hidden only when the "lishi" reply arrives.
        loadingDialog.showLoading();
        initViews();
        loadBills();
    }

    public void initViews(){
        titleName = (TextView) findViewById(R.id.view_header_title_Tx);
        titleName.setText("历史账单");

        imgbtnReturn = (ImageView) findViewById(R.id.view_header_back_Img); //返回
        imgbtnReturn.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.activity_historical_bill_listview);//列表

        tipsTx = (TextView) findViewById(R.id.activity_historical_bill_empty);//提示
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    @Override
    public void onResult(String result,String whichRequest) {
        if (whichRequest.equals("lishi")){//请求历史账单
            loadingDialog.hideLoading();
            // The reply is parsed into HistoricalBillBean. A null result falls through to the
            // empty-tip branch.
            bean = JsonUtils.fromJson(result, HistoricalBillBean.class);

            if (bean != null){
                if (bean.getCode().equals("1")){
                    if (bean.getData() != null && bean.getData().size() > 0){
                        dataBeans = bean.getData();
                        // The adapter, the list's visibility and the click listener are all set up
                        // only on the first non-empty reply.
                        if (adapter == null){
                            adapter = new HistoricalBillAdapter(dataBeans);
                            listView.setAdapter(adapter);
                            listView.setVisibility(View.VISIBLE);
                            tipsTx.setVisibility(View.GONE);
                            initItemClick();
                        }
                    }else{
                        // A success with no items shows the tip in place of the list, the same
                        // view used for failures.
                        listView.setVisibility(View.GONE);
                        tipsTx.setVisibility(View.VISIBLE);
                    }
                }else{
                    listView.setVisibility(View.GONE);
                    tipsTx.setVisibility(View.VISIBLE);
                }
            }else{
                listView.setVisibility(View.GONE);
                tipsTx.setVisibility(View.VISIBLE);
            }
        }
    }

    // 点击查看账单
    public void initItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click reads the row from dataBeans by position. The extras keys, including
                // "emial", are passed as written.
                Intent intent = new Intent(HistoricalBillActivity.this,DetailsOfElectronicBillActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type",dataBeans.get(position).getType());//交易类型id
                bundle.putString("type_name",dataBeans.get(position).getType_name());//交易类型
                bundle.putString("emial",dataBeans.get(position).getEmail());//邮箱
                bundle.putString("start_time",dataBeans.get(position).getStart_date());//开始时间
                bundle.putString("end_time",dataBeans.get(position).getEnd_date());//结束时间
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending request is cancelled and the field cleared before the activity goes away.
        if (request != null){
            request.cancel();
            request = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
