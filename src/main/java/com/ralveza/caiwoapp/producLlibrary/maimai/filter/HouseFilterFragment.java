/*
 * Shows a paged list of house listings, requested with house type 新房, under a bar of filter tabs
 * that each open a panel of choices. onCreate builds the option lists from string arrays, and
 * onCreateView binds the views and sends the first request. Each choice is kept in fields such as
 * minPrice, areaFilter, sizeRange and the selected-label lists; a direct tap or a confirm button
 * then calls loadHouseList, which pushes every field into one HouseListHttp and asks for page one.
 * Results come back through onResult, matched by request tag, and isRefresh decides whether the
 * rows replace houseList or are appended. Tapping a row opens ChangeDetailActivity and remembers
 * its position, so a later EventBus event can update that row's collection flag.
 */
package com.ralveza.caiwoapp.producLlibrary.maimai.filter;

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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.app.bean.JInRongChanPinKuEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.FaPaiJiaGeAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeIconAdapter;
import com.ralveza.caiwoapp.housechange.activity.ChangeDetailActivity;
import com.ralveza.caiwoapp.producLlibrary.maimai.adapter.HouseListAdapter;
import com.ralveza.caiwoapp.producLlibrary.maimai.http.HouseListHttp;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick switch on view id handles all tab, panel and button clicks. As a
 * ResponseListener, the fragment receives every request result as a JSON string plus the tag of
 * the request that produced it.
 */
public class HouseFilterFragment extends Fragment implements View.OnClickListener, ResponseListener {
    /**
     * Shown in place of the list only when a first-page load returns no rows; an empty next page
     * leaves the current rows in view.
     */
    private TextView emptyText;

    private View rootView;
    private Resources resources;
    /**
     * The one adapter on priceGrid. Its items are swapped between priceItems and layoutItems
     * depending on which tab opened the panel, and currentFilter tells the click handler which
     * list is showing.
     */
    private FaPaiJiaGeAdapter filterAdapter;
    private GridView priceGrid;
    private GridView stageGrid;
    private GridView layoutGrid;
    private GridView sizeGrid;
    /**
     * Created on the first tap of the area tab, at the same moment its item click listener is
     * attached.
     */
    private SelectTypeIconAdapter areaAdapter;
    private ListView areaList;
    private LoadingDialog loadingDialog;
    //筛选列表数据
    private List<FaPaiJiaGeBaen> priceItems = new ArrayList<>();
    /**
     * Shared by the price grid, when opened from the status tab, and by stageGrid in the more
     * panel, so a selection flag set in one shows in the other.
     */
    private List<FaPaiJiaGeBaen> layoutItems = new ArrayList<>();
    /**
     * Province entries. Selected names are collected in selectedAreas and only sent as areaFilter
     * when the area confirm button is pressed.
     */
    private List<FaPaiJiaGeBaen> areaItems = new ArrayList<>();
    private List<FaPaiJiaGeBaen> sizeItems = new ArrayList<>();
    /**
     * Label options. They are shown in layoutGrid and collected into selectedTags.
     */
    private List<FaPaiJiaGeBaen> tagItems = new ArrayList<>();
    //所选地区
    private String areaFilter = "";
    //最小价格
    private String minPrice = "";
    //最大价格
    private String maxPrice = "";

    /**
     * Room count chosen from layoutItems in the price grid. It holds "" for no choice, "1" to "5",
     * or "5+", and tapping the chosen entry again clears it.
     */
    private String roomCount = "";

    private LinearLayout priceLayout;
    private LinearLayout areaFilterLayout;
    private LinearLayout sizeFilterLayout;
    private LinearLayout moreLayout;
    private LinearLayout priceTab;
    private LinearLayout areaTab;
    private LinearLayout statusTab;
    private LinearLayout moreTab;
    private LinearLayout sortTab;
    private ImageView statusIcon;
    private ImageView areaIcon;
    private ImageView priceIcon;
    private ImageView sortIcon;
    private ImageView moreIcon;
    private TextView statusText;
    private TextView areaText;
    private TextView priceText;
    private TextView sortText;
    private TextView moreText;
    private TextView allAreaText;
    private TextView areaConfirmText;
    private TextView areaClearText;
    private TextView moreConfirmText;
    private TextView moreClearText;
    private TextView priceConfirmText;
    private EditText minPriceInput;
    private EditText maxPriceInput;


    /**
     * Builds the price, layout and type option lists, each entry starting unselected. Each price
     * entry also carries the range that is sent when it is tapped.
     */
    public void initFilterItems() {
        String[] priceArry = resources.getStringArray(R.array.jiage3);
        for (int i = 0; i < priceArry.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(priceArry[i]);
            bean.setIsselect("no");
            // Ranges are fixed by array position, not by label text, so the R.array.jiage3 entries
            // must stay in this order. For example, index 3 gives min "200" and max "400". Index 0
            // sends "0" for both.
            if (i == 0) {
                bean.setMixPrice("0");
                bean.setMaxPrice("0");
            } else if (i == 1) {
                bean.setMixPrice("0");
                bean.setMaxPrice("50");
            } else if (i == 2) {
                bean.setMixPrice("50");
                bean.setMaxPrice("200");
            } else if (i == 3) {
                bean.setMixPrice("200");
                bean.setMaxPrice("400");
            } else if (i == 4) {
                bean.setMixPrice("400");
                bean.setMaxPrice("600");
            } else if (i == 5) {
                bean.setMixPrice("600");
                bean.setMaxPrice("800");
            } else if (i == 6) {
                bean.setMixPrice("800");
                bean.setMaxPrice("1000");
            } else {
                bean.setMixPrice("1000");
                bean.setMaxPrice("9999");
            }
            priceItems.add(bean);
        }
        // Only the label and a "no" selection flag are set. Room filtering is derived later from
        // the tapped position, not from these labels.
        String[] LayoutArry = resources.getStringArray(R.array.fangxing);
        for (int i = 0; i < LayoutArry.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(LayoutArry[i]);
            bean.setIsselect("no");
            layoutItems.add(bean);
        }

        // typeItems is declared further down, but field initializers run when the object is built,
        // which is before onCreate calls this method, so the list exists here.
        String[] typeArry = resources.getStringArray(R.array.changeleixing);
        for (int i = 0; i < typeArry.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(typeArry[i]);
            bean.setIsselect("no");
            typeItems.add(bean);
        }
    }

    /**
     * Builds the province, size and label option lists, all unselected. Must run before the area,
     * size and more panels first create their adapters from these lists.
     */
    private void initAreaItems() {
        String[] areaArry = resources.getStringArray(R.array.provinces);
        for (int i = 0; i < areaArry.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(areaArry[i]);
            bean.setIsselect("no");
            areaItems.add(bean);
        }

        String[] sizeArry = resources.getStringArray(R.array.change_mianji);
        for (int i = 0; i < sizeArry.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(sizeArry[i]);
            bean.setIsselect("no");
            sizeItems.add(bean);
        }

        String[] tagArry = resources.getStringArray(R.array.house_biaoqian);
        for (int i = 0; i < tagArry.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(tagArry[i]);
            bean.setIsselect("no");
            tagItems.add(bean);
        }
    }

    /**
     * 分页Presenter
     */
    private HouseListHttp listPresenter;
    /**
     * Created on the first non-empty result and then only updated through setData, so the list
     * view keeps one adapter.
     */
    private HouseListAdapter houseAdapter;

    /**
     * Row tapped most recently, or -1 before any tap. onEventMainThread writes the returned
     * collection flag to this row.
     */
    private int selectedPosition = -1;


    /**
     * Replaced by the parsed list on a refresh and extended on a next page. The adapter is handed
     * this same reference each time.
     */
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houseList = new ArrayList<>();
    private String userId = "";
    public String listType = "show";

    /**
     * Tracks which tab has the shared price panel open: "jiage" for the price tab, "mianji" for
     * the status tab, or "" for none. A second tap on the same tab uses it to close the panel.
     */
    private String currentTab = "";

    /**
     * Label strings picked in the area list, layoutGrid and stageGrid. Each is joined with commas
     * when a request is built.
     */
    private List<String> selectedAreas = new ArrayList<>();
    private List<String> selectedLayouts = new ArrayList<>();
    private List<String> selectedTags = new ArrayList<>();

    /**
     * Size range sent to the presenter, for example "50-90", or "" for any size.
     */
    private String sizeRange = "";

    /**
     * Registers for events and builds every option list before any view exists, so the adapters
     * created later in onCreateView and onClick start with filled lists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Without it, the fragment would keep receiving
        // events after it is gone.
        EventBus.getDefault().register(HouseFilterFragment.this);
        resources = getResources();
        initFilterItems();
        initAreaItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so any layout params declared on the root element of the
        // layout file are not applied.
        rootView = inflater.inflate(R.layout.fragment_jinrong_chanpinku_maimai, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        loadingDialog = new LoadingDialog(getContext());
        // Shown before the first request and closed at the end of onResult.
        loadingDialog.showLoading();
        // The intent extras are read and the views that onResult touches are bound before the
        // first request is sent.
        readIntentExtras();
        bindListViews();
        bindFilterViews();
        loadHouseList();
        return rootView;
    }

    /**
     * Reads "user_id" and "type" from the hosting activity's intent. Each value replaces its
     * default only when that extra is present and non-null; with no intent or no extras, both keep
     * "" and "show".
     */
    public void readIntentExtras() {
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            if (getActivity().getIntent().getExtras().getString("user_id") != null) {
                userId = getActivity().getIntent().getExtras().getString("user_id");
            }
            if (getActivity().getIntent().getExtras().getString("type") != null) {
                listType = getActivity().getIntent().getExtras().getString("type");
            }
        }
    }

    /**
     * Binds the tab labels and icons, the more-panel buttons and the custom price inputs.
     * highlightTab and the price confirm handler depend on these references.
     */
    public void bindFilterViews() {
        moreClearText = rootView.findViewById(R.id.gengduo_qingchu);
        moreConfirmText = rootView.findViewById(R.id.gengduo_queding);
        moreClearText.setOnClickListener(this);
        moreConfirmText.setOnClickListener(this);
        statusText = rootView.findViewById(R.id.fapai_fangyuan_zhuangtai_textview);
        statusIcon = rootView.findViewById(R.id.fapai_fangyuan_zhuangtai_icon);
        areaText = rootView.findViewById(R.id.fapai_fangyuan_quyu_textview);
        areaIcon = rootView.findViewById(R.id.fapai_fangyuan_quyu_icon);
        priceText = rootView.findViewById(R.id.fapai_fangyuan_jiage_textview);
        priceIcon = rootView.findViewById(R.id.fapai_fangyuan_jiage_icon);
        sortText = rootView.findViewById(R.id.fapai_fangyuan_paixu_textview);
        // The fourth tab is relabelled, and tapping it opens the size panel rather than a sort
        // order.
        sortText.setText("面积");
        sortIcon = rootView.findViewById(R.id.fapai_fangyuan_paixu_icon);
        moreText = rootView.findViewById(R.id.fapai_fangyuan_gengduo_textview);
        moreIcon = rootView.findViewById(R.id.fapai_fangyuan_gengduo_icon);
        // The confirm button reads minPriceInput and maxPriceInput, so both must be bound here
        // before any click can reach the activity_jiage_queding case.
        priceConfirmText = rootView.findViewById(R.id.activity_jiage_queding);
        priceConfirmText.setOnClickListener(this);
        minPriceInput = rootView.findViewById(R.id.activity_jiage_min);
        maxPriceInput = rootView.findViewById(R.id.activity_jiage_max);


    }

    /**
     * Every call restarts from the first page. isRefresh is set to true so onResult replaces the
     * list instead of appending. All filters are pushed to the presenter again each time, so it
     * holds no state of its own between calls. The presenter is created once, tagged
     * "xueTangGongHaiHttp2", and onResult matches on that tag.
     */
    public void loadHouseList() {
        isRefresh = true;
        if (listPresenter == null) {
            listPresenter = new HouseListHttp(this, "xueTangGongHaiHttp2");
        }
        // House type is fixed for every request from this fragment. Only the other filters change.
        listPresenter.setHouseType("新房");
        listPresenter.setMinPrice(minPrice);
        listPresenter.setMaxPrice(maxPrice);
        listPresenter.setOrder(statusFilter);
        listPresenter.setArea(areaFilter);
        listPresenter.setAreaRange(sizeRange);
        // Joins the selections with commas and no trailing comma, so ["a","b","c"] becomes
        // "a,b,c". An empty list sends "". The room and label lists below are joined the same way.
        if (selectedTypes != null && selectedTypes.size() > 0) {
            StringBuffer typeBuffer = new StringBuffer();
            for (int i = 0; i < selectedTypes.size(); i++) {
                if (i == selectedTypes.size() - 1) {
                    typeBuffer.append(selectedTypes.get(i));
                } else {
                    typeBuffer.append(selectedTypes.get(i) + ",");
                }
            }
            listPresenter.setType(typeBuffer.toString());
        } else {
            listPresenter.setType("");
        }
        if (selectedLayouts != null && selectedLayouts.size() > 0) {
            StringBuffer roomBuffer = new StringBuffer();
            for (int i = 0; i < selectedLayouts.size(); i++) {
                if (i == selectedLayouts.size() - 1) {
                    roomBuffer.append(selectedLayouts.get(i));
                } else {
                    roomBuffer.append(selectedLayouts.get(i) + ",");
                }
            }
            listPresenter.setRoom(roomBuffer.toString());
        } else {
            listPresenter.setRoom("");
        }

        if (selectedTags != null && selectedTags.size() > 0) {
            StringBuffer labelBuffer = new StringBuffer();
            for (int i = 0; i < selectedTags.size(); i++) {
                if (i == selectedTags.size() - 1) {
                    labelBuffer.append(selectedTags.get(i));
                } else {
                    labelBuffer.append(selectedTags.get(i) + ",");
                }
            }
            listPresenter.setLabel(labelBuffer.toString());
        } else {
            listPresenter.setLabel("");
        }
        // The response arrives through onResult with tag "xueTangGongHaiHttp2" and isRefresh
        // already true.
        listPresenter.loadFirstPage();
    }

    private LinearLayout filterLayout;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private GridView typeGrid;

    public void bindListViews() {
        // The filter bar is hidden at start, and no shown code makes it visible again.
        filterLayout = rootView.findViewById(R.id.shaixuan_layout_view);
        filterLayout.setVisibility(View.GONE);
        priceLayout = rootView.findViewById(R.id.changeprice_listView_layout);
        priceLayout.setOnClickListener(this);
        priceGrid = rootView.findViewById(R.id.changeprice_listView);
        refreshListView = rootView.findViewById(R.id.actiivty_school_seas_listview);
        // Pulling up does not load more rows; scroll loading is enabled instead, and loadNextPage
        // is called from onPullUpToRefresh.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        // Needs listView, taken from refreshListView on the line above, before the listener can be
        // attached.
        setHouseItemClick();
        emptyText = rootView.findViewById(R.id.message_kong_textview);
        setRefreshListener();
        sizeFilterLayout = rootView.findViewById(R.id.mianji_shaixuan_layout);
        sizeFilterLayout.setOnClickListener(this);
        // typeGrid is bound before initFilterAdapter, because that method calls setTypeItemClick,
        // which attaches a listener to typeGrid.
        typeGrid = rootView.findViewById(R.id.leixing_gridview);
        areaFilterLayout = rootView.findViewById(R.id.quyu_listView_layout);
        areaFilterLayout.setOnClickListener(this);
        areaList = rootView.findViewById(R.id.quyu_listView);
        allAreaText = rootView.findViewById(R.id.quanbu_quyu);
        allAreaText.setOnClickListener(this);
        // Must follow the priceGrid lookup, since it sets the adapter on that grid.
        initFilterAdapter();

        priceTab = rootView.findViewById(R.id.fapai_fangyuan_jiage);
        priceTab.setOnClickListener(this);
        areaTab = rootView.findViewById(R.id.fapai_fangyuan_quyu);
        areaTab.setOnClickListener(this);
        statusTab = rootView.findViewById(R.id.fapai_fangyuan_zhuangtai);
        statusTab.setOnClickListener(this);
        // The status tab is hidden, so its onClick case can be reached only if something shows the
        // tab again.
        statusTab.setVisibility(View.GONE);
        areaClearText = rootView.findViewById(R.id.quyu_qingchu);
        areaClearText.setOnClickListener(this);
        areaConfirmText = rootView.findViewById(R.id.quyu_queding);
        areaConfirmText.setOnClickListener(this);
        moreTab = rootView.findViewById(R.id.fapai_fangyuan_gengduo);
        moreTab.setOnClickListener(this);
        sortTab = rootView.findViewById(R.id.fapai_fangyuan_paixu);
        sortTab.setOnClickListener(this);
        moreLayout = rootView.findViewById(R.id.gengduo_listView_layout);
        moreLayout.setOnClickListener(this);

        sizeGrid = rootView.findViewById(R.id.mianji_listView);
        stageGrid = rootView.findViewById(R.id.jieduan_listView);
        layoutGrid = rootView.findViewById(R.id.fangxing_listView);
        // Attaches listeners to the size, stage and layout grids, so all three must be bound
        // first. Their adapters are created later, when their panels first open.
        setGridItemClicks();

    }

    private FaPaiJiaGeAdapter sizeAdapter;
    private FaPaiJiaGeAdapter layoutAdapter;
    private FaPaiJiaGeAdapter tagAdapter;

    /**
     * Guarded by a null check, so calling it again neither replaces the price adapter nor attaches
     * the price and type listeners twice.
     */
    public void initFilterAdapter() {
        if (filterAdapter == null) {
            filterAdapter = new FaPaiJiaGeAdapter(priceItems);
            priceGrid.setAdapter(filterAdapter);
            setPriceItemClick();
            setTypeItemClick();
        }
    }

    private List<FaPaiJiaGeBaen> typeItems = new ArrayList<>();
    private FaPaiJiaGeAdapter typeAdapter;
    private List<String> selectedTypes = new ArrayList<>();

    /**
     * Toggles a type label in selectedTypes on each tap. Membership is keyed by label text, so two
     * entries with the same text would toggle together. Nothing is requested until the more
     * panel's confirm button is pressed.
     */
    public void setTypeItemClick() {
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedTypes.contains(typeItems.get(position).getString())) {
                    selectedTypes.remove(typeItems.get(position).getString());
                    typeItems.get(position).setIsselect("no");
                } else {
                    selectedTypes.add(typeItems.get(position).getString());
                    typeItems.get(position).setIsselect("yes");
                }
                // typeAdapter is created when the more tab is first opened. Type cells can only be
                // tapped after that.
                typeAdapter.setItems(typeItems);
                typeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * True while a first-page load is in flight and false for a next page. onResult and
     * showEmptyState both read it to decide between replacing and appending.
     */
    private boolean isRefresh;

    /**
     * Pull-down reloads page one with every current filter. Pull-up asks the presenter for the
     * next page using the filters it already holds.
     */
    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                loadHouseList();
                // The pull-down indicator is completed right after the request is sent. finishLoad
                // completes it again when the result arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cleared before asking for the next page so that onResult appends to the current
                // rows.
                isRefresh = false;
                // listPresenter is created by the first loadHouseList in onCreateView, so it
                // exists before any scroll can trigger this.
                listPresenter.loadNextPage();
            }
        });
    }

    /**
     * 列表项点击事件
     */
    public void setHouseItemClick() {
        // Opens the detail screen for a tapped row, but only when NetUtils reports a network.
        // Otherwise a toast is shown and selectedPosition is left unchanged.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetUtils.hasNetwork(getActivity())) {
                    // Saved so the collection state sent back by the detail screen, through
                    // onEventMainThread, can be written to the same row.
                    selectedPosition = position;
                    int isEdit = houseList.get(position).getIs_collection();
                    String houseId = String.valueOf(houseList.get(position).getUnid());

                    Intent intent = new Intent(getActivity(), ChangeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Contributor details are added only when is_collection is not -1. House id
                    // and coordinates are always sent; longitude goes under the key "lot".
                    if (isEdit != -1) {
                        bundle.putString("from", "chanpinku");
                        // onEventMainThread acts only on events whose state is "chanpinkubieshu",
                        // the same value passed here.
                        bundle.putString("formTypeType", "chanpinkubieshu");
                        // An empty membership string sends 0. Otherwise the string is parsed with
                        // Integer.parseInt, so a non-numeric value would throw here.
                        if (!TextUtils.isEmpty(houseList.get(position).getUser_info().getIs_pay_member())) {
                            bundle.putInt("isVip", Integer.parseInt(houseList.get(position).getUser_info().getIs_pay_member()));
                        } else {
                            bundle.putInt("isVip", 0);
                        }
                        bundle.putString("gongxianzheImg", houseList.get(position).getHeaderimg());
                        bundle.putString("gongxianzheName", houseList.get(position).getUser_name());
                        bundle.putString("imId", houseList.get(position).getIm_Identifier());
                        bundle.putString("mobile", houseList.get(position).getMobile());
                    }
                    bundle.putString("houseId", houseId);
                    bundle.putString("lat", houseList.get(position).getLat());
                    bundle.putString("lot", houseList.get(position).getLng());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }

            }
        });
    }

    /**
     * Dispatches on the tag the request was created with. List results replace or extend
     * houseList; a delete result reloads the list on success or shows a toast on failure. Every
     * path ends by hiding the loading dialog.
     */
    @Override
    public void onResult(String data, String flag) {
        if (flag.equals("xueTangGongHaiHttp2")) {
            HouseChangeZhuZhaiListBean zhuZhaiListBean = JsonUtils.fromJson(data, HouseChangeZhuZhaiListBean.class);
            // A list is shown only when the JSON parses, code is "1" and the inner data list is
            // non-empty. Each other case goes to showEmptyState.
            if (zhuZhaiListBean != null && zhuZhaiListBean.getCode().equals("1")) {
                if (zhuZhaiListBean.getData() != null) {
                    if (zhuZhaiListBean.getData() != null && !zhuZhaiListBean.getData().getData().isEmpty()) {
                        listView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.VISIBLE);
                        // Fewer than 10 rows is taken as the last page. For example, 7 rows set
                        // hasMoreData to false, which ends scroll loading; exactly 10 leave it on.
                        if (zhuZhaiListBean.getData().getData().size() < 10) {
                            finishLoad(false);
                        } else {
                            finishLoad(true);
                        }
                        if (isRefresh) {
                            // The field now points at the parsed list itself, so the next page's
                            // addAll extends that same list.
                            houseList = zhuZhaiListBean.getData().getData();
                            if (houseAdapter == null) {
                                houseAdapter = new HouseListAdapter(this, houseList);
                                listView.setAdapter(houseAdapter);
                            } else {
                                houseAdapter.setData(houseList);
                                houseAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Appending keeps earlier pages in place. This relies on isRefresh
                            // having been set to false in onPullUpToRefresh.
                            houseList.addAll(zhuZhaiListBean.getData().getData());
                            if (houseAdapter == null) {
                                houseAdapter = new HouseListAdapter(this, houseList);
                                listView.setAdapter(houseAdapter);
                            } else {
                                houseAdapter.setData(houseList);
                                houseAdapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        showEmptyState();
                    }
                } else {
                    showEmptyState();
                }
            } else {
                showEmptyState();
            }

        } else if (flag.equals("deleteHouseHttp")) {
            // On success the list is reloaded from page one with the current filters. On a failed
            // code or unparsable JSON, a toast is shown and the list is left as it is.
            loadingDialog.hideLoading();
            BaseBean deleteBase = JsonUtils.fromJson(data, BaseBean.class);
            if (deleteBase != null) {
                if (deleteBase.getCode().equals("1")) {
                    loadingDialog.showLoading();
                    loadHouseList();
                } else {
                    ToastUtil.toastShortMessage("删除失败，请重新操作");
                }
            } else {
                ToastUtil.toastShortMessage("删除失败，请重新操作");
            }

        }
        // Runs after every tag, including the delete branch that just called showLoading before
        // reloading.
        loadingDialog.hideLoading();
    }

    /**
     * "jiage" when the price tab opened the shared grid, "zhaungtai" (spelled this way) when the
     * status tab did. It starts null and is only set by those two tab clicks.
     */
    private String currentFilter;
    private String statusFilter = "";

    /**
     * One listener serves the shared price grid. currentFilter decides whether a tap picks a price
     * range from priceItems or a room count from layoutItems. Either way, the grid's flags are
     * rewritten, a reload starts and the panel closes.
     */
    public void setPriceItemClick() {
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (currentFilter.equals("jiage")) {
                    /**
                     * 点选价格
                     */
                    maxPrice = priceItems.get(position).getMaxPrice();
                    minPrice = priceItems.get(position).getMixPrice();
                    loadingDialog.showLoading();
                    loadHouseList();
                    for (int j = 0; j < priceItems.size(); j++) {
                        if (j == position) {
                            priceItems.get(j).setIsselect("yes");
                        } else {
                            priceItems.get(j).setIsselect("no");
                        }
                    }
                    // Clearing the custom inputs keeps a preset range and a typed range from
                    // appearing chosen together.
                    maxPriceInput.setText("");
                    minPriceInput.setText("");
                    filterAdapter.setItems(priceItems);
                } else {
                    // Marks only the tapped entry first. The branch below may then unmark it when
                    // the same count is tapped twice.
                    for (int j = 0; j < layoutItems.size(); j++) {
                        if (j == position) {
                            layoutItems.get(j).setIsselect("yes");
                        } else {
                            layoutItems.get(j).setIsselect("no");
                        }
                    }
                    // Position 0 always clears the count. For example, tapping position 2 while
                    // roomCount is "2" sets it to "" and unmarks entry 2; tapping it while
                    // roomCount is "3" sets "2".
                    if (position == 0) {
                        roomCount = "";
                    } else if (position == 1) {
                        if (roomCount.equals("1")) {
                            roomCount = "";
                            layoutItems.get(1).setIsselect("no");
                        } else {
                            roomCount = "1";
                        }
                    } else if (position == 2) {
                        if (roomCount.equals("2")) {
                            layoutItems.get(2).setIsselect("no");
                            roomCount = "";
                        } else {
                            roomCount = "2";
                        }
                    } else if (position == 3) {
                        if (roomCount.equals("3")) {
                            layoutItems.get(3).setIsselect("no");
                            roomCount = "";
                        } else {
                            roomCount = "3";
                        }
                    } else if (position == 4) {
                        if (roomCount.equals("4")) {
                            layoutItems.get(4).setIsselect("no");
                            roomCount = "";
                        } else {
                            roomCount = "4";
                        }
                    } else if (position == 5) {
                        if (roomCount.equals("5")) {
                            layoutItems.get(5).setIsselect("no");
                            roomCount = "";
                        } else {
                            roomCount = "5";
                        }
                    } else if (position == 6) {
                        // Position 6 maps to "5+". Positions above 6 leave roomCount as it was but
                        // keep the single-selection flags set above.
                        if (roomCount.equals("5+")) {
                            layoutItems.get(6).setIsselect("no");
                            roomCount = "";
                        } else {
                            roomCount = "5+";
                        }
                    }
                    loadingDialog.showLoading();
                    loadHouseList();
                    filterAdapter.setItems(layoutItems);
                }
                // Reached from both branches, so the grid redraws with whichever list was just
                // handed to the adapter.
                filterAdapter.notifyDataSetChanged();
                priceLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * On a first-page load, the list is replaced by the empty message. On a next page, the rows
     * stay and only loading ends with hasMore false.
     */
    public void showEmptyState() {
        if (isRefresh) {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
            finishLoad(false);
        } else {
            finishLoad(false);
        }
    }

    /**
     * Stops both pull indicators in every case. hasMore decides whether scrolling to the end may
     * request another page.
     */
    private void finishLoad(boolean hasMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    /**
     * Tab clicks close the other panels and highlight the tab. The price and status tabs share
     * priceLayout and use currentTab to toggle it; the other tabs toggle their own panel by its
     * visibility. Panel backdrops, clear and confirm buttons update filters and reload.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fapai_fangyuan_jiage:
                // Set before the adapter swap, so the next price-grid tap reads priceItems.
                currentFilter = "jiage";
                areaFilterLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                sizeFilterLayout.setVisibility(View.GONE);
                highlightTab("jiage");
                if (filterAdapter == null) {
                    filterAdapter = new FaPaiJiaGeAdapter(priceItems);
                    priceGrid.setAdapter(filterAdapter);
                } else {
                    filterAdapter.setItems(priceItems);
                    filterAdapter.notifyDataSetChanged();
                }
                priceLayout.setVisibility(View.VISIBLE);
                // The panel is made visible first and then hidden again if the price tab already
                // had it open. "" or "mianji" to "jiage" opens it; "jiage" to "" closes it.
                if (currentTab.equals("") || currentTab.equals("mianji")) {
                    currentTab = "jiage";
                } else if (currentTab.equals("jiage")) {
                    currentTab = "";
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_zhuangtai:
                currentFilter = "zhaungtai";
                areaFilterLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                sizeFilterLayout.setVisibility(View.GONE);
                // highlightTab is called with "zhuangtai", while currentFilter is set to
                // "zhaungtai" above. The two strings are compared in different places.
                highlightTab("zhuangtai");
                if (filterAdapter == null) {
                    filterAdapter = new FaPaiJiaGeAdapter(layoutItems);
                    priceGrid.setAdapter(filterAdapter);
                } else {
                    filterAdapter.setItems(layoutItems);
                    filterAdapter.notifyDataSetChanged();
                }
                priceLayout.setVisibility(View.VISIBLE);
                // Mirrors the price tab, using "mianji" as this tab's currentTab value.
                if (currentTab.equals("") || currentTab.equals("jiage")) {
                    currentTab = "mianji";
                } else if (currentTab.equals("mianji")) {
                    currentTab = "";
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_quyu:
                // Resetting currentTab means the next price or status tab tap opens the price
                // panel instead of closing it.
                currentTab = "";
                priceLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                sizeFilterLayout.setVisibility(View.GONE);
                highlightTab("quyu");
                // The listener is attached just before the adapter is created. Both happen only
                // once, on the first area tap.
                if (areaAdapter == null) {
                    setAreaItemClick();
                    areaAdapter = new SelectTypeIconAdapter(areaItems);
                    areaList.setAdapter(areaAdapter);
                }
                if (areaFilterLayout.getVisibility() == View.GONE) {
                    areaFilterLayout.setVisibility(View.VISIBLE);
                } else {
                    areaFilterLayout.setVisibility(View.GONE);
                }
                break;
            // Opens or closes the more panel, creating the type, stage and label grid adapters on
            // first use.
            case R.id.fapai_fangyuan_gengduo:
                currentTab = "";
                areaFilterLayout.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                sizeFilterLayout.setVisibility(View.GONE);
                highlightTab("gengduo");
                // The three adapters are created together and only when both checked adapters are
                // still null, so this runs on the first open.
                if (layoutAdapter == null && typeAdapter == null) {
                    typeAdapter = new FaPaiJiaGeAdapter(typeItems);
                    typeGrid.setAdapter(typeAdapter);
                    stageGrid.setAdapter(layoutAdapter);
                    layoutAdapter = new FaPaiJiaGeAdapter(layoutItems);
                    stageGrid.setAdapter(layoutAdapter);
                    tagAdapter = new FaPaiJiaGeAdapter(tagItems);
                    layoutGrid.setAdapter(tagAdapter);
                }
                if (moreLayout.getVisibility() == View.GONE) {
                    moreLayout.setVisibility(View.VISIBLE);
                } else {
                    moreLayout.setVisibility(View.GONE);
                }
                break;
            // Opens the size panel, reached through the tab relabelled "面积". Its adapter is
            // created on first use.
            case R.id.fapai_fangyuan_paixu:
                currentTab = "";
                priceLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                highlightTab("paixu");
                if (priceLayout.getVisibility() == View.VISIBLE) {
                    priceLayout.setVisibility(View.GONE);
                }
                if (sizeAdapter == null) {
                    sizeAdapter = new FaPaiJiaGeAdapter(sizeItems);
                    sizeGrid.setAdapter(sizeAdapter);
                }
                if (sizeFilterLayout.getVisibility() == View.GONE) {
                    sizeFilterLayout.setVisibility(View.VISIBLE);
                } else {
                    sizeFilterLayout.setVisibility(View.GONE);
                }
                break;
            // Taps on a panel's own container close that panel and clear all tab highlighting. No
            // filter changes and no request is sent.
            case R.id.quyu_listView_layout:
                highlightTab("qita");
                areaFilterLayout.setVisibility(View.GONE);
                break;
            case R.id.gengduo_listView_layout:
                highlightTab("qita");
                moreLayout.setVisibility(View.GONE);
                break;
            case R.id.mianji_shaixuan_layout:
                highlightTab("qita");
                sizeFilterLayout.setVisibility(View.GONE);
                break;
            case R.id.changeprice_listView_layout:
                highlightTab("qita");
                priceLayout.setVisibility(View.GONE);
                break;
            // "All areas" clears every province selection, marks this text with the highlight
            // colour, and reloads right away with areaFilter "".
            case R.id.quanbu_quyu:
                selectedAreas.clear();
                allAreaText.setTextColor(Color.parseColor("#c50000"));
                for (int i = 0; i < areaItems.size(); i++) {
                    areaItems.get(i).setIsselect("no");
                }
                areaFilter = "";
                loadingDialog.showLoading();
                loadHouseList();
                areaAdapter.setItems(areaItems);
                areaAdapter.notifyDataSetChanged();
                areaFilterLayout.setVisibility(View.GONE);
                break;
            // Clears the area selection and the "all" highlight but sends nothing. areaFilter
            // keeps its last value until confirm or "all" is pressed.
            case R.id.quyu_qingchu:
                selectedAreas.clear();
                for (int i = 0; i < areaItems.size(); i++) {
                    areaItems.get(i).setIsselect("no");
                }
                allAreaText.setTextColor(Color.parseColor("#3c3c3c"));
                areaAdapter.setItems(areaItems);
                areaAdapter.notifyDataSetChanged();
                break;
            // Joins selectedAreas into areaFilter and reloads. For example, two picks "A" and "B"
            // send "A,B"; none sends "", which the "all" case also uses.
            case R.id.quyu_queding:
                areaFilterLayout.setVisibility(View.GONE);
                StringBuffer areaBuffer = new StringBuffer();
                for (int i = 0; i < selectedAreas.size(); i++) {
                    if (i == selectedAreas.size() - 1) {
                        areaBuffer.append(selectedAreas.get(i));
                    } else {
                        areaBuffer.append(selectedAreas.get(i) + ",");
                    }
                }
                // The "all" text loses its highlight only when at least one province was picked.
                if (selectedAreas.size() > 0) {
                    allAreaText.setTextColor(Color.parseColor("#3c3c3c"));
                }
                areaFilter = areaBuffer.toString();
                loadingDialog.showLoading();
                loadHouseList();
                break;
            // Resets type, stage and label selections and the size range, then reloads. Unlike the
            // other reload paths, no loading dialog is shown first.
            case R.id.gengduo_qingchu:
                for (int i = 0; i < typeItems.size(); i++) {
                    typeItems.get(i).setIsselect("no");
                }
                if (typeAdapter != null) {
                    typeAdapter.setItems(typeItems);
                    typeAdapter.notifyDataSetChanged();
                }
                selectedTypes.clear();
                for (int i = 0; i < layoutItems.size(); i++) {
                    layoutItems.get(i).setIsselect("no");
                }
                selectedLayouts.clear();
                layoutAdapter.setItems(layoutItems);
                layoutAdapter.notifyDataSetChanged();

                for (int i = 0; i < tagItems.size(); i++) {
                    tagItems.get(i).setIsselect("no");
                }
                selectedTags.clear();
                tagAdapter.setItems(tagItems);
                tagAdapter.notifyDataSetChanged();

                sizeRange = "";
                loadHouseList();
                break;
            // More-panel taps only change the selected lists, so this is the step that sends them.
            // loadHouseList joins them into the request.
            case R.id.gengduo_queding:
                loadingDialog.showLoading();
                loadHouseList();
                moreLayout.setVisibility(View.GONE);
                break;
            // Both inputs empty only shows a toast. Otherwise an empty side gets a default: min
            // empty and max "300" sends 0 to 300, while min "100" and max empty sends 100 to
            // 99999.
            case R.id.activity_jiage_queding:
                if (TextUtils.isEmpty(minPriceInput.getText()) && TextUtils.isEmpty(maxPriceInput.getText())) {
                    ToastUtil.toastLongMessage("请输入价格");
                } else {
                    if (TextUtils.isEmpty(minPriceInput.getText())) {
                        minPrice = "0";
                    } else {
                        minPrice = minPriceInput.getText().toString();
                    }
                    if (TextUtils.isEmpty(maxPriceInput.getText())) {
                        maxPrice = "99999";
                    } else {
                        maxPrice = maxPriceInput.getText().toString();
                    }
                    // A typed range unmarks every preset price entry, so the grid does not show a
                    // preset as active.
                    for (int j = 0; j < priceItems.size(); j++) {
                        priceItems.get(j).setIsselect("no");
                    }
                    priceLayout.setVisibility(View.GONE);
                    filterAdapter.setItems(priceItems);
                    filterAdapter.notifyDataSetChanged();
                    loadingDialog.showLoading();
                    loadHouseList();
                }
                break;

        }
    }

    /**
     * Toggles a province in selectedAreas by its label and redraws. The filter is not applied
     * until the confirm button is pressed.
     */
    public void setAreaItemClick() {
        areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedAreas.contains(areaItems.get(position).getString())) {
                    selectedAreas.remove(areaItems.get(position).getString());
                    areaItems.get(position).setIsselect("no");
                } else {
                    selectedAreas.add(areaItems.get(position).getString());
                    areaItems.get(position).setIsselect("yes");
                }
                areaAdapter.setItems(areaItems);
                areaAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns a fragment with an empty arguments bundle. Its inputs come from the hosting
     * activity's intent, read in readIntentExtras.
     */
    public static HouseFilterFragment newInstance() {
        HouseFilterFragment fragment = new HouseFilterFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Unregisters from EventBus, matching onCreate, and hides the loading dialog if one was
     * created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(HouseFilterFragment.this);
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Writes the returned collection flag to the row last opened. The bounds check skips the
     * update when no row was tapped or the list has since shrunk.
     */
    @Subscribe
    public void onEventMainThread(JInRongChanPinKuEventBean bean) {
        if (bean != null && bean.getState() != null) {
            // Only events carrying "chanpinkubieshu", the value sent to the detail screen as
            // formTypeType, are applied here.
            if (bean.getState().equals("chanpinkubieshu")) {
                if (selectedPosition > -1 && houseList.size() > selectedPosition) {
                    houseList.get(selectedPosition).setIs_collection(bean.getCollection());
                    houseAdapter.setData(houseList);
                    houseAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Gives the named tab the highlight colour and the xiaxuanzhong icon, and sets every other tab
     * to the default colour and icon. "qita" resets all five; an unknown name changes nothing.
     */
    public void highlightTab(String tab) {
        if (tab.equals("zhuangtai")) {
            statusText.setTextColor(Color.parseColor("#c50000"));
            areaText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
            statusIcon.setImageResource(R.drawable.xiaxuanzhong);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
        } else if (tab.equals("quyu")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.xiaxuanzhong);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusText.setTextColor(Color.parseColor("#3c3c3c"));
            areaText.setTextColor(Color.parseColor("#c50000"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (tab.equals("jiage")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.xiaxuanzhong);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#c50000"));
            areaText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (tab.equals("paixu")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.xiaxuanzhong);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#c50000"));
            areaText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (tab.equals("gengduo")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.xiaxuanzhong);
            statusText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            areaText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#c50000"));
        } else if (tab.equals("qita")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            areaText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
        }
    }


    /**
     * Attaches the size, stage and label grid listeners. A size tap applies and reloads at once;
     * stage and label taps only toggle selections for the more panel's confirm button.
     */
    public void setGridItemClicks() {
        sizeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 means any size. Other positions are matched by label text, so
                // "90-140㎡" becomes "90-140" and "200㎡以上" becomes "200-10000". A label not listed
                // here leaves sizeRange unchanged.
                if (position == 0) {
                    sizeRange = "";
                } else if (sizeItems.get(position).getString().equals("50㎡以下")) {
                    sizeRange = "0-50";
                } else if (sizeItems.get(position).getString().equals("50-90㎡")) {
                    sizeRange = "50-90";
                } else if (sizeItems.get(position).getString().equals("90-140㎡")) {
                    sizeRange = "90-140";
                } else if (sizeItems.get(position).getString().equals("140-200㎡")) {
                    sizeRange = "140-200";
                } else if (sizeItems.get(position).getString().equals("200㎡以上")) {
                    sizeRange = "200-10000";
                }

                // Single selection: only the tapped entry is marked, so a previously chosen size
                // is unmarked.
                for (int j = 0; j < sizeItems.size(); j++) {
                    if (j == position) {
                        sizeItems.get(j).setIsselect("yes");
                    } else {
                        sizeItems.get(j).setIsselect("no");
                    }
                }

                loadingDialog.showLoading();
                loadHouseList();
                sizeAdapter.setItems(sizeItems);
                sizeAdapter.notifyDataSetChanged();
                sizeFilterLayout.setVisibility(View.GONE);
            }
        });
        // stageGrid shows layoutItems, so these taps toggle selectedLayouts, which loadHouseList
        // sends as the room value.
        stageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedLayouts.contains(layoutItems.get(position).getString())) {
                    selectedLayouts.remove(layoutItems.get(position).getString());
                    layoutItems.get(position).setIsselect("no");
                } else {
                    selectedLayouts.add(layoutItems.get(position).getString());
                    layoutItems.get(position).setIsselect("yes");
                }
                layoutAdapter.setItems(layoutItems);
                layoutAdapter.notifyDataSetChanged();
            }
        });
        // layoutGrid shows tagItems, so these taps toggle selectedTags, which loadHouseList sends
        // as the label value.
        layoutGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedTags.contains(tagItems.get(position).getString())) {
                    selectedTags.remove(tagItems.get(position).getString());
                    tagItems.get(position).setIsselect("no");
                } else {
                    selectedTags.add(tagItems.get(position).getString());
                    tagItems.get(position).setIsselect("yes");
                }
                tagAdapter.setItems(tagItems);
                tagAdapter.notifyDataSetChanged();
            }
        });
    }
}
