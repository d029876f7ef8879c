/*
 * Screen for creating an auction house listing: the user fills three collapsible form sections,
 * picks fixed options from context menus, picks a start time, attaches up to nine photos, then
 * publishes. Photos from the camera or gallery go through onActivityResult, handleImageUri and
 * uploadImage. Each successful upload adds the returned path to imageList, which drives the
 * MultiImageView grid. Publishing checks the required fields in a fixed order, then submitFapai
 * fills one reused HouseEditRequest. Both requests report back to the single onResult, which tells
 * them apart by their type tag. EventBus is registered for the activity's whole life so that photo
 * removals reported as EventMessage update the list.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.FapaiEventBean;
import com.ralveza.caiwoapp.app.bean.UpLoadBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.HouseEditRequest;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.ImageUploadRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.activity.OrderShowPicture;
import com.ralveza.caiwoapp.utils.DateUtils;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener and as the network callback for both requests. It must stay
 * registered on EventBus between onCreate and onDestroy.
 */
public class CreateFapaiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImage;
    private TextView titleText;
    private TextView publishText;

    private RelativeLayout section1Header;
    private LinearLayout section1Content;
    private EditText communityNameEdit;
    private EditText addressEdit;
    private EditText areaEdit;
    private EditText roomEdit;
    private EditText hallEdit;
    private TextView typeText;
    private EditText orientationEdit;
    private EditText floorEdit;


    private RelativeLayout section2Layout;
    private LinearLayout section2Content;
    private TextView stateText;
    private TextView openTimeText;
    private TextView refuseCountText;
    private TextView endTimeText;
    private EditText startPriceEdit;
    private EditText evalPriceEdit;
    private EditText marketPriceEdit;
    private EditText depositEdit;
    private TextView auctionStageText;
    private EditText court2Edit;
    private EditText agentNameEdit;
    private EditText agentTelEdit;
    private MultiImageView imagesView;
    private TextView addImageText;

    private EditText viewingTimeEdit;
    private RelativeLayout section3Header;
    private LinearLayout section3Content;
    private EditText ownershipEdit;
    private TextView evalDeadlineText;
    private TextView keyText;
    private TextView decorationText;
    private TextView mortgageText;


    private EditText buildingYearEdit;
    private EditText householdsEdit;
    private EditText greeneryEdit;
    private EditText dealPriceEdit;
    private EditText developerEdit;
    private EditText propertyCompanyEdit;

    /**
     * Server-side paths of the uploaded photos in display order, capped at nine by the add-photo
     * click check. The grid, the full-screen viewer and the removal event all read or change this
     * one list.
     */
    private List<String> imageList = new ArrayList<>();

    /**
     * Set by each selector click just before showContextMenu. onCreateContextMenu picks the option
     * set from this value, not from the view it is given.
     */
    private String contextMenuType; // 设置长按弹框类型

    private LoadingDialog loadingDialog;

    /**
     * Created lazily on the first publish and then reused. Each publish overwrites every field it
     * sets before calling execute.
     */
    private HouseEditRequest houseRequest;
    private ImageUploadRequest imageRequest;

    private DatePicker datePicker;
    /**
     * Current minute as yyyy-MM-dd HH:mm, captured once in initDatePicker. It is both the picker's
     * lower bound and its initial selection.
     */
    private String currentTime;


    /**
     * The three init methods only look up views, so they must run after setContentView.
     * initDatePicker must run before any click on the start-time field, which uses datePicker and
     * currentTime.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_fapai);

        // Paired with the unregister in onDestroy. Without it the photo-removal events are never
        // delivered.
        EventBus.getDefault().register(this);

        loadingDialog = new LoadingDialog(this);

        initHeaderViews();
        initFormViews();
        initOtherViews();

        initDatePicker();
    }

    // 头部控件初始化
    public void initHeaderViews() {
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("新建房源");

        // 面板2
        section2Layout = (RelativeLayout) findViewById(R.id.activity_fabu_fapai_view2);
        // 面板 1
        section1Header = (RelativeLayout) findViewById(R.id.activity_fabu_fapai_view1);
        section1Content = (LinearLayout)findViewById(R.id.activity_fabu_fapai_view1_parent);
        section2Content = (LinearLayout)findViewById(R.id.activity_fabu_fapai_view2_parent);
        section1Header.setOnClickListener(this);
        section2Layout.setOnClickListener(this);
        // 看样时间
        viewingTimeEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_kanyangshijian);

        // section 3
        section3Header = (RelativeLayout)findViewById(R.id.activity_fabu_fapai_view3);
        section3Header.setOnClickListener(this);

        section3Content = (LinearLayout)findViewById(R.id.activity_fabu_fapai_view3_parent);

        ownershipEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_quanzhengqingkuang);

        evalDeadlineText = (TextView)findViewById(R.id.activity_chuangjianfapai_pinggujiandingjizhunri);
        evalDeadlineText.setOnClickListener(this);

        keyText = (TextView)findViewById(R.id.activity_chuangjianfapai_yaoshi);
        keyText.setOnClickListener(this);
        // Registering makes a long press open the context menu as well, with whatever option set
        // contextMenuType last selected.
        registerForContextMenu(keyText);

        mortgageText = (TextView)findViewById(R.id.activity_chuangjianfapai_diyawu);

        decorationText = (TextView)findViewById(R.id.activity_chuangjianfapai_zhuangxiuqingkuang);

        decorationText.setOnClickListener(this);

        mortgageText.setOnClickListener(this);
        registerForContextMenu(mortgageText);
    }


    // 表单控件初始化
    public void initFormViews() {
        areaEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_mianji);

        communityNameEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_xiaoqutuiguangmig);
        addressEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_biaodiwudizhi);

        roomEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_shi);
        hallEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_ting);

        typeText = (TextView)findViewById(R.id.activity_chuangjianfapai_leixing);
        typeText.setOnClickListener(this);
        registerForContextMenu(typeText);

        orientationEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_chaoxiang);
        floorEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_louceng);
        // 标的物状态
        stateText = (TextView)findViewById(R.id.activity_chuangjianfapai_zhuangtai);
        stateText.setOnClickListener(this);
        registerForContextMenu(stateText);

        // 开拍时间
        openTimeText = (TextView)findViewById(R.id.activity_chuangjianfapai_kaipaishijian);
        openTimeText.setOnClickListener(this);
        refuseCountText = (TextView)findViewById(R.id.activity_chuangjianfapai_jujueshu);
        endTimeText = (TextView)findViewById(R.id.activity_chuangjianfapai_jiezhishijian);

        // 起拍价格
        startPriceEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_qipaijia);
        // 评估价格
        evalPriceEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_pinggu);
        marketPriceEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_shichangjia);
        depositEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_baozhengjin);
        auctionStageText = (TextView)findViewById(R.id.activity_chuangjianfapai_paimaijieudan);
        auctionStageText.setOnClickListener(this);
        registerForContextMenu(auctionStageText);
        court2Edit = (EditText)findViewById(R.id.activity_chuangjianfapai_chafengfayuan);

        agentNameEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_jingjirenxingming);
        agentTelEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_lianxidianhua);

        imagesView = (MultiImageView)findViewById(R.id.activity_writing_cass_tupian2);

        addImageText = (TextView)findViewById(R.id.zuiduojiuzhang);
        addImageText.setOnClickListener(this);
    }

    public void initOtherViews() {
        // 其他
        buildingYearEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_jianchengniandai);
        householdsEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_zonghushu);

        greeneryEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_lvhua);

        dealPriceEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_chengjiaojunjia);

        developerEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_kaifashan);
        propertyCompanyEdit = (EditText)findViewById(R.id.activity_chuangjianfapai_wuyegongsi);

        publishText=(TextView)findViewById(R.id.activity_create_fapaifang_fabu);
        publishText.setOnClickListener(this);
    }

    /**
     * One dispatcher for every clickable view, keyed by view id. Header clicks toggle their
     * section. Selector clicks set contextMenuType and open the menu. Other clicks open the date
     * picker, validate and publish, or add a photo.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            // Sections 1 and 2 test for GONE, while section 3 tests for VISIBLE. So a section that
            // starts INVISIBLE becomes GONE on its first tap under sections 1 and 2, but VISIBLE
            // under section 3.
            case R.id.activity_fabu_fapai_view1:
                if (section1Content.getVisibility() == View.GONE) {
                    section1Content.setVisibility(View.VISIBLE);
                } else {
                    section1Content.setVisibility(View.GONE);
                }
                break;
            case R.id.activity_fabu_fapai_view2:
                if (section2Content.getVisibility() == View.GONE) {
                    section2Content.setVisibility(View.VISIBLE);
                } else {
                    section2Content.setVisibility(View.GONE);
                }
                break;
            case R.id.activity_fabu_fapai_view3:
                if (section3Content.getVisibility() == View.VISIBLE) {
                    section3Content.setVisibility(View.GONE);
                } else {
                    section3Content.setVisibility(View.VISIBLE);
                }
                break;
            // The tag string must match a branch in onCreateContextMenu, otherwise the menu opens
            // empty. Its group id there decides which TextView receives the choice.
            case R.id.activity_chuangjianfapai_zhuangtai:
                contextMenuType = "zhuangtai";
                stateText.showContextMenu();
                break;
            case R.id.activity_chuangjianfapai_diyawu:
                contextMenuType = "diyawu";
                mortgageText.showContextMenu();
                break;
            case R.id.activity_chuangjianfapai_yaoshi:
                contextMenuType = "yaoshi";
                keyText.showContextMenu();
                break;
            case R.id.activity_chuangjianfapai_leixing:
                contextMenuType = "leixing";
                typeText.showContextMenu();
                break;
            case R.id.activity_chuangjianfapai_paimaijieudan:
                contextMenuType = "jieudan";
                auctionStageText.showContextMenu();
                break;
            case R.id.activity_chuangjianfapai_kaipaishijian:
                datePicker.show(currentTime);
                break;
            // Required fields are checked top to bottom and only the first empty one is reported.
            // The hall count and the section 3 and other fields are never checked, so they may be
            // sent empty.
            case R.id.activity_create_fapaifang_fabu:
                if (TextUtils.isEmpty(communityNameEdit.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入小区推广名");
                } else if (TextUtils.isEmpty(addressEdit.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入标的物地址");
                } else if (TextUtils.isEmpty(areaEdit.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入房屋面积");
                } else if (TextUtils.isEmpty(roomEdit.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入户型");
                } else if (TextUtils.isEmpty(typeText.getText().toString())) {
                    ToastUtil.toastLongMessage("请选择房屋类型");
                } else if (TextUtils.isEmpty(orientationEdit.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入房屋朝向");
                } else if (TextUtils.isEmpty(floorEdit.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入房屋楼层");
                } else if (TextUtils.isEmpty(stateText.getText().toString())) {
                    ToastUtil.toastLongMessage("请选择房屋状态");
                } else if (TextUtils.isEmpty(openTimeText.getText().toString())) {
                    ToastUtil.toastLongMessage("请选择开拍时间");
                } else if (TextUtils.isEmpty(startPriceEdit.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入起拍价格");
                } else if (TextUtils.isEmpty(evalPriceEdit.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入评估价格");
                } else if (TextUtils.isEmpty(marketPriceEdit.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入市场价格");
                } else if (TextUtils.isEmpty(depositEdit.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入保证金价格");
                } else if (TextUtils.isEmpty(auctionStageText.getText().toString())) {
                    ToastUtil.toastLongMessage("请选择拍卖阶段");
                } else if (TextUtils.isEmpty(court2Edit.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入查封法院");
                } else if (TextUtils.isEmpty(agentNameEdit.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入经纪人姓名");
                } else if (TextUtils.isEmpty(agentTelEdit.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入联系电话");
                } else {
                    // Only price parsing throws NumberFormatException here. By then submitFapai
                    // has already shown the loading dialog, so the catch must hide it. execute has
                    // not run, so nothing is sent, though earlier setters have already changed the
                    // reused request.
                    try {
                        submitFapai();
                    } catch (NumberFormatException e) {
                        loadingDialog.hideLoading();
                        ToastUtil.toastLongMessage("请输入正确的价格");
                    }
                }

                break;
            case R.id.zuiduojiuzhang:
                // Checks the count before the picker opens, so nine is the limit for starting a
                // new pick. A pick finished while one upload is still pending can still push the
                // list past nine.
                if (imageList.size() < 9) {
                    PhoneUtils.showPictureDialog(this, "选择图片");
                } else {
                    ToastUtil.toastLongMessage("最多上传九张图片");
                }
                break;
        }
    }

    /**
     * Builds the create request from the form and sends it. The loading dialog stays up until
     * onResult hides it.
     */
    public void submitFapai() {
        // Shown before any parsing so the catch in onClick can hide it. On success or failure,
        // onResult hides it once the server answers.
        loadingDialog.showLoading();

        // One request object is reused across taps. Its type tag must equal the string onResult
        // compares against.
        if (houseRequest == null) {
            // This tag must equal the "createFaPaiHttp" branch in onResult, or the publish
            // response is ignored and the dialog is still hidden.
            houseRequest = new HouseEditRequest(this, "createFaPaiHttp");
        }

        houseRequest.setToken(SpUtils.getInstance(this).getToken());
        houseRequest.setBdName(communityNameEdit.getText().toString());
        houseRequest.setBdInfo(addressEdit.getText().toString());
        houseRequest.setArea(areaEdit.getText().toString());
        houseRequest.setRoom(roomEdit.getText().toString());
        houseRequest.setHall(hallEdit.getText().toString());
        houseRequest.setType(typeText.getText().toString());
        houseRequest.setToward(orientationEdit.getText().toString());
        houseRequest.setFloor(floorEdit.getText().toString());
        houseRequest.setState(stateText.getText().toString());
        // The start date is the formatted text that the date picker callback put in the field, not
        // a timestamp.
        houseRequest.setStartDate(openTimeText.getText().toString());

        Double appraisalPrice = Double.parseDouble(evalPriceEdit.getText().toString()) * 10000;
        houseRequest.setAppraisalPrice(String.valueOf(appraisalPrice));

        Double marketPrice = Double.parseDouble(marketPriceEdit.getText().toString()) * 10000;
        houseRequest.setMarketPrice(String.valueOf(marketPrice));

        Double depositPrice = Double.parseDouble(depositEdit.getText().toString()) * 10000;
        houseRequest.setDepositPrice(String.valueOf(depositPrice));

        houseRequest.setCount(auctionStageText.getText().toString());
        houseRequest.setCourtName(court2Edit.getText().toString());
        houseRequest.setAgentName(agentNameEdit.getText().toString());
        houseRequest.setAgentTel(agentTelEdit.getText().toString());

        houseRequest.setBuiltYear(buildingYearEdit.getText().toString());
        houseRequest.setTotalNum(householdsEdit.getText().toString());
        houseRequest.setGreening(greeneryEdit.getText().toString());
        houseRequest.setDealPrice(dealPriceEdit.getText().toString());
        houseRequest.setDevelopers(developerEdit.getText().toString());
        // The deposit end date is the text set by the date picker, one day after the start time.
        // If no time was ever picked it is sent empty, but validation already requires a start
        // time.
        houseRequest.setDepositEndDate(endTimeText.getText().toString());

        Double startPrice = Double.parseDouble(startPriceEdit.getText().toString()) * 10000;
        houseRequest.setStartPrice(String.valueOf(startPrice));

        houseRequest.setPropertyCompany(propertyCompanyEdit.getText().toString());

        // Runs asynchronously. The result arrives at onResult with the tag given at construction.
        houseRequest.execute();
    }

    /**
     * Builds a picker that allows times from the current minute up to the fixed upper bound, with
     * time-of-day selection and no wrap-around scrolling.
     */
    private void initDatePicker() {
        // 获取当前系统时间 当前时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        currentTime = simpleDateFormat.format(new Date());

        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String selectTime) {
                // A selection writes three fields. The start field gets the parsed and reformatted
                // time. The other two fields both get that time plus 86,400,000 ms, i.e. the same
                // clock time on the next day.
                long startTime = DateUtils.parseTime(selectTime);
                openTimeText.setText(DateUtils.formatTime(startTime));
                String deadTime = DateUtils.formatTime(DateUtils.parseTime(selectTime) + 24 * 3600 * 1000);
                refuseCountText.setText(deadTime);
                endTimeText.setText(deadTime);
            }
        }, currentTime, "2039-12-31 00:00");

        datePicker.setShowTime(true);
        datePicker.setLoop(false);
    }

    /**
     * Single callback for both request kinds, told apart by the type tag. The dialog is hidden at
     * the end for every tag, including unknown ones and after finish.
     */
    @Override
    public void onResult(String response, String requestType) {
        if (requestType.equals("updload")) {
            UpLoadBean upLoadBean = JsonUtils.fromJson(response, UpLoadBean.class);
            // Code "1" means success. The uploaded path joins the images shown, and the image
            // click listener is (re)installed.
            if (upLoadBean != null && upLoadBean.getCode().equals("1")) {
                imageList.add(upLoadBean.getData().getImg_url());
                // The whole list is pushed again with the base URL prefix, so the grid shows the
                // full current list rather than appending one tile.
                imagesView.setImageList("http://www.app.example/", imageList);
                // Installing the listener after each upload means the viewer is only reachable
                // once at least one photo exists. Because the listener reads imageList when
                // clicked, it always sees the current list.
                setImageListener();
            }
        } else if (requestType.equals("createFaPaiHttp")) {
            BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);

            // A null parse result or any code other than "1" counts as failure. The form stays
            // open so the user can retry, reusing the same request object.
            if (baseBean != null && baseBean.getCode().equals("1")) {
                FapaiEventBean fapaiEventBean = new FapaiEventBean();
                fapaiEventBean.setString("yes");
                // Tells other subscribers a listing was created before this screen closes.
                EventBus.getDefault().post(fapaiEventBean);

                ToastUtil.toastShortMessage("房源发布成功");
                finish();
            } else {
                ToastUtil.toastShortMessage("房源发布失败");
            }
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }


    /**
     * Fills the menu from contextMenuType. Each option set has its own group id (0 to 4), which
     * onContextItemSelected uses to route the chosen title. Item ids are not used for routing.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // 长按弹出时可能尚未点击选择类型
        if (contextMenuType == null) {
            return;
        }
        if (contextMenuType.equals("leixing")) {
            menu.add(0, 1, 0, "住宅");
            menu.add(0, 2, 0, "公寓");
            menu.add(0, 3, 0, "商铺");
            menu.add(0, 4, 0, "别墅");
            menu.add(0, 5, 0, "写字楼");
        } else if (contextMenuType.equals("zhuangtai")) {
            menu.add(1, 1, 0, "未成交");
            menu.add(1, 2, 0, "即将开始");
            menu.add(1, 3, 0, "正在进行");
            menu.add(1, 4, 0, "已结束");

        } else if (contextMenuType.equals("jieudan")) {
            menu.add(2, 1, 0, "一拍");
            menu.add(2, 2, 0, "二拍");
            menu.add(2, 3, 0, "变卖");

        } else if (contextMenuType.equals("yaoshi")) {
            menu.add(3, 1, 0, "有");
            menu.add(3, 2, 0, "无");

        } else if (contextMenuType.equals("diyawu")) {
            menu.add(4, 1, 0, "有");
            menu.add(4, 2, 0, "无");

        }

    }

    /**
     * Copies the chosen item's title into the field that owns its group id. The field therefore
     * holds display text, which is what submitFapai sends for type, state and stage.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getGroupId()) {
            case 0:
                typeText.setText(item.getTitle());
                break;
            case 1:
                stateText.setText(item.getTitle());
                break;
            case 2:
                auctionStageText.setText(item.getTitle());
                break;
            case 3:
                keyText.setText(item.getTitle());
                break;
            case 4:
                mortgageText.setText(item.getTitle());
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Three independent checks, none of which returns early. For request code 291 the cache flag
     * is set and the activity finishes whatever the resultCode, and the later checks still run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 291) {
            MyApplication.userNameCache = "yes";
            finish();
        }

        // The camera writes to a shared capture path held in AppConstants. That path is uploaded
        // as it is, without going through handleImageUri or its compression.
        if (resultCode == RESULT_OK && requestCode == PhoneUtils.CAMERA_REQUEST_CODE && !AppConstants.mImageCaptureUri.equals("")) {
            // 上传图像
            uploadImage(AppConstants.mImageCaptureUri);
        }

        // Gallery results need both the Intent and its Uri. Any exception while handling the image
        // closes the loading dialog and shows a message.
        if (requestCode == PhoneUtils.ALBUM_REQUEST_CODE && data != null && data.getData() != null) {
            try {
                handleImageUri(data.getData());
            } catch (Exception e) {
                loadingDialog.hideLoading();
                ToastUtil.toastLongMessage("图片获取失败");
            }
        }
    }

    public void handleImageUri(Uri uri) {
        // Shown here but only hidden by onResult or by the caller's catch. An upload that never
        // reports back leaves it showing.
        loadingDialog.showLoading();

        String imagePath;
        if (uri == null) {
            if (uri.toString().contains("content://")) {
                String[] proj = {MediaStore.Images.Media.DATA};
                CursorLoader loader = new CursorLoader(this, uri, proj, null, null, null);
                // loadInBackground runs the query on the calling thread, so the lookup blocks
                // until the cursor is returned. A missing column throws, which the caller's catch
                // turns into the failure toast.
                Cursor cursor = loader.loadInBackground();
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                imagePath = cursor.getString(column_index);
            } else {
                imagePath = uri.getPath();
            }
        } else if (uri.toString().contains("content://")) {
            String[] proj = {MediaStore.Images.Media.DATA};
            CursorLoader loader = new CursorLoader(this, uri, proj, null, null, null);
            Cursor cursor = loader.loadInBackground();
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            imagePath = cursor.getString(column_index);
        } else {
            imagePath = uri.getPath();
        }

        // If compression throws, the original uncompressed path is uploaded instead, so a photo is
        // still sent.
        try {
            imagePath = FileUtils.compressImage(imagePath);
            uploadImage(imagePath);
        } catch (Exception e) {
            uploadImage(imagePath);
        }
    }

    /**
     * One upload request is reused for every photo, and each call replaces the image it carries.
     * Results come back to onResult under the "updload" tag.
     */
    public void uploadImage(String imagePath) {

        if (imageRequest == null) {
            imageRequest = new ImageUploadRequest(this, "updload");
        }

        imageRequest.setImage(imagePath);
        imageRequest.execute();
    }

    /**
     * Opens the full-screen viewer at the tapped index with the whole list and the "fapaifang"
     * type tag. That is the same tag this activity listens for in onEventMainThread.
     */
    public void setImageListener() {
        imagesView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CreateFapaiActivity.this, OrderShowPicture.class);
                Bundle bundle = new Bundle();
                // The cast works because imageList is always created as an ArrayList in its field
                // initializer.
                bundle.putStringArrayList("image", (ArrayList<String>) imageList);
                bundle.putInt("currentIndex", position);
                bundle.putString("type", "fapaifang");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Handles removal notices. Only the "fapaifang" type is handled, its content is the path to
     * drop, and only the first matching entry is removed.
     */
    @Subscribe
    public void onEventMainThread(EventMessage eventMessage){
        if (eventMessage != null && eventMessage.getType() != null) {
            if (eventMessage.getType().equals("fapaifang")) {
                String imagePath = eventMessage.getContent();
                int removePosition = imageList.indexOf(imagePath);
                if (removePosition != -1) {
                    imageList.remove(removePosition);
                }
                // The grid is refreshed even when the path was not found, so it always matches the
                // current list.
                imagesView.setImageList("http://www.app.example/", imageList);
            }
        }
    }


    /**
     * Undoes onCreate's setup. It unregisters from EventBus, cancels a pending upload, and hides
     * and releases the dialog, so the later null checks in onResult skip hiding it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (imageRequest != null) {
            imageRequest.cancel();
            imageRequest = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
