/*
 * A screen that creates a customer record from a header form of personal fields and a ListView of
 * order rows backed by userList and IncreaseUserAdapter. Every choice list goes through one
 * context-menu path: a click sets clickTarget and calls showContextMenu, onCreateContextMenu
 * builds items for that target under a fixed group id, and onContextItemSelected routes the pick
 * by group id. Public members (selectedIndex, orderTypeView, showPaymentActionMenu,
 * showContractEndPicker, showChannelPicker, updateChannelType) let other code aim these menus and
 * pickers at one row. Save validates the form, serializes adapter.items with Gson and sends
 * everything through CustomerAddExtended. onResult then dispatches each server reply by its
 * request tag.
 */
package com.ralveza.caiwoapp.fapaifang.addcustomer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.IncreaseUserBean;
import com.ralveza.caiwoapp.app.bean.OrderTypeBean;
import com.ralveza.caiwoapp.app.bean.QuDaoKeHuListBean;
import com.ralveza.caiwoapp.app.bean.TongXunLuEventBusBean;
import com.ralveza.caiwoapp.app.bean.YongKuanZhouqiBean;
import com.ralveza.caiwoapp.callback.SystemConfigRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.addcustomer.adapter.IncreaseUserAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.request.CustomerAddExtended;
import com.ralveza.caiwoapp.message.request.CustomerChannelListRequest;
import com.ralveza.caiwoapp.order.request.MoneyTimeTypeRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.SalesChannelPopup;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Each request object is built with this activity as its listener, so all server replies arrive in
 * onResult, told apart by the tag string given at construction.
 */
public class IncreaseUserFaPaiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ListView listView;
    private IncreaseUserAdapter adapter;

    private RelativeLayout rootLayout;
    private SalesChannelPopup channelPicker;
    private LoadingDialog loadingDialog;

    private ImageView birthdaySwitch;
    private LinearLayout indicatorLayout;
    private LinearLayout hukouLayout;
    private LinearLayout marriageLayout;

    private TextView genderView;
    private TextView hukouView;
    public TextView categoryView;
    private TextView marriageView;
    private TextView indicatorView;
    private TextView saveButton;
    private TextView titleView;
    private TextView birthdayView;
    private ImageView backButton;

    private EditText idCardEdit;
    private EditText nameEdit;
    private EditText unitEdit;
    private EditText remarkEdit;
    private EditText emailEdit;
    private EditText orderAmountView;
    private EditText orderCountEdit;
    private EditText ageEdit;
    private EditText addressEdit;
    private EditText assetEdit;
    private EditText phoneEdit;

    private View headerView;
    private DatePicker contractEndPicker;
    private DatePicker birthdayPicker;

    /**
     * Filled only when a channel is picked from the group 2 menu and sent as channelUid on save;
     * it stays "" for direct customers.
     */
    private String channelUid = "";
    /**
     * An empty value means no customer source is chosen and blocks saving; bindViews presets "1"
     * for some positions and updateChannelType can set any value.
     */
    public String channelType = "";
    public TextView channelView;
    public TextView orderTypeView;

    private String formType = "";
    private String currentTime;
    private String contractEndTimeNow;
    /**
     * Set to "kehusuyuan" just before the channel popup opens; while it is set, a group 2 pick
     * also writes the channel into the selected row, after which it is reset to "".
     */
    private String pendingChannelMode = "";
    public List<QuDaoKeHuListBean.DataBean> channelList;
    private List<IncreaseUserBean> userList = new ArrayList<>();
    private List<OrderTypeBean.DataBean> orderTypes = new ArrayList<>();
    private List<String> paymentCycles = new ArrayList<>();

    /**
     * Index into adapter.items that row-level menu and picker results write to; its default of 0
     * matches the single row created in setUpViews.
     */
    public int selectedIndex;
    private String userId = "";
    private String userName = "";
    private String userPhone = "";
    /**
     * Toggled between "1" and "0" by the birthday switch and sent as the birthday type; it starts
     * at "1", matching the selected switch image.
     */
    private String birthdayFlag = "1";
    /**
     * Read by onCreateContextMenu to decide which items to build, so it must be set before any
     * showContextMenu call or the menu reflects the previous target.
     */
    public String clickTarget = "";

    private OrderTypeBean orderTypeResult;
    private YongKuanZhouqiBean paymentCycleResult;
    private QuDaoKeHuListBean channelListResult;

    private SystemConfigRequest requestPresenter;
    private CustomerAddExtended addUserRequest;
    private MoneyTimeTypeRequest orderRequest;
    private CustomerChannelListRequest channelListRequest;

    private Gson gson = new Gson();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_increase_user);
        loadingDialog = new LoadingDialog(this);
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("formType") != null) {
            formType = getIntent().getExtras().getString("formType");
        }
        bindViews();
        setUpViews();
        initDate();
        initContractDate();
    }

    public void bindViews() {
        rootLayout = findViewById(R.id.activity_increase_user_relayout);
        channelPicker = new SalesChannelPopup(this, rootLayout);
        // The form lives in a header inflated without a parent and is added to the list, so it
        // scrolls together with the order rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_increaseuser_fapai_header, null);
        hukouLayout = headerView.findViewById(R.id.hukou_layout);
        marriageLayout = headerView.findViewById(R.id.hunyin_layout);
        indicatorLayout = headerView.findViewById(R.id.zhibiao_layout);
        if (formType.equals("zulin")) {
            hukouLayout.setVisibility(View.GONE);
            marriageLayout.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
        }
        channelView = headerView.findViewById(R.id.activity_perfect_newinformation_kehusuyuan);
        // Users whose stored position is "C", "A1" or "F" get a fixed source with channelType "1"
        // and no click or menu registration, so they cannot change it; everyone else taps the view
        // to open the channel popup.
        if (SpUtils.getInstance(this).getputPositionTrue().equals("C") || SpUtils.getInstance(this).getputPositionTrue().equals("A1") || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
            channelView.setText("直销客户");
            channelType = "1";
        } else {
            channelView.setOnClickListener(this);
            // Registration lets showContextMenu on this view reach onCreateContextMenu, where the
            // "qudaodata" branch lists the loaded channels.
            registerForContextMenu(channelView);
        }

        backButton = findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);

        titleView = findViewById(R.id.view_header_title_Tx);
        titleView.setText("创建新客户");

        saveButton = findViewById(R.id.view_header_rightTx);
        saveButton.setText("保存");
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(this);

        listView = findViewById(R.id.activity_increase_user_listview);
        // The header is added here, before setUpViews calls setAdapter, which older Android
        // ListView versions require.
        listView.addHeaderView(headerView);

        birthdaySwitch = headerView.findViewById(R.id.activity_perfect_newinformationshengri_select);
        birthdaySwitch.setOnClickListener(this);
        birthdayView = headerView.findViewById(R.id.activity_perfect_newinformationshengri);
        birthdayView.setOnClickListener(this);

        orderAmountView = headerView.findViewById(R.id.activity_perfect_newinformationdingdanjine);
        orderCountEdit = headerView.findViewById(R.id.activity_perfect_newinformationdingdanzongshu);

        idCardEdit = headerView.findViewById(R.id.activity_perfect_newinformationshenfenzheng);

        nameEdit = headerView.findViewById(R.id.activity_perfect_newinformationname);
        genderView = headerView.findViewById(R.id.activity_perfect_newinformationxingbie);
        ageEdit = headerView.findViewById(R.id.activity_perfect_newinformationnianling);
        emailEdit = headerView.findViewById(R.id.activity_perfect_newinformationyouxiang);
        phoneEdit = headerView.findViewById(R.id.activity_perfect_newinformationshoujihao);
        marriageView = headerView.findViewById(R.id.activity_perfect_newinformationhunyin);
        hukouView = headerView.findViewById(R.id.activity_perfect_hukou);
        indicatorView = headerView.findViewById(R.id.activity_perfect_zhibiao);

        unitEdit = headerView.findViewById(R.id.activity_perfect_newinformationdanwei);
        addressEdit = headerView.findViewById(R.id.activity_perfect_newinformationdizhi);
        assetEdit = headerView.findViewById(R.id.activity_perfect_newinformationzichan);
        remarkEdit = headerView.findViewById(R.id.activity_perfect_newinformationbeizhu);
        categoryView = findViewById(R.id.activity_perfect_newinformationfenlei);

        genderView.setOnClickListener(this);
        marriageView.setOnClickListener(this);
        hukouView.setOnClickListener(this);
        categoryView.setOnClickListener(this);
        indicatorView.setOnClickListener(this);

        categoryView.setVisibility(View.GONE);

        // These four fields open their choices only through context menus, so each must be
        // registered for showContextMenu to build a menu.
        registerForContextMenu(genderView);
        registerForContextMenu(marriageView);
        registerForContextMenu(hukouView);
        registerForContextMenu(indicatorView);
    }


    /**
     * Copies id, name and phone from the launching intent; a passed phone is locked against
     * editing. It then seeds a single row with reimbursement_remind "20" and an empty
     * payment_action, and hands the list and formType to the adapter.
     */
    public void setUpViews() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("id") != null) {
                userId = getIntent().getExtras().getString("id");
            }
            if (getIntent().getExtras().getString("name") != null) {
                userName = getIntent().getExtras().getString("name");
                nameEdit.setText(userName);
            }
            if (getIntent().getExtras().getString("shoujihao") != null) {
                userPhone = getIntent().getExtras().getString("shoujihao");
                // Removes every space, not just the ends, e.g. " 138 0000 0000" becomes
                // "13800000000", so the value can pass the phone check on save.
                userPhone = userPhone.trim().replace(" ", "");
                phoneEdit.setText(userPhone);
                phoneEdit.setEnabled(false);
            }
        }
        IncreaseUserBean model = new IncreaseUserBean();
        model.setReimbursement_remind("20");
        model.setPayment_action("");
        userList.add(model);
        adapter = new IncreaseUserAdapter(userList, this, formType);
        listView.setAdapter(adapter);

    }

    /**
     * Shows the loading dialog, which the "adduser" branch of onResult hides. The request object
     * is created once and reused if save is pressed again. The customer id and an empty customer
     * type are set only when an id came in the intent. Field values are sent as typed, without
     * trimming, and faPaiArray carries the JSON of all rows.
     */
    public void uploadData(String faPaiArray) {
        loadingDialog.showLoading();
        if (addUserRequest == null) {
            addUserRequest = new CustomerAddExtended(this, "adduser");
        }
        if (userId != null && !userId.equals("")) {
            addUserRequest.setCustomerId(userId);
            addUserRequest.setCustomerType("");
        }
        addUserRequest.setName(nameEdit.getText().toString());
        addUserRequest.setSex(genderView.getText().toString());
        addUserRequest.setAge(ageEdit.getText().toString());
        addUserRequest.setMobile(phoneEdit.getText().toString());
        addUserRequest.setIdcard(idCardEdit.getText().toString());
        addUserRequest.setCompanyName(unitEdit.getText().toString());
        addUserRequest.setAddress(addressEdit.getText().toString());
        addUserRequest.setResidence(hukouView.getText().toString());
        addUserRequest.setIndicators(indicatorView.getText().toString());
        addUserRequest.setMaritalStatus(marriageView.getText().toString());
        addUserRequest.setEmail(emailEdit.getText().toString());
        addUserRequest.setMoney(assetEdit.getText().toString());
        addUserRequest.setOrderSum(orderCountEdit.getText().toString());
        addUserRequest.setOrderMoney(orderAmountView.getText().toString());
        addUserRequest.setBirthday(birthdayView.getText().toString());
        addUserRequest.setBirthdayType(birthdayFlag);
        addUserRequest.setNote1(remarkEdit.getText().toString());
        addUserRequest.setOrderListExtra(faPaiArray);
        addUserRequest.setType(channelType);
        addUserRequest.setChannelUid(channelUid);
        addUserRequest.execute();
    }

    /**
     * Shows loading and asks for the channel list; the reply comes back as "qudaolist" and opens
     * the channel menu if it is non-empty.
     */
    public void users() {
        loadingDialog.showLoading();
        if (channelListRequest == null) {
            channelListRequest = new CustomerChannelListRequest(this, "qudaolist");
        }
        channelListRequest.execute();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                    if (!TextUtils.isEmpty(genderView.getText().toString())) {
                        if (!TextUtils.isEmpty(ageEdit.getText().toString())) {
                            if (!TextUtils.isEmpty(phoneEdit.getText().toString()) && PhoneUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                                if (channelType.equals("")) {
                                    ToastUtil.toastLongMessage("请选择客户溯源");
                                } else {
                                    // The rows are sent as the adapter's current items, so row
                                    // edits must be written into adapter.items before save.
                                    uploadData(gson.toJson(adapter.items));
                                }
                            } else {
                                ToastUtil.toastLongMessage("请填写正确手机号");
                            }
                        } else {
                            ToastUtil.toastLongMessage("请填写客户年龄");
                        }
                    } else {
                        ToastUtil.toastLongMessage("请选择客户性别");
                    }
                } else {
                    ToastUtil.toastLongMessage("请填写客户名称");
                }
                break;
            case R.id.activity_perfect_newinformationshengri:
                // Opens at the minute-precision timestamp taken in initDate, which is also the
                // latest allowed date.
                birthdayPicker.show(currentTime);
                break;
            case R.id.activity_perfect_zhibiao:
                clickTarget = "zhibiao";
                indicatorView.showContextMenu();
                break;
            case R.id.activity_perfect_newinformationshengri_select:
                // Each tap flips both the flag sent on save and the switch image, keeping the two
                // in step.
                if (birthdayFlag.equals("1")) {
                    birthdayFlag = "0";
                    birthdaySwitch.setImageResource(R.drawable.setting_unselect);
                } else {
                    birthdayFlag = "1";
                    birthdaySwitch.setImageResource(R.drawable.setting_select);
                }
                break;
            case R.id.activity_perfect_newinformationhunyin:
                clickTarget = "hunyin";
                marriageView.showContextMenu();
                break;
            case R.id.activity_perfect_hukou:
                clickTarget = "hukou";
                hukouView.showContextMenu();
                break;
            case R.id.activity_perfect_newinformationxingbie:
                clickTarget = "xingbie";
                genderView.showContextMenu();
                break;

            case R.id.activity_perfect_newinformation_kehusuyuan:
                clickTarget = "kehusuyuan";
                // Marks the coming channel pick as one that must also be written into the selected
                // row.
                if (channelPicker != null) {
                    pendingChannelMode = "kehusuyuan";
                    channelPicker.showPopup();
                }
                break;
        }
    }

    /**
     * The picker allows dates from 1900-01-01 up to the moment the screen opened. Its result holds
     * a date and a time, and only the date part is kept, e.g. "1990-05-20 00:00" becomes
     * "1990-05-20".
     */
    public void initDate() {
        // 初始化maxDate
        currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        birthdayPicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                birthdayView.setText(date.split(" ")[0]);
            }
        }, "1900-01-01 00:00", currentTime);
        birthdayPicker.setShowTime(false);
        birthdayPicker.setLoop(false);
    }

    @Override
    public void onResult(String result, String what) {
        if (what.equals("qudaolist")) {
            loadingDialog.hideLoading();
            channelListResult = JsonUtils.fromJson(result, QuDaoKeHuListBean.class);
            if (channelListResult != null && channelListResult.getCode().equals("1") && channelListResult.getData() != null &&
                    !channelListResult.getData().isEmpty()) {
                channelList = channelListResult.getData();
                // clickTarget must be "qudaodata" before the menu opens so onCreateContextMenu
                // lists the channel names just stored in channelList.
                clickTarget = "qudaodata";
                channelView.showContextMenu();
            }
        } else if (what.equals("orderType")) {
            //订单成交方式返回
            loadingDialog.hideLoading();
            orderTypeResult = JsonUtils.fromJson(result, OrderTypeBean.class);
            if (orderTypeResult != null && orderTypeResult.getCode().equals("1")) {
                orderTypes = orderTypeResult.getData();
                orderTypeView.showContextMenu();
            }
        } else if (what.equals("adduser")) {
            loadingDialog.hideLoading();
            BaseBean baseResult = JsonUtils.fromJson(result, BaseBean.class);
            // On success the activity returns MyApplication.resultCode to its caller, posts a
            // "search" event to EventBus subscribers, and closes.
            if (baseResult != null && "1".equals(baseResult.getCode())) {
                ToastUtil.toastShortMessage("用户资料保存成功");
                setResult(MyApplication.resultCode);
                TongXunLuEventBusBean model = new TongXunLuEventBusBean();
                model.setType("search");
                EventBus.getDefault().post(model);
                finish();
            } else {
                ToastUtil.toastShortMessage("用户资料保存失败");
            }
        } else if (what.equals("yongKuanZhouqiHttp")) {
            loadingDialog.hideLoading();
            paymentCycleResult = JsonUtils.fromJson(result, YongKuanZhouqiBean.class);
            if (paymentCycleResult != null && paymentCycleResult.getCode().equals("1")) {
                paymentCycles = paymentCycleResult.getData();
                // An extra entry is appended after the server list before the menu opens on
                // orderTypeView.
                paymentCycles.add("其它");
                clickTarget = "zhouqi";
                orderTypeView.showContextMenu();
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (clickTarget.equals("xingbie")) {
            menu.add(0, 1, 0, "男");
            menu.add(0, 2, 0, "女");
        } else if (clickTarget.equals("hunyin")) {
            menu.add(1, 1, 0, "未婚");
            menu.add(1, 2, 0, "已婚");
            menu.add(1, 3, 0, "离异");
            menu.add(1, 4, 0, "其它");
        } else if (clickTarget.equals("qudaodata")) {
            for (int i = 0; i < channelList.size(); i++) {
                // Item id is list index plus one, so the third channel gets id 3 and is read back
                // in onContextItemSelected as channelList.get(2).
                menu.add(2, i + 1, 0, channelList.get(i).getUsername());
            }
        } else if (clickTarget.equals("fenzu")) {
            // The two house-type choices depend on formType: "change", "zulin" and any other value
            // each get their own pair.
            if (formType.equals("change")) {
                menu.add(3, 1, 0, "住宅");
                menu.add(3, 2, 0, "别墅");
            } else if (formType.equals("zulin")) {
                menu.add(3, 1, 0, "写字楼");
                menu.add(3, 2, 0, "商铺");
            } else {
                menu.add(3, 1, 0, "住宅");
                menu.add(3, 2, 0, "商业");
            }
        } else if (clickTarget.equals("tixing")) {
            menu.add(4, 1, 0, "提前一个月");
            menu.add(4, 2, 0, "提前一周");
            menu.add(4, 3, 0, "提前一天");
        } else if (clickTarget.equals("lilv")) {
            menu.add(5, 1, 0, "全款");
            menu.add(5, 2, 0, "按揭");
        } else if (clickTarget.equals("hukou")) {
            menu.add(7, 1, 0, "京户");
            menu.add(7, 2, 0, "非京户");
        } else if (clickTarget.equals("zhibiao")) {
            menu.add(8, 1, 0, "首套");
            menu.add(8, 2, 0, "非首套");
        }
    }

    /**
     * Does the same as tapping the source view but leaves clickTarget alone; pendingChannelMode
     * ensures the later pick also updates the selected row.
     */
    public void showChannelPicker() {
        pendingChannelMode = "kehusuyuan";
        if (channelPicker != null) {
            channelPicker.showPopup();
        }
    }

    /**
     * "1" shows the direct-customer label and any other value the channel-customer label. The
     * selected row takes the new type and loses its channel uid and name, so an earlier channel
     * choice for that row is dropped.
     */
    public void updateChannelType(String str) {
        if (str.equals("1")) {
            channelView.setText("直销客户");
        } else {
            channelView.setText("渠道客户");
        }
        channelType = str;
        adapter.items.get(selectedIndex).setType(str);
        adapter.items.get(selectedIndex).setChannel_uid("");
        adapter.items.get(selectedIndex).setChannel_name("");
        adapter.notifyDataSetChanged();
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getGroupId()) {
            case 0:
                genderView.setText(item.getTitle().toString());
                break;
            case 1:
                marriageView.setText(item.getTitle().toString());
                break;
            case 2:
                if (pendingChannelMode.equals("kehusuyuan")) {
                    adapter.items.get(selectedIndex).setType("2");
                    adapter.items.get(selectedIndex).setChannel_uid(String.valueOf(channelList.get(item.getItemId() - 1).getChannel_uid()));
                    adapter.items.get(selectedIndex).setChannel_name(channelList.get(item.getItemId() - 1).getUsername());
                    adapter.notifyDataSetChanged();
                    pendingChannelMode = "";
                }
                // Unlike the row update above, the activity-level uid and label are set on every
                // channel pick, pending or not.
                channelUid = String.valueOf(channelList.get(item.getItemId() - 1).getChannel_uid());
                channelView.setText("渠道客户-" + item.getTitle().toString());
                break;
            case 3:
                orderTypeView.setText(item.getTitle().toString());
                adapter.items.get(selectedIndex).setHouse_types(item.getTitle().toString());
                adapter.notifyDataSetChanged();
                break;
            case 4:
                orderTypeView.setText(item.getTitle().toString());
                if (item.getTitle().toString().equals("提前一个月")) {
                    adapter.items.get(selectedIndex).setContract_remind("1");
                } else if (item.getTitle().toString().equals("提前一周")) {
                    adapter.items.get(selectedIndex).setContract_remind("2");
                } else if (item.getTitle().toString().equals("提前一天")) {
                    adapter.items.get(selectedIndex).setContract_remind("3");
                }
                break;
            case 5:
                adapter.items.get(selectedIndex).setPayment_action(item.getTitle().toString());
                adapter.notifyDataSetChanged();
                break;
            case 7:
                hukouView.setText(item.getTitle().toString());
                break;
            case 8:
                indicatorView.setText(item.getTitle().toString());
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestPresenter != null) {
            requestPresenter.cancel();
            requestPresenter = null;
        }
        if (addUserRequest != null) {
            addUserRequest.cancel();
            addUserRequest = null;
        }
        if (orderRequest != null) {
            orderRequest.cancel();
            orderRequest = null;
        }
        if (channelListRequest != null) {
            channelListRequest.cancel();
            channelListRequest = null;
        }
        if (userList != null) {
            userList.clear();
            userList = null;
        }
        if (orderTypes != null) {
            orderTypes.clear();
            orderTypes = null;
        }
        if (orderTypeResult != null) {
            orderTypeResult = null;
        }
        if (channelPicker != null) {
            channelPicker.dismissPopup();
            channelPicker.release();
            channelPicker = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    /**
     * The caller passes the row's text view, which is stored so the menu opens on it. A pick lands
     * in group 5 and is written to the selected row's payment_action.
     */
    public void showPaymentActionMenu(TextView view) {
        orderTypeView = view;
        clickTarget = "lilv";
        orderTypeView.showContextMenu();
    }

    /**
     * The view is stored first because the contract picker's callback writes the chosen date both
     * into that view and into the row at selectedIndex.
     */
    public void showContractEndPicker(TextView view) {
        orderTypeView = view;
        contractEndPicker.show(contractEndTimeNow);
    }

    public void initContractDate() {
        // Fixes the picker's opening position to the time the screen was created; the allowed
        // range runs from 1990-01-01 to 2039-12-31.
        contractEndTimeNow = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        contractEndPicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                orderTypeView.setText(date.split(" ")[0]);
                // Only the date part is stored as contract_endtime, e.g. "2030-06-01 00:00"
                // becomes "2030-06-01".
                adapter.items.get(selectedIndex).setContract_endtime(date.split(" ")[0]);
            }
        }, "1990-01-01 00:00", "2039-12-31 00:00");
        contractEndPicker.setShowTime(false);
        contractEndPicker.setLoop(false);
    }

}
