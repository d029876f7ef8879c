/*
 * Composes and publishes a post: body text (at most 300 characters), an optional title (at most 10
 * characters), up to nine pictures, recorded voice clips, a visibility scope, and optionally one
 * shared item (chat room, news item, product, or buy, rent or dispatch listing) that arrives in
 * intent extras. onCreate binds the views and then initIntentData reads the extras and starts a
 * member-count request. The upload button runs onClick, then submit, then validateAndPublish,
 * which either uploads local pictures through uploadImages before calling publishXueTang or calls
 * publishXueTang directly. The server reply comes back through onResult, which announces success
 * on EventBus and finishes the screen. imageUrls mixes remote URLs (those containing "http") with
 * local paths; localImagePaths and imageFiles track only the local ones, and an EventBus event of
 * type "fabuxuetang" removes an entry from all three.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ChanPinYuYinBean;
import com.ralveza.caiwoapp.app.bean.DuoTuBean;
import com.ralveza.caiwoapp.app.bean.GongHaiEventBean;
import com.ralveza.caiwoapp.app.bean.HuiYuanShuBean;
import com.ralveza.caiwoapp.app.bean.News_content;
import com.ralveza.caiwoapp.app.bean.ProductContentBean;
import com.ralveza.caiwoapp.app.bean.XueTangBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.VisibilityPopup;
import com.ralveza.caiwoapp.utils.compress.CompressFilter;
import com.ralveza.caiwoapp.utils.compress.CompressListener;
import com.ralveza.caiwoapp.utils.compress.ImageCompressor;
import com.ralveza.caiwoapp.xuetang.adapter.ProductVoiceAdapter;
import com.ralveza.caiwoapp.xuetang.request.MemberCountRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolAddRequest;
import com.ralveza.caiwoapp.xuetang.util.LabelPickerPopup;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView2;
import com.ralveza.caiwoapp.xuetang.util.OrderShowPictureBenDi;
import com.ralveza.caiwoapp.xuqiu.activity.popup.VoiceRecordPopup;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.google.gson.Gson;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.GlideLoader;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import imagepicture.ImagePicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BusinessDevelopmentCreateActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Category picker popup: built in initIntentData when there are no extras, otherwise built on
     * the first tap of the category row and shown on later taps.
     */
    private LabelPickerPopup categoryPicker;
    private LinearLayout categoryLayout;
    public TextView categoryText;
    private LinearLayout protocolLayout;
    private TextView protocolText;
    private EditText contentEdit;
    private ImageView protocolIcon;
    private TextView headerRightText;
    private TextView voiceButton;
    public TextView visibleToText;
    private EditText nameEdit;
    private LinearLayout nameLayout;
    private TextView nameText;
    private TextView pictureTitle;
    private TextView advantageTitle;
    private RelativeLayout productLayout;
    /**
     * Picture grid that displays imageUrls; every change to that list is followed by a setList
     * call so the grid stays in step.
     */
    private MultiImageView2 imageGrid;
    private LinearLayout pictureLayout;
    private LinearLayout tipLayout;
    private TextView maxPhotoButton;
    private ImageView backButton;
    private TextView titleText;
    /**
     * Publish request, created on the first publishXueTang call and reused after that; the same
     * tag comes back in onResult. onDestroy cancels it.
     */
    private SchoolAddRequest publishRequest;
    /**
     * Member-count request; initPresenter replaces it each time it runs, so intents carrying
     * several share keys start several requests.
     */
    private MemberCountRequest presenter;
    public TextView memberCountText;
    private RelativeLayout roomLayout;
    private ImageView roomBgImage;
    private ImageView roomHeadImage;
    private TextView roomTitleText;
    private TextView roomNoticeText;
    private RequestOptions roundedOptions;
    private RequestOptions plainOptions;
    private LinearLayout caixunLayout;
    private ImageView caixunIcon;
    private TextView caixunTitleText;
    private LinearLayout jinrongShareLayout;
    private ImageView jinrongShareIcon;
    private TextView jinrongShareTitle;
    private TextView jinrongShareContent;
    private TextView uploadButton;
    private RelativeLayout cangjingLayout;
    private OrderListView contentList;
    private ProductVoiceAdapter voiceAdapter;
    private List<ChanPinYuYinBean> voiceList = new ArrayList<>();
    /**
     * Visibility scope code sent as the request's scope; onContextItemSelected sets it to "1"
     * through "4", and validateAndPublish refuses to publish while it is empty.
     */
    public String visibleTo = "";
    /**
     * Member count taken from a successful member-count reply in onResult; it stays "0" until that
     * reply arrives.
     */
    public String memberCount = "0";
    private String roomId = "";
    private String roomTitle = "";
    private String roomHeadUrl = "";
    private String roomBgUrl = "";
    private String roomNotice = "";
    /**
     * Category id sent as the first school label; it defaults to "1" and is replaced by the
     * "typeid" extra. submit stops with a toast if it is empty.
     */
    public String typeId = "1";
    private String extraInfo = "";
    /**
     * Local picture path passed in through the "tupianlianjie" extra, which seeds the picture
     * lists before the user picks anything.
     */
    private String pictureLink = "";
    private String caixunLink = "";
    private String caixunImageUrl = "";
    private String caixunTitle = "";
    private String caixunDetailUrl = "";
    private String caixunId = "";
    private String caixunContent = "";
    private String caixunShareUrl = "";
    private String jinrongLink = "";
    private String jinrongTitle = "";
    private String jinrongProductId = "";
    private String jinrongContent = "";
    private String purchaseLink = "";
    private String purchaseTitle = "";
    private String purchaseContent = "";
    private String purchaseLatitude = "";
    private String purchaseLongitude = "";
    private String purchaseProductId = "";
    private String rentLink = "";
    private String dispatchLink = "";
    /**
     * "yes" means every entry in imageUrls is already remote. onClick resets it before each
     * submit, and validateAndPublish clears it when any entry lacks "http", which sends publishing
     * through uploadImages.
     */
    private String uploadedFlag = "yes";
    /**
     * Gate on the upload button: onClick calls submit only when this equals the empty string, and
     * every failure path (validation toast, error reply, upload failure) resets it so a later tap
     * can try again.
     */
    private String publishLock = "";
    /**
     * Becomes "read" when the agreement icon is tapped or when the stored first-publish flag is
     * set; validateAndPublish will not publish without it.
     */
    private String protocolAgreed = "";
    private String extraFlag = "";
    public String voiceUrl;
    private String submitType;
    public String voiceName;
    private VoiceRecordPopup voiceRecorder;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Gson gson = new Gson();
    private VisibilityPopup imageChooser;
    public LoadingDialog loadingDialog;
    int selectedIndex = -1;
    private MediaType imageMediaType = MediaType.parse("image/*");
    /**
     * Pictures in display and publish order; an entry containing "http" is treated as already
     * uploaded, anything else as a local path. The picker's max count and the check in onClick
     * keep it at nine or fewer.
     */
    private List<String> imageUrls = new ArrayList<>();//传入的图片列表
    int pendingCount = 0;
    /**
     * Remote entries of imageUrls, rebuilt on every uploadImages call so they can be placed back
     * ahead of the newly uploaded URLs.
     */
    private List<String> remoteImageUrls = new ArrayList<>(); //远程图片
    /**
     * Local path mapped to the file to upload: the original file for the extra-supplied picture,
     * or the compressed output for pictures chosen in the picker.
     */
    private Map<String, File> imageFiles = new HashMap<>();//本地图片，key为开头地址
    /**
     * When this map is non-empty, uploadImages reads its files instead of those in imageFiles.
     */
    private Map<String, File> compressedFiles = new HashMap<>();
    /**
     * Local paths in the order they were added; uploadImages walks this list to decide the order
     * of the multipart file parts.
     */
    private List<String> localImagePaths = new ArrayList<>();//本地图片路径

    /**
     * Creates and executes the member-count request. Its reply reaches onResult under the tag it
     * is constructed with here, which is the tag the second branch of onResult compares against.
     */
    public void initPresenter() {
        presenter = new MemberCountRequest(this, "");
        presenter.execute();
    }

    /**
     * Binds the views that hold the body, title, pictures, voice list and share cards. onCreate
     * must call initSecondaryViews before this method and initIntentData after it, because
     * initIntentData uses views bound in both.
     */
    public void initViews() {
        jinrongShareLayout = (LinearLayout) findViewById(R.id.jinrong_fenxiang_layoutview);
        jinrongShareTitle = (TextView) findViewById(R.id.jinrong_fenxiang_title);
        jinrongShareContent = (TextView) findViewById(R.id.jinrong_fenxiang_content);
        roomLayout = (RelativeLayout) findViewById(R.id.gonghai_fangjian_relayout);
        roomBgImage = (ImageView) findViewById(R.id.liaotian_item_bg_gonghai);
        roomHeadImage = (ImageView) findViewById(R.id.liaotian_item_head_gonghai);
        roomTitleText = (TextView) findViewById(R.id.liaotian_item_title_gonghai);
        roomNoticeText = (TextView) findViewById(R.id.liaotian_item_gonggao_gonghai);
        roomLayout.setOnClickListener(this);
        pictureLayout = (LinearLayout) findViewById(R.id.activity_writing_cass_tupianTxlayout);
        memberCountText = (TextView) findViewById(R.id.activity_add_cass_huiyuanshu);
        nameLayout = (LinearLayout) findViewById(R.id.activity_add_cass_nameTx_layout);
        tipLayout = (LinearLayout) findViewById(R.id.shuikejian);
        visibleToText = (TextView) findViewById(R.id.activity_add_cass_keyikan);
        visibleToText.setOnClickListener(this);
        // Registering the view lets showContextMenu in onClick open the menu that
        // onCreateContextMenu builds.
        registerForContextMenu(visibleToText);
        pictureTitle = (TextView) findViewById(R.id.activity_writing_cass_tupianTx);
        pictureTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        nameText = (TextView) findViewById(R.id.activity_add_cass_nameTx);
        nameText.setText("");
        advantageTitle = (TextView) findViewById(R.id.activity_writing_cass_youshi1);
        advantageTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        cangjingLayout = (RelativeLayout) findViewById(R.id.activity_add_product_shiyonghcangjingRelayout);
        contentList = (OrderListView) findViewById(R.id.xiangqing_listview);
        contentEdit = (EditText) findViewById(R.id.activity_writing_cass_chanpinxiangqing);
        // Caps the body at 300 characters; setFilters replaces any filters already set on the
        // field.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        voiceButton = (TextView) findViewById(R.id.shiyong_yuyin);
        voiceButton.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.activity_add_cass_name);
        // Caps the title at 10 characters.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        nameEdit.setHint("");
        imageGrid = (MultiImageView2) findViewById(R.id.activity_writing_cass_tupian2);
        caixunLayout = (LinearLayout) findViewById(R.id.caixun_fenxiang_layoutview);
        caixunIcon = (ImageView) findViewById(R.id.caixun_fenxiang_icon);
        caixunTitleText = (TextView) findViewById(R.id.caixun_fenxiang_title);
        jinrongShareIcon = (ImageView) findViewById(R.id.jinrong_fenxiang_icon);
    }

    public void initIntentData() {
        // Two Glide option sets: a rounded-corner set (5dp converted to pixels) for the room
        // host's head image, and a plain set for background and news images. They must exist
        // before any branch below loads an image.
        roundedOptions = new RequestOptions()
                .error(R.drawable.moren_nan)
                .placeholder(R.drawable.moren_nan)//占位图片
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));
        //非圆角
        plainOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)//占位图片
                .dontAnimate();
        // With no extras at all the screen is a plain new post: the category picker is built, its
        // row is shown and the member count is fetched.
        if (getIntent() == null || getIntent().getExtras() == null) {
            categoryPicker = new LabelPickerPopup(this, productLayout);
            categoryLayout.setVisibility(View.VISIBLE);
            titleText.setText("");
            initPresenter();
        } else {
            // The "typeid" extra fixes the category; when it is missing the default "1" stays and
            // the category row is shown so the user can choose one.
            if (getIntent().getExtras().getString("typeid") != null) {
                typeId = getIntent().getExtras().getString("typeid");
            } else {
                categoryLayout.setVisibility(View.VISIBLE);
            }
            if (getIntent().getExtras().getString("tupianlianjie") != null) {
                pictureLink = getIntent().getExtras().getString("tupianlianjie");
                titleText.setText("");
                initPresenter();
                // The passed-in picture goes into all three lists as a local file. Unless the path
                // contains "http", validateAndPublish will route it through uploadImages.
                File file = new File(pictureLink);
                localImagePaths.add(pictureLink);
                imageFiles.put(pictureLink, file);
                imageUrls.add(pictureLink);
                imageGrid.setList(imageUrls);
            }
            // The branches below are independent ifs, so several share keys in one intent each
            // run, and each calls initPresenter again.
            if (getIntent().getExtras().getString("roomId") != null) {
                roomId = getIntent().getExtras().getString("roomId");
                titleText.setText("");
                initPresenter();
                // A room share hides the picture section and shows the room card with its
                // background, host head, title and notice.
                pictureLayout.setVisibility(View.GONE);
                roomLayout.setVisibility(View.VISIBLE);
                roomHeadUrl = getIntent().getExtras().getString("zhuboHead");
                roomBgUrl = getIntent().getExtras().getString("bgimage");
                Glide.with(MyApplication.getInstance()).load(roomBgUrl).apply(plainOptions).into(roomBgImage);
                Glide.with(MyApplication.getInstance()).load(roomHeadUrl).apply(roundedOptions).into(roomHeadImage);
                roomTitle = getIntent().getExtras().getString("title");
                roomNotice = getIntent().getExtras().getString("notice");
                roomTitleText.setText(roomTitle);
                roomNoticeText.setText(roomNotice);
            }
            if (getIntent().getExtras().getString("caixunlianjie") != null) {
                caixunLink = getIntent().getExtras().getString("caixunlianjie");
                titleText.setText("");
                initPresenter();
                // A news share hides the pictures and shows the news card. Its id, URLs and text
                // are kept so publishXueTang can rebuild them as a News_content JSON object.
                pictureLayout.setVisibility(View.GONE);
                caixunLayout.setVisibility(View.VISIBLE);
                caixunImageUrl = getIntent().getExtras().getString("imageview");
                Glide.with(MyApplication.getInstance()).load(caixunImageUrl).apply(plainOptions).into(caixunIcon);
                caixunTitle = getIntent().getExtras().getString("title");
                caixunId = getIntent().getExtras().getString("caixunid");
                caixunDetailUrl = getIntent().getExtras().getString("caixunUrl");
                caixunShareUrl = getIntent().getExtras().getString("shareUrl");
                caixunContent = getIntent().getExtras().getString("caixunContent");
                caixunTitleText.setText(caixunTitle);
            }
            if (getIntent().getExtras().getString("jinronglianjie") != null) {
                jinrongLink = getIntent().getExtras().getString("jinronglianjie");
                titleText.setText("");
                initPresenter();
                // A product share uses the share card with its own title, id and content fields,
                // which publishXueTang sends as the product content.
                pictureLayout.setVisibility(View.GONE);
                jinrongShareLayout.setVisibility(View.VISIBLE);
                jinrongTitle = getIntent().getExtras().getString("title");
                jinrongProductId = getIntent().getExtras().getString("productId");
                jinrongContent = getIntent().getExtras().getString("content");
                jinrongShareTitle.setText(jinrongTitle);
                jinrongShareContent.setText(jinrongContent);
            }
            // The buy, rent and dispatch branches all write the same purchase fields and reuse the
            // product share card. If more than one key arrives, the later branch overwrites the
            // earlier values; publishXueTang chooses the request field from whichever link is
            // non-empty.
            if (getIntent().getExtras().getString("maimailianjie") != null) {
                purchaseLink = getIntent().getExtras().getString("maimailianjie");
                titleText.setText("");
                initPresenter();
                pictureLayout.setVisibility(View.GONE);
                jinrongShareLayout.setVisibility(View.VISIBLE);
                purchaseTitle = getIntent().getExtras().getString("title");
                purchaseProductId = getIntent().getExtras().getString("productId");
                purchaseContent = getIntent().getExtras().getString("content");
                purchaseLatitude = getIntent().getExtras().getString("lat");
                purchaseLongitude = getIntent().getExtras().getString("lot");
                jinrongShareTitle.setText(purchaseTitle);
                jinrongShareContent.setText(purchaseContent);
            }
            if (getIntent().getExtras().getString("zulinlianjie") != null) {
                rentLink = getIntent().getExtras().getString("zulinlianjie");
                titleText.setText("");
                initPresenter();
                pictureLayout.setVisibility(View.GONE);
                jinrongShareLayout.setVisibility(View.VISIBLE);
                purchaseTitle = getIntent().getExtras().getString("title");
                purchaseProductId = getIntent().getExtras().getString("productId");
                purchaseContent = getIntent().getExtras().getString("content");
                purchaseLatitude = getIntent().getExtras().getString("lat");
                purchaseLongitude = getIntent().getExtras().getString("lot");
                jinrongShareTitle.setText(purchaseTitle);
                jinrongShareContent.setText(purchaseContent);
            }
            if (getIntent().getExtras().getString("fapailianjie") != null) {
                dispatchLink = getIntent().getExtras().getString("fapailianjie");
                titleText.setText("");
                initPresenter();
                pictureLayout.setVisibility(View.GONE);
                jinrongShareLayout.setVisibility(View.VISIBLE);
                // The dispatch branch differs from the buy and rent branches only in the icon it
                // places on the shared card.
                jinrongShareIcon.setImageResource(R.drawable.fapaifang);
                purchaseTitle = getIntent().getExtras().getString("title");
                purchaseProductId = getIntent().getExtras().getString("productId");
                purchaseContent = getIntent().getExtras().getString("content");
                purchaseLatitude = getIntent().getExtras().getString("lat");
                purchaseLongitude = getIntent().getExtras().getString("lot");
                jinrongShareTitle.setText(purchaseTitle);
                jinrongShareContent.setText(purchaseContent);
            }
        }
        if (SpUtils.getInstance(this).getputPositionTrue().equals("")||SpUtils.getInstance(this).getputPositionTrue().equals("")) {
            categoryLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Opens the picker only when both read and write storage permissions are already granted;
     * otherwise it requests both with request code 0, and onRequestPermissionsResult continues
     * from there.
     */
    private void checkStoragePermission(){
        String readPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        boolean hasStoragePermission1 = (android.support.v4.content.ContextCompat.checkSelfPermission(this, readPermission) == PackageManager.PERMISSION_GRANTED);
        boolean hasStoragePermission2 = (android.support.v4.content.ContextCompat.checkSelfPermission(this, writePermission) == PackageManager.PERMISSION_GRANTED);
        if (hasStoragePermission1 && hasStoragePermission2){
            openImagePicker();
        }else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }
    /**
     * Lets the user select only the remaining slots: with 3 pictures already chosen the max count
     * is 9 - 3 = 6. Camera and compression are off, and the selection returns to onActivityResult
     * under request code 17.
     */
    private void openImagePicker(){
        ImagePicker.getInstance()
                .setOutputPath("")
                .setMultiSelect(true)
                .setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(9-imageUrls.size())
                .setCrop(true)
                .setImageLoader(new GlideLoader())
                .start(BusinessDevelopmentCreateActivity.this, 17);
    }
    /**
     * Registers with EventBus before anything else so picture-removal events posted while this
     * screen is alive reach onEventMainThread. The view setup calls run in a fixed order because
     * initIntentData uses views from both binding methods.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_add_xuetang);
        loadingDialog = new LoadingDialog(this);
        initSecondaryViews();
        initViews();
        setImageClickListener();
        visibleTo = "";
        nameLayout.setVisibility(View.GONE);
        advantageTitle.setText("");
        contentEdit.setHint("");
        initIntentData();
    }

    /**
     * Binds the header and the agreement row. If the stored first-publish flag is set (onResult
     * stores it after a successful publish), the agreement counts as accepted, its row is hidden
     * and the header's right-hand link is shown instead.
     */
    public void initSecondaryViews() {
        protocolLayout = (LinearLayout) findViewById(R.id.gonghaigongyue_icon_layout);
        protocolText = (TextView) findViewById(R.id.activity_add_cass_gonghaigongyue);
        headerRightText = (TextView) findViewById(R.id.view_header_rightTx);
        headerRightText.setText("");
        headerRightText.setTextColor(Color.parseColor(""));
        protocolText.setVisibility(View.VISIBLE);
        protocolText.setOnClickListener(this);
        protocolIcon = (ImageView) findViewById(R.id.gonghaigongyue_icon);
        protocolIcon.setOnClickListener(this);
        if (SpUtils.getInstance(MyApplication.getInstance()).getIsfirstGongHai() != null && !SpUtils.getInstance(MyApplication.getInstance()).getIsfirstGongHai().equals("") && !SpUtils.getInstance(MyApplication.getInstance()).getIsfirstGongHai().equals("")) {
            protocolAgreed = "read";
            protocolIcon.setImageResource(R.drawable.xuanzhong);
            headerRightText.setVisibility(View.VISIBLE);
            protocolLayout.setVisibility(View.GONE);
            headerRightText.setOnClickListener(this);
        } else {
            headerRightText.setVisibility(View.GONE);
            protocolLayout.setVisibility(View.VISIBLE);
        }
        categoryLayout = (LinearLayout) findViewById(R.id.qingxuanzefenlei);
        categoryLayout.setOnClickListener(this);
        categoryText = (TextView) findViewById(R.id.activity_add_cass_xuanzefenlei);
        maxPhotoButton = (TextView) findViewById(R.id.zuiduojiuzhang);
        maxPhotoButton.setOnClickListener(this);
        productLayout = (RelativeLayout) findViewById(R.id.activity_add_product_layout);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        uploadButton = (TextView) findViewById(R.id.shangchuan_chanpin);
        uploadButton.setOnClickListener(this);
    }
    public void validateAndPublish(){
        if (!TextUtils.isEmpty(visibleTo)) {
            submitType = "fabu";
            if (imageUrls.size() > 0) { //有图
                // The scan never sets the flag back to "yes"; that depends on onClick resetting it
                // before every submit.
                for (int i = 0; i < imageUrls.size(); i++) {
                    if (!imageUrls.get(i).contains("http")) { //有本地图片，需要上传
                        uploadedFlag = "";
                    }
                }
                if (protocolAgreed.equals("read")) {
                    if (uploadedFlag.equals("yes")) { //全部上传过了
                        publishXueTang("1");
                    } else { //有新上传的
                        uploadImages(imageUrls);
                    }
                } else {
                    publishLock = "";
                    ToastUtil.toastLongMessage("请阅读并同意公海公约");
                }
            } else {
                if (protocolAgreed.equals("read")) {
                    publishXueTang("1");
                } else {
                    publishLock = "";
                    ToastUtil.toastLongMessage("请阅读并同意公海公约");
                }
            }
        } else {
            publishLock = "";
            ToastUtil.toastLongMessage("请选择谁可见");
        }
    }
    /**
     * Handles every clickable view; most actions check for a network connection first and show a
     * toast when there is none.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_add_cass_gonghaigongyue:
                if (NetUtils.hasNetwork(MyApplication.getInstance())){
                    Intent intent = new Intent(this, CustomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("weburl", "http://www.portal.example/h5/singlepage.html?id=210");
                    bundle.putString("title","");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    ToastUtil.toastLongMessage("当前网络不可用");
                }
                break;
            case R.id.activity_add_cass_keyikan:
                // The stored position value decides between the VisibilityPopup (built once and
                // toggled on later taps) and the context menu registered on this view.
                if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("")||SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("")) {
                    if (imageChooser == null) {
                        imageChooser = new VisibilityPopup(this, productLayout);
                    }
                    imageChooser.toggleShowing();
                } else {
                    visibleToText.showContextMenu();
                }
                break;
            case R.id.gonghaigongyue_icon:
                // Tapping the icon only accepts the agreement; there is no path here that
                // un-accepts it.
                protocolAgreed = "read";
                protocolIcon.setImageResource(R.drawable.xuanzhong);
                break;
            case R.id.qingxuanzefenlei:
                // The first tap only constructs the picker; later taps call showPopup on the
                // existing instance.
                if (NetUtils.hasNetwork(MyApplication.getInstance())){
                    if (categoryPicker == null){
                        categoryPicker = new LabelPickerPopup(this, productLayout, "");
                    }else {
                        categoryPicker.showPopup();
                    }
                }else {
                    ToastUtil.toastLongMessage("当前网络不可用");
                }
                break;
            case R.id.shangchuan_chanpin:
                if (NetUtils.hasNetwork(MyApplication.getInstance())){
                    // Reset before submit so validateAndPublish starts from "all uploaded" and
                    // clears the flag only if it finds a local picture in this attempt.
                    uploadedFlag = "yes";
                    if (publishLock.equals("")){
                        publishLock = "";
                        submit();
                    }
                }else {
                    ToastUtil.toastLongMessage("当前网络不可用");
                }
                break;
            case R.id.shiyong_yuyin:
                if (NetUtils.hasNetwork(MyApplication.getInstance())){
                    if (PhoneUtils.isAvailable(this)){
                        // Clears the last recording's URL before a new recording starts. The
                        // recorder popup is built once and released in onDestroy.
                        voiceUrl = "";
                        if (voiceRecorder == null){
                            voiceRecorder = new VoiceRecordPopup(this, productLayout);
                        }
                        voiceRecorder.show();
                    }
                }else {
                    ToastUtil.toastLongMessage("当前网络不可用");
                }
                break;
            case R.id.view_header_back_Img:
                // If lastOpenTag is "test", the voice room screen is reopened before this one
                // closes. The tag is cleared either way; onResult and onKeyDown follow the same
                // steps.
                if (MyApplication.lastOpenTag.equals("test")){
                    Intent intent = new Intent(this, VoiceRoomMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                MyApplication.lastOpenTag = "";
                finish();
                break;
            case R.id.view_header_rightTx:
                if (NetUtils.hasNetwork(MyApplication.getInstance())){
                    Intent intent = new Intent(this, CustomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("weburl", "http://www.portal.example/h5/singlepage.html?id=210");
                    bundle.putString("title","");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    ToastUtil.toastLongMessage("当前网络不可用");
                }
                break;
            case R.id.zuiduojiuzhang:
                if (PhoneUtils.isAvailable(this)){
                    // The limit of nine matches the picker's 9 - size max count, so the picker is
                    // never opened with zero slots left.
                    if (imageUrls.size() < 9) {
                        checkStoragePermission();
                    } else {
                        ToastUtil.toastLongMessage("最多上传九张图片");
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Requires a category. When the body text and the pictures are both empty, a post may still be
     * published if it carries a room or any share link; otherwise a toast asks for more content
     * and the gate is reopened. Any text or picture goes straight to validateAndPublish.
     */
    public void submit() {
        if (!TextUtils.isEmpty(typeId)) {
            if (TextUtils.isEmpty(contentEdit.getText().toString())
                    && imageUrls.size() <= 0){
                if (!SpUtils.getInstance(this).getputPositionTrue().equals("") && !SpUtils.getInstance(this).getputPositionTrue().equals("")) {
                    ToastUtil.toastLongMessage("请完善学堂信息");
                } else if (!TextUtils.isEmpty(roomId)) {
                    validateAndPublish();
                } else if (TextUtils.isEmpty(caixunLink) && TextUtils.isEmpty(jinrongLink) && TextUtils.isEmpty(purchaseLink)
                        && TextUtils.isEmpty(rentLink) && TextUtils.isEmpty(dispatchLink)){
                    publishLock = "";
                    ToastUtil.toastLongMessage("请完善公海信息");
                } else { //公海发布
                    validateAndPublish();
                }
            }else {
                validateAndPublish();
            }
        } else {
            publishLock = "";
            ToastUtil.toastLongMessage("");
        }
    }

    /**
     * Handles both request replies. On publish success (code "1") it stores the first-publish
     * flag, moves AppConstants.refreshGrade from "dengji" to "yes", posts a "school" event (as
     * EventMessage or GongHaiEventBean depending on the stored position value), and finishes. On
     * failure it reopens the gate and toasts the server message. The loading dialog is hidden
     * after either tag.
     */
    @Override
    public void onResult(String json, String tag) {
        if (tag.equals("addProductHttp")) {
            // A reply containing "error" reopens the gate before parsing, so the button works
            // again even if the code check below does not run.
            if (json.contains("error")){
                publishLock = ""; //出错了，发布锁打开
            }
            BaseBean categoryBean = JsonUtils.fromJson(json, BaseBean.class);
            if (categoryBean.getCode().equals("1")) { //成功
                SpUtils.getInstance(this).putIsfirstGongHai("yes");
                if (AppConstants.refreshGrade.equals("dengji")){
                    AppConstants.refreshGrade = "yes";
                }
                if (!SpUtils.getInstance(this).getputPositionTrue().equals("") && !SpUtils.getInstance(this).getputPositionTrue().equals("")) {
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setType("school");
                    EventBus.getDefault().post(eventMessage);
                } else {
                    GongHaiEventBean gongHaiEventBean = new GongHaiEventBean();
                    gongHaiEventBean.setType("school");
                    EventBus.getDefault().post(gongHaiEventBean);
                }
                ToastUtil.toastShortMessage("");
                if (MyApplication.lastOpenTag.equals("test")){
                    Intent intent = new Intent(this, VoiceRoomMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                MyApplication.lastOpenTag = "";
                finish();
            } else { //失败
                publishLock = "";
                ToastUtil.toastShortMessage("" + categoryBean.getMsg());
            }
        } else if (tag.equals("")) { //查询会员数成功
            HuiYuanShuBean huiYuanShuBean = JsonUtils.fromJson(json, HuiYuanShuBean.class);
            if (huiYuanShuBean.getCode().equals("1")) { //成功
                memberCount = huiYuanShuBean.getMember_count();
            }
        }
        loadingDialog.hideLoading();
    }
    /**
     * Opens the full-size viewer with the whole list and the tapped index. The "fabuxuetang" type
     * is also the event type onEventMainThread handles, which is how a deletion made in the viewer
     * comes back to update these lists.
     */
    public void setImageClickListener() {
        imageGrid.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击查看大图
                Intent intent = new Intent(BusinessDevelopmentCreateActivity.this, OrderShowPictureBenDi.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image", (ArrayList<String>) imageUrls);
                bundle.putInt("currentIndex", position);
                bundle.putString("type", "fabuxuetang");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * Builds the post body as JSON from the voice list, the body text and imageUrls, copies the
     * title, category, scope, room and extension into the reused request, and then executes it.
     * Each kind of share is serialized into its own field and set to "" when absent, so a reused
     * request does not carry a previous value.
     */
    public void publishXueTang(String type) {
        XueTangBean xueTangBean = new XueTangBean();
        xueTangBean.setVoice(voiceList);
        xueTangBean.setTitle(contentEdit.getText().toString());
        // After a successful upload, imageUrls has already been rebuilt with server URLs by
        // uploadImages; on the direct path it is the list exactly as the user built it.
        xueTangBean.setImg(imageUrls);
        String xuetangContent = gson.toJson(xueTangBean);
        if (publishRequest == null){
            publishRequest = new SchoolAddRequest(this, "addProductHttp");
        }
        publishRequest.setSchoolTitle(nameEdit.getText().toString());
        publishRequest.setSchoolLabel1(typeId);
        publishRequest.setContent(xuetangContent);
        publishRequest.setType(type);
        publishRequest.setRoomId(roomId);
        publishRequest.setScope(visibleTo);
        publishRequest.setExtension(extraInfo);
        if (!TextUtils.isEmpty(caixunLink)) {
            News_content news_content = new News_content();
            news_content.setId(caixunId);
            news_content.setTitle(caixunTitle);
            news_content.setDescription(caixunContent);
            news_content.setImg(caixunImageUrl);
            news_content.setDatail_url(caixunDetailUrl);
            news_content.setShare_url(caixunShareUrl);
            String content = gson.toJson(news_content);
            publishRequest.setNewsContent(content);
        } else {
            publishRequest.setNewsContent("");
        }
        if (!TextUtils.isEmpty(jinrongLink)) {
            ProductContentBean productContentBean = new ProductContentBean();
            productContentBean.setProductTitle(jinrongTitle);
            productContentBean.setProduct_content(jinrongContent);
            productContentBean.setProductId(jinrongProductId);
            String content = gson.toJson(productContentBean);
            publishRequest.setProductContent(content);
        } else {
            publishRequest.setProductContent("");
        }
        if (!TextUtils.isEmpty(purchaseLink)) {
            ProductContentBean productContentBean = new ProductContentBean();
            productContentBean.setProductTitle(purchaseTitle);
            productContentBean.setProduct_content(purchaseContent);
            productContentBean.setProductId(purchaseProductId);
            productContentBean.setLatitude(purchaseLatitude);
            productContentBean.setLongitude(purchaseLongitude);
            String content = gson.toJson(productContentBean);
            publishRequest.setBuyContent(content);
        } else {
            publishRequest.setBuyContent("");
        }
        if (!TextUtils.isEmpty(rentLink)) {
            ProductContentBean productContentBean = new ProductContentBean();
            productContentBean.setProductTitle(purchaseTitle);
            productContentBean.setProduct_content(purchaseContent);
            productContentBean.setProductId(purchaseProductId);
            productContentBean.setLatitude(purchaseLatitude);
            productContentBean.setLongitude(purchaseLongitude);
            String content = gson.toJson(productContentBean);
            publishRequest.setRentContent(content);
        } else {
            publishRequest.setRentContent("");
        }
        if (!TextUtils.isEmpty(dispatchLink)) {
            ProductContentBean productContentBean = new ProductContentBean();
            productContentBean.setProductTitle(purchaseTitle);
            productContentBean.setProduct_content(purchaseContent);
            productContentBean.setProductId(purchaseProductId);
            productContentBean.setLatitude(purchaseLatitude);
            productContentBean.setLongitude(purchaseLongitude);
            String content = gson.toJson(productContentBean);
            publishRequest.setFapaiContent(content);
        } else {
            publishRequest.setFapaiContent("");
        }
        publishRequest.execute();
    }
    /**
     * Appends a clip named with the current voiceName field, shows the list if it was hidden, and
     * creates the adapter on the first clip or refreshes it on later ones.
     */
    public void addVoiceItem(String path){
        ChanPinYuYinBean chanPinYuYinBean = new ChanPinYuYinBean();
        chanPinYuYinBean.setName(voiceName);
        chanPinYuYinBean.setPath(path);
        voiceList.add(chanPinYuYinBean);
        if (contentList.getVisibility() == View.GONE) contentList.setVisibility(View.VISIBLE);
        if (voiceAdapter == null){
            voiceAdapter = new ProductVoiceAdapter(voiceList,this);
            contentList.setAdapter(voiceAdapter);
        }else {
            voiceAdapter.setData(voiceList);
            voiceAdapter.notifyDataSetChanged();
        }
    }
    /**
     * The index must lie within voiceList, and the adapter must already exist, which is only true
     * after addVoiceItem has run at least once.
     */
    public void removeVoiceAt(int index){
        if (voiceList!=null&&!voiceList.isEmpty()){
            voiceList.remove(index);
        }
        voiceAdapter.setData(voiceList);
        voiceAdapter.notifyDataSetChanged();
    }

    /**
     * Request code 291 sets the user-name cache flag and finishes whatever the result code is.
     * Request code 17 with RESULT_OK takes the picker's "selectItems" paths.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 291) {
            MyApplication.userNameCache = "yes";
            finish();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 17) {
            if (data != null) {
                ArrayList<String> imageList = data.getStringArrayListExtra("selectItems");
                // Each path is added to imageUrls at once, but compression runs asynchronously, so
                // localImagePaths and imageFiles are filled only when each compression succeeds.
                for (int i = 0; i < imageList.size(); i++) {
                    imageUrls.add(imageList.get(i));
                    selectImage(imageList.get(i));
                }
                imageList.clear();
                imageGrid.setList(imageUrls);
            }
        }
    }
    /**
     * 压缩照片
     */
    public void selectImage(final String path) {
        // Compresses into the cache directory at quality 100; the filter accepts only non-empty
        // paths that do not end in ".gif" (in any letter case). onSuccess links the original path
        // to the compressed file, and that path is the key that uploadImages and onEventMainThread
        // use.
        ImageCompressor.with(this)
                .load(path)
                .setQuality(100)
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
                        localImagePaths.add(path);
                        imageFiles.put(path, file);
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }
    /**
     * Builds the scope menu in group 0 with item ids 1–3 or 1–2, depending on the stored position
     * value.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu,View v,ContextMenu.ContextMenuInfo menuInfo){
        if (SpUtils.getInstance(this).getputPositionTrue().equals("")) {
            menu.add(0,1,0,"");
            menu.add(0,2,0,"");
            menu.add(0,3,0,"");
        } else if (SpUtils.getInstance(this).getputPositionTrue().equals("")) {
            menu.add(0,1,0,"");
            menu.add(0,2,0,"");
        }
    }
    /**
     * Maps the chosen item's title to a scope code from "1" to "4" and shows that title in the
     * scope view; only group-0 items are handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        //判断控件
        if (item.getGroupId() == 0) {
            //设置文字
            if (item.getTitle().toString().equals("")) {
                visibleTo = "2";
            } else if(item.getTitle().toString().equals("")) {
                visibleTo = "3";
            } else if (item.getTitle().toString().equals("")) {
                visibleTo = "1";
            } else if (item.getTitle().toString().equals("")) {
                visibleTo = "4";
            }
            visibleToText.setText(item.getTitle().toString());
        }
        return super.onContextItemSelected(item);
    }
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        if (event == null || event.getType() == null) {
            return;
        } else if (event.getType().equals("fabuxuetang")) { //清除图片
            selectedIndex = -1;
            String imagePath = event.getContent();
            if (localImagePaths.contains(imagePath)) { //本地图片
                localImagePaths.remove(imagePath);
            }
            imageUrls.remove(imagePath);
            if (imageFiles.size() > 0 && imageFiles.get(imagePath) != null) {
                imageFiles.remove(imagePath);
            }
            imageGrid.setList(imageUrls);
        }
    }
    /**
     * Unregisters from EventBus, clears the shared string list, releases the recorder, cancels any
     * pending publish, empties imageUrls and stops voice playback if it is running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MyApplication.stringList.clear();
        loadingDialog.hideLoading();
        if (voiceRecorder != null){
            voiceRecorder.release();
            voiceRecorder.dismissPopup();
        }
        if (publishRequest != null){
            publishRequest.cancel();
            publishRequest = null;
        }
        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }
        if (voiceAdapter != null) {
            if (voiceAdapter.player != null && voiceAdapter.player.getMediaPlayer().isPlaying()) {
                voiceAdapter.player.stop();
            }
            voiceAdapter = null;
        }
    }
    /**
     * Only request code 0, storage, is handled, and only the first grant result (read) is checked.
     * A denial asks again and shows a toast; a grant opens the picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) { /*存储权限*/
            boolean hasStoragePermission = (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            if (hasStoragePermission) {
                openImagePicker();
            } else {
                ActivityCompat.requestPermissions(BusinessDevelopmentCreateActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                ToastUtil.toastLongMessage("需要您的存储权限");
            }
        }
    }
    /**
     * Splits the list into entries that are already remote and entries to upload, then sends one
     * multipart POST with a "file[]" part per local file, in localImagePaths order, and the stored
     * token as a header. The parameter shadows the field, but validateAndPublish passes the
     * field's own list, so clearing it in the callback rewrites the field.
     */
    private void uploadImages(final List<String> imageUrls) {
        List<String> toUploadImages = new ArrayList<>();
        remoteImageUrls.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            if (imageUrls.get(i).contains("http")) {
                remoteImageUrls.add(imageUrls.get(i));
            } else {
                toUploadImages.add(imageUrls.get(i));
            }
        }
        loadingDialog.showLoading();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        String imgName = "";
        for (String key : localImagePaths) {
            if (compressedFiles.size() > 0) {
                // A path is uploaded only if it is still waiting for upload and its file exists on
                // disk; removed or already-remote paths are skipped.
                if (toUploadImages.contains(key) && compressedFiles.get(key).exists()) {
                    imgName = compressedFiles.get(key).getName();
                    Log.e("imageName:", imgName);
                    bodyBuilder.addFormDataPart("file[]", compressedFiles.get(key).getName(), RequestBody.create(imageMediaType, compressedFiles.get(key)));
                }
            } else {
                if (toUploadImages.contains(key) && imageFiles.get(key).exists()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    imgName = imageFiles.get(key).getName();
                    Log.e("imageName:", imgName);
                    bodyBuilder.addFormDataPart("file[]", imageFiles.get(key).getName(), RequestBody.create(imageMediaType, imageFiles.get(key)));
                }
            }
        }
        MultipartBody requestBody = bodyBuilder.build();
        Request.Builder builder = new Request.Builder().addHeader("token", SpUtils.getInstance(this).getToken());
        Call call1 = client.newCall(builder.url(AppConstants.getUploadUrl()).post(requestBody).build());
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(Call arg0, IOException e) {
                // On a network failure the dialog is hidden and the gate reopened without
                // publishing, so the user can tap upload again.
                loadingDialog.hideLoading(); //关闭请求刻度
                publishLock = "";
            }

            @Override
            public void onResponse(Call arg0, Response arg1) throws IOException {
                // The body is read on OkHttp's background thread; parsing and publishing then move
                // to the UI thread because they touch views and the lists.
                final String str = arg1.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DuoTuBean duoTuBean = gson.fromJson(str, DuoTuBean.class);
                        if (duoTuBean.getCode().equals("1")) { //保存成功
                            if (duoTuBean.getData() != null && !duoTuBean.getData().isEmpty()) {
                                imageUrls.clear();
                                imageUrls.addAll(remoteImageUrls);
                                for (int i = 0; i < duoTuBean.getData().size(); i++) {
                                    imageUrls.add(duoTuBean.getData().get(i).getUrl());
                                }
                                publishXueTang("1");
                            } else {
                                publishXueTang("1");
                            }
                        } else { //保存失败
                            // A reply whose code is not "1" still publishes, using imageUrls
                            // unchanged.
                            publishXueTang("1");
                        }
                    }
                });
            }
        });
    }
    /**
     * The back key does the same as the header back button: it reopens the voice room if
     * lastOpenTag is "test", clears the tag and finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (MyApplication.lastOpenTag.equals("test")){
                Intent intent = new Intent(this, VoiceRoomMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            MyApplication.lastOpenTag = "";
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
