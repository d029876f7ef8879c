/*
 * Shows one financial product's details read-only and lets the viewer contact the owner, collect,
 * publish, edit or share it. onCreate reads the intent extras, binds the many views and starts
 * requestDetail; onResult then fills the fee, borrower, house and text/voice/picture sections
 * through the fill methods, numbering only the rows it shows with running counters. The accent
 * color set follows the product type name, taken from the intent or, when absent, from the first
 * response. Contact controls depend on an IM friend check through TIMFriendshipManager, the
 * signed-in user's sectionId and the caller's formType. Publishing, unpublishing and collection
 * updates travel through tagged request replies and EventBus events.
 */
package com.ralveza.caiwoapp.xuqiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.ralveza.caiwoapp.app.bean.ChanPinDetailsBean;
import com.ralveza.caiwoapp.app.bean.ChanPinLiLvBean;
import com.ralveza.caiwoapp.app.bean.ChanPinYuYinBean;
import com.ralveza.caiwoapp.app.bean.ChanPinYuYinBeanData;
import com.ralveza.caiwoapp.app.bean.ChangeHuseChanPinKuBean;
import com.ralveza.caiwoapp.app.bean.JInRongChanPinKuEventBean;
import com.ralveza.caiwoapp.app.bean.OrderEventBusBean;
import com.ralveza.caiwoapp.app.bean.ProductLiLvBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.customview.list.SumScollview;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.producLlibrary.jinrong.helper.CollectionCallback;
import com.ralveza.caiwoapp.utils.ChatLauncher2;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.ShareDialog;
import com.ralveza.caiwoapp.vip.popup.VipBenefitPopup;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
import com.ralveza.caiwoapp.xuetang.util.VerticalDragHelper;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.ProductDetailsRateAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.ProductInfoAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.VoiceListAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.request.ProductAdd;
import com.ralveza.caiwoapp.xuqiu.activity.request.ProductDetail;
import com.ralveza.caiwoapp.xuqiu.activity.request.PublishedProductIndex;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both View.OnClickListener and ResponseListener itself: every clickable view registers
 * this activity, and every request object receives it as listener, so onClick switches on view ids
 * and onResult switches on the tag string each request was built with ("detail", "addProductHttp",
 * "shiFouKeYiSHangChuanHttp").
 */
public class ProductDeatilsNewActivity extends Activity implements View.OnClickListener,ResponseListener{
    private TextView titleText;
    private RelativeLayout titleBackgroundLayout;
    private EditText productDescEdit;
    private TextView chanpinYuyinText,shiyongYuyinText;
    private OrderListView usageListView;
    private MultiGridView imageGridView;
    private MultiImageView imageView;
    private RelativeLayout rootLayout;
    private ImageView shareImage,backImage,callImage,chatImage;
    public TextView ownerNameText,ownerMobileText,collectButton,friendButton;
    /**
     * productId stays null when the intent has no "id" extra; it is sent with the detail, publish
     * and edit requests and to the share dialog. sectionId is read from SpUtils in onCreate, and
     * the value "2" is what shows the bottom owner bar and the collect button states.
     */
    private String productId,sectionId="";
    private TextView productNameText;
    /**
     * typeName chooses the color set in applyTypeTheme, applyTypeTextColors and
     * applyStatusBarColor; it comes from the "type_name" extra or, when that is empty, from the
     * first detail response. formType comes from the "formType" extra and selects which contact
     * and publish controls updateContactVisibility shows.
     */
    private String typeName = "",formType="";
    private ImageView basicIcon,loanIcon,houseIcon,usageIcon,advantageIcon,flowIcon,imageIcon,yxIcon;
    private TextView feeRateNumText,feeAmountNumText,allRateNumText,serviceFeeNumText,otherFeeNumText,nationalityNumText,ageNumText,
            accessNumText,creditNumText,litigationNumText,industryNumText,hukouNumText,houseNatureNumText,houseDistrictNumText,houseAreaNumText,
            houseAgeNumText,mortgageNumText,affordableNumText,houseConditionsNumText,gongzhengText,gongzhengDescText,
            mortgagorAgeNumText,mortgagorMinAgeText,mortgagorMaxAgeText,planningNumText,planningText;
    private TextView typeText,typeChildText,moneyMinText,moneyMaxText,reimbursementText,prepaymentText,
            houseNatureText,houseDistrictText,affordableText,borrowerTitleText;
    private EditText interestRateEdit,serviceMinFeeEdit,serviceMaxFeeEdit,serviceFeeRateEdit,otherFeeEdit,nationalityEdit,ageMinEdit,ageMaxEdit,
            accessEdit,creditReportingEdit,litigationEdit,forbidIndustryEdit,forbidHukouEdit,houseMinAreaEdit,houseMaxAreaEdit,houseMinAgeEdit,
            houseMaxAgeEdit,mortgageEdit,forbidConditionsEdit,usageScenarioEdit,weiyuejinEdit;
    private LinearLayout houseInfoContentLayout,ageLayout,otherFeeLayout,noServiceModeLayout,serviceFeeAmountLayout,allRateLayout,serviceFeeRateLayout,rateNodeLayout;
    private View usageLayoutDivider,imagesDivider,usageDivider,descDivider;
    private RelativeLayout descLayout,usageLayout,flowLayout,unpublishedLayout,publishedLayout,basicInfoLayout,bottomLayout;
    private ImageView editImage,unpublishedImage,publishedImage;
    private OrderListView interestListView,descListView,flowListView,allRateListView;
    private TextView interestRateLabel,interestRateValueText,timeLimitValueText,feeAmountText;
    private EditText flowEdit,serviceRateEdit,serviceFeeEdit,serviceFeeRangeEdit;
    private TextView liuchengYuyinText,zuiduojiuzhangText,rateNodeText,shareNameText,houseInfoTitleText,basicInfoTitleText,prepayHiddenText,
                     serviceRateYueText,allRateValueText,feeRangeText;
    private ImageView titleSpaceView;
    private RelativeLayout titleBarLayout;
    private RelativeLayout backRelayout;
    /**
     * Filled from each detail response. The header share icon does nothing while shareUrl is still
     * empty, so sharing only works once the detail has loaded.
     */
    private String shareUrl = "", shareTitle = "", shareDesc = "";
    private LoadingDialog loadingDialog;
    /**
     * imUsername and userName identify the product owner for chat; ownerMobile is dialed by the
     * call button, which onResult hides when the response has no mobile.
     */
    private String imUsername = "",userName="",ownerMobile="";
    private RelativeLayout houseInfoLayout,lenderInfoLayout;
    private VipBenefitPopup vipDialogHelper;
    /**
     * Set only in updateContactVisibility when the response names a source user; shareProduct uses
     * it to decide whether to bring the source row back after taking its screenshot.
     */
    private String sourceId = "";

    /**
     * Looks up the row-number labels, section icons and title bar views, then writes the three
     * section titles. applyTypeTheme is called partway through, after every view it recolors has
     * been found; moving it above those lookups would make it reach unassigned fields.
     */
    public void bindNumberAndIconViews(){
        feeRateNumText = findViewById(R.id.fuwufeilv_bianhao);
        feeAmountNumText = findViewById(R.id.fuwufeijine_bianhao);
        allRateNumText = findViewById(R.id.zonghefeilv_bianhao);
        serviceFeeNumText = findViewById(R.id.fufeijieidan_bianhao);
        otherFeeNumText = findViewById(R.id.qitafeiyong_bianhao);
        nationalityNumText = findViewById(R.id.activity_add_product_guojifanweibianhao);
        ageNumText = findViewById(R.id.activity_add_product_nianlingbianhao);
        accessNumText = findViewById(R.id.activity_add_product_zhunrutiaojianbianhao);
        creditNumText = findViewById(R.id.activity_add_product_zhengxinyaoqiubianhao);
        litigationNumText = findViewById(R.id.activity_add_product_susongzhixingbianhao);
        industryNumText = findViewById(R.id.activity_add_product_jinruhangyexinxibianhao);
        hukouNumText = findViewById(R.id.activity_add_product_jinruhujidiqubianhao);
        houseNatureNumText = findViewById(R.id.activity_add_product_fangchanxingzhibianhao);
        houseDistrictNumText = findViewById(R.id.activity_add_product_fangchanquyubianhao);
        houseAreaNumText = findViewById(R.id.activity_add_product_fanchangmianjibianhao);
        houseAgeNumText = findViewById(R.id.activity_add_product_fanglingbianhao);
        mortgageNumText = findViewById(R.id.activity_add_product_diyalvbianhao);
        affordableNumText = findViewById(R.id.activity_add_product_kechengshoubianhao);
        houseConditionsNumText = findViewById(R.id.activity_add_product_fangchanjinrutiaojianbianhao);
        titleBackgroundLayout = findViewById(R.id.wode_top_relativelayout);
        titleSpaceView = findViewById(R.id.wode_top_relativelayout_space2);
        backRelayout = findViewById(R.id.back_relayout_view);
        interestRateValueText = findViewById(R.id.chanpin_xaingqing_lilv);
        timeLimitValueText = findViewById(R.id.chanpin_xaingqing_qixian);
        feeAmountText = findViewById(R.id.chanpin_xaingqing_jine);
        basicIcon = findViewById(R.id.jichuxinxi_textview_icon);
        loanIcon =  findViewById(R.id.activity_add_product_jiekuanrentextview_icon);
        houseIcon =  findViewById(R.id.fangchanxinxitextview_icon);
        usageIcon = findViewById(R.id.activity_add_product_shiyonghcangjing_icon);
        advantageIcon =  findViewById(R.id.activity_writing_cass_youshi1_icon);
        flowIcon = findViewById(R.id.activity_writing_cass_chanpinliucheng_icon);
        imageIcon = findViewById(R.id.activity_writing_cass_tupianTx_icon);
        shareNameText = findViewById(R.id.chanpin_mingcheng_fenxiang);
        // typeName is only known here when readIntentExtras found a "type_name" extra; otherwise
        // onResult applies the theme once the response supplies the type.
        if(!TextUtils.isEmpty(typeName)){
            applyTypeTheme();
        }
        // Same view id as backRelayout, so both fields hold one view: applyTypeTheme colors it and
        // shareProduct hides and restores it as the title bar.
        titleBarLayout = findViewById(R.id.back_relayout_view);
        usageLayoutDivider = findViewById(R.id.activity_add_product_shiyonghcangjingRelayoutsp);
        houseInfoContentLayout = findViewById(R.id.activity_add_product_fangchanxinxilayout);
        ageLayout = findViewById(R.id.activity_add_product_nianlinglayout);
        otherFeeLayout = findViewById(R.id.activity_add_product_qitafeiyong_layout);
        noServiceModeLayout=findViewById(R.id.fuwufei_wufufeifangshi_layout);
        noServiceModeLayout.setVisibility(View.GONE);
        serviceFeeRateLayout = findViewById(R.id.fuwufeifeilv_layout);
        serviceFeeAmountLayout = findViewById(R.id.fuwufeifeijineTx_layout);
        rateNodeLayout = findViewById(R.id.fuwufeifeijine_layout);
        allRateLayout = findViewById(R.id.zonghelilv_selectTx_layout);
        usageLayout = findViewById(R.id.activity_add_product_shiyonghcangjingRelayout);
        usageDivider =  findViewById(R.id.activity_add_product_shiyonghcangjingRelayoutview);
        descLayout =findViewById(R.id.activity_writing_cass_youshi1_relayout);
        descDivider =   findViewById(R.id.activity_writing_cass_chanpinliuchengLayoutsp);
        flowLayout =  findViewById(R.id.activity_writing_cass_chanpinliuchengLayout);
        borrowerTitleText = findViewById(R.id.activity_add_product_jiekuanrentextview);
        borrowerTitleText.setText("借款人信息");
        houseInfoTitleText = findViewById(R.id.fangchanxinxitextview);
        houseInfoTitleText.setText("房产信息");
        basicInfoTitleText = findViewById(R.id.jichuxinxi_textview);
        basicInfoTitleText.setText("基础信息");
        imagesDivider = findViewById(R.id.activity_writing_cass_tupianTxlayoutsp);
    }
    /**
     * Binds the rate list, product-flow, usage-scenario and description views. Every text field is
     * made non-focusable so the EditTexts only display text, the voice buttons and the grid view
     * are hidden, and the MultiImageView takes the grid's place for product pictures.
     */
    public void bindDescriptionViews(){
        rateNodeText = findViewById(R.id.fufeijiedian);
        interestListView = (OrderListView)findViewById(R.id.lilv_layout_listview);
        // timeLimitText is declared as a public field further down; fillFeeFields writes the term
        // into it and adds a long-press copy.
        timeLimitText = findViewById(R.id.qixianxuanze);
        zuiduojiuzhangText = findViewById(R.id.zuiduojiuzhang);
        zuiduojiuzhangText.setVisibility(View.GONE);
        basicInfoLayout = findViewById(R.id.activity_add_product_jichuziliao);
        basicInfoLayout.setOnClickListener(this);
        flowListView = (OrderListView) findViewById(R.id.activity_writing_cass_chanpinliucheng_listview);
        flowEdit = findViewById(R.id.activity_writing_cass_chanpinliuchengEd);
        flowEdit.setFocusable(false);
        liuchengYuyinText = findViewById(R.id.liucheng_yuyin);
        liuchengYuyinText.setOnClickListener(this);
        liuchengYuyinText.setVisibility(View.GONE);
        usageListView =  findViewById(R.id.changjing_listview);
        descListView =  findViewById(R.id.xiangqing_listview);
        usageScenarioEdit =  findViewById(R.id.activity_writing_cass_shiyongchangjing);
        usageScenarioEdit.setFocusable(false);
        productDescEdit =  findViewById(R.id.activity_writing_cass_chanpinxiangqing);
        productDescEdit.setFocusable(false);
        chanpinYuyinText =  findViewById(R.id.chanpin_yuyin);
        shiyongYuyinText =  findViewById(R.id.shiyong_yuyin);
        shiyongYuyinText.setVisibility(View.GONE);
        chanpinYuyinText.setVisibility(View.GONE);
        productNameText =  findViewById(R.id.activity_add_cass_name_new);
        imageGridView =  findViewById(R.id.activity_writing_cass_tupian);
        imageGridView.setVisibility(View.GONE);
        imageView =  findViewById(R.id.activity_writing_cass_tupian2);
        imageView.setVisibility(View.VISIBLE);
    }




    /**
     * Binds the signed-in member's contact card and the basic product fields. The contact card
     * shows the current user from SpUtils, not the product owner; shareProduct makes it visible
     * only while it captures the share image, so the picture carries the sharer's name, phone and
     * avatar.
     */
    public void bindBasicInfoViews(){

        //联系人
        RequestOptions options = new RequestOptions();
        // The same default avatar is used while the image loads and when loading fails, which also
        // covers an empty head path.
        options.placeholder(R.drawable.moren_nan);
        options.error(R.drawable.moren_nan);
        contactLayout = findViewById(R.id.lianxiren_relayout);
        contactAvatar = findViewById(R.id.lianxiren_relayout_imageview);
        contactNameText = findViewById(R.id.lianxiren_relayout_name);
        contactPhoneText = findViewById(R.id.lianxiren_relayout_shoujihao);
        // A stored head path without "http" in it is treated as relative and gets the fixed host
        // prefix, so "head/1.png" loads from the host plus that path while a full URL is loaded as
        // is. Glide is bound to the application object, so the load is not tied to this activity's
        // lifecycle.
        if(!SpUtils.getInstance(this).getHead().contains("http")) {
            Glide
                    .with(MyApplication.getInstance())
                    .load("http://www.app-host.example/"+SpUtils.getInstance(this).getHead())
                    .apply(options)
                    .into(contactAvatar);
        }else{
            Glide
                    .with(MyApplication.getInstance())
                    .load(SpUtils.getInstance(this).getHead())
                    .apply(options)
                    .into(contactAvatar);
        }
        contactNameText.setText("联系我："+SpUtils.getInstance(this).getMemberName());
        contactPhoneText.setText("电话："+SpUtils.getInstance(this).getMemberPhone());

        // basicInfoLayout is looked up again in bindDescriptionViews, which runs later in onCreate
        // and adds the click listener to the same view.
        basicInfoLayout =findViewById(R.id.activity_add_product_jichuziliao);

        typeText = findViewById(R.id.activity_add_product_leixing_new);
        typeChildText = findViewById(R.id.activity_add_product_leixing_new_child);
        // Needs contactNameText, contactPhoneText and typeText, all found just above; when
        // typeName is still empty, onResult calls applyTypeTextColors after the response arrives.
        if(!TextUtils.isEmpty(typeName)){
            applyTypeTextColors();
        }
        typeText.setFocusable(false);
        moneyMinText = findViewById(R.id.activity_add_product_jine);
        moneyMinText.setFocusable(false);
        moneyMaxText = findViewById(R.id.activity_add_product_jine2);
        moneyMaxText.setFocusable(false);
        reimbursementText = findViewById(R.id.activity_add_product_huankuanfangshi);
        reimbursementText.setFocusable(false);
        interestRateEdit = findViewById(R.id.activity_add_product_lilv);
        interestRateEdit.setFocusable(false);
        interestRateLabel = findViewById(R.id.activity_add_product_lilvTx);
        // Two prepayment views exist: the first stays hidden and the second shows the value, to
        // which fillFeeFields may append the breach amount.
        prepayHiddenText = findViewById(R.id.activity_add_product_tiqianhuankuan);
        prepayHiddenText.setVisibility(View.GONE);
        prepaymentText = findViewById(R.id.activity_add_product_tiqianhuankuan2);
        prepaymentText.setVisibility(View.VISIBLE);
        serviceMinFeeEdit = findViewById(R.id.activity_add_product_yicixingfuwufei);
        serviceMinFeeEdit.setFocusable(false);
        serviceMaxFeeEdit = findViewById(R.id.activity_add_product_yicixingfuwufei2);
        serviceMaxFeeEdit.setFocusable(false);
        serviceFeeRateEdit = findViewById(R.id.activity_add_product_yicixingfuwufeilv);
        serviceFeeRateEdit.setFocusable(false);
        otherFeeEdit =  findViewById(R.id.activity_add_product_qitafeiyong);
        otherFeeEdit.setFocusable(false);
    }

    //借款人信息
    public void bindBorrowerViews(){
        // Binds the borrower rows and their outer LinearLayouts. fillBorrowerFields shows or hides
        // each row layout and then hides borrowerInfoLayout when none is visible, so every row
        // layout here must be found before the detail response arrives.
        borrowerInfoLayout = findViewById(R.id.jinkuanrenxinxi_layout);
        guojiFanweiLayout = findViewById(R.id.activity_add_product_guojifanweilayout);
        zhunruLayout = findViewById(R.id.activity_add_product_zhunrutiaojianlayout);
        zhengxinLayout = findViewById(R.id.activity_add_product_zhengxinyaoqiulayout);
        susongLayout = findViewById(R.id.activity_add_product_susongzhixinglayout);
        industryLayout = findViewById(R.id.activity_add_product_jinruhangyexinxilayout);
        hukouLayout =  findViewById(R.id.activity_add_product_jinruhujidiqulayout);
        lenderInfoLayout = findViewById(R.id.activity_add_product_jiekuanren);
        lenderInfoLayout.setOnClickListener(this);
        nationalityEdit = findViewById(R.id.activity_add_product_guojifanwei);
        ageMinEdit = findViewById(R.id.activity_add_product_nianling);
        ageMaxEdit = findViewById(R.id.activity_add_product_nianling2);
        accessEdit = findViewById(R.id.activity_add_product_zhunrutiaojian);
        creditReportingEdit = findViewById(R.id.activity_add_product_zhengxinyaoqiu);
        litigationEdit =  findViewById(R.id.activity_add_product_susongzhixing);
        forbidIndustryEdit = findViewById(R.id.activity_add_product_jinruhangyexinxi);
        forbidHukouEdit =  findViewById(R.id.activity_add_product_jinruhujidiqu);
        nationalityEdit.setFocusable(false);
        ageMinEdit.setFocusable(false);
        ageMaxEdit.setFocusable(false);
        accessEdit.setFocusable(false);
        creditReportingEdit.setFocusable(false);
        litigationEdit.setFocusable(false);
        forbidIndustryEdit.setFocusable(false);
        forbidHukouEdit.setFocusable(false);
    }

    //房产信息
    public void bindHouseViews(){
        // Binds the house-property rows and their layouts for fillHouseFields, plus imagesLayout,
        // which fillUsageAndMedia shows or hides with the product pictures.
        houseInfoLayout = findViewById(R.id.activity_add_product_fangchanxinxi);
        houseInfoLayout.setOnClickListener(this);
        houseNatureText = findViewById(R.id.activity_add_product_fangchanxingzhi);
        houseDistrictText = findViewById(R.id.activity_add_product_fangchanquyu);
        houseMinAreaEdit = findViewById(R.id.activity_add_product_fanchangmianji);
        houseMaxAreaEdit = findViewById(R.id.activity_add_product_fanchangmianji2);
        houseMinAgeEdit = findViewById(R.id.activity_add_product_fangling);
        houseMaxAgeEdit = findViewById(R.id.activity_add_product_fangling2);
        mortgageEdit = findViewById(R.id.activity_add_product_diyalv);
        affordableText = findViewById(R.id.activity_add_product_kechengshou);
        forbidConditionsEdit =  findViewById(R.id.activity_add_product_fangchanjinrutiaojian);
        houseNatureText.setFocusable(false);
        houseDistrictText.setFocusable(false);
        houseMinAreaEdit.setFocusable(false);
        houseMaxAreaEdit.setFocusable(false);
        houseMinAgeEdit.setFocusable(false);
        houseMaxAgeEdit.setFocusable(false);
        mortgageEdit.setFocusable(false);
        affordableText.setFocusable(false);
        forbidConditionsEdit.setFocusable(false);

        imagesLayout = findViewById(R.id.activity_writing_cass_tupianTxlayout);
        houseNatureLayout = findViewById(R.id.activity_add_product_fangchanxingzhilayout);
        houseDistrictLayout = findViewById(R.id.activity_add_product_fangchanquyulayout);
        houseAreaLayout = findViewById(R.id.activity_add_product_fanchangmianjilayout);
        houseAgeLayout = findViewById(R.id.activity_add_product_fanglinglayout);
        mortgageLayout = findViewById(R.id.activity_add_product_diyalvlayout);
        affordableLayout = findViewById(R.id.activity_add_product_kechengshou_layout);
        houseConditionsLayout =  findViewById(R.id.activity_add_product_fangchanjinrutiaojianlayout);
    }
    /**
     * Setup order matters: extras are read before any view is bound so the theme can be applied
     * during binding, all views are bound before readFormTypeAndShowVip and requestDetail touch
     * them, and requestDetail runs last so onResult finds every field ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; onEventMainThread receives collection
        // refresh events only while this registration holds.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_chanpin_xiangqing_new);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Must run before bindNumberAndIconViews and bindBasicInfoViews, which only theme their
        // views when typeName has already been set.
        readIntentExtras();
        loadingDialog = new LoadingDialog(this);
        bindNumberAndIconViews();
        // Shown by onResult when the product's is_yx flag is 1; updateContactVisibility hides it
        // again when a source row is shown.
        yxIcon = findViewById(R.id.chanpinxiangqing_shifoushiyouxuanicon);

        // The planning-purpose and mortgagor-age rows are bound here instead of in bindHouseViews
        // and bindBorrowerViews; fillHouseFields and fillBorrowerFields number them within their
        // sections and include them in the section-empty checks.
        planningLayout = findViewById(R.id.activity_add_product_guihuayongtulayout);
        planningNumText = findViewById(R.id.activity_add_product_guihuayongtubianhao);
        planningText = findViewById(R.id.activity_add_product_guihuayongtu);

        mortgagorAgeLayout = findViewById(R.id.activity_add_product_diyarennianlinglayout);
        mortgagorAgeNumText = findViewById(R.id.activity_add_product_diyarennianlingbianhao);
        mortgagorMinAgeText = findViewById(R.id.activity_add_product_diyarennianling);
        mortgagorMaxAgeText = findViewById(R.id.activity_add_product_diyarennianling2);
        editImage =  findViewById(R.id.chanpinxiangqing_imageview_bianji);
        editImage.setOnClickListener(this);
        chatImage =  findViewById(R.id.house_change_detail_zaixianlianxi);
        chatImage.setOnClickListener(this);
        // Both floating buttons get VerticalDragHelper touch handling as well as a click listener;
        // callImage gets the same a few lines below.
        new VerticalDragHelper(chatImage,this).bindTouchListener();
        sourceLayout = findViewById(R.id.chanpinxiangqing_gonhxianzhelayout);
        sourceNameText = findViewById(R.id.chanpinxiangqing_gonhxianzhemingcheng);
        sourceAvatar = findViewById(R.id.chanpinxiangqing_gonhxianzhetouxiang);
        // These two layouts show the product's publish state; updateContactVisibility and the
        // "addProductHttp" reply each make one visible and hide the other.
        unpublishedLayout = findViewById(R.id.chanpinxiangqing_weishangchuanchanpinku);
        unpublishedImage = findViewById(R.id.chanpinxiangqing_weishangchuanchanpinku_imageview);
        unpublishedImage.setOnClickListener(this);
        publishedLayout = findViewById(R.id.chanpinxiangqing_yishangchuan);
        publishedImage =  findViewById(R.id.chanpinxiangqing_yishangchuan_img);
        publishedImage.setOnClickListener(this);
        callImage =  findViewById(R.id.house_change_detail_dadianhua);
        new VerticalDragHelper(callImage,this).bindTouchListener();
        callImage.setOnClickListener(this);
        // bindTitleViews comes first because it binds shareImage, gongzhengLayout and
        // weiyuejinLayout, which the friend check and fillFeeFields use later.
        bindTitleViews();
        bindRateSelectViews();
        bindBasicInfoViews();
        bindBorrowerViews();
        bindHouseViews();
        bindDescriptionViews();
        bindBottomViews();
        // Read before readFormTypeAndShowVip starts the friend check, whose callback compares
        // sectionId with "2".
        sectionId = SpUtils.getInstance(this).getSection_id();
        vipAvatar = findViewById(R.id.chanpin_xiangqig_layout_buttom_head_vip);
        // For a "chanpinku" caller this fills the owner bar from intent extras and starts the
        // asynchronous IM friend check.
        readFormTypeAndShowVip();
        // Starts the detail request; the reply arrives in onResult with tag "detail".
        requestDetail();
    }
    //绑定底部联系人对应视图
    public void bindBottomViews(){
        // Binds the owner bar: avatar, name, mobile, and the collect and add-friend buttons. A
        // collect tap depends on collectionState and friendState, so taps made before the detail
        // and the friend check return do nothing.
        bottomLayout = findViewById(R.id.chanpin_xiangqig_layout_buttom);
        ownerAvatar = findViewById(R.id.chanpin_xiangqig_layout_buttom_head);
        ownerAvatar.setOnClickListener(this);
        ownerNameText = findViewById(R.id.chanpin_xiangqig_layout_buttom_name);
        ownerMobileText = findViewById(R.id.chanpin_xiangqig_layout_buttom_mobile);
        collectButton = findViewById(R.id.chanpin_xiangqig_layout_buttom_shouluchanpin);
        friendButton =  findViewById(R.id.chanpin_xiangqig_layout_buttom_shoujiahaoyou);
        collectButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
    }
    /**
     * Only overwrites productId and typeName when the extras hold them; a missing or empty
     * "type_name" leaves typeName as "" so the theme waits for the response.
     */
    public void readIntentExtras(){
        if(getIntent() != null && getIntent().getExtras() != null){
            if(getIntent().getExtras().getString("id") != null){
                productId = getIntent().getExtras().getString("id");
            }
            if(getIntent().getExtras().getString("type_name") != null && !getIntent().getExtras().getString("type_name").equals("")){
                typeName = getIntent().getExtras().getString("type_name");
                // The status bar is colored immediately, before the detail arrives.
                applyStatusBarColor();
            }
        }
    }
    /**
     * Recolors the contact card texts and typeText and swaps typeText's outlined background.
     * "银行抵押" and "民间质押" have their own colors; any other name gets the third set.
     */
    public void applyTypeTextColors(){
        if(typeName.equals("银行抵押")){
            contactNameText.setTextColor(Color.parseColor("#4ca1eb"));
            contactPhoneText.setTextColor(Color.parseColor("#4ca1eb"));
            typeText.setBackgroundResource(R.drawable.lanse_kongkuang);
            typeText.setTextColor(Color.parseColor("#4ca1eb"));
        }else if(typeName.equals("民间质押")){
            contactNameText.setTextColor(Color.parseColor("#ff7436"));
            contactPhoneText.setTextColor(Color.parseColor("#ff7436"));
            typeText.setBackgroundResource(R.drawable.chengse_kongkuang);
            typeText.setTextColor(Color.parseColor("#ff7436"));
        }else{
            contactNameText.setTextColor(Color.parseColor("#2ecdbc"));
            contactPhoneText.setTextColor(Color.parseColor("#2ecdbc"));
            typeText.setBackgroundResource(R.drawable.lvse_kongkuang);
            typeText.setTextColor(Color.parseColor("#2ecdbc"));
        }
    }
    /**
     * Applies the accent to the title background, the seven section icons, the headline rate, term
     * and amount texts, the title bar and the share-name label. It checks typeName itself, so
     * calling it with an empty name changes nothing.
     */
    public void applyTypeTheme(){
        if(!TextUtils.isEmpty(typeName)) {
            if (typeName.equals("银行抵押")) {
                titleBackgroundLayout.setBackgroundResource(R.drawable.lanse_beijing);
                basicIcon.setImageResource(R.drawable.lanse_fangkuang);
                loanIcon.setImageResource(R.drawable.lanse_fangkuang);
                houseIcon.setImageResource(R.drawable.lanse_fangkuang);
                usageIcon.setImageResource(R.drawable.lanse_fangkuang);
                advantageIcon.setImageResource(R.drawable.lanse_fangkuang);
                flowIcon.setImageResource(R.drawable.lanse_fangkuang);
                imageIcon.setImageResource(R.drawable.lanse_fangkuang);
                interestRateValueText.setTextColor(Color.parseColor("#4ca1eb"));
                timeLimitValueText.setTextColor(Color.parseColor("#4ca1eb"));
                feeAmountText.setTextColor(Color.parseColor("#4ca1eb"));
                titleSpaceView.setBackgroundColor(Color.parseColor("#4ca1eb"));
                backRelayout.setBackgroundColor(Color.parseColor("#4ca1eb"));
                shareNameText.setBackgroundColor(Color.parseColor("#4ca1eb"));
            } else if (typeName.equals("民间质押")) {
                titleBackgroundLayout.setBackgroundResource(R.drawable.chanpin_bg);
                basicIcon.setImageResource(R.drawable.chengse_fangkuang);
                loanIcon.setImageResource(R.drawable.chengse_fangkuang);
                houseIcon.setImageResource(R.drawable.chengse_fangkuang);
                usageIcon.setImageResource(R.drawable.chengse_fangkuang);
                advantageIcon.setImageResource(R.drawable.chengse_fangkuang);
                flowIcon.setImageResource(R.drawable.chengse_fangkuang);
                imageIcon.setImageResource(R.drawable.chengse_fangkuang);
                interestRateValueText.setTextColor(Color.parseColor("#ff7436"));
                timeLimitValueText.setTextColor(Color.parseColor("#ff7436"));
                feeAmountText.setTextColor(Color.parseColor("#ff7436"));
                titleSpaceView.setBackgroundColor(Color.parseColor("#ff7436"));
                backRelayout.setBackgroundColor(Color.parseColor("#ff7436"));
                shareNameText.setBackgroundColor(Color.parseColor("#ff7436"));
            } else {
                titleBackgroundLayout.setBackgroundResource(R.drawable.lvse_beijing);
                basicIcon.setImageResource(R.drawable.lvse_fangkuang);
                loanIcon.setImageResource(R.drawable.lvse_fangkuang);
                houseIcon.setImageResource(R.drawable.lvse_fangkuang);
                usageIcon.setImageResource(R.drawable.lvse_fangkuang);
                advantageIcon.setImageResource(R.drawable.lvse_fangkuang);
                flowIcon.setImageResource(R.drawable.lvse_fangkuang);
                imageIcon.setImageResource(R.drawable.lvse_fangkuang);
                interestRateValueText.setTextColor(Color.parseColor("#2ecdbc"));
                timeLimitValueText.setTextColor(Color.parseColor("#2ecdbc"));
                feeAmountText.setTextColor(Color.parseColor("#2ecdbc"));
                titleSpaceView.setBackgroundColor(Color.parseColor("#2ecdbc"));
                backRelayout.setBackgroundColor(Color.parseColor("#2ecdbc"));
                shareNameText.setBackgroundColor(Color.parseColor("#2ecdbc"));
            }
        }
    }
    /**
     * Uses StatusBarUtil with alpha 0 and the same three-way choice as the other theme methods, so
     * a type outside the two named ones shares the third color.
     */
    public void applyStatusBarColor(){
        if(typeName.equals("银行抵押")){
            com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#4ca1eb"),0);
        }else if(typeName.equals("民间质押")){
            com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ff7436"),0);
        }else{
            com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#2ecdbc"),0);
        }
    }
    /**
     * Copied from the "formTypeType" extra for "chanpinku" callers and echoed in every
     * JInRongChanPinKuEventBean this screen posts.
     */
    private String stateValue = "";
    /**
     * Posts collection value 1 with the current stateValue on the default EventBus;
     * onEventMainThread posts the same event type with 3 when a collection refresh arrives.
     */
    public void postCollectionEvent(){
        JInRongChanPinKuEventBean bean = new JInRongChanPinKuEventBean();
        bean.setState(stateValue);
        bean.setCollection(1);
        EventBus.getDefault().post(bean);
    }
    /**
     * Owner data passed by a "chanpinku" caller: imId is the IM id used for the friend check and
     * the avatar chat, customerMobile goes to the validation screen from the collect button.
     * friendState stays "" until a friend check succeeds, then holds "yes" or "no".
     */
    private String gongxianzheImg = "",gongxianzheName="",imId="",customerMobile="",friendState="";
    /**
     * From the "isVip" extra; values below 1 hide the VIP badge.
     */
    private int isVip;
    private RelativeLayout contactLayout;
    private CircleImageView contactAvatar;
    private TextView  contactNameText,contactPhoneText;
    private LinearLayout houseNatureLayout,houseDistrictLayout,houseAreaLayout,houseAgeLayout,mortgageLayout,affordableLayout,houseConditionsLayout;
    private LinearLayout guojiFanweiLayout,zhunruLayout,zhengxinLayout,susongLayout,industryLayout,hukouLayout,borrowerInfoLayout;
    private LinearLayout gongzhengLayout,mortgagorAgeLayout,planningLayout,weiyuejinLayout,imagesLayout;
    /**
     * The owner avatar uses the hdodenhof CircleImageView, which provides setBorderColor; the
     * other round images use the IM module's CircleImageView.
     */
    private de.hdodenhof.circleimageview.CircleImageView ownerAvatar;
    private CircleImageView vipAvatar,sourceAvatar;
    private RelativeLayout sourceLayout;
    private TextView sourceNameText;
    /**
     * Only callers passing formType "chanpinku" get the owner bar filled and the friend check
     * started here; other callers skip both.
     */
    public void readFormTypeAndShowVip(){
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("formType") != null) {
            formType = getIntent().getExtras().getString("formType");
            if(formType.equals("chanpinku")){
                //从金融产品库点过来的 ，显示与作者的好友关系
                stateValue = getIntent().getExtras().getString("formTypeType");
                gongxianzheImg =  getIntent().getExtras().getString("gongxianzheImg");
                gongxianzheName =  getIntent().getExtras().getString("gongxianzheName");
                imId =  getIntent().getExtras().getString("imId");
                customerMobile =  getIntent().getExtras().getString("mobile");
                isVip =  getIntent().getExtras().getInt("isVip");
                // Bundle.getInt returns 0 for a missing "isVip" key, so an absent flag hides the
                // badge; for 1 or more the badge shows and the avatar gets a border color.
                if(isVip < 1){
                    vipAvatar.setVisibility(View.GONE);
                }else{
                    vipAvatar.setVisibility(View.VISIBLE);
                    ownerAvatar.setBorderColor(Color.parseColor("#FECD52"));
                }
                // The friend check is asynchronous, so the name and avatar below are set before
                // its reply changes the bar and button states.
                checkFriendship();
                ownerNameText.setText(gongxianzheName);
                if(!TextUtils.isEmpty(gongxianzheImg)){
                    Glide
                            .with(this)
                            .load(gongxianzheImg)
                            .into(ownerAvatar);
                }
            }
        }
    }
    //检查是否是好友关系
    public void checkFriendship(){
        // Asks the IM SDK whether imId is a friend. On success it enables collectButton, shows
        // chatImage and, for section "2", the bottom owner bar; the friend result itself only sets
        // friendState and, for non-friends, hides the share icon. onClick's collect case reads
        // friendState to choose between collecting and sending a validation request.
        List<String> userIdList = new ArrayList<>();
        userIdList.add(imId);
        TIMFriendCheckInfo checkInfo = new TIMFriendCheckInfo();
        checkInfo.setUsers(userIdList);
        checkInfo.setCheckType(2);
        TIMFriendshipManager.getInstance().checkFriends(checkInfo, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
            @Override
            public void onSuccess(List<TIMCheckFriendResult> checkFriendResults) {
                collectButton.setEnabled(true);
                // Only the first result is read because exactly one id was sent; result type 3 is
                // the value this class treats as an existing friendship, here and in
                // openChatOrValidate.
                if(checkFriendResults.get(0).getResultType() == 3){
                    if(sectionId.equals("2")){
                        bottomLayout.setVisibility(View.VISIBLE);
                        chatImage.setVisibility(View.VISIBLE);
                    }else{
                        chatImage.setVisibility(View.VISIBLE);
                    }
                    friendState = "yes";
                }else{
                    if(sectionId.equals("2")){
                        bottomLayout.setVisibility(View.VISIBLE);
                        chatImage.setVisibility(View.VISIBLE);
                    }else{
                        chatImage.setVisibility(View.VISIBLE);
                    }
                    // Non-friends lose the header share icon for the rest of this screen's life,
                    // as nothing here makes it visible again.
                    shareImage.setVisibility(View.GONE);
                    friendState = "no";
                }

            }

            @Override
            public void onError(int i, String s) {
                // The check is repeated when the screen resumes.
                collectButton.setEnabled(false);
                friendCheckPending = true;
            }
        });
    }
    /**
     * Binds the header, the notarization and breach-money rows, and rootLayout, which the share
     * dialog and VIP popup attach to. The share icon starts visible and is hidden when the
     * position value from SpUtils is "C".
     */
    public void bindTitleViews(){
        gongzhengLayout = findViewById(R.id.activity_add_product_gongzhenglayout);
        gongzhengText = findViewById(R.id.activity_add_product_gongzheng);
        gongzhengDescText = findViewById(R.id.activity_add_product_gongzhengshuoming);
        weiyuejinLayout = findViewById(R.id.weiyuejin_layout);
        weiyuejinEdit = findViewById(R.id.activity_add_product_weiyuejin);
        weiyuejinEdit.setFocusable(false);
        rootLayout = findViewById(R.id.activity_add_product_layout_new);
        backImage = findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("产品详情");
        shareImage =  findViewById(R.id.view_header_right_two_Img);
        shareImage.setImageResource(R.drawable.share_white);
        shareImage.setVisibility(View.VISIBLE);
        shareImage.setOnClickListener(this);
        if(SpUtils.getInstance(this).getputPositionTrue().equals("C")){
            shareImage.setVisibility(View.GONE);
        }
    }
    /**
     * Integer parts of money_min and money_max, written to the headline amount by fillFeeFields.
     */
    int minMoneyValue;
    int maxMoneyValue;
    public TextView timeLimitText;
    /**
     * Running number for the fee rows, printed as "8、", "9、" and so on. Each fee row that is shown
     * takes the current value and then increments it, so hidden rows leave no gap in the
     * numbering. onResult sets it to 8 when the notarization row is shown and to 7 when it is
     * not, so the fee rows continue after the rows above them.
     */
    int nextFeeSeq =8;
    /**
     * Separate counters number the borrower and house rows from 1, each increasing only for rows
     * fillBorrowerFields or fillHouseFields shows.
     */
    int nextBorrowerSeq = 1;
    int nextHouseSeq = 1;
    //绑定服务费和综合利率视图
    public void bindRateSelectViews(){
        // Binds the service-fee rate, fee amount and combined-rate views. The combined-rate value
        // text stays hidden; fillFeeFields toggles its parent layout and fills the list below it.
        allRateListView =  findViewById(R.id.zonghelilv_select_listview);
        serviceRateEdit =  findViewById(R.id.fuwufeifeilv);
        serviceRateYueText =  findViewById(R.id.fuwufeifeilvTx_yue);
        serviceFeeEdit =  findViewById(R.id.fuwufeifeilvjine);
        serviceFeeRangeEdit = findViewById(R.id.fuwufeifeilvjine3);
        serviceFeeRangeEdit.setVisibility(View.VISIBLE);
        allRateValueText = findViewById(R.id.zonghelilv_select);
        allRateValueText.setVisibility(View.GONE);
        feeRangeText = findViewById(R.id.fuwufeifeilvjinequjian);
        feeRangeText.setVisibility(View.VISIBLE);
        serviceRateEdit.setFocusable(false);
        serviceFeeEdit.setFocusable(false);
        serviceFeeRangeEdit.setFocusable(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                // After a successful edit onActivityResult sets backAction to "change", and only
                // then does the header back pass designWidth as the result; the back key in
                // onKeyDown passes it in every case.
                if(backAction.equals("change")){
                    setResult(MyApplication.designWidth);
                }
                finish();
                break;
            case R.id.view_header_right_two_Img:
                // shareUrl is only set by the detail response, so a tap before it loads is
                // ignored.
                if(!TextUtils.isEmpty(shareUrl)) {
                    shareProduct();
                }
                break;
            case R.id.house_change_detail_dadianhua:
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call, so no call permission is needed.
                if(!TextUtils.isEmpty(ownerMobile)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ownerMobile));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.house_change_detail_zaixianlianxi: {
                String selfImUsername = SpUtils.getInstance(this).getImUsername();
                // Requires the owner's IM name from the response and blocks chatting with oneself;
                // openChatOrValidate then decides between chat and a validation request.
                if (!TextUtils.isEmpty(imUsername) && !selfImUsername.equals(imUsername)) {
                    openChatOrValidate();
                }
                break;
            }
            case R.id.chanpin_xiangqig_layout_buttom_head:
                // imId is set only for "chanpinku" callers, so avatar taps from other entry points
                // do nothing.
                if(!TextUtils.isEmpty(imId)){
                    new ChatLauncher2(this, imId).launch();
                }
                break;
            case R.id.chanpin_xiangqig_layout_buttom_shouluchanpin:
                // Both conditions wait for async data: friendState is "" until checkFriendship
                // succeeds and collectionState is -1 until the detail loads. Only state 0 acts;
                // states 1 and 3 show "已收录" or "收录中" and taps do nothing.
                if(!friendState.equals("") && collectionState != -1){
                    if(friendState.equals("yes")){
                        if(collectionState == 0){
                            // Friends collect directly; the CollectionCallback is built with the
                            // product id and "1" and not kept.
                            new CollectionCallback(this,productId,"1");
                        }
                    }else if(collectionState == 0){
                        // Non-friends are sent to InitiateValidationActivity with customerMobile
                        // from the intent, a source label and the product id.
                        Intent intent = new Intent(this,InitiateValidationActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("laiyuanform","chanpin");
                        bundle.putString("customer_id",customerMobile);
                        bundle.putString("laiyuan","通过产品库添加");
                        bundle.putString("chanpiId",productId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.chanpinxiangqing_imageview_bianji:
                // Request code 306 is matched in onActivityResult, which reloads the detail when
                // the editor returns designWidth.
                if(!TextUtils.isEmpty(productId)){
                    Intent intent = new Intent(this,UpdateProductActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",productId);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,306);
                }
                break;
            case R.id.chanpinxiangqing_weishangchuanchanpinku_imageview:
                // Publishing first asks the server whether it is allowed; the reply tagged
                // "shiFouKeYiSHangChuanHttp" then opens the VIP popup, shows the refusal message,
                // or calls addProduct("1").
                requestUpload();
                break;
            case R.id.chanpinxiangqing_yishangchuan_img:
                // Unpublishing skips that check and sends isPublished "0" directly.
                addProduct("0");
                break;
            default:
                break;
        }
    }
    /**
     * Created on first use and reused for later taps, as are addProductHttp and detailHttp.
     */
    private PublishedProductIndex uploadHelper;
    public void requestUpload(){
        loadingDialog.showLoading();
        if(uploadHelper == null){
            uploadHelper = new PublishedProductIndex(this,"shiFouKeYiSHangChuanHttp");
        }
        uploadHelper.execute();
    }
    private ProductAdd addProductHttp;
    private String lastAddType;
    /**
     * Sends the publish state for productId with status "1". lastAddType keeps the value because
     * onResult's "addProductHttp" branch has only the response text and needs it to choose which
     * layout to show.
     */
    public void addProduct(String value){
        loadingDialog.showLoading();
        lastAddType = value;
        if(addProductHttp == null){
            addProductHttp = new ProductAdd(this,"addProductHttp");
        }
        addProductHttp.setStatus("1");
        addProductHttp.setProductId(productId);
        addProductHttp.setIsPublished(lastAddType);
        addProductHttp.execute();
    }
    /**
     * Runs the same check for the owner's imUsername. Friends go to single chat with the product
     * share extras. Everyone else goes to the validation screen with the owner's mobile. On error
     * the message is shown and a new tap runs the check again.
     */
    public void openChatOrValidate(){
        List<String> userIdList = new ArrayList<>();
        userIdList.add(imUsername);
        TIMFriendCheckInfo checkInfo = new TIMFriendCheckInfo();
        checkInfo.setUsers(userIdList);
        checkInfo.setCheckType(2);
        TIMFriendshipManager.getInstance().checkFriends(checkInfo, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
            @Override
            public void onSuccess(List<TIMCheckFriendResult> checkFriendResults) {
                // Enabling collectButton here means a successful chat check also re-enables the
                // button after an earlier failed friend check.
                collectButton.setEnabled(true);
                if(checkFriendResults.get(0).getResultType() == 3){
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId(imUsername);
                    chatInfo.setChatName(userName);
                    Intent intent = new Intent(ProductDeatilsNewActivity.this, ChatSignleActivity2.class);
                    // The extras mark the chat as opened with a product share, passing the share
                    // title and description from the detail response.
                    intent.putExtra("fenxiang","fenxiang");
                    intent.putExtra("isChanpin","yes");
                    intent.putExtra("title",shareTitle);
                    intent.putExtra("productId",productId);
                    intent.putExtra("content",shareDesc);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else{
                    // Non-friends get the validation screen keyed by ownerMobile from the
                    // response, unlike the collect path, which uses customerMobile from the
                    // intent.
                    Intent intent = new Intent(ProductDeatilsNewActivity.this,InitiateValidationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("customer_id",ownerMobile);
                    bundle.putString("laiyuan","通过产品添加");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(int i, String s) {
                ToastUtil.toastShortMessage("" + s);
            }
        });
    }
    /**
     * captureBitmap holds the latest screenshot from captureScreenBitmap and shareBitmap the one
     * handed to the share dialog; onDestroy recycles whichever is still held.
     */
    private Bitmap captureBitmap,shareBitmap;
    private ShareDialog shareHelper;
    /**
     * Builds a share image from the product content and opens ShareDialog. shareBitmap is cleared
     * after each toggle, so every call captures a fresh screenshot, and the action controls are
     * hidden only for the length of the capture.
     */
    public void shareProduct(){
        if(shareBitmap == null) {
            //截图前隐藏操作类控件，截图后再恢复
            editImage.setVisibility(View.GONE);
            sourceLayout.setVisibility(View.GONE);
            unpublishedLayout.setVisibility(View.GONE);
            publishedLayout.setVisibility(View.GONE);
            shareNameText.setVisibility(View.VISIBLE);
            titleBarLayout.setVisibility(View.INVISIBLE);
            contactLayout.setVisibility(View.VISIBLE);
            // Capture runs between the hide and restore steps on the same thread, so the hidden
            // controls do not appear in the image and the screen is restored in the same pass.
            shareBitmap = captureScreenBitmap();
            // The source row is restored only when updateContactVisibility found a source user
            // earlier.
            if(!sourceId.equals("")){
                sourceLayout.setVisibility(View.VISIBLE);
            }
            // Re-applies chat, call, edit and publish-state visibility from the loaded detail,
            // undoing the hides above. detailBean is loaded here because this method only runs
            // when shareUrl is non-empty, and shareUrl is only set from a loaded response.
            updateContactVisibility();
            shareNameText.setVisibility(View.INVISIBLE);
            contactLayout.setVisibility(View.INVISIBLE);
            titleBarLayout.setVisibility(View.VISIBLE);
            if(!detailBean.getData().getIm_Identifier().equals(SpUtils.getInstance(this).getImUsername())){
                chatImage.setVisibility(View.VISIBLE);
            }else{
                chatImage.setVisibility(View.GONE);
            }
        }
        // The dialog is built once and attached to rootLayout with its three visibility options;
        // only the product id and share data are updated on each call.
        if(shareHelper == null) {
            shareHelper = new ShareDialog(this, rootLayout);
            shareHelper.setRalvezaVisibility("yes");
            shareHelper.setCircleVisibility("no");
            shareHelper.setBaocunVisibility("yes");
        }
        shareHelper.setProductId(productId);
        shareHelper.setShareDataBitmap(shareUrl, shareTitle, shareDesc, "金融产品", shareBitmap);
        shareHelper.toggle();
        shareBitmap = null;
    }
    /**
     * Sizes the bitmap to the summary layout's width and the sum of its visible children's
     * heights, so hidden sections add nothing. For example, visible children of 300 and 500 pixels
     * plus one hidden child give an 800-pixel-high bitmap; the scroll view is then drawn into it.
     */
    public Bitmap captureScreenBitmap(){
        SumScollview summaryScrollView =  findViewById(R.id.daochuchanpin_layout_scroll);
        LinearLayout summarylayout = (LinearLayout)summaryScrollView.findViewById(R.id.daochuchanpin_layout);
        int h = 0;
        for (int i = 0; i < summarylayout.getChildCount(); i++) {
            if(summarylayout.getChildAt(i).getVisibility() == View.VISIBLE){
                h += summarylayout.getChildAt(i).getHeight();
            }
        }
        // ARGB_8888 uses four bytes per pixel, so a 1080 by 5000 capture takes about 21.6 MB;
        // onDestroy recycles the last one.
        captureBitmap = Bitmap.createBitmap(summarylayout.getWidth(),h, Bitmap.Config.ARGB_8888);
        summaryScrollView.draw(new Canvas(captureBitmap));
        return captureBitmap;
    }
    private ProductDetail detailHttp;
    private ChanPinDetailsBean detailBean;
    /**
     * Also called from onActivityResult after an edit; the same ProductDetail object is reused
     * with the current productId.
     */
    public void requestDetail(){
        loadingDialog.showLoading();
        if(detailHttp == null){
            detailHttp = new ProductDetail(this,"detail");
        }
        detailHttp.setProductId(productId);
        detailHttp.execute();
    }
    /**
     * allRateList holds the combined-rate rows and interestRateList the rate-per-term rows parsed
     * in fillFeeFields; both are replaced on each detail response and handed to their adapters.
     */
    public List<ChanPinLiLvBean> allRateList = new ArrayList<>();
    public List<ProductLiLvBean> interestRateList = new ArrayList<>();
    /**
     * Handles every reply by tag: "detail" fills the whole screen, "addProductHttp" switches the
     * published and unpublished layouts, and "shiFouKeYiSHangChuanHttp" decides whether publishing
     * may go ahead. Whatever the tag, the loading dialog is hidden at the end.
     */
    @Override
    public void onResult(String mRequestResult, String tag) {
        if(tag.equals("detail")){
            Log.e("aaaxxxddd","产品详情=="+mRequestResult);
            detailBean = JsonUtils.fromJson(mRequestResult,ChanPinDetailsBean.class);
            // Only code "1" fills the screen; any other code or an unparsable body leaves the
            // views as bound and just hides the loading dialog.
            if(detailBean != null && detailBean.getCode().equals("1")){
                productNameText.setText(detailBean.getData().getName());
                // When the intent carried no type name, the response's product_typename decides
                // the theme, and all three theme methods run here because the binding methods
                // skipped them.
                if(TextUtils.isEmpty(typeName)){
                    typeName = detailBean.getData().getProduct_typename();
                    applyStatusBarColor();
                    applyTypeTheme();
                    applyTypeTextColors();
                }
                imUsername = detailBean.getData().getIm_Identifier();
                userName = detailBean.getData().getUser_name();
                ownerMobile = detailBean.getData().getMobile();
                // Without a mobile the call button is hidden; updateContactVisibility, run below,
                // shows it again for "chanpinku" callers viewing someone else's product, and
                // onClick still ignores taps while ownerMobile is empty.
                if(TextUtils.isEmpty(ownerMobile)){
                    callImage.setVisibility(View.GONE);
                }
                if(detailBean.getData().getIs_yx() == 1){
                    yxIcon.setVisibility(View.VISIBLE);
                }else{
                    yxIcon.setVisibility(View.GONE);
                }
                shareUrl = detailBean.getData().getShare_url();
                shareTitle = detailBean.getData().getShare_title();
                shareDesc = detailBean.getData().getShare_desc();
                gongzhengText = findViewById(R.id.activity_add_product_gongzheng);
                gongzhengDescText = findViewById(R.id.activity_add_product_gongzhengshuoming);
                // The notarization intro is added only when is_justice is "是" and the intro is
                // non-empty, wrapped in parentheses.
                if(!TextUtils.isEmpty(detailBean.getData().getIs_justice())){
                    nextFeeSeq = 8;
                    gongzhengLayout.setVisibility(View.VISIBLE);
                    gongzhengText.setText(detailBean.getData().getIs_justice());
                    if(detailBean.getData().getIs_justice().equals("是") && !TextUtils.isEmpty(detailBean.getData().getJustice_intro())){
                        gongzhengDescText.setVisibility(View.VISIBLE);
                        gongzhengDescText.setText("("+detailBean.getData().getJustice_intro()+")");
                    }
                }else{
                    nextFeeSeq = 7;
                }
                // Fill order matters: fillFeeFields consumes nextFeeSeq right after it was reset
                // above, and each fill method numbers only the rows it shows.
                fillFeeFields();
                fillBorrowerFields();
                fillHouseFields();
                fillUsageAndMedia();
                // collectionState must be set before updateContactVisibility, which picks the
                // collect button label from it.
                collectionState = detailBean.getData().getIs_collection();
                updateContactVisibility();
                // Repeats the own-product check for every caller: the chat button shows only when
                // the owner's IM identifier differs from the signed-in user's, overriding what
                // updateContactVisibility set.
                if(!detailBean.getData().getIm_Identifier().equals(SpUtils.getInstance(this).getImUsername())){
                    chatImage.setVisibility(View.VISIBLE);
                }else{
                    chatImage.setVisibility(View.GONE);
                }
            }
        }else if(tag.equals("addProductHttp")){
            // The response carries only a code and message; which layout to show comes from
            // lastAddType saved in addProduct. ProductListNewActivity.productCount is set to 1
            // after publishing and 0 after unpublishing.
            BaseBean baseBean = JsonUtils.fromJson(mRequestResult,BaseBean.class);
            if(baseBean.getCode().equals("1")){
                if(lastAddType.equals("1")){
                    ProductListNewActivity.productCount = 1;
                    publishedLayout.setVisibility(View.VISIBLE);
                    unpublishedLayout.setVisibility(View.GONE);
                }else{
                    ProductListNewActivity.productCount = 0;
                    publishedLayout.setVisibility(View.GONE);
                    unpublishedLayout.setVisibility(View.VISIBLE);
                }
            }else{
                ToastUtil.toastShortMessage(""+baseBean.getMsg());
            }
        }else if(tag.equals("shiFouKeYiSHangChuanHttp")){
            loadingDialog.hideLoading();
            ChangeHuseChanPinKuBean baseBean = JsonUtils.fromJson(mRequestResult,ChangeHuseChanPinKuBean.class);
            // show_buy_vip 1 opens the VIP popup, created once and toggled on each such reply;
            // otherwise is_allow_public 0 shows the server message and any other value goes on to
            // publish with addProduct("1").
            if(baseBean.getShow_buy_vip() == 1){
                if(vipDialogHelper == null){
                    vipDialogHelper = new VipBenefitPopup(this,rootLayout);
                    vipDialogHelper.initView();
                }
                vipDialogHelper.togglePopup();
            }else {
                if (baseBean.getData().getIs_allow_public() == 0) {
                    ToastUtil.toastShortMessage("" + baseBean.getMsg());
                } else {
                    addProduct("1");
                }
            }
        }
        loadingDialog.hideLoading();
    }
    /**
     * Sets contact and publish controls from formType, sectionId and the loaded detail. For
     * "chanpinku" callers, chat and call show only on other users' products. With sectionId "2",
     * "chanpinku" maps collectionState to the collect label, "chanpinliebiao" shows the edit
     * button and either the source row or the publish state, and any other formType shows chat.
     * detailBean must be loaded.
     */
    public void updateContactVisibility(){
        if(formType.equals("chanpinku")) {
            if (!detailBean.getData().getIm_Identifier().equals(SpUtils.getInstance(this).getImUsername())) {
                chatImage.setVisibility(View.VISIBLE);
                callImage.setVisibility(View.VISIBLE);
            } else {
                chatImage.setVisibility(View.GONE);
                callImage.setVisibility(View.GONE);
            }
        }
        if(sectionId.equals("2")) {
            if(formType.equals("chanpinku")){
                // collectionState 1, 0 and 3 map to "已收录", "收录" and "收录中"; any other value leaves
                // the button as it was.
                if (collectionState == 1) {
                    collectButton.setVisibility(View.VISIBLE);
                    collectButton.setText("已收录");
                } else if (collectionState == 0) {
                    collectButton.setVisibility(View.VISIBLE);
                    collectButton.setText("收录");
                } else if (collectionState == 3) {
                    collectButton.setVisibility(View.VISIBLE);
                    collectButton.setText("收录中");
                }
            }else if(formType.equals("chanpinliebiao")){
                chatImage.setVisibility(View.GONE);
                editImage.setVisibility(View.VISIBLE);
                chatImage.setVisibility(View.GONE);
                // A source row needs all three of id, name and avatar; with it, the yx icon is
                // hidden and the publish layouts stay untouched, so such products show no publish
                // toggle here.
                if(!TextUtils.isEmpty(detailBean.getData().getSource_id()) && !TextUtils.isEmpty(detailBean.getData().getSource_user_name())
                        && !TextUtils.isEmpty(detailBean.getData().getSource_headerimg())){
                    sourceId = detailBean.getData().getSource_id();
                    sourceLayout.setVisibility(View.VISIBLE);
                    yxIcon.setVisibility(View.GONE);
                    Glide
                            .with(MyApplication.getInstance())
                            .load(detailBean.getData().getSource_headerimg())
                            .into(sourceAvatar);
                    sourceNameText.setText("贡献人："+detailBean.getData().getSource_user_name());
                }else{
                    // is_published 0 offers the publish action and 1 the unpublish action; other
                    // values change neither layout.
                    if(detailBean.getData().getIs_published() == 0){
                        unpublishedLayout.setVisibility(View.VISIBLE);
                        publishedLayout.setVisibility(View.GONE);
                    }else if(detailBean.getData().getIs_published() == 1){
                        publishedLayout.setVisibility(View.VISIBLE);
                        unpublishedLayout.setVisibility(View.GONE);
                    }
                 }
            }else{
                chatImage.setVisibility(View.VISIBLE);
           }
        }
    }
    /**
     * Fills the type, amount, repayment, rate table and fee rows. Fee rows are numbered in a fixed
     * order from nextFeeSeq: service rate, service amount, combined rate, payment node, other
     * fees. With notarization shown and all five present they read 8、 to 12、; without the service
     * amount the rest read 8、 to 11、.
     */
    public void fillFeeFields(){
        typeChildText.setText(detailBean.getData().getProduct_typename());
        typeText.setText(detailBean.getData().getProduct_typename());
        typeText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long press unconsumed after copying the text.
                PhoneUtils.copyText(typeText.getText().toString(), MyApplication.getInstance());
                return false;
            }
        });
        // Amounts with a decimal point are truncated toward zero: "5000.80" becomes 5000 and
        // "8000" stays 8000, so the headline reads "5000—8000" while the detail fields keep the
        // raw strings.
        if(detailBean.getData().getMoney_min().contains(".")){
            minMoneyValue = (int)Double.parseDouble(detailBean.getData().getMoney_min());
        }else{
            minMoneyValue = Integer.parseInt(detailBean.getData().getMoney_min());
        }
        if(detailBean.getData().getMoney_max().contains(".")){
            maxMoneyValue = (int)Double.parseDouble(detailBean.getData().getMoney_max());
        }else{
            maxMoneyValue = Integer.parseInt(detailBean.getData().getMoney_max());
        }
        feeAmountText.setText(minMoneyValue+"—"+maxMoneyValue);
        moneyMinText.setText(detailBean.getData().getMoney_min());
        moneyMaxText.setText(detailBean.getData().getMoney_max());
        moneyMinText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                PhoneUtils.copyText(moneyMinText.getText().toString(), MyApplication.getInstance());
                return false;
            }
        });
        moneyMaxText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                PhoneUtils.copyText(moneyMaxText.getText().toString(), MyApplication.getInstance());
                return false;
            }
        });
        reimbursementText.setText(detailBean.getData().getReimbursement());
        prepaymentText.setText(detailBean.getData().getPrepayment());
        timeLimitText.setText(""+detailBean.getData().getTime_limit());
        timeLimitText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                PhoneUtils.copyText(timeLimitText.getText().toString(), MyApplication.getInstance());
                return false;
            }
        });

        //利率
        interestRateList = gson.fromJson(detailBean.getData().getInterest_rate(), new TypeToken<List<ProductLiLvBean>>(){}.getType());
        interestRateLabel.setVisibility(View.GONE);
        interestListView.setVisibility(View.VISIBLE);
        // The first rate entry supplies the headline term and rate, with any "%" stripped so
        // "0.8%" shows as 0.8; the whole list goes to the rate table.
        timeLimitValueText.setText(interestRateList.get(0).getKey());
        if(!interestRateList.get(0).getValue().contains("%")) {
            interestRateValueText.setText(interestRateList.get(0).getValue());
        }else{
            interestRateValueText.setText(interestRateList.get(0).getValue().replace("%",""));
        }
        // The adapter is created on the first response and refreshed on later ones, such as the
        // reload after an edit.
        if(interestRateAdapter == null){
            interestRateAdapter = new ProductInfoAdapter(interestRateList);
            interestListView.setAdapter(interestRateAdapter);
        }else{
            interestRateAdapter.setItems(interestRateList);
            interestRateAdapter.notifyDataSetChanged();
        }

        // When prepayment is "可以" with a breach amount, the amount is folded into the prepayment
        // text, e.g. "可以(2%)", and the separate breach row is hidden; an empty or different
        // prepayment value hides the row too.
        if(detailBean.getData().getPrepayment() != null && !detailBean.getData().getPrepayment().equals("")){
            if(detailBean.getData().getPrepayment().equals("可以")){
                if(detailBean.getData().getBreach_moeny() != null && !detailBean.getData().getBreach_moeny().equals("")){
                    weiyuejinLayout.setVisibility(View.GONE);
                    prepaymentText.setText(detailBean.getData().getPrepayment()+"("+detailBean.getData().getBreach_moeny()+")");
                    weiyuejinEdit.setText(detailBean.getData().getBreach_moeny());
                }
            }else{
                weiyuejinLayout.setVisibility(View.GONE);
            }
        }else{
            weiyuejinLayout.setVisibility(View.GONE);
        }
        // Empty minimum and maximum service fees display as "0".
        if(detailBean.getData().getService_min_money().equals("")){
            serviceMinFeeEdit.setText("0");
        }else{
            serviceMinFeeEdit.setText(""+detailBean.getData().getService_min_money());
        }
        serviceMaxFeeEdit.setText(TextUtils.isEmpty(detailBean.getData().getService_max_money())?"0":(""+detailBean.getData().getService_max_money()));
        if(detailBean.getData().getService_money_rate() != null && !detailBean.getData().getService_money_rate().equals("")){
            // Formats with three decimals, so "1.5" shows as "1.500"; the value must parse as a
            // double.
            serviceFeeRateEdit.setText(new DecimalFormat("##0.000").format(Double.parseDouble(detailBean.getData().getService_money_rate())));
        }else{
            serviceFeeRateEdit.setText("0.000");
        }

        // rateNodeText gets its text here and again in the numbered payment-node block below; an
        // empty node shows "未选择" while that block hides its row.
        if(detailBean.getData().getRate_node().equals("")){
            rateNodeText.setText("未选择");
        }else{
            rateNodeText.setText(detailBean.getData().getRate_node());
        }

        //服务费费率 费用接单编号
        if(TextUtils.isEmpty(detailBean.getData().getService_money_rate()) || detailBean.getData().getService_money_rate().equals("0.00")
                || detailBean.getData().getService_money_rate().equals("0.000")){
            // A missing rate or one written "0.00" or "0.000" hides the rate row without taking a
            // number.
            serviceFeeRateLayout.setVisibility(View.GONE);
            serviceRateEdit.setText("0.00");
        }else{
            feeRateNumText.setText(nextFeeSeq+"、");
            nextFeeSeq ++;
            serviceFeeRateLayout.setVisibility(View.VISIBLE);
            serviceRateEdit.setText(detailBean.getData().getService_money_rate());
        }
        // The rate unit shows server_pay_ym after "% /", or "一次性" when it is empty; "月" gives "%
        // /月".
        if(!TextUtils.isEmpty(detailBean.getData().getServer_pay_ym())){
            serviceRateYueText.setText("% /"+detailBean.getData().getServer_pay_ym());
        }else{
            serviceRateYueText.setText("% /一次性");
        }
        //服务费费用 费用接单编号
        if(TextUtils.isEmpty(detailBean.getData().getService_min_money()) || TextUtils.isEmpty(detailBean.getData().getService_max_money()) ||
                (detailBean.getData().getService_min_money().equals("0.000") && detailBean.getData().getService_max_money().equals("0.000")) ||
                (detailBean.getData().getService_min_money().equals("0.00") && detailBean.getData().getService_max_money().equals("0.00"))){
            // The amount row is hidden when either bound is empty or both are zero in the same
            // format; "0.00" with "500.00" still shows the row.
            serviceFeeAmountLayout.setVisibility(View.GONE);
        }else{
            serviceFeeAmountLayout.setVisibility(View.VISIBLE);
            feeAmountNumText.setText(nextFeeSeq+"、");
            nextFeeSeq ++;
            serviceFeeEdit.setText(""+detailBean.getData().getService_min_money());
            serviceFeeRangeEdit.setText(""+detailBean.getData().getService_max_money());
        }
        // This first pass only sets other-fee visibility and text; the numbered block at the end
        // of this method sets the same row again and gives it its number, so other fees take the
        // last number among shown fee rows.
        if(!TextUtils.isEmpty(detailBean.getData().getOther_fees())){
            otherFeeLayout.setVisibility(View.VISIBLE);
            otherFeeEdit.setText(detailBean.getData().getOther_fees());
        }else{
            otherFeeLayout.setVisibility(View.GONE);
            otherFeeEdit.setText("无");
        }
        //所有利率
        if(!TextUtils.isEmpty(detailBean.getData().getAll_rate_ll())){
            // The combined rate is skipped for types whose displayed name contains "资", even when
            // the response has a value.
            if(!typeText.getText().toString().contains("资")){
                allRateLayout.setVisibility(View.VISIBLE);
                allRateNumText.setText(nextFeeSeq + "、");
                nextFeeSeq++;
                allRateValueText.setText("" + detailBean.getData().getAll_rate_ll());
                // A combined-rate content of "[]" is treated like empty and leaves the list
                // untouched.
                if (!TextUtils.isEmpty(detailBean.getData().getAll_rate_content()) && !detailBean.getData().getAll_rate_content().equals("[]")) {
                    allRateList = gson.fromJson(detailBean.getData().getAll_rate_content(), new TypeToken<List<ChanPinLiLvBean>>() {
                    }.getType());
                    allRateListView.setVisibility(View.VISIBLE);
                    if (allRateAdapter == null) {
                        allRateAdapter = new ProductDetailsRateAdapter(allRateList, this);
                        allRateListView.setAdapter(allRateAdapter);
                    } else {
                        allRateAdapter.setItems(allRateList);
                        allRateAdapter.notifyDataSetChanged();
                    }
                }
            }else{
                allRateLayout.setVisibility(View.GONE);
            }
        }else{
            allRateLayout.setVisibility(View.GONE);
            allRateValueText.setText("未选择");
        }
        //付费节点 费用接单编号
        if(!TextUtils.isEmpty(detailBean.getData().getRate_node())){
            // Numbered after the combined rate, so its number depends on how many fee rows above
            // it were shown.
            rateNodeLayout.setVisibility(View.VISIBLE);
            serviceFeeNumText.setText(nextFeeSeq+"、");
            nextFeeSeq ++;
            rateNodeText.setText(detailBean.getData().getRate_node());
        }else{
            rateNodeLayout.setVisibility(View.GONE);
        }

        //其他费用 费用接单编号
        if(detailBean.getData().getOther_fees().equals("")){
            otherFeeLayout.setVisibility(View.GONE);
            otherFeeEdit.setText("无");
        }else{
            // Other fees take the next number last, after the payment node.
            otherFeeNumText.setText(nextFeeSeq+"、");
            nextFeeSeq ++;
            otherFeeLayout.setVisibility(View.VISIBLE);
            otherFeeEdit.setText(detailBean.getData().getOther_fees());
        }

    }
    private ProductDetailsRateAdapter allRateAdapter;
    private ProductInfoAdapter interestRateAdapter;
    /**
     * Fills borrower rows in the order nationality, age, mortgagor age, access conditions, credit,
     * litigation, industry and hukou, numbering each shown row with nextBorrowerSeq. A text field
     * equal to "" hides its row and writes "无"; the whole borrower block is hidden afterwards if
     * no row is visible.
     */
    public void fillBorrowerFields(){
        if(detailBean.getData().getNationality().equals("")){
            guojiFanweiLayout.setVisibility(View.GONE);
            nationalityEdit.setText("无");
        }else{
            guojiFanweiLayout.setVisibility(View.VISIBLE);
            nationalityNumText.setText(nextBorrowerSeq+"、");
            nextBorrowerSeq ++;
            nationalityEdit.setText(""+detailBean.getData().getNationality());
            nationalityEdit.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    PhoneUtils.copyText(nationalityEdit.getText().toString(), MyApplication.getInstance());
                    return false;
                }
            });
        }

        // The age row is hidden when both bounds are empty or both are "0". A single bound fills
        // both sides: min "" and max "60" shows 60 to 60.
        if((TextUtils.isEmpty(detailBean.getData().getAge_min()) && TextUtils.isEmpty(detailBean.getData().getAge_max())) || (detailBean.getData().getAge_min().equals("0") && detailBean.getData().getAge_max().equals("0"))){
            ageLayout.setVisibility(View.GONE);
        }else{
            ageLayout.setVisibility(View.VISIBLE);
            ageNumText.setText(nextBorrowerSeq+"、");
            nextBorrowerSeq ++;
            if(!detailBean.getData().getAge_min().equals("") && !detailBean.getData().getAge_max().equals("")){
                ageMinEdit.setText(""+detailBean.getData().getAge_min());
                ageMaxEdit.setText(""+detailBean.getData().getAge_max());
            }else{
                if(detailBean.getData().getAge_min().equals("")){
                    ageMinEdit.setText(""+detailBean.getData().getAge_max());
                    ageMaxEdit.setText(""+detailBean.getData().getAge_max());
                }else{
                    ageMinEdit.setText(""+detailBean.getData().getAge_min());
                    ageMaxEdit.setText(""+detailBean.getData().getAge_min());
                }
            }
        }
        // Mortgagor ages are ints and the row shows unless both are 0. With min 0 and max 65 both
        // fields show 65; otherwise min and max show as given.
        if(detailBean.getData().getMortgagor_min_age() == 0 && detailBean.getData().getMortgagor_max_age() == 0){
            mortgagorAgeLayout.setVisibility(View.GONE);
        }else{
            mortgagorAgeLayout.setVisibility(View.VISIBLE);
            mortgagorAgeNumText.setText(nextBorrowerSeq+"、");
            nextBorrowerSeq ++;
            if(detailBean.getData().getMortgagor_min_age() == 0 && detailBean.getData().getMortgagor_max_age() == 0){
                mortgagorMinAgeText.setText(""+detailBean.getData().getMortgagor_min_age());
                mortgagorMaxAgeText.setText(""+detailBean.getData().getMortgagor_max_age());
            }else{
                if(detailBean.getData().getMortgagor_min_age() == 0){
                    mortgagorMinAgeText.setText(""+detailBean.getData().getMortgagor_max_age());
                    mortgagorMaxAgeText.setText(""+detailBean.getData().getMortgagor_max_age());
                }else{
                    mortgagorMinAgeText.setText(""+detailBean.getData().getMortgagor_min_age());
                    mortgagorMaxAgeText.setText(""+detailBean.getData().getMortgagor_max_age());
                }
            }

        }

        if(detailBean.getData().getAccess().equals("")){
            zhunruLayout.setVisibility(View.GONE);
            accessEdit.setText("无");
        }else{
            zhunruLayout.setVisibility(View.VISIBLE);
            accessNumText.setText(nextBorrowerSeq+"、");
            nextBorrowerSeq ++;
            accessEdit.setText(""+detailBean.getData().getAccess());
            accessEdit.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    PhoneUtils.copyText(accessEdit.getText().toString(), MyApplication.getInstance());
                    return false;
                }
            });
        }

        if(detailBean.getData().getCredit_reporting().equals("")){
            zhengxinLayout.setVisibility(View.GONE);
            creditReportingEdit.setText("无");
        }else{
            zhengxinLayout.setVisibility(View.VISIBLE);
            creditNumText.setText(nextBorrowerSeq+"、");
            nextBorrowerSeq ++;
            creditReportingEdit.setText(""+detailBean.getData().getCredit_reporting());
            creditReportingEdit.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    PhoneUtils.copyText(creditReportingEdit.getText().toString(), MyApplication.getInstance());
                    return false;
                }
            });
        }

        if(detailBean.getData().getLitigation().equals("")){
            susongLayout.setVisibility(View.GONE);
            litigationEdit.setText("无");
        }else{
            susongLayout.setVisibility(View.VISIBLE);
            litigationNumText.setText(nextBorrowerSeq+"、");
            nextBorrowerSeq ++;
            litigationEdit.setText(""+detailBean.getData().getLitigation());
        }

        if(detailBean.getData().getForbid_industry().equals("")){
            industryLayout.setVisibility(View.GONE);
            forbidIndustryEdit.setText("无");
        }else{
            industryLayout.setVisibility(View.VISIBLE);
            industryNumText.setText(nextBorrowerSeq+"、");
            nextBorrowerSeq ++;
            forbidIndustryEdit.setText(""+detailBean.getData().getForbid_industry());
        }

        if(detailBean.getData().getForbid_hukou().equals("")){
            hukouLayout.setVisibility(View.GONE);
            forbidHukouEdit.setText("无");
        }else{
            hukouNumText.setText(nextBorrowerSeq+"、");
            nextBorrowerSeq ++;
            hukouLayout.setVisibility(View.VISIBLE);
            forbidHukouEdit.setText(""+detailBean.getData().getForbid_hukou());
        }

        // All eight row layouts are checked; a row added to this section must be added here too,
        // or the block stays hidden when only that row has data.
        if(ageLayout.getVisibility() != View.VISIBLE && zhengxinLayout.getVisibility() != View.VISIBLE && susongLayout.getVisibility() != View.VISIBLE && industryLayout.getVisibility() != View.VISIBLE
                && hukouLayout.getVisibility() != View.VISIBLE && zhunruLayout.getVisibility() != View.VISIBLE && guojiFanweiLayout.getVisibility() != View.VISIBLE && mortgagorAgeLayout.getVisibility() != View.VISIBLE ){
            borrowerInfoLayout.setVisibility(View.GONE);
        }else{
            borrowerInfoLayout.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Fills house rows in the order nature, planning purpose, district, area, age, mortgage ratio,
     * affordability and forbidden conditions, numbered with nextHouseSeq; empty values hide their
     * rows, and houseInfoContentLayout is hidden when none is visible.
     */
    public void fillHouseFields(){

        if(detailBean.getData().getHouse_nature().equals("")){
            houseNatureLayout.setVisibility(View.GONE);
            houseNatureText.setText("无");
        }else{
            houseNatureLayout.setVisibility(View.VISIBLE);
            houseNatureNumText.setText(nextHouseSeq+"、");
            nextHouseSeq ++;
            houseNatureText.setText(""+detailBean.getData().getHouse_nature());
        }

        if(detailBean.getData().getPlanning_purposes().equals("")){
            planningLayout.setVisibility(View.GONE);
            planningText.setText("无");
        }else{
            planningLayout.setVisibility(View.VISIBLE);
            planningNumText.setText(nextHouseSeq+"、");
            nextHouseSeq ++;
            planningText.setText(""+detailBean.getData().getPlanning_purposes());
        }

        if(detailBean.getData().getHouse_district().equals("")){
            houseDistrictLayout.setVisibility(View.GONE);
            houseDistrictText.setText("无");
        }else{
            houseDistrictLayout.setVisibility(View.VISIBLE);
            houseDistrictNumText.setText(nextHouseSeq+"、");
            nextHouseSeq ++;
            houseDistrictText.setText(""+detailBean.getData().getHouse_district());
        }

        // Area needs both bounds and is hidden when both are "0.00"; the age row below needs both
        // bounds and is hidden when both are "0".
        if(TextUtils.isEmpty(detailBean.getData().getHouse_min_area()) || TextUtils.isEmpty(detailBean.getData().getHouse_max_area())
                || (detailBean.getData().getHouse_min_area().equals("0.00") && detailBean.getData().getHouse_max_area().equals("0.00"))){
            houseAreaLayout.setVisibility(View.GONE);
        }else{
            houseAreaLayout.setVisibility(View.VISIBLE);
            houseAreaNumText.setText(nextHouseSeq+"、");
            nextHouseSeq ++;
            houseMinAreaEdit.setText(""+detailBean.getData().getHouse_min_area());
            houseMaxAreaEdit.setText(""+detailBean.getData().getHouse_max_area());
        }

        if(TextUtils.isEmpty(detailBean.getData().getHouse_min_age()) || TextUtils.isEmpty(detailBean.getData().getHouse_max_age())
                || (detailBean.getData().getHouse_max_age().equals("0") && detailBean.getData().getHouse_min_age().equals("0"))){
            houseAgeLayout.setVisibility(View.GONE);
        }else{
            houseAgeLayout.setVisibility(View.VISIBLE);
            houseAgeNumText.setText(nextHouseSeq+"、");
            nextHouseSeq ++;
            houseMinAgeEdit.setText(""+detailBean.getData().getHouse_min_age());
            houseMaxAgeEdit.setText(""+detailBean.getData().getHouse_max_age());
        }

        if(detailBean.getData().getHouse_mortgage().equals("")){
            mortgageLayout.setVisibility(View.GONE);
            mortgageEdit.setText("0");
        }else{
            mortgageLayout.setVisibility(View.VISIBLE);
            mortgageNumText.setText(nextHouseSeq+"、");
            nextHouseSeq ++;
            // The ratio gets "成" appended unless it already contains it: "7" shows "7成" and "7成"
            // stays as is. An empty ratio hides the row and writes "0" rather than "无".
            if(detailBean.getData().getHouse_mortgage().contains("成")){
                mortgageEdit.setText(detailBean.getData().getHouse_mortgage());
            }else{
                mortgageEdit.setText(detailBean.getData().getHouse_mortgage()+"成");
            }
        }

        if(detailBean.getData().getHouse_affordable().equals("")){
            affordableLayout.setVisibility(View.GONE);
            affordableText.setText("无");
        }else{
            affordableLayout.setVisibility(View.VISIBLE);
            affordableNumText.setText(nextHouseSeq+"、");
            nextHouseSeq ++;
            affordableText.setText(""+detailBean.getData().getHouse_affordable());
            affordableText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    PhoneUtils.copyText(affordableText.getText().toString(), MyApplication.getInstance());
                    return false;
                }
            });
        }

        // Here the text is set before the number, unlike the other rows; the order does not change
        // the numbering.
        if(detailBean.getData().getHouse_forbid_conditions().equals("")){
            houseConditionsLayout.setVisibility(View.GONE);
            forbidConditionsEdit.setText("无");
        }else{
            houseConditionsLayout.setVisibility(View.VISIBLE);
            forbidConditionsEdit.setText(""+detailBean.getData().getHouse_forbid_conditions());
            houseConditionsNumText.setText(nextHouseSeq+"、");
            nextHouseSeq ++;
            forbidConditionsEdit.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    PhoneUtils.copyText(forbidConditionsEdit.getText().toString(), MyApplication.getInstance());
                    return false;
                }
            });
        }

        // As in the borrower check, every house row layout must be listed for the section to show
        // when only that row has data.
        if(houseNatureLayout.getVisibility() != View.VISIBLE && houseDistrictLayout.getVisibility() != View.VISIBLE && houseAreaLayout.getVisibility() != View.VISIBLE
                && mortgageLayout.getVisibility() != View.VISIBLE && affordableLayout.getVisibility() != View.VISIBLE && houseConditionsLayout.getVisibility() != View.VISIBLE
                && houseAgeLayout.getVisibility() != View.VISIBLE && planningLayout.getVisibility() != View.VISIBLE){
            houseInfoContentLayout.setVisibility(View.GONE);
        }else{
            houseInfoContentLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Each holds one parsed JSON block with a voice list (getYuyin) and text content (getContent);
     * they are replaced on each response.
     */
    private ChanPinYuYinBeanData descData = new ChanPinYuYinBeanData(),usageData = new ChanPinYuYinBeanData(),flowData = new ChanPinYuYinBeanData();
    private VoiceListAdapter descAdapter,usageAdapter,flowAdapter;
    /**
     * Fills usage scenarios, description and product flow from JSON strings, plus the picture
     * list. Each text section has four cases: voice and text show both; voice only shows the list
     * and hides the text; text only shows the text; neither hides the section and writes "无". An
     * empty JSON string hides the section outright.
     */
    public void fillUsageAndMedia(){

        if(!TextUtils.isEmpty(detailBean.getData().getUsage_scenarios())){
            usageLayout.setVisibility(View.VISIBLE);
            usageDivider.setVisibility(View.VISIBLE);
            // The string must be valid JSON for ChanPinYuYinBeanData, as Gson throws
            // JsonSyntaxException otherwise.
            usageData = gson.fromJson(detailBean.getData().getUsage_scenarios(), ChanPinYuYinBeanData.class);
            // A new VoiceListAdapter is built per response; onDestroy stops its voicePlayer if it
            // is playing.
            if(usageData.getYuyin() != null && usageData.getYuyin().size() > 0){
                usageList = usageData.getYuyin();
                usageAdapter = new VoiceListAdapter(usageList);
                usageListView.setAdapter(usageAdapter);
                usageListView.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(usageData.getContent())){
                    usageScenarioEdit.setText("" + usageData.getContent());
                    usageScenarioEdit.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            PhoneUtils.copyText(usageScenarioEdit.getText().toString(), MyApplication.getInstance());
                            return false;
                        }
                    });
                }else{
                    usageScenarioEdit.setVisibility(View.GONE);
                }
            }else{
                if(!TextUtils.isEmpty(usageData.getContent())){
                    usageScenarioEdit.setText("" + usageData.getContent());
                    usageScenarioEdit.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            PhoneUtils.copyText(usageScenarioEdit.getText().toString(), MyApplication.getInstance());
                            return false;
                        }
                    });
                }else{
                    usageLayout.setVisibility(View.GONE);
                    usageDivider.setVisibility(View.GONE);
                    usageScenarioEdit.setText("无");
                }
            }
        }else{
            usageLayout.setVisibility(View.GONE);
            usageDivider.setVisibility(View.GONE);
            usageScenarioEdit.setText("无");
        }
        if(!TextUtils.isEmpty(detailBean.getData().getDescription())){
            descLayout.setVisibility(View.VISIBLE);
            descDivider.setVisibility(View.VISIBLE);
            descData = gson.fromJson(detailBean.getData().getDescription(), ChanPinYuYinBeanData.class);
            if(descData.getYuyin() != null && descData.getYuyin().size() > 0){
                descListView.setVisibility(View.VISIBLE);
                descList = descData.getYuyin();
                descAdapter = new VoiceListAdapter(descList);
                descListView.setAdapter(descAdapter);
                if(!TextUtils.isEmpty(descData.getContent())){
                    productDescEdit.setText("" + descData.getContent());
                    productDescEdit.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            PhoneUtils.copyText(productDescEdit.getText().toString(), MyApplication.getInstance());
                            return false;
                        }
                    });
                }else{
                    productDescEdit.setVisibility(View.GONE);
                }
            }else{
                if(!TextUtils.isEmpty(descData.getContent())){
                    productDescEdit.setText("" + descData.getContent());
                    productDescEdit.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            PhoneUtils.copyText(productDescEdit.getText().toString(), MyApplication.getInstance());
                            return false;
                        }
                    });
                }else{
                    descLayout.setVisibility(View.GONE);
                    descDivider.setVisibility(View.GONE);
                    productDescEdit.setText("无");

                }
            }
        }else{
            descLayout.setVisibility(View.GONE);
            descDivider.setVisibility(View.GONE);
            productDescEdit.setText("无");
        }
        // Unlike usage and description, the flow section has no divider of its own to toggle.
        if(!TextUtils.isEmpty(detailBean.getData().getProduct_flow())){
            flowLayout.setVisibility(View.VISIBLE);
            flowData = gson.fromJson(detailBean.getData().getProduct_flow(), ChanPinYuYinBeanData.class);
            if(flowData.getYuyin() != null && flowData.getYuyin().size() > 0){
                flowList = flowData.getYuyin();
                flowAdapter = new VoiceListAdapter(flowList);
                flowListView.setAdapter(flowAdapter);
                flowListView.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(flowData.getContent())){
                    flowEdit.setText("" + flowData.getContent());
                    flowEdit.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            PhoneUtils.copyText(flowEdit.getText().toString(), MyApplication.getInstance());
                            return false;
                        }
                    });
                }else{
                    flowEdit.setVisibility(View.GONE);
                }
            }else{
                if(!TextUtils.isEmpty(flowData.getContent())){
                    flowEdit.setText("" + flowData.getContent());
                    flowEdit.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            PhoneUtils.copyText(flowEdit.getText().toString(), MyApplication.getInstance());
                            return false;
                        }
                    });
                }else{
                    flowLayout.setVisibility(View.GONE);
                    flowEdit.setText("无");
                }
            }
        }else{
            flowLayout.setVisibility(View.GONE);
            flowEdit.setText("无");
        }

        // Pictures are a JSON array of paths shown through MultiImageView with the fixed host
        // prefix; a tap opens OrderShowPicture2Activity at that index with the full path list.
        if(detailBean.getData().getImgs() != null && !detailBean.getData().getImgs().equals("")){
            imgList = gson.fromJson(detailBean.getData().getImgs(), new TypeToken<List<String>>(){}.getType());
            if(imgList != null && imgList.size() > 0){
                imagesLayout.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageList("http://www.app-host.example/",imgList);
                imageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(ProductDeatilsNewActivity.this, OrderShowPicture2Activity.class);
                        Bundle bundle= new Bundle();
                        // The cast relies on Gson building an ArrayList for a List type token.
                        bundle.putStringArrayList("image", (ArrayList<String>) imgList);
                        bundle.putInt("currentIndex",position);
                        bundle.putString("type","fabuxuetang");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }else{
                imagesLayout.setVisibility(View.GONE);
            }
        }else{
            imagesLayout.setVisibility(View.GONE);
            imagesDivider.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
        // The shared divider stays only while at least one of flow, description or usage is
        // visible; the picture section is not part of this check.
        if(flowLayout.getVisibility() != View.VISIBLE && descLayout.getVisibility() != View.VISIBLE && usageLayout.getVisibility() != View.VISIBLE){
            usageLayoutDivider.setVisibility(View.GONE);
        }else{
            usageLayoutDivider.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Voice lists taken from the parsed JSON; onDestroy clears and drops descList and usageList.
     */
    private List<ChanPinYuYinBean> descList = new ArrayList<>();
    private List<ChanPinYuYinBean> usageList = new ArrayList<>();
    private List<ChanPinYuYinBean> flowList = new ArrayList<>();
    private List<String> imgList = new ArrayList<>();
    /**
     * One Gson instance serves every parse in the fill methods.
     */
    private Gson gson = new Gson();

    /**
     * Set to "change" after a successful edit so the header back passes designWidth to the caller.
     */
    private String backAction = "";
    /**
     * Request 306 is the editor started from the edit button: a designWidth result marks the
     * screen changed and reloads the detail in place. Request 408 with designWidth passes that
     * result back and closes this screen too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 408 && resultCode == MyApplication.designWidth) {
                setResult(MyApplication.designWidth);
                finish();
        }else if(requestCode == 306 && resultCode == MyApplication.designWidth){
            backAction = "change";
            requestDetail();

        }
    }

    /**
     * The back key sets designWidth as the result before finishing, whether or not an edit
     * happened; returning false after finish skips the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(MyApplication.designWidth);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * -1 until the first detail response; onClick ignores the collect button while it is -1.
     */
    public int collectionState = -1;
    /**
     * No threadMode is given, so EventBus calls this on the posting thread whatever the method
     * name says. An order of "shauxincollection" sets the collect label to "收录中" and reposts the
     * state with collection value 3 for other subscribers.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(OrderEventBusBean dataBean) {
        if(null != dataBean) {
             if (dataBean.getOrder() != null && dataBean.getOrder().equals("shauxincollection")) {
                 collectButton.setText("收录中");
                 JInRongChanPinKuEventBean sharePostBean = new JInRongChanPinKuEventBean();
                 sharePostBean.setState(stateValue);
                 sharePostBean.setCollection(3);
                 EventBus.getDefault().post(sharePostBean);
            }
        }
    }
    /**
     * Set when the friend check fails; onResume clears it and retries once per resume.
     */
    private boolean friendCheckPending;

    /**
     * On the first resume after onCreate the flag is false, so only a failed check triggers a
     * retry.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(friendCheckPending){
            friendCheckPending = false;
            checkFriendship();
        }
    }

    /**
     * Releases what this screen holds: the EventBus registration, bitmaps, the pending detail
     * request, voice lists, any playing voice in the three adapters, and the share dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // recycle frees the pixel memory, and the fields are nulled so nothing here touches a
        // recycled bitmap.
        if(captureBitmap != null){
            captureBitmap.recycle();
            captureBitmap = null;
        }
        if(shareBitmap != null){
            shareBitmap.recycle();
            shareBitmap = null;
        }
        if(detailHttp != null){
            detailHttp.cancel();
            detailHttp = null;
        }
        if(descList != null){
            descList.clear();
            descList = null;
        }
        if(usageList != null){
            usageList.clear();
            usageList = null;
        }

        // Each adapter's voicePlayer is stopped only if its MediaPlayer is playing, so a paused or
        // finished player is left as is.
        if(descAdapter != null){
            if(descAdapter.voicePlayer != null){
                if(descAdapter.voicePlayer.getMediaPlayer().isPlaying()){
                    descAdapter.voicePlayer.stop();
                }
            }
            descAdapter = null;
        }
        if(usageAdapter != null){
            if(usageAdapter.voicePlayer != null){
                if(usageAdapter.voicePlayer.getMediaPlayer().isPlaying()){
                    usageAdapter.voicePlayer.stop();
                }
            }
            usageAdapter = null;
        }
        if(flowAdapter != null){
            if(flowAdapter.voicePlayer != null){
                if(flowAdapter.voicePlayer.getMediaPlayer().isPlaying()){
                    flowAdapter.voicePlayer.stop();
                }
            }
            flowAdapter = null;
        }
        if(shareHelper != null){
            shareHelper.dismiss();
            shareHelper.release();
            shareHelper = null;
        }
    }

}
