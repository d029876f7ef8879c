/*
 * Drives an automatic house-price estimate form: the user picks a city, district and property
 * type, types a community name and a building area, then drills down through community, building,
 * unit and household lists fetched from the server, and submits it all as one price request. Each
 * request object is built lazily with this activity as listener and a tag string, and onResult
 * dispatches every reply on that tag, parses it into a bean and treats code "1" as success. The
 * selected codes sit in public fields that the request builders read, so each drill-down step
 * depends on the earlier ones. A second path buys VIP: the VIP offer reply opens either a balance
 * dialog or a pay-password dialog, and password entries return as EventBus messages that lead to
 * password setup or verification and then activation.
 */
package com.ralveza.caiwoapp.fangwupinggu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ChengShiBean;
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.app.bean.OpenVipBean;
import com.ralveza.caiwoapp.app.bean.SelectDanyuanBean;
import com.ralveza.caiwoapp.app.bean.SelectHuHaoBean;
import com.ralveza.caiwoapp.app.bean.SelectLouDongBean;
import com.ralveza.caiwoapp.app.bean.SelectXiaoQuBean;
import com.ralveza.caiwoapp.app.bean.VipOpenBean;
import com.ralveza.caiwoapp.app.bean.ZiDongGuJiaBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.fangwupinggu.popup.BuildingSelectPopup;
import com.ralveza.caiwoapp.fangwupinggu.popup.CityPopup;
import com.ralveza.caiwoapp.fangwupinggu.popup.CommunityPopup;
import com.ralveza.caiwoapp.fangwupinggu.popup.DistrictPopup;
import com.ralveza.caiwoapp.fangwupinggu.popup.HouseholdSelectPopup;
import com.ralveza.caiwoapp.fangwupinggu.popup.InsufficientBalanceDialog;
import com.ralveza.caiwoapp.fangwupinggu.popup.PayPassDialog;
import com.ralveza.caiwoapp.fangwupinggu.popup.PropertyTypePopup;
import com.ralveza.caiwoapp.fangwupinggu.popup.UnitSelectPopup;
import com.ralveza.caiwoapp.fangwupinggu.request.CityChildRequest;
import com.ralveza.caiwoapp.fangwupinggu.request.CityListRequest;
import com.ralveza.caiwoapp.fangwupinggu.request.HouseCommunityUnitRequest;
import com.ralveza.caiwoapp.fangwupinggu.request.HousePriceRequest;
import com.ralveza.caiwoapp.fangwupinggu.request.HouseUnitDetailRequest;
import com.ralveza.caiwoapp.fangwupinggu.request.HouseUnitRequest;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.login.utils.Base64Util;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.vip.popup.VipBenefitPopup;
import com.ralveza.caiwoapp.vip.request.VipPayPostRequest;
import com.ralveza.caiwoapp.vip.request.VipPayRequest;
import com.ralveza.caiwoapp.wallet.request.PayPasswordRequest;
import com.ralveza.caiwoapp.wallet.request.VerifyPayPasswordRequest;
import com.ralveza.caiwoapp.wxapi.WXPayEntryActivity;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 自动估价页面
 */
public class ZiDongGuJiaActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private RelativeLayout rootLayout;
    private ImageView backImg;
    private TextView titleTx;
    private TextView rightTx;
    private CityListRequest cityAddressRequest2;
    private DistrictPopup quyuPicker;
    private CityPopup chengShiPicker;
    private CommunityPopup xiaoQuPicker;
    private BuildingSelectPopup louDongPicker;
    private UnitSelectPopup danYuanPicker;
    private HouseholdSelectPopup huHaoPicker;
    private PropertyTypePopup propertyTypePopup;
    private HousePriceRequest guJiaHttp;
    private LoadingDialog loadingDialog;
    private ChengShiBean chengShiResultBean;
    private List<ChengShiBean.DataBean> chengShiList = new ArrayList<>();
    private ChengShiBean quyuResultBean;
    private List<ChengShiBean.DataBean> quyuList = new ArrayList<>();
    private com.ralveza.caiwoapp.vip.popup.VipBenefitPopup vipDialog;
    /**
     * Set to "yes" only when the city field is tapped before the list has loaded, so that reply
     * opens the picker; the preload from onCreate leaves it "no" and just fills the list. Nothing
     * resets it to "no".
     */
    private String cityRequested = "no";
    private HouseCommunityUnitRequest xiaoQuHttp;
    private SelectXiaoQuBean xiaoQuBean;
    private List<SelectXiaoQuBean.DataBean> xiaoQuList = new ArrayList<>();
    /**
     * This class reads cityCode and the other public code fields below but never assigns them
     * beyond these empty defaults; an empty code goes out as-is in every request that uses it.
     */
    public String cityCode = "";
    private HouseUnitDetailRequest louDongHttp;
    private SelectLouDongBean louDongBean;
    private List<SelectLouDongBean.DataBean> louDongList = new ArrayList<>();
    /**
     * Passed as the community id in the building, unit, household and price requests.
     */
    public String quyuCode = "";
    private HouseUnitRequest danYuanHttp;
    private SelectDanyuanBean danYuanBean;
    private List<SelectDanyuanBean.DataBean> danYuanList = new ArrayList<>();
    public String louDongCode = "";
    private HouseUnitDetailRequest huHaoHttp;
    private SelectHuHaoBean huHaoBean;
    private List<SelectHuHaoBean.DataBean> huHaoList = new ArrayList<>();
    public String danYuanCode = "";
    public String huHaoCode = "";
    private CityChildRequest addressHttp;
    /**
     * Parent id for the district request; while empty, that request is sent with an empty parent
     * id.
     */
    public String areaCode = "";
    private String vipFlag = "no";
    private OpenVipBean openVipBean;
    private VipPayRequest openVipRequest;
    private PayPassDialog fenRunDialog;
    private TextView openVipTx;
    private LinearLayout vipLayout;
    private String vipMoney = "";
    private VipPayPostRequest vipStatusRequest;
    private InsufficientBalanceDialog payDialog;
    /**
     * Holds the first entry between the set and confirm password dialogs, and the last entry sent
     * for verification.
     */
    private String payPwdInput = "";
    private VerifyPayPasswordRequest payPwdVerifyRequest;
    private PayPasswordRequest setPayPwdRequest;
    public TextView cityTx;
    public TextView quyuTx;
    public TextView propertyTypeTx;
    public EditText xiaoQuNameEt;
    public EditText mianJiEt;
    public TextView xiaoQuSearchTx;
    public TextView xiaoQuTx;
    public TextView louDongTx;
    public TextView danYuanTx;
    public TextView huHaoTx;
    public TextView lijiGuJiaTx;
    /**
     * Two different PayPassDialog classes are used: this one, from customview.pay, for setting a
     * new password, and fenRunDialog for entering an existing one. payPwdDialog is replaced with a
     * new instance at each setup step.
     */
    com.ralveza.caiwoapp.customview.pay.PayPassDialog payPwdDialog;

    /**
     * Binds the header and form views, routes every clickable view to onClick, and shows the
     * open-VIP button only when AppConstants.is_vip is not "yes". Must run before
     * fillQuyuFromIntent, which writes to quyuTx.
     */
    public void initViews() {
        rootLayout = findViewById(R.id.activity_zidonggujia_parentlayout);
        //左上角返回
        backImg = findViewById(R.id.view_header_back_Img);
        //标题
        titleTx = findViewById(R.id.view_header_title_Tx);
        titleTx.setText("自动估价");
        backImg.setOnClickListener(this);

        rightTx = findViewById(R.id.view_header_rightTx);
        rightTx.setText("估价记录");
        rightTx.setOnClickListener(this);
        rightTx.setVisibility(View.VISIBLE);

        cityTx = findViewById(R.id.activity_zidonggujia_chengshi);//城市
        quyuTx = findViewById(R.id.activity_zidonggujia_quyu);//区域
        propertyTypeTx = findViewById(R.id.activity_zidonggujia_fangchanleixing);//房产类型
        xiaoQuNameEt = findViewById(R.id.activity_zidonggujia_xiaoquming);//小区名称或房号
        mianJiEt = findViewById(R.id.activity_zidonggujia_mianji);//建筑面积
        xiaoQuSearchTx = findViewById(R.id.activity_zidonggujia_xiaoqumingchaxun);//查询
        xiaoQuTx = findViewById(R.id.activity_zidonggujia_xiaoqu);//小区
        louDongTx = findViewById(R.id.activity_zidonggujia_loudong);//楼栋
        danYuanTx = findViewById(R.id.activity_zidonggujia_danyuan);//单元
        huHaoTx = findViewById(R.id.activity_zidonggujia_huhao);//户号
        lijiGuJiaTx = findViewById(R.id.activity_zidonggujia_lijigujia);//立即估价
        openVipTx = findViewById(R.id.activity_kaitongvip);//开通VIP
        openVipTx.setOnClickListener(this);
        vipLayout = findViewById(R.id.shifoushivip_relayout);
        if (AppConstants.is_vip.equals("yes")) {
            openVipTx.setVisibility(View.GONE);
        } else {
            openVipTx.setVisibility(View.VISIBLE);
        }

        cityTx.setOnClickListener(this);
        quyuTx.setOnClickListener(this);
        propertyTypeTx.setOnClickListener(this);
        xiaoQuSearchTx.setOnClickListener(this);
        xiaoQuTx.setOnClickListener(this);
        louDongTx.setOnClickListener(this);
        danYuanTx.setOnClickListener(this);
        huHaoTx.setOnClickListener(this);
        lijiGuJiaTx.setOnClickListener(this);
    }

    /**
     * Copies an optional "quyuStr" extra into the district label; a missing or empty extra leaves
     * it unchanged. Only the text is set, so no district code comes with it.
     */
    public void fillQuyuFromIntent() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("quyuStr") != null && !getIntent().getExtras().getString("quyuStr").equals("")) {
                String quyuStr = getIntent().getExtras().getString("quyuStr");
                quyuTx.setText(quyuStr);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zidonggujia);
        // Registration must come before any dialog posts an EventMessage, or password entries
        // never reach onEventMainThread; onDestroy undoes it.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        initViews();
        fillQuyuFromIntent();
        // Preloads the city list so a later tap on the city field can open the picker at once;
        // with cityRequested still "no", this reply only fills chengShiList.
        requestChengShi();
    }

    /**
     * Loads the districts under areaCode; the reply tagged "ZiDongGuJIaAddressHttp" replaces
     * quyuList and opens the district picker.
     */
    public void requestQuyuList() {
        loadingDialog.showLoading();
        if (addressHttp == null) {
            // The tag must match the string tested in onResult exactly, mixed case included, or
            // the reply does nothing beyond hiding the loading dialog.
            addressHttp = new CityChildRequest(this, "ZiDongGuJIaAddressHttp");
        }
        addressHttp.setParentId(areaCode);
        addressHttp.execute();
    }

    private void requestChengShi() {
        loadingDialog.showLoading();
        if (cityAddressRequest2 == null) {
            cityAddressRequest2 = new CityListRequest(this, "ZiDongGuJIaAddressHttp2");
        }
        cityAddressRequest2.execute();
    }

    /**
     * Searches communities in cityCode, sending the trimmed name field as the community id
     * parameter; both the search button and the community field call this.
     */
    public void requestXiaoQu() {
        loadingDialog.showLoading();
        if (xiaoQuHttp == null) {
            xiaoQuHttp = new HouseCommunityUnitRequest(this, "selectXiaoQuHttp");
        }
        xiaoQuHttp.setCityCode(cityCode);
        xiaoQuHttp.setCommunityId(xiaoQuNameEt.getText().toString().trim());
        xiaoQuHttp.execute();
    }

    /**
     * Lists buildings for the community in quyuCode. It uses the same request class as the
     * household list, but a separate instance with its own tag keeps the two replies apart in
     * onResult.
     */
    public void requestLouDong() {
        loadingDialog.showLoading();
        if (louDongHttp == null) {
            louDongHttp = new HouseUnitDetailRequest(this, "SelectLouDongHttp");
        }
        louDongHttp.setCityCode(cityCode);
        louDongHttp.setCommunityId(quyuCode);
        louDongHttp.execute();
    }

    /**
     * Needs louDongCode, which onClick checks before calling.
     */
    public void requestDanYuan() {
        loadingDialog.showLoading();
        if (danYuanHttp == null) {
            danYuanHttp = new HouseUnitRequest(this, "selectDanYuanHttp");
        }
        danYuanHttp.setCityCode(cityCode);
        danYuanHttp.setCommunityId(quyuCode);
        danYuanHttp.setBuildingId(louDongCode);
        danYuanHttp.execute();
    }

    /**
     * Sends the whole chain of city, community, building and unit codes; onClick makes sure the
     * building and unit codes are non-empty first.
     */
    public void requestHuHao() {
        loadingDialog.showLoading();
        if (huHaoHttp == null) {
            huHaoHttp = new HouseUnitDetailRequest(this, "selectHuHaoHttp");
        }
        huHaoHttp.setCityCode(cityCode);
        huHaoHttp.setCommunityId(quyuCode);
        huHaoHttp.setBuildingId(louDongCode);
        huHaoHttp.setUnitId(danYuanCode);
        huHaoHttp.execute();
    }

    @Override
    public void onClick(View v) {
        // Each drill-down field checks its prerequisites from the top down and toasts the first
        // one missing; for example, tapping household with a name typed and a community shown but
        // louDongCode empty shows "请先选择楼栋" and never looks at danYuanCode.
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                this.finish();
                break;
            case R.id.view_header_rightTx:
                Intent intent = new Intent(ZiDongGuJiaActivity.this, EvalueListActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_kaitongvip:
                requestOpenVip();
                break;
            case R.id.activity_zidonggujia_chengshi:
                // An empty list means the preload failed or has not returned yet; flagging
                // cityRequested makes the new reply open the picker.
                if (chengShiList.size() > 0) {
                    showChengShiPicker();
                } else {
                    cityRequested = "yes";
                    requestChengShi();
                }
                break;
            case R.id.activity_zidonggujia_quyu:
                // Only the city label text is checked, not cityCode or areaCode.
                if (!TextUtils.isEmpty(cityTx.getText().toString().trim())) {
                    // Cleared before the fetch; if the reply fails or has no data, quyuList stays
                    // empty and no picker opens.
                    quyuList.clear();
                    requestQuyuList();
                } else {
                    ToastUtil.toastLongMessage("请先选择城市");
                }
                break;
            case R.id.activity_zidonggujia_fangchanleixing:
                showPropertyTypeDialog();
                break;
            case R.id.activity_zidonggujia_xiaoqumingchaxun:
                if (!TextUtils.isEmpty(xiaoQuNameEt.getText().toString())) {
                    requestXiaoQu();
                } else {
                    ToastUtil.toastLongMessage("请先填写小区名称或者房屋名称");
                }
                break;
            case R.id.activity_zidonggujia_xiaoqu:
                if (!TextUtils.isEmpty(xiaoQuNameEt.getText().toString())) {
                    requestXiaoQu();
                } else {
                    ToastUtil.toastLongMessage("请先填写小区名称或者房屋名称");
                }
                break;
            case R.id.activity_zidonggujia_loudong:
                // The building step checks the community label text rather than a code; the unit
                // and household steps also require the building and unit codes.
                if (!TextUtils.isEmpty(xiaoQuNameEt.getText().toString())) {
                    if (!TextUtils.isEmpty(xiaoQuTx.getText().toString())) {
                        requestLouDong();
                    } else {
                        ToastUtil.toastLongMessage("请先选择小区");
                    }
                } else {
                    ToastUtil.toastLongMessage("请先填写小区名称或者房屋名称");
                }
                break;
            case R.id.activity_zidonggujia_danyuan:
                if (!TextUtils.isEmpty(xiaoQuNameEt.getText().toString())) {
                    if (!TextUtils.isEmpty(xiaoQuTx.getText().toString())) {
                        if (!TextUtils.isEmpty(louDongCode)) {
                            requestDanYuan();
                        } else {
                            ToastUtil.toastLongMessage("请先选择楼栋");
                        }
                    } else {
                        ToastUtil.toastLongMessage("请先选择小区");
                    }
                } else {
                    ToastUtil.toastLongMessage("请先填写小区名称或者房屋名称");
                }
                break;
            case R.id.activity_zidonggujia_huhao:
                if (!TextUtils.isEmpty(xiaoQuNameEt.getText().toString())) {
                    if (!TextUtils.isEmpty(xiaoQuTx.getText().toString())) {
                        if (!TextUtils.isEmpty(louDongCode)) {
                            if (!TextUtils.isEmpty(danYuanCode)) {
                                requestHuHao();
                            } else {
                                ToastUtil.toastLongMessage("请先选择单元");
                            }
                        } else {
                            ToastUtil.toastLongMessage("请先选择楼栋");
                        }
                    } else {
                        ToastUtil.toastLongMessage("请先选择小区");
                    }
                } else {
                    ToastUtil.toastLongMessage("请先填写小区名称或者房屋名称");
                }
                break;
            case R.id.activity_zidonggujia_lijigujia:
                // Only the name field is required; every other value goes into the request as it
                // stands, selected or not.
                if (!TextUtils.isEmpty(xiaoQuNameEt.getText().toString())) {
                    requestGuJia();
                } else {
                    ToastUtil.toastLongMessage("请输入小区名称");
                }
                break;
        }
    }

    /**
     * The property type popup is built once and reused on later taps.
     */
    private void showPropertyTypeDialog() {
        if (propertyTypePopup == null) {
            propertyTypePopup = new PropertyTypePopup(this, rootLayout);
        }
        propertyTypePopup.showPopup();
    }

    //立即估价
    public void requestGuJia() {
        if (guJiaHttp == null) {
            guJiaHttp = new HousePriceRequest(this, "ziDongGuJiaHttp");
        }
        guJiaHttp.setHouseType(propertyTypeTx.getText().toString());
        guJiaHttp.setCityCode(cityCode);

        guJiaHttp.setHouseType(propertyTypeTx.getText().toString());
        guJiaHttp.setAddress(xiaoQuNameEt.getText().toString());
        guJiaHttp.setCommunityId(quyuCode);
        guJiaHttp.setBuildingId(louDongCode);
        guJiaHttp.setBuildingName(louDongTx.getText().toString());
        guJiaHttp.setUnitId(danYuanCode);
        guJiaHttp.setUnitName(danYuanTx.getText().toString());
        guJiaHttp.setHouseId(huHaoCode);
        guJiaHttp.setHouseName(huHaoTx.getText().toString());
        guJiaHttp.setCommunityName(xiaoQuTx.getText().toString());
        guJiaHttp.setBuildingArea(mianJiEt.getText().toString());
        guJiaHttp.setCommunityId(quyuCode);
        guJiaHttp.execute();
    }

    // 获取数据
    @Override
    public void onResult(String params, String info) {
        if (info.equals("ZiDongGuJIaAddressHttp")) {
            Log.e("aaaxxxddd", "地址数据===" + params);
            quyuResultBean = JsonUtils.fromJson(params, ChengShiBean.class);
            // In the district and city branches, failure codes and empty data are silent: no toast
            // and no picker.
            if (quyuResultBean.getCode().equals("1")) {
                if (quyuResultBean.getData() != null && quyuResultBean.getData().size() > 0) {
                    quyuList = quyuResultBean.getData();
                    showQuyuPicker();
                }
            }
        } else if (info.equals("ZiDongGuJIaAddressHttp2")) {
            Log.e("aaaxxxddd", "=====" + params);
            chengShiResultBean = JsonUtils.fromJson(params, ChengShiBean.class);
            if (chengShiResultBean.getCode().equals("1")) {
                if (chengShiResultBean.getData() != null && chengShiResultBean.getData().size() > 0) {
                    chengShiList = chengShiResultBean.getData();
                    if (cityRequested.equals("yes")) {
                        showChengShiPicker();
                    }
                }
            }
        } else if (info.equals("selectXiaoQuHttp")) {
            Log.e("aaaxxxddd", "小区数据===" + params);
            xiaoQuBean = JsonUtils.fromJson(params, SelectXiaoQuBean.class);
            if (xiaoQuBean.getCode().equals("1")) {
                if (xiaoQuBean.getData() != null && xiaoQuBean.getData().size() > 0) {
                    // Each list branch replaces its whole list before showing the picker; an empty
                    // data array toasts and keeps the previous list.
                    xiaoQuList = xiaoQuBean.getData();
                    showXiaoQuPicker();
                } else {
                    ToastUtil.toastLongMessage("暂无小区");
                }
            } else {
                ToastUtil.toastLongMessage(xiaoQuBean.getMsg());
            }
        } else if (info.equals("SelectLouDongHttp")) {
            Log.e("aaaxxxddd", "楼栋数据===" + params);
            louDongBean = JsonUtils.fromJson(params, SelectLouDongBean.class);
            if (louDongBean.getCode().equals("1")) {
                if (louDongBean.getData() != null && louDongBean.getData().size() > 0) {
                    louDongList = louDongBean.getData();
                    showLouDongPicker();
                } else {
                    ToastUtil.toastLongMessage("暂无楼栋");
                }
            } else {
                ToastUtil.toastLongMessage(louDongBean.getMsg());
            }
        } else if (info.equals("selectDanYuanHttp")) {
            Log.e("aaaxxxddd", "单元数据===" + params);
            danYuanBean = JsonUtils.fromJson(params, SelectDanyuanBean.class);
            if (danYuanBean.getCode().equals("1")) {
                if (danYuanBean.getData() != null && danYuanBean.getData().size() > 0) {
                    danYuanList = danYuanBean.getData();
                    showDanYuanPicker();
                } else {
                    ToastUtil.toastLongMessage("暂无单元");
                }
            } else {
                ToastUtil.toastLongMessage(danYuanBean.getMsg());
            }
        } else if (info.equals("selectHuHaoHttp")) {
            Log.e("aaaxxxddd", "户号数据===" + params);
            huHaoBean = JsonUtils.fromJson(params, SelectHuHaoBean.class);
            if (huHaoBean.getCode().equals("1")) {
                if (huHaoBean.getData() != null && huHaoBean.getData().size() > 0) {
                    huHaoList = huHaoBean.getData();
                    showHuHaoPicker();
                } else {
                    ToastUtil.toastLongMessage("暂无户号");
                }
            } else {
                ToastUtil.toastLongMessage(huHaoBean.getMsg());
            }
        } else if (info.equals("ziDongGuJiaHttp")) {
            Log.e("aaaxxxddd", "自动报价===" + params);
            // On success the result screen receives only the "unid" from the reply, started with
            // request code 374.
            ZiDongGuJiaBean bean = JsonUtils.fromJson(params, ZiDongGuJiaBean.class);
            if (bean.getCode().equals("1")) {
                Intent intent = new Intent(ZiDongGuJiaActivity.this, GuZhiResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("unid", bean.getData().getUnid());
                intent.putExtras(bundle);
                startActivityForResult(intent, 374);
            } else {
                // A non-zero show_buy_vip turns the failure into a VIP prompt; the popup is built
                // and initialised once and then toggled on each such reply.
                if (bean.getShow_buy_vip() != 0) {
                    if (vipDialog == null) {
                        vipDialog = new VipBenefitPopup(this, rootLayout);
                        vipDialog.initView();
                    }
                    vipDialog.togglePopup();
                } else {
                    ToastUtil.toastLongMessage(bean.getMsg());
                }
            }
        } else if (info.equals("openVipHttp")) {
            Log.e("aaaxxxddd", "openVipHttp==" + params);
            // A literal "error" reply and a reply that parses to null both lead to the timeout
            // toast.
            if ("error".equals(params)) {
                ToastUtil.toastShortMessage("请求超时，请重新尝试");
            } else {
                openVipBean = JsonUtils.fromJson(params, OpenVipBean.class);
                if (openVipBean != null && openVipBean.getCode().equals("1")) {
                    if (openVipBean.getData() != null) {
                        handleOpenVipData(openVipBean.getData());
                    } else {
                        ToastUtil.toastShortMessage(openVipBean.getMsg());
                    }
                } else if (openVipBean == null) {
                    ToastUtil.toastShortMessage("请求超时，请重新尝试");
                } else {
                    ToastUtil.toastShortMessage(openVipBean.getMsg());
                }
            }
        } else if (info.equals("setPayPwdHttp")) {
            BaseBean bean = JsonUtils.fromJson(params, BaseBean.class);
            // The setup dialog is cleared and closed whatever the outcome; after a failure no new
            // dialog appears until VIP opening is started again.
            payPwdDialog.payView.clearInput();
            payPwdDialog.dismissDialog();
            if (bean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("密码设置成功");
                // Requesting VIP data again now finds the password marked as set, so
                // handleOpenVipData takes the "fenrun" branch.
                SpUtils.getInstance(this).putPayPwd("yes");
                requestOpenVip();//重新请求开通VIP数据
            } else {
                ToastUtil.toastShortMessage("密码设置失败");
            }
            loadingDialog.hideLoading();
        } else if (info.equals("yanZhengPwdHttp")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(params, BaseBean.class);
            // A correct password moves on to activation; a wrong one keeps the same dialog open
            // with its input cleared for another try.
            if (bean.getCode().equals("1")) {
                fenRunDialog.dismissDialog();
                requestVipOpen();
            } else {
                fenRunDialog.getPayPassView().clearInput();
                ToastUtil.toastShortMessage("支付密码验证失败");
            }
            loadingDialog.hideLoading();
        } else if (info.equals("viPHttp")) {
            VipOpenBean bean = JsonUtils.fromJson(params, VipOpenBean.class);
            if (bean.getCode().equals("1")) {
                // Sets the global VIP flag, posts a "minepage" MainEventBusBean for other
                // subscribers, and hides the open-VIP button.
                AppConstants.is_vip = "yes";
                MainEventBusBean eventBusBean = new MainEventBusBean();
                eventBusBean.setType("minepage");
                EventBus.getDefault().post(eventBusBean);
                openVipTx.setVisibility(View.GONE);
                ToastUtil.toastShortMessage(bean.getMsg());
            } else {
                ToastUtil.toastShortMessage(bean.getMsg());
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * The city popup receives chengShiList only when first built; later calls reuse it without
     * passing a newer list.
     */
    public void showChengShiPicker() {
        if (chengShiPicker == null) {
            chengShiPicker = new CityPopup(this, rootLayout, chengShiList);
        }
        chengShiPicker.showPopup();
    }

    /**
     * The district popup is reused but given the fresh list through setDistricts each time, since
     * districts depend on the chosen city.
     */
    public void showQuyuPicker() {
        if (quyuPicker == null) {
            quyuPicker = new DistrictPopup(this, rootLayout, quyuList);
        } else {
            quyuPicker.setDistricts(quyuList);
        }
        quyuPicker.showPopup();
    }

    public void showXiaoQuPicker() {
        if (xiaoQuPicker == null) {
            xiaoQuPicker = new CommunityPopup(this, rootLayout);
        }
        xiaoQuPicker.setCommunities(xiaoQuList);
        xiaoQuPicker.showPopup();
    }

    /**
     * Building, unit and household popups are built once, then given the latest list before each
     * togglePopup.
     */
    public void showLouDongPicker() {
        if (louDongPicker == null) {
            louDongPicker = new BuildingSelectPopup(this, rootLayout);
        }
        louDongPicker.setBuildings(louDongList);
        louDongPicker.togglePopup();
    }

    public void showDanYuanPicker() {
        if (danYuanPicker == null) {
            danYuanPicker = new UnitSelectPopup(this, rootLayout);
        }
        danYuanPicker.setUnits(danYuanList);
        danYuanPicker.togglePopup();
    }

    public void showHuHaoPicker() {
        if (huHaoPicker == null) {
            huHaoPicker = new HouseholdSelectPopup(this, rootLayout);
        }
        huHaoPicker.setHouseholds(huHaoList);
        huHaoPicker.togglePopup();
    }

    /**
     * Only request code 407 is acted on: it re-reads AppConstants.is_vip and, once VIP, hides both
     * the open button and the VIP layout. Other request codes change nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 407) {
            if (AppConstants.is_vip.equals("yes")) {
                openVipTx.setVisibility(View.GONE);
                vipLayout.setVisibility(View.GONE);
            } else {
                openVipTx.setVisibility(View.VISIBLE);
            }
        }
    }

    // 选择商业办公时跳转人工估价
    public void onPropertyTypeSelected(String type) {
        if (type.equals("商业办公")) {
            Intent intent = new Intent(ZiDongGuJiaActivity.this, RenGongGuJiaStep1Activity.class);
            startActivity(intent);
        }
    }

    /**
     * 开通VIP
     */
    public void requestOpenVip() {
        if (openVipRequest == null) {
            openVipRequest = new VipPayRequest(this, "openVipHttp");
        }
        openVipRequest.execute();
    }

    /**
     * 完成VIP开通
     */
    public void requestVipOpen() {
        if (vipStatusRequest == null) {
            vipStatusRequest = new VipPayPostRequest(this, "viPHttp");
        }
        vipStatusRequest.execute();
    }

    /**
     * 处理开通VIP数据
     */
    public void handleOpenVipData(OpenVipBean.DataBean data) {
        vipMoney = data.getMoney();
        if (data.getIs_charge() == 1) {
            showPayDialog(data.getVip_money());
        } else {
            String payPwdStr = SpUtils.getInstance(ZiDongGuJiaActivity.this).getPayPwd();
            if (payPwdStr.equals("") || payPwdStr.equals("no")) {
                payPwdDialog = new com.ralveza.caiwoapp.customview.pay.PayPassDialog(ZiDongGuJiaActivity.this, "setpwdformList");
            } else {
                fenRunDialog = new PayPassDialog(ZiDongGuJiaActivity.this, "fenrun", data.getVip_money(), data.getMoney());
            }
        }
    }

    /**
     * The balance dialog keeps the amount it was created with; later calls reuse it even if
     * vip_money has changed.
     */
    private void showPayDialog(String bean2) {
        if (payDialog == null) {
            payDialog = new InsufficientBalanceDialog(this, bean2, rootLayout);
        }
        payDialog.showPopup();
    }

    /**
     * 处理支付密码输入事件
     */
    @Subscribe
    public void onEventMainThread(EventMessage flagStr) {
        if (flagStr == null) return;
        if (flagStr.getType() == null) return;
        if (flagStr.getType().equals("fenrun")) {
            payPwdInput = flagStr.getContent();
            requestPayPwdVerify(payPwdInput);
        } else if (flagStr.getType().equals("setpwdformList")) {//第一次输入的密码
            payPwdInput = flagStr.getContent();
            payPwdDialog.payView.clearInput();
            payPwdDialog.dismissDialog();
            payPwdDialog = null;
            payPwdDialog = new com.ralveza.caiwoapp.customview.pay.PayPassDialog(ZiDongGuJiaActivity.this, "setpwdformListcomfirm");
        } else if (flagStr.getType().equals("setpwdformListcomfirm")) {
            // On a mismatch the flow restarts at the first-entry dialog, whose next entry
            // overwrites payPwdInput.
            if (payPwdInput.equals(flagStr.getContent())) {
                requestSetPayPwd(payPwdInput);
            } else {
                ToastUtil.toastShortMessage("两次密码输入不一致，请重新设置");
                payPwdDialog.payView.clearInput();
                payPwdDialog.dismissDialog();
                payPwdDialog = null;
                payPwdDialog = new com.ralveza.caiwoapp.customview.pay.PayPassDialog(ZiDongGuJiaActivity.this, "setpwdformList");
            }
        }
    }

    /**
     * 验证支付密码
     */
    public void requestPayPwdVerify(String str) {
        loadingDialog.showLoading();
        if (payPwdVerifyRequest == null) {
            payPwdVerifyRequest = new VerifyPayPasswordRequest(ZiDongGuJiaActivity.this, "yanZhengPwdHttp");
        }
        payPwdVerifyRequest.setPayPassword(str);
        payPwdVerifyRequest.execute();
    }

    /**
     * 设置支付密码
     */
    public void requestSetPayPwd(String str) {
        loadingDialog.showLoading();
        if (setPayPwdRequest == null) {
            setPayPwdRequest = new PayPasswordRequest(ZiDongGuJiaActivity.this, "setPayPwdHttp");
        }
        String passwordStr = encryptPassword(str);
        setPayPwdRequest.setPayPassword(passwordStr);
        setPayPwdRequest.execute();
    }

    /**
     * Encrypts the UTF-8 bytes with RSA and PKCS#1 v1.5 padding under AppConstants.publicKey, then
     * Base64-encodes twice: once over the cipher bytes and again over the bytes of that Base64
     * text. For example, a 2048-bit key gives 256 cipher bytes, which become 344 Base64 characters
     * before line breaks, and PKCS#1 padding caps the input at 245 bytes. Any exception, including
     * a bad key, is printed and yields an empty string.
     */
    public String encryptPassword(String password) {
        String encodeData = "";
        try {
            String rsaPublicKey = AppConstants.publicKey;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, buildRsaPublicKey(rsaPublicKey));
            byte[] encode = cipher.doFinal(password.getBytes("UTF-8"));
            encodeData = Base64.encodeToString(encode, Base64.DEFAULT);
            // Base64.DEFAULT wraps lines and adds a trailing newline, so both layers contain
            // newlines. The first layer's text is ASCII, so getBytes with the default charset
            // gives the same bytes on any platform.
            encodeData =  Base64.encodeToString(encodeData.getBytes(),Base64.DEFAULT);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return encodeData;
    }

    /**
     * Decodes the Base64 key text and reads it as an X.509 SubjectPublicKeyInfo through a
     * BouncyCastle KeyFactory. Any failure, whether bad Base64, a malformed spec or a non-RSA key
     * failing the cast, is replaced by a plain Exception with one fixed message, and the original
     * cause is dropped.
     */
    public static Key buildRsaPublicKey(String publicKeyStr) throws Exception {
        try {
            byte[] keyBytes = Base64Util.decode(publicKeyStr);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
            RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            return key;
        } catch (Exception e) {
            throw new Exception("公钥数据为空");
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the register in onCreate; without it EventBus would keep a reference to the
        // destroyed activity and keep delivering messages to it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens WXPayEntryActivity with no extras attached.
     */
    public void startWxPay() {
        Intent intent = new Intent(ZiDongGuJiaActivity.this, WXPayEntryActivity.class);
        startActivity(intent);
    }
}
