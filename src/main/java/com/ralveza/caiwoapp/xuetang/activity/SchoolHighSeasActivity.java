/*
 * Shows a searchable, paged list of school posts fetched through SchoolPublicRequest, opens a
 * detail screen for a tapped row, and can turn a row into a shareable image card. onCreate binds
 * the views and reads the intent extras; a request starts there only when the "keyworks" extra is
 * present. Every reply arrives in onResult under the method name "xueTangGongHaiHttp" and either
 * replaces or extends dataList, depending on isRefresh. EventBus events raised elsewhere patch the
 * like or comment count of the row last opened, found through selectedPosition, so the activity
 * stays registered from onCreate to onDestroy. bindShareCard fills the share layout, then after a
 * delay draws it into a bitmap for the share popup.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.ralveza.caiwoapp.app.bean.MemorandumListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.activity.JuDianActivity2;
import com.ralveza.caiwoapp.fujinderen.activity.TaDeWeiZhiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.TongHangJuHuiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.WodeTongHangActivtiy;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.MessagePopup;
import com.ralveza.caiwoapp.utils.ShareImagePopup;
import com.ralveza.caiwoapp.vip.popup.VipBenefitPopup;
import com.ralveza.caiwoapp.xuetang.adapter.SchoolHighSeasAdapter;
import com.ralveza.caiwoapp.xuetang.request.SchoolPublicRequest;
import com.ralveza.caiwoapp.xuetang.util.QiangShouZanPopup;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener for the back and search icons. It is also the ResponseListener
 * for SchoolPublicRequest, so onResult must tell replies apart by the method name the request was
 * built with.
 */
public class SchoolHighSeasActivity extends BaseActivity implements View.OnClickListener,ResponseListener{

    /**
     * parentLayout is the anchor view handed to every popup this screen creates: the VIP, reward,
     * share and message popups.
     */
    private RelativeLayout parentLayout,chatRoomLayout,searchLayout,shareLayout;
    public RelativeLayout commentLayout;
    private ImageView ivSearchBack,ivSearch;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * True when the next reply should replace dataList and false when it should be appended. It is
     * set before each request is sent.
     */
    private boolean isRefresh;
    private SchoolHighSeasAdapter adapter;
    /**
     * After a refresh this field points at the very list taken from the response. Load-more
     * appends into it, so the adapter, this field and that response all share one list.
     */
    private List<MemorandumListBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * Holds the last snapshot of shareLayout drawn by captureView.
     */
    private Bitmap qrBitmap;
    private Handler handler;
    private MemorandumListBean response;
    /**
     * keyword is sent as the search keywords and type as the tab. searchMode "no" lets the VIP
     * popup open after a refresh, while "yes" keeps it closed.
     */
    private String keyword = "",type="",searchMode="no";
    private EditText etSearch;
    private SchoolPublicRequest httpRequest;
    private TextView tvEmpty;
    private RequestOptions plainOptions,avatarOptions;
    /**
     * Index of the row last tapped, or -1 before any tap. The event handler uses it to update that
     * row after the detail screen reports a like or a new comment.
     */
    public int selectedPosition = -1;
    private LoadingDialog loadingDialog;
    private MessagePopup infoPopup;
    private MainNewActivity mainActivity;
    private VipBenefitPopup vipPopup;
    private QiangShouZanPopup rewardDialog;
    private ShareImagePopup sharePopup;
    /**
     * Title handed to the share popup. bindShareCard resets it to "图片", then overwrites it with
     * the most specific content it finds in the row.
     */
    private String shareTitle = "图片";
    private LinearLayout productLayout,newsLayout;
    private TextView tvProductTitle,tvProductContent,tvLocation,tvPhone,tvMemberName,tvDateTime,tvChatRoomTitle,tvChatRoomNotice,tvNewsTitle
            ,tvTitle,tvCity,tvSchoolLabel,tvUserName;
    private ImageView ivChatRoomBg,ivChatRoomHead,ivProductIcon,ivVipBackground,ivVipIcon,ivHeader,ivQrCode,ivNewsIcon,ivShareAvatar;
    private MultiImageView multiImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_high_seas2);
        // Registered here and unregistered in onDestroy; GongHaiEventBean posts reach
        // onEventMainThread only in between.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        handler = new Handler();
        // plainOptions uses colour c4 as placeholder and error image for the QR code and room
        // backgrounds. avatarOptions falls back to the default avatar and rounds all corners by
        // 5dp converted to pixels.
        plainOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate();

        avatarOptions = new RequestOptions()
                .error(R.drawable.moren_nan)
                .placeholder(R.drawable.moren_nan)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));
        // Order matters: readIntentExtras writes into etSearch and may start a request whose reply
        // needs listView, refreshListView and tvEmpty. loadingDialog must also exist before it
        // runs, so both view bindings come first.
        bindSearchViews();
        bindShareViews();
        readIntentExtras();

        // Used only by the two location-permission handlers below.
        mainActivity = MainNewActivity.getInstance();

    }

    /**
     * With only the "type" extra, type is stored but nothing is requested until the user searches.
     * With "keyworks", the search box is prefilled and a first refresh starts with searchMode
     * "no", so the VIP popup may open after it.
     */
    public void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if(getIntent().getExtras().getString("type")!=null){
                type = getIntent().getExtras().getString("type");
            }
            if(getIntent().getExtras().getString("keyworks")!=null){
                keyword = getIntent().getExtras().getString("keyworks");
                etSearch.setText(keyword);
                loadingDialog.showLoading();
                searchMode  = "no";
                requestGongHaiList();
            }
        }
    }

    /**
     * Always a refresh, so the reply replaces the list. The request object is built once and
     * reused, which lets loadNextPage continue from the query last executed; "xueTangGongHaiHttp"
     * is the name onResult matches. systemType is always sent empty.
     */
    public void requestGongHaiList() {
        isRefresh = true;
        if (httpRequest == null) {
            httpRequest = new SchoolPublicRequest(this, "xueTangGongHaiHttp");
        }
        httpRequest.setSystemType("");
        httpRequest.setKeywords(keyword);
        httpRequest.setTab(type);
        httpRequest.execute();
    }



    public void bindSearchViews(){
        parentLayout = findViewById(R.id.suozaigonghai_layout_parentlayout);
        commentLayout = findViewById(R.id.more_groups2_pinglun);
        searchLayout = findViewById(R.id.kehu_qudao_search_Relayoutgonghai);
        ivSearch = findViewById(R.id.gonghai_search_img);
        etSearch = findViewById(R.id.gonghai_search_ed);
        etSearch.setHint("请输入姓名或关键字");
        ivSearch.setOnClickListener(this);
        ivSearchBack = findViewById(R.id.view_header_back_Img_search);
        ivSearchBack.setOnClickListener(this);
        refreshListView = findViewById(R.id.actiivty_school_seas_listview);
        // Pull-up loading is turned off and scroll loading on, so more rows are asked for as the
        // list reaches its end.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        // The null divider and zero height make the rows sit flush against each other.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        tvEmpty = findViewById(R.id.message_kong_textview);
        tvEmpty.setText("搜索内容为空");
        // These run after listView is assigned because setItemClickListener attaches to it.
        setRefreshListener();
        setSearchActionListener();
        setItemClickListener();
    }


    public void bindShareViews(){
        productLayout = findViewById(R.id.jinrong_fenxiang_layoutview2);
        tvProductTitle = findViewById(R.id.jinrong_fenxiang_title2);
        tvProductContent = findViewById(R.id.jinrong_fenxiang_content2);
        ivProductIcon = findViewById(R.id.jinrong_fenxiang_icon2);
        newsLayout = findViewById(R.id.caixun_fenxiang_layoutview2);
        ivNewsIcon = findViewById(R.id.caixun_fenxiang_icon2);
        tvNewsTitle = findViewById(R.id.caixun_fenxiang_title2);
        chatRoomLayout = findViewById(R.id.gonghai_fangjian_relayout2);
        ivChatRoomBg = findViewById(R.id.liaotian_item_bg_gonghai2);
        ivChatRoomHead = findViewById(R.id.liaotian_item_head_gonghai2);
        tvChatRoomTitle = findViewById(R.id.liaotian_item_title_gonghai2);
        tvChatRoomNotice = findViewById(R.id.liaotian_item_gonggao_gonghai2);
        tvLocation = findViewById(R.id.shouye_quanzi_fenxiangweizhi);
        tvDateTime = findViewById(R.id.shouye_quanzi_shijian2_fenxiang);
        tvPhone = findViewById(R.id.fenxiang_gonghaixiangqing_shoujihao);
        // The member's own phone and name come from SpUtils once, at creation. The per-row fields
        // are filled later, in bindShareCard.
        tvPhone.setText(SpUtils.getInstance(MyApplication.getInstance()).getMemberPhone());
        tvMemberName = findViewById(R.id.fenxiang_gonghaixiangqing_title);
        tvMemberName.setText(SpUtils.getInstance(MyApplication.getInstance()).getMemberName());
        ivHeader = findViewById(R.id.fenxiang_gonghaixiangqing_header);
        ivQrCode = findViewById(R.id.fenxiang_gonghaixiangqing_erweima);
        tvTitle = findViewById(R.id.shouye_quanzi_content_fenxiang);
        tvCity = findViewById(R.id.shouye_quanzi_dizhi_fenxiang);
        tvSchoolLabel = findViewById(R.id.shouye_quanzi_leixingfenxiang);
        tvUserName = findViewById(R.id.shouye_quanzi_name2_fenxiang);
        ivVipBackground = findViewById(R.id.shouye_quanzi_img_beijing_fenxiang);
        ivVipIcon = findViewById(R.id.shouye_vip_icon_fenxiang);
        ivShareAvatar = findViewById(R.id.shouye_quanzi_img2_fenxiang);
        multiImageView = findViewById(R.id.multiImagView_fenxiang);
        shareLayout = findViewById(R.id.gonghaifenxiang_relayout);
        shareLayout.setOnClickListener(this);
    }


    public void setItemClickListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                  // The position is recorded before the detail screen starts, so events posted
                  // while it is open can find the row. All three extras are passed as strings.
                  selectedPosition = position;
                  String isFirend = String.valueOf(dataList.get(position).getIs_firend());

                  Intent intent = new Intent(SchoolHighSeasActivity.this,GongHaiDetailActivity.class);
                  Bundle bundle = new Bundle();
                  bundle.putString("isFirend", isFirend);
                  bundle.putString("typeId",String.valueOf(dataList.get(position).getType()));
                  bundle.putString("idStr",String.valueOf(dataList.get(position).getId()));
                  intent.putExtras(bundle);
                  startActivity(intent);

            }
        });
    }

    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                // A manual pull-down reuses the last keyword and sets searchMode "yes", so this
                // path never opens the VIP popup.
                searchMode = "yes";
                requestGongHaiList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Rows from load-more are appended in onResult rather than replacing the list.
                isRefresh = false;
                // httpRequest is null only before the first request or after onDestroy. In that
                // case there is no query to page through and nothing is requested.
                if(httpRequest!=null){
                    httpRequest.loadNextPage();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.view_header_back_Img_search:
                finish();
                break;

            // The search icon reads the box's current text and sets searchMode "yes", so this path
            // keeps the VIP popup closed.
            case R.id.gonghai_search_img:
                loadingDialog.showLoading();
                keyword = etSearch.getText().toString();
                searchMode = "yes";
                requestGongHaiList();
                break;

            case R.id.view_header_right_one_Img:
                // This case only reveals the search bar; nothing here hides it again.
                if(searchLayout.getVisibility()==View.GONE){
                    searchLayout.setVisibility(View.VISIBLE);
                }
                break;

        }

    }



    @Override
    public void onResult(String json, String method) {
        // Replies under any other method name fall through to showEmptyState.
        if(method.equals("xueTangGongHaiHttp")){
            response =  JsonUtils.fromJson(json,MemorandumListBean.class);
            // A null parse result skips every list update; only the event post and hiding the
            // loading dialog still happen.
            if(response!=null){
                // Only the code "1" counts as success; any other code goes to showEmptyState.
                if(response.getCode().equals("1")){
                    // The QR code URL arrives with each list reply, so the share card's QR image
                    // and the user's own avatar are reloaded on every successful page.
                    Glide.with(MyApplication.getInstance()).load(response.getQrcode_pic()).apply(plainOptions).into(ivQrCode);
                    Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(MyApplication.getInstance()).getHead()).apply(avatarOptions).into(ivHeader);
                   if(response.getData()!=null){
                       if(response.getData().getData()!=null&&!response.getData().getData().isEmpty()){
                           listView.setVisibility(View.VISIBLE);
                           tvEmpty.setVisibility(View.GONE);
                           refreshListView.setVisibility(View.VISIBLE);

                           // Ten rows is treated as a full page. For example, 7 rows sets
                           // hasMoreData false and stops scroll loading, while 10 rows sets it
                           // true. A full last page therefore costs one more request; its empty
                           // reply goes to showEmptyState with isRefresh false, which only closes
                           // the footer.
                           if(response.getData().getData().size()<10){
                               finishLoading(false);
                           }else{
                               finishLoading(true);
                           }

                           if(isRefresh){
                               // The field now aliases the response's list, and later appends
                               // write into it. Passing the same list to setItems keeps the
                               // adapter in step.
                               dataList = response.getData().getData();
                               if (adapter == null) {
                                   adapter = new SchoolHighSeasAdapter(dataList, this);
                                   listView.setAdapter(adapter);
                               } else {
                                   adapter.setItems(dataList);
                                   adapter.notifyDataSetChanged();
                               }

                           }else{
                               // Load-more appends into the list the adapter already holds, so
                               // earlier rows and their indexes stay valid for selectedPosition.
                               dataList.addAll(response.getData().getData());
                               if (adapter == null) {
                                   adapter = new SchoolHighSeasAdapter(dataList, this);
                                   listView.setAdapter(adapter);
                               } else {
                                   adapter.setItems(dataList);
                                   adapter.notifyDataSetChanged();
                               }
                           }


                       }else{
                           showEmptyState();
                       }

                   }else{
                       showEmptyState();
                   }

                    // The VIP popup is considered only for refresh replies, never for load-more.
                    // It needs the server flag show_buy_vip to equal 1 and searchMode to be "no",
                    // and it is built once and then reused.
                    if (isRefresh) {
                        if(response.getShow_buy_vip() == 1){
                            if(vipPopup == null){
                                vipPopup = new VipBenefitPopup(this,parentLayout);
                                vipPopup.initView();
                            }
                            if(searchMode.equals("no")){
                                vipPopup.togglePopup();
                            }

                        }

                    }
                }else{
                    showEmptyState();
                }
            }
            // A BaseBean with code "0000" is posted for every reply to this method, whether
            // parsing or the code check succeeded or not.
            BaseBean baseBean = new BaseBean();
            baseBean.setCode("0000");
            EventBus.getDefault().post(baseBean);
        }else{
            showEmptyState();
        }

        // The loading dialog is hidden for every reply, whatever the outcome.
        loadingDialog.hideLoading();

    }

    /**
     * On a refresh the list is hidden and the empty text shown. On load-more the rows already
     * loaded stay visible and only paging stops.
     */
    public void showEmptyState() {
        if(isRefresh){
            tvEmpty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
            finishLoading(false);
        }else{
            finishLoading(false);
        }

    }

    /**
     * Both completion calls are made whichever gesture started the load, so any active indicator
     * is closed. hasMore decides whether scroll loading keeps asking for pages.
     */
    private void finishLoading(boolean hasMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    public void setSearchActionListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the IME search action is handled and consumed, with a return of true. Other
                // actions return false so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = ((InputMethodManager) etSearch.getContext()
                            .getSystemService("input_method"));
                    manager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    loadingDialog.showLoading();
                    keyword = etSearch.getText().toString();
                    // Unlike the search icon, the keyboard search sets searchMode "no", so the VIP
                    // popup may open after the reply.
                    searchMode = "no";
                    requestGongHaiList();

                    return true;
                }
                return false;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first means no later event touches views being torn down. The request is
        // then cancelled, the VIP popup released and the dialog hidden, and each is dropped.
        EventBus.getDefault().unregister(this);
        if (httpRequest != null) {
            httpRequest.cancel();
            httpRequest = null;
        }

        if (vipPopup != null) {
            vipPopup.release();
            vipPopup = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }

    }

    /**
     * Both event types act only on the row at selectedPosition. The bounds check covers a stale
     * index left after a refresh returned a shorter list.
     */
    @Subscribe
    public void onEventMainThread(GongHaiEventBean eventBean) {
        if (eventBean != null) {
            if (eventBean.getType() != null) {
                if (eventBean.getType().equals("公海搜索赞")) {
                    if (selectedPosition != -1 && selectedPosition < dataList.size()) {
                    if (!TextUtils.isEmpty(dataList.get(selectedPosition).getZan_count())) {
                        // "抢首赞" is the text a row shows when it has no likes, so the first like
                        // turns it, or an empty count, into "1". is_zan becomes 1 in every branch.
                        if (dataList.get(selectedPosition).getZan_count().equals("抢首赞")) {
                            dataList.get(selectedPosition).setZan_count("1");
                            dataList.get(selectedPosition).setIs_zan(1);
                            adapter.setItems(dataList);
                            adapter.notifyDataSetChanged();

                        } else {
                            // A numeric count is parsed and incremented; for example "4" becomes
                            // "5". The count must be an integer string at this point.
                            int count = Integer.parseInt(dataList.get(selectedPosition).getZan_count()) + 1;
                            String countStr = String.valueOf(count);
                            dataList.get(selectedPosition).setZan_count(countStr);
                            dataList.get(selectedPosition).setIs_zan(1);
                            adapter.setItems(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        dataList.get(selectedPosition).setZan_count("1");
                        dataList.get(selectedPosition).setIs_zan(1);
                        adapter.setItems(dataList);
                        adapter.notifyDataSetChanged();

                    }
                    }
                    // The reward dialog depends only on the event: it opens with the event's money
                    // whenever isFirst is "yes", even if no row was updated.
                    if (eventBean.getIsFirst().equals("yes")) {
                        showRewardDialog(eventBean.getMoney());
                    }

                } else if (eventBean.getType().equals("shuaxingonghai")) {
                    // A "shuaxingonghai" event replaces the row's comment count with the event's
                    // comment text, and only when that text is non-empty.
                    if (!TextUtils.isEmpty(eventBean.getComment())) {
                        if(selectedPosition!=-1){
                            if(selectedPosition<dataList.size()){
                                dataList.get(selectedPosition).setComment_count(eventBean.getComment());
                                adapter.setItems(dataList);
                                adapter.notifyDataSetChanged();
                            }

                        }

                    }

                }
            }
        }
    }

    public void showRewardDialog(String money){
        // Built once and reused; only the amount text changes between calls.
        if(rewardDialog==null){
            rewardDialog = new QiangShouZanPopup(this,parentLayout);
        }
        rewardDialog.setCountText(money);
        rewardDialog.show();
    }

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap. createBitmap needs a
     * positive width and height, which is why bindShareCard waits before calling it.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Every optional section is hidden first, then the shared fields are filled. Images take
     * priority: only when a row has none are the chat room, news and product sections considered,
     * and several of them can be visible together. shareTitle ends as the last match, in the order
     * row title, chat room, news, product.
     */
    public void bindShareCard(MemorandumListBean.DataBeanX.DataBean dataBean){
        shareTitle = "图片";
        chatRoomLayout.setVisibility(View.GONE);
        newsLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.GONE);
        tvDateTime.setText(dataBean.getDate_time());
        if (!TextUtils.isEmpty(dataBean.getLocation())) {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(dataBean.getLocation());
        } else {
            tvLocation.setVisibility(View.GONE);
        }

        // This check calls equals directly, so the title must be non-null; an empty title hides
        // the title view.
        if (!dataBean.getTitle().equals("")) {
            shareTitle = dataBean.getTitle();
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(dataBean.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dataBean.getCity_name())) {
            tvCity.setVisibility(View.VISIBLE);
            tvCity.setText(dataBean.getCity_name());
        } else {
            tvCity.setVisibility(View.GONE);
        }
        // The label is built as the second school label, a bullet, then the first label.
        tvSchoolLabel.setText(dataBean.getSchool_label_title_2()+" • "+dataBean.getSchool_label_title_1());
        if (!TextUtils.isEmpty(dataBean.getIs_pay_member())) {
            // A non-empty is_pay_member must be numeric. A value of 1 or more shows the VIP icon
            // and background and a gold name colour; 0 or an empty value gives the plain grey
            // style.
            if (Integer.parseInt(dataBean.getIs_pay_member()) >= 1) {
                tvUserName.setTextColor(Color.parseColor("#f1ae3b"));
                ivVipIcon.setVisibility(View.VISIBLE);
                ivVipBackground.setVisibility(View.VISIBLE);
            } else {
                tvUserName.setTextColor(Color.parseColor("#3c3c3c"));
                ivVipIcon.setVisibility(View.GONE);
                ivVipBackground.setVisibility(View.GONE);
            }
        } else {
            tvUserName.setTextColor(Color.parseColor("#3c3c3c"));
            ivVipIcon.setVisibility(View.GONE);
            ivVipBackground.setVisibility(View.GONE);
        }
        tvUserName.setText(dataBean.getUser_name());

        Glide.with(MyApplication.getInstance()).load(dataBean.getHeaderimg()).apply(avatarOptions).into(ivShareAvatar);

        if (dataBean.getImgs() != null && dataBean.getImgs().size() > 0) {
            multiImageView.setVisibility(View.VISIBLE);
            // The image paths are handed to MultiImageView together with a fixed host prefix.
            multiImageView.setImageList("http://www.media-host.example/", dataBean.getImgs());
        } else {
            multiImageView.setVisibility(View.GONE);
            if (dataBean.getChatroom() != null) {
                if (!TextUtils.isEmpty(dataBean.getChatroom().getRoomId())) {
                    if (dataBean.getChatroom().getRoomId() != null) {
                        // The room's title becomes the share title, overriding the row title.
                        shareTitle = dataBean.getChatroom().getTitle();
                        chatRoomLayout.setVisibility(View.VISIBLE);
                        Glide.with(MyApplication.getInstance()).load(dataBean.getChatroom().getBackimg()).apply(plainOptions).into(ivChatRoomBg);
                        Glide.with(MyApplication.getInstance()).load(dataBean.getChatroom().getHeaderimg()).apply(avatarOptions).into(ivChatRoomHead);
                        tvChatRoomTitle.setText(dataBean.getChatroom().getTitle());
                        tvChatRoomNotice.setText(dataBean.getChatroom().getNotice());
                    }else{
                        chatRoomLayout.setVisibility(View.GONE);
                    }

                }else{
                    chatRoomLayout.setVisibility(View.GONE);
                }

            }else{
                chatRoomLayout.setVisibility(View.GONE);
            }

            if (dataBean.getNews_content() != null) {
                // A news attachment counts only when its detail URL is non-empty. Without an
                // image, its icon falls back to colour c4.
                if (!TextUtils.isEmpty(dataBean.getNews_content().getDatail_url())) {
                    shareTitle = dataBean.getNews_content().getTitle();
                    newsLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(dataBean.getNews_content().getImg())) {
                        ivNewsIcon.setImageResource(R.color.c4);
                    } else {
                        Glide.with(MyApplication.getInstance()).load(dataBean.getNews_content().getImg()).apply(avatarOptions).into(ivNewsIcon);
                    }
                    tvNewsTitle.setText(dataBean.getNews_content().getTitle());
                } else {
                    newsLayout.setVisibility(View.GONE);
                }
            } else {
                newsLayout.setVisibility(View.GONE);
            }

            // Any of the four product kinds with a non-empty productId shows the product section.
            // The blocks then run in the order fapai, product, buy, rent, each overwriting the
            // last, so the last one present wins. For example, a row with both fapai and rent
            // content shows rent's title and text with the chanpin icon.
            if ((dataBean.getBuy_content() != null && !TextUtils.isEmpty(dataBean.getBuy_content().getProductId()))
                    || (dataBean.getRent_content() != null && !TextUtils.isEmpty(dataBean.getRent_content().getProductId()))
                    || (dataBean.getProduct_content() != null && !TextUtils.isEmpty(dataBean.getProduct_content().getProductId()))
                    || (dataBean.getFapai_content() != null && !TextUtils.isEmpty(dataBean.getFapai_content().getProductId()))) {
                productLayout.setVisibility(View.VISIBLE);

                if(dataBean.getFapai_content() != null && !TextUtils.isEmpty(dataBean.getFapai_content().getProductId())){
                    shareTitle = dataBean.getFapai_content().getProductTitle();
                    productLayout.setVisibility(View.VISIBLE);
                    tvProductTitle.setText(dataBean.getFapai_content().getProductTitle());
                    tvProductContent.setText(dataBean.getFapai_content().getProduct_content());
                    ivProductIcon.setImageResource(R.drawable.fapaifang);
                }

                if (dataBean.getProduct_content() != null && !TextUtils.isEmpty(dataBean.getProduct_content().getProductId())) {
                    shareTitle = dataBean.getProduct_content().getProductTitle();
                    productLayout.setVisibility(View.VISIBLE);
                    tvProductTitle.setText(dataBean.getProduct_content().getProductTitle());
                    tvProductContent.setText(dataBean.getProduct_content().getProduct_content());
                    ivProductIcon.setImageResource(R.drawable.chanpin);
                }
                if (dataBean.getBuy_content() != null && !TextUtils.isEmpty(dataBean.getBuy_content().getProductId())) {
                    shareTitle = dataBean.getBuy_content().getProductTitle();
                    productLayout.setVisibility(View.VISIBLE);
                    tvProductTitle.setText(dataBean.getBuy_content().getProductTitle());
                    tvProductContent.setText(dataBean.getBuy_content().getProduct_content());
                    ivProductIcon.setImageResource(R.drawable.chanpin);
                }
                if (dataBean.getRent_content() != null && !TextUtils.isEmpty(dataBean.getRent_content().getProductId())) {
                    shareTitle = dataBean.getRent_content().getProductTitle();
                    productLayout.setVisibility(View.VISIBLE);
                    tvProductTitle.setText(dataBean.getRent_content().getProductTitle());
                    tvProductContent.setText(dataBean.getRent_content().getProduct_content());
                    ivProductIcon.setImageResource(R.drawable.chanpin);
                }

            } else {
                productLayout.setVisibility(View.GONE);
            }
        }


        // The try covers only creating the popup and posting the runnable; the capture itself runs
        // later on the handler.
        try {
            if (sharePopup == null) {
                sharePopup = new ShareImagePopup(this, parentLayout);
            }
            // Give the share card time to lay out before it is drawn into a bitmap
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    qrBitmap = captureView(shareLayout);
                    sharePopup.setShareContent("", "扫描二维码加入我吧", "扫描二维码，加入青禾", "", qrBitmap);
                    sharePopup.setCircleVisible("no");
                    sharePopup.setSaveLocalVisible("yes");
                    sharePopup.setFriendVisible("yes");
                    // The runnable keeps dataBean, so the row id sent with the share is the id of
                    // the row passed in. shareTitle is read when the runnable runs, not when it is
                    // posted.
                    sharePopup.setProductInfo(shareTitle, String.valueOf(dataBean.getId()));
                    sharePopup.togglePopup();
                }
            }, 800);
        } catch (Exception e) {
            Log.e("aaaxxxddd", "异常信息==" + e.toString());
        }

    }


    public void onNearbyLandClick(MemorandumListBean.DataBeanX.DataBean bean){
        // Without the coarse-location permission, the main activity either asks for it again when
        // a rationale should be shown, or opens the app settings.
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                mainActivity.requestLocationPermission();
            } else {
                mainActivity.openAppSettings();
            }

        } else {
            // The logged-in user id and the land's owner id are compared as strings. The user's
            // own land opens JuDianActivity2 with no extras; anyone else's opens
            // TongHangJuHuiActivity with the unid under "id".
            if(!SpUtils.getInstance(MyApplication.getInstance()).getUserId().equals(String.valueOf(bean.getNearby_land().getUser_id()))) {
                String unid = String.valueOf(bean.getNearby_land().getUnid());
                Intent intent = new Intent(this, TongHangJuHuiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",unid);
                intent.putExtras(bundle);
                startActivity(intent);
            }else{
                startActivity(new Intent(this, JuDianActivity2.class));
            }


        }
    }

    public void onNearbyPeopleClick(MemorandumListBean.DataBeanX.DataBean bean){
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                mainActivity.requestLocationPermission();
            } else {
                mainActivity.openAppSettings();
            }

        } else {
            // unid is read before the branch because both targets need it. The key is "id" for
            // another user's position screen and "unId" for the user's own screen.
            String unid = String.valueOf(bean.getNearby_pelple().getUnid());
            if(!SpUtils.getInstance(MyApplication.getInstance()).getUserId().equals(String.valueOf(bean.getNearby_pelple().getUser_id()))){
                Intent intent = new Intent(this, TaDeWeiZhiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",unid);
                intent.putExtras(bundle);
                startActivity(intent);
            }else{
                Intent intent = new Intent(this, WodeTongHangActivtiy.class);
                Bundle bundle = new Bundle();
                bundle.putString("unId",unid);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }

    /**
     * The popup is built with the first message and reused afterwards, with only its content
     * replaced. The other two arguments are always empty strings.
     */
    public void showInfoPopup(String msg) {
        if (infoPopup == null) {
            infoPopup = new MessagePopup(this, parentLayout, msg, "", "");
        } else {
            infoPopup.setContent(msg, "", "");
        }
        infoPopup.show();
    }

}
