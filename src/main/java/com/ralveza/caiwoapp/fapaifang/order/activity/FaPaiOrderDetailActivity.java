/*
 * Shows one order, identified by the orderId extra, and lets the current user act on it. Every
 * server call goes through a lazily created request helper whose tag routes its reply to onResult,
 * and a successful action there calls requestOrderDetail. The "order" reply rebuilds the screen
 * through showOrderDetail and then updateStateButtons, from the loaded bean, the stored position
 * string and the stored user id. onClick then dispatches partly on the exact labels those methods
 * set. toastMessage and inputText are set before a request and read when its reply arrives.
 */
package com.ralveza.caiwoapp.fapaifang.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import com.ralveza.caiwoapp.allorder.CommissionDistributionNewActivity;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.FaPaiFangAnBean;
import com.ralveza.caiwoapp.app.bean.FaPaiOrderDetailBean;
import com.ralveza.caiwoapp.app.bean.OrderDetailBean;
import com.ralveza.caiwoapp.app.bean.OrderProgressListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.customview.dialog.TwoButtonDialog;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.fapaifang.order.adapter.OrderDetailAdapter;
import com.ralveza.caiwoapp.fapaifang.order.adapter.SchemeChooseAdapter;
import com.ralveza.caiwoapp.fapaifang.order.api.OrderCopy;
import com.ralveza.caiwoapp.fapaifang.order.api.OrderDetail;
import com.ralveza.caiwoapp.fapaifang.order.api.OrderExport;
import com.ralveza.caiwoapp.fapaifang.order.api.OrderPlanCopy;
import com.ralveza.caiwoapp.fapaifang.order.api.OrderPlanPaste;
import com.ralveza.caiwoapp.fapaifang.order.api.OrderRefused;
import com.ralveza.caiwoapp.fapaifang.order.api.OrderStatus;
import com.ralveza.caiwoapp.fapaifang.order.api.OrderWaste;
import com.ralveza.caiwoapp.fapaifang.order.api.PlanSendStatus;
import com.ralveza.caiwoapp.fapaifang.order.api.ProgressTypeGet;
import com.ralveza.caiwoapp.fapaifang.order.api.ProgressUpdate;
import com.ralveza.caiwoapp.fapaifang.order.api.SendPlan;
import com.ralveza.caiwoapp.home.base.StatusBarActivity;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.order.activity.CommentListActivity2;
import com.ralveza.caiwoapp.order.activity.OrderTouSuActivity;
import com.ralveza.caiwoapp.order.activity.SelectSchemeActivity;
import com.ralveza.caiwoapp.order.activity.ShareOrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.contract.ChaKanHeTongActivity;
import com.ralveza.caiwoapp.order.activity.contract.ChaKanXiuGaiActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationNewActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationNewActivity2;
import com.ralveza.caiwoapp.order.activity.contract.CreateOrUpdateHeTongActivity;
import com.ralveza.caiwoapp.order.dialog.ExportOrderPopup;
import com.ralveza.caiwoapp.order.dialog.OrderProgressPopup;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.RejectOrderPopup;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单详情（发派房）
 */
public class FaPaiOrderDetailActivity extends StatusBarActivity implements View.OnClickListener, ResponseListener {
    /**
     * Built in onCreate only after initData has run, so it receives the orderId taken from the
     * intent rather than the empty default.
     */
    private RejectOrderPopup rejectOrderPopup;
    /**
     * Like every request helper field in this class, it is created on first use with the tag that
     * onResult dispatches on, reused for later calls, and cancelled and cleared in onDestroy.
     */
    private PlanSendStatus planSendStatusHttp;
    /**
     * Anchor view for exportOrderPopup, rejectOrderPopup and orderProgressPopup; initView must set
     * it before onCreate builds the first two.
     */
    private RelativeLayout rootLayout;
    private OrderWaste orderWasteHttp;
    /**
     * Shown instead of the list when the "order" request reports the literal result "error".
     */
    private TextView errorText;
    private RelativeLayout copyCustomerLayout;
    private TextView copyCustomerText;
    private TextView customerFamilyNameText;
    private TextView copyPlanText;
    private LinearLayout planLayout;
    private ImageView planCollapseImage;
    private ImageView chatUpImage;
    private ImageView chatDownImage;
    private ImageView chatSingleImage;
    private TextView selectPlanText;
    private LinearLayout orderDetailLayout;
    private TextView wasteReasonText;
    private TextView refuseReasonText;
    private LinearLayout reasonLayout;
    private TextView reasonTitleText;
    private CircleImageView leftAvatarImage;
    /**
     * Shows the title of the past progress step. setProgress and onContextItemSelected overwrite
     * it with the chosen title before the update request returns, and the "orderProgressHttp"
     * reply does not reload, so the new text stays until some other action reloads the detail.
     */
    public TextView completedStateText;
    private TextView remarkText;
    private LinearLayout remarkLayout;
    private ExportOrderPopup exportOrderPopup;
    private ImageView moreMenuImage;
    private LinearLayout attachmentLayout;
    private ImageView backTopImage;
    private TextView exportOrderText;
    private LinearLayout complaintLayout;
    private LinearLayout exportLayout;
    private LinearLayout shareLayout;
    private LinearLayout menuLayout;
    private LinearLayout completedLayout;
    private LinearLayout pendingLayout;
    private ImageView initiatorVipImage;
    private ImageView solverVipImage;
    private OrderExport orderExportHttp;
    private TwoButtonDialog emailDialog;
    private TwoButtonDialog refuseOrderDialog;
    private OrderRefused orderRefusedHttp;
    /**
     * Created on the first tap of either progress label and shared by both; progressState records
     * which label the chosen step belongs to.
     */
    private OrderProgressPopup orderProgressPopup;
    private TwoButtonDialog refusePlanDialog;
    private OrderPlanCopy planCopyHttp;
    private CircleImageView middleAvatarImage;
    private CircleImageView rightAvatarImage;
    private TextView leftNameText;
    private TextView middleNameText;
    private TextView rightNameText;
    private TextView leftContentText;
    private TextView middleContentText;
    private TextView rightContentText;
    private LinearLayout rightAvatarLayout;
    private LinearLayout middleAvatarLayout;
    private LinearLayout leftAvatarLayout;
    private LinearLayout leftIconLayout;
    private LinearLayout rightIconLayout;
    private TextView modifyOrderText;
    private TextView dialText;
    private ProgressUpdate progressUpdateHttp;
    private ProgressTypeGet progressTypeGetHttp;
    private LinearLayout planReasonLayout;
    private TextView planReasonTitleText;
    private TextView planReasonContentText;
    private Drawable selectDrawable;
    private ImageView pendingStateImage;
    private ImageView completedStateImage;
    /**
     * Counterpart of completedStateText for the future progress step; updates chosen for it are
     * sent with progress type "2".
     */
    public TextView pendingStateText;
    private OrderPlanPaste planPasteHttp;
    /**
     * Reply of the progress type request fired in onCreate; progressList is taken from it only
     * when its code is "1".
     */
    private OrderProgressListBean orderProgressListBean;
    /**
     * Read by onCreateContextMenu and onContextItemSelected without a null check, so the context
     * menu relies on the progress type reply having arrived with code "1".
     */
    private List<OrderProgressListBean.DataBean> progressList;
    private OrderDetailAdapter orderDetailAdapter;
    private OrderStatus orderStatusHttp;
    private SendPlan sendPlanHttp;
    /**
     * Reused across showWaitTipDialog calls and dismissed in onDestroy.
     */
    private TwoButtonDialog hasSignedWarmTipDialog;
    private TwoButtonDialog completeInfoDialog;
    /**
     * Scratch value shared by the dialogs: the export address, the order refusal reason or the
     * plan refusal reason. operatePlan sends whatever it holds as the plan reason, which is why
     * both submit branches in onClick set it to null first.
     */
    String inputText;
    protected OrderCopy orderCopyHttp;
    /**
     * Either "yiwancheng" or "daiwancheng", set by whichever progress label was tapped. Any value
     * other than "yiwancheng" makes setProgress and onContextItemSelected write to the pending
     * label and send type "2".
     */
    public String progressState;
    private ImageView backImage;
    private TextView titleText;
    private TextView wasteText;
    private ExpandableListView expandableListView;
    private TextView customerNameText;
    private LinearLayout selectPlanLayout;
    private OrderListView planListView;
    private RelativeLayout contractLayout;
    private TextView orderSnText;
    private TextView createTimeText;
    private LoadingDialog loadingDialog;
    private TextView sendText;
    private TextView makeOrderText;
    private TextView refuseText;
    private TextView acceptText;
    private TextView transferText;
    private OrderDetail orderDetailHttp;
    /**
     * Assigned from each "order" reply; the click handlers and most helpers dereference it
     * directly, so they assume a detail has already been loaded with code "1".
     */
    private FaPaiOrderDetailBean orderDetailBean;
    private View headerView;
    private View footerView;
    private SchemeChooseAdapter planAdapter;
    /**
     * Empty until initData copies the "orderId" extra; every request in this class sends it as the
     * record or source id.
     */
    private String orderId = "";
    private String shareTitle = "";
    private String shareContent = "";
    /**
     * Refreshed from the detail on each load and sent by operatePlan with both plan approval and
     * plan refusal.
     */
    private String planSendId = "";
    /**
     * An "isSign" extra of "yes" makes showOrderDetail open the contract flow once; openContract
     * and showOrderDetail set it back to "no" so later reloads do not repeat it.
     */
    private String isSign = "no";
    private List<String> textList = new ArrayList<>();
    /**
     * Copied from the extra spelled "isButtom"; showOrderDetail compares it with "yes" after
     * filling the list.
     */
    private String isBottom = "no";
    /**
     * Becomes "yes" for the order's creator in status 2 outside processing states 7 and 8, or
     * through the isSign path in showOrderDetail; showContractTip uses it to choose between the
     * complete-info dialog and the waiting tip.
     */
    private String canComplete = "no";
    /**
     * From the "laiyuan" extra; after request 564 returns, an empty value posts the "fanhuixiaoxi"
     * event and any other value sets the activity result instead.
     */
    private String source = "";
    /**
     * Filled from the "budget" field of the matching group in showOrderDetail and used, with
     * paymentMethod, in the share description built when the more-menu image is tapped.
     */
    private String budget = "";
    private String paymentMethod = "";
    /**
     * Set just before a request and consumed in onResult: on success it is shown and cleared; on
     * an "oprate" failure it is shown with a failure suffix and kept.
     */
    private String toastMessage = "";
    /**
     * Replaced by the server's plan list only when that list is non-empty; the cancel branch in
     * onClick marks each of its items "unselect".
     */
    private List<FaPaiFangAnBean.DataBean> planList = new ArrayList<>();
    /**
     * The "housing_types" field value from the detail, passed by selectPlan as the picker's
     * orderType.
     */
    private String housingType = "";
    /**
     * Set to "yes" when the user confirms a plan refusal and not reset anywhere in this class;
     * showOrderDetail reads it only for position "C".
     */
    private String isRefusePlan = "no";

    /**
     * Sends a progress change for this order: type "1" belongs to the completed label and "2" to
     * the pending one. The loading dialog shown here is hidden when the "orderProgressHttp" reply
     * reaches onResult; the screen is not reloaded afterwards.
     */
    public void updateProgress(String type, String progressId) {
        loadingDialog.showLoading();
        if (progressUpdateHttp == null) {
            progressUpdateHttp = new ProgressUpdate(this, "orderProgressHttp");
        }
        progressUpdateHttp.setRecordId(orderId);
        progressUpdateHttp.setProgress(progressId);
        progressUpdateHttp.setProgressType(type);
        progressUpdateHttp.execute();
    }

    /**
     * Fetches the progress types for the context menu; its "orderProgessListHttp" reply fills
     * progressList. No loading dialog is shown here, although onResult hides it anyway.
     */
    public void requestProgressList() {
        if (progressTypeGetHttp == null) {
            progressTypeGetHttp = new ProgressTypeGet(this, "orderProgessListHttp");
        }
        progressTypeGetHttp.execute();
    }

    /**
     * Each extra replaces its field's default only when present and non-null, so a missing
     * "isSign" keeps "no". The loading dialog is created here, which is why initData must run
     * before any request is issued.
     */
    public void initData() {
        selectDrawable = getResources().getDrawable(R.drawable.select);
        loadingDialog = new LoadingDialog(this);
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("orderId") != null) {
                orderId = getIntent().getExtras().getString("orderId");
            }
            if (getIntent().getExtras().getString("isSign") != null) {
                isSign = getIntent().getExtras().getString("isSign");
            }
            if (getIntent().getExtras().getString("isButtom") != null) {
                isBottom = getIntent().getExtras().getString("isButtom");
            }
            if (getIntent().getExtras().getString("laiyuan") != null) {
                source = getIntent().getExtras().getString("laiyuan");
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Header and footer are inflated before initView because initView looks up most views
        // inside them and attaches them to the list. Requests start last, after every view their
        // replies touch exists.
        super.onCreate(bundle);
        setContentView(R.layout.activity_order_detail);
        // Inflated without a parent because initView adds them to the expandable list as header
        // and footer rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.order_detail_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.order_detail_footer, null);
        initiatorVipImage = (ImageView) headerView.findViewById(R.id.faqizhe_vip);
        solverVipImage = (ImageView) headerView.findViewById(R.id.jiejuezhe_vip);
        completedLayout = (LinearLayout) headerView.findViewById(R.id.yiwancheng_layout);
        pendingLayout = (LinearLayout) headerView.findViewById(R.id.daiwancheng_layout);
        // The drop-down holding the export, share and complaint entries; the more-menu image
        // toggles it and each entry hides it again when tapped.
        menuLayout = (LinearLayout) findViewById(R.id.dingdan_tousu_parnet);
        planReasonLayout = (LinearLayout) footerView.findViewById(R.id.activity_order_detail_butongyifanganlayout);
        planReasonTitleText = (TextView) footerView.findViewById(R.id.activity_order_detail_butongyifangan);
        planReasonContentText = (TextView) footerView.findViewById(R.id.activity_order_detail_butongyifangancontent);
        exportOrderText = (TextView) footerView.findViewById(R.id.activity_order_detail_daochudingdan);
        exportOrderText.setOnClickListener(this);
        exportLayout = (LinearLayout) findViewById(R.id.dingdan_daochu_layout);
        moreMenuImage = (ImageView) findViewById(R.id.view_header_right_two_Img_red);
        // Forced visible because it is the only control here that opens menuLayout.
        moreMenuImage.setVisibility(View.VISIBLE);
        exportLayout.setOnClickListener(this);
        moreMenuImage.setOnClickListener(this);
        shareLayout = (LinearLayout) findViewById(R.id.dingdan_fenxiang_layout);
        shareLayout.setOnClickListener(this);
        // initData must come before the popups and requests below: it sets orderId and creates
        // loadingDialog.
        initData();
        initView();
        exportOrderPopup = new ExportOrderPopup(this, rootLayout);
        rejectOrderPopup = new RejectOrderPopup(this, rootLayout, orderId);
        // Both requests start here; the detail request also runs again after every successful
        // action.
        requestProgressList();
        requestOrderDetail();
    }

    /**
     * Reloads the whole screen: the "order" reply replaces orderDetailBean and reruns
     * showOrderDetail and updateStateButtons. Called at creation and after each successful action.
     */
    public void requestOrderDetail() {
        loadingDialog.showLoading();
        if (orderDetailHttp == null) {
            orderDetailHttp = new OrderDetail(this, "order");
        }
        orderDetailHttp.setRecordId(orderId);
        orderDetailHttp.execute();
    }

    /**
     * Binds the header, footer and toolbar views and routes every tappable one to onClick.
     * Listeners are set once here, while visibility and labels are decided later from the loaded
     * detail.
     */
    public void initView() {
        complaintLayout = (LinearLayout) findViewById(R.id.dingdan_tousu_layout);
        complaintLayout.setOnClickListener(this);
        backTopImage = (ImageView) findViewById(R.id.fanhuidingbu);
        backTopImage.setOnClickListener(this);
        // The completed and pending labels and their icons all open orderProgressPopup; whether
        // they accept taps is decided in updateStateButtons.
        completedStateText = (TextView) headerView.findViewById(R.id.yiwancheng_state);
        pendingStateText = (TextView) headerView.findViewById(R.id.daiwancheng_state);
        pendingStateImage = (ImageView) headerView.findViewById(R.id.daiwancheng_state_image);
        completedStateImage = (ImageView) headerView.findViewById(R.id.yiwancheng_state_image);
        completedStateText.setOnClickListener(this);
        pendingStateText.setOnClickListener(this);
        pendingStateImage.setOnClickListener(this);
        completedStateImage.setOnClickListener(this);
        modifyOrderText = (TextView) headerView.findViewById(R.id.order_detail_header_xiugaidingdan);
        modifyOrderText.setOnClickListener(this);
        dialText = (TextView) headerView.findViewById(R.id.order_detail_header_yijianbohao);
        dialText.setOnClickListener(this);
        // Three avatar slots; showOrderDetail fills one, two or all three of them depending on how
        // many customers the order has.
        leftNameText = (TextView) headerView.findViewById(R.id.tuxiang_left_name);
        middleNameText = (TextView) headerView.findViewById(R.id.tuxiang_midle_name);
        rightNameText = (TextView) headerView.findViewById(R.id.tuxiang_rigth_name);
        leftContentText = (TextView) headerView.findViewById(R.id.tuxiang_left_content);
        middleContentText = (TextView) headerView.findViewById(R.id.tuxiang_midle_content);
        rightContentText = (TextView) headerView.findViewById(R.id.tuxiang_rigth_content);
        rightAvatarLayout = (LinearLayout) headerView.findViewById(R.id.tuxiang_rigth_image_layout);
        rightAvatarLayout.setOnClickListener(this);
        middleAvatarLayout = (LinearLayout) headerView.findViewById(R.id.tuxiang_midle_image_layout);
        middleAvatarLayout.setOnClickListener(this);
        leftAvatarLayout = (LinearLayout) headerView.findViewById(R.id.tuxiang_left_image_layout);
        leftAvatarLayout.setOnClickListener(this);
        leftAvatarImage = (CircleImageView) headerView.findViewById(R.id.tuxiang_left_image);
        middleAvatarImage = (CircleImageView) headerView.findViewById(R.id.tuxiang_midle_image);
        rightAvatarImage = (CircleImageView) headerView.findViewById(R.id.tuxiang_rigth_image);
        leftIconLayout = (LinearLayout) headerView.findViewById(R.id.tuxiang_left_image_icon);
        rightIconLayout = (LinearLayout) headerView.findViewById(R.id.tuxiang_rigth_image_icon);
        rootLayout = (RelativeLayout) findViewById(R.id.layout_fporder_detail);
        chatUpImage = (ImageView) findViewById(R.id.activity_orderdetail_shangji);
        chatUpImage.setOnClickListener(this);
        chatDownImage = (ImageView) findViewById(R.id.activity_orderdetail_xiaji);
        chatDownImage.setOnClickListener(this);
        chatSingleImage = (ImageView) findViewById(R.id.activity_orderdetail_shangji_fenghuang);
        chatSingleImage.setOnClickListener(this);
        errorText = (TextView) findViewById(R.id.activity_orderdetail_error);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img_red);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx_red);
        // The toolbar title and the right-side text are fixed strings; the right-side text acts as
        // the waste action and stays hidden unless the detail's allow_waste is "1".
        titleText.setText("\u8ba2\u5355\u8be6\u60c5");
        wasteText = (TextView) findViewById(R.id.view_header_rightTx_red);
        wasteText.setText("\u5e9f\u5355");
        expandableListView = (ExpandableListView) findViewById(R.id.activity_orderdetail_expandablelistview);
        // Header and footer are added before any adapter is set; the adapter itself is attached
        // later in showOrderDetail.
        expandableListView.addHeaderView(headerView);
        expandableListView.addFooterView(footerView);
        // Removes the default group indicator; showOrderDetail expands every group after each
        // load.
        expandableListView.setGroupIndicator(null);
        initScrollListener();
        customerFamilyNameText = (TextView) headerView.findViewById(R.id.activity_order_detail_nameTx);
        customerNameText = (TextView) headerView.findViewById(R.id.activity_order_detail_name);
        copyCustomerLayout = (RelativeLayout) headerView.findViewById(R.id.fuzhikehuxinxi_layout);
        copyCustomerText = (TextView) headerView.findViewById(R.id.fuzhikehuxinxi_Tx);
        selectPlanLayout = (LinearLayout) footerView.findViewById(R.id.activity_order_detail_selectfangan);
        planListView = (OrderListView) footerView.findViewById(R.id.activity_order_detail_fanganlist);
        contractLayout = (RelativeLayout) footerView.findViewById(R.id.activity_order_detail_hetonglayout);
        orderSnText = (TextView) footerView.findViewById(R.id.activity_order_detail_dingdanbiaohao);
        createTimeText = (TextView) footerView.findViewById(R.id.activity_order_detail_chuangjianshijian);
        sendText = (TextView) footerView.findViewById(R.id.activity_order_detail_fasong);
        makeOrderText = (TextView) footerView.findViewById(R.id.activity_order_detail_zuodan);
        refuseText = (TextView) footerView.findViewById(R.id.activity_order_detail_fendan);
        acceptText = (TextView) footerView.findViewById(R.id.activity_order_detail_jiedan);
        transferText = (TextView) footerView.findViewById(R.id.activity_order_detail_zhuandan);
        copyPlanText = (TextView) footerView.findViewById(R.id.activity_order_detail_fangan_copy);
        planLayout = (LinearLayout) footerView.findViewById(R.id.activity_orderdetail_fanganlayout);
        planCollapseImage = (ImageView) footerView.findViewById(R.id.activity_order_detail_fangan_shouqi);
        selectPlanText = (TextView) footerView.findViewById(R.id.activity_order_detail_xuanze);
        orderDetailLayout = (LinearLayout) footerView.findViewById(R.id.dingdan_detail_layout);
        wasteReasonText = (TextView) footerView.findViewById(R.id.activity_order_detail_feidanliyou);
        refuseReasonText = (TextView) footerView.findViewById(R.id.activity_order_detail_judanliyou);
        reasonLayout = (LinearLayout) footerView.findViewById(R.id.activity_order_detail_feidanlayout);
        reasonTitleText = (TextView) footerView.findViewById(R.id.activity_order_detail_feidanTitle);
        attachmentLayout = (LinearLayout) footerView.findViewById(R.id.activity_orderdetail_fujian_layout);
        // The attachment section and, below, the remark row are hidden here and nothing in this
        // class shows them again.
        attachmentLayout.setVisibility(View.GONE);
        selectPlanText.setOnClickListener(this);
        contractLayout.setOnClickListener(this);
        planCollapseImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        wasteText.setOnClickListener(this);
        copyPlanText.setOnClickListener(this);
        selectPlanLayout.setOnClickListener(this);
        sendText.setOnClickListener(this);
        makeOrderText.setOnClickListener(this);
        refuseText.setOnClickListener(this);
        acceptText.setOnClickListener(this);
        transferText.setOnClickListener(this);
        copyCustomerText.setOnClickListener(this);
        // Looked up in the activity layout rather than the footer; tapping it opens
        // CommissionDistributionNewActivity in "detail" mode.
        findViewById(R.id.activity_order_detail_zhanghuxinxi).setOnClickListener(this);
        remarkLayout = (LinearLayout) footerView.findViewById(R.id.order_adapter_detail_childview_footerbeizhu);
        remarkText = (TextView) footerView.findViewById(R.id.order_adapter_detail_childview_beizhu);
        remarkLayout.setVisibility(View.GONE);
    }

    public void initScrollListener() {
        // Shows the back-to-top button once the list rests at its last item
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The button is updated only when scrolling stops, not on every frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // getCount includes the header, each expanded child row and the footer, so the
                    // button appears only once the footer row is on screen. Example: header, two
                    // groups with three children each and footer give a count of 10, and the
                    // button shows when position 9 is visible.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        FaPaiOrderDetailActivity.this.backTopImage.setVisibility(View.VISIBLE);
                    } else {
                        FaPaiOrderDetailActivity.this.backTopImage.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        });
    }

    /**
     * Decides which progress labels accept taps and what the modify button offers, from processing
     * statuses, the stored position and the stored user id. It runs after showOrderDetail on every
     * load, so its last block can override the dial button state set there. Integer.parseInt
     * requires the stored user id to be numeric.
     */
    public void updateStateButtons() {
        // Above processing status 1 both progress rows become visible; nothing here hides them
        // again, so they stay visible across reloads.
        if (orderDetailBean.getData().getOrder_processing_status() > 1) {
            completedLayout.setVisibility(View.VISIBLE);
            pendingLayout.setVisibility(View.VISIBLE);
        }
        String position = SpUtils.getInstance(this).getputPositionTrue();
        orderDetailBean.getData().getA_user_id();
        orderDetailBean.getData().getB_user_id();
        orderDetailBean.getData().getC_user_id();
        orderDetailBean.getData().getF_user_id();
        // Position "A" may change progress unless its own processing status is 1, 6, 7 or 8; for
        // example status 3 enables both labels and shows their icons, while status 6 disables
        // them. Every other position starts disabled.
        if (position.equals("A")) {
            int a_order_processing_status = orderDetailBean.getData().getA_order_processing_status();
            if (a_order_processing_status != 1 && a_order_processing_status != 6 && a_order_processing_status != 7
                    && a_order_processing_status != 8) {
                completedStateText.setEnabled(true);
                pendingStateText.setEnabled(true);
                completedStateImage.setVisibility(View.VISIBLE);
                pendingStateImage.setVisibility(View.VISIBLE);
            } else {
                completedStateText.setEnabled(false);
                pendingStateText.setEnabled(false);
                completedStateImage.setVisibility(View.GONE);
                pendingStateImage.setVisibility(View.GONE);
            }
        } else {
            completedStateText.setEnabled(false);
            pendingStateText.setEnabled(false);
            completedStateImage.setVisibility(View.GONE);
            pendingStateImage.setVisibility(View.GONE);
        }
        // With an F user assigned and position "F" or "A1", the user id decides: the F user is
        // disabled, the A user gets the same status rule as above, and anyone else keeps the
        // result of the first block.
        if (orderDetailBean.getData().getF_user_id() != 0 && (position.equals("F") || position.equals("A1"))) {
            int userId = Integer.parseInt(SpUtils.getInstance(this).getUserId());
            if (userId == orderDetailBean.getData().getF_user_id()) {
                completedStateText.setEnabled(false);
                pendingStateText.setEnabled(false);
                completedStateImage.setVisibility(View.GONE);
                pendingStateImage.setVisibility(View.GONE);
            } else if (userId == orderDetailBean.getData().getA_user_id()) {
                int a_order_processing_status = orderDetailBean.getData().getA_order_processing_status();
                if (a_order_processing_status != 1 && a_order_processing_status != 6 && a_order_processing_status != 7
                        && a_order_processing_status != 8) {
                    completedStateText.setEnabled(true);
                    pendingStateText.setEnabled(true);
                    completedStateImage.setVisibility(View.VISIBLE);
                    pendingStateImage.setVisibility(View.VISIBLE);
                } else {
                    completedStateText.setEnabled(false);
                    pendingStateText.setEnabled(false);
                    completedStateImage.setVisibility(View.GONE);
                    pendingStateImage.setVisibility(View.GONE);
                }
            }
        }
        // Status 1 chooses the modify button's label. The creator gets the edit label, which
        // onClick turns into FaPaiOrderDetailUpdateActivity, below processing status 4; otherwise
        // the message label, which onClick turns into an smsto intent, is shown and enabled only
        // when the status is at least 4 and the customer mobile is non-empty. onClick dispatches
        // on these exact strings.
        if (orderDetailBean.getData().getStatus() == 1) {
            int order_processing_status = orderDetailBean.getData().getOrder_processing_status();
            if (SpUtils.getInstance(this).getUserId().equals(String.valueOf(orderDetailBean.getData().getCreate_user_id()))) {
                if (order_processing_status >= 4) {
                    if (!orderDetailBean.getData().getCustomer_mobile().equals("")) {
                        modifyOrderText.setBackgroundResource(R.drawable.red_and_white2);
                        modifyOrderText.setTextColor(Color.parseColor("#c50000"));
                        modifyOrderText.setText("\u53d1\u77ed\u4fe1");
                        modifyOrderText.setEnabled(true);
                    } else {
                        modifyOrderText.setBackgroundResource(R.drawable.genzhong_state);
                        modifyOrderText.setTextColor(Color.parseColor("#9c9c9c"));
                        modifyOrderText.setText("\u53d1\u77ed\u4fe1");
                        modifyOrderText.setEnabled(false);
                    }
                } else {
                    modifyOrderText.setBackgroundResource(R.drawable.red_and_white2);
                    modifyOrderText.setTextColor(Color.parseColor("#c50000"));
                    modifyOrderText.setText("\u4fee\u6539/\u5b8c\u5584");
                    modifyOrderText.setEnabled(true);
                }
            } else if (order_processing_status < 4) {
                modifyOrderText.setBackgroundResource(R.drawable.genzhong_state);
                modifyOrderText.setTextColor(Color.parseColor("#9c9c9c"));
                modifyOrderText.setText("\u53d1\u77ed\u4fe1");
                modifyOrderText.setEnabled(false);
            } else if (!orderDetailBean.getData().getCustomer_mobile().equals("")) {
                modifyOrderText.setBackgroundResource(R.drawable.red_and_white2);
                modifyOrderText.setTextColor(Color.parseColor("#c50000"));
                modifyOrderText.setText("\u53d1\u77ed\u4fe1");
                modifyOrderText.setEnabled(true);
            } else {
                modifyOrderText.setBackgroundResource(R.drawable.genzhong_state);
                modifyOrderText.setTextColor(Color.parseColor("#9c9c9c"));
                modifyOrderText.setText("\u53d1\u77ed\u4fe1");
                modifyOrderText.setEnabled(false);
            }
        } else if (orderDetailBean.getData().getStatus() == 2) {
            if (orderDetailBean.getData().getOrder_processing_status() != 7
                    && orderDetailBean.getData().getOrder_processing_status() != 8) {
                if (Integer.parseInt(SpUtils.getInstance(this).getUserId()) == orderDetailBean.getData().getCreate_user_id()) {
                    canComplete = "yes";
                    modifyOrderText.setBackgroundResource(R.drawable.red_and_white2);
                    modifyOrderText.setTextColor(Color.parseColor("#c50000"));
                    modifyOrderText.setText("\u4fee\u6539/\u5b8c\u5584");
                    modifyOrderText.setEnabled(true);
                } else {
                    canComplete = "no";
                    modifyOrderText.setBackgroundResource(R.drawable.genzhong_state);
                    modifyOrderText.setTextColor(Color.parseColor("#9c9c9c"));
                    modifyOrderText.setText("\u4fee\u6539/\u5b8c\u5584");
                    modifyOrderText.setEnabled(false);
                }
            } else {
                modifyOrderText.setBackgroundResource(R.drawable.genzhong_state);
                modifyOrderText.setTextColor(Color.parseColor("#9c9c9c"));
                modifyOrderText.setText("\u4fee\u6539/\u5b8c\u5584");
                modifyOrderText.setEnabled(false);
            }
        }
        // Final override: in processing state 7 or 8 the order's A user gets both the modify and
        // the dial buttons greyed out, whatever the blocks above or showOrderDetail decided.
        if ((orderDetailBean.getData().getOrder_processing_status() == 7
                || orderDetailBean.getData().getOrder_processing_status() == 8)
                && String.valueOf(orderDetailBean.getData().getA_user_id()).equals(SpUtils.getInstance(this).getUserId())) {
            modifyOrderText.setBackgroundResource(R.drawable.genzhong_state);
            modifyOrderText.setTextColor(Color.parseColor("#9c9c9c"));
            modifyOrderText.setText("\u53d1\u77ed\u4fe1");
            modifyOrderText.setEnabled(false);
            dialText.setBackgroundResource(R.drawable.genzhong_state);
            dialText.setTextColor(Color.parseColor("#9c9c9c"));
            dialText.setEnabled(false);
        }
    }

    /**
     * Back sets MyApplication.resultCode before finishing, the same as the toolbar back image, so
     * the caller sees that result on either path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(MyApplication.resultCode);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches on the view id; several buttons further dispatch on their current label text, so
     * the same view can start different actions depending on what showOrderDetail last set. Most
     * branches read orderDetailBean and assume it is loaded.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        int index = 0;
        switch (id) {
            case R.id.activity_order_detail_fangan_copy:
                // showOrderDetail sets this text to the copy label when plan_copy is 1 and to the
                // paste label otherwise; a tap matching neither does nothing.
                if (copyPlanText.getText().toString().trim().equals("\u590d\u5236\u65b9\u6848\u4fe1\u606f")) {
                    copyPlan();
                    break;
                }
                if (copyPlanText.getText().toString().trim().equals("\u7c98\u8d34\u65b9\u6848\u4fe1\u606f")) {
                    pastePlan();
                }
                break;
            case R.id.activity_order_detail_fangan_shouqi:
                // Toggles the plan list and swaps the arrow image to match its new state.
                if (planListView.getVisibility() == View.VISIBLE) {
                    planCollapseImage.setImageResource(R.drawable.up_img);
                    planListView.setVisibility(View.GONE);
                    break;
                }
                planCollapseImage.setImageResource(R.drawable.fangxiang_xia);
                planListView.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_order_detail_fasong:
                showSendPlanDialog();
                break;
            case R.id.activity_order_detail_fendan:
                showRefuseOrderDialog();
                break;
            case R.id.activity_order_detail_hetonglayout:
                // Status 1 opens the contract flow, status 2 shows a tip dialog, and any other
                // status ignores the tap.
                if (orderDetailBean.getData().getStatus() == 1) {
                    openContract();
                    break;
                }
                if (orderDetailBean.getData().getStatus() == 2) {
                    showContractTip();
                }
                break;
            case R.id.activity_order_detail_jiedan:
                // acceptText carries one of three labels: the string showOrderDetail copies from
                // the button list calls operateOrder("1"), the plan-refusal label opens the
                // refusal dialog, and the label set by the transfer branch cancels selection mode.
                if (acceptText.getText().toString().equals("\u63a5\u5355")) {
                    toastMessage = "\u63a5\u5355";
                    operateOrder("1");
                    break;
                }
                if (acceptText.getText().toString().equals("\u62d2\u7edd\u65b9\u6848")) {
                    showRefusePlanDialog();
                    break;
                }
                // Leaving selection mode restores both labels, marks every plan "unselect",
                // empties the adapter's selection and hides its selectors. planAdapter is not
                // checked here because this label is only set by the transfer branch after it has
                // confirmed the adapter exists.
                if (acceptText.getText().toString().equals("\u53d6\u6d88")) {
                    transferText.setText("\u9009\u62e9\u65b9\u6848");
                    acceptText.setText("\u62d2\u7edd\u65b9\u6848");
                    for (; index < planList.size(); index++) {
                        planList.get(index).setIsShow("unselect");
                    }
                    planAdapter.selectedIds.clear();
                    planAdapter.setDataList(planList);
                    planAdapter.setShowType("unshow");
                    planAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.activity_order_detail_selectfangan:
                selectPlan();
                break;
            case R.id.activity_order_detail_xuanze:
                // selectPlanText works in two taps: the choose label switches the adapter to
                // "show" and turns into the confirm label, and a confirm or agree-type submit
                // label sends the selection. Any other label is ignored.
                if (!selectPlanText.getText().toString().equals("\u540c\u610f")
                        && !selectPlanText.getText().toString().equals("\u786e\u5b9a")) {
                    if (selectPlanText.getText().toString().equals("\u9009\u62e9\u65b9\u6848")) {
                        planAdapter.setShowType("show");
                        selectPlanText.setText("\u786e\u5b9a");
                        planAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                // Submission needs at least one selected plan; inputText is cleared so no refusal
                // reason travels with the approval.
                if (planAdapter != null && !planAdapter.selectedIds.isEmpty()) {
                    toastMessage = "\u65b9\u6848\u53d1\u9001\u6210\u529f";
                    inputText = null;
                    operatePlan("2");
                    break;
                }
                ToastUtil.toastShortMessage("\u8bf7\u9009\u62e9\u65b9\u6848");
                break;
            case R.id.activity_order_detail_zhanghuxinxi:
                {
                    Intent intent = new Intent(this, CommissionDistributionNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("detail", "detail");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
            case R.id.activity_order_detail_zhuandan:
                // transferText has three roles: the string copied from the button list calls
                // operateOrder("2"); the choose label enters selection mode and turns acceptText
                // into the cancel label; a submit label sends the selected plans with
                // operatePlan("2").
                if (transferText.getText().toString().equals("\u8f6c\u5355")) {
                    toastMessage = "\u8f6c\u5355";
                    operateOrder("2");
                    break;
                }
                if (!transferText.getText().toString().equals("\u540c\u610f")
                        && !transferText.getText().toString().equals("\u786e\u5b9a")) {
                    // Selection mode is entered only once a plan adapter exists, which is what
                    // lets the cancel branch use planAdapter without a check.
                    if (transferText.getText().toString().equals("\u9009\u62e9\u65b9\u6848") && planAdapter != null) {
                        planAdapter.setShowType("show");
                        transferText.setText("\u786e\u5b9a");
                        acceptText.setText("\u53d6\u6d88");
                        planAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                if (planAdapter != null && !planAdapter.selectedIds.isEmpty()) {
                    toastMessage = "\u65b9\u6848\u53d1\u9001\u6210\u529f";
                    inputText = null;
                    operatePlan("2");
                    break;
                }
                ToastUtil.toastShortMessage("\u8bf7\u9009\u62e9\u65b9\u6848");
                break;
            // The shangji and shangji_fenghuang images both chat with Im_Identifier entry 0 and
            // the xiaji image with entry 1; showOrderDetail shows the single image for one entry
            // and the pair for two, so the index exists whenever the tapped image is visible.
            case R.id.activity_orderdetail_shangji:
                startChat(0);
                break;
            case R.id.activity_orderdetail_shangji_fenghuang:
                startChat(0);
                break;
            case R.id.activity_orderdetail_xiaji:
                startChat(1);
                break;
            case R.id.daiwancheng_state:
            case R.id.daiwancheng_state_image:
                // Marks the pending label as the target before opening the shared progress popup.
                progressState = "daiwancheng";
                if (orderProgressPopup == null) {
                    orderProgressPopup = new OrderProgressPopup(this, rootLayout);
                }
                orderProgressPopup.showPopup();
                break;
            case R.id.dingdan_daochu_layout:
                // Hides the drop-down before opening the export address dialog.
                menuLayout.setVisibility(View.GONE);
                showExportDialog();
                break;
            case R.id.dingdan_fenxiang_layout:
                {
                    menuLayout.setVisibility(View.GONE);
                    Intent intent = new Intent(this, ShareOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", shareTitle);
                    bundle.putString("contentstr", shareContent);
                    bundle.putString("section_id", "8");
                    bundle.putString("orderId", orderId);
                    // The raw ArrayList cast requires getIm_Identifier to return an ArrayList of
                    // Parcelable items. Request 564 shares its result branch with the contract
                    // message screen, which clears contractAccount and finishes this activity.
                    bundle.putParcelableArrayList("content", (ArrayList) orderDetailBean.getData().getIm_Identifier());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 564);
                    break;
                }
            // Opens OrderTouSuActivity with the order id under the key "order_id".
            case R.id.dingdan_tousu_layout:
                {
                    menuLayout.setVisibility(View.GONE);
                    Intent intent = new Intent(this, OrderTouSuActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
            case R.id.dingdan_tousu_parnet:
                MyApplication.shareTitle = orderDetailBean.getData().getShare_title();
                MyApplication.shareDesc = orderDetailBean.getData().getShare_desc();
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    menuLayout.setVisibility(View.GONE);
                    break;
                }
                menuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.fanhuidingbu:
                expandableListView.setSelectedGroup(-1);
                backTopImage.setVisibility(View.GONE);
                break;
            case R.id.fuzhikehuxinxi_Tx:
                copyOrder();
                break;
            // The edit label opens FaPaiOrderDetailUpdateActivity in "xiugai" mode under request
            // 312, and a saved result reloads the detail; the message label opens a messaging app
            // addressed to the customer mobile with an empty body.
            case R.id.order_detail_header_xiugaidingdan:
                if (modifyOrderText.getText().equals("\u4fee\u6539/\u5b8c\u5584")) {
                    Intent intent = new Intent(this, FaPaiOrderDetailUpdateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("type", "xiugai");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 312);
                    break;
                }
                if (modifyOrderText.getText().equals("\u53d1\u77ed\u4fe1")) {
                    Uri uri = Uri.parse("smsto:" + orderDetailBean.getData().getCustomer_mobile());
                    Intent intent = new Intent("android.intent.action.SENDTO", uri);
                    intent.putExtra("sms_body", "");
                    startActivity(intent);
                    break;
                }
                if (modifyOrderText.getText().equals("\u4fee\u6539/\u5b8c\u5584")) {
                    Intent intent = new Intent(this, FaPaiOrderDetailUpdateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("type", "xiugai");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 312);
                }
                break;
            case R.id.order_detail_header_yijianbohao:
                {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call, so no call permission is needed. dialText is disabled when the mobile
                    // is empty or contains "*".
                    Intent intent = new Intent("android.intent.action.DIAL",
                            Uri.parse("tel:" + orderDetailBean.getData().getCustomer_mobile()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                }
            // Avatar taps map to customer indexes the same way showOrderDetail lays them out: left
            // is entry 0; middle is entry 0 for one customer and 1 otherwise; right is entry 1 for
            // two customers and 2 otherwise.
            case R.id.tuxiang_left_image_layout:
                {
                    Intent intent = new Intent(this, CommentListActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userId",
                            String.valueOf(orderDetailBean.getData().getCustomer().get(0).getUser_id()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
            case R.id.tuxiang_midle_image_layout:
                {
                    if (orderDetailBean.getData().getCustomer().size() == 1) {
                        Intent intent = new Intent(this, CommentListActivity2.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userId",
                                String.valueOf(orderDetailBean.getData().getCustomer().get(0).getUser_id()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                    Intent intent = new Intent(this, CommentListActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userId",
                            String.valueOf(orderDetailBean.getData().getCustomer().get(1).getUser_id()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
            case R.id.tuxiang_rigth_image_layout:
                {
                    if (orderDetailBean.getData().getCustomer().size() == 2) {
                        Intent intent = new Intent(this, CommentListActivity2.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userId",
                                String.valueOf(orderDetailBean.getData().getCustomer().get(1).getUser_id()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                    Intent intent = new Intent(this, CommentListActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userId",
                            String.valueOf(orderDetailBean.getData().getCustomer().get(2).getUser_id()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
            case R.id.view_header_back_Img_red:
                setResult(MyApplication.resultCode);
                finish();
                break;
            case R.id.view_header_rightTx_red:
                showWasteDialog();
                break;
            case R.id.view_header_right_two_Img_red:
                // Fills the shared share fields from the customer name and the budget and payment
                // values collected in showOrderDetail, then toggles the drop-down.
                MyApplication.shareTitle = orderDetailBean.getData().getCustomer_name();
                MyApplication.shareDesc = "\u9996\u4ed8\u9884\u7b97:" + budget + " \u4ed8\u6b3e\u65b9\u5f0f:" + paymentMethod;
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    menuLayout.setVisibility(View.GONE);
                    break;
                }
                menuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.yiwancheng_state:
            case R.id.yiwancheng_state_image:
                // Marks the completed label as the target; setProgress or a context item then
                // updates it with type "1".
                progressState = "yiwancheng";
                if (orderProgressPopup == null) {
                    orderProgressPopup = new OrderProgressPopup(this, rootLayout);
                }
                orderProgressPopup.showPopup();
                break;
            default:
                break;
        }
    }

    /**
     * Exports this order to the given address; its "daoChuDiangDanHttp" reply only toasts the
     * outcome and does not reload.
     */
    public void exportOrder(String email) {
        loadingDialog.showLoading();
        if (orderExportHttp == null) {
            orderExportHttp = new OrderExport(this, "daoChuDiangDanHttp");
        }
        orderExportHttp.setOrderId(orderId);
        orderExportHttp.setEmail(email);
        orderExportHttp.execute();
    }

    public void showExportDialog() {
        if (emailDialog == null) {
            emailDialog = new TwoButtonDialog(this, false);
        }
        emailDialog.setCancelable(true);
        emailDialog.setCanceledOnTouchOutside(true);
        emailDialog.setTitle("\u5bfc\u51fa\u8ba2\u5355\u81f3\u90ae\u7bb1");
        emailDialog.setMessage("\u8bf7\u8f93\u5165\u6709\u6548\u90ae\u7bb1");
        emailDialog.setOkListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                FaPaiOrderDetailActivity.this.inputText = FaPaiOrderDetailActivity.this.emailDialog.input.getText().toString();
                if (!TextUtils.isEmpty(FaPaiOrderDetailActivity.this.inputText)
                        && FaPaiOrderDetailActivity.this.inputText.contains("@")
                        && FaPaiOrderDetailActivity.this.inputText.contains(".")) {
                    FaPaiOrderDetailActivity.this.emailDialog.input.setText("");
                    FaPaiOrderDetailActivity.this.exportOrderPopup.setTarget(FaPaiOrderDetailActivity.this.inputText);
                    FaPaiOrderDetailActivity.this.exportOrderPopup.show();
                } else {
                    ToastUtil.toastLongMessage("\u8bf7\u8f93\u5165\u6709\u6548\u90ae\u7bb1");
                }
            }
        });
        emailDialog.showFixedSize(Gravity.CENTER);
        emailDialog.show();
    }

    /**
     * A reason passes when shorter than 30 characters, so 29 is the longest accepted and an empty
     * reason is allowed. The request itself shows no loading dialog.
     */
    public void showRefuseOrderDialog() {
        if (refuseOrderDialog == null) {
            refuseOrderDialog = new TwoButtonDialog(this, false);
        }
        refuseOrderDialog.setCancelable(true);
        refuseOrderDialog.setCanceledOnTouchOutside(true);
        refuseOrderDialog.setTitle("\u62d2\u5355\u7406\u7531");
        refuseOrderDialog.setMessage("\u8bf7\u8f93\u5165\u62d2\u5355\u7406\u7531");
        refuseOrderDialog.setOkListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                FaPaiOrderDetailActivity.this.inputText = FaPaiOrderDetailActivity.this.refuseOrderDialog.input.getText().toString();
                if (FaPaiOrderDetailActivity.this.inputText.length() < 30) {
                    FaPaiOrderDetailActivity.this.refuseOrder(FaPaiOrderDetailActivity.this.inputText);
                } else {
                    ToastUtil.toastLongMessage("\u6700\u591a\u586b\u519930\u5b57");
                }
            }
        });
        refuseOrderDialog.showFixedSize(Gravity.CENTER);
        refuseOrderDialog.show();
    }

    /**
     * The "judan" reply reloads the detail and toasts on success.
     */
    public void refuseOrder(String reason) {
        if (orderRefusedHttp == null) {
            orderRefusedHttp = new OrderRefused(this, "judan");
        }
        orderRefusedHttp.setRecordId(orderId);
        orderRefusedHttp.setRefusedNote(reason);
        orderRefusedHttp.execute();
    }

    /**
     * Refusal needs a non-empty reason. The reason goes into inputText, the toast and isRefusePlan
     * are set, then operatePlan("1") runs, which also sends any plan ids still selected.
     */
    private void showRefusePlanDialog() {
        if (refusePlanDialog == null) {
            refusePlanDialog = new TwoButtonDialog(this, false);
        }
        refusePlanDialog.setCancelable(true);
        refusePlanDialog.setCanceledOnTouchOutside(true);
        refusePlanDialog.setTitle("\u63d0\u793a");
        refusePlanDialog.setOkListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(FaPaiOrderDetailActivity.this.refusePlanDialog.input.getText().toString())) {
                    FaPaiOrderDetailActivity.this.inputText = FaPaiOrderDetailActivity.this.refusePlanDialog.input.getText().toString();
                    FaPaiOrderDetailActivity.this.toastMessage = "\u5df2\u901a\u77e5\u5bf9\u65b9\u60a8\u62d2\u7edd\u8be5\u65b9\u6848";
                    FaPaiOrderDetailActivity.this.isRefusePlan = "yes";
                    FaPaiOrderDetailActivity.this.operatePlan("1");
                } else {
                    ToastUtil.toastLongMessage("\u8bf7\u60a8\u586b\u5199\u4e0d\u540c\u610f\u65b9\u6848\u7684\u539f\u56e0");
                }
            }
        });
        refusePlanDialog.showFixedSize(Gravity.CENTER);
        refusePlanDialog.show();
    }

    /**
     * Opens a one-to-one chat with the Im_Identifier entry at index; its header image travels
     * through MyApplication.chatHeaderImg rather than the intent. The index must exist in that
     * list.
     */
    public void startChat(int index) {
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId(orderDetailBean.getData().getIm_Identifier().get(index).getIdentifier());
        info.setChatName(orderDetailBean.getData().getIm_Identifier().get(index).getUsername());
        MyApplication.chatHeaderImg = orderDetailBean.getData().getIm_Identifier().get(index).getHeaderimg();
        Intent intent = new Intent(this, ChatSignleActivity2.class);
        intent.putExtra("chatInfo", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Its "fuzhifangan" reply only toasts; no reload follows.
     */
    public void copyPlan() {
        if (planCopyHttp == null) {
            planCopyHttp = new OrderPlanCopy(this, "fuzhifangan");
        }
        planCopyHttp.setRecordId(orderId);
        planCopyHttp.execute();
    }

    /**
     * Its "zhantiefangan" reply opens the plan picker under request 406 on success.
     */
    public void pastePlan() {
        if (planPasteHttp == null) {
            planPasteHttp = new OrderPlanPaste(this, "zhantiefangan");
        }
        planPasteHttp.setRecordId(orderId);
        planPasteHttp.execute();
    }

    /**
     * Routes by is_contract_sign. With 1 and an F user assigned, the A user gets
     * CreateOrUpdateHeTongActivity and the F user ContractFormationNewActivity with the contract
     * page address, anyone else nothing; with no F user, CreateOrUpdateHeTongActivity. With 0, a
     * view-only screen when show_contract is 1. With 2, processing above 4 views the contract and
     * otherwise ChaKanXiuGaiActivity edits it, e.g. 5 views and 4 edits.
     */
    public void openContract() {
        isSign = "no";
        // Stored globally so the request-408 branch of onActivityResult can build the follow-up
        // screen from it.
        MyApplication.contractSn = orderDetailBean.getData().getContract_sn();
        // parseInt requires the stored user id to be numeric.
        int userId = Integer.parseInt(SpUtils.getInstance(this).getUserId());
        if (orderDetailBean.getData().getIs_contract_sign() == 1) {
            if (orderDetailBean.getData().getF_user_id() != 0) {
                if (orderDetailBean.getData().getA_user_id() == userId) {
                    Intent intent = new Intent(this, CreateOrUpdateHeTongActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 408);
                } else if (orderDetailBean.getData().getF_user_id() == userId) {
                    Intent intent = new Intent(this, ContractFormationNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("type", "updates");
                    bundle.putString("url",
                            "http://www.orderhost.example/m/contract/show/contract_sn/"
                            + orderDetailBean.getData().getContract_sn() + ".html");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 408);
                }
            } else {
                Intent intent = new Intent(this, CreateOrUpdateHeTongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 408);
            }
        } else if (orderDetailBean.getData().getIs_contract_sign() == 0) {
            if (orderDetailBean.getData().getShow_contract() == 1) {
                Intent intent = new Intent(this, ChaKanHeTongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", orderDetailBean.getData().getContract_sn());
                bundle.putString("type", "dingdan");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (orderDetailBean.getData().getIs_contract_sign() == 2) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (orderDetailBean.getData().getOrder_processing_status() > 4) {
                intent.setClass(this, ChaKanHeTongActivity.class);
                bundle.putString("id", orderDetailBean.getData().getContract_sn());
            } else {
                intent.setClass(this, ChaKanXiuGaiActivity.class);
                bundle.putString("type", "update");
                bundle.putString("orderId", orderId);
                bundle.putString("contract_sn", orderDetailBean.getData().getContract_sn());
            }
            intent.putExtras(bundle);
            startActivityForResult(intent, 408);
        }
    }

    /**
     * Copies this order's customer information on the server; the "copyOrder" reply only toasts.
     */
    public void copyOrder() {
        if (orderCopyHttp == null) {
            orderCopyHttp = new OrderCopy(this, "copyOrder");
        }
        orderCopyHttp.setSourceId(orderId);
        orderCopyHttp.execute();
    }

    /**
     * The reason comes from showWasteDialog unchecked; a successful "feidan" reply reloads the
     * detail and sets MyApplication.orderChanged to "yes".
     */
    public void wasteOrder(String reason) {
        if (orderWasteHttp == null) {
            orderWasteHttp = new OrderWaste(this, "feidan");
        }
        orderWasteHttp.setRecordId(orderId);
        orderWasteHttp.setWaste(reason);
        orderWasteHttp.execute();
    }

    /**
     * Receives every helper's reply, told apart by the tag given when the helper was built. The
     * hideLoading at the end runs for every tag, including replies whose request never showed the
     * dialog.
     */
    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("order")) {
            // The literal "error" result switches to the error text; parsing is still attempted,
            // and the screen is rebuilt only for code "1". showOrderDetail must run before
            // updateStateButtons, whose last block overrides the dial button.
            if (result.equals("error")) {
                errorText.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
            } else {
                errorText.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
            }
            orderDetailBean = JsonUtils.fromJson(result, FaPaiOrderDetailBean.class);
            if (orderDetailBean != null && orderDetailBean.getCode().equals("1")) {
                shareTitle = orderDetailBean.getData().getShare_title();
                shareContent = orderDetailBean.getData().getShare_desc();
                showOrderDetail();
                updateStateButtons();
            }
            loadingDialog.hideLoading();
        } else if (tag.equals("feidan")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("\u5e9f\u5355\u6210\u529f");
                requestOrderDetail();
                // A global change marker, set after the reload has been requested.
                MyApplication.orderChanged = "yes";
            } else {
                ToastUtil.toastShortMessage("\u5e9f\u5355\u8bf7\u6c42\u5931\u8d25");
            }
        } else if (tag.equals("oprate")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                requestOrderDetail();
                // toastMessage holds a label set by onClick before operateOrder; on success it is
                // shown with a success suffix and cleared, on failure shown with a failure suffix
                // and kept.
                if (!toastMessage.equals("")) {
                    ToastUtil.toastShortMessage(toastMessage + "\u6210\u529f");
                    toastMessage = "";
                }
            } else {
                ToastUtil.toastShortMessage(toastMessage + "\u5931\u8d25");
            }
        } else if (tag.equals("send")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            // Success reloads and shows toastMessage as it is, without a suffix, then clears it.
            if (bean != null && bean.getCode().equals("1")) {
                requestOrderDetail();
                if (!toastMessage.equals("")) {
                    ToastUtil.toastShortMessage(toastMessage);
                    toastMessage = "";
                }
            } else {
                ToastUtil.toastShortMessage("\u65b9\u6848\u53d1\u9001\u5931\u8d25");
            }
        } else if (tag.equals("oprateFangan")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            // Plan approvals and refusals end here; the toast text was set by whichever caller ran
            // operatePlan.
            if (bean != null && bean.getCode().equals("1")) {
                requestOrderDetail();
                if (!toastMessage.equals("")) {
                    ToastUtil.toastShortMessage(toastMessage);
                    toastMessage = "";
                }
            } else {
                ToastUtil.toastShortMessage("\u64cd\u4f5c\u5931\u8d25");
            }
        } else if (tag.equals("copyOrder")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("\u8ba2\u5355\u4fe1\u606f\u590d\u5236\u6210\u529f");
            } else {
                ToastUtil.toastShortMessage("\u8ba2\u5355\u4fe1\u606f\u590d\u5236\u5931\u8d25");
            }
        } else if (tag.equals("fuzhifangan")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("\u65b9\u6848\u590d\u5236\u6210\u529f");
            } else {
                ToastUtil.toastShortMessage("\u65b9\u6848\u590d\u5236\u5931\u8d25");
            }
        } else if (tag.equals("zhantiefangan")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                // On code "1" opens FaPaiSelectFangAnActivity with orderType "yes" under request
                // 406, whose matching result reloads the detail.
                Intent intent = new Intent(this, FaPaiSelectFangAnActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putString("orderType", "yes");
                bundle.putString("isOrder", "yes");
                intent.putExtras(bundle);
                startActivityForResult(intent, 406);
                ToastUtil.toastShortMessage("\u65b9\u6848\u590d\u5236\u5931\u8d25");
            } else {
                ToastUtil.toastShortMessage("\u65b9\u6848\u590d\u5236\u5931\u8d25");
            }
        } else if (tag.equals("orderProgressHttp")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
        } else if (tag.equals("orderProgessListHttp")) {
            loadingDialog.hideLoading();
            // progressList is replaced only for code "1"; otherwise it keeps its earlier value.
            orderProgressListBean = JsonUtils.fromJson(result, OrderProgressListBean.class);
            if (orderProgressListBean != null && orderProgressListBean.getCode().equals("1")) {
                progressList = orderProgressListBean.getData();
            }
        } else if (tag.equals("judan")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                requestOrderDetail();
                ToastUtil.toastShortMessage("\u62d2\u5355\u6210\u529f");
            } else {
                ToastUtil.toastShortMessage("\u62d2\u5355\u5931\u8d25");
            }
        } else if (tag.equals("daoChuDiangDanHttp")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("\u8ba2\u5355\u5bfc\u51fa\u6210\u529f");
            } else {
                ToastUtil.toastShortMessage("\u5bfc\u51fa\u8ba2\u5355\u5931\u8d25");
            }
        } else if (tag.equals("selectHeTongHttp")) {
            if (JsonUtils.fromJson(result, BaseBean.class).getCode().equals("1")) {
                Intent intent = new Intent(this, CreateOrUpdateHeTongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 408);
            } else {
                ToastUtil.toastShortMessage("\u5904\u7406\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * Rebuilds the screen from orderDetailBean in sequence, and later blocks override earlier
     * ones, so reordering them changes what shows. For example sendText is hidden when the button
     * list is empty and decided again by send_plan, planCollapseImage is reset from the plan list
     * after the role block, and plan-reason visibility is finally settled by the last block alone.
     */
    public void showOrderDetail() {
        // Pick budget, payment method and housing type out of the buyer section
        for (int groupIndex = 0; groupIndex < orderDetailBean.getData().getLists().size(); groupIndex++) {
            // Fields not found keep their values from the previous load, since budget,
            // paymentMethod and housingType are not reset first; with several matches for one
            // field the last one wins.
            if (orderDetailBean.getData().getLists().get(groupIndex).getKey()
                    .equals("\u8d2d\u4e70\u4eba\u60c5\u51b5")) {
                for (int valueIndex = 0; valueIndex
                        < orderDetailBean.getData().getLists().get(groupIndex).getValue().size(); valueIndex++) {
                    if (orderDetailBean.getData().getLists().get(groupIndex).getValue().get(valueIndex)
                            .getField_name().equals("budget")) {
                        budget = orderDetailBean.getData().getLists().get(groupIndex).getValue().get(valueIndex)
                                .getField_value();
                    }
                    if (orderDetailBean.getData().getLists().get(groupIndex).getValue().get(valueIndex)
                            .getField_name().equals("payment_method")) {
                        paymentMethod = orderDetailBean.getData().getLists().get(groupIndex).getValue().get(valueIndex)
                                .getField_value();
                    }
                    if (orderDetailBean.getData().getLists().get(groupIndex).getValue().get(valueIndex)
                            .getField_name().equals("housing_types")) {
                        housingType = orderDetailBean.getData().getLists().get(groupIndex).getValue().get(valueIndex)
                                .getField_value();
                    }
                }
            }
        }
        // allow_waste is compared as the string "1".
        if (orderDetailBean.getData().getAllow_waste().equals("1")) {
            wasteText.setVisibility(View.VISIBLE);
        } else {
            wasteText.setVisibility(View.GONE);
        }
        // A pending signing request from the intent is acted on once, and only while
        // MyApplication.contractAccount is empty: status 1 opens the contract flow, status 2 lets
        // the creator complete the info and shows the matching tip.
        if (isSign.equals("yes") && MyApplication.contractAccount.equals("")) {
            isSign = "no";
            if (orderDetailBean.getData().getStatus() == 1) {
                openContract();
            } else if (orderDetailBean.getData().getStatus() == 2) {
                if (Integer.parseInt(SpUtils.getInstance(this).getUserId()) == orderDetailBean.getData().getCreate_user_id()) {
                    canComplete = "yes";
                }
                showContractTip();
            }
        }
        // Avatar layout by customer count: one uses the middle slot, two use left and right, three
        // use all three; any other count leaves the previous layout. Only the two-customer case
        // sets the VIP badges, entry 0 on solverVipImage with a coloured left border and entry 1
        // on initiatorVipImage with a coloured right border.
        if (orderDetailBean.getData().getCustomer() != null) {
            if (orderDetailBean.getData().getCustomer().size() == 1) {
                middleAvatarLayout.setVisibility(View.VISIBLE);
                leftAvatarLayout.setVisibility(View.GONE);
                leftIconLayout.setVisibility(View.GONE);
                rightAvatarLayout.setVisibility(View.GONE);
                rightIconLayout.setVisibility(View.GONE);
                middleNameText.setText(orderDetailBean.getData().getCustomer().get(0).getCustomer_name());
                middleContentText.setText(orderDetailBean.getData().getCustomer().get(0).getTitle());
                // A path without "http" is treated as relative and prefixed with a fixed host
                // address. The application context ties the Glide load to the app rather than this
                // activity, and colour c4 is used as both placeholder and error image.
                if (!orderDetailBean.getData().getCustomer().get(0).getHeader_img().contains("http")) {
                    Glide.with(MyApplication.getContext())
                            .load("http://www.orderhost.example/"
                            + orderDetailBean.getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions().error(R.color.c4)
                            .placeholder(R.color.c4).dontAnimate()).into(middleAvatarImage);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(orderDetailBean.getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions().error(R.color.c4)
                            .placeholder(R.color.c4).dontAnimate()).into(middleAvatarImage);
                }
            } else if (orderDetailBean.getData().getCustomer().size() == 2) {
                leftNameText.setText(orderDetailBean.getData().getCustomer().get(0).getCustomer_name());
                leftContentText.setText(orderDetailBean.getData().getCustomer().get(0).getTitle());
                rightNameText.setText(orderDetailBean.getData().getCustomer().get(1).getCustomer_name());
                rightContentText.setText(orderDetailBean.getData().getCustomer().get(1).getTitle());
                middleAvatarLayout.setVisibility(View.GONE);
                leftAvatarLayout.setVisibility(View.VISIBLE);
                leftIconLayout.setVisibility(View.VISIBLE);
                rightAvatarLayout.setVisibility(View.VISIBLE);
                rightIconLayout.setVisibility(View.GONE);
                if (orderDetailBean.getData().getCustomer().get(0).getIs_pay_member() < 1) {
                    solverVipImage.setVisibility(View.GONE);
                } else {
                    leftAvatarImage.setBorderColor(Color.parseColor("#FECD52"));
                    solverVipImage.setVisibility(View.VISIBLE);
                }
                if (orderDetailBean.getData().getCustomer().get(1).getIs_pay_member() < 1) {
                    initiatorVipImage.setVisibility(View.GONE);
                } else {
                    rightAvatarImage.setBorderColor(Color.parseColor("#FECD52"));
                    initiatorVipImage.setVisibility(View.VISIBLE);
                }
                if (!orderDetailBean.getData().getCustomer().get(0).getHeader_img().contains("http")) {
                    Glide.with(MyApplication.getContext())
                            .load("http://www.orderhost.example/"
                            + orderDetailBean.getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions().error(R.color.c4)
                            .placeholder(R.color.c4).dontAnimate()).into(leftAvatarImage);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(orderDetailBean.getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions().error(R.color.c4)
                            .placeholder(R.color.c4).dontAnimate()).into(leftAvatarImage);
                }
                if (!orderDetailBean.getData().getCustomer().get(1).getHeader_img().contains("http")) {
                    Glide.with(MyApplication.getContext())
                            .load("http://www.orderhost.example/"
                            + orderDetailBean.getData().getCustomer().get(1).getHeader_img())
                            .apply(new RequestOptions().error(R.color.c4)
                            .placeholder(R.color.c4).dontAnimate()).into(rightAvatarImage);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(orderDetailBean.getData().getCustomer().get(1).getHeader_img())
                            .apply(new RequestOptions().error(R.color.c4)
                            .placeholder(R.color.c4).dontAnimate()).into(rightAvatarImage);
                }
            } else if (orderDetailBean.getData().getCustomer().size() == 3) {
                leftNameText.setText(orderDetailBean.getData().getCustomer().get(0).getCustomer_name());
                leftContentText.setText(orderDetailBean.getData().getCustomer().get(0).getTitle());
                middleNameText.setText(orderDetailBean.getData().getCustomer().get(1).getCustomer_name());
                middleContentText.setText(orderDetailBean.getData().getCustomer().get(1).getTitle());
                rightNameText.setText(orderDetailBean.getData().getCustomer().get(2).getCustomer_name());
                rightContentText.setText(orderDetailBean.getData().getCustomer().get(2).getTitle());
                middleAvatarLayout.setVisibility(View.VISIBLE);
                leftAvatarLayout.setVisibility(View.VISIBLE);
                leftIconLayout.setVisibility(View.VISIBLE);
                rightAvatarLayout.setVisibility(View.VISIBLE);
                rightIconLayout.setVisibility(View.VISIBLE);
                if (!orderDetailBean.getData().getCustomer().get(0).getHeader_img().contains("http")) {
                    Glide.with(MyApplication.getContext())
                            .load("http://www.orderhost.example/"
                            + orderDetailBean.getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions().error(R.color.c4)
                            .placeholder(R.color.c4).dontAnimate()).into(leftAvatarImage);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(orderDetailBean.getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions().error(R.color.c4)
                            .placeholder(R.color.c4).dontAnimate()).into(leftAvatarImage);
                }
                if (!orderDetailBean.getData().getCustomer().get(1).getHeader_img().contains("http")) {
                    Glide.with(MyApplication.getContext())
                            .load("http://www.orderhost.example/"
                            + orderDetailBean.getData().getCustomer().get(1).getHeader_img())
                            .apply(new RequestOptions().error(R.color.c4)
                            .placeholder(R.color.c4).dontAnimate()).into(middleAvatarImage);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(orderDetailBean.getData().getCustomer().get(1).getHeader_img())
                            .apply(new RequestOptions().error(R.color.c4)
                            .placeholder(R.color.c4).dontAnimate()).into(middleAvatarImage);
                }
                if (!orderDetailBean.getData().getCustomer().get(2).getHeader_img().contains("http")) {
                    Glide.with(MyApplication.getContext())
                            .load("http://www.orderhost.example/"
                            + orderDetailBean.getData().getCustomer().get(2).getHeader_img())
                            .apply(new RequestOptions().error(R.color.c4)
                            .placeholder(R.color.c4).dontAnimate()).into(rightAvatarImage);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(orderDetailBean.getData().getCustomer().get(2).getHeader_img())
                            .apply(new RequestOptions().error(R.color.c4)
                            .placeholder(R.color.c4).dontAnimate()).into(rightAvatarImage);
                }
            }
        }
        // A non-empty mobile shows the dial button, enabled only when the number contains no "*";
        // a number with starred digits stays greyed out.
        if (!orderDetailBean.getData().getCustomer_mobile().equals("")) {
            dialText.setVisibility(View.VISIBLE);
            // A masked number cannot be dialed
            if (orderDetailBean.getData().getCustomer_mobile().contains("*")) {
                dialText.setBackgroundResource(R.drawable.genzhong_state);
                dialText.setTextColor(Color.parseColor("#9c9c9c"));
                dialText.setEnabled(false);
            } else {
                dialText.setBackgroundResource(R.drawable.shape_red_bg);
                dialText.setTextColor(Color.parseColor("#ffffff"));
                dialText.setEnabled(true);
            }
        } else {
            dialText.setBackgroundResource(R.drawable.genzhong_state);
            dialText.setTextColor(Color.parseColor("#9c9c9c"));
            dialText.setEnabled(false);
        }
        // Concatenating with "" turns a null title into the text "null" instead of throwing.
        completedStateText.setText("" + orderDetailBean.getData().getProgress().getPast().getTitle());
        pendingStateText.setText("" + orderDetailBean.getData().getProgress().getFuture().getTitle());
        customerNameText.setText("" + orderDetailBean.getData().getCustomer_name());
        customerFamilyNameText.setText(orderDetailBean.getData().getCustomer_familyname());
        orderSnText.setText("\u8ba2\u5355\u7f16\u53f7\uff1a" + orderDetailBean.getData().getOrder_sn());
        createTimeText.setText("\u521b\u5efa\u65f6\u95f4\uff1a" + orderDetailBean.getData().getCreate_datetime());
        // Hidden when neither plan_copy nor plan_paste is 1; when both are 1 the copy label wins.
        if (orderDetailBean.getData().getPlan_copy() != 1 && orderDetailBean.getData().getPlan_paste() != 1) {
            copyPlanText.setVisibility(View.GONE);
        } else {
            if (orderDetailBean.getData().getPlan_copy() == 1) {
                copyPlanText.setText("\u590d\u5236\u65b9\u6848\u4fe1\u606f");
            } else {
                copyPlanText.setText("\u7c98\u8d34\u65b9\u6848\u4fe1\u606f");
            }
            copyPlanText.setVisibility(View.VISIBLE);
        }
        if (orderDetailBean.getData().getShow_contract() == 1) {
            contractLayout.setVisibility(View.VISIBLE);
        } else {
            contractLayout.setVisibility(View.GONE);
        }
        if (orderDetailBean.getData().getOrder_copy() == 1) {
            copyCustomerLayout.setVisibility(View.VISIBLE);
        } else {
            copyCustomerLayout.setVisibility(View.GONE);
        }
        // The adapter is created on the first load and refreshed afterwards; every group is
        // expanded each time, so groups the user collapsed reopen after any action.
        if (orderDetailBean.getData().getLists() != null) {
            List<OrderDetailBean.DataBean.ListsBean> lists = orderDetailBean.getData().getLists();
            if (orderDetailAdapter == null) {
                orderDetailAdapter = new OrderDetailAdapter(lists, this);
                expandableListView.setAdapter(orderDetailAdapter);
            } else {
                orderDetailAdapter.setGroups(lists);
                orderDetailAdapter.notifyDataSetChanged();
            }
            if (isBottom.equals("yes")) {
                expandableListView.setSelectedGroup(lists.size() + 50);
            }
            for (int index = 0; index < orderDetailAdapter.getGroupCount(); index++) {
                expandableListView.expandGroup(index);
            }
        }
        // A non-empty plan list replaces planList, hides the choose prompt and shows the list with
        // selectors hidden; createPlanAdapter builds the adapter on first use. An empty list shows
        // the prompt instead and keeps the previous planList.
        if (orderDetailBean.getData().getPlan() != null && !orderDetailBean.getData().getPlan().isEmpty()) {
            planList = orderDetailBean.getData().getPlan();
            selectPlanLayout.setVisibility(View.GONE);
            planListView.setVisibility(View.VISIBLE);
            if (orderDetailBean.getData().getShow_approve() == 1) {
                if (planAdapter == null) {
                    createPlanAdapter();
                    planListView.setAdapter(planAdapter);
                } else {
                    planAdapter.setShowType("unshow");
                    planAdapter.setDataList(orderDetailBean.getData().getPlan());
                    planListView.setAdapter(planAdapter);
                }
            } else if (planAdapter == null) {
                createPlanAdapter();
                planListView.setAdapter(planAdapter);
            } else {
                planAdapter.setShowType("unshow");
                planAdapter.setDataList(orderDetailBean.getData().getPlan());
                planListView.setAdapter(planAdapter);
            }
        } else {
            selectPlanLayout.setVisibility(View.VISIBLE);
            planListView.setVisibility(View.GONE);
        }
        // Processing states 1, 7 and 8 hide both the plan prompt and the plan list regardless of
        // the plans.
        if (orderDetailBean.getData().getOrder_processing_status() == 7
                || orderDetailBean.getData().getOrder_processing_status() == 8
                || orderDetailBean.getData().getOrder_processing_status() == 1) {
            selectPlanLayout.setVisibility(View.GONE);
            planListView.setVisibility(View.GONE);
        }
        orderDetailLayout.setVisibility(View.GONE);
        // Each action label is shown only when the server's button list contains that exact
        // string. transferText is hidden when its string is absent, while absent accept and refuse
        // strings leave those buttons as they were. A null or empty list hides all four buttons,
        // though send_plan decides sendText again below.
        if (orderDetailBean.getData().getButton() != null) {
            if (!orderDetailBean.getData().getButton().isEmpty()) {
                if (orderDetailBean.getData().getButton().contains("\u8f6c\u5355")) {
                    transferText.setText("\u8f6c\u5355");
                    transferText.setVisibility(View.VISIBLE);
                } else {
                    transferText.setVisibility(View.GONE);
                }
                if (orderDetailBean.getData().getButton().contains("\u63a5\u5355")) {
                    acceptText.setText("\u63a5\u5355");
                    acceptText.setBackgroundResource(R.drawable.shape_red_bg);
                    acceptText.setTextColor(Color.parseColor("#ffffff"));
                    acceptText.setVisibility(View.VISIBLE);
                }
                if (orderDetailBean.getData().getButton().contains("\u62d2\u5355")) {
                    refuseText.setText("\u62d2\u5355");
                    refuseText.setVisibility(View.VISIBLE);
                }
            } else {
                transferText.setVisibility(View.GONE);
                acceptText.setVisibility(View.GONE);
                refuseText.setVisibility(View.GONE);
                sendText.setVisibility(View.GONE);
            }
        } else {
            transferText.setVisibility(View.GONE);
            acceptText.setVisibility(View.GONE);
            refuseText.setVisibility(View.GONE);
            sendText.setVisibility(View.GONE);
        }
        if (orderDetailBean.getData().getSend_plan() == 1) {
            sendText.setVisibility(View.VISIBLE);
        } else {
            sendText.setVisibility(View.GONE);
        }
        // Plan section visibility by role; getPlan and getButton must be non-null from here on.
        // The A user sees it with the arrow when plans exist, not at all while the button list
        // holds the string that sets acceptText's first label, and otherwise without the arrow.
        // The F user sees it only when plans exist; everyone else goes through updatePlanLayout.
        if (orderDetailBean.getData().getF_user_id() == 0) {
            updatePlanLayout();
        } else if (orderDetailBean.getData().getA_user_id() == Integer.parseInt(SpUtils.getInstance(this).getUserId())) {
            if (!orderDetailBean.getData().getPlan().isEmpty() && orderDetailBean.getData().getPlan().size() > 0) {
                planLayout.setVisibility(View.VISIBLE);
                planCollapseImage.setVisibility(View.VISIBLE);
            } else if (orderDetailBean.getData().getButton().contains("\u63a5\u5355")) {
                planLayout.setVisibility(View.GONE);
            } else {
                planLayout.setVisibility(View.VISIBLE);
                planCollapseImage.setVisibility(View.GONE);
            }
        } else if (orderDetailBean.getData().getF_user_id() == Integer.parseInt(SpUtils.getInstance(this).getUserId())) {
            if (!orderDetailBean.getData().getPlan().isEmpty() && orderDetailBean.getData().getPlan().size() > 0) {
                planLayout.setVisibility(View.VISIBLE);
                planCollapseImage.setVisibility(View.VISIBLE);
            } else {
                planLayout.setVisibility(View.GONE);
            }
        } else {
            updatePlanLayout();
        }
        // Overrides the arrow visibility chosen above: it shows exactly when plans exist.
        if (!orderDetailBean.getData().getPlan().isEmpty() && orderDetailBean.getData().getPlan().size() > 0) {
            planCollapseImage.setVisibility(View.VISIBLE);
        } else {
            planCollapseImage.setVisibility(View.GONE);
        }
        // Plan actions are offered only when the server button list is empty, and never to the
        // channel_uid or channel_uid_bak users. With one plan button, the submit string puts the
        // choose label on selectPlanText; anything else shows acceptText alone with the
        // plan-refusal label. With two, acceptText shows that refusal label and transferText a
        // label chosen by position.
        if (orderDetailBean.getData().getButton().size() == 0) {
            if (orderDetailBean.getData().getPlan_button().size() == 0) {
                transferText.setVisibility(View.GONE);
                acceptText.setVisibility(View.GONE);
                selectPlanText.setVisibility(View.GONE);
            } else if (orderDetailBean.getData().getPlan_button().size() == 1) {
                int userId = Integer.parseInt(SpUtils.getInstance(this).getUserId());
                if (userId != orderDetailBean.getData().getChannel_uid()
                        && userId != orderDetailBean.getData().getChannel_uid_bak()) {
                    if (orderDetailBean.getData().getPlan_button().contains("\u540c\u610f")) {
                        selectPlanText.setText("\u9009\u62e9\u65b9\u6848");
                        selectPlanText.setVisibility(View.VISIBLE);
                        transferText.setVisibility(View.GONE);
                        acceptText.setVisibility(View.GONE);
                    } else {
                        selectPlanText.setVisibility(View.GONE);
                        acceptText.setText("\u62d2\u7edd\u65b9\u6848");
                        acceptText.setBackgroundResource(R.drawable.red_and_white2);
                        acceptText.setTextColor(Color.parseColor("#c50000"));
                        acceptText.setVisibility(View.VISIBLE);
                        transferText.setVisibility(View.GONE);
                    }
                } else {
                    selectPlanText.setVisibility(View.GONE);
                    transferText.setVisibility(View.GONE);
                    acceptText.setVisibility(View.GONE);
                }
            } else if (orderDetailBean.getData().getPlan_button().size() == 2) {
                int userId = Integer.parseInt(SpUtils.getInstance(this).getUserId());
                if (userId != orderDetailBean.getData().getChannel_uid()
                        && userId != orderDetailBean.getData().getChannel_uid_bak()) {
                    // Positions other than C, B, F and A1 get the submit string on transferText,
                    // so one tap sends the current selection; those four get the choose label and
                    // must enter selection mode first.
                    if (!SpUtils.getInstance(this).getputPositionTrue().equals("C")
                            && !SpUtils.getInstance(this).getputPositionTrue().equals("B")
                            && !SpUtils.getInstance(this).getputPositionTrue().equals("F")
                            && !SpUtils.getInstance(this).getputPositionTrue().equals("A1")
                            && !SpUtils.getInstance(this).getputPositionTrue().equals("A1")) {
                        transferText.setText("\u540c\u610f");
                        acceptText.setText("\u62d2\u7edd\u65b9\u6848");
                        acceptText.setBackgroundResource(R.drawable.red_and_white2);
                        acceptText.setTextColor(Color.parseColor("#c50000"));
                    } else {
                        transferText.setText("\u9009\u62e9\u65b9\u6848");
                        acceptText.setText("\u62d2\u7edd\u65b9\u6848");
                        acceptText.setBackgroundResource(R.drawable.red_and_white2);
                        acceptText.setTextColor(Color.parseColor("#c50000"));
                    }
                    selectPlanText.setVisibility(View.GONE);
                    transferText.setVisibility(View.VISIBLE);
                    acceptText.setVisibility(View.VISIBLE);
                } else {
                    selectPlanText.setVisibility(View.GONE);
                    transferText.setVisibility(View.GONE);
                    acceptText.setVisibility(View.GONE);
                }
            } else {
                selectPlanText.setVisibility(View.GONE);
                transferText.setVisibility(View.GONE);
                acceptText.setVisibility(View.GONE);
            }
            // Still within the empty-button case, the plan list's item click is installed when
            // plan_status is 1, when sendText is visible, or when position "A" sees the choose
            // label. It is never removed, so each tap rechecks these conditions, plus acceptText
            // being gone, before opening the picker.
            if (orderDetailBean.getData().getPlan_status() == 1) {
                setPlanItemClick();
            } else {
                if (sendText.getVisibility() == View.VISIBLE) {
                    setPlanItemClick();
                }
                if (selectPlanText.getVisibility() == View.VISIBLE
                        && selectPlanText.getText().toString().equals("\u9009\u62e9\u65b9\u6848")
                        && SpUtils.getInstance(this).getputPositionTrue().equals("A")) {
                    setPlanItemClick();
                }
            }
            // Chat shortcuts, also only set when the button list is empty: one Im_Identifier entry
            // shows the single image with an icon chosen by position, two entries show the shangji
            // and xiaji pair.
            if (orderDetailBean.getData().getIm_Identifier() != null
                    && !orderDetailBean.getData().getIm_Identifier().isEmpty()) {
                if (orderDetailBean.getData().getIm_Identifier().size() == 1) {
                    if (SpUtils.getInstance(this).getputPositionTrue().equals("A")) {
                        chatSingleImage.setImageResource(R.drawable.fenghuang_faxiaoxi);
                        chatSingleImage.setVisibility(View.VISIBLE);
                    } else if (SpUtils.getInstance(this).getputPositionTrue().equals("B")) {
                        chatSingleImage.setImageResource(R.drawable.wutong_faxiaoxi);
                        chatSingleImage.setVisibility(View.VISIBLE);
                    } else if (SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
                        chatSingleImage.setImageResource(R.drawable.fenghuang_faxiaoxi);
                        chatSingleImage.setVisibility(View.VISIBLE);
                    } else {
                        chatSingleImage.setImageResource(R.drawable.qingtengfaxiaoxi);
                        chatSingleImage.setVisibility(View.VISIBLE);
                    }
                } else if (orderDetailBean.getData().getIm_Identifier().size() == 2) {
                    chatUpImage.setVisibility(View.VISIBLE);
                    chatDownImage.setVisibility(View.VISIBLE);
                }
            } else {
                // Sharing sends this same Im_Identifier list, and with no entries the share entry,
                // the chat images and, for position "A", the complaint entry are hidden.
                shareLayout.setVisibility(View.GONE);
                if (SpUtils.getInstance(this).getputPositionTrue().equals("A")) {
                    complaintLayout.setVisibility(View.GONE);
                }
                chatSingleImage.setVisibility(View.GONE);
                chatUpImage.setVisibility(View.GONE);
                chatDownImage.setVisibility(View.GONE);
            }
        }
        // Refreshed on every load so the next operatePlan call sends the current value.
        planSendId = orderDetailBean.getData().getPlan_send_id();
        // A waste reason takes precedence; only without it is the refusal note shown, and showing
        // the note also hides the plan section.
        if (orderDetailBean.getData().getWaste() != null && !orderDetailBean.getData().getWaste().equals("")) {
            reasonLayout.setVisibility(View.VISIBLE);
            reasonTitleText.setText("\u5e9f\u5355\u7406\u7531");
            wasteReasonText.setVisibility(View.VISIBLE);
            wasteReasonText.setText("" + orderDetailBean.getData().getWaste());
        } else {
            reasonLayout.setVisibility(View.GONE);
            wasteReasonText.setVisibility(View.GONE);
            if (orderDetailBean.getData().getRefused_note() != null
                    && !orderDetailBean.getData().getRefused_note().equals("")) {
                planLayout.setVisibility(View.GONE);
                reasonLayout.setVisibility(View.VISIBLE);
                reasonTitleText.setText("\u62d2\u5355\u7406\u7531");
                refuseReasonText.setVisibility(View.VISIBLE);
                refuseReasonText.setText("" + orderDetailBean.getData().getRefused_note());
            } else {
                reasonLayout.setVisibility(View.GONE);
                refuseReasonText.setVisibility(View.GONE);
            }
        }
        // Positions A and F share one rule: while sendText is visible with the text compared here,
        // a non-empty plan reason gets the first title in red; otherwise it gets the second title
        // with grey content and dark title text.
        if (SpUtils.getInstance(this).getputPositionTrue().equals("A")) {
            if (sendText.getVisibility() == View.VISIBLE && sendText.getText().toString().equals("\u53d1\u9001")) {
                if (orderDetailBean.getData().getPlan_reason() != null
                        && !orderDetailBean.getData().getPlan_reason().equals("")) {
                    planReasonLayout.setVisibility(View.VISIBLE);
                    planReasonTitleText.setText("\u62d2\u7edd\u65b9\u6848\u7406\u7531:");
                    planReasonContentText.setTextColor(Color.parseColor("#c50000"));
                    planReasonTitleText.setTextColor(Color.parseColor("#c50000"));
                    planReasonContentText.setText("" + orderDetailBean.getData().getPlan_reason());
                } else {
                    planReasonLayout.setVisibility(View.GONE);
                }
            } else if (orderDetailBean.getData().getPlan_reason() != null
                    && !orderDetailBean.getData().getPlan_reason().equals("")) {
                planReasonLayout.setVisibility(View.VISIBLE);
                planReasonTitleText.setText("\u65b9\u6848\u8bb0\u5f55:");
                planReasonContentText.setTextColor(Color.parseColor("#9c9c9c"));
                planReasonTitleText.setTextColor(Color.parseColor("#3c3c3c"));
                planReasonContentText.setText("" + orderDetailBean.getData().getPlan_reason());
            } else {
                planReasonLayout.setVisibility(View.GONE);
            }
        }
        // Positions B and A1 use the red first title when the order has no plans and the grey
        // second title when it has some, in both cases only for a non-empty reason.
        if (SpUtils.getInstance(this).getputPositionTrue().equals("B")) {
            if (orderDetailBean.getData().getPlan().isEmpty()) {
                if (orderDetailBean.getData().getPlan_reason() != null
                        && !orderDetailBean.getData().getPlan_reason().equals("")) {
                    planReasonLayout.setVisibility(View.VISIBLE);
                    planReasonTitleText.setText("\u62d2\u7edd\u65b9\u6848\u7406\u7531:");
                    planReasonContentText.setTextColor(Color.parseColor("#c50000"));
                    planReasonTitleText.setTextColor(Color.parseColor("#c50000"));
                    planReasonContentText.setText("" + orderDetailBean.getData().getPlan_reason());
                } else {
                    planReasonLayout.setVisibility(View.GONE);
                }
            } else if (!orderDetailBean.getData().getPlan().isEmpty()) {
                if (orderDetailBean.getData().getPlan_reason() != null
                        && !orderDetailBean.getData().getPlan_reason().equals("")) {
                    planReasonLayout.setVisibility(View.VISIBLE);
                    planReasonTitleText.setText("\u65b9\u6848\u8bb0\u5f55:");
                    planReasonContentText.setTextColor(Color.parseColor("#9c9c9c"));
                    planReasonTitleText.setTextColor(Color.parseColor("#3c3c3c"));
                    planReasonContentText.setText("" + orderDetailBean.getData().getPlan_reason());
                } else {
                    planReasonLayout.setVisibility(View.GONE);
                }
            } else {
                planReasonLayout.setVisibility(View.GONE);
            }
        }
        // Position C uses the red first title while plan buttons exist; with none it shows the
        // layout anyway, choosing the red title only after this user refused a plan on this screen
        // (isRefusePlan).
        if (SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
            if (!orderDetailBean.getData().getPlan_button().isEmpty()) {
                if (orderDetailBean.getData().getPlan_reason() != null
                        && !orderDetailBean.getData().getPlan_reason().equals("")) {
                    planReasonLayout.setVisibility(View.VISIBLE);
                    planReasonTitleText.setText("\u62d2\u7edd\u65b9\u6848\u7406\u7531:");
                    planReasonContentText.setTextColor(Color.parseColor("#c50000"));
                    planReasonTitleText.setTextColor(Color.parseColor("#c50000"));
                    planReasonContentText.setText("" + orderDetailBean.getData().getPlan_reason());
                } else {
                    planReasonLayout.setVisibility(View.GONE);
                }
            } else if (orderDetailBean.getData().getPlan_button().isEmpty()) {
                planReasonLayout.setVisibility(View.VISIBLE);
                if (isRefusePlan.equals("yes")) {
                    planReasonTitleText.setText("\u62d2\u7edd\u65b9\u6848\u7406\u7531:");
                    planReasonContentText.setTextColor(Color.parseColor("#c50000"));
                    planReasonTitleText.setTextColor(Color.parseColor("#c50000"));
                    planReasonContentText.setText("" + orderDetailBean.getData().getPlan_reason());
                } else {
                    planReasonTitleText.setText("\u65b9\u6848\u8bb0\u5f55:");
                    planReasonContentText.setTextColor(Color.parseColor("#9c9c9c"));
                    planReasonTitleText.setTextColor(Color.parseColor("#3c3c3c"));
                    planReasonContentText.setText("" + orderDetailBean.getData().getPlan_reason());
                }
            } else {
                planReasonLayout.setVisibility(View.GONE);
            }
        }
        if (SpUtils.getInstance(this).getputPositionTrue().equals("A1")) {
            if (orderDetailBean.getData().getPlan().isEmpty()) {
                if (orderDetailBean.getData().getPlan_reason() != null
                        && !orderDetailBean.getData().getPlan_reason().equals("")) {
                    planReasonLayout.setVisibility(View.VISIBLE);
                    planReasonTitleText.setText("\u62d2\u7edd\u65b9\u6848\u7406\u7531:");
                    planReasonContentText.setTextColor(Color.parseColor("#c50000"));
                    planReasonTitleText.setTextColor(Color.parseColor("#c50000"));
                    planReasonContentText.setText("" + orderDetailBean.getData().getPlan_reason());
                } else {
                    planReasonLayout.setVisibility(View.GONE);
                }
            } else if (!orderDetailBean.getData().getPlan().isEmpty()) {
                if (orderDetailBean.getData().getPlan_reason() != null
                        && !orderDetailBean.getData().getPlan_reason().equals("")) {
                    planReasonLayout.setVisibility(View.VISIBLE);
                    planReasonTitleText.setText("\u65b9\u6848\u8bb0\u5f55:");
                    planReasonContentText.setTextColor(Color.parseColor("#9c9c9c"));
                    planReasonTitleText.setTextColor(Color.parseColor("#3c3c3c"));
                    planReasonContentText.setText("" + orderDetailBean.getData().getPlan_reason());
                } else {
                    planReasonLayout.setVisibility(View.GONE);
                }
            } else {
                planReasonLayout.setVisibility(View.GONE);
            }
        }
        if (SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
            if (sendText.getVisibility() == View.VISIBLE && sendText.getText().toString().equals("\u53d1\u9001")) {
                if (orderDetailBean.getData().getPlan_reason() != null
                        && !orderDetailBean.getData().getPlan_reason().equals("")) {
                    planReasonLayout.setVisibility(View.VISIBLE);
                    planReasonTitleText.setText("\u62d2\u7edd\u65b9\u6848\u7406\u7531:");
                    planReasonContentText.setTextColor(Color.parseColor("#c50000"));
                    planReasonTitleText.setTextColor(Color.parseColor("#c50000"));
                    planReasonContentText.setText("" + orderDetailBean.getData().getPlan_reason());
                } else {
                    planReasonLayout.setVisibility(View.GONE);
                }
            } else if (orderDetailBean.getData().getPlan_reason() != null
                    && !orderDetailBean.getData().getPlan_reason().equals("")) {
                planReasonLayout.setVisibility(View.VISIBLE);
                planReasonTitleText.setText("\u65b9\u6848\u8bb0\u5f55:");
                planReasonContentText.setTextColor(Color.parseColor("#9c9c9c"));
                planReasonTitleText.setTextColor(Color.parseColor("#3c3c3c"));
                planReasonContentText.setText("" + orderDetailBean.getData().getPlan_reason());
            } else {
                planReasonLayout.setVisibility(View.GONE);
            }
        }
        // Whatever the position blocks chose, visibility is settled here by the reason alone, so
        // the blocks above only fix the title and colours. Example: position C with no plan
        // buttons and an empty reason is shown above and hidden again here.
        if (orderDetailBean.getData().getPlan_reason() != null && !orderDetailBean.getData().getPlan_reason().equals("")) {
            planReasonLayout.setVisibility(View.VISIBLE);
        } else {
            planReasonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used when no F user is assigned or the viewer is neither the A nor the F user. Positions
     * other than A and F see the plan section with its arrow only when plans exist; A and F hide
     * it while the button list holds the string that sets acceptText's first label, and show it
     * otherwise.
     */
    public void updatePlanLayout() {
        if (!SpUtils.getInstance(this).getputPositionTrue().equals("A")
                && !SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
            if (!orderDetailBean.getData().getPlan().isEmpty() && orderDetailBean.getData().getPlan().size() > 0) {
                planLayout.setVisibility(View.VISIBLE);
                planCollapseImage.setVisibility(View.VISIBLE);
            } else {
                planCollapseImage.setVisibility(View.GONE);
                planLayout.setVisibility(View.GONE);
            }
        } else if (orderDetailBean.getData().getButton().contains("\u63a5\u5355")) {
            planLayout.setVisibility(View.GONE);
        } else {
            planLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Role letter: an assigned F or C user gives "C", otherwise an assigned B user gives "B",
     * otherwise "A". Example: F 0, C 0, B 12 gives "B". Each adapter starts with selectors hidden
     * ("unshow").
     */
    public void createPlanAdapter() {
        // The role passed to the adapter depends on which users are assigned to the order
        if (orderDetailBean.getData().getF_user_id() == 0) {
            if (orderDetailBean.getData().getC_user_id() == 0) {
                if (orderDetailBean.getData().getB_user_id() == 0) {
                    planAdapter = new SchemeChooseAdapter(orderDetailBean.getData().getPlan(), "unshow", "A", this);
                } else {
                    planAdapter = new SchemeChooseAdapter(orderDetailBean.getData().getPlan(), "unshow", "B", this);
                }
            } else {
                planAdapter = new SchemeChooseAdapter(orderDetailBean.getData().getPlan(), "unshow", "C", this);
            }
        } else {
            planAdapter = new SchemeChooseAdapter(orderDetailBean.getData().getPlan(), "unshow", "C", this);
        }
    }

    public void setPlanItemClick() {
        planListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                // Rechecked on every tap because the listener outlives reloads: plan_status 1
                // always opens the picker; otherwise a visible sendText does, and so does position
                // "A" with the choose label visible while acceptText is gone.
                if (FaPaiOrderDetailActivity.this.orderDetailBean.getData().getPlan_status() == 1) {
                    FaPaiOrderDetailActivity.this.selectPlan();
                } else {
                    if (FaPaiOrderDetailActivity.this.sendText.getVisibility() == View.VISIBLE) {
                        FaPaiOrderDetailActivity.this.selectPlan();
                    }
                    if (FaPaiOrderDetailActivity.this.selectPlanText.getVisibility() == View.VISIBLE
                            && FaPaiOrderDetailActivity.this.selectPlanText.getText().toString().equals("\u9009\u62e9\u65b9\u6848")
                            && FaPaiOrderDetailActivity.this.acceptText.getVisibility() == View.GONE
                            && SpUtils.getInstance(FaPaiOrderDetailActivity.this).getputPositionTrue().equals("A")) {
                        FaPaiOrderDetailActivity.this.selectPlan();
                    }
                }
            }
        });
    }

    /**
     * selectPlan passes housingType as orderType, whereas the paste flow passes "yes". The picker
     * returns with code 406 and triggers a reload when it reports
     * SelectSchemeActivity.resultCode.
     */
    public void selectPlan() {
        Intent intent = new Intent(this, FaPaiSelectFangAnActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("isOrder", "yes");
        // housingType is whatever the last load found, or its earlier value if that field was
        // missing.
        bundle.putString("orderType", housingType);
        intent.putExtras(bundle);
        startActivityForResult(intent, 406);
    }

    private void showWasteDialog() {
        // A fresh dialog each time, held in a final local so the listener can read its input; the
        // reason is sent unchecked, even when empty.
        final TwoButtonDialog dialog = new TwoButtonDialog(this, false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("\u5e9f\u5355\u7406\u7531");
        dialog.setOkListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String reason = dialog.input.getText().toString();
                FaPaiOrderDetailActivity.this.wasteOrder(reason);
            }
        });
        dialog.showFixedSize(Gravity.CENTER);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 406 reloads when the picker reports SelectSchemeActivity.resultCode; 374
        // with MyApplication.resultCode and 309 with any result finish this screen; 409 and 312
        // reload on their success codes; 408 chains to the contract message screen; 564 closes the
        // flow.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 406 && resultCode == SelectSchemeActivity.resultCode) {
            requestOrderDetail();
        } else if (requestCode == 374 && resultCode == MyApplication.resultCode) {
            finish();
        } else if (requestCode == 309) {
            finish();
        } else if (requestCode == 409 && resultCode == MyApplication.resultCode) {
            requestOrderDetail();
        } else if (requestCode == 408 && resultCode == MyApplication.resultCodeSaved) {
            // Continues only when a message text was stored in MyApplication.smsContent; the
            // contract number comes from openContract, and the next screen reports back under 564.
            if (!MyApplication.smsContent.equals("")) {
                Intent intent = new Intent(this, ContractFormationNewActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("contract_sn", MyApplication.contractSn);
                bundle.putString("duanxin", MyApplication.smsContent);
                bundle.putString("zhanghao", MyApplication.contractAccount);
                bundle.putString("lianjie",
                        "http://www.orderhost.example/m/contract/show/contract_sn/" + MyApplication.contractSn + ".html");
                bundle.putString("orderId", orderId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 564);
            }
        } else if (requestCode == 312 && resultCode == MyApplication.resultCodeSaved) {
            requestOrderDetail();
        } else if (requestCode == 564 && resultCode == MyApplication.resultCode) {
            // Clears the stored contract account so a later isSign check in showOrderDetail can
            // act again; an empty source notifies listeners through the "fanhuixiaoxi" event,
            // otherwise the caller gets MyApplication.resultCode.
            MyApplication.contractAccount = "";
            if (source.equals("")) {
                EventMessage event = new EventMessage();
                event.setMessage("fanhuixiaoxi");
                EventBus.getDefault().post(event);
            } else {
                setResult(MyApplication.resultCode);
            }
            isSign = "no";
            finish();
        }
    }

    /**
     * onClick passes "1" from the acceptText branch and "2" from the transferText branch; the
     * "oprate" reply toasts with toastMessage and reloads on success.
     */
    public void operateOrder(String type) {
        loadingDialog.showLoading();
        if (orderStatusHttp == null) {
            orderStatusHttp = new OrderStatus(this, "oprate");
        }
        orderStatusHttp.setRecordId(orderId);
        orderStatusHttp.setOrderStatus(type);
        orderStatusHttp.execute();
    }

    /**
     * Its "send" reply reloads and shows toastMessage on success.
     */
    public void sendPlan() {
        loadingDialog.showLoading();
        if (sendPlanHttp == null) {
            sendPlanHttp = new SendPlan(this, "send");
        }
        sendPlanHttp.setRecordId(orderId);
        sendPlanHttp.execute();
    }

    /**
     * A fresh dialog each call; confirming sets the success toast before sending, because onResult
     * reads it when the reply arrives.
     */
    public void showSendPlanDialog() {
        TwoButtonDialog dialog = new TwoButtonDialog(this, false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("");
        dialog.setMessage("\u662f\u5426\u8981\u53d1\u9001\u65b9\u6848");
        dialog.setOkListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                FaPaiOrderDetailActivity.this.toastMessage = "\u65b9\u6848\u53d1\u9001\u6210\u529f";
                FaPaiOrderDetailActivity.this.sendPlan();
            }
        });
        dialog.showFixedSize(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Type "1" comes from the plan refusal dialog and "2" from the submit branches of onClick; the
     * reply arrives under "oprateFangan".
     */
    public void operatePlan(String type) {
        loadingDialog.showLoading();
        if (planSendStatusHttp == null) {
            planSendStatusHttp = new PlanSendStatus(this, "oprateFangan");
        }
        planSendStatusHttp.setRecordId(orderId);
        planSendStatusHttp.setIsApprove(type);
        planSendStatusHttp.setPlanSendId(planSendId);
        // inputText holds the refusal reason; an approval clears it first.
        planSendStatusHttp.setPlanReason(inputText);
        // Join the selected plan ids with commas
        StringBuffer buffer = new StringBuffer();
        // Example: selected ids 12, 15 and 20 give "12,15,20"; no adapter or no selection gives an
        // empty string. The same string fills both plan id fields.
        for (int index = 0; planAdapter != null && index < planAdapter.selectedIds.size(); index++) {
            if (index == planAdapter.selectedIds.size() - 1) {
                buffer.append(planAdapter.selectedIds.get(index));
            } else {
                buffer.append(planAdapter.selectedIds.get(index) + ",");
            }
        }
        planSendStatusHttp.setPlanIds(buffer.toString());
        planSendStatusHttp.setPlanId(buffer.toString());
        planSendStatusHttp.execute();
    }

    @Override
    protected void onDestroy() {
        // Cancels and clears each request helper, dismisses the reused dialogs and drops the
        // loading dialog after hiding it.
        super.onDestroy();
        if (sendPlanHttp != null) {
            sendPlanHttp.cancel();
            sendPlanHttp = null;
        }
        if (planSendStatusHttp != null) {
            planSendStatusHttp.cancel();
            planSendStatusHttp = null;
        }
        if (orderWasteHttp != null) {
            orderWasteHttp.cancel();
            orderWasteHttp = null;
        }
        if (orderStatusHttp != null) {
            orderStatusHttp.cancel();
            orderStatusHttp = null;
        }
        if (orderDetailHttp != null) {
            orderDetailHttp.cancel();
            orderDetailHttp = null;
        }
        if (orderCopyHttp != null) {
            orderCopyHttp.cancel();
            orderCopyHttp = null;
        }
        if (orderExportHttp != null) {
            orderExportHttp.cancel();
            orderExportHttp = null;
        }
        if (orderRefusedHttp != null) {
            orderRefusedHttp.cancel();
            orderRefusedHttp = null;
        }
        if (progressTypeGetHttp != null) {
            progressTypeGetHttp.cancel();
            progressTypeGetHttp = null;
        }
        if (planCopyHttp != null) {
            planCopyHttp.cancel();
            planCopyHttp = null;
        }
        if (progressUpdateHttp != null) {
            progressUpdateHttp.cancel();
            progressUpdateHttp = null;
        }
        if (planPasteHttp != null) {
            planPasteHttp.cancel();
            planPasteHttp = null;
        }
        if (refusePlanDialog != null) {
            refusePlanDialog.dismiss();
            refusePlanDialog = null;
        }
        if (hasSignedWarmTipDialog != null) {
            hasSignedWarmTipDialog.dismiss();
            hasSignedWarmTipDialog = null;
        }
        if (refuseOrderDialog != null) {
            refuseOrderDialog.dismiss();
            refuseOrderDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (planPasteHttp != null) {
            planPasteHttp.cancel();
            planPasteHttp = null;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        // Item ids start at 1 so they map to progressList index + 1
        for (int index = 0; index < progressList.size(); index++) {
            // Uses group 0, which onContextItemSelected checks; progressList must already be
            // loaded.
            menu.add(0, index + 1, 0, progressList.get(index).getTitle());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getGroupId() == 0) {
            // Item id minus one gives the list index, e.g. id 3 reads progressList.get(2). The
            // label changes before the request is sent.
            String progressId = String.valueOf(progressList.get(item.getItemId() - 1).getId());
            if (progressState.equals("yiwancheng")) {
                completedStateText.setText(item.getTitle().toString());
                updateProgress("1", progressId);
            } else {
                pendingStateText.setText(item.getTitle().toString());
                updateProgress("2", progressId);
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Same update as a context item, with title and id supplied by the caller; progressState
     * decides the label and the type.
     */
    public void setProgress(String title, String progressId) {
        if (progressState.equals("yiwancheng")) {
            completedStateText.setText(title);
            updateProgress("1", progressId);
        } else {
            pendingStateText.setText(title);
            updateProgress("2", progressId);
        }
    }

    private void showWaitTipDialog() {
        if (hasSignedWarmTipDialog == null) {
            hasSignedWarmTipDialog = new TwoButtonDialog(this, false);
        }
        hasSignedWarmTipDialog.setCancelable(true);
        hasSignedWarmTipDialog.setCanceledOnTouchOutside(true);
        hasSignedWarmTipDialog.setTitle("\u6e29\u99a8\u63d0\u793a");
        hasSignedWarmTipDialog.setMessage("\u4eb2\u7231\u7684\u624d\u4e3b,\u8bf7\u8010\u5fc3\u7b49\u5f85\u8ba2\u5355\u53d1\u8d77\u8005\u5b8c\u5584\u5ba2\u6237\u4fe1\u606f");
        // The confirm listener does nothing; the dialog only informs.
        hasSignedWarmTipDialog.setOkListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {}
        });
        hasSignedWarmTipDialog.showFixedSize(Gravity.CENTER);
        hasSignedWarmTipDialog.show();
    }

    private void showCompleteInfoDialog() {
        if (completeInfoDialog == null) {
            completeInfoDialog = new TwoButtonDialog(this, false);
        }
        completeInfoDialog.setCancelable(true);
        completeInfoDialog.setCanceledOnTouchOutside(true);
        completeInfoDialog.setTitle("\u6e29\u99a8\u63d0\u793a");
        completeInfoDialog.setMessage("\u4eb2\u7231\u7684\u624d\u4e3b,\u4e3a\u4e86\u63d0\u9ad8\u8ba2\u5355\u6548\u7387\uff0c\u8bf7\u5148\u4fee\u6539/\u5b8c\u5584\u4fe1\u606f");
        completeInfoDialog.setOkListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                // Opens FaPaiOrderDetailUpdateActivity in "wanshan" mode under request 312, so a
                // saved result reloads the detail.
                Intent intent = new Intent(FaPaiOrderDetailActivity.this, FaPaiOrderDetailUpdateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", FaPaiOrderDetailActivity.this.orderId);
                bundle.putString("type", "wanshan");
                intent.putExtras(bundle);
                FaPaiOrderDetailActivity.this.startActivityForResult(intent, 312);
            }
        });
        completeInfoDialog.showFixedSize(Gravity.CENTER);
        completeInfoDialog.show();
    }

    public void showContractTip() {
        // canComplete chooses the dialog; updateStateButtons and showOrderDetail set it to "yes"
        // only for the order's creator.
        if (canComplete.equals("yes")) {
            showCompleteInfoDialog();
        } else {
            showWaitTipDialog();
        }
    }
}
