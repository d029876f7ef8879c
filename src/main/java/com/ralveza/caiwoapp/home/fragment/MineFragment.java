/*
 * Shows the signed-in user's personal center page and keeps it in step with the server.
 * onCreateView wires every view to this fragment's click handler. It then either sends a
 * MemberCenterRequest or, when offline, binds the member-center JSON cached in SpUtils. Server
 * replies come back through onResult, tagged "minePage", "sign" or "changeRole". bindMineData
 * parses a MineBean, restyles the page for the payment-member state, saves values to SpUtils and
 * pushes the nickname and avatar to the IM profile. The page reloads after an account switch
 * (confirm dialog, IM logout, ChangeRoleRequest), on certain EventBus events, on activity results
 * with request code 309, and on resume after a failed load.
 */
package com.ralveza.caiwoapp.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ChangeRoleBean;
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.app.bean.MineBean;
import com.ralveza.caiwoapp.app.bean.SignBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.list.SumScollview;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.activity.MyHonorActivity;
import com.ralveza.caiwoapp.home.activity.YuYueJiLuActivity;
import com.ralveza.caiwoapp.home.coupon.LevelUpPopup;
import com.ralveza.caiwoapp.home.http.ChangeRoleRequest;
import com.ralveza.caiwoapp.home.http.MemberCenterRequest;
import com.ralveza.caiwoapp.poster.activity.PosterActivity;
import com.ralveza.caiwoapp.setting.activity.AboutUsActivity;
import com.ralveza.caiwoapp.setting.activity.CommentListActivity;
import com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity;
import com.ralveza.caiwoapp.setting.activity.SettingActivity;
import com.ralveza.caiwoapp.setting.activity.UpdateHeadActivity;
import com.ralveza.caiwoapp.setting.activity.WanShanXinXiActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.vip.activity.VIPAboutQuanYiActivity;
import com.ralveza.caiwoapp.vip.activity.VipCenterActivity;
import com.ralveza.caiwoapp.wallet.activity.MyWalletActivity;
import com.ralveza.caiwoapp.zxing.activity.CaptureActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

/**
 * The fragment is its own click listener and its own ResponseListener, so every clickable view and
 * both request objects report back into this one instance. The view fields are valid only between
 * onCreateView and onDestroyView.
 */
public class MineFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private View rootView;
    private LoadingDialog loadingDialog;
    private OperatorDialog tipDialog;
    private TextView professionText;
    private RelativeLayout vipLayout, profileLayout, statusLayout, contactLayout, noNetworkLayout, infoCardLayout;
    private LinearLayout qrCodeLayout, walletLayout, agreementLayout, ruleLayout,commentLayout;
    private LinearLayout honorLayout, settingLayout, aboutUsLayout, inviteLayout, appointmentLayout;
    /**
     * Captured from infoCardLayout on the first successful bind and reused afterwards; only its
     * top margin changes, to space_size_50 or space_size_95 depending on member state.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private CircleImageView headerImage ;
    private ImageView statusIcon, vipIcon, scanIcon, editIcon, signIcon, signEditIcon;
    private LinearLayout signatureLayout;
    private TextView vipRightsText, nameText, vipMoneyText, statusText, statusSubText;
    private TextView expiringText, usernameText, signatureText, industryText, reloadText;
    /**
     * userUnit is filled only by a successful bind and gates the QR code, invite and honor
     * entries. aboutUrl and ruleUrl also come from the bind. pageState is "1" after a reply
     * without "error" and "2" after an error reply or an offline start; onResume retries the
     * request while it is "2".
     */
    private String userUnit, aboutUrl, ruleUrl, honorUrl, pageState;
    private SumScollview scrollView;
    // 个人资料 背景
    private LinearLayout contentLayout;
    // 是否切换账号
    private int changeFlag, signState, payMemberState;
    // 获取个人中心数据
    private MemberCenterRequest minePresenter;
    private ChangeRoleRequest changeRolePresenter;
    /**
     * The MineBean from the most recent bind; the honor click reads several of its fields to build
     * its extras.
     */
    private MineBean mineBean;
    private ChangeRoleBean changeRoleBean;
    private SignBean signBean;
    // 宿主页面
    private MainNewActivity mainActivity;


    /**
     * 加载我的页面信息
     */
    public void loadMineInfo() {
        // The presenter is created once and reused. Its responses arrive in onResult under
        // "minePage".
        if (minePresenter == null) {
            // Built lazily so repeated reloads reuse one request object rather than creating a new
            // listener registration each time.
            minePresenter = new MemberCenterRequest(this,"minePage");
        }
        // No loading dialog is shown for this request; the reply is handled by onResult, which
        // sets pageState before binding.
        minePresenter.execute();
    }


    /**
     * Looks up the VIP banner, profile block and bottom status views from rootView, so it must run
     * after the layout is inflated, as onCreateView does.
     */
    public void initViews(){
        //会员未开通
        vipLayout=rootView.findViewById(R.id.gerenzhongxin_weikaitong_vip_layout);
        //查看特权
        vipRightsText = rootView.findViewById(R.id.gerenzhongxin_chakantequan);
        vipRightsText.setOnClickListener(this);
        //个人资料
        profileLayout= rootView.findViewById(R.id.gerenzhongxin_ziliaomokuai_layout);
        //底部状态
        statusLayout= rootView.findViewById(R.id.gerenzhongxin_dibuzhuangtai_layout);
        statusText= rootView.findViewById(R.id.zhuangtai_wenzi);
        statusSubText= rootView.findViewById(R.id.zhuangtai_wenzi2);
        expiringText= rootView.findViewById(R.id.jijiangdaoqi);
        statusIcon= rootView.findViewById(R.id.gerenzhongxin_imageView);

        // Both the status subtext and the expiring label lead to VipCenterActivity; bindMineData
        // decides which of them is visible.
        statusSubText.setOnClickListener(this);
        expiringText.setOnClickListener(this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so the subscription spans exactly one
        // view lifetime.
        EventBus.getDefault().register(this);

        loadingDialog = new LoadingDialog(getContext());
        rootView = inflater.inflate(R.layout.fragment_mine, null);

        // Must follow the inflate above because initViews reads rootView.
        initViews();

        vipMoneyText = rootView.findViewById(R.id.caiwohuiyuan_textview1);
        vipIcon = rootView.findViewById(R.id.mine_new_header_vipIocn);
        professionText= rootView.findViewById(R.id.mine_new_zhiyerenzheng);
        infoCardLayout= rootView.findViewById(R.id.xinximingpian_relayout);
        signEditIcon = rootView.findViewById(R.id.mine_new_header_qianmingbianji);

        signatureLayout = rootView.findViewById(R.id.mine_new_gexingqianming_layout);
        signatureLayout.setOnClickListener(this);

        signatureText = rootView.findViewById(R.id.mine_new_header_qianming);
        industryText = rootView.findViewById(R.id.mine_new_hangye);
        scrollView = rootView.findViewById(R.id.fragment_gerenzhongxin_scollview);
        headerImage = rootView.findViewById(R.id.mine_new_header_image);
        // Gives the round avatar a fixed yellow ring regardless of member state.
        headerImage.setBorderColor(Color.parseColor("#FECD52"));
        headerImage.setOnClickListener(this);

        contentLayout = rootView.findViewById(R.id.gerenzhongxin_layout);
        scanIcon = rootView.findViewById(R.id.fragment_saoyisao_icon);
        nameText = rootView.findViewById(R.id.mine_new_header_name);
        usernameText = rootView.findViewById(R.id.mine_new_header_name2);
        scanIcon.setOnClickListener(this);

        // 二维码
        qrCodeLayout = rootView.findViewById(R.id.mine_wode_erweima);
        qrCodeLayout.setOnClickListener(this);
        // 个人荣誉
        honorLayout = rootView.findViewById(R.id.mine_wode_rongyu);
        honorLayout.setOnClickListener(this);
        // 我的钱包
        walletLayout = rootView.findViewById(R.id.mine_wode_caifu);
        walletLayout.setOnClickListener(this);

        //评价中心
        commentLayout = rootView.findViewById(R.id.mine_pingjia_layout);
        commentLayout.setOnClickListener(this);

        // 守则
        ruleLayout = rootView.findViewById(R.id.mine_guize_layout);
        ruleLayout.setOnClickListener(this);
        // 关于我们
        aboutUsLayout = rootView.findViewById(R.id.mine_guanyuwomen_layout);
        aboutUsLayout.setOnClickListener(this);
        // 用户协议
        agreementLayout = rootView.findViewById(R.id.mine_tiaokuanxieyi_layout);
        agreementLayout.setOnClickListener(this);
        // 功能设置
        settingLayout = rootView.findViewById(R.id.mine_setting_layout);
        settingLayout.setOnClickListener(this);
        // 联系客服
        contactLayout = rootView.findViewById(R.id.activity_mine_lianxikefu);
        contactLayout.setOnClickListener(this);
        // 邀请码
        inviteLayout = rootView.findViewById(R.id.mine_yaoqing_layout);
        inviteLayout.setOnClickListener(this);
        // 预约记录
        appointmentLayout = rootView.findViewById(R.id.mine_wode_yuyuejilu);
        appointmentLayout.setOnClickListener(this);

        signIcon = rootView.findViewById(R.id.qiandao_icon);
        signIcon.setOnClickListener(this);
        editIcon = rootView.findViewById(R.id.bianji_icon);
        editIcon.setOnClickListener(this);

        // 网络错误显示
        noNetworkLayout = rootView.findViewById(R.id.view_no_network_relayout2);
        reloadText = rootView.findViewById(R.id.view_no_network_reload);
        reloadText.setOnClickListener(this);

        // Content is visible by default; it is hidden only on an offline start with no usable
        // cache.
        scrollView.setVisibility(View.VISIBLE);

        SpUtils.getInstance(MyApplication.getInstance()).getImUsername();
        // 判断网络连接状态
        boolean result = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
        if (result) {
            SpUtils.getInstance(MyApplication.getInstance()).getMemeberCenter();
            loadMineInfo();
        } else {
            // Marks the page as not loaded from the server, so the next onResume triggers
            // loadMineInfo.
            pageState = "2";
            String mine = SpUtils.getInstance(getContext()).getMemeberCenter();
            // A cache that is empty or holds the literal "no" counts as absent, and the no-network
            // panel with its reload button replaces the content.
            if (TextUtils.isEmpty(mine) || mine.equals("no")) {
                scrollView.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
            } else {
                // The cached string goes through the same parse and bind as a live reply, so
                // offline users see the last saved state.
                bindMineData(mine);
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Most branches first check connectivity and show a short network-error toast instead of
        // navigating when offline; the sign, privileges and VIP-center entries skip that check.
        switch (v.getId()) {
            // Account switching is not done directly; it first asks for confirmation in a dialog.
            case R.id.activity_mine_haopomh_layout:
                // 切换账号
                boolean state = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
                if (state) {
                    showSwitchDialog();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;

            case R.id.activity_mine_lianxikefu:
                // 联系客服
                callCustomerService();
                break;

            case R.id.mine_guanyuwomen_layout:// 关于我们
                boolean result8 = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
                if (result8) {
                    // aboutUrl is only set by a successful bind, so before that a tap here does
                    // nothing.
                    if (!TextUtils.isEmpty(aboutUrl)) {
                        Intent intent8 = new Intent(getActivity(), AboutUsActivity.class);
                        Bundle bundle8 = new Bundle();
                        bundle8.putString("weburl", aboutUrl);
                        intent8.putExtras(bundle8);
                        startActivity(intent8);
                    }
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;

            case R.id.mine_guize_layout:// 守则
                boolean result5 = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
                if (result5) {
                    // Same guard as the about page: without a ruleUrl from the server the tap is
                    // ignored.
                    if (!TextUtils.isEmpty(ruleUrl)) {
                        Intent intent6 = new Intent(getActivity(), CustomActivity.class);
                        Bundle bundle6 = new Bundle();
                        bundle6.putString("weburl", ruleUrl);
                        bundle6.putString("title", "示例守则");
                        intent6.putExtras(bundle6);
                        startActivity(intent6);
                    }
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;

            case R.id.mine_pingjia_layout: //评价中心
                boolean result10 = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
                if (result10) {
                    Intent intent7 = new Intent(getActivity(), CommentListActivity.class);
                    Bundle bundle7 = new Bundle();
                    // The comment list is opened for the user id stored in SpUtils rather than one
                    // from mineBean.
                    bundle7.putString("userId", SpUtils.getInstance(getContext()).getUserId());
                    intent7.putExtras(bundle7);
                    startActivity(intent7);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;

            case R.id.mine_setting_layout:// 功能设置
                boolean result7 = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
                if (result7) {
                    Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
                    Bundle settingBundle = new Bundle();
                    // changeFlag is 0 until a bind sets it from is_change. The request code
                    // MyApplication.designWidth does not equal 309, so onActivityResult does not
                    // reload for this screen.
                    settingBundle.putInt("isChange", changeFlag);
                    settingIntent.putExtras(settingBundle);
                    startActivityForResult(settingIntent, MyApplication.designWidth);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.mine_tiaokuanxieyi_layout:// 条款协议
                boolean result2 = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
                if (result2) {
                    Intent intent2 = new Intent(getContext(), CustomActivity.class);
                    Bundle bundle2 = new Bundle();
                    // The agreement page uses a fixed address, so unlike the about and rules
                    // entries it works before any bind.
                    bundle2.putString("weburl", "http://www.appserver.example/h5/singlepage.html?id=27");
                    bundle2.putString("title", "条款协议");
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;

            case R.id.mine_wode_caifu: // 我的钱包
                boolean result3 = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
                if (result3) {
                    Intent intent3 = new Intent(getActivity(), MyWalletActivity.class);
                    startActivity(intent3);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.mine_wode_erweima: // 我的二维码
                boolean result12 = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
                if (result12) {
                    // 跳转我的二维码页面
                    if (!TextUtils.isEmpty(userUnit)) {
                        Intent intent18 = new Intent(getContext(), MyNewCodeActivity.class);
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("user_unit", userUnit);
                        intent18.putExtras(bundle3);
                        startActivity(intent18);
                    }
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;

            // The invite entry opens the same QR code screen with the same user_unit extra as the
            // QR code entry.
            case R.id.mine_yaoqing_layout: // 我的二维码
                boolean result13 = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
                if (result13) {
                    // 跳转我的二维码页面
                    if (!TextUtils.isEmpty(userUnit)) {
                        Intent inviteIntent = new Intent(getContext(), MyNewCodeActivity.class);
                        Bundle inviteBundle = new Bundle();
                        inviteBundle.putString("user_unit", userUnit);
                        inviteIntent.putExtras(inviteBundle);
                        startActivity(inviteIntent);
                    }
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.mine_wode_rongyu: // 我的荣誉
                boolean result4 = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
                if (result4) {
                    // Extras come from the last parsed mineBean. Level and achievement count are
                    // numeric and are turned into strings, so the receiving activity reads all
                    // values as strings.
                    if (!TextUtils.isEmpty(userUnit)) {
                        Intent intent4 = new Intent(getActivity(), MyHonorActivity.class);
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("type", "1");
                        bundle4.putString("web_url", mineBean.getData().getGz_url());
                        bundle4.putString("name", mineBean.getData().getUser_name());
                        bundle4.putString("state", userUnit);
                        bundle4.putString("dengji", String.valueOf(mineBean.getData().getLevel()));
                        bundle4.putString("xinyudu", mineBean.getData().getCredibility());
                        bundle4.putString("chengjiu", String.valueOf(mineBean.getData().getAchievement_count()));
                        intent4.putExtras(bundle4);
                        startActivity(intent4);
                    }
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.mine_wode_yuyuejilu: // 预约记录
                boolean result9 = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
                if (result9) {
                    startActivity(new Intent(getActivity(), YuYueJiLuActivity.class));
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;

            case R.id.fragment_saoyisao_icon:
                boolean codeResult = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
                if (codeResult) {
                    startActivity(new Intent(getActivity(), CaptureActivity.class));
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;


            case R.id.mine_new_header_image:
                boolean result14 = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
                if (result14) {
                    // 我的页面头像点击
                    Intent intent20 = new Intent(getActivity(), UpdateHeadActivity.class);
                    // Result code MyApplication.designWidth with request 309 makes
                    // onActivityResult reload the page, so a changed avatar shows at once.
                    startActivityForResult(intent20, 309);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;

            // The edit icon and the signature row share one target, and both use request code 309
            // so a saved edit triggers a reload.
            case R.id.bianji_icon:
            case R.id.mine_new_gexingqianming_layout: // 编辑
                boolean result15 = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
                if (result15) {
                    Intent intent21 = new Intent(getActivity(), WanShanXinXiActivity.class);
                    startActivityForResult(intent21, 309);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;

            // Retries the member-center request from the no-network panel; a successful bind hides
            // the panel again.
            case R.id.view_no_network_reload:
                boolean result6 = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity());
                if (result6) {
                    loadMineInfo();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;

            // Opens the poster screen with no network check; the signed-in icon state itself comes
            // from the bind, a "sign" reply or the "homepageqiandao" event.
            case R.id.qiandao_icon: // 签到
                startActivity(new Intent(getContext(), PosterActivity.class));
                break;

            //查看特权
            case R.id.gerenzhongxin_chakantequan:
                startActivity(new Intent(getContext(), VIPAboutQuanYiActivity.class));
                break;

            //将到期  和 会员中心
            case R.id.jijiangdaoqi:
            case R.id.zhuangtai_wenzi2:
                startActivity(new Intent(getContext(), VipCenterActivity.class));
                break;

            default:
                break;
        }

    }

    /**
     * 拨打客服电话
     */
    private void callCustomerService() {
        // Hands a fixed service number to PhoneUtils, which starts the call from this context.
        PhoneUtils.callPhone(getContext(), "010-55501234");
    }


    /**
     * 更新IM用户昵称
     **/
    public void updateImNick(String name) {
        // Sends a one-entry profile map keyed by the IM nickname tag. Both callbacks are empty, so
        // the page does not react to success or failure.
        HashMap<String, Object> profile = new HashMap<>();
        // 设置昵称
        profile.put("Tag_Profile_IM_Nick", name);
        TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }


    /**
     * 更新IM头像
     **/
    public void updateImAvatar(String headImg) {
        HashMap<String, Object> profile2 = new HashMap<>();
        // A relative path gets the server base prepended, e.g. "img/a.jpg" becomes the base URL
        // followed by "img/a.jpg"; a value already containing "http" is sent as is.
        if (!headImg.contains("http") && !headImg.contains("https")) {
            headImg = "http://www.appserver.example/" + headImg;
        }
        // 设置头像
        profile2.put("Tag_Profile_IM_Image", headImg);

        TIMFriendshipManager.getInstance().modifySelfProfile(profile2, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public void onResult(String result, String methodName) {
        // Replies are routed by the tag given to each request object when it was built.
        if (methodName.equals("minePage")) {
            // The page state comes from a plain substring test on the raw reply. The reply is
            // still passed to bindMineData, which only updates views when the parsed code is "1".
            if (result.contains("error")) {
                pageState = "2";
            } else {
                pageState = "1";
            }
            bindMineData(result);
        } else if (methodName.equals("sign")) {
            // A sign reply with code "1" marks the user as signed and swaps in the signed icon;
            // the loading dialog is hidden whatever the outcome.
            signBean = JsonUtils.fromJson(result, SignBean.class);

            if (signBean != null && signBean.getCode().equals("1")) {
                signState = 1;
                signIcon.setImageResource(R.drawable.yiqindao);

                // A point value of 7 gets the full-week message; any other value, e.g. 3, gets the
                // generic reward text with 3 inserted.
                if (signBean.getData().getPoint() == 7) {
                    ToastUtil.toastLongMessage("连续打卡一周恭喜您获得7分奖励");
                } else {
                    ToastUtil.toastLongMessage("恭喜您获得" + signBean.getData().getPoint() + "分奖励");
                }
            }

            loadingDialog.hideLoading();
        } else if (methodName.equals("changeRole")) {
            // On success the server message is shown, MyApplication.shareTitleCache is set to
            // "yes", and the page reloads for the new role. On failure the dialog is hidden and
            // the message is shown only if the reply parsed.
            changeRoleBean = JsonUtils.fromJson(result, ChangeRoleBean.class);
            if (changeRoleBean != null && changeRoleBean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("" + changeRoleBean.getMsg());
                MyApplication.shareTitleCache = "yes";
                // 绑定数据
                loadMineInfo();
            } else {
                loadingDialog.hideLoading();
                if (changeRoleBean != null) {
                    ToastUtil.toastShortMessage("" + changeRoleBean.getMsg());
                }
            }
        }
    }


    /***
     * 绑定我的页面数据
     */
    public void bindMineData(String result) {
        // mineBean is replaced before the attachment check, so it reflects the latest reply even
        // when the views are not touched.
        mineBean = JsonUtils.fromJson(result, MineBean.class);
        // Without a host activity the window and status-bar calls below cannot run, so binding
        // stops here.
        if (getActivity() == null) {
            return;
        }

        scrollView.setVisibility(View.VISIBLE);
        // Coming back from the no-network panel also restores the layout-stable flag and the red
        // status bar that the panel replaced.
        if (noNetworkLayout.getVisibility() == View.VISIBLE) {
            noNetworkLayout.setVisibility(View.GONE);
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            com.jaeger.library.StatusBarUtil.setColor(getActivity(),
                    Color.parseColor("#c50000"), 0);
        }



        // Only a code of "1" changes the views and caches; any other reply leaves the page as it
        // was.
        if (mineBean != null && mineBean.getCode().equals("1")) {
            vipMoneyText.setText("花" + mineBean.getData().getVip_money() + "元/天，享受全年VIP尊享特权");
            //更新vip状态
            payMemberState = mineBean.getData().getIs_pay_member();
            // 信息卡片的布局参数
            if (layoutParams == null && infoCardLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                layoutParams = (RelativeLayout.LayoutParams) infoCardLayout.getLayoutParams();
            }
            // Four is_pay_member values are handled. 1 and 2 get the dark style: VIP badge, hidden
            // banner, top margin space_size_50, dark status bar. 0 and -1 get the red style:
            // banner shown, margin space_size_95, red status bar. Any other value leaves the
            // previous styling.
            if (mineBean.getData().getIs_pay_member() == 1) {
                // 会员
                editIcon.setImageResource(R.drawable.baisebianji);

                //设置VIP标志
                vipIcon.setVisibility(View.VISIBLE);

                // A full member sees only the subtext, labelled as the member center entry.
                statusText.setVisibility(View.GONE);
                statusSubText.setVisibility(View.VISIBLE);
                statusSubText.setText("会员中心");
                expiringText.setVisibility(View.GONE);

                statusIcon.setImageResource(R.drawable.gerenzhongxin_heise_ng);

                //隐藏vip非会员显示的位置
                vipLayout.setVisibility(View.GONE);
                layoutParams.setMargins(0, (int) getResources()
                        .getDimension(R.dimen.space_size_50), 0, 0);
                infoCardLayout.setLayoutParams(layoutParams);

                profileLayout
                        .setBackgroundResource(R.drawable.gerenzhongxin_vip_bg);
                statusLayout
                        .setBackgroundResource(R.drawable.shape_san_bg);

                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                com.jaeger.library.StatusBarUtil.setColor(getActivity(),
                        Color.parseColor("#3c3c3c"), 0);

            } else if (mineBean.getData().getIs_pay_member() == 0) {
                // 非会员
                editIcon.setImageResource(R.drawable.huisebianji);

                // 设置VIP标志
                vipIcon.setVisibility(View.GONE);


                statusIcon.setImageResource(R.drawable.gerenzhongxin_hongse_ng);

                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                com.jaeger.library.StatusBarUtil.setColor(getActivity(),
                        Color.parseColor("#c50000"), 0);

                // A non-member sees only the plain status text; the subtext and expiring label are
                // hidden.
                statusText.setText("房产服务生态圈");

                statusText.setVisibility(View.VISIBLE);
                statusSubText.setVisibility(View.GONE);
                expiringText.setVisibility(View.GONE);


                profileLayout
                        .setBackgroundResource(R.drawable.round_white2);

                //显示vip非会员显示的位置
                vipLayout.setVisibility(View.VISIBLE);
                layoutParams.setMargins(0, (int) getResources()
                        .getDimension(R.dimen.space_size_95), 0, 0);
                infoCardLayout.setLayoutParams(layoutParams);


                statusLayout
                        .setBackgroundResource(R.drawable.shape_red_bg);

            } else if (mineBean.getData().getIs_pay_member() == 2) {
                // 将到期
                editIcon.setImageResource(R.drawable.baisebianji);

                // 设置VIP标志
                vipIcon.setVisibility(View.VISIBLE);

                statusIcon.setImageResource(R.drawable.gerenzhongxin_heise_ng);

                // A member about to expire sees only the expiring label, which also opens the VIP
                // center.
                statusText.setVisibility(View.GONE);
                statusSubText.setVisibility(View.GONE);
                expiringText.setVisibility(View.VISIBLE);

                //隐藏vip非会员显示的位置
                vipLayout.setVisibility(View.GONE);
                layoutParams.setMargins(0, (int) getResources()
                        .getDimension(R.dimen.space_size_50), 0, 0);
                infoCardLayout.setLayoutParams(layoutParams);

                profileLayout
                        .setBackgroundResource(R.drawable.gerenzhongxin_vip_bg);
                statusLayout
                        .setBackgroundResource(R.drawable.shape_san_bg);

                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                com.jaeger.library.StatusBarUtil.setColor(getActivity(),
                        Color.parseColor("#3c3c3c"), 0);

            } else if (mineBean.getData().getIs_pay_member() == -1) {
                // 会员过期
                //右上角的编辑图标
                editIcon.setImageResource(R.drawable.huisebianji);

                // 设置VIP标志
                vipIcon.setVisibility(View.GONE);

                //个人资料显示的logo
                statusIcon.setImageResource(R.drawable.gerenzhongxin_hongse_ng);

                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                com.jaeger.library.StatusBarUtil.setColor(getActivity(),
                        Color.parseColor("#c50000"), 0);

                statusText.setVisibility(View.GONE);
                statusSubText.setVisibility(View.VISIBLE);
                expiringText.setVisibility(View.GONE);

                // An expired member sees the subtext as a renewal prompt; tapping it opens the VIP
                // center.
                statusSubText.setText("会员已过期 立即续费");

                profileLayout
                        .setBackgroundResource(R.drawable.round_white2);

                //显示会员特权的位置
                vipLayout.setVisibility(View.VISIBLE);
                layoutParams.setMargins(0, (int) getResources()
                        .getDimension(R.dimen.space_size_95), 0, 0);
                infoCardLayout.setLayoutParams(layoutParams);

                statusLayout
                        .setBackgroundResource(R.drawable.shape_red_bg);

            }
            //认证标志的显示
            if (mineBean.getData().getIs_professional_certification() == 3) {
                //有认证过设置认证为可见
                professionText.setVisibility(View.VISIBLE);
            }




            // Stored for the rules and about click handlers, which ignore taps while these are
            // empty.
            ruleUrl = mineBean.getData().getMy_gz_url();// 我的规则地址
            aboutUrl = mineBean.getData().getAbout_url();// 关于我们地址
            honorUrl = mineBean.getData().getGz_url();

            // The raw reply is kept as the offline cache that onCreateView binds when there is no
            // connection.
            SpUtils.getInstance(MyApplication.getInstance()).putmemebercenter(result);

            // 是否设置支付密码(no/yes)
            if (mineBean.getData().getIs_pay_password() == 0) {
                SpUtils.getInstance(getContext()).putPayPwd("no");
            } else {
                SpUtils.getInstance(getContext()).putPayPwd("yes");
            }

            // 绑定数据
            if (mineBean.getData() != null) {

                // The IM nickname and avatar are refreshed on every successful bind, so they
                // follow changes made in the app.
                updateImNick(mineBean.getData().getUser_name()); // 更新IM用户昵称
                updateImAvatar(mineBean.getData().getHeaderimg()); // 更新IM头像


                // The same default image is used while loading and when loading fails.
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                options.placeholder(R.drawable.moren_nan);
                options.error(R.drawable.moren_nan);
                // A relative avatar path gets the same base prefix as in updateImAvatar; the full
                // URL is saved with putHead and loaded with Glide using the application context.
                if (!mineBean.getData().getHeaderimg().contains("http")) {
                    SpUtils.getInstance(MyApplication.getInstance()).putHead("http://www.appserver.example/" + mineBean.getData().getHeaderimg());
                    com.bumptech.glide.Glide.with(MyApplication.getInstance())
                            .load("http://www.appserver.example/" + mineBean.getData().getHeaderimg())
                            .apply(options).into(headerImage);
                } else {
                    SpUtils.getInstance(MyApplication.getInstance()).putHead(mineBean.getData().getHeaderimg());

                    com.bumptech.glide.Glide.with(MyApplication.getInstance())
                            .load(mineBean.getData().getHeaderimg()).apply(options).into(headerImage);
                }

                // The icon switches to signed only when the value is 1; any other value leaves the
                // icon as it was.
                signState = mineBean.getData().getIs_sign();
                if (signState == 1) {
                    signIcon.setImageResource(R.drawable.yiqindao);
                }
                // The edit hint next to the signature shows only while the signature is empty.
                if (!TextUtils.isEmpty(mineBean.getData().getSign())) {
                    signatureText.setText(mineBean.getData().getSign());
                    signEditIcon.setVisibility(View.GONE);
                } else {
                    signEditIcon.setVisibility(View.VISIBLE);
                }

                SpUtils.getInstance(getContext()).getSection_id();

                industryText.setText(mineBean.getData().getSection_name());
                // 保存姓名
                SpUtils.getInstance(getContext()).putMemberName(mineBean.getData().getUser_name());
                // 保存职位
                SpUtils.getInstance(getContext()).putPositionUnit(mineBean.getData().getMember_unit());
                // The member unit is saved under two keys; showSwitchDialog reads the second back
                // through getputPositionTrue and compares it with "A".
                SpUtils.getInstance(getContext()).putPositionTrue(mineBean.getData().getMember_unit());

                // These two values feed the QR code, invite and honor entries and the settings
                // screen extra.
                userUnit = mineBean.getData().getUser_unit();
                changeFlag = mineBean.getData().getIs_change(); // 判断是否切换

                nameText.setText(mineBean.getData().getNickname());
                // The username appears in full-width brackets only when it differs from the
                // nickname, e.g. nickname "Lee" and username "lee01" shows "（lee01）"; when they
                // match it is hidden.
                if (!mineBean.getData().getUsername().equals(mineBean.getData().getNickname())) {
                    usernameText.setVisibility(View.VISIBLE);
                    usernameText.setText("（" + mineBean.getData().getUsername() + "）");
                } else {
                    usernameText.setVisibility(View.GONE);
                }


                // 晋级弹窗显示
                if (mineBean.getData().getLevel_show().equals("1")) {
                    // Shown only when level_show is the string "1", anchored to contentLayout,
                    // with the text, experience and level from the reply.
                    new LevelUpPopup(this, contentLayout,
                            mineBean.getData().getLevel_show_content(),
                            mineBean.getData().getDialog_experience(),
                            mineBean.getData().getDialog_level()).show();
                }

            }
        }
    }

    /**
     * 切换账号
     */
    public void switchAccount() {

        // The IM session is logged out first; the role change is requested only after the logout
        // succeeds, and a failed logout only shows a toast and leaves the role unchanged.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("切换身份失败");
            }

            @Override
            public void onSuccess() {
                requestChangeRole();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mainActivity == null) {
            // The host is assumed to be MainNewActivity; it is cast once and kept for the tab
            // check below and the "tiaozhuan" event.
            mainActivity = (MainNewActivity) getActivity();
        }

        // headerImage is set only after onCreateView, so this limits the retry to a created view;
        // pageState "2" means the last load failed or came from cache.
        if (headerImage != null) {// 网络连接失败处理

            if ("2".equals(pageState)) {
                loadMineInfo();
            }

        }

        // 处理底部跳转状态栏问题
        if (mainActivity != null && mainActivity.currentTabIndex == 4) {

            if (scrollView.getVisibility() == View.GONE) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                com.jaeger.library.StatusBarUtil.setColor(getActivity(),
                        Color.parseColor("#ffffff"), 0);
            } else if (payMemberState==1||payMemberState==2){
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                com.jaeger.library.StatusBarUtil.setColor(getActivity(),
                        Color.parseColor("#3c3c3c"), 0);
            }else {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                com.jaeger.library.StatusBarUtil.setColor(getActivity(),
                        Color.parseColor("#c50000"), 0);
            }

        }
    }

    /**
     * "homepage2" and "minepage" reload the page, "homepageqiandao" switches the sign icon to
     * signed, and "tiaozhuan" asks the host to select its discovery tab; other types and a null
     * type are ignored.
     */
    @Subscribe
    public void onEventMainThread(MainEventBusBean event) {
        // 响应消息
        if (event != null && event.getType() != null) {
            if (event.getType().equals("homepage2") || event.getType().equals("minepage")) {
                loadMineInfo();
            } else if (event.getType().equals("homepageqiandao")) {
                signIcon.setImageResource(R.drawable.yiqindao);
            } else if (event.getType().equals("tiaozhuan")) {
                mainActivity.selectDiscoveryTab();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 309 with result code MyApplication.designWidth reloads; this matches the
        // avatar and profile-edit screens started above.
        if (requestCode == 309 && resultCode == MyApplication.designWidth) {
            loadMineInfo();
        }
    }

    /**
     * 切换账号提醒对话框
     */
    public void showSwitchDialog() {
        // The dialog is built once and reused; its texts and confirm listener are set again on
        // every show.
        if (tipDialog == null) {
            tipDialog = new OperatorDialog(getContext(), false);
        }

        tipDialog.setCancelable(true);
        tipDialog.setCanceledOnTouchOutside(true);

        // 设置提示标题
        tipDialog.setTitleText("温馨提示");

        // 选项内容
        if (SpUtils.getInstance(getContext()).getputPositionTrue().equals("A")) {
            tipDialog.setContentText("切换至渠道");
        } else {
            tipDialog.setContentText("切换至梧桐");
        }

        // 确定按钮回调
        tipDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming starts the switch with the IM logout; the dialog does not request the
                // role change itself.
                switchAccount();
            }
        });

        // 居中显示
        tipDialog.showFixedSize(Gravity.CENTER);
        tipDialog.show();
    }

    /**
     * 切换角色
     */
    private void requestChangeRole() {
        // The loading dialog stays up until onResult handles the "changeRole" reply.
        loadingDialog.showLoading();
        if (changeRolePresenter == null) {
            // The presenter is created once; its responses arrive in onResult under "changeRole".
            changeRolePresenter = new ChangeRoleRequest(this,"changeRole");
        }
        changeRolePresenter.execute();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in onCreateView, so a recreated view
        // registers again without duplicate subscriptions.
        EventBus.getDefault().unregister(this);
    }


}
