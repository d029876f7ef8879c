/*
 * Shows and edits the signed-in user's profile. On creation it binds the views, prepares a
 * birthday picker, fetches the info card and then the job and education dictionaries, and onResult
 * tells the replies apart by interface name. The info card reply fills the form, stores
 * certification status and images, and seeds the gender, education and job codes that saveProfile
 * sends. Gender, education and job are picked from context menus chosen by contextMenuType, and
 * the address comes back from AddressSelectPopup through onAddressSelected. Leaving compares the
 * fields with the fetched card and shows a discard popup if they differ; a successful save marks
 * the profile complete, sets the result and finishes.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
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
import com.ralveza.caiwoapp.app.bean.DataBean;
import com.ralveza.caiwoapp.app.bean.MyInfoCardBean;
import com.ralveza.caiwoapp.callback.SystemConfigRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.BusinessCardRequest;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.management.adapter.AchievementAdapter;
import com.ralveza.caiwoapp.renzheng.activity.ZhiYeRenZhengActivity;
import com.ralveza.caiwoapp.renzheng.activity.ZhiYeRenZhengDoneActivity;
import com.ralveza.caiwoapp.setting.view.SaveInfoPopup;
import com.ralveza.caiwoapp.setting.request.UserInfoRequest;
import com.ralveza.caiwoapp.utils.AddressSelectPopup;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for its own views and as the ResponseListener for every request it
 * builds, so each request's interface name ("wanshanxinxi", "jiaoyu", "zhiwei", "infoCard") is
 * what routes its reply inside onResult.
 */
public class WanShanXinXiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backIcon;
    private TextView titleText, saveText;
    private CircleImageView avatarImage;
    /**
     * realNameEdit and realNameText are alternates for the name: bindViews and the info card reply
     * keep exactly one of them visible, depending on whether the name contains "cw_".
     */
    private EditText realNameEdit, companyNameEdit, ageEdit, experienceEdit, locationEdit, signEdit;
    private TextView realNameText, genderText, identityText, phoneText, educationText, jobText, credibilityText,
            orderCountText, orderSumText, commissionText, addressText, birthdayText, industryText, levelText;
    private RecyclerView achievementList;
    private RelativeLayout achievementLayout;
    private TextView achievementEmptyText;
    private ImageView certIcon, realNameIcon, locationIcon;
    private AchievementAdapter achievementAdapter;
    private LoadingDialog loadingDialog;
    private LinearLayout rootLayout;

    private UserInfoRequest userInfoRequest;
    private SystemConfigRequest educationRequest, jobRequest;
    private BusinessCardRequest infoCardRequest;

    private String memberName;
    private String currentTime;
    /**
     * Set in onClick right before showContextMenu and read by onCreateContextMenu to choose the
     * menu items; once any menu has been opened it is non-empty, and the back handling then treats
     * the form as changed.
     */
    private String contextMenuType = "";// 上下文菜单类型：性别、学历、职位
    /**
     * educationCode, jobCode and genderCode are the values saveProfile sends; they start empty and
     * are filled by the info card reply or by a context menu pick, with jobCode "0" meaning a
     * typed job title.
     */
    private String educationCode = "";
    private String jobCode = "";
    private String genderCode = "";

    private SaveInfoPopup savePopup;
    private AddressSelectPopup addressPopup;
    private FeidanInputDialog jobInputDialog;

    private DatePicker datePicker;

    /**
     * String flag, "yes" or "no"; becomes "yes" after a new avatar or a save for a "cw_" name, and
     * when "yes" leaving without edits still sets the result code.
     */
    public String resultChanged = "no";
    /**
     * Filled only when the dictionary replies arrive; until then educationList and jobList are
     * null, so the education and job menus depend on those replies.
     */
    private DataBean educationData, jobData;
    private List<DataBean.DataBeanData> educationList;
    private List<DataBean.DataBeanData> jobList;
    private MyInfoCardBean infoCard;
    private List<String> certImages = new ArrayList<>();
    /**
     * -2 is the value before any info card is loaded; no branch of the certification click handler
     * matches it, so the icon does nothing until a status arrives.
     */
    private int certStatus = -2;
    /**
     * Empty until the user picks an address or the info card supplies one; the card only fills
     * them while both are still empty, so an earlier pick is kept.
     */
    private String provinceName = "";
    private String cityName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wanshanxinxi);

        // Needed for onEventMainThread to receive certification updates; onDestroy unregisters.
        EventBus.getDefault().register(this);

        loadingDialog = new LoadingDialog(this);

        // Views must be bound before loadInfoCard, because onResult writes into them and calls
        // methods on them.
        bindViews();

        initDatePicker();

        // The card request runs first and shows the loading dialog; loadJobList then also starts
        // the education request, so three requests are in flight at once.
        loadInfoCard();

        loadJobList();
    }

    /**
     * Creates the request once and reuses it on later calls; its reply comes back to onResult
     * under "jiaoyu".
     */
    public void loadEducationList() {
        if (educationRequest == null) {
            educationRequest = new SystemConfigRequest(this, "jiaoyu");
        }
        educationRequest.setType("10");// type=10（数据字典分类名称：学历）
        educationRequest.execute();
    }

    public void loadJobList() {
        if (jobRequest == null) {
            jobRequest = new SystemConfigRequest(this, "zhiwei");
        }
        jobRequest.setType("3");// type=3（数据字典分类名称：职位）
        jobRequest.execute();

        // Chained here so that one call to loadJobList fetches both dictionaries the context menus
        // need.
        loadEducationList();
    }

    /**
     * Builds the save request from the stored codes and the current text of the fields; the
     * loading dialog shown here is hidden by onResult, whatever the reply.
     */
    public void saveProfile() {
        loadingDialog.showLoading();

        if (userInfoRequest == null) {
            userInfoRequest = new UserInfoRequest(this, "wanshanxinxi");
        }
        userInfoRequest.setUserId(SpUtils.getInstance(this).getUserId());
        userInfoRequest.setSex(genderCode);
        userInfoRequest.setCompanyName(companyNameEdit.getText().toString());
        userInfoRequest.setEducation(educationCode);
        userInfoRequest.setZyId(jobCode);
        // "0" is the id of the "其它" entry that onResult appends to the job list, so only then is
        // the typed title in jobText sent as well as the id.
        if (jobCode.equals("0")) {
            userInfoRequest.setZyTitle(jobText.getText().toString());
        }

        userInfoRequest.setProvince(provinceName);
        userInfoRequest.setCity(cityName);
        userInfoRequest.setBirthday(birthdayText.getText().toString());

        userInfoRequest.setExperience(experienceEdit.getText().toString());
        userInfoRequest.setSign(signEdit.getText().toString());
        userInfoRequest.setAge(ageEdit.getText().toString());

        // Users whose name contains "cw_" type their name into realNameEdit; others send the
        // read-only name that bindViews copied from memberName.
        if (memberName.contains("cw_")) {
            userInfoRequest.setUsername(realNameEdit.getText().toString());
        } else {
            userInfoRequest.setUsername(realNameText.getText().toString());
        }
        userInfoRequest.execute();
    }

    /**
     * Finds each view and wires click listeners; the three views passed to registerForContextMenu
     * are those whose clicks open a menu through showContextMenu.
     */
    public void bindViews() {
        certIcon = findViewById(R.id.activity_wanshanxinxi_gongsimingcheng_renzhengicon);
        certIcon.setOnClickListener(this);

        ageEdit = findViewById(R.id.dangqian_nianling);
        identityText = findViewById(R.id.dangqian_shenfen);
        industryText = findViewById(R.id.activity_hangyebiaoqian_edt);

        rootLayout = findViewById(R.id.activity_wanshanxinxi_layout);

        addressText = findViewById(R.id.activity_dizhixuanze_Tx);
        addressText.setOnClickListener(this);

        locationIcon = findViewById(R.id.activity_dangqianweizhi_Img);
        locationEdit = findViewById(R.id.activity_dangqianweizhi_edt);

        experienceEdit = findViewById(R.id.activity_congyejingyan);

        backIcon = findViewById(R.id.view_header_back_Img);
        backIcon.setOnClickListener(this);

        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("完善资料");

        saveText = findViewById(R.id.activity_baocunziliao_textview);
        saveText.setVisibility(View.VISIBLE);
        saveText.setOnClickListener(this);

        avatarImage = findViewById(R.id.activity_wanshanxinxi_touxiang);
        avatarImage.setOnClickListener(this);

        loadAvatar();

        realNameText = findViewById(R.id.activity_wanshanxinxi_xingming);
        realNameEdit = findViewById(R.id.activity_wanshanxinxi_xingmingEdt);
        genderText = findViewById(R.id.activity_wanshanxinxi_xingbie);
        genderText.setOnClickListener(this);
        registerForContextMenu(genderText);
        phoneText = findViewById(R.id.activity_wanshanxinxi_shoujihao);
        educationText = findViewById(R.id.activity_wanshanxinxi_jiaoyubeijing);
        educationText.setOnClickListener(this);
        registerForContextMenu(educationText);
        companyNameEdit = findViewById(R.id.activity_wanshanxinxi_gongsimingcheng);
        jobText = findViewById(R.id.activity_wanshanxinxi_zhiwei);
        achievementList = findViewById(R.id.wanshan_info_card_chengjiu);
        achievementEmptyText = findViewById(R.id.wanshan_info_card_chengjiu_kong);
        levelText = findViewById(R.id.wanshan_info_card_dengji);

        realNameIcon = findViewById(R.id.activity_wanshanxinxi_xingmingrenzheng);
        realNameIcon.setOnClickListener(this);
        jobText.setOnClickListener(this);
        registerForContextMenu(jobText);

        // The stored member name decides the name field: with "cw_" the editable field shows,
        // otherwise the name is displayed as fixed text.
        memberName = SpUtils.getInstance(this).getMemberName();
        if (!memberName.contains("cw_")) {
            realNameEdit.setVisibility(View.GONE);
            realNameText.setText("" + memberName);
        } else {
            realNameText.setVisibility(View.GONE);
            realNameEdit.setVisibility(View.VISIBLE);
        }

        phoneText.setText("" + SpUtils.getInstance(this).getMemberPhone());

        signEdit = findViewById(R.id.activity_wanshanxinxi_qianming);

        credibilityText = findViewById(R.id.activity_wanshanxinxi_xinyudu);
        orderCountText = findViewById(R.id.activity_wanshanxinxi_dingdanzongshu);
        orderSumText = findViewById(R.id.activity_wanshanxinxi_dingdanzongjine);
        commissionText = findViewById(R.id.activity_wanshanxinxi_yongjinzongshu);
        achievementLayout = findViewById(R.id.wanshan_info_card_chengjiulayout);

        // Achievements scroll horizontally in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        achievementList.setLayoutManager(manager);

        birthdayText = findViewById(R.id.activity_shengri_edt);
        birthdayText.setOnClickListener(this);
    }

    /**
     * The stored head value is read from SpUtils: "2" and "3" select the bundled male and female
     * default images, a value containing "http" is loaded as given, any other non-empty value is
     * loaded as a path under the server base, and null or empty leaves the current image.
     */
    public void loadAvatar() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.color.c4);

        if (SpUtils.getInstance(this).getHead() != null && !SpUtils.getInstance(this).getHead().equals("")) {
            if (SpUtils.getInstance(this).getHead().equals("2") || SpUtils.getInstance(this).getHead().equals("3")) {
                if (SpUtils.getInstance(this).getHead().equals("2")) {
                    avatarImage.setImageResource(R.drawable.moren_nan);
                } else if (SpUtils.getInstance(this).getHead().equals("3")) {
                    avatarImage.setImageResource(R.drawable.moren_nv);
                }
            } else {
                if (SpUtils.getInstance(this).getHead().contains("http")) {
                    Glide.with(MyApplication.getInstance())
                            .load(SpUtils.getInstance(this).getHead())
                            .apply(options).into(avatarImage);
                } else {
                    Glide.with(MyApplication.getInstance())
                            .load("http://www.appserver.example/" + SpUtils.getInstance(this).getHead())
                            .apply(options).into(avatarImage);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                // Without a loaded card there is nothing to compare against, so the screen just
                // closes.
                if (infoCard == null || infoCard.getData() == null) {
                    finish();
                } else {
                    // Age is compared as text, so a card age of 30 matches only the exact string
                    // "30" in ageEdit; unlike onKeyDown, this path also checks age.
                    String oldAge = String.valueOf(infoCard.getData().getAge());
                    if (!TextUtils.isEmpty(contextMenuType) || !oldAge.equals(ageEdit.getText().toString()) ||
                            !infoCard.getData().getCompany_name().equals(companyNameEdit.getText().toString()) ||
                            !infoCard.getData().getExperience().equals(experienceEdit.getText().toString()) ||
                            !infoCard.getData().getSign().equals(signEdit.getText().toString())
                    ) {
                        // 信息已更改
                        showDiscardPopup();
                    } else {
                        // The result code is sent back only when the avatar or name changed here,
                        // so the caller knows to refresh.
                        if (resultChanged.equals("yes")) {
                            setResult(MyApplication.designWidth);
                        }
                        finish();
                    }
                }
                break;

            case R.id.activity_wanshanxinxi_gongsimingcheng_renzhengicon:
                // Each certification state opens a certification screen with a matching state
                // string and the current company name; only state 0 sends no image list, and the
                // initial -2 opens nothing.
                if (certStatus == 3) {// 3-已认证
                    Intent intent = new Intent(WanShanXinXiActivity.this, ZhiYeRenZhengDoneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("state", "tongguo");
                    bundle.putString("company_name", companyNameEdit.getText().toString());
                    bundle.putStringArrayList("image", (ArrayList<String>) certImages);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (certStatus == 0) {// 0-未提交申请
                    Intent intent = new Intent(WanShanXinXiActivity.this, ZhiYeRenZhengActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("state", "weishenhe");
                    bundle.putString("company_name", companyNameEdit.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (certStatus == 1) {// 1-审核中
                    Intent intent = new Intent(WanShanXinXiActivity.this, ZhiYeRenZhengActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("state", "shenhezhong");
                    bundle.putString("company_name", companyNameEdit.getText().toString());
                    bundle.putStringArrayList("image", (ArrayList<String>) certImages);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (certStatus == -1) {// -1-不通过
                    Intent intent = new Intent(WanShanXinXiActivity.this, ZhiYeRenZhengDoneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("state", "jujue");
                    bundle.putString("company_name", companyNameEdit.getText().toString());
                    bundle.putStringArrayList("image", (ArrayList<String>) certImages);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;

            case R.id.activity_wanshanxinxi_touxiang:
                Intent intent = new Intent(WanShanXinXiActivity.this, UpdateHeadActivity.class);
                // Request code 309 is matched in onActivityResult to reload the avatar when the
                // avatar screen returns designWidth.
                startActivityForResult(intent, 309);
                break;

            case R.id.activity_wanshanxinxi_xingbie:
                // The type must be set before showContextMenu, because onCreateContextMenu reads
                // it to build the items.
                contextMenuType = "xingbie";
                genderText.showContextMenu();
                break;

            case R.id.activity_wanshanxinxi_jiaoyubeijing:
                contextMenuType = "jiaoyu";
                educationText.showContextMenu();
                break;


            case R.id.activity_wanshanxinxi_zhiwei:
                contextMenuType = "zhiwei";
                jobText.showContextMenu();
                break;

            case R.id.activity_dizhixuanze_Tx: // 所在地
                if (addressPopup == null) {
                    addressPopup = new AddressSelectPopup(WanShanXinXiActivity.this, rootLayout);
                }
                addressPopup.showPopup();
                break;

            case R.id.activity_baocunziliao_textview:
                onSaveClicked();
                break;

            case R.id.activity_shengri_edt:
                // Opens the picker at currentTime, the "yyyy-MM-dd HH:mm" string built in
                // initDatePicker.
                datePicker.show(currentTime);
                break;

            default:
                break;
        }
    }

    /**
     * Creates the popup on first use and then toggles it, so a second call while it is open hides
     * it.
     */
    public void showDiscardPopup() {
        if (savePopup == null) {
            savePopup = new SaveInfoPopup(WanShanXinXiActivity.this, rootLayout);
        }
        savePopup.toggleShowing();
    }

    /**
     * The range is fixed to 2001, so only a month and day can be
     * picked. Because 2001 is not a leap year, 02-29 cannot be chosen.
     */
    public void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // currentTime is fixed when the picker is set up and is not refreshed later.
        currentTime = sdf.format(new Date());
        String[] time = currentTime.split(" ");
        String month = time[0].split("-")[1];
        String day = time[0].split("-")[2];

        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                // The year and the time are dropped: a pick such as "2001-03-15 00:00" becomes
                // "03-15" in birthdayText.
                String from = time.split(" ")[0];
                String[] year = from.split("-");
                String date = year[1] + "-" + year[2];

                birthdayText.setText(date);
            }
        }, "2001-01-01 00:00", "2001-12-31 00:00"); // 年月日 时分


        datePicker.setShowTime(false);
        datePicker.setLoop(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key like the header back icon, except that age is not compared;
        // returning true stops the default back handling in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (infoCard == null || infoCard.getData() == null) {
                finish();
            } else if (TextUtils.isEmpty(contextMenuType) &&
                    infoCard.getData().getCompany_name().equals(companyNameEdit.getText().toString()) &&
                    infoCard.getData().getExperience().equals(experienceEdit.getText().toString()) &&
                    infoCard.getData().getSign().equals(signEdit.getText().toString())
            ) {
                if (resultChanged.equals("yes")) {
                    setResult(MyApplication.designWidth);
                }
                finish();
            } else {
                // 信息已更改
                showDiscardPopup();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * A save needs a gender and a name: "cw_" users may supply the name in either name view, while
     * other users must also have realNameText filled, which bindViews set from memberName.
     */
    public void onSaveClicked() {
        if (memberName.contains("cw_")) {
            if (!TextUtils.isEmpty(genderText.getText().toString()) && (!TextUtils.isEmpty(realNameText.getText().toString()) || !TextUtils.isEmpty(realNameEdit.getText().toString()))) {
                saveProfile();
            } else {
                ToastUtil.toastShortMessage("请完善信息");
            }
        } else {
            if (!TextUtils.isEmpty(genderText.getText().toString()) && (!TextUtils.isEmpty(realNameText.getText().toString()) || !TextUtils.isEmpty(realNameEdit.getText().toString()))
                    && !TextUtils.isEmpty(realNameText.getText().toString())) {
                saveProfile();
            } else {
                ToastUtil.toastShortMessage("请完善信息");
            }
        }
    }

    @Override
    public void onResult(String response, String interfaceName) {
        if (interfaceName.equals("wanshanxinxi")) {
            BaseBean bean = JsonUtils.fromJson(response, BaseBean.class);
            // Only a parsed reply whose code is "1" counts as a success; a null parse or any other
            // code shows the retry toast and the screen stays open.
            if (bean != null && bean.getCode().equals("1")) {

                // The shared flag is switched to "yes" only when it currently holds "dengji", and
                // any other value is left alone.
                if (AppConstants.refreshGrade.equals("dengji")) {
                    AppConstants.refreshGrade = "yes";
                }

                // A "cw_" user has just chosen a real name, so it replaces the stored member name
                // and the caller is told to refresh.
                if (memberName.contains("cw_")) {
                    resultChanged = "yes";
                    SpUtils.getInstance(this).putMemberName(realNameEdit.getText().toString());
                }
                SpUtils.getInstance(this).putIsPerfect("1");
                setResult(MyApplication.designWidth);
                finish();
            } else {
                ToastUtil.toastShortMessage("保存失败，请重试");
            }
        } else if (interfaceName.equals("jiaoyu")) {
            educationData = JsonUtils.fromJson(response, DataBean.class);
            // Each reply replaces the list outright, so the latest reply wins.
            educationList = educationData.getData();
        } else if (interfaceName.equals("zhiwei")) {
            jobData = JsonUtils.fromJson(response, DataBean.class);
            jobList = jobData.getData();
            // Adds a "其它" entry with id "0" at the end of the job list; choosing it opens the
            // free-text input dialog, and saveProfile then sends the typed title.
            DataBean.DataBeanData others = new DataBean.DataBeanData();
            others.setName("其它");
            jobList.add(others);
            others.setId("0");
        } else if (interfaceName.equals("infoCard")) {
            loadingDialog.hideLoading();

            if (response != null) {
                infoCard = JsonUtils.fromJson(response, MyInfoCardBean.class);
                if (infoCard != null && infoCard.getCode().equals("1") && infoCard.getData() != null) {
                    MyInfoCardBean.DataBean card = infoCard.getData();

                    // The name held on the server decides the name field again, and a fixed name
                    // is also pushed as the IM nickname.
                    if (!card.getTrue_name().contains("cw_")) {
                        realNameEdit.setVisibility(View.GONE);
                        realNameText.setVisibility(View.VISIBLE);
                        realNameText.setText("" + card.getTrue_name());

                        setImNickname(card.getTrue_name());
                    } else {
                        realNameText.setVisibility(View.GONE);
                        realNameEdit.setVisibility(View.VISIBLE);
                    }

                    // The real-name icon shows only when the card reports a bound ID card, that
                    // is, any value other than 0.
                    if (card.getIdcard_bind() == 0) {
                        realNameIcon.setVisibility(View.GONE);
                    } else {
                        realNameIcon.setVisibility(View.VISIBLE);
                    }

                    certStatus = card.getIs_professional_certification();// 0-未提交申请 1-审核中 3-已认证 -1-不通过
                    if (certStatus == 3) {
                        certIcon.setImageResource(R.drawable.zhiyeyirenzheng);
                    } else {
                        certIcon.setImageResource(R.drawable.zhiyeweirenzheng);
                    }

                    // Company name editing is turned off for states 1, 3 and -1; state 0 leaves it
                    // editable.
                    if (certStatus == 1 || certStatus == 3 || certStatus == -1) {// 审核中、已认证或不通过时，不可更改公司名称
                        companyNameEdit.setEnabled(false);
                    }

                    if (card.getProfessional_certification() != null &&
                            card.getProfessional_certification().getImg() != null &&
                            card.getProfessional_certification().getImg() != null) {
                        certImages = card.getProfessional_certification().getImg();
                    }

                    levelText.setText("LV." + card.getLevel());

                    // The gender code always follows the card, so a save without a new pick sends
                    // the stored sex value.
                    genderCode = String.valueOf(card.getSex());

                    addressText.setText(card.getProvince() + " " + card.getCity());

                    // Education, job, industry, signature, experience and company are only filled
                    // while empty, so picks or typing made before a card reload (such as the one
                    // after request 355) are kept.
                    if (TextUtils.isEmpty(educationText.getText().toString())) {
                        educationText.setText("" + card.getEducation_name());
                        educationCode = card.getEducation();
                    }
                    if (TextUtils.isEmpty(jobText.getText().toString())) {
                        jobText.setText("" + card.getZy_name());
                        jobCode = String.valueOf(card.getZy_id());
                    }

                    if (TextUtils.isEmpty(industryText.getText().toString())) {
                        industryText.setText(card.getSection_hy_name());
                    }

                    if (TextUtils.isEmpty(signEdit.getText().toString())) {
                        signEdit.setText("" + card.getSign());
                    }

                    if (TextUtils.isEmpty(experienceEdit.getText().toString())) {
                        experienceEdit.setText("" + card.getExperience());
                    }

                    if (TextUtils.isEmpty(companyNameEdit.getText().toString())) {
                        companyNameEdit.setText("" + card.getCompany_name());
                    }

                    if (TextUtils.isEmpty(companyNameEdit.getText().toString())) {
                        companyNameEdit.setText("" + card.getCompany_name());
                        companyNameEdit.setSelection(card.getCompany_name().length());
                    }

                    // When the address was neither picked nor loaded before, the card's province
                    // and city become the values that saveProfile sends.
                    if (TextUtils.isEmpty(provinceName) && TextUtils.isEmpty(cityName)) {
                        addressText.setText(card.getProvince() + " " + card.getCity());

                        provinceName = card.getProvince();
                        cityName = card.getCity();
                    }

                    // Gender, phone, statistics, identity, age and birthday are overwritten on
                    // every card reply, with units added to the statistics, for example a
                    // credibility of 80 shows as "80分".
                    genderText.setText("" + card.getSex_name());
                    phoneText.setText(card.getMobile());
                    credibilityText.setText(card.getCredibility() + "分");
                    orderCountText.setText(card.getOrder_count() + "单");
                    orderSumText.setText(card.getOrder_sum() + "万元");
                    commissionText.setText(card.getAmount_commission() + "万元");
                    identityText.setText("" + card.getUser_unit());

                    ageEdit.setText("" + card.getAge());
                    birthdayText.setText(card.getBirthday());
                    // Puts the cursor after the last character of the age text.
                    ageEdit.setSelection(ageEdit.getText().toString().length());

                    // An empty or missing achievement list shows the empty text instead of the
                    // RecyclerView.
                    if (card.getAchievement() != null && card.getAchievement().size() > 0) {
                        achievementEmptyText.setVisibility(View.GONE);
                        achievementList.setVisibility(View.VISIBLE);

                        achievementAdapter = new AchievementAdapter(card.getAchievement(), WanShanXinXiActivity.this);
                        achievementList.setAdapter(achievementAdapter);
                    } else {
                        achievementEmptyText.setVisibility(View.VISIBLE);
                        achievementList.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Runs for every reply, including dictionary and failed save replies, so the loading
        // dialog never stays open after a response.
        loadingDialog.hideLoading();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // Group ids 0, 1 and 2 mark gender, education and job items for onContextItemSelected;
        // item ids start at 1, so the third education entry gets id 3 and maps back to index 2.
        if (contextMenuType.equals("xingbie")) {
            menu.add(0, 1, 0, "男");
            menu.add(0, 2, 0, "女");
        } else if (contextMenuType.equals("jiaoyu")) {
            for (int i = 0; i < educationList.size(); i++) {
                menu.add(1, i + 1, 0, educationList.get(i).getName());
            }
        } else if (contextMenuType.equals("zhiwei")) {
            for (int i = 0; i < jobList.size(); i++) {
                menu.add(2, i + 1, 0, jobList.get(i).getName());
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Routes the pick by group id; for education and job, item id minus 1 is the list index
        // that onCreateContextMenu gave the item.
        switch (item.getGroupId()) {
            case 0:
                genderText.setText(item.getTitle());
                // "男" maps to code "1" and any other title, which in practice is "女", maps to "2".
                if (item.getTitle().equals("男")) {
                    genderCode = "1";
                } else {
                    genderCode = "2";
                }
                break;

            case 1:
                educationText.setText(educationList.get(item.getItemId() - 1).getName());
                educationCode = String.valueOf(educationList.get(item.getItemId() - 1).getId());
                break;

            case 2:
                // Picking the appended "其它" entry sets the code to "0" and leaves jobText to the
                // input dialog instead of the menu title.
                if (jobList.get(item.getItemId() - 1).getId().equals("0")) {
                    jobCode = "0";
                    showJobInputDialog();
                } else {
                    jobText.setText(jobList.get(item.getItemId() - 1).getName());
                    jobCode = String.valueOf(jobList.get(item.getItemId() - 1).getId());
                }
                break;

            default:
                break;
        }


        return super.onContextItemSelected(item);
    }

    /**
     * The dialog is created once, and each call installs a new confirm listener on it.
     */
    private void showJobInputDialog() {
        if (jobInputDialog == null) {
            jobInputDialog = new FeidanInputDialog(this, false);
        }

        jobInputDialog.setCancelable(true);
        jobInputDialog.setCanceledOnTouchOutside(true);
        jobInputDialog.setTitleText("");
        jobInputDialog.setHintText("请输入职位");
        jobInputDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String job = jobInputDialog.dialog_feidan_edt2.getText().toString();
                // Titles of up to 8 characters are shown in jobText; longer input shows a toast
                // and leaves jobText as it was.
                if (job.length() <= 8) {
                    jobText.setText(job);
                } else {
                    ToastUtil.toastLongMessage("最长输入8位");
                }
                // The input is cleared in either case, so the next opening starts empty.
                jobInputDialog.dialog_feidan_edt2.setText("");
            }
        });
        jobInputDialog.showFixedSize(Gravity.CENTER);
        jobInputDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 406 closes this screen at once with the result code, whatever the result.
        if (requestCode == 406) {
            setResult(MyApplication.designWidth);
            finish();
        } else if (requestCode == 309) {
            if (resultCode == MyApplication.designWidth) {
                resultChanged = "yes";
                loadAvatar();
            }
        } else if (requestCode == 355) {
            // After request 355 returns successfully, gender is locked, the card is fetched again,
            // and an event is posted so other subscribers can refresh.
            if (resultCode == MyApplication.designWidth) {
                genderText.setEnabled(false);
                loadInfoCard();

                EventMessage message = new EventMessage();
                message.setType("homepagegerenzhongxin");
                EventBus.getDefault().post(message);
            }
        }
    }

    public void closeActivity() {
        finish();
    }

    /**
     * 设置 IM 昵称
     *
     * @param userName 昵称
     */
    public void setImNickname(String userName) {
        // Sends the name as the IM nickname through TIMFriendshipManager; both callbacks are
        // empty, so the result of the call is not acted on.
        HashMap<String, Object> profileMap = new HashMap<>();
        profileMap.put("Tag_Profile_IM_Nick", userName);
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate.
        EventBus.getDefault().unregister(this);

        // Cancels each request that was created and clears the field that held it.
        if (userInfoRequest != null) {
            userInfoRequest.cancel();
            userInfoRequest = null;
        }
        if (educationRequest != null) {
            educationRequest.cancel();
            educationRequest = null;
        }
        if (jobRequest != null) {
            jobRequest.cancel();
            jobRequest = null;
        }
        if (infoCardRequest != null) {
            infoCardRequest.cancel();
            infoCardRequest = null;
        }
    }

    /**
     * Called by the address popup after a pick; addressPopup exists at this point only because the
     * address click created it.
     */
    public void onAddressSelected() {
        provinceName = addressPopup.selectedProvince;
        cityName = addressPopup.selectedCity;

        String siteStr = addressPopup.selectedProvince + " " + addressPopup.selectedCity;
        addressText.setText(siteStr);

    }

    /**
     * Shows loading and reuses one request; the "infoCard" reply fills the form and hides the
     * dialog.
     */
    public void loadInfoCard() {
        loadingDialog.showLoading();

        if (infoCardRequest == null) {
            infoCardRequest = new BusinessCardRequest(this, "infoCard");
        }
        infoCardRequest.execute();
    }

    @Subscribe
    public void onEventMainThread(EventMessage message) {
        if (message != null && message.getType() != null) {
            // A submitted certification marks the state as under review (1), takes the new images
            // when the event carries any, and locks the company name set from the event.
            if (message.getType().equals("shauxinzhiyerenzheng")) {
                certStatus = 1;
                if (message.getImages() != null) {
                    certImages = message.getImages();
                }

                companyNameEdit.setText(message.getCompanyName());
                companyNameEdit.setEnabled(false);

                // certStatus was just set to 1, so this takes the not-certified image.
                if (certStatus == 3) {
                    certIcon.setImageResource(R.drawable.zhiyeyirenzheng);
                } else {
                    certIcon.setImageResource(R.drawable.zhiyeweirenzheng);
                }
            }
        }
    }
}
