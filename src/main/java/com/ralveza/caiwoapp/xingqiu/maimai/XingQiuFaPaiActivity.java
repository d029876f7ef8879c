/*
 * Collects property filter choices from ten grids whose labels come from string-array resources:
 * eight single-choice grids, one multi-choice grid, and one district grid whose second item opens
 * an address popup. Each grid is backed by a list of ScreenBean items, and each item's "yes"/"no"
 * flag tells the adapter which cells are selected. The click handlers keep that flag in step with
 * a matching selected-label field. The search button packs those fields into a FaPaiPiPeiBean and
 * starts FaPaiPiPeiActivity, and the reset button clears every field and flag. The activity is
 * registered on the default EventBus from onCreate until onDestroy, so a PiPeiBean event can
 * toggle a VIP benefit popup.
 */
package com.ralveza.caiwoapp.xingqiu.maimai;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaPaiPiPeiBean;
import com.ralveza.caiwoapp.app.bean.PiPeiBean;
import com.ralveza.caiwoapp.app.bean.ScreenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.vip.popup.VipBenefitPopup;
import com.ralveza.caiwoapp.xingqiu.popup.SingleAddressPopup;
import com.ralveza.caiwoapp.xingqiu.maimai.pipei.FaPaiPiPeiActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One OnClickListener serves three views (reset, search and header back), and the ResponseListener
 * callback is implemented with an empty body.
 */
public class XingQiuFaPaiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private TextView resetView, searchView;
    /**
     * Each grid is paired with the same-named list and adapter below, so a change to one grid's
     * data must go through its own list and adapter.
     */
    private MultiGridView usageGrid, priceGrid, districtGrid, areaGrid, stageGrid;
    private MultiGridView viewingGrid, propertyStatusGrid, rentalGrid, auctionStatusGrid;
    private MultiGridView otherDemandGrid;
    /**
     * Cached in onCreate before initAdapters, which reads every string array through it; if the
     * order changes, initAdapters dereferences null.
     */
    private Resources resources;

    private ImageView backImage;
    private TextView titleView;

    /**
     * Backing data for the usage grid. Each list holds one ScreenBean per resource label, and only
     * its isselect flag ("yes" or "no") changes on click, except the district list, whose slot 1
     * label is also rewritten.
     */
    private ArrayList<ScreenBean> typeList = new ArrayList<>();
    private ArrayList<ScreenBean> priceList = new ArrayList<>();
    private ArrayList<ScreenBean> districtList = new ArrayList<>();
    private ArrayList<ScreenBean> areaList = new ArrayList<>();
    private ArrayList<ScreenBean> stageList = new ArrayList<>();
    private ArrayList<ScreenBean> viewingList = new ArrayList<>();
    private ArrayList<ScreenBean> propertyStatusList = new ArrayList<>();
    private ArrayList<ScreenBean> rentalList = new ArrayList<>();
    private ArrayList<ScreenBean> auctionStatusList = new ArrayList<>();
    private ArrayList<ScreenBean> otherDemandList = new ArrayList<>();

    /**
     * Created once in initAdapters and reused by every later refresh, so each must exist before
     * any click handler, applyDistrict or resetFilters runs.
     */
    private ScreenAdapter typeAdapter, priceAdapter, districtAdapter, areaAdapter, stageAdapter,
            viewingAdapter, propertyStatusAdapter, rentalAdapter, auctionStatusAdapter,
            otherDemandAdapter;

    /**
     * Each single-choice field holds the label of the one selected item in its grid, or "" when
     * none is selected; submitFilters copies them into the request bean unchanged, so "" means no
     * filter rather than null.
     */
    private String selectedUsage = "", selectedPrice = "", selectedArea = "", selectedStage = "",
            selectedExtra = "";
    /**
     * Same rule as above for the viewing, property status, rental and auction status grids.
     */
    private String selectedViewing = "", selectedPropertyStatus = "", selectedRental = "", selectedAuctionStatus = "";
    /**
     * Labels chosen in the multi-choice grid, in click order and with no repeats, because a second
     * click on an item removes its label instead of adding it again.
     */
    private List<String> selectedOtherDemands = new ArrayList<>();
    /**
     * Sent with the search request as the location. These fields are public, so code outside this
     * class can assign them. applyDistrict reads district to relabel grid slot 1, and resetFilters
     * restores both to these starting values.
     */
    public String city = "北京市", district = "";

    private RelativeLayout parentLayout;
    /**
     * Created lazily on the first click of district slot 1 and then reused, so the same popup
     * instance is shown on every later click.
     */
    private SingleAddressPopup addressPopup;
    /**
     * Created lazily by the first matching PiPeiBean event and released in onDestroy.
     */
    private VipBenefitPopup vipPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xingqiu_fapai);

        // Registering here pairs with the unregister in onDestroy. Without it the @Subscribe
        // handler below never receives PiPeiBean events.
        EventBus.getDefault().register(this);

        resources = getResources();

        // initViews must come first: initAdapters sets adapters on the grid fields it looks up,
        // and those fields are null until then.
        initViews();
        initAdapters();
    }

    /**
     * Has no body, so any response delivered through this listener is ignored by this screen.
     */
    @Override
    public void onResult(String json, String type) {
    }

    /**
     * Looks up every view from the layout set in onCreate and attaches this activity as the click
     * listener for reset, search and back. The MultiGridView casts assume the layout uses that
     * type for each grid ID.
     */
    public void initViews() {
        parentLayout = (RelativeLayout) findViewById(R.id.xingqiufapai_parent_relayout);
        resetView = (TextView) findViewById(R.id.fapai_chongzhi);
        searchView = (TextView) findViewById(R.id.fapai_qusousuo);
        resetView.setOnClickListener(XingQiuFaPaiActivity.this);
        searchView.setOnClickListener(XingQiuFaPaiActivity.this);

        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.view_header_title_Tx);
        titleView.setText("法拍智能标签");

        usageGrid = (MultiGridView) findViewById(R.id.fapai_fangchanyongtu_gridView);
        priceGrid = (MultiGridView) findViewById(R.id.fapai_jine_gridView);
        districtGrid = (MultiGridView) findViewById(R.id.fapai_quyu_gridView);
        areaGrid = (MultiGridView) findViewById(R.id.fapai_mianji_gridView);
        stageGrid = (MultiGridView) findViewById(R.id.fapai_jieduan_gridView);
        viewingGrid = (MultiGridView) findViewById(R.id.fapai_kefoukanfang_gridView);
        propertyStatusGrid = (MultiGridView) findViewById(R.id.fapai_fangchanxianzhuang_gridView);
        rentalGrid = (MultiGridView) findViewById(R.id.fapai_zulinqingkuang_gridView);
        auctionStatusGrid = (MultiGridView) findViewById(R.id.fapai_paimaizhuangtai_gridView);
        otherDemandGrid = (MultiGridView) findViewById(R.id.fapai_qitaxuqiu_gridView);
    }

    public void initAdapters() {
        // Every item starts unselected ("no"), matching the empty selected-label fields. The same
        // build step is repeated below for each of the other nine arrays.
        String[] usages = resources.getStringArray(R.array.fapai_leixing);
        for (int i = 0; i < usages.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(usages[i]);
            bean.setIsselect("no");
            typeList.add(bean);
        }

        String[] prices = resources.getStringArray(R.array.fapai_jiage);
        for (int i = 0; i < prices.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(prices[i]);
            bean.setIsselect("no");
            priceList.add(bean);
        }

        // Position 1 of this list is special: its label is replaced by applyDistrict and
        // resetFilters, and clicking it opens the address popup.
        String[] arrayDistricts = resources.getStringArray(R.array.fapai_shiqu);
        for (int i = 0; i < arrayDistricts.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(arrayDistricts[i]);
            bean.setIsselect("no");
            districtList.add(bean);
        }

        String[] areas = resources.getStringArray(R.array.maimaimianji);
        for (int i = 0; i < areas.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(areas[i]);
            bean.setIsselect("no");
            areaList.add(bean);
        }

        String[] stages = resources.getStringArray(R.array.jieudan);
        for (int i = 0; i < stages.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(stages[i]);
            bean.setIsselect("no");
            stageList.add(bean);
        }

        // 可否看房
        String[] viewings = resources.getStringArray(R.array.kefoukanfang);
        for (int i = 0; i < viewings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(viewings[i]);
            bean.setIsselect("no");
            viewingList.add(bean);
        }

        // 房产现状
        String[] propertyStatuses = resources.getStringArray(R.array.fangchanxianzhng);
        for (int i = 0; i < propertyStatuses.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(propertyStatuses[i]);
            bean.setIsselect("no");
            propertyStatusList.add(bean);
        }

        // 租赁情况
        String[] rentals = resources.getStringArray(R.array.zulinqingkuang);
        for (int i = 0; i < rentals.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(rentals[i]);
            bean.setIsselect("no");
            rentalList.add(bean);
        }

        // 拍卖状态
        String[] auctionStatuses = resources.getStringArray(R.array.fapaizhuangtai2);
        for (int i = 0; i < auctionStatuses.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(auctionStatuses[i]);
            bean.setIsselect("no");
            auctionStatusList.add(bean);
        }

        // 其他需求
        String[] otherDemands = resources.getStringArray(R.array.fapai_qitaxuqiu);
        for (int i = 0; i < otherDemands.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(otherDemands[i]);
            bean.setIsselect("no");
            otherDemandList.add(bean);
        }

        // Connect adapters
        if (typeAdapter == null) {
            // On the first call every adapter is null, so this branch creates it and attaches it
            // to its grid. The else branch only refreshes an adapter that already exists.
            typeAdapter = new ScreenAdapter(typeList);
            usageGrid.setAdapter(typeAdapter);
        } else {
            typeAdapter.setItems(typeList);
            typeAdapter.notifyDataSetChanged();
        }
        if (priceAdapter == null) {
            priceAdapter = new ScreenAdapter(priceList);
            priceGrid.setAdapter(priceAdapter);
        } else {
            priceAdapter.setItems(priceList);
            priceAdapter.notifyDataSetChanged();
        }
        if (districtAdapter == null) {
            districtAdapter = new ScreenAdapter(districtList);
            districtGrid.setAdapter(districtAdapter);
        } else {
            districtAdapter.setItems(districtList);
            districtAdapter.notifyDataSetChanged();
        }
        if (areaAdapter == null) {
            areaAdapter = new ScreenAdapter(areaList);
            areaGrid.setAdapter(areaAdapter);
        } else {
            areaAdapter.setItems(areaList);
            areaAdapter.notifyDataSetChanged();
        }
        if (stageAdapter == null) {
            stageAdapter = new ScreenAdapter(stageList);
            stageGrid.setAdapter(stageAdapter);
        } else {
            stageAdapter.setItems(stageList);
            stageAdapter.notifyDataSetChanged();
        }
        if (viewingAdapter == null) {
            viewingAdapter = new ScreenAdapter(viewingList);
            viewingGrid.setAdapter(viewingAdapter);
        } else {
            viewingAdapter.setItems(viewingList);
            viewingAdapter.notifyDataSetChanged();
        }
        if (propertyStatusAdapter == null) {
            propertyStatusAdapter = new ScreenAdapter(propertyStatusList);
            propertyStatusGrid.setAdapter(propertyStatusAdapter);
        } else {
            propertyStatusAdapter.setItems(propertyStatusList);
            propertyStatusAdapter.notifyDataSetChanged();
        }
        if (rentalAdapter == null) {
            rentalAdapter = new ScreenAdapter(rentalList);
            rentalGrid.setAdapter(rentalAdapter);
        } else {
            rentalAdapter.setItems(rentalList);
            rentalAdapter.notifyDataSetChanged();
        }
        if (auctionStatusAdapter == null) {
            auctionStatusAdapter = new ScreenAdapter(auctionStatusList);
            auctionStatusGrid.setAdapter(auctionStatusAdapter);
        } else {
            auctionStatusAdapter.setItems(auctionStatusList);
            auctionStatusAdapter.notifyDataSetChanged();
        }
        if (otherDemandAdapter == null) {
            otherDemandAdapter = new ScreenAdapter(otherDemandList);
            otherDemandGrid.setAdapter(otherDemandAdapter);
        } else {
            otherDemandAdapter.setItems(otherDemandList);
            otherDemandAdapter.notifyDataSetChanged();
        }
        // Listeners are attached last, after every adapter exists, because each handler calls
        // setItems and notifyDataSetChanged on its adapter.
        initItemListeners();
    }

    /**
     * Dispatches by view ID. Any other view that uses this listener falls through the switch and
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fapai_chongzhi:
                resetFilters();
                break;
            case R.id.fapai_qusousuo:
                submitFilters();
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    /**
     * Attaches the item click handlers for every grid. Eight use the same single-choice toggle,
     * otherDemandGrid toggles several items independently, and districtGrid reacts only to
     * position 1.
     */
    public void initItemListeners() {
        // Single selection
        usageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Single-choice toggle. Walking the whole list clears every other item, so at most one
            // is "yes" at a time. For example, with item 2 selected, a click on item 3 clears 2
            // and sets selectedUsage to item 3's label. A second click on item 3 sets it back to
            // "no" and selectedUsage to "".
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < typeList.size(); i++) {
                    if (i == position) {
                        if (typeList.get(i).getIsselect().equals("no")) {
                            selectedUsage = typeList.get(i).getString();
                            typeList.get(i).setIsselect("yes");
                        } else {
                            typeList.get(i).setIsselect("no");
                            selectedUsage = "";
                        }
                    } else {
                        typeList.get(i).setIsselect("no");
                    }
                }
                // The list is changed in place, so notifying the adapter is what redraws the cells
                // with the new flags.
                typeAdapter.setItems(typeList);
                typeAdapter.notifyDataSetChanged();
            }
        });
        // Same single-choice toggle as usageGrid, tracked in selectedPrice.
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < priceList.size(); i++) {
                    if (i == position) {
                        if (priceList.get(i).getIsselect().equals("no")) {
                            selectedPrice = priceList.get(i).getString();
                            priceList.get(i).setIsselect("yes");
                        } else {
                            priceList.get(i).setIsselect("no");
                            selectedPrice = "";
                        }
                    } else {
                        priceList.get(i).setIsselect("no");
                    }
                }
                priceAdapter.setItems(priceList);
                priceAdapter.notifyDataSetChanged();
            }
        });
        // Same single-choice toggle, tracked in selectedArea.
        areaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < areaList.size(); i++) {
                    if (i == position) {
                        if (areaList.get(i).getIsselect().equals("no")) {
                            selectedArea = areaList.get(i).getString();
                            areaList.get(i).setIsselect("yes");
                        } else {
                            areaList.get(i).setIsselect("no");
                            selectedArea = "";
                        }
                    } else {
                        areaList.get(i).setIsselect("no");
                    }
                }
                areaAdapter.setItems(areaList);
                areaAdapter.notifyDataSetChanged();
            }
        });
        // Same single-choice toggle, tracked in selectedStage.
        stageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < stageList.size(); i++) {
                    if (i == position) {
                        if (stageList.get(i).getIsselect().equals("no")) {
                            selectedStage = stageList.get(i).getString();
                            stageList.get(i).setIsselect("yes");
                        } else {
                            stageList.get(i).setIsselect("no");
                            selectedStage = "";
                        }
                    } else {
                        stageList.get(i).setIsselect("no");
                    }
                }
                stageAdapter.setItems(stageList);
                stageAdapter.notifyDataSetChanged();
            }
        });
        // Same single-choice toggle, tracked in selectedViewing.
        viewingGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < viewingList.size(); i++) {
                    if (i == position) {
                        if (viewingList.get(i).getIsselect().equals("no")) {
                            selectedViewing = viewingList.get(i).getString();
                            viewingList.get(i).setIsselect("yes");
                        } else {
                            viewingList.get(i).setIsselect("no");
                            selectedViewing = "";
                        }
                    } else {
                        viewingList.get(i).setIsselect("no");
                    }
                }
                viewingAdapter.setItems(viewingList);
                viewingAdapter.notifyDataSetChanged();
            }
        });
        // Same single-choice toggle, tracked in selectedPropertyStatus.
        propertyStatusGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < propertyStatusList.size(); i++) {
                    if (i == position) {
                        if (propertyStatusList.get(i).getIsselect().equals("no")) {
                            selectedPropertyStatus = propertyStatusList.get(i).getString();
                            propertyStatusList.get(i).setIsselect("yes");
                        } else {
                            propertyStatusList.get(i).setIsselect("no");
                            selectedPropertyStatus = "";
                        }
                    } else {
                        propertyStatusList.get(i).setIsselect("no");
                    }
                }
                propertyStatusAdapter.setItems(propertyStatusList);
                propertyStatusAdapter.notifyDataSetChanged();
            }
        });
        // Same single-choice toggle, tracked in selectedRental.
        rentalGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < rentalList.size(); i++) {
                    if (i == position) {
                        if (rentalList.get(i).getIsselect().equals("no")) {
                            selectedRental = rentalList.get(i).getString();
                            rentalList.get(i).setIsselect("yes");
                        } else {
                            rentalList.get(i).setIsselect("no");
                            selectedRental = "";
                        }
                    } else {
                        rentalList.get(i).setIsselect("no");
                    }
                }
                rentalAdapter.setItems(rentalList);
                rentalAdapter.notifyDataSetChanged();
            }
        });
        // Same single-choice toggle, tracked in selectedAuctionStatus.
        auctionStatusGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < auctionStatusList.size(); i++) {
                    if (i == position) {
                        if (auctionStatusList.get(i).getIsselect().equals("no")) {
                            selectedAuctionStatus = auctionStatusList.get(i).getString();
                            auctionStatusList.get(i).setIsselect("yes");
                        } else {
                            auctionStatusList.get(i).setIsselect("no");
                            selectedAuctionStatus = "";
                        }
                    } else {
                        auctionStatusList.get(i).setIsselect("no");
                    }
                }
                auctionStatusAdapter.setItems(auctionStatusList);
                auctionStatusAdapter.notifyDataSetChanged();
            }
        });

        // Multi selection: 其他需求
        otherDemandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Membership is tested by label text, not by the item's flag. A click adds the label
            // and marks the item "yes" if the label is absent, or removes it and marks the item
            // "no" if present. Clicking A, then B, then A again leaves ["B"].
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedOtherDemands.contains(otherDemandList.get(position).getString())) {
                    selectedOtherDemands.remove(otherDemandList.get(position).getString());
                    otherDemandList.get(position).setIsselect("no");
                } else {
                    selectedOtherDemands.add(otherDemandList.get(position).getString());
                    otherDemandList.get(position).setIsselect("yes");
                }
                otherDemandAdapter.setItems(otherDemandList);
                otherDemandAdapter.notifyDataSetChanged();
            }
        });

        // District selection triggers address popup
        districtGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the second cell opens the popup. Clicks on any other position change no
                // flag and no field here.
                if (position == 1) {
                    // Built once with parentLayout as its anchor and reused afterwards, so
                    // repeated clicks do not create new popups.
                    if (addressPopup == null) {
                        addressPopup = new SingleAddressPopup(XingQiuFaPaiActivity.this, parentLayout);
                    }
                    addressPopup.showPopup();
                }
            }
        });
    }

    /**
     * Syncs grid slot 1 with the district field and must run after initAdapters, because it
     * refreshes districtAdapter. If the list has fewer than two items, the i == 1 branch never
     * runs and only flags are cleared.
     */
    public void applyDistrict() {
        // With a district set, slot 1 shows that district and is the only selected cell. With an
        // empty district, slot 1 goes back to the placeholder label and nothing is selected.
        if (!TextUtils.isEmpty(district)) {
            for (int i = 0; i < districtList.size(); i++) {
                if (i == 1) {
                    districtList.get(i).setString(district);
                    districtList.get(i).setIsselect("yes");
                } else {
                    districtList.get(i).setIsselect("no");
                }
            }
        } else {
            for (int i = 0; i < districtList.size(); i++) {
                if (i == 1) {
                    districtList.get(i).setString("区");
                }
                districtList.get(i).setIsselect("no");
            }
        }
        // Both branches change the list in place, so one refresh after the if covers either case.
        districtAdapter.setItems(districtList);
        districtAdapter.notifyDataSetChanged();
    }

    /**
     * Restores every selection field, the city and district defaults, and every list flag, then
     * refreshes all ten adapters so the grids match. It requires initAdapters to have run, since
     * every adapter is dereferenced.
     */
    public void resetFilters() {
        selectedUsage = "";
        selectedPrice = "";
        selectedArea = "";
        selectedStage = "";
        selectedExtra = "";
        selectedOtherDemands.clear();
        // Restored to the same value the field starts with, so a reset search sends the same
        // location as a fresh screen.
        city = "北京市";
        district = "";
        selectedViewing = "";
        selectedPropertyStatus = "";
        selectedRental = "";
        selectedAuctionStatus = "";

        for (int i = 0; i < typeList.size(); i++) {
            typeList.get(i).setIsselect("no");
        }
        for (int i = 0; i < priceList.size(); i++) {
            priceList.get(i).setIsselect("no");
        }
        // Slot 1 also gets its placeholder label back, undoing the district name applyDistrict may
        // have written there; this is the same result as applyDistrict with an empty district.
        for (int i = 0; i < districtList.size(); i++) {
            if (i == 1) {
                districtList.get(i).setString("区");
            }
            districtList.get(i).setIsselect("no");
        }
        for (int i = 0; i < areaList.size(); i++) {
            areaList.get(i).setIsselect("no");
        }
        for (int i = 0; i < stageList.size(); i++) {
            stageList.get(i).setIsselect("no");
        }
        for (int i = 0; i < otherDemandList.size(); i++) {
            otherDemandList.get(i).setIsselect("no");
        }
        for (int i = 0; i < viewingList.size(); i++) {
            viewingList.get(i).setIsselect("no");
        }
        for (int i = 0; i < propertyStatusList.size(); i++) {
            propertyStatusList.get(i).setIsselect("no");
        }
        for (int i = 0; i < rentalList.size(); i++) {
            rentalList.get(i).setIsselect("no");
        }
        for (int i = 0; i < auctionStatusList.size(); i++) {
            auctionStatusList.get(i).setIsselect("no");
        }

        // The lists are edited in place above, so these calls are what make the grids redraw
        // without their highlights.
        typeAdapter.setItems(typeList);
        typeAdapter.notifyDataSetChanged();
        priceAdapter.setItems(priceList);
        priceAdapter.notifyDataSetChanged();
        districtAdapter.setItems(districtList);
        districtAdapter.notifyDataSetChanged();
        areaAdapter.setItems(areaList);
        areaAdapter.notifyDataSetChanged();
        stageAdapter.setItems(stageList);
        stageAdapter.notifyDataSetChanged();
        otherDemandAdapter.setItems(otherDemandList);
        otherDemandAdapter.notifyDataSetChanged();
        viewingAdapter.setItems(viewingList);
        viewingAdapter.notifyDataSetChanged();
        propertyStatusAdapter.setItems(propertyStatusList);
        propertyStatusAdapter.notifyDataSetChanged();
        rentalAdapter.setItems(rentalList);
        rentalAdapter.notifyDataSetChanged();
        auctionStatusAdapter.setItems(auctionStatusList);
        auctionStatusAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the request from the current fields and starts FaPaiPiPeiActivity. Unselected grids
     * pass "" and this screen stays in the back stack.
     */
    public void submitFilters() {
        // Joins the multi-choice labels with commas and no trailing comma: ["A","B","C"] gives
        // "A,B,C", one label gives "A", and an empty list gives "".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < selectedOtherDemands.size(); i++) {
            if (i == (selectedOtherDemands.size() - 1)) {
                sb.append(selectedOtherDemands.get(i));
            } else {
                sb.append(selectedOtherDemands.get(i) + ",");
            }
        }
        // Each setter receives the matching selected-label field, so the bean holds what the grids
        // show at the moment of the click.
        FaPaiPiPeiBean bean = new FaPaiPiPeiBean();
        bean.setFangchanyongtuStr(selectedUsage);
        bean.setJineStr(selectedPrice);
        // Location comes from city and district rather than from districtList flags.
        bean.setSuozaidishiStr(city);
        bean.setSuozaidiquStr(district);
        bean.setMianjiStr(selectedArea);
        bean.setJieduanStr(selectedStage);
        bean.setKefoukanfangStr(selectedViewing);
        bean.setFangchanxianzhuangStr(selectedPropertyStatus);
        bean.setZulinqingkuangStr(selectedRental);
        bean.setPaimaizhuangtaiStr(selectedAuctionStatus);
        bean.setQitaxuqiuStr(sb.toString());

        Intent intent = new Intent(XingQiuFaPaiActivity.this, FaPaiPiPeiActivity.class);
        Bundle bundle = new Bundle();
        // The receiving activity must read the bean back with the same "tiaojian" key;
        // putSerializable requires FaPaiPiPeiBean to be Serializable.
        bundle.putSerializable("tiaojian", bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Receives PiPeiBean events posted on the default EventBus while the activity is registered,
     * that is, between onCreate and onDestroy.
     */
    @Subscribe
    public void onEventMainThread(PiPeiBean bean) {
        // Only events whose type equals this exact string act here; null beans and other types are
        // ignored.
        if (bean != null && bean.getType().equals("法拍匹配")) {
            // The popup is built and initialised once. Later matching events reuse it, and
            // togglePopup flips its visibility each time.
            if (vipPopup == null) {
                vipPopup = new VipBenefitPopup(this, parentLayout);
                vipPopup.initView();
            }
            vipPopup.togglePopup();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding and calling this finished activity.
        EventBus.getDefault().unregister(this);
        // The popup is released and the field cleared, so nothing keeps a reference to it after
        // the activity is gone.
        if (vipPopup != null) {
            vipPopup.release();
            vipPopup = null;
        }
    }
}
