/*
 * Loads one order by id, shows it as an editable expandable list with a customer header and a
 * picture footer, and saves the edited order back to the server. onCreate inflates the header and
 * footer, reads orderId from the intent and fires the detail request. Replies from the request
 * objects all come back through onResult, which branches on a type tag: the "order" tag builds the
 * adapter, and the other tags fill option lists or open popups. Pickers, menus and dialogs write
 * into the cell of orderAdapter.groups addressed by groupPosition and childPosition, and into the
 * TextView held in clickedText. Saving uploads any local pictures first and then sends the edit
 * request.
 */
package com.ralveza.caiwoapp.order.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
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
import com.ralveza.caiwoapp.app.bean.AddressBean;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.DataBean;
import com.ralveza.caiwoapp.app.bean.DuoTuBean;
import com.ralveza.caiwoapp.app.bean.OrderDetailBean;
import com.ralveza.caiwoapp.app.bean.OrderTypeBean;
import com.ralveza.caiwoapp.app.bean.UpLoadBean;
import com.ralveza.caiwoapp.app.bean.YongKuanZhouqiBean;
import com.ralveza.caiwoapp.app.bean.ZhouQiLiLvBean;
import com.ralveza.caiwoapp.app.bean.ZhouQiYinHangLiLvBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.SystemConfigRequest;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.home.base.StatusBarActivity;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.order.adapter.OrderDetailAdapter2;
import com.ralveza.caiwoapp.order.dialog.CreditStatusPopup;
import com.ralveza.caiwoapp.order.dialog.DisputeStatusDialog;
import com.ralveza.caiwoapp.order.dialog.IndustryPopup;
import com.ralveza.caiwoapp.order.dialog.InterestRatePopup;
import com.ralveza.caiwoapp.order.dialog.OrderTypePopup2;
import com.ralveza.caiwoapp.order.dialog.OrderTypePopup3;
import com.ralveza.caiwoapp.order.dialog.PeriodRatePopup;
import com.ralveza.caiwoapp.order.dialog.SelectRateDialog;
import com.ralveza.caiwoapp.order.dialog.OrderTypePopup;
import com.ralveza.caiwoapp.order.request.AreaListRequest;
import com.ralveza.caiwoapp.order.request.MoneyTimeListRequest;
import com.ralveza.caiwoapp.order.request.MoneyTimeRequest;
import com.ralveza.caiwoapp.order.request.MoneyTimeTypeRequest;
import com.ralveza.caiwoapp.order.request.OrderDetailEditRequest;
import com.ralveza.caiwoapp.order.request.OrderDetailRequest;
import com.ralveza.caiwoapp.utils.AddressSelectPopup;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView3;
import com.ralveza.caiwoapp.xuetang.util.OrderShowPictureBenDi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.GlideLoader;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import imagepicture.ImagePicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Handles its own header and footer clicks through onClick, and receives request replies through
 * ResponseListener.onResult, because each request object here is built with this activity as its
 * listener. Most of the public fields and apply or show methods are entry points for adapters,
 * popups and dialogs. Those callers must set groupPosition, childPosition and clickedText to the
 * edited cell before a value arrives, or the write lands on the wrong row.
 */
public class OrderDetailUpdateActivity extends StatusBarActivity implements View.OnClickListener, ResponseListener {

    private TextView nameText;
    private ExpandableListView expandableList;
    /**
     * upButton and phoenixUpButton both open a chat with entry 0 of the order's IM identifier
     * list, and downButton opens entry 1.
     */
    private ImageView upButton, downButton, phoenixUpButton;
    private View header;

    private TextView leftName, middleName, rightName;
    private TextView leftContent, middleContent, rightContent;
    private LinearLayout rightImageLayout, middleImageLayout, leftImageLayout, leftImageIcon, rightImageIcon;
    private CircleImageView leftAvatar, middleAvatar, rightAvatar;
    private TextView nameLabel;
    private TextView dialButton, modifyOrderButton;
    private ImageView backButton;
    private TextView titleText;
    private View footer;

    private TextView errorText;
    /**
     * Replaced by each "order" reply. The save path also writes the regrouped lists back into this
     * model before sending.
     */
    private OrderDetailBean orderDetail;

    private LoadingDialog loadingDialog;
    private RelativeLayout rootLayout;
    private LinearLayout attachmentLayout;
    private MultiImageView3 pictureGrid;
    private LinearLayout uploadLayout;
    /**
     * Stays empty when the intent has no "orderId" extra. It is sent unchanged with both the
     * detail request and the edit request.
     */
    private String orderId = "";
    private LinearLayout progressLayout;
    private ImageView leftVipBadge, rightVipBadge;
    private EditText remarkEdit;
    /**
     * Mode switch read in several places: the picker's max count, what onActivityResult does with
     * picked files, which branch uploadPictures builds, and how an "updload" reply is applied. The
     * values compared are "house_files", "fujian", "fanchangTupian" and "zhengxin".
     */
    public String uploadType = "";
    private FileUtils imageUploader;
    /**
     * Holds both kinds of order picture: server URLs and local file paths. Code tells them apart
     * only by whether the entry contains "http", so an entry without it is treated as a pending
     * upload. The list instance is kept for the life of the activity; code only clears it and adds
     * to it.
     */
    private List<String> pictureUrls = new ArrayList<>();
    /**
     * Recomputed on each save tap. It stays "yes" only when every entry of pictureUrls contains
     * "http", and that decides whether the save goes straight to saveOrder or through
     * uploadPictures first.
     */
    private String allUploadedFlag = "yes";
    /**
     * Parsed from the order's house_file JSON array in bindCustomers. It is also the list that
     * "fujian" events remove entries from.
     */
    private List<String> attachments = new ArrayList<>();

    private List<OrderTypeBean.DataBean> orderTypes = new ArrayList<>();
    private List<ZhouQiLiLvBean.DataBean> rateItems = new ArrayList<>();
    private List<AddressBean.DataBean> cityItems = new ArrayList<>();
    private List<AddressBean.DataBean> areaItems = new ArrayList<>();
    /**
     * Filled by the "lilv" reply when its code is "1".
     */
    private List<DataBean.DataBeanData> lilvItems = new ArrayList<>();
    /**
     * Filled by the "data" reply. onCreateContextMenu reads it for the "hangye" menu, and item id
     * minus one indexes it when an industry is chosen.
     */
    private List<DataBean.DataBeanData> industryList;

    private OrderDetailAdapter2 orderAdapter;
    public String menuType = "";
    /**
     * selectedPeriod is passed as the number for the rate list request. selectedRate decides
     * whether bank rates are listed by month or by year and is written into the rate-type fields.
     */
    public String selectedPeriod, selectedRate;
    /**
     * groupPosition and childPosition address the cell that every apply method and menu handler
     * edits. selectedIndex minus 2 picks the entry in extraGroups for house picture edits, because
     * extra groups sit after the first two groups.
     */
    public int selectedIndex, groupPosition, childPosition;
    private OrderTypeBean orderTypeBean;
    private ZhouQiLiLvBean rateBean;
    private AddressBean cityBean, areaBean;
    private DataBean lilvBean, industryBean;
    public String categoryType = "";
    private ZhouQiYinHangLiLvBean bankRateBean;
    private List<ZhouQiYinHangLiLvBean.DataBean> bankRates = new ArrayList<>();
    private String bankRateParam;

    /**
     * Joined by applyTagSelection after the picked address.
     */
    public List<String> selectedTags = new ArrayList<>();
    public String sectionType = "fangchanxinxi";
    /**
     * Reset to -1 whenever an order picture is removed through the event bus.
     */
    int lastIndex = -1;
    /**
     * Shared by the save path, the house_pic JSON edits and the upload callback. onClick and
     * bindCustomers also make local Gson instances that hide this one inside their bodies.
     */
    Gson gson = new Gson();

    private SystemConfigRequest orderTypeRequest;
    private OrderTypePopup2 orderTypePopup;
    private MoneyTimeRequest bankRateRequest;
    private PeriodRatePopup bankRatePopup;
    private SelectRateDialog choicePopup;

    private InterestRatePopup periodPopup;
    private List<OrderTypeBean.DataBean.SubBean> subItems = new ArrayList<>();
    private MoneyTimeListRequest customPeriodRequest;
    private SystemConfigRequest houseRequest;
    private String cityName;
    private FeidanInputDialog periodDialog;
    private FeidanInputDialog periodDialog2;
    private FeidanInputDialog inputDialog;

    private AreaListRequest addressRequest;
    private AreaListRequest addressRequest2;

    private IndustryPopup districtPopup;
    private AddressSelectPopup addressPicker;
    private com.ralveza.caiwoapp.order.dialog.AddressSelectPopup valuePicker;
    private TextView clickedText;

    private DatePicker datePicker;
    private String dateText;

    private OrderDetailEditRequest orderUpdateRequest;
    private OrderDetailRequest orderPresenter;

    private MoneyTimeTypeRequest periodRequest, periodRequest2;
    private YongKuanZhouqiBean periodBean;
    private List<OrderTypeBean.DataBean.SubBean> subItems2 = new ArrayList<>();
    private List<OrderTypeBean.DataBean.SubBean> subItems3 = new ArrayList<>();
    private OrderTypePopup3 periodListPopup;
    private DisputeStatusDialog regionPopup;
    private OrderTypePopup typePopup;
    private CreditStatusPopup creditPopup;
    private FeidanInputDialog remarkDialog;

    public ImageView credentialImage;
    /**
     * Content type given to every multipart file part in uploadPictures.
     */
    private MediaType mediaType = MediaType.parse("image/*");

    /**
     * Rebuilt on each house picture upload. It keeps the already-remote URLs so they can be put
     * back ahead of the newly uploaded ones.
     */
    List<String> remoteImages = new ArrayList<>();

    public List<String> removedImages = new ArrayList<>();

    /**
     * house_file value copied into the asset model on save. This class only assigns it at its
     * declaration.
     */
    private String houseFileJson = "";
    /**
     * The three JSON strings are snapshots taken on the save tap. The upload callback reuses them,
     * so the later saveOrder sends the field data as it stood when save was pressed.
     */
    private String valueJson = "";
    private String listsJson = "";
    private String picturesJson = "";


    /**
     * Maps each picked local path, the same string stored in pictureUrls, to the file to upload.
     * That file is the compressed copy, or the original when compression throws. uploadPictures
     * looks up each local entry of pictureUrls here.
     */
    public Map<String, File> imageFiles = new HashMap<>();
    /**
     * Files from pickers outside the "house_files" mode. Each pick appends to it, and
     * uploadPictures sends every file in it that still exists.
     */
    public List<File> fileList = new ArrayList<>();

    /**
     * Shows the loading dialog before the first request, so the later hideLoading in onResult has
     * a dialog to close. orderId is replaced only when the extra is present.
     */
    public void loadIntentData() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("orderId") != null) {
                orderId = getIntent().getExtras().getString("orderId");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these steps matters. pictureGrid must be found before bindListeners
        // attaches to it, and loadIntentData creates the loadingDialog that onResult hides.
        // initViews binds errorText and expandableList, which the "order" reply uses, so it must
        // run before loadOrderDetail sends the request.
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy, so events stop reaching this
        // activity after it is destroyed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_order_detail);
        // Inflated without a parent and attached later through addHeaderView. Views inside it are
        // therefore looked up on header, not on the activity.
        header = LayoutInflater.from(this).inflate(R.layout.order_detail_header, null);
        rightVipBadge = header.findViewById(R.id.faqizhe_vip);
        leftVipBadge = header.findViewById(R.id.jiejuezhe_vip);
        progressLayout = header.findViewById(R.id.order_detail_header_laytout_jindu);
        progressLayout.setVisibility(View.GONE);

        footer = LayoutInflater.from(this).inflate(R.layout.order_detail_update_footer, null);
        findViewById(R.id.view_header_right_two_Img_red).setVisibility(View.GONE);
        attachmentLayout = footer.findViewById(R.id.activity_orderdetail_updatefujian_layout);
        attachmentLayout.setVisibility(View.VISIBLE);
        pictureGrid = footer.findViewById(R.id.activity_writing_cass_tupian_order);
        bindListeners();
        loadIntentData();
        initViews();
        loadOrderDetail();
    }

    public void bindListeners() {
        // Tapping a picture opens the full-screen viewer with the whole pictureUrls list and the
        // tapped index. The "dingdaxiugaitupian" type string passed along is the same tag that
        // onEventMainThread handles to remove a picture from this list.
        pictureGrid.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent_image = new Intent(OrderDetailUpdateActivity.this, OrderShowPictureBenDi.class);
                Bundle bundle = new Bundle();
                // The cast holds because pictureUrls is created as an ArrayList and is never
                // reassigned.
                bundle.putStringArrayList("image", (ArrayList<String>) pictureUrls);
                bundle.putInt("currentIndex", position);
                bundle.putString("type", "dingdaxiugaitupian");
                intent_image.putExtras(bundle);
                startActivity(intent_image);
            }
        });
    }

    /**
     * Reuses one request object across calls, so a reload after another screen returns goes
     * through the same "order" branch of onResult.
     */
    public void loadOrderDetail() {
        if (orderPresenter == null) {
            orderPresenter = new OrderDetailRequest(this, "order");
        }
        orderPresenter.setId(orderId);
        orderPresenter.execute();
    }

    /**
     * Views inside the header and footer are looked up on those inflated views, and the rest on
     * the activity layout. modifyOrderButton is the save trigger handled in onClick.
     */
    public void initViews() {
        rootLayout = findViewById(R.id.layout_fporder_detail);
        modifyOrderButton = header.findViewById(R.id.order_detail_header_xiugaidingdan);
        modifyOrderButton.setOnClickListener(this);
        modifyOrderButton.setText("");

        dialButton = header.findViewById(R.id.order_detail_header_yijianbohao);
        dialButton.setOnClickListener(this);
        dialButton.setVisibility(View.GONE);

        leftName = header.findViewById(R.id.tuxiang_left_name);
        middleName = header.findViewById(R.id.tuxiang_midle_name);
        rightName = header.findViewById(R.id.tuxiang_rigth_name);

        leftContent = header.findViewById(R.id.tuxiang_left_content);
        middleContent = header.findViewById(R.id.tuxiang_midle_content);
        rightContent = header.findViewById(R.id.tuxiang_rigth_content);

        rightImageLayout = header.findViewById(R.id.tuxiang_rigth_image_layout);
        middleImageLayout = header.findViewById(R.id.tuxiang_midle_image_layout);
        leftImageLayout = header.findViewById(R.id.tuxiang_left_image_layout);


        leftAvatar = header.findViewById(R.id.tuxiang_left_image);
        middleAvatar = header.findViewById(R.id.tuxiang_midle_image);
        rightAvatar = header.findViewById(R.id.tuxiang_rigth_image);


        leftImageIcon = header.findViewById(R.id.tuxiang_left_image_icon);
        rightImageIcon = header.findViewById(R.id.tuxiang_rigth_image_icon);


        upButton = findViewById(R.id.activity_orderdetail_shangji);
        upButton.setOnClickListener(this);

        downButton = findViewById(R.id.activity_orderdetail_xiaji);
        downButton.setOnClickListener(this);

        phoenixUpButton = findViewById(R.id.activity_orderdetail_shangji_fenghuang);
        phoenixUpButton.setOnClickListener(this);

        errorText = findViewById(R.id.activity_orderdetail_error);

        backButton = findViewById(R.id.view_header_back_Img_red);

        titleText = findViewById(R.id.view_header_title_Tx_red);
        titleText.setText("");

        expandableList = findViewById(R.id.activity_orderdetail_expandablelistview);
        // The adapter is set only later in bindCustomers, so the header and footer are added to
        // the list here, before any adapter exists.
        expandableList.addHeaderView(header);
        expandableList.addFooterView(footer);
        expandableList.setGroupIndicator(null);

        nameText = header.findViewById(R.id.activity_order_detail_nameTx);
        nameLabel = header.findViewById(R.id.activity_order_detail_name);
        backButton.setOnClickListener(this);
        uploadLayout = footer.findViewById(R.id.fangchan_shangchuantupian_layout);
        uploadLayout.setOnClickListener(this);
        remarkEdit = footer.findViewById(R.id.order_adapter_detail_childview_beizhu);
    }

    /**
     * The picker opens only when both storage permissions are already granted. Otherwise both
     * permissions are requested with request code 0, and this method does not start the picker.
     */
    public void checkPermissionAndPick() {
        // Check runtime permissions before picking images
        int readPermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (readPermission == PackageManager.PERMISSION_GRANTED &&
                writePermission == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 0);
        }
    }

    /**
     * Both branches start the picker with request code 17, which is the code onActivityResult
     * matches. In the house mode the cap leaves room up to nine pictures, so with 4 already shown
     * the user can pick 5 more. Other modes allow one image.
     */
    private void openImagePicker() {
        if (uploadType.equals("house_files")) {
            ImagePicker.getInstance()
                    .setOutputPath("")
                    .setMultiSelect(true)
                    .setPreview(true)
                    .setShowCamera(false)
                    .setCompress(false)
                    .setMaxCount(9 - pictureUrls.size())
                    .setCrop(true)
                    .setImageLoader(new GlideLoader())
                    .start(this, 17);
        } else {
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

    }

    /**
     * Dispatches on the clicked view id. Save, dial and chat all read orderDetail, so they depend
     * on the detail having loaded.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.activity_orderdetail_shangji:
                openChat(0);
                break;
            case R.id.activity_orderdetail_shangji_fenghuang:
                openChat(0);
                break;
            case R.id.activity_orderdetail_xiaji:
                openChat(1);
                break;
            case R.id.fangchan_shangchuantupian_layout:
                // uploadType is set before the permission check, because openImagePicker and the
                // later onActivityResult both branch on it.
                this.uploadType = "house_files";
                checkPermissionAndPick();
                break;
            case R.id.order_detail_header_xiugaidingdan:
                // Save the edited order, uploading local pictures first if there are any
                Gson gson = new Gson();
                // The first two adapter groups become the order's lists, and every group from
                // index 2 onward becomes the asset value. With 5 groups, lists get groups 0 and 1
                // and value gets 2, 3 and 4. This needs orderAdapter built and holding at least
                // two groups.
                List<OrderDetailBean.DataBean.ListsBean> lists = new ArrayList<>();
                lists.add(orderAdapter.groups.get(0));
                lists.add(orderAdapter.groups.get(1));
                orderDetail.getData().setLists(lists);

                List<OrderDetailBean.DataBean.ListsBean> value = new ArrayList<>();
                for (int i = 2; i < orderAdapter.groups.size(); i++) {
                    value.add(orderAdapter.groups.get(i));
                }
                // The regrouped data is written back into orderDetail. The request itself sends
                // the JSON strings built below.
                orderDetail.getData().getAsset_information().setValue(value);
                orderDetail.getData().getAsset_information().setHouse_file(this.houseFileJson);

                this.listsJson = gson.toJson(lists);
                this.picturesJson = "";

                // An empty picture list gives an empty string rather than "[]".
                if (pictureUrls.size() == 0) {
                    this.picturesJson = "";
                } else {
                    this.picturesJson = gson.toJson(pictureUrls);
                }
                // The asset JSON is taken from the adapter's extraGroups, the list the house_pic
                // edits change.
                this.valueJson = gson.toJson(orderAdapter.extraGroups);
                // Forces the house mode so that uploadPictures, if it runs, builds the house
                // multipart body and its reply path calls saveOrder.
                this.uploadType = "house_files";
                if (pictureUrls.size() > 0) {
                    this.allUploadedFlag = "yes";
                    // Any entry without "http" clears the flag. For example, a remote URL plus one
                    // local path gives an empty flag, so the pictures are uploaded first and
                    // saveOrder runs from the upload callback.
                    for (int i = 0; i < pictureUrls.size(); i++) {
                        if (!pictureUrls.get(i).contains("http")) {
                            this.allUploadedFlag = "";
                        }
                    }
                    if (this.allUploadedFlag.equals("yes")) {
                        saveOrder(this.listsJson, this.picturesJson, this.valueJson);
                    } else {
                        uploadPictures();
                    }
                } else {
                    saveOrder(this.listsJson, this.picturesJson, this.valueJson);
                }
                break;
            case R.id.order_detail_header_yijianbohao:
                // ACTION_DIAL only opens the dialer with the number filled in, so it places no
                // call and needs no call permission.
                Intent i_phone = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse("" + orderDetail.getData().getCustomer_mobile()));
                i_phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i_phone);
                break;
            case R.id.view_header_back_Img_red:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The request is created once and refilled on each save. The house file JSON is rebuilt from
     * pictureUrls at call time, not taken from the argument, so after an upload it carries the new
     * remote URLs. The note comes from the footer's remark field. The reply arrives as
     * "updateorderdetail".
     */
    public void saveOrder(String listsJson, String picturesJson, String valueJson) {
        if (orderUpdateRequest == null) {
            orderUpdateRequest = new OrderDetailEditRequest(this, "updateorderdetail");
        }
        orderUpdateRequest.setId(this.orderId);
        orderUpdateRequest.setLists(listsJson);
        orderUpdateRequest.setAssetInformation(valueJson);
        String houseFileJson = gson.toJson(pictureUrls);
        orderUpdateRequest.setHouseFile(houseFileJson);
        orderUpdateRequest.setNote1(remarkEdit.getText().toString());
        orderUpdateRequest.execute();
    }

    /**
     * position indexes the order's IM identifier list, which must hold that entry. The partner's
     * avatar URL is left in a static field of MyApplication before the chat screen starts, so it
     * is set by the time that screen opens.
     */
    public void openChat(int position) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(orderDetail.getData().getIm_Identifier().get(position).getIdentifier());
        chatInfo.setChatName(orderDetail.getData().getIm_Identifier().get(position).getUsername());
        MyApplication.chatPartnerAvatarUrl = orderDetail.getData().getIm_Identifier().get(position).getHeaderimg();
        Intent intent = new Intent(this, ChatSignleActivity2.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Single callback for the request objects, keyed by the tag each was created with. Every
     * branch falls through to the hideLoading at the end, so some branches hide the dialog twice.
     */
    @Override
    public void onResult(String json, String type) {
        if (!type.equals("order")) {
            if (type.equals("orderType")) {
                // Caches the order types so showOrderTypeMenu can reopen the popup later without a
                // new request. The popup is built once and then re-initialised on each reply.
                this.orderTypeBean = JsonUtils.fromJson(json, OrderTypeBean.class);
                if (orderTypeBean != null) {
                    if (orderTypeBean.getCode().equals("1")) {
                        this.orderTypes = this.orderTypeBean.getData();
                        if (orderTypePopup == null) {
                            orderTypePopup = new OrderTypePopup2(this, rootLayout, orderTypes);
                        }
                        orderTypePopup.initPopup();
                    }
                }
            } else if (type.equals("lilv")) {
                this.lilvBean = JsonUtils.fromJson(json, DataBean.class);
                if (lilvBean != null) {
                    if (lilvBean.getCode().equals("1")) {
                        this.lilvItems = this.lilvBean.getData();
                    }
                }
            } else if (type.equals("data")) {
                // This branch parses without a null check and opens the context menu on
                // clickedText. The menu content comes from menuType, so the caller must already
                // have set it to "hangye" for the industry list to appear.
                this.industryBean = JsonUtils.fromJson(json, DataBean.class);
                this.industryList = this.industryBean.getData();
                clickedText.showContextMenu();
            } else if (type.equals("address2")) {
                // "address2" carries areas for the chosen city, and "address" carries cities. Each
                // handler opens the context menu only on a code of "1" with a non-empty list.
                this.areaBean = JsonUtils.fromJson(json, AddressBean.class);
                if (areaBean != null) {
                    handleAreaResult();
                }
            } else if (type.equals("address")) {
                this.cityBean = JsonUtils.fromJson(json, AddressBean.class);
                if (cityBean != null) {
                    handleCityResult();
                }
            } else if (type.equals("updateorderdetail")) {
                // On code "1" the activity shows a success toast, returns
                // MyApplication.designHeight as its result code and closes. Any other code shows
                // the server message and keeps the screen open.
                BaseBean orderUpdateResponse = JsonUtils.fromJson(json, BaseBean.class);
                if (orderUpdateResponse.getCode().equals("1")) {
                    ToastUtil.toastShortMessage("\u8ba2\u5355\u4fee\u6539\u6210\u529f");
                    this.setResult(MyApplication.designHeight);
                    finish();
                } else {
                    ToastUtil.toastShortMessage("" + orderUpdateResponse.getMsg());
                }
            } else if (type.equals("updload")) {
                // Reply for a single uploaded image. remotePath is applied according to the
                // current uploadType, and a mode with no branch here ignores it.
                UpLoadBean uploadResponse = JsonUtils.fromJson(json, UpLoadBean.class);
                if (uploadResponse != null) {
                    if (uploadResponse.getCode().equals("1")) {
                        String remotePath = uploadResponse.getData().getImg_url();
                        if (uploadType.equals("fujian")) {
                            attachments.add(remotePath);
                            refreshAttachments();
                        } else if (uploadType.equals("fanchangTupian")) {
                            // Extra groups follow the two fixed groups, so selectedIndex 3 edits
                            // extraGroups[1].
                            int index = selectedIndex - 2;
                            // The extra groups are taken out of groups, edited in extraGroups, and
                            // appended again when the house_pic cell is rewritten. They end up at
                            // the tail of groups, where the save path expects them from index 2
                            // onward.
                            if (orderAdapter.groups.containsAll(orderAdapter.extraGroups)) {
                                orderAdapter.groups.removeAll(orderAdapter.extraGroups);
                            }
                            // house_pic holds a JSON array of image paths. A non-empty value is
                            // parsed, extended and re-serialised, so '["a"]' plus "b" becomes
                            // '["a","b"]'. An empty value starts a new one-element array. Both
                            // value and field_value get the new JSON.
                            for (int k = 0; k < orderAdapter.extraGroups.get(index).getValue().size(); k++) {
                                if (orderAdapter.extraGroups.get(index).getValue().get(k).getField_name().equals("house_pic")) {
                                    if (!orderAdapter.extraGroups.get(index).getValue().get(k).getValue().equals("")) {
                                        String currentValue = orderAdapter.extraGroups.get(index).getValue().get(k).getValue();
                                        List<String> currentImages = new ArrayList<>();
                                        currentImages = gson.fromJson(currentValue, new TypeToken<List<String>>() {
                                        }.getType());
                                        currentImages.add(remotePath);
                                        String updatedValue = gson.toJson(currentImages);
                                        orderAdapter.extraGroups.get(index).getValue().get(k).setValue(updatedValue);
                                        orderAdapter.extraGroups.get(index).getValue().get(k).setField_value(updatedValue);
                                        orderAdapter.groups.addAll(orderAdapter.extraGroups);
                                        orderAdapter.notifyDataSetChanged();
                                    } else {
                                        List<String> newImages = new ArrayList<>();
                                        newImages.add(remotePath);
                                        String updatedValue = gson.toJson(newImages);
                                        orderAdapter.extraGroups.get(index).getValue().get(k).setValue(updatedValue);
                                        orderAdapter.extraGroups.get(index).getValue().get(k).setField_value(updatedValue);
                                        orderAdapter.groups.addAll(orderAdapter.extraGroups);
                                        orderAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else if (uploadType.equals("zhengxin")) {
                            // Shows the uploaded image in credentialImage, which must have been
                            // set through setCredentialImage. A path without "http" gets a fixed
                            // base address put in front of it. The path is then stored in the
                            // credit_reporting_img cell of group 1.
                            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                            options.placeholder(R.color.c4);
                            if (!remotePath.contains("http")) {
                                com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("https://www.app.example/" + remotePath).apply(options).into(this.credentialImage);
                            } else {
                                com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(remotePath).apply(options).into(this.credentialImage);
                            }
                            for (int i = 0; i < orderAdapter.groups.get(1).getValue().size(); i++) {
                                if (orderAdapter.groups.get(1).getValue().get(i).getField_name().equals("credit_reporting_img")) {
                                    orderAdapter.groups.get(1).getValue().get(i).setValue(remotePath);
                                    orderAdapter.groups.get(1).getValue().get(i).setField_value(remotePath);
                                    orderAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            } else if (type.equals("yongKuanZhouqiHttp")) {
                // Loan period options
                loadingDialog.hideLoading();
                // Builds the period option list: one unselected entry per returned string, plus
                // one extra entry at the end that the popup shows last. The popup object is shared
                // with the other period list and swapped to this data through setData.
                periodBean = JsonUtils.fromJson(json, YongKuanZhouqiBean.class);
                if (periodBean != null) {
                    if (periodBean.getCode().equals("1")) {
                        subItems3.clear();
                        for (int i = 0; i < periodBean.getData().size(); i++) {
                            OrderTypeBean.DataBean.SubBean subItem = new OrderTypeBean.DataBean.SubBean();
                            subItem.setIsSelect("unselect");
                            subItem.setName(periodBean.getData().get(i));
                            subItems3.add(subItem);
                        }
                        OrderTypeBean.DataBean.SubBean customOption = new OrderTypeBean.DataBean.SubBean();
                        customOption.setIsSelect("unselect");
                        customOption.setName("");
                        subItems3.add(customOption);
                        if (periodListPopup == null) {
                            periodListPopup = new OrderTypePopup3(this, rootLayout, subItems3);
                        } else {
                            periodListPopup.setData(subItems3);
                        }
                        periodListPopup.show();
                    }
                }
            } else if (type.equals("yinhangMinjianLilvHttp")) {
                // Bank/private lending rates
                bankRateBean = JsonUtils.fromJson(json, ZhouQiYinHangLiLvBean.class);
                if (bankRateBean != null) {
                    if (bankRateBean.getCode().equals("1")) {
                        bankRates = bankRateBean.getData();
                        if (bankRatePopup == null) {
                            bankRatePopup = new PeriodRatePopup(this, rootLayout, bankRates);
                        }
                        bankRatePopup.show(this.bankRateParam);
                    }
                }
                loadingDialog.hideLoading();
            } else if (type.equals("")) {
                // Reply for the rate list requested by requestPeriodList, whose request object
                // carries this empty tag. Each rate name is appended to subItems as an unselected
                // entry before the popup is built or updated.
                loadingDialog.hideLoading();
                rateItems.clear();
                rateBean = JsonUtils.fromJson(json, ZhouQiLiLvBean.class);
                if (rateBean != null) {
                    if (rateBean.getCode().equals("1")) {
                        rateItems = rateBean.getData();
                        for (int i = 0; i < rateItems.size(); i++) {
                            OrderTypeBean.DataBean.SubBean subItem = new OrderTypeBean.DataBean.SubBean();
                            subItem.setIsSelect("unselect");
                            subItem.setName(rateItems.get(i).getName());
                            subItems.add(subItem);
                        }
                        if (periodPopup == null) {
                            periodPopup = new InterestRatePopup(this, rootLayout, subItems);
                        } else {
                            periodPopup.updateList(subItems);
                        }
                        periodPopup.show();
                    }
                }
            } else if (type.equals("yongKuanZhouqiHttp2")) {
                loadingDialog.hideLoading();
                YongKuanZhouqiBean beanTemp = JsonUtils.fromJson(json, YongKuanZhouqiBean.class);
                // subItems2 is cleared before the parse check, so a failed reply leaves it empty,
                // and the next checkTypeSelection call requests the list again.
                subItems2.clear();
                if (beanTemp != null) {
                    if (beanTemp.getCode().equals("1")) {
                        for (int i = 0; i < beanTemp.getData().size(); i++) {
                            OrderTypeBean.DataBean.SubBean subItem = new OrderTypeBean.DataBean.SubBean();
                            subItem.setIsSelect("unselect");
                            subItem.setName(beanTemp.getData().get(i));
                            subItems2.add(subItem);
                        }
                        OrderTypeBean.DataBean.SubBean customOption = new OrderTypeBean.DataBean.SubBean();
                        customOption.setIsSelect("unselect");
                        customOption.setName("");
                        subItems2.add(customOption);
                        if (periodListPopup == null) {
                            periodListPopup = new OrderTypePopup3(this, rootLayout, subItems2);
                        } else {
                            periodListPopup.setData(subItems2);
                        }
                        periodListPopup.show();
                    }
                }
            }
        } else {
            // The literal body "error" hides the list and shows the error text. Any other body
            // shows the list. In both cases the body is parsed, and the header and adapter are
            // bound only for code "1".
            if (json.equals("error")) {
                errorText.setVisibility(View.VISIBLE);
                expandableList.setVisibility(View.GONE);
            } else {
                errorText.setVisibility(View.GONE);
                expandableList.setVisibility(View.VISIBLE);
            }
            orderDetail = JsonUtils.fromJson(json, OrderDetailBean.class);
            if (orderDetail != null) {
                if (orderDetail.getCode().equals("1")) {
                    bindCustomers();
                }
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * Called by whoever shows the credit image cell. The "zhengxin" upload reply and the
     * "zhengxin" event both draw into this view.
     */
    public void setCredentialImage(ImageView imageView) {
        this.credentialImage = imageView;
    }

    /**
     * Sets menuType to "city" before opening the menu, so onCreateContextMenu builds group 12 from
     * cityItems. An error code or an empty list leaves the menu closed.
     */
    public void handleCityResult() {
        if (cityBean.getCode().equals("1")) {
            if (cityBean.getData() != null && !cityBean.getData().isEmpty()) {
                cityItems = cityBean.getData();
                menuType = "city";
                clickedText.showContextMenu();
            }
        }
    }

    /**
     * Same pattern for areas: menuType becomes "area", and the menu is built as group 13 from
     * areaItems.
     */
    public void handleAreaResult() {
        if (areaBean.getCode().equals("1")) {
            if (areaBean.getData() != null && !areaBean.getData().isEmpty()) {
                areaItems = areaBean.getData();
                menuType = "area";
                clickedText.showContextMenu();
            }
        }
    }

    /**
     * Fills the header and builds the adapter from orderDetail, which must hold code "1" data. The
     * header layout depends on the customer count: 1 uses the middle slot, 2 uses left and right,
     * and 3 uses all three. Any other count leaves the header views as they were.
     */
    public void bindCustomers() {
        com.bumptech.glide.request.RequestOptions imageOptions = new com.bumptech.glide.request.RequestOptions();
        imageOptions.placeholder(R.color.c4);

        if (orderDetail.getData().getCustomer() != null) {
            if (orderDetail.getData().getCustomer().size() == 1) {
                middleImageLayout.setVisibility(View.VISIBLE);
                leftImageLayout.setVisibility(View.GONE);
                leftImageIcon.setVisibility(View.GONE);
                rightImageLayout.setVisibility(View.GONE);
                rightImageIcon.setVisibility(View.GONE);

                middleName.setText(orderDetail.getData().getCustomer().get(0).getCustomer_name());
                middleContent.setText(orderDetail.getData().getCustomer().get(0).getTitle());
                // An avatar path without "http" is treated as relative and gets the fixed base
                // address put in front of it. This rule repeats for every avatar below.
                if (!orderDetail.getData().getCustomer().get(0).getHeader_img().contains("http")) {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("https://www.app.example/" + orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(imageOptions).into(middleAvatar);
                } else {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(imageOptions).into(middleAvatar);
                }

            } else if (orderDetail.getData().getCustomer().size() == 2) {
                leftName.setText(orderDetail.getData().getCustomer().get(0).getCustomer_name());
                leftContent.setText(orderDetail.getData().getCustomer().get(0).getTitle());
                rightName.setText(orderDetail.getData().getCustomer().get(1).getCustomer_name());
                rightContent.setText(orderDetail.getData().getCustomer().get(1).getTitle());
                middleImageLayout.setVisibility(View.GONE);
                leftImageLayout.setVisibility(View.VISIBLE);
                leftImageIcon.setVisibility(View.VISIBLE);
                rightImageLayout.setVisibility(View.VISIBLE);
                rightImageIcon.setVisibility(View.GONE);

                // In the two-customer layout, a pay-member value of 1 or more adds a gold avatar
                // border and the VIP badge. Lower values hide the badge. The three-customer layout
                // below does not touch the badges.
                if (orderDetail.getData().getCustomer().get(0).getIs_pay_member() < 1) {
                    leftVipBadge.setVisibility(View.GONE);
                } else {
                    leftAvatar.setBorderColor(Color.parseColor("#FECD52"));
                    leftVipBadge.setVisibility(View.VISIBLE);
                }
                if (orderDetail.getData().getCustomer().get(1).getIs_pay_member() < 1) {
                    rightVipBadge.setVisibility(View.GONE);
                } else {
                    rightAvatar.setBorderColor(Color.parseColor("#FECD52"));
                    rightVipBadge.setVisibility(View.VISIBLE);
                }

                if (!orderDetail.getData().getCustomer().get(0).getHeader_img().contains("http")) {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("https://www.app.example/" + orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(leftAvatar);
                } else {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(leftAvatar);
                }
                if (!orderDetail.getData().getCustomer().get(1).getHeader_img().contains("http")) {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("https://www.app.example/" + orderDetail.getData().getCustomer().get(1).getHeader_img()).apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(rightAvatar);
                } else {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(1).getHeader_img()).apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(rightAvatar);
                }
            } else if (orderDetail.getData().getCustomer().size() == 3) {
                leftName.setText(orderDetail.getData().getCustomer().get(0).getCustomer_name());
                leftContent.setText(orderDetail.getData().getCustomer().get(0).getTitle());
                middleName.setText(orderDetail.getData().getCustomer().get(1).getCustomer_name());
                middleContent.setText(orderDetail.getData().getCustomer().get(1).getTitle());
                rightName.setText(orderDetail.getData().getCustomer().get(2).getCustomer_name());
                rightContent.setText(orderDetail.getData().getCustomer().get(2).getTitle());
                middleImageLayout.setVisibility(View.VISIBLE);
                leftImageLayout.setVisibility(View.VISIBLE);
                leftImageIcon.setVisibility(View.VISIBLE);
                rightImageLayout.setVisibility(View.VISIBLE);
                rightImageIcon.setVisibility(View.VISIBLE);

                if (!orderDetail.getData().getCustomer().get(0).getHeader_img().contains("http")) {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("https://www.app.example/" + orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(leftAvatar);
                } else {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(leftAvatar);
                }
                if (!orderDetail.getData().getCustomer().get(1).getHeader_img().contains("http")) {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("https://www.app.example/" + orderDetail.getData().getCustomer().get(1).getHeader_img()).apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(middleAvatar);
                } else {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(1).getHeader_img()).apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(middleAvatar);
                }
                if (!orderDetail.getData().getCustomer().get(2).getHeader_img().contains("http")) {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("https://www.app.example/" + orderDetail.getData().getCustomer().get(2).getHeader_img()).apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(rightAvatar);
                } else {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(2).getHeader_img()).apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(rightAvatar);
                }
            }
        }
        remarkEdit.setText("" + orderDetail.getData().getAsset_information().getNote1());

        // The dial button appears only for a non-empty customer mobile number.
        if (!orderDetail.getData().getCustomer_mobile().equals("")) {
            dialButton.setVisibility(View.VISIBLE);
        } else {
            dialButton.setVisibility(View.GONE);
        }
        nameLabel.setText("" + orderDetail.getData().getCustomer_name());
        nameText.setText(orderDetail.getData().getCustomer_familyname());
        // Adapter groups are the server lists followed by one group per asset value entry, each
        // tagged with the asset key. With 2 lists and 3 asset entries the adapter holds 5 groups,
        // and indexes 2 to 4 are the extra groups passed separately as the second argument. This
        // is the layout the save split and the selectedIndex minus 2 lookups rely on.
        List<OrderDetailBean.DataBean.ListsBean> newLists = new ArrayList<>();
        List<OrderDetailBean.DataBean.ListsBean> groups = new ArrayList<>();
        if (orderDetail.getData().getLists() != null) {
            newLists = orderDetail.getData().getLists();
            gson.toJson(newLists);
            groups.clear();
            for (int j = 0; j < orderDetail.getData().getAsset_information().getValue().size(); j++) {
                OrderDetailBean.DataBean.ListsBean newListItem = new OrderDetailBean.DataBean.ListsBean();
                newListItem.setKey(orderDetail.getData().getAsset_information().getKey());
                newListItem.setValue(orderDetail.getData().getAsset_information().getValue().get(j).getValue());
                groups.add(newListItem);
            }
            newLists.addAll(groups);

            orderAdapter = new OrderDetailAdapter2(newLists, groups, this);
            expandableList.setAdapter(orderAdapter);
            // Every group is expanded so all fields show without taps.
            for (int i = 0; i < orderAdapter.getGroupCount(); i++) {
                expandableList.expandGroup(i);
            }
        }
        Gson gson = new Gson();
        // house_file is a JSON array of picture paths. It becomes the attachment list, is appended
        // to pictureUrls and is shown in the grid. Each reload appends to pictureUrls again.
        if (orderDetail.getData().getAsset_information().getHouse_file() != null
                && !orderDetail.getData().getAsset_information().getHouse_file().equals("")) {
            attachments = gson.fromJson(orderDetail.getData().getAsset_information().getHouse_file(), new TypeToken<List<String>>() {
            }.getType());
            pictureUrls.addAll(attachments);
            pictureGrid.setList(attachments);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the image picker
        if (resultCode == RESULT_OK && requestCode == 17 && data != null) {
            List<String> selectedImages = data.getStringArrayListExtra("selectItems");


            // In the house mode the pictures are only staged: each path joins pictureUrls and gets
            // an upload file in imageFiles, the compressed copy or the original if compression
            // throws. Upload waits for the save tap.
            if (uploadType.equals("house_files")) {
                for (int i = 0; i < selectedImages.size(); i++) {
                    pictureUrls.add(selectedImages.get(i));
                    try { imageFiles.put(selectedImages.get(i), new File(FileUtils.compressImage(selectedImages.get(i)))); } catch (IOException e) { imageFiles.put(selectedImages.get(i), new File(selectedImages.get(i))); }
                }
                pictureGrid.setList(pictureUrls);
            } else {
                // In other modes the picks are compressed into fileList and uploaded at once.
                for (int i = 0; i < selectedImages.size(); i++) {
                    try { fileList.add(new File(FileUtils.compressImage(selectedImages.get(i)))); } catch (IOException e) { fileList.add(new File(selectedImages.get(i))); }
                }
                uploadPictures();
            }
            selectedImages.clear();
        }

        // The other request codes react to results from screens opened elsewhere. 406 with
        // SelectSchemeActivity's result code, and 408 with MyApplication.designWidth, reload the
        // detail. 374 with designWidth, or any result for 309, close this screen.
        if (requestCode == 406 && resultCode == SelectSchemeActivity.resultCode) {
            if (loadingDialog != null) {
                loadingDialog.showLoading();
            }
            loadOrderDetail();
        } else if (requestCode == 374 && resultCode == MyApplication.designWidth) {
            finish();
        } else if (requestCode == 309) {
            finish();
        } else if (requestCode == 408 && resultCode == MyApplication.designWidth) {
            loadOrderDetail();
        }

    }

    /**
     * Cancels the request objects, dismisses the input dialogs and releases the popups so nothing
     * calls back into a destroyed activity. The loading dialog is hidden last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (orderPresenter != null) {
            orderPresenter.cancel();
            orderPresenter = null;
        }

        if (addressRequest != null) {
            addressRequest.cancel();
            addressRequest = null;
        }
        if (addressRequest2 != null) {
            addressRequest2.cancel();
            addressRequest2 = null;
        }
        if (orderUpdateRequest != null) {
            orderUpdateRequest.cancel();
            orderUpdateRequest = null;
        }
        if (houseRequest != null) {
            houseRequest.cancel();
            houseRequest = null;
        }
        if (orderTypeRequest != null) {
            orderTypeRequest.cancel();
            orderTypeRequest = null;
        }
        if (bankRateRequest != null) {
            bankRateRequest.cancel();
            bankRateRequest = null;
        }
        if (periodRequest2 != null) {
            periodRequest2.cancel();
            periodRequest2 = null;
        }
        if (customPeriodRequest != null) {
            customPeriodRequest.cancel();
            customPeriodRequest = null;
        }
        if (periodDialog != null) {
            periodDialog.dismiss();
            periodDialog = null;
        }
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog = null;
        }
        if (periodDialog2 != null) {
            periodDialog2.dismiss();
            periodDialog2 = null;
        }
        // The industry list is cleared and dropped only when it holds entries.
        if (industryList != null) {
            if (!industryList.isEmpty()) {
                industryList.clear();
                industryList = null;
            }
        }
        if (districtPopup != null) {
            districtPopup.release();
            districtPopup = null;
        }
        if (addressPicker != null) {
            addressPicker.release();
            addressPicker = null;
        }
        if (valuePicker != null) {
            valuePicker.release();
            valuePicker = null;
        }
        if (choicePopup != null) {
            choicePopup.release();
            choicePopup = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    /**
     * Builds the menu from menuType, and each menu type uses its own group id, which
     * onContextItemSelected switches on. The branches form one else-if chain, so for a menuType
     * tested more than once only the first matching branch runs. List-backed menus number their
     * items from 1, so item id minus one indexes the source list: city item 3 is cityItems[2].
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        int itemId;
        if (menuType.equals("hunyin")) { // Marital status
            menu.add(0, 1, 0, "");
            menu.add(0, 2, 0, "");
            menu.add(0, 3, 0, "");
            menu.add(0, 4, 0, "");
        } else if (menuType.equals("ordertype")) { // Order type
            // Order types come from the sub list of the first entry in orderTypes, which must
            // already be loaded.
            for (int i = 0; i < orderTypes.get(0).getSub().size(); i++) {
                itemId = i + 1;
                menu.add(1, itemId, 0, orderTypes.get(0).getSub().get(i).getName());
            }
        } else if (menuType.equals("")) {
            if (categoryType.equals("") || categoryType.equals("")) {
                menu.add(2, 1, 0, "");
                menu.add(2, 2, 0, "");
                menu.add(2, 3, 0, "");
                menu.add(2, 4, 0, "");
                menu.add(2, 5, 0, "");
                menu.add(2, 6, 0, "");
                menu.add(2, 7, 0, "");
                menu.add(2, 8, 0, "");
            }
        } else if (menuType.equals("lilv")) { // Interest rate
            // The rate menu lists either the rate names in rateItems or the bank rates. Bank rates
            // are labelled by month or by year depending on selectedRate.
            if (!categoryType.equals("") && !categoryType.equals("")) {
                for (int i = 0; i < rateItems.size(); i++) {
                    itemId = i + 1;
                    menu.add(3, itemId, 0, rateItems.get(i).getName());
                }
            } else {
                for (int i = 0; i < bankRates.size(); i++) {
                    if (selectedRate.equals("")) {
                        menu.add(3, i + 1, 0, bankRates.get(i).getMonth());
                    } else {
                        menu.add(3, i + 1, 0, bankRates.get(i).getYear());
                    }
                }
            }
        } else if (menuType.equals("dingdanshuxing")) { // Order property
            // The order property menu gets one or two items, depending on the position value
            // stored in SpUtils.
            if (SpUtils.getInstance(this).getputPositionTrue().equals("")) {
                menu.add(4, 1, 0, "");
            } else {
                menu.add(4, 1, 0, "");
                menu.add(4, 2, 0, "");
            }
        } else if (menuType.equals("gerengongzuoxingzhi")) { // Personal employment type
            menu.add(5, 1, 0, "");
            menu.add(5, 2, 0, "");
            menu.add(5, 3, 0, "");
            menu.add(5, 4, 0, "");
            menu.add(5, 5, 0, "");
            menu.add(5, 6, 0, "");
        } else if (menuType.equals("gongsijingying")) { // Company operation type
            menu.add(6, 1, 0, "");
            menu.add(6, 2, 0, "");
        } else if (menuType.equals("gerenzhengxin") || menuType.equals("gongsizhengxin")) { // Personal or company credit status
            menu.add(7, 1, 0, "");
            menu.add(7, 2, 0, "");
        } else if (menuType.equals("hangye")) { // Industry
            // Needs industryList from a "data" reply. Before that reply the list is null.
            for (int i = 0; i < industryList.size(); i++) {
                itemId = i + 1;
                menu.add(8, itemId, 0, industryList.get(i).getName());
            }
        } else if (menuType.equals("gerengongzuoxingzhi")) { // Personal employment type
            menu.add(9, 1, 0, "");
            menu.add(9, 2, 0, "");
            menu.add(9, 3, 0, "");
            menu.add(9, 4, 0, "");
            menu.add(9, 5, 0, "");
            menu.add(9, 6, 0, "");
        } else if (menuType.equals("")) {
            menu.add(10, 1, 0, "");
            menu.add(10, 2, 0, "");
        } else if (menuType.equals("susong")) { // Litigation
            menu.add(19, 1, 0, "");
            menu.add(19, 2, 0, "");
        } else if (menuType.equals("gongsijingying")) { // Company operation type
            menu.add(11, 1, 0, "");
            menu.add(11, 2, 0, "");
        } else if (menuType.equals("city")) { // City
            for (int i = 0; i < cityItems.size(); i++) {
                itemId = i + 1;
                menu.add(12, itemId, 0, cityItems.get(i).getName());
            }
        } else if (menuType.equals("area")) { // Area
            for (int i = 0; i < areaItems.size(); i++) {
                itemId = i + 1;
                menu.add(13, itemId, 0, areaItems.get(i).getName());
            }
        } else if (menuType.equals("")) {
            menu.add(14, 1, 0, "");
            menu.add(14, 2, 0, "");
            menu.add(14, 3, 0, "");
            menu.add(14, 4, 0, "");
            menu.add(14, 5, 0, "");
            menu.add(14, 6, 0, "");
            menu.add(14, 7, 0, "");
        } else if (menuType.equals("")) {
            menu.add(15, 1, 0, "");
            menu.add(15, 2, 0, "");
            menu.add(15, 3, 0, "");
            menu.add(15, 4, 0, "");
            menu.add(15, 4, 0, "");
        } else if (menuType.equals("xingzhi")) { // Business nature
            menu.add(16, 1, 0, "");
            menu.add(16, 2, 0, "");
            menu.add(16, 3, 0, "");
            menu.add(16, 4, 0, "");
            menu.add(16, 5, 0, "");
        } else if (menuType.equals("qingkuang")) { // Situation
            menu.add(17, 1, 0, "");
            menu.add(17, 2, 0, "");
            menu.add(17, 3, 0, "");
            menu.add(17, 4, 0, "");
            menu.add(17, 5, 0, "");
            menu.add(17, 6, 0, "");
        } else if (menuType.equals("")) {
            menu.add(18, 1, 0, "");
            menu.add(18, 2, 0, "");
            menu.add(18, 3, 0, "");
            menu.add(18, 4, 0, "");
        } else if (menuType.equals("huankuanfangshi")) { // Repayment method
            if (!categoryType.equals("") && !categoryType.equals("")) {
                menu.add(20, 1, 0, "");
                menu.add(20, 2, 0, "");
            } else {
                menu.add(20, 1, 0, "");
                menu.add(20, 2, 0, "");
                menu.add(20, 3, 0, "");
                menu.add(20, 4, 0, "");
            }
        }
    }

    /**
     * Maps the chosen item back to its menu by group id. Most groups write the item title into
     * both value and field_value of the cell at groupPosition and childPosition, and the result of
     * super is always returned. Several groups also change the cells right after the current one,
     * so those rows must exist in the group.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getGroupId()) {
            case 20: // Repayment method
                clickedText.setText(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 19: // Litigation
                clickedText.setText(item.getTitle().toString());
                // Treats the next child as a dependent field. Its value is reset when the
                // selection moves across the compared titles. The current cell's field_value
                // becomes the flag "0" or "1", and on the "0" path the dependent cell is emptied
                // as well.
                String currentValue19 = orderAdapter.groups.get(groupPosition).getValue().get(childPosition).getValue();
                String title = item.getTitle().toString();
                clickedText.setText(title);
                if (!currentValue19.equals("") && !currentValue19.equals("1")) {
                    if (title.equals("") || title.equals("1")) {
                        orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setValue(" ");
                    }
                } else {
                    if (!title.equals("") && !title.equals("1")) {
                        orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setValue("");
                    }
                }
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(title);
                if (title.equals("")) {
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setValue("");
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setField_value("");
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value("0");
                } else {
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value("1");
                }
                orderAdapter.notifyDataSetChanged();
                break;
            case 18:
                clickedText.setText(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                if (item.getTitle().toString().equals("")) {
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setField_value("");
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setValue("");
                }
                orderAdapter.notifyDataSetChanged();
                break;
            case 17: // Situation
                clickedText.setText(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 16: // Business nature
                clickedText.setText(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 15:
                clickedText.setText(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 14:
                clickedText.setText(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 13: // Area
                // Joins the stored city name and the area name with no separator, so city "X" and
                // area "Y" store "XY".
                clickedText.setText(cityName + areaItems.get(item.getItemId() - 1).getName());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(cityName + areaItems.get(item.getItemId() - 1).getName());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(cityName + areaItems.get(item.getItemId() - 1).getName());
                break;
            case 12: // City
                // Choosing a city stores its name and requests that city's areas. Only the later
                // area choice writes the cell, so leaving at the city step leaves the cell
                // unchanged and only the text view shows the city.
                cityName = cityItems.get(item.getItemId() - 1).getName();
                clickedText.setText(cityName);
                requestAddress(cityItems.get(item.getItemId() - 1).getId());
                break;
            case 11: // Company operation type
                clickedText.setText(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                break;
            case 10:
                clickedText.setText(item.getTitle().toString());
                String currentValue10 = orderAdapter.groups.get(groupPosition).getValue().get(childPosition).getValue();
                String title10 = item.getTitle().toString();
                clickedText.setText(title10);
                if (!currentValue10.equals("") && !currentValue10.equals("1")) {
                    if (title10.equals("") || title10.equals("1")) {
                        orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setValue(" ");
                    }
                } else {
                    if (!title10.equals("") && !title10.equals("1")) {
                        orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setValue("");
                    }
                }
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(title10);
                if (title10.equals("")) {
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setValue("");
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setField_value("");
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value("0");
                } else {
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value("1");
                }
                orderAdapter.notifyDataSetChanged();
                break;
            case 9: // Personal employment type
                clickedText.setText(item.getTitle());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                break;
            case 8: // Industry
                // The displayed value is the industry name, and field_value stores the industry id
                // from the same list position.
                String industryId = String.valueOf(industryList.get(item.getItemId() - 1).getId());
                clickedText.setText(industryList.get(item.getItemId() - 1).getName());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(industryId);
                break;
            case 7: // Personal or company credit status
                // This group has two dependent cells, childPosition + 1 and + 2, and both are
                // reset when the value moves across the compared titles. The group must hold both
                // rows.
                String currentValue7 = orderAdapter.groups.get(groupPosition).getValue().get(childPosition).getValue();
                String title7 = item.getTitle().toString();
                clickedText.setText(title7);
                if (currentValue7.equals("")) {
                    if (!title7.equals("")) {
                        orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setValue("");
                        orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 2).setValue("");
                    }
                } else {
                    if (title7.equals("")) {
                        orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setValue("");
                        orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 2).setValue("");
                    }
                }
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(title7);
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(title7);
                orderAdapter.notifyDataSetChanged();
                break;
            case 6: // Company operation type
                clickedText.setText(item.getTitle());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 5: // Personal employment type
                clickedText.setText(item.getTitle());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 4: // Order property
                clickedText.setText(item.getTitle());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 3: // Interest rate
                // In the bank-rate case the current cell takes selectedRate, and then every group
                // is scanned. Cells named interest_rate_y, interest_rate_m and interest_rate_type
                // get the year rate, month rate and rate type of the chosen bank rate. Item id 2
                // uses bankRates[1].
                if (!categoryType.equals("") && !categoryType.equals("")) {
                    clickedText.setText(item.getTitle().toString());
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                } else {
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(selectedRate);
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(selectedRate);
                    int index = item.getItemId() - 1;
                    for (int i = 0; i < orderAdapter.groups.size(); i++) {
                        for (int j = 0; j < orderAdapter.groups.get(i).getValue().size(); j++) {
                            if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("interest_rate_y")) {
                                orderAdapter.groups.get(i).getValue().get(j).setValue(this.bankRates.get(index).getYear());
                                orderAdapter.groups.get(i).getValue().get(j).setField_value(this.bankRates.get(index).getYear());
                            } else if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("interest_rate_m")) {
                                orderAdapter.groups.get(i).getValue().get(j).setValue(this.bankRates.get(index).getMonth());
                                orderAdapter.groups.get(i).getValue().get(j).setField_value(this.bankRates.get(index).getMonth());
                            } else if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("interest_rate_type")) {
                                orderAdapter.groups.get(i).getValue().get(j).setValue(selectedRate);
                                orderAdapter.groups.get(i).getValue().get(j).setField_value(selectedRate);
                            }
                        }
                    }
                }
                orderAdapter.notifyDataSetChanged();
                break;
            case 2:
                // One title opens a free-text dialog instead of writing the cell. Only the first
                // branch also stores selectedPeriod, which later feeds the rate list request.
                if (!categoryType.equals("") && !categoryType.equals("")) {
                    if (item.getTitle().toString().equals("")) {
                        showPeriodInputDialog();
                    } else {
                        selectedPeriod = item.getTitle().toString().replace("", "");
                        clickedText.setText(item.getTitle().toString());
                        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                    }
                } else {
                    if (item.getTitle().toString().equals("")) {
                        showRateInputDialog();
                    } else {
                        clickedText.setText(item.getTitle().toString());
                        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                    }
                }
                orderAdapter.notifyDataSetChanged();
                break;
            case 1: // Order type
                // The id and name come from the chosen sub type. The two following cells are reset
                // or blanked depending on the old and new type. Because periods and rates depend
                // on the type, cash_cycle and every interest rate field in all groups are then
                // cleared. The current cell keeps the id in field_value and the name in value.
                String currentValue1 = orderAdapter.groups.get(groupPosition).getValue().get(childPosition).getValue();
                String name = orderTypes.get(0).getSub().get(item.getItemId() - 1).getName();
                clickedText.setText(name);
                String id = String.valueOf(orderTypes.get(0).getSub().get(item.getItemId() - 1).getId());
                if (!currentValue1.equals("") && !currentValue1.equals("") && !currentValue1.equals("") && !currentValue1.equals("15") && !currentValue1.equals("16") && !currentValue1.equals("17")) {
                    if (!name.equals("") && !name.equals("") && !name.equals("") && !name.equals("15") && !name.equals("16") && !name.equals("17")) {
                        orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setValue("");
                        orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 2).setValue("");
                    } else {
                        orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setValue(" ");
                        orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 2).setValue(" ");
                    }
                } else if (!name.equals("") && !name.equals("") && !name.equals("") && !name.equals("15") && !name.equals("16") && !name.equals("17")) {
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setValue("");
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 2).setValue("");
                } else {
                    for (int i = 0; i < orderAdapter.groups.size(); i++) {
                        if (orderAdapter.groups.get(i).getKey().equals("")) {
                            orderAdapter.groups.get(i).setKey("");
                        }
                    }
                }

                for (int i = 0; i < orderAdapter.groups.size(); i++) {
                    for (int j = 0; j < orderAdapter.groups.get(i).getValue().size(); j++) {
                        if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("cash_cycle")) {
                            orderAdapter.groups.get(i).getValue().get(j).setValue("");
                            orderAdapter.groups.get(i).getValue().get(j).setField_value("");
                        } else if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("interest_rate_y")) {
                            orderAdapter.groups.get(i).getValue().get(j).setField_value("");
                            orderAdapter.groups.get(i).getValue().get(j).setValue("");
                        } else if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("interest_rate_m")) {
                            orderAdapter.groups.get(i).getValue().get(j).setValue("");
                            orderAdapter.groups.get(i).getValue().get(j).setField_value("");
                        } else if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("interest_rate_type")) {
                            orderAdapter.groups.get(i).getValue().get(j).setValue("");
                            orderAdapter.groups.get(i).getValue().get(j).setField_value("");
                        } else if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("interest_rate")) {
                            orderAdapter.groups.get(i).getValue().get(j).setValue("");
                            orderAdapter.groups.get(i).getValue().get(j).setField_value("");
                        }
                    }
                }
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(id);
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(name);
                orderAdapter.notifyDataSetChanged();
                break;
            case 0: // Marital status
                clickedText.setText(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * The dialog is created once, but the confirm listener is replaced on every call so it uses
     * the current clickedText and cell. A non-empty entry is written and saved as selectedPeriod.
     * An empty entry only shows a toast.
     */
    public void showPeriodInputDialog() {
        // Dialog for a custom loan period
        if (periodDialog == null) {
            periodDialog = new FeidanInputDialog(this, false);
        }
        periodDialog.setCancelable(true);
        periodDialog.setCanceledOnTouchOutside(true);
        periodDialog.setTitleText("");
        periodDialog.setHintText("\u8bf7\u8f93\u5165\u7528\u6b3e\u5468\u671f");
        periodDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String input = periodDialog.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(input)) {
                    clickedText.setText(input + "");
                    selectedPeriod = input;
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(input + "");
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(input + "");
                } else {
                    ToastUtil.toastLongMessage("");
                }
            }
        });
        periodDialog.showFixedSize(Gravity.CENTER);
        periodDialog.show();
    }

    /**
     * Same flow as showPeriodInputDialog with its own dialog instance, except that the entry is
     * not stored in selectedPeriod.
     */
    public void showRateInputDialog() {
        // Dialog for a custom loan period, without storing it as the selected period
        if (periodDialog2 == null) {
            periodDialog2 = new FeidanInputDialog(this, false);
        }
        periodDialog2.setCancelable(true);
        periodDialog2.setCanceledOnTouchOutside(true);
        periodDialog2.setTitleText("");
        periodDialog2.setHintText("\u8bf7\u8f93\u5165\u7528\u6b3e\u5468\u671f");
        periodDialog2.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String input = periodDialog2.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(input)) {
                    clickedText.setText(input + "");
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(input + "");
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(input + "");
                } else {
                    ToastUtil.toastLongMessage("");
                }
            }
        });
        periodDialog2.showFixedSize(Gravity.CENTER);
        periodDialog2.show();
    }

    public void setClickedText(TextView textView) {
        this.clickedText = textView;
    }

    /**
     * Requests type "5" from the config service, and the reply arrives under the "orderType" tag.
     */
    public void requestOrderTypes() {
        loadingDialog.showLoading();
        if (orderTypeRequest == null) {
            orderTypeRequest = new SystemConfigRequest(this, "orderType");
        }
        orderTypeRequest.setType("5");
        orderTypeRequest.execute();
    }

    /**
     * Reuses the cached types once loaded. Otherwise it requests them, and the reply opens the
     * popup.
     */
    public void showOrderTypeMenu() {
        // Show order type selection popup or request if not loaded
        if (orderTypes != null && orderTypes.size() > 0) {
            if (orderTypePopup == null) {
                orderTypePopup = new OrderTypePopup2(this, rootLayout, orderTypes);
            }
            orderTypePopup.initPopup();
        } else {
            requestOrderTypes();
        }
    }

    /**
     * The period is stored before either path, because the popup shown from the network reply
     * reads it from the field.
     */
    public void requestBankRate(String selectedPeriod) {
        this.bankRateParam = selectedPeriod;
        if (bankRates.size() > 0) {
            if (bankRatePopup == null) {
                bankRatePopup = new PeriodRatePopup(this, rootLayout, bankRates);
            }
            bankRatePopup.show(this.bankRateParam);
        } else {
            if (bankRateRequest == null) {
                bankRateRequest = new MoneyTimeRequest(this, "yinhangMinjianLilvHttp");
            }
            bankRateRequest.execute();
        }
    }

    /**
     * Depending on categoryType, shows the SelectRateDialog, or the rate popup built from
     * subItems. The rate list is requested when rateItems is still empty.
     */
    public void showPeriodMenu() {
        if (categoryType.equals("") || categoryType.equals("")) {
            if (choicePopup == null) {
                choicePopup = new SelectRateDialog(this, rootLayout);
            }
            choicePopup.show();
        } else {
            if (rateItems.size() > 0) {
                if (periodPopup == null) {
                    periodPopup = new InterestRatePopup(this, rootLayout, subItems);
                } else {
                    periodPopup.updateList(subItems);
                }
                periodPopup.show();
            } else {
                requestPeriodList();
            }
        }
    }

    /**
     * Its empty tag routes the reply to the matching empty-tag branch of onResult. selectedPeriod
     * is sent as the number.
     */
    private void requestPeriodList() {
        loadingDialog.showLoading();
        if (customPeriodRequest == null) {
            customPeriodRequest = new MoneyTimeListRequest(this, "");
        }
        customPeriodRequest.setNum(this.selectedPeriod);
        customPeriodRequest.execute();
    }


    public void showDistrictPicker() {
        if (districtPopup == null) {
            districtPopup = new IndustryPopup(this, rootLayout);
        }
        districtPopup.togglePopup();
    }

    /**
     * Writes the name for display and the separate value as field_value. The adapter is not
     * refreshed here.
     */
    public void applyIndustry(String industryName, String industryValue) {
        clickedText.setText(industryName);
        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(industryName);
        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(industryValue);
    }

    /**
     * Reads the edt5 field. An empty entry only blanks the text view and leaves the cell's stored
     * value. The field is cleared after each confirm, so the next open starts empty.
     */
    public void showNameInputDialog() {
        if (inputDialog == null) {
            inputDialog = new FeidanInputDialog(this, false);
        }
        inputDialog.setCancelable(true);
        inputDialog.setCanceledOnTouchOutside(true);
        inputDialog.setTitleText("");
        inputDialog.setHintText("");
        inputDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String input = inputDialog.dialog_feidan_edt5.getText().toString();
                if (!TextUtils.isEmpty(input)) {
                    clickedText.setText(input);
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(input);
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(input);
                } else {
                    clickedText.setText("");
                }
                inputDialog.dialog_feidan_edt5.setText("");
            }
        });
        inputDialog.showFixedSize(Gravity.CENTER);
        inputDialog.show();
    }

    public void showDatePickerDialog() {
        initDatePicker();
        this.datePicker.show(this.dateText);
    }

    /**
     * The picker is rebuilt on each show and seeded with the current time in "yyyy-MM-dd HH:mm".
     * On selection only the text before the first space is kept, so a date-and-time string stores
     * just its date part.
     */
    public void initDatePicker() {
        this.dateText = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        this.datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                clickedText.setText(date.split(" ")[0]);
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(date.split(" ")[0]);
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(date.split(" ")[0]);
            }
        }, this.dateText, "");
        this.datePicker.setShowTime(false);
        this.datePicker.setLoop(false);
    }

    /**
     * Reuses the area request and tags it "address2", so the reply opens the area menu through
     * handleAreaResult.
     */
    public void requestAddress(String provinceValue) {
        loadingDialog.showLoading();
        if (addressRequest2 == null) {
            addressRequest2 = new AreaListRequest(this, "address2");
        }
        addressRequest2.setParentId(provinceValue);
        addressRequest2.execute();
    }

    /**
     * Stores the target view before the popup opens, since applyAddressSelection writes to
     * clickedText later.
     */
    public void showAddressPicker(TextView textView) {
        clickedText = textView;
        if (addressPicker == null) {
            addressPicker = new AddressSelectPopup(this, rootLayout);
        }
        addressPicker.showPopup();
    }

    public void showValuePicker(TextView textView) {
        clickedText = textView;
        if (this.valuePicker == null) {
            this.valuePicker = new com.ralveza.caiwoapp.order.dialog.AddressSelectPopup(this, rootLayout);
        }
        valuePicker.show();
    }

    /**
     * Joins the popup's selected province and city with one space, for example "P C", and writes
     * that to the view and both cell fields.
     */
    public void applyAddressSelection() {
        String selectedCity = addressPicker.selectedProvince + " " + addressPicker.selectedCity;
        if (sectionType.equals("fangchanxinxi")) {
            clickedText.setText(selectedCity);
            orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(selectedCity);
            orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(selectedCity);
        } else {
            clickedText.setText(selectedCity);
            orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(selectedCity);
            orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(selectedCity);
        }
    }

    /**
     * The tags are appended with nothing between them, then put after the address with a dash.
     * Address "A" with tags x and y gives "A-xy". With no tags only "A" is stored. valuePicker
     * must have been created by showValuePicker.
     */
    public void applyTagSelection() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < selectedTags.size(); i++) {
            if (i == selectedTags.size() - 1) {
                sb.append(selectedTags.get(i));
            } else {
                sb.append(selectedTags.get(i) + "");
            }
        }
        String result = sb.toString();
        if (selectedTags.size() == 0) {
            result = valuePicker.selectedAddress;
        } else {
            result = valuePicker.selectedAddress + "-" + result;
        }
        clickedText.setText(result);
        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(result);
        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(result);
    }

    @Subscribe
    public void onEventMainThread(EventMessage message) {
        if (message != null) {
            if (message.getType() != null) {
                if (message.getType().equals("fujian")) {
                    String filePath = message.getContent();
                    // Removes the attachment whose path the event carries. The path is expected to
                    // be present in the list.
                    int index = attachments.indexOf(filePath);
                    attachments.remove(index);
                    refreshAttachments();
                } else if (message.getType().equals("fangchan")) {
                    String imagePath = message.getContent();
                    // Removes one image path from the house_pic JSON array of the extra group at
                    // selectedIndex minus 2. The extra groups are detached from groups during the
                    // edit and appended again afterwards, as in the upload path.
                    int index = selectedIndex - 2;
                    if (orderAdapter.groups.containsAll(orderAdapter.extraGroups)) {
                        orderAdapter.groups.removeAll(orderAdapter.extraGroups);
                    }
                    for (int k = 0; k < orderAdapter.extraGroups.get(index).getValue().size(); k++) {
                        if (orderAdapter.extraGroups.get(index).getValue().get(k).getField_name().equals("house_pic")) {
                            if (!orderAdapter.extraGroups.get(index).getValue().get(k).getValue().equals("")) {
                                String currentValue = orderAdapter.extraGroups.get(index).getValue().get(k).getValue();
                                List<String> currentImages = new ArrayList<>();
                                currentImages = gson.fromJson(currentValue, new TypeToken<List<String>>() {
                                }.getType());
                                int position = currentImages.indexOf(imagePath);
                                currentImages.remove(position);
                                String updatedValue = gson.toJson(currentImages);
                                orderAdapter.extraGroups.get(index).getValue().get(k).setValue(updatedValue);
                                orderAdapter.extraGroups.get(index).getValue().get(k).setField_value(updatedValue);
                                orderAdapter.groups.addAll(orderAdapter.extraGroups);
                                orderAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else if (message.getType().equals("zhengxin")) {
                    // Empties the credit_reporting_img cell of group 1 and the adapter's
                    // creditImagePath, and resets credentialImage to the placeholder drawable.
                    for (int i = 0; i < orderAdapter.groups.get(1).getValue().size(); i++) {
                        if (orderAdapter.groups.get(1).getValue().get(i).getField_name().equals("credit_reporting_img")) {
                            orderAdapter.groups.get(1).getValue().get(i).setValue("");
                            orderAdapter.groups.get(1).getValue().get(i).setField_value("");
                            orderAdapter.creditImagePath = "";
                            credentialImage.setImageResource(R.drawable.fang_zhaopian);
                        }
                    }
                } else if (message.getType().equals("xiugaidingdanshenfenzheng")) {
                    String idNumber = message.getContent();
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(idNumber);
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(idNumber);
                    orderAdapter.notifyDataSetChanged();
                } else if (message.getType().equals("dingdaxiugaitupian")) {
                    this.lastIndex = -1;
                    String imagePath = message.getContent();
                    int position = pictureUrls.indexOf(imagePath);
                    pictureUrls.remove(position);

                    if (imageFiles.size() > 0) {
                        if (imageFiles.get(imagePath) != null) {
                            imageFiles.remove(imageFiles.get(imagePath));
                        }
                    }

                    if (removedImages.contains(imagePath)) {
                        removedImages.remove(imagePath);
                    }
                    pictureGrid.setList(pictureUrls);
                }
            }
        }
    }

    /**
     * Picks one of two period lists by categoryType, either subItems2 from money type "21" or
     * subItems3. Both lists share one popup, which is switched with setData. An empty list
     * triggers its own request, and the reply opens the popup.
     */
    public void checkTypeSelection() {
        if (this.categoryType.equals("") || this.categoryType.equals("")) {
            if (subItems2.size() > 0) {
                if (periodListPopup == null) {
                    periodListPopup = new OrderTypePopup3(this, rootLayout, subItems2);
                } else {
                    periodListPopup.setData(subItems2);
                }
                periodListPopup.show();
            } else {
                requestPeriodHttp2();
            }
        } else {
            if (subItems3.size() > 0) {
                if (periodListPopup == null) {
                    periodListPopup = new OrderTypePopup3(this, rootLayout, subItems3);
                } else {
                    periodListPopup.setData(subItems3);
                }
                periodListPopup.show();
            } else {
                requestPeriodHttp();
            }
        }
    }

    private void requestPeriodHttp2() {
        loadingDialog.showLoading();
        if (periodRequest == null) {
            periodRequest = new MoneyTimeTypeRequest(this, "yongKuanZhouqiHttp2");
        }
        periodRequest.setMoneyType("21");
        periodRequest.execute();
    }

    private void requestPeriodHttp() {
        loadingDialog.showLoading();
        if (periodRequest2 == null) {
            periodRequest2 = new MoneyTimeTypeRequest(this, "yongKuanZhouqiHttp");
        }
        periodRequest2.execute();
    }

    /**
     * Sends all pending pictures in one multipart POST, using a new OkHttp client per call with 15
     * s connect and 20 s read and write timeouts. In the house mode, remote URLs are kept aside
     * and each local path must have an imageFiles entry; onActivityResult adds one for house
     * picks. Files that no longer exist are skipped.
     */
    private void uploadPictures() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if (uploadType.equals("house_files")) {
            List<String> newImages = new ArrayList<>();

            remoteImages.clear();
            for (int i = 0; i < pictureUrls.size(); i++) {
                if (pictureUrls.get(i).contains("http")) {
                    remoteImages.add(pictureUrls.get(i));
                } else {
                    newImages.add(pictureUrls.get(i));
                }
            }

            for (String newImage : newImages) {
                if (imageFiles.get(newImage).exists()) {
                    Log.e("imageName:", imageFiles.get(newImage).getName());
                    builder.addFormDataPart("file[]", imageFiles.get(newImage).getName(), RequestBody.create(this.mediaType, imageFiles.get(newImage)));
                }
            }
        } else {
            for (File file : fileList) {
                if (file.exists()) {
                    builder.addFormDataPart("file[]", file.getName(), RequestBody.create(this.mediaType, file));
                }
            }
        }

        MultipartBody requestBody = builder.build();

        // The stored login token goes in a "token" header. The URL comes from the UI kit's
        // AppConstants.
        Request request = new Request.Builder()
                .addHeader("token", SpUtils.getInstance(this).getToken())
                .url(com.tencent.qcloud.tim.uikit.AppConstants.getUploadUrl())
                .post(requestBody)
                .build();

        // OkHttp runs these callbacks off the main thread, so list and view changes are posted
        // with runOnUiThread. A failure only hides the loading dialog, and the order is not saved.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                DuoTuBean uploadResponse = gson.fromJson(responseText, DuoTuBean.class);

                if (uploadType.equals("house_files")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (uploadResponse.getCode().equals("1")) {
                                if (uploadResponse.getData() != null) {
                                    if (!uploadResponse.getData().isEmpty()) {
                                        pictureUrls.clear();
                                        pictureUrls.addAll(remoteImages);
                                        for (int i = 0; i < uploadResponse.getData().size(); i++) {
                                            pictureUrls.add(uploadResponse.getData().get(i).getUrl());
                                        }
                                        saveOrder(listsJson, picturesJson, valueJson);
                                    } else {
                                        saveOrder(listsJson, picturesJson, valueJson);
                                    }
                                } else {
                                    saveOrder(listsJson, picturesJson, valueJson);
                                }
                            } else if (loadingDialog != null) {
                                loadingDialog.hideLoading();
                                ToastUtil.toastShortMessage("" + uploadResponse.getMsg());
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Outside the house mode only the first returned URL is used, stored
                            // in the credit_reporting_img cell of group 1.
                            for (int i = 0; i < orderAdapter.groups.get(1).getValue().size(); i++) {
                                if (orderAdapter.groups.get(1).getValue().get(i).getField_name().equals("credit_reporting_img")) {
                                    orderAdapter.groups.get(1).getValue().get(i).setValue(uploadResponse.getData().get(0).getUrl());
                                    orderAdapter.groups.get(1).getValue().get(i).setField_value(uploadResponse.getData().get(0).getUrl());
                                    orderAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    public void showCategoryPicker() {
        if (creditPopup == null) {
            this.creditPopup = new CreditStatusPopup(this, rootLayout);
        }
        creditPopup.show();
    }

    /**
     * Same dependent-cell rule as menu group 7: the two cells after the current one are reset when
     * the value moves across the compared strings. Both the value and the field_value get the new
     * text.
     */
    public void applyStringValue(String categoryName) {
        String previousCategoryName = orderAdapter.groups.get(groupPosition).getValue().get(childPosition).getValue();
        clickedText.setText(categoryName);

        if (previousCategoryName.equals("")) {
            if (!categoryName.equals("")) {
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setValue("");
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 2).setValue("");
            }
        } else {
            if (categoryName.equals("")) {
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setValue("");
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 2).setValue("");
            }
        }

        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(categoryName);
        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(categoryName);
        orderAdapter.notifyDataSetChanged();
    }

    public void showRegionPicker() {
        if (regionPopup == null) {
            regionPopup = new DisputeStatusDialog(this, rootLayout);
        }
        regionPopup.show();
    }

    /**
     * Same flag rule as menu groups 10 and 19. The next cell is reset across the compared values,
     * and the current field_value becomes "0" or "1".
     */
    public void applyPeriodValue(String periodValue) {
        String previousPeriodValue = orderAdapter.groups.get(groupPosition).getValue().get(childPosition).getValue();

        if (previousPeriodValue.equals("") || previousPeriodValue.equals("1")) {
            if (!periodValue.equals("") && !periodValue.equals("1")) {
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setValue("");
            }
        } else {
            if (periodValue.equals("") || periodValue.equals("1")) {
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setValue(" ");
            }
        }

        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(periodValue);

        if (periodValue.equals("")) {
            orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setValue("");
            orderAdapter.groups.get(groupPosition).getValue().get(childPosition + 1).setField_value("");
            orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value("0");
        } else {
            orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value("1");
        }

        orderAdapter.notifyDataSetChanged();
    }

    public void showTypePicker() {
        if (typePopup == null) {
            typePopup = new OrderTypePopup(this, rootLayout);
        }
        if (!categoryType.equals("") && !categoryType.equals("")) {
            typePopup.show("");
        } else {
            typePopup.show("");
        }
    }

    public void applyTypeValue(String value) {
        clickedText.setText(value);
        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(value);
        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(value);
    }

    /**
     * The value is written to both fields, and then field_value is replaced by the code "1" or "2"
     * depending on the chosen string.
     */
    public void applyChoiceValue(String value) {
        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(value);
        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(value);
        if (value.equals("")) {
            orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value("1");
        } else {
            orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value("2");
        }
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * A category different from categoryType clears cash_cycle, all interest rate fields and
     * reimbursement_means in every group, since those depend on the category. The cell stores the
     * category's index as text in field_value and its name in value. categoryType itself is not
     * changed here.
     */
    public void applyOrderCategory(String category, int categoryIndex) {
        clickedText.setText(category);
        // Changing the category clears the period and rate fields
        if (!categoryType.equals(category)) {
            for (int i = 0; i < orderAdapter.groups.size(); i++) {
                for (int j = 0; j < orderAdapter.groups.get(i).getValue().size(); j++) {
                    if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("cash_cycle")) {
                        orderAdapter.groups.get(i).getValue().get(j).setValue("");
                        orderAdapter.groups.get(i).getValue().get(j).setField_value("");
                    } else if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("interest_rate_y")) {
                        orderAdapter.groups.get(i).getValue().get(j).setField_value("");
                        orderAdapter.groups.get(i).getValue().get(j).setValue("");
                    } else if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("interest_rate_m")) {
                        orderAdapter.groups.get(i).getValue().get(j).setValue("");
                        orderAdapter.groups.get(i).getValue().get(j).setField_value("");
                    } else if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("interest_rate_type")) {
                        orderAdapter.groups.get(i).getValue().get(j).setValue("");
                        orderAdapter.groups.get(i).getValue().get(j).setField_value("");
                    } else if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("interest_rate")) {
                        orderAdapter.groups.get(i).getValue().get(j).setValue("");
                        orderAdapter.groups.get(i).getValue().get(j).setField_value("");
                    } else if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("reimbursement_means")) {
                        if (!categoryType.equals(category)) {
                            orderAdapter.groups.get(i).getValue().get(j).setValue("");
                            orderAdapter.groups.get(i).getValue().get(j).setField_value("");
                        }
                    } else if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("per_home")
                            || orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("next_home")) {
                        categoryType.equals(category);
                    }
                }
            }
        }
        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(String.valueOf(categoryIndex));
        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(category);
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Works like menu group 2. One value opens the free-text dialog. Otherwise the value is
     * written, and in the first categoryType branch it also becomes selectedPeriod.
     */
    public void applyPeriodSelection(String period) {
        if (!categoryType.equals("") && !categoryType.equals("")) {
            if (period.equals("")) {
                showPeriodInputDialog();
            } else {
                selectedPeriod = period.replace("", "");
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(period);
                orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(period);
            }
        } else if (period.equals("")) {
            showRateInputDialog();
        } else {
            orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(period);
            orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(period);
        }
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Writes only in the first categoryType branch, but the adapter is refreshed in both.
     */
    public void applyRateSelection(String rate) {
        if (!categoryType.equals("") && !categoryType.equals("")) {
            clickedText.setText(rate);
            orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(rate);
            orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(rate);
        }
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Same rate fill as menu group 3, with the bank rate chosen by index instead of menu item id.
     * index must lie inside bankRates.
     */
    public void applyBankRate(int index) {
        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(selectedRate);
        orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(selectedRate);
        for (int i = 0; i < orderAdapter.groups.size(); i++) {
            for (int j = 0; j < orderAdapter.groups.get(i).getValue().size(); j++) {
                if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("interest_rate_y")) {
                    orderAdapter.groups.get(i).getValue().get(j).setValue(bankRates.get(index).getYear());
                    orderAdapter.groups.get(i).getValue().get(j).setField_value(bankRates.get(index).getYear());
                } else if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("interest_rate_m")) {
                    orderAdapter.groups.get(i).getValue().get(j).setValue(bankRates.get(index).getMonth());
                    orderAdapter.groups.get(i).getValue().get(j).setField_value(bankRates.get(index).getMonth());
                } else if (orderAdapter.groups.get(i).getValue().get(j).getField_name().equals("interest_rate_type")) {
                    orderAdapter.groups.get(i).getValue().get(j).setValue(selectedRate);
                    orderAdapter.groups.get(i).getValue().get(j).setField_value(selectedRate);
                }
            }
        }
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Reads edt5. An empty entry leaves the cell and view unchanged, and the field is cleared
     * after each confirm.
     */
    public void showRemarkDialog() {
        if (remarkDialog == null) {
            remarkDialog = new FeidanInputDialog(this, false);
        }
        remarkDialog.setCancelable(true);
        remarkDialog.setCanceledOnTouchOutside(true);
        remarkDialog.setTitleText("");
        remarkDialog.setHintText("");
        remarkDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String remarkText = remarkDialog.dialog_feidan_edt5.getText().toString();
                if (!TextUtils.isEmpty(remarkText)) {
                    clickedText.setText(remarkText);
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(remarkText);
                    orderAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(remarkText);
                }
                remarkDialog.dialog_feidan_edt5.setText("");
            }
        });

        remarkDialog.showFixedSize(Gravity.CENTER);
        remarkDialog.show();
    }

    public void refreshAttachments() {
    }
}
