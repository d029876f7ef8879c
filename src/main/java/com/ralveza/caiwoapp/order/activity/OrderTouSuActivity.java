/*
 * Lets the user file a complaint about an order, with text, a contact field and one to three
 * images. Picked image paths go into imageUrls and are shown in the grid, and each is compressed
 * in the background into imageFiles. A preview screen can remove an image through an EventBus
 * message. Submitting uploads the compressed files as one multipart request. When that upload
 * replies, submitComplaint sends the complaint with whatever imageUrls then holds, and onResult
 * shows a confirmation dialog when the server reports success. EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.ralveza.caiwoapp.order.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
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
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.compress.CompressFilter;
import com.ralveza.caiwoapp.utils.compress.CompressListener;
import com.ralveza.caiwoapp.utils.compress.ImageCompressor;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView2;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderTouSuActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImage;
    private TextView titleText;
    private EditText contentEdit;
    private TextView imageSelectText;
    private EditText contactEdit;
    private TextView submitText;
    private MultiImageView2 multiImageView;
    private ComplaintsRequest touSuRequest;
    private LoadingDialog loadingDialog;
    private String orderId;
    private OperatorDialog resultDialog;//操作成功提示弹窗
    /**
     * Holds the local paths of picked images until an upload succeeds, and after that the server
     * URLs. onClick and the picker's max count keep it at three entries or fewer.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Filled by compression callbacks, with one entry added for each image that compresses
     * successfully, in the order the compressions finish.
     */
    private List<File> imageFiles = new ArrayList<>();
    /**
     * MIME type attached to every multipart file part in uploadImages.
     */
    private MediaType mediaType = MediaType.parse("image/*");
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive image-removal messages. It must be matched
        // by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_order_tousu);

        loadingDialog = new LoadingDialog(this);

        // Runs before any request is built, because submitComplaint copies orderId into the
        // request. If the extra is absent, orderId stays null.
        readOrderId();

        initViews();
    }

    /**
     * Reads the "order_id" string extra, and only overwrites orderId when the extra is present.
     */
    public void readOrderId() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("order_id") != null) {
                orderId = getIntent().getExtras().getString("order_id");
            }
        }
    }

    public void initViews() {
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("");
        contentEdit = (EditText) findViewById(R.id.dingdan_tousu_neirong);
        imageSelectText = (TextView) findViewById(R.id.dingdan_tousu_imageviewselect);
        contactEdit = (EditText) findViewById(R.id.dingdan_tousu_lianxifangshi);
        imageSelectText.setOnClickListener(this);
        submitText = (TextView) findViewById(R.id.dingdan_tousu_submit);
        submitText.setOnClickListener(this);
        multiImageView = (MultiImageView2) findViewById(R.id.activity_writing_cass_tupiantousu);

        initItemClickListener();
    }

    public void initItemClickListener() {
        multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openPreview(position);
            }
        });
    }

    /**
     * Reuses one request object across submissions. It copies the current text fields and orderId,
     * then maps imageUrls onto three fixed slots. For example, with two URLs, img1 and img2 are
     * filled and img3 is set blank. The server reply returns to onResult under the task tag
     * "orderTouSuHttp".
     */
    public void submitComplaint() {
        if (touSuRequest == null) {
            touSuRequest = new ComplaintsRequest(this, "orderTouSuHttp");
        }
        touSuRequest.setContent(contentEdit.getText().toString());
        touSuRequest.setOrderId(orderId);
        touSuRequest.setMobile(contactEdit.getText().toString());
        // Each branch covers one list size from one to three, and zero is handled last. Every slot
        // is set on each call, so values from an earlier submission do not carry over.
        if (imageUrls.size() == 1) {
            touSuRequest.setImg1(imageUrls.get(0));
            touSuRequest.setImg2("");
            touSuRequest.setImg3("");
        } else if (imageUrls.size() == 2) {
            touSuRequest.setImg1(imageUrls.get(0));
            touSuRequest.setImg2(imageUrls.get(1));
            touSuRequest.setImg3("");
        } else if (imageUrls.size() == 3) {
            touSuRequest.setImg1(imageUrls.get(0));
            touSuRequest.setImg2(imageUrls.get(1));
            touSuRequest.setImg3(imageUrls.get(2));
        } else if (imageUrls.size() == 0) {
            touSuRequest.setImg1("");
            touSuRequest.setImg2("");
            touSuRequest.setImg3("");
        }
        touSuRequest.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.dingdan_tousu_imageviewselect:
                // The picker only opens while there is room for more images. At three images, a
                // toast is shown instead.
                if (imageUrls.size() < 3) {
                    checkPermissionAndPick();
                } else {
                    ToastUtil.toastLongMessage("最多上传三张图片");
                }
                break;
            case R.id.dingdan_tousu_submit:
                // Submission needs at least one picked image. It goes through uploadImages, which
                // calls submitComplaint once the upload replies.
                if (imageUrls.size() > 0) {
                    uploadImages();
                } else {
                    ToastUtil.toastLongMessage("请上传至少一张相关截图");
                }
                break;
        }
    }

    /**
     * Sends the full list and the tapped position to the preview screen. The type string is the
     * same tag that onEventMainThread filters on for removals.
     */
    public void openPreview(int position) {
        Intent intent = new Intent(this, OrderShowPictureBenDi.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image", (ArrayList<String>) imageUrls);
        bundle.putInt("currentIndex", position);
        bundle.putString("type", "dingdantousu");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onResult(String result, String task) {
        loadingDialog.hideLoading();
        // Only replies tagged by submitComplaint's request are handled here. A code of "1" counts
        // as success, and any other code shows the server's message.
        if (task.equals("orderTouSuHttp")) {
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean.getCode().equals("1")) {
                showResultDialog();
            } else {
                ToastUtil.toastShortMessage(baseBean.getMsg());
            }
        }
    }

    /**
     * The dialog is built once and reused. Its cancel button is hidden, and confirming closes this
     * activity.
     */
    private void showResultDialog() {
        if (resultDialog == null) {
            resultDialog = new OperatorDialog(this, false);
        }
        resultDialog.setCancelable(true);
        resultDialog.setCanceledOnTouchOutside(true);
        resultDialog.setTitleText("");
        resultDialog.setCancelVisible(false);
        resultDialog.setContentText("有处理结果后客服会联系您");
        resultDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        resultDialog.showFixedSize(Gravity.CENTER);
        resultDialog.show();
    }

    private void checkPermissionAndPick() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A value of 0 is PackageManager.PERMISSION_GRANTED. Both storage permissions must be
        // granted before the picker opens; otherwise they are requested with request code 0.
        if (readPermission == 0 && writePermission == 0) {
            startImagePicker();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 0);
        }
    }

    /**
     * The selection limit is the room left. For example, with one image already picked, at most 3
     * - 1 = 2 more can be chosen. Request code 0x11 must match the check in onActivityResult.
     */
    private void startImagePicker() {
        ImagePicker.getInstance()
                .setOutputPath("")
                .setMultiSelect(true)
                .setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(3 - imageUrls.size())
                .setCrop(true)
                .setImageLoader(new GlideLoader())
                .start(this, 0x11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker's 0x11 request with data attached is handled.
        if (resultCode == RESULT_OK && requestCode == 0x11 && data != null) {
            final ArrayList<String> images = data.getStringArrayListExtra("selectItems");
            // Each returned path is both shown immediately and queued for compression. The grid is
            // refreshed once after the loop.
            for (int i = 0; i < images.size(); i++) {
                imageUrls.add(images.get(i));
                compressImage(images.get(i));
            }
            multiImageView.setList(imageUrls);
        }
    }

    /**
     * Compresses one image into the cache directory at quality 100. The filter rejects empty paths
     * and .gif files, so these never reach imageFiles. Success appends the result to imageFiles,
     * and start and error callbacks do nothing.
     */
    public void compressImage(String imagePath) {
        ImageCompressor.with(this)
                .load(imagePath)
                .setQuality(100)
                .setFocusAlpha(false)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String filePath) {
                        return !TextUtils.isEmpty(filePath) &&
                                !filePath.toLowerCase().endsWith(".gif");
                    }
                })
                .setListener(new CompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        imageFiles.add(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventMessage message) {
        // Handles removals tagged "dingdantousu". It finds the URL's position in imageUrls,
        // removes that same position from imageFiles and imageUrls, and redraws the grid.
        if (message != null && message.getType() != null) {
            if (message.getType().equals("dingdantousu")) {
                String url = message.getContent();
                int index = imageUrls.indexOf(url);
                if (imageFiles.contains(imageFiles.get(index))) {
                    imageFiles.remove(index);
                }
                imageUrls.remove(index);
                multiImageView.setList(imageUrls);
            }
        }
    }

    //上传压缩后的图片，完成后提交投诉
    private void uploadImages() {
        // A new client with 15 s connect and 20 s read/write timeouts is built for each upload.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        boolean hasPart = false;
        // Only compressed files that still exist on disk are added, each as a "file[]" form part
        // under its own file name.
        for (File f : imageFiles) {
            if (f.exists()) {
                System.currentTimeMillis();
                Log.e("imageName:", f.getName());
                multipartBody.addFormDataPart("file[]", f.getName(), RequestBody.create(mediaType, f));
                hasPart = true;
            }
        }
        // If no compressed file is ready yet, for example while compression is still running, the
        // user is told to retry and nothing is sent.
        if (!hasPart) {
            ToastUtil.toastLongMessage("图片处理中，请稍后再试");
            return;
        }
        MultipartBody requestBody = multipartBody.build();
        // Authenticates with the stored token in a "token" header and posts to the app's upload
        // URL.
        Request.Builder requestBuilder = new Request.Builder()
                .addHeader("token", SpUtils.getInstance(this).getToken())
                .url(com.tencent.qcloud.tim.uikit.AppConstants.getUploadUrl())
                .post(requestBody);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // The callback runs off the main thread. The body is read there, then parsing and
        // submitComplaint move to the UI thread because they touch views and dialogs.
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException exception) {
                loadingDialog.hideLoading();
                Log.e("imageName", "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String response_str = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DuoTuBean duotuBean = gson.fromJson(response_str, DuoTuBean.class);
                        // Only a code of "1" with non-empty data replaces the local paths with the
                        // returned URLs, in the order the server lists them. Each branch ends by
                        // calling submitComplaint.
                        if (duotuBean.getCode().equals("1")) {
                            if (duotuBean.getData() != null && !duotuBean.getData().isEmpty()) {
                                imageUrls.clear();
                                for (int i = 0; i < duotuBean.getData().size(); i++) {
                                    imageUrls.add(duotuBean.getData().get(i).getUrl());
                                }
                                submitComplaint();
                            } else {
                                submitComplaint();
                            }
                        } else {
                            submitComplaint();
                        }
                    }
                });
            }
        });
    }
}
