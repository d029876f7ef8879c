/*
 * Drives a contact detail screen: onCreate registers with EventBus, binds the header, avatar,
 * star, remark and bottom-bar views, then copies the user id, messaging id and name from the
 * launching intent. Clicks turn those values, plus the public phone, sectionId and avatarUrl
 * fields as they stand at click time, into launches of chat, dialer, image viewer, settings,
 * product list, school and order screens. Several of these launches first write shared static
 * fields on MyApplication, and the back handling reads one of them. Three tab fragments are
 * registered with the tab base class and switched by index through the radio group. Remark-change
 * events reposition the layout through adjustDetailLayout, and onDestroy unregisters from EventBus
 * and releases the dialogs.
 */
package com.ralveza.caiwoapp.management.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ImproveInformationBean;
import com.ralveza.caiwoapp.app.bean.TongXunLuEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ProductFaPaiActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiOrderActivity;
import com.ralveza.caiwoapp.home.base.BaseTabActivity;
import com.ralveza.caiwoapp.home.base.TabContainer;
import com.ralveza.caiwoapp.housechange.activity.ChangListActivity;
import com.ralveza.caiwoapp.housechange.order.activity.CreateChangeOrderActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinListActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.CreateZuLinOrderActivity;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.management.channelfriend.ChannelDetailsCardFragment;
import com.ralveza.caiwoapp.management.fragment.ChannelOrderFragment;
import com.ralveza.caiwoapp.management.fragment.EvaluationFragment;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.request.VerifyUserInfoRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.activity.CwSchoolActivity;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
import com.ralveza.caiwoapp.xuetang.activity.TaDeXueTangActivity;
import com.ralveza.caiwoapp.xuqiu.activity.ProductListNewActivity;
import com.tencent.imsdk.TIMConversationType;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChannelDetailsNewActivity extends BaseTabActivity implements View.OnClickListener, ResponseListener, TabContainer {

    /**
     * Only one of these two blocks is shown: initViews makes the first visible and hides the
     * second.
     */
    private LinearLayout qingtengLayout, otherInfoLayout;
    private TextView messageText, callText;
    public CircleImageView avatarView;
    /**
     * These come from the user_id and identifier extras in readExtras and stay null when those
     * keys are absent. userId goes to settings and orders, while imId is the id used for chat,
     * product lists and school screens.
     */
    public String userId, imId;
    private RadioGroup tabGroup;
    /**
     * Index last passed to switchTab: 0, 1 or 2, matching the order set in setFragments.
     */
    public int tabIndex;
    /**
     * Radio button id of the tab now shown. It starts as the basic info button, so checking that
     * button again does nothing.
     */
    private int selectedTabId;
    private ChannelDetailsCardFragment basicInfoFragment;
    private ChannelOrderFragment orderFragment;
    private EvaluationFragment followUpFragment;
    private ImageView backButton, settingButton, schoolButton, ratingStar1, ratingStar2, ratingStar3, ratingStar4, ratingStar5;
    public ImageView viewProductButton, quickOrderButton, messageIcon, callIcon, vipIcon, newProductBadge;
    public TextView nameText, remarkText, industryText, signatureText, levelText, trustText, achievementText;
    /**
     * Sent to the settings screen as a string, so the default of 0 arrives as "0".
     */
    public int groupId = 0;
    public int isBs;
    /**
     * phone, sectionId, avatarUrl and tag start as empty strings so the equals checks and string
     * extras work before they are filled. userName has no default and stays null unless the
     * userName extra is present.
     */
    public String userName, phone = "", sectionId = "", avatarUrl = "", tag = "";
    public LinearLayout achievementLayout;
    public RecyclerView achievementList;
    /**
     * Holds the last profile parsed in onResult and is replaced on every isperfect response.
     */
    private ImproveInformationBean profileInfo;
    private LoadingDialog loadingDialog;  //用于显示等待窗口的组件，初次使用需要实例化
    /**
     * Within this class it is only cancelled and cleared, in onDestroy.
     */
    private VerifyUserInfoRequest orderController;
    /**
     * Created on first use in showCallDialog and reused for later calls until onDestroy releases
     * it.
     */
    private OperatorDialog callDialog;
    /**
     * Looked up in onCreate after initViews, so adjustDetailLayout must not run before onCreate
     * reaches those lines.
     */
    private RelativeLayout topLayout, detailLayout;


    /**
     * Places detailLayout so that it overlaps the bottom 50 pixels of topLayout. It waits for the
     * next pre-draw pass because the measured height is not known before layout. Example: a top
     * layout measured at 320 px gives a top margin of 270 px. The new params carry no
     * RelativeLayout rules, so the top margin alone sets the vertical position.
     */
    public void adjustDetailLayout() {

        final RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final ViewTreeObserver viewTreeObserver = topLayout.getViewTreeObserver();
        // The listener removes itself on its first call, so each call of this method repositions
        // once. Calling it again adds one more listener.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //移除观察者
                viewTreeObserver.removeOnPreDrawListener(this);

                int topLayoutHeight = topLayout.getMeasuredHeight();
                int topLayoutWidth = topLayout.getMeasuredWidth();
                // The 50 is in raw pixels, not density-independent units, so the overlap looks
                // smaller on denser screens.
                params2.setMargins(0, topLayoutHeight - 50, 0, 0);

                detailLayout.setLayoutParams(params2);

                // Showing the view only here keeps it from appearing at its old position before
                // the margin is known.
                detailLayout.setVisibility(View.VISIBLE);
                // Returning true lets the pending draw continue with the new parameters.
                return true;
            }
        });


    }
    /**
     * Sets a red status bar, binds views, looks up the two layouts that adjustDetailLayout
     * positions, and then reads the intent extras. The EventBus registration made here is undone
     * in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);//注册eventbus

        //修改顶部状态栏颜色
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#c50000"), 0);
        initViews();
        detailLayout = (RelativeLayout) findViewById(R.id.qudao_xiangqing_relayout_view);//一开始隐藏 计算高度后再显示
        topLayout = findViewById(R.id.top_relayout);//top layout

        // Extras are read after the views are bound. The view setup itself does not depend on
        // userId, imId or userName.
        readExtras();//获取传递的参数
    }
    /**
     * 获取传递的参数
     */
    public void readExtras() {
        // Each key is checked on its own, so a missing key leaves only that field at its previous
        // value, which is null on a fresh screen.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("user_id") != null) {
                userId = getIntent().getExtras().getString("user_id");
            }

            if (getIntent().getExtras().getString("identifier") != null) {
                imId = getIntent().getExtras().getString("identifier");
            }


            if (getIntent().getExtras().getString("userName") != null) {
                userName = getIntent().getExtras().getString("userName");
            }


        }
    }

    /**
     * 找到控件
     */
    public void initViews() {
        vipIcon = findViewById(R.id.qudaoxiangqing_vip_icon);
        newProductBadge = (ImageView) findViewById(R.id.activity_channelcustomer_detail_kanchanpin_new);
        otherInfoLayout = (LinearLayout) findViewById(R.id.qita_qudaoxiangqing_layout);
        qingtengLayout = (LinearLayout) findViewById(R.id.qingteng_qudaoxiangqing_layout);
        messageText = (TextView) findViewById(R.id.activity_channelcustomer_detail_faxinxi);//底部发信息tv
        callText = (TextView) findViewById(R.id.activity_channelcustomer_detail_dadianhua);//底部打电话tv

        // Listeners for the bottom labels, their icons, the header buttons and the avatar all go
        // to onClick, which dispatches by view id.
        callText.setOnClickListener(this);
        messageText.setOnClickListener(this);

        quickOrderButton = (ImageView) findViewById(R.id.activity_customer_detail_kuaijiefadan);
        achievementText = (TextView) findViewById(R.id.fragment_channel_chengjiuText);
        achievementLayout = (LinearLayout) findViewById(R.id.fragment_channel_chengjiu_layout);
        ratingStar1 = (ImageView) findViewById(R.id.fragment_channel_pingjia1);//评价星星
        ratingStar2 = (ImageView) findViewById(R.id.fragment_channel_pingjia2);
        ratingStar3 = (ImageView) findViewById(R.id.fragment_channel_pingjia3);
        ratingStar4 = (ImageView) findViewById(R.id.fragment_channel_pingjia4);
        ratingStar5 = (ImageView) findViewById(R.id.fragment_channel_pingjia5);
        backButton = (ImageView) findViewById(R.id.view_header_channelcustomerdetail_back); // 小箭头
        backButton.setOnClickListener(this);
        settingButton = (ImageView) findViewById(R.id.view_header_channelcustomerdetail_setting); // 三个点
        settingButton.setOnClickListener(this);
        avatarView = (CircleImageView) findViewById(R.id.activity_customer_detail_head);//自定义的圆形imageview
        avatarView.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.activity_channelcustomer_detail_name);//用户姓名
        remarkText = (TextView) findViewById(R.id.activity_channelcustomer_detail_beizhu);//用户备注
        trustText = (TextView) findViewById(R.id.activity_channelcustomer_detail_xinyudu);//信誉度
        industryText = (TextView) findViewById(R.id.activity_channelcustomer_detail_hangyebiaoqian);
        levelText = (TextView) findViewById(R.id.activity_channelcustomer_detail_dengji);//用户等级
        achievementList = (RecyclerView) findViewById(R.id.fragment_channel_chengjiu);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Lays the achievements out in a single horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        achievementList.setLayoutManager(layoutManager);



        signatureText = (TextView) findViewById(R.id.gexingqianming);

        messageIcon = (ImageView) findViewById(R.id.activity_channelcustomer_detail_faxinxi_icon);
        messageIcon.setOnClickListener(this);
        callIcon = (ImageView) findViewById(R.id.activity_channelcustomer_detail_dadianhua_icon);
        callIcon.setOnClickListener(this);

        messageText.setOnClickListener(this);

        viewProductButton = (ImageView) findViewById(R.id.activity_channelcustomer_detail_kanchanpin);//看产品button
        schoolButton = (ImageView) findViewById(R.id.activity_channelcustomer_detail_xiangxuetang);//去学堂
        viewProductButton.setOnClickListener(this);
        schoolButton.setOnClickListener(this);

        qingtengLayout.setVisibility(View.VISIBLE);
        otherInfoLayout.setVisibility(View.GONE);


        tabGroup = (RadioGroup) findViewById(R.id.activity_customer_detail_Rg);//用户详情标签Rg

        quickOrderButton.setOnClickListener(this);

        viewProductButton.setOnClickListener(this);
        schoolButton.setVisibility(View.VISIBLE);
        schoolButton.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener());
        // Set after the listener is attached, so the starting state counts as the basic info tab
        // and checking that button returns early in TabCheckedChangeListener.
        selectedTabId = R.id.activity_customer_detail_jichuziliao_Rb;
    }


    /**
     * 点击事件
     *
     * @param v 被点击的view
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        Bundle bundle;
        // Each text label and its icon share a case, so tapping either one triggers the same
        // action.
        switch (v.getId()) {
            case R.id.activity_channelcustomer_detail_faxinxi://底部 倒数第一个按钮
            case R.id.activity_channelcustomer_detail_faxinxi_icon:
                //跳转到 单人聊天 页面
                ChatInfo chatInfo = new ChatInfo();// 用于构建聊天会话
                chatInfo.setType(TIMConversationType.C2C);// 会话类型 c2c
                chatInfo.setId(imId);// 用户id
                chatInfo.setChatName(userName); // 用于标识用户的昵称 以及 显示
                // The avatar URL is passed through a static field on MyApplication rather than the
                // intent. With the default it is an empty string.
                MyApplication.channelChatAvatarUrl = avatarUrl;
                intent = new Intent(this, ChatSignleActivity2.class);
                intent.putExtra("chatInfo", chatInfo);// 聊天的 chatinfo
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.activity_channelcustomer_detail_dadianhua:
            case R.id.activity_channelcustomer_detail_dadianhua_icon:

                // Uses the phone field as it is at click time. With the default "" the dialer
                // opens with the URI tel: and no number.
                showCallDialog(phone);//打电话
                break;
            case R.id.activity_customer_detail_kuaijiefadan:
                //快捷发单
                openQuickOrder();
                // Returning here instead of breaking has the same effect, since nothing follows
                // the switch.
                return;
            case R.id.activity_customer_detail_head:
                //点击头像 显示大头像
                List<String> filePathList = new ArrayList<>();
                filePathList.add(avatarUrl);
                intent = new Intent(this, OrderShowPicture2Activity.class);
                bundle = new Bundle();
                bundle.putStringArrayList("image", (ArrayList<String>) filePathList);
                bundle.putInt("currentIndex", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.view_header_channelcustomerdetail_back:
                // channelDetailOpenTag is compared with equals, so it must not be null. Resetting it
                // to "" rather than null keeps this check and the one in onKeyDown working. The back
                // arrow and the hardware back key share this logic and should stay in step.
                if (MyApplication.channelDetailOpenTag.equals("test")) {
                    intent = new Intent(this, VoiceRoomMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                MyApplication.channelDetailOpenTag = "";
                finish();
                break;
            case R.id.view_header_channelcustomerdetail_setting:
                // Passes groupId as a string and phone under the key shoujihao, along with the
                // ids, name, avatar URL and section.
                intent = new Intent(this, ChannelCustomerDetailSettingActivity.class);
                bundle = new Bundle();
                bundle.putString("customer_id", userId);
                bundle.putString("imId", imId);
                bundle.putString("f_group_id", String.valueOf(groupId));
                bundle.putString("name", userName);
                bundle.putString("shoujihao", phone);
                bundle.putString("head", avatarUrl);
                bundle.putString("section_id", sectionId);
                intent.putExtras(bundle);
                // Request code 402 is matched in onActivityResult. When the settings screen
                // returns result code designWidth (the friend removed), this screen closes as well.
                startActivityForResult(intent, 402);
                break;
            case R.id.activity_channelcustomer_detail_kanchanpin:
                //点击底部 看产品 button
                newProductBadge.setVisibility(View.GONE);
                // Section 8 opens its product screen with no extras. Sections 3 and 4 open their
                // own lists, and any other value, including "", opens the general product list.
                // All three lists get imId as user_id and type unshow.
                if (sectionId.equals("8")) {
                    startActivity(new Intent(this, ProductFaPaiActivity.class));
                } else {
                    if (sectionId.equals("3")) {
                        intent = new Intent(this, ChangListActivity.class);
                        bundle = new Bundle();
                        bundle.putString("user_id", imId);//发商品的用户id
                        bundle.putString("type", "unshow");
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else if (sectionId.equals("4")) {
                        intent = new Intent(this, ZuLinListActivity.class);
                        bundle = new Bundle();
                        bundle.putString("user_id", imId);//发商品的用户id
                        bundle.putString("type", "unshow");
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {
                        intent = new Intent(this, ProductListNewActivity.class);//跳转到商品列表界面
                        bundle = new Bundle();
                        bundle.putString("user_id", imId);//发商品的用户id
                        bundle.putString("type", "unshow");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.activity_channelcustomer_detail_xiangxuetang:
                //区分里我的  还是别人的
                if (SpUtils.getInstance(ChannelDetailsNewActivity.this).getputPositionTrue().equals("A1") || SpUtils.getInstance(ChannelDetailsNewActivity.this).getputPositionTrue().equals("F")) {
                    bundle = new Bundle();
                    bundle.putString("user_id", imId);
                    intent = new Intent(this, TaDeXueTangActivity.class);//他的学堂
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, CwSchoolActivity.class);
                    bundle = new Bundle();
                    bundle.putString("type", "jiaocheng");//只看教程
                    bundle.putString("imId", imId);//他的id
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    //快捷发单
    public void openQuickOrder() {
        // The network is checked before anything else. For sections 3, 4 and 8,
        // channelDetailSameSection is set to "no" when the logged-in user's own section differs
        // from this contact's, and the same screen opens either way. Any other sectionId,
        // including "", opens nothing. The same chain is repeated in onResult, so both must be
        // changed together.
        boolean isNetAvaliable = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(this);
        // With no network only a toast is shown and no shared state is touched.
        if (!isNetAvaliable) {
            ToastUtil.toastShortMessage("网络连接异常");
        } else {
            // The partner is named before the section test, so it is set even when no screen opens.
            MyApplication.orderTargetUserId = userId;
            // Section 2 opens the intention order screen with no same-section check and leaves
            // channelDetailSameSection unchanged.
            if (sectionId.equals("2")) {
                startActivity(new Intent(this, IntentionalOrderActivity.class));

            } else if (sectionId.equals("3")) {
                // SpUtils holds the logged-in user's section. When it matches, the flag is left as
                // it was rather than reset, so a "no" written by an earlier tap stays in place.
                if (SpUtils.getInstance(this).getSection_id().equals("3")) {
                    startActivity(new Intent(this, CreateChangeOrderActivity.class));
                } else {
                    MyApplication.channelDetailSameSection = "no";
                    startActivity(new Intent(this, CreateChangeOrderActivity.class));
                }
            } else if (sectionId.equals("4")) {
                if (SpUtils.getInstance(this).getSection_id().equals("4")) {
                    startActivity(new Intent(this, CreateZuLinOrderActivity.class));
                } else {
                    MyApplication.channelDetailSameSection = "no";
                    startActivity(new Intent(this, CreateZuLinOrderActivity.class));
                }

            } else if (sectionId.equals("8")) {
                if (SpUtils.getInstance(this).getSection_id().equals("8")) {
                    startActivity(new Intent(this, CreateFaPaiOrderActivity.class));
                } else {
                    MyApplication.channelDetailSameSection = "no";
                    startActivity(new Intent(this, CreateFaPaiOrderActivity.class));
                }
            }


        }

    }

    /**
     * Asks for confirmation before opening the dialer with the given number. ACTION_DIAL only
     * fills in the number in the dialer, and the user still has to start the call.
     */
    private void showCallDialog(final String number) {

        if (callDialog == null) {
            callDialog = new OperatorDialog(this, false);//打电话提示框
        }
        callDialog.setCancelable(true);
        callDialog.setCanceledOnTouchOutside(true);
        callDialog.setTitleText("");//提示框
        callDialog.setContentText("是否要拨打电话");
        // The confirm listener is replaced on every call, so the reused dialog always dials the
        // number passed this time.
        callDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        callDialog.showFixedSize(Gravity.CENTER);
        callDialog.show();
    }


    /**
     * The order of adding fixes the tab indices used by switchTab: 0 is basic info, 1 is orders and
     * 2 is evaluation. The three radio cases in TabCheckedChangeListener depend on this order.
     */
    @Override
    public void setFragments(ArrayList<Fragment> tabFragments) {
        // Kept in fields so TabCheckedChangeListener can reach each fragment directly.
        basicInfoFragment = new ChannelDetailsCardFragment();
        orderFragment = new ChannelOrderFragment();
        followUpFragment = new EvaluationFragment();
        tabFragments.add(basicInfoFragment);
        tabFragments.add(orderFragment);
        tabFragments.add(followUpFragment);
    }

    /**
     * View id of the container handed to the tab base class for the tab fragments.
     */
    @Override
    public int getContainerId() {
        return R.id.activity_customer_detail_fragment;
    }

    /**
     * The activity serves as its own TabContainer and FragmentActivity for the base class.
     */
    @Override
    public TabContainer getTabContainer() {
        return this;
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_channelcustomer_details;
    }

    /**
     * Handles the profile-completeness response tagged isperfect and ignores every other tag. Code
     * "1" with state 0 asks the user to complete their profile. Code "1" with any other state runs
     * the same quick-order chain as openQuickOrder. A null parse or any other code asks for the
     * profile or an ID upload.
     */
    @Override
    public void onResult(String json, String result) {
        if (result.equals("isperfect")) {
            // The loading dialog is hidden before parsing, so it closes whatever the response
            // says.
            loadingDialog.hideLoading();
            profileInfo = JsonUtils.fromJson(json, ImproveInformationBean.class);
            if (profileInfo != null && profileInfo.getCode().equals("1")) {
                // Example: data state 0 stops here with a prompt, while state 1 continues to the
                // network check below.
                if (profileInfo.getData().getState() == 0) {
                    ToastUtil.toastShortMessage("请完善您的个人信息");

                } else {
                    //快捷发单
                    boolean isNetAvaliable = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(this);
                    if (!isNetAvaliable) {
                        ToastUtil.toastShortMessage("网络连接异常");
                    } else {
                        MyApplication.orderTargetUserId = userId;
                        if (sectionId.equals("2")) {
                            startActivity(new Intent(this, IntentionalOrderActivity.class));

                        } else if (sectionId.equals("3")) {
                            if (SpUtils.getInstance(this).getSection_id().equals("3")) {
                                startActivity(new Intent(this, CreateChangeOrderActivity.class));
                            } else {
                                MyApplication.channelDetailSameSection = "no";
                                startActivity(new Intent(this, CreateChangeOrderActivity.class));
                            }
                        } else if (sectionId.equals("4")) {
                            if (SpUtils.getInstance(this).getSection_id().equals("4")) {
                                startActivity(new Intent(this, CreateZuLinOrderActivity.class));
                            } else {
                                MyApplication.channelDetailSameSection = "no";
                                startActivity(new Intent(this, CreateZuLinOrderActivity.class));
                            }

                        } else if (sectionId.equals("8")) {
                            if (SpUtils.getInstance(this).getSection_id().equals("8")) {
                                startActivity(new Intent(this, CreateFaPaiOrderActivity.class));
                            } else {
                                MyApplication.channelDetailSameSection = "no";
                                startActivity(new Intent(this, CreateFaPaiOrderActivity.class));
                            }
                        }
                    }


                }
            } else {
                ToastUtil.toastShortMessage("请完善您的个人信息或上传身份证");

            }
        }

    }


    /**
     * Maps each radio button to a tab index, 0 for basic info, 1 for orders and 2 for evaluation,
     * and hands it to the inherited switchTab. An unknown id falls to the default case and leaves
     * selectedTabId unchanged.
     */
    private class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkId) {
            // Re-selecting the current tab returns here, so switchTab is not run twice for the same
            // tab.
            if (selectedTabId == checkId) {
                return;
            }
            switch (checkId) {
                case R.id.activity_customer_detail_jichuziliao_Rb:
                    tabIndex = 0;
                    switchTab(tabIndex);
                    // selectedTabId is updated only after switchTab, so the early return compares
                    // against the tab actually shown.
                    selectedTabId = checkId;
                    if (tabIndex == 1) {
                        orderFragment.onPause();
                    } else if (tabIndex == 2) {
                        followUpFragment.onPause();
                    }
                    break;
                case R.id.activity_customer_detail_dingdan_Rb:
                    tabIndex = 1;
                    switchTab(tabIndex);
                    selectedTabId = checkId;
                    if (tabIndex == 0) {
                        basicInfoFragment.onPause();
                    } else if (tabIndex == 2) {
                        followUpFragment.onPause();
                    }
                    break;
                case R.id.activity_customer_detail_genjin_Rb:
                    tabIndex = 2;
                    switchTab(tabIndex);
                    selectedTabId = checkId;
                    if (tabIndex == 0) {
                        basicInfoFragment.onPause();
                    } else if (tabIndex == 1) {
                        orderFragment.onPause();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only calls through to the base class. This screen does no work of its own on resume or
     * pause.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Lights as many stars from the left as the digit in xinyudu, from "0" to "5". For example,
     * "3" selects stars one to three and clears four and five. Any other string, including "" or
     * "6", leaves the stars as they were. The argument must not be null because equals is called
     * on it.
     */
    public void setCreditStars(String xinyudu) {
        if (xinyudu.equals("0")) {
            ratingStar1.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar2.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar3.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar4.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (xinyudu.equals("1")) {
            ratingStar1.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar2.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar3.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar4.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (xinyudu.equals("2")) {
            ratingStar1.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar2.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar3.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar4.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (xinyudu.equals("3")) {
            ratingStar1.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar2.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar3.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar4.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (xinyudu.equals("4")) {
            ratingStar1.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar2.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar3.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar4.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (xinyudu.equals("5")) {
            ratingStar1.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar2.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar3.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar4.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar5.setImageResource(R.drawable.pingjia_icon_select);
        }
    }


    /**
     * 接收备注修改事件
     *
     * @param eb
     */
    @Subscribe
    public void onEventMainThread(TongXunLuEventBusBean eb) {
        if (eb != null) {
            if (eb.getType() != null && eb.getType().equals("beizhu")) {
                if (!TextUtils.isEmpty(eb.getBeizhu())) {
                    // The layout is recomputed only when the remark line goes from hidden to
                    // shown. Updating the text on a line that is already visible does not
                    // reposition detailLayout.
                    if (remarkText.getVisibility() == View.GONE) {
                        remarkText.setVisibility(View.VISIBLE);
                        adjustDetailLayout();
                    }
                    remarkText.setText("备注:" + eb.getBeizhu());

                } else {
                    // Hiding always recomputes the layout, even when the line was already hidden.
                    remarkText.setVisibility(View.GONE);
                    adjustDetailLayout();
                }
            }


        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from holding the destroyed activity. Cancelling the request
        // keeps onResult from running after destruction, and the dialog is dismissed and released
        // so it is not left attached.
        super.onDestroy();
        EventBus.getDefault().unregister(this);//取消注册eventbus
        // Each release step is null-checked because the object may never have been created while
        // this screen was open.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }

        if (orderController != null) {
            orderController.cancel();
            orderController = null;
        }
        if (callDialog != null) {
            callDialog.dismiss();
            callDialog.release();
            callDialog = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code leaves this screen open.
        if (requestCode == 402 && resultCode == MyApplication.designWidth) {
            ChannelDetailsNewActivity.this.finish();

        }
    }

    /**
     * Handles only the key-down of the back key, mirroring the back arrow in onClick, and the tag
     * is cleared and the activity finishes before returning.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Intent intent = null;
            if (MyApplication.channelDetailOpenTag.equals("test")) {
                intent = new Intent(ChannelDetailsNewActivity.this, VoiceRoomMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            MyApplication.channelDetailOpenTag = "";
            finish();
            // Returning false reports the key as not consumed, though the activity is already
            // finishing.
            return false;
        }
        // Every other key and action goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
