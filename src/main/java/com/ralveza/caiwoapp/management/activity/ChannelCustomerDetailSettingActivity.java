/*
 * Loads one customer's channel settings from the server when the screen opens and shows the
 * source, the remark and the birthday-reminder state. From there the user can edit the remark,
 * flip the birthday reminder, send a card, report the contact or remove the friend. onCreate
 * builds the views and reads the intent extras before the first request, because that request uses
 * imId and its reply writes into the views. The show reply fills the remark and the three open
 * flags, which later save requests send back. Removing a friend deletes it in Tencent IM first,
 * then unbinds on the server, posts two refresh events and closes the screen.
 */
package com.ralveza.caiwoapp.management.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.CustomerSettingBean;
import com.ralveza.caiwoapp.app.bean.TongXunLuEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.im.activity.TuiJianMingPianActivity;
import com.ralveza.caiwoapp.management.request.CustomerSetting;
import com.ralveza.caiwoapp.management.request.MemberRemove;
import com.ralveza.caiwoapp.management.request.BusinessSetting;
import com.ralveza.caiwoapp.management.request.BusinessSettingShow;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.activity.JuBaoActivity;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.liteav.demo.trtcvoiceroom.WorkeBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings screen for one channel customer, keyed by the IM identifier passed in as "imId". Every
 * server reply comes back through onResult, which tells the requests apart only by their tag
 * string.
 */
public class ChannelCustomerDetailSettingActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImg;
    private TextView setGroupView, deleteFriendView;
    private TextView titleView;
    private TextView remarkView;
    private TextView jubaoView;
    private TextView sendCardView;
    private TextView sourceView;
    /**
     * Built on first use and reused on every open; onDestroy dismisses and releases it.
     */
    private FeidanInputDialog remarkDialog;

    /**
     * Starts empty so the dialog prefill has text before the show reply arrives. Each confirm in
     * the remark dialog overwrites it before the length check, so the next open shows that text
     * even if the save was refused.
     */
    private String remark = "";
    private ImageView birthdayIcon;
    /**
     * Null until the show reply arrives, then stored as text through String.valueOf.
     * reimbursementOpen and contractOpen are never changed here; saveCustomerSetting only sends
     * them back as loaded.
     */
    private String birthdayOpen, reimbursementOpen, contractOpen;
    private CustomerSetting customerSettingHttp;
    private BusinessSetting remarkUpdateHttp;
    private BusinessSettingShow showHttp;
    private MemberRemove unbindHttp;
    private CustomerSettingBean customerSetting;
    private String customerId;
    private String imId;
    private String groupId;
    /**
     * Defaults to "" so the equals calls in onClick work when the extra is missing; "" matches no
     * industry code, so no "hangye" extra is added.
     */
    private String sectionId = "";
    private String mobile;
    private String customerName;
    private String head;
    private LoadingDialog loadingDialog;
    private OperatorDialog confirmDialog;
    /**
     * Never reset, so over the activity's life the IM deletion is retried at most once in total,
     * not once per tap.
     */
    private boolean deleteFriendRetried = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channelcustomerdetail_setting);

        loadingDialog = new LoadingDialog(this);
        // initViews runs first so the show reply can find sourceView and remarkView.
        // readIntentExtras runs next because the show request is sent with imId.
        initViews();
        readIntentExtras();
        loadCustomerSetting();
    }

    /**
     * Reuses one request object; each call sets the identifier again and resends it. The reply
     * arrives in onResult under "customerSettingShowHttp".
     */
    public void loadCustomerSetting() {
        if (showHttp == null) {
            showHttp = new BusinessSettingShow(this, "customerSettingShowHttp");
        }
        showHttp.setIdentifier(imId);
        showHttp.execute();
    }

    /**
     * Copies each string extra only when it is present, so a missing key leaves the field at its
     * default: "" for sectionId and null for the others. With no extras at all, imId stays null
     * and the show request is given null.
     */
    public void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("section_id") != null) {
                sectionId = getIntent().getExtras().getString("section_id");
            }
            if (getIntent().getExtras().getString("customer_id") != null) {
                customerId = getIntent().getExtras().getString("customer_id");
            }
            if (getIntent().getExtras().getString("imId") != null) {
                imId = getIntent().getExtras().getString("imId");
            }
            if (getIntent().getExtras().getString("f_group_id") != null) {
                groupId = getIntent().getExtras().getString("f_group_id");
            }
            if (getIntent().getExtras().getString("shoujihao") != null) {
                mobile = getIntent().getExtras().getString("shoujihao");
            }
            if (getIntent().getExtras().getString("name") != null) {
                customerName = getIntent().getExtras().getString("name");
            }
            if (getIntent().getExtras().getString("head") != null) {
                head = getIntent().getExtras().getString("head");
            }
        }
    }

    /**
     * Only views that react to taps get this activity as listener; sourceView is filled later from
     * the show reply. The title is fixed text.
     */
    public void initViews() {
        sourceView = (TextView) findViewById(R.id.laiyuan);
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.view_header_title_Tx);
        titleView.setText("渠道设置");

        remarkView = (TextView) findViewById(R.id.activity_channeldetail_shezhibeizhu);
        remarkView.setOnClickListener(this);

        birthdayIcon = (ImageView) findViewById(R.id.channelshengri_tixing_select_icon);
        birthdayIcon.setOnClickListener(this);

        jubaoView = (TextView) findViewById(R.id.jubaociren);
        jubaoView.setOnClickListener(this);

        deleteFriendView = (TextView) findViewById(R.id.shanchuhaoyou);
        setGroupView = (TextView) findViewById(R.id.shezhifenzu);
        sendCardView = (TextView) findViewById(R.id.fasongmingpian);
        sendCardView.setOnClickListener(this);
        setGroupView.setOnClickListener(this);
        deleteFriendView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.fasongmingpian:
                // Hands the contact's identity, name, mobile and head to the card screen, along
                // with the fixed strings "card" and "xianshishuju" under type and type2.
                Intent intent = new Intent(this, TuiJianMingPianActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("identify", imId);
                bundle.putString("name", customerName);
                bundle.putString("type", "card");
                bundle.putString("type2", "xianshishuju");
                bundle.putString("shoujihao", mobile);
                bundle.putString("head", head);
                // Maps sectionId to an industry label. For example "3" adds "新房二手房" under hangye.
                // Only "8", "3", "4" and "2" have labels; any other value sends no hangye extra.
                if (sectionId.equals("8")) {
                    bundle.putString("hangye", "法拍房");
                } else if (sectionId.equals("3")) {
                    bundle.putString("hangye", "新房二手房");
                } else if (sectionId.equals("4")) {
                    bundle.putString("hangye", "商业租赁");
                } else if (sectionId.equals("2")) {
                    bundle.putString("hangye", "金融服务");
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.jubaociren:
                // The report screen gets only imId, under the key "id".
                Intent intent1 = new Intent(this, JuBaoActivity.class);
                Bundle intent1_bundle = new Bundle();
                intent1_bundle.putString("id", imId);
                intent1.putExtras(intent1_bundle);
                startActivity(intent1);
                break;
            case R.id.activity_channeldetail_shezhibeizhu:
                showRemarkDialog();
                break;
            case R.id.channelshengri_tixing_select_icon:
                // birthdayOpen is set only by the customerSettingShowHttp reply; before it a tap
                // does nothing. The toggle flips between "0" and "1" and leaves any other value
                // unchanged, but still saves.
                if (birthdayOpen == null) break;
                if (birthdayOpen.equals("0")) {
                    birthdayOpen = "1";
                } else if (birthdayOpen.equals("1")) {
                    birthdayOpen = "0";
                }
                saveCustomerSetting();
                break;
            case R.id.shanchuhaoyou:
                showDeleteFriendDialog();
                break;
        }
    }

    private void showDeleteFriendDialog() {
        // The dialog is built once and then set up again on each open. Its confirm listener calls
        // deleteFriend, which starts the IM-then-server removal chain.
        if (confirmDialog == null) {
            confirmDialog = new OperatorDialog(this, false);
        }
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setTitleText("");
        confirmDialog.setContentText("确定要解除好友关系？");
        confirmDialog.setCancelText("取消");
        confirmDialog.setConfirmText("确定");
        confirmDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {

            @Override
            public void onConfirm() {
                deleteFriend();
            }
        });
        confirmDialog.showFixedSize(Gravity.CENTER);
        confirmDialog.show();
    }

    /**
     * Called only from the success callback of the IM deletion. It shows the loading indicator and
     * sends the server unbind; onResult handles the reply under "jieChuHttp".
     */
    public void unbindRelation() {
        if (loadingDialog != null) {
            loadingDialog.showLoading();
        }
        if (unbindHttp == null) {
            unbindHttp = new MemberRemove(this, "jieChuHttp");
        }
        unbindHttp.setImIdentifier(imId);
        unbindHttp.execute();
    }

    /**
     * This shares the "beizhu" tag with saveRemark, so its reply takes the remark branch of
     * onResult. That branch redraws the icon and republishes the current remark.
     */
    public void saveCustomerSetting() {
        if (customerSettingHttp == null) {
            customerSettingHttp = new CustomerSetting(this, "beizhu");
        }
        customerSettingHttp.setCustomerId(customerId);
        // onClick has already flipped birthdayOpen before calling here, so the new value is what
        // goes out. The other two flags are resent as the show reply loaded them.
        customerSettingHttp.setBirthdayOpen(birthdayOpen);
        customerSettingHttp.setReimbursementOpen(reimbursementOpen);
        customerSettingHttp.setContractOpen(contractOpen);
        customerSettingHttp.execute();
    }

    private void showRemarkDialog() {
        if (remarkDialog == null) {
            remarkDialog = new FeidanInputDialog(this, false);
        }
        remarkDialog.setCancelable(true);
        remarkDialog.setCanceledOnTouchOutside(true);
        remarkDialog.setTitleText("设置备注");
        remarkDialog.setHintText("请输入备注");
        // Prefills the dialog with the last loaded or last confirmed remark.
        remarkDialog.setDefaultText(remark);
        remarkDialog.setCancelCallbackEnabled(true);
        remarkDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {

            @Override
            public void onConfirm() {
                // Reads the text straight from the dialog's edit field and keeps it in the remark
                // field, which onResult later shows and posts.
                remark = remarkDialog.dialog_feidan_edt2.getText().toString();
                // length() counts UTF-16 chars. For example "1234567890" (10 chars) is saved,
                // while an 11-char text only shows the toast and sends nothing.
                if (remark.length() <= 10) {
                    saveRemark(remark);
                } else {
                    ToastUtil.toastLongMessage("备注最长设置10位");
                }
            }
        });
        remarkDialog.showFixedSize(Gravity.CENTER);
        remarkDialog.show();
    }

    /**
     * The parameter shadows the remark field, but onConfirm has set that field to the same text,
     * so the reply branch shows what was sent. The current birthdayOpen goes out with the note,
     * and is null if the show reply has not arrived.
     */
    public void saveRemark(String remark) {
        if (remarkUpdateHttp == null) {
            remarkUpdateHttp = new BusinessSetting(this, "beizhu");
        }
        remarkUpdateHttp.setIdentifier(imId);
        remarkUpdateHttp.setNote(remark);
        remarkUpdateHttp.setBirthdayOpen(birthdayOpen);
        remarkUpdateHttp.execute();
    }

    @Override
    public void onResult(String ret, String tag) {
        if (tag.equals("beizhu")) {
            BaseBean bean = JsonUtils.fromJson(ret, BaseBean.class);
            // A reply counts as success only when it parses to a bean whose code is "1".
            if (bean != null && bean.getCode().equals("1")) {
                refreshBirthdayIcon();
                // Shows the remark field. On the reminder-toggle path the remark is unchanged, so
                // the same text is shown again.
                remarkView.setText(remark);

                // Posts the current remark under type "beizhu" to EventBus subscribers, on both
                // the remark and the reminder paths.
                TongXunLuEventBusBean bean1 = new TongXunLuEventBusBean();
                bean1.setType("beizhu");
                bean1.setBeizhu(remark);
                EventBus.getDefault().post(bean1);
                // Toasts appear only when the remark is not empty. Clearing the remark, or
                // toggling the reminder while no remark is set, therefore succeeds or fails
                // without a message.
                if (!TextUtils.isEmpty(remark)) {
                    ToastUtil.toastShortMessage("设置成功");
                }
            } else {
                if (!TextUtils.isEmpty(remark)) {
                    ToastUtil.toastShortMessage("设置失败");
                }
            }
        } else if (tag.equals("customerSettingShowHttp")) {
            customerSetting = JsonUtils.fromJson(ret, CustomerSettingBean.class);
            // Nothing on screen changes unless the reply parses and has code "1"; otherwise the
            // flags stay null.
            if (customerSetting != null) {
                if (customerSetting.getCode().equals("1")) {
                    // Shows the server's source after a fixed prefix.
                    sourceView.setText("来源：" + customerSetting.getData().getSource());

                    // The field and the view are set from the same note, so the dialog prefill and
                    // later saves use what the server returned.
                    remark = customerSetting.getData().getNote();
                    remarkView.setText(customerSetting.getData().getNote());

                    // Text form lets refreshBirthdayIcon and the toggle compare with "0" and "1"
                    // whatever the bean's field type.
                    birthdayOpen = String.valueOf(customerSetting.getData().getBirthday_open());
                    reimbursementOpen = String.valueOf(customerSetting.getData().getReimbursement_open());
                    contractOpen = String.valueOf(customerSetting.getData().getContract_open());
                    refreshBirthdayIcon();
                }
            }
        } else if (tag.equals("jieChuHttp")) {
            BaseBean bean = JsonUtils.fromJson(ret, BaseBean.class);
            // On code "1", two events are posted: a TongXunLuEventBusBean of type "search2", and a
            // WorkeBean carrying imId. The screen then sets its result and closes.
            if (bean.getCode().equals("1")) {
                TongXunLuEventBusBean bean1 = new TongXunLuEventBusBean();
                bean1.setType("search2");
                EventBus.getDefault().post(bean1);

                WorkeBean bean2 = new WorkeBean();
                bean2.setType("jiachuguanxi_shujushuaxin");
                bean2.setImId(imId);
                EventBus.getDefault().post(bean2);

                // The result code is MyApplication.designWidth, so a caller must compare against
                // that same field.
                setResult(MyApplication.designWidth);
                finish();
            } else {
                // Any other code shows the server's msg, and the screen stays open.
                ToastUtil.toastShortMessage(bean.getMsg());
            }
        }
    }

    /**
     * Any value other than "0" or "1", or none before the show reply, leaves the icon as it was.
     */
    public void refreshBirthdayIcon() {
        // Calling equals on the constant means a null birthdayOpen needs no separate check.
        if ("0".equals(birthdayOpen)) {
            birthdayIcon.setImageResource(R.drawable.setting_unselect);
        } else if ("1".equals(birthdayOpen)) {
            birthdayIcon.setImageResource(R.drawable.setting_select);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request is cancelled and then set to null, so no later call reuses a cancelled
        // object.
        if (customerSettingHttp != null) {
            customerSettingHttp.cancel();
            customerSettingHttp = null;
        }
        if (showHttp != null) {
            showHttp.cancel();
            showHttp = null;
        }
        if (remarkDialog != null) {
            remarkDialog.dismiss();
            remarkDialog.release();
            remarkDialog = null;
        }
        // The loading indicator is hidden here in case an unbind was still in progress when the
        // screen closed.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    // 从IM中删除该成员
    public void deleteFriend() {
        // The IM call takes a list, so the single imId is wrapped in a one-element list.
        List<String> users = new ArrayList<>();
        users.add(imId);
        // The IM friendship is removed first. The server unbind runs only from onSuccess, and an
        // error issues the same deletion once more.
        TIMFriendshipManager.getInstance().deleteFriends(users, 2, new TIMValueCallBack<List<TIMFriendResult>>() {

            @Override
            public void onError(int i, String s) {
                if (!deleteFriendRetried) {
                    // The flag is set before the retry, so an error in the nested call finds it
                    // true and stops.
                    deleteFriendRetried = true;
                    deleteFriend();
                }
            }

            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                // The server unbind starts only here. If both IM attempts fail, the server link
                // stays, no indicator shows and the screen stays open.
                unbindRelation();
            }
        });
    }
}
