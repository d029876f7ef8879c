/*
 * Collects a complaint form with one reason picked from seven tappable labels, a free-text
 * description, a contact field and up to three pictures, then sends it through ComplaintRequest.
 * Picked image paths go into imageUrls and are shown in imageGrid, while each path is also handed
 * to ImageCompressor, whose successful outputs are added to imageFiles from a callback. On submit
 * with pictures, the files in imageFiles are posted as one multipart request with OkHttp, and only
 * when that reply comes back on the UI thread does submitReport build the complaint, with
 * imageUrls then holding server URLs if the upload answered with code "1". Pictures are removed
 * through an EventBus event carrying the same type string the grid passes to
 * OrderShowPictureBenDi, so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.DuoTuBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.compress.CompressListener;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.compress.ImageCompressor;
import com.ralveza.caiwoapp.utils.compress.CompressFilter;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.xuetang.request.ComplaintRequest;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView2;
import com.ralveza.caiwoapp.xuetang.util.OrderShowPictureBenDi;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.GlideLoader;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.support.v4.content.ContextCompat;
import imagepicture.ImagePicker;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity for submitting complaints/reports
 *
 * The complaint form includes:
 * 1. Predefined complaint categories
 * 2. Text description
 * 3. Contact information
 * 4. Optional image attachments (up to 3)
 *
 * Images are compressed before upload
 */
public class JuBaoActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    // UI components
    private ImageView headerBackImage;                 // Back button
    private TextView headerTitle;                      // Header title
    private EditText complaintContent;                 // Complaint description
    private ImageView image1, image2, image3;          // Image thumbnails
    private TextView selectImageButton;                // Button to select images
    private EditText contactInput;                     // Contact information
    private LoadingDialog loadingDialog;               // Loading indicator

    // Complaint categories
    private TextView otherReasonView;                  // "Other" reason
    private TextView fraudReasonView;                  // Fraud report reason
    private TextView illegalReasonView;                // Illegal content reason
    private TextView healthHarmReasonView;             // Health harm reason
    private TextView personalAttackReasonView;         // Personal attack reason
    private TextView rumorReasonView;
    private TextView spamReasonView;                   // Spam/junk content reason
    /**
     * Set only by the reason-label cases in onClick; it stays null until a label is tapped, and
     * submitReport passes it on as it is.
     */
    private String selectedReason;                     // Currently selected complaint reason

    // Image handling
    private MultiImageView2 imageGrid;                 // Grid for displaying selected images
    /**
     * Filled from the compressor's onSuccess callback, so it can hold fewer entries than
     * imageUrls. uploadImages sends only the files that exist on disk at that moment.
     */
    private List<File> imageFiles = new ArrayList<>(); // List of compressed image files
    /**
     * Its size drives the three-picture limit in onSelectImageClick and openImagePicker, and the
     * mapping onto the img1 to img3 slots in submitReport.
     */
    private List<String> imageUrls = new ArrayList<>(); // Selected image paths, replaced by uploaded URLs
    /**
     * Used as the declared content type of every file part that uploadImages adds to the multipart
     * body.
     */
    private MediaType mediaType = MediaType.parse("image/*"); // Media type for image upload
    private LinearLayout imageLayout;                  // Container for image selection UI
    /**
     * Parses only the upload reply; the complaint reply in onResult goes through JsonUtils.
     */
    private Gson gson = new Gson();                    // JSON parser
    
    // Submit button
    private TextView submitButton;                     // Button to submit complaint

    // Request handling
    private ComplaintRequest request;                  // Request for submitting complaint
    /**
     * Sent as the complainant user id and stays null if the launching intent carries no "id"
     * extra.
     */
    private String orderId;                            // ID read from the intent extras

    // Dialogs
    private OperatorDialog tipDialog;                  // Dialog for showing submission result

    /**
     * Initializes the activity and registers for event notifications
     * @param savedInstanceState Saved instance state from previous session
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The removal events handled by onEventMainThread arrive only while this registration
        // lasts, which is why onDestroy must unregister.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_gonghai_tousu);
        // Created before any view gets a listener, so submitReport, onResult and the upload
        // failure callback can use it.
        loadingDialog = new LoadingDialog(this);

        readIntentData();
        initView();
    }

    /**
     * Extracts the order ID from the intent
     */
    public void readIntentData() {
        // Each check guards the next, so a missing intent, a missing extras bundle or an absent
        // "id" key leaves orderId null instead of throwing.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("id") != null) {
            orderId = getIntent().getExtras().getString("id");
        }
    }

    /**
     * Initializes the UI components and sets up click listeners
     * This includes setting up complaint category options, image selection,
     * and the submit button
     */
    public void initView() {
        // Initialize image grid for displaying selected images
        imageGrid = (MultiImageView2) findViewById(R.id.activity_tousu_tupian);
        imageGrid.setVisibility(View.VISIBLE);
        // The grid's item listener is attached at once, so tapping any shown picture opens the
        // full-screen viewer.
        setImageClickListener();
        
        // Initialize image selection layout
        imageLayout = (LinearLayout) findViewById(R.id.tupian_layout);
        // The layout with the three fixed thumbnails is hidden; selected pictures are shown only
        // through imageGrid.
        imageLayout.setVisibility(View.GONE);
        
        // Initialize header back button
        headerBackImage = (ImageView) findViewById(R.id.view_header_back_Img);
        headerBackImage.setOnClickListener(this);
        
        // Initialize header title
        headerTitle = (TextView) findViewById(R.id.view_header_title_Tx);
        headerTitle.setText("");
        
        // Initialize complaint content input
        complaintContent = (EditText) findViewById(R.id.dingdan_tousu_neirong);
        
        // Initialize image thumbnails
        image1 = (ImageView) findViewById(R.id.dingdan_tousu_imageview1);
        image2 = (ImageView) findViewById(R.id.dingdan_tousu_imageview2);
        image3 = (ImageView) findViewById(R.id.dingdan_tousu_imageview3);
        
        // Initialize image selection button
        selectImageButton = (TextView) findViewById(R.id.dingdan_tousu_imageviewselect);
        selectImageButton.setOnClickListener(this);
        
        // Initialize contact information input
        contactInput = (EditText) findViewById(R.id.dingdan_tousu_lianxifangshi);

        // Initialize submit button
        submitButton = (TextView) findViewById(R.id.dingdan_tousu_submit);
        submitButton.setOnClickListener(this);
        
        // Initialize thumbnail click listeners
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);

        // Initialize complaint category options
        otherReasonView = (TextView) findViewById(R.id.qita);
        fraudReasonView = (TextView) findViewById(R.id.zhapianxianxi);
        illegalReasonView = (TextView) findViewById(R.id.feifaxinxi);
        healthHarmReasonView = (TextView) findViewById(R.id.youhaijiankang);
        personalAttackReasonView = (TextView) findViewById(R.id.renshengongji);
        rumorReasonView = (TextView) findViewById(R.id.shehuangxinxi);
        spamReasonView = (TextView) findViewById(R.id.lajiyingxiao);
        
        // Set click listeners for complaint category options
        otherReasonView.setOnClickListener(this);
        fraudReasonView.setOnClickListener(this);
        illegalReasonView.setOnClickListener(this);
        healthHarmReasonView.setOnClickListener(this);
        personalAttackReasonView.setOnClickListener(this);
        rumorReasonView.setOnClickListener(this);
        spamReasonView.setOnClickListener(this);
    }

    /**
     * Submits the complaint to the server
     * Creates a request with all form data and sends it
     */
    public void submitReport() {
        // On the picture path no indicator is shown during the upload itself; it first appears
        // when this method runs after the upload reply.
        loadingDialog.showLoading();
        
        // Create the request object
        if (request == null) {
            // The tag "orderTouSuHttp" is what onResult compares against to recognise this reply.
            request = new ComplaintRequest(this, "orderTouSuHttp");
        }
        
        // Set complaint details
        request.setComplainantTypeContent(complaintContent.getText().toString());
        request.setComplainantTypeName(selectedReason);
        request.setComplainantUserId(orderId);
        request.setMobile(contactInput.getText().toString());
        
        // Set image URLs if available
        if (imageUrls.size() == 1) {
            request.setImg1(imageUrls.get(0));
            request.setImg2("");
            request.setImg3("");
        } else if (imageUrls.size() == 2) {
            request.setImg1(imageUrls.get(0));
            request.setImg2(imageUrls.get(1));
            request.setImg3("");
        } else if (imageUrls.size() == 3) {
            request.setImg1(imageUrls.get(0));
            request.setImg2(imageUrls.get(1));
            request.setImg3(imageUrls.get(2));
        } else if (imageUrls.size() == 0) {
            request.setImg1("");
            request.setImg2("");
            request.setImg3("");
        }
        
        // Submit the request
        request.execute();
    }

    /**
     * Handles click on the image selection button
     * Checks for necessary permissions before opening image picker
     */
    public void onSelectImageClick() {
        // Nothing happens at all when PhoneUtils.isAvailable returns false.
        if (PhoneUtils.isAvailable(this)) {
            // For example, with two pictures chosen the picker is opened for one more; with three,
            // only a toast is shown.
            if (imageUrls.size() < 3) {
                requestStoragePermission();
            } else {
                ToastUtil.toastShortMessage("最多可上传三张图片");
            }
        }
    }

    /**
     * Requests necessary storage permissions
     * Opens image picker if permissions are already granted
     */
    private void requestStoragePermission() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both read and write storage permissions must already be granted for the picker to open.
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        } else {
            // Asks for both permissions together under request code 0; this branch does not open
            // the picker itself.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 0);
        }
    }

    /**
     * Opens the image picker to select images
     * Limits selection to remaining slots (max 3 total)
     */
    private void openImagePicker() {
        // Request code 17 is the value onActivityResult checks. setMaxCount allows only the free
        // slots, e.g. one picture chosen gives 3 - 1 = 2. Picker-side compression is off, and each
        // returned path is compressed by compressImage instead.
        ImagePicker.getInstance()
                .setOutputPath("")
                .setMultiSelect(true)
                .setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(3 - imageUrls.size())
                .setCrop(true)
                .setImageLoader(new GlideLoader())
                .start(this, 17);
    }

    /**
     * Handles click events for all clickable elements
     * @param v The view that was clicked
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dingdan_tousu_imageviewselect:   // Image selection button
                onSelectImageClick();
                break;
            case R.id.dingdan_tousu_submit:            // Submit button
                // With pictures selected, submission goes through uploadImages, which calls
                // submitReport once the upload reply arrives; the description check below applies
                // only when no picture is selected.
                if(imageUrls.size()>0){
                    uploadImages();
                }else{
                    // Trimming makes a description of only spaces count as empty, so it is not
                    // submitted.
                    if(!TextUtils.isEmpty(complaintContent.getText().toString().trim())){
                        submitReport();
                    }else{
                        ToastUtil.toastLongMessage("");
                    }
                }
                break;
            case R.id.qita:                           // Other reason
                // Each reason case follows the same pattern: store the tapped label's text, give
                // that label the shape_red_bg background and set the other six labels back to
                // huise_fangkuang, so the highlight moves to the tapped label.
                selectedReason = otherReasonView.getText().toString();
                otherReasonView.setTextColor(Color.parseColor(""));
                otherReasonView.setBackgroundResource(R.drawable.shape_red_bg);
                spamReasonView.setTextColor(Color.parseColor(""));
                spamReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                rumorReasonView.setTextColor(Color.parseColor(""));
                rumorReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                personalAttackReasonView.setTextColor(Color.parseColor(""));
                personalAttackReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                healthHarmReasonView.setTextColor(Color.parseColor(""));
                healthHarmReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                illegalReasonView.setTextColor(Color.parseColor(""));
                illegalReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                fraudReasonView.setTextColor(Color.parseColor(""));
                fraudReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                break;
            case R.id.zhapianxianxi:                  // Fraud report reason
                selectedReason = fraudReasonView.getText().toString();
                fraudReasonView.setTextColor(Color.parseColor(""));
                fraudReasonView.setBackgroundResource(R.drawable.shape_red_bg);
                spamReasonView.setTextColor(Color.parseColor(""));
                spamReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                rumorReasonView.setTextColor(Color.parseColor(""));
                rumorReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                personalAttackReasonView.setTextColor(Color.parseColor(""));
                personalAttackReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                healthHarmReasonView.setTextColor(Color.parseColor(""));
                healthHarmReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                illegalReasonView.setTextColor(Color.parseColor(""));
                illegalReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                otherReasonView.setTextColor(Color.parseColor(""));
                otherReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                break;
            case R.id.feifaxinxi:                    // Illegal content reason
                selectedReason = illegalReasonView.getText().toString();
                illegalReasonView.setTextColor(Color.parseColor(""));
                illegalReasonView.setBackgroundResource(R.drawable.shape_red_bg);
                spamReasonView.setTextColor(Color.parseColor(""));
                spamReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                rumorReasonView.setTextColor(Color.parseColor(""));
                rumorReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                personalAttackReasonView.setTextColor(Color.parseColor(""));
                personalAttackReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                healthHarmReasonView.setTextColor(Color.parseColor(""));
                healthHarmReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                fraudReasonView.setTextColor(Color.parseColor(""));
                fraudReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                otherReasonView.setTextColor(Color.parseColor(""));
                otherReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                break;
            case R.id.youhaijiankang:                // Health harm reason
                selectedReason = healthHarmReasonView.getText().toString();
                healthHarmReasonView.setTextColor(Color.parseColor(""));
                healthHarmReasonView.setBackgroundResource(R.drawable.shape_red_bg);
                spamReasonView.setTextColor(Color.parseColor(""));
                spamReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                rumorReasonView.setTextColor(Color.parseColor(""));
                rumorReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                personalAttackReasonView.setTextColor(Color.parseColor(""));
                personalAttackReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                illegalReasonView.setTextColor(Color.parseColor(""));
                illegalReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                fraudReasonView.setTextColor(Color.parseColor(""));
                fraudReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                otherReasonView.setTextColor(Color.parseColor(""));
                otherReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                break;
            case R.id.renshengongji:                 // Personal attack reason
                selectedReason = personalAttackReasonView.getText().toString();
                personalAttackReasonView.setTextColor(Color.parseColor(""));
                personalAttackReasonView.setBackgroundResource(R.drawable.shape_red_bg);
                spamReasonView.setTextColor(Color.parseColor(""));
                spamReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                rumorReasonView.setTextColor(Color.parseColor(""));
                rumorReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                healthHarmReasonView.setTextColor(Color.parseColor(""));
                healthHarmReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                illegalReasonView.setTextColor(Color.parseColor(""));
                illegalReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                fraudReasonView.setTextColor(Color.parseColor(""));
                fraudReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                otherReasonView.setTextColor(Color.parseColor(""));
                otherReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                break;
            // Same pattern as the other reason cases, applied to rumorReasonView.
            case R.id.shehuangxinxi:
                selectedReason = rumorReasonView.getText().toString();
                rumorReasonView.setTextColor(Color.parseColor(""));
                rumorReasonView.setBackgroundResource(R.drawable.shape_red_bg);
                spamReasonView.setTextColor(Color.parseColor(""));
                spamReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                personalAttackReasonView.setTextColor(Color.parseColor(""));
                personalAttackReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                healthHarmReasonView.setTextColor(Color.parseColor(""));
                healthHarmReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                illegalReasonView.setTextColor(Color.parseColor(""));
                illegalReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                fraudReasonView.setTextColor(Color.parseColor(""));
                fraudReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                otherReasonView.setTextColor(Color.parseColor(""));
                otherReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                break;
            case R.id.lajiyingxiao:                  // Spam/junk reason
                selectedReason = spamReasonView.getText().toString();
                spamReasonView.setTextColor(Color.parseColor(""));
                spamReasonView.setBackgroundResource(R.drawable.shape_red_bg);
                rumorReasonView.setTextColor(Color.parseColor(""));
                rumorReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                personalAttackReasonView.setTextColor(Color.parseColor(""));
                personalAttackReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                healthHarmReasonView.setTextColor(Color.parseColor(""));
                healthHarmReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                illegalReasonView.setTextColor(Color.parseColor(""));
                illegalReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                fraudReasonView.setTextColor(Color.parseColor(""));
                fraudReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                otherReasonView.setTextColor(Color.parseColor(""));
                otherReasonView.setBackgroundResource(R.drawable.huise_fangkuang);
                break;
            case R.id.view_header_back_Img:          // Back button
                // Leaves without submitting; onDestroy then cancels any request and releases the
                // dialogs.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the server response after submitting a complaint
     * @param response The response string from the server
     * @param requestName The name of the request for identification
     */
    @Override
    public void onResult(String response, String requestName) {
        // The indicator is hidden before the tag is checked, so any reply routed here clears it.
        loadingDialog.hideLoading();

        // Only the complaint reply is handled; replies with any other tag are ignored.
        if (requestName.equals("orderTouSuHttp")) {
            BaseBean jsonResponse = JsonUtils.fromJson(response, BaseBean.class);
            // Code "1" leads to the confirmation dialog, the same success code the upload reply is
            // checked against; any other code shows the server's message in a toast.
            if (jsonResponse.getCode().equals("1")) {
                showResultDialog();
            } else {
                ToastUtil.toastShortMessage("" + jsonResponse.getMsg());
            }
        }
    }

    /**
     * Shows a dialog confirming the complaint has been submitted
     * The dialog closes the activity when confirmed
     */
    private void showResultDialog() {
        // Created once and reconfigured on each call, so a repeated success does not stack
        // dialogs.
        if (null == tipDialog) {
            tipDialog = new OperatorDialog(this, false);
        }
        tipDialog.setCancelable(true);
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.setTitleText("");
        // Only the confirm action is offered. Confirming finishes the activity, while the
        // cancelable settings above let the user close the dialog without leaving the form.
        tipDialog.setCancelVisible(false);
        tipDialog.setContentText("有处理结果后客服会联系您");
        tipDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                JuBaoActivity.this.finish();
            }
        });
        tipDialog.showFixedSize(Gravity.CENTER);
        tipDialog.show();
    }

    /**
     * Handles the result from the image picker
     * Processes selected images and adds them to the display grid
     * @param requestCode The code identifying the request
     * @param resultCode The result code from the activity
     * @param data The intent containing the selected images
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the picker's request code 17 that carry data are used; a cancelled pick
        // changes nothing.
        if (resultCode == RESULT_OK && 17 == requestCode && data != null) {
            // Each returned path is added to imageUrls for display and sent to compression at
            // once, so imageUrls grows right away while imageFiles fills later as compression
            // succeeds.
            ArrayList<String> images = data.getStringArrayListExtra("selectItems");
            for (int i = 0; i < images.size(); i++) {
                imageUrls.add(images.get(i));
                compressImage(images.get(i));
            }
            images.clear();
            // The grid is reset from the whole list, e.g. one earlier picture plus two new ones
            // shows three.
            imageGrid.setList(imageUrls);
        }
    }

    /**
     * Compresses an image for upload; GIF files are not compressed
     * @param imagePath The path of the image to compress
     */
    public void compressImage(String imagePath) {
        // The threshold 100 is passed to ImageCompressor through ignoreBy, and results are written
        // to FileUtils.getCacheDir().
        ImageCompressor.with(this)
                .load(imagePath)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String path) {
                        // Empty paths and paths ending in .gif fail the filter; lower-casing first
                        // makes the check match .GIF as well.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setListener(new CompressListener() {
                    @Override
                    public void onSuccess(File result) {
                        // Only successes are recorded; onStart and onError do nothing, so a failed
                        // compression leaves no file for that picture in imageFiles.
                        imageFiles.add(result);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                })
                .launch();
    }

    /**
     * Uploads the compressed images to the server as a multipart request,
     * then submits the complaint once the server has answered
     */
    private void uploadImages() {
        // A new client is built for each upload, with a 15 second connect timeout and 20 second
        // read and write timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder requestBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // hasPart records whether at least one existing file was added, so a body with no parts is
        // never sent.
        boolean hasPart = false;
        for (File file : imageFiles) {
            if (file.exists()) {
                // Every part uses the same field name file[], with the file's own name and the
                // image media type.
                requestBuilder.addFormDataPart("file[]", file.getName(), RequestBody.create(mediaType, file));
                hasPart = true;
            }
        }
        // When compression has not yet produced any file, for example submit tapped right after
        // picking, the user is told to retry and nothing is sent.
        if (!hasPart) {
            ToastUtil.toastLongMessage("图片处理中，请稍后再试");
            return;
        }

        MultipartBody multipartBody = requestBuilder.build();
        // The stored login token from SpUtils goes in a "token" header, and the target URL comes
        // from AppConstants.getUploadUrl().
        Request request = new Request.Builder()
                .addHeader("token", SpUtils.getInstance(this).getToken())
                .url(AppConstants.getUploadUrl())
                .post(multipartBody)
                .build();

        Call call = client.newCall(request);
        // enqueue runs the call off the UI thread and OkHttp calls back on a background thread,
        // which is why the success path hands its work to runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The null check is needed because onDestroy sets loadingDialog to null, and this
                // callback can arrive after the activity is gone.
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }
                ToastUtil.toastShortMessage("网络连接异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread before switching threads, since
                // reading it is blocking I/O.
                final String responseData = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DuoTuBean duoTuBean = gson.fromJson(responseData, DuoTuBean.class);
                        // Only code "1" with a non-empty data list replaces the local paths in
                        // imageUrls with the returned URLs, in server order. In every other case
                        // the complaint is still submitted, with imageUrls still holding local
                        // file paths.
                        if (duoTuBean.getCode().equals("1")) {
                            if (duoTuBean.getData() != null && !duoTuBean.getData().isEmpty()) {
                                imageUrls.clear();
                                for (int i = 0; i < duoTuBean.getData().size(); i++) {
                                    imageUrls.add(duoTuBean.getData().get(i).getUrl());
                                }
                                submitReport();
                            } else {
                                submitReport();
                            }
                        } else {
                            submitReport();
                        }
                    }
                });
            }
        });
    }

    /**
     * Handles a "jubaoActivity" event naming an image to remove
     * Removes the image from the lists and updates the grid
     * @param event The event message containing the removed image
     */
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // Plain @Subscribe delivers on the thread that posts the event; only events whose type is
        // "jubaoActivity" are handled.
        if (null != event && event.getType() != null && event.getType().equals("jubaoActivity")) {
            String url = event.getContent();
            // The index of the URL in imageUrls is used to index imageFiles too, which relies on
            // both lists lining up item for item.
            int position = imageUrls.indexOf(url);
            if (imageFiles.contains(imageFiles.get(position))) {
                imageFiles.remove(position);
            }
            imageUrls.remove(position);
            // The grid is reset from the shortened list so the removed picture disappears.
            imageGrid.setList(imageUrls);
        }
    }

    /**
     * Sets up click listener for images in the grid
     * Opens the image viewer when an image is clicked
     */
    public void setImageClickListener() {
        imageGrid.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(JuBaoActivity.this, OrderShowPictureBenDi.class);
                Bundle b = new Bundle();
                // The cast holds because imageUrls is created as an ArrayList and only cleared,
                // never reassigned. The type "jubaoActivity" is the same string onEventMainThread
                // filters on.
                b.putStringArrayList("image", (ArrayList<String>) imageUrls);
                b.putInt("currentIndex", position);
                b.putString("type", "jubaoActivity");
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }

    /**
     * Cleans up resources when activity is destroyed
     * Unregisters EventBus and releases references to objects
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so no further events are delivered to this
        // instance.
        EventBus.getDefault().unregister(this);
        if (null != request) {
            // Any complaint request created so far is cancelled and dropped.
            request.cancel();
            request = null;
        }
        if (null != loadingDialog) {
            // Nulling the dialog after hiding it is why the upload failure callback checks
            // loadingDialog for null before using it.
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (null != tipDialog) {
            // The tip dialog is dismissed before release so it is not left showing on a destroyed
            // activity.
            tipDialog.dismiss();
            tipDialog.release();
            tipDialog = null;
        }
    }
}
