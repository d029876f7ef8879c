/*
 * Runs a publish form where the user writes up to 300 characters, attaches up to nine pictures and
 * voice items, may set a location, and may carry one shared card (news, product or room) passed in
 * through intent extras. onCreate binds the views with initSettingViews, then initViews, then
 * loadIntentData; that order matters because loadIntentData uses titleText and categoryLayout from
 * the first and pictureGrid from the second. Publishing runs checkFormAndPublish, then
 * validateAndSubmit, then either submitProduct directly or uploadPictures first, whose OkHttp
 * multipart reply feeds the returned URLs into submitProduct. Server replies arrive in onResult
 * and are told apart by their tag string. EventBus delivers picture removals and location picks,
 * and publishState blocks a second submit until a failure branch resets it to empty.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ChanPinYuYinBean;
import com.ralveza.caiwoapp.app.bean.CreateChengShiLocationBean;
import com.ralveza.caiwoapp.app.bean.CreateGongHaiBean;
import com.ralveza.caiwoapp.app.bean.DuoTuBean;
import com.ralveza.caiwoapp.app.bean.GongHaiEventBean;
import com.ralveza.caiwoapp.app.bean.HuiYuanShuBean;
import com.ralveza.caiwoapp.app.bean.News_content;
import com.ralveza.caiwoapp.app.bean.ProductContentBean;
import com.ralveza.caiwoapp.app.bean.XueTangBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.baiduditu.BaiDuDiTuRalveZaActivity;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.information.api.ShareIndexRequest;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.VisibilityPopup;
import com.ralveza.caiwoapp.utils.compress.CompressFilter;
import com.ralveza.caiwoapp.utils.compress.CompressListener;
import com.ralveza.caiwoapp.utils.compress.ImageCompressor;
import com.ralveza.caiwoapp.vip.popup.VipBenefitPopup;
import com.ralveza.caiwoapp.xuetang.adapter.ImageGridAdapter;
import com.ralveza.caiwoapp.xuetang.adapter.ProductVoiceAdapter;
import com.ralveza.caiwoapp.xuetang.request.MemberCountRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolAddRequest;
import com.ralveza.caiwoapp.xuetang.util.AddressSelectPopup;
import com.ralveza.caiwoapp.xuetang.util.CategoryPopup;
import com.ralveza.caiwoapp.xuetang.util.LabelPickerPopup;
import com.ralveza.caiwoapp.xuetang.util.OrderShowPictureBenDi;
import com.ralveza.caiwoapp.xuqiu.activity.popup.VoiceRecordPopup;
import com.ralveza.caiwoapp.utils.NetUtils;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CreateGongHaiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Created on first use by loadIntentData or onActivityResult and refreshed with setImagePaths
     * on later changes, so both paths share one adapter over pictureList.
     */
    private ImageGridAdapter pictureAdapter; // 发布选择的图片

    private MultiGridView pictureGrid;
    private ImageView pictureAddIcon;
    /**
     * Sent twice by submitProduct, as the request type and as label 1. It is replaced by the
     * "typeid" extra when that extra is present.
     */
    public String typeId = "1"; // 标签id 现在默认是1
    private EditText contentEdit;
    /**
     * These start from the cached application location in onCreate when a location name exists. A
     * picked location event replaces them, and the clear icon sets them back to empty strings
     * before they are sent as lat and lng.
     */
    private String selectedLat = "";
    private String selectedLon = "";
    private String pictureLink = ""; // 图片
    /**
     * Each of the five link fields is non-empty only when its matching extra arrived.
     * checkFormAndPublish counts any of them as enough content to publish with no text or
     * pictures, and submitProduct builds a card JSON only for the non-empty ones.
     */
    private String caixunLink = ""; // 财讯
    private String jinrongLink = ""; // 金融
    private String maimaiLink = ""; // 买卖
    private String zulinLink = ""; // 租赁
    private String fapaiLink = ""; // 法拍
    private TextView gongyueText;
    public String areaId = "1"; // 地区id
    /**
     * The upload button sets this to "no" before running the checks and only proceeds while it is
     * empty. Every validation failure, server error and failed upload sets it back to empty so the
     * user can try again.
     */
    private String publishState = ""; // 是否可以发布的状态 空：可以发布
    /**
     * Becomes "read" either when the check icon is tapped or when the stored first-publish flag
     * shows an earlier success. Both validation branches in validateAndSubmit refuse to publish
     * otherwise.
     */
    private String agreedState = "no"; // 是否同意公海公约的状态 read：已同意
    public TextView typeText; // 类型选择
    /**
     * Sent as the request scope. validateAndSubmit and checkFormAndPublish both refuse to publish
     * when it is empty.
     */
    public String visibleTo = "5"; // 可见对象
    private ImageView backIcon;
    private TextView titleText;
    private VisibilityPopup sharePopup;
    public TextView areaText;
    private TextView uploadButton;
    private AddressSelectPopup areaPicker; // 地区选择
    private CategoryPopup typePicker; // 类型选择
    private VoiceRecordPopup voicePicker; // 语音选择
    private TextView locationText;
    private LinearLayout categoryLayout; // 分类选择
    public TextView categoryText; // 分类
    private LabelPickerPopup categoryPicker; // 分类选择
    public LoadingDialog loadingDialog;
    private ImageView locationClearIcon;
    /**
     * "yes" means every picture is already a remote URL, so submitProduct can run directly. The
     * upload button resets it to "yes", and validateAndSubmit switches it to "no" as soon as one
     * path lacks "http".
     */
    private String uploadNeeded = "yes"; // 是否需要上传 yes：不需要
    private ShareIndexRequest shareCountRequest;
    private VipBenefitPopup vipPopup;

    /**
     * Filled by addVoice and emptied by removeVoice. submitProduct serialises the whole list into
     * the content JSON.
     */
    private List<ChanPinYuYinBean> voiceItems = new ArrayList<>();
    private OrderListView voiceList;
    private ProductVoiceAdapter voiceAdapter;
    private TextView voiceButton;
    public String voiceName;
    public String voicePath;
    private Gson gson = new Gson();
    /**
     * Used as the media type for every file part in the multipart upload.
     */
    private MediaType imageMediaType = MediaType.parse("image/*"); // 图片类型
    /**
     * Holds the paths the grid shows, either local file paths or http URLs. After a successful
     * upload the same list object is rebuilt to hold only URLs, and that is what submitProduct
     * sends.
     */
    private List<String> pictureList = new ArrayList<>(); // 选择的图片链表
    /**
     * Rebuilt at the start of each upload from the entries that already contain "http". Those
     * entries are placed ahead of the newly returned URLs.
     */
    private List<String> remoteUrls = new ArrayList<>(); // 远程图片链接
    /**
     * Maps an original path to the file that will be uploaded. For pictures from the picker this
     * is the compressed file added once compression finishes; for the "tupianlianjie" extra it is
     * the original file.
     */
    private Map<String, File> pictureFiles = new HashMap<>(); // 本地图片文件映射表
    private Map<String, File> uploadFiles = new HashMap<>();
    /**
     * Lists the paths that have a file ready, in the order they became ready. uploadPictures walks
     * this list, not pictureList, to build the file parts.
     */
    private List<String> pictureKeys = new ArrayList<>(); // 本地图片键链表
    int pictureCount = 0;
    int selectedPictureIndex = -1;
    private RelativeLayout contentContainer;
    public TextView shareButton;
    public TextView memberCountText;

    private MemberCountRequest memberCountRequest; // 可见会员数量
    private SchoolAddRequest publishRequest;
    /**
     * Sent as label 2. onCreate maps the stored section id to it: 2 gives "5", 3 gives "6", 4
     * gives "7" and 8 gives "8"; any other id keeps the default "5".
     */
    public String sectionType = "5"; // 板块id
    /**
     * Set to "news" or "product" by loadIntentData. After a successful publish, reportShare sends
     * it as the mark, and an empty value skips the report.
     */
    private String sourceType = ""; // 这个是用来判断哪个模块过来的请求数据统计
    public String memberCount = "0";

    private String actionType;
    private String extraId = "";
    private String caixunImage = ""; // 财讯图片
    private String caixunTitle = ""; // 财讯标题
    private String caixunUrl = "";
    private String caixunId = "";
    private String caixunContent = "";
    private String caixunShareUrl = "";
    private String jinrongTitle = ""; // 金融标题
    private String jinrongProductId = "";
    private String jinrongContent = "";
    private String productTitle = "";
    private String productContent = "";
    private String productLatitude = "";
    private String productLongitude = "";
    private String productId = "";
    private RequestOptions roundedImageOptions;
    private RequestOptions plainImageOptions;
    /**
     * Non-empty when the screen was opened with a "roomId" extra. It lets an empty text with no
     * pictures still pass checkFormAndPublish and is sent as the room id.
     */
    private String selectedRoomId = "";
    private String roomTitle = "";
    private String roomNotice = "";

    private LinearLayout productShareLayout;
    private TextView productShareTitle;
    private TextView productShareContent;

    private LinearLayout caixunShareLayout;
    private ImageView caixunShareIcon;
    private TextView caixunShareTitle;

    private ImageView productShareIcon;
    private RelativeLayout roomLayout;
    private ImageView roomBgImage;
    private ImageView roomHeadImage;
    private TextView roomTitleText;
    private TextView roomNoticeText;
    private String zhuboHeadUrl = "";
    private String bgImageUrl = "";
    private TextView rightText;
    private LinearLayout picturesLayout;
    private LinearLayout gongyueIconLayout;
    private ImageView gongyueCheckIcon;

    /**
     * Called by every branch of loadIntentData that sets the title, so it can run more than once
     * when several link extras arrive together.
     */
    public void requestMemberCount()
    {
        // The tag "huiYuanShuHttp" is how onResult recognises this reply and fills in the
        // visible-member count.
        memberCountRequest = new MemberCountRequest(this, "huiYuanShuHttp");
        memberCountRequest.execute();
    }

    public void initViews()
    {
        productShareLayout = (LinearLayout) findViewById(R.id.jinrong_fenxiang_layoutview);
        productShareTitle = (TextView) findViewById(R.id.jinrong_fenxiang_title);
        productShareContent = (TextView) findViewById(R.id.jinrong_fenxiang_content);

        roomLayout = (RelativeLayout) findViewById(R.id.gonghai_fangjian_relayout);
        roomBgImage = (ImageView) findViewById(R.id.liaotian_item_bg_gonghai);
        roomHeadImage = (ImageView) findViewById(R.id.liaotian_item_head_gonghai);
        roomTitleText = (TextView) findViewById(R.id.liaotian_item_title_gonghai);
        roomNoticeText = (TextView) findViewById(R.id.liaotian_item_gonggao_gonghai);
        roomLayout.setOnClickListener(this);

        picturesLayout = (LinearLayout) findViewById(R.id.activity_writing_cass_tupianTxlayout);

        memberCountText = (TextView) findViewById(R.id.activity_add_cass_huiyuanshu);
        shareButton = (TextView) findViewById(R.id.activity_add_cass_keyikan);
        shareButton.setOnClickListener(this);
        registerForContextMenu(shareButton);
        voiceList = (OrderListView) findViewById(R.id.xiangqing_listview);

        contentEdit = (EditText) findViewById(R.id.activity_writing_cass_chanpinxiangqing);
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        voiceButton = (TextView) findViewById(R.id.shiyong_yuyin);
        voiceButton.setOnClickListener(this);
        pictureGrid = (MultiGridView) findViewById(R.id.activity_writing_cass_tupian2);

        caixunShareLayout = (LinearLayout) findViewById(R.id.caixun_fenxiang_layoutview);
        caixunShareIcon = (ImageView) findViewById(R.id.caixun_fenxiang_icon);
        caixunShareTitle = (TextView) findViewById(R.id.caixun_fenxiang_title);
        productShareIcon = (ImageView) findViewById(R.id.jinrong_fenxiang_icon);
    }

    public void loadIntentData()
    {
        // Round all four corners by 5 dp for the host head image. plainImageOptions, used for
        // background and card images, shows a colour instead of a default avatar while loading or
        // on error.
        roundedImageOptions = new RequestOptions()
                .error(R.drawable.moren_nan)
                .placeholder(R.drawable.moren_nan)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));

        plainImageOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate();

        // Each extra below is checked on its own, so several cards can be shown at once. When
        // several product-style links arrive, the later block overwrites the shared fields and
        // sourceType.
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            // With no "typeid" extra the category picker row is shown so the user can choose a
            // label; otherwise typeId comes from the caller and the row keeps its layout default.
            if (getIntent().getExtras().getString("typeid") != null) {
                typeId = getIntent().getExtras().getString("typeid");
            } else {
                categoryLayout.setVisibility(View.VISIBLE);
            }

            // A single starting picture is registered in all three picture collections at once.
            // Because its original file is put into pictureFiles directly, it is uploaded without
            // compression.
            if (getIntent().getExtras().getString("tupianlianjie") != null) {
                pictureLink = getIntent().getExtras().getString("tupianlianjie");
                titleText.setText("新建公海");
                requestMemberCount();
                File imageFile = new File(pictureLink);
                pictureKeys.add(pictureLink);
                pictureFiles.put(pictureLink, imageFile);
                pictureList.add(pictureLink);
                pictureGrid.setVisibility(View.VISIBLE);
                pictureAddIcon.setVisibility(View.GONE);
                // Reuses the adapter if one already exists, otherwise creates it and attaches it
                // to the grid.
                if (pictureAdapter == null) {
                    pictureAdapter = new ImageGridAdapter(pictureList, this);
                    pictureGrid.setAdapter(pictureAdapter);
                } else {
                    pictureAdapter.setImagePaths(pictureList);
                    pictureAdapter.notifyDataSetChanged();
                }
            }

            // A room card replaces the picture area, so pictures cannot be added from this entry
            // point.
            if (getIntent().getExtras().getString("roomId") != null)
            { // 先判断是不是房间过来的
                selectedRoomId = getIntent().getExtras().getString("roomId");
                titleText.setText("新建公海");
                requestMemberCount();
                picturesLayout.setVisibility(View.GONE);
                roomLayout.setVisibility(View.VISIBLE);
                zhuboHeadUrl = getIntent().getExtras().getString("zhuboHead");
                bgImageUrl = getIntent().getExtras().getString("bgimage");
                Glide.with(MyApplication.getInstance()).load(bgImageUrl).apply(plainImageOptions).into(roomBgImage);
                Glide.with(MyApplication.getInstance()).load(zhuboHeadUrl).apply(roundedImageOptions).into(roomHeadImage);
                roomTitle = getIntent().getExtras().getString("title");
                roomNotice = getIntent().getExtras().getString("notice");
                roomTitleText.setText(roomTitle);
                roomNoticeText.setText(roomNotice);
            }

            // A news card: its id, title, content, image and both URLs are kept so submitProduct
            // can rebuild them as a News_content JSON.
            if (getIntent().getExtras().getString("caixunlianjie") != null)
            { // 财讯链接
                sourceType = "news";
                caixunLink = getIntent().getExtras().getString("caixunlianjie");
                titleText.setText("新建公海");
                requestMemberCount();

                picturesLayout.setVisibility(View.GONE);
                caixunShareLayout.setVisibility(View.VISIBLE);
                caixunImage = getIntent().getExtras().getString("imageview");
                Glide.with(MyApplication.getInstance()).load(caixunImage).apply(plainImageOptions).into(caixunShareIcon);
                caixunTitle = getIntent().getExtras().getString("title");
                caixunId = getIntent().getExtras().getString("caixunid");
                caixunUrl = getIntent().getExtras().getString("caixunUrl");
                caixunShareUrl = getIntent().getExtras().getString("shareUrl");
                caixunContent = getIntent().getExtras().getString("caixunContent");
                caixunShareTitle.setText(caixunTitle);
            }

            // A product card from the jinrong link uses its own title, id and content fields,
            // which submitProduct sends as the product content without coordinates.
            if (getIntent().getExtras().getString("jinronglianjie") != null)
            { // 金融链接
                sourceType = "product";
                jinrongLink = getIntent().getExtras().getString("jinronglianjie");
                titleText.setText("新建公海");
                requestMemberCount();

                picturesLayout.setVisibility(View.GONE);
                productShareLayout.setVisibility(View.VISIBLE);
                jinrongTitle = getIntent().getExtras().getString("title");
                jinrongProductId = getIntent().getExtras().getString("productId");
                jinrongContent = getIntent().getExtras().getString("content");
                productShareTitle.setText(jinrongTitle);
                productShareContent.setText(jinrongContent);
            }

            // The maimai, zulin and fapai blocks all write the same productTitle, productId,
            // productContent and coordinate fields. They differ only in which link field they set
            // and, for fapai, the card icon.
            if (getIntent().getExtras().getString("maimailianjie")
                    != null) { // 买卖链接
                sourceType = "product";
                maimaiLink = getIntent().getExtras().getString("maimailianjie");
                titleText.setText("新建公海");
                requestMemberCount();

                picturesLayout.setVisibility(View.GONE);
                productShareLayout.setVisibility(View.VISIBLE);
                productTitle = getIntent().getExtras().getString("title");
                productId = getIntent().getExtras().getString("productId");
                productContent = getIntent().getExtras().getString("content");
                productLatitude = getIntent().getExtras().getString("lat");
                productLongitude = getIntent().getExtras().getString("lot");
                productShareTitle.setText(productTitle);
                productShareContent.setText(productContent);
            }

            if (getIntent().getExtras().getString("zulinlianjie")
                    != null) {
                sourceType = "product";
                zulinLink = getIntent().getExtras().getString("zulinlianjie");
                titleText.setText("新建公海");
                requestMemberCount();

                picturesLayout.setVisibility(View.GONE);
                productShareLayout.setVisibility(View.VISIBLE);
                productTitle = getIntent().getExtras().getString("title");
                productId = getIntent().getExtras().getString("productId");
                productContent = getIntent().getExtras().getString("content");
                productLatitude = getIntent().getExtras().getString("lat");
                productLongitude = getIntent().getExtras().getString("lot");
                productShareTitle.setText(productTitle);
                productShareContent.setText(productContent);
            }

            if (getIntent().getExtras().getString("fapailianjie")
                    != null) {
                sourceType = "product";
                fapaiLink = getIntent().getExtras().getString("fapailianjie");
                titleText.setText("新建公海");
                requestMemberCount();

                picturesLayout.setVisibility(View.GONE);
                productShareLayout.setVisibility(View.VISIBLE);
                // Only the fapai card replaces the card icon; the other product cards keep the
                // layout's icon.
                productShareIcon.setImageResource(R.drawable.fapaifang);
                productTitle = getIntent().getExtras().getString("title");
                productId = getIntent().getExtras().getString("productId");
                productContent = getIntent().getExtras().getString("content");
                productLatitude = getIntent().getExtras().getString("lat");
                productLongitude = getIntent().getExtras().getString("lot");
                productShareTitle.setText(productTitle);
                productShareContent.setText(productContent);
            }

        } else {
            // Without any extras the screen opens as a blank form with the category row visible.
            categoryLayout.setVisibility(View.VISIBLE);
            titleText.setText("新建公海");
            requestMemberCount();
        }

        // Stored positions "A1" and "F" always see the category row, whatever the extras said. The
        // same two values pick the refresh event type after a successful publish.
        if (SpUtils.getInstance(this).getputPositionTrue().equals("A1") ||
                SpUtils.getInstance(this).getputPositionTrue().equals("F"))
        {
            categoryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If either storage permission is missing, this asks for both with request code 0 and does not
     * open the picker in this call.
     */
    private void requestPicturePermission() {
        int mapPermission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int mapPermission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (mapPermission1 != PackageManager.PERMISSION_GRANTED || mapPermission2 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            openPictureSelector();
        }
    }

    private void openPictureSelector() {
        // The remaining slot count is passed as the maximum; for example, with 3 pictures chosen
        // the picker allows up to 6 more. Request code 17 is the one onActivityResult accepts.
        ImagePicker.getInstance()
                                .setShowCamera(true)
                                .setMultiSelect(true)
                                .setMaxCount(9 - pictureList.size())
                                .setCrop(true)
                .setImageLoader(new GlideLoader()).start(this, 17);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two onEventMainThread methods depend
        // on this.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_add_gonghai);

        locationClearIcon = (ImageView) findViewById(R.id.gonghai_weizhi_guanbi);
        locationClearIcon.setOnClickListener(this);
        locationText = (TextView) findViewById(R.id.gonghai_weizhi);
        locationText.setOnClickListener(this);

        // Pre-fills the location from values cached on the application. When none is cached the
        // field keeps its placeholder text, which submitProduct treats as no location.
        if (!TextUtils.isEmpty(MyApplication.locationName)) {
            locationText.setText(MyApplication.locationName);
            selectedLat = MyApplication.locationLat;
            selectedLon = MyApplication.locationLon;
            locationClearIcon.setVisibility(View.VISIBLE);
        }

        loadingDialog = new LoadingDialog(this);

        pictureAddIcon = (ImageView) findViewById(R.id.tupian_xuanze);
        pictureAddIcon.setOnClickListener(this);

        typeText = (TextView) findViewById(R.id.activity_add_cass_leixing);
        typeText.setOnClickListener(this);
        areaText = (TextView) findViewById(R.id.activity_add_cass_xuanzediqu);
        areaText.setOnClickListener(this);
        // Must run before loadIntentData, which uses titleText, categoryLayout and pictureGrid
        // created by these two calls.
        initSettingViews();
        initViews();
        setPictureClickListener();
        contentEdit.setHint("请输入内容详情(0-300)");
        loadIntentData();

        // The stored section id decides both the label shown in typeText and the sectionType sent
        // as label 2. The "8" branch is the only one that keeps the same number.
        if (SpUtils.getInstance(this).getSection_id().equals("2")) //2代表金融服务
        {
            sectionType = "5";
            typeText.setText("金融服务");
        }
        else if (SpUtils.getInstance(this).getSection_id().equals("3")) //3代表新房二手房
        {
            sectionType = "6";
            typeText.setText("新房二手房");
        }
        else if (SpUtils.getInstance(this).getSection_id().equals("4")) //4代表商业租赁
        {
            sectionType = "7";
            typeText.setText("商业租赁");
        }
        else if (SpUtils.getInstance(this).getSection_id().equals("8")) //8代表法拍
        {
            sectionType = "8";
            typeText.setText("法拍房");
        }
    }

    public void initSettingViews()
    {
        gongyueIconLayout = (LinearLayout) findViewById(R.id.gonghaigongyue_icon_layout);
        gongyueText = (TextView) findViewById(R.id.activity_add_cass_gonghaigongyue);
        rightText = (TextView) findViewById(R.id.view_header_rightTx);
        rightText.setText("公约");
        rightText.setTextColor(Color.parseColor("#c50000"));
        gongyueText.setVisibility(View.VISIBLE);
        gongyueText.setOnClickListener(this);

        gongyueCheckIcon = (ImageView) findViewById(R.id.gonghaigongyue_icon);
        gongyueCheckIcon.setOnClickListener(this);

        // A null, empty or "no" flag means the user has never published, so the agreement checkbox
        // is shown. Any other value, such as the "yes" written after a successful publish, counts
        // as already agreed and shows the header link instead.
        if (!(SpUtils.getInstance(MyApplication.getInstance()).getIsfirstGongHai() == null) &&
                !(SpUtils.getInstance(MyApplication.getInstance()).getIsfirstGongHai().equals("")) &&
                !(SpUtils.getInstance(MyApplication.getInstance()).getIsfirstGongHai().equals("no")))
        {
            agreedState = "read";
            gongyueCheckIcon.setImageResource(R.drawable.xuanzhong);
            rightText.setVisibility(View.VISIBLE);
            gongyueIconLayout.setVisibility(View.GONE);
            rightText.setOnClickListener(this);
        }
        else
        {
            rightText.setVisibility(View.GONE);
            gongyueIconLayout.setVisibility(View.VISIBLE);
        }

        // Created here, and loadIntentData changes its visibility, so this method must run before
        // loadIntentData.
        categoryLayout = (LinearLayout) findViewById(R.id.qingxuanzefenlei);
        categoryLayout.setOnClickListener(this);
        categoryText = (TextView) findViewById(R.id.activity_add_cass_xuanzefenlei);

        contentContainer = (RelativeLayout) findViewById(R.id.activity_add_product_layout);
        backIcon = (ImageView) findViewById(R.id.view_header_back_Img);
        backIcon.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        uploadButton = (TextView) findViewById(R.id.shangchuan_chanpin);
        uploadButton.setOnClickListener(this);
    }

    public void validateAndSubmit() {
        // Sets actionType before any branch. The two main branches differ only in whether pictures
        // exist, and both require the agreement to be accepted.
        if (!TextUtils.isEmpty(visibleTo)) {
            actionType = "fabu";
            if (pictureList.size() > 0) {
                // 检测这些图片是不是要上传为线上图片
                for (int i = 0; i < pictureList.size(); i++) {
                    if (!pictureList.get(i).contains("http")) {
                        uploadNeeded = "no";
                    }
                }
                // 判断是否阅读并同意公海公约
                if (agreedState.equals("read")) {
                    if (uploadNeeded.equals("yes")) {
                        submitProduct("1");
                    } else {
                        // Passes pictureList itself, so when the upload succeeds the list is
                        // rewritten in place with URLs before submitProduct reads it.
                        uploadPictures(pictureList);
                    }
                } else {
                    publishState = "";
                    ToastUtil.toastLongMessage("请阅读并同意公海公约");
                }
            } else {
                // 判断是否阅读并同意公海公约
                if (agreedState.equals("read")) {
                    submitProduct("1");
                } else {
                    publishState = "";
                    ToastUtil.toastLongMessage("请阅读并同意公海公约");
                }
            }
        } else {
            publishState = "";
            ToastUtil.toastLongMessage("请选择谁可见");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the agreement page in the in-app web screen, but only when a network is
            // available.
            case R.id.activity_add_cass_gonghaigongyue:
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    Intent intent = new Intent(this, CustomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("weburl", "http://www.app.example/h5/singlepage.html?id=210");
                    bundle.putString("title", "公海公约");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastLongMessage("当前网络不可用");
                }
                break;
            case R.id.activity_add_cass_keyikan: // 可见对象
                // Built once against contentContainer and then only toggled on later taps.
                if (sharePopup == null) {
                    sharePopup = new VisibilityPopup(this, contentContainer);
                }
                sharePopup.toggleShowing();
                break;
            case R.id.shangchuan_chanpin: // 点击上传产品
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    // Resetting to "yes" stops a "no" from an earlier attempt from forcing an
                    // upload. The publishState check makes extra taps while a publish is pending
                    // do nothing.
                    uploadNeeded = "yes";
                    if (publishState.equals("")) {
                        publishState = "no";
                        checkFormAndPublish();
                    }
                } else {
                    ToastUtil.toastLongMessage("当前网络不可用");
                }
                break;
            case R.id.shiyong_yuyin: // 录制语音
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (PhoneUtils.isAvailable(this)) {
                        // Clears the previous recording path before the recorder popup opens.
                        voicePath = "";
                        if (voicePicker == null) {
                            voicePicker = new VoiceRecordPopup(this, contentContainer);
                        }
                        voicePicker.show();
                    }
                } else {
                    ToastUtil.toastLongMessage("当前网络不可用");
                }
                break;
            case R.id.activity_add_cass_leixing:
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    // The first tap only constructs the popup and does not call show; later taps
                    // call show on the same instance.
                    if (typePicker == null) {
                        typePicker = new CategoryPopup(this, contentContainer);
                    } else {
                        typePicker.show();
                    }
                } else {
                    ToastUtil.toastLongMessage("当前网络不可用");
                }
                break;
            case R.id.activity_add_cass_xuanzediqu:
                // The first tap only constructs the popup. Later taps fetch the city list while it
                // is still empty and show the popup once it has entries.
                if (areaPicker == null) {
                    areaPicker = new AddressSelectPopup(this, contentContainer);
                } else {
                    if (areaPicker.addressList.size() == 0) {
                        areaPicker.requestCityAddresses();
                    } else {
                        areaPicker.showPopup();
                    }
                }
                break;
            case R.id.gonghai_weizhi:
            {
                // Without coarse location permission it asks again only when the system says a
                // rationale applies; otherwise it opens this app's system settings page with
                // request code 200. With the permission granted it opens the map picker, whose
                // choice comes back as a CreateChengShiLocationBean event.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
                    }
                    else
                    {
                        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(settingsIntent, 200);
                    }
                }
                else
                {
                    startActivity(new Intent(this, BaiDuDiTuRalveZaActivity.class));
                }
                break;
            }
            case R.id.gonghaigongyue_icon:
                // This only ever sets the agreement to accepted; tapping again does not clear it.
                agreedState = "read";
                gongyueCheckIcon.setImageResource(R.drawable.xuanzhong);
                break;
            case R.id.gonghai_weizhi_guanbi:
                // Restores the placeholder text, which submitProduct compares against to send an
                // empty location, and clears both coordinates.
                locationText.setText("所在位置");
                locationClearIcon.setVisibility(View.GONE);
                selectedLat = "";
                selectedLon = "";
                break;
            case R.id.view_header_rightTx:
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    Intent intent = new Intent(this, CustomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("weburl", "http://www.app.example/h5/singlepage.html?id=210");
                    bundle.putString("title", "公海公约");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastLongMessage("当前网络不可用");
                }
                break;
            case R.id.view_header_back_Img:
                // 如果是从房间里跳转到公海页面发布的，那么这里就需要跳转回房间
                if (MyApplication.lastOpenTag.equals("test")) {
                    Intent intent = new Intent(this, VoiceRoomMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                MyApplication.lastOpenTag = "";
                finish();
                break;
            case R.id.qingxuanzefenlei:
                if (NetUtils.hasNetwork(MyApplication.getInstance()))
                {
                    // Works like the area picker: the first tap only constructs the popup, then
                    // later taps either load the labels if the list is empty or show the popup.
                    if (categoryPicker == null)
                    {
                        categoryPicker = new LabelPickerPopup(this, contentContainer, "");
                    }
                    else
                    {
                        if (categoryPicker.labels.size() == 0)
                        {
                            categoryPicker.requestLabels();
                        }
                        else
                        {
                            categoryPicker.showPopup();
                        }
                    }
                }
                else
                {
                    ToastUtil.toastLongMessage("当前网络不可用");
                }
                break;
            case R.id.tupian_xuanze:
                pickPictures();
                break;
        }
    }

    public void pickPictures()
    {
        if (PhoneUtils.isAvailable(this)) {
            // Nine pictures is the hard limit, matching the picker maximum of 9 minus the current
            // count.
            if (pictureList.size() < 9) {
                requestPicturePermission();
            } else {
                ToastUtil.toastLongMessage("最多上传九张图片");
            }
        }
    }

    public void checkFormAndPublish()
    {
        if (!TextUtils.isEmpty(typeId)) {
            if (!TextUtils.isEmpty(areaId)) {
                if (!TextUtils.isEmpty(sectionType)) {
                    if (!TextUtils.isEmpty(visibleTo)) {
                        // Empty text with no pictures is only allowed when a room or one of the
                        // five link cards is attached. For example, a news share with no text
                        // passes, while a blank form gets the "complete the information" toast and
                        // publishState is reset.
                        if (TextUtils.isEmpty(contentEdit.getText().toString()) && pictureList.size() <= 0)
                        {
                            if (!TextUtils.isEmpty(selectedRoomId))
                            {
                                validateAndSubmit();
                            }
                            else
                            {
                                if (!TextUtils.isEmpty(caixunLink) || !TextUtils.isEmpty(jinrongLink) ||
                                        !TextUtils.isEmpty(maimaiLink) || !TextUtils.isEmpty(zulinLink) ||
                                        !TextUtils.isEmpty(fapaiLink)) {
                                    validateAndSubmit();
                                } else {
                                    publishState = "";
                                    ToastUtil.toastLongMessage("请完善公海信息");
                                }
                            }
                        } else {
                            validateAndSubmit();
                        }
                    } else {
                        publishState = "";
                        ToastUtil.toastLongMessage("请选择谁可以看");
                    }
                } else {
                    publishState = "";
                    ToastUtil.toastLongMessage("请选择类型");
                }
            } else {
                publishState = "";
                ToastUtil.toastLongMessage("请选择地区");
            }
        } else {
            publishState = "";
            ToastUtil.toastLongMessage("请选择标签");
        }
    }

    // 上报分享次数
    public void reportShare() {
        if (shareCountRequest == null) {
            // Created once with the tag "shareCountHttp". Its reply reaches onResult, where only
            // the final loading hide applies.
            shareCountRequest = new ShareIndexRequest(this, "shareCountHttp");
        }
        shareCountRequest.setMark(sourceType);
        shareCountRequest.execute();
    }

    @Override
    public void onResult(String result, String type) {
        // Replies are told apart by the tag each request was built with. Every tag, including
        // unknown ones, ends with the loading dialog hidden.
        if (type.equals("addProductHttp")) {
            // A reply containing "error" frees the publish guard but still goes on to be parsed
            // below.
            if (result.contains("error")) {
                publishState = "";
            }
            CreateGongHaiBean bean = JsonUtils.fromJson(result, CreateGongHaiBean.class);
            //没有会员权益,弹出权益展示弹窗
            if (bean.getShow_buy_vip() == 1) {
                publishState = "";
                if (null == vipPopup) {
                    vipPopup = new VipBenefitPopup(this, contentContainer);
                    vipPopup.initView();
                }
                vipPopup.togglePopup();
            }

            // Only code "1" counts as success; both other branches free the guard and show the
            // server message.
            if (bean.getCode().equals("1")) {
                if (!TextUtils.isEmpty(sourceType)) { // 先上报
                    reportShare();
                }

                // Writing "yes" makes initSettingViews treat the agreement as accepted on the next
                // visit.
                SpUtils.getInstance(this).putIsfirstGongHai("yes");
                if (AppConstants.refreshGrade.equals("dengji")) {
                    AppConstants.refreshGrade = "yes";
                }
                // Positions "A1" and "F" post a GongHaiEventBean and all others post an
                // EventMessage. Both carry the type "school", so whichever listener matches the
                // position refreshes.
                if (SpUtils.getInstance(this).getputPositionTrue().equals("A1")
                        || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
                    GongHaiEventBean refreshItem2 = new GongHaiEventBean();
                    refreshItem2.setType("school");
                    EventBus.getDefault().post(refreshItem2);
                } else {
                    EventMessage refreshItem = new EventMessage();
                    refreshItem.setType("school");
                    EventBus.getDefault().post(refreshItem);
                }
                ToastUtil.toastShortMessage("上传成功");
                // 如果是房间页面跳转到公海页面来发布公海的话
                if (MyApplication.lastOpenTag.equals("test")) {
                    Intent intent = new Intent(this, VoiceRoomMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                MyApplication.lastOpenTag = "";
                finish();
            } else if (bean.getCode().equals("0")) {
                publishState = "";
                ToastUtil.toastShortMessage(bean.getMsg() + "");
            } else {
                publishState = "";
                ToastUtil.toastShortMessage(bean.getMsg() + "");
            }
        } else if (type.equals("huiYuanShuHttp")) {
            // On success the count is shown next to the visibility row; on failure the previous
            // text stays.
            HuiYuanShuBean huiYuanShuBean = JsonUtils.fromJson(result, HuiYuanShuBean.class);
            if (huiYuanShuBean.getCode().equals("1")) {
                memberCount = huiYuanShuBean.getMember_count();
                memberCountText.setText(memberCount + " 位才主可见");
            }
        }

        loadingDialog.hideLoading();
    }

    /**
     * 设置图片的点击事件
     */
    public void setPictureClickListener()
    {
        pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // With nine pictures there is no add cell, so every position previews. With fewer,
                // the position just past the last picture opens the picker; for example, with 4
                // pictures position 4 opens the picker and positions 0 to 3 preview.
                if (pictureList.size() == 9) {
                    previewPicture(i);
                } else {
                    if (i == pictureList.size()) {
                        pickPictures();
                    } else {
                        previewPicture(i);
                    }
                }
            }
        });
    }

    /**
     * 预览查看图片
     */
    public void previewPicture(int position)
    {
        Intent intent = new Intent(this, OrderShowPictureBenDi.class);
        Bundle bundle = new Bundle();
        ArrayList<String> paths = new ArrayList<>();
        // Copies the list into an ArrayList, which the Bundle needs, so the preview cannot change
        // pictureList directly.
        paths.addAll(pictureList);
        bundle.putStringArrayList("image", paths);
        bundle.putInt("currentIndex", position);
        // "fabuxuetang" is the same type that onEventMainThread(EventMessage) checks before
        // removing a picture.
        bundle.putString("type", "fabuxuetang");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 上传公海产品
     */
    public void submitProduct(String status) {
        // The body text, voice list and current pictureList are wrapped in one XueTangBean and
        // sent as a JSON string in the content field. On the upload path pictureList already holds
        // only URLs at this point.
        XueTangBean chanPinAddBean = new XueTangBean();

        chanPinAddBean.setVoice(voiceItems);
        chanPinAddBean.setTitle(contentEdit.getText().toString());
        chanPinAddBean.setImg(pictureList);

        String requestContent = gson.toJson(chanPinAddBean);

        if (publishRequest == null) {
            // Reused across attempts; the tag "addProductHttp" routes its reply to the publish
            // branch of onResult.
            publishRequest = new SchoolAddRequest(this, "addProductHttp");
        }
        publishRequest.setId("");
        publishRequest.setType(typeId);
        publishRequest.setContent(requestContent);
        publishRequest.setStatus(status);
        publishRequest.setRoomId(selectedRoomId); // 房间号
        publishRequest.setScope(visibleTo);
        publishRequest.setExtension(extraId);
        publishRequest.setCityId(areaId);
        publishRequest.setLat(selectedLat);
        publishRequest.setLng(selectedLon);
        // The placeholder text means no location was chosen, so an empty location is sent instead
        // of the placeholder.
        if (locationText.getText().toString().trim().equals("所在位置")) {
            publishRequest.setLocation("");
        } else {
            publishRequest.setLocation(locationText.getText().toString());
        }
        publishRequest.setSchoolLabel1(typeId);
        publishRequest.setSchoolLabel2(sectionType);

        // Each card field gets its JSON only when its link is non-empty and an empty string
        // otherwise, so values from an earlier attempt are always overwritten.
        if (!TextUtils.isEmpty(caixunLink)) {
            News_content newsContent = new News_content();
            newsContent.setId(caixunId);
            newsContent.setTitle(caixunTitle);
            newsContent.setDescription(caixunContent);
            newsContent.setImg(caixunImage);
            newsContent.setDatail_url(caixunUrl);
            newsContent.setShare_url(caixunShareUrl);
            String caixunBeanString = gson.toJson(newsContent);
            publishRequest.setNewsContent(caixunBeanString);
        } else {
            publishRequest.setNewsContent("");
        }

        // The jinrong card carries no coordinates, unlike the three product cards below.
        if (!TextUtils.isEmpty(jinrongLink)) {
            ProductContentBean jinrongContent = new ProductContentBean();
            jinrongContent.setProductTitle(jinrongTitle);
            jinrongContent.setProduct_content(this.jinrongContent);
            jinrongContent.setProductId(jinrongProductId);
            String jinrongContentString = gson.toJson(jinrongContent);
            publishRequest.setProductContent(jinrongContentString);
        } else {
            publishRequest.setProductContent("");
        }

        // The maimai, zulin and fapai cards share one body shape and the same source fields; only
        // the request setter differs.
        if (!TextUtils.isEmpty(maimaiLink)) {
            ProductContentBean productContent = new ProductContentBean();
            productContent.setProductTitle(productTitle);
            productContent.setProduct_content(this.productContent);
            productContent.setProductId(productId);
            productContent.setLatitude(productLatitude);
            productContent.setLongitude(productLongitude);
            String productContentString = gson.toJson(productContent);
            publishRequest.setBuyContent(productContentString);
        } else {
            publishRequest.setBuyContent("");
        }

        if (!TextUtils.isEmpty(zulinLink)) {
            ProductContentBean productContent = new ProductContentBean();
            productContent.setProductTitle(productTitle);
            productContent.setProduct_content(this.productContent);
            productContent.setProductId(productId);
            productContent.setLatitude(productLatitude);
            productContent.setLongitude(productLongitude);
            String productContentString = gson.toJson(productContent);
            publishRequest.setRentContent(productContentString);
        } else {
            publishRequest.setRentContent("");
        }

        if (!TextUtils.isEmpty(fapaiLink)) {
            ProductContentBean productContent = new ProductContentBean();
            productContent.setProductTitle(productTitle);
            productContent.setProduct_content(this.productContent);
            productContent.setProductId(productId);
            productContent.setLatitude(productLatitude);
            productContent.setLongitude(productLongitude);
            String productContentString = gson.toJson(productContent);
            publishRequest.setFapaiContent(productContentString);
        } else {
            publishRequest.setFapaiContent("");
        }

        publishRequest.execute();
    }

    public void addVoice(String voicePathForServer) {
        // voiceName must already be set by the recorder before this runs, because the same field
        // is read for each item added.
        ChanPinYuYinBean chanPinYuYinBean = new ChanPinYuYinBean();
        chanPinYuYinBean.setName(voiceName);
        chanPinYuYinBean.setPath(voicePathForServer);

        voiceItems.add(chanPinYuYinBean);

        // The voice list stays hidden until the first item is added.
        if (voiceList.getVisibility() == View.GONE) {
            voiceList.setVisibility(View.VISIBLE);
        }

        if (voiceAdapter == null) {
            voiceAdapter = new ProductVoiceAdapter(voiceItems, this);
            voiceList.setAdapter(voiceAdapter);
        } else {
            voiceAdapter.setData(voiceItems);
            voiceAdapter.notifyDataSetChanged();
        }
    }

    public void removeVoice(int position) {
        // Removes only when the list is non-empty; the adapter is refreshed either way.
        if (voiceItems != null && !voiceItems.isEmpty()) {
            voiceItems.remove(position);
        }
        voiceAdapter.setData(voiceItems);
        voiceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 291 sets the application flag and closes the screen without looking at the
        // result code.
        if (requestCode == 291) {
            MyApplication.userNameCache = "yes";
            finish();
        } else {
            // Each selected path is appended after the existing ones and
            // compressed in the background, while the grid shows the original paths at once.
            if (resultCode == RESULT_OK && requestCode == 17 && data != null)
            {
                // Each chosen path is appended after the existing ones and compressed in the
                // background, while the grid shows the original paths at once.
                ArrayList<String> selectImages = data.getStringArrayListExtra("selectItems");
                for (int i = 0; i < selectImages.size(); i++) {
                    pictureList.add(selectImages.get(i));
                    compressPicture(selectImages.get(i));
                }
                // Empties the list that came from the intent once every path has been copied into
                // pictureList.
                selectImages.clear();
                pictureGrid.setVisibility(View.VISIBLE);
                pictureAddIcon.setVisibility(View.GONE);
                if (pictureAdapter == null) {
                    pictureAdapter = new ImageGridAdapter(pictureList, this);
                    pictureGrid.setAdapter(pictureAdapter);
                } else {
                    pictureAdapter.setImagePaths(pictureList);
                    pictureAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 压缩图片
     */
    public void compressPicture(final String path) {
        // Output files go to the app cache directory. When compression succeeds, the path is added
        // to pictureKeys and pictureFiles, which is what uploadPictures needs.
        ImageCompressor.with(this).load(path).ignoreBy(100).setFocusAlpha(false)
                .setTargetDir(FileUtils.getCacheDir()).setFilter(new CompressFilter() {
            @Override
            public boolean accept(String s) {
                // Returning false for .gif paths and empty strings tells the compressor not to
                // process them.
                return !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif");
            }
        }).setListener(new CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // Until this runs the picture has no file entry, so an upload started too early
                // finds no part for it. If no picture has a part at all, the user is told to try
                // again later.
                pictureKeys.add(path);
                pictureFiles.put(path, file);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        }).launch();
    }

    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        // The picture path arrives as the event content and is removed from the grid list, the key
        // list and the file map, so a later upload will not send it.
        if (eventMessage != null && eventMessage.getType() != null && eventMessage.getType().equals("fabuxuetang")) {
            selectedPictureIndex = -1;
            String imageKey = eventMessage.getContent();
            if (pictureKeys.contains(imageKey)) {
                pictureKeys.remove(imageKey);
            }
            pictureList.remove(imageKey);
            if (pictureFiles.size() > 0 && pictureFiles.get(imageKey) != null) {
                pictureFiles.remove(imageKey);
            }
            // With no pictures left the grid is hidden and the single add icon returns.
            if (pictureList.size() == 0) {
                pictureGrid.setVisibility(View.GONE);
                pictureAddIcon.setVisibility(View.VISIBLE);
            }
            pictureAdapter.setImagePaths(pictureList);
            pictureAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(CreateChengShiLocationBean locationBean) {
        if (locationBean != null && locationBean.getName() != null) {
            if (!TextUtils.isEmpty(locationBean.getCity())) {
                // Shows "city • name" when a city is given, or just the name otherwise. The chosen
                // coordinates replace the current ones.
                locationText.setText(locationBean.getCity() + " • " + locationBean.getName());
            } else {
                locationText.setText(locationBean.getName());
            }
            locationClearIcon.setVisibility(View.VISIBLE);
            selectedLat = locationBean.getLat();
            selectedLon = locationBean.getLon();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so no events reach a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        MyApplication.stringList.clear();
        loadingDialog.hideLoading();

        // Releases the recorder and stops any voice playback still running so no audio outlives
        // the screen.
        if (voicePicker != null) {
            voicePicker.release();
            voicePicker.dismissPopup();
        }
        // Cancels a publish that is still pending so its reply does not reach a closed screen.
        if (publishRequest != null) {
            publishRequest.cancel();
            publishRequest = null;
        }
        if (pictureList != null) {
            pictureList.clear();
            pictureList = null;
        }
        if (voiceAdapter != null) {
            if (voiceAdapter.player != null && voiceAdapter.player.getMediaPlayer().isPlaying()) {
                voiceAdapter.player.stop();
            }
            voiceAdapter = null;
        }

        if (vipPopup != null) {
            vipPopup.release();
            vipPopup = null;
        }

        if (categoryPicker != null)
        {
            categoryPicker.release();
            categoryPicker = null;
        }
    }

    /**
     * 上传图片
     */
    private void uploadPictures(final List<String> localPictures)
    {
        // Splits the pictures into ones already remote, which are kept as they are, and local ones
        // that need uploading.
        List<String> uploadPictures = new ArrayList<>();
        remoteUrls.clear();
        for (int i = 0; i < localPictures.size(); i++) {
            if (localPictures.get(i).contains("http")) {
                remoteUrls.add(localPictures.get(i));
            } else {
                uploadPictures.add(localPictures.get(i));
            }
        }

        loadingDialog.showLoading();

        // A client built for this one upload, with a 15-second connect timeout and 20-second read
        // and write timeouts.
        OkHttpClient okHttpClient =
                new OkHttpClient.Builder()
                        .connectTimeout(15L, TimeUnit.SECONDS)
                        .readTimeout(20L, TimeUnit.SECONDS)
                        .writeTimeout(20L, TimeUnit.SECONDS)
                        .build();

        okhttp3.MultipartBody.Builder requestBodyBuilder = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        boolean hasPart = false;
        // Parts are taken from pictureKeys, and each one is added only if it is still a local path in
        // the form (not uploaded by an earlier try) and its file exists on disk.
        // All of them go under the same "file[]" field name.
        for (String key : pictureKeys) {
            if (uploadFiles.size() > 0)
            {
                if (uploadPictures.contains(key) && uploadFiles.get(key).exists()) {
                    requestBodyBuilder.addFormDataPart("file[]", uploadFiles.get(key).getName(), RequestBody.create(imageMediaType, uploadFiles.get(key)));
                    hasPart = true;
                }
            }
            else
            {
                if (uploadPictures.contains(key) && pictureFiles.get(key).exists())
                {
                    long timeStamp = System.currentTimeMillis();
                    requestBodyBuilder.addFormDataPart("file[]", pictureFiles.get(key).getName(), RequestBody.create(imageMediaType, pictureFiles.get(key)));
                    hasPart = true;
                }
            }
        }

        // No part means none of the local pictures has finished compressing yet, so the upload
        // stops, the guard is freed and the user is asked to retry.
        if (!hasPart) {
            loadingDialog.hideLoading();
            publishState = "";
            ToastUtil.toastLongMessage("图片处理中，请稍后再试");
            return;
        }
        okhttp3.MultipartBody requestBody = requestBodyBuilder.build();
        // The stored token goes in a header, and the body posts every part to the upload URL from
        // AppConstants.
        Request request = new Request.Builder().addHeader("token", SpUtils.getInstance(this).getToken()).url(AppConstants.getUploadUrl()).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e)
            {
                // A network failure only hides the dialog and frees the guard; no message is
                // shown.
                loadingDialog.hideLoading();
                publishState = "";
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException
            {
                // The body is read on OkHttp's callback thread, and parsing and view work are then
                // handed to the UI thread.
                final String jsonString = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DuoTuBean duoTuBean = gson.fromJson(jsonString, DuoTuBean.class);
                        // submitProduct runs only when the server returns a non-empty URL list, which
                        // replaces the local paths. Any other reply behaves like a failed upload.
                        if (duoTuBean.getCode().equals("1"))
                        {
                            if (duoTuBean.getData() != null && !duoTuBean.getData().isEmpty())
                            {
                                localPictures.clear();
                                localPictures.addAll(remoteUrls);
                                for (int i = 0; i < duoTuBean.getData().size(); i++)
                                {
                                    localPictures.add(duoTuBean.getData().get(i).getUrl());
                                }
                                submitProduct("1");
                            }
                            else
                            {
                                loadingDialog.hideLoading();
                                publishState = "";
                            }
                        } else {
                            loadingDialog.hideLoading();
                            publishState = "";
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the header back icon, returning to the room screen when lastOpenTag is
        // "test" and clearing the tag.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 如果是房间页面跳转到公海页面来发布公海的话
            if (MyApplication.lastOpenTag.equals("test")) {
                Intent intent = new Intent(this, VoiceRoomMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            MyApplication.lastOpenTag = "";
            finish();
            // Returns false after finishing, so the key is not passed on to the default back
            // handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }
}
