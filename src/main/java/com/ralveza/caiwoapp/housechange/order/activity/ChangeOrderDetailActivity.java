/*
 * Shows one order's full detail and lets the current user act on it. loadOrderDetail runs a detail
 * request, and onResult parses the JSON into detailBean; onResult is the single callback for every
 * request, keyed by each request's string tag. bindOrderData then fills the expandable list, with
 * its header and footer, and updateActionButtons sets the edit and progress controls. Labels and
 * visibility depend on the logged-in user id and position code read from SpUtils, compared with
 * the order's user ids. Most successful actions reload the detail, so the screen is rebuilt from
 * the server rather than patched locally.
 */
package com.ralveza.caiwoapp.housechange.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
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

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ChangeOrderDetailBean2;
import com.ralveza.caiwoapp.app.bean.MaiMaiFangAnBean;
import com.ralveza.caiwoapp.app.bean.OrderDetailBean;
import com.ralveza.caiwoapp.app.bean.OrderProgressListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.dialog.TwoButtonDialog;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.home.base.StatusBarActivity;
import com.ralveza.caiwoapp.housechange.request.BuyDetailRequest;
import com.ralveza.caiwoapp.housechange.order.adapter.OrderDetailAdapter;
import com.ralveza.caiwoapp.housechange.order.adapter.SchemeAdapter;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.order.activity.CommentListActivity2;
import com.ralveza.caiwoapp.order.activity.OrderTouSuActivity;
import com.ralveza.caiwoapp.order.activity.ShareOrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.contract.ChaKanHeTongActivity;
import com.ralveza.caiwoapp.order.activity.contract.ChaKanXiuGaiActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationNewActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationNewActivity2;
import com.ralveza.caiwoapp.order.activity.contract.CreateOrUpdateHeTongActivity;
import com.ralveza.caiwoapp.order.dialog.ExportOrderPopup;
import com.ralveza.caiwoapp.order.dialog.OrderProgressPopup;
import com.ralveza.caiwoapp.order.request.CopyOrderRequest;
import com.ralveza.caiwoapp.order.request.CopyPlanRequest;
import com.ralveza.caiwoapp.order.request.ExportOrderRequest;
import com.ralveza.caiwoapp.order.request.GetProgressTypeRequest;
import com.ralveza.caiwoapp.order.request.OrderStatusRequest;
import com.ralveza.caiwoapp.order.request.PastePlanRequest;
import com.ralveza.caiwoapp.order.request.PlanSendStatusRequest;
import com.ralveza.caiwoapp.order.request.RefuseOrderRequest;
import com.ralveza.caiwoapp.order.request.SendPlanRequest;
import com.ralveza.caiwoapp.order.request.UpdateProgressRequest;
import com.ralveza.caiwoapp.order.request.WasteOrderRequest;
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

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 买卖订单详情页面
 */
public class ChangeOrderDetailActivity extends StatusBarActivity implements View.OnClickListener, ResponseListener {

    /**
     * Plan list in the footer. bindOrderData shows it when the response has plans and swaps it for
     * planSelectLayout when it has none.
     */
    private OrderListView planListView;
    private LinearLayout planLayout;
    /**
     * Created once by createPlanAdapter on the first bind that has plans; later binds reuse it and
     * hand it the new plan list. The plan-button paths in onClick and operatePlan read its
     * selectedIds, so those paths need a bind with plans to have happened first.
     */
    private SchemeAdapter planAdapter;
    /**
     * Detail request tagged "order". It is created once and re-executed for every reload, and
     * onDestroy cancels it.
     */
    private BuyDetailRequest orderHttp;

    /**
     * Latest parsed detail response, replaced on every "order" result. Click handlers read
     * getData() from it directly; only the share-image click checks it for null first.
     */
    private ChangeOrderDetailBean2 detailBean;
    private Drawable selectDrawable;
    private LoadingDialog loadingDialog;

    /**
     * Stays empty when the launch intent has no "orderId" extra; every request sends this value
     * unchanged.
     */
    private String orderId = "";
    private RelativeLayout contractLayout;

    private TextView orderSnText;
    private TextView createTimeText;

    private TextView phoneButton;
    private LinearLayout planSelectLayout;
    private TextView copyPlanText, selectPlanText;
    private ImageView backImage;
    private TextView titleText, rightText;
    private OrderDetailAdapter orderListAdapter;
    private View headerView, footerView;
    private ImageView backToTopImage;

    /**
     * Progress rows in the header. bindOrderData fills them with the past and future progress
     * titles, and updateStatusText overwrites one of them when a new status is chosen.
     */
    public TextView finishedStateText, unfinishedStateText;

    private ImageView finishedImage, unfinishedImage;

    private TextView errorText;

    private CircleImageView leftAvatar, midAvatar, rightAvatar;
    /**
     * Progress picker built on the first tap of either state row and then shared by both rows;
     * currentTab records which row opened it.
     */
    private OrderProgressPopup progressPanel;

    private TextView makeOrderText, splitOrderText, transferText, sendPlanText, acceptText;

    private LinearLayout unfinishedLayout, finishedLayout;

    /**
     * Request objects below are each created on first use, reused on later calls and cancelled in
     * onDestroy.
     */
    private WasteOrderRequest abandonHttp;

    private OrderStatusRequest operateHttp;

    private GetProgressTypeRequest progressListHttp;
    private UpdateProgressRequest orderProgressHttp;

    /**
     * Filled from every successful detail response and passed to the share page as "title" and
     * "contentstr".
     */
    private String shareTitle = "", shareDesc = "";

    private TextView reasonTitleText, abandonReasonText, rejectReasonText;
    private RefuseOrderRequest rejectHttp;
    private ExportOrderRequest exportHttp;
    private RejectOrderPopup detailHelper;

    /**
     * Three avatar slots in the header. bindOrderData shows one, two or all three depending on how
     * many customers the order has.
     */
    private LinearLayout leftImageLayout, midImageLayout, rightImageLayout, leftImageIcon, rightImageIcon;

    private LinearLayout uploadPicLayout;

    private TextView customerNameText, familyNameText;

    private RelativeLayout detailLayout;
    private RelativeLayout copyInfoLayout;
    private TextView copyInfoText, remarkText;
    private LinearLayout remarkLayout;

    /**
     * Entries of the more menu (moreMenuLayout), which the share image toggles. Each entry hides
     * the menu before it acts.
     */
    private LinearLayout shareLayout, exportLayout, complaintLayout;
    private ImageView shareImage;

    private TextView leftName, midName, rightName;

    private TextView leftContent, midContent, rightContent;
    private TextView exportOrderText;
    /**
     * Both dialogs are created on first use and then reused; their title, hint and confirm
     * listener are set again on every open.
     */
    private FeidanInputDialog emailDialog, rejectDialog;

    private LinearLayout detailContainer;
    private TextView rejectPlanTitle, rejectPlanContent;

    private ImageView planFoldImage;
    private LinearLayout rejectPlanLayout;
    private LinearLayout moreMenuLayout;

    private TextView editOrderButton;
    /**
     * Attachment thumbnails in the footer, fed from houseFiles when business_type is 2.
     */
    private MultiImageView3 attachmentImages;

    private CopyPlanRequest copyPlanHttp;
    private PastePlanRequest pastePlanHttp;
    private LinearLayout attachmentLayout;
    /**
     * Value of the "budget" field in the "客户信息" group, found by bindOrderData. It goes into the
     * share tag text and to the plan picker as "zijin"; it stays empty if no such field exists.
     */
    private String budget = "";
    /**
     * Becomes "yes" once this user confirms a plan rejection and stays "yes" for the rest of the
     * activity's life. Only the position "C" branch of bindOrderData reads it, to choose the
     * rejection title over the record title.
     */
    private String rejectedFlag = "no";
    /**
     * Plans from the last bind that had any. The "取消" handler resets each plan's show flag and
     * gives the list back to the adapter.
     */
    private List<MaiMaiFangAnBean.DataBean> plans = new ArrayList<MaiMaiFangAnBean.DataBean>();

    private ImageView payMemberBadge1, payMemberBadge2;

    /**
     * plan_send_id from the last bind; operatePlan sends it with each plan approval or rejection.
     */
    private String planSendId = "";
    private PlanSendStatusRequest planOperateHttp;

    /**
     * Copies up to four optional string extras into fields. A missing bundle or missing extra
     * keeps each field's initializer value, so orderId stays empty and signFlag and showBottomFlag
     * stay "no". It also creates loadingDialog, which loadOrderDetail uses, so it must run before
     * the first request.
     */
    public void initIntentData() {
        selectDrawable = getResources().getDrawable(R.drawable.select);
        loadingDialog = new LoadingDialog(this);
        // getString on these extras throws nothing for a missing key; the null checks keep the
        // defaults instead of storing null.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("orderId") != null) {
                orderId = getIntent().getExtras().getString("orderId");

            }
            if (getIntent().getExtras().getString("isSign") != null) {
                signFlag = getIntent().getExtras().getString("isSign");

            }
            if (getIntent().getExtras().getString("isButtom") != null) {
                showBottomFlag = getIntent().getExtras().getString("isButtom");
            }
            if (getIntent().getExtras().getString("laiyuan") != null) {
                fromSource = getIntent().getExtras().getString("laiyuan");
            }
        }
    }

    /**
     * Plan-send request tagged "send", used by sendPlanRequest.
     */
    private SendPlanRequest sendHttp;

    /**
     * Prompt dialogs; waitingDialog and completeInfoDialog are created on first use, and onDestroy
     * releases rejectPlanDialog and waitingDialog.
     */
    private OperatorDialog waitingDialog;
    private TwoButtonDialog rejectPlanDialog;
    private OperatorDialog completeInfoDialog;

    /**
     * The order of steps matters. Header and footer are inflated before initViews because most of
     * the views it looks up live inside them. initIntentData runs before the popups are built
     * because RejectOrderPopup takes orderId. The popups are anchored on detailLayout, which
     * initViews sets. Finally the progress options and the detail are requested, and both results
     * arrive in onResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);


        // Inflated without a parent; initViews attaches them to the expandable list as header and
        // footer.
        headerView = LayoutInflater.from(this).inflate(R.layout.order_detail_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.order_detail_footer, null);

        payMemberBadge2 = (ImageView) headerView.findViewById(R.id.faqizhe_vip);
        payMemberBadge1 = (ImageView) headerView.findViewById(R.id.jiejuezhe_vip);

        attachmentImages = (MultiImageView3) footerView.findViewById(R.id.activity_writing_cass_tupian_order);
        uploadPicLayout = (LinearLayout) footerView.findViewById(R.id.fangchan_shangchuantupian_layout);
        uploadPicLayout.setVisibility(View.GONE);
        finishedLayout = (LinearLayout) headerView.findViewById(R.id.yiwancheng_layout);
        unfinishedLayout = (LinearLayout) headerView.findViewById(R.id.daiwancheng_layout);

        moreMenuLayout = (LinearLayout) findViewById(R.id.dingdan_tousu_parnet);

        rejectPlanLayout = (LinearLayout) footerView.findViewById(R.id.activity_order_detail_butongyifanganlayout);

        rejectPlanTitle = (TextView) footerView.findViewById(R.id.activity_order_detail_butongyifangan);
        rejectPlanContent = (TextView) footerView.findViewById(R.id.activity_order_detail_butongyifangancontent);
        exportOrderText = (TextView) footerView.findViewById(R.id.activity_order_detail_daochudingdan);
        exportOrderText.setOnClickListener(this);
        exportLayout = (LinearLayout) findViewById(R.id.dingdan_daochu_layout);
        shareImage = (ImageView) findViewById(R.id.view_header_right_two_Img_red);
        shareImage.setVisibility(View.VISIBLE);
        exportLayout.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        shareLayout = (LinearLayout) findViewById(R.id.dingdan_fenxiang_layout);
        shareLayout.setOnClickListener(this);
        // Must come before initViews and the popups. loadingDialog and orderId are set here, and
        // both are used right after.
        initIntentData();
        initViews();
        exportHelper = new ExportOrderPopup(this, detailLayout);
        detailHelper = new RejectOrderPopup(this, detailLayout, orderId);
        loadOrderProgressList();
        loadOrderDetail();
    }

    /**
     * Shows the loading dialog and re-executes the same request object; the "order" branch of
     * onResult hides it again. Almost every successful action calls this, so the whole screen is
     * rebuilt from a fresh response.
     */
    public void loadOrderDetail() {
        loadingDialog.showLoading();
        // The request is built lazily because onCreate calls this after initViews, and the same
        // object is reused for later reloads.
        if (orderHttp == null) {
            orderHttp = new BuyDetailRequest(this, "order");
        }
        orderHttp.setOrderId(orderId);
        orderHttp.execute();
    }

    /**
     * Looks up views in three places: the activity layout through findViewById, and the inflated
     * header and footer views. Every clickable view routes to this activity's onClick, which
     * switches on view id. expandableListView must be found before initScrollListener, which
     * attaches the listener to it.
     */
    public void initViews() {
        complaintLayout = (LinearLayout) findViewById(R.id.dingdan_tousu_layout);
        complaintLayout.setOnClickListener(this);
        backToTopImage = (ImageView) findViewById(R.id.fanhuidingbu);
        backToTopImage.setOnClickListener(this);
        finishedStateText = (TextView) headerView.findViewById(R.id.yiwancheng_state);
        unfinishedStateText = (TextView) headerView.findViewById(R.id.daiwancheng_state);

        unfinishedImage = (ImageView) headerView.findViewById(R.id.daiwancheng_state_image);
        finishedImage = (ImageView) headerView.findViewById(R.id.yiwancheng_state_image);

        finishedStateText.setOnClickListener(this);
        unfinishedStateText.setOnClickListener(this);
        unfinishedImage.setOnClickListener(this);
        finishedImage.setOnClickListener(this);
        editOrderButton = (TextView) headerView.findViewById(R.id.order_detail_header_xiugaidingdan);
        editOrderButton.setOnClickListener(this);
        phoneButton = (TextView) headerView.findViewById(R.id.order_detail_header_yijianbohao);
        phoneButton.setOnClickListener(this);
        leftName = (TextView) headerView.findViewById(R.id.tuxiang_left_name);
        midName = (TextView) headerView.findViewById(R.id.tuxiang_midle_name);
        rightName = (TextView) headerView.findViewById(R.id.tuxiang_rigth_name);
        leftContent = (TextView) headerView.findViewById(R.id.tuxiang_left_content);
        midContent = (TextView) headerView.findViewById(R.id.tuxiang_midle_content);
        rightContent = (TextView) headerView.findViewById(R.id.tuxiang_rigth_content);
        rightImageLayout = (LinearLayout) headerView.findViewById(R.id.tuxiang_rigth_image_layout);
        rightImageLayout.setOnClickListener(this);
        midImageLayout = (LinearLayout) headerView.findViewById(R.id.tuxiang_midle_image_layout);
        midImageLayout.setOnClickListener(this);
        leftImageLayout = (LinearLayout) headerView.findViewById(R.id.tuxiang_left_image_layout);
        leftImageLayout.setOnClickListener(this);
        leftAvatar = (CircleImageView) headerView.findViewById(R.id.tuxiang_left_image);

        midAvatar = (CircleImageView) headerView.findViewById(R.id.tuxiang_midle_image);
        rightAvatar = (CircleImageView) headerView.findViewById(R.id.tuxiang_rigth_image);

        leftImageIcon = (LinearLayout) headerView.findViewById(R.id.tuxiang_left_image_icon);
        rightImageIcon = (LinearLayout) headerView.findViewById(R.id.tuxiang_rigth_image_icon);

        // Root layout that anchors the progress, export and reject popups.
        detailLayout = (RelativeLayout) findViewById(R.id.layout_fporder_detail);
        prevImage = (ImageView) findViewById(R.id.activity_orderdetail_shangji);
        prevImage.setOnClickListener(this);
        nextImage = (ImageView) findViewById(R.id.activity_orderdetail_xiaji);
        nextImage.setOnClickListener(this);
        phoenixImage = (ImageView) findViewById(R.id.activity_orderdetail_shangji_fenghuang);
        phoenixImage.setOnClickListener(this);
        errorText = (TextView) findViewById(R.id.activity_orderdetail_error);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img_red);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx_red);
        titleText.setText("订单详情");
        rightText = (TextView) findViewById(R.id.view_header_rightTx_red);
        // The "废单" header action opens the abandon dialog; bindOrderData shows it only when
        // allow_waste is "1".
        rightText.setText("废单");
        expandableListView = (ExpandableListView) findViewById(R.id.activity_orderdetail_expandablelistview);
        // Header and footer are added here, and the adapter is set later in bindOrderData.
        expandableListView.addHeaderView(headerView);
        expandableListView.addFooterView(footerView);
        expandableListView.setGroupIndicator(null);
        // Needs expandableListView and backToTopImage, both assigned above.
        initScrollListener();
        familyNameText = (TextView) headerView.findViewById(R.id.activity_order_detail_nameTx);
        customerNameText = (TextView) headerView.findViewById(R.id.activity_order_detail_name);
        copyInfoLayout = (RelativeLayout) headerView.findViewById(R.id.fuzhikehuxinxi_layout);
        copyInfoText = (TextView) headerView.findViewById(R.id.fuzhikehuxinxi_Tx);
        planSelectLayout = (LinearLayout) footerView.findViewById(R.id.activity_order_detail_selectfangan);
        planListView = (OrderListView) footerView.findViewById(R.id.activity_order_detail_fanganlist);
        contractLayout = (RelativeLayout) footerView.findViewById(R.id.activity_order_detail_hetonglayout);
        orderSnText = (TextView) footerView.findViewById(R.id.activity_order_detail_dingdanbiaohao);
        createTimeText = (TextView) footerView.findViewById(R.id.activity_order_detail_chuangjianshijian);
        sendPlanText = (TextView) footerView.findViewById(R.id.activity_order_detail_fasong);
        makeOrderText = (TextView) footerView.findViewById(R.id.activity_order_detail_zuodan);
        splitOrderText = (TextView) footerView.findViewById(R.id.activity_order_detail_fendan);
        acceptText = (TextView) footerView.findViewById(R.id.activity_order_detail_jiedan);
        transferText = (TextView) footerView.findViewById(R.id.activity_order_detail_zhuandan);
        copyPlanText = (TextView) footerView.findViewById(R.id.activity_order_detail_fangan_copy);
        planLayout = (LinearLayout) footerView.findViewById(R.id.activity_orderdetail_fanganlayout);
        planFoldImage = (ImageView) footerView.findViewById(R.id.activity_order_detail_fangan_shouqi);
        selectPlanText = (TextView) footerView.findViewById(R.id.activity_order_detail_xuanze);


        detailContainer = (LinearLayout) footerView.findViewById(R.id.dingdan_detail_layout);
        abandonReasonText = (TextView) footerView.findViewById(R.id.activity_order_detail_feidanliyou);

        rejectReasonText = (TextView) footerView.findViewById(R.id.activity_order_detail_judanliyou);

        abandonLayout = (LinearLayout) footerView.findViewById(R.id.activity_order_detail_feidanlayout);
        reasonTitleText = (TextView) footerView.findViewById(R.id.activity_order_detail_feidanTitle);
        attachmentLayout = (LinearLayout) footerView.findViewById(R.id.activity_orderdetail_fujian_layout);
        // All these views share onClick, which tells them apart by id and, for several of them, by
        // their current label text.
        selectPlanText.setOnClickListener(this);
        contractLayout.setOnClickListener(this);
        planFoldImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        copyPlanText.setOnClickListener(this);
        planSelectLayout.setOnClickListener(this);
        sendPlanText.setOnClickListener(this);
        makeOrderText.setOnClickListener(this);
        splitOrderText.setOnClickListener(this);
        acceptText.setOnClickListener(this);
        transferText.setOnClickListener(this);
        copyInfoText.setOnClickListener(this);
        remarkLayout = (LinearLayout) footerView.findViewById(R.id.order_adapter_detail_childview_footerbeizhu);
        // Stays hidden until bindOrderData finds a non-empty note1.
        remarkLayout.setVisibility(View.GONE);
        remarkText = (TextView) footerView.findViewById(R.id.order_adapter_detail_childview_beizhu);
    }

    /**
     * The back-to-top button appears only when scrolling stops with the last row visible. The
     * count includes header and footer, so with 12 rows it shows when getLastVisiblePosition
     * returns 11. onScroll is empty, so the button does not change during a fling.
     */
    public void initScrollListener() {
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state is checked; touch and fling states leave the button as it
                // was.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        backToTopImage.setVisibility(View.VISIBLE);
                    } else {
                        backToTopImage.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 更新操作按钮
     */
    public void updateActionButtons() {
        // Both progress rows become visible once order_processing_status is above 1; this method
        // never hides them.
        if (detailBean.getData().getOrder_processing_status() > 1) {
            finishedLayout.setVisibility(View.VISIBLE);
            unfinishedLayout.setVisibility(View.VISIBLE);
        }

        // First pass: only position "A" can get enabled progress controls, and only when the
        // A-side status is not 1, 6, 7 or 8. Every other position is disabled. The f_user_id block
        // below overrides this for "F" and "A1" users. For example, position "A1" with the same id
        // as a_user_id and status 3 is disabled here, then enabled below if f_user_id is non-zero.
        String positionTrue = SpUtils.getInstance(ChangeOrderDetailActivity.this).getputPositionTrue();
        if (positionTrue.equals("A")) {
            int a_order_processing_status = detailBean.getData().getA_order_processing_status();
            if (a_order_processing_status == 1 ||
                    a_order_processing_status == 6 ||
                    a_order_processing_status == 7 ||
                    a_order_processing_status == 8) {
                finishedStateText.setEnabled(false);
                unfinishedStateText.setEnabled(false);

                finishedImage.setVisibility(View.GONE);
                unfinishedImage.setVisibility(View.GONE);
            } else {
                finishedStateText.setEnabled(true);
                unfinishedStateText.setEnabled(true);

                finishedImage.setVisibility(View.VISIBLE);
                unfinishedImage.setVisibility(View.VISIBLE);
            }
        } else {
            finishedStateText.setEnabled(false);
            unfinishedStateText.setEnabled(false);

            finishedImage.setVisibility(View.GONE);
            unfinishedImage.setVisibility(View.GONE);
        }
        // Second pass, only for orders that have an F-side user and viewers in position "F" or
        // "A1".
        if (detailBean.getData().getF_user_id() != 0) {
            if (positionTrue.equals("F") || positionTrue.equals("A1")) {
                // The stored user id is parsed as an int; a non-numeric or empty id throws
                // NumberFormatException.
                int userId = Integer.parseInt(SpUtils.getInstance(ChangeOrderDetailActivity.this).getUserId());
                // The F-side user always ends up with disabled controls, even if they are also the
                // A-side user, because this check comes first.
                if (userId == detailBean.getData().getF_user_id()) {
                    finishedStateText.setEnabled(false);
                    unfinishedStateText.setEnabled(false);

                    finishedImage.setVisibility(View.GONE);
                    unfinishedImage.setVisibility(View.GONE);

                } else if (userId == detailBean.getData().getA_user_id()) {
                    int a_order_processing_status = detailBean.getData().getA_order_processing_status();
                    if (a_order_processing_status == 1 ||
                            a_order_processing_status == 6 ||
                            a_order_processing_status == 7 ||
                            a_order_processing_status == 8) {
                        finishedStateText.setEnabled(false);
                        unfinishedStateText.setEnabled(false);
                        finishedImage.setVisibility(View.GONE);
                        unfinishedImage.setVisibility(View.GONE);
                    } else {
                        finishedStateText.setEnabled(true);
                        unfinishedStateText.setEnabled(true);
                        finishedImage.setVisibility(View.VISIBLE);
                        unfinishedImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Status 1 and 2 decide editOrderButton's label: either "修改/完善", which opens the edit
        // page, or "发短信", which opens SMS. onClick picks the action by label text, so these
        // literals must match there. Any other status leaves the button unchanged.
        if (detailBean.getData().getStatus() == 1) {
            int order_processing_status = detailBean.getData().getOrder_processing_status();
            // At status 1 the creator may edit below processing status 4. From 4 on the creator
            // gets the SMS button, enabled only when a customer mobile is present.
            if (SpUtils.getInstance(ChangeOrderDetailActivity.this).getUserId().equals(String.valueOf(detailBean.getData()
                    .getCreate_user_id()))) {
                if (order_processing_status >= 4) {
                    // An empty mobile gives a greyed, disabled SMS button. The mobile is compared
                    // with equals, so it must not be null.
                    if (!detailBean.getData().getCustomer_mobile().equals("")) {
                        editOrderButton.setBackgroundResource(R.drawable.red_and_white2);
                        editOrderButton.setTextColor(Color.parseColor("#c50000"));
                        editOrderButton.setText("发短信");
                        editOrderButton.setEnabled(true);
                    } else {
                        editOrderButton.setBackgroundResource(R.drawable.genzhong_state);
                        editOrderButton.setTextColor(Color.parseColor("#9c9c9c"));
                        editOrderButton.setText("发短信");
                        editOrderButton.setEnabled(false);
                    }
                } else {
                    editOrderButton.setBackgroundResource(R.drawable.red_and_white2);
                    editOrderButton.setTextColor(Color.parseColor("#c50000"));
                    editOrderButton.setText("修改/完善");
                    editOrderButton.setEnabled(true);
                }
            } else {
                // Non-creators at status 1 never get editing: below 4 the SMS button is disabled,
                // and from 4 on it follows the mobile, as for the creator.
                if (order_processing_status < 4) {
                    editOrderButton.setBackgroundResource(R.drawable.genzhong_state);
                    editOrderButton.setTextColor(Color.parseColor("#9c9c9c"));
                    editOrderButton.setText("发短信");
                    editOrderButton.setEnabled(false);
                } else {
                    if (!detailBean.getData().getCustomer_mobile().equals("")) {
                        editOrderButton.setBackgroundResource(R.drawable.red_and_white2);
                        editOrderButton.setTextColor(Color.parseColor("#c50000"));
                        editOrderButton.setText("发短信");
                        editOrderButton.setEnabled(true);
                    } else {
                        editOrderButton.setBackgroundResource(R.drawable.genzhong_state);
                        editOrderButton.setTextColor(Color.parseColor("#9c9c9c"));
                        editOrderButton.setText("发短信");
                        editOrderButton.setEnabled(false);
                    }
                }
            }
        } else if (detailBean.getData().getStatus() == 2) {
            // At status 2, processing statuses 7 and 8 lock editing for everyone. Otherwise only
            // the creator can edit, and canEditOrder records the outcome for
            // showEditOrCompleteTip.
            if (detailBean.getData().getOrder_processing_status() == 7 ||
                    detailBean.getData().getOrder_processing_status() == 8) {
                editOrderButton.setBackgroundResource(R.drawable.genzhong_state);
                editOrderButton.setTextColor(Color.parseColor("#9c9c9c"));
                editOrderButton.setText("修改/完善");
                editOrderButton.setEnabled(false);
            } else {
                // Unlike the status-1 branch, this compares the parsed int id rather than strings;
                // both need a numeric stored id.
                if (Integer.parseInt(SpUtils.getInstance(ChangeOrderDetailActivity.this).getUserId()) ==
                        detailBean.getData().getCreate_user_id()) {
                    canEditOrder = "yes";
                    editOrderButton.setBackgroundResource(R.drawable.red_and_white2);
                    editOrderButton.setTextColor(Color.parseColor("#c50000"));
                    editOrderButton.setText("修改/完善");
                    editOrderButton.setEnabled(true);
                } else {
                    canEditOrder = "no";
                    editOrderButton.setBackgroundResource(R.drawable.genzhong_state);
                    editOrderButton.setTextColor(Color.parseColor("#9c9c9c"));
                    editOrderButton.setText("修改/完善");
                    editOrderButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Single click dispatcher for every view registered in onCreate and initViews. Several buttons
     * serve more than one purpose: the handler reads their current label, set by bindOrderData or
     * by an earlier click, to decide what to do. Changing a label string therefore means changing
     * it in both places.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhuidingbu: {
                // The button is hidden at once; the scroll listener shows it again only when the
                // list stops on its last row.
                expandableListView.setSelectedGroup(-1);
                backToTopImage.setVisibility(View.GONE);
            }
            break;
            case R.id.daiwancheng_state:
            case R.id.daiwancheng_state_image: {
                // currentTab tells updateStatusText which row the popup's choice applies to.
                currentTab = "daiwancheng";
                if (progressPanel == null) {
                    progressPanel = new OrderProgressPopup(this, detailLayout);
                }
                progressPanel.showPopup();
            }
            break;
            case R.id.yiwancheng_state:
            case R.id.yiwancheng_state_image: {
                currentTab = "yiwancheng";
                if (progressPanel == null) {
                    progressPanel = new OrderProgressPopup(this, detailLayout);
                }
                progressPanel.showPopup();
            }
            break;
            case R.id.activity_order_detail_fendan: {
                // The view with the fendan id is labelled "拒单" by bindOrderData; it asks for a
                // reason before rejecting the order.
                showRejectReasonDialog();
            }
            break;
            case R.id.activity_order_detail_jiedan: {
                // acceptText has three roles, chosen by its label. "接单" accepts through
                // operateOrder("1"). "拒绝方案" asks for a rejection reason. "取消" leaves
                // plan-selection mode.
                if (acceptText.getText().toString().equals("接单")) {
                    pendingAction = "接单";
                    operateOrder("1");
                } else if (acceptText.getText().toString().equals("拒绝方案")) {
                    showRejectPlanDialog();
                } else if (acceptText.getText().toString().equals("取消")) {
                    transferText.setText("选择方案");
                    acceptText.setText("拒绝方案");
                    // Leaving selection mode restores both labels and clears every plan's show
                    // flag and the adapter's selected ids, so a later confirm starts with nothing
                    // selected.
                    for (int j = 0; j < plans.size(); j++) {
                        plans.get(j).setIsShow("unselect");
                    }
                    planAdapter.selectedIds.clear();
                    planAdapter.setPlans(plans);
                    planAdapter.setMode("unshow");
                    planAdapter.notifyDataSetChanged();
                }
            }
            break;
            case R.id.activity_order_detail_zhuandan: {
                // transferText works the same way. "转单" transfers through operateOrder("2"). "同意"
                // or "确定" submit the selected plans and need at least one selection. "选择方案"
                // switches the adapter into selection mode.
                if (transferText.getText().toString().equals("转单")) {
                    pendingAction = "转单";
                    operateOrder("2");
                } else if (transferText.getText().toString().equals("同意") ||
                        transferText.getText().toString().equals("确定")) {
                    // tempInput is cleared so that text left over from an earlier dialog is not
                    // sent as the reason for an approval.
                    if (planAdapter != null && !planAdapter.selectedIds.isEmpty()) {
                        pendingAction = "方案发送成功";
                        tempInput = null;
                        operatePlan("2");
                    } else {
                        ToastUtil.toastLongMessage("请选择方案");
                    }
                } else if (transferText.getText().toString().equals("选择方案")) {
                    // Relabels both buttons, so the next press of transferText confirms and the
                    // next press of acceptText cancels.
                    planAdapter.setMode("show");
                    transferText.setText("确定");
                    acceptText.setText("取消");
                    planAdapter.notifyDataSetChanged();
                }
            }
            break;
            case R.id.activity_orderdetail_shangji:
            case R.id.activity_orderdetail_shangji_fenghuang: {
                // The upper button and the single-contact button both chat with index 0 of
                // im_Identifier, and the lower button uses index 1. bindOrderData shows the upper
                // and lower pair only when there are two identifiers.
                openChat(0);
            }
            break;
            case R.id.activity_orderdetail_xiaji: {
                openChat(1);
            }
            break;
            case R.id.fuzhikehuxinxi_Tx: {
                copyOrderInfo();
            }
            break;
            case R.id.activity_order_detail_fasong: {
                showSendPlanDialog();
            }
            break;
            case R.id.tuxiang_left_image_layout: {
                // Each avatar opens the comment list for the customer it shows. The slot-to-index
                // mapping matches bindOrderData: one customer uses the middle slot, two use left
                // and right, three use all three.
                Intent intent = new Intent(this, CommentListActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", String.valueOf(detailBean.getData().getCustomer().get(0).getUser_id()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case R.id.tuxiang_midle_image_layout: {
                // Middle slot: index 0 when the order has one customer, otherwise index 1, which
                // is the three-customer layout.
                if (detailBean.getData().getCustomer().size() == 1) {
                    Intent intent = new Intent(this, CommentListActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", String.valueOf(detailBean.getData().getCustomer().get(0).getUser_id()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, CommentListActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", String.valueOf(detailBean.getData().getCustomer().get(1).getUser_id()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
            break;
            case R.id.tuxiang_rigth_image_layout: {
                // Right slot: index 1 with two customers, otherwise index 2 for three.
                if (detailBean.getData().getCustomer().size() == 2) {
                    Intent intent = new Intent(this, CommentListActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", String.valueOf(detailBean.getData().getCustomer().get(1).getUser_id()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, CommentListActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", String.valueOf(detailBean.getData().getCustomer().get(2).getUser_id()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
            break;
            case R.id.order_detail_header_yijianbohao: {
                // ACTION_DIAL only fills in the number in the dialer. bindOrderData disables this
                // button when the mobile is empty or masked with '*'.
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + detailBean.getData().getCustomer_mobile()));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
            }
            break;
            case R.id.order_detail_header_xiugaidingdan: {
                // Branches on the label set by updateActionButtons. The edit page is opened with
                // request 312, and onActivityResult reloads the detail when it returns
                // MyApplication.designHeight.
                if (editOrderButton.getText().equals("修改/完善")) {
                    Intent intent = new Intent(this, ChangeOrderDetailUpdateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("type", "xiugai");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 312);
                } else if (editOrderButton.getText().equals("发短信")) {
                    // An smsto: URI with an empty body opens a messaging app addressed to the
                    // customer's mobile.
                    Uri uri = Uri.parse("smsto:" + detailBean.getData().getCustomer_mobile());
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    smsIntent.putExtra("sms_body", "");
                    startActivity(smsIntent);
                } else if (editOrderButton.getText().equals("修改/完善")) {
                    Intent intent = new Intent(this, ChangeOrderDetailUpdateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("type", "xiugai");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 312);
                }
            }
            break;
            case R.id.view_header_back_Img_red: {
                // Returns MyApplication.designWidth as the result code, the same value this page
                // accepts as a success code from several child pages.
                setResult(MyApplication.designWidth);
                finish();
            }
            break;

            case R.id.view_header_rightTx_red: {
                // Abandon flow: reason dialog, then abandonOrder, then the "feidan" result, which
                // reloads the detail on success.
                showAbandonReasonDialog();
            }
            break;
            case R.id.activity_order_detail_fangan_copy: {
                // Label set in bindOrderData: "复制方案信息" when plan_copy is 1, otherwise "粘贴方案信息"
                // when plan_paste is 1. trim ignores surrounding spaces.
                if (copyPlanText.getText().toString().trim().equals("复制方案信息")) {
                    copyPlan();
                } else if (copyPlanText.getText().toString().trim().equals("粘贴方案信息")) {
                    pastePlan();
                }
            }
            break;
            case R.id.activity_order_detail_fangan_shouqi: {
                // Folds or unfolds the plan list and swaps the arrow image to match.
                if (planListView.getVisibility() == View.VISIBLE) {
                    planFoldImage.setImageResource(R.drawable.up_img);
                    planListView.setVisibility(View.GONE);
                } else {
                    planFoldImage.setImageResource(R.drawable.fangxiang_xia);
                    planListView.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.view_header_right_two_Img_red: {
                // This is the only handler that checks for missing detail data. Before toggling
                // the more menu it stores the customer name and a tag in MyApplication fields for
                // pages opened from the menu.
                if (detailBean == null || detailBean.getData() == null) return;
                MyApplication.zhuboIdCache = detailBean.getData().getCustomer_name();

                // The tag joins houseType and budget. For example, houseType "公寓" and budget "3"
                // give "房屋类型:公寓 预算:3元/天/平米".
                MyApplication.dataTagCache = "房屋类型:" + houseType + " " +
                        "预算:" + budget + "元/天/平米";

                // The same image both opens and closes the menu.
                if (moreMenuLayout.getVisibility() == View.VISIBLE) {
                    moreMenuLayout.setVisibility(View.GONE);
                } else {
                    moreMenuLayout.setVisibility(View.VISIBLE);
                }
            }
            break;
            // Tapping the menu container outside its entries toggles it, which closes an open
            // menu.
            case R.id.dingdan_tousu_parnet: {
                if (moreMenuLayout.getVisibility() == View.VISIBLE) {
                    moreMenuLayout.setVisibility(View.GONE);
                } else {
                    moreMenuLayout.setVisibility(View.VISIBLE);
                }
            }
            break;
            // Opens the complaint page for this order with the id under "order_id".
            case R.id.dingdan_tousu_layout: {
                moreMenuLayout.setVisibility(View.GONE);
                Intent intent = new Intent(this, OrderTouSuActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_id", orderId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case R.id.dingdan_daochu_layout: {
                // The address is collected and checked first; the actual export starts from the
                // export popup.
                moreMenuLayout.setVisibility(View.GONE);
                showExportEmailDialog();
            }
            break;

            case R.id.dingdan_fenxiang_layout: {
                moreMenuLayout.setVisibility(View.GONE);
                // Share page, opened with request 564. When it returns MyApplication.designWidth,
                // onActivityResult closes this page.
                Intent intent = new Intent(this, ShareOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", shareTitle);
                bundle.putString("contentstr", shareDesc);
                bundle.putString("orderId", orderId);
                bundle.putString("section_id", "3");
                // The IM identifier list is cast to an ArrayList of Parcelable items, so
                // getIm_Identifier must return an ArrayList or the cast throws.
                bundle.putParcelableArrayList("content", (ArrayList<? extends Parcelable>) detailBean.getData()
                        .getIm_Identifier());
                intent.putExtras(bundle);
                startActivityForResult(intent, 564);
            }
            break;
            case R.id.activity_order_detail_hetonglayout: {
                // Contract handling depends on the order's sign state; see openContract.
                openContract();
            }
            break;
            case R.id.activity_order_detail_xuanze: {
                // Same submit path as transferText's "同意" or "确定". Only this button is relabelled
                // when selecting, because acceptText is hidden whenever bindOrderData shows
                // selectPlanText.
                if (selectPlanText.getText().toString().equals("同意") ||
                        selectPlanText.getText().toString().equals("确定")) {
                    if (planAdapter != null && !planAdapter.selectedIds.isEmpty()) {
                        pendingAction = "方案发送成功";
                        tempInput = null;
                        operatePlan("2");
                    } else {
                        ToastUtil.toastLongMessage("请选择方案");
                    }
                } else if (selectPlanText.getText().toString().equals("选择方案")) {
                    // Turns on plan selection in the adapter; pressing this button again as "确定"
                    // submits the ticked plans.
                    planAdapter.setMode("show");
                    selectPlanText.setText("确定");
                    planAdapter.notifyDataSetChanged();
                }
            }
            break;
            case R.id.activity_order_detail_selectfangan: {
                // The empty-plan placeholder opens the plan picker directly.
                openSelectPlanPage();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog and sends the address under request id "daoChuDiangDanHttp";
     * onResult answers with a success or failure toast and does not reload.
     */
    public void requestExport(String email) {
        loadingDialog.showLoading();
        if (exportHttp == null) {
            exportHttp = new ExportOrderRequest(this, "daoChuDiangDanHttp");
        }
        exportHttp.setOrderId(orderId);
        exportHttp.setEmail(email);
        exportHttp.execute();
    }

    /**
     * The address check only requires that the text contains both '@' and '.' somewhere, so
     * "a.b@c" passes. On success the field is cleared and the address goes to exportHelper's
     * popup, not straight to a request.
     */
    public void showExportEmailDialog() {
        if (emailDialog == null) {
            emailDialog = new FeidanInputDialog(this, false);
        }
        emailDialog.setCancelable(true);
        emailDialog.setCanceledOnTouchOutside(true);
        emailDialog.setTitleText("导出订单至邮箱");
        emailDialog.setHintText("请输入有效邮箱");
        emailDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                // The typed text is kept in tempInput, which the reject dialogs also use.
                tempInput = emailDialog.dialog_feidan_edt6.getText().toString();
                // An empty field or one without both characters only shows a toast, and the dialog
                // stays open.
                if (!TextUtils.isEmpty(tempInput) &&
                        tempInput.contains("@") &&
                        tempInput.contains(".")) {
                    emailDialog.dialog_feidan_edt6.setText("");
                    exportHelper.setTarget(tempInput);
                    exportHelper.show();
                } else {
                    ToastUtil.toastLongMessage("请输入有效邮箱");
                }
            }
        });
        emailDialog.showFixedSize(Gravity.CENTER);
        emailDialog.show();
    }

    /**
     * Reuses one dialog instance. On confirm the typed reason goes to rejectOrder.
     */
    public void showRejectReasonDialog() {
        if (rejectDialog == null) {
            rejectDialog = new FeidanInputDialog(this, false);
        }
        rejectDialog.setCancelable(true);
        rejectDialog.setCanceledOnTouchOutside(true);
        rejectDialog.setTitleText("拒单理由");
        rejectDialog.setHintText("请输入拒单理由");
        rejectDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                tempInput = rejectDialog.dialog_feidan_edt.getText().toString();

                // Only texts shorter than 30 characters are sent, so 29 characters pass and 30
                // show the toast. An empty reason passes this check.
                if (tempInput.length() < 30) {
                    rejectOrder(tempInput);
                } else {
                    ToastUtil.toastLongMessage("最多填写30字");
                }
            }
        });
        rejectDialog.showFixedSize(Gravity.CENTER);
        rejectDialog.show();
    }

    /**
     * Scratch text shared by the export, reject-order and reject-plan dialogs. operatePlan sends
     * it as the plan reason, which is why the approve paths set it to null first.
     */
    String tempInput;

    /**
     * Unlike most senders this does not show the loading dialog. On success the "judan" result
     * reloads the detail and shows a toast.
     */
    public void rejectOrder(String context) {
        if (rejectHttp == null) {
            rejectHttp = new RefuseOrderRequest(this, "judan");
        }
        rejectHttp.setOrderId(orderId);
        rejectHttp.setRefusedNote(context);
        rejectHttp.execute();
    }

    /**
     * A non-empty reason is required. On confirm the reason goes into tempInput, rejectedFlag is
     * set for later binds, and operatePlan("1") sends the rejection together with whatever plan
     * ids the adapter currently holds as selected.
     */
    private void showRejectPlanDialog() {
        if (rejectPlanDialog == null) {
            rejectPlanDialog = new TwoButtonDialog(this, false);
        }
        rejectPlanDialog.setCancelable(true);
        rejectPlanDialog.setCanceledOnTouchOutside(true);
        rejectPlanDialog.setTitle("提示");
        rejectPlanDialog.setOkListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                // An empty reason only shows a toast; no request is sent.
                if (!TextUtils.isEmpty(rejectPlanDialog.input.getText().toString())) {
                    tempInput = rejectPlanDialog.input.getText().toString();
                    pendingAction = "已通知对方您拒绝该方案";
                    rejectedFlag = "yes";
                    operatePlan("1");
                } else {
                    ToastUtil.toastLongMessage("请您填写拒绝方案的原因");
                }
            }
        });
        rejectPlanDialog.showFixedSize(Gravity.CENTER);
        rejectPlanDialog.show();
    }

    /**
     * Opens a one-to-one chat with the contact at index in im_Identifier. index must be smaller
     * than the list size; bindOrderData shows each chat button only when the list is long enough.
     */
    public void openChat(int index) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        // The identifier and the username both come from the same entry.
        chatInfo.setId(detailBean.getData().getIm_Identifier().get(index).getIdentifier());
        chatInfo.setChatName(detailBean.getData().getIm_Identifier().get(index).getUsername());
        // The contact's header image is kept in a MyApplication field for the chat page to read.
        MyApplication.chatPartnerAvatarUrl = detailBean.getData().getIm_Identifier().get(index).getHeaderimg();
        Intent intent = new Intent(this, ChatSignleActivity2.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Asks the server to copy this order's plans. No loading dialog is shown, and the
     * "fuzhifangan" result only shows a toast.
     */
    public void copyPlan() {
        if (copyPlanHttp == null) {
            copyPlanHttp = new CopyPlanRequest(this, "fuzhifangan");
        }

        copyPlanHttp.setOrderId(orderId);
        copyPlanHttp.execute();
    }

    /**
     * Pastes previously copied plans into this order. The "zhantiefangan" result only shows a
     * toast and does not reload, so the pasted plans appear after the next reload.
     */
    public void pastePlan() {
        if (pastePlanHttp == null) {
            pastePlanHttp = new PastePlanRequest(this, "zhantiefangan");
        }

        pastePlanHttp.setOrderId(orderId);
        pastePlanHttp.execute();
    }

    /**
     * Chooses which contract page to open from is_contract_sign and the viewer's role. Pages
     * opened for result use request 408, and onActivityResult continues from there.
     */
    public void openContract() {
        // Clearing signFlag stops bindOrderData's one-time automatic opening from firing again on
        // later reloads.
        signFlag = "no";
        // Stored in MyApplication because onActivityResult builds the follow-up page from it after
        // request 408 returns.
        MyApplication.changeOrderContractSn = detailBean.getData().getContract_sn();
        int userId = Integer.parseInt(SpUtils.getInstance(ChangeOrderDetailActivity.this).getUserId());
        // Sign state 1. When the order has an F-side user, the A-side user gets the edit page and
        // the F-side user gets the formation page in "updates" mode; any other viewer gets
        // nothing. Without an F-side user everyone gets the edit page.
        if (detailBean.getData().getIs_contract_sign() == 1) {
            if (detailBean.getData().getF_user_id() != 0) {
                if (detailBean.getData().getA_user_id() == userId) {
                    Intent intent = new Intent(this, CreateOrUpdateHeTongActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 408);
                } else if (detailBean.getData().getF_user_id() == userId) {
                    Intent intent4 = new Intent(this, ContractFormationNewActivity.class);
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("orderId", orderId);
                    bundle4.putString("type", "updates");
                    // The page URL is built from contract_sn placed in the path and followed by
                    // ".html".
                    bundle4.putString("url", "http://www.orders.example/m/contract/show/contract_sn/" + detailBean
                            .getData()
                            .getContract_sn() + ".html");
                    intent4.putExtras(bundle4);
                    startActivityForResult(intent4, 408);
                }
            } else {
                Intent intent = new Intent(this, CreateOrUpdateHeTongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 408);
            }
        } else if (detailBean.getData().getIs_contract_sign() == 0) {
            // Sign state 0 opens a read-only view, and only when show_contract is 1; otherwise the
            // click does nothing.
            if (detailBean.getData().getShow_contract() == 1) {
                Intent intent = new Intent(this, ChaKanHeTongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", detailBean.getData().getContract_sn());
                bundle.putString("type", "dingdan");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (detailBean.getData().getIs_contract_sign() == 2) {
            Intent intent;
            Bundle bundle = new Bundle();
            // Sign state 2: above processing status 4 the contract is only viewed, while at 4 or
            // below the modify page gets the order id and contract_sn. So status 5 opens the view
            // page and status 4 the modify page. Other sign states do nothing.
            if (detailBean.getData().getOrder_processing_status() > 4) {
                intent = new Intent(ChangeOrderDetailActivity.this, ChaKanHeTongActivity.class);
                bundle.putString("id", detailBean.getData().getContract_sn());
            } else {
                intent = new Intent(ChangeOrderDetailActivity.this, ChaKanXiuGaiActivity.class);
                bundle.putString("type", "update");
                bundle.putString("orderId", orderId);
                bundle.putString("contract_sn", detailBean.getData().getContract_sn());
            }
            intent.putExtras(bundle);
            startActivityForResult(intent, 408);
        }
    }

    private CopyOrderRequest copyOrderHttp;

    /**
     * Sends this order's id as the copy source. The "copyOrder" result only shows a toast and does
     * not reload.
     */
    public void copyOrderInfo() {
        if (copyOrderHttp == null) {
            copyOrderHttp = new CopyOrderRequest(this, "copyOrder");
        }

        copyOrderHttp.setSourceId(orderId);
        copyOrderHttp.execute();
    }

    /**
     * Sends whatever the dialog returned, with no loading dialog. An empty reason is sent as is.
     */
    public void abandonOrder(String reason) {
        if (abandonHttp == null) {
            abandonHttp = new WasteOrderRequest(this, "feidan");
        }
        abandonHttp.setOrderId(orderId);
        abandonHttp.setWaste(reason);
        abandonHttp.execute();
    }


    /**
     * Single callback for every request. requestId is the tag the request was created with, so a
     * new request needs a matching branch here. The final hideLoading runs after every branch,
     * even for unknown tags. For action results, success means the parsed bean's code is "1".
     */
    @Override
    public void onResult(String result, String requestId) {
        if (requestId.equals("order")) {
            Log.e("aaaxxxddd", "买卖订单详情数据=`==" + result);
            // Only the literal result "error" switches to the error text. Any other payload shows
            // the list, even if parsing then fails.
            if (result.equals("error")) {
                errorText.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
            } else {
                errorText.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
            }
            // bindOrderData must run before updateActionButtons. shareTitle and shareDesc are
            // refreshed from each successful response.
            detailBean = JsonUtils.fromJson(result, ChangeOrderDetailBean2.class);

            // A failed parse or a code other than "1" leaves the previous screen contents in
            // place.
            if (detailBean != null && detailBean.getCode().equals("1")) {
                businessType = detailBean.getData().getBusiness_type();
                shareTitle = detailBean.getData().getShare_title();
                shareDesc = detailBean.getData().getShare_desc();
                bindOrderData();
                updateActionButtons();
            }
            loadingDialog.hideLoading();
        } else if (requestId.equals("feidan")) {
            // Abandon success reloads the detail and sets MyApplication.userNameCache to "yes".
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("废单成功");
                loadOrderDetail();
                // The flag is set after a successful abandon, so other screens that read it can
                // tell the order changed.
                MyApplication.userNameCache = "yes";
            } else {
                ToastUtil.toastShortMessage("废单请求失败");
            }
        } else if (requestId.equals("oprate")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                loadOrderDetail();
                // pendingAction holds the label of the started action, so "接单" gives the toast
                // "接单成功". It is cleared after success but kept after failure, where the failure
                // toast also uses it.
                if (!pendingAction.equals("")) {
                    ToastUtil.toastLongMessage(pendingAction + "成功");
                    pendingAction = "";
                }
            } else {
                // For example, a failed transfer shows "转单失败".
                ToastUtil.toastLongMessage(pendingAction + "失败");
            }
        } else if (requestId.equals("send")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                loadOrderDetail();
                if (!pendingAction.equals("")) {
                    // For "send" and "oprateFangan", pendingAction already holds the complete
                    // message, for example "方案发送成功", so it is shown unchanged.
                    ToastUtil.toastShortMessage("" + pendingAction);
                    pendingAction = "";
                }
            } else {
                ToastUtil.toastShortMessage("方案发送失败");
            }
        } else if (requestId.equals("oprateFangan")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                loadOrderDetail();
                if (!pendingAction.equals("")) {
                    ToastUtil.toastShortMessage("" + pendingAction);
                    pendingAction = "";
                }
            } else {
                ToastUtil.toastShortMessage("操作失败");
            }
        } else if (requestId.equals("copyOrder")) {
            // Copy and paste results below only show a toast; none of them reloads the detail.
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("订单信息复制成功");
            } else {
                ToastUtil.toastShortMessage("订单信息复制失败");
            }
        } else if (requestId.equals("fuzhifangan")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("方案复制成功");
            } else {
                ToastUtil.toastShortMessage("方案复制失败");
            }
        } else if (requestId.equals("zhantiefangan")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("方案粘贴成功");
            } else {
                ToastUtil.toastShortMessage("方案粘贴失败");
            }
        } else if (requestId.equals("orderProgressHttp")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
        } else if (requestId.equals("orderProgessListHttp")) {
            loadingDialog.hideLoading();
            // The options are stored only when the code is "1"; otherwise progressItems keeps its
            // earlier value, which is null before the first success.
            progressList = JsonUtils.fromJson(result, OrderProgressListBean.class);
            if (progressList != null && progressList.getCode().equals("1")) {
                progressItems = progressList.getData();
            }
        } else if (requestId.equals("judan")) {
            // Order rejection success reloads the detail, where refused_note then takes over the
            // reason area.
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                loadOrderDetail();
                ToastUtil.toastShortMessage("拒单成功");
            } else {
                ToastUtil.toastShortMessage("拒单失败");
            }
        } else if (requestId.equals("daoChuDiangDanHttp")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("订单导出成功");
            } else {
                ToastUtil.toastShortMessage("导出订单失败");
            }
        } else if (requestId.equals("selectHeTongHttp")) {
            // On success opens the contract edit page with request 408. The parsed bean is not
            // checked for null here.
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean.getCode().equals("1")) {
                Intent intent = new Intent(this, CreateOrUpdateHeTongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 408);
            } else {
                ToastUtil.toastShortMessage("处理失败，请重新选择");
            }
        }
        // Runs after every branch, so the loading dialog closes whichever request finished.
        loadingDialog.hideLoading();
    }

    /**
     * Image URLs parsed from house_file. The thumbnails and the full-screen pager both read this
     * list.
     */
    private List<String> houseFiles = new ArrayList<>();
    /**
     * Value of the "house_types" field from any group other than "客户信息"; the last match wins. It
     * is read with getValue, while budget uses getField_value.
     */
    public String houseType = "";
    /**
     * Copied from each successful response; bindOrderData itself reads business_type from the
     * bean.
     */
    public int businessType;

    /**
     * 绑定数据
     */
    public void bindOrderData() {
        // Rebuilds the screen from detailBean on every reload. The first loop scans each group:
        // the "客户信息" group supplies budget and all other groups supply houseType. For example,
        // groups [客户信息 with budget=5, 房屋 with house_types=公寓] give budget "5" and houseType "公寓".
        // The later blocks decide visibility, labels and click behaviour from the response flags
        // and the viewer's ids.
        for (int i = 0; i < detailBean.getData().getLists().size(); i++) {
            if (detailBean.getData().getLists().get(i).getKey().equals("客户信息")) {
                for (int j = 0; j < detailBean.getData().getLists().get(i).getValue().size(); j++) {
                    if (detailBean.getData().getLists().get(i).getValue().get(j).getField_name().equals("budget")) {
                        budget = detailBean.getData().getLists().get(i).getValue().get(j).getField_value();
                    }
                }
            } else {
                for (int j = 0; j < detailBean.getData().getLists().get(i).getValue().size(); j++) {
                    if (detailBean.getData().getLists().get(i).getValue().get(j).getField_name().equals
                            ("house_types")) {
                        houseType = detailBean.getData().getLists().get(i).getValue().get(j).getValue();
                    }
                }
            }
        }
        // The remark shows only for a non-null, non-empty note1.
        if (detailBean.getData().getAsset_information().getNote1() == null) {
            remarkLayout.setVisibility(View.GONE);
        } else {
            if (!detailBean.getData().getAsset_information().getNote1().equals("")) {
                remarkLayout.setVisibility(View.VISIBLE);
                remarkText.setText("" + detailBean.getData().getAsset_information().getNote1());
            } else {
                remarkLayout.setVisibility(View.GONE);
            }
        }
        // allow_waste is compared as a string with "1"; any other value hides the "废单" action.
        if (detailBean.getData().getAllow_waste().equals("1")) {
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.GONE);
        }


        // One-shot contract flow for launches with isSign "yes", skipped while signedContractChatId
        // holds a value. signFlag is cleared first so the reloads after every action do not repeat
        // it.
        // This runs before updateActionButtons, so the creator's canEditOrder is set here for
        // showEditOrCompleteTip.
        if (signFlag.equals("yes") && MyApplication.signedContractChatId.equals("")) {
            signFlag = "no";
            if (detailBean.getData().getStatus() == 1) {
                openContract();
            } else if (detailBean.getData().getStatus() == 2) {
                if (Integer.parseInt(SpUtils.getInstance(ChangeOrderDetailActivity.this).getUserId()) ==
                        detailBean.getData().getCreate_user_id()) {
                    canEditOrder = "yes";
                }

                if (SpUtils.getInstance(ChangeOrderDetailActivity.this).getputPositionTrue().equals("A1") ||
                        SpUtils.getInstance(ChangeOrderDetailActivity.this).getputPositionTrue().equals("F")) {
                    openContract();
                } else {
                    showEditOrCompleteTip();
                }
            }
        }
        // Fills one, two or three customer slots; any other count, or a null list, leaves the
        // slots as they were. Header images without "http" are treated as paths and get the
        // service host prefixed.
        if (detailBean.getData().getCustomer() != null) {
            if (detailBean.getData().getCustomer().size() == 1) {
                midImageLayout.setVisibility(View.VISIBLE);
                leftImageLayout.setVisibility(View.GONE);
                leftImageIcon.setVisibility(View.GONE);
                rightImageLayout.setVisibility(View.GONE);
                rightImageIcon.setVisibility(View.GONE);

                midName.setText(detailBean.getData().getCustomer().get(0).getCustomer_name());
                midContent.setText(detailBean.getData().getCustomer().get(0).getTitle());
                // The colour c4 serves as both placeholder and error image for every avatar.
                if (!detailBean.getData().getCustomer().get(0).getHeader_img().contains("http")) {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.orders.example/" + detailBean
                            .getData().getCustomer().get(0).getHeader_img())
                            .apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4)
                                    .placeholder(R.color.c4)).into(midAvatar);
                } else {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(detailBean.getData().getCustomer()
                            .get(0).getHeader_img())
                            .apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4)
                                    .placeholder(R.color.c4)).into(midAvatar);
                }
            } else if (detailBean.getData().getCustomer().size() == 2) {
                leftName.setText(detailBean.getData().getCustomer().get(0).getCustomer_name());
                leftContent.setText(detailBean.getData().getCustomer().get(0).getTitle());
                rightName.setText(detailBean.getData().getCustomer().get(1).getCustomer_name());
                rightContent.setText(detailBean.getData().getCustomer().get(1).getTitle());

                midImageLayout.setVisibility(View.GONE);
                leftImageLayout.setVisibility(View.VISIBLE);
                leftImageIcon.setVisibility(View.VISIBLE);
                rightImageLayout.setVisibility(View.VISIBLE);
                // With two customers the right icon stays hidden; the three-customer case shows
                // both icons.
                rightImageIcon.setVisibility(View.GONE);

                // Pay-member badges and the gold border are set only in the two-customer layout.
                // is_pay_member of 1 or more gives the badge and border; badge1 follows the left
                // customer and badge2 the right one.
                if (detailBean.getData().getCustomer().get(0).getIs_pay_member() < 1) {
                    payMemberBadge1.setVisibility(View.GONE);
                } else {
                    leftAvatar.setBorderColor(Color.parseColor("#FECD52"));
                    payMemberBadge1.setVisibility(View.VISIBLE);
                }
                if (detailBean.getData().getCustomer().get(1).getIs_pay_member() < 1) {
                    payMemberBadge2.setVisibility(View.GONE);
                } else {
                    rightAvatar.setBorderColor(Color.parseColor("#FECD52"));
                    payMemberBadge2.setVisibility(View.VISIBLE);
                }
                if (!detailBean.getData().getCustomer().get(0).getHeader_img().contains("http")) {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.orders.example/" + detailBean
                            .getData().getCustomer().get(0).getHeader_img())
                            .apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4)
                                    .placeholder(R.color.c4).dontAnimate()).into(leftAvatar);
                } else {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(detailBean.getData().getCustomer()
                            .get(0).getHeader_img())
                            .apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4)
                                    .placeholder(R.color.c4).dontAnimate()).into(leftAvatar);
                }
                if (!detailBean.getData().getCustomer().get(1).getHeader_img().contains("http")) {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.orders.example/" + detailBean
                            .getData().getCustomer().get(1).getHeader_img())
                            .apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4)
                                    .placeholder(R.color.c4).dontAnimate()).into(rightAvatar);
                } else {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(detailBean.getData().getCustomer()
                            .get(1).getHeader_img())
                            .apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4)
                                    .placeholder(R.color.c4).dontAnimate()).into(rightAvatar);
                }

            } else if (detailBean.getData().getCustomer().size() == 3) {
                leftName.setText(detailBean.getData().getCustomer().get(0).getCustomer_name());
                leftContent.setText(detailBean.getData().getCustomer().get(0).getTitle());
                midName.setText(detailBean.getData().getCustomer().get(1).getCustomer_name());
                midContent.setText(detailBean.getData().getCustomer().get(1).getTitle());
                rightName.setText(detailBean.getData().getCustomer().get(2).getCustomer_name());
                rightContent.setText(detailBean.getData().getCustomer().get(2).getTitle());
                midImageLayout.setVisibility(View.VISIBLE);
                leftImageLayout.setVisibility(View.VISIBLE);
                leftImageIcon.setVisibility(View.VISIBLE);
                rightImageLayout.setVisibility(View.VISIBLE);
                rightImageIcon.setVisibility(View.VISIBLE);
                if (!detailBean.getData().getCustomer().get(0).getHeader_img().contains("http")) {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.orders.example/" + detailBean
                            .getData().getCustomer().get(0).getHeader_img())
                            .apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4)
                                    .placeholder(R.color.c4).dontAnimate()).into(leftAvatar);
                } else {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(detailBean.getData().getCustomer()
                            .get(0).getHeader_img())
                            .apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4)
                                    .placeholder(R.color.c4).dontAnimate()).into(leftAvatar);
                }
                if (!detailBean.getData().getCustomer().get(1).getHeader_img().contains("http")) {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.orders.example/" + detailBean
                            .getData().getCustomer().get(1).getHeader_img())
                            .apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4)
                                    .placeholder(R.color.c4).dontAnimate()).into(midAvatar);
                } else {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(detailBean.getData().getCustomer()
                            .get(1).getHeader_img())
                            .apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4)
                                    .placeholder(R.color.c4).dontAnimate()).into(midAvatar);
                }
                if (!detailBean.getData().getCustomer().get(2).getHeader_img().contains("http")) {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.orders.example/" + detailBean
                            .getData().getCustomer().get(2).getHeader_img())
                            .apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4)
                                    .placeholder(R.color.c4).dontAnimate()).into(rightAvatar);
                } else {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(detailBean.getData().getCustomer()
                            .get(2).getHeader_img())
                            .apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4)
                                    .placeholder(R.color.c4).dontAnimate()).into(rightAvatar);
                }
            }
        }

        // The dial button is enabled only for a non-empty number without '*'; a masked number such
        // as "138****0000" is shown greyed out and disabled.
        if (!detailBean.getData().getCustomer_mobile().equals("")) {
            phoneButton.setVisibility(View.VISIBLE);
            if (detailBean.getData().getCustomer_mobile().contains("*")) {
                phoneButton.setBackgroundResource(R.drawable.genzhong_state);
                phoneButton.setTextColor(Color.parseColor("#9c9c9c"));
                phoneButton.setEnabled(false);
            } else {
                phoneButton.setBackgroundResource(R.drawable.shape_red_bg);
                phoneButton.setTextColor(Color.parseColor("#ffffff"));
                phoneButton.setEnabled(true);
            }
        } else {
            phoneButton.setBackgroundResource(R.drawable.genzhong_state);
            phoneButton.setTextColor(Color.parseColor("#9c9c9c"));
            phoneButton.setEnabled(false);
        }
        // String concatenation turns a null title into the text "null" rather than throwing.
        finishedStateText.setText("" + detailBean.getData().getProgress().getPast().getTitle());
        unfinishedStateText.setText("" + detailBean.getData().getProgress().getFuture().getTitle());

        customerNameText.setText("" + detailBean.getData().getCustomer_name());
        familyNameText.setText(detailBean.getData().getCustomer_familyname());
        orderSnText.setText("订单编号：" + detailBean.getData().getOrder_sn());
        createTimeText.setText("创建时间：" + detailBean.getData().getCreate_datetime());
        // Copy wins when plan_copy and plan_paste are both 1; when neither is 1 the control is
        // hidden.
        if (!(detailBean.getData().getPlan_copy() == 1 || detailBean.getData().getPlan_paste() == 1)) {
            copyPlanText.setVisibility(View.GONE);
        } else {
            if (detailBean.getData().getPlan_copy() == 1) {
                copyPlanText.setText("复制方案信息");
            } else {
                copyPlanText.setText("粘贴方案信息");
            }
            copyPlanText.setVisibility(View.VISIBLE);
        }

        // The contract row follows show_contract; openContract also checks it for sign state 0.
        if (detailBean.getData().getShow_contract() == 1) {
            contractLayout.setVisibility(View.VISIBLE);
        } else {
            contractLayout.setVisibility(View.GONE);
        }
        // The copy-customer-info row follows order_copy.
        if (detailBean.getData().getOrder_copy() == 1) {
            copyInfoLayout.setVisibility(View.VISIBLE);
        } else {
            copyInfoLayout.setVisibility(View.GONE);
        }
        // The adapter is created once and then given new groups on later binds.
        if (detailBean.getData().getLists() != null) {
            List<OrderDetailBean.DataBean.ListsBean> list = detailBean.getData().getLists();
            if (orderListAdapter == null) {
                orderListAdapter = new OrderDetailAdapter(list, this);
                expandableListView.setAdapter(orderListAdapter);
            } else {
                orderListAdapter.setGroups(list);
                orderListAdapter.notifyDataSetChanged();
            }
            // With showBottomFlag "yes", a group index beyond the last one (size plus 50) is
            // selected on every bind.
            if (showBottomFlag.equals("yes"))
                expandableListView.setSelectedGroup(list.size() + 50);
            // Every group is expanded after each bind, so newly added groups open too.
            for (int i = 0; i < orderListAdapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
        }
        Gson gson = new Gson();
        // Attachments apply only to business_type 2. house_file holds a JSON array of strings, so
        // ["a.jpg","b.jpg"] gives two thumbnails; null, "" or "[]" hides the section.
        if (detailBean.getData().getBusiness_type() == 2) {
            if (detailBean.getData().getHouse_file() != null &&
                    !detailBean.getData().getHouse_file().equals("") &&
                    !detailBean.getData().getHouse_file().equals("[]")) {
                attachmentLayout.setVisibility(View.VISIBLE);

                // Gson needs the TypeToken to produce List<String>; a non-array value here makes
                // fromJson throw.
                houseFiles = gson.fromJson(detailBean.getData().getHouse_file(),
                        new TypeToken<List<String>>() {
                        }.getType());
                attachmentImages.setList(houseFiles);
            } else {
                attachmentLayout.setVisibility(View.GONE);
            }
            // The tap handler is set for every business_type 2 order, even when the section is
            // hidden.
            bindImageClick();
        } else {
            attachmentLayout.setVisibility(View.GONE);
        }


        // A non-empty plan list replaces the placeholder picker with the list. Both show_approve
        // branches do the same: build the adapter on first use, otherwise reset it to
        // non-selection mode and give it the new plans.
        if (detailBean.getData().getPlan() != null && !detailBean.getData().getPlan().isEmpty()) {
            plans = detailBean.getData().getPlan();
            planSelectLayout.setVisibility(View.GONE);
            planListView.setVisibility(View.VISIBLE);

            if (detailBean.getData().getShow_approve() == 1) {
                if (planAdapter == null) {
                    createPlanAdapter();
                    planListView.setAdapter(planAdapter);
                } else {
                    // Setting the adapter again rebinds the list rows. The adapter's selectedIds
                    // are not cleared here.
                    planAdapter.setMode("unshow");
                    planAdapter.setPlans(detailBean.getData().getPlan());
                    planListView.setAdapter(planAdapter);
                }
            } else {
                if (planAdapter == null) {
                    createPlanAdapter();
                    planListView.setAdapter(planAdapter);
                } else {
                    planAdapter.setMode("unshow");
                    planAdapter.setPlans(detailBean.getData().getPlan());
                    planListView.setAdapter(planAdapter);
                }
            }
        } else {
            planSelectLayout.setVisibility(View.VISIBLE);
            planListView.setVisibility(View.GONE);
        }
        // Processing statuses 7 and 8 hide both the picker and the plan list, whatever plans
        // exist.
        if (detailBean.getData().getOrder_processing_status() == 7 ||
                detailBean.getData().getOrder_processing_status() == 8) {
            planSelectLayout.setVisibility(View.GONE);
            planListView.setVisibility(View.GONE);
        }

        // The detail container is hidden on every bind.
        detailContainer.setVisibility(View.GONE);

        // The server's button list decides transfer, accept and reject. A missing "转单" hides the
        // transfer button, but "接单" and "拒单" are only ever switched on here. A null or empty list
        // hides all four, including send; the block at 1481 may then relabel acceptText and
        // transferText.
        if (detailBean.getData().getButton() != null) {
            if (!detailBean.getData().getButton().isEmpty()) {
                if (detailBean.getData().getButton().contains("转单")) {
                    transferText.setText("转单");
                    transferText.setVisibility(View.VISIBLE);
                } else {
                    transferText.setVisibility(View.GONE);
                }
                if (detailBean.getData().getButton().contains("接单")) {
                    acceptText.setText("接单");
                    acceptText.setBackgroundResource(R.drawable.shape_red_bg);
                    acceptText.setTextColor(Color.parseColor("#ffffff"));
                    acceptText.setVisibility(View.VISIBLE);
                }
                if (detailBean.getData().getButton().contains("拒单")) {
                    splitOrderText.setText("拒单");
                    splitOrderText.setVisibility(View.VISIBLE);
                }
            } else {
                transferText.setVisibility(View.GONE);
                acceptText.setVisibility(View.GONE);
                splitOrderText.setVisibility(View.GONE);
                sendPlanText.setVisibility(View.GONE);
            }
        } else {
            transferText.setVisibility(View.GONE);
            acceptText.setVisibility(View.GONE);
            splitOrderText.setVisibility(View.GONE);
            sendPlanText.setVisibility(View.GONE);
        }

        // send_plan alone decides the send button, overriding the hiding above.
        if (detailBean.getData().getSend_plan() == 1) {
            sendPlanText.setVisibility(View.VISIBLE);
        } else {
            sendPlanText.setVisibility(View.GONE);
        }

        // Plan section by viewer. With no F-side user, or a viewer who is neither the A-side nor
        // the F-side user, updatePlanLayoutVisibility decides.
        if (detailBean.getData().getF_user_id() == 0) {
            updatePlanLayoutVisibility();
        } else {
            if (detailBean.getData().getA_user_id() == Integer.parseInt(SpUtils.getInstance
                    (ChangeOrderDetailActivity.this)
                    .getUserId())) {
                // The A-side user sees the section when plans exist, or without plans unless "接单"
                // is still offered; the fold arrow shows only with plans.
                if (!detailBean.getData().getPlan().isEmpty() && detailBean.getData().getPlan().size() > 0) {
                    planLayout.setVisibility(View.VISIBLE);
                    planFoldImage.setVisibility(View.VISIBLE);
                } else {
                    if (detailBean.getData().getButton() != null && detailBean.getData().getButton().contains("接单")) {
                        planLayout.setVisibility(View.GONE);
                    } else {
                        planLayout.setVisibility(View.VISIBLE);
                        planFoldImage.setVisibility(View.GONE);
                    }
                }
            } else if (detailBean.getData().getF_user_id() == Integer.parseInt(SpUtils.getInstance
                    (ChangeOrderDetailActivity.this).getUserId())) {
                // The F-side user sees the section only when plans exist.
                if (!detailBean.getData().getPlan().isEmpty() && detailBean.getData().getPlan().size() > 0) {
                    planLayout.setVisibility(View.VISIBLE);
                    planFoldImage.setVisibility(View.VISIBLE);
                } else {
                    planLayout.setVisibility(View.GONE);
                }
            } else {
                updatePlanLayoutVisibility();
            }
        }
        // The fold arrow finally follows plan presence alone, overriding what the branches above
        // set.
        if (!detailBean.getData().getPlan().isEmpty() && detailBean.getData().getPlan().size() > 0) {
            planFoldImage.setVisibility(View.VISIBLE);
        } else {
            planFoldImage.setVisibility(View.GONE);
        }

        // Plan-answer buttons, and the chat buttons further down, are set only when no order
        // buttons came back. plan_button's size picks the layout: 0 hides all of them; 1 shows
        // either selectPlanText "选择方案" (when the list contains "同意") or acceptText "拒绝方案"; 2 shows
        // the transfer and accept pair; any larger size hides all.
        if (detailBean.getData().getButton() == null || detailBean.getData().getButton().size() == 0) {
            if (detailBean.getData().getPlan_button().size() == 0) {
                transferText.setVisibility(View.GONE);
                acceptText.setVisibility(View.GONE);
                selectPlanText.setVisibility(View.GONE);
            } else if (detailBean.getData().getPlan_button().size() == 1) {
                // Channel users, matched against channel_uid or channel_uid_bak, never get these
                // buttons.
                int userId = Integer.parseInt(SpUtils.getInstance(ChangeOrderDetailActivity.this).getUserId());
                if (userId == detailBean.getData().getChannel_uid() ||
                        userId == detailBean.getData().getChannel_uid_bak()) {
                    selectPlanText.setVisibility(View.GONE);
                    transferText.setVisibility(View.GONE);
                    acceptText.setVisibility(View.GONE);
                } else {
                    if (detailBean.getData().getPlan_button().contains("同意")) {
                        selectPlanText.setText("选择方案");
                        selectPlanText.setVisibility(View.VISIBLE);
                        transferText.setVisibility(View.GONE);
                        acceptText.setVisibility(View.GONE);
                    } else {
                        selectPlanText.setVisibility(View.GONE);
                        acceptText.setText("拒绝方案");
                        acceptText.setBackgroundResource(R.drawable.red_and_white2);
                        acceptText.setTextColor(Color.parseColor("#c50000"));
                        acceptText.setVisibility(View.VISIBLE);
                        transferText.setVisibility(View.GONE);
                    }
                }
            } else if (detailBean.getData().getPlan_button().size() == 2) {
                int userId = Integer.parseInt(SpUtils.getInstance(ChangeOrderDetailActivity.this).getUserId());
                if (userId == detailBean.getData().getChannel_uid() ||
                        userId == detailBean.getData().getChannel_uid_bak()) {
                    selectPlanText.setVisibility(View.GONE);
                    transferText.setVisibility(View.GONE);
                    acceptText.setVisibility(View.GONE);
                } else {
                    // Positions "C", "B", "F" and "A1" get "选择方案" first and must pick plans; any
                    // other position gets "同意" and can submit at once, though at least one plan
                    // must already be selected.
                    if (SpUtils.getInstance(ChangeOrderDetailActivity.this).getputPositionTrue().equals("C") ||
                            SpUtils.getInstance(ChangeOrderDetailActivity.this).getputPositionTrue().equals("B") ||
                            SpUtils.getInstance(ChangeOrderDetailActivity.this).getputPositionTrue().equals("F") ||
                            SpUtils.getInstance(ChangeOrderDetailActivity.this).getputPositionTrue().equals("A1") ||
                            SpUtils.getInstance(ChangeOrderDetailActivity.this).getputPositionTrue().equals("A1")) {
                        transferText.setText("选择方案");
                        acceptText.setText("拒绝方案");
                        acceptText.setBackgroundResource(R.drawable.red_and_white2);
                        acceptText.setTextColor(Color.parseColor("#c50000"));
                    } else {
                        transferText.setText("同意");
                        acceptText.setText("拒绝方案");
                        acceptText.setBackgroundResource(R.drawable.red_and_white2);
                        acceptText.setTextColor(Color.parseColor("#c50000"));
                    }
                    selectPlanText.setVisibility(View.GONE);
                    transferText.setVisibility(View.VISIBLE);
                    acceptText.setVisibility(View.VISIBLE);
                }
            } else {
                selectPlanText.setVisibility(View.GONE);
                transferText.setVisibility(View.GONE);
                acceptText.setVisibility(View.GONE);
            }

            // Plan rows open the picker when plan_status is 1, when sending is possible, or for
            // position "A" while "选择方案" shows. bindPlanItemClick checks these again at tap time.
            // Once set, the listener is not removed by a later bind.
            if (detailBean.getData().getPlan_status() == 1) {
                bindPlanItemClick();
            } else {
                if (sendPlanText.getVisibility() == View.VISIBLE) {
                    bindPlanItemClick();
                }
                if (selectPlanText.getVisibility() == View.VISIBLE) {
                    if (selectPlanText.getText().toString().equals("选择方案") &&
                            SpUtils.getInstance(ChangeOrderDetailActivity.this).getputPositionTrue().equals("A")) {
                        bindPlanItemClick();
                    }
                }
            }

            // Chat buttons. One identifier shows a single button whose image depends on position;
            // two show the upper and lower pair. No identifiers hides the share entry and all chat
            // buttons, and for position "A" also the complaint entry.
            if (detailBean.getData().getIm_Identifier() != null && !detailBean.getData().getIm_Identifier().isEmpty()) {
                if (detailBean.getData().getIm_Identifier().size() == 1) {
                    if (SpUtils.getInstance(ChangeOrderDetailActivity.this).getputPositionTrue().equals("A")) {
                        phoenixImage.setImageResource(R.drawable.fenghuang_faxiaoxi);
                        phoenixImage.setVisibility(View.VISIBLE);
                    } else if (SpUtils.getInstance(ChangeOrderDetailActivity.this).getputPositionTrue().equals("B")) {
                        phoenixImage.setImageResource(R.drawable.wutong_faxiaoxi);
                        phoenixImage.setVisibility(View.VISIBLE);
                    } else if (SpUtils.getInstance(ChangeOrderDetailActivity.this).getputPositionTrue().equals("C")) {
                        phoenixImage.setImageResource(R.drawable.fenghuang_faxiaoxi);
                        phoenixImage.setVisibility(View.VISIBLE);
                    } else {
                        phoenixImage.setImageResource(R.drawable.qingtengfaxiaoxi);
                        phoenixImage.setVisibility(View.VISIBLE);
                    }
                } else if (detailBean.getData().getIm_Identifier().size() == 2) {
                    prevImage.setVisibility(View.VISIBLE);
                    nextImage.setVisibility(View.VISIBLE);
                }
            } else {
                // Sharing needs the identifier list, which the share page receives as "content".
                shareLayout.setVisibility(View.GONE);
                if (SpUtils.getInstance(ChangeOrderDetailActivity.this).getputPositionTrue().equals("A")) {
                    complaintLayout.setVisibility(View.GONE);
                }
                phoenixImage.setVisibility(View.GONE);
                prevImage.setVisibility(View.GONE);
                nextImage.setVisibility(View.GONE);
            }
        }
        // Kept for operatePlan; this runs on every bind, whichever branch was taken above.
        planSendId = detailBean.getData().getPlan_send_id();
        // The abandon reason wins over the rejection note. Both use abandonLayout with a different
        // title and their own text view; a rejection note also hides the plan section.
        if (detailBean.getData().getWaste() != null &&
                !detailBean.getData().getWaste().equals("")) {
            abandonLayout.setVisibility(View.VISIBLE);
            reasonTitleText.setText("废单理由");

            abandonReasonText.setVisibility(View.VISIBLE);
            abandonReasonText.setText("" + detailBean.getData().getWaste());
        } else {
            abandonLayout.setVisibility(View.GONE);
            abandonReasonText.setVisibility(View.GONE);
            if (detailBean.getData().getRefused_note() != null &&
                    !detailBean.getData().getRefused_note().equals("")) {
                planLayout.setVisibility(View.GONE);
                abandonLayout.setVisibility(View.VISIBLE);
                reasonTitleText.setText("拒单理由");

                rejectReasonText.setVisibility(View.VISIBLE);
                rejectReasonText.setText("" + detailBean.getData().getRefused_note());
            } else {
                abandonLayout.setVisibility(View.GONE);
                rejectReasonText.setVisibility(View.GONE);
            }
        }

        // The same plan_reason text is shown as red "拒绝方案理由:" or as grey "方案记录:", depending on
        // position. For "A" and "F", red is used only while a send button labelled "发送" is
        // visible.
        if (SpUtils.getInstance(this).getputPositionTrue().equals("A")) {
            if (sendPlanText.getVisibility() == View.VISIBLE &&
                    sendPlanText.getText().toString().equals("发送")) {
                if (detailBean.getData().getPlan_reason() != null &&
                        !detailBean.getData().getPlan_reason().equals("")) {
                    rejectPlanLayout.setVisibility(View.VISIBLE);
                    rejectPlanTitle.setText("拒绝方案理由:");
                    rejectPlanContent.setTextColor(Color.parseColor("#c50000"));
                    rejectPlanTitle.setTextColor(Color.parseColor("#c50000"));
                    rejectPlanContent.setText("" + detailBean.getData().getPlan_reason());
                } else {
                    rejectPlanLayout.setVisibility(View.GONE);
                }
            } else {
                if (detailBean.getData().getPlan_reason() != null &&
                        !detailBean.getData().getPlan_reason().equals("")) {
                    rejectPlanLayout.setVisibility(View.VISIBLE);
                    rejectPlanTitle.setText("方案记录:");
                    rejectPlanContent.setTextColor(Color.parseColor("#9c9c9c"));
                    rejectPlanTitle.setTextColor(Color.parseColor("#3c3c3c"));
                    rejectPlanContent.setText("" + detailBean.getData().getPlan_reason());
                } else {
                    rejectPlanLayout.setVisibility(View.GONE);
                }
            }
        }
        // For "B", red is used when there are no plans and grey when plans exist.
        if (SpUtils.getInstance(this).getputPositionTrue().equals("B")) {
            if (detailBean.getData().getPlan().isEmpty()) {
                if (detailBean.getData().getPlan_reason() != null &&
                        !detailBean.getData().getPlan_reason().equals("")) {
                    rejectPlanLayout.setVisibility(View.VISIBLE);
                    rejectPlanTitle.setText("拒绝方案理由:");
                    rejectPlanContent.setTextColor(Color.parseColor("#c50000"));
                    rejectPlanTitle.setTextColor(Color.parseColor("#c50000"));
                    rejectPlanContent.setText("" + detailBean.getData().getPlan_reason());
                } else {
                    rejectPlanLayout.setVisibility(View.GONE);
                }
            } else {
                if (!detailBean.getData().getPlan().isEmpty()) {
                    if (detailBean.getData().getPlan_reason() != null &&
                            !detailBean.getData().getPlan_reason().equals("")) {
                        rejectPlanLayout.setVisibility(View.VISIBLE);
                        rejectPlanTitle.setText("方案记录:");
                        rejectPlanContent.setTextColor(Color.parseColor("#9c9c9c"));
                        rejectPlanTitle.setTextColor(Color.parseColor("#3c3c3c"));
                        rejectPlanContent.setText("" + detailBean.getData().getPlan_reason());
                    } else {
                        rejectPlanLayout.setVisibility(View.GONE);
                    }
                } else {
                    rejectPlanLayout.setVisibility(View.GONE);
                }
            }
        }
        // For "C", red is used while plan_button is non-empty. With an empty plan_button the title
        // depends on rejectedFlag from this session.
        if (SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
            if (!detailBean.getData().getPlan_button().isEmpty()) {
                if (detailBean.getData().getPlan_reason() != null &&
                        !detailBean.getData().getPlan_reason().equals("")) {
                    rejectPlanLayout.setVisibility(View.VISIBLE);
                    rejectPlanTitle.setText("拒绝方案理由:");
                    rejectPlanContent.setTextColor(Color.parseColor("#c50000"));
                    rejectPlanTitle.setTextColor(Color.parseColor("#c50000"));
                    rejectPlanContent.setText("" + detailBean.getData().getPlan_reason());
                } else {
                    rejectPlanLayout.setVisibility(View.GONE);
                }
            } else if (detailBean.getData().getPlan_button().isEmpty()) {
                // This branch shows the layout even for an empty reason; the final check below
                // hides it again.
                rejectPlanLayout.setVisibility(View.VISIBLE);
                if (rejectedFlag.equals("yes")) {
                    rejectPlanTitle.setText("拒绝方案理由:");
                    rejectPlanContent.setTextColor(Color.parseColor("#c50000"));
                    rejectPlanTitle.setTextColor(Color.parseColor("#c50000"));
                    rejectPlanContent.setText("" + detailBean.getData().getPlan_reason());
                } else {
                    rejectPlanTitle.setText("方案记录:");
                    rejectPlanContent.setTextColor(Color.parseColor("#9c9c9c"));
                    rejectPlanTitle.setTextColor(Color.parseColor("#3c3c3c"));
                    rejectPlanContent.setText("" + detailBean.getData().getPlan_reason());
                }
            } else {
                rejectPlanLayout.setVisibility(View.GONE);
            }
        }
        // "A1" follows the same rule as "B".
        if (SpUtils.getInstance(this).getputPositionTrue().equals("A1")) {
            if (detailBean.getData().getPlan().isEmpty()) {
                if (detailBean.getData().getPlan_reason() != null &&
                        !detailBean.getData().getPlan_reason().equals("")) {
                    rejectPlanLayout.setVisibility(View.VISIBLE);
                    rejectPlanTitle.setText("拒绝方案理由:");
                    rejectPlanContent.setTextColor(Color.parseColor("#c50000"));
                    rejectPlanTitle.setTextColor(Color.parseColor("#c50000"));
                    rejectPlanContent.setText("" + detailBean.getData().getPlan_reason());
                } else {
                    rejectPlanLayout.setVisibility(View.GONE);
                }
            } else {
                if (!detailBean.getData().getPlan().isEmpty()) {
                    if (detailBean.getData().getPlan_reason() != null &&
                            !detailBean.getData().getPlan_reason().equals("")) {
                        rejectPlanLayout.setVisibility(View.VISIBLE);
                        rejectPlanTitle.setText("方案记录:");
                        rejectPlanContent.setTextColor(Color.parseColor("#9c9c9c"));
                        rejectPlanTitle.setTextColor(Color.parseColor("#3c3c3c"));
                        rejectPlanContent.setText("" + detailBean.getData().getPlan_reason());
                    } else {
                        rejectPlanLayout.setVisibility(View.GONE);
                    }
                } else {
                    rejectPlanLayout.setVisibility(View.GONE);
                }
            }
        }
        // "F" follows the same rule as "A".
        if (SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
            if (sendPlanText.getVisibility() == View.VISIBLE &&
                    sendPlanText.getText().toString().equals("发送")) {
                if (detailBean.getData().getPlan_reason() != null &&
                        !detailBean.getData().getPlan_reason().equals("")) {
                    rejectPlanLayout.setVisibility(View.VISIBLE);
                    rejectPlanTitle.setText("拒绝方案理由:");
                    rejectPlanContent.setTextColor(Color.parseColor("#c50000"));
                    rejectPlanTitle.setTextColor(Color.parseColor("#c50000"));
                    rejectPlanContent.setText("" + detailBean.getData().getPlan_reason());
                } else {
                    rejectPlanLayout.setVisibility(View.GONE);
                }
            } else {
                if (detailBean.getData().getPlan_reason() != null &&
                        !detailBean.getData().getPlan_reason().equals("")) {
                    rejectPlanLayout.setVisibility(View.VISIBLE);
                    rejectPlanTitle.setText("方案记录:");
                    rejectPlanContent.setTextColor(Color.parseColor("#9c9c9c"));
                    rejectPlanTitle.setTextColor(Color.parseColor("#3c3c3c"));
                    rejectPlanContent.setText("" + detailBean.getData().getPlan_reason());
                } else {
                    rejectPlanLayout.setVisibility(View.GONE);
                }
            }
        }

        // Final rule: the reason layout is shown exactly when plan_reason is non-empty, overriding
        // every visibility set above. The position branches only choose the title, colours and
        // text.
        if (detailBean.getData().getPlan_reason() != null &&
                !detailBean.getData().getPlan_reason().equals("")) {
            rejectPlanLayout.setVisibility(View.VISIBLE);
        } else {
            rejectPlanLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Positions "A" and "F" see the plan section unless "接单" is still offered, regardless of
     * whether plans exist. Other positions see it, with the fold arrow, only when plans exist.
     */
    public void updatePlanLayoutVisibility() {
        if (SpUtils.getInstance(ChangeOrderDetailActivity.this).getputPositionTrue().equals("A") ||
                SpUtils.getInstance(ChangeOrderDetailActivity.this).getputPositionTrue().equals("F")) {
            if (detailBean.getData().getButton() != null && detailBean.getData().getButton().contains("接单")) {
                planLayout.setVisibility(View.GONE);
            } else {
                planLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // The isEmpty and size checks say the same thing; getPlan must not be null here.
            if (!detailBean.getData().getPlan().isEmpty() && detailBean.getData().getPlan().size() > 0) {
                planLayout.setVisibility(View.VISIBLE);
                planFoldImage.setVisibility(View.VISIBLE);
            } else {
                planFoldImage.setVisibility(View.GONE);
                planLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses the role passed to SchemeAdapter from the order's user ids. Any F-side user or
     * C-side user gives "C"; otherwise a B-side user gives "B"; otherwise "A". For example, f=0,
     * c=0 and b=17 give "B". The adapter starts in "unshow" mode with the response's plans.
     */
    public void createPlanAdapter() {
        if (detailBean.getData().getF_user_id() == 0) {
            if (detailBean.getData().getC_user_id() == 0) {
                if (detailBean.getData().getB_user_id() == 0) {
                    planAdapter = new SchemeAdapter(detailBean.getData().getPlan(), "unshow", "A", this);
                } else {
                    planAdapter = new SchemeAdapter(detailBean.getData().getPlan(), "unshow", "B", this);
                }
            } else {
                planAdapter = new SchemeAdapter(detailBean.getData().getPlan(), "unshow", "C", this);
            }
        } else {
            planAdapter = new SchemeAdapter(detailBean.getData().getPlan(), "unshow", "C", this);
        }
    }

    /**
     * 方案列表子项点击--进入方案选择器
     */
    public void bindPlanItemClick() {
        planListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Conditions are read when the row is tapped, so they follow the latest bind
                // rather than the one that set the listener. The last case also needs acceptText
                // to be hidden.
                if (detailBean.getData().getPlan_status() == 1) {
                    openSelectPlanPage();
                } else {
                    if (sendPlanText.getVisibility() == View.VISIBLE) {
                        openSelectPlanPage();
                    }
                    if (selectPlanText.getVisibility() == View.VISIBLE) {
                        if (selectPlanText.getText().toString().equals("选择方案") &&
                                acceptText.getVisibility() == View.GONE &&
                                SpUtils.getInstance(ChangeOrderDetailActivity.this).getputPositionTrue().equals("A")) {
                            openSelectPlanPage();
                        }
                    }
                }
            }
        });
    }

    /**
     * Ids of the plans currently on the order, rebuilt by openSelectPlanPage and passed to the
     * picker.
     */
    public List<String> selectedPlanIds = new ArrayList<>();


    /**
     * Sends the order id, the ids of the plans already on the order and budget as "zijin" to the
     * picker. Request 406 reloads the detail when the picker returns MyApplication.designWidth.
     */
    public void openSelectPlanPage() {
        selectedPlanIds.clear();
        if (!detailBean.getData().getPlan().isEmpty()) {
            for (int j = 0; j < detailBean.getData().getPlan().size(); j++) {
                selectedPlanIds.add(String.valueOf(detailBean.getData().getPlan().get(j).getId()));
            }
        }
        Intent planIntent = new Intent(ChangeOrderDetailActivity.this, SelectChangeFangAnActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        // The cast works because the field is always created as an ArrayList.
        bundle.putStringArrayList("plans", (ArrayList<String>) selectedPlanIds);
        bundle.putString("zijin", budget);
        planIntent.putExtras(bundle);
        startActivityForResult(planIntent, 406);
    }

    /**
     * Builds a new dialog on every click instead of reusing one; the listener reads this instance.
     */
    private void showAbandonReasonDialog() {
        FeidanInputDialog abandonDialog = new FeidanInputDialog(this, false);
        abandonDialog.setCancelable(true);
        abandonDialog.setCanceledOnTouchOutside(true);
        abandonDialog.setTitleText("废单理由");
        abandonDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                // No length or emptiness check is applied before the reason is sent.
                String reason = abandonDialog.getInputText();
                abandonOrder(reason);
            }
        });
        abandonDialog.showFixedSize(Gravity.CENTER);
        abandonDialog.show();
    }

    /**
     * 上次页面返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The plan picker (406) and request 409 reload on MyApplication.designWidth.
        if (requestCode == 406 && resultCode == MyApplication.designWidth) {
            loadOrderDetail();
        } else if (requestCode == 374 && resultCode == MyApplication.designWidth) {
            finish();
        } else if (requestCode == 309) {
            finish();
        } else if (requestCode == 409 && resultCode == MyApplication.designWidth) {
            loadOrderDetail();
        } else if (requestCode == 408 && resultCode == MyApplication.designHeight) {
            // Continues to the contract-sending page only when signedContractSms was filled by
            // the contract pages. contract_sn is read back from changeOrderContractSn, which
            // openContract stored.
            if (!MyApplication.signedContractSms.equals("")) {
                Intent intent2 = new Intent(ChangeOrderDetailActivity.this, ContractFormationNewActivity2.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("contract_sn", MyApplication.changeOrderContractSn);
                bundle2.putString("duanxin", MyApplication.signedContractSms);
                bundle2.putString("zhanghao", MyApplication.signedContractChatId);
                bundle2.putString("lianjie", "http://www.orders.example/m/contract/show/contract_sn/" +
                        MyApplication.changeOrderContractSn + ".html");
                bundle2.putString("orderId", orderId);
                intent2.putExtras(bundle2);
                startActivityForResult(intent2, 564);
            }
        } else if (requestCode == 312 && resultCode == MyApplication.designHeight) {
            loadOrderDetail();
        } else if (requestCode == 564 && resultCode == MyApplication.designWidth) {
            // Clearing signedContractChatId lets the isSign auto-open in bindOrderData run again on
            // a later launch. Without a "laiyuan" extra the parent is notified through EventBus; otherwise
            // a result code is set.
            MyApplication.signedContractChatId = "";
            if (fromSource.equals("")) {
                EventMessage msg0 = new EventMessage();
                msg0.setMessage("fanhuixiaoxi");
                EventBus.getDefault().post(msg0);
            } else {
                setResult(MyApplication.designWidth);
            }
            signFlag = "no";
            finish();
        }

    }

    /**
     * From the "isButtom" extra; "yes" makes every bind select past the last group.
     */
    private String showBottomFlag = "no";

    /**
     * From the "isSign" extra. It is cleared by openContract, by the automatic opening in
     * bindOrderData and by the 564 return.
     */
    private String signFlag = "no";
    /**
     * Set to "yes" by the creator checks in bindOrderData and updateActionButtons, and set back to
     * "no" by the latter for non-creators at status 2. showEditOrCompleteTip reads it.
     */
    private String canEditOrder = "no";
    /**
     * From the "laiyuan" extra; it decides how the 564 return reports back.
     */
    private String fromSource = "";

    /**
     * Label of the action in flight, read and cleared by onResult.
     */
    private String pendingAction = "";

    /**
     * Accept sends "1" and transfer "2". Callers set pendingAction first so the "oprate" result
     * can name the action in its toast.
     */
    public void operateOrder(String accept) {
        loadingDialog.showLoading();
        if (operateHttp == null) {
            operateHttp = new OrderStatusRequest(this, "oprate");
        }
        operateHttp.setId(orderId);
        operateHttp.setOrderStatus(accept);
        operateHttp.execute();
    }

    /**
     * Sends the order's plans. The "send" result reloads the detail and shows pendingAction.
     */
    public void sendPlanRequest() {
        loadingDialog.showLoading();
        if (sendHttp == null) {
            sendHttp = new SendPlanRequest(this, "send");
        }
        sendHttp.setOrderId(orderId);
        sendHttp.execute();
    }

    /**
     * Asks for confirmation before sending; a new dialog is built on every click.
     */
    public void showSendPlanDialog() {
        OperatorDialog operateDialog = new OperatorDialog(this, false);
        operateDialog.setCancelable(true);
        operateDialog.setCanceledOnTouchOutside(true);
        operateDialog.setTitleText("");
        operateDialog.setContentText("是否要发送方案");
        operateDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                // pendingAction holds the complete success message, which the "send" branch shows
                // unchanged.
                pendingAction = "方案发送成功";
                sendPlanRequest();
            }
        });
        operateDialog.showFixedSize(Gravity.CENTER);
        operateDialog.show();
    }

    /**
     * Called with "1" to reject and "2" to approve. Sends planSendId, tempInput as the reason and
     * the adapter's selected ids joined by commas, under both plan id fields. planAdapter must
     * exist when this runs.
     */
    public void operatePlan(String didNotPass) {
        loadingDialog.showLoading();
        if (planOperateHttp == null) {
            planOperateHttp = new PlanSendStatusRequest(this, "oprateFangan");
        }
        planOperateHttp.setOrderId(orderId);
        planOperateHttp.setIsApprove(didNotPass);
        planOperateHttp.setPlanSendId(planSendId);
        planOperateHttp.setPlanReason(tempInput);

        // Joins the ids, leaving out a trailing comma, so [4, 9, 12] gives "4,9,12" and an empty
        // selection gives an empty string.
        StringBuffer sb = new StringBuffer();
        for (int j = 0; j < planAdapter.selectedIds.size(); j++) {
            if (j == planAdapter.selectedIds.size() - 1) {
                sb.append(planAdapter.selectedIds.get(j));
            } else {
                sb.append(planAdapter.selectedIds.get(j) + ",");
            }
        }
        // The same joined string is sent twice, once under each plan id field.
        planOperateHttp.setPlanId(sb.toString());
        planOperateHttp.setPlanIds(sb.toString());
        planOperateHttp.execute();
    }

    /**
     * Cancels and drops each request object that was created, releases the dialogs that support
     * release, and hides the loading dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sendHttp != null) {
            sendHttp.cancel();
            sendHttp = null;
        }
        if (planOperateHttp != null) {
            planOperateHttp.cancel();
            planOperateHttp = null;
        }
        if (abandonHttp != null) {
            abandonHttp.cancel();
            abandonHttp = null;
        }
        if (operateHttp != null) {
            operateHttp.cancel();
            operateHttp = null;
        }
        if (orderHttp != null) {
            orderHttp.cancel();
            orderHttp = null;
        }
        if (copyOrderHttp != null) {
            copyOrderHttp.cancel();
            copyOrderHttp = null;
        }
        if (exportHttp != null) {
            exportHttp.cancel();
            exportHttp = null;
        }
        if (rejectHttp != null) {
            rejectHttp.cancel();
            rejectHttp = null;
        }
        if (progressListHttp != null) {
            progressListHttp.cancel();
            progressListHttp = null;
        }
        if (pastePlanHttp != null) {
            pastePlanHttp.cancel();
            pastePlanHttp = null;
        }
        if (copyPlanHttp != null) {
            copyPlanHttp.cancel();
            copyPlanHttp = null;
        }
        if (orderProgressHttp != null) {
            orderProgressHttp.cancel();
            orderProgressHttp = null;
        }
        if (rejectPlanDialog != null) {
            rejectPlanDialog.release();
            rejectPlanDialog = null;
        }
        if (waitingDialog != null) {
            waitingDialog.release();
            waitingDialog = null;
        }
        if (rejectDialog != null) {
            rejectDialog.release();
            rejectDialog = null;
        }
        // The field is set to null after hiding, so a result arriving later would find no loading
        // dialog.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (pastePlanHttp != null) {
            pastePlanHttp.cancel();
            pastePlanHttp = null;
        }
    }

    /**
     * An information-only prompt: it has no cancel button, and confirming does nothing beyond
     * closing.
     */
    private void showWaitingTip() {
        if (waitingDialog == null) {
            waitingDialog = new OperatorDialog(this, false);
        }
        waitingDialog.setCancelable(true);
        waitingDialog.setCanceledOnTouchOutside(true);
        waitingDialog.setTitleText("温馨提示");
        // Hides the cancel button, so confirm is the only button left.
        waitingDialog.setCancelVisible(false);
        waitingDialog.setContentText("亲爱的才主,请耐心等待订单发起者完善客户信息");
        waitingDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
        waitingDialog.showFixedSize(Gravity.CENTER);
        waitingDialog.show();
    }

    /**
     * Confirming opens the edit page in "wanshan" mode with request 312, which reloads the detail
     * on MyApplication.designHeight.
     */
    private void showCompleteInfoTip() {
        if (completeInfoDialog == null) {
            completeInfoDialog = new OperatorDialog(this, false);
        }
        completeInfoDialog.setCancelable(true);
        completeInfoDialog.setCanceledOnTouchOutside(true);
        completeInfoDialog.setTitleText("温馨提示");
        completeInfoDialog.setConfirmText("去完善");
        completeInfoDialog.setContentText("亲爱的才主,为了提高订单效率，请先修改/完善信息");
        completeInfoDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(ChangeOrderDetailActivity.this, ChangeOrderDetailUpdateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putString("type", "wanshan");
                intent.putExtras(bundle);
                startActivityForResult(intent, 312);
            }
        });
        completeInfoDialog.showFixedSize(Gravity.CENTER);
        completeInfoDialog.show();
    }

    /**
     * Opens the full-screen pager at the tapped index. houseFiles is read at tap time, so the
     * pager gets the latest attachments.
     */
    public void bindImageClick() {
        attachmentImages.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ChangeOrderDetailActivity.this, OrderShowPicture2Activity
                        .class);
                Bundle bundle = new Bundle();
                // The cast works because houseFiles starts as an ArrayList and Gson returns an
                // ArrayList for List types.
                bundle.putStringArrayList("image", (ArrayList<String>) houseFiles);
                bundle.putInt("currentIndex", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Progress options from the "orderProgessListHttp" result, stored only on success.
     */
    private OrderProgressListBean progressList;
    /**
     * Entries of the last successful progress list; null until then.
     */
    private List<OrderProgressListBean.DataBean> progressItems;
    /**
     * Set to "yiwancheng" or "daiwancheng" when a state row is tapped. It is null until then, so
     * updateStatusText must not run before a row is tapped.
     */
    public String currentTab;

    /**
     * Shows the loading dialog and sends the order id, progress and progressType. updateStatusText
     * passes "1" for the finished row and "2" for the other.
     */
    public void requestOrderProgress(String progress, String progressType) {
        loadingDialog.showLoading();
        if (orderProgressHttp == null) {
            orderProgressHttp = new UpdateProgressRequest(this, "orderProgressHttp");
        }
        orderProgressHttp.setId(orderId);
        orderProgressHttp.setProgressType(progressType);
        orderProgressHttp.setProgress(progress);
        orderProgressHttp.execute();
    }

    /**
     * Fetched once from onCreate, without a loading dialog; the result fills progressItems.
     */
    public void loadOrderProgressList() {
        if (progressListHttp == null) {
            progressListHttp = new GetProgressTypeRequest(this, "orderProgessListHttp");
        }
        progressListHttp.execute();
    }


    /**
     * Export popup created in onCreate; showExportEmailDialog gives it the address and shows it.
     */
    private ExportOrderPopup exportHelper;

    /**
     * Declared here but assigned in initViews; it is the page's scrolling container, holding the
     * header, group rows and footer.
     */
    private ExpandableListView expandableListView;

    /**
     * Shared reason area for the abandon reason and the rejection note; bindOrderData sets its
     * title.
     */
    private LinearLayout abandonLayout;

    /**
     * The creator gets the prompt to complete the order; any other viewer gets the waiting notice.
     */
    public void showEditOrCompleteTip() {
        if (canEditOrder.equals("yes")) {
            showCompleteInfoTip();
        } else {
            showWaitingTip();
        }
    }

    /**
     * Chat buttons: prevImage and nextImage serve two identifiers, phoenixImage serves a single
     * one.
     */
    private ImageView nextImage, prevImage, phoenixImage;

    /**
     * Shows the chosen status in the row picked by currentTab, then sends it: "yiwancheng" sends
     * progress "1", and any other value sends "2", with tag as the progress type. For example,
     * currentTab "daiwancheng" with tag "5" sets the unfinished row and sends ("2", "5").
     */
    public void updateStatusText(String status, String tag) {
        if (currentTab.equals("yiwancheng")) {
            finishedStateText.setText(status);
            requestOrderProgress("1", tag);
        } else {
            unfinishedStateText.setText(status);
            requestOrderProgress("2", tag);
        }
    }


}
