/*
 * Shows the detail page for one court-auction property. onCreate reads the id and coordinates from
 * the launching intent, binds the views, fills the contact card from stored user preferences, and
 * sends one detail request. The JSON reply arrives in onResult under the tag "HouseDetailHttp",
 * where it is parsed into detailBean and spread over the countdown, info lists, banner, map,
 * nearby facilities and related listings. The share, reminder and agent-contact handlers read
 * fields that only a successful reply sets. Sharing hides the interactive parts, draws the scroll
 * content into one tall bitmap that is cached, and then restores visibility with the same rules
 * onResult applies. Contacting a person first asks the IM friendship service, then opens either a
 * chat or profile screen or a friend-validation screen.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.HouseDetailBean;
import com.ralveza.caiwoapp.app.bean.ZhouBianBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.customview.list.SumScollview;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.FapaiProductAdapter2;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.HouseAreaAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.HouseBottomAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.HouseDetailAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.HouseNearbyAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.HouseTopInfoAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.NearbyHouseDetailAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.DetailRequest;
import com.ralveza.caiwoapp.home.adapter.BannerImageLoader;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.message.activity.CreateScheduleActivity;
import com.ralveza.caiwoapp.utils.DurationCountDownTimer;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.ShareDialog;
import com.ralveza.caiwoapp.xingqiu.maimai.adapter.UserRecyclerAdapter;
import com.ralveza.caiwoapp.xuetang.util.VerticalDragHelper;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 法拍房房源详情页
 */
public class HouseDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener, OnBannerListener {
    /**
     * Set from the "id" extra and stays null when that extra is missing, which is why the click
     * handlers test it with TextUtils.isEmpty before starting another screen.
     */
    private String houseId;
    private TextView houseNameText;
    private OrderListView topListView;
    private OrderListView bottomListView;
    private OrderListView secondInfoListView;
    private OrderListView moreInfoListView;
    private RecyclerView nearbyRecycler;
    private LinearLayout peitaoLayout;
    private RelativeLayout mapLayout;
    private ImageView shareImage;
    private OrderListView zhouBianListView;
    private DetailRequest detailRequest;
    private HouseDetailBean detailBean;
    private HouseTopInfoAdapter topAdapter;
    private HouseBottomAdapter bottomAdapter;
    private HouseDetailAdapter moreInfoAdapter;
    private HouseAreaAdapter areaAdapter;
    private NearbyHouseDetailAdapter zhouBianAdapter;
    private HouseNearbyAdapter houseAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Starts as "" and keeps that value when the "lat" extra is absent. A successful reply
     * overwrites it with the server's latitude, and initMap reads "" as meaning there is no
     * location.
     */
    private String latitude = "";
    /**
     * Same rule as latitude, but read from the "lot" extra key, the key every launched screen also
     * uses for longitude.
     */
    private String longitude = "";
    /**
     * Each of these lists starts empty and is replaced by the reply's list only when that list is
     * non-null and non-empty, so an adapter is attached only when there is at least one row to
     * show.
     */
    private List<HouseDetailBean.DataBean.BdInfoBean.TopBean> topList = new ArrayList<>();
    private List<HouseDetailBean.DataBean.BdInfoBean.BottomBean> bottomList = new ArrayList<>();
    private List<HouseDetailBean.DataBean.BdInfoMoreBean> moreInfoList = new ArrayList<>();
    private List<HouseDetailBean.DataBean.AreaDescBean> areaDescList = new ArrayList<>();
    /**
     * initMap fills this with one entry per statistics string from the reply, appending to
     * whatever the list already holds.
     */
    private List<ZhouBianBean> zhouBianList = new ArrayList<>();
    private List<HouseDetailBean.DataBean.ZhoubianBean.ShowBean> zhouBianShowList = new ArrayList<>();
    private ImageView remindIcon;
    private ImageView contactIcon;
    private RelativeLayout detailLayoutPar;
    private LinearLayout auctionRemindLayout;
    private LinearLayout communityIntroLayout;
    private LinearLayout zhouBianLayout;
    private ImageView jxIcon;
    private TextView countdownStateText;
    private View mapClickView;
    private TextView addressText;
    private ImageView backToTopIcon;
    private SumScollview scrollView;
    private TextView detailTitleView;
    private ImageView emptyImage;
    private TextView noticeText;
    private MapView mapView;
    private BaiduMap baiduMap;
    private RecyclerView vipRecycler;
    private RelativeLayout contactLayout;
    private CircleImageView contactAvatar;
    private TextView contactName;
    private TextView contactPhone;
    private LinearLayout bottomBar;
    private ShareDialog shareDialog;
    /**
     * Holds the share image once it has been captured, so later taps on share reuse it instead of
     * redrawing the page.
     */
    private Bitmap shareBitmap;
    /**
     * Set inside captureLayoutBitmap and returned from it, so after the first share this field and
     * shareBitmap refer to the same Bitmap.
     */
    private Bitmap screenshotBitmap;
    private String agentUsername;
    private String agentImId;
    private LinearLayout countdownLayout;
    private TextView countdownText1;
    private TextView countdownText2;
    private TextView countdownText3;
    private TextView countdownText4;
    private TextView countdownText5;
    private TextView countdownText6;
    private TextView countdownText7;
    private TextView countdownText8;
    private ImageView stateImage;
    /**
     * Created only when the auction state is running or about to start, so it stays null for ended
     * or unknown states.
     */
    private DurationCountDownTimer countdownHelper;
    /**
     * Built on the first successful reply and updated in place on later ones, so the same
     * RecyclerView adapter instance is kept.
     */
    private UserRecyclerAdapter vipAdapter;
    private Banner banner;
    private ImageView shareIcon;
    private ImageView backIcon;
    private TextView titleText;

    /**
     * Setup order matters here. readIntent must run before initViews, because initViews reads
     * isBottomFlag. bottomBar must be bound before initViews, because initViews may make it
     * visible and would otherwise dereference null. The request is sent last, so every view exists
     * by the time the reply reaches onResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail);
        loadingDialog = new LoadingDialog(this);
        readIntent();
        bottomBar = (LinearLayout) findViewById(R.id.alibuttom);
        initViews();
        // The default avatar drawable covers both the loading state and a failed image load.
        RequestOptions myOptions = new RequestOptions();
        myOptions.placeholder(R.drawable.moren_nan);
        myOptions.error(R.drawable.moren_nan);
        contactLayout = (RelativeLayout) findViewById(R.id.lianxiren_relayout);
        contactAvatar = (CircleImageView) findViewById(R.id.lianxiren_relayout_imageview);
        contactName = (TextView) findViewById(R.id.lianxiren_relayout_name);
        contactPhone = (TextView) findViewById(R.id.lianxiren_relayout_shoujihao);
        // A stored avatar path without "http" in it is treated as relative and gets a fixed host
        // prefix; a path that already contains "http" is loaded unchanged.
        if (!SpUtils.getInstance(this).getHead().contains("http")) {
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.appserver.example/" + SpUtils.getInstance(this).getHead()).apply(myOptions).into(contactAvatar);
        } else {
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(this).getHead()).apply(myOptions).into(contactAvatar);
        }
        // The contact card shows the signed-in user's own name and phone from preferences. It only
        // becomes visible while the share image is being drawn.
        contactName.setText("联系我：" + SpUtils.getInstance(this).getMemberName());
        contactPhone.setText("电话：" + SpUtils.getInstance(this).getMemberPhone());
        requestDetail();
    }

    /**
     * Copies each extra only when it is non-null, so missing keys leave the field defaults in
     * place: houseId null, coordinates "", isBottomFlag "". The map view is also bound here,
     * before initViews runs.
     */
    public void readIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("id") != null) {
                houseId = getIntent().getExtras().getString("id");
            }
            if (getIntent().getExtras().getString("lat") != null) {
                latitude = getIntent().getExtras().getString("lat");
            }
            if (getIntent().getExtras().getString("lot") != null) {
                longitude = getIntent().getExtras().getString("lot");
            }
            if (getIntent().getExtras().getString("isButtom") != null) {
                isBottomFlag = getIntent().getExtras().getString("isButtom");
            }
        }
        mapView = (MapView) findViewById(R.id.mapaddress_map2);
    }

    /**
     * 请求房源详情
     */
    public void requestDetail() {
        // Shown before each request and hidden at the end of onResult, whatever the reply
        // contains.
        loadingDialog.showLoading();
        // The request object is created once with the tag "HouseDetailHttp", which onResult
        // matches to recognise the reply. Later calls reuse it and only reset the id.
        if (detailRequest == null) {
            detailRequest = new DetailRequest(this, "HouseDetailHttp");
        }
        detailRequest.setDetailId(houseId);
        detailRequest.execute();
    }

    /**
     * Binds views and wires the click listeners. Only the share icon, back icon, remind icon,
     * contact icon, notice text, back-to-top icon, map overlay and map layout route to onClick.
     */
    public void initViews() {
        vipRecycler = (RecyclerView) findViewById(R.id.alibuttom_recyclerview);
        noticeText = (TextView) findViewById(R.id.house_detail_fayuangonggao);
        noticeText.setOnClickListener(this);
        emptyImage = (ImageView) findViewById(R.id.zanwufangyuan_img);
        detailTitleView = (TextView) findViewById(R.id.fangyuanxiangqing_title);
        backToTopIcon = (ImageView) findViewById(R.id.huidaodingbu);
        scrollView = (SumScollview) findViewById(R.id.scrollView);
        backToTopIcon.setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.mapaddress_map2_textview);
        mapClickView = findViewById(R.id.mapaddress_map2_view);
        mapClickView.setOnClickListener(this);
        countdownStateText = (TextView) findViewById(R.id.daojishi_textview_state);
        jxIcon = (ImageView) findViewById(R.id.shifouyouzhifang_icon);
        zhouBianLayout = (LinearLayout) findViewById(R.id.house_detail_listviewzhoubian_layout);
        peitaoLayout = (LinearLayout) findViewById(R.id.zhoubianpeitao_layout);
        mapLayout = (RelativeLayout) findViewById(R.id.mapaddress_map2_relayout);
        mapLayout.setOnClickListener(this);
        shareImage = (ImageView) findViewById(R.id.fenxiang_tupian_imageview);
        communityIntroLayout = (LinearLayout) findViewById(R.id.xiaoqu_jieshao_layout);
        auctionRemindLayout = (LinearLayout) findViewById(R.id.kaipaitixing_layout);
        detailLayoutPar = (RelativeLayout) findViewById(R.id.fangyuanxiangqing_layoutpar);
        shareIcon = (ImageView) findViewById(R.id.view_header_right_two_Img);
        shareIcon.setImageResource(R.drawable.fenxiang);
        shareIcon.setVisibility(View.VISIBLE);
        shareIcon.setOnClickListener(this);
        remindIcon = (ImageView) findViewById(R.id.kaifaitixing_detail);
        remindIcon.setOnClickListener(this);
        contactIcon = (ImageView) findViewById(R.id.lianxishangwuguwen);
        contactIcon.setOnClickListener(this);
        // Lets the floating contact icon be dragged vertically on screen while it still receives
        // taps.
        new VerticalDragHelper(contactIcon, this).bindTouchListener();// 联系我拖动
        backIcon = (ImageView) findViewById(R.id.view_header_back_Img);
        backIcon.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("房源详情");
        banner = (Banner) findViewById(R.id.house_detile_lunbo);
        banner.setOnBannerListener(this);
        houseNameText = (TextView) findViewById(R.id.fangyuan_xiangqing_mingcheng);
        topListView = (OrderListView) findViewById(R.id.house_detail_listview1);
        bottomListView = (OrderListView) findViewById(R.id.house_detail_listview1_buttom);
        secondInfoListView = (OrderListView) findViewById(R.id.house_detail_listview2);
        moreInfoListView = (OrderListView) findViewById(R.id.house_detail_listview3);
        nearbyRecycler = (RecyclerView) findViewById(R.id.house_detail_listview4);
        // The nearby-facility category strip scrolls horizontally. The bottom VIP strip set up
        // below gets its own horizontal manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        nearbyRecycler.setLayoutManager(linearLayoutManager);
        zhouBianListView = (OrderListView) findViewById(R.id.house_detail_listviewzhoubian);
        countdownLayout = (LinearLayout) findViewById(R.id.state_textview_layout);
        countdownText1 = (TextView) findViewById(R.id.daojishi_textview);
        countdownText2 = (TextView) findViewById(R.id.daojishi_textview1);
        countdownText3 = (TextView) findViewById(R.id.daojishi_textview2);
        countdownText4 = (TextView) findViewById(R.id.daojishi_textview3);
        countdownText5 = (TextView) findViewById(R.id.daojishi_textview4);
        countdownText6 = (TextView) findViewById(R.id.daojishi_textview5);
        countdownText7 = (TextView) findViewById(R.id.daojishi_textview6);
        countdownText8 = (TextView) findViewById(R.id.daojishi_textview7);
        stateImage = (ImageView) findViewById(R.id.state_textview);
        // Any non-empty "isButtom" extra switches the page into bottom-bar mode: the floating
        // contact icon is hidden and the VIP user strip and bottom bar are shown. onResult and
        // restoreAfterShare hide the icon again at the end for the same reason.
        if (!isBottomFlag.equals("")) {
            contactIcon.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
            linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            vipRecycler.setLayoutManager(linearLayoutManager1);
            vipRecycler.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches taps by view id. Each branch that opens another screen first checks that the data
     * it passes is non-empty, so taps before a successful reply do nothing, apart from back and
     * scroll-to-top.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_right_two_Img:
                // shareUrl is filled only from a successful reply, so this also guarantees that
                // detailBean is present for restoreAfterShare.
                if (!TextUtils.isEmpty(shareUrl)) {
                    share();
                    // Capturing the share image can change layout visibility, so the
                    // related-listings block is shown again whenever initRelationList found
                    // related items.
                    if (hasRelation.equals("yes")) {
                        zhouBianLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.lianxishangwuguwen:
                contactAgent();
                break;
            case R.id.kaifaitixing_detail:
                // startDateTime comes from the reply. The reminder screen receives the property
                // description as "content" and the start time as "shijian".
                if (!TextUtils.isEmpty(startDateTime)) {
                    Intent intent = new Intent(this, CreateScheduleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("content", detailBean.getData().getFp_bd_info());
                    bundle.putString("shijian", startDateTime);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.huidaodingbu:
                scrollView.scrollTo(0, 0);
                break;
            case R.id.house_detail_fayuangonggao:
                if (!TextUtils.isEmpty(houseId)) {
                    Intent intent = new Intent(this, CourtNoticeActivity.class);
                    Bundle bundle = new Bundle();
                    // NEW_TASK is set on this launch and on the map and related-listing launches
                    // below, even though they start from an Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    bundle.putString("id", houseId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.mapaddress_map2_view:
                if (!TextUtils.isEmpty(houseId)) {
                    Intent intent = new Intent(this, ZhouBianSheShiActivity.class);
                    Bundle bundle = new Bundle();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    bundle.putString("id", houseId);
                    bundle.putString("lat", latitude);
                    bundle.putString("lot", longitude);
                    intent.putExtras(bundle);
                    // Opens the nearby-facilities screen with the same coordinates the map is
                    // centred on. The request code is the value of MyApplication.designHeight.
                    startActivityForResult(intent, MyApplication.designHeight);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 房源详情分享
     */
    private String shareUrl = "";
    /**
     * Together with shareUrl, these come from the reply and are reused by the share dialog and by
     * the chat launched in contactAgent.
     */
    private String shareTitle = "";
    private String shareDesc = "";

    /**
     * On the first call the page is rearranged for capture, drawn into a bitmap and restored, in
     * that order; drawing before prepareShareLayout would capture the live countdown and contact
     * icon. The dialog is also built once, while coordinates, id and share data are pushed to it
     * on every call before toggling it.
     */
    public void share() {
        if (shareBitmap == null) {
            prepareShareLayout();
            shareBitmap = captureLayoutBitmap();
            restoreAfterShare();
        }
        // The dialog is anchored to the detail layout, and its three visibility switches are set
        // only when it is first created.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, detailLayoutPar);
            shareDialog.setCircleVisibility("no");
            shareDialog.setRalvezaVisibility("yes");
            shareDialog.setBaocunVisibility("yes");
        }
        shareDialog.setLot(longitude);
        shareDialog.setLat(latitude);
        shareDialog.setProductId(houseId);
        shareDialog.setShareDataBitmap(shareUrl, shareTitle, shareDesc, "法拍房", shareBitmap);
        shareDialog.toggle();
    }

    /**
     * 准备分享图
     */
    public void prepareShareLayout() {
        // Hides the map and the floating icon, shows the contact card and title, and hides the
        // countdown, so the picture shows static information. The extra image appears only if
        // initMap found facility content.
        contactIcon.setVisibility(View.GONE);
        contactLayout.setVisibility(View.VISIBLE);
        mapView.setVisibility(View.GONE);
        if (hasZhouBianContent.equals("yes")) {
            shareImage.setVisibility(View.VISIBLE);
        } else {
            shareImage.setVisibility(View.GONE);
        }
        detailTitleView.setVisibility(View.VISIBLE);
        countdownLayout.setVisibility(View.GONE);
        countdownStateText.setVisibility(View.GONE);
    }

    /**
     * 分享后的显示
     */
    public void restoreAfterShare() {
        // Puts back what prepareShareLayout changed. The title, contact card and share image
        // become INVISIBLE rather than GONE, so they keep their layout space. The contact icon is
        // then recomputed with the same ordered rules as onResult, so its state after sharing
        // matches the state before it.
        countdownLayout.setVisibility(View.VISIBLE);
        shareImage.setVisibility(View.INVISIBLE);
        detailTitleView.setVisibility(View.INVISIBLE);
        contactLayout.setVisibility(View.INVISIBLE);
        // This uses exact equality, unlike the later contains checks, so for an ended auction the
        // countdown stays as captureLayoutBitmap left it.
        if (!detailBean.getData().getState().equals("已结束")) {
            countdownLayout.setVisibility(View.VISIBLE);
            countdownStateText.setVisibility(View.VISIBLE);
        }
        // In every role and section branch a non-empty agent IM id makes the icon visible; only an
        // empty id hides it at this step. The later steps can still override that result.
        if (!TextUtils.isEmpty(agentImId)) {
            if (SpUtils.getInstance(this).getputPositionTrue().equals("A1") || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
                if (SpUtils.getInstance(this).getSection_id().equals("8")) {
                    contactIcon.setVisibility(View.VISIBLE);
                } else {
                    contactIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (SpUtils.getInstance(this).getSection_id().equals("8")) {
                    contactIcon.setVisibility(View.VISIBLE);
                } else {
                    contactIcon.setVisibility(View.VISIBLE);
                }
            }
        } else {
            contactIcon.setVisibility(View.GONE);
        }
        // Example: the state is "已结束", the agent id is empty and section id is "8". The icon is
        // hidden at step one, hidden again here, then shown by the section check, so it ends
        // visible unless the viewer is the agent or bottom mode is on.
        if (detailBean.getData().getState().contains("已结束")) {
            auctionRemindLayout.setVisibility(View.GONE);
            contactIcon.setVisibility(View.GONE);
            if (SpUtils.getInstance(this).getSection_id().equals("8")) {
                contactIcon.setVisibility(View.VISIBLE);
            } else {
                if (SpUtils.getInstance(this).getputPositionTrue().equals("A1") || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
                    contactIcon.setVisibility(View.VISIBLE);
                }
            }
        } else if (detailBean.getData().getState().contains("正在拍卖")) {
            auctionRemindLayout.setVisibility(View.GONE);
            if (SpUtils.getInstance(this).getSection_id().equals("8")) {
                contactIcon.setVisibility(View.VISIBLE);
            } else {
                contactIcon.setVisibility(View.VISIBLE);
            }
        }
        // A viewer whose own IM username equals the property's agent identifier never sees the
        // remind layout or the contact icon.
        if (SpUtils.getInstance(this).getImUsername().equals(detailBean.getData().getIm_Identifier())) {
            auctionRemindLayout.setVisibility(View.GONE);
            contactIcon.setVisibility(View.GONE);
        }
        // This is applied last, as in onResult, so a non-empty isBottomFlag always leaves the
        // contact icon hidden.
        if (!isBottomFlag.equals("")) {
            contactIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 分享长截图
     *
     * @return
     */
    public Bitmap captureLayoutBitmap() {
        // Sizes the bitmap as the sum of the content children's current heights, then draws the
        // whole scroll view into it. Heights are only correct after layout, which holds here
        // because share runs from a tap.
        SumScollview svMain = findViewById(R.id.scrollView);
        LinearLayout layoutContent = svMain.findViewById(R.id.fangyuanxiangqing_layout);
        int height = 0;
        // Example: children 400, 600 and 300 pixels tall give a height of 1300. The visibility
        // test looks at the container itself, so the children's own visibility does not change the
        // sum.
        for (int i = 0; i < layoutContent.getChildCount(); i++) {
            if (layoutContent.getVisibility() == View.VISIBLE) {
                height += layoutContent.getChildAt(i).getHeight();
            }
        }
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1300 capture takes 1080 × 1300 × 4 =
        // 5,616,000 bytes. A content height of 0 would make createBitmap throw.
        screenshotBitmap = Bitmap.createBitmap(layoutContent.getWidth(), height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(screenshotBitmap);
        svMain.draw(canvas);
        // The map is shown again straight after drawing, because prepareShareLayout hid it only
        // for the capture.
        mapView.setVisibility(View.VISIBLE);
        shareImage.setVisibility(View.GONE);
        return screenshotBitmap;
    }

    /**
     * 联系代理人
     */
    private void contactAgent() {
        // Asks the IM service about the relationship with the agent's IM id, showing the loading
        // dialog until the callback answers. If onDestroy has already cleared the dialog, a new
        // one is built on the application context.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(MyApplication.getInstance());
        }
        loadingDialog.showLoading();
        //查询关系链
        List<String> users = new ArrayList<>();
        //这里填要校验的用户的id
        users.add(agentImId);
        // Exactly one user is checked, so the callback reads only the first result. Check type 2
        // is passed through to the IM SDK unchanged.
        TIMFriendCheckInfo info = new TIMFriendCheckInfo();
        info.setUsers(users);
        info.setCheckType(2);
        TIMFriendshipManager.getInstance().checkFriends(info, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
            @Override
            public void onSuccess(List<TIMCheckFriendResult> results) {
                handleCheckResult(results);
            }

            @Override
            public void onError(int code, String desc) {
                // A failed check hides the dialog. Tapping the contact icon again sends a new
                // check.
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }
            }

            // Runs on success. It hides the dialog, then picks the screen from the first result's
            // type.
            public void handleCheckResult(List<TIMCheckFriendResult> results) {
                loadingDialog.hideLoading();
                //这里处理查询结果
                if (results.get(0).getResultType() == 3) {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId(agentImId);
                    chatInfo.setChatName(agentUsername);
                    // Application-wide static fields carry the agent avatar and the friendship
                    // outcome ("yes" after a chat, "no" after validation) to screens that read
                    // them later.
                    MyApplication.chatPartnerAvatarUrl = agentHeadImg;
                    Intent intent = new Intent(HouseDetailActivity.this, ChatSignleActivity2.class);
                    intent.putExtra("fenxiang", "fenxiang");
                    intent.putExtra("title", shareTitle);
                    intent.putExtra("productId", houseId);
                    intent.putExtra("lat", latitude);
                    intent.putExtra("lot", longitude);
                    intent.putExtra("content", shareDesc);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    MyApplication.mutualFriendFlag = "yes";
                } else {
                    Intent intent = new Intent(HouseDetailActivity.this, InitiateValidationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "type");
                    bundle.putString("customer_id", agentImId);
                    bundle.putString("laiyuan", "通过法拍房产品添加");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    MyApplication.mutualFriendFlag = "no";
                }
            }
        });
    }

    /**
     * 服务端请求响应数据返回
     *
     * @param result
     * @param tag
     */
    private String isBottomFlag = "";
    /**
     * These marker strings use "yes" and "no" rather than booleans, and isBottomFlag is "" unless
     * the intent set it. hasZhouBianContent and hasAreaDesc are only ever set to "yes", never back
     * to "no".
     */
    private String agentHeadImg = "";
    private String hasZhouBianContent = "no";
    private String hasRelation = "";
    private String hasAreaDesc = "no";

    /**
     * Only replies tagged "HouseDetailHttp" are handled. A code other than "1" shows the empty
     * image and hides back-to-top. A success fills every section, in an order where latitude,
     * longitude and photos are assigned before initMap and initBanner read them.
     */
    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("HouseDetailHttp")) {
            // The parsed bean is kept in a field because click handlers, restoreAfterShare,
            // initMap and the related-item listener all read it later.
            detailBean = JsonUtils.fromJson(result, HouseDetailBean.class);
            if (detailBean.getCode().equals("1")) {
                shareTitle = detailBean.getData().getShare_title();
                shareDesc = detailBean.getData().getShare_desc();
                addressText.setText(detailBean.getData().getFp_bd_info());
                shareUrl = detailBean.getData().getShare_url();
                // The marker icon shows for any is_jx value other than 0.
                if (detailBean.getData().getIs_jx() == 0) {
                    jxIcon.setVisibility(View.GONE);
                } else {
                    jxIcon.setVisibility(View.VISIBLE);
                }
                // The state text selects the status image and the countdown. "已结束" (ended) hides
                // all eight countdown cells. "正在拍卖" (auctioning) and "即将开拍" (about to start) start
                // a timer. Any other text hides the label, the image and every cell.
                if (detailBean.getData().getState().equals("已结束")) {
                    stateImage.setImageResource(R.drawable.fangyuanxiagqing_yijieshu);
                    countdownText1.setVisibility(View.GONE);
                    countdownText2.setVisibility(View.GONE);
                    countdownText3.setVisibility(View.GONE);
                    countdownText4.setVisibility(View.GONE);
                    countdownText5.setVisibility(View.GONE);
                    countdownText6.setVisibility(View.GONE);
                    countdownText7.setVisibility(View.GONE);
                    countdownText8.setVisibility(View.GONE);
                } else if (detailBean.getData().getState().equals("正在拍卖")) {
                    countdownStateText.setText("距结束");
                    stateImage.setImageResource(R.drawable.fangyuanxiangqing_zhengzaipaimai);
                    countdownText1.setVisibility(View.VISIBLE);
                    // end_date_time is multiplied by 1000L, so the product is a long and cannot
                    // overflow int. A value of 3600 becomes 3,600,000, with a tick every 1000.
                    countdownHelper = new DurationCountDownTimer(detailBean.getData().getEnd_date_time() * 1000L, 1000L, countdownText1, countdownText2, countdownText3, countdownText4, countdownText5, countdownText6, countdownText7, countdownText8);
                    countdownHelper.start();
                } else if (detailBean.getData().getState().equals("即将开拍")) {
                    countdownStateText.setText("距结束");
                    stateImage.setImageResource(R.drawable.fangyuanxiangqing_jijiangkaishi);
                    countdownText1.setVisibility(View.VISIBLE);
                    countdownHelper = new DurationCountDownTimer(detailBean.getData().getEnd_date_time() * 1000L, 1000L, countdownText1, countdownText2, countdownText3, countdownText4, countdownText5, countdownText6, countdownText7, countdownText8);
                    countdownHelper.start();
                } else {
                    // For an unrecognised state the status image is also hidden, which none of the
                    // other branches do.
                    countdownStateText.setVisibility(View.GONE);
                    stateImage.setVisibility(View.GONE);
                    countdownText1.setVisibility(View.GONE);
                    countdownText2.setVisibility(View.GONE);
                    countdownText3.setVisibility(View.GONE);
                    countdownText4.setVisibility(View.GONE);
                    countdownText5.setVisibility(View.GONE);
                    countdownText6.setVisibility(View.GONE);
                    countdownText7.setVisibility(View.GONE);
                    countdownText8.setVisibility(View.GONE);
                }
                // These three agent fields feed contactAgent and decide whether the contact icon
                // can appear.
                agentUsername = detailBean.getData().getUsername();
                agentImId = detailBean.getData().getIm_Identifier();
                agentHeadImg = detailBean.getData().getHeaderimg();
                // Contact icon rules are applied in order, and later steps win: agent id present;
                // ended state; auctioning state; viewer is the agent; bottom mode.
                // restoreAfterShare repeats the same sequence.
                if (!TextUtils.isEmpty(agentImId)) {
                    if (SpUtils.getInstance(this).getputPositionTrue().equals("A1") || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
                        if (SpUtils.getInstance(this).getSection_id().equals("8")) {
                            contactIcon.setVisibility(View.VISIBLE);
                        } else {
                            contactIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (SpUtils.getInstance(this).getSection_id().equals("8")) {
                            contactIcon.setVisibility(View.VISIBLE);
                        } else {
                            contactIcon.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    contactIcon.setVisibility(View.GONE);
                }
                // contains is used here, so any state text that includes "已结束" hides the remind
                // layout. The icon is then shown again only for section "8" or for positions "A1"
                // and "F".
                if (detailBean.getData().getState().contains("已结束")) {
                    auctionRemindLayout.setVisibility(View.GONE);
                    contactIcon.setVisibility(View.GONE);
                    if (SpUtils.getInstance(this).getSection_id().equals("8")) {
                        contactIcon.setVisibility(View.VISIBLE);
                    } else {
                        if (SpUtils.getInstance(this).getputPositionTrue().equals("A1") || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
                            contactIcon.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (detailBean.getData().getState().contains("正在拍卖")) {
                    // While the auction is running, the remind layout is hidden and the icon is
                    // shown in both section branches, overriding the agent-id step.
                    auctionRemindLayout.setVisibility(View.GONE);
                    if (SpUtils.getInstance(this).getSection_id().equals("8")) {
                        contactIcon.setVisibility(View.VISIBLE);
                    } else {
                        contactIcon.setVisibility(View.VISIBLE);
                    }
                }
                if (SpUtils.getInstance(this).getImUsername().equals(detailBean.getData().getIm_Identifier())) {
                    auctionRemindLayout.setVisibility(View.GONE);
                    contactIcon.setVisibility(View.GONE);
                }
                // The server's coordinates replace the intent's values, so the map, the share
                // dialog and the launched screens all use the reply's location.
                latitude = detailBean.getData().getLat();
                longitude = detailBean.getData().getLng();
                // photoUrls must be set before initBanner, which hands this list to the banner.
                photoUrls = detailBean.getData().getPhotos();
                startDateTime = detailBean.getData().getStart_datetime();
                initBanner();
                houseNameText.setText("" + detailBean.getData().getFp_bd_info());
                // top基本信息bd_info
                if (detailBean.getData().getBd_info() != null) {
                    if (detailBean.getData().getBd_info().getTop() != null) {
                        if (detailBean.getData().getBd_info().getTop().size() > 0) {
                            topList = detailBean.getData().getBd_info().getTop();
                            topAdapter = new HouseTopInfoAdapter(topList);
                            topListView.setAdapter(topAdapter);
                        }
                    }
                    if (detailBean.getData().getBd_info().getBottom() != null) {
                        if (detailBean.getData().getBd_info().getBottom().size() > 0) {
                            bottomList = detailBean.getData().getBd_info().getBottom();
                            bottomAdapter = new HouseBottomAdapter(bottomList);
                            bottomListView.setAdapter(bottomAdapter);
                        }
                    }
                }
                if (detailBean.getData().getBd_info_more() != null) {
                    if (detailBean.getData().getBd_info_more().size() > 0) {
                        moreInfoList = detailBean.getData().getBd_info_more();
                        // The property type from the reply is passed to the adapter together with
                        // the rows.
                        moreInfoAdapter = new HouseDetailAdapter(moreInfoList, this, detailBean.getData().getFy_type());
                        secondInfoListView.setAdapter(moreInfoAdapter);
                    }
                }
                if (detailBean.getData().getArea_desc() != null) {
                    if (detailBean.getData().getArea_desc().size() > 0) {
                        communityIntroLayout.setVisibility(View.VISIBLE);
                        // Example: three entries whose values are "", "" and "x" set hasAreaDesc
                        // to "yes", and all three rows are shown. If every value is empty, the
                        // community section is hidden even though the list is non-empty.
                        for (int i = 0; i < detailBean.getData().getArea_desc().size(); i++) {
                            if (!TextUtils.isEmpty(detailBean.getData().getArea_desc().get(i).getValue())) {
                                hasAreaDesc = "yes";
                            }
                        }
                        if (hasAreaDesc.equals("yes")) {
                            areaDescList = detailBean.getData().getArea_desc();
                            areaAdapter = new HouseAreaAdapter(areaDescList);
                            moreInfoListView.setAdapter(areaAdapter);
                        } else {
                            communityIntroLayout.setVisibility(View.GONE);
                        }
                    } else {
                        communityIntroLayout.setVisibility(View.GONE);
                    }
                } else {
                    communityIntroLayout.setVisibility(View.GONE);
                }
                // initMap needs the latitude and longitude assigned above. initRelationList sets
                // hasRelation, which the share click reads.
                initMap();
                initRelationList();
            } else {
                // A failed code leaves the scroll view to be made visible below with only the
                // empty-state image showing.
                emptyImage.setVisibility(View.VISIBLE);
                backToTopIcon.setVisibility(View.GONE);
            }
            // The adapter is created on the first successful response. Later successful responses
            // update its data in place.
            if (detailBean.getCode().equals("1")) {
                // The VIP user strip is filled only on success, whether or not bottom mode made it
                // visible.
                if (vipAdapter == null) {
                    vipAdapter = new UserRecyclerAdapter(detailBean.getData().getVip_users(), this);
                    vipRecycler.setAdapter(vipAdapter);
                } else {
                    vipAdapter.setData(detailBean.getData().getVip_users());
                    vipAdapter.notifyDataSetChanged();
                }
            }
            // Applied after every other rule, so bottom mode always ends with the contact icon
            // hidden.
            if (!isBottomFlag.equals("")) {
                contactIcon.setVisibility(View.GONE);
            }
            // The scroll view becomes visible on any handled reply, success or failure.
            scrollView.setVisibility(View.VISIBLE);
        }
        // Runs for every tag, so the dialog shown by requestDetail is always hidden once a reply
        // arrives.
        loadingDialog.hideLoading();
    }

    /**
     * 地图
     */
    public void initMap() {
        // Centres the map on the property when both coordinates are non-empty. Otherwise it hides
        // the map and leaves the facility sections as they are. Double.parseDouble throws
        // NumberFormatException for a non-numeric coordinate string.
        if (!latitude.equals("") && !longitude.equals("")) {
            mapView.setVisibility(View.VISIBLE);
            baiduMap = mapView.getMap();
            // 定义Maker坐标点
            LatLng point = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            // The zoom level of 19.5 is fixed, and the camera is moved with animation rather than
            // set directly.
            MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(19.5f).build();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
            // The property's point is also set as the map's location data, so the location marker
            // sits on the property.
            MyLocationData.Builder mlocationBuilder = new MyLocationData.Builder();
            mlocationBuilder.latitude(point.latitude);
            mlocationBuilder.longitude(point.longitude);
            MyLocationData locationData = mlocationBuilder.build();
            //设置初始位置
            baiduMap.setMyLocationData(locationData);
        } else {
            mapView.setVisibility(View.GONE);
        }
        // The facility strip is built only when the reply has a surroundings object with both
        // statistics and show lists, and at least one show entry has non-empty content. In every
        // other case the facility layout and the map layout are hidden.
        if (!latitude.equals("") && !longitude.equals("")) {
            if (detailBean.getData().getZhoubian() != null) {
                if (detailBean.getData().getZhoubian().getTongji() != null) {
                    if (detailBean.getData().getZhoubian().getShow() != null) {
                        zhouBianShowList = detailBean.getData().getZhoubian().getShow();
                        for (int i = 0; i < zhouBianShowList.size(); i++) {
                            if (zhouBianShowList.get(i).getContent() != null && zhouBianShowList.get(i).getContent().size() > 0) {
                                hasZhouBianContent = "yes";
                            }
                        }
                        if (hasZhouBianContent.equals("yes")) {
                            // Example: statistics ["a", "b", "c"] become three entries marked
                            // "yes", "no", "no", so the first category starts selected.
                            for (int i = 0; i < detailBean.getData().getZhoubian().getTongji().size(); i++) {
                                ZhouBianBean zhouBianBean = new ZhouBianBean();
                                zhouBianBean.setString(detailBean.getData().getZhoubian().getTongji().get(i));
                                if (i == 0) {
                                    zhouBianBean.setIsSelect("yes");
                                } else {
                                    zhouBianBean.setIsSelect("no");
                                }
                                zhouBianList.add(zhouBianBean);
                            }
                            // The adapter receives the house id and coordinates so that a chosen
                            // category can open its own facility view for this location.
                            zhouBianAdapter = new NearbyHouseDetailAdapter(zhouBianList, this, houseId, latitude, longitude);
                            nearbyRecycler.setAdapter(zhouBianAdapter);
                        } else {
                            peitaoLayout.setVisibility(View.GONE);
                            mapLayout.setVisibility(View.GONE);
                        }
                    } else {
                        peitaoLayout.setVisibility(View.GONE);
                        mapLayout.setVisibility(View.GONE);
                    }
                } else {
                    peitaoLayout.setVisibility(View.GONE);
                    mapLayout.setVisibility(View.GONE);
                }
            } else {
                peitaoLayout.setVisibility(View.GONE);
                mapLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 附近相似房源
     */
    public void initRelationList() {
        // The related-listings block is shown only when the reply has a related object with at
        // least one item. Setting hasRelation lets the share handler show the block again later.
        if (detailBean.getData().getRelation() != null) {
            if (detailBean.getData().getRelation().getData() != null && detailBean.getData().getRelation().getData().size() > 0) {
                zhouBianLayout.setVisibility(View.VISIBLE);
                hasRelation = "yes";
                FapaiProductAdapter2 apiFangAdapter = new FapaiProductAdapter2(detailBean.getData().getRelation().getData(), this);
                zhouBianListView.setAdapter(apiFangAdapter);
                // The click listener is attached only when there are items, and it reads items
                // from the same list given to the adapter.
                setRelationItemClickListener();
            } else {
                zhouBianLayout.setVisibility(View.GONE);
            }
        }else{
            zhouBianLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaced by the reply's photo list. It is passed to the banner and to the picture viewer in
     * OnBannerClick.
     */
    private List<String> photoUrls = new ArrayList<>();
    /**
     * Public, and empty until a successful reply. The remind click needs it to be non-empty.
     */
    public String startDateTime = "";

    /**
     * Sizes the banner to the full screen width with a 3:5 height ratio, then sets style, image
     * loader, images and delay before calling start, which must come last.
     */
    public void initBanner() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.width = MyApplication.getScreenWidth();
        // Integer arithmetic: a width of 1080 gives 1080 × 3 / 5 = 648, and a width of 1081 gives
        // 3243 / 5 = 648, since the remainder is dropped.
        layoutParams.height = MyApplication.getScreenWidth() * 3 / 5;
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setLayoutParams(layoutParams);
        //设置banner样式
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        banner.setImages(photoUrls);
        //设置轮播时间
        banner.setDelayTime(3500);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Releases resources once the Activity ends: recycles the captured bitmaps, cancels any
     * request still in flight, empties the cached lists and drops the adapter references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (screenshotBitmap != null) {
            screenshotBitmap.recycle();
            screenshotBitmap = null;
        }
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        // Cancelling here stops a late reply from reaching a destroyed Activity through onResult.
        if (detailRequest != null) {
            detailRequest.cancel();
            detailRequest = null;
        }
        if (zhouBianList != null) {
            zhouBianList.clear();
            zhouBianList = null;
        }
        if (topList != null) {
            topList.clear();
            topList = null;
        }
        if (bottomList != null) {
            bottomList.clear();
            bottomList = null;
        }
        if (moreInfoList != null) {
            moreInfoList.clear();
            moreInfoList = null;
        }
        // photoUrls is cleared but not set to null, which keeps the null check in OnBannerClick
        // meaningful.
        if (photoUrls != null) {
            photoUrls.clear();
        }
        if (areaDescList != null) {
            areaDescList.clear();
            areaDescList = null;
        }
        if (zhouBianShowList != null) {
            zhouBianShowList.clear();
            zhouBianShowList = null;
        }
        // The dialog is hidden before the reference is dropped, so it cannot stay on screen after
        // the Activity is gone.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (topAdapter != null) {
            topAdapter = null;
        }
        if (bottomAdapter != null) {
            bottomAdapter = null;
        }
        if (moreInfoAdapter != null) {
            moreInfoAdapter = null;
        }
        if (areaAdapter != null) {
            areaAdapter = null;
        }
        if (zhouBianAdapter != null) {
            zhouBianAdapter = null;
        }
        if (houseAdapter != null) {
            houseAdapter = null;
        }
    }

    /**
     * 关联列表listview的点击事件
     */
    public void setRelationItemClickListener() {
        // A tap on a related listing opens the second detail screen for that item, with its id,
        // latitude and longitude under the same keys this screen reads.
        zhouBianListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(HouseDetailActivity.this, HouseDetailActivity2.class);
                Bundle bundle = new Bundle();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The position i indexes the reply's related list directly, so it relies on the
                // adapter showing that list in the same order.
                bundle.putString("id", String.valueOf(detailBean.getData().getRelation().getData().get(i).getId()));
                bundle.putString("lat", detailBean.getData().getRelation().getData().get(i).getLat());
                bundle.putString("lot", detailBean.getData().getRelation().getData().get(i).getLng());
                intent.putExtras(bundle);
                startActivityForResult(intent, MyApplication.designHeight);
            }
        });
    }

    /**
     * banner图片的点击事件 type=fangyuan
     *
     * @param pos
     */
    @Override
    public void OnBannerClick(int pos) {
        // The picture viewer opens only when there are photos, starting at the tapped position.
        // The list is cast to ArrayList because putStringArrayList requires that type.
        if (photoUrls != null && photoUrls.size() > 0) {
            Intent intent2 = new Intent(HouseDetailActivity.this, OrderShowPicture3Activity.class);
            Bundle bundle2 = new Bundle();
            bundle2.putStringArrayList("image", (ArrayList<String>) photoUrls);
            bundle2.putInt("currentIndex", pos);
            bundle2.putString("type", "fangyuan");
            intent2.putExtras(bundle2);
            startActivity(intent2);
        }
    }

    /**
     * 跳转到某人的个人主页
     *
     * @param user
     */
    public void openFriendPage(String user) {
        // Checks the IM relationship with the given user, unless that user is the signed-in user,
        // in which case nothing happens. A friend (result type 3) opens the channel details
        // screen. Anyone else opens the validation screen, marked with a phone flag and a
        // product-library source.
        String myUserName = SpUtils.getInstance(MyApplication.getInstance()).getImUsername();
        if (!myUserName.equals(user)) {
            List<String> users = new ArrayList<>();
            //这里填要校验的用户的id
            users.add(user);
            TIMFriendCheckInfo info = new TIMFriendCheckInfo();
            info.setUsers(users);
            info.setCheckType(2);
            TIMFriendshipManager.getInstance().checkFriends(info, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
                @Override
                public void onSuccess(List<TIMCheckFriendResult> results) {
                    handleCheckResult(results);
                }

                // Errors are ignored here; no loading dialog is shown, so there is nothing to
                // hide.
                @Override
                public void onError(int code, String desc) {
                }

                public void handleCheckResult(List<TIMCheckFriendResult> results) {
                    // Only the first result is read, matching the single user placed in the check
                    // list.
                    if (results.get(0).getResultType() == 3) {
                        Intent intent = new Intent(HouseDetailActivity.this, ChannelDetailsNewActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("identifier", user);
                        intent.putExtras(bundle2);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(HouseDetailActivity.this, InitiateValidationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "type");
                        bundle.putString("shoujihao", "shoujihao");
                        bundle.putString("customer_id", user);
                        bundle.putString("laiyuan", "通过产品库");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
