/*
 * Edits a customer's history orders and sends them back to the server. onCreate reads
 * "customer_id" and requests the customer detail; on a "1" reply each contract_endtime is split
 * into nian/yue/ri and the history list is handed to OrderRecordAdapter. Every editor then changes
 * adapter.items in place at index position. showMenu and showDatePicker set menuAnchor and
 * menuType, fetching periods, order types or channels first where needed. onCreateContextMenu
 * builds the menu from menuType, and onContextItemSelected updates the row by group id. Save
 * rebuilds contract_endtime, serialises the items with Gson and posts them.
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
import com.ralveza.caiwoapp.app.bean.BaseInfoBean;
import com.ralveza.caiwoapp.app.bean.KeHuOrderEventBusBean;
import com.ralveza.caiwoapp.app.bean.OrderTypeBean;
import com.ralveza.caiwoapp.app.bean.QuDaoKeHuListBean;
import com.ralveza.caiwoapp.app.bean.YongKuanZhouqiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.SystemConfigRequest;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.adapter.OrderRecordAdapter;
import com.ralveza.caiwoapp.management.request.CustomerAddExtended;
import com.ralveza.caiwoapp.management.request.CustomerBaseInfo;
import com.ralveza.caiwoapp.message.request.CustomerChannelListRequest;
import com.ralveza.caiwoapp.order.request.MoneyTimeTypeRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 订单记录
 */

public class OrderRecordUpdateActivity2 extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ListView listView;
    private TextView titleText;
    private ImageView backImage;
    /**
     * Null when the intent has no "customer_id" string; it is still sent with the detail and save
     * requests.
     */
    private String customerId;
    private BaseInfoBean baseInfo;
    private CustomerBaseInfo detailHttp;
    /**
     * Replaced by the history list from the detail response, and that same list backs the adapter.
     */
    private List<BaseInfoBean.DataBean.HistoryOrderBean> historyList = new ArrayList<>();
    private LoadingDialog loadingDialog;

    Gson gson = new Gson();
    private TextView saveText;
    private CustomerAddExtended addUserHttp;
    private String currentTime;
    private DatePicker datePicker;
    private SystemConfigRequest orderTypeHttp;
    private List<OrderTypeBean.DataBean> orderTypes = new ArrayList<>();
    private OrderTypeBean orderTypeBean;
    /**
     * Selects the menu that onCreateContextMenu builds: "lilv", "fenzu", "tixing", "kehusuyuan",
     * "qudaodata" or "zhouqi". While it is null, no menu is built.
     */
    public String menuType;
    private LinearLayout contentLayout;
    CustomerChannelListRequest channelHttp;
    /**
     * The view whose context menu is opened and whose text some selections overwrite; showMenu and
     * showDatePicker set it.
     */
    public TextView menuAnchor;
    public List<QuDaoKeHuListBean.DataBean> channels = new ArrayList<>();
    private MoneyTimeTypeRequest periodHttp;
    private YongKuanZhouqiBean periodBean;
    /**
     * Period choices. Once filled, showMenu opens the "zhouqi" menu at once instead of requesting
     * the periods again.
     */
    private List<String> periods = new ArrayList<>();
    private OrderRecordAdapter adapter;
    /**
     * Index into adapter.items of the row that the menus, the date picker and the days dialog
     * write to; nothing in this class assigns it.
     */
    public int position;
    private FeidanInputDialog inputDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_recoder);
        loadingDialog = new LoadingDialog(this);
        initViews();
        readCustomerId();
        // initViews runs first because onResult sets the adapter on listView. The date picker must
        // exist before showDatePicker is called.
        requestDetail();
        initDatePicker();
    }

    public void readCustomerId() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("customer_id") != null) {
            customerId = getIntent().getExtras().getString("customer_id");
        }
    }

    public void requestDetail() {
        loadingDialog.showLoading();
        if (detailHttp == null) {
            detailHttp = new CustomerBaseInfo(this, "detailHttp");
        }
        detailHttp.setCustomerId(customerId);
        detailHttp.execute();
    }


    public void initViews() {
        contentLayout = findViewById(R.id.xianshibuju2_layout);
        // Registering the layout sends context menus for it to onCreateContextMenu; the channel
        // reply opens the menu here.
        registerForContextMenu(contentLayout);
        listView = findViewById(R.id.activity_order_recoder_expandlistview);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("完善订单");
        backImage = findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        saveText = findViewById(R.id.view_header_rightTx);
        saveText.setText("保存");
        saveText.setVisibility(View.VISIBLE);
        saveText.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // Nothing is saved until a successful detail response has made the adapter. Rows
                // with a day set get contract_endtime rebuilt as nian-yue-ri, e.g. Y, M, D gives
                // "Y-M-D"; rows without a day keep their current value.
                if (adapter == null) {
                    break;
                }
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (adapter.items.get(i).getRi() != null && (!adapter.items.get(i).getRi().equals(""))) {
                        adapter.items.get(i).setContract_endtime(adapter.items.get(i).getNian() + "-" + adapter.items.get(i).getYue() + "-" + adapter.items.get(i).getRi());
                    }
                }
                // The whole items list is serialised to JSON as the order payload, after the
                // menus, dialog and picker have edited it in place.
                submitOrder(gson.toJson(adapter.items));
                break;
        }
    }


    public void submitOrder(String order) {
        if (addUserHttp == null) {
            addUserHttp = new CustomerAddExtended(this, "adduser");
        }
        addUserHttp.setCustomerId(customerId);
        addUserHttp.setOrderListExtra(order);
        // The customer type is always sent as "2" from this screen.
        addUserHttp.setCustomerType("2");
        addUserHttp.execute();

    }

    /**
     * Empties the cached order types and fetches them again; the reply then opens menuAnchor's
     * menu.
     */
    public void resetOrderTypes() {
        orderTypes.clear();
        requestOrderTypes();
    }

    public void requestOrderTypes() {
        if (orderTypeHttp == null) {
            orderTypeHttp = new SystemConfigRequest(this, "orderType");
        }
        // Config type "5" is requested, and the reply is parsed as OrderTypeBean.
        orderTypeHttp.setType("5");
        orderTypeHttp.execute();
    }

    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("detailHttp")) {
            loadingDialog.hideLoading();
            baseInfo = JsonUtils.fromJson(result, BaseInfoBean.class);
            if (baseInfo != null && baseInfo.getCode().equals("1") && baseInfo.getData() != null) {
                historyList = baseInfo.getData().getHistory_order();
                // Each non-empty contract_endtime is expected to have at least three
                // dash-separated parts. For example, "Y-M-D" gives nian Y, yue M and ri D, which
                // save joins back into the same string.
                for (int i = 0; i < historyList.size(); i++) {
                    if (!TextUtils.isEmpty(historyList.get(i).getContract_endtime())) {
                        String[] tmp = historyList.get(i).getContract_endtime().split("-");
                        historyList.get(i).setNian(tmp[0]);
                        historyList.get(i).setYue(tmp[1]);
                        historyList.get(i).setRi(tmp[2]);
                    }
                }
                adapter = new OrderRecordAdapter(historyList, this);
                listView.setAdapter(adapter);
            }
        } else if (tag.equals("adduser")) {
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            // Code "1" posts a KeHuOrderEventBusBean of type "yes" on the default EventBus, sets
            // the result code to MyApplication.designWidth, shows a toast and closes the screen.
            // Any other code only shows a toast and the screen stays open.
            if (baseBean.getCode().equals("1")) {
                KeHuOrderEventBusBean eventBusBean = new KeHuOrderEventBusBean();
                eventBusBean.setType("yes");
                EventBus.getDefault().post(eventBusBean);
                setResult(MyApplication.designWidth);
                ToastUtil.toastShortMessage("用户订单修改成功");
                finish();
            } else {
                ToastUtil.toastShortMessage("用户订单修改失败");
            }
        } else if (tag.equals("orderType")) {
            loadingDialog.hideLoading();
            orderTypeBean = JsonUtils.fromJson(result, OrderTypeBean.class);
            if (orderTypeBean != null && orderTypeBean.getCode().equals("1")) {
                orderTypes.clear();
                // The response list replaces orderTypes; the clear on the line before empties the
                // old list object.
                orderTypes = orderTypeBean.getData();
                // menuType is not changed here, so the menu that opens depends on the value
                // already set.
                menuAnchor.showContextMenu();
            }
        } else if (tag.equals("qudaolist")) {
            loadingDialog.hideLoading();
            QuDaoKeHuListBean bean = JsonUtils.fromJson(result, QuDaoKeHuListBean.class);
            // The menu opens only for a non-empty channel list, and it opens on contentLayout as
            // "qudaodata".
            if (bean != null && bean.getCode().equals("1") && bean.getData() != null && (!bean.getData().isEmpty())) {
                channels = bean.getData();
                menuType = "qudaodata";
                contentLayout.showContextMenu();
            }
        } else if (tag.equals("yongKuanZhouqiHttp")) {
            loadingDialog.hideLoading();
            periodBean = JsonUtils.fromJson(result, YongKuanZhouqiBean.class);
            if (periodBean != null && periodBean.getCode().equals("1")) {
                periods = periodBean.getData();
                // "其它" is added as the last choice; picking it opens the days dialog instead of
                // storing the title.
                periods.add("其它");
                menuType = "zhouqi";
                menuAnchor.showContextMenu();
            }
        }
    }

    /**
     * Needs a built adapter and a valid position. The two listed status names open the "lilv"
     * menu. Any other non-empty name uses the cached periods, or fetches them when none are
     * cached. An empty name only shows a toast.
     */
    public void showMenu(TextView textView) {
        menuAnchor = textView;
        if (!TextUtils.isEmpty(adapter.items.get(position).getOrder_status_name())) {
            if (adapter.items.get(position).getOrder_status_name().equals("银行抵押") || adapter.items.get(position).getOrder_status_name().equals("民间质押")) {
                menuType = "lilv";
                textView.showContextMenu();
            } else {
                if (periods.size() > 0) {
                    menuType = "zhouqi";
                    textView.showContextMenu();
                } else {
                    requestPeriods();
                }
            }
        } else {
            ToastUtil.toastLongMessage("请先选择分组");
        }
    }

    /**
     * The "yongKuanZhouqiHttp" reply fills periods and opens the "zhouqi" menu on menuAnchor,
     * which showMenu has already set.
     */
    private void requestPeriods() {
        loadingDialog.showLoading();
        if (periodHttp == null) {
            periodHttp = new MoneyTimeTypeRequest(this, "yongKuanZhouqiHttp");
        }
        periodHttp.execute();
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // no menu has been requested yet, e.g. a long press on the layout
        if (menuType == null) {
            return;
        }

        // Each branch clears the menu before adding items, so items from an earlier build are
        // removed. Group ids 0 to 5 select the branch in onContextItemSelected. Item ids are list
        // index + 1, so the third channel gets id 3 and is read back as channels.get(2).
        if (menuType.equals("lilv")) {
            menu.clear();
            // The row's status name is checked again here. An empty name adds no items and shows a
            // toast instead.
            if (!TextUtils.isEmpty(adapter.items.get(position).getOrder_status_name())) {
                if (adapter.items.get(position).getOrder_status_name().equals("银行抵押") || adapter.items.get(position).getOrder_status_name().equals("民间质押")) {
                    menu.add(0, 1, 0, "年利率");
                    menu.add(0, 2, 0, "月利率");
                }
            } else {
                ToastUtil.toastLongMessage("请先选择分组");
            }
        } else if (menuType.equals("fenzu")) {
            menu.clear();
            if (orderTypes != null && orderTypes.size() > 0) {
                // Only the sub list of the first order type is offered.
                for (int i = 0; i < orderTypes.get(0).getSub().size(); i++) {
                    menu.add(1, i + 1, 0, orderTypes.get(0).getSub().get(i).getName());
                }
            }
        } else if (menuType.equals("tixing")) {
            menu.clear();
            menu.add(2, 1, 0, "提前一个月");
            menu.add(2, 2, 0, "提前一周");
            menu.add(2, 3, 0, "提前一天");
        } else if (menuType.equals("kehusuyuan")) {


        } else if (menuType.equals("qudaodata")) {
            menu.clear();
            for (int i = 0; i < channels.size(); i++) {
                menu.add(4, i + 1, 0, channels.get(i).getUsername());
            }
        } else if (menuType.equals("zhouqi")) {
            menu.clear();
            for (int i = 0; i < periods.size(); i++) {
                menu.add(5, i + 1, 0, periods.get(i) + "");
            }
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Groups 0 and 5 both store the chosen title in interest_rate_ym and clear interest_rate.
        switch (item.getGroupId()) {
            case 0:
                adapter.items.get(position).setInterest_rate_ym(item.getTitle().toString() + "");
                adapter.items.get(position).setInterest_rate("");
                adapter.notifyDataSetChanged();
                break;
            case 1:
                menuAnchor.setText(item.getTitle().toString());
                // Picking a group sets order_status to 61, order_status2 to the sub item's id
                // parsed as an int, and the status name. It also clears both rate fields, because
                // showMenu chooses the rate menu from that name. A non-numeric id makes parseInt
                // throw.
                adapter.items.get(position).setOrder_status(61);
                adapter.items.get(position).setOrder_status2(Integer.parseInt(orderTypes.get(0).getSub().get(item.getItemId() - 1).getId()));
                adapter.items.get(position).setOrder_status_name(orderTypes.get(0).getSub().get(item.getItemId() - 1).getName());
                adapter.items.get(position).setInterest_rate_ym("");
                adapter.items.get(position).setInterest_rate("");
                adapter.notifyDataSetChanged();
                break;
            case 2:
                menuAnchor.setText(item.getTitle().toString());
                adapter.items.get(position).setContract_remind_name(item.getTitle().toString());
                // The remind codes are: "提前一个月" gives 1, "提前一周" gives 2 and "提前一天" gives 3.
                if (item.getTitle().toString().equals("提前一个月")) {
                    adapter.items.get(position).setContract_remind(1);
                } else if (item.getTitle().toString().equals("提前一周")) {
                    adapter.items.get(position).setContract_remind(2);
                } else if (item.getTitle().toString().equals("提前一天")) {
                    adapter.items.get(position).setContract_remind(3);
                }
                break;
            case 3:
                // "直销客户" sets type "1" and clears the channel fields. Any other title fetches the
                // channels, whose group 4 menu sets type "2" and the chosen channel.
                if (item.getTitle().toString().equals("直销客户")) {
                    adapter.items.get(position).setType("1");
                    adapter.items.get(position).setChannel_uid("");
                    adapter.items.get(position).setChannel_name("");
                    adapter.notifyDataSetChanged();
                } else {
                    requestChannels();
                }
                break;
            case 4:
                adapter.items.get(position).setType("2");
                adapter.items.get(position).setChannel_uid(channels.get(item.getItemId() - 1).getChannel_uid() + "");
                adapter.items.get(position).setChannel_name(channels.get(item.getItemId() - 1).getUsername());
                adapter.notifyDataSetChanged();
                break;
            case 5:
                if (item.getTitle().toString().equals("其它")) {
                    showDaysInputDialog();
                } else {
                    adapter.items.get(position).setInterest_rate_ym(item.getTitle().toString() + "");
                    adapter.items.get(position).setInterest_rate("");
                    adapter.notifyDataSetChanged();
                }
                break;
        }
        return super.onContextItemSelected(item);
    }

    public void showDaysInputDialog() {
        // One dialog is reused across calls, and the confirm listener is replaced each time.
        if (inputDialog == null) {
            inputDialog = new FeidanInputDialog(this, false);
        }
        inputDialog.setCancelable(true);
        inputDialog.setCanceledOnTouchOutside(true);
        inputDialog.setTitleText("用款周期");
        inputDialog.setHintText("在此输入天数");
        inputDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String days = inputDialog.dialog_feidan_edt2.getText().toString();
                if (!TextUtils.isEmpty(days)) {
                    // Accepts 1 to 10800 (30 * 360) days; for example "45" is stored as "45天".
                    // Text that is not a whole int makes Integer.parseInt throw
                    // NumberFormatException.
                    int day = Integer.parseInt(days);
                    if (day > 0 && day <= 30 * 360) {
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

    public void requestChannels() {
        loadingDialog.showLoading();
        if (channelHttp == null) {
            channelHttp = new CustomerChannelListRequest(this, "qudaolist");
        }
        channelHttp.execute();
    }


    // 选择合同到期时间
    public void showDatePicker(TextView endTx) {
        // The anchor must be set before the picker returns, because the selection callback writes
        // to it.
        menuAnchor = endTx;
        datePicker.show(currentTime);
    }

    public void initDatePicker() {
        // Taken once when the picker is built, and used as the starting value every time the
        // picker is shown.
        currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        String startTime = "1990-01-01 00:00";
        String endTime = "2039-12-31 00:00";
        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                // A time "Y-M-D hh:mm" keeps "Y-M-D", shows it on the anchor and stores it as
                // contract_endtime. It is then split into nian Y, yue M and ri D, so save rebuilds
                // the same string.
                menuAnchor.setText(time.split(" ")[0]);
                adapter.items.get(position).setContract_endtime(time.split(" ")[0]);
                String[] pickedParts = time.split(" ")[0].split("-");
                adapter.items.get(position).setNian(pickedParts[0]);
                adapter.items.get(position).setYue(pickedParts[1]);
                adapter.items.get(position).setRi(pickedParts[2]);
            }
        }, startTime, endTime);
        // 是否显示时间选择器(false)
        datePicker.setShowTime(false);
        // 允许点击屏幕或物理返回键关闭(false)
        datePicker.setCancelable(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request object was made lazily and may still be null; every one that exists is
        // cancelled and released.
        if (detailHttp != null) {
            detailHttp.cancel();
            detailHttp = null;
        }
        if (orderTypeHttp != null) {
            orderTypeHttp.cancel();
            orderTypeHttp = null;
        }
        if (channelHttp != null) {
            channelHttp.cancel();
            channelHttp = null;
        }
        if (periodHttp != null) {
            periodHttp.cancel();
            periodHttp = null;
        }
        if (addUserHttp != null) {
            addUserHttp.cancel();
            addUserHttp = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        // Each list is cleared and nulled only when it holds items; an empty list is left as it
        // is.
        if (orderTypes != null && (!orderTypes.isEmpty())) {
            orderTypes.clear();
            orderTypes = null;
        }
        if (historyList != null && (!historyList.isEmpty())) {
            historyList.clear();
            historyList = null;
        }
        if (channels != null && (!channels.isEmpty())) {
            channels.clear();
            channels = null;
        }
        if (periods != null && (!periods.isEmpty())) {
            periods.clear();
            periods = null;
        }
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog.release();
            inputDialog = null;
        }
        if (datePicker != null) {
            datePicker = null;
        }
    }
}
