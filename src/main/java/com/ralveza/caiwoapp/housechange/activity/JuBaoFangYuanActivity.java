/*
 * Lets a user report a house listing. Three reason icons toggle preset texts on and off, and a
 * text field takes a free reason. Submitting requires at least one reason. A complaint request
 * tagged "touSuHttp" is sent with the house id and the reasons joined by "。". On a code of "1" in
 * the reply, a success dialog is shown whose confirm button closes the screen; otherwise the
 * server message is toasted.
 */
package com.ralveza.caiwoapp.housechange.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.request.HouseComplaintRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 *
 * 换房举报房源
 * */
public class JuBaoFangYuanActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    //返回按钮
    private ImageView backButton;
    //标题
    private TextView titleText;
    //提交按钮
    private TextView submitButton;
    //没有这房
    private String noHouseReason = "";
    /**
     * Each reason string doubles as its toggle state: empty means unselected, otherwise it holds
     * the text to submit.
     */
    private ImageView noHouseIcon;
    //不是这价
    private String notThisPriceReason = "";
    private ImageView notThisPriceIcon;
    //不长这样
    private String notLikeThisReason = "";
    private ImageView notLikeThisIcon;
    //其他
    private EditText reasonEdit;
    //房源Id
    private String houseId = "";
    //加载框
    private LoadingDialog loadingDialog;
    /**
     * Created on first success and reused; dismissed and released in onDestroy.
     */
    private OperatorDialog successDialog;
    private HouseComplaintRequest reportRequest;

    /**
     * houseId keeps its empty default when the "houseId" extra is missing, and is sent as is.
     */
    public void initData() {
        loadingDialog = new LoadingDialog(this);
        if(getIntent() != null){
            if(getIntent().getExtras() != null){
                if(getIntent().getExtras().getString("houseId") != null){
                    houseId = getIntent().getExtras().getString("houseId");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jubaofangyuan);
        initData();

        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("举报此房源");
        submitButton = (TextView) findViewById(R.id.jubaocifangyuan_tijiao);
        submitButton.setOnClickListener(this);
        noHouseIcon = (ImageView) findViewById(R.id.meiyouxifang_icon);
        noHouseIcon.setOnClickListener(this);
        notThisPriceIcon = (ImageView) findViewById(R.id.bushizhejia_icon);
        notThisPriceIcon.setOnClickListener(this);
        notLikeThisIcon = (ImageView) findViewById(R.id.buzhangzheyang_icon);
        notLikeThisIcon.setOnClickListener(this);
        reasonEdit = (EditText) findViewById(R.id.jubaocifangyuan_qita);
        reasonEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.meiyouxifang_icon:
                // Tapping flips between the preset text with the selected image and the empty
                // string with the unselected image; the other two reasons work the same way.
                if(noHouseReason.equals("")){
                    noHouseReason = "没有这房";
                    noHouseIcon.setImageResource(R.drawable.xuanzhong);
                }else{
                    noHouseReason = "";
                    noHouseIcon.setImageResource(R.drawable.weixuanzhong);
                }
                break;
            case R.id.bushizhejia_icon:
                if(notThisPriceReason.equals("")){
                    notThisPriceReason = "不是这价";
                    notThisPriceIcon.setImageResource(R.drawable.xuanzhong);
                }else{
                    notThisPriceReason = "";
                    notThisPriceIcon.setImageResource(R.drawable.weixuanzhong);
                }
                break;
            case R.id.buzhangzheyang_icon:
                if(notLikeThisReason.equals("")){
                    notLikeThisReason = "不长这样";
                    notLikeThisIcon.setImageResource(R.drawable.xuanzhong);
                }else{
                    notLikeThisReason = "";
                    notLikeThisIcon.setImageResource(R.drawable.weixuanzhong);
                }
                break;
            case R.id.jubaocifangyuan_tijiao:
                //判断是否填写内容
                if(TextUtils.isEmpty(noHouseReason) && TextUtils.isEmpty(notThisPriceReason) && TextUtils.isEmpty(notLikeThisReason) && TextUtils.isEmpty(reasonEdit.getText().toString())){
                    ToastUtil.toastLongMessage("请填写或选择举报原因");
                }else{
                    submitReport();
                }
                break;

        }
    }

    private void submitReport() {
        loadingDialog.showLoading();
        // Created once and reused. The tag must equal the one checked in onResult.
        if (reportRequest == null) reportRequest = new HouseComplaintRequest(this, "touSuHttp");
        reportRequest.setHouseUnid(houseId);
        // Empty reasons still leave their separators. For example, with only the second reason
        // selected and the text "abc", the content is "。不是这价。。abc".
        reportRequest.setContent(noHouseReason + "。" + notThisPriceReason + "。" + notLikeThisReason + "。" + reasonEdit.getText().toString());
        reportRequest.execute();
    }


    @Override
    public void onResult(String results, String requestfor) {
        // The loading dialog is hidden after any result, whichever tag it carries.
        if (requestfor.equals("touSuHttp")) {
            BaseBean baseBean = JsonUtils.fromJson(results, BaseBean.class);
            if(baseBean.getCode().equals("1")) {
                showSuccessDialog();
            }else{
                // Prefixing "" turns a null message into the text "null" rather than throwing.
                ToastUtil.toastShortMessage("" + baseBean.getMsg());
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * Only the confirm listener calls finish, and the cancel button is hidden, so confirming is
     * the only path here that closes the screen.
     */
    private void showSuccessDialog() {
        if (successDialog == null) successDialog = new OperatorDialog(this, false);
        successDialog.setCancelable(true);
        successDialog.setCanceledOnTouchOutside(true);
        successDialog.setTitleText("");
        successDialog.setCancelVisible(false);
        successDialog.setContentText("提交成功");
        successDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        successDialog.showFixedSize(Gravity.CENTER);
        successDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the request keeps a late reply from reaching onResult after loadingDialog is
        // set to null below.
        super.onDestroy();
        if(reportRequest != null){
            reportRequest.cancel();
            reportRequest = null;
        }
        if(loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if ((successDialog != null)) {
            successDialog.dismiss();
            successDialog.release();
            successDialog = null;
        }
    }
}
