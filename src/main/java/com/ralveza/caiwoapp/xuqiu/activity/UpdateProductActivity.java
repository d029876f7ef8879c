/*
 * Loads a stored loan product by the id in the launching intent, fills an editing form with it,
 * lets the user change it and posts the whole form back. onCreate binds the views in groups and
 * starts a PublishedProductIndex request and a ProductDetail request. onResult routes each reply
 * by tag into the fill methods, into allowPublic, or into finishing after a save. Saving runs
 * validateAndSubmit, submitProduct, an optional upload of newly picked images, then
 * submitProductRequest, which serializes every field with rates, images and voices as JSON.
 * Adapters and popups share the rate, image and voice lists and report back through public methods
 * that this class never calls itself.
 */
package com.ralveza.caiwoapp.xuqiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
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

import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ChanPinDetailsBean;
import com.ralveza.caiwoapp.app.bean.ChanPinLiLvBean;
import com.ralveza.caiwoapp.app.bean.ChanPinYuYinBean;
import com.ralveza.caiwoapp.app.bean.ChanPinYuYinBeanData;
import com.ralveza.caiwoapp.app.bean.ChangeHuseChanPinKuBean;
import com.ralveza.caiwoapp.app.bean.DuoTuBean;
import com.ralveza.caiwoapp.app.bean.ProductLiLvBean;
import com.ralveza.caiwoapp.callback.AddressPickerPopup;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.producLlibrary.jinrong.helper.VisibilityScopePopup;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.compress.CompressFilter;
import com.ralveza.caiwoapp.utils.compress.CompressListener;
import com.ralveza.caiwoapp.utils.compress.ImageCompressor;
import com.ralveza.caiwoapp.vip.popup.VipBenefitPopup;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView2;
import com.ralveza.caiwoapp.xuetang.util.OrderShowPictureBenDi;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.ProductEditAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.ProductRateAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.ProductVoiceAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.ProductVoiceDeleteAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.ProductVoiceHideAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.popup.CountryRangePopup;
import com.ralveza.caiwoapp.xuqiu.activity.popup.MortgageRateSelectPopup;
import com.ralveza.caiwoapp.xuqiu.activity.popup.PeriodSelectPopup;
import com.ralveza.caiwoapp.xuqiu.activity.popup.ProductPeriodPopup;
import com.ralveza.caiwoapp.xuqiu.activity.popup.ProductSelectPopup;
import com.ralveza.caiwoapp.xuqiu.activity.popup.RateSelectPopup;
import com.ralveza.caiwoapp.xuqiu.activity.popup.VoiceRecordPopup;
import com.ralveza.caiwoapp.xuqiu.activity.request.ProductAdd;
import com.ralveza.caiwoapp.xuqiu.activity.request.ProductDetail;
import com.ralveza.caiwoapp.xuqiu.activity.request.PublishedProductIndex;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.GlideLoader;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import imagepicture.ImagePicker;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//编辑产品库里面的产品
public class UpdateProductActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private String pageMode = "1";
    /**
     * These four views are public, unlike the other views, which lets other classes read or set
     * the loan type, mortgage rate, affordable value and term text directly.
     */
    public TextView loanTypeView, mortgageRateView, affordableView, termView;
    private TextView serviceFeeModeView, flowVoiceButton, descVoiceButton,
            usageVoiceButton, prepaymentView, lilvTextView, serviceFeeRateView, countryScopeView,
            propertyTypeView, propertyDistrictView, allRateView,
            repaymentMethodView, notarizationView, planningPurposeView, photoAddView, uploadButton,
            serviceFeeTypeView, yearRateView, monthRateView, serviceFeeRangeView;
    /**
     * Most of these inputs are read as raw text by submitProductRequest; the amount, rate and fee
     * inputs get DecimalInputLimiter rules in the bind methods, and several fee inputs are also
     * rewritten by the watchers in bindRateWatchers.
     */
    private EditText loanAmountInput, maxLoanAmountInput, loanTermInput, interestRateInput, breachAmountInput, oneTimeFeeInput,
            oneTimeFeeMaxInput, oneTimeFeeRateInput, otherFeeInput, serviceFeeRateInput, serviceFeeMinInput, serviceFeeMaxInput,
            ageMinInput, ageMaxInput, admissionInput, creditReportInput, litigationInput, industryInput, hukouInput,
            propertyMinAreaInput, propertyMaxAreaInput, propertyMinAgeInput, propertyMaxAgeInput, houseConditionInput,
            notarizationInput, mortgagorMinAgeInput, mortgagorMaxAgeInput,
            usageInput, descriptionInput, productFlowInput, productNameInput;
    private RelativeLayout borrowerLayout, propertyLayout;
    public RelativeLayout rootLayout;
    private LinearLayout basicInfoLayout, borrowerDetailLayout, propertyDetailLayout, weiyuejinLayout, lilvLayout, lilvLayout2,
            lilvDetailLayout, notarizationLayout, allRateYearLayout, allRateSelectLayout, allRateTipLayout, serviceFeeHideLayout;
    private MultiImageView2 imageGrid;
    private OrderListView lilvListView, descriptionListView, usageListView, allRateListView, flowListView;
    private ImageView backImage;
    private TextView titleView;
    /**
     * Last parsed detail reply. fillBasicDetail, fillRegionDetail, fillPropertyDetail and
     * fillMediaDetail read it without null checks, so they run only after onResult has stored a
     * reply with code 1.
     */
    private ChanPinDetailsBean productDetail;
    private PeriodSelectPopup loanTermPicker;
    /**
     * Input dialogs created lazily on first use and reused afterwards; monthDialog, dayDialog,
     * rateValueDialog and rateTimeDialog are dismissed and released in onDestroy.
     */
    private FeidanInputDialog monthDialog, dayDialog, repaymentDialog, rateValueDialog, rateTimeDialog, planningDialog;
    private ProductPeriodPopup repaymentPicker;
    private com.ralveza.caiwoapp.order.dialog.ProductSelectPopup propertyTypePicker;
    private CountryRangePopup nationalityPicker;
    private ProductSelectPopup affordableDialog;
    private AddressPickerPopup districtPicker;
    private MortgageRateSelectPopup mortgagePicker;
    private VoiceRecordPopup voiceRecorder;
    private RelativeLayout basicInfoToggle;
    /**
     * voiceType is set by openDescriptionVoice, openUsageVoice and openFlowVoice and read by
     * addVoiceItem to pick a list. sourceId comes from the detail reply and decides in
     * validateAndSubmit whether saving skips the VisibilityScopePopup. selectedRateTime is stored
     * by onRateTimeSelected for the rate time dialog. productId comes from the intent extra id.
     */
    private String voiceType, sourceId = "", selectedRateTime, productId;
    public String voiceName;
    /**
     * Sent as the status field on save: the upload button sets 1, and the header right text sets 2
     * before it saves.
     */
    private String submitType = "1";
    /**
     * Set back to yes whenever the save reply reports a code other than 1.
     */
    public String submitEnabled = "yes";
    private ProductEditAdapter interestRateAdapter;
    private ProductRateAdapter allRateAdapter;
    /**
     * Replaced by the intent extra type when one is present.
     */
    private String productType = "xiangqing";
    /**
     * onClick sets this just before calling showContextMenu, and onCreateContextMenu builds its
     * option group from it.
     */
    private String contextMenuKey;//当前长按菜单的key
    private VisibilityScopePopup productSubmitDialog;
    /**
     * Voice entries for the description, usage and flow sections; the matching open method caps
     * each at five, and submitProductRequest sends each inside its section's JSON.
     */
    private List<ChanPinYuYinBean> descriptionVoices = new ArrayList<>(), usageVoices = new ArrayList<>(), flowVoices = new ArrayList<>();
    private ProductVoiceHideAdapter usageVoiceAdapter;
    private ProductVoiceAdapter descriptionAdapter;
    private ProductVoiceHideAdapter usageListAdapter;
    private ProductVoiceDeleteAdapter flowAdapter;
    /**
     * Images in display order. Entries containing http are already on the server; the others are
     * local paths still to be uploaded. The add button keeps the count at nine or fewer.
     */
    List<String> imageUrls = new ArrayList<>();
    private com.ralveza.caiwoapp.order.dialog.RateSelectPopup rateCalculator;
    private RateSelectPopup allRateCalculator;
    /**
     * Envelopes that carry a section's text in content and its voice list in yuyin;
     * fillMediaDetail replaces them from the detail reply, and submitProductRequest refills and
     * serializes them.
     */
    private ChanPinYuYinBeanData descriptionData = new ChanPinYuYinBeanData(), usageData = new ChanPinYuYinBeanData(), flowData = new ChanPinYuYinBeanData();
    private Gson gson = new Gson();
    private ProductAdd productSubmitRequest;
    private VipBenefitPopup vipDialog;
    /**
     * is_allow_public from the index reply. -1 means no reply yet and makes checkVipAndSubmit
     * reload the index; 0 sends non-VIP users to the VIP popup.
     */
    private int allowPublic = -1;
    private ProductDetail detailRequest;
    /**
     * initLoader runs on create and on each resume; reloadLoader is started only by
     * checkVipAndSubmit while allowPublic is still -1.
     */
    private PublishedProductIndex initLoader;
    private PublishedProductIndex reloadLoader;//重新加载最新数据
    public LoadingDialog loadingDialog;
    public String voiceTag;
    /**
     * Both hold the is_published value of the detail reply as text. checkVipAndSubmit skips the
     * permission check when publishedStatus is 0 or publishedStatusCopy is 1, and
     * submitProductRequest sends publishedStatus back.
     */
    public String publishedStatus = "";
    public String publishedStatusCopy = "";
    /**
     * District pieces parsed from house_district; joinHouseDistrict rejoins them after the city
     * and clearHouseDistrict empties them.
     */
    public List<String> houseDistrictParts = new ArrayList<>();
    int pendingDeleteIndex = -1;
    /**
     * Interest rate rows, one per selected term, each with a key, a value and a time.
     * lilvItemsCopy is a separate list parsed from the same JSON, so changing the rows in one does
     * not touch the other.
     */
    public List<ProductLiLvBean> lilvItems = new ArrayList<>();
    public List<ProductLiLvBean> lilvItemsCopy = new ArrayList<>();
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Rows that are removed from allRateItems whenever the rate entries or the fee mode change, so
     * combined-rate rows built from old inputs drop out.
     */
    public List<ChanPinLiLvBean> pendingRateItems = new ArrayList<>();
    public List<ChanPinLiLvBean> allRateItems = new ArrayList<>();
    /**
     * Both are set from outside. selectedRateIndex picks the adapter row that the rate time dialog
     * writes into, and rateIndex picks the lilvItems row whose key becomes that dialog's title.
     */
    public int selectedRateIndex;
    public int rateIndex = 0;
    /**
     * Server URLs set aside by uploadImages so they can be put back ahead of the newly uploaded
     * ones.
     */
    List<String> remoteImageUrls = new ArrayList<>();
    /**
     * Pass flags that hold yes until a check clears them: validateAndSubmit clears submitRates
     * when a rate row has no value, and submitProduct clears submitImages when it finds a local
     * image. The upload button sets both back to yes.
     */
    private String submitRates = "yes";
    private String submitImages = "yes";
    private MediaType imageMediaType = MediaType.parse("image/*");
    /**
     * Filled only by a successful compressAndStore: selectedFiles maps a picked path to its
     * compressed file, localImagePaths lists those paths, and uploadImages attaches only such
     * files.
     */
    Map<String, File> selectedFiles = new HashMap<>();
    private List<String> localImagePaths = new ArrayList<>();
    /**
     * Cleared when a rate row lacks a value or time before the combined-rate picker opens, or when
     * the save reply asks for the VIP offer.
     */
    private String rateTimeValid = "yes";
    /**
     * Terms chosen for the product; showSelectedTerms joins them with commas into termView, and a
     * loan type change empties them.
     */
    public List<String> selectedTerms = new ArrayList<>();

    /**
     * The request is built once with the tag detail, which onResult matches to fill the form.
     * productId must already come from readIntentExtras, which onCreate runs first.
     */
    public void loadProductDetail() {
        if (detailRequest == null)
            detailRequest = new ProductDetail(this, "detail");
        detailRequest.setProductId(productId);
        detailRequest.execute();
    }

    /**
     * Binds the planning, notarization, mortgagor age, image and voice section views and wires the
     * clicks that open their menus, dialogs and recorders.
     */
    public void bindProductViews() {
        planningPurposeView = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_guihuayongtu);
        planningPurposeView.setOnClickListener(this);
        // Registering makes this activity's onCreateContextMenu build the menu when onClick calls
        // showContextMenu on the view; the same applies to each registered view below.
        registerForContextMenu(planningPurposeView);

        notarizationView = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_gongzheng);
        notarizationView.setOnClickListener(this);
        registerForContextMenu(notarizationView);
        notarizationLayout = findViewById(com.ralveza.caiwoapp.R.id.gongzhengshuoming_layout);
        notarizationInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_gonzghengshuoming);

        mortgagorMinAgeInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_diyarenling);
        mortgagorMaxAgeInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_diyarenling2);

        imageGrid = findViewById(com.ralveza.caiwoapp.R.id.activity_writing_cass_tupian22);
        // Must follow the imageGrid lookup, since it sets its listener on that view.
        bindImageClickListener();
        photoAddView = findViewById(com.ralveza.caiwoapp.R.id.zuiduojiuzhang);
        photoAddView.setOnClickListener(this);


        serviceFeeTypeView = findViewById(com.ralveza.caiwoapp.R.id.fufeijiedian);

        serviceFeeTypeView = findViewById(com.ralveza.caiwoapp.R.id.fufeijiedian);
        serviceFeeTypeView.setOnClickListener(this);
        registerForContextMenu(serviceFeeTypeView);
        lilvListView = findViewById(com.ralveza.caiwoapp.R.id.lilv_layout_listview);


        termView = findViewById(com.ralveza.caiwoapp.R.id.qixianxuanze);
        termView.setOnClickListener(this);
        flowListView = findViewById(com.ralveza.caiwoapp.R.id.activity_writing_cass_chanpinliucheng_listview);
        productFlowInput = findViewById(com.ralveza.caiwoapp.R.id.activity_writing_cass_chanpinliuchengEd);
        flowVoiceButton = findViewById(com.ralveza.caiwoapp.R.id.liucheng_yuyin);
        flowVoiceButton.setOnClickListener(this);

        usageListView = findViewById(com.ralveza.caiwoapp.R.id.changjing_listview);
        descriptionListView = findViewById(com.ralveza.caiwoapp.R.id.xiangqing_listview);
        usageInput = findViewById(com.ralveza.caiwoapp.R.id.activity_writing_cass_shiyongchangjing);
        descriptionInput = findViewById(com.ralveza.caiwoapp.R.id.activity_writing_cass_chanpinxiangqing);
        descVoiceButton = findViewById(com.ralveza.caiwoapp.R.id.chanpin_yuyin);
        usageVoiceButton = findViewById(com.ralveza.caiwoapp.R.id.shiyong_yuyin);
        descVoiceButton.setOnClickListener(this);
        usageVoiceButton.setOnClickListener(this);
        productNameInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_cass_name);
    }

    /**
     * Binds the amount, term, rate, prepayment and fee inputs and attaches their
     * DecimalInputLimiter rules before the watchers are added.
     */
    public void bindLoanViews() {
        ageMaxInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_nianling2);
        basicInfoToggle = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_jichuziliao);
        basicInfoLayout = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_jichuziliao2);
        basicInfoToggle.setOnClickListener(this);
        loanTypeView = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_leixing);
        loanTypeView.setOnClickListener(this);
        registerForContextMenu(loanTypeView);
        loanAmountInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_jine);
        DecimalInputLimiter.addTwoDecimalLimit(loanAmountInput);
        maxLoanAmountInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_jine2);
        DecimalInputLimiter.addTwoDecimalLimit(maxLoanAmountInput);
        loanTermInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_qixian);
        repaymentMethodView = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_huankuanfangshi);
        repaymentMethodView.setOnClickListener(this);
        registerForContextMenu(repaymentMethodView);

        interestRateInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_lilv);
        DecimalInputLimiter.addThreeDecimalLimit(interestRateInput);
        lilvDetailLayout = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_Relayout);
        // The rate detail block starts hidden; a loan type change in onContextItemSelected hides
        // it again.
        lilvDetailLayout.setVisibility(View.GONE);
        lilvTextView = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_lilvTx);
        lilvTextView.setOnClickListener(this);
        registerForContextMenu(lilvTextView);
        prepaymentView = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_tiqianhuankuan);
        prepaymentView.setOnClickListener(this);
        registerForContextMenu(prepaymentView);

        oneTimeFeeInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_yicixingfuwufei);
        oneTimeFeeMaxInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_yicixingfuwufei2);
        DecimalInputLimiter.addThreeDecimalLimit(oneTimeFeeInput);
        DecimalInputLimiter.addThreeDecimalLimit(oneTimeFeeMaxInput);
        oneTimeFeeRateInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_yicixingfuwufeilv);
        DecimalInputLimiter.addThreeDecimalLimit(oneTimeFeeRateInput);
        otherFeeInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_qitafeiyong);
        weiyuejinLayout = findViewById(com.ralveza.caiwoapp.R.id.weiyuejin_layout);
        breachAmountInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_weiyuejin);
        // Attaches the fee watchers. serviceFeeRateInput must already be bound, which is why
        // onCreate calls bindServiceFeeViews before this method.
        bindRateWatchers();
    }

    /**
     * Binds the borrower section; its header row toggles borrowerDetailLayout in onClick.
     */
    public void bindBorrowerViews() {
        borrowerLayout = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_jiekuanren);
        borrowerLayout.setOnClickListener(this);
        borrowerDetailLayout = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_jiekuanren2);
        countryScopeView = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_guojifanwei);
        countryScopeView.setOnClickListener(this);
        ageMinInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_nianling);
        admissionInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_zhunrutiaojian);
        creditReportInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_zhengxinyaoqiu);
        litigationInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_susongzhixing);
        industryInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_jinruhangyexinxi);
        hukouInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_jinruhujidiqu);
    }

    /**
     * Binds the property section; type, district, mortgage rate and affordable fields open their
     * pickers from onClick.
     */
    public void bindPropertyViews() {
        propertyLayout = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_fangchanxinxi);
        propertyLayout.setOnClickListener(this);
        propertyDetailLayout = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_fangchanxinxi2);
        propertyTypeView = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_fangchanxingzhi);
        propertyTypeView.setOnClickListener(this);
        registerForContextMenu(propertyTypeView);
        propertyDistrictView = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_fangchanquyu);
        propertyDistrictView.setOnClickListener(this);
        propertyMinAreaInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_fanchangmianji);
        propertyMaxAreaInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_fanchangmianji2);
        propertyMinAgeInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_fangling);
        propertyMaxAgeInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_fangling2);

        mortgageRateView = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_diyalv);
        mortgageRateView.setOnClickListener(this);

        affordableView = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_kechengshou);
        affordableView.setOnClickListener(this);

        houseConditionInput = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_fangchanjinrutiaojian);
    }

    /**
     * Each extra replaces its field only when present, so without extras productId stays null and
     * productType keeps its default.
     */
    public void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("id") != null)
                productId = getIntent().getExtras().getString("id");
            if (getIntent().getExtras().getString("type") != null)
                productType = getIntent().getExtras().getString("type");
        }
    }

    /**
     * Setup order matters: the loading dialog exists before any request can reply, the intent
     * extras are read before the detail request uses productId, views are bound before replies
     * write into them, and the pickers get the rootLayout found by bindHeaderViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered to receive the image deletion events handled in onEventMainThread; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        setContentView(com.ralveza.caiwoapp.R.layout.activity_add_product);
        loadingDialog = new LoadingDialog(this);
        // The index request starts before the views are bound; its reply touches only
        // loadingDialog and allowPublic, so it does not need them.
        startInitLoader();
        readIntentExtras();
        bindHeaderViews();

        // Service fee views come before the loan views because bindLoanViews attaches watchers to
        // serviceFeeRateInput.
        bindServiceFeeViews();
        bindLoanViews();
        bindBorrowerViews();
        bindPropertyViews();
        bindProductViews();
        // Sent only after every view group is bound, since its reply fills those views.
        loadProductDetail();

        bindRateListeners();
        // Pickers and rate calculators are made up front, anchored on rootLayout; onDestroy
        // dismisses them.
        loanTermPicker = new PeriodSelectPopup(this, rootLayout);
        repaymentPicker = new ProductPeriodPopup(this, rootLayout);
        rateCalculator = new com.ralveza.caiwoapp.order.dialog.RateSelectPopup(this, rootLayout);
        allRateCalculator = new RateSelectPopup(this, rootLayout);
        bindRateWatchers();
    }

    /**
     * Binds the service fee and combined-rate views, hiding the fee mode block and the
     * combined-rate tip; the tip reappears only through a loan type choice in
     * onContextItemSelected.
     */
    public void bindServiceFeeViews() {
        serviceFeeHideLayout = findViewById(com.ralveza.caiwoapp.R.id.fuwufei_wufufeifangshi_layout);
        serviceFeeHideLayout.setVisibility(View.GONE);
        allRateTipLayout = findViewById(com.ralveza.caiwoapp.R.id.zonghelilv_selectTx_layout);
        allRateTipLayout.setVisibility(View.GONE);
        allRateListView = findViewById(com.ralveza.caiwoapp.R.id.zonghelilv_select_listview);

        serviceFeeModeView = findViewById(com.ralveza.caiwoapp.R.id.fuwufei_wufufeifangshi);
        serviceFeeModeView.setOnClickListener(this);
        registerForContextMenu(serviceFeeModeView);
        serviceFeeRateInput = findViewById(com.ralveza.caiwoapp.R.id.fuwufeifeilv);
        DecimalInputLimiter.addThreeDecimalLimit(serviceFeeRateInput);
        serviceFeeRateView = findViewById(com.ralveza.caiwoapp.R.id.fuwufeifeilv2);
        serviceFeeRateView.setOnClickListener(this);
        serviceFeeMinInput = findViewById(com.ralveza.caiwoapp.R.id.fuwufeifeilvjine);
        DecimalInputLimiter.addThreeDecimalLimit(serviceFeeMinInput);
        serviceFeeMaxInput = findViewById(com.ralveza.caiwoapp.R.id.fuwufeifeilvjine3);
        serviceFeeMaxInput.setVisibility(View.VISIBLE);
        allRateView = findViewById(com.ralveza.caiwoapp.R.id.zonghelilv_select);
        allRateView.setOnClickListener(this);
        registerForContextMenu(allRateView);
        allRateYearLayout = findViewById(com.ralveza.caiwoapp.R.id.zonghelilv_nianlayout);
        allRateSelectLayout = findViewById(com.ralveza.caiwoapp.R.id.zonghelilv_selectlayout);
        yearRateView = findViewById(com.ralveza.caiwoapp.R.id.create_order_lilvnian);
        monthRateView = findViewById(com.ralveza.caiwoapp.R.id.create_order_lilvyue);
        serviceFeeRangeView = findViewById(com.ralveza.caiwoapp.R.id.fuwufeifeilvjinequjian);
        serviceFeeRangeView.setVisibility(View.VISIBLE);
    }

    /**
     * rootLayout found here is the anchor every popup in this class is built with, so this method
     * runs before any popup is created.
     */
    public void bindHeaderViews() {
        lilvLayout = findViewById(com.ralveza.caiwoapp.R.id.lilv_layout);
        lilvLayout2 = findViewById(com.ralveza.caiwoapp.R.id.lilv_layout2);
        rootLayout = findViewById(com.ralveza.caiwoapp.R.id.activity_add_product_layout);
        backImage = (ImageView) findViewById(com.ralveza.caiwoapp.R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleView = (TextView) findViewById(com.ralveza.caiwoapp.R.id.view_header_title_Tx);
        titleView.setText("");
        findViewById(com.ralveza.caiwoapp.R.id.view_header_rightTx).setOnClickListener(this);
        uploadButton = findViewById(com.ralveza.caiwoapp.R.id.shangchuan_chanpin);
        uploadButton.setOnClickListener(this);
    }

    /**
     * Handles every click registered by the bind methods: selection fields open pickers or popups,
     * option fields open context menus after contextMenuKey is set, section headers toggle their
     * detail blocks, and the two save paths start here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ralveza.caiwoapp.R.id.activity_add_product_diyalv:
                showMortgagePicker();
                break;

            case com.ralveza.caiwoapp.R.id.activity_add_product_fangchanquyu:
                // The picker may already exist from fillPropertyDetail; when its cityList is empty
                // the addresses are loaded again before it is shown.
                if (districtPicker == null) {
                    districtPicker = new AddressPickerPopup(this, rootLayout);
                } else if (districtPicker.cityList == null || districtPicker.cityList.size() <= 0) {
                    districtPicker.loadAddresses("0");
                }
                districtPicker.showPopup();
                break;
            case com.ralveza.caiwoapp.R.id.activity_add_product_fangchanxingzhi:
                showPropertyTypePicker(propertyTypeView.getText().toString());
                break;

            case com.ralveza.caiwoapp.R.id.activity_add_product_fangchanxinxi:
                // The property, basic info and borrower header rows each flip their detail block
                // between visible and gone.
                if (propertyDetailLayout.getVisibility() == View.VISIBLE) {
                    propertyDetailLayout.setVisibility(View.GONE);
                } else {
                    propertyDetailLayout.setVisibility(View.VISIBLE);
                }
                break;
            case com.ralveza.caiwoapp.R.id.activity_add_product_gongzheng:
                // The key is set before showContextMenu so onCreateContextMenu fills group 10,
                // which onContextItemSelected applies to notarizationView.
                contextMenuKey = "gongzheng";
                notarizationView.showContextMenu();
                break;
            case com.ralveza.caiwoapp.R.id.activity_add_product_guihuayongtu:
                contextMenuKey = "";
                planningPurposeView.showContextMenu();
                break;
            case com.ralveza.caiwoapp.R.id.activity_add_product_guojifanwei:
                showNationalityPicker(countryScopeView.getText().toString());
                break;
            case com.ralveza.caiwoapp.R.id.activity_add_product_huankuanfangshi:
                contextMenuKey = "huankuan";
                repaymentMethodView.showContextMenu();
                break;

            case com.ralveza.caiwoapp.R.id.activity_add_product_jichuziliao:
                if (basicInfoLayout.getVisibility() == View.VISIBLE) {
                    basicInfoLayout.setVisibility(View.GONE);
                } else {
                    basicInfoLayout.setVisibility(View.VISIBLE);
                }
                break;
            case com.ralveza.caiwoapp.R.id.activity_add_product_jiekuanren:
                if (borrowerDetailLayout.getVisibility() == View.VISIBLE) {
                    borrowerDetailLayout.setVisibility(View.GONE);
                } else {
                    borrowerDetailLayout.setVisibility(View.VISIBLE);
                }
                break;

            case com.ralveza.caiwoapp.R.id.activity_add_product_kechengshou:
                if (affordableDialog == null)
                    affordableDialog = new ProductSelectPopup(this, rootLayout, affordableView.getText().toString());
                affordableDialog.showPopup();
                break;

            case com.ralveza.caiwoapp.R.id.activity_add_product_leixing:
                contextMenuKey = "leixing";
                loanTypeView.showContextMenu();
                break;
            case com.ralveza.caiwoapp.R.id.activity_add_product_lilvTx:
                // The rate menu needs a term, from either termView or loanTermInput, before it
                // opens; without one only a toast shows.
                if (TextUtils.isEmpty(termView.getText().toString()) && TextUtils.isEmpty(loanTermInput.getText().toString())) {
                    ToastUtil.toastLongMessage("");
                    return;
                }
                contextMenuKey = "lilv";
                lilvTextView.showContextMenu();
                break;
            case com.ralveza.caiwoapp.R.id.activity_add_product_tiqianhuankuan:
                contextMenuKey = "tiqianhuan";
                prepaymentView.showContextMenu();
                break;

            case com.ralveza.caiwoapp.R.id.chanpin_yuyin:
                // voiceTag is reset before every recording, for all three voice buttons.
                voiceTag = "";
                if (descriptionInput != null && !descriptionInput.getText().toString().equals("")) {
                    openDescriptionVoice();
                } else
                    openDescriptionVoice();
                break;

            case com.ralveza.caiwoapp.R.id.fufeijiedian:
                contextMenuKey = "fufeijiedian";
                serviceFeeTypeView.showContextMenu();
                break;
            case com.ralveza.caiwoapp.R.id.fuwufei_wufufeifangshi:
                contextMenuKey = "";
                serviceFeeModeView.showContextMenu();
                break;
            case com.ralveza.caiwoapp.R.id.liucheng_yuyin:
                voiceTag = "";
                if (productFlowInput != null && !productFlowInput.getText().toString().equals("")) {
                    openFlowVoice();
                }
                else
                    openFlowVoice();
                break;

            case com.ralveza.caiwoapp.R.id.qixianxuanze:
                // A loan type must be chosen first; its text decides whether the
                // ProductPeriodPopup or the PeriodSelectPopup offers the terms.
                if (!TextUtils.isEmpty(loanTypeView.getText().toString())) {
                    if (loanTypeView.getText().toString().equals("") || loanTypeView.getText().toString().equals("")) {
                        repaymentPicker.show();
                    } else {
                        loanTermPicker.show();
                    }
                } else
                    ToastUtil.toastLongMessage("");
                break;
            case com.ralveza.caiwoapp.R.id.shangchuan_chanpin:
                // Both flags go back to yes so a check that failed on an earlier attempt does not
                // block this one; status 1 goes with this path.
                submitRates = "yes";
                submitImages = "yes";
                submitType = "1";
                validateAndSubmit();
                break;

            case com.ralveza.caiwoapp.R.id.shiyong_yuyin:
                voiceTag = "";
                if (usageInput != null && !usageInput.getText().toString().equals("")) {
                    openUsageVoice();
                } else
                    openUsageVoice();
                break;
            case com.ralveza.caiwoapp.R.id.view_header_back_Img:
                finish();
                break;
            case com.ralveza.caiwoapp.R.id.view_header_rightTx:
                // This path sends status 2 and skips validateAndSubmit and the VIP checks;
                // submitRates is reused here to mean every image is remote. Example: a list
                // holding one URL and one local path clears the flag, so uploadImages runs and
                // submits after uploading.
                submitType = "2";
                submitRates = "yes";
                if (imageUrls.size() > 0) {
                    for (int i = 0; i < imageUrls.size(); i++) {
                        String key = imageUrls.get(i);
                        if (!key.contains("http")) {
                            submitRates = "";
                        }
                    }
                    if (submitRates.equals("yes")) {
                        submitProductRequest();
                    } else
                        uploadImages(imageUrls);
                } else
                    submitProductRequest();
                break;
            case com.ralveza.caiwoapp.R.id.zonghelilv_select:
                // The combined-rate picker needs a loan type, a term and a service fee rate. For
                // one loan type branch every lilvItems row also needs both value and time.
                // Example: two rows where the second has no time clear rateTimeValid, so a toast
                // shows instead of rateCalculator.
                rateTimeValid = "yes";
                if (TextUtils.isEmpty(loanTypeView.getText().toString())) {
                    ToastUtil.toastLongMessage("");
                } else {
                    if (TextUtils.isEmpty(termView.getText().toString())) {
                        ToastUtil.toastLongMessage("");
                    } else {
                        if (TextUtils.isEmpty(serviceFeeRateInput.getText().toString())) {
                            ToastUtil.toastLongMessage("");
                        } else {
                            if (!loanTypeView.getText().toString().equals("") && !loanTypeView.getText().toString().equals("")) {
                                allRateCalculator.show();
                            } else {
                                for (int i = 0; i < lilvItems.size(); i++) {
                                    if (TextUtils.isEmpty(lilvItems.get(i).getValue()) || TextUtils.isEmpty(lilvItems.get(i).getTime())) {
                                        rateTimeValid = "";
                                        break;
                                    }
                                }

                                if (rateTimeValid.equals("")) {
                                    ToastUtil.toastLongMessage("");
                                } else {
                                    rateCalculator.show();
                                }
                            }
                        }
                    }
                }
                break;
            case com.ralveza.caiwoapp.R.id.zuiduojiuzhang:
                // Nine images at most; launchImagePicker asks only for the remaining count.
                if (imageUrls.size() < 9) {
                    pickImages();
                } else
                    ToastUtil.toastLongMessage("最多上传九张图片");
                break;
            default:
                break;
        }
    }

    /**
     * Decides whether a save may go ahead. A product with publishedStatus 0, or with
     * publishedStatusCopy 1, saves at once. While allowPublic is -1 the index is reloaded and its
     * reply decides. When it is 0 only VIP users save and others get the VIP popup; any other
     * value saves.
     */
    public void checkVipAndSubmit() {
        if (publishedStatus.equals("0")) {
            submitProduct();
        } else if (publishedStatusCopy.equals("1")) {
            submitProduct();
        } else {
            if (allowPublic == -1) {
                startReloadLoader();
            } else if (allowPublic == 0) {
                if (AppConstants.is_vip.equals("yes"))
                    submitProduct();
                else {
                    if (vipDialog == null) {
                        vipDialog = new VipBenefitPopup(this, rootLayout);
                        vipDialog.initView();
                    }
                    vipDialog.togglePopup();
                }
            } else {
                submitProduct();
            }
        }
    }

    /**
     * Shows the loading dialog, then submits directly when every image entry contains http, or
     * uploads the local ones first; uploadImages calls submitProductRequest itself once its reply
     * arrives. An empty image list goes straight to submitProductRequest.
     */
    public void submitProduct() {
        loadingDialog.showLoading();
        if (imageUrls.size() > 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                String key = imageUrls.get(i);
                if (!key.contains("http")) {
                    submitImages = "";
                }
            }

            if (submitImages.equals("yes")) {
                submitProductRequest();
            } else
                uploadImages(imageUrls);
        } else
            submitProductRequest();
    }

    /**
     * A result of 0 from checkSelfPermission is the granted value; both storage permissions must
     * be granted before the picker starts, otherwise they are requested with request code 0.
     */
    private void pickImages() {
        int PermissionCheck1 = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int PermissionCheck2 = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (PermissionCheck1 == 0 && PermissionCheck2 == 0) {
            launchImagePicker();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        }
    }

    /**
     * Allows multi-select up to nine minus the images already present, so with four images the
     * picker accepts five more; request code 17 is the one onActivityResult handles.
     */
    private void launchImagePicker() {
        ImagePicker.getInstance().setOutputPath("").setMultiSelect(true).setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(9 - imageUrls.size())
                .setCrop(true).setImageLoader(new GlideLoader()).start(this, 17);
    }

    /**
     * The popup is built once but is given the current mortgage text before each toggle, so it
     * reflects later edits.
     */
    public void showMortgagePicker() {
        if (mortgagePicker == null) {
            mortgagePicker = new MortgageRateSelectPopup(this, rootLayout);
            mortgagePicker.init();
            mortgagePicker.setSelectedValue(mortgageRateView.getText().toString());
        }
        mortgagePicker.setSelectedValue(mortgageRateView.getText().toString());
        mortgagePicker.togglePopup();
    }

    /**
     * One dialog instance is reused, and its confirm listener is replaced on each call.
     */
    public void showMonthDialog() {
        if (monthDialog == null)
            monthDialog = new FeidanInputDialog(this, false);
        monthDialog.setCancelable(true);
        monthDialog.setCanceledOnTouchOutside(true);
        monthDialog.setTitleText("");
        monthDialog.setHintText("在此输入月数");
        monthDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String month = monthDialog.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(month)) {
                    // More than 360 months is rejected and the input cleared. Example: 24 sets
                    // termView to 24, replaces lilvItems with a single row for 24 and makes
                    // selectedTerms [24], then showSelectedTerms refreshes the rate list.
                    if (Integer.parseInt(month) > 360) {
                        ToastUtil.toastLongMessage("请输入正确的用款周期");
                        monthDialog.dialog_feidan_edt2.setText("");
                        return;
                    } else {
                        termView.setText(month + "");
                    }
                    monthDialog.dialog_feidan_edt2.setText("");
                    lilvItems.clear();
                    ProductLiLvBean productLiLvBean = new ProductLiLvBean(month + "", "", "");
                    lilvItems.add(productLiLvBean);
                    selectedTerms.clear();
                    selectedTerms.add(month + "");
                    showSelectedTerms(selectedTerms);
                } else
                    ToastUtil.toastLongMessage("请输入正确的用款周期");
            }
        });
        monthDialog.showFixedSize(Gravity.CENTER);
        monthDialog.show();
    }

    /**
     * Same flow as showMonthDialog for a term in days, without an upper bound; each confirmed
     * entry replaces all rate rows with one empty row for that term.
     */
    public void showDayDialog() {
        if (dayDialog == null)
            dayDialog = new FeidanInputDialog(this, false);
        dayDialog.setCancelable(true);
        dayDialog.setCanceledOnTouchOutside(true);
        dayDialog.setTitleText("");
        dayDialog.setHintText("在此输入天数");
        dayDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String day = dayDialog.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(day)) {
                    termView.setText(day + "");
                    dayDialog.dialog_feidan_edt2.setText("");
                    lilvItems.clear();
                    ProductLiLvBean productLiLvBean = new ProductLiLvBean(day + "", "", "");
                    lilvItems.add(productLiLvBean);
                    selectedTerms.clear();
                    selectedTerms.add(day + "");

                    showSelectedTerms(selectedTerms);
                } else
                    ToastUtil.toastLongMessage("");
            }
        });
        dayDialog.showFixedSize(Gravity.CENTER);
        dayDialog.show();
    }

    /**
     * Five recordings per section at most. voiceType tells addVoiceItem which list the finished
     * recording joins; the recorder popup is shared by all three sections.
     */
    public void openDescriptionVoice() {
        if (descriptionVoices.size() < 5) {
            voiceType = "jieshao";
            if (voiceRecorder == null)
                voiceRecorder = new VoiceRecordPopup(this, rootLayout);
            voiceRecorder.show();
        } else {
            ToastUtil.toastLongMessage("产品介绍语音数量已达上限，不能再发布该项语音");
        }

    }

    public void openUsageVoice() {
        if (usageVoices.size() < 5) {
            voiceType = "youshi";
            if (voiceRecorder == null)
                voiceRecorder = new VoiceRecordPopup(this, rootLayout);
            voiceRecorder.show();
        } else {
            ToastUtil.toastLongMessage("产品介绍语音数量已达上限，不能再发布该项语音");
        }

    }

    public void openFlowVoice() {
        if (flowVoices.size() < 5) {
            voiceType = "liucheng";
            if (voiceRecorder == null)
                voiceRecorder = new VoiceRecordPopup(this, rootLayout);
            voiceRecorder.show();
        } else {
            ToastUtil.toastLongMessage("产品流程语音数量已达上限，不能再发布该项语音");
        }

    }

    /**
     * One request object is reused. onResume also calls this once initLoader exists, so
     * allowPublic is refreshed whenever the screen returns to the front.
     */
    public void startInitLoader() {
        if (initLoader == null) {
            initLoader = new PublishedProductIndex(this, "");
        }
        initLoader.execute();
    }

    /**
     * Shows the loading dialog first, since onResult hides it when the index reply arrives.
     */
    public void startReloadLoader() {
        loadingDialog.showLoading();
        if (reloadLoader == null) {
            reloadLoader = new PublishedProductIndex(this, "");
        }
        reloadLoader.execute();
    }

    /**
     * The request objects of this class report here; the tag picks the branch, and the loading
     * dialog is hidden at the end whatever the tag.
     */
    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("")) {
            loadingDialog.hideLoading();
            ChangeHuseChanPinKuBean changeProductBean = JsonUtils.fromJson(result, ChangeHuseChanPinKuBean.class);
            if (changeProductBean.getCode().equals("1")) {
                // Only a reply with code 1 updates allowPublic; otherwise it keeps its previous
                // value, -1 before any reply.
                allowPublic = changeProductBean.getData().getIs_allow_public();
            }
        } else if (tag.equals("")) {
            loadingDialog.hideLoading();
            ChangeHuseChanPinKuBean changeProductBean = JsonUtils.fromJson(result, ChangeHuseChanPinKuBean.class);
            if (changeProductBean.getCode().equals("1")) {
                if (changeProductBean.getData().getIs_allow_public() == 0) {
                    if (AppConstants.is_vip.equals("yes"))
                        submitProduct();
                    else {
                        if (vipDialog == null) {
                            vipDialog = new VipBenefitPopup(this, rootLayout);
                            vipDialog.initView();
                        }
                    }
                } else {
                    submitProduct();
                }
            } else {
                ToastUtil.toastShortMessage("" + changeProductBean.getMsg());
            }
        } else if (tag.equals("addProductHttp")) {
            BaseBean submitResult = JsonUtils.fromJson(result, BaseBean.class);
            if (submitResult.getCode().equals("1")) {
                setResult(MyApplication.designWidth);
                finish();
            } else if (submitResult.getCode().equals("0")) {
                submitEnabled = "yes";
                ToastUtil.toastShortMessage("" + submitResult.getMsg());
            } else {
                submitEnabled = "yes";
                ToastUtil.toastShortMessage("" + submitResult.getMsg());
            }
            // Checked whatever the code was: a show_buy_vip of 1 clears rateTimeValid and toggles
            // the VIP popup, creating it on first use.
            if (submitResult.getShow_buy_vip() == 1) {
                rateTimeValid = "";
                if (vipDialog == null) {
                    vipDialog = new VipBenefitPopup(this, rootLayout);
                    vipDialog.initView();
                }
                vipDialog.togglePopup();

            }

        } else if (tag.equals("detail")) {
            productDetail = JsonUtils.fromJson(result, ChanPinDetailsBean.class);

            // Nothing is filled unless the reply parsed and has code 1.
            if (productDetail != null && productDetail.getCode().equals("1")) {
                productNameInput.setText(productDetail.getData().getName());
                // Moves the cursor to the end of the loaded name.
                productNameInput.setSelection(productNameInput.getText().toString().length());
                // Kept for validateAndSubmit, which uses it to choose between saving directly and
                // showing the VisibilityScopePopup.
                sourceId = productDetail.getData().getSource_id();
                // is_published is kept twice as text; checkVipAndSubmit reads both copies and
                // submitProductRequest sends publishedStatus.
                publishedStatus = String.valueOf(productDetail.getData().getIs_published());
                publishedStatusCopy = String.valueOf(productDetail.getData().getIs_published());
                planningPurposeView.setText(productDetail.getData().getPlanning_purposes());
                notarizationView.setText(productDetail.getData().getIs_justice());

                if (productDetail.getData().getIs_justice().equals("")) {
                    notarizationLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(productDetail.getData().getJustice_intro()))
                        notarizationInput.setText(productDetail.getData().getJustice_intro());
                }

                mortgagorMinAgeInput.setText("" + productDetail.getData().getMortgagor_min_age());
                mortgagorMaxAgeInput.setText("" + productDetail.getData().getMortgagor_max_age());

                // The remaining sections fill in this order from the same productDetail.
                fillBasicDetail();
                fillRegionDetail();
                fillPropertyDetail();
                fillMediaDetail();
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * Opens the picture viewer with the full list, the tapped position and the type xiugaichanpin,
     * the same type onEventMainThread matches when an image deletion arrives. Gson builds an
     * ArrayList for List types, so the cast also holds after fillMediaDetail replaces the list.
     */
    public void bindImageClickListener() {
        imageGrid.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(UpdateProductActivity.this, OrderShowPictureBenDi.class);
                Bundle bun = new Bundle();
                bun.putStringArrayList("image", (ArrayList<String>) imageUrls);
                bun.putInt("currentIndex", position);
                bun.putString("type", "xiugaichanpin");
                intent.putExtras(bun);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the loan and fee fields from productDetail and prepares the rate and combined-rate
     * lists with their adapters.
     */
    public void fillBasicDetail() {
        serviceFeeTypeView.setText(productDetail.getData().getRate_node());
        litigationInput.setText(productDetail.getData().getLitigation());

        loanTypeView.setText(productDetail.getData().getProduct_typename());
        loanAmountInput.setText(productDetail.getData().getMoney_min());
        maxLoanAmountInput.setText(productDetail.getData().getMoney_max());
        termView.setText("" + productDetail.getData().getTime_limit());
        repaymentMethodView.setText(productDetail.getData().getReimbursement());

        // interest_rate is parsed twice so lilvItems and lilvItemsCopy are separate lists; a
        // missing value leaves lilvItems empty rather than null, while lilvItemsCopy may stay
        // null.
        lilvItems = gson.fromJson(productDetail.getData().getInterest_rate(), new TypeToken<List<ProductLiLvBean>>() {
        }.getType());
        lilvItemsCopy = gson.fromJson(productDetail.getData().getInterest_rate(), new TypeToken<List<ProductLiLvBean>>() {
        }.getType());

        if (lilvItems == null)
            lilvItems = new ArrayList<>();
        // The rate list is shown in place of the lilvTextView prompt, and its adapter is created
        // only when none exists yet.
        lilvTextView.setVisibility(View.GONE);
        lilvListView.setVisibility(View.VISIBLE);
        if (interestRateAdapter == null) {
            interestRateAdapter = new ProductEditAdapter(lilvItems, this);
            lilvListView.setAdapter(interestRateAdapter);

        }
        prepaymentView.setText(productDetail.getData().getPrepayment());
        if (productDetail.getData().getPrepayment() == null || productDetail.getData().getPrepayment().equals(""))
            weiyuejinLayout.setVisibility(View.GONE);
        else if (productDetail.getData().getPrepayment().equals("")) {
            weiyuejinLayout.setVisibility(View.VISIBLE);
            if (productDetail.getData().getBreach_moeny() != null && !productDetail.getData().getBreach_moeny().equals(""))
                breachAmountInput.setText(productDetail.getData().getBreach_moeny());
        } else {
            weiyuejinLayout.setVisibility(View.GONE);
        }

        serviceFeeModeView.setText(productDetail.getData().getServer_pay_ym());
        serviceFeeRateInput.setText(productDetail.getData().getService_money_rate());//费率
        serviceFeeMinInput.setText("" + productDetail.getData().getService_min_money());//服务费范围最小
        serviceFeeMaxInput.setText("" + productDetail.getData().getService_max_money());
        otherFeeInput.setText(productDetail.getData().getOther_fees());//其他费用

        allRateView.setText(productDetail.getData().getAll_rate_ll());
        // Combined-rate rows are parsed only when both all_rate_ll and all_rate_content are
        // present and the content is not an empty JSON array; the adapter is made once and
        // refreshed after.
        if (!TextUtils.isEmpty(productDetail.getData().getAll_rate_ll()) && !TextUtils.isEmpty(productDetail.getData().getAll_rate_content()) && !productDetail.getData().getAll_rate_content().equals("[]")) {
            allRateItems = gson.fromJson(productDetail.getData().getAll_rate_content(), new TypeToken<List<ChanPinLiLvBean>>() {
            }.getType());
            allRateListView.setVisibility(View.VISIBLE);
            if (allRateAdapter == null) {
                allRateAdapter = new ProductRateAdapter(allRateItems, UpdateProductActivity.this);
                allRateListView.setAdapter(allRateAdapter);
            } else {
                allRateAdapter.setItems(allRateItems);
                allRateAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills the borrower fields; concatenating with a string literal turns the non-String values
     * into text for setText.
     */
    public void fillRegionDetail() {
        countryScopeView.setText("" + productDetail.getData().getNationality());
        ageMinInput.setText(productDetail.getData().getAge_min());
        ageMaxInput.setText(productDetail.getData().getAge_max());

        admissionInput.setText("" + productDetail.getData().getAccess());
        creditReportInput.setText("" + productDetail.getData().getCredit_reporting());
        industryInput.setText("" + productDetail.getData().getForbid_industry());
        hukouInput.setText("" + productDetail.getData().getForbid_hukou());
    }

    /**
     * Fills the property fields and seeds districtPicker, creating it if needed, so
     * joinHouseDistrict can use its selectedCity later.
     */
    public void fillPropertyDetail() {
        propertyTypeView.setText("" + productDetail.getData().getHouse_nature());
        propertyDistrictView.setText("" + productDetail.getData().getHouse_district());
        if (districtPicker == null)
            districtPicker = new AddressPickerPopup(this, rootLayout);

        // With a dash in house_district, the text before the first dash becomes selectedCity and
        // the text after it is split into houseDistrictParts; without one, the whole value is the
        // city. Example: X-Y gives selectedCity X.
        if (productDetail.getData().getHouse_district() != null && !productDetail.getData().getHouse_district().equals("") && productDetail.getData().getHouse_district().contains("-")) {
            districtPicker.selectedCity = productDetail.getData().getHouse_district().split("-")[0];
            if (productDetail.getData().getHouse_district().split("-")[1].contains("")) {
                String[] qu = productDetail.getData().getHouse_district().split("-")[1].split("");
                for (int i = 0; i < qu.length; i++) {
                    houseDistrictParts.add("" + qu[i]);
                }
            }


        } else {
            districtPicker.selectedCity = productDetail.getData().getHouse_district();
        }


        propertyMinAreaInput.setText("" + productDetail.getData().getHouse_min_area());
        propertyMaxAreaInput.setText("" + productDetail.getData().getHouse_max_area());
        propertyMinAgeInput.setText("" + productDetail.getData().getHouse_min_age());
        propertyMaxAgeInput.setText(productDetail.getData().getHouse_max_age());

        mortgageRateView.setText("" + productDetail.getData().getHouse_mortgage());
        affordableView.setText("" + productDetail.getData().getHouse_affordable());
        houseConditionInput.setText("" + productDetail.getData().getHouse_forbid_conditions());
    }

    /**
     * Fills the images and the three text-with-voice sections from their JSON fields.
     */
    public void fillMediaDetail() {
        //获取的图片
        if (productDetail.getData().getImgs() != null && !productDetail.getData().getImgs().equals("")) {
            // The parsed list is also stored in MyApplication.stringList, which onDestroy clears.
            imageUrls = gson.fromJson(productDetail.getData().getImgs(), new TypeToken<List<String>>() {
            }.getType());

            MyApplication.stringList = imageUrls;
            imageGrid.setList(imageUrls);
        }

        // Each section JSON holds content and a yuyin voice list. The parsed list replaces the
        // section's voice list and gets a fresh adapter, and the text goes into the section input
        // when not empty.
        if (!TextUtils.isEmpty(productDetail.getData().getUsage_scenarios())) {
            usageData = gson.fromJson(productDetail.getData().getUsage_scenarios(), ChanPinYuYinBeanData.class);
            usageVoices = usageData.getYuyin();
            if (!TextUtils.isEmpty(usageData.getContent())) {
                usageInput.setText("" + usageData.getContent());
            }
            usageVoiceAdapter = new ProductVoiceHideAdapter(usageVoices, this);
            usageListView.setAdapter(usageVoiceAdapter);
            usageListView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(productDetail.getData().getDescription())) {
            descriptionData = gson.fromJson(productDetail.getData().getDescription(), ChanPinYuYinBeanData.class);
            descriptionVoices = descriptionData.getYuyin();
            if (!TextUtils.isEmpty(descriptionData.getContent())) {
                descriptionInput.setText("" + descriptionData.getContent());
            }
            descriptionAdapter = new ProductVoiceAdapter(descriptionVoices, this);
            descriptionListView.setAdapter(descriptionAdapter);
            descriptionListView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(productDetail.getData().getProduct_flow())) {
            flowData = gson.fromJson(productDetail.getData().getProduct_flow(), ChanPinYuYinBeanData.class);
            flowVoices = flowData.getYuyin();
            flowAdapter = new ProductVoiceDeleteAdapter(flowVoices, this);
            flowListView.setAdapter(flowAdapter);

            flowListView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(flowData.getContent())) {
                productFlowInput.setText("" + flowData.getContent());
            }

        }
    }

    /**
     * Copies every form field into the reused ProductAdd request tagged addProductHttp and
     * executes it; onResult handles that tag. Values are taken as typed with no checks here, so
     * validateAndSubmit or the header path decides what reaches this method.
     */
    public void submitProductRequest() {
        if (productSubmitRequest == null)
            productSubmitRequest = new ProductAdd(this, "addProductHttp");
        productSubmitRequest.setProductId(productId);
        productSubmitRequest.setProductName(productNameInput.getText().toString());
        // Each section goes as JSON of its envelope after its content and voice list are refreshed
        // from the form.
        descriptionData.setContent(descriptionInput.getText().toString());
        descriptionData.setYuyin(descriptionVoices);
        String descriptionJson = gson.toJson(descriptionData);
        productSubmitRequest.setDescription(descriptionJson);

        usageData.setContent(usageInput.getText().toString());
        usageData.setYuyin(usageVoices);
        String usageJson = gson.toJson(usageData);
        productSubmitRequest.setUsageScenarios(usageJson);
        flowData.setContent(productFlowInput.getText().toString());
        flowData.setYuyin(flowVoices);
        String flowJson = gson.toJson(flowData);
        productSubmitRequest.setProductFlow(flowJson);

        productSubmitRequest.setProductTypename(loanTypeView.getText().toString());
        productSubmitRequest.setMoneyMin(loanAmountInput.getText().toString());
        productSubmitRequest.setMoneyMax(maxLoanAmountInput.getText().toString());
        productSubmitRequest.setTimeLimit(termView.getText().toString());
        productSubmitRequest.setReimbursement(repaymentMethodView.getText().toString());
        // Rate rows go as a JSON array of lilvItems, each with its key, value and time.
        String lilvJson = gson.toJson(lilvItems);

        productSubmitRequest.setInterestRate(lilvJson);
        productSubmitRequest.setPrepayment(prepaymentView.getText().toString());
        productSubmitRequest.setBreachMoney(breachAmountInput.getText().toString());
        productSubmitRequest.setOtherFees(otherFeeInput.getText().toString());

        productSubmitRequest.setNationality(countryScopeView.getText().toString());
        productSubmitRequest.setAccess(admissionInput.getText().toString());
        productSubmitRequest.setCreditReporting(creditReportInput.getText().toString());
        productSubmitRequest.setLitigation(litigationInput.getText().toString());
        productSubmitRequest.setForbidIndustry(industryInput.getText().toString());
        productSubmitRequest.setForbidHukou(hukouInput.getText().toString());
        productSubmitRequest.setHouseNature(propertyTypeView.getText().toString());
        productSubmitRequest.setHouseDistrict(propertyDistrictView.getText().toString());
        productSubmitRequest.setHouseMinArea(propertyMinAreaInput.getText().toString());
        productSubmitRequest.setHouseMaxArea(propertyMaxAreaInput.getText().toString());

        productSubmitRequest.setHouseMinAge(propertyMinAgeInput.getText().toString());
        productSubmitRequest.setHouseMaxAge(propertyMaxAgeInput.getText().toString());

        productSubmitRequest.setHouseMortgage(mortgageRateView.getText().toString());
        productSubmitRequest.setHouseAffordable(affordableView.getText().toString());
        productSubmitRequest.setHouseForbidConditions(houseConditionInput.getText().toString());
        productSubmitRequest.setServiceMoneyRate(oneTimeFeeRateInput.getText().toString());
        productSubmitRequest.setAgeMin(ageMinInput.getText().toString());
        productSubmitRequest.setAgeMax(ageMaxInput.getText().toString());
        productSubmitRequest.setRateNode(serviceFeeTypeView.getText().toString());

        // publishedStatus is sent back as loaded, and status carries submitType.
        productSubmitRequest.setIsPublished(publishedStatus);
        productSubmitRequest.setStatus(submitType);



        // Images go as a JSON array, an empty list becoming [].
        if (imageUrls != null && !imageUrls.isEmpty()) {
            String imgs = gson.toJson(imageUrls);
            productSubmitRequest.setImgs(imgs);
        } else {
            String emptyList = gson.toJson(imageUrls);
            productSubmitRequest.setImgs(emptyList);
        }

        // With no combined rate chosen, an empty array is sent; otherwise allRateItems are sent
        // only while lilvItems has rows, and this reused request keeps the value from its last
        // call when it has none.
        if (TextUtils.isEmpty(allRateView.getText().toString())) {
            List<ChanPinLiLvBean> allRateList = new ArrayList<>();

            String allRate = gson.toJson(allRateList);
            productSubmitRequest.setAllRateContent(allRate);
        } else {
            if (lilvItems != null && !lilvItems.isEmpty()) {
                String allRate = gson.toJson(allRateItems);
                productSubmitRequest.setAllRateContent(allRate);
            }
        }

        productSubmitRequest.setAllRateLl(allRateView.getText().toString());
        productSubmitRequest.setServiceMoneyRate(serviceFeeRateInput.getText().toString());
        productSubmitRequest.setServiceMinMoney(serviceFeeMinInput.getText().toString());
        productSubmitRequest.setServiceMaxMoney(serviceFeeMaxInput.getText().toString());
        productSubmitRequest.setServerPayYm("");
        productSubmitRequest.setIsJustice(notarizationView.getText().toString());
        if (notarizationView.getText().toString().equals(""))
            productSubmitRequest.setJusticeIntro(notarizationInput.getText().toString());
        productSubmitRequest.setPlanningPurposes(planningPurposeView.getText().toString());

        productSubmitRequest.setMortgagorMinAge(mortgagorMinAgeInput.getText().toString());
        productSubmitRequest.setMortgagorMaxAge(mortgagorMaxAgeInput.getText().toString());
        // Runs the request; the reply reaches onResult under addProductHttp.
        productSubmitRequest.execute();
    }

    /**
     * Appends a recording named by the public voiceName and stored at path to the list chosen by
     * voiceType, shows that list and refreshes or creates its adapter. voiceType must have been
     * set by one of the open methods first.
     */
    public void addVoiceItem(String path) {
        if (voiceType.equals("jieshao")) {
            ChanPinYuYinBean descriptionVoiceBean = new ChanPinYuYinBean();
            descriptionVoiceBean.setName(voiceName);
            descriptionVoiceBean.setPath(path);
            descriptionVoices.add(descriptionVoiceBean);
            if (descriptionListView.getVisibility() == View.GONE)
                descriptionListView.setVisibility(View.VISIBLE);
            if (descriptionAdapter == null) {
                descriptionAdapter = new ProductVoiceAdapter(descriptionVoices, this);
                descriptionListView.setAdapter(descriptionAdapter);
            } else {
                descriptionAdapter.setItems(descriptionVoices);
                descriptionAdapter.notifyDataSetChanged();
            }
        } else if (voiceType.equals("youshi")) {
            if (usageListView.getVisibility() == View.GONE)
                usageListView.setVisibility(View.VISIBLE);

            ChanPinYuYinBean youshiVoiceBean = new ChanPinYuYinBean();
            youshiVoiceBean.setName(voiceName);
            youshiVoiceBean.setPath(path);
            usageVoices.add(youshiVoiceBean);
            if (usageListAdapter == null) {
                usageListAdapter = new ProductVoiceHideAdapter(usageVoices, this);
                usageListView.setAdapter(usageListAdapter);
            } else {
                usageListAdapter.setItems(usageVoices);
                usageListAdapter.notifyDataSetChanged();
            }
        } else if (voiceType.equals("liucheng")) {
            if (flowListView.getVisibility() == View.GONE)
                flowListView.setVisibility(View.VISIBLE);
            ChanPinYuYinBean liuChengBean = new ChanPinYuYinBean();
            liuChengBean.setName(voiceName);
            liuChengBean.setPath(path);
            flowVoices.add(liuChengBean);
            if (flowAdapter == null) {
                flowAdapter = new ProductVoiceDeleteAdapter(flowVoices, this);
                flowListView.setAdapter(flowAdapter);
            } else {
                flowAdapter.setItems(flowVoices);
                flowAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * position must be a valid index. When the last recording is removed, the list hides and the
     * section input shows.
     */
    public void removeUsageVoice(int position) {
        if (usageVoices != null && !usageVoices.isEmpty())
            usageVoices.remove(position);
        if (usageVoices.size() > 0) {
            usageListAdapter.setItems(usageVoices);
            usageListAdapter.notifyDataSetChanged();
        } else {
            usageListView.setVisibility(View.GONE);
            usageInput.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as removeUsageVoice for the description list.
     */
    public void removeDescriptionVoice(int position) {
        if (descriptionVoices != null && !descriptionVoices.isEmpty())
            descriptionVoices.remove(position);
        if (descriptionVoices.size() > 0) {
            descriptionAdapter.setItems(descriptionVoices);
            descriptionAdapter.notifyDataSetChanged();
        } else {
            descriptionListView.setVisibility(View.GONE);
            descriptionInput.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as removeUsageVoice for the flow list.
     */
    public void removeFlowVoice(int position) {
        if (flowVoices != null && !flowVoices.isEmpty())
            flowVoices.remove(position);
        if (flowVoices.size() > 0) {
            flowAdapter.setItems(flowVoices);
            flowAdapter.notifyDataSetChanged();
        } else {
            flowListView.setVisibility(View.GONE);
            productFlowInput.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 291 sets MyApplication.userNameCache and finishes the screen.
        if (requestCode == 291) {
            MyApplication.userNameCache = "yes";
            finish();
        }
        // A successful result for request code 17 appends each picked path to imageUrls at once
        // and starts its compression; only paths whose compression succeeds can be uploaded later.
        if (resultCode == RESULT_OK && requestCode == 17 && data != null) {
            ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");

            for (int i = 0; i < selectItems.size(); i++) {
                imageUrls.add(selectItems.get(i));
                compressAndStore(selectItems.get(i));
            }
            // The returned list is emptied after its paths are copied.
            selectItems.clear();
            imageGrid.setList(imageUrls);
        }
    }

    /**
     * Builds the options for the field named by contextMenuKey. The group id tells
     * onContextItemSelected which field to update: 0 repaymentMethodView, 7 prepaymentView, 1
     * loanTypeView, 2 propertyTypeView, 6 serviceFeeModeView, 8 serviceFeeTypeView, 9
     * countryScopeView, 10 notarizationView, 11 planningPurposeView.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (!TextUtils.isEmpty(contextMenuKey)) {
            if (contextMenuKey.equals("huankuan")) {
                // Repayment offers two or four options depending on the loan type text.
                if (!loanTypeView.getText().equals("") && !loanTypeView.getText().equals("")) {
                    menu.add(0, 1, Menu.NONE, "");
                    menu.add(0, 2, Menu.NONE, "");
                } else {
                    menu.add(0, 1, Menu.NONE, "");
                    menu.add(0, 2, Menu.NONE, "");
                    menu.add(0, 3, Menu.NONE, "");
                    menu.add(0, 4, Menu.NONE, "");
                }
            } else if (contextMenuKey.equals("tiqianhuan")) {
                menu.add(7, 1, Menu.NONE, "");
                menu.add(7, 2, Menu.NONE, "");
            } else if (contextMenuKey.equals("leixing")) {//产品类型
                menu.add(1, 1, Menu.NONE, "");
                menu.add(1, 2, Menu.NONE, "");
                menu.add(1, 3, Menu.NONE, "");
                menu.add(1, 4, Menu.NONE, "");
                menu.add(1, 5, Menu.NONE, "");
            } else if (contextMenuKey.equals("fangchanxingzhi")) {
                menu.add(2, 1, Menu.NONE, "");
                menu.add(2, 2, Menu.NONE, "");
                menu.add(2, 3, Menu.NONE, "");
                menu.add(2, 4, Menu.NONE, "");
                menu.add(2, 5, Menu.NONE, "");
            } else if (contextMenuKey.equals("")) {
                if (!loanTypeView.getText().toString().equals("") && !loanTypeView.getText().toString().equals("")) {
                    menu.add(6, 1, Menu.NONE, "");
                    menu.add(6, 2, Menu.NONE, "");
                    menu.add(6, 3, Menu.NONE, "");
                    menu.add(6, 4, Menu.NONE, "");
                    menu.add(6, 5, Menu.NONE, "");
                } else {
                    menu.add(6, 1, Menu.NONE, "");
                    menu.add(6, 2, Menu.NONE, "");
                }
            } else if (contextMenuKey.equals("fufeijiedian")) {
                menu.add(8, 1, Menu.NONE, "");
                menu.add(8, 2, Menu.NONE, "");
            } else if (contextMenuKey.equals("")) {
                menu.add(9, 1, Menu.NONE, "");
                menu.add(9, 2, Menu.NONE, "");
                menu.add(9, 3, Menu.NONE, "");
            } else if (contextMenuKey.equals("gongzheng")) {
                menu.add(10, 1, Menu.NONE, "");
                menu.add(10, 2, Menu.NONE, "");
            } else if (contextMenuKey.equals("")) {
                menu.add(11, 1, Menu.NONE, "");
                menu.add(11, 2, Menu.NONE, "");
                menu.add(11, 3, Menu.NONE, "");
            }
        }
    }

    /**
     * Applies a chosen option by its group id; only the item title is read, never the item id.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getGroupId()) {
            case 0:
                // One repayment title opens a free text dialog instead of being set directly.
                if (item.getTitle().toString().equals("")) {
                    showRepaymentDialog();
                } else {
                    repaymentMethodView.setText("" + item.getTitle().toString());
                }
                break;
            case 1:
                // A new loan type voids everything derived from the old one: terms, rate rows,
                // combined rates and the term picker's list are cleared, and the rate area goes
                // back to its empty prompt.
                loanTypeView.setText(item.getTitle().toString());
                selectedTerms.clear();
                allRateView.setText("");
                lilvListView.setVisibility(View.GONE);
                pendingRateItems.clear();
                allRateItems.clear();
                allRateListView.setVisibility(View.GONE);

                if (!item.getTitle().toString().equals("")
                        && !item.getTitle().toString().equals("")) {
                    allRateTipLayout.setVisibility(View.GONE);
                    termView.setVisibility(View.VISIBLE);
                    termView.setText("");
                    loanTermInput.setText("");
                    lilvTextView.setText("");
                    lilvDetailLayout.setVisibility(View.GONE);
                } else {
                    allRateTipLayout.setVisibility(View.VISIBLE);
                    termView.setVisibility(View.VISIBLE);
                    termView.setText("");
                    termView.setText("");
                    loanTermInput.setText("");
                    lilvTextView.setText("");
                    lilvDetailLayout.setVisibility(View.GONE);
                }
                lilvLayout.setVisibility(View.GONE);
                lilvLayout2.setVisibility(View.VISIBLE);
                lilvTextView.setVisibility(View.VISIBLE);
                // The term picker's adapter may not exist yet, so it is cleared only when both are
                // present.
                if (loanTermPicker != null && loanTermPicker.adapter != null) {
                    loanTermPicker.adapter.items.clear();
                    loanTermPicker.adapter.notifyDataSetChanged();
                }

                // The adapter shows lilvItems, so it is refreshed after the rows are cleared.
                if (interestRateAdapter != null) {
                    lilvItems.clear();
                    interestRateAdapter.setItems(lilvItems);
                    interestRateAdapter.notifyDataSetChanged();
                }

                break;
            case 2:
                propertyTypeView.setText(item.getTitle().toString());
                break;

            case 6:
                // A fee mode change voids the combined rate: both calculators reset, the year and
                // month rates are cleared, and shown combined-rate rows from pendingRateItems are
                // removed.
                serviceFeeModeView.setText(item.getTitle().toString());
                allRateView.setText("");
                if (rateCalculator != null)
                    rateCalculator.resetSelection();
                if (allRateCalculator != null)
                    allRateCalculator.reset();
                allRateYearLayout.setVisibility(View.GONE);
                allRateSelectLayout.setVisibility(View.GONE);
                yearRateView.setText("");
                monthRateView.setText("");
                if (allRateListView.getVisibility() == View.VISIBLE) {
                    allRateListView.setVisibility(View.GONE);
                    allRateItems.removeAll(pendingRateItems);
                }
                pendingRateItems.clear();
                break;
            case 7:
                prepaymentView.setText(item.getTitle().toString());
                // One prepayment option shows the breach amount block; the other hides it.
                if (item.getTitle().toString().equals(""))
                    weiyuejinLayout.setVisibility(View.VISIBLE);
                else
                    weiyuejinLayout.setVisibility(View.GONE);
                break;
            case 8:
                serviceFeeTypeView.setText(item.getTitle().toString());
                break;
            case 9:
                countryScopeView.setText(item.getTitle().toString());
                break;
            case 10:
                notarizationView.setText(item.getTitle().toString());
                // One notarization option shows the intro input; the other hides it and clears its
                // text.
                if (item.getTitle().toString().equals(""))
                    notarizationLayout.setVisibility(View.VISIBLE);
                else {
                    notarizationLayout.setVisibility(View.GONE);
                    notarizationInput.setText("");
                }
                break;
            case 11:
                planningPurposeView.setText(item.getTitle().toString());
                // One planning option also opens a dialog for free text.
                if (item.getTitle().toString().equals(""))
                    showPlanningDialog();
                break;
            default:
                break;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Free text entry for the planning purpose; blank input keeps the current text, and the input
     * is cleared for the next opening.
     */
    public void showPlanningDialog() {
        if (planningDialog == null)
            planningDialog = new FeidanInputDialog(this, false);
        planningDialog.setCancelable(true);
        planningDialog.setCanceledOnTouchOutside(true);
        planningDialog.setTitleText("");
        planningDialog.setHintText("请输入规划用途");
        planningDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String planning = planningDialog.dialog_feidan_edt5.getText().toString();
                if (!TextUtils.isEmpty(planning)) {
                    planningPurposeView.setText(planning);
                }
                planningDialog.dialog_feidan_edt5.setText("");
            }
        });
        planningDialog.showFixedSize(Gravity.CENTER);
        planningDialog.show();
    }

    // 服务费率与金额联动计算服务费金额与一次性服务费
    public void bindRateWatchers() {
        // Fee = amount × rate / 100, formatted to three decimals. Example: amount 100 and rate 1.5
        // give 1.500 in serviceFeeMinInput. Empty text and the half-typed values . and 0. count as
        // not entered and clear the matching fee field.
        serviceFeeRateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(loanAmountInput.getText().toString().trim())
                        && !TextUtils.isEmpty(editable.toString().trim()) && !editable.toString().equals("0.")
                        && !editable.toString().equals(".")
                        && !loanAmountInput.getText().toString().trim().equals("0.")
                        && !loanAmountInput.getText().toString().trim().equals(".")) {
                    Double amount = Double.valueOf(loanAmountInput.getText().toString().trim());
                    Double rate = Double.valueOf(editable.toString().trim()) / 100.0;
                    Double fee = amount * rate;
                    serviceFeeMinInput.setText(new DecimalFormat("##0.000").format(fee));
                } else {
                    serviceFeeMinInput.setText("");
                }
                if (!TextUtils.isEmpty(maxLoanAmountInput.getText().toString().trim())
                        && !TextUtils.isEmpty(editable.toString().trim()) && !editable.toString().equals("0.")
                        && !editable.toString().equals(".")
                        && !maxLoanAmountInput.getText().toString().trim().equals("0.")
                        && !maxLoanAmountInput.getText().toString().trim().equals(".")) {
                    Double amount = Double.valueOf(maxLoanAmountInput.getText().toString().trim());
                    Double rate = Double.valueOf(editable.toString().trim()) / 100.0;
                    Double fee = amount * rate;
                    serviceFeeMaxInput.setText(new DecimalFormat("##0.000").format(fee));
                } else {
                    serviceFeeMaxInput.setText("");
                }
                // Any change to the fee rate voids a chosen combined rate, so it is cleared and
                // both calculators reset.
                if (!TextUtils.isEmpty(allRateView.getText().toString())) {
                    allRateView.setText("");
                    allRateListView.setVisibility(View.GONE);
                    if (rateCalculator != null) {
                        rateCalculator.resetSelection();
                    }
                    if (allRateCalculator != null) {
                        allRateCalculator.reset();
                    }
                    allRateYearLayout.setVisibility(View.GONE);
                    allRateSelectLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        oneTimeFeeRateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The one-time fee uses the same formula with oneTimeFeeRateInput; when that rate
                // is empty or half typed, both one-time amounts show 0.000.
                if (!TextUtils.isEmpty(editable.toString().trim()) && !editable.toString().trim().equals("0.")
                        && !editable.toString().trim().equals(".")) {
                    if (!TextUtils.isEmpty(loanAmountInput.getText().toString().trim())
                            && !loanAmountInput.getText().toString().trim().equals("0.")
                            && !loanAmountInput.getText().toString().trim().equals(".")) {
                        Double amount = Double.valueOf(loanAmountInput.getText().toString().trim());
                        Double rate = Double.valueOf(editable.toString().trim()) / 100.0;
                        Double fee = amount * rate;
                        oneTimeFeeInput.setText(new DecimalFormat("##0.000").format(fee));
                    }
                    if (!TextUtils.isEmpty(maxLoanAmountInput.getText().toString().trim())
                            && !maxLoanAmountInput.getText().toString().trim().equals("0.")
                            && !maxLoanAmountInput.getText().toString().trim().equals(".")) {
                        Double amount = Double.valueOf(maxLoanAmountInput.getText().toString().trim());
                        Double rate = Double.valueOf(editable.toString().trim()) / 100.0;
                        Double fee = amount * rate;
                        oneTimeFeeMaxInput.setText(new DecimalFormat("##0.000").format(fee));
                    }
                } else {
                    oneTimeFeeInput.setText("0.000");
                    oneTimeFeeMaxInput.setText("0.000");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        // An amount change recomputes only the matching service fee field. Example: 100 with rate
        // 1.5 writes 1.5, since this path does not apply DecimalFormat.
        loanAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString().trim()) && !editable.toString().trim().equals("0.")
                        && !editable.toString().trim().equals(".")) {
                    // Amounts over 9999 are cleared; the clear fires this watcher again with empty
                    // text, which the first check skips.
                    if (Double.valueOf(editable.toString().trim()) > 9999.0) {
                        editable.clear();
                        ToastUtil.toastLongMessage("资金需求最多9999.00");
                    } else if (!TextUtils.isEmpty(serviceFeeRateInput.getText().toString().trim())
                            && !serviceFeeRateInput.getText().toString().trim().equals("0.")
                            && !serviceFeeRateInput.getText().toString().trim().equals(".")) {
                        Double amount = Double.valueOf(editable.toString().trim());
                        Double rate = Double.valueOf(serviceFeeRateInput.getText().toString().trim()) / 100.0;
                        Double fee = amount * rate;
                        serviceFeeMinInput.setText("" + fee);
                    } else {
                        serviceFeeMinInput.setText("0.00");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        // Mirrors the minimum amount watcher for the maximum amount and serviceFeeMaxInput.
        maxLoanAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString().trim()) && !editable.toString().trim().equals("0.")
                        && !editable.toString().trim().equals(".")) {
                    if (Double.valueOf(editable.toString().trim()) > 9999.0) {
                        editable.clear();
                        ToastUtil.toastLongMessage("资金需求最多9999.00");
                    } else if (!TextUtils.isEmpty(serviceFeeRateInput.getText().toString().trim())
                            && !serviceFeeRateInput.getText().toString().trim().equals("0.")
                            && !serviceFeeRateInput.getText().toString().trim().equals(".")) {
                        Double amount = Double.valueOf(editable.toString().trim());
                        Double rate = Double.valueOf(serviceFeeRateInput.getText().toString().trim()) / 100.0;
                        Double fee = amount * rate;
                        serviceFeeMaxInput.setText("" + fee);
                    } else {
                        serviceFeeMaxInput.setText("0.00");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
    }

    /**
     * Rebuilds propertyDistrictView as the picker's selectedCity alone, or the city, a dash and
     * the joined houseDistrictParts; districtPicker must exist, which onClick and
     * fillPropertyDetail create.
     */
    public void joinHouseDistrict() {
        StringBuffer houseDistrictBuffer = new StringBuffer();
        for (int i = 0; i < houseDistrictParts.size(); i++) {
            if (i == houseDistrictParts.size() - 1) {
                houseDistrictBuffer.append(houseDistrictParts.get(i));
            } else {
                houseDistrictBuffer.append(houseDistrictParts.get(i) + "");
            }
        }
        String qu = houseDistrictBuffer.toString();
        String houseDistrict;
        if (houseDistrictParts.size() == 0)
            houseDistrict = districtPicker.selectedCity;
        else
            houseDistrict = districtPicker.selectedCity + "-" + qu;
        propertyDistrictView.setText(houseDistrict);
    }

    /**
     * Empties both the shown district and its stored parts.
     */
    public void clearHouseDistrict() {
        propertyDistrictView.setText("");
        houseDistrictParts.clear();
    }

    /**
     * Removes the image whose key arrives in a xiugaichanpin event from imageUrls and
     * localImagePaths, so it is neither shown nor uploaded, then redraws the grid.
     */
    @Subscribe
    public void onEventMainThread(EventMessage msg) {
        if (msg != null && msg.getType() != null) {
            String msgType = msg.getType();
            if (msgType.equals("xiugaichanpin")) {
                int position;
                pendingDeleteIndex = -1;
                String key = msg.getContent();
                position = imageUrls.indexOf(key);
                imageUrls.remove(position);

                if (selectedFiles.size() > 0 && selectedFiles.get(key) != null) {
                    selectedFiles.remove(selectedFiles.get(key));
                }
                if (localImagePaths.contains(key)) {
                    localImagePaths.remove(key);
                }
                imageGrid.setList(imageUrls);
            }
        }
    }

    /**
     * Unregisters from the event bus, cancels the pending save and detail requests, stops any
     * playing voice, and releases the dialogs and popups.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // fillMediaDetail put this screen's images into MyApplication.stringList, so it is emptied
        // here.
        MyApplication.stringList.clear();
        if (productSubmitRequest != null) {
            productSubmitRequest.cancel();
            productSubmitRequest = null;
        }
        if (descriptionAdapter != null) {
            if (descriptionAdapter.player != null && descriptionAdapter.player.getMediaPlayer().isPlaying()) {
                descriptionAdapter.player.stop();
            }
            descriptionAdapter = null;
        }
        if (usageListAdapter != null) {
            if (usageListAdapter.player != null && usageListAdapter.player.getMediaPlayer().isPlaying()) {
                usageListAdapter.player.stop();
            }
            usageListAdapter = null;
        }
        if (flowAdapter != null) {
            if (flowAdapter.player != null && flowAdapter.player.getMediaPlayer().isPlaying()) {
                flowAdapter.player.stop();
            }
            flowAdapter = null;
        }
        if (usageVoices != null) {
            usageVoices.clear();
            usageVoices = null;
        }
        if (descriptionVoices != null) {
            descriptionVoices.clear();
            descriptionVoices = null;
        }
        if (monthDialog != null) {
            monthDialog.dismiss();
            monthDialog.release();
            monthDialog = null;
        }
        if (rateTimeDialog != null) {
            rateTimeDialog.dismiss();
            rateTimeDialog.release();
            rateTimeDialog = null;
        }
        if (rateValueDialog != null) {
            rateValueDialog.dismiss();
            rateValueDialog.release();
            rateValueDialog = null;
        }
        if (dayDialog != null) {
            dayDialog.dismiss();
            dayDialog.release();
            dayDialog = null;
        }
        if (rateCalculator != null) {
            rateCalculator.dismiss();
            rateCalculator = null;
        }
        if (repaymentPicker != null) {
            repaymentPicker.dismiss();
            repaymentPicker = null;
        }
        if (loanTermPicker != null) {
            loanTermPicker.dismiss();
            loanTermPicker = null;
        }
        if (allRateCalculator != null) {
            allRateCalculator.dismiss();
            allRateCalculator = null;
        }
        if (voiceRecorder != null) {
            voiceRecorder.dismissPopup();
            voiceRecorder.release();
            voiceRecorder = null;
        }

        if (detailRequest != null) {
            detailRequest.cancel();
            detailRequest = null;
        }
        if (vipDialog != null) {
            vipDialog.release();
            vipDialog = null;
        }
    }

    /**
     * selectRates is copied before lilvItems is cleared, so passing lilvItems itself still works.
     * terms are joined with commas into termView, e.g. 3, 6 and 12 give 3,6,12, and the rate list
     * replaces the prompt once it has rows.
     */
    public void applyLilvUpdate(List<String> terms, List<ProductLiLvBean> selectRates) {
        Log.e("", "productLiLvBeanList2=长度===BBB===" + selectRates.size());
        Log.e("", "productLiLvBeanList=长度CCC===" + lilvItems.size());
        List<ProductLiLvBean> productLiLvBeanList = new ArrayList<>();
        productLiLvBeanList.addAll(selectRates);
        lilvItems.clear();
        lilvItems.addAll(productLiLvBeanList);
        Log.e("", "productLiLvBeanList=长度===BBB===" + selectRates.size());
        Log.e("", "productLiLvBeanList=长度CCC===" + lilvItems.size());
        StringBuffer stringBuffer = new StringBuffer();
        if (terms.size() > 0) {
            for (int i = 0; i < terms.size(); i++) {
                if (i == terms.size() - 1) {
                    stringBuffer.append(terms.get(i));
                } else {
                    stringBuffer.append(terms.get(i) + ",");
                }
            }
            termView.setText(stringBuffer.toString());
        } else {
            termView.setText("");
        }

        lilvLayout.setVisibility(View.GONE);
        lilvLayout2.setVisibility(View.VISIBLE);
        lilvTextView.setVisibility(View.VISIBLE);
        lilvListView.setVisibility(View.VISIBLE);
        if (interestRateAdapter == null) {
            interestRateAdapter = new ProductEditAdapter(lilvItems, UpdateProductActivity.this);
            lilvListView.setAdapter(interestRateAdapter);

        } else {
            interestRateAdapter.setItems(lilvItems);
            interestRateAdapter.notifyDataSetChanged();
        }

        if (lilvItems.size() > 0) {
            lilvTextView.setVisibility(View.GONE);
        } else {
            lilvTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same display refresh as applyLilvUpdate without replacing the rate rows; the parameter hides
     * the field of the same name.
     */
    public void showSelectedTerms(List<String> selectedTerms) {
        StringBuffer stringBuffer = new StringBuffer();
        if (selectedTerms.size() > 0) {
            for (int i = 0; i < selectedTerms.size(); i++) {
                if (i == selectedTerms.size() - 1) {
                    stringBuffer.append(selectedTerms.get(i));
                } else {
                    stringBuffer.append(selectedTerms.get(i) + ",");
                }
            }
            termView.setText(stringBuffer.toString());
        } else {
            termView.setText("");
        }

        lilvLayout.setVisibility(View.GONE);
        lilvLayout2.setVisibility(View.VISIBLE);
        lilvTextView.setVisibility(View.VISIBLE);
        lilvListView.setVisibility(View.VISIBLE);
        if (interestRateAdapter == null) {
            interestRateAdapter = new ProductEditAdapter(lilvItems, UpdateProductActivity.this);
            lilvListView.setAdapter(interestRateAdapter);

        } else {
            interestRateAdapter.setItems(lilvItems);
            interestRateAdapter.notifyDataSetChanged();
        }

        if (lilvItems.size() > 0) {
            lilvTextView.setVisibility(View.GONE);
        } else {
            lilvTextView.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Tapping a combined-rate row opens the value dialog for that row.
     */
    public void bindRateListeners() {
        allRateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showRateValueDialog(position);
            }
        });
    }

    /**
     * Stores the chosen time and opens the time dialog titled with the key of lilvItems at
     * rateIndex, which must be a valid index.
     */
    public void onRateTimeSelected(String time) {
        selectedRateTime = time;
        Log.e("", "" + lilvItems.get(rateIndex).getKey());
        showRateTimeDialog(lilvItems.get(rateIndex).getKey());
    }

    /**
     * The confirm listener is replaced on each call, so it writes to the latest position.
     */
    public void showRateValueDialog(int position) {
        if (rateValueDialog == null) {
            rateValueDialog = new FeidanInputDialog(this, false);
        }
        rateValueDialog.setCancelable(true);
        rateValueDialog.setCanceledOnTouchOutside(true);
        rateValueDialog.setTitleText("");
        rateValueDialog.setHintText("");

        rateValueDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String rate = rateValueDialog.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(rate)) {
                    // The typed value gets a percent sign, so 12 is stored as 12%.
                    allRateItems.get(position).setValut(rate + "%");
                    allRateAdapter.setItems(allRateItems);
                    allRateAdapter.notifyDataSetChanged();
                    rateValueDialog.dialog_feidan_edt2.setText("");
                } else
                    ToastUtil.toastLongMessage("");
            }
        });
        rateValueDialog.showFixedSize(Gravity.CENTER);
        rateValueDialog.show();
    }

    /**
     * Checks a typed rate against a cap before writing it and its time into the adapter row at
     * selectedRateIndex.
     */
    public void showRateTimeDialog(String rateTime) {
        if (rateTimeDialog == null) {
            rateTimeDialog = new FeidanInputDialog(this, false);
        }
        rateTimeDialog.setCancelable(true);
        rateTimeDialog.setCanceledOnTouchOutside(true);
        rateTimeDialog.setTitleText(rateTime + "");
        rateTimeDialog.setHintText("" + rateTime + "");

        rateTimeDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String rate = rateTimeDialog.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(rate)) {
                    if (!loanTypeView.getText().toString().equals("") && !loanTypeView.getText().toString().equals("")) {
                        // 利率上限为期限的 0.1 倍
                        Double rateTimeDouble = Double.valueOf(Double.parseDouble(rateTime.replace("", ""))) * 0.1;
                        // The cap is the key parsed as a number times 0.1. Example: key 120 gives
                        // a cap of 12, so 12 is accepted and 12.5 is rejected with a toast.
                        if (Double.valueOf(Double.parseDouble(rate)) <= rateTimeDouble) {
                            interestRateAdapter.items.get(selectedRateIndex).setTime(rateTime);
                            interestRateAdapter.items.get(selectedRateIndex).setValue(rate + "%");
                        } else {
                            ToastUtil.toastLongMessage("输入的利率超过法律规定的最大值");
                        }
                    } else {
                        Double.valueOf(Double.parseDouble(rateTime.replace("", "")));
                        // This branch caps the rate at 36 or at 3, chosen by a check on
                        // selectedRateTime, and stores selectedRateTime as the row's time.
                        if (selectedRateTime.contains("")) {
                            if (Double.valueOf(Double.parseDouble(rate)) <= 36.0) {
                                interestRateAdapter.items.get(selectedRateIndex).setTime(selectedRateTime);
                                interestRateAdapter.items.get(selectedRateIndex).setValue(rate + "%");
                            } else {
                                ToastUtil.toastLongMessage("输入的利率超过法律规定的最大值");
                            }
                        } else if (Double.valueOf(Double.parseDouble(rate)) <= 3.0) {
                            interestRateAdapter.items.get(selectedRateIndex).setTime(selectedRateTime);
                            interestRateAdapter.items.get(selectedRateIndex).setValue(rate + "%");
                        } else {
                            ToastUtil.toastLongMessage("输入的利率超过法律规定的最大值");
                        }
                    }

                    // After any non-empty entry, accepted or not, the combined rate is cleared
                    // because it was built from the old rates.
                    allRateView.setText("");
                    allRateItems.removeAll(pendingRateItems);
                    allRateListView.setVisibility(View.GONE);
                    interestRateAdapter.notifyDataSetChanged();
                    rateTimeDialog.dialog_feidan_edt2.setText("");
                } else
                    ToastUtil.toastLongMessage("");
            }
        });
        rateTimeDialog.showFixedSize(Gravity.CENTER);
        rateTimeDialog.show();
    }

    /**
     * Built once, but reloaded with the current property type text before every show.
     */
    public void showPropertyTypePicker(String s) {
        if (propertyTypePicker == null) {
            propertyTypePicker = new com.ralveza.caiwoapp.order.dialog.ProductSelectPopup(this, rootLayout);
            propertyTypePicker.initPopup();
            propertyTypePicker.loadProducts(s);
        }
        propertyTypePicker.loadProducts(s);
        propertyTypePicker.show();
    }

    public void setPropertyType(String title) {
        propertyTypeView.setText(title);
    }

    /**
     * Free text entry for a repayment method; blank input keeps the current text.
     */
    public void showRepaymentDialog() {
        if (repaymentDialog == null)
            repaymentDialog = new FeidanInputDialog(this, false);
        repaymentDialog.setCancelable(true);
        repaymentDialog.setCanceledOnTouchOutside(true);
        repaymentDialog.setTitleText("");
        repaymentDialog.setHintText("");
        repaymentDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String repayment = repaymentDialog.dialog_feidan_edt5.getText().toString();
                if (!TextUtils.isEmpty(repayment)) {
                    repaymentMethodView.setText(repayment);
                }
                repaymentDialog.dialog_feidan_edt5.setText("");
            }
        });
        repaymentDialog.showFixedSize(Gravity.CENTER);
        repaymentDialog.show();
    }

    /**
     * Splits imageUrls into server URLs and local paths, uploads the local ones in one multipart
     * form, then rebuilds imageUrls and calls submitProductRequest.
     */
    private void uploadImages(List<String> imageUrls) {
        final List<String> uploadFilePaths = new ArrayList<>();
        remoteImageUrls.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            if (imageUrls.get(i).contains("http")) {
                remoteImageUrls.add(imageUrls.get(i));
            } else
                uploadFilePaths.add(imageUrls.get(i));
        }

        loadingDialog.showLoading();
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS).writeTimeout(20L, TimeUnit.SECONDS).
                        build();
        MultipartBody.Builder uploadBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // Only local paths that finished compression and whose file still exists are attached,
        // each as a file[] part.
        for (String s : localImagePaths) {
            if (uploadFilePaths.contains(s) && selectedFiles.get(s).exists()) {
                uploadBuilder.addFormDataPart("file[]", selectedFiles.get(s).getName(), RequestBody.create(imageMediaType, selectedFiles.get(s)));
            }
        }
        MultipartBody requestBody = uploadBuilder.build();

        // The saved token goes in the token header; the reply arrives on a background thread and
        // is parsed on the UI thread.
        httpClient.newCall(new Request.Builder().addHeader("token", SpUtils.getInstance(UpdateProductActivity.this).getToken())
                .url(AppConstants.getUploadUrl())
                .post(requestBody)
                .build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A network failure only hides the loading dialog; nothing is submitted.
                loadingDialog.hideLoading();
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DuoTuBean bean = gson.fromJson(result, DuoTuBean.class);
                        if (bean.getCode().equals("1")) {
                            if (bean.getData() != null && !bean.getData().isEmpty()) {
                                // Server URLs come first, then the uploaded URLs in reply order.
                                // Example: a local image followed by a server URL becomes that URL
                                // followed by the uploaded one.
                                imageUrls.clear();
                                imageUrls.addAll(remoteImageUrls);
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    imageUrls.add(bean.getData().get(i).getUrl());
                                }
                                submitProductRequest();
                            } else {
                                submitProductRequest();
                            }
                        } else {
                            // A reply with a code other than 1, or one with no data, still
                            // submits, with imageUrls unchanged.
                            submitProductRequest();
                        }
                    }
                });
            }
        });
    }

    public void setCountryScope(String title) {
        countryScopeView.setText(title);
    }

    /**
     * Built once; the current country scope text is passed before each toggle.
     */
    public void showNationalityPicker(String s) {
        if (nationalityPicker == null) {
            nationalityPicker = new CountryRangePopup(this, rootLayout);
            nationalityPicker.init();
            nationalityPicker.setSelectedValue(s);
        }
        nationalityPicker.setSelectedValue(s);
        nationalityPicker.togglePopup();
    }

    public void compressAndStore(String imagePath) {
        // Compresses a picked image into the cache directory at quality 100. On success the path
        // and its file are recorded for upload; on error nothing is recorded, so the image is
        // shown but never attached to an upload.
        ImageCompressor.with(this).load(imagePath).setQuality(100)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String source) {
                        // 过滤器, gif 不压缩
                        return !TextUtils.isEmpty(source)
                                && !source.toLowerCase().endsWith(".gif");
                    }
                }).setListener(new CompressListener() {
            @Override
            public void onSuccess(File file) {
                selectedFiles.put(imagePath, file);
                localImagePaths.add(imagePath);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable e) {

            }
        }).launch();
    }

    /**
     * Checks the required fields in order: name, loan type, both amounts, term, repayment,
     * prepayment and notarization, with a toast for the first one missing. Then every rate row
     * needs a value. Products with a sourceId save through submitProduct; others first open the
     * VisibilityScopePopup.
     */
    public void validateAndSubmit() {

        if (!TextUtils.isEmpty(productNameInput.getText().toString())) {
            if (!TextUtils.isEmpty(loanTypeView.getText().toString())) {
                if (!TextUtils.isEmpty(loanAmountInput.getText().toString()) && !TextUtils.isEmpty(maxLoanAmountInput.getText().toString())) {
                    if (!TextUtils.isEmpty(termView.getText().toString())) {
                        if (!TextUtils.isEmpty(repaymentMethodView.getText().toString())) {
                            if (!TextUtils.isEmpty(prepaymentView.getText().toString())) {
                                if (!TextUtils.isEmpty(notarizationView.getText().toString())) {
                                    for (int i = 0; i < lilvItems.size(); i++) {
                                        if (TextUtils.isEmpty(lilvItems.get(i).getValue())) {
                                            submitRates = "";
                                        }
                                    }

                                    if (submitRates.equals("yes")) {
                                        if (!sourceId.equals("")) {
                                            submitProduct();
                                        } else {
                                            if (productSubmitDialog == null)
                                                productSubmitDialog = new VisibilityScopePopup(this, rootLayout);
                                            // The replacement tip is added only when
                                            // ProductListNewActivity.productCount is above zero.
                                            if (ProductListNewActivity.productCount > 0)
                                                productSubmitDialog.showTip("注：对外展示的原产品，在产品库将会被替换");
                                            productSubmitDialog.toggle();
                                        }
                                    } else {
                                        ToastUtil.toastLongMessage("");
                                    }
                                } else
                                    ToastUtil.toastLongMessage("请选择是否公证");
                            } else
                                ToastUtil.toastLongMessage("请选择是否可以提前还款");
                        } else
                            ToastUtil.toastLongMessage("请选择还款方式");
                    } else
                        ToastUtil.toastLongMessage("");
                } else
                    ToastUtil.toastLongMessage("");
            } else
                ToastUtil.toastLongMessage("");
        } else
            ToastUtil.toastLongMessage("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initLoader exists from onCreate, so each resume shows loading and refreshes allowPublic.
        if (initLoader != null) {
            loadingDialog.showLoading();
            startInitLoader();
        }
    }
}
