/*
 * Collects the fields of a new rental house listing (name, type, layout, decoration, address
 * picked on a map, price and unit, area, description, up to five voice notes, up to nine images
 * and up to four tags) and submits it to the server. A publish tap first needs the agreement
 * checkbox, then checkAndPublish validates the fields in a fixed order and shows the replacement
 * popup. An EventBus message carrying the chosen replacement id then calls submitOrUpload. That
 * uploads the compressed images and swaps imagePaths to the returned URLs before submitHouse sends
 * the listing. Results return through onResult, and a successful create posts a HouseEventBean and
 * closes the screen.
 */
package com.ralveza.caiwoapp.housezulin.activity;

import com.tencent.qcloud.tim.uikit.AppConstants;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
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
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ChanPinYuYinBean;
import com.ralveza.caiwoapp.app.bean.ChangeHuseChanPinKuBean;
import com.ralveza.caiwoapp.app.bean.CreateChengShiLocationBean;
import com.ralveza.caiwoapp.app.bean.CreateGongHaiBean;
import com.ralveza.caiwoapp.app.bean.DuoTuBean;
import com.ralveza.caiwoapp.app.bean.FangYuanBean;
import com.ralveza.caiwoapp.app.bean.HouseEventBean;
import com.ralveza.caiwoapp.app.bean.XinJianBieShuBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.baiduditu.BaiDuDiTuActivity;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.request.HouseEditRequest;
import com.ralveza.caiwoapp.housechange.popup.LabelEditPopup;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup3;
import com.ralveza.caiwoapp.housezulin.popup.HousePriceUnitPopup;
import com.ralveza.caiwoapp.producLlibrary.maimai.http.PublishedIndexHttp;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.vip.popup.VipBenefitPopup;
import com.ralveza.caiwoapp.xuetang.adapter.ProductVoiceAdapter;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView2;
import com.ralveza.caiwoapp.xuetang.util.OrderShowPictureBenDi;
import com.ralveza.caiwoapp.xuqiu.activity.popup.VoiceRecordPopup;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.GlideLoader;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import imagepicture.ImagePicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateZuLinActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImage;
    private TextView titleText;
    public TextView houseTypeText;
    public TextView layoutText;
    public TextView decorationText;
    private TextView uploadImageButton;
    private TextView voiceButton;
    private TextView publishButton;

    private EditText nameEdit;
    private EditText areaEdit;
    private EditText contentEdit;

    private TextView addressText;
    private EditText detailAddressEdit;

    public TextView priceText;
    public TextView unitText;
    private TextView priceUnitText;
    public TextView rentResultText;

    private MultiImageView2 pictureGridView;
    private MultiGridView tagGridView;
    private OrderListView voiceListView;
    private ProductVoiceAdapter voiceAdapter;
    public String voiceType;
    public String voiceName;

    /**
     * Holds local file paths of the picked images until an upload succeeds with data, after which
     * uploadFile replaces them with the server URLs that submitHouse serializes.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Backing list for the tag grid; initBieShuList fills it with eight entries, of which
     * positions 5 to 7 are user-editable slots and the rest are toggled presets.
     */
    private List<XinJianBieShuBean> bieShuList = new ArrayList<>();
    private HouseEditRequest createRequest;
    private Gson gson;


    public String pendingId = "";

    public String houseId = "";
    private String latitude = "";
    private String longitude = "";
    public String allowFlag = "";
    public String pendingValue = "";
    public String selectedValueExtra = "";
    /**
     * Tag texts currently chosen, in selection order; the grid and tag dialog keep it at four
     * entries or fewer and submitHouse joins it with commas.
     */
    private List<String> selectedTags = new ArrayList<>();
    private LinearLayout houseLayout;
    /**
     * Set from a replacement event just before submitOrUpload runs, so the create request carries
     * the listing to be replaced.
     */
    private String replaceHouseId = "";
    private List<ChanPinYuYinBean> voiceList;

    /**
     * Set to "yes" when the agreement checkbox is ticked and cleared when it is unticked; the
     * publish button proceeds only on "yes".
     */
    private String agreementState = "";
    private TextView agreementText;
    private ImageView agreementCheck;


    private HousePriceUnitPopup unitPicker;
    private FeidanInputDialog tagInputDialog;

    /**
     * Map snapshot path from the location event; it only changes when the event carries a
     * non-empty path.
     */
    private String mapImagePath = "";
    /**
     * Result of the publish-permission query: -1 means no answer has been stored yet, 0 triggers
     * the VIP popup and the replacement tip, any other value lets publishing go ahead.
     */
    private int allowPublicState = -1;

    private MediaType imageMediaTypeRequest;

    /**
     * Compressed copies of the picked images, filled asynchronously by compressImage; only these
     * files, not imagePaths, are sent by uploadFile.
     */
    private List<File> compressedFiles;

    private FeidanInputDialog priceInputDialog;


    private VipBenefitPopup vipDialog;
    private RelativeLayout rootLayout;
    private LoadingDialog waitDialog;

    private PublishedIndexHttp initLoaderDialog;
    private PublishedIndexHttp publishLoaderDialog;

    private LabelEditPopup labelEditPopup;
    private com.ralveza.caiwoapp.housechange.popup.OrderTypePopup typePicker;
    private com.ralveza.caiwoapp.housechange.popup.VisibilityPopup replaceDialog;
    private com.ralveza.caiwoapp.housechange.adapter.SelectTypeAdapter houseAdapter;

    /**
     * Grid position of the tag item last tapped; showTagDialog, editTag and removeTag all act on
     * this slot.
     */
    private int selectedIndex;

    private VoiceRecordPopup voiceRecorder;
    private OrderTypePopup3 decorationPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_zulin);

        // The image list, media type, voice list, Gson and EventBus registration are set up before
        // any view wiring so that callbacks fired from later steps find them ready.
        compressedFiles = new ArrayList<>();
        imageMediaTypeRequest = MediaType.parse("image/*");

        voiceList = new ArrayList<>();
        gson = new Gson();
        EventBus.getDefault().register(this);

        waitDialog = new LoadingDialog(this);

        // Starts the publish-permission query at once; its answer lands in onResult and sets
        // allowPublicState.
        initLoader();
        initViews();
        setupTextWatchers();


    }

    /**
     * Looks up every view, attaches this activity as click listener for the pickers, buttons and
     * agreement controls, and builds the image grid click handler and the tag grid.
     */
    public void initViews() {
        rentResultText = findViewById(R.id.jinqian_zujin_jisuan);
        priceUnitText = findViewById(R.id.jinqian_danwei_textview);

        decorationText = findViewById(R.id.activity_zhuzhai_zhuangxiu);
        decorationText.setOnClickListener(this);

        houseLayout = (LinearLayout) findViewById(R.id.chuangjianfangyuan_huxing);
        // The layout row is hidden on this screen, so its value never has to be picked.
        houseLayout.setVisibility(View.GONE);

        publishButton = findViewById(R.id.activity_create_bieshu_fabu);
        publishButton.setOnClickListener(this);


        voiceButton = findViewById(R.id.shiyong_yuyin);
        voiceButton.setOnClickListener(this);

        voiceListView = findViewById(R.id.changjing_listview);

        rootLayout = findViewById(R.id.activity_xinjianbieshu_layout);

        backImage = findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);

        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("");
        nameEdit = findViewById(R.id.shangchuanfangyuan_mingcheng);

        houseTypeText = findViewById(R.id.shangchuanfangyuan_leixing);
        houseTypeText.setOnClickListener(this);

        addressText = findViewById(R.id.activity_dixinjianbieshu_xuanzedizhi);
        addressText.setOnClickListener(this);

        detailAddressEdit = findViewById(R.id.activity_dixinjianbieshu_jutiweizhi);
        priceText = findViewById(R.id.baojia_danwei_editext);
        priceText.setOnClickListener(this);

        unitText = findViewById(R.id.baojia_danwei);
        unitText.setText("");
        unitText.setOnClickListener(this);

        layoutText = findViewById(R.id.activity_zhuzhai_huxing);
        layoutText.setOnClickListener(this);
        areaEdit = findViewById(R.id.activity_zhuzhai_jianzhumianji);
        contentEdit = findViewById(R.id.activity_fangyuan_liangdian);

        pictureGridView = findViewById(R.id.activity_xinjianbieshu_tupian);

        setupImageClick();

        uploadImageButton = findViewById(R.id.activity_xinjianbieshu_shangchuantupian);
        uploadImageButton.setOnClickListener(this);

        tagGridView = findViewById(R.id.activity_xinjianbieshu_biaoqian);

        initBieShuList();

        agreementCheck = findViewById(R.id.activity_fabufangyuan_xieyi_select);
        agreementCheck.setOnClickListener(this);

        agreementText = findViewById(R.id.activity_fabufnagyuan_xieyi);
        agreementText.setOnClickListener(this);
    }

    /**
     * Fills the tag grid with eight blank entries and attaches the adapter and click handler;
     * setupBieShuClick relies on the list always having exactly these eight positions.
     */
    public void initBieShuList() {


        XinJianBieShuBean bean = new XinJianBieShuBean("", "");
        XinJianBieShuBean bean2 = new XinJianBieShuBean("", "");
        XinJianBieShuBean bean3 = new XinJianBieShuBean("", "");
        XinJianBieShuBean bean4 = new XinJianBieShuBean("", "");
        XinJianBieShuBean bean5 = new XinJianBieShuBean("", "");
        XinJianBieShuBean bean6 = new XinJianBieShuBean("", "");
        XinJianBieShuBean bean7 = new XinJianBieShuBean("", "");
        XinJianBieShuBean bean8 = new XinJianBieShuBean("", "");
        bieShuList.add(bean);
        bieShuList.add(bean2);
        bieShuList.add(bean3);
        bieShuList.add(bean4);
        bieShuList.add(bean5);
        bieShuList.add(bean6);
        bieShuList.add(bean7);
        bieShuList.add(bean8);

        houseAdapter = new com.ralveza.caiwoapp.housechange.adapter.SelectTypeAdapter(bieShuList);
        tagGridView.setAdapter(houseAdapter);
        setupBieShuClick();
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.activity_zhuzhai_zhuangxiu:

                if (decorationPicker == null) {

                    decorationPicker = new OrderTypePopup3(this, rootLayout);
                }
                decorationPicker.show();
                // Calls show and then togglePopup on the same popup each time the decoration row
                // is tapped.
                decorationPicker.togglePopup();

                break;
            case R.id.shangchuanfangyuan_leixing:

                if (typePicker == null) {
                    typePicker = new com.ralveza.caiwoapp.housechange.popup.OrderTypePopup(this, rootLayout);
                }
                typePicker.initPopup();
                typePicker.show();

                break;

            case R.id.shiyong_yuyin:
                // Clears voiceType before the recorder opens, so a fresh recording starts without
                // a type carried over from earlier.
                voiceType = "";
                showVoiceDialog();
                break;

            case R.id.baojia_danwei:

                if (unitPicker == null) {
                    unitPicker = new HousePriceUnitPopup(this, rootLayout);
                    // initPopup runs only when the unit picker is first created; later taps only
                    // toggle it.
                    unitPicker.initPopup();
                }
                unitPicker.togglePopup();

                break;
            case R.id.baojia_danwei_editext:

                showPriceDialog();

                break;

            case R.id.activity_xinjianbieshu_shangchuantupian:

                // Caps the gallery at nine images; openImagePicker also limits a single pick to
                // the free slots.
                if (imagePaths.size() < 9) {
                    checkImagePermission();

                } else {
                    ToastUtil.toastLongMessage("最多上传九张图片");
                }

                break;

            case R.id.activity_create_bieshu_fabu:

                // Publishing is blocked until the agreement checkbox has set agreementState to
                // "yes".
                if (agreementState.equals("yes")) {
                    checkAndPublish();
                } else {
                    ToastUtil.toastLongMessage("请先阅读并同意房源发布协议");
                }

                break;


            case R.id.activity_dixinjianbieshu_xuanzedizhi:

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    // Without fine location permission this only requests it with code 200; the
                    // map screen opens on a later tap once permission is granted.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
                } else {
                    Intent intent = new Intent(this, BaiDuDiTuActivity.class);
                    startActivity(intent);

                }
                break;

            case R.id.activity_fabufangyuan_xieyi_select:

                // Toggles agreementState and swaps the checkbox image between the selected and
                // unselected drawables.
                if (agreementState.equals("")) {
                    agreementState = "yes";
                    agreementCheck.setImageResource(R.drawable.xuanzhong);
                } else {
                    agreementState = "";
                    agreementCheck.setImageResource(R.drawable.weixuanzhong);
                }
                break;

            case R.id.activity_fabufnagyuan_xieyi:

                // Opens the listing agreement as a web page in CustomActivity, passing the page
                // address and title in the bundle.
                Intent intent2 = new Intent(CreateZuLinActivity.this, CustomActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("weburl", "http://app.example/h5/singlepage.html?id=145");
                bundle2.putString("title", "房源发布协议");
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;

            default:
                break;
        }

    }


    /**
     * Opens the price input dialog with the current unit shown; on confirm it writes the entered
     * price into priceText and, depending on the unit text, recomputes the derived amount in
     * rentResultText.
     */
    public void showPriceDialog() {

        if (priceInputDialog == null) {

            priceInputDialog = new FeidanInputDialog(this, false);
        }
        priceInputDialog.setCancelable(true);
        priceInputDialog.setCanceledOnTouchOutside(true);
        priceInputDialog.setTitleText("");
        priceInputDialog.setHintText("");
        priceInputDialog.setUnitText(unitText.getText().toString());
        priceInputDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {

                // The entered text is read from the dialog's second edit field and that field is
                // cleared once the price is accepted, so the next opening starts empty.
                String s = priceInputDialog.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    priceText.setText(s);
                    priceInputDialog.dialog_feidan_edt2.setText("");
                    if (unitText.getText().toString().equals("")) {
                        if (!TextUtils.isEmpty(areaEdit.getText().toString())) {
                            // Both values go through Double.parseDouble, which throws
                            // NumberFormatException on text that is not a number.
                            Double d = Double.parseDouble(s);
                            Double s1 = Double.parseDouble(areaEdit.getText().toString());

                            // Price times area times 30 over 10000, rounded to two places: a price
                            // of 2 and an area of 100 give 2 * 100 * 30 / 10000 = 0.6.
                            Double s2 = d * s1 * 30 / 10000;

                            rentResultText.setText("" + FileUtils.formatDecimal(s2, 2) + "");
                        }
                    } else if (unitText.getText().toString().equals("")) {
                        if (!TextUtils.isEmpty(areaEdit.getText().toString())) {
                            Double d = Double.parseDouble(s);
                            Double s1 = Double.parseDouble(areaEdit.getText().toString());

                            // Price divided by area and by 30: a price of 3000 and an area of 50
                            // give 3000 / 50 / 30 = 2.00.
                            Double s2 = d / s1 / 30;
                            rentResultText.setText("" + FileUtils.formatDecimal(s2, 2) + "");
                        }
                    } else if (unitText.getText().toString().equals("")) {
                        Double d = Double.parseDouble(s);
                        // Divides by 12 and then by 10000: a price of 240000 gives 240000 / 12 /
                        // 10000 = 2.00.
                        Double d2 = d / 12;
                        Double s2 = d2 / 10000;
                        rentResultText.setText("" + FileUtils.formatDecimal(s2, 2) + "");
                    }
                } else {
                    ToastUtil.toastLongMessage("");
                }
            }
        });
        // showFixedSize sets a centered fixed size before show displays the dialog.
        priceInputDialog.showFixedSize(Gravity.CENTER);

        priceInputDialog.show();
    }

    /**
     * Validates the form in a fixed order and stops at the first failure with a toast: name, house
     * type id, address, price, area, description or at least one voice, tags, at least one image,
     * then decoration. Only when all pass does it show the replacement popup.
     */
    public void checkAndPublish() {

        if (!TextUtils.isEmpty(nameEdit.getText().toString().trim())) {

            if (!TextUtils.isEmpty(houseId)) {

                if (!TextUtils.isEmpty(addressText.getText().toString().trim())) {

                    if (!TextUtils.isEmpty(priceText.getText().toString().trim())) {

                        if (!TextUtils.isEmpty(areaEdit.getText().toString().trim())) {

                            // A listing may have no written description if it has at least one
                            // recorded voice note.
                            if (!TextUtils.isEmpty(contentEdit.getText().toString().trim()) || voiceList.size() > 0) {

                                if (selectedTags != null && selectedTags.size() > 0) {

                                    if (selectedTags != null && selectedTags.size() > 0) {

                                        if (imagePaths != null && imagePaths.size() > 0) {

                                            if (!TextUtils.isEmpty(decorationText.getText().toString())) {

                                                if (replaceDialog == null) {

                                                    replaceDialog = new com.ralveza.caiwoapp.housechange.popup.VisibilityPopup(this, rootLayout);
                                                }

                                                // When the query has reported that public display is
                                                // not allowed, the popup also warns that the
                                                // original listing shown publicly in the library
                                                // will be replaced.
                                                if (allowPublicState == 0) {

                                                    replaceDialog.showTip("注：对外展示的原房源，在房源库将会被替换");
                                                }
                                                replaceDialog.show();

                                            } else {
                                                ToastUtil.toastLongMessage("");
                                            }
                                        } else {
                                            ToastUtil.toastLongMessage("请上传至少一张图片");
                                        }


                                    } else {
                                        ToastUtil.toastLongMessage("");
                                    }
                                } else {
                                    ToastUtil.toastLongMessage("");
                                }
                            } else {
                                ToastUtil.toastLongMessage("");
                            }
                        } else {
                            ToastUtil.toastLongMessage("请输入建筑面积");
                        }
                    } else {
                        ToastUtil.toastLongMessage("");
                    }
                } else {
                    ToastUtil.toastLongMessage("请选择房源地址");
                }
            } else {
                ToastUtil.toastLongMessage("");
            }
        } else {
            ToastUtil.toastLongMessage("");
        }


    }

    /**
     * Gates publishing when allowFlag is "1". With no stored query answer it queries first and
     * lets onResult decide, with a state of 0 it shows the VIP popup, and otherwise it submits.
     * Any other allowFlag value submits straight away.
     */
    public void checkVipAndPublish() {

        if (allowFlag.equals("1")) {

            if (allowPublicState == -1) {
                showPublishLoader();

            } else if (allowPublicState == 0) {

                if (vipDialog == null) {
                    vipDialog = new VipBenefitPopup(this, rootLayout);
                    vipDialog.initView();
                }
                vipDialog.togglePopup();
            } else {
                submitOrUpload();

            }

            // Returns so the submission below is not reached a second time for the "1" case.
            return;
        }

        submitOrUpload();

    }

    /**
     * Shows the loading dialog and uploads images first when any are listed, otherwise submits
     * directly. The dialog is hidden later by the upload failure paths or by the result handlers.
     */
    public void submitOrUpload() {

        if (imagePaths.size() > 0) {

            waitDialog.showLoading();

            uploadFile();

        } else {

            waitDialog.showLoading();
            submitHouse();
        }

    }

    public void showVoiceDialog() {

        // Allows at most five voice notes; the recorder popup is created once and reused.
        if (voiceList.size() < 5) {
            if (voiceRecorder == null) {

                voiceRecorder = new VoiceRecordPopup(this, rootLayout);
            }
            voiceRecorder.show();
        } else {
            ToastUtil.toastLongMessage("介绍语音数量已达上限，不能再发布该项语音");
        }
    }

    /**
     * Appends a recording to voiceList using the name held in voiceName, reveals the list and
     * creates the adapter on the first recording or refreshes it afterwards.
     */
    public void addVoice(String path) {
        ChanPinYuYinBean yy = new ChanPinYuYinBean();
        yy.setName(voiceName);
        yy.setPath(path);
        voiceList.add(yy);

        if (voiceListView.getVisibility() == View.GONE) {
            voiceListView.setVisibility(View.VISIBLE);
        }
        if (voiceAdapter == null) {
            voiceAdapter = new ProductVoiceAdapter(voiceList, this);
            voiceListView.setAdapter(voiceAdapter);
        } else {
            voiceAdapter.setData(voiceList);
            voiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the voice at the given index and refreshes the list, hiding it when none remain. It
     * uses voiceAdapter without a null check, so it relies on addVoice having run first.
     */
    public void removeVoice(int index) {
        if (voiceList != null && !voiceList.isEmpty()) {
            voiceList.remove(index);
        }

        if (voiceList.size() > 0) {
            voiceListView.setVisibility(View.VISIBLE);
            voiceAdapter.setData(voiceList);
            voiceAdapter.notifyDataSetChanged();
        } else {
            voiceAdapter.setData(voiceList);
            voiceAdapter.notifyDataSetChanged();
            voiceListView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(CreateChengShiLocationBean bean) {
        if (bean != null) {
            if (bean.getName() != null) {
                addressText.setText(bean.getName());

                if (!TextUtils.isEmpty(bean.getConten())) {
                    detailAddressEdit.setText(bean.getConten());

                }
                Log.e("", "BBBBBBBB");
                if (!TextUtils.isEmpty(bean.getPath())) {

                    mapImagePath = bean.getPath();
                }
                Log.e("", "地图图片路径===" + mapImagePath);
                latitude = bean.getLat();
                longitude = bean.getLon();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(com.ralveza.caiwoapp.utils.EventMessage event) {
        if (event != null) {


            if (event.getType() != null) {
                if (event.getType().equals("fabubieshu")) {

                    String deletedPath = event.getContent();

                    // Finds the deleted image by its path in imagePaths and removes the compressed
                    // file at the same index only when that index is in range for compressedFiles.
                    int deletedIndex = imagePaths.indexOf(deletedPath);

                    if (deletedIndex >= 0 && deletedIndex < compressedFiles.size()) {

                        compressedFiles.remove(deletedIndex);
                    }

                    imagePaths.remove(deletedIndex);
                    pictureGridView.setList(imagePaths);

                } else if (event.getType().equals("tihuanfangyuan")) {
                    // Stores the listing id to replace and submits immediately, so this event is
                    // what actually starts the upload and create after the replacement popup.
                    replaceHouseId = event.getContent();

                    submitOrUpload();


                } else if (event.getType().equals("")) {

                    allowFlag = "";
                }
            }
        }
    }

    /**
     * Opens the local picture viewer for the tapped image, passing all current paths, the tapped
     * index and the same type string that the deletion branch of the event handler matches.
     */
    public void setupImageClick() {

        pictureGridView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent it = new Intent(CreateZuLinActivity.this, OrderShowPictureBenDi.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image", (ArrayList<String>) imagePaths);
                bundle.putInt("currentIndex", position);
                bundle.putString("type", "fabubieshu");
                it.putExtras(bundle);
                startActivity(it);
            }
        });
    }

    @Override
    public void onResult(String result, String tag) {

        if (tag.equals("")) {
            Log.e("", "" + result);
            // This branch hides the loading dialog shown by onResume and stores the public-display
            // flag for later checks.
            waitDialog.hideLoading();


            ChangeHuseChanPinKuBean fBean = com.ralveza.caiwoapp.utils.JsonUtils.fromJson(result, ChangeHuseChanPinKuBean.class);


            if (fBean.getCode().equals("1")) {
                allowPublicState = fBean.getData().getIs_allow_public();

            }
        } else if (tag.equals("")) {
            Log.e("", "" + result);
            ChangeHuseChanPinKuBean fBean = com.ralveza.caiwoapp.utils.JsonUtils.fromJson(result, ChangeHuseChanPinKuBean.class);

            if (fBean.getCode().equals("1")) {

                // A 0 flag here opens the VIP popup instead of submitting; any other value
                // proceeds to submitOrUpload.
                if (fBean.getData().getIs_allow_public() == 0) {

                    if (vipDialog == null) {
                        vipDialog = new VipBenefitPopup(this, rootLayout);
                        vipDialog.initView();
                    }
                    vipDialog.togglePopup();

                } else {
                    submitOrUpload();
                }

            }
        } else if (tag.equals("houseCreateBieShuHttp")) {
            CreateGongHaiBean fBean = com.ralveza.caiwoapp.utils.JsonUtils.fromJson(result, CreateGongHaiBean.class);
            // Code "1" means the listing was created: an event is posted for other screens and
            // this one closes. Code "0" with show_buy_vip set to 1 opens the VIP popup, and any
            // other failure shows the server message.
            if (fBean.getCode().equals("1")) {
                HouseEventBean bean = new HouseEventBean();
                bean.setType("");
                EventBus.getDefault().post(bean);
                finish();
            } else if (fBean.getCode().equals("0")) {

                if (fBean.getShow_buy_vip() == 1) {

                    if (vipDialog == null) {
                        vipDialog = new VipBenefitPopup(this, rootLayout);
                        vipDialog.initView();
                    }
                    vipDialog.togglePopup();

                } else {
                    ToastUtil.toastShortMessage("" + fBean.getMsg());

                }

            } else {
                ToastUtil.toastShortMessage("" + fBean.getMsg());

            }

        }


    }


    /**
     * Creates the permission query once and runs it; onCreate and onResume both call this.
     */
    public void initLoader() {

        if (initLoaderDialog == null) {
            initLoaderDialog = new PublishedIndexHttp(CreateZuLinActivity.this, "");
        }
        initLoaderDialog.execute();
    }

    /**
     * Shows the loading dialog and runs a separate query instance whose answer decides, in
     * onResult, between the VIP popup and submission.
     */
    public void showPublishLoader() {

        waitDialog.showLoading();

        if (publishLoaderDialog == null) {
            publishLoaderDialog = new PublishedIndexHttp(CreateZuLinActivity.this, "");
        }
        publishLoaderDialog.execute();
    }


    /**
     * Opens the picker only when both storage permissions are granted; otherwise it requests both
     * with code 0 and the user must tap upload again.
     */
    private void checkImagePermission() {

        int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    private void openImagePicker() {
        // Multi-select picker with preview and crop, no camera and no built-in compression, capped
        // at 9 minus the images already chosen (for example 6 when three are present); results
        // return to onActivityResult with code 17.
        ImagePicker.getInstance()
                .setOutputPath("")
                .setMultiSelect(true)
                .setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(9 - imagePaths.size())
                .setCrop(true)
                .setImageLoader(new GlideLoader())
                .start(this, 17);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's code 17 with RESULT_OK is handled; each returned path is appended and
        // sent for compression, then the grid is refreshed with the whole list.
        if (resultCode == RESULT_OK && requestCode == 17) {
            if (data != null) {

                ArrayList<String> images = data.getStringArrayListExtra("selectItems");

                for (int i = 0; i < images.size(); i++) {

                    imagePaths.add(images.get(i));
                    compressImage(images.get(i));
                }

                pictureGridView.setList(imagePaths);

            }
        }
    }


    /**
     * Compresses one image into the cache directory at quality 100 and appends the result to
     * compressedFiles when it finishes. Completion is asynchronous, so the order of
     * compressedFiles follows completion order rather than the order of imagePaths.
     */
    public void compressImage(String path) {

        com.ralveza.caiwoapp.utils.compress.ImageCompressor.with(this)
                .load(path)
                .setQuality(100)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new com.ralveza.caiwoapp.utils.compress.CompressFilter() {
                    @Override
                    public boolean accept(String path) {
                        // Returning false for an empty path or a .gif file keeps it from being
                        // compressed.
                        if (TextUtils.isEmpty(path)) {
                            return false;
                        }

                        // gif images are not compressed
                        return !(path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setListener(new com.ralveza.caiwoapp.utils.compress.CompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Only successful compressions add a file; errors are ignored, so such an
                        // image never reaches uploadFile.
                        compressedFiles.add(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * Same type picker flow as the type row click in onClick: create once, reinitialize, then
     * show.
     */
    public void showTypePicker() {

        if (typePicker == null) {
            typePicker = new com.ralveza.caiwoapp.housechange.popup.OrderTypePopup(this, rootLayout);
        }
        typePicker.initPopup();
        typePicker.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters from EventBus and cancels pending requests so no callback touches this
        // activity after it is gone. It then stops any voice playback and releases the VIP popup.
        EventBus.getDefault().unregister(this);

        if (createRequest != null) {
            createRequest.cancel();
            createRequest = null;
        }
        if (initLoaderDialog != null) {
            initLoaderDialog.cancel();
            initLoaderDialog = null;
        }
        if (publishLoaderDialog != null) {
            publishLoaderDialog.cancel();
            publishLoaderDialog = null;
        }
        if (voiceAdapter != null) {
            if (voiceAdapter.player != null) {
                voiceAdapter.player.stop();
                voiceAdapter.player = null;
            }
        }
        if (vipDialog != null) {

            vipDialog.release();
            vipDialog = null;

        }
    }

    /**
     * Handles tag grid taps. Positions 5 to 7 are custom slots: an empty slot opens the input
     * dialog while fewer than four tags are chosen, and a filled slot opens the label edit popup.
     * The other positions toggle a preset tag in selectedTags with a cap of four.
     */
    public void setupBieShuClick() {
        tagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                if (position == 5 || position == 6 || position == 7) {

                    // getString on the slot's bean supplies the text used to decide between the
                    // input dialog and the label edit popup.
                    if (bieShuList.get(position).getString().equals("")) {

                        if (selectedTags.size() < 4) {

                            showTagDialog("");
                        } else {
                            ToastUtil.toastLongMessage("");
                        }

                    } else {

                        if (labelEditPopup == null) {

                            labelEditPopup = new LabelEditPopup(CreateZuLinActivity.this, rootLayout);
                        }
                        labelEditPopup.show();

                    }

                } else {

                    if (selectedTags.size() == 0) {
                        selectedTags.add(bieShuList.get(position).getString());
                        bieShuList.get(position).setIsSelect("yes");
                    } else {

                        // A preset already chosen is deselected by removing it from selectedTags;
                        // otherwise it is added unless four tags are already chosen.
                        if (selectedTags.contains(bieShuList.get(position).getString())) {
                            int index = selectedTags.indexOf(bieShuList.get(position).getString());
                            selectedTags.remove(index);
                            bieShuList.get(position).setIsSelect("");

                        } else {

                            if (selectedTags.size() == 4) {
                                ToastUtil.toastLongMessage("");

                            } else {
                                bieShuList.get(position).setIsSelect("yes");
                                selectedTags.add(bieShuList.get(position).getString());
                            }

                        }
                    }
                    // Pushes the updated selection marks back to the adapter so the grid redraws.
                    houseAdapter.setItems(bieShuList);
                    houseAdapter.notifyDataSetChanged();
                }


            }
        });
    }


    /**
     * Opens the tag input dialog prefilled with the given text. On confirm, a text of at most five
     * characters replaces the current slot's old tag in selectedTags and becomes the slot's new
     * text. Editing an existing slot therefore keeps the tag count the same.
     */
    private void showTagDialog(String s) {
        if (tagInputDialog == null) {

            tagInputDialog = new FeidanInputDialog(this, false);
        }
        tagInputDialog.setCancelable(true);
        tagInputDialog.setCanceledOnTouchOutside(true);
        tagInputDialog.setTitleText("");
        tagInputDialog.setHintText("");
        tagInputDialog.setDefaultText("" + s);

        tagInputDialog.setCancelCallbackEnabled(true);
        tagInputDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {

                String s = tagInputDialog.dialog_feidan_edt2.getText().toString();


                // Longer input is rejected with a toast saying tags hold at most five characters;
                // in every case the field is cleared and the dialog dismissed afterwards.
                if (s.length() <= 5) {

                    if (!s.equals("")) {

                        if (!s.equals("")) {

                            if (selectedTags.contains(bieShuList.get(selectedIndex).getString())) {
                                selectedTags.remove(bieShuList.get(selectedIndex).getString());
                            }

                            selectedTags.add(s);
                            bieShuList.get(selectedIndex).setString(s);
                            bieShuList.get(selectedIndex).setIsSelect("select");
                            houseAdapter.setItems(bieShuList);
                            houseAdapter.notifyDataSetChanged();

                        } else {
                            ToastUtil.toastLongMessage("标签不可为空");

                        }
                    } else {
                        ToastUtil.toastLongMessage("");

                    }

                } else {
                    ToastUtil.toastLongMessage("标签最多设置5个字");
                }

                tagInputDialog.dialog_feidan_edt2.setText("");
                tagInputDialog.dismiss();

            }
        });

        tagInputDialog.showFixedSize(Gravity.CENTER);

        tagInputDialog.show();
    }


    private void uploadFile() {

        // A new OkHttp client is built per upload with a 15 second connect timeout and 20 second
        // read and write timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Every compressed file that still exists on disk becomes one "file[]" form part; missing
        // files are skipped without notice.
        for (File file : compressedFiles) {
            if (file.exists()) {
                builder.addFormDataPart("file[]", file.getName(), RequestBody.create(imageMediaTypeRequest, file));
            }
        }


        MultipartBody requestBody = builder.build();


        // The stored login token travels in the "token" header of the multipart POST to the upload
        // URL.
        Request request = new Request.Builder()
                .addHeader("token", SpUtils.getInstance(CreateZuLinActivity.this).getToken())
                .url(AppConstants.getUploadUrl())
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException ex) {
                waitDialog.hideLoading();
                ToastUtil.toastShortMessage("网络连接异常");
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {

                // The body is read on OkHttp's background thread, and parsing plus UI work are
                // moved to the main thread with runOnUiThread.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DuoTuBean bean = gson.fromJson(json, DuoTuBean.class);
                        if (bean.getCode().equals("1")) {

                            if (bean.getData() != null && !bean.getData().isEmpty()) {
                                // When the server returns URLs, the local paths are discarded and
                                // replaced by those URLs in returned order. With empty data the
                                // local paths stay and submitHouse still runs.
                                imagePaths.clear();

                                // replace local paths with the uploaded image urls
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    imagePaths.add(bean.getData().get(i).getUrl());
                                }

                                submitHouse();

                            } else {
                                submitHouse();
                            }


                        } else {
                            waitDialog.hideLoading();
                            ToastUtil.toastShortMessage("" + bean.getMsg());
                        }
                    }
                });


            }


        });
    }

    /**
     * Fills the reused create request from the form and sends it; the answer comes back to
     * onResult under the tag "houseCreateBieShuHttp".
     */
    public void submitHouse() {
        if (createRequest == null) {
            createRequest = new HouseEditRequest(this, "houseCreateBieShuHttp");
        }

        // Room is always sent as "0".
        createRequest.setRoom("0");
        createRequest.setMapImg(mapImagePath);
        createRequest.setSectionId(SpUtils.getInstance(CreateZuLinActivity.this).getSection_id());
        createRequest.setAreaName(nameEdit.getText().toString());
        createRequest.setHouseType(houseId);
        createRequest.setPrice(priceText.getText().toString());
        createRequest.setPriceUnit(unitText.getText().toString());
        createRequest.setArea(areaEdit.getText().toString());
        createRequest.setPublished(allowFlag);
        createRequest.setReplaceUnid(replaceHouseId);
        createRequest.setAllAddress(addressText.getText().toString());
        createRequest.setLat(latitude);
        createRequest.setHouseDecoration(decorationText.getText().toString());
        createRequest.setLng(longitude);

        // The description and the voice list are wrapped in a FangYuanBean and sent as one JSON
        // string.
        FangYuanBean bean = new FangYuanBean();
        bean.setContent(contentEdit.getText().toString());
        bean.setVoice(voiceList);
        String contentJson = gson.toJson(bean);
        createRequest.setCoreKey(contentJson);

        // Image URLs go as a JSON array only when the list is non-empty; otherwise the previous
        // value set on the reused request is left as it was.
        if (imagePaths != null && !imagePaths.isEmpty()) {
            String imagesJson = gson.toJson(imagePaths);
            createRequest.setMore(imagesJson);
        }
        StringBuffer buffer = new StringBuffer();
        // Joins tags with commas and no trailing comma, for example the tags a, b and c give
        // "a,b,c".
        for (int i = 0; i < selectedTags.size(); i++) {

            if (i == selectedTags.size() - 1) {
                buffer.append(selectedTags.get(i));

            } else {
                buffer.append(selectedTags.get(i) + ",");
            }
        }
        createRequest.setLabel(buffer.toString());
        createRequest.execute();
    }

    /**
     * Reopens the tag dialog prefilled with the text of the last tapped slot so it can be edited.
     */
    public void editTag() {

        showTagDialog(bieShuList.get(selectedIndex).getString());
    }

    /**
     * Clears the last tapped custom slot and drops its tag from selectedTags, but only when that
     * tag is currently selected.
     */
    public void removeTag() {

        if (selectedTags.contains(bieShuList.get(selectedIndex).getString())) {
            selectedTags.remove(bieShuList.get(selectedIndex).getString());

            bieShuList.get(selectedIndex).setString("");
            bieShuList.get(selectedIndex).setIsSelect("");
            houseAdapter.setItems(bieShuList);
            houseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds two watchers. The price watcher picks a magnitude label for the price, and the area
     * watcher recomputes the derived amount whenever the area changes.
     */
    public void setupTextWatchers() {

        priceText.addTextChangedListener(new TextWatcher() {

            private CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // keep at most two decimal places
                if (s.toString().contains(".")) {
                    // Trims more than two decimals in the local copy only, for example "12.345"
                    // becomes "12.34"; the field's own text is not rewritten and afterTextChanged
                    // reads the trimmed copy through lastText.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);

                    }

                }
                // A lone "." is read as "0." for the label check.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;

                }
                // Text with a leading zero not followed by a dot, such as "05", returns early, so
                // lastText keeps its previous value.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {

                        return;

                    }
                }

                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Skips parsing for empty text and for text ending in a dot such as "0." or "12.",
                // which would not yet form a full number.
                if (lastText != null && !lastText.toString().trim().equals("")) {
                    if (!lastText.toString().equals(".") && !lastText.toString().equals("0.") && !lastText.toString().endsWith(".")) {
                        double p = Double.parseDouble(lastText.toString());

                        // Picks the label by decade band: below 1000, then 1000 to 9999, 10000 to
                        // 99999, 100000 to 999999, 1000000 to 9999999, and 10000000 or more. A
                        // value of 100000000 or more then overrides the last band.
                        if (p >= 1000) {

                            if (p >= 10000) {
                                if (p >= 100000) {
                                    if (p >= 1000000) {
                                        if (p >= 10000000) {
                                            priceUnitText.setText("");
                                        } else {
                                            priceUnitText.setText("");
                                        }

                                    } else {
                                        priceUnitText.setText("");
                                    }
                                } else {
                                    priceUnitText.setText("");
                                }
                            } else {
                                priceUnitText.setText("");
                            }

                        }
                        if (p < 1000) {

                            priceUnitText.setText("");
                        }

                        if (p >= 100000000) {
                            priceUnitText.setText("");
                        }

                    }
                } else {
                    // Empty text resets the label.
                    priceUnitText.setText("");
                }

            }
        });

        areaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Recomputes the derived amount only when the area is non-empty, the unit matches,
                // a price is entered and the area is not just "." or "0."; otherwise the result
                // text is cleared.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (unitText.getText().toString().equals("") || unitText.getText().toString().equals("")) {
                        if (!TextUtils.isEmpty(priceText.getText().toString())) {

                            if (!s.toString().equals("0.") && !s.toString().equals(".")) {
                                if (unitText.getText().toString().equals("")) {
                                    Double area = Double.parseDouble(areaEdit.getText().toString());
                                    Double price = Double.parseDouble(priceText.getText().toString());

                                    // Same formula as the price dialog, reading the area from the
                                    // field: an area of 100 and a price of 2 give 0.6.
                                    Double s2 = area * price * 30 / 10000;

                                    rentResultText.setText("" + FileUtils.formatDecimal(s2, 2) + "");

                                } else if (unitText.getText().toString().equals("")) {
                                    Double area = Double.parseDouble(areaEdit.getText().toString());
                                    Double price = Double.parseDouble(priceText.getText().toString());

                                    // Price over area over 30: a price of 3000 and an area of 50
                                    // give 2.00.
                                    Double s2 = price / area / 30;
                                    rentResultText.setText("" + FileUtils.formatDecimal(s2, 2) + "");
                                }

                            } else {
                                rentResultText.setText("");


                            }

                        } else {

                            rentResultText.setText("");

                        }

                    } else {
                        rentResultText.setText("");
                    }
                } else {
                    rentResultText.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // initLoaderDialog is already set by onCreate, so every resume, including the first one,
        // shows the loading dialog and repeats the permission query.
        if (initLoaderDialog != null) {
            waitDialog.showLoading();
            initLoader();

        }
    }
}
