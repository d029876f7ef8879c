/*
 * Collects a customer's funding, property, credit and lawsuit details for an intention order and
 * sends them to the server through OrderAddRequest. Field taps open popups and dialogs. The order
 * type, usage-period and rate lists are fetched from the server on first use, cached in fields,
 * and routed back through onResult by the tag each request was built with. On submit,
 * validateAndSubmit checks the required fields. It then uploads any picked house images by OkHttp
 * multipart, replaces their local paths with the returned URLs, and only then calls submitOrder.
 * EventBus messages from the picture viewer and the partner picker remove images or set the
 * partner. The submit button is disabled on tap and re-enabled by each failure path, directly or
 * through ReleaseThread and uiHandler.
 */
package com.ralveza.caiwoapp.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.allorder.SelectQingTengActivity;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.CreateOrderBean;
import com.ralveza.caiwoapp.app.bean.DuoTuBean;
import com.ralveza.caiwoapp.app.bean.OrderEventBusBean;
import com.ralveza.caiwoapp.app.bean.OrderTypeBean;
import com.ralveza.caiwoapp.app.bean.QuDaoKeHuListBean;
import com.ralveza.caiwoapp.app.bean.YongKuanZhouqiBean;
import com.ralveza.caiwoapp.app.bean.ZhouQiLiLvBean;
import com.ralveza.caiwoapp.app.bean.ZhouQiYinHangLiLvBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.SystemConfigRequest;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.OrderAddRequest;
import com.ralveza.caiwoapp.message.request.CustomerChannelListRequest;
import com.ralveza.caiwoapp.order.dialog.CreditStatusPopup;
import com.ralveza.caiwoapp.order.dialog.DisputeStatusDialog;
import com.ralveza.caiwoapp.order.dialog.InterestRatePopup;
import com.ralveza.caiwoapp.order.dialog.OrderOptionPopup;
import com.ralveza.caiwoapp.order.dialog.OrderTypePopup;
import com.ralveza.caiwoapp.order.dialog.OrderTypePopup2;
import com.ralveza.caiwoapp.order.dialog.OrderTypePopup3;
import com.ralveza.caiwoapp.order.dialog.PartyTypeDialog;
import com.ralveza.caiwoapp.order.dialog.PeriodRatePopup;
import com.ralveza.caiwoapp.order.dialog.SelectRateDialog;
import com.ralveza.caiwoapp.order.request.MoneyTimeListRequest;
import com.ralveza.caiwoapp.order.request.MoneyTimeRequest;
import com.ralveza.caiwoapp.order.request.MoneyTimeTypeRequest;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView3;
import com.ralveza.caiwoapp.xuetang.util.OrderShowPictureBenDi;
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

/**
 * 创建 意向订单
 */
public class IntentionalOrderActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Free-text remark; submitOrder sends it as the order note.
     */
    private EditText remarkEdit;
    private MultiImageView3 imageGrid;
    private LinearLayout uploadLayout, channelLayout;
    private ImageView backImage;
    private TextView titleView, submitButton, channelView;
    private EditText nameEdit, phoneEdit, fundDemandEdit, idCardEdit, upstreamEdit, downstreamEdit;
    public TextView repaymentText, periodText, rateText, creditText, lawsuitText;
    private EditText areaEdit, communityEdit;
    public LinearLayout rateLayout;
    private TextView orderAttrView;
    public TextView orderTypeText;
    public TextView borrowerStatusText;
    public TextView rateTitleText;
    private EditText priceEdit;
    public RelativeLayout upstreamLayout;

    private LoadingDialog loadingDialog;
    /**
     * Only read here: submitOrder adds the rate type and the year and month rate texts only when
     * this is non-empty, and nothing in this class assigns it.
     */
    public String emptyString = "";
    private LinearLayout rootLayout;


    // 文件相关
    public List<File> selectedFiles = new ArrayList<>(), zhengxinFiles = new ArrayList<>();
    /**
     * Local paths of the picked house images, shown in imageGrid. After a successful upload they
     * are replaced by the server URLs, and submitOrder serialises them as JSON.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Server URL of the uploaded credit-report image. While it is empty, tapping the credit image
     * opens the picker; once it is set, the tap opens the viewer instead.
     */
    private String zhengxinImageUrl = "";
    private MediaType imageMediaType = MediaType.parse("image/*");

    // 征信 相关
    public LinearLayout lawsuitRemarkLayout, creditRemarkLayout;
    private EditText creditRemarkEdit, lawsuitRemarkEdit;
    private ImageView creditImage;
    /**
     * Start index handed to the picture viewer for the single credit image; it is not assigned in
     * this class, so it keeps Java's default of 0.
     */
    public int currentIndex;

    // 弹窗相关
    public OrderTypePopup repaymentMenu;
    private CreditStatusPopup creditMenu;
    public TextView yearRateText, monthRateText;
    private DisputeStatusDialog lawsuitMenu;
    private PartyTypeDialog partyTypeDialog;
    private SelectRateDialog rateDialog;
    private InterestRatePopup periodMenu;
    private FeidanInputDialog monthDialog, dayDialog, addressDialog;
    private PeriodRatePopup bankRateMenu;
    private OrderTypePopup2 orderTypeMenu;
    private OrderOptionPopup optionPopup;


    // 请求相关
    private MoneyTimeListRequest rateRequest;
    private MoneyTimeTypeRequest periodRequest, periodRequest2;
    private MoneyTimeRequest bankRateRequest;
    private SystemConfigRequest orderTypeRequest, extraRequest;
    private OrderAddRequest createOrderRequest;
    private CustomerChannelListRequest pendingTask;
    private YongKuanZhouqiBean periodBean;
    private ZhouQiLiLvBean rateBean;// 月利率 年利率
    private ZhouQiYinHangLiLvBean bankRateBean;// 银行 民间利率
    /**
     * Either "house_files" or "zhengxin_pic". It decides the picker mode, how onActivityResult
     * stores the result, which file list uploadImages sends and how the upload response is
     * handled.
     */
    public String uploadType = "";
    private FileUtils uploadHelper;
    private List<ZhouQiLiLvBean.DataBean> rateItems = new ArrayList<>();
    private List<ZhouQiYinHangLiLvBean.DataBean> bankRateItems = new ArrayList<>();
    private List<OrderTypeBean.DataBean> orderTypeItems = new ArrayList<>(); // 订单类型
    private List<OrderTypeBean.DataBean.SubBean> periodItems = new ArrayList<>();
    /**
     * Partner user id, seeded in onCreate from MyApplication.orderTargetUserId and later set by
     * the EventBus partner message. validateAndSubmit refuses to submit while it is empty, and
     * submitOrder sends it as AUserId.
     */
    public String channelUid = "";
    /**
     * Channel entries shown in the context menu: entry i gets menu item id i + 1, and
     * onContextItemSelected maps the id back by subtracting 1.
     */
    public List<QuDaoKeHuListBean.DataBean> channelItems = new ArrayList<>(); // 渠道/客户列表
    private QuDaoKeHuListBean channelListBean;
    /**
     * menuMode is set to "qudaodata" when a channel list arrives, and onCreateContextMenu lists
     * channels only in that mode. selectedChannelUid is sent as the channel uid. orderAttribute is
     * set to "1" in initViews and not changed elsewhere in this class. rateValue is the single
     * rate stored by setRateText.
     */
    private String menuMode, selectedChannelUid = "", orderAttribute = "", rateValue = "";
    /**
     * Sent by submitOrder as the litigation field; this class only reads it.
     */
    public String bankRateValue = "";
    /**
     * Remembers the rate type passed to requestBankRate, so the popup opened later from the
     * asynchronous response shows the same type the user asked for.
     */
    private String selectedRate;
    /**
     * Sent as the user-information field; it is not assigned inside this class.
     */
    public String certificateNo;

    private Gson gson = new Gson();
    /**
     * One popup is shared by both usage-period lists; setData switches it between subTypeItems and
     * subTypeItems2 before each show.
     */
    private OrderTypePopup3 subTypeMenu;// 周期
    /**
     * subTypeItems is built from the money-type "12" response and subTypeItems2 from the "21"
     * response. Each holds one unselected entry per server string plus one extra entry appended at
     * the end.
     */
    private List<OrderTypeBean.DataBean.SubBean> subTypeItems = new ArrayList<>();
    private List<OrderTypeBean.DataBean.SubBean> subTypeItems2 = new ArrayList<>();
    public String orderRemark = "";

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread, so background code can reach the views through it. Message 0 re-enables
     * submit and hides the loading dialog.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                submitButton.setEnabled(true);
                loadingDialog.hideLoading();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration happens here and is undone in onDestroy, so image-removal and
        // partner messages reach this screen only while it exists.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_intentional_order);
        // Read before the views are set up, so the check below can hide the partner picker when a
        // partner was already chosen before this screen opened.
        channelUid = MyApplication.orderTargetUserId;
        loadingDialog = new LoadingDialog(this);
        initViews();
        channelLayout = findViewById(R.id.xuanze_gongsi_qudaoxuanze_layout);
        // When a partner is preset there is nothing to choose, so the picker row is removed from
        // the layout.
        if (!channelUid.equals("")) {
            channelLayout.setVisibility(View.GONE);
        }
        // Built after initViews because it needs rootLayout as its anchor; the year and month rate
        // taps share it.
        rateDialog = new SelectRateDialog(this, rootLayout);
    }


    public void initViews() {
        channelView = findViewById(R.id.xuanze_gongsi_qudaoxuanze);
        channelView.setOnClickListener(this);
        imageGrid = findViewById(R.id.activity_writing_cass_tupian_order);
        // Must run after imageGrid is found, because it installs the tap listener that opens the
        // picture viewer.
        setupImageGrid();
        remarkEdit = findViewById(R.id.create_order_yixiang_beizhu);
        uploadLayout = findViewById(R.id.fangchan_shangchuantupian_layout);
        uploadLayout.setOnClickListener(this);
        repaymentText = findViewById(R.id.create_order_huankukanfnagshi);
        repaymentText.setOnClickListener(this);
        idCardEdit = findViewById(R.id.create_order_shenfenzhenghao);
        rateLayout = findViewById(R.id.nianlilv_yuelilv_layout);
        yearRateText = findViewById(R.id.create_order_lilvnian);
        monthRateText = findViewById(R.id.create_order_lilvyue);
        yearRateText.setOnClickListener(this);
        monthRateText.setOnClickListener(this);
        rateTitleText = findViewById(R.id.yuqililv_title_textview);
        upstreamLayout = findViewById(R.id.create_order_shangjiaLayout);
        upstreamEdit = findViewById(R.id.create_order_shangjiaEdt);
        downstreamEdit = findViewById(R.id.create_order_xiajiaEdt);
        orderTypeText = findViewById(R.id.create_order_dingdanleixing);
        orderTypeText.setOnClickListener(this);
        rootLayout = findViewById(R.id.activity_intentional_order_layout);
        backImage = findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleView = findViewById(R.id.view_header_title_Tx);
        titleView.setText("");
        nameEdit = findViewById(R.id.create_order_xingming);
        phoneEdit = findViewById(R.id.create_order_shoujihao);
        fundDemandEdit = findViewById(R.id.create_order_zijinxuqiu);
        // Restricts the amount field to at most two decimal places.
        DecimalInputLimiter.addTwoDecimalLimit(fundDemandEdit);
        orderAttrView = findViewById(R.id.create_order_dingdanshuxing);
        // The order attribute starts as "1"; validateAndSubmit only checks that it is non-empty,
        // and submitOrder sends it unchanged.
        orderAttribute = "1";
        periodText = findViewById(R.id.create_order_yongkuanzhouqi);
        periodText.setOnClickListener(this);
        rateText = findViewById(R.id.create_order_lilv);
        rateText.setOnClickListener(this);
        creditText = findViewById(R.id.xuanze_gongsi_qiyezhengxin);
        creditText.setOnClickListener(this);
        lawsuitText = findViewById(R.id.xuanze_gongsi_susong);
        lawsuitText.setOnClickListener(this);
        areaEdit = findViewById(R.id.activity_create_order_fang_mianji);
        communityEdit = findViewById(R.id.activity_create_order_fang_xiaoqumingzi);
        lawsuitRemarkLayout = findViewById(R.id.xuanze_gongsi_susong_beizhu_Ed);
        creditRemarkEdit = findViewById(R.id.xuanze_gongsi_qiyezhengxin_beizhu_Edtext);
        lawsuitRemarkEdit = findViewById(R.id.xuanze_gongsi_susong_beizhu_Edtext);
        creditRemarkLayout = findViewById(R.id.xuanze_gongsi_qiyezhengxin_beizhu);
        creditImage = findViewById(R.id.xuanze_gongsi_qiyezhengxin_beizhuImage);
        creditImage.setOnClickListener(this);
        submitButton = findViewById(R.id.activity_releaseneed_strp1_ok);
        submitButton.setOnClickListener(this);
        borrowerStatusText = findViewById(R.id.create_order_yongkuanrenqingkuang);
        borrowerStatusText.setOnClickListener(this);
        priceEdit = findViewById(R.id.activity_create_order_fang_gujia);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_releaseneed_strp1_ok:
                // Disabled first so a second tap cannot start a duplicate submission; every
                // failure path in validateAndSubmit and in the upload or submit responses enables
                // it again.
                submitButton.setEnabled(false);
                validateAndSubmit();
                break;
            case R.id.create_order_dingdanleixing:// 订单类型
                // The order-type list is loaded lazily. On the first tap the request runs and its
                // "orderType" response opens the popup; later taps reuse the cached list without a
                // network call.
                if (orderTypeItems == null || orderTypeItems.size() <= 0) {
                    loadingDialog.showLoading();
                    requestOrderType();
                } else {
                    // The popup is created once with the list it gets here and then reused, so it
                    // keeps showing that first list.
                    if (orderTypeMenu == null) {
                        orderTypeMenu = new OrderTypePopup2(this, rootLayout, orderTypeItems);
                    }
                    orderTypeMenu.initPopup();
                }
                break;

            case R.id.create_order_yongkuanzhouqi:
                showPeriodMenu();
                break;
            case R.id.create_order_yongkuanrenqingkuang:
                if (partyTypeDialog == null) {
                    partyTypeDialog = new PartyTypeDialog(this, rootLayout);
                }
                partyTypeDialog.show();
                break;
            case R.id.create_order_lilvnian:
                rateDialog.show();
                break;
            case R.id.create_order_lilvyue:
                rateDialog.show();
                break;
            case R.id.create_order_huankukanfnagshi:
                // The repayment choices depend on the order type, so the user must pick an order
                // type first; otherwise only a toast appears.
                if (!TextUtils.isEmpty(orderTypeText.getText().toString())) {
                    if (repaymentMenu == null) {
                        repaymentMenu = new OrderTypePopup(this, rootLayout);
                    }
                    if (orderTypeText.getText().toString().equals("") || orderTypeText.getText().toString().equals("")) {
                        repaymentMenu.show("");
                    } else {
                        repaymentMenu.show("");
                    }
                } else {
                    ToastUtil.toastLongMessage("");
                }
                break;
            case R.id.create_order_lilv:
                // The rate depends on the usage period, so without a period the tap stops here
                // with a toast.
                if (TextUtils.isEmpty(periodText.getText().toString())) {
                    ToastUtil.toastLongMessage("请选择用款周期");
                    return;
                }
                // Based on the chosen order type text, either the local rate dialog opens or the
                // rate list for the chosen period is fetched from the server.
                if (orderTypeText.getText().toString().equals("") || orderTypeText.getText().toString().equals("")) {
                    rateDialog.show();
                } else {
                    requestRate();
                }
                break;
            case R.id.view_header_back_Img:
                finish();
                break;

            case R.id.fangchan_shangchuantupian_layout:
                // The upload type is set before the permission check, because pickImage and
                // onActivityResult both branch on it.
                uploadType = "house_files";
                checkPermissionAndPick();
                break;
            case R.id.xuanze_gongsi_qiyezhengxin:
                if (creditMenu == null) {
                    creditMenu = new CreditStatusPopup(this, rootLayout);
                }
                creditMenu.show();
                break;

            case R.id.xuanze_gongsi_susong:
                if (lawsuitMenu == null) {
                    lawsuitMenu = new DisputeStatusDialog(this, rootLayout);
                }
                lawsuitMenu.show();
                break;

            case R.id.xuanze_gongsi_qiyezhengxin_beizhuImage:
                // Marks the next pick as the credit image, which onActivityResult uploads at once
                // instead of waiting for submit.
                uploadType = "zhengxin_pic";
                if (TextUtils.isEmpty(zhengxinImageUrl)) {
                    checkPermissionAndPick();
                } else {
                    // Viewing an already uploaded credit image: its URL goes to the viewer as a
                    // one-item list under type "zhengxintupian", the same type that
                    // onEventMainThread treats as removing the credit image.
                    List<String> zhengxintupian = new ArrayList<>();
                    zhengxintupian.add(zhengxinImageUrl);
                    Intent intent2 = new Intent(IntentionalOrderActivity.this, OrderShowPictureBenDi.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putStringArrayList("image", (ArrayList<String>) zhengxintupian);
                    bundle2.putInt("currentIndex", currentIndex);
                    bundle2.putString("type", "zhengxintupian");
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                }

                break;
            case R.id.xuanze_gongsi_qudaoxuanze:
                // The partner chosen on that screen returns as an EventBus message, which sets
                // channelView and channelUid in onEventMainThread.
                startActivity(new Intent(this, SelectQingTengActivity.class));
                break;
            default:
                break;
        }
    }



    private void pickImage() {
        // House images allow multi-select up to nine in total. For example, with 4 already picked
        // the picker allows 5 more. The credit image is a single pick. Both use request code 17,
        // which onActivityResult matches.
        if (uploadType.equals("house_files")) {
            ImagePicker.getInstance().setShowCamera(true).setMaxCount(9 - imagePaths.size()).setMultiSelect(true).setImageLoader(new com.tencent.qcloud.tim.uikit.GlideLoader()).start(this, 17);
        } else {
            ImagePicker.getInstance().setShowCamera(true).setMaxCount(1).setMultiSelect(false).setImageLoader(new GlideLoader()).start(this, 17);
        }
    }


    private void checkPermissionAndPick() {
        int readPermissionValue = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermissionValue = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both storage permissions must be granted before the picker opens. Otherwise the system
        // permission request runs with code 0 and no picker is shown on this tap.
        if (readPermissionValue == PackageManager.PERMISSION_GRANTED && writePermissionValue == PackageManager.PERMISSION_GRANTED) {
            pickImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    // 获取订单类型
    public void requestOrderType() {
        // Created once with the tag "orderType", which onResult uses to route the response. The
        // type value is set again before each run.
        if (orderTypeRequest == null) {
            orderTypeRequest = new SystemConfigRequest(this, "orderType");
        }
        orderTypeRequest.setType("5");
        orderTypeRequest.execute();
    }


    //银行 民间 利率
    public void requestBankRate(String bankRateType) {
        // Stored before the branch so that the asynchronous path below can still open the popup
        // for this type when the response arrives.
        selectedRate = bankRateType;
        // A non-empty cached list opens the popup directly; otherwise the list is fetched and the
        // "yinhangMinjianLilvHttp" branch of onResult builds and shows it.
        if (bankRateItems.size() > 0) {
            if (bankRateMenu == null) {
                bankRateMenu = new PeriodRatePopup(this, rootLayout, bankRateItems);
            }
            bankRateMenu.show(bankRateType);
        } else {
            loadingDialog.showLoading();
            if (bankRateRequest == null) {
                bankRateRequest = new MoneyTimeRequest(this, "yinhangMinjianLilvHttp");
            }
            bankRateRequest.execute();
        }
    }


    // 创建 订单字符累和 各种参数
    public void submitOrder() {
        // Copies the current form state into one request object, which is created once and reused.
        // The response returns through onResult under the tag "IntentionalOrderHttp".
        loadingDialog.showLoading();
        if (createOrderRequest == null) {
            createOrderRequest = new OrderAddRequest(this, "IntentionalOrderHttp");
        }
        createOrderRequest.setMobile(phoneEdit.getText().toString());
        createOrderRequest.setIdCard(idCardEdit.getText().toString());
        createOrderRequest.setReimbursementMeans(repaymentText.getText().toString());
        // After a successful upload imagePaths holds server URLs, sent as a JSON array string; for
        // example two URLs become ["u1","u2"]. With no images an empty string is sent.
        if (imagePaths.size() > 0) {
            String pics = gson.toJson(imagePaths);
            createOrderRequest.setHouseFile(pics);
        } else {
            createOrderRequest.setHouseFile("");
        }
        createOrderRequest.setCustomerName(nameEdit.getText().toString());
        createOrderRequest.setMoneyDemand(fundDemandEdit.getText().toString());
        createOrderRequest.setOrderAttribute(orderAttribute);
        createOrderRequest.setCashCycle(periodText.getText().toString());
        createOrderRequest.setInterestRate(rateValue);
        createOrderRequest.setCreditReporting(creditText.getText().toString());
        createOrderRequest.setCreditReportingShow(creditRemarkEdit.getText().toString());
        createOrderRequest.setLitigation(bankRateValue);
        createOrderRequest.setLitigationShow(lawsuitRemarkEdit.getText().toString());
        createOrderRequest.setChannelUid(selectedChannelUid);
        createOrderRequest.setCreditReportingImg(zhengxinImageUrl);
        createOrderRequest.setArea(areaEdit.getText().toString());
        createOrderRequest.setHouseLocated(communityEdit.getText().toString());
        createOrderRequest.setUserInformation(certificateNo);
        createOrderRequest.setValuation(priceEdit.getText().toString());
        createOrderRequest.setPerHome(upstreamEdit.getText().toString());
        createOrderRequest.setNextHome(downstreamEdit.getText().toString());
        createOrderRequest.setAUserId(channelUid);
        createOrderRequest.setNote(remarkEdit.getText().toString());
        // The order sub-type is sent only when the order-type popup exists and has a non-empty
        // selected sub id.
        if (orderTypeMenu != null && orderTypeMenu.selectedSubId != null && !orderTypeMenu.selectedSubId.equals("")) {
            createOrderRequest.setOrderStatus2(orderTypeMenu.selectedSubId);
        }
        if (!emptyString.equals("")) {
            if (emptyString.equals("")) {
                createOrderRequest.setInterestRateType("");
            } else if (emptyString.equals("")) {
                createOrderRequest.setInterestRateType("");

            }
            // The year and month rate texts are sent only inside the emptyString check above,
            // alongside the single rate sent as InterestRate.
            createOrderRequest.setInterestRateY(yearRateText.getText().toString());
            createOrderRequest.setInterestRateM(monthRateText.getText().toString());
        }
        // Runs asynchronously; the loading dialog shown at the top is hidden in the matching
        // onResult branch.
        createOrderRequest.execute();
    }


    // 网络请求回调
    @Override
    public void onResult(String s, String tag) {
        // Every request in this class reports here, and the tag it was built with picks the
        // branch. Each branch hides the loading dialog before parsing, and a result code of "1"
        // means success.
        if (tag.equals("yinhangMinjianLilvHttp")) {
            loadingDialog.hideLoading();
            bankRateBean = JsonUtils.fromJson(s, ZhouQiYinHangLiLvBean.class);
            // On success the list is cached for later requestBankRate calls and the popup opens
            // with the type saved in selectedRate.
            if (bankRateBean != null && bankRateBean.getCode().equals("1")) {
                bankRateItems = bankRateBean.getData();
                if (bankRateMenu == null) {
                    bankRateMenu = new PeriodRatePopup(this, rootLayout, bankRateItems);
                }
                bankRateMenu.show(selectedRate);
            }
        } else if (tag.equals("qudaolist")) {
            loadingDialog.hideLoading();
            channelListBean = JsonUtils.fromJson(s, QuDaoKeHuListBean.class);
            // A channel list is used only when it has at least one entry. It is cached, the menu
            // mode is set, and a context menu is opened on orderAttrView, which
            // onCreateContextMenu fills.
            if (channelListBean != null && channelListBean.getCode().equals("1") && channelListBean.getData() != null && !channelListBean.getData().isEmpty()) {
                channelItems = channelListBean.getData();
                menuMode = "qudaodata";
                orderAttrView.showContextMenu();
            }
        } else if (tag.equals("IntentionalOrderHttp")) {
            loadingDialog.hideLoading();
            CreateOrderBean b = JsonUtils.fromJson(s, CreateOrderBean.class);
            if (b != null) {
                // On success the global refresh flag is set, a refresh event is posted, and the
                // new order opens in OrderDetailActivity with request code 407; onActivityResult
                // finishes this screen when that returns. On a failure code the button is
                // re-enabled and the server message shown.
                if (b.getCode().equals("1")) {
                    ToastUtil.toastShortMessage("订单创建成功");
                    MyApplication.orderRefreshFlag = "yes";
                    OrderEventBusBean orderBean = new OrderEventBusBean();
                    orderBean.setOrder("refresh");
                    EventBus.getDefault().post(orderBean);
                    Intent intent = new Intent(IntentionalOrderActivity.this, OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", b.getData().getId());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 407);
                } else {
                    submitButton.setEnabled(true);
                    ToastUtil.toastShortMessage("" + b.getMsg());
                }
            }
        } else if (tag.equals("orderType")) {
            loadingDialog.hideLoading();
            OrderTypeBean typeBean = JsonUtils.fromJson(s, OrderTypeBean.class);
            if (typeBean != null && typeBean.getCode().equals("1")) {
                // The list is cached so later order-type taps skip the request, and the popup
                // opens immediately.
                orderTypeItems = typeBean.getData();
                if (orderTypeMenu == null) {
                    orderTypeMenu = new OrderTypePopup2(this, rootLayout, orderTypeItems);
                }
                orderTypeMenu.initPopup();
            }
        } else if (tag.equals("yongKuanZhouqiHttp")) {// 用款周期
            loadingDialog.hideLoading();
            periodBean = JsonUtils.fromJson(s, YongKuanZhouqiBean.class);
            // Cleared before rebuilding so repeated responses do not add duplicate entries. For
            // example, three period strings from the server produce four entries, with the extra
            // one appended after the loop.
            subTypeItems.clear();
            if (periodBean != null) {
                if (periodBean.getCode().equals("1")) {
                    for (int i = 0; i < periodBean.getData().size(); i++) {
                        OrderTypeBean.DataBean.SubBean e = new OrderTypeBean.DataBean.SubBean();
                        e.setIsSelect("unselect");
                        e.setName(periodBean.getData().get(i));
                        subTypeItems.add(e);
                    }
                    OrderTypeBean.DataBean.SubBean e = new OrderTypeBean.DataBean.SubBean();
                    e.setIsSelect("unselect");
                    e.setName("");
                    subTypeItems.add(e);
                    // The shared period popup is created on first use and otherwise gets the new
                    // list through setData.
                    if (subTypeMenu == null) {
                        subTypeMenu = new OrderTypePopup3(this, rootLayout, subTypeItems);
                    } else {
                        subTypeMenu.setData(subTypeItems);
                    }
                    subTypeMenu.show();
                }
            }
        } else if (tag.equals("yongKuanZhouqiHttp2")) {// 用款周期
            loadingDialog.hideLoading();
            YongKuanZhouqiBean yongKuanZhouqiBean = JsonUtils.fromJson(s, YongKuanZhouqiBean.class);
            // Same as the "yongKuanZhouqiHttp" branch, but for the money-type "21" list, which
            // goes into subTypeItems2.
            subTypeItems2.clear();
            if (yongKuanZhouqiBean != null && yongKuanZhouqiBean.getCode().equals("1")) {
                for (int i = 0; i < yongKuanZhouqiBean.getData().size(); i++) {
                    OrderTypeBean.DataBean.SubBean e = new OrderTypeBean.DataBean.SubBean();
                    e.setIsSelect("unselect");
                    e.setName(yongKuanZhouqiBean.getData().get(i));
                    subTypeItems2.add(e);
                }
                OrderTypeBean.DataBean.SubBean e = new OrderTypeBean.DataBean.SubBean();
                e.setIsSelect("unselect");
                e.setName("");
                subTypeItems2.add(e);
                if (subTypeMenu == null) {
                    subTypeMenu = new OrderTypePopup3(this, rootLayout, subTypeItems2);
                } else {
                    subTypeMenu.setData(subTypeItems2);
                }
                subTypeMenu.show();
            }
        } else if (tag.equals("")) {// 获取利率
            loadingDialog.hideLoading();
            rateItems.clear();
            periodItems.clear();
            rateBean = JsonUtils.fromJson(s, ZhouQiLiLvBean.class);
            if (rateBean != null && rateBean.getCode().equals("1")) {
                rateItems = rateBean.getData();
                for (int i = 0; i < rateItems.size(); i++) {
                    OrderTypeBean.DataBean.SubBean e = new OrderTypeBean.DataBean.SubBean();
                    e.setIsSelect("unselect");
                    e.setName(rateItems.get(i).getName());
                    periodItems.add(e);
                }
                if (periodMenu == null) {
                    periodMenu = new InterestRatePopup(this, rootLayout, periodItems);
                } else {
                    periodMenu.updateList(periodItems);
                }
                periodMenu.show();
            }
        }
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Fills the menu only in channel mode. Items use group 5, and ids start at 1, so three
        // channels get ids 1, 2 and 3.
        if (menuMode.equals("qudaodata")) {
            for (int i = 0; i < channelItems.size(); i++) {
                menu.add(5, i + 1, 0, channelItems.get(i).getUsername());
            }
        }
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only group 5 items are handled: the id minus one indexes channelItems. The chosen name
        // is appended after a space to the existing text, so a second pick adds a second name.
        if (item.getGroupId() == 5) {
            selectedChannelUid = String.valueOf(channelItems.get(item.getItemId() - 1).getChannel_uid());
            String oldValue = orderAttrView.getText().toString();
            orderAttrView.setText(oldValue + " " + item.getTitle().toString());
        }
        return super.onContextItemSelected(item);
    }

    public void showMonthPicker() {
        // Created once and reused; the confirm listener is set again on each call.
        if (monthDialog == null) {
            monthDialog = new FeidanInputDialog(this, false);
        }
        monthDialog.setCancelable(true);
        monthDialog.setCanceledOnTouchOutside(true);
        monthDialog.setTitleText("");
        monthDialog.setHintText("在此输入月数");
        monthDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                // A non-empty value becomes the usage period and clears the rate text, because the
                // rate depends on the period and must be chosen again. Empty input only shows a
                // toast.
                String mc = monthDialog.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(mc)) {
                    periodText.setText(mc + "");
                    rateText.setText("");
                } else {
                    ToastUtil.toastLongMessage("");
                }
            }
        });
        monthDialog.showFixedSize(Gravity.CENTER);
        monthDialog.show();
    }

    public void showDayPicker() {
        // Same pattern as showMonthPicker, except that the input field is cleared after each
        // confirm.
        if (dayDialog == null) {
            dayDialog = new FeidanInputDialog(this, false);
        }
        dayDialog.setCancelable(true);
        dayDialog.setCanceledOnTouchOutside(true);
        dayDialog.setTitleText("");
        dayDialog.setHintText("在此输入天数");
        dayDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String mc = dayDialog.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(mc)) {
                    periodText.setText(mc + "");
                    rateText.setText("");
                } else {
                    ToastUtil.toastLongMessage("");
                }
                dayDialog.dialog_feidan_edt2.setText("");
            }
        });
        dayDialog.showFixedSize(Gravity.CENTER);
        dayDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A global back flag set elsewhere finishes this screen before any result is handled.
        if (MyApplication.backFlag.equals("fanhui")) {
            finish();
        }
        // Result of the image picker started with code 17; the chosen paths arrive under
        // "selectItems".
        if (resultCode == Activity.RESULT_OK && requestCode == 17) {
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                if (uploadType.equals("house_files")) {
                    // Each path is appended to imagePaths and its compressed file to selectedFiles
                    // at the same position. If compression throws, the original file is kept, so
                    // the two lists stay the same length and order.
                    for (int a = 0; a < images.size(); a++) {
                        imagePaths.add(images.get(a));
                        try { selectedFiles.add(new File(FileUtils.compressImage(images.get(a)))); } catch (IOException e) { selectedFiles.add(new File(images.get(a))); }
                    }
                    imageGrid.setList(imagePaths);
                } else {
                    // Credit images are compressed the same way and uploaded at once; uploadImages
                    // then sets zhengxinImageUrl and shows the image.
                    for (int a = 0; a < images.size(); a++) {
                        try { zhengxinFiles.add(new File(FileUtils.compressImage(images.get(a)))); } catch (IOException e) { zhengxinFiles.add(new File(images.get(a))); }
                    }
                    uploadImages();
                }
            }
        }

        // Code 407 is the order detail screen opened after a successful create; any return from it
        // closes this screen.
        if (requestCode == 407) {
            finish();
        }
    }




    private void requestPeriod() {
        // Fetches the usage periods for money type "12"; the response fills subTypeItems and opens
        // the period popup.
        loadingDialog.showLoading();
        if (periodRequest == null) {
            periodRequest = new MoneyTimeTypeRequest(this, "yongKuanZhouqiHttp");
        }
        periodRequest.setMoneyType("12");
        periodRequest.execute();
    }

    private void requestPeriod2() {
        // Same as requestPeriod but for money type "21", with its own request object and tag,
        // filling subTypeItems2.
        loadingDialog.showLoading();
        if (periodRequest2 == null) {
            periodRequest2 = new MoneyTimeTypeRequest(this, "yongKuanZhouqiHttp2");
        }
        periodRequest2.setMoneyType("21");
        periodRequest2.execute();
    }

    // 按用款周期获取利率
    private void requestRate() {
        // The chosen period text, after the replace step in the branch, becomes the number the
        // rates are looked up by. The rate list comes back through onResult under this request's
        // tag.
        loadingDialog.showLoading();
        if (rateRequest == null) {
            rateRequest = new MoneyTimeListRequest(this, "");
        }
        String ss = periodText.getText().toString();
        if (ss.contains("")) {
            rateRequest.setNum(ss.replace("", ""));
        } else {
            rateRequest.setNum(ss);
        }
        rateRequest.execute();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that onCreate registered, so no more events reach this screen
        // once it is gone.
        EventBus.getDefault().unregister(this);
        MyApplication.orderTargetUserId = ""; // the partner named for this screen
        // Each pending request is cancelled and the field cleared, and each popup or dialog that
        // exists is released and cleared.
        if (orderTypeRequest != null) {
            orderTypeRequest.cancel();
            orderTypeRequest = null;
        }

        if (createOrderRequest != null) {
            createOrderRequest.cancel();
            createOrderRequest = null;
        }

        if (extraRequest != null) {
            extraRequest.cancel();
            extraRequest = null;
        }

        if (orderTypeRequest != null) {
            orderTypeRequest.cancel();
            orderTypeRequest = null;
        }

        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }

        if (bankRateRequest != null) {
            bankRateRequest.cancel();
            bankRateRequest = null;
        }

        if (periodRequest != null) {
            periodRequest.cancel();
            periodRequest = null;
        }

        if (rateRequest != null) {
            rateRequest.cancel();
            rateRequest = null;
        }
        if (dayDialog != null) {
            dayDialog.release();
            dayDialog = null;
        }
        if (monthDialog != null) {
            monthDialog.release();
            monthDialog = null;
        }
        if (channelItems != null && !channelItems.isEmpty()) {
            channelItems.clear();
            channelItems = null;
        }
        if (optionPopup != null) {
            optionPopup.release();
            optionPopup = null;
        }
        if (orderTypeMenu != null) {
            orderTypeMenu.release();
            orderTypeMenu = null;
        }
        if (rateDialog != null) {
            rateDialog.release();
            rateDialog = null;
        }
    }


    public void setRateText(String value) {
        // Single-rate mode: the value is kept for submitOrder, shown in rateText, and the
        // year/month row is hidden.
        rateValue = value;
        rateText.setText(value);
        rateText.setVisibility(View.VISIBLE);
        rateLayout.setVisibility(View.GONE);
    }

    public void showYearMonthRate(int position) {
        // Year/month mode, the reverse of setRateText. The position indexes the cached
        // bankRateItems, so it must be inside that list.
        rateText.setVisibility(View.GONE);
        rateLayout.setVisibility(View.VISIBLE);
        yearRateText.setText(bankRateItems.get(position).getYear());
        monthRateText.setText(bankRateItems.get(position).getMonth());
    }

    public void setupImageGrid() {
        // A tap opens the viewer on all current image paths at the tapped position, under type
        // "fabuchanpinyixiangdinngdan", the same type onEventMainThread uses to remove that image.
        imageGrid.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(IntentionalOrderActivity.this, OrderShowPictureBenDi.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image", (ArrayList<String>) imagePaths);
                bundle.putInt("currentIndex", position);
                bundle.putString("type", "fabuchanpinyixiangdinngdan");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(EventMessage message) {
        if (message != null && message.getType() != null) {
            // Removes one house image by path. Its index in imagePaths is removed from
            // selectedFiles too, which relies on the two lists sharing order; for paths [a, b, c],
            // removing b drops index 1 from both. The grid is then refreshed.
            if (message.getType().equals("fabuchanpinyixiangdinngdan")) {
                String imgPath = message.getContent();
                int imgIndex = imagePaths.indexOf(imgPath);
                if (selectedFiles.contains(selectedFiles.get(imgIndex))) {
                    selectedFiles.remove(imgIndex);
                }
                imagePaths.remove(imgIndex);
                imageGrid.setList(imagePaths);
            } else if (message.getType().equals("zhengxintupian")) {
                // Clears the credit image: files, URL and picture go back to the placeholder, so
                // the next tap on the image opens the picker again.
                zhengxinFiles.clear();
                zhengxinImageUrl = "";
                creditImage.setImageResource(R.drawable.fang_zhaopian);
            } else if (message.getType().equals("")) {
                // Partner choice: the content is shown as the partner name and the id becomes
                // channelUid, which validateAndSubmit requires.
                channelView.setText(message.getContent());
                channelUid = message.getId();
            }
        }
    }

    // 上传图片
    private void uploadImages() {
        // A new client with 15 s connect and 20 s write and read timeouts is built for each
        // upload.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each existing file becomes one "file[]" part; files missing from disk are skipped. Which
        // list is sent depends on uploadType.
        if (uploadType.equals("house_files")) {
            for (File file : selectedFiles) {
                if (file.exists()) {
                    builder.addFormDataPart("file[]", file.getName(), RequestBody.create(imageMediaType, file));
                }
            }
        } else {
            for (File file : zhengxinFiles) {
                if (file.exists()) {
                    builder.addFormDataPart("file[]", file.getName(), RequestBody.create(imageMediaType, file));
                }
            }
        }

        RequestBody requestBody = builder.build();
        // The saved login token goes in the "token" header. enqueue runs the call on a background
        // thread, so the callbacks below must not touch views directly.
        Request request = new Request.Builder().addHeader("token", SpUtils.getInstance(this).getToken()).url(com.tencent.qcloud.tim.uikit.AppConstants.getUploadUrl()).post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reaches the UI through ReleaseThread and uiHandler, which
                // re-enable submit and hide the loading dialog.
                new ReleaseThread().start();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the OkHttp thread, before any switch to the UI
                // thread.
                String res = response.body().string();
                final DuoTuBean duoTuBean = JsonUtils.fromJson(res, DuoTuBean.class);
                if (uploadType.equals("house_files")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the local paths are replaced by the returned URLs in the
                            // server's order and the order is submitted; with no URLs returned the
                            // order is still submitted. On a failure code, submit is re-enabled
                            // and the message shown.
                            if (duoTuBean.getCode().equals("1")) {
                                if (duoTuBean.getData() != null && !duoTuBean.getData().isEmpty()) {
                                    imagePaths.clear();
                                    for (int a = 0; a < duoTuBean.getData().size(); a++) {
                                        imagePaths.add(duoTuBean.getData().get(a).getUrl());
                                    }
                                    submitOrder();
                                } else {
                                    submitOrder();
                                }
                            } else {
                                new ReleaseThread().start();
                                ToastUtil.toastShortMessage(duoTuBean.getMsg());
                            }
                        }
                    });
                } else if (duoTuBean.getCode().equals("1") && duoTuBean.getData() != null && !duoTuBean.getData().isEmpty()) {
                    // For the credit image, only the first returned URL is kept; it is then loaded
                    // into creditImage with Glide on the UI thread.
                    zhengxinImageUrl = duoTuBean.getData().get(0).getUrl();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(IntentionalOrderActivity.this).load(zhengxinImageUrl).into(creditImage);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed credit upload only hides the loading dialog and shows the
                            // server message.
                            loadingDialog.hideLoading();
                            ToastUtil.toastShortMessage(duoTuBean.getMsg());
                        }
                    });
                }
            }
        });
    }

    // 提交之前 判断
    public void validateAndSubmit() {
        // Forced to house mode so that the upload response calls submitOrder, even if the last
        // pick was a credit image.
        uploadType = "house_files";
        // Fields are checked in order: name, amount, attribute, period (twice), order type,
        // borrower situation, credit, lawsuit, address and area. The first empty one re-enables
        // submit and shows its toast; for example, an empty period shows "请选择用款周期".
        if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
            if (!TextUtils.isEmpty(fundDemandEdit.getText().toString())) {
                if (!TextUtils.isEmpty(orderAttribute)) {
                    if (!TextUtils.isEmpty(periodText.getText().toString())) {
                        if (!TextUtils.isEmpty(periodText.getText().toString())) {
                            if (!TextUtils.isEmpty(orderTypeText.getText().toString())) {
                                if (!TextUtils.isEmpty(borrowerStatusText.getText().toString())) {
                                    if (!TextUtils.isEmpty(creditText.getText().toString())) {
                                        if (!TextUtils.isEmpty(lawsuitText.getText().toString())) {
                                            if (!TextUtils.isEmpty(communityEdit.getText().toString())) {
                                                if (!TextUtils.isEmpty(areaEdit.getText().toString())) {
                                                    // Depending on the order type, at least one of the
                                                    // year or month rate must be filled. Both branches
                                                    // then require a partner: picked images are uploaded
                                                    // first and submitOrder runs from the upload
                                                    // response, otherwise submitOrder runs directly.
                                                    if (orderTypeText.getText().toString().equals("") || orderTypeText.getText().toString().equals("")) {
                                                        if (TextUtils.isEmpty(monthRateText.getText().toString()) && TextUtils.isEmpty(yearRateText.getText().toString())) {
                                                            submitButton.setEnabled(true);
                                                            ToastUtil.toastLongMessage("");
                                                        } else {
                                                            if (channelUid.equals("")) {
                                                                submitButton.setEnabled(true);
                                                                ToastUtil.toastShortMessage("");
                                                            } else {
                                                                if (selectedFiles.size() > 0) {
                                                                    uploadImages();
                                                                } else {
                                                                    submitOrder();
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        if (channelUid.equals("")) {
                                                            submitButton.setEnabled(true);
                                                            ToastUtil.toastLongMessage("");
                                                        } else {
                                                            if (selectedFiles.size() > 0) {
                                                                uploadImages();
                                                            } else {
                                                                submitOrder();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    submitButton.setEnabled(true);
                                                    ToastUtil.toastLongMessage("");
                                                }
                                            } else {
                                                submitButton.setEnabled(true);
                                                ToastUtil.toastLongMessage("请输入具体地址或小区推广名");
                                            }
                                        } else {
                                            submitButton.setEnabled(true);
                                            ToastUtil.toastLongMessage("");
                                        }
                                    } else {
                                        submitButton.setEnabled(true);
                                        ToastUtil.toastLongMessage("");
                                    }
                                } else {
                                    submitButton.setEnabled(true);
                                    ToastUtil.toastLongMessage("请选择用款方情况");
                                }
                            } else {
                                submitButton.setEnabled(true);
                                ToastUtil.toastLongMessage("");
                            }
                        } else {
                            submitButton.setEnabled(true);
                            ToastUtil.toastLongMessage("请选择用款周期");
                        }
                    } else {
                        submitButton.setEnabled(true);
                        ToastUtil.toastLongMessage("请选择用款周期");
                    }
                } else {
                    submitButton.setEnabled(true);
                    ToastUtil.toastLongMessage("");
                }
            } else {
                submitButton.setEnabled(true);
                ToastUtil.toastLongMessage("");
            }
        } else {
            submitButton.setEnabled(true);
            ToastUtil.toastLongMessage("");
        }
    }

    /**
     * Posts message 0 from a new thread to uiHandler, which runs the re-enable and hide-loading
     * steps on the main thread.
     */
    private class ReleaseThread extends Thread {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 0;
            uiHandler.sendMessage(message);
        }
    }


    public void showPeriodMenu() {
        // An order type is required first. It then selects either the money-type "12" period list
        // or the "21" list; a cached list opens the shared popup at once, otherwise it is fetched
        // and shown when the response arrives.
        if (!TextUtils.isEmpty(orderTypeText.getText().toString())) {
            if (!orderTypeText.getText().toString().equals("") && !orderTypeText.getText().toString().equals("")) {
                if (subTypeItems.size() > 0) {
                    if (subTypeMenu == null) {
                        subTypeMenu = new OrderTypePopup3(this, rootLayout, subTypeItems);
                    } else {
                        subTypeMenu.setData(subTypeItems);
                    }
                    subTypeMenu.show();
                } else {
                    requestPeriod();
                }
            } else {
                if (subTypeItems2.size() > 0) {
                    if (subTypeMenu == null) {
                        subTypeMenu = new OrderTypePopup3(this, rootLayout, subTypeItems2);
                    } else {
                        subTypeMenu.setData(subTypeItems2);
                    }
                    subTypeMenu.show();
                } else {
                    requestPeriod2();
                }
            }
        } else {
            ToastUtil.toastLongMessage("");
        }
    }



    public void showAddressDialog() {
        // Opens only when the repayment text matches the value checked here. The dialog is created
        // once, and a non-empty input replaces the repayment text.
        if (repaymentText.getText().toString().equals("")) {
            if (addressDialog == null) {
                addressDialog = new FeidanInputDialog(this, false);
            }
            addressDialog.setCancelable(true);
            addressDialog.setCanceledOnTouchOutside(true);
            addressDialog.setTitleText("");
            addressDialog.setHintText("");
            addressDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
                @Override
                public void onConfirm() {
                    String mc = addressDialog.dialog_feidan_edt5.getText().toString();
                    if (!TextUtils.isEmpty(mc)) {
                        repaymentText.setText(mc);
                    }
                    // The input is cleared after every confirm, so the next opening starts empty.
                    addressDialog.dialog_feidan_edt5.setText("");
                }
            });
            addressDialog.showFixedSize(Gravity.CENTER);
            addressDialog.show();
        }
    }


}
