/*
 * Shows one rental order in full and runs the order and plan actions behind its buttons, plus
 * copy, paste, export, share, chat and contract steps. initView binds views inside a list header
 * and footer, reads the intent extras, then asks for the progress list and the order detail. Each
 * request is built with this activity and a tag string, and onResult branches on that tag. A
 * successful "order" reply is parsed into orderDetail, and bindOrderDetail plus
 * updateStatusButtons turn it into labels, visibility and enabled state by comparing the stored
 * position flag and user id with the order's user ids. Several button labels double as state that
 * onClick reads to pick an action, and actions that change the order request the detail again on
 * success.
 */
package com.ralveza.caiwoapp.housezulin.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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
import com.ralveza.caiwoapp.app.bean.ZuLinFangAnBean;
import com.ralveza.caiwoapp.app.bean.ZuLinOrderDdetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.dialog.TwoButtonDialog;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.home.base.StatusBarActivity;
import com.ralveza.caiwoapp.housezulin.order.adapter.OrderDetailAdapter;
import com.ralveza.caiwoapp.housezulin.order.adapter.ZuLinFangAnAdapter;
import com.ralveza.caiwoapp.housezulin.request.RentDetailRequest;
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

import org.greenrobot.eventbus.EventBus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 租赁订单详情
 */
public class ZuLinOrderDetailActivity extends StatusBarActivity implements View.OnClickListener, ResponseListener {

    //appheader
    private ImageView backImage;
    private TextView wasteText;
    private TextView titleText;
    private ImageView chatImage;
    private ImageView prevImage;
    private ImageView nextImage;
    private ImageView rightTwoImage;
    private ImageView backTopImage;
    /**
     * Tagged "order"; built lazily on the first requestOrderDetail call and reused for every later
     * refresh, so the setter values are simply overwritten each time.
     */
    private RentDetailRequest orderHttp;
    /**
     * Tagged "oprateFangan"; carries the approve or reject flag, the plan send id, the reason text
     * and the joined plan ids built in requestOperateFangan.
     */
    private PlanSendStatusRequest planOperateHttp;
    private TextView copyInfoText;

    //底层布局
    private RelativeLayout detailLayout;
    /**
     * Holds "daiwancheng" or "yiwancheng", set by a click on the pending or done progress views.
     * setStatusAndRequest calls equals on it, so a progress state view must have been clicked
     * before that method runs.
     */
    public String statusTag;
    /**
     * Filled in bindOrderDetail from the list field named "house_types"; used in the share content
     * and handed to the plan adapter when it is created.
     */
    public String houseType = "";
    private LinearLayout shareLayout;
    private LinearLayout exportLayout;
    private LinearLayout complaintLayout;

    /**
     * updateStatusButtons only ever makes this layout and unfinishedLayout visible, and only when
     * the order processing status is above 1.
     */
    private LinearLayout finishedLayout;
    private LinearLayout unfinishedLayout;

    //footer
    private TextView copyPlanText;
    private LinearLayout uploadLayout;
    private MultiImageView3 imageView;
    private TextView remarkText;
    private LinearLayout remarkLayout;
    //附件
    private LinearLayout attachmentLayout;
    //废单、拒单理由
    private LinearLayout reasonLayout;
    private TextView refuseReasonText;//拒单理由
    private TextView discardReasonText;//废单理由
    private TextView reasonTitleText;//废单拒单
    //方案理由
    private LinearLayout planReasonLayout;
    private TextView reasonLabelText;
    private TextView reasonText;
    private TextView exportText;

    // 列表
    private CircleImageView leftAvatar, midAvatar, rightAvatar;
    private TextView errorText, leftName, midName, rightName, leftContent, midContent, rightContent;
    private LinearLayout leftImageIcon, rightImageIcon, rightImageLayout, midImageLayout, leftImageLayout;
    private TextView editButton;
    private TextView phoneButton;
    private RelativeLayout copyInfoLayout;

    public TextView doneStateText;
    public TextView pendingStateText;

    private ImageView issuerVipImage;
    private ImageView acceptorVipImage;
    private ImageView pendingStateImage;
    private ImageView doneStateImage;
    private ExportOrderRequest exportOrderHttp;
    private RefuseOrderRequest rejectOrderHttp;

    private TextView orderNoText;
    private TextView createTimeText;
    private TextView createText;
    private OperatorDialog completeInfoDialog;
    private ExpandableListView listView;
    private LinearLayout menuLayout;
    private ExportOrderPopup emailExportHelper;
    private RejectOrderPopup orderDetailHelper;
    private FeidanInputDialog rejectDialog;
    private TwoButtonDialog rejectPlanDialog;
    private ImageView planCollapseImage;
    //方案列表
    private List<ZuLinFangAnBean.DataBean> plans = new ArrayList<>();
    private OrderProgressPopup statusPopupHelper;
    //分享
    private String shareTitle = "";
    private String shareDesc = "";

    /**
     * Copied from the detail on each bind and sent with every plan approve or reject request.
     */
    public String planSendId = "";
    /**
     * Parsed from the order's house_file JSON array; the picture viewer receives it cast to
     * ArrayList, which holds because Gson builds an ArrayList for a List target type.
     */
    private List<String> imageUrls = new ArrayList<>();//房源图片
    private View headerView;
    private View footerView;

    private FeidanInputDialog emailDialog;
    private LoadingDialog loadingDialog;
    private String orderId = "";
    private CopyOrderRequest copyOrderHttp;
    private CopyPlanRequest copyPlanHttp;
    private WasteOrderRequest discardOrderHttp;
    private OrderStatusRequest operatePlanHttp;
    private SendPlanRequest sendPlanHttp;

    private ZuLinFangAnAdapter planAdapter;
    /**
     * Comes from the "isSign" extra. When "yes" and no contract account is stored, the next bind
     * starts the contract flow and resets this to "no" so later refreshes do not start it again.
     */
    private String isSign = "no";//签同
    private OrderDetailAdapter orderAdapter;
    private ZuLinOrderDdetailBean orderDetail;
    /**
     * Comes from the "isButtom" extra; when "yes", every bind moves the list past its last group.
     */
    private String buttomFlag = "no";
    /**
     * Set to "yes" when the current user id equals the order creator id; checkCompleteInfo reads
     * it to choose between the complete-info dialog and the wait dialog.
     */
    private String creatorFlag = "no";
    /**
     * Comes from the "laiyuan" extra; when empty, a successful contract result posts an EventBus
     * message, otherwise it is returned with setResult.
     */
    private String sourceTag = "";
    private OperatorDialog waitDialog;

    private PastePlanRequest pastePlanHttp;
    private UpdateProgressRequest orderProgressHttp;
    private GetProgressTypeRequest progressListHttp;
    private TextView customerNameText;
    private TextView familyNameText;
    private RelativeLayout contractLayout;
    private LinearLayout selectPlanLayout;
    private OrderListView planListView;
    private OrderProgressListBean progressList;
    private TextView sendText;
    private TextView transferText;
    private TextView acceptText;
    private TextView rejectText;
    private TextView selectText;
    private LinearLayout detailContainer;

    /**
     * Text toasted after an action reply. The "oprate" branch appends a success or failure word,
     * the other branches toast it as it is, and a success toast clears it.
     */
    private String actionMessage = "";//操作提示

    private Drawable selectDrawable;
    private LinearLayout planLayout;
    private List<OrderProgressListBean.DataBean> progressItems;

    /**
     * This and houseBudget are read from field_value of the "indicators" and "house_budget" list
     * fields; they feed the share title, the share content and the "zijin" extra for plan
     * selection.
     */
    private String indicators = "";
    private String houseBudget = "";

    /**
     * Rebuilt in openSelectPlan from the ids of the order's current plans and handed to the plan
     * selection screen.
     */
    public List<String> selectedPlanIds = new ArrayList<>();

    /**
     * Set to "yes" once the user rejects a plan and not reset afterwards; for position "C" with no
     * plan buttons it picks the red rejection label over the plan record label.
     */
    private String rejectFlag = "no";

    /**
     * Shared by the email, reject and plan-reject dialogs; it is set to null before an approve so
     * no reason text travels with the approval.
     */
    String inputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up views in it and starts the first
        // network requests.
        setContentView(R.layout.activity_order_detail);
        initView();
    }


    /**
     * 调节progress
     */
    public void requestOrderProgress(String status, String tag) {
        // The reply to this request comes back with tag "orderProgressHttp", where onResult only
        // hides the loading dialog without looking at the result.
        loadingDialog.showLoading();
        if (orderProgressHttp == null) {
            orderProgressHttp = new UpdateProgressRequest(this, "orderProgressHttp");
        }

        // status is "1" or "2" as chosen by setStatusAndRequest, and tag is the progress type
        // picked in the progress popup.
        orderProgressHttp.setId(orderId);
        orderProgressHttp.setProgressType(tag);
        orderProgressHttp.setProgress(status);
        orderProgressHttp.execute();
    }

    /**
     * 获取进度列表
     */
    public void requestProgressList() {
        // Reply is tagged "orderProgessListHttp"; onResult keeps the list only when the code is
        // "1".
        if (progressListHttp == null) {
            progressListHttp = new GetProgressTypeRequest(this, "orderProgessListHttp");
        }
        progressListHttp.execute();
    }

    /**
     * 读取意图
     */
    public void readIntentExtras() {
        selectDrawable = getResources().getDrawable(R.drawable.select);
        loadingDialog = new LoadingDialog(this);
        // The loading dialog is shown before any request exists. The first reply handled in
        // onResult hides it.
        loadingDialog.showLoading();
        // Each extra replaces its default only when present, so a missing "orderId" leaves the
        // empty string, which is then sent with every request.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("orderId") != null) {
                orderId = getIntent().getExtras().getString("orderId");
            }

            if (getIntent().getExtras().getString("isSign") != null) {
                isSign = getIntent().getExtras().getString("isSign");
            }

            if (getIntent().getExtras().getString("isButtom") != null) {
                buttomFlag = getIntent().getExtras().getString("isButtom");
            }

            if (getIntent().getExtras().getString("laiyuan") != null) {
                sourceTag = getIntent().getExtras().getString("laiyuan");
            }
        }
    }


    /**
     * 初始化界面
     */
    public void initView() {
        //头和尾
        headerView = LayoutInflater.from(this).inflate(R.layout.order_detail_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.order_detail_footer, null);
        issuerVipImage = (ImageView) headerView.findViewById(R.id.faqizhe_vip);
        acceptorVipImage = (ImageView) headerView.findViewById(R.id.jiejuezhe_vip);
        imageView = (MultiImageView3) footerView.findViewById(R.id.activity_writing_cass_tupian_order);
        uploadLayout = (LinearLayout) footerView.findViewById(R.id.fangchan_shangchuantupian_layout);
        uploadLayout.setVisibility(View.GONE);
        finishedLayout = (LinearLayout) headerView.findViewById(R.id.yiwancheng_layout);
        unfinishedLayout = (LinearLayout) headerView.findViewById(R.id.daiwancheng_layout);
        menuLayout = (LinearLayout) findViewById(R.id.dingdan_tousu_parnet);
        planReasonLayout = (LinearLayout) footerView.findViewById(R.id.activity_order_detail_butongyifanganlayout);
        reasonLabelText = (TextView) footerView.findViewById(R.id.activity_order_detail_butongyifangan);
        reasonText = (TextView) footerView.findViewById(R.id.activity_order_detail_butongyifangancontent);
        exportText = (TextView) footerView.findViewById(R.id.activity_order_detail_daochudingdan);
        exportText.setOnClickListener(this);
        exportLayout = (LinearLayout) findViewById(R.id.dingdan_daochu_layout);
        rightTwoImage = (ImageView) findViewById(R.id.view_header_right_two_Img_red);
        rightTwoImage.setVisibility(View.VISIBLE);
        exportLayout.setOnClickListener(this);
        rightTwoImage.setOnClickListener(this);

        shareLayout = (LinearLayout) findViewById(R.id.dingdan_fenxiang_layout);
        shareLayout.setOnClickListener(this);

        // Order matters here: readIntentExtras creates loadingDialog and sets orderId,
        // allHeaderViews binds detailLayout, and both popups below need that anchor and id at
        // construction. The two requests go last because their replies touch views bound above.
        readIntentExtras();
        allHeaderViews();
        emailExportHelper = new ExportOrderPopup(this, detailLayout);
        // Receives orderId at construction, so it only sees the value read from the intent just
        // before.
        orderDetailHelper = new RejectOrderPopup(this, detailLayout, orderId);
        requestProgressList();

        //请求order
        requestOrderDetail();

    }

    /**
     * 请求订单详情
     */
    public void requestOrderDetail() {
        // Reused request object; every caller that changes the order calls this method again to
        // refresh the whole screen.
        if (orderHttp == null) {
            orderHttp = new RentDetailRequest(this, "order");
        }

        orderHttp.setRecordId(orderId);
        orderHttp.execute();
    }

    /**
     * 绑定头尾的控件
     */
    public void allHeaderViews() {
        complaintLayout = (LinearLayout) findViewById(R.id.dingdan_tousu_layout);
        complaintLayout.setOnClickListener(this);
        backTopImage = (ImageView) findViewById(R.id.fanhuidingbu);
        backTopImage.setOnClickListener(this);

        doneStateText = (TextView) headerView.findViewById(R.id.yiwancheng_state);
        pendingStateText = (TextView) headerView.findViewById(R.id.daiwancheng_state);
        pendingStateImage = (ImageView) headerView.findViewById(R.id.daiwancheng_state_image);
        doneStateImage = (ImageView) headerView.findViewById(R.id.yiwancheng_state_image);
        doneStateText.setOnClickListener(this);
        pendingStateText.setOnClickListener(this);
        pendingStateImage.setOnClickListener(this);
        doneStateImage.setOnClickListener(this);
        // Both progress texts are registered for a context menu as well as click handling.
        registerForContextMenu(pendingStateText);
        registerForContextMenu(doneStateText);

        //客户信息
        editButton = (TextView) headerView.findViewById(R.id.order_detail_header_xiugaidingdan);
        editButton.setOnClickListener(this);
        phoneButton = (TextView) headerView.findViewById(R.id.order_detail_header_yijianbohao);
        phoneButton.setOnClickListener(this);

        //客户信息
        leftName = (TextView) headerView.findViewById(R.id.tuxiang_left_name);
        midName = (TextView) headerView.findViewById(R.id.tuxiang_midle_name);
        rightName = (TextView) headerView.findViewById(R.id.tuxiang_rigth_name);
        leftContent = (TextView) headerView.findViewById(R.id.tuxiang_left_content);
        midContent = (TextView) headerView.findViewById(R.id.tuxiang_midle_content);
        rightContent = (TextView) headerView.findViewById(R.id.tuxiang_rigth_content);

        //客户图片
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

        //绑定底部
        detailLayout = (RelativeLayout) findViewById(R.id.layout_fporder_detail);
        prevImage = (ImageView) findViewById(R.id.activity_orderdetail_shangji);
        prevImage.setOnClickListener(this);
        nextImage = (ImageView) findViewById(R.id.activity_orderdetail_xiaji);
        nextImage.setOnClickListener(this);
        chatImage = (ImageView) findViewById(R.id.activity_orderdetail_shangji_fenghuang);
        chatImage.setOnClickListener(this);
        errorText = (TextView) findViewById(R.id.activity_orderdetail_error);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img_red);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx_red);
        titleText.setText("订单详情");
        wasteText = (TextView) findViewById(R.id.view_header_rightTx_red);
        wasteText.setText("废单");
        listView = (ExpandableListView) findViewById(R.id.activity_orderdetail_expandablelistview);
        // Header and footer are added here, before bindOrderDetail sets the adapter, which older
        // ListView versions require.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        // Removes the expand arrows; bindOrderDetail expands every group itself after each bind.
        listView.setGroupIndicator(null);
        setListScrollListener();

        familyNameText = (TextView) headerView.findViewById(R.id.activity_order_detail_nameTx);
        customerNameText = (TextView) headerView.findViewById(R.id.activity_order_detail_name);
        copyInfoLayout = (RelativeLayout) headerView.findViewById(R.id.fuzhikehuxinxi_layout);
        copyInfoText = (TextView) headerView.findViewById(R.id.fuzhikehuxinxi_Tx);
        selectPlanLayout = (LinearLayout) footerView.findViewById(R.id.activity_order_detail_selectfangan);
        planListView = (OrderListView) footerView.findViewById(R.id.activity_order_detail_fanganlist);
        contractLayout = (RelativeLayout) footerView.findViewById(R.id.activity_order_detail_hetonglayout);
        orderNoText = (TextView) footerView.findViewById(R.id.activity_order_detail_dingdanbiaohao);
        createTimeText = (TextView) footerView.findViewById(R.id.activity_order_detail_chuangjianshijian);

        //底部按钮
        sendText = (TextView) footerView.findViewById(R.id.activity_order_detail_fasong);
        createText = (TextView) footerView.findViewById(R.id.activity_order_detail_zuodan);
        rejectText = (TextView) footerView.findViewById(R.id.activity_order_detail_fendan);
        acceptText = (TextView) footerView.findViewById(R.id.activity_order_detail_jiedan);
        transferText = (TextView) footerView.findViewById(R.id.activity_order_detail_zhuandan);
        copyPlanText = (TextView) footerView.findViewById(R.id.activity_order_detail_fangan_copy);
        planLayout = (LinearLayout) footerView.findViewById(R.id.activity_orderdetail_fanganlayout);
        planCollapseImage = (ImageView) footerView.findViewById(R.id.activity_order_detail_fangan_shouqi);
        selectText = (TextView) footerView.findViewById(R.id.activity_order_detail_xuanze);
        detailContainer = (LinearLayout) footerView.findViewById(R.id.dingdan_detail_layout);
        discardReasonText = (TextView) footerView.findViewById(R.id.activity_order_detail_feidanliyou);
        refuseReasonText = (TextView) footerView.findViewById(R.id.activity_order_detail_judanliyou);
        reasonLayout = (LinearLayout) footerView.findViewById(R.id.activity_order_detail_feidanlayout);
        reasonTitleText = (TextView) footerView.findViewById(R.id.activity_order_detail_feidanTitle);
        attachmentLayout = (LinearLayout) footerView.findViewById(R.id.activity_orderdetail_fujian_layout);


        selectText.setOnClickListener(this);
        contractLayout.setOnClickListener(this);
        planCollapseImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        wasteText.setOnClickListener(this);
        copyPlanText.setOnClickListener(this);
        selectPlanLayout.setOnClickListener(this);
        sendText.setOnClickListener(this);
        createText.setOnClickListener(this);
        rejectText.setOnClickListener(this);
        acceptText.setOnClickListener(this);
        transferText.setOnClickListener(this);
        copyInfoText.setOnClickListener(this);
        remarkLayout = (LinearLayout) footerView.findViewById(R.id.order_adapter_detail_childview_footerbeizhu);
        remarkLayout.setVisibility(View.GONE);
        remarkText = (TextView) footerView.findViewById(R.id.order_adapter_detail_childview_beizhu);
    }

    /**
     * 滑到底部时显示返回顶部按钮
     */
    public void setListScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state is handled. When the last visible position equals count
                // minus one, the footer is on screen (count includes header and footer; with 5
                // groups count is 7 and the check is against 6) and the back-to-top button shows.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            backTopImage.setVisibility(View.VISIBLE);
                        } else {
                            backTopImage.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 订单状态
     */
    public void updateStatusButtons() {
        // Any processing status above 1 shows both the done and pending progress rows.
        if (orderDetail.getData().getOrder_processing_status() > 1) {
            finishedLayout.setVisibility(View.VISIBLE);
            unfinishedLayout.setVisibility(View.VISIBLE);
        }
        // The stored position flag drives most of the choices below; equals is called on it, so it
        // is expected to be non-null.
        String flag = SpUtils.getInstance(this).getputPositionTrue();

        orderDetail.getData().getA_user_id();
        orderDetail.getData().getB_user_id();
        orderDetail.getData().getC_user_id();
        orderDetail.getData().getF_user_id();
        // Only position "A" can edit progress here, and only while the A-side processing status is
        // outside 1, 6, 7 and 8. For example aStatus 6 disables both texts and hides both arrows,
        // aStatus 3 enables them.
        if (flag.equals("A")) {
            int aStatus = orderDetail.getData().getA_order_processing_status();
            if (aStatus == 1 || aStatus == 6 || aStatus == 7 || aStatus == 8) {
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
        } else {
            doneStateText.setEnabled(false);
            pendingStateText.setEnabled(false);
            doneStateImage.setVisibility(View.GONE);
            pendingStateImage.setVisibility(View.GONE);
        }

        // Second pass for orders that have an F user when the position is "F" or "A1": the F user
        // is locked out, the A user gets the same 1/6/7/8 rule as above, and anyone else keeps the
        // first pass result. parseInt throws if the stored user id is not numeric.
        if (orderDetail.getData().getF_user_id() != 0 && (flag.equals("F") || flag.equals("A1"))) {
            int currentUserId = Integer.parseInt(SpUtils.getInstance(this).getUserId());
            if (currentUserId == orderDetail.getData().getF_user_id()) {
                doneStateText.setEnabled(false);
                pendingStateText.setEnabled(false);
                doneStateImage.setVisibility(View.GONE);
                pendingStateImage.setVisibility(View.GONE);
            } else if (currentUserId == orderDetail.getData().getA_user_id()) {
                int aStatus = orderDetail.getData().getA_order_processing_status();
                if (aStatus == 1 || aStatus == 6 || aStatus == 7 || aStatus == 8) {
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

        //订单状态
        if (orderDetail.getData().getStatus() == 1) {
            int orderStatus = orderDetail.getData().getOrder_processing_status();
            if (SpUtils.getInstance(this).getUserId().equals(String.valueOf(orderDetail.getData().getCreate_user_id()))) {
                if (orderStatus >= 4) {
                    if (!orderDetail.getData().getCustomer_mobile().equals("")) {
                        editButton.setBackgroundResource(R.drawable.red_and_white2);
                        editButton.setTextColor(Color.parseColor("#c50000"));
                        editButton.setText("发短信");
                        editButton.setEnabled(true);
                    } else {
                        editButton.setBackgroundResource(R.drawable.genzhong_state);
                        editButton.setTextColor(Color.parseColor("#9c9c9c"));
                        editButton.setText("发短信");
                        editButton.setEnabled(false);
                    }
                } else {
                    editButton.setBackgroundResource(R.drawable.red_and_white2);
                    editButton.setTextColor(Color.parseColor("#c50000"));
                    editButton.setText("修改/完善");
                    editButton.setEnabled(true);
                }
            } else {
                if (orderStatus < 4) {
                    editButton.setBackgroundResource(R.drawable.genzhong_state);
                    editButton.setTextColor(Color.parseColor("#9c9c9c"));
                    editButton.setText("发短信");
                    editButton.setEnabled(false);
                } else {
                    if (!orderDetail.getData().getCustomer_mobile().equals("")) {
                        editButton.setBackgroundResource(R.drawable.red_and_white2);
                        editButton.setTextColor(Color.parseColor("#c50000"));
                        editButton.setText("发短信");
                        editButton.setEnabled(true);
                    } else {
                        editButton.setBackgroundResource(R.drawable.genzhong_state);
                        editButton.setTextColor(Color.parseColor("#9c9c9c"));
                        editButton.setText("发短信");
                        editButton.setEnabled(false);
                    }
                }

            }
        } else if (orderDetail.getData().getStatus() == 2) {
            if (orderDetail.getData().getOrder_processing_status() == 7 || orderDetail.getData().getOrder_processing_status() == 8) {
                editButton.setBackgroundResource(R.drawable.genzhong_state);
                editButton.setTextColor(Color.parseColor("#9c9c9c"));
                editButton.setText("修改/完善");
                editButton.setEnabled(false);
            } else {
                if (Integer.parseInt(SpUtils.getInstance(this).getUserId()) == orderDetail.getData().getCreate_user_id()) {
                    creatorFlag = "yes";
                    editButton.setBackgroundResource(R.drawable.red_and_white2);
                    editButton.setTextColor(Color.parseColor("#c50000"));
                    editButton.setText("修改/完善");
                    editButton.setEnabled(true);
                } else {
                    creatorFlag = "no";
                    editButton.setBackgroundResource(R.drawable.genzhong_state);
                    editButton.setTextColor(Color.parseColor("#9c9c9c"));
                    editButton.setText("修改/完善");
                    editButton.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; several branches read the current label of the clicked view to
        // decide what the click means.
        switch (view.getId()) {
            // The two upper chat buttons both open the first IM identifier; the lower one opens
            // the second.
            case R.id.activity_orderdetail_shangji:
                openChat(0);
                break;
            case R.id.activity_orderdetail_shangji_fenghuang:
                openChat(0);
                break;
            case R.id.activity_orderdetail_xiaji:
                openChat(1);
                break;
            case R.id.activity_order_detail_fangan_copy:
                // The label was set by bindOrderDetail from the plan copy and paste flags, so it
                // decides which request runs.
                if (copyPlanText.getText().toString().trim().equals("复制方案信息")) {
                    requestCopyPlan();
                } else if (copyPlanText.getText().toString().trim().equals("粘贴方案信息")) {
                    requestPastePlan();
                }
                break;
            case R.id.activity_order_detail_hetonglayout:
                openContract();
                break;
            case R.id.activity_order_detail_selectfangan:
                //添加方案
                openSelectPlan();
                break;
            // Toggles the plan list and swaps the arrow image to match its new state.
            case R.id.activity_order_detail_fangan_shouqi:
                if (planListView.getVisibility() == View.VISIBLE) {
                    planCollapseImage.setImageResource(R.drawable.up_img);
                    planListView.setVisibility(View.GONE);
                } else {
                    planCollapseImage.setImageResource(R.drawable.fangxiang_xia);
                    planListView.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.activity_order_detail_jiedan:
                // The accept button's label is its state: the accept label sends operate "1", the
                // reject-plan label opens the reason dialog, and the cancel label leaves plan
                // selection mode by restoring both labels, unselecting every plan and clearing the
                // adapter's selected ids.
                if (acceptText.getText().toString().equals("接单")) {
                    actionMessage = "接单";
                    requestOperate("1");
                } else if (acceptText.getText().toString().equals("拒绝方案")) {
                    showRejectPlanDialog();
                } else if (acceptText.getText().toString().equals("取消")) {
                    transferText.setText("选择方案");
                    acceptText.setText("拒绝方案");
                    for (int i = 0; i < plans.size(); i++) {
                        plans.get(i).setIsShow("unselect");
                    }
                    // The cancel label only appears after selection mode was entered through
                    // planAdapter, so the adapter exists here.
                    planAdapter.selectedIds.clear();
                    planAdapter.setData(plans);
                    planAdapter.setMode("unshow");
                    planAdapter.notifyDataSetChanged();
                }

                break;
            // The transfer button's label is its state: the transfer label sends operate "2"; the
            // agree and confirm labels approve the selected plans and need at least one selected
            // id; the select-plan label turns on selection mode and swaps the labels so the next
            // clicks confirm or cancel.
            case R.id.activity_order_detail_zhuandan:
                if (transferText.getText().toString().equals("转单")) {
                    actionMessage = "转单";
                    requestOperate("2");
                } else if (transferText.getText().toString().equals("同意") || transferText.getText().toString().equals("确定")) {
                    //同意
                    if (planAdapter != null && !planAdapter.selectedIds.isEmpty()) {
                        actionMessage = "方案发送成功";
                        // Cleared so no reason text is sent with the approval.
                        inputText = null;
                        requestOperateFangan("2");
                    } else {
                        ToastUtil.toastLongMessage("请选择方案");
                    }
                } else if (transferText.getText().toString().equals("选择方案")) {
                    planAdapter.setMode("show");
                    transferText.setText("确定");
                    acceptText.setText("取消");
                    planAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.activity_order_detail_fendan:
                showRejectDialog();
                break;
            case R.id.activity_order_detail_fasong:
                //发送方案
                showSendPlanDialog();
                break;
            case R.id.activity_order_detail_xuanze:
                // Same approve flow as the transfer button, but its select label only switches the
                // adapter into selection mode and has no cancel partner.
                if (selectText.getText().toString().equals("同意") || selectText.getText().toString().equals("确定")) {
                    if (planAdapter != null && !planAdapter.selectedIds.isEmpty()) {
                        actionMessage = "方案发送成功";
                        inputText = null;
                        requestOperateFangan("2");
                    } else {
                        ToastUtil.toastLongMessage("请选择方案");
                    }
                } else if (selectText.getText().toString().equals("选择")) {
                    planAdapter.setMode("show");
                    selectText.setText("确定");
                    planAdapter.notifyDataSetChanged();

                }

                break;
            case R.id.order_detail_header_xiugaidingdan:
                // Edit opens the update screen with request code 312, whose update result
                // refreshes the detail; the SMS label instead opens an SMS composer for the
                // customer mobile with an empty body.
                if (editButton.getText().equals("修改/完善")) {
                    Intent intent = new Intent(this, ZuLinOrderDetailUpdateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("type", "xiugai");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 312);
                } else if (editButton.getText().equals("发短信")) {
                    Uri packageURI = Uri.parse("smsto:" + orderDetail.getData().getCustomer_mobile());
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, packageURI);
                    sendIntent.putExtra("sms_body", "");
                    startActivity(sendIntent);
                } else if (editButton.getText().equals("修改/完善")) {
                    Intent intent = new Intent(this, ZuLinOrderDetailUpdateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("type", "xiugai");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 312);
                }
                break;
            case R.id.order_detail_header_yijianbohao: {
                //拨号
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetail.getData().getCustomer_mobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case R.id.fuzhikehuxinxi_Tx:
                requestCopyOrder();
                break;
            // The share screen gets the share texts captured from the last detail, section id "4"
            // and the IM identifier list; the cast needs that list to be an ArrayList of
            // Parcelable items.
            case R.id.dingdan_fenxiang_layout: {
                menuLayout.setVisibility(View.GONE);
                Intent share = new Intent(this, ShareOrderDetailActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", shareTitle);
                bundle2.putString("contentstr", shareDesc);
                bundle2.putString("orderId", orderId);
                bundle2.putString("section_id", "4");
                bundle2.putParcelableArrayList("content", (ArrayList) orderDetail.getData().getIm_Identifier());
                share.putExtras(bundle2);
                startActivityForResult(share, 564);
                break;
            }
            case R.id.dingdan_daochu_layout:
                menuLayout.setVisibility(View.GONE);
                showEmailExportDialog();
                break;
            case R.id.dingdan_tousu_layout: {
                menuLayout.setVisibility(View.GONE);
                Intent intent1 = new Intent(this, OrderTouSuActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("order_id", orderId);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            }
            // Toggles the overflow menu holding share, export and complaint entries.
            case R.id.dingdan_tousu_parnet:
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    menuLayout.setVisibility(View.GONE);
                } else {
                    menuLayout.setVisibility(View.VISIBLE);
                }
                break;
            // The text and its arrow image behave the same; both record which row was tapped
            // before showing the shared progress popup, which is created once and reused.
            case R.id.daiwancheng_state:
            case R.id.daiwancheng_state_image:
                statusTag = "daiwancheng";
                if (statusPopupHelper == null) {
                    statusPopupHelper = new OrderProgressPopup(this, detailLayout);
                }
                statusPopupHelper.showPopup();
                break;
            case R.id.yiwancheng_state:
            case R.id.yiwancheng_state_image:
                statusTag = "yiwancheng";
                if (statusPopupHelper == null) {
                    statusPopupHelper = new OrderProgressPopup(this, detailLayout);
                }
                statusPopupHelper.showPopup();
                break;
            // The right slot maps to index 1 when there are two customers and index 2 otherwise,
            // matching how bindOrderDetail fills the slots; e.g. with three customers the right
            // slot opens the third customer's comments.
            case R.id.tuxiang_rigth_image_layout:
                if (orderDetail.getData().getCustomer().size() == 2) {
                    Intent intent2 = new Intent(this, CommentListActivity2.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("userId", String.valueOf(orderDetail.getData().getCustomer().get(1).getUser_id()));
                    intent2.putExtras(bundle3);
                    startActivity(intent2);
                } else {
                    Intent intent2 = new Intent(this, CommentListActivity2.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("userId", String.valueOf(orderDetail.getData().getCustomer().get(2).getUser_id()));
                    intent2.putExtras(bundle3);
                    startActivity(intent2);
                }
                break;
            // The middle slot maps to index 0 with one customer and index 1 otherwise.
            case R.id.tuxiang_midle_image_layout:
                if (orderDetail.getData().getCustomer().size() == 1) {
                    Intent intent2 = new Intent(this, CommentListActivity2.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("userId", String.valueOf(orderDetail.getData().getCustomer().get(0).getUser_id()));
                    intent2.putExtras(bundle3);
                    startActivity(intent2);
                } else {
                    Intent intent2 = new Intent(this, CommentListActivity2.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("userId", String.valueOf(orderDetail.getData().getCustomer().get(1).getUser_id()));
                    intent2.putExtras(bundle3);
                    startActivity(intent2);
                }
                break;
            // The left slot always maps to the first customer; it is only visible with two or
            // three customers.
            case R.id.tuxiang_left_image_layout: {
                Intent intent2 = new Intent(this, CommentListActivity2.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("userId", String.valueOf(orderDetail.getData().getCustomer().get(0).getUser_id()));
                intent2.putExtras(bundle3);
                startActivity(intent2);
                break;
            }
            case R.id.view_header_back_Img_red:
                finish();
                break;
            case R.id.view_header_rightTx_red:
                showDiscardDialog();
                break;
            // Share title and content are written to shared MyApplication fields before the menu
            // opens, so this button does nothing until a detail has loaded.
            case R.id.view_header_right_two_Img_red:
                if (orderDetail != null && orderDetail.getData() != null) {
                    MyApplication.shareOrderTitle = orderDetail.getData().getCustomer_name() + "-" + indicators;
                    MyApplication.shareOrderContent = "房屋类型:" + houseType + " 预算:" + houseBudget;
                    if (menuLayout.getVisibility() == View.VISIBLE) {
                        menuLayout.setVisibility(View.GONE);
                    } else {
                        menuLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Hides the back-to-top button; the scroll listener shows it again the next time the
            // list settles at the footer.
            case R.id.fanhuidingbu:
                listView.setSelectedGroup(-1);
                backTopImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 根据邮箱，导出订单
     *
     * @param email
     */
    public void exportOrder(String email) {
        // Reply comes back tagged "daoChuDiangDanHttp" and toasts success or failure.
        loadingDialog.showLoading();
        if (exportOrderHttp == null) {
            exportOrderHttp = new ExportOrderRequest(this, "daoChuDiangDanHttp");
        }

        exportOrderHttp.setOrderId(orderId);
        exportOrderHttp.setEmail(email);
        exportOrderHttp.execute();
    }


    /**
     * 邮箱弹窗
     */
    public void showEmailExportDialog() {
        // The dialog is created once, but its titles and confirm listener are set again on every
        // call.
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
                inputText = emailDialog.dialog_feidan_edt6.getText().toString();
                if (!TextUtils.isEmpty(inputText)) {
                    if (inputText.contains("@") && inputText.contains(".")) {
                        emailDialog.dialog_feidan_edt6.setText("");
                        emailExportHelper.setTarget(inputText);
                        emailExportHelper.show();
                    } else {
                        ToastUtil.toastLongMessage("请输入有效邮箱");
                    }
                } else {
                    ToastUtil.toastLongMessage("请输入有效邮箱");
                }
            }
        });
        emailDialog.showFixedSize(Gravity.CENTER);
        emailDialog.show();
    }

    /**
     * 拒单理由
     */
    public void showRejectDialog() {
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
                inputText = rejectDialog.dialog_feidan_edt.getText().toString();
                // Accepts reasons of 0 to 29 characters, so a 29-character reason is sent and a
                // 30-character one is refused; an empty reason is sent as well.
                if (inputText.length() < 30) {
                    requestReject(inputText);
                } else {
                    ToastUtil.toastLongMessage("最多填写30字");
                }
            }
        });
        rejectDialog.showFixedSize(Gravity.CENTER);
        rejectDialog.show();
    }

    /**
     * 请求拒单
     *
     * @param reason
     */
    public void requestReject(String reason) {
        // Unlike most actions this does not show the loading dialog; the reply tagged "judan"
        // refreshes the detail on code "1".
        if (rejectOrderHttp == null) {
            rejectOrderHttp = new RefuseOrderRequest(this, "judan");
        }
        rejectOrderHttp.setOrderId(orderId);
        rejectOrderHttp.setRefusedNote(reason);
        rejectOrderHttp.execute();
    }

    /**
     * 拒绝方案弹窗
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
                // The reason is required; an empty field only shows a toast and keeps the dialog's
                // input.
                if (!TextUtils.isEmpty(rejectPlanDialog.input.getText().toString())) {
                    inputText = rejectPlanDialog.input.getText().toString();
                    actionMessage = "已通知对方您拒绝该方案";
                    rejectFlag = "yes";
                    // Status "1" rejects and "2" approves. Both go through requestOperateFangan,
                    // which sends no plan ids while planAdapter does not exist.
                    requestOperateFangan("1");
                } else {
                    ToastUtil.toastLongMessage("请您填写拒绝方案的原因");
                }
            }
        });
        rejectPlanDialog.showFixedSize(Gravity.CENTER);
        rejectPlanDialog.show();
    }

    /**
     * 打开im
     *
     * @param positon
     */
    public void openChat(int positon) {
        // positon indexes the order's IM identifier list; index 1 is only reachable through the
        // lower chat button, which bindOrderDetail shows when the list has two entries.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(orderDetail.getData().getIm_Identifier().get(positon).getIdentifier());
        chatInfo.setChatName(orderDetail.getData().getIm_Identifier().get(positon).getUsername());
        // The chat header image travels through a shared MyApplication field rather than the
        // intent.
        MyApplication.chatHeaderImg = orderDetail.getData().getIm_Identifier().get(positon).getHeaderimg();
        Intent intent = new Intent(this, ChatSignleActivity2.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //复制方案
    public void requestCopyPlan() {
        // Copy and paste reuse their request objects and do not show the loading dialog; their
        // replies only toast.
        if (copyPlanHttp == null) {
            copyPlanHttp = new CopyPlanRequest(this, "fuzhifangan");
        }
        copyPlanHttp.setOrderId(orderId);
        copyPlanHttp.execute();
    }

    /**
     * 请求粘贴方案
     */
    public void requestPastePlan() {
        if (pastePlanHttp == null) {
            pastePlanHttp = new PastePlanRequest(this, "zhantiefangan");
        }

        pastePlanHttp.setOrderId(orderId);
        pastePlanHttp.execute();
    }

    /**
     * 打开合同
     */
    public void openContract() {
        // Resets isSign so the automatic contract flow is not repeated, and stores the contract
        // number for the 408 result handling in onActivityResult.
        isSign = "no";
        MyApplication.contractSn = orderDetail.getData().getContract_sn();
        int currentUserId = Integer.parseInt(SpUtils.getInstance(this).getUserId());
        // For contract sign state 1: with an F user, the A user opens the create or update screen
        // and the F user opens the formation screen with a contract page address; other users get
        // nothing. Without an F user everyone opens the create or update screen.
        if (orderDetail.getData().getIs_contract_sign() == 1) {
            if (orderDetail.getData().getF_user_id() != 0) {
                if (orderDetail.getData().getA_user_id() == currentUserId) {
                    Intent contract = new Intent(this, CreateOrUpdateHeTongActivity.class);
                    Bundle contractBundle = new Bundle();
                    contractBundle.putString("orderId", orderId);
                    contract.putExtras(contractBundle);
                    startActivityForResult(contract, 408);
                } else if (orderDetail.getData().getF_user_id() == currentUserId) {
                    Intent intent2 = new Intent(this, ContractFormationNewActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("orderId", orderId);
                    bundle2.putString("type", "updates");
                    bundle2.putString("url", "http://www.app.example/m/contract/show/contract_sn/" +
                            orderDetail.getData().getContract_sn() + ".html");
                    intent2.putExtras(bundle2);
                    startActivityForResult(intent2, 408);
                }
            } else {
                Intent contract = new Intent(this, CreateOrUpdateHeTongActivity.class);
                Bundle contractBundle = new Bundle();
                contractBundle.putString("orderId", orderId);
                contract.putExtras(contractBundle);
                startActivityForResult(contract, 408);
            }

        } else if (orderDetail.getData().getIs_contract_sign() == 0) {
            if (orderDetail.getData().getShow_contract() == 1) {
                Intent intent = new Intent(this, ChaKanHeTongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", orderDetail.getData().getContract_sn());
                bundle.putString("type", "dingdan");
                intent.putExtras(bundle);
                startActivity(intent);
            }

        } else if (orderDetail.getData().getIs_contract_sign() == 2) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (orderDetail.getData().getOrder_processing_status() > 4) {
                intent.setClass(this, ChaKanHeTongActivity.class);
                bundle.putString("id", orderDetail.getData().getContract_sn());
            } else {
                intent.setClass(this, ChaKanXiuGaiActivity.class);
                bundle.putString("type", "update");
                bundle.putString("orderId", orderId);
                bundle.putString("contract_sn", orderDetail.getData().getContract_sn());
            }
            intent.putExtras(bundle);
            startActivityForResult(intent, 408);
        }
    }

    /**
     * 复制订单信息请求
     */
    public void requestCopyOrder() {
        // Sends this order's id as the source; the reply tagged "copyOrder" only toasts.
        if (copyOrderHttp == null) {
            copyOrderHttp = new CopyOrderRequest(this, "copyOrder");
        }
        copyOrderHttp.setSourceId(orderId);
        copyOrderHttp.execute();
    }

    /**
     * 请求废单
     *
     * @param input
     */
    public void requestDiscard(String input) {
        // Whatever reason text the discard dialog held is sent, empty included; the reply tagged
        // "feidan" refreshes on success.
        if (discardOrderHttp == null) {
            discardOrderHttp = new WasteOrderRequest(this, "feidan");
        }

        discardOrderHttp.setOrderId(orderId);
        discardOrderHttp.setWaste(input);
        discardOrderHttp.execute();
    }


    /**
     * 网络请求返回
     *
     * @param result
     * @param tag
     */
    @Override
    public void onResult(String result, String tag) {
        // Each branch parses the reply into a bean and treats code "1" as success; the final
        // hideLoading after the chain runs for every tag, including ones no branch matches.
        if (tag.equals("order")) {
            // The literal "error" reply hides the list and shows the error text; parsing still
            // runs and binding happens only if a bean with code "1" comes back.
            if (result.equals("error")) {
                errorText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                errorText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

            orderDetail = JsonUtils.fromJson(result, ZuLinOrderDdetailBean.class);

            if (orderDetail != null) {
                if (orderDetail.getCode().equals("1")) {
                    //获取到订单详情
                    shareTitle = orderDetail.getData().getShare_title();
                    shareDesc = orderDetail.getData().getShare_desc();
                    // bindOrderDetail runs before updateStatusButtons, so on the first load the
                    // contract flow inside it sees the creatorFlag set by its own status 2 check,
                    // not one from updateStatusButtons.
                    bindOrderDetail();
                    updateStatusButtons();
                }
            }
            loadingDialog.hideLoading();
        } else if (tag.equals("feidan")) {
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null) {
                if (baseBean.getCode().equals("1")) {
                    ToastUtil.toastLongMessage("废单成功");
                    requestOrderDetail();
                    // Shared flag that marks the order as changed for other screens.
                    MyApplication.orderChanged = "yes";
                } else {
                    ToastUtil.toastLongMessage("废单请求失败");
                }
            } else {
                ToastUtil.toastLongMessage("废单请求失败");
            }

        } else if (tag.equals("oprate")) {//客户操作
            loadingDialog.hideLoading();

            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                //操作成功
                requestOrderDetail();
                if (!actionMessage.equals("")) {
                    ToastUtil.toastLongMessage(actionMessage + "成功");
                    actionMessage = "";
                }
            } else {
                // On failure actionMessage is not cleared, and the toast reads it with the failure
                // word appended.
                ToastUtil.toastLongMessage(actionMessage + "失败");
            }
        } else if (tag.equals("send")) {//方案发送
            loadingDialog.hideLoading();

            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                //方案发送成功
                requestOrderDetail();
                if (!actionMessage.equals("")) {
                    ToastUtil.toastLongMessage(actionMessage);
                    actionMessage = "";
                }
            } else {
                ToastUtil.toastLongMessage("方案发送失败");
            }
        } else if (tag.equals("oprateFangan")) {//同意、拒绝方案
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                requestOrderDetail();
                if (!actionMessage.equals("")) {
                    ToastUtil.toastLongMessage(actionMessage);
                    actionMessage = "";
                }
            } else {
                ToastUtil.toastLongMessage("操作失败");
            }
        } else if (tag.equals("copyOrder")) {//复制订单
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                ToastUtil.toastLongMessage("订单信息复制成功");
            } else {
                ToastUtil.toastLongMessage("订单信息复制失败");
            }
        } else if (tag.equals("fuzhifangan")) {
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                ToastUtil.toastLongMessage("方案复制成功");
            } else {
                ToastUtil.toastLongMessage("方案复制失败");
            }
        } else if (tag.equals("zhantiefangan")) {
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                ToastUtil.toastLongMessage("方案粘贴成功");
            } else {
                ToastUtil.toastLongMessage("方案粘贴失败");
            }
        } else if (tag.equals("orderProgressHttp")) {
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
        } else if (tag.equals("orderProgessListHttp")) {
            loadingDialog.hideLoading();
            progressList = JsonUtils.fromJson(result, OrderProgressListBean.class);
            if (progressList != null && progressList.getCode().equals("1")) {
                progressItems = progressList.getData();
            }
        } else if (tag.equals("judan")) {
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null) {
                if (baseBean.getCode().equals("1")) {
                    requestOrderDetail();
                    ToastUtil.toastLongMessage("拒单成功");

                } else {
                    ToastUtil.toastLongMessage("拒单失败");
                }
            } else {
                ToastUtil.toastLongMessage("拒单失败");
            }

        } else if (tag.equals("daoChuDiangDanHttp")) {//导出订单
            loadingDialog.hideLoading();

            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                ToastUtil.toastLongMessage("订单导出成功");
            } else {
                ToastUtil.toastLongMessage("导出订单失败");
            }

        } else if (tag.equals("selectHeTongHttp")) {
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                //跳转至合同
                Intent intent = new Intent(this, CreateOrUpdateHeTongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 408);
            } else {
                ToastUtil.toastLongMessage("处理失败，请重新选择");
            }

        }
        loadingDialog.hideLoading();
    }


    /**
     * 绑定数据
     */
    public void bindOrderDetail() {
        // Scans every field of every group; for each of the three names the last match wins.
        // "house_types" takes getValue while the other two take getField_value.
        for (int m = 0; m < orderDetail.getData().getLists().size(); m++) {
            for (int n = 0; n < orderDetail.getData().getLists().get(m).getValue().size(); n++) {
                if (orderDetail.getData().getLists().get(m).getValue().get(n).getField_name().equals("house_types")) {
                    houseType = orderDetail.getData().getLists().get(m).getValue().get(n).getValue();
                }

                if (orderDetail.getData().getLists().get(m).getValue().get(n).getField_name().equals("indicators")) {
                    indicators = orderDetail.getData().getLists().get(m).getValue().get(n).getField_value();
                }

                if (orderDetail.getData().getLists().get(m).getValue().get(n).getField_name().equals("house_budget")) {
                    houseBudget = orderDetail.getData().getLists().get(m).getValue().get(n).getField_value();
                }
            }
        }

        // The discard header text shows only when allow_waste is exactly "1".
        if (orderDetail.getData().getAllow_waste().equals("1")) {
            wasteText.setVisibility(View.VISIBLE);
        } else {
            wasteText.setVisibility(View.GONE);
        }

        // Automatic contract flow, run once per isSign request and only when no contract account
        // is stored: status 1 opens the contract directly; status 2 first marks the creator, then
        // positions "A1" and "F" open the contract and other positions get the complete-info or
        // wait dialog.
        if (isSign.equals("yes")) {
            if (MyApplication.contractAccount.equals("")) {
                //签同
                isSign = "no";
                if (orderDetail.getData().getStatus() == 1) {
                    openContract();
                } else if (orderDetail.getData().getStatus() == 2) {
                    if (Integer.parseInt(SpUtils.getInstance(this).getUserId()) == orderDetail.getData().getCreate_user_id()) {
                        creatorFlag = "yes";
                    }

                    if (SpUtils.getInstance(this).getputPositionTrue().equals("A1") || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
                        openContract();
                    } else {
                        checkCompleteInfo();
                    }
                }

            }
        }

        // One customer uses the middle slot, two use left and right, three use all three; any
        // other count leaves the slots as they were.
        if (orderDetail.getData().getCustomer() != null) {
            if (orderDetail.getData().getCustomer().size() == 1) {
                midImageLayout.setVisibility(View.VISIBLE);
                leftImageLayout.setVisibility(View.GONE);
                leftImageIcon.setVisibility(View.GONE);
                rightImageLayout.setVisibility(View.GONE);
                rightImageIcon.setVisibility(View.GONE);
                midName.setText(orderDetail.getData().getCustomer().get(0).getCustomer_name());
                midContent.setText(orderDetail.getData().getCustomer().get(0).getTitle());

                // A header_img without "http" is a relative path and is prefixed with the site
                // base address; the same rule repeats for every avatar below, each using color c4
                // as placeholder and error image.
                if (!orderDetail.getData().getCustomer().get(0).getHeader_img().contains("http")) {
                    Glide.with(MyApplication.getInstance()).load("http://www.app.example/" + orderDetail
                            .getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4))
                            .into(midAvatar);
                } else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail
                            .getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4))
                            .into(midAvatar);
                }

            } else if (orderDetail.getData().getCustomer().size() == 2) {
                leftName.setText(orderDetail.getData().getCustomer().get(0).getCustomer_name());
                leftContent.setText(orderDetail.getData().getCustomer().get(0).getTitle());
                rightName.setText(orderDetail.getData().getCustomer().get(1).getCustomer_name());
                rightContent.setText(orderDetail.getData().getCustomer().get(1).getTitle());
                midImageLayout.setVisibility(View.GONE);
                leftImageLayout.setVisibility(View.VISIBLE);
                leftImageIcon.setVisibility(View.VISIBLE);
                rightImageLayout.setVisibility(View.VISIBLE);
                rightImageIcon.setVisibility(View.GONE);
                // With two customers, the first customer's paid-member flag drives
                // acceptorVipImage and the left gold border, and the second's drives
                // issuerVipImage and the right border.
                if (orderDetail.getData().getCustomer().get(0).getIs_pay_member() < 1) {
                    acceptorVipImage.setVisibility(View.GONE);
                } else {
                    leftAvatar.setBorderColor(Color.parseColor("#FECD52"));
                    acceptorVipImage.setVisibility(View.VISIBLE);
                }
                if (orderDetail.getData().getCustomer().get(1).getIs_pay_member() < 1) {
                    issuerVipImage.setVisibility(View.GONE);
                } else {
                    rightAvatar.setBorderColor(Color.parseColor("#FECD52"));
                    issuerVipImage.setVisibility(View.VISIBLE);
                }
                if (!orderDetail.getData().getCustomer().get(0).getHeader_img().contains("http")) {
                    Glide.with(MyApplication.getInstance()).load("http://www.app.example/" + orderDetail
                            .getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate())
                            .into(leftAvatar);
                } else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail
                            .getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate())
                            .into(leftAvatar);
                }

                if (!orderDetail.getData().getCustomer().get(1).getHeader_img().contains("http")) {
                    Glide.with(MyApplication.getInstance()).load("http://www.app.example/" + orderDetail
                            .getData().getCustomer().get(1).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate())
                            .into(rightAvatar);
                } else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail
                            .getData().getCustomer().get(1).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate())
                            .into(rightAvatar);
                }
            } else if (orderDetail.getData().getCustomer().size() == 3) {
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
                    Glide.with(MyApplication.getInstance()).load("http://www.app.example/" + orderDetail
                            .getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate()
                            )
                            .into(leftAvatar);
                } else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail
                            .getData().getCustomer().get(0).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate())
                            .into(leftAvatar);
                }

                if (!orderDetail.getData().getCustomer().get(1).getHeader_img().contains("http")) {
                    Glide.with(MyApplication.getInstance()).load("http://www.app.example/" + orderDetail
                            .getData().getCustomer().get(1).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate()
                            )
                            .into(midAvatar);
                } else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail
                            .getData().getCustomer().get(1).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate())
                            .into(midAvatar);
                }


                if (!orderDetail.getData().getCustomer().get(2).getHeader_img().contains("http")) {
                    Glide.with(MyApplication.getInstance()).load("http://www.app.example/" + orderDetail
                            .getData().getCustomer().get(2).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate()
                            )
                            .into(rightAvatar);
                } else {
                    Glide.with(MyApplication.getInstance()).load(orderDetail
                            .getData().getCustomer().get(2).getHeader_img())
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate())
                            .into(rightAvatar);
                }
            }
        }

        // The dial button is enabled only for a non-empty, unmasked mobile; a mobile containing
        // "*" shows it grey and disabled.
        if (!orderDetail.getData().getCustomer_mobile().equals("")) {
            phoneButton.setVisibility(View.VISIBLE);
            if (orderDetail.getData().getCustomer_mobile().contains("*")) {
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


        // Needs getProgress with both past and future entries; their titles become the done and
        // pending texts.
        doneStateText.setText("" + orderDetail.getData().getProgress().getPast().getTitle());
        pendingStateText.setText("" + orderDetail.getData().getProgress().getFuture().getTitle());
        customerNameText.setText("" + orderDetail.getData().getCustomer_name());
        familyNameText.setText(orderDetail.getData().getCustomer_familyname());
        orderNoText.setText("订单编号：" + orderDetail.getData().getOrder_sn());
        createTimeText.setText("创建时间：" + orderDetail.getData().getCreate_datetime());

        // When both copy and paste are allowed, copy wins, and that label later decides which
        // request the button sends.
        if (orderDetail.getData().getPlan_copy() == 1 || orderDetail.getData().getPlan_paste() == 1) {
            if (orderDetail.getData().getPlan_copy() == 1) {
                copyPlanText.setText("复制方案信息");
            } else {
                copyPlanText.setText("粘贴方案信息");
            }
            copyPlanText.setVisibility(View.VISIBLE);
        } else {
            copyPlanText.setVisibility(View.GONE);
        }

        if (orderDetail.getData().getShow_contract() == 1) {
            contractLayout.setVisibility(View.VISIBLE);
        } else {
            contractLayout.setVisibility(View.GONE);
        }

        if (orderDetail.getData().getOrder_copy() == 1) {
            copyInfoLayout.setVisibility(View.VISIBLE);
        } else {
            copyInfoLayout.setVisibility(View.GONE);
        }

        if (orderDetail.getData().getLists() != null) {
            List<OrderDetailBean.DataBean.ListsBean> lists = orderDetail.getData().getLists();
            // The adapter is created on the first bind and reused afterwards with setItems plus
            // notifyDataSetChanged; it is attached after the header and footer added in
            // allHeaderViews.
            if (orderAdapter == null) {
                orderAdapter = new OrderDetailAdapter(lists, this);
                listView.setAdapter(orderAdapter);
            } else {
                orderAdapter.setItems(lists);
                orderAdapter.notifyDataSetChanged();
            }

            if (buttomFlag.equals("yes")) {
                // Selects a group index past the last one, e.g. 4 groups give 54, to move the list
                // toward its end.
                listView.setSelectedGroup(lists.size() + 50);
            }

            // Every group is expanded after each bind, since the group indicator is hidden and
            // groups cannot be read collapsed.
            for (int i = 0; i < orderAdapter.getGroupCount(); i++) {
                listView.expandGroup(i);
            }
        }

        if (orderDetail.getData().getPlan() != null) {
            // A non-empty plan list hides the add-plan entry and shows the list. The adapter is
            // built once by createPlanAdapter; later binds put it back into "unshow" mode with the
            // new data and set it on the list again, which ends any selection mode left from
            // before.
            if (!orderDetail.getData().getPlan().isEmpty()) {
                plans = orderDetail.getData().getPlan();
                selectPlanLayout.setVisibility(View.GONE);
                planListView.setVisibility(View.VISIBLE);
                if (orderDetail.getData().getShow_approve() == 1) {
                    if (planAdapter == null) {
                        createPlanAdapter();//创建方案列表
                        planListView.setAdapter(planAdapter);
                    } else {
                        planAdapter.setMode("unshow");
                        planAdapter.setData(orderDetail.getData().getPlan());
                        planListView.setAdapter(planAdapter);
                    }
                } else {

                    if (planAdapter == null) {
                        createPlanAdapter();//创建方案列表
                        planListView.setAdapter(planAdapter);
                    } else {
                        planAdapter.setMode("unshow");
                        planAdapter.setData(orderDetail.getData().getPlan());
                        planListView.setAdapter(planAdapter);
                    }
                }
            } else {
                selectPlanLayout.setVisibility(View.VISIBLE);
                planListView.setVisibility(View.GONE);
            }
        } else {
            selectPlanLayout.setVisibility(View.VISIBLE);
            planListView.setVisibility(View.GONE);
        }
        // Processing status 7 or 8 hides both the add-plan entry and the plan list regardless of
        // the checks above.
        if (orderDetail.getData().getOrder_processing_status() == 7 || orderDetail.getData().getOrder_processing_status() == 8) {
            selectPlanLayout.setVisibility(View.GONE);
            planListView.setVisibility(View.GONE);
        }

        detailContainer.setVisibility(View.GONE);
        // The transfer text is shown or hidden by the server's button list; accept and reject are
        // only set up when their labels are present and keep their earlier state otherwise.
        if (orderDetail.getData().getButton() == null) {
            transferText.setVisibility(View.GONE);
            acceptText.setVisibility(View.GONE);
            rejectText.setVisibility(View.GONE);
            sendText.setVisibility(View.GONE);
        } else {
            if (!orderDetail.getData().getButton().isEmpty()) {
                if (orderDetail.getData().getButton().contains("转单")) {
                    transferText.setText("转单");
                    transferText.setVisibility(View.VISIBLE);
                } else {
                    transferText.setVisibility(View.GONE);
                }

                if (orderDetail.getData().getButton().contains("接单")) {
                    acceptText.setText("接单");
                    acceptText.setBackgroundResource(R.drawable.shape_red_bg);
                    acceptText.setTextColor(Color.parseColor("#ffffff"));
                    acceptText.setVisibility(View.VISIBLE);
                }

                if (orderDetail.getData().getButton().contains("拒单")) {
                    rejectText.setText("拒单");
                    rejectText.setVisibility(View.VISIBLE);
                }
            } else {
                transferText.setVisibility(View.GONE);
                acceptText.setVisibility(View.GONE);
                rejectText.setVisibility(View.GONE);
                sendText.setVisibility(View.GONE);
            }
        }

        // Send visibility is decided by send_plan alone, overriding what the button-list checks
        // above did to it.
        if (orderDetail.getData().getSend_plan() == 1) {
            sendText.setVisibility(View.VISIBLE);
        } else {
            sendText.setVisibility(View.GONE);
        }


        // Plan area: without an F user, updatePlanVisibility decides. The A user sees it when
        // plans exist, or, with no plans, when the button list lacks the accept label. The F user
        // sees it only with plans; everyone else goes through updatePlanVisibility.
        if (orderDetail.getData().getF_user_id() == 0) {
            updatePlanVisibility();
        } else if (orderDetail.getData().getA_user_id() == Integer.parseInt(SpUtils.getInstance(this).getUserId())) {
            if (!orderDetail.getData().getPlan().isEmpty() && orderDetail.getData().getPlan().size() > 0) {
                planLayout.setVisibility(View.VISIBLE);
                planCollapseImage.setVisibility(View.VISIBLE);
            } else {
                if (orderDetail.getData().getButton().contains("接单")) {
                    planLayout.setVisibility(View.GONE);
                } else {
                    planLayout.setVisibility(View.VISIBLE);
                    planCollapseImage.setVisibility(View.GONE);
                }
            }
        } else if (orderDetail.getData().getF_user_id() == Integer.parseInt(SpUtils.getInstance(this).getUserId())) {
            if (!orderDetail.getData().getPlan().isEmpty() && orderDetail.getData().getPlan().size() > 0) {
                planLayout.setVisibility(View.VISIBLE);
                planCollapseImage.setVisibility(View.VISIBLE);
            } else {
                planLayout.setVisibility(View.GONE);
            }
        } else {
            updatePlanVisibility();
        }

        // Final word on the collapse arrow: visible exactly when the plan list is non-null and
        // non-empty, whatever the branches above set.
        if (orderDetail.getData().getPlan() != null && !orderDetail.getData().getPlan().isEmpty() && orderDetail.getData().getPlan().size() > 0) {
            planCollapseImage.setVisibility(View.VISIBLE);

        } else {
            planCollapseImage.setVisibility(View.GONE);
        }

        // Plan buttons are only set up when the order has no order buttons; the plan button list
        // itself must be non-null here.
        if (orderDetail.getData().getButton() == null || orderDetail.getData().getButton().size() == 0) {
            if (orderDetail.getData().getPlan_button().size() == 0) {
                transferText.setVisibility(View.GONE);
                acceptText.setVisibility(View.GONE);
                selectText.setVisibility(View.GONE);
            } else if (orderDetail.getData().getPlan_button().size() == 1) {
                int userId = Integer.parseInt(SpUtils.getInstance(this).getUserId());
                // Users whose id equals channel_uid or channel_uid_bak never get plan buttons.
                if (userId == orderDetail.getData().getChannel_uid() || userId == orderDetail.getData().getChannel_uid_bak()) {
                    selectText.setVisibility(View.GONE);
                    transferText.setVisibility(View.GONE);
                    acceptText.setVisibility(View.GONE);
                } else {
                    // With one plan button, an agree entry turns the select text on with the
                    // select-plan label; any other single entry shows only the red reject-plan
                    // button.
                    if (orderDetail.getData().getPlan_button().contains("同意")) {
                        selectText.setText("选择方案");
                        selectText.setVisibility(View.VISIBLE);
                        transferText.setVisibility(View.GONE);
                        acceptText.setVisibility(View.GONE);
                    } else {
                        selectText.setVisibility(View.GONE);
                        acceptText.setText("拒绝方案");
                        acceptText.setBackgroundResource(R.drawable.red_and_white2);
                        acceptText.setTextColor(Color.parseColor("#c50000"));
                        acceptText.setVisibility(View.VISIBLE);
                        transferText.setVisibility(View.GONE);
                    }
                }
            } else if (orderDetail.getData().getPlan_button().size() == 2) {
                int userId = Integer.parseInt(SpUtils.getInstance(this).getUserId());
                if (userId == orderDetail.getData().getChannel_uid() || userId == orderDetail.getData().getChannel_uid_bak()) {
                    selectText.setVisibility(View.GONE);
                    transferText.setVisibility(View.GONE);
                    acceptText.setVisibility(View.GONE);
                } else {
                    // With two plan buttons, positions "C", "B", "F" and "A1" get select-plan plus
                    // reject-plan, every other position gets agree plus reject-plan; e.g. position
                    // "A" sees agree.
                    if (SpUtils.getInstance(this).getputPositionTrue().equals("C") ||
                            SpUtils.getInstance(this).getputPositionTrue().equals("B") ||
                            SpUtils.getInstance(this).getputPositionTrue().equals("F") ||
                            SpUtils.getInstance(this).getputPositionTrue().equals("A1")
                            || SpUtils.getInstance(this).getputPositionTrue().equals("A1")) {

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

                    selectText.setVisibility(View.GONE);
                    transferText.setVisibility(View.VISIBLE);
                    acceptText.setVisibility(View.VISIBLE);
                }
            } else {
                // Three or more plan buttons hide all three plan action texts.
                selectText.setVisibility(View.GONE);
                transferText.setVisibility(View.GONE);
                acceptText.setVisibility(View.GONE);
            }

            // Plan item clicks are wired when plan_status is 1, when the send button shows, or
            // when position "A" sees the select-plan label. Once wired the listener stays, and it
            // re-checks these conditions at click time.
            if (orderDetail.getData().getPlan_status() == 1) {
                setPlanItemClickListener();
            } else {
                if (sendText.getVisibility() == View.VISIBLE) {
                    setPlanItemClickListener();
                }

                if (selectText.getVisibility() == View.VISIBLE) {
                    if (selectText.getText().toString().equals("选择方案")) {
                        if (SpUtils.getInstance(this).getputPositionTrue().equals("A")) {
                            setPlanItemClickListener();
                        }
                    }
                }
            }

            // Still inside the no-order-buttons branch: one IM identifier shows the single chat
            // icon with an image chosen by position, two show the upper and lower chat buttons,
            // and none hide sharing, chat and, for position "A", complaints.
            if (orderDetail.getData().getIm_Identifier() != null && !orderDetail.getData().getIm_Identifier().isEmpty()) {
                if (orderDetail.getData().getIm_Identifier().size() == 1) {
                    if (SpUtils.getInstance(this).getputPositionTrue().equals("A")) {
                        chatImage.setImageResource(R.drawable.fenghuang_faxiaoxi);
                        chatImage.setVisibility(View.VISIBLE);
                    } else if (SpUtils.getInstance(this).getputPositionTrue().equals("B")) {
                        chatImage.setImageResource(R.drawable.wutong_faxiaoxi);
                        chatImage.setVisibility(View.VISIBLE);
                    } else if (SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
                        chatImage.setImageResource(R.drawable.fenghuang_faxiaoxi);
                        chatImage.setVisibility(View.VISIBLE);
                    } else {
                        chatImage.setImageResource(R.drawable.qingtengfaxiaoxi);
                        chatImage.setVisibility(View.VISIBLE);
                    }
                } else if (orderDetail.getData().getIm_Identifier().size() == 2) {
                    prevImage.setVisibility(View.VISIBLE);
                    nextImage.setVisibility(View.VISIBLE);
                }
            } else {
                shareLayout.setVisibility(View.GONE);
                if (SpUtils.getInstance(this).getputPositionTrue().equals("A")) {
                    complaintLayout.setVisibility(View.GONE);
                }
                chatImage.setVisibility(View.GONE);
                prevImage.setVisibility(View.GONE);
                nextImage.setVisibility(View.GONE);
            }
        }

        // Refreshed on every bind so approve and reject send the current plan send id.
        planSendId = orderDetail.getData().getPlan_send_id();
        // A discard reason takes precedence; only without one is the refusal reason shown, and
        // showing it also hides the plan area.
        if (orderDetail.getData().getWaste() != null && !orderDetail.getData().getWaste().equals("")) {
            //废单原因
            reasonLayout.setVisibility(View.VISIBLE);
            reasonTitleText.setText("废单理由");
            discardReasonText.setVisibility(View.VISIBLE);
            discardReasonText.setText("" + orderDetail.getData().getWaste());
        } else {
            reasonLayout.setVisibility(View.GONE);
            discardReasonText.setVisibility(View.GONE);
            if (orderDetail.getData().getRefused_note() != null && !orderDetail.getData().getRefused_note().equals("")) {
                //拒单原因
                planLayout.setVisibility(View.GONE);
                reasonLayout.setVisibility(View.VISIBLE);
                reasonTitleText.setText("拒单理由");
                refuseReasonText.setVisibility(View.VISIBLE);
                refuseReasonText.setText("" + orderDetail.getData().getRefused_note());
            } else {
                reasonLayout.setVisibility(View.GONE);
                refuseReasonText.setVisibility(View.GONE);
            }
        }

        //房源图片
        Gson gson = new Gson();
        // House images apply only to business type 2; null, "" and "[]" count as no images. The
        // click listener is wired even when no images are set.
        if ((orderDetail.getData().getBusiness_type() == 2)) {
            if (orderDetail.getData().getHouse_file() != null && !orderDetail.getData().getHouse_file().equals("") &&
                    !orderDetail.getData().getHouse_file().equals("[]")) {
                attachmentLayout.setVisibility(View.VISIBLE);
                imageUrls = gson.fromJson(orderDetail.getData().getHouse_file(), new TypeToken<List<String>>() {
                }.getType());
                imageView.setList(imageUrls);//设置图片
            } else {
                attachmentLayout.setVisibility(View.GONE);
            }
            setPictureClickListener();
        } else {
            attachmentLayout.setVisibility(View.GONE);
        }


        // For position "A", a visible send button labelled "发送" shows the reason in red as a
        // rejection reason; otherwise it is shown in grey as a plan record.
        if (SpUtils.getInstance(this).getputPositionTrue().equals("A")) {
            if (sendText.getVisibility() == View.VISIBLE && sendText.getText().toString().equals("发送")) {
                if (orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")) {
                    planReasonLayout.setVisibility(View.VISIBLE);
                    reasonLabelText.setText("拒绝方案理由:");
                    reasonText.setTextColor(Color.parseColor("#c50000"));
                    reasonLabelText.setTextColor(Color.parseColor("#c50000"));
                    reasonText.setText("" + orderDetail.getData().getPlan_reason());
                } else {
                    planReasonLayout.setVisibility(View.GONE);
                }
            } else {
                if (orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")) {
                    planReasonLayout.setVisibility(View.VISIBLE);
                    reasonLabelText.setText("方案记录:");
                    reasonText.setTextColor(Color.parseColor("#9c9c9c"));
                    reasonLabelText.setTextColor(Color.parseColor("#3c3c3c"));
                    reasonText.setText("" + orderDetail.getData().getPlan_reason());
                } else {
                    planReasonLayout.setVisibility(View.GONE);
                }
            }

        }

        // Positions "B" and "A1" use the red rejection label while the plan list is empty and the
        // grey record label once plans exist; the plan list must be non-null here.
        if (SpUtils.getInstance(this).getputPositionTrue().equals("B")) {
            if (orderDetail.getData().getPlan().isEmpty()) {
                if (orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")) {
                    planReasonLayout.setVisibility(View.VISIBLE);
                    reasonLabelText.setText("拒绝方案理由:");
                    reasonText.setTextColor(Color.parseColor("#c50000"));
                    reasonLabelText.setTextColor(Color.parseColor("#c50000"));
                    reasonText.setText("" + orderDetail.getData().getPlan_reason());
                } else {
                    planReasonLayout.setVisibility(View.GONE);
                }

            } else {
                if (!orderDetail.getData().getPlan().isEmpty()) {
                    if (orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")) {
                        planReasonLayout.setVisibility(View.VISIBLE);
                        reasonLabelText.setText("方案记录:");
                        reasonText.setTextColor(Color.parseColor("#9c9c9c"));
                        reasonLabelText.setTextColor(Color.parseColor("#3c3c3c"));
                        reasonText.setText("" + orderDetail.getData().getPlan_reason());
                    } else {
                        planReasonLayout.setVisibility(View.GONE);
                    }
                } else {
                    planReasonLayout.setVisibility(View.GONE);
                }
            }
        }
        // Position "C" uses the red label while plan buttons exist; with none, rejectFlag picks
        // red after this user rejected a plan, grey otherwise, even for an empty reason.
        if (SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
            if (!orderDetail.getData().getPlan_button().isEmpty()) {
                if (orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")) {
                    planReasonLayout.setVisibility(View.VISIBLE);
                    reasonLabelText.setText("拒绝方案理由:");
                    reasonText.setTextColor(Color.parseColor("#c50000"));
                    reasonLabelText.setTextColor(Color.parseColor("#c50000"));
                    reasonText.setText("" + orderDetail.getData().getPlan_reason());
                } else {
                    planReasonLayout.setVisibility(View.GONE);
                }
            } else {
                if (orderDetail.getData().getPlan_button().isEmpty()) {
                    planReasonLayout.setVisibility(View.VISIBLE);
                    if (rejectFlag.equals("yes")) {
                        reasonLabelText.setText("拒绝方案理由:");
                        reasonText.setTextColor(Color.parseColor("#c50000"));
                        reasonLabelText.setTextColor(Color.parseColor("#c50000"));
                        reasonText.setText("" + orderDetail.getData().getPlan_reason());
                    } else {
                        reasonLabelText.setText("方案记录:");
                        reasonText.setTextColor(Color.parseColor("#9c9c9c"));
                        reasonLabelText.setTextColor(Color.parseColor("#3c3c3c"));
                        reasonText.setText("" + orderDetail.getData().getPlan_reason());
                    }
                } else {
                    planReasonLayout.setVisibility(View.GONE);
                }
            }
        }

        if (SpUtils.getInstance(this).getputPositionTrue().equals("A1")) {
            if (orderDetail.getData().getPlan().isEmpty()) {
                if (orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")) {
                    planReasonLayout.setVisibility(View.VISIBLE);
                    reasonLabelText.setText("拒绝方案理由:");
                    reasonText.setTextColor(Color.parseColor("#c50000"));
                    reasonLabelText.setTextColor(Color.parseColor("#c50000"));
                    reasonText.setText("" + orderDetail.getData().getPlan_reason());
                } else {
                    planReasonLayout.setVisibility(View.GONE);
                }
            } else {
                if (!orderDetail.getData().getPlan().isEmpty()) {
                    if (orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")) {
                        planReasonLayout.setVisibility(View.VISIBLE);
                        reasonLabelText.setText("方案记录:");
                        reasonText.setTextColor(Color.parseColor("#9c9c9c"));
                        reasonLabelText.setTextColor(Color.parseColor("#3c3c3c"));
                        reasonText.setText("" + orderDetail.getData().getPlan_reason());
                    } else {
                        planReasonLayout.setVisibility(View.GONE);
                    }
                } else {
                    planReasonLayout.setVisibility(View.GONE);
                }
            }
        }

        // Position "F" follows the same send-button rule as position "A".
        if (SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
            if (sendText.getVisibility() == View.VISIBLE && sendText.getText().toString().equals("发送")) {
                if (orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")) {
                    planReasonLayout.setVisibility(View.VISIBLE);
                    reasonLabelText.setText("拒绝方案理由:");
                    reasonText.setTextColor(Color.parseColor("#c50000"));
                    reasonLabelText.setTextColor(Color.parseColor("#c50000"));
                    reasonText.setText("" + orderDetail.getData().getPlan_reason());
                } else {
                    planReasonLayout.setVisibility(View.GONE);
                }
            } else {
                if (orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")) {
                    planReasonLayout.setVisibility(View.VISIBLE);
                    reasonLabelText.setText("方案记录:");
                    reasonText.setTextColor(Color.parseColor("#9c9c9c"));
                    reasonLabelText.setTextColor(Color.parseColor("#3c3c3c"));
                    reasonText.setText("" + orderDetail.getData().getPlan_reason());
                } else {
                    planReasonLayout.setVisibility(View.GONE);
                }
            }
        }


        // Final visibility depends only on a non-empty plan_reason, overriding the position
        // branches while keeping their labels and colours; e.g. position "C" with no plan buttons
        // and an empty reason ends hidden.
        if (orderDetail.getData().getPlan_reason() != null && !orderDetail.getData().getPlan_reason().equals("")) {
            planReasonLayout.setVisibility(View.VISIBLE);
        } else {
            planReasonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 相片点击事件
     */
    public void setPictureClickListener() {
        // Reads imageUrls at click time, so after a refresh the viewer receives the new list with
        // the tapped index.
        imageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ZuLinOrderDetailActivity.this, OrderShowPicture2Activity.class);
                Bundle content = new Bundle();
                content.putStringArrayList("image", (ArrayList<String>) imageUrls);
                content.putInt("currentIndex", position);
                intent.putExtras(content);
                startActivity(intent);
            }
        });
    }

    /**
     * 方案区域显示
     */
    public void updatePlanVisibility() {
        // Positions "A" and "F" hide the plan area while the order offers the accept button and
        // show it otherwise; other positions show it, with the collapse arrow, only when plans
        // exist. The button and plan lists must be non-null.
        if (SpUtils.getInstance(this).getputPositionTrue().equals("A") || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
            if (orderDetail.getData().getButton().contains("接单")) {
                planLayout.setVisibility(View.GONE);
            } else {
                planLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (!orderDetail.getData().getPlan().isEmpty() && orderDetail.getData().getPlan().size() > 0) {
                planLayout.setVisibility(View.VISIBLE);
                planCollapseImage.setVisibility(View.VISIBLE);
            } else {
                planCollapseImage.setVisibility(View.GONE);
                planLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 创建方案列表适配器
     */
    public void createPlanAdapter() {
        // Role letter for the adapter: an F user or a C user gives "C", else a B user gives "B",
        // else "A". For example F 0, C 0, B 12 gives "B"; F 5 gives "C" whatever the others are.
        if (orderDetail.getData().getF_user_id() == 0) {
            if (orderDetail.getData().getC_user_id() == 0) {
                if (orderDetail.getData().getB_user_id() == 0) {
                    planAdapter = new ZuLinFangAnAdapter(orderDetail.getData().getPlan(), "unshow",
                            "A", this, houseType);
                } else {
                    planAdapter = new ZuLinFangAnAdapter(orderDetail.getData().getPlan(), "unshow",
                            "B", this, houseType);
                }
            } else {
                planAdapter = new ZuLinFangAnAdapter(orderDetail.getData().getPlan(), "unshow",
                        "C", this, houseType);
            }

        } else {
            planAdapter = new ZuLinFangAnAdapter(orderDetail.getData().getPlan(), "unshow",
                    "C", this, houseType);
        }
    }

    /**
     * 方案项点击
     */
    public void setPlanItemClickListener() {
        planListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Re-evaluates the wiring conditions at each click, and the select-plan path also
                // requires the accept button to be hidden, so position "A" in a two-button state
                // does not open selection.
                if (orderDetail.getData().getPlan_status() == 1) {
                    //选择方案
                    openSelectPlan();
                } else {
                    if (sendText.getVisibility() == View.VISIBLE) {
                        //选择方案
                        openSelectPlan();
                    }

                    if (selectText.getVisibility() == View.VISIBLE) {
                        if (selectText.getText().toString().equals("选择方案")) {
                            if (acceptText.getVisibility() == View.GONE) {
                                if (SpUtils.getInstance(ZuLinOrderDetailActivity.this).getputPositionTrue().equals("A")) {
                                    //选择方案
                                    openSelectPlan();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 打开选择方案
     */
    public void openSelectPlan() {
        // Collects the ids of the order's current plans as strings, so the selection screen starts
        // from what is already attached.
        selectedPlanIds.clear();
        if (!orderDetail.getData().getPlan().isEmpty()) {
            for (int i = 0; i < orderDetail.getData().getPlan().size(); i++) {
                selectedPlanIds.add(String.valueOf(orderDetail.getData().getPlan().get(i).getId()));
            }
        }

        Intent intent = new Intent(ZuLinOrderDetailActivity.this, SelectZuLinFangAnActivity.class);
        Bundle content = new Bundle();
        content.putString("orderId", orderId);
        content.putString("zijin", houseBudget);
        content.putStringArrayList("plans", (ArrayList<String>) selectedPlanIds);
        intent.putExtras(content);
        // Result code 406 with the success result refreshes the detail.
        startActivityForResult(intent, 406);
    }

    /**
     * 废单弹窗
     */
    private void showDiscardDialog() {
        // A new dialog is built on every call; its input is sent unchecked, empty included.
        final FeidanInputDialog feidanDialog = new FeidanInputDialog(this, false);
        feidanDialog.setCancelable(true);
        feidanDialog.setCanceledOnTouchOutside(true);
        feidanDialog.setTitleText("废单理由");
        feidanDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String input = feidanDialog.getInputText();
                requestDiscard(input);
            }
        });
        feidanDialog.showFixedSize(Gravity.CENTER);
        feidanDialog.show();
    }

    /**
     * 回传
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //选择方案
        if (requestCode == 406 && resultCode == MyApplication.successResultCode) {
            requestOrderDetail();
        }

        // 374 with success and 309 with any result close this screen; 409 with success refreshes.
        if (requestCode == 374 && resultCode == MyApplication.successResultCode) {
            finish();
        }

        if (requestCode == 309) {
            finish();
        }

        if (requestCode == 409 && resultCode == MyApplication.successResultCode) {
            requestOrderDetail();
        }

        // After a contract update result, a stored contract SMS moves on to the second formation
        // screen with the contract number, SMS text, account and contract page address kept in
        // MyApplication fields; its result comes back as 564.
        if (requestCode == 408 && resultCode == MyApplication.updateResultCode) {
            //签同
            if (!MyApplication.contractSms.equals("")) {
                Intent intent = new Intent(this, ContractFormationNewActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("contract_sn", MyApplication.contractSn);
                bundle.putString("duanxin", MyApplication.contractSms);
                bundle.putString("zhanghao", MyApplication.contractAccount);
                bundle.putString("lianjie",
                        "http://www.app.example/m/contract/show/contract_sn/" + MyApplication.contractSn + ".html");
                bundle.putString("orderId", orderId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 564);
            }
        }

        if (requestCode == 312 && resultCode == MyApplication.updateResultCode) {
            //刷新页面
            requestOrderDetail();
        }

        // Contract or share completion: clears the stored contract account, tells the caller
        // through EventBus when sourceTag is empty or through setResult otherwise, then closes.
        if (requestCode == 564 && resultCode == MyApplication.successResultCode) {
            MyApplication.contractAccount = "";
            if (sourceTag.equals("")) {
                EventMessage eventMessage = new EventMessage();
                eventMessage.setMessage("fanhuixiaoxi");
                EventBus.getDefault().post(eventMessage);
            } else {
                setResult(MyApplication.successResultCode);
            }
            isSign = "no";
            finish();
        }
    }

    /**
     * "1" is sent for the accept label and "2" for the transfer label; the reply is tagged
     * "oprate".
     */
    public void requestOperate(String status) {
        loadingDialog.showLoading();
        if (operatePlanHttp == null) {
            operatePlanHttp = new OrderStatusRequest(this, "oprate");
        }
        operatePlanHttp.setId(orderId);
        operatePlanHttp.setOrderStatus(status);
        operatePlanHttp.execute();
    }

    public void requestSendPlan() {
        loadingDialog.showLoading();
        if (sendPlanHttp == null) {
            sendPlanHttp = new SendPlanRequest(this, "send");
        }
        // Sends only the order id; the reply tagged "send" refreshes on success and toasts
        // actionMessage.
        sendPlanHttp.setOrderId(orderId);
        sendPlanHttp.execute();
    }

    /**
     * 发送弹窗
     */
    public void showSendPlanDialog() {
        // A new confirmation dialog per call; actionMessage is set before the request so the
        // "send" reply can toast it.
        OperatorDialog dialog = new OperatorDialog(this, false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleText("");
        dialog.setContentText("是否要发送方案");
        dialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                actionMessage = "方案发送成功";
                requestSendPlan();
            }
        });

        dialog.showFixedSize(Gravity.CENTER);
        dialog.show();
    }

    public void requestOperateFangan(String status) {
        loadingDialog.showLoading();

        if (planOperateHttp == null) {
            planOperateHttp = new PlanSendStatusRequest(this, "oprateFangan");
        }
        planOperateHttp.setOrderId(orderId);
        // status "1" rejects and "2" approves, with inputText as the reason: the typed reason on
        // reject, null on approve.
        planOperateHttp.setIsApprove(status);
        planOperateHttp.setPlanSendId(planSendId);
        planOperateHttp.setPlanReason(inputText);
        StringBuffer buffer = new StringBuffer();
        // Joins the selected ids with commas and no trailing comma: ["3", "7", "9"] gives "3,7,9".
        // With no adapter or no selection the string is empty; the same string goes to both plan
        // id setters.
        for (int j = 0; planAdapter != null && j < planAdapter.selectedIds.size(); j++) {
            if (j == (planAdapter.selectedIds.size() - 1)) {
                buffer.append(planAdapter.selectedIds.get(j));
            } else {
                String s = planAdapter.selectedIds.get(j);
                buffer.append(s + ",");
            }
        }
        planOperateHttp.setPlanId(buffer.toString());
        planOperateHttp.setPlanIds(buffer.toString());

        planOperateHttp.execute();
    }

    @Override
    protected void onDestroy() {
        // Each request is cancelled and its field cleared, the held dialogs are released, and the
        // loading dialog is hidden and dropped.
        super.onDestroy();
        // Requests are cancelled so their replies do not reach onResult after the views and
        // loadingDialog are gone.
        if (sendPlanHttp != null) {
            sendPlanHttp.cancel();
            sendPlanHttp = null;
        }

        if (planOperateHttp != null) {
            planOperateHttp.cancel();
            planOperateHttp = null;
        }

        if (discardOrderHttp != null) {
            discardOrderHttp.cancel();
            discardOrderHttp = null;
        }
        if (operatePlanHttp != null) {
            operatePlanHttp.cancel();
            operatePlanHttp = null;
        }

        if (orderHttp != null) {
            orderHttp.cancel();
            orderHttp = null;
        }

        if (copyOrderHttp != null) {
            copyOrderHttp.cancel();
            copyOrderHttp = null;
        }
        if (exportOrderHttp != null) {
            exportOrderHttp.cancel();
            exportOrderHttp = null;
        }
        if (rejectOrderHttp != null) {
            rejectOrderHttp.cancel();
            rejectOrderHttp = null;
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
        if (waitDialog != null) {
            waitDialog.release();
            waitDialog = null;
        }
        if (rejectDialog != null) {
            rejectDialog.release();
            rejectDialog = null;
        }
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
     * 更新进度文字并提交
     *
     * @param status
     * @param type
     */
    public void setStatusAndRequest(String status, String type) {
        // The label is changed before the server answers, and the reply is neither checked nor
        // followed by a refresh. "yiwancheng" updates the done text and sends progress "1"; any
        // other tag updates the pending text and sends "2".
        if (statusTag.equals("yiwancheng")) {
            doneStateText.setText(status);
            requestOrderProgress("1", type);
        } else {
            pendingStateText.setText(status);
            requestOrderProgress("2", type);
        }
    }

    /**
     * Informational dialog with its cancel button hidden; the confirm listener performs no action.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new OperatorDialog(this, false);
        }

        waitDialog.setCancelable(true);
        waitDialog.setCanceledOnTouchOutside(true);
        waitDialog.setTitleText("温馨提示");
        waitDialog.setCancelVisible(false);
        waitDialog.setContentText("亲爱的才主,请耐心等待订单发起者完善客户信息");
        waitDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });
        waitDialog.showFixedSize(Gravity.CENTER);
        waitDialog.show();
    }


    /**
     * Confirm opens the update screen in "wanshan" mode with result code 312, whose update result
     * refreshes the detail.
     */
    private void showCompleteInfoDialog() {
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
                Intent intent = new Intent(ZuLinOrderDetailActivity.this, ZuLinOrderDetailUpdateActivity.class);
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
     * 创建者去完善，其他人等待完善
     */
    public void checkCompleteInfo() {
        // Called from the automatic contract flow for positions other than "A1" and "F": the
        // creator is asked to complete the information, everyone else is told to wait.
        if (creatorFlag.equals("yes")) {
            showCompleteInfoDialog();
        } else {
            showWaitDialog();
        }
    }
}
