/*
 * Edits one order: the order id comes from the launching intent, the order detail is fetched, its
 * customers fill a header, and its field groups fill an expandable list whose data is posted back
 * on save. The adapter's data list is the shared state. Context menus, popup pickers and the
 * ID-card event write into the row picked by the public groupPosition and childPosition fields and
 * into valueText, and the save button turns that same list into JSON. Network replies come back
 * through onResult, keyed by request tag, which also hides the loading dialog. Camera and album
 * results become file paths that are uploaded, and onDestroy cancels the requests held here.
 */
package com.ralveza.caiwoapp.fapaifang.order.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.OrderDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.UploadRequest;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.order.adapter.OrderDetailAdapter2;
import com.ralveza.caiwoapp.fapaifang.order.api.OrderDetail;
import com.ralveza.caiwoapp.fapaifang.order.api.OrderDetailEdit;
import com.ralveza.caiwoapp.fapaifang.order.popup.AddressSelectPopup;
import com.ralveza.caiwoapp.fapaifang.order.popup.AreaSelectPopup;
import com.ralveza.caiwoapp.fapaifang.order.popup.HouseTypeSelectPopup;
import com.ralveza.caiwoapp.fapaifang.order.popup.OrientationPickerPopup;
import com.ralveza.caiwoapp.fapaifang.order.popup.SpecialRequirementPopup;
import com.ralveza.caiwoapp.home.base.StatusBarActivity;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.order.activity.SelectSchemeActivity;
import com.ralveza.caiwoapp.order.request.AreaListRequest;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit screen for an order. Loads the order detail, renders a 2-level
 * expandable list of fields (group -> child), and offers pickers
 * for editing the field values.
 */
public class FaPaiOrderDetailUpdateActivity extends StatusBarActivity implements View.OnClickListener, ResponseListener {
    /**
     * These request codes are compared only in onActivityResult, where each one selects a
     * follow-up: reload the order or close the screen.
     */
    private static final int CODE_RECEIPT_CONSENT = 406;
    private static final int CODE_SCHEME_DETAIL = 374;
    private static final int CODE_DELETE_ORDER = 309;
    private static final int CODE_SCHEME_SHARE = 408;

    /** Shown when loading the order fails. */
    private TextView errorText;

    /**
     * Anchor view passed to every popup picker when it is first built.
     */
    private RelativeLayout rootLayout;
    private ExpandableListView expandableList;
    private OrderDetailAdapter2 listAdapter;

    /**
     * Public so other code can mark the row being edited. Every apply method, context item and
     * ID-card event writes to listAdapter.data.get(groupPosition).getValue().get(childPosition)
     * and to valueText, so all three must point at the current row before a result arrives, or the
     * value lands in another row or the index lookup throws.
     */
    public int groupPosition;
    public int childPosition;
    public TextView valueText;

    /**
     * Both are inflated without a parent in onCreate and attached to the list in bindViews, so
     * views inside them are found through these references rather than through the activity
     * layout.
     */
    private View headerView;
    private View footerView;

    /**
     * Three customer slots; bindOrderDetail shows one, two or three of them depending on the
     * customer count.
     */
    private LinearLayout leftImageLayout;
    private LinearLayout midImageLayout;
    private LinearLayout rightImageLayout;

    private TextView saveButton;
    private TextView callButton;

    /**
     * Chooses which option set onCreateContextMenu builds. It starts empty, which matches no key,
     * so the menu has no items until a caller sets it.
     */
    public String fieldKey = "";

    private ImageView parentIcon;
    private ImageView childIcon;
    private ImageView phoenixParentIcon;

    private TextView customerNameText;
    private TextView familyNameText;

    private LoadingDialog loadingDialog;
    /**
     * Created on first use and reused for reloads; its replies carry the tag "order".
     */
    private OrderDetail orderRequest;
    /**
     * Stays empty when the intent has no "orderId" extra, and the detail and update requests are
     * then sent with that empty id.
     */
    private String orderId = "";
    private OrderDetailBean orderDetail;

    private Resources resources;

    private ImageView rightVipIcon;
    private ImageView leftVipIcon;
    private CircleImageView leftImage;
    private CircleImageView midImage;
    private CircleImageView rightImage;
    private TextView leftName;
    private TextView midName;
    private TextView rightName;
    private TextView rightContent;
    private TextView midContent;
    private TextView leftContent;
    private LinearLayout leftImageIcon;
    private LinearLayout rightImageIcon;

    private ImageView backIcon;
    private TextView titleText;
    /**
     * Created on first save and reused; its replies carry the tag "updateorderdetail".
     */
    private OrderDetailEdit updateRequest;

    private LinearLayout attachmentLayout;
    private EditText remarkEdit;

    private UploadRequest uploadRequest;
    private AreaListRequest pendingRequest;
    private AreaListRequest pendingRequestAlt;

    Gson gson = new Gson();

    /**
     * Each popup is built and filled on first use and then kept, so its items and selections
     * persist between openings.
     */
    private AddressSelectPopup multiSelectPicker;
    private HouseTypeSelectPopup checkListPicker;
    private AreaSelectPopup dialogPicker;
    private OrientationPickerPopup wheelPicker;
    private SpecialRequirementPopup listPicker;

    public List<String> stringList = new ArrayList<>();

    /**
     * The loading dialog is created and shown here, before the first request, so it covers the
     * initial load; onResult hides it when any reply arrives.
     */
    public void loadIntentData() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        // Both the extras bundle and the key are checked, so a launch without either leaves
        // orderId at its empty default.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("orderId") != null) {
            orderId = getIntent().getExtras().getString("orderId");
        }
    }

    /**
     * Registering with EventBus first lets onEventMainThread receive ID-card values; onDestroy
     * unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_order_detail);
        resources = getResources();
        // Inflated with no parent because the list adopts it as a header view in bindViews.
        headerView = LayoutInflater.from(this).inflate(R.layout.order_detail_header, null);
        leftVipIcon = headerView.findViewById(R.id.jiejuezhe_vip);
        rightVipIcon = headerView.findViewById(R.id.faqizhe_vip);
//        hide the completed / pending layouts on the edit screen
        headerView.findViewById(R.id.yiwancheng_layout).setVisibility(View.GONE);
        headerView.findViewById(R.id.daiwancheng_layout).setVisibility(View.GONE);

        footerView = LayoutInflater.from(this).inflate(R.layout.order_detail_update_footer, null);
        // Hides an icon in the activity's own title bar, which is not part of the list header.
        findViewById(R.id.view_header_right_two_Img_red).setVisibility(View.GONE);
        // Order matters. loadIntentData creates the loading dialog that onResult hides. bindViews
        // must run before the request so the result handler finds its views.
        loadIntentData();
        bindViews();
        requestOrderDetail();
    }

    /**
     * Reuses one request object and resends it with the current orderId. A successful reply
     * rebuilds the adapter from server data, so any unsaved edits in the old adapter are replaced.
     */
    public void requestOrderDetail() {
        if (orderRequest == null) {
            orderRequest = new OrderDetail(this, "order");
        }
        orderRequest.setRecordId(orderId);
        orderRequest.execute();
    }

    /**
     * Views inside the header and footer are looked up through headerView and footerView; the
     * others come from the activity layout. The header's edit button is reused as the save button
     * with new text, and the call button stays hidden until bindOrderDetail finds a mobile number.
     */
    public void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.layout_fporder_detail);
        saveButton = (TextView) headerView.findViewById(R.id.order_detail_header_xiugaidingdan);
        saveButton.setOnClickListener(this);
        saveButton.setText("保存订单");
        callButton = (TextView) headerView.findViewById(R.id.order_detail_header_yijianbohao);
        callButton.setOnClickListener(this);
        callButton.setVisibility(View.GONE);
        leftName = (TextView) headerView.findViewById(R.id.tuxiang_left_name);
        midName = (TextView) headerView.findViewById(R.id.tuxiang_midle_name);
        rightName = (TextView) headerView.findViewById(R.id.tuxiang_rigth_name);
        leftContent = (TextView) headerView.findViewById(R.id.tuxiang_left_content);
        midContent = (TextView) headerView.findViewById(R.id.tuxiang_midle_content);
        rightContent = (TextView) headerView.findViewById(R.id.tuxiang_rigth_content);
        rightImageLayout = (LinearLayout) headerView.findViewById(R.id.tuxiang_rigth_image_layout);
        midImageLayout = (LinearLayout) headerView.findViewById(R.id.tuxiang_midle_image_layout);
        leftImageLayout = (LinearLayout) headerView.findViewById(R.id.tuxiang_left_image_layout);
        leftImage = (CircleImageView) headerView.findViewById(R.id.tuxiang_left_image);
        midImage = (CircleImageView) headerView.findViewById(R.id.tuxiang_midle_image);
        rightImage = (CircleImageView) headerView.findViewById(R.id.tuxiang_rigth_image);
        leftImageIcon = (LinearLayout) headerView.findViewById(R.id.tuxiang_left_image_icon);
        rightImageIcon = (LinearLayout) headerView.findViewById(R.id.tuxiang_rigth_image_icon);
        parentIcon = (ImageView) findViewById(R.id.activity_orderdetail_shangji);
        parentIcon.setOnClickListener(this);
        childIcon = (ImageView) findViewById(R.id.activity_orderdetail_xiaji);
        childIcon.setOnClickListener(this);
        phoenixParentIcon = (ImageView) findViewById(R.id.activity_orderdetail_shangji_fenghuang);
        phoenixParentIcon.setOnClickListener(this);
        errorText = (TextView) findViewById(R.id.activity_orderdetail_error);
        backIcon = (ImageView) findViewById(R.id.view_header_back_Img_red);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx_red);
        titleText.setText("订单修改");
        expandableList = (ExpandableListView) findViewById(R.id.activity_orderdetail_expandablelistview);
//        add a header layout for orderlist detail
        expandableList.addHeaderView(headerView);
        // The footer holds the remark box and the attachment layout found below.
        expandableList.addFooterView(footerView);
//        remove the group icon
        expandableList.setGroupIndicator(null);
        familyNameText = (TextView) headerView.findViewById(R.id.activity_order_detail_nameTx);
        customerNameText = (TextView) headerView.findViewById(R.id.activity_order_detail_name);
        backIcon.setOnClickListener(this);
        // Hidden or shown by the layout at first; bindOrderDetail makes it visible once an order
        // is bound.
        attachmentLayout = (LinearLayout) footerView.findViewById(R.id.activity_orderdetail_updatefujian_layout);
        remarkEdit = (EditText) footerView.findViewById(R.id.order_adapter_detail_childview_beizhu);

    }

    /**
     * Dispatches on the id of the clicked view; ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_orderdetail_shangji:
//          use identifier to start a chat with the parent
                startChatWith(0);
                break;
            case R.id.activity_orderdetail_xiaji:
//          use identifier to start a chat with the child
                startChatWith(1);
                break;
            case R.id.activity_orderdetail_shangji_fenghuang:
                startChatWith(0);
                break;
            // The adapter exists only after a successful load, so saving before that does nothing.
            // The whole data list, including every edited value, is serialized to JSON and sent.
            case R.id.order_detail_header_xiugaidingdan:
                if (listAdapter != null) {
                    submitOrderUpdate(new Gson().toJson(listAdapter.data));
                }
                break;
            case R.id.order_detail_header_yijianbohao:
//                打开系统拨号界面，填入客户电话
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetail.getData().getCustomer_mobile()));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
            case R.id.view_header_back_Img_red:
//          close this activity
                finish();
                break;
            default:
                break;


        }
    }


    /**
     * The reply comes back to onResult under the tag "updateorderdetail". On success the activity
     * sets a result code and finishes; otherwise it stays open with the current edits.
     */
    public void submitOrderUpdate(String list) {
        if (updateRequest == null) {
            updateRequest = new OrderDetailEdit(this, "updateorderdetail");
        }
        updateRequest.setRecordId(orderId);
        updateRequest.setLists(list);
        updateRequest.execute();
    }

    /**
     * i indexes the order's IM identifier list; 0 is used for both parent icons and 1 for the
     * child. The list must hold at least i + 1 entries and the order must be loaded. The header
     * image is put in MyApplication.chatPartnerAvatarUrl before the chat screen starts.
     */
    public void startChatWith(int i) {
        // C2C marks a one-to-one conversation; the filled ChatInfo travels to the chat screen as
        // the "chatInfo" extra.
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId(orderDetail.getData().getIm_Identifier().get(i).getIdentifier());
        info.setChatName(orderDetail.getData().getIm_Identifier().get(i).getUsername());
        MyApplication.chatPartnerAvatarUrl = orderDetail.getData().getIm_Identifier().get(i).getHeaderimg();
        Intent intent = new Intent(this, ChatSignleActivity2.class);
        intent.putExtra("chatInfo", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Shared callback for every request. The tag decides how the reply is read, and the loading
     * dialog is hidden afterwards whatever the tag.
     */
    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("order")) {
            // A literal "error" reply shows the error text and hides the list. The reply still
            // goes to the parser below, and the screen is rebound only for a non-null bean whose
            // code is "1".
            if(result.equals("error")){
                errorText.setVisibility(View.VISIBLE);
                expandableList.setVisibility(View.GONE);
            }else{
                errorText.setVisibility(View.GONE);
                expandableList.setVisibility(View.VISIBLE);
            }
            orderDetail = JsonUtils.fromJson(result, OrderDetailBean.class);
            if (orderDetail != null && orderDetail.getCode().equals("1")) {
                bindOrderDetail();
            }
        } else if(tag.equals("updateorderdetail")){
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if( bean != null && bean.getCode().equals("1")){
                ToastUtil.toastShortMessage("订单修改成功");
                // Tells the calling screen that the order was saved before this one closes.
                setResult(MyApplication.resultCodeSaved);
                finish();
            }else if (bean != null){
                ToastUtil.toastShortMessage(bean.getMsg());
            }
        }
        // Runs for every tag, including tags not handled above, so each reply removes the spinner.
        loadingDialog.hideLoading();
    }

    /**
     * The customer count picks the header layout: one customer uses only the middle slot, two use
     * left and right, and three use all slots. Other counts leave the slots as the layout set
     * them. A header image path without "http" is prefixed with the app's host, so "img/a.png"
     * becomes host + "img/a.png"; a full URL is loaded unchanged. The placeholder colour shows
     * while Glide loads.
     */
    public void bindOrderDetail() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.color.c4);
        if (orderDetail.getData().getCustomer() != null) {
            if(orderDetail.getData().getCustomer().size() == 1){
                midImageLayout.setVisibility(View.VISIBLE);
                leftImageLayout.setVisibility(View.GONE);
                leftImageIcon.setVisibility(View.GONE);
                rightImageLayout.setVisibility(View.GONE);
                rightImageIcon.setVisibility(View.GONE);
                midName.setText(orderDetail.getData().getCustomer().get(0).getCustomer_name());
                midContent.setText(orderDetail.getData().getCustomer().get(0).getTitle());
                if (!orderDetail.getData().getCustomer().get(0).getHeader_img().contains("http")) {
                    Glide.with(MyApplication.getInstance()).load("http://www.app-host.example/" + orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(requestOptions).into(midImage);
                } else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(requestOptions).into(midImage);
                }

            }else if (orderDetail.getData().getCustomer().size() == 2) {
                leftName.setText(orderDetail.getData().getCustomer().get(0).getCustomer_name());
                leftContent.setText(orderDetail.getData().getCustomer().get(0).getTitle());
                rightName.setText(orderDetail.getData().getCustomer().get(1).getCustomer_name());
                rightContent.setText(orderDetail.getData().getCustomer().get(1).getTitle());
                midImageLayout.setVisibility(View.GONE);
                leftImageLayout.setVisibility(View.VISIBLE);
                leftImageIcon.setVisibility(View.VISIBLE);
                rightImageLayout.setVisibility(View.VISIBLE);
                rightImageIcon.setVisibility(View.GONE);
                // A pay-member value below 1 hides the VIP badge. A value of 1 or more shows the
                // badge and gives that avatar a coloured border. The check is made only in the
                // two-customer layout.
                if(orderDetail.getData().getCustomer().get(0).getIs_pay_member() < 1){
                    leftVipIcon.setVisibility(View.GONE);
                }else{
                    leftImage.setBorderColor(Color.parseColor("#FECD52"));
                    leftVipIcon.setVisibility(View.VISIBLE);
                }
                if(orderDetail.getData().getCustomer().get(1).getIs_pay_member() < 1){
                    rightVipIcon.setVisibility(View.GONE);
                }else{
                    rightImage.setBorderColor(Color.parseColor("#FECD52"));
                    rightVipIcon.setVisibility(View.VISIBLE);
                }

                if (!orderDetail.getData().getCustomer().get(0).getHeader_img().contains("http")) {
                    Glide.with(MyApplication.getInstance()).load("http://www.app-host.example/" + orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(requestOptions).into(leftImage);
                } else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(requestOptions).into(leftImage);
                }

                if (!orderDetail.getData().getCustomer().get(1).getHeader_img().contains("http")) {
                    Glide.with(MyApplication.getInstance()).load("http://www.app-host.example/" + orderDetail.getData().getCustomer().get(1).getHeader_img()).apply(requestOptions).into(rightImage);
                } else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(1).getHeader_img()).apply(requestOptions).into(rightImage);

                }
            }else if(orderDetail.getData().getCustomer().size() == 3){
                leftName.setText(orderDetail.getData().getCustomer().get(0).getCustomer_name());
                leftContent.setText(orderDetail.getData().getCustomer().get(0).getTitle());
                midName.setText(orderDetail.getData().getCustomer().get(1).getCustomer_name());
                midContent.setText(orderDetail.getData().getCustomer().get(1).getTitle());
                rightName.setText(orderDetail.getData().getCustomer().get(2).getCustomer_name());
                rightContent.setText(orderDetail.getData().getCustomer().get(2).getTitle());
                midImageLayout.setVisibility(View.VISIBLE);
                leftImageLayout.setVisibility(View.VISIBLE);
                leftImageIcon.setVisibility(View.VISIBLE);
                rightImageLayout.setVisibility(View.VISIBLE);
                rightImageIcon.setVisibility(View.VISIBLE);
                if (!orderDetail.getData().getCustomer().get(0).getHeader_img().contains("http")) {
                    Glide.with(MyApplication.getInstance()).load("http://www.app-host.example/" + orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(requestOptions).into(leftImage);
                } else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(requestOptions).into(leftImage);
                }

                if (!orderDetail.getData().getCustomer().get(1).getHeader_img().contains("http")) {
                    Glide.with(MyApplication.getInstance()).load("http://www.app-host.example/" + orderDetail.getData().getCustomer().get(1).getHeader_img()).apply(requestOptions).into(midImage);
                } else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(1).getHeader_img()).apply(requestOptions).into(midImage);
                }

                if (!orderDetail.getData().getCustomer().get(2).getHeader_img().contains("http")) {
                    Glide.with(MyApplication.getInstance()).load("http://www.app-host.example/" + orderDetail.getData().getCustomer().get(2).getHeader_img()).apply(requestOptions).into(rightImage);
                } else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(2).getHeader_img()).apply(requestOptions).into(rightImage);

                }
            }

        }
        // The call button appears only for a non-empty mobile number, and getCustomer_mobile must
        // not be null here.
        if (!orderDetail.getData().getCustomer_mobile().equals("")) {
            callButton.setVisibility(View.VISIBLE);
        } else {
            callButton.setVisibility(View.GONE);
        }
        customerNameText.setText("" + orderDetail.getData().getCustomer_name());
        familyNameText.setText(orderDetail.getData().getCustomer_familyname());
        // Each list entry becomes one group. A new adapter is set on every successful load, and
        // every group is expanded so all fields show without tapping.
        if (orderDetail.getData().getLists() != null) {
            List<OrderDetailBean.DataBean.ListsBean> dataBeans = orderDetail.getData().getLists();
            gson.toJson(dataBeans);
            listAdapter = new OrderDetailAdapter2(dataBeans, this);
            expandableList.setAdapter(listAdapter);
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                expandableList.expandGroup(i);
            }
        }
        attachmentLayout.setVisibility(View.VISIBLE);
    }


    /**
     * The camera branch needs RESULT_OK and a non-empty capture URI saved in
     * AppConstants.mImageCaptureUri. The album branch checks only that the returned intent carries
     * data. Errors from either branch are swallowed, so a failed image simply is not uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PhoneUtils.CAMERA_REQUEST_CODE && !AppConstants.mImageCaptureUri.equals("")) {
            try {
                handleImageUri(Uri.parse(AppConstants.mImageCaptureUri));
            } catch (Exception e) {
            }
        }
        if (requestCode == PhoneUtils.ALBUM_REQUEST_CODE) {
            if (data != null && data.getData() != null) {
                try {
                    handleImageUri(data.getData());
                } catch (Exception e) {
                }
            }
        }
        // With CODE_RECEIPT_CONSENT and the matching result code the spinner is shown again and
        // the order reloaded. Code 374 with the matching result, or code 309 with any result,
        // closes the screen. Code 408 with the matching result reloads without showing the
        // spinner.
        if (requestCode == CODE_RECEIPT_CONSENT && resultCode == SelectSchemeActivity.resultCode) {
            if (loadingDialog != null) {
                loadingDialog.showLoading();
            }
            requestOrderDetail();
        } else if (requestCode == CODE_SCHEME_DETAIL && resultCode == MyApplication.designWidth) {
            finish();
        } else if (requestCode == CODE_DELETE_ORDER) {
            finish();
        } else if (requestCode == CODE_SCHEME_SHARE && resultCode == MyApplication.designWidth ) {
            requestOrderDetail();
        }
    }
    public void handleImageUri(Uri src) {
        String path = null;
        if (src != null) {
            if (src.toString().contains("content://")) {
                String[] proj = {MediaStore.Images.Media.DATA};

                CursorLoader cursorLoader = new CursorLoader(this, src, proj, null, null, null);
                Cursor cursor = cursorLoader.loadInBackground();

                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();

                path = cursor.getString(column_index);

            } else {
                path = src.getPath();
            }
        } else {
            if (src.toString().contains("content://")) {
                String[] proj = {MediaStore.Images.Media.DATA};
                CursorLoader cursorLoader = new CursorLoader(this, src, proj, null, null, null);
                Cursor cursor = cursorLoader.loadInBackground();

                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);

            } else {
                path = src.getPath();
            }
        }
        // If compression throws, the uncompressed path is uploaded instead, so an image is still
        // sent.
        try {
            path = FileUtils.compressImage(path);
            uploadImage(path);
        } catch (Exception e) {
            uploadImage(path);
        }
    }


    /**
     * One upload request is reused and pointed at each new path. Its replies carry the tag
     * "updload", which onResult handles only by hiding the spinner.
     */
    public void uploadImage(String filePath) {
        if (uploadRequest == null) {
            uploadRequest = new UploadRequest(this, "updload");
        }
        uploadRequest.setPath(filePath);
        uploadRequest.execute();
    }

    /**
     * Each held request is cancelled and its reference dropped. The loading dialog is hidden and
     * dropped as well.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (orderRequest != null) {
            orderRequest.cancel();
            orderRequest = null;
        }
        if (pendingRequestAlt != null) {
            pendingRequestAlt.cancel();
            pendingRequestAlt = null;
        }
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        if (updateRequest != null) {
            updateRequest.cancel();
            updateRequest = null;
        }
        if (uploadRequest != null) {
            uploadRequest.cancel();
            uploadRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }


    /**
     * Each field key adds its items under its own group id: hunyin 0, susong 1, zhengxin 2,
     * kehusuyuan 3, hukou 4, leixing 5, fufeifangshi 6, zhibiao 7, maifangchanquanqingkuang 9.
     * onContextItemSelected relies on these ids. qudaodata adds nothing, so its menu is empty.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
//          fieldKey selects which menu to show
        if (fieldKey.equals("hunyin")) {
//              single or married
            menu.add(0, 1, 0, "未婚");
            menu.add(0, 2, 0, "已婚");
            menu.add(0, 3, 0, "离异");
            menu.add(0, 4, 0, "其它");
        } else if (fieldKey.equals("susong")) {
//              lawsuit or not
            menu.add(1, 1, 0, "有");
            menu.add(1, 2, 0, "无");
        } else if (fieldKey.equals("zhengxin")) {
//               abnormal or not
            menu.add(2, 1, 0, "正常");
            menu.add(2, 2, 0, "异常");
        } else if (fieldKey.equals("kehusuyuan")) {
//               customer source
            if (SpUtils.getInstance(this).getputPositionTrue().equals("C")
                    || SpUtils.getInstance(this).getputPositionTrue().equals("A1")
                    || SpUtils.getInstance(this).getputPositionTrue().equals("F") ) {
                menu.add(3, 1, 0, "直销客户");
            } else {
                menu.add(3, 1, 0, "直销客户");
                menu.add(3, 2, 0, "渠道客户");
            }
        } else if (fieldKey.equals("hukou")) {
//               household registration
            menu.add(4, 1, 0, "京户");
            menu.add(4, 2, 0, "非京户");
        } else if (fieldKey.equals("leixing")) {
//               what kind of property
            menu.add(5, 1, 0, "住宅");
            menu.add(5, 2, 0, "公寓");
            // Item ids repeat within group 5. That is harmless because the group-5 handler reads
            // only the item title.
            menu.add(5, 1, 0, "商铺");
            menu.add(5, 2, 0, "别墅");
            menu.add(5, 2, 0, "写字楼");
        } else if (fieldKey.equals("fufeifangshi")) {
//               pay way
            menu.add(6, 1, 0, "全款");
            menu.add(6, 2, 0, "按揭");
        } else if (fieldKey.equals("zhibiao")) {
//               first home or not
            menu.add(7, 1, 0, "首套");
            menu.add(7, 2, 0, "非首套");
        } else if (fieldKey.equals("qudaodata")) {
//               no menu for this field
        } else if (fieldKey.equals("maifangchanquanqingkuang")) {
//               buyer type
            menu.add(9, 1, 0, "个人");
            menu.add(9, 2, 0, "企业");
        }
    }

    /**
     * For most groups the chosen title is stored as both the display value and the field value.
     * Group 1 stores a code instead: picking "无" (item 2) gives value "无" and field_value "1".
     * valueText is updated at once, but the adapter is not notified.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
//        the group id tells which field's menu the item came from
        switch (item.getGroupId()) {
            case 0:
                valueText.setText(item.getTitle().toString());
                listAdapter.data.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                listAdapter.data.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                break;
            case 1:
                valueText.setText(item.getTitle().toString());
//                "有" is stored as 0, "无" as 1
                if (item.getItemId() == 1) {
                    listAdapter.data.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                    listAdapter.data.get(groupPosition).getValue().get(childPosition).setField_value("0");
                } else {
                    listAdapter.data.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                    listAdapter.data.get(groupPosition).getValue().get(childPosition).setField_value("1");
                }
                break;
            case 2:
                valueText.setText(item.getTitle().toString());
                listAdapter.data.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                listAdapter.data.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                break;
            case 3:
                valueText.setText(item.getTitle());
                listAdapter.data.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                listAdapter.data.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 4:
                valueText.setText(item.getTitle().toString());
                listAdapter.data.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                listAdapter.data.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 5:
                valueText.setText(item.getTitle().toString());
                listAdapter.data.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                listAdapter.data.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 6:
                valueText.setText(item.getTitle().toString());
                listAdapter.data.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                listAdapter.data.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 7:
                valueText.setText(item.getTitle().toString());
                listAdapter.data.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                listAdapter.data.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;
            case 9:
                valueText.setText(item.getTitle().toString());
                listAdapter.data.get(groupPosition).getValue().get(childPosition).setField_value(item.getTitle().toString());
                listAdapter.data.get(groupPosition).getValue().get(childPosition).setValue(item.getTitle().toString());
                break;

        }


        // Returning the superclass result leaves the default handling of the selection in place.
        return super.onContextItemSelected(item);
    }

//    ID card value for the field being edited
    @Subscribe
    public void onEventMainThread(EventMessage message) {
        if (message != null && message.getTag() != null && message.getTag().equals("xiugaidingdanshenfenzheng")) {
            String card = message.getContent();
            listAdapter.data.get(groupPosition).getValue().get(childPosition).setField_value(card);
            listAdapter.data.get(groupPosition).getValue().get(childPosition).setValue(card);
            listAdapter.notifyDataSetChanged();
        }
    }


    public void placeholderHook() {

    }


    /**
     * The popup is built and filled with provinces on the first call only; later calls just open
     * or close it. Its selection is written back by applyMultiSelect.
     */
    public void showMultiSelectPicker() {
        if (multiSelectPicker == null) {
            multiSelectPicker = new AddressSelectPopup(this, rootLayout);
            multiSelectPicker.loadProvinces();
        }
        multiSelectPicker.togglePopup();
    }

    /**
     * Joins the selected items with commas and no trailing comma, so ["A","B","C"] gives "A,B,C"
     * and no selection gives "". The picker must already exist, and the result goes into both the
     * value and the field value of the current row.
     */
    public void applyMultiSelect() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < multiSelectPicker.selectedItems.size(); i++) {
            if (i == multiSelectPicker.selectedItems.size() - 1) {
                buffer.append(multiSelectPicker.selectedItems.get(i));
            } else {
                buffer.append(multiSelectPicker.selectedItems.get(i) + ",");
            }
        }
        valueText.setText(buffer.toString());
        listAdapter.data.get(groupPosition).getValue().get(childPosition).setField_value(buffer.toString());
        listAdapter.data.get(groupPosition).getValue().get(childPosition).setValue(buffer.toString());
    }

    /**
     * Built and filled on first use; applyCheckList reads its selected values afterwards.
     */
    public void showCheckListPicker() {
        if (checkListPicker == null) {
            checkListPicker = new HouseTypeSelectPopup(this, rootLayout);
            checkListPicker.loadItems();
        }
        checkListPicker.togglePopup();
    }

    /**
     * Same comma join as applyMultiSelect, over the check-list picker's selected values; ["x","y"]
     * gives "x,y".
     */
    public void applyCheckList() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < checkListPicker.selectedValues.size(); i++) {
            if (i == checkListPicker.selectedValues.size() - 1) {
                buffer.append(checkListPicker.selectedValues.get(i));
            } else {
                buffer.append(checkListPicker.selectedValues.get(i) + ",");
            }
        }
        valueText.setText(buffer.toString());
        listAdapter.data.get(groupPosition).getValue().get(childPosition).setField_value(buffer.toString());
        listAdapter.data.get(groupPosition).getValue().get(childPosition).setValue(buffer.toString());
    }

    /**
     * Built and filled on first use; applyDialogPicker reads its selections afterwards.
     */
    public void showDialogPicker() {
        if (dialogPicker == null) {
            dialogPicker = new AreaSelectPopup(this, rootLayout);
            dialogPicker.fillItems();
        }
        dialogPicker.togglePopup();
    }

    /**
     * Same comma join over the area picker's selections, written into the current row and into
     * valueText.
     */
    public void applyDialogPicker() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < dialogPicker.selectedItems.size(); i++) {
            if (i == dialogPicker.selectedItems.size() - 1) {
                buffer.append(dialogPicker.selectedItems.get(i));
            } else {
                buffer.append(dialogPicker.selectedItems.get(i) + ",");
            }
        }
        valueText.setText(buffer.toString());
        listAdapter.data.get(groupPosition).getValue().get(childPosition).setField_value(buffer.toString());
        listAdapter.data.get(groupPosition).getValue().get(childPosition).setValue(buffer.toString());
    }

    /**
     * Built and filled on first use; its result arrives as one string through applyTextValue.
     */
    public void showWheelPicker() {
        if (wheelPicker == null) {
            wheelPicker = new OrientationPickerPopup(this, rootLayout);
            wheelPicker.loadItems();
        }
        wheelPicker.togglePopup();
    }

    /**
     * Writes a single picked string unchanged into valueText and into both value fields of the
     * current row; there is no joining step.
     */
    public void applyTextValue(String time) {
        valueText.setText(time);
        listAdapter.data.get(groupPosition).getValue().get(childPosition).setField_value(time);
        listAdapter.data.get(groupPosition).getValue().get(childPosition).setValue(time);
    }

    /**
     * Built on first use, with its requirement list loaded once; applyListPicker reads its
     * selections.
     */
    public void showListPicker() {
        if (listPicker == null) {
            listPicker = new SpecialRequirementPopup(this, rootLayout);
            listPicker.loadRequirements();
        }
        listPicker.togglePopup();
    }

    /**
     * Same comma join over the requirement picker's selections; a single pick such as ["A"] gives
     * "A".
     */
    public void applyListPicker() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < listPicker.selectedItems.size(); i++) {
            if (i == listPicker.selectedItems.size() - 1) {
                buffer.append(listPicker.selectedItems.get(i));
            } else {
                buffer.append(listPicker.selectedItems.get(i) + ",");
            }
        }
        valueText.setText(buffer.toString());
        listAdapter.data.get(groupPosition).getValue().get(childPosition).setField_value(buffer.toString());
        listAdapter.data.get(groupPosition).getValue().get(childPosition).setValue(buffer.toString());
    }
}
