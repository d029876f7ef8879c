/*
 * Runs the first form step of creating an order, covering customer details, payment and budget,
 * house type, area, region, orientation, property type, special requirements and a remark.
 * Fixed-choice fields open a context menu. Its items are picked by pendingMenuKey, which is set
 * just before showContextMenu, and the chosen item returns through onContextItemSelected keyed by
 * group id. Multi-value fields use popups or list views that keep selection lists, and the field
 * text is rebuilt by joining those selections with commas. The next button runs a name check, then
 * validateForm, then submitOrder. Every network reply comes back through onResult, routed by the
 * request tag, while resume and destroy read and reset static fields on MyApplication.
 */
package com.ralveza.caiwoapp.fapaifang.order.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.CreateOrderBean;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.app.bean.OrderEventBusBean;
import com.ralveza.caiwoapp.app.bean.OrderStepDetailBean;
import com.ralveza.caiwoapp.app.bean.QuDaoKeHuListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.fapaifang.order.adapter.PriceTypeAdapter;
import com.ralveza.caiwoapp.fapaifang.order.adapter.TypeSelectAdapter;
import com.ralveza.caiwoapp.fapaifang.order.api.OrderAdd;
import com.ralveza.caiwoapp.fapaifang.order.popup.AddressSelectPopup;
import com.ralveza.caiwoapp.fapaifang.order.popup.AreaSelectPopup;
import com.ralveza.caiwoapp.fapaifang.order.popup.HouseTypeSelectPopup;
import com.ralveza.caiwoapp.fapaifang.order.popup.OrientationPickerPopup;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.message.request.CustomerChannelListRequest;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own views and as the ResponseListener for both request
 * objects, so replies from either request arrive in the same onResult and are told apart only by
 * tag.
 */
public class CreateFaPaiOrderActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private TextView clearButton;
    private TextView confirmButton;
    private TextView downPaymentLabel;
    private TextView propertyStatusView;
    private EditText remarkEdit;
    private Resources resources;
    /**
     * Filled from string-array resources in loadOptions; provinces, teshuyaoqiu and chaoxiang each
     * become one option bean per entry.
     */
    private String[] provinces;
    private String[] areaOptions;
    private String[] specialRequirements;
    private String[] orientations;
    private TypeSelectAdapter specialAdapter;
    private PriceTypeAdapter regionAdapter;
    private HouseTypeSelectPopup houseTypePicker;
    private OrientationPickerPopup orientationPicker;
    private AddressSelectPopup regionPicker;
    private AreaSelectPopup areaPicker;
    private String[] regionItems;
    private String[] houseTypeItems;
    private String[] areaItems;
    /**
     * Litigation value sent with the order. It is "1" after the menu item with id 1 or a loaded
     * litigation of 1, and "0" after any other litigation item or a loaded 0. It stays null until
     * one of those happens.
     */
    private String litigationFlag;
    private OrderAdd createOrderHttp;
    public TextView orientationView;
    /**
     * Source sent as orderAttribute: "1" for direct sales and "2" for channel customers. bindViews
     * presets "1" for positions C, A1 and F; otherwise it stays null until chosen or loaded.
     */
    private String orderAttribute;
    private CustomerChannelListRequest channelListHttp;
    /**
     * Channel id of the chosen channel customer, set from a group-8 menu item and emptied when
     * direct sales is picked.
     */
    private String channelUid;
    private QuDaoKeHuListBean channelListBean;
    /**
     * Entries from the last successful channel-list reply. Menu items for them use ids equal to
     * their index plus one, and onContextItemSelected relies on that.
     */
    public List<QuDaoKeHuListBean.DataBean> channelList;
    private EditText customerNameEdit;
    private EditText phoneEdit;
    private EditText idCardEdit;
    private TextView maritalStatusView;
    private TextView residenceView;
    private TextView sourceView;
    private EditText budgetEdit;
    private TextView paymentMethodView;
    private TextView indicatorView;
    private TextView creditView;
    private TextView litigationView;
    private TextView nextButton;
    private ImageView backImage;
    private TextView titleView;
    private LoadingDialog loadingDialog;
    private EditText feeEdit;
    private TextView regionView;
    private TextView houseTypeView;
    private TextView areaView;
    private MultiGridView specialGrid;
    private TextView propertyTypeView;
    private RelativeLayout releaseLayout;
    private RelativeLayout optionLayout;
    private ListView regionListView;
    /**
     * Each option pairs its text with a "yes"/"no" flag that the item listeners toggle together
     * with the matching string list below.
     */
    private List<FaPaiJiaGeBaen> specialOptions = new ArrayList();
    private List<FaPaiJiaGeBaen> regionOptions = new ArrayList();
    private List<FaPaiJiaGeBaen> orientationOptions = new ArrayList();
    /**
     * Texts of the chosen special requirements in tap order, joined with commas into the special
     * field at submit.
     */
    private List<String> selectedSpecials = new ArrayList();
    private List<String> orientationSelections = new ArrayList();
    private String modeTag = "two";
    private String submitAction;
    /**
     * Names the menu that onCreateContextMenu builds next. It is set by the click handler or by a
     * successful channel-list reply and is not cleared after a menu closes.
     */
    private String pendingMenuKey;
    /**
     * Texts of regions tapped in regionListView, in tap order; showSelectedRegions turns them into
     * the region field.
     */
    private List<String> selectedRegions = new ArrayList();

    /**
     * Looks up every view, wires clicks and context menus, and sets fixed texts. It must run after
     * setContentView and before loadOptions, because loadOptions uses regionListView and
     * specialGrid.
     */
    public void bindViews() {
        remarkEdit = (EditText)findViewById(R.id.create_faapaiorder_beizhu);

        propertyStatusView = (TextView)findViewById(R.id.maifangchanquanqingkuang);
        registerForContextMenu(propertyStatusView);
        propertyStatusView.setOnClickListener(this);

        downPaymentLabel = (TextView)findViewById(R.id.shoufuyusuan_show);

        clearButton = (TextView)findViewById(R.id.activity_fapaiorder_qingchu);
        clearButton.setOnClickListener(this);

        confirmButton = (TextView)findViewById(R.id.activity_fapaiorder_queding);
        confirmButton.setOnClickListener(this);

        optionLayout = (RelativeLayout)findViewById(R.id.xuanxiang_listview_layout);
        regionListView = (ListView)findViewById(R.id.xuanxiang_listview);
        optionLayout.setOnClickListener(this);

        releaseLayout = (RelativeLayout)findViewById(R.id.activity_release_one_layout);

        feeEdit = (EditText)findViewById(R.id.chuangjian_fapai_daipaifei);
        // The fee field cannot be edited; it only receives text when a loaded order carries a fee
        // value.
        feeEdit.setEnabled(false);

        backImage = (ImageView)findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);

        titleView = (TextView)findViewById(R.id.view_header_title_Tx);
        titleView.setText("创建订单");

        customerNameEdit = (EditText)findViewById(R.id.chuangjian_fapai_xingming);
        phoneEdit = (EditText)findViewById(R.id.chuangjian_fapai_shoujihao);
        idCardEdit = (EditText)findViewById(R.id.chuangjian_fapai_shenfenzhenghao);

        maritalStatusView = (TextView)findViewById(R.id.chuangjian_fapai_hunyin);
        residenceView = (TextView)findViewById(R.id.chuangjian_fapai_hukou);
        sourceView = (TextView)findViewById(R.id.chuangjian_fapai_kehusuyuan);

        budgetEdit = (EditText)findViewById(R.id.chuangjian_fapai_shoufuyusuan);
        DecimalInputLimiter.addTwoDecimalLimit(budgetEdit);

        paymentMethodView = (TextView)findViewById(R.id.chuangjian_fapai_fufeifangshi);
        indicatorView = (TextView)findViewById(R.id.chuangjian_fapai_zhibiao);
        creditView = (TextView)findViewById(R.id.chuangjian_fapai_zhengxin);
        litigationView = (TextView)findViewById(R.id.chuangjian_fapai_susong);
        nextButton = (TextView)findViewById(R.id.chuangjian_fapai_xiayibu);

        maritalStatusView.setOnClickListener(this);
        registerForContextMenu(maritalStatusView);

        residenceView.setOnClickListener(this);
        registerForContextMenu(residenceView);

        paymentMethodView.setOnClickListener(this);
        registerForContextMenu(paymentMethodView);

        indicatorView.setOnClickListener(this);
        registerForContextMenu(indicatorView);

        creditView.setOnClickListener(this);
        registerForContextMenu(creditView);

        litigationView.setOnClickListener(this);
        registerForContextMenu(litigationView);

        nextButton.setOnClickListener(this);

        // For position values C, A1 and F, the source field gets no click handler or menu and is
        // fixed to the direct-sales label with orderAttribute "1". Any other value makes the field
        // selectable through the kehusuyuan menu.
        if (!SpUtils.getInstance(this).getputPositionTrue().equals("C") && !SpUtils.getInstance(this).getputPositionTrue().equals("A1") && !SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
            sourceView.setOnClickListener(this);
            registerForContextMenu(sourceView);
        } else {
            sourceView.setText("直销客户");
            orderAttribute = "1";
        }

        regionView = (TextView)findViewById(R.id.chuangjian_fapai_quyu);
        houseTypeView = (TextView)findViewById(R.id.chuangjian_fapai_huxing);
        areaView = (TextView)findViewById(R.id.chuangjian_fapai_mianji);
        orientationView = (TextView)findViewById(R.id.chuangjian_fapai_chaoxiang);
        orientationView.setOnClickListener(this);

        regionView.setOnClickListener(this);
        houseTypeView.setOnClickListener(this);
        registerForContextMenu(houseTypeView);

        areaView.setOnClickListener(this);
        registerForContextMenu(areaView);

        specialGrid = (MultiGridView)findViewById(R.id.chuangjian_fapai_teshuyaoqiu);
        propertyTypeView = (TextView)findViewById(R.id.chuangjian_fapai_leixing);
        propertyTypeView.setOnClickListener(this);
        registerForContextMenu(propertyTypeView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up views, and the loading dialog must
        // exist before any request can show it.
        this.setContentView(R.layout.activity_fapaiorder_step1);
        loadingDialog = new LoadingDialog(this);
        bindViews();
        loadOptions();
    }

    /**
     * Builds the option bean lists from resources, all starting unselected, then attaches the
     * region and special-requirement adapters once. Each call appends to the lists again, so
     * calling it a second time would duplicate every option.
     */
    public void loadOptions() {
        resources = getResources();
        provinces = resources.getStringArray(R.array.provinces);
        areaOptions = resources.getStringArray(R.array.mianji);
        specialRequirements = resources.getStringArray(R.array.teshuyaoqiu);
        orientations = resources.getStringArray(R.array.chaoxiang);

        for (int i = 0; i < this.orientations.length; ++i) {
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(this.orientations[i]);
            faPaiJiaGeBaen.setIsselect("no");
            this.orientationOptions.add(faPaiJiaGeBaen);
        }

        for (int i = 0; i < this.specialRequirements.length; ++i) {
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(this.specialRequirements[i]);
            faPaiJiaGeBaen.setIsselect("no");
            this.specialOptions.add(faPaiJiaGeBaen);
        }

        for (int i = 0; i < this.provinces.length; ++i) {
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(this.provinces[i]);
            faPaiJiaGeBaen.setIsselect("no");
            this.regionOptions.add(faPaiJiaGeBaen);
        }

        // bindItemListeners runs in each branch, so on the first call it runs twice. Each run sets
        // the same two listeners, so the later one simply replaces the earlier one.
        if (this.regionAdapter == null) {
            this.regionAdapter = new PriceTypeAdapter(this.regionOptions);
            this.regionListView.setAdapter(this.regionAdapter);
            bindItemListeners();
        }

        if (this.specialAdapter == null) {
            this.specialAdapter = new TypeSelectAdapter(this.specialOptions);
            this.specialGrid.setAdapter(this.specialAdapter);
            bindItemListeners();
        }

    }

    /**
     * Dispatches on view id. Menu fields set pendingMenuKey before showContextMenu so that
     * onCreateContextMenu knows which items to list. Popup fields build their popup on the first
     * tap and only toggle it afterwards, so each popup keeps its selection between openings.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.chuangjian_fapai_chaoxiang:
                if (this.orientationPicker == null) {
                    this.orientationPicker = new OrientationPickerPopup(this, this.releaseLayout);
                    this.orientationPicker.loadItems();
                }

                this.orientationPicker.togglePopup();
                return;
            case R.id.chuangjian_fapai_susong:
                this.pendingMenuKey = "susong";
                this.litigationView.showContextMenu();
                return;
            case R.id.chuangjian_fapai_xiayibu:
                // Disabling the button blocks a second submit while validation and the request
                // run. Every failure path below, and a non-success reply, enables it again.
                this.submitAction = "save";
                this.nextButton.setEnabled(false);
                // A name must have at least two characters: a one-character name gets the name
                // prompt, while a two-character name goes on to validateForm.
                if (!TextUtils.isEmpty(this.customerNameEdit.getText().toString()) && this.customerNameEdit.getText().toString().length() >= 2) {
                    validateForm();
                } else {
                    this.nextButton.setEnabled(true);
                    ToastUtil.toastLongMessage("请输入客户姓名");
                }

                return;
            case R.id.maifangchanquanqingkuang:
                this.pendingMenuKey = "maifangchanquanqingkuang";
                this.propertyStatusView.showContextMenu();
                return;
            case R.id.view_header_back_Img:
                this.finish();
                return;
            case R.id.xuanxiang_listview_layout:
                // Tapping the overlay hides the region list and writes the chosen
                // regions into the field.
                this.optionLayout.setVisibility(View.GONE);
                // The overlay acts as the close control for the region list, so the field only
                // updates when that list is dismissed this way.
                this.showSelectedRegions();
                return;
            case R.id.chuangjian_fapai_fufeifangshi:
                this.pendingMenuKey = "fufeifangshi";
                this.paymentMethodView.showContextMenu();
                return;
            case R.id.chuangjian_fapai_hukou:
                this.pendingMenuKey = "hukou";
                this.residenceView.showContextMenu();
                return;
            case R.id.chuangjian_fapai_hunyin:
                this.pendingMenuKey = "hunyin";
                this.maritalStatusView.showContextMenu();
                return;
            case R.id.chuangjian_fapai_huxing:
                // houseTypeItems seeds the popup's selection only when the popup is first created;
                // later taps reuse the same popup with whatever it holds.
                if (this.houseTypePicker == null) {
                    this.houseTypePicker = new HouseTypeSelectPopup(this, this.releaseLayout);
                    if (this.houseTypeItems != null && this.houseTypeItems.length > 0) {
                        for (int i = 0; i < this.houseTypeItems.length; ++i) {
                            this.houseTypePicker.selectedValues.add(this.houseTypeItems[i]);
                        }
                    }

                    this.houseTypePicker.loadItems();
                }

                this.houseTypePicker.togglePopup();
                return;
            case R.id.chuangjian_fapai_kehusuyuan:
                this.pendingMenuKey = "kehusuyuan";
                this.sourceView.showContextMenu();
                return;
            case R.id.chuangjian_fapai_leixing:
                this.pendingMenuKey = "leixing";
                this.propertyTypeView.showContextMenu();
                return;
            case R.id.chuangjian_fapai_mianji:
                // With preset area items, the popup is seeded and filled with fillItems; without
                // them it is filled with fillItemsExceptFirst. This choice is made only on first
                // creation.
                if (this.areaPicker == null) {
                    this.areaPicker = new AreaSelectPopup(this, this.releaseLayout);
                    if (this.areaItems != null && this.areaItems.length > 0) {
                        for (int i = 0; i < this.areaItems.length; ++i) {
                            this.areaPicker.selectedItems.add(this.areaItems[i]);
                        }

                        this.areaPicker.fillItems();
                    } else {
                        this.areaPicker.fillItemsExceptFirst();
                    }
                }

                this.areaPicker.togglePopup();
                return;
            case R.id.chuangjian_fapai_quyu:
                // Region popup is created once, seeded from regionItems when present, then loaded
                // with provinces; later taps only toggle it.
                if (this.regionPicker == null) {
                    this.regionPicker = new AddressSelectPopup(this, this.releaseLayout);
                    if (this.regionItems != null && this.regionItems.length > 0) {
                        for (int i = 0; i < this.regionItems.length; ++i) {
                            this.regionPicker.selectedItems.add(this.regionItems[i]);
                        }
                    }

                    this.regionPicker.loadProvinces();
                }

                this.regionPicker.togglePopup();
                return;
            case R.id.chuangjian_fapai_zhengxin:
                this.pendingMenuKey = "zhengxin";
                this.creditView.showContextMenu();
                return;
            case R.id.chuangjian_fapai_zhibiao:
                this.pendingMenuKey = "zhibiao";
                this.indicatorView.showContextMenu();
                return;
            default:
                return;
        }
    }

    /**
     * Checks the required fields in a fixed order: residence, marital status, indicator, payment
     * method, budget, property type, region, house type, area and property status. The first empty
     * one, after trimming, shows its prompt and re-enables the button. Phone, ID card, credit,
     * litigation, orientation and remark are not checked here.
     */
    public void validateForm() {
        if (!TextUtils.isEmpty(this.residenceView.getText().toString().trim())) {
            if (!TextUtils.isEmpty(this.maritalStatusView.getText().toString().trim())) {
                if (!TextUtils.isEmpty(this.indicatorView.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(this.paymentMethodView.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(this.budgetEdit.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(this.propertyTypeView.getText().toString().trim())) {
                                if (!TextUtils.isEmpty(this.regionView.getText().toString().trim())) {
                                    if (!TextUtils.isEmpty(this.houseTypeView.getText().toString().trim())) {
                                        if (!TextUtils.isEmpty(this.areaView.getText().toString().trim())) {
                                            if (!TextUtils.isEmpty(this.propertyStatusView.getText().toString().trim())) {
                                                this.submitOrder();
                                            } else {
                                                this.nextButton.setEnabled(true);
                                                ToastUtil.toastLongMessage("请选择买方产权情况");
                                            }
                                        } else {
                                            this.nextButton.setEnabled(true);
                                            ToastUtil.toastLongMessage("请选择房屋面积");
                                        }
                                    } else {
                                        this.nextButton.setEnabled(true);
                                        ToastUtil.toastLongMessage("请选择房屋户型");
                                    }
                                } else {
                                    this.nextButton.setEnabled(true);
                                    ToastUtil.toastLongMessage("请选择区域");
                                }
                            } else {
                                this.nextButton.setEnabled(true);
                                ToastUtil.toastLongMessage("请选择房屋类型");
                            }
                        } else {
                            this.nextButton.setEnabled(true);
                            ToastUtil.toastLongMessage("请输入预算");
                        }
                    } else {
                        this.nextButton.setEnabled(true);
                        ToastUtil.toastLongMessage("请选择付款方式");
                    }
                } else {
                    this.nextButton.setEnabled(true);
                    ToastUtil.toastLongMessage("请选择指标");
                }
            } else {
                this.nextButton.setEnabled(true);
                ToastUtil.toastLongMessage("请选择婚姻状况");
            }
        } else {
            this.nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("请选择户籍");
        }
    }

    /**
     * Joins selectedRegions with commas and no trailing comma, so ["A","B"] gives "A,B". An empty
     * list writes an empty string, which clears the field.
     */
    public void showSelectedRegions() {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < this.selectedRegions.size(); ++i) {
            if (i == this.selectedRegions.size() - 1) {
                buffer.append(this.selectedRegions.get(i));
            } else {
                buffer.append(this.selectedRegions.get(i) + ",");
            }
        }

        this.regionView.setText(buffer.toString());
    }

    /**
     * Sends whatever the fields show at this moment. The request object is created once and
     * reused, and its tag "CreateFaPaiOrderHttp" is what routes the reply in onResult. The action
     * is always "save". orderAttribute and channelUid go out as the source menu or a loaded order
     * left them, which may be null.
     */
    public void submitOrder() {
        loadingDialog.showLoading();
        if (this.createOrderHttp == null) {
            this.createOrderHttp = new OrderAdd(this, "CreateFaPaiOrderHttp");
        }

        // Step "1" marks this as the first form step; orientation and remark are sent even though
        // validateForm does not require them.
        this.createOrderHttp.setStep("1");
        this.createOrderHttp.setMobile(this.phoneEdit.getText().toString());
        this.createOrderHttp.setCustomerName(this.customerNameEdit.getText().toString());
        this.createOrderHttp.setIdcard(this.idCardEdit.getText().toString());
        this.createOrderHttp.setMaritalStatus(this.maritalStatusView.getText().toString());
        this.createOrderHttp.setResidence(this.residenceView.getText().toString());
        this.createOrderHttp.setOrderAttribute(this.orderAttribute);
        this.createOrderHttp.setChannelUid(this.channelUid);
        this.createOrderHttp.setSave("save");
        this.createOrderHttp.setHouseToward(this.orientationView.getText().toString());
        this.createOrderHttp.setHouseType(this.houseTypeView.getText().toString());
        this.createOrderHttp.setHouseMj(this.areaView.getText().toString());
        this.createOrderHttp.setHouseArea(this.regionView.getText().toString());
        this.createOrderHttp.setBudget(this.budgetEdit.getText().toString());
        this.createOrderHttp.setPaymentMethod(this.paymentMethodView.getText().toString());
        this.createOrderHttp.setIndicators(this.indicatorView.getText().toString());
        this.createOrderHttp.setCreditReporting(this.creditView.getText().toString());
        this.createOrderHttp.setLitigation(this.litigationFlag);
        this.createOrderHttp.setNote1(this.remarkEdit.getText().toString());
        // The record id is read from the static MyApplication.createOrderRecordId at send time,
        // not from any field of this screen.
        this.createOrderHttp.setRecordId(MyApplication.createOrderRecordId);
        this.createOrderHttp.setFyAuthority(this.propertyStatusView.getText().toString());
        this.createOrderHttp.setHousingTypes(this.propertyTypeView.getText().toString());
        // With no specials an empty string is sent. Otherwise the texts are joined with commas, so
        // ["A","B","C"] gives "A,B,C".
        if (this.selectedSpecials.size() == 0) {
            this.createOrderHttp.setSpecial("");
        } else {
            StringBuffer buffer = new StringBuffer();

            for (int index = 0; index < this.selectedSpecials.size(); ++index) {
                if (index == this.selectedSpecials.size() - 1) {
                    buffer.append(this.selectedSpecials.get(index));
                } else {
                    buffer.append(this.selectedSpecials.get(index) + ",");
                }
            }

            this.createOrderHttp.setSpecial(buffer.toString());
        }

        // The reply arrives in onResult under the tag given at construction.
        this.createOrderHttp.execute();
    }

    /**
     * Created once and reused; its reply comes back in onResult under the tag "qudaolist".
     */
    public void requestChannelList() {
        if (this.channelListHttp == null) {
            this.channelListHttp = new CustomerChannelListRequest(this, "qudaolist");
        }

        this.channelListHttp.execute();
    }

    @Override
    public void onResult(String json, String tag) {
        // Submit reply: the loading dialog is hidden, and an "error" reply re-enables the button.
        // A parsed bean with code "1" posts a refresh event, opens the detail screen with the new
        // order id and closes this one. Any other code re-enables the button.
        if (tag.equals("CreateFaPaiOrderHttp")) {
            this.loadingDialog.hideLoading();
            if (json.equals("error")) {
                this.nextButton.setEnabled(true);
            }

            CreateOrderBean bean = JsonUtils.fromJson(json, CreateOrderBean.class);
            if (bean != null) {
                if (bean.getCode().equals("1")) {
                    OrderEventBusBean eventBusBean = new OrderEventBusBean();
                    eventBusBean.setOrder("refresh");
                    // The refresh event goes to the default EventBus before this screen closes, so
                    // any subscribers are notified even though this activity finishes right after.
                    EventBus.getDefault().post(eventBusBean);

                    Intent intent = new Intent(this, FaPaiOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", bean.getData().getId());
                    intent.putExtras(bundle);

                    // Uses request code 407, the same code onResume uses for the draft screen.
                    this.startActivityForResult(intent, 407);
                    this.finish();
                } else {
                    this.nextButton.setEnabled(true);
                }
            }
        } else if (tag.equals("qudaolist")) {
            this.loadingDialog.hideLoading();
            this.channelListBean = JsonUtils.fromJson(json, QuDaoKeHuListBean.class);
            // Only a code "1" reply with a non-empty list sets the qudaodata key and opens the
            // source menu again with channel names. Otherwise only the loading dialog is hidden,
            // and orderAttribute stays "2" with channelUid unchanged.
            if (this.channelListBean != null && this.channelListBean.getCode().equals("1") && this.channelListBean.getData() != null && !this.channelListBean.getData().isEmpty()) {
                this.channelList = this.channelListBean.getData();
                this.pendingMenuKey = "qudaodata";
                this.sourceView.showContextMenu();
            }
        } else if (tag.equals("faPaiGetOrderDetailHttp")) {
            this.loadingDialog.hideLoading();
            // Order detail reply: fields are filled only from non-empty values. Nothing changes
            // when the code is not "1" or when step 2 data is absent, even though only step 1 data
            // is read.
            OrderStepDetailBean detailBean = JsonUtils.fromJson(json, OrderStepDetailBean.class);
            if (detailBean == null || !detailBean.getCode().equals("1")) {
                return;
            }

            if (detailBean.getData().getStep2() == null) {
                return;
            }

            OrderStepDetailBean.DataBean.Step1Bean step1 = detailBean.getData().getStep1();
            if (!TextUtils.isEmpty(step1.getCustomer_name())) {
                this.customerNameEdit.setText(step1.getCustomer_name());
            }

            if (!TextUtils.isEmpty(step1.getMobile())) {
                this.phoneEdit.setText(step1.getMobile());
            }

            if (!TextUtils.isEmpty(step1.getIdcard())) {
                this.idCardEdit.setText(step1.getIdcard());
            }

            if (!TextUtils.isEmpty(step1.getMarital_status())) {
                this.maritalStatusView.setText(step1.getMarital_status());
            }

            if (!TextUtils.isEmpty(step1.getResidence())) {
                this.residenceView.setText(step1.getResidence());
            }

            if (!TextUtils.isEmpty(step1.getDpf())) {
                this.feeEdit.setText(step1.getDpf() + "（标准收费）");
            }

            // Source values 1 and 2 set orderAttribute and the field text, using the provided name
            // when present or else the default label. Any other value leaves the source unchanged.
            if (step1.getOrder_attribute() == 1) {
                this.orderAttribute = "1";
                if (!TextUtils.isEmpty(step1.getOrder_attribute_name())) {
                    this.sourceView.setText("" + step1.getOrder_attribute_name());
                } else {
                    this.sourceView.setText("直销客户");
                }
            } else if (step1.getOrder_attribute() == 2) {
                this.orderAttribute = "2";
                if (!TextUtils.isEmpty(step1.getOrder_attribute_name())) {
                    this.sourceView.setText("" + step1.getOrder_attribute_name());
                } else {
                    this.sourceView.setText("渠道客户");
                }
            }

            if (!TextUtils.isEmpty(step1.getBudget())) {
                this.budgetEdit.setText(step1.getBudget());
            }

            if (!TextUtils.isEmpty(step1.getPayment_method())) {
                this.paymentMethodView.setText(step1.getPayment_method());
            }

            if (!TextUtils.isEmpty(step1.getIndicators())) {
                this.indicatorView.setText(step1.getIndicators());
            }

            if (!TextUtils.isEmpty(step1.getIndicators())) {
                this.indicatorView.setText(step1.getIndicators());
            }

            if (!TextUtils.isEmpty(step1.getCredit_reporting())) {
                this.creditView.setText(step1.getCredit_reporting());
            }

            // Numeric litigation 0 or 1 sets both the flag and the label; other values leave both
            // as they were.
            if (step1.getLitigation() == 0) {
                this.litigationFlag = "0";
                this.litigationView.setText("无");
            } else if (step1.getLitigation() == 1) {
                this.litigationFlag = "1";
                this.litigationView.setText("有");
            }
        }
    }

    /**
     * The menu content is chosen by pendingMenuKey alone, and v is not consulted. Each key has its
     * own group id: hunyin 0, susong 1, zhengxin 2, kehusuyuan 3, hukou 4, fufeifangshi 6, zhibiao
     * 7, qudaodata 8, leixing 9 and the property-status key 10. Item ids start at 1.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // A long press can open the menu before any field was tapped
        if (this.pendingMenuKey == null) {
            return;
        }
        if (this.pendingMenuKey.equals("hunyin")) {
            menu.add(0, 1, 0, "未婚");
            menu.add(0, 2, 0, "已婚");
            menu.add(0, 3, 0, "离异");
            menu.add(0, 4, 0, "其它");
        } else if (this.pendingMenuKey.equals("susong")) {
            menu.add(1, 1, 0, "有");
            menu.add(1, 2, 0, "无");
        } else if (this.pendingMenuKey.equals("zhengxin")) {
            menu.add(2, 1, 0, "正常");
            menu.add(2, 2, 0, "异常");
        } else if (this.pendingMenuKey.equals("kehusuyuan")) {
            // Same position check as in bindViews: for C, A1 and F only the direct-sales item is
            // offered.
            if (!SpUtils.getInstance(this).getputPositionTrue().equals("C") && !SpUtils.getInstance(this).getputPositionTrue().equals("A1") && !SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
                menu.add(3, 1, 0, "直销客户");
                menu.add(3, 2, 0, "渠道客户");
            } else {
                menu.add(3, 1, 0, "直销客户");
            }
        } else if (this.pendingMenuKey.equals("hukou")) {
            menu.add(4, 1, 0, "京户");
            menu.add(4, 2, 0, "非京户");
        } else if (this.pendingMenuKey.equals("fufeifangshi")) {
            menu.add(6, 1, 0, "全款");
            menu.add(6, 2, 0, "按揭");
        } else if (this.pendingMenuKey.equals("zhibiao")) {
            menu.add(7, 1, 0, "首套");
            menu.add(7, 2, 0, "非首套");
        } else if (this.pendingMenuKey.equals("qudaodata")) {
            // Item id is index plus one, so the first channel has id 1 and maps back to
            // channelList index 0.
            for (int index = 0; index < this.channelList.size(); ++index) {
                menu.add(8, index + 1, 0, this.channelList.get(index).getUsername());
            }
        } else if (this.pendingMenuKey.equals("leixing")) {
            menu.add(9, 1, 0, "住宅");
            menu.add(9, 2, 0, "商业");
            menu.add(9, 3, 0, "别墅");
        } else if (this.pendingMenuKey.equals("maifangchanquanqingkuang")) {
            menu.add(10, 1, 0, "个人");
            menu.add(10, 2, 0, "企业");
        }

    }

    /**
     * The group id identifies which field the item belongs to, and most groups just copy the item
     * title into that field. Groups 1, 3, 6 and 8 also set state or change labels.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getGroupId()) {
            case 0:
                this.maritalStatusView.setText(item.getTitle().toString());
                break;
            case 1:
                this.litigationView.setText(item.getTitle().toString());
                // Id 1 is the "有" item, which gives flag "1"; the other item gives "0".
                if (item.getItemId() == 1) {
                    this.litigationFlag = "1";
                } else {
                    this.litigationFlag = "0";
                }
                break;
            case 2:
                this.creditView.setText(item.getTitle().toString());
                break;
            case 3:
                // Direct sales clears channelUid. The channel choice requests the channel list,
                // whose reply opens group 8, and the source text set below is later extended with
                // the channel name.
                if (item.getItemId() == 1) {
                    this.orderAttribute = "1";
                    this.channelUid = "";
                } else {
                    this.orderAttribute = "2";
                    this.requestChannelList();
                }

                this.sourceView.setText(item.getTitle().toString());
                break;
            case 4:
                this.residenceView.setText(item.getTitle().toString());
                break;
            case 6:
                this.paymentMethodView.setText(item.getTitle().toString());
                // Changing the payment method always clears the budget. Item id 1 (full payment)
                // switches the label and hint to full-payment wording, while id 2 (mortgage)
                // switches them to down-payment wording.
                this.budgetEdit.setText("");
                if (item.getItemId() - 1 == 0) {
                    this.downPaymentLabel.setText("全 款 预 算:");
                    this.budgetEdit.setHint("请输入全款预算");
                } else {
                    this.downPaymentLabel.setText("首 付 预 算:");
                    this.budgetEdit.setHint("请输入首付预算");
                }
                break;
            case 7:
                this.indicatorView.setText(item.getTitle().toString());
                break;
            case 8:
                // Maps the item back to its channel by id minus one, so item 3 reads channelList
                // index 2. The name is appended to the current source text after a space.
                this.channelUid = String.valueOf(this.channelList.get(item.getItemId() - 1).getChannel_uid());
                String customerName = this.sourceView.getText().toString();
                this.sourceView.setText(customerName + " " + item.getTitle().toString());
                break;
            case 9:
                this.propertyTypeView.setText(item.getTitle().toString());
                break;
            case 10:
                this.propertyStatusView.setText(item.getTitle().toString());
                break;
        }

        // Returns whatever the superclass returns, after the field has already been updated.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Resets the shared userIdCache and orderImageUrlsJson, releases and drops both request
        // objects, and hides the loading dialog.
        super.onDestroy();
        MyApplication.userIdCache = "";
        MyApplication.orderImageUrlsJson = "";
        if (this.createOrderHttp != null) {
            this.createOrderHttp.cancel();
            this.createOrderHttp = null;
        }

        if (this.channelListHttp != null) {
            this.channelListHttp.cancel();
            this.channelListHttp = null;
        }

        if (this.loadingDialog != null) {
            this.loadingDialog.hideLoading();
            this.loadingDialog = null;
        }

    }

    /**
     * Two-stage handoff through MyApplication.shareImageCache. When it holds "qucaogao", it is set
     * to "congcaogaohuilai" and the draft screen opens. On the resume that follows with
     * "congcaogaohuilai", the value is cleared and this screen finishes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.shareImageCache.equals("qucaogao")) {
            MyApplication.shareImageCache = "congcaogaohuilai";
            this.startActivityForResult(new Intent(this, FaPaiOrderDrawfActivity.class), 407);
        } else {
            if (MyApplication.shareImageCache.equals("congcaogaohuilai")) {
                MyApplication.shareImageCache = "";
                this.finish();
            }

        }
    }

    /**
     * Tapping an item toggles it: the text is removed from or added to its selection list, and the
     * bean's flag is set to match. The adapter is then given the list again and refreshed.
     */
    public void bindItemListeners() {
        this.specialGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Membership is tested by text, so options with identical text would share one
                // entry in selectedSpecials.
                if (CreateFaPaiOrderActivity.this.selectedSpecials.contains(specialOptions.get(position).getString())) {
                    CreateFaPaiOrderActivity.this.selectedSpecials.remove(specialOptions.get(position).getString());
                    specialOptions.get(position).setIsselect("no");
                } else {
                    CreateFaPaiOrderActivity.this.selectedSpecials.add(specialOptions.get(position).getString());
                    specialOptions.get(position).setIsselect("yes");
                }

                specialAdapter.setItems(specialOptions);
                specialAdapter.notifyDataSetChanged();
            }
        });
        this.regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Regions toggle the same way; the field text only changes when the overlay is
                // tapped and showSelectedRegions runs.
                if (CreateFaPaiOrderActivity.this.selectedRegions.contains(regionOptions.get(position).getString())) {
                    CreateFaPaiOrderActivity.this.selectedRegions.remove(regionOptions.get(position).getString());
                    regionOptions.get(position).setIsselect("no");
                } else {
                    CreateFaPaiOrderActivity.this.selectedRegions.add(regionOptions.get(position).getString());
                    regionOptions.get(position).setIsselect("yes");
                }

                regionAdapter.setDataList(regionOptions);
                regionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Blanks the house-type field only; the popup's selectedValues are left as they are.
     */
    public void clearHouseType() {
        this.houseTypeView.setText("");
    }

    /**
     * Blanks the area field only; areaPicker.selectedItems keeps its entries.
     */
    public void clearArea() {
        this.areaView.setText("");
    }

    /**
     * Blanks the region field only; neither selectedRegions nor the region popup's selection is
     * changed.
     */
    public void clearRegion() {
        this.regionView.setText("");
    }

    /**
     * Reads areaPicker.selectedItems directly, so areaPicker must already exist. The entries are
     * joined with commas; for example ["50","90"] becomes "50,90".
     */
    public void updateAreaFromPicker() {
        StringBuffer buffer = new StringBuffer();

        for (int index = 0; index < this.areaPicker.selectedItems.size(); ++index) {
            if (index == this.areaPicker.selectedItems.size() - 1) {
                buffer.append(this.areaPicker.selectedItems.get(index));
            } else {
                buffer.append(this.areaPicker.selectedItems.get(index) + ",");
            }
        }

        this.areaView.setText(buffer.toString());
    }

    /**
     * Requires regionPicker to exist; writes its selected items joined by commas into the region
     * field, replacing any text from the list view path.
     */
    public void updateRegionFromPicker() {
        StringBuffer buffer = new StringBuffer();

        for (int index = 0; index < this.regionPicker.selectedItems.size(); ++index) {
            if (index == this.regionPicker.selectedItems.size() - 1) {
                buffer.append(this.regionPicker.selectedItems.get(index));
            } else {
                buffer.append(this.regionPicker.selectedItems.get(index) + ",");
            }
        }

        this.regionView.setText(buffer.toString());
    }

    /**
     * Requires houseTypePicker to exist; joins its selectedValues with commas into the house-type
     * field, or writes an empty string when none are selected.
     */
    public void updateHouseTypeFromPicker() {
        StringBuffer buffer = new StringBuffer();

        for (int index = 0; index < this.houseTypePicker.selectedValues.size(); ++index) {
            if (index == this.houseTypePicker.selectedValues.size() - 1) {
                buffer.append(this.houseTypePicker.selectedValues.get(index));
            } else {
                buffer.append(this.houseTypePicker.selectedValues.get(index) + ",");
            }
        }

        this.houseTypeView.setText(buffer.toString());
    }
}
