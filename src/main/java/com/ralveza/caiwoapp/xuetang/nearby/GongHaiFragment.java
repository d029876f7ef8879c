/*
 * Shows a paged feed of posts loaded from the server, with a filter sheet for two label groups,
 * districts and cities, and a hidden card that is drawn to a bitmap for image sharing.
 * onCreateView wires the views, then either asks for the first page or, when offline, parses the
 * JSON cached from an earlier first page. Every response goes through parseData, which builds the
 * filter grids once, replaces or appends rows depending on isRefreshing, and sets whether
 * scrolling may load more. Filter taps only change the selected id lists, and loadData turns those
 * lists into request parameters. EventBus events reload the feed, toggle the filter sheet, or
 * adjust the row recorded in selectedPosition.
 */
package com.ralveza.caiwoapp.xuetang.nearby;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.GongHaiEventBean;
import com.ralveza.caiwoapp.app.bean.MemorandumListBean;
import com.ralveza.caiwoapp.app.bean.ScreenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.activity.JuDianActivity2;
import com.ralveza.caiwoapp.fujinderen.activity.TaDeWeiZhiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.TongHangJuHuiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.WodeTongHangActivtiy;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.MessagePopup;
import com.ralveza.caiwoapp.utils.ShareImagePopup;
import com.ralveza.caiwoapp.xuetang.adapter.HighSeasFeedAdapter;
import com.ralveza.caiwoapp.xuetang.activity.CommentActivity;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;
import com.ralveza.caiwoapp.xuetang.activity.GongHaiDetailActivity;
import com.ralveza.caiwoapp.xuetang.activity.MyGongHaiActivity;
import com.ralveza.caiwoapp.xuetang.activity.SchoolHighSeasActivity;
import com.ralveza.caiwoapp.xuetang.request.SchoolPublicRequest;
import com.ralveza.caiwoapp.xuetang.util.QiangShouZanPopup;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the filter buttons, comment banner, share card and reload
 * view, and as the response listener that the request object calls back through onResult.
 */
public class GongHaiFragment extends Fragment implements View.OnClickListener, ResponseListener {
    /**
     * Index into gongHaiList of the row last opened from the list, or -1 before any tap. The
     * EventBus handlers check it against the list size before they update, remove or count a like
     * on that row.
     */
    public int selectedPosition = -1;
    private View rootView;
    private PullToRefreshListView listRefreshView;
    private ListView listView;
    private LinearLayout filterBackLayout;
    private MainNewActivity mainActivity;
    private RelativeLayout noNetworkLayout;
    private TextView reloadButton;
    /**
     * Decides how parseData treats the next non-empty page: true replaces gongHaiList and caches
     * the response, false appends to it. loadData and pull-down set it to true, and pull-up sets
     * it to false before asking for the next page. showNoData also reads it to decide whether to
     * hide the list.
     */
    private boolean isRefreshing;
    private SchoolPublicRequest dataRequest;
    private HighSeasFeedAdapter gongHaiAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Set in onCreateView from getParentFragment. The cast throws ClassCastException if the parent
     * is a fragment of another type, and it yields null when there is no parent fragment.
     */
    public com.ralveza.caiwoapp.home.fragment.GongHaiFragment homeFragment;
    private LinearLayout filterPanel;
    private GridView labelGrid;
    private LinearLayout commentLayout;
    private ImageView commentImage;
    private TextView commentText;
    private ScrollView filterMainPanel;
    private Bitmap shareBitmap;
    private Handler handler;
    private TextView shareUserName;
    private RelativeLayout shareRoomLayout;
    private QiangShouZanPopup rewardDialog;
    /**
     * Sent as the keyword on every loadData; nothing in this class assigns it another value.
     */
    private String keyword = "";
    private ShareImagePopup shareDialog;
    private MessagePopup shareWindow;
    private RelativeLayout rootLayout;
    private RequestOptions placeholderOptions;
    /**
     * Id of the tapped district entry, or empty after a reset or after the region-selection entry
     * is tapped. loadData sends it as the city id only while selectedCityIds is empty.
     */
    private String districtId = "";
    /**
     * Rows shown by gongHaiAdapter. A refresh swaps in the page's own list object, later pages are
     * appended to it, and the EventBus handlers edit or remove the row at selectedPosition in
     * place.
     */
    public List<MemorandumListBean.DataBeanX.DataBean> gongHaiList = new ArrayList();
    /**
     * District choices for districtGrid: one bean per server city plus a trailing region-selection
     * entry. parseData fills it once, and its emptiness is the test for whether the filter grids
     * still need building.
     */
    private List<ScreenBean> districtScreens = new ArrayList();
    private ScreenAdapter districtAdapter;
    private GridView districtGrid;
    private ScrollView filterRegionPanel;
    private TextView resetButton;
    private TextView confirmButton;
    private Gson gson = new Gson();
    private GridView typeGrid;
    private ScreenAdapter typeAdapter;
    private ScreenAdapter labelAdapter;
    /**
     * Raw filter data from the first successful response; parseData copies each entry's title or
     * name and its id into the ScreenBean lists below.
     */
    private List<MemorandumListBean.DataBeanX.DataLable> labels1 = new ArrayList();
    private List<MemorandumListBean.DataBeanX.DataLable> labels2 = new ArrayList();
    private List<MemorandumListBean.DataBeanX.DataCity> cities = new ArrayList();
    private GridView cityGrid;
    private com.ralveza.caiwoapp.xuetang.adapter.ScreenAdapter cityAdapter;
    private List<MemorandumListBean.DataBeanX.DataCity> cityList = new ArrayList();
    /**
     * Grid models for label group 1, label group 2 and the region-panel cities. Each bean's
     * isselect holds "yes" or "no" and drives its highlight, and the click listeners keep these
     * flags in step with the selected id lists.
     */
    private List<ScreenBean> labelScreens1 = new ArrayList();
    private List<ScreenBean> labelScreens2 = new ArrayList();
    private List<ScreenBean> cityScreens = new ArrayList();
    private String allText = "全部";
    /**
     * Ids chosen in each grid, kept in tap order; loadData joins each list with commas. A label
     * list may hold the first entry's id alone, because that entry excludes the others.
     */
    private List<String> selectedLabelIds1 = new ArrayList();
    private List<String> selectedLabelIds2 = new ArrayList();
    private List<String> selectedCityIds = new ArrayList();
    private TextView shareTime;
    private TextView shareLabels;
    private TextView shareContent;
    private ImageView shareQrCode;
    private ImageView shareHeader;
    private TextView shareMemberPhone;
    private TextView shareLocation;
    private TextView shareMemberName;
    private RelativeLayout shareLayout;
    private CircleImageView shareAvatar;
    private MultiImageView shareImages;
    private ImageView shareVipIcon;
    private TextView shareCompany;
    private ImageView shareBackground;
    private LinearLayout shareProductLayout;
    private TextView shareProductTitle;
    private TextView shareProductContent;
    private ImageView shareProductIcon;
    private LinearLayout nearbyPeopleLayout;
    private TextView nearbyPeopleLocation;
    private TextView nearbyPeopleBusiness;
    private LinearLayout nearbyLandLayout;
    private TextView nearbyLandDescription;
    private TextView nearbyLandTime;
    /**
     * Last response parsed; on a refresh page it is serialised back to JSON with Gson for the
     * offline cache.
     */
    private MemorandumListBean memorandum;
    /**
     * Title handed to the share popup. shareItem resets it, then overwrites it with the post title
     * and then with any room, news or product title, so the last matching attachment wins.
     */
    private String defaultShareTitle = "图片";
    private LinearLayout shareNewsLayout;
    private TextView shareNewsTitle;
    private ImageView shareNewsIcon;
    private ImageView shareRoomBackground;
    private ImageView shareRoomHeader;
    private TextView shareRoomTitle;
    private TextView shareRoomNotice;
    private RequestOptions roundedOptions;

    /**
     * Registers for EventBus events and creates the Handler on the main thread; that handler later
     * delays the share capture. mainActivity comes from a static accessor and is used only for the
     * location permission prompts in openNearbyLand and openNearbyPeople.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        handler = new Handler();
        mainActivity = MainNewActivity.getInstance();
    }

    /**
     * Binds the off-screen share card that shareItem fills and captures. It needs rootView to be
     * inflated, so onCreateView calls it right after inflation. The member's phone and name are
     * written once here from SpUtils, and tapping the card hides it through onClick.
     */
    public void initShareViews() {
        shareProductLayout = (LinearLayout) rootView.findViewById(R.id.jinrong_fenxiang_layoutview2);
        shareProductTitle = (TextView) rootView.findViewById(R.id.jinrong_fenxiang_title2);
        shareProductContent = (TextView) rootView.findViewById(R.id.jinrong_fenxiang_content2);
        shareProductIcon = (ImageView) rootView.findViewById(R.id.jinrong_fenxiang_icon2);
        shareNewsLayout = (LinearLayout) rootView.findViewById(R.id.caixun_fenxiang_layoutview2);
        shareNewsIcon = (ImageView) rootView.findViewById(R.id.caixun_fenxiang_icon2);
        shareNewsTitle = (TextView) rootView.findViewById(R.id.caixun_fenxiang_title2);
        shareRoomLayout = (RelativeLayout) rootView.findViewById(R.id.gonghai_fangjian_relayout2);
        shareRoomBackground = (ImageView) rootView.findViewById(R.id.liaotian_item_bg_gonghai2);
        shareRoomHeader = (ImageView) rootView.findViewById(R.id.liaotian_item_head_gonghai2);
        shareRoomTitle = (TextView) rootView.findViewById(R.id.liaotian_item_title_gonghai2);
        shareRoomNotice = (TextView) rootView.findViewById(R.id.liaotian_item_gonggao_gonghai2);
        shareLocation = (TextView) rootView.findViewById(R.id.shouye_quanzi_fenxiangweizhi);
        shareTime = (TextView) rootView.findViewById(R.id.shouye_quanzi_shijian2_fenxiang);
        shareMemberPhone = (TextView) rootView.findViewById(R.id.fenxiang_gonghaixiangqing_shoujihao);
        shareMemberPhone.setText(SpUtils.getInstance(getContext()).getMemberPhone());
        shareMemberName = (TextView) rootView.findViewById(R.id.fenxiang_gonghaixiangqing_title);
        shareMemberName.setText(SpUtils.getInstance(getContext()).getMemberName());
        shareHeader = (ImageView) rootView.findViewById(R.id.fenxiang_gonghaixiangqing_header);
        shareQrCode = (ImageView) rootView.findViewById(R.id.fenxiang_gonghaixiangqing_erweima);
        shareContent = (TextView) rootView.findViewById(R.id.shouye_quanzi_content_fenxiang);
        shareCompany = (TextView) rootView.findViewById(R.id.shouye_quanzi_dizhi_fenxiang);
        shareLabels = (TextView) rootView.findViewById(R.id.shouye_quanzi_leixingfenxiang);
        shareUserName = (TextView) rootView.findViewById(R.id.shouye_quanzi_name2_fenxiang);
        shareBackground = (ImageView) rootView.findViewById(R.id.shouye_quanzi_img_beijing_fenxiang);
        shareVipIcon = (ImageView) rootView.findViewById(R.id.shouye_vip_icon_fenxiang);
        shareAvatar = (CircleImageView) rootView.findViewById(R.id.shouye_quanzi_img2_fenxiang);
        shareImages = (MultiImageView) rootView.findViewById(R.id.multiImagView_fenxiang);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.gonghaifenxiang_relayout);
        shareLayout.setOnClickListener(this);
        nearbyPeopleLayout = (LinearLayout) rootView.findViewById(R.id.fenxiangweizhi_layout_view);
        nearbyPeopleLocation = (TextView) rootView.findViewById(R.id.fenxaing_weizhi_location);
        nearbyPeopleBusiness = (TextView) rootView.findViewById(R.id.fenxaing_weizhi_busness);
        nearbyLandLayout = (LinearLayout) rootView.findViewById(R.id.fenxiangjudian_layout_view);
        nearbyLandDescription = (TextView) rootView.findViewById(R.id.fenxaing_judian_jieshao);
        nearbyLandTime = (TextView) rootView.findViewById(R.id.fenxaing_judian_shijian);
    }

    /**
     * Builds the view tree in dependency order: share views, filter grids and Glide options must
     * exist before any response is parsed, and loadingDialog must exist before loadData shows it.
     * With a network it requests the first page; otherwise it replays the JSON that parseData
     * cached from the last first page, or shows the no-network view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hangyegonghai, null);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.gonghai_relayout_view);
        initShareViews();
        filterMainPanel = (ScrollView) rootView.findViewById(R.id.shaixuan_layout1);
        filterRegionPanel = (ScrollView) rootView.findViewById(R.id.shaixuan_xuanzediqu_layout);
        filterBackLayout = (LinearLayout) rootView.findViewById(R.id.shaixuan_fanhui_textview);
        filterBackLayout.setOnClickListener(this);
        resetButton = (TextView) rootView.findViewById(R.id.gonghai_chongzhi);
        resetButton.setOnClickListener(this);
        confirmButton = (TextView) rootView.findViewById(R.id.gonghai_queding);
        confirmButton.setOnClickListener(this);
        cityGrid = (GridView) rootView.findViewById(R.id.gonghai_city_listView);
        districtGrid = (GridView) rootView.findViewById(R.id.gonghai_diqu_listView);
        typeGrid = (GridView) rootView.findViewById(R.id.gonghai_leixing_listView);
        homeFragment = (com.ralveza.caiwoapp.home.fragment.GongHaiFragment) getParentFragment();
        // Avatar loading options: the default avatar while loading and on error, no fade, and
        // corners rounded by 5 dp converted to pixels, about 15 px on a screen with density 3.
        roundedOptions = new RequestOptions().error(R.drawable.moren_nan).placeholder(R.drawable.moren_nan)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getContext(), 5.0F),
                GlideRoundedCornersTransform.CornerType.ALL));
        // Plain color placeholder, used for the QR code, room background and news icons.
        placeholderOptions = new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate();
        loadingDialog = new LoadingDialog(getContext());
        initListView();
        commentLayout = (LinearLayout) rootView.findViewById(R.id.pinglun_layout);
        commentLayout.setOnClickListener(this);
        commentImage = (ImageView) rootView.findViewById(R.id.pinglun_imgaeview);
        commentText = (TextView) rootView.findViewById(R.id.pinglun_textview);
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.view_no_network_relayout2);
        reloadButton = (TextView) rootView.findViewById(R.id.view_no_network_reload);
        reloadButton.setOnClickListener(this);
        if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
            loadingDialog.showDialog();
            loadData();
        } else {
            // Offline: fall back to the cached response, if any
            String cached = SpUtils.getInstance(getContext()).getHangYe();
            // A stored value of "no" is handled like an empty cache, so only a real JSON body is
            // parsed.
            if (!TextUtils.isEmpty(cached) && !cached.equals("no")) {
                parseData(cached);
            } else {
                // Nothing to show, so the list is hidden and the no-network view is shown; its
                // reload button checks the network again before loading.
                listView.setVisibility(View.GONE);
                listRefreshView.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
        return rootView;
    }

    /**
     * Copies the current filter state into the shared request and asks for page one; the result
     * comes back through onResult under the tag given here. Setting isRefreshing first makes
     * parseData replace the list instead of appending. The request object is created once and
     * reused, so loadNextPage later continues with the same parameters. Location comes from the
     * application-wide latitude and longitude, and the tab is fixed to "1".
     */
    public void loadData() {
        isRefreshing = true;
        if (dataRequest == null) {
            dataRequest = new SchoolPublicRequest(this, "xueTangGongHaiHttp");
        }
        dataRequest.setKeywords(keyword);
        dataRequest.setLat(MyApplication.latitude);
        dataRequest.setLng(MyApplication.longitude);
        dataRequest.setTab("1");
        // Selected ids are sent as comma-separated lists
        int size = selectedLabelIds1.size();
        int i = 0;
        // An empty selection sends an empty string rather than leaving the previous value on the
        // reused request.
        if (size == 0) {
            dataRequest.setSchoolLabel1("");
        } else {
            StringBuffer buffer = new StringBuffer();
            // Every id except the last gets a trailing comma: ["3", "7", "9"] becomes "3,7,9", and
            // a single id "3" stays "3".
            for (int i1 = 0; i1 < selectedLabelIds1.size(); i1++) {
                if (i1 == selectedLabelIds1.size() - 1) {
                    buffer.append(selectedLabelIds1.get(i1));
                } else {
                    buffer.append(selectedLabelIds1.get(i1) + ",");
                }
            }
            dataRequest.setSchoolLabel1(buffer.toString());
        }
        // Same joining for the second label group, so ["2", "5"] gives "2,5".
        if (selectedLabelIds2.size() == 0) {
            dataRequest.setSchoolLabel2("");
        } else {
            StringBuffer buffer = new StringBuffer();
            for (int i1 = 0; i1 < selectedLabelIds2.size(); i1++) {
                if (i1 == selectedLabelIds2.size() - 1) {
                    buffer.append(selectedLabelIds2.get(i1));
                } else {
                    buffer.append(selectedLabelIds2.get(i1) + ",");
                }
            }
            dataRequest.setSchoolLabel2(buffer.toString());
        }
        // Without selected cities the chosen district is sent instead
        if (selectedCityIds.isEmpty()) {
            // districtId is empty after a reset or after the region entry was tapped, and it is
            // sent exactly as it is.
            dataRequest.setCityId(districtId);
        } else if (selectedCityIds.size() == 0) {
            dataRequest.setCityId("");
        } else {
            // With cities chosen the district is ignored: selectedCityIds ["12", "15"] sends
            // "12,15" as the city id even when districtId is set.
            StringBuffer buffer = new StringBuffer();
            for (; i < selectedCityIds.size(); i++) {
                if (i == selectedCityIds.size() - 1) {
                    buffer.append(selectedCityIds.get(i));
                } else {
                    buffer.append(selectedCityIds.get(i) + ",");
                }
            }
            dataRequest.setCityId(buffer.toString());
        }
        // Asynchronous; the response arrives in onResult, which hands it to parseData.
        dataRequest.loadFirstPage();
    }

    /**
     * Configures the feed list: pulling down refreshes, and reaching the bottom loads more by
     * scrolling rather than by pulling up. finishLoading later tells the widget whether another
     * page exists.
     */
    public void initListView() {
        filterPanel = (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);
        filterPanel.setOnClickListener(this);
        labelGrid = (GridView) rootView.findViewById(R.id.changeprice_listView);
        listRefreshView = (PullToRefreshListView) rootView.findViewById(R.id.actiivty_school_seas_listview);
        listRefreshView.setPullLoadEnabled(false);
        listRefreshView.setScrollLoadEnabled(true);
        listView = listRefreshView.getRefreshableView();
        listView.setDividerHeight(0);
        initRefreshListener();
    }

    public void initRefreshListener() {
        listRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                loadData();
                // The pull-down header is completed right away, before the response arrives;
                // finishLoading completes it again when parseData runs.
                listRefreshView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the flag makes the next parseData append. If com.ralveza.caiwoapp.utils.NetUtils.a returns
                // false, only the footer is reset and no request is made.
                isRefreshing = false;
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    if (dataRequest != null) {
                        // The reused request still carries the filters from the last loadData, so
                        // the next page matches the rows already shown.
                        dataRequest.loadNextPage();
                    }
                } else {
                    listRefreshView.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * Called both for network responses and for the cached JSON when com.ralveza.caiwoapp.utils.NetUtils.a returns
     * false in onCreateView.
     */
    public void parseData(String result) {
        // The dialog is hidden here as well because the offline path calls parseData without going
        // through onResult.
        loadingDialog.hideLoading();
        // A null result or a code other than "1" goes to showNoData, and the filter grids and
        // current rows are left as they were.
        memorandum = JsonUtils.fromJson(result, MemorandumListBean.class);
        if (memorandum != null && memorandum.getCode().equals("1")) {
            // Fills the share card's QR code and the current user's avatar from each successful
            // response, so the card is ready before shareItem captures it.
            Glide.with(getContext()).load(memorandum.getQrcode_pic()).apply(placeholderOptions).into(shareQrCode);
            Glide.with(getContext()).load(SpUtils.getInstance(getContext()).getHead()).apply(roundedOptions).into(shareHeader);
            listView.setVisibility(View.VISIBLE);
            listRefreshView.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            // The comment banner appears only for a positive comment count. When there are no
            // newest comments it shows the count and leaves the banner avatar as it was.
            if (memorandum.getData().getComment_all() != null) {
                if (memorandum.getData().getComment_all().getComment_count() > 0) {
                    commentLayout.setVisibility(View.VISIBLE);
                    commentText.setText(memorandum.getData().getComment_all().getComment_count() + "\u6761\u8bc4\u8bba");
                    if (memorandum.getData().getComment_all().getComment_new().size() > 0) {
                        MemorandumListBean.CommentAllBean2 newest =
                                memorandum.getData().getComment_all().getComment_new().get(0);
                        // Avatar values containing "http" are loaded as given; any other value is
                        // treated as a path and prefixed with the fixed server base URL.
                        if (newest.getHeaderimg().contains("http")) {
                            Glide.with(MyApplication.getContext())
                                    .load(newest.getHeaderimg()).apply(roundedOptions).into(commentImage);
                        } else {
                            Glide.with(MyApplication.getContext())
                                    .load("http://www.host.example/" + newest.getHeaderimg())
                                    .apply(roundedOptions).into(commentImage);
                        }
                    }
                } else {
                    commentLayout.setVisibility(View.GONE);
                }
            } else {
                commentLayout.setVisibility(View.GONE);
            }
            // Filter options are built once from the first response
            if (districtScreens.isEmpty()) {
                labels1 = memorandum.getData().getLabel_1();
                labels2 = memorandum.getData().getLabel_2();
                cities = memorandum.getData().getCity();
                cityList = memorandum.getData().getCity_list();
                // Example: three server cities give district entries at positions 0 to 2, plus the
                // region entry at position 3, so four entries in all.
                for (int i = 0; i < cities.size(); i++) {
                    ScreenBean bean = new ScreenBean();
                    bean.setIsselect("no");
                    bean.setString(cities.get(i).getName());
                    bean.setId(String.valueOf(cities.get(i).getCity_id()));
                    districtScreens.add(bean);
                }
                // Last entry opens the city selection panel
                ScreenBean bean = new ScreenBean();
                bean.setIsselect("no");
                bean.setString("\u9009\u62e9\u5730\u533a");
                // This id only marks the entry; the district click handler recognises the entry by
                // its position as the last item, not by its id.
                bean.setId("-50");
                districtScreens.add(bean);
                for (int i = 0; i < labels1.size(); i++) {
                    ScreenBean labelBean = new ScreenBean();
                    labelBean.setIsselect("no");
                    labelBean.setString(labels1.get(i).getTitle());
                    labelBean.setId(String.valueOf(labels1.get(i).getSchool_label_1()));
                    labelScreens1.add(labelBean);
                }
                for (int i = 0; i < labels2.size(); i++) {
                    ScreenBean labelBean = new ScreenBean();
                    labelBean.setIsselect("no");
                    labelBean.setString(labels2.get(i).getTitle());
                    labelBean.setId(String.valueOf(labels2.get(i).getSchool_label_2()));
                    labelScreens2.add(labelBean);
                }
                for (int i = 0; i < cityList.size(); i++) {
                    ScreenBean cityBean = new ScreenBean();
                    cityBean.setIsselect("no");
                    cityBean.setString(cityList.get(i).getName());
                    cityBean.setId(String.valueOf(cityList.get(i).getCity_id()));
                    cityScreens.add(cityBean);
                }
                // Each adapter is created once and holds its bean list; later changes update the
                // beans and call setItems or setData. cityAdapter is a different ScreenAdapter
                // class and is refreshed with setData instead of setItems.
                if (cityAdapter == null) {
                    cityAdapter = new com.ralveza.caiwoapp.xuetang.adapter.ScreenAdapter(cityScreens);
                    cityGrid.setAdapter(cityAdapter);
                }
                if (districtAdapter == null) {
                    districtAdapter = new ScreenAdapter(districtScreens);
                    districtGrid.setAdapter(districtAdapter);
                }
                if (labelAdapter == null) {
                    labelAdapter = new ScreenAdapter(labelScreens1);
                    labelGrid.setAdapter(labelAdapter);
                }
                if (typeAdapter == null) {
                    typeAdapter = new ScreenAdapter(labelScreens2);
                    typeGrid.setAdapter(typeAdapter);
                }
                // Grid click listeners are attached only here, so the filter grids react to taps
                // only after one successful response has been parsed.
                initFilterListeners();
            }
            if (memorandum.getData() != null) {
                if (memorandum.getData().getData() != null && !memorandum.getData().getData().isEmpty()) {
                    listView.setVisibility(View.VISIBLE);
                    listRefreshView.setVisibility(View.VISIBLE);
                    // A refresh replaces the list with this page and stores the whole response as
                    // JSON. Pages appended later are not cached, so an offline start shows only
                    // the first page.
                    if (isRefreshing) {
                        gongHaiList = memorandum.getData().getData();
                        String json = gson.toJson(memorandum);
                        SpUtils.getInstance(getActivity()).putHangYe(json);
                        // The adapter is created on the first non-empty page; after that the new
                        // list is passed in and the view is redrawn.
                        if (gongHaiAdapter == null) {
                            gongHaiAdapter = new HighSeasFeedAdapter(gongHaiList, this);
                            listView.setAdapter(gongHaiAdapter);
                        } else {
                            gongHaiAdapter.setItems(gongHaiList);
                            gongHaiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Appends the next page to the rows already shown; the adapter is created
                        // here only if no refresh page has arrived before.
                        gongHaiList.addAll(memorandum.getData().getData());
                        if (gongHaiAdapter == null) {
                            gongHaiAdapter = new HighSeasFeedAdapter(gongHaiList, this);
                            listView.setAdapter(gongHaiAdapter);
                        } else {
                            gongHaiAdapter.setItems(gongHaiList);
                            gongHaiAdapter.notifyDataSetChanged();
                        }
                    }
                    // A page with fewer than 10 items is the last one
                    if (memorandum.getData().getData().size() < 10) {
                        // Example: a page of 7 rows turns off further scroll loading, while a full
                        // page of 10 leaves it on. When the total is an exact multiple of 10, one
                        // more request is made before the footer stops.
                        finishLoading(false);
                    } else {
                        finishLoading(true);
                    }
                } else {
                    showNoData();
                }
                // Runs after every response that reaches this point; setting the listener again
                // replaces the previous one.
                initItemClick();
            } else {
                showNoData();
            }
        } else {
            showNoData();
        }
    }

    @Override
    public void onResult(String result, String tag) {
        // Only responses with the tag given to the request in loadData are parsed, and a literal
        // "error" body is skipped, so the current rows stay. The loading dialog is hidden whatever
        // the tag.
        if (tag.equals("xueTangGongHaiHttp")) {
            loadingDialog.hideLoading();
            if (!result.equals("error")) {
                Log.e("aaaxxxddd", "result===" + result);
                parseData(result);
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * Attaches the four grid listeners. Taps only change the selected id lists and the bean flags;
     * nothing is requested until the confirm or reset button calls loadData.
     */
    public void initFilterListeners() {
        labelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int i = 0;
                // The first entry excludes all other labels
                if (position == 0) {
                    if (selectedLabelIds1.isEmpty()) {
                        selectedLabelIds1.add(labelScreens1.get(position).getId());
                        labelScreens1.get(position).setIsselect("yes");
                    } else {
                        // Example: with ["5", "8"] selected, tapping position 0 clears them and
                        // leaves only the first entry's id. Tapping position 0 again keeps it
                        // selected, because this branch clears the list and adds the id back.
                        selectedLabelIds1.clear();
                        selectedLabelIds1.add(labelScreens1.get(position).getId());
                        for (; i < labelScreens1.size(); i++) {
                            labelScreens1.get(i).setIsselect("no");
                        }
                        labelScreens1.get(position).setIsselect("yes");
                    }
                } else {
                    // Any other tap first drops the first entry's id, then toggles the tapped id.
                    // With the first entry selected, tapping position 2 leaves only position 2's
                    // id, and tapping position 2 again empties the list.
                    if (selectedLabelIds1.contains(labelScreens1.get(0).getId())) {
                        labelScreens1.get(0).setIsselect("no");
                        selectedLabelIds1.remove(labelScreens1.get(0).getId());
                    }
                    if (selectedLabelIds1.contains(labelScreens1.get(position).getId())) {
                        selectedLabelIds1.remove(labelScreens1.get(position).getId());
                        labelScreens1.get(position).setIsselect("no");
                    } else {
                        selectedLabelIds1.add(labelScreens1.get(position).getId());
                        labelScreens1.get(position).setIsselect("yes");
                    }
                }
                labelAdapter.setItems(labelScreens1);
                labelAdapter.notifyDataSetChanged();
            }
        });
        // Same rules for the second label group: position 0 excludes the others, and any other
        // position toggles itself and removes position 0's selection.
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int i = 0;
                if (position == 0) {
                    if (selectedLabelIds2.isEmpty()) {
                        selectedLabelIds2.add(labelScreens2.get(position).getId());
                        labelScreens2.get(position).setIsselect("yes");
                    } else {
                        selectedLabelIds2.clear();
                        selectedLabelIds2.add(labelScreens2.get(position).getId());
                        for (; i < labelScreens2.size(); i++) {
                            labelScreens2.get(i).setIsselect("no");
                        }
                        labelScreens2.get(position).setIsselect("yes");
                    }
                } else {
                    if (selectedLabelIds2.contains(labelScreens2.get(0).getId())) {
                        labelScreens2.get(0).setIsselect("no");
                        selectedLabelIds2.remove(labelScreens2.get(0).getId());
                    }
                    if (selectedLabelIds2.contains(labelScreens2.get(position).getId())) {
                        selectedLabelIds2.remove(labelScreens2.get(position).getId());
                        labelScreens2.get(position).setIsselect("no");
                    } else {
                        selectedLabelIds2.add(labelScreens2.get(position).getId());
                        labelScreens2.get(position).setIsselect("yes");
                    }
                }
                typeAdapter.setItems(labelScreens2);
                typeAdapter.notifyDataSetChanged();
            }
        });
        districtGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice among districts; the last position is the region-selection entry.
                int last = districtScreens.size() - 1;
                int i = 0;
                // Opening the region panel clears districtId, so only cities picked there end up
                // in the request.
                if (position == last) {
                    districtId = "";
                    filterMainPanel.setVisibility(View.GONE);
                    filterRegionPanel.setVisibility(View.VISIBLE);
                } else {
                    // Picking a real district drops any city selection, because loadData sends
                    // cities in preference to the district. Example: with cities ["12"] selected,
                    // tapping the district at position 1 with id "4" empties selectedCityIds and
                    // sets districtId to "4".
                    selectedCityIds.clear();
                    for (int j = 0; j < cityScreens.size(); j++) {
                        cityScreens.get(j).setIsselect("no");
                    }
                    cityAdapter.setData(cityScreens);
                    cityAdapter.notifyDataSetChanged();
                    districtId = String.valueOf(districtScreens.get(position).getId());
                }
                // Highlights only the tapped entry, and this includes the region entry when it is
                // the one tapped.
                for (; i < districtScreens.size(); i++) {
                    if (i == position) {
                        districtScreens.get(i).setIsselect("yes");
                    } else {
                        districtScreens.get(i).setIsselect("no");
                    }
                }
                districtAdapter.setItems(districtScreens);
                districtAdapter.notifyDataSetChanged();
            }
        });
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cities are multi-select toggles, and any non-empty selection replaces the
                // district in the next request.
                if (selectedCityIds.contains(cityScreens.get(position).getId())) {
                    selectedCityIds.remove(cityScreens.get(position).getId());
                    cityScreens.get(position).setIsselect("no");
                } else {
                    selectedCityIds.add(cityScreens.get(position).getId());
                    cityScreens.get(position).setIsselect("yes");
                }
                cityAdapter.setData(cityScreens);
                cityAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * On a refresh with no rows the list is hidden. On a failed or empty next page the current
     * rows stay and only the footer stops. Both paths turn off further scroll loading.
     */
    public void showNoData() {
        if (isRefreshing) {
            listView.setVisibility(View.GONE);
            listRefreshView.setVisibility(View.GONE);
            finishLoading(false);
        } else {
            finishLoading(false);
        }
    }

    /**
     * Ends both the pull-down and the scroll-load indicators, then tells the widget whether a
     * further scroll may load another page.
     */
    private void finishLoading(boolean hasMoreData) {
        listRefreshView.onPullDownRefreshComplete();
        listRefreshView.onPullUpRefreshComplete();
        listRefreshView.setHasMoreData(hasMoreData);
    }

    /**
     * Opens the detail screen for the tapped row and records its index in selectedPosition, so
     * later events update the same row. Without a network it only shows a toast.
     */
    public void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getContext())) {
                    selectedPosition = position;
                    String isFriend = String.valueOf(gongHaiList.get(position).getIs_firend());
                    Intent intent = new Intent(getActivity(), GongHaiDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // All three extras are strings converted with String.valueOf from the row's
                    // fields.
                    bundle.putString("isFirend", isFriend);
                    bundle.putString("typeId", String.valueOf(gongHaiList.get(position).getType()));
                    bundle.putString("idStr", String.valueOf(gongHaiList.get(position).getId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One handler for every view that has this fragment as its click listener, chosen by view
        // id.
        int id = view.getId();
        switch (id) {
            // Tapping the filter panel itself closes it and resets it to the main panel for the
            // next time it opens.
            case R.id.changeprice_listView_layout:
                filterMainPanel.setVisibility(View.VISIBLE);
                filterRegionPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                break;
            case R.id.create_gonghai_icon:
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getContext())) {
                    // Request code 306 marks the result coming back from the create screen.
                    startActivityForResult(new Intent(getContext(), CreateGongHaiActivity.class), 306);
                    break;
                }
                ToastUtil.toastShortMessage("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528");
                break;
            case R.id.gonghai_chongzhi:
                // On the city panel only the cities are reset, otherwise every filter
                if (filterRegionPanel.getVisibility() == View.VISIBLE) {
                    selectedCityIds.clear();
                    for (int i = 0; i < cityScreens.size(); i++) {
                        cityScreens.get(i).setIsselect("no");
                    }
                    if (cityAdapter != null) {
                        cityAdapter.setData(cityScreens);
                        cityAdapter.notifyDataSetChanged();
                    }
                } else {
                    districtId = "";
                    selectedLabelIds1.clear();
                    selectedLabelIds2.clear();
                    selectedCityIds.clear();
                    for (int i = 0; i < districtScreens.size(); i++) {
                        districtScreens.get(i).setIsselect("no");
                    }
                    if (districtAdapter != null) {
                        districtAdapter.setItems(districtScreens);
                        districtAdapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < labelScreens1.size(); i++) {
                        labelScreens1.get(i).setIsselect("no");
                    }
                    if (labelAdapter != null) {
                        labelAdapter.setItems(labelScreens1);
                        labelAdapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < labelScreens2.size(); i++) {
                        labelScreens2.get(i).setIsselect("no");
                    }
                    if (typeAdapter != null) {
                        typeAdapter.setItems(labelScreens2);
                        typeAdapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < cityScreens.size(); i++) {
                        cityScreens.get(i).setIsselect("no");
                    }
                    if (cityAdapter != null) {
                        cityAdapter.setData(cityScreens);
                        cityAdapter.notifyDataSetChanged();
                    }
                }
                // Either reset applies at once: the list reloads with the cleared filters, without
                // showing the loading dialog.
                loadData();
                break;
            case R.id.gonghai_head_textview:
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getContext())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", SpUtils.getInstance(getContext()).getImUsername());
                    Intent intent = new Intent(getActivity(), MyGongHaiActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
                ToastUtil.toastShortMessage("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528");
                break;
            case R.id.gonghai_queding:
                // Confirm applies the filters: the sheet closes and the list reloads from page one
                // with the loading dialog shown.
                filterMainPanel.setVisibility(View.VISIBLE);
                filterRegionPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                loadingDialog.showDialog();
                loadData();
                break;
            case R.id.gonghaifenxiang_relayout:
                shareLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.message_emptys_layout:
                loadingDialog.showDialog();
                loadData();
                break;
            case R.id.pinglun_layout:
                {
                    // Hides the banner here and also posts the hide event, which this registered
                    // fragment receives in onEventMainThread as well.
                    commentLayout.setVisibility(View.GONE);
                    GongHaiEventBean bean = new GongHaiEventBean();
                    bean.setType("yincang");
                    EventBus.getDefault().post(bean);
                    startActivity(new Intent(getActivity(), CommentActivity.class));
                    break;
                }
            case R.id.shaixuan_fanhui_textview:
                // Goes back from the region panel to the main filter panel; the sheet stays open
                // and nothing is reloaded.
                filterMainPanel.setVisibility(View.VISIBLE);
                filterRegionPanel.setVisibility(View.GONE);
                break;
            case R.id.view_header_right_two_Img_gonghai2:
                {
                    Intent intent = new Intent(getContext(), SchoolHighSeasActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
            case R.id.view_no_network_reload:
                // Retries from the no-network view only when a network is present; otherwise a
                // toast is shown and the view stays.
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    loadingDialog.showDialog();
                    loadData();
                    break;
                }
                ToastUtil.toastShortMessage("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops receiving events, cancels and drops the pending request, and hides any loading
        // dialog still showing.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (dataRequest != null) {
            dataRequest.cancel();
            dataRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            dataRequest = null;
        }
    }

    public static GongHaiFragment newInstance() {
        // Creates the fragment with an empty arguments bundle; this class reads no arguments.
        GongHaiFragment fragment = new GongHaiFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEventMainThread(GongHaiEventBean bean) {
        if (bean != null && bean.getType() != null) {
            if (bean.getType().equals("school")) {
                loadingDialog.showDialog();
                loadData();
            } else if (bean.getType().equals("gonghai_hangye_shaixuan")) {
                // Each post of this event flips the sheet between shown and hidden.
                if (filterPanel.getVisibility() == View.GONE) {
                    filterPanel.setVisibility(View.VISIBLE);
                } else {
                    filterPanel.setVisibility(View.GONE);
                }
            } else if (bean.getType().equals("shuaxingonghai")) {
                // A new comment count replaces the opened row's count; an empty value is ignored.
                if (!TextUtils.isEmpty(bean.getComment()) && selectedPosition != -1
                        && selectedPosition < gongHaiList.size()) {
                    gongHaiList.get(selectedPosition).setComment_count(bean.getComment());
                    gongHaiAdapter.setItems(gongHaiList);
                }
            } else if (bean.getType().equals("yincang")) {
                if (commentLayout != null) {
                    commentLayout.setVisibility(View.GONE);
                }
            } else if (bean.getType().equals("shuaxingonghai2")) {
                if (selectedPosition != -1 && selectedPosition < gongHaiList.size()) {
                    // Removes the opened row, and the rows after it move up by one index.
                    gongHaiList.remove(selectedPosition);
                    gongHaiAdapter.setItems(gongHaiList);
                }
            } else if (bean.getType().equals("\u516c\u6d77\u8d5e")) {
                // The last branch counts a like on the opened row: a numeric count goes up by one,
                // so "4" becomes "5", while an empty count or the escaped non-numeric text becomes
                // "1". The row is marked as liked in every case.
                if (selectedPosition == -1 || selectedPosition >= gongHaiList.size()) {
                    // No current item to update
                } else if (!TextUtils.isEmpty(gongHaiList.get(selectedPosition).getZan_count())) {
                    if (gongHaiList.get(selectedPosition).getZan_count().equals("\u62a2\u9996\u8d5e")) {
                        gongHaiList.get(selectedPosition).setZan_count("1");
                        gongHaiList.get(selectedPosition).setIs_zan(1);
                        gongHaiAdapter.setItems(gongHaiList);
                        gongHaiAdapter.notifyDataSetChanged();
                    } else {
                        String count = String.valueOf(Integer.parseInt(gongHaiList.get(selectedPosition).getZan_count()) + 1);
                        gongHaiList.get(selectedPosition).setZan_count(count);
                        gongHaiList.get(selectedPosition).setIs_zan(1);
                        gongHaiAdapter.setItems(gongHaiList);
                        gongHaiAdapter.notifyDataSetChanged();
                    }
                } else {
                    gongHaiList.get(selectedPosition).setZan_count("1");
                    gongHaiList.get(selectedPosition).setIs_zan(1);
                    gongHaiAdapter.setItems(gongHaiList);
                    gongHaiAdapter.notifyDataSetChanged();
                }
                // When the event marks this as the first like, the amount it carries is shown in
                // the reward popup.
                if (bean.getIsFirst().equals("yes")) {
                    showRewardPopup(bean.getMoney());
                }
            }
        }
    }

    public void showRewardPopup(String money) {
        // The popup is created on first use and then reused, with its amount text updated before
        // each show.
        if (rewardDialog == null) {
            rewardDialog = new QiangShouZanPopup(this, rootLayout);
        }
        rewardDialog.setCountText(money);
        rewardDialog.show();
    }

    @Override
    public void onDestroyView() {
        // Stops events and cancels the pending request when the view is torn down, before
        // onDestroy repeats the same steps.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (dataRequest != null) {
            dataRequest.cancel();
            dataRequest = null;
        }
    }

    public Bitmap createBitmapFromView(View view) {
        // Draws the view, as currently laid out, into a new bitmap, so the view needs a non-zero
        // size because Bitmap.createBitmap rejects a zero width or height. At 4 bytes per pixel, a
        // 1080 by 1920 card takes about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void shareItem(final MemorandumListBean.DataBeanX.DataBean item) {
        // Fills the share card from one row, then after a delay renders it to a bitmap and opens
        // the share popup with it. The room, news and product sections are hidden first, and
        // attachment sections are filled only when the row has no images.
        defaultShareTitle = "图片";
        shareRoomLayout.setVisibility(View.GONE);
        shareNewsLayout.setVisibility(View.GONE);
        shareProductLayout.setVisibility(View.GONE);
        shareTime.setText(item.getDate_time());
        // An empty location hides the location line instead of showing a blank.
        if (!TextUtils.isEmpty(item.getLocation())) {
            shareLocation.setVisibility(View.VISIBLE);
            shareLocation.setText(item.getLocation());
        } else {
            shareLocation.setVisibility(View.GONE);
        }
        // An empty title hides the text and keeps the default share title.
        if (!item.getTitle().equals("")) {
            defaultShareTitle = item.getTitle();
            shareContent.setVisibility(View.VISIBLE);
            shareContent.setText(item.getTitle());
        } else {
            shareContent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getCompany_name())) {
            shareCompany.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getExperience())) {
                shareCompany.setText(item.getCompany_name() + "\u2022" + item.getExperience());
            } else {
                shareCompany.setText(item.getCompany_name());
            }
        } else {
            shareCompany.setVisibility(View.GONE);
        }
        // Labels are shown as group 2, then a bullet, then group 1.
        shareLabels.setText(item.getSchool_label_title_2() + "\u2022" + item.getSchool_label_title_1());
        // Paying members get a highlighted name and avatar border
        if (!TextUtils.isEmpty(item.getIs_pay_member())) {
            // Example: "0" gives the plain grey name with no badge and a transparent border, and
            // "2" gives the gold name, badge and border; an empty value is handled like "0".
            if (Integer.parseInt(item.getIs_pay_member()) < 1) {
                shareUserName.setTextColor(Color.parseColor("#3c3c3c"));
                shareVipIcon.setVisibility(View.GONE);
                shareAvatar.setBorderColor(Color.parseColor("#00000000"));
            } else {
                shareAvatar.setBorderColor(Color.parseColor("#FECD52"));
                shareUserName.setTextColor(Color.parseColor("#f1ae3b"));
                shareVipIcon.setVisibility(View.VISIBLE);
            }
        } else {
            shareAvatar.setBorderColor(Color.parseColor("#00000000"));
            shareUserName.setTextColor(Color.parseColor("#3c3c3c"));
            shareVipIcon.setVisibility(View.GONE);
        }
        shareUserName.setText(item.getUser_name());
        Glide.with(getContext()).load(item.getHeaderimg()).apply(roundedOptions).into(shareAvatar);
        // Rows with images show the image grid, with the server base URL as the prefix for their
        // paths; only rows without images reach the attachment checks below.
        if (item.getImgs() != null && item.getImgs().size() > 0) {
            shareImages.setVisibility(View.VISIBLE);
            shareImages.setImageList("http://www.host.example/", item.getImgs());
        } else {
            shareImages.setVisibility(View.GONE);
            // A room attachment needs a non-empty room id, and its title becomes the share title.
            if (item.getChatroom() != null && !TextUtils.isEmpty(item.getChatroom().getRoomId())) {
                if (item.getChatroom().getRoomId() != null) {
                    defaultShareTitle = item.getChatroom().getTitle();
                    shareRoomLayout.setVisibility(View.VISIBLE);
                    Glide.with(MyApplication.getContext()).load(item.getChatroom().getBackimg()).apply(placeholderOptions).into(shareRoomBackground);
                    Glide.with(MyApplication.getContext()).load(item.getChatroom().getHeaderimg()).apply(roundedOptions).into(shareRoomHeader);
                    shareRoomTitle.setText(item.getChatroom().getTitle());
                    shareRoomNotice.setText(item.getChatroom().getNotice());
                } else {
                    shareRoomLayout.setVisibility(View.GONE);
                }
            } else {
                shareRoomLayout.setVisibility(View.GONE);
            }
            // The news section needs a detail URL; without an image its icon falls back to a plain
            // color.
            if (item.getNews_content() != null && !TextUtils.isEmpty(item.getNews_content().getDatail_url())) {
                shareNewsLayout.setVisibility(View.VISIBLE);
                defaultShareTitle = item.getNews_content().getTitle();
                if (TextUtils.isEmpty(item.getNews_content().getImg())) {
                    shareNewsIcon.setImageResource(R.color.c4);
                } else {
                    Glide.with(MyApplication.getContext()).load(item.getNews_content().getImg()).apply(roundedOptions).into(shareNewsIcon);
                }
                shareNewsTitle.setText(item.getNews_content().getTitle());
            } else {
                shareNewsLayout.setVisibility(View.GONE);
            }
            // Nearby-people and nearby-land sections each appear only when their location is
            // non-empty.
            if (item.getNearby_pelple() != null && !TextUtils.isEmpty(item.getNearby_pelple().getLocation())) {
                nearbyPeopleLayout.setVisibility(View.VISIBLE);
                nearbyPeopleLocation.setText("\u5730\u5740: " + item.getNearby_pelple().getLocation());
                nearbyPeopleBusiness.setText("\u4e1a\u52a1: " + item.getNearby_pelple().getBusiness());
            } else {
                nearbyPeopleLayout.setVisibility(View.GONE);
            }
            if (item.getNearby_land() != null && !TextUtils.isEmpty(item.getNearby_land().getLocation())) {
                nearbyLandLayout.setVisibility(View.VISIBLE);
                nearbyLandDescription.setText("\u4ecb\u7ecd: " + item.getNearby_land().getDescription());
                nearbyLandTime.setText("\u65f6\u95f4: " + item.getNearby_land().getStart_time() + "\u2014"
                        + item.getNearby_land().getEnd_time());
            } else {
                nearbyLandLayout.setVisibility(View.GONE);
            }
            // The product section shows when any of the four product kinds has an id. They are
            // checked in a fixed order (fapai, product, buy, then rent), and each match overwrites
            // the title, text and icon, so when several are present the rent entry wins.
            if (item.getBuy_content() != null && !TextUtils.isEmpty(item.getBuy_content().getProductId())
                    || item.getRent_content() != null && !TextUtils.isEmpty(item.getRent_content().getProductId())
                    || item.getProduct_content() != null && !TextUtils.isEmpty(item.getProduct_content().getProductId())
                    || item.getFapai_content() != null && !TextUtils.isEmpty(item.getFapai_content().getProductId())) {
                shareProductLayout.setVisibility(View.VISIBLE);
                if (item.getFapai_content() != null && !TextUtils.isEmpty(item.getFapai_content().getProductId())) {
                    defaultShareTitle = item.getFapai_content().getProductTitle();
                    shareProductLayout.setVisibility(View.VISIBLE);
                    shareProductTitle.setText(item.getFapai_content().getProductTitle());
                    shareProductContent.setText(item.getFapai_content().getProduct_content());
                    shareProductIcon.setImageResource(R.drawable.fapaifang);
                }
                if (item.getProduct_content() != null && !TextUtils.isEmpty(item.getProduct_content().getProductId())) {
                    defaultShareTitle = item.getProduct_content().getProductTitle();
                    shareProductLayout.setVisibility(View.VISIBLE);
                    shareProductTitle.setText(item.getProduct_content().getProductTitle());
                    shareProductContent.setText(item.getProduct_content().getProduct_content());
                    shareProductIcon.setImageResource(R.drawable.chanpin);
                }
                if (item.getBuy_content() != null && !TextUtils.isEmpty(item.getBuy_content().getProductId())) {
                    defaultShareTitle = item.getBuy_content().getProductTitle();
                    shareProductLayout.setVisibility(View.VISIBLE);
                    shareProductTitle.setText(item.getBuy_content().getProductTitle());
                    shareProductContent.setText(item.getBuy_content().getProduct_content());
                    shareProductIcon.setImageResource(R.drawable.chanpin);
                }
                if (item.getRent_content() != null && !TextUtils.isEmpty(item.getRent_content().getProductId())) {
                    defaultShareTitle = item.getRent_content().getProductTitle();
                    shareProductLayout.setVisibility(View.VISIBLE);
                    shareProductTitle.setText(item.getRent_content().getProductTitle());
                    shareProductContent.setText(item.getRent_content().getProduct_content());
                    shareProductIcon.setImageResource(R.drawable.chanpin);
                }
            } else {
                shareProductLayout.setVisibility(View.GONE);
            }
        }
        // The try block covers only creating the popup and posting the task; the delayed capture
        // runs later on the handler's thread, outside it.
        try {
            if (shareDialog == null) {
                shareDialog = new ShareImagePopup(getActivity(), rootLayout);
            }
            // Give the share layout time to lay out before it is captured
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the card and defaultShareTitle 800 ms after the call, so it uses
                    // whatever they hold at that moment.
                    shareBitmap = createBitmapFromView(shareLayout);
                    shareDialog.setShareContent("", "\u626b\u63cf\u4e8c\u7ef4\u7801\u52a0\u5165\u6211\u5427",
                            "\u626b\u63cf\u4e8c\u7ef4\u7801\uff0c\u52a0\u5165\u624d\u7a9d", "", shareBitmap);
                    shareDialog.setCircleVisible("no");
                    shareDialog.setFriendVisible("yes");
                    shareDialog.setSaveLocalVisible("yes");
                    // The popup receives the final title and the row id as a string.
                    shareDialog.setProductInfo(defaultShareTitle, String.valueOf(item.getId()));
                    shareDialog.togglePopup();
                }
            }, 800L);
        } catch (Exception e) {}
    }

    /**
     * Once coarse location is granted, opens a row's nearby-land attachment: another user's entry
     * opens with its unid under "id", and the current user's own entry opens its screen with no
     * extras. getNearby_land must be non-null when the permission is granted.
     */
    public void openNearbyLand(MemorandumListBean.DataBeanX.DataBean bean) {
        // Without coarse location the user is either shown
        // the rationale tip or asked for the permission, and nothing is opened.
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            // shouldShowRequestPermissionRationale returns true after an earlier denial, and in
            // that case app settings are opened instead of asking again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.ACCESS_COARSE_LOCATION")) {
                mainActivity.openAppSettings();
            } else {
                mainActivity.requestLocationPermission();
            }
        } else if (!SpUtils.getInstance(MyApplication.getContext()).getUserId()
                .equals(String.valueOf(bean.getNearby_land().getUser_id()))) {
            String unid = String.valueOf(bean.getNearby_land().getUnid());
            Intent intent = new Intent(getContext(), TongHangJuHuiActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", unid);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), JuDianActivity2.class));
        }
    }

    /**
     * Same permission gate as openNearbyLand. Then another user's nearby-people entry opens with
     * its unid under "id", and the user's own entry opens with it under "unId".
     */
    public void openNearbyPeople(MemorandumListBean.DataBeanX.DataBean bean) {
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.ACCESS_COARSE_LOCATION")) {
                mainActivity.openAppSettings();
            } else {
                mainActivity.requestLocationPermission();
            }
        } else {
            String unid = String.valueOf(bean.getNearby_pelple().getUnid());
            if (!SpUtils.getInstance(MyApplication.getContext()).getUserId()
                    .equals(String.valueOf(bean.getNearby_pelple().getUser_id()))) {
                Intent intent = new Intent(getActivity(), TaDeWeiZhiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", unid);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), WodeTongHangActivtiy.class);
                Bundle bundle = new Bundle();
                bundle.putString("unId", unid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    public void showMessagePopup(String message) {
        // Creates the message popup on first use with the message and two empty extra texts, then
        // reuses it with new content for later messages.
        if (shareWindow == null) {
            shareWindow = new MessagePopup(getActivity(), rootLayout, message, "", "");
        } else {
            shareWindow.setContent(message, "", "");
        }
        shareWindow.show();
    }
}
