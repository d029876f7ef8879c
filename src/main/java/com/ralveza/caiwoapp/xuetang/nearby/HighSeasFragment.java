/*
 * Shows a paged, filterable list of memo posts from a `SchoolPublicRequest` tagged
 * "xueTangGongHaiHttp", plus a header, a comment banner, a filter panel and a hidden share card.
 * `onCreateView` wires the views, then either calls `loadList` or, when offline, replays the JSON
 * cached by `SpUtils.putHaoyou` through `handleListResponse`. Request results come back via
 * `onResult`. `handleListResponse` builds the filter grids once and then replaces or appends rows
 * depending on the `refreshing` flag. The filter click handlers fill id lists that `loadList`
 * joins into request parameters. EventBus events patch the row at `selectedPosition`, which
 * `setupItemClick` records, and `bindMemorandumItem` fills the share card and captures it as a
 * bitmap 800 ms later.
 */
package com.ralveza.caiwoapp.xuetang.nearby;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.GongHaiEventBean;
import com.ralveza.caiwoapp.app.bean.MemorandumListBean;
import com.ralveza.caiwoapp.app.bean.ScreenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
import com.ralveza.caiwoapp.home.fragment.GongHaiFragment;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.ShareImagePopup;
import com.ralveza.caiwoapp.xuetang.adapter.MemorandumAdapter3;
import com.ralveza.caiwoapp.xuetang.activity.CommentActivity;
import com.ralveza.caiwoapp.xuetang.activity.GongHaiDetailActivity;
import com.ralveza.caiwoapp.xuetang.activity.MyGongHaiActivity;
import com.ralveza.caiwoapp.xuetang.activity.SchoolHighSeasActivity;
import com.ralveza.caiwoapp.xuetang.request.SchoolPublicRequest;
import com.ralveza.caiwoapp.xuetang.util.QiangShouZanPopup;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives network results through `ResponseListener.onResult` and EventBus events through
 * `onEventMainThread`. View clicks are routed to one shared `onClick` switch that dispatches on
 * the view id.
 */
public class HighSeasFragment extends Fragment implements View.OnClickListener , ResponseListener {

    private View rootView;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * Decides how the next list response is applied: true replaces `dataList` and re-caches the
     * JSON (first page), false appends (next page). `loadList` and the pull-down handler set it to
     * true, and the pull-up handler sets it to false.
     */
    private boolean refreshing;
    private TextView emptyText;
    private SchoolPublicRequest dataRequest;
    private MemorandumAdapter3 listAdapter;
    private TextView titleText;
    private ImageView headImage;
    private ImageView headBadgeImage;
    private ImageView vipBadgeImage;
    private LinearLayout filterPanelLayout;
    private ImageView searchButton,shareQrCode,shareHeader;
    private EditText searchEdit;
    private TextView regionText,shareTitleText,shareTime,shareLocation,shareAddress,shareName,shareType,shareContent,sharePhone;
    /**
     * `searchKeyword` is sent as the system type and `extraKeyword` as the keywords. Both start
     * empty, and in this class they are only read, by `loadList`.
     */
    private String searchKeyword = "",extraKeyword = "";
    private GridView filterLabelGrid,cityGrid,districtGrid,typeGrid;
    private ScrollView filterMainScroll,districtScroll; // 筛选主页滚动布局
    private LinearLayout filterBackLayout; // 如果现在在筛选子分组里面, 点击这个回到主分组
    private TextView resetView,confirmView;

    /**
     * Two different `ScreenAdapter` classes are in use: the home-package ones are refreshed with
     * `setItems`, while the xuetang one (`cityListAdapter`) uses `setData`.
     */
    private ScreenAdapter cityFilterAdapter,labelOneAdapter,labelTwoAdapter;
    private com.ralveza.caiwoapp.xuetang.adapter.ScreenAdapter cityListAdapter;

    /**
     * Index of the last tapped list row, or -1 before any tap. The EventBus handlers for comment
     * count, delete and like patch this row, always after checking it against `dataList.size()`.
     */
    public int selectedPosition = -1;
    /**
     * The list the adapter shows. A first-page response replaces this reference with the
     * response's list, while a next-page response appends to it.
     */
    public List<MemorandumListBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private RelativeLayout headerLayout,shareLayout;
    private LoadingDialog loadingDialog;
    private LinearLayout commentLayout;
    private ImageView commentAvatar;
    private TextView commentCountText;
    private RequestOptions roundAvatarOptions, plainImageOptions;
    private MemorandumListBean memorandumBean;
    private Handler handler;
    /**
     * Id of the single city picked in `districtGrid`, or "" for none or when the last 'select
     * region' entry is chosen. `loadList` sends it only while `selectedCityIds` is empty.
     */
    private String cityId = "";
    /**
     * Set by casting `getParentFragment()`, so hosting this fragment under any other parent throws
     * a `ClassCastException` in `onCreateView`.
     */
    public GongHaiFragment parentFragment;
    private ImageView shareVipIcon,shareBgImage,shareAvatar;
    private com.ralveza.caiwoapp.customview.MultiImageView shareImages;
    private Bitmap shareBitmap;
    private ShareImagePopup shareHelper;
    private QiangShouZanPopup rewardPopup;
    private RelativeLayout chatroomLayout;
    private ImageView chatroomBg,chatroomHead;
    private TextView chatroomTitle,chatroomNotice;
    private LinearLayout newsLayout;
    private ImageView newsIcon;
    private TextView newsTitle;
    private LinearLayout productLayout;
    private TextView productTitle, productContent;
    private ImageView productIcon;
    /**
     * Also acts as the 'filter data built' flag. `handleListResponse` builds every filter list
     * only while this is empty, and it always gains at least the trailing region entry, so the
     * build runs once per fragment instance.
     */
    private List<ScreenBean> cityFilterList = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Raw label and city entries from the first successful response. They are converted into the
     * `ScreenBean` lists below, which carry the "yes"/"no" selection flag the grids render.
     */
    private List<MemorandumListBean.DataBeanX.DataLable> labelOneSource = new ArrayList<>();
    private List<MemorandumListBean.DataBeanX.DataLable> labelTwoSource = new ArrayList<>();
    private List<MemorandumListBean.DataBeanX.DataCity> citySource = new ArrayList<>();
    private List<MemorandumListBean.DataBeanX.DataCity> cityListSource = new ArrayList<>();
    private List<ScreenBean> labelOneList = new ArrayList<>();
    private List<ScreenBean> labelTwoList = new ArrayList<>();
    private List<ScreenBean> cityList = new ArrayList<>();
    private RelativeLayout noNetworkLayout;
    private TextView noNetworkReloadView;
    private String allText = "全部";
    // 标签的选中状态处理
    private List<String> selectedLabelOneIds = new ArrayList<>();
    /**
     * Ids picked in `typeGrid`. Like the list above, it is joined with commas by `loadList`, and
     * the first grid entry is exclusive of the others.
     */
    private List<String> selectedLabelTwoIds = new ArrayList<>();
    /**
     * Ids picked in the second-level `cityGrid` (multi-select). When non-empty they override
     * `cityId` in `loadList`.
     */
    private List<String> selectedCityIds = new ArrayList<>();

    /**
     * Attaches an empty arguments `Bundle`; the fragment reads no arguments.
     */
    public static HighSeasFragment newInstance() {
        HighSeasFragment fragment = new HighSeasFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    //EventBus
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here, once per instance. `onDestroyView` and `onDestroy` both unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root view is created without layout params from the
        // container.
        rootView = inflater.inflate(R.layout.activity_school_high_seas, null);
        // Created on the main thread here, so runnables posted to it, like the share-card capture,
        // run on the UI thread.
        handler = new Handler();
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.gonghai_relayout_view);
        headBadgeImage = (ImageView) rootView.findViewById(R.id.gonghai_head_textview2);
        vipBadgeImage = (ImageView) rootView.findViewById(R.id.gonghai_head_textview_vip);
        // 筛选条件布局
        filterMainScroll = (ScrollView) rootView.findViewById(R.id.shaixuan_layout1);
        districtScroll = (ScrollView) rootView.findViewById(R.id.shaixuan_xuanzediqu_layout);
        filterBackLayout = (LinearLayout) rootView.findViewById(R.id.shaixuan_fanhui_textview);
        filterBackLayout.setOnClickListener(HighSeasFragment.this);
        resetView = (TextView) rootView.findViewById(R.id.gonghai_chongzhi);
        resetView.setOnClickListener(HighSeasFragment.this);
        confirmView = (TextView) rootView.findViewById(R.id.gonghai_queding);
        confirmView.setOnClickListener(HighSeasFragment.this);

        cityGrid = (GridView) rootView.findViewById(R.id.gonghai_city_listView);
        districtGrid = (GridView) rootView.findViewById(R.id.gonghai_diqu_listView);
        typeGrid = (GridView) rootView.findViewById(R.id.gonghai_leixing_listView);

        parentFragment = (GongHaiFragment) getParentFragment();

        // Rectangular image options: colour `c4` as placeholder and error image, with no
        // crossfade.
        plainImageOptions = new RequestOptions().error(R.color.c4)
                .placeholder(R.color.c4).dontAnimate();
        // Avatar options: default avatar drawable as placeholder and error image, and all corners
        // rounded by 5 dp converted to pixels.
        roundAvatarOptions = new RequestOptions().error(R.drawable.moren_nan)
                .placeholder(R.drawable.moren_nan).dontAnimate().optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(com.ralveza.caiwoapp.app.MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));

        loadingDialog = new LoadingDialog(getContext());
        // Must run after the `RequestOptions` above, because it loads the header avatar with
        // `roundAvatarOptions`. It must also run before the network branch below, because it
        // assigns the `listView` and `refreshListView` used there.
        initHeaderViews();
        initShareViews();
        commentLayout = (LinearLayout) rootView.findViewById(R.id.pinglun_layout);
        commentLayout.setOnClickListener(this);
        commentAvatar = (ImageView) rootView.findViewById(R.id.pinglun_imgaeview);
        commentCountText = (TextView) rootView.findViewById(R.id.pinglun_textview);
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.view_no_network_relayout2);
        noNetworkReloadView = (TextView) rootView.findViewById(R.id.view_no_network_reload);
        noNetworkReloadView.setOnClickListener(this);

        // 显示加载框并请求List数据
        boolean hasNetwork = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
        if (!hasNetwork) {
            String jsonString = SpUtils.getInstance(getContext()).getHaoyou();
            if (TextUtils.isEmpty(jsonString) || jsonString.equals("no")) {
                listView.setVisibility(View.GONE);
                refreshListView.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
            } else {
                handleListResponse(jsonString);
            }
        } else {
            // The dialog is hidden again in `onResult` (or in `handleListResponse` on the cached
            // path).
            loadingDialog.showLoading();
            loadList();
        }
        return rootView;
    }

    /**
     * Starts a first-page load with the current filters, and sets `refreshing` so the response
     * replaces the list. Each id list is joined with commas, e.g. ["3","7","9"] becomes "3,7,9",
     * and an empty list becomes "". The tab is always "2". Because the request object is reused, a
     * later `loadNextPage` continues with these same parameters.
     */
    public void loadList() {
        refreshing = true;
        // Created lazily. `onDestroyView` and `onDestroy` cancel it and null it, so the next call
        // here builds a new one.
        if (dataRequest == null) {
            dataRequest = new SchoolPublicRequest(this, "xueTangGongHaiHttp");
        }
        dataRequest.setSystemType(searchKeyword);
        dataRequest.setKeywords(extraKeyword);
        dataRequest.setTab("2");
        if (selectedLabelOneIds.size() == 0) {
            dataRequest.setSchoolLabel1("");
        } else {
            StringBuffer labelOneBuffer = new StringBuffer();
            // Appends a comma after every id except the last, so no trailing separator is sent.
            for (int i = 0; i < selectedLabelOneIds.size(); i++) {
                if (i == selectedLabelOneIds.size() - 1) {
                    labelOneBuffer.append(selectedLabelOneIds.get(i));
                } else {
                    labelOneBuffer.append(selectedLabelOneIds.get(i) + ",");
                }
            }
            dataRequest.setSchoolLabel1(labelOneBuffer.toString());
        }
        if (selectedLabelTwoIds.size() == 0) {
            dataRequest.setSchoolLabel2("");
        } else {
            StringBuffer labelTwoBuffer = new StringBuffer();
            for (int i = 0; i < selectedLabelTwoIds.size(); i++) {
                if (i == selectedLabelTwoIds.size() - 1) {
                    labelTwoBuffer.append(selectedLabelTwoIds.get(i));
                } else {
                    labelTwoBuffer.append(selectedLabelTwoIds.get(i) + ",");
                }
            }
            dataRequest.setSchoolLabel2(labelTwoBuffer.toString());
        }
        // City parameter rule: with no second-level cities picked, the single `cityId` is sent (""
        // when none). Otherwise the picked ids are joined in tap order, e.g. ["12","15"] becomes
        // "12,15".
        if (selectedCityIds.isEmpty()) {
            dataRequest.setCityId(cityId);
        } else if (selectedCityIds.size() == 0) {
            dataRequest.setCityId("");
        } else {
            StringBuffer cityBuffer = new StringBuffer();
            for (int i = 0; i < selectedCityIds.size(); i++) {
                if (i == selectedCityIds.size() - 1) {
                    cityBuffer.append(selectedCityIds.get(i));
                } else {
                    cityBuffer.append(selectedCityIds.get(i) + ",");
                }
            }
            dataRequest.setCityId(cityBuffer.toString());
        }
        // The response arrives asynchronously in `onResult` under the tag given to the
        // constructor.
        dataRequest.loadFirstPage();
    }

    /**
     * Binds the header name and avatar from `SpUtils`, the search box, the filter panel and the
     * pull-to-refresh list. An avatar path containing "http" is loaded as-is; any other path is
     * prefixed with the fixed media base URL.
     */
    public void initHeaderViews() {
        headImage = (ImageView) rootView.findViewById(R.id.gonghai_head_textview);
        headImage.setOnClickListener(this);
        titleText = (TextView) rootView.findViewById(R.id.gonghai_title_textview);
        titleText.setText(SpUtils.getInstance(getActivity()).getMemberName());
        String imgUrl = SpUtils.getInstance(getActivity()).getHead();
        if (imgUrl.contains("http")) {
            Glide.with(com.ralveza.caiwoapp.app.MyApplication.getInstance()).load(imgUrl).apply(roundAvatarOptions).into(headImage);
        } else {
            Glide.with(com.ralveza.caiwoapp.app.MyApplication.getInstance()).load("http://www.media.example/" + imgUrl).apply(roundAvatarOptions).into(headImage);
        }
        searchButton = (ImageView) rootView.findViewById(R.id.gonghai_search_img);
        searchEdit = (EditText) rootView.findViewById(R.id.gonghai_search_ed);
        searchButton.setOnClickListener(this);
        filterPanelLayout = (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);
        filterPanelLayout.setOnClickListener(this);
        filterLabelGrid = (GridView) rootView.findViewById(R.id.changeprice_listView);
        regionText = (TextView) rootView.findViewById(R.id.suozaigonghai);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.actiivty_school_seas_listview);
        // Pull-up gestures are off. Scrolling to the bottom triggers loading instead, which calls
        // `onPullUpToRefresh`.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        // The inner `ListView`. The code toggles its visibility together with its wrapper.
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        emptyText = (TextView) rootView.findViewById(R.id.message_kong_textview);
        emptyText.setText("暂无公海内容~");
        emptyText.setOnClickListener(this);
        // Installs the refresh listener before any load starts.
        setupRefresh();
    }

    /**
     * Looks up the share-card views inside `shareLayout`, which `captureView` later draws into a
     * bitmap. The phone and name lines are filled once from `SpUtils`, while the rest is filled
     * per item by `bindMemorandumItem`.
     */
    public void initShareViews() {
        productLayout = (LinearLayout) rootView.findViewById(R.id.jinrong_fenxiang_layoutview2);
        productTitle = (TextView) rootView.findViewById(R.id.jinrong_fenxiang_title2);
        productContent = (TextView) rootView.findViewById(R.id.jinrong_fenxiang_content2);
        productIcon = (ImageView) rootView.findViewById(R.id.jinrong_fenxiang_icon2);
        newsLayout = (LinearLayout) rootView.findViewById(R.id.caixun_fenxiang_layoutview2);
        newsIcon = (ImageView) rootView.findViewById(R.id.caixun_fenxiang_icon2);
        newsTitle = (TextView) rootView.findViewById(R.id.caixun_fenxiang_title2);
        chatroomLayout = (RelativeLayout) rootView.findViewById(R.id.gonghai_fangjian_relayout2);
        chatroomBg = (ImageView) rootView.findViewById(R.id.liaotian_item_bg_gonghai2);
        chatroomHead = (ImageView) rootView.findViewById(R.id.liaotian_item_head_gonghai2);
        chatroomTitle = (TextView) rootView.findViewById(R.id.liaotian_item_title_gonghai2);
        chatroomNotice = (TextView) rootView.findViewById(R.id.liaotian_item_gonggao_gonghai2);
        shareLocation = (TextView) rootView.findViewById(R.id.shouye_quanzi_fenxiangweizhi);
        shareTime = (TextView) rootView.findViewById(R.id.shouye_quanzi_shijian2_fenxiang);
        sharePhone = (TextView) rootView.findViewById(R.id.fenxiang_gonghaixiangqing_shoujihao);
        sharePhone.setText(SpUtils.getInstance(getContext()).getMemberPhone());
        shareTitleText = (TextView) rootView.findViewById(R.id.fenxiang_gonghaixiangqing_title);
        shareTitleText.setText(SpUtils.getInstance(getContext()).getMemberName());
        shareHeader = (ImageView) rootView.findViewById(R.id.fenxiang_gonghaixiangqing_header);
        shareQrCode = (ImageView) rootView.findViewById(R.id.fenxiang_gonghaixiangqing_erweima);
        shareContent = (TextView) rootView.findViewById(R.id.shouye_quanzi_content_fenxiang);
        shareAddress = (TextView) rootView.findViewById(R.id.shouye_quanzi_dizhi_fenxiang);
        shareType = (TextView) rootView.findViewById(R.id.shouye_quanzi_leixingfenxiang);
        shareName = (TextView) rootView.findViewById(R.id.shouye_quanzi_name2_fenxiang);
        shareBgImage = (ImageView) rootView.findViewById(R.id.shouye_quanzi_img_beijing_fenxiang);
        shareVipIcon = (ImageView) rootView.findViewById(R.id.shouye_vip_icon_fenxiang);
        shareAvatar = (ImageView) rootView.findViewById(R.id.shouye_quanzi_img2_fenxiang);
        shareImages = (com.ralveza.caiwoapp.customview.MultiImageView) rootView.findViewById(R.id.multiImagView_fenxiang);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.gonghaifenxiang_relayout);
        shareLayout.setOnClickListener(this);
    }

    // 设置下拉刷新
    public void setupRefresh() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always reloads page one with the current filters.
                refreshing = true;
                loadList();
                // Called right away, without waiting for the response; `finishLoading` completes
                // the indicators again when the data arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // False, so the next response is appended to `dataList` rather than replacing it.
                refreshing = false;
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    if (dataRequest != null) {
                        dataRequest.loadNextPage();
                    }
                } else {
                    // With no network, the loading footer is stopped immediately so it does not
                    // spin forever.
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * Renders one list response, either from the network or from the cache. A null bean or any
     * code other than "1" goes to `showEmptyState`. On success it updates the header, VIP badges
     * and comment banner, builds the filter grids once, then shows the rows and sets whether more
     * pages can load.
     */
    public void handleListResponse(String result) {
        loadingDialog.hideLoading();
        memorandumBean = JsonUtils.fromJson(result, MemorandumListBean.class);
        if (memorandumBean != null && memorandumBean.getCode().equals("1")) {
            // 加载自己的二维码和头像
            Glide.with(getContext()).load(memorandumBean.getQrcode_pic()).apply(plainImageOptions).into(shareQrCode);
            Glide.with(getContext()).load(SpUtils.getInstance(getContext()).getHead()).apply(roundAvatarOptions).into(shareHeader);
            // 加载自己的头像,昵称,和会员标记
            if (TextUtils.isEmpty(titleText.getText().toString())) {
                titleText.setText(memorandumBean.getData().getUser_info().getUser_name());
                Glide.with(com.ralveza.caiwoapp.app.MyApplication.getInstance()).load(memorandumBean.getData().getUser_info().getHeaderimg()).apply(roundAvatarOptions).into(headImage);
            }
            // An `is_pay_member` value below 1 hides both badge images; 1 or more shows them.
            if (memorandumBean.getData().getIs_pay_member() < 1) {
                headBadgeImage.setVisibility(View.GONE);
                vipBadgeImage.setVisibility(View.GONE);
            } else {
                headBadgeImage.setVisibility(View.VISIBLE);
                vipBadgeImage.setVisibility(View.VISIBLE);
            }
            listView.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            // 如果有人评论就加载评论的数据
            if (memorandumBean.getData().getComment_all() != null) {
                if (memorandumBean.getData().getComment_all().getComment_count() > 0) {
                    commentLayout.setVisibility(View.VISIBLE);
                    commentCountText.setText(memorandumBean.getData().getComment_all().getComment_count() + "条评论");
                    if (memorandumBean.getData().getComment_all().getComment_new().size() > 0) {
                        if (memorandumBean.getData().getComment_all().getComment_new().get(0).getHeaderimg().contains("http")) {
                            Glide.with(com.ralveza.caiwoapp.app.MyApplication.getInstance()).load(memorandumBean.getData().getComment_all().getComment_new().get(0).getHeaderimg()).apply(roundAvatarOptions).into(commentAvatar);
                        } else {
                            Glide.with(com.ralveza.caiwoapp.app.MyApplication.getInstance()).load("http://www.media.example/" + memorandumBean.getData().getComment_all().getComment_new().get(0).getHeaderimg()).apply(roundAvatarOptions).into(commentAvatar);
                        }
                    }
                } else {
                    commentLayout.setVisibility(View.GONE);
                }
            } else {
                commentLayout.setVisibility(View.GONE);
            }
            // 构造筛选栏数据
            if (cityFilterList.isEmpty()) {
                labelOneSource = memorandumBean.getData().getLabel_1();
                labelTwoSource = memorandumBean.getData().getLabel_2();
                citySource = memorandumBean.getData().getCity();
                cityListSource = memorandumBean.getData().getCity_list();
                for (int i = 0; i < citySource.size(); i++) {
                    ScreenBean screenBean = new ScreenBean();
                    screenBean.setIsselect("no");
                    screenBean.setString(citySource.get(i).getName());
                    screenBean.setId(String.valueOf(citySource.get(i).getCity_id()));
                    cityFilterList.add(screenBean);
                }
                ScreenBean screenBean = new ScreenBean(); // 末位加一个"选择地区"选项
                screenBean.setIsselect("no");
                screenBean.setString("选择地区");
                // This id is never compared in this class; the district click handler recognises
                // the entry only by its last position.
                screenBean.setId("-50");
                cityFilterList.add(screenBean);
                for (int i = 0; i < labelOneSource.size(); i++) {
                    ScreenBean screenBean1 = new ScreenBean();
                    screenBean1.setIsselect("no");
                    screenBean1.setString(labelOneSource.get(i).getTitle());
                    screenBean1.setId(String.valueOf(labelOneSource.get(i).getSchool_label_1()));
                    labelOneList.add(screenBean1);
                }
                for (int i = 0; i < labelTwoSource.size(); i++) {
                    ScreenBean screenBean2 = new ScreenBean();
                    screenBean2.setIsselect("no");
                    screenBean2.setString(labelTwoSource.get(i).getTitle());
                    screenBean2.setId(String.valueOf(labelTwoSource.get(i).getSchool_label_2()));
                    labelTwoList.add(screenBean2);
                }
                for (int i = 0; i < cityListSource.size(); i++) {
                    ScreenBean screenBean3 = new ScreenBean();
                    screenBean3.setIsselect("no");
                    screenBean3.setString(cityListSource.get(i).getName());
                    screenBean3.setId(String.valueOf(cityListSource.get(i).getCity_id()));
                    cityList.add(screenBean3);
                }
                // Each adapter is created and attached once and wraps the list object it was
                // given, so later selection changes mutate those same lists.
                if (cityListAdapter == null) {
                    cityListAdapter = new com.ralveza.caiwoapp.xuetang.adapter.ScreenAdapter(cityList);
                    cityGrid.setAdapter(cityListAdapter);
                }
                if (cityFilterAdapter == null) {
                    cityFilterAdapter = new ScreenAdapter(cityFilterList);
                    districtGrid.setAdapter(cityFilterAdapter);
                }
                if (labelOneAdapter == null) {
                    labelOneAdapter = new ScreenAdapter(labelOneList);
                    filterLabelGrid.setAdapter(labelOneAdapter);
                }
                if (labelTwoAdapter == null) {
                    labelTwoAdapter = new ScreenAdapter(labelTwoList);
                    typeGrid.setAdapter(labelTwoAdapter);
                }
                // Must follow the list and adapter setup, because the handlers index into these
                // lists and call these adapters.
                setupFilterClicks();
            }
            // 加载数据
            if (memorandumBean.getData() != null) {
                // A data block with a null or empty row list counts as empty: on a first-page load
                // this hides the list, and on a next-page load it only ends paging.
                if (memorandumBean.getData().getData() == null || memorandumBean.getData().getData().isEmpty()) {
                    showEmptyState();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.VISIBLE);
                    // Only first-page responses are written to the offline cache, so a cold start
                    // without network shows page one as last loaded with its filters.
                    if (refreshing)  {
                        dataList = memorandumBean.getData().getData();
                        String jsonString = gson.toJson(memorandumBean);
                        SpUtils.getInstance(getActivity()).putHaoyou(jsonString);
                        if (listAdapter == null) {
                            listAdapter = new MemorandumAdapter3(dataList,this);
                            listView.setAdapter(listAdapter);
                        } else {
                            listAdapter.setData(dataList);
                            listAdapter.notifyDataSetChanged();
                        }
                    } else {
                        dataList.addAll(memorandumBean.getData().getData());
                        if (listAdapter == null) {
                            listAdapter = new MemorandumAdapter3(dataList,this);
                            listView.setAdapter(listAdapter);
                        } else {
                            listAdapter.setData(dataList);
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                    // Pages are treated as holding 10 rows. For example, 7 rows set has-more to
                    // false and stop scroll loading, while exactly 10 allow another request. If
                    // that request then returns nothing, `showEmptyState` with `refreshing` false
                    // only stops paging and keeps the rows.
                    if (memorandumBean.getData().getData().size() < 10) {
                        finishLoading(false);
                    } else {
                        finishLoading(true);
                    }
                }
                // Re-installed on every response with a data block; the new listener simply
                // replaces the old one.
                setupItemClick();
            } else {
                showEmptyState();
            }
        } else {
            showEmptyState();
        }
    }

    /**
     * Only the list tag is handled. The literal "error" result leaves the current list unchanged,
     * and the loading dialog is hidden for every tag.
     */
    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("xueTangGongHaiHttp")) {
            loadingDialog.hideLoading();
            if (!result.equals("error")) {
                handleListResponse(result);
            }
        }
        loadingDialog.hideLoading();
    }

    // 筛选内容单选,多选
    public void setupFilterClicks() {
        filterLabelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) { // 点击首项单选效果
                    if (selectedLabelOneIds.isEmpty()) {
                        selectedLabelOneIds.add(labelOneList.get(position).getId());
                        labelOneList.get(position).setIsselect("yes");
                    } else {
                        selectedLabelOneIds.clear();
                        selectedLabelOneIds.add(labelOneList.get(position).getId());
                        for (int i = 0; i < labelOneList.size(); i++) {
                            labelOneList.get(i).setIsselect("no");
                        }
                        labelOneList.get(position).setIsselect("yes");
                    }
                } else { // 点击普通'标签'类型多选效果
                    if (selectedLabelOneIds.contains(labelOneList.get(0).getId())) {
                        labelOneList.get(0).setIsselect("no");
                        selectedLabelOneIds.remove(labelOneList.get(0).getId());
                    }
                    if (selectedLabelOneIds.contains(labelOneList.get(position).getId())) { // 移除标签
                        selectedLabelOneIds.remove(labelOneList.get(position).getId());
                        labelOneList.get(position).setIsselect("no");
                    } else { // 添加标签
                        selectedLabelOneIds.add(labelOneList.get(position).getId());
                        labelOneList.get(position).setIsselect("yes");
                    }
                }
                // The adapter is handed the same list it already holds; `notifyDataSetChanged` is
                // what redraws the changed selection flags.
                labelOneAdapter.setItems(labelOneList);
                labelOneAdapter.notifyDataSetChanged();
            }
        });
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) { // 点击首项单选效果
                    if (selectedLabelTwoIds.isEmpty()) {
                        selectedLabelTwoIds.add(labelTwoList.get(position).getId());
                        labelTwoList.get(position).setIsselect("yes");
                    } else {
                        selectedLabelTwoIds.clear();
                        selectedLabelTwoIds.add(labelTwoList.get(position).getId());
                        for (int i = 0; i < labelTwoList.size(); i++) {
                            labelTwoList.get(i).setIsselect("no");
                        }
                        labelTwoList.get(position).setIsselect("yes");
                    }
                } else { // 点击普通'标签'类型多选效果
                    if (selectedLabelTwoIds.contains(labelTwoList.get(0).getId())) {
                        labelTwoList.get(0).setIsselect("no");
                        selectedLabelTwoIds.remove(labelTwoList.get(0).getId());
                    }
                    if (selectedLabelTwoIds.contains(labelTwoList.get(position).getId())) { // 移除标签
                        selectedLabelTwoIds.remove(labelTwoList.get(position).getId());
                        labelTwoList.get(position).setIsselect("no");
                    } else { // 添加标签
                        selectedLabelTwoIds.add(labelTwoList.get(position).getId());
                        labelTwoList.get(position).setIsselect("yes");
                    }
                }
                labelTwoAdapter.setItems(labelTwoList);
                labelTwoAdapter.notifyDataSetChanged();
            }
        });
        districtGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 城市单选, 末项进入二级城市选择
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last entry clears `cityId` and switches the panel to the second-level city
                // grid. Any other entry sets `cityId` and clears the second-level picks, because
                // `loadList` ignores `cityId` while `selectedCityIds` holds anything.
                if (position == cityFilterList.size() - 1) {
                    cityId = "";
                    filterMainScroll.setVisibility(View.GONE);
                    districtScroll.setVisibility(View.VISIBLE);
                } else {
                    selectedCityIds.clear();
                    for (int j = 0; j < cityList.size(); j++) {
                        cityList.get(j).setIsselect("no");
                    }
                    cityListAdapter.setData(cityList);
                    cityListAdapter.notifyDataSetChanged();
                    cityId = String.valueOf(cityFilterList.get(position).getId());
                }
                // Exactly one entry, the tapped one, is marked "yes", including the 'select
                // region' entry.
                for (int i = 0; i < cityFilterList.size(); i++) {
                    if (i == position) {
                        cityFilterList.get(i).setIsselect("yes");
                        continue;
                    }
                    cityFilterList.get(i).setIsselect("no");
                }
                cityFilterAdapter.setItems(cityFilterList);
                cityFilterAdapter.notifyDataSetChanged();
            }
        });
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 城市多选
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped city. Ids are kept in tap order, which becomes the order of
                // the joined parameter in `loadList`.
                if (selectedCityIds.contains(cityList.get(position).getId())) { // 移除城市
                    selectedCityIds.remove(cityList.get(position).getId());
                    cityList.get(position).setIsselect("no");
                } else {
                    selectedCityIds.add(cityList.get(position).getId());
                    cityList.get(position).setIsselect("yes");
                }
                cityListAdapter.setData(cityList);
                cityListAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * On a first-page load it hides the list and shows the empty text. On a next-page load it
     * keeps the current rows and only stops paging.
     */
    public void showEmptyState() {
        if (refreshing) {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
            finishLoading(false);
        } else {
            finishLoading(false);
        }
    }

    /**
     * Closes both refresh indicators and sets whether scroll-to-bottom may request another page.
     */
    private void finishLoading(boolean hasMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    /**
     * On a row tap it records `selectedPosition` for the later EventBus updates, then opens the
     * detail screen with the row's friend flag, type and id as strings. With no network it only
     * shows a toast and leaves `selectedPosition` unchanged.
     */
    public void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(com.ralveza.caiwoapp.app.MyApplication.getInstance())) {
                    selectedPosition = position;
                    String isFirend = String.valueOf(dataList.get(position).getIs_firend());
                    Intent intent = new Intent(getActivity(), GongHaiDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("isFirend", isFirend);
                    bundle.putString("typeId", String.valueOf(dataList.get(position).getType()));
                    bundle.putString("idStr", String.valueOf(dataList.get(position).getId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_emptys_layout:
                loadingDialog.showLoading();
                loadList();
                break;
            case R.id.pinglun_layout:
                // Hides the banner locally and posts "yincang" so every subscriber, this fragment
                // included, hides its banner too, then opens the comment screen.
                commentLayout.setVisibility(View.GONE);
                GongHaiEventBean gongHaiEventBean = new GongHaiEventBean();
                gongHaiEventBean.setType("yincang");
                EventBus.getDefault().post(gongHaiEventBean);
                startActivity(new Intent(getActivity(), CommentActivity.class));
                break;
            case R.id.shaixuan_fanhui_textview: // 筛选子界面的返回按键
                filterMainScroll.setVisibility(View.VISIBLE);
                districtScroll.setVisibility(View.GONE);
                break;
            case R.id.gonghai_chongzhi: // 筛选界面的重置
                // On the second-level city page, reset clears only the multi-city picks. On the
                // main page it clears `cityId`, both label selections and the city picks. Either
                // way the list reloads at once without closing the panel or showing the dialog.
                if (districtScroll.getVisibility() == View.VISIBLE) { // 二级城市界面
                    selectedCityIds.clear();
                    for (int i = 0; i < cityList.size(); i++) {
                        cityList.get(i).setIsselect("no");
                    }
                    if (cityListAdapter != null) {
                        cityListAdapter.setData(cityList);
                        cityListAdapter.notifyDataSetChanged();
                    }
                } else {
                    cityId = ""; // 主筛选界面
                    selectedLabelOneIds.clear();
                    selectedLabelTwoIds.clear();
                    selectedCityIds.clear();
                    for (int i = 0; i < cityFilterList.size(); i++) {
                        cityFilterList.get(i).setIsselect("no");
                    }
                    if (cityFilterAdapter != null) {
                        cityFilterAdapter.setItems(cityFilterList);
                        cityFilterAdapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < labelOneList.size(); i++) {
                        labelOneList.get(i).setIsselect("no");
                    }
                    if (labelOneAdapter != null) {
                        labelOneAdapter.setItems(labelOneList);
                        labelOneAdapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < labelTwoList.size(); i++) {
                        labelTwoList.get(i).setIsselect("no");
                    }
                    if (labelTwoAdapter != null) {
                        labelTwoAdapter.setItems(labelTwoList);
                        labelTwoAdapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < cityList.size(); i++) {
                        cityList.get(i).setIsselect("no");
                    }
                    if (cityListAdapter != null) {
                        cityListAdapter.setData(cityList);
                        cityListAdapter.notifyDataSetChanged();
                    }
                }
                loadList();
                break;
            case R.id.gonghai_queding: // 筛选界面的确定
                // Returns the panel to its main page and closes it, then reloads page one with the
                // current selections.
                filterMainScroll.setVisibility(View.VISIBLE);
                districtScroll.setVisibility(View.GONE);
                filterPanelLayout.setVisibility(View.GONE);
                loadingDialog.showLoading();
                loadList();
                break;
            case R.id.gonghai_head_textview: // 跳到私人公海界面
                boolean hasNetwork = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(com.ralveza.caiwoapp.app.MyApplication.getInstance());
                if (hasNetwork) {
                    Bundle bundle = new Bundle();
                    // Passes the IM username from `SpUtils` as "user_id".
                    bundle.putString("user_id", SpUtils.getInstance(getContext()).getImUsername());
                    Intent intent = new Intent(getActivity(), MyGongHaiActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
                break;
            case R.id.view_header_right_two_Img_gonghai2:
                Intent intent1 = new Intent(getContext(), SchoolHighSeasActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.getString("type", "1");
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.changeprice_listView_layout: // 关闭筛选面板
                // Closes the panel without reloading. Selections made but not confirmed stay in
                // the id lists and apply to the next `loadList` from any trigger.
                filterMainScroll.setVisibility(View.VISIBLE);
                districtScroll.setVisibility(View.GONE);
                filterPanelLayout.setVisibility(View.GONE);
                break;
            case R.id.view_no_network_reload: // 如果上一次没有网络就显示这个重新加载布局
                // Retries the first load from the no-network layout; on success
                // `handleListResponse` hides that layout again.
                boolean hasNetwork2 = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
                if (hasNetwork2) {
                    loadingDialog.showLoading();
                    loadList();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;

        }
    }

    // EventBus 注销
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (dataRequest != null) {
            // Cancelling keeps `onResult` from running against a destroyed fragment.
            dataRequest.cancel();
            dataRequest = null;
        }
        if (loadingDialog != null) {
            // Dismisses a dialog that may still be showing from a load in progress.
            loadingDialog.hideLoading();
            dataRequest = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * EventBus's default thread mode delivers events on the poster's thread; the method name does
     * not change that. Events are dispatched on their type string, and a null type is ignored.
     */
    @Subscribe
    public void onEventMainThread(GongHaiEventBean event) {
        if (event != null) {
            if (event.getType() == null) {
                return;
            } else if (event.getType().equals("school")) {
                // "school" reloads page one with the current filters, showing the dialog.
                loadingDialog.showLoading();
                loadList();
            }
            else if (event.getType().equals("gonghai_haoyou_shaixuan")) {
                // Each "gonghai_haoyou_shaixuan" event flips the filter panel between shown and
                // hidden.
                if (filterPanelLayout.getVisibility() == View.GONE) {
                    filterPanelLayout.setVisibility(View.VISIBLE);
                } else {
                    filterPanelLayout.setVisibility(View.GONE);
                }
            } else if (event.getType().equals("denglu")) {
                // After a login event, the header is rebound from `SpUtils` if its views exist.
                // The list reloads only if a request was already made and the list view is built.
                if (titleText != null && headImage != null) {
                    titleText.setText(SpUtils.getInstance(getActivity()).getMemberName());
                    String imgUrl = SpUtils.getInstance(getActivity()).getHead();
                    if (imgUrl.contains("http")) {
                        Glide.with(com.ralveza.caiwoapp.app.MyApplication.getInstance()).load(imgUrl).apply(roundAvatarOptions).into(headImage);
                    } else {
                        Glide.with(com.ralveza.caiwoapp.app.MyApplication.getInstance()).load("http://www.media.example/" + imgUrl).apply(roundAvatarOptions).into(headImage);
                    }
                }
                if (dataRequest != null && refreshListView != null) {
                    loadList();
                }
            } else if (event.getType().equals("shuaxingonghai")) {
                // 处理刷新评论
                if (!TextUtils.isEmpty(event.getComment())) {
                    // Sets the comment count of the last tapped row to the value carried by the
                    // event; an empty value changes nothing.
                    if (selectedPosition != -1 && selectedPosition < dataList.size()) {
                        dataList.get(selectedPosition).setComment_count(event.getComment());
                        listAdapter.setData(dataList);
                        listAdapter.notifyDataSetChanged();
                    }
                }
            } else if (event.getType().equals("yincang")) {
                if (commentLayout != null) {
                    commentLayout.setVisibility(View.GONE);
                }
            } else if (event.getType().equals("shuaxingonghai2")) { // 删除公海数据刷新
                // Removes the last tapped row; the bounds check skips the event if `dataList` has
                // since become shorter.
                if (selectedPosition != -1 && selectedPosition < dataList.size()) {
                    dataList.remove(selectedPosition);
                    listAdapter.setData(dataList);
                    listAdapter.notifyDataSetChanged();
                }
            } else if (event.getType().equals("好友公海赞")) { // 刷新赞数据
                // Like update for the last tapped row. The placeholder text "抢首赞" or an empty
                // count becomes "1", and a numeric count is parsed and incremented, e.g. "4"
                // becomes "5". In every case `is_zan` is set to 1.
                if (selectedPosition != -1 && selectedPosition < dataList.size() && !TextUtils.isEmpty(dataList.get(selectedPosition).getZan_count())) { // 点赞数不为空
                    if (dataList.get(selectedPosition).getZan_count().equals("抢首赞")) { // 点赞数为'抢首赞'显示为1
                        dataList.get(selectedPosition).setZan_count("1");
                        dataList.get(selectedPosition).setIs_zan(1);
                        listAdapter.setData(dataList);
                        listAdapter.notifyDataSetChanged();
                    } else { // 正常点赞加1
                        String zanCount = String.valueOf(Integer.parseInt(dataList.get(selectedPosition).getZan_count()) + 1);
                        dataList.get(selectedPosition).setZan_count(zanCount);
                        dataList.get(selectedPosition).setIs_zan(1);
                        listAdapter.setData(dataList);
                        listAdapter.notifyDataSetChanged();
                    }
                } else if (selectedPosition != -1 && selectedPosition < dataList.size()) {
                    dataList.get(selectedPosition).setZan_count("1");
                    dataList.get(selectedPosition).setIs_zan(1);
                    listAdapter.setData(dataList);
                    listAdapter.notifyDataSetChanged();
                }
                // 抢首赞显示
                if (event.getIsFirst().equals("yes")) {
                    showRewardPopup(event.getMoney());
                }
            }
        }
    }

    /**
     * The popup is created on first use, anchored to the header layout, and reused with new text
     * on later calls.
     */
    public void showRewardPopup(String countString) {
        if (rewardPopup == null) {
            rewardPopup = new QiangShouZanPopup(this,headerLayout);
        }
        rewardPopup.setCountText(countString);
        rewardPopup.show();
    }

    @Override
    public void onDestroyView() {
        // Nulling the request means a rebuilt view gets a fresh one from `loadList`.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (dataRequest != null) {
            dataRequest.cancel();
            dataRequest = null;
        }
    }

    // 分享私人公海内容
    public Bitmap captureView(View viewShare) {
        Bitmap photoBMP = Bitmap.createBitmap(viewShare.getWidth(), viewShare.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photoBMP);
        viewShare.draw(canvas);
        return photoBMP;
    }

    /**
     * Title passed to the share popup. It keeps the default when nothing below overrides it, and
     * the last assignment in `bindMemorandumItem` wins.
     */
    private String shareTitle = "图片";
    /**
     * Fills the share card from one item, then shows the share popup with a snapshot of the card.
     * Title priority: the default, then the item title, then, only when the item has no images,
     * the chatroom, news and product titles in that order, each later one overriding the earlier.
     */
    public void bindMemorandumItem(final MemorandumListBean.DataBeanX.DataBean item) {
        shareTitle = "图片";
        // All three attachment blocks start hidden so nothing from a previously bound item leaks
        // onto this card.
        chatroomLayout.setVisibility(View.GONE);
        newsLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.GONE);
        shareTime.setText(item.getDate_time());
        if (!TextUtils.isEmpty(item.getLocation())) {
            shareLocation.setVisibility(View.VISIBLE);
            shareLocation.setText(item.getLocation());
        } else {
            shareLocation.setVisibility(View.GONE);
        }
        if (!item.getTitle().equals("")) {
            shareTitle = item.getTitle();
            shareContent.setVisibility(View.VISIBLE);
            shareContent.setText(item.getTitle());
        } else {
            shareContent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getCity_name())) {
            shareAddress.setVisibility(View.VISIBLE);
            shareAddress.setText(item.getCity_name());
        } else {
            shareAddress.setVisibility(View.GONE);
        }
        // Second label title, a bullet, then the first label title.
        shareType.setText(item.getSchool_label_title_2() + " • " + item.getSchool_label_title_1());
        // `is_pay_member` is a string here. Empty or below 1 gives a grey name without the VIP
        // icon or background; 1 or more gives a gold name with both.
        if (!TextUtils.isEmpty(item.getIs_pay_member())) {
            if (Integer.parseInt(item.getIs_pay_member()) < 1) {
                shareName.setTextColor(Color.parseColor("#3c3c3c"));
                shareVipIcon.setVisibility(View.GONE);
                shareBgImage.setVisibility(View.GONE);
            } else {
                shareName.setTextColor(Color.parseColor("#f1ae3b"));
                shareVipIcon.setVisibility(View.VISIBLE);
                shareBgImage.setVisibility(View.VISIBLE);
            }
        } else {
            shareName.setTextColor(Color.parseColor("#3c3c3c"));
            shareVipIcon.setVisibility(View.GONE);
            shareBgImage.setVisibility(View.GONE);
        }
        shareName.setText(item.getUser_name());
        Glide.with(getContext()).load(item.getHeaderimg()).apply(roundAvatarOptions).into(shareAvatar);
        // When the item has images, the chatroom, news and product blocks stay hidden, and their
        // titles never override `shareTitle`.
        if (!(item.getImgs() == null) && item.getImgs().size() > 0) {
            shareImages.setVisibility(View.VISIBLE);
            shareImages.setImageList("http://www.media.example/", item.getImgs());
        } else {
            shareImages.setVisibility(View.GONE);
            if (item.getChatroom() != null && !TextUtils.isEmpty(item.getChatroom().getRoomId())) {
                if (item.getChatroom().getRoomId() != null) {
                    shareTitle = item.getChatroom().getTitle();
                    chatroomLayout.setVisibility(View.VISIBLE);
                    Glide.with(com.ralveza.caiwoapp.app.MyApplication.getInstance()).load(item.getChatroom().getBackimg()).apply(plainImageOptions).into(chatroomBg);
                    Glide.with(com.ralveza.caiwoapp.app.MyApplication.getInstance()).load(item.getChatroom().getHeaderimg()).apply(roundAvatarOptions).into(chatroomHead);
                    chatroomTitle.setText(item.getChatroom().getTitle());
                    chatroomNotice.setText(item.getChatroom().getNotice());
                } else {
                    chatroomLayout.setVisibility(View.GONE);
                }
            } else {
                chatroomLayout.setVisibility(View.GONE);
            }
            if (item.getNews_content() != null && !TextUtils.isEmpty(item.getNews_content().getDatail_url())) {
                newsLayout.setVisibility(View.VISIBLE);
                shareTitle = item.getNews_content().getTitle();
                if (TextUtils.isEmpty(item.getNews_content().getImg())) {
                    newsIcon.setImageResource(R.color.c4);
                } else {
                    Glide.with(com.ralveza.caiwoapp.app.MyApplication.getInstance()).load(item.getNews_content().getImg()).apply(roundAvatarOptions).into(newsIcon);
                }
                newsTitle.setText(item.getNews_content().getTitle());
            } else {
                newsLayout.setVisibility(View.GONE);
            }
            // The product block is shown if any of the four contents has a product id. Each
            // present one overwrites title, text and icon in the order fapai, product, buy, rent,
            // so the last present wins. For example, with fapai and rent both present, the card
            // shows the rent title with the `chanpin` icon.
            if ((item.getBuy_content() != null && !TextUtils.isEmpty(item.getBuy_content().getProductId()))
                    || (item.getRent_content() != null && !TextUtils.isEmpty(item.getRent_content().getProductId()))
                    || (item.getProduct_content() != null && !TextUtils.isEmpty(item.getProduct_content().getProductId()))
                    || (item.getFapai_content() != null && !TextUtils.isEmpty(item.getFapai_content().getProductId()))) {
                productLayout.setVisibility(View.VISIBLE);
                if (item.getFapai_content() != null && !TextUtils.isEmpty(item.getFapai_content().getProductId())) {
                    shareTitle = item.getFapai_content().getProductTitle();
                    productLayout.setVisibility(View.VISIBLE);
                    productTitle.setText(item.getFapai_content().getProductTitle());
                    productContent.setText(item.getFapai_content().getProduct_content());
                    productIcon.setImageResource(R.drawable.fapaifang);
                }
                if (item.getProduct_content() != null && !TextUtils.isEmpty(item.getProduct_content().getProductId())) {
                    shareTitle = item.getProduct_content().getProductTitle();
                    productLayout.setVisibility(View.VISIBLE);
                    productTitle.setText(item.getProduct_content().getProductTitle());
                    productContent.setText(item.getProduct_content().getProduct_content());
                    productIcon.setImageResource(R.drawable.chanpin);
                }
                if (item.getBuy_content() != null && !TextUtils.isEmpty(item.getBuy_content().getProductId())) {
                    shareTitle = item.getBuy_content().getProductTitle();
                    productLayout.setVisibility(View.VISIBLE);
                    productTitle.setText(item.getBuy_content().getProductTitle());
                    productContent.setText(item.getBuy_content().getProduct_content());
                    productIcon.setImageResource(R.drawable.chanpin);
                }
                if (item.getRent_content() != null && !TextUtils.isEmpty(item.getRent_content().getProductId())) {
                    shareTitle = item.getRent_content().getProductTitle();
                    productLayout.setVisibility(View.VISIBLE);
                    productTitle.setText(item.getRent_content().getProductTitle());
                    productContent.setText(item.getRent_content().getProduct_content());
                    productIcon.setImageResource(R.drawable.chanpin);
                }
            } else {
                productLayout.setVisibility(View.GONE);
            }
        }
        // The popup is created once, anchored to the header layout. The capture runs 800 ms later
        // on the UI thread, so the `try` covers only the setup and posting, not the runnable
        // itself.
        try {
            if (shareHelper == null) {
                shareHelper = new ShareImagePopup(getActivity(), headerLayout);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Snapshots the share card as bound above. The popup is then configured with
                    // fixed texts, the circle option hidden, save-locally and friend options
                    // shown, `shareTitle` and the item id, and toggled open.
                    shareBitmap = captureView(shareLayout);
                    shareHelper.setShareContent("","扫描二维码加入我吧","扫描二维码，加入示例社区",
                            "",shareBitmap);
                    shareHelper.setCircleVisible("no");
                    shareHelper.setSaveLocalVisible("yes");
                    shareHelper.setFriendVisible("yes");
                    shareHelper.setProductInfo(shareTitle,String.valueOf(item.getId()));
                    shareHelper.togglePopup();
                }
            }, 800);
        } catch (Exception e) {}
    }

}
