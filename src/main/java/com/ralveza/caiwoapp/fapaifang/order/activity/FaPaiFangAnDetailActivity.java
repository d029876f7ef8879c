/*
 * Shows one plan's details. readPlanId takes the "planId" extra from the launching intent and asks
 * a PlanDetail presenter for that record. onResult fills the plan's text fields from the JSON
 * reply when the tag is "http" and the code is "1". If the reply carries a house entry with an
 * image, bindFapai fills the house card and stores its id and coordinates in fields that onClick
 * later passes to HouseDetailActivity. onDestroy cancels and clears the presenter.
 */
package com.ralveza.caiwoapp.fapaifang.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FaPaiFangAnDetailBeans;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.fapaifang.order.api.PlanDetail;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class FaPaiFangAnDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImage;
    private TextView titleText;

    private TextView planNameText;

    private LinearLayout remarkLayout;
    private TextView planDetailText;
    private LinearLayout houseLayout;
    private ImageView selectImage;
    private ImageView houseImage;
    private TextView houseNameText;
    private TextView codeText;
    private TextView districtText;
    private TextView areaText;
    private TextView jxText;
    private TextView startPriceDetailText;
    private TextView marketPriceText;
    private TextView stateText;
    private TextView startTimeText;
    private LinearLayout labelLayout;
    private TextView labelFirstText;
    private TextView labelSecondText;
    private TextView labelThirdText;
    private TextView labelFourthText;

    public TextView payNodeText;
    private TextView noteText;
    private TextView commissionText;
    private TextView cycleText;
    private TextView feeRateText;
    private TextView expectedPriceText;
    private TextView startPriceText;

    private RelativeLayout rootLayout;
    private RelativeLayout listLayout;

    /**
     * Created on the first requestDetail call and reused for later calls. onDestroy cancels it and
     * sets it to null.
     */
    private PlanDetail presenter;
    /**
     * Stays empty unless readPlanId finds a non-null "planId" extra. requestDetail sends whatever
     * value is here as the record id.
     */
    private String planId="";
    /**
     * houseId, latitude and longitude are written only by bindFapai and read only by onClick. If
     * the reply had no house entry with an image, they stay empty and onClick passes empty
     * strings.
     */
    private String houseId="";
    private String latitude="";
    private String longitude="";

    /**
     * Built by initGlideOptions and applied by bindFapai to both image loads. It is assigned in
     * onCreate after readPlanId has already sent the request.
     */
    private RequestOptions glideOptions;


    /**
     * Looks up the views of the layout set in onCreate, so it must run after setContentView. It
     * wires the back icon and the house card to onClick, sets the fixed title "方案详情", and hides
     * the selection tick because this screen never selects a house.
     */
    public void initViews() {
        remarkLayout = (LinearLayout) findViewById(R.id.maimai_tianjiafangan_beizhu_layout);
        rootLayout = (RelativeLayout) findViewById(R.id.chuangjian_maimaifangyuan_parentlayout);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("方案详情");

        planNameText = (TextView) findViewById(R.id.maimai_tianjiafangan_mingcheng);
        houseLayout = (LinearLayout) findViewById(R.id.maimai_tianjiafangan_fangyuanbuju);
        houseLayout.setOnClickListener(this);
        startPriceText = (TextView) findViewById(R.id.chuangjian_change_qipaijia);
        expectedPriceText = (TextView) findViewById(R.id.chuangjian_change_yujichengjiaojia);
        cycleText = (TextView) findViewById(R.id.chuangjian_change_zhouqi);
        feeRateText = (TextView) findViewById(R.id.chuangjian_change_feilv);
        payNodeText = (TextView) findViewById(R.id.chuangjian_change_fufeijiedian);
        commissionText = (TextView) findViewById(R.id.chuangjian_change_fanyong);
        noteText = (TextView) findViewById(R.id.maimai_tianjiafangan_beizhu);

        districtText = (TextView) findViewById(R.id.fapaifang_qiyu);
        codeText = (TextView) findViewById(R.id.fapaifang_bianhao);
        planDetailText = (TextView) findViewById(R.id.adapter_fapai_select_fanganxiangqing);
        houseImage = (ImageView) findViewById(R.id.fapaifang_img);
        areaText = (TextView) findViewById(R.id.fapaifang_daxiao);
        startPriceDetailText = (TextView) findViewById(R.id.fapaifang_qipaijia);
        marketPriceText = (TextView) findViewById(R.id.fapaifang_shichangjia);
        startTimeText = (TextView) findViewById(R.id.fapaifang_zhaungtai);
        labelFirstText = (TextView) findViewById(R.id.fapaifang_zhuzhai);
        labelSecondText = (TextView) findViewById(R.id.fapaifang_jipai);
        labelThirdText = (TextView) findViewById(R.id.fapaifang_shangpinfang);
        labelFourthText = (TextView) findViewById(R.id.fapaifang_sifa);
        stateText = (TextView) findViewById(R.id.fapaifang_jindu);
        jxText = (TextView) findViewById(R.id.fapaifang_zhekou);
        houseNameText = (TextView) findViewById(R.id.fapaifang_mingcheng);

        selectImage = (ImageView) findViewById(R.id.fapaifang_mingcheng_select);
        selectImage.setVisibility(View.GONE);
        labelLayout = (LinearLayout) findViewById(R.id.fapaifang_zhuzhai_layout);
        listLayout = (RelativeLayout) findViewById(R.id.text_fapai_list_relayout);
        listLayout.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fapaidetail_layout);
        // readPlanId already starts the detail request here, before initViews binds the views and
        // before initGlideOptions builds the options that onResult and bindFapai use.
        readPlanId();
        initViews();
        initGlideOptions();
    }

    /**
     * Sends the current planId as the record id. Calling it again reuses the existing presenter
     * instead of building a new one.
     */
    public void requestDetail(){
        if(presenter==null){
            // The presenter is created once and reused. Its tag "http" is how onResult recognises
            // its reply.
            presenter=new PlanDetail(this ,"http");
        }
        presenter.setRecordId(planId);
        presenter.execute();
    }

    /**
     * The request is sent only when the intent has extras and a non-null "planId" string.
     * Otherwise planId stays empty, nothing is fetched, and the views keep their layout defaults.
     */
    public void readPlanId(){
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            if(getIntent().getExtras().getString("planId")!=null){
                planId = getIntent().getExtras().getString("planId");
                requestDetail();
            }
        }
    }
    /**
     * The options use the c4 colour for both the placeholder and the error image, and turn off
     * Glide's fade animation. They round all four corners by 10dp, which DensityUtil.dip2px
     * converts to pixels for this screen.
     */
    public void initGlideOptions(){
        glideOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(this, 10.0F),
                        GlideRoundedCornersTransform.CornerType.ALL));
    }

    @Override
    public void onClick(View view) {
        // Only the back icon and the house card have this listener, so only those two ids are
        // handled.
        switch (view.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;

            case R.id.maimai_tianjiafangan_fangyuanbuju:
                // When NetUtils.hasNetwork returns false, the house page is not opened and only a toast is shown.
                if (NetUtils.hasNetwork(this)) {
                    Intent intent = new Intent(this, HouseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The extras are keyed "id", "showLianXiGuWen", "lat" and "lot". The values
                    // come from the fields set by bindFapai, or are empty strings if it never ran.
                    bundle.putString("id", houseId);
                    bundle.putString("showLianXiGuWen", "yes");
                    bundle.putString("lat", latitude);
                    bundle.putString("lot", longitude);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
        }
    }

    @Override
    public void onResult(String result, String tags) {
        // Only replies tagged "http" are handled. A code other than "1" leaves the screen as it
        // was, with no message.
        if (tags.equals("http")) {
            FaPaiFangAnDetailBeans bean = JsonUtils.fromJson(result, FaPaiFangAnDetailBeans.class);
            if (bean.getCode().equals("1")) {
                FaPaiFangAnDetailBeans.DataBean list = bean.getData();
                // The plan values are put into the views as raw server strings, with no formatting
                // or units added.
                planNameText.setText(list.getTitle());

                startPriceText.setText(list.getStart_price());
                expectedPriceText.setText(list.getMoney());
                cycleText.setText(list.getEasing_cycle());
                feeRateText.setText(list.getServer_pay_ym());
                payNodeText.setText(list.getRate_node());
                commissionText.setText(list.getCommission_ratio());

                // A null or empty note hides the whole remark section rather than showing a blank
                // field.
                if (!TextUtils.isEmpty(list.getNote())) {
                    noteText.setText(list.getNote());
                } else {
                    remarkLayout.setVisibility(View.GONE);
                }

                // The house card is bound only when the house entry exists and its image path is
                // non-null. bindFapai depends on this, because it calls contains on that path.
                if (list.getFapai() != null) {
                    if (list.getFapai().getFp_img() != null) {
                        FaPaiFangAnDetailBeans.DataBean.FapaiBean pai = list.getFapai();
                        bindFapai(pai);
                    }
                }
            }
        }
    }

    /**
     * Fills the house card from one house entry and stores its id, latitude and longitude for
     * onClick. Each optional piece hides its view when the value is missing.
     */
    public void bindFapai(FaPaiFangAnDetailBeans.DataBean.FapaiBean pai) {
        houseId = String.valueOf(pai.getId());
        latitude = pai.getLat();
        longitude = pai.getLng();
        houseLayout.setVisibility(View.VISIBLE);

        // District and town appear together, joined by one space, only when both are non-empty.
        // For example, "A" and "B" give "A B". If either is empty, the whole line is hidden.
        if (!TextUtils.isEmpty(pai.getFp_district()) && !TextUtils.isEmpty(pai.getFp_town())) {
            districtText.setVisibility(View.VISIBLE);
            districtText.setText(pai.getFp_district() + " " + pai.getFp_town());
        } else {
            districtText.setVisibility(View.GONE);
        }

        // Relative image paths are resolved against the site root
        if (pai.getFp_img().contains("http")) {
            // The test is a substring match, so a path containing "http" anywhere is loaded
            // unchanged. Any other path gets the site prefix. Both loads use the application
            // context, not this activity.
            Glide.with(MyApplication.getInstance())
                    .load(pai.getFp_img())
                    .apply(glideOptions)
                    .into(houseImage);
        } else {
            Glide.with(MyApplication.getInstance())
                    .load("http://www.demo-site.example/" + pai.getFp_img())
                    .apply(glideOptions)
                    .into(houseImage);

        }

        houseNameText.setText(pai.getFp_bd_info());
        if (!TextUtils.isEmpty(pai.getFp_no())) {
            codeText.setVisibility(View.GONE);
            codeText.setText("编号:" + pai.getFp_no());
        } else {
            codeText.setVisibility(View.GONE);
        }
        areaText.setText(pai.getFp_area_name());

        // Only an is_jx value of exactly 1 shows the "优" badge. Any other value hides it.
        if (pai.getIs_jx() == 1) {
            jxText.setVisibility(View.VISIBLE);
            jxText.setText("优");
        } else {
            jxText.setVisibility(View.GONE);
        }
        // The background follows the state text: "已结束" (ended) uses state3, "正在拍卖" (under auction)
        // uses state2, and any other non-empty state uses state1. An empty state hides the view.
        if (!TextUtils.isEmpty(pai.getState())) {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(pai.getState());
            if(pai.getState().equals("已结束")){
                stateText.setBackgroundResource(R.drawable.fangyuan__state3);
            }else if(pai.getState().equals("正在拍卖")){
                stateText.setBackgroundResource(R.drawable.fangyuan__state2);
            }else {
                stateText.setBackgroundResource(R.drawable.fangyuan__state1);
            }
        } else {
            stateText.setVisibility(View.GONE);
        }
        // The start price and start time are shown as returned by the server. Only the market
        // price gets the "市场价:" prefix.
        startPriceDetailText.setText(pai.getFp_start_price());
        marketPriceText.setText("市场价:" + pai.getFp_markt_price());
        startTimeText.setText(pai.getFp_start_datetime());


        // One to four labels fill the slots in order. Unused slots become INVISIBLE rather than
        // GONE, so the filled ones keep their positions. With five or more labels, no size branch
        // matches and the slots keep what they showed before. The "" + concatenation turns each
        // entry into text, so a null entry shows "null".
        if (pai.getLabel() != null && pai.getLabel().size() > 0) {
            labelLayout.setVisibility(View.VISIBLE);
            if (pai.getLabel().size() == 4) {
                labelFirstText.setVisibility(View.VISIBLE);
                labelFirstText.setText("" + pai.getLabel().get(0));
                labelSecondText.setVisibility(View.VISIBLE);
                labelSecondText.setText("" + pai.getLabel().get(1));
                labelThirdText.setVisibility(View.VISIBLE);
                labelThirdText.setText("" + pai.getLabel().get(2));
                labelFourthText.setVisibility(View.VISIBLE);
                labelFourthText.setText("" + pai.getLabel().get(3));
            }else if(pai.getLabel().size() == 3){
                labelFirstText.setVisibility(View.VISIBLE);
                labelFirstText.setText("" + pai.getLabel().get(0));
                labelSecondText.setVisibility(View.VISIBLE);
                labelSecondText.setText("" + pai.getLabel().get(1));
                labelThirdText.setVisibility(View.VISIBLE);
                labelThirdText.setText("" + pai.getLabel().get(2));
                labelFourthText.setVisibility(View.INVISIBLE);
            }if(pai.getLabel().size() == 2){
                labelFirstText.setVisibility(View.VISIBLE);
                labelFirstText.setText("" + pai.getLabel().get(0));
                labelSecondText.setVisibility(View.VISIBLE);
                labelSecondText.setText("" + pai.getLabel().get(1));
                labelThirdText.setVisibility(View.INVISIBLE);
                labelFourthText.setVisibility(View.INVISIBLE);
            }if(pai.getLabel().size() == 1){
                labelFirstText.setVisibility(View.VISIBLE);
                labelFirstText.setText("" + pai.getLabel().get(0));
                labelSecondText.setVisibility(View.INVISIBLE);
                labelThirdText.setVisibility(View.INVISIBLE);
                labelFourthText.setVisibility(View.INVISIBLE);
            }
        }else {
            labelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This is the only place the detail request is cancelled. Setting presenter to null means a
     * later requestDetail would build a new one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.cancel();
            presenter=null;
        }
    }


}
