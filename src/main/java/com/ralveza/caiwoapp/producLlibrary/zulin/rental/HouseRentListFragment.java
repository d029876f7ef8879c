/*
 * Shows a paged rental listing with a filter bar, and rebuilds the server query from the current
 * filter state each time a filter is applied. Option lists are built once in onCreate, and the
 * views are bound in onCreateView before the first requestList call. requestList copies the
 * parameter fields and the selection lists into one reused HouseListRequest. onResult then either
 * replaces houseList or appends to it, depending on isRefreshing. Opening a row remembers its
 * position, so that a later EventBus favourite event can update that same row.
 */
package com.ralveza.caiwoapp.producLlibrary.zulin.rental;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.app.bean.JInRongChanPinKuEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.FaPaiJiaGeAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeIconAdapter;
import com.ralveza.caiwoapp.housechange.adapter.PriceFilterAdapter;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;
import com.ralveza.caiwoapp.producLlibrary.zulin.adapter.HouseChangeSimpleAdapter;
import com.ralveza.caiwoapp.producLlibrary.zulin.house.HouseListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Rental listing with a filter bar for district, monthly rent, area and "more" (decoration and
 * tags). Results arrive through onResult, and row favourite changes arrive through EventBus.
 */
public class HouseRentListFragment extends Fragment implements View.OnClickListener, ResponseListener {
    private LoadingDialog loadingDialog;
    private View rootView;
    private Resources resources;
    private PullToRefreshListView listView;
    private ListView contentListView;
    private HouseChangeSimpleAdapter listAdapter;
    private HouseListRequest listRequest;
    /**
     * True when the next response should replace the list (first page or refresh). False when it
     * should be appended (next page). requestList sets it to true and the pull-up handler clears
     * it.
     */
    private boolean isRefreshing;
    private LinearLayout productLayout;
    private LinearLayout filterSelectLayout;
    private TextView addPlanTextView;
    private TextView emptyTextView;
    private PriceFilterAdapter priceAdapter;
    private LinearLayout priceLayout;
    private MultiGridView priceGridView;
    private LinearLayout priceFilterLayout;
    private LinearLayout districtFilterLayout;
    private LinearLayout statusFilterLayout;
    private TextView quyuTextView;
    private ImageView quyuIcon;
    private LinearLayout typeFilterLayout1;
    private LinearLayout typeFilterLayout2;
    /**
     * Tells the shared rent/area grid which list it is showing: "jiage" for rent; any other value
     * (the area tab sets "zhaungtai") means area.
     */
    private String filterType;
    /**
     * Rent options. Each one carries the min and max bounds that initPriceAndAreaOptions assigns
     * by position, and an "yes"/"no" flag that marks the current single choice.
     */
    private List<FaPaiJiaGeBaen> priceOptions = new ArrayList<>();
    /**
     * Area options only carry their label and selection flag. The range sent to the server is
     * worked out from the label text when an option is tapped.
     */
    private List<FaPaiJiaGeBaen> areaOptions = new ArrayList<>();
    private List<FaPaiJiaGeBaen> districtOptions = new ArrayList<>();
    private SelectTypeIconAdapter districtAdapter;
    private LinearLayout districtLayout;
    private TextView allDistrictTextView;
    private ListView districtListView;
    private TextView districtClearButton;
    private TextView districtConfirmButton;
    private LinearLayout houseManageLayout;
    /**
     * Comma-joined district names from the district panel, or empty when no district is chosen. It
     * is only written by the confirm and "all" buttons, not by ticking rows.
     */
    private String districtParam = "";
    /**
     * The rent bounds are strings taken from the chosen priceOptions entry. Both stay empty until
     * a rent option is tapped.
     */
    private String minPriceParam = "";
    private String maxPriceParam = "";
    private String typeParam = "";
    public String pageType = "show";
    /**
     * Index into houseList of the row last opened, or -1 before any row is opened. The favourite
     * event uses it to find the row to update.
     */
    private int selectedPosition = -1;
    /**
     * Backing data for listAdapter. A refresh swaps in the response's list object, and a next-page
     * load appends to whatever list is current.
     */
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houseList = new ArrayList<>();
    private LinearLayout shaixuanLayoutView;
    private TextView shangpuClearButton;
    private TextView gengduoConfirmButton;
    private LinearLayout moreFilterLayout;
    private FaPaiJiaGeAdapter decorationAdapter;
    private FaPaiJiaGeAdapter tagAdapter;
    private LinearLayout sortLayout;
    private List<FaPaiJiaGeBaen> decorationOptions = new ArrayList<>();
    private List<FaPaiJiaGeBaen> tagOptions = new ArrayList<>();
    private MultiGridView decorationGridView;
    private MultiGridView tagGridView;
    private LinearLayout moreLayout;
    private String sortParam = "";
    private String statusParam = "";
    private String areaRangeParam = "";
    /**
     * Records which of the rent and area tabs last opened the shared grid panel, so that a second
     * tap on the same tab closes it. Other tabs reset it to empty.
     */
    private String selectedFilter = "";
    private TextView areaTextView;
    private ImageView areaIcon;
    private TextView jiageTextView;
    private ImageView jiageIcon;
    private TextView paixuTextView;
    private ImageView paixuIcon;
    private TextView gengduoTextView;
    private ImageView gengduoIcon;
    /**
     * Labels ticked in the district panel but not yet applied. The confirm button turns them into
     * districtParam.
     */
    private List<String> selectedDistricts =new ArrayList<>();
    private List<String> selectedMore =new ArrayList<>();
    /**
     * Ticked decoration labels. requestList joins them with commas and sends them through
     * setDistrict.
     */
    private List<String> selectedDecorations =new ArrayList<>();
    /**
     * Ticked tag labels. requestList joins them with commas and sends them through setLabel.
     */
    private List<String> selectedTags =new ArrayList<>();
    /**
     * Sent through setType on every request. In this fragment it is only ever reset to empty, by
     * the "more" clear button.
     */
    private String moreParam = "";

    /**
     * Registers with EventBus here and unregisters in onDestroy, so the subscription spans the
     * whole fragment lifetime rather than just the view. The option lists are built once per
     * instance, before any view exists. Their selection flags therefore survive the view being
     * recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        resources = getResources();
        loadingDialog = new LoadingDialog(getContext());

        initPriceAndAreaOptions();
        initFilterOptions();
    }

    /**
     * Both loops depend on the order of the string arrays. Rent bounds are assigned by index, not
     * by label, so reordering the array would attach the wrong bounds to a label.
     */
    public void initPriceAndAreaOptions(){
        String[] chuzufangjia = resources.getStringArray(R.array.zulinjiagenew);
        for (int i=0;i<chuzufangjia.length;i++){
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(chuzufangjia[i]);
            bean.setIsselect("no");
            // Worked mapping: index 0 gives 0–0, index 3 gives 1–2, and index 6 gives 5–10. Any
            // index of 9 or more falls through to 50–9999, so extra array entries would all share
            // that last range.
            if (i==0){
                bean.setMixPrice("0");
                bean.setMaxPrice("0");
            }else if (i==1){
                bean.setMixPrice("0");
                bean.setMaxPrice("0.5");
            }else if (i==2){
                bean.setMixPrice("0.5");
                bean.setMaxPrice("1");
            }else if (i==3){
                bean.setMixPrice("1");
                bean.setMaxPrice("2");
            }else if (i==4){
                bean.setMixPrice("2");
                bean.setMaxPrice("3");
            }else if (i==5){
                bean.setMixPrice("3");
                bean.setMaxPrice("5");
            }else if (i==6){
                bean.setMixPrice("5");
                bean.setMaxPrice("10");
            }else if (i==7){
                bean.setMixPrice("10");
                bean.setMaxPrice("20");
            }else if (i==8){
                bean.setMixPrice("20");
                bean.setMaxPrice("50");
            }else {
                bean.setMixPrice("50");
                bean.setMaxPrice("9999");
            }

            priceOptions.add(bean);
        }

        // No bounds are stored for area options. initPriceFilterClick matches their label text
        // instead.
        String[] shangpumianji = resources.getStringArray(R.array.shangpumianji);
        for (int i=0;i<shangpumianji.length;i++){
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(shangpumianji[i]);
            bean.setIsselect("no");
            areaOptions.add(bean);
        }
    }

    /**
     * Builds three more option lists (districts, tags, decorations), each entry starting
     * unselected. Districts and tags are single-level toggles. For decorations, the first entry
     * acts as an exclusive choice in initGridClick.
     */
    private void initFilterOptions() {
        String[] provinces = resources.getStringArray(R.array.provinces);
        for (int i=0;i<provinces.length;i++){
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(provinces[i]);
            bean.setIsselect("no");
            districtOptions.add(bean);
        }

        String[] shangpubiaoqian = resources.getStringArray(R.array.shangpubiaoqian2);
        for (int i=0;i<shangpubiaoqian.length;i++){
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(shangpubiaoqian[i]);
            bean.setIsselect("no");
            tagOptions.add(bean);
        }

        String[] shangpuzhuangxiu = resources.getStringArray(R.array.shangpuzhuangxiu);
        for (int i=0;i<shangpuzhuangxiu.length;i++){
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(shangpuzhuangxiu[i]);
            bean.setIsselect("no");
            decorationOptions.add(bean);
        }
    }

    /**
     * The order matters. readPageType needs the activity intent, initViews binds the list and
     * panel views that onResult and the click handlers use, and initTopFilterViews binds the
     * header labels that setFilterSelected recolours. Only then is the first page requested.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout's own layout params are not applied
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_house_change_fragemnt, null);

        // These sections of the shared layout are not used by this listing and start hidden.
        shaixuanLayoutView =(LinearLayout)rootView.findViewById(R.id.shaixuan_layout_view);
        shaixuanLayoutView.setVisibility(View.GONE);
        typeFilterLayout1 = (LinearLayout) rootView.findViewById(R.id.leixing_textview_shaixuan_layout1);
        typeFilterLayout1.setVisibility(View.GONE);
        typeFilterLayout2 = (LinearLayout) rootView.findViewById(R.id.leixing_textview_shaixuan_layout2);
        typeFilterLayout2.setVisibility(View.GONE);
        houseManageLayout = (LinearLayout) rootView.findViewById(R.id.activity_houseguanli_lay2);
        houseManageLayout.setVisibility(View.GONE);
        productLayout=(LinearLayout)rootView.findViewById(R.id.activity_fapaichanpin_layout);
        productLayout.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        loadingDialog = new LoadingDialog(getContext());
        readPageType();
        initViews();
        initTopFilterViews();
        requestList();
        return rootView;
    }

    /**
     * Keeps the default "show" unless the hosting activity's extras contain a non-null "type"
     * string. Assumes the fragment is attached, since getActivity() is dereferenced directly.
     */
    public void readPageType(){
        if (getActivity().getIntent()!=null && getActivity().getIntent().getExtras()!=null && getActivity().getIntent().getExtras().getString("type")!=null){
            pageType = getActivity().getIntent().getExtras().getString("type");
        }
    }

    /**
     * Binds the five header labels and their arrow icons, and relabels the status and price
     * headers with Chinese captions for area and monthly rent.
     */
    public void initTopFilterViews(){
        shangpuClearButton = (TextView)rootView.findViewById(R.id.shangpu_shaixuan_qingchu);
        gengduoConfirmButton = (TextView)rootView.findViewById(R.id.gengduo_queding);
        shangpuClearButton.setOnClickListener(this);
        gengduoConfirmButton.setOnClickListener(this);


        areaTextView = (TextView)rootView.findViewById(R.id.fapai_fangyuan_zhuangtai_textview);
        areaTextView.setText("面积");
        areaIcon = (ImageView)rootView.findViewById(R.id.fapai_fangyuan_zhuangtai_icon);
        quyuTextView = (TextView)rootView.findViewById(R.id.fapai_fangyuan_quyu_textview);
        quyuIcon = (ImageView)rootView.findViewById(R.id.fapai_fangyuan_quyu_icon);
        jiageTextView = (TextView)rootView.findViewById(R.id.fapai_fangyuan_jiage_textview);
        jiageTextView.setText("月租金");
        jiageIcon = (ImageView)rootView.findViewById(R.id.fapai_fangyuan_jiage_icon);
        paixuTextView = (TextView)rootView.findViewById(R.id.fapai_fangyuan_paixu_textview);
        paixuIcon = (ImageView)rootView.findViewById(R.id.fapai_fangyuan_paixu_icon);
        gengduoTextView = (TextView)rootView.findViewById(R.id.fapai_fangyuan_gengduo_textview);
        gengduoIcon = (ImageView)rootView.findViewById(R.id.fapai_fangyuan_gengduo_icon);
    }

    /**
     * Called for the first load, pull-down refresh and every applied filter. It always restarts
     * from the first page, because loadFirstPage is used and isRefreshing is set so onResult
     * replaces rather than appends.
     */
    public void requestList(){
        isRefreshing = true;
        if (listRequest==null){
            // The request is created once and reused. Its tag must match the one onResult checks,
            // or responses are ignored.
            listRequest = new HouseListRequest(this,"xueTangGongHaiHttp2");
        }

        // The landmark and house type are fixed for every request from this fragment. Only the
        // fields below change with the filters.
        listRequest.setLandmark("5");
        listRequest.setFyHouseType("别墅");
        // Each setter receives the current parameter string, so an unset filter is sent as an
        // empty string rather than being left out.
        listRequest.setRentPerMonthMix(minPriceParam);
        listRequest.setRentPerMonthMax(maxPriceParam);
        listRequest.setRentPerDayMax(statusParam);
        listRequest.setRentPerDayMix(sortParam);
        listRequest.setOrder(typeParam);
        listRequest.setArea(districtParam);
        listRequest.setFyArea(areaRangeParam);

        // Joins the ticked tags with commas and no trailing separator. For example, ["a","b","c"]
        // becomes "a,b,c", one tag stays as is, and no tags send an empty label.
        if (selectedTags!=null && selectedTags.size()>0){
            StringBuffer tagBuffer = new StringBuffer();
            for (int i=0; i<selectedTags.size();i++){
                if (i==selectedTags.size()-1){
                    tagBuffer.append(selectedTags.get(i));
                }else {
                    tagBuffer.append(selectedTags.get(i)+",");
                }
            }
            listRequest.setLabel(tagBuffer.toString());
        }else {
            listRequest.setLabel("");
        }

        // Same joining for decorations. The result goes into the request's district field, while
        // the district panel's value goes through setArea above.
        if (selectedDecorations!=null && selectedDecorations.size()>0){
            StringBuffer tagBuffer = new StringBuffer();
            for (int i=0; i<selectedDecorations.size();i++){
                if (i==selectedDecorations.size()-1){
                    tagBuffer.append(selectedDecorations.get(i));
                }else {
                    tagBuffer.append(selectedDecorations.get(i)+",");
                }
            }
            listRequest.setDistrict(tagBuffer.toString());
        }else {
            listRequest.setDistrict("");
        }

        listRequest.setType(moreParam);

        listRequest.loadFirstPage();
    }

    /**
     * Binds the list, the district panel, the rent/area grid, the "more" panel and the header
     * tabs, and attaches listeners. The overlay layouts themselves are clickable, so a tap outside
     * the options closes the panel (see onClick).
     */
    public void initViews() {
        filterSelectLayout = (LinearLayout) rootView.findViewById(R.id.activivty_faapaichanpin_select_layout);
        filterSelectLayout.setOnClickListener(this);

        addPlanTextView=(TextView)rootView.findViewById(R.id.tianjia_fangan_xiezilou);
        addPlanTextView.setVisibility(View.GONE);

        priceLayout = (LinearLayout)rootView.findViewById(R.id.changeprice_listView_layout);
        priceLayout.setOnClickListener(this);
        priceGridView = (MultiGridView)rootView.findViewById(R.id.changeprice_listView);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.actiivty_school_seas_listview);
        // Pull-up is disabled and scroll loading is enabled, so reaching the end of the list
        // triggers onPullUpToRefresh to fetch the next page.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        contentListView = listView.getRefreshableView();
        contentListView.setDividerHeight(0);

        // Row clicks are wired here, before any adapter exists. They only fire once onResult has
        // set an adapter and filled houseList.
        initItemClick();

        emptyTextView = (TextView) rootView.findViewById(R.id.message_kong_textview);

        initRefreshListener();

        districtLayout = (LinearLayout)rootView.findViewById(R.id.quyu_listView_layout);
        districtLayout.setOnClickListener(this);
        districtListView = (ListView)rootView.findViewById(R.id.quyu_listView);
        allDistrictTextView = (TextView)rootView.findViewById(R.id.quanbu_quyu);
        allDistrictTextView.setOnClickListener(this);

        // Creates the grid adapter over priceOptions and installs the grid click handler once.
        // Later tab taps swap the adapter's items instead of creating a new adapter.
        initPriceAdapter();

        priceFilterLayout = (LinearLayout)rootView.findViewById(R.id.fapai_fangyuan_jiage);
        priceFilterLayout.setOnClickListener(this);

        districtFilterLayout = (LinearLayout)rootView.findViewById(R.id.fapai_fangyuan_quyu);
        districtFilterLayout.setOnClickListener(this);
        statusFilterLayout = (LinearLayout)rootView.findViewById(R.id.fapai_fangyuan_zhuangtai);
        statusFilterLayout.setOnClickListener(this);

        districtClearButton = (TextView)rootView.findViewById(R.id.quyu_qingchu);
        districtClearButton.setOnClickListener(this);
        districtConfirmButton = (TextView)rootView.findViewById(R.id.quyu_queding);
        districtConfirmButton.setOnClickListener(this);

        moreFilterLayout = (LinearLayout)rootView.findViewById(R.id.fapai_fangyuan_gengduo);
        moreFilterLayout.setOnClickListener(this);

        statusFilterLayout = (LinearLayout)rootView.findViewById(R.id.fapai_fangyuan_zhuangtai);
        statusFilterLayout.setOnClickListener(this);

        sortLayout = (LinearLayout)rootView.findViewById(R.id.fapai_fangyuan_paixu);
        sortLayout.setOnClickListener(this);
        // The sort tab is hidden in this listing, so its header label is only ever recoloured,
        // never tapped.
        sortLayout.setVisibility(View.GONE);

        moreLayout = (LinearLayout)rootView.findViewById(R.id.gengduo_listView_layout);
        moreLayout.setOnClickListener(this);

        decorationGridView = (MultiGridView)rootView.findViewById(R.id.zhuangxiu_listView);
        tagGridView = (MultiGridView)rootView.findViewById(R.id.fangyuanbiaoqian_listView);

        initGridClick();
    }

    /**
     * The null check makes this idempotent, so the grid click listener is attached at most once
     * per adapter instance.
     */
    public void initPriceAdapter(){
        if (priceAdapter==null){
            priceAdapter = new PriceFilterAdapter(priceOptions);
            priceGridView.setAdapter(priceAdapter);
            initPriceFilterClick();
        }
    }

    /**
     * A pull-down restarts from page one through requestList. The pull-down indicator is dismissed
     * immediately, before the response arrives, and finishLoad dismisses it again when the result
     * comes in.
     */
    public void initRefreshListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                requestList();
                listView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the flag makes onResult append the next page instead of replacing the
                // list. listRequest already exists, because onCreateView issued the first request.
                isRefreshing = false;
                listRequest.loadNextPage();
            }
        });
    }

    /**
     * Opens the detail screen for the tapped row. The position indexes houseList directly, which
     * matches the rows because the same list object is handed to the adapter.
     */
    public void initItemClick() {
        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Without a network, the row is not opened and a short toast is shown instead.
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())){
                    // Saved before leaving, so a favourite change posted back from the detail
                    // screen can be applied to this row.
                    selectedPosition = position;
                    int isCollection = houseList.get(position).getIs_collection();
                    String unid = String.valueOf(houseList.get(position).getUnid());
                    Intent intent = new Intent(getActivity(), ZuLinDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Rows whose collection flag is anything other than -1 also pass the
                    // contributor's avatar, name, IM identifier, phone and membership level. Rows
                    // with -1 pass only id and location.
                    if (isCollection!=-1){
                        bundle.putString("from","chanpinku");
                        bundle.putString("formTypeType", "chanpinkuxiezilou");
                        // A non-empty membership value must be a decimal integer string, because
                        // Integer.parseInt throws NumberFormatException otherwise. An empty or
                        // null value is sent as 0.
                        if (!TextUtils.isEmpty(houseList.get(position).getUser_info().getIs_pay_member())){
                            bundle.putInt("isVip",Integer.parseInt(houseList.get(position).getUser_info().getIs_pay_member()));
                        }else {
                            bundle.putInt("isVip",0);
                        }
                        bundle.putString("gongxianzheImg", houseList.get(position).getHeaderimg());
                        bundle.putString("gongxianzheName", houseList.get(position).getUser_name());
                        bundle.putString("imId", houseList.get(position).getIm_Identifier());
                        bundle.putString("mobile", houseList.get(position).getMobile());
                    }
                    bundle.putString("houseId",unid);
                    bundle.putString("lat", houseList.get(position).getLat());
                    // The longitude is passed under the key "lot", which the detail screen must
                    // read under the same name.
                    bundle.putString("lot", houseList.get(position).getLng());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    /**
     * Handles only responses tagged with the list request's tag. A successful response has code
     * "1" and a non-empty data list; anything else, including an unparseable body that JsonUtils
     * returns as null, goes to showEmpty.
     */
    @Override
    public void onResult(String responseString, String requestTag) {
        if (requestTag.equals("xueTangGongHaiHttp2")) {
            loadingDialog.hideLoading();
            HouseChangeZhuZhaiListBean bean = JsonUtils.fromJson(responseString, HouseChangeZhuZhaiListBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                if (bean.getData() != null) {
                    if (bean.getData() != null && !bean.getData().getData().isEmpty()) {
                        contentListView.setVisibility(View.VISIBLE);
                        emptyTextView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);

                        // A page shorter than 10 rows is treated as the last one. For example, 7
                        // rows turn off further scroll loading, while exactly 10 leave it on.
                        if (bean.getData().getData().size() < 10) {
                            finishLoad(false);
                        } else {
                            finishLoad(true);
                        }

                        if (isRefreshing) {
                            // On refresh the response's own list becomes houseList and is handed
                            // to the adapter, so both refer to the same object from then on.
                            houseList = bean.getData().getData();
                            if (listAdapter==null){
                                listAdapter = new HouseChangeSimpleAdapter(houseList);
                                contentListView.setAdapter(listAdapter);
                            }else {
                                listAdapter.setData(houseList);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On a next page the rows are appended in place to the current
                            // houseList. Positions of earlier rows stay valid for
                            // selectedPosition.
                            houseList.addAll(bean.getData().getData());
                            if (listAdapter==null){
                                listAdapter = new HouseChangeSimpleAdapter(houseList);
                                contentListView.setAdapter(listAdapter);
                            }else {
                                listAdapter.setData(houseList);
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        showEmpty();
                    }
                } else {
                    showEmpty();
                }
            } else {
                showEmpty();
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * Handles a tap in the shared grid. It applies the choice at once, with a loading dialog and a
     * fresh first-page request, updates the selection marks and closes the panel.
     */
    public void initPriceFilterClick(){
        priceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // The same grid shows either rent ranges or area ranges, depending on filterType
                if (filterType.equals("jiage")){
                    // The bounds come straight from the tapped option. For example, position 2
                    // sends min "0.5" and max "1".
                    maxPriceParam = priceOptions.get(position).getMaxPrice();
                    minPriceParam = priceOptions.get(position).getMixPrice();
                    loadingDialog.showLoading();
                    requestList();

                    // Rent is single-choice: exactly the tapped option is marked "yes".
                    for (int i=0; i<priceOptions.size();i++){
                        if (i==position){
                            priceOptions.get(i).setIsselect("yes");
                        }else {
                            priceOptions.get(i).setIsselect("no");
                        }
                    }
                    priceAdapter.setItems(priceOptions);
                }else {
                    // Position 0 clears the area range. Every other position is single-choice and
                    // maps its label to a "min-max" string.
                    if (position==0){
                        areaRangeParam = "";
                        for (int i=0; i<areaOptions.size();i++){
                            areaOptions.get(i).setIsselect("no");
                        }
                        areaOptions.get(position).setIsselect("yes");
                    }else {
                        for (int i=0; i<areaOptions.size();i++){
                            areaOptions.get(i).setIsselect("no");
                        }
                        areaOptions.get(position).setIsselect("yes");

                        // The mapping is by exact label text. For example, "50-100㎡" gives
                        // "50-100" and "5000㎡以上" gives "5000-9999". A label outside this list
                        // leaves the previous range in place.
                        String selectString = areaOptions.get(position).getString();
                        if (selectString.equals("50㎡以下")){
                            areaRangeParam = "0-50";
                        }else if (selectString.equals("50-100㎡")){
                            areaRangeParam = "50-100";
                        }else if (selectString.equals("100-300㎡")){
                            areaRangeParam = "100-300";
                        }else if (selectString.equals("300-500㎡")){
                            areaRangeParam = "300-500";
                        }else if (selectString.equals("500-1000㎡")){
                            areaRangeParam = "500-1000";
                        }else if (selectString.equals("1000-5000㎡")){
                            areaRangeParam = "1000-5000";
                        }else if (selectString.equals("5000㎡以上")){
                            areaRangeParam = "5000-9999";
                        }
                    }
                    loadingDialog.showLoading();
                    requestList();
                    priceAdapter.setItems(areaOptions);
                }
                priceAdapter.notifyDataSetChanged();
                priceLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * On a first-page load, an empty or failed result hides the list and shows the empty message.
     * On a next-page load, the existing rows stay visible and only further loading is switched
     * off.
     */
    public void showEmpty() {
        if (isRefreshing) {
            emptyTextView.setVisibility(View.VISIBLE);
            contentListView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            finishLoad(false);
        } else {
            finishLoad(false);
        }
    }

    /**
     * Completes both pull directions, because either one may have started the request, and records
     * whether scrolling should fetch another page.
     */
    private void finishLoad(boolean hasMoreData) {
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        listView.setHasMoreData(hasMoreData);
    }

    /**
     * Handles the header tabs, the overlay backgrounds and the panel buttons. Opening one panel
     * always hides the other two, so at most one filter panel is visible at a time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // A tap on the grid's overlay background closes the panel and returns every header to
            // its normal colour, without changing any filter.
            case R.id.changeprice_listView_layout:
                setFilterSelected("qita");
                priceLayout.setVisibility(View.GONE);
                break;
            case R.id.fapai_fangyuan_gengduo:
                // Resets the rent/area toggle state, so the next tap on either of those tabs opens
                // the grid instead of closing it.
                selectedFilter = "";
                districtLayout.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                setFilterSelected("gengduo");
                // Both "more" adapters are created together the first time the panel opens. The
                // clear button below relies on them existing.
                if (tagAdapter==null){
                    decorationAdapter = new FaPaiJiaGeAdapter(decorationOptions);
                    decorationGridView.setAdapter(decorationAdapter);

                    tagAdapter =  new FaPaiJiaGeAdapter(tagOptions);
                    tagGridView.setAdapter(tagAdapter);

                }
                if (moreLayout.getVisibility()==View.GONE){
                    moreLayout.setVisibility(View.VISIBLE);
                }else {
                    moreLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.gengduo_listView_layout:
                setFilterSelected("qita");
                moreLayout.setVisibility(View.GONE);
                break;

            // Applies the ticked decorations and tags. requestList reads selectedDecorations and
            // selectedTags directly, so ticking alone sends nothing until this confirm.
            case R.id.gengduo_queding:
                loadingDialog.showLoading();
                requestList();
                moreLayout.setVisibility(View.GONE);
                break;

            case R.id.fapai_fangyuan_jiage:
                // Shows the grid with rent options. If the area tab opened it, the contents are
                // swapped and the panel stays open; if the rent tab opened it, this tap closes it.
                filterType = "jiage";

                districtLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                setFilterSelected("jiage");
                if (priceAdapter==null){
                    priceAdapter = new PriceFilterAdapter(priceOptions);
                    priceGridView.setAdapter(priceAdapter);
                }else {
                    priceAdapter.setItems(priceOptions);
                    priceAdapter.notifyDataSetChanged();
                }
                priceLayout.setVisibility(View.VISIBLE);

                // Trace: from "" or "mianji" the state becomes "jiage" and the panel stays
                // visible. From "jiage" the state becomes "" and the panel that was just made
                // visible is hidden again.
                if (selectedFilter.equals("")||selectedFilter.equals("mianji")){
                    selectedFilter = "jiage";
                }else if (selectedFilter.equals("jiage")){
                    selectedFilter = "";
                    priceLayout.setVisibility(View.GONE);
                }

                break;

            case R.id.fapai_fangyuan_quyu:
                selectedFilter = "";
                priceLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                setFilterSelected("quyu");
                // The district list and its row click handler are set up lazily on the first
                // opening of this panel. The "all", clear and confirm buttons need this adapter.
                if (districtAdapter==null){
                    initDistrictClick();
                    districtAdapter = new SelectTypeIconAdapter(districtOptions);
                    districtListView.setAdapter(districtAdapter);
                }
                if (districtLayout.getVisibility()==View.GONE){
                    districtLayout.setVisibility(View.VISIBLE);
                }else {
                    districtLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_zhuangtai:
                // Shows the same grid with area options. The toggle mirrors the rent tab, using
                // the state "mianji".
                filterType="zhaungtai";

                districtLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                setFilterSelected("zhuangtai");
                if (priceAdapter==null){
                    priceAdapter = new PriceFilterAdapter(areaOptions);
                    priceGridView.setAdapter(priceAdapter);
                }else {
                    priceAdapter.setItems(areaOptions);
                    priceAdapter.notifyDataSetChanged();
                }
                priceLayout.setVisibility(View.VISIBLE);

                if (selectedFilter.equals("")||selectedFilter.equals("jiage")){
                    selectedFilter = "mianji";
                }else if (selectedFilter.equals("mianji")){
                    selectedFilter = "";
                    priceLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.quyu_listView_layout:
                setFilterSelected("qita");
                districtLayout.setVisibility(View.GONE);
                break;

            // Choosing "all" clears every ticked district, highlights the "all" label, and
            // immediately requests with an empty district parameter.
            case R.id.quanbu_quyu:
                selectedDistricts.clear();
                allDistrictTextView.setTextColor(Color.parseColor("#c50000"));
                for (int i=0; i<districtOptions.size();i++){
                    districtOptions.get(i).setIsselect("no");
                }
                districtParam = "";
                loadingDialog.showLoading();
                requestList();
                districtAdapter.setItems(districtOptions);
                districtAdapter.notifyDataSetChanged();
                districtLayout.setVisibility(View.GONE);
                break;

            // Only clears the ticks in the panel. districtParam and the list stay as they are
            // until confirm or "all" is tapped.
            case R.id.quyu_qingchu:
                selectedDistricts.clear();
                for (int i=0; i<districtOptions.size();i++){
                    districtOptions.get(i).setIsselect("no");
                }
                allDistrictTextView.setTextColor(Color.parseColor("#3c3c3c"));
                districtAdapter.setItems(districtOptions);
                districtAdapter.notifyDataSetChanged();
                break;

            case R.id.quyu_queding:
                districtLayout.setVisibility(View.GONE);

                // Joins the ticked districts with commas. For example, ["A","B"] becomes "A,B",
                // and nothing ticked gives an empty parameter, the same as "all".
                StringBuffer districtBuffer = new StringBuffer();
                for (int i=0;i<selectedDistricts.size();i++){
                    if (i==selectedDistricts.size()-1){
                        districtBuffer.append(selectedDistricts.get(i));
                    }else {
                        districtBuffer.append(selectedDistricts.get(i)+",");
                    }
                }

                // The "all" label is set back to normal colour only when at least one district is
                // ticked. With none ticked it keeps its previous colour.
                if (selectedDistricts.size()>0){
                    allDistrictTextView.setTextColor(Color.parseColor("#3c3c3c"));
                }

                districtParam = districtBuffer.toString();
                loadingDialog.showLoading();
                requestList();
                break;

            // Unticks all decorations and tags and empties their selection lists, but sends no
            // request. The list keeps its current filter until the "more" confirm is tapped.
            case R.id.shangpu_shaixuan_qingchu:
                selectedMore.clear();
                for (int i=0; i<decorationOptions.size();i++){
                    decorationOptions.get(i).setIsselect("no");
                }
                selectedDecorations.clear();

                decorationAdapter.setItems(decorationOptions);
                decorationAdapter.notifyDataSetChanged();

                for (int i=0; i<tagOptions.size();i++){
                    tagOptions.get(i).setIsselect("no");
                }
                selectedTags.clear();
                tagAdapter.setItems(tagOptions);
                tagAdapter.notifyDataSetChanged();

                selectedMore.clear();
                selectedDecorations.clear();
                moreParam = "";
                break;
            default:
                break;
        }
    }

    /**
     * Multi-select toggle keyed on the option's label. Tapping a ticked row removes its label and
     * unticks it, and tapping an unticked row adds it.
     */
    public void initDistrictClick(){
        districtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (selectedDistricts.contains(districtOptions.get(position).getString())){
                    selectedDistricts.remove(districtOptions.get(position).getString());
                    districtOptions.get(position).setIsselect("no");
                }else {
                    selectedDistricts.add(districtOptions.get(position).getString());
                    districtOptions.get(position).setIsselect("yes");
                }
                districtAdapter.setItems(districtOptions);
                districtAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Unregisters from EventBus to match the registration in onCreate, and dismisses any loading
     * dialog still showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    /**
     * Creates the fragment with an empty arguments bundle. The listing's settings come from the
     * activity intent and the filters, not from arguments.
     */
    public static HouseRentListFragment newInstance() {
        HouseRentListFragment fragment = new HouseRentListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEventMainThread(JInRongChanPinKuEventBean bean){
        // Runs only for the "chanpinkuxiezilou" state, the same value the item click puts under
        // "formTypeType", and only after a row has been opened. The size check matters because a
        // refresh may have replaced houseList since the click. A non-empty houseList is only ever
        // set inside onResult, which creates listAdapter first, so listAdapter is non-null here.
        if (bean != null && bean.getState()!=null && bean.getState().equals("chanpinkuxiezilou") && selectedPosition>-1) {
            if (houseList.size()>selectedPosition){
                houseList.get(selectedPosition).setIs_collection(bean.getCollection());
                listAdapter.setData(houseList);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Highlights the header for the given key and resets the other four to the normal colour and
     * arrow. "qita" resets all five, and any other key leaves them unchanged. Note that the
     * "zhuangtai" key styles the header labelled as area.
     */
    public void setFilterSelected(String type){
        if (type.equals("zhuangtai")){
            areaTextView.setTextColor(Color.parseColor("#c50000"));
            quyuTextView.setTextColor(Color.parseColor("#3c3c3c"));
            jiageTextView.setTextColor(Color.parseColor("#3c3c3c"));
            paixuTextView.setTextColor(Color.parseColor("#3c3c3c"));
            gengduoTextView.setTextColor(Color.parseColor("#3c3c3c"));

            areaIcon.setImageResource(R.drawable.xiaxuanzhong);
            quyuIcon.setImageResource(R.drawable.home_shaixuanshang);
            jiageIcon.setImageResource(R.drawable.home_shaixuanshang);
            paixuIcon.setImageResource(R.drawable.home_shaixuanshang);
            gengduoIcon.setImageResource(R.drawable.home_shaixuanshang);
        }else if (type.equals("quyu")){
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            quyuIcon.setImageResource(R.drawable.xiaxuanzhong);
            jiageIcon.setImageResource(R.drawable.home_shaixuanshang);
            paixuIcon.setImageResource(R.drawable.home_shaixuanshang);
            gengduoIcon.setImageResource(R.drawable.home_shaixuanshang);

            areaTextView.setTextColor(Color.parseColor("#3c3c3c"));
            quyuTextView.setTextColor(Color.parseColor("#c50000"));
            jiageTextView.setTextColor(Color.parseColor("#3c3c3c"));
            paixuTextView.setTextColor(Color.parseColor("#3c3c3c"));
            gengduoTextView.setTextColor(Color.parseColor("#3c3c3c"));
        }else if (type.equals("jiage")){
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            quyuIcon.setImageResource(R.drawable.home_shaixuanshang);
            jiageIcon.setImageResource(R.drawable.xiaxuanzhong);
            paixuIcon.setImageResource(R.drawable.home_shaixuanshang);
            gengduoIcon.setImageResource(R.drawable.home_shaixuanshang);

            areaTextView.setTextColor(Color.parseColor("#3c3c3c"));
            jiageTextView.setTextColor(Color.parseColor("#c50000"));
            quyuTextView.setTextColor(Color.parseColor("#3c3c3c"));
            paixuTextView.setTextColor(Color.parseColor("#3c3c3c"));
            gengduoTextView.setTextColor(Color.parseColor("#3c3c3c"));
        }else if (type.equals("gengduo")){
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            quyuIcon.setImageResource(R.drawable.home_shaixuanshang);
            jiageIcon.setImageResource(R.drawable.home_shaixuanshang);
            paixuIcon.setImageResource(R.drawable.home_shaixuanshang);
            gengduoIcon.setImageResource(R.drawable.xiaxuanzhong);

            areaTextView.setTextColor(Color.parseColor("#3c3c3c"));
            paixuTextView.setTextColor(Color.parseColor("#3c3c3c"));
            quyuTextView.setTextColor(Color.parseColor("#3c3c3c"));
            jiageTextView.setTextColor(Color.parseColor("#3c3c3c"));
            gengduoTextView.setTextColor(Color.parseColor("#c50000"));
        }else if (type.equals("qita")){
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            quyuIcon.setImageResource(R.drawable.home_shaixuanshang);
            jiageIcon.setImageResource(R.drawable.home_shaixuanshang);
            paixuIcon.setImageResource(R.drawable.home_shaixuanshang);
            gengduoIcon.setImageResource(R.drawable.home_shaixuanshang);

            areaTextView.setTextColor(Color.parseColor("#3c3c3c"));
            paixuTextView.setTextColor(Color.parseColor("#3c3c3c"));
            quyuTextView.setTextColor(Color.parseColor("#3c3c3c"));
            jiageTextView.setTextColor(Color.parseColor("#3c3c3c"));
            gengduoTextView.setTextColor(Color.parseColor("#3c3c3c"));
        }
    }

    /**
     * Decorations: the first option is exclusive. Tapping it clears all others and selects only
     * it. Tapping any other option first drops the first option if it was chosen, then toggles the
     * tapped one.
     */
    public void initGridClick(){
        decorationGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Tapping the first option while it is already selected keeps it selected, because
                // this branch always re-adds it.
                if (position==0){
                    selectedDecorations.clear();
                    selectedDecorations.add(decorationOptions.get(position).getString());

                    for (int i=0; i<decorationOptions.size(); i++){
                        decorationOptions.get(i).setIsselect("no");
                    }
                    decorationOptions.get(0).setIsselect("yes");
                }else {
                    // Example: with only the first option selected, tapping option 2 removes the
                    // first option and adds option 2. Tapping option 2 again leaves nothing
                    // selected.
                    if (selectedDecorations.contains(decorationOptions.get(0).getString())){
                        decorationOptions.get(0).setIsselect("no");
                        selectedDecorations.remove(decorationOptions.get(0).getString());
                    }

                    if (selectedDecorations.contains(decorationOptions.get(position).getString())){
                        selectedDecorations.remove(decorationOptions.get(position).getString());
                        decorationOptions.get(position).setIsselect("no");
                    }else {
                        selectedDecorations.add(decorationOptions.get(position).getString());
                        decorationOptions.get(position).setIsselect("yes");
                    }
                }

                decorationAdapter.setItems(decorationOptions);
                decorationAdapter.notifyDataSetChanged();
            }
        });

        // Tags are a plain multi-select toggle with no exclusive option. Each tap adds or removes
        // the tapped label.
        tagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (selectedTags.contains(tagOptions.get(position).getString())){
                    selectedTags.remove(tagOptions.get(position).getString());
                    tagOptions.get(position).setIsselect("no");
                }else {
                    selectedTags.add(tagOptions.get(position).getString());
                    tagOptions.get(position).setIsselect("yes");
                }
                tagAdapter.setItems(tagOptions);
                tagAdapter.notifyDataSetChanged();
            }
        });
    }

}
