/*
 * Shows one gathering owned by the user, picked by the "id" intent extra, with a paged list of its
 * sign-ups, and lets the user edit it, open or close it, or share their location. onCreate reads
 * the id, wires the views, then loadMyGathering asks for the first page. Every network reply comes
 * back through onResult, keyed by the request-code string given to each request's constructor.
 * List replies go through showData, which fills the header views and the list. Toggling open state
 * posts a FaBuFuJinBean of type "附近的聚点" and reloads. This activity also subscribes to that event
 * type, so any such post while it is registered starts another first-page load. isRefresh decides
 * whether a page replaces signUpList or extends it.
 */
package com.ralveza.caiwoapp.fujinderen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.FaBuFuJinBean;
import com.ralveza.caiwoapp.app.bean.WoDeJuHuiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.adapter.MyGatheringAdapter;
import com.ralveza.caiwoapp.fujinderen.nearby.LandPublishRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.LandSignupListRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleShareRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 聚会
 */
public class WodeJuHuiActivity2 extends BaseActivity implements View.OnClickListener, ResponseListener {

    private TextView titleText, rightText,mobileText;
    private ImageView backImg, openSwitchImg;

    private LoadingDialog loadingDialog;
    private PullToRefreshListView refreshListView;
    private ListView listView;

    /**
     * Unid of the shown gathering, taken from the "id" extra and left as "" when the extra is
     * absent or empty. It is sent as the parent unid of the sign-up list request and as the unid
     * of the share request.
     */
    private String junuId = "";
    /**
     * True means the next sign-up page replaces signUpList; false means it is appended. Pull-up
     * sets it false before loadNextPage; loadMyGathering and pull-down set it true.
     */
    private boolean isRefresh;

    //请求
    private LandSignupListRequest myGatheringHttp;
    private LandPublishRequest createGatheringHttp;
    private PeopleShareRequest shareLocationHttp;
    //适配器
    private MyGatheringAdapter signUpAdapter;
    //数据
    private WoDeJuHuiBean juHuiBean;
    /**
     * Gathering from the last list reply whose code was "1", and null until then. The edit click
     * checks it for null; createGathering reads it directly.
     */
    private WoDeJuHuiBean.DataBeanX.JuhuiBean juHui;
    /**
     * The list the adapter shows. On a refresh this field is pointed at the reply's own list
     * object, so refreshAdapter must hand the current reference to the adapter again.
     */
    private List<WoDeJuHuiBean.DataBeanX.BaomingBean.DataBean> signUpList = new ArrayList<>();

    private TextView closedLabel, descText, timeText, locationText, memberCountText, reserveText;

    private LinearLayout openLayout, editLayout;
    private OperatorDialog shareDialog;

    private String shareTitle = "", shareDesc = "", shareUrl = "";

    /**
     * Needs setContentView to have run, since every lookup uses findViewById. It ends by attaching
     * the pull-to-refresh listeners.
     */
    private void initViews() {
        closedLabel = findViewById(R.id.adapter_wodejuhui_yiguanbi);
        openLayout = findViewById(R.id.adapter_eodejuhui_yikaiqi);
        openSwitchImg = findViewById(R.id.adapter_eodejuhui_yikaiqi_image);
        openSwitchImg.setOnClickListener(this);


        backImg = findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("我的聚会");
        rightText = findViewById(R.id.view_header_rightTx);
        rightText.setText("分享");
        rightText.setTextColor(Color.parseColor("#c50000"));
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);

        refreshListView = findViewById(R.id.wodejuhui_listview);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        // A divider height of 0 removes the ListView's separator lines between sign-up rows.
        listView.setDividerHeight(0);

        descText = findViewById(R.id.adapter_fujinjudian_jieshao);
        timeText = findViewById(R.id.adapter_fujinjudian_shijian);
        locationText = findViewById(R.id.adapter_fujinjudian_weizhi);
        memberCountText = findViewById(R.id.adapter_fujinjudian_renshu);
        mobileText=findViewById(R.id.adapter_fujinjudian_dianhua);
        editLayout = findViewById(R.id.adapter_fujinjudian_xiugai);
        reserveText = findViewById(R.id.adapter_wodejuhui_jirenzhaowo);

        editLayout.setOnClickListener(this);

        setupRefresh();
    }


    /**
     * Pull-down reloads page one through loadMyGathering. Pull-up asks the existing request object
     * for the next page.
     */
    public void setupRefresh() {

        //下拉刷新 上拉加载更多
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                loadMyGathering();
                // Marks the pull-down complete as soon as the request is fired, not when the reply
                // arrives; finishLoad completes it again once data comes back.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // With no network the pull-up is ended at once, so the footer stops spinning
                // without a request. myGatheringHttp already exists by then, because onCreate
                // calls loadMyGathering.
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getApplicationContext())) {
                    if (myGatheringHttp != null) {
                        myGatheringHttp.loadNextPage();
                    }
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * Keeps junuId at "" when there are no extras or the "id" string is empty, so no null reaches
     * the requests.
     */
    public void initData() {
        loadingDialog = new LoadingDialog(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("id"))) {
                junuId = getIntent().getExtras().getString("id");
            }
        }
    }

    //获取我的聚会
    public void loadMyGathering() {
        // Forces replace mode, so the first page replaces any sign-ups shown before, for example
        // after the open/close toggle.
        isRefresh = true;
        // One request object is created and then reused, so loadNextPage on pull-up runs on the
        // same object that loaded page one.
        if (myGatheringHttp == null) {
            myGatheringHttp = new LandSignupListRequest(this, "myJuDianHttp");
        }
        myGatheringHttp.setParentUnid(junuId);
        myGatheringHttp.loadFirstPage();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodejuhui2);
        EventBus.getDefault().register(this);
        // Must run before the first load: it creates loadingDialog, which onResult hides, and
        // reads junuId.
        initData();
        initViews();
        loadMyGathering();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            // Does nothing until a successful reply has set juHui. The current fields are passed
            // to CreateJuDianActivity under the keys it is given here, with the names exactly as
            // they stand.
            case R.id.adapter_fujinjudian_xiugai:
                if (juHui == null) {
                    break;
                }
                Intent intent = new Intent(this, CreateJuDianActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("unId", String.valueOf(juHui.getUnid()));
                bundle.putString("jiehsao", juHui.getDescription());
                bundle.putString("weizhi", juHui.getLocation());
                bundle.putString("lat", juHui.getLat());
                bundle.putString("lon", juHui.getLng());
                bundle.putString("mobile", juHui.getMobile());
                bundle.putString("renshu", juHui.getMember_count());
                bundle.putString("kaishishijian", juHui.getStart_time());
                bundle.putString("jieshushijian", juHui.getEnd_time());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.view_header_rightTx:
                showShareDialog();
                break;
            case R.id.adapter_eodejuhui_yikaiqi_image:
                createGathering();//开启关闭
                break;
            default:
                break;
        }
    }

    //更改群聚状态
    public void createGathering() {
        // Sends every current field back unchanged except is_open, which is flipped. For example,
        // is_open 1 sends "0" and is_open 0 sends "1"; any value other than 1 also sends "1". The
        // reply comes back in onResult under "createJuDianHttp".
        loadingDialog.showLoading();
        if (createGatheringHttp == null) {
            createGatheringHttp = new LandPublishRequest(this, "createJuDianHttp");
        }
        createGatheringHttp.setDescription(juHui.getDescription());
        createGatheringHttp.setLocation(juHui.getLocation());
        createGatheringHttp.setStartTime(juHui.getStart_time());
        createGatheringHttp.setEndTime(juHui.getEnd_time());
        createGatheringHttp.setMobile(juHui.getMobile());
        createGatheringHttp.setMemberCount(juHui.getMember_count());
        createGatheringHttp.setLat(juHui.getLat());
        createGatheringHttp.setLng(juHui.getLng());
        if (juHui.getIs_open() == 1) {
            createGatheringHttp.setIsOpen("0");//关闭
        } else {
            createGatheringHttp.setIsOpen("1");//开启
        }
        createGatheringHttp.setUnid(String.valueOf(juHui.getUnid()));
        createGatheringHttp.execute();
    }

    @Override
    public void onResult(String response, String requestCode) {
        if (requestCode.equals("myJuDianHttp")) {
            Log.e("aaaxxxddd", "我的聚点===" + response);
            // A literal "error" response is skipped, so the views keep whatever the previous reply
            // showed.
            if (!response.equals("error")) {
                juHuiBean = JsonUtils.fromJson(response, WoDeJuHuiBean.class);
                if (juHuiBean != null) {
                    showData(juHuiBean);
                }
            }
        } else if (requestCode.equals("createJuDianHttp")) {
            // The reply body is not examined. Any reply posts the change event for other screens
            // and reloads page one, so the switch shows the state stored on the server.
            FaBuFuJinBean bean = new FaBuFuJinBean();
            bean.setType("附近的聚点");
            EventBus.getDefault().post(bean);
            loadMyGathering();
        } else if (requestCode.equals("shareMyLocationHttp")) {
            Log.e("aaaxxxddd", "分享至公海===" + response);
            BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
            if (baseBean != null) {
                // Code "1" shows a short success toast; any other code shows the server msg in a
                // long toast. The "" + concatenation turns a null msg into the text "null".
                if (baseBean.getCode().equals("1")) {
                    ToastUtil.toastShortMessage("分享成功");
                } else {
                    ToastUtil.toastLongMessage("" + baseBean.getMsg());
                }
            }
        }
        // Also runs for list replies, and no showLoading call in this class comes before those.
        loadingDialog.hideLoading();
    }

    /**
     * Fills the views only when the code is "1". Any other code just ends the loading indicators
     * through showEmpty, and the header keeps its older values.
     */
    private void showData(WoDeJuHuiBean juHuiBean) {

        if (juHuiBean.getCode().equals("1")) {

            juHui = juHuiBean.getData().getJuhui();

            descText.setText(juHui.getDescription());
            timeText.setText(juHui.getStart_time() + "--" + juHui.getEnd_time());
            locationText.setText(juHui.getLocation());
            memberCountText.setText(juHui.getMember_count());
            mobileText.setText(juHui.getMobile());

            reserveText.setText(juHui.getYuyue_member());

            shareTitle = juHui.getShare_title();
            shareDesc = juHui.getShare_desc();
            shareUrl = juHui.getShare_url();

            // A show_open_button of "1" shows the switch row and hides closedLabel; any other
            // value does the reverse.
            if (juHui.getShow_open_button().equals("1")) {
                openLayout.setVisibility(View.VISIBLE);
                closedLabel.setVisibility(View.GONE);
            } else {
                openLayout.setVisibility(View.GONE);
                closedLabel.setVisibility(View.VISIBLE);
            }
            if (juHui.getIs_open() == 1) {
                openSwitchImg.setImageResource(R.drawable.setting_select);
            } else {
                openSwitchImg.setImageResource(R.drawable.setting_unselect);
            }

            // The list is updated only when the page has at least one sign-up. An empty page ends
            // loading with no more data but leaves the earlier items in place.
            if (juHuiBean.getData().getBaoming().getData() != null && juHuiBean.getData().getBaoming().getData().size() > 0) {
                listView.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    signUpList = juHuiBean.getData().getBaoming().getData();
                } else {
                    signUpList.addAll(juHuiBean.getData().getBaoming().getData());
                }
                refreshAdapter();

                // Fewer than 10 items is taken as the last page. For example, 7 items sets hasMore
                // to false. Exactly 10 sets it to true, so the next pull-up may return an empty
                // page, and showEmpty then stops paging.
                if (juHuiBean.getData().getBaoming().getData().size() < 10) {
                    finishLoad(false);
                } else {
                    finishLoad(true);
                }
            } else {
                showEmpty();
            }
        } else {
            showEmpty();
        }
    }

    /**
     * Stops both the pull-down and pull-up indicators, then sets whether scroll-loading may ask
     * for another page.
     */
    private void finishLoad(boolean hasMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    /**
     * Both branches do the same thing: paging stops, and no item or view is cleared.
     */
    public void showEmpty() {
        if (isRefresh) {
            finishLoad(false);
        } else {
            finishLoad(false);
        }
    }

    //刷新适配器
    public void refreshAdapter() {
        if (signUpAdapter == null) {
            signUpAdapter = new MyGatheringAdapter(signUpList);
            listView.setAdapter(signUpAdapter);
        } else {
            signUpAdapter.setItems(signUpList);
            signUpAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reacts only to events of type "附近的聚点", including the one this activity posts after a toggle.
     * A null event or a null type is ignored.
     */
    @Subscribe
    public void onEventMainThread(FaBuFuJinBean baseBean) {
        if (baseBean != null) {
            if (baseBean.getType() != null && baseBean.getType().equals("附近的聚点")) {
                loadMyGathering();
            }
        }
    }

    /**
     * The dialog is built once and reused. Its confirm listener is set again on each call, and
     * confirming starts shareLocation.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new OperatorDialog(this, false);
        }
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setTitleText("");
        shareDialog.setContentText("是否要将我的位置分享至公海？");
        shareDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                //分享至公海
                shareLocation();
            }
        });
        shareDialog.showFixedSize(Gravity.CENTER);
        shareDialog.show();

    }

    /**
     * Shows the loading dialog and sends junuId as the unid. The reply is handled in onResult
     * under "shareMyLocationHttp", which hides the dialog.
     */
    public void shareLocation() {
        loadingDialog.showLoading();
        if (shareLocationHttp == null) {
            shareLocationHttp = new PeopleShareRequest(this, "shareMyLocationHttp");
        }
        shareLocationHttp.setUnid(junuId);
        shareLocationHttp.execute();
    }


    /**
     * Unregistering matches the register call in onCreate, so the bus stops delivering events to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
