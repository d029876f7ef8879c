/*
 * Drives one form screen that creates a new plan or, when opened with a "type" and "planId" extra,
 * loads an existing plan and saves changes to it. onCreate reads the extras, binds the views and,
 * in edit mode, starts a PlanDetail request whose reply onResult copies into the inputs and the
 * house card. A house is picked on another screen, and the pick arrives as an EventBus event that
 * fills the same card and sets houseId. On save, submit checks the required inputs and sends
 * PlanAdd or PlanUpdate. onResult routes replies by their url string, posts a HouseEventBean on
 * success and closes the screen.
 */
package com.ralveza.caiwoapp.fapaifang.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.FaPaiFangAnDetailBeans;
import com.ralveza.caiwoapp.app.bean.HouseEventBean;
import com.ralveza.caiwoapp.app.bean.ProductFapaiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.fapaifang.order.api.PlanAdd;
import com.ralveza.caiwoapp.fapaifang.order.api.PlanDetail;
import com.ralveza.caiwoapp.fapaifang.order.api.PlanUpdate;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.popup.PaymentNodePopup;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//创建法拍方案
public class CreateFaPaiFangAnActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    private ImageView backImg;
    private TextView titleText;
    private EditText nameEdit;
    private TextView houseSelectText;
    private TextView changeHouseText;
    private LinearLayout houseLayout;
    private EditText startPriceEdit;
    private EditText expectedPriceEdit;
    private EditText cycleEdit;
    private EditText feeRateEdit;
    public TextView payNodeText;
    private EditText commissionEdit;
    private EditText noteEdit;
    private TextView saveButton;
    /**
     * Created lazily on the first create submit and reused afterwards; submitCreate re-sets every
     * field before each execute, so a retry after a failed reply sends the current input values.
     */
    private PlanAdd createHttp;
    private PlanUpdate updateHttp;
    /**
     * Built once on the first tap of the payment-node text and kept, so its initView runs a single
     * time while show runs on every tap.
     */
    private PaymentNodePopup housePicker;
    private RelativeLayout parentLayout;
    /**
     * Stays "" unless the launching Intent carries an "orderId" extra; it is sent as the record id
     * by both submitCreate and submitUpdate.
     */
    private String orderId = "";
    /**
     * Holds "" until a house is bound by bindHouseInfo or the selection event; submit does not
     * check it, and it is sent as the fp id and passed as "id" to the house detail screen.
     */
    private String houseId = "";
    private ImageView nameSelectImg;
    private TextView houseNameText;
    private TextView numberText;
    private TextView startPriceText;
    private TextView marketPriceText;
    private TextView startDateText;
    private ImageView houseImg;
    private TextView stateTag;
    private TextView excellentTag;
    private LinearLayout labelLayout;
    private TextView labelText1;
    private TextView labelText2;
    private TextView labelText3;
    private TextView labelText4;
    private TextView districtText;
    private TextView areaText;
    /**
     * Set at the end of initIntentData and applied to every house image load, so it must exist
     * before either card-filling method runs.
     */
    private RequestOptions glideOptions;
    /**
     * Empty means create, and any non-empty "type" extra makes submit call submitUpdate instead of
     * submitCreate.
     */
    private String actionType = ""; //页面操作类型
    private String planId = ""; //方案ID 用于编辑时与orderId 共同传参

    private PlanDetail detailHttp;
    private TextView selectHintText;

    /**
     * Copied from the bound house together with longitude and forwarded as the "lat" and "lot"
     * extras when the house card is tapped.
     */
    private String latitude = "";
    private String longitude = "";


    /**
     * Looks up every view and wires click handling onto the back arrow, both house-pick texts, the
     * house card, the payment-node text and the save button; every other input has no listener.
     */
    public void initViews() {
        parentLayout = findViewById(R.id.chuangjian_maimaifangyuan_parentlayout);
        backImg = findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("添加方案");

        nameEdit = findViewById(R.id.maimai_tianjiafangan_mingcheng);//方案名称
        houseSelectText = findViewById(R.id.maimai_tianjiafangan_fangyuan);
        houseSelectText.setOnClickListener(this);
        changeHouseText = findViewById(R.id.maimai_tianjiafangan_fangyuangenghuan);
        changeHouseText.setOnClickListener(this);
        houseLayout = findViewById(R.id.maimai_tianjiafangan_fangyuanbuju);
        houseLayout.setOnClickListener(this);

        startPriceEdit = findViewById(R.id.chuangjian_change_qipaijia);//起拍价
        expectedPriceEdit = findViewById(R.id.chuangjian_change_yujichengjiaojia);//预计成交价
        // Only startPriceEdit, feeRateEdit and commissionEdit get this limiter; expectedPriceEdit
        // and cycleEdit accept whatever the layout allows.
        DecimalInputLimiter.addTwoDecimalLimit(startPriceEdit);
        cycleEdit = findViewById(R.id.chuangjian_change_zhouqi); //周期
        feeRateEdit = findViewById(R.id.chuangjian_change_feilv);//服务费率
        DecimalInputLimiter.addTwoDecimalLimit(feeRateEdit);
        payNodeText = findViewById(R.id.chuangjian_change_fufeijiedian);//付费节点
        payNodeText.setOnClickListener(this);
        commissionEdit = findViewById(R.id.chuangjian_change_fanyong);//返佣比例
        DecimalInputLimiter.addTwoDecimalLimit(commissionEdit);
        noteEdit = findViewById(R.id.maimai_tianjiafangan_beizhu); //备注
        saveButton = findViewById(R.id.maimai_baocunfangyuan_textview);
        saveButton.setOnClickListener(this);
        districtText = findViewById(R.id.fapaifang_qiyu);
        numberText = findViewById(R.id.fapaifang_bianhao);
        selectHintText = findViewById(R.id.adapter_fapai_select_fanganxiangqing);
        houseImg = findViewById(R.id.fapaifang_img);
        areaText = findViewById(R.id.fapaifang_daxiao);
        startPriceText = findViewById(R.id.fapaifang_qipaijia);

        marketPriceText = findViewById(R.id.fapaifang_shichangjia);
        startDateText = findViewById(R.id.fapaifang_zhaungtai);
        labelText1 = findViewById(R.id.fapaifang_zhuzhai);
        labelText2 = findViewById(R.id.fapaifang_jipai);
        labelText3 = findViewById(R.id.fapaifang_shangpinfang);
        labelText4 = findViewById(R.id.fapaifang_sifa);
        stateTag = findViewById(R.id.fapaifang_jindu);
        excellentTag = findViewById(R.id.fapaifang_zhekou);
        houseNameText = findViewById(R.id.fapaifang_mingcheng);
        nameSelectImg = findViewById(R.id.fapaifang_mingcheng_select);
        // The card reuses a layout that also has a selection marker, and it is hidden here because
        // the card on this screen only shows the chosen house.
        nameSelectImg.setVisibility(View.GONE);
        labelLayout = findViewById(R.id.fapaifang_zhuzhai_layout);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters: initIntentData sets the title text and builds
        // glideOptions, so it needs the views from initViews, and initOrderId must fill orderId
        // before any submit can read it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_fapaifagan);
        // Registration lets onEventMainThread receive the chosen house; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        initOrderId();
        initViews();
        initIntentData();

    }

    /**
     * Copies the "orderId" extra only when it is present and non-null, so a missing extra leaves
     * the "" default in place instead of null.
     */
    public void initOrderId() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("orderId") != null) {
                this.orderId = getIntent().getExtras().getString("orderId");
            }
        }
    }

    /**
     * Reuses one PlanDetail instance, points it at planId and runs it; the reply comes back
     * through onResult, where the "http" string given here is caught by the contains("http")
     * branch.
     */
    public void loadPlanDetail() {
        if (detailHttp == null) {
            detailHttp = new PlanDetail(this, "http");
        }
        detailHttp.setRecordId(planId);
        detailHttp.execute();
    }


    /**
     * Edit mode requires both extras: "type" alone only switches submit to submitUpdate, while a
     * "planId" that comes without "type" is ignored. For example, type="edit" with planId="7" sets
     * the title, loads plan 7 and later saves through PlanUpdate.
     */
    public void initIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("type") != null) {
                actionType = getIntent().getExtras().getString("type");
                //检查是否是修改方案跳转
                if (getIntent().getExtras().getString("planId") != null) {
                    planId = getIntent().getExtras().getString("planId");
                    titleText.setText("修改方案");
                    //加载方案详情
                    loadPlanDetail();
                }
            }
        }
        // Grey colour c4 is used as both placeholder and error image, animation is off, and
        // corners are rounded by 10dp converted to pixels for this device.
        glideOptions = new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(CreateFaPaiFangAnActivity.this, 10.0F), GlideRoundedCornersTransform.CornerType.ALL));

    }

    @Override
    public void onClick(View view) {
        // Taps on unlisted ids fall to the default branch and do nothing.
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.chuangjian_change_fufeijiedian:
                if (housePicker == null) {
                    housePicker = new PaymentNodePopup(this, parentLayout);
                    housePicker.initView();
                }
                housePicker.show();
                break;
            case R.id.maimai_baocunfangyuan_textview:
                submit();
                break;
            case R.id.maimai_tianjiafangan_fangyuan:
            case R.id.maimai_tianjiafangan_fangyuangenghuan:
                // The "select" and "change" texts share one target screen, and the chosen house is
                // not returned as an activity result but is delivered later through
                // onEventMainThread.
                Intent intent1 = new Intent(this, FaPaiSelectFangYuanAtivity.class);
                startActivity(intent1);
                break;
            case R.id.maimai_tianjiafangan_fangyuanbuju:
                // The house detail screen opens only while a network is available; otherwise a
                // toast is shown and nothing starts.
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(this)) {
                    Intent intent = new Intent(CreateFaPaiFangAnActivity.this, HouseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", houseId);
                    bundle.putString("showLianXiGuWen", "yes");
                    bundle.putString("lat", latitude);
                    bundle.putString("lot", longitude);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Replies are routed by exact match first: "createChangeFangAnHttp" is shared by create and
     * update, so both get the same success and failure handling, and any other url containing
     * "http" is parsed as plan detail.
     */
    @Override
    public void onResult(String result, String url) {
        // On code "1" a HouseEventBean of type "chuangjianfapaifangan" is posted before finish, so
        // other screens listening on EventBus learn of the save; any other code re-enables the
        // save button that submit disabled and shows the server message.
        if (url.equals("createChangeFangAnHttp")) {
            BaseBean base_beans = JsonUtils.fromJson(result, BaseBean.class);
            if (base_beans.getCode().equals("1")) {
                HouseEventBean house_event_bean = new HouseEventBean();
                house_event_bean.setType("chuangjianfapaifangan");
                EventBus.getDefault().post(house_event_bean);
                finish();
            } else {
                saveButton.setEnabled(true);
                ToastUtil.toastShortMessage(base_beans.getMsg());
            }
        } else if (url.contains("http")) {
            FaPaiFangAnDetailBeans planDetail = JsonUtils.fromJson(result, FaPaiFangAnDetailBeans.class);
            if (planDetail.getCode().equals("1")) {
                FaPaiFangAnDetailBeans.DataBean dataBean = planDetail.getData();

                nameEdit.setText(dataBean.getTitle());
                startPriceEdit.setText(dataBean.getStart_price());
                expectedPriceEdit.setText(dataBean.getMoney());
                cycleEdit.setText(dataBean.getEasing_cycle());
                feeRateEdit.setText(dataBean.getServer_pay_ym());
                payNodeText.setText(dataBean.getRate_node());
                commissionEdit.setText(dataBean.getCommission_ratio());
                noteEdit.setText(dataBean.getNote());


                // bindHouseInfo calls contains on the image path, so the card is filled only when
                // both the house and its image path are non-null; otherwise the house section
                // stays in its unselected state.
                if (dataBean.getFapai() != null && dataBean.getFapai().getFp_img() != null) {
                    bindHouseInfo(dataBean.getFapai());
                }
            }
        }
    }

    /**
     * Fills the house card from a saved plan's house and renders it the same way as
     * onEventMainThread does from a freshly picked house. The two take different bean types, so a
     * display change has to be made in both. It hides the select text and shows the change text
     * and the card.
     */
    public void bindHouseInfo(FaPaiFangAnDetailBeans.DataBean.FapaiBean dataBean) {
        houseSelectText.setVisibility(View.INVISIBLE);
        changeHouseText.setVisibility(View.VISIBLE);
        houseLayout.setVisibility(View.VISIBLE);

        // These three values are kept for submit and for the card tap, and they are replaced each
        // time a house is bound.
        houseId = String.valueOf(dataBean.getId());
        latitude = dataBean.getLat();
        longitude = dataBean.getLng();

        //区域位置
        if (!TextUtils.isEmpty(dataBean.getFp_district()) && !TextUtils.isEmpty(dataBean.getFp_town())) {
            districtText.setVisibility(View.VISIBLE);
            districtText.setText(dataBean.getFp_district() + " " + dataBean.getFp_town());
        } else {
            districtText.setVisibility(View.GONE);
        }
        //图片
        if (dataBean.getFp_img().contains("http")) {
            // A path that contains "http" is loaded as given. Any other path, for example
            // "img/1.jpg", gets the fixed image host prefix added in front. Loading goes through
            // the application context, so the request is not tied to this activity's lifecycle.
            Glide.with(MyApplication.getInstance())
                    .load(dataBean.getFp_img())
                    .apply(glideOptions)
                    .into(houseImg);
        } else {
            Glide.with(MyApplication.getInstance())
                    .load("http://www.house-images.example/" + dataBean.getFp_img())
                    .apply(glideOptions)
                    .into(houseImg);
        }
        //房源名称
        houseNameText.setText(dataBean.getFp_bd_info());

        //房源编号
        if (!TextUtils.isEmpty(dataBean.getFp_no())) {
            numberText.setVisibility(View.GONE);
            numberText.setText("编号:" + dataBean.getFp_no());
        } else {
            numberText.setVisibility(View.GONE);
        }

        //房源面积
        areaText.setText(dataBean.getFp_area_name());

        //房源excellent
        if (dataBean.getIs_jx() == 1) {
            excellentTag.setVisibility(View.VISIBLE);
            excellentTag.setText("优");
        } else {
            excellentTag.setVisibility(View.GONE);
        }

        //房源状态
        if (!TextUtils.isEmpty(dataBean.getState())) {
            stateTag.setVisibility(View.VISIBLE);
            stateTag.setText(dataBean.getState());
            // The background is chosen by exact text: "已结束" takes state3, "正在拍卖" takes state2 and
            // any other non-empty state takes state1.
            if (dataBean.getState().equals("已结束")) {
                stateTag.setBackgroundResource(R.drawable.fangyuan__state3);
            } else if (dataBean.getState().equals("正在拍卖")) {
                stateTag.setBackgroundResource(R.drawable.fangyuan__state2);
            } else {
                stateTag.setBackgroundResource(R.drawable.fangyuan__state1);
            }
        } else {
            stateTag.setVisibility(View.GONE);
        }

        //拍卖起拍价
        startPriceText.setText(dataBean.getFp_start_price());

        //拍卖市场价
        marketPriceText.setText("市场价:" + dataBean.getFp_markt_price());

        //房源拍卖开始时间
        startDateText.setText(dataBean.getFp_start_datetime());

        //标签
        if (dataBean.getLabel() != null && dataBean.getLabel().size() > 0) {
            // Each label is turned to text with "" + value. Counts 1 to 4 fill that many texts in
            // order and set the rest to INVISIBLE, so the row keeps its width; a null or empty
            // list hides the whole label row with GONE.
            labelLayout.setVisibility(View.VISIBLE);
            //标签为4个时 显示4个
            if (dataBean.getLabel().size() == 4) {
                labelText1.setVisibility(View.VISIBLE);
                labelText1.setText("" + dataBean.getLabel().get(0));
                labelText2.setVisibility(View.VISIBLE);
                labelText2.setText("" + dataBean.getLabel().get(1));
                labelText3.setVisibility(View.VISIBLE);
                labelText3.setText("" + dataBean.getLabel().get(2));
                labelText4.setVisibility(View.VISIBLE);
                labelText4.setText("" + dataBean.getLabel().get(3));
            } else if (dataBean.getLabel().size() == 3) {
                labelText1.setVisibility(View.VISIBLE);
                labelText1.setText("" + dataBean.getLabel().get(0));
                labelText2.setVisibility(View.VISIBLE);
                labelText2.setText("" + dataBean.getLabel().get(1));
                labelText3.setVisibility(View.VISIBLE);
                labelText3.setText("" + dataBean.getLabel().get(2));
                labelText4.setVisibility(View.INVISIBLE);
            }
            //标签为2个时 显示2个
            if (dataBean.getLabel().size() == 2) {
                labelText1.setVisibility(View.VISIBLE);
                labelText1.setText("" + dataBean.getLabel().get(0));
                labelText2.setVisibility(View.VISIBLE);
                labelText2.setText("" + dataBean.getLabel().get(1));
                labelText3.setVisibility(View.INVISIBLE);
                labelText4.setVisibility(View.INVISIBLE);
            }

            //标签为1个时 显示1个
            if (dataBean.getLabel().size() == 1) {
                labelText1.setVisibility(View.VISIBLE);
                labelText1.setText("" + dataBean.getLabel().get(0));
                labelText2.setVisibility(View.INVISIBLE);
                labelText3.setVisibility(View.INVISIBLE);
                labelText4.setVisibility(View.INVISIBLE);
            }
        } else {
            labelLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events reaching a destroyed screen, and cancelling the detail
        // request keeps a late reply from filling views that are gone; nulling it makes a later
        // loadPlanDetail build a fresh one.
        EventBus.getDefault().unregister(this);
        if (detailHttp != null) {
            detailHttp.cancel();
            detailHttp = null;
        }
    }

    //选择房源
    @Subscribe
    public void onEventMainThread(ProductFapaiBean.DataBeanX.DataBean messageEvent) {
        // Runs when a ProductFapaiBean.DataBeanX.DataBean is posted on the default EventBus, and
        // mirrors bindHouseInfo field by field. Unlike the detail path it does not check getFp_img
        // for null before calling contains on it.
        houseSelectText.setVisibility(View.INVISIBLE);
        changeHouseText.setVisibility(View.VISIBLE);
        houseLayout.setVisibility(View.VISIBLE);

        // Picking again overwrites the id and coordinates, so the latest pick is the one that gets
        // saved.
        houseId = String.valueOf(messageEvent.getId());
        latitude = messageEvent.getLat();
        longitude = messageEvent.getLng();
        //区域位置
        if (!TextUtils.isEmpty(messageEvent.getFp_district()) && !TextUtils.isEmpty(messageEvent.getFp_town())) {
            districtText.setVisibility(View.VISIBLE);
            districtText.setText(messageEvent.getFp_district() + " " + messageEvent.getFp_town());
        } else {
            districtText.setVisibility(View.GONE);
        }
        //图片
        if (messageEvent.getFp_img().contains("http")) {
            Glide.with(MyApplication.getInstance())
                    .load(messageEvent.getFp_img())
                    .apply(glideOptions)
                    .into(houseImg);
        } else {
            Glide.with(MyApplication.getInstance())
                    .load("http://www.house-images.example/" + messageEvent.getFp_img())
                    .apply(glideOptions)
                    .into(houseImg);
        }
        //房源名称
        houseNameText.setText(messageEvent.getFp_bd_info());

        //房源编号
        if (!TextUtils.isEmpty(messageEvent.getFp_no())) {
            numberText.setVisibility(View.GONE);
            numberText.setText("编号:" + messageEvent.getFp_no());
        } else {
            numberText.setVisibility(View.GONE);
        }

        //房源面积
        areaText.setText(messageEvent.getFp_area_name());

        //房源excellent
        if (messageEvent.getIs_jx() == 1) {
            excellentTag.setVisibility(View.VISIBLE);
            excellentTag.setText("优");
        } else {
            excellentTag.setVisibility(View.GONE);
        }

        //房源状态
        if (!TextUtils.isEmpty(messageEvent.getState())) {
            stateTag.setVisibility(View.VISIBLE);
            stateTag.setText(messageEvent.getState());
            if (messageEvent.getState().equals("已结束")) {
                stateTag.setBackgroundResource(R.drawable.fangyuan__state3);
            } else if (messageEvent.getState().equals("正在拍卖")) {
                stateTag.setBackgroundResource(R.drawable.fangyuan__state2);
            } else {
                stateTag.setBackgroundResource(R.drawable.fangyuan__state1);
            }
        } else {
            stateTag.setVisibility(View.GONE);
        }

        //拍卖起拍价
        startPriceText.setText(messageEvent.getFp_start_price());

        //拍卖市场价
        marketPriceText.setText("市场价:" + messageEvent.getFp_markt_price());

        //房源拍卖开始时间
        startDateText.setText(messageEvent.getFp_start_datetime());

        //标签
        if (messageEvent.getLabel() != null && messageEvent.getLabel().size() > 0) {
            labelLayout.setVisibility(View.VISIBLE);
            //标签为4个时 显示4个
            if (messageEvent.getLabel().size() == 4) {
                labelText1.setVisibility(View.VISIBLE);
                labelText1.setText("" + messageEvent.getLabel().get(0));
                labelText2.setVisibility(View.VISIBLE);
                labelText2.setText("" + messageEvent.getLabel().get(1));
                labelText3.setVisibility(View.VISIBLE);
                labelText3.setText("" + messageEvent.getLabel().get(2));
                labelText4.setVisibility(View.VISIBLE);
                labelText4.setText("" + messageEvent.getLabel().get(3));
            } else if (messageEvent.getLabel().size() == 3) {
                labelText1.setVisibility(View.VISIBLE);
                labelText1.setText("" + messageEvent.getLabel().get(0));
                labelText2.setVisibility(View.VISIBLE);
                labelText2.setText("" + messageEvent.getLabel().get(1));
                labelText3.setVisibility(View.VISIBLE);
                labelText3.setText("" + messageEvent.getLabel().get(2));
                labelText4.setVisibility(View.INVISIBLE);
            }
            //标签为2个时 显示2个
            if (messageEvent.getLabel().size() == 2) {
                labelText1.setVisibility(View.VISIBLE);
                labelText1.setText("" + messageEvent.getLabel().get(0));
                labelText2.setVisibility(View.VISIBLE);
                labelText2.setText("" + messageEvent.getLabel().get(1));
                labelText3.setVisibility(View.INVISIBLE);
                labelText4.setVisibility(View.INVISIBLE);
            }

            //标签为1个时 显示1个
            if (messageEvent.getLabel().size() == 1) {
                labelText1.setVisibility(View.VISIBLE);
                labelText1.setText("" + messageEvent.getLabel().get(0));
                labelText2.setVisibility(View.INVISIBLE);
                labelText3.setVisibility(View.INVISIBLE);
                labelText4.setVisibility(View.INVISIBLE);
            }
        } else {
            labelLayout.setVisibility(View.GONE);
        }

    }

    public void submit() {
        // The button is disabled before validation so a second tap cannot send a duplicate
        // request. Every early return re-enables it, and after a request only onResult re-enables
        // it (on failure) or finishes the screen (on success).
        saveButton.setEnabled(false);
        // Checks run in this order: name, start price, cycle, fee rate, payment node, commission,
        // expected price. Only the first empty one is reported; the note is optional and the house
        // is not checked.
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            saveButton.setEnabled(true);
            ToastUtil.toastLongMessage("请输入方案名称");
            return;
        }

        if (TextUtils.isEmpty(startPriceEdit.getText().toString())) {
            saveButton.setEnabled(true);
            ToastUtil.toastLongMessage("请输入起拍价");
            return;
        }

        if (TextUtils.isEmpty(cycleEdit.getText().toString())) {
            saveButton.setEnabled(true);
            ToastUtil.toastLongMessage("请输入成交周期");
            return;
        }

        if (TextUtils.isEmpty(feeRateEdit.getText().toString())) {
            saveButton.setEnabled(true);
            ToastUtil.toastLongMessage("请输入服务费率");
            return;
        }
        if (TextUtils.isEmpty(payNodeText.getText().toString())) {
            saveButton.setEnabled(true);
            ToastUtil.toastLongMessage("请选择付费节点");
            return;
        }

        if (TextUtils.isEmpty(commissionEdit.getText().toString())) {
            saveButton.setEnabled(true);
            ToastUtil.toastLongMessage("请输入返佣比例");
            return;
        }
        if (TextUtils.isEmpty(expectedPriceEdit.getText().toString())) {
            saveButton.setEnabled(true);
            ToastUtil.toastLongMessage("请输入预计成交价格");
            return;
        }
        // The "type" extra read in initIntentData alone decides the branch, for example "" goes to
        // create and "edit" goes to update.
        if (actionType.equals("")) {
            submitCreate();
        } else {
            submitUpdate();
        }
    }

    /**
     * Sends the form as it stands when save is tapped: each getText is read here, so edits made
     * between failed attempts are sent on the next tap.
     */
    public void submitCreate() {
        if (createHttp == null) {
            // The tag passed here must match the one onResult tests for.
            createHttp = new PlanAdd(this, "createChangeFangAnHttp");
        }
        // orderId and houseId may still be "" here if the extra was absent or no house was bound.
        createHttp.setRecordId(orderId);
        createHttp.setFpId(houseId);
        createHttp.setTitle(nameEdit.getText().toString());
        createHttp.setStartPrice(startPriceEdit.getText().toString());
        createHttp.setMoney(expectedPriceEdit.getText().toString());
        createHttp.setEasingCycle(cycleEdit.getText().toString());
        createHttp.setRateNode(payNodeText.getText().toString());
        createHttp.setServerPayYm(feeRateEdit.getText().toString());
        createHttp.setCommissionRatio(commissionEdit.getText().toString());
        createHttp.setNote(noteEdit.getText().toString());
        createHttp.execute();

    }

    /**
     * Mirrors submitCreate, adds planId so the server knows which plan to change, and uses the
     * same result string, so onResult treats create and update replies alike.
     */
    public void submitUpdate() {
        if (updateHttp == null) {
            updateHttp = new PlanUpdate(this, "createChangeFangAnHttp");
        }
        // planId is non-empty only when the screen was opened with both "type" and "planId"; with
        // "type" alone it is sent as "".
        updateHttp.setPlanId(planId);
        updateHttp.setRecordId(orderId);
        updateHttp.setFpId(houseId);
        updateHttp.setTitle(nameEdit.getText().toString());
        updateHttp.setStartPrice(startPriceEdit.getText().toString());
        updateHttp.setMoney(expectedPriceEdit.getText().toString());
        updateHttp.setEasingCycle(cycleEdit.getText().toString());
        updateHttp.setRateNode(payNodeText.getText().toString());
        updateHttp.setServerPayYm(feeRateEdit.getText().toString());
        updateHttp.setCommissionRatio(commissionEdit.getText().toString());
        updateHttp.setNote(noteEdit.getText().toString());
        updateHttp.execute();
    }
}
