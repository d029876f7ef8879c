/*
 * Edits an existing house listing: it reads a house id from the launching intent, fetches that
 * listing's details, fills the form with them, and sends the edited values back as an edit
 * request. onCreate starts a page-data request, reads the id, binds views, then asks for the
 * detail record. Every request created with this activity as listener reports back through
 * onResult, which uses a type tag to pick the branch that applies the response. Submission runs
 * validateAndSubmit, then uploadImagesThenSubmit, then, when some images are still local, the
 * asynchronous uploadImages, and finally submitHouseCreate. EventBus events carry in the map
 * location, image deletions from the picture viewer and the choice of a listing to replace, and
 * they share imageList, selectedFiles, localImagePaths and the label and voice lists with those
 * steps.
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

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ChanPinYuYinBean;
import com.ralveza.caiwoapp.app.bean.ChangeHuseChanPinKuBean;
import com.ralveza.caiwoapp.app.bean.CreateChengShiLocationBean;
import com.ralveza.caiwoapp.app.bean.DuoTuBean;
import com.ralveza.caiwoapp.app.bean.FangYuanBean;
import com.ralveza.caiwoapp.app.bean.HouseChangeDetailBean;
import com.ralveza.caiwoapp.app.bean.HouseEventBean;
import com.ralveza.caiwoapp.app.bean.XinJianBieShuBean;
import com.ralveza.caiwoapp.baiduditu.BaiDuDiTuActivity;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.adapter.SelectTypeAdapter;
import com.ralveza.caiwoapp.housechange.popup.HouseTypePopup;
import com.ralveza.caiwoapp.housechange.popup.LabelEditPopup;
import com.ralveza.caiwoapp.housechange.popup.MultiSelectTypePopup;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup2;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup3;
import com.ralveza.caiwoapp.housechange.popup.PriceUnitPopup;
import com.ralveza.caiwoapp.housechange.popup.VisibilityPopup;
import com.ralveza.caiwoapp.housechange.request.HouseDetailRequest;
import com.ralveza.caiwoapp.housechange.request.HouseEditRequest;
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
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.uikit.GlideLoader;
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

/**
 * Acts as the click listener for every view bound in bindViews that calls
 * setOnClickListener(this). It is also the ResponseListener passed to each request object it
 * creates, so every network result comes back into onResult tagged with the request's type string.
 */
public class UpdateChangeActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView back;
    private TextView title;
    private EditText fabujinbiegnxuqiu_hezhuotiaojian;
    private TextView fajubieshu_fangwumianji;
    public TextView rentCalcTextView;
    private TextView rentUnitText;
    public TextView fajubieshu_chooseleixing;
    public TextView leixingTitle;
    private SelectTypeAdapter labelAdapter;
    private TextView addressText;
    private EditText detailAddressEdit;
    public TextView chooseHuxing1;
    public TextView chooseHuxing;
    private EditText jianzhumianji;
    private EditText liangdian;
    private LabelEditPopup labelDialog;
    private TextView fabubieshu;
    private MultiImageView2 selectImages;
    private OrderListView chanpinshuju_listview_image;
    private PriceUnitPopup priceUnitDialog;
    public TextView fabujinbiegnxuqiu_shoufangqiwang;
    private FeidanInputDialog inputDialog;
    private TextView uploadText;
    private ImageView agreementCheck;
    private MultiGridView labelGrid;
    private EditText mingcheng_bieshu;
    public TextView zujingdanwei;
    private TextView agreementText;
    private OrderTypePopup2 roomOtherDialog;
    private OrderTypePopup3 decorationDialog;
    private LinearLayout otherAreaLayout;
    private HouseTypePopup houseTypeDialog;
    private MultiSelectTypePopup roomTypeDialog;
    private RelativeLayout rootLayout;
    private LoadingDialog loadingDialog;
    /**
     * Holds "yes" only while the agreement box is ticked; the publish button proceeds to
     * validation only in that state.
     */
    private String agreementState = "";
    private HouseEditRequest createRequest;
    /**
     * Eight grid cells built in initLabels. The click handler treats positions 0 to 4 as fixed
     * labels and positions 5, 6 and 7 as user-defined slots whose text can be set, edited or
     * cleared.
     */
    private List<XinJianBieShuBean> labelBeans = new ArrayList<>();
    private VipBenefitPopup vipDialog;
    private VisibilityPopup confirmDialog;
    private OrderTypePopup roomDialog;
    /**
     * Bedroom and hall parts of the house type, filled by splitting the detail's house type on "-"
     * and joined again with "-" in submitHouseCreate; both must be non-empty to pass validation.
     */
    public String bedroomCount = "";
    public String hallCount = "";
    private EditText buKeYingCheckbox;
    private TextView yuyinshuru;
    private VoiceRecordPopup voiceDialog;
    /**
     * Labels the user has chosen, in the order chosen; the grid click handler caps it at four, and
     * submitHouseCreate joins it with commas.
     */
    private List<String> selectedLabels = new ArrayList<>();
    private FeidanInputDialog customLabelDialog;
    /**
     * Stays -1 until a page-data result stores the server's is_allow_public value;
     * checkPublishPermission treats -1 as "not loaded yet" and 0 as "show the VIP popup".
     */
    private int allowPublic = -1;
    /**
     * Reset to "yes" on each submit and cleared as soon as any image entry lacks "http", which
     * decides whether an upload must run first.
     */
    private String uploadMode = "yes";
    /**
     * Ordered mix of remote URLs and local file paths shown in selectImages, capped at nine by the
     * upload button and the picker's max count. The detail load and a successful upload both
     * refill or replace it.
     */
    private List<String> imageList = new ArrayList<>();
    private MediaType imageMediaType = MediaType.parse("image/*");//统一上传文件的类型
    /**
     * Maps each local image path to its compressed file; entries appear only when compressImage
     * succeeds, so a freshly picked path may be absent for a moment.
     */
    private Map<String, File> selectedFiles = new HashMap<>();
    private Gson gson = new Gson();

    private LinearLayout guanliFangwu;
    private HouseDetailRequest detailRequest;
    /**
     * Stays "" when the intent carries no "houseId" extra, and is sent unchanged in both the
     * detail and the edit request.
     */
    private String houseId = "";
    public String voiceText;
    /**
     * Used by addVoice as the name of the next voice entry; this class only reads it, so it must
     * be set before addVoice is called.
     */
    public String voiceName;
    private ProductVoiceAdapter voiceAdapter;
    /**
     * Voice clips attached to the highlights text; startVoiceRecord refuses a sixth clip, and
     * submitHouseCreate serialises the list together with the highlights text.
     */
    private List<ChanPinYuYinBean> voiceList = new ArrayList<>();
    /**
     * Two loaders are kept: pageLoader runs on create and on every resume, while submitLoader runs
     * only from checkPublishPermission.
     */
    private PublishedIndexHttp pageLoader;
    private PublishedIndexHttp submitLoader;


    /**
     * Registers with EventBus before any view exists, so events that arrive early would reach
     * handlers that touch views not yet bound. readIntentHouseId must run before loadDetail
     * because loadDetail sends houseId. bindViews must also run before loadDetail, because the
     * detail branch of onResult writes into the views and into the label adapter that it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_housechange);
        EventBus.getDefault().register(this);

        loadingDialog = new LoadingDialog(this);
        fabujinbiegnxuqiu_hezhuotiaojian = findViewById(R.id.shangchuanfangyuan_diqu);
        guanliFangwu = findViewById(R.id.shangchuanfangyuan_diqulayout);
        guanliFangwu.setVisibility(View.VISIBLE);
        initPageLoader();
        readIntentHouseId();
        bindViews();
        loadDetail();
    }

    public void readIntentHouseId() {
        // Each link in the chain is checked, so a missing intent, missing extras or a missing key
        // all leave houseId at its default.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("houseId") != null) {
            houseId = getIntent().getExtras().getString("houseId");
        }
    }

    /**
     * Reuses one request object across calls and only updates the id before each run; the reply is
     * handled by the "houseChangeDetailHttp" branch of onResult.
     */
    public void loadDetail() {
        if (detailRequest == null) {
            detailRequest = new HouseDetailRequest(this, "houseChangeDetailHttp");
        }
        detailRequest.setHouseUnid(houseId);
        detailRequest.execute();
    }

    /**
     * Looks up every form view and wires listeners. initLabels and setupImageClick are called
     * right after their views are found, and bindTextWatchers comes last because its watchers read
     * the price, unit, area and rent views found above.
     */
    public void bindViews() {
        rentCalcTextView = findViewById(R.id.jinqian_zujin_jisuan);
        fajubieshu_fangwumianji = findViewById(R.id.mianji_textview);
        rentUnitText = findViewById(R.id.jinqian_danwei_textview);
        chooseHuxing = findViewById(R.id.activity_zhuzhai_zhuangxiu);
        chooseHuxing.setOnClickListener(this);
        fabubieshu = findViewById(R.id.activity_create_bieshu_fabu);
        fabubieshu.setOnClickListener(this);
        yuyinshuru = findViewById(R.id.shiyong_yuyin);
        yuyinshuru.setOnClickListener(this);
        chanpinshuju_listview_image = findViewById(R.id.changjing_listview);
        rootLayout = findViewById(R.id.activity_xinjianbieshu_layout);
        back = findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        title = findViewById(R.id.view_header_title_Tx);
        title.setText("");
        mingcheng_bieshu = findViewById(R.id.shangchuanfangyuan_mingcheng);
        fajubieshu_chooseleixing = findViewById(R.id.shangchuanfangyuan_leixing);
        fajubieshu_chooseleixing.setTextColor(Color.parseColor(""));
        leixingTitle = findViewById(R.id.shangchuanfangyuan_leixingtitle);
        leixingTitle.setTextColor(Color.parseColor(""));
        fajubieshu_chooseleixing.setOnClickListener(this);
        addressText = findViewById(R.id.activity_dixinjianbieshu_xuanzedizhi);
        addressText.setOnClickListener(this);
        detailAddressEdit = findViewById(R.id.activity_dixinjianbieshu_jutiweizhi);
        fabujinbiegnxuqiu_shoufangqiwang = findViewById(R.id.baojia_danwei_editext);
        fabujinbiegnxuqiu_shoufangqiwang.setOnClickListener(this);
        zujingdanwei = findViewById(R.id.baojia_danwei);
        zujingdanwei.setOnClickListener(this);
        chooseHuxing1 = findViewById(R.id.activity_zhuzhai_huxing);
        chooseHuxing1.setOnClickListener(this);
        jianzhumianji = findViewById(R.id.activity_zhuzhai_jianzhumianji);
        liangdian = findViewById(R.id.activity_fangyuan_liangdian);
        selectImages = findViewById(R.id.activity_xinjianbieshu_tupian);
        setupImageClick();
        uploadText = findViewById(R.id.activity_xinjianbieshu_shangchuantupian);
        uploadText.setOnClickListener(this);
        labelGrid = findViewById(R.id.activity_xinjianbieshu_biaoqian);
        initLabels();
        agreementCheck = findViewById(R.id.activity_fabufangyuan_xieyi_select);
        agreementCheck.setOnClickListener(this);
        agreementText = findViewById(R.id.activity_fabufnagyuan_xieyi);
        agreementText.setOnClickListener(this);

        otherAreaLayout = findViewById(R.id.qitahuxingmianji_layout);
        buKeYingCheckbox = findViewById(R.id.activity_zhuzhai_jianzhumianjiqitahuxing);

        bindTextWatchers();
    }

    public void bindTextWatchers() {
        fabujinbiegnxuqiu_shoufangqiwang.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;

            // Normalises the price text into lastText without changing the field's content,
            // because s is only a local copy.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // 小数点后最多保留两位
                if (s.toString().contains(".")) {
                    // Trims the text to two decimals, e.g. "12.345": length 6, dot at index 2, and
                    // 6 - 1 - 2 = 3 > 2, so it keeps subSequence(0, 5), which is "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                    }
                }

                // A lone "." becomes "0.", so the check below treats it as a leading zero followed
                // by a dot.
                if (s.toString().trim().substring(0).equals(".")) {

                    s = "0" + s;
                }


                // A leading zero not followed by a dot, such as "05", returns early, so lastText
                // keeps its previous value and afterTextChanged works from that.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {

                        return;
                    }
                }

                lastText = s;
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            // Sets the unit label from lastText, not from the Editable, so it reflects the
            // normalised text from onTextChanged.
            public void afterTextChanged(Editable s) {

                if (lastText != null && !lastText.toString().trim().equals("")) {
                    // Text ending in a dot is left alone, so the label is not updated while the
                    // user is still typing decimals.
                    if (lastText.toString().equals(".") || lastText.toString().equals("0.") || lastText.toString().endsWith(".")) {

                    } else {
                        // Expects lastText to be numeric at this point; Double.parseDouble throws
                        // NumberFormatException for any other text.
                        Double number = Double.parseDouble(lastText.toString());

                        // The bands are half-open powers of ten and do not overlap, so at most one
                        // setText runs. For example, 25000 matches only the [10000, 100000) band,
                        // and 999 matches only the final "< 1000" check.
                        if (number >= 1000 && number < 10000) {

                            rentUnitText.setText("");
                        }
                        if (number >= 10 * 1000 && number < 100 * 1000) {
                            rentUnitText.setText("");
                        }
                        if (number >= 100 * 1000 && number < 1000 * 1000) {
                            rentUnitText.setText("");
                        }
                        if (number >= 1000 * 1000 && number < 10 * 1000 * 1000) {
                            rentUnitText.setText("");
                        }
                        if (number >= 10 * 1000 * 1000 && number < 100 * 1000 * 1000) {
                            rentUnitText.setText("");
                        }
                        if (number >= 100 * 1000 * 1000) {
                            rentUnitText.setText("");
                        }
                        if (number < 1000) {
                            rentUnitText.setText("");
                        }


                    }
                } else {

                    rentUnitText.setText("");
                }


            }
        });

        // Recomputes the derived rent figure whenever the area changes. It does so only when the
        // area is non-empty, the unit label matches, a price exists, and the area is not the
        // unfinished "0." or ".".
        jianzhumianji.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!TextUtils.isEmpty(s.toString())) {
                    if (zujingdanwei.getText().toString().equals("") || zujingdanwei.getText().toString().equals("")) {
                        if (!TextUtils.isEmpty(fabujinbiegnxuqiu_shoufangqiwang.getText().toString())) {
                            if (!s.toString().equals("0.") && !s.toString().equals(".")) {

                                // The unit text chooses division or multiplication. With price
                                // 3000 and area 100, the division branch shows 30.00 and the
                                // multiplication branch shows 300000.00, each formatted to two
                                // decimals by formatDecimal.
                                if (zujingdanwei.getText().toString().equals("")) {
                                    // Reads the area from the field instead of s; during
                                    // onTextChanged the two hold the same text.
                                    Double num = Double.parseDouble(jianzhumianji.getText().toString());
                                    Double aDouble = Double.parseDouble(fabujinbiegnxuqiu_shoufangqiwang.getText().toString());
                                    Double total = aDouble / num;
                                    rentCalcTextView.setText("" + FileUtils.formatDecimal(total, 2) + "");
                                } else if (zujingdanwei.getText().toString().equals("")) {
                                    Double num = Double.parseDouble(jianzhumianji.getText().toString());
                                    Double aDouble = Double.parseDouble(fabujinbiegnxuqiu_shoufangqiwang.getText().toString());
                                    Double total = aDouble * num;
                                    rentCalcTextView.setText("" + FileUtils.formatDecimal(total, 2) + "");
                                }
                            } else {
                                rentCalcTextView.setText("");
                            }
                        } else {
                            rentCalcTextView.setText("");
                        }
                    } else {
                        rentCalcTextView.setText("");
                    }
                } else {
                    rentCalcTextView.setText("");
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Appends eight beans to labelBeans and hands the same list to SelectTypeAdapter, so later
     * changes to the beans show up after notifyDataSetChanged. Calling this more than once would
     * add another eight cells.
     */
    public void initLabels() {


        XinJianBieShuBean xinJianBieShuBean1 = new XinJianBieShuBean("", "");
        XinJianBieShuBean xinJianBieShuBean2 = new XinJianBieShuBean("", "");
        XinJianBieShuBean xinJianBieShuBean3 = new XinJianBieShuBean("", "");
        XinJianBieShuBean xinJianBieShuBean4 = new XinJianBieShuBean("", "");
        XinJianBieShuBean xinJianBieShuBean5 = new XinJianBieShuBean("", "");
        XinJianBieShuBean xinJianBieShuBean6 = new XinJianBieShuBean("", "");
        XinJianBieShuBean xinJianBieShuBean7 = new XinJianBieShuBean("", "");
        XinJianBieShuBean xinJianBieShuBean8 = new XinJianBieShuBean("", "");
        labelBeans.add(xinJianBieShuBean1);
        labelBeans.add(xinJianBieShuBean2);
        labelBeans.add(xinJianBieShuBean3);
        labelBeans.add(xinJianBieShuBean4);
        labelBeans.add(xinJianBieShuBean5);
        labelBeans.add(xinJianBieShuBean6);
        labelBeans.add(xinJianBieShuBean7);
        labelBeans.add(xinJianBieShuBean8);
        labelAdapter = new SelectTypeAdapter(labelBeans);
        labelGrid.setAdapter(labelAdapter);
        setLabelClickListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.activity_dixinjianbieshu_xuanzedizhi:

                // Without location permission this branch only asks for it, with request code 200,
                // and does not open the map. The map screen is started only on a tap made while
                // the permission is already granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {// 没有权限，申请权限。
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
                } else {//已有权限，执行操作


                    startActivity(new Intent(this, BaiDuDiTuActivity.class));

                }
                break;
            case R.id.shangchuanfangyuan_leixing:
                // The popup is built once on first use, anchored to rootLayout, and reused on
                // later taps; the other popups in this switch follow the same lazy pattern.
                if (houseTypeDialog == null) {
                    houseTypeDialog = new HouseTypePopup(this, rootLayout);
                }
                houseTypeDialog.show();
                break;
            case R.id.baojia_danwei_editext:
                showPriceInputDialog();
                break;
            case R.id.baojia_danwei:
                if (priceUnitDialog == null) {
                    priceUnitDialog = new PriceUnitPopup(this, rootLayout);
                }
                priceUnitDialog.toggle();
                break;
            case R.id.activity_zhuzhai_huxing:
                // A room choice needs a house type first, because bedroomCount is filled only when
                // a type is known. The value of bedroomCount then picks the multi-select popup or
                // OrderTypePopup2, and createPopup rebuilds that popup's content on each tap.
                if (!TextUtils.isEmpty(bedroomCount)) {
                    if (bedroomCount.equals("")) {
                        if (roomTypeDialog == null) {
                            roomTypeDialog = new MultiSelectTypePopup(this, rootLayout);
                        }
                        roomTypeDialog.createPopup();
                        roomTypeDialog.toggle();
                    } else {
                        if (roomOtherDialog == null) {
                            roomOtherDialog = new OrderTypePopup2(this, rootLayout);
                        }
                        roomOtherDialog.createPopup();
                        roomOtherDialog.toggle();
                    }
                } else {
                    ToastUtil.toastLongMessage("");
                }

                break;
            case R.id.activity_zhuzhai_zhuangxiu:

                if (decorationDialog == null) {
                    decorationDialog = new OrderTypePopup3(this, rootLayout);
                }
                decorationDialog.show();
                decorationDialog.togglePopup();
                break;
            case R.id.shiyong_yuyin:
                // Clears the previous transcript before a new recording starts.
                voiceText = "";
                startVoiceRecord();
                break;
            case R.id.activity_fabufangyuan_xieyi_select:
                // Flips agreementState between "" and "yes" and swaps the check image to match.
                if (agreementState.equals("")) {
                    agreementState = "yes";
                    agreementCheck.setImageResource(R.drawable.xuanzhong);
                } else {
                    agreementState = "";
                    agreementCheck.setImageResource(R.drawable.weixuanzhong);
                }

                break;
            case R.id.activity_xinjianbieshu_shangchuantupian:
                // Blocks the picker once nine images are present; below that, the storage check
                // decides whether the picker opens or permission is requested.
                if (imageList.size() < 9) {
                    checkStoragePermission();
                } else {
                    ToastUtil.toastLongMessage("\u6700\u591a\u4e0a\u4f20\u4e5d\u5f20\u56fe\u7247");
                }


                break;
            case R.id.activity_fabufnagyuan_xieyi:
                Intent intent = new Intent(this, CustomActivity.class);
                Bundle b = new Bundle();
                b.putString("weburl", "http://www.housing-app.example/h5/singlepage.html?id=145");
                b.putString("title", "\u623f\u6e90\u53d1\u5e03\u534f\u8bae");
                intent.putExtras(b);
                startActivity(intent);
                break;
            case R.id.activity_create_bieshu_fabu:
                // Publishing goes on to field validation only after the agreement is ticked;
                // otherwise it just shows a toast.
                if (agreementState.equals("yes")) {
                    validateAndSubmit();
                } else {
                    ToastUtil.toastLongMessage("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u623f\u6e90\u53d1\u5e03\u534f\u8bae");
                }


                break;


        }
    }

    /**
     * Reuses one input dialog. The unit label is copied into it each time it opens, so the dialog
     * always shows the unit selected at that moment.
     */
    public void showPriceInputDialog() {
        if (inputDialog == null) {
            inputDialog = new FeidanInputDialog(this, false);
        }
        inputDialog.setCancelable(true);
        inputDialog.setCanceledOnTouchOutside(true);
        inputDialog.setTitleText("");
        inputDialog.setHintText("");
        inputDialog.setUnitText(zujingdanwei.getText().toString());


        inputDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            // Writing content into the price field fires the price watcher, which updates the unit
            // label. The block below then recomputes the derived figure from the area when an area
            // exists: with content 50 and area 80, the multiplication branch shows 4000.00 and the
            // division branch shows 0.63.
            @Override
            public void onConfirm() {
                String content = inputDialog.dialog_feidan_edt2.getText().toString();

                if (!TextUtils.isEmpty(content)) {
                    fabujinbiegnxuqiu_shoufangqiwang.setText(content);
                    // The dialog's input is cleared only on a non-empty confirm, so an empty
                    // confirm keeps what was typed and shows a toast.
                    inputDialog.dialog_feidan_edt2.setText("");
                    if (zujingdanwei.getText().toString().equals("")) {
                        if (!TextUtils.isEmpty(jianzhumianji.getText().toString())) {
                            Double aDouble = Double.parseDouble(content);
                            Double num = Double.parseDouble(jianzhumianji.getText().toString());
                            Double total = aDouble * num;
                            rentCalcTextView.setText("" + FileUtils.formatDecimal(total, 2) + "");
                        }
                    } else if (zujingdanwei.getText().toString().equals("")) {
                        if (!TextUtils.isEmpty(jianzhumianji.getText().toString())) {
                            Double aDouble = Double.parseDouble(content);
                            Double num = Double.parseDouble(jianzhumianji.getText().toString());
                            Double total = aDouble / num;
                            rentCalcTextView.setText("" + FileUtils.formatDecimal(total, 2) + "");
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
     * Checks the fields in a fixed order and shows a toast for the first one that fails: name,
     * bedroom and hall counts, address, price, room, area, highlights text or at least one voice,
     * labels, images, then decoration. Only when all pass does it either show the VisibilityPopup
     * or start the upload and submit chain.
     */
    public void validateAndSubmit() {
        if (!TextUtils.isEmpty(mingcheng_bieshu.getText().toString().trim())) {
            if (!TextUtils.isEmpty(bedroomCount) && !TextUtils.isEmpty(hallCount)) {
                if (!TextUtils.isEmpty(addressText.getText().toString().trim())) {

                    if (!TextUtils.isEmpty(fabujinbiegnxuqiu_shoufangqiwang.getText().toString().trim())) {

                        if (!TextUtils.isEmpty(chooseHuxing1.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(jianzhumianji.getText().toString().trim())) {
                                // Highlights may be given either as typed text or as recorded
                                // voice clips; either one is enough.
                                if (!TextUtils.isEmpty(liangdian.getText().toString().trim()) || voiceList.size() > 0) {
                                    if (selectedLabels != null && selectedLabels.size() > 0) {
                                        if (selectedLabels != null && selectedLabels.size() > 0) {
                                            if (imageList != null && imageList.size() > 0) {
                                                if (!TextUtils.isEmpty(chooseHuxing.getText().toString())) {


                                                    if (bedroomCount.equals("")) {
                                                        // In this bedroomCount branch the "other area" field
                                                        // is also required, and submitHouseCreate sends it
                                                        // as mjOther in the same case.
                                                        if (!TextUtils.isEmpty(buKeYingCheckbox.getText().toString())) {
                                                            // When sourceId matches, submission waits for the
                                                            // VisibilityPopup, with an extra tip when
                                                            // allowPublic is 0. The "tihuanfangyuan" event
                                                            // handler later resumes with uploadImagesThenSubmit;
                                                            // otherwise upload and submit start at once.
                                                            if (sourceId.equals("")) {
                                                                if (confirmDialog == null) {
                                                                    confirmDialog = new VisibilityPopup(this, rootLayout);
                                                                }
                                                                if (allowPublic == 0) {
                                                                    confirmDialog.showTip("\u6ce8\uff1a\u5bf9\u5916\u5c55\u793a\u7684\u539f\u623f\u6e90\uff0c\u5728\u623f\u6e90\u5e93\u5c06\u4f1a\u88ab\u66ff\u6362");
                                                                }
                                                                confirmDialog.show();
                                                            } else {
                                                                uploadImagesThenSubmit();
                                                            }
                                                        } else {
                                                            ToastUtil.toastLongMessage("\u8bf7\u8f93\u5165\u5176\u4ed6\u6237\u578b\u9762\u79ef");
                                                        }
                                                    } else {


                                                        if (sourceId.equals("")) {
                                                            if (confirmDialog == null) {
                                                                confirmDialog = new VisibilityPopup(this, rootLayout);
                                                            }
                                                            if (allowPublic == 0) {
                                                                confirmDialog.showTip("\u6ce8\uff1a\u5bf9\u5916\u5c55\u793a\u7684\u539f\u623f\u6e90\uff0c\u5728\u623f\u6e90\u5e93\u5c06\u4f1a\u88ab\u66ff\u6362");
                                                            }
                                                            confirmDialog.show();
                                                        } else {
                                                            uploadImagesThenSubmit();
                                                        }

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
                                } else {
                                    ToastUtil.toastLongMessage("");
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
     * Checks in order: publishedFlag "0" submits, publishedStatus "1" submits, allowPublic -1
     * (page data not loaded) fetches the page data with a loading dialog, allowPublic 0 shows the
     * VIP popup, and any other value submits.
     */
    public void checkPublishPermission() {
        if (publishedFlag.equals("0")) {
            uploadImagesThenSubmit();
        } else if (publishedStatus.equals("1")) {
            uploadImagesThenSubmit();
        } else if (allowPublic == -1) {
            submitLoadDataForm();
        } else if (allowPublic == 0) {
            if (vipDialog == null) {
                vipDialog = new VipBenefitPopup(this, rootLayout);
                vipDialog.initView();
            }
            vipDialog.togglePopup();
        } else {
            uploadImagesThenSubmit();
        }
    }

    public void uploadImagesThenSubmit() {
        if (imageList.size() > 0) {
            // 含本地图片时先上传图片
            uploadMode = "yes";
            for (int i = 0; i < imageList.size(); i++) {
                if (!imageList.get(i).contains("http")) {
                    uploadMode = "";
                }
            }
            if (uploadMode.equals("yes")) {
                loadingDialog.showLoading();
                submitHouseCreate();

            } else {
                loadingDialog.showLoading();
                uploadImages(imageList);
            }

        } else {
            loadingDialog.showLoading();
            submitHouseCreate();
        }
    }


    /**
     * Allows at most five clips; the recording popup is built once and reused.
     */
    public void startVoiceRecord() {
        if (voiceList.size() < 5) {
            if (voiceDialog == null) {
                voiceDialog = new VoiceRecordPopup(this, rootLayout);
            }
            voiceDialog.show();
        } else {
            ToastUtil.toastLongMessage("\u4ecb\u7ecd\u8bed\u97f3\u6570\u91cf\u5df2\u8fbe\u4e0a\u9650\uff0c\u4e0d\u80fd\u518d\u53d1\u5e03\u8be5\u9879\u8bed\u97f3");
        }
    }

    /**
     * Takes the name from the voiceName field. The adapter is created on first use and shares
     * voiceList; later calls just refresh it and make sure the list view is visible.
     */
    public void addVoice(String path) {
        ChanPinYuYinBean chanPinYuYinBean = new ChanPinYuYinBean();
        chanPinYuYinBean.setName(voiceName);
        chanPinYuYinBean.setPath(path);
        voiceList.add(chanPinYuYinBean);
        if (chanpinshuju_listview_image.getVisibility() == View.GONE) {
            chanpinshuju_listview_image.setVisibility(View.VISIBLE);
        }
        if (voiceAdapter == null) {
            voiceAdapter = new ProductVoiceAdapter(voiceList, this);
            chanpinshuju_listview_image.setAdapter(voiceAdapter);
        } else {
            voiceAdapter.setData(voiceList);
            voiceAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Expects position to be a valid index and voiceAdapter to exist, which holds only after
     * addVoice or after a detail load that found voices. The list view is hidden once the last
     * clip is gone.
     */
    public void removeVoice(int position) {
        if (voiceList != null && !voiceList.isEmpty()) {
            voiceList.remove(position);
        }

        if (voiceList.size() > 0) {
            chanpinshuju_listview_image.setVisibility(View.VISIBLE);

            voiceAdapter.setData(voiceList);
            voiceAdapter.notifyDataSetChanged();
        } else {
            voiceAdapter.setData(voiceList);
            voiceAdapter.notifyDataSetChanged();
            chanpinshuju_listview_image.setVisibility(View.GONE);
        }
    }

    /**
     * Map snapshot path sent with the edit; it is set by the detail load and replaced by a
     * location event that carries a path.
     */
    private String mapImagePath = "";

    /**
     * Applies a place chosen on the map screen, but only when the event has a name. Detail address
     * and map image are overwritten only when present, while latitude and longitude are always
     * replaced, even by empty values.
     */
    @Subscribe
    public void onEventMainThread(CreateChengShiLocationBean e) {
        if (e != null && e.getName() != null) {

            addressText.setText(e.getName());
            if (!TextUtils.isEmpty(e.getConten())) {
                detailAddressEdit.setText(e.getConten());
            }

            if (!TextUtils.isEmpty(e.getPath())) {
                mapImagePath = e.getPath();
            }

            latitude = e.getLat();
            longitude = e.getLon();


        }
    }

    /**
     * "fabubieshu" is the tag the picture viewer receives from setupImageClick, so this branch
     * applies a deletion made in the viewer. The path must be in imageList: indexOf returns -1 for
     * a missing path and remove(-1) throws.
     */
    @Subscribe
    public void onEventMainThread(EventMessage e) {
        if (e != null) {
            if (e.getType() != null) {
                if (e.getType().equals("fabubieshu")) {
                    String pathStr = e.getContent();
                    int index = imageList.indexOf(pathStr);
                    imageList.remove(index);
                    // Removes the path from all three image collections, so uploadImages will not
                    // send the deleted file.
                    if (selectedFiles.size() > 0 && selectedFiles.get(pathStr) != null) {
                        selectedFiles.remove(pathStr);
                    }
                    if (localImagePaths.contains(pathStr)) {
                        localImagePaths.remove(pathStr);
                    }
                    selectImages.setList(imageList);


                } else if (e.getType().equals("tihuanfangyuan")) {
                    // Stores the unid of the listing to replace, which submitHouseCreate passes on
                    // as replaceUnid, then restarts the upload and submit chain.
                    replaceUnid = e.getValue();
                    uploadImagesThenSubmit();


                } else if (e.getType().equals("")) {
                    publishedFlag = "";
                }
            }

        }
    }


    /**
     * Opens the picture viewer at the tapped index. The cast to ArrayList holds because imageList
     * starts as an ArrayList and Gson builds an ArrayList when it parses a List type.
     */
    public void setupImageClick() {
        selectImages.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                //跳转到大图浏览页面
                Intent intent = new Intent(UpdateChangeActivity.this, OrderShowPictureBenDi.class);
                Bundle bundle = new Bundle();
                ArrayList<String> list = (ArrayList<String>) imageList;
                bundle.putStringArrayList("image", list);
                bundle.putInt("currentIndex", position);
                bundle.putString("type", "fabubieshu"); // Tag用于标记来源
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * These fields are filled from the detail response or from events, and submitHouseCreate and
     * checkPublishPermission read them. publishedFlag and publishedStatus both start from the same
     * is_published value.
     */
    private String replaceUnid = "";
    public String publishedFlag = "";
    public String publishedStatus = "";
    public String sourceId = "";
    public String draftKey = "";
    public String draftValue = "";

    /**
     * Picks the branch by the request's type tag. The page-data branch stores is_allow_public when
     * the code is "1". The permission branch shows the VIP popup when that value is 0 and
     * otherwise continues submitting.
     */
    @Override
    public void onResult(String flag, String type) {

        if (type.equals("")) {
            loadingDialog.hideLoading();
            ChangeHuseChanPinKuBean changeHuseChanPinKuBean = JsonUtils.fromJson(flag, ChangeHuseChanPinKuBean.class);
            if (changeHuseChanPinKuBean.getCode().equals("1")) {
                allowPublic = changeHuseChanPinKuBean.getData().getIs_allow_public();
            }
        } else if (type.equals("")) {
            ChangeHuseChanPinKuBean changeHuseChanPinKuBean = JsonUtils.fromJson(flag, ChangeHuseChanPinKuBean.class);
            if (changeHuseChanPinKuBean.getCode().equals("1")) {
                if (changeHuseChanPinKuBean.getData().getIs_allow_public() == 0) {
                    if (vipDialog == null) {
                        vipDialog = new VipBenefitPopup(this, rootLayout);
                        vipDialog.initView();
                    }
                    vipDialog.togglePopup();
                } else {
                    uploadImagesThenSubmit();
                }
            }


        } else if (type.equals("houseCreateBieShuHttp")) {
            BaseBean baseBean = JsonUtils.fromJson(flag, BaseBean.class);
            if (baseBean.getCode().equals("1")) {
                HouseEventBean houseEventBean = new HouseEventBean();
                houseEventBean.setType("");
                EventBus.getDefault().post(houseEventBean);
                finish();
            } else if (baseBean.getCode().equals("0")) {

                if (baseBean.getShow_buy_vip() == 1) {
                    if (vipDialog == null) {
                        vipDialog = new VipBenefitPopup(this, rootLayout);
                        vipDialog.initView();
                    }
                    vipDialog.togglePopup();
                } else {
                    ToastUtil.toastShortMessage("" + baseBean.getMsg());
                }

            } else {
                ToastUtil.toastShortMessage("" + baseBean.getMsg());
            }
        } else if (type.equals("houseChangeDetailHttp")) {
            Log.e("", "" + flag);
            HouseChangeDetailBean houseChangeDetailBean = JsonUtils.fromJson(flag, HouseChangeDetailBean.class);
            // The form is filled only when the code is "1" and both data and source_data are
            // present. Otherwise only the loading dialog is hidden at the end of this branch.
            if (houseChangeDetailBean.getCode().equals("1")) {
                if (houseChangeDetailBean.getData() != null) {
                    mapImagePath = houseChangeDetailBean.getData().getMap_img();

                    if (houseChangeDetailBean.getData().getSource_data() != null) {
                        sourceId = houseChangeDetailBean.getData().getSource_id();
                        publishedFlag = String.valueOf(houseChangeDetailBean.getData().getIs_published());
                        publishedStatus = String.valueOf(houseChangeDetailBean.getData().getIs_published());
                        latitude = houseChangeDetailBean.getData().getSource_data().getLat();
                        longitude = houseChangeDetailBean.getData().getSource_data().getLng();
                        chooseHuxing.setText(houseChangeDetailBean.getData().getSource_data().getFy_house_decoration());
                        addressText.setText(houseChangeDetailBean.getData().getSource_data().getFy_all_address());
                        mingcheng_bieshu.setText(houseChangeDetailBean.getData().getFy_areaname());
                        fabujinbiegnxuqiu_shoufangqiwang.setText(houseChangeDetailBean.getData().getFy_price());
                        zujingdanwei.setText(houseChangeDetailBean.getData().getFy_price_unit());
                        chooseHuxing1.setText(houseChangeDetailBean.getData().getSource_data().getFy_room());
                        if (!houseChangeDetailBean.getData().getSource_data().getFy_house_type().equals("")) {
                            // A type such as "3-2" is shown as is and split into bedroomCount "3"
                            // and hallCount "2", the same format submitHouseCreate builds.
                            if (houseChangeDetailBean.getData().getSource_data().getFy_house_type().contains("-")) {
                                fajubieshu_chooseleixing.setText(houseChangeDetailBean.getData().getSource_data().getFy_house_type());
                                bedroomCount = houseChangeDetailBean.getData().getSource_data().getFy_house_type().split("-")[0];
                                hallCount = houseChangeDetailBean.getData().getSource_data().getFy_house_type().split("-")[1];
                            } else if (houseChangeDetailBean.getData().getSource_data().getFy_house_type().contains("")) {
                                fajubieshu_chooseleixing.setText(houseChangeDetailBean.getData().getSource_data().getFy_house_type());
                                bedroomCount = houseChangeDetailBean.getData().getSource_data().getFy_house_type().split("")[0];
                                hallCount = houseChangeDetailBean.getData().getSource_data().getFy_house_type().split("")[1];
                            }
                        }

                        // bedroomCount decides whether the "other area" row is shown, using the
                        // same rule as resetAreaFields, and the saved other-area text is restored
                        // only in the visible case.
                        if (bedroomCount.equals("")) {
                            fajubieshu_fangwumianji.setText("");
                            otherAreaLayout.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(houseChangeDetailBean.getData().getFy_mj_other())) {
                                buKeYingCheckbox.setText(houseChangeDetailBean.getData().getFy_mj_other());
                            }

                        } else {
                            fajubieshu_fangwumianji.setText("");
                            otherAreaLayout.setVisibility(View.GONE);
                        }

                        String getFy_area_name = houseChangeDetailBean.getData().getFy_area_name();
                        if (getFy_area_name.contains("")) {
                            String strings = getFy_area_name.replace("", "");
                            jianzhumianji.setText(strings);


                        } else {
                            jianzhumianji.setText(houseChangeDetailBean.getData().getFy_area_name());
                        }


                        // The first area_desc value is either JSON in the FangYuanBean shape that
                        // submitHouseCreate writes as the core key, detected by the word "voice",
                        // or plain highlights text.
                        if (houseChangeDetailBean.getData().getArea_desc().size() > 0 && !TextUtils.isEmpty(houseChangeDetailBean.getData().getArea_desc().get(0).getValue())) {
                            if (houseChangeDetailBean.getData().getArea_desc().get(0).getValue().contains("voice")) {
                                String jsonStr = houseChangeDetailBean.getData().getArea_desc().get(0).getValue();
                                FangYuanBean fangYuanBean = gson.fromJson(jsonStr, FangYuanBean.class);
                                if (!fangYuanBean.getContent().equals("")) {
                                    liangdian.setText(fangYuanBean.getContent());
                                }
                                // Saved clips are appended to voiceList, and the adapter is
                                // created only if none exists, so the list shows them right away.
                                if (fangYuanBean.getVoice().size() > 0) {
                                    voiceList.addAll(fangYuanBean.getVoice());
                                    chanpinshuju_listview_image.setVisibility(View.VISIBLE);
                                    if (voiceAdapter == null) {
                                        voiceAdapter = new ProductVoiceAdapter(voiceList, this);
                                        chanpinshuju_listview_image.setAdapter(voiceAdapter);
                                    }
                                }

                            } else {
                                liangdian.setText(houseChangeDetailBean.getData().getArea_desc().get(0).getValue());

                            }
                        }


                        if (!TextUtils.isEmpty(houseChangeDetailBean.getData().getHouse_area_other())) {

                            fabujinbiegnxuqiu_hezhuotiaojian.setText(houseChangeDetailBean.getData().getHouse_area_other());
                        }


                        // A single label is added to selectedLabels; when it is not one of the
                        // fixed values it goes into custom slot 5, and then every cell with the
                        // same text is marked selected.
                        if (!TextUtils.isEmpty(houseChangeDetailBean.getData().getFy_label())) {
                            if (!houseChangeDetailBean.getData().getFy_label().contains(",")) {
                                String labelZero = houseChangeDetailBean.getData().getFy_label();

                                selectedLabels.add(houseChangeDetailBean.getData().getFy_label());

                                if (!labelZero.equals("") && !labelZero.equals("") && !labelZero.equals("") && !labelZero.equals("") && !labelZero.equals("")) {
                                    labelBeans.get(5).setString(labelZero);
                                    labelBeans.get(5).setIsSelect("yes");
                                }

                                for (int i = 0; i < labelBeans.size(); i++) {
                                    if (labelBeans.get(i).getString().equals(houseChangeDetailBean.getData().getFy_label())) {
                                        labelBeans.get(i).setIsSelect("yes");
                                    }
                                }
                            } else {
                                // In a comma list, each label is added to selectedLabels. Fixed
                                // values select cells 0 to 4, and any other value goes into the
                                // first free custom slot among 5, 6 and 7. For example, four
                                // unknown labels fill 5, 6 and 7 in turn, and the fourth is kept
                                // in selectedLabels but gets no cell.
                                String fy_label = houseChangeDetailBean.getData().getFy_label();
                                String[] labelList = fy_label.split(",");

                                for (int i = 0; i < labelList.length; i++) {

                                    selectedLabels.add(labelList[i]);
                                    if (labelList[i].equals("")) {
                                        labelBeans.get(0).setIsSelect("yes");
                                    } else if (labelList[i].equals("")) {
                                        labelBeans.get(1).setIsSelect("yes");
                                    } else if (labelList[i].equals("")) {
                                        labelBeans.get(2).setIsSelect("yes");
                                    } else if (labelList[i].equals("")) {
                                        labelBeans.get(3).setIsSelect("yes");
                                    } else if (labelList[i].equals("")) {
                                        labelBeans.get(4).setIsSelect("yes");
                                    } else {
                                        // 自定义标签依次放入第 5、6、7 格
                                        if (labelBeans.get(5).getIsSelect().equals("yes")) {
                                            if (labelBeans.get(6).getIsSelect().equals("yes")) {
                                                if (!labelBeans.get(7).getIsSelect().equals("yes")) {
                                                    labelBeans.get(7).setString(labelList[i]);
                                                    labelBeans.get(7).setIsSelect("yes");
                                                }
                                            } else {
                                                labelBeans.get(6).setString(labelList[i]);
                                                labelBeans.get(6).setIsSelect("yes");
                                            }
                                        } else {
                                            labelBeans.get(5).setString(labelList[i]);
                                            labelBeans.get(5).setIsSelect("yes");
                                        }

                                    }
                                    labelAdapter.setItems(labelBeans);
                                    labelAdapter.notifyDataSetChanged();
                                }
                            }
                            labelAdapter.setItems(labelBeans);
                            labelAdapter.notifyDataSetChanged();
                        }


                        // The stored image JSON replaces imageList with a new list object;
                        // uploadImages later clears and refills whichever list it is handed.
                        if (!TextUtils.isEmpty(houseChangeDetailBean.getData().getSource_data().getMore())) {
                            imageList = gson.fromJson(houseChangeDetailBean.getData().getSource_data().getMore(), new TypeToken<List<String>>() {
                            }.getType());
                            selectImages.setList(imageList);
                        }
                    }
                }


            }
            // Runs for every detail response, so the loading dialog is hidden even when the code
            // is not "1".
            loadingDialog.hideLoading();
        }
    }

    /**
     * Creates the loader once and runs it on every call. onResume calls this too, and onResume
     * follows onCreate, so the page data is requested twice on first start.
     */
    public void initPageLoader() {
        if (pageLoader == null) {
            pageLoader = new PublishedIndexHttp(this, "");
        }
        pageLoader.execute();
    }

    /**
     * Uses its own loader and shows the loading dialog; the reply goes to the permission branch of
     * onResult.
     */
    public void submitLoadDataForm() {
        loadingDialog.showLoading();
        if (submitLoader == null) {
            submitLoader = new PublishedIndexHttp(this, "");
        }
        submitLoader.execute();
    }

    private void checkStoragePermission() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both read and write storage must be granted; otherwise both are requested with code 0,
        // and the picker does not open from this call.
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    private void openImagePicker() {
        // The limit is nine minus the images already present, e.g. four existing images allow five
        // more. Request code 17 is the one onActivityResult matches.
        ImagePicker.getInstance().setOutputPath("") //设置合成图片的路径
                .setMultiSelect(true)//动态设置单选还是多选
                .setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(9 - imageList.size()) // 最大选择图片数量
                .setCrop(true)
                .setImageLoader(new GlideLoader()) // 设置自定义ImageLoader
                .start(this, 17); // 打开选择器，参数为请求码
    }

    /**
     * Handles only successful results with code 17. Entries from MyApplication.stringList are
     * merged first, unless all of them are already present, and then each picked path is appended
     * and sent to compression.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 17) {
            if (data != null) {
                List<String> mStringSelectedList = data.getStringArrayListExtra("selectItems");
                if (!imageList.containsAll(MyApplication.stringList)) {
                    imageList.addAll(MyApplication.stringList);
                }
                for (int i = 0; i < mStringSelectedList.size(); i++) {
                    imageList.add(mStringSelectedList.get(i));
                    // Compression runs asynchronously, so the path is in imageList before its
                    // compressed file is recorded in selectedFiles.
                    compressImage(mStringSelectedList.get(i));
                }
                selectImages.setList(imageList);


            }
        }
    }

    /**
     * Writes compressed copies into the cache directory. Only paths that reach onSuccess are
     * recorded in selectedFiles and localImagePaths, and uploadImages sends only recorded paths,
     * so gif paths rejected by the filter never reach onSuccess and are never uploaded.
     */
    public void compressImage(String path) {
        ImageCompressor.with(this)
                .load(path)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String s) {
                        return !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif");
                    }
                })
                .setListener(new CompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File outfile) {
                        selectedFiles.put(path, outfile);
                        localImagePaths.add(path);
                    }

                    @Override
                    public void onError(Throwable tx) {

                    }
                }).launch();
    }


    /**
     * Clears the room text before showing the room popup, so no stale room is left when the popup
     * opens.
     */
    public void clearRoomType() {
        chooseHuxing1.setText("");
        if (roomDialog == null) {
            roomDialog = new OrderTypePopup(this, rootLayout);
        }
        roomDialog.initPopup();
        roomDialog.show();
    }

    /**
     * Clears the "other area" text and the room text, then shows or hides the "other area" row by
     * the same bedroomCount rule used when loading details.
     */
    public void resetAreaFields() {
        buKeYingCheckbox.setText("");
        chooseHuxing1.setText("");
        if (bedroomCount.equals("")) {
            fajubieshu_fangwumianji.setText("");
            otherAreaLayout.setVisibility(View.VISIBLE);
        } else {
            fajubieshu_fangwumianji.setText("");
            otherAreaLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Unregisters from EventBus first so no event reaches the destroyed screen. It then cancels
     * every request, stops voice playback, releases the VIP popup and nulls each reference.
     * Because loadingDialog becomes null, the upload callbacks' null checks skip the UI work after
     * this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


        if (createRequest != null) {
            createRequest.cancel();
            createRequest = null;
        }
        if (voiceAdapter != null && voiceAdapter.player != null) {
            voiceAdapter.player.stop();
            voiceAdapter.player = null;
        }

        if (vipDialog != null) {
            vipDialog.release();
            vipDialog = null;
        }
        if (detailRequest != null) {
            detailRequest.cancel();
            detailRequest = null;
        }

        if (pageLoader != null) {
            pageLoader.cancel();
            pageLoader = null;
        }
        if (submitLoader != null) {
            submitLoader.cancel();
            submitLoader = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    private String latitude = "";
    private String longitude = "";

    /**
     * Records the tapped position in selectedIndex for the custom-label dialog and the edit popup.
     * Slots 5 to 7 open either the input dialog, when empty and fewer than four labels are chosen,
     * or LabelEditPopup, when filled. Other cells toggle their label in or out of selectedLabels.
     * Example: with four labels chosen, tapping a selected fixed cell removes it, while tapping an
     * unselected one only shows a toast.
     */
    public void setLabelClickListener() {
        labelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                if (position == 5 || position == 6 || position == 7) {
                    if (labelBeans.get(position).getString().equals("")) {

                        if (selectedLabels.size() < 4) {
                            showCustomLabelDialog("");
                        } else {
                            ToastUtil.toastLongMessage("");
                        }
                    } else {

                        if (labelDialog == null) {
                            labelDialog = new LabelEditPopup(UpdateChangeActivity.this, rootLayout);
                        }

                        labelDialog.show();
                    }
                } else {
                    if (selectedLabels.size() == 0) {
                        selectedLabels.add(labelBeans.get(position).getString());
                        labelBeans.get(position).setIsSelect("yes");
                    } else {
                        if (selectedLabels.contains(labelBeans.get(position).getString())) {
                            int index = selectedLabels.indexOf(labelBeans.get(position).getString());
                            selectedLabels.remove(index);
                            labelBeans.get(position).setIsSelect("");
                        } else {
                            if (selectedLabels.size() == 4) {
                                ToastUtil.toastLongMessage("");

                            } else {
                                labelBeans.get(position).setIsSelect("yes");
                                selectedLabels.add(labelBeans.get(position).getString());
                            }
                        }

                    }
                    labelAdapter.setItems(labelBeans);
                    labelAdapter.notifyDataSetChanged();
                }
            }

        });
    }

    /**
     * Last tapped grid position; showCustomLabelDialog's confirm, editLabel and removeLabel all
     * act on this cell.
     */
    private int selectedIndex;

    /**
     * Reuses one input dialog for new and edited custom labels; the target cell is selectedIndex
     * as it stands when the user confirms.
     */
    private void showCustomLabelDialog(String labelString) {
        if (customLabelDialog == null) {
            customLabelDialog = new FeidanInputDialog(this, false);
        }
        customLabelDialog.setCancelable(true);
        customLabelDialog.setCanceledOnTouchOutside(true);
        customLabelDialog.setTitleText("");
        customLabelDialog.setHintText("");
        customLabelDialog.setDefaultText("");
        customLabelDialog.setCancelCallbackEnabled(true);

        customLabelDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            // Accepts at most five characters. The slot's old text is removed from selectedLabels
            // before the new label is added, so editing keeps the count unchanged. The cell is
            // marked "select" rather than "yes", and the input is cleared and the dialog dismissed
            // on every outcome.
            @Override
            public void onConfirm() {
                String label = customLabelDialog.dialog_feidan_edt2.getText().toString();
                if (label.length() <= 5) {
                    if (!label.equals("")) {

                        if (!label.equals("")) {

                            if (selectedLabels.contains(labelBeans.get(selectedIndex).getString())) {
                                selectedLabels.remove(labelBeans.get(selectedIndex).getString());
                            }

                            selectedLabels.add(label);
                            labelBeans.get(selectedIndex).setString(label);
                            labelBeans.get(selectedIndex).setIsSelect("select");

                            labelAdapter.setItems(labelBeans);
                            labelAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.toastLongMessage("\u6807\u7b7e\u4e0d\u53ef\u4e3a\u7a7a");

                        }
                    } else {
                        ToastUtil.toastLongMessage("");
                    }

                } else {
                    ToastUtil.toastLongMessage("\u6807\u7b7e\u6700\u591a\u8bbe\u7f6e5\u4e2a\u5b57");
                }

                customLabelDialog.dialog_feidan_edt2.setText("");
                customLabelDialog.dismiss();
            }
        });

        customLabelDialog.showFixedSize(Gravity.CENTER);
        customLabelDialog.show();
    }

    /**
     * Rebuilt on each upload with the entries already holding URLs, in their original order.
     */
    private List<String> remoteImagePaths = new ArrayList<>();
    /**
     * Paths whose compression has finished; uploadImages walks this list to decide which files to
     * send.
     */
    private List<String> localImagePaths = new ArrayList<>();

    // 上传压缩后的本地图片，成功后用已有网络地址加返回地址替换图片列表，再提交房源
    private void uploadImages(List<String> titles) {
        // titles is imageList itself when called from uploadImagesThenSubmit, so refilling it
        // after upload changes what submitHouseCreate serialises. Remote entries are kept first
        // and the returned URLs follow, e.g. [local1, http2] becomes [http2, url1].
        List<String> localPaths = new ArrayList<>();
        remoteImagePaths.clear();
        for (int i = 0; i < titles.size(); i++) {

            if (titles.get(i).contains("http")) {
                remoteImagePaths.add(titles.get(i));
            } else {
                localPaths.add(titles.get(i));
            }
        }
        // A new client is built per upload with a 15 s connect timeout and 20 s read and write
        // timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);


        // Each part is named "file[]" and added only for a recorded local path that is still in
        // the list and whose compressed file exists on disk.
        for (String item : localImagePaths) {
            if (localPaths.contains(item) && selectedFiles.get(item).exists()) {
                builder.addFormDataPart("file[]", selectedFiles.get(item).getName()
                        , RequestBody.create(imageMediaType, selectedFiles.get(item)));
            }
        }

        MultipartBody build = builder.build();
        // The upload is authorised by the saved user token, sent as a "token" header.
        String imageTokenStr = SpUtils.getInstance(this).getToken();

        Request request = new Request.Builder()
                .addHeader("token", imageTokenStr)
                .url(AppConstants.getUploadUrl())
                .post(build)
                .build();

        Call call = client.newCall(request);
        // The call runs asynchronously; its callbacks arrive on an OkHttp thread.
        call.enqueue(new Callback() {
            // On a network failure the loading dialog is hidden and nothing is submitted.
            @Override
            public void onFailure(Call call, IOException e) {
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }
                Log.e("imageName", "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread because it is a blocking read; parsing
                // and every view change then happen inside runOnUiThread.
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DuoTuBean duoTuBean = gson.fromJson(body, DuoTuBean.class);
                        if (duoTuBean.getCode().equals("1")) {
                            // When code "1" comes back with no URLs, the list is left untouched
                            // and submission goes ahead with it as it is.
                            if (duoTuBean.getData() != null && !duoTuBean.getData().isEmpty()) {
                                titles.clear();
                                titles.addAll(remoteImagePaths);

                                for (int i = 0; i < duoTuBean.getData().size(); i++) {
                                    titles.add(duoTuBean.getData().get(i).getUrl());
                                }
                                submitHouseCreate();
                            } else {
                                submitHouseCreate();
                            }
                        } else if (loadingDialog != null) {
                            loadingDialog.hideLoading();
                            ToastUtil.toastShortMessage("" + duoTuBean.getMsg());
                        }
                    }
                });
            }
        });
    }

    /**
     * Reuses one edit request and reads every value from the views and fields at call time, so it
     * must run after any upload has rewritten imageList.
     */
    public void submitHouseCreate() {
        if (createRequest == null) {
            createRequest = new HouseEditRequest(this, "houseCreateBieShuHttp");
        }
        createRequest.setHouseUnid(houseId);
        createRequest.setMapImg(mapImagePath);
        createRequest.setSectionId(SpUtils.getInstance(this).getSection_id());
        createRequest.setAreaName(mingcheng_bieshu.getText().toString());



        // Rebuilds the "bedroom-hall" form that the detail branch splits, e.g. "3" and "2" become
        // "3-2".
        createRequest.setHouseType(bedroomCount + "-" + hallCount);

        if (bedroomCount.equals("")) {
            createRequest.setMjOther(buKeYingCheckbox.getText().toString());
        }


        createRequest.setPrice(fabujinbiegnxuqiu_shoufangqiwang.getText().toString());
        createRequest.setPriceUnit(zujingdanwei.getText().toString());
        createRequest.setRoom(chooseHuxing1.getText().toString());

        createRequest.setArea(jianzhumianji.getText().toString());
        createRequest.setPublished(publishedFlag);
        createRequest.setReplaceUnid(replaceUnid);

        createRequest.setAllAddress(addressText.getText().toString());
        createRequest.setLat(latitude);
        createRequest.setLng(longitude);
        createRequest.setHouseAreaOther(fabujinbiegnxuqiu_hezhuotiaojian.getText().toString());
        createRequest.setHouseDecoration(chooseHuxing.getText().toString());

        // Highlights text and voice clips go out together as one JSON string, the same shape the
        // detail branch detects by the word "voice".
        FangYuanBean fangYuanBean = new FangYuanBean();
        fangYuanBean.setContent(liangdian.getText().toString());
        fangYuanBean.setVoice(voiceList);

        String fangyuan_list = gson.toJson(fangYuanBean);
        createRequest.setCoreKey(fangyuan_list);
        if (imageList != null && !imageList.isEmpty()) {
            String photoList = gson.toJson(imageList);
            createRequest.setMore(photoList);
        }
        // Joins the labels with commas and no trailing comma: ["a", "b", "c"] becomes "a,b,c", and
        // an empty list becomes "". The detail branch splits on the same comma.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < selectedLabels.size(); i++) {
            if (i == selectedLabels.size() - 1) {
                stringBuffer.append(selectedLabels.get(i));
            } else {
                stringBuffer.append(selectedLabels.get(i) + ",");
            }
        }
        createRequest.setLabel(stringBuffer.toString());
        createRequest.execute();
    }

    /**
     * Opens the custom-label dialog for the cell last tapped in the grid.
     */
    public void editLabel() {
        showCustomLabelDialog(labelBeans.get(selectedIndex).getString());
    }

    /**
     * Acts only when the cell's label is in selectedLabels; List.remove(Object) drops the first
     * match, and the cell's text and state are then cleared.
     */
    public void removeLabel() {
        if (selectedLabels.contains(labelBeans.get(selectedIndex).getString())) {
            selectedLabels.remove(labelBeans.get(selectedIndex).getString());
            labelBeans.get(selectedIndex).setString("");
            labelBeans.get(selectedIndex).setIsSelect("");

            labelAdapter.setItems(labelBeans);
            labelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * pageLoader is non-null once onCreate has run, so every resume shows the loading dialog and
     * requests the page data again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pageLoader != null) {
            loadingDialog.showLoading();
            initPageLoader();
        }
    }
}
