/*
 * Captures a handwritten signature, uploads it as an image and writes it into a contract record.
 * onCreate reads orderId, type and role from the intent and requests the contract detail for
 * orderId; that response fills tab_contract_contract_edit and contract. On confirm the pad bitmap
 * is flattened onto white, saved as a JPEG under the public Pictures folder and uploaded; the
 * upload response puts the returned image URL into the contract (F_sign when type is "updates",
 * otherwise A_sign) and sends the whole edited data as JSON. A successful save stores the SMS
 * text, group flag and chat target in MyApplication statics, sets result code
 * MyApplication.designHeight and finishes.
 */
package com.ralveza.caiwoapp.order.activity.contract;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.HeTongDetailBean;
import com.ralveza.caiwoapp.app.bean.UpLoadBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.UploadRequest;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.activity.contract.qianming.SignaturePad;
import com.ralveza.caiwoapp.order.request2.ContractEditRequest;
import com.ralveza.caiwoapp.order.request2.ContractInfoRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 签名界面
 */
public class QianMingActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private TextView titleView;
    private ImageView closeButton;
    private SignaturePad padView;
    private TextView resignButton;
    private TextView confirmButton;

    private String orderId;
    /**
     * Only "updates" is checked: it routes the uploaded URL to F_sign, and any other non-null
     * value writes A_sign.
     */
    private String type;//签名类型
    private LoadingDialog loadingDialog;

    public HeTongDetailBean heTongDetailBean;
    private ContractInfoRequest heTongDeTailRequest;
    private UploadRequest uploadRequest;
    private ContractEditRequest createOrUpdateHeTong;
    /**
     * The data object that is serialized and sent on save; contract is its nested contract, edited
     * in place and set back before each save.
     */
    private HeTongDetailBean.DataBean tab_contract_contract_edit;
    private HeTongDetailBean.DataBean.ContractBean contract;
    private Gson gson = new Gson();
    private String role = "";

    /**
     * Each extra is copied only when present, so missing ones leave orderId and type null and role
     * empty.
     */
    public void readIntentExtras() {
        if (null != getIntent() && getIntent().getExtras() != null) {
            if (null != getIntent().getExtras().getString("orderId")) {
                orderId = getIntent().getExtras().getString("orderId");
            }
            if (null != getIntent().getExtras().getString("type")) {
                type = getIntent().getExtras().getString("type");
            }
            if (null != getIntent().getExtras().getString("role")) {
                role = getIntent().getExtras().getString("role");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pw_sign_view);
        // The loading dialog must exist before loadContractDetail, which shows it.
        loadingDialog = new LoadingDialog(this);
        readIntentExtras();
        titleView = findViewById(R.id.qianzi_biaoiti);
        closeButton = findViewById(R.id.pw_sign_close);
        padView = findViewById(R.id.signature_pad);
        resignButton = findViewById(R.id.pw_sign_chongqian);
        confirmButton = findViewById(R.id.pw_sign_queding);
        closeButton.setOnClickListener(this);
        resignButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        loadContractDetail();

        // Returns false so the touch is not consumed.
        titleView.setOnTouchListener(new View.OnTouchListener() {//触摸时隐藏标题
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                titleView.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * 加载合同信息
     */
    public void loadContractDetail() {
        // Shown here and hidden when the "heTongDetailHttp" response arrives, whatever its code.
        loadingDialog.showLoading();
        if (null == heTongDeTailRequest) {
            heTongDeTailRequest = new ContractInfoRequest(this, "heTongDetailHttp");
        }
        heTongDeTailRequest.setOrderId(orderId);
        heTongDeTailRequest.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pw_sign_close: //关闭
                padView.clear();
                finish();
                break;
            case R.id.pw_sign_queding: //确定
                // An empty pad only shows a toast; otherwise the dialog is shown and later hidden
                // by onResult once the upload answers.
                if (!padView.isEmpty()) {
                    loadingDialog.showLoading();
                    Bitmap bitmap = padView.getSignatureBitmap();
                    if (!saveSignature(bitmap)) {
                        ToastUtil.toastLongMessage("无法保存签名！");
                    }
                } else {
                    ToastUtil.toastLongMessage("请签名！");
                }

                break;
            case R.id.pw_sign_chongqian: //重签
                padView.clear();
                break;
        }
    }

    /**
     * Returns false only for an IOException while writing; the upload starts inside the try, so
     * true means the upload request was sent, not that it succeeded.
     */
    public boolean saveSignature(Bitmap myBitmap) {
        boolean isGood = true;
        File file;
        try {
            // The name carries the current millis, e.g. Signature_12345.jpg at millis 12345, so
            // each confirm writes a new file.
            file = new File(getPicturesDir("SignaturePad"), String.format("Signature_%d.jpg", System.currentTimeMillis()));

            writeBitmapToFile(myBitmap, file);

            notifyMediaScanner(file);

        } catch (final IOException e) {
            e.printStackTrace();
            isGood = false;
        }
        return isGood;
    }

    /**
     * The intent only carries the file URI; the step that matters is handing the URI's path, the
     * same absolute file path, to uploadImage.
     */
    private void notifyMediaScanner(File file) {
        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        final Uri contentUri = Uri.fromFile(file);
        intent.setData(contentUri);
        uploadImage(contentUri.getPath());
    }

    /**
     * 上传图片
     */
    public void uploadImage(String filePath) {
        if (null == uploadRequest) {
            uploadRequest = new UploadRequest(this, "updload");
        }
        uploadRequest.setPath(filePath);
        uploadRequest.execute();
    }

    public File getPicturesDir(String albumName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);

        // mkdirs returns false when the folder already exists, so its result is not checked; a
        // folder that cannot be created surfaces as an IOException when the file is opened.
        file.mkdirs();

        return file;
    }

    public void writeBitmapToFile(Bitmap bmp, File file) throws IOException {
        // Draws the signature over a white canvas of the same size first, because JPEG has no
        // alpha and transparent pixels could otherwise come out dark.
        Bitmap transBmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(transBmp);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, 0, 0, null);
        OutputStream fos = new FileOutputStream(file);
        // Quality 80 out of 100.
        transBmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        fos.close();
    }

    @Override
    public void onResult(String time, String path) {
        // The first parameter is the response body despite its name; dispatch is by the request
        // tag.
        if (path.equals("updload")) {//上传签名图片
            UpLoadBean upLoadBean = JsonUtils.fromJson(time, UpLoadBean.class);
            if (null != upLoadBean) {
                // Code "1" hides the dialog and moves on; a non-"1" code or an unparsable body
                // hides it too, with a toast only for the former.
                if (upLoadBean.getCode().equals("1")) {

                    loadingDialog.hideLoading();
                    String path1 = upLoadBean.getData().getImg_url();
                    if (NetUtils.hasNetwork(QianMingActivity.this)) {
                        //上传成功之后,获取到图片的url地址,加到contract里面然后提交至服务器
                        if (null != heTongDetailBean && null != contract) {
                            if (type.equals("updates")) {
                                submitSignatureUrl(path1);
                            } else {
                                // For any type but "updates" the new URL becomes A_sign and both
                                // E_sign and F_sign are cleared before the whole data object is
                                // sent.
                                contract.setA_sign(path1);
                                contract.setE_sign("");
                                contract.setF_sign("");
                                tab_contract_contract_edit.setContract(contract);
                                saveContract(gson.toJson(tab_contract_contract_edit));
                            }
                        }
                    } else {
                        ToastUtil.toastLongMessage("网络异常请稍后重试");
                    }

                } else {
                    loadingDialog.hideLoading();
                    ToastUtil.toastLongMessage("签名失败,请重新签名");
                }
            } else {
                loadingDialog.hideLoading();
            }

        } else if (path.equals("heTongDetailHttp")) {  //合同详情
            heTongDetailBean = JsonUtils.fromJson(time, HeTongDetailBean.class);
            // contract and the edit data are kept only for code "1"; otherwise they stay null and
            // a later upload saves nothing.
            if (heTongDetailBean.getCode().equals("1")) {
                tab_contract_contract_edit = heTongDetailBean.getData();
                contract = heTongDetailBean.getData().getContract();
            }
            loadingDialog.hideLoading();
        } else if (path.equals("CreateOrUpdateHeTongHttp")) { //更新合同提交签名
            HeTongDetailBean heTongDetailBean = JsonUtils.fromJson(time, HeTongDetailBean.class);
            if (heTongDetailBean.getCode().equals("1")) {
                MyApplication.signedContractSms = heTongDetailBean.getSms();
                MyApplication.signedContractIsGroup = String.valueOf(heTongDetailBean.getData().getIs_group());
                // Is_group 0 means a one-to-one target from the first Im_Identifier entry, skipped
                // when the list is empty; any other value uses group_id as the chat id and leaves
                // the previous chat name.
                if (heTongDetailBean.getData().getIs_group() == 0) {//点对点
                    if (heTongDetailBean.getData().getIm_Identifier().size() > 0) {
                        MyApplication.signedContractChatId = heTongDetailBean.getData().getIm_Identifier().get(0).getIdentifier();
                        MyApplication.signedContractChatName = heTongDetailBean.getData().getIm_Identifier().get(0).getUsername();
                    }

                } else {//群聊
                    MyApplication.signedContractChatId = String.valueOf(heTongDetailBean.getData().getGroup_id());

                }
                // The caller sees this result code; the screen closes only on success, while a
                // failed save leaves it open for another try.
                setResult(MyApplication.designHeight);
                finish();
            }
            loadingDialog.hideLoading();
        }
    }

    /**
     * Clears E_sign and puts the URL in F_sign, leaving A_sign as loaded; the dialog shown again
     * here is hidden by the save response.
     */
    public void submitSignatureUrl(String path) {
        //提交签名
        loadingDialog.showLoading();
        contract.setE_sign("");
        contract.setF_sign(path);
        tab_contract_contract_edit.setContract(contract);

        saveContract(gson.toJson(tab_contract_contract_edit));
    }

    /**
     * Sends the full serialized data object, not just the signature, under the tag
     * "CreateOrUpdateHeTongHttp".
     */
    public void saveContract(String heTongjsonString) {
        //请求接口
        if (null == createOrUpdateHeTong) {
            createOrUpdateHeTong = new ContractEditRequest(this, "CreateOrUpdateHeTongHttp");
        }
        createOrUpdateHeTong.setContractInfo(heTongjsonString);
        createOrUpdateHeTong.execute();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request that was created is cancelled and its field cleared; the dialog is hidden
        // before being dropped.
        if (null != createOrUpdateHeTong) {
            createOrUpdateHeTong.cancel();
            createOrUpdateHeTong = null;
        }
        if (null != heTongDeTailRequest) {
            heTongDeTailRequest.cancel();
            heTongDeTailRequest = null;
        }
        if (null != uploadRequest) {
            uploadRequest.cancel();
            uploadRequest = null;
        }
        if (null != loadingDialog) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
