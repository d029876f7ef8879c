/*
 * Lets the signed-in user publish a gathering with PeoplePublishRequest's sibling
 * LandPublishRequest, with fields optionally prefilled from intent extras. onCreate builds the
 * views and the profile header, seeds lat and lon from the app's last location fix, lets intent
 * extras override them, and then builds the date picker. The CreateChengShiLocationBean subscriber
 * can later replace both the location label and the coordinates. Submitting validates six fields
 * in a fixed order; when the server returns code "1", onResult posts a FaBuFuJinBean and closes
 * the screen. The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.ralveza.caiwoapp.fujinderen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.ralveza.caiwoapp.fujinderen.nearby.LandPublishRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//发布聚点
public class CreateJuDianActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImg;
    private TextView titleTx;
    private CircleImageView avatarImg;
    private ImageView vipImg, vipIconImg;
    private TextView nicknameTx;
    private TextView currentLocationTx;
    private EditText introEt;
    private TextView locationTx;
    private TextView changeLocationTx;
    private TextView startTimeTx, endTimeTx;
    private EditText phoneEt;
    private EditText peopleCountEt;
    private LoadingDialog loadingDialog;
    /**
     * Coordinates are kept as strings and handed to the request unchanged. They start empty and
     * are filled first from MyApplication, then from the extras or from a picked location.
     */
    private String lat = "";
    private String lon = "";
    /**
     * Stays empty unless the extras carry a non-empty "unId". submit sends it as the unid only
     * when it is non-empty.
     */
    private String unId = "";
    private TextView submitBtn;
    private LandPublishRequest request;
    private DatePicker datePicker;
    /**
     * currentTime holds the moment the picker was built, formatted "yyyy-MM-dd HH:mm", and serves
     * as both the picker's lower bound and its opening value. pickerType records which time field
     * the next picked date belongs to.
     */
    private String currentTime, pickerType = "";

    /**
     * Must run after initViews, because it writes into the views found there. Each extra is
     * applied only when it is non-empty, so a missing key leaves the default text or coordinate in
     * place.
     */
    public void loadExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle b1 = getIntent().getExtras();
            if (!TextUtils.isEmpty(b1.getString("unId"))) {
                unId = b1.getString("unId");
            }
            if (!TextUtils.isEmpty(b1.getString("jiehsao"))) {
                introEt.setText(b1.getString("jiehsao"));
            }
            if (!TextUtils.isEmpty(b1.getString("weizhi"))) {
                locationTx.setText(b1.getString("weizhi"));
            }
            if (!TextUtils.isEmpty(b1.getString("mobile"))) {
                phoneEt.setText(b1.getString("mobile"));
            }
            if (!TextUtils.isEmpty(b1.getString("renshu"))) {
                peopleCountEt.setText(b1.getString("renshu"));
            }

            if (!TextUtils.isEmpty(b1.getString("kaishishijian"))) {
                startTimeTx.setText(b1.getString("kaishishijian"));
            }
            if (!TextUtils.isEmpty(b1.getString("jieshushijian"))) {
                endTimeTx.setText(b1.getString("jieshushijian"));
            }

            // Coordinates from the extras override the MyApplication values that onCreate assigned
            // just before this call.
            if (!TextUtils.isEmpty(b1.getString("lat"))) {
                lat = b1.getString("lat");
            }
            if (!TextUtils.isEmpty(b1.getString("lon"))) {
                lon = b1.getString("lon");
            }
        }
    }

    /**
     * Binds the views and click handlers and fills the header from SpUtils with the avatar,
     * nickname and phone. It runs before loadExtras, so unId is still empty here and the unId
     * check takes the branch that copies the app coordinates.
     */
    public void initViews() {
        submitBtn = this.findViewById(R.id.quedingfabujuding);
        submitBtn.setOnClickListener(this);
        backImg = this.findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleTx = this.findViewById(R.id.view_header_title_Tx);
        titleTx.setText("发布聚会");
        avatarImg = this.findViewById(R.id.fabujudian_touxiang);
        vipImg = this.findViewById(R.id.fabujudian_touxiangvip);
        vipIconImg = this.findViewById(R.id.fabujudian_touxiangvipicon);
        // The badge images show only when AppConstants.is_vip is exactly "yes"; any other value
        // hides them.
        if (AppConstants.is_vip.equals("yes")) {
            vipImg.setVisibility(View.VISIBLE);
            vipIconImg.setVisibility(View.VISIBLE);
        } else {
            vipImg.setVisibility(View.GONE);
            vipIconImg.setVisibility(View.GONE);
        }
        nicknameTx = this.findViewById(R.id.fabujudian_nicheng);
        currentLocationTx = this.findViewById(R.id.fabujudian_dangqiandingwei);
        introEt = this.findViewById(R.id.fabujudian_juhuijieshao);
        locationTx = this.findViewById(R.id.fabujudian_wodeweizhi);
        startTimeTx = this.findViewById(R.id.fabujuhui_kaishishijian);
        endTimeTx = this.findViewById(R.id.fabujuhui_jieshushijian);
        phoneEt = this.findViewById(R.id.fabujudian_lianxidianhua);
        phoneEt.setText(SpUtils.getInstance(CreateJuDianActivity.this).getMemberPhone());
        peopleCountEt = this.findViewById(R.id.fabujudian_juhuirenshu);
        changeLocationTx = this.findViewById(R.id.fabujudian_genggaiweizhi);
        changeLocationTx.setOnClickListener(this);
        startTimeTx.setOnClickListener(this);
        endTimeTx.setOnClickListener(this);

        Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(CreateJuDianActivity.this).getHead()).apply(MyApplication.avatarRequestOptions).into(avatarImg);
        if (AppConstants.is_vip.equals("yes")) {
            // VIP users get a gold avatar border; all other users get a fully transparent one.
            avatarImg.setBorderColor(Color.parseColor("#FECD52"));
        } else {
            avatarImg.setBorderColor(Color.parseColor("#00000000"));
        }
        nicknameTx.setText(SpUtils.getInstance(CreateJuDianActivity.this).getMemberName());
        // With a cached address, both address labels show it and the button reads "change
        // location". Without one, the location field stays empty unless the extras fill it, so
        // checkInput blocks submission until a location is picked.
        if (!TextUtils.isEmpty(MyApplication.locationAddress)) {
            locationTx.setText(MyApplication.locationAddress);
            currentLocationTx.setText(MyApplication.locationAddress);
            changeLocationTx.setText("更改位置");
            if (unId.equals("")) {
                lat = MyApplication.latitude;
                lon = MyApplication.longitude;
            }
        } else {
            changeLocationTx.setText("选择位置");
        }
        phoneEt.setText(SpUtils.getInstance(CreateJuDianActivity.this).getMemberPhone());
    }

    /**
     * Order matters here. The views must exist before loadExtras writes into them, and the
     * app-wide coordinates are assigned before loadExtras so that extras can override them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_judian);
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(CreateJuDianActivity.this);
        initViews();
        lat = MyApplication.latitude;
        lon = MyApplication.longitude;
        loadExtras();
        initDatePicker();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.quedingfabujuding:
                checkInput();

                break;
            case R.id.fabujudian_genggaiweizhi:
                // No result is read back from the map screen. A new location reaches this activity
                // only through the CreateChengShiLocationBean subscriber.
                Intent in5 = new Intent(CreateJuDianActivity.this, FuJinDiTuAcitivity.class);
                startActivity(in5);
                break;
            case R.id.fabujuhui_kaishishijian:
                // Both time fields share one picker, and pickerType tells onDateSelected which
                // label to fill. Each field opens the picker at currentTime, not at the field's
                // current value.
                pickerType = "kaishishijian";
                datePicker.show(currentTime);
                break;
            case R.id.fabujuhui_jieshushijian:
                pickerType = "jieshushijian";
                datePicker.show(currentTime);
                break;
        }
    }

    /**
     * Checks trimmed text in this order: intro, location, start time, end time, phone, people
     * count. It shows a toast only for the first empty field, and whitespace-only input counts as
     * empty. submit runs only when all six fields pass.
     */
    public void checkInput() {
        if (!TextUtils.isEmpty(introEt.getText().toString().trim())) {
            if (!TextUtils.isEmpty(locationTx.getText().toString().trim())) {
                if (!TextUtils.isEmpty(startTimeTx.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(endTimeTx.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(peopleCountEt.getText().toString().trim())) {
                                submit();
                            } else {
                                ToastUtil.toastLongMessage("请填写聚点人数");
                            }


                        } else {
                            ToastUtil.toastLongMessage("请填写联系方式");
                        }
                    } else {
                        ToastUtil.toastLongMessage("请选择聚点结束时间");
                    }
                } else {
                    ToastUtil.toastLongMessage("请选择聚点开始时间");
                }
            } else {
                ToastUtil.toastLongMessage("请选择聚点位置");
            }
        } else {
            ToastUtil.toastLongMessage("请填写聚点介绍");
        }
    }

    /**
     * One request object is reused across taps and refilled with every field, so each submission
     * carries the current screen values under the flag "createJuDianHttp". Only the phone is
     * trimmed; the other texts are sent as typed.
     */
    public void submit() {
        loadingDialog.showLoading();
        if (request == null) {
            request = new LandPublishRequest(CreateJuDianActivity.this, "createJuDianHttp");
        }
        request.setDescription(introEt.getText().toString());
        request.setLocation(locationTx.getText().toString());
        request.setStartTime(startTimeTx.getText().toString());
        request.setEndTime(endTimeTx.getText().toString());
        request.setMobile(phoneEt.getText().toString().trim());
        request.setMemberCount(peopleCountEt.getText().toString());
        request.setLat(lat);request.setLng(lon);
        if (!TextUtils.isEmpty(unId)) {
            request.setUnid(unId);
        }
        request.execute();
    }

    /**
     * Only the "createJuDianHttp" flag is handled, but the loading dialog is hidden for every
     * result whatever its flag. On code "1" the posted FaBuFuJinBean carries the type "附近的聚点" and
     * the location label, and the screen closes. Any other code shows the server's msg as a long
     * toast.
     */
    @Override
    public void onResult(String result, String flag) {
        if (flag.equals("createJuDianHttp")) {
            Log.e("aaaxxxddd", "创建聚点=====" + result);
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean.getCode().equals("1")) {
                FaBuFuJinBean mBean = new FaBuFuJinBean();
                mBean.setType("附近的聚点");
                mBean.setString(locationTx.getText().toString());
                EventBus.getDefault().post(mBean);
                finish();
            } else {
                ToastUtil.toastLongMessage("" + bean.getMsg());
            }

        }
        loadingDialog.hideLoading();
    }

    /**
     * Cancels and drops any in-flight request, then unregisters from EventBus to balance the
     * registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
            request = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * The selectable range runs from the current minute up to "2039-12-31 00:00", with time of day
     * shown. For example, tapping the start field sets pickerType to "kaishishijian", so the
     * chosen date lands in startTimeTx. Any other pickerType, including the initial empty one,
     * fills endTimeTx.
     */
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        currentTime = sdf.format(new Date());
        datePicker = new DatePicker(CreateJuDianActivity.this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                if (pickerType.equals("kaishishijian")) {
                    startTimeTx.setText(date);
                } else {
                    endTimeTx.setText(date);
                }

            }
        }, currentTime, "2039-12-31 00:00");
        datePicker.setShowTime(true);
        datePicker.setLoop(false);
    }

    /**
     * Accepts a location only when its name is non-null. The label becomes "city • name", or just
     * the name when the city is empty; for example, city "A" and name "B" give "A • B". The
     * coordinates are replaced by the event's values and then parsed as doubles, so a non-numeric
     * lat or lon throws here.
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
}
