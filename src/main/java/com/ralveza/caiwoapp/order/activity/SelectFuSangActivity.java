/*
 * Lists users fetched from the server and lets one be chosen. Depending on the "type" extra, the
 * choice is either used to paste a copied order to that user or returned to the calling screen.
 * The list request starts in onCreate, and its reply builds the adapter. The confirm button reads
 * the adapter's selectedId. A successful paste broadcasts a refresh event and closes the screen.
 * onDestroy cancels both requests and the loading dialog.
 */
package com.ralveza.caiwoapp.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.FuSangBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.adapter.FuSangSelectAdapter;
import com.ralveza.caiwoapp.order.request.MemberSelfRequest;
import com.ralveza.caiwoapp.order.request.PasteOrderRequest;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectFuSangActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImage;
    private TextView titleText;
    private TextView confirmText;
    private ListView listView;
    private FuSangSelectAdapter adapter;
    private List<FuSangBean.DataBean> fuSangList = new ArrayList<>();
    private MemberSelfRequest fuSangRequest;
    private PasteOrderRequest pasteRequest;
    /**
     * Paste mode is the default unless the intent supplies a different type.
     */
    private String type = "zhantie";
    /**
     * Id of the order to paste, sent as the order id of the paste request.
     */
    private String copyId;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seelct_fusang);

        loadingDialog = new LoadingDialog(this);

        // Each extra only overrides its field when present, so a missing "type" keeps paste mode.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("copyId") != null) {
                copyId = getIntent().getExtras().getString("copyId");
            }
            if (getIntent().getExtras().getString("type") != null) {
                type = getIntent().getExtras().getString("type");
            }
        }

        initViews();

        loadFuSangList();
    }

    public void initViews() {
        confirmText = (TextView) findViewById(R.id.activity_select_fusang_queding);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("");
        listView = (ListView) findViewById(R.id.activity_select_fusang_listview);

        backImage.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.activity_select_fusang_queding:
                // Confirm does nothing until the list has loaded (adapter is only created then)
                // and an item with a non-empty id is selected.
                if (adapter != null && adapter.selectedId != null && !adapter.selectedId.equals("")) {
                    if (type.equals("zhantie")) {
                        submitPaste();
                    } else {
                        // In selection mode, the chosen id is returned under the key "qingteng"
                        // with result code MyApplication.designWidth. The caller has to compare
                        // against that same value.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("qingteng", adapter.selectedId);
                        intent.putExtras(bundle);
                        setResult(MyApplication.designWidth, intent);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Reuses one request, sending copyId as the order and the selected user as the target. The
     * reply arrives in onResult tagged "zhantie".
     */
    public void submitPaste() {
        if (pasteRequest == null) {
            pasteRequest = new PasteOrderRequest(this, "zhantie");
        }
        pasteRequest.setOrderId(copyId);
        pasteRequest.setUserId(adapter.selectedId);
        pasteRequest.execute();
    }

    /**
     * The loading dialog shown here is hidden when the "fusang" reply arrives in onResult.
     */
    public void loadFuSangList() {
        loadingDialog.showLoading();
        if (fuSangRequest == null) {
            fuSangRequest = new MemberSelfRequest(this, "fusang");
        }
        fuSangRequest.execute();
    }

    @Override
    public void onResult(String result, String task) {
        if (task.equals("fusang")) {
            loadingDialog.hideLoading();
            FuSangBean fuSangBean = JsonUtils.fromJson(result, FuSangBean.class);
            // A null bean, a code other than "1", or an empty list all show the same toast and
            // leave adapter null, so confirm stays inert.
            if (fuSangBean != null && fuSangBean.getCode().equals("1")) {
                if (fuSangBean.getData() != null && fuSangBean.getData().size() > 0) {
                    fuSangList = fuSangBean.getData();
                    adapter = new FuSangSelectAdapter(fuSangList);
                    listView.setAdapter(adapter);
                } else {
                    ToastUtil.toastLongMessage("您邀请好友后才可创建订单");
                }
            } else {
                ToastUtil.toastLongMessage("您邀请好友后才可创建订单");
            }
        } else if (task.equals("zhantie")) {
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("订单粘贴成功");
                // A "refresh" message with value "yes" is posted to EventBus subscribers before
                // this screen finishes.
                EventMessage message = new EventMessage();
                message.setType("refresh");
                message.setValue("yes");
                EventBus.getDefault().post(message);
                finish();
            } else {
                ToastUtil.toastShortMessage("");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled and their references cleared, and the loading dialog is
        // hidden and released, when the screen is destroyed.
        if (fuSangRequest != null) {
            fuSangRequest.cancel();
            fuSangRequest = null;
        }
        if (pasteRequest != null) {
            pasteRequest.cancel();
            pasteRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
