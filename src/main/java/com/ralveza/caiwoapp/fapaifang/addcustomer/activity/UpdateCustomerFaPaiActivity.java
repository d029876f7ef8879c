/*
 * Activity screen for filling in order rows for an existing customer and saving them. It shows a
 * list that starts with one blank IncreaseUserBean row through IncreaseUserAdapter. Pickers write
 * the chosen value into adapter.items at index position and often into selectedView: context
 * menus, a date picker and a number-input dialog. Requests are built with this activity as the
 * listener, and onResult routes each reply by its request-type string. List replies fill menu data
 * and reopen a context menu, while the save reply posts an event and closes the screen. menuType
 * must be set before a context menu opens, because onCreateContextMenu builds its entries from it
 * and onContextItemSelected dispatches on the entries' group ids.
 */
package com.ralveza.caiwoapp.fapaifang.addcustomer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.IncreaseUserBean;
import com.ralveza.caiwoapp.app.bean.KeHuOrderEventBusBean;
import com.ralveza.caiwoapp.app.bean.OrderTypeBean;
import com.ralveza.caiwoapp.app.bean.QuDaoKeHuListBean;
import com.ralveza.caiwoapp.app.bean.YongKuanZhouqiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.SystemConfigRequest;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.fapaifang.addcustomer.adapter.IncreaseUserAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.request.CustomerAddExtended;
import com.ralveza.caiwoapp.message.request.CustomerChannelListRequest;
import com.ralveza.caiwoapp.order.request.MoneyTimeTypeRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class UpdateCustomerFaPaiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    private ImageView backButton;
    private TextView titleView;
    private TextView saveButton;
    private ListView listView;
    private IncreaseUserAdapter adapter;
    /**
     * Created on the first save and reused on later saves, with its fields overwritten each time.
     */
    private CustomerAddExtended addUserRequest;
    private LoadingDialog loadingDialog;
    private LinearLayout contentLayout;

    private SystemConfigRequest controller;


    /**
     * Defaults to "" so the formType.equals checks in onCreateContextMenu work when the intent has
     * no "formType" extra.
     */
    private String formType = "";
    private String customerId;

    //用款周期
    private YongKuanZhouqiBean periodBean;
    private FeidanInputDialog inputDialog;//自定义用款周期

    //渠道客户
    private CustomerChannelListRequest channelRequest;

    /**
     * Backing list handed to the adapter; the save button serializes adapter.items.
     */
    private List<IncreaseUserBean> increaseUsers = new ArrayList<>();
    private Gson gson = new Gson();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_customer_order);
        loadingDialog = new LoadingDialog(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("formType") != null) {
                formType = getIntent().getExtras().getString("formType");
            }
        }
        initView();
        // customerId stays null when the "customer_id" extra is absent, and submitOrder passes
        // that value on as is.
        loadCustomerId();
        initDatePicker();
    }

    public void loadCustomerId() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("customer_id") != null) {
                customerId = getIntent().getExtras().getString("customer_id");
            }
        }
    }

    public void initView() {
        contentLayout = (LinearLayout) findViewById(R.id.bujuxianshi_layout);
        // Registered so the channel-list reply can open its menu on this layout.
        registerForContextMenu(contentLayout);

        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.view_header_title_Tx);
        titleView.setText("完善订单");
        saveButton = (TextView) findViewById(R.id.view_header_rightTx);
        saveButton.setText("保存");
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.activity_update_user_listview);
        // A single blank row, so the screen starts with one editable order.
        IncreaseUserBean bean = new IncreaseUserBean();
        increaseUsers.add(bean);
        adapter = new IncreaseUserAdapter(increaseUsers, this, formType);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // Serializes every row in adapter.items to JSON with the shared Gson and sends it
                // as the order list; no field is checked here.
                submitOrder(gson.toJson(adapter.items));
                break;
        }
    }

    public void submitOrder(String orderList) {
        loadingDialog.showLoading();
        if (addUserRequest == null) {
            // The "adduser" tag is the request-type string onResult matches to handle the save
            // reply.
            addUserRequest = new CustomerAddExtended(this, "adduser");
        }
        addUserRequest.setCustomerId(customerId);
        addUserRequest.setOrderListExtra(orderList);
        // Customer type is always "2" for saves from this screen.
        addUserRequest.setCustomerType("2");
        addUserRequest.execute();
    }

    @Override
    public void onResult(String json, String requestType) {
        // Hides the loading dialog for every reply type, so the hideLoading calls in the branches
        // below repeat it.
        loadingDialog.hideLoading();
        if (requestType.equals("orderType")) {
            orderTypeBean = JsonUtils.fromJson(json, OrderTypeBean.class);
            if (orderTypeBean != null && orderTypeBean.getCode().equals("1")) {
                orderTypes = orderTypeBean.getData();
                // Opens the menu on the last tapped view, so selectedView must already be set.
                selectedView.showContextMenu();
            }
        } else if (requestType.equals("adduser")) {
            BaseBean bean = JsonUtils.fromJson(json, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                KeHuOrderEventBusBean keHuOrderEventBusBean = new KeHuOrderEventBusBean();
                keHuOrderEventBusBean.setType("yes");
                EventBus.getDefault().post(keHuOrderEventBusBean);
                ToastUtil.toastShortMessage("订单添加成功");
                setResult(MyApplication.designWidth);
                finish();
            } else {
                ToastUtil.toastShortMessage("订单添加失败");
            }
        } else if (requestType.equals("qudaolist")) {
            loadingDialog.hideLoading();
            QuDaoKeHuListBean channelBean = JsonUtils.fromJson(json, QuDaoKeHuListBean.class);
            if (channelBean != null && channelBean.getCode().equals("1")) {
                // A missing or empty channel list opens no menu and leaves the row unchanged.
                if (channelBean.getData() != null && !channelBean.getData().isEmpty()) {
                    channelCustomers = channelBean.getData();
                    menuType = "qudaodata";
                    // Shown on contentLayout rather than selectedView; group 7 entries are built
                    // from channelCustomers.
                    contentLayout.showContextMenu();
                }
            }
        } else if (requestType.equals("yongKuanZhouqiHttp")) {
            loadingDialog.hideLoading();
            periodBean = JsonUtils.fromJson(json, YongKuanZhouqiBean.class);
            if (periodBean != null && periodBean.getCode().equals("1")) {
                periodList = periodBean.getData();
                // "其它" is appended as the last entry; choosing it opens the custom-period dialog
                // instead of storing the title.
                periodList.add("其它");
                menuType = "zhouqi";
                selectedView.showContextMenu();
            }
        }
    }


    //====================================ContextMenu===========================================//
    public String menuType;

    /**
     * Each menuType uses its own group id, which onContextItemSelected switches on. Item ids start
     * at 1, and "kehusuyuan" or any unknown type adds no entries.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // 尚未选择菜单类型时不弹出菜单
        if (menuType == null) {
            return;
        }
        if (menuType.equals("xingbie")) {
            menu.clear();
            menu.add(0, 1, 0, "男");
            menu.add(0, 2, 0, "女");
        } else if (menuType.equals("hunyin")) {
            menu.clear();
            menu.add(1, 1, 0, "未婚");
            menu.add(1, 2, 0, "已婚");
            menu.add(1, 3, 0, "离异");
            menu.add(1, 4, 0, "其它");
        } else if (menuType.equals("fenzu")) {
            menu.clear();
            // Whatever labels appear, a group 3 pick stores the name at index itemId - 1 of the
            // first order type's sub list, not the label itself.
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
        } else if (menuType.equals("tixing")) {
            menu.clear();
            menu.add(4, 1, 0, "提前一个月");
            menu.add(4, 2, 0, "提前一周");
            menu.add(4, 3, 0, "提前一天");
        } else if (menuType.equals("kehusuyuan")) {
        } else if (menuType.equals("qudaodata")) {
            menu.clear();
            // Item id is the list index plus one, so the third channel gets id 3, and a group 7
            // pick reads channelCustomers.get(2).
            for (int position = 0; position < channelCustomers.size(); position++) {
                menu.add(7, position + 1, 0, channelCustomers.get(position).getUsername());
            }
        } else if (menuType.equals("lilv")) {
            menu.clear();
            menu.add(5, 1, 0, "全款");
            menu.add(5, 2, 0, "按揭");
        } else if (menuType.equals("zhouqi")) {
            menu.clear();
            for (int position = 0; position < periodList.size(); position++) {
                menu.add(8, position + 1, 0, "" + periodList.get(position));
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every handled group writes to adapter.items.get(position); groups 0 and 1 fall through
        // to default and change nothing.
        switch (item.getGroupId()) {
            case 3://分组
                selectedView.setText(item.getTitle().toString());
                adapter.items.get(position).setOrder_status2_name(orderTypes.get(0).getSub().get(item.getItemId() - 1).getName());
                adapter.notifyDataSetChanged();
                break;
            case 4://提醒
                selectedView.setText(item.getTitle().toString());
                // The title is stored first, then replaced by a code for the three known labels:
                // "提前一个月" gives "1", "提前一周" "2", "提前一天" "3". This case sets selectedView text but
                // does not call notifyDataSetChanged.
                adapter.items.get(position).setContract_remind(item.getTitle().toString());
                if (item.getTitle().toString().equals("提前一个月")) {
                    adapter.items.get(position).setContract_remind("1");
                } else if (item.getTitle().toString().equals("提前一周")) {
                    adapter.items.get(position).setContract_remind("2");
                } else if (item.getTitle().toString().equals("提前一天")) {
                    adapter.items.get(position).setContract_remind("3");
                }
                break;
            case 5://全款、按揭
                adapter.items.get(position).setInterest_rate_ym(item.getTitle().toString() + "");
                adapter.notifyDataSetChanged();
                break;
            case 6://直销客户或渠道客户
                // "直销客户" sets type "1" and clears both channel fields. Any other title fetches the
                // channel list, whose reply opens the group 7 menu, and a pick there sets type
                // "2".
                if (item.getTitle().toString().equals("直销客户")) {
                    adapter.items.get(position).setType("1");
                    adapter.items.get(position).setChannel_uid("");
                    adapter.items.get(position).setChannel_name("");
                    adapter.notifyDataSetChanged();
                } else {
                    requestChannelList();
                }
                break;
            case 7://渠道客户
                adapter.items.get(position).setType("2");
                // The channel uid is turned into a string before it is stored on the row.
                adapter.items.get(position).setChannel_uid(String.valueOf(channelCustomers.get(item.getItemId() - 1).getChannel_uid()));
                adapter.items.get(position).setChannel_name(channelCustomers.get(item.getItemId() - 1).getUsername());
                adapter.notifyDataSetChanged();
                break;
            case 8://用款周期
                if (item.getTitle().toString().equals("其它")) {
                    showPeriodInputDialog();
                } else {
                    // Same field group 5 writes; picking a listed period also empties
                    // interest_rate.
                    adapter.items.get(position).setInterest_rate_ym(item.getTitle().toString() + "");
                    adapter.items.get(position).setInterest_rate("");
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        // Returns the superclass result rather than true after handling the pick.
        return super.onContextItemSelected(item);
    }

    /**
     * The dialog is created once and reused, and its confirm listener is replaced on every call so
     * it always writes to the current position.
     */
    public void showPeriodInputDialog() {
        if (inputDialog == null) {
            inputDialog = new FeidanInputDialog(this, false);
        }
        inputDialog.setCancelable(true);
        inputDialog.setCanceledOnTouchOutside(true);
        inputDialog.setTitleText("用款周期");
        inputDialog.setHintText("请输入用款周期");
        inputDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String days = inputDialog.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(days)) {
                    int iDays;
                    try {
                        // Input that is not a number becomes 0, which the range check rejects. So
                        // "30" is stored as "30天", while "abc" and "20000" (above 10800) both show
                        // the error toast.
                        iDays = Integer.parseInt(days);
                    } catch (NumberFormatException e) {
                        iDays = 0;
                    }
                    if (iDays > 0 && iDays <= 10800) {
                        adapter.items.get(position).setInterest_rate_ym(days + "天");
                        adapter.items.get(position).setInterest_rate("");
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

    //请求渠道客户列表
    public void requestChannelList() {
        loadingDialog.showLoading();
        if (channelRequest == null) {
            channelRequest = new CustomerChannelListRequest(this, "qudaolist");
        }
        channelRequest.execute();
    }

    //渠道客户数据
    public List<QuDaoKeHuListBean.DataBean> channelCustomers = new ArrayList<>();

    //订单类型
    private OrderTypeBean orderTypeBean;
    /**
     * Filled only by the "orderType" reply; group 3 picks read its first element's sub list.
     */
    private List<OrderTypeBean.DataBean> orderTypes = new ArrayList<>();

    //用款周期
    private MoneyTimeTypeRequest orderRequest;
    /**
     * Filled by the "yongKuanZhouqiHttp" reply, with "其它" appended.
     */
    private List<String> periodList = new ArrayList<>();

    /**
     * Target view of the current menu or date pick; the orderType and period replies reopen their
     * menus on it.
     */
    public TextView selectedView;//当前点击的Textview
    /**
     * Row index every selection handler writes to; it must match the tapped row before a menu,
     * date or dialog result arrives.
     */
    public int position;//当前点击TextView处于item的索引

    /**
     * The group 5 handler writes through position only, so assigning selectedView after the menu
     * opens does not affect that pick.
     */
    public void showInterestMenu(TextView v) {
        menuType = "lilv";
        v.showContextMenu();
        selectedView = v;
    }

    private DatePicker datePicker;
    private String defaultDate;

    /**
     * The picker opens at the time captured in initDatePicker, not the row's current value.
     */
    public void showDatePicker(TextView v) {
        selectedView = v;
        datePicker.show(defaultDate);
    }

    public void initDatePicker() {
        // defaultDate is computed once during setup, so a screen left open keeps its start time.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        defaultDate = sdf.format(new Date());
        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                // Keeps only the text before the first space, the "yyyy-MM-dd" part. It goes both
                // to the view and to the row's contract end time, with no notifyDataSetChanged
                // call.
                selectedView.setText(date.split(" ")[0]);
                adapter.items.get(position).setContract_endtime(date.split(" ")[0]);
            }
        }, "1990-01-01 00:00", "2039-12-31 00:00");
        // Time columns are hidden and the lists do not wrap, so only dates within the bounds
        // passed above can be picked.
        datePicker.setShowTime(false);
        datePicker.setLoop(false);
    }

    /**
     * Opens whatever menu the current menuType describes on selectedView; both must be set first.
     */
    public void showSelectMenu() {
        selectedView.showContextMenu();
    }

    @Override
    protected void onDestroy() {
        // Cancels each request object that was created and drops the references.
        super.onDestroy();
        if (controller != null) {
            controller.cancel();
            controller = null;
        }
        if (channelRequest != null) {
            channelRequest.cancel();
            channelRequest = null;
        }
        if (orderRequest != null) {
            orderRequest.cancel();
            orderRequest = null;
        }
        if (addUserRequest != null) {
            addUserRequest.cancel();
            addUserRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        // Only non-empty lists are cleared and set to null; an empty list stays assigned.
        if (periodList != null && !periodList.isEmpty()) {
            periodList.clear();
            periodList = null;
        }
        if (orderTypes != null && !orderTypes.isEmpty()) {
            orderTypes.clear();
            orderTypes = null;
        }
        if (channelCustomers != null && !channelCustomers.isEmpty()) {
            channelCustomers.clear();
            channelCustomers = null;
        }
        if (increaseUsers != null && !increaseUsers.isEmpty()) {
            increaseUsers.clear();
            increaseUsers = null;
        }
    }
}
