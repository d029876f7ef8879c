/*
 * Settings menu whose rows open other screens, a dial prompt, an update check, a help web page, a
 * role switch and logout. The cache label is driven by cacheHandler: message 1, posted a second
 * after setup, shows the size of the "cw" folder on external storage. Message 2, posted a second
 * after the clear-cache row is tapped, shows "0KB" with a toast. Logout runs in stages: logoutTim
 * signs out of the Tencent IM SDK with one retry, finishLogout then sends the server request, and
 * onResult wipes the stored member data and closes the screen. A role switch goes through a
 * confirm dialog and ChangeRoleRequest, and its answer is handled in the same onResult.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.ChangeRoleRequest;
import com.ralveza.caiwoapp.setting.request.LogoutRequest;
import com.ralveza.caiwoapp.setting.view.LogoutConfirmPopup;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.UpdateChecker;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.liteav.demo.trtcvoiceroom.WorkeBean;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImg;
    private TextView titleText;
    private TextView accountText;  // 账号安全
    private TextView aboutUsText;  // 关于我们
    private RelativeLayout contactLayout; // 联系客服
    private TextView feedbackText; // 意见反馈
    private RelativeLayout clearCacheLayout; // 清除缓存
    private RelativeLayout versionLayout; // 版本更新
    private TextView termsText; // 条款与协助
    private TextView logoutText; // 退出按钮
    private TextView cacheText; // 缓存内容
    private LinearLayout rootLayout; // 最外层布局
    private UpdateChecker appUpdater; // 版本更新检查
    /**
     * Built lazily in finishLogout, reused across attempts, and cancelled and cleared in
     * onDestroy.
     */
    private LogoutRequest logoutRequest;
    /**
     * Shown by finishLogout and hidden at the end of every onResult call.
     */
    private LoadingDialog loadingDialog;
    private TextView switchRoleText;
    /**
     * Created once; its texts and confirm listener are set again on every showRoleSwitchDialog
     * call.
     */
    private OperatorDialog confirmDialog;
    private ChangeRoleRequest changeRoleRequest;
    private RelativeLayout newMessageLayout;

    //缓存处理
    private Handler cacheHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // what 1: measures the folder on the main thread and shows the formatted size.
                    cacheText.setText(getCacheSize());
                    break;
                case 2:
                    cacheText.setText("0KB");
                    ToastUtil.toastShortMessage("清除完毕~");
                    break;
            }
            return false;
        }
    });
    private RelativeLayout helpCenterLayout;
    /**
     * Starts at "1"; logoutTim sets it to "2" after a failed IM logout and to "3" after a
     * successful one.
     */
    private String logoutState = "1";
    /**
     * Counts failed IM logout attempts; logoutTim resets it to 0 once it reaches 2.
     */
    private int retryCount = 0;
    /**
     * Created on the first logout tap for the root layout, then reused on later taps.
     */
    private LogoutConfirmPopup logoutHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.setting_parentlayout);
        helpCenterLayout = (RelativeLayout) findViewById(R.id.activity_setting_banzhuzhongxin);
        helpCenterLayout.setOnClickListener(this);
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        backImg.setOnClickListener(this);
        titleText.setText("设置");
        accountText = (TextView) findViewById(R.id.activity_setting_zhanghao);
        aboutUsText = (TextView) findViewById(R.id.activity_setting_aboutus);
        contactLayout = (RelativeLayout) findViewById(R.id.activity_setting_lianxidianhua);
        feedbackText = (TextView) findViewById(R.id.activity_setting_yijianfankui);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.activity_setting_qingchuhuancun);

        versionLayout = findViewById(R.id.activity_setting_banbengengxin);
        termsText = (TextView) findViewById(R.id.activity_setting_tiaokuanxiezhu);

        logoutText = (TextView) findViewById(R.id.activity_setting_tuichudenglu);
        cacheText = (TextView) findViewById(R.id.activity_setting_huancun);

        switchRoleText = findViewById(R.id.activity_setting_qiehuanshenfen);
        accountText.setOnClickListener(this);
        aboutUsText.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        termsText.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        switchRoleText.setOnClickListener(this);

        // The first size reading arrives through message 1 after a 1000 ms delay rather than
        // during onCreate.
        cacheHandler.sendEmptyMessageDelayed(1, 1000);

        newMessageLayout = (RelativeLayout) findViewById(R.id.activity_setting_xinxiaoxitongzhi);
        newMessageLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.activity_setting_zhanghao:
                startActivity(new Intent(SettingActivity.this, AccountSecurityActivity.class));
                break;
            case R.id.activity_setting_aboutus:
                startActivity(new Intent(SettingActivity.this, com.ralveza.caiwoapp.setting.activity.AboutUsActivity.class));
                break;
            case R.id.activity_setting_lianxidianhua:
                callService(); // 联系客户拨打电话
                break;
            case R.id.activity_setting_yijianfankui: // 意见反馈
                startActivity(new Intent(SettingActivity.this, ComplaintSuggestionActivity.class));
                break;
            case R.id.activity_setting_qingchuhuancun:
                // Posts message 2 after one second; the label and toast change in cacheHandler.
                cacheHandler.sendEmptyMessageDelayed(2, 1000);
                break;
            case R.id.activity_setting_banbengengxin:
                checkUpdate();// 检查更新
                break;
            case R.id.activity_setting_tiaokuanxiezhu:
                startActivity(new Intent(SettingActivity.this, TiaoKuanXieZhuActivity.class)); // 条款协助页
                break;
            case R.id.activity_setting_tuichudenglu:
                showLogoutConfirm(); // 显示退出操作弹窗
                break;
            case R.id.activity_setting_qiehuanshenfen:
                showRoleSwitchDialog(); // 显示切换身份对话框
                break;
            case R.id.activity_setting_xinxiaoxitongzhi:
                startActivity(new Intent(SettingActivity.this, NewMessageNotificationActivity.class));
                break;
            case R.id.activity_setting_banzhuzhongxin:
                // The help centre opens CustomActivity with a fixed page address under "weburl"
                // and its title under "title".
                Intent intent = new Intent(this, CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl", "http://www.appsite.example/h5/singlepage.html?id=203");
                bundle.putString("title", "帮助中心");
                intent.putExtras(bundle);
                startActivity(intent);

                break;

        }
    }

    /**
     * Confirming the dialog calls changeRole. The dialog is reused, but its texts and listener are
     * reapplied each time, so the listener always refers to this activity.
     */
    public void showRoleSwitchDialog() {
        if (confirmDialog == null) {
            confirmDialog = new OperatorDialog(this, false);
        }
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setTitleText("温馨提示");
        confirmDialog.setContentText("您是否要进行身份切换？");
        confirmDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                changeRole();
            }
        });
        confirmDialog.showFixedSize(Gravity.CENTER);
        confirmDialog.show();
    }

    private void changeRole() {
        // The request is reused, and its tag "changeRole" is the one onResult matches.
        if (changeRoleRequest == null) {
            changeRoleRequest = new ChangeRoleRequest(this, "changeRole");
        }
        changeRoleRequest.execute();
    }

    /**
     * 获得缓存大小
     */
    private String getCacheSize() {
        // The external storage root joined with "/cw/". FileUtils turns that folder's size into
        // display text.
        return FileUtils.getFormattedDirSize(Environment.getExternalStorageDirectory() + "/cw/");
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // A new checker is built on each tap with the "setting" tag and the root layout, then
        // started.
        appUpdater = new UpdateChecker("setting", this, rootLayout);
        appUpdater.start();
    }

    // 显示退出操作弹窗
    private void showLogoutConfirm() {
        if (logoutHelper == null) {
            logoutHelper = new LogoutConfirmPopup(this, rootLayout);
        }
        logoutHelper.toggleShowing();
    }

    /**
     * 注销腾讯登录
     */
    public void logoutTim() {
        // Signs out of the IM SDK before the server logout. Trace: a first error raises retryCount
        // to 1 and calls logoutTim again. A second error raises it to 2, resets it to 0 and goes
        // on to finishLogout anyway. So the server logout follows at most two failed IM attempts,
        // or comes at once on success.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                retryCount++;
                if (retryCount == 2) {
                    retryCount = 0;
                    finishLogout();
                } else {
                    logoutTim();
                }
                // Written after the branch, so it reads "2" even while the retried logout is
                // already under way.
                logoutState = "2";
            }

            @Override
            public void onSuccess() {
                logoutState = "3";
                finishLogout();
            }
        });
    }

    // 拨打电话
    private void callService() {
        // A new dialog is built on every tap, unlike confirmDialog, which is kept in a field.
        OperatorDialog d = new OperatorDialog(this, false);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        d.setTitleText("");
        d.setContentText("是否要拨打电话");
        d.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                // ACTION_DIAL only fills the dialer with the fixed service number; the user still
                // places the call, so no call permission is needed for this intent.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:010-00000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        d.showFixedSize(Gravity.CENTER);
        d.show();
    }


    // 处理退出请求
    public void finishLogout() {
        // The dialog and request are built once and reused across logout attempts. The loading
        // dialog stays up until onResult answers.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Shown before the request runs, and hidden by onResult whichever tag answers.
        loadingDialog.showLoading();

        if (logoutRequest == null) {
            // The tag "loginout" must match the check in onResult.
            logoutRequest = new LogoutRequest(this, "loginout");
        }
        logoutRequest.execute();

    }


    @Override
    public void onResult(String resultBody, String tag) {

        // On code "1" a WorkeBean with type "beitichu" is posted on EventBus for subscribers, and
        // the stored member fields are blanked. The result is set to MyApplication.designWidth,
        // the value SetPassWordActivity's onActivityResult tests for, and restartFlag is set to
        // "no" before the screen closes. A null bean or any other code keeps this screen open with
        // a failure toast.
        if (tag.equals("loginout")) {
            BaseBean bean = JsonUtils.fromJson(resultBody, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                WorkeBean bean1 = new WorkeBean();
                bean1.setType("beitichu");
                EventBus.getDefault().post(bean1);
                SpUtils.getInstance(MyApplication.getInstance()).putmemebercenter(""); // 清除个人中心数据
                SpUtils.getInstance(this).putPositionTrue("");
                SpUtils.getInstance(this).putImUsername("");
                SpUtils.getInstance(this).putMemberPhone(""); // 清除手机号码
                SpUtils.getInstance(this).putToken("");
                SpUtils.getInstance(this).putHead("");
                SpUtils.getInstance(this).putPayPwd("");
                SpUtils.getInstance(this).putMemberPhone("");
                SpUtils.getInstance(this).putIsPerfect("");
                SpUtils.getInstance(this).putNickName("");
                SpUtils.getInstance(this).putUserId("");
                SpUtils.getInstance(this).putSection_id("");
                ToastUtil.toastShortMessage("退出成功");


                setResult(MyApplication.designWidth);
                MyApplication.restartFlag = "no";
                finish();
            } else {
                ToastUtil.toastShortMessage("退出失败，请重新操作");
            }
        } else if (tag.equals("changeRole")) {
            // On success, the server's msg is toasted, shareTitleCache is set to "yes", and the
            // raw response body is posted on EventBus in an EventMessage with action "homepage"
            // before the screen closes.
            BaseBean bean = JsonUtils.fromJson(resultBody, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                ToastUtil.toastShortMessage(bean.getMsg());
                MyApplication.shareTitleCache = "yes";
                EventMessage em = new EventMessage();
                em.setAction("homepage");
                em.setData(resultBody);
                EventBus.getDefault().post(em);
                finish();
            } else {
                ToastUtil.toastShortMessage("身份切换失败，请稍后重试");
            }
        }

        // Runs for every tag after either branch. The null check covers a role switch made before
        // any logout, when no loading dialog exists yet.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the logout request if one was built and drops the reference, so a later
        // finishLogout would build a new one.
        if (logoutRequest != null) {
            logoutRequest.cancel();
            logoutRequest = null;
        }
    }

    /**
     * Public entry to the whole logout chain: logoutTim, then finishLogout, then the "loginout"
     * branch of onResult.
     */
    public void logout() {
        logoutTim();
    }

}
