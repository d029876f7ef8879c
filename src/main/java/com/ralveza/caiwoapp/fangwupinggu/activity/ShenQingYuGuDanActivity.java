/*
 * Collects identity-card photos, property-certificate photos and an email address, then submits an
 * application tied to the id passed in the launching intent. On creation it fetches the price and
 * charge mode. Picked images are compressed in the background into the cache directory and kept in
 * maps keyed by their original paths. Submitting validates the input and opens a confirmation
 * popup. The payment path (onPayClick) leads to a payment prompt or a pay-password dialog, and a
 * confirmed password starts a chain: identity upload, then property upload, then the application
 * request. Server replies come through onResult by request tag; dialog input and preview deletions
 * come as EventBus messages.
 */
package com.ralveza.caiwoapp.fangwupinggu.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.DianZiYuGuBean;
import com.ralveza.caiwoapp.app.bean.DuoTuBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.fangwupinggu.adapter.ImageGridAdapter;
import com.ralveza.caiwoapp.fangwupinggu.adapter.ImageGridAdapter2;
import com.ralveza.caiwoapp.fangwupinggu.popup.PayPassDialog;
import com.ralveza.caiwoapp.fangwupinggu.popup.PosterPayTip;
import com.ralveza.caiwoapp.fangwupinggu.popup.ShenQingYuGuDanDialog;
import com.ralveza.caiwoapp.fangwupinggu.popup.ShenQingYuGuDanDoneDialog;
import com.ralveza.caiwoapp.fangwupinggu.request.FieldSurveyOrderRequest;
import com.ralveza.caiwoapp.fangwupinggu.request.SurveyOrderDetailRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.login.utils.Base64Util;
import com.ralveza.caiwoapp.poster.popup.PosterPayPwdTipPopup;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.compress.CompressFilter;
import com.ralveza.caiwoapp.utils.compress.CompressListener;
import com.ralveza.caiwoapp.utils.compress.ImageCompressor;
import com.ralveza.caiwoapp.wallet.request.PayPasswordRequest;
import com.ralveza.caiwoapp.wallet.request.VerifyPayPasswordRequest;
import com.ralveza.caiwoapp.wxapi.WXPayEntryActivity;
import com.ralveza.caiwoapp.xuetang.util.OrderShowPictureBenDi;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.GlideLoader;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import imagepicture.ImagePicker;

import java.io.File;
import java.io.IOException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 申请预估单
 */

public class ShenQingYuGuDanActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Root layout, passed as the anchor view to each popup this screen creates: the pay-password
     * tip, the payment tip, the confirmation dialog and the done dialog.
     */
    private RelativeLayout parentLayout;

    private TextView titleText;
    private ImageView backImage;

    /**
     * Add buttons shown while the matching list is empty; onActivityResult hides them once images
     * exist, and deletion events show them again when a list empties.
     */
    private ImageView shenfenzhengImage;
    private ImageView fangbenImage;
    /**
     * Image grids; each becomes visible once its list has at least one path.
     */
    private MultiGridView shenfenzhengGrid;
    private MultiGridView fangbenGrid;

    private EditText emailEdit;
    private TextView submitText;

    /**
     * Both result popups are created lazily on first use and reused afterwards.
     */
    private ShenQingYuGuDanDialog submitDialog;
    private ShenQingYuGuDanDoneDialog successDialog;

    private LoadingDialog loadingDialog;
    /**
     * Read from the "rengongunid" extra and kept at its initial value when the extra is missing;
     * sent with both the price lookup and the final application.
     */
    private String rengongunId = "";

    /**
     * Created on the first loadPrice call and reused for later calls.
     */
    private SurveyOrderDetailRequest priceRequest;
    /**
     * Balance text from the price reply; checkPayPwdAndPay parses it into moneyValue and treats an
     * empty value as 0.00.
     */
    private String money = "";
    /**
     * Updated only when the price reply carries a non-empty amount.
     */
    private double payMoney = 0.00;
    /**
     * Amount shown to the user; checkPayPwdAndPay formats it into priceText.
     */
    private double payMoneyValue = 0.00;

    /**
     * Charge mode from the price reply: 1 routes payment to the payment tip popup, any other value
     * to the "fenrun" pay-password dialog.
     */
    private int isCharge;

    private PosterPayTip wechatPayDialog;

    private PosterPayPwdTipPopup chargeDialog;

    /**
     * Password-entry dialog tagged "fenrun"; the entered text returns as a "fenrun" EventBus
     * message and goes to verifyPayPwd, and the dialog is dismissed once verification succeeds.
     */
    private PayPassDialog fenrunPayDialog;

    /**
     * Dialog for setting a pay password; it is rebuilt at each step with the event tag that the
     * next entry should produce.
     */
    private com.ralveza.caiwoapp.customview.pay.PayPassDialog payPwdDialog;

    /**
     * Both request objects are created on first use and reused, so later calls only replace the
     * password they carry.
     */
    private PayPasswordRequest setPayPwdRequest;
    private VerifyPayPasswordRequest verifyPayPwdRequest;

    private FieldSurveyOrderRequest submitRequest;

    /**
     * Content type given to every multipart image part in both uploads.
     */
    private MediaType imageMediaType = MediaType.parse("image/*");
    //身份证照列表
    private List<String> shenfenzhengPaths = new ArrayList<>();
    //身份证照压缩后的文件
    private Map<String, File> shenfenzhengFiles = new HashMap<>();
    //方本照压缩后的文件
    private Map<String, File> fangbenFiles = new HashMap<>();
    private List<String> fangbenPaths = new ArrayList<>();
    /**
     * Created on the first property-image result, then refreshed with fangbenPathList after each
     * change.
     */
    private ImageGridAdapter fangbenAdapter;

    //方本照路径列表
    private List<String> fangbenPathList = new ArrayList<>();
    /**
     * The Gson instance and adapter below follow the same pattern: the identity adapter is built
     * on the first identity-image result and updated through setData afterwards.
     */
    private Gson gson = new Gson();
    private ImageGridAdapter2 shenfenzhengAdapter;
    /**
     * Filled from the upload replies, cleared before each refill, and joined with commas in
     * submitApplication.
     */
    private List<String> shenfenzhengUrls = new ArrayList<>();
    private List<String> fangbenUrls = new ArrayList<>();
    /**
     * Balance shown in payment dialogs; it is parsed from money only when a pay password is
     * already recorded.
     */
    double moneyValue = 0.00;

    /**
     * String forms of payMoneyValue and moneyValue (for example 12.5 becomes "12.5"); they are
     * kept so that a dialog rebuilt after setting a password shows the same figures.
     */
    private String priceText = "";
    private String moneyText = "";
    /**
     * Holds the first entry while a password is being set, or the entry to verify before upload.
     */
    private String payPwdInput = "";

    /**
     * Registration has to happen before any EventBus post can reach this screen; onDestroy undoes
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenqingyugudan);

        EventBus.getDefault().register(this);

        // Must exist before loadPrice runs, because loadPrice shows it at once.
        loadingDialog = new LoadingDialog(this);

        // The extras are read before loadPrice because the price request needs rengongunId. The
        // views are found before setupGridListeners attaches handlers to the grids.
        readIntentExtras();
        initViews();

        loadPrice();

        setupGridListeners();
    }

    /**
     * A missing intent, missing extras or a missing key all leave rengongunId unchanged.
     */
    public void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            rengongunId = b.getString("rengongunid") != null ? b.getString("rengongunid") : "";
        }
    }

    /**
     * Shows the loading dialog; onResult hides it when any reply arrives.
     */
    public void loadPrice() {
        loadingDialog.showLoading();
        if (priceRequest == null) {
            priceRequest = new SurveyOrderDetailRequest(ShenQingYuGuDanActivity.this, "");
        }
        priceRequest.setResultUnid(rengongunId);
        priceRequest.execute();
    }


    /**
     * Finds the header, the add buttons, the email field, the submit button and both grids; the
     * grids are only filled later, in onActivityResult.
     */
    public void initViews() {
        parentLayout = findViewById(R.id.activity_shenqingyugudan_parentlayout);

        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("");

        backImage = findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);

        shenfenzhengImage = findViewById(R.id.jingzhibaogao_shenfenzheng_img);
        fangbenImage = findViewById(R.id.jingzhibaogao_fangben_img);
        emailEdit = findViewById(R.id.jingzhibaogao_yuyueshijian_jieshouyouxiang);
        submitText = findViewById(R.id.shenqingfangben_tijiao);
        shenfenzhengImage.setOnClickListener(this);
        fangbenImage.setOnClickListener(this);
        submitText.setOnClickListener(this);
        shenfenzhengGrid = findViewById(R.id.jingzhibaogao_shenfenzheng_gridview);
        fangbenGrid = findViewById(R.id.jingzhibaogao_fangben_gridview);
    }


    /**
     * Routes each server reply by its request tag. Every branch parses the JSON first and acts
     * only when the code is "1".
     */
    @Override
    public void onResult(String result, String requestCode) {
        if (requestCode.equals("")) {
            Log.e("", "result===" + result);
            // Application reply: on success it posts a "shuaxinrengongpingjia2" event so other
            // subscribers can refresh, then shows the done dialog.
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean.getCode().equals("1")) {
                EventMessage eventMessage = new EventMessage();
                eventMessage.setType("shuaxinrengongpingjia2");
                EventBus.getDefault().post(eventMessage);
                showSuccessDialog();
            }
        } else if (requestCode.equals("")) {
            Log.e("", "电子预估价格===" + result);
            // Price reply: stores the charge mode, the amount to pay and the balance that
            // checkPayPwdAndPay uses later.
            DianZiYuGuBean bean = JsonUtils.fromJson(result, DianZiYuGuBean.class);
            if (bean.getCode().equals("1")) {
                isCharge = bean.getData().getIs_charge();

                if (!TextUtils.isEmpty(bean.getData().getPay_moeny())) {
                    payMoney = Double.parseDouble(bean.getData().getPay_moeny());
                }

                payMoneyValue = Double.parseDouble(bean.getData().getPay_moeny());

                money = bean.getData().getMoney();
            }
        } else if (requestCode.equals("yanZhengPwdHttp")) {
            // Password verification reply. Images are uploaded only after the server accepts the
            // password.
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean.getCode().equals("1")) {
                //图片上传
                startUpload();
                // The upload runs asynchronously, so dismissing the dialog here does not wait for
                // it.
                fenrunPayDialog.dismissDialog();
            } else {
                // On rejection the input is cleared so the user can retry in the same dialog, and
                // the server message is shown.
                fenrunPayDialog.getPayPassView().clearInput();
                ToastUtil.toastLongMessage("" + baseBean.getMsg());
            }
        } else if (requestCode.equals("setPayPwdHttp")) {
            // Reply to setting a password; the set dialog is cleared and closed whatever the
            // outcome.
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            payPwdDialog.payView.clearInput();
            payPwdDialog.dismissDialog();

            if (bean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("密码设置成功");

                // On success the flow goes straight to password entry for payment, using the
                // priceText and moneyText prepared in checkPayPwdAndPay.
                fenrunPayDialog = new PayPassDialog(this, "fenrun", priceText, moneyText);

                // This local flag makes checkPayPwdAndPay skip the set-password tip on later
                // payments.
                SpUtils.getInstance(this).putPayPwd("yes");
            } else {
                ToastUtil.toastShortMessage("");
            }
        }

        // Every reply ends here, so loading is hidden even for tags that no branch matched.
        loadingDialog.hideLoading();
    }

    /**
     * Handles the back button, the two add buttons and submit.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                onBackClick();
                break;
            case R.id.jingzhibaogao_shenfenzheng_img:
                // Picking only proceeds when PhoneUtils.isAvailable passes.
                if (PhoneUtils.isAvailable(this)) {
                    // Identity photos are capped at 10: with 9 already picked a tap still opens
                    // the picker, and with 10 it shows the limit toast.
                    if (shenfenzhengPaths.size() < 10) {
                        checkShenfenzhengPermission();
                    } else {
                        ToastUtil.toastLongMessage("最多上传十张图片");
                    }
                }
                break;
            case R.id.jingzhibaogao_fangben_img:
                // Property photos are capped at 30 in the same way, counted on fangbenPathList.
                if (PhoneUtils.isAvailable(this)) {
                    if (fangbenPathList.size() < 30) {
                        checkFangbenPermission();
                    } else {
                        ToastUtil.toastLongMessage("最多上传三十张图片");
                    }
                }
                break;
            case R.id.shenqingfangben_tijiao:
                // Checks run in a fixed order: identity photos first, then property photos, then
                // the email. Only the first failure is reported.
                if (shenfenzhengPaths.size() > 0) {
                    if (fangbenPathList.size() > 0) {
                        if (TextUtils.isEmpty(emailEdit.getText().toString()) || !(emailEdit.getText().toString().contains("@") && emailEdit.getText().toString().contains("."))) {
                            ToastUtil.toastLongMessage("请输入有效邮箱号");
                        } else {
                            showSubmitDialog();
                        }
                    } else {
                        ToastUtil.toastLongMessage("");
                    }
                } else {
                    ToastUtil.toastLongMessage("请上传身份证");
                }
                break;
        }
    }

    /**
     * Request code 17 comes from the identity picker and 0 from the property picker; the picked
     * paths arrive in the "selectItems" list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // A null data intent skips the handling entirely.
            if (requestCode == 17 && data != null) {
                ArrayList<String> items = data.getStringArrayListExtra("selectItems");
                // Each path is recorded first and then compressed asynchronously; an upload can
                // include the image only after its compressed file lands in shenfenzhengFiles.
                for (int putPosition = 0; putPosition < items.size(); putPosition++) {
                    shenfenzhengPaths.add(items.get(putPosition));
                    compressShenfenzhengImage(items.get(putPosition));
                }
                items.clear();

                // Swaps the add button for the grid, since the list now has at least one path.
                shenfenzhengGrid.setVisibility(View.VISIBLE);
                shenfenzhengImage.setVisibility(View.GONE);

                // The adapter is built once and then refreshed with the same list object.
                if (shenfenzhengAdapter == null) {
                    shenfenzhengAdapter = new ImageGridAdapter2(shenfenzhengPaths);
                    shenfenzhengGrid.setAdapter(shenfenzhengAdapter);
                } else {
                    shenfenzhengAdapter.setData(shenfenzhengPaths);
                    shenfenzhengAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 0 && data != null) {
                ArrayList<String> items = data.getStringArrayListExtra("selectItems");
                // Same handling for property images, recorded in fangbenPathList and compressed
                // into fangbenFiles.
                for (int putPosition = 0; putPosition < items.size(); putPosition++) {
                    fangbenPathList.add(items.get(putPosition));
                    compressFangbenImage(items.get(putPosition));
                }
                items.clear();
                fangbenGrid.setVisibility(View.VISIBLE);
                fangbenImage.setVisibility(View.GONE);

                if (fangbenAdapter == null) {
                    fangbenAdapter = new ImageGridAdapter(fangbenPathList);
                    fangbenGrid.setAdapter(fangbenAdapter);
                } else {
                    fangbenAdapter.setImages(fangbenPathList);
                    fangbenAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 374) {
            finish();
        }

    }

    /**
     * Opens the picker only when both storage permissions are granted. Otherwise it requests them
     * with code 0, and the picker does not open from this call.
     */
    private void checkShenfenzhengPermission() {
        int readStorageStatus = ContextCompat.checkSelfPermission(ShenQingYuGuDanActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStorageStatus = ContextCompat.checkSelfPermission(ShenQingYuGuDanActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readStorageStatus == PackageManager.PERMISSION_GRANTED && writeStorageStatus == PackageManager.PERMISSION_GRANTED) {
            pickShenfenzhengImages();
        } else {
            ActivityCompat.requestPermissions(ShenQingYuGuDanActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Same permission check as for identity photos, leading to the property picker.
     */
    public void checkFangbenPermission() {
        int readStorageStatus = ContextCompat.checkSelfPermission(ShenQingYuGuDanActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStorageStatus = ContextCompat.checkSelfPermission(ShenQingYuGuDanActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readStorageStatus == PackageManager.PERMISSION_GRANTED && writeStorageStatus == PackageManager.PERMISSION_GRANTED) {
            pickFangbenImages();
        } else {
            ActivityCompat.requestPermissions(ShenQingYuGuDanActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Picker for identity photos. Its max count is the space left: with 4 already picked, at most
     * 6 more can be chosen. Code 17 routes the result in onActivityResult.
     */
    public void pickShenfenzhengImages() {

        ImagePicker.getInstance()
                .setOutputPath("")
                .setMultiSelect(true)
                .setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(10 - shenfenzhengPaths.size())
                .setCrop(true)
                .setImageLoader(new GlideLoader())
                .start(ShenQingYuGuDanActivity.this, 17);
    }

    /**
     * Grid taps either preview an image or open the picker again.
     */
    public void setupGridListeners() {
        //shenfenzheng
        shenfenzhengGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the grid is full, every cell previews.
                if (shenfenzhengPaths.size() == 10) {
                    previewShenfenzheng(position);
                } else {
                    // Otherwise a tap at the index equal to the list size, the cell after the last
                    // image, opens the picker. With 3 images, positions 0 to 2 preview and
                    // position 3 picks.
                    if (position == shenfenzhengPaths.size()) {
                        pickShenfenzhengImages();
                    } else {
                        previewShenfenzheng(position);
                    }
                }
            }
        });

        fangbenGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rule for property images with the cap of 30.
                if (fangbenPathList.size() == 30) {
                    previewFangben(position);
                } else {
                    if (position == fangbenPathList.size()) {
                        pickFangbenImages();
                    } else {
                        previewFangben(position);
                    }
                }
            }
        });
    }

    /**
     * Hands the live path list and the tapped index to the preview screen. The "shenfenzheng" type
     * comes back in deletion events handled by onEventMainThread.
     */
    public void previewShenfenzheng(int position) {
        Intent intent = new Intent(this, OrderShowPictureBenDi.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image", (ArrayList<String>) shenfenzhengPaths);
        bundle.putInt("currentIndex", position);
        bundle.putString("type", "shenfenzheng");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Same preview for property images, tagged "fangben".
     */
    public void previewFangben(int position) {
        Intent intent = new Intent(this, OrderShowPictureBenDi.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image", (ArrayList<String>) fangbenPathList);
        bundle.putInt("currentIndex", position);
        bundle.putString("type", "fangben");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Compresses one identity image into the cache directory with a threshold of 100 passed to
     * ignoreBy.
     */
    public void compressShenfenzhengImage(final String path) {
        ImageCompressor.with(this)
                .load(path)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String path) {
                        // The filter passes only non-empty paths that do not end in ".gif",
                        // compared case-insensitively.
                        return !TextUtils.isEmpty(path) &&
                                !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setListener(new CompressListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Keyed by the original path, which is how the upload matches each
                        // selected image to its compressed file.
                        shenfenzhengFiles.put(path, file);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .launch();
    }


    /**
     * Same compression for property images.
     */
    public void compressFangbenImage(final String path) {
        ImageCompressor.with(this)
                .load(path)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String path) {
                        return !TextUtils.isEmpty(path) &&
                                !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setListener(new CompressListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Success records the path in both fangbenPaths and fangbenFiles.
                        fangbenPaths.add(path);
                        fangbenFiles.put(path, file);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .launch();
    }


    //eventbus接收
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // Deletion events from the preview screens carry the removed path as their content and
        // only affect the list named by the type.
        if (event != null && ("shenfenzheng".equals(event.getType()) || "fangben".equals(event.getType()))) {
            //删除传过来的路径
            if (event.getType().equals("shenfenzheng")) {
                String path = event.getContent();
                if (shenfenzhengPaths.contains(path)) {
                    shenfenzhengPaths.remove(path);
                }
                if (shenfenzhengFiles.size() > 0 && shenfenzhengFiles.get(path) != null) {
                    shenfenzhengFiles.remove(shenfenzhengFiles.get(path));
                }

                // When the last image is removed, the grid is hidden and the add button returns.
                if (shenfenzhengPaths.size() == 0) {
                    shenfenzhengGrid.setVisibility(View.GONE);
                    shenfenzhengImage.setVisibility(View.VISIBLE);
                }

                // The adapter is refreshed with the updated list.
                shenfenzhengAdapter.setData(shenfenzhengPaths);
                shenfenzhengAdapter.notifyDataSetChanged();
            } else if (event.getType().equals("fangben")) {
                // The property branch mirrors the identity branch, using fangbenPathList and
                // fangbenFiles.
                String path = event.getContent();
                if (fangbenPathList.contains(path)) {
                    fangbenPathList.remove(path);
                }
                if (fangbenFiles.size() > 0 && fangbenFiles.get(path) != null) {
                    fangbenFiles.remove(fangbenFiles.get(path));
                }

                if (fangbenPathList.size() == 0) {
                    fangbenGrid.setVisibility(View.GONE);
                    fangbenImage.setVisibility(View.VISIBLE);
                }

                fangbenAdapter.setImages(fangbenPathList);
                fangbenAdapter.notifyDataSetChanged();
            }
        } else if (event != null && event.getType() != null) {
            // Setting a password takes two entries. The first is stored, and a confirm dialog is
            // opened whose tag makes the next entry arrive as "setpwdformListcomfirm".
            if (event.getType().equals("setpwdformList")) {
                payPwdInput = event.getContent();

                payPwdDialog.payView.clearInput();
                payPwdDialog.dismissDialog();

                payPwdDialog = null;
                payPwdDialog = new com.ralveza.caiwoapp.customview.pay.PayPassDialog(this, "setpwdformListcomfirm");
            } else if (event.getType().equals("setpwdformListcomfirm")) {
                // The second entry must match the first. A mismatch shows a toast and restarts
                // from a fresh first-entry dialog.
                if (payPwdInput.equals(event.getContent())) {
                    setPayPwd(payPwdInput);
                } else {
                    ToastUtil.toastShortMessage("两次密码输入不一致，请重新设置");

                    payPwdDialog.payView.clearInput();
                    payPwdDialog.dismissDialog();

                    payPwdDialog = null;
                    payPwdDialog = new com.ralveza.caiwoapp.customview.pay.PayPassDialog(this, "setpwdformList");
                }
            } else if (event.getType().equals("fenrun")) {
                // Entry from the "fenrun" dialog; it is verified with the server before any
                // upload.
                payPwdInput = event.getContent();

                //验证支付密码
                verifyPayPwd(payPwdInput);
            }
        }
    }


    /**
     * Sends a new pay password; the "setPayPwdHttp" tag routes the reply to onResult.
     */
    public void setPayPwd(String password) {
        loadingDialog.showLoading();

        if (setPayPwdRequest == null) {
            setPayPwdRequest = new PayPasswordRequest(ShenQingYuGuDanActivity.this, "setPayPwdHttp");
        }

        // The password is RSA-encrypted and Base64-encoded before it goes into the request.
        String newPassword = encryptPayPwd(password);

        setPayPwdRequest.setPayPassword(newPassword);
        setPayPwdRequest.execute();
    }


    /**
     * Picker for property photos, with max count 30 minus the count already picked. Code 0 routes
     * the result in onActivityResult.
     */
    public void pickFangbenImages() {

        ImagePicker.getInstance()
                .setOutputPath("")
                .setMultiSelect(true)
                .setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(30 - fangbenPathList.size())
                .setCrop(true)
                .setImageLoader(new GlideLoader())
                .start(ShenQingYuGuDanActivity.this, 0);
    }


    //手动封装okhttp，上传身份证照片
    private void uploadShenfenzhengImages() {
        // First stage of the upload chain. It posts the compressed identity images as a multipart
        // form, then starts the property upload if that succeeds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // Tracks whether any image has a compressed file on disk yet.
        boolean hasPart = false;
        for (String path : shenfenzhengPaths) {
            if (shenfenzhengFiles.get(path) != null && shenfenzhengFiles.get(path).exists()) {
                // One "file[]" part per selected path whose compressed file exists, in selection
                // order; paths still compressing are left out.
                requestBodyBuilder.addFormDataPart("file[]", shenfenzhengFiles.get(path).getName(), RequestBody.create(imageMediaType, shenfenzhengFiles.get(path)));
                hasPart = true;
            }
        }
        // If no file is ready, the chain stops here and loading is hidden.
        if (!hasPart) {
            loadingDialog.hideLoading();
            ToastUtil.toastLongMessage("图片处理中，请稍后再试");
            return;
        }
        MultipartBody requestBody = requestBodyBuilder.build();

        // Authenticated with the stored token in a "token" header and posted to the shared upload
        // URL.
        Request request = new Request.Builder()
                .addHeader("token", SpUtils.getInstance(this).getToken())
                .url(AppConstants.getUploadUrl())
                .post(requestBody)
                .build();

        Call call = okHttpClient.newCall(request);

        // OkHttp runs these callbacks on its own worker thread, not the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read as a string only once, so it is stored before parsing.
                String result = response.body().string();

                DuoTuBean bean = JsonUtils.fromJson(result, DuoTuBean.class);

                if (bean.getCode().equals("1")) {
                    if (bean.getData() != null && !bean.getData().isEmpty()) {
                        // A success reply with a non-empty list replaces the stored URLs and then
                        // starts the property upload. A success reply with an empty list ends the
                        // chain.
                        shenfenzhengUrls.clear();
                        for (int index = 0; index < bean.getData().size(); index++) {
                            shenfenzhengUrls.add(bean.getData().get(index).getUrl());
                        }

                        //--> 方本上传
                        uploadFangbenImages();
                    }
                } else {
                    ToastUtil.toastShortMessage("" + bean.getMsg());
                }
            }
        });
    }

    //方本上传
    private void uploadFangbenImages() {
        // Second stage, built like the identity upload but reading fangbenPathList and
        // fangbenFiles.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (int index = 0; index < fangbenFiles.size(); index++) {
        }

        boolean hasPart = false;
        // Parts follow fangbenPathList order and skip any path with no compressed file on disk.
        for (String path : fangbenPathList) {
            if (fangbenFiles.get(path) != null && fangbenFiles.get(path).exists()) {
                requestBodyBuilder.addFormDataPart("file[]", fangbenFiles.get(path).getName(), RequestBody.create(imageMediaType, fangbenFiles.get(path)));
                hasPart = true;
            }
        }
        // Stops the chain with a toast when no property image is ready.
        if (!hasPart) {
            loadingDialog.hideLoading();
            ToastUtil.toastLongMessage("图片处理中，请稍后再试");
            return;
        }

        MultipartBody requestBody = requestBodyBuilder.build();

        Request request = new Request.Builder()
                .addHeader("token", SpUtils.getInstance(this).getToken())
                .url(AppConstants.getUploadUrl())
                .post(requestBody)
                .build();

        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();

                DuoTuBean bean = JsonUtils.fromJson(result, DuoTuBean.class);

                // On success the returned URLs replace fangbenUrls, and then the application is
                // submitted.
                if (bean.getCode().equals("1")) {
                    if (bean.getData() != null && !bean.getData().isEmpty()) {
                        fangbenUrls.clear();
                        for (int index = 0; index < bean.getData().size(); index++) {
                            fangbenUrls.add(bean.getData().get(index).getUrl());
                        }

                        //--> 申请
                        submitApplication();
                    }
                } else {
                    ToastUtil.toastShortMessage("" + bean.getMsg());
                }
            }
        });
    }


    /**
     * Final stage: sends the email, both URL lists and rengongunId in one request. The reply
     * reaches onResult, which shows the done dialog.
     */
    public void submitApplication() {
        if (submitRequest == null) {
            submitRequest = new FieldSurveyOrderRequest(ShenQingYuGuDanActivity.this, "");
        }
        submitRequest.setEmail(emailEdit.getText().toString().trim());
        // The URLs are joined with commas and no trailing comma: ["u1","u2"] becomes "u1,u2", and
        // an empty list gives an empty string.
        StringBuffer shenfenzhengStBf = new StringBuffer();
        for (int i = 0; i < shenfenzhengUrls.size(); i++) {
            if (i == shenfenzhengUrls.size() - 1) {
                shenfenzhengStBf.append(shenfenzhengUrls.get(i));
            } else {
                shenfenzhengStBf.append(shenfenzhengUrls.get(i) + ",");
            }
        }
        submitRequest.setHouseIdcardImgs(shenfenzhengStBf.toString());
        submitRequest.setRengongResultUnid(rengongunId);

        StringBuffer fangbenStBf = new StringBuffer();
        for (int i = 0; i < fangbenUrls.size(); i++) {
            if (i == fangbenUrls.size() - 1) {
                fangbenStBf.append(fangbenUrls.get(i));
            } else {
                fangbenStBf.append(fangbenUrls.get(i) + ",");
            }
        }
        submitRequest.setHousePremisesPermitImgs(fangbenStBf.toString());
        submitRequest.execute();
    }

    /**
     * Unregisters from EventBus so events are no longer delivered to this screen after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    /**
     * Chooses the payment step. With no recorded pay password it shows the set-password tip with
     * the current amounts. Otherwise it refreshes moneyValue from money and picks a route by
     * isCharge.
     */
    public void checkPayPwdAndPay() {
        if (TextUtils.isEmpty(SpUtils.getInstance(this).getPayPwd()) || SpUtils.getInstance(this).getPayPwd().equals("")) {
            if (chargeDialog == null) {
                chargeDialog = new PosterPayPwdTipPopup(this, parentLayout);
            }

            priceText = payMoneyValue + "";
            moneyText = moneyValue + "";

            // The tip popup receives the amount and the balance as strings.
            chargeDialog.setPointsAndBalance(payMoneyValue + "", moneyValue + "");
            chargeDialog.show();
        } else {
            // An empty money value counts as 0.00; for example "35.5" becomes 35.5.
            if (TextUtils.isEmpty(money)) {
                moneyValue = 0.00;
            } else {
                moneyValue = Double.parseDouble(money);
            }

            priceText = payMoneyValue + "";
            moneyText = moneyValue + "";

            // A charge mode of 1 shows the payment tip; any other mode asks for the pay password,
            // whose entry comes back as a "fenrun" event.
            if (isCharge == 1) {
                showPayDialog();
            } else {
                fenrunPayDialog = new PayPassDialog(this, "fenrun", priceText, moneyText);
            }
        }
    }


    /**
     * Created once; each call passes the latest amount text and toggles its visibility.
     */
    public void showPayDialog() {
        if (wechatPayDialog == null) {
            wechatPayDialog = new PosterPayTip(this, parentLayout);
        }
        wechatPayDialog.updateBalance(priceText, moneyText);
        wechatPayDialog.toggle();
    }


    /**
     * Opens the WeChat pay screen with request code 405.
     */
    public void goToWxPay() {
        //微信支付
        Intent intent = new Intent(this, WXPayEntryActivity.class);
        startActivityForResult(intent, 405);
    }


    /**
     * Starts the two-entry password setup; the first entry arrives as a "setpwdformList" event.
     */
    public void showSetPayPwdDialog() {
        payPwdDialog = new com.ralveza.caiwoapp.customview.pay.PayPassDialog(this, "setpwdformList");
    }


    /**
     * Confirmation popup shown after submit validation passes.
     */
    private void showSubmitDialog() {
        if (submitDialog == null) {
            submitDialog = new ShenQingYuGuDanDialog(this, parentLayout);
        }
        submitDialog.showPopup();
    }


    /**
     * Shown after the application reply reports success.
     */
    private void showSuccessDialog() {
        if (successDialog == null) {
            successDialog = new ShenQingYuGuDanDoneDialog(this, parentLayout);
        }
        successDialog.showPopup();
    }


    // 支付
    public void onPayClick() {
        // Entry point for payment; it first checks whether a pay password is recorded.
        checkPayPwdAndPay();// 支付密码校验
    }

    // 返回
    public void onBackClick() {
        // Back closes the screen without keeping any selection.
        finish();
    }

    /**
     * Sends the entered password for checking; the "yanZhengPwdHttp" tag routes the reply to
     * onResult, which starts the upload on success.
     */
    public void verifyPayPwd(String payPwd) {
        loadingDialog.showLoading();

        if (verifyPayPwdRequest == null) {
            verifyPayPwdRequest = new VerifyPayPasswordRequest(ShenQingYuGuDanActivity.this, "yanZhengPwdHttp");
        }
        verifyPayPwdRequest.setPayPassword(payPwd);
        verifyPayPwdRequest.execute();
    }


    //加密密码
    public String encryptPayPwd(String payPwd) {
        // On any exception the message is printed and ls_return is returned as initialised.
        String ls_return = "";
        try {
            String keyString = AppConstants.publicKey;
            // RSA with PKCS#1 v1.5 padding under the public key from AppConstants; the cipher
            // output is Base64-encoded.
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, loadPublicKey(keyString));
            ls_return = Base64.encodeToString(c.doFinal(payPwd.getBytes("UTF-8")), Base64.DEFAULT);
            // That Base64 text is encoded with Base64 a second time, so the server receives a
            // double encoding.
            ls_return = Base64.encodeToString(ls_return.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return ls_return;
    }


    //实例化公钥
    public static Key loadPublicKey(String publicKeyStr) throws Exception {
        // Decodes the Base64 key text as an X.509 public-key structure and builds an RSA key
        // through the BouncyCastle provider. Any failure is rethrown as a new Exception with a
        // fixed message.
        try {
            byte[] buffer = Base64Util.decode(publicKeyStr);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            throw new Exception("公钥数据为空");
        }
    }

    private void startUpload() {
        // Shows loading once for the whole chain. It is hidden when a stage finds no ready file,
        // or by onResult once the application reply arrives.
        loadingDialog.showLoading();
        uploadShenfenzhengImages();
    }
}
