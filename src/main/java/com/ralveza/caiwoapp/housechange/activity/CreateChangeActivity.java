/*
 * Builds a house listing from form input and sends it to the server. Fields are filled by the
 * form, by popups and dialogs, and by EventBus events for the map location, removed images and a
 * replacement house id. Publishing runs in a fixed order. The agreement toggle must be on,
 * checkAndPublish validates the fields and shows a VisibilityPopup, and onPublishConfirmed then
 * picks the allow-public check, a VIP popup or uploadAndSubmit. uploadAndSubmit uploads the
 * compressed images with OkHttp and then calls submitHouse, which fills a HouseEditRequest. Every
 * PublishedIndexHttp and HouseEditRequest response comes back through onResult, which tells the
 * requests apart by their params string.
 */
package com.ralveza.caiwoapp.housechange.activity;

import com.tencent.qcloud.tim.uikit.AppConstants;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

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
import com.ralveza.caiwoapp.housechange.adapter.SelectTypeAdapter;
import com.ralveza.caiwoapp.housechange.request.HouseEditRequest;
import com.ralveza.caiwoapp.housechange.popup.LabelEditPopup;
import com.ralveza.caiwoapp.housechange.popup.MultiSelectTypePopup;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup2;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup3;
import com.ralveza.caiwoapp.housechange.popup.HouseTypePopup;
import com.ralveza.caiwoapp.housechange.popup.PriceUnitPopup;
import com.ralveza.caiwoapp.housechange.popup.VisibilityPopup;
import com.ralveza.caiwoapp.producLlibrary.maimai.http.PublishedIndexHttp;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.compress.CompressFilter;
import com.ralveza.caiwoapp.utils.compress.CompressListener;
import com.ralveza.caiwoapp.utils.compress.ImageCompressor;
import com.ralveza.caiwoapp.vip.popup.VipBenefitPopup;
import com.ralveza.caiwoapp.xuetang.adapter.ProductVoiceAdapter;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView2;
import com.ralveza.caiwoapp.xuetang.util.OrderShowPictureBenDi;
import com.ralveza.caiwoapp.xuqiu.activity.popup.VoiceRecordPopup;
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

public class CreateChangeActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private RelativeLayout rootLayout;
    private EditText districtEdit;
    private EditText featureEdit;
    private EditText nameEdit;
    private EditText areaEdit, otherAreaEdit;
    private TextView addressText;
    private EditText detailAddressEdit;
    /**
     * These views are public, unlike most other views here, so other classes holding this activity
     * can read or set them directly.
     */
    public TextView propertyTypeText;
    public TextView propertyTypeTitle;
    public TextView priceEdit;
    private TextView titleText;
    private ImageView backButton;
    private TextView areaText;
    private TextView amountUnitText;
    public TextView priceUnitView;
    public TextView houseTypeText;
    private MultiImageView2 imageView;
    private TextView uploadText;
    public TextView decorationText;
    public TextView totalPriceText;
    private TextView agreementText;
    private LinearLayout districtLayout, otherLayout;
    private ImageView agreementCheckImage;
    private OrderTypePopup areaPopup;
    private SelectTypeAdapter tagAdapter;
    private PriceUnitPopup priceUnitPopup;
    private HouseTypePopup propertyTypePopup;
    private OrderTypePopup2 ownerHouseTypePopup;
    private MultiSelectTypePopup houseTypePopup;
    private OrderTypePopup3 decorationPopup;
    private FeidanInputDialog inputDialog;
    private PublishedIndexHttp loader;
    private PublishedIndexHttp vipLoader;
    private HouseEditRequest houseRequest;
    private LabelEditPopup sceneTagPopup;
    private MultiGridView tagGridView;
    private ProductVoiceAdapter voiceAdapter;
    private OrderListView voiceListView;
    private TextView voiceButton, publishButton;
    private FeidanInputDialog tagInputDialog;
    private VisibilityPopup noticeDialog;
    private VoiceRecordPopup voiceDialog;
    private VipBenefitPopup vipDialog, vipBuyDialog;
    private LoadingDialog loadingDialog;

    /**
     * Voice clips added through addVoice. showVoiceRecorder caps the list at five, and submitHouse
     * serializes it into the core key. A non-empty list satisfies the description requirement in
     * place of feature text.
     */
    private List<ChanPinYuYinBean> voiceList = new ArrayList<>();

    /**
     * Both values must be non-empty before checkAndPublish passes. submitHouse sends them joined
     * with a dash as the house type, and districtProvince alone picks the layout popup and whether
     * the other-area field is used.
     */
    public String districtProvince = "", districtCity = "";
    /**
     * publishType "1" makes onPublishConfirmed check permission before uploading. voiceName is
     * read by addVoice when it builds each clip, so it must be set before addVoice runs.
     */
    public String publishType = "", pendingTag = "", pendingDistrict = "", voiceName, voiceTitle;
    /**
     * allowPublicFlag is -1 until the settings response sets it; 0 means not allowed and leads to
     * the VIP popup. selectedTagIndex holds the grid position last tapped, and showTagInput,
     * editSelectedTag and deleteSelectedTag all act on that slot.
     */
    private int allowPublicFlag = -1, selectedTagIndex;
    /**
     * agreementAccepted switches between empty and "yes" on each tap of the check image.
     * replaceHouseId is set only by the replacement event, and latitude and longitude only by the
     * location event.
     */
    private String replaceHouseId = "", locationPath = "", agreementAccepted = "", latitude = "", longitude = "";

    private MediaType imageMediaType = MediaType.parse("image/*");
    /**
     * Compressed copies of picked images, added only when a compression succeeds, so this list can
     * be shorter than mediaPaths. uploadImages reads this list, not mediaPaths, to build the
     * multipart body.
     */
    private List<File> imageFiles = new ArrayList<>();
    /**
     * Local paths of picked images, at most nine. After a successful upload they are replaced by
     * the URLs the server returns, and submitHouse then sends those URLs.
     */
    private List<String> mediaPaths = new ArrayList<>();
    /**
     * The eight tag cells shown in the grid. Positions 0 to 4 are fixed choices; 5 to 7 start
     * empty and take user-entered text.
     */
    private List<XinJianBieShuBean> beizhuBeans = new ArrayList<>();
    /**
     * Tag texts in the order they were chosen, kept by text rather than by grid position. The
     * preset path enforces a limit of four; the custom path checks for fewer than four before
     * opening input.
     */
    private List<String> selectedTags = new ArrayList<>();
    private Gson gson = new Gson();

    /**
     * Registers for EventBus before building the views so that location and image events can reach
     * this screen; onDestroy unregisters. loadPublishSettings creates loader here, so the onResume
     * that follows onCreate sends the settings request a second time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_housechange);
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        loadPublishSettings();
        initView();
    }

    /**
     * Binds every view and its click listener. Each init helper runs only after the view it uses
     * is bound: initImageClick after imageView, initTags after tagGridView, and initTextWatchers
     * after priceEdit and areaEdit.
     */
    public void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.activity_xinjianbieshu_layout);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("");
        publishButton = (TextView) findViewById(R.id.activity_create_bieshu_fabu);
        publishButton.setOnClickListener(this);
        voiceButton = (TextView) findViewById(R.id.shiyong_yuyin);
        voiceButton.setOnClickListener(this);
        voiceListView = (OrderListView) findViewById(R.id.changjing_listview);
        nameEdit = (EditText) findViewById(R.id.shangchuanfangyuan_mingcheng);
        propertyTypeText = (TextView) findViewById(R.id.shangchuanfangyuan_leixing);
        propertyTypeText.setTextColor(Color.parseColor(""));
        propertyTypeTitle = (TextView) findViewById(R.id.shangchuanfangyuan_leixingtitle);
        propertyTypeTitle.setTextColor(Color.parseColor(""));
        propertyTypeText.setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.activity_dixinjianbieshu_xuanzedizhi);
        addressText.setOnClickListener(this);
        detailAddressEdit = (EditText) findViewById(R.id.activity_dixinjianbieshu_jutiweizhi);
        priceEdit = (TextView) findViewById(R.id.baojia_danwei_editext);
        priceEdit.setOnClickListener(this);
        priceUnitView = (TextView) findViewById(R.id.baojia_danwei);
        priceUnitView.setOnClickListener(this);
        amountUnitText = (TextView) findViewById(R.id.jinqian_danwei_textview);
        houseTypeText = (TextView) findViewById(R.id.activity_zhuzhai_huxing);
        houseTypeText.setOnClickListener(this);
        decorationText = (TextView) findViewById(R.id.activity_zhuzhai_zhuangxiu);
        decorationText.setOnClickListener(this);
        areaText = (TextView) findViewById(R.id.mianji_textview);
        areaEdit = (EditText) findViewById(R.id.activity_zhuzhai_jianzhumianji);
        totalPriceText = (TextView) findViewById(R.id.jinqian_zujin_jisuan);
        featureEdit = (EditText) findViewById(R.id.activity_fangyuan_liangdian);
        imageView = (MultiImageView2) findViewById(R.id.activity_xinjianbieshu_tupian);
        // initImageClick sets a listener on imageView, so imageView must already be bound here.
        initImageClick();
        uploadText = (TextView) findViewById(R.id.activity_xinjianbieshu_shangchuantupian);
        uploadText.setOnClickListener(this);
        tagGridView = (MultiGridView) findViewById(R.id.activity_xinjianbieshu_biaoqian);
        initTags();
        agreementCheckImage = (ImageView) findViewById(R.id.activity_fabufangyuan_xieyi_select);
        agreementCheckImage.setOnClickListener(this);
        agreementText = (TextView) findViewById(R.id.activity_fabufnagyuan_xieyi);
        agreementText.setOnClickListener(this);
        districtEdit = (EditText) findViewById(R.id.shangchuanfangyuan_diqu);
        districtLayout = (LinearLayout) findViewById(R.id.shangchuanfangyuan_diqulayout);
        // The district row is forced visible whatever the layout file says.
        districtLayout.setVisibility(View.VISIBLE);
        otherLayout = (LinearLayout) findViewById(R.id.qitahuxingmianji_layout);
        otherAreaEdit = (EditText) findViewById(R.id.activity_zhuzhai_jianzhumianjiqitahuxing);
        initTextWatchers();
    }

    /**
     * Attaches two watchers. One tracks the price text to set the amount unit label; the other
     * recomputes the total when the area changes. Both watchers also fire when code sets text, for
     * example when the price dialog writes priceEdit.
     */
    public void initTextWatchers() {
        // Keeps at most two decimals and updates the amount unit label by magnitude
        priceEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims the local copy to two decimals; the field itself is not changed. With
                // "12.345", the dot is at 2 and 6 - 1 - 2 = 3 > 2, so the copy becomes
                // subSequence(0, 5) = "12.34".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                    }
                }

                // A lone "." is treated as "0." so that a later parse sees a leading digit.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                }

                // A leading zero not followed by a dot, as in "05", returns early, so temp keeps
                // the previous accepted text.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        return;
                    }
                }
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Parses the last accepted text and picks the unit label by magnitude. Texts ending in
            // a dot are skipped, so "12." leaves the label unchanged until a digit follows.
            @Override
            public void afterTextChanged(Editable s) {
                if (temp != null && !temp.toString().trim().equals("")) {
                    if (!temp.toString().equals(".") && !temp.toString().equals("0.") && !temp.toString().endsWith(".")) {
                        double num = Double.parseDouble(temp.toString());
                        // Nested thresholds at 1,000, 10,000, 100,000, 1,000,000 and 10,000,000
                        // pick the label. For 250,000 the first three tests pass and the 1,000,000
                        // test fails, so the label is set in that else branch.
                        if (num >= 1000) {
                            if (num >= 10000) {
                                if (num >= 100000) {
                                    if (num >= 1000000) {
                                        if (num >= 10000000) {
                                            amountUnitText.setText("");
                                        } else {
                                            amountUnitText.setText("");
                                        }
                                    } else {
                                        amountUnitText.setText("");
                                    }
                                } else {
                                    amountUnitText.setText("");
                                }
                            } else {
                                amountUnitText.setText("");
                            }
                        }

                        if (num < 1000) {
                            amountUnitText.setText("");
                        }

                        // Runs after the nested branches and overrides them for values of
                        // 100,000,000 and above.
                        if (num >= 100000000) {
                            amountUnitText.setText("");
                        }
                    }
                } else {
                    amountUnitText.setText("");
                }
            }
        });

        // Recomputes the total from the area and the unit price
        areaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the total only when the area, a price and a matching unit are all
                // present. Every other case, including "0." and "." for the area, clears the
                // total.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (priceUnitView.getText().toString().equals("") || priceUnitView.getText().toString().equals("")) {
                        if (!TextUtils.isEmpty(priceEdit.getText().toString())) {
                            if (!s.toString().equals("0.") && !s.toString().equals(".")) {
                                if (priceUnitView.getText().toString().equals("")) {
                                    Double a = Double.parseDouble(areaEdit.getText().toString());
                                    Double b = Double.parseDouble(priceEdit.getText().toString());
                                    // Divides price by area. For price 300 and area 100 this gives
                                    // 3.00 after FileUtils.formatDecimal rounds to two places.
                                    Double c = b / a;
                                    totalPriceText.setText("" + FileUtils.formatDecimal(c, 2) + "");
                                } else if (priceUnitView.getText().toString().equals("")) {
                                    Double a = Double.parseDouble(areaEdit.getText().toString());
                                    Double b = Double.parseDouble(priceEdit.getText().toString());
                                    // Multiplies price by area. For area 100 and unit price 2.5
                                    // the total is 250.00.
                                    Double c = b * a;
                                    totalPriceText.setText("" + FileUtils.formatDecimal(c, 2) + "");
                                }
                            } else {
                                totalPriceText.setText("");
                            }
                        } else {
                            totalPriceText.setText("");
                        }
                    } else {
                        totalPriceText.setText("");
                    }
                } else {
                    totalPriceText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Builds eight cells with empty text and mark and hands the same list object to the adapter.
     * The click handlers later change these beans in place and pass the list back with setItems.
     */
    public void initTags() {
        XinJianBieShuBean bean1 = new XinJianBieShuBean("", "");
        XinJianBieShuBean bean2 = new XinJianBieShuBean("", "");
        XinJianBieShuBean bean3 = new XinJianBieShuBean("", "");
        XinJianBieShuBean bean4 = new XinJianBieShuBean("", "");
        XinJianBieShuBean bean5 = new XinJianBieShuBean("", "");
        XinJianBieShuBean bean6 = new XinJianBieShuBean("", "");
        XinJianBieShuBean bean7 = new XinJianBieShuBean("", "");
        XinJianBieShuBean bean8 = new XinJianBieShuBean("", "");
        beizhuBeans.add(bean1);
        beizhuBeans.add(bean2);
        beizhuBeans.add(bean3);
        beizhuBeans.add(bean4);
        beizhuBeans.add(bean5);
        beizhuBeans.add(bean6);
        beizhuBeans.add(bean7);
        beizhuBeans.add(bean8);
        tagAdapter = new SelectTypeAdapter(beizhuBeans);
        tagGridView.setAdapter(tagAdapter);

        initTagClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button closes the screen without saving anything.
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.shangchuanfangyuan_leixing:
                if (propertyTypePopup == null) {
                    propertyTypePopup = new HouseTypePopup(this, rootLayout);
                }
                propertyTypePopup.show();
                break;
            case R.id.activity_dixinjianbieshu_xuanzedizhi:
                // Without fine location permission the app only asks for it (request code 200) and
                // the map does not open on this tap. Once permission is granted the map screen
                // starts. This screen reads no result from it; the address fields are set only by
                // the CreateChengShiLocationBean handler.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
                } else {
                    startActivity(new Intent(this, BaiDuDiTuActivity.class));
                }

                break;
            case R.id.activity_zhuzhai_huxing:
                // A layout can be chosen only after a district is set, because districtProvince
                // decides between the multi-select popup and the single-choice popup. Each popup
                // is created on first use and rebuilt with createPopup before it is toggled.
                if (!TextUtils.isEmpty(districtProvince)) {
                    if (districtProvince.equals("")) {
                        if (houseTypePopup == null) {
                            houseTypePopup = new MultiSelectTypePopup(this, rootLayout);
                        }
                        houseTypePopup.createPopup();
                        houseTypePopup.toggle();
                    } else {
                        if (ownerHouseTypePopup == null) {
                            ownerHouseTypePopup = new OrderTypePopup2(this, rootLayout);
                        }
                        ownerHouseTypePopup.createPopup();
                        ownerHouseTypePopup.toggle();
                    }
                } else {
                    ToastUtil.toastLongMessage("");
                }

                break;
            case R.id.activity_xinjianbieshu_shangchuantupian:
                // Checked before asking for permission, so the picker never opens once nine images
                // are held.
                if (mediaPaths.size() < 9) {
                    checkStoragePermission();
                } else {
                    ToastUtil.toastLongMessage("\u6700\u591a\u4e0a\u4f20\u4e5d\u5f20\u56fe\u7247");
                }
                break;
            case R.id.activity_zhuzhai_zhuangxiu:
                if (decorationPopup == null) {
                    decorationPopup = new OrderTypePopup3(this, rootLayout);
                }
                // The decoration popup is reused, and both show and togglePopup are called on it
                // each time.
                decorationPopup.show();
                decorationPopup.togglePopup();
                break;
            case R.id.baojia_danwei_editext:
                showPriceInputDialog();
                break;
            case R.id.baojia_danwei:
                if (priceUnitPopup == null) {
                    priceUnitPopup = new PriceUnitPopup(this, rootLayout);
                }
                priceUnitPopup.toggle();
                break;
            case R.id.shiyong_yuyin:
                // Clears voiceTitle before opening the recorder so a previous title is not carried
                // over.
                voiceTitle = "";
                showVoiceRecorder();
                break;
            case R.id.activity_create_bieshu_fabu:
                // Publishing is blocked until the agreement check image has been turned on.
                if (agreementAccepted.equals("yes")) {
                    checkAndPublish();
                } else {
                    ToastUtil.toastLongMessage("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u623f\u6e90\u53d1\u5e03\u534f\u8bae");
                }
                break;
            case R.id.activity_fabufangyuan_xieyi_select:
                // Tapping the image flips the flag between empty and "yes" and swaps the drawable
                // to match.
                if (agreementAccepted.equals("")) {
                    agreementAccepted = "yes";
                    agreementCheckImage.setImageResource(R.drawable.xuanzhong);
                } else {
                    agreementAccepted = "";
                    agreementCheckImage.setImageResource(R.drawable.weixuanzhong);
                }
                break;
            case R.id.activity_fabufnagyuan_xieyi:
                // Opens the agreement page in CustomActivity, passing the page address and title
                // as extras.
                Intent intent = new Intent(this, CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl", "http://www.housing-app.example/h5/singlepage.html?id=145");
                bundle.putString("title", "\u623f\u6e90\u53d1\u5e03\u534f\u8bae");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Reuses a single dialog and sets a new confirm listener each time, replacing the previous
     * one. The listener reads the current unit label at confirm time rather than when the dialog
     * opens.
     */
    public void showPriceInputDialog() {
        if (inputDialog == null) {
            inputDialog = new FeidanInputDialog(this, false);
        }

        inputDialog.setCancelable(true);
        inputDialog.setCanceledOnTouchOutside(true);
        inputDialog.setTitleText("");
        inputDialog.setHintText("");
        inputDialog.setUnitText(priceUnitView.getText().toString());
        inputDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                // The typed text goes into priceEdit, which also fires the price watcher. The
                // input is then cleared so the next opening starts empty.
                String str = inputDialog.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    priceEdit.setText(str);
                    inputDialog.dialog_feidan_edt2.setText("");

                    // Computes the total the same way as the area watcher, but starting from the
                    // price. For price 300 and area 100, the multiply branch gives 30000.00 and
                    // the divide branch gives 3.00. No total is computed while the area is empty.
                    if (priceUnitView.getText().toString().equals("")) {
                        if (!TextUtils.isEmpty(areaEdit.getText().toString())) {
                            Double a = Double.parseDouble(str);
                            Double b = Double.parseDouble(areaEdit.getText().toString());
                            Double c = a * b;
                            totalPriceText.setText("" + FileUtils.formatDecimal(c, 2) + "");
                        }
                    } else if (priceUnitView.getText().toString().equals("")) {
                        if (!TextUtils.isEmpty(areaEdit.getText().toString())) {
                            Double a = Double.parseDouble(str);
                            Double b = Double.parseDouble(areaEdit.getText().toString());
                            Double c = a / b;
                            totalPriceText.setText("" + FileUtils.formatDecimal(c, 2) + "");
                        }
                    }
                } else {
                    ToastUtil.toastLongMessage("");
                }
            }
        });

        inputDialog.showFixedSize(Gravity.CENTER);
        inputDialog.show();
    }

    /**
     * Validates the form in a fixed order and shows a toast for the first field that fails. The
     * order is name, district pair, address, price, layout, area, then feature text or at least
     * one voice, tags, images and decoration. When every check passes, it only shows the
     * VisibilityPopup; nothing is uploaded here.
     */
    public void checkAndPublish() {
        if (!TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            if (!TextUtils.isEmpty(districtProvince) && !TextUtils.isEmpty(districtCity)) {
                if (!TextUtils.isEmpty(addressText.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(priceEdit.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(houseTypeText.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(areaEdit.getText().toString().trim())) {
                                // Feature text and voice clips are alternatives; the check fails
                                // only when both are missing.
                                if (TextUtils.isEmpty(featureEdit.getText().toString().trim()) && voiceList.size() <= 0) {
                                    ToastUtil.toastLongMessage("");
                                } else {
                                    if (selectedTags != null && selectedTags.size() > 0) {
                                        if (selectedTags != null && selectedTags.size() > 0) {
                                            if (mediaPaths != null && mediaPaths.size() > 0) {
                                                if (!TextUtils.isEmpty(decorationText.getText().toString())) {
                                                    // For this district value the other-layout area is
                                                    // also required before the popup appears.
                                                    if (districtProvince.equals("")) {
                                                        if (!TextUtils.isEmpty(otherAreaEdit.getText().toString())) {
                                                            if (noticeDialog == null) {
                                                                noticeDialog = new VisibilityPopup(this, rootLayout);
                                                            }
                                                            // The replacement tip is added only when the
                                                            // settings response reported allowPublicFlag 0.
                                                            if (allowPublicFlag == 0) {
                                                                noticeDialog.showTip("\u6ce8\uff1a\u5bf9\u5916\u5c55\u793a\u7684\u539f\u623f\u6e90\uff0c\u5728\u623f\u6e90\u5e93\u5c06\u4f1a\u88ab\u66ff\u6362");
                                                            }
                                                            noticeDialog.show();
                                                        } else {
                                                            ToastUtil.toastLongMessage("\u8bf7\u8f93\u5165\u5176\u4ed6\u6237\u578b\u9762\u79ef");
                                                        }
                                                    } else {
                                                        // The popup is created on first use and reused by
                                                        // both branches.
                                                        if (noticeDialog == null) {
                                                            noticeDialog = new VisibilityPopup(this, rootLayout);
                                                        }
                                                        if (allowPublicFlag == 0) {
                                                            noticeDialog.showTip("\u6ce8\uff1a\u5bf9\u5916\u5c55\u793a\u7684\u539f\u623f\u6e90\uff0c\u5728\u623f\u6e90\u5e93\u5c06\u4f1a\u88ab\u66ff\u6362");
                                                        }
                                                        noticeDialog.show();
                                                    }
                                                } else {
                                                    ToastUtil.toastLongMessage("");
                                                }
                                            } else {
                                                ToastUtil.toastLongMessage("\u8bf7\u4e0a\u4f20\u81f3\u5c11\u4e00\u5f20\u56fe\u7247");
                                            }
                                        } else {
                                            ToastUtil.toastLongMessage("");
                                        }
                                    } else {
                                        ToastUtil.toastLongMessage("");
                                    }
                                }
                            } else {
                                ToastUtil.toastLongMessage("\u8bf7\u8f93\u5165\u5efa\u7b51\u9762\u79ef");
                            }
                        } else {
                            ToastUtil.toastLongMessage("");
                        }
                    } else {
                        ToastUtil.toastLongMessage("");
                    }
                } else {
                    ToastUtil.toastLongMessage("\u8bf7\u9009\u62e9\u623f\u6e90\u5730\u5740");
                }
            } else {
                ToastUtil.toastLongMessage("");
            }
        } else {
            ToastUtil.toastLongMessage("");
        }
    }

    /**
     * Decides how publishing continues. For publishType "1": an unknown flag (-1) first asks the
     * server, 0 shows the VIP benefit popup, and any other value uploads. All other publish types
     * upload at once.
     */
    public void onPublishConfirmed() {
        if (publishType.equals("1")) {
            // The answer to this check comes back in onResult, which then shows the VIP popup or
            // calls uploadAndSubmit.
            if (allowPublicFlag == -1) {
                checkAllowPublic();
            } else {
                if (allowPublicFlag == 0) {
                    if (vipDialog == null) {
                        vipDialog = new VipBenefitPopup(this, rootLayout);
                        vipDialog.initView();
                    }
                    vipDialog.togglePopup();
                } else {
                    uploadAndSubmit();
                }
            }
        } else {
            uploadAndSubmit();
        }
    }

    // Uploads the selected images first when there are any, then submits the house
    public void uploadAndSubmit() {
        if (mediaPaths.size() > 0) {
            // Both branches show the loading dialog. It is hidden by the upload failure paths and
            // by the first onResult branch.
            loadingDialog.showLoading();
            uploadImages(mediaPaths);
        } else {
            loadingDialog.showLoading();
            submitHouse();
        }
    }

    /**
     * Opens the recorder only while fewer than five clips exist; at five it shows a toast and
     * records nothing.
     */
    public void showVoiceRecorder() {
        if (voiceList.size() < 5) {
            if (voiceDialog == null) {
                voiceDialog = new VoiceRecordPopup(this, rootLayout);
            }
            voiceDialog.show();
        } else {
            ToastUtil.toastLongMessage("\u6570\u91cf\u5df2\u8fbe\u4e0a\u9650\uff0c\u4e0d\u80fd\u518d\u53d1\u5e03\u8be5\u9879\u8bed\u97f3");
        }
    }

    /**
     * Creates the adapter on the first clip. Later clips reuse it and refresh it with setData and
     * notifyDataSetChanged.
     */
    public void addVoice(String url) {
        ChanPinYuYinBean bean = new ChanPinYuYinBean();
        bean.setName(voiceName);
        bean.setPath(url);
        voiceList.add(bean);

        // The list view is shown as soon as it holds at least one clip.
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
     * Removes the clip at the adapter position and hides the list when the last clip is gone. The
     * adapter is refreshed in both branches so the rows match voiceList.
     */
    public void removeVoice(int position) {
        if (voiceList != null && !voiceList.isEmpty()) {
            voiceList.remove(position);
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


    // location event
    @Subscribe
    public void onEventMainThread(CreateChengShiLocationBean bean) {
        if (bean != null) {
            if (bean.getName() != null) {
                addressText.setText(bean.getName());
                if (!TextUtils.isEmpty(bean.getConten())) {
                    detailAddressEdit.setText(bean.getConten());
                }
                if (!TextUtils.isEmpty(bean.getPath())) {
                    locationPath = bean.getPath();
                }
                latitude = bean.getLat();
                longitude = bean.getLon();
            }
        }
    }

    // image removal, house replacement and publish type events
    @Subscribe
    public void onEventMainThread(EventMessage bean) {
        if (bean != null) {
            if (bean.getType() != null) {
                if (bean.getType().equals("fabubieshu")) {
                    String str = bean.getContent();
                    // The compressed file is removed at the same index as the path. This assumes
                    // imageFiles lines up with mediaPaths, and it stays in place when the indexes
                    // differ.
                    int index = mediaPaths.indexOf(str);
                    if (index >= 0 && index < imageFiles.size()) {
                        imageFiles.remove(index);
                    }
                    mediaPaths.remove(index);
                    imageView.setList(mediaPaths);
                } else if (bean.getType().equals("tihuanfangyuan")) {
                    String str = bean.getContent();
                    replaceHouseId = str;
                    uploadAndSubmit();
                } else if (bean.getType().equals("")) {
                    publishType = "";
                }
            }
        }
    }

    /**
     * Tapping an image opens the preview screen with a copy of all paths, the tapped index and the
     * type "fabubieshu".
     */
    public void initImageClick() {
        imageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CreateChangeActivity.this, OrderShowPictureBenDi.class);
                Bundle bundle = new Bundle();
                // The cast works because mediaPaths is created as an ArrayList.
                bundle.putStringArrayList("image", (ArrayList<String>) mediaPaths);
                bundle.putInt("currentIndex", position);
                bundle.putString("type", "fabubieshu");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Dispatches on the params string each request was built with. One branch stores the
     * allow-public flag from the settings load. Another turns the same flag into the VIP popup or
     * an upload. The "houseCreateBieShuHttp" branch handles the submit result.
     */
    @Override
    public void onResult(String result, String params) {
        if (params.equals("")) {
            Log.e("", "\u662f\u5426\u53ef\u4ee5\u4e0a\u4f20\u5230\u4ea7\u4ea7\u54c1\u5e93===" + result);
            loadingDialog.hideLoading();
            // The flag is stored only when the response code is "1"; on any other code
            // allowPublicFlag keeps its previous value.
            ChangeHuseChanPinKuBean shezhiBean = JsonUtils.fromJson(result, ChangeHuseChanPinKuBean.class);
            if (shezhiBean.getCode().equals("1")) {
                allowPublicFlag = shezhiBean.getData().getIs_allow_public();
            }
        } else if (params.equals("")) {
            Log.e("", "\u662f\u5426\u53ef\u4ee5\u4e0a\u4f20\u5230\u4ea7\u4ea7\u54c1\u5e93---===" + result);
            ChangeHuseChanPinKuBean shezhiBean = JsonUtils.fromJson(result, ChangeHuseChanPinKuBean.class);
            if (shezhiBean.getCode().equals("1")) {
                // A flag of 0 shows the VIP benefit popup, created and initialized once. Any other
                // value goes straight to uploadAndSubmit.
                if (shezhiBean.getData().getIs_allow_public() == 0) {
                    if (vipDialog == null) {
                        vipDialog = new VipBenefitPopup(this, rootLayout);
                        vipDialog.initView();
                    }
                    vipDialog.togglePopup();
                } else {
                    uploadAndSubmit();
                }
            }
        } else if (params.equals("houseCreateBieShuHttp")) {
            CreateGongHaiBean shezhiBean = JsonUtils.fromJson(result, CreateGongHaiBean.class);
            // On success, posts a HouseEventBean so other screens subscribed to it can react, then
            // closes this screen.
            if (shezhiBean.getCode().equals("1")) {
                HouseEventBean eventBean = new HouseEventBean();
                eventBean.setType("");
                EventBus.getDefault().post(eventBean);
                finish();
            } else if (shezhiBean.getCode().equals("0")) {
                // Code "0" with show_buy_vip 1 opens the purchase popup. Otherwise, and for any
                // other code, the server message is shown as a toast.
                if (shezhiBean.getShow_buy_vip() == 1) {
                    if (vipBuyDialog == null) {
                        vipBuyDialog = new VipBenefitPopup(CreateChangeActivity.this, rootLayout);
                        vipBuyDialog.initView();
                    }
                    vipBuyDialog.togglePopup();
                } else {
                    ToastUtil.toastShortMessage("" + shezhiBean.getMsg());
                }
            } else {
                ToastUtil.toastShortMessage("" + shezhiBean.getMsg());
            }

        }
    }

    /**
     * Reuses one loader, so onResume re-runs the same request object.
     */
    public void loadPublishSettings() {
        if (loader == null) {
            loader = new PublishedIndexHttp(this, "");
        }
        loader.execute();
    }

    /**
     * Uses a loader separate from loader so onDestroy can cancel each one on its own. It shows the
     * loading dialog before the request starts.
     */
    public void checkAllowPublic() {
        loadingDialog.showLoading();
        if (vipLoader == null) {
            vipLoader = new PublishedIndexHttp(this, "");
        }
        vipLoader.execute();
    }


    /**
     * The picker opens only when both read and write storage permissions are already granted.
     * Otherwise both are requested with code 0, and this tap does not open the picker.
     */
    private void checkStoragePermission() {
        int readPermisson = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermisson = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (readPermisson != PackageManager.PERMISSION_GRANTED ||
                cameraPermisson != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            openImagePicker();
        }
    }

    /**
     * The selection limit is whatever room is left under nine. With four images held, up to five
     * more can be picked. The request code 17 matches the check in onActivityResult.
     */
    private void openImagePicker() {
        ImagePicker.getInstance()
                .setOutputPath("")
                .setMultiSelect(true)
                .setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(9 - mediaPaths.size())
                .setCrop(true)
                .setImageLoader(new GlideLoader())
                .start(this, 17);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker's request code. Each returned path is added to mediaPaths and
        // its compression started, and the grid is refreshed with the raw paths without waiting
        // for compression.
        if (resultCode == RESULT_OK && requestCode == 17) {
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                for (int i = 0; i < images.size(); i++) {
                    mediaPaths.add(images.get(i));
                    compressImage(images.get(i));

                }
                imageView.setList(mediaPaths);
            }
        }
    }

    /**
     * Compresses at quality 100 into the cache directory. The filter accepts neither empty paths
     * nor .gif files.
     */
    public void compressImage(String url) {

        ImageCompressor.with(this).load(url)
                .setQuality(100)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                }).setListener(new CompressListener() {
            @Override
            public void onStart() {
            }

            // Only successful results are kept; onError does nothing, so an image that fails
            // compression stays on screen but is not sent by uploadImages.
            @Override
            public void onSuccess(File result) {
                imageFiles.add(result);
            }

            @Override
            public void onError(Throwable e) {
            }
        }).launch();
    }

    /**
     * Creates the area popup on first use and calls initPopup before every show.
     */
    public void showAreaPopup() {
        if (areaPopup == null) {
            areaPopup = new OrderTypePopup(this, rootLayout);
        }
        areaPopup.initPopup();
        areaPopup.show();
    }

    /**
     * Clears the chosen layout. The other-area row is shown for one districtProvince value and
     * hidden for all others, and its text is cleared either way so a stale value is not submitted.
     */
    public void resetHouseType() {
        houseTypeText.setText("");
        if (districtProvince.equals("")) {
            areaText.setText("");
            otherLayout.setVisibility(View.VISIBLE);
            otherAreaEdit.setText("");
        } else {
            areaText.setText("");
            otherLayout.setVisibility(View.GONE);
            otherAreaEdit.setText("");
        }
    }

    /**
     * Unregisters from EventBus, cancels the three requests, stops voice playback and releases the
     * purchase popup. loadingDialog is set to null here, which is why the upload callbacks check
     * it for null before using it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (houseRequest != null) {
            houseRequest.cancel();
            houseRequest = null;
        }
        if (loader != null) {
            loader.cancel();
            loader = null;
        }

        if (vipLoader != null) {
            vipLoader.cancel();
            vipLoader = null;
        }

        if (voiceAdapter != null && voiceAdapter.player != null) {
            voiceAdapter.player.stop();
            voiceAdapter.player = null;
        }

        if (vipBuyDialog != null) {
            vipBuyDialog.release();
            vipBuyDialog = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    // Positions 5 to 7 are custom tags; the others toggle a preset tag, at most four selected
    public void initTagClick() {
        tagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedTagIndex = position;
                if (position == 5 || position == 6 || position == 7) {
                    if (beizhuBeans.get(position).getString().equals("")) {
                        if (selectedTags.size() < 4) {
                            showTagInput("");
                        } else {
                            ToastUtil.toastLongMessage("");
                        }
                    } else {
                        if (sceneTagPopup == null) {
                            sceneTagPopup = new LabelEditPopup(CreateChangeActivity.this, rootLayout);
                        }
                        sceneTagPopup.show();
                    }
                } else {
                    // Preset cells toggle. With four tags already chosen, tapping an unchosen
                    // preset only shows a toast, while tapping a chosen one removes it. Cells with
                    // the same text share a single entry in selectedTags, because lookup goes by
                    // text.
                    if (selectedTags.size() == 0) {
                        selectedTags.add(beizhuBeans.get(position).getString());
                        beizhuBeans.get(position).setIsSelect("yes");
                    } else {
                        if (selectedTags.contains(beizhuBeans.get(position).getString())) {
                            int index = selectedTags.indexOf(beizhuBeans.get(position).getString());
                            selectedTags.remove(index);
                            beizhuBeans.get(position).setIsSelect("");
                        } else {
                            if (selectedTags.size() == 4) {
                                ToastUtil.toastLongMessage("");
                            } else {
                                beizhuBeans.get(position).setIsSelect("yes");
                                selectedTags.add(beizhuBeans.get(position).getString());
                            }
                        }
                    }
                    tagAdapter.setItems(beizhuBeans);
                    tagAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Prefills the dialog with the slot's current text, which is empty for a new tag and the old
     * text when editing. The confirm listener is replaced on every call.
     */
    private void showTagInput(String tag) {
        if (tagInputDialog == null) {
            tagInputDialog = new FeidanInputDialog(this, false);
        }

        tagInputDialog.setCancelable(true);
        tagInputDialog.setCanceledOnTouchOutside(true);
        tagInputDialog.setTitleText("");
        tagInputDialog.setHintText("");
        tagInputDialog.setDefaultText("" + tag);
        tagInputDialog.setCancelCallbackEnabled(true);
        tagInputDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String str = tagInputDialog.dialog_feidan_edt2.getText().toString();
                // Accepts at most five characters. Whether the text is accepted or not, the field
                // is cleared and the dialog dismissed after the checks.
                if (str.length() <= 5) {
                    if (!str.equals("")) {
                        if (!str.equals("")) {
                            // When editing, the slot's old text is removed first so the edited tag
                            // replaces it rather than adding a second entry. This slot is marked
                            // "select", while presets use "yes".
                            if (selectedTags.contains(beizhuBeans.get(selectedTagIndex).getString())) {
                                selectedTags.remove(beizhuBeans.get(selectedTagIndex).getString());
                            }
                            selectedTags.add(str);
                            beizhuBeans.get(selectedTagIndex).setString(str);
                            beizhuBeans.get(selectedTagIndex).setIsSelect("select");
                            tagAdapter.setItems(beizhuBeans);
                            tagAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.toastLongMessage("\u6807\u7b7e\u4e0d\u53ef\u4e3a\u7a7a");
                        }
                    } else {
                        ToastUtil.toastLongMessage("");
                    }
                } else {
                    ToastUtil.toastLongMessage("\u6807\u7b7e\u6700\u591a\u8bbe\u7f6e5\u4e2a\u5b57");
                }
                tagInputDialog.dialog_feidan_edt2.setText("");
                tagInputDialog.dismiss();
            }
        });

        tagInputDialog.showFixedSize(Gravity.CENTER);
        tagInputDialog.show();
    }

    // Uploads the compressed images, then submits the house with the returned urls
    private void uploadImages(final List<String> paths) {
        // A new client is built on each call, with a 15-second connect timeout and 20-second write
        // and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Only compressed files that still exist on disk are sent, each as a "file[]" part. Paths
        // whose compression failed contribute nothing.
        for (File file : imageFiles) {
            if (file.exists()) {
                System.currentTimeMillis();
                builder.addFormDataPart("file[]", file.getName(), RequestBody.create(imageMediaType, file));
            }
        }
        MultipartBody requestBody = builder.build();
        // The token header comes from the stored login.
        Request request = new Request.Builder()
                .addHeader("token", SpUtils.getInstance(this).getToken())
                .url(AppConstants.getUploadUrl())
                .post(requestBody)
                .build();

        // enqueue runs the call off the main thread. onResponse reads the body there, then parses
        // and changes mediaPaths on the UI thread through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }
                ToastUtil.toastShortMessage("网络连接异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String nn = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DuoTuBean bean = gson.fromJson(nn, DuoTuBean.class);
                        // With code "1", returned URLs replace the local paths before submitHouse;
                        // an empty data list submits with the local paths unchanged. Any other
                        // code hides the loading dialog and shows the message without submitting.
                        if (bean.getCode().equals("1")) {
                            if (bean.getData() != null && !bean.getData().isEmpty()) {
                                mediaPaths.clear();
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    mediaPaths.add(bean.getData().get(i).getUrl());
                                }
                                submitHouse();
                            } else {
                                submitHouse();
                            }
                        } else if (loadingDialog != null) {
                            loadingDialog.hideLoading();
                            ToastUtil.toastShortMessage("" + bean.getMsg());
                        }
                    }
                });
            }
        });
    }

    /**
     * Reuses one request, tagged "houseCreateBieShuHttp" so onResult can recognize the reply. It
     * copies every form value into it. Province "A" with city "B" is sent as house type "A-B".
     */
    public void submitHouse() {
        if (houseRequest == null) {
            houseRequest = new HouseEditRequest(this, "houseCreateBieShuHttp");
        }
        houseRequest.setMapImg(locationPath);
        houseRequest.setSectionId(SpUtils.getInstance(this).getSection_id());
        houseRequest.setAreaName(nameEdit.getText().toString());
        houseRequest.setHouseType(districtProvince + "-" + districtCity);
        houseRequest.setPrice(priceEdit.getText().toString());
        houseRequest.setPriceUnit(priceUnitView.getText().toString());
        houseRequest.setRoom(houseTypeText.getText().toString());
        houseRequest.setArea(areaEdit.getText().toString());
        // The other-layout area is sent only for one districtProvince value, matching the check in
        // checkAndPublish.
        if (districtProvince.equals("")) {
            houseRequest.setMjOther(otherAreaEdit.getText().toString());
        }
        houseRequest.setPublished(publishType);
        houseRequest.setReplaceUnid(replaceHouseId);
        houseRequest.setAllAddress(addressText.getText().toString());
        houseRequest.setLat(latitude);
        houseRequest.setHouseDecoration(decorationText.getText().toString());
        houseRequest.setLng(longitude);
        houseRequest.setHouseAreaOther(districtEdit.getText().toString());

        // Feature text and voice list are wrapped in a FangYuanBean and sent together as one JSON
        // string.
        FangYuanBean fangYuanBean = new FangYuanBean();
        fangYuanBean.setContent(featureEdit.getText().toString());
        fangYuanBean.setVoice(voiceList);
        String coreStr = gson.toJson(fangYuanBean);
        houseRequest.setCoreKey(coreStr);

        // The image list is sent as a JSON array only when it is non-empty.
        if (mediaPaths != null && !mediaPaths.isEmpty()) {
            String str = gson.toJson(mediaPaths);
            houseRequest.setMore(str);
        }

        // Tags joined with commas
        StringBuffer tags = new StringBuffer();
        // The last tag gets no trailing comma, so ["a","b","c"] becomes "a,b,c" and an empty list
        // becomes "".
        for (int i = 0; i < selectedTags.size(); i++) {
            if (i == selectedTags.size() - 1) {
                tags.append(selectedTags.get(i));
            } else {
                tags.append(selectedTags.get(i) + ",");
            }
        }

        houseRequest.setLabel(tags.toString());
        houseRequest.execute();
    }

    /**
     * Reopens the tag dialog prefilled with the selected slot's text, so confirming replaces that
     * tag.
     */
    public void editSelectedTag() {
        showTagInput(beizhuBeans.get(selectedTagIndex).getString());
    }

    /**
     * Acts only when the slot's text is among the chosen tags. It then removes that tag, empties
     * the slot and clears its mark, so the next tap on the slot opens empty input.
     */
    public void deleteSelectedTag() {
        if (selectedTags.contains(beizhuBeans.get(selectedTagIndex).getString())) {
            selectedTags.remove(beizhuBeans.get(selectedTagIndex).getString());
            beizhuBeans.get(selectedTagIndex).setString("");
            beizhuBeans.get(selectedTagIndex).setIsSelect("");
            tagAdapter.setItems(beizhuBeans);
            tagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * loader stays non-null from onCreate until onDestroy, so the settings request is sent again
     * each time the screen resumes. The loading dialog shown here is hidden in the matching
     * onResult branch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loader != null) {
            loadingDialog.showLoading();
            loadPublishSettings();
        }
    }
}
