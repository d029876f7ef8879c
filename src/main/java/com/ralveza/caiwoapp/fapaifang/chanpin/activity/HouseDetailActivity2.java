/*
 * Shows one auction listing and supports three user flows from it: browsing its sections, sharing
 * a long screenshot, and contacting the listing's agent over IM. onCreate reads the extras and
 * centres the map, binds views, fills the contact card from SpUtils, and only then fires the
 * detail request. onResult parses the reply into detailBean, which the click, share and list
 * handlers later read. That parse also sets the auction-state countdown and decides which sections
 * and icons are visible. Sharing rearranges the layout, draws the scroll content into a cached
 * bitmap, restores the layout and hands the image to ShareDialog. Tapping the floating contact
 * icon looks up the agent's friend state, then opens either a chat or a friend-validation screen.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.HouseDetailBean;
import com.ralveza.caiwoapp.app.bean.SearchMobileBean;
import com.ralveza.caiwoapp.app.bean.ZhouBianBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.customview.list.SumScollview;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.HouseBottomAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.HouseAreaAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.HouseDetailAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.HouseNearbyAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.HouseTopInfoAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.NearbyHouseDetailAdapter2;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.FapaiProductAdapter22;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.DetailRequest;
import com.ralveza.caiwoapp.home.adapter.BannerImageLoader;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.management.request.FriendMobileSearch;
import com.ralveza.caiwoapp.message.activity.CreateScheduleActivity;
import com.ralveza.caiwoapp.utils.DurationCountDownTimer;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.ShareDialog;
import com.ralveza.caiwoapp.xuetang.util.VerticalDragHelper;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one foreclosure listing. It reads the listing id and coordinates from the
 * launching extras, loads the detail once in onCreate, and fills the banner, info lists, map,
 * nearby facilities and related listings from that single response. Both network replies arrive in
 * onResult and are told apart by their type tag.
 */
public class HouseDetailActivity2 extends BaseActivity implements View.OnClickListener,ResponseListener,com.youth.banner.listener.OnBannerListener{
	private ImageView backIcon;
	private TextView titleText;
	private OrderListView topListView;
	private ImageView shareImage;
	/**
	 * Taken from the "id" extra and stays null when that extra is absent. It is sent with the
	 * detail request and passed on to the court-notice and nearby-facility screens, which open
	 * only when it is non-empty.
	 */
	private String houseId;
	private DetailRequest houseDetailRequest;
	private HouseDetailBean detailBean;
	
	private Banner banner;
	private TextView houseNameText;
	private List<HouseDetailBean.DataBean.BdInfoBean.TopBean> topList = new ArrayList<HouseDetailBean.DataBean.BdInfoBean.TopBean>();
	private HouseTopInfoAdapter topAdapter;
	private OrderListView bottomListView;
	private List<HouseDetailBean.DataBean.BdInfoBean.BottomBean> bottomList = new ArrayList<HouseDetailBean.DataBean.BdInfoBean.BottomBean>();
	private HouseBottomAdapter bottomAdapter;
	private OrderListView secondInfoListView;
	private List<HouseDetailBean.DataBean.BdInfoMoreBean> moreInfoList = new ArrayList<HouseDetailBean.DataBean.BdInfoMoreBean>();
	private HouseDetailAdapter moreInfoAdapter;
	private List<HouseDetailBean.DataBean.AreaDescBean> areaDescList = new ArrayList<HouseDetailBean.DataBean.AreaDescBean>();
	private HouseAreaAdapter areaAdapter;
	/**
	 * String flag, "yes" once any area description entry has a non-empty value. It starts at "no"
	 * and is never reset, which is enough because the detail loads once per activity.
	 */
	private String hasAreaDesc = "no";
	/**
	 * String flag, "yes" once any nearby "show" group has a non-empty content list. It gates
	 * whether the nearby-facility category strip is built.
	 */
	private String hasZhouBianContent = "no";
	private OrderListView infoListView;
	private NearbyHouseDetailAdapter2 zhouBianAdapter;
	private List<String> photoUrls = new ArrayList<String>();
	private RecyclerView nearbyRecycler;
	private LoadingDialog loadingDialog;
	private MapView mapView;
	private View mapAddressView;
	private BaiduMap baiduMap;
	/**
	 * An empty string means "no coordinates". Both values start from the "lat"/"lot" extras and
	 * are replaced by the response's lat/lng before the nearby section is built.
	 */
	private String latitude = "";
	private String longitude = "";
	private OrderListView zhouBianListView;
	private LinearLayout zhouBianLayout;
	private HouseNearbyAdapter houseAdapter;
	private List<ZhouBianBean> zhouBianList = new ArrayList<ZhouBianBean>();
	private LinearLayout peitaoLayout;
	private ImageView stateImage;
	private TextView countdownStateText;
	private List<HouseDetailBean.DataBean.ZhoubianBean.ShowBean> zhouBianShowList = new ArrayList<HouseDetailBean.DataBean.ZhoubianBean.ShowBean>();
	private ImageView jxIcon;
	private LinearLayout communityIntroLayout;
	private RelativeLayout mapLayout;
	private SumScollview scrollView;
	private LinearLayout auctionRemindLayout;
	private RelativeLayout publicAccountLayout;
	private RelativeLayout detailLayoutPar;
	private ImageView shareIcon;
	private ImageView remindIcon;
	private ImageView contactIcon;
	private TextView detailTitleView;
	private TextView addressText;
	private ShareDialog shareHelper;
	/**
	 * Holds the bitmap drawn by captureLayoutBitmap. onDestroy recycles it.
	 */
	private Bitmap screenshotBitmap;
	/**
	 * The capture handed to ShareDialog. It is built on the first share only, so later shares
	 * reuse that first image.
	 */
	private Bitmap shareBitmap;
	private FriendMobileSearch friendDetailRequest;
	private String agentUsername;
	/**
	 * IM identifier of the listing's agent from the detail response. An empty value hides the
	 * contact icon, and contactAgent looks this id up.
	 */
	private String agentImId;
	private RelativeLayout contactLayout;
	private CircleImageView contactAvatar;
	private TextView contactName;
	private TextView contactPhone;
	private LinearLayout countdownLayout;
	private TextView countdownDayValue;
	private TextView countdownDayLabel;
	private TextView countdownHourValue;
	private TextView countdownHourLabel;
	private TextView countdownMinuteValue;
	private TextView countdownMinuteLabel;
	private TextView countdownSecondValue;
	private TextView countdownSecondLabel;
	private TextView noticeText;
	/**
	 * Created only for the two live auction states, "正在拍卖" and "即将开拍". It drives the eight
	 * day/hour/minute/second value and label views.
	 */
	private DurationCountDownTimer countdownHelper;

	/**
	 * Must run after setContentView, because every lookup here reads the inflated layout. Click
	 * listeners go to the notice text, map overlay, share, remind, contact and back views, and
	 * onClick tells them apart by view id.
	 */
	public void bindViews() {
		scrollView = (SumScollview)findViewById(R.id.scrollView);
		peitaoLayout = (LinearLayout)findViewById(R.id.zhoubianpeitao_layout);
		noticeText = (TextView)findViewById(R.id.house_detail_fayuangonggao);
		noticeText.setOnClickListener(this);
		detailTitleView = (TextView)findViewById(R.id.fangyuanxiangqing_title);
		addressText = (TextView)findViewById(R.id.mapaddress_map2_textview);
		mapAddressView = findViewById(R.id.mapaddress_map2_view);
		mapAddressView.setOnClickListener(this);
		countdownStateText = (TextView)findViewById(R.id.daojishi_textview_state);
		jxIcon = (ImageView)findViewById(R.id.shifouyouzhifang_icon);
		zhouBianLayout = (LinearLayout)findViewById(R.id.house_detail_listviewzhoubian_layout);
		mapLayout = (RelativeLayout)findViewById(R.id.mapaddress_map2_relayout);
		mapLayout.setOnClickListener(this);
		shareImage = (ImageView)findViewById(R.id.fenxiang_tupian_imageview);
		communityIntroLayout = (LinearLayout)findViewById(R.id.xiaoqu_jieshao_layout);
		auctionRemindLayout = (LinearLayout)findViewById(R.id.kaipaitixing_layout);
		publicAccountLayout = (RelativeLayout)findViewById(R.id.gongzhonghao_imageview_relayout);
		detailLayoutPar = (RelativeLayout)findViewById(R.id.fangyuanxiangqing_layoutpar);
		shareIcon = (ImageView) findViewById(R.id.view_header_right_two_Img);
		shareIcon.setImageResource(R.drawable.fenxiang);
		shareIcon.setVisibility(View.VISIBLE);
		shareIcon.setOnClickListener(this);
		remindIcon = (ImageView)findViewById(R.id.kaifaitixing_detail);
		remindIcon.setOnClickListener(this);
		contactIcon = (ImageView)findViewById(R.id.lianxishangwuguwen);
		contactIcon.setOnClickListener(this);
		// Attaches a touch listener to the floating contact icon in addition to its click
		// listener.
		new VerticalDragHelper(contactIcon,this).bindTouchListener();
		backIcon = (ImageView)findViewById(R.id.view_header_back_Img);
		backIcon.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.view_header_title_Tx);
		titleText.setText("房源详情");
		banner = (Banner)findViewById(R.id.house_detile_lunbo);
		banner.setOnBannerListener(this);
		houseNameText = (TextView)findViewById(R.id.fangyuan_xiangqing_mingcheng);
		topListView = (OrderListView)findViewById(R.id.house_detail_listview1);
		bottomListView = (OrderListView)findViewById(R.id.house_detail_listview1_buttom);
		secondInfoListView = (OrderListView)findViewById(R.id.house_detail_listview2);
		infoListView = (OrderListView)findViewById(R.id.house_detail_listview3);
		nearbyRecycler = (RecyclerView)findViewById(R.id.house_detail_listview4);
		// Horizontal layout, so the nearby-facility categories scroll sideways in one row.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		nearbyRecycler.setLayoutManager(layoutManager);
		zhouBianListView = (OrderListView)findViewById(R.id.house_detail_listviewzhoubian);
		countdownLayout = (LinearLayout)findViewById(R.id.state_textview_layout);
		countdownDayValue = (TextView)findViewById(R.id.daojishi_textview);
		countdownDayLabel = (TextView)findViewById(R.id.daojishi_textview1);
		countdownHourValue = (TextView)findViewById(R.id.daojishi_textview2);
		countdownHourLabel = (TextView)findViewById(R.id.daojishi_textview3);
		countdownMinuteValue = (TextView)findViewById(R.id.daojishi_textview4);
		countdownMinuteLabel = (TextView)findViewById(R.id.daojishi_textview5);
		countdownSecondValue = (TextView)findViewById(R.id.daojishi_textview6);
		countdownSecondLabel = (TextView)findViewById(R.id.daojishi_textview7);
		stateImage = (ImageView)findViewById(R.id.state_textview);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_detail);
		loadingDialog = new LoadingDialog(this);
		initIntentAndMap();
		bindViews();

		RequestOptions options = new RequestOptions();
		options.placeholder(R.drawable.moren_nan);
		options.error(R.drawable.moren_nan);
		contactLayout = (RelativeLayout)findViewById(R.id.lianxiren_relayout);
		contactAvatar = (CircleImageView)findViewById(R.id.lianxiren_relayout_imageview);
		contactName = (TextView)findViewById(R.id.lianxiren_relayout_name);
		contactPhone = (TextView)findViewById(R.id.lianxiren_relayout_shoujihao);
		// A head path without "http" is treated as relative and prefixed with the server base
		// address. A full URL is loaded as is. Either way the default avatar is the placeholder
		// and the error image.
		if(!SpUtils.getInstance(this).getHead().contains("http")){
			Glide.with(MyApplication.getInstance()).load("http://www.appserver.example/"+ SpUtils.getInstance(this).getHead()).apply(options).into(contactAvatar);
		}else{
			Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(this).getHead()).apply(options).into(contactAvatar);
		}
		contactName.setText("联系人："+ SpUtils.getInstance(this).getMemberName());
		contactPhone.setText("示例账号："+ SpUtils.getInstance(this).getMemberPhone());
		requestHouseDetail();
	}

	/**
	 * Reads the optional id, lat and lot extras, keeping the defaults when any is missing. If both
	 * coordinates are present it centres the map on them at zoom 19.5 and sets the location data
	 * to the same point, so the location marker sits on the listing.
	 */
	public void initIntentAndMap(){
		if(getIntent()!=null&&getIntent().getExtras()!=null){
			if(getIntent().getExtras().getString("id")!=null){
				houseId = getIntent().getExtras().getString("id");
			}
			if(getIntent().getExtras().getString("lat")!=null){
				latitude = getIntent().getExtras().getString("lat");
			}
			if(getIntent().getExtras().getString("lot")!=null){
				longitude = getIntent().getExtras().getString("lot");
			}
		}

		mapView = (MapView) findViewById(R.id.mapaddress_map2);
		// Either coordinate missing hides the map view and leaves baiduMap null.
		if(latitude.equals("")||longitude.equals("")){
			mapView.setVisibility(View.GONE);
		}else{
			mapView.setVisibility(View.VISIBLE);
			baiduMap = mapView.getMap();
			// Both strings must parse as decimal numbers here. The extras supply them as text.
			LatLng center = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
			MapStatus mMapStatus = new MapStatus.Builder().target(center).zoom(19.5f).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
			baiduMap.animateMapStatus(mMapStatusUpdate);
			BitmapDescriptorFactory.fromResource(R.drawable.location);
			MyLocationData.Builder builder = new MyLocationData.Builder();
			builder.latitude(center.latitude);
			builder.longitude(center.longitude);
			MyLocationData mLocData = builder.build();
			baiduMap.setMyLocationData(mLocData);
		}
	}

	/**
	 * The request object is created once and reused. Its tag "HouseDetailHttp" routes the reply in
	 * onResult.
	 */
	public void requestHouseDetail(){
		// The dialog is hidden at the end of onResult, which handles both success and non-"1"
		// codes.
		loadingDialog.showLoading();
		// Reused if already created. The tag "HouseDetailHttp" is the value onResult compares type
		// against.
		if(houseDetailRequest==null){
			houseDetailRequest = new DetailRequest(this,"HouseDetailHttp");
		}
		houseDetailRequest.setDetailId(houseId);
		houseDetailRequest.execute();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.house_detail_fayuangonggao:
			if(!TextUtils.isEmpty(houseId)){
				Intent intent = new Intent(this,CourtNoticeActivity.class);
				Bundle bundle = new Bundle();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				bundle.putString("id",houseId);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.kaifaitixing_detail:
			// startDateTime is non-empty only after a successful detail response, so detailBean is
			// set when the reminder screen receives the address and start time.
			if(!TextUtils.isEmpty(startDateTime)){
				Intent intent = new Intent(this,CreateScheduleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("content", detailBean.getData().getFp_bd_info());
				bundle.putString("shijian", startDateTime);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.lianxishangwuguwen:
			contactAgent();
			break;
			case R.id.mapaddress_map2_view:
				if(!TextUtils.isEmpty(houseId)){
					Intent intent = new Intent(this,ZhouBianSheShiActivity.class);
					Bundle bundle = new Bundle();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					bundle.putString("id",houseId);
					bundle.putString("lat",latitude);
					bundle.putString("lot",longitude);
					intent.putExtras(bundle);
					// Passes the same three extras this screen reads, so the nearby-facility
					// screen gets the id and the current coordinates.
					startActivityForResult(intent, MyApplication.REQUEST_CODE);
				}
				break;
			case R.id.view_header_right_two_Img:
				// shareUrl is filled only by a successful detail response, and share then reads
				// detailBean through restoreAfterShare.
				if(!TextUtils.isEmpty(shareUrl)){
					share();
				}
				break;
		case R.id.view_header_back_Img:
			finish();
			break;
		}
	}

	/**
	 * The first call hides the floating and live-only views, shows the share-only views, captures
	 * the scroll content, then restores the layout. The dialog is created once with fixed option
	 * flags, and each call refreshes its coordinates, product id and share data before toggling
	 * it.
	 */
	public void share(){
		// Capture happens only once. The layout swap is skipped on later shares.
		if(shareBitmap == null){
			prepareShareLayout();
			shareBitmap = captureLayoutBitmap();
			restoreAfterShare();
		}

		if(shareHelper==null){
			shareHelper = new ShareDialog(this,detailLayoutPar);
			shareHelper.setCircleVisibility("no");
			shareHelper.setRalvezaVisibility("yes");
			shareHelper.setBaocunVisibility("yes");
		}
		shareHelper.setLot(longitude);
		shareHelper.setLat(latitude);
		shareHelper.setProductId(houseId);
		// Hides the public-account block again after the capture made it visible for the image.
		publicAccountLayout.setVisibility(View.INVISIBLE);
		shareHelper.setShareDataBitmap(shareUrl,shareTitle,shareDesc,"法拍房",shareBitmap);
		shareHelper.toggle();
	}

	/**
	 * Switches the page to its share form: the floating contact icon, map and countdown go, and
	 * the share header, title, contact card and public-account block appear. captureLayoutBitmap
	 * must follow while this state holds.
	 */
	public void prepareShareLayout(){
		contactIcon.setVisibility(View.GONE);
		publicAccountLayout.setVisibility(View.VISIBLE);
		contactLayout.setVisibility(View.VISIBLE);
		mapView.setVisibility(View.GONE);
		shareImage.setVisibility(View.VISIBLE);
		detailTitleView.setVisibility(View.VISIBLE);
		countdownLayout.setVisibility(View.GONE);
		countdownStateText.setVisibility(View.GONE);
	}

	/**
	 * The contact-icon and state rules here repeat those in onResult, so the floating icon
	 * returns to what it showed before the capture.
	 */
	public void restoreAfterShare(){
		// Undoes prepareShareLayout except for the map and share image, which captureLayoutBitmap
		// already reset. The countdown comes back only when the state is not exactly "已结束".
		shareImage.setVisibility(View.INVISIBLE);
		detailTitleView.setVisibility(View.INVISIBLE);
		contactLayout.setVisibility(View.INVISIBLE);
		if(!detailBean.getData().getState().equals("已结束")){
			countdownLayout.setVisibility(View.VISIBLE);
			countdownStateText.setVisibility(View.VISIBLE);
		}
		//是否显示私聊
		if(!TextUtils.isEmpty(agentImId)){
			if(SpUtils.getInstance(this).getputPositionTrue().equals("A1")){
				if(SpUtils.getInstance(this).getSection_id().equals("8")){
					contactIcon.setVisibility(View.VISIBLE);
				}else{
					contactIcon.setVisibility(View.VISIBLE);
				}
			}else if(SpUtils.getInstance(this).getputPositionTrue().equals("F")){
				if(SpUtils.getInstance(this).getSection_id().equals("8")){
					contactIcon.setVisibility(View.VISIBLE);
				}else{
					contactIcon.setVisibility(View.VISIBLE);
				}
			}else{
				contactIcon.setVisibility(View.VISIBLE);
			}

		}else{
			contactIcon.setVisibility(View.GONE);
			if(SpUtils.getInstance(this).getputPositionTrue().equals("A1")){
				if(!detailBean.getData().getState().contains("已结束")&&!detailBean.getData().getState().contains("正在拍卖")&&!SpUtils.getInstance(this).getSection_id().equals("8")){
					contactIcon.setVisibility(View.VISIBLE);
				}
			}else if(SpUtils.getInstance(this).getputPositionTrue().equals("F")){
				if(!detailBean.getData().getState().contains("已结束")&&!detailBean.getData().getState().contains("正在拍卖")&&!SpUtils.getInstance(this).getSection_id().equals("8")){
					contactIcon.setVisibility(View.VISIBLE);
				}
			}else{
				if(!detailBean.getData().getState().contains("已结束")&&!detailBean.getData().getState().contains("正在拍卖")&&!SpUtils.getInstance(this).getSection_id().equals("8")){
					contactIcon.setVisibility(View.VISIBLE);
				}
			}
		}
		//进行状态处理
		if(detailBean.getData().getState().contains("已结束")){
			auctionRemindLayout.setVisibility(View.GONE);
			contactIcon.setVisibility(View.GONE);
			if(SpUtils.getInstance(this).getSection_id().equals("8")){
				contactIcon.setVisibility(View.VISIBLE);
			}else if(SpUtils.getInstance(this).getputPositionTrue().equals("A1")){
				contactIcon.setVisibility(View.VISIBLE);
			}else if(SpUtils.getInstance(this).getputPositionTrue().equals("F")){
				contactIcon.setVisibility(View.VISIBLE);
			}
		}else if(detailBean.getData().getState().contains("正在拍卖")){
			auctionRemindLayout.setVisibility(View.GONE);
			if(SpUtils.getInstance(this).getSection_id().equals("8")){
				contactIcon.setVisibility(View.VISIBLE);
			}else{
				contactIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The bitmap is as wide as the inner content layout and as tall as the sum of its children's
	 * heights. For example, three children of 600, 400 and 1200 px on a 1080 px wide layout give a
	 * 1080×2200 image. The whole scroll view is then drawn into it from the top, including the
	 * part scrolled off screen.
	 */
	public Bitmap captureLayoutBitmap(){

		SumScollview scrollView = (SumScollview)findViewById(R.id.scrollView);
		LinearLayout linearLayout = (LinearLayout)scrollView.findViewById(R.id.fangyuanxiangqing_layout);
		int contentHeight = 0;
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			contentHeight += linearLayout.getChildAt(i).getHeight();

		}

		screenshotBitmap = Bitmap.createBitmap(linearLayout.getWidth() , contentHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screenshotBitmap);
		// Must run after prepareShareLayout so the hidden and revealed sections are already
		// reflected in the drawn content.
		scrollView.draw(canvas);
		// Brings the map back and hides the share header right after drawing, so the screen
		// returns to normal before share shows the dialog.
		mapView.setVisibility(View.VISIBLE);
		shareImage.setVisibility(View.GONE);
		return screenshotBitmap;
	}


	/**
	 * Starts the friend lookup for agentImId. The reply arrives in onResult under the
	 * "FriendsDetailHttp" tag and opens either chat or friend validation.
	 */
	private void contactAgent(){
		if(loadingDialog==null){
			// Rebuilds the dialog with the application context if onDestroy has already cleared
			// it.
			loadingDialog = new LoadingDialog(MyApplication.getInstance());
		}
		loadingDialog.showLoading();
		if(friendDetailRequest==null){
			friendDetailRequest = new FriendMobileSearch(this,"FriendsDetailHttp");
		}
		friendDetailRequest.setImIdentifier(agentImId);
		friendDetailRequest.execute();
	}
	/**
	 * Empty until a successful detail response. An empty shareUrl blocks the share button.
	 */
	private String shareTitle = "";
	private String shareDesc = "";
	private String shareUrl = "";
	/**
	 * Start time from the response, used as the reminder time. While empty, the remind icon does
	 * nothing.
	 */
	public String
			startDateTime = "" ;
	private String agentHeadImg = "";
	@Override
	public void onResult(String jsonStr, String type) {
		if(type.equals("HouseDetailHttp")){
			detailBean = JsonUtils.fromJson(jsonStr,HouseDetailBean.class);
			// Only code "1" counts as success. Every section below is filled from this one parsed
			// bean.
			if(detailBean.getCode().equals("1")){
				shareTitle = detailBean.getData().getShare_title();
				shareDesc = detailBean.getData().getShare_desc();
				addressText.setText(detailBean.getData().getFp_bd_info());
				shareUrl = detailBean.getData().getShare_url();
				// is_jx 0 hides the icon, and any other value shows it.
				if(detailBean.getData().getIs_jx()==0){
					jxIcon.setVisibility(View.GONE);
				}else{
					jxIcon.setVisibility(View.VISIBLE);
				}
				// Exact state match picks the badge and countdown. "已结束" hides only the eight
				// countdown views. The two live states start a one-second-tick timer. Any other
				// state hides the state text, badge and countdown.
				if(detailBean.getData().getState().equals("已结束")){
					stateImage.setImageResource(R.drawable.fangyuanxiagqing_yijieshu);
					countdownDayValue.setVisibility(View.GONE);
					countdownDayLabel.setVisibility(View.GONE);
					countdownHourValue.setVisibility(View.GONE);
					countdownHourLabel.setVisibility(View.GONE);
					countdownMinuteValue.setVisibility(View.GONE);
					countdownMinuteLabel.setVisibility(View.GONE);
					countdownSecondValue.setVisibility(View.GONE);
					countdownSecondLabel.setVisibility(View.GONE);
				}else if(detailBean.getData().getState().equals("正在拍卖")){
					countdownStateText.setText("距结束");
					stateImage.setImageResource(R.drawable.fangyuanxiangqing_zhengzaipaimai);
					countdownDayValue.setVisibility(View.VISIBLE);
					// The end value is multiplied by 1000L, treating it as seconds, and the long
					// literal keeps the product in long arithmetic. For example, 90061 becomes
					// 90,061,000 ms, ticking every 1000 ms.
					countdownHelper = new DurationCountDownTimer(detailBean.getData().getEnd_date_time()*1000L,1000L,countdownDayValue,countdownDayLabel,countdownHourValue,countdownHourLabel,countdownMinuteValue,countdownMinuteLabel,countdownSecondValue,countdownSecondLabel);
					countdownHelper.start();
				}else if(detailBean.getData().getState().equals("即将开拍")){
					countdownStateText.setText("距结束");
					stateImage.setImageResource(R.drawable.fangyuanxiangqing_jijiangkaishi);
					countdownDayValue.setVisibility(View.VISIBLE);
					countdownHelper = new DurationCountDownTimer(detailBean.getData().getEnd_date_time()*1000L,1000L,countdownDayValue,countdownDayLabel,countdownHourValue,countdownHourLabel,countdownMinuteValue,countdownMinuteLabel,countdownSecondValue,countdownSecondLabel);
					countdownHelper.start();
				}else{
					countdownStateText.setVisibility(View.GONE);
					stateImage.setVisibility(View.GONE);
					countdownDayValue.setVisibility(View.GONE);
					countdownDayLabel.setVisibility(View.GONE);
					countdownHourValue.setVisibility(View.GONE);
					countdownHourLabel.setVisibility(View.GONE);
					countdownMinuteValue.setVisibility(View.GONE);
					countdownMinuteLabel.setVisibility(View.GONE);
					countdownSecondValue.setVisibility(View.GONE);
					countdownSecondLabel.setVisibility(View.GONE);
				}

				// Agent details feed the contact icon rules here and the chat screen started later
				// from the friend lookup.
				agentUsername = detailBean.getData().getUsername();
				agentImId = detailBean.getData().getIm_Identifier();
				agentHeadImg = detailBean.getData().getHeaderimg();
				// With a non-empty agent IM id every branch shows the icon. Without one it is
				// hidden, though the state rules below can show it again.
				if(!TextUtils.isEmpty(agentImId)){
					if(SpUtils.getInstance(this).getputPositionTrue().equals("A1")){
						if(SpUtils.getInstance(this).getSection_id().equals("8")){
							contactIcon.setVisibility(View.VISIBLE);
						}else{
							contactIcon.setVisibility(View.VISIBLE);
						}
					}else if(SpUtils.getInstance(this).getputPositionTrue().equals("F")){
						if(SpUtils.getInstance(this).getSection_id().equals("8")){
							contactIcon.setVisibility(View.VISIBLE);
						}else{
							contactIcon.setVisibility(View.VISIBLE);
						}
					}else{
						contactIcon.setVisibility(View.VISIBLE);
					}

				}else{
					contactIcon.setVisibility(View.GONE);
				}
				//进行状态处理
				if(detailBean.getData().getState().contains("已结束")){
					auctionRemindLayout.setVisibility(View.GONE);
					contactIcon.setVisibility(View.GONE);
					if(SpUtils.getInstance(this).getSection_id().equals("8")){
						contactIcon.setVisibility(View.VISIBLE);
					}else if(SpUtils.getInstance(this).getputPositionTrue().equals("A1")){
						contactIcon.setVisibility(View.VISIBLE);
					}else if(SpUtils.getInstance(this).getputPositionTrue().equals("F")){
						contactIcon.setVisibility(View.VISIBLE);
					}
				}else if(detailBean.getData().getState().contains("正在拍卖")){
					auctionRemindLayout.setVisibility(View.GONE);
					if(SpUtils.getInstance(this).getSection_id().equals("8")){
						contactIcon.setVisibility(View.VISIBLE);
					}else{
						contactIcon.setVisibility(View.VISIBLE);
					}
				}

				//判断是不是自己
				if(SpUtils.getInstance(this).getImUsername().equals(detailBean.getData().getIm_Identifier())){
					auctionRemindLayout.setVisibility(View.GONE);
					contactIcon.setVisibility(View.GONE);
				}

				// Replaces the extras' coordinates, so initZhouBianList and later shares use the
				// server's values. The map centre set in initIntentAndMap still comes from the
				// extras.
				latitude = detailBean.getData().getLat();
				longitude = detailBean.getData().getLng();
				photoUrls = detailBean.getData().getPhotos();
				startDateTime = detailBean.getData().getStart_datetime();
				// Must follow the photoUrls assignment, since the banner reads that list when it
				// starts.
				initBanner();
				houseNameText.setText(""+detailBean.getData().getFp_bd_info());
				// Each info list gets an adapter only when present and non-empty. Otherwise the
				// list view keeps no adapter.
				if(detailBean.getData().getBd_info()!=null){
					if(detailBean.getData().getBd_info().getTop()!=null&&detailBean.getData().getBd_info().getTop().size()>0){
						topList = detailBean.getData().getBd_info().getTop();
						topAdapter = new HouseTopInfoAdapter(topList);
						topListView.setAdapter(topAdapter);
					}
					if(detailBean.getData().getBd_info().getBottom()!=null&&detailBean.getData().getBd_info().getBottom().size()>0){
						bottomList = detailBean.getData().getBd_info().getBottom();
						bottomAdapter = new HouseBottomAdapter(bottomList);
						bottomListView.setAdapter(bottomAdapter);
					}
				}

				if(detailBean.getData().getBd_info_more()!=null&&detailBean.getData().getBd_info_more().size()>0){
					moreInfoList = detailBean.getData().getBd_info_more();
					moreInfoAdapter = new HouseDetailAdapter(moreInfoList,this,detailBean.getData().getFy_type());
					secondInfoListView.setAdapter(moreInfoAdapter);
				}

				// The section shows only if at least one entry has a non-empty value. For example,
				// values "", "", and "3 buildings" show all three entries, including the empty
				// ones, while all-empty values hide the section.
				if(detailBean.getData().getArea_desc()!=null&&detailBean.getData().getArea_desc().size()>0){
					communityIntroLayout.setVisibility(View.VISIBLE);
					for(int i=0;i<detailBean.getData().getArea_desc().size();i++){
						if(!TextUtils.isEmpty(detailBean.getData().getArea_desc().get(i).getValue())){
							hasAreaDesc  = "yes";
						}
					}
					if(hasAreaDesc.equals("yes")){
						areaDescList = detailBean.getData().getArea_desc();
						areaAdapter = new HouseAreaAdapter(areaDescList);
						infoListView.setAdapter(areaAdapter);
					}else{
						communityIntroLayout.setVisibility(View.GONE);
					}
				}else{
					communityIntroLayout.setVisibility(View.GONE);
				}

				// Both builders read detailBean and run only on success. initZhouBianList also
				// depends on the coordinates just replaced.
				initZhouBianList();
				initRelationList();
			}
			// Shown for success and failure alike, so a failed load leaves the static layout
			// visible.
			scrollView.setVisibility(View.VISIBLE);
		}else if(type.equals("FriendsDetailHttp")){
			// A cleared dialog means onDestroy has run, so the reply is dropped without opening
			// any screen.
			if(loadingDialog==null){
				return;
			}
			loadingDialog.hideLoading();
			SearchMobileBean bean = JsonUtils.fromJson(jsonStr,SearchMobileBean.class);
			if (bean.getCode().equals("1")) {
				// State 2 opens a one-to-one chat with the agent. Any other state opens the
				// friend-validation screen for the same IM id, with the listing named as the
				// source.
				if(bean.getState()==2){
					ChatInfo chatInfo = new ChatInfo();
					chatInfo.setType(TIMConversationType.C2C);
					chatInfo.setId(agentImId);
					chatInfo.setChatName(agentUsername);
					// The agent's head image is stored in the shared MyApplication.logTag field
					// before the chat screen starts.
					MyApplication.logTag = agentHeadImg;
					Intent intent = new Intent(this, ChatSignleActivity2.class);
					intent.putExtra("chatInfo", chatInfo);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}else{
					Intent intent = new Intent(this,InitiateValidationActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("type", "im");
					bundle.putString("customer_id", agentImId);
					bundle.putString("laiyuan", "通过法拍房产品添加");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}else{
				// Any code other than "1" only shows a retry toast.
				ToastUtil.toastLongMessage("请重新操作");
			}
		}
		// Hides the loader for the detail reply. For the friend reply it is already hidden above.
		loadingDialog.hideLoading();
	}

	/**
	 * With no coordinates, or with no zhoubian, tongji or show data, or with every show group
	 * empty, both the facility section and the map block are hidden. Otherwise each tongji label
	 * becomes one selectable category in the horizontal strip.
	 */
	public void initZhouBianList(){
		if(latitude.equals("")||longitude.equals("")){
			peitaoLayout.setVisibility(View.GONE);
			mapLayout.setVisibility(View.GONE);
			return;
		}

		if(detailBean.getData().getZhoubian()!=null){
			if(detailBean.getData().getZhoubian().getTongji()!=null){
				if(detailBean.getData().getZhoubian().getShow()!=null){
					zhouBianShowList = detailBean.getData().getZhoubian().getShow();
					for(int i=0;i<zhouBianShowList.size();i++){
						// One group with a non-null, non-empty content list is enough to build the
						// strip.
						if(zhouBianShowList.get(i).getContent()!=null&&zhouBianShowList.get(i).getContent().size()>0){
							hasZhouBianContent = "yes";
						}
					}
					if(hasZhouBianContent.equals("yes")){
						// The first label starts selected and the rest do not. Labels A, B and C
						// give "yes", "no", "no". The list is only appended to, which relies on
						// this running once.
						for(int i=0;i<detailBean.getData().getZhoubian().getTongji().size();i++){
							ZhouBianBean bean = new ZhouBianBean();
							bean.setString(detailBean.getData().getZhoubian().getTongji().get(i));
							if(i==0){
								bean.setIsSelect("yes");
							}else{
								bean.setIsSelect("no");
							}
							zhouBianList.add(bean);
						}
						// The adapter receives the id and coordinates so a tapped category can
						// open the nearby screen for this listing.
						zhouBianAdapter = new NearbyHouseDetailAdapter2(zhouBianList,this,houseId,latitude,longitude);
						nearbyRecycler.setAdapter(zhouBianAdapter);
					}else{
						peitaoLayout.setVisibility(View.GONE);
						mapLayout.setVisibility(View.GONE);
					}
				}else{
					peitaoLayout.setVisibility(View.GONE);
					mapLayout.setVisibility(View.GONE);
				}
			}else{
				peitaoLayout.setVisibility(View.GONE);
				mapLayout.setVisibility(View.GONE);
			}
		}else{
			peitaoLayout.setVisibility(View.GONE);
			mapLayout.setVisibility(View.GONE);
		}


	}

	/**
	 * Shows related listings only when the relation data list is non-null and non-empty, and hides
	 * the section otherwise.
	 */
	public void initRelationList(){
		if(detailBean.getData().getRelation()!=null){
			if(detailBean.getData().getRelation().getData()!=null&&detailBean.getData().getRelation().getData().size()>0){
				zhouBianLayout.setVisibility(View.VISIBLE);
				FapaiProductAdapter22 productAdapter = new FapaiProductAdapter22(detailBean.getData().getRelation().getData(),this);
				zhouBianListView.setAdapter(productAdapter);
				// The click handler reads the same relation list the adapter got, so list
				// positions match adapter rows.
				setRelationItemClickListener();
			}else{
				zhouBianLayout.setVisibility(View.GONE);
			}
		}else{
			zhouBianLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Sizes the banner to full screen width at a 5:3 aspect ratio, then loads photoUrls with
	 * BannerImageLoader and starts auto-play.
	 */
	public void initBanner(){
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		lp.width = MyApplication.getScreenWidth();
		// Integer math multiplies before dividing: a 1080 px wide screen gives 1080*3/5 = 648 px.
		int height = MyApplication.getScreenWidth()*3/5;
		lp.height = height ;
		banner.setIndicatorGravity(BannerConfig.CENTER);
		banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
		banner.setLayoutParams(lp);
		banner.setIndicatorGravity(BannerConfig.CENTER);
		banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
		banner.setImageLoader(new BannerImageLoader());
		banner.setImages(photoUrls);
		// Each slide stays 3500 ms before auto-advancing.
		banner.setDelayTime(3500);
		banner.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(screenshotBitmap!=null){
			screenshotBitmap.recycle();
			screenshotBitmap = null;
		}
		if(shareBitmap!=null){
			shareBitmap.recycle();
			shareBitmap = null;
		}

		if(houseDetailRequest!=null){
			houseDetailRequest.cancel();
			houseDetailRequest = null;
		}
		if(zhouBianList!=null){
			zhouBianList.clear();
			zhouBianList = null;
		}
		if(topList!=null){
			topList.clear();
			topList = null;
		}
		if(bottomList!=null){
			bottomList.clear();
			bottomList = null;
		}
		if(moreInfoList!=null){
			moreInfoList.clear();
			moreInfoList = null;
		}
		// Emptied but kept non-null, so OnBannerClick's size check sees an empty list.
		if(photoUrls!=null){
			photoUrls.clear();
		}
		if(areaDescList!=null){
			areaDescList.clear();
			areaDescList=null;
		}
		if(zhouBianShowList!=null){
			zhouBianShowList.clear();
			zhouBianShowList = null;
		}
		if(loadingDialog!=null){
			loadingDialog.hideLoading();
			loadingDialog = null;
		}

		if(topAdapter!=null){
			topAdapter = null;
		}
		if(bottomAdapter!=null){
			bottomAdapter = null;
		}
		if(moreInfoAdapter!=null){
			moreInfoAdapter = null;
		}
		if(areaAdapter!=null){
			areaAdapter = null;
		}
		if(zhouBianAdapter!=null){
			zhouBianAdapter = null;
		}
		if(houseAdapter!=null){
			houseAdapter = null;
		}

	}
	//兴趣列表点击事件
	public void setRelationItemClickListener(){
		zhouBianListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Opens another detail screen for the tapped related listing with the same id, lat
				// and lot extras that initIntentAndMap reads. The id is turned into a string by
				// concatenation.
				Intent intent = new Intent(HouseDetailActivity2.this, HouseDetailActivity.class);
				Bundle bundle = new Bundle();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				bundle.putString("id",detailBean.getData().getRelation().getData().get(position).getId()+"");
				bundle.putString("lat",detailBean.getData().getRelation().getData().get(position).getLat());
				bundle.putString("lot",detailBean.getData().getRelation().getData().get(position).getLng());
				intent.putExtras(bundle);
				startActivityForResult(intent, MyApplication.REQUEST_CODE);
			}
		});
	}

	@Override
	public void OnBannerClick(int position) {
		if (photoUrls != null && photoUrls.size() > 0) {
			Intent intent = new Intent(HouseDetailActivity2.this, OrderShowPicture3Activity.class);
			Bundle bundle = new Bundle();
			// photoUrls is declared as a List, so it must hold an ArrayList at runtime for this
			// cast to succeed.
			bundle.putStringArrayList("image", (ArrayList<String>) photoUrls);
			bundle.putInt("currentIndex", position);
			bundle.putString("type", "fangyuan");
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
