/*
 * Shows a user's profile card and lets the user choose, item by item, whether each field is shown
 * publicly. onCreate binds the views and starts a card request tagged "infoCard". Its reply,
 * handled in onResult, fills the text views, copies each per-field open flag into an int field,
 * draws each item's state icon and label, and leaves the screen in view mode. The header's right
 * button switches between view mode, which shows state labels, and edit mode, which shows
 * clickable state icons. A click on an icon stores an item key in currentKey and sends the
 * opposite flag through a second request tagged "wanshanxinxi". On a success code, its reply flips
 * the stored flag and redraws that one item. The card reply must arrive before any toggle, because
 * updatePrivacy reads the user id from userData.
 */
package com.ralveza.caiwoapp.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.MyInfoCardBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.BusinessCardRequest;
import com.ralveza.caiwoapp.management.adapter.AchievementAdapter;
import com.ralveza.caiwoapp.setting.request.UserInfoRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

/**
 * 描述：名片
 */

public class MyInfoCardActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImg;
    /**
     * rightText is the header button that switches modes. Its current text is the only record of
     * which mode is active, because onClick reads it to decide.
     */
    private TextView titleText, rightText;
    private TextView nameText;// 姓名
    private TextView identityText;// 身份
    private TextView mobileText;// 手机
    private TextView educationText;// 教育
    private TextView companyText;// 所属公司
    private TextView positionText;// 岗位职位
    private TextView experienceText;// 从业经验
    private TextView creditText;// 信誉
    private TextView orderCountText;// 订单数
    private TextView orderSumText;// 总金额
    private TextView commissionText;// 佣金
    private TextView signText;// 签名
    private TextView silverText;// 银币数
    private TextView levelText;// 等级
    private RecyclerView achievementList;// 成就列表
    private TextView qrCodeText;// 二维码
    private TextView educationStateText;// 教育开放状态
    private TextView achievementEmptyText;// 成就空值显示
    private TextView companyStateText;// 所属公司开放状态
    private TextView positionStateText;// 岗位开放状态
    private TextView experienceStateText;// 从业经验开放状态
    private TextView creditStateText;// 信誉开放状态
    private TextView orderCountStateText;// 订单数量开放状态
    private TextView orderSumStateText;// 金额开放状态
    private TextView commissionStateText;// 佣金开放状态
    private TextView signStateText;// 签名开放状态
    private TextView levelStateText;// 等级开放状态
    private TextView ageStateText;// 年龄开放状态

    /**
     * The state icons are the clickable toggles in edit mode. onClick maps each icon's id to an
     * item key.
     */
    private ImageView educationStateImg;// 教育开放状态下拉
    private ImageView companyStateImg;// 所属公司开放状态下拉
    private ImageView positionStateImg;// 岗位开放状态下拉
    private ImageView experienceStateImg;// 从业经验开放状态下拉
    private ImageView creditStateImg;// 信誉开放状态下拉
    private ImageView orderCountStateImg;// 订单数量开放状态下拉
    private ImageView orderSumStateImg;// 金额开放状态下拉
    private ImageView commissionStateImg;// 佣金开放状态下拉
    private ImageView signStateImg;// 签名开放状态下拉
    private ImageView levelStateImg;// 等级开放状态下拉
    private ImageView ageStateImg;

    private TextView ageText;// 年龄
    private TextView birthdayText;// 生日
    private TextView genderText;// 性别
    private TextView industryText;// 专业行业归属
    private TextView cityText;// 所在城市


    private ImageView achievementStateImg;// 成就开放状态下拉
    private TextView achievementStateText;// 成就开放状态
    /**
     * Created on the first loadInfoCard call and reused after that. onDestroy cancels it and sets
     * it back to null.
     */
    private BusinessCardRequest infoCardPresenter;
    /**
     * The whole decoded card reply. Only its data part is read after decoding.
     */
    private MyInfoCardBean infoCardBean;
    private LoadingDialog loadingDialog;
    /**
     * Set only by a card reply whose code is "1" and whose data is present. updatePrivacy reads
     * the user id from it, so toggles rely on a loaded card.
     */
    private MyInfoCardBean.DataBean userData;
    private AchievementAdapter achievementAdapter;
    /**
     * Created on the first updatePrivacy call and reused for every later toggle. Each call sets
     * the user id and one item's flag on it before executing.
     */
    private UserInfoRequest settingPresenter;


    /**
     * Each flag uses one rule: 0 means hidden, and any other value means open, as showOpenState
     * and updatePrivacy read it. applyPrivacyFlags loads the server values. onResult then sets a
     * flag to exactly 1 or 0 after the server confirms a toggle.
     */
    private int educationOpen;// 学历是否打开
    private int companyOpen;// 所在公司
    private int positionOpen;// 岗位
    private int experienceOpen;// 从业经验
    private int creditOpen;// 信誉
    private int levelOpen;// 等级
    private int achievementOpen;// 成就
    private int orderSumOpen;// 订单总金额
    private int orderCountOpen;// 订单数量
    private int commissionOpen;// 佣金
    /**
     * Age flag, toggled under the key "nianling" and drawn on ageStateImg and ageStateText.
     */
    private int ageOpen;
    private int signOpen;// 签名

    /**
     * The city label and icon are driven by cityOpen under the key "suozaichengshi".
     */
    private TextView cityStateText;
    private ImageView cityStateImg;
    /**
     * Current-position flag, toggled under the key "dangqianweizhi". Like the other flags, it is
     * loaded in applyPrivacyFlags.
     */
    private int currentPositionOpen;
    private int cityOpen;
    private TextView currentPositionText;
    private ImageView currentPositionStateImg;
    private TextView currentPositionStateText;

    /**
     * The loading dialog is shown before the request starts. It is hidden in onResult when the
     * card reply arrives, whatever its content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById only searches the current
        // content view.
        setContentView(R.layout.activity_my_info);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        // Views are bound before the request starts, because onResult writes into these fields
        // when the reply comes back.
        initViews();
        loadInfoCard();
    }

    /**
     * Creates the request once and reuses it on later calls. The "infoCard" tag routes its reply
     * to the card branch of onResult.
     */
    public void loadInfoCard() {
        if (infoCardPresenter == null) {
            infoCardPresenter = new BusinessCardRequest(this, "infoCard");
        }
        // Runs the request on every call. The reply comes back through onResult with the
        // "infoCard" tag.
        infoCardPresenter.execute();
    }

    /**
     * Looks up every view once and registers this activity as the click listener for the header
     * buttons, the QR text and the state icons. Every later method relies on these fields having
     * been set here.
     */
    public void initViews() {
        // 成就空值显示
        achievementEmptyText = (TextView) findViewById(R.id.info_card_chengjiu_kong);

        // 年龄开放栏目
        ageStateText = (TextView) findViewById(R.id.info_card_nianling_state);
        ageStateImg = (ImageView) findViewById(R.id.info_card_nianling_stateImg);
        // The age icon gets its listener here, apart from the grouped listener calls further down.
        ageStateImg.setOnClickListener(this);

        // 生日
        birthdayText = (TextView) findViewById(R.id.info_card_shengri);
        // 年龄
        ageText = (TextView) findViewById(R.id.info_card_nianling);
        // 返回键
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        // 标题
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        // Title text is fixed here rather than taken from the layout.
        titleText.setText("个人主页");
        // 编辑
        rightText = (TextView) findViewById(R.id.view_header_rightTx);
        // onClick compares the button's text with exactly this string to decide that a click
        // should enter edit mode.
        rightText.setText("编辑");
        backImg.setOnClickListener(this);
        // 性别
        genderText = (TextView) findViewById(R.id.info_card_xingbie);
        rightText.setOnClickListener(this);

        qrCodeText = (TextView) findViewById(R.id.info_card_erweima);
        qrCodeText.setOnClickListener(this);
        // 姓名
        nameText = (TextView) findViewById(R.id.info_card_name);
        // 身份
        identityText = (TextView) findViewById(R.id.info_card_shenfen);
        // 手机
        mobileText = (TextView) findViewById(R.id.info_card_shouji);
        // 教育
        educationText = (TextView) findViewById(R.id.info_card_jiaoyu);
        // 所属公司
        companyText = (TextView) findViewById(R.id.info_card_gongsi);
        // 职业岗位
        positionText = (TextView) findViewById(R.id.info_card_zhiwei);
        // 从业经验
        experienceText = (TextView) findViewById(R.id.info_card_congyejingyan);
        // 用户信誉
        creditText = (TextView) findViewById(R.id.info_card_xinyu);
        // 订单数量
        orderCountText = (TextView) findViewById(R.id.info_card_dingdanshu);
        // 金额
        orderSumText = (TextView) findViewById(R.id.info_card_zongjine);
        // 用户签名
        signText = (TextView) findViewById(R.id.info_card_qianming);
        // 佣金
        commissionText = (TextView) findViewById(R.id.info_card_yongjin);
        // 银币
        silverText = (TextView) findViewById(R.id.info_card_zongyinbi);

        // 教育开放状态
        educationStateText = (TextView) findViewById(R.id.info_card_jiaoyu_state);
        // 所属公司开放状态
        companyStateText = (TextView) findViewById(R.id.info_card_gongsi_state);
        // 岗位开放状态
        positionStateText = (TextView) findViewById(R.id.info_card_zhiwei_state);
        // 从业经验开放状态
        experienceStateText = (TextView) findViewById(R.id.info_card_congyejingyan_state);
        // 用户信誉开放状态
        creditStateText = (TextView) findViewById(R.id.info_card_xinyu_state);
        // 订单数量开放状态
        orderCountStateText = (TextView) findViewById(R.id.info_card_dingdanshu_state);
        // 金额开放状态
        orderSumStateText = (TextView) findViewById(R.id.info_card_zongjine_state);
        // 佣金状态
        commissionStateText = (TextView) findViewById(R.id.info_card_yongjin_state);
        // 签名状态
        signStateText = (TextView) findViewById(R.id.info_card_qianming_state);
        // 等级状态
        levelStateText = (TextView) findViewById(R.id.info_card_dengji_state);
        // 成就列表
        achievementList = (RecyclerView) findViewById(R.id.info_card_chengjiu);
        // 等级
        levelText = (TextView) findViewById(R.id.info_card_dengji);
        // 成就开放状态
        achievementStateText = (TextView) findViewById(R.id.info_card_chengjiu_state);
        // 成就下拉
        achievementStateImg = (ImageView) findViewById(R.id.info_card_chengjiu_stateImg);
        // 等级状态图
        levelStateImg = (ImageView) findViewById(R.id.info_card_dengji_stateImg);
        // 签名状态图
        signStateImg = (ImageView) findViewById(R.id.info_card_qianming_stateImg);
        // 佣金状态图
        commissionStateImg = (ImageView) findViewById(R.id.info_card_yongjin_stateImg);
        // 金额状态图
        orderSumStateImg = (ImageView) findViewById(R.id.info_card_zongjine_stateImg);
        // 教育状态图
        educationStateImg = (ImageView) findViewById(R.id.info_card_jiaoyu_stateImg);
        // 所属公司状态图
        companyStateImg = (ImageView) findViewById(R.id.info_card_gongsi_stateImg);
        // 岗位状态图
        positionStateImg = (ImageView) findViewById(R.id.info_card_zhiwei_stateImg);
        // 从业经验状态图
        experienceStateImg = (ImageView) findViewById(R.id.info_card_congyejingyan_stateImg);
        // 信誉状态图
        creditStateImg = (ImageView) findViewById(R.id.info_card_xinyu_stateImg);
        // 订单数量状态图
        orderCountStateImg = (ImageView) findViewById(R.id.info_card_dingdanshu_stateImg);

        // Each icon registered here must have a matching case in onClick, or its clicks do
        // nothing.
        achievementStateImg.setOnClickListener(this);
        levelStateImg.setOnClickListener(this);
        signStateImg.setOnClickListener(this);
        commissionStateImg.setOnClickListener(this);
        orderSumStateImg.setOnClickListener(this);
        educationStateImg.setOnClickListener(this);
        companyStateImg.setOnClickListener(this);
        positionStateImg.setOnClickListener(this);
        experienceStateImg.setOnClickListener(this);
        creditStateImg.setOnClickListener(this);
        orderCountStateImg.setOnClickListener(this);

        LinearLayoutManager achievementListLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the achievement items scroll sideways in a single row.
        achievementListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        achievementList.setLayoutManager(achievementListLayoutManager);
        // 职业行业标签
        industryText = (TextView) findViewById(R.id.hangyebiaoqian);
        // 所在城市
        cityText = (TextView) findViewById(R.id.suozaichengshi);
        cityStateText = (TextView) findViewById(R.id.suozaichengshiTxstate);
        // 当前位置
        currentPositionText = (TextView) findViewById(R.id.dangqianweizhi);
        cityStateImg = (ImageView) findViewById(R.id.suozaichengshiTx_stateImg);
        // The city and current-position icons are registered apart from the other icons, but their
        // clicks reach the same onClick.
        cityStateImg.setOnClickListener(this);
        currentPositionStateImg = (ImageView) findViewById(R.id.dangqianweizhistateImg);
        currentPositionStateImg.setOnClickListener(this);
        currentPositionStateText = (TextView) findViewById(R.id.dangqianweizhiTxstate);


    }

    @Override
    public void onClick(View v) {
        // Each state icon maps to a key string. The same strings are tested in updatePrivacy and
        // in onResult, so a new item needs the same key in all three places.
        switch (v.getId()) {
            // The button's own text holds the mode. While it reads "编辑" the screen is in view
            // mode, so a click shows "完成" and enters edit mode. Any other text goes back to view
            // mode.
            case R.id.view_header_rightTx:
                // 编辑、完成切换
                if (rightText.getText().equals("编辑")) {
                    rightText.setText("完成");
                    showEditMode();
                } else {
                    rightText.setText("编辑");
                    showViewMode();
                }
                break;
            // Each icon passes a fixed key to updatePrivacy. Keys are not always the id's stem:
            // the amount icon sends "jine" and the experience icon sends "jingyan".
            case R.id.info_card_zhiwei_stateImg:// 岗位状态开放
                updatePrivacy("zhiwei");
                break;
            case R.id.info_card_gongsi_stateImg:// 所属公司状态开放
                updatePrivacy("gongsi");
                break;
            case R.id.info_card_jiaoyu_stateImg:// 教育状态开放
                updatePrivacy("jiaoyu");
                break;
            case R.id.info_card_zongjine_stateImg:// 金额状态开放
                updatePrivacy("jine");
                break;
            case R.id.info_card_yongjin_stateImg:// 佣金状态开放
                updatePrivacy("yongjin");
                break;
            case R.id.info_card_qianming_stateImg:// 签名状态开放
                updatePrivacy("qianming");
                break;
            case R.id.info_card_dengji_stateImg:// 等级状态开放
                updatePrivacy("dengji");
                break;
            case R.id.info_card_chengjiu_stateImg:// 成就状态开放
                updatePrivacy("chengjiu");
                break;
            case R.id.info_card_dingdanshu_stateImg:// 订单数量状态开放
                updatePrivacy("dingdanshu");
                break;
            case R.id.info_card_xinyu_stateImg:// 信誉状态开放
                updatePrivacy("xinyu");
                break;
            case R.id.info_card_congyejingyan_stateImg:// 从业经验状态开放
                // "jingyan" must match the key tested in updatePrivacy and in onResult, not the
                // congyejingyan stem of the view id.
                updatePrivacy("jingyan");
                break;
            case R.id.info_card_nianling_stateImg:// 年龄状态开放
                updatePrivacy("nianling");
                break;
            case R.id.dangqianweizhistateImg:// 当前位置状态开放
                updatePrivacy("dangqianweizhi");
                break;
            case R.id.suozaichengshiTx_stateImg:// 所在城市状态开放
                updatePrivacy("suozaichengshi");
                break;
            case R.id.view_header_back_Img:// 返回键
                // Closes the screen. onDestroy then cancels the card request and drops the loading
                // dialog.
                finish();
                break;
        }
    }

    /**
     * Remembers which item the latest toggle request was for, because onResult receives only the
     * reply text and a tag. It holds one key only, so each click replaces the previous one.
     */
    private String currentKey = "";//当前修改项

    /**
     * 更新栏目开放状态
     */
    public void updatePrivacy(String key) {
        // Stored before the request is sent, so that onResult can tell which item's flag to flip
        // when the reply arrives.
        currentKey = key;
        if (settingPresenter == null) {
            // The "wanshanxinxi" tag routes the reply to the privacy branch of onResult.
            settingPresenter = new UserInfoRequest(this, "wanshanxinxi");
        }
        // The user id is set again from the loaded card data on each call.
        settingPresenter.setUserId(userData.getUser_id() + "");
        // Each toggle sends the opposite of the flag held locally: 0 sends "1", any other value
        // sends "0". The local flag is not changed here; it flips only when the server confirms
        // the change in onResult.
        if (key.equals("dengji")) {// 等级
            // Example: levelOpen is 0, so "1" is sent. If the server had returned 2, the test 2 ==
            // 0 fails and "0" is sent, because any non-zero value counts as open.
            if (levelOpen == 0) {
                settingPresenter.setLevelIsOpen("1");
            } else {
                settingPresenter.setLevelIsOpen("0");
            }
        } else if (key.equals("qianming")) {// 签名
            if (signOpen == 0) {
                settingPresenter.setSignIsOpen("1");
            } else {
                settingPresenter.setSignIsOpen("0");
            }
        } else if (key.equals("chengjiu")) {// 成就
            if (achievementOpen == 0) {
                settingPresenter.setAchievementIsOpen("1");
            } else {
                settingPresenter.setAchievementIsOpen("0");
            }
        } else if (key.equals("dingdanshu")) {// 订单数量
            if (orderCountOpen == 0) {
                settingPresenter.setOrderCountIsOpen("1");
            } else {
                settingPresenter.setOrderCountIsOpen("0");
            }
        } else if (key.equals("xinyu")) {// 信誉
            if (creditOpen == 0) {
                settingPresenter.setCredibilityIsOpen("1");
            } else {
                settingPresenter.setCredibilityIsOpen("0");
            }
        } else if (key.equals("jingyan")) {// 从业经验
            if (experienceOpen == 0) {
                settingPresenter.setExperienceIsOpen("1");
            } else {
                settingPresenter.setExperienceIsOpen("0");
            }
        } else if (key.equals("jine")) {// 订单总金额
            if (orderSumOpen == 0) {
                // The key "jine" is handled here and in the "jine" branch of onResult.
                settingPresenter.setOrderSumIsOpen("1");
            } else {
                settingPresenter.setOrderSumIsOpen("0");
            }
        } else if (key.equals("jiaoyu")) {// 教育
            if (educationOpen == 0) {
                settingPresenter.setEducationIsOpen("1");
            } else {
                settingPresenter.setEducationIsOpen("0");
            }
        } else if (key.equals("gongsi")) {// 所属公司
            if (companyOpen == 0) {
                settingPresenter.setCompanyNameIsOpen("1");
            } else {
                settingPresenter.setCompanyNameIsOpen("0");
            }
        } else if (key.equals("zhiwei")) {// 岗位
            if (positionOpen == 0) {
                settingPresenter.setZyIdIsOpen("1");
            } else {
                settingPresenter.setZyIdIsOpen("0");
            }
        } else if (key.equals("qianming")) {// 签名
            if (signOpen == 0) {
                settingPresenter.setSignIsOpen("1");
            } else {
                settingPresenter.setSignIsOpen("0");
            }
        } else if (key.equals("yongjin")) {// 佣金
            // The commission toggle sends its flag through setAmountCommissionIsOpen, under the
            // key "yongjin".
            if (commissionOpen == 0) {
                settingPresenter.setAmountCommissionIsOpen("1");
            } else {
                settingPresenter.setAmountCommissionIsOpen("0");
            }
        } else if (key.equals("nianling")) {// 年龄
            if (ageOpen == 0) {
                settingPresenter.setAgeIsOpen("1");
            } else {
                settingPresenter.setAgeIsOpen("0");
            }
        } else if (key.equals("dangqianweizhi")) {// 当前位置
            if (currentPositionOpen == 0) {
                settingPresenter.setCurrentPositionIsOpen("1");
            } else {
                settingPresenter.setCurrentPositionIsOpen("0");
            }
        } else if (key.equals("suozaichengshi")) {// 所在城市
            // The city toggle sends its flag through setSectionCityIsOpen, under the key
            // "suozaichengshi".
            if (cityOpen == 0) {
                settingPresenter.setSectionCityIsOpen("1");
            } else {
                settingPresenter.setSectionCityIsOpen("0");
            }
        }
        // Sends the request with the user id and flag set above. The reply arrives in onResult
        // under the "wanshanxinxi" tag.
        settingPresenter.execute();

    }

    /**
     * Both requests report to this one callback, and the tag chooses the branch. Tags other than
     * the two tested here fall through to the final dialog hide only.
     */
    @Override
    public void onResult(String response, String tag) {
        if (tag.equals("infoCard")) {
            // Hidden before any checks, so the dialog closes even when the reply is null, fails to
            // decode or carries an error code.
            loadingDialog.hideLoading();
            if (response != null) {
                infoCardBean = JsonUtils.fromJson(response, MyInfoCardBean.class);
                // Only code "1" makes the edit button visible and fills the views. Any other code,
                // or a failed decode, leaves the views unchanged.
                if (infoCardBean != null && infoCardBean.getCode().equals("1")) {
                    rightText.setVisibility(View.VISIBLE);
                    if (infoCardBean.getData() != null) {
                        userData = infoCardBean.getData();
                        // Flags are loaded and drawn before the texts are filled, so later toggles
                        // compare against the server's current values.
                        applyPrivacyFlags();
                        industryText.setText("" + userData.getSection_hy_name());
                        // 等级
                        levelText.setText("LV." + userData.getLevel());
                        // 从业经验
                        experienceText.setText(userData.getExperience() + "年");
                        // 岗位
                        positionText.setText("" + userData.getZy_name());
                        // 姓名
                        nameText.setText(userData.getTrue_name());
                        // 用户身份
                        identityText.setText(userData.getUser_unit());
                        // 手机号
                        mobileText.setText(userData.getMobile());
                        // 学历
                        educationText.setText(userData.getEducation_name());
                        // 公司名
                        companyText.setText(userData.getCompany_name());
                        // 信誉数值，分
                        creditText.setText(userData.getCredibility() + "分");
                        // 订单数量
                        orderCountText.setText(userData.getOrder_count() + "单");
                        // 订单总额
                        orderSumText.setText(userData.getOrder_sum() + "万元");
                        // 所在城市
                        cityText.setText(userData.getProvince() + " " + userData.getCity());
                        currentPositionText.setText(userData.getCurrent_position());
                        // 用户自己写的个性签名
                        signText.setText(userData.getSign());
                        // 佣金
                        commissionText.setText(userData.getAmount_commission() + "万元");
                        // 银币数量
                        silverText.setText(userData.getSilver() + "");
                        // 性别
                        genderText.setText(userData.getSex_name() + "");
                        // Example: an age of 30 is shown as "30岁".
                        ageText.setText(userData.getAge() + "岁");
                        birthdayText.setText(userData.getBirthday() + "");
                        // 成就列表

                        if (userData.getAchievement() != null && userData.getAchievement().size() > 0) {
                            achievementList.setVisibility(View.VISIBLE);
                            achievementEmptyText.setVisibility(View.GONE);

                            // A new adapter is built from the reply's list each time a card reply
                            // arrives.
                            achievementAdapter = new AchievementAdapter(userData.getAchievement(), this);
                            achievementList.setAdapter(achievementAdapter);
                        } else {
                            achievementList.setVisibility(View.GONE);
                            achievementEmptyText.setVisibility(View.VISIBLE);
                        }
                        // Every successful card reply ends in view mode, with labels showing and
                        // most icons hidden.
                        showViewMode();
                    }
                }
            }
        } else if (tag.equals("wanshanxinxi")) {
            // The reply for a toggle request. It is decoded as the shared base type, because only
            // its code is checked.
            BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
            // 更新当前修改项的开放状态
            if (baseBean != null && baseBean.getCode().equals("1")) {

                if (currentKey.equals("qianming")) {// 签名
                    // Flips the local flag to 1 or 0 and redraws the item the same way
                    // showOpenState would for that value.
                    if (signOpen == 0) {
                        signOpen = 1;
                        signStateText.setText("对外开放");
                        signStateImg.setImageResource(R.drawable.setting_select);
                    } else {
                        signOpen = 0;
                        signStateText.setText("");
                        signStateImg.setImageResource(R.drawable.setting_unselect);
                    }
                } else if (currentKey.equals("dengji")) {// 等级
                    // Example: levelOpen was 2 and the server accepted "0". Since 2 is not 0, the
                    // else branch sets levelOpen to 0 and shows the unselected icon.
                    if (levelOpen == 0) {
                        levelOpen = 1;
                        levelStateText.setText("对外开放");
                        levelStateImg.setImageResource(R.drawable.setting_select);
                    } else {
                        levelOpen = 0;
                        levelStateText.setText("");
                        levelStateImg.setImageResource(R.drawable.setting_unselect);
                    }
                } else if (currentKey.equals("chengjiu")) {// 成就

                } else if (currentKey.equals("dingdanshu")) {// 订单数量

                } else if (currentKey.equals("xinyu")) {// 信誉

                } else if (currentKey.equals("jingyan")) {// 从业经验
                    // The experience reply flips experienceOpen, matching the "jingyan" key sent
                    // from onClick.
                    if (experienceOpen == 0) {
                        experienceOpen = 1;
                        experienceStateText.setText("对外开放");
                        experienceStateImg.setImageResource(R.drawable.setting_select);
                    } else {
                        experienceOpen = 0;
                        experienceStateText.setText("");
                        experienceStateImg.setImageResource(R.drawable.setting_unselect);
                    }
                } else if (currentKey.equals("jine")) {// 订单总金额

                } else if (currentKey.equals("jiaoyu")) {// 教育
                    if (educationOpen == 0) {
                        educationOpen = 1;
                        educationStateText.setText("对外开放");
                        educationStateImg.setImageResource(R.drawable.setting_select);
                    } else {
                        educationOpen = 0;
                        educationStateText.setText("");
                        educationStateImg.setImageResource(R.drawable.setting_unselect);
                    }
                } else if (currentKey.equals("gongsi")) {// 所属公司
                    if (companyOpen == 0) {
                        companyOpen = 1;
                        companyStateText.setText("对外开放");
                        companyStateImg.setImageResource(R.drawable.setting_select);
                    } else {
                        companyOpen = 0;
                        companyStateText.setText("");
                        companyStateImg.setImageResource(R.drawable.setting_unselect);
                    }
                } else if (currentKey.equals("zhiwei")) {// 岗位
                    if (positionOpen == 0) {
                        positionOpen = 1;
                        positionStateText.setText("对外开放");
                        positionStateImg.setImageResource(R.drawable.setting_select);
                    } else {
                        positionOpen = 0;
                        positionStateText.setText("");
                        positionStateImg.setImageResource(R.drawable.setting_unselect);
                    }
                } else if (currentKey.equals("qianming")) {// 签名
                    if (signOpen == 0) {
                        signOpen = 1;
                        signStateText.setText("对外开放");
                        signStateImg.setImageResource(R.drawable.setting_select);
                    } else {
                        signOpen = 0;
                        signStateText.setText("");
                        signStateImg.setImageResource(R.drawable.setting_unselect);
                    }
                } else if (currentKey.equals("yongjin")) {// 佣金

                } else if (currentKey.equals("dangqianweizhi")) {// 当前位置
                    // The current-position reply flips currentPositionOpen and redraws its label
                    // and icon.
                    if (currentPositionOpen == 0) {
                        currentPositionOpen = 1;
                        currentPositionStateText.setText("对外开放");
                        currentPositionStateImg.setImageResource(R.drawable.setting_select);
                    } else {
                        currentPositionOpen = 0;
                        currentPositionStateText.setText("");
                        currentPositionStateImg.setImageResource(R.drawable.setting_unselect);
                    }
                } else if (currentKey.equals("suozaichengshi")) {// 所在城市
                    if (cityOpen == 0) {
                        cityOpen = 1;
                        cityStateText.setText("对外开放");
                        cityStateImg.setImageResource(R.drawable.setting_select);
                    } else {
                        cityOpen = 0;
                        cityStateText.setText("");
                        cityStateImg.setImageResource(R.drawable.setting_unselect);
                    }
                }
                else if (currentKey.equals("nianling")) {// 年龄
                    // The age reply flips ageOpen. Its label is hidden while in edit mode, so the
                    // new text shows after returning to view mode.
                    if (ageOpen == 0) {
                        ageOpen = 1;
                        ageStateText.setText("对外开放");
                        ageStateImg.setImageResource(R.drawable.setting_select);
                    } else {
                        ageOpen = 0;
                        ageStateText.setText("");
                        ageStateImg.setImageResource(R.drawable.setting_unselect);
                    }
                }
            }
        }
        // Runs after either tag, so the dialog is closed after toggle replies too. loadingDialog
        // is null only after onDestroy.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    /**
     * Copies each item's open flag from userData into its int field, then draws each item's icon
     * and label. Fourteen flags are copied and fourteen items are drawn. It must run after
     * userData is set.
     */
    public void applyPrivacyFlags() {
        educationOpen = userData.getEducation_is_open();
        companyOpen = userData.getCompany_name_is_open();
        positionOpen = userData.getZy_id_is_open();
        experienceOpen = userData.getExperience_is_open();
        creditOpen = userData.getCredibility_is_open();
        levelOpen = userData.getLevel_is_open();
        achievementOpen = userData.getAchievement_is_open();
        orderSumOpen = userData.getOrder_sum_is_open();
        orderCountOpen = userData.getOrder_count_is_open();
        commissionOpen = userData.getAmount_commission_is_open();
        ageOpen = userData.getAge_is_open();
        signOpen = userData.getSign_is_open();
        currentPositionOpen = userData.getCurrent_position_is_open();
        cityOpen = userData.getSection_city_is_open();
        // Icons and labels are drawn from the same getter values that were just copied into the
        // flag fields, so the two start out in step.
        showOpenState(userData.getEducation_is_open(), educationStateImg, educationStateText);
        showOpenState(userData.getExperience_is_open(), experienceStateImg, experienceStateText);
        showOpenState(userData.getCompany_name_is_open(), companyStateImg, companyStateText);
        showOpenState(userData.getZy_id_is_open(), positionStateImg, positionStateText);
        showOpenState(userData.getCredibility_is_open(), creditStateImg, creditStateText);
        showOpenState(userData.getOrder_sum_is_open(), orderSumStateImg, orderSumStateText);
        showOpenState(userData.getOrder_count_is_open(), orderCountStateImg, orderCountStateText);
        showOpenState(userData.getAmount_commission_is_open(), commissionStateImg, commissionStateText);
        showOpenState(userData.getSign_is_open(), signStateImg, signStateText);
        showOpenState(userData.getLevel_is_open(), levelStateImg, levelStateText);
        showOpenState(userData.getAchievement_is_open(), achievementStateImg, achievementStateText);
        showOpenState(userData.getAge_is_open(), ageStateImg, ageStateText);
        showOpenState(userData.getSection_city_is_open(), cityStateImg, cityStateText);
        showOpenState(userData.getCurrent_position_is_open(), currentPositionStateImg, currentPositionStateText);
    }

    /**
     * Draws one item's state. An open value of 0 shows the unselected icon and clears the label.
     * Any other value, for example 1 or 2, shows the selected icon and the "对外开放" label and makes
     * that label visible. Visibility is changed only in the open case.
     */
    private void showOpenState(int open, ImageView stateImg, TextView stateText) {
        if (open == 0) {
            stateImg.setImageResource(R.drawable.setting_unselect);
            stateText.setText("");
        } else {
            stateImg.setImageResource(R.drawable.setting_select);
            stateText.setText("对外开放");
            stateText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 查看 模式
     */
    public void showViewMode() {
        // 查看模式不需要这些控件
        signStateImg.setVisibility(View.GONE);
        // Hides the clickable icons for sign, credit, position, company, education, experience,
        // age, current position and city, and shows their labels. The icons for level,
        // achievement, order count, order sum and commission are not changed here.
        creditStateImg.setVisibility(View.GONE);
        positionStateImg.setVisibility(View.GONE);
        companyStateImg.setVisibility(View.GONE);
        educationStateImg.setVisibility(View.GONE);
        experienceStateImg.setVisibility(View.GONE);
        signStateText.setVisibility(View.VISIBLE);
        orderSumStateText.setVisibility(View.VISIBLE);
        orderCountStateText.setVisibility(View.VISIBLE);
        creditStateText.setVisibility(View.VISIBLE);
        positionStateText.setVisibility(View.VISIBLE);
        companyStateText.setVisibility(View.VISIBLE);
        educationStateText.setVisibility(View.VISIBLE);
        experienceStateText.setVisibility(View.VISIBLE);


        // Only the level label is shown here. Its icon's visibility is left as it was.
        levelStateText.setVisibility(View.VISIBLE);
        ageStateImg.setVisibility(View.GONE);
        ageStateText.setVisibility(View.VISIBLE);


        // The current-position and city pairs follow the same swap: the icon is hidden and the
        // label is shown.
        currentPositionStateImg.setVisibility(View.GONE);
        currentPositionStateText.setVisibility(View.VISIBLE);
        cityStateImg.setVisibility(View.GONE);
        cityStateText.setVisibility(View.VISIBLE);
        cityStateImg.setVisibility(View.GONE);
        cityStateText.setVisibility(View.VISIBLE);
    }

    /**
     * 编辑 模式
     */
    public void showEditMode() {

        // Reverses view mode for age, current position, city, sign, position, company, education
        // and experience: their icons become visible and their labels are hidden, so the icons can
        // be tapped.
        ageStateImg.setVisibility(View.VISIBLE);
        ageStateText.setVisibility(View.GONE);


        currentPositionStateImg.setVisibility(View.VISIBLE);
        currentPositionStateText.setVisibility(View.GONE);

        cityStateImg.setVisibility(View.VISIBLE);
        cityStateText.setVisibility(View.GONE);

        // The credit icon that view mode hides is not made visible here. The order and commission
        // labels are also left visible.
        signStateImg.setVisibility(View.VISIBLE);
        positionStateImg.setVisibility(View.VISIBLE);
        companyStateImg.setVisibility(View.VISIBLE);
        educationStateImg.setVisibility(View.VISIBLE);
        experienceStateImg.setVisibility(View.VISIBLE);
        signStateText.setVisibility(View.GONE);
        positionStateText.setVisibility(View.GONE);
        companyStateText.setVisibility(View.GONE);
        educationStateText.setVisibility(View.GONE);
        experienceStateText.setVisibility(View.GONE);
        cityStateImg.setVisibility(View.VISIBLE);
        cityStateText.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Cancels the card request and clears it, so a new one would be created if loadInfoCard
        // ran again.
        super.onDestroy();
        if (infoCardPresenter != null) {
            infoCardPresenter.cancel();
            infoCardPresenter = null;
        }
        // The dialog is hidden and then dropped. The null check in onResult relies on this
        // reference becoming null.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
