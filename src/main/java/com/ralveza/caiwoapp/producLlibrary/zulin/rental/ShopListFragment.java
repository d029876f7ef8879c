/*
 * Shows a paged list of shop rentals and lets the user narrow it by monthly rent, floor area,
 * region, decoration and listing tags. All filter choices live in fields of the fragment. Applying
 * a filter calls requestHouseList, which copies every field into one reused HouseListRequest and
 * asks for the first page. onResult parses the JSON reply and either replaces or extends
 * houseList, depending on isRefresh. The option lists are built in onCreate, the views are found
 * in onCreateView, and only then is the first request sent. Tapping a row opens the detail screen,
 * and an EventBus event later updates that row's collection state.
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
import com.ralveza.caiwoapp.housezulin.activity.CreateZuLinActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;
import com.ralveza.caiwoapp.producLlibrary.zulin.adapter.HouseChangeAdapter;
import com.ralveza.caiwoapp.producLlibrary.zulin.house.HouseListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is the click listener for every tab, panel backdrop and panel button, and it also
 * receives list results through onResult as the ResponseListener passed to HouseListRequest.
 */
public class ShopListFragment extends Fragment implements View.OnClickListener , ResponseListener {
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    /**
     * True when the next onResult should replace houseList, false when it should append to it. Set
     * it just before sending a request so that it matches the request in flight.
     */
    private boolean isRefresh;
    private TextView emptyText;
    private LinearLayout priceListLayout;
    private MultiGridView priceGridView;
    private LoadingDialog loadingDialog;
    private LinearLayout priceTab;
    private LinearLayout areaTab;
    private LinearLayout sortTab;
    private SelectTypeIconAdapter regionAdapter;
    private LinearLayout regionListLayout;
    private TextView allRegionsText;
    private ListView regionListView;
    private LinearLayout regionTab;
    private TextView regionClearButton;
    private TextView regionConfirmButton;
    private LinearLayout moreListLayout;
    private MultiGridView decorationGridView;
    private MultiGridView tagGridView;
    private LinearLayout moreTab;
    private TextView areaText;
    private ImageView areaIcon;
    private TextView regionText;
    private ImageView regionIcon;
    private LinearLayout houseManageLayout;
    private LinearLayout productLayout;
    private LinearLayout selectLayout;
    private LinearLayout typeFilterLayout1;
    private LinearLayout typeFilterLayout2;
    private LinearLayout filterLayout;
    private HouseListRequest houseListRequest; //请求接口的方法调用
    private TextView addPlanText;//添加方案
    private HouseChangeAdapter houseAdapter; //适配器
    private PriceFilterAdapter priceFilterAdapter;//大适配器
    private FaPaiJiaGeAdapter decorationAdapter;//小适配器
    private FaPaiJiaGeAdapter tagAdapter;//小适配器
    private List<FaPaiJiaGeBaen> priceOptions = new ArrayList<>();  //筛选-月租金
    private List<FaPaiJiaGeBaen> areaOptions = new ArrayList<>();//筛选-面积
    private List<FaPaiJiaGeBaen> regionOptions = new ArrayList<>();  //筛选-地区
    private List<FaPaiJiaGeBaen> tagOptions = new ArrayList<>();  //筛选-更多-房源标签
    private List<FaPaiJiaGeBaen> decorationOptions = new ArrayList<>(); //筛选-更多-装修
    private String selectedRegions = "";//选择的地区
    private String minPrice = "";//筛选  最小月租金
    private String maxPrice = "";//筛选  最大月租金
    private List<String> selectedRegionList = new ArrayList<>();//选择的地区集合
    private List<String> selectedNames = new ArrayList<>();//筛选的名字集合
    private List<String> selectedDecorations = new ArrayList<>();//选择的装修集合
    private List<String> selectedTags = new ArrayList<>();//选择的标签集合
    private String extraCondition = "";
    public String viewType = "show";
    private String detailFilter = "";
    /**
     * Index of the row last opened in the detail screen, or -1 before any row is tapped. The
     * EventBus handler uses it to find the row whose collection state changed.
     */
    private int clickedPosition = -1;
    /**
     * Backing list for houseAdapter. A first-page result replaces this reference with the parsed
     * list, and later pages are appended with addAll.
     */
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houseList = new ArrayList<>();

    private String houseIdFilter = "";
    private String houseTypeFilter = "";
    private String areaRange = "";//面积范围
    private String lastFilterTab = "";//最后展开的筛选项
    private Resources resources;
    /**
     * Set to "jiage" by the rent tab and to "zhaungtai" by the area tab. The shared grid's click
     * handler reads it to decide whether a clicked position refers to priceOptions or areaOptions.
     */
    private String priceFilterMode;
    private TextView priceText; //房源状态等Textview
    private ImageView priceIcon; //房源状态等imageview
    private ImageView sortIcon; //房源状态等imageview
    private TextView sortText; //房源状态等Textview
    private TextView moreText; //房源状态等Textview
    private ImageView moreIcon; //房源状态等imageview
    private TextView moreClearButton;//清空
    private TextView moreConfirmButton;//对号
    private View rootView;

    /**
     * Registers with EventBus, which onDestroy undoes. It then builds all option lists from string
     * resources before any view exists, so each adapter created later already has its items.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        resources = getResources();
        initPriceAndAreaOptions();
        initRegionAndMoreOptions();
    }
    /**
     * Builds one unselected option per string for rent and for area. Rent bounds are picked by
     * array index, not by label text, so the order of the resource array must match the bound
     * pairs below.
     */
    public void initPriceAndAreaOptions() {
        String[] jiagearray = resources.getStringArray(R.array.zulinjiagenew);
        for (int i = 0; i < jiagearray.length; i++) {
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(jiagearray[i]);
            faPaiJiaGeBaen.setIsselect("no");
            // Worked values: index 0 gets "0"/"0", index 1 gets "0"/"0.5", and index 4 gets
            // "2"/"3". Index 9 and any later index fall to the final branch and get "50"/"9999".
            if (i == 0) {
                faPaiJiaGeBaen.setMixPrice("0");
                faPaiJiaGeBaen.setMaxPrice("0");
            } else if (i == 1) {
                faPaiJiaGeBaen.setMixPrice("0");
                faPaiJiaGeBaen.setMaxPrice("0.5");
            } else if (i == 2) {
                faPaiJiaGeBaen.setMixPrice("0.5");
                faPaiJiaGeBaen.setMaxPrice("1");
            } else if (i == 3) {
                faPaiJiaGeBaen.setMixPrice("1");
                faPaiJiaGeBaen.setMaxPrice("2");
            } else if (i == 4) {
                faPaiJiaGeBaen.setMixPrice("2");
                faPaiJiaGeBaen.setMaxPrice("3");
            } else if (i == 5) {
                faPaiJiaGeBaen.setMixPrice("3");
                faPaiJiaGeBaen.setMaxPrice("5");
            } else if (i == 6) {
                faPaiJiaGeBaen.setMixPrice("5");
                faPaiJiaGeBaen.setMaxPrice("10");
            } else if (i == 7) {
                faPaiJiaGeBaen.setMixPrice("10");
                faPaiJiaGeBaen.setMaxPrice("20");
            } else if (i == 8) {
                faPaiJiaGeBaen.setMixPrice("20");
                faPaiJiaGeBaen.setMaxPrice("50");
            } else {
                faPaiJiaGeBaen.setMixPrice("50");
                faPaiJiaGeBaen.setMaxPrice("9999");
            }
            priceOptions.add(faPaiJiaGeBaen);
        }
        // Area options carry only a label and no bounds. The range string is derived from the
        // label text when the option is clicked, in initPriceItemClick.
        String[] zulinzhuangtai = resources.getStringArray(R.array.shangpumianji);
        for (int i = 0; i < zulinzhuangtai.length; i++) {
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(zulinzhuangtai[i]);
            faPaiJiaGeBaen.setIsselect("no");
            areaOptions.add(faPaiJiaGeBaen);
        }


    }

    /**
     * Builds the region, tag and decoration options the same way, each starting as "no".
     * Decoration position 0 gets exclusive treatment later, in initMoreItemClick.
     */
    private void initRegionAndMoreOptions() {
        String[] diqu = resources.getStringArray(R.array.provinces);
        for (int i = 0; i < diqu.length; i++) {
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(diqu[i]);
            faPaiJiaGeBaen.setIsselect("no");
            regionOptions.add(faPaiJiaGeBaen);
        }

        String[] shangpubiaoqian2 = resources.getStringArray(R.array.shangpubiaoqian2);
        for (int i = 0; i < shangpubiaoqian2.length; i++) {
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(shangpubiaoqian2[i]);
            faPaiJiaGeBaen.setIsselect("no");
            tagOptions.add(faPaiJiaGeBaen);
        }

        String[] shangpuzhuangxiu = resources.getStringArray(R.array.shangpuzhuangxiu);
        for (int i = 0; i < shangpuzhuangxiu.length; i++) {
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(shangpuzhuangxiu[i]);
            faPaiJiaGeBaen.setIsselect("no");
            decorationOptions.add(faPaiJiaGeBaen);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The layout holds sections this shop list does not use (the
        // filter, the two type filters, house management and product areas), so those are hidden
        // right after lookup.
        rootView = inflater.inflate(R.layout.fragment_house_change_fragemnt, null);
        filterLayout = rootView.findViewById(R.id.shaixuan_layout_view); //这里放的是筛选布局
        filterLayout.setVisibility(View.GONE);
        typeFilterLayout1 = rootView.findViewById(R.id.leixing_textview_shaixuan_layout1); //类型筛选布局
        typeFilterLayout1.setVisibility(View.GONE);
        typeFilterLayout2 = rootView.findViewById(R.id.leixing_textview_shaixuan_layout2); //类型筛选布局
        typeFilterLayout2.setVisibility(View.GONE);
        houseManageLayout = rootView.findViewById(R.id.activity_houseguanli_lay2);
        houseManageLayout.setVisibility(View.GONE);
        productLayout = rootView.findViewById(R.id.activity_fapaichanpin_layout);
        productLayout.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Created before requestHouseList runs, because onResult calls hideLoading on it for every
        // reply.
        loadingDialog = new LoadingDialog(getContext());
        // The views are found in initViews and initFilterTabs before the first request is made.
        // onResult and highlightTab both touch listView, emptyText and the tab texts.
        readIntentType();
        initViews();
        initFilterTabs();
        requestHouseList();
        return rootView;
    }

    /**
     * Copies the "type" extra of the host activity's intent into viewType. The default "show"
     * stays when the intent, its extras or the key is absent. It needs the fragment to be
     * attached, since it calls getActivity().
     */
    public void readIntentType() {
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().getString("type") != null) {
            viewType = getActivity().getIntent().getExtras().getString("type");
        }
    }



    /**
     * Finds the tab labels and icons that highlightTab recolors and wires the two buttons of the
     * more panel. It must run before any tab click reaches highlightTab. The area tab uses the
     * views whose ids contain zhuangtai and gets the label "面积" here; the rent tab gets "月租金".
     */
    public void initFilterTabs() {
        moreClearButton = rootView.findViewById(R.id.shangpu_shaixuan_qingchu);//清空
        moreConfirmButton = rootView.findViewById(R.id.gengduo_queding);//筛选的对号
        moreClearButton.setOnClickListener(this);
        moreConfirmButton.setOnClickListener(this);

        areaText = rootView.findViewById(R.id.fapai_fangyuan_zhuangtai_textview);
        areaText.setText("面积");
        areaIcon = rootView.findViewById(R.id.fapai_fangyuan_zhuangtai_icon);
        regionText = rootView.findViewById(R.id.fapai_fangyuan_quyu_textview);
        regionIcon = rootView.findViewById(R.id.fapai_fangyuan_quyu_icon);
        priceText = rootView.findViewById(R.id.fapai_fangyuan_jiage_textview);
        priceText.setText("月租金");
        priceIcon = rootView.findViewById(R.id.fapai_fangyuan_jiage_icon);
        sortText = rootView.findViewById(R.id.fapai_fangyuan_paixu_textview);
        sortIcon = rootView.findViewById(R.id.fapai_fangyuan_paixu_icon);
        moreText = rootView.findViewById(R.id.fapai_fangyuan_gengduo_textview);
        moreIcon = rootView.findViewById(R.id.fapai_fangyuan_gengduo_icon);
    }
    /**
     * This always starts from the first page: isRefresh is true, so onResult replaces the list.
     * Type code "6" and category "商铺" are fixed; the other conditions come from the current filter
     * fields.
     */
    public void requestHouseList() {
        /**==============================列表的网络请求=============================  */
        isRefresh = true;
        if (houseListRequest == null) {
            // This tag must match the one onResult checks, or results are ignored. The request
            // object is created once and reused for every page.
            houseListRequest = new HouseListRequest(this, "xueTangGongHaiHttp2");
        }
        houseListRequest.setLandmark("6");
        houseListRequest.setFyHouseType("商铺");
        // Both bounds are "" until a rent option is picked. After picking the third option they
        // become "0.5" and "1".
        houseListRequest.setRentPerMonthMix(minPrice);
        houseListRequest.setRentPerMonthMax(maxPrice);
        houseListRequest.setRentPerDayMax(houseTypeFilter);
        houseListRequest.setRentPerDayMix(houseIdFilter);
        houseListRequest.setOrder(detailFilter);
        // selectedRegions is the comma-joined string built by the region confirm button. areaRange
        // is a string such as "50-100" set by an area click; "" means no area condition.
        houseListRequest.setArea(selectedRegions);
        houseListRequest.setFyArea(areaRange);
        // Joins the tags with commas and no trailing separator, because the last item is appended
        // alone. For example, ["a","b","c"] becomes "a,b,c". An empty list sends "". Tags go to
        // setLabel and decorations to setDistrict.
        if (selectedTags != null && selectedTags.size() > 0) {
            StringBuffer shaisuanren = new StringBuffer();
            for (int i = 0; i < selectedTags.size(); i++) {
                if (i == selectedTags.size() - 1) {
                    shaisuanren = shaisuanren.append(selectedTags.get(i));
                } else {
                    shaisuanren = shaisuanren.append(selectedTags.get(i) + ",");
                }
            }
            houseListRequest.setLabel(shaisuanren.toString());
        } else {
            houseListRequest.setLabel("");
        }
        // Same comma join for the decoration choices. For example, ["x"] becomes "x".
        if (selectedDecorations != null && selectedDecorations.size() > 0) {
            StringBuffer zuangxiu = new StringBuffer();
            for (int j = 0; j < selectedDecorations.size(); j++) {
                if (j == selectedDecorations.size() - 1) {
                    zuangxiu = zuangxiu.append(selectedDecorations.get(j));
                } else {
                    zuangxiu = zuangxiu.append(selectedDecorations.get(j) + ",");
                }
            }
            houseListRequest.setDistrict(zuangxiu.toString());
        } else {
            houseListRequest.setDistrict("");
        }
        houseListRequest.setType(extraCondition);
        houseListRequest.loadFirstPage();
    }

    /**
     * Finds the list, the filter panels and the tabs, makes this fragment the click listener for
     * each, and attaches the list item, refresh, shared grid and more-panel handlers. emptyText
     * must be found here because onResult and showEmpty toggle it.
     */
    public void initViews() {
        addPlanText = rootView.findViewById(R.id.tianjia_fangan_xiezilou);//添加方案
        addPlanText.setVisibility(View.GONE);

        selectLayout = rootView.findViewById(R.id.activivty_faapaichanpin_select_layout);
        selectLayout.setOnClickListener(this);
        priceListLayout = rootView.findViewById(R.id.changeprice_listView_layout);
        priceListLayout.setOnClickListener(this);
        priceGridView = rootView.findViewById(R.id.changeprice_listView);
        pullToRefreshListView = rootView.findViewById(R.id.actiivty_school_seas_listview);
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(true);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        initListItemClick() ;
        emptyText = rootView.findViewById(R.id.message_kong_textview);
        //设置下拉刷新,上拉加载
        initRefreshListener() ;
        regionListLayout = rootView.findViewById(R.id.quyu_listView_layout);
        regionListLayout.setOnClickListener(this);
        regionListView = rootView.findViewById(R.id.quyu_listView);
        allRegionsText = rootView.findViewById(R.id.quanbu_quyu);
        allRegionsText.setOnClickListener(this);
        initPriceAdapter() ;
        priceTab = rootView.findViewById(R.id.fapai_fangyuan_jiage);
        priceTab.setOnClickListener(this);
        regionTab = rootView.findViewById(R.id.fapai_fangyuan_quyu);
        regionTab.setOnClickListener(this);
        areaTab = rootView.findViewById(R.id.fapai_fangyuan_zhuangtai);
        areaTab.setOnClickListener(this);
        regionClearButton = rootView.findViewById(R.id.quyu_qingchu);
        regionClearButton.setOnClickListener(this);
        regionConfirmButton = rootView.findViewById(R.id.quyu_queding);
        regionConfirmButton.setOnClickListener(this);
        moreTab = rootView.findViewById(R.id.fapai_fangyuan_gengduo);
        moreTab.setOnClickListener(this);
        areaTab = rootView.findViewById(R.id.fapai_fangyuan_zhuangtai);
        areaTab.setOnClickListener(this);
        sortTab = rootView.findViewById(R.id.fapai_fangyuan_paixu);
        sortTab.setOnClickListener(this);
        // The sort tab is hidden, but highlightTab still recolors sortText and sortIcon. Those
        // views must therefore exist even though the user never sees them.
        sortTab.setVisibility(View.GONE);
        moreListLayout = rootView.findViewById(R.id.gengduo_listView_layout);
        moreListLayout.setOnClickListener(this);
        decorationGridView = rootView.findViewById(R.id.zhuangxiu_listView);
        tagGridView = rootView.findViewById(R.id.fangyuanbiaoqian_listView);
        initMoreItemClick();
    }
    /**
     * A single PriceFilterAdapter serves the grid for both the rent and the area panel. It starts
     * with the rent options, and its click handler is attached once. Later tab clicks swap its
     * items with setItems instead of building a new adapter.
     */
    public void initPriceAdapter(){
        if (priceFilterAdapter == null) {
            priceFilterAdapter = new PriceFilterAdapter(priceOptions);
            priceGridView.setAdapter(priceFilterAdapter);
            initPriceItemClick();
        }
    }

    public void initRefreshListener(){
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads page one with the current filters and without the loading dialog. The
                // pull-down state is cleared at once, not when onResult arrives; finishLoading
                // clears it again when the reply comes.
                isRefresh = true;
                requestHouseList();
                pullToRefreshListView.onPullDownRefreshComplete();//结束下拉刷新状态
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Setting this to false makes onResult append the page instead of replacing the
                // list. houseListRequest exists here because requestHouseList already ran in
                // onCreateView.
                isRefresh = false;
                houseListRequest.loadNextPage();
            }
        });

    }

    /**
     * Opens the detail screen for the tapped row only when a network is available; otherwise it
     * shows a toast. The house id and coordinates are always passed.
     */
    public void initListItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    // Stored so the collection event sent back from the detail screen can update
                    // this same row.
                    clickedPosition = position;
                    int isCollection = houseList.get(position).getIs_collection();
                    String houseID = String.valueOf(houseList.get(position).getUnid());
                    Intent intent = new Intent(getActivity(), ZuLinDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // When is_collection is not -1, the detail screen also receives the source
                    // markers, which include "chanpinkushangpu", and the publisher's avatar, name,
                    // IM id, phone and member flag.
                    if (isCollection != -1) {
                        bundle.putString("from", "chanpinku");
                        bundle.putString("formTypeType","chanpinkushangpu");
                        // The member flag arrives as a string and is parsed with Integer.parseInt,
                        // falling back to 0 when empty. A non-numeric value would throw
                        // NumberFormatException here.
                        if (!TextUtils.isEmpty(houseList.get(position).getUser_info().getIs_pay_member())){
                            bundle.putInt("isVip", Integer.parseInt(houseList.get(position).getUser_info().getIs_pay_member()));
                        }else {
                            bundle.putInt("isVip", 0);
                        }
                        bundle.putString("gongxianzheImg",houseList.get(position).getHeaderimg());
                        bundle.putString("gongxianzheName",houseList.get(position).getUser_name());
                        bundle.putString("imId",houseList.get(position).getIm_Identifier());
                        bundle.putString("mobile",houseList.get(position).getMobile());  //电话
                    }
                    bundle.putString("houseId", houseID);
                    bundle.putString("lat", houseList.get(position).getLat());
                    // The longitude is passed under the key "lot".
                    bundle.putString("lot", houseList.get(position).getLng());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });

    }
    /**===============================收藏状态变更后刷新对应条目==================================*/
    @Subscribe
    public void onEventMainThread(JInRongChanPinKuEventBean bean) {
        // Acts only on events whose state is "chanpinkushangpu", the marker sent with the row. The
        // bounds check stops an index that is out of date from reaching past a list shortened by a
        // refresh. For example, with clickedPosition 12 and a refresh that returned 8 rows, the
        // event is ignored.
        if (bean != null && bean.getState() != null && bean.getState().equals("chanpinkushangpu") ) {
            if (clickedPosition>-1&&houseList.size()>clickedPosition){
                houseList.get(clickedPosition).setIs_collection(bean.getCollection());
                houseAdapter.setData(houseList);
                houseAdapter.notifyDataSetChanged();
            }

        }

    }


    /**
     * Ignores replies with any other tag. A reply counts as success only when it parses, its code
     * is "1" and its page is non-empty. Anything else goes to showEmpty.
     */
    @Override
    public void onResult(String s, String typeName) {
        if (typeName.equals("xueTangGongHaiHttp2")) {
            loadingDialog.hideLoading();
            HouseChangeZhuZhaiListBean houseChangeZhuZhaiListBean = JsonUtils.fromJson(s, HouseChangeZhuZhaiListBean.class);
            if (houseChangeZhuZhaiListBean != null && houseChangeZhuZhaiListBean.getCode().equals("1")) {
                if (houseChangeZhuZhaiListBean.getData() != null) {
                    if (houseChangeZhuZhaiListBean.getData() != null && !houseChangeZhuZhaiListBean.getData().getData().isEmpty()) {
                        listView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                        // A page of fewer than 10 rows is treated as the last one and turns
                        // further loading off. For example, 7 rows means setHasMoreData(false). A
                        // full page of 10 keeps loading on, so a following empty page lands in
                        // showEmpty with isRefresh false.
                        if (houseChangeZhuZhaiListBean.getData().getData().size() < 10) {
                            finishLoading(false);
                        } else {
                            finishLoading(true);
                        }
                        // A first page swaps in the parsed list as houseList. A later page is
                        // appended to the current houseList. Both branches create the adapter on
                        // first use and otherwise push the list into it again.
                        if (isRefresh) {
                            houseList = houseChangeZhuZhaiListBean.getData().getData();
                            if (houseAdapter == null) {
                                houseAdapter = new HouseChangeAdapter(houseList);
                                listView.setAdapter(houseAdapter);
                            } else {
                                houseAdapter.setData(houseList);
                                houseAdapter.notifyDataSetChanged();
                            }
                        } else {
                            houseList.addAll(houseChangeZhuZhaiListBean.getData().getData());
                            if (houseAdapter == null) {
                                houseAdapter = new HouseChangeAdapter(houseList);
                                listView.setAdapter(houseAdapter);
                            } else {
                                houseAdapter.setData(houseList);
                                houseAdapter.notifyDataSetChanged();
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
     * Handles clicks in the shared grid. priceFilterMode decides whether a position indexes
     * priceOptions or areaOptions. Every click refreshes the grid and closes the panel.
     */
    public void initPriceItemClick(){
        priceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rent is single-choice: the picked option's bounds become minPrice and maxPrice,
                // the request goes out, and only the clicked position stays "yes". For example,
                // position 5 sends min "3" and max "5".
                if (priceFilterMode.equals("jiage")) {
                    maxPrice = priceOptions.get(position).getMaxPrice();
                    minPrice = priceOptions.get(position).getMixPrice();
                    loadingDialog.showLoading();
                    requestHouseList();
                    for (int i = 0; i < priceOptions.size(); i++) {
                        if (i == position) {
                            priceOptions.get(i).setIsselect("yes");
                        } else {
                            priceOptions.get(i).setIsselect("no");
                        }
                    }
                    priceFilterAdapter.setItems(priceOptions);
                } else {
                    // Area position 0 clears areaRange, so no area condition is sent, and marks
                    // only the first option as selected.
                    if (position == 0) {
                        areaRange = "";
                        for (int i= 0 ; i<areaOptions.size() ; i++){
                            areaOptions.get(i).setIsselect("no");
                        }
                        areaOptions.get(position).setIsselect("yes");


                    }else{
                        for (int i= 0 ; i<areaOptions.size() ; i++){
                            areaOptions.get(i).setIsselect("no");
                        }
                        areaOptions.get(position).setIsselect("yes");

                      // Maps the label text to a range. For example, "100-300㎡" gives "100-300"
                      // and "5000㎡以上" gives "5000-9999". A label that matches none of these leaves
                      // the earlier areaRange in place.
                      String zuidaxiaodiandizhi =areaOptions.get(position).getString();
                        if (zuidaxiaodiandizhi.equals("50㎡以下")) {
                            areaRange = "0-50";
                        } else if (zuidaxiaodiandizhi.equals("50-100㎡")) {
                            areaRange = "50-100";
                        } else if (zuidaxiaodiandizhi.equals("100-300㎡")) {
                            areaRange = "100-300";
                        } else if (zuidaxiaodiandizhi.equals("300-500㎡")) {
                            areaRange = "300-500";
                        }else if (zuidaxiaodiandizhi.equals("500-1000㎡")) {
                            areaRange = "500-1000";
                        }else if (zuidaxiaodiandizhi.equals("1000-5000㎡")) {
                            areaRange = "1000-5000";
                        }else if (zuidaxiaodiandizhi.equals("5000㎡以上")) {
                            areaRange = "5000-9999";
                        }
                    }

                    loadingDialog.showLoading();
                    requestHouseList();
                    priceFilterAdapter.setItems(areaOptions);
                }
                // Closes the panel after either kind of choice. lastFilterTab keeps its value.
                priceFilterAdapter.notifyDataSetChanged();
                priceListLayout.setVisibility(View.GONE);
            }
        });

    }


    /**
     * On a first page, hides the list and shows the empty text. On a later page, it keeps the rows
     * already loaded and only stops loading. Both cases turn off further loading.
     */
    public void showEmpty() {
        if (isRefresh) {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            pullToRefreshListView.setVisibility(View.GONE);
            finishLoading(false);
        } else {
            finishLoading(false);
        }
    }
    /**
     * Ends both the pull-down and the pull-up state, then sets whether scroll loading may
     * continue.
     */
    private void finishLoading(boolean hasMoreData) {
        pullToRefreshListView.onPullDownRefreshComplete();
        pullToRefreshListView.onPullUpRefreshComplete();
        pullToRefreshListView.setHasMoreData(hasMoreData);
    }
    /**
     * Dispatches on view id. Tabs toggle their panels, backdrops close them, and the clear and
     * confirm buttons edit the filter fields, with some also sending a new request.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the region panel's backdrop closes it and returns every tab to the plain
            // look.
            case R.id.quyu_listView_layout:
                highlightTab("qita");
                regionListLayout.setVisibility(View.GONE);
                break;
            // Deselects all decorations and tags and clears extraCondition, but sends no request,
            // so the list shows the old results until confirm is pressed. Both adapters exist by
            // then, because the more tab creates them before its panel first becomes visible.
            case R.id.shangpu_shaixuan_qingchu: //清空更多筛选
                for (int i=0 ; i<decorationOptions.size() ; i++){
                    decorationOptions.get(i).setIsselect("no");
                }
                selectedDecorations.clear();
                decorationAdapter.setItems(decorationOptions);
                decorationAdapter.notifyDataSetChanged();
                for (int i=0 ; i<tagOptions.size() ; i++){
                    tagOptions.get(i).setIsselect("no");
                }
                selectedTags.clear();
                tagAdapter.setItems(tagOptions);
                tagAdapter.notifyDataSetChanged();

                selectedNames.clear();
                extraCondition="";
                selectedTags.clear();
                selectedDecorations.clear();
                break;
            case R.id.home_screen_layout_fapai2:
                listView.setSelection(2);
                break;

            // A tap on the shared rent/area backdrop closes it and unhighlights all tabs.
            case R.id.changeprice_listView_layout:
                highlightTab("qita");
                priceListLayout.setVisibility(View.GONE);
                break;
            // Resets lastFilterTab so the next rent or area click opens its panel fresh instead of
            // toggling it shut. The region adapter and its item handler are created on the first
            // open, and each click then flips the panel's visibility.
            case R.id.fapai_fangyuan_quyu://筛选地区
                lastFilterTab = "";
                priceListLayout.setVisibility(View.GONE);
                moreListLayout.setVisibility(View.GONE);
                highlightTab("quyu");
                if (regionAdapter == null) {
                    initRegionItemClick();
                    regionAdapter = new SelectTypeIconAdapter(regionOptions);
                    regionListView.setAdapter(regionAdapter);

                }
                if (regionListLayout.getVisibility() == View.GONE) {
                    regionListLayout.setVisibility(View.VISIBLE);
                    break;
                } else {
                    regionListLayout.setVisibility(View.GONE);
                    break;
                }
            // Points the shared grid at the area options and shows the panel, then applies the
            // second-click rule below.
            case R.id.fapai_fangyuan_zhuangtai:   //面积筛选
                priceFilterMode = "zhaungtai";
                regionListLayout.setVisibility(View.GONE);
                moreListLayout.setVisibility(View.GONE);
                highlightTab("zhuangtai");
                if (priceFilterAdapter == null) {
                    priceFilterAdapter = new PriceFilterAdapter(areaOptions);
                    priceGridView.setAdapter(priceFilterAdapter);
                } else {
                    priceFilterAdapter.setItems(areaOptions);
                    priceFilterAdapter.notifyDataSetChanged();
                }
                priceListLayout.setVisibility(View.VISIBLE);
                //二次点击效果
                if (!lastFilterTab.equals("") && !lastFilterTab.equals("jiage") ) { //再次点击面积时收起
                    if (lastFilterTab.equals("mianji")) {
                        lastFilterTab = "";
                        priceListLayout.setVisibility(View.GONE);
                    }
                } else {
                    lastFilterTab = "mianji"; //记录最后展开的是面积
                }
                break;
            // Mirror of the area tab: the grid shows the rent options. A second rent click closes
            // the panel, and a click coming from the area tab switches the panel's contents
            // without closing it.
            case R.id.fapai_fangyuan_jiage://租金筛选
                priceFilterMode = "jiage";
                regionListLayout.setVisibility(View.GONE);
                moreListLayout.setVisibility(View.GONE);
                highlightTab("jiage");
                if (priceFilterAdapter == null) {
                    priceFilterAdapter = new PriceFilterAdapter(priceOptions);
                    priceGridView.setAdapter(priceFilterAdapter);
                } else {
                    priceFilterAdapter.setItems(priceOptions);
                    priceFilterAdapter.notifyDataSetChanged();
                }
                priceListLayout.setVisibility(View.VISIBLE);
                //二次点击效果
                if (!lastFilterTab.equals("") && !lastFilterTab.equals("mianji")) { //再次点击租金时收起
                    if (lastFilterTab.equals("jiage")) {
                        lastFilterTab = "";
                        priceListLayout.setVisibility(View.GONE);
                    }
                } else {
                    lastFilterTab = "jiage"; //记录最后展开的是租金
                }
                break;

            // Creates both grid adapters on the first open; the null check on tagAdapter guards
            // both. The tab then toggles the more panel, and it resets lastFilterTab just as the
            // region tab does.
            case R.id.fapai_fangyuan_gengduo:
                lastFilterTab = "";
                regionListLayout.setVisibility(View.GONE);
                priceListLayout.setVisibility(View.GONE);
                highlightTab("gengduo");
                if (tagAdapter == null) {
                    decorationAdapter = new FaPaiJiaGeAdapter(decorationOptions);
                    decorationGridView.setAdapter(decorationAdapter);
                    tagAdapter = new FaPaiJiaGeAdapter(tagOptions);
                    tagGridView.setAdapter(tagAdapter);
                }
                if (moreListLayout.getVisibility() == View.GONE) {
                    moreListLayout.setVisibility(View.VISIBLE);
                    break;
                } else {
                    moreListLayout.setVisibility(View.GONE);
                    break;

                }

            case R.id.gengduo_listView_layout:
                highlightTab("qita");
                moreListLayout.setVisibility(View.GONE);
                break;

            // Clears every region choice, colors the "all" text with #c50000, sends the request at
            // once and closes the panel.
            case R.id.quanbu_quyu:
                selectedRegionList.clear();
                allRegionsText.setTextColor(Color.parseColor("#c50000"));
                for (int i = 0; i < regionOptions.size(); i++) {
                    regionOptions.get(i).setIsselect("no");
                }
                selectedRegions = "";
                loadingDialog.showLoading();
                requestHouseList();
                regionAdapter.setItems(regionOptions);
                regionAdapter.notifyDataSetChanged();
                regionListLayout.setVisibility(View.GONE);
                break;

            // Deselects all regions and returns the "all" text to #3c3c3c. It sends no request,
            // and selectedRegions keeps its old value until confirm.
            case R.id.quyu_qingchu:
                selectedRegionList.clear();
                for (int i = 0; i < regionOptions.size(); i++) {
                    regionOptions.get(i).setIsselect("no");
                }
                allRegionsText.setTextColor(Color.parseColor("#3c3c3c"));
                regionAdapter.setItems(regionOptions);
                regionAdapter.notifyDataSetChanged();
                break;

            // Joins the chosen region labels with commas; for example, ["A","B"] becomes "A,B".
            // With none chosen, the result is "", the same condition that "all regions" sends. The
            // "all" text is grayed only when at least one region is chosen.
            case R.id.quyu_queding:
                regionListLayout.setVisibility(View.GONE);
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < selectedRegionList.size(); i++) {
                    if (i == selectedRegionList.size() - 1) {
                        stringBuffer = stringBuffer.append(selectedRegionList.get(i));
                    } else {
                        stringBuffer = stringBuffer.append(selectedRegionList.get(i) + ",");
                    }
                }
                if (selectedRegionList.size() > 0) {
                    allRegionsText.setTextColor(Color.parseColor("#3c3c3c"));
                }
                selectedRegions = stringBuffer.toString();
                loadingDialog.showLoading();
                requestHouseList();
                break;
            // Sends the current decoration and tag choices. Both lists are joined inside
            // requestHouseList.
            case R.id.gengduo_queding:
                loadingDialog.showLoading();
                requestHouseList();
                moreListLayout.setVisibility(View.GONE);
                break;
            // Opens the screen for creating a rental listing, with no extras.
            case R.id.house_shangchuanchanpin://跳转发布租赁界面
                Intent intent=new Intent(getContext(), CreateZuLinActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles a region by its label string, not by its position. Two positions with the same label
     * would therefore share one selection entry.
     */
    public void initRegionItemClick() {
        regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedRegionList.contains(regionOptions.get(position).getString())) {
                    selectedRegionList.remove(regionOptions.get(position).getString());
                    regionOptions.get(position).setIsselect("no");
                } else {
                    selectedRegionList.add(regionOptions.get(position).getString());
                    regionOptions.get(position).setIsselect("yes");
                }
                regionAdapter.setItems(regionOptions);
                regionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Unregisters from EventBus to pair with the register in onCreate, and hides the loading
     * dialog in case a request was still pending.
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
     * Builds the fragment with an empty argument bundle. All filters start at the field defaults.
     */
    public static ShopListFragment newInstance() {
        ShopListFragment fragment = new ShopListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Gives the named tab the #c50000 text color and the xiaxuanzhong icon, and gives every other
     * tab #3c3c3c and home_shaixuanshang. "qita" resets all five tabs, and any other string
     * changes nothing.
     */
    public void highlightTab(String type) {

        if (type.equals("zhuangtai")) {
            areaText.setTextColor(Color.parseColor("#c50000"));
            regionText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
            areaIcon.setImageResource(R.drawable.xiaxuanzhong);
            regionIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
        } else if (type.equals("quyu")) {
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            regionIcon.setImageResource(R.drawable.xiaxuanzhong);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaText.setTextColor(Color.parseColor("#3c3c3c"));
            regionText.setTextColor(Color.parseColor("#c50000"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (type.equals("jiage")) {
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            regionIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.xiaxuanzhong);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#c50000"));
            regionText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (type.equals("gengduo")) {
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            regionIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.xiaxuanzhong);
            areaText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            regionText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#c50000"));
        } else if (type.equals("qita")) {
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            regionIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            regionText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
        }
    }

    /**
     * 更多筛选
     */

    public void initMoreItemClick(){
        // Decoration position 0 is exclusive. Picking it clears every other choice and leaves only
        // it selected, while picking any other position first drops position 0. For example, with
        // {0} selected, a tap on 2 gives {2}; with {2,3}, a tap on 0 gives {0}.
        decorationGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0 ){
                    selectedDecorations.clear();
                    selectedDecorations.add(decorationOptions.get(position).getString());
                    for (int i = 0 ; i<decorationOptions.size() ; i++){
                        decorationOptions.get(i).setIsselect("no");
                    }
                    decorationOptions.get(0).setIsselect("yes");
                }else{
                   if (selectedDecorations.contains(decorationOptions.get(0).getString())){
                        decorationOptions.get(0).setIsselect("no");
                        selectedDecorations.remove(decorationOptions.get(0).getString());
                    }
                    if (selectedDecorations.contains(decorationOptions.get(position).getString())) {
                        selectedDecorations.remove(decorationOptions.get(position).getString());
                        decorationOptions.get(position).setIsselect("no");
                    } else {
                        selectedDecorations.add(decorationOptions.get(position).getString());
                        decorationOptions.get(position).setIsselect("yes");
                    }
                }
                decorationAdapter.setItems(decorationOptions);
                decorationAdapter.notifyDataSetChanged();
            }
        });
        tagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tags toggle independently by label, so any number can be chosen. They take
                // effect only when the more panel's confirm button sends a request.
                if (selectedTags.contains(tagOptions.get(position).getString())) {
                    selectedTags.remove(tagOptions.get(position).getString());
                    tagOptions.get(position).setIsselect("no");
                } else {
                    selectedTags.add(tagOptions.get(position).getString());
                    tagOptions.get(position).setIsselect("yes");
                }
                tagAdapter.setItems(tagOptions);
                tagAdapter.notifyDataSetChanged();
            }
        });
    }
}
