/*
 * Loads one rental order's detail by its id, shows its customers and editable fields in an
 * expandable list, lets the user attach images, and submits the edited fields back. onCreate reads
 * the id and fires a RentDetailRequest tagged "order"; onResult parses the reply and upViewData
 * builds the adapter whose items hold every field. The popup show and set methods write picked
 * values into adapter.items at the cell chosen by position and positionChild. Saving starts in
 * xiugaidingdan: local image paths are first uploaded by OkhttpUpload, then xiugai serializes the
 * image list and all items and sends them with the two payment values, and a success reply
 * finishes the activity with a result code.
 */
package com.ralveza.caiwoapp.housezulin.order.activity;

import com.tencent.qcloud.tim.uikit.AppConstants;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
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
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.DuoTuBean;
import com.ralveza.caiwoapp.app.bean.OrderDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.fapaifang.order.popup.AddressSelectPopup;
import com.ralveza.caiwoapp.fapaifang.order.popup.AreaSelectPopup;
import com.ralveza.caiwoapp.home.base.StatusBarActivity;
import com.ralveza.caiwoapp.housechange.request.HouseDetailEditRequest;
import com.ralveza.caiwoapp.housechange.popup.DecorationPopup;
import com.ralveza.caiwoapp.housechange.popup.LeaseYearPopup;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup3;
import com.ralveza.caiwoapp.housechange.popup.SellerOwnershipPopup;
import com.ralveza.caiwoapp.housezulin.order.adapter.OrderDetailExpandableAdapter;
import com.ralveza.caiwoapp.housezulin.popup.BudgetInputPopup;
import com.ralveza.caiwoapp.housezulin.popup.IndustrySelector;
import com.ralveza.caiwoapp.housezulin.popup.NatureSelector;
import com.ralveza.caiwoapp.housezulin.popup.PaymentSelectPopup;
import com.ralveza.caiwoapp.housezulin.popup.ZuLinOptionPopup;
import com.ralveza.caiwoapp.housezulin.request.RentDetailRequest;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.order.activity.SelectSchemeActivity;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.compress.CompressFilter;
import com.ralveza.caiwoapp.utils.compress.CompressListener;
import com.ralveza.caiwoapp.utils.compress.ImageCompressor;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements View.OnClickListener so one onClick handles every button, and ResponseListener so
 * both the detail request and the update request report back to onResult, told apart by the tag
 * string each was created with.
 */
public class ZuLinOrderDetailUpdateActivity extends StatusBarActivity implements View.OnClickListener, ResponseListener {

    /**
     * Keeps its initial value when the launching intent carries no "orderId" extra; it is sent
     * with both the detail request and the update request.
     */
    private String orderId = "";
    private RelativeLayout rootView;
    private ImageView backBtnImageView, senderVipImageView, receiverVipImageView;
    private LinearLayout mAttachmentlayout, remarkLayout;
    private LinearLayout uploadMaterialLayout;
    private LoadingDialog dialog;
    /**
     * Used as a flag by xiugaidingdan: it is reset to "yes" and cleared as soon as one image entry
     * is not a remote URL, which decides between uploading first or saving directly.
     */
    private String upFlag = "yes";
    /**
     * Remote image URLs that survive an upload; OkhttpUpload fills it before posting, and a
     * successful reply puts them back at the front of imageUrlList, ahead of the newly returned
     * URLs.
     */
    List<String> pathList = new ArrayList<>();
    private MultiImageView3 multiImageView;
    /**
     * Media type given to every uploaded file part.
     */
    private MediaType IMAGE_TYPE = MediaType.parse("image/*");
    /**
     * Maps each picked local path, exactly as the picker returned it, to its compressed file;
     * OkhttpUpload looks files up here by that original path.
     */
    Map<String, File> MAP_IMAGE = new HashMap<>();
    /**
     * Original paths whose compression has finished, in completion order; OkhttpUpload walks this
     * list, so a picked image whose compression has not called back yet is left out of the upload.
     */
    private List<String> fileNameList = new ArrayList<>();
    private Gson gson = new Gson();
    private ExpandableListView expandableListView;
    private TextView villageTextView;

    /**
     * Creates and shows the loading dialog here, before any request exists, so onResult can always
     * call hideLoading; the dialog then stays up until the detail reply arrives.
     */
    public void getIntentData() {
        dialog = new LoadingDialog(ZuLinOrderDetailUpdateActivity.this);
        dialog.showLoading();
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("orderId") != null) {
            orderId = getIntent().getExtras().getString("orderId");
        }

    }

    private RentDetailRequest orderDetailPresenter;
    private HouseDetailEditRequest orderUpdatePresenter;
    private TextView addressTextView;
    private TextView modifyBtn;
    private LinearLayout headerTwo;
    private OrderDetailBean orderDetailBean;
    /**
     * Holds both remote URLs and local paths; an entry counts as remote when it contains "http".
     * Its size drives the image limit and the picker's remaining count.
     */
    private List<String> imageUrlList = new ArrayList<>();
    /**
     * Business type read from the detail reply; 1 and 2 change which views and popups are used.
     */
    public int flag;
    private CircleImageView headerImg;
    private LinearLayout headerTwoLeft;
    private TextView nicknameOne;
    private TextView orderCategoryOne;
    private TextView nicknameTwo;
    private TextView orderCategoryTwo;
    private View headerView;
    private View footerView;
    private ImageView group_left;
    private ImageView group_right;
    private ImageView sendScheme;
    private TextView errorTextView;
    private TextView nicnameThree;
    private TextView orderCategoryThree;
    private CircleImageView toubleRigth;
    private LinearLayout headerImgLeft;
    private LinearLayout headerImgRight;
    private CircleImageView headerImgRigth;
    private LinearLayout threeImageLayout;
    private OrderDetailExpandableAdapter adapter;
    /**
     * Reset to -1 whenever an image is removed through onEventMainThread.
     */
    int flagType = -1;
    private AreaSelectPopup houseUseSelect;
    private AddressSelectPopup chushouTypeSelectTwo;
    private AddressSelectPopup chushouTypeSelect;
    private IndustrySelector floorSelect;
    private NatureSelector houseStyleSelect;
    private OrderTypePopup houseOrientSelect;
    private DecorationPopup zhuangxiuYearSelect;
    private OrderTypePopup3 houseTypeSelect;
    private ZuLinOptionPopup zulinPurposeSelectTwo;
    private BudgetInputPopup zulinPurposeSelect;
    private SellerOwnershipPopup shangzuDialog;
    private LeaseYearPopup zhuangxiuYearSelectZulin;
    private PaymentSelectPopup shangzuExtraInfoDialog;

    /**
     * position is the group index and positionChild the child index inside adapter.items; together
     * with selectedItemTextView they name the cell the set methods write to, so all three must be
     * set before any set method runs.
     */
    public int position;
    public int positionChild;
    public TextView selectedItemTextView;
    private TextView bodanTextView;
    private TextView companyName;
    private EditText desTextView;
    /**
     * Request code passed to the image picker and matched again in onActivityResult.
     */
    private final int IMAGE_PICKER_REQUEST_CODE = 0x11;
    /**
     * Filled from the detail reply, replaced by setZulinExtraInfoValue1, and sent as separate
     * parameters with every update.
     */
    public String payment1 = "", payment2 = "";

    /**
     * Order matters: the header and footer are inflated before initView because initView finds
     * views inside them and attaches them to the list, and getIntentData runs before initDate so
     * the id is set and the dialog exists when the request starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_order_detail);
        headerView = LayoutInflater.from(ZuLinOrderDetailUpdateActivity.this).inflate(R.layout.order_detail_header, null);
        senderVipImageView = headerView.findViewById(R.id.faqizhe_vip);
        receiverVipImageView = headerView.findViewById(R.id.jiejuezhe_vip);
        headerView.findViewById(R.id.yiwancheng_layout).setVisibility(View.GONE);
        headerView.findViewById(R.id.daiwancheng_layout).setVisibility(View.GONE);
        footerView = LayoutInflater.from(ZuLinOrderDetailUpdateActivity.this).inflate(R.layout.order_detail_update_footer, null);
        multiImageView = footerView.findViewById(R.id.activity_writing_cass_tupian_order);
        uploadMaterialLayout = footerView.findViewById(R.id.fangchan_shangchuantupian_layout);
        remarkLayout = footerView.findViewById(R.id.dibubeizhu_layout);
        remarkLayout.setVisibility(View.GONE);
        uploadMaterialLayout.setOnClickListener(this);
        findViewById(R.id.view_header_right_two_Img_red).setVisibility(View.GONE);
        getIntentData();
        initView();
        initDate();
    }

    /**
     * Reuses one request object and reruns it with the current orderId; onActivityResult also
     * calls this to reload the order after some returning screens.
     */
    public void initDate() {
        if (orderDetailPresenter == null) {
            orderDetailPresenter = new RentDetailRequest(ZuLinOrderDetailUpdateActivity.this, "order");
        }
        orderDetailPresenter.setRecordId(orderId);
        orderDetailPresenter.execute();
    }

    /**
     * Binds the views that onResult and upViewData fill later; most of them live in the inflated
     * header, the picture grid and remark field in the footer.
     */
    public void initView() {
        rootView = (RelativeLayout) findViewById(R.id.layout_fporder_detail);
        modifyBtn = (TextView) headerView.findViewById(R.id.order_detail_header_xiugaidingdan);
        modifyBtn.setOnClickListener(this);
        modifyBtn.setText("");
        bodanTextView = (TextView) headerView.findViewById(R.id.order_detail_header_yijianbohao);
        bodanTextView.setOnClickListener(this);
        bodanTextView.setVisibility(View.GONE);
        nicknameOne = (TextView) headerView.findViewById(R.id.tuxiang_left_name);
        nicnameThree = (TextView) headerView.findViewById(R.id.tuxiang_midle_name);
        nicknameTwo = (TextView) headerView.findViewById(R.id.tuxiang_rigth_name);
        orderCategoryOne = (TextView) headerView.findViewById(R.id.tuxiang_left_content);
        orderCategoryThree = (TextView) headerView.findViewById(R.id.tuxiang_midle_content);
        orderCategoryTwo = (TextView) headerView.findViewById(R.id.tuxiang_rigth_content);
        headerTwoLeft = (LinearLayout) headerView.findViewById(R.id.tuxiang_rigth_image_layout);
        threeImageLayout = (LinearLayout) headerView.findViewById(R.id.tuxiang_midle_image_layout);
        headerTwo = (LinearLayout) headerView.findViewById(R.id.tuxiang_left_image_layout);
        headerImg = (CircleImageView) headerView.findViewById(R.id.tuxiang_left_image);
        toubleRigth = (CircleImageView) headerView.findViewById(R.id.tuxiang_midle_image);
        headerImgRigth = (CircleImageView) headerView.findViewById(R.id.tuxiang_rigth_image);
        headerImgLeft = (LinearLayout) headerView.findViewById(R.id.tuxiang_left_image_icon);
        headerImgRight = (LinearLayout) headerView.findViewById(R.id.tuxiang_rigth_image_icon);
        group_left = (ImageView) findViewById(R.id.activity_orderdetail_shangji);
        group_left.setOnClickListener(this);
        group_right = (ImageView) findViewById(R.id.activity_orderdetail_xiaji);
        group_right.setOnClickListener(this);
        sendScheme = (ImageView) findViewById(R.id.activity_orderdetail_shangji_fenghuang);
        sendScheme.setOnClickListener(this);
        errorTextView = (TextView) findViewById(R.id.activity_orderdetail_error);
        backBtnImageView = (ImageView) findViewById(R.id.view_header_back_Img_red);
        addressTextView = (TextView) findViewById(R.id.view_header_title_Tx_red);
        addressTextView.setText("");
        expandableListView = (ExpandableListView) findViewById(R.id.activity_orderdetail_expandablelistview);
        // Header and footer are attached before any adapter is set; upViewData sets the adapter
        // only once the detail reply has arrived.
        expandableListView.addHeaderView(headerView);
        expandableListView.addFooterView(footerView);
        expandableListView.setGroupIndicator(null);
        villageTextView = headerView.findViewById(R.id.activity_order_detail_nameTx);
        companyName = headerView.findViewById(R.id.activity_order_detail_name);
        backBtnImageView.setOnClickListener(this);
        mAttachmentlayout = (LinearLayout) footerView.findViewById(R.id.activity_orderdetail_updatefujian_layout);
        desTextView = (EditText) footerView.findViewById(R.id.order_adapter_detail_childview_beizhu);

    }

    @Override
    public void onClick(View v) {
        // Two buttons open a chat with entry 0 of the order's chat identifiers and a third with
        // entry 1; the upload area is limited by the current image count.
        switch (v.getId()) {
            case R.id.activity_orderdetail_shangji: {
                enterChat(0);
            }
            break;
            case R.id.activity_orderdetail_shangji_fenghuang:
                enterChat(0);
                break;
            case R.id.activity_orderdetail_xiaji: {
                enterChat(1);
            }
            break;
            case R.id.fangchan_shangchuantupian_layout:
                // Blocks picking once nine images are attached, counting remote and local entries
                // alike; the picker itself is further capped by intentImage.
                if (imageUrlList.size() < 9) {
                    checkStoragePermission();
                } else {
                    ToastUtil.toastLongMessage("最多上传九张图片");
                }
                break;
            case R.id.order_detail_header_xiugaidingdan:
                xiugaidingdan();
                break;
            // Dials the order's customer mobile; this needs orderDetailBean loaded, and upViewData
            // shows this button only when that number is not empty.
            case R.id.order_detail_header_yijianbohao: {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("" + orderDetailBean.getData().getCustomer_mobile()));
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            break;
            case R.id.view_header_back_Img_red:
                finish();
                break;
        }
    }

    /**
     * Chooses between saving directly and uploading first. Example: with one remote URL R and one
     * local path P, the loop clears upFlag at P, so OkhttpUpload runs and saves once the upload
     * replies; with only remote URLs, or no images at all, xiugai saves at once.
     */
    public void xiugaidingdan() {
        dialog.showLoading();
        if (imageUrlList.size() > 0) {
            upFlag = "yes";
            for (int i = 0; i < imageUrlList.size(); i++) {
                if (!imageUrlList.get(i).contains("http")) {
                    upFlag = "";
                }
            }
            if (upFlag.equals("yes")) {
                xiugai();
            } else {
                OkhttpUpload();
            }
        } else {
            xiugai();
        }
    }

    /**
     * Writes the image list as a JSON array string into the "house_file" field of group 0 only,
     * setting both value and field_value, then serializes every group of adapter.items as the
     * update payload. Example: [R1, R2] becomes a two-element JSON array stored in that field.
     * adapter must already exist, which only happens after a detail reply with lists.
     */
    public void xiugai() {
        String url = "";
        Gson gson = new Gson();
        url = gson.toJson(imageUrlList);
        for (int i = 0; i < adapter.items.get(0).getValue().size(); i++) {
            if (adapter.items.get(0).getValue().get(i).getField_name().equals("house_file")) {
                adapter.items.get(0).getValue().get(i).setValue(url);
                adapter.items.get(0).getValue().get(i).setField_value(url);
            }
        }
        String detailString = gson.toJson(adapter.items);
        sendOrderUpdateData(detailString);
    }

    /**
     * Opens the picker only when read and write storage permissions are both granted; otherwise it
     * requests both with request code 0 and returns without opening the picker.
     */
    private void checkStoragePermission() {
        int hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(ZuLinOrderDetailUpdateActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(ZuLinOrderDetailUpdateActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasReadExternalStoragePermission == PackageManager.PERMISSION_GRANTED &&
                hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
            intentImage();
            return;
        }
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
    }

    /**
     * Caps the picker at the slots left: with 6 images already attached the user may pick at most
     * 3 more, keeping the total at nine.
     */
    private void intentImage() {
        ImagePicker.getInstance()
                .setShowCamera(true)
                .setMaxCount(9 - imageUrlList.size())
                .setMultiSelect(true)
                .setImageLoader(new GlideLoader())
                .start(this, IMAGE_PICKER_REQUEST_CODE);
    }

    /**
     * Creates the update request once and reuses it; its "updateorderdetail" tag routes the reply
     * to the matching branch of onResult. The payment values go as their own fields, next to the
     * serialized field list.
     */
    public void sendOrderUpdateData(String pattner) {
        if (orderUpdatePresenter == null) {
            orderUpdatePresenter = new HouseDetailEditRequest(ZuLinOrderDetailUpdateActivity.this, "updateorderdetail");
        }
        orderUpdatePresenter.setOrderId(orderId);
        orderUpdatePresenter.setDetailLists(pattner);
        orderUpdatePresenter.setPaymentFirst(payment1);
        orderUpdatePresenter.setPaymentSecond(payment2);
        orderUpdatePresenter.execute();
    }

    /**
     * loc indexes the order's chat identifier list, so the order must be loaded and that list must
     * hold at least loc+1 entries. Builds a one-to-one chat for that entry, stores its header
     * image in MyApplication.logTag, and starts the chat screen as a new task.
     */
    public void enterChat(int loc) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(orderDetailBean.getData().getIm_Identifier().get(loc).getIdentifier());
        chatInfo.setChatName(orderDetailBean.getData().getIm_Identifier().get(loc).getUsername());
        MyApplication.logTag = orderDetailBean.getData().getIm_Identifier().get(loc).getHeaderimg();
        Intent intent = new Intent(ZuLinOrderDetailUpdateActivity.this, ChatSignleActivity2.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ZuLinOrderDetailUpdateActivity.this.startActivity(intent);
    }

    /**
     * Both requests report here; the tag decides the branch, and the loading dialog is hidden
     * afterwards whatever the tag.
     */
    @Override
    public void onResult(String json, String req) {
        if (req.equals("order")) {
            // The literal reply "error" swaps the list for the error text, but parsing below still
            // runs on the same string and only continues when it yields a bean.
            if (json.equals("error")) {
                errorTextView.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
            } else {
                errorTextView.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
            }
            orderDetailBean = JsonUtils.fromJson(json, OrderDetailBean.class);
            if (orderDetailBean != null) {
                // Only code "1" fills the screen; any other code leaves the previous views and
                // fields as they were.
                if (orderDetailBean.getCode().equals("1")) {
                    flag = orderDetailBean.getData().getBusiness_type();
                    payment1 = orderDetailBean.getData().getPayment_1();
                    payment2 = orderDetailBean.getData().getPayment_2();
                    // For business type 2 the stored image JSON is loaded before upViewData, which
                    // then sets the attachment area's visibility again from flag, so type 2 ends
                    // up with it shown.
                    if (flag == 2) {
                        configurePicture(orderDetailBean.getData().getHouse_file());
                    }
                    upViewData();
                }
            }
        } else if (req.equals("updateorderdetail")) {
            // A code "1" reply confirms the update, sets the app's update result code for the
            // caller and closes; any other code shows the server's message and keeps the screen
            // open for another try.
            BaseBean dataBean = JsonUtils.fromJson(json, BaseBean.class);
            if (dataBean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("订单修改成功");
                setResult(MyApplication.updateResultCode);
                finish();
            } else {
                ToastUtil.toastShortMessage(dataBean.getMsg());
            }
        }
        dialog.hideLoading();
    }

    /**
     * Fills the header from the customer list and builds the field adapter. The header has three
     * avatar slots: one customer uses the middle slot, two use left and right, three use left,
     * middle and right in list order; any other size, or a null list, leaves the header as laid
     * out.
     */
    public void upViewData() {
        RequestOptions requestOptions = new RequestOptions().placeholder(R.color.c4);
        if (orderDetailBean.getData().getCustomer() != null) {
            if (orderDetailBean.getData().getCustomer().size() == 1) {
                threeImageLayout.setVisibility(View.VISIBLE);
                headerTwo.setVisibility(View.GONE);
                headerImgLeft.setVisibility(View.GONE);
                headerTwoLeft.setVisibility(View.GONE);
                headerImgRight.setVisibility(View.GONE);
                nicnameThree.setText(orderDetailBean.getData().getCustomer().get(0).getCustomer_name());
                orderCategoryThree.setText(orderDetailBean.getData().getCustomer().get(0).getTitle());
                // A header image that does not contain "http" is treated as a relative path and
                // prefixed with a fixed host; otherwise it is loaded as given. The same rule
                // repeats for every avatar below.
                if (!orderDetailBean.getData().getCustomer().get(0).getHeader_img().contains("http")) {
                    RequestManager with = Glide.with(MyApplication.getInstance());
                    with.load("http://www.app-host.example/" + orderDetailBean.getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)).into(toubleRigth);
                } else {
                    RequestManager with = Glide.with(MyApplication.getInstance());
                    with.load(orderDetailBean.getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)).into(toubleRigth);
                }
            } else if (orderDetailBean.getData().getCustomer().size() == 2) {
                nicknameOne.setText(orderDetailBean.getData().getCustomer().get(0).getCustomer_name());
                orderCategoryOne.setText(orderDetailBean.getData().getCustomer().get(0).getTitle());
                nicknameTwo.setText(orderDetailBean.getData().getCustomer().get(1).getCustomer_name());
                orderCategoryTwo.setText(orderDetailBean.getData().getCustomer().get(1).getTitle());
                threeImageLayout.setVisibility(View.GONE);
                headerTwo.setVisibility(View.VISIBLE);
                headerImgLeft.setVisibility(View.VISIBLE);
                headerTwoLeft.setVisibility(View.VISIBLE);
                headerImgRight.setVisibility(View.GONE);
                if (orderDetailBean.getData().getCustomer().get(0).getIs_pay_member() < 1) {
                    receiverVipImageView.setVisibility(View.GONE);
                } else {
                    headerImg.setBorderColor(Color.parseColor("#FECD52"));
                    receiverVipImageView.setVisibility(View.VISIBLE);
                }
                if (orderDetailBean.getData().getCustomer().get(1).getIs_pay_member() < 1) {
                    senderVipImageView.setVisibility(View.GONE);
                } else {
                    headerImgRigth.setBorderColor(Color.parseColor("#FECD52"));
                    senderVipImageView.setVisibility(View.VISIBLE);
                }
                if (!orderDetailBean.getData().getCustomer().get(0).getHeader_img().contains("http")) {
                    RequestManager with = Glide.with(MyApplication.getInstance());
                    with.load("http://www.app-host.example/" + orderDetailBean.getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate()).into(headerImg);
                } else {
                    RequestManager with = Glide.with(MyApplication.getInstance());
                    with.load(orderDetailBean.getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate()).into(headerImg);
                }
                if (!orderDetailBean.getData().getCustomer().get(1).getHeader_img().contains("http")) {
                    RequestManager with = Glide.with(MyApplication.getInstance());
                    with.load("http://www.app-host.example/" + orderDetailBean.getData().getCustomer().get(1).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate()).into(headerImgRigth);
                } else {
                    RequestManager with = Glide.with(MyApplication.getInstance());
                    with.load(orderDetailBean.getData().getCustomer().get(1).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate()).into(headerImgRigth);
                }
            } else if (orderDetailBean.getData().getCustomer().size() == 3) {
                nicknameOne.setText(orderDetailBean.getData().getCustomer().get(0).getCustomer_name());
                orderCategoryOne.setText(orderDetailBean.getData().getCustomer().get(0).getTitle());
                nicnameThree.setText(orderDetailBean.getData().getCustomer().get(1).getCustomer_name());
                orderCategoryThree.setText(orderDetailBean.getData().getCustomer().get(1).getTitle());
                nicknameTwo.setText(orderDetailBean.getData().getCustomer().get(2).getCustomer_name());
                orderCategoryTwo.setText(orderDetailBean.getData().getCustomer().get(2).getTitle());
                threeImageLayout.setVisibility(View.VISIBLE);
                headerTwo.setVisibility(View.VISIBLE);
                headerImgLeft.setVisibility(View.VISIBLE);
                headerTwoLeft.setVisibility(View.VISIBLE);
                headerImgRight.setVisibility(View.VISIBLE);
                if (!orderDetailBean.getData().getCustomer().get(0).getHeader_img().contains("http")) {
                    RequestManager with = Glide.with(MyApplication.getInstance());
                    with.load("http://www.app-host.example/" + orderDetailBean.getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate()).into(headerImg);
                } else {
                    RequestManager with = Glide.with(MyApplication.getInstance());
                    with.load(orderDetailBean.getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate()).into(headerImg);
                }
                if (!orderDetailBean.getData().getCustomer().get(1).getHeader_img().contains("http")) {
                    RequestManager with = Glide.with(MyApplication.getInstance());
                    with.load("http://www.app-host.example/" + orderDetailBean.getData().getCustomer().get(1).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate()).into(toubleRigth);
                } else {
                    RequestManager with = Glide.with(MyApplication.getInstance());
                    with.load(orderDetailBean.getData().getCustomer().get(1).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate()).into(toubleRigth);
                }
                if (!orderDetailBean.getData().getCustomer().get(2).getHeader_img().contains("http")) {
                    RequestManager with = Glide.with(MyApplication.getInstance());
                    with.load("http://www.app-host.example/" + orderDetailBean.getData().getCustomer().get(2).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate()).into(headerImgRigth);
                } else {
                    RequestManager with = Glide.with(MyApplication.getInstance());
                    with.load(orderDetailBean.getData().getCustomer().get(2).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate()).into(headerImgRigth);
                }
            }
        }
        // The call button is shown only for a non-empty customer mobile, which keeps the dial
        // branch of onClick from running without a number.
        if (!orderDetailBean.getData().getCustomer_mobile().equals("")) {
            bodanTextView.setVisibility(View.VISIBLE);
        } else {
            bodanTextView.setVisibility(View.GONE);
        }
        companyName.setText("" + orderDetailBean.getData().getCustomer_name());
        villageTextView.setText(orderDetailBean.getData().getCustomer_familyname());
        // A new adapter is built over the reply's field groups on every load, so edits not yet
        // saved are dropped when the order reloads; every group is then expanded so all fields
        // show at once.
        if (orderDetailBean.getData().getLists() != null) {
            List<OrderDetailBean.DataBean.ListsBean> groupList = orderDetailBean.getData().getLists();
            adapter = new OrderDetailExpandableAdapter(groupList, ZuLinOrderDetailUpdateActivity.this);
            expandableListView.setAdapter(adapter);
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
        }
        // Business type 1 hides the attachment area; every other type shows it.
        if (flag == 1) {
            mAttachmentlayout.setVisibility(View.GONE);
        } else {
            mAttachmentlayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Results from other screens: code 406 with the scheme screen's result code reloads with the
     * dialog shown, 374 with RESULT_CLOSE and 309 with any result close this screen, and 408 with
     * RESULT_CLOSE reloads. The picker result is checked separately below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 406 && resultCode == SelectSchemeActivity.resultCode) {
            if (dialog != null) {
                dialog.showLoading();
            }
            initDate();
        } else if (requestCode == 374 && resultCode == MyApplication.RESULT_CLOSE) {
            finish();
        } else if (requestCode == 309) {
            finish();
        } else if (requestCode == 408) {
            if (resultCode == MyApplication.RESULT_CLOSE) {
                initDate();
            }
        }
        // Each picked path is added to the image list at once and its compression started; the
        // grid shows the local paths right away, while the compressed files arrive later through
        // the compressor's callback.
        if (resultCode == RESULT_OK && requestCode == IMAGE_PICKER_REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                for (int i = 0; i < images.size(); i++) {
                    imageUrlList.add(images.get(i));
                    ImageCompressor(images.get(i));
                }
                images.clear();
                multiImageView.setList(imageUrlList);
            }
        }
    }

    /**
     * Uploads the compressed files of local images in one multipart POST, then hands the merged
     * list to xiugai. Example: list [R, P] gives pathList [R] and notUploadList [P]; if the reply
     * returns URL U the list becomes [R, U] before saving.
     */
    private void OkhttpUpload() {
        List<String> notUploadList = new ArrayList<>();
        pathList.clear();
        for (int i = 0; i < imageUrlList.size(); i++) {
            if (imageUrlList.get(i).contains("http")) {
                pathList.add(imageUrlList.get(i));
            } else {
                notUploadList.add(imageUrlList.get(i));
            }
        }
        dialog.showLoading();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Walks only paths whose compression has finished and sends those still local in the image
        // list; a path removed from the image list is skipped even if its file remains in the
        // maps.
        Iterator iterator = fileNameList.iterator();
        while (iterator.hasNext()) {
            String keyName = (String) iterator.next();
            if (notUploadList.contains(keyName) && MAP_IMAGE.get(keyName).exists()) {
                // Every file goes under the same field name "file[]" with its compressed file
                // name, and the request carries the user's token from SpUtils in a "token" header.
                long currentTime = System.currentTimeMillis();
                Log.e("imageName:", MAP_IMAGE.get(keyName).getName());
                multipartBody.addFormDataPart("file[]", MAP_IMAGE.get(keyName).getName(), RequestBody.create(IMAGE_TYPE, MAP_IMAGE.get(keyName)));
            }
        }
        MultipartBody requestBody = multipartBody.build();
        Request request = new Request.Builder()
                .header("token", SpUtils.getInstance(ZuLinOrderDetailUpdateActivity.this).getToken())
                .url(AppConstants.getUploadUrl())
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        // Asynchronous: the callbacks run off the main thread. A failure only hides the dialog,
        // leaving the image list and fields unchanged so the user can save again.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog != null) {
                    dialog.hideLoading();
                }
                Log.e("imageName", "");
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // The body is read on the network thread; parsing and everything that touches the
                // dialog, the list or the adapter runs through runOnUiThread.
                final String responseBody = response.body().string();
                Log.e("imageName", "Success" + responseBody);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DuoTuBean getBean = gson.fromJson(responseBody, DuoTuBean.class);
                        // On code "1" with returned URLs, the list is rebuilt as kept remote URLs
                        // followed by the new ones in reply order; with code "1" and no data,
                        // xiugai runs on the list as it stands. Other codes show the server's
                        // message.
                        if (getBean.getCode().equals("1")) {
                            if (getBean.getData() != null && !getBean.getData().isEmpty()) {
                                imageUrlList.clear();
                                imageUrlList.addAll(pathList);
                                for (int i = 0; i < getBean.getData().size(); i++) {
                                    imageUrlList.add(getBean.getData().get(i).getUrl());
                                }
                                xiugai();
                            } else {
                                xiugai();
                            }
                        } else if (dialog != null) {
                            dialog.hideLoading();
                            ToastUtil.toastShortMessage(getBean.getMsg());
                        }
                    }
                });
            }
        });
    }

    /**
     * Compresses one picked image at quality 100 into the app cache directory. Only onSuccess has
     * an effect: it records the original path and its compressed file, which is what OkhttpUpload
     * later sends.
     */
    public void ImageCompressor(final String imgPath) {
        ImageCompressor.with(ZuLinOrderDetailUpdateActivity.this)
                .load(imgPath)
                .setQuality(100)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String path) {
                        // Accepts only non-empty paths that do not end in ".gif", compared
                        // case-insensitively.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setListener(new CompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // Keyed by the original picked path, not the compressed file's path, so
                        // the image list's entries can find their file.
                        MAP_IMAGE.put(imgPath, file);
                        fileNameList.add(imgPath);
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
     * Unregisters from EventBus, cancels both requests and drops the dialog, so a reply arriving
     * after close is not routed back to this activity by those requests.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (orderDetailPresenter != null) {
            orderDetailPresenter.cancel();
            orderDetailPresenter = null;
        }
        if (orderUpdatePresenter != null) {
            orderUpdatePresenter.cancel();
            orderUpdatePresenter = null;
        }
        if (dialog != null) {
            dialog.hideLoading();
            dialog = null;
        }
    }

    /**
     * Creates the popup once, filling its items on creation, and toggles it on every call.
     */
    public void showHouseUseDialog() {
        if (houseUseSelect == null) {
            houseUseSelect = new AreaSelectPopup(ZuLinOrderDetailUpdateActivity.this, rootView);
            houseUseSelect.fillItemsExceptFirst();
        }
        if (flag == 1) {
            houseUseSelect.setSelectMode("");
        } else {
            houseUseSelect.setSelectMode("");
        }
        houseUseSelect.togglePopup();
    }

    /**
     * Business type 1 and other types use separate popup instances; only the type 1 instance,
     * chushouTypeSelectTwo, is read by setChushouTypeValue.
     */
    public void showChushouTypeSelectTwo() {
        if (flag == 1) {
            if (chushouTypeSelectTwo == null) {
                chushouTypeSelectTwo = new AddressSelectPopup(ZuLinOrderDetailUpdateActivity.this, rootView);
                chushouTypeSelectTwo.loadProvinces();
            }
            chushouTypeSelectTwo.togglePopup();
        } else {
            if (chushouTypeSelect == null) {
                chushouTypeSelect = new AddressSelectPopup(ZuLinOrderDetailUpdateActivity.this, rootView);
                chushouTypeSelect.setSelectMode("");
                chushouTypeSelect.loadProvinces();
            }
            chushouTypeSelect.togglePopup();
        }
    }

    /**
     * Writes a single picked value into the target cell's text and into both value and field_value
     * of the matching item, so the value shows and is sent with the next save.
     */
    public void setChushouTypeValueTwo(String value) {
        selectedItemTextView.setText(value);
        adapter.items.get(position).getValue().get(positionChild).setField_value(value);
        adapter.items.get(position).getValue().get(positionChild).setValue(value);
    }

    /**
     * Joins the items selected in chushouTypeSelectTwo with commas, none after the last: [A, B, C]
     * gives "A,B,C" and an empty selection gives an empty string. Needs that popup to exist, so
     * showChushouTypeSelectTwo must have run with business type 1.
     */
    public void setChushouTypeValue() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int j = 0; j < chushouTypeSelectTwo.selectedItems.size(); j++) {
            if (j == chushouTypeSelectTwo.selectedItems.size() - 1) {
                stringBuffer.append(chushouTypeSelectTwo.selectedItems.get(j));
            } else {
                stringBuffer.append(chushouTypeSelectTwo.selectedItems.get(j) + ",");
            }
        }
        selectedItemTextView.setText(stringBuffer.toString());
        adapter.items.get(position).getValue().get(positionChild).setField_value(stringBuffer.toString());
        adapter.items.get(position).getValue().get(positionChild).setValue(stringBuffer.toString());
    }

    /**
     * Creates the selector once and toggles it on every call.
     */
    public void showFloorDialog() {
        if (floorSelect == null) {
            floorSelect = new IndustrySelector(ZuLinOrderDetailUpdateActivity.this, rootView);
        }
        floorSelect.togglePopup();
    }

    /**
     * Stores the picked value in the target cell, value and field_value alike, like the other
     * single-value setters.
     */
    public void setInvestedValue(String month) {
        selectedItemTextView.setText(month);
        adapter.items.get(position).getValue().get(positionChild).setField_value(month);
        adapter.items.get(position).getValue().get(positionChild).setValue(month);
    }

    /**
     * Creates the selector once and toggles it on every call.
     */
    public void showHouseStyleDialog() {
        if (houseStyleSelect == null) {
            houseStyleSelect = new NatureSelector(ZuLinOrderDetailUpdateActivity.this, rootView);
        }
        houseStyleSelect.togglePopup();
    }

    /**
     * Same target cell and both fields as the other single-value setters.
     */
    public void setInvestedValue2(String month) {
        selectedItemTextView.setText(month);
        adapter.items.get(position).getValue().get(positionChild).setField_value(month);
        adapter.items.get(position).getValue().get(positionChild).setValue(month);
    }

    /**
     * initPopup runs on every call, not just on creation, before the popup is shown.
     */
    public void showHouseOrientSelectPopup() {
        if (houseOrientSelect == null) {
            houseOrientSelect = new OrderTypePopup(ZuLinOrderDetailUpdateActivity.this, rootView);
        }
        houseOrientSelect.initPopup();
        houseOrientSelect.show();
    }

    /**
     * Same target cell and both fields as the other single-value setters.
     */
    public void setInvestedValue3(String month) {
        selectedItemTextView.setText(month);
        adapter.items.get(position).getValue().get(positionChild).setField_value(month);
        adapter.items.get(position).getValue().get(positionChild).setValue(month);
    }

    /**
     * Business type 1 uses a popup whose data loads once on creation; other types use a different
     * popup that is shown and toggled on each call.
     */
    public void showHouseTypeSelectTwo() {
        if (flag == 1) {
            if (zhuangxiuYearSelect == null) {
                zhuangxiuYearSelect = new DecorationPopup(ZuLinOrderDetailUpdateActivity.this, rootView);
                zhuangxiuYearSelect.loadData();
            }
            zhuangxiuYearSelect.togglePopup();
        } else {
            if (houseTypeSelect == null) {
                houseTypeSelect = new OrderTypePopup3(ZuLinOrderDetailUpdateActivity.this, rootView);
            }
            houseTypeSelect.show();
            houseTypeSelect.togglePopup();
        }
    }

    /**
     * Joins zhuangxiuYearSelect's selected entries with commas, none after the last, into the
     * target cell; it needs that popup, which only the business type 1 branch of
     * showHouseTypeSelectTwo creates.
     */
    public void setHouseTypeValueTwo() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int j = 0; j < zhuangxiuYearSelect.selected.size(); j++) {
            if (j == zhuangxiuYearSelect.selected.size() - 1) {
                stringBuffer.append(zhuangxiuYearSelect.selected.get(j));
            } else {
                stringBuffer.append(zhuangxiuYearSelect.selected.get(j) + ",");
            }
        }
        selectedItemTextView.setText(stringBuffer.toString());
        adapter.items.get(position).getValue().get(positionChild).setField_value(stringBuffer.toString());
        adapter.items.get(position).getValue().get(positionChild).setValue(stringBuffer.toString());
    }

    /**
     * Same target cell and both fields as the other single-value setters.
     */
    public void setZulinApartmentType(String value) {
        selectedItemTextView.setText(value);
        adapter.items.get(position).getValue().get(positionChild).setField_value(value);
        adapter.items.get(position).getValue().get(positionChild).setValue(value);
    }

    /**
     * Options load once when the popup is created; later calls only toggle it.
     */
    public void showZulinPurposeSelectTwo() {
        if (zulinPurposeSelectTwo == null) {
            zulinPurposeSelectTwo = new ZuLinOptionPopup(ZuLinOrderDetailUpdateActivity.this, rootView);
            zulinPurposeSelectTwo.loadOptions();
        }
        zulinPurposeSelectTwo.togglePopup();
    }

    /**
     * Joins the popup's selected items with commas, none after the last: [A, B] gives "A,B".
     * Requires showZulinPurposeSelectTwo to have created the popup.
     */
    public void setZulinPurposeValue() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int j = 0; j < zulinPurposeSelectTwo.selectedItems.size(); j++) {
            if (j == zulinPurposeSelectTwo.selectedItems.size() - 1) {
                stringBuffer.append(zulinPurposeSelectTwo.selectedItems.get(j));
            } else {
                stringBuffer.append(zulinPurposeSelectTwo.selectedItems.get(j) + ",");
            }
        }
        selectedItemTextView.setText(stringBuffer.toString());
        adapter.items.get(position).getValue().get(positionChild).setField_value(stringBuffer.toString());
        adapter.items.get(position).getValue().get(positionChild).setValue(stringBuffer.toString());
    }

    /**
     * openPopup runs only when the popup is first created; every call then toggles it.
     */
    public void showDutyPayTypeDialog() {
        if (zulinPurposeSelect == null) {
            zulinPurposeSelect = new BudgetInputPopup(ZuLinOrderDetailUpdateActivity.this, rootView);
            zulinPurposeSelect.openPopup();
        }
        zulinPurposeSelect.togglePopup();
    }

    /**
     * Created once, with its title set on creation, then toggled on each call.
     */
    public void showZulinDetailSelectDialog() {
        if (shangzuDialog == null) {
            shangzuDialog = new SellerOwnershipPopup(ZuLinOrderDetailUpdateActivity.this, rootView);
            shangzuDialog.titleView.setText("");
        }
        shangzuDialog.toggle();
    }

    /**
     * Same target cell and both fields as the other single-value setters.
     */
    public void setZhuangxiuTypeValue(String value) {
        selectedItemTextView.setText(value);
        adapter.items.get(position).getValue().get(positionChild).setField_value(value);
        adapter.items.get(position).getValue().get(positionChild).setValue(value);
    }

    /**
     * Year data loads once on creation; every call shows the popup.
     */
    public void showZhuangxiuTypeDialogSelect() {
        if (zhuangxiuYearSelectZulin == null) {
            zhuangxiuYearSelectZulin = new LeaseYearPopup(ZuLinOrderDetailUpdateActivity.this, rootView);
            zhuangxiuYearSelectZulin.loadYearData();
        }
        zhuangxiuYearSelectZulin.show();
    }

    /**
     * Same target cell and both fields as the other single-value setters.
     */
    public void setZulinExtraInfoValue(String value) {
        selectedItemTextView.setText(value);
        adapter.items.get(position).getValue().get(positionChild).setField_value(value);
        adapter.items.get(position).getValue().get(positionChild).setValue(value);
    }

    /**
     * Same target cell and both fields as the other single-value setters.
     */
    public void setInvestedValue1(String month) {
        selectedItemTextView.setText(month);
        adapter.items.get(position).getValue().get(positionChild).setField_value(month);
        adapter.items.get(position).getValue().get(positionChild).setValue(month);
    }

    /**
     * Shows the attachment area and, for non-empty data, replaces the image list with the JSON
     * string array, stores the raw JSON in MyApplication.orderImageUrlsJson and refreshes the
     * grid; empty data leaves the current list. The click handler is attached either way.
     */
    public void configurePicture(String data) {
        mAttachmentlayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data)) {
            imageUrlList = gson.fromJson(data, new TypeToken<List<String>>() {
            }.getType());
            MyApplication.orderImageUrlsJson = data;
            multiImageView.setList(imageUrlList);
        }
        setClickListener();
    }

    /**
     * Opens the preview screen with a copy of the current image list, the tapped index and type
     * "zulinorder", the same type string onEventMainThread listens for.
     */
    public void setClickListener() {
        multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent_img = new Intent(ZuLinOrderDetailUpdateActivity.this, OrderShowPictureBenDi.class);
                Bundle bundle_img = new Bundle();
                bundle_img.putStringArrayList("image", (ArrayList<String>) imageUrlList);
                bundle_img.putInt("currentIndex", position);
                bundle_img.putString("type", "zulinorder");
                intent_img.putExtras(bundle_img);
                startActivity(intent_img);
            }
        });
    }

    /**
     * Handles removal of one image whose path arrives in an event of type "zulinorder": it drops
     * that path from the image list and from the compressed-file records, so OkhttpUpload no
     * longer sends it, then redraws the grid.
     */
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        if (event != null && event.getType() != null && event.getType().equals("zulinorder")) {
            flagType = -1;
            String imagePath = event.getImagePath();
            int index = imageUrlList.indexOf(imagePath);
            imageUrlList.remove(index);
            if (MAP_IMAGE.size() > 0 && MAP_IMAGE.get(imagePath) != null) {
                MAP_IMAGE.remove(MAP_IMAGE.get(imagePath));
            }
            if (fileNameList.contains(imagePath)) {
                fileNameList.remove(imagePath);
            }
            multiImageView.setList(imageUrlList);
        }
    }

    /**
     * showPopup runs only when the popup is first created; every call then toggles it.
     */
    public void showShangzuExtraInfoSelectDialog() {
        if (shangzuExtraInfoDialog == null) {
            shangzuExtraInfoDialog = new PaymentSelectPopup(ZuLinOrderDetailUpdateActivity.this, rootView);
            shangzuExtraInfoDialog.showPopup();
        }
        shangzuExtraInfoDialog.togglePopup();
    }

    /**
     * Keeps both payment values for sendOrderUpdateData and writes the cell in two forms: setValue
     * gets the display text built from both, while setField_value gets them joined by a comma, for
     * example "3" and "1" give "3,1".
     */
    public void setZulinExtraInfoValue1(String firstValue, String secondValue) {
        payment1 = firstValue;
        payment2 = secondValue;
        String value = "" + payment1 + "" + payment2 + "";
        String update = payment1 + "," + payment2;
        selectedItemTextView.setText(value);
        adapter.items.get(position).getValue().get(positionChild).setField_value(update);
        adapter.items.get(position).getValue().get(positionChild).setValue(value);
    }
}
