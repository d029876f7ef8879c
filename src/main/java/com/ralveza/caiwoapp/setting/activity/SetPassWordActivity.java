/*
 * Lets the user set a new password in one of two modes, picked by whether the old-password row is
 * shown: with the old password, or with the stored phone and a verification code once
 * updateConfirmState has hidden that row. Three text watchers enable the confirm button only when
 * each required field is filled and both new entries have at least six characters after trimming.
 * Pressing it checks that the two new entries match exactly, then sends a change or a reset
 * request. Both requests carry the tag "update", so onResult handles either answer the same way.
 * On success the success screen is opened with request code 293, and onActivityResult closes this
 * screen when that screen returns MyApplication.designWidth.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.setting.request.ForgetPasswordRequest;
import com.ralveza.caiwoapp.setting.request.UpdatePasswordRequest;
import com.ralveza.caiwoapp.utils.ForgetPwdCodeHelper;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 设置密码页
 */

public class SetPassWordActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    // 返回按钮
    private ImageView backImg;
    private TextView titleText;
    private LinearLayout formLayout;
    private TextView phoneText;
    /**
     * Sent by submitResetPwd and by the code mode of submitChangePwd. It starts empty and nothing
     * in this class assigns it, so its value comes from whatever sets this public field.
     */
    public String verifyCode = "";
    private EditText oldPwdEdit; // 旧密码输入框
    private TextView forgetPwdText; // 忘记密码
    private LinearLayout oldPwdLayout; // 旧密码输入布局
    private EditText newPwdEdit;  // 新密码输入框
    private EditText confirmPwdEdit; // 确认密码输入框
    private TextView confirmBtn; // 确定按钮
    /**
     * Read once in initViews from SpUtils. It is shown in phoneText, passed to the SMS helper, and
     * sent as the mobile in the code mode of submitChangePwd.
     */
    private String phone; // 手机号码
    /**
     * Both request objects are created on first use and then reused; each submit overwrites their
     * fields before calling execute.
     */
    private UpdatePasswordRequest pwdUpdateRequest;  // 修改密码请求
    private ForgetPasswordRequest forgetPwdRequest; // 忘记密码重置请求
    private ForgetPwdCodeHelper smsHelper; // 忘记密码辅助类


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        // Must follow setContentView, since initViews looks up every view in activity_set_pwd.
        initViews();
    }

    // 修改密码请求接口
    public void submitChangePwd() {
        // Built with this activity as listener and the tag "update", which onResult matches. The
        // new password goes out exactly as typed, untrimmed, even though the watchers judged only
        // its trimmed length.
        if (pwdUpdateRequest == null) {
            pwdUpdateRequest = new UpdatePasswordRequest(this, "update");
        }
        // 设置新密码
        pwdUpdateRequest.setPassword(newPwdEdit.getText().toString());

        // 设置字段
        if (oldPwdEdit.getVisibility() == View.VISIBLE) {
            pwdUpdateRequest.setOldPassword(oldPwdEdit.getText().toString());
            pwdUpdateRequest.setType("pwd"); // 标记为密码验证方式
        } else {
            // Code mode: the phone captured in initViews and the current verifyCode take the place
            // of the old password. If verifyCode was never set, it is sent empty.
            pwdUpdateRequest.setMobile(phone);
            pwdUpdateRequest.setCode(verifyCode);
            pwdUpdateRequest.setType("code"); // 标记为验证码验证方式
        }
        pwdUpdateRequest.execute();
    }

    // 重置密码请求接口
    public void submitResetPwd() {
        // Built once with the same "update" tag as the change request, so onResult treats a reset
        // answer like a change answer. The mobile is re-read from SpUtils through the application
        // context at submit time rather than taken from the phone field. The untrimmed password
        // and the current verifyCode go with it.
        if (forgetPwdRequest == null) {
            forgetPwdRequest = new ForgetPasswordRequest(this, "update");
        }
        // 设置字段
        forgetPwdRequest.setMobile(SpUtils.getInstance(MyApplication.getInstance()).getMemberPhone());
        forgetPwdRequest.setPassword(newPwdEdit.getText().toString());
        forgetPwdRequest.setCode(verifyCode);
        forgetPwdRequest.execute();
    }


    // 初始化控件
    public void initViews() {
        oldPwdLayout = (LinearLayout) findViewById(R.id.activity_set_pwd_jiumimalayout);
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        backImg.setOnClickListener(this);
        titleText.setText("设置密码");
        forgetPwdText = (TextView) findViewById(R.id.wangjimima);
        confirmBtn = (TextView) findViewById(R.id.queding);
        forgetPwdText.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        formLayout = (LinearLayout) findViewById(R.id.activity_set_pwd_layout);
        phoneText = (TextView) findViewById(R.id.activity_set_pwd_shoujihao);
        // Read through the activity context; submitResetPwd reads the same stored value again
        // later through the application context.
        phone = SpUtils.getInstance(this).getMemberPhone();
        phoneText.setText("手机号码" + "   " + phone);

        confirmPwdEdit = (EditText) findViewById(R.id.activity_set_pwd_querenxinmima);
        newPwdEdit = (EditText) findViewById(R.id.activity_set_pwd_xinmima);
        oldPwdEdit = (EditText) findViewById(R.id.activity_set_pwd_jiumima);

        // Has to run after all three password fields are found, because each watcher is attached
        // to one of them and reads the others.
        addTextWatchers(); // 添加输入框观察者, 用于控制提交按钮状态
        // formLayout and phone are already set above, so the helper receives the form layout and
        // the stored phone rather than nulls. The forgetPwdText click below relies on this helper
        // existing.
        initSmsHelper(phone); // 初始化忘记密码辅助类
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.wangjimima:
                smsHelper.showForgetPwdDialog();  // 显示忘记密码界面
                break;
            // Both branches require the two new entries to be exactly equal, untrimmed. For
            // example, "123456" against "123456 " fails: only the toast appears and no request is
            // sent. A visible old-password row leads to submitChangePwd, a hidden one to
            // submitResetPwd.
            case R.id.queding:

                // 判断旧密码输入框是否可见
                if (oldPwdLayout.getVisibility() == View.VISIBLE) {
                    // 验证两次密码输入是否一致
                    if (newPwdEdit.getText().toString().equals(confirmPwdEdit.getText().toString())) {
                        submitChangePwd();
                    } else {
                        ToastUtil.toastLongMessage("两次密码输入不一致");
                    }
                } else {
                    // 验证两次密码输入是否一致
                    if (newPwdEdit.getText().toString().equals(confirmPwdEdit.getText().toString())) {
                        submitResetPwd(); // 提交新密码和验证码
                    } else {
                        ToastUtil.toastLongMessage("两次密码输入不一致");
                    }
                }
                break;
        }

    }


    @Override
    public void onResult(String resultBody, String tag) {
        // Only the "update" tag is handled, and both requests use it. A null body, or a null bean
        // from JsonUtils, shows nothing. A code other than "1" shows the server's msg.
        if (tag.equals("update")) {
            if (resultBody != null) {
                BaseBean bean = JsonUtils.fromJson(resultBody, BaseBean.class);
                if (bean != null && bean.getCode().equals("1")) {
                    ToastUtil.toastShortMessage("密码修改成功");
                    // Request code 293 is the one onActivityResult checks.
                    startActivityForResult(new Intent(SetPassWordActivity.this, ChangePwdSuccessActivity.class), 293);

                } else if (bean != null) {
                    ToastUtil.toastShortMessage(bean.getMsg());
                }
            }
        }
    }


    /**
     * Builds the forget-password helper around this activity, the form layout and the given phone.
     * Tapping forgetPwdText opens its dialog.
     */
    public void initSmsHelper(String phone) {
        smsHelper = new com.ralveza.caiwoapp.utils.ForgetPwdCodeHelper(this, formLayout, phone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when the success screen started with 293 returns
        // MyApplication.designWidth as its result code. SettingActivity sets that same value when
        // a logout succeeds.
        if (requestCode == 293 && resultCode == MyApplication.designWidth) {
            finish();
        }
    }

    /**
     * 隐藏旧密码输入, 显示忘记密码, 并更新提交按钮状态
     */
    public void updateConfirmState() {
        // Switches the form to code mode. Hiding oldPwdLayout makes onClick choose submitResetPwd
        // and makes the new and confirm watchers stop requiring an old password. This method only
        // ever enables the button, when both new entries reach six trimmed characters (the
        // emptiness checks are implied by that length). Otherwise it leaves the button as it was.
        oldPwdLayout.setVisibility(View.GONE);
        forgetPwdText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(newPwdEdit.getText().toString().trim()) && !TextUtils.isEmpty(confirmPwdEdit.getText().toString().trim()) &&
                newPwdEdit.getText().toString().trim().length() >= 6
                && confirmPwdEdit.getText().toString().trim().length() >= 6) {
            confirmBtn.setTextColor(Color.parseColor("#ffffff"));
            confirmBtn.setBackgroundResource(R.drawable.shape_red_bg);
            confirmBtn.setEnabled(true);
        }

    }

    /**
     * 添加输入框的观察者
     */
    public void addTextWatchers() {
        // The old-password watcher does not test the row's visibility, since it fires only when
        // the old field itself is edited. Example: old "abc", new "123456", confirm "12345" keeps
        // the disabled look. One more character typed into confirm then enables the button through
        // the confirm watcher.
        oldPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.toString().trim().equals("")) {
                    if (!TextUtils.isEmpty(newPwdEdit.getText().toString().trim()) && !TextUtils.isEmpty(confirmPwdEdit.getText().toString().trim()) &&
                            newPwdEdit.getText().toString().trim().length() >= 6
                            && confirmPwdEdit.getText().toString().trim().length() >= 6) {
                        // White text on shape_red_bg is the enabled look. #3c3c3c on line_bg is
                        // the disabled look used in every else branch of the three watchers.
                        confirmBtn.setTextColor(Color.parseColor("#ffffff"));
                        confirmBtn.setBackgroundResource(R.drawable.shape_red_bg);
                        confirmBtn.setEnabled(true);
                    } else {
                        confirmBtn.setEnabled(false);
                        confirmBtn.setTextColor(Color.parseColor("#3c3c3c"));
                        confirmBtn.setBackgroundResource(R.drawable.line_bg);
                    }
                } else {
                    confirmBtn.setEnabled(false);
                    confirmBtn.setTextColor(Color.parseColor("#3c3c3c"));
                    confirmBtn.setBackgroundResource(R.drawable.line_bg);
                }
            }
        });
        newPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The edited field itself must reach six trimmed characters. For example, "  12345
                // " trims to five characters and disables the button whatever the other fields
                // hold.
                if (s != null && !s.toString().trim().equals("") && s.toString().trim().length() >= 6) {
                    // With the old row shown, the old entry must be non-blank and the confirm
                    // entry six or more characters. With the row hidden, only the confirm entry is
                    // checked.
                    if (oldPwdLayout.getVisibility() == View.VISIBLE) {
                        if (!TextUtils.isEmpty(oldPwdEdit.getText().toString().trim()) && !TextUtils.isEmpty(confirmPwdEdit.getText().toString().trim()) &&
                                confirmPwdEdit.getText().toString().trim().length() >= 6) {
                            confirmBtn.setTextColor(Color.parseColor("#ffffff"));
                            confirmBtn.setBackgroundResource(R.drawable.shape_red_bg);
                            confirmBtn.setEnabled(true);
                        } else {
                            confirmBtn.setEnabled(false);
                            confirmBtn.setTextColor(Color.parseColor("#3c3c3c"));
                            confirmBtn.setBackgroundResource(R.drawable.line_bg);
                        }
                    } else {
                        if (!TextUtils.isEmpty(confirmPwdEdit.getText().toString().trim()) &&
                                confirmPwdEdit.getText().toString().trim().length() >= 6) {
                            confirmBtn.setTextColor(Color.parseColor("#ffffff"));
                            confirmBtn.setBackgroundResource(R.drawable.shape_red_bg);
                            confirmBtn.setEnabled(true);
                        } else {
                            confirmBtn.setEnabled(false);
                            confirmBtn.setTextColor(Color.parseColor("#3c3c3c"));
                            confirmBtn.setBackgroundResource(R.drawable.line_bg);
                        }
                    }
                } else {
                    confirmBtn.setEnabled(false);
                    confirmBtn.setTextColor(Color.parseColor("#3c3c3c"));
                    confirmBtn.setBackgroundResource(R.drawable.line_bg);
                }
            }
        });
        confirmPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the new-password watcher with the two new fields' roles swapped.
                // Whichever of the three fields is edited last decides the button's final state.
                if (s != null && !s.toString().trim().equals("") && s.toString().trim().length() >= 6) {
                    if (oldPwdLayout.getVisibility() == View.VISIBLE) {
                        if (!TextUtils.isEmpty(newPwdEdit.getText().toString().trim()) && !TextUtils.isEmpty(oldPwdEdit.getText().toString().trim()) &&
                                newPwdEdit.getText().toString().trim().length() >= 6) {
                            confirmBtn.setTextColor(Color.parseColor("#ffffff"));
                            confirmBtn.setBackgroundResource(R.drawable.shape_red_bg);
                            confirmBtn.setEnabled(true);
                        } else {
                            confirmBtn.setEnabled(false);
                            confirmBtn.setTextColor(Color.parseColor("#3c3c3c"));
                            confirmBtn.setBackgroundResource(R.drawable.line_bg);
                        }
                    } else {
                        if (!TextUtils.isEmpty(newPwdEdit.getText().toString().trim()) &&
                                newPwdEdit.getText().toString().trim().length() >= 6) {
                            confirmBtn.setTextColor(Color.parseColor("#ffffff"));
                            confirmBtn.setBackgroundResource(R.drawable.shape_red_bg);
                            confirmBtn.setEnabled(true);
                        } else {
                            confirmBtn.setEnabled(false);
                            confirmBtn.setTextColor(Color.parseColor("#3c3c3c"));
                            confirmBtn.setBackgroundResource(R.drawable.line_bg);
                        }
                    }
                } else {
                    confirmBtn.setEnabled(false);
                    confirmBtn.setTextColor(Color.parseColor("#3c3c3c"));
                    confirmBtn.setBackgroundResource(R.drawable.line_bg);
                }
            }
        });
    }
}
