/*
 * Hosts a ScanFragment camera scanner in fl_zxing_container once the camera permission is present;
 * otherwise it asks for the permission and finishes. A failed decode shows a reused dialog whose
 * confirm button resumes the fragment. Server replies tagged "requestData" are parsed into a
 * BaseBean in onResult, shown as a short toast and followed by finishing the activity.
 */
package com.ralveza.caiwoapp.zxing.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ShiBieCardActivity extends AppCompatActivity implements ResponseListener, OperatorDialog.OperatorConfirmListener {

    private ScanFragment scanFragment;
    private OperatorDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without permission the activity asks for it and finishes at once, so scanning needs a
        // fresh launch after it is granted.
        if (checkCameraPermission()) {
            setContentView(R.layout.camera);
            scanFragment = new ScanFragment();
            scanFragment.setDecodeCallback(scanCallback);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_zxing_container, scanFragment)
                    .commit();
        } else {
            finish();
        }
    }


    /**
     * Below API 23 the camera permission comes with installation, so the runtime check runs only
     * on newer versions.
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
     * Built once with empty texts and shown again on each failure; the confirm button routes to
     * onConfirm.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new OperatorDialog(ShiBieCardActivity.this,false);
            loadingDialog.setCancelVisible(false);
            loadingDialog.setTitleText("");
            loadingDialog.setContentText("");
            loadingDialog.setContentSize(16.0F);
            loadingDialog.setConfirmText("");
            loadingDialog.setConfirmListener(ShiBieCardActivity.this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.showFixedSize(Gravity.CENTER);
        loadingDialog.show();
    }



    QrDecoder.DecodeCallback scanCallback = new QrDecoder.DecodeCallback() {
        @Override
        public void onDecodeSuccess(Bitmap bitmap, String result) {

        }

        @Override
        public void onDecodeFailed() {

            // Scanning stays paused behind the dialog until the user confirms it.
            showLoadingDialog();
        }
    };


    @Override
    public void onConfirm() {
        if (scanFragment != null ){
            // Calls the fragment's onResume by hand so scanning can go on after a failed decode.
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

        // Replies with another context tag are ignored, and unparseable JSON yields a null bean
        // that leaves the activity open.
        if (context.equals("requestData")){
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null){

                // Code "1" shows a fixed success text; any other code shows the server's own msg.
                if (bean.getCode().equals("1")){
                    ToastUtil.toastShortMessage("已添加对方为好友");
                }else{
                    ToastUtil.toastShortMessage(bean.getMsg());
                }

                // Every parsed reply, success or not, closes the screen after its toast.
                finish();
            }
        }
    }
}
