/*
 * Shows the signed-in member's profile page. onCreateView binds the header, VIP, certification and
 * menu views, registers with EventBus and starts two requests, and each JSON reply comes back
 * through onResult tagged "minePage" or "infoCard". The "minePage" reply is parsed by
 * updateMineView into mineBean, which restyles the header, caches profile values in SpUtils and
 * pushes the nickname and avatar to the IM profile. The "infoCard" reply fills certState,
 * companyName and certImages and reveals the certification row. onClick reads those fields to
 * choose a screen and its extras, so several entries do nothing until the matching reply has
 * arrived.
 */
package com.ralveza.caiwoapp.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.app.bean.MineBean;
import com.ralveza.caiwoapp.app.bean.MyInfoCardBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.activity.MyHonorActivity;
import com.ralveza.caiwoapp.home.activity.YuYueJiLuActivity;
import com.ralveza.caiwoapp.home.coupon.LevelUpPopup;
import com.ralveza.caiwoapp.home.http.BusinessCardRequest;
import com.ralveza.caiwoapp.home.http.MemberCenterRequest;
import com.ralveza.caiwoapp.poster.activity.PosterActivity;
import com.ralveza.caiwoapp.renzheng.activity.ZhiYeRenZhengActivity;
import com.ralveza.caiwoapp.renzheng.activity.ZhiYeRenZhengDoneActivity;
import com.ralveza.caiwoapp.setting.activity.AboutUsActivity;
import com.ralveza.caiwoapp.setting.activity.CommentListActivity;
import com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity;
import com.ralveza.caiwoapp.setting.activity.SettingActivity;
import com.ralveza.caiwoapp.setting.activity.UpdateHeadActivity;
import com.ralveza.caiwoapp.setting.activity.WanShanXinXiActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.ShareImagePopup;
import com.ralveza.caiwoapp.vip.activity.VIPAboutQuanYiActivity;
import com.ralveza.caiwoapp.vip.activity.VipCenterActivity;
import com.ralveza.caiwoapp.wallet.activity.MyWalletActivity;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for every bound view and as the ResponseListener for both requests;
 * the flag string passed to each request constructor is the only thing onResult uses to tell the
 * replies apart.
 */
public class MineFragment2 extends Fragment implements View.OnClickListener, ResponseListener {
    private View rootView;

    private RelativeLayout signInLayout; //签到
    private LinearLayout parentLayout;
    private LinearLayout settingLayout; //设置
    private LinearLayout inviteLayout; //好友邀请
    private LinearLayout commentLayout; //评价
    private LinearLayout activityLayout; //活动记录
    private LinearLayout rulesLayout; //规则
    private LinearLayout aboutLayout; //关于
    private RelativeLayout serviceLayout; //联系客服

    private RelativeLayout honorLayout; //荣誉
    private RelativeLayout walletLayout; //钱包

    private LinearLayout certLayout; //是否认证布局
    private ImageView certArrow; //是否认证箭头
    private TextView certText; //是否认证文字

    private ImageView certIcon;  //是否认证图标

    private CircleImageView headImage; //头像
    private TextView nameText; //名字
    private TextView signatureText; //签名
    private TextView industryText; //行业标签
    private ImageView editIcon; //编辑
    private ImageView vipIcon;
    private ImageView caidouImage;
    //VIP
    private ImageView vipImage;

    /**
     * Created on the first loadMinePage call and reused for every reload, always tagged
     * "minePage".
     */
    private MemberCenterRequest minePresenter;
    /**
     * Holds the last parsed "minePage" reply; it is null before the first reply and after a reply
     * JsonUtils could not parse, which is why the VIP branch of onClick checks it first.
     */
    private MineBean mineBean;
    /**
     * Certification status code, written by both replies, so whichever reply arrives last decides
     * it; onClick acts on 3, 0, 1 and -1, and any other value makes the certification row do
     * nothing.
     */
    private int certState;
    private String companyName = "";
    private int signState;

    private ShareImagePopup shareDialog;

    /**
     * Becomes "2" when the minePage reply text contains "error", otherwise "1".
     */
    private String pageState = "1";

    /**
     * When updateMineView finds this overlay visible, it hides it and resets the status bar.
     */
    private RelativeLayout noNetworkLayout;

    /**
     * Stays empty until a minePage reply with data arrives; while it is empty the honor and invite
     * entries open nothing.
     */
    private String userUnit = "";
    /**
     * The casts in onClick require that the list taken from the infoCard reply is an ArrayList;
     * any other List type would throw ClassCastException when the bundle is built.
     */
    private List<String> certImages = new ArrayList<>();
    /**
     * Both URLs stay empty until a successful minePage reply, and their entries open nothing while
     * empty.
     */
    private String rulesUrl = "";
    private String aboutUrl = "";
    private String honorUrl = "";
    /**
     * Taken from the static MainNewActivity.instance when the view is created, with onResume
     * falling back to getActivity if that was null.
     */
    private MainNewActivity mainActivity;
    private BusinessCardRequest infoCardRequest;

    //请求网络
    public void loadMinePage(){
        // Each call re-executes the same request object, so repeated reloads all report under the
        // same flag.
        if(minePresenter==null){
            minePresenter = new MemberCenterRequest(this,"minePage");
        }
        minePresenter.execute();
    }
    private int vipState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the inflated root's own layout_ attributes are not applied, and the
        // view is not attached here; the framework attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_wode, null);
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so a recreated view depends on that pairing.
        EventBus.getDefault().register(this);
        vipIcon = rootView.findViewById(R.id.xinban_wode_name_vip);
        certLayout = rootView.findViewById(R.id.xinban_wode_zhiyeshifourenzheng_layout);
        // Kept hidden until an infoCard reply with data makes it visible, so the certification row
        // cannot be tapped before certState is known.
        certLayout.setVisibility(View.GONE);
        certLayout.setOnClickListener(this);
        certArrow= rootView.findViewById(R.id.xinban_wode_zhiyeshifourenzhengimg_jiantou);
        signInLayout = rootView.findViewById(R.id.wodeqiandao_relayout);
        signInLayout.setOnClickListener(this);

        parentLayout = rootView.findViewById(R.id.wode_fragment_parentlayout);

        //头部
        headImage = rootView.findViewById(R.id.xinban_wode_head);
        nameText = rootView.findViewById(R.id.xinban_wode_name);
        editIcon = rootView.findViewById(R.id.xinban_wode_bianji);
        signatureText = rootView.findViewById(R.id.xinban_wode_qianming);
        industryText = rootView.findViewById(R.id.xinban_wode_hangyebiaoqian);

        signatureText.setOnClickListener(this);
        headImage.setOnClickListener(this);
        editIcon.setOnClickListener(this);

        //职业认证，vip入口
        certIcon = rootView.findViewById(R.id.xinban_wode_zhiyeshifourenzhengimg);
        certText =  rootView.findViewById(R.id.xinban_wode_zhiyeshifourenzheng);
        vipImage = rootView.findViewById(R.id.xinban_wode_vipsatteimg);
        vipImage.setOnClickListener(this);


        //荣誉
        honorLayout = rootView.findViewById(R.id.rongyu_relayout);
        honorLayout.setOnClickListener(this);

        //钱包
        walletLayout = rootView.findViewById(R.id.qianbao_relayout);
        walletLayout.setOnClickListener(this);

        //设置
        inviteLayout = rootView.findViewById(R.id.mine_yaoqing_layout);
        inviteLayout.setOnClickListener(this);
        aboutLayout = rootView.findViewById(R.id.mine_guanyuwomen_layout);
        aboutLayout.setOnClickListener(this);
        commentLayout = rootView.findViewById(R.id.mine_pingjia_layout);
        commentLayout.setOnClickListener(this);
        activityLayout = rootView.findViewById(R.id.mine_huodong_layout);
        activityLayout.setOnClickListener(this);
        rulesLayout = rootView.findViewById(R.id.mine_guize_layout);
        rulesLayout.setOnClickListener(this);
        settingLayout = rootView.findViewById(R.id.mine_setting_layout);
        settingLayout.setOnClickListener(this);

        serviceLayout = rootView.findViewById(R.id.activity_mine_lianxikefu);
        serviceLayout.setOnClickListener(this);

        noNetworkLayout = rootView.findViewById(R.id.view_no_network_relayout2);

        // This static reference may be null at this point; onResume and the "tiaozhuan" event both
        // depend on it.
        mainActivity = MainNewActivity.instance;

        //请求网络
        loadMinePage();
        loadInfoCard();

        caidouImage =  rootView.findViewById(R.id.caidou_img);
        // Glide is bound to the application context, so this load is not tied to the fragment's
        // lifecycle.
        com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(R.drawable.qiandaolingcaidou).into(caidouImage);
        return rootView;
    }


    @Override
    public void onClick(View view) {
        // Entries that depend on loaded data simply break out when it is missing, giving the user
        // no feedback.
        switch (view.getId()){
            //签到
            case R.id.wodeqiandao_relayout:
                startActivity(new Intent(getContext(), PosterActivity.class));
                break;
            //头像
            case R.id.xinban_wode_head:
                // When NetUtils.hasNetwork returns false, every guarded entry shows the same toast and opens
                // nothing.
                if(NetUtils.hasNetwork(getActivity())){
                    // Request code 309 is shared by the head and profile edit screens.
                    startActivityForResult(new Intent(MineFragment2.this.getActivity(), UpdateHeadActivity.class),309);
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }

                break;

            //个人信息
            case R.id.xinban_wode_bianji:
                if(NetUtils.hasNetwork(getActivity())){
                    startActivityForResult(new Intent(MineFragment2.this.getActivity(), WanShanXinXiActivity.class),309);
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }

                break;
            case R.id.xinban_wode_qianming:
                if(NetUtils.hasNetwork(getActivity())){
                    startActivityForResult(new Intent(MineFragment2.this.getActivity(), WanShanXinXiActivity.class),309);
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            //荣誉
            case R.id.rongyu_relayout:
                if(NetUtils.hasNetwork(getActivity())){
                    // userUnit is only filled after mineBean had data, which is what lets the
                    // reads below go straight through mineBean.getData().
                    if(!TextUtils.isEmpty(userUnit)){
                        Intent rongyuIntent = new Intent(getActivity(), MyHonorActivity.class);
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("type","1");
                        // The honor screen receives the gz_url, name, level, credibility and
                        // achievement count, with level and count converted to strings.
                        bundle3.putString("web_url",mineBean.getData().getGz_url());
                        bundle3.putString("name",mineBean.getData().getUser_name());
                        bundle3.putString("state",userUnit);
                        bundle3.putString("dengji",String.valueOf(mineBean.getData().getLevel()));
                        bundle3.putString("xinyudu",mineBean.getData().getCredibility());
                        bundle3.putString("chengjiu", String.valueOf(mineBean.getData().getAchievement_count()));
                        rongyuIntent.putExtras(bundle3);
                        startActivity(rongyuIntent);
                    }
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            //设置
            case R.id.mine_yaoqing_layout:
                if(NetUtils.hasNetwork(getActivity())){
                    // The invite screen receives only the member unit; nothing opens until the
                    // first minePage reply supplied one.
                    if(!TextUtils.isEmpty(userUnit)){
                        Intent myCodeIntent = new Intent(MineFragment2.this.getContext(), MyNewCodeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("user_unit",userUnit);
                        myCodeIntent.putExtras(bundle);
                        startActivity(myCodeIntent);
                    }
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.mine_guanyuwomen_layout:
                if(NetUtils.hasNetwork(getActivity())){
                    if(!TextUtils.isEmpty(aboutUrl)){
                        Intent aboutIntent = new Intent(getActivity(), AboutUsActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("weburl",aboutUrl);
                        aboutIntent.putExtras(bundle1);
                        startActivity(aboutIntent);
                    }
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.mine_pingjia_layout:
                if(NetUtils.hasNetwork(getActivity())){
                    Intent commentIntent = new Intent(getActivity(), CommentListActivity.class);
                    Bundle bundle = new Bundle();
                    // The comment list is opened for the user id cached in SpUtils, not a value
                    // from this page's replies.
                    bundle.putString("userId",SpUtils.getInstance(getContext()).getUserId());
                    commentIntent.putExtras(bundle);
                    startActivity(commentIntent);
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.mine_huodong_layout:
                if(NetUtils.hasNetwork(getActivity())){
                    startActivity(new Intent(getActivity(), YuYueJiLuActivity.class));
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.mine_guize_layout:
                if(NetUtils.hasNetwork(getActivity())){
                    // The rules page opens in the generic web screen with a fixed title and the
                    // URL from the last successful minePage reply.
                    if(!TextUtils.isEmpty(rulesUrl)){
                        Intent customIntent = new Intent(getActivity(), CustomActivity.class);
                        Bundle bundle5 = new Bundle();
                        bundle5.putString("weburl",rulesUrl);
                        bundle5.putString("title","云巢守则");
                        customIntent.putExtras(bundle5);
                        startActivity(customIntent);
                    }
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }

                break;
            case R.id.mine_setting_layout:
                if(NetUtils.hasNetwork(getActivity())){
                    // The settings screen uses the shared request code from MyApplication rather
                    // than 309.
                    startActivityForResult(new Intent(getActivity(), SettingActivity.class), MyApplication.REQUEST_CODE);
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }

                break;
            case R.id.activity_mine_lianxikefu:
                // Calling customer service skips the network check, since it only hands a number
                // to the phone.
                PhoneUtils.callPhone(getContext(), "010-55550100");
                break;
            case R.id.qianbao_relayout:
                if(NetUtils.hasNetwork(getActivity())){
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            // The VIP entry has no network check: is_pay_member 1 or 2 opens the member center, 0
            // or -1 opens the benefits page, and any other value opens nothing.
            case R.id.xinban_wode_vipsatteimg:
                //跳转
                //进入会员中心
                if(mineBean==null||mineBean.getData()==null){
                    break;
                }
                if(mineBean.getData().getIs_pay_member()==1){
                    //正常vip
                    startActivity(new Intent(getContext(), VipCenterActivity.class));
                }else if(mineBean.getData().getIs_pay_member()==0){
                    //非vip
                    startActivity(new Intent(getContext(), VIPAboutQuanYiActivity.class));
                }else if(mineBean.getData().getIs_pay_member()==2){
                    startActivity(new Intent(getContext(), VipCenterActivity.class));
                }else if(mineBean.getData().getIs_pay_member()==-1){
                    startActivity(new Intent(getContext(), VIPAboutQuanYiActivity.class));
                }

                break;
            case R.id.xinban_wode_zhiyeshifourenzheng_layout:
                //职业
                if(certState==3){
                    //通过
                    Intent zhiyeTongguo = new Intent(getContext(), ZhiYeRenZhengDoneActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("state","tongguo");
                    bundle2.putString("company_name",companyName);
                    bundle2.putStringArrayList("image", (ArrayList<String>) certImages);
                    zhiyeTongguo.putExtras(bundle2);
                    startActivity(zhiyeTongguo);
                }else if(certState==0){
                    //未审核
                    Intent intent = new Intent(getContext(), ZhiYeRenZhengActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("state","weishenhe");
                    bundle1.putString("company_name",companyName);
                    intent.putExtras(bundle1);
                    startActivity(intent);
                }else if(certState==1){
                    //审核中
                    Intent intent = new Intent(getContext(), ZhiYeRenZhengActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("state","shenhezhong");
                    bundle1.putString("company_name",companyName);
                    bundle1.putStringArrayList("image", (ArrayList<String>) certImages);
                    intent.putExtras(bundle1);
                    startActivity(intent);
                }else if(certState==-1){
                    //拒绝
                    Intent zhiyeTongguo = new Intent(getContext(), ZhiYeRenZhengDoneActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("state","jujue");
                    bundle2.putString("company_name",companyName);
                    bundle2.putStringArrayList("image", (ArrayList<String>) certImages);
                    zhiyeTongguo.putExtras(bundle2);
                    startActivity(zhiyeTongguo);
                }
                break;
        }
    }


    //请求名片
    public void loadInfoCard(){
        // Created once and re-executed on each call, always tagged "infoCard".
        if(infoCardRequest==null){
            infoCardRequest = new BusinessCardRequest(this,"infoCard");
        }
        infoCardRequest.execute();
    }

    @Override
    public void onResult(String json, String flag) {
        //我的页
        if(flag.equals("minePage")){
            // Logs the whole reply body at error level on every load.
            Log.e("aaaxxxddd","wode==="+json);
            // A plain substring search over the whole reply, so "error" appearing in any key or
            // value, such as a signature, sets state "2".
            if(json.contains("error")){
                pageState = "2";
            }else{
                pageState = "1";
            }
            // Parsing runs whatever pageState became, so an error reply still goes through
            // updateMineView.
            updateMineView(json);
            // If parsing failed or data is null, userUnit keeps its previous value instead of
            // being cleared.
            if(mineBean!=null&&mineBean.getData()!=null){
                userUnit = mineBean.getData().getUser_unit();
            }
        }else if(flag.equals("infoCard")){
            if(json!=null){
                MyInfoCardBean infoCardBean = JsonUtils.fromJson(json,MyInfoCardBean.class);
                // Only code "1" with a data block updates certification fields; any other reply
                // leaves them as they were.
                if(infoCardBean!=null&&infoCardBean.getCode().equals("1")){
                    if(infoCardBean.getData()!=null){
                        MyInfoCardBean.DataBean dataBean = infoCardBean.getData();

                        // This overwrites the value updateMineView sets, so with replies A then B
                        // the later one decides which screen the certification row opens.
                        certState = dataBean.getIs_professional_certification();
                        companyName = dataBean.getCompany_name();
                        certLayout.setVisibility(View.VISIBLE);
                        if(dataBean.getProfessional_certification()!=null){
                            if(dataBean.getProfessional_certification().getImg()!=null){
                                if(dataBean.getProfessional_certification().getImg()!=null){
                                    // The image list is replaced only when the reply carries one;
                                    // otherwise the list from an earlier reply is kept.
                                    certImages = dataBean.getProfessional_certification().getImg();
                                }
                            }
                        }

                    }


                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, not in onDestroy, keeps registration in step with onCreateView so a
        // recreated view can register again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity may be null if the fragment is detached, in which case mainActivity stays
        // null and the status bar is left alone.
        if (mainActivity==null){
            mainActivity = (MainNewActivity) getActivity();
        }
        // Only when the host reports currentTabIndex 4 does this switch to dark status bar icons
        // on a white bar; setSystemUiVisibility replaces all previous flags.
        if(mainActivity!=null&&mainActivity.currentTabIndex==4){
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            com.jaeger.library.StatusBarUtil.setColor(getActivity(), Color.parseColor("#ffffff"), 0);
        }

    }


    //解析
    public void updateMineView(String json){
        // Each reply replaces mineBean, so a failed parse sets it back to null.
        mineBean = JsonUtils.fromJson(json,MineBean.class);
        // Hiding the overlay also swaps the status bar to a red colour with layout-stable flags,
        // replacing the light-status-bar flag set in onResume.
        if(noNetworkLayout.getVisibility()==View.VISIBLE){
            noNetworkLayout.setVisibility(View.GONE);
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            com.jaeger.library.StatusBarUtil.setColor(getActivity(), Color.parseColor("#c50000"), 0);
        }
        if(mineBean!=null){

            // Only code "1" updates the page; any other code leaves every view and cached value as
            // the previous reply left it.
            if(mineBean.getCode().equals("1")){
                //职业认证
                certState = mineBean.getData().getIs_professional_certification();
                vipState = mineBean.getData().getIs_pay_member();

                //Vip
                if(mineBean.getData().getIs_pay_member()==1){
                    //正常玩家
                    vipImage.setImageResource(R.drawable.wodeyemian_jingerenzhongxin);
                    headImage.setBorderColor(Color.parseColor("#FECD52"));
                    vipIcon.setVisibility(View.VISIBLE);
                }else if (mineBean.getData().getIs_pay_member()==0){
                    //非vip会员
                    vipIcon.setVisibility(View.GONE);
                    vipImage.setImageResource(R.drawable.wodeyemian_vip_weikaitong);
                    headImage.setBorderColor(Color.parseColor("#00000000"));
                }else if(mineBean.getData().getIs_pay_member()==2){
                    vipIcon.setVisibility(View.VISIBLE);
                    vipImage.setImageResource(R.drawable.wodeyemian_jingerenzhongxin);
                    headImage.setBorderColor(Color.parseColor("#FECD52"));
                }else if(mineBean.getData().getIs_pay_member()==-1){
                    vipIcon.setVisibility(View.GONE);
                    vipImage.setImageResource(R.drawable.wodeyemian_vip_xufei);
                    headImage.setBorderColor(Color.parseColor("#00000000"));
                }

                // Only 3 counts as certified here; 0, 1 and -1 all show the grey uncertified style
                // even though onClick treats them differently.
                if(mineBean.getData().getIs_professional_certification()==3){
                    //已认证
                    certText.setText("职业已认证");
                    certArrow.setImageResource(R.drawable.zhiyejiantou);
                    certText.setTextColor(Color.parseColor("#e5971f"));
                    certIcon.setImageResource(R.drawable.mine_head_zhiye1);
                }else{
                    //未认证
                    certArrow.setImageResource(R.drawable.zhiyehuijiantou);
                    certText.setTextColor(Color.parseColor("#9c9c9c"));
                    certText.setText("职业未认证");
                    certIcon.setImageResource(R.drawable.mine_head_zhiye);
                }


                //守则Url
                rulesUrl = mineBean.getData().getMy_gz_url();
                //关于Url
                aboutUrl = mineBean.getData().getAbout_url();
                // The honor URL is stored here, but the honor entry in onClick reads gz_url from
                // mineBean directly.
                honorUrl = mineBean.getData().getGz_url();

                //设置一些内容
                SpUtils.getInstance(MyApplication.getInstance()).putmemebercenter(json);
                //是否设置过密码
                if(mineBean.getData().getIs_pay_password()==0){
                    //未设置
                    SpUtils.getInstance(getContext()).putPayPwd("no");
                }else{
                    SpUtils.getInstance(getContext()).putPayPwd("yes");
                }

                if(mineBean.getData()!=null){
                    // The IM profile gets user_name, while the header text below shows nickname,
                    // so the two can differ.
                    setImNickname(mineBean.getData().getUser_name());
                    setImAvatar(mineBean.getData().getHeaderimg());

                    //头像
                    com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                    options.placeholder(R.drawable.moren_nan);
                    options.error(R.drawable.moren_nan);

                    // The test is a substring check, so a path without "http" is treated as
                    // relative and prefixed with the app host; e.g. "img/a.png" becomes host plus
                    // "img/a.png". The same URL is cached and loaded, so the "updateHead" event
                    // shows it too.
                    if(!(mineBean.getData().getHeaderimg().contains("http"))){
                        SpUtils.getInstance(MyApplication.getInstance()).putHead("http://www.app-host.example/"+mineBean.getData().getHeaderimg());
                        com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.app-host.example/"+mineBean.getData().getHeaderimg()).apply(options).into(headImage);
                    }else{
                        SpUtils.getInstance(MyApplication.getInstance()).putHead(mineBean.getData().getHeaderimg());
                        com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(mineBean.getData().getHeaderimg()).apply(options).into(headImage);
                    }

                    //签到
                    signState = mineBean.getData().getIs_sign();

                    //签名
                    if(!(TextUtils.isEmpty(mineBean.getData().getSign()))){
                        signatureText.setText(mineBean.getData().getSign());
                    }else{
                        signatureText.setText("还没有添加个性签名呢，快来编辑...");
                    }

                    //行业
                    industryText.setText(mineBean.getData().getSection_name());
                    // member_unit is written under both the position-unit and position-true keys.
                    SpUtils.getInstance(getContext()).putMemberName(mineBean.getData().getUser_name());
                    SpUtils.getInstance(getContext()).putPositionUnit(mineBean.getData().getMember_unit());
                    SpUtils.getInstance(getContext()).putPositionTrue(mineBean.getData().getMember_unit());
                    //名字
                    nameText.setText(mineBean.getData().getNickname());

                    // The level-up popup opens on every reply whose level_show is "1", so each
                    // reload carrying that flag shows it again; it is anchored on parentLayout.
                    if(mineBean.getData().getLevel_show().equals("1")){
                        //弹框
                        new LevelUpPopup(this,parentLayout,mineBean.getData().getLevel_show_content(),mineBean.getData().getDialog_experience(),mineBean.getData().getDialog_level()).show();
                    }
                }

            }
        }
    }

    //分享海报
    public void showShareDialog(View contentView){
        // Each call builds a new popup around a fresh snapshot of the given view; the circle
        // option is turned off.
        Bitmap captureBitmap = captureView(contentView);
        shareDialog = new ShareImagePopup(getActivity(),parentLayout);
        shareDialog.setCircleVisible("no");
        shareDialog.setShareContent("","扫描二维码加入我吧","扫描二维码，加入云巢”","",captureBitmap);
        shareDialog.togglePopup();
    }

    public Bitmap captureView(View contentView) {
        // createBitmap throws IllegalArgumentException when width or height is 0, so the view must
        // already be laid out; at ARGB_8888 a 1080 by 1920 view takes 1080 × 1920 × 4 = 8,294,400
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the view's current state, including children, straight into the bitmap without it
        // being on screen again.
        contentView.draw(canvas);
        return bitmap;
    }

    //im修改昵称
    public void setImNickname(String nickName) {
        HashMap<String, Object> profileMap = new HashMap<>();
        // Only the nickname key is sent, so other IM profile fields stay unchanged.
        profileMap.put("Tag_Profile_IM_Nick", nickName);
        // Both callbacks are empty, so a failed update leaves the IM nickname as it was with no
        // message or retry.
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    //im修改头像
    public void setImAvatar(String avatarUrl) {
        HashMap<String, Object> profileMap = new HashMap<>();
        // Relative paths get the same host prefix as the header image, so the IM avatar and the
        // page header point at the same picture.
        if(avatarUrl.contains("http")||avatarUrl.contains("https")){
            profileMap.put("Tag_Profile_IM_Image",avatarUrl);
        }else{
            profileMap.put("Tag_Profile_IM_Image","http://www.app-host.example/"+avatarUrl);
        }
        // As with the nickname, errors from this update are silently dropped.
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }
            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread despite the method's
     * name, so events that touch views must be posted from the main thread.
     */
    @Subscribe
    public void onEventMainThread(MainEventBusBean bean) {
        //自体刷新
        if(bean!=null && bean.getType()!=null){
            // "homepage2" and "minepage" both trigger a full minePage reload; the infoCard request
            // is not repeated.
            if (bean.getType().equals("homepage2")||bean.getType().equals("minepage")){
                loadMinePage();
            }else if (bean.getType().equals("updateHead")){
                // Reads the head URL cached by updateMineView or an edit screen, showing colour c4
                // while loading or on error.
                String image = SpUtils.getInstance(getContext()).getHead();
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                options.error(R.color.c4).placeholder(R.color.c4).dontAnimate();
                com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(image).apply(options).into(headImage);
            }else if (bean.getType().equals("tiaozhuan")){
                // Switches the host to its discovery tab; this relies on mainActivity having been
                // set by onCreateView or onResume.
                mainActivity.selectDiscoveryTab();
            }
        }
    }
}
