/*
 * Shows a paged list of houses with tab-driven filter panels for price, district and area range,
 * plus a "more" panel of type, room and tag choices. Option lists are built once in onCreate from
 * string arrays. Each item carries a "yes"/"no" selection flag that the grid and list adapters
 * render. Filter choices live in fields until loadHouses copies them all into the HouseListHttp
 * presenter and asks for page one; the reply comes back through onResult, which replaces houseList
 * on a refresh and appends to it when paging. The fragment stays registered with EventBus from
 * onCreate to onDestroy, and onEventMainThread patches the collection flag of the row last opened
 * from the list.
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
import com.ralveza.caiwoapp.producLlibrary.maimai.adapter.HouseChangeSimpleAdapter;
import com.ralveza.caiwoapp.producLlibrary.maimai.http.HouseListHttp;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the filter tabs, panel backgrounds and confirm/clear buttons,
 * and as the ResponseListener that HouseListHttp reports to, so those clicks go through onClick
 * and every network reply goes through onResult.
 */
public class HouseListFragment extends Fragment implements View.OnClickListener, ResponseListener {

    /**
     * Every findViewById in this class goes through this view, so it must be inflated before
     * initViews and bindMoreViews run.
     */
    private View rootView;
    /**
     * Preset price ranges; each item carries min and max strings set by position in
     * initPriceAndTypeOptions, and at most one is flagged "yes" after a grid click.
     */
    private List<FaPaiJiaGeBaen> priceList = new ArrayList<FaPaiJiaGeBaen>();
    /**
     * Shared by two places: the price grid when the status tab is open, and roomGrid in the more
     * panel. Flag changes made by either show up in both.
     */
    private List<FaPaiJiaGeBaen> roomList = new ArrayList<FaPaiJiaGeBaen>();
    private List<FaPaiJiaGeBaen> typeList = new ArrayList<FaPaiJiaGeBaen>();
    private LinearLayout filterLayout;
    /**
     * Overlay holding priceGrid; a tap on its own background hides it again through onClick.
     */
    private LinearLayout priceSelectLayout;
    /**
     * A single adapter serves priceGrid for both priceList and roomList; the tab handlers swap its
     * items with setItems before showing the panel.
     */
    private FaPaiJiaGeAdapter priceAdapter;
    private ListView houseListView;
    private PullToRefreshListView refreshListView;
    private TextView emptyTextView;
    private LoadingDialog loadingDialog;
    private TextView priceConfirmView;
    private EditText minPriceEdit;
    private EditText maxPriceEdit;
    /**
     * Created lazily by loadHouses and then reused, so pull-up paging continues with the filters
     * set by the last first-page load.
     */
    private HouseListHttp presenter;
    /**
     * Comma-joined district names built on district confirm; an empty string is what both "all"
     * and an empty confirm send.
     */
    private String districtParam = "";
    private LinearLayout districtFilterLayout;
    private LinearLayout priceFilterLayout;
    private LinearLayout statusFilterLayout;
    private LinearLayout districtPanel;
    private TextView allDistrictText;
    private ListView districtListView;
    /**
     * Null until the price or status tab is clicked; the price grid handler treats "jiage" as
     * price and any other value as the room list.
     */
    private String selectedFilterKey;
    private FaPaiJiaGeAdapter typeAdapter;
    private GridView typeGrid;
    /**
     * Filled either from a preset's max string or from the typed maximum (defaulting to "99999");
     * empty until the user picks a price.
     */
    private String maxPriceParam = "";
    private String minPriceParam = "";
    private GridView priceGrid;
    /**
     * Read from the activity intent's "type" extra; stays "show" when that extra is absent.
     */
    public String showType = "show";
    /**
     * Taken from the activity intent's "user_id" extra when present.
     */
    private String userId = "";
    /**
     * Sent to presenter.setOrder on every loadHouses call.
     */
    private String keyword = "";
    private Resources resources;
    private SelectTypeIconAdapter districtAdapter;
    private List<FaPaiJiaGeBaen> districtList = new ArrayList<FaPaiJiaGeBaen>();
    private HouseChangeSimpleAdapter houseAdapter;
    /**
     * True for first-page loads and false for pull-up paging; onResult uses it to choose between
     * replace and append, and showEmptyState uses it to decide whether to hide the list.
     */
    private boolean isRefresh;
    /**
     * Index of the row last opened, or -1 before any row click; read by onEventMainThread to know
     * which row to update.
     */
    private int selectedPosition = -1;
    /**
     * Rows shown by houseAdapter; on a refresh it becomes the list object from the response, and
     * later pages are appended to that same object.
     */
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houseList = new ArrayList<HouseChangeZhuZhaiListBean.DataBeanX.DataBean>();
    /**
     * Holds "", "1" to "5" or "5+" depending on the room option chosen in the price grid; clicking
     * the current value again resets it to "".
     */
    private String roomParam = "";
    private TextView sortTextView;
    private LinearLayout sortLayout;
    /**
     * Remembers which preset panel tab opened priceSelectLayout, so a second click on the same tab
     * closes it; "" means no panel is open through those tabs.
     */
    private String lastFilterKey = "";
    private LinearLayout moreLayout;
    /**
     * District names toggled in districtListView; a name appears at most once because clicks check
     * contains before adding.
     */
    private List<String> selectedDistricts = new ArrayList<String>();
    private GridView areaGrid;
    private GridView roomGrid;
    private GridView tagGrid;
    /**
     * Room option texts toggled in roomGrid; joined with commas into presenter.setRoom.
     */
    private List<String> selectedRooms = new ArrayList<String>();
    /**
     * Type option texts toggled in typeGrid; joined with commas into presenter.setType.
     */
    private List<String> selectedTypes = new ArrayList<String>();
    /**
     * Tag option texts toggled in tagGrid; joined with commas into presenter.setLabel.
     */
    private List<String> selectedTags = new ArrayList<String>();
    private List<FaPaiJiaGeBaen> areaList = new ArrayList<FaPaiJiaGeBaen>();
    private List<FaPaiJiaGeBaen> tagList = new ArrayList<FaPaiJiaGeBaen>();
    /**
     * Range string such as "50-90" chosen in the area grid; "" when the first option is picked or
     * after the more panel is cleared.
     */
    private String areaParam = "";
    private LinearLayout areaLayout;
    private FaPaiJiaGeAdapter areaAdapter;
    private FaPaiJiaGeAdapter roomAdapter;
    private FaPaiJiaGeAdapter tagAdapter;
    private LinearLayout moreFilterLayout;
    private TextView moreClearButton;
    private TextView moreConfirmButton;
    private TextView statusTextView;
    private TextView areaTextView;
    private TextView priceTextView;
    private TextView moreTextView;
    private ImageView statusIcon;
    private ImageView areaIcon;
    private ImageView priceIcon;
    private ImageView sortIcon;
    private ImageView moreIcon;
    private TextView districtClearText;
    private TextView districtConfirmText;

    @Override
    public void onCreate(Bundle bundle) {
        // The option lists are filled here rather than in onCreateView, so recreating the view
        // later does not add duplicate items.
        super.onCreate (bundle);
        // Registered here and unregistered in onDestroy, so events are received even while the
        // view is not shown.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Must be set before the two init calls below, which read string arrays through it.
        resources = getResources();
        initPriceAndTypeOptions ();
        initDistrictOptions ();

    }

    /**
     * Builds priceList, roomList and typeList from resource arrays, with every item starting
     * unselected.
     */
    public void initPriceAndTypeOptions() {
        String[] priceOptions = resources.getStringArray(R.array.jiage3);
        for (int i = 0;i < priceOptions.length;i++){
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(priceOptions[i]);
            faPaiJiaGeBaen.setIsselect("no");

            // Bounds depend only on the index, so the order of R.array.jiage3 must match these
            // ranges. For example, the entry at index 3 gets min "200" and max "400", and index 0
            // gets "0"/"0".
            if (i==0){
                faPaiJiaGeBaen.setMixPrice("0");
                faPaiJiaGeBaen.setMaxPrice("0");
            }else if (i==1){
                faPaiJiaGeBaen.setMixPrice("0");
                faPaiJiaGeBaen.setMaxPrice("50");
            }else if (i==2){
                faPaiJiaGeBaen.setMixPrice("50");
                faPaiJiaGeBaen.setMaxPrice("200");
            }else if (i==3){
                faPaiJiaGeBaen.setMixPrice("200");
                faPaiJiaGeBaen.setMaxPrice("400");
            }else if (i==4){
                faPaiJiaGeBaen.setMixPrice("400");
                faPaiJiaGeBaen.setMaxPrice("600");
            }else if (i==5){
                faPaiJiaGeBaen.setMixPrice("600");
                faPaiJiaGeBaen.setMaxPrice("800");
            }else if (i==6){
                faPaiJiaGeBaen.setMixPrice("800");
                faPaiJiaGeBaen.setMaxPrice("1000");
            }else {
                // Index 7 and every index after it share the top range 1000 to 9999.
                faPaiJiaGeBaen.setMixPrice("1000");
                faPaiJiaGeBaen.setMaxPrice("9999");
            }
            priceList.add(faPaiJiaGeBaen);
        }

        String[] roomOptions = resources.getStringArray(R.array.fangxing);
        for (int i = 0;i < roomOptions.length;i++){
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(roomOptions[i]);
            faPaiJiaGeBaen.setIsselect("no");
            roomList.add(faPaiJiaGeBaen);
        }

        String[] typeOptions = resources.getStringArray(R.array.changeleixing);
        for (int i = 0;i < typeOptions.length; i ++){
            FaPaiJiaGeBaen item = new FaPaiJiaGeBaen();
            item.setString(typeOptions[i]);
            item.setIsselect("no");
            typeList.add(item);
        }

    }

    /**
     * Builds the district, area-range and tag option lists, all unselected.
     */
    private void initDistrictOptions() {
        String[] districtOptions = resources.getStringArray(R.array.provinces);
        for (int i = 0;i < districtOptions.length; i ++){
            FaPaiJiaGeBaen item = new FaPaiJiaGeBaen();
            item.setString(districtOptions[i]);
            item.setIsselect("no");
            districtList.add(item);
        }

        // The area-grid handler matches these labels by exact text, so the array entries must
        // equal the literals in setFilterItemClicks to yield a range.
        String[] areaOptions = resources.getStringArray(R.array.change_mianji);
        for (int i = 0;i < areaOptions.length; i++){
            FaPaiJiaGeBaen item = new FaPaiJiaGeBaen();
            item.setString(areaOptions[i]);
            item.setIsselect("no");
            areaList.add(item);
        }

        String[] tagOptions = resources.getStringArray(R.array.house_biaoqian);
        for (int i = 0;i < tagOptions.length; i++){
            FaPaiJiaGeBaen item = new FaPaiJiaGeBaen();
            item.setString(tagOptions[i]);
            item.setIsselect("no");
            tagList.add(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root.
        rootView = inflater.inflate(R.layout.fragment_jinrong_chanpinku_maimai, null);
        LinearLayoutManager ms = new LinearLayoutManager(getActivity());
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Created before loadHouses, because onResult hides this dialog when the first reply
        // arrives.
        loadingDialog = new LoadingDialog(getContext());
        // Run before loadHouses so userId and showType reflect the intent from the start; views
        // are bound next, because onResult touches the list and empty views.
        readIntentArgs();
        initViews ();

        bindMoreViews ();
        loadHouses ();

        return rootView;
    }




    /**
     * Reads extras from the host activity's intent, not from the fragment arguments. Each value is
     * copied only when non-null, so the field defaults survive a missing extra.
     */
    public void readIntentArgs() {
        if (getActivity ().getIntent() != null && getActivity ().getIntent().getExtras() != null){
            if (getActivity ().getIntent().getExtras().getString("user_id") != null ){
                userId = getActivity ().getIntent().getExtras().getString("user_id");
            }

            if (getActivity ().getIntent().getExtras().getString("type") != null ){
                showType = getActivity ().getIntent().getExtras().getString("type");
            }
        }

    }


    /**
     * Binds the tab labels and icons that updateFilterTabs recolours, and the custom price inputs.
     * It must run before any tab click, because those handlers use these fields without null
     * checks.
     */
    public void bindMoreViews() {


        moreClearButton = (TextView) rootView.findViewById(R.id.gengduo_qingchu);
        moreConfirmButton = (TextView) rootView.findViewById(R.id.gengduo_queding);
        moreClearButton.setOnClickListener(this);
        moreConfirmButton.setOnClickListener(this);

        statusTextView = (TextView)rootView.findViewById(R.id.fapai_fangyuan_zhuangtai_textview);
        statusIcon = (ImageView)rootView.findViewById(R.id.fapai_fangyuan_zhuangtai_icon);
        areaTextView = (TextView) rootView.findViewById(R.id.fapai_fangyuan_quyu_textview);
        areaIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_quyu_icon);
        priceTextView = (TextView) rootView.findViewById(R.id.fapai_fangyuan_jiage_textview);
        priceIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_jiage_icon);
        sortTextView = (TextView) rootView.findViewById(R.id.fapai_fangyuan_paixu_textview);
        // The sort tab gets a fixed label here; its click opens areaLayout with the area-range
        // grid.
        sortTextView.setText("面积");
        sortIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_paixu_icon);
        moreTextView = (TextView) rootView.findViewById(R.id.fapai_fangyuan_gengduo_textview);
        moreIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_gengduo_icon);


        priceConfirmView = (TextView)rootView.findViewById(R.id.activity_jiage_queding);
        priceConfirmView.setOnClickListener(this);
        minPriceEdit = (EditText) rootView.findViewById(R.id.activity_jiage_min);
        maxPriceEdit = (EditText) rootView.findViewById(R.id.activity_jiage_max);
    }






    /**
     * Marks the load as a refresh, pushes every current filter into the presenter and requests
     * page one. For this reason every filter change that should take effect calls it.
     */
    public void loadHouses() {
        isRefresh = true;
        if (presenter == null){
            // The tag passed here is the one onResult checks to pick the house-list branch; the
            // two strings must stay equal.
            presenter = new HouseListHttp(this,"xueTangGongHaiHttp2");
        }

        // The house type is fixed for this list and is sent unchanged with every request.
        presenter.setHouseType ("二手房");
        presenter.setMinPrice(minPriceParam);
        presenter.setMaxPrice(maxPriceParam);
        presenter.setOrder(keyword);
        presenter.setArea(districtParam);
        presenter.setAreaRange(areaParam);

        // Joins with commas and no trailing separator: ["a","b","c"] becomes "a,b,c", and an empty
        // selection sends "".
        if (selectedTypes != null && selectedTypes.size() > 0){
            StringBuffer typeStr = new StringBuffer();
            for (int i = 0;i < selectedTypes.size();i++){
                if (i == selectedTypes.size() -1){
                    typeStr.append(selectedTypes.get(i));
                }else {
                    typeStr.append(selectedTypes.get(i)+",");
                }
            }
            presenter.setType(typeStr.toString());
        }else {
            presenter.setType("");
        }

        // The room filter sent comes from selectedRooms, the more panel's multi-select.
        if (selectedRooms != null && selectedRooms.size() > 0){
            StringBuffer roomString = new StringBuffer();
            for (int i = 0;i < selectedRooms.size(); i++){
                if (i == selectedRooms.size() -1){
                    roomString.append(selectedRooms.get(i));
                }else {
                    roomString.append(selectedRooms.get(i) + ",");
                }
            }

            presenter.setRoom(roomString.toString());
        }else {
            presenter.setRoom("");
        }

        // Tags from the more panel become the label parameter, joined the same way.
        if (selectedTags != null && selectedTags.size() > 0) {
            StringBuffer tagString = new StringBuffer();

            for (int i = 0; i < selectedTags.size(); i++) {
                if (i == selectedTags.size()-1) {
                    tagString.append(selectedTags.get(i));
                } else {
                    tagString.append(selectedTags.get(i) + ",");
                }
            }

            presenter.setLabel(tagString.toString());
        } else {
            presenter.setLabel("");
        }



        // The reply reaches onResult through the listener passed at construction, tagged with the
        // string given there.
        presenter.loadFirstPage ();
    }

    /**
     * Binds the list, panels and tab containers, and installs their listeners. The grids must be
     * found before initPriceAdapter and setFilterItemClicks, which attach listeners to them.
     */
    public void initViews() {

        filterLayout = (LinearLayout) rootView.findViewById(R.id.shaixuan_layout_view);
        // This layout is hidden on creation and nothing else in this class shows it again.
        filterLayout.setVisibility(View.GONE);

        priceSelectLayout = (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);
        priceSelectLayout.setOnClickListener(this);
        priceGrid = (GridView) rootView.findViewById(R.id.changeprice_listView);
        refreshListView = (PullToRefreshListView) rootView. findViewById(R.id.actiivty_school_seas_listview);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        // The inner ListView receives the adapter and item clicks; its visibility is toggled
        // together with the outer refresh view.
        houseListView = refreshListView.getRefreshableView();
        houseListView.setDividerHeight(0);
        // The listener is attached before any adapter exists; the positions it receives index
        // houseList.
        setHouseItemClick ();
        emptyTextView = (TextView) rootView.findViewById(R.id.message_kong_textview);
        setRefreshListener();

        areaLayout = (LinearLayout) rootView.findViewById(R.id.mianji_shaixuan_layout);
        areaLayout.setOnClickListener(this);
        // typeGrid has to be bound here, before initPriceAdapter, because that method also
        // installs typeGrid's item listener.
        typeGrid = (GridView) rootView.findViewById(R.id.leixing_gridview);

        districtPanel = (LinearLayout) rootView.findViewById(R.id.quyu_listView_layout);
        districtPanel.setOnClickListener(this);
        districtListView = (ListView) rootView.findViewById(R.id.quyu_listView);
        allDistrictText = (TextView) rootView.findViewById(R.id.quanbu_quyu);
        allDistrictText.setOnClickListener(this);
        initPriceAdapter ();
        priceFilterLayout = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_jiage);
        priceFilterLayout.setOnClickListener(this);
        districtFilterLayout = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_quyu);
        districtFilterLayout.setOnClickListener(this);
        statusFilterLayout = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_zhuangtai);
        statusFilterLayout.setOnClickListener(this);
        // The status tab starts hidden, so its onClick branch needs the view to be made visible
        // first.
        statusFilterLayout.setVisibility(View.GONE);

        districtClearText = (TextView) rootView.findViewById(R.id.quyu_qingchu);
        districtClearText.setOnClickListener(this);
        districtConfirmText = (TextView) rootView.findViewById(R.id.quyu_queding);
        districtConfirmText.setOnClickListener(this);
        moreFilterLayout = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_gengduo);
        moreFilterLayout.setOnClickListener(this);
        sortLayout = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_paixu);
        sortLayout.setOnClickListener(this);

        moreLayout = (LinearLayout) rootView.findViewById(R.id.gengduo_listView_layout);
        moreLayout.setOnClickListener(this);

        areaGrid = (GridView) rootView.findViewById(R.id.mianji_listView);
        roomGrid = (GridView) rootView.findViewById(R.id.jieduan_listView);
        tagGrid = (GridView) rootView.findViewById(R.id.fangxing_listView);
        // Requires areaGrid, roomGrid and tagGrid from the three lines above to be non-null.
        setFilterItemClicks ();


    }

    /**
     * The null check makes repeated calls harmless: the adapter and both grid listeners are set up
     * once.
     */
    public void initPriceAdapter() {
        if (priceAdapter == null){
            priceAdapter = new FaPaiJiaGeAdapter(priceList);
            priceGrid.setAdapter(priceAdapter);
            setPriceItemClick ();
            setTypeItemClick ();
        }
    }

    /**
     * Toggles the clicked type in selectedTypes by its text and mirrors that in the item's flag.
     * Nothing is reloaded here; the choice is applied when the more panel is confirmed.
     */
    public void setTypeItemClick() {
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


                if (selectedTypes.contains(typeList.get(position).getString())){
                    selectedTypes.remove(typeList.get(position).getString());
                    typeList.get(position).setIsselect("no");
                }else {
                    selectedTypes.add(typeList.get(position).getString());
                    typeList.get(position).setIsselect("yes");
                }
                // typeAdapter is created in the more-tab branch of onClick; typeGrid has no items
                // to click before then.
                typeAdapter.setItems(typeList);
                typeAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Pull-down restarts at page one through loadHouses. Pull-up clears isRefresh before asking
     * for the next page, so onResult appends instead of replacing.
     */
    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                isRefresh = true;
                loadHouses();
                // The pull-down state is closed right after the request starts; finishLoad closes
                // it again when the reply arrives.
                refreshListView.onPullDownRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                isRefresh = false;
                // presenter is non-null here because loadHouses runs in onCreateView before any
                // pull can happen.
                presenter.loadNextPage();

            }
        });
    }

    public void setHouseItemClick() {
        houseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Opens the detail screen only when NetUtils.hasNetwork allows it; otherwise only a toast is
                // shown.
                if (NetUtils.hasNetwork(getActivity ())){
                    // Saved so that onEventMainThread can later update the collection flag of this
                    // same row.
                    selectedPosition = position;
                    int isCollect = houseList.get (position).getIs_collection ();
                    String id = String.valueOf(houseList.get(position).getUnid());
                    Intent intent = new Intent(getActivity (), ChangeDetailActivity.class);
                    Bundle bundle = new Bundle();

                    // When is_collection is anything but -1, the publisher's details and the
                    // "from"/"formTypeType" pair are added; at -1 only the id and coordinates are
                    // passed.
                    if (isCollect!=-1){
                        bundle.putString("from", "chanpinku");
                        bundle.putString("formTypeType","chanpinkubieshu");
                        // TextUtils.isEmpty treats null and "" alike, so a missing membership
                        // value is sent as 0.
                        if (!TextUtils.isEmpty(houseList.get(position).getUser_info().getIs_pay_member())){
                            bundle.putInt("isVip", Integer.parseInt(houseList.get(position).getUser_info().getIs_pay_member()));
                        }else {
                            bundle.putInt("isVip", 0);
                        }

                        bundle.putString("gongxianzheImg",houseList.get(position).getHeaderimg());
                        bundle.putString("gongxianzheName",houseList.get(position).getUser_name());
                        bundle.putString("imId",houseList.get(position).getIm_Identifier());
                        bundle.putString("mobile",houseList.get(position).getMobile());
                    }

                    // The id and the coordinates are put in the bundle for every opened row,
                    // whatever the collection state.
                    bundle.putString("houseId",id);
                    bundle.putString("lat",houseList.get(position).getLat());
                    bundle.putString("lot",houseList.get(position).getLng());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }


            }
        });
    }

    /**
     * Dispatches on the request tag. The house-list reply updates rows and paging, and the delete
     * reply reloads the list on success.
     */
    @Override
    public void onResult(String s, String tag) {
        if (tag.equals("xueTangGongHaiHttp2")){
            HouseChangeZhuZhaiListBean result = JsonUtils.fromJson(s, HouseChangeZhuZhaiListBean.class);
            // A reply that fails to parse or whose code is not "1" is treated the same as an empty
            // result.
            if (result == null || !result.getCode().equals("1")){
                showEmptyState ();
            }else {
                if (result.getData() == null){
                    showEmptyState ();
                }else {
                    // An empty inner data list also counts as no results, so an empty first page
                    // shows the empty message.
                    if (result == null || result.getData() == null || result.getData().getData().isEmpty()){
                        showEmptyState ();
                    }else {
                        houseListView.setVisibility(View.VISIBLE);
                        emptyTextView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.VISIBLE);

                        // A page shorter than 10 rows ends paging. For example, 7 rows give
                        // finishLoad(false), and exactly 10 rows leave more to load.
                        if (result.getData().getData().size() < 10){
                            finishLoad(false);
                        }else {
                            finishLoad(true);
                        }

                        if (isRefresh){
                            // The response's own list becomes houseList; later pages are added
                            // into this same list object.
                            houseList = result.getData().getData();
                            if (houseAdapter == null){
                                houseAdapter = new HouseChangeSimpleAdapter(this,houseList);
                                houseListView.setAdapter(houseAdapter);
                            }else {
                                houseAdapter.setData(houseList);
                                houseAdapter.notifyDataSetChanged();
                            }
                        }else {
                            // Paging appends the new page to the rows already shown, and the
                            // adapter is then given the merged list.
                            houseList.addAll(result.getData().getData());
                            if (houseAdapter == null){
                                houseAdapter = new HouseChangeSimpleAdapter(this,houseList);
                                houseListView.setAdapter(houseAdapter);
                            }else {
                                houseAdapter.setData(houseList);
                                houseAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

        }else if (tag.equals("deleteHouseHttp")){
            loadingDialog.hideLoading ();
            BaseBean baseBean = JsonUtils.fromJson(s, BaseBean.class);
            if (baseBean != null ){
                if (baseBean.getCode().equals("1")){
                    // After a successful delete the dialog is shown again and page one is
                    // reloaded, so the removed row disappears.
                    loadingDialog.showLoading ();
                    loadHouses ();
                    //刷新页面
                }else {
                    ToastUtil.toastShortMessage("删除失败，请重新操作");
                }
            }else {
                ToastUtil.toastShortMessage("删除失败，请重新操作");
            }
        }

        // Runs for every tag, so a dialog shown by any filter action is closed when a reply
        // arrives.
        loadingDialog.hideLoading ();
    }


    /**
     * One grid serves two filters. When the price tab opened it, a click applies a preset range;
     * otherwise it picks a room option from roomList.
     */
    public void setPriceItemClick() {
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                if (selectedFilterKey.equals("jiage")){
                    // Copies the preset bounds; for example, the item at position 2 gives min "50"
                    // and max "200".
                    maxPriceParam = priceList.get (position).getMaxPrice ();
                    minPriceParam = priceList.get (position).getMixPrice ();
                    loadingDialog.showLoading ();
                    loadHouses ();

                    // Single-select: only the clicked preset is flagged "yes".
                    for (int i = 0;i < priceList.size ();i++){
                        if (i == position){
                            priceList.get (i).setIsselect ("yes");
                        }else {
                            priceList.get (i).setIsselect ("no");
                        }
                    }

                    // Typed bounds are cleared, so the inputs no longer suggest a custom range
                    // while the preset applies.
                    maxPriceEdit.setText("");
                    minPriceEdit.setText("");
                    priceAdapter.setItems (priceList);
                }else {
                    // All room flags are reset first, then the clicked one is set; the toggle
                    // below may unflag it again.
                    for (int i = 0;i < roomList.size ();i++){
                        if (i == position){
                            roomList.get (i).setIsselect ("yes");
                        }else {
                            roomList.get (i).setIsselect ("no");
                        }
                    }

                    // Position 0 clears the room choice. Other positions toggle: with roomParam
                    // "3", clicking position 3 sets "" and unflags it, and any other state sets
                    // "3".
                    if (position == 0){
                        roomParam = "";
                    }else if (position == 1){
                        if (roomParam.equals("1")){
                            roomParam = "";
                            roomList.get (1).setIsselect("no");
                        }else {
                            roomParam = "1";
                        }
                    }else if (position == 2){
                        if (roomParam.equals("2")){
                            roomList.get (2).setIsselect("no");
                            roomParam = "";
                        }else {
                            roomParam = "2";
                        }

                    }else if (position == 3){
                        if (roomParam.equals("3")){
                            roomList.get (3).setIsselect("no");
                            roomParam = "";
                        }else {
                            roomParam = "3";
                        }
                    }else if (position == 4){
                        if (roomParam.equals("4")){
                            roomList.get (4).setIsselect("no");
                            roomParam = "";
                        }else {
                            roomParam = "4";
                        }
                    }else if (position == 5){
                        if (roomParam.equals("5")){
                            roomList.get (5).setIsselect("no");
                            roomParam = "";
                        }else {
                            roomParam = "5";
                        }
                    }else if (position == 6){
                        // The last option toggles the value "5+" rather than a number.
                        if (roomParam.equals("5+")){
                            roomList.get (6).setIsselect("no");
                            roomParam = "";
                        }else {
                            roomParam = "5+";
                        }
                    }

                    loadingDialog.showLoading ();

                    loadHouses ();
                    priceAdapter.setItems (roomList);
                }

                // After either branch the grid is redrawn and the panel closes.
                priceAdapter.notifyDataSetChanged ();
                priceSelectLayout.setVisibility (View.GONE);
            }
        });


    }


    /**
     * On a first-page load the list is hidden and the empty message shown. During paging the rows
     * already loaded stay visible, and only paging is stopped.
     */
    public void showEmptyState() {
        if (isRefresh){
            emptyTextView.setVisibility (View.VISIBLE);
            houseListView.setVisibility (View.GONE);
            refreshListView.setVisibility (View.GONE);
            finishLoad(false);
        }else {
            finishLoad(false);
        }

    }

    /**
     * Ends both pull states and records whether another page may be requested.
     */
    private void finishLoad(boolean hasMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId ()){
            case R.id.activity_jiage_queding:
                // Both bounds empty shows a toast and changes nothing; one empty bound gets a
                // default instead.
                if (TextUtils.isEmpty(minPriceEdit.getText())&& TextUtils.isEmpty(maxPriceEdit.getText())){
                    ToastUtil.toastLongMessage("请输入价格");
                }else {
                    // An empty minimum becomes "0" and an empty maximum becomes "99999"; for
                    // example, min empty and max "300" sends the range 0 to 300.
                    if (TextUtils.isEmpty(minPriceEdit.getText())){
                        minPriceParam = "0";
                    }else {
                        minPriceParam = minPriceEdit.getText().toString();
                    }
                    if (TextUtils.isEmpty(maxPriceEdit.getText())){
                        maxPriceParam = "99999";
                    }else {
                        maxPriceParam = maxPriceEdit.getText().toString();
                    }

                    // A typed range replaces any preset, so every preset flag is cleared before
                    // the grid redraws.
                    for (int i = 0;i < priceList.size ();i++){
                        priceList.get (i).setIsselect("no");
                    }

                    priceSelectLayout.setVisibility (View.GONE);
                    priceAdapter.setItems (priceList);
                    priceAdapter.notifyDataSetChanged ();

                    loadingDialog.showLoading ();
                    loadHouses ();
                }
                break;

            case R.id.fapai_fangyuan_jiage:


                // Makes later price-grid clicks take the price branch of setPriceItemClick.
                selectedFilterKey = "jiage";

                districtPanel.setVisibility (View.GONE);
                moreLayout.setVisibility(View.GONE);
                areaLayout.setVisibility(View.GONE);
                updateFilterTabs("jiage");

                if (priceAdapter == null){
                    priceAdapter = new FaPaiJiaGeAdapter(priceList);
                    priceGrid.setAdapter(priceAdapter);
                }else {
                    priceAdapter.setItems (priceList);
                    priceAdapter.notifyDataSetChanged ();
                }

                priceSelectLayout.setVisibility (View.VISIBLE);

                // The first click, or a click coming from the status tab, leaves the panel open
                // and records "jiage". A second price click in a row records "" and hides the
                // panel again.
                if (lastFilterKey.equals("") || lastFilterKey.equals("mianji")){
                    lastFilterKey = "jiage";
                }else if (lastFilterKey.equals("jiage")){
                    lastFilterKey = "";
                    priceSelectLayout.setVisibility (View.GONE);
                }

                break;


            case R.id.fapai_fangyuan_zhuangtai:
                // Any value other than "jiage" sends price-grid clicks to the room branch.
                selectedFilterKey = "zhaungtai";

                districtPanel.setVisibility (View.GONE);
                moreLayout.setVisibility(View.GONE);
                areaLayout.setVisibility(View.GONE);
                updateFilterTabs("zhuangtai");


                // The shared price adapter is switched to roomList before the panel is shown.
                if (priceAdapter == null){
                    priceAdapter = new FaPaiJiaGeAdapter(roomList);
                    priceGrid.setAdapter(priceAdapter);
                }else {
                    priceAdapter.setItems (roomList);
                    priceAdapter.notifyDataSetChanged ();
                }

                priceSelectLayout.setVisibility (View.VISIBLE);
                // The status tab records "mianji" as its key, and the price tab checks for that
                // key. A second status click in a row hides the panel.
                if (lastFilterKey.equals("") || lastFilterKey.equals("jiage")){
                    lastFilterKey = "mianji";
                }else if (lastFilterKey.equals("mianji")){
                    lastFilterKey = "";
                    priceSelectLayout.setVisibility (View.GONE);
                }

                break;
            case R.id.fapai_fangyuan_quyu:
                // Reset so that the next price or status click opens its panel rather than closing
                // it.
                lastFilterKey ="";
                priceSelectLayout.setVisibility (View.GONE);
                moreLayout.setVisibility(View.GONE);
                areaLayout.setVisibility(View.GONE);
                updateFilterTabs("quyu");
                // The district adapter and its item listener are created on the first open; the
                // confirm, clear and all handlers use districtAdapter after that.
                if (districtAdapter == null){
                    setDistrictItemClick ();
                    districtAdapter = new SelectTypeIconAdapter(districtList);
                    districtListView.setAdapter(districtAdapter);
                }
                // This panel toggles by its current visibility rather than by lastFilterKey.
                if (districtPanel.getVisibility() == View.GONE){
                    districtPanel.setVisibility(View.VISIBLE);
                }else {
                    districtPanel.setVisibility (View.GONE);
                }
                break;

            case R.id.fapai_fangyuan_gengduo:
                lastFilterKey = "";
                districtPanel.setVisibility (View.GONE);
                priceSelectLayout.setVisibility(View.GONE);
                areaLayout.setVisibility(View.GONE);

                updateFilterTabs("gengduo");



                // The type, room and tag adapters are created together the first time the more
                // panel opens; the clear handler uses roomAdapter and tagAdapter directly.
                if (roomAdapter == null && typeAdapter == null){
                    typeAdapter = new FaPaiJiaGeAdapter(typeList);
                    typeGrid.setAdapter(typeAdapter);
                    roomGrid.setAdapter(roomAdapter);
                    roomAdapter = new FaPaiJiaGeAdapter(roomList);
                    roomGrid.setAdapter(roomAdapter);
                    tagAdapter = new FaPaiJiaGeAdapter(tagList);
                    tagGrid.setAdapter(tagAdapter);
                }


                // Each click on the more tab flips the panel between shown and hidden.
                if (moreLayout.getVisibility() == View.GONE){
                    moreLayout.setVisibility(View.VISIBLE);
                }else {
                    moreLayout.setVisibility(View.GONE);
                }

                break;

            // The sort tab opens the area-range panel and closes the price and more panels.
            case R.id.fapai_fangyuan_paixu:
                lastFilterKey = "";
                priceSelectLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);

                updateFilterTabs("paixu");
                if (priceSelectLayout.getVisibility() == View.VISIBLE) {
                    priceSelectLayout.setVisibility(View.GONE);
                }

                // The area adapter is created once; setFilterItemClicks already attached its
                // listener in initViews.
                if (areaAdapter == null){
                    areaAdapter = new FaPaiJiaGeAdapter(areaList);
                    areaGrid.setAdapter(areaAdapter);
                }
                if (areaLayout.getVisibility() == View.GONE){
                    areaLayout.setVisibility(View.VISIBLE);
                }else {
                    areaLayout.setVisibility (View.GONE);
                }
                break;

            // Type, room and tag clicks only change the selections; this confirm is where they are
            // sent with a reload.
            case R.id.gengduo_queding:

                loadingDialog.showLoading ();
                loadHouses ();
                moreLayout.setVisibility(View.GONE);

                break;

            // A tap on the panel background closes it and clears every tab highlight.
            case R.id.gengduo_listView_layout:
                updateFilterTabs("qita");
                moreLayout.setVisibility(View.GONE);
                break;
            case R.id.quanbu_quyu:
                // Choosing all clears every district selection, highlights the all text and
                // reloads with an empty districtParam.
                selectedDistricts.clear();
                allDistrictText.setTextColor(Color.parseColor("#c50000"));
                for (int i = 0; i < districtList.size(); i++) {
                    districtList.get(i).setIsselect("no");
                }
                districtParam = "";
                loadingDialog.showLoading ();
                loadHouses();
                districtAdapter.setItems(districtList);
                districtAdapter.notifyDataSetChanged();
                districtPanel.setVisibility(View.GONE);
                break;
            case R.id.quyu_listView_layout:
                updateFilterTabs("qita");
                districtPanel.setVisibility(View.GONE);
                break;

            // Resets the type, room and tag selections and their flags. roomList is shared, so its
            // flags in the status-tab grid are cleared too.
            case R.id.gengduo_qingchu:
                for (int i = 0; i < typeList.size(); i++) {
                    typeList.get(i).setIsselect("no");
                }

                if (typeAdapter != null) {
                    typeAdapter.setItems(typeList);
                    typeAdapter.notifyDataSetChanged();
                }

                selectedTypes.clear();

                for (int i = 0;i < roomList.size(); i++) {
                    roomList.get(i).setIsselect("no");
                }
                selectedRooms.clear();

                roomAdapter.setItems(roomList);
                roomAdapter.notifyDataSetChanged();

                for (int i = 0;i < tagList.size(); i++) {
                    tagList.get(i).setIsselect("no");
                }
                selectedTags.clear();

                tagAdapter.setItems(tagList);
                tagAdapter.notifyDataSetChanged();

                // The area range is also dropped, and page one is reloaded without showing the
                // dialog.
                areaParam = "";
                loadHouses();

                break;

            case R.id.mianji_shaixuan_layout:
                updateFilterTabs("qita");
                areaLayout.setVisibility(View.GONE);
                break;

            case R.id.quyu_queding:

                districtPanel.setVisibility(View.GONE);
                // Joins the picks with commas, e.g. ["A","B"] becomes "A,B"; with none picked
                // districtParam becomes "" and the all text keeps its current colour.
                StringBuffer strBuffer = new StringBuffer();
                for (int i = 0; i < selectedDistricts.size(); i++) {
                    if (i == selectedDistricts.size() - 1) {
                        strBuffer.append(selectedDistricts.get(i));
                    } else {
                        strBuffer.append(selectedDistricts.get(i) + ",");
                    }
                }

                if(selectedDistricts.size()>0){
                    allDistrictText.setTextColor(Color.parseColor("#3c3c3c"));
                }

                districtParam = strBuffer.toString();

                loadingDialog.showLoading ();
                loadHouses();
                break;
            // Clears the picks and flags without reloading; districtParam keeps its value until
            // confirm or all is chosen.
            case R.id.quyu_qingchu:
                selectedDistricts.clear();
                for (int i = 0; i < districtList.size(); i++) {
                    districtList.get(i).setIsselect("no");
                }
                allDistrictText.setTextColor(Color.parseColor("#3c3c3c"));
                districtAdapter.setItems(districtList);
                districtAdapter.notifyDataSetChanged();
                break;

            // A tap outside the grid closes the price panel and clears the tab highlights.
            case R.id.changeprice_listView_layout:
                updateFilterTabs("qita");
                priceSelectLayout.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Multi-select: each tap adds or removes the district's name and flips its flag; the list is
     * not reloaded until confirm.
     */
    public void setDistrictItemClick() {
        districtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                if (selectedDistricts.contains(districtList.get(position).getString())){
                    selectedDistricts.remove(districtList.get(position).getString());
                    districtList.get(position).setIsselect("no");
                }else {
                    selectedDistricts.add(districtList.get(position).getString());
                    districtList.get(position).setIsselect("yes");
                }
                districtAdapter.setItems(districtList);
                districtAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The unregister pairs with the register in onCreate, so the destroyed fragment stops
        // receiving events.
        super.onDestroy ();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        // Hides any dialog still showing, so it does not outlive the fragment.
        if (loadingDialog != null){
            loadingDialog.hideLoading ();
        }
    }

    /**
     * The argument bundle is empty; the fragment takes its inputs from the host activity's intent
     * in readIntentArgs.
     */
    public static HouseListFragment newInstance() {
        HouseListFragment fragment = new HouseListFragment ();
        Bundle args = new Bundle ();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        // Nothing is reloaded on resume; only the EventBus event changes rows after the detail
        // screen.
        super.onResume();
    }

    //刷新列表
    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(JInRongChanPinKuEventBean brokerMessageBean) {
        if (brokerMessageBean != null && brokerMessageBean.getState() != null ) {
            // Only events in the "chanpinkubieshu" state, the same value sent as formTypeType,
            // update a row. The size check keeps a stale position from indexing past a list that
            // was reloaded. houseAdapter exists whenever houseList has rows, because rows come
            // only from onResult, which creates the adapter.
            if (brokerMessageBean.getState().equals("chanpinkubieshu") && selectedPosition > -1 && houseList.size() > selectedPosition) {
                // Only the collection flag of the saved row changes, and the adapter is then
                // redrawn with the same list.
                houseList.get(selectedPosition).setIs_collection(brokerMessageBean.getCollection());
                houseAdapter.setData(houseList);
                houseAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * The clicked tab gets text colour "#c50000" and the xiaxuanzhong icon, and the others get
     * "#3c3c3c" and home_shaixuanshang. "qita" resets all five tabs, and an unrecognised tag
     * changes nothing.
     */
    public void updateFilterTabs(String clickTag) {
        if (clickTag.equals("zhuangtai")){
            statusTextView.setTextColor(Color.parseColor("#c50000"));
            areaTextView.setTextColor(Color.parseColor("#3c3c3c"));
            priceTextView.setTextColor(Color.parseColor("#3c3c3c"));
            sortTextView.setTextColor(Color.parseColor("#3c3c3c"));
            moreTextView.setTextColor(Color.parseColor("#3c3c3c"));

            statusIcon.setImageResource(R.drawable.xiaxuanzhong);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
        }else if (clickTag.equals("quyu")){
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.xiaxuanzhong);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);

            statusTextView.setTextColor(Color.parseColor("#3c3c3c"));
            areaTextView.setTextColor(Color.parseColor("#c50000"));
            priceTextView.setTextColor(Color.parseColor("#3c3c3c"));
            sortTextView.setTextColor(Color.parseColor("#3c3c3c"));
            moreTextView.setTextColor(Color.parseColor("#3c3c3c"));

        }else if (clickTag.equals("jiage")){
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.xiaxuanzhong);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);

            statusTextView.setTextColor(Color.parseColor("#3c3c3c"));
            priceTextView.setTextColor(Color.parseColor("#c50000"));
            areaTextView.setTextColor(Color.parseColor("#3c3c3c"));
            sortTextView.setTextColor(Color.parseColor("#3c3c3c"));
            moreTextView.setTextColor(Color.parseColor("#3c3c3c"));

        }else if (clickTag.equals("paixu")){
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.xiaxuanzhong);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);


            statusTextView.setTextColor(Color.parseColor("#3c3c3c"));
            sortTextView.setTextColor(Color.parseColor("#c50000"));
            areaTextView.setTextColor(Color.parseColor("#3c3c3c"));
            priceTextView.setTextColor(Color.parseColor("#3c3c3c"));
            moreTextView.setTextColor(Color.parseColor("#3c3c3c"));

        }else if (clickTag.equals("gengduo")){
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.xiaxuanzhong);

            statusTextView.setTextColor(Color.parseColor("#3c3c3c"));
            sortTextView.setTextColor(Color.parseColor("#3c3c3c"));
            areaTextView.setTextColor(Color.parseColor("#3c3c3c"));
            priceTextView.setTextColor(Color.parseColor("#3c3c3c"));
            moreTextView.setTextColor(Color.parseColor("#c50000"));
        }else if (clickTag.equals("qita")){
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);

            statusTextView.setTextColor(Color.parseColor("#3c3c3c"));
            sortTextView.setTextColor(Color.parseColor("#3c3c3c"));
            areaTextView.setTextColor(Color.parseColor("#3c3c3c"));
            priceTextView.setTextColor(Color.parseColor("#3c3c3c"));
            moreTextView.setTextColor(Color.parseColor("#3c3c3c"));
        }

    }


    /**
     * Attaches the area, room and tag grid listeners. Area is single-select and reloads at once;
     * rooms and tags toggle selections that wait for the more panel's confirm.
     */
    public void setFilterItemClicks() {
        areaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 clears the range; other labels map by exact text, e.g. "90-140㎡"
                // gives "90-140" and "200㎡以上" gives "200-10000". An unmatched label keeps the
                // previous areaParam.
                if (position == 0){
                    areaParam = "";
                }else {
                    if (areaList.get(position).getString().equals("50㎡以下")){
                        areaParam = "0-50";
                    }else if (areaList.get(position).getString().equals("50-90㎡")){
                        areaParam = "50-90";
                    }else if (areaList.get(position).getString().equals("90-140㎡")){
                        areaParam = "90-140";
                    }else if (areaList.get(position).getString().equals("140-200㎡")){
                        areaParam = "140-200";
                    }else if (areaList.get(position).getString().equals("200㎡以上")){
                        areaParam = "200-10000";
                    }
                }
                // Single-select: only the clicked range is flagged, and the panel closes after the
                // reload starts.
                for (int i = 0;i < areaList.size(); i++){
                    if (i == position){
                        areaList.get(i).setIsselect("yes");
                    }else {
                        areaList.get(i).setIsselect("no");
                    }
                }
                loadingDialog.showLoading ();
                loadHouses();
                areaAdapter.setItems(areaList);
                areaAdapter.notifyDataSetChanged();
                areaLayout.setVisibility(View.GONE);
            }
        });

        roomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Toggles by option text in selectedRooms; roomList flags are shared with the
                // price grid's room branch.
                if (selectedRooms.contains(roomList.get(position).getString())){
                    selectedRooms.remove(roomList.get(position).getString());
                    roomList.get(position).setIsselect("no");
                }else {
                    selectedRooms.add(roomList.get(position).getString());
                    roomList.get(position).setIsselect("yes");
                }

                roomAdapter.setItems(roomList);
                roomAdapter.notifyDataSetChanged();
            }
        });

        tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Toggles the tag by its text; the joined tags are sent as the label parameter on
                // the next loadHouses.
                if (selectedTags.contains(tagList.get(position).getString())){
                    selectedTags.remove(tagList.get(position).getString());
                    tagList.get(position).setIsselect("no");
                }else {
                    selectedTags.add(tagList.get(position).getString());
                    tagList.get(position).setIsselect("yes");
                }

                tagAdapter.setItems(tagList);
                tagAdapter.notifyDataSetChanged();
            }
        });
    }
}
