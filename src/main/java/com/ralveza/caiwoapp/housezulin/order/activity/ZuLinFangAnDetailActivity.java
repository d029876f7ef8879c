/*
 * Shows one rental plan's details, fetched by the "planId" extra, and links to the detail screen
 * of the listing the plan is for. onCreate binds the views, then initData shows the loading dialog
 * and sends PlanDetailRequest, and buildRequestOptions prepares the Glide options. onResult fills
 * the plan fields and, when the response carries listing details with an image field, calls
 * bindHouseDetail, which stores the listing's id and coordinates for the header-card click. The
 * loading dialog is hidden in onResult.
 */
package com.ralveza.caiwoapp.housezulin.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.HouseFangAnDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;
import com.ralveza.caiwoapp.housezulin.adapter.ZuLinTagAdapter;
import com.ralveza.caiwoapp.order.request.PlanDetailRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ZuLinFangAnDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImg;
    private TextView titleText;
    private TextView planNameText;
    private TextView houseNameText, districtText;
    private ImageView houseImg;
    private LinearLayout houseLayout;
    private TextView houseAreaText, startPriceText, marketPriceText;
    /**
     * Glide options used by bindHouseDetail: color c4 as placeholder and error image, no fade, and
     * 10dp rounded corners on every side.
     */
    private RequestOptions requestOptions;
    private MultiGridView labelGrid;
    private LoadingDialog loadingDialog;
    private PlanDetailRequest httpRequest;
    /**
     * Stay empty until bindHouseDetail runs; the listing card is made visible only in that method,
     * so these ids are filled before the card can be tapped.
     */
    private String planId = "";
    private String houseId = "";
    private String latitude = "";
    private String longitude = "";
    private TextView floorAreaText, priceText, commissionRatioText, paymentMethodText, commissionAmountText, noteText;
    public TextView priceUnitText, rentTermText;
    private LinearLayout noteLayout;

    public void initViews() {
        noteLayout = (LinearLayout) findViewById(R.id.zulin_tianjiafangan_beizhu_detail_layout);
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("方案详情");

        planNameText = (TextView) findViewById(R.id.maimai_tianjiafangan_mingcheng_detail);
        houseLayout = (LinearLayout) findViewById(R.id.maimai_tianjiafangan_fangyuanbuju_detail);
        houseLayout.setOnClickListener(this);
        houseNameText = (TextView) findViewById(R.id.fapaifang_mingcheng);
        houseImg = (ImageView) findViewById(R.id.fapaifang_img);
        districtText = (TextView) findViewById(R.id.house_qiyu);
        houseAreaText = (TextView) findViewById(R.id.fapaifang_daxiao);
        startPriceText = (TextView) findViewById(R.id.fapaifang_qipaijia);
        marketPriceText = (TextView) findViewById(R.id.fapaifang_shichangjia);
        labelGrid = findViewById(R.id.biaoqian_grideview_item);

        floorAreaText = findViewById(R.id.chuangjian_zulin_mianji_detail);
        priceText = findViewById(R.id.chuangjian_zulinbaojia_detail);
        priceUnitText = findViewById(R.id.chuangjian_zulinbaojia_danwei_detail);
        commissionRatioText = findViewById(R.id.chuangjian_zulin_fanyongbili_detail);
        paymentMethodText = findViewById(R.id.chuangjian_zulin_fufeifangshi_detail);
        commissionAmountText = findViewById(R.id.chuangjian_zulin_fanyongjine_detail);
        rentTermText = findViewById(R.id.chuangjian_zulin_qixian_detail);
        noteText = findViewById(R.id.zulin_tianjiafangan_beizhu_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zulinfangan_detail);
        initViews();
        initData();
        // Built after initData; requestOptions is only read inside bindHouseDetail, which runs
        // from onResult.
        buildRequestOptions();
    }

    public void buildRequestOptions() {
        RequestOptions options = new RequestOptions().error(R.color.c4)
                .placeholder(R.color.c4).dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(this, 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
        requestOptions = options;
    }

    public void initData() {
        // The dialog is created only once, so calling initData again reuses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading();
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // The request is sent only when the extra is present; without it the screen keeps
                // its empty layout.
                if (getIntent().getExtras().getString("planId") != null) {
                    planId = getIntent().getExtras().getString("planId");
                    requestPlanDetail();
                }
            }
        }
    }

    public void requestPlanDetail() {
        if (httpRequest == null) {
            // This tag must equal the one onResult checks.
            httpRequest = new PlanDetailRequest(this, "createChangeFangAnHttp");
        }
        httpRequest.setId(planId);
        httpRequest.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.maimai_tianjiafangan_fangyuanbuju_detail:
                if (NetUtils.hasNetwork(this)) {
                    Intent intent = new Intent(this, ZuLinDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("houseId", houseId);
                    bundle.putString("lat", latitude);
                    bundle.putString("lot", longitude);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(String result, String requestTag) {
        // The tag must match the one passed to PlanDetailRequest in requestPlanDetail.
        if (requestTag.equals("createChangeFangAnHttp")) {
            HouseFangAnDetailBean bean = JsonUtils.fromJson(result, HouseFangAnDetailBean.class);
            if (bean.getCode().equals("1")) {
                HouseFangAnDetailBean.DataBean planBean = bean.getData();
                planNameText.setText(planBean.getTitle());
                floorAreaText.setText(planBean.getHouse_area());
                priceText.setText(planBean.getMoney());
                priceUnitText.setText(planBean.getQuoting_unit());
                paymentMethodText.setText(planBean.getPayment_method());
                rentTermText.setText(planBean.getRent_deadline());
                commissionRatioText.setText(planBean.getCommission_ratio());
                commissionAmountText.setText(planBean.getCommission_amount());
                // An empty or null note hides the whole note row, so the "无" text set below is not
                // visible.
                if(!TextUtils.isEmpty(planBean.getNote())) {
                    noteText.setText(planBean.getNote());
                }else{
                    noteLayout.setVisibility(View.GONE);
                    noteText.setText("无");
                }
                // The listing card is filled only when both the house detail and its image field
                // are non-null; otherwise it keeps its layout visibility.
                if (planBean.getHouse_detail() != null) {
                    if (planBean.getHouse_detail().getFy_img() != null) {
                        bindHouseDetail(planBean.getHouse_detail());
                    }
                }
            } else {
                ToastUtil.toastShortMessage(bean.getMsg());
            }
        }
        loadingDialog.hideLoading();
    }

    public void bindHouseDetail(HouseFangAnDetailBean.DataBean.HouseDetailBean houseBean) {
        houseLayout.setVisibility(View.VISIBLE);
        // Kept as a string so the click handler can pass it as the "houseId" extra unchanged, e.g.
        // unid 42 becomes "42".
        houseId = String.valueOf(houseBean.getUnid());
        latitude = houseBean.getLat();
        longitude = houseBean.getLng();
        // The image is loaded only when the field contains "http"; otherwise the view keeps
        // whatever the layout gives it.
        if (houseBean.getFy_img().contains("http")) {
            Glide.with(MyApplication.getInstance()).load(houseBean.getFy_img()).apply(requestOptions).into(houseImg);
        }
        houseNameText.setText(houseBean.getFy_areaname());
        // A house type containing one of the three names is shown as is, e.g. area "120" with type
        // "商铺" gives "120m²  |  商铺"; if none match and cat2 is neither 5 nor 6, the text is left
        // unchanged.
        if (houseBean.getFy_house_type().contains("写字楼") || houseBean.getFy_house_type().contains("商铺") || houseBean.getFy_house_type().contains("别墅")) {
            houseAreaText.setText(houseBean.getFy_area() + "m\u00B2" + "  |  " + houseBean.getFy_house_type());
        } else {
            // fall back to the category when the house type names none of the above
            if (houseBean.getCat2() == 5) {
                houseAreaText.setText(houseBean.getFy_area() + "m\u00B2" + "  |  写字楼");
            } else if (houseBean.getCat2() == 6) {
                houseAreaText.setText(houseBean.getFy_area() + "m\u00B2" + "  |  商铺");
            }
        }
        // With a unit text, the price gets only a "¥" prefix and the unit line shows either the
        // price text itself when it equals one of three fixed unit strings or the bean's unit
        // text.
        if (!TextUtils.isEmpty(houseBean.getFy_price_unit_show())) {
            startPriceText.setText("¥" + houseBean.getFy_price_show());
            marketPriceText.setVisibility(View.VISIBLE);
            if (houseBean.getFy_price_show().equals("元/平米")) {
                marketPriceText.setText("元/平米");
            } else if (houseBean.getFy_price_show().equals("元/月")) {
                marketPriceText.setText("元/月");
            } else if (houseBean.getFy_price_show().equals("元/年")) {
                marketPriceText.setText("元/年");
            } else {
                marketPriceText.setText(houseBean.getFy_price_unit_show());
            }
        } else {
            marketPriceText.setVisibility(View.GONE);
            // Without a unit, the unit line is hidden and "万" is appended: price "300" shows as
            // "¥300万".
            startPriceText.setText("¥" + houseBean.getFy_price_show() + "万");
        }
        // The district row is hidden when the district is empty or null, so no blank row is left.
        if (!TextUtils.isEmpty(houseBean.getFy_district())) {
            districtText.setVisibility(View.VISIBLE);
            districtText.setText(houseBean.getFy_district());
        } else {
            districtText.setVisibility(View.GONE);
        }
        // A new adapter is created each time this method runs, so labels from an earlier call are
        // replaced rather than merged.
        ZuLinTagAdapter labelAdapter = new ZuLinTagAdapter(houseBean.getFy_labels());
        labelGrid.setAdapter(labelAdapter);
    }
}
