/*
 * Shows the details of one plan. onCreate reads a "planId" extra and sends a PlanDetailRequest
 * tagged "createChangeFangAnHttp", and onResult fills the plan's text fields from the parsed
 * HouseFangAnDetailBean. When the reply carries house details with an image, showHouseDetail fills
 * the house card and stores houseId, lat and lng, and a click on the house row passes those values
 * to ChangeDetailActivity. The loading dialog is shown when the intent is read and hidden at the
 * end of onResult.
 */
package com.ralveza.caiwoapp.housechange.order.activity;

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
import com.ralveza.caiwoapp.housechange.activity.ChangeDetailActivity;
import com.ralveza.caiwoapp.housechange.adapter.HouseLabelAdapter;
import com.ralveza.caiwoapp.order.request.PlanDetailRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 方案详情
 */
public class ChangeFangAnDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImg;
    private TextView headerTitleText;
    //方案id
    private String planId = "";
    /**
     * Created on the first requestPlanDetail call and reused after that; the tag given to its
     * constructor is the one onResult checks for.
     */
    private PlanDetailRequest planRequest;
    private TextView planTitleText;
    private LinearLayout houseLayout;
    private TextView houseNameText;
    private ImageView houseImg;
    private TextView houseDistrictText;
    private TextView houseAreaText;
    private TextView priceText;
    private TextView marketPriceText;
    private MultiGridView tagGrid;
    private TextView quoteText;
    private TextView cycleText;
    private TextView rateText;
    private TextView serviceFeeText;
    public TextView rateNodeText;
    private TextView rebateText;
    private TextView rebateAmountText;
    private TextView noteText;
    /**
     * Read only by showHouseDetail for each house image load, so it must be built before a reply
     * is handled.
     */
    private RequestOptions imageOptions;
    private LoadingDialog loadingDialog;
    private LinearLayout noteLayout;
    /**
     * Holds the house's unid converted with String.valueOf; showHouseDetail sets it together with
     * lat and lng.
     */
    private String houseId = "";
    private String lat = "";
    private String lng = "";

    /**
     * Looks up every view used later; only the back image and the house row get a click listener,
     * and both are handled in onClick.
     */
    public void initViews() {
        noteLayout = this.findViewById(R.id.maimai_tianjiafangan_beizhu_detaillayout);
        backImg = this.findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        headerTitleText = this.findViewById(R.id.view_header_title_Tx);
        headerTitleText.setText("方案详情");
        planTitleText = this.findViewById(R.id.maimai_tianjiafangan_mingcheng_detail);
        houseLayout = this.findViewById(R.id.maimai_tianjiafangan_fangyuan_detail);
        houseLayout.setOnClickListener(this);
        houseNameText = this.findViewById(R.id.fapaifang_mingcheng);
        houseImg = this.findViewById(R.id.fapaifang_img);
        houseDistrictText = this.findViewById(R.id.house_qiyu);
        houseAreaText = this.findViewById(R.id.fapaifang_daxiao);
        priceText = this.findViewById(R.id.fapaifang_qipaijia);
        marketPriceText = this.findViewById(R.id.fapaifang_shichangjia);
        tagGrid = this.findViewById(R.id.biaoqian_grideview_item);
        quoteText = this.findViewById(R.id.chuangjian_change_baojia_detail);
        cycleText = this.findViewById(R.id.chuangjian_change_zhouqi_detail);
        rateText = this.findViewById(R.id.chuangjian_change_feilv_detail);
        serviceFeeText = this.findViewById(R.id.chuangjian_change_fuwufeijine_detail);
        rateNodeText = this.findViewById(R.id.chuangjian_change_fufeijiedian_detail);
        rebateText = this.findViewById(R.id.chuangjian_change_fanyong_detail);
        rebateAmountText = this.findViewById(R.id.chuangjian_change_fanyongjine_detail);
        noteText = this.findViewById(R.id.maimai_tianjiafangan_beizhu_detail);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_create_detail);
        // Views must exist before the request starts, because onResult writes into them;
        // imageOptions is built last and is used only in showHouseDetail.
        initViews();
        loadIntentData();
        initImageOptions();
    }

    /**
     * Shows the loading dialog first, then sends a request only when the extras hold a non-null
     * "planId" string; only onResult hides the dialog.
     */
    public void loadIntentData() {
        // Created lazily, so repeated calls reuse the same dialog instead of stacking new ones.
        if(loadingDialog==null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading();
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            if (this.getIntent().getExtras().getString("planId") != null) {
                planId = this.getIntent().getExtras().getString("planId");
                requestPlanDetail();
            }
        }
    }

    /**
     * Uses colour c4 as both the placeholder and the error image, turns off Glide's fade, and
     * rounds all four corners by 10dp converted to pixels.
     */
    public void initImageOptions() {
        imageOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(this, 10.0F),
                        GlideRoundedCornersTransform.CornerType.ALL));
    }

    /**
     * 点击事件响应方法
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                this.finish();
                break;
            case R.id.maimai_tianjiafangan_fangyuan_detail:
                // houseId, lat and lng stay empty strings until showHouseDetail has run, so this
                // can open the detail screen with empty values. When NetUtils.hasNetwork returns false, only a
                // toast appears.
                if (NetUtils.hasNetwork(this)) {
                    Intent intent = new Intent(this, ChangeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("houseId", houseId);
                    bundle.putString("lat", lat);
                    // The longitude goes under the key "lot", so the receiving screen must read
                    // that key.
                    bundle.putString("lot", lng);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
        }
    }




    @Override
    public void onResult(String result, String type) {
        // Only replies with this screen's request tag are parsed; the dialog is hidden for any
        // tag.
        if (type.equals("createChangeFangAnHttp")) {
            HouseFangAnDetailBean houseFangAnDetailBean = JsonUtils.fromJson(result, HouseFangAnDetailBean.class);
            // A code of "1" means success; any other code shows the server's msg as a toast and
            // leaves every field unchanged.
            if (houseFangAnDetailBean.getCode().equals("1")) {
                HouseFangAnDetailBean.DataBean data = houseFangAnDetailBean.getData();
                planTitleText.setText(data.getTitle());
                quoteText.setText(data.getMoney());
                cycleText.setText(data.getEasing_cycle());
                rateText.setText(data.getServer_pay_ym());
                serviceFeeText.setText(data.getServer_money());
                rateNodeText.setText(data.getRate_node());
                rebateText.setText(data.getCommission_ratio());
                rebateAmountText.setText(data.getCommission_amount());
                // A null or empty note hides the whole note row; "无" is still written into the
                // hidden text view.
                if (!TextUtils.isEmpty(data.getNote())) {
                    noteText.setText(data.getNote());
                } else {
                    noteLayout.setVisibility(View.GONE);
                    noteText.setText("无");
                }
                // The house part is filled only when both house_detail and fy_img are non-null,
                // because showHouseDetail calls contains on fy_img; otherwise houseId, lat and lng
                // stay empty.
                if (data.getHouse_detail() != null && data.getHouse_detail().getFy_img() != null) {
                    showHouseDetail(data.getHouse_detail());
                }
            } else {
                ToastUtil.toastShortMessage(houseFangAnDetailBean.getMsg());
            }
        }
        loadingDialog.hideLoading();
    }

    private void showHouseDetail(HouseFangAnDetailBean.DataBean.HouseDetailBean data) {
        houseLayout.setVisibility(View.VISIBLE);
        // The unid is turned into a String so it can go into the intent bundle.
        houseId = String.valueOf(data.getUnid());
        lat = data.getLat();
        lng = data.getLng();
        // The image loads only when the URL contains "http"; otherwise houseImg keeps its current
        // content. Glide is bound to the application instance, not to this activity.
        if (data.getFy_img().contains("http")) {
            Glide.with(MyApplication.getInstance()).load(data.getFy_img()).apply(imageOptions)
                    .into(houseImg);
        }
        houseNameText.setText(data.getFy_areaname());

        // If fy_room already contains "居", it is used as is; otherwise "居" is appended in the else
        // branch below. Example: "3居" gives "89m²  |  3居".
        if (data.getFy_room().contains("居")) {
            houseAreaText.setText(data.getFy_area() + "m²  |  " + data
                    .getFy_room());
            // A house type containing an ASCII or em dash is appended as is. Otherwise cat2 2 adds
            // "住宅" and cat2 3 adds "别墅". Any other cat2 keeps the two-part text set just above.
            if (data.getFy_house_type().contains("-") ||
                    data.getFy_house_type().contains("—")) {
                houseAreaText.setText(data.getFy_area() + "m²" + "  |  " + data
                        .getFy_room() + "  |  " + data
                        .getFy_house_type());
            } else {
                if (data.getCat2() == 2) {
                    houseAreaText.setText(data.getFy_area() + "m²  |  " +
                            data.getFy_room() + "  |  " + "住宅");
                } else if (data.getCat2() == 3) {
                    houseAreaText.setText(data.getFy_area() + "m²  |  " +
                            data.getFy_room() + "  |  " + "别墅");
                }
            }
        } else {
            // Example: fy_area "89", fy_room "3", an empty fy_house_type and cat2 3 end as "89m²
            // |  3居  |  别墅".
            houseAreaText.setText(data.getFy_area() + "m²  |  " + data
                    .getFy_room() + "居");
            if (data.getFy_house_type().contains("-") ||
                    data.getFy_house_type().contains("—")) {

                houseAreaText.setText(data.getFy_area() + "m²" + "  |  " + data
                        .getFy_room() + "居" + "  |  " +
                        data.getFy_house_type());
            } else {
                if (data.getCat2() == 2) {
                    houseAreaText.setText(data.getFy_area() + "m²  |  " +
                            data.getFy_room() + "居  |  " + "住宅");
                } else if (data.getCat2() == 3) {
                    houseAreaText.setText(data.getFy_area() + "m²  |  " +
                            data.getFy_room() + "居  |  " + "别墅");
                }
            }
        }


        // With a unit string, the price shows as "¥" plus the price and the unit appears in its
        // own view. Without one, that view is hidden and "万元" is appended. Example: "¥120万元".
        if (!TextUtils.isEmpty(data.getFy_price_unit_show())) {

            priceText.setText("¥" + data.getFy_price_show());
            marketPriceText.setText(data.getFy_price_unit_show());
            marketPriceText.setVisibility(View.VISIBLE);

        } else {
            marketPriceText.setVisibility(View.GONE);
            priceText.setText("¥" + data.getFy_price_show() + "万元");
        }
        // The district view is shown only for a non-empty district, so an absent district leaves
        // no blank line.
        if (!TextUtils.isEmpty(data.getFy_district())) {
            houseDistrictText.setVisibility(View.VISIBLE);
            houseDistrictText.setText(data.getFy_district());
        } else {
            houseDistrictText.setVisibility(View.GONE);
        }
        // A new adapter is built from fy_labels on each call, replacing any earlier tag list.
        HouseLabelAdapter labelAdapter = new HouseLabelAdapter(data.getFy_labels());
        tagGrid.setAdapter(labelAdapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取方案详情
     */
    public void requestPlanDetail() {
        // The request object is reused; only its id is reset before each execute.
        if (planRequest == null) {
            planRequest = new PlanDetailRequest(this, "createChangeFangAnHttp");
        }
        planRequest.setId(planId);
        planRequest.execute();
    }

}
