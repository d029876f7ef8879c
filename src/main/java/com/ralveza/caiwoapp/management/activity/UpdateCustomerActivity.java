/*
 * Edits one customer order row held in an IncreaseUserAdapter and submits it for the customer id
 * passed in the launching intent. The row's views open pickers through the public methods here.
 * Those methods share two pieces of state: targetView, the TextView that shows the choice, and
 * selectedPosition, the row in adapter.items that receives it. Lookup lists (order types,
 * channels, usage periods) are fetched on first need through requests that report back to
 * onResult, keyed by the tag each request was built with. Once fetched, a list is cached so later
 * opens skip the network. The header right button serializes all rows with Gson and sends them. On
 * success it posts an EventBus event and finishes with a result code.
 */
package com.ralveza.caiwoapp.management.activity;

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
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.adapter.IncreaseUserAdapter;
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

/**
 * Serves as the click listener for the header and as the ResponseListener for every request it
 * creates, so onResult must tell responses apart by their tag string.
 */
public class UpdateCustomerActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backButton;
    private TextView rightView;
    private TextView titleView;
    /**
     * Must be set, by showInterestRateMenu or showDatePicker, before showOrderTypes,
     * showContextMenu, a menu selection or a date pick runs, because all of these read or write it
     * directly.
     */
    public TextView targetView;
    private ListView listView;
    private IncreaseUserAdapter adapter;
    private CustomerAddExtended addCustomerRequest;
    private LoadingDialog loadingDialog;
    private String customerId;
    private LinearLayout contentLayout;
    private SystemConfigRequest orderTypeRequest;
    private FeidanInputDialog inputDialog;
    private CustomerChannelListRequest channelListRequest;
    private MoneyTimeTypeRequest interestPeriodRequest;
    private DatePicker datePicker;
    private String currentTime;
    /**
     * The same list instance is handed to the adapter, so adapter.items and this list start as one
     * list holding a single empty row.
     */
    private List<IncreaseUserBean> customerList = new ArrayList<>();
    private Gson gson = new Gson();
    public List<QuDaoKeHuListBean.DataBean> channelList = new ArrayList<>();
    private List<OrderTypeBean.DataBean> orderTypes = new ArrayList<>();
    private List<String> interestPeriods = new ArrayList<>();
    private YongKuanZhouqiBean interestPeriodBean;
    private OrderTypeBean orderTypeBean;

    /**
     * Chooses which entries onCreateContextMenu builds; while it is null, onCreateContextMenu
     * returns early and adds nothing.
     */
    public String menuType;
    /**
     * Index into adapter.items used by every menu choice, dialog confirm and date pick; it must
     * stay within the adapter's list or those writes throw IndexOutOfBoundsException.
     */
    public int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_customer_order);
        loadingDialog = new LoadingDialog(this);
        // initView creates the adapter, so it has to run before anything that touches
        // adapter.items, including the date picker callback.
        initView();
        loadCustomerId();
        initDatePicker();
    }

    /**
     * customerId stays null when the intent or its extras are missing or have no "customer_id"
     * string, and submitAddCustomer then passes that null on.
     */
    public void loadCustomerId() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("customer_id") != null) {
                customerId = getIntent().getExtras().getString("customer_id");
            }
        }
    }

    public void initView() {
        contentLayout = (LinearLayout) findViewById(R.id.bujuxianshi_layout);
        // Registering this layout lets the channel-list response open its menu with
        // contentLayout.showContextMenu() without needing a targetView.
        registerForContextMenu(contentLayout);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.view_header_title_Tx);
        titleView.setText("");
        rightView = (TextView) findViewById(R.id.view_header_rightTx);
        rightView.setText("");
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.activity_update_user_listview);
        IncreaseUserBean bean = new IncreaseUserBean();
        customerList.add(bean);
        adapter = new IncreaseUserAdapter(customerList, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // Sends every row currently in the adapter as one JSON array string; the outcome
                // comes back through onResult under the "adduser" tag.
                submitAddCustomer(gson.toJson(adapter.items));
                break;
            default:
                break;
        }
    }

    public void submitAddCustomer(String customerList) {
        loadingDialog.showLoading();
        // The request object is built once and reused; each submit overwrites its customer id, row
        // JSON and fixed customer type "2" before executing.
        if (null == addCustomerRequest) {
            addCustomerRequest = new CustomerAddExtended(this, "adduser");
        }
        addCustomerRequest.setCustomerId(customerId);
        addCustomerRequest.setOrderListExtra(customerList);
        addCustomerRequest.setCustomerType("2");
        addCustomerRequest.execute();
    }

    @Override
    public void onResult(String resultStr, String URL) {
        // The loading dialog is hidden first for every tag, so the later hideLoading calls in
        // individual branches only repeat it.
        loadingDialog.hideLoading();
        if (URL.equals("orderType")) {
            orderTypeBean = JsonUtils.fromJson(resultStr, OrderTypeBean.class);
            if (orderTypeBean != null) {
                if (orderTypeBean.getCode().equals("1")) {
                    // Caches the order types so showOrderTypes opens the menu directly next time,
                    // then shows it on the current targetView.
                    orderTypes = orderTypeBean.getData();
                    targetView.showContextMenu();
                }
            }
        } else if (URL.equals("adduser")) {
            BaseBean baseBean = JsonUtils.fromJson(resultStr, BaseBean.class);
            if (baseBean.getCode().equals("1")) {
                // On success, subscribers receive a KeHuOrderEventBusBean with type "yes", the
                // caller gets result code MyApplication.designWidth and the screen closes.
                KeHuOrderEventBusBean eventBusBean = new KeHuOrderEventBusBean();
                eventBusBean.setType("yes");
                EventBus.getDefault().post(eventBusBean);
                ToastUtil.toastShortMessage("订单添加成功");
                setResult(MyApplication.designWidth);
                finish();
            } else {
                ToastUtil.toastShortMessage("");
            }
        } else if (URL.equals("qudaolist")) {
            loadingDialog.hideLoading();
            QuDaoKeHuListBean bean = JsonUtils.fromJson(resultStr, QuDaoKeHuListBean.class);
            if (bean != null) {
                if (bean.getCode().equals("1")) {
                    // An empty or missing channel list leaves channelList unchanged and opens no
                    // menu; a non-empty one becomes the source for the group 7 menu, opened on
                    // contentLayout.
                    if (bean.getData() != null && !bean.getData().isEmpty()) {
                        channelList = bean.getData();
                        menuType ="qudaodata";
                        contentLayout.showContextMenu();
                    }

                }
            }
        } else if (URL.equals("yongKuanZhouqiHttp")) {
            loadingDialog.hideLoading();
            interestPeriodBean = JsonUtils.fromJson(resultStr, YongKuanZhouqiBean.class);
            if (interestPeriodBean != null) {
                if (interestPeriodBean.getCode().equals("1")) {
                    // Appends one extra entry after the server's periods, so the menu has one more
                    // item than the response. Group 8 handling uses that entry to open the
                    // free-input dialog instead of storing a value.
                    interestPeriods = interestPeriodBean.getData();
                    interestPeriods.add("");
                    menuType = "";
                    targetView.showContextMenu();
                }
            }
        }
    }

    /**
     * Uses the cached order types when present; otherwise it fetches them, and the "orderType"
     * response opens the menu on targetView.
     */
    public void showOrderTypes() {
        if (orderTypes != null && orderTypes.size() > 0) {
            targetView.showContextMenu();
        } else {
            requestOrderTypes();
        }
    }


    public void requestOrderTypes() {
        loadingDialog.showLoading();
        if (null == orderTypeRequest) {
            orderTypeRequest = new SystemConfigRequest(this, "orderType");
        }
        // The config request is always made with type "5" for this screen.
        orderTypeRequest.setType("5");
        orderTypeRequest.execute();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (menuType == null) {
            return;
        }
        // Each menu uses its own group id, which onContextItemSelected switches on. Item ids start
        // at 1, so an item's id minus 1 indexes the source list; for example, the third channel
        // has item id 3 and maps to channelList.get(2).
        if (menuType.equals("xingbie")) {
            menu.clear();
            menu.add(0, 1, 0, "");
            menu.add(0, 2, 0, "");
        } else if (menuType.equals("hunyin")) {
            menu.clear();
            menu.add(1, 1, 0, "");
            menu.add(1, 2, 0, "");
            menu.add(1, 3, 0, "");
            menu.add(1, 4, 0, "");
        } else if (menuType.equals("")) {
            menu.clear();
            if (orderTypes != null && orderTypes.size() > 0) {
                // Only the sub-entries of the first order type are listed, so the selection
                // handler also reads orderTypes.get(0).
                for (int i = 0; i < orderTypes.get(0).getSub().size(); i++) {
                    menu.add(3, i + 1, 0, orderTypes.get(0).getSub().get(i).getName());
                }
            }
        } else if (menuType.equals("tixing")) {
            menu.clear();
            menu.add(4, 1, 0, "");
            menu.add(4, 2, 0, "");
            menu.add(4, 3, 0, "");
        } else if (menuType.equals("kehusuyuan")) {

        } else if (menuType.equals("qudaodata")) {
            menu.clear();
            for (int i = 0; i < channelList.size(); i++) {
                menu.add(7, i + 1, 0, channelList.get(i).getUsername());
            }

        } else if (menuType.equals("lilv")) {
            menu.clear();
            // A rate menu is built only when the selected row already has an order_status2_name;
            // otherwise it shows a toast and the menu stays empty.
            if (!TextUtils.isEmpty(adapter.items.get(selectedPosition).getOrder_status2_name())) {
                if (adapter.items.get(selectedPosition).getOrder_status2_name().equals("")
                        || adapter.items.get(selectedPosition).getOrder_status2_name().equals("")) {
                    menu.add(5, 1, 0, "");
                    menu.add(5, 2, 0, "");
                }
            } else {
                ToastUtil.toastShortMessage("");
            }
        } else if (menuType.equals("")) {
            menu.clear();
            for (int i = 0; i < interestPeriods.size(); i++) {
                menu.add(8, i + 1, 0, "" + interestPeriods.get(i));
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getGroupId()) {
            case 3: //订单状态
                targetView.setText(item.getTitle().toString());
                // Choosing an order status stores the fixed status "61" plus the sub-entry's name
                // and id, and clears both interest fields. A rate picked under the previous status
                // therefore has to be chosen again.
                adapter.items.get(selectedPosition).setOrder_status("61");
                adapter.items.get(selectedPosition).setOrder_status2_name(orderTypes.get(0).getSub().get(item.getItemId() - 1).getName());
                adapter.items.get(selectedPosition).setOrder_status2(String.valueOf(orderTypes.get(0).getSub().get(item.getItemId() - 1).getId()));
                adapter.items.get(selectedPosition).setInterest_rate_ym("");
                adapter.items.get(selectedPosition).setInterest_rate("");
                adapter.notifyDataSetChanged();
                break;
            case 4: //合同提醒
                targetView.setText(item.getTitle().toString());
                // The title is stored first and then replaced by the code "1", "2" or "3" when it
                // matches one of the three reminder titles.
                adapter.items.get(selectedPosition).setContract_remind(item.getTitle().toString());
                if (item.getTitle().toString().equals("")) {
                    adapter.items.get(selectedPosition).setContract_remind("1");
                } else if (item.getTitle().toString().equals("")) {
                    adapter.items.get(selectedPosition).setContract_remind("2");
                } else if (item.getTitle().toString().equals("")) {
                    adapter.items.get(selectedPosition).setContract_remind("3");
                }
                break;
            case 5: //利率
                adapter.items.get(selectedPosition).setInterest_rate_ym(""+item.getTitle().toString());
                adapter.items.get(selectedPosition).setInterest_rate("");
                adapter.notifyDataSetChanged();
                break;
            case 6: //客户来源
                // One source title marks the row as type "1" and clears any channel. Any other
                // title fetches the channel list, whose response opens the group 7 menu for the
                // actual pick.
                if (item.getTitle().toString().equals("")) {
                    adapter.items.get(selectedPosition).setType("1");
                    adapter.items.get(selectedPosition).setChannel_uid("");
                    adapter.items.get(selectedPosition).setChannel_name("");
                    adapter.notifyDataSetChanged();
                } else {
                    requestChannelList();
                }
                break;
            case 7://渠道客户列表
                // A channel pick marks the row as type "2" and copies that channel's uid (as a
                // string) and username by index.
                adapter.items.get(selectedPosition).setType("2");
                adapter.items.get(selectedPosition).setChannel_uid(channelList.get(item.getItemId() - 1).getChannel_uid()+"");
                adapter.items.get(selectedPosition).setChannel_name(channelList.get(item.getItemId() - 1).getUsername());
                adapter.notifyDataSetChanged();
                break;
            case 8://用款周期
                // One entry, the one appended to the server periods, opens the free-input dialog;
                // any other title is stored as interest_rate_ym with interest_rate cleared.
                if (item.getTitle().toString().equals("")) {
                    showInputPeriodDialog();
                } else {
                    adapter.items.get(selectedPosition).setInterest_rate_ym(""+item.getTitle().toString());
                    adapter.items.get(selectedPosition).setInterest_rate("");
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    public void showInputPeriodDialog() {
        // The dialog is created once, but its confirm listener is replaced on each call, and that
        // listener writes into whatever row selectedPosition names at confirm time.
        if (inputDialog == null) {
            inputDialog = new FeidanInputDialog(this, false);
        }
        inputDialog.setCancelable(true);
        inputDialog.setCanceledOnTouchOutside(true);
        inputDialog.setTitleText("");
        inputDialog.setHintText("请输入用款周期");
        inputDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String modeStr = inputDialog.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(modeStr)) {
                    int mode = Integer.parseInt(modeStr);
                    // Accepts 1 to 10800 inclusive: "30" is stored as interest_rate_ym, while "0"
                    // or "10801" shows the error toast and leaves the row unchanged.
                    if (mode > 0 && mode <= 10800) {
                        adapter.items.get(selectedPosition).setInterest_rate_ym(modeStr+"");
                        adapter.items.get(selectedPosition).setInterest_rate("");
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

    public void requestChannelList() {
        loadingDialog.showLoading();
        // Built once with the "qudaolist" tag and reused; each call re-executes it with no
        // parameters set here.
        if (null == channelListRequest) {
            channelListRequest = new CustomerChannelListRequest(this, "qudaolist");
        }
        channelListRequest.execute();
    }

    public void showInterestRateMenu(TextView targetView) {
        this.targetView = targetView;
        // Without a status name on the selected row it only shows a toast. Otherwise the status
        // name decides between the usage-period menu and the fixed two-item rate menu ("lilv").
        // The period menu comes from the cache when one exists, or is fetched first.
        if (!TextUtils.isEmpty(adapter.items.get(selectedPosition).getOrder_status2_name())) {
            if (!adapter.items.get(selectedPosition).getOrder_status2_name().equals("")
                    && !adapter.items.get(selectedPosition).getOrder_status2_name().equals("")) {
                if (interestPeriods.size() > 0) {
                    menuType = "";
                    targetView.showContextMenu();
                } else {
                    requestInterestPeriod();
                }

            } else {
                menuType = "lilv";
                targetView.showContextMenu();
            }
        } else {
            ToastUtil.toastLongMessage("");
        }

    }

    private void requestInterestPeriod() {
        loadingDialog.showLoading();
        if (null == interestPeriodRequest) {
            interestPeriodRequest = new MoneyTimeTypeRequest(this, "yongKuanZhouqiHttp");
        }
        interestPeriodRequest.execute();
    }

    public void showDatePicker(TextView targetView) {
        this.targetView = targetView;
        // The picker always opens at currentTime, which is fixed once in initDatePicker rather
        // than refreshed on each open.
        datePicker.show(currentTime);
    }

    public void initDatePicker() {
        // Formats "yyyy-MM-dd HH:mm" with Locale.CHINA, the same shape the selection callback
        // splits on its first space.
        currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                // only the date part is kept
                targetView.setText(time.split(" ")[0]);
                // The same date goes into the row's contract_endtime. There is no
                // notifyDataSetChanged here because targetView is already updated directly.
                adapter.items.get(selectedPosition).setContract_endtime(time.split(" ")[0]);
            }
        }, "", "");
        // Hides the time columns and turns off wrap-around scrolling, since only a date is kept.
        datePicker.setShowTime(false);
        datePicker.setLoop(false);
    }

    /**
     * Opens whichever menu menuType currently selects, anchored on targetView, so both must be set
     * before calling it.
     */
    public void showContextMenu() {
        targetView.showContextMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request that may still be in flight so no onResult arrives after the views
        // are gone, then drops the references. Each list is cleared and nulled only if it is
        // non-empty.
        if (orderTypeRequest != null) {
            orderTypeRequest.cancel();
            orderTypeRequest = null;
        }
        if (channelListRequest != null) {
            channelListRequest.cancel();
            channelListRequest = null;
        }
        if (interestPeriodRequest != null) {
            interestPeriodRequest.cancel();
            interestPeriodRequest = null;
        }
        if (addCustomerRequest != null) {
            addCustomerRequest.cancel();
            addCustomerRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (interestPeriods != null && !interestPeriods.isEmpty()) {
            interestPeriods.clear();
            interestPeriods = null;
        }
        if (orderTypes != null && !orderTypes.isEmpty()) {
            orderTypes.clear();
            orderTypes = null;
        }
        if (channelList != null && !channelList.isEmpty()) {
            channelList.clear();
            channelList = null;
        }
        if (customerList != null && !customerList.isEmpty()) {
            customerList.clear();
            customerList = null;
        }
    }
}
