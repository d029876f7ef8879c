/*
 * Shows one order and runs the actions a user can take on it: taking or refusing it, transferring
 * it, discarding it, choosing, sending, approving or rejecting plans, contracts, export, sharing
 * and chat. onCreate inflates a header and a footer into an ExpandableListView, reads the intent
 * extras, and starts the progress-type and order-detail requests. Each request object is created
 * on first use, reused after that, and answers through onResult under its own tag. A successful
 * "order" response replaces orderDetail and rebuilds the views. showOrderDetail and
 * updateStateViews set labels and visibility from server flags and from the position string and
 * user id stored in SpUtils. Click handlers then read those labels to pick an action, and
 * sub-screens return through onActivityResult, which reloads the order or finishes.
 */
package com.ralveza.caiwoapp.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.ralveza.caiwoapp.app.bean.OrderProgressListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.dialog.TwoButtonDialog;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.home.base.StatusBarActivity;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.order.adapter.OrderDetailAdapter;
import com.ralveza.caiwoapp.order.adapter.SchemeSelectAdapter;
import com.ralveza.caiwoapp.order.activity.contract.ChaKanHeTongActivity;
import com.ralveza.caiwoapp.order.activity.contract.ChaKanXiuGaiActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationNewActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationNewActivity2;
import com.ralveza.caiwoapp.order.activity.contract.CreateOrUpdateHeTongActivity;
import com.ralveza.caiwoapp.order.request.SendPlanRequest;
import com.ralveza.caiwoapp.order.request.PastePlanRequest;
import com.ralveza.caiwoapp.order.request.WasteOrderRequest;
import com.ralveza.caiwoapp.order.request.CopyPlanRequest;
import com.ralveza.caiwoapp.order.request.CopyOrderRequest;
import com.ralveza.caiwoapp.order.request.RefuseOrderRequest;
import com.ralveza.caiwoapp.order.request.OrderStatusRequest;
import com.ralveza.caiwoapp.order.request.OrderDetailRequest;
import com.ralveza.caiwoapp.order.request.GetProgressTypeRequest;
import com.ralveza.caiwoapp.order.request.UpdateProgressRequest;
import com.ralveza.caiwoapp.order.request.PlanSendStatusRequest;
import com.ralveza.caiwoapp.order.request.ExportOrderRequest;
import com.ralveza.caiwoapp.order.dialog.ExportOrderPopup;
import com.ralveza.caiwoapp.order.dialog.OrderProgressPopup;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.RejectOrderPopup;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for a single order. Every request is keyed by orderId and reports back through onResult
 * with a string tag, which picks the branch there. The screen is rebuilt from orderDetail after
 * each successful action.
 */
public class OrderDetailActivity extends StatusBarActivity implements View.OnClickListener, ResponseListener {

    /**
     * These views come from three places: the activity layout, headerView and footerView. Several
     * of them also hold state. onClick reads the current label of transferText, receiveText,
     * chooseSchemeText, copyPlanText and modifyOrderButton to decide what a tap does. So the text
     * that showOrderDetail or updateStateViews writes into them is part of the control flow, not
     * only display.
     */
    private TextView exportOrderText,contractText,titleText,wasteText,chooseSchemeText,transferText,
            receiveText,assignText,sendText,wasteReasonText,refuseReasonText,reasonTitleText,callCustomerButton,
            planReasonTitle, planReasonContent, nameLeftText, titleLeftText, nameRightText, titleRightText,
             nameMiddleText, titleMiddleText,modifyOrderButton,nameText,customerFamilyNameText,orderNumberText,
            createTimeText,createText,copyPlanText,refusedText,copyCustomerText,noteText;
    private ImageView backToTopButton, backImage,
            rightTwoImage,pendingStateImage,doneStateImage,faqiVipImage,jiejueVipImage,phoenixImage,prevImage,nextImage,
            planToggleImage;
    private CircleImageView customerAvatarLeft, customerAvatarMiddle, customerAvatarRight;
    /**
     * moreMenuLayout is the drop-down that the right-two header image toggles. shareLayout,
     * exportLayout and complaintLayout inside it hide the menu again before they act.
     */
    private LinearLayout leftImageLayout,middleImageLayout,rightImageLayout,leftImageIcon,rightImageIcon,
            complaintLayout, shareLayout,exportLayout,pendingLayout,doneLayout,noteLayout,moreMenuLayout,
            detailLayout,reasonLayout,refusedLayout,planLayout,planReasonLayout,
            uploadLayout,selectPlanLayout, attachmentLayout;
    private RelativeLayout copyCustomerLayout;
    private MultiImageView3 mImageView;
    private ExpandableListView expandableList;
    private OrderDetailAdapter listAdapter;
    /**
     * Replaced on every "order" response, and set to null when the response does not parse. Most
     * click handlers and rebuild methods dereference it directly, so they expect a detail to have
     * loaded. The right-two header image is the one handler that checks for null first.
     */
    private OrderDetailBean orderDetail;
    private View headerView,footerView;
    /**
     * The flags are "yes"/"no" strings, not booleans. signFlag comes from the "isSign" extra and
     * makes showOrderDetail open the contract flow once. scrollToBottom comes from "isButtom".
     * canEdit decides which dialog showContractTip shows. sourceFrom comes from "laiyuan" and
     * decides how a 564 result is reported back.
     */
    private String orderId = "",shareTitle = "",shareDesc = "",planSendId = "",signFlag = "no",scrollToBottom = "no",canEdit = "no",sourceFrom = "";
    /**
     * Set to "yiwancheng" or "daiwancheng" by the done-side and pending-side state views just
     * before the progress popup opens. onProgressSelected reads it to choose progress "1" or "2".
     * It starts as null, so onProgressSelected has to follow one of those clicks.
     */
    public String stateTag;
    private RelativeLayout layoutRoot;
    private CopyPlanRequest copyPlanHttp;
    private PastePlanRequest pastePlanHttp;
    private ExportOrderPopup emailExporter;
    private RejectOrderPopup tipsHelper;
    private OrderProgressListBean progressListBean;
    /**
     * Filled only by a successful "orderProgessListHttp" response. It stays null until that
     * response arrives, and it keeps its old contents when a later response fails.
     */
    private List<OrderProgressListBean.DataBean> progressItems;
    private OrderStatusRequest operateHttp;
    private SendPlanRequest sendPlanHttp;
    private PlanSendStatusRequest fanganHttp;
    private GetProgressTypeRequest progressListHttp;
    private OrderDetailRequest orderDetailHttp;
    private WasteOrderRequest feidanHttp;
    private OperatorDialog warningDialog;
    private OperatorDialog completeInfoDialog;
    public TextView doneStateText;
    public TextView pendingStateText;
    private TextView errorText;
    private UpdateProgressRequest progressHttp;
    private CopyOrderRequest copyOrderHttp;
    private ExportOrderRequest exportHttp;
    private TwoButtonDialog rejectDialog;
    private FeidanInputDialog refuseDialog,emailDialog;
    private RefuseOrderRequest refuseOrderHttp;
    private OrderProgressPopup stateHelper;
    /**
     * Replaced by showOrderDetail with the list Gson parses from the house_file JSON array. The
     * image click handler casts it to ArrayList. Gson builds an ArrayList for a List<String>
     * target, and the initial value is also an ArrayList, so the cast holds.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Shared by the export, refuse and reject-plan dialogs. operatePlan sends whatever value it
     * holds at that moment as the plan reason. The email export confirm is one of the writers.
     */
    String inputText;
    /**
     * resultMessage is set just before a request and read once in onResult. Success paths clear
     * it so a later response does not repeat it.
     */
    private String resultMessage = "",orderStatusText = "",cashCycle = "",moneyDemand = "";
    private SchemeSelectAdapter planAdapter;
    /**
     * Starts empty. showOrderDetail points it at the plan list of the loaded detail when that list
     * is non-empty. The cancel-selection branch in onClick walks it to reset each plan's isShow to
     * "unselect".
     */
    private List<OrderDetailBean.DataBean.PlanBean> planList = new ArrayList<>();
    /**
     * Becomes "yes" once a plan rejection is confirmed, and no shown code sets it back.
     * showOrderDetail reads it only for position "C" with no plan buttons, where "yes" picks the
     * red rejection title over the grey record title.
     */
    private String planRejected = "no";
    private Drawable unselectDrawable;
    /**
     * Created in initData. Requests that change the order show it before executing, and onResult
     * hides it at the end of every branch. The final hideLoading after the tag chain also closes
     * it for requests that never showed it.
     */
    private LoadingDialog loadingDialog;
    private RelativeLayout contractLayout;
    private OrderListView planListView;
    private String activityResultState = "";

    /**
     * Sends a progress change for this order. Progress "1" belongs to the done side and "2" to the
     * pending side, as chosen in onProgressSelected. The progress type is the one picked in the
     * popup. The "orderProgressHttp" response only hides the loading dialog. The new label was
     * already written before this call.
     */
    public void updateProgress(String progress,String progressType){
        loadingDialog.showLoading();
        if(progressHttp == null){
            progressHttp = new UpdateProgressRequest(this,"orderProgressHttp");
        }
        progressHttp.setId(orderId);
        progressHttp.setProgressType(progressType);
        progressHttp.setProgress(progress);
        progressHttp.execute();
    }

    /**
     * Loads the options for the progress popup into progressItems. The tag "orderProgessListHttp"
     * must match the spelling checked in onResult.
     */
    public void loadProgressList(){
        if(progressListHttp == null){
            progressListHttp = new GetProgressTypeRequest(this,"orderProgessListHttp");
        }
        progressListHttp.execute();
    }

    /**
     * Shows the loading dialog that the first "order" response hides. An extra overwrites its
     * field only when present, so a missing "orderId" leaves an empty id and missing flags keep
     * "no". This must run before the RejectOrderPopup is built in onCreate, because that popup
     * receives orderId at construction.
     */
    public void initData(){
        unselectDrawable = getResources().getDrawable(R.drawable.select);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        if(getIntent().getExtras() != null){
            if(getIntent().getExtras().getString("orderId") != null){
                orderId = getIntent().getExtras().getString("orderId");
            }
            if(getIntent().getExtras().getString("isSign") != null){
                signFlag = getIntent().getExtras().getString("isSign");
            }
            if(getIntent().getExtras().getString("isButtom") != null){
                scrollToBottom = getIntent().getExtras().getString("isButtom");
            }
            if(getIntent().getExtras().getString("laiyuan") != null){
                sourceFrom = getIntent().getExtras().getString("laiyuan");
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these steps matters. The header and footer are inflated first because the
        // following findViewById calls search inside them. initData runs before the popups, which
        // need orderId. initViews runs before the popups too, because it binds layoutRoot, their
        // anchor.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Inflated with no parent. Both views get their place later, when initViews adds them to
        // the expandable list as header and footer.
        headerView = LayoutInflater.from(this).inflate(R.layout.order_detail_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.order_detail_footer, null);
        faqiVipImage = (ImageView)headerView.findViewById(R.id.faqizhe_vip);
        jiejueVipImage = (ImageView)headerView.findViewById(R.id.jiejuezhe_vip);
        doneLayout = (LinearLayout)headerView.findViewById(R.id.yiwancheng_layout);
        pendingLayout = (LinearLayout)headerView.findViewById(R.id.daiwancheng_layout);

        refusedLayout = (LinearLayout)footerView.findViewById(R.id.activity_order_detail_butongyifenrunlayout);
        refusedText = (TextView)footerView.findViewById(R.id.activity_order_detail_butongyifenrun);
        contractText = (TextView)footerView.findViewById(R.id.activity_order_detail_hetong);
        uploadLayout = (LinearLayout)footerView.findViewById(R.id.fangchan_shangchuantupian_layout);
        uploadLayout.setVisibility(View.GONE);
        mImageView = (MultiImageView3) footerView.findViewById(R.id.activity_writing_cass_tupian_order);
        // Registers the picture click handler. It has to come after mImageView is bound on the
        // line above.
        initImageClick();
        moreMenuLayout = (LinearLayout)findViewById(R.id.dingdan_tousu_parnet);
        planReasonLayout = (LinearLayout)footerView.findViewById(R.id.activity_order_detail_butongyifanganlayout);
        planReasonTitle = (TextView)footerView.findViewById(R.id.activity_order_detail_butongyifangan);
        planReasonContent = (TextView)footerView.findViewById(R.id.activity_order_detail_butongyifangancontent);

        exportOrderText = (TextView)footerView.findViewById(R.id.activity_order_detail_daochudingdan);
        exportOrderText.setOnClickListener(this);
        exportLayout = (LinearLayout)findViewById(R.id.dingdan_daochu_layout);
        rightTwoImage = (ImageView)findViewById(R.id.view_header_right_two_Img_red);
        // The menu icon is made visible, but its click toggles the menu only after a detail has
        // loaded.
        rightTwoImage.setVisibility(View.VISIBLE);
        exportLayout.setOnClickListener(this);
        rightTwoImage.setOnClickListener(this);
        shareLayout = (LinearLayout)findViewById(R.id.dingdan_fenxiang_layout);
        shareLayout.setOnClickListener(this);
        initData();
        initViews();
        // Both popups are anchored to layoutRoot, which is bound inside initViews. Building them
        // any earlier would pass a null anchor.
        emailExporter = new ExportOrderPopup(this,layoutRoot);
        tipsHelper = new RejectOrderPopup(this,layoutRoot,orderId);

        // Both requests run at once, so their responses can arrive in either order. onResult
        // handles each by its tag.
        loadProgressList();
        loadOrderDetail();
    }

    /**
     * Opens the picture viewer with the full URL list and the tapped index. imageUrls is read when
     * the tap happens, not when the listener is set, so the viewer gets the list from the latest
     * load.
     */
    public void initImageClick(){
        mImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(OrderDetailActivity.this, OrderShowPicture2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image", (ArrayList<String>) imageUrls);
                bundle.putInt("currentIndex", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The single entry point for refreshing the screen. It runs at start-up, after each successful
     * action in onResult, and after several activity results. The request object is reused, and
     * its response arrives under tag "order".
     */
    public void loadOrderDetail(){
        if(orderDetailHttp == null){
            orderDetailHttp = new OrderDetailRequest(this,"order");
        }
        orderDetailHttp.setId(orderId);
        orderDetailHttp.execute();
    }


    /**
     * Binds every remaining view and wires most click handlers to this activity's onClick. The
     * header and footer are added to the list here, while the adapter is set only later in
     * showOrderDetail. Older Android versions require header and footer views to be added before
     * setAdapter.
     */
    public void initViews() {

        complaintLayout = (LinearLayout)findViewById(R.id.dingdan_tousu_layout);
        complaintLayout.setOnClickListener(this);
        backToTopButton =(ImageView)findViewById(R.id.fanhuidingbu);
        backToTopButton.setOnClickListener(this);



        doneStateText = (TextView)headerView.findViewById(R.id.yiwancheng_state);
        pendingStateText = (TextView)headerView.findViewById(R.id.daiwancheng_state);
        pendingStateImage = (ImageView)headerView.findViewById(R.id.daiwancheng_state_image);
        doneStateImage = (ImageView)headerView.findViewById(R.id.yiwancheng_state_image);

        doneStateText.setOnClickListener(this);
        pendingStateText.setOnClickListener(this);
        pendingStateImage.setOnClickListener(this);
        doneStateImage.setOnClickListener(this);

        modifyOrderButton = (TextView)headerView.findViewById(R.id.order_detail_header_xiugaidingdan);
        modifyOrderButton.setOnClickListener(this);
        callCustomerButton = (TextView)headerView.findViewById(R.id.order_detail_header_yijianbohao);
        callCustomerButton.setOnClickListener(this);


        nameLeftText = (TextView)headerView.findViewById(R.id.tuxiang_left_name);
        nameMiddleText = (TextView)headerView.findViewById(R.id.tuxiang_midle_name);
        nameRightText = (TextView)headerView.findViewById(R.id.tuxiang_rigth_name);
        titleLeftText = (TextView)headerView.findViewById(R.id.tuxiang_left_content);
        titleMiddleText = (TextView)headerView.findViewById(R.id.tuxiang_midle_content);
        titleRightText = (TextView)headerView.findViewById(R.id.tuxiang_rigth_content);
        rightImageLayout = (LinearLayout)headerView.findViewById(R.id.tuxiang_rigth_image_layout);
        rightImageLayout.setOnClickListener(this);
        middleImageLayout = (LinearLayout)headerView.findViewById(R.id.tuxiang_midle_image_layout);
        middleImageLayout.setOnClickListener(this);
        leftImageLayout = (LinearLayout)headerView.findViewById(R.id.tuxiang_left_image_layout);
        leftImageLayout.setOnClickListener(this);
        customerAvatarLeft = (CircleImageView)headerView.findViewById(R.id.tuxiang_left_image);
        customerAvatarMiddle = (CircleImageView)headerView.findViewById(R.id.tuxiang_midle_image);
        customerAvatarRight = (CircleImageView)headerView.findViewById(R.id.tuxiang_rigth_image);
        leftImageIcon = (LinearLayout)headerView.findViewById(R.id.tuxiang_left_image_icon);
        rightImageIcon = (LinearLayout)headerView.findViewById(R.id.tuxiang_rigth_image_icon);
        // layoutRoot is the anchor passed to the export, reject and progress popups created later.
        layoutRoot = (RelativeLayout)findViewById(R.id.layout_fporder_detail);

        prevImage = (ImageView)findViewById(R.id.activity_orderdetail_shangji);
        prevImage.setOnClickListener(this);
        nextImage = (ImageView)findViewById(R.id.activity_orderdetail_xiaji);
        nextImage.setOnClickListener(this);
        phoenixImage = (ImageView)findViewById(R.id.activity_orderdetail_shangji_fenghuang);
        phoenixImage.setOnClickListener(this);
        errorText = (TextView)findViewById(R.id.activity_orderdetail_error);
        backImage = (ImageView)findViewById(R.id.view_header_back_Img_red);
        titleText = (TextView)findViewById(R.id.view_header_title_Tx_red);
        titleText.setText("订单详情");
        wasteText = (TextView)findViewById(R.id.view_header_rightTx_red);
        // The label is fixed here. showOrderDetail shows or hides it from allow_waste, and a tap
        // opens the waste reason dialog.
        wasteText.setText("废单");

        expandableList = (ExpandableListView)findViewById(R.id.activity_orderdetail_expandablelistview);
        expandableList.addHeaderView(headerView);
        expandableList.addFooterView(footerView);
        // Removes the default expand and collapse arrow. showOrderDetail expands every group after
        // each load.
        expandableList.setGroupIndicator(null);
        // The scroll listener toggles backToTopButton, which is bound above.
        initScrollListener();
        customerFamilyNameText = (TextView)headerView.findViewById(R.id.activity_order_detail_nameTx);
        nameText = (TextView)headerView.findViewById(R.id.activity_order_detail_name);
        copyCustomerLayout = (RelativeLayout)headerView.findViewById(R.id.fuzhikehuxinxi_layout);
        copyCustomerText = (TextView)headerView.findViewById(R.id.fuzhikehuxinxi_Tx);

        selectPlanLayout = (LinearLayout)footerView.findViewById(R.id.activity_order_detail_selectfangan);
        planListView = (OrderListView)footerView.findViewById(R.id.activity_order_detail_fanganlist);
        contractLayout = (RelativeLayout)footerView.findViewById(R.id.activity_order_detail_hetonglayout);
        orderNumberText = (TextView)footerView.findViewById(R.id.activity_order_detail_dingdanbiaohao);
        createTimeText = (TextView)footerView.findViewById(R.id.activity_order_detail_chuangjianshijian);
        sendText = (TextView)footerView.findViewById(R.id.activity_order_detail_fasong);
        createText = (TextView)footerView.findViewById(R.id.activity_order_detail_zuodan);
        assignText = (TextView)footerView.findViewById(R.id.activity_order_detail_fendan);
        receiveText = (TextView)footerView.findViewById(R.id.activity_order_detail_jiedan);
        transferText = (TextView)footerView.findViewById(R.id.activity_order_detail_zhuandan);
        copyPlanText = (TextView)footerView.findViewById(R.id.activity_order_detail_fangan_copy);
        planLayout = (LinearLayout)footerView.findViewById(R.id.activity_orderdetail_fanganlayout);
        planToggleImage = (ImageView)footerView.findViewById(R.id.activity_order_detail_fangan_shouqi);


        chooseSchemeText = (TextView)footerView.findViewById(R.id.activity_order_detail_xuanze);
        detailLayout = (LinearLayout)footerView.findViewById(R.id.dingdan_detail_layout);
        wasteReasonText = (TextView)footerView.findViewById(R.id.activity_order_detail_feidanliyou);
        refuseReasonText = (TextView)footerView.findViewById(R.id.activity_order_detail_judanliyou);
        reasonLayout = (LinearLayout)footerView.findViewById(R.id.activity_order_detail_feidanlayout);
        reasonTitleText = (TextView)footerView.findViewById(R.id.activity_order_detail_feidanTitle);
        attachmentLayout = (LinearLayout)footerView.findViewById(R.id.activity_orderdetail_fujian_layout);

        chooseSchemeText.setOnClickListener(this);
        contractLayout.setOnClickListener(this);
        planToggleImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        wasteText.setOnClickListener(this);
        copyPlanText.setOnClickListener(this);
        selectPlanLayout.setOnClickListener(this);
        sendText.setOnClickListener(this);
        createText.setOnClickListener(this);
        assignText.setOnClickListener(this);
        receiveText.setOnClickListener(this);
        transferText.setOnClickListener(this);
        copyCustomerText.setOnClickListener(this);
        noteLayout = (LinearLayout)footerView.findViewById(R.id.order_adapter_detail_childview_footerbeizhu);
        noteText = (TextView)footerView.findViewById(R.id.order_adapter_detail_childview_beizhu);
    }

    /**
     * Acts only when scrolling stops. The back-to-top button shows
     * when the last row is visible. For example, with 20 rows counting header and footer, a last
     * visible position of 19 shows it.
     */
    public void initScrollListener(){
        expandableList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // onScroll is left empty, so the button does not change while the list is still
                // moving.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                    if(view.getLastVisiblePosition() == view.getCount() - 1){
                        backToTopButton.setVisibility(View.VISIBLE);
                    }else{
                        backToTopButton.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Runs after showOrderDetail on each successful load. It sets whether the done and pending
     * progress labels can be tapped, and what the modify button says and does. The position string
     * comes from SpUtils. The A, B, C and F user ids are read from the detail, and this method
     * compares the current user against the A and F ids.
     */
    public void updateStateViews(){
        // Shows both progress rows once the overall processing status is above 1. Nothing here
        // hides them again for a lower status.
        if(orderDetail.getData().getOrder_processing_status() > 1){
            doneLayout.setVisibility(View.VISIBLE);
            pendingLayout.setVisibility(View.VISIBLE);
        }
        String currentUser = SpUtils.getInstance(this).getputPositionTrue();
        int senderUserA = orderDetail.getData().getA_user_id();
        int senderUserB = orderDetail.getData().getB_user_id();
        int senderUserC = orderDetail.getData().getC_user_id();
        int senderUserF = orderDetail.getData().getF_user_id();

        // First pass, by position only. Position "A" can edit progress unless the A-side status is
        // 1, 6, 7 or 8, and every other position cannot. For example, position "A" with A-side
        // status 3 gets tappable labels and visible arrow images.
        if(currentUser.equals("A")){
            if(orderDetail.getData().getA_order_processing_status() == 1 ||
                    orderDetail.getData().getA_order_processing_status() == 6 ||
                    orderDetail.getData().getA_order_processing_status() == 7 ||
                    orderDetail.getData().getA_order_processing_status() == 8){
                doneStateText.setEnabled(false);
                pendingStateText.setEnabled(false);
                doneStateImage.setVisibility(View.GONE);
                pendingStateImage.setVisibility(View.GONE);
            }else{
                doneStateText.setEnabled(true);
                pendingStateText.setEnabled(true);
                doneStateImage.setVisibility(View.VISIBLE);
                pendingStateImage.setVisibility(View.VISIBLE);
            }
        }else{
            doneStateText.setEnabled(false);
            pendingStateText.setEnabled(false);
            doneStateImage.setVisibility(View.GONE);
            pendingStateImage.setVisibility(View.GONE);
        }

        // Second pass, which overrides the first for positions "F" and "A1" when the order has an
        // F user. That F user cannot edit. A user whose id equals the A user gets the same 1/6/7/8
        // rule as position "A", and anyone else keeps the result of the first pass.
        if(senderUserF != 0){
            if(currentUser.equals("F") || currentUser.equals("A1")){
                // The stored user id must be a numeric string, or parseInt throws
                // NumberFormatException.
                int currentUserId = Integer.parseInt(SpUtils.getInstance(this).getUserId());
                if(currentUserId == senderUserF){
                    doneStateText.setEnabled(false);
                    pendingStateText.setEnabled(false);
                    doneStateImage.setVisibility(View.GONE);
                    pendingStateImage.setVisibility(View.GONE);
                }else if(currentUserId == senderUserA) {
                    if (orderDetail.getData().getA_order_processing_status() == 1 ||
                            orderDetail.getData().getA_order_processing_status() == 6 ||
                            orderDetail.getData().getA_order_processing_status() == 7 ||
                            orderDetail.getData().getA_order_processing_status() == 8) {
                        doneStateText.setEnabled(false);
                        pendingStateText.setEnabled(false);
                        doneStateImage.setVisibility(View.GONE);
                        pendingStateImage.setVisibility(View.GONE);
                    } else {
                        doneStateText.setEnabled(true);
                        pendingStateText.setEnabled(true);
                        doneStateImage.setVisibility(View.VISIBLE);
                        pendingStateImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }




        // Statuses 1 and 2 apply the same rules to the modify button, and any other status leaves
        // it as it was. Processing 7 and 8 are tested first because they also satisfy the >= 4
        // branch.
        if(orderDetail.getData().getStatus() == 1){
            int statusCode = orderDetail.getData().getOrder_processing_status();
            if(orderDetail.getData().getOrder_processing_status() == 7 || orderDetail.getData().getOrder_processing_status() == 8){
                modifyOrderButton.setBackgroundResource(R.drawable.genzhong_state);
                modifyOrderButton.setTextColor(Color.parseColor("#9c9c9c"));
                modifyOrderButton.setText("修改/完善");
                modifyOrderButton.setEnabled(false);
            }else if(statusCode >= 4){
                // getCustomer_mobile() is compared with equals, so this expects a non-null string,
                // with "" meaning no number.
                if(!orderDetail.getData().getCustomer_mobile().equals("")){
                    modifyOrderButton.setBackgroundResource(R.drawable.red_and_white2);
                    modifyOrderButton.setTextColor(Color.parseColor("#c50000"));
                    modifyOrderButton.setText("发短信");
                    modifyOrderButton.setEnabled(true);
                }else{
                    modifyOrderButton.setBackgroundResource(R.drawable.genzhong_state);
                    modifyOrderButton.setTextColor(Color.parseColor("#9c9c9c"));
                    modifyOrderButton.setText("发短信");
                    modifyOrderButton.setEnabled(false);
                }

            }else{
                // The ids are compared as strings: the stored id against create_user_id turned
                // into text.
                String userIdA = SpUtils.getInstance(this).getUserId();
                String userIdB = String.valueOf(orderDetail.getData().getCreate_user_id());
                if(userIdA.equals(userIdB)){
                    canEdit = "yes";
                    modifyOrderButton.setBackgroundResource(R.drawable.red_and_white2);
                    modifyOrderButton.setTextColor(Color.parseColor("#c50000"));
                    modifyOrderButton.setText("修改/完善");
                    modifyOrderButton.setEnabled(true);
                }else {
                    canEdit = "no";
                    modifyOrderButton.setBackgroundResource(R.drawable.genzhong_state);
                    modifyOrderButton.setTextColor(Color.parseColor("#9c9c9c"));
                    modifyOrderButton.setText("发短信");
                    modifyOrderButton.setEnabled(false);
                }
            }
        }else if(orderDetail.getData().getStatus() == 2){
            if(orderDetail.getData().getOrder_processing_status() == 7 || orderDetail.getData().getOrder_processing_status() == 8){
                modifyOrderButton.setBackgroundResource(R.drawable.genzhong_state);
                modifyOrderButton.setTextColor(Color.parseColor("#9c9c9c"));
                modifyOrderButton.setText("修改/完善");
                modifyOrderButton.setEnabled(false);
            }else if( orderDetail.getData().getOrder_processing_status()>=4){
                if(!orderDetail.getData().getCustomer_mobile().equals("")){
                    modifyOrderButton.setBackgroundResource(R.drawable.red_and_white2);
                    modifyOrderButton.setTextColor(Color.parseColor("#c50000"));
                    modifyOrderButton.setText("发短信");
                    modifyOrderButton.setEnabled(true);
                }else{
                    modifyOrderButton.setBackgroundResource(R.drawable.genzhong_state);
                    modifyOrderButton.setTextColor(Color.parseColor("#9c9c9c"));
                    modifyOrderButton.setText("发短信");
                    modifyOrderButton.setEnabled(false);
                }
            }else{
                String userIdA = SpUtils.getInstance(this).getUserId();
                String userIdB = String.valueOf(orderDetail.getData().getCreate_user_id());
                if(userIdA.equals(userIdB)){
                    canEdit = "yes";
                    modifyOrderButton.setBackgroundResource(R.drawable.red_and_white2);
                    modifyOrderButton.setTextColor(Color.parseColor("#c50000"));
                    modifyOrderButton.setText("修改/完善");
                    modifyOrderButton.setEnabled(true);
                }else{
                    canEdit = "no";
                    modifyOrderButton.setBackgroundResource(R.drawable.genzhong_state);
                    modifyOrderButton.setTextColor(Color.parseColor("#9c9c9c"));
                    modifyOrderButton.setText("发短信");
                    modifyOrderButton.setEnabled(false);
                }


            }
        }
    }

    /**
     * One handler for every wired view, dispatched by id. Several branches act on the current text
     * of the tapped view, so the same view can mean different actions depending on what the last
     * rebuild wrote into it.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId() ;
        switch (id) {

            // Toggles the plan list and swaps the arrow image to match. The list's visibility is
            // also reset on every reload by showOrderDetail.
            case R.id.activity_order_detail_fangan_shouqi:
                if (planListView.getVisibility() == View.VISIBLE) {
                    planToggleImage.setImageResource(R.drawable.up_img);
                    planListView.setVisibility(View.GONE);

                } else {
                    planToggleImage.setImageResource(R.drawable.fangxiang_xia);
                    planListView.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.fanhuidingbu:
                expandableList.setSelectedGroup(-1);
                // Hidden right away. The scroll listener shows it again only when a later idle
                // state has the last row in view.
                backToTopButton.setVisibility(View.GONE);
                break;
            case R.id.dingdan_fenxiang_layout:
                moreMenuLayout.setVisibility(View.GONE);
                // Passes the share title and description captured on the last load, the order id,
                // section "2", and the chat identifier list. Casting that list to a Parcelable
                // list requires its elements to be Parcelable. Request code 564 is shared with the
                // contract flow, so a designWidth result from this screen also runs that branch
                // and finishes.
                Intent shareIntent = new Intent(this,ShareOrderDetailActivity.class);
                Bundle parameters = new Bundle();
                parameters.putString("title",shareTitle);
                parameters.putString("contentstr",shareDesc);
                parameters.putString("orderId",orderId);
                parameters.putString("section_id","2");
                parameters.putParcelableArrayList("content", (ArrayList<? extends Parcelable>) orderDetail.getData().getIm_Identifier());
                shareIntent.putExtras(parameters);
                startActivityForResult(shareIntent,564);
                break;
            // The text and the arrow image on each side do the same thing. They record which side
            // was tapped, then open one shared popup, which is created on first use.
            case R.id.yiwancheng_state:
            case R.id.yiwancheng_state_image:
                stateTag = "yiwancheng";
                if(stateHelper == null){
                    stateHelper = new OrderProgressPopup(this,layoutRoot);
                }

                stateHelper.showPopup();
                break;
            case R.id.daiwancheng_state:
            case R.id.daiwancheng_state_image:
                stateTag = "daiwancheng";
                if(stateHelper == null){
                    stateHelper = new OrderProgressPopup(this,layoutRoot);
                }
                stateHelper.showPopup();
                break;
            case R.id.order_detail_header_yijianbohao:
                // ACTION_DIAL only opens the dialer with the number filled in. The button is
                // disabled in showOrderDetail when the number is empty or masked with "*".
                String number = orderDetail.getData().getCustomer_mobile();
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.dingdan_daochu_layout:
                moreMenuLayout.setVisibility(View.GONE);
                showExportDialog();
                break;
            case R.id.order_detail_header_xiugaidingdan:
                // The edit label opens the update screen with type "xiugai" under request code
                // 312, and a designHeight result reloads the order. The SMS label opens a composer
                // addressed to the customer mobile with an empty body.
                if (modifyOrderButton.getText().equals("修改/完善")) {
                    Intent jiedanIntent = new Intent(this, OrderDetailUpdateActivity.class);
                    Bundle parameters2 = new Bundle();
                    parameters2.putString("orderId", orderId);
                    parameters2.putString("type", "xiugai");
                    jiedanIntent.putExtras(parameters2);
                    startActivityForResult(jiedanIntent, 312);
                }else if(modifyOrderButton.getText().equals("发短信")){
                    Uri smsToUri = Uri.parse("smsto:" + orderDetail.getData().getCustomer_mobile());
                    Intent sms = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    sms.putExtra("sms_body", "");//设置短信内容
                    startActivity(sms);
                }else if(modifyOrderButton.getText().equals("修改/完善")){
                    Intent jiedanIntent = new Intent(this, OrderDetailUpdateActivity.class);
                    Bundle parameters2 = new Bundle();
                    parameters2.putString("orderId", orderId);
                    parameters2.putString("type", "xiugai");
                    jiedanIntent.putExtras(parameters2);
                    startActivityForResult(jiedanIntent, 312);
                }
                break;
            // Avatar taps follow the slot layout from showOrderDetail. The left slot is customer
            // 0. The middle slot is customer 0 when there is one customer, otherwise customer 1.
            // The right slot is customer 1 when there are two, otherwise customer 2. For example,
            // with three customers the right tap opens customer 2's comment list.
            case R.id.tuxiang_left_image_layout:
                Intent leftIntent = new Intent(this, CommentListActivity2.class);
                Bundle params1 = new Bundle();
                params1.putString("userId",String.valueOf(orderDetail.getData().getCustomer().get(0).getUser_id()));
                leftIntent.putExtras(params1);
                startActivity(leftIntent);
                break;
            case R.id.tuxiang_midle_image_layout:
                if(orderDetail.getData().getCustomer().size() == 1){
                    Intent middleIntent = new Intent(this, CommentListActivity2.class);
                    Bundle params2 = new Bundle();
                    params2.putString("userId",String.valueOf(orderDetail.getData().getCustomer().get(0).getUser_id()));
                    middleIntent.putExtras(params2);
                    startActivity(middleIntent);
                }else{
                    Intent middleIntent = new Intent(this, CommentListActivity2.class);
                    Bundle params2 = new Bundle();
                    params2.putString("userId",String.valueOf(orderDetail.getData().getCustomer().get(1).getUser_id()));
                    middleIntent.putExtras(params2);
                    startActivity(middleIntent);
                }
                break;
            case R.id.tuxiang_rigth_image_layout:
                if(orderDetail.getData().getCustomer().size() == 2){
                    Intent rightIntent = new Intent(this, CommentListActivity2.class);
                    Bundle params3 = new Bundle();
                    params3.putString("userId",String.valueOf(orderDetail.getData().getCustomer().get(1).getUser_id()));
                    rightIntent.putExtras(params3);
                    startActivity(rightIntent);
                }else{
                    Intent rightIntent = new Intent(this, CommentListActivity2.class);
                    Bundle params3 = new Bundle();
                    params3.putString("userId",String.valueOf(orderDetail.getData().getCustomer().get(2).getUser_id()));
                    rightIntent.putExtras(params3);
                    startActivity(rightIntent);
                }
                break;
            case R.id.fuzhikehuxinxi_Tx:
                copyOrder();
                break;
            case R.id.view_header_back_Img_red:
                finish();
                break;
            case R.id.view_header_rightTx_red:
                showWasteDialog();
                break;
            // Before toggling the menu, copies two strings built from this order into static
            // caches on MyApplication. One is the customer name plus the status text, the other
            // the cash cycle and money demand. Both come from the last showOrderDetail scan.
            case R.id.view_header_right_two_Img_red:
                if(orderDetail != null){
                    if(orderDetail.getData() != null){
                        MyApplication.zhuboIdCache = orderDetail.getData().getCustomer_name() + "-" + orderStatusText;
                        MyApplication.dataTagCache = "用款周期:" + cashCycle + " 资金需求:" + moneyDemand;
                        if(moreMenuLayout.getVisibility() == View.VISIBLE){
                            moreMenuLayout.setVisibility(View.GONE);
                        }else{
                            moreMenuLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case R.id.activity_order_detail_fangan_copy:
                // The label was set in showOrderDetail. Copy wins when both plan_copy and
                // plan_paste are 1. A successful paste goes on to scheme selection.
                if(copyPlanText.getText().toString().trim().equals("复制方案信息")){
                    copyPlan();
                }else if(copyPlanText.getText().toString().trim().equals("粘贴方案信息")){
                    pastePlan();
                }
                break;
            case R.id.activity_order_detail_selectfangan:
                openSelectScheme();
                break;
            // Index 0 of the chat identifier list serves both the up image and the single-contact
            // phoenix image, and the down image uses index 1. showOrderDetail shows the phoenix
            // for a one-entry list and up/down for a two-entry list, so the index exists when the
            // icon is visible.
            case R.id.activity_orderdetail_shangji:
                startChat(0);
                break;
            case R.id.activity_orderdetail_shangji_fenghuang:
                startChat(0);
                break;
            case R.id.activity_orderdetail_xiaji:
                startChat(1);
                break;
            case R.id.activity_order_detail_hetonglayout:
                // Status 1 opens the contract flow for anyone. Status 2 opens it only for
                // positions "A1" and "F", and other positions get a tip dialog whose text depends
                // on canEdit. Other status values do nothing.
                if(orderDetail.getData().getStatus() == 1){
                    openContract();
                }else if(orderDetail.getData().getStatus() == 2){
                    if (SpUtils.getInstance(this).getputPositionTrue().equals("A1") || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
                        openContract();
                    } else {
                        showContractTip();
                    }
                }
                break;
            case R.id.activity_order_detail_xuanze:
                // A two-step flow on one view. "选择方案" switches the plan adapter into selection
                // mode and relabels the view "确定". A tap on "确定" or "同意" then sends approval "2"
                // with the selected ids, or asks for a selection when there is none.
                if(chooseSchemeText.getText().toString().equals("同意") || chooseSchemeText.getText().toString().equals("确定")){
                    if(planAdapter != null){
                        if(!planAdapter.selectedIds.isEmpty()){
                            resultMessage = "方案发送成功";
                            operatePlan("2");
                        }else {
                            ToastUtil.toastLongMessage("请选择方案");
                        }
                    }else {
                        ToastUtil.toastLongMessage("请选择方案");
                    }
                }else if(chooseSchemeText.getText().toString().equals("选择方案")){
                    planAdapter.setShowMode("show");
                    chooseSchemeText.setText("确定");
                    planAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.activity_order_detail_fendan:
                showRefuseOrderDialog();
                break;
            // Three actions share this view, chosen by its label. "转单" sends order status "2".
            // "同意" or "确定" sends plan approval. "选择方案" enters selection mode and turns the
            // neighbouring view into a "取消" button.
            case R.id.activity_order_detail_zhuandan:
                if(transferText.getText().toString().equals("转单")){
                    resultMessage = "转单";
                    operateOrder("2");
                }else if(transferText.getText().toString().equals("同意") || transferText.getText().toString().equals("确定")){
                    if(planAdapter != null){
                        if(!planAdapter.selectedIds.isEmpty()){
                            resultMessage = "方案发送成功";
                            operatePlan("2");
                        }else {
                            ToastUtil.toastLongMessage("请选择方案");
                        }
                    }else {
                        ToastUtil.toastLongMessage("请选择方案");
                    }
                }else if(transferText.getText().toString().equals("选择方案")){
                    planAdapter.setShowMode("show");
                    transferText.setText("确定");
                    receiveText.setText("取消");
                    planAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.activity_order_detail_jiedan:
                // "接单" sends order status "1". "拒绝方案" opens the reason dialog. "取消" leaves
                // selection mode: it restores both labels, marks each plan "unselect", clears the
                // selected ids and hands the adapter the current planList in "unshow" mode.
                if(receiveText.getText().toString().equals("接单")){
                    resultMessage = "接单";
                    operateOrder("1");
                }else if(receiveText.getText().toString().equals("拒绝方案")){
                  showRejectPlanDialog();
                }else if(receiveText.getText().toString().equals("取消")){
                    transferText.setText("选择方案");
                    receiveText.setText("拒绝方案");
                    for(int i = 0;i<planList.size();i++){
                        planList.get(i).setIsShow("unselect");
                    }
                    planAdapter.selectedIds.clear();
                    planAdapter.setPlans(planList);
                    planAdapter.setShowMode("unshow");
                    planAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.activity_order_detail_fasong:
                showSendPlanDialog();
                break;
            case R.id.dingdan_tousu_layout:
                moreMenuLayout.setVisibility(View.GONE);
                Intent touSuIntent = new Intent(this,OrderTouSuActivity.class);
                Bundle params4 = new Bundle();
                params4.putString("order_id",orderId);
                touSuIntent.putExtras(params4);
                startActivity(touSuIntent);
                break;
            // The menu's own parent view toggles it, so a tap on it closes the menu when it is
            // open.
            case R.id.dingdan_tousu_parnet:
                if(moreMenuLayout.getVisibility() == View.VISIBLE){
                    moreMenuLayout.setVisibility(View.GONE);
                }else{
                    moreMenuLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    public void showExportDialog(){
        if(emailDialog == null){
            emailDialog = new FeidanInputDialog(this,false);
        }
        emailDialog.setCancelable(true);
        emailDialog.setCanceledOnTouchOutside(true);
        emailDialog.setTitleText("导出订单至邮箱");
        emailDialog.setHintText("请输入有效邮箱");
        emailDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                inputText = emailDialog.dialog_feidan_edt6.getText().toString();
                if(TextUtils.isEmpty(inputText)||!inputText.contains("@")||!inputText.contains(".")){
                    ToastUtil.toastLongMessage("请输入有效邮箱");
                }else{
                    emailDialog.dialog_feidan_edt6.setText("");
                    emailExporter.setTarget(inputText);
                    emailExporter.show();
                }
            }
        });
        emailDialog.showFixedSize(Gravity.CENTER);
        emailDialog.show();
    }

    /**
     * Sends the export request for this order to the given address. Its response arrives under tag
     * "daoChuDiangDanHttp" and only produces a toast.
     */
    public void exportOrder(String email){
        loadingDialog.showLoading();
        if(exportHttp == null){
            exportHttp = new ExportOrderRequest(this,"daoChuDiangDanHttp");
        }
        exportHttp.setOrderId(orderId);
        exportHttp.setEmail(email);
        exportHttp.execute();
    }

    /**
     * Reuses one dialog. The reason may have up to 30 characters: 30 passes and 31 shows a limit
     * toast. An empty reason also passes the check and is sent.
     */
    public void showRefuseOrderDialog(){
        if(refuseDialog == null){
            refuseDialog = new FeidanInputDialog(this,false);
        }
        refuseDialog.setCancelable(true);
        refuseDialog.setCanceledOnTouchOutside(true);
        refuseDialog.setTitleText("拒单理由");
        refuseDialog.setHintText("请输入拒单理由");
        refuseDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                inputText = refuseDialog.dialog_feidan_edt.getText().toString();
                if(inputText.length() <= 30){
                    refuseOrder(inputText);
                }else{
                    ToastUtil.toastLongMessage("最多填写30字");
                }
            }
        });
        refuseDialog.showFixedSize(Gravity.CENTER);
        refuseDialog.show();
    }

    /**
     * Unlike most actions, this does not show the loading dialog. A successful "judan" response
     * reloads the order.
     */
    public void refuseOrder(String reason){
        if(refuseOrderHttp == null){
            refuseOrderHttp = new RefuseOrderRequest(this,"judan");
        }
        refuseOrderHttp.setOrderId(orderId);
        refuseOrderHttp.setRefusedNote(reason);
        refuseOrderHttp.execute();
    }


    /**
     * Requires a non-empty reason. On confirm it stores the reason in inputText, where operatePlan
     * picks it up, sets the success message, marks planRejected and sends approval "1" with
     * whatever plan ids are currently selected.
     */
    private void showRejectPlanDialog() {
        if(rejectDialog == null){
            rejectDialog = new TwoButtonDialog(this,false);
        }
        rejectDialog.setCancelable(true);
        rejectDialog.setCanceledOnTouchOutside(true);
        rejectDialog.setTitle("提示");
        rejectDialog.setOkListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                if(!TextUtils.isEmpty(rejectDialog.input.getText().toString())){
                    inputText = rejectDialog.input.getText().toString();
                    resultMessage = "已通知对方您拒绝该方案";
                    planRejected = "yes";
                    operatePlan("1");
                }else {
                    ToastUtil.toastLongMessage("请您填写拒绝方案的原因");
                }

            }
        });
        rejectDialog.showFixedSize(Gravity.CENTER);
        rejectDialog.show();
    }

    /**
     * Builds a one-to-one ChatInfo from the identifier list entry at index. The avatar goes into a
     * static cache on MyApplication rather than into the intent. The index has to exist in the
     * list, or get throws.
     */
    public void startChat(int index){
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(orderDetail.getData().getIm_Identifier().get(index).getIdentifier());
        chatInfo.setChatName(orderDetail.getData().getIm_Identifier().get(index).getUsername());
        MyApplication.chatAvatarCache = orderDetail.getData().getIm_Identifier().get(index).getHeaderimg();
        Intent intent = new Intent(this, ChatSignleActivity2.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Copies this order's plan on the server. The "fuzhifangan" response only shows a toast and
     * leaves the screen unchanged.
     */
    public void copyPlan(){
        if(copyPlanHttp == null){
            copyPlanHttp = new CopyPlanRequest(this,"fuzhifangan");
        }
        copyPlanHttp.setOrderId(orderId);
        copyPlanHttp.execute();
    }

    /**
     * Tag "zhantiefangan". On success onResult opens scheme selection under request code 406.
     */
    public void pastePlan(){
        if(pastePlanHttp == null){
            pastePlanHttp = new PastePlanRequest(this,"zhantiefangan");
        }
        pastePlanHttp.setOrderId(orderId);
        pastePlanHttp.execute();
    }






    /**
     * Clears signFlag so the automatic sign flow runs at most once, and caches the contract sn for
     * the 408 result branch. It then branches on is_contract_sign. Value 1 opens an editor. Value
     * 0 opens a read-only view when show_contract is 1. Value 2 opens a view or a modify screen
     * depending on processing status. Any other value does nothing.
     */
    public void openContract(){
        signFlag = "no";
        MyApplication.contractSnCache = orderDetail.getData().getContract_sn();
        int uid = Integer.parseInt(SpUtils.getInstance(this).getUserId());
        if(orderDetail.getData().getIs_contract_sign() == 1){
            // With an F user present, the A user gets the create/update screen and the F user gets
            // the formation screen with type "updates" and the contract's show-page address. A
            // user who is neither gets no screen.
            if (orderDetail.getData().getF_user_id() != 0) {
                if (orderDetail.getData().getA_user_id() == uid) {
                    Intent intent = new Intent(this, CreateOrUpdateHeTongActivity.class);
                    Bundle params = new Bundle();
                    params.putString("orderId", orderId);
                    intent.putExtras(params);
                    startActivityForResult(intent, 408);
                } else if (orderDetail.getData().getF_user_id() == uid) {
                    Intent intent = new Intent(this, ContractFormationNewActivity.class);
                    Bundle params = new Bundle();
                    params.putString("orderId", orderId);
                    params.putString("type","updates");
                    params.putString("url", "http://www.orderhub.example/m/contract/show/contract_sn/" + orderDetail.getData().getContract_sn() + ".html");
                    intent.putExtras(params);
                    startActivityForResult(intent, 408);
                }
            } else {
                Intent intent = new Intent(this, CreateOrUpdateHeTongActivity.class);
                Bundle params = new Bundle();
                params.putString("orderId", orderId);
                intent.putExtras(params);
                startActivityForResult(intent, 408);
            }
        }else if(orderDetail.getData().getIs_contract_sign() == 0){
            if(orderDetail.getData().getShow_contract() == 1){
                Intent intent = new Intent(this,ChaKanHeTongActivity.class);
                Bundle params = new Bundle();
                params.putString("id",orderDetail.getData().getContract_sn());
                params.putString("type","dingdan");
                intent.putExtras(params);
                startActivity(intent);
            }
        }else if(orderDetail.getData().getIs_contract_sign() == 2){

            Intent intent = new Intent();
            Bundle params = new Bundle();
            // The split is strictly above 4, so processing 4 still opens the modify screen with
            // type "update". showOrderDetail already labels the entry "我的合同" from 4 on.
            if(orderDetail.getData().getOrder_processing_status() > 4){
                intent.setClass(this,ChaKanHeTongActivity.class);
                params.putString("id",orderDetail.getData().getContract_sn());
            }else{
                intent.setClass(this,ChaKanXiuGaiActivity.class);
                params.putString("type","update");
                params.putString("orderId",orderId);
                params.putString("contract_sn",orderDetail.getData().getContract_sn());
            }
            intent.putExtras(params);
            startActivityForResult(intent,408);
        }
    }

    /**
     * Copies the order's customer data under tag "copyOrder". Like refuseOrder, it starts without
     * the loading dialog.
     */
    public void copyOrder(){
        if(copyOrderHttp == null){
            copyOrderHttp = new CopyOrderRequest(this,"copyOrder");
        }
        copyOrderHttp.setSourceId(orderId);
        copyOrderHttp.execute();
    }

    /**
     * Sends the waste reason as given, including an empty one, under tag "feidan". On success
     * onResult reloads the order and sets the static userNameCache on MyApplication to "yes".
     */
    public void wasteOrder(String reason){
        if(feidanHttp == null){
            feidanHttp = new WasteOrderRequest(this,"feidan");
        }
        feidanHttp.setOrderId(orderId);
        feidanHttp.setWaste(reason);
        feidanHttp.execute();
    }

    /**
     * Dispatches on the tag that each request object was built with, so a tag here must match its
     * constructor string exactly. Almost every branch parses a BaseBean and treats code "1" as
     * success. The trailing hideLoading runs for every tag, including branches that do not hide
     * the dialog themselves.
     */
    @Override
    public void onResult(String results,String tag) {
        if(tag.equals("order")){
            // A literal "error" result shows the error view. Parsing is still attempted, and if
            // fromJson returns null the rest of the screen is left as it was.
            if(results.equals("error")){
                errorText.setVisibility(View.VISIBLE);
                expandableList.setVisibility(View.GONE);
            }else{
                errorText.setVisibility(View.GONE);
                expandableList.setVisibility(View.VISIBLE);
            }
            orderDetail = JsonUtils.fromJson(results, OrderDetailBean.class);
            if(orderDetail != null){
                // getCode() is compared with equals, so a parsed bean is expected to carry a code.
                // Only code "1" refreshes the share text and the screen.
                if(orderDetail.getCode().equals("1")){
                    shareTitle = orderDetail.getData().getShare_title();
                    shareDesc = orderDetail.getData().getShare_desc();
                    // showOrderDetail runs before updateStateViews. That is why showOrderDetail's
                    // sign flow sets canEdit itself, since updateStateViews has not yet run for
                    // this load.
                    showOrderDetail();
                    updateStateViews();
                }
            }
            loadingDialog.hideLoading();
        }else if(tag.equals("feidan")){
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(results,BaseBean.class);
            if(baseBean != null && baseBean.getCode().equals("1")){
                ToastUtil.toastLongMessage("废单成功");
                loadOrderDetail();
                MyApplication.userNameCache = "yes";
            }else{
                ToastUtil.toastLongMessage("废单请求失败");
            }
        }else if(tag.equals("oprate")){
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(results,BaseBean.class);
            if(baseBean != null && baseBean.getCode().equals("1")){
                // A toast appears only when a message was set before the request. "接单" turns into
                // "接单成功", for example. On failure the message gets "失败" appended and is left in
                // place.
                loadOrderDetail();
                if(!resultMessage.equals("")){
                    ToastUtil.toastLongMessage(resultMessage+"成功");
                    resultMessage = "";
                }
            }else{
                ToastUtil.toastLongMessage(resultMessage+"失败");
            }
        }else if(tag.equals("send")){
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(results,BaseBean.class);
            // The "send" and "oprateFangan" branches show resultMessage as it is, without a
            // suffix, because the callers store the full sentence.
            if(baseBean != null && baseBean.getCode().equals("1")){
                loadOrderDetail();
                if(!resultMessage.equals("")){
                    ToastUtil.toastLongMessage(resultMessage);
                    resultMessage = "";
                }
            }else{
                ToastUtil.toastLongMessage("方案发送失败");
            }
        }else if(tag.equals("oprateFangan")){
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(results,BaseBean.class);
            if(baseBean != null && baseBean.getCode().equals("1")){
                loadOrderDetail();
                if(!resultMessage.equals("")){
                    ToastUtil.toastLongMessage(resultMessage);
                    resultMessage = "";
                }
            }else{
                ToastUtil.toastLongMessage("方案发送失败");
            }
        }else if(tag.equals("copyOrder")){
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(results,BaseBean.class);
            if(baseBean != null && baseBean.getCode().equals("1")){
                ToastUtil.toastLongMessage("订单信息复制成功");
            }else{
                ToastUtil.toastLongMessage("订单信息复制失败");
            }
        }else if(tag.equals("fuzhifangan")){
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(results,BaseBean.class);
            if(baseBean != null && baseBean.getCode().equals("1")){
                ToastUtil.toastLongMessage("方案复制成功");
            }else{
                ToastUtil.toastLongMessage("方案复制失败");
            }
        }else if(tag.equals("zhantiefangan")){
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(results,BaseBean.class);
            if(baseBean != null && baseBean.getCode().equals("1")){
                // A successful paste goes straight to scheme selection with the status text and
                // money demand from the last load, under request code 406, the same as
                // openSelectScheme.
                Intent selectIntent = new Intent(this,SelectSchemeActivity.class);
                Bundle params2 = new Bundle();
                params2.putString("orderId",orderId);
                params2.putString("leixing",orderStatusText);
                params2.putString("zijin",moneyDemand);
                selectIntent.putExtras(params2);
                startActivityForResult(selectIntent,406);
                ToastUtil.toastLongMessage("方案粘贴成功");
            }else{
                ToastUtil.toastLongMessage("方案粘贴失败");
            }
        }else if(tag.equals("orderProgressHttp")){
            // Only closes the loading dialog. onProgressSelected has already written the chosen
            // title into the label before the request went out.
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(results,BaseBean.class);
        }else if(tag.equals("orderProgessListHttp")){
            loadingDialog.hideLoading();
            progressListBean = JsonUtils.fromJson(results,OrderProgressListBean.class);
            if(progressListBean != null && progressListBean.getCode().equals("1")){
                progressItems = progressListBean.getData();
            }
        }else if(tag.equals("judan")){
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(results,BaseBean.class);
            if(baseBean != null && baseBean.getCode().equals("1")){
                loadOrderDetail();
                ToastUtil.toastLongMessage("拒单成功");
            }else{
                ToastUtil.toastLongMessage("拒单失败");
            }
        }else if(tag.equals("daoChuDiangDanHttp")){
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(results,BaseBean.class);
            if(baseBean != null && baseBean.getCode().equals("1")){
                ToastUtil.toastLongMessage("订单导出成功");
            }else{
                ToastUtil.toastLongMessage("导出订单失败");
            }
        }else if(tag.equals("selectHeTongHttp")){
            BaseBean baseBean = JsonUtils.fromJson(results,BaseBean.class);
            if(baseBean != null && baseBean.getCode().equals("1")){
                // A success opens the contract create/update screen under 408, the same code
                // openContract uses, so the 408 branch of onActivityResult handles what comes
                // back.
                Intent intent = new Intent(this,CreateOrUpdateHeTongActivity.class);
                Bundle params = new Bundle();
                params.putString("orderId",orderId);
                intent.putExtras(params);
                startActivityForResult(intent,408);
            }else{
                ToastUtil.toastLongMessage("处理失败，请重新选择");
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * Rebuilds every data-driven view from orderDetail in a fixed order, and later blocks override
     * earlier ones. For example, planLayout and planReasonLayout are set by several blocks, and
     * the last one decides. The method dereferences data, lists, asset_information, button, plan
     * and plan_button, so it expects the server to send all of them.
     */
    public void showOrderDetail() {
        if(!TextUtils.isEmpty(orderDetail.getData().getRefused_reason())){
            refusedLayout.setVisibility(View.VISIBLE);
            refusedText.setText(orderDetail.getData().getRefused_reason());
        }else{
            refusedLayout.setVisibility(View.GONE);
        }

        // Scans the group whose key is "借款需求" for three fields. order_status is read from
        // getValue, while cash_cycle and money_demand are read from getField_value. A field
        // missing from this load keeps the value from an earlier load.
        for(int i = 0;i < orderDetail.getData().getLists().size();i++){
            if(orderDetail.getData().getLists().get(i).getKey().equals("借款需求")){
                for(int j = 0;j < orderDetail.getData().getLists().get(i).getValue().size();j++){
                    if(orderDetail.getData().getLists().get(i).getValue().get(j).getField_name().equals("order_status")){
                        orderStatusText  = orderDetail.getData().getLists().get(i).getValue().get(j).getValue();
                    }
                    if(orderDetail.getData().getLists().get(i).getValue().get(j).getField_name().equals("cash_cycle")){
                        cashCycle  = orderDetail.getData().getLists().get(i).getValue().get(j).getField_value();
                    }
                    if(orderDetail.getData().getLists().get(i).getValue().get(j).getField_name().equals("money_demand")){
                        moneyDemand  = orderDetail.getData().getLists().get(i).getValue().get(j).getField_value();
                    }
                }
            }
        }


        // At processing status 4 or higher the contract entry reads "我的合同", below 4 it reads
        // "生成合同". openContract picks the screen from other fields.
        if(orderDetail.getData().getOrder_processing_status() >= 4){
            contractText.setText("我的合同");
        }else{
            contractText.setText("生成合同");
        }

        if(orderDetail.getData().getAsset_information().getNote1() != null && !orderDetail.getData().getAsset_information().getNote1().equals("")){
            noteLayout.setVisibility(View.VISIBLE);
            noteText.setText("" + orderDetail.getData().getAsset_information().getNote1());
        }else {
            noteLayout.setVisibility(View.GONE);
        }

        if(orderDetail.getData().getAllow_waste().equals("1")){
            wasteText.setVisibility(View.VISIBLE);
        }else{
            wasteText.setVisibility(View.GONE);
        }

        // The contract flow opens on load only when the "isSign" extra asked for it and the
        // contract account cache is empty. signFlag is reset first, so a later reload does not
        // reopen it. The 564 result branch clears that cache.
        if(signFlag.equals("yes") && MyApplication.contractAccountCache.equals("")){
            signFlag = "no";
            if(orderDetail.getData().getStatus() == 1){
                openContract();
            }else if(orderDetail.getData().getStatus() == 2){
                // canEdit is set here for the creator because showContractTip may run below,
                // before updateStateViews assigns canEdit for this load.
                int userId = Integer.parseInt(SpUtils.getInstance(this).getUserId());
                if (userId == orderDetail.getData().getCreate_user_id()) {
                    canEdit = "yes";
                }
                if (SpUtils.getInstance(this).getputPositionTrue().equals("A1") || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
                    openContract();
                } else {
                    showContractTip();
                }
            }
        }
        // Fills the avatar slots by customer count. One customer uses the middle slot only. Two
        // use left and right with VIP badges. Three use all slots. Any other count leaves the
        // slots as they were. A header_img without "http" gets a fixed host prefix, so a relative
        // path such as "upload/a.png" is loaded from that host.
        if(orderDetail.getData().getCustomer() != null){
            if(orderDetail.getData().getCustomer().size() == 1){
                middleImageLayout.setVisibility(View.VISIBLE);
                leftImageLayout.setVisibility(View.GONE);
                leftImageIcon.setVisibility(View.GONE);
                rightImageLayout.setVisibility(View.GONE);
                rightImageIcon.setVisibility(View.GONE);
                nameMiddleText.setText(orderDetail.getData().getCustomer().get(0).getCustomer_name());
                titleMiddleText.setText(orderDetail.getData().getCustomer().get(0).getTitle());
                if(!orderDetail.getData().getCustomer().get(0).getHeader_img().contains("http")){
                    Glide.with(MyApplication.getInstance()).load("http://www.orderhub.example/" + orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4)).into(customerAvatarMiddle);
                }else{
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4)).into(customerAvatarMiddle);
                }
            }else if(orderDetail.getData().getCustomer().size() == 2){
                nameLeftText.setText(orderDetail.getData().getCustomer().get(0).getCustomer_name());
                titleLeftText.setText(orderDetail.getData().getCustomer().get(0).getTitle());
                nameRightText.setText(orderDetail.getData().getCustomer().get(1).getCustomer_name());
                titleRightText.setText(orderDetail.getData().getCustomer().get(1).getTitle());
                middleImageLayout.setVisibility(View.GONE);
                leftImageLayout.setVisibility(View.VISIBLE);
                leftImageIcon.setVisibility(View.VISIBLE);
                rightImageLayout.setVisibility(View.VISIBLE);
                rightImageIcon.setVisibility(View.GONE);


                // Customer 0's membership drives the jiejue badge and the left border, and
                // customer 1's drives the faqi badge and the right border. Any is_pay_member value
                // of 1 or more counts as a member.
                if(orderDetail.getData().getCustomer().get(0).getIs_pay_member() < 1){
                    jiejueVipImage.setVisibility(View.GONE);
                }else{
                    customerAvatarLeft.setBorderColor(Color.parseColor("#FECD52"));
                    jiejueVipImage.setVisibility(View.VISIBLE);
                }

                if(orderDetail.getData().getCustomer().get(1).getIs_pay_member() < 1){
                    faqiVipImage.setVisibility(View.GONE);
                }else{
                    customerAvatarRight.setBorderColor(Color.parseColor("#FECD52"));
                    faqiVipImage.setVisibility(View.VISIBLE);
                }


                if(!orderDetail.getData().getCustomer().get(0).getHeader_img().contains("http")){
                    Glide.with(MyApplication.getInstance()).load("http://www.orderhub.example/" + orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(customerAvatarLeft);
                }else{
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(customerAvatarLeft);
                }
                if(!orderDetail.getData().getCustomer().get(1).getHeader_img().contains("http")){
                    Glide.with(MyApplication.getInstance()).load("http://www.orderhub.example/" + orderDetail.getData().getCustomer().get(1).getHeader_img()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(customerAvatarRight);
                }else{
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(1).getHeader_img()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(customerAvatarRight);
                }

            }else if(orderDetail.getData().getCustomer().size() == 3){
                nameLeftText.setText(orderDetail.getData().getCustomer().get(0).getCustomer_name());
                titleLeftText.setText(orderDetail.getData().getCustomer().get(0).getTitle());
                nameMiddleText.setText(orderDetail.getData().getCustomer().get(1).getCustomer_name());
                titleMiddleText.setText(orderDetail.getData().getCustomer().get(1).getTitle());
                nameRightText.setText(orderDetail.getData().getCustomer().get(2).getCustomer_name());
                titleRightText.setText(orderDetail.getData().getCustomer().get(2).getTitle());
                middleImageLayout.setVisibility(View.VISIBLE);
                leftImageLayout.setVisibility(View.VISIBLE);
                leftImageIcon.setVisibility(View.VISIBLE);
                rightImageLayout.setVisibility(View.VISIBLE);
                rightImageIcon.setVisibility(View.VISIBLE);
                if(!orderDetail.getData().getCustomer().get(0).getHeader_img().contains("http")){
                    Glide.with(MyApplication.getInstance()).load("http://www.orderhub.example/" + orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(customerAvatarLeft);
                }else{
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(0).getHeader_img()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(customerAvatarLeft);
                }

                if(!orderDetail.getData().getCustomer().get(1).getHeader_img().contains("http")){
                    Glide.with(MyApplication.getInstance()).load("http://www.orderhub.example/" + orderDetail.getData().getCustomer().get(1).getHeader_img()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(customerAvatarMiddle);
                }else{
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(1).getHeader_img()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(customerAvatarMiddle);
                }

                if(!orderDetail.getData().getCustomer().get(2).getHeader_img().contains("http")){
                    Glide.with(MyApplication.getInstance()).load("http://www.orderhub.example/" + orderDetail.getData().getCustomer().get(2).getHeader_img()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(customerAvatarRight);
                }else{
                    Glide.with(MyApplication.getInstance()).load(orderDetail.getData().getCustomer().get(2).getHeader_img()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(customerAvatarRight);
                }
            }
        }

        // The call button shows whenever a number exists, but a number containing "*" leaves it
        // greyed and disabled.
        if(!orderDetail.getData().getCustomer_mobile().equals("")){
            callCustomerButton.setVisibility(View.VISIBLE);
            if(orderDetail.getData().getCustomer_mobile().contains("*")){
                callCustomerButton.setBackgroundResource(R.drawable.genzhong_state);
                callCustomerButton.setTextColor(Color.parseColor("#9c9c9c"));
                callCustomerButton.setEnabled(false);
            }else{
                callCustomerButton.setBackgroundResource(R.drawable.shape_red_bg);
                callCustomerButton.setTextColor(Color.parseColor("#ffffff"));
                callCustomerButton.setEnabled(true);
            }
        }else{
            callCustomerButton.setBackgroundResource(R.drawable.genzhong_state);
            callCustomerButton.setTextColor(Color.parseColor("#9c9c9c"));
            callCustomerButton.setEnabled(false);
        }


        doneStateText.setText(""+orderDetail.getData().getProgress().getPast().getTitle());
        pendingStateText.setText(""+orderDetail.getData().getProgress().getFuture().getTitle());
        nameText.setText(""+orderDetail.getData().getCustomer_name());
        customerFamilyNameText.setText(orderDetail.getData().getCustomer_familyname());
        orderNumberText.setText("订单编号："+orderDetail.getData().getOrder_sn());
        createTimeText.setText("创建时间："+orderDetail.getData().getCreate_datetime());

        // copy takes priority: with both plan_copy and plan_paste at 1, the label is "复制方案信息" and
        // onClick runs copyPlan.
        if(orderDetail.getData().getPlan_copy() == 1 || orderDetail.getData().getPlan_paste() == 1){
            if(orderDetail.getData().getPlan_copy() == 1){
                copyPlanText.setText("复制方案信息");
            }else{
                copyPlanText.setText("粘贴方案信息");
            }
            copyPlanText.setVisibility(View.VISIBLE);
        }else{
            copyPlanText.setVisibility(View.GONE);
        }

        if(orderDetail.getData().getShow_contract() == 1){
            contractLayout.setVisibility(View.VISIBLE);
        }else{
            contractLayout.setVisibility(View.GONE);
        }

        if(orderDetail.getData().getOrder_copy() == 1){
            copyCustomerLayout.setVisibility(View.VISIBLE);
        }else{
            copyCustomerLayout.setVisibility(View.GONE);
        }
        // Each value entry of asset_information becomes one extra group under the asset key, and
        // the groups are appended to the order's lists. addAll changes the list inside
        // orderDetail. Because orderDetail is replaced on every load, the extra groups do not pile
        // up across reloads.
        List<OrderDetailBean.DataBean.ListsBean> tempChild = new ArrayList<OrderDetailBean.DataBean.ListsBean>();
        List<OrderDetailBean.DataBean.ListsBean> childItems = new ArrayList<>();

        if(orderDetail.getData().getLists() != null){
            List<OrderDetailBean.DataBean.ListsBean> infoList = orderDetail.getData().getLists();
            childItems.clear();
            for(int p = 0; p < orderDetail.getData().getAsset_information().getValue().size(); p++){
                OrderDetailBean.DataBean.ListsBean info = new OrderDetailBean.DataBean.ListsBean();
                info.setKey(orderDetail.getData().getAsset_information().getKey());
                info.setValue(orderDetail.getData().getAsset_information().getValue().get(p).getValue());
                childItems.add(info);
            }
            infoList.addAll(childItems);
            // The adapter is created on the first load. Later loads pass it the new groups,
            // keeping the same adapter and its header/footer setup.
            if(listAdapter == null){
                listAdapter = new OrderDetailAdapter(infoList,childItems,this);
                expandableList.setAdapter(listAdapter);
            }else{
                listAdapter.setGroups(infoList);
                listAdapter.notifyDataSetChanged();
            }

            // scrollToBottom is set only in initData, so an order opened with isButtom "yes" jumps
            // on every reload. The requested group index is 50 past the group count.
            if(scrollToBottom.equals("yes")){
                expandableList.setSelectedGroup(infoList.size()+50);
            }
            // Every group is expanded again after each load, because new groups start collapsed.
            for (int i = 0; i < listAdapter.getGroupCount(); i++){
                expandableList.expandGroup(i);
            }
        }



        //============================方案===============================
        if(orderDetail.getData().getPlan() == null || orderDetail.getData().getPlan().isEmpty()){
            // No plans shows the choose-plan entry instead of the list. A non-empty plan list
            // becomes planList and is shown through planAdapter.
            selectPlanLayout.setVisibility(View.VISIBLE);
            planListView.setVisibility(View.GONE);
        }else{
            planList = orderDetail.getData().getPlan();
            selectPlanLayout.setVisibility(View.GONE);
            planListView.setVisibility(View.VISIBLE);
            if(orderDetail.getData().getShow_approve() ==1){
                // The adapter is created once through createPlanAdapter. Later loads reset it to
                // "unshow" with the new plans, which also ends any selection mode left from before
                // the reload.
                if(planAdapter == null){
                    createPlanAdapter();
                    planListView.setAdapter(planAdapter);
                }else {
                    planAdapter.setShowMode("unshow");
                    planAdapter.setPlans(orderDetail.getData().getPlan());
                    planListView.setAdapter(planAdapter);
                }
            }else{
                if(planAdapter == null){
                    createPlanAdapter();
                    planListView.setAdapter(planAdapter);
                }else {
                    planAdapter.setShowMode("unshow");
                    planAdapter.setPlans(orderDetail.getData().getPlan());
                    planListView.setAdapter(planAdapter);
                }
            }
        }

        // Processing statuses 1, 7 and 8 hide the whole plan area, overriding the choice just
        // made.
        if(orderDetail.getData().getOrder_processing_status() == 7 || orderDetail.getData().getOrder_processing_status() == 8 || orderDetail.getData().getOrder_processing_status() == 1){
            selectPlanLayout.setVisibility(View.GONE);
            planListView.setVisibility(View.GONE);
        }

        // With a non-empty button list, "转单" shows or hides the transfer view. "接单" and "拒单" only
        // show their views and never hide them. An empty or missing list hides all four action
        // views, though sendText is decided again just below.
        detailLayout.setVisibility(View.GONE);
        if(orderDetail.getData().getButton() != null){
            if(!orderDetail.getData().getButton().isEmpty()){
                if(orderDetail.getData().getButton().contains("转单")){
                    transferText.setText("转单");
                    transferText.setVisibility(View.VISIBLE);
                }else{
                    transferText.setVisibility(View.GONE);
                }
                if(orderDetail.getData().getButton().contains("接单")){
                    receiveText.setText("接单");
                    receiveText.setBackgroundResource(R.drawable.shape_red_bg);
                    receiveText.setTextColor(Color.parseColor("#ffffff"));
                    receiveText.setVisibility(View.VISIBLE);
                }
                if(orderDetail.getData().getButton().contains("拒单")){
                    assignText.setText("拒单");
                    assignText.setVisibility(View.VISIBLE);
                }
            }else{
                transferText.setVisibility(View.GONE);
                receiveText.setVisibility(View.GONE);
                assignText.setVisibility(View.GONE);
                sendText.setVisibility(View.GONE);
            }
        }else{
            transferText.setVisibility(View.GONE);
            receiveText.setVisibility(View.GONE);
            assignText.setVisibility(View.GONE);
            sendText.setVisibility(View.GONE);
        }

        // send_plan alone decides sendText, overriding the hide in the blocks above.
        if(orderDetail.getData().getSend_plan() == 1){
            sendText.setVisibility(View.VISIBLE);
        }else{
            sendText.setVisibility(View.GONE);
        }
        // planLayout visibility depends on who the user is. With no F user, or a user who is
        // neither A nor F, updatePlanLayout decides. The A user sees the layout unless plans are
        // empty and "接单" is offered. The F user sees it only when plans exist.
        if(orderDetail.getData().getF_user_id() == 0){
            updatePlanLayout();
        }else if(orderDetail.getData().getA_user_id() == Integer.parseInt(SpUtils.getInstance(this).getUserId())){
            // getPlan() must be non-null here, even though the plan block above allowed null.
            if(orderDetail.getData().getPlan().isEmpty() || orderDetail.getData().getPlan().size() <= 0){
                if(orderDetail.getData().getButton().contains("接单")){
                    planLayout.setVisibility(View.GONE);
                }else{
                    planLayout.setVisibility(View.VISIBLE);
                    planToggleImage.setVisibility(View.GONE);
                }
            }else{
                planLayout.setVisibility(View.VISIBLE);
                planToggleImage.setVisibility(View.VISIBLE);
            }
        }else if(orderDetail.getData().getF_user_id() == Integer.parseInt(SpUtils.getInstance(this).getUserId())){
            if(orderDetail.getData().getPlan().isEmpty() || orderDetail.getData().getPlan().size() <= 0){
                planLayout.setVisibility(View.GONE);
            }else{
                planLayout.setVisibility(View.VISIBLE);
                planToggleImage.setVisibility(View.VISIBLE);
            }
        }else{
            updatePlanLayout();
        }
        // The toggle arrow finally follows plan emptiness alone, overriding what the role branches
        // just set.
        if(orderDetail.getData().getPlan().isEmpty() || orderDetail.getData().getPlan().size() <= 0){
            planToggleImage.setVisibility(View.GONE);
        }else{
            planToggleImage.setVisibility(View.VISIBLE);
        }

        // Plan buttons are used only when the order button list is empty. For a one-button list,
        // the channel users see nothing, "同意" gives the choose-scheme view and any other button
        // gives "拒绝方案". For two buttons, positions C, B, F and A1 get the two-step "选择方案" and
        // others get "同意" directly. For example, position "A" with two plan buttons can approve
        // with one tap once plans are selected.
        if(orderDetail.getData().getButton().size() == 0){
            if(orderDetail.getData().getPlan_button().size() == 0){
                transferText.setVisibility(View.GONE);
                receiveText.setVisibility(View.GONE);
                chooseSchemeText.setVisibility(View.GONE);
            }else if(orderDetail.getData().getPlan_button().size() == 1){
                int userId = Integer.parseInt(SpUtils.getInstance(this).getUserId());
                if((userId == orderDetail.getData().getChannel_uid()) || (userId == orderDetail.getData().getChannel_uid_bak())){
                    chooseSchemeText.setVisibility(View.GONE);
                    transferText.setVisibility(View.GONE);
                    receiveText.setVisibility(View.GONE);
                }else {
                    if (orderDetail.getData().getPlan_button().contains("同意")) {
                        chooseSchemeText.setText("选择方案");
                        chooseSchemeText.setVisibility(View.VISIBLE);
                        transferText.setVisibility(View.GONE);
                        receiveText.setVisibility(View.GONE);
                    } else {
                        chooseSchemeText.setVisibility(View.GONE);
                        receiveText.setText("拒绝方案");
                        receiveText.setBackgroundResource(R.drawable.red_and_white2);
                        receiveText.setTextColor(Color.parseColor("#c50000"));
                        receiveText.setVisibility(View.VISIBLE);
                        transferText.setVisibility(View.GONE);

                    }
                }
            }else if(orderDetail.getData().getPlan_button().size() == 2){
                int userId = Integer.parseInt(SpUtils.getInstance(this).getUserId());
                if((userId == orderDetail.getData().getChannel_uid()) || (userId == orderDetail.getData().getChannel_uid_bak())){
                    chooseSchemeText.setVisibility(View.GONE);
                    transferText.setVisibility(View.GONE);
                    receiveText.setVisibility(View.GONE);
                }else {
                    if (SpUtils.getInstance(this).getputPositionTrue().equals("C") ||
                            SpUtils.getInstance(this).getputPositionTrue().equals("B") ||
                            SpUtils.getInstance(this).getputPositionTrue().equals("F") ||
                            SpUtils.getInstance(this).getputPositionTrue().equals("A1") ||
                            SpUtils.getInstance(this).getputPositionTrue().equals("A1")) {
                        transferText.setText("选择方案");
                        receiveText.setText("拒绝方案");
                        receiveText.setBackgroundResource(R.drawable.red_and_white2);
                        receiveText.setTextColor(Color.parseColor("#c50000"));
                    } else {
                        transferText.setText("同意");
                        receiveText.setText("拒绝方案");
                        receiveText.setBackgroundResource(R.drawable.red_and_white2);
                        receiveText.setTextColor(Color.parseColor("#c50000"));
                    }
                    chooseSchemeText.setVisibility(View.GONE);
                    transferText.setVisibility(View.VISIBLE);
                    receiveText.setVisibility(View.VISIBLE);
                }
            }else{
                chooseSchemeText.setVisibility(View.GONE);
                transferText.setVisibility(View.GONE);
                receiveText.setVisibility(View.GONE);
            }

            // The item click listener is attached when plan_status is 1, when sendText is showing,
            // or for position "A" with the choose-scheme view showing. It is never detached, so
            // the listener checks the same conditions again at click time.
            if(orderDetail.getData().getPlan_status() == 1){
                setPlanItemClick();
            }else{
                if(sendText.getVisibility() == View.VISIBLE){
                    setPlanItemClick();
                }
                if(chooseSchemeText.getVisibility() == View.VISIBLE && chooseSchemeText.getText().toString().equals("选择方案")){
                    if(SpUtils.getInstance(this).getputPositionTrue().equals("A")){
                        setPlanItemClick();
                    }
                }
            }

            // The chat icons and the share and complaint entries are set only inside this block. A
            // one-entry identifier list gets the phoenix icon with a drawable chosen by position,
            // and a two-entry list gets up and down icons. An empty list hides share, hides
            // complaint for position "A" and hides all chat icons.
            if(orderDetail.getData().getIm_Identifier() != null && !orderDetail.getData().getIm_Identifier().isEmpty()){
                if(orderDetail.getData().getIm_Identifier().size() == 1){
                    if(SpUtils.getInstance(this).getputPositionTrue().equals("A")){
                        phoenixImage.setImageResource(R.drawable.fenghuang_faxiaoxi);
                        phoenixImage.setVisibility(View.VISIBLE);
                    }else if(SpUtils.getInstance(this).getputPositionTrue().equals("B")){
                        phoenixImage.setImageResource(R.drawable.wutong_faxiaoxi);
                        phoenixImage.setVisibility(View.VISIBLE);
                    }else if(SpUtils.getInstance(this).getputPositionTrue().equals("C")){
                        phoenixImage.setImageResource(R.drawable.fenghuang_faxiaoxi);
                        phoenixImage.setVisibility(View.VISIBLE);
                    }else{
                        phoenixImage.setImageResource(R.drawable.qingtengfaxiaoxi);
                        phoenixImage.setVisibility(View.VISIBLE);
                    }

                }else if(orderDetail.getData().getIm_Identifier().size() == 2){
                    prevImage.setVisibility(View.VISIBLE);
                    nextImage.setVisibility(View.VISIBLE);
                }
            }else {
                shareLayout.setVisibility(View.GONE);
                if(SpUtils.getInstance(this).getputPositionTrue().equals("A")){
                    complaintLayout.setVisibility(View.GONE);
                }
                phoenixImage.setVisibility(View.GONE);
                prevImage.setVisibility(View.GONE);
                nextImage.setVisibility(View.GONE);
            }
        }
        // Stored for operatePlan, which sends it with each approve or reject.
        planSendId = orderDetail.getData().getPlan_send_id();


        // A waste reason takes priority over a refusal note. A refusal note also hides the plan
        // section.
        if(orderDetail.getData().getWaste() != null && !orderDetail.getData().getWaste().equals("")){
            reasonLayout.setVisibility(View.VISIBLE);
            reasonTitleText.setText("废单理由");
            wasteReasonText.setVisibility(View.VISIBLE);
            wasteReasonText.setText(""+orderDetail.getData().getWaste());
        }else{
            reasonLayout.setVisibility(View.GONE);
            wasteReasonText.setVisibility(View.GONE);
            if(orderDetail.getData().getRefused_note() != null && !orderDetail.getData().getRefused_note().equals("")){
                planLayout.setVisibility(View.GONE);
                reasonLayout.setVisibility(View.VISIBLE);
                reasonTitleText.setText("拒单理由");
                refuseReasonText.setVisibility(View.VISIBLE);
                refuseReasonText.setText(""+orderDetail.getData().getRefused_note());
            }else{
                reasonLayout.setVisibility(View.GONE);
                refuseReasonText.setVisibility(View.GONE);
            }
        }
        Gson gson = new Gson();
        // house_file holds a JSON array of image URLs as a string, and "" or "[]" hides the
        // attachment area. For example, a two-URL array fills mImageView with two images and
        // becomes the list that the picture viewer receives.
        if(orderDetail.getData().getAsset_information().getHouse_file() != null
                && !orderDetail.getData().getAsset_information().getHouse_file().equals("")
                && !orderDetail.getData().getAsset_information().getHouse_file().equals("[]")){
            attachmentLayout.setVisibility(View.VISIBLE);
            imageUrls = gson.fromJson(orderDetail.getData().getAsset_information().getHouse_file(),new TypeToken<List<String>>(){}.getType());
            mImageView.setList(imageUrls);
        }else{
            attachmentLayout.setVisibility(View.GONE);
        }

        // Positions "A" and "F" use a red rejection title while the send button is showing with
        // "发送", and the grey record title otherwise. Positions "B" and "A1" choose by plan
        // emptiness, and "C" by plan buttons.
        if(SpUtils.getInstance(this).getputPositionTrue().equals("A")) {
            if(sendText.getVisibility() == View.VISIBLE && sendText.getText().toString().equals("发送")){

                if(orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")){
                    planReasonLayout.setVisibility(View.VISIBLE);
                    planReasonTitle.setText("拒绝方案理由:");
                    planReasonContent.setTextColor(Color.parseColor("#c50000"));
                    planReasonTitle.setTextColor(Color.parseColor("#c50000"));
                    planReasonContent.setText("" + orderDetail.getData().getPlan_reason());
                }else{
                    planReasonLayout.setVisibility(View.GONE);
                }

            }else{
                if(orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")){
                    planReasonLayout.setVisibility(View.VISIBLE);
                    planReasonTitle.setText("方案记录:");
                    planReasonContent.setTextColor(Color.parseColor("#9c9c9c"));
                    planReasonTitle.setTextColor(Color.parseColor("#3c3c3c"));
                    planReasonContent.setText("" + orderDetail.getData().getPlan_reason());
                }else{
                    planReasonLayout.setVisibility(View.GONE);
                }
            }
        }

        if(SpUtils.getInstance(this).getputPositionTrue().equals("B")) {
            if(orderDetail.getData().getPlan().isEmpty()){
                if(orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")){
                    planReasonLayout.setVisibility(View.VISIBLE);
                    planReasonTitle.setText("拒绝方案理由:");
                    planReasonContent.setTextColor(Color.parseColor("#c50000"));
                    planReasonTitle.setTextColor(Color.parseColor("#c50000"));
                    planReasonContent.setText("" + orderDetail.getData().getPlan_reason());
                }else{
                    planReasonLayout.setVisibility(View.GONE);
                }
            } else if (!orderDetail.getData().getPlan().isEmpty()) {
                if(orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")){
                    planReasonLayout.setVisibility(View.VISIBLE);
                    planReasonTitle.setText("方案记录:");
                    planReasonContent.setTextColor(Color.parseColor("#9c9c9c"));
                    planReasonTitle.setTextColor(Color.parseColor("#3c3c3c"));
                    planReasonContent.setText("" + orderDetail.getData().getPlan_reason());
                }else{
                    planReasonLayout.setVisibility(View.GONE);
                }
            }else{
                planReasonLayout.setVisibility(View.GONE);
            }
        }

        if(SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
            if(!orderDetail.getData().getPlan_button().isEmpty()){
                if(orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")){
                    planReasonLayout.setVisibility(View.VISIBLE);
                    planReasonTitle.setText("拒绝方案理由:");
                    planReasonContent.setTextColor(Color.parseColor("#c50000"));
                    planReasonTitle.setTextColor(Color.parseColor("#c50000"));
                    planReasonContent.setText("" + orderDetail.getData().getPlan_reason());
                }else{
                    planReasonLayout.setVisibility(View.GONE);
                }
            } else if (orderDetail.getData().getPlan_button().isEmpty()) {
                // For position "C" with no plan buttons, the layout is shown even with an empty
                // reason. planRejected then picks the red or grey title.
                planReasonLayout.setVisibility(View.VISIBLE);
                if(planRejected.equals("yes")){
                    planReasonTitle.setText("拒绝方案理由:");
                    planReasonContent.setTextColor(Color.parseColor("#c50000"));
                    planReasonTitle.setTextColor(Color.parseColor("#c50000"));
                    planReasonContent.setText("" + orderDetail.getData().getPlan_reason());
                }else{
                    planReasonTitle.setText("方案记录:");
                    planReasonContent.setTextColor(Color.parseColor("#9c9c9c"));
                    planReasonTitle.setTextColor(Color.parseColor("#3c3c3c"));
                    planReasonContent.setText("" + orderDetail.getData().getPlan_reason());
                }
            }else{
                planReasonLayout.setVisibility(View.GONE);
            }
        }

        if(SpUtils.getInstance(this).getputPositionTrue().equals("A1")) {
            if(orderDetail.getData().getPlan().isEmpty()){
                if(orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")){
                    planReasonLayout.setVisibility(View.VISIBLE);
                    planReasonTitle.setText("拒绝方案理由:");
                    planReasonContent.setTextColor(Color.parseColor("#c50000"));
                    planReasonTitle.setTextColor(Color.parseColor("#c50000"));
                    planReasonContent.setText("" + orderDetail.getData().getPlan_reason());
                }else{
                    planReasonLayout.setVisibility(View.GONE);
                }
            } else if (!orderDetail.getData().getPlan().isEmpty()) {
                if(orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")){
                    planReasonLayout.setVisibility(View.VISIBLE);
                    planReasonTitle.setText("方案记录:");
                    planReasonContent.setTextColor(Color.parseColor("#9c9c9c"));
                    planReasonTitle.setTextColor(Color.parseColor("#3c3c3c"));
                    planReasonContent.setText("" + orderDetail.getData().getPlan_reason());
                }else{
                    planReasonLayout.setVisibility(View.GONE);
                }
            }else{
                planReasonLayout.setVisibility(View.GONE);
            }
        }

        if(SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
            if(sendText.getVisibility() == View.VISIBLE && sendText.getText().toString().equals("发送")){

                if(orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")){
                    planReasonLayout.setVisibility(View.VISIBLE);
                    planReasonTitle.setText("拒绝方案理由:");
                    planReasonContent.setTextColor(Color.parseColor("#c50000"));
                    planReasonTitle.setTextColor(Color.parseColor("#c50000"));
                    planReasonContent.setText("" + orderDetail.getData().getPlan_reason());
                }else{
                    planReasonLayout.setVisibility(View.GONE);
                }
            }else{
                if(orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")){
                    planReasonLayout.setVisibility(View.VISIBLE);
                    planReasonTitle.setText("方案记录:");
                    planReasonContent.setTextColor(Color.parseColor("#9c9c9c"));
                    planReasonTitle.setTextColor(Color.parseColor("#3c3c3c"));
                    planReasonContent.setText("" + orderDetail.getData().getPlan_reason());
                }else{
                    planReasonLayout.setVisibility(View.GONE);
                }
            }
        }
        // Visibility is decided again from plan_reason alone, overriding every role block above.
        // For example, position "C" with no plan buttons and an empty reason is shown at the C
        // block and hidden here.
        if(orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")){
            planReasonLayout.setVisibility(View.VISIBLE);
        }else{
            planReasonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Positions "A" and "F" see the plan layout unless "接单" is offered. Other positions see it,
     * with its toggle arrow, only when plans exist.
     */
    public void updatePlanLayout(){
        if (SpUtils.getInstance(this).getputPositionTrue().equals("A") ||
                SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
            if (orderDetail.getData().getButton().contains("接单")) {
                planLayout.setVisibility(View.GONE);
            } else {
                planLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (orderDetail.getData().getPlan().isEmpty() || orderDetail.getData().getPlan().size() <= 0) {
                planToggleImage.setVisibility(View.GONE);
                planLayout.setVisibility(View.GONE);
            } else {
                planLayout.setVisibility(View.VISIBLE);
                planToggleImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The role string passed to the adapter comes from which user ids are set. Any F user gives
     * "C". Otherwise a C user gives "C", a B user gives "B", and none of them gives "A". For
     * example, F 0, C 0 and B 12 give "B".
     */
    public void createPlanAdapter(){
        if(orderDetail.getData().getF_user_id() == 0){
            if(orderDetail.getData().getC_user_id() == 0){
                if(orderDetail.getData().getB_user_id() == 0){
                    planAdapter = new SchemeSelectAdapter(orderDetail.getData().getPlan(), "unshow","A",this);
                }else{
                    planAdapter = new SchemeSelectAdapter(orderDetail.getData().getPlan(), "unshow","B",this);
                }
            }else{
                planAdapter = new SchemeSelectAdapter(orderDetail.getData().getPlan(), "unshow","C",this);
            }
        }else{
            planAdapter = new SchemeSelectAdapter(orderDetail.getData().getPlan(), "unshow","C",this);
        }
    }

    /**
     * Plan rows open scheme selection only while their conditions still hold at tap time.
     * plan_status 1 always qualifies. Otherwise the send button must be showing, or the user must
     * be position "A" with "选择方案" showing and the receive view gone.
     */
    public void setPlanItemClick(){
        planListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(orderDetail.getData().getPlan_status() == 1){
                    openSelectScheme();
                }else {
                    if(sendText.getVisibility() == View.VISIBLE){
                        openSelectScheme();
                    }
                    if(chooseSchemeText.getVisibility() == View.VISIBLE && chooseSchemeText.getText().toString().equals("选择方案") && receiveText.getVisibility() == View.GONE){
                        if(SpUtils.getInstance(OrderDetailActivity.this).getputPositionTrue().equals("A")){
                            openSelectScheme();
                        }
                    }
                }
            }
        });
    }


    /**
     * Request code 406, and a result equal to SelectSchemeActivity.resultCode reloads the order.
     * The status text and money demand come from the last showOrderDetail scan.
     */
    public void openSelectScheme(){
        Intent selectIntent = new Intent(this, SelectSchemeActivity.class);
        Bundle params2 = new Bundle();
        params2.putString("orderId",orderId);
        params2.putString("leixing",orderStatusText);
        params2.putString("zijin",moneyDemand);
        selectIntent.putExtras(params2);
        startActivityForResult(selectIntent,406);
    }

    /**
     * Builds a new dialog on every call. Because it is not kept in a field, onDestroy does not
     * release it. The reason is read through getInputText and sent without any check.
     */
    private void showWasteDialog() {
        FeidanInputDialog feidanDialog = new FeidanInputDialog(this,false);
        feidanDialog.setCancelable(true);
        feidanDialog.setCanceledOnTouchOutside(true);
        feidanDialog.setTitleText("废单理由");
        feidanDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String inputText = feidanDialog.getInputText();
                wasteOrder(inputText);
            }
        });
        feidanDialog.showFixedSize(Gravity.CENTER);
        feidanDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result codes compared below are the designWidth and designHeight values from
        // MyApplication, so a child screen has to return those exact values. Request 309 finishes
        // this screen whatever the result code.
        if(requestCode == 406 && resultCode == SelectSchemeActivity.resultCode){
            activityResultState = "end";
            loadOrderDetail();
        }else if(requestCode == 374 && resultCode == MyApplication.designWidth){
            finish();
        }else if(requestCode == 309){
            finish();
        }else if(requestCode == 409 && resultCode == MyApplication.designWidth){
            loadOrderDetail();
        }else if(requestCode == 408 && resultCode == MyApplication.designHeight){
            if(!MyApplication.contractLinkCache.equals("")){
                Intent intent = new Intent(this,ContractFormationNewActivity2.class);
                Bundle params = new Bundle();
                params.putString("contract_sn",MyApplication.contractSnCache);
                params.putString("duanxin",MyApplication.contractLinkCache);
                params.putString("zhanghao",MyApplication.contractAccountCache);
                params.putString("lianjie","http://www.orderhub.example/m/contract/show/contract_sn/"+MyApplication.contractSnCache+".html");
                params.putString("orderId",orderId);
                intent.putExtras(params);
                startActivityForResult(intent,564);
            }
        }else if(requestCode == 312 && resultCode == MyApplication.designHeight){
            loadOrderDetail();
        }else if(requestCode == 564 && resultCode == MyApplication.designWidth){
            MyApplication.contractAccountCache = "";
            if(sourceFrom.equals("")){
                EventMessage event = new EventMessage();
                event.setMessage("fanhuixiaoxi");
                EventBus.getDefault().post(event);
            }else{
                setResult(MyApplication.designWidth);
            }
            signFlag = "no";
            finish();
        }
    }

    /**
     * orderStatus "1" accepts and "2" transfers, as passed by onClick. The response arrives under
     * "oprate", whose toast uses resultMessage.
     */
    public void operateOrder(String orderStatus){
        loadingDialog.showLoading();
        if(operateHttp == null){
            operateHttp = new OrderStatusRequest(this,"oprate");
        }
        operateHttp.setId(orderId);
        operateHttp.setOrderStatus(orderStatus);
        operateHttp.execute();
    }

    public void sendPlan(){
        loadingDialog.showLoading();
        if(sendPlanHttp == null){
            sendPlanHttp = new SendPlanRequest(this,"send");
        }
        sendPlanHttp.setOrderId(orderId);
        sendPlanHttp.execute();
    }

    /**
     * A new confirmation dialog on each tap. The success message is stored before the request so
     * the "send" branch can show it.
     */
    public void showSendPlanDialog(){
        OperatorDialog sendDialog = new OperatorDialog(this,false);
        sendDialog.setCancelable(true);
        sendDialog.setCanceledOnTouchOutside(true);
        sendDialog.setTitleText("");
        sendDialog.setContentText("是否要发送方案");
        sendDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                resultMessage = "方案发送成功";
                sendPlan();
            }
        });
        sendDialog.showFixedSize(Gravity.CENTER);
        sendDialog.show();
    }

    /**
     * isApprove is "1" from the reject dialog and "2" from approval. The selected ids are joined
     * with commas and no trailing comma: [3, 7, 9] gives "3,7,9", and an empty selection gives "".
     * The same string goes to both plan id setters. planAdapter must already exist.
     */
    public void operatePlan(String isApprove){
        loadingDialog.showLoading();
        if(fanganHttp == null){
            fanganHttp = new PlanSendStatusRequest(this,"oprateFangan");
        }
        fanganHttp.setOrderId(orderId);
        fanganHttp.setIsApprove(isApprove);
        fanganHttp.setPlanSendId(planSendId);
        fanganHttp.setPlanReason(inputText);
        StringBuffer stringBuffer = new StringBuffer();
        for(int i = 0;i<planAdapter.selectedIds.size();i++){
            if(i == planAdapter.selectedIds.size()-1){
                stringBuffer.append(planAdapter.selectedIds.get(i));
            }else{
                stringBuffer.append(planAdapter.selectedIds.get(i)+",");
            }
        }
        fanganHttp.setPlanId(stringBuffer.toString());
        fanganHttp.setPlanIds(stringBuffer.toString());
        fanganHttp.execute();
    }

    @Override
    protected void onDestroy() {
        // Each request is cancelled and released, so a late response does not reach onResult after
        // the screen is gone. The cached dialogs are released, and the loading dialog is hidden.
        super.onDestroy();
        if(sendPlanHttp != null){
            sendPlanHttp.cancel();
            sendPlanHttp = null;
        }
        if (fanganHttp != null) {
            fanganHttp.cancel();
            fanganHttp = null;
        }
        if (feidanHttp != null) {
            feidanHttp.cancel();
            feidanHttp = null;
        }
        if (operateHttp != null) {
            operateHttp.cancel();
            operateHttp = null;
        }
        if (orderDetailHttp != null) {
            orderDetailHttp.cancel();
            orderDetailHttp = null;
        }
        if (copyOrderHttp != null) {
            copyOrderHttp.cancel();
            copyOrderHttp = null;
        }
        if(exportHttp != null){
            exportHttp.cancel();
            exportHttp = null;
        }
        if(refuseOrderHttp != null){
            refuseOrderHttp.cancel();
            refuseOrderHttp = null;
        }
        if(progressListHttp != null){
            progressListHttp.cancel();
            progressListHttp = null;
        }
        if(pastePlanHttp != null){
            pastePlanHttp.cancel();
            pastePlanHttp = null;
        }
        if(copyPlanHttp != null){
            copyPlanHttp.cancel();
            copyPlanHttp = null;
        }
        if(progressHttp != null){
            progressHttp.cancel();
            progressHttp = null;
        }
        if(rejectDialog != null){
            rejectDialog.release();
            rejectDialog = null;
        }
        if(warningDialog != null){
            warningDialog.release();
            warningDialog = null;
        }
        if(refuseDialog != null){
            refuseDialog.release();
            refuseDialog = null;
        }
        if(loadingDialog != null){
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if(pastePlanHttp != null){
            pastePlanHttp.cancel();
            pastePlanHttp = null;
        }
    }

    /**
     * Writes the chosen title into the tapped side's label at once, then sends progress "1" for
     * the done side or "2" for the pending side. stateTag must already be set by a state-view
     * click, or equals is called on null.
     */
    public void onProgressSelected(String title,String progressType){
        if(stateTag.equals("yiwancheng")){
            doneStateText.setText(title);
            updateProgress("1",progressType);
        }else{
            pendingStateText.setText(title);
            updateProgress("2",progressType);
        }
    }
    
    /**
     * A reused notice with no cancel button. Its confirm does nothing beyond closing, which is
     * left to the dialog.
     */
    private void showWaitDialog(){
        if(warningDialog == null){
            warningDialog = new OperatorDialog(this,false);
        }
        warningDialog.setCancelable(true);
        warningDialog.setCanceledOnTouchOutside(true);
        warningDialog.setTitleText("温馨提示");
        warningDialog.setCancelVisible(false);
        warningDialog.setContentText("亲爱的才主,请耐心等待订单发起者完善客户信息");
        warningDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });
        warningDialog.showFixedSize(Gravity.CENTER);
        warningDialog.show();
    }

    /**
     * Confirming opens the update screen in "wanshan" mode under 312, the same code as the edit
     * button, so a designHeight result reloads the order.
     */
    private void showCompleteInfoDialog(){
        if(completeInfoDialog == null){
            completeInfoDialog = new OperatorDialog(this,false);
        }
        completeInfoDialog.setCancelable(true);
        completeInfoDialog.setCanceledOnTouchOutside(true);
        completeInfoDialog.setTitleText("温馨提示");
        completeInfoDialog.setConfirmText("去完善");
        completeInfoDialog.setContentText("亲爱的才主,为了提高订单效率，请先修改/完善信息");
        completeInfoDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                Intent jiedanIntent = new Intent(OrderDetailActivity.this, OrderDetailUpdateActivity.class);
                Bundle parameters2 = new Bundle();
                parameters2.putString("orderId", orderId);
                parameters2.putString("type", "wanshan");
                jiedanIntent.putExtras(parameters2);
                startActivityForResult(jiedanIntent, 312);
            }
        });
        completeInfoDialog.showFixedSize(Gravity.CENTER);
        completeInfoDialog.show();
    }

    /**
     * canEdit is "yes" only for the order's creator, as set in updateStateViews or in
     * showOrderDetail's sign flow. The creator is asked to complete the order, and everyone else
     * is told to wait.
     */
    public void showContractTip(){
        if(canEdit.equals("yes")){
            showCompleteInfoDialog();
        }else{
            showWaitDialog();
        }
    }
}
