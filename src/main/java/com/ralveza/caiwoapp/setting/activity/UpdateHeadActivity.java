/*
 * Lets the user see and replace their avatar. onCreate finishes at once without network; otherwise
 * initViews shows the stored SpUtils head value, or opens the picker if there is none. A new image
 * goes through the picker (request 17), then cropImage compresses it and opens CaiJianActivity
 * (CROP_REQUEST_CODE), and the cropped path is sent by uploadHead through one reused
 * AvatarRequest. onResult stores and shows the new avatar, syncs it to the IM profile and posts
 * EventBus events. The headChanged flag, set only there, decides whether leaving the screen calls
 * setResult.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.GongHaiEventBean;
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.app.bean.UpdateHeadBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.setting.request.AvatarRequest;
import com.ralveza.caiwoapp.setting.view.CaiJianActivity;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.compress.CompressFilter;
import com.ralveza.caiwoapp.utils.compress.CompressListener;
import com.ralveza.caiwoapp.utils.compress.ImageCompressor;
import imagepicture.ImagePicker;
import org.greenrobot.eventbus.EventBus;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.tim.uikit.GlideLoader;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own ResponseListener, so AvatarRequest replies come back to onResult with the tag
 * the request was built with.
 */
public class UpdateHeadActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImage;
    private TextView titleText;
    private ImageView avatarImage;
    private TextView rightText;
    private TextView exampleText;
    private AvatarRequest uploader;
    private LoadingDialog loadingDialog;
    private LinearLayout imageLayout;
    /**
     * Becomes "yes" only after an upload reply with data; both exit paths (header back and back
     * key) read it before finishing.
     */
    private String headChanged = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without network the layout is never set and initViews never runs, so loadingDialog stays
        // null, which onDestroy checks for.
        if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(this)) {
            setContentView(R.layout.activity_update_head);
            loadingDialog = new LoadingDialog(this);
            initViews();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void initViews() {
        rightText = findViewById(R.id.view_header_rightTx);
        rightText.setText("");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        exampleText = findViewById(R.id.shangchuantouxiang_shili);
        exampleText.setOnClickListener(this);
        imageLayout = findViewById(R.id.activity_update_head_img_layout);
        backImage = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("");
        backImage.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        avatarImage = findViewById(R.id.activity_update_head_img);
        avatarImage.setOnClickListener(this);
        // A null or empty stored head means no avatar yet, so the pick flow starts as soon as the
        // screen opens.
        if (SpUtils.getInstance(this).getHead() == null || SpUtils.getInstance(this).getHead().equals("")) {
            checkPermissionAndPick();
        } else if (SpUtils.getInstance(this).getHead().equals("2") || SpUtils.getInstance(this).getHead().equals("3")) {
            if (SpUtils.getInstance(this).getHead().equals("2")) {
                avatarImage.setImageResource(R.drawable.nantouxiang_big);
            } else if (SpUtils.getInstance(this).getHead().equals("3")) {
                avatarImage.setImageResource(R.drawable.nvtouxiang_big);
            }
        } else {
            if (SpUtils.getInstance(this).getHead().endsWith("")) {
                checkPermissionAndPick();
            } else if(SpUtils.getInstance(this).getHead().contains("system_male.png")){
                avatarImage.setImageResource(R.drawable.nantouxiang_big);
            }else if(SpUtils.getInstance(this).getHead().contains("system_female.png")){
                avatarImage.setImageResource(R.drawable.nvtouxiang_big);
            } else {
                // Any other value is loaded as a URL through Glide, with colour c4 as placeholder
                // and on error, and no crossfade.
                Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(this).getHead())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(avatarImage);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The right header text, the avatar and its surrounding layout all start the same pick
        // flow.
        switch (view.getId()) {
            case R.id.view_header_rightTx:
            case R.id.activity_update_head_img:
            case R.id.activity_update_head_img_layout:
                checkPermissionAndPick();
                break;
            case R.id.shangchuantouxiang_shili:
                Intent intent = new Intent(UpdateHeadActivity.this, AvatarExampleActivity.class);
                // Request code 359; onActivityResult only handles 17 and CROP_REQUEST_CODE, so
                // nothing is done here with what the example screen returns.
                startActivityForResult(intent, 359);
                break;
            case R.id.view_header_back_Img:
                // A result is set only after a successful upload, with MyApplication.designWidth
                // as the result code; otherwise the activity just finishes.
                if (headChanged.equals("yes")) {
                    setResult(MyApplication.designWidth);
                }
                finish();
                break;
        }
    }

    /**
     * Does nothing unless PhoneUtils.isAvailable passes. Both read and write external storage must
     * be granted; if either is missing, both are requested with request code 0, and this call does
     * not open the picker.
     */
    public void checkPermissionAndPick() {
        if (PhoneUtils.isAvailable(this)) {
            int applyCameraPermission = ContextCompat.checkSelfPermission(this,
                    "android.permission.READ_EXTERNAL_STORAGE");
            int applyInternetPermission = ContextCompat.checkSelfPermission(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (applyCameraPermission == PackageManager.PERMISSION_GRANTED
                    && applyInternetPermission == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
            }
        }
    }

    /**
     * Configures the shared ImagePicker singleton for at most one image, with preview and crop
     * flags, no camera and no compression. It starts with request code 17, and the chosen paths
     * come back under "selectItems".
     */
    private void openImagePicker() {
        ImagePicker.getInstance()
                .setOutputPath("")
                .setMultiSelect(true)
                .setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(1)
                .setCrop(true)
                .setImageLoader(new GlideLoader())
                .start(this, 17);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the header back button, and returning true consumes the key so the default back
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (headChanged.equals("yes")) {
                setResult(MyApplication.designWidth);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResult(String result, String type) {
        // Only replies tagged "updateHead" are parsed, but the loading dialog is hidden for any
        // reply.
        if (type.equals("updateHead")) {
            UpdateHeadBean updateHeadBean = JsonUtils.fromJson(result, UpdateHeadBean.class);
            // Code "1" means success. A success with null data still shows the success toast, but
            // it leaves headChanged, the stored head and the image unchanged.
            if (updateHeadBean != null && updateHeadBean.getCode().equals("1")) {
                if (updateHeadBean.getData() != null) {
                    headChanged = "yes";
                    // The IM profile update is started before the local store and display below.
                    updateProfileHead(updateHeadBean.getData().getHeadimg());

                    // A value containing "http" is stored and loaded as it is. Otherwise the
                    // relative path is stored unchanged but displayed with the app host prefixed,
                    // e.g. "static/system/system_male.png" is saved as is and loaded from the host
                    // plus that path.
                    if (updateHeadBean.getData().getHeadimg().contains("http") || updateHeadBean.getData().getHeadimg().contains("https")) {
                        SpUtils.getInstance(this).putHead(updateHeadBean.getData().getHeadimg());
                        Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(this).getHead())
                                .apply(new RequestOptions()
                                        .error(R.color.c4)
                                        .placeholder(R.color.c4)
                                        .dontAnimate()).into(avatarImage);
                    } else {
                        SpUtils.getInstance(this).putHead(updateHeadBean.getData().getHeadimg());
                        Glide.with(MyApplication.getInstance()).load("http://www.apphost.example/" + updateHeadBean.getData().getHeadimg())
                                .apply(new RequestOptions()
                                        .error(R.color.c4)
                                        .placeholder(R.color.c4)
                                        .dontAnimate()).into(avatarImage);
                    }
                    // Once the local copy is updated, two events go out on the default EventBus,
                    // typed "denglu" and "updateHead", in that order.
                    GongHaiEventBean gongHaiEventBean = new GongHaiEventBean();
                    gongHaiEventBean.setType("denglu");
                    EventBus.getDefault().post(gongHaiEventBean);

                    MainEventBusBean bean = new MainEventBusBean();
                    bean.setType("updateHead");
                    EventBus.getDefault().post(bean);

                }
                ToastUtil.toastShortMessage("头像上传成功");
            } else {
                ToastUtil.toastShortMessage("头像上传失败");
            }
        }
        // Runs for every reply, failures included, so the dialog never stays up after a response
        // arrives.
        loadingDialog.hideLoading();
    }

    /**
     * One AvatarRequest is created lazily and reused for later uploads. Type "1" sends the given
     * path. "2" and "3" send fixed server files and ignore path, e.g. uploadHead("3", null) sends
     * the female file. Any other type keeps the file path from the previous call.
     */
    public void uploadHead(String type, String path) {
        if (uploader == null) {
            uploader = new AvatarRequest(this, "updateHead");
        }
        uploader.setAvatarType(type);
        if (type.equals("1")) {
            uploader.setFilePath(path);
        } else if (type.equals("2")) {
            uploader.setFilePath("static/system/system_male.png");
        } else if (type.equals("3")) {
            uploader.setFilePath("static/system/system_female.png");
        }

        uploader.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either screen are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 17) {
                if (data != null) {
                    ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                    // Only the first selected path is used; the picker allows one image.
                    String imagePath = images.get(0);
                    cropImage(imagePath);
                }
            } else if (requestCode == PhoneUtils.CROP_REQUEST_CODE) {
                if (data != null) {
                    try {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // The path comes from the "image-path" extra of the crop screen's
                            // result. The bundle check only confirms extras exist, and any
                            // exception is swallowed, so a bad result silently skips the upload.
                            String path = data.getStringExtra("image-path");
                            uploadHead("1", path);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Compresses at quality 100 into the FileUtils cache dir, then passes the file to
     * CaiJianActivity, where the cropping itself happens.
     */
    public void cropImage(String imgUrl) {
        ImageCompressor.with(this)
                .load(imgUrl)
                .setQuality(100)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String path) {
                        // Accepts only non-empty paths that do not end in ".gif" in any letter
                        // case, e.g. "a.GIF" is rejected.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setListener(new CompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The crop screen is started with CROP_REQUEST_CODE, so its result reaches
                        // the second branch of onActivityResult and leads to the upload.
                        Intent intent = new Intent(UpdateHeadActivity.this, CaiJianActivity.class);
                        intent.putExtra("image-path", file.getPath());
                        intent.putExtra("scale", true);
                        intent.putExtra("type", "touxiang");
                        startActivityForResult(intent, PhoneUtils.CROP_REQUEST_CODE);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    // Sync the new avatar URL to the IM profile
    public void updateProfileHead(String headimgUrl) {
        HashMap<String, Object> profileMap = new HashMap<>();
        // Uses the same absolute/relative rule as onResult, so the IM profile always gets a full
        // URL.
        if (headimgUrl.contains("http") || headimgUrl.contains("https")) {
            profileMap.put("Tag_Profile_IM_Image", headimgUrl);
        } else {
            profileMap.put("Tag_Profile_IM_Image", "http://www.apphost.example/" + headimgUrl);
        }
        // Both callbacks are empty, so an IM failure is not reported and does not affect the local
        // avatar.
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either field may be null here: uploader exists only after an upload, and loadingDialog
        // is never created when onCreate finished early.
        if (uploader != null) {
            uploader.cancel();
            uploader = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
