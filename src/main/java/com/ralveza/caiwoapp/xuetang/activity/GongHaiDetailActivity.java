/*
 * Shows one posting, fetched by the id passed in the intent, with its comments, likes, attached
 * chat room, news, product and location cards, and lets the user comment, like, share, report or
 * delete it. onCreate binds the views and initData fires a SchoolDetailRequest. Each request is
 * built with a tag string, and every reply comes back through onResult, which branches on that
 * tag. The first detail reply fills both the list header and a parallel share card in the activity
 * layout; captureView later renders that card into the bitmap handed to ShareImagePopup.
 * Scroll-loaded pages only append comments. Likes come back as GongHaiEventBean events on
 * EventBus, which the activity registers for in onCreate and unregisters in onDestroy.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.Manifest;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.GongHaiEventBean;
import com.ralveza.caiwoapp.app.bean.GongHaiPingLunBean;
import com.ralveza.caiwoapp.app.bean.MemorandumListBean;
import com.ralveza.caiwoapp.app.bean.XueTangDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.CommentListView;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.fujinderen.activity.JuDianActivity2;
import com.ralveza.caiwoapp.fujinderen.activity.TaDeWeiZhiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.TongHangJuHuiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.WodeTongHangActivtiy;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.activity.ChangeDetailActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;
import com.ralveza.caiwoapp.information.activity.IndustryInformationDetailActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.MessagePopup;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.ShareImagePopup;
import com.ralveza.caiwoapp.xuetang.adapter.ZanAdapter;
import com.ralveza.caiwoapp.xuetang.request.CommentAddRequest;
import com.ralveza.caiwoapp.xuetang.request.CommentDeleteRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolDeleteRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolDetailRequest;
import com.ralveza.caiwoapp.xuetang.util.DeleteCommentDialog;
import com.ralveza.caiwoapp.xuetang.util.LikePostHelper;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView_GongHai;
import com.ralveza.caiwoapp.xuetang.util.QiangShouZanPopup;
import com.ralveza.caiwoapp.xuetang.util.VoiceRoomJoinHelper;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.VoiceListAdapter;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the click listener for its own views and as the ResponseListener for every request it
 * builds, so the tag given to each request's constructor decides which onResult branch handles its
 * reply.
 */
public class GongHaiDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {




    /**
     * commentCountText holds either a number or the placeholder "评论". addLocalComment and the
     * comment-delete branch of onResult check for that placeholder before they parse the text as
     * an int.
     */
    private TextView commentCountText,addFriendText;
    /**
     * shareRelayout is the view captured into the share bitmap. Fields whose names end in 2, such
     * as chatRoomLayoutParent, are looked up in the activity layout and mirror a header field on
     * the share card. Their counterparts without the suffix live inside headerView.
     */
    private RelativeLayout shareRelayout,chatRoomLayout,chatRoomLayoutParent;
    private ImageView chatRoomHead,chatRoomBackground,chatRoomBackground2,chatRoomHead2,backgroundShareImage;
    private LinearLayout newsLayout,newsLayout2,financeLayout2;
    private ImageView newsIcon,newsIcon2,rightImage,shareHeadImage,qrCodeImage,financeIcon2;
    private CircleImageView headerShareImage;
    private TextView newsTitle,newsTitle2,shareLocationText,chatRoomTitle,chatRoomNotice,chatRoomTitle2,chatRoomNotice2,shareTitleName,shareMobileText,shareTimeText,shareAddressText,shareTagText,shareContentText;
    private TextView financeTitle2,financeContent2;
    private ImageView activeIcon,zanAnimation;//活跃、点赞漂浮动图
    /**
     * Glide options used for avatars, the QR code and news icons: a default avatar as placeholder
     * and error image, no animation, and rounded corners. It is built in initData and cleared in
     * onDestroy.
     */
    private RequestOptions avatarOptions;
    private ImageView reportIcon;
    private ImageView zanIcon;
    private TextView zanCountText;
    /**
     * The popup is created on the first share and reused after that. shareBitmap is captured once,
     * on that first showShareDialog call, and the same bitmap is handed to every later share.
     */
    private ShareImagePopup shareDialog;
    private Bitmap shareBitmap;
    /**
     * The grid of liker avatars in the header. Its column count is fixed in onCreate, and its
     * adapter is created lazily by whichever of onResult or the like event runs first.
     */
    private MultiGridView zanGrid;
    private ZanAdapter zanAdapter;

    /**
     * Public so other classes can reach the comment bar container; nothing in this class reads it
     * after onCreate assigns it.
     */
    public RelativeLayout commentLayout;


    /**
     * Binds the share-card views from the activity layout, not from headerView. onResult writes to
     * all of them, so this must run before the first detail reply; onCreate calls it ahead of
     * initData.
     */
    public void initShareViews() {
        shareTitleName = (TextView) findViewById(R.id.fenxiang_gonghaixiangqing_title);
        shareMobileText = (TextView)findViewById(R.id.fenxiang_gonghaixiangqing_shoujihao);
        qrCodeImage = (ImageView)findViewById(R.id.fenxiang_gonghaixiangqing_erweima);
        shareHeadImage = (ImageView) findViewById(R.id.fenxiang_gonghaixiangqing_header);//专属名片头像
        headerShareImage = (CircleImageView)findViewById(R.id.shouye_quanzi_img2_fenxiang);
        backgroundShareImage = (ImageView) findViewById(R.id.shouye_quanzi_img_beijing_fenxiang);//背景
        vipIconShare = (ImageView) findViewById(R.id.shouye_vip_icon_fenxiang);
        nameShareText = (TextView)findViewById(R.id.shouye_quanzi_name2_fenxiang);
        detailIconShare = (ImageView) findViewById(R.id.shouye_quanzi_detail_icon_fenxiang);
        shareTimeText = (TextView)findViewById(R.id.shouye_quanzi_shijian2_fenxiang);
        shareAddressText = (TextView)findViewById(R.id.shouye_quanzi_dizhi_fenxiang);
        shareTagText = (TextView)findViewById(R.id.shouye_quanzi_biaoqian2_fenxiang);
        shareContentText = (TextView)findViewById(R.id.shouye_quanzi_content_fenxiang);
        shareImages = (MultiImageView)findViewById(R.id.multiImagView_fenxiang);
        chatRoomLayoutParent = (RelativeLayout)findViewById(R.id.gonghai_fangjian_relayout2);
        chatRoomTitle2 = (TextView)findViewById(R.id.liaotian_item_title_gonghai2);
        chatRoomNotice2 = (TextView)findViewById(R.id.liaotian_item_gonggao_gonghai2);
        chatRoomBackground2 = (ImageView)findViewById(R.id.liaotian_item_bg_gonghai2);
        chatRoomHead2 = (ImageView)findViewById(R.id.liaotian_item_head_gonghai2);
        newsLayout2 = (LinearLayout)findViewById(R.id.caixun_fenxiang_layoutview2);
        newsIcon2 = (ImageView)findViewById(R.id.caixun_fenxiang_icon2);
        newsTitle2 = (TextView)findViewById(R.id.caixun_fenxiang_title2);
        financeLayout2 = (LinearLayout)findViewById(R.id.jinrong_fenxiang_layoutview2);
        financeTitle2 = (TextView)findViewById(R.id.jinrong_fenxiang_title2);
        financeContent2 = (TextView)findViewById(R.id.jinrong_fenxiang_content2);
        financeIcon2 = (ImageView)findViewById(R.id.jinrong_fenxiang_icon2);
    }

    /**
     * Setup order matters here. loadingDialog has to exist before initData, because requestDetail
     * shows it. headerView has to be inflated before initViews, because initViews looks up
     * children of the header. mainActivity and handler are assigned last and are read only from
     * click listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gonghai_new_detail);
        // Registration lets onEventMainThread receive GongHaiEventBean posts such as the like
        // confirmation; onDestroy unregisters it.
        EventBus.getDefault().register(this);//注册
        loadingDialog = new LoadingDialog(this);

        shareLocationText = (TextView)findViewById(R.id.shouye_quanzi_fenxiangweizhi);


        sendText = (TextView) findViewById(R.id.gonghaixiangqing_chat_sendTextview);
        sendText.setOnClickListener(this);


        zanIcon =(ImageView) findViewById(R.id.dianzan_icon);//        点赞
        zanCountText = (TextView)findViewById(R.id.dianzan_content);
        zanParentLayout = (LinearLayout)findViewById(R.id.dianzan_layout_parent);
        zanParentLayout.setOnClickListener(this);

        // Container that initFaceFragment fills with the emoji FaceFragment. The emoji button, the
        // input touch listener and sending a comment all toggle its visibility.
        faceLayout =  (RelativeLayout) findViewById(R.id.more_guanzhonggroups2);
//        表情
        faceButton = (ImageView) findViewById(R.id.face_btn_gonghai);
        faceButton.setOnClickListener(this);
        // The emoji listeners set up here read commentInput, which initViews assigns later. They
        // only run when the user taps an emoji, which is after onCreate has finished.
        initFaceFragment();


        // Inflated with a null parent and added below as the list's header. The post body, likes,
        // comments and attached cards all live in this header rather than in list rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_gonghai_new_details, null);
        activeIcon = (ImageView)headerView.findViewById(R.id.shouye_quanzi_detail_huoyue);
        distanceText = (TextView)headerView.findViewById(R.id.shouye_quanzi_weizhijuli);
        zanLayout = (LinearLayout)headerView.findViewById(R.id.dianzan_layout);
        // Column count for the liker grid is (screen width − space_size_40) / space_size_40,
        // taking the whole part. For example, a 1080 px screen with a 120 px dimension gives 960 /
        // 120 = 8 columns. Because screenWidth and witdh are ints, the division already truncates
        // before Math.floor is applied.
        int witdh = (int) getResources().getDimension(R.dimen.space_size_40);
        int screenWidth = (int) (MyApplication.getScreenWidth()- getResources().getDimension(R.dimen.space_size_40));//屏幕宽度减去边距
        int column = (int) Math.floor(screenWidth/witdh);//向下取整
        zanGrid = (MultiGridView)headerView.findViewById(R.id.dianzan_layout_gridview);
        zanGrid.setNumColumns(column);
        locationText  = (TextView)headerView.findViewById(R.id.shouye_quanzi_weizhi);
        locationText.setOnClickListener(this);
        vipBackground = (ImageView)headerView.findViewById(R.id.shouye_quanzi_img_beijing);
        vipIcon = (ImageView)headerView.findViewById(R.id.shouye_vip_icon);
        companyText = (TextView)headerView.findViewById(R.id.shouye_quanzi_dizhi);
        typeText = (TextView)headerView.findViewById(R.id.shouye_quanzi_leixing);
        // Unlike the header fields around it, the share-card label is looked up in the activity
        // layout.
        labelTextShare = (TextView)findViewById(R.id.shouye_quanzi_leixingfenxiang);
        commentCountText = (TextView)headerView.findViewById(R.id.shouye_quanzi_pinglunshu_detail);
        commentLayout = (RelativeLayout)findViewById(R.id.more_groups2_pinglun);
        certifiedIcon = (ImageView)headerView.findViewById(R.id.shouye_quanzi_detail_icon);

        // Pull-down and pull-up are both disabled, and only scroll-to-bottom loading is left on.
        // Reaching the end of the list is therefore the only thing that triggers onPullUpToRefresh
        // and the next comment page.
        refreshList = (PullToRefreshListView)findViewById(R.id.gonghai_xiangqing_listview);
        listView = refreshList.getRefreshableView();
        refreshList.setPullRefreshEnabled(false);
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        listView.setDividerHeight(0);
        // The header is added before any adapter is set. ListView does not display it until
        // setAdapter runs, which happens in onResult for the first page.
        listView.addHeaderView(headerView);//添加头部

        productLayout  = (LinearLayout)headerView.findViewById(R.id.jinrong_fenxiang_layoutview);
        productTitle = (TextView)headerView.findViewById(R.id.jinrong_fenxiang_title);
        productContent = (TextView)headerView.findViewById(R.id.jinrong_fenxiang_content);
        productIcon = (ImageView)headerView.findViewById(R.id.jinrong_fenxiang_icon);
        initShareViews();
        initViews();
        initData();
        initRefreshListener();
        // Keeps a reference to the main activity so the location and gathering card clicks can ask
        // it to request the location permission or open the app settings.
        mainActivity = MainNewActivity.getInstance();
        handler = new Handler();

    }


    /**
     * Only the pull-up callback does work, because pull-down is disabled in onCreate. The same
     * SchoolDetailRequest that loaded the first page fetches the next one.
     */
    public void initRefreshListener() {
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // This must be cleared before loadNextPage. Otherwise the reply would take
                // onResult's first-page branch and rebuild the header and replace the comments
                // instead of appending them.
                isFirstPage = false;
                if(detailHttp!=null){
                    detailHttp.loadNextPage();
                }

            }
        });
    }
    /**
     * Binds the bottom comment bar, the title bar and most header views, and registers this
     * activity as click listener on the ones onClick handles.
     */
    public void initViews() {
        zanAnimation = (ImageView)findViewById(R.id.dianzan_dongtu);
        // The animated like image is loaded once into a view that stays hidden. The like click
        // shows it for 1500 ms in place of the like button.
        Glide.with(this).load(R.drawable.dianzan_dongtu).into(zanAnimation);
        commentInput = (EditText) findViewById(R.id.gonghaixiangqing_chat_editextview);
        initTextWatcher();
        initInputTouchListener();
        reportIcon = (ImageView)findViewById(R.id.gonghaixiangqing_jubao);
        reportIcon.setOnClickListener(this);
        addFriendText = (TextView)findViewById(R.id.shouye_quanzi_jiahaoyou);
        addFriendText.setOnClickListener(this);
        shareRelayout =  (RelativeLayout)findViewById(R.id.gonghaifenxiang_relayout);
        addProductLayout = (LinearLayout)findViewById(R.id.activity_add_product_layout);

        chatRoomLayout = (RelativeLayout) headerView.findViewById(R.id.gonghai_fangjian_relayout);
        chatRoomLayout.setOnClickListener(this);
        chatRoomBackground = (ImageView)headerView.findViewById(R.id.liaotian_item_bg_gonghai);
        chatRoomHead = (ImageView)headerView.findViewById(R.id.liaotian_item_head_gonghai);
        chatRoomTitle = (TextView)headerView.findViewById(R.id.liaotian_item_title_gonghai);
        chatRoomNotice = (TextView)headerView.findViewById(R.id.liaotian_item_gonggao_gonghai);

        locationLayout = (LinearLayout)headerView.findViewById(R.id.fenxiangweizhi_layout_view);
        locationValueText = (TextView)headerView.findViewById(R.id.fenxaing_weizhi_location);
        businessText = (TextView)headerView.findViewById(R.id.fenxaing_weizhi_busness);
        landLayout =  (LinearLayout)headerView.findViewById(R.id.fenxiangjudian_layout_view);
        landDescText = (TextView)headerView.findViewById(R.id.fenxaing_judian_jieshao);
        landTimeText = (TextView)headerView.findViewById(R.id.fenxaing_judian_shijian);

        locationLayout2 = (LinearLayout)findViewById(R.id.fenxiangweizhi_layout_view2);
        locationValueText2 = (TextView)findViewById(R.id.fenxaing_weizhi_location2);
        businessText2 = (TextView)findViewById(R.id.fenxaing_weizhi_busness2);
        landLayout2 =  (LinearLayout)findViewById(R.id.fenxiangjudian_layout_view2);
        landDescText2 = (TextView)findViewById(R.id.fenxaing_judian_jieshao2);
        landTimeText2 = (TextView)findViewById(R.id.fenxaing_judian_shijian2);

        // Title bar: back finishes the activity, and the right-hand image opens the share popup.
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        headerTitleText = (TextView) findViewById(R.id.view_header_title_Tx);
        headerTitleText.setText("公海详情");
        rightImage = (ImageView) findViewById(R.id.view_header_right_two_Img);
        rightImage.setImageResource(R.drawable.fenxiang);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(this);

//      评论
        commentList = (CommentListView) headerView.findViewById(R.id.commentList);
        // CommentListView gets its context here, before onResult hands it any comment data through
        // setDatas.
        commentList.setContext(GongHaiDetailActivity.this);//将上下文准备好
        headImage = (CircleImageView) headerView.findViewById(R.id.shouye_quanzi_img2);
        headImage.setOnClickListener(this);
        nameText = (TextView) headerView.findViewById(R.id.shouye_quanzi_name2);
        timeText = (TextView) headerView.findViewById(R.id.shouye_quanzi_shijian2);
        tagText = (TextView) headerView.findViewById(R.id.shouye_quanzi_biaoqian2);
        shareTitleText = (TextView) headerView.findViewById(R.id.shouye_quanzi_title2);
        contentText = (TextView) headerView.findViewById(R.id.shouye_quanzi_content);
        imageGrid = (MultiImageView_GongHai) headerView.findViewById(R.id.multiImagView);
        deleteLayout =  (LinearLayout)headerView.findViewById(R.id.shouye_quanzi_shanchu_layout);
        deleteLayout.setOnClickListener(this);
        deleteParentLayout = (RelativeLayout)headerView.findViewById(R.id.shouye_quanzi_shanchu_parentlayout);

        newsLayout = (LinearLayout)findViewById(R.id.caixun_fenxiang_layoutview);
        newsIcon = (ImageView)findViewById(R.id.caixun_fenxiang_icon);
        newsTitle = (TextView)findViewById(R.id.caixun_fenxiang_title);
        newsLayout.setOnClickListener(this);
        initCommentClickListener();

    }

    /**
     * A tap deletes a comment only when the server (or addLocalComment) marked it with is_del 1.
     * The id and the position are stored first, because the "shanchupinglun" reply removes the row
     * at that saved position once the server confirms.
     */
    public void initCommentClickListener() {
        commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(commentList2.get(position).getIs_del()==1){
                    deleteCommentId=String.valueOf(commentList2.get(position).getUnid());
                    deletePosition = position;
                    showDeleteCommentDialog();
                }
            }
        });
    }

    private SchoolDeleteRequest deleteHttp;
    private OperatorDialog confirmDialog;


    /**
     * Reuses a single DeleteCommentDialog and lets a back press or a touch outside dismiss it. It
     * reads deleteCommentId and deletePosition as they were set by the last tapped comment.
     */
    public void showDeleteCommentDialog() {
        if (commentDeleteDialog == null) {
            commentDeleteDialog = new DeleteCommentDialog(this);
        }
        commentDeleteDialog.setCancelable(true);
        commentDeleteDialog.setCanceledOnTouchOutside(true);
        commentDeleteDialog.showFixedSize(Gravity.CENTER);
        commentDeleteDialog.show();
    }
    /**
     * Sends the delete for the last tapped comment. The tag "shanchupinglun" routes the reply to
     * the branch of onResult that removes the row and lowers the count. The loading dialog shown
     * here is hidden at the end of onResult.
     */
    public void deleteComment(){
        loadingDialog.showLoading();
        if(deleteCommentHttp==null){
            deleteCommentHttp = new CommentDeleteRequest(this,"shanchupinglun");
        }
        deleteCommentHttp.setUnid(deleteCommentId);
        deleteCommentHttp.execute();
    }

    /**
     * deleteCommentId and deletePosition are written together by the comment click listener and
     * read together by deleteComment and the delete reply.
     */
    private String deleteCommentId;
    private int deletePosition;
    private DeleteCommentDialog commentDeleteDialog;
    private CommentDeleteRequest deleteCommentHttp;
    public RelativeLayout faceLayout;
    /**
     * Id of the post shown. It is passed with the detail, comment, delete, report, like and share
     * requests, and stays empty unless the intent carries "idStr".
     */
    private String detailId="",typeId="";


    /**
     * The detail request is fired only when the extras contain "idStr"; without it nothing is
     * loaded and the header stays empty. A "fenxiang" extra makes onResult open the share popup
     * once the detail arrives.
     */
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("idStr") != null) {
                detailId = getIntent().getExtras().getString("idStr");
                requestDetail();
            }

            if (getIntent().getExtras().getString("typeId") != null) {
                typeId = getIntent().getExtras().getString("typeId");
            }

            if (getIntent().getExtras().getString("fenxiang") != null) {
                shareFlag = getIntent().getExtras().getString("fenxiang");
            }
        }


        // The corner radius is 5 dp, converted to pixels with the application's density. Avatars,
        // the QR code and news icons that fail to load fall back to the default avatar drawable.
        avatarOptions = new RequestOptions().error(R.drawable.moren_nan).placeholder(R.drawable.moren_nan).dontAnimate().optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));
        // Used for the chat room background images: colour c4 is shown while loading and on error.
        colorOptions = new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate();
    }

    /**
     * A single SchoolDetailRequest is reused for every call, so the object that loadNextPage pages
     * through keeps its state. Its tag "XueTangDetailHttp" selects the detail branch of onResult.
     * Both the initial load and the "school" event come through here.
     */
    public void requestDetail() {
        loadingDialog.showLoading();
        if(detailHttp==null){
            detailHttp = new SchoolDetailRequest(this,"XueTangDetailHttp");
        }
        detailHttp.setId(detailId);
        detailHttp.execute();
    }

    /**
     * The share card has to be laid out before the first call, because captureView draws it at its
     * current size. Any exception, including one from the capture, is caught, and the popup is
     * simply not shown. The title and detailId passed along come from the values onResult chose.
     */
    public void showShareDialog(){
        try{
            if (shareDialog == null) {
                shareDialog = new ShareImagePopup(this, addProductLayout);
            }
            if (shareBitmap == null) {
                shareBitmap = captureView(shareRelayout);
            }
            shareDialog.setShareContent("", "扫描二维码加入我吧", "扫描二维码，加入乐享", "", shareBitmap);
            shareDialog.setCircleVisible("no");
            shareDialog.setFriendVisible("yes");
            shareDialog.setSaveLocalVisible("yes");
            shareDialog.setProductInfo(shareTitle, detailId);
            shareDialog.togglePopup();
        }catch (Exception e){

        }
    }

    private RequestOptions colorOptions;
    private PullToRefreshListView refreshList;
    private ImageView backImage;
    private TextView headerTitleText;
    private ListView listView;
    private View headerView;
    private CircleImageView headImage;
    private ImageView certifiedIcon;
    private MultiImageView_GongHai imageGrid;
    /**
     * sendText is the send button. The text watcher makes it visible only while the input holds
     * non-blank text.
     */
    private TextView nameText, timeText, tagText, contentText, sendText, shareTitleText;
    private EditText commentInput;
    private RelativeLayout deleteParentLayout;
    private LinearLayout deleteLayout;
    private FragmentManager fragmentManager;
    private FaceFragment faceFragment;
    /**
     * Last parsed detail reply, replaced on every page. The click handlers read it, so most of
     * them are only meaningful after the first reply has arrived.
     */
    private XueTangDetailBean detailBean;
    /**
     * True until the first scroll-load. It decides whether onResult rebuilds the whole header or
     * only appends comments.
     */
    private boolean isFirstPage = true;
    private SchoolDetailRequest detailHttp;
    /**
     * The title given to the share popup, set in onResult by several assignments in a row. A later
     * match overrides an earlier one: chat room title, news title, then fapai, product, buy and
     * rent titles, then the post title if it is non-empty. If it is still empty and the post has
     * images, it becomes "图片".
     */
    private String shareTitle = "";
    private CommentAddRequest commentHttp;//接口
    private TextView companyText,typeText,labelTextShare;
    private MultiImageView shareImages;//分享图片

    private CommentListView commentList;
    /**
     * The comments shown in CommentListView. On the first page it becomes the server's list object
     * itself; later pages and new local comments are added to it, and deletes remove from it.
     */
    private List<MemorandumListBean.DataBeanX.CommentBean> commentList2 = new ArrayList<MemorandumListBean.DataBeanX.CommentBean>();
    /**
     * Liker entries. The first page with likes replaces it with the server list; a local like
     * prepends the current user.
     */
    private List<XueTangDetailBean.DataBean.ZanDataBean> zanUserList = new ArrayList<XueTangDetailBean.DataBean.ZanDataBean>();
    private LinearLayout zanLayout,zanParentLayout,landLayout,landLayout2;

    private TextView distanceText,locationText,productTitle,productContent,landDescText,landDescText2,landTimeText,landTimeText2,locationValueText,locationValueText2,businessText,businessText2;
    private LinearLayout productLayout;
    private ImageView productIcon;
    /**
     * Popup showing the full location text. It is created on the first tap and updated with
     * setContent on later taps.
     */
    private MessagePopup locationPopup;
    private LinearLayout locationLayout,locationLayout2;
    /**
     * Copy of the comment text as it was sent. The input is cleared right away, so the "pinglun"
     * reply uses this copy to build the local comment row.
     */
    private String pendingComment ="";

    /**
     * Set from the detail's chat room only when that room id is non-empty; the chat room card
     * click does nothing while it is empty.
     */
    private String chatRoomId = "";
    /**
     * IM identifier of the post's author. It stays empty until the first detail page arrives,
     * which also guarantees detailBean is set whenever the add-friend click reads it.
     */
    private String imIdentifier="";


    private  Handler handler;
    /**
     * Dispatches by view id for every view that registered this activity as its click listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_right_two_Img:
                showShareDialog();
                break;
            // The add-friend text and the author avatar share a handler. It does nothing for an
            // unloaded post or for the user's own post. Otherwise is_firend 1 opens the chat
            // details and any other value opens the friend verification screen, keyed by the
            // author's mobile number.
            case R.id.shouye_quanzi_jiahaoyou:
            case R.id.shouye_quanzi_img2:
                if(!TextUtils.isEmpty(imIdentifier)){
                    if(!SpUtils.getInstance(this).getImUsername().equals(imIdentifier)){
                        if(detailBean.getData().getIs_firend()==1){
                            Intent intent = new Intent(this, ChannelDetailsNewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userName", detailBean.getData().getUsername());
                            bundle.putString("user_id", imIdentifier);
                            bundle.putString("touxiang", detailBean.getData().getHeaderimg());
                            bundle.putString("shoujihao", "");
                            bundle.putString("identifier",imIdentifier);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(this, InitiateValidationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("customer_id", detailBean.getData().getMobile());
                            bundle.putString("laiyuan", "通过乐享公海添加");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
                break;
            // The text is sent before the input is cleared, and pendingComment keeps a copy for
            // building the local row when the reply arrives. The emoji panel and keyboard are
            // closed, and the send button is hidden until new text is typed.
            case R.id.gonghaixiangqing_chat_sendTextview:
                if(!TextUtils.isEmpty(commentInput.getText().toString())){
                    sendComment(commentInput.getText().toString());
                    pendingComment=commentInput.getText().toString();
                    commentInput.setText("");
                    faceLayout.setVisibility(View.GONE);
                    hideKeyboard();
                    sendText.setVisibility(View.INVISIBLE);
                }else{
                    ToastUtil.toastLongMessage("评论内容不能为空");
                }
                break;
            case R.id.caixun_fenxiang_layoutview:
                // Opens the attached news article using the fields of the news content in the last
                // detail reply.
                if(detailBean!=null){
                    Intent intent = new Intent(this, IndustryInformationDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("shareUrl", detailBean.getData().getNews_content().getShare_url());
                    bundle.putString("url", detailBean.getData().getNews_content().getDatail_url());
                    bundle.putString("content", detailBean.getData().getNews_content().getDescription());
                    bundle.putString("title", detailBean.getData().getNews_content().getTitle());
                    bundle.putString("image", detailBean.getData().getNews_content().getImg());
                    bundle.putString("id", String.valueOf(detailBean.getData().getNews_content().getId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            // isZan is -1 before the detail loads and 1 once liked, so only a loaded post that is
            // not yet liked reacts. For 1500 ms the button is hidden and the animation is shown,
            // then they swap back through the handler. The count itself is updated by the "公海详情赞"
            // event.
            case  R.id.dianzan_layout_parent:
                if(isZan==0){
                    new LikePostHelper(detailId,"公海详情赞",this);
                    zanAnimation.setVisibility(View.VISIBLE);
                    zanParentLayout.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            zanParentLayout.setVisibility(View.VISIBLE);
                            zanAnimation.setVisibility(View.GONE);
                        }
                    },1500);
                }
                break;
            // VoiceRoomJoinHelper is created on the first tap and reused; it loads and joins the
            // room whose id came from the detail.
            case R.id.gonghai_fangjian_relayout:
                if(!TextUtils.isEmpty(chatRoomId)){
                    if (chatRoomJoiner == null) {
                        chatRoomJoiner = new VoiceRoomJoinHelper(this);
                    }
                    chatRoomJoiner.loadDetail(chatRoomId);//加群
                }
                break;
            case R.id.gonghaixiangqing_jubao:
                Intent intent2= new Intent(GongHaiDetailActivity.this, JuBaoActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("id", detailId);
                intent2.putExtras(bundle4);
                startActivity(intent2);
                break;
            // Toggles between the emoji panel and the keyboard and swaps the button icon to match.
            // Showing one always hides the other.
            case R.id.face_btn_gonghai:
                if (faceLayout.getVisibility() == View.VISIBLE) {
                    showKeyboard();
                    faceLayout.setVisibility(View.GONE);
                    faceButton.setImageResource(R.drawable.action_face_selector);
                } else {
                    faceButton.setImageResource(R.drawable.action_textinput_selector);
                    faceLayout.setVisibility(View.VISIBLE);
                    hideKeyboard();
                }
                break;
            case R.id.shouye_quanzi_shanchu_layout:
                showDeleteDialog();
                break;
            // location is empty until the detail reply supplies one. The location text is hidden
            // in that case, so this popup only opens with a real value.
            case R.id.shouye_quanzi_weizhi:
                if(locationPopup==null){
                    locationPopup = new MessagePopup(this, addProductLayout,  location, "", "");
                }else{
                    locationPopup.setContent( location, "", "");
                }
                locationPopup.show();
                break;
            default:
                break;
        }
    }
    /**
     * Reuses one CommentAddRequest. Its "pinglun" tag routes the reply to the branch that adds the
     * comment locally.
     */
    private void sendComment(String pingLunContent) {
        if (commentHttp == null) {
            commentHttp = new CommentAddRequest(this, "pinglun");
        }
        commentHttp.setContent(pingLunContent);
        commentHttp.setSchoolId(detailId);
        commentHttp.execute();
    }
    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap, which uses 4 bytes
     * per pixel; a 1080 × 1920 view takes about 8.3 MB. If the view has zero width or height,
     * Bitmap.createBitmap throws, and showShareDialog catches that.
     */
    public Bitmap captureView(View mView) {
        Bitmap bitmap = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mView.draw(canvas);
        return bitmap;
    }
    /**
     * Puts the user's own new comment at the top with is_del 1, so it can be deleted at once, and
     * with the server-returned id that the delete request needs. The row is added only when the
     * detail had a comment list object.
     */
    public void addLocalComment(String pingLunContent,int commentId) {
        if (detailBean.getData().getComment() != null && detailBean.getData().getComment().getData() != null) {
            MemorandumListBean.DataBeanX.CommentBean bean = new MemorandumListBean.DataBeanX.CommentBean();
            bean.setContent(pingLunContent);
            bean.setIs_del(1);
            bean.setUnid(commentId);//评论ID
            bean.setDate_time("刚刚");
            if(AppConstants.is_vip.equals("yes")){
                bean.setIs_pay_member("1");
            }else {
                bean.setIs_pay_member("0");
            }
            bean.setUsername(SpUtils.getInstance(MyApplication.getInstance()).getMemberName());
            bean.setHeaderimg(SpUtils.getInstance(MyApplication.getInstance()).getHead());
            commentList2.add(0, bean);
            commentList.setVisibility(View.VISIBLE);
            commentList.setDatas(commentList2, "zhankai");
        }
        GongHaiEventBean bean = new GongHaiEventBean();
        // The placeholder "评论" means zero, so the count becomes "1"; otherwise the number is
        // parsed and incremented, for example "4" becomes "5". The "shuaxingonghai" event carries
        // the new count so other screens can update their copy.
        if(commentCountText.getText().toString().contains("评论")){
            commentCountText.setText("1");
            bean.setComment("1");
        }else{
            int newInt =Integer.parseInt(commentCountText.getText().toString())+1;
            commentCountText.setText(""+newInt);
            bean.setComment(String.valueOf(newInt));
        }
        bean.setType("shuaxingonghai");
        EventBus.getDefault().post(bean);
    }
    /**
     * The "delete" reply posts "shuaxingonghai2" and finishes the activity on success, or shows a
     * toast on failure.
     */
    public void deleteGongHai() {
        loadingDialog.showLoading();
        if(deleteHttp==null){
            deleteHttp = new SchoolDeleteRequest(this,"delete");
        }
        deleteHttp.setIds(detailId);
        deleteHttp.execute();
    }
    /**
     * Reuses one dialog and sets the confirm listener again on every call. Only confirming runs
     * deleteGongHai, and cancelling or touching outside just dismisses the dialog.
     */
    public void showDeleteDialog() {
        if(confirmDialog==null){
            confirmDialog = new OperatorDialog(this,false);
        }
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setTitleText("温馨提示");
        confirmDialog.setContentText("确定要删除该公海吗?");
        confirmDialog.setCancelText("再想想");
        confirmDialog.setConfirmText("确定");
        confirmDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
             deleteGongHai();
            }
        });
        confirmDialog.showFixedSize(Gravity.CENTER);
        confirmDialog.show();
    }
    private String shareFlag="";

    private ImageView vipIcon,vipIconShare,vipBackground;

    private ImageView detailIconShare;
    private TextView nameShareText;
    /**
     * Handles the replies of every request. Only the detail branch checks shareFlag, and every
     * branch falls through to hide the loading dialog, including failed replies.
     */
    @Override
    public void onResult(String response, String tag) {
        if(tag.equals("XueTangDetailHttp")){
            String detailJson = response;
            detailBean = JsonUtils.fromJson(detailJson,XueTangDetailBean.class);
            // Only code "1" updates the screen. Any other code leaves the views as they are,
            // although the share check below still runs.
            if(detailBean.getCode().equals("1")) {
                // Taken from the server on every detail page. It gates the like click, so a user
                // who has already liked cannot like again.
                isZan = detailBean.getData().getIs_zan();
                // is_pay_member below 1 gives the plain look with a transparent avatar border. Any
                // higher value gives a gold #FECD52 border, a #f1ae3b name and visible VIP icons.
                // Both branches hide the two VIP background images.
                if( detailBean.getData().getIs_pay_member()<1){
                    nameText.setTextColor(Color.parseColor("#3c3c3c"));
                    headImage.setBorderColor(Color.parseColor("#00000000"));//将原来的金色边框去掉
                    vipIcon.setVisibility(View.GONE);
                    vipIconShare.setVisibility(View.GONE);
                    vipBackground.setVisibility(View.GONE);//背景图去掉
                    backgroundShareImage.setVisibility(View.GONE);//背景图去掉
                    headerShareImage.setBorderColor(Color.parseColor("#00000000"));
                }else{
                    headerShareImage.setBorderColor(Color.parseColor("#FECD52"));
                    headImage.setBorderColor(Color.parseColor("#FECD52"));//金色边框
                    nameText.setTextColor(Color.parseColor("#f1ae3b"));
                    backgroundShareImage.setVisibility(View.GONE);//背景图去掉
                    vipBackground.setVisibility(View.GONE);//背景图去掉
                    vipIcon.setVisibility(View.VISIBLE);//金色vip显示
                    vipIconShare.setVisibility(View.VISIBLE);//显示金色vip
                }
                commentCountText.setText(detailBean.getData().getComment_count());//评论数
                // The certification badge shows only for the value 3, on both the header and the
                // share card.
                if(detailBean.getData().getIs_professional_certification()==3){
                    certifiedIcon.setVisibility(View.VISIBLE);
                    detailIconShare.setVisibility(View.VISIBLE);

                }else{
                    certifiedIcon.setVisibility(View.GONE);
                    detailIconShare.setVisibility(View.GONE);
                }
                // The QR code, card avatar, mobile number and card name on the share card are
                // refreshed on every detail page, not only the first.
                Glide.with(MyApplication.getInstance()).load(detailBean.getData().getQrcode_pic()).apply(avatarOptions).into(qrCodeImage);
                Glide.with(MyApplication.getInstance()).load(detailBean.getData().getUser_info().getHeaderimg()).apply(avatarOptions).into(shareHeadImage);
                shareMobileText.setText(detailBean.getData().getUser_info().getMobile());//手机号
                shareTitleName.setText(detailBean.getData().getUser_info().getUser_name());//分享界面的名片
                // Everything in this block sets up the header once. Later pages skip to the else
                // branch, which only appends comments.
                if (isFirstPage) {
                    // Compares the stored user id, parsed as an int, with the post's author id.
                    // The author sees the delete button and no report icon; everyone else sees the
                    // reverse.
                    if(Integer.parseInt(SpUtils.getInstance(this).getUserId())==detailBean.getData().getUser_id()){//本人显示删除按钮
                        deleteParentLayout.setVisibility(View.VISIBLE);
                        reportIcon.setVisibility(View.GONE);//自己不显示举报按钮
                    }else{//不是本人显示举报
                        reportIcon.setVisibility(View.VISIBLE);//只有别人才能看见
                        deleteParentLayout.setVisibility(View.GONE);
                    }
                    nameText.setText(detailBean.getData().getSchool_title());
                    nameText.setText(detailBean.getData().getUser_name());
                    nameShareText.setText(detailBean.getData().getUser_name());
                    tagText.setVisibility(View.GONE);
                    shareTagText.setVisibility(View.GONE);
//                  公司名字
                    if(!TextUtils.isEmpty(detailBean.getData().getCompany_name())){
                        companyText.setVisibility(View.VISIBLE);
                        shareAddressText.setVisibility(View.VISIBLE);
                        companyText.setText(detailBean.getData().getCompany_name()+"•"+detailBean.getData().getExperience());

                        shareAddressText.setText(detailBean.getData().getCompany_name()+"•"+detailBean.getData().getExperience());
                    }

                    if(detailBean.getData().getIs_active().equals("0")){//活跃
                        activeIcon.setVisibility(View.GONE);
                    }else{
                        activeIcon.setVisibility(View.VISIBLE);
                    }
                    // The industry label is shown as "title_2 • title_1" on the header and on the
                    // share card, and only when title_2 is non-empty.
                    if(!TextUtils.isEmpty( detailBean.getData().getSchool_label_title_2())){//行业类型
                        typeText.setVisibility(View.VISIBLE);
                        typeText.setText( detailBean.getData().getSchool_label_title_2()+" • "+ detailBean.getData().getSchool_label_title_1());
                        labelTextShare.setVisibility(View.VISIBLE);
                        labelTextShare.setText(detailBean.getData().getSchool_label_title_2()+" • "+ detailBean.getData().getSchool_label_title_1());
                    }
                    timeText.setText(detailBean.getData().getDate_time());//时间
                    shareTimeText.setText(detailBean.getData().getDate_time());//分享界面时间
                    // Long-pressing the author name copies it to the clipboard. Returning false
                    // leaves the long click unconsumed.
                    nameText.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            PhoneUtils.copyText(nameText.getText().toString(),MyApplication.getInstance());
                            return false;
                        }
                    });//长按复制作者名字

                    // The location is stored in a field as well, because the location click opens
                    // a popup with the full text.
                    if (!TextUtils.isEmpty(detailBean.getData().getLocation())) {//地点信息
                        location =  detailBean.getData().getLocation();
                        locationText.setVisibility(View.VISIBLE);
                        locationText.setText(detailBean.getData().getLocation());
                    } else {
                        locationText.setVisibility(View.GONE);
                    }
                    shareLocationText.setText(detailBean.getData().getLocation());//分享地址
                    imIdentifier = detailBean.getData().getIm_Identifier();

                    // For the user's own post, the add-friend button is hidden and the visibility
                    // scope is shown instead. For others, the distance is shown when present, and
                    // the add-friend button appears unless is_firend is 1.
                    if(imIdentifier.equals(SpUtils.getInstance(this).getImUsername())){
                        addFriendText.setVisibility(View.GONE);//隐藏加好友
                        tagText.setVisibility(View.VISIBLE);//自己显示范围
                        tagText.setText(""+detailBean.getData().getScope_name());

                    }else{
                        if (!TextUtils.isEmpty(detailBean.getData().getJuli())) {
                            distanceText.setVisibility(View.VISIBLE);
                            distanceText.setText(detailBean.getData().getJuli());
                        }
                        if(detailBean.getData().getIs_firend()==1){
                            addFriendText.setVisibility(View.GONE);//隐藏加好友
                        }else{
                            addFriendText.setVisibility(View.VISIBLE);//显示加好友
                        }
                    }
                    // The chat room cards appear only when the room has an id. In that case its
                    // title becomes the current shareTitle candidate and chatRoomId enables the
                    // join click.
                    if(detailBean.getData().getChatroom()!=null){//公海房间
                        if(!TextUtils.isEmpty(detailBean.getData().getChatroom().getRoomId())){
                            shareTitle = detailBean.getData().getChatroom().getTitle();
                            chatRoomLayout.setVisibility(View.VISIBLE);
                            chatRoomLayoutParent.setVisibility(View.VISIBLE);
                            chatRoomId = detailBean.getData().getChatroom().getRoomId();

                            Glide.with(MyApplication.getInstance()).load(detailBean.getData().getChatroom().getBackimg()).apply(colorOptions).into(chatRoomBackground);
                            Glide.with(MyApplication.getInstance()).load(detailBean.getData().getChatroom().getHeaderimg()).apply(avatarOptions).into(chatRoomHead);

                            Glide.with(MyApplication.getInstance()).load(detailBean.getData().getChatroom().getBackimg()).apply(colorOptions).into(chatRoomBackground2);
                            Glide.with(MyApplication.getInstance()).load(detailBean.getData().getChatroom().getHeaderimg()).apply(avatarOptions).into(chatRoomHead2);
                            chatRoomTitle.setText(detailBean.getData().getChatroom().getTitle());
                            chatRoomNotice.setText(detailBean.getData().getChatroom().getNotice());

                            chatRoomTitle2.setText(detailBean.getData().getChatroom().getTitle());
                            chatRoomNotice2.setText(detailBean.getData().getChatroom().getNotice());

                        }else{
                            chatRoomLayout.setVisibility(View.GONE);
                            chatRoomLayoutParent.setVisibility(View.GONE);
                        }
                    }else{
                        chatRoomLayout.setVisibility(View.GONE);
                        chatRoomLayoutParent.setVisibility(View.GONE);
                    }
                    // The news card needs a detail url. Without an image, both icons show the
                    // plain c4 colour instead of a loaded picture.
                    if(detailBean.getData().getNews_content()!=null&&!TextUtils.isEmpty(detailBean.getData().getNews_content().getDatail_url())){//新闻图片加载
                        shareTitle = detailBean.getData().getNews_content().getTitle();
                        newsLayout.setVisibility(View.VISIBLE);
                        newsLayout2.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(detailBean.getData().getNews_content().getImg())) {
                            newsIcon.setImageResource(R.color.c4);
                            newsIcon2.setImageResource(R.color.c4);
                        } else {
                            Glide.with(MyApplication.getInstance()).load(detailBean.getData().getNews_content().getImg()).apply(avatarOptions).into(newsIcon);
                            Glide.with(MyApplication.getInstance()).load(detailBean.getData().getNews_content().getImg()).apply(avatarOptions).into(newsIcon2);
                        }
                        newsTitle.setText(detailBean.getData().getNews_content().getTitle());
                        newsTitle2.setText(detailBean.getData().getNews_content().getTitle());
                    }else{
                        newsLayout2.setVisibility(View.GONE);
                        newsLayout.setVisibility(View.GONE);
                    }
                    // The product card shows when any of the four contents has a product id. The
                    // checks below run in the order fapai, product, buy, rent, and each match
                    // overwrites the texts, icon and shareTitle. With both buy and rent present,
                    // for example, the rent title is what is shown.
                    if((detailBean.getData().getBuy_content()!=null&&!TextUtils.isEmpty(detailBean.getData().getBuy_content().getProductId()))||(detailBean.getData().getRent_content()!=null&&!TextUtils.isEmpty(detailBean.getData().getRent_content().getProductId()))||(detailBean.getData().getProduct_content()!=null&&!TextUtils.isEmpty(detailBean.getData().getProduct_content().getProductId()))||(detailBean.getData().getFapai_content()!=null&&!TextUtils.isEmpty(detailBean.getData().getFapai_content().getProductId()))){
                        productLayout.setVisibility(View.VISIBLE);
                        financeLayout2.setVisibility(View.VISIBLE);
                        if(detailBean.getData().getFapai_content()!=null&&!TextUtils.isEmpty(detailBean.getData().getFapai_content().getProductId())){//发牌房
                            shareTitle = detailBean.getData().getFapai_content().getProductTitle();
                            productLayout.setVisibility(View.VISIBLE);
                            financeLayout2.setVisibility(View.VISIBLE);
                            productTitle.setText(detailBean.getData().getFapai_content().getProductTitle());
                            productContent.setText(detailBean.getData().getFapai_content().getProduct_content());
                            productIcon.setImageResource(R.drawable.fapaifang);

                            financeTitle2.setText(detailBean.getData().getFapai_content().getProductTitle());
                            financeContent2.setText(detailBean.getData().getFapai_content().getProduct_content());
                            financeIcon2.setImageResource(R.drawable.fapaifang);
                        }
                        if(detailBean.getData().getProduct_content()!=null&&!TextUtils.isEmpty(detailBean.getData().getProduct_content().getProductId())){//咨询产品
                            shareTitle = detailBean.getData().getProduct_content().getProductTitle();
                            productLayout.setVisibility(View.VISIBLE);
                            productTitle.setText(detailBean.getData().getProduct_content().getProductTitle());
                            productContent.setText(detailBean.getData().getProduct_content().getProduct_content());
                            productIcon.setImageResource(R.drawable.chanpin);
                            financeLayout2.setVisibility(View.VISIBLE);
                            financeTitle2.setText(detailBean.getData().getProduct_content().getProductTitle());
                            financeContent2.setText(detailBean.getData().getProduct_content().getProduct_content());
                            financeIcon2.setImageResource(R.drawable.chanpin);
                        }
                        if(detailBean.getData().getBuy_content()!=null&&!TextUtils.isEmpty(detailBean.getData().getBuy_content().getProductId())){//置换
                            shareTitle = detailBean.getData().getBuy_content().getProductTitle();
                            productLayout.setVisibility(View.VISIBLE);
                            productTitle.setText(detailBean.getData().getBuy_content().getProductTitle());
                            productContent.setText(detailBean.getData().getBuy_content().getProduct_content());
                            productIcon.setImageResource(R.drawable.chanpin);
                            financeLayout2.setVisibility(View.VISIBLE);
                            financeTitle2.setText(detailBean.getData().getBuy_content().getProductTitle());
                            financeContent2.setText(detailBean.getData().getBuy_content().getProduct_content());
                            financeIcon2.setImageResource(R.drawable.chanpin);
                        }
                        if(detailBean.getData().getRent_content()!=null&&!TextUtils.isEmpty(detailBean.getData().getRent_content().getProductId())){//租赁房
                            shareTitle = detailBean.getData().getRent_content().getProductTitle();
                            productLayout.setVisibility(View.VISIBLE);
                            productTitle.setText(detailBean.getData().getRent_content().getProductTitle());
                            productContent.setText(detailBean.getData().getRent_content().getProduct_content());
                            productIcon.setImageResource(R.drawable.chanpin);
                            financeLayout2.setVisibility(View.VISIBLE);
                            financeTitle2.setText(detailBean.getData().getRent_content().getProductTitle());
                            financeContent2.setText(detailBean.getData().getRent_content().getProduct_content());
                            financeIcon2.setImageResource(R.drawable.chanpin);
                        }

                    }else{
                        productLayout.setVisibility(View.GONE);//为空将他去掉
                    }
                    // The nearby-people card is filled on the header and on the share card when
                    // its location is non-empty, with "地址: " and "业务: " prefixes.
                    if(detailBean.getData().getNearby_pelple()!=null&&!TextUtils.isEmpty(detailBean.getData().getNearby_pelple().getLocation())){//同行位置
                        locationLayout.setVisibility(View.VISIBLE);
                        locationValueText.setText("地址: "+detailBean.getData().getNearby_pelple().getLocation());
                        businessText.setText("业务: "+detailBean.getData().getNearby_pelple().getBusiness());

                        locationLayout2.setVisibility(View.VISIBLE);
                        locationValueText2.setText("地址: "+detailBean.getData().getNearby_pelple().getLocation());
                        businessText2.setText("业务: "+detailBean.getData().getNearby_pelple().getBusiness());
                    }else{
                        locationLayout.setVisibility(View.GONE);
                        locationLayout2.setVisibility(View.GONE);
                    }
                    // The gathering card shows its description and a time range formatted as
                    // "start—end" on both the header and the share card.
                    if(detailBean.getData().getNearby_land()!=null&&!TextUtils.isEmpty(detailBean.getData().getNearby_land().getLocation())){//聚点
                        landLayout.setVisibility(View.VISIBLE);
                        landDescText.setText("介绍: "+detailBean.getData().getNearby_land().getDescription());
                        landTimeText.setText("时间: "+detailBean.getData().getNearby_land().getStart_time()+"—"+detailBean.getData().getNearby_land().getEnd_time());

                        landLayout2.setVisibility(View.VISIBLE);
                        landDescText2.setText("介绍: "+detailBean.getData().getNearby_land().getDescription());
                        landTimeText2.setText("时间: "+detailBean.getData().getNearby_land().getStart_time()+"—"+detailBean.getData().getNearby_land().getEnd_time());
                    }else{
                        landLayout.setVisibility(View.GONE);
                        landLayout2.setVisibility(View.GONE);
                    }
                    // Without the coarse location permission, this asks the main activity either
                    // to request it, when a rationale should be shown, or to open the app
                    // settings. With the permission, the author goes to their own location page
                    // and others go to the author's location page, both keyed by the nearby-people
                    // unid.
                    locationLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ContextCompat.checkSelfPermission(GongHaiDetailActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//定位权限
                                if(ActivityCompat.shouldShowRequestPermissionRationale(GongHaiDetailActivity.this,Manifest.permission.ACCESS_COARSE_LOCATION)){
                                    mainActivity.requestLocationPermission();
                                }else{
                                    mainActivity.openAppSettings();
                                }
                            }else{
                                String id = String.valueOf(detailBean.getData().getNearby_pelple().getUnid());
                                if(Integer.parseInt(SpUtils.getInstance(getApplicationContext()).getUserId())==detailBean.getData().getUser_id()){
                                    Intent intent = new Intent(GongHaiDetailActivity.this, WodeTongHangActivtiy.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("unId",id);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }else{
                                    Intent intent = new Intent(GongHaiDetailActivity.this, TaDeWeiZhiActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id",id);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    // Same permission handling as the location card. The author opens
                    // JuDianActivity2 with no extras, and other users open the gathering page with
                    // the land unid.
                    landLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ContextCompat.checkSelfPermission(GongHaiDetailActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//定位权限
                                if(ActivityCompat.shouldShowRequestPermissionRationale(GongHaiDetailActivity.this,Manifest.permission.ACCESS_COARSE_LOCATION)){
                                    mainActivity.requestLocationPermission();
                                }else{
                                    mainActivity.openAppSettings();
                                }
                            }else{
                                String id = String.valueOf(detailBean.getData().getNearby_land().getUnid());
                                if(Integer.parseInt(SpUtils.getInstance(getApplicationContext()).getUserId())==detailBean.getData().getUser_id()){
                                    Intent intent = new Intent(GongHaiDetailActivity.this, JuDianActivity2.class);
                                    startActivity(intent);
                                }else{
                                    Intent intent = new Intent(GongHaiDetailActivity.this, TongHangJuHuiActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id",id);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    // The click resolves the product in the order rent, buy, fapai, product, which
                    // differs from the display order above. If several contents are present, the
                    // page opened can belong to a different product than the one whose text is
                    // shown. Latitude and longitude go along as "lat" and "lot".
                    productLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens a product page only when com.ralveza.caiwoapp.utils.NetUtils.a returns true for
                            // the application context; otherwise it shows the network error toast.
                            if(com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())){
                                if(detailBean.getData().getRent_content()!=null&&!TextUtils.isEmpty(detailBean.getData().getRent_content().getProductId())){
                                    String id = String.valueOf(detailBean.getData().getRent_content().getProductId());
                                    Intent intent = new Intent(GongHaiDetailActivity.this, ZuLinDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("houseId", id);
                                    bundle.putString("lat",detailBean.getData().getRent_content().getLatitude());
                                    bundle.putString("lot",detailBean.getData().getRent_content().getLongitude());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }else if(detailBean.getData().getBuy_content()!=null&&!TextUtils.isEmpty(detailBean.getData().getBuy_content().getProductId())){
                                    String id = String.valueOf(detailBean.getData().getBuy_content().getProductId());
                                    Intent intent = new Intent(GongHaiDetailActivity.this, ChangeDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("houseId", id);
                                    bundle.putString("lat",detailBean.getData().getBuy_content().getLatitude());
                                    bundle.putString("lot",detailBean.getData().getBuy_content().getLongitude());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }else if(detailBean.getData().getFapai_content()!=null&&!TextUtils.isEmpty(detailBean.getData().getFapai_content().getProductId())){
                                    String id = String.valueOf(detailBean.getData().getFapai_content().getProductId());
                                    Intent intent = new Intent(GongHaiDetailActivity.this, HouseDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    bundle.putString("showLianXiGuWen", "yes");
                                    bundle.putString("lat",detailBean.getData().getFapai_content().getLatitude());
                                    bundle.putString("lot",detailBean.getData().getFapai_content().getLongitude());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }else if(detailBean.getData().getProduct_content()!=null&&!TextUtils.isEmpty(detailBean.getData().getProduct_content().getProductId())){//咨询
                                    String id = String.valueOf(detailBean.getData().getProduct_content().getProductId());
                                    Intent intent = new Intent(GongHaiDetailActivity.this, ProductDeatilsNewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }else{
                                ToastUtil.toastShortMessage("网络连接异常");
                            }
                        }
                    });
                    // An avatar path without "http" is treated as relative and prefixed with the
                    // fixed media host base before it is loaded into both avatars.
                    if(!detailBean.getData().getHeaderimg().contains("http")){
                        Glide.with(MyApplication.getInstance()).load("http://www.media-host.example/" + detailBean.getData().getHeaderimg()).apply(avatarOptions).into(headImage);
                        Glide.with(MyApplication.getInstance()).load("http://www.media-host.example/" + detailBean.getData().getHeaderimg()).apply(avatarOptions).into(headerShareImage);
                    }else{
                        Glide.with(MyApplication.getInstance()).load(detailBean.getData().getHeaderimg()).apply(avatarOptions).into(headImage);
                        Glide.with(MyApplication.getInstance()).load(detailBean.getData().getHeaderimg()).apply(avatarOptions).into(headerShareImage);
                    }
                    // An empty title hides the body text; otherwise the text can be copied with a
                    // long press, like the author name.
                    if(!detailBean.getData().getTitle().equals("")){
                        contentText.setText(detailBean.getData().getTitle());
                        shareContentText.setText(detailBean.getData().getTitle());
                        contentText.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                PhoneUtils.copyText(contentText.getText().toString(),MyApplication.getInstance());
                                return false;
                            }
                        });
                    }else{
                        contentText.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(detailBean.getData().getTitle())){//标题不为空
                        shareTitle = detailBean.getData().getTitle();
                    }
                    // Both image grids receive the same media host base plus the relative image
                    // list. The share grid is a different view class with its own setter.
                    if (detailBean.getData().getImg()!=null&&!detailBean.getData().getImg().isEmpty()) {
                        if(TextUtils.isEmpty(shareTitle)){//标题为空时
                            shareTitle = "图片";
                        }
                        shareImages.setVisibility(View.VISIBLE);//多张图片
                        shareImages.setImageList("http://www.media-host.example/",detailBean.getData().getImg());
                        imageGrid.setVisibility(View.VISIBLE);
                        imageGrid.setImages("http://www.media-host.example/", detailBean.getData().getImg());
                    } else {
                        shareImages.setVisibility(View.GONE);
                        imageGrid.setVisibility(View.GONE);
                    }
                    // The first page replaces commentList2 with the server's list. Both branches
                    // end the refresh indicators, so scroll loading can fire again.
                    if (detailBean.getData().getComment()!=null&&!detailBean.getData().getComment().getData().isEmpty()) {
                        commentList.setVisibility(View.VISIBLE);
                        commentList2 = detailBean.getData().getComment().getData();
                        commentList.setDatas(commentList2, "zhankai");
                        if(commentList2.size()<10){
                            finishLoading(false);
                        }else{
                            finishLoading(true);
                        }
                    } else {
                        refreshList.onPullDownRefreshComplete();
                        refreshList.onPullUpRefreshComplete();
                        commentList.setVisibility(View.GONE);
                    }
                } else {
                    // On later pages the new comments are appended to the existing list, and an
                    // empty page just ends the loading indicators.
                    if(detailBean.getData().getComment()!=null&&!detailBean.getData().getComment().getData().isEmpty()){
                        if(commentList2.size()<10){
                            finishLoading(false);
                        }else{
                            finishLoading(true);
                        }
                        commentList.setVisibility(View.VISIBLE);
                        commentList2.addAll(detailBean.getData().getComment().getData());
                        commentList.setDatas(commentList2, "zhankai");
                    }else{
                        finishLoading(false);
                    }
                }
                if(isFirstPage){
                    // ListView wraps even a null adapter once a header has been added. This call
                    // is what makes the header, which holds the whole post, appear as the list's
                    // single row.
                    listView.setAdapter(null);
                }
                // is_zan 0 shows the grey icon for a post that has not been liked; any other value
                // shows the liked icon with darker text.
                if(detailBean.getData().getIs_zan()==0){
                    zanIcon.setImageResource(R.drawable.qiangshouzan_icon);
                    zanCountText.setTextColor(Color.parseColor("#6c6c6c"));
                }else{
                    zanIcon.setImageResource(R.drawable.zan_icon);
                    zanCountText.setTextColor(Color.parseColor("#3c3c3c"));
                }
                zanCountText.setText(detailBean.getData().getZan_count());
                // The adapter is created on the first reply with likers, and later replies swap
                // its list and notify it. A post with no likers hides the section.
                if(detailBean.getData().getZan_user_list()!=null&&detailBean.getData().getZan_user_list().size()>0){
                    zanLayout.setVisibility(View.VISIBLE);
                    zanUserList = detailBean.getData().getZan_user_list();
                    if(zanAdapter==null){
                        zanAdapter = new ZanAdapter(this,detailBean.getData().getZan_user_list());
                        zanGrid.setAdapter(zanAdapter);
                    }else{
                        zanAdapter.setZanList(detailBean.getData().getZan_user_list());
                        zanAdapter.notifyDataSetChanged();
                    }
                }else{
                    zanLayout.setVisibility(View.GONE);
                }
                // The image click listener is set again on every detail reply and always reads the
                // image list of the latest detailBean.
                initImageClickListener();
            }
            // This check runs on every detail reply, so with the "fenxiang" extra the popup also
            // reopens after each scroll-loaded page.
            if(shareFlag.equals("fenxiang")){
                showShareDialog();
            }
        }else if(tag.equals("delete")){
            BaseBean bean = JsonUtils.fromJson(response,BaseBean.class);
            if(bean!=null&&bean.getCode().equals("1")){
                GongHaiEventBean bean2 = new GongHaiEventBean();
                bean2.setType("shuaxingonghai2");
                EventBus.getDefault().post(bean2);
                finish();
            }else{
                ToastUtil.toastShortMessage("删除公海失败!");
            }
        }else if(tag.equals("shanchupinglun")){
            BaseBean bean = JsonUtils.fromJson(response,BaseBean.class);
            if(bean.getCode().equals("1")){
                if (commentList2.size() > 0) {
                    commentList2.remove(deletePosition);
                    commentList.setDatas(commentList2, "zhakai");
                    int num = Integer.parseInt(commentCountText.getText().toString())-1;
                    if(num>0){
                        commentCountText.setText(String.valueOf(num));
                    }else{
                        commentCountText.setText("评论");
                    }

                    GongHaiEventBean countEvent = new  GongHaiEventBean();
                    countEvent.setType("shuaxingonghai");
                    if(num>0){
                        countEvent.setComment(""+num);
                    }else{
                        countEvent.setComment("评论");
                    }
                    EventBus.getDefault().post(countEvent);
                }
            }else{
                ToastUtil.toastShortMessage(""+bean.getMsg());
            }

        }else if(tag.equals("pinglun")){
            // A success inserts pendingComment as a local row, using the new comment's unid from
            // the reply, so it can be deleted without reloading.
            GongHaiPingLunBean bean = JsonUtils.fromJson(response,GongHaiPingLunBean.class);
            if(bean.getCode().equals("1")){
                addLocalComment(pendingComment,bean.getData().getUnid());
                ToastUtil.toastShortMessage("评论成功!");
            }
        }
        // Runs for every tag, so each showLoading call made by the request methods is paired with
        // one hide once its reply arrives.
        loadingDialog.hideLoading();
    }
    /**
     * Ends both refresh indicators so the list accepts the next scroll-load; the canLoadMore
     * argument is not read here.
     */
    private void finishLoading(boolean canLoadMore) {
        refreshList.onPullDownRefreshComplete();//刷新完成
        refreshList.onPullUpRefreshComplete();
    }

    /**
     * Opens the picture viewer with the whole image list and the tapped index. The cast requires
     * the list from getImg to be an ArrayList at runtime.
     */
    public void initImageClickListener() {
        imageGrid.setOnItemClickListener(new MultiImageView_GongHai.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(GongHaiDetailActivity.this, OrderShowPicture2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image", (ArrayList<String>) detailBean.getData().getImg());
                bundle.putInt("currentIndex", position);
                bundle.putString("type","fabuxuetang");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private LoadingDialog loadingDialog;
    /**
     * -1 until the first detail reply, 0 or 1 from the server after that, and 1 once a local like
     * is confirmed. Only 0 lets the like click send a request.
     */
    private int isZan = -1;
    /**
     * "school" reloads the detail if the request object and list exist. "公海详情赞", the same text the
     * like click passes to LikePostHelper, updates the like state locally and forwards a "公海赞"
     * event to other subscribers.
     */
    @Subscribe
    public void onEventMainThread(GongHaiEventBean bean) {
        if (bean != null && bean.getType() != null) {
            if (bean.getType().equals("school")) {
                if(detailHttp!=null&&listView!=null){
                    requestDetail();
                }
            } else if(bean.getType().equals("公海详情赞")) {
                isZan=1;
                GongHaiEventBean bean2 = new GongHaiEventBean();
                bean2.setType("公海赞");
                EventBus.getDefault().post(bean2);
                // The new count is derived from the last detail reply, not from the text on
                // screen. "抢首赞" or an empty count becomes "1", and a number is incremented, so "7"
                // becomes "8". The icon switches to the liked one in every case.
                if(!TextUtils.isEmpty(detailBean.getData().getZan_count())){
                    if(detailBean.getData().getZan_count().equals("抢首赞")){
                        zanCountText.setText("1");
                        zanIcon.setImageResource(R.drawable.zan_icon);//改变点赞图标黄色
                    }else{
                        String zanCountString = String.valueOf(Integer.parseInt(detailBean.getData().getZan_count())+1);
                        zanCountText.setText(zanCountString);
                        zanIcon.setImageResource(R.drawable.zan_icon);
                    }
                }else{
                    zanCountText.setText("1");
                    zanIcon.setImageResource(R.drawable.zan_icon);
                }
                // Builds a liker entry for the current user from stored preferences and puts it at
                // the front of the grid, creating the adapter if no likers were loaded before.
                XueTangDetailBean.DataBean.ZanDataBean zanBean = new  XueTangDetailBean.DataBean.ZanDataBean();
                XueTangDetailBean.DataBean.ZanDataBean.ZanItemBean zanItem = new  XueTangDetailBean.DataBean.ZanDataBean.ZanItemBean();
                zanBean.setUser_id(SpUtils.getInstance(this).getUserId());
                zanItem.setHeaderimg(SpUtils.getInstance(this).getHead());
                zanItem.setIm_Identifier(SpUtils.getInstance(this).getImUsername());
                if(AppConstants.is_vip.equals("yes")){
                    zanItem.setIs_pay_member("1");
                }else{
                    zanItem.setIs_pay_member("0");
                }
                zanBean.setUser_info(zanItem);
                zanUserList.add(0,zanBean);
                if(zanAdapter==null){
                    zanAdapter = new ZanAdapter(this,zanUserList);
                    zanGrid.setAdapter(zanAdapter);
                }else{
                    zanAdapter.setZanList(zanUserList);
                    zanAdapter.notifyDataSetChanged();
                }
                if(zanLayout.getVisibility()==View.GONE){
                    zanLayout.setVisibility(View.VISIBLE);
                }
                // When the event marks this as the first like, a popup shows the amount the event
                // carries.
                if(bean.getIsFirst().equals("yes")){
                    showFirstZanPopup(bean.getMoney());
                }
            }
        }
    }
    private QiangShouZanPopup shareHelper;
    /**
     * The popup is created once, anchored on addProductLayout, and its amount is refreshed on each
     * call.
     */
    public void showFirstZanPopup(String money) {
        if (shareHelper == null) {
            shareHelper = new QiangShouZanPopup(this,addProductLayout);
        }
        shareHelper.setCountText(money);
        shareHelper.show();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Unregisters from EventBus and cancels the detail, post-delete and comment-delete requests,
     * so their replies no longer reach onResult. It also stops a voice player if one is held.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (detailHttp != null) {
            detailHttp.cancel();
            detailHttp = null;
        }
        if (deleteHttp != null) {
            deleteHttp.cancel();
            deleteHttp = null;
        }
        if (deleteCommentHttp != null) {
            deleteCommentHttp.cancel();
            deleteCommentHttp = null;
        }
        if (avatarOptions != null) {
            avatarOptions = null;
        }
        if (!commentList2.isEmpty()) {
            commentList2.clear();
            commentList2 = null;
        }
        if (detailHolder != null) {
            if (detailHolder.voicePlayer != null) {
                detailHolder.voicePlayer.stop();
                detailHolder.voicePlayer = null;
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    private String location="";

    private VoiceListAdapter detailHolder;

    private LinearLayout addProductLayout;

    private VoiceRoomJoinHelper chatRoomJoiner;
    private ImageView faceButton;
    private MainNewActivity mainActivity;

    /**
     * Creates the fragment manager and FaceFragment only once, then puts the fragment into the
     * emoji panel container. commitAllowingStateLoss lets the transaction go through even if state
     * has already been saved.
     */
    private void initFaceFragment() {
        if (fragmentManager == null) {
            fragmentManager = getFragmentManager();
        }
        if (faceFragment == null) {
            faceFragment = new FaceFragment();
        }
        faceFragment.setListener(new FaceFragment.OnEmojiClickListener() {

            @Override
            public void onEmojiDelete() {
                // Delete works backwards from the cursor. If the character before it is ']', the
                // code scans back to the nearest '['. When FaceManager recognises the bracketed
                // text as a face code, the whole code is removed; otherwise one character is. With
                // the cursor right after a code such as "[abc]" that FaceManager knows, all five
                // characters go at once.
                int index = commentInput.getSelectionStart();
                Editable editable = commentInput.getText();
                boolean isDelete = false;
                if (index <= 0) {
                    return;
                }
                if (editable.charAt(index - 1) == ']') {
                    for (int i = index - 2; i >= 0; i--) {
                        if (editable.charAt(i) == '[') {
                            String faceChar = editable.subSequence(i, index).toString();
                            if (FaceManager.isFaceChar(faceChar)) {
                                editable.delete(i, index);
                                isDelete = true;
                            }
                            break;
                        }
                    }
                }
                if (!isDelete) {
                    editable.delete(index - 1, index);
                }
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                // The emoji's filter text is inserted at the cursor, and the whole input is passed
                // to FaceManager to render codes as images.
                int index = commentInput.getSelectionStart();
                Editable editable = commentInput.getText();
                editable.insert(index, emoji.getFilter());
                FaceManager.handlerEmojiText(commentInput, editable.toString());
            }

            @Override
            public void onCustomFaceClick(int id, Emoji emoji) {

            }
        });
        fragmentManager.beginTransaction().replace(R.id.more_guanzhonggroups2, faceFragment).commitAllowingStateLoss();
    }


    /**
     * temp holds the text after the last change. afterTextChanged shows the send button only when
     * that text has non-whitespace content, so input made only of spaces keeps it hidden.
     */
    public void initTextWatcher() {
        commentInput.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (temp != null && !temp.toString().trim().equals("")) {
                    sendText.setVisibility(View.VISIBLE);
                } else {
                    sendText.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    /**
     * Touching the input always brings the keyboard up in place of the emoji panel. Returning
     * false lets the EditText still handle the touch, so it gets focus and places the cursor.
     */
    public void initInputTouchListener() {
        commentInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showKeyboard();
                faceLayout.setVisibility(View.GONE);
                faceButton.setImageResource(R.drawable.action_face_selector);
                return false;
            }
        });

    }
    /**
     * Hiding the keyboard also clears focus from the input; showKeyboard requests focus first,
     * because the input method needs a focused view.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        commentInput.clearFocus();
    }
    public void showKeyboard() {
        commentInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentInput, 0);
    }
    /**
     * Skips the current user's own identifier. With check type 2, the code reads only the first
     * result, since a single user is queried, and opens the chat screen for result type 3. Any
     * other type opens friend verification, and an error does nothing.
     */
    public void checkFriendAndOpen(final String identifier) {
        if (!SpUtils.getInstance(MyApplication.getInstance()).getImUsername().equals(identifier)) {
            List<String> users = new ArrayList<>();
            users.add(identifier);
            TIMFriendCheckInfo checkInfo = new TIMFriendCheckInfo();
            checkInfo.setUsers(users);
            checkInfo.setCheckType(2);//双向检查好友关系
            TIMFriendshipManager.getInstance().checkFriends(checkInfo, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
                @Override
                public void onSuccess(List<TIMCheckFriendResult> result) {
                    if (result.get(0).getResultType() == 3) {//互为好友，能直接进入
                        Intent intent1 = new Intent(GongHaiDetailActivity.this, ChannelDetailsNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("identifier", identifier);
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(GongHaiDetailActivity.this, InitiateValidationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "type");
                        bundle.putString("customer_id", identifier);
                        bundle.putString("laiyuan", "通过公海");
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                    }
                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }
    }
    /**
     * Back is always consumed here. It closes the share popup if that is showing and finishes the
     * activity otherwise, so back never reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("aaaxxxddd", "OPPPPPPPPPTTTTT===" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监听返回键
            if (shareDialog != null&&shareDialog.popupWindow!=null&&shareDialog.popupWindow.isShowing()) {
                shareDialog.hidePopup();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
 
}
