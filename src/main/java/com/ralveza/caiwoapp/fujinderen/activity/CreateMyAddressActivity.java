/*
 * Lets the signed-in user publish their business, contact phone and location through
 * PeoplePublishRequest, with fields optionally prefilled from intent extras. onCreate builds the
 * views, seeds lat and lon from MyApplication, applies the extras over them, and then sets the VIP
 * styling. A CreateChengShiLocationBean event replaces the location label and coordinates.
 * Submitting checks three fields; on server code "1" it posts a FaBuFuJinBean and closes the
 * screen. onDestroy cancels the pending request and unregisters from EventBus.
 */
package com.ralveza.caiwoapp.fujinderen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.baidu.location.BDLocation;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.CreateChengShiLocationBean;
import com.ralveza.caiwoapp.app.bean.FaBuFuJinBean;
import com.ralveza.caiwoapp.baiduditu.FuJinDiTuAcitivity;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fujinderen.nearby.PeoplePublishRequest;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//添加我的位置
public class CreateMyAddressActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImg;
    private TextView titleTx;
    private TextView submitBtn;
    private ImageView vipImg;
    private CircleImageView avatarImg;
    private TextView nicknameTx;
    private TextView currentLocationTx;
    private EditText businessEt;
    private TextView changeLocationTx;
    private EditText phoneEt;
    private TextView locationTx;
    /**
     * Fetched once in onCreate and cleared in onDestroy; no other method here reads it.
     */
    private MainNewActivity mainActivity;
    private PeoplePublishRequest request;
    private LoadingDialog loadingDialog;
    /**
     * Stays empty unless the extras carry "unId". submit sets it on the request only when it is
     * non-empty.
     */
    private String unId = "";
    private String lat = "";
    private String lon = "";

    /**
     * Runs after initViews, so the target views already exist. Each extra is applied only when
     * non-empty, so an absent key keeps the SpUtils phone, the cached address or the MyApplication
     * coordinates.
     */
    public void loadExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle b1 = getIntent().getExtras();
            if (!TextUtils.isEmpty(b1.getString("unId"))) {
                unId = b1.getString("unId");
            }
            if (!TextUtils.isEmpty(b1.getString("yewu"))) {
                businessEt.setText(b1.getString("yewu"));
            }
            if (!TextUtils.isEmpty(b1.getString("weizhi"))) {
                locationTx.setText(b1.getString("weizhi"));
            }
            if (!TextUtils.isEmpty(b1.getString("mobile"))) {
                phoneEt.setText(b1.getString("mobile"));
            }
            if (!TextUtils.isEmpty(b1.getString("lat"))) {
                lat = b1.getString("lat");
            }
            if (!TextUtils.isEmpty(b1.getString("lon"))) {
                lon = b1.getString("lon");
            }
        }
    }


    /**
     * lat and lon are assigned from MyApplication before loadExtras, so coordinates from the
     * extras take precedence. The loading dialog is created here, before any click can reach
     * submit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_myaddress);
        EventBus.getDefault().register(this);
        initViews();
        lat = MyApplication.latitude;
        lon = MyApplication.longitude;
        loadExtras();
        loadingDialog = new LoadingDialog(CreateMyAddressActivity.this);
        mainActivity = MainNewActivity.getInstance();
        // Only the exact string "yes" counts as VIP, giving a gold border and a visible badge. Any
        // other value gives a transparent border and hides the badge.
        if (AppConstants.is_vip.equals("yes")) {
            avatarImg.setBorderColor(Color.parseColor("#FECD52"));
            vipImg.setVisibility(View.VISIBLE);
        } else {
            avatarImg.setBorderColor(Color.parseColor("#00000000"));
            vipImg.setVisibility(View.GONE);
        }
    }

    /**
     * Sets only the address label, not the coordinates. With no cached address, the location field
     * stays empty and checkInput blocks submission until a location is picked or supplied by the
     * extras.
     */
    public void initViews() {
        vipImg = this.findViewById(R.id.fabuweizhi_touxiangvipicon);
        backImg = this.findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleTx = this.findViewById(R.id.view_header_title_Tx);
        titleTx.setText("选择当前位置");
        submitBtn = this.findViewById(R.id.wodeweizhi_fabu);
        submitBtn.setOnClickListener(this);
        avatarImg = this.findViewById(R.id.fabuweizhi_touxiang);
        nicknameTx = this.findViewById(R.id.fabuweizhi_nicheng);
        currentLocationTx = this.findViewById(R.id.fabuweizhi_dangqiandingwei);
        businessEt = this.findViewById(R.id.fabuweizhi_wodezhuyaoyewu);
        changeLocationTx = this.findViewById(R.id.fabuweizhi_genggaiweizhi);
        changeLocationTx.setOnClickListener(this);
        phoneEt = this.findViewById(R.id.fabuweizhi_lianxidianhua);
        locationTx = this.findViewById(R.id.fabuweizhi_wodeweizhi);
        Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(CreateMyAddressActivity.this).getHead()).apply(MyApplication.avatarRequestOptions).into(avatarImg);
        nicknameTx.setText(SpUtils.getInstance(CreateMyAddressActivity.this).getMemberName());
        if (!TextUtils.isEmpty(MyApplication.locationAddress)) {
            locationTx.setText(MyApplication.locationAddress);
            changeLocationTx.setText("更改位置");
        } else {
            changeLocationTx.setText("选择位置");
        }
        phoneEt.setText(SpUtils.getInstance(CreateMyAddressActivity.this).getMemberPhone());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.wodeweizhi_fabu:
                checkInput();
                break;
            case R.id.fabuweizhi_genggaiweizhi:
                // The map screen's result is not read back; a new location arrives only through
                // the CreateChengShiLocationBean subscriber.
                Intent in5 = new Intent(CreateMyAddressActivity.this, FuJinDiTuAcitivity.class);
                startActivity(in5);
                break;
        }
    }

    /**
     * Checks business, location and phone in that order and shows a toast for the first empty one.
     * The text is not trimmed here, so a field holding only spaces passes.
     */
    public void checkInput() {
        if (!TextUtils.isEmpty(businessEt.getText().toString())) {
            if (!TextUtils.isEmpty(locationTx.getText().toString())) {
                if (!TextUtils.isEmpty(phoneEt.getText().toString())) {
                    submit();
                } else {
                    ToastUtil.toastLongMessage("请填写您的电话");
                }
            } else {
                ToastUtil.toastLongMessage("请您选择位置");
            }
        } else {
            ToastUtil.toastLongMessage("请填写您的业务");
        }
    }

    /**
     * One request object is reused across taps under the flag "createAddressHttp" and refilled
     * with the current coordinates and texts. Only the phone is trimmed.
     */
    public void submit() {
        loadingDialog.showLoading();
        if (request == null) {
            request = new PeoplePublishRequest(CreateMyAddressActivity.this, "createAddressHttp");
        }
        request.setLat(lat);request.setLng(lon);
        request.setBusiness(businessEt.getText().toString());
        request.setMobile(phoneEt.getText().toString().trim());
        request.setLocation(locationTx.getText().toString());
        if (!TextUtils.isEmpty(unId)) {
            request.setUnid(unId);
        }
        request.execute();
    }

    /**
     * Handles only the "createAddressHttp" flag, but the loading dialog is hidden whatever the
     * flag. Success posts type "附近的位置" with the location label and finishes the screen; failure
     * shows the server's msg as a short toast.
     */
    @Override
    public void onResult(String result, String flag) {
        if (flag.equals("createAddressHttp")) {
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean.getCode().equals("1")) {
                FaBuFuJinBean mBean = new FaBuFuJinBean();
                mBean.setType("附近的位置");
                mBean.setString(locationTx.getText().toString());
                EventBus.getDefault().post(mBean);
            finish();
            } else {
                ToastUtil.toastShortMessage(bean.getMsg());
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * A location is taken only when its name is non-null, and the label is shown as "city • name",
     * or just the name when the city is empty. lat and lon are replaced and then parsed as
     * doubles, so a non-numeric value throws here.
     */
    @Subscribe
    public void onEventMainThread(CreateChengShiLocationBean msg) {
        if (msg != null) {
            if (msg.getName() != null) {
                if (!TextUtils.isEmpty(msg.getCity())) {
                    locationTx.setText(msg.getCity() + " • " + msg.getName());
                } else {
                    locationTx.setText(msg.getName());
                }
                changeLocationTx.setText("更改位置");
                lat = msg.getLat();
                lon = msg.getLon();
                BDLocation location = new BDLocation();
                location.setLongitude(Double.parseDouble(lon));
                location.setLatitude(Double.parseDouble(lat));
            }
        }
    }

    /**
     * Unregisters from EventBus, cancels and drops any in-flight request, and releases the
     * MainNewActivity reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (request != null) {
            request.cancel();
            request = null;
        }
        if (mainActivity != null) {
            mainActivity = null;
        }
    }
}
