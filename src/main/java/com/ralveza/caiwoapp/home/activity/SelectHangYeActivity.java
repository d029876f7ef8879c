/*
 * Lets the user choose an industry and a city, then submits them. onCreate reads an optional
 * "is_main" extra, wires the grids and fetches the choices with a HangyeCityRequest tagged
 * "selectHangye". onResult dispatches on the flag. "selectHangye" fills the two grid adapters, and
 * "xuanzeData" is the reply to the MemberSectionRequest that submitSelection sends. The next
 * button needs both selected ids to be non-empty, then asks for confirmation before submitting. On
 * a successful submit the industry id is stored as the section id, an IM text is sent to the
 * stored parent IM id, and the screen either opens MainNewActivity or returns a result to its
 * caller.
 */
package com.ralveza.caiwoapp.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.SelectHangYeBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.home.adapter.SelectHangYeAdapter;
import com.ralveza.caiwoapp.home.adapter.SelectHangYeSubAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.HangyeCityRequest;
import com.ralveza.caiwoapp.home.http.MemberSectionRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectHangYeActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private TextView nextButton;
    private HangyeCityRequest hangYePresenter;
    private SelectHangYeBean hangYeData;

    private MultiGridView industryGrid, cityGrid;
    private SelectHangYeSubAdapter industryAdapter;
    private SelectHangYeAdapter cityAdapter;

    private List<SelectHangYeBean.DataBean.SubBean> industryList = new ArrayList<>();
    private List<SelectHangYeBean.DataBean.SubBean> cityList = new ArrayList<>();

    private LoadingDialog loadingDialog;
    private OperatorDialog confirmDialog;
    private MemberSectionRequest submitPresenter;

    /**
     * An empty string means nothing is chosen; onClick refuses to submit unless both ids are
     * non-empty.
     */
    public String selectedIndustryId = "";
    public String selectedCityId = "";
    /**
     * Stays "" unless the "is_main" extra is present. After a successful submit, "" means open
     * MainNewActivity, and anything else means return a result to the caller.
     */
    private String isMain ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_hangye);
        loadingDialog = new LoadingDialog(this);
        readIntentExtras();
        initViews();
        loadHangYeData();
    }

    public void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The null check keeps isMain non-null, which the later isMain.equals("") call relies
            // on.
            if (getIntent().getExtras().getString("is_main") != null) {
                isMain = getIntent().getExtras().getString("is_main");
            }
        }
    }

    public void loadHangYeData() {
        // Shown here and hidden at the top of onResult, so every reply dismisses it.
        loadingDialog.showLoading();
        if (hangYePresenter == null) {
            hangYePresenter = new HangyeCityRequest(this, "selectHangye");
        }
        hangYePresenter.execute();
    }

    public void initViews() {
        nextButton = findViewById(R.id.activity_xuanzehangye_xiayibu);
        nextButton.setOnClickListener(this);
        industryGrid = findViewById(R.id.activity_xuanzehangye_listview);
        cityGrid = findViewById(R.id.activity_xuandiqu_listview);
        setItemClickListener();
    }

    private void showConfirmDialog() {
        // The dialog is built once and reused. Its confirm listener is set again on each show, and
        // confirming runs submitSelection.
        if(confirmDialog == null){
            confirmDialog = new OperatorDialog(SelectHangYeActivity.this,false);
        }
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setTitleText("");
        confirmDialog.setContentText("确定要提交吗？");
        confirmDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                submitSelection();
            }
        });
        confirmDialog.showFixedSize(Gravity.CENTER);
        confirmDialog.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_xuanzehangye_xiayibu:
                //选中(id不为1)
                if (!selectedIndustryId.equals("") && !selectedCityId.equals("")) {
                    showConfirmDialog();
                } else {
                    ToastUtil.toastLongMessage("请选择行业或城市");
                }

                break;
        }

    }

    @Override
    public void onResult(String msg, String flag) {
        // Hidden before any parsing, so the early returns on a failed parse still dismiss the
        // dialog.
        loadingDialog.hideLoading();
        if (flag.equals("selectHangye")) {
            hangYeData = JsonUtils.fromJson(msg, SelectHangYeBean.class);
            if (hangYeData == null) {
                return;
            }
            if (hangYeData.getCode().equals("1")) {
                if (hangYeData.getData() != null) {
                    // Only the sub list of the first hangye group is shown. get(0) requires that
                    // the hangye list is not empty.
                    industryList = hangYeData.getData().getHangye().get(0).getSub();
                    cityList = hangYeData.getData().getCity();
                    // Each adapter is created only on the first successful reply and is not
                    // rebuilt by later ones.
                    if (cityAdapter == null) {
                        cityAdapter = new SelectHangYeAdapter(cityList, this);
                        cityGrid.setAdapter(cityAdapter);
                    }
                    if (industryAdapter == null) {
                        industryAdapter = new SelectHangYeSubAdapter(industryList, this);
                        industryGrid.setAdapter(industryAdapter);
                    }
                }
            } else {
                ToastUtil.toastShortMessage("" + hangYeData.getMsg());
            }

        } else if (flag.equals("xuanzeData")) {
            BaseBean baseBean = JsonUtils.fromJson(msg, BaseBean.class);
            if (baseBean == null) {
                return;
            }
            if (baseBean.getCode().equals("1")) {
                // The chosen industry id is persisted as the section id before the welcome message
                // and navigation.
                SpUtils.getInstance(MyApplication.getInstance()).putSection_id(selectedIndustryId);
                ToastUtil.toastShortMessage("行业与城市选择成功");
                sendWelcomeMessage();
                // An empty isMain starts MainNewActivity and closes this screen. Otherwise the
                // result code MyApplication.designWidth goes back to whoever started this screen.
                if (isMain.equals("")) {
                    startActivity(new Intent(this, MainNewActivity.class));
                    finish();
                } else {
                    setResult(MyApplication.designWidth);
                    finish();

                }

            } else {
                ToastUtil.toastShortMessage(baseBean.getMsg());
            }
        }
    }

    public void sendWelcomeMessage() {
        //发送IM消息
        if (SpUtils.getInstance(this).getParentIm() != null && !SpUtils.getInstance(this).getParentIm().equals("") && !SpUtils.getInstance(this).getParentIm().equals("parent_im_Identifier")) {
            String IM_id = SpUtils.getInstance(this).getParentIm();
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, IM_id);
            TIMTextElem textElem = new TIMTextElem();
            textElem.setText("我已接受你的邀请加入才窝，现在我们可以聊天了");
            TIMMessage message = new TIMMessage();
            message.addElement(textElem);
            // Both callbacks do nothing with the outcome, and onResult navigates right after the
            // send call without waiting for it.
            conversation.sendMessage(message, new TIMValueCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(Object o) {
                    handleSent((TIMMessage) o);
                }

                public void handleSent(TIMMessage msg) {

                }

            });
        }

    }


    public void setItemClickListener() {
        industryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tap sets selectedIndustryId only when it is at position 0 and that item's id
                // is not 1; every other tap leaves the selection unchanged.
                if (position == 0 && position < industryList.size()) {
                    if (industryList.get(position).getId() != 1) {
                        selectedIndustryId = String.valueOf(industryList.get(position).getId());
                    }
                }
            }
        });

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need the result code MyApplication.designWidth. Request code 342 goes on
        // to MainNewActivity, and 357 passes the same result code back to this screen's caller.
        if (requestCode == 342 && resultCode == MyApplication.designWidth) {
            startActivity(new Intent(this, MainNewActivity.class));
            finish();

        } else if (requestCode == 357 && resultCode == MyApplication.designWidth) {
            setResult(MyApplication.designWidth);
            finish();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels and drops the choices request, then clears and nulls the industry list and
        // adapter when the screen is destroyed.
        if (hangYePresenter != null) {
            hangYePresenter.cancel();
            hangYePresenter = null;
        }
        if (industryList != null) {
            industryList.clear();
            industryList = null;
        }
        if (industryAdapter != null) {
            industryAdapter = null;
        }
    }

        /**
         * Both ids are set on the reused presenter before execute, and the reply reaches onResult
         * under the flag "xuanzeData".
         */
        public void submitSelection(){
        loadingDialog.showLoading();
        if(submitPresenter == null){
            submitPresenter = new MemberSectionRequest(SelectHangYeActivity.this,"xuanzeData");
        }
        submitPresenter.setHangyeId(selectedIndustryId);
        submitPresenter.setCityId(selectedCityId);
        submitPresenter.execute();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            // Returning false without calling super skips the key-down tracking the default
            // handler starts. On the classic key-event path, the matching key-up then does not
            // trigger onBackPressed.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
