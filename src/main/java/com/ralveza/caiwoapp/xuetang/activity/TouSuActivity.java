/*
 * Shows a complaint form for one order: the user picks one reason label, writes text and a
 * contact, attaches one to three images, and submits. Images come back from a picker as local
 * paths in imageUrls, and each path is compressed in the background into imageFiles. Submitting
 * first uploads the compressed files as one multipart POST. It then sends a ComplaintsRequest,
 * whose reply arrives in onResult and opens a dialog that closes the screen. A preview screen can
 * post an EventBus message that removes one image from both lists by position.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.DuoTuBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.request.ComplaintsRequest;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.compress.CompressFilter;
import com.ralveza.caiwoapp.utils.compress.CompressListener;
import com.ralveza.caiwoapp.utils.compress.ImageCompressor;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView2;
import com.ralveza.caiwoapp.xuetang.util.OrderShowPictureBenDi;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.GlideLoader;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import imagepicture.ImagePicker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the click listener for every interactive view and as the ResponseListener for the
 * complaint request, so both flows end in methods of this class.
 */
public class TouSuActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImage;

    private TextView titleText;
    private TextView selectPictureText;

    private TextView submitText;
    private TextView otherText;
    private TextView fakePhotoText;

    private TextView illegalInfoText;

    private TextView harmfulHealthText;

    private TextView lifeMeritText;

    private TextView socialText;

    private TextView spamText;

    private LinearLayout reasonLayout;

    private EditText contentEdit;
    private EditText contactEdit;

    private ImageView picture1;
    private ImageView picture2;
    private ImageView picture3;

    private LinearLayout pictureLayout;
    private MultiImageView2 multiImageView;

    private LoadingDialog loadingDialog;

    /**
     * Holds the selected image paths, at most three because of the checks in selectPicture and
     * openImagePicker. After a successful upload it is refilled with the server URLs that
     * submitOrder sends.
     */
    private List<String> imageUrls = new ArrayList<>();

    private List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Media type given to every file part of the multipart upload body.
     */
    private MediaType mediaType = MediaType.parse("image/*");
    /**
     * Compressed copies of the picked images. addImage appends them asynchronously as compression
     * finishes, so the list can be shorter than imageUrls for a while.
     */
    private List<File> imageFiles = new ArrayList<>();
    /**
     * Parses the upload response inside the OkHttp callback.
     */
    private Gson gson = new Gson();

    /**
     * Created on first use in showResultDialog and reused after that, then dismissed and released
     * in onDestroy.
     */
    private OperatorDialog resultDialog;

    /**
     * Built on the first submit and reused on later ones. Its tag "orderTouSuHttp" is the funName
     * that onResult checks.
     */
    private ComplaintsRequest orderRequest;

    /**
     * Stays null when the launching intent has no "order_id" extra, and is then sent as null.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive deletions made on the preview screen.
        // onDestroy unregisters to match.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_gonghai_tousu);
        // The loading dialog must exist before any click can reach uploadImages, which shows it.
        loadingDialog = new LoadingDialog(this);

        loadOrderId();
        initViews();
    }

    public void loadOrderId() {

        // Each step of the chain guards against a missing intent, missing extras or a missing key.
        // If any check fails, orderId keeps its previous value.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("order_id") != null) {
            orderId = getIntent().getExtras().getString("order_id");
        }
    }

    public void initViews() {

        multiImageView = (MultiImageView2) findViewById(R.id.activity_tousu_tupian);
        // The grid of thumbnails is the visible image area. The three fixed ImageViews sit in
        // pictureLayout, which is hidden just below.
        multiImageView.setVisibility(View.VISIBLE);
        initImageClick();

        pictureLayout = (LinearLayout) findViewById(R.id.tupian_layout);
        pictureLayout.setVisibility(View.GONE);

        reasonLayout = (LinearLayout) findViewById(R.id.gonghaitousulayout);


        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("");

        contentEdit = (EditText) findViewById(R.id.dingdan_tousu_neirong);

        picture1 = (ImageView) findViewById(R.id.dingdan_tousu_imageview1);
        picture2 = (ImageView) findViewById(R.id.dingdan_tousu_imageview2);
        picture3 = (ImageView) findViewById(R.id.dingdan_tousu_imageview3);

        selectPictureText = (TextView) findViewById(R.id.dingdan_tousu_imageviewselect);

        contactEdit = (EditText) findViewById(R.id.dingdan_tousu_lianxifangshi);

        selectPictureText.setOnClickListener(this);

        submitText = (TextView) findViewById(R.id.dingdan_tousu_submit);
        submitText.setOnClickListener(this);


        // These views are hidden with pictureLayout, and onClick has no case for their ids, so
        // their clicks fall to the default branch.
        picture1.setOnClickListener(this);
        picture2.setOnClickListener(this);
        picture3.setOnClickListener(this);

        otherText = (TextView) findViewById(R.id.qita);
        fakePhotoText = (TextView) findViewById(R.id.zhapianxianxi);

        illegalInfoText = (TextView) findViewById(R.id.feifaxinxi);

        harmfulHealthText = (TextView) findViewById(R.id.youhaijiankang);

        lifeMeritText = (TextView) findViewById(R.id.renshengongji);

        socialText = (TextView) findViewById(R.id.shehuangxinxi);

        spamText = (TextView) findViewById(R.id.lajiyingxiao);

        // All seven reason labels share onClick. Each case there highlights the tapped label and
        // resets the other six, so only one looks selected at a time.
        otherText.setOnClickListener(this);
        fakePhotoText.setOnClickListener(this);
        illegalInfoText.setOnClickListener(this);
        harmfulHealthText.setOnClickListener(this);
        lifeMeritText.setOnClickListener(this);
        socialText.setOnClickListener(this);
        spamText.setOnClickListener(this);

    }


    /**
     * 图片点击监听，打开图片预览
     */
    public void initImageClick() {

        // Passes the whole list plus the tapped position to the preview screen. The
        // "jubaoActivity" type is the same tag onEventMainThread filters on when the preview
        // reports a deletion.
        multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TouSuActivity.this, OrderShowPictureBenDi.class);
                Bundle bundle = new Bundle();
                // The cast holds because imageUrls is created as an ArrayList and is only added to
                // or cleared, never reassigned.
                bundle.putStringArrayList("image", (ArrayList<String>) imageUrls);
                bundle.putInt("currentIndex", position);
                bundle.putString("type", "jubaoActivity");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Copies the form into the reused request and sends it. The reason label chosen in onClick is
     * kept only in the views' styling and is not read here.
     */
    public void submitOrder() {

        if (orderRequest == null) {
            orderRequest = new ComplaintsRequest(TouSuActivity.this, "orderTouSuHttp");
        }
        orderRequest.setContent(contentEdit.getText().toString());
        orderRequest.setOrderId(orderId);
        orderRequest.setMobile(contactEdit.getText().toString());

        // Maps the list size onto the three image slots and clears unused slots. For example, two
        // URLs fill img1 and img2 and clear img3.
        if (imageUrls.size() == 1) {
            orderRequest.setImg1(imageUrls.get(0));
            orderRequest.setImg2("");
            orderRequest.setImg3("");
        } else if (imageUrls.size() == 2) {
            orderRequest.setImg1(imageUrls.get(0));
            orderRequest.setImg2(imageUrls.get(1));
            orderRequest.setImg3("");
        } else if (imageUrls.size() == 3) {
            orderRequest.setImg1(imageUrls.get(0));
            orderRequest.setImg2(imageUrls.get(1));
            orderRequest.setImg3(imageUrls.get(2));
        } else if (imageUrls.size() == 0) {
            orderRequest.setImg1("");
            orderRequest.setImg2("");
            orderRequest.setImg3("");
        }

        // The reply is handled in onResult under the tag given when the request was built.
        orderRequest.execute();
    }

    public void selectPicture() {

        // When PhoneUtils.isAvailable returns false, tapping the select label does nothing at all.
        if (PhoneUtils.isAvailable(this)) {
            // Stops at three images. With three already picked, only the toast is shown and the
            // picker is not opened.
            if (imageUrls.size() < 3) {
                checkPermission();
            } else {
                ToastUtil.toastLongMessage("最多可上传三张图片");
            }
        }
    }


    private void checkPermission() {
        // Both storage permissions must be granted before the picker opens. The second check is
        // for WRITE_EXTERNAL_STORAGE, despite the variable name.
        int sdReadPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (sdReadPermissionResult == PackageManager.PERMISSION_GRANTED && cameraPermissionResult == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        } else {
            // This branch only asks for the permissions with request code 0. The picker does not
            // open in this call, so a later tap is what reaches openImagePicker once both are
            // granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    private void openImagePicker() {
        // The picker limit is the number of free slots. For example, with one image already
        // picked, up to two more can be chosen. Request code 17 is the one onActivityResult
        // checks.
        ImagePicker.getInstance().setOutputPath("").setMultiSelect(true)
                .setPreview(true).setShowCamera(false).setCompress(false).setMaxCount(3 - imageUrls.size()).setCrop(true).setImageLoader(new GlideLoader()).start(this, 17);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.view_header_back_Img:
                finish();
                break;

            case R.id.dingdan_tousu_imageviewselect:
                selectPicture();
                break;

            // "Other" is the only reason that shows reasonLayout, and every other reason hides it.
            // In each reason case the tapped label gets shape_red_bg and the rest get
            // huise_fangkuang.
            case R.id.qita:
                reasonLayout.setVisibility(View.VISIBLE);
                otherText.setTextColor(Color.parseColor(""));
                otherText.setBackgroundResource(R.drawable.shape_red_bg);

                spamText.setTextColor(Color.parseColor(""));
                spamText.setBackgroundResource(R.drawable.huise_fangkuang);

                socialText.setTextColor(Color.parseColor(""));
                socialText.setBackgroundResource(R.drawable.huise_fangkuang);

                lifeMeritText.setTextColor(Color.parseColor(""));
                lifeMeritText.setBackgroundResource(R.drawable.huise_fangkuang);

                harmfulHealthText.setTextColor(Color.parseColor(""));
                harmfulHealthText.setBackgroundResource(R.drawable.huise_fangkuang);

                illegalInfoText.setTextColor(Color.parseColor(""));
                illegalInfoText.setBackgroundResource(R.drawable.huise_fangkuang);

                fakePhotoText.setTextColor(Color.parseColor(""));
                fakePhotoText.setBackgroundResource(R.drawable.huise_fangkuang);
                break;

            // Same pattern as the other reason cases: hide reasonLayout, highlight this label,
            // reset the other six.
            case R.id.zhapianxianxi:
                reasonLayout.setVisibility(View.GONE);
                fakePhotoText.setTextColor(Color.parseColor(""));
                fakePhotoText.setBackgroundResource(R.drawable.shape_red_bg);

                spamText.setTextColor(Color.parseColor(""));
                spamText.setBackgroundResource(R.drawable.huise_fangkuang);

                socialText.setTextColor(Color.parseColor(""));
                socialText.setBackgroundResource(R.drawable.huise_fangkuang);

                lifeMeritText.setTextColor(Color.parseColor(""));
                lifeMeritText.setBackgroundResource(R.drawable.huise_fangkuang);

                harmfulHealthText.setTextColor(Color.parseColor(""));
                harmfulHealthText.setBackgroundResource(R.drawable.huise_fangkuang);

                illegalInfoText.setTextColor(Color.parseColor(""));
                illegalInfoText.setBackgroundResource(R.drawable.huise_fangkuang);

                otherText.setTextColor(Color.parseColor(""));
                otherText.setBackgroundResource(R.drawable.huise_fangkuang);
                break;

            // Highlights this reason and resets the other six labels.
            case R.id.feifaxinxi:
                reasonLayout.setVisibility(View.GONE);
                illegalInfoText.setTextColor(Color.parseColor(""));
                illegalInfoText.setBackgroundResource(R.drawable.shape_red_bg);

                spamText.setTextColor(Color.parseColor(""));
                spamText.setBackgroundResource(R.drawable.huise_fangkuang);

                socialText.setTextColor(Color.parseColor(""));
                socialText.setBackgroundResource(R.drawable.huise_fangkuang);

                lifeMeritText.setTextColor(Color.parseColor(""));
                lifeMeritText.setBackgroundResource(R.drawable.huise_fangkuang);

                harmfulHealthText.setTextColor(Color.parseColor(""));
                harmfulHealthText.setBackgroundResource(R.drawable.huise_fangkuang);

                fakePhotoText.setTextColor(Color.parseColor(""));
                fakePhotoText.setBackgroundResource(R.drawable.huise_fangkuang);

                otherText.setTextColor(Color.parseColor(""));
                otherText.setBackgroundResource(R.drawable.huise_fangkuang);

                break;

            // Highlights this reason and resets the other six labels.
            case R.id.youhaijiankang:
                reasonLayout.setVisibility(View.GONE);
                harmfulHealthText.setTextColor(Color.parseColor(""));
                harmfulHealthText.setBackgroundResource(R.drawable.shape_red_bg);

                spamText.setTextColor(Color.parseColor(""));
                spamText.setBackgroundResource(R.drawable.huise_fangkuang);

                socialText.setTextColor(Color.parseColor(""));
                socialText.setBackgroundResource(R.drawable.huise_fangkuang);

                lifeMeritText.setTextColor(Color.parseColor(""));
                lifeMeritText.setBackgroundResource(R.drawable.huise_fangkuang);

                illegalInfoText.setTextColor(Color.parseColor(""));
                illegalInfoText.setBackgroundResource(R.drawable.huise_fangkuang);

                fakePhotoText.setTextColor(Color.parseColor(""));
                fakePhotoText.setBackgroundResource(R.drawable.huise_fangkuang);

                otherText.setTextColor(Color.parseColor(""));
                otherText.setBackgroundResource(R.drawable.huise_fangkuang);

                break;

            // Highlights this reason and resets the other six labels.
            case R.id.renshengongji:
                reasonLayout.setVisibility(View.GONE);
                lifeMeritText.setTextColor(Color.parseColor(""));
                lifeMeritText.setBackgroundResource(R.drawable.shape_red_bg);

                spamText.setTextColor(Color.parseColor(""));
                spamText.setBackgroundResource(R.drawable.huise_fangkuang);

                socialText.setTextColor(Color.parseColor(""));
                socialText.setBackgroundResource(R.drawable.huise_fangkuang);

                harmfulHealthText.setTextColor(Color.parseColor(""));
                harmfulHealthText.setBackgroundResource(R.drawable.huise_fangkuang);

                illegalInfoText.setTextColor(Color.parseColor(""));
                illegalInfoText.setBackgroundResource(R.drawable.huise_fangkuang);

                fakePhotoText.setTextColor(Color.parseColor(""));
                fakePhotoText.setBackgroundResource(R.drawable.huise_fangkuang);

                otherText.setTextColor(Color.parseColor(""));
                otherText.setBackgroundResource(R.drawable.huise_fangkuang);

                break;

            // Highlights this reason and resets the other six labels.
            case R.id.shehuangxinxi:
                reasonLayout.setVisibility(View.GONE);
                socialText.setTextColor(Color.parseColor(""));
                socialText.setBackgroundResource(R.drawable.shape_red_bg);

                spamText.setTextColor(Color.parseColor(""));
                spamText.setBackgroundResource(R.drawable.huise_fangkuang);

                lifeMeritText.setTextColor(Color.parseColor(""));
                lifeMeritText.setBackgroundResource(R.drawable.huise_fangkuang);

                harmfulHealthText.setTextColor(Color.parseColor(""));
                harmfulHealthText.setBackgroundResource(R.drawable.huise_fangkuang);

                illegalInfoText.setTextColor(Color.parseColor(""));
                illegalInfoText.setBackgroundResource(R.drawable.huise_fangkuang);

                fakePhotoText.setTextColor(Color.parseColor(""));
                fakePhotoText.setBackgroundResource(R.drawable.huise_fangkuang);

                otherText.setTextColor(Color.parseColor(""));
                otherText.setBackgroundResource(R.drawable.huise_fangkuang);

                break;

            // Highlights this reason and resets the other six labels.
            case R.id.lajiyingxiao:
                reasonLayout.setVisibility(View.GONE);
                spamText.setTextColor(Color.parseColor(""));
                spamText.setBackgroundResource(R.drawable.shape_red_bg);

                socialText.setTextColor(Color.parseColor(""));
                socialText.setBackgroundResource(R.drawable.huise_fangkuang);

                lifeMeritText.setTextColor(Color.parseColor(""));
                lifeMeritText.setBackgroundResource(R.drawable.huise_fangkuang);

                harmfulHealthText.setTextColor(Color.parseColor(""));
                harmfulHealthText.setBackgroundResource(R.drawable.huise_fangkuang);

                illegalInfoText.setTextColor(Color.parseColor(""));
                illegalInfoText.setBackgroundResource(R.drawable.huise_fangkuang);

                fakePhotoText.setTextColor(Color.parseColor(""));
                fakePhotoText.setBackgroundResource(R.drawable.huise_fangkuang);

                otherText.setTextColor(Color.parseColor(""));
                otherText.setBackgroundResource(R.drawable.huise_fangkuang);

                break;

            case R.id.dingdan_tousu_submit:
                // At least one picked image is required. Submitting always goes through
                // uploadImages, which then calls submitOrder from its response callback.
                if (imageUrls.size() > 0) {
                    uploadImages();
                } else {
                    ToastUtil.toastLongMessage("请上传至少一张相关截图");
                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onResult(String response, String funName) {
        // The loading dialog shown in uploadImages is hidden here whatever the tag, because this
        // is the end of the submit chain.
        loadingDialog.hideLoading();
        if (funName.equals("orderTouSuHttp")) {
            BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
            // Code "1" means success and opens the confirmation dialog. Any other code shows the
            // server message in a toast and leaves the form as it is.
            if (baseBean.getCode().equals("1")) {
                showResultDialog();
            } else {
                ToastUtil.toastShortMessage("" + baseBean.getMsg());
            }
        }
    }


    private void showResultDialog() {

        if (resultDialog == null) {
            // The false argument is passed once, at construction. The later setters run on every
            // call, so a reused dialog is set up the same way each time.
            resultDialog = new OperatorDialog(this,false);
        }

        resultDialog.setCancelable(true);
        resultDialog.setCanceledOnTouchOutside(true);
        resultDialog.setTitleText("");
        resultDialog.setCancelVisible(false);
        resultDialog.setContentText("有处理结果后客服会联系您");
        // Confirming closes the complaint screen. The cancel button is hidden, so this is the only
        // button shown.
        resultDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        // Sets the dialog's size and centers it before showing it.
        resultDialog.showFixedSize(Gravity.CENTER);
        resultDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker launched with code 17 is handled. Other results
        // leave the lists unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 17) {
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                for (int i = 0; i < images.size(); i++) {
                    // Each returned path is appended and compression starts for it at once. For
                    // example, one existing image plus two new ones gives three entries here,
                    // while imageFiles fills in later.
                    imageUrls.add(images.get(i));  //多张图片
                    addImage(images.get(i));
                }
                images.clear();
                // Redraws the thumbnail grid from the updated path list.
                multiImageView.setList(imageUrls);
            }
        }
    }

    public void addImage(String paths) {

        // Runs asynchronously, and the result lands only through onSuccess below. If compression
        // fails, nothing is added to imageFiles for that path.
        ImageCompressor.with(this).load(paths)
                .ignoreBy(100).setFocusAlpha(false)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String path) {
                        // Empty paths and GIFs are rejected, so such a picked image has no
                        // compressed file and is left out of the upload.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setListener(new CompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // Files are appended in the order compression finishes.
                        imageFiles.add(file);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onStart() {

                    }
                })
                .launch();

    }

    /**
     * 上传图片
     */
    private void uploadImages() {

        // Hidden again in onResult, in onFailure, or below when there is nothing to send.
        loadingDialog.showLoading();
        // Builds a new client for each upload with a 15 s connect timeout and 20 s read and write
        // timeouts.
        final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).build();
        MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean hasPart = false;
        // Every existing compressed file becomes a part under the same field name "file[]". Files
        // missing on disk are skipped.
        for (File f : imageFiles) {
            if (f.exists()) {
                multipartBody.addFormDataPart("file[]", f.getName(), RequestBody.create(mediaType, f));
                hasPart = true;
            }
        }
        // When compression has not produced any file yet, the upload is abandoned and the user is
        // asked to retry later.
        if (!hasPart) {
            loadingDialog.hideLoading();
            ToastUtil.toastLongMessage("图片处理中，请稍后再试");
            return;
        }
        MultipartBody body = multipartBody.build();
        // The stored login token goes in a "token" header, and the body is posted to the upload
        // URL from AppConstants.
        Request request = new Request.Builder().addHeader("token", SpUtils.getInstance(this).getToken())
                .url(AppConstants.getUploadUrl()).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on OkHttp's background thread. Parsing and the follow-up
                // request are then posted to the UI thread because they touch the views and lists.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DuoTuBean bean = gson.fromJson(json, DuoTuBean.class);

                        // Every branch goes on to submitOrder. Only a success code with a
                        // non-empty data list first swaps the local paths in imageUrls for the
                        // returned URLs.
                        if (bean.getCode().equals("1")) {

                            if (bean.getData() != null && !bean.getData().isEmpty()) {
                                // Clearing first keeps the local paths out of the request. With
                                // two returned items, imageUrls then holds exactly those two URLs.
                                imageUrls.clear();
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    imageUrls.add(bean.getData().get(i).getUrl());
                                }
                                submitOrder();
                            } else {
                                submitOrder();
                            }
                        } else {
                            submitOrder();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // The null check covers an activity destroyed before the failure arrives, since
                // onDestroy nulls loadingDialog.
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }
                ToastUtil.toastShortMessage("网络连接异常");
            }
        });
    }

    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // Only messages tagged "jubaoActivity" are handled, matching the type put into the preview
        // bundle in initImageClick.
        if (event != null && event.getType() != null && event.getType().equals("jubaoActivity")) {
            String url = event.getContent();
            // The deleted image is found by its path in imageUrls. The same position is then
            // removed from imageFiles, so the two lists are paired by order.
            int index = imageUrls.indexOf(url);
            if (imageFiles.contains(imageFiles.get(index))) {
                imageFiles.remove(index);
            }
            imageUrls.remove(index);
            // Refreshes the grid so the removed image disappears.
            multiImageView.setList(imageUrls);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no more events reach this activity.
        EventBus.getDefault().unregister(this);

        if (orderRequest != null) {
            // Drops the request object, so a later screen builds a new one.
            orderRequest.cancel();
            orderRequest = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }

        if (resultDialog != null) {
            // Dismisses the dialog and releases it before dropping the reference.
            resultDialog.dismiss();
            resultDialog.release();
            resultDialog = null;
        }
    }
}
