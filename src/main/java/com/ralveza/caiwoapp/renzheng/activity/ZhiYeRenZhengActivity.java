/*
 * Lets a user submit professional certification: a company name plus up to six photos. Picked
 * photos are kept as local paths in imagePaths and compressed into imageFiles. On submit, the
 * compressed files go up in one multipart POST, and the returned URLs replace imagePaths.
 * submitCertification then sends the name and URL list through ProfessionalCertRequest, whose
 * reply arrives in onResult. The state extra switches the screen between an editable form
 * ("weishenhe") and a read-only view of images already uploaded ("shenhezhong"). Deletions from
 * the local preview arrive as EventBus messages, and a successful submit posts one so that other
 * screens can react.
 */
package com.ralveza.caiwoapp.renzheng.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ralveza.caiwoapp.app.bean.RenZhengZhiYeBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.renzheng.professional.ProfessionalCertRequest;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.RegexUtil;
import com.ralveza.caiwoapp.utils.compress.CompressFilter;
import com.ralveza.caiwoapp.utils.compress.CompressListener;
import com.ralveza.caiwoapp.utils.compress.ImageCompressor;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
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
 * Acts as its own click handler and as the ResponseListener for the certification request, so
 * every server reply for this screen is routed through onResult.
 */
public class ZhiYeRenZhengActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backButton;
    private TextView titleView;
    private MultiImageView2 imageGrid;
    private TextView submitButton;
    private TextView agreementText;
    private TextView maxJobButton;
    /**
     * A copy of the agreement text as laid out, scanned for phone numbers when the clickable spans
     * are built.
     */
    private String agreementString="";
    /**
     * Holds local file paths while the user is picking, then the server URLs that replace them
     * after a successful upload; index i here is meant to match index i in imageFiles.
     */
    private List<String> imagePaths=new ArrayList<>();
    /**
     * Images already on the server, shown only in the "shenhezhong" state.
     */
    private List<String> remoteImages=new ArrayList<>();
    /**
     * Defaults to "weishenhe", so launching without extras gives the editable form.
     */
    private String state="weishenhe";
    private String companyNameValue;

    /**
     * Compressed copies of the picked images; these, not the originals, are what uploadImages
     * sends.
     */
    private List<File> imageFiles=new ArrayList<>();
    private ProfessionalCertRequest certRequest;
    private MediaType mediaType=MediaType.parse("image/*");
    private Gson gson=new Gson();
    private LoadingDialog loadingDialog;
    private OperatorDialog dialDialog;
    private OperatorDialog successDialog;
    private TextView uploadHint;
    private LinearLayout companyNameLayout;
    private EditText companyNameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhiyerenzheng);
        // Registered here and unregistered in onDestroy, so preview deletion events are only
        // handled while this screen exists.
        EventBus.getDefault().register(this);

        loadingDialog =new LoadingDialog(this);

        companyNameLayout=findViewById(R.id.activity_wanshanxinxi_gongsimingchenglayout);
        companyNameLayout.setVisibility(View.VISIBLE);

        // Must be looked up before loadIntentData runs, because loadIntentData writes the
        // prefilled company name into this field.
        companyNameInput=findViewById(R.id.activity_wanshanxinxi_gongsimingcheng);

        // Runs before initViews because initViews branches on the state read here.
        loadIntentData();
        initViews();
    }

    public void loadIntentData(){
        if (getIntent()!=null && getIntent().getExtras()!=null) {
            //判断是不是已经提交过资料的。
            Bundle bundle = getIntent().getExtras();
            state = bundle.getString("state");

            // In "weishenhe" the form stays editable and only the company name is carried over; no
            // images are restored, so the user picks them again.
            if (state.equals("weishenhe")) {
                //已提交，但是是未审核的状态，可以编辑
                if (getIntent().getExtras().getString("company_name")!=null) {
                    //被驳回后重新提交时带有公司名称，需要自动回填
                    companyNameValue = getIntent().getExtras().getString("company_name");
                    companyNameInput.setText(companyNameValue);
                    companyNameInput.setEnabled(true);
                }
            } else if (state.equals("shenhezhong")) {
                //已提交，但是是审核中的状态，不可以编辑
                remoteImages = getIntent().getExtras().getStringArrayList("image");

                if (getIntent().getExtras().getString("company_name")!=null) {
                    companyNameValue = getIntent().getExtras().getString("company_name");
                    companyNameInput.setText(companyNameValue);
                }
                // The input is disabled in this state whether or not a company name was passed.
                companyNameInput.setEnabled(false);
            }
        }
    }

    public void initViews(){
        uploadHint=(TextView)findViewById(R.id.shangchauncailiaoTextview2);
        backButton=findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleView=findViewById(R.id.view_header_title_Tx);
        titleView.setText("");
        imageGrid=findViewById(R.id.activity_renzheng_tupian);
        submitButton=findViewById(R.id.zhiyerenzhengtijiao);
        submitButton.setOnClickListener(this);

        agreementText=findViewById(R.id.caiwotixing_textview);
        // Read after the layout is inflated so the spans are built over the exact text shown.
        agreementString=agreementText.getText().toString();

        maxJobButton=findViewById(R.id.zuiduojiuzhang_renzheng);
        maxJobButton.setOnClickListener(this);

        // Read-only mode hides the add-image button and disables submit, so neither of those
        // onClick branches can run.
        if (state.equals("shenhezhong")) {
            maxJobButton.setVisibility(View.GONE);
            submitButton.setText("");
            submitButton.setEnabled(false);
            submitButton.setBackgroundColor(Color.parseColor(""));

            if (remoteImages.size()>0){
                imageGrid.setVisibility(View.VISIBLE);
                imageGrid.setList(remoteImages);
            }
        }

        // Any failure while building the phone-number spans is caught, so the image click listener
        // below is still attached.
        try {
            highlightPhoneNumbers();
        }catch (Exception e){
        }

        setImageClickListener();
    }

    public void setImageClickListener(){
        imageGrid.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a thumbnail opens a full-screen viewer at that position; read-only mode
                // shows the remote list and the editable form shows the local list.
                if (state.equals("shenhezhong")) {
                    Intent intent = new Intent(ZhiYeRenZhengActivity.this, OrderShowPicture2Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("image", (ArrayList<String>) remoteImages);
                    bundle.putInt("currentIndex", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(ZhiYeRenZhengActivity.this,OrderShowPictureBenDi.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("image", (ArrayList<String>) imagePaths);
                    bundle.putInt("currentIndex", position);
                    // This type string is the same one onEventMainThread checks for deletion
                    // events.
                    bundle.putString("type","zhiyerenzheng");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Makes each phone number found in the agreement text tappable and coloured. The start comes
     * from indexOf, so a number that appears twice is marked only at its first occurrence. For a
     * number found at index 10 with 11 characters, both spans cover 10 to 21. LinkMovementMethod
     * is what lets the TextView pass taps to the ClickableSpan.
     */
    public void highlightPhoneNumbers() {
        SpannableString spannableString = new SpannableString(agreementString);
        List<String> phoneNumbers = RegexUtil.findPhoneNumbers(agreementString);
        if (phoneNumbers.size() > 0) {
            for (int i = 0; i < phoneNumbers.size(); i++) {
                int currentPosition = agreementString.indexOf(phoneNumbers.get(i));
                // Copied into a final local so the anonymous span can read the loop index when it
                // is tapped later.
                final int position=i;
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        showDialPrompt(phoneNumbers.get(position));
                    }
                }, currentPosition, currentPosition + phoneNumbers.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), currentPosition, currentPosition + phoneNumbers.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                agreementText.setText(spannableString);
                agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;

            case R.id.zhiyerenzhengtijiao:
                // Submit needs at least one picked image and a company name that is not blank
                // after trimming; otherwise a toast says what is missing and nothing is sent.
                if (imagePaths.size()>0){
                    if (!TextUtils.isEmpty(companyNameInput.getText().toString().trim())) {
                        //如果已经选择了图片
                        loadingDialog.showLoading();

                        //上传图片
                        uploadImages();
                    }else {
                        ToastUtil.toastLongMessage("请填写公司名称");
                    }
                }else {
                    ToastUtil.toastLongMessage("请上传认证材料");
                }
                break;

            case R.id.zuiduojiuzhang_renzheng:
                // Caps the total at six: the picker opens only while fewer than six paths are
                // held, and openImagePicker limits the selection to the room left.
                if (imagePaths.size()<6) {
                    checkStoragePermission();
                }else {
                    ToastUtil.toastLongMessage("最多上传六张图片");
                }
                break;

        }
    }

    /**
     * The picker opens only when both storage permissions are already granted; otherwise both are
     * requested together with request code 0, and nothing else happens on this tap.
     */
    private void checkStoragePermission() {
        int readPermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            //有SD卡读写权限的时候，去选择图片
            openImagePicker();
        } else {
            //没有SD卡读写权限去申请权限，申请结果会以onRequestPermissionsResult函数返回
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 0);
        }
    }

    /**
     * Request code 17 is what onActivityResult matches. The maximum is the room left under six:
     * with 2 images already held, the picker allows 4 more. Cropping is on and the picker's own
     * compression is off; each result is compressed afterwards by compressAndAddImage.
     */
    private void openImagePicker() {
        ImagePicker.getInstance()
                .setOutputPath("")
                .setMultiSelect(true)
                .setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(6-imagePaths.size())
                .setCrop(true)
                .setImageLoader(new GlideLoader())
                .start(this,17);
    }

    @Override
    public void onResult(String responseBody, String tag) {
        // The loading dialog is hidden for every reply, before the tag is checked.
        loadingDialog.hideLoading();

        // Matches the tag passed when certRequest is built in submitCertification.
        if (tag.equals("")) {
            BaseBean baseBean = JsonUtils.fromJson(responseBody, BaseBean.class);
            // On success the event carries the entered name and imagePaths, which by now hold the
            // uploaded URLs; ZhiYeRenZhengDoneActivity finishes itself on this event type.
            if (baseBean.getCode().equals("1")) {
                EventMessage eventMessage = new EventMessage();
                eventMessage.setType("shauxinzhiyerenzheng");
                eventMessage.setCompanyName(companyNameInput.getText().toString());
                eventMessage.setImages(imagePaths);
                EventBus.getDefault().post(eventMessage);

                showSuccessDialog(baseBean.getMsg());
            }else {
                ToastUtil.toastShortMessage(baseBean.getMsg());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the picker started with request code 17 is handled.
        if (resultCode== Activity.RESULT_OK && requestCode==17){
            if (data!=null){
                ArrayList<String> path=data.getStringArrayListExtra("selectItems");

                //选择完图片之后，放入图片显示的列表中(imagePaths)，并对选择的图片进行压缩
                for (int i=0;i<path.size();i++){
                    // Each path joins the display list at once and is queued for compression; each
                    // compressed file is appended to imageFiles when its compression finishes.
                    imagePaths.add(path.get(i));
                    compressAndAddImage(path.get(i));
                }

                // The grid is refreshed with the whole list, not just the new paths.
                imageGrid.setList(imagePaths);
            }
        }
    }

    /**
     * Compresses one picked image into the app cache directory and appends the result to
     * imageFiles. The filter accepts only non-empty paths that do not end in .gif, compared
     * without regard to case. The grid appears and the upload hint disappears only when a
     * compression succeeds; on error nothing is recorded.
     */
    public void compressAndAddImage(String picturePath){
        ImageCompressor.with(this)
                .load(picturePath)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String path) {
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                }).setListener(new CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                imageFiles.add(file);
                //显示图片，隐藏提示信息
                uploadHint.setVisibility(View.GONE);
                imageGrid.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
            }
        }).launch();
    }

    /**
     *  上传压缩后的图片
     */
    private void uploadImages(){
        // A new client with its own timeouts is built for each upload: 15 seconds to connect, 20
        // to read and 20 to write.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();

        String url=AppConstants.getUploadUrl();

        MultipartBody.Builder multipartBuilder= new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // Every compressed file still on disk becomes one part under the same field name file[],
        // so the server receives them as an array in imageFiles order.
        for (File file:imageFiles){
            if (file.exists()){
                System.currentTimeMillis();
                multipartBuilder.addFormDataPart("file[]", file.getName(), RequestBody.create(mediaType, file));
            }
        }

        MultipartBody requestBody=multipartBuilder.build();

        Request request = new Request.Builder()
                .addHeader("token", SpUtils.getInstance(this).getToken())
                .url(url)
                .post(requestBody)
                .build();
        // The call runs asynchronously, and OkHttp invokes these callbacks on its own worker
        // thread.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the spinner is hidden and no message is shown;
                // loadingDialog is checked because onDestroy sets it to null.
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
               String json=response.body().string();

               DuoTuBean duoTuBean=gson.fromJson(json,DuoTuBean.class);
               // Success needs code "1" and a non-empty data list. The local paths are then
               // replaced by the returned URLs, in the order returned, before the certification
               // request is sent.
               if (duoTuBean.getCode().equals("1") && duoTuBean.getData()!=null && !duoTuBean.getData().isEmpty()){
                   imagePaths.clear();

                   for (int i=0;i<duoTuBean.getData().size();i++){
                       imagePaths.add(duoTuBean.getData().get(i).getUrl());
                   }

                   //发起网络请求
                   submitCertification();
               }else if (loadingDialog != null){
                   // This branch is reached only while loadingDialog is non-null, so a failed
                   // upload after onDestroy shows no toast.
                   loadingDialog.hideLoading();
                   ToastUtil.toastShortMessage(duoTuBean.getMsg());
               }
            }
        });
    }

    public void submitCertification(){
        // The request object is created on the first submit and reused afterwards, with its fields
        // overwritten each time.
        if (certRequest==null){
            certRequest=new ProfessionalCertRequest(this,"");
        }

        certRequest.setCompanyName(companyNameInput.getText().toString());

        // The URL list is wrapped in RenZhengZhiYeBean and sent as a JSON string in the content
        // parameter.
        RenZhengZhiYeBean bean=new RenZhengZhiYeBean(imagePaths);
        String json=gson.toJson(bean);

        certRequest.setContent(json);

        certRequest.execute();
    }

    private void showDialPrompt(final String phone) {
        // One dialog instance is reused for every tapped number; the confirm listener is replaced
        // each time so it dials the number tapped last.
        if (dialDialog == null) {
            dialDialog = new OperatorDialog(this, false);
        }

        dialDialog.setCancelable(true);
        dialDialog.setCanceledOnTouchOutside(true);
        dialDialog.setTitleText("");
        dialDialog.setContentText("是否要拨打电话");
        dialDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                // ACTION_DIAL opens the dialer with the number rather than placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        dialDialog.showFixedSize(Gravity.CENTER);
        dialDialog.show();
    }

    @Subscribe
    public void onEventMainThread(EventMessage eventMessage){
        if (eventMessage!=null
                && eventMessage.getType()!=null
                && eventMessage.getType().equals("zhiyerenzheng")){
            //处理删除图片的事件(这里的删除其实是，删除上次的图片选择结果)
            String deletedPath=eventMessage.getContent();

            //移除要取消上传的图片(列表中的下标是一样的)
            int index=imagePaths.indexOf(deletedPath);
            // The compressed file at the same index is removed, which relies on imageFiles and
            // imagePaths having been filled in the same order.
            if (imageFiles.contains(imageFiles.get(index))){
                imageFiles.remove(index);
            }

            imagePaths.remove(index);
            imageGrid.setList(imagePaths);

            // Once the last image is gone, the grid is hidden and the upload hint shown again,
            // undoing what a successful compression did.
            if (imagePaths.size()==0){
                uploadHint.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (dialDialog!=null){
            dialDialog.dismiss();
            dialDialog.release();
            dialDialog =null;
        }

        if (imageFiles!=null){
            imageFiles.clear();
            imageFiles=null;
        }

        // The upload callbacks check loadingDialog for null, and setting it to null here is what
        // tells them this screen is gone.
        if (loadingDialog !=null){
            loadingDialog.hideLoading();
            loadingDialog =null;
        }
    }

    /**
     * The cancel button is hidden, so confirm, which finishes this screen, is the only button;
     * back or an outside tap still dismiss the dialog without finishing.
     */
    private void showSuccessDialog(String msg){
        if (successDialog==null){
            successDialog=new OperatorDialog(this,false);
        }

        successDialog.setCancelable(true);
        successDialog.setCanceledOnTouchOutside(true);
        successDialog.setCancelVisible(false);
        successDialog.setTitleText("");
        successDialog.setConfirmText("");
        successDialog.setContentText(msg);
        successDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });

        successDialog.showFixedSize(Gravity.CENTER);
        successDialog.show();
    }

}
