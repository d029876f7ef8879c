/*
 * Edits an existing rental listing. It loads the listing named by the houseId extra, fills the
 * form from the reply, and lets the user change text fields, decoration, labels, pictures and
 * voice clips before sending everything back. Every request is built with this activity as its
 * ResponseListener, so all replies meet in onResult and are told apart by tag. Submitting runs a
 * fixed chain: the agreement check, then yanzhengSrt validation, then shnagChuanTupian2, which
 * calls uploadImgs when items still holds local paths and otherwise calls faBuHouse directly. The
 * activity, popups and image preview share state through EventBus events and the items, files,
 * localImgs, biaoqianList and dataList fields.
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
import okhttp3.OkHttpClient;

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
import com.ralveza.caiwoapp.housechange.request.HouseDetailRequest;
import com.ralveza.caiwoapp.housechange.request.HouseEditRequest;
import com.ralveza.caiwoapp.housechange.popup.LabelEditPopup;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup3;
import com.ralveza.caiwoapp.housechange.popup.VisibilityPopup;
import com.ralveza.caiwoapp.housezulin.popup.HousePriceUnitPopup;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the click handler for its own views and as the callback target for every request
 * object it creates, so a reply's tag alone decides which branch of onResult handles it.
 */
public class UpdateZuLinActivity extends BaseActivity implements View.OnClickListener,  ResponseListener {

    private ImageView backBtn,agreementSelectImg;
    private TextView titleTx,fabuBtn,tupianshangchuanBtn,yuyinBtn,tvAddress,agreementTextBtn,jinqianUnit;
    public TextView lxUnit,zuJinUnit,fwxz,zhuangxiu,hsleixing,jisuanBtn;
    private EditText etName,dzXiang,loudongAreaEdit,dianEdit;
    private LinearLayout xinjianfangyuanHuxing;
    private RelativeLayout layoutContainer;
    private MultiImageView2 picsView;
    /**
     * Must be non-empty for yanzhengSrt to pass. It is filled from the loaded detail only when the
     * stored house type is not an empty string, and is sent unchanged with the edit request.
     */
    public String houseType = "";//户型类别
    /**
     * Both coordinates come either from the loaded detail or from a later
     * CreateChengShiLocationBean event. The newer source overwrites the older, and the values go
     * straight into the edit request.
     */
    private String lat = "";//纬度
    private String lng = "";//经度
    /**
     * Holds the loaded is_published number as a string. shnagChuanTupian treats "0" as a reason to
     * skip the permission check, and faBuHouse sends the value back as the published flag.
     */
    public String isPublished = "";//是否是发布房源
    /**
     * Filled from the same is_published value as isPublished. In shnagChuanTupian a value of "1"
     * also skips the permission check.
     */
    public String isChange = "";
    /**
     * Source id from the loaded detail. While it is still empty, yanzhengSrt shows the publish tip
     * popup instead of starting the upload straight away.
     */
    public String sid = "";
    public String desTopStr = "";
    public String mreStr = "";
    private MultiGridView biaoqianGridView;
    private SelectTypeAdapter bieshuAdapter;
    /**
     * Texts of the chosen labels, in the order they were chosen. The grid listener and the label
     * dialog keep the count at four or fewer, and faBuHouse joins the texts with commas.
     */
    private List<String> biaoqianList = new ArrayList<>();
    /**
     * Exactly eight label cells back the grid. Positions 0 to 4 are fixed choices, and positions 5
     * to 7 hold labels the user types, so index-based code here depends on this count.
     */
    private List<XinJianBieShuBean> dataList = new ArrayList<>();
    private OrderListView livxListview;
    private ProductVoiceAdapter adapter;
    public String changjingStr;
    private VoiceRecordPopup chatBgDialog;
    private VisibilityPopup publishTipPopup;
    /**
     * Used as the display name of every voice clip that setChangJing adds.
     */
    public String lxcjStr;
    private HousePriceUnitPopup priceUnitPopup;
    private FeidanInputDialog feidanInputDialog_prie_unit;
    /**
     * Id of the listing to be replaced. It is set by the "tihuanfangyuan" event and sent as the
     * replace unid, and stays empty when no such event arrives.
     */
    private String tihuanfangyan = "";//替换的房源的id
    /**
     * Identifies the listing both when its detail is loaded and when the edit is submitted, so the
     * same record is read and written.
     */
    private String houseId = "";
    private HouseDetailRequest houseDetailRequest;
    /**
     * Equals "yes" only while the agreement box is ticked. Clicking the box image toggles it, and
     * the publish button refuses to continue otherwise.
     */
    private String agreementSelect = "";
    private OrderTypePopup3 houseLeixingPopup;
    private LoadingDialog loadingDialog;
    /**
     * Stays -1 until a ChangeHuseChanPinKuBean reply arrives; after that it holds the reply's
     * is_allow_public value. shnagChuanTupian fetches again on -1 and shows the VIP popup on 0,
     * and yanzhengSrt adds an extra tip line on 0.
     */
    private int flag=-1;
    private HouseEditRequest createHouseRequest;
    /**
     * Reused by shnagChuanTupian2 as a marker: after its scan, "yes" means every entry in items is
     * already a network address, so no upload is needed.
     */
    private String needAduioToWord = "yes";
    /**
     * Voice clips attached to the description. New recordings are capped at five by shiPingCaoZuo,
     * and the list is serialized together with the description text inside a FangYuanBean.
     */
    private List<ChanPinYuYinBean> chanPinYuYinBeanList = new ArrayList<>();
    /**
     * Map image path sent with the edit. It comes from the detail's map_img and is replaced by a
     * later location event only when that event carries a non-empty path.
     */
    private String imgurl = "";
    /**
     * Pictures shown in picsView, mixing network URLs and local file paths. At most nine are
     * allowed, and after a successful upload this same list object is rebuilt to hold URLs only.
     */
    private List<String> items = new ArrayList<>();
    private MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
    /**
     * Maps each local path to its compressed file. save fills it asynchronously, so a freshly
     * picked picture can be missing here until its compression has finished.
     */
    private Map<String, File> files = new HashMap<>();
    /**
     * Local paths whose compression succeeded, in completion order. uploadImgs walks this list,
     * not items, when it builds the multipart body.
     */
    private List<String> localImgs = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Network URLs kept from items during an upload. It is cleared and refilled on each uploadImgs
     * call, and placed ahead of the newly uploaded URLs.
     */
    private List<String> realImgList = new ArrayList<>();

    private VipBenefitPopup vipPopup;
    private PublishedIndexHttp mHttp;
    private PublishedIndexHttp mMaiMaiListHttp2;
    /**
     * Grid position of the last tapped label cell. The label dialog, editBiaoqian and
     * qingkongChangJing all act on the cell at this index.
     */
    private int biaoqianIndex = 0;
    private LabelEditPopup shangPuPopup;
    private FeidanInputDialog biaoqianDialog;


    /**
     * The order matters. EventBus is registered first so that location and picture events are
     * caught, and the loading dialog exists before any request can show or hide it. initData sets
     * houseId, and initView finds the views that the detail reply later fills; both run before
     * getHouseDetail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_zulin);
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        initHttp();
        initData();
        initView();
        initListeners();
        getHouseDetail();
    }

    /**
     * When the extra is absent, houseId keeps its empty default, and the detail request is still
     * sent with it.
     */
    public void initData() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getString("houseId") != null) {
                    houseId = getIntent().getExtras().getString("houseId");
                }
            }
        }
    }

    /**
     * Creates the request once and reuses it on later calls. The reply comes back tagged
     * "houseChangeDetailHttp" and fills the form in onResult.
     */
    public void getHouseDetail(){
        loadingDialog.showLoading();
        if (houseDetailRequest==null){
            houseDetailRequest = new HouseDetailRequest(this, "houseChangeDetailHttp");
        }
        houseDetailRequest.setHouseUnid(houseId);
        houseDetailRequest.execute();
    }

    public void initView(){
        jisuanBtn = findViewById(R.id.jinqian_zujin_jisuan);
        jinqianUnit = findViewById(R.id.jinqian_danwei_textview);
        zhuangxiu = findViewById(R.id.activity_zhuzhai_zhuangxiu);
        zhuangxiu.setOnClickListener(this);
        xinjianfangyuanHuxing = findViewById(R.id.chuangjianfangyuan_huxing);
        // The layout for the number of rooms is hidden on this screen. fwxz is still filled from
        // the loaded detail.
        xinjianfangyuanHuxing.setVisibility(View.GONE);
        fabuBtn = findViewById(R.id.activity_create_bieshu_fabu);
        fabuBtn.setOnClickListener(this);
        yuyinBtn = findViewById(R.id.shiyong_yuyin);
        yuyinBtn.setOnClickListener(this);
        livxListview = findViewById(R.id.changjing_listview);
        layoutContainer = findViewById(R.id.activity_xinjianbieshu_layout);
        backBtn = findViewById(R.id.view_header_back_Img);
        backBtn.setOnClickListener(this);
        titleTx = findViewById(R.id.view_header_title_Tx);
        titleTx.setText("");
        etName = findViewById(R.id.shangchuanfangyuan_mingcheng);
        hsleixing = findViewById(R.id.shangchuanfangyuan_leixing);
        hsleixing.setOnClickListener(this);
        tvAddress = findViewById(R.id.activity_dixinjianbieshu_xuanzedizhi);
        tvAddress.setOnClickListener(this);
        dzXiang = findViewById(R.id.activity_dixinjianbieshu_jutiweizhi);
        zuJinUnit = findViewById(R.id.baojia_danwei_editext);
        zuJinUnit.setOnClickListener(this);
        lxUnit = findViewById(R.id.baojia_danwei);
        lxUnit.setOnClickListener(this);
        fwxz = findViewById(R.id.activity_zhuzhai_huxing);
        fwxz.setOnClickListener(this);
        loudongAreaEdit = findViewById(R.id.activity_zhuzhai_jianzhumianji);
        dianEdit = findViewById(R.id.activity_fangyuan_liangdian);
        picsView = findViewById(R.id.activity_xinjianbieshu_tupian);
        // Must run after picsView is found, because it attaches the click handler to that view.
        AddImg();
        tupianshangchuanBtn = findViewById(R.id.activity_xinjianbieshu_shangchuantupian);
        tupianshangchuanBtn.setOnClickListener(this);
        biaoqianGridView = findViewById(R.id.activity_xinjianbieshu_biaoqian);
        // Must run after biaoqianGridView is found; it also installs the grid's click listener.
        setAdapter();
        agreementSelectImg = findViewById(R.id.activity_fabufangyuan_xieyi_select);
        agreementSelectImg.setOnClickListener(this);
        agreementTextBtn = findViewById(R.id.activity_fabufnagyuan_xieyi);
        agreementTextBtn.setOnClickListener(this);
    }
    /**
     * Adds eight blank cells one by one. The grid listener and the detail loader address positions
     * 0 to 7 directly, so this count has to stay eight.
     */
    public void setAdapter(){
        XinJianBieShuBean model = new XinJianBieShuBean("","");
        XinJianBieShuBean model2 = new XinJianBieShuBean("","");
        XinJianBieShuBean model3 = new XinJianBieShuBean("","");
        XinJianBieShuBean model4 = new XinJianBieShuBean("","");
        XinJianBieShuBean model5 = new XinJianBieShuBean("","");
        XinJianBieShuBean model6 = new XinJianBieShuBean("","");
        XinJianBieShuBean model7 = new XinJianBieShuBean("","");
        XinJianBieShuBean model8 = new XinJianBieShuBean("","");
        dataList.add(model);
        dataList.add(model2);
        dataList.add(model3);
        dataList.add(model4);
        dataList.add(model5);
        dataList.add(model6);
        dataList.add(model7);
        dataList.add(model8);
        bieshuAdapter = new SelectTypeAdapter(dataList);
        biaoqianGridView.setAdapter(bieshuAdapter);
        initBiaoqianListener();
    }

    public void initBiaoqianListener(){
        biaoqianGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is saved first so that the dialog or popup opened next, and
                // its later callbacks, know which cell to change.
                biaoqianIndex = position;
                // 第5到7项为自定义标签
                if(position==5||position==6||position==7){
                    // For the custom cells 5 to 7, an empty cell opens the input dialog only while
                    // fewer than four labels are chosen. A filled cell opens LabelEditPopup
                    // instead.
                    if(dataList.get(position).getString().equals("")){
                        if(biaoqianList.size()<4) {
                            showFeiDanOptionDialog("");
                        }else {
                            ToastUtil.toastLongMessage("");
                        }
                    }else {
                        if (shangPuPopup == null){
                            shangPuPopup = new LabelEditPopup(UpdateZuLinActivity.this,layoutContainer);
                        }
                        shangPuPopup.show();
                    }
                }else {
                    // For the fixed cells, a tap adds the cell's text and marks it selected, and a
                    // tap on an already chosen text removes it. With four labels already chosen,
                    // an unselected cell is refused with a toast, while a selected one can still
                    // be removed.
                    if (biaoqianList.size() == 0) {
                        biaoqianList.add(dataList.get(position).getString());
                        dataList.get(position).setIsSelect("yes");
                    } else {
                        if (biaoqianList.contains(dataList.get(position).getString())) {
                            // indexOf finds the first matching entry, so if two cells share a
                            // text, only one copy leaves the list.
                            int num = biaoqianList.indexOf(dataList.get(position).getString());
                            biaoqianList.remove(num);
                            dataList.get(position).setIsSelect("");
                        } else {
                            if (biaoqianList.size() == 4) {
                                ToastUtil.toastLongMessage("");
                            } else {
                                dataList.get(position).setIsSelect("yes");
                                biaoqianList.add(dataList.get(position).getString());
                            }
                        }
                    }
                    // The grid refreshes only on this fixed-cell path; the custom path refreshes
                    // later, in the dialog's confirm handler.
                    bieshuAdapter.setItems(dataList);
                    bieshuAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void initListeners(){
        // Watches the rent field and chooses the magnitude label in jinqianUnit from the number
        // typed.
        zuJinUnit.addTextChangedListener(new TextWatcher() {
            // Carries the cleaned-up text from onTextChanged to afterTextChanged. The text shown
            // in the field itself is never rewritten.
            private CharSequence rentText;

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // 删除“.”后面超过2位后的数据
                if (charSequence.toString().contains(".")) {
                    // Keeps at most two digits after the dot. For "12.345" the length is 6 and the
                    // dot sits at index 2, so 6-1-2 = 3 exceeds 2 and the text is cut to "12.34".
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0,
                                charSequence.toString().indexOf(".") + 3);

                    }

                }
                // 如果第一个数字为0，第二个不为点，就不允许输入
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    // Only a text that is exactly "." reaches here; it becomes "0.".
                    charSequence = "0" + charSequence;

                }
                // A leading zero must be followed by a dot. For "05" the method returns early, so
                // rentText keeps its previous value and the label is worked out from that older
                // text.
                if (charSequence.toString().startsWith("0") && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        return;
                    }
                }
                rentText = charSequence;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty or blank text takes the final else branch. A text ending in a dot is
                // skipped until a digit follows it.
                if (rentText != null && !rentText.toString().trim().equals("")) {
                    if (rentText.toString().equals(".") || rentText.toString().equals("0.") || rentText.toString().endsWith(".")) {
                        return;
                    }
                    double number = Double.parseDouble(rentText.toString());
                    // The nested checks pick one label per tier, with boundaries at 1,000, 10,000,
                    // 100,000, 1,000,000 and 10,000,000. For 25,000 the code passes the 10,000
                    // test, fails the 100,000 test and takes that else branch.
                    if (number >= 1000) {
                        if (number >= 10000) {
                            if (number >= 100000) {
                                if (number >= 1000000) {
                                    if (number >= 10000000) {
                                        jinqianUnit.setText("");
                                    } else {
                                        jinqianUnit.setText("");
                                    }
                                } else {
                                    jinqianUnit.setText("");
                                }
                            } else {
                                jinqianUnit.setText("");
                            }
                        } else {
                            jinqianUnit.setText("");
                        }
                    }
                    // Numbers below 1,000 skip the nested block above and get their own label
                    // here.
                    if (number < 1000) {
                        jinqianUnit.setText("");
                    }

                    // This runs last, so for 100,000,000 and above it overrides the label set by
                    // the top tier.
                    if (number >= 100000000) {
                        jinqianUnit.setText("");
                    }
                } else {
                    jinqianUnit.setText("");
                }

            }
        });
        // Recomputes the derived price in jisuanBtn whenever the area changes. It needs a
        // non-empty area, a non-empty rent and one of the matching unit texts.
        loudongAreaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    if (lxUnit.getText().toString().equals("") || lxUnit.getText().toString().equals("")) {
                        if (!TextUtils.isEmpty(zuJinUnit.getText().toString())) {
                            if (charSequence.toString().equals("0.") || charSequence.toString().equals(".")) {
                                jisuanBtn.setText("");
                            } else {
                                // The rent and area are read back from both fields, not from
                                // charSequence, so the edit that just happened is already
                                // included.
                                if (lxUnit.getText().toString().equals("")) {
                                    Double dj = Double.parseDouble(loudongAreaEdit.getText().toString());
                                    Double ztj = Double.parseDouble(zuJinUnit.getText().toString());
                                    // Multiplies the area by the rent by 30, then divides by
                                    // 10,000. For an area of 100 and a rent of 2.5 this gives
                                    // 7,500 / 10,000 = 0.75.
                                    Double price = dj * ztj * 30.0 / 10000.0;
                                    jisuanBtn.setText("" + FileUtils.formatDecimal(price,2)+"");
                                } else if (lxUnit.getText().toString().equals("")) {
                                    Double dj = Double.parseDouble(loudongAreaEdit.getText().toString());
                                    Double _dj = Double.parseDouble(zuJinUnit.getText().toString());
                                    // Divides the rent by the area, then by 30. For a rent of
                                    // 3,000 and an area of 100 this gives 1.0; an area of 0 gives
                                    // Infinity, because double division does not throw.
                                    Double ztj = _dj / dj / 30;
                                    jisuanBtn.setText("" + FileUtils.formatDecimal(ztj,2)+"");
                                }
                            }
                        } else {
                            jisuanBtn.setText("");
                        }
                    } else {
                        jisuanBtn.setText("");
                    }

                } else {
                    jisuanBtn.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_header_back_Img://返回
                finish();
                break;
            case R.id.activity_dixinjianbieshu_xuanzedizhi://选择地址
                // When location permission is missing, this click only requests it with code 200
                // and does not open the map. Once permission is granted, a later tap opens
                // BaiDuDiTuActivity, whose result comes back as a CreateChengShiLocationBean
                // event.
                if (ContextCompat.checkSelfPermission(UpdateZuLinActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UpdateZuLinActivity.this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION
                    }, 200);
                } else {
                    Intent intent = new Intent(this, BaiDuDiTuActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.baojia_danwei_editext://租金
                // Tapping the rent field opens the input dialog rather than editing the field in
                // place.
                showPriceUnitDialog();
                break;
            case R.id.baojia_danwei://租金单位
                // The unit popup is created once and reused, and each tap toggles it open or
                // closed.
                if (priceUnitPopup == null){
                    priceUnitPopup = new HousePriceUnitPopup(UpdateZuLinActivity.this,layoutContainer);
                    priceUnitPopup.initPopup();
                }
                priceUnitPopup.togglePopup();
                break;
            case R.id.shangchuanfangyuan_leixing://房源类型
                hsChangeLeixing();
                break;
            case R.id.activity_zhuzhai_zhuangxiu://装修
                if (houseLeixingPopup==null){
                    houseLeixingPopup = new OrderTypePopup3(UpdateZuLinActivity.this,layoutContainer);
                }
                houseLeixingPopup.show();
                houseLeixingPopup.togglePopup();
                break;
            case R.id.activity_create_bieshu_fabu:
                // Submission goes further only while the agreement box is ticked; otherwise a
                // toast is shown.
                if (agreementSelect.equals("yes")){
                    yanzhengSrt();
                }else {
                    ToastUtil.toastLongMessage("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u623f\u6e90\u53d1\u5e03\u534f\u8bae");
                }

                break;
            case R.id.activity_xinjianbieshu_shangchuantupian:
                // The picker opens only while fewer than nine pictures are present. showDialog
                // then limits the selection to the remaining room.
                if (items.size() < 9) {
                    checkFileChooseStatus();
                } else {
                    ToastUtil.toastLongMessage("\u6700\u591a\u4e0a\u4f20\u4e5d\u5f20\u56fe\u7247");
                }
                break;
            case R.id.activity_fabufnagyuan_xieyi://发布房源协议
                // Opens the agreement page in CustomActivity, passing its address and title as the
                // weburl and title extras.
                Intent intent = new Intent(this, CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl","http://www.app-site.example/h5/singlepage.html?id=145");
                bundle.putString("title","\u623f\u6e90\u53d1\u5e03\u534f\u8bae");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.activity_fabufangyuan_xieyi_select://发布房源协议
                // Toggles between "yes" and empty, and swaps the tick image to match.
                if (agreementSelect.equals("")){
                    agreementSelect="yes";
                    agreementSelectImg.setImageResource(R.drawable.xuanzhong);
                }else {
                    agreementSelect="";
                    agreementSelectImg.setImageResource(R.drawable.weixuanzhong);
                }
                break;
            case R.id.shiyong_yuyin://使用语音
                // Clears changjingStr before opening the recorder.
                changjingStr = "";
                shiPingCaoZuo();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the form in a fixed order: name, house type, address, rent, area, description text or
     * at least one voice clip, labels, pictures, decoration. The first check that fails shows its
     * toast and ends the method.
     */
    public void yanzhengSrt(){
        String nameStr = etName.getText().toString().trim();
        if (!TextUtils.isEmpty(nameStr)){
            if (!TextUtils.isEmpty(houseType)){
                String addressStr = tvAddress.getText().toString().trim();
                if (!TextUtils.isEmpty(addressStr)){
                    String unitPrice = zuJinUnit.getText().toString().trim();
                    if (!TextUtils.isEmpty(unitPrice)){
                        String loudongAreaStr = loudongAreaEdit.getText().toString().trim();
                        if (!TextUtils.isEmpty(loudongAreaStr)){
                            String desc = dianEdit.getText().toString().trim();
                            // An empty description is accepted as long as at least one voice clip
                            // has been recorded.
                            if (!TextUtils.isEmpty(desc)||chanPinYuYinBeanList.size()>0){
                                if (biaoqianList!=null&&biaoqianList.size()>0){
                                    if (biaoqianList!=null&&biaoqianList.size()>0){
                                        if (items!=null&&items.size()>0){
                                            if (!TextUtils.isEmpty(zhuangxiu.getText().toString())){
                                                // When no source id was loaded, the publish tip
                                                // popup is shown, with an added note when flag is 0.
                                                // Otherwise the upload starts straight away.
                                                if ("".equals(sid)) {
                                                    if (publishTipPopup == null) {
                                                        publishTipPopup = new VisibilityPopup(this,
                                                                layoutContainer);

                                                    }
                                                    if (flag == 0) {
                                                        publishTipPopup.showTip("\u6ce8\uff1a\u5bf9\u5916\u5c55\u793a\u7684\u539f\u623f\u6e90\uff0c\u5728\u623f\u6e90\u5e93\u5c06\u4f1a\u88ab\u66ff\u6362");
                                                    }
                                                    publishTipPopup.show();

                                                } else {
                                                    shnagChuanTupian2();
                                                }
                                            }else {
                                                ToastUtil.toastLongMessage("");
                                            }
                                        }else {
                                            ToastUtil.toastLongMessage("\u8bf7\u4e0a\u4f20\u81f3\u5c11\u4e00\u5f20\u56fe\u7247");
                                        }
                                    }else {
                                        ToastUtil.toastLongMessage("");
                                    }
                                }else {
                                    ToastUtil.toastLongMessage("");
                                }
                            }else {
                                ToastUtil.toastLongMessage("");
                            }
                        }else {
                            ToastUtil.toastLongMessage("\u8bf7\u8f93\u5165\u5efa\u7b51\u9762\u79ef");
                        }
                    }else {
                        ToastUtil.toastLongMessage("");
                    }
                }else {
                    ToastUtil.toastLongMessage("\u8bf7\u9009\u62e9\u623f\u6e90\u5730\u5740");
                }
            }else {
                ToastUtil.toastLongMessage("");
            }
        }else {
            ToastUtil.toastLongMessage("");
        }
    }

    public void shnagChuanTupian(){
        // Decides whether the permission state must be checked before uploading. A published value
        // of "0" or a change value of "1" goes straight to shnagChuanTupian2.
        if (isPublished.equals("0")){
            shnagChuanTupian2();
        }else {
            if (isChange.equals("1")){
                shnagChuanTupian2();
            }else {
                // When flag is -1, the permission state is fetched again through initHttp2,
                // because no reply has set flag yet.
                if (flag==-1){
                    initHttp2();
                }else
                if (flag==0){
                    // When flag is 0, the VIP benefit popup is shown instead of uploading; any
                    // other value uploads.
                    if (vipPopup == null){
                        vipPopup = new VipBenefitPopup(UpdateZuLinActivity.this,layoutContainer);
                        vipPopup.initView();
                    }
                    vipPopup.togglePopup();
                }else {
                    shnagChuanTupian2();
                }
            }

        }

    }

    /**
     * Chooses between uploading and submitting directly. A single entry in items without "http"
     * sends every picture through uploadImgs; an empty list or an all-remote list submits at once.
     */
    public void shnagChuanTupian2() {
        if (items.size()>0) {
            // 有本地图片时需要先上传
            needAduioToWord = "yes";
            // For a list holding one URL and one storage path, the path clears the marker, so the
            // else branch runs.
            for (int i=0;i<items.size();i++){
                if (!items.get(i).contains("http")){
                    needAduioToWord = "";
                }
            }
            if (needAduioToWord.equals("yes")){
                loadingDialog.showLoading();
                faBuHouse();
            }else {
                loadingDialog.showLoading();
                // faBuHouse is not called here; uploadImgs calls it after the upload reply, so the
                // edit carries the new URLs.
                uploadImgs(items);
            }
        }else {
            loadingDialog.showLoading();
            faBuHouse();
        }
    }

    public void shiPingCaoZuo() {
        // At most five clips can be recorded; a sixth attempt only shows a toast.
        if (chanPinYuYinBeanList.size() < 5) {
            if (chatBgDialog == null) {
                chatBgDialog = new VoiceRecordPopup(this,
                        layoutContainer);
            }
            chatBgDialog.show();
        } else {
            ToastUtil.toastLongMessage("\u4ecb\u7ecd\u8bed\u97f3\u6570\u91cf\u5df2\u8fbe\u4e0a\u9650\uff0c\u4e0d\u80fd\u518d\u53d1\u5e03\u8be5\u9879\u8bed\u97f3");
        }
    }


    /**
     * 显示产品语音
     *
     * @param path
     */
    public void setChangJing(String path) {
        // Appends a clip named after lxcjStr with the given file path. The list view is made
        // visible, and the adapter is created once and shares the list with the detail loader.
        ChanPinYuYinBean bean = new ChanPinYuYinBean();
        bean.setName(lxcjStr);
        bean.setPath(path);
        chanPinYuYinBeanList.add(bean);
        if (livxListview.getVisibility() == View.GONE) {
            livxListview.setVisibility(View.VISIBLE);
        }
        if (adapter == null) {
            adapter = new ProductVoiceAdapter(chanPinYuYinBeanList, this);
            livxListview.setAdapter(adapter);
        } else {
            adapter.setData(chanPinYuYinBeanList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * pos must be a valid index into chanPinYuYinBeanList. The adapter is refreshed in both
     * branches, and the list view is hidden once the last clip is gone.
     */
    public void deleteChangJing(int pos) {
        if (chanPinYuYinBeanList != null) {
            if (!chanPinYuYinBeanList.isEmpty()) {
                chanPinYuYinBeanList.remove(pos);
            }
        }
        if (chanPinYuYinBeanList.size() > 0) {
            livxListview.setVisibility(View.VISIBLE);
            adapter.setData(chanPinYuYinBeanList);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setData(chanPinYuYinBeanList);
            adapter.notifyDataSetChanged();
            livxListview.setVisibility(View.GONE);
        }
    }


    private OrderTypePopup hsleixingDia;

    //房源类型
    public void hsChangeLeixing() {
        if (hsleixingDia == null) {
            hsleixingDia = new OrderTypePopup(this,
                    layoutContainer);
        }
        // initPopup runs on every tap, not only when the popup is first created.
        hsleixingDia.initPopup();
        hsleixingDia.show();
    }


    /**
     * Receives the address picked on the map screen. Nothing changes unless the event carries a
     * name.
     */
    @Subscribe
    public void onEventMainThread(CreateChengShiLocationBean locationBean) {
        if (locationBean != null) {
            if (locationBean.getName() != null) {
                tvAddress.setText(locationBean.getName());
                if (!TextUtils.isEmpty(locationBean.getConten())){
                    dzXiang.setText(locationBean.getConten());
                }
                // The detail text and the map image keep their old values when the event leaves
                // those fields empty.
                if (!TextUtils.isEmpty(locationBean.getPath())){
                    imgurl = locationBean.getPath();
                }
                // The coordinates are overwritten whenever a named location arrives, whatever they
                // hold.
                lat = locationBean.getLat();
                lng = locationBean.getLon();
            }
        }
    }


    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage != null) {
            if (eventMessage.getType() != null) {
                if (eventMessage.getType().equals("fabubieshu")) {//删除大图
                    //获取点击的图片的位置，并根据位置删除该图片
                    String url = eventMessage.getContent();
                    // The event content is the picture's path or URL as stored in items; its
                    // position there decides which entry goes.
                    int pos  = items.indexOf(url);
                    items.remove(pos);
                    if (files.size()>0){
                        if (files.get(url)!=null){
                            files.remove(files.get(url));
                        }
                    }
                    if (localImgs.contains(url)){
                        localImgs.remove(url);
                    }

                    // The view is given the whole list again, so it redraws without the removed
                    // picture.
                    picsView.setList(items);
                } else if (eventMessage.getType().equals("tihuanfangyuan")) {
                    // Stores the chosen replacement id, then starts the upload and submit chain
                    // right away; faBuHouse sends the id as the replace unid.
                    tihuanfangyan = eventMessage.getContent();
                    shnagChuanTupian2();
                } else if (eventMessage.getType().equals("")){
                    isPublished = "";
                }

            }
        }
    }

    public void AddImg(){
        // Tapping a picture opens the full-size preview for the whole items list, starting at the
        // tapped position.
        picsView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击放大
                Intent intent = new Intent(UpdateZuLinActivity.this, OrderShowPictureBenDi.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image",
                        (ArrayList<String>) items);
                bundle.putInt("currentIndex", position);
                // The type "fabubieshu" is the same type that onEventMainThread handles as a
                // delete request.
                bundle.putString("type", "fabubieshu");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * 输入租金
     */
    public void showPriceUnitDialog() {
        if (feidanInputDialog_prie_unit == null) {
            feidanInputDialog_prie_unit = new FeidanInputDialog(this, false);
        }
        feidanInputDialog_prie_unit.setTitleText("");
        feidanInputDialog_prie_unit.setHintText("");
        // The dialog shows the current rent unit text next to its input.
        feidanInputDialog_prie_unit.setUnitText(lxUnit.getText().toString());
        feidanInputDialog_prie_unit.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                // The text is read straight from the dialog's public edit field.
                String rentText = feidanInputDialog_prie_unit.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(rentText)) {
                    // Setting the rent text fires the rent field's watcher, which updates the
                    // magnitude label.
                    zuJinUnit.setText(rentText);
                    // Clears the dialog input after each accepted value so the next opening starts
                    // empty.
                    feidanInputDialog_prie_unit.dialog_feidan_edt2.setText("");
                    if (lxUnit.getText().toString().equals("")) {
                       if (!TextUtils.isEmpty(loudongAreaEdit.getText().toString())) {
                           Double dj = Double.parseDouble(rentText);
                           Double ztj = Double.parseDouble(loudongAreaEdit.getText().toString());
                           Double price = dj * ztj * 30.0 / 10000.0;
                           jisuanBtn.setText("" + FileUtils.formatDecimal(price,2)+"");
                       }

                    } else if (lxUnit.getText().toString().equals("")) {
                        if (!TextUtils.isEmpty(loudongAreaEdit.getText().toString())) {
                            Double ztj = Double.parseDouble(rentText);
                            Double dj = Double.parseDouble(loudongAreaEdit.getText().toString());
                            Double price = ztj / dj / 30 ;
                            jisuanBtn.setText("" + FileUtils.formatDecimal(price,2)+"");
                        }

                    } else if (lxUnit.getText().toString().equals("")) {
                        // Unlike the other two branches, this one needs no area. It divides the
                        // rent by 12 and then by 10,000, so 120,000 gives 1.0.
                        Double ztj = Double.parseDouble(rentText);
                        Double sj = ztj / 12  / 10000;
                        jisuanBtn.setText("" + FileUtils.formatDecimal(sj,2)+"");
                    }
                } else {
                    ToastUtil.toastLongMessage("");
                }
            }
        });
        // The size is fixed before the dialog is shown.
        feidanInputDialog_prie_unit.showFixedSize(Gravity.CENTER);
        feidanInputDialog_prie_unit.show();
    }



    /**
     * 发布别墅房源
     */
    public void faBuHouse() {
        // The request is created once. The houseId loaded at start is sent with it, so the
        // existing listing is the one edited.
        if (createHouseRequest == null) {
            createHouseRequest = new HouseEditRequest(this, "houseCreateBieShuHttp");
        }
        createHouseRequest.setHouseUnid(houseId);
        createHouseRequest.setMapImg(  this.imgurl);
        createHouseRequest.setSectionId(SpUtils.getInstance(this).getSection_id());
        createHouseRequest.setAreaName(etName.getText().toString());
        createHouseRequest.setHouseType(houseType);
        createHouseRequest.setPrice(zuJinUnit.getText().toString());
        createHouseRequest.setPriceUnit(lxUnit.getText().toString());
        createHouseRequest.setArea(loudongAreaEdit.getText().toString());
        createHouseRequest.setPublished(isPublished);
        createHouseRequest.setReplaceUnid(tihuanfangyan);
        createHouseRequest.setAllAddress( tvAddress.getText().toString());
        createHouseRequest.setLat(lat);
        createHouseRequest.setLng(this.lng);
        createHouseRequest.setHouseDecoration(zhuangxiu.getText().toString());
        FangYuanBean bean = new FangYuanBean();
        bean.setContent(dianEdit.getText().toString());
        bean.setVoice(chanPinYuYinBeanList);
        // The description text and the voice clip list go out as one JSON FangYuanBean. The detail
        // loader parses back this same shape when the stored value contains "voice".
        String area_desc = gson.toJson(bean);
        createHouseRequest.setCoreKey(area_desc);
        // The picture list is sent as a JSON array only when it is not empty, so by this point it
        // should already hold uploaded URLs.
        if (items != null) {
            if (!items.isEmpty()) {
                String imagesJson = gson.toJson(items);
                createHouseRequest.setMore(imagesJson);
            }
        }

        // Joins the labels with commas and no trailing comma; the list [a, b, c] becomes "a,b,c".
        // The detail loader splits on the same comma.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < biaoqianList.size(); i++) {
            if (i == (biaoqianList.size() - 1)) {
                stringBuffer.append(biaoqianList.get(i));
            } else {
                stringBuffer.append(biaoqianList.get(i) + ",");
            }
        }
        createHouseRequest.setLabel(stringBuffer.toString());

        // The reply arrives in onResult under the "houseCreateBieShuHttp" tag.
        createHouseRequest.execute();
    }


    @Override
    public void onResult(String result, String tag) {
        // Replies are matched by the tag each request was built with, and every branch hides the
        // loading dialog.
        if (tag.equals("")) {
            loadingDialog.hideLoading();
            ChangeHuseChanPinKuBean chanPinKuBean = JsonUtils.fromJson(result, ChangeHuseChanPinKuBean.class);
            if (chanPinKuBean.getCode().equals("1")){
                // Stores the permission value that shnagChuanTupian and yanzhengSrt read later.
                flag = chanPinKuBean.getData().getIs_allow_public();
            }
        }else if (tag.equals("")){
            loadingDialog.hideLoading();
            ChangeHuseChanPinKuBean chanPinKuBean = JsonUtils.fromJson(result, ChangeHuseChanPinKuBean.class);
            if (chanPinKuBean.getCode().equals("1")) {
                if (chanPinKuBean.getData().getIs_allow_public() == 0) {
                    if (vipPopup == null){
                        vipPopup = new VipBenefitPopup(UpdateZuLinActivity.this,layoutContainer);
                        vipPopup.initView();
                    }
                    vipPopup.togglePopup();
                } else {
                    shnagChuanTupian2();
                }
            }
        }else if (tag.equals("houseCreateBieShuHttp")) {
            // On code "1" a HouseEventBean is posted so that other screens can react, and the
            // activity closes.
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean.getCode().equals("1")) {
                HouseEventBean houseEvent = new HouseEventBean();
                houseEvent.setType("");
                EventBus.getDefault().post(houseEvent);
                finish();
            } else if (baseBean.getCode().equals("0")) {
                // On code "0", show_buy_vip equal to 1 opens the VIP popup; any other value shows
                // the server message.
                if (baseBean.getShow_buy_vip()==1){
                    if (vipPopup == null){
                        vipPopup = new VipBenefitPopup(UpdateZuLinActivity.this,layoutContainer);
                        vipPopup.initView();
                    }
                    vipPopup.togglePopup();
                }else {
                    ToastUtil.toastShortMessage("" + baseBean.getMsg());
                }
            } else {
                ToastUtil.toastShortMessage("" + baseBean.getMsg());
            }
        } else if (tag.equals("houseChangeDetailHttp")) {
            loadingDialog.hideLoading();
            HouseChangeDetailBean detailBean = JsonUtils.fromJson(result, HouseChangeDetailBean.class);
            // The form is filled only when the reply succeeded, has data and has source data. In
            // every other case the fields keep their defaults.
            if (detailBean.getCode().equals("1")) {
                if (detailBean.getData()!=null){
                    imgurl = detailBean.getData().getMap_img();
                    if (detailBean.getData().getSource_data() != null) {
                        // sid, isPublished and isChange are all set here, and the submit chain
                        // reads them later.
                        sid= detailBean.getData().getSource_id();
                        isPublished = String.valueOf(detailBean.getData().getIs_published());
                        isChange = String.valueOf(detailBean.getData().getIs_published());
                        // Each of these setText calls on a watched field fires its watcher. That
                        // is how the rent label and the derived price update from the loaded
                        // values.
                        zhuangxiu.setText(detailBean.getData().getSource_data().getFy_house_decoration());
                        lat = detailBean.getData().getSource_data().getLat();
                        lng = detailBean.getData().getSource_data().getLng();
                        tvAddress.setText(detailBean.getData().getSource_data().getFy_all_address());
                        etName.setText(detailBean.getData().getFy_areaname());
                        zuJinUnit.setText(detailBean.getData().getFy_price());
                        lxUnit.setText(detailBean.getData().getFy_price_unit());
                        fwxz.setText(detailBean.getData().getFy_hx());
                        if (!detailBean.getData().getSource_data().getFy_house_type().equals("")) {
                            houseType = detailBean.getData().getSource_data().getFy_house_type();
                            hsleixing.setText(detailBean.getData().getSource_data().getFy_house_type());
                        }
                        if (detailBean.getData().getFy_area_name().contains("")) {
                            loudongAreaEdit.setText(detailBean.getData().getFy_area_name().replace("", "").toString());
                        } else {
                            loudongAreaEdit.setText(detailBean.getData().getFy_area_name());
                        }
                        // Only the first entry of area_desc is read.
                        if (detailBean.getData().getArea_desc().size() > 0) {
                            if (!TextUtils.isEmpty(detailBean.getData().getArea_desc().get(0).getValue())) {
                                // A value containing "voice" is parsed as the FangYuanBean JSON
                                // that faBuHouse writes, which restores both the text and the
                                // clips; any other value is shown as plain text.
                                if (detailBean.getData().getArea_desc().get(0).getValue().contains("voice")) {
                                    String value = detailBean.getData().getArea_desc().get(0).getValue();
                                    FangYuanBean fanYuanBean = gson.fromJson(value, FangYuanBean.class);
                                    if (!fanYuanBean.getContent().equals("")) {
                                        dianEdit.setText(fanYuanBean.getContent());
                                    }
                                    // The loaded clips are added to the list, and the adapter is
                                    // created if it does not exist yet.
                                    if (fanYuanBean.getVoice().size() > 0) {
                                        chanPinYuYinBeanList.addAll(fanYuanBean.getVoice());
                                        livxListview.setVisibility(View.VISIBLE);
                                        if (adapter == null) {
                                            adapter = new ProductVoiceAdapter(chanPinYuYinBeanList, this);
                                            livxListview.setAdapter(adapter);
                                        }
                                    }
                                } else {
                                    dianEdit.setText(detailBean.getData().getArea_desc().get(0).getValue());
                                }
                            }

                        }
                        if (!TextUtils.isEmpty(detailBean.getData().getFy_label())) {
                            // A label text with no comma is a single label. It is added to
                            // biaoqianList, and if it matches none of the five checks it is placed
                            // in custom cell 5.
                            if (!detailBean.getData().getFy_label().contains(",")) {
                                String biaoqian = detailBean.getData().getFy_label();
                                biaoqianList.add(detailBean.getData().getFy_label());
                                if (biaoqian.equals("")){
                                }else if (biaoqian.equals("")){
                                }else if (biaoqian.equals("")){
                                }else if (biaoqian.equals("")){
                                }else if (biaoqian.equals("")){
                                }else {
                                    dataList.get(5).setString(biaoqian);
                                    dataList.get(5).setIsSelect("yes");
                                }
                                // Marks every cell whose text equals the single label.
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i).getString().equals(detailBean.getData().getFy_label())){
                                        dataList.get(i).setIsSelect("yes");
                                    }
                                }
                            } else {
                                // For a comma list, each label is added to biaoqianList and
                                // matched against the five checks. Labels that match none fill
                                // custom cells 5, 6 and 7 in that order.
                                String[] labels = detailBean.getData().getFy_label().split(",");
                                for (int b = 0; b < labels.length; b++) {
                                    biaoqianList.add(labels[b]);
                                    if (labels[b].equals("")){
                                        dataList.get(0).setIsSelect("yes");
                                    }else if (labels[b].equals("")){
                                        dataList.get(1).setIsSelect("yes");
                                    }else if (labels[b].equals("")){
                                        dataList.get(2).setIsSelect("yes");
                                    }else if (labels[b].equals("")){
                                        dataList.get(3).setIsSelect("yes");
                                    }else if (labels[b].equals("")){
                                        dataList.get(4).setIsSelect("yes");
                                    }else {
                                        // 自定义标签依次放入第5到7项
                                        if (dataList.get(5).getIsSelect().equals("yes")){
                                            if (dataList.get(6).getIsSelect().equals("yes")){
                                                // When cells 5 to 7 are all taken, a further custom
                                                // label stays in biaoqianList but has no cell in the
                                                // grid.
                                                if (dataList.get(7).getIsSelect().equals("yes")){

                                                }else {
                                                    dataList.get(7).setString(labels[b]);
                                                    dataList.get(7).setIsSelect("yes");
                                                }
                                            }else {
                                                dataList.get(6).setString(labels[b]);
                                                dataList.get(6).setIsSelect("yes");
                                            }
                                        }else {
                                            // For "a,b" with neither label matching a check, "a"
                                            // goes to cell 5 and "b" goes to cell 6.
                                            dataList.get(5).setString(labels[b]);
                                            dataList.get(5).setIsSelect("yes");
                                        }
                                    }
                                    bieshuAdapter.setItems(dataList);
                                    bieshuAdapter.notifyDataSetChanged();
                                }
                            }
                            bieshuAdapter.setItems(dataList);
                            bieshuAdapter.notifyDataSetChanged();
                        }
                        // The stored picture JSON array replaces items entirely, so later picks
                        // and uploads work on this parsed list.
                        if (!TextUtils.isEmpty(detailBean.getData().getSource_data().getMore())) {
                            List<String> stringList = gson.fromJson(detailBean.getData().getSource_data().getMore(), new TypeToken<List<String>>() {
                            }.getType());
                            items = stringList;
                            picsView.setList(items);
                        }
                    }
                }
            }
            // Hides the loading dialog again, for the case where none of the branches above ran.
            loadingDialog.hideLoading();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops receiving events before the popups and requests are released.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            // Stops any clip that is still playing and drops the player.
            if (adapter.player != null) {
                adapter.player.stop();
                adapter.player = null;
            }
        }
        if (vipPopup != null){
            vipPopup.release();
            vipPopup = null;
        }
        if (houseDetailRequest != null) {
            // The pending requests are cancelled and their fields cleared.
            houseDetailRequest.cancel();
            houseDetailRequest = null;
        }
        if (mHttp != null) {
            mHttp.cancel();
            mHttp = null;
        }
        if (mMaiMaiListHttp2 != null) {
            mMaiMaiListHttp2.cancel();
            mMaiMaiListHttp2 = null;
        }
        // loadingDialog becomes null here, and the upload callbacks check for null before they
        // touch it.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }


    private void showFeiDanOptionDialog(String defaultTxt){
        if (biaoqianDialog==null){
            biaoqianDialog = new FeidanInputDialog(this, false);
        }
            biaoqianDialog.setTitleText("");
            biaoqianDialog.setHintText("");
        biaoqianDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                // Reads the typed label straight from the dialog's edit field.
                String label = biaoqianDialog.dialog_feidan_edt2.getText().toString();
                // Labels longer than five characters are refused with a toast.
                if (label.length()>5){
                    ToastUtil.toastLongMessage("\u6807\u7b7e\u6700\u591a\u8bbe\u7f6e5\u4e2a\u5b57");
                }else {
                    if (!label.equals("")) {
                        if (!label.equals("")) {
                            // The cell's old text, if it was chosen, is removed first. Editing a
                            // custom cell therefore replaces its label instead of adding a second
                            // one.
                            if (biaoqianList.contains(dataList.get(biaoqianIndex).getString())){
                                biaoqianList.remove(dataList.get(biaoqianIndex).getString());
                            }
                            biaoqianList.add(label);
                            dataList.get(biaoqianIndex).setString(label);
                            // The new label is marked with "select", while the other code paths
                            // use "yes".
                            dataList.get(biaoqianIndex).setIsSelect("select");
                            bieshuAdapter.setItems(dataList);
                            bieshuAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.toastLongMessage("\u6807\u7b7e\u4e0d\u53ef\u4e3a\u7a7a");
                        }
                    } else {
                        ToastUtil.toastLongMessage("");
                    }
                }
                // The input is cleared and the dialog dismissed on every confirm, including a
                // refused one.
                biaoqianDialog.dialog_feidan_edt2.setText("");
                biaoqianDialog.dismiss();
            }
        });
        biaoqianDialog.showFixedSize(Gravity.CENTER);
        biaoqianDialog.show();


    }

    /**
     * The request object is created once. onResume runs it again whenever the field exists, so it
     * runs once from here and again in the first onResume.
     */
    public void initHttp() {
        if (mHttp == null) {
            mHttp = new PublishedIndexHttp(this, "");
        }
        mHttp.execute();
    }
    public void initHttp2() {
        // Shows the loading dialog, which onResult hides when the reply arrives.
        loadingDialog.showLoading();
        if (mMaiMaiListHttp2 == null) {
            mMaiMaiListHttp2 = new PublishedIndexHttp(this,"");
        }
        mMaiMaiListHttp2.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the request on each return to the screen keeps flag current.
        if (mHttp!=null){
            initHttp();
        }
    }


    private void checkFileChooseStatus() {
        int readStorageStatus = ContextCompat.checkSelfPermission(UpdateZuLinActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStorageStatus = ContextCompat.checkSelfPermission(UpdateZuLinActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picker opens only when both read and write storage are granted. Otherwise both are
        // requested with code 0, and this tap does nothing more.
        if (readStorageStatus == PackageManager.PERMISSION_GRANTED && writeStorageStatus == PackageManager.PERMISSION_GRANTED) {
            showDialog();
        } else {
            ActivityCompat.requestPermissions(UpdateZuLinActivity.this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 0);
        }
    }
    private void showDialog() {
        // The maximum count is the room left out of nine; with six pictures present, three more
        // can be picked. Request code 17 matches the check in onActivityResult.
        ImagePicker.getInstance().setOutputPath("")
                .setMultiSelect(true)
                .setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(9 - items.size()) //最多可以选几张图片
                .setCrop(true)
                .setImageLoader(new GlideLoader())
                .start(this, 17);
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 17 that carries data is handled.
        if (resultCode== RESULT_OK&&requestCode==17&&data!=null){
            ArrayList<String> images = data.getStringArrayListExtra("selectItems");
            // The paths in MyApplication.stringList are appended unless items already contains all
            // of them.
            if (!items.containsAll(MyApplication.stringList)){
                items.addAll(MyApplication.stringList);
            }
            // Each picked path is added to items at once, while its compression runs in the
            // background. A picture submitted before compression finishes is missing from
            // localImgs, so uploadImgs sends no file for it.
            for(int i=0;i<images.size();i++){
                items.add(images.get(i));
                save(images.get(i));
            }
            picsView.setList(items);
        }

    }

    public void save(String url) {
        // Compresses one picked picture into the cache directory and records the result under its
        // original path.
        ImageCompressor.with(this)
                .load(url)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String s) {
                        // Empty paths and .gif files are filtered out, so they never get an entry
                        // in files or localImgs.
                        return !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif");
                    }
                })
                .setListener(new CompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // The original path is the key, so uploadImgs can match entries from items
                        // to their compressed files.
                        files.put(url,file);
                        localImgs.add(url);
                    }

                    @Override
                    public void onStart() {

                    }

                    // Errors are ignored, and a picture whose compression failed simply gets no
                    // file entry.
                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();

    }

    /**
     * Opens the label dialog for the cell last tapped in the grid.
     */
    public void editBiaoqian(){
        showFeiDanOptionDialog(dataList.get(biaoqianIndex).getString());
    }

    public void qingkongChangJing(){
        // The cell is cleared only when its text is among the chosen labels; otherwise nothing
        // changes.
        if (biaoqianList.contains(dataList.get(biaoqianIndex).getString())){
            biaoqianList.remove(dataList.get(biaoqianIndex).getString());
            dataList.get(biaoqianIndex).setString("");
            dataList.get(biaoqianIndex).setIsSelect("");
            bieshuAdapter.setItems(dataList);
            bieshuAdapter.notifyDataSetChanged();
        }
    }

    private void uploadImgs(List<String> imgList) {
        // Splits the list into network URLs, which are kept as they are, and local paths, which
        // need uploading.
        List<String> localList = new ArrayList<>();
        // 已是网络地址的图片保留，其余为本地图片
        realImgList.clear();
        for (int i=0;i<imgList.size();i++) {
            if (imgList.get(i).contains("http")){
                realImgList.add(imgList.get(i));
            }else {
                localList.add(imgList.get(i));
            }
        }
        // A new client with 15-second connect and 20-second read and write timeouts is built for
        // each upload.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();


        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder()
                .setType(okhttp3.MultipartBody.FORM);
        // A file part named "file[]" is added for each compressed picture that is still in the
        // local list and whose file exists.
        for (String imgUrl : localImgs) {
            if (localList.contains(imgUrl) && files.get(imgUrl).exists()) {
                RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, files.get(imgUrl));
                builder.addFormDataPart("file[]", files.get(imgUrl).getName(), fileBody);
            }

        }
        okhttp3.MultipartBody requestBody = builder.build();
        // The login token from SpUtils goes in the request header.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .addHeader("token", SpUtils.getInstance(this).getToken())
                .url(AppConstants.getUploadUrl())
                .post(requestBody)
                .build();
        // enqueue runs the call off the main thread, and the callbacks below also run off it.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A failed upload only hides the loading dialog, so the user can tap publish
                // again.
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {

                // The body is read on the background thread; the parsing and UI work below are
                // moved to the main thread.
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DuoTuBean bean = gson.fromJson(body, DuoTuBean.class);
                        if (bean.getCode().equals("1")) {
                            // When the reply carries no URLs, the edit is submitted with items
                            // unchanged.
                            if (bean.getData() == null || bean.getData().isEmpty()) {
                                faBuHouse();
                            } else {
                                // imgList is the items list itself, rebuilt as the kept remote
                                // URLs followed by the uploaded ones. [A remote, B local, C
                                // remote] becomes [A, C, B's new URL], and faBuHouse then
                                // serializes that order.
                                imgList.clear();
                                imgList.addAll(realImgList);
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    imgList.add(bean.getData().get(i).getUrl());
                                }
                                faBuHouse();
                            }

                        } else if (loadingDialog != null) {
                            // A reply whose code is not "1" hides the dialog and shows the server
                            // message, but only while the dialog still exists.
                            loadingDialog.hideLoading();
                            ToastUtil.toastShortMessage("" + bean.getMsg());
                        }
                    }
                });

            }
        });


    }

}
