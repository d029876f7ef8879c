/*
 * Lets a user edit one customer's history orders and save them back to the server. onCreate reads
 * customer_id and formType from the intent, then requestDetail fetches the customer's details.
 * onResult routes each reply by its request key; the detail reply splits every order's
 * contract_endtime into year, month and day parts and hands the list to a HistoryOrderAdapter.
 * Context menus, the loan-period dialog and the date picker write into the adapter's historyOrders
 * at selectedIndex, and the save button sends that list as JSON with the "adduser" request.
 * menuType, targetTextView and selectedIndex are shared state that must be set before a menu or
 * picker opens, because its result handlers read them.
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
import com.ralveza.caiwoapp.app.bean.BaseInfoBean;
import com.ralveza.caiwoapp.app.bean.KeHuOrderEventBusBean;
import com.ralveza.caiwoapp.app.bean.OrderTypeBean;
import com.ralveza.caiwoapp.app.bean.QuDaoKeHuListBean;
import com.ralveza.caiwoapp.app.bean.YongKuanZhouqiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.SystemConfigRequest;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.fapaifang.addcustomer.adapter.HistoryOrderAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.request.CustomerAddExtended;
import com.ralveza.caiwoapp.management.request.CustomerBaseInfo;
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

public class OrderRecordUpdateFaPaiActivity2 extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImage;
    private ListView orderListView;
    private TextView titleText;
    private TextView saveText;
    private HistoryOrderAdapter orderAdapter;
    private LinearLayout displayLayout;

    /**
     * Replaced by the server's list when the detail reply succeeds. Edits and saving go through
     * orderAdapter.historyOrders, not this field.
     */
    private List<BaseInfoBean.DataBean.HistoryOrderBean> historyOrders = new ArrayList<>();
    private String customerId;
    /**
     * Starts as an empty string, so the equals checks in onCreateContextMenu still work when the
     * intent carries no formType. It is also passed to the adapter.
     */
    private String formType = "";
    private BaseInfoBean baseInfo;
    private LoadingDialog loadingDialog;


    private SystemConfigRequest requestTask;

    CustomerChannelListRequest channelRequest;
    private MoneyTimeTypeRequest orderRequest;



    private CustomerAddExtended updateOrderRequest;
    private CustomerBaseInfo detailRequest;

    Gson gson = new Gson();
    private List<OrderTypeBean.DataBean> orderTypes = new ArrayList<>();
    private OrderTypeBean orderTypeResult;

    /**
     * Chooses which entries onCreateContextMenu builds. While it is null, no entries are added.
     */
    public String menuType;
    /**
     * The view that a pending menu or date-picker result belongs to. It must be set before an
     * orderType or loan-period reply arrives, because those replies call showContextMenu on it.
     */
    public TextView targetTextView;
    /**
     * The row in orderAdapter.historyOrders that menu, dialog and date-picker results write to. It
     * is not range-checked here.
     */
    public int selectedIndex;
    /**
     * Index i holds the entry behind menu item id i+1 in group 4.
     */
    public List<QuDaoKeHuListBean.DataBean> channelCustomers = new ArrayList<>();
    private List<String> loanPeriods = new ArrayList<>();
    private YongKuanZhouqiBean loanPeriodResult;
    private FeidanInputDialog inputDialog;
    private DatePicker datePicker;
    /**
     * Formatted once in initDatePicker and used each time the picker is shown.
     */
    private String defaultDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadingDialog is created before requestDetail, which shows it. readIntentExtras also
        // runs before it, so the request carries the intent's customer_id.
        super.onCreate(savedInstanceState);
        //加载布局文件
        setContentView(R.layout.activity_order_recoder);
        //提示框
        loadingDialog = new LoadingDialog(this);
        //初始化控件
        initViews();
        //读取数据
        readIntentExtras();
        //网络请求
        requestDetail();

        //初始化日期选择器
        initDatePicker();

    }

    /**
     * If the extras are missing or hold null for a key, customerId stays null and formType stays
     * empty.
     */
    public void readIntentExtras() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getString("customer_id") != null) {
                    customerId = getIntent().getExtras().getString("customer_id");
                }
                if (getIntent().getExtras().getString("formType") != null) {
                    formType = getIntent().getExtras().getString("formType");
                }
            }
        }
    }

    /**
     * The request object is reused across calls. Its key "detailHttp" routes the reply in
     * onResult.
     */
    public void requestDetail() {
        //请求中提示框
        loadingDialog.showLoading();

        if (detailRequest == null) {
            detailRequest = new CustomerBaseInfo(this, "detailHttp");
        }
        // customerId may still be null when the intent lacked it, and it is sent as it stands.
        detailRequest.setCustomerId(customerId);
        detailRequest.execute();
    }

    public void initViews() {
        displayLayout = findViewById(R.id.xianshibuju2_layout);
        // Registering makes showContextMenu on this layout call onCreateContextMenu. The
        // channel-list reply opens its menu from here.
        registerForContextMenu(displayLayout);
        //列表
        orderListView = findViewById(R.id.activity_order_recoder_expandlistview);

        //标题
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("完善订单");

        //返回按钮
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);

        //保存按钮
        saveText = (TextView) findViewById(R.id.view_header_rightTx);
        saveText.setText("保存");
        saveText.setVisibility(View.VISIBLE);
        saveText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // 订单数据尚未加载时无可保存内容
                if (orderAdapter == null) {
                    break;
                }
                // Rebuilds contract_endtime as year-month-day from the split fields, only for rows
                // whose day part is non-empty. Other rows keep the contract_endtime they already
                // hold. No zero padding is added.
                for (int i = 0; i < orderAdapter.historyOrders.size(); i++) {
                    if (orderAdapter.historyOrders.get(i).getRi()!=null&&!orderAdapter.historyOrders.get(i).getRi().equals("")) {
                        orderAdapter.historyOrders.get(i).setContract_endtime(orderAdapter.historyOrders.get(i).getNian() + "-" + orderAdapter.historyOrders.get(i).getYue() + "-" + orderAdapter.historyOrders.get(i).getRi());
                    }
                }
                // Gson serializes the adapter's list with all in-memory edits, including the
                // rebuilt end times above.
                String orderList = gson.toJson(orderAdapter.historyOrders);
                updateOrder(orderList);
                break;
        }
    }

    public void updateOrder(String orderList) {
        if (updateOrderRequest == null) {
            updateOrderRequest = new CustomerAddExtended(this, "adduser");
        }
        updateOrderRequest.setCustomerId(customerId);
        updateOrderRequest.setOrderListExtra(orderList);
        // Every save from this screen sends customer type "2".
        updateOrderRequest.setCustomerType("2");
        updateOrderRequest.execute();
    }

    /**
     * 返回数据封装
     */
    @Override
    public void onResult(String jsonResult, String requestKey) {
        // Each branch hides the loading dialog itself. The keys match the names the request
        // objects were created with.
        if (requestKey.equals("detailHttp")) {
            loadingDialog.hideLoading();
            baseInfo = JsonUtils.fromJson(jsonResult, BaseInfoBean.class);
            if (baseInfo != null) {
                // Only code "1" is handled. Any other code leaves orderAdapter null, so the save
                // button does nothing.
                if (baseInfo.getCode().equals("1")) {
                    if (baseInfo.getData() != null) {

                        historyOrders = baseInfo.getData().getHistory_order();

                        // For an end time of three dash-separated parts A-B-C, nian becomes A, yue
                        // B and ri C. Saving joins them back as A-B-C. An empty end time leaves
                        // the parts unset, so saving keeps that row's contract_endtime.
                        for (int i = 0; i < historyOrders.size(); i++) {
                            if (!TextUtils.isEmpty(historyOrders.get(i).getContract_endtime())) {
                                String[] timeParts = historyOrders.get(i).getContract_endtime().split("-");
                                historyOrders.get(i).setNian(timeParts[0]);
                                historyOrders.get(i).setYue(timeParts[1]);
                                historyOrders.get(i).setRi(timeParts[2]);
                            }
                        }

                        orderAdapter = new HistoryOrderAdapter(historyOrders, this,formType);
                        orderListView.setAdapter(orderAdapter);

                    }
                }
            }
        } else if (requestKey.equals("adduser")) {
            loadingDialog.hideLoading();
            BaseBean result = JsonUtils.fromJson(jsonResult, BaseBean.class);
            // On success, posts a KeHuOrderEventBusBean of type "yes" for EventBus subscribers,
            // sets the result and closes the screen. On failure, the screen stays open so the user
            // can save again.
            if (result != null && result.getCode().equals("1")) {
                KeHuOrderEventBusBean keHuEventBus = new KeHuOrderEventBusBean();
                keHuEventBus.setType("yes");
                org.greenrobot.eventbus.EventBus.getDefault().post(keHuEventBus);
                setResult(MyApplication.designWidth);
                ToastUtil.toastShortMessage("用户订单修改成功");
                finish();
            } else {
                ToastUtil.toastShortMessage("用户订单修改失败");
            }
        } else if (requestKey.equals("orderType")) {
            loadingDialog.hideLoading();
            orderTypeResult = JsonUtils.fromJson(jsonResult, OrderTypeBean.class);
            if (orderTypeResult != null) {
                if (orderTypeResult.getCode().equals("1")) {
                    orderTypes.clear();
                    orderTypes=orderTypeResult.getData();
                    // Opens the menu on the view recorded in targetTextView. menuType is left as
                    // it was, so the entries depend on the last value set.
                    targetTextView.showContextMenu();
                }
            }
        } else if (requestKey.equals("qudaolist")){
            loadingDialog.hideLoading();
            QuDaoKeHuListBean channelResult = JsonUtils.fromJson(jsonResult, QuDaoKeHuListBean.class);
            if (channelResult != null) {
                if (channelResult.getCode().equals("1")) {
                    // An empty or missing channel list opens no menu; only the loading dialog is
                    // hidden.
                    if (channelResult.getData() != null && !channelResult.getData().isEmpty()) {
                        channelCustomers = channelResult.getData();

                        menuType = "qudaodata";
                        displayLayout.showContextMenu();
                    }
                }
            }
        }else if (requestKey.equals("yongKuanZhouqiHttp")) {

            loadingDialog.hideLoading();
            loanPeriodResult = JsonUtils.fromJson(jsonResult, YongKuanZhouqiBean.class);
            if (loanPeriodResult != null) {
                if (loanPeriodResult.getCode().equals("1")) {
                    loanPeriods = loanPeriodResult.getData();
                    // "其它" is appended last so onContextItemSelected can open the manual-entry
                    // dialog. For example, two entries from the server give three menu items, ids
                    // 1 to 3 in group 5.
                    loanPeriods.add("其它");

                    menuType="zhouqi";
                    targetTextView.showContextMenu();

                }
            }
        }
    }




    /**
     * Sets up the group 0 menu, whose choice is stored as the row's payment_action.
     */
    public void showRateMenu(TextView textView) {
        targetTextView = textView;
        menuType = "lilv";
        textView.showContextMenu();
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // 长按布局时可能尚未选择菜单类型
        if (menuType == null) {
            return;
        }
        // Each branch clears the menu before adding, so entries from a previous menu type do not
        // remain. The group ids set here (0 lilv, 1 fenzu, 2 tixing, 4 qudaodata, 5 zhouqi) are
        // what onContextItemSelected switches on.
        if (menuType.equals("lilv")) {
            menu.clear();
            menu.add(0, 1, 0, "全款");
            menu.add(0, 2, 0, "按揭");
        }else if (menuType.equals("fenzu")){
            menu.clear();

            // "change" and "zulin" each pick their own pair of house types. Any other formType,
            // including the empty default, gets the last pair.
            if (formType.equals("change")){
                menu.add(1, 1, 0, "住宅");
                menu.add(1, 2, 0, "别墅");
            }else if (formType.equals("zulin")){
                menu.add(1, 1, 0, "写字楼");
                menu.add(1, 2, 0, "商铺");
            }else{
                menu.add(1, 1, 0, "住宅");
                menu.add(1, 2, 0, "商业");
            }



        } else if (menuType.equals("tixing")) {
            menu.clear();
            menu.add(2, 1, 0, "提前一个月");
            menu.add(2, 2, 0, "提前一周");
            menu.add(2, 3, 0, "提前一天");

        }else if (menuType.equals("kehusuyuan")){

        }else if (menuType.equals("zhouqi")){
            menu.clear();
            for (int i = 0; i < loanPeriods.size(); i++) {
                // Item ids start at 1, so id minus one indexes loanPeriods.
                menu.add(5, i+1, 0, loanPeriods.get(i));
            }
        }else if (menuType.equals("qudaodata")){
            menu.clear();
            for (int i = 0; i < channelCustomers.size(); i++) {
                // Item id i+1 maps back to channelCustomers index i in onContextItemSelected.
                menu.add(4, i+1, 0, channelCustomers.get(i).getUsername());
            }
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Dispatches on the item's group id, not on menuType. Every case writes to the row at
        // selectedIndex.
        switch (item.getGroupId()) {
            case 0:
                orderAdapter.historyOrders.get(selectedIndex).setPayment_action(""+item.getTitle().toString());
                orderAdapter.notifyDataSetChanged();
                break;
            case 1:
                orderAdapter.historyOrders.get(selectedIndex).setHouse_types(""+item.getTitle().toString());
                orderAdapter.notifyDataSetChanged();
                break;
            case 2:
                // The title is shown in the target view and stored as the reminder name. The three
                // titles map to reminder codes 1, 2 and 3 in menu order.
                targetTextView.setText(item.getTitle().toString());
                orderAdapter.historyOrders.get(selectedIndex).setContract_remind_name(item.getTitle().toString());
                if (item.getTitle().toString().equals("提前一个月")) {
                    orderAdapter.historyOrders.get(selectedIndex).setContract_remind(1);
                } else if (item.getTitle().toString().equals("提前一周")) {
                    orderAdapter.historyOrders.get(selectedIndex).setContract_remind(2);
                } else if (item.getTitle().toString().equals("提前一天")) {
                    orderAdapter.historyOrders.get(selectedIndex).setContract_remind(3);
                }
                break;
            case 3:

                // This title marks the row as type "1" and clears its channel fields. Any other
                // title fetches the channel list, whose reply opens the group 4 menu.
                if (item.getTitle().toString().equals("直销客户")) {
                    orderAdapter.historyOrders.get(selectedIndex).setType("1");
                    orderAdapter.historyOrders.get(selectedIndex).setChannel_uid("");
                    orderAdapter.historyOrders.get(selectedIndex).setChannel_name("");
                    orderAdapter.notifyDataSetChanged();
                } else {
                    requestChannelList();
                }
                break;
            case 4:
                orderAdapter.historyOrders.get(selectedIndex).setType("2");
                // The item id minus one indexes channelCustomers; for example, item id 3 reads
                // channelCustomers index 2. The row becomes type "2" with that channel's uid and
                // name.
                orderAdapter.historyOrders.get(selectedIndex).setChannel_uid(String.valueOf(channelCustomers.get(item.getItemId()-1).getChannel_uid()));
                orderAdapter.historyOrders.get(selectedIndex).setChannel_name(channelCustomers.get(item.getItemId()-1).getUsername());
                orderAdapter.notifyDataSetChanged();
                break;
            case 5:
                // "其它" opens the manual-entry dialog. Any other title is stored as
                // interest_rate_ym, and interest_rate is cleared.
                if (item.getTitle().toString().equals("其它")) {
                    showLoanPeriodDialog();
                } else {
                    orderAdapter.historyOrders.get(selectedIndex).setInterest_rate_ym(""+item.getTitle().toString());
                    orderAdapter.historyOrders.get(selectedIndex).setInterest_rate("");
                    orderAdapter.notifyDataSetChanged();
                }
                break;
        }
        // Returns the superclass result, even when a case above has handled the item.
        return super.onContextItemSelected(item);
    }

    /**
     * Creates the dialog once and reuses it. The confirm listener is replaced on each call, so it
     * always writes to the current selectedIndex.
     */
    public void showLoanPeriodDialog() {
        //创建Dialog
        if (inputDialog == null) {
            inputDialog = new FeidanInputDialog(this, false);
        }
        inputDialog.setCancelable(true);
        inputDialog.setCanceledOnTouchOutside(true);

        //配置Dialog
        inputDialog.setTitleText("用款周期");
        inputDialog.setHintText("请输入用款周期");

        inputDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String zhouqi = inputDialog.dialog_feidan_edt2.getText().toString();
                int days;
                try {
                    // Text that does not parse, such as "abc", becomes 0 and is rejected by the
                    // range check below.
                    days = Integer.parseInt(zhouqi);
                } catch (NumberFormatException e) {
                    days = 0;
                }
                // Accepts 1 to 10800 days. For example, "90" is stored as "90天" with interest_rate
                // cleared, while "0" or "20000" only shows the error toast.
                if (!TextUtils.isEmpty(zhouqi) && days > 0 && days <= 10800) {
                    orderAdapter.historyOrders.get(selectedIndex).setInterest_rate_ym(zhouqi+"天");
                    orderAdapter.historyOrders.get(selectedIndex).setInterest_rate("");
                    orderAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.toastLongMessage("请输入正确的用款周期");
                }
            }
        });

        //显示Dialog
        inputDialog.showFixedSize(Gravity.CENTER);
        inputDialog.show();
    }

    /**
     * The request object is reused, and its reply is routed by the "qudaolist" key.
     */
    public void requestChannelList() {
        loadingDialog.showLoading();
        if (channelRequest == null) {
            channelRequest = new CustomerChannelListRequest(this, "qudaolist");
        }
        channelRequest.execute();
    }

    /**
     * 显示时间选择器
     */
    public void showDatePicker(TextView tv) {
        // Recording the view first lets onDateSelected write the picked date into it.
        targetTextView = tv;
        datePicker.show(defaultDate);//使用当前时间初始化数据
    }

    /**
     * 初始化日期选择器
     */
    public void initDatePicker() {
        // Gives the picker the current moment in the same "yyyy-MM-dd HH:mm" shape it returns.
        defaultDate = (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)).format(new Date());

        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String dataTime) {
                // The picker returns a date and a time separated by a space, and only the date
                // part is kept. contract_endtime and its year, month and day parts are set
                // together, so the rebuild on save gives back the same date.
                targetTextView.setText(dataTime.split(" ")[0]);
                orderAdapter.historyOrders.get(selectedIndex).setContract_endtime(dataTime.split(" ")[0]);
                String[] pickedParts = dataTime.split(" ")[0].split("-");
                orderAdapter.historyOrders.get(selectedIndex).setNian(pickedParts[0]);
                orderAdapter.historyOrders.get(selectedIndex).setYue(pickedParts[1]);
                orderAdapter.historyOrders.get(selectedIndex).setRi(pickedParts[2]);
            }
        }, "1990-01-01 00:00", "2039-12-31 00:00");

        // The time part is hidden because only the date is stored.
        datePicker.setShowTime(false);
        datePicker.setLoop(false);

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels each request object that exists and drops the reference.
        if (detailRequest != null) {
            detailRequest.cancel();
            detailRequest = null;
        }
        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }

        if (channelRequest != null) {
            channelRequest.cancel();
            channelRequest = null;
        }

        if (orderRequest != null) {
            orderRequest.cancel();
            orderRequest = null;
        }

        if (updateOrderRequest != null) {
            updateOrderRequest.cancel();
            updateOrderRequest = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }

        // Clears and drops each list only when it holds entries; empty lists are left as they are.
        if (orderTypes != null && !orderTypes.isEmpty()) {
            orderTypes.clear();
            orderTypes = null;
        }

        if (historyOrders != null && !historyOrders.isEmpty()) {
            historyOrders.clear();
            historyOrders = null;
        }

        if (channelCustomers != null && !channelCustomers.isEmpty()) {
            channelCustomers.clear();
            channelCustomers = null;
        }
        if (loanPeriods != null && !loanPeriods.isEmpty()) {
            loanPeriods.clear();
            loanPeriods = null;
        }


        //释放对话框
        if (inputDialog != null) {
            // The input dialog is dismissed before it is released.
            inputDialog.dismiss();
            inputDialog.release();
            inputDialog = null;
        }
        //释放时间选择器
        if (datePicker != null) {
            datePicker = null;
        }
    }
}
