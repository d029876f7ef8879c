/*
 * Shows one order's detail for editing and sends the edited fields and house images back to the
 * server. onCreate inflates a header and a footer, reads orderId, wires the views and starts a
 * BuyDetailRequest. Its "order" reply fills the header, builds an OrderDetailAdapter2 over the
 * detail groups and, for business type 2, loads the image grid. Field edits come through the
 * context menu and the many show/save popup pairs. Each of these writes into listAdapter.groups at
 * groupPosition/childPosition and copies the text into valueText, so those three public fields
 * must be set first. Tapping the edit text uploads any local images over OkHttp, then sends the
 * groups and image URLs through a HouseDetailEditRequest, whose successful "updateorderdetail"
 * reply closes the screen.
 */
package com.ralveza.caiwoapp.housechange.order.activity;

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
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import com.ralveza.caiwoapp.fapaifang.order.popup.HouseAgePickerPopup;
import com.ralveza.caiwoapp.fapaifang.order.popup.HouseTypeSelectPopup;
import com.ralveza.caiwoapp.fapaifang.order.popup.OrientationPickerPopup;
import com.ralveza.caiwoapp.home.base.StatusBarActivity;
import com.ralveza.caiwoapp.housechange.order.adapter.OrderDetailAdapter2;
import com.ralveza.caiwoapp.housechange.popup.BuildingStylePopup;
import com.ralveza.caiwoapp.housechange.popup.DecorationPopup;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup3;
import com.ralveza.caiwoapp.housechange.popup.OrientationPopup;
import com.ralveza.caiwoapp.housechange.popup.PreviousOwnerPopup;
import com.ralveza.caiwoapp.housechange.popup.PropertyRightsPopup;
import com.ralveza.caiwoapp.housechange.popup.PropertyYearPopup;
import com.ralveza.caiwoapp.housechange.popup.SpecialRequirePopupChange;
import com.ralveza.caiwoapp.housechange.popup.SpecialRequirePopupFaPai;
import com.ralveza.caiwoapp.housechange.request.BuyDetailRequest;
import com.ralveza.caiwoapp.housechange.request.HouseDetailEditRequest;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

//房产换房order详情页 应用于 编辑


public class ChangeOrderDetailUpdateActivity extends StatusBarActivity implements View.OnClickListener, ResponseListener {
    /**
     * Order id taken from the launching intent's "orderId" extra. It stays an empty string when
     * the extra is missing, and it is passed to both the load request and the update request.
     */
    private String orderId = "";
    private ImageView backIcon,buyerVipIcon,sellerVipIcon,upArrowIcon,downArrowIcon,phoenixUpArrowIcon;
    private TextView errorText,titleText,leftNameText,leftContentText,middleNameText,middleContentText,rightNameText,rightContentText;
    private TextView editOrderText,dialText;
    private LinearLayout leftImageIcon,rightImageIcon;
    private CircleImageView leftAvatar,middleAvatar,rightAvatar;
    private LoadingDialog loadingDialog;
    private ExpandableListView expandableListView;
    private OrderDetailAdapter2 listAdapter;
    private LinearLayout middleImageLayout,leftImageLayout,rightImageLayout,attachmentLayout,remarkLayout,uploadImageLayout;
    private View headerView,footerView;
    private TextView customerNameText,familyNameText;
    private MultiImageView3 imageGrid;
    /**
     * Text view of the field being edited. The context menu and every save method write the chosen
     * text here, so it must point at the right row before a menu or popup result arrives.
     */
    public TextView valueText;
    private EditText remarkEdit;

    /**
     * Remote image URLs, meaning entries that contain "http". uploadImagesThenSubmit sets them
     * aside so they can be put back in front of the newly uploaded URLs when the upload answers.
     */
    private List<String> existingUrls=new ArrayList<>();
    /**
     * Content type given to each compressed file part of the multipart upload.
     */
    private MediaType mediaType=MediaType.parse("image/*");
    /**
     * Maps each picked local path to its compressed file. Only a successful compression adds an
     * entry, so a path whose compression failed or has not finished has none.
     */
    private Map<String,File> pendingFiles=new HashMap<>();
    /**
     * Local paths, in the order their compression succeeded. The upload loop walks this list
     * rather than imageUrls, so only images that have been compressed are sent.
     */
    private List<String> pendingNames=new ArrayList<>();
    /**
     * Set to "yes" before the scan in onUpdateClick, then cleared to an empty string as soon as
     * one entry of imageUrls lacks "http".
     */
    private String allImagesUploaded="yes";
    /**
     * JSON array of imageUrls. submitOrderUpdate builds it just before submitUpdate reads it as
     * the house file parameter.
     */
    String imagesJson="";
    private RelativeLayout detailLayout;
    Gson gson=new Gson();
    int selectedImageIndex=-1;

    /**
     * Shows the loading dialog and reads orderId. It runs from onCreate ahead of loadOrderDetail,
     * and the dialog is next hidden in onResult.
     */
    public void initData() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        if (getIntent().getExtras() != null ){
            if (getIntent().getExtras().getString("orderId") != null){
                orderId = getIntent().getExtras().getString("orderId");
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy. It lets events of type "zulinorder" reach
        // onEventMainThread while the screen is alive.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_order_detail);
        // Header and footer are inflated before initViews because initViews looks up most of its
        // views inside them and then attaches both to the expandable list.
        headerView = LayoutInflater.from(this).inflate(R.layout.order_detail_header, null);
        buyerVipIcon = headerView.findViewById(R.id.faqizhe_vip);
        sellerVipIcon = headerView.findViewById(R.id.jiejuezhe_vip);


        // The header's completed and pending blocks and the footer's remark area are hidden. What
        // remains is the editable detail, the upload button and, for business type 2, the
        // attachments.
        headerView.findViewById(R.id.yiwancheng_layout).setVisibility(View.GONE);//已完成布局
        headerView.findViewById(R.id.daiwancheng_layout).setVisibility(View.GONE);//待完成布局

        footerView = LayoutInflater.from(this).inflate(R.layout.order_detail_update_footer, null);
        imageGrid=footerView.findViewById(R.id.activity_writing_cass_tupian_order);
        uploadImageLayout=footerView.findViewById(R.id.fangchan_shangchuantupian_layout);
        remarkLayout=footerView.findViewById(R.id.dibubeizhu_layout);
        remarkLayout.setVisibility(View.GONE);//底部备注隐藏
        uploadImageLayout.setOnClickListener(this);
        findViewById(R.id.view_header_right_two_Img_red).setVisibility(View.GONE);
        // Order matters here: initViews needs headerView and footerView, and loadOrderDetail needs
        // the orderId that initData reads.
        initData();
        initViews();
        loadOrderDetail();
    }


    
    /**
     * Creates the BuyDetailRequest once, tagged "order", and reuses it for reloads from
     * onActivityResult. The answer returns through onResult under that tag.
     */
    public void loadOrderDetail() {
        if (orderPresenter==null){
            orderPresenter = new BuyDetailRequest(this, "order");
        }
        orderPresenter.setOrderId(orderId);
        orderPresenter.execute();
    }

    /**
     * Binds the header, footer and activity views and makes this activity their click listener. It
     * adds the header and footer to the ExpandableListView before bindOrderData sets an adapter
     * there. The dial button and the attachment block start hidden; bindOrderData and
     * loadHouseImages show them later.
     */
    public void initViews() {
        detailLayout=findViewById(R.id.layout_fporder_detail);
        editOrderText = headerView.findViewById(R.id.order_detail_header_xiugaidingdan);
        editOrderText.setOnClickListener(this);
        editOrderText.setText("");
        dialText = headerView.findViewById(R.id.order_detail_header_yijianbohao);
        dialText.setOnClickListener(this);
        dialText.setVisibility(View.GONE);
        leftNameText = headerView.findViewById(R.id.tuxiang_left_name);
        middleNameText = headerView.findViewById(R.id.tuxiang_midle_name);
        rightNameText = headerView.findViewById(R.id.tuxiang_rigth_name);
        leftContentText = headerView.findViewById(R.id.tuxiang_left_content);
        middleContentText = headerView.findViewById(R.id.tuxiang_midle_content);
        rightContentText = headerView.findViewById(R.id.tuxiang_rigth_content);
        rightImageLayout = (LinearLayout) headerView.findViewById(R.id.tuxiang_rigth_image_layout);
        middleImageLayout = (LinearLayout) headerView.findViewById(R.id.tuxiang_midle_image_layout);
        leftImageLayout = (LinearLayout) headerView.findViewById(R.id.tuxiang_left_image_layout);
        leftAvatar = (CircleImageView) headerView.findViewById(R.id.tuxiang_left_image);
        middleAvatar = (CircleImageView) headerView.findViewById(R.id.tuxiang_midle_image);
        rightAvatar = (CircleImageView) headerView.findViewById(R.id.tuxiang_rigth_image);
        leftImageIcon=headerView.findViewById(R.id.tuxiang_left_image_icon);
        rightImageIcon=headerView.findViewById(R.id.tuxiang_rigth_image_icon);

        upArrowIcon = (ImageView) findViewById(R.id.activity_orderdetail_shangji);
        upArrowIcon.setOnClickListener(this);
        downArrowIcon = (ImageView) findViewById(R.id.activity_orderdetail_xiaji);
        downArrowIcon.setOnClickListener(this);
        phoenixUpArrowIcon = (ImageView) findViewById(R.id.activity_orderdetail_shangji_fenghuang);
        phoenixUpArrowIcon.setOnClickListener(this);

        errorText = findViewById(R.id.activity_orderdetail_error);
        backIcon = (ImageView) findViewById(R.id.view_header_back_Img_red);

        titleText = (TextView) findViewById(R.id.view_header_title_Tx_red);
        titleText.setText("");

        expandableListView = (ExpandableListView) findViewById(R.id.activity_orderdetail_expandablelistview);
        expandableListView.addHeaderView(headerView);
        expandableListView.addFooterView(footerView);
        // A null group indicator removes the default expand arrow. Groups are instead expanded in
        // code by bindOrderData.
        expandableListView.setGroupIndicator(null);
        familyNameText = headerView.findViewById(R.id.activity_order_detail_nameTx);
        customerNameText = headerView.findViewById(R.id.activity_order_detail_name);


        backIcon.setOnClickListener(this);
        attachmentLayout=footerView.findViewById(R.id.activity_orderdetail_updatefujian_layout);
        attachmentLayout.setVisibility(View.GONE);
        remarkEdit=footerView.findViewById(R.id.order_adapter_detail_childview_beizhu);
    }


    
    @Override
    public void onClick(View v) {
        // Routes taps by view id: back closes the screen and the edit text starts the save flow.
        // The two up arrows open a chat with the first IM identity and the down arrow with the
        // second. Dial opens the dialer with the customer mobile, and the upload area opens the
        // picker.
        switch (v.getId()) {
            case R.id.view_header_back_Img_red:
                finish();
                break;
            case R.id.order_detail_header_xiugaidingdan:
                onUpdateClick();
                break;
            case R.id.activity_orderdetail_shangji:
                startChat(0);
                break;
            case R.id.order_detail_header_yijianbohao:
                // Reads orderDetail, so it relies on the order having loaded. The dial text stays
                // hidden until bindOrderData finds a non-empty mobile.
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse(""+orderDetail.getData().getCustomer_mobile()));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
            case R.id.activity_orderdetail_xiaji:
                startChat(1);
                break;
            case R.id.activity_orderdetail_shangji_fenghuang:
                startChat(0);
                break;
            case R.id.fangchan_shangchuantupian_layout:
                // With 7 images listed, the picker opens and openImagePicker caps the selection at
                // 9 - 7 = 2. With 9 images, a toast is shown instead.
                if (imageUrls.size()<9){
                    checkPermissionsAndPick();
                }else {
                    ToastUtil.toastLongMessage("最多上传九张图片");
                }

                break;
            default:
                break;
        }

    }

    
    /**
     * Decides whether an upload is needed by treating any entry without "http" as a local path.
     * [remote A, local /x.jpg] clears the flag and goes to uploadImagesThenSubmit. [remote A,
     * remote B] or an empty list submits directly. The dialog is shown first and stays up until a
     * reply arrives.
     */
    public void onUpdateClick(){
       loadingDialog.showLoading();
        if (imageUrls.size()>0){
            allImagesUploaded="yes";
            for (int i=0;i<imageUrls.size();i++){
                if (!(imageUrls.get(i).contains("http"))){
                    allImagesUploaded="";
                }
            }
            if (allImagesUploaded.equals("yes")){
                submitOrderUpdate();
            }else {
                uploadImagesThenSubmit();
            }

        }else {
            submitOrderUpdate();
        }


    }

    
    /**
     * Serialises imageUrls into imagesJson first, then listAdapter.groups, which holds every edit
     * made through menus and popups. submitUpdate reads imagesJson, so these steps cannot be
     * swapped. listAdapter exists only after an order with a non-null detail list has loaded.
     */
    public void submitOrderUpdate(){
        Gson gson=new Gson();
        imagesJson=gson.toJson(imageUrls);
        submitUpdate(gson.toJson(listAdapter.groups));
    }


    
    /**
     * Reuses one HouseDetailEditRequest tagged "updateorderdetail" and sends orderId, the groups
     * JSON and the image JSON. onResult handles the reply.
     */
    public void submitUpdate(String json) {
        if (updatePresenter==null){
            updatePresenter = new HouseDetailEditRequest(this, "updateorderdetail");
        }
        updatePresenter.setOrderId(orderId);
        updatePresenter.setDetailLists(json);
        updatePresenter.setHouseFile(imagesJson);
        updatePresenter.execute();
    }

    /**
     * Opens a one-to-one chat with the IM identity at index in the loaded order: 0 from both up
     * arrows, 1 from the down arrow. Before starting the chat screen it stores that identity's
     * avatar in the static MyApplication.chatPartnerAvatarUrl. The index must exist in the
     * identity list, or get throws.
     */
    public void startChat(int index){
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(orderDetail.getData().getIm_Identifier().get(index).getIdentifier());
        chatInfo.setChatName(orderDetail.getData().getIm_Identifier().get(index).getUsername());
        MyApplication.chatPartnerAvatarUrl=orderDetail.getData().getIm_Identifier().get(index).getHeaderimg();
        Intent intent = new Intent(this, ChatSignleActivity2.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Last parsed order. It is null until the first "order" result parses, and the dial, chat and
     * bind code all read it.
     */
    private OrderDetailBean orderDetail;

    @Override
    public void onResult(String json, String tag) {
        // Handles both requests by tag. For "order", the error view is toggled on the literal
        // payload "error", then the JSON is parsed. Only code "1" sets businessType, loads images
        // for type 2 and binds the header and list. For "updateorderdetail", code "1" sets a
        // result and closes; any other code shows the server message. The dialog is hidden after
        // either branch.
        if (tag.equals("order")) {
            if (json.equals("error")) {
                errorText.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
            } else {
                errorText.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
            }
            orderDetail = JsonUtils.fromJson(json, OrderDetailBean.class);
            if (orderDetail != null && orderDetail.getCode().equals("1")) {
                businessType=orderDetail.getData().getBusiness_type();
                // Only type 2 orders load house images here; other types keep the attachment block
                // hidden.
                if (businessType==2){
                    loadHouseImages(orderDetail.getData().getHouse_file());
                }
                bindOrderData();
            }
        }else if(tag.equals("updateorderdetail")){
            BaseBean baseBean=JsonUtils.fromJson(json, BaseBean.class);
            if (baseBean.getCode().equals("1")){
                ToastUtil.toastShortMessage("订单修改成功");
                // Passes MyApplication.designHeight as the result code to the activity that
                // started this one.
                setResult(MyApplication.designHeight);
                ChangeOrderDetailUpdateActivity.this.finish();
            }else {
                ToastUtil.toastShortMessage(""+baseBean.getMsg());
            }
        }
        loadingDialog.hideLoading();

    }

    /**
     * Business type of the loaded order. Type 2 enables image attachments and changes the address,
     * house-type and link popups. Type 1 picks the other popup in showOptionPicker and
     * showFloorPicker.
     */
    public int businessType;

    /**
     * Lays out customer avatars by count: one fills the middle slot, two use left and right, three
     * use all slots. Any other count leaves the header as inflated. Avatar paths without "http"
     * get the server base prefixed. It then sets dial visibility and the names, and builds the
     * detail list if the order has one.
     */
    public void bindOrderData() {
        RequestOptions options = new RequestOptions();
        // This placeholder colour shows while Glide loads each avatar.
        options.placeholder(R.color.c4);
 
        if (orderDetail.getData().getCustomer()!=null){
            if (orderDetail.getData().getCustomer().size()==1){
                middleImageLayout.setVisibility(View.VISIBLE);
                leftImageLayout.setVisibility(View.GONE);
                leftImageIcon.setVisibility(View.GONE);
                rightImageLayout.setVisibility(View.GONE);
                rightImageIcon.setVisibility(View.GONE);
                middleNameText.setText(orderDetail.getData().getCustomer().get(0).getCustomer_name());
                middleContentText.setText(orderDetail.getData().getCustomer().get(0).getTitle());
                if (!orderDetail.getData().getCustomer().get(0).getHeader_img().contains("http")){
                    Glide.with(MyApplication.getInstance()).load("http://www.orderhost.example/" + orderDetail.getData().getCustomer().get(0).getHeader_img())
                            .apply(options).into(middleAvatar);
                }else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(0).getHeader_img())
                            .apply(options).into(middleAvatar);
                }

            }else if (orderDetail.getData().getCustomer().size()==2){
                leftNameText.setText(orderDetail.getData().getCustomer().get(0).getCustomer_name());
                leftContentText.setText(orderDetail.getData().getCustomer().get(0).getTitle());
                rightNameText.setText(orderDetail.getData().getCustomer().get(1).getCustomer_name());
                rightContentText.setText(orderDetail.getData().getCustomer().get(1).getTitle());
                middleImageLayout.setVisibility(View.GONE);
                leftImageLayout.setVisibility(View.VISIBLE);
                leftImageIcon.setVisibility(View.VISIBLE);
                rightImageLayout.setVisibility(View.VISIBLE);
                rightImageIcon.setVisibility(View.GONE);
                // Only the two-customer layout shows VIP marks. A pay-member value of 1 or more
                // gives the avatar a gold border and shows the icon; a value below 1 hides it. The
                // first customer drives sellerVipIcon and the second buyerVipIcon.
                if (orderDetail.getData().getCustomer().get(0).getIs_pay_member()<1){
                    sellerVipIcon.setVisibility(View.GONE);
                }else {
                    leftAvatar.setBorderColor(Color.parseColor("#FECD52"));
                    sellerVipIcon.setVisibility(View.VISIBLE);
                }
                if (orderDetail.getData().getCustomer().get(1).getIs_pay_member()<1){
                    buyerVipIcon.setVisibility(View.GONE);
                }else {
                    rightAvatar.setBorderColor(Color.parseColor("#FECD52"));
                    buyerVipIcon.setVisibility(View.VISIBLE);
                }
                if (!orderDetail.getData().getCustomer().get(0).getHeader_img().contains("http")){
                    Glide.with(MyApplication.getInstance()).load("http://www.orderhost.example/" + orderDetail.getData().getCustomer().get(0).getHeader_img())
                            .apply(options).into(leftAvatar);
                }else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(0).getHeader_img())
                            .apply(options).into(leftAvatar);
                }
                if (!orderDetail.getData().getCustomer().get(1).getHeader_img().contains("http")){
                    Glide.with(MyApplication.getInstance()).load("http://www.orderhost.example/" + orderDetail.getData().getCustomer().get(1).getHeader_img())
                            .apply(options).into(rightAvatar);
                }else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(1).getHeader_img())
                            .apply(options).into(rightAvatar);
                }

            }else if (orderDetail.getData().getCustomer().size()==3){
                leftNameText.setText(orderDetail.getData().getCustomer().get(0).getCustomer_name());
                leftContentText.setText(orderDetail.getData().getCustomer().get(0).getTitle());
                middleNameText.setText(orderDetail.getData().getCustomer().get(1).getCustomer_name());
                middleContentText.setText(orderDetail.getData().getCustomer().get(1).getTitle());
                rightNameText.setText(orderDetail.getData().getCustomer().get(2).getCustomer_name());
                rightContentText.setText(orderDetail.getData().getCustomer().get(2).getTitle());
                middleImageLayout.setVisibility(View.VISIBLE);
                leftImageLayout.setVisibility(View.VISIBLE);
                leftImageIcon.setVisibility(View.VISIBLE);
                rightImageLayout.setVisibility(View.VISIBLE);
                rightImageIcon.setVisibility(View.VISIBLE);

                if (!orderDetail.getData().getCustomer().get(0).getHeader_img().contains("http")){
                    Glide.with(MyApplication.getInstance()).load("http://www.orderhost.example/" + orderDetail.getData().getCustomer().get(0).getHeader_img())
                            .apply(options).into(leftAvatar);
                }else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(0).getHeader_img())
                            .apply(options).into(leftAvatar);
                }
                if (!orderDetail.getData().getCustomer().get(1).getHeader_img().contains("http")){
                    Glide.with(MyApplication.getInstance()).load("http://www.orderhost.example/" + orderDetail.getData().getCustomer().get(1).getHeader_img())
                            .apply(options).into(middleAvatar);
                }else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(1).getHeader_img())
                            .apply(options).into(middleAvatar);
                }
                if (!orderDetail.getData().getCustomer().get(2).getHeader_img().contains("http")){
                    Glide.with(MyApplication.getInstance()).load("http://www.orderhost.example/" + orderDetail.getData().getCustomer().get(2).getHeader_img())
                            .apply(options).into(rightAvatar);
                }else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(2).getHeader_img())
                            .apply(options).into(rightAvatar);
                }

            }
        }


        

        if (!orderDetail.getData().getCustomer_mobile().equals("")){
            dialText.setVisibility(View.VISIBLE);
        }else {
            dialText.setVisibility(View.GONE);
        }

        customerNameText.setText(""+orderDetail.getData().getCustomer_name());
        familyNameText.setText(orderDetail.getData().getCustomer_familyname());

        if (orderDetail.getData().getLists() != null) {
         List<OrderDetailBean.DataBean.ListsBean> detailLists = orderDetail.getData().getLists();
            gson.toJson(detailLists);
            // A new adapter replaces the old one on every reload, so edits not yet submitted are
            // dropped when the order reloads after request 406 or 408.
            listAdapter = new OrderDetailAdapter2(detailLists,this);
            expandableListView.setAdapter(listAdapter);//设置适配器

            // Expands every group so all fields show without tapping, using the group count of the
            // adapter just set.
            for (int i=0;i<listAdapter.getGroupCount();i++){
                expandableListView.expandGroup(i);
            }
        }


    }

    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 406 and request 408 reload the order when their matching result code returns.
        // Request 374 with MyApplication.designWidth closes this screen, and so does any result
        // for 309. Request 17 is the image picker started in openImagePicker.
        if (requestCode ==406  && resultCode ==SelectSchemeActivity.resultCode){//方案提交
            if (loadingDialog!=null){
                loadingDialog.showLoading();
            }

            loadOrderDetail();
        }else if (requestCode ==374  && resultCode ==MyApplication.designWidth){
            finish();
        }else if (requestCode ==309 ){
            finish();
        }else if (requestCode ==408 && resultCode ==MyApplication.designWidth){
            loadOrderDetail();
        }

        // Picked paths go into imageUrls at once so the grid shows them, while compression reports
        // back through its listener. An image whose compression has not succeeded by the time
        // uploadImagesThenSubmit runs is left out of that upload.
        if (resultCode == RESULT_OK && requestCode == 17) {
            if (data != null) {
                ArrayList<String> imagePaths = data.getStringArrayListExtra("selectItems");
                for (int i=0;i<imagePaths.size();i++){
                    imageUrls.add(imagePaths.get(i));
                    compressAndAddImage(imagePaths.get(i));
                }
                // The picker's list is cleared after copying; imageUrls keeps its own entries.
                imagePaths.clear();
                imageGrid.setList(imageUrls);
            }
        }
    }


    
    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, cancels both request objects and clears their fields, then
        // hides and drops the dialog.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (orderPresenter != null) {
            orderPresenter.cancel();
            orderPresenter = null;
        }
        if (updatePresenter != null) {
            updatePresenter.cancel();
            updatePresenter=null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    /**
     * Position of the detail row being edited. onContextItemSelected and every save method use
     * these as indexes into listAdapter.groups, so they must be set before a menu or popup result
     * is saved.
     */
    public int groupPosition,childPosition;
    /**
     * Chooses which item set onCreateContextMenu builds; it must be set before the menu opens.
     */
    public String menuType="";

    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // Each menuType adds items under its own group id, which onContextItemSelected switches
        // on. Group ids run from 0 to 12 with no group 8. Item ids within a group count from 1. A
        // type not listed gives an empty menu.
        if (menuType.equals("hunyin")){
            menu.add(0, 1, 0, "");
            menu.add(0, 2, 0, "");
            menu.add(0, 3, 0, "");
            menu.add(0, 4, 0, "");
        }else if (menuType.equals("susong")){
            menu.add(1, 1, 0, "");
            menu.add(1, 2, 0, "");
        }else if (menuType.equals("zhengxin")){
            menu.add(2, 1, 0, "");
            menu.add(2, 2, 0, "");
        }else if (menuType.equals("kehusuyuan")){
            // When the stored position value is non-empty, the customer-source menu gets two
            // items; otherwise it gets only the first.
            if (!SpUtils.getInstance(this).getputPositionTrue().equals("")
            &&!SpUtils.getInstance(this).getputPositionTrue().equals("")&&!SpUtils.getInstance(this).getputPositionTrue().equals("")) {
                menu.add(3, 1, 0, "");
                menu.add(3, 2, 0, "");
            } else {
                menu.add(3, 1, 0, "");
            }
        } else if(menuType.equals("")){
            menu.add(4, 1, 0, "");
            menu.add(4, 2, 0, "");
        } else if (menuType.equals("leixing")){
            menu.add(5, 1, 0, "");
            menu.add(5, 2, 0, "");
            menu.add(5, 1, 0, "");
            menu.add(5, 2, 0, "");
            menu.add(5, 2, 0, "");
        }else if (menuType.equals("fufeifangshi")){
            menu.add(6, 1, 0, "");
            menu.add(6, 2, 0, "");
        }else if (menuType.equals("")){
            menu.add(7, 1, 0, "");
            menu.add(7, 2, 0, "");
        }else if (menuType.equals("qudaodata")){
            //该类型无菜单项
        } else if (menuType.equals("yusuan")){//预算
            menu.add(9, 1, 0, "");
            menu.add(9, 2, 0, "");
            menu.add(9, 3, 0, "");
            menu.add(9, 4, 0, "");
            menu.add(9, 5, 0, "");
            menu.add(9, 6, 0, "");
            menu.add(9, 7, 0, "");
        }else if (menuType.equals("goumaimudi")){//购买目的
            menu.add(10, 1, 0, "");
            menu.add(10, 2, 0, "");
            menu.add(10, 3, 0, "");
            menu.add(10, 4, 0, "");
        }else if (menuType.equals("fangbennianxian")){//房本年限
            menu.add(11, 1, 0, "");
            menu.add(11, 2, 0, "");
            menu.add(11, 3, 0, "");
            menu.add(11, 4, 0, "");
            menu.add(11, 5, 0, "");
        }else if (menuType.equals("chuangjian_changeorder_maifangluohu")){
            menu.add(12, 1, 0, "");
            menu.add(12, 2, 0, "");
        }
    }

    
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Copies the chosen item's title into valueText and into both value and field_value of the
        // edited row, keyed by the menu's group id. Group 1 differs: value gets the title, but
        // field_value gets "0" for item 1 and "1" for any other item, so item 2 stores "1".
        switch (item.getGroupId()) {
            case 0:
                valueText.setText(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                break;
            case 1:
                valueText.setText(item.getTitle().toString());
                if (item.getItemId()==1){
                    listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                    listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value("0");
                }else {
                    listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                    listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value("1");
                }

                break;
            case 2:
                valueText.setText(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                break;
            case 3:
                valueText.setText(item.getTitle());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 4:
                valueText.setText(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 5:
                valueText.setText(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 6:
                valueText.setText(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 7:
                valueText.setText(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 9:
                valueText.setText(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 10:
                valueText.setText(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 11:
                valueText.setText(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 12:
                valueText.setText(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
        }


        return super.onContextItemSelected(item);
    }


    private AddressSelectPopup addressPopup;
    /**
     * Builds the address popup once, sets its mode for business type 2 and loads provinces only at
     * creation; later calls just toggle it. businessType must therefore be known before the first
     * call.
     */
    public void showPopupSelector(){
        if (addressPopup==null){
            addressPopup=new AddressSelectPopup(this,detailLayout);
            if (businessType==2){
                addressPopup.setSelectMode("");
            }
            addressPopup.loadProvinces();

        }
        addressPopup.togglePopup();
    }
    /**
     * Joins the popup's selected items with commas and no trailing comma. ["A","B","C"] gives
     * "A,B,C", one item gives that item alone, and none gives an empty string. The result goes to
     * valueText and to both value fields of the current row.
     */
    public void saveSelectedItems(){
        StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<addressPopup.selectedItems.size();i++){
            if (i==addressPopup.selectedItems.size()-1){//最后一个数据
                stringBuffer.append(addressPopup.selectedItems.get(i));
            }else {
                stringBuffer.append(addressPopup.selectedItems.get(i)+",");
            }
        }
        valueText.setText(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(stringBuffer.toString());
    }


    private AreaSelectPopup areaPopup;
    /**
     * Builds AreaSelectPopup once, filling its items at creation, then toggles it on each call.
     * saveDateSelection reads its selection.
     */
    public void showDatePicker(){
        if (areaPopup==null){
            areaPopup=new AreaSelectPopup(this,detailLayout);
            areaPopup.fillItemsExceptFirst();
        }
        areaPopup.togglePopup();
    }
    /**
     * Uses the same comma joining as saveSelectedItems over the area popup's selection. It needs
     * showDatePicker to have created areaPopup first.
     */
    public void saveDateSelection(){
        StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<areaPopup.selectedItems.size();i++){
            if (i==areaPopup.selectedItems.size()-1){//最后一个数据
                stringBuffer.append(areaPopup.selectedItems.get(i));
            }else {
                stringBuffer.append(areaPopup.selectedItems.get(i)+",");
            }
        }
        valueText.setText(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(stringBuffer.toString());
    }



    private OrientationPopup orientationPopup;
    private OrientationPickerPopup orientationPickerPopup;
    /**
     * Business type 1 uses OrientationPopup; any other type uses OrientationPickerPopup. Each is
     * created and loaded once, then toggled.
     */
    public void showOptionPicker(){
        if (businessType==1){
            if (orientationPopup==null){
                orientationPopup=new OrientationPopup(this,detailLayout);
                orientationPopup.loadData();
            }
            orientationPopup.togglePopup();
        }else {
            if (orientationPickerPopup==null){
                orientationPickerPopup=new OrientationPickerPopup(this,detailLayout);
                orientationPickerPopup.loadItems();
            }
            orientationPickerPopup.togglePopup();
        }

    }
    /**
     * Joins only OrientationPopup's selection, so it needs orientationPopup, which
     * showOptionPicker creates only for business type 1.
     */
    public void saveOptionSelection(){
        StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<orientationPopup.selected.size();i++){
            if (i==orientationPopup.selected.size()-1){//最后一个数据
                stringBuffer.append(orientationPopup.selected.get(i));
            }else {
                stringBuffer.append(orientationPopup.selected.get(i)+",");
            }
        }
        String selectStrings=stringBuffer.toString();
        valueText.setText(selectStrings);
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(selectStrings);
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(selectStrings);
    }


    private SpecialRequirePopupChange specialRequirePopup;
    /**
     * Creates and loads the change-order special-requirement popup once, then toggles it.
     * saveRegionSelection reads its selection.
     */
    public void showRegionPicker(){
        if (specialRequirePopup==null){
            specialRequirePopup=new SpecialRequirePopupChange(this,detailLayout);
            specialRequirePopup.loadItems();
        }
        specialRequirePopup.togglePopup();
    }
    private  SpecialRequirePopupFaPai specialRequireFaPaiPopup;
    /**
     * Same pattern for the FaPai special-requirement popup; saveCitySelection reads its selection.
     */
    public void showCityPicker(){
        if (specialRequireFaPaiPopup==null){
            specialRequireFaPaiPopup=new SpecialRequirePopupFaPai(this,detailLayout);
            specialRequireFaPaiPopup.loadItems();
        }
        specialRequireFaPaiPopup.togglePopup();
    }
    /**
     * Comma-joins the FaPai popup's selection into the current row. showCityPicker must have run
     * first.
     */
    public void saveCitySelection(){
        StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<specialRequireFaPaiPopup.selectedItems.size();i++){
            if (i==specialRequireFaPaiPopup.selectedItems.size()-1){//最后一个数据
                stringBuffer.append(specialRequireFaPaiPopup.selectedItems.get(i));
            }else {
                stringBuffer.append(specialRequireFaPaiPopup.selectedItems.get(i)+",");
            }
        }
        valueText.setText(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(stringBuffer.toString());
    }


    /**
     * Comma-joins the change-order special-requirement popup's selection into the current row.
     * showRegionPicker must have run first.
     */
    public void saveRegionSelection(){
        StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<specialRequirePopup.selectedItems.size();i++){
            if (i==specialRequirePopup.selectedItems.size()-1){//最后一个数据
                stringBuffer.append(specialRequirePopup.selectedItems.get(i));
            }else {
                stringBuffer.append(specialRequirePopup.selectedItems.get(i)+",");
            }
        }
        valueText.setText(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(stringBuffer.toString());
    }


    private PropertyRightsPopup propertyRightsPopup;
    /**
     * Creates and loads PropertyRightsPopup once, then calls show on every call instead of
     * togglePopup.
     */
    public void showNumberPicker(){
        if (propertyRightsPopup==null){
            propertyRightsPopup=new PropertyRightsPopup(this,detailLayout);
            propertyRightsPopup.loadItems();
        }
        propertyRightsPopup.show();
    }
    /**
     * Comma-joins PropertyRightsPopup's selection into the current row, in the same way as
     * saveSelectedItems.
     */
    public void saveNumberSelection(){
        StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<propertyRightsPopup.selectedItems.size();i++){
            if (i==propertyRightsPopup.selectedItems.size()-1){//最后一个数据
                stringBuffer.append(propertyRightsPopup.selectedItems.get(i));
            }else {
                stringBuffer.append(propertyRightsPopup.selectedItems.get(i)+",");
            }
        }
        valueText.setText(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(stringBuffer.toString());
    }


    private BuildingStylePopup buildingStylePopup;
    /**
     * Creates BuildingStylePopup once, runs its initData at creation only, then toggles it.
     */
    public void showAreaPicker(){
        if (buildingStylePopup==null){
            buildingStylePopup=new BuildingStylePopup(this,detailLayout);
            buildingStylePopup.initData();
        }
        buildingStylePopup.toggle();
    }

    /**
     * Comma-joins the chosen building styles into the current row; showAreaPicker must have
     * created the popup.
     */
    public void saveAreaSelection(){
        StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<buildingStylePopup.selectedStyles.size();i++){
            if (i==buildingStylePopup.selectedStyles.size()-1){//最后一个数据
                stringBuffer.append(buildingStylePopup.selectedStyles.get(i));
            }else {
                stringBuffer.append(buildingStylePopup.selectedStyles.get(i)+",");
            }
        }
        valueText.setText(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(stringBuffer.toString());
    }

    private PropertyYearPopup propertyYearPopup;
    /**
     * Creates and loads PropertyYearPopup once, then calls show on each call.
     */
    public void showTypePicker(){
        if (propertyYearPopup==null){
            propertyYearPopup=new PropertyYearPopup(this,detailLayout);
            propertyYearPopup.loadItems();
        }
        propertyYearPopup.show();
    }
    /**
     * Comma-joins PropertyYearPopup's selection into the current row.
     */
    public void saveTypeSelection(){
        StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<propertyYearPopup.selectedItems.size();i++){
            if (i==propertyYearPopup.selectedItems.size()-1){//最后一个数据
                stringBuffer.append(propertyYearPopup.selectedItems.get(i));
            }else {
                stringBuffer.append(propertyYearPopup.selectedItems.get(i)+",");
            }
        }
        valueText.setText(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(stringBuffer.toString());
    }


    private DecorationPopup decorationPopup;
    private OrderTypePopup3 orderTypePopup3;
    /**
     * Business type 1 uses DecorationPopup, loaded once and then toggled. Any other type uses
     * OrderTypePopup3, on which both show and togglePopup are called every time.
     */
    public void showFloorPicker(){
        if (businessType==1){
            if (decorationPopup==null){
                decorationPopup=new DecorationPopup(this,detailLayout);
                decorationPopup.loadData();
            }
            decorationPopup.togglePopup();
        }else {
            if (orderTypePopup3==null){
                orderTypePopup3=new OrderTypePopup3(this,detailLayout);
            }
            orderTypePopup3.show();
            orderTypePopup3.togglePopup();
        }

    }


    /**
     * Joins DecorationPopup's selection, so it needs decorationPopup, which showFloorPicker builds
     * only for business type 1.
     */
    public void saveFloorSelection(){
        StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<decorationPopup.selected.size();i++){
            if (i==decorationPopup.selected.size()-1){//最后一个数据
                stringBuffer.append(decorationPopup.selected.get(i));
            }else {
                stringBuffer.append(decorationPopup.selected.get(i)+",");
            }
        }
        valueText.setText(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(stringBuffer.toString());
    }


    private HouseTypeSelectPopup houseTypeSelectPopup;
    /**
     * HouseTypeSelectPopup gets its mode for business type 2 only when first created. Later calls
     * just toggle it, so businessType must be known before the first call.
     */
    public void showTimePicker(){
        if (houseTypeSelectPopup==null){
            houseTypeSelectPopup=new HouseTypeSelectPopup(this,detailLayout);
            if (businessType==2){
                houseTypeSelectPopup.setMode("");
            }
            houseTypeSelectPopup.loadItems();
        }
        houseTypeSelectPopup.togglePopup();
    }

    /**
     * Comma-joins the popup's selectedValues into valueText and both value fields of the current
     * row.
     */
    public void saveHouseTypeSelection(){
        StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<houseTypeSelectPopup.selectedValues.size();i++){
            if (i==houseTypeSelectPopup.selectedValues.size()-1){//最后一个数据
                stringBuffer.append(houseTypeSelectPopup.selectedValues.get(i));
            }else {
                stringBuffer.append(houseTypeSelectPopup.selectedValues.get(i)+",");
            }
        }
        valueText.setText(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(stringBuffer.toString());
    }

    /**
     * Writes a single value straight to valueText and both value fields of the current row, with
     * no joining. saveTextValue, saveTextField and the saveTextAlt methods below do the same.
     */
    public void setTextValue(String value){
        valueText.setText(value);
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(value);
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(value);
    }

    private com.ralveza.caiwoapp.housechange.order.ordertype.OrderTypePopup orderTypePopup;
    private com.ralveza.caiwoapp.housechange.popup.HouseTypePopup houseTypePopup;
    /**
     * Business type 2 uses the ordertype OrderTypePopup, re-initialised and toggled on every call.
     * Other types use HouseTypePopup, created once and shown each time.
     */
    public void showLinkPicker(){
        if (businessType==2){
            if (orderTypePopup==null){
                orderTypePopup=new com.ralveza.caiwoapp.housechange.order.ordertype.OrderTypePopup(this,detailLayout);
            }
            orderTypePopup.initPopup();
            orderTypePopup.togglePopup();
        }else {
            if (houseTypePopup==null){
                houseTypePopup=new com.ralveza.caiwoapp.housechange.popup.HouseTypePopup(this,detailLayout);
            }
            houseTypePopup.show();
        }


    }

    /**
     * Keeps date in selectedDate for saveDateWithPrefix, then re-initialises and shows the
     * sub-popup on every call.
     */
    public void showDatePickerWithText(String date){
        this.selectedDate=date;
        if (orderTypeSubPopup==null){
            orderTypeSubPopup=new com.ralveza.caiwoapp.housechange.popup.OrderTypePopup(this,detailLayout);
        }
        orderTypeSubPopup.initPopup();
        orderTypeSubPopup.show();
    }

    /**
     * Joins selectedDate and value with a dash, so "A" and "B" give "A-B". If
     * showDatePickerWithText never ran, selectedDate is empty and the result starts with "-".
     */
    public void saveDateWithPrefix(String value){
        String selectString=selectedDate+"-"+value;
        valueText.setText(selectString);
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(selectString);
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(selectString);
    }

    public void saveTextValue(String value){
        valueText.setText(value);
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(value);
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(value);
    }

    private HouseAgePickerPopup houseAgePopup;
    /**
     * Creates and loads HouseAgePickerPopup once, then toggles it; saveContactSelection reads its
     * selection.
     */
    public void showContactPicker(){
        if (houseAgePopup==null){
            houseAgePopup=new HouseAgePickerPopup(this,detailLayout);
            houseAgePopup.loadItems();
        }
        houseAgePopup.togglePopup();
    }
    /**
     * Comma-joins HouseAgePickerPopup's selection into the current row.
     */
    public void saveContactSelection(){
        StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<houseAgePopup.selectedItems.size();i++){
            if (i==houseAgePopup.selectedItems.size()-1){//最后一个数据
                stringBuffer.append(houseAgePopup.selectedItems.get(i));
            }else {
                stringBuffer.append(houseAgePopup.selectedItems.get(i)+",");
            }
        }
        valueText.setText(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(stringBuffer.toString());
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(stringBuffer.toString());
    }

    private PreviousOwnerPopup previousOwnerPopup;
    private com.ralveza.caiwoapp.housechange.popup.OrderTypePopup orderTypeSubPopup;
    private String selectedDate="";
    /**
     * Creates PreviousOwnerPopup once and calls show on each call.
     */
    public void showSchemePicker() {
        if (previousOwnerPopup == null) {
            previousOwnerPopup = new PreviousOwnerPopup(this, detailLayout);
        }
        previousOwnerPopup.show();
    }

    public void saveTextField(String value){
        valueText.setText(value);
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(value);
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(value);
    }

    public void saveTextAlt(String value){
        valueText.setText(value);
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(value);
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(value);
    }

    public void saveTextAlt2(String value){
        valueText.setText(value);
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(value);
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(value);
    }

    public void saveTextAlt3(String value){
        valueText.setText(value);
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setField_value(value);
        listAdapter.groups.get(groupPosition).getValue().get(childPosition).setValue(value);
    }



    /**
     * Request objects created lazily by loadOrderDetail and submitUpdate and cancelled in
     * onDestroy.
     */
    private BuyDetailRequest orderPresenter;
    private HouseDetailEditRequest updatePresenter;

    
    /**
     * Shows the attachment block. When the order carries a non-empty JSON string array, it
     * replaces imageUrls with that array and hands the same list object to
     * MyApplication.stringList. Click handling is attached even when there are no images.
     */
    public void loadHouseImages(String houseImage) {
        //图片
        attachmentLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(houseImage)){
            imageUrls = gson.fromJson(houseImage, new TypeToken<List<String>>(){}.getType());
            MyApplication.stringList=imageUrls;
            imageGrid.setList(imageUrls);
        }
        bindImageClicks();
    }

    
    public void bindImageClicks() {
        imageGrid.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the image viewer at the tapped position with the whole list and type
                // "zulinorder", the same type onEventMainThread listens for.
                Intent imageIntent = new Intent(ChangeOrderDetailUpdateActivity.this, OrderShowPictureBenDi.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image", (ArrayList<String>) imageUrls);
                bundle.putInt("currentIndex", position);
                bundle.putString("type","zulinorder");
                imageIntent.putExtras(bundle);
                startActivity(imageIntent);
            }
        });
    }


    /**
     * Images on the form: remote entries contain "http" and picked ones are local paths. The
     * onClick guard and the picker count cap it at nine. After a successful upload it holds only
     * URLs.
     */
    private List<String> imageUrls = new ArrayList<>();

    
    /**
     * Handles only "zulinorder" events. It removes the named image from imageUrls and pendingNames
     * and redraws the grid. A name not in the list leaves imageUrls unchanged.
     */
    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        //判断是租房订单界面更新图片
        if (null!=eventMessage && null!=eventMessage.getType() && eventMessage.getType().equals("zulinorder")) {
            selectedImageIndex=-1;
            String name = eventMessage.getContent();
            int position = imageUrls.indexOf(name);
            if (position >= 0) {
                imageUrls.remove(position);
            }
            if (pendingFiles.size()>0 && pendingFiles.get(name)!=null){
                pendingFiles.remove(pendingFiles.get(name));
            }
            if (pendingNames.contains(name)){
                pendingNames.remove(name);
            }
            imageGrid.setList(imageUrls);

        }
    }

    
    /**
     * Opens the picker only when both storage permissions are already granted. Otherwise it
     * requests them with code 0 and does not open the picker in that call.
     */
    private void checkPermissionsAndPick() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    
    /**
     * Starts a multi-select pick with crop and preview and no camera, using request code 17, which
     * onActivityResult handles. The max count is 9 minus the current list size.
     */
    private void openImagePicker() {
        ImagePicker.getInstance()
                .setOutputPath("")
                .setMultiSelect(true)
                .setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(9-imageUrls.size())
                .setCrop(true)
                .setImageLoader(new GlideLoader())
                .start(this, 17);
    }



    
    /**
     * Compresses one picked image into the cache directory at quality 100; the filter passes only
     * non-empty paths not ending in .gif. On success the compressed file is recorded under the
     * original path, which is how uploadImagesThenSubmit finds it. Errors are ignored, so that
     * image stays out of the upload.
     */
    public void compressAndAddImage(final String url) {
        ImageCompressor.with(this)
                .load(url)
                .setQuality(100)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String path) {
                        return !TextUtils.isEmpty(path) && !path
                                .toLowerCase().endsWith(".gif");
                    }
                }).setListener(new CompressListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(File file) {
                pendingFiles.put(url,file);
                pendingNames.add(url);



            }
            @Override
            public void onError(Throwable e) {
            }
        }).launch();


    }


    /**
     * Splits imageUrls into remote URLs and local paths, then sends one multipart POST with a
     * "file[]" part per compressed file, using the stored token as a header. For [remote A,
     * /x.jpg, /y.jpg] it keeps A and uploads two files. On code "1" with URLs U1 and U2, imageUrls
     * becomes [A, U1, U2] before submitOrderUpdate, so uploaded images always follow the remote
     * ones.
     */
    private void uploadImagesThenSubmit(){
        List<String> localPaths=new ArrayList<>();
        existingUrls.clear();
        for (int i=0;i<imageUrls.size();i++){
            if (imageUrls.get(i).contains("http")){
                existingUrls.add(imageUrls.get(i));
            }else {
                localPaths.add(imageUrls.get(i));
            }
        }

        loadingDialog.showLoading();
        // Connect timeout is 15 seconds; read and write timeouts are 20 seconds each.
        OkHttpClient client=new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20,TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder builder=new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (String name:pendingNames){
            // Checking localPaths skips an image removed from the form even if its compressed file
            // is still recorded. The exists check skips files no longer on disk.
            if (localPaths.contains(name) && pendingFiles.get(name).exists()){
                String imageName=pendingFiles.get(name).getName();
                Log.e("imageName:",imageName);
                builder.addFormDataPart("file[]",pendingFiles.get(name).getName(),
                        RequestBody.create(mediaType,pendingFiles.get(name)));
            }
        }
        RequestBody requestBody=builder.build();
        Request request=new Request.Builder()
                .addHeader("token", SpUtils.getInstance(this).getToken())
                .url(AppConstants.getUploadUrl())
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            
            @Override
            public void onFailure(Call call, final IOException e) {
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }
            }

            
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String responseJson= response.body().string();
                final DuoTuBean baseBean= gson.fromJson(responseJson, DuoTuBean.class);
                // With code "1" but no returned data, imageUrls is left as it was and the form is
                // still submitted.
                if (baseBean.getCode().equals("1")) {
                    if (baseBean.getData()!=null && !baseBean.getData().isEmpty()){
                        imageUrls.clear();
                        imageUrls.addAll(existingUrls);
                        for (int i=0;i<baseBean.getData().size();i++){
                            imageUrls.add(baseBean.getData().get(i).getUrl());
                        }
                        submitOrderUpdate();
                    }else {
                        submitOrderUpdate();
                    }

                } else if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                    ToastUtil.toastShortMessage(""+baseBean.getMsg());
                }
            }
        });
    }



}
