/*
 * Scans a code with the camera through a ScanFragment, or decodes an image path returned by
 * another activity, and sends the decoded text to the server through a DataRequest whose reply
 * arrives in onResult. The type field, read once in onCreate, selects the mode for both paths. In
 * "denglu" mode the text is sent with a SignUtils digest and the reply's invite code is handed
 * back to the caller as an activity result. In any other mode the reply's IM identifier is checked
 * against the IM SDK friend list, and the user is sent to a channel details or a validation
 * screen. A failed decode shows a dialog whose confirm resumes the fragment.
 */
package com.ralveza.caiwoapp.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.SaoyiSaoBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.login.activity.LoginActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.SignUtils;
import com.ralveza.caiwoapp.zxing.request.DataRequest;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CaptureActivity extends AppCompatActivity implements ResponseListener, OperatorDialog.OperatorConfirmListener {

    /**
     * Starts as "" so the equals checks never meet null when no "type" extra is given; any value
     * other than "denglu" takes the friend-check path.
     */
    private String type = "";
    /**
     * Created on first use and reused for every scan; its "requestData" tag is what onResult
     * matches to accept the reply.
     */
    private DataRequest requestTask;

    private ScanFragment scanFragment;
    private OperatorDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);

        // When permission is missing, the activity asks for it and finishes at once without a
        // layout, so scanning needs a fresh launch after the user grants it.
        if (checkCameraPermission()) {
            setContentView(R.layout.camera);
            loadType();

            // The callback is set before the fragment is attached, so the first decode already
            // reports to scanCallback.
            scanFragment = new ScanFragment();
            scanFragment.setDecodeCallback(scanCallback);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_zxing_container, scanFragment)
                    .commit();
        } else {
            finish();
        }
    }

    public void loadType() {
        // Any missing link in the intent, bundle or extra leaves type at its "" default.
        if (getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().getString("type") == null)
            return;
        type = getIntent().getExtras().getString("type");
    }

    /**
     * Below API 23 the camera permission is granted at install time, so only newer versions need
     * the runtime check.
     */
    private boolean checkCameraPermission() {
        if (isAtLeastMarshmallow()) {
            int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        100);
                return false;
            }
        }
        return true;
    }

    private boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * The dialog is built once with empty texts and reused on every failure; its confirm button
     * routes to onConfirm.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new OperatorDialog(CaptureActivity.this,false);
            loadingDialog.setCancelVisible(false);
            loadingDialog.setTitleText("");
            loadingDialog.setContentText("");
            loadingDialog.setContentSize(16.0F);
            loadingDialog.setConfirmText("");
            loadingDialog.setConfirmListener(CaptureActivity.this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.showFixedSize(Gravity.CENTER);
        loadingDialog.show();
    }



    /**
     * Overwrites the scan text and sign on the shared request before each execute; the reply comes
     * back through onResult with the context "requestData".
     */
    public void requestScanData(String data,String sign){
        if (requestTask == null) {
            requestTask = new DataRequest(this, "requestData");
        }
        requestTask.setScanResult(data);
        requestTask.setSign(sign);
        requestTask.execute();
    }

    QrDecoder.DecodeCallback scanCallback = new QrDecoder.DecodeCallback() {
        @Override
        public void onDecodeSuccess(Bitmap bitmap, String result) {
            // Only "denglu" mode sends a digest of the fixed word "qrcode"; every other mode sends
            // an empty sign.
            if (type.equals("denglu")) {
                String sign = SignUtils.digest("qrcode");
                requestScanData(result,sign);
            }else{
                requestScanData(result,"");
            }
        }

        @Override
        public void onDecodeFailed() {

            // Decoding stays paused behind the dialog until the user confirms it.
            showLoadingDialog();
        }
    };


    @Override
    public void onConfirm() {
        if (scanFragment != null ){
            // Calls the fragment's onResume by hand, the route this class uses to let scanning
            // continue after a failed decode.
            scanFragment.onResume();
        }
    }


    @Override
    public void finish() {
        super.finish();
        //设置窗口弹出效果
        overridePendingTransition(0, R.anim.pick_finish_slide_out_left);
    }



    @Override
    public void onResult(String result, String context) {
        // Replies with any other context tag are ignored, and if the JSON does not parse the bean
        // is null and the activity stays open.
        if (context.equals("requestData")){
            SaoyiSaoBean bean = JsonUtils.fromJson(result, SaoyiSaoBean.class);
            if (bean != null){
                // Code "1" marks success in the reply.
                if (bean.getCode().equals("1")){
                    if (type.equals("denglu")){
                        String invite_code = bean.getInvite_code();

                        // The invite code travels back under the key "yaoqingma" with
                        // LoginActivity.scanResultCode, for the activity that started this scan.
                        Intent mIntent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("yaoqingma",invite_code);
                        mIntent.putExtras(mBundle);
                        //设置返回数据
                        CaptureActivity.this.setResult(LoginActivity.scanResultCode, mIntent);
                        finish();
                    }else{
                        // A successful reply starts a friendship check only when it carries a
                        // non-empty IM identifier.
                        if (!TextUtils.isEmpty(bean.getData().getIm_Identifier()))
                            checkFriendship(bean.getData().getIm_Identifier());
                    }
                }else{
                    // A non-success reply in "denglu" mode returns nothing to the caller; in other
                    // modes it still starts a friendship check if data and identifier are present.
                    if (!type.equals("denglu")){
                        if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getIm_Identifier()))
                            checkFriendship(bean.getData().getIm_Identifier());
                    }
                }
                // Every parsed reply ends the activity here, including the branches that only
                // started a friendship check, whose callback opens the next screen.
                finish();
            }
        }
    }


    //检查好友关系
    public void checkFriendship(String identifier) {
        // A one-element list, so get(0) in the result handler refers to this identifier.
        List<String> strings = new ArrayList<>();
        strings.add(identifier);
        TIMFriendCheckInfo info = new TIMFriendCheckInfo();
        info.setUsers(strings);
        // 双向检查
        info.setCheckType(2);
        TIMFriendshipManager.getInstance().checkFriends(info, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMCheckFriendResult> timCheckFriendResults) {
                handleCheckResult(timCheckFriendResults);
            }

            public void handleCheckResult(List<TIMCheckFriendResult> timCheckFriendResults) {
                // Only the first result is read, matching the single user in the request.
                int resultCode = timCheckFriendResults.get(0).getResultType();
                // Result type 3 opens ChannelDetailsNewActivity with the identifier; any other
                // value opens InitiateValidationActivity with the identifier as customer_id and a
                // fixed text under "laiyuan".
                if (resultCode == 3) {//已经是好友

                    Intent intent = new Intent(CaptureActivity.this, ChannelDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("identifier", identifier);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {//不是好友

                    Intent intent = new Intent(CaptureActivity.this, InitiateValidationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "type");
                    bundle.putString("customer_id", identifier);
                    bundle.putString("laiyuan", "通过扫一扫推荐添加");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Request and result codes are not checked, so any returned intent with data is read
            // for a "selectItems" list; only its first path is used.
            ArrayList<String>selectItems = data.getStringArrayListExtra("selectItems");
            String filePath = selectItems.get(0);
            selectItems.clear();
            try {
                Uri uri = Uri.fromFile(new File(filePath));
                // If loading the file throws, the empty catch below drops the error and no dialog
                // is shown.
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                // The picked bitmap is decoded on this call and branches the same way as the
                // camera callback, by type.
                QrDecoder.decode(bm, new QrDecoder.DecodeCallback() {
                    @Override
                    public void onDecodeSuccess(Bitmap bitmap, String result) {
                        if (type.equals("denglu")) {
                            String sign = SignUtils.digest("qrcode");
                            requestScanData(result,sign);
                        }else{
                            requestScanData(result,"");
                        }
                    }

                    @Override
                    public void onDecodeFailed() {

                        showLoadingDialog();
                    }
                });


            } catch (Exception e) {

            }

        }

    }
}
