/*
 * A filter screen for buy/sell listings: nine grids of tappable labels are filled from string
 * arrays, and each tap flips a ScreenBean's "isselect" flag between "yes" and "no" and keeps the
 * chosen text in a String field. Seven grids allow one choice each, the other-demands grid allows
 * several, and the district grid opens an address picker popup instead of selecting. The reset
 * button clears every field and flag, and the search button copies the fields into a
 * MaiMaiPiPeiBean and starts MaiMaiPiPeiActivity with it. The activity is registered with EventBus
 * from onCreate to onDestroy, and a matching PiPeiBean event toggles a VIP popup.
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
import com.ralveza.caiwoapp.app.bean.MaiMaiPiPeiBean;
import com.ralveza.caiwoapp.app.bean.PiPeiBean;
import com.ralveza.caiwoapp.app.bean.ScreenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.vip.popup.VipBenefitPopup;
import com.ralveza.caiwoapp.xingqiu.popup.AddressPickerPopup;
import com.ralveza.caiwoapp.xingqiu.maimai.pipei.MaiMaiPiPeiActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles clicks on the back, reset and search views through onClick; the ResponseListener
 * callback onResult does nothing.
 */
public class XingQiuMaiMaiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private TextView titleView;
    private ImageView backView;
    private TextView resetView;
    private TextView searchView;
    private MultiGridView typeGrid;
    private ScreenAdapter typeAdapter;
    private Resources resources;
    /**
     * Each of these lists holds one ScreenBean per entry of its string array, and the adapter
     * draws each bean from its text and its "yes"/"no" flag, so changing a bean and then notifying
     * the adapter is how the grid is redrawn.
     */
    private ArrayList<ScreenBean> typeList = new ArrayList<>();
    private MultiGridView usageGrid;
    private ScreenAdapter usageAdapter;
    private ArrayList<ScreenBean> changeTypeList = new ArrayList<>();
    private MultiGridView priceGrid;
    private ScreenAdapter priceAdapter;
    private ArrayList<ScreenBean> priceList = new ArrayList<>();
    /**
     * Unlike the other lists, the text of these entries is overwritten by refreshDistrictList and
     * resetFilters, so the grid shows the picked location or "市/区" rather than the array text.
     */
    private ArrayList<ScreenBean> districtList = new ArrayList<>();
    private ArrayList<ScreenBean> areaList = new ArrayList<>();
    private ArrayList<ScreenBean> layoutList = new ArrayList<>();
    private ArrayList<ScreenBean> decorationList = new ArrayList<>();
    private ArrayList<ScreenBean> schoolDistrictList = new ArrayList<>();
    private ArrayList<ScreenBean> otherDemandList = new ArrayList<>();
    private AddressPickerPopup addressPopup;
    private RelativeLayout parentLayout;
    private MultiGridView districtGrid;
    private MultiGridView areaGrid;
    private MultiGridView layoutGrid;
    private MultiGridView decorationGrid;
    private MultiGridView schoolDistrictGrid;
    private MultiGridView otherDemandGrid;
    private ScreenAdapter districtAdapter;
    private ScreenAdapter areaAdapter;
    private ScreenAdapter layoutAdapter;
    private ScreenAdapter decorationAdapter;
    private ScreenAdapter schoolDistrictAdapter;
    private ScreenAdapter otherDemandAdapter;
    /**
     * Public and only ever cleared inside this class, so any non-empty city or district reaches
     * this activity from outside before refreshDistrictList is called.
     */
    public String cityName = "";
    public String districtName = "";
    /**
     * One value per single-choice grid, holding the text of the tapped label or "" when none is
     * chosen; submitFilters copies them unchanged into the search bean.
     */
    private String typeValue = "";
    private String usageValue = "";
    private String priceValue = "";
    private String areaValue = "";
    private String layoutValue = "";
    private String decorationValue = "";
    private String schoolDistrictValue = "";
    private String otherDemandValue = "";
    /**
     * Texts of the chosen other-demand labels in the order they were tapped; kept in step with the
     * flags in otherDemandList and joined into otherDemandValue only at submit time.
     */
    private List<String> selectedOtherDemands = new ArrayList<String>();
    /**
     * Created on the first matching event and kept until onDestroy releases it.
     */
    private VipBenefitPopup matchPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xingqiu_maimai);

        // Paired with the unregister in onDestroy; without it onEventMainThread would never be
        // called.
        EventBus.getDefault().register(this);

        // Must be set before initData, which reads every string array through it.
        resources = getResources();
        parentLayout = (RelativeLayout) findViewById(R.id.xingqiumaimai_parent_relayout);

        resetView = (TextView) findViewById(R.id.maimai_chongzhi);
        searchView = (TextView) findViewById(R.id.maimai_qusousuo);
        resetView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        // initViews has to run first because initData sets adapters on the grids it looks up.
        initViews();
        initData();
    }

    public void initViews() {
        backView = (ImageView) findViewById(R.id.view_header_back_Img);
        backView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.view_header_title_Tx);
        titleView.setText("买卖智能标签");
        typeGrid = (MultiGridView) findViewById(R.id.maimai_leixing_gridView);
        usageGrid = (MultiGridView) findViewById(R.id.maimai_fangchanyongtu_gridView);
        priceGrid = (MultiGridView) findViewById(R.id.maimai_jine_gridView);
        districtGrid = (MultiGridView) findViewById(R.id.maimai_quyu_gridView);
        areaGrid = (MultiGridView) findViewById(R.id.maimai_mianji_gridView);
        layoutGrid = (MultiGridView) findViewById(R.id.maimai_huxing_gridView);
        decorationGrid = (MultiGridView) findViewById(R.id.maimai_zhuangxiu_gridView);
        schoolDistrictGrid = (MultiGridView) findViewById(R.id.maimai_xuequ_gridView);
        otherDemandGrid = (MultiGridView) findViewById(R.id.maimai_qitaxuqiu_gridView);
    }

    /**
     * Builds the nine bean lists, then binds each to its grid. The lists are only appended to
     * here, so a second call would add another copy of every entry. onCreate calls it once, and
     * with all adapters still null each one is created and set on its grid.
     */
    public void initData() {
        ScreenBean screenBean;
        // Every array entry becomes one bean with flag "no"; an array of three labels gives three
        // unselected beans and an empty array gives an empty grid.
        String[] type = resources.getStringArray(R.array.leixing);
        for (int i = 0; i < type.length; i++) {
            screenBean = new ScreenBean();
            screenBean.setString(type[i]);
            screenBean.setIsselect("no");
            typeList.add(screenBean);
        }

        String[] changeType = resources.getStringArray(R.array.changeleixing);
        for (int i = 0; i < changeType.length; i++) {
            screenBean = new ScreenBean();
            screenBean.setString(changeType[i]);
            screenBean.setIsselect("no");
            changeTypeList.add(screenBean);
        }

        String[] price = resources.getStringArray(R.array.maimaijiage);
        for (int i = 0; i < price.length; i++) {
            screenBean = new ScreenBean();
            screenBean.setString(price[i]);
            screenBean.setIsselect("no");
            priceList.add(screenBean);
        }

        String[] district = resources.getStringArray(R.array.shiqu);
        for (int i = 0; i < district.length; i++) {
            screenBean = new ScreenBean();
            screenBean.setString(district[i]);
            screenBean.setIsselect("no");
            districtList.add(screenBean);
        }

        String[] area = resources.getStringArray(R.array.maimaimianji);
        for (int i = 0; i < area.length; i++) {
            screenBean = new ScreenBean();
            screenBean.setString(area[i]);
            screenBean.setIsselect("no");
            areaList.add(screenBean);
        }

        String[] layout = resources.getStringArray(R.array.fangxing);
        for (int i = 0; i < layout.length; i++) {
            screenBean = new ScreenBean();
            screenBean.setString(layout[i]);
            screenBean.setIsselect("no");
            layoutList.add(screenBean);
        }

        String[] decoration = resources.getStringArray(R.array.fangwuzhuangxiu);
        for (int i = 0; i < decoration.length; i++) {
            screenBean = new ScreenBean();
            screenBean.setString(decoration[i]);
            screenBean.setIsselect("no");
            decorationList.add(screenBean);
        }

        String[] schooldistrict = resources.getStringArray(R.array.xuequ);
        for (int i = 0; i < schooldistrict.length; i++) {
            screenBean = new ScreenBean();
            screenBean.setString(schooldistrict[i]);
            screenBean.setIsselect("no");
            schoolDistrictList.add(screenBean);
        }

        String[] other = resources.getStringArray(R.array.maimaiqita);
        for (int i = 0; i < other.length; i++) {
            screenBean = new ScreenBean();
            screenBean.setString(other[i]);
            screenBean.setIsselect("no");
            otherDemandList.add(screenBean);
        }

        // On the first run the adapter is created around the list; on any later call the existing
        // adapter is given the same list and notified instead.
        if (typeAdapter == null) {
            typeAdapter = new ScreenAdapter(typeList);
            typeGrid.setAdapter(typeAdapter);
        } else {
            typeAdapter.setItems(typeList);
            typeAdapter.notifyDataSetChanged();
        }

        if (usageAdapter == null) {
            usageAdapter = new ScreenAdapter(changeTypeList);
            usageGrid.setAdapter(usageAdapter);
        } else {
            usageAdapter.setItems(changeTypeList);
            usageAdapter.notifyDataSetChanged();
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

        if (layoutAdapter == null) {
            layoutAdapter = new ScreenAdapter(layoutList);
            layoutGrid.setAdapter(layoutAdapter);
        } else {
            layoutAdapter.setItems(layoutList);
            layoutAdapter.notifyDataSetChanged();
        }

        if (decorationAdapter == null) {
            decorationAdapter = new ScreenAdapter(decorationList);
            decorationGrid.setAdapter(decorationAdapter);
        } else {
            decorationAdapter.setItems(decorationList);
            decorationAdapter.notifyDataSetChanged();
        }

        if (schoolDistrictAdapter == null) {
            schoolDistrictAdapter = new ScreenAdapter(schoolDistrictList);
            schoolDistrictGrid.setAdapter(schoolDistrictAdapter);
        } else {
            schoolDistrictAdapter.setItems(schoolDistrictList);
            schoolDistrictAdapter.notifyDataSetChanged();
        }

        if (otherDemandAdapter == null) {
            otherDemandAdapter = new ScreenAdapter(otherDemandList);
            otherDemandGrid.setAdapter(otherDemandAdapter);
        } else {
            otherDemandAdapter.setItems(otherDemandList);
            otherDemandAdapter.notifyDataSetChanged();
        }

        // Listeners are attached last because they read the lists and call the adapters built
        // above.
        setListeners();
    }

    @Override
    public void onClick(View v) {
        // Clicks from the three views registered in onCreate and initViews; any other id falls
        // through and is ignored.
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.maimai_chongzhi:
                resetFilters();
                break;
            case R.id.maimai_qusousuo:
                submitFilters();
                break;
        }
    }

    // Shows the picked city/district in the district grid, or the placeholder when nothing is picked
    public void refreshDistrictList() {
        // Every entry of districtList is given the same text. With city "A" and district "B" each
        // bean reads "A-B" and is marked "yes"; with only city "A" it reads "A". A district
        // without a city is ignored and the placeholder is shown.
        if (!TextUtils.isEmpty(cityName)) {
            for (int i = 0; i < districtList.size(); i++) {
                if (!TextUtils.isEmpty(districtName)) {
                    districtList.get(i).setString(cityName + "-" + districtName);
                } else {
                    districtList.get(i).setString(cityName);
                }
                districtList.get(i).setIsselect("yes");
            }
        } else {
            for (int i = 0; i < districtList.size(); i++) {
                districtList.get(i).setString("市/区");
                districtList.get(i).setIsselect("no");
            }
        }
        // districtAdapter is created in initData, so this must not be called before initData has
        // run.
        districtAdapter.setItems(districtList);
        districtAdapter.notifyDataSetChanged();
    }

    /**
     * Registers one item-click listener per grid; seven share a single-choice toggle, the
     * other-demands grid toggles several, and the district grid only opens the picker.
     */
    public void setListeners() {
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-choice toggle: with labels X, Y, Z and nothing chosen, tapping Y marks it
                // "yes" and sets typeValue to "Y" while X and Z go to "no". Tapping Y again
                // returns it to "no" and typeValue to "", and tapping Z instead moves the choice
                // to Z.
                for (int i = 0; i < typeList.size(); i++) {
                    if (i == position) {
                        // initData gives every bean the flag "no", so getIsselect returns a value
                        // here.
                        if (typeList.get(i).getIsselect().equals("no")) {
                            typeValue = typeList.get(i).getString();
                            typeList.get(i).setIsselect("yes");
                        } else {
                            typeList.get(i).setIsselect("no");
                            typeValue = "";
                        }
                    } else {
                        typeList.get(i).setIsselect("no");
                    }
                }
                typeAdapter.setItems(typeList);
                typeAdapter.notifyDataSetChanged();
            }
        });
        // Same single-choice toggle as the type grid, over changeTypeList, writing to usageValue.
        usageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < changeTypeList.size(); i++) {
                    if (i == position) {
                        if (changeTypeList.get(i).getIsselect().equals("no")) {
                            usageValue = changeTypeList.get(i).getString();
                            changeTypeList.get(i).setIsselect("yes");
                        } else {
                            changeTypeList.get(i).setIsselect("no");
                            usageValue = "";
                        }
                    } else {
                        changeTypeList.get(i).setIsselect("no");
                    }
                }
                usageAdapter.setItems(changeTypeList);
                usageAdapter.notifyDataSetChanged();
            }
        });
        // Same single-choice toggle, over priceList, writing to priceValue.
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < priceList.size(); i++) {
                    if (i == position) {
                        if (priceList.get(i).getIsselect().equals("no")) {
                            priceValue = priceList.get(i).getString();
                            priceList.get(i).setIsselect("yes");
                        } else {
                            priceList.get(i).setIsselect("no");
                            priceValue = "";
                        }
                    } else {
                        priceList.get(i).setIsselect("no");
                    }
                }
                priceAdapter.setItems(priceList);
                priceAdapter.notifyDataSetChanged();
            }
        });

        // Same single-choice toggle, over areaList, writing to areaValue.
        areaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < areaList.size(); i++) {
                    if (i == position) {
                        if (areaList.get(i).getIsselect().equals("no")) {
                            areaValue = areaList.get(i).getString();
                            areaList.get(i).setIsselect("yes");
                        } else {
                            areaList.get(i).setIsselect("no");
                            areaValue = "";
                        }
                    } else {
                        areaList.get(i).setIsselect("no");
                    }
                }
                areaAdapter.setItems(areaList);
                areaAdapter.notifyDataSetChanged();
            }
        });

        // Same single-choice toggle, over layoutList, writing to layoutValue.
        layoutGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < layoutList.size(); i++) {
                    if (i == position) {
                        if (layoutList.get(i).getIsselect().equals("no")) {
                            layoutValue = layoutList.get(i).getString();
                            layoutList.get(i).setIsselect("yes");
                        } else {
                            layoutList.get(i).setIsselect("no");
                            layoutValue = "";
                        }
                    } else {
                        layoutList.get(i).setIsselect("no");
                    }
                }
                layoutAdapter.setItems(layoutList);
                layoutAdapter.notifyDataSetChanged();
            }
        });

        // Same single-choice toggle, over decorationList, writing to decorationValue.
        decorationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < decorationList.size(); i++) {
                    if (i == position) {
                        if (decorationList.get(i).getIsselect().equals("no")) {
                            decorationValue = decorationList.get(i).getString();
                            decorationList.get(i).setIsselect("yes");
                        } else {
                            decorationList.get(i).setIsselect("no");
                            decorationValue = "";
                        }
                    } else {
                        decorationList.get(i).setIsselect("no");
                    }
                }
                decorationAdapter.setItems(decorationList);
                decorationAdapter.notifyDataSetChanged();
            }
        });

        // Same single-choice toggle, over schoolDistrictList, writing to schoolDistrictValue.
        schoolDistrictGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < schoolDistrictList.size(); i++) {
                    if (i == position) {
                        if (schoolDistrictList.get(i).getIsselect().equals("no")) {
                            schoolDistrictValue = schoolDistrictList.get(i).getString();
                            schoolDistrictList.get(i).setIsselect("yes");
                        } else {
                            schoolDistrictList.get(i).setIsselect("no");
                            schoolDistrictValue = "";
                        }
                    } else {
                        schoolDistrictList.get(i).setIsselect("no");
                    }
                }
                schoolDistrictAdapter.setItems(schoolDistrictList);
                schoolDistrictAdapter.notifyDataSetChanged();
            }
        });

        // Multi-choice toggle keyed by label text rather than position: a text already in
        // selectedOtherDemands is removed and its bean unflagged, otherwise it is appended and
        // flagged. Tapping A, then B, then A again leaves just ["B"], with only B marked "yes".
        otherDemandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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

        // Tapping any cell of the district grid changes no selection here; it only shows the
        // address picker, created once with parentLayout and reused on later taps.
        districtGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (addressPopup == null) {
                    addressPopup = new AddressPickerPopup(XingQiuMaiMaiActivity.this, parentLayout);
                }
                addressPopup.showPopup();
            }
        });
    }

    /**
     * Returns the screen to its initial state: clears every stored value, the other-demand
     * selections and the city and district, sets every flag to "no", puts back the district
     * placeholder, then redraws all nine grids.
     */
    public void resetFilters() {
        typeValue = "";
        usageValue = "";
        priceValue = "";
        areaValue = "";
        layoutValue = "";
        decorationValue = "";
        schoolDistrictValue = "";
        otherDemandValue = "";
        // Cleared together with the flags below, so that a later tap on an other-demand label adds
        // its text instead of removing it.
        selectedOtherDemands.clear();
        cityName = "";
        districtName = "";

        for (int i = 0; i < typeList.size(); i++) {
            typeList.get(i).setIsselect("no");
        }
        for (int i = 0; i < changeTypeList.size(); i++) {
            changeTypeList.get(i).setIsselect("no");
        }
        for (int i = 0; i < priceList.size(); i++) {
            priceList.get(i).setIsselect("no");
        }
        // The district text is restored here as in refreshDistrictList's empty-city branch,
        // because clearing the flag alone would leave the old location shown.
        for (int i = 0; i < districtList.size(); i++) {
            districtList.get(i).setString("市/区");
            districtList.get(i).setIsselect("no");
        }
        for (int i = 0; i < areaList.size(); i++) {
            areaList.get(i).setIsselect("no");
        }
        for (int i = 0; i < layoutList.size(); i++) {
            layoutList.get(i).setIsselect("no");
        }
        for (int i = 0; i < decorationList.size(); i++) {
            decorationList.get(i).setIsselect("no");
        }
        for (int i = 0; i < schoolDistrictList.size(); i++) {
            schoolDistrictList.get(i).setIsselect("no");
        }
        for (int i = 0; i < otherDemandList.size(); i++) {
            otherDemandList.get(i).setIsselect("no");
        }

        typeAdapter.setItems(typeList);
        typeAdapter.notifyDataSetChanged();

        usageAdapter.setItems(changeTypeList);
        usageAdapter.notifyDataSetChanged();

        priceAdapter.setItems(priceList);
        priceAdapter.notifyDataSetChanged();

        districtAdapter.setItems(districtList);
        districtAdapter.notifyDataSetChanged();

        areaAdapter.setItems(areaList);
        areaAdapter.notifyDataSetChanged();

        layoutAdapter.setItems(layoutList);
        layoutAdapter.notifyDataSetChanged();

        decorationAdapter.setItems(decorationList);
        decorationAdapter.notifyDataSetChanged();

        schoolDistrictAdapter.setItems(schoolDistrictList);
        schoolDistrictAdapter.notifyDataSetChanged();

        otherDemandAdapter.setItems(otherDemandList);
        otherDemandAdapter.notifyDataSetChanged();
    }

    /**
     * Gathers the current choices into a MaiMaiPiPeiBean and opens the match screen with it;
     * values are read as they stand, so unchosen filters are passed as "".
     */
    public void submitFilters() {
        StringBuffer buffer = new StringBuffer();
        // Joins the chosen other demands with commas and no trailing comma: ["A", "B", "C"] gives
        // "A,B,C", one item gives "A", and none gives "".
        for (int i = 0; i < selectedOtherDemands.size(); i++) {
            if (i == selectedOtherDemands.size() - 1) {
                buffer.append(selectedOtherDemands.get(i));
            } else {
                buffer.append(selectedOtherDemands.get(i) + ",");
            }
        }
        otherDemandValue = buffer.toString();

        // City and district come from the public fields rather than from districtList, so what is
        // sent is what was picked even though the grid shows a combined "city-district" text.
        MaiMaiPiPeiBean baseBean = new MaiMaiPiPeiBean();
        baseBean.setLeixingStr(typeValue);
        baseBean.setFangchanyongtuStr(usageValue);
        baseBean.setJineStr(priceValue);
        baseBean.setSuozaidishiStr(cityName);
        baseBean.setSuozaidiquStr(districtName);
        baseBean.setMianjiStr(areaValue);
        baseBean.setHuxingStr(layoutValue);
        baseBean.setZhuangxiuStr(decorationValue);
        baseBean.setXuequStr(schoolDistrictValue);
        baseBean.setQitaxuqiuStr(otherDemandValue);

        Intent intent = new Intent(XingQiuMaiMaiActivity.this, MaiMaiPiPeiActivity.class);
        Bundle bundle = new Bundle();
        // The bean is passed as a Serializable extra under the key "tiaojian"; putSerializable
        // accepts it only because MaiMaiPiPeiBean is Serializable.
        bundle.putSerializable("tiaojian", baseBean);
        intent.putExtras(bundle);
        // This activity is not finished, so it and its selections stay behind the match screen and
        // are still there on back navigation.
        startActivity(intent);

    }

    @Override
    public void onResult(String success, String msg) {

    }


    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event; the
     * method name does not change that.
     */
    @Subscribe
    public void onEventMainThread(PiPeiBean bean) {
        if (bean != null) {
            // Only events whose type is the buy/sell match string act here; other PiPeiBean events
            // are ignored.
            if (bean.getType().equals("买卖匹配")) {

                // initView runs once, when the popup is first built; each later matching event
                // only toggles the same popup between shown and hidden.
                if (matchPopup == null) {
                    matchPopup = new VipBenefitPopup(XingQiuMaiMaiActivity.this, parentLayout);
                    matchPopup.initView();
                }
                matchPopup.togglePopup();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events from reaching this finished activity, and the popup
        // is released and dropped so onEventMainThread would build a new one if it ran again.
        EventBus.getDefault().unregister(this);
        if (matchPopup != null) {
            matchPopup.release();
            matchPopup = null;
        }
    }
}
