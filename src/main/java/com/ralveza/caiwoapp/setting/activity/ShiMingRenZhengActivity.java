/*
 * Runs the real-name verification screen, with the header's back image hidden. onCreate reads the
 * "form" and "is_main" extras, then wires the header, the form and the hotline text, and only then
 * creates the loading dialog. Tapping save checks the name and an 18-character ID and sends an
 * IdCardRequest. onResult routes the reply by its tag: on success it stores the name, sets an IM
 * avatar by sex and saves the IM nickname, whose callback picks the next screen; on failure it
 * shows the server message. The header's right text logs out of IM and returns to login.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ShiMingRenZhengBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.activity.SelectHangYeActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.login.activity.LoginNewActivity;
import com.ralveza.caiwoapp.setting.request.LogoutRequest;
import com.ralveza.caiwoapp.setting.request.IdCardRequest;
import com.ralveza.caiwoapp.utils.RegexUtil;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class ShiMingRenZhengActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private TextView headerTitleTx;
    private TextView headerRightTx;
    private ImageView headerBackImg;
    private TextView saveTx;
    private EditText nameEdit;
    private EditText idNumberEdit;
    private TextView hotlineTx;
    /**
     * Copy of the hotline view's text taken in initViews; highlightPhoneLinks searches this copy
     * and uses its offsets for the spans.
     */
    String hotlineNumber = "";
    private IdCardRequest verifyPresenter;
    private LoadingDialog loadingDialog;
    /**
     * Read from the "is_main" extra. When it stays empty, saveProfileNick always goes to industry
     * selection and finishes.
     */
    private String isMain = "";
    private LogoutRequest logoutPresenter;
    /**
     * Read from the "form" extra. When it stays empty, initViews makes the header's login text
     * visible.
     */
    private String from = "";
    /**
     * Both dialogs are created on first use and then reused, with their texts and listeners set
     * again on every show.
     */
    private OperatorDialog tipDialog;
    private OperatorDialog callDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_shimingrenzheng);

        // Must run before initViews, which reads from.
        readIntentExtras();

        initViews();

        // Created after the views. Its users (submitVerify, onResult and the nickname callbacks)
        // only run after onCreate returns.
        loadingDialog = new LoadingDialog(ShiMingRenZhengActivity.this);
    }

    /**
     * Each extra is copied only when present, so the fields keep their empty defaults when the
     * intent has no extras or the key is missing.
     */
    public void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("form") != null) {
                from = getIntent().getExtras().getString("form");
            }
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("is_main") != null) {
                isMain = getIntent().getExtras().getString("is_main");
            }
        }
    }

    /**
     * Sends the trimmed name and ID through one lazily created IdCardRequest. onResult matches the
     * tag "shenFenRenZhengHttp" to handle the reply. The loading dialog stays up until onResult or
     * the nickname callback hides it.
     */
    public void submitVerify() {

        loadingDialog.showLoading();

        if (verifyPresenter == null) {
            verifyPresenter = new IdCardRequest(this, "shenFenRenZhengHttp");
        }
        verifyPresenter.setUserName(nameEdit.getText().toString().trim());
        verifyPresenter.setIdcard(idNumberEdit.getText().toString().trim());
        verifyPresenter.execute();
    }

    public void initViews() {
        headerRightTx = (TextView) findViewById(R.id.view_header_rightTx);
        headerRightTx.setText("登录页");
        // Any non-empty from leaves the login text at its layout visibility; the click listener is
        // attached either way.
        if (from.equals("")) {
            headerRightTx.setVisibility(View.VISIBLE);
        }
        headerRightTx.setOnClickListener(this);

        headerBackImg = (ImageView) findViewById(R.id.view_header_back_Img);
        headerBackImg.setVisibility(View.GONE);

        headerTitleTx = (TextView) findViewById(R.id.view_header_title_Tx);
        headerTitleTx.setText("实名认证");

        nameEdit = (EditText) findViewById(R.id.activity_shimingrenzheng_xingming);
        idNumberEdit = (EditText) findViewById(R.id.activity_shimingrenzheng_shenfenzhneghao);

        saveTx = (TextView) findViewById(R.id.activity_shimingrenzheng_baocun);
        saveTx.setOnClickListener(ShiMingRenZhengActivity.this);

        hotlineTx = findViewById(R.id.shimingrenzheng_dadianhua);
        // The numbers to link are whatever text the layout puts in the hotline view.
        hotlineNumber = hotlineTx.getText().toString();
        // Any exception while building the links is caught and ignored, leaving the hotline as
        // plain text.
        try {
            highlightPhoneLinks();
        } catch (Exception e) {
        }
    }

    /**
     * For each number RegexUtil finds, marks where it occurs with a clickable span that opens the
     * call dialog and a blue colour span. If nothing is found, the view keeps its plain text.
     */
    public void highlightPhoneLinks() {
        final SpannableString linkifiedText = new SpannableString(hotlineNumber);
        List<String> phoneNumbers = RegexUtil.findPhoneNumbers(hotlineNumber);
        if (phoneNumbers.size() > 0) {
            for (int i = 0; i < phoneNumbers.size(); i++) {
                // indexOf returns the first match, so if the list holds the same string twice,
                // both passes put their spans on its first occurrence.
                int start = hotlineNumber.indexOf(phoneNumbers.get(i));
                // Effectively final copy of i, so the anonymous span's onClick reads the number it
                // was made for.
                int finalI = i;
                linkifiedText.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        showCallDialog(phoneNumbers.get(finalI));
                    }
                }, start, start + phoneNumbers.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                linkifiedText.setSpan(new ForegroundColorSpan(Color.parseColor("#4ca1eb")), start,
                        start + phoneNumbers.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Set on every pass; after the last pass the view holds all spans.
                // LinkMovementMethod is what lets the ClickableSpan receive taps.
                hotlineTx.setText(linkifiedText);
                hotlineTx.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_rightTx:
                logout();
                break;
            case R.id.activity_shimingrenzheng_baocun:
                // The name is checked only for emptiness, without trimming. The ID is trimmed and
                // must be exactly 18 characters, so a blank or 17-character ID shows the ID toast
                // and sends nothing.
                if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                    if (TextUtils.isEmpty(idNumberEdit.getText().toString().trim()) || idNumberEdit.getText().toString().trim().length() != 18) {
                        ToastUtil.toastLongMessage("请输入的身份证号");
                    } else {
                        submitVerify();
                    }
                } else {
                    ToastUtil.toastLongMessage("请输入正确姓名");
                }
                break;
        }

    }

    /**
     * Starts the IM logout and, without waiting for it, opens the login screen in a new task with
     * type "denglu", then finishes. The server LogoutRequest is sent only from the IM success
     * callback; an IM error sends nothing.
     */
    public void logout() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {
                if (logoutPresenter == null) {
                    logoutPresenter = new LogoutRequest(ShiMingRenZhengActivity.this, "loginout");
                }
                logoutPresenter.execute();
            }
        });

        Intent intent = new Intent(ShiMingRenZhengActivity.this, LoginNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "denglu");
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The from parameter here is the request tag and shadows the field. On code "1" the loading
     * dialog stays visible until saveProfileNick's callback hides it or leaves the screen. Any
     * other code hides it and shows the server message.
     */
    @Override
    public void onResult(String result, String from) {
        if (from.equals("shenFenRenZhengHttp")) {
            ShiMingRenZhengBean response = JsonUtils.fromJson(result, ShiMingRenZhengBean.class);
            if (response.getCode().equals("1")) {
                SpUtils.getInstance(ShiMingRenZhengActivity.this).putMemberName(nameEdit.getText().toString());
                // Sex 1 selects the male default avatar; every other value, including 0, selects
                // the female one.
                if (response.getData().getSex() == 1) {
                    updateAvatar("http://dev.portal.example/static/system/system_male.png");
                } else {
                    updateAvatar("http://dev.portal.example/static/system/system_female.png");
                }
                saveProfileNick();
            } else {
                loadingDialog.hideLoading();
                showTipDialog(response.getMsg());
            }
        }
    }

    /**
     * Shows a single acknowledge button: the cancel button is hidden, and confirm only dismisses
     * the dialog.
     */
    private void showTipDialog(String tip) {
        if (tipDialog == null) {
            tipDialog = new OperatorDialog(ShiMingRenZhengActivity.this, false);
        }
        tipDialog.setCancelable(true);
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.setCancelVisible(false);
        tipDialog.setTitleText("温馨提示");
        tipDialog.setConfirmText("知道了");
        tipDialog.setContentText(tip);
        tipDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                tipDialog.dismiss();
            }
        });
        tipDialog.showFixedSize(Gravity.CENTER);
        tipDialog.show();
    }

    /**
     * Any value containing "http" (which also covers "https") is used as the image URL unchanged;
     * anything else is appended to a fixed site prefix. Nothing is done with the IM update's
     * outcome, and nothing waits for it before saveProfileNick runs.
     */
    public void updateAvatar(String imageUrl) {
        final HashMap<String, Object> profile_ima_image = new HashMap<>();
        if (imageUrl.contains("http") || imageUrl.contains("https")) {
            profile_ima_image.put("Tag_Profile_IM_Image", imageUrl);
        } else {
            profile_ima_image.put("Tag_Profile_IM_Image", "http://www.portal.example/" + imageUrl);
        }
        TIMFriendshipManager.getInstance().modifySelfProfile(profile_ima_image, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Both IM callbacks navigate the same way, so a failed nickname update still lets the user
     * continue. With an empty isMain the next screen is industry selection. Otherwise
     * loginIsSection "1" opens industry selection with is_main "yes" under request 407, and any
     * other value opens the main screen.
     */
    public void saveProfileNick() {
        // Stores the name again before the IM update, so the local name is set even when the
        // nickname call fails.
        SpUtils.getInstance(ShiMingRenZhengActivity.this).putMemberName(nameEdit.getText().toString());
        final HashMap<String, Object> profile2 = new HashMap<>();
        profile2.put("Tag_Profile_IM_Nick", nameEdit.getText().toString());
        TIMFriendshipManager.getInstance().modifySelfProfile(profile2, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (isMain.equals("")) {
                    loadingDialog.hideLoading();
                    startActivity(new Intent(ShiMingRenZhengActivity.this, SelectHangYeActivity.class));
                    finish();
                } else {
                    if (MyApplication.loginIsSection.equals("1")) {
                        Intent intent3 = new Intent(ShiMingRenZhengActivity.this, SelectHangYeActivity.class);
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("is_main", "yes");
                        intent3.putExtras(bundle3);
                        // Under request 407 this activity stays open and only hides the loading
                        // dialog, so onActivityResult can pass the result on. The other branches
                        // finish at once.
                        startActivityForResult(intent3, 407);
                        loadingDialog.hideLoading();
                    } else {
                        startActivity(new Intent(ShiMingRenZhengActivity.this, MainNewActivity.class));
                        finish();
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (isMain.equals("")) {
                    loadingDialog.hideLoading();
                    startActivity(new Intent(ShiMingRenZhengActivity.this, SelectHangYeActivity.class));
                    finish();
                } else {
                    if (MyApplication.loginIsSection.equals("1")) {
                        Intent intent3 = new Intent(ShiMingRenZhengActivity.this, SelectHangYeActivity.class);
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("is_main", "yes");
                        intent3.putExtras(bundle3);
                        startActivityForResult(intent3, 407);
                        loadingDialog.hideLoading();
                    } else {
                        startActivity(new Intent(ShiMingRenZhengActivity.this, MainNewActivity.class));
                        finish();
                    }
                }
            }
        });
    }

    /**
     * A back key down returns false without reaching the superclass, so the base back handling is
     * skipped for it. Every other key goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * When the industry screen opened under 407 returns the result code MyApplication.designWidth,
     * the same code is set on this activity before it finishes, passing it back to whoever started
     * verification.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 407 && resultCode == MyApplication.designWidth) {
            setResult(MyApplication.designWidth);
            finish();
        }
    }

    /**
     * Confirming opens the dialer prefilled with the tapped number via ACTION_DIAL, which does not
     * place the call itself. The title is left empty.
     */
    private void showCallDialog(String phone) {
        if (callDialog == null) {
            callDialog = new OperatorDialog(ShiMingRenZhengActivity.this, false);
        }
        callDialog.setCancelable(true);
        callDialog.setCanceledOnTouchOutside(true);
        callDialog.setTitleText("");
        callDialog.setContentText("是否要拨打电话");
        callDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        callDialog.showFixedSize(Gravity.CENTER);
        callDialog.show();
    }
}
