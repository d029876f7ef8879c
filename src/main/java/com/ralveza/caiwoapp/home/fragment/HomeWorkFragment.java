/*
 * Builds the home "workbench" screen: it inflates the layout, sets up the grids, the banner and a
 * rotating news line, and then starts two requests (home data and member centre) whose replies
 * come back through onResult, keyed by the tag string each request was built with. The home reply
 * fills every section, keeps the parsed workData and the five per-category product lists, and
 * decides whether the live preview shows. The member reply copies profile fields into shared
 * preferences and static flags. Public methods such as showProductTab, showRankTab and
 * openProductDetail read the stored workData, so they depend on a successful home reply having
 * arrived first. The live flow goes click, then room-detail request, then onResult, then host,
 * viewer, password or playback.
 */
package com.ralveza.caiwoapp.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BangBean;
import com.ralveza.caiwoapp.app.bean.LiveRoomDetailBean;
import com.ralveza.caiwoapp.app.bean.MineBean;
import com.ralveza.caiwoapp.app.bean.WorkNewBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.ActiveActivity;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.adapter.BangAdapter;
import com.ralveza.caiwoapp.home.adapter.BangAdapter2;
import com.ralveza.caiwoapp.home.adapter.BannerImageLoader;
import com.ralveza.caiwoapp.home.adapter.HouseAdapter;
import com.ralveza.caiwoapp.home.adapter.ProductAdapter;
import com.ralveza.caiwoapp.home.adapter.RankAdapter;
import com.ralveza.caiwoapp.home.adapter.WorkAdapter;
import com.ralveza.caiwoapp.home.adapter.WorkAdapter2;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.activity.HomeSearchActivity;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.coupon.CouponPopup;
import com.ralveza.caiwoapp.home.coupon.PromotionPopup;
import com.ralveza.caiwoapp.home.coupon.UserProfileCache;
import com.ralveza.caiwoapp.home.http.IndexRequest;
import com.ralveza.caiwoapp.home.http.MemberCenterRequest;
import com.ralveza.caiwoapp.home.http.PayCouponRequest;
import com.ralveza.caiwoapp.huiyishi.activity.LiaoTianListActivity;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.information.activity.IndustryInformationNewActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.paihangbang.activity.PaiHangBangActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.LoginService;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;
import com.ralveza.caiwoapp.zhibo.activity.LivePlayerMainActivity;
import com.ralveza.caiwoapp.zhibo.activity.LiveRoomActivity;
import com.ralveza.caiwoapp.zhibo.activity.ZhuBoActivity;
import com.ralveza.caiwoapp.zhibo.dialog.LiveRoomPasswordDialog;
import com.ralveza.caiwoapp.zhibo.request.LiveDetailRequest;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.RoomInfo;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;
import com.tencent.liteav.demo.trtcvoiceroom.WorkeBean;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener, network reply listener and banner click listener at once; every reply
 * lands in onResult and is told apart only by its type tag.
 */
public class HomeWorkFragment extends Fragment implements View.OnClickListener, ResponseListener, com.youth.banner.listener.OnBannerListener {

	private View rootView;
	private Banner banner;
	private List<String> bannerUrls;
	private ImageView liveCoverImage;
	private LinearLayout informationLayout, liveLayout, contentLayout;
	private ScrollView scrollView;
	private TextSwitcher newsSwitcher;
	private TextView liveTitleText, liveCountText, liveLocationText, liveUserNameText, searchBox, productEmptyText, workbenchText, rankEmptyText;
	private RecyclerView productCateRecyclerView, productRecyclerView, topRecyclerView, indicatorRecyclerView, rankTabRecyclerView, rankRecyclerView;
	/**
	 * Filled from the home reply with the first entry marked "yes" and the rest "no". Each
	 * successful home reply appends to these lists, and nothing in this class clears them.
	 */
	private List<BangBean> rankCates = new ArrayList<>(), productCates = new ArrayList<>();
	private RelativeLayout bellLayout,messageLayout,indicatorLayout;
	private View indicatorLine;
	private BangAdapter2 productCateAdapter;
	private BangAdapter rankCateAdapter;
	private ProductAdapter productAdapter;
	private HouseAdapter productShowAdapter;
	private RankAdapter rankListAdapter;
	private WorkAdapter topAdapter;
	private WorkAdapter2 subAdapter;
	private CircleImageView liveHeadImage;
	private LoadingDialog loadingDialog;
	private IndexRequest homeRequest;
	private MemberCenterRequest mineRequest;
	private PayCouponRequest couponRequest;
	/**
	 * Last parsed home reply. The banner click handler and the tab switchers index into it
	 * directly, so they assume it is non-null and well formed.
	 */
	private WorkNewBean workData;
	/**
	 * Stays empty until a home reply carries at least one live entry. requestLiveRoom sends
	 * whatever value it holds at that moment.
	 */
	private String liveRoomId = "";
	public  TextView unreadCountText;
	private LiveDetailRequest liveDetailRequest;
	private LiveRoomDetailBean liveRoomData;
	/**
	 * Hold the product_show entries 0 to 4 in order, replaced by the lists from each successful
	 * home reply.
	 */
	private List<WorkNewBean.DataBean.ProductShowBean.ListsBeanXX> defaultProducts = new ArrayList<>(),
			auctionProducts = new ArrayList<>(),
			newHouseProducts = new ArrayList<>(),
			secondHandProducts = new ArrayList<>(),
			rentalProducts = new ArrayList<>();
	/**
	 * Set from the coupon money when the home reply asks for the coupon popup. loadCouponData
	 * sends it, so it is still empty if no coupon was shown.
	 */
	private String couponMoney = "";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// With a null parent, the layout params on the XML root are not resolved against a
		// container.
		rootView = inflater.inflate(R.layout.frag_homepage_newwork, null);
		// Registration here is paired with unregister in onDestroyView, so events are received
		// only while the view exists.
		EventBus.getDefault().register(this);
		// Taken from the activity's static instance. onResume falls back to getActivity() if this
		// is null.
		mainActivity = MainNewActivity.getInstance();
		messageLayout = (RelativeLayout)rootView.findViewById(R.id.message_frag_work_layout);
		// The promotion popup is shown at once. After the home reply it is shown again with the
		// activity image loaded.
		messageHelper = new PromotionPopup(this, messageLayout);
		messageHelper.show();
		rankEmptyText = (TextView)rootView.findViewById(R.id.bang_rv2_textview);
		indicatorLayout = (RelativeLayout)rootView.findViewById(R.id.rl_indicator);
		indicatorLine = rootView.findViewById(R.id.main_line);
		bellLayout = (RelativeLayout)rootView.findViewById(R.id.shouye_xiaolingdang_layout);
		bellLayout.setOnClickListener(this);
		informationLayout = (LinearLayout) rootView.findViewById(R.id.fragment_work_zixun_layout);
		informationLayout.setOnClickListener(this);
		unreadCountText = (TextView)rootView.findViewById(R.id.gongzuotai_weidushu);
		searchBox = (TextView) rootView.findViewById(R.id.shouye_sousoukuang);
		searchBox.setOnClickListener(this);
		liveCountText = (TextView) rootView.findViewById(R.id.adapter_liveroom_number);
		liveTitleText = (TextView) rootView.findViewById(R.id.adapter_liveroom_biaoti);
		liveCoverImage = (ImageView) rootView.findViewById(R.id.adapter_liveroom_icon);
		liveHeadImage = (CircleImageView)rootView.findViewById(R.id.adapter_liveroom_head);
		liveUserNameText = (TextView) rootView.findViewById(R.id.adapter_liveroom_name);
		liveLocationText = (TextView) rootView.findViewById(R.id.adapter_liveroom_diqu);
		liveLayout = (LinearLayout)rootView.findViewById(R.id.shouye_zhibozhong_layout);
		liveLayout.setOnClickListener(this);
		scrollView = (ScrollView)rootView.findViewById(R.id.gongzuotai_scrollview);
		contentLayout = (LinearLayout)rootView.findViewById(R.id.frag_homepagework_layout);
		topRecyclerView = (RecyclerView)rootView.findViewById(R.id.top_rv1);
		// Top entries are laid out in a grid four columns wide.
		topRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
		indicatorRecyclerView = (RecyclerView)rootView.findViewById(R.id.top_rv2);
		// The scroll listener is attached before any adapter exists. It moves indicatorLine as
		// this list scrolls sideways.
		setupTopScrollSync();
		// In horizontal orientation the span count means rows, so this list is two rows that
		// scroll sideways.
		GridLayoutManager indicatorLayoutManager = new GridLayoutManager(getActivity(), 2);
		indicatorLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
		indicatorRecyclerView.setLayoutManager(indicatorLayoutManager);
		newsSwitcher = (TextSwitcher)rootView.findViewById(R.id.text_switcher);
		rankRecyclerView = (RecyclerView)rootView.findViewById(R.id.bang_rv);
		// Rank categories are laid out in a grid three columns wide.
		rankRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
		rankTabRecyclerView = (RecyclerView)rootView.findViewById(R.id.bang_rv2);
		// Span 1 in horizontal orientation gives a single row that scrolls sideways. The product
		// list below is set up the same way.
		GridLayoutManager rankTabLayoutManager = new GridLayoutManager(getActivity(), 1);
		rankTabLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
		rankTabRecyclerView.setLayoutManager(rankTabLayoutManager);
		productCateRecyclerView = (RecyclerView)rootView.findViewById(R.id.chanpin_rv);
		// Product categories are laid out in a grid five columns wide.
		productCateRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
		productRecyclerView = (RecyclerView)rootView.findViewById(R.id.chanpin_rv2);
		GridLayoutManager productLayoutManager = new GridLayoutManager(getActivity(), 1);
		productLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
		productRecyclerView.setLayoutManager(productLayoutManager);
		productEmptyText = (TextView) rootView.findViewById(R.id.chanpin_rv2_textview);
		banner = (Banner) rootView.findViewById(R.id.fragment_work_banner);
		banner.setOnBannerListener(this);
		// The banner keeps a fixed ratio. On a 1080 px wide screen the height is (int)(1080 /
		// 4.24) = 254 px.
		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams)banner.getLayoutParams();
		mParams.width = MyApplication.getScreenWidth();
		mParams.height = (int) (MyApplication.getScreenWidth() / 4.24);
		banner.setIndicatorGravity(BannerConfig.CENTER);
		banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
		banner.setLayoutParams(mParams);
		// The switcher factory must exist before any setText call, and showNewsTitles relies on
		// this.
		setupNewsSwitcher();
		loadingDialog = new LoadingDialog(getActivity());
		workbenchText = (TextView) rootView.findViewById(R.id.gongzuotai_wenzi);
		// Both requests run without waiting for each other, and their replies may reach onResult
		// in either order.
		loadHomeData();
		loadMineData();
		return rootView;
	}

	/**
	 * 拉取 首页 数据
	 */
	public void loadHomeData() {
		// The dialog is hidden in onResult only for the codes "1" and "101".
		loadingDialog.showLoading();
		// The request object is built once and reused. onDestroy cancels it and drops the
		// reference.
		if(homeRequest == null) {
			homeRequest = new IndexRequest(this, "homeHttp");
		}
		homeRequest.execute();
	}

	public void loadMineData() {
		if (mineRequest == null) {
			mineRequest = new MemberCenterRequest(this, "minePage");
		}
		mineRequest.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// The retry tap reloads only when the device reports a network. Otherwise it shows a
			// short toast.
			case R.id.view_no_network_reload:
				if(com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())){
					loadHomeData();
				}else{
					ToastUtil.toastShortMessage("网络连接异常");
				}
				break;
			case R.id.fragment_work_zixun_layout:
				startActivity(new Intent(getContext(), IndustryInformationNewActivity.class));
				break;
			case R.id.shouye_xiaolingdang_layout:
				// The bell does not open a screen here. It asks the main activity to switch tabs.
				mainActivity.selectHomepageTab();
				break;
			case R.id.shouye_sousoukuang:
				startActivity(new Intent(getContext(), HomeSearchActivity.class));
				break;
			case R.id.shouye_zhibozhong_layout:
				// Tapping the live preview first fetches room details. onResult then decides which
				// screen to open.
				requestLiveRoom();
				break;
		}
	}

	/**
	 * 请求直播间详情
	 */
	public void requestLiveRoom() {
		loadingDialog.showLoading();
		if (liveDetailRequest == null) {
			liveDetailRequest = new LiveDetailRequest(this, "LiveRoomDetailHttp");
		}
		// The id is set again on every call because the request object is reused. It is empty if
		// no live entry was received.
		liveDetailRequest.setRoomId(liveRoomId);
		liveDetailRequest.execute();
	}

	@Override
	public void onResult(String params, String type) {
		// These tags must match the strings passed to the request constructors in loadHomeData,
		// requestLiveRoom and loadMineData.
		if (type.equals("homeHttp")) {
			Log.e("aaaxxxddd", "工作台===" + params);
			workData = JsonUtils.fromJson(params, WorkNewBean.class);
			// Code "1" is success. It also starts LoginService before the sections are filled.
			if (workData.getCode().equals("1")) {
				getActivity().startService(new Intent(getActivity(), LoginService.class));
				if(workData.getData().getHongbao()!= null) {
					// The popup shows only when is_show_coupon is 1. The money is kept in
					// couponMoney and also passed as the popup's amount text.
					if (workData.getData().getHongbao().getIs_show_coupon() == 1) {
						couponMoney = String.valueOf(workData.getData().getHongbao().getMoney_coupon());
						showSharePopup(workData.getData().getHongbao().getMoney_coupon());
					}
				}
				if(workData.getData().getAct()!=null) {
					// The link and title are stored for openActivityPage. The popup image is
					// loaded only when a network is present.
					if (workData.getData().getAct().getIs_show() == 1) {
						if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
							activityUrl = workData.getData().getAct().getLinkurl();
							activityTitle = workData.getData().getAct().getTitle();
							messageHelper.loadImage(workData.getData().getAct().getImg_url());
							messageHelper.show();
						}
					}
				}

				// The adapters get the fragment itself, so they can call back into its public
				// methods.
				topAdapter = new WorkAdapter(workData.getData().getSub_1(), this);
				topRecyclerView.setAdapter(topAdapter);
				subAdapter = new WorkAdapter2(workData.getData().getSub_2(), this);
				indicatorRecyclerView.setAdapter(subAdapter);
				// Titles are appended to newsTitles, not replaced. showNewsTitles receives that
				// same shared list.
				if(workData.getData().getNews_hot()!=null){
					for(int i=0; i<workData.getData().getNews_hot().size(); i++) {
						newsTitles.add(workData.getData().getNews_hot().get(i).getTitle());
					}
					showNewsTitles(newsTitles);
				}
				if(workData.getData().getBanner()!=null){
					setupBanner(workData.getData().getBanner());
				}
				// For example, names ["a","b","c"] become BangBeans marked yes, no, no, so the
				// first tab starts out selected.
				for(int i=0; i<workData.getData().getRank_cate_name().size(); i++){
					if (i == 0) {
						BangBean bangBean = new BangBean();
						bangBean.setSelect("yes");
						bangBean.setString(workData.getData().getRank_cate_name().get(i));
						rankCates.add(bangBean);
					} else {
						BangBean bangBean = new BangBean();
						bangBean.setSelect("no");
						bangBean.setString(workData.getData().getRank_cate_name().get(i));
						rankCates.add(bangBean);
					}
				}
				for (int i = 0; i < workData.getData().getProduct_cate().size(); i++) {
					if (i == 0) {
						BangBean bangBean = new BangBean();
						bangBean.setSelect("yes");
						bangBean.setString(workData.getData().getProduct_cate().get(i));
						productCates.add(bangBean);
					} else {
						BangBean bangBean = new BangBean();
						bangBean.setSelect("no");
						bangBean.setString(workData.getData().getProduct_cate().get(i));
						productCates.add(bangBean);
					}
				}
				productCateAdapter = new BangAdapter2(productCates, this);
				productCateRecyclerView.setAdapter(productCateAdapter);
				// Category 0 is shown by default. An empty list hides the recycler and shows the
				// empty-text view instead.
				if(!workData.getData().getProduct_show().get(0).getLists().isEmpty()) {
					productAdapter = new ProductAdapter(workData.getData().getProduct_show().get(0).getLists(), this);
					productRecyclerView.setAdapter(productAdapter);
					productRecyclerView.setVisibility(View.VISIBLE);
					productEmptyText.setVisibility(View.GONE);
				}else{
					productRecyclerView.setVisibility(View.GONE);
					productEmptyText.setVisibility(View.VISIBLE);
				}
				// This house adapter is built ahead of time with list 1. showProductTab later
				// reuses it through setHouses.
				productShowAdapter = new HouseAdapter(workData.getData().getProduct_show().get(1).getLists(), getContext());
				productRecyclerView.setAdapter(productAdapter);
				rankCateAdapter = new BangAdapter(rankCates, this);
				rankRecyclerView.setAdapter(rankCateAdapter);
				// Rank list 0 is shown first, tagged with the same label that showRankTab uses for
				// p == 0.
				if(!workData.getData().getRank().get(0).getLists().isEmpty()) {
					rankListAdapter = new RankAdapter(workData.getData().getRank().get(0).getLists(), this);
					rankListAdapter.setRankType("金牌");
					rankTabRecyclerView.setAdapter(rankListAdapter);
					rankTabRecyclerView.setVisibility(View.VISIBLE);
					rankEmptyText.setVisibility(View.GONE);
				}else{
					rankTabRecyclerView.setVisibility(View.GONE);
					rankEmptyText.setVisibility(View.VISIBLE);
				}

				// product_show must hold at least five entries, or get(4) throws
				// IndexOutOfBoundsException.
				defaultProducts = workData.getData().getProduct_show().get(0).getLists();
				auctionProducts = workData.getData().getProduct_show().get(1).getLists();
				newHouseProducts = workData.getData().getProduct_show().get(2).getLists();
				secondHandProducts = workData.getData().getProduct_show().get(3).getLists();
				rentalProducts = workData.getData().getProduct_show().get(4).getLists();
				// The preview shows only if the live list exists, is not empty, and its first
				// group has items. Every other case hides it.
				if (workData.getData().getLive()!=null) {
					if (workData.getData().getLive().size() > 0) {
						if(workData.getData().getLive().get(0).getLists().size()>0) {
							// Only the first item of the first group is used, and its room id is
							// what a later click requests.
							liveRoomId = workData.getData().getLive().get(0).getLists().get(0).getRoom_id();
							liveLayout.setVisibility(View.VISIBLE);
							liveCountText.setText(workData.getData().getLive().get(0).getLists().get(0).getMember_count());
							liveTitleText.setText(workData.getData().getLive().get(0).getLists().get(0).getLive_title());
							liveLocationText.setText(workData.getData().getLive().get(0).getLists().get(0).getLocation());
							liveUserNameText.setText(workData.getData().getLive().get(0).getLists().get(0).getUser_name());
							com.bumptech.glide.Glide.with(getContext()).load(workData.getData().getLive().get(0).getLists().get(0).getHeaderimg()).into(liveHeadImage);
							com.bumptech.glide.Glide.with(getContext()).load(workData.getData().getLive().get(0).getLists().get(0).getLive_img()).apply(MyApplication.avatarRequestOptions).into(liveCoverImage);
						}else{
							liveLayout.setVisibility(View.GONE);
						}
					} else {
						liveLayout.setVisibility(View.GONE);
					}
				} else {
					liveLayout.setVisibility(View.GONE);
				}
				// The scroll view is revealed only after all sections are filled, and then the
				// loading dialog closes.
				scrollView.setVisibility(View.VISIBLE);
				loadingDialog.hideLoading();
			} else if(workData.getCode().equals("101")){
				loadingDialog.hideLoading();
				getActivity().stopService(new Intent(getActivity(), LoginService.class));
				MyApplication.restartFlag = "no";
				if(!TextUtils.isEmpty(MyApplication.pendingAppData)){
					MyApplication.pendingAppData = "";
					VoiceRoomMainActivity.getInstance().finish();
				}
				mainActivity.checkLoginState();
			}
		}else if (type.equals("LiveRoomDetailHttp")) {
			loadingDialog.hideLoading();
			liveRoomData = JsonUtils.fromJson(params, LiveRoomDetailBean.class);
			// Type 2 is live: the host starts it when the stored IM username equals the room's
			// identifier, and anyone else goes through routeLiveRoom. Type 3 opens playback. Any
			// other type does nothing.
			if (liveRoomData.getCode().equals("1")) {
				if (liveRoomData.getData().getType() == 2) {
					if (SpUtils.getInstance(getActivity()).getImUsername().equals(liveRoomData.getData().getIm_Identifier())) {
						startHostLive();
					} else {
						routeLiveRoom(liveRoomData);
					}
				} else if (liveRoomData.getData().getType() == 3) {
					openPlayback(liveRoomData);// 回放
				}
			} else {
				// Appending "" turns a null message into the text "null" rather than throwing.
				ToastUtil.toastShortMessage(liveRoomData.getMsg() + "");
			}
		} else if (type.equals("minePage")) {
			MineBean model = JsonUtils.fromJson(params, MineBean.class);
			// A null parse result is skipped without any message.
			if (model != null) {
				if (model.getCode().equals("1")) {

					MainNewActivity.pendingExtra = model.getData().getQrcode_pic();
					// Sex "2" gives launchMode 2. Any other value, including an unexpected one,
					// gives 1.
					if (model.getData().getSex().equals("2")) {
						MyApplication.launchMode = 2;
					} else {
						MyApplication.launchMode = 1;
					}
					// is_pay_member values below 1 mean not a member. A value of 1 or more sets
					// is_vip to "yes".
					if (model.getData().getIs_pay_member() < 1) {
						AppConstants.is_vip = "no";
					} else {
						AppConstants.is_vip = "yes";
					}
					// The raw reply JSON is stored whole, alongside the single fields written
					// below.
					SpUtils.getInstance(MyApplication.getInstance()).putmemebercenter(params);
					if (model.getData().getIs_pay_password() == 0) {
						SpUtils.getInstance(getContext()).putPayPwd("no");
					} else {
						SpUtils.getInstance(getContext()).putPayPwd("yes");
					}
					SpUtils.getInstance(getContext()).putMemberName(model.getData().getUser_name());
					SpUtils.getInstance(getContext()).putPositionUnit(model.getData().getMember_unit());
					// member_unit is written under both the unit key and the "true" key.
					SpUtils.getInstance(getContext()).putPositionTrue(model.getData().getMember_unit());
					SpUtils.getInstance(MyApplication.getInstance()).putHead(model.getData().getHeaderimg());
					SpUtils.getInstance(MyApplication.getInstance()).putTrueName(model.getData().getTruename());
					UserProfileCache.saveUserName(model.getData().getUser_name());
					UserProfileCache.saveHeaderImg(model.getData().getHeaderimg());
				}
			}
		}
	}

	/**
	 * 加载轮播图数据
	 * @param lists
	 */
	private void setupBanner(List<WorkNewBean.DataBean.BannerBean> lists) {
		// A new list is built on every call. Null entries and null images are skipped, so banner
		// positions match getBanner() indices only when nothing was skipped.
		bannerUrls = new ArrayList<>();
		for (WorkNewBean.DataBean.BannerBean banner : lists) {
			if (banner != null) {
				if(banner.getImg()!=null) {
					String imgUrl = banner.getImg();
					bannerUrls.add(imgUrl);
				}
			}
		}
		banner.setImageLoader(new BannerImageLoader());
		banner.setImages(bannerUrls);
		// Each slide stays for 3500 ms before the banner advances.
		banner.setDelayTime(3500);
		banner.start();
	}

	/**
	 * 轮播图点击事件
	 * @param position
	 */
	@Override
	public void OnBannerClick(int position) {
		if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
			// The "chat_room" mark opens the chat list. Otherwise the URL picks the screen: the
			// three activity paths open ActiveActivity under the key "url", and every other URL
			// opens CustomActivity under "weburl".
			if (workData.getData().getBanner().get(position).getMark().equals("chat_room")) {
				startActivity(new Intent(getActivity(), LiaoTianListActivity.class));
			} else {
				if(workData.getData().getBanner().get(position).getDetail_url().contains("m/act/order")||
						workData.getData().getBanner().get(position).getDetail_url().contains("m/act/task")||
						workData.getData().getBanner().get(position).getDetail_url().contains("m/act/xunzhang")) {
					Intent intent = new Intent(getContext(), ActiveActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", workData.getData().getBanner().get(position).getDetail_url());
					bundle.putString("title", workData.getData().getBanner().get(position).getTitle() + "");
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getContext(), CustomActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("weburl", workData.getData().getBanner().get(position).getDetail_url());
					bundle.putString("title", workData.getData().getBanner().get(position).getTitle() + "");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		} else {
			ToastUtil.toastShortMessage("网络连接异常");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restyling the status bar happens only while the main activity reports tab index 2 as
		// current.
		if (mainActivity == null) {
			mainActivity = (MainNewActivity) getActivity();
		}
		if (mainActivity.currentTabIndex == 2) {
			getActivity().getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			com.jaeger.library.StatusBarUtil.setColor(getActivity(), Color.parseColor("#c50000"), 0);
		}
	}

	@Subscribe
	public void onEventMainThread(final WorkeBean event) {
		if (event != null) {
			event.getType();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This pairs with the register call in onCreateView. Leaving it out would keep the
		// fragment registered after its view is gone.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the home and coupon requests are cancelled here. The references are cleared so a
		// later load builds new ones.
		if (homeRequest != null) {
			homeRequest.cancel();
			homeRequest = null;
		}
		if (couponRequest != null) {
			couponRequest.cancel();
			couponRequest = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stopping removes the pending rotation step, so no text change is posted while the
		// fragment is stopped.
		stopNewsScroll();
	}

	//进行悬浮优惠券
	private CouponPopup sharePopup;
	public MainNewActivity mainActivity;
	/**
	 * The popup is built once and anchored to messageLayout. Later calls only update its amount
	 * text and show it again.
	 */
	public void showSharePopup(int couponDays) {
		if (sharePopup == null) {
			sharePopup = new CouponPopup(this, messageLayout);
		}
		sharePopup.setAmountText(couponDays+"");
		sharePopup.showPopup();
	}

	/**
	 * Sends couponMoney, which stays empty unless the home reply showed a coupon.
	 */
	public void loadCouponData() {
		if(couponRequest == null) {
			couponRequest = new PayCouponRequest(this, "huoQuyouHuiQuanHttp");
		}
		couponRequest.setMoneyCoupon(couponMoney);
		couponRequest.execute();
	}

	/**
	 * 活动活动广告
	 */
	private String activityUrl = "";
	private String activityTitle = "";
	private PromotionPopup messageHelper;
	/**
	 * Does nothing until a home reply has supplied a link. The title goes out as text, so a null
	 * title becomes "null".
	 */
	public void openActivityPage(){
		if(!TextUtils.isEmpty(activityUrl)){
			Intent intent = new Intent(getActivity(), CustomActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("weburl", activityUrl);
			bundle.putString("title", activityTitle+"");
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	//顶部导航重要消息文字滚动
	private int bannerIndex = 0;
	private Handler scrollHandler = new Handler();
	private boolean scrolling = true;
	private List<String> newsTitles = new ArrayList<>();

	/**
	 * With three titles the index goes 1, 2, 3 and shows titles 1, 2 and then 3 % 3 = 0. At 3 it
	 * resets to 0, and each step schedules the next one 3 s later.
	 */
	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (!scrolling) return;
			bannerIndex++;
			newsSwitcher.setText(newsTitles.get(bannerIndex % newsTitles.size()));
			if (bannerIndex == newsTitles.size()) {
				bannerIndex = 0;
			}
			scheduleNextNews();
		}
	};

	/**
	 * Each view the factory makes is a single line with the middle cut off if too long, 11 sp and
	 * centred vertically.
	 */
	private void setupNewsSwitcher() {
		newsSwitcher.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.in_animation));
		newsSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.out_animation));
		newsSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView textView = new TextView(getContext());
				textView.setSingleLine();
				textView.setTextSize(11);
				textView.setTextColor(Color.parseColor("#3c3c3c"));
				textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				layoutParams.gravity = Gravity.CENTER;
				textView.setLayoutParams(layoutParams);
				textView.setPadding(10,0,25,0);
				return textView;
			}
		});
	}

	/**
	 * A single title is shown once with no rotation. With more titles, the first is shown after 1
	 * s and the 3 s loop is started at the same time.
	 */
	private void showNewsTitles(List<String> titles) {
		if(titles.size()==1){
			newsSwitcher.setText(titles.get(0));
			bannerIndex = 0;
		}
		if (titles.size() > 1) {
			scrollHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					newsSwitcher.setText(titles.get(0));
					bannerIndex = 0;
				}
			},1000);
			newsSwitcher.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.in_animation));
			newsSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.out_animation));
			scheduleNextNews();
		}
	}

	/**
	 * Removing before posting keeps at most one pending step, so repeated calls do not speed the
	 * rotation up.
	 */
	public void scheduleNextNews() {
		if (newsTitles.size() > 1) {
			scrollHandler.removeCallbacks(scrollRunnable);
			scrolling = true;
			scrollHandler.postDelayed(scrollRunnable, 3000);
		}
	}

	/**
	 * Has no effect with one or zero titles, matching scheduleNextNews, which never posted in that
	 * case.
	 */
	public void stopNewsScroll() {
		if (newsTitles.size() > 1) {
			scrolling = false;
			scrollHandler.removeCallbacks(scrollRunnable);
		}
	}

	/**
	 * Category 0 builds a new ProductAdapter each time. Categories 1 to 4 share one HouseAdapter,
	 * swapping its list and type label. Any other p changes nothing.
	 */
	public void showProductTab(int p){
		if(p==0){
			if(!workData.getData().getProduct_show().get(0).getLists().isEmpty()) {
				productAdapter = new ProductAdapter(workData.getData().getProduct_show().get(0).getLists(), this);
				productRecyclerView.setAdapter(productAdapter);
				productRecyclerView.setVisibility(View.VISIBLE);
				productEmptyText.setVisibility(View.GONE);
			}else{
				productRecyclerView.setVisibility(View.GONE);
				productEmptyText.setVisibility(View.VISIBLE);
			}
		}else if(p==1){
			if(!workData.getData().getProduct_show().get(1).getLists().isEmpty()) {
				productRecyclerView.setVisibility(View.VISIBLE);
				productEmptyText.setVisibility(View.GONE);
				if(productShowAdapter == null){
					productShowAdapter = new HouseAdapter(workData.getData().getProduct_show().get(1).getLists(), getContext());
					productShowAdapter.setHouseType("法拍");
					productRecyclerView.setAdapter(productShowAdapter);
				}else{
					productShowAdapter.setHouses(workData.getData().getProduct_show().get(1).getLists());
					productShowAdapter.setHouseType("法拍");
					productRecyclerView.setAdapter(productShowAdapter);
				}
			}else{
				productRecyclerView.setVisibility(View.GONE);
				productEmptyText.setVisibility(View.VISIBLE);
			}
		}else if(p==2){
			if(!workData.getData().getProduct_show().get(2).getLists().isEmpty()) {
				productRecyclerView.setVisibility(View.VISIBLE);
				productEmptyText.setVisibility(View.GONE);
				if(productShowAdapter == null){
					productShowAdapter = new HouseAdapter(workData.getData().getProduct_show().get(2).getLists(), getContext());
					productShowAdapter.setHouseType("新房");
					productRecyclerView.setAdapter(productShowAdapter);
				}else{
					productShowAdapter.setHouses(workData.getData().getProduct_show().get(2).getLists());
					productShowAdapter.setHouseType("新房");
					productRecyclerView.setAdapter(productShowAdapter);
				}
			}else{
				productRecyclerView.setVisibility(View.GONE);
				productEmptyText.setVisibility(View.VISIBLE);
			}
		}else if(p==3){
			if(!workData.getData().getProduct_show().get(3).getLists().isEmpty()) {
				productRecyclerView.setVisibility(View.VISIBLE);
				productEmptyText.setVisibility(View.GONE);
				if(productShowAdapter == null){
					productShowAdapter = new HouseAdapter(workData.getData().getProduct_show().get(3).getLists(), getContext());
					productShowAdapter.setHouseType("二手");
					productRecyclerView.setAdapter(productShowAdapter);
				}else{
					productShowAdapter.setHouses(workData.getData().getProduct_show().get(3).getLists());
					productShowAdapter.setHouseType("二手");
					productRecyclerView.setAdapter(productShowAdapter);
				}
			}else{
				productRecyclerView.setVisibility(View.GONE);
				productEmptyText.setVisibility(View.VISIBLE);
			}
		}else if(p==4){
			if(!workData.getData().getProduct_show().get(4).getLists().isEmpty()) {
				productRecyclerView.setVisibility(View.VISIBLE);
				productEmptyText.setVisibility(View.GONE);
				if(productShowAdapter == null){
					productShowAdapter = new HouseAdapter(workData.getData().getProduct_show().get(4).getLists(), getContext());
					productShowAdapter.setHouseType("租赁");
					productRecyclerView.setAdapter(productShowAdapter);
				}else{
					productShowAdapter.setHouses(workData.getData().getProduct_show().get(4).getLists());
					productShowAdapter.setHouseType("租赁");
					productRecyclerView.setAdapter(productShowAdapter);
				}
			}else{
				productRecyclerView.setVisibility(View.GONE);
				productEmptyText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * One RankAdapter is reused for tabs 0 to 2, with its list and label swapped. Any other p only
	 * creates the adapter if it is missing.
	 */
	public void showRankTab(int p){
		if (rankListAdapter == null) {
			rankListAdapter = new RankAdapter(workData.getData().getRank().get(0).getLists(), this);
		}
		if(p==0){
			if(!workData.getData().getRank().get(0).getLists().isEmpty()) {
				rankListAdapter.setRankType("金牌");
				rankListAdapter.setRanks(workData.getData().getRank().get(0).getLists());
				rankTabRecyclerView.setAdapter(rankListAdapter);
				rankTabRecyclerView.setVisibility(View.VISIBLE);
				rankEmptyText.setVisibility(View.GONE);
			}else{
				rankTabRecyclerView.setVisibility(View.GONE);
				rankEmptyText.setVisibility(View.VISIBLE);
			}
		}else if(p==1){
			if(!workData.getData().getRank().get(1).getLists().isEmpty()) {
				rankListAdapter.setRankType("活跃");
				rankListAdapter.setRanks(workData.getData().getRank().get(1).getLists());
				rankTabRecyclerView.setAdapter(rankListAdapter);
				rankTabRecyclerView.setVisibility(View.VISIBLE);
				rankEmptyText.setVisibility(View.GONE);
			}else{
				rankTabRecyclerView.setVisibility(View.GONE);
				rankEmptyText.setVisibility(View.VISIBLE);
			}
		}else if(p==2){
			if(!workData.getData().getRank().get(2).getLists().isEmpty()) {
				rankListAdapter.setRankType("距离");
				rankListAdapter.setRanks(workData.getData().getRank().get(2).getLists());
				rankTabRecyclerView.setAdapter(rankListAdapter);
				rankTabRecyclerView.setVisibility(View.VISIBLE);
				rankEmptyText.setVisibility(View.GONE);
			}else{
				rankTabRecyclerView.setVisibility(View.GONE);
				rankEmptyText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Your own id is skipped. Otherwise this checks the friend status of one user and opens one of
	 * two screens depending on the result.
	 */
	public void checkFriendAndOpen(String userId){
		if (!SpUtils.getInstance(getContext()).getImUsername().equals(userId)) {
			List<String> users = new ArrayList<>();
			users.add(userId);
			TIMFriendCheckInfo c = new TIMFriendCheckInfo();
			c.setUsers(users);
			c.setCheckType(2);
			TIMFriendshipManager.getInstance().checkFriends(c, new TIMValueCallBack < List< TIMCheckFriendResult > >(){//查询指定好友

				@Override
				public void onError(int code, String desc){
					//错误码code和错误描述desc，可用于定位请求失败原因
				}

				@Override
				public void onSuccess(List < TIMCheckFriendResult > result){
					//这里忽略错误检查和异常处理，假设发/收双方都没被对方屏蔽或删除，能够直接拉取结果
					TIMCheckFriendResult r = result.get(0);
					// Result type 3 opens channel details and sets mutualFriendFlag to "yes". Any
					// other result opens the validation screen and sets it to "no".
					if (r.getResultType() == 3) {
						MyApplication.mutualFriendFlag = "yes";
						Intent intent1 = new Intent(getActivity(), ChannelDetailsNewActivity.class);
						Bundle bundle1 = new Bundle();
						bundle1.putString("identifier", userId);
						intent1.putExtras(bundle1);
						getActivity().startActivity(intent1);
					} else {
						Intent intent1 = new Intent(getActivity(), InitiateValidationActivity.class);
						Bundle bundle1 = new Bundle();
						bundle1.putString("type", "type");
						bundle1.putString("customer_id", userId);
						bundle1.putString("laiyuan", "通过排行榜添加");
						intent1.putExtras(bundle1);
						startActivity(intent1);
						MyApplication.mutualFriendFlag = "no";
					}
				}
			});
		}
	}

	/*直播相关*/
	private int audioPermission, cameraPermission;

	/**
	 * 开播前的检测
	 */
	public void startHostLive() {
		// When permissions are missing, they are requested and the room is not opened in this
		// call.
		if (checkLivePermissions()) {
			openHostRoom();
		}
	}

	// 摄像头权限
	private boolean checkLivePermissions() {
		// Runtime checks run only when PhoneUtils says the platform needs them. Otherwise this
		// returns true at once.
		if (PhoneUtils.needsRuntimePermission()) {
			audioPermission = getActivity().checkSelfPermission("android.permission.RECORD_AUDIO");
			cameraPermission = getActivity().checkSelfPermission("android.permission.CAMERA");
			// checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted, so either non-zero
			// value triggers the request with code 100.
			if ((audioPermission != 0) || (cameraPermission != 0)) {
				requestPermissions(new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"}, 100);
				return false;
			}
		}
		return true;
	}

	/**
	 * 主播开播
	 */
	public void openHostRoom() {
		// Uses the last room detail reply with the push URL and createRoom set to true, so the
		// host screen creates the room.
		RoomInfo roomInfo = new RoomInfo();
		roomInfo.roomName = liveRoomData.getData().getTitle();
		roomInfo.roomInfo = liveRoomData.getData().getNotice();
		roomInfo.roomID = liveRoomData.getData().getRoom_id();
		roomInfo.mixedPlayURL = liveRoomData.getData().getPush_url();
		Intent intent = new Intent(getActivity(), ZhuBoActivity.class);
		Bundle bundle1 = new Bundle();
		bundle1.putString("userID", liveRoomData.getData().getIm_Identifier());
		bundle1.putBoolean("createRoom", true);
		bundle1.putParcelable("roomInfo", roomInfo);
		intent.putExtras(bundle1);
		startActivity(intent);
	}

	/********************收听直播**********************/
	private void routeLiveRoom(LiveRoomDetailBean viewObject) {
		// Chatroom type 1 opens directly. Any other value asks for a password first.
		if (viewObject.getData().getChatroom_type() == 1) {
			openLiveRoom(viewObject);
		} else {
			askRoomPassword(viewObject);
		}
	}

	/**
	 * The viewer gets the play URL and createRoom set to false, unlike the host path.
	 */
	public void openLiveRoom(LiveRoomDetailBean liveRoomData) {
		RoomInfo roomInfo = new RoomInfo();
		roomInfo.roomName = liveRoomData.getData().getTitle();
		roomInfo.roomInfo = liveRoomData.getData().getNotice();
		roomInfo.roomID = liveRoomData.getData().getRoom_id();
		roomInfo.mixedPlayURL = liveRoomData.getData().getPlay_url();
		Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
		Bundle bundle1 = new Bundle();
		bundle1.putString("userID", liveRoomData.getData().getIm_Identifier());
		bundle1.putBoolean("createRoom", false);
		bundle1.putParcelable("roomInfo", roomInfo);
		intent.putExtras(bundle1);
		startActivity(intent);
	}

	private LiveRoomPasswordDialog passwordDialog;
	/**
	 * The dialog is built once. The callback is replaced on each call so it checks against the
	 * room passed in this time.
	 */
	public void askRoomPassword(LiveRoomDetailBean liveRoomData) {
		if (passwordDialog == null) {
			passwordDialog = new LiveRoomPasswordDialog(getContext(), false);
		}
		passwordDialog.setCancelable(true);
		passwordDialog.setCanceledOnTouchOutside(true);
		passwordDialog.setConfirmCallback(new LiveRoomPasswordDialog.ConfirmCallback() {
			@Override
			public void onConfirm() {
				// The typed text is compared as is. After any non-empty attempt the field is
				// cleared, and empty input only shows a toast.
				String trim = passwordDialog.passwordEdit.getText().toString();
				if (!TextUtils.isEmpty(trim)) {
					if (liveRoomData.getData().getPwd().equals(trim)) {
						openLiveRoom(liveRoomData);
					} else {
						ToastUtil.toastLongMessage("密码错误");
					}
					passwordDialog.passwordEdit.setText("");
				} else {
					ToastUtil.toastLongMessage("请输入4位密码");
				}
			}
		});
		passwordDialog.showFixedSize(Gravity.CENTER);
		passwordDialog.show();
	}

	/**
	 * 开始回放
	 */
	private void openPlayback(LiveRoomDetailBean liveRoomData) {
		// Playback uses the play-back URL and sends no createRoom flag.
		RoomInfo roomInfo = new RoomInfo();
		roomInfo.roomName = liveRoomData.getData().getTitle();
		roomInfo.roomInfo = liveRoomData.getData().getNotice();
		roomInfo.roomID = liveRoomData.getData().getRoom_id();
		roomInfo.mixedPlayURL = liveRoomData.getData().getPlay_back_url();
		Intent intent = new Intent(getActivity(), LivePlayerMainActivity.class);
		Bundle bundle1 = new Bundle();
		bundle1.putString("userID", liveRoomData.getData().getIm_Identifier());
		bundle1.putParcelable("roomInfo", roomInfo);
		intent.putExtras(bundle1);
		startActivity(intent);
	}

	/**
	 * 打开详情
	 */
	public void openProductDetail(String typeName, String pid){
		Intent intent = new Intent(getContext(), ProductDeatilsNewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("type_name", typeName);
		bundle.putString("id", pid);
		intent.putExtras(bundle);
		// The detail screen is started for a result with request code 391.
		startActivityForResult(intent, 391);
	}

	//顶部横条滚动时同步指示条位置
	private void setupTopScrollSync(){
		indicatorRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// For example, range 2000, extent 1000 and offset 500 give progress 0.5. With a
				// 200 px track and a 40 px line, delta is 160 and the line moves 80 px.
				int range = indicatorRecyclerView.computeHorizontalScrollRange();
				if(range<=0){
					range = 0;
				}
				float offset = indicatorRecyclerView.computeHorizontalScrollOffset();
				offset *= 1;
				float allOffset = range - indicatorRecyclerView.computeHorizontalScrollExtent();
				float progress = offset / allOffset;

				float delta = indicatorLayout.getWidth() - indicatorLine.getWidth();

				float transX = delta * progress;
				indicatorLine.setTranslationX(transX);
			}
		});
	}

	/**
	 * 排行榜
	 */
	public void openRankPage(){
		// Opens the rank page with the "isHuoYue" extra set to "yes".
		Intent intent = new Intent(getContext(), PaiHangBangActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("isHuoYue", "yes");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void refreshMain(){
		// Delegates to the main activity, which switches to its discovery tab.
		mainActivity.selectDiscoveryTabWithTonghang();
	}
}
