/*
 * Builds a filter form for mortgage-backed loans and sends the chosen conditions to a matching
 * screen. Each option group is read from a string array resource into a list of ScreenBean items,
 * each carrying a "yes"/"no" flag, and shown in a MultiGridView through its own ScreenAdapter.
 * Click listeners flip those flags and keep a matching selected-label field in step: sixteen
 * groups allow at most one choice, the other-needs group allows many, and the location grid opens
 * an address picker instead. The search button copies every selected label, plus province and
 * city, into a FangDiYeWuBean and starts ChanPinPiPeiFangDiActivity; the reset button clears
 * labels and flags. Registering with EventBus in onCreateView lets PiPeiBean events toggle a
 * VipBenefitPopup until onDestroy unregisters and releases it.
 */
package com.ralveza.caiwoapp.xingqiu.chanpin.fangdi;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FangDiYeWuBean;
import com.ralveza.caiwoapp.app.bean.PiPeiBean;
import com.ralveza.caiwoapp.app.bean.ScreenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
import com.ralveza.caiwoapp.vip.popup.VipBenefitPopup;
import com.ralveza.caiwoapp.xingqiu.chanpin.activity.ChanPinPiPeiFangDiActivity;
import com.ralveza.caiwoapp.xingqiu.popup.AddressPickerPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 房抵筛选界面
 */
public class FangDiFragment extends Fragment implements View.OnClickListener,ResponseListener{
    /**
     * Inflated layout for the whole form. Every findViewById in this class searches it, so it must
     * be assigned before initViews runs.
     */
    private View rootView;
    /**
     * One grid per filter group. Each grid is paired by prefix with an adapter and an item list
     * below, for example amountGrid with amountAdapter and amountItems. cityGrid is the exception:
     * its clicks open the address picker rather than toggling an item.
     */
    private MultiGridView amountGrid, termGrid, rateGrid, repaymentGrid, creditGrid, litigationGrid,borrowerAgeGrid,mortgagorAgeGrid,
            nationalityGrid,industryGrid,propertyTypeGrid,commercialGrid,cityGrid,areaGrid,
            layoutGrid,loanCityGrid,publicFundGrid,otherNeedsGrid;
    /**
     * Adapters are created in initData, the first time it runs. resetFilters and refreshCityFilter
     * call them without a null check, so both depend on initData having run first.
     */
    private ScreenAdapter amountAdapter,termAdapter,rateAdapter,repaymentAdapter,creditAdapter,litigationAdapter,
            borrowerAgeAdapter,mortgagorAgeAdapter,nationalityAdapter,industryAdapter,propertyTypeAdapter,commercialAdapter,
            cityAdapter,areaAdapter,layoutAdapter,loanCityAdapter,publicFundAdapter,otherNeedsAdapter;
    /**
     * Each list holds one ScreenBean per entry of its resource array, and each bean's isselect is
     * the string "yes" or "no". Click handlers change these flags, pass the list to the adapter
     * again through setItems, and then call notifyDataSetChanged so the grid redraws.
     */
    private ArrayList<ScreenBean> amountItems = new ArrayList<>(), termItems = new ArrayList<>(), rateItems = new ArrayList<>(),
            repaymentItems = new ArrayList<>(), creditItems = new ArrayList<>(),litigationItems = new ArrayList<>(),
            borrowerAgeItems = new ArrayList<>(),mortgagorAgeItems = new ArrayList<>(),nationalityItems = new ArrayList<>(),
            industryItems = new ArrayList<>(),propertyTypeItems = new ArrayList<>(),commercialItems = new ArrayList<>(),
            cityItems = new ArrayList<>(),areaItems = new ArrayList<>(),layoutItems = new ArrayList<>(),
            loanCityItems = new ArrayList<>(),publicFundItems = new ArrayList<>(),otherNeedsItems = new ArrayList<>();
    /**
     * Label of the chosen item for each single-choice group. An empty string means nothing is
     * chosen in that group. startSearch copies these values unchanged into the search bean.
     */
    private String selectedAmount = "",selectedTerm = "",selectedRate = "",selectedRepayment = "",selectedCredit = "",
                   selectedLitigation = "",selectedBorrowerAge = "",selectedMortgagorAge = "",selectedNationality = "",
                   selectedIndustry = "",selectedPropertyType = "",selectedCommercial = "",selectedArea = "",selectedLayout = "",
                    selectedLoanCity = "",selectedPublicFund = "", selectedExtra = "";
    /**
     * Labels chosen in the other-needs group, kept in click order. startSearch joins them with
     * commas.
     */
    private List<String> selectedOtherNeeds = new ArrayList<>();
    private TextView resetButton, searchButton;
    private RelativeLayout parentLayout;
    private AddressPickerPopup regionPicker;//地区选择器
    private TextView locationTextView;//房产所在地
    /**
     * Chosen location, with an empty string meaning not set. refreshCityFilter builds the location
     * label from these fields, startSearch sends them as the location conditions, and resetFilters
     * clears them.
     */
    public String province = "", city = "";
    /**
     * Built on the first matching PiPeiBean event and reused for later ones. onDestroy releases
     * it.
     */
    private VipBenefitPopup loadingView;
    /**
     * Cached in onCreateView before initData reads the string arrays from it.
     */
    private Resources resources;

    /**
     * Setup order matters here. resources must be set before initData reads arrays, and initViews
     * must find the grids before initData attaches adapters and listeners to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_xingqiu_fangdi, null);
        resources = getResources();
        // Paired with the unregister in onDestroy. From here on, PiPeiBean events posted to the
        // default bus reach onEventMainThread.
        EventBus.getDefault().register(this);
        initViews();
        initData();
        // Looked up after setListeners has run. That is enough, because the grid listeners and the
        // event handler read parentLayout only when they fire, and that happens after onCreateView
        // returns.
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.fangdai_parnet_relayout);
        resetButton = (TextView) rootView.findViewById(R.id.fangdi_xhongzhi);
        searchButton = (TextView) rootView.findViewById(R.id.fangdi_qusousuo);
        // Both buttons share this fragment as their listener. onClick tells them apart by view id.
        resetButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        return rootView;
    }
    /**
     * Binds each grid field to its view by id. If an id is missing from the layout, the field
     * stays null and the setAdapter call in initData throws a NullPointerException.
     */
    public void initViews(){
        locationTextView = (TextView) rootView.findViewById(R.id.fangchansuozaidi_textview);
        amountGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_jine_gridView);
        termGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_qixian_gridView);
        rateGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_nianlilv_gridView);
        repaymentGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_fuxifangshi_gridView);
        creditGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_zhengxin_gridView);
        litigationGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_susong_gridView);
        borrowerAgeGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_jiekuanrennianling_gridView);
        mortgagorAgeGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_diyarennianling_gridView);
        nationalityGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_jiekuanrenguoji_gridView);
        industryGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_jiekuanrenhangye_gridView);
        propertyTypeGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_fangchanxingzhi_gridView);
        commercialGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_shangjia_gridView);
        cityGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_chengshisuozaidi_gridView);
        areaGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_mianji_gridView);
        layoutGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_fanglig_gridView);
        loanCityGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_daikuanchengshu_gridView);
        publicFundGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_shifougongzheng_gridView);
        otherNeedsGrid = (MultiGridView) rootView.findViewById(R.id.fangdi_qitaxuqiu_gridView);
    }
    /**
     * Fills the eighteen item lists, attaches adapters, and then installs click listeners. Items
     * are appended to the existing field lists and nothing clears the lists first. A resource
     * array with three entries gives three beans, each with isselect "no".
     */
    public void initData(){
        String[] jineStrings = resources.getStringArray(R.array.fangdijine);//房抵_借款金额
        // Every bean starts unselected, which matches the empty selected-label fields declared
        // above.
        for (int i = 0; i < jineStrings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(jineStrings[i]);
            bean.setIsselect("no");
            amountItems.add(bean);
        }
        String[] qixianStrings = resources.getStringArray(R.array.fangdiqixian);//房抵_借款周期
        for (int i = 0; i < qixianStrings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(qixianStrings[i]);
            bean.setIsselect("no");
            termItems.add(bean);
        }
        String[] nianlilvStrings = resources.getStringArray(R.array.nianlilv);//房抵_年利率
        for (int i = 0; i < nianlilvStrings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(nianlilvStrings[i]);
            bean.setIsselect("no");
            rateItems.add(bean);
        }
        String[] huankuanStrings = resources.getStringArray(R.array.fuxifangshi);//房抵_还款方式
        for (int i = 0; i < huankuanStrings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(huankuanStrings[i]);
            bean.setIsselect("no");
            repaymentItems.add(bean);
        }
        String[] zhengxinStrings = resources.getStringArray(R.array.zhengxin);//房抵_征信记录
        for (int i = 0; i < zhengxinStrings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(zhengxinStrings[i]);
            bean.setIsselect("no");
            creditItems.add(bean);
        }
        String[] susongStrings = resources.getStringArray(R.array.susong);//房抵_涉诉情况
        for (int i = 0; i < susongStrings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(susongStrings[i]);
            bean.setIsselect("no");
            litigationItems.add(bean);
        }
        String[] jiekuanrennianlingStrings = resources.getStringArray(R.array.jiekuanrennianling);//房抵_借款人年龄
        for (int i = 0; i < jiekuanrennianlingStrings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(jiekuanrennianlingStrings[i]);
            bean.setIsselect("no");
            borrowerAgeItems.add(bean);
        }
        String[] diyarennianlingStrings = resources.getStringArray(R.array.diyarennianling);//房抵_抵押人年龄
        for (int i = 0; i < diyarennianlingStrings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(diyarennianlingStrings[i]);
            bean.setIsselect("no");
            mortgagorAgeItems.add(bean);
        }
        String[] guojiStrings = resources.getStringArray(R.array.guoji);//房抵_借款人国籍
        for (int i = 0; i < guojiStrings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(guojiStrings[i]);
            bean.setIsselect("no");
            nationalityItems.add(bean);
        }
        String[] jiekuanrenhangyeStrings = resources.getStringArray(R.array.jiekuanrenhangye);//房抵_借款人行业
        for (int i = 0; i < jiekuanrenhangyeStrings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(jiekuanrenhangyeStrings[i]);
            bean.setIsselect("no");
            industryItems.add(bean);
        }
        String[] fangchanxingzhiStrings = resources.getStringArray(R.array.fangchanxingzhi);//房抵_房地产性质
        for (int i = 0; i < fangchanxingzhiStrings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(fangchanxingzhiStrings[i]);
            bean.setIsselect("no");
            propertyTypeItems.add(bean);
        }
        String[] shangjiaStrings = resources.getStringArray(R.array.shangjia);//房抵_商家
        for (int i = 0; i < shangjiaStrings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(shangjiaStrings[i]);
            bean.setIsselect("no");
            commercialItems.add(bean);
        }
        // Entries for the location grid. Their labels are later replaced wholesale by
        // refreshCityFilter (province or province-city) or by resetFilters (the placeholder
        // label).
        String[] shiquStrings = resources.getStringArray(R.array.shiqu);//房抵_城市与地区
        for (int i = 0; i < shiquStrings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(shiquStrings[i]);
            bean.setIsselect("no");
            cityItems.add(bean);
        }
        String[] mianjiStrings = resources.getStringArray(R.array.fangdimianji);//房抵_面积
        for (int i = 0; i < mianjiStrings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(mianjiStrings[i]);
            bean.setIsselect("no");
            areaItems.add(bean);
        }
        // This array fills layoutItems, which the layoutGrid listener pairs with selectedLayout.
        String[] fanglingSttrings = resources.getStringArray(R.array.fangdifangling);//房抵_楼龄
        for (int i = 0; i < fanglingSttrings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(fanglingSttrings[i]);
            bean.setIsselect("no");
            layoutItems.add(bean);
        }
        // This array fills loanCityItems, which the loanCityGrid listener pairs with
        // selectedLoanCity.
        String[] daikuanchengshuStrings = resources.getStringArray(R.array.daikuanchengshu);//房抵_贷款成数
        for (int i = 0; i < daikuanchengshuStrings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(daikuanchengshuStrings[i]);
            bean.setIsselect("no");
            loanCityItems.add(bean);
        }
        String[] shifougongzhengStrings = resources.getStringArray(R.array.gongzheng);//房抵_是否有公正
        for (int i = 0; i < shifougongzhengStrings.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(shifougongzhengStrings[i]);
            bean.setIsselect("no");
            publicFundItems.add(bean);
        }
        // The one multi-choice group. Its selections are tracked in selectedOtherNeeds rather than
        // in a single string.
        String[] qitaxuqius = resources.getStringArray(R.array.fangdiqitaxuqiu);//房抵_其他需求
        for (int i = 0; i < qitaxuqius.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(qitaxuqius[i]);
            bean.setIsselect("no");
            otherNeedsItems.add(bean);
        }

        // On the first run the adapter is created and attached to the grid. On a later run the
        // existing adapter gets the list again and is told to redraw. The same pattern repeats for
        // every group below.
        if (amountAdapter == null) {
            amountAdapter = new ScreenAdapter(amountItems);
            amountGrid.setAdapter(amountAdapter);
        } else {
            amountAdapter.setItems(amountItems);
            amountAdapter.notifyDataSetChanged();
        }
        if (termAdapter == null) {
            termAdapter = new ScreenAdapter(termItems);
            termGrid.setAdapter(termAdapter);
        } else {
            termAdapter.setItems(termItems);
            termAdapter.notifyDataSetChanged();
        }
        if (rateAdapter == null) {
            rateAdapter = new ScreenAdapter(rateItems);
            rateGrid.setAdapter(rateAdapter);
        } else {
            rateAdapter.setItems(rateItems);
            rateAdapter.notifyDataSetChanged();
        }
        if (repaymentAdapter == null) {
            repaymentAdapter = new ScreenAdapter(repaymentItems);
            repaymentGrid.setAdapter(repaymentAdapter);
        } else {
            repaymentAdapter.setItems(repaymentItems);
            repaymentAdapter.notifyDataSetChanged();
        }
        if (creditAdapter == null) {
            creditAdapter = new ScreenAdapter(creditItems);
            creditGrid.setAdapter(creditAdapter);
        } else {
            creditAdapter.setItems(creditItems);
            creditAdapter.notifyDataSetChanged();
        }
        if (litigationAdapter == null) {
            litigationAdapter = new ScreenAdapter(litigationItems);
            litigationGrid.setAdapter(litigationAdapter);
        } else {
            litigationAdapter.setItems(litigationItems);
            litigationAdapter.notifyDataSetChanged();
        }
        if (borrowerAgeAdapter == null){
            borrowerAgeAdapter = new ScreenAdapter(borrowerAgeItems);
            borrowerAgeGrid.setAdapter(borrowerAgeAdapter);
        }else{
            borrowerAgeAdapter.setItems(borrowerAgeItems);
            borrowerAgeAdapter.notifyDataSetChanged();
        }
        if (mortgagorAgeAdapter == null){
            mortgagorAgeAdapter = new ScreenAdapter(mortgagorAgeItems);
            mortgagorAgeGrid.setAdapter(mortgagorAgeAdapter);
        }else{
            mortgagorAgeAdapter.setItems(mortgagorAgeItems);
            mortgagorAgeAdapter.notifyDataSetChanged();
        }
        if (nationalityAdapter == null){
            nationalityAdapter = new ScreenAdapter(nationalityItems);
            nationalityGrid.setAdapter(nationalityAdapter);
        }else{
            nationalityAdapter.setItems(nationalityItems);
            nationalityAdapter.notifyDataSetChanged();
        }
        if (industryAdapter == null){
            industryAdapter = new ScreenAdapter(industryItems);
            industryGrid.setAdapter(industryAdapter);
        }else{
            industryAdapter.setItems(industryItems);
            industryAdapter.notifyDataSetChanged();
        }
        if (propertyTypeAdapter == null){
            propertyTypeAdapter = new ScreenAdapter(propertyTypeItems);
            propertyTypeGrid.setAdapter(propertyTypeAdapter);
        }else{
            propertyTypeAdapter.setItems(propertyTypeItems);
            propertyTypeAdapter.notifyDataSetChanged();
        }
        if (commercialAdapter == null){
            commercialAdapter = new ScreenAdapter(commercialItems);
            commercialGrid.setAdapter(commercialAdapter);
        }else{
            commercialAdapter.setItems(commercialItems);
            commercialAdapter.notifyDataSetChanged();
        }
        // The location adapter shows whatever labels refreshCityFilter last wrote into cityItems.
        if (cityAdapter == null){
            cityAdapter = new ScreenAdapter(cityItems);
            cityGrid.setAdapter(cityAdapter);
        }else{
            cityAdapter.setItems(cityItems);
            cityAdapter.notifyDataSetChanged();
        }
        if (areaAdapter == null){
            areaAdapter = new ScreenAdapter(areaItems);
            areaGrid.setAdapter(areaAdapter);
        }else{
            areaAdapter.setItems(areaItems);
            areaAdapter.notifyDataSetChanged();
        }
        if (layoutAdapter == null){
            layoutAdapter = new ScreenAdapter(layoutItems);
            layoutGrid.setAdapter(layoutAdapter);
        }else{
            layoutAdapter.setItems(layoutItems);
            layoutAdapter.notifyDataSetChanged();
        }
        if (loanCityAdapter == null){
            loanCityAdapter = new ScreenAdapter(loanCityItems);
            loanCityGrid.setAdapter(loanCityAdapter);
        }else{
            loanCityAdapter.setItems(loanCityItems);
            loanCityAdapter.notifyDataSetChanged();
        }
        if (publicFundAdapter == null){
            publicFundAdapter = new ScreenAdapter(publicFundItems);
            publicFundGrid.setAdapter(publicFundAdapter);
        }else{
            publicFundAdapter.setItems(publicFundItems);
            publicFundAdapter.notifyDataSetChanged();
        }
        // Last adapter attached. setListeners runs after this, so every grid already shows its
        // full list before a click can be handled.
        if (otherNeedsAdapter == null){
            otherNeedsAdapter = new ScreenAdapter(otherNeedsItems);
            otherNeedsGrid.setAdapter(otherNeedsAdapter);
        }else{
            otherNeedsAdapter.setItems(otherNeedsItems);
            otherNeedsAdapter.notifyDataSetChanged();
        }
        // Listeners go on only after the lists are filled. The handlers index the lists by click
        // position, so the positions must already map to beans.
        setListeners();//设置监听
    }

    /**
     * Ids other than the two buttons fall through the switch with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The search button builds the request and opens the matching screen.
            case R.id.fangdi_qusousuo:
                startSearch();
                break;
            // The reset button returns every group to its unselected state.
            case R.id.fangdi_xhongzhi:
                resetFilters();
                break;
        }
    }

    /**
     * Attaches an empty Bundle, so getArguments() on the new fragment returns a Bundle with no
     * keys instead of null.
     */
    public static FangDiFragment newInstance(){
        FangDiFragment  fangDiFragment = new FangDiFragment();
        Bundle args = new Bundle();
        fangDiFragment.setArguments(args);
        return fangDiFragment;
    }

    /**
     * 设置grid item的点击监听
     */
    public void setListeners(){
        /***********************单选模式，注意每次只能有一个选中状态*********************/
        //借款金额
        amountGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Single-choice handler for the loan-amount grid. The handlers that follow repeat the
            // same loop, each with its own list, field and adapter.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: three items, with index 1 currently "yes". Clicking index 0 finds it
                // "no", stores its label in selectedAmount and sets it to "yes", while index 1 is
                // set to "no". Clicking index 0 again finds "yes", sets it to "no" and clears
                // selectedAmount to "".
                for (int i = 0; i < amountItems.size(); i++) {
                    if (i == position) {
                        // The clicked item's own flag decides whether this click selects it or
                        // deselects it.
                        if (amountItems.get(i).getIsselect().equals("no")) {
                            selectedAmount = amountItems.get(i).getString();
                            amountItems.get(i).setIsselect("yes");
                        } else {
                            amountItems.get(i).setIsselect("no");
                            selectedAmount = "";
                        }
                    } else {
                        // Every other item is forced to "no". This keeps at most one "yes" per
                        // group, and selectedAmount always names that item or is empty.
                        amountItems.get(i).setIsselect("no");
                    }
                }
                // The list is handed back before notifyDataSetChanged, so the grid redraws with
                // the new flags.
                amountAdapter.setItems(amountItems);
                amountAdapter.notifyDataSetChanged();
            }
        });
        //借款周期
        termGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle as the amount grid. Afterward selectedTerm holds the one "yes" label
                // or "".
                for (int i = 0; i < termItems.size(); i++) {
                    if (i == position) {
                        if (termItems.get(i).getIsselect().equals("no")) {
                            selectedTerm = termItems.get(i).getString();
                            termItems.get(i).setIsselect("yes");
                        } else {
                            selectedTerm = "";
                            termItems.get(i).setIsselect("no");
                        }
                    } else {
                        termItems.get(i).setIsselect("no");
                    }
                }
                termAdapter.setItems(termItems);
                termAdapter.notifyDataSetChanged();
            }
        });
        //年利率
        rateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle, keeping selectedRate in step with the rate items.
                for (int i = 0; i < rateItems.size(); i++) {
                    if (i == position) {
                        if (rateItems.get(i).getIsselect().equals("no")) {
                            selectedRate = rateItems.get(i).getString();
                            rateItems.get(i).setIsselect("yes");
                        } else {
                            selectedRate = "";
                            rateItems.get(i).setIsselect("no");
                        }
                    } else {
                        rateItems.get(i).setIsselect("no");
                    }
                }
                rateAdapter.setItems(rateItems);
                rateAdapter.notifyDataSetChanged();
            }
        });
        //还款方式
        repaymentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle for repayment options. A second click on the chosen item clears
                // selectedRepayment.
                for (int i = 0; i < repaymentItems.size(); i++) {
                    if (i == position) {
                        if (repaymentItems.get(i).getIsselect().equals("no")) {
                            selectedRepayment = repaymentItems.get(i).getString();
                            repaymentItems.get(i).setIsselect("yes");
                        } else {
                            selectedRepayment = "";
                            repaymentItems.get(i).setIsselect("no");
                        }
                    } else {
                        repaymentItems.get(i).setIsselect("no");
                    }
                }
                repaymentAdapter.setItems(repaymentItems);
                repaymentAdapter.notifyDataSetChanged();
            }
        });
        //征信记录
        creditGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle for the credit-record options, written to selectedCredit.
                for (int i = 0; i < creditItems.size(); i++) {
                    if (i == position) {
                        if (creditItems.get(i).getIsselect().equals("no")) {
                            selectedCredit = creditItems.get(i).getString();
                            creditItems.get(i).setIsselect("yes");
                        } else {
                            selectedCredit = "";
                            creditItems.get(i).setIsselect("no");
                        }
                    } else {
                        creditItems.get(i).setIsselect("no");
                    }
                }
                creditAdapter.setItems(creditItems);
                creditAdapter.notifyDataSetChanged();
            }
        });
        //涉诉情况
        litigationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle for litigation status, written to selectedLitigation.
                for (int i = 0; i < litigationItems.size(); i++) {
                    if (i == position) {
                        if (litigationItems.get(i).getIsselect().equals("no")) {
                            selectedLitigation = litigationItems.get(i).getString();
                            litigationItems.get(i).setIsselect("yes");
                        } else {
                            selectedLitigation = "";
                            litigationItems.get(i).setIsselect("no");
                        }
                    } else {
                        litigationItems.get(i).setIsselect("no");
                    }
                }
                litigationAdapter.setItems(litigationItems);
                litigationAdapter.notifyDataSetChanged();
            }
        });
        //借款人年龄
        borrowerAgeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle for borrower age, written to selectedBorrowerAge.
                for (int i = 0; i < borrowerAgeItems.size(); i++) {
                    if (i == position) {
                        if (borrowerAgeItems.get(i).getIsselect().equals("no")) {
                            selectedBorrowerAge = borrowerAgeItems.get(i).getString();
                            borrowerAgeItems.get(i).setIsselect("yes");
                        } else {
                            selectedBorrowerAge = "";
                            borrowerAgeItems.get(i).setIsselect("no");
                        }
                    } else {
                        borrowerAgeItems.get(i).setIsselect("no");
                    }
                }
                borrowerAgeAdapter.setItems(borrowerAgeItems);
                borrowerAgeAdapter.notifyDataSetChanged();
            }
        });
        //抵押人年龄
        mortgagorAgeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle for mortgagor age, written to selectedMortgagorAge.
                for (int i = 0; i < mortgagorAgeItems.size(); i++) {
                    if (i == position) {
                        if (mortgagorAgeItems.get(i).getIsselect().equals("no")) {
                            selectedMortgagorAge = mortgagorAgeItems.get(i).getString();
                            mortgagorAgeItems.get(i).setIsselect("yes");
                        } else {
                            selectedMortgagorAge = "";
                            mortgagorAgeItems.get(i).setIsselect("no");
                        }
                    } else {
                        mortgagorAgeItems.get(i).setIsselect("no");
                    }
                }
                mortgagorAgeAdapter.setItems(mortgagorAgeItems);
                mortgagorAgeAdapter.notifyDataSetChanged();
            }
        });
        //国籍
        nationalityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle for nationality, written to selectedNationality.
                for (int i = 0; i < nationalityItems.size(); i++) {
                    if (i == position) {
                        if (nationalityItems.get(i).getIsselect().equals("no")) {
                            selectedNationality = nationalityItems.get(i).getString();
                            nationalityItems.get(i).setIsselect("yes");
                        } else {
                            selectedNationality = "";
                            nationalityItems.get(i).setIsselect("no");
                        }
                    } else {
                        nationalityItems.get(i).setIsselect("no");
                    }
                }
                nationalityAdapter.setItems(nationalityItems);
                nationalityAdapter.notifyDataSetChanged();
            }
        });
        //借款人行业
        industryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle for industry, written to selectedIndustry.
                for (int i = 0; i < industryItems.size(); i++) {
                    if (i == position) {
                        if (industryItems.get(i).getIsselect().equals("no")) {
                            selectedIndustry = industryItems.get(i).getString();
                            industryItems.get(i).setIsselect("yes");
                        } else {
                            selectedIndustry = "";
                            industryItems.get(i).setIsselect("no");
                        }
                    } else {
                        industryItems.get(i).setIsselect("no");
                    }
                }
                industryAdapter.setItems(industryItems);
                industryAdapter.notifyDataSetChanged();
            }
        });
        //房地产性质
        propertyTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle for property type, written to selectedPropertyType.
                for (int i = 0; i < propertyTypeItems.size(); i++) {
                    if (i == position) {
                        if (propertyTypeItems.get(i).getIsselect().equals("no")) {
                            selectedPropertyType = propertyTypeItems.get(i).getString();
                            propertyTypeItems.get(i).setIsselect("yes");
                        } else {
                            selectedPropertyType = "";
                            propertyTypeItems.get(i).setIsselect("no");
                        }
                    } else {
                        propertyTypeItems.get(i).setIsselect("no");
                    }
                }
                propertyTypeAdapter.setItems(propertyTypeItems);
                propertyTypeAdapter.notifyDataSetChanged();
            }
        });
        //商家
        commercialGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle for the commercial options, written to selectedCommercial.
                for (int i = 0; i < commercialItems.size(); i++) {
                    if (i == position) {
                        if (commercialItems.get(i).getIsselect().equals("no")) {
                            selectedCommercial = commercialItems.get(i).getString();
                            commercialItems.get(i).setIsselect("yes");
                        } else {
                            selectedCommercial = "";
                            commercialItems.get(i).setIsselect("no");
                        }
                    } else {
                        commercialItems.get(i).setIsselect("no");
                    }
                }
                commercialAdapter.setItems(commercialItems);
                commercialAdapter.notifyDataSetChanged();
            }
        });
        //面积
        areaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle for floor area, written to selectedArea.
                for (int i = 0; i < areaItems.size(); i++) {
                    if (i == position) {
                        if (areaItems.get(i).getIsselect().equals("no")) {
                            selectedArea = areaItems.get(i).getString();
                            areaItems.get(i).setIsselect("yes");
                        } else {
                            selectedArea = "";
                            areaItems.get(i).setIsselect("no");
                        }
                    } else {
                        areaItems.get(i).setIsselect("no");
                    }
                }
                areaAdapter.setItems(areaItems);
                areaAdapter.notifyDataSetChanged();
            }
        });
        //房龄
        layoutGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle for layoutItems, whose resource array is the building-age list. The
                // result goes to selectedLayout.
                for (int i = 0; i < layoutItems.size(); i++) {
                    if (i == position) {
                        if (layoutItems.get(i).getIsselect().equals("no")) {
                            selectedLayout = layoutItems.get(i).getString();
                            layoutItems.get(i).setIsselect("yes");
                        } else {
                            selectedLayout = "";
                            layoutItems.get(i).setIsselect("no");
                        }
                    } else {
                        layoutItems.get(i).setIsselect("no");
                    }
                }
                layoutAdapter.setItems(layoutItems);
                layoutAdapter.notifyDataSetChanged();
            }
        });
        //贷款成数
        loanCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle for loanCityItems, filled from the loan-ratio array. The result goes
                // to selectedLoanCity.
                for (int i = 0; i < loanCityItems.size(); i++) {
                    if (i == position) {
                        if (loanCityItems.get(i).getIsselect().equals("no")) {
                            selectedLoanCity = loanCityItems.get(i).getString();
                            loanCityItems.get(i).setIsselect("yes");
                        } else {
                            selectedLoanCity = "";
                            loanCityItems.get(i).setIsselect("no");
                        }
                    } else {
                        loanCityItems.get(i).setIsselect("no");
                    }
                }
                loanCityAdapter.setItems(loanCityItems);
                loanCityAdapter.notifyDataSetChanged();
            }
        });
        //是否有公证
        publicFundGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle for publicFundItems, filled from the notarisation array. The result
                // goes to selectedPublicFund.
                for (int i = 0; i < publicFundItems.size(); i++) {
                    if (i == position) {
                        if (publicFundItems.get(i).getIsselect().equals("no")) {
                            selectedPublicFund = publicFundItems.get(i).getString();
                            publicFundItems.get(i).setIsselect("yes");
                        } else {
                            selectedPublicFund = "";
                            publicFundItems.get(i).setIsselect("no");
                        }
                    } else {
                        publicFundItems.get(i).setIsselect("no");
                    }
                }
                publicFundAdapter.setItems(publicFundItems);
                publicFundAdapter.notifyDataSetChanged();
            }
        });
        /**************多选模式**********/
        //其他需求
        otherNeedsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Multi-choice handler. Each click flips only the clicked item and leaves the others
            // as they are.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Whether an item counts as selected is decided by its label being in
                // selectedOtherNeeds, not by its isselect flag. The two stay in step because every
                // change here updates both together.
                if (selectedOtherNeeds.contains(otherNeedsItems.get(position).getString()))  {//已经选中，再次点击改为未选中
                    // With a String argument this resolves to List.remove(Object), which removes
                    // the first matching label. It is not removal by index.
                    selectedOtherNeeds.remove(otherNeedsItems.get(position).getString());
                    otherNeedsItems.get(position).setIsselect("no");
                }else{
                    // Appending keeps click order. Clicking "B", then "A", then "C" gives
                    // ["B","A","C"], which startSearch turns into "B,A,C".
                    selectedOtherNeeds.add(otherNeedsItems.get(position).getString());
                    otherNeedsItems.get(position).setIsselect("yes");
                }
                otherNeedsAdapter.setItems(otherNeedsItems);
                otherNeedsAdapter.notifyDataSetChanged();
            }
        });
        //所在地选择
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The click position is ignored. Any item in the location grid opens the same picker.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker is built on the first click with this fragment and parentLayout, then
                // reused on every later click.
                if (regionPicker == null) {
                    regionPicker = new AddressPickerPopup(FangDiFragment.this, parentLayout);
                }
                regionPicker.showPopup();
            }
        });
    }
    /**
     * 重置筛选项
     */
    public void resetFilters() {
        // Clearing these strings makes startSearch send empty values for every single-choice
        // group.
        selectedAmount = "";
        selectedTerm = "";
        selectedRate = "";
        selectedRepayment = "";
        selectedCredit = "";
        selectedLitigation = "";
        selectedBorrowerAge = "";
        selectedMortgagorAge = "";
        selectedNationality = "";
        selectedIndustry = "";
        selectedPropertyType = "";
        selectedCommercial = "";
        selectedArea = "";
        selectedLayout = "";
        selectedLoanCity = "";
        selectedPublicFund = "";
        selectedExtra = "";
        // Emptying the list keeps other-needs membership consistent with the flags that are reset
        // to "no" below.
        selectedOtherNeeds.clear();
        // Clearing the location fields means a later refreshCityFilter call also shows the
        // placeholder label.
        province = "";
        city = "";
        // Flags are reset group by group. The adapters are refreshed together after every list is
        // cleared.
        for (int i = 0; i < amountItems.size(); i++) {
            amountItems.get(i).setIsselect("no");
        }
        for (int i = 0; i < termItems.size(); i++) {
            termItems.get(i).setIsselect("no");
        }
        for (int i = 0; i < rateItems.size(); i++) {
            rateItems.get(i).setIsselect("no");
        }
        for (int i = 0; i < repaymentItems.size(); i++) {
            repaymentItems.get(i).setIsselect("no");
        }
        for (int i = 0; i < creditItems.size(); i++) {
            creditItems.get(i).setIsselect("no");
        }
        for (int i = 0; i < litigationItems.size(); i++) {
            litigationItems.get(i).setIsselect("no");
        }
        for (int i = 0; i < borrowerAgeItems.size(); i++) {
            borrowerAgeItems.get(i).setIsselect("no");
        }
        for (int i = 0; i < mortgagorAgeItems.size(); i++) {
            mortgagorAgeItems.get(i).setIsselect("no");
        }
        for (int i = 0; i < nationalityItems.size(); i++) {
            nationalityItems.get(i).setIsselect("no");
        }
        for (int i = 0; i < industryItems.size(); i++) {
            industryItems.get(i).setIsselect("no");
        }
        for (int i = 0; i < propertyTypeItems.size(); i++) {
            propertyTypeItems.get(i).setIsselect("no");
        }
        for (int i = 0; i < commercialItems.size(); i++) {
            commercialItems.get(i).setIsselect("no");
        }
        for (int i = 0; i < areaItems.size(); i++) {
            areaItems.get(i).setIsselect("no");
        }
        for (int i = 0; i < layoutItems.size(); i++) {
            layoutItems.get(i).setIsselect("no");
        }
        for (int i = 0; i < loanCityItems.size(); i++) {
            loanCityItems.get(i).setIsselect("no");
        }
        for (int i = 0; i < publicFundItems.size(); i++) {
            publicFundItems.get(i).setIsselect("no");
        }
        for (int i = 0; i < otherNeedsItems.size(); i++) {
            otherNeedsItems.get(i).setIsselect("no");
        }
        //多选模式的清空方式：遍历将每条设为no，再调用adapter的setItems()方法，然后notifydata
        for (int i = 0; i < otherNeedsItems.size(); i++) {
            otherNeedsItems.get(i).setIsselect("no");
        }
        // Both the label and the flag are reset. This is the same result refreshCityFilter gives
        // when province is empty.
        for (int i = 0; i < cityItems.size(); i++) {
            cityItems.get(i).setString("市/区");
            cityItems.get(i).setIsselect("no");
        }
        // Each adapter gets its list back and redraws, including cityAdapter with the placeholder
        // labels.
        amountAdapter.setItems(amountItems);
        amountAdapter.notifyDataSetChanged();
        termAdapter.setItems(termItems);
        termAdapter.notifyDataSetChanged();
        rateAdapter.setItems(rateItems);
        rateAdapter.notifyDataSetChanged();
        repaymentAdapter.setItems(repaymentItems);
        repaymentAdapter.notifyDataSetChanged();
        creditAdapter.setItems(creditItems);
        creditAdapter.notifyDataSetChanged();
        litigationAdapter.setItems(litigationItems);
        litigationAdapter.notifyDataSetChanged();
        borrowerAgeAdapter.setItems(borrowerAgeItems);
        borrowerAgeAdapter.notifyDataSetChanged();
        mortgagorAgeAdapter.setItems(mortgagorAgeItems);
        mortgagorAgeAdapter.notifyDataSetChanged();
        nationalityAdapter.setItems(nationalityItems);
        nationalityAdapter.notifyDataSetChanged();
        industryAdapter.setItems(industryItems);
        industryAdapter.notifyDataSetChanged();
        propertyTypeAdapter.setItems(propertyTypeItems);
        propertyTypeAdapter.notifyDataSetChanged();
        commercialAdapter.setItems(commercialItems);
        commercialAdapter.notifyDataSetChanged();
        cityAdapter.setItems(cityItems);
        cityAdapter.notifyDataSetChanged();
        areaAdapter.setItems(areaItems);
        areaAdapter.notifyDataSetChanged();
        layoutAdapter.setItems(layoutItems);
        layoutAdapter.notifyDataSetChanged();
        loanCityAdapter.setItems(loanCityItems);
        loanCityAdapter.notifyDataSetChanged();
        publicFundAdapter.setItems(publicFundItems);
        publicFundAdapter.notifyDataSetChanged();
        otherNeedsAdapter.setItems(otherNeedsItems);
        otherNeedsAdapter.notifyDataSetChanged();
    }

    /**
     * 重新选择所在地之后，更新筛选项【所在地】中的显示信息
     */
    public void refreshCityFilter() {
        // province alone decides the branch. A non-empty city with an empty province still gives
        // the placeholder, and a non-empty province with an empty city shows just the province.
        if (!TextUtils.isEmpty(province)) {
            // Every location item gets the same label. With province "P" and city "C" each one
            // reads "P-C". With province "P" and an empty city each one reads "P".
            for (int i = 0; i < cityItems.size(); i++) {
                if (!TextUtils.isEmpty(city)) {
                    cityItems.get(i).setString(province + "-" + city);
                } else {
                    cityItems.get(i).setString(province);
                }
                // The "yes" flag marks the location group as filled for the adapter's display.
                cityItems.get(i).setIsselect("yes");
            }
        } else {
            // No province means the location is treated as unset, so the label returns to "市/区"
            // and the flag to "no".
            for (int i = 0; i < cityItems.size(); i++) {
                cityItems.get(i).setString("市/区");
                cityItems.get(i).setIsselect("no");
            }
        }
        // The list goes back to the adapter and the grid redraws with the new label.
        cityAdapter.setItems(cityItems);
        cityAdapter.notifyDataSetChanged();
    }
    /**
     * Collects every current choice into one bean and opens the matching screen with it. Unchosen
     * groups are sent as empty strings rather than left out.
     */
    public void startSearch(){
        StringBuffer sb = new StringBuffer();
        // Joins the multi-choice labels with commas and no trailing comma. ["A","B"] gives "A,B",
        // one entry gives just that label, and an empty list gives "".
        for (int i = 0; i < selectedOtherNeeds.size(); i++) {
            if (i == selectedOtherNeeds.size() - 1) {
                sb.append(selectedOtherNeeds.get(i));
            } else {
                sb.append(selectedOtherNeeds.get(i) + ",");
            }
        }
        //将各筛选项的数据放入javabean中
        FangDiYeWuBean bean = new FangDiYeWuBean();
        // Single-choice values go in unchanged, including "" for any group left unselected.
        bean.setJineStr(selectedAmount);
        bean.setQixianStr(selectedTerm);
        bean.setNianlilvStr(selectedRate);
        bean.setFuxifangshiStr(selectedRepayment);
        bean.setZhengxinStr(selectedCredit);
        bean.setSusongStr(selectedLitigation);
        bean.setJiekuanrennianlingStr(selectedBorrowerAge);
        bean.setDiyarennianlingStr(selectedMortgagorAge);
        bean.setJiekuanrenguojiStr(selectedNationality);
        bean.setJiekuanrenghangyeStr(selectedIndustry);
        bean.setFangchanxingzhiStr(selectedPropertyType);
        bean.setShangjiaStr(selectedCommercial);
        bean.setMianjiStr(selectedArea);
        bean.setFanglingStr(selectedLayout);
        bean.setDaikuanchengshuStr(selectedLoanCity);
        bean.setShifougongzhengStr(selectedPublicFund);
        bean.setQitaxuqiu(sb.toString());
        // Location comes from the province and city fields, not from cityItems, so the location
        // grid's label has no effect on the request.
        bean.setSuozaidishiStr(province);
        bean.setSuozaidiquStr(city);

        // The matching screen is started from this fragment's activity.
        Intent intent = new Intent(getActivity(),ChanPinPiPeiFangDiActivity.class);
        Bundle b = new Bundle();
        // putSerializable needs a Serializable value, so FangDiYeWuBean must implement it. The
        // receiving activity has to read the bean under the key "tiaojian".
        b.putSerializable("tiaojian",bean);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public void onResult(String result, String userid) {

    }

    /**
     * Receives every PiPeiBean posted while the fragment is registered. Only events whose type
     * equals "房抵匹配" act on the popup.
     */
    @Subscribe
    public void onEventMainThread(PiPeiBean bean) {
        // The null check runs before getType is called. The type string must match exactly.
        if (bean != null && bean.getType().equals("房抵匹配")) {
            // The popup is built and initialised only once. Later matching events reuse the same
            // instance.
            if (loadingView == null) {
                loadingView = new VipBenefitPopup(getActivity(), parentLayout);
                loadingView.initView();
            }
            // Each matching event calls togglePopup on that single instance.
            loadingView.togglePopup();
        }
    }
    /**
     * Undoes the setup from onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops PiPeiBean events from reaching this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        // The popup is released and the field cleared only if an event ever created it.
        if (loadingView != null) {
            loadingView.release();
            loadingView = null;
        }
    }


}
