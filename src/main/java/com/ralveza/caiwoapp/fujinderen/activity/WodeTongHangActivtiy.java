/*
 * Shows the user's own "同行" entry, picked by the "unId" intent extra: its business, location,
 * phone and reservation count, plus a list of sign-ups. The user can also edit it, open or close
 * it, or share their location. onCreate reads unId and shows the loading dialog, wires the views,
 * then loadSignUpList requests page one. onResult dispatches each reply by request code, fills the
 * header and the list from a BaoMingListBean, and hides the dialog. A toggle posts a FaBuFuJinBean
 * of type "附近的位置" and reloads. The subscriber for that same type reloads too.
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
import com.ralveza.caiwoapp.app.bean.BaoMingListBean;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.FaBuFuJinBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.adapter.BaoMingListAdapter;
import com.ralveza.caiwoapp.fujinderen.nearby.PeoplePublishRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleShareRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupListRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的同行详情
 */
public class WodeTongHangActivtiy extends BaseActivity implements View.OnClickListener, ResponseListener {


    private TextView titleText, rightText, openStateText;
    private ImageView backImg, openSwitchImg;

    private TextView businessText, locationText, phoneText, reserveText;

    private LoadingDialog loadingDialog;
    private PullToRefreshListView refreshListView;
    private ListView listView;

    /**
     * Unid from the "unId" extra, left as "" when the extra is missing or empty. It is sent as the
     * parent unid of the sign-up request and as the unid of the share request.
     */
    private String unId = "";
    /**
     * True makes the next reply replace peerList; false makes it append. loadSignUpList and the
     * event subscriber set it true.
     */
    private boolean isRefresh;

    //请求
    private PeopleSignupListRequest signUpListHttp;
    private PeoplePublishRequest createAddressHttp;
    private PeopleShareRequest shareLocationHttp;
    //适配器
    private BaoMingListAdapter peerAdapter;
    //数据
    private BaoMingListBean signUpData;
    /**
     * The list the adapter shows. On a refresh this field is pointed at the reply's own list, so
     * refreshAdapter passes the reference to the adapter again.
     */
    private List<BaoMingListBean.DataBeanX.BaomingBean.DataBean> peerList = new ArrayList<>();

    private LinearLayout openLayout, editLayout;
    private TextView closedLabel;

    private OperatorDialog shareDialog;


    /**
     * Needs setContentView to have run first. The share text is wired here but not made visible;
     * onResult shows it when the entry is open.
     */
    private void initViews() {
        openStateText = findViewById(R.id.adapter_wodetonghang_yikaiqi_textview);
        businessText = findViewById(R.id.adapter_wodetonghang_wodeyewu);
        locationText = findViewById(R.id.adapter_wodetonghang_wodeweizhi);
        phoneText = findViewById(R.id.adapter_wodetonghang_wodedianhua);

        editLayout = findViewById(R.id.adapter_wodetonghang_xiugai);
        editLayout.setOnClickListener(this);

        refreshListView = findViewById(R.id.wodetonghang_listview);
        listView = refreshListView.getRefreshableView();
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        // A divider height of 0 removes the separator lines between sign-up rows.
        listView.setDividerHeight(0);

        reserveText = findViewById(R.id.adapter_wodetonghang_jirenzhaowo);
        businessText = findViewById(R.id.adapter_wodetonghang_wodeyewu);

        backImg = findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("我的同行");
        rightText = findViewById(R.id.view_header_rightTx);
        rightText.setText("分享");
        rightText.setTextColor(Color.parseColor("#c50000"));
        rightText.setOnClickListener(this);

        openLayout = findViewById(R.id.adapter_wodetonghang_yikaiqi);
        openSwitchImg = findViewById(R.id.adapter_wodetonghang_yikaiqi_img);
        openSwitchImg.setOnClickListener(this);

        closedLabel = findViewById(R.id.adapter_wodetonghang_yiguanbi);
    }

    /**
     * Shows the loading dialog before the first request; onResult hides it.
     */
    public void initLoading() {
        // unId stays "" unless the extras hold a non-empty "unId" string.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("unId"))) {
                unId = getIntent().getExtras().getString("unId");
            }
        }
    }

    //获取报名列表
    private void loadSignUpList() {
        // Replace mode, so page one replaces any rows shown earlier, for example after a toggle.
        isRefresh = true;
        // The request object is created once and reused for every reload.
        if (signUpListHttp == null) {
            signUpListHttp = new PeopleSignupListRequest(this, "baoMingListHttp");
        }
        signUpListHttp.setParentUnid(unId);
        signUpListHttp.loadFirstPage();
    }


    /**
     * initLoading must run before any click or reply, because it creates the loadingDialog that
     * createAddress, shareLocation and onResult use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodetonghang);
        EventBus.getDefault().register(this);
        initLoading();
        initViews();
        loadSignUpList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            // The guard only checks that some list reply was parsed. The fields are then read from
            // its juhui block and passed to CreateMyAddressActivity.
            case R.id.adapter_wodetonghang_xiugai:
                if (signUpData == null) {
                    break;
                }
                Intent intent = new Intent(this, CreateMyAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("unId", String.valueOf(signUpData.getData().getJuhui().getUnid()));
                bundle.putString("yewu", signUpData.getData().getJuhui().getBusiness());
                bundle.putString("weizhi", signUpData.getData().getJuhui().getLocation());
                bundle.putString("lat", signUpData.getData().getJuhui().getLat());
                bundle.putString("lon", signUpData.getData().getJuhui().getLng());
                bundle.putString("mobile", signUpData.getData().getJuhui().getMobile());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.view_header_rightTx:
                showShareDialog();
                break;
            case R.id.adapter_wodetonghang_yikaiqi_img://开启/关闭
                createAddress();
                break;
            default:
                break;
        }
    }

    //更改开启状态
    public void createAddress() {
        loadingDialog.showLoading();
        if (createAddressHttp == null) {
            createAddressHttp = new PeoplePublishRequest(this, "createAddressHttp");
        }
        createAddressHttp.setLat(signUpData.getData().getJuhui().getLat());
        createAddressHttp.setLng(signUpData.getData().getJuhui().getLng());
        createAddressHttp.setBusiness(signUpData.getData().getJuhui().getBusiness());
        createAddressHttp.setMobile(signUpData.getData().getJuhui().getMobile());
        createAddressHttp.setLocation(signUpData.getData().getJuhui().getLocation());
        createAddressHttp.setUnid(String.valueOf(signUpData.getData().getJuhui().getUnid()));

        if (signUpData.getData().getJuhui().getIs_open() == 1) {
            createAddressHttp.setIsOpen("0");//关闭
        } else {
            createAddressHttp.setIsOpen("1");//开启
        }
        createAddressHttp.execute();
    }

    /**
     * The dialog is built once and its confirm listener is set again on each call. Confirming
     * calls shareLocation.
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
     * Shows the loading dialog and sends unId. The reply is handled in onResult under
     * "shareMyLocationHttp".
     */
    public void shareLocation() {
        loadingDialog.showLoading();
        if (shareLocationHttp == null) {
            shareLocationHttp = new PeopleShareRequest(this, "shareMyLocationHttp");
        }
        shareLocationHttp.setUnid(unId);
        shareLocationHttp.execute();
    }

    @Override
    public void onResult(String response, String requestCode) {
        if (requestCode.equals("baoMingListHttp")) {
            Log.e("aaaxxxddd", "我的同行===" + response);
            signUpData = JsonUtils.fromJson(response, BaoMingListBean.class);
            // The views and the list change only when the code is "1". Any other code leaves them
            // as they were.
            if (signUpData.getCode().equals("1")) {

                businessText.setText(signUpData.getData().getJuhui().getBusiness());
                locationText.setText(signUpData.getData().getJuhui().getLocation());
                phoneText.setText(signUpData.getData().getJuhui().getMobile());
                // Concatenating with "" hands setText text whatever type the count has.
                reserveText.setText(signUpData.getData().getJuhui().getYuyue_member() + "");

                // A show_open_button of "1" shows the switch row and hides closedLabel; any other
                // value does the reverse.
                if (signUpData.getData().getJuhui().getShow_open_button().equals("1")) {
                    openLayout.setVisibility(View.VISIBLE);
                    closedLabel.setVisibility(View.GONE);
                } else {
                    openLayout.setVisibility(View.GONE);
                    closedLabel.setVisibility(View.VISIBLE);
                }

                // An is_open of 1 shows the share text and marks the entry open in red with the
                // selected switch. The else branch only greys the label and sets the unselected
                // image; it leaves the share text's visibility unchanged.
                if (signUpData.getData().getJuhui().getIs_open() == 1) {
                    rightText.setVisibility(View.VISIBLE);
                    openStateText.setTextColor(Color.parseColor("#c50000"));
                    openStateText.setText("已对外开启");
                    openSwitchImg.setImageResource(R.drawable.setting_select);
                } else {
                    openStateText.setTextColor(Color.parseColor("#9c9c9c"));
                    openStateText.setText("已对外关闭");
                    openSwitchImg.setImageResource(R.drawable.setting_unselect);
                }

                // Rows are updated only when the page holds at least one sign-up. Otherwise
                // showEmpty stops paging and keeps the earlier rows.
                if (signUpData.getData().getBaoming().getData() != null && signUpData.getData().getBaoming().getData().size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.VISIBLE);

                    if (isRefresh) {
                        peerList = signUpData.getData().getBaoming().getData();
                    } else {
                        peerList.addAll(signUpData.getData().getBaoming().getData());
                    }
                    refreshAdapter();

                    // Fewer than 10 rows is taken as the last page. For example, 4 rows sets
                    // hasMore to false, while 10 rows leaves scroll-loading enabled.
                    if (signUpData.getData().getBaoming().getData().size() < 10) {
                        finishLoad(false);
                    } else {
                        finishLoad(true);
                    }
                } else {
                    showEmpty();
                }
            }
        } else if (requestCode.equals("shareMyLocationHttp")) {
            BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
            // Code "1" shows a short success toast. Any other code shows the server msg, with a
            // null msg shown as "null".
            if (baseBean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("分享成功");
            } else {
                ToastUtil.toastLongMessage("" + baseBean.getMsg());
            }
        } else if (requestCode.equals("createAddressHttp")) {
            // The reply body is not read. The event tells other screens the entry changed, and the
            // reload refreshes the switch and the label.
            FaBuFuJinBean baseBean = new FaBuFuJinBean();
            baseBean.setType("附近的位置");
            EventBus.getDefault().post(baseBean);
            loadSignUpList();
        }
        loadingDialog.hideLoading();
    }

    /**
     * Both branches stop paging with no more data, and no row is cleared.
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
        if (peerAdapter == null) {
            peerAdapter = new BaoMingListAdapter(peerList);
            listView.setAdapter(peerAdapter);
        } else {
            peerAdapter.setDataList(peerList);
            peerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Completes both pull indicators, then sets whether scroll-loading may continue.
     */
    private void finishLoad(boolean hasMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    /**
     * Reloads page one only for events of type "附近的位置", including the one posted after this
     * screen's own toggle. A null event or a null type is ignored.
     */
    @Subscribe
    public void onEventMainThread(FaBuFuJinBean baseBean) {
        if (baseBean != null) {
            if (baseBean.getType() != null && baseBean.getType().equals("附近的位置")) {
                isRefresh = true;
                loadSignUpList();
            }
        }
    }

    /**
     * Unregistering matches the register call in onCreate, so the bus no longer delivers events to
     * this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
