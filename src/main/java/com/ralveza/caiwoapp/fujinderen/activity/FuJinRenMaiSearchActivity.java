/*
 * Searches nearby people by keyword around the device's stored coordinates, lists the matches in a
 * pull-to-refresh list, and lets the user open one match in a detail panel and book a meeting with
 * it. A search action stores the keyword and calls requestOrderList; the "orderList" reply in
 * onResult then replaces or extends yueHuiList, which backs the adapter. A list tap copies that
 * entry into the panel and into the shared fields selectedUnid, mobile, location, imIdentifier and
 * userName, which the call, chat, map and reserve handlers read later. For an entry that is
 * already booked, requestDetail loads the saved booking. The status button sends requestReserve,
 * whose "yueTaHttp" reply locks the form. Each request object is built on first use and reused
 * after that.
 */
package com.ralveza.caiwoapp.fujinderen.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaoMingZheDetailBean;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.FuJinDeRenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.adapter.FuJinDeRenAdapter;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleNearbyRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupDetailRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.ChatLauncher;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.MessagePopup;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Search screen for nearby contacts. Results, detail and reservation replies all come back through
 * onResult, keyed by the tag string given to each request's constructor.
 */
public class FuJinRenMaiSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView searchIcon;
    private RelativeLayout parentLayout;
    private RelativeLayout infoContainer;
    private TextView emptyText;
    private EditText searchEdit;

    private PullToRefreshListView pullListView;
    private ListView listView;
    private FuJinDeRenAdapter adapter;
    private LoadingDialog loadingDialog;

    /**
     * Each request is created lazily with this activity as listener and a fixed tag string, and
     * onResult branches on that tag.
     */
    private PeopleNearbyRequest orderListRequest;
    private PeopleSignupDetailRequest detailRequest;
    private PeopleSignupRequest reserveRequest;

    /**
     * Read in onResult: true replaces the shown list with the response, false appends the
     * response to it.
     */
    public boolean isRefresh = true;
    /**
     * Stays empty until the first search; requestOrderList sends whatever value it holds at call
     * time.
     */
    private String searchKeyword = "";

    private FuJinDeRenBean orderResult;

    private TextView nameText;
    private TextView tagText;
    private TextView businessText;
    private TextView locationText;
    private TextView phoneText;

    private TextView faxText;
    private ImageView navIcon;
    private TextView bigPhoneText;
    private View overlayView;
    private RelativeLayout infoLayout;
    private MessagePopup locationPopup;
    private CircleImageView headImage;
    private ImageView vipBadge;
    /**
     * Phone of the last tapped entry, dialed by the large phone label; empty before any tap.
     */
    private String mobile = "";

    /**
     * Unid of the tapped entry as a string, sent by both requestDetail and requestReserve; null
     * until a list item has been tapped.
     */
    private String selectedUnid;
    /**
     * List positions from item clicks index into this list, so it must be the same list the
     * adapter shows. A refresh replaces it with the response list and an append adds to it.
     */
    private List<FuJinDeRenBean.DataBean.YuehuiListBean> yueHuiList = new ArrayList<>();
    /**
     * Address of the tapped entry, shown by the navigation icon's popup.
     */
    private String location = "";
    /**
     * Chat is launched only when this is non-empty, so entries without an IM id do nothing on the
     * message label.
     */
    private String imIdentifier = "";
    private String userName = "";
    private TextView reserveTimeText;
    private EditText myPhoneEdit;
    private EditText myNoteEdit;
    private TextView statusText;
    private DatePicker datePicker;
    /**
     * Time when the picker was built, used both as its lower bound and as the position it opens
     * at.
     */
    private String currentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fujinderen_di_search);

        parentLayout = (RelativeLayout) findViewById(R.id.actiivty_fujindediren_parent_layout);
        searchEdit = (EditText)findViewById(R.id.activity_order_search_ed);
        searchIcon = (ImageView)findViewById(R.id.activity_order_search_img);
        searchIcon.setOnClickListener(this);

        pullListView = (PullToRefreshListView)findViewById(R.id.activity_order_pulllistview);
        listView = pullListView.getRefreshableView();
        loadingDialog = new LoadingDialog(getApplicationContext());

        listView = pullListView.getRefreshableView();
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(false);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        emptyText = (TextView)findViewById(R.id.order_empty);
        emptyText.setText("暂无相关内容");

        navIcon = (ImageView)findViewById(R.id.fujinderen_daohang);
        navIcon.setOnClickListener(this);

        overlayView = findViewById(R.id.fujinderen_viewlayout);
        overlayView.setOnClickListener(this);

        infoContainer = (RelativeLayout)findViewById(R.id.yueta_xinxi_layout);
        headImage = (CircleImageView)findViewById(R.id.yueta_head2);
        vipBadge = (ImageView)findViewById(R.id.yueta_vipbiaoshi);

        infoLayout = (RelativeLayout)findViewById(R.id.yueta_xinxilayout);
        nameText = (TextView)findViewById(R.id.yueta_name);
        tagText = (TextView)findViewById(R.id.yueta_biaoqian);
        businessText = (TextView)findViewById(R.id.woyueta_yewu);
        locationText = (TextView)findViewById(R.id.woyueta_weizhi);
        phoneText = (TextView)findViewById(R.id.woyueta_dianhua);
        faxText = (TextView)findViewById(R.id.woyueta_faxinxi);
        bigPhoneText = (TextView)findViewById(R.id.woyueta_dadianhua);

        reserveTimeText = (TextView)findViewById(R.id.woyueta_yuyueshijian);
        reserveTimeText.setOnClickListener(this);
        myPhoneEdit = (EditText)findViewById(R.id.woyueta_wodedianhua);
        // Pre-fills the member's stored phone; tapping an entry that is not yet booked clears it
        // again.
        myPhoneEdit.setText(SpUtils.getInstance(getApplicationContext()).getMemberPhone());
        myNoteEdit = (EditText)findViewById(R.id.woyueta_wodebeizhu);
        statusText = (TextView)findViewById(R.id.woyueta_zhuangtai);
        statusText.setOnClickListener(this);

        infoLayout.setOnClickListener(this);
        bigPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.callPhone(getApplicationContext(),mobile);
            }
        });

        faxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the network first, then the IM id; with a network but no id the tap does
                // nothing.
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (!TextUtils.isEmpty(imIdentifier)){
                        ChatLauncher chatLauncher = new ChatLauncher(getBaseContext(), imIdentifier, userName);
                        chatLauncher.launch();
                    }
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });

        // These run after all views are bound, because the listeners they install use listView,
        // searchEdit and the panel fields.
        setupRefresh();
        setupItemClick();
        setupSearch();
        initDatePicker();
    }
    /**
     * Formats the current minute as "yyyy-MM-dd HH:mm" and uses it as the picker's start, with a
     * fixed end bound. The chosen string goes straight into reserveTimeText, and requestReserve
     * sends it as the booking date.
     */
    private void initDatePicker() {
        currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String dateTime) {
                reserveTimeText.setText(dateTime);
            }
        },currentTime, "2039-12-31 00:00");
        datePicker.setShowTime(true);
        datePicker.setLoop(false);
    }
    /**
     * Sends only the application-wide latitude and longitude plus the current keyword; the reply
     * arrives later in onResult under the tag "orderList".
     */
    public void requestOrderList(){
        if (orderListRequest == null) {
            orderListRequest = new PeopleNearbyRequest(this,"orderList");
        }
        orderListRequest.setLat(MyApplication.latitude);
        orderListRequest.setLng(MyApplication.longitude);
        orderListRequest.setKeywords(searchKeyword);
        orderListRequest.execute();
    }

    /**
     * Pull-down sets isRefresh so the reply replaces the list, and it closes the pull indicator at
     * once instead of waiting for the reply. Pull-up switches onResult to append mode.
     */
    public void setupRefresh(){
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                requestOrderList();
                pullListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                PeopleNearbyRequest nearbyRequest = orderListRequest;
            }
        });
    }

    /**
     * Closing the screen, opening the map popup, hiding the panel, picking a time and submitting a
     * booking are all dispatched here by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_order_search_img:
                finish();
                break;
            case R.id.fujinderen_daohang:
                showLocationPopup(location);
                break;
            case R.id.fujinderen_viewlayout:
                // Tapping the dimmed overlay hides the overlay and both panel layouts together.
                overlayView.setVisibility(View.GONE);
                infoContainer.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
                break;
            case R.id.woyueta_yuyueshijian:
                datePicker.show(currentTime);
                break;
            case R.id.woyueta_zhuangtai:
                // Requires a time first and then a phone number, both checked after trimming; only
                // when both are present is the booking sent.
                if (TextUtils.isEmpty(reserveTimeText.getText().toString().trim())){
                    ToastUtil.toastLongMessage("请选择预约时间");
                }else{
                    if (!TextUtils.isEmpty(myPhoneEdit.getText().toString().trim())) {
                        requestReserve();
                    }else{
                        ToastUtil.toastLongMessage("请输入您的联系方式");
                    }
                }
                break;
        }
    }
    /**
     * The popup is built once, anchored to the root layout; later calls only replace its text
     * before showing it.
     */
    public void showLocationPopup(String location) {
        if (locationPopup == null) {
            locationPopup = new MessagePopup(this, parentLayout, location, "", "");
        } else {
            locationPopup.setContent(location, "", "");
        }
        locationPopup.show();
    }
    @Override
    public void onResult(String data, String requestTag) {
        // Hides the loading dialog for every tag, including replies to requests that did not show
        // it.
        loadingDialog.hideLoading();
        if (requestTag.equals("orderList")){
            Log.e("aaa","搜搜附近人脉=="+data);
            orderResult = JsonUtils.fromJson(data, FuJinDeRenBean.class);
            // A code of "1" means success; a null parse result or any other code goes to the
            // failure branch.
            if (orderResult != null && orderResult.getCode().equals("1")) {
                // Fewer than ten items, or none, marks that there is no more data. For example, 7
                // items call finishRefresh(false), while 10 or more call finishRefresh(true).
                if (orderResult.getData().getYuehui_list() == null || orderResult.getData().getYuehui_list().size()<10){
                    finishRefresh(false);
                }else{
                    finishRefresh(true);
                }

                // Refresh mode swaps in the response list, or shows the empty text when there are
                // no items; append mode adds the items to the current list.
                if (isRefresh) {
                    if (orderResult.getData().getYuehui_list() == null || orderResult.getData().getYuehui_list().isEmpty()) {
                        emptyText.setVisibility(View.VISIBLE);
                        pullListView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }else{
                        emptyText.setVisibility(View.GONE);
                        pullListView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        // The response list itself becomes yueHuiList, so later appends and item
                        // clicks use the list the adapter shows.
                        yueHuiList = orderResult.getData().getYuehui_list();
                        // The adapter is created on the first non-empty result and is only fed new
                        // data after that.
                        if (adapter == null) {
                            adapter = new FuJinDeRenAdapter(yueHuiList);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setData(yueHuiList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    yueHuiList.addAll(orderResult.getData().getYuehui_list());
                    adapter.setData(yueHuiList);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // On failure, refresh mode shows the empty text, while append mode only closes the
                // indicators and marks that there is no more data.
                if (isRefresh){
                    emptyText.setVisibility(View.VISIBLE);
                    pullListView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }else {
                    finishRefresh(false);
                }
            }
        }else if (requestTag.equals("baoMingZheDetailHttp")){
            Log.e("aaaxxxddd","主营业务====="+data);
            // Restores the saved booking of an entry that is already booked into the phone, note
            // and time fields.
            BaoMingZheDetailBean baoMingZheDetailBean = JsonUtils.fromJson(data, BaoMingZheDetailBean.class);
            if (baoMingZheDetailBean.getCode().equals("1")){
                myPhoneEdit.setText(baoMingZheDetailBean.getData().getMobile());
                myNoteEdit.setText(baoMingZheDetailBean.getData().getNote());
                reserveTimeText.setText(baoMingZheDetailBean.getData().getYuyue_date());
            }
        }else if (requestTag.equals("yueTaHttp")){
            BaseBean baseBean = JsonUtils.fromJson(data, BaseBean.class);
            // A successful booking turns the button grey, changes its text and disables all three
            // inputs, the same state used for entries that were already booked.
            if (baseBean.getCode().equals("1")) {
                statusText.setText("已约同行");
                statusText.setBackgroundColor(Color.parseColor("#d0d0d0"));
                reserveTimeText.setEnabled(false);
                myNoteEdit.setEnabled(false);
                myPhoneEdit.setEnabled(false);
            }else{
                ToastUtil.toastLongMessage(""+baseBean.getMsg());
            }
        }
    }
    /**
     * Item taps do nothing except show a toast when there is no network. Otherwise they fill the
     * panel from yueHuiList at the tapped position and store the values that the other handlers
     * use.
     */
    public void setupItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getApplication())){
                    selectedUnid = String.valueOf(yueHuiList.get(position).getUnid());
                    reserveTimeText.setEnabled(true);
                    myNoteEdit.setEnabled(true);
                    myPhoneEdit.setEnabled(true);

                    imIdentifier = yueHuiList.get(position).getIm_Identifier();
                    userName = yueHuiList.get(position).getUser_name();
                    nameText.setText(yueHuiList.get(position).getUser_name());
                    tagText.setText(yueHuiList.get(position).getSection_name());
                    businessText.setText(yueHuiList.get(position).getBusiness());
                    locationText.setText(yueHuiList.get(position).getLocation());
                    phoneText.setText(yueHuiList.get(position).getMobile());
                    mobile = yueHuiList.get(position).getMobile();
                    location = yueHuiList.get(position).getLocation();
                    com.bumptech.glide.Glide.with(MyApplication.getInstance())
                            .load(yueHuiList.get(position).getHeaderimg())
                            .apply(MyApplication.plainRequestOptions)
                            .into(headImage);
                    // is_pay_member is parsed as an integer. For example, "0" gives a transparent
                    // border and hides the VIP badge, while "1" or more gives a gold border and
                    // shows the badge.
                    if (Integer.parseInt(yueHuiList.get(position).getIs_pay_member()) < 1) {
                        headImage.setBorderColor(Color.parseColor("#00000000"));
                        vipBadge.setVisibility(View.GONE);
                    }else{
                        headImage.setBorderColor(Color.parseColor("#FECD52"));
                        vipBadge.setVisibility(View.VISIBLE);
                    }

                    infoContainer.setVisibility(View.VISIBLE);
                    infoLayout.setVisibility(View.VISIBLE);
                    overlayView.setVisibility(View.VISIBLE);
                    // Tests the section name for substrings in this order and uses the first
                    // match. When none matches, the label keeps whatever background it had before.
                    if (yueHuiList.get(position).getSection_name().contains("买卖")){
                        tagText.setBackgroundResource(R.drawable.shape_maimai);
                    }else if (yueHuiList.get(position).getSection_name().contains("租赁")){
                        tagText.setBackgroundResource(R.drawable.shape_zulin);
                    }else if (yueHuiList.get(position).getSection_name().contains("法")){
                        tagText.setBackgroundResource(R.drawable.shape_fapai);
                    }else if (yueHuiList.get(position).getSection_name().contains("金融")){
                        tagText.setBackgroundResource(R.drawable.shape_jinrong);
                    }

                    // "0" means not yet booked, so the form is enabled and cleared. Any other
                    // value locks the form and fetches the saved booking through requestDetail.
                    if (yueHuiList.get(position).getIs_baoming().equals("0")){
                        reserveTimeText.setEnabled(true);
                        myPhoneEdit.setEnabled(true);
                        myNoteEdit.setEnabled(true);

                        statusText.setText("确定约同行");
                        statusText.setBackgroundColor(Color.parseColor("#c50000"));
                        reserveTimeText.setText("");
                        myPhoneEdit.setText("");
                        myNoteEdit.setText("");
                    }else{
                        statusText.setText("已约同行");
                        statusText.setBackgroundColor(Color.parseColor("#d0d0d0"));
                        reserveTimeText.setEnabled(false);
                        myNoteEdit.setEnabled(false);
                        myPhoneEdit.setEnabled(false);
                        requestDetail(selectedUnid);
                    }
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }

            }
        });
    }
    /**
     * Shows the loading dialog, which the "baoMingZheDetailHttp" reply in onResult hides again.
     */
    public void requestDetail(String memberunid){
        loadingDialog.showLoading();
        if (detailRequest == null) {
            detailRequest = new PeopleSignupDetailRequest(this,"baoMingZheDetailHttp");
        }
        detailRequest.setUnid(memberunid);
        detailRequest.execute();
    }
    public void setupSearch(){
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query. The keyboard is hidden using
                // the focused window's token, and returning true consumes the action; other
                // actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE); //得到InputMethodManager的实例
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    loadingDialog.showLoading();
                    searchKeyword = searchEdit.getText().toString();
                    requestOrderList();
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Ends both pull indicators, then tells the list whether more pages may follow.
     */
    private void finishRefresh(boolean hasMoreData){
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(hasMoreData);
    }

    /**
     * Sends the tapped entry's unid with the time, phone and note text as typed; the trimming in
     * onClick applies only to the emptiness check.
     */
    public void requestReserve(){
        loadingDialog.showLoading();
        if (reserveRequest == null) {
            reserveRequest = new PeopleSignupRequest(this,"yueTaHttp");
        }
        reserveRequest.setParentUnid(selectedUnid);
        reserveRequest.setYuyueDate(reserveTimeText.getText().toString());
        reserveRequest.setMobile(myPhoneEdit.getText().toString());
        reserveRequest.setNote(myNoteEdit.getText().toString());
        reserveRequest.execute();
    }
}
