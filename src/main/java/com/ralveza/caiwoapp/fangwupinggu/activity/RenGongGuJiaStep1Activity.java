/*
 * First step of a manual house-valuation form: the user picks one property-certificate photo,
 * which is compressed, uploaded with OkHttp, and its returned URL is sent to a recognition request
 * whose reply pre-fills the certificate number, address, usage and area. Both that request and the
 * valuation submit report back through onResult, which routes on the tag each request was created
 * with. A successful submit stores the server unid and opens step two with request code 376, and
 * that activity's result either resets the form or closes this screen. The shared pictureUrl field
 * decides whether tapping the photo starts a new pick or opens the photo dialog. An EventBus
 * message can clear the photo and the recognised fields.
 */
package com.ralveza.caiwoapp.fangwupinggu.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BuDongChanShibieBean;
import com.ralveza.caiwoapp.app.bean.DuoTuBean;
import com.ralveza.caiwoapp.app.bean.FangGuStep1Bean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fangwupinggu.popup.UsageTypePopup;
import com.ralveza.caiwoapp.fangwupinggu.popup.AddressSelectPopup;
import com.ralveza.caiwoapp.fangwupinggu.popup.PhotoOperationDialog;
import com.ralveza.caiwoapp.fangwupinggu.request.HouseCertInfoRequest;
import com.ralveza.caiwoapp.fangwupinggu.request.HouseInfoRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.compress.CompressFilter;
import com.ralveza.caiwoapp.utils.compress.CompressListener;
import com.ralveza.caiwoapp.utils.compress.ImageCompressor;
import com.ralveza.caiwoapp.xuetang.util.OrderShowPictureBenDi;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.GlideLoader;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import imagepicture.ImagePicker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 人工评估第一步
 *
 */

public class RenGongGuJiaStep1Activity extends BaseActivity implements View.OnClickListener, ResponseListener {

    //房本号
    private EditText propertyCertNumber;
    //坐落
    private EditText address;
    //建筑面积
    private EditText buildArea;
    //所在楼层
    private EditText floorNumber;
    //总层数
    private EditText totalFloors;
    //建成年代
    private EditText buildYear;
    //毛坯
    private TextView roughFinishButton;
    //简装
    private TextView decorationButton;
    //精装
    private TextView fineDecorationButton;
    //豪华
    private TextView luxuryButton;
    //复制房产证号
    private TextView copyCertButton;
    //复制坐落
    private TextView copyAddressButton;
    //下一步
    private TextView nextButton;
    //房产证照片
    private ImageView propertyCertImage;
    private TextView titleText;
    private ImageView backImage;
    private LinearLayout contentLayout;

    /**
     * Shown when an upload or a valuation submit starts, and hidden in onResult and in both upload
     * callbacks.
     */
    private LoadingDialog loadingDialog;

    //房屋用途弹框
    private UsageTypePopup usageDialog;
    //朝向弹框
    private AddressSelectPopup orientationDialog;

    /**
     * Sent as the decorate value in submitValuation; the four decoration buttons set it and
     * resetForm clears it.
     */
    private String decorationType = "";//装修
    /**
     * These three values have no input fields; they are filled only from a recognition reply in
     * onResult and are passed unchanged to the valuation request.
     */
    private String ownerName = "";//权利人
    private String sharedStatus = "";//共有情况
    private String propertyNature = "";//房产性质
    /*
     * 提交估值
     * */
    private HouseInfoRequest valuationTask;


    /**
     * Content type given to the file part of the multipart upload in uploadFile.
     */
    private MediaType imageMediaType = MediaType.parse("image/*");


    /**
     * Built lazily once with the tag "ShiBieBuDongChanHttp", which onResult matches to pick the
     * recognition branch; it is reused for every later upload.
     */
    private HouseCertInfoRequest recognitionTask;

    private TextView newCopyButton;
    private TextView oldCopyButton;
    /**
     * Public and static, so the value outlives this instance and can be read by class name; it is
     * set from a successful submit reply and cleared by resetForm.
     */
    public static String unid="";

    /**
     * Created on first use in showPictureDialog and reused afterwards.
     */
    private PhotoOperationDialog pictureDialog;
    /**
     * Its visibility decides whether submitValuation sends the rent amount; setRentVisible toggles
     * it.
     */
    private LinearLayout rentLayout;

    /**
     * 选择一个方向
     */
    public TextView orientationView;
    /**
     *房屋用途
     */
    public TextView usageView;



    private EditText rentInput;
    private TextView rightTextView;

    /**
     * 抓取控件
     */
    public void initViews() {
        rentLayout = (LinearLayout) this.findViewById(R.id.activity_step1_zujin_layout);
        rentInput = (EditText) this.findViewById(R.id.activity_step1_zujin);
        // The header's right-hand text is made visible and clickable; onClick sends it to
        // EvalueListActivity.
        rightTextView = (TextView) findViewById(R.id.view_header_rightTx);
        rightTextView.setText("");
        rightTextView.setOnClickListener(this);
        rightTextView.setVisibility(View.VISIBLE);
        contentLayout = (LinearLayout) this.findViewById(R.id.activity_rengonggujialayout);
        newCopyButton = (TextView) findViewById(R.id.xinfangben);
        oldCopyButton = (TextView) findViewById(R.id.jiufangben);
        newCopyButton.setOnClickListener(this);
        oldCopyButton.setOnClickListener(this);

        backImage = (ImageView) this.findViewById(R.id.view_header_back_Img);
        titleText = (TextView) this.findViewById(R.id.view_header_title_Tx);
        titleText.setText("");
        propertyCertImage = (ImageView) this.findViewById(R.id.activity_step1_fangchanzheng_img);

        propertyCertNumber = (EditText) this.findViewById(R.id.activity_step1_fangchanzhenghao);
        copyCertButton = (TextView) this.findViewById(R.id.activity_step1_fangchanzhenghaofuzhi);
        address = (EditText) this.findViewById(R.id.activity_step1_fangwuzuoluo);
        usageView = (TextView) this.findViewById(R.id.activity_step1_fangwuyongtu);
        usageView.setOnClickListener(this);

        buildArea = (EditText) this.findViewById(R.id.activity_step1_jianzhumianji);
        floorNumber = (EditText) this.findViewById(R.id.activity_step1_suozailouceng);//所在楼层
        totalFloors = (EditText) this.findViewById(R.id.activity_step1_cengshu);//层数
        buildYear = (EditText) this.findViewById(R.id.activity_step1_jianchengniandai);

        orientationView = (TextView) this.findViewById(R.id.activity_step1_chaoxiang);
        copyAddressButton = (TextView) this.findViewById(R.id.activity_step1_fangwuzuoluofuzhi);

        roughFinishButton = (TextView) this.findViewById(R.id.activity_step1_maopi);//毛坯
        decorationButton = (TextView) this.findViewById(R.id.activity_step1_jianzhuang);//简装
        fineDecorationButton = (TextView) this.findViewById(R.id.activity_step1_jingzhuang);//精装
        luxuryButton = (TextView) this.findViewById(R.id.activity_step1_haohua);//豪华
        roughFinishButton.setOnClickListener(this);//毛坯
        decorationButton.setOnClickListener(this);//简装
        fineDecorationButton.setOnClickListener(this);//精装
        luxuryButton.setOnClickListener(this);//豪华


        nextButton = (TextView) this.findViewById(R.id.activity_step1_xiayibu);
        // Every listener registered here is this activity, so all taps go through the single
        // onClick switch on view id.
        propertyCertImage.setOnClickListener(this);
        copyCertButton.setOnClickListener(this);
        copyAddressButton.setOnClickListener(this);
        orientationView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backImage.setOnClickListener(this);

    }

    /**
     * Stays empty until an upload reply returns a URL; onClick uses it to choose between picking a
     * photo and showing the photo dialog, and resetForm and the EventBus handler clear it again.
     */
    private String pictureUrl = "";
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rengonggujia_step1);
        // Registration pairs with the unregister in onDestroy; without it onEventMainThread never
        // receives messages.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        initViews();

        // Must run after initViews, because it writes straight into the views that initViews looks
        // up.
        fillFromIntent();
    }


    public void fillFromIntent() {

        // Each extra is copied only when it is non-empty, so a missing or empty extra leaves that
        // field's existing text in place.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (!TextUtils.isEmpty(getIntent().getExtras().getString(""))) {
                address.setText(getIntent().getExtras().getString(""));
            }

            if (!TextUtils.isEmpty(getIntent().getExtras().getString("fangchanxingzhi"))) {
                usageView.setText(getIntent().getExtras().getString("fangchanxingzhi"));
            }

            if (!TextUtils.isEmpty(getIntent().getExtras().getString(""))) {
                buildArea.setText(getIntent().getExtras().getString(""));
            }

        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_step1_chaoxiang:
                showOrientationDialog();
                break;
            case R.id.activity_step1_fangchanzheng_img:
                // With no uploaded picture yet, a tap starts the permission check and picker; once
                // pictureUrl holds a URL, the tap opens the photo operation dialog instead.
                if (pictureUrl.equals("")) {
                    onPictureClick();
                } else {

                    showPictureDialog();
                }
                break;
            case R.id.activity_step1_fangchanzhenghaofuzhi:
                // Copies the certificate number to the clipboard only when it has text; an empty
                // field shows a toast instead.
                if (!TextUtils.isEmpty(propertyCertNumber.getText().toString())) {
                    PhoneUtils.copyText(propertyCertNumber.getText().toString(), this);
                } else {
                    ToastUtil.toastLongMessage("");
                }
                break;
            case R.id.activity_step1_fangwuyongtu:
                showUsageDialog();
                break;
            case R.id.activity_step1_fangwuzuoluofuzhi:
                if (!TextUtils.isEmpty(address.getText().toString())) {
                    PhoneUtils.copyText(address.getText().toString(), this);
                } else {
                    ToastUtil.toastLongMessage("");
                }
                break;
            case R.id.activity_step1_haohua:
                // When decorationType is non-empty, this button gets the red_and_white2 background
                // and the other three get genzhong_state; otherwise all four fall back to
                // genzhong_state. The text colours of all four are set in both branches.
                if (!decorationType.equals("")) {
                    decorationType = "";
                    luxuryButton.setTextColor(Color.parseColor(""));
                    roughFinishButton.setTextColor(Color.parseColor(""));
                    decorationButton.setTextColor(Color.parseColor(""));
                    fineDecorationButton.setTextColor(Color.parseColor(""));
                    luxuryButton.setBackgroundResource(R.drawable.red_and_white2);
                    roughFinishButton.setBackgroundResource(R.drawable.genzhong_state);
                    decorationButton.setBackgroundResource(R.drawable.genzhong_state);
                    fineDecorationButton.setBackgroundResource(R.drawable.genzhong_state);

                } else {
                    decorationType = "";
                    roughFinishButton.setTextColor(Color.parseColor(""));
                    decorationButton.setTextColor(Color.parseColor(""));
                    fineDecorationButton.setTextColor(Color.parseColor(""));
                    luxuryButton.setTextColor(Color.parseColor(""));
                    roughFinishButton.setBackgroundResource(R.drawable.genzhong_state);
                    decorationButton.setBackgroundResource(R.drawable.genzhong_state);
                    fineDecorationButton.setBackgroundResource(R.drawable.genzhong_state);
                    luxuryButton.setBackgroundResource(R.drawable.genzhong_state);
                }
                break;
            case R.id.activity_step1_jianzhuang:
                // Same two-branch pattern as the luxury case, with this button as the one that can
                // get red_and_white2.
                if (!decorationType.equals("")) {
                    decorationType = "";
                    decorationButton.setTextColor(Color.parseColor(""));
                    roughFinishButton.setTextColor(Color.parseColor(""));
                    fineDecorationButton.setTextColor(Color.parseColor(""));
                    luxuryButton.setTextColor(Color.parseColor(""));
                    decorationButton.setBackgroundResource(R.drawable.red_and_white2);
                    roughFinishButton.setBackgroundResource(R.drawable.genzhong_state);
                    fineDecorationButton.setBackgroundResource(R.drawable.genzhong_state);
                    luxuryButton.setBackgroundResource(R.drawable.genzhong_state);
                } else {
                    decorationType = "";
                    roughFinishButton.setTextColor(Color.parseColor(""));
                    decorationButton.setTextColor(Color.parseColor(""));
                    fineDecorationButton.setTextColor(Color.parseColor(""));
                    luxuryButton.setTextColor(Color.parseColor(""));
                    roughFinishButton.setBackgroundResource(R.drawable.genzhong_state);
                    decorationButton.setBackgroundResource(R.drawable.genzhong_state);
                    fineDecorationButton.setBackgroundResource(R.drawable.genzhong_state);
                    luxuryButton.setBackgroundResource(R.drawable.genzhong_state);


                }
                break;
            case R.id.activity_step1_jingzhuang:
                // Same pattern again, with the fine-decoration button as the one that can get
                // red_and_white2.
                if (!decorationType.equals("")) {
                    decorationType = "";
                    fineDecorationButton.setTextColor(Color.parseColor(""));
                    roughFinishButton.setTextColor(Color.parseColor(""));
                    decorationButton.setTextColor(Color.parseColor(""));
                    luxuryButton.setTextColor(Color.parseColor(""));
                    fineDecorationButton.setBackgroundResource(R.drawable.red_and_white2);
                    roughFinishButton.setBackgroundResource(R.drawable.genzhong_state);
                    decorationButton.setBackgroundResource(R.drawable.genzhong_state);
                    luxuryButton.setBackgroundResource(R.drawable.genzhong_state);
                } else {
                    decorationType = "";
                    roughFinishButton.setTextColor(Color.parseColor(""));
                    decorationButton.setTextColor(Color.parseColor(""));
                    fineDecorationButton.setTextColor(Color.parseColor(""));
                    luxuryButton.setTextColor(Color.parseColor(""));
                    roughFinishButton.setBackgroundResource(R.drawable.genzhong_state);
                    decorationButton.setBackgroundResource(R.drawable.genzhong_state);
                    fineDecorationButton.setBackgroundResource(R.drawable.genzhong_state);
                    luxuryButton.setBackgroundResource(R.drawable.genzhong_state);
                }
                break;
            case R.id.activity_step1_maopi:
                // Same pattern again, with the rough-finish button as the one that can get
                // red_and_white2.
                if (!decorationType.equals("")) {
                    decorationType = "";
                    roughFinishButton.setTextColor(Color.parseColor(""));
                    decorationButton.setTextColor(Color.parseColor(""));
                    fineDecorationButton.setTextColor(Color.parseColor(""));
                    luxuryButton.setTextColor(Color.parseColor(""));
                    roughFinishButton.setBackgroundResource(R.drawable.red_and_white2);
                    decorationButton.setBackgroundResource(R.drawable.genzhong_state);
                    fineDecorationButton.setBackgroundResource(R.drawable.genzhong_state);
                    luxuryButton.setBackgroundResource(R.drawable.genzhong_state);
                } else {
                    decorationType = "";
                    roughFinishButton.setTextColor(Color.parseColor(""));
                    decorationButton.setTextColor(Color.parseColor(""));
                    fineDecorationButton.setTextColor(Color.parseColor(""));
                    luxuryButton.setTextColor(Color.parseColor(""));
                    roughFinishButton.setBackgroundResource(R.drawable.genzhong_state);
                    decorationButton.setBackgroundResource(R.drawable.genzhong_state);
                    fineDecorationButton.setBackgroundResource(R.drawable.genzhong_state);
                    luxuryButton.setBackgroundResource(R.drawable.genzhong_state);
                }
                break;
            case R.id.activity_step1_xiayibu:
                // Checks run in order: address, then usage, then area. The first empty one shows a
                // toast and stops, so nothing is submitted.
                if (!TextUtils.isEmpty(address.getText().toString())) {
                    if (!TextUtils.isEmpty(usageView.getText().toString())) {
                        if (!TextUtils.isEmpty(buildArea.getText().toString())) {
                            // The floor comparison runs only when both floor fields are filled.
                            // For example, floor 5 of 12 submits, while floor 12 of 12 shows a
                            // toast because the total must be strictly greater.
                            if (!TextUtils.isEmpty(floorNumber.getText().toString()) && !TextUtils.isEmpty(totalFloors.getText().toString())) {
                                int cengshu1 = Integer.parseInt(floorNumber.getText().toString());
                                int zongcengshu = Integer.parseInt(totalFloors.getText().toString());
                                if (zongcengshu > cengshu1) {
                                    submitValuation();
                                } else {
                                    ToastUtil.toastLongMessage("\u697c\u5c42\u603b\u6570\u8981\u5927\u4e8e\u6240\u5728\u697c\u5c42\u6570");
                                }
                            } else {
                                // If either floor field is blank, the form is submitted without
                                // comparing the floors.
                                submitValuation();
                            }
                        } else {
                            ToastUtil.toastLongMessage("\u8bf7\u8f93\u5165\u5efa\u7b51\u9762\u79ef");
                        }
                    } else {
                        ToastUtil.toastLongMessage("\u8bf7\u9009\u62e9\u623f\u5c4b\u7528\u9014");
                    }
                } else {
                    ToastUtil.toastLongMessage("");
                }
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // Opens EvalueListActivity with a single extra under the key "string".
                Intent intent = new Intent(RenGongGuJiaStep1Activity.this, EvalueListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("string", "string");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 点击房屋用途
     */
    private void showUsageDialog() {
        // The popup is built once, anchored to contentLayout, and reused on later taps.
        if (usageDialog == null) {
            usageDialog = new UsageTypePopup(this, contentLayout);
        }
        usageDialog.showPopup();

    }

    /**
     * 点击朝向
     */
    public void showOrientationDialog() {
        // Built once on first tap and reused; onDestroy dismisses it and drops the reference.
        if (orientationDialog == null) {
            orientationDialog = new AddressSelectPopup(this, contentLayout);
        }
        orientationDialog.show();
    }

    /**
     * 请求返回数据处理
     */
    @Override
    public void onResult(String success, String tag) {
        // The loading dialog is hidden before branching, so both the recognition and the submit
        // replies close it, whatever their code.
        loadingDialog.hideLoading();
        if (tag.equals("ShiBieBuDongChanHttp")) {
            Log.e("", "识别不动产数据===" + success);
            BuDongChanShibieBean buDongChanShibieBean = JsonUtils.fromJson(success, BuDongChanShibieBean.class);
            // A code of "1" counts as success; any other code shows the reply's msg as a toast and
            // leaves the form untouched.
            if (buDongChanShibieBean.getCode().equals("1")) {
                //请求成功，加载图片
                Glide.with(MyApplication.getInstance())
                        .load(pictureUrl)
                        .apply(MyApplication.plainRequestOptions)
                        .into(propertyCertImage);

                //数据填充

                if (buDongChanShibieBean.getData() != null && buDongChanShibieBean.getData().get坐落() != null) {
                    BuDongChanShibieBean.DataBean dataBean = buDongChanShibieBean.getData();
                    propertyCertNumber.setText(dataBean.get房产证号());//房本号
                    address.setText(dataBean.get坐落());//坐落
                    usageView.setText(dataBean.get房屋用途());//房屋用途
                    buildArea.setText(dataBean.get建筑面积());//建筑面积

                    //三个状态保存查询结果
                    ownerName = dataBean.get权利人();
                    sharedStatus = dataBean.get共有情况();
                    propertyNature = dataBean.get房屋性质();

                }
            } else {
                ToastUtil.toastShortMessage("" + buDongChanShibieBean.getMsg());
            }

        } else if (tag.equals("")) {
            Log.e("", "" + success);
            FangGuStep1Bean fangGuStep1Bean = JsonUtils.fromJson(success, FangGuStep1Bean.class);
            if (fangGuStep1Bean.getCode().equals("1")) {
                // The unid is stored before step two starts; request code 376 is matched in
                // onActivityResult to react to that screen's result.
                unid = fangGuStep1Bean.getData().getUnid();
                Intent intent = new Intent(RenGongGuJiaStep1Activity.this, RenGongGuJiaStep2Activity.class);
                startActivityForResult(intent, 376);


            } else {
                ToastUtil.toastShortMessage("" + fangGuStep1Bean.getMsg());
            }
        }
    }

    /**
     * 点击图片
     */
    public void onPictureClick() {
        // Continues to the permission check only when PhoneUtils.isAvailable returns true;
        // otherwise the tap does nothing here.
        if (PhoneUtils.isAvailable(RenGongGuJiaStep1Activity.this)) {
            requestStoragePermissions();
        }
    }

    private void requestStoragePermissions() {
        int readPermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picker opens only when both read and write storage are already granted. Otherwise
        // both are requested together with request code 0.
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        } else {
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 0);
        }
    }

    /***
     * 打开图片选择器
     */
    private void openImagePicker() {
        // One image at most, with cropping and preview, no camera entry, and no compression here,
        // because compressAndUpload compresses the chosen file afterwards.
        ImagePicker imagePicker = ImagePicker.getInstance()
                .setOutputPath("")
                .setMultiSelect(true)
                .setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(1)
                .setCrop(true)
                .setImageLoader(new GlideLoader());
        // Request code 17 is the one onActivityResult checks to read the chosen paths.
        imagePicker.start(this, 17);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are processed for the picker, and RESULT_OK from step two resets
        // the form for a new entry.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 17 && data != null) {
                // Each selected path is compressed and uploaded separately; with the picker
                // limited to one, this is normally a single call.
                ArrayList<String> pathList = data.getStringArrayListExtra("selectItems");
                for (int i = 0; i < pathList.size(); i++) {
                    String url = pathList.get(i);
                    compressAndUpload(url);
                }
            } else if (requestCode == 376) {
                resetForm();
            }
        } else if (requestCode == 376 && resultCode != 1) {
            finish();
        }
    }

    /**
     * 压缩图片
     */
    public void compressAndUpload(String url) {
        // Compresses at quality 100 into the app cache directory; the listener then passes the
        // output file on to uploadFile.
        ImageCompressor.with(this).load(url).setQuality(100).setTargetDir(FileUtils.getCacheDir()).setFilter(new CompressFilter() {
            @Override
            public boolean accept(String imagePath) {
                // Rejects empty paths and any path ending in ".gif" in any letter case, so those
                // images are never compressed or uploaded.
                return !TextUtils.isEmpty(imagePath) && !imagePath.toLowerCase().endsWith(".gif");
            }
        }).setListener(new CompressListener() {
            @Override
            public void onStart() {

            }

            // Only a successful compression starts the upload, and with it the loading dialog.
            @Override
            public void onSuccess(File file) {
                //图片压缩完成后上传
                uploadFile(file);
            }

            // A compression error is swallowed, so no upload starts and the user gets no message.
            @Override
            public void onError(Throwable e) {

            }
        }).launch();
    }

    /**
     * 上传图片
     */
    private void uploadFile(File file) {
        // Hidden again in onFailure and at the end of onResponse.
        loadingDialog.showLoading();
        // A new client is built for each upload, with a 15-second connect timeout and 20-second
        // read and write timeouts.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).build();

        MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The image part, under the form name "file[]", is added only if the compressed file still
        // exists on disk.
        if (file.exists()) {
            multiBuilder.addFormDataPart("file[]", file.getName(), RequestBody.create(imageMediaType, file));
        }
        MultipartBody requestBody = multiBuilder.build();
        // The request carries the saved login token as a "token" header and posts to the upload
        // URL from AppConstants.
        Request request = new Request.Builder().addHeader("token", SpUtils.getInstance(this).getToken()).url(com.tencent.qcloud.tim.uikit.AppConstants.getUploadUrl()).post(requestBody).build();

        // enqueue returns at once; OkHttp runs these callbacks on its own worker thread, not the
        // main thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                loadingDialog.hideLoading();
                Log.e("imageName", "");
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String imageStr = response.body().string();
                DuoTuBean duoTuBean = JsonUtils.fromJson(imageStr, DuoTuBean.class);
                // Success needs code "1" and a non-empty data list; only the first entry's URL is
                // used.
                if ((duoTuBean.getCode()).equals("1") && duoTuBean.getData() != null && !duoTuBean.getData().isEmpty()) {
                    pictureUrl = duoTuBean.getData().get(0).getUrl();
                    // The upload chains straight into recognition, whose reply arrives in onResult
                    // under the "ShiBieBuDongChanHttp" tag.
                    requestRecognition(pictureUrl);//请求自动识别

                } else {
                    ToastUtil.toastShortMessage("" + duoTuBean.getMsg());
                }
                loadingDialog.hideLoading();
            }
        });


    }

    /**
     * 请求房产证识别数据
     */
    public void requestRecognition(String url){
        // The same request object is reused; only its URL is updated before each execute.
        if (null == recognitionTask) {
            recognitionTask = new HouseCertInfoRequest(RenGongGuJiaStep1Activity.this, "ShiBieBuDongChanHttp");
        }
        recognitionTask.setUrl(url);
        recognitionTask.execute();
    }


    /**
     * 提交估值
     */
    public void submitValuation() {
        // The loading dialog stays up until onResult handles the reply.
        loadingDialog.showLoading();
        if (null == valuationTask) {
            valuationTask = new HouseInfoRequest(this, "");
        }
        valuationTask.setFangbenNumber(propertyCertNumber.getText().toString());
        valuationTask.setLocation(address.getText().toString());
        valuationTask.setYongtu(usageView.getText().toString());
        //面积以小数点结尾时补成两位小数
        if(!TextUtils.isEmpty(buildArea.getText().toString().trim())){
            // An area typed with a trailing dot is padded before sending. For example, "120."
            // becomes "120.00"; an area without a trailing dot is sent as typed.
            if (buildArea.getText().toString().endsWith(".")){
                String s = buildArea.getText().toString().replace(".", ".00");
                valuationTask.setArea(s);
            }else {
                valuationTask.setArea(buildArea.getText().toString());
            }
        }else {
            valuationTask.setArea("");
        }

        valuationTask.setCeng(floorNumber.getText().toString());
        valuationTask.setTotalCeng(totalFloors.getText().toString());
        valuationTask.setBuildYear(buildYear.getText().toString());
        valuationTask.setToward(orientationView.getText().toString());
        valuationTask.setDecorate(decorationType);
        valuationTask.setObligee(ownerName);
        valuationTask.setOwn(sharedStatus);
        valuationTask.setHouseType(propertyNature);

        // Rent is sent only while its row is visible, which setRentVisible controls from the
        // chosen usage.
        if(rentLayout.getVisibility() == View.VISIBLE){
            valuationTask.setRentMoney(rentInput.getText().toString());

        }
        valuationTask.execute();
    }


    /**
     * 回到界面重置数据
     */
    public void resetForm() {
        // Called when step two returns RESULT_OK; it empties the inputs so a new valuation can
        // start.
        usageView.setText("");
        buildArea.setText("");
        floorNumber.setText("");
        totalFloors.setText("");
        buildYear.setText("");
        orientationView.setText("");
        // Clears the id from the previous submit so it does not carry over to the next one.
        unid = "";

        decorationType = "";
        // Puts all four decoration buttons back into the same style as the unselected branch in
        // onClick.
        roughFinishButton.setTextColor(Color.parseColor(""));
        decorationButton.setTextColor(Color.parseColor(""));
        fineDecorationButton.setTextColor(Color.parseColor(""));
        luxuryButton.setTextColor(Color.parseColor(""));
        roughFinishButton.setBackgroundResource(R.drawable.genzhong_state);
        decorationButton.setBackgroundResource(R.drawable.genzhong_state);
        fineDecorationButton.setBackgroundResource(R.drawable.genzhong_state);
        luxuryButton.setBackgroundResource(R.drawable.genzhong_state);
        orientationView.setText("");
        propertyCertNumber.setText("");
        address.setText("");
        // Clearing pictureUrl makes the next tap on the image start a fresh pick instead of
        // opening the photo dialog.
        pictureUrl = "";
        propertyCertImage.setImageResource(R.drawable.shibiebudongchan_icon);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate. The two request tasks are then cancelled and released
        // so their replies do not reach this finished activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (recognitionTask != null) {
            recognitionTask.cancel();
            recognitionTask = null;
        }
        if (valuationTask != null) {
            valuationTask.cancel();
            valuationTask = null;
        }
        //  朝向弹框
        if (orientationDialog != null) {
            orientationDialog.dismiss();
            orientationDialog = null;
        }
    }




    /**
     * 大图预览的图片列表
     */
    List<String> imageList = new ArrayList<>();

    /**
     * Public entry point that forwards to the private openPicturePreview.
     */
    public void previewPicture() {
        openPicturePreview();
    }

    /**
     * 再次申请权限
     */
    public void retryPermissionRequest() {
        // Public entry point that repeats the storage permission check.
        requestStoragePermissions();
    }

    /**
     * 显示照片操作弹框
     */
    private void showPictureDialog() {
        // Created once, anchored to contentLayout, and reused for later taps.
        if (pictureDialog == null) {
            pictureDialog = new PhotoOperationDialog(this, contentLayout);
        }
        pictureDialog.showPopup();
    }


    /**
     * 打开照片预览
     */
    private void openPicturePreview() {
        // The list is rebuilt on each call so the preview always shows exactly the current
        // pictureUrl at index 0.
        imageList.clear();
        imageList.add(pictureUrl);
        Intent intent = new Intent(RenGongGuJiaStep1Activity.this, OrderShowPictureBenDi.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image", (ArrayList<String>) imageList);
        bundle.putInt("currentIndex", 0);
        // The type "rengongstep1" is the same value onEventMainThread checks before clearing the
        // photo.
        bundle.putString("type", "rengongstep1");
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * With no threadMode given, EventBus calls this on the thread that posts the event.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(EventMessage event) {
        if (event != null) {
            // Only messages of type "rengongstep1" clear the photo and the recognised fields;
            // other types and null events are ignored.
            if (event.getType() != null && event.getType().equals("rengongstep1")) {
                pictureUrl = "";
                propertyCertImage.setImageResource(R.drawable.shibiebudongchan_icon);
                address.setText("");
                usageView.setText("");
                buildArea.setText("");
                propertyCertNumber.setText("");

            }
        }
    }


    /**
     * Shows the rent row for one specific usage value and hides it for any other value.
     */
    public void setRentVisible(String use) {
        // The rent input is cleared on every call, so a rent typed for an earlier usage is not
        // sent with a new one.
        rentInput.setText("");
        if(use.equals("")){
            rentLayout.setVisibility(View.VISIBLE);
        }else {
            rentLayout.setVisibility(View.GONE);
        }
    }
}
