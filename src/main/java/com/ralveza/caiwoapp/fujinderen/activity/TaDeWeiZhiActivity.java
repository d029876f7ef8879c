/*
 * Shows one person's position entry, fetched by the "id" extra, with buttons to navigate to, call
 * or message them and a form to book a time with them. onCreate reads the id, binds the views,
 * builds the date picker and then sends the detail request. Every response comes back through
 * onResult, which picks its branch by request tag. The detail response fills the header, decides
 * whether the booking form is shown, editable or locked, and stores the mobile, location and
 * coordinates that the buttons read later. Submitting the form sends a booking request and, on
 * success, opens a confirmation screen with the values the server returned.
 */
package com.ralveza.caiwoapp.fujinderen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaoMingBean;
import com.ralveza.caiwoapp.app.bean.BaoMingZheDetailBean;
import com.ralveza.caiwoapp.app.bean.SearchMobileBean;
import com.ralveza.caiwoapp.app.bean.TaDeWeiZhiDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fujinderen.dialog.MapChooser;
import com.ralveza.caiwoapp.fujinderen.dialog.RoutePlanner;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupParentListRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.management.request.FriendMobileSearch;
import com.ralveza.caiwoapp.utils.JsonUtils;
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
 * Screen for one person's position entry, with a booking form below it. All three requests report
 * back through onResult and are told apart by the tag each was created with, so those tags must
 * match the checks there exactly.
 */
public class TaDeWeiZhiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImg;
    private TextView titleTx;

    private CircleImageView avatarImg;
    private ImageView  vipImg;
    private TextView nicknameTx;
    private TextView businessTx;
    private TextView locationTx;
    private TextView phoneTx;
    private TextView statusTx;

    private ImageView navigateImg;
    private TextView dialTx;
    private TextView messageTx;


    private RelativeLayout yueTaLayout;
    public TextView yuYueTimeTx;
    private TextView cancelTx,confirmTx;
    private EditText contactEdit,noteEdit;


    /**
     * Used as the body of the SMS intents opened in onResult, so the message composer starts
     * blank.
     */
    private String emptyText = "";

    private DatePicker datePicker;
    /**
     * Formatted once in initDatePicker and never updated afterwards, so every later opening of the
     * picker starts from the time the screen was created.
     */
    private String currentTime;


    /**
     * Set from the "id" extra. It stays "" when the intent has no extras, and becomes null when
     * extras exist without that key. The detail and booking requests both send it as the parent
     * unid.
     */
    private String userId = "";

    private LoadingDialog loadingDialog;

    private PeopleSignupRequest yueTaRequest;
    private PeopleSignupParentListRequest taDeWeiZhiRequest;
    private FriendMobileSearch  friendsRequest;




    private RoutePlanner nearbyHelper;
    /**
     * These four stay "" until a successful detail response, so tapping navigate, dial or message
     * before then passes empty values.
     */
    private String mobile="";
    private String location="";
    private String lat="";
    private String lng="";

    private TaDeWeiZhiDetailBean detailBean;
    /**
     * IM identifiers of the bookings in list order, so an index found here also indexes the
     * booking list. Entries are appended on each detail response and the list is never cleared.
     */
    private List<String> imIdentifiers = new ArrayList<>();


    private boolean loadFlag = true;

    /**
     * Binds the header, profile and action views and routes the navigate, dial and message buttons
     * to onClick. It must run before any response, because onResult writes into these views.
     */
    public void initHeaderViews() {
        backImg = findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleTx = findViewById(R.id.view_header_title_Tx);
        titleTx.setText("他的同行");
        avatarImg = (CircleImageView) findViewById(R.id.tadeweizhi_touxiang);
        vipImg = (ImageView) findViewById(R.id.tadeweizhi_touxiangvip);
        nicknameTx = (TextView) findViewById(R.id.tadeweizhi_nicheng);
        businessTx = (TextView) findViewById(R.id.tadeweizhi_wodezhuyaoyewu);
        locationTx = (TextView) findViewById(R.id.tadeweizhi_wodeweizhi);
        phoneTx = (TextView) findViewById(R.id.tadeweizhi_lianxidianhua);

        navigateImg = (ImageView ) findViewById(R.id.tadexiangqing_daohang_icon);
        dialTx = (TextView ) findViewById(R.id.tadexiangqing_dadianhua_icon);
        messageTx = (TextView) findViewById(R.id.tadexiangqing_faxinxi_icon);

        statusTx = (TextView) findViewById(R.id.tadeweizhi_dangqianzhuangtai);
        navigateImg.setOnClickListener(this);
        dialTx.setOnClickListener(this);
        messageTx.setOnClickListener(this);



    }

    public void initYueTaViews() {
        yueTaLayout = (RelativeLayout) findViewById(R.id.relayout_view_yueta);
        yuYueTimeTx = (TextView) findViewById(R.id.view_yueta_yuyueshijian);
        yuYueTimeTx.setOnClickListener(this);
        contactEdit = (EditText) findViewById(R.id.view_yueta_lianxifangshi);
        // The contact field starts with the signed-in member's stored phone. A detail response
        // replaces it when the viewer already has a booking.
        contactEdit.setText(SpUtils.getInstance(this).getMemberPhone());
        noteEdit = (EditText) findViewById(R.id.view_yueta_beizhu);
        cancelTx = (TextView) findViewById(R.id.view_yueta_quxiao);
        confirmTx = (TextView) findViewById(R.id.view_yueta_queding);

        cancelTx.setOnClickListener(this);
        confirmTx.setOnClickListener(this);
    }

    public  void readIdFromIntent() {
        if ((getIntent() != null) &&
                (getIntent().getExtras() != null)) {
            userId = getIntent().getExtras().getString("id");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tadeweizhi);
        loadingDialog = new LoadingDialog(this);
        readIdFromIntent();
        initHeaderViews();
        initYueTaViews();
        initDatePicker();
        // Sent last, after userId is read and every view and the picker exist, since the response
        // handler fills those views.
        requestTaDeWeiZhiDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.view_header_back_Img:
                finish();
                break;

            case R.id.tadeweizhi_yueta:
                yueTaLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.view_yueta_yuyueshijian:
                // Opens at the screen's creation time, not at the time already chosen.
                datePicker.show(currentTime);
                break;
            case R.id.view_yueta_quxiao:
                yueTaLayout.setVisibility(View.GONE);
                break;
            case R.id.view_yueta_queding:
                // Time is checked before contact, so only the first missing field is reported. The
                // note may stay empty.
                if (TextUtils.isEmpty(yuYueTimeTx.getText().toString().trim())) {
                    ToastUtil.toastLongMessage("请选择预约时间");
                } else if (TextUtils.isEmpty(contactEdit.getText().toString().trim())) {
                    ToastUtil.toastLongMessage("请输入您的联系方式");
                } else {
                    submitYueTa();
                }
                break;

            case R.id.tadexiangqing_daohang_icon:
                // A new chooser is built on every tap from the stored location and coordinates,
                // anchored to the navigate icon.
                new MapChooser(this, navigateImg, location, lat, lng).togglePopup();
                break;


             case R.id.tadexiangqing_dadianhua_icon:
                PhoneUtils.callPhone(this, mobile);
                break;

            case R.id.tadexiangqing_faxinxi_icon:
                    // The lookup uses the shown person's mobile, and the SMS fallback in onResult
                    // reads the same value.
                    searchFriendByMobile(mobile);


                break;

        }
    }

    /**
     * One request object is reused; each call only replaces the mobile and resends. The loading
     * dialog is hidden in onResult.
     */
    public void searchFriendByMobile(String mobile) {
        loadingDialog.showLoading();
        if (friendsRequest == null) {
            // This tag must match the "FriendsDetailHttp" branch in onResult.
            friendsRequest = new FriendMobileSearch(this, "FriendsDetailHttp");
        }
        friendsRequest.setMobile(mobile);
        friendsRequest.execute();
    }


    /**
     * Shows loading and sends the detail request for userId, reusing one request object across
     * calls.
     */
    public void requestTaDeWeiZhiDetail() {
        loadingDialog.showLoading();
        if (taDeWeiZhiRequest == null) {
            taDeWeiZhiRequest = new PeopleSignupParentListRequest(this, "taDeWeiZhiDetailHttp");
        }
        taDeWeiZhiRequest.setParentUnid(userId);
        taDeWeiZhiRequest.execute();
    }

    @Override
    public void onResult(String response, String msgTag) {

        if (msgTag.equals("taDeWeiZhiDetailHttp")) {
            Log.e("aaaxxxddd", "taDeWeiZhiDetailHttp-=-=-=-=" + response);
            // The code below reads the parsed bean's data, juhui and baoming objects directly.
            // Only code "1" fills the screen; other codes leave the views unchanged and just hide
            // loading at the end.
            detailBean = JsonUtils.fromJson(response, TaDeWeiZhiDetailBean.class);
            if (detailBean.getCode().equals("1")) {

                // An Is_pay_member value below 1 gives a transparent border and hides the badge. A
                // value of 1 or more shows the gold border and the badge.
                if (detailBean.getIs_pay_member()<1){
                    avatarImg.setBorderColor(Color.parseColor("#00000000"));
                    vipImg.setVisibility(View.GONE);
                }else{
                    avatarImg.setBorderColor(Color.parseColor("#FECD52"));
                    vipImg.setVisibility(View.VISIBLE);
                }

                Glide.with(this)
                        .load(detailBean.getData().getJuhui().getHeaderimg())
                        .apply(MyApplication.avatarRequestOptions)
                        .into(avatarImg);

                // The list is scanned when there is any booking. With none the form state depends
                // on the open flag alone.
                if (detailBean.getData().getBaoming().getTotal()>0){

                    for (int i = 0; i < detailBean.getData().getBaoming().getData().size(); i++) {
                        imIdentifiers.add(detailBean.getData().getBaoming().getData().get(i).getIm_Identifier());
                    }

                    // The current user has already signed up: show their booking read-only
                    if (imIdentifiers.contains(SpUtils.getInstance(MyApplication.getInstance()).getImUsername())){
                        // Example: bookings by A, B and C give imIdentifiers [A, B, C]. If the
                        // current IM user is B, indexOf returns 1, and the booking at index 1
                        // fills the form.
                        int index2 = imIdentifiers.indexOf(SpUtils.getInstance(MyApplication.getInstance()).getImUsername());

                        TaDeWeiZhiDetailBean.DataBeanX.BaomingBean.DataBean dataBean = detailBean.getData().getBaoming().getData().get(index2);

                        // The form is filled from the viewer's existing booking and every input is
                        // disabled, so it is shown read-only.
                        contactEdit.setText(dataBean.getMobile());
                        contactEdit.setEnabled(false);
                        yuYueTimeTx.setText(dataBean.getYuyue_date());
                        yuYueTimeTx.setEnabled(false);
                        noteEdit.setEnabled(false);

                        if (!TextUtils.isEmpty(dataBean.getNote())){
                            noteEdit.setText(dataBean.getNote());
                        }else {
                            noteEdit.setText("暂无备注");
                        }
                        // An is_open value of 0 marks the entry closed: grey status, no navigate
                        // icon and a disabled grey confirm button. Any other value counts as open.
                        if (detailBean.getData().getJuhui().getIs_open()==0){
                            statusTx.setTextColor(Color.parseColor("#9c9c9c"));
                            statusTx.setText("已关闭");
                            navigateImg.setVisibility(View.GONE);

                            confirmTx.setEnabled(false);
                            confirmTx.setBackgroundResource(R.drawable.shape_huise_24px);
                        }else {
                            statusTx.setTextColor(Color.parseColor("#c50000"));
                            statusTx.setText("正在进行中");

                            // Open but already booked: confirm is disabled and relabelled, so the
                            // same booking cannot be sent again.
                            confirmTx.setEnabled(false);
                            confirmTx.setText("已报名");
                            confirmTx.setBackgroundResource(R.drawable.shape_huise_24px);
                        }
                        // In both the open and the closed case the form is shown here, so the
                        // viewer can still see their booking.
                        yueTaLayout.setVisibility(View.VISIBLE);
                    }else {
                        // Not booked by the viewer: a closed entry disables confirm without
                        // revealing the form, while an open one reveals the empty, editable form.
                        if (detailBean.getData().getJuhui().getIs_open()==0){
                            statusTx.setTextColor(Color.parseColor("#9c9c9c"));
                            statusTx.setText("已关闭");
                            navigateImg.setVisibility(View.GONE);

                            confirmTx.setEnabled(false);
                            confirmTx.setBackgroundResource(R.drawable.shape_huise_24px);
                        }else {
                            statusTx.setTextColor(Color.parseColor("#c50000"));
                            statusTx.setText("正在进行中");
                            yueTaLayout.setVisibility(View.VISIBLE);
                        }
                    }

                }else {


                    // Same open or closed handling as the branch where the viewer has not booked.
                    if (detailBean.getData().getJuhui().getIs_open()==0){
                        statusTx.setTextColor(Color.parseColor("#9c9c9c"));
                        statusTx.setText("已关闭");
                        navigateImg.setVisibility(View.GONE);

                        confirmTx.setEnabled(false);
                        confirmTx.setBackgroundResource(R.drawable.shape_huise_24px);
                    }else {
                        statusTx.setTextColor(Color.parseColor("#c50000"));
                        statusTx.setText("正在进行中");
                        yueTaLayout.setVisibility(View.VISIBLE);
                    }

                }




                nicknameTx.setText(detailBean.getData().getJuhui().getUser_name());
                businessTx.setText(detailBean.getData().getJuhui().getBusiness());
                locationTx.setText(detailBean.getData().getJuhui().getLocation());
                phoneTx.setText(detailBean.getData().getJuhui().getMobile());

                // Set after the booking block. lat and lng are kept as strings and passed to
                // MapChooser unchanged.
                mobile = detailBean.getData().getJuhui().getMobile();
                location = detailBean.getData().getJuhui().getLocation();
                lat = detailBean.getData().getJuhui().getLat();
                lng = detailBean.getData().getJuhui().getLng();
            }
        } else if (msgTag.equals("yueTaHttp")) {
            // A successful booking hides the form and passes the server's booked date, mobile,
            // note and distance to the success screen. Any other code shows the server message as
            // a toast.
            BaoMingBean entity = JsonUtils.fromJson(response, BaoMingBean.class);
            if (entity.getCode().equals("1")) {
                yueTaLayout.setVisibility(View.GONE);
                Intent intent = new Intent(this, BaoMingChengGongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shijian", entity.getData().getYuyue_date());
                bundle.putString("shoujihao", entity.getData().getMobile());
                bundle.putString("beizhu", entity.getData().getNote());
                bundle.putString("juli", entity.getData().getJuli());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                ToastUtil.toastLongMessage("" + entity.getMsg());
            }

        } else if (msgTag.equals("FriendsDetailHttp")) {
            loadingDialog.hideLoading();
            SearchMobileBean entity = JsonUtils.fromJson(response, SearchMobileBean.class);

            if (entity.getCode().equals("1")){
                // State 2 opens the chat screen by IM identifier. State 1 opens friend validation
                // with the found user's mobile and waits for request code 408. State 0 falls back
                // to SMS. Any other state does nothing.
                if (entity.getState()==2){
                    Intent intent = new Intent(this, ChannelDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("identifier", entity.getQingteng().getIm_Identifier());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (entity.getState()==1){
                    Intent intent = new Intent(this, InitiateValidationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("customer_id", entity.getQingteng().getUser().getMobile());
                    bundle.putString("laiyuan", "附近聚点添加");
                    intent.putExtras(bundle);
                    startActivityForResult(intent,408);
                }else if (entity.getState()==0){
                    // Opens the SMS app addressed to the shown person's number, with an empty
                    // body.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
                    intent.putExtra("sms_body", emptyText);
                    startActivity(intent);
                }
            }else if (entity.getCode().equals("0")){
                // Code "0" also falls back to SMS. Any other code does nothing beyond hiding the
                // loading dialog.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
                intent.putExtra("sms_body", emptyText);
                startActivity(intent);
            }
        }else if (msgTag.equals("baoMingZheDetailHttp")) {
            Log.e("aaaxxxddd", "主营业务=====" + response);
            BaoMingZheDetailBean baoMingZheDetailBean = JsonUtils.fromJson(response, BaoMingZheDetailBean.class);

            if (baoMingZheDetailBean.getCode().equals("1")) {

            }

        }
        // Runs for every tag, so each request path ends with the dialog hidden, including
        // responses with a failure code.
        loadingDialog.hideLoading();
    }

    /**
     * Sends the field texts untrimmed; onClick trims them only for its emptiness checks. The reply
     * reaches onResult under "yueTaHttp".
     */
    public void submitYueTa() {
        loadingDialog.showLoading();
        if (yueTaRequest == null) {
            yueTaRequest = new PeopleSignupRequest(this, "yueTaHttp");
        }
        yueTaRequest.setParentUnid(userId);
        yueTaRequest.setYuyueDate(yuYueTimeTx.getText().toString());
        yueTaRequest.setMobile(contactEdit.getText().toString());
        yueTaRequest.setNote(noteEdit.getText().toString());
        yueTaRequest.execute();
    }

    private void initDatePicker() {
        // Produces the same yyyy-MM-dd HH:mm shape as the fixed end value "2039-12-31 00:00"
        // passed to the picker below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        currentTime = sdf.format(new Date());
        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String currentTime) {
                yuYueTimeTx.setText(currentTime);
            }
        }, currentTime, "2039-12-31 00:00");
        datePicker.setLoop(true);
        datePicker.setShowTime(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels and clears every request object this screen may have created, along with the
        // route helper.
        if (yueTaRequest != null) {
            yueTaRequest.cancel();
            yueTaRequest = null;
        }

        if (taDeWeiZhiRequest != null) {
            taDeWeiZhiRequest.cancel();
            taDeWeiZhiRequest = null;
        }

        if (friendsRequest != null) {
            friendsRequest.cancel();
            friendsRequest = null;
        }

        if (nearbyHelper != null) {
            nearbyHelper.release();
            nearbyHelper = null;
        }
    }
}
