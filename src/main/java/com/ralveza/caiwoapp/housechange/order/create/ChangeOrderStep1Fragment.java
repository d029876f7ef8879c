/*
 * Collects the first step of a house-change buying order (the buyer's identity, household
 * registration, marital status, budget and the wanted house), submits it as a step-1 save request
 * and, on success, opens the order detail screen. Short fixed choices go through context menus:
 * each clickable field sets pendingMenuKey before calling showContextMenu, onCreateContextMenu
 * builds that field's entries under its own group id, and onContextItemSelected copies the chosen
 * title back by group. Region, area, layout and house age come from lazily created popups, whose
 * selected lists the updateXText methods join into the fields. Picking a channel customer chains a
 * second request whose result reopens the same menu with the channel list. The submit button is
 * disabled on click and re-enabled on every failed check or failed response that keeps the screen
 * open.
 */
package com.ralveza.caiwoapp.housechange.order.create;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ChangeOrderDetailBean;
import com.ralveza.caiwoapp.app.bean.OrderEventBusBean;
import com.ralveza.caiwoapp.app.bean.QuDaoKeHuListBean;
import com.ralveza.caiwoapp.app.bean.XinJianBieShuBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.fapaifang.order.popup.AddressSelectPopup;
import com.ralveza.caiwoapp.fapaifang.order.popup.AreaSelectPopup;
import com.ralveza.caiwoapp.fapaifang.order.popup.HouseAgePickerPopup;
import com.ralveza.caiwoapp.fapaifang.order.popup.HouseTypeSelectPopup;
import com.ralveza.caiwoapp.housechange.adapter.SelectTypeAdapter;
import com.ralveza.caiwoapp.housechange.request.BuyAddRequest;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housechange.popup.HouseTypePopup;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup;
import com.ralveza.caiwoapp.message.request.CustomerChannelListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on all its fields and, as the ResponseListener, receives both the
 * order-create and the channel-list responses in onResult, told apart by the tag string each
 * request is built with.
 */
public class ChangeOrderStep1Fragment extends Fragment implements View.OnClickListener, ResponseListener {

    private View rootView;
    public TextView typeText;
    private TextView hukouText, marriageText, customerSourceText, purchaseIndexText, creditText, lawsuitText,
            nextButton, paymentText, areaText, areaSizeText, houseTypeText, fanglingText, ownershipText, purchaseTypeText;
    private EditText nameEdit, phoneEdit, idCardEdit, budgetEdit, remarkEdit;
    private LoadingDialog loadingDialog;
    private HouseTypePopup typePicker;
    private HouseTypeSelectPopup houseTypePicker;
    private OrderTypePopup featurePicker;
    private AreaSelectPopup areaSizePicker;
    private AddressSelectPopup areaPicker;
    private HouseAgePickerPopup fanglingPicker;
    /**
     * The eight feature tags shown in tagGrid; each bean's select flag ("yes"/"no") mirrors
     * whether its name is currently in selectedTags.
     */
    private List<XinJianBieShuBean> tagList = new ArrayList<>();
    /**
     * Names of the chosen tags in click order; submitCreateOrder joins them with commas.
     */
    private List<String> selectedTags = new ArrayList<>();
    private MultiGridView tagGrid;
    private LinearLayout layoutContainer;
    private TextView budgetTitle;
    private SelectTypeAdapter adapter;
    /**
     * Sent as the order attribute: "1" for a direct customer, "2" for a channel customer. It is
     * set in initViews for fixed roles or from the customer-source menu, and stays null until one
     * of those runs.
     */
    private String customerType;
    /**
     * Set to "" for a direct customer and filled from the chosen channel entry; null until the
     * customer-source menu is used.
     */
    private String channelUid;
    /**
     * "1" when the lawsuit menu's first entry is chosen, "0" for the second; null if never chosen,
     * since the form check does not require it.
     */
    private String lawsuitFlag;
    /**
     * Built once and reused, so each submit overwrites every field before execute; onDestroy
     * cancels it and sets it to null.
     */
    private BuyAddRequest createOrderRequest;
    private CustomerChannelListRequest channelListRequest;
    // Decides which entries onCreateContextMenu builds
    private String pendingMenuKey;
    /**
     * Channel customers from the last successful channel-list response; the menu item for entry i
     * gets id i + 1.
     */
    public List<QuDaoKeHuListBean.DataBean> channelList;
    private QuDaoKeHuListBean channelListBean;
    public String pendingValue = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews must run before initData, because initData attaches the adapter to the tagGrid
        // that initViews finds.
        rootView = inflater.inflate(R.layout.activity_change_order_step1, null);
        loadingDialog = new LoadingDialog(getContext());
        initViews();
        initData();
        return rootView;
    }

    /**
     * Finds every field and wires its clicks; fields with a fixed set of choices are also
     * registered for context menus so that their click handler can open one.
     */
    public void initViews() {
        budgetTitle = rootView.findViewById(R.id.yusuantitle_show);
        ownershipText = rootView.findViewById(R.id.chuangjian_changeorder_maifangluohu);
        registerForContextMenu(ownershipText);
        ownershipText.setOnClickListener(this);
        fanglingText = rootView.findViewById(R.id.chuangjian_changeorder_fangling);
        fanglingText.setOnClickListener(this);
        houseTypeText = rootView.findViewById(R.id.fangwuhuxing_textview);
        houseTypeText.setOnClickListener(this);
        remarkEdit = rootView.findViewById(R.id.create_faapaiorder_beizhu);
        remarkEdit.setHint("特定学区，特定开发商，公摊较少，房产能否落户等要求，越详细越能精准匹配房源 (60字以内)");
        layoutContainer = rootView.findViewById(R.id.activity_release_one_layout);
        typeText = rootView.findViewById(R.id.chuangjian_change_leixing);
        typeText.setOnClickListener(this);
        areaText = rootView.findViewById(R.id.chuangjian_changeorder_quyu);
        areaSizeText = rootView.findViewById(R.id.chuangjian_changeorder_mianji);
        areaText.setOnClickListener(this);
        areaSizeText.setOnClickListener(this);
        purchaseTypeText = rootView.findViewById(R.id.chuangjian_change_goumaimudi);
        purchaseTypeText.setOnClickListener(this);
        registerForContextMenu(purchaseTypeText);
        nameEdit = rootView.findViewById(R.id.chuangjian_change_xingming);
        phoneEdit = rootView.findViewById(R.id.chuangjian_change_shoujihao);
        idCardEdit = rootView.findViewById(R.id.chuangjian_change_shenfenzhenghao);
        marriageText = rootView.findViewById(R.id.chuangjian_change_hunyin);
        hukouText = rootView.findViewById(R.id.chuangjian_change_hukou);
        customerSourceText = rootView.findViewById(R.id.chuangjian_change_kehusuyuan);
        budgetEdit = rootView.findViewById(R.id.chuangjian_change_shoufuyusuan);
        paymentText = rootView.findViewById(R.id.chuangjian_change_fufeifangshi);
        purchaseIndexText = rootView.findViewById(R.id.chuangjian_change_zhibiao);
        creditText = rootView.findViewById(R.id.chuangjian_change_zhengxin);
        lawsuitText = rootView.findViewById(R.id.chuangjian_change_susong);
        nextButton = rootView.findViewById(R.id.chuangjian_change_xiayibu);
        marriageText.setOnClickListener(this);
        registerForContextMenu(marriageText);
        hukouText.setOnClickListener(this);
        registerForContextMenu(hukouText);
        paymentText.setOnClickListener(this);
        registerForContextMenu(paymentText);
        purchaseIndexText.setOnClickListener(this);
        registerForContextMenu(purchaseIndexText);
        creditText.setOnClickListener(this);
        registerForContextMenu(creditText);
        lawsuitText.setOnClickListener(this);
        registerForContextMenu(lawsuitText);
        nextButton.setOnClickListener(this);
        // Users whose stored position is C, A1 or F get the customer source fixed to direct (type
        // "1"), and that field gets no click listener or menu, so they cannot pick a channel
        // customer.
        if (SpUtils.getInstance(getContext()).getputPositionTrue().equals("C") || SpUtils.getInstance(getContext()).getputPositionTrue().equals("A1") || SpUtils.getInstance(getContext()).getputPositionTrue().equals("F")) {
            customerSourceText.setText("直销客户");
            customerType = "1";
        } else {
            customerSourceText.setOnClickListener(this);
            registerForContextMenu(customerSourceText);
        }
        tagGrid = rootView.findViewById(R.id.activity_changeorder_biaoqian);
    }

    /**
     * Builds the tag list with every tag unselected, hands it to the grid adapter and then wires
     * the toggle handler.
     */
    public void initData() {
        XinJianBieShuBean schoolTag = new XinJianBieShuBean("优质学区", "no");
        XinJianBieShuBean subwayTag = new XinJianBieShuBean("离地铁近", "no");
        XinJianBieShuBean convenienceTag = new XinJianBieShuBean("生活便利", "no");
        XinJianBieShuBean propertyTag = new XinJianBieShuBean("优质物业", "no");
        XinJianBieShuBean slabTag = new XinJianBieShuBean("板楼", "no");
        XinJianBieShuBean parkingTag = new XinJianBieShuBean("带停车位", "no");
        XinJianBieShuBean bargainTag = new XinJianBieShuBean("捡漏房源", "no");
        XinJianBieShuBean greeneryTag = new XinJianBieShuBean("绿化率高", "no");
        tagList.add(schoolTag);
        tagList.add(subwayTag);
        tagList.add(convenienceTag);
        tagList.add(propertyTag);
        tagList.add(slabTag);
        tagList.add(parkingTag);
        tagList.add(bargainTag);
        tagList.add(greeneryTag);
        adapter = new SelectTypeAdapter(tagList);
        tagGrid.setAdapter(adapter);
        setItemClickListener();
    }

    public void setItemClickListener() {
        tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles by tag name: a name already chosen is removed and flagged "no",
                // otherwise it is appended and flagged "yes". For example, tapping the same tag
                // twice leaves selectedTags as it was. The list is then handed back to the adapter
                // and redrawn so the flag change shows.
                if (selectedTags.contains(tagList.get(position).getString())) {
                    selectedTags.remove(tagList.get(position).getString());
                    tagList.get(position).setIsSelect("no");
                } else {
                    selectedTags.add(tagList.get(position).getString());
                    tagList.get(position).setIsSelect("yes");
                }
                adapter.setItems(tagList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Menu fields only record which menu to build in pendingMenuKey and then open that view's
        // context menu. Popup fields create their popup on first use, load its items once, and
        // toggle it on that and every later click.
        switch (v.getId()) {
            case R.id.chuangjian_change_leixing:
                if (typePicker == null) {
                    // Created once and kept, so whatever it holds survives between openings;
                    // unlike the other popups, it is shown rather than toggled.
                    typePicker = new HouseTypePopup(this, layoutContainer);
                }
                typePicker.show();
                break;
            case R.id.chuangjian_change_hunyin:
                pendingMenuKey = "hunyin";
                marriageText.showContextMenu();
                break;
            case R.id.chuangjian_change_hukou:
                pendingMenuKey = "hukou";
                hukouText.showContextMenu();
                break;
            case R.id.chuangjian_change_kehusuyuan:
                pendingMenuKey = "kehusuyuan";
                customerSourceText.showContextMenu();
                break;
            case R.id.chuangjian_change_fufeifangshi:
                pendingMenuKey = "fufeifangshi";
                paymentText.showContextMenu();
                break;
            case R.id.chuangjian_change_zhibiao:
                pendingMenuKey = "zhibiao";
                purchaseIndexText.showContextMenu();
                break;
            case R.id.chuangjian_change_zhengxin:
                pendingMenuKey = "zhengxin";
                creditText.showContextMenu();
                break;
            case R.id.chuangjian_change_susong:
                pendingMenuKey = "susong";
                lawsuitText.showContextMenu();
                break;
            case R.id.chuangjian_change_goumaimudi:
                pendingMenuKey = "goumaimudi";
                purchaseTypeText.showContextMenu();
                break;
            case R.id.chuangjian_change_xiayibu:
                // Disabled here so that a double tap cannot send two create requests; every path
                // in checkFormAndSubmit and onResult that does not leave the screen turns it back
                // on.
                nextButton.setEnabled(false);
                checkFormAndSubmit();
                break;
            case R.id.chuangjian_changeorder_mianji:
                if (areaSizePicker == null) {
                    areaSizePicker = new AreaSelectPopup(this, layoutContainer);
                    areaSizePicker.fillItemsExceptFirst();
                }
                areaSizePicker.togglePopup();
                break;
            case R.id.chuangjian_changeorder_quyu:
                if (areaPicker == null) {
                    areaPicker = new AddressSelectPopup(this, layoutContainer);
                    areaPicker.loadProvinces();
                }
                areaPicker.togglePopup();
                break;
            case R.id.chuangjian_changeorder_maifangluohu:
                pendingMenuKey = "chuangjian_changeorder_maifangluohu";
                ownershipText.showContextMenu();
                break;
            case R.id.fangwuhuxing_textview:
                if (houseTypePicker == null) {
                    houseTypePicker = new HouseTypeSelectPopup(this, layoutContainer);
                    houseTypePicker.loadItems();
                }
                houseTypePicker.togglePopup();
                break;
            case R.id.chuangjian_changeorder_fangling:
                if (fanglingPicker == null) {
                    fanglingPicker = new HouseAgePickerPopup(this, layoutContainer);
                    fanglingPicker.loadItems();
                }
                fanglingPicker.togglePopup();
                break;
        }
    }

    /**
     * Joins the layout popup's selected values with commas and no trailing comma: [a, b, c] gives
     * "a,b,c", a single value appears alone, and an empty list clears the field. It reads
     * houseTypePicker directly, so it may only run after onClick has created that popup.
     */
    public void updateHouseTypeText() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < houseTypePicker.selectedValues.size(); i++) {
            if (i == houseTypePicker.selectedValues.size() - 1) {
                stringBuffer.append(houseTypePicker.selectedValues.get(i));
            } else {
                stringBuffer.append(houseTypePicker.selectedValues.get(i) + ",");
            }
        }
        houseTypeText.setText(stringBuffer.toString());
    }

    /**
     * Unlike the other popups, this one is re-initialised on every call before it is shown.
     */
    public void showFeaturePicker() {
        if (featurePicker == null) {
            featurePicker = new OrderTypePopup(this, layoutContainer);
        }
        featurePicker.initPopup();
        featurePicker.show();
    }

    /**
     * Uses the same comma join as updateHouseTypeText, over the region popup's selection;
     * areaPicker must already exist.
     */
    public void updateAreaText() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < areaPicker.selectedItems.size(); i++) {
            if (i == areaPicker.selectedItems.size() - 1) {
                stringBuffer.append(areaPicker.selectedItems.get(i));
            } else {
                stringBuffer.append(areaPicker.selectedItems.get(i) + ",");
            }
        }
        areaText.setText(stringBuffer.toString());
    }

    /**
     * Uses the same comma join over the area popup's selection; areaSizePicker must already exist.
     */
    public void updateAreaSizeText() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < areaSizePicker.selectedItems.size(); i++) {
            if (i == areaSizePicker.selectedItems.size() - 1) {
                stringBuffer.append(areaSizePicker.selectedItems.get(i));
            } else {
                stringBuffer.append(areaSizePicker.selectedItems.get(i) + ",");
            }
        }
        areaSizeText.setText(stringBuffer.toString());
    }
    /**
     * Uses the same comma join over the house-age popup's selection; fanglingPicker must already
     * exist.
     */
    public void updateFanglingText() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < fanglingPicker.selectedItems.size(); i++) {
            if (i == fanglingPicker.selectedItems.size() - 1) {
                stringBuffer.append(fanglingPicker.selectedItems.get(i));
            } else {
                stringBuffer.append(fanglingPicker.selectedItems.get(i) + ",");
            }
        }
        fanglingText.setText(stringBuffer.toString());
    }

    /**
     * Checks the required fields in a fixed order and reports only the first one that fails. The
     * name needs at least two characters, so a one-character name gets the same prompt as an empty
     * one. Phone, ID card, purchase purpose, credit, lawsuit, house age and remark are not checked
     * and may be sent empty. Only when every check passes does it submit, leaving the button
     * disabled until onResult.
     */
    public void checkFormAndSubmit() {
        if (TextUtils.isEmpty(nameEdit.getText().toString()) || nameEdit.getText().toString().length() < 2) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("请填写客户姓名");
        } else if (TextUtils.isEmpty(hukouText.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("请选择户籍所在地");
        } else if (TextUtils.isEmpty(marriageText.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("请选择婚姻状况");
        } else if (TextUtils.isEmpty(purchaseIndexText.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("请选择购房指标");
        } else if (TextUtils.isEmpty(paymentText.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("请选择付费方式");
        } else if (TextUtils.isEmpty(budgetEdit.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("请输入预算信息");
        } else if (TextUtils.isEmpty(typeText.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("请选择房屋类型");
        } else if (TextUtils.isEmpty(areaText.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("请选择区域");
        } else if (TextUtils.isEmpty(houseTypeText.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("请选择户型");
        } else if (TextUtils.isEmpty(areaSizeText.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("请选择房屋面积");
        } else if (TextUtils.isEmpty(ownershipText.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("请选择买房产权情况");
        } else {
            submitCreateOrder();
        }
    }

    /**
     * Sends the form as step 1, with business type "1" and submit flag "save". Each value is the
     * field's displayed text, except the customer type, channel and lawsuit flag, which come from
     * the state that the menus set.
     */
    public void submitCreateOrder() {
        loadingDialog.showLoading();
        if (createOrderRequest == null) {
            createOrderRequest = new BuyAddRequest(this, "CreatechangeOrderHttp");
        }
        createOrderRequest.setStep("1");
        createOrderRequest.setBusinessType("1");
        createOrderRequest.setCustomerName(nameEdit.getText().toString());
        createOrderRequest.setMobile(phoneEdit.getText().toString());
        createOrderRequest.setIdcard(idCardEdit.getText().toString());
        createOrderRequest.setResidence(hukouText.getText().toString());
        createOrderRequest.setMaritalStatus(marriageText.getText().toString());
        createOrderRequest.setOrderAttribute(customerType);
        createOrderRequest.setIndicators(purchaseIndexText.getText().toString());
        createOrderRequest.setChannelUid(channelUid);
        createOrderRequest.setSubmitFlag("save");
        createOrderRequest.setPaymentMethod(paymentText.getText().toString());
        createOrderRequest.setBudget(budgetEdit.getText().toString());
        createOrderRequest.setPurchasePurpose(purchaseTypeText.getText().toString());
        createOrderRequest.setCreditReporting(creditText.getText().toString());
        createOrderRequest.setLitigation(lawsuitFlag);
        createOrderRequest.setHouseTypes(typeText.getText().toString());
        createOrderRequest.setHouseHx(houseTypeText.getText().toString());
        createOrderRequest.setHouseArea(areaSizeText.getText().toString());
        createOrderRequest.setHouseRegion(areaText.getText().toString());
        createOrderRequest.setHouseAge(fanglingText.getText().toString());
        // The partner user id and the record id come from static fields on MyApplication, which
        // onDestroy clears, so they carry over only while this screen is alive.
        createOrderRequest.setUserIdA(MyApplication.orderTargetUserId);
        createOrderRequest.setFyAuthority(ownershipText.getText().toString());
        createOrderRequest.setFirstNote(remarkEdit.getText().toString());
        // With no tags chosen, an empty string is sent; otherwise the names are comma-joined in
        // click order, so choosing two tags sends both names separated by one comma.
        if (selectedTags.size() == 0) {
            createOrderRequest.setHouseSpecialRequirements("");
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < selectedTags.size(); i++) {
                if (i == selectedTags.size() - 1) {
                    stringBuffer.append(selectedTags.get(i));
                } else {
                    stringBuffer.append(selectedTags.get(i) + ",");
                }
            }
            createOrderRequest.setHouseSpecialRequirements(stringBuffer.toString());
        }
        if (!MyApplication.userIdCache.equals("")) {
            createOrderRequest.setRecordId(MyApplication.userIdCache);
        }
        createOrderRequest.execute();
    }

    /**
     * Fetches the channel customers. The answer arrives in onResult under the tag "qudaolist", and
     * a non-empty list reopens the customer-source menu with the channels.
     */
    public void loadChannelList() {
        if (channelListRequest == null) {
            channelListRequest = new CustomerChannelListRequest(this, "qudaolist");
        }
        channelListRequest.execute();
    }

    @Override
    public void onResult(String responseString, String tag) {
        // The loading dialog is hidden whatever the outcome. Code "1" posts a refresh event, opens
        // the detail screen with the new order's id and finishes the host activity. Any other code
        // shows the server message, and an unparsable body only re-enables the button.
        if (tag.equals("CreatechangeOrderHttp")) {
            loadingDialog.hideLoading();
            if (responseString.contains("error")) {
                nextButton.setEnabled(true);
            }
            ChangeOrderDetailBean response = JsonUtils.fromJson(responseString, ChangeOrderDetailBean.class);
            if (response != null) {
                if (response.getCode().equals("1")) {
                    OrderEventBusBean orderEventBusBean = new OrderEventBusBean();
                    orderEventBusBean.setOrder("refresh");
                    EventBus.getDefault().post(orderEventBusBean);
                    Intent intent = new Intent(getActivity(), ChangeOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", response.getData().getId());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 407);
                    getActivity().finish();
                } else {
                    nextButton.setEnabled(true);
                    ToastUtil.toastShortMessage("" + response.getMsg());
                }
            } else {
                nextButton.setEnabled(true);
            }
        } else if (tag.equals("qudaolist")) {
            // A successful, non-empty list is stored and the customer-source menu is reopened
            // under key "qudaodata", so the user goes straight on to pick a channel; an empty list
            // or any other code opens nothing.
            loadingDialog.hideLoading();
            channelListBean = JsonUtils.fromJson(responseString, QuDaoKeHuListBean.class);
            if (channelListBean != null) {
                if (channelListBean.getCode().equals("1")) {
                    if (channelListBean.getData() != null && !channelListBean.getData().isEmpty()) {
                        channelList = channelListBean.getData();
                        pendingMenuKey = "qudaodata";
                        customerSourceText.showContextMenu();
                    }
                }
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // A long press can open the menu before any field was clicked
        if (pendingMenuKey == null) {
            return;
        }
        if (pendingMenuKey.equals("hunyin")) {
            menu.add(0, 1, 0, "未婚");
            menu.add(0, 2, 0, "已婚");
            menu.add(0, 3, 0, "离异");
            menu.add(0, 4, 0, "其它");
        } else if (pendingMenuKey.equals("susong")) {
            menu.add(1, 1, 0, "有");
            menu.add(1, 2, 0, "无");
        } else if (pendingMenuKey.equals("zhengxin")) {
            menu.add(2, 1, 0, "正常");
            menu.add(2, 2, 0, "异常");
        } else if (pendingMenuKey.equals("kehusuyuan")) {
            menu.add(3, 1, 0, "直销客户");
            menu.add(3, 2, 0, "渠道客户");
        } else if (pendingMenuKey.equals("hukou")) {
            menu.add(4, 1, 0, "京户");
            menu.add(4, 2, 0, "非京户");
        } else if (pendingMenuKey.equals("leixing")) {
            menu.add(5, 1, 0, "住宅");
            menu.add(5, 2, 0, "公寓");
            menu.add(5, 1, 0, "商铺");
            menu.add(5, 2, 0, "别墅");
            menu.add(5, 2, 0, "写字楼");
        } else if (pendingMenuKey.equals("fufeifangshi")) {
            menu.add(6, 1, 0, "全款");
            menu.add(6, 2, 0, "按揭");
        } else if (pendingMenuKey.equals("zhibiao")) {
            menu.add(7, 1, 0, "首套");
            menu.add(7, 2, 0, "非首套");
        } else if (pendingMenuKey.equals("qudaodata")) {
            // Item ids start at 1, so entry i gets id i + 1, which onContextItemSelected turns
            // back into the list index.
            for (int i = 0; i < channelList.size(); i++) {
                menu.add(8, i + 1, 0, channelList.get(i).getUsername());
            }
        } else if (pendingMenuKey.equals("goumaimudi")) {
            menu.add(9, 1, 0, "刚需");
            menu.add(9, 2, 0, "投资");
            menu.add(9, 3, 0, "教育");
            menu.add(9, 4, 0, "养老");
        } else if (pendingMenuKey.equals("chuangjian_changeorder_maifangluohu")) {
            menu.add(11, 1, 0, "个人");
            menu.add(11, 2, 0, "企业");
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getGroupId()) {
            case 0:
                marriageText.setText(item.getTitle().toString());
                break;
            case 1:
                lawsuitText.setText(item.getTitle().toString());
                // Item id 1 is the first entry, so lawsuitFlag becomes "1"; the second entry gives
                // "0".
                if (item.getItemId() == 1) {
                    lawsuitFlag = "1";
                } else {
                    lawsuitFlag = "0";
                }
                break;
            case 2:
                creditText.setText(item.getTitle().toString());
                break;
            case 3:
                // Choosing a direct customer clears any chosen channel. Choosing the channel entry
                // sets type "2" and starts loading the channel list, whose menu appears only when
                // the response arrives.
                if (item.getItemId() == 1) {
                    customerType = "1";
                    channelUid = "";
                } else {
                    customerType = "2";
                    loadChannelList();
                }
                customerSourceText.setText(item.getTitle().toString());
                break;
            case 4:
                hukouText.setText(item.getTitle().toString());
                break;
            case 6:
                paymentText.setText(item.getTitle().toString());
                // Switching the payment method clears the budget, so an amount typed for one
                // method is not kept for the other. Item id 1 (the first payment entry) maps to
                // case 0 and id 2 to case 1, and each case retitles and re-hints the budget field.
                budgetEdit.setText("");
                switch (item.getItemId() - 1) {
                    case 0:
                        budgetTitle.setText("全款预算");
                        budgetEdit.setHint("请输入全款预算");
                        break;
                    case 1:
                        budgetEdit.setHint("请输入首付预算");
                        budgetTitle.setText("首付预算");
                        break;
                }
                break;
            case 7:
                purchaseIndexText.setText(item.getTitle().toString());
                break;
            case 8:
                // Subtracting 1 undoes the + 1 added in onCreateContextMenu, so item id 3 picks
                // channelList index 2. The channel name is appended to the current text, which the
                // customer-source pick has just set, giving that title, a space and the name.
                channelUid = String.valueOf(channelList.get(item.getItemId() - 1).getChannel_uid());
                String string = customerSourceText.getText().toString();
                customerSourceText.setText(string + " " + item.getTitle().toString());
                break;
            case 9:
                purchaseTypeText.setText(item.getTitle().toString());
                break;
            case 11:
                ownershipText.setText(item.getTitle().toString());
                break;
            default:

                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Clears the order state shared through static fields on MyApplication so that the next
        // order screen starts empty, then cancels both requests and sets them to null.
        super.onDestroy();
        MyApplication.userIdCache = "";
        MyApplication.orderImageUrlsJson = "";
        MyApplication.orderTargetUserId = ""; // the partner named for this screen
        if (createOrderRequest != null) {
            createOrderRequest.cancel();
            createOrderRequest = null;
        }
        if (channelListRequest != null) {
            channelListRequest.cancel();
            channelListRequest = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates the fragment with an empty argument bundle; this class never reads its arguments.
     */
    public static ChangeOrderStep1Fragment newInstance() {
        ChangeOrderStep1Fragment fragment = new ChangeOrderStep1Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
