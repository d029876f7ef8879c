/*
 * Lets the user fill in a form for a new live room and submit it. A cover is chosen with the image
 * picker once storage permissions are granted. It is then compressed and uploaded by a direct
 * multipart POST, and the returned URL is kept in coverUrl and shown in coverImage. The apply
 * button only shows a toast until coverUrl is set. validateAndSubmit checks the fields in a fixed
 * order before submitCreateRequest copies them into a reused LiveAddRequest, whose reply comes
 * back through onResult under the tag createLiveRoomHttp.
 */
package com.ralveza.caiwoapp.zhibo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.DuoTuBean;
import com.ralveza.caiwoapp.app.bean.ZhiBoEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.AddressSelectPopup;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.compress.CompressFilter;
import com.ralveza.caiwoapp.utils.compress.CompressListener;
import com.ralveza.caiwoapp.utils.compress.ImageCompressor;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.ralveza.caiwoapp.zhibo.dialog.EndLivePopup;
import com.ralveza.caiwoapp.zhibo.request.LiveAddRequest;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.GlideLoader;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CreateLiveRoomActivity extends BaseActivity implements View.OnClickListener ,
        ResponseListener{

    private ImageView backImage;
    private TextView titleText;

    private Gson gson;

    private LinearLayout rootLayout;

    private ImageView coverImage;
    private ImageView changeCoverImage;
    private EditText titleEdit;
    private EditText introEdit;
    public TextView areaText;
    public TextView timeText;
    private LinearLayout publicLayout;
    private ImageView publicImage;
    private LinearLayout encryptLayout;
    private ImageView encryptImage;
    private EditText passwordEdit;

    private LinearLayout replaySupportLayout;
    private ImageView replaySupportImage;
    private LinearLayout replayNoLayout;
    private ImageView replayNoImage;
    private TextView applyText;
    /**
     * Empty until one of the two replay rows is tapped; validateAndSubmit refuses to submit while
     * it is empty, and submitCreateRequest maps "yes" to "1" and any other value to "0".
     */
    private String replaySupport = "";
    /**
     * Empty until the public or encrypted row is tapped; "no" makes the password field visible,
     * required by validateAndSubmit and sent with the request.
     */
    private String publicFlag = "";

    private LoadingDialog loadingDialog;

    /**
     * Created on the first submit and reused afterwards; the tag passed here must match the one
     * onResult checks.
     */
    private LiveAddRequest addRequest;

    /**
     * Created on the first failed reply and reused to show later server messages.
     */
    private EndLivePopup endLivePopup;

    // 地址
    private AddressSelectPopup addressPopup;
    /**
     * Sent unchanged as the city name in submitCreateRequest.
     */
    public String cityName = "";

    // 日期选择popup
    private DatePicker dateTimePicker;
    /**
     * Current time captured in initDateTime and used as the picker's initial value; the selection
     * callback writes only to timeText, so this keeps the creation time.
     */
    private String startTime = "";

    /**
     * Media type given to the cover file part in uploadCover.
     */
    private MediaType imageMediaType = MediaType.parse("image/*");

    private RequestOptions coverOptions;
    /**
     * Server URL of the uploaded cover; it stays empty until an upload succeeds, and the apply
     * button refuses to validate or submit while it is empty.
     */
    private String coverUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_liveroom);
        gson = new Gson();
        loadingDialog = new LoadingDialog(this);
        initViews();
        initDateTime();

        // Rounded 10dp corners, with the c4 colour as both placeholder and error image, applied
        // when the uploaded cover is loaded into coverImage.
        coverOptions= new RequestOptions()
                .error(R.color.c4)       // 加载出错时显示
                .placeholder(R.color.c4) //  默认
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(this, 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    /**
     * Binds the form views and registers this activity as the click listener for each tappable
     * one; the password field only takes text and gets no listener.
     */
    public void initViews(){

        rootLayout = (LinearLayout) findViewById(R.id.activity_create_liveroom_layout);

        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        backImage.setOnClickListener(this);
        titleText.setText("");

        coverImage = (ImageView) findViewById(R.id.chuangjianzhibojian_fengmian);
        changeCoverImage = (ImageView) findViewById(R.id.chuangjianzhibojian_genghuanfengmian);
        changeCoverImage.setOnClickListener(this);
        titleEdit = (EditText) findViewById(R.id.chuangjianzhiboshi_biaoti);
        introEdit = (EditText) findViewById(R.id.chuangjianzhiboshi_jieshao);

        areaText = (TextView) findViewById(R.id.chuangjianzhiboshi_diqu);
        areaText.setOnClickListener(this);

        timeText = (TextView) findViewById(R.id.chuangjianzhiboshi_zhiboshijian);
        timeText.setOnClickListener(this);

        publicLayout = (LinearLayout) findViewById(R.id.chuangjianzhiboshi_gongkai_layout);
        publicImage = (ImageView) findViewById(R.id.chuangjianzhiboshi_gongkai_imageview);
        publicLayout.setOnClickListener(this);

        encryptLayout = (LinearLayout) findViewById(R.id.chuangjianzhiboshi_jiami_layout);
        encryptImage = (ImageView) findViewById(R.id.chuangjianzhiboshi_jiami_iamgeview);
        encryptLayout.setOnClickListener(this);

        passwordEdit = (EditText) findViewById(R.id.chuangjianzhiboshi_shurumima);

        replaySupportLayout = (LinearLayout) findViewById(R.id.chuangjianzhiboshi_zhichihuifang_layout);
        replaySupportLayout.setOnClickListener(this);

        replayNoLayout = (LinearLayout) findViewById(R.id.chuangjianzhiboshi_buzhichihuifang_layout);
        replayNoLayout.setOnClickListener(this);

        replaySupportImage = (ImageView) findViewById(R.id.chuangjianzhiboshi_zhichihuifang_imageview);
        replayNoImage = (ImageView) findViewById(R.id.chuangjianzhiboshi_buzhichihuifang_imageview);

        applyText = (TextView) findViewById(R.id.chuangjianzhiboshi_lijishenqing);
        applyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The public/encrypted rows and the two replay rows act as two pairs of radio buttons:
        // each tap sets its flag and swaps the selected and unselected drawables on both images of
        // the pair.
        switch (view.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.chuangjianzhibojian_genghuanfengmian:
                chooseCover();
                break;
            case R.id.chuangjianzhiboshi_diqu:
                // The address popup is built on first tap and reused after that.
                if(addressPopup==null){
                    addressPopup = new AddressSelectPopup(CreateLiveRoomActivity.this,rootLayout);
                }
                addressPopup.showPopup();
                break;
            case R.id.chuangjianzhiboshi_zhiboshijian:
                // Opens the picker at startTime, the time captured when the screen was created.
                dateTimePicker.show(startTime);
                break;
            case R.id.chuangjianzhiboshi_gongkai_layout:
                publicFlag = "yes";
                encryptImage.setImageResource(R.drawable.weixuanzhong);
                publicImage.setImageResource(R.drawable.xuanzhong);
                // Public rooms need no password, so the field is hidden; its text stays but is
                // neither checked nor set on the request.
                passwordEdit.setVisibility(View.GONE);
                break;
            case R.id.chuangjianzhiboshi_jiami_layout:
                publicFlag = "no";
                encryptImage.setImageResource(R.drawable.xuanzhong);
                publicImage.setImageResource(R.drawable.weixuanzhong);
                passwordEdit.setVisibility(View.VISIBLE);
                break;
            case R.id.chuangjianzhiboshi_zhichihuifang_layout:
                replaySupport = "yes";
                replaySupportImage.setImageResource(R.drawable.xuanzhong);
                replayNoImage.setImageResource(R.drawable.weixuanzhong);
                break;
            case R.id.chuangjianzhiboshi_buzhichihuifang_layout:
                replaySupport = "no";
                replaySupportImage.setImageResource(R.drawable.weixuanzhong);
                replayNoImage.setImageResource(R.drawable.xuanzhong);
                break;
            case R.id.chuangjianzhiboshi_lijishenqing:
                // The cover is checked first; only with a cover URL are the text fields validated.
                if(!TextUtils.isEmpty(coverUrl)){
                    validateAndSubmit();
                }else{
                    ToastUtil.toastLongMessage("请上传直播封面");
                }
                break;
        }
    }

    /**
     * Captures the current time at minute precision as the picker's starting value; the picker is
     * configured with its time-of-day part hidden.
     */
    private void initDateTime(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);//设置日期格式
        startTime = df.format(new Date());

        dateTimePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String result) {
                // The chosen value goes straight into timeText, which validateAndSubmit checks and
                // submitCreateRequest sends as the start time.
                timeText.setText(result);
            }
        },startTime,"");
        dateTimePicker.setShowTime(false);
    }

    /**
     * Opens the picker only when both storage permissions are already granted; otherwise it
     * requests them with code 0 and returns, so the user has to tap again after granting. Nothing
     * happens when PhoneUtils.isAvailable returns false.
     */
    public void chooseCover(){

        if(PhoneUtils.isAvailable(CreateLiveRoomActivity.this)){
            final String[] permissions = {
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

            int checkPermission1 = ContextCompat.checkSelfPermission(CreateLiveRoomActivity.this, permissions[0]);
            int checkPermission2 = ContextCompat.checkSelfPermission(CreateLiveRoomActivity.this, permissions[1]);

            if (checkPermission1 == PackageManager.PERMISSION_GRANTED && checkPermission2 == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            } else {
                ActivityCompat.requestPermissions(CreateLiveRoomActivity.this, permissions, 0);
            }
        }

    }

    // 打开图片选择，结果在 onActivityResult 中以请求码 17 返回
    private void openImagePicker(){
        // Single selection with a camera option; onActivityResult uses only the first returned
        // path.
        imagepicture.ImagePicker.getInstance()
                .setShowCamera(true)
                .setMaxCount(1)
                .setMultiSelect(false)
                .setImageLoader(new GlideLoader())
                .start(this, 17);
    }

    /**
     * Expects validateAndSubmit to have passed; the loading dialog shown here is hidden in
     * onResult for this request's tag.
     */
    public void submitCreateRequest(){
        loadingDialog.showLoading();

        if(addRequest == null){
            addRequest = new LiveAddRequest(this,"createLiveRoomHttp");
        }
        addRequest.setCoverImage(coverUrl);
        addRequest.setTitle(titleEdit.getText().toString());
        addRequest.setNotice(introEdit.getText().toString());

        addRequest.setCityName(cityName);
        addRequest.setStartTime(timeText.getText().toString());


        // A public room is sent as chatroom type "1"; any other flag, which after validation can
        // only be "no", is sent as "2" together with the password text.
        if(publicFlag.equals("yes")){
            addRequest.setChatroomType("1");
        }else{
            addRequest.setChatroomType("2");
            addRequest.setPassword(passwordEdit.getText().toString());
        }

        if(replaySupport.equals("yes")){
            addRequest.setSupportReplay("1");
        }else{
            addRequest.setSupportReplay("0");
        }

        // The server reply arrives asynchronously in onResult.
        addRequest.execute();
    }

    @Override
    public void onResult(String responseString, String tag) {
        // Only replies tagged createLiveRoomHttp are handled; the loading dialog is hidden before
        // the reply is parsed.
        if(tag.equals("createLiveRoomHttp")){
            loadingDialog.hideLoading();
            BaseBean responseBean = JsonUtils.fromJson(responseString,BaseBean.class);
            // Code "1" means success: a ZhiBoEventBean of type chuangjian is posted on the default
            // EventBus and this screen closes. Any other code shows the server message in the
            // popup, or nothing when that message is empty.
            if(responseBean.getCode().equals("1")){
                ZhiBoEventBean eventBean = new ZhiBoEventBean();
                eventBean.setType("chuangjian");
                EventBus.getDefault().post(eventBean);
                finish();
            }else{
                if(!TextUtils.isEmpty(responseBean.getMsg())){
                    if(endLivePopup ==null){
                        endLivePopup = new EndLivePopup(this,rootLayout);
                    }
                    endLivePopup.setTitle(responseBean.getMsg());
                    endLivePopup.toggle();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 17 from openImagePicker is handled, and only
        // the first path in the selectItems list is compressed.
        if (resultCode == RESULT_OK && requestCode == 17) {
            if (data != null) {
                ArrayList<String> mSelectPath = data.getStringArrayListExtra("selectItems");
                compressImage(mSelectPath.get(0));
            }
        }
    }

    /**
     * Compresses the picked image into the cache directory at quality 100 and, on success, passes
     * the output file to uploadCover. The start and error callbacks are empty, so a failed
     * compression leaves coverUrl unchanged.
     */
    public void compressImage(String path){

        ImageCompressor.with(this)
                .load(path)
                .setQuality(100)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String path) {
                        // Returns false for an empty path or one ending in .gif in any letter
                        // case, e.g. photo.GIF.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setListener(new CompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadCover(file);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .launch();
    }

    /**
     * Posts the compressed file as a multipart form to the upload URL, with the saved token as a
     * header. It builds its own client with a 15 s connect timeout and 20 s read and write
     * timeouts.
     */
    private void uploadCover(File file){

        loadingDialog.showLoading();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder multipartBodyBuilder= new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A file that no longer exists is left out, so the form is then sent with no parts.
        if (file.exists()) {
            multipartBodyBuilder.addFormDataPart("file[]", file.getName(), RequestBody.create(imageMediaType, file));
        }

        final MultipartBody multipartBody = multipartBodyBuilder.build();

        Request request = new Request.Builder()
                .addHeader("token", SpUtils.getInstance(this).getToken())
                .url(AppConstants.getUploadUrl())
                .post(multipartBody)
                .build();

        // enqueue runs these callbacks off the main thread; the reply is applied to views inside
        // runOnUiThread.
        client.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                loadingDialog.hideLoading();

            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {

                loadingDialog.hideLoading();

                // The body can be read only once, so it is read in full here before the work is
                // handed to the UI thread.
                final String responseBody = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DuoTuBean duoTuBean = gson.fromJson(responseBody,DuoTuBean.class);

                        // Success needs code "1" and a non-empty data list; the first item's URL
                        // becomes coverUrl and is loaded into coverImage with the rounded options.
                        // Either failure shows a toast and keeps the previous coverUrl.
                        if (duoTuBean.getCode().equals("1")){
                            if(duoTuBean.getData()!=null&&!duoTuBean.getData().isEmpty()){
                                coverUrl = duoTuBean.getData().get(0).getUrl();
                                Glide.with(MyApplication.getInstance())
                                        .load
                                                (duoTuBean.getData().get(0).getUrl())
                                        .apply(coverOptions)
                                        .into(coverImage);
                            }else{
                                ToastUtil.toastLongMessage("封面更改失败");
                            }
                        }else{
                            ToastUtil.toastLongMessage("封面更改失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * Checks fields in this order and stops at the first failure with a toast: title, intro, time
     * text, the access choice, then for a non-public room a password of at least 4 characters, and
     * finally the replay choice. For example, "123" fails and "1234" passes. submitCreateRequest
     * runs only when every check passes.
     */
    public void validateAndSubmit(){

        if(!TextUtils.isEmpty(titleEdit.getText().toString())){

            if(!TextUtils.isEmpty(introEdit.getText().toString())){

                if(!TextUtils.isEmpty(timeText.getText().toString())){

                    if(!TextUtils.isEmpty(publicFlag)){

                        if(!publicFlag.equals("yes")){
                            if(!TextUtils.isEmpty(passwordEdit.getText().toString())&&passwordEdit.getText().toString().length()>=4){

                                if(!TextUtils.isEmpty(replaySupport)){
                                    submitCreateRequest();
                                }else{
                                    ToastUtil.toastLongMessage("是否支持回放");
                                }

                            }else{
                                ToastUtil.toastLongMessage("请输入正确的密码");
                            }
                        }else{
                            if(!TextUtils.isEmpty(replaySupport)){
                                submitCreateRequest();
                            }else{
                                ToastUtil.toastLongMessage("是否支持回放");
                            }
                        }
                    }else{
                        ToastUtil.toastLongMessage("");
                    }
                }else{
                    ToastUtil.toastLongMessage("请选择直播时间");
                }
            }else{
                ToastUtil.toastLongMessage("直播室介绍不能为空");
            }
        }else{
            ToastUtil.toastLongMessage("直播室标题不能为空");
        }
    }

}
