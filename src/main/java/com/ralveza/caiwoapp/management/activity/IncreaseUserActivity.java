/*
 * Builds a form for creating or editing a customer, together with a list of that customer's
 * orders, and sends it to the server. The header fields and the order rows shown by
 * IncreaseUserAdapter are filled through context menus, date pickers, a channel popup and an input
 * dialog. The shared field fromwhere decides which menu onCreateContextMenu builds, and each menu
 * uses its own group id, which onContextItemSelected uses to route the choice. Network requests
 * are created once and tagged, all results come back through onResult by tag, and selectedIndex
 * picks the adapter row that menu choices and pickers write into.
 */
package com.ralveza.caiwoapp.management.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.SystemConfigRequest;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.adapter.IncreaseUserAdapter;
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
 * 新增客户页面
 */

public class IncreaseUserActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private RelativeLayout relativeLayout;
    private SalesChannelPopup salesChannelPopup;
    private EditText nameText;
    private TextView sexText;
    private EditText ageText;
    private EditText phoneText;
    private EditText emalText;
    private TextView hunyinText;
    private EditText unitText;
    private EditText addressText;
    private EditText familyText;
    private EditText assetText;
    private EditText remarkText;
    private EditText dingdanzongshuText;
    private EditText dingdanjineText;
    private TextView shenfenzhengText;
    private TextView birthdayText;
    private String nowText;
    private DatePicker screeningPicker;
    private ImageView birthdayImg;//设置生日提醒状态图标

    public int selectedIndex;//当前选择的子项
    private View headerView;
    public TextView chatSourceText, proportionView;
    private QuDaoKeHuListBean data;
    private OrderTypeBean orderTypeBean;
    public List<QuDaoKeHuListBean.DataBean> channelList;
    private List<IncreaseUserBean> datas = new ArrayList<IncreaseUserBean>();
    /**
     * Empty until a source type is chosen; the save handler refuses to submit while it is still
     * "", and the request sends it as the customer type.
     */
    public String chatSourceType = "";
    /**
     * Selects which menu onCreateContextMenu builds the next time a context menu opens. It must be
     * set before showContextMenu is called, because the menu is built from its value at that
     * moment.
     */
    public String fromwhere = "";
    /**
     * Result of the order-type request; only the sub list of element 0 is used to build the group
     * menu.
     */
    private List<OrderTypeBean.DataBean> orderTypeList=new ArrayList<OrderTypeBean.DataBean>();
    private CustomerChannelListRequest channelListRequest;
    private SystemConfigRequest orderTypeRequest;
    private CustomerAddExtended request;

    /**
     * Set to "kehusuyuan" when the channel popup is opened. While it holds that value, choosing a
     * channel also writes the channel into the current order row; the value is cleared after one
     * such write.
     */
    private String channelSourceAction="";

    /**
     * Customer id taken from the launching intent. When it is non-empty, the save request carries
     * it, so the server updates that customer instead of creating a new one.
     */
    private String id = "";
    private String name = "";
    private String shoujinum = "";
    /**
     * Birthday-reminder flag sent with the save, toggled between "1" and "0" by the reminder icon.
     */
    private String birthdayYesOrNo = "1";
    private Gson gson = new Gson();

    private ImageView backImg;
    private TextView titleText;
    private ListView listView;
    private IncreaseUserAdapter adapter;
    private TextView saveButton;
    public TextView currentItemText;//列表子项中当前点击的文本
    private LoadingDialog loadingDialog;
    private MoneyTimeTypeRequest moneyTimeTypeRequest;
    private YongKuanZhouqiBean timeTypeBean;
    /**
     * Payment-cycle labels from the server, with "其它" appended. An empty list means the labels
     * have not been fetched yet.
     */
    private List<String> timeTypeList = new ArrayList<String>();
    private FeidanInputDialog inputDialog;
    /**
     * Channel uid of the last channel chosen from the channel menu, sent with the save; "" if none
     * was chosen.
     */
    private String channelUid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initData, because initData writes into nameText and phoneText
        // and sets the adapter on listView, and both are looked up in initViews.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_increase_user);
        loadingDialog = new LoadingDialog(IncreaseUserActivity.this);
        //初始化View
        initViews();

        //初始化数据
        initData();

        //页面初始化
        onInit();
        initScreeningPicker();
        initContractEndTimePicker();
    }

    /**
     * Copies every header field into the add-customer request and executes it; listJson is the
     * order list already serialized by the save click handler. The request object is created once
     * and reused on later saves, so setters that are skipped keep earlier values. The result
     * arrives in onResult under the tag "adduser".
     */
    public void saveUser(String listJson) {
        loadingDialog.showLoading();
        if (request == null) {
            request = new CustomerAddExtended(IncreaseUserActivity.this, "adduser");
        }
        // Only an edit carries an id. In that case the customer type is blanked, and the type
        // chosen on the form goes through setType instead.
        if (id != null && !id.equals("")) {
            request.setCustomerId(id);
            request.setCustomerType("");
        }
        request.setName(nameText.getText().toString());
        request.setSex(sexText.getText().toString());
        request.setAge(ageText.getText().toString());
        request.setMobile(phoneText.getText().toString());
        request.setIdcard(shenfenzhengText.getText().toString());
        request.setCompanyName(unitText.getText().toString());
        request.setCompanyAddress(addressText.getText().toString());
        request.setFamilyAddress(familyText.getText().toString());
        request.setMaritalStatus(hunyinText.getText().toString());
        request.setEmail(emalText.getText().toString());
        request.setMoney(assetText.getText().toString());
        request.setOrderSum(dingdanzongshuText.getText().toString());
        request.setOrderMoney(dingdanjineText.getText().toString());
        request.setBirthday(birthdayText.getText().toString());
        request.setBirthdayType(birthdayYesOrNo);
        request.setNote1(remarkText.getText().toString());
        request.setOrderList(listJson);
        request.setType(chatSourceType);
        request.setChannelUid(channelUid);
        request.execute();
    }

    /**
     * Inflates the header layout that holds the customer fields and attaches it to the order list
     * as a header view, so the fields scroll together with the order rows. All header field
     * lookups go through headerView, not the activity layout.
     */
    public void initViews() {
        relativeLayout = findViewById(R.id.activity_increase_user_relayout);
        salesChannelPopup = new SalesChannelPopup(IncreaseUserActivity.this, relativeLayout);
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_perfect_header, null);
        chatSourceText = (TextView) headerView.findViewById(R.id.activity_perfect_newinformation_kehusuyuan);

        // For stored positions "C", "A1" or "F", the source is fixed to direct sale (type "1") and
        // no click or long-press listener is attached, so these users cannot change it. All other
        // positions get a clickable source field that opens the channel popup.
        if (SpUtils.getInstance(IncreaseUserActivity.this).getputPositionTrue().equals("C") || SpUtils.getInstance(IncreaseUserActivity.this).getputPositionTrue().equals("A1") || SpUtils.getInstance(IncreaseUserActivity.this).getputPositionTrue().equals("F")) {
            chatSourceText.setText("直销客户");
            chatSourceType="1";
        } else {
            chatSourceText.setOnClickListener(this);
            registerForContextMenu(chatSourceText);//长按监听事件
        }
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("创建新客户");
        saveButton = (TextView) findViewById(R.id.view_header_rightTx);
        saveButton.setText("保存");
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.activity_increase_user_listview);
        listView.addHeaderView(headerView);
        birthdayImg = (ImageView) headerView.findViewById(R.id.activity_perfect_newinformationshengri_select);//生日提醒
        birthdayImg.setOnClickListener(this);
        birthdayText = (TextView) headerView.findViewById(R.id.activity_perfect_newinformationshengri);//生日提醒时间
        birthdayText.setOnClickListener(this);
        dingdanjineText = (EditText) headerView.findViewById(R.id.activity_perfect_newinformationdingdanjine);//订单金额
        dingdanzongshuText = (EditText) headerView.findViewById(R.id.activity_perfect_newinformationdingdanzongshu);//订单总数
        shenfenzhengText = (TextView) headerView.findViewById(R.id.activity_perfect_newinformationshenfenzheng);//身份证号码
        nameText = (EditText) headerView.findViewById(R.id.activity_perfect_newinformationname);//名称
        sexText = (TextView) headerView.findViewById(R.id.activity_perfect_newinformationxingbie);//性别
        ageText = (EditText) headerView.findViewById(R.id.activity_perfect_newinformationnianling);//年龄
        emalText = (EditText) headerView.findViewById(R.id.activity_perfect_newinformationyouxiang);//邮箱
        phoneText = (EditText) headerView.findViewById(R.id.activity_perfect_newinformationshoujihao);//手机号
        hunyinText = (TextView) headerView.findViewById(R.id.activity_perfect_newinformationhunyin);//婚姻
        unitText = (EditText) headerView.findViewById(R.id.activity_perfect_newinformationdanwei);//单位
        addressText = (EditText) headerView.findViewById(R.id.activity_perfect_newinformationdizhi);//地址
        familyText = (EditText) headerView.findViewById(R.id.activity_perfect_newinformationjiating);//家庭住址
        assetText = (EditText) headerView.findViewById(R.id.activity_perfect_newinformationzichan);//资产
        remarkText = (EditText) headerView.findViewById(R.id.activity_perfect_newinformationbeizhu);//备注
        // Looked up in the activity layout rather than the header, and hidden straight away,
        // although clicks on it are still wired to this activity.
        proportionView = (TextView) findViewById(R.id.activity_perfect_newinformationfenlei);//分类订单
        sexText.setOnClickListener(this);
        hunyinText.setOnClickListener(this);
        proportionView.setOnClickListener(this);
        proportionView.setVisibility(View.GONE);
        // Registering these views lets showContextMenu open a menu on them; the menu content still
        // depends on fromwhere.
        registerForContextMenu(sexText);//长按监听事件
        registerForContextMenu(hunyinText);//长按监听事件

    }

    /**
     * Reads optional "id", "name" and "shoujihao" extras; a null extra leaves the default "" in
     * place. It then seeds the list with one blank order bean, so the form always starts with one
     * order row.
     */
    public void initData() {
        if (getIntent() != null&&getIntent().getExtras()!=null) {
            if (getIntent().getExtras().getString("id") != null) {
                id = getIntent().getExtras().getString("id");
            }
            if (getIntent().getExtras().getString("name") != null) {
                name = getIntent().getExtras().getString("name");
                nameText.setText(name);
            }
            if (getIntent().getExtras().getString("shoujihao") != null) {
                // Trims the phone number and removes inner spaces before showing it, so "138 1234
                // " becomes "1381234". The field is then disabled, so a number passed in cannot be
                // edited.
                shoujinum = getIntent().getExtras().getString("shoujihao").trim().replace(" ", "");
                phoneText.setText(shoujinum);
                phoneText.setEnabled(false);
            }
        }
        IncreaseUserBean increaseUserBean = new IncreaseUserBean();
        datas.add(increaseUserBean);
        adapter = new IncreaseUserAdapter(datas, IncreaseUserActivity.this);
        listView.setAdapter(adapter);
    }

    /**
     * Shows the loading dialog and fetches the channel list under the tag "qudaolist"; onResult
     * hides the dialog and opens the channel menu.
     */
    public void requestChannelList() {
        loadingDialog.showLoading();
        if (channelListRequest == null) {
            channelListRequest = new CustomerChannelListRequest(this, "qudaolist");
        }
        channelListRequest.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the sales-channel popup instead of a menu. channelSourceAction is marked so
            // that the channel chosen later is also written into the current order row.
            case R.id.activity_perfect_newinformation_kehusuyuan://客户来源
                fromwhere = "kehusuyuan";
                if (salesChannelPopup != null) {
                    channelSourceAction="kehusuyuan";
                    salesChannelPopup.initView();
                }
                break;


            //新增用户「婚姻状况」内容填写
            case R.id.activity_perfect_newinformationhunyin://婚姻状况
                fromwhere = "hunyin";
                // fromwhere is set first because showContextMenu builds the menu straight away
                // from that value.
                hunyinText.showContextMenu();
                break;
            case R.id.activity_perfect_newinformationshengri://选择生日
                // The picker opens at the current time captured in initScreeningPicker, which is
                // also the latest birthday it allows.
                screeningPicker.show(nowText);
                break;
            case R.id.activity_perfect_newinformationshengri_select://选择生日是否提醒
                // Any value other than "1" counts as off, so the first tap turns the reminder off
                // and the next turns it back on.
                if (birthdayYesOrNo.equals("1")) {
                    birthdayYesOrNo = "0";
                    birthdayImg.setImageResource(R.drawable.setting_unselect);
                } else {
                    birthdayYesOrNo = "1";
                    birthdayImg.setImageResource(R.drawable.setting_select);
                }
                break;
            case R.id.activity_perfect_newinformationxingbie://性别选择
                fromwhere = "xingbie";
                sexText.showContextMenu();
                break;
            case R.id.view_header_back_Img://返回
                finish();
                break;
            case R.id.view_header_rightTx://保存
                // The checks run in order (name, sex, age, then a non-empty phone that passes
                // PhoneUtils.isPhoneNumber, then a chosen source), and only the first failing one
                // shows a toast. Once all pass, every order row in the adapter is serialized to
                // JSON with Gson and sent with the form.
                if (!TextUtils.isEmpty(nameText.getText().toString())) {
                    if (!TextUtils.isEmpty(sexText.getText().toString())) {
                        if (!TextUtils.isEmpty(ageText.getText().toString())) {
                            if (!TextUtils.isEmpty(phoneText.getText().toString()) && PhoneUtils.isPhoneNumber(phoneText.getText().toString())) {
                                if(chatSourceType.equals("")){ToastUtil.toastLongMessage("请选择客户溯源");return;}

                                String json = gson.toJson(adapter.items);
                                saveUser(json);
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
            default:
                break;
        }
    }

    /**
     * Captures the current time as "yyyy-MM-dd HH:mm" and uses it both as the initial position and
     * as the upper bound of a birthday picker that starts at 1900-01-01.
     */
    public void initScreeningPicker() {
        //获取当前时间
        nowText = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        screeningPicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String dateTimeStr) {
                // Keeps only the date part of the picked value, so "1990-05-20 00:00" is shown as
                // "1990-05-20".
                birthdayText.setText(dateTimeStr.split(" ")[0]);
            }
        }, "1900-01-01 00:00", nowText);
        screeningPicker.setLoop(false); // 不允许循环滚动
    }

    @Override
    public void onResult(String json, String tag) {
        // Each branch hides the loading dialog shown before its request. A response that does not
        // parse, has a code other than "1", or, for channels, has an empty list, leaves the screen
        // unchanged and opens no menu.
        if (tag.equals("qudaolist")) {
            loadingDialog.hideLoading();
            data= JsonUtils.fromJson(json, QuDaoKeHuListBean.class);
            if (data != null) {
                if (data.getCode().equals("1") && data.getData() != null && !data.getData().isEmpty()) {
                    channelList = data.getData();
                    fromwhere = "qudaodata";
                    chatSourceText.showContextMenu();
                }
            }
        } else if (tag.equals("orderType")) {
            loadingDialog.hideLoading();
            orderTypeBean = JsonUtils.fromJson(json, OrderTypeBean.class);
            if (orderTypeBean != null) {
                if (orderTypeBean.getCode().equals("1")) {
                    // The list is kept, so later calls to showOrderTypes open the menu from this
                    // cache without a new request.
                    orderTypeList = orderTypeBean.getData();
                    currentItemText.showContextMenu();
                }
            }
        } else if (tag.equals("adduser")) {
            loadingDialog.hideLoading();
            BaseBean data = JsonUtils.fromJson(json, BaseBean.class);
            // A code of "1" sets the result, passes a bean of type "search" to EventBus.getDefault().c, and
            // closes the page. Any other code shows a toast and keeps the form.
            if (data.getCode().equals("1")) {
                ToastUtil.toastShortMessage("用户资料保存成功");
                setResult(MyApplication.designWidth);
                TongXunLuEventBusBean bean = new TongXunLuEventBusBean();
                bean.setType("search");
                EventBus.getDefault().post(bean);
                finish();
            } else {
                ToastUtil.toastShortMessage("用户资料保存失败");
            }
        } else if (tag.equals("yongKuanZhouqiHttp")) {
            loadingDialog.hideLoading();
            timeTypeBean = JsonUtils.fromJson(json, YongKuanZhouqiBean.class);
            if (timeTypeBean != null) {
                if (timeTypeBean.getCode().equals("1")) {
                    timeTypeList = timeTypeBean.getData();
                    // "其它" is added after the server labels. Choosing it in the group-6 menu opens
                    // showCycleDialog, where a custom number of days can be typed in.
                    timeTypeList.add("其它");
                    fromwhere = "zhouqi";
                    currentItemText.showContextMenu();
                }
            }
        }
    }

    /**
     * 创建上下文菜单
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Each menu kind uses its own group id from 0 to 6; onContextItemSelected switches on this
        // id to know which field the choice belongs to.
        if (fromwhere.equals("xingbie")) {//创建菜单项
            menu.add(0, 1, 0, "男");
            menu.add(0, 2, 0, "女");
        } else if (fromwhere.equals("hunyin")) {
            menu.add(1, 1, 0, "未婚");
            menu.add(1, 2, 0, "已婚");
            menu.add(1, 3, 0, "离异");
            menu.add(1, 4, 0, "其它");
        } else if (fromwhere.equals("qudaodata")) {
            // Item ids start at 1, so onContextItemSelected subtracts 1 to get the channel index;
            // for example, item id 3 maps to channelList.get(2).
            for (int i = 0; i < channelList.size(); i++) {//菜单项id从1开始
                menu.add(2, i + 1, 0, channelList.get(i).getUsername());
            }
        } else if (fromwhere.equals("fenzu")) {
            if (orderTypeList != null) {
                if (orderTypeList.size() > 0) {
                    // Only the sub types of the first order type are offered; item id i+1 maps
                    // back to getSub().get(i).
                    for (int i = 0; i < orderTypeList.get(0).getSub().size(); i++) {
                        menu.add(3, i + 1, 0, orderTypeList.get(0).getSub().get(i).getName());
                    }
                }
            }

        } else if (fromwhere.equals("tixing")) {
            menu.add(4, 1, 0, "提前一个月");
            menu.add(4, 2, 0, "提前一周");
            menu.add(4, 3, 0, "提前一天");
        } else if (fromwhere.equals("lilv")) {
            // Interest-rate units are offered only for the groups "银行抵押" and "民间质押"; for other
            // groups the menu stays empty. If the row has no group yet, a toast asks for one
            // first.
            if (!TextUtils.isEmpty(adapter.items.get(selectedIndex).getOrder_status2_name())) {
                if (adapter.items.get(selectedIndex).getOrder_status2_name().equals("银行抵押") || adapter.items.get(selectedIndex).getOrder_status2_name().equals("民间质押")) {
                    menu.add(5, 1, 0, "年利率");
                    menu.add(5, 2, 0, "月利率");
                }
            } else {
                ToastUtil.toastLongMessage("请先选择分组");
            }
        } else if (fromwhere.equals("zhouqi")) {
            for (int i = 0; i < timeTypeList.size(); i++) {
                menu.add(6, i + 1, 0, timeTypeList.get(i) + "");
            }
        }
    }

    /**
     * Fetches payment-cycle labels under the tag "yongKuanZhouqiHttp". showOrderTypeMenu calls it
     * only while timeTypeList is empty, so the labels are fetched once and then reused.
     */
    private void requestCycles() {
        loadingDialog.showLoading();
        if (moneyTimeTypeRequest == null) {
            moneyTimeTypeRequest = new MoneyTimeTypeRequest(this, "yongKuanZhouqiHttp");
        }
        moneyTimeTypeRequest.execute();
    }
    /**
     * Opens the channel popup for the current order row, with the same marking as a click on the
     * source field but without changing fromwhere.
     */
    public void showChannelPicker() {
        channelSourceAction="kehusuyuan";
        if (salesChannelPopup != null) {
            salesChannelPopup.initView();
        }
    }

    /**
     * Type "1" shows direct sale and any other value shows channel customer. The type is copied to
     * the current order row and the row's channel uid and name are cleared, so a channel chosen
     * earlier does not stay attached after the type changes.
     */
    public void setChannelType(String type){
        if(type.equals("1")){
            chatSourceText.setText("直销客户");
        }else {
            chatSourceText.setText("渠道客户");
        }
        chatSourceType=type;
        adapter.items.get(selectedIndex).setType(type);
        adapter.items.get(selectedIndex).setChannel_uid("");
        adapter.items.get(selectedIndex).setChannel_name("");
        adapter.notifyDataSetChanged();
    }

    /**
     * 菜单单击事件
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        //添加菜单项的响应事件
        switch (item.getGroupId()) {
            case 0:
                sexText.setText(item.getTitle().toString());
                break;
            case 1:
                hunyinText.setText(item.getTitle().toString());
                break;
            // Writes the channel into the order row only when the popup started the pick, then
            // clears the marker. The header text and channelUid are updated on every channel
            // choice.
            case 2:
                if(channelSourceAction.equals("kehusuyuan")){
                    adapter.items.get(selectedIndex).setType("2");
                    adapter.items.get(selectedIndex).setChannel_uid(String.valueOf(channelList.get(item.getItemId() - 1).getChannel_uid()));
                    adapter.items.get(selectedIndex).setChannel_name(channelList.get(item.getItemId() - 1).getUsername());
                    adapter.notifyDataSetChanged();
                    channelSourceAction="";
                }
                channelUid=String.valueOf(channelList.get(item.getItemId() - 1).getChannel_uid());
                chatSourceText.setText("渠道客户-" + item.getTitle().toString());
                break;
            case 3:
                currentItemText.setText(item.getTitle().toString());
                // Picking a group stores the fixed status "61" plus the sub type's id and name. It
                // also clears the row's interest rate and its unit, because the valid rate choices
                // depend on the group.
                adapter.items.get(selectedIndex).setOrder_status("61");
                adapter.items.get(selectedIndex).setOrder_status2(String.valueOf(orderTypeList.get(0).getSub().get(item.getItemId() - 1).getId()));
                adapter.items.get(selectedIndex).setOrder_status2_name(String.valueOf(orderTypeList.get(0).getSub().get(item.getItemId() - 1).getName()));
                adapter.items.get(selectedIndex).setInterest_rate_ym("");
                adapter.items.get(selectedIndex).setInterest_rate("");
                adapter.notifyDataSetChanged();
                break;
            case 4:
                currentItemText.setText(item.getTitle().toString());
                // The reminder label is mapped to the code stored in the row: one month before is
                // "1", one week before is "2", one day before is "3".
                if (item.getTitle().toString().equals("提前一个月")) {
                    adapter.items.get(selectedIndex).setContract_remind("1");
                } else if (item.getTitle().toString().equals("提前一周")) {
                    adapter.items.get(selectedIndex).setContract_remind("2");
                } else if (item.getTitle().toString().equals("提前一天")) {
                    adapter.items.get(selectedIndex).setContract_remind("3");
                }
                break;
            case 5:
                // For groups 5 and 6, interest_rate_ym holds the chosen label itself (a rate unit
                // or a cycle), and the rate value is cleared.
                adapter.items.get(selectedIndex).setInterest_rate_ym("" + item.getTitle().toString());
                adapter.items.get(selectedIndex).setInterest_rate("");
                adapter.notifyDataSetChanged();
                break;
            case 6:
                if (item.getTitle().toString().equals("其它")) {
                    showCycleDialog();
                } else {
                    adapter.items.get(selectedIndex).setInterest_rate_ym("" + item.getTitle().toString());
                    adapter.items.get(selectedIndex).setInterest_rate("");
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * The dialog is created once and reused, but the confirm listener is replaced on every call,
     * so it always writes into the row that is selected at confirm time.
     */
    public void showCycleDialog() {
        if (inputDialog == null) {
            inputDialog = new FeidanInputDialog(this,false);
        }
        inputDialog.setCancelable(true);
        inputDialog.setCanceledOnTouchOutside(true);
        inputDialog.setTitleText("用款周期");
        inputDialog.setHintText("请输入用款周期");
        inputDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String result = inputDialog.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(result)) {
                    int days = Integer.parseInt(result);
                    // Accepts 1 to 10800 days and stores the value with a "天" suffix: "30" is
                    // stored as "30天", while "0" or "20000" only shows a toast.
                    if (days > 0 && days <= 10800) {
                        adapter.items.get(selectedIndex).setInterest_rate_ym(result + "天");
                        adapter.items.get(selectedIndex).setInterest_rate("");
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.toastLongMessage("请输入正确的用款周期");
                    }
                } else {
                    ToastUtil.toastLongMessage("请输入正确的用款周期");
                }
            }
        });
        inputDialog.showFixedSize(Gravity.CENTER);
        inputDialog.show();
    }

    /**
     * Requests system configuration of type "5" under the tag "orderType"; the result fills
     * orderTypeList in onResult.
     */
    public void requestOrderTypes(){
        loadingDialog.showLoading();
        if (orderTypeRequest == null) {
            orderTypeRequest = new SystemConfigRequest(this, "orderType");
        }
        orderTypeRequest.setType("5");
        orderTypeRequest.execute();
    }

    /**
     * Uses the cached order types when there are any, and otherwise fetches them. The menu built
     * depends on fromwhere being "fenzu" when it opens.
     */
    public void showOrderTypes(){
        if(orderTypeList!=null&&orderTypeList.size()>0){
            currentItemText.showContextMenu();
        }else {
            requestOrderTypes();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every pending request so that none can call back into onResult after the
        // activity is gone, then clears lists and releases the popup and dialogs.
        super.onDestroy();
        if(orderTypeRequest!=null){
            orderTypeRequest.cancel();
            orderTypeRequest=null;
        }
        if(request!=null){
            request.cancel();
            request=null;
        }
        if(moneyTimeTypeRequest!=null){
            moneyTimeTypeRequest.cancel();
            moneyTimeTypeRequest=null;
        }
        if(channelListRequest!=null){
            channelListRequest.cancel();
            channelListRequest=null;
        }
        if (datas != null) {
            datas.clear();
            datas = null;
        }
        if (orderTypeList != null) {
            orderTypeList.clear();
            orderTypeList=null;
        }
        if (orderTypeBean != null) {
            orderTypeBean=null;
        }
        if (salesChannelPopup != null) {
            salesChannelPopup.dismissPopup();
            salesChannelPopup.release();
            salesChannelPopup = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog.release();
            inputDialog = null;
        }
    }

    /**
     * Records which row text the menu should update. Groups "银行抵押" and "民间质押" get the rate-unit
     * menu; any other group gets the payment-cycle menu, which is fetched first if no labels are
     * cached.
     */
    public void showOrderTypeMenu(TextView text) {
        currentItemText = text;
        if (!TextUtils.isEmpty(adapter.items.get(selectedIndex).getOrder_status2_name())) {
            if (adapter.items.get(selectedIndex).getOrder_status2_name().equals("银行抵押") || adapter.items.get(selectedIndex).getOrder_status2_name().equals("民间质押")) {
                fromwhere = "lilv";
                text.showContextMenu();
            } else {
                if (timeTypeList.size() > 0) {
                    fromwhere = "zhouqi";
                    text.showContextMenu();
                } else {
                    requestCycles();
                }
            }
        } else {
            ToastUtil.toastLongMessage("请先选择分组");
        }
    }

    /**
     * Records which row text the picked date goes into before opening the contract end-date
     * picker.
     */
    public void showContractEndPicker(TextView text) {
        currentItemText = text;
        contractPicker.show(contractNowText);
    }

    private String contractNowText;
    private DatePicker contractPicker;

    /**
     * The contract picker covers the fixed range 1990-01-01 to 2039-12-31 and opens at the current
     * time.
     */
    public void initContractEndTimePicker() {
        //获取当前时间
        contractNowText = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        contractPicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String dateTimeStr) {
                // Writes the date part into both the on-screen text and the row's contract end
                // time, without calling notifyDataSetChanged.
                currentItemText.setText(dateTimeStr.split(" ")[0]);
                adapter.items.get(selectedIndex).setContract_endtime(dateTimeStr.split(" ")[0]);
            }
        }, "1990-01-01 00:00", "2039-12-31 00:00");
        contractPicker.setLoop(false); // 不允许循环滚动
    }

    public void onInit() {
    }

}
