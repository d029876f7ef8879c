/*
 * Shows the result of a manual valuation for the unid passed in the launching Intent. onCreate
 * sends the detail request. onResult parses the JSON reply, fills the header prices, the property
 * rows, two result lists and a show-data grid, and loads the returned link into the embedded web
 * view. The same onResult also handles the received/not-received reply and the "suoquHttp" reply,
 * telling them apart by the tag each request was built with. Tapping generate swaps in the simple
 * list and, after a short delay, draws the scroll view into a bitmap for the share popup;
 * captureScrollView then restores the normal layout. Two text watchers keep resultText equal to
 * amount × coefficient / 100.
 */
package com.ralveza.caiwoapp.fangwupinggu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.RenGongGuZhiResultBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.fangwupinggu.adapter.FangYuanShowAdapter;
import com.ralveza.caiwoapp.fangwupinggu.adapter.RenGongGuZhiResultAdapter;
import com.ralveza.caiwoapp.fangwupinggu.adapter.RenGongGuZhiSimpleAdapter;
import com.ralveza.caiwoapp.fangwupinggu.request.FieldSurveyOrderFeedRequest;
import com.ralveza.caiwoapp.fangwupinggu.request.PingguRengongDetailRequest;
import com.ralveza.caiwoapp.fangwupinggu.popup.SearchSuccessDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.ShareImagePopup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 * 人工估值结果
 *
 * */
public class RenGongGuZhiResultActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Header prices, property rows, and the labels of the estimate form and the
     * received/not-received options; onResult shows or hides each property row by whether its
     * field is empty.
     */
    private TextView titleText, unitPriceText, totalPriceText, certNumberText, ownerText, ownershipText, locationText, natureText, orientationText,
            areaText, floorText, buildYearText, usageText, rentText, dateText, statusText, evalTitleText, evalNoText, resultText, notReceivedText, receivedText; //总价均价 下面详情
    /**
     * The last parsed detail reply. bindShowData reads its show data, so onResult must set it
     * before that call.
     */
    private RenGongGuZhiResultBean resultBean; // 数据bean
    private ImageView backButton, contactImg, receivedSelectedImg, notReceivedSelectedImg; // 返回 客服图标
    /**
     * Created on the first bindShowData call; later calls reuse it and only replace its list.
     */
    private FangYuanShowAdapter showDataAdapter; // 展示数据
    /**
     * Full-detail adapter for detailListView. It is created on the first non-empty result list and
     * refreshed through setItems after that.
     */
    private RenGongGuZhiResultAdapter detailAdapter; // 详细数据
    /**
     * Simpler adapter over the same result list, bound to detailListView2, which is visible only
     * while a poster is being captured.
     */
    private RenGongGuZhiSimpleAdapter detailAdapter2; // 详细数据
    private OrderListView detailListView, detailListView2; // 详细数据列表
    /**
     * Built on the first generate tap and reused; the delayed runnable sets its share options
     * again on every tap.
     */
    private ShareImagePopup sharePosterDialog; // 分享 下载弹窗
    private MultiGridView gridView; // 展示数据网格布局
    private LoadingDialog loadingDialog; // 加载
    /**
     * midLayout and midLayout2 are hidden for the capture when amount or coefficient is empty;
     * captureScrollView shows them again.
     */
    private LinearLayout midLayout, receivedLayout, notReceivedLayout, electronicBillLayout, headPriceLayout; // 中部布局
    private ScrollView resultScrollView; // 滑动整体内容布局
    private RelativeLayout resultParentLayout; // 父容器布局
    private View midLayout2; // 中部分割线布局
    private CustomWebView webView; // 网页
    private ProgressBar progressBar; // 进度条
    private TextView generateButton; // 生成估价单
    /**
     * Created on the first successful suoquHttp reply and reused for later ones.
     */
    private SearchSuccessDialog guJiaDanHelper; // 电子估价单
    private Bitmap posterBitmap; // 分享图片
    /**
     * Created in onCreate on the main thread; it posts the delayed screenshot work back to that
     * thread.
     */
    private Handler handler; // 延迟
    private EditText amountEdit, coefficientEdit; // 估价单的 金额 系数 布局
    /**
     * Created on first use and reused; its tag "renGongPingGuHttp" is what onResult matches to
     * route the reply.
     */
    private PingguRengongDetailRequest pingGuRequest; // 人工估值结果的请求接口
    /**
     * Created on first use; replies arrive in onResult under the tag "shiFouShouDaoHttp".
     */
    private FieldSurveyOrderFeedRequest shouDaoRequest; // 是否收到电子估值单的接口

    /**
     * "yes" or "no" after the user picks an option, "" before. A tap on the option already chosen
     * returns early, so no duplicate request is sent.
     */
    private String receiveChoice = ""; // 记录选择收到还是未收到
    private String unid = ""; // unid
    /**
     * Set to "yes" by a suoquHttp success or by onActivityResult. While it is still "", every
     * detail reply rebinds the show-data grid; after that, the grid keeps the data it already has.
     */
    private String hasFetched = "";
    /**
     * Sent as both identifiers in the received-state request.
     */
    private String shouDaoId = ""; // 人工估值中的结果id
    private String pendingId = "";
    private String shareCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rengongguzhi_result);
        // Registered here and unregistered in onDestroy, so refresh events reach only a live
        // activity.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        handler = new Handler();
        // loadIntentData must run before requestEvaluation so the request carries the unid, and
        // bindViews must run before initPriceWatchers, which attaches to the edit fields it finds.
        loadIntentData();
        bindViews();
        requestEvaluation();
        initPriceWatchers();
    }

    // 接收页面传递过来的数据
    public void loadIntentData() {

        // Each level is null-checked, so a launch without extras or without the "unid" key leaves
        // the field at its initial value.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getString("unid") != null) {
                    unid = getIntent().getExtras().getString("unid");
                }
            }
        }
    }

    public void requestEvaluation() {
        // onResult closes this dialog at its end, for every tag that arrives.
        loadingDialog.showLoading();

        if (pingGuRequest == null) {
            pingGuRequest = new PingguRengongDetailRequest(this, "renGongPingGuHttp");
        }

        pingGuRequest.setUnid(unid);

        pingGuRequest.execute();
    }

    public void bindViews() {

        rentText = findViewById(R.id.activity_rg_xingzhi_zujin);
        gridView = findViewById(R.id.activity_fangyuanfenbu_gridview3);

        // 中部布局
        orientationText = findViewById(R.id.activity_rg_chaoxiang);
        midLayout2 = findViewById(R.id.activity_guzhijieguo_midlelayout42);
        evalTitleText = findViewById(R.id.rengonggujia_title);

        midLayout = findViewById(R.id.activity_guzhijieguo_midlelayout4);
        resultScrollView = findViewById(R.id.renggongguzhi_jieguo_scrollview);

        // 网页布局
        webView = findViewById(R.id.activity_customwebview2);
        progressBar = findViewById(R.id.activity_custom_myProgressBar2);

        // 分享父布局
        resultParentLayout = findViewById(R.id.rengonggujia_result_parentlayout);

        // 详细数据的适配器列表
        detailListView = findViewById(R.id.actiivty_rengong_detail_listview);
        detailListView2 = findViewById(R.id.actiivty_rengong_detail_listview2);

        // 电子单布局
        electronicBillLayout = findViewById(R.id.dianzidan_layout);

        // 返回按钮
        backButton = findViewById(R.id.view_header_back_Img);
        // All clickable views share this activity as listener; onClick tells them apart by view
        // id.
        backButton.setOnClickListener(this);

        // 标题
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("人工估值结果");

        // 头部价格
        unitPriceText = findViewById(R.id.danjiajunjia);
        // Filled from the reply in onResult; hidden together with headPriceLayout when either
        // price is empty.
        totalPriceText = findViewById(R.id.zongjiajunjia);

        // 下面的详细内容
        certNumberText = findViewById(R.id.activity_rg_chanquanzhenghao);
        ownerText = findViewById(R.id.activity_rg_quanliren);
        ownershipText = findViewById(R.id.activity_rg_gongyouqingkuang);
        locationText = findViewById(R.id.activity_rg_fangwuzuoluo);
        natureText = findViewById(R.id.activity_rg_xingzhi);
        usageText = findViewById(R.id.activity_rg_yongtu);
        areaText = findViewById(R.id.activity_rg_jianzhumianji);
        floorText = findViewById(R.id.activity_rg_louceng);
        buildYearText = findViewById(R.id.activity_rg_jianchengniandai);
        dateText = findViewById(R.id.activity_rg_pinggushijian);
        contactImg = findViewById(R.id.activity_rg_lianxikefu);
        contactImg.setOnClickListener(this);

        // 下部的生成估价单布局
        amountEdit = findViewById(R.id.jine);
        coefficientEdit = findViewById(R.id.chengshu);
        resultText = findViewById(R.id.jine2);
        receivedSelectedImg = findViewById(R.id.shoudaodianzigujiaimg);
        notReceivedSelectedImg = findViewById(R.id.weishoudaodianzigujiaimg);
        notReceivedText = findViewById(R.id.weishoudaodianzigujiaText);
        receivedText = findViewById(R.id.shoudaodianzigujiaText);
        receivedLayout = findViewById(R.id.shoudaodianzigujialayout);
        notReceivedLayout = findViewById(R.id.weishoudaodianzigujialayout);
        // The two option layouts act as one radio pair; onClick sends the server request and
        // updates the images and colours.
        receivedLayout.setOnClickListener(this);
        notReceivedLayout.setOnClickListener(this);
        statusText = findViewById(R.id.actiivty_rengong_detail_zhuangtai);

        generateButton = findViewById(R.id.rengongujia_shengchenggujiadan);
        generateButton.setOnClickListener(this);

        evalNoText = findViewById(R.id.rengnggujia_pinggudanhao);

        // 单价 和总价的父布局
        headPriceLayout = findViewById(R.id.toubujiage_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 客服
            case R.id.activity_rg_lianxikefu:
                PhoneUtils.callPhone(this, "010-12345678");
                break;
            // 返回
            case R.id.view_header_back_Img:
                finish();
                break;
            // 生成估价单
            case R.id.rengongujia_shengchenggujiadan: // 生成估价单以及分享
                // 金额或系数为空时隐藏金额系数部分
                if (TextUtils.isEmpty(amountEdit.getText().toString()) || TextUtils.isEmpty(coefficientEdit.getText().toString())) {
                    midLayout2.setVisibility(View.GONE);
                    midLayout.setVisibility(View.GONE);
                } else {
                    midLayout2.setVisibility(View.VISIBLE);
                    midLayout.setVisibility(View.VISIBLE);
                }

                // The simple list replaces the full one only for the capture; captureScrollView
                // switches them back.
                detailListView2.setVisibility(View.VISIBLE);
                detailListView.setVisibility(View.GONE);

                // Hidden so the button does not appear in the screenshot; captureScrollView shows
                // it again.
                generateButton.setVisibility(View.GONE);

                // Only building the popup and scheduling the runnable are inside the try. The
                // runnable's own work runs later, outside it.
                try {
                    if (sharePosterDialog == null) {
                        sharePosterDialog = new ShareImagePopup(RenGongGuZhiResultActivity.this, resultParentLayout);
                    }
                    // The 200 ms delay gives the visibility changes above time to be measured and
                    // laid out before the scroll view is drawn into the bitmap.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            posterBitmap = captureScrollView(resultScrollView); // 将中部数据布局生成截图
                            sharePosterDialog.setShareContent("", "扫描二维码加入我吧", "扫描二维码，加入才窝", "", posterBitmap); // 获取截图作为分享图片
                            // Options are passed as "yes"/"no" strings. The popup is toggled last,
                            // after the bitmap and every option are in place.
                            sharePosterDialog.setCircleVisible("no");
                            sharePosterDialog.setFriendEnabled("yes");
                            sharePosterDialog.setSaveLocalVisible("yes");
                            sharePosterDialog.setFriendVisible("yes");
                            sharePosterDialog.showPreview();
                            sharePosterDialog.setRalvezaVisible("yes");
                            sharePosterDialog.togglePopup();
                        }
                    }, 200);
                } catch (Exception e) {

                }
                break;
            // 收到电子估价单
            case R.id.shoudaodianzigujialayout:
                // A second tap on the current choice returns before any image change or request,
                // and the loading dialog is not shown.
                if (receiveChoice.equals("yes")) return;

                receiveChoice = "yes";
                // The chosen option gets the selected drawable and the #c50000 text colour; the
                // other option reverts to the unselected drawable and #3c3c3c.
                notReceivedSelectedImg.setImageResource(R.drawable.weixuanzhong);
                receivedSelectedImg.setImageResource(R.drawable.xuanzhong);
                notReceivedText.setTextColor(Color.parseColor("#3c3c3c"));
                receivedText.setTextColor(Color.parseColor("#c50000"));
                // The server receives 是 or 否. A reply with code "1" hides the electronic-bill
                // layout.
                requestReceiveState("是");
                break;

            // 未收到电子估价单
            case R.id.weishoudaodianzigujialayout:
                if (receiveChoice.equals("no")) return;

                receiveChoice = "no";
                notReceivedSelectedImg.setImageResource(R.drawable.xuanzhong);
                receivedSelectedImg.setImageResource(R.drawable.weixuanzhong);
                receivedText.setTextColor(Color.parseColor("#3c3c3c"));
                notReceivedText.setTextColor(Color.parseColor("#c50000"));
                requestReceiveState("否");
                break;
        }
    }

    // 截屏分享图片
    public Bitmap captureScrollView(ScrollView scrollView) {
        // Sums the children's heights instead of using the view's own height, so content scrolled
        // out of sight is included. A ScrollView holds one child, so with content 3000 px tall in
        // a 1200 px window the bitmap is width × 3000.
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // RGB_565 has no alpha channel, so areas left transparent would come out black. The
            // white background is not reset after the capture.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // Draws the whole child at its full height into the canvas, not only the part on screen.
        scrollView.draw(canvas);
        // Restores the layout the generate tap changed. The mid layouts are made visible even if
        // they were hidden for empty inputs, and the full list returns.
        midLayout.setVisibility(View.VISIBLE);
        generateButton.setVisibility(View.VISIBLE);
        midLayout2.setVisibility(View.VISIBLE);

        detailListView2.setVisibility(View.GONE);
        detailListView.setVisibility(View.VISIBLE);

        return bitmap;
    }

    @Override
    public void onResult(String data, String httpTag) {
        // Each request tag selects one branch. Unknown tags fall through to hiding the loading
        // dialog.
        if (httpTag.equals("renGongPingGuHttp")) {
            Log.e("aaaxxxddd", "人工估值详情===" + data);

            resultBean = JsonUtils.fromJson(data, RenGongGuZhiResultBean.class);

            // Only code "1" counts as success; any other code leaves the screen as it was, and
            // only the loading dialog is closed.
            if (resultBean.getCode().equals("1")) {
                // The web page is loaded before the text fields are filled, using the link from
                // this reply.
                loadWebPage(resultBean.getData().getLink_url());

                // 头部基本信息
                RenGongGuZhiResultBean.DataBean bean = resultBean.getData();
                evalTitleText.setText("人工评估" + bean.getRengong_state() + ",感谢您的使用!");
                evalNoText.setText("评估单编号:" + bean.getShow_order_id());

                // If either price is empty, the header layout becomes INVISIBLE and keeps its
                // space, while both price texts become GONE.
                if (TextUtils.isEmpty(bean.getRengong_pinggu_price()) || TextUtils.isEmpty(bean.getRengong_pinggu_total_price())) {
                    headPriceLayout.setVisibility(View.INVISIBLE);

                    unitPriceText.setVisibility(View.GONE);
                    totalPriceText.setVisibility(View.GONE);
                } else {
                    headPriceLayout.setVisibility(View.VISIBLE);

                    unitPriceText.setVisibility(View.VISIBLE);
                    totalPriceText.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(bean.getRengong_pinggu_price())) {
                        unitPriceText.setText(bean.getRengong_pinggu_price());
                    } else {
                        unitPriceText.setText("0.00元/㎡");
                    }

                    if (!TextUtils.isEmpty(bean.getRengong_pinggu_total_price())) {
                        totalPriceText.setText(bean.getRengong_pinggu_total_price());
                        // The 万元 unit is stripped so the amount field gets a plain number. "350万元"
                        // becomes "350"; setText fires the amount watcher, and with coefficient
                        // "80" resultText becomes "280.0".
                        if (bean.getRengong_pinggu_total_price().contains("万元")) {
                            amountEdit.setText(bean.getRengong_pinggu_total_price().replace("万元", ""));
                        } else {
                            amountEdit.setText(bean.getRengong_pinggu_total_price());
                        }
                    } else {
                        totalPriceText.setText("0.00万元");
                    }
                }

                // 详细内容
                if (!TextUtils.isEmpty(bean.getHouse_fangben_number())) {
                    certNumberText.setVisibility(View.VISIBLE);
                    certNumberText.setText("房权证号: " + bean.getHouse_fangben_number());
                } else {
                    certNumberText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getHouse_obligee())) {
                    ownerText.setVisibility(View.VISIBLE);
                    ownerText.setText("权利人: " + bean.getHouse_obligee());
                } else {
                    ownerText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getHouse_toward())) {
                    orientationText.setVisibility(View.VISIBLE);
                    orientationText.setText("朝向: " + bean.getHouse_toward());
                } else {
                    orientationText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getHouse_location())) {
                    locationText.setVisibility(View.VISIBLE);
                    locationText.setText("房屋坐落: " + bean.getHouse_location());
                } else {
                    locationText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getHouse_yongtu())) {
                    usageText.setVisibility(View.VISIBLE);
                    usageText.setText("用途: " + bean.getHouse_yongtu());
                    // Rent is checked only when the usage contains 商业. For any other usage,
                    // rentText keeps whatever visibility it already had.
                    if (bean.getHouse_yongtu().contains("商业")) { // 商业用途显示租金
                        if (!TextUtils.isEmpty(bean.getRent_money())) {
                            rentText.setVisibility(View.VISIBLE);
                            rentText.setText("租金: " + bean.getRent_money());
                        } else {
                            rentText.setVisibility(View.GONE);
                        }
                    }
                } else {
                    usageText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getHouse_area())) {
                    areaText.setVisibility(View.VISIBLE);
                    areaText.setText("建筑面积: " + bean.getHouse_area() + "㎡");
                } else {
                    areaText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getHouse_build_year())) {
                    buildYearText.setVisibility(View.VISIBLE);
                    buildYearText.setText("建成年代: " + bean.getHouse_build_year() + "年");
                } else {
                    buildYearText.setVisibility(View.GONE);
                }
                // With both floor values, floor 5 of 18 reads "楼层: 所在楼层5/共18层". With only one
                // value, that value is shown alone. With neither, the row is hidden.
                if (!TextUtils.isEmpty(bean.getHouse_ceng()) && !TextUtils.isEmpty(bean.getHouse_total_ceng())) {
                    floorText.setVisibility(View.VISIBLE);
                    floorText.setText("楼层: " + "所在楼层" + bean.getHouse_ceng() + "/共" + bean.getHouse_total_ceng() + "层");
                } else if (TextUtils.isEmpty(bean.getHouse_ceng()) && TextUtils.isEmpty(bean.getHouse_total_ceng())) {
                    floorText.setVisibility(View.GONE);
                } else {
                    floorText.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(bean.getHouse_ceng())) {
                        floorText.setText("楼层: " + bean.getHouse_ceng());
                    } else if (!TextUtils.isEmpty(bean.getHouse_total_ceng())) {
                        floorText.setText("楼层: " + bean.getHouse_total_ceng());
                    }
                }
                if (!TextUtils.isEmpty(bean.getHouse_own())) {
                    ownershipText.setVisibility(View.VISIBLE);
                    ownershipText.setText("共有情况: " + bean.getHouse_own());
                } else {
                    ownershipText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getHouse_type())) {
                    natureText.setVisibility(View.VISIBLE);
                    natureText.setText("性质: " + bean.getHouse_type());
                } else {
                    natureText.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(bean.getDate_time())) {
                    dateText.setVisibility(View.VISIBLE);
                    dateText.setText("评估时间: " + bean.getDate_time());
                } else {
                    dateText.setVisibility(View.GONE);
                }

                // Set without an emptiness check, unlike the rows above.
                statusText.setText(bean.getRengong_state());

                // 详细估值结果列表
                if (bean.getRengong_result() != null && bean.getRengong_result().size() > 0) {
                    // Both adapters are fed the same list, so the full and simple views always
                    // show the same items.
                    if (detailAdapter == null) {
                        detailAdapter = new RenGongGuZhiResultAdapter(bean.getRengong_result(), this, unid);
                        detailListView.setAdapter(detailAdapter);
                    } else {
                        detailAdapter.setItems(bean.getRengong_result());
                        detailAdapter.notifyDataSetChanged();
                    }

                    if (detailAdapter2 == null) {
                        detailAdapter2 = new RenGongGuZhiSimpleAdapter(bean.getRengong_result(), this, unid);
                        detailListView2.setAdapter(detailAdapter2);
                    } else {
                        detailAdapter2.setItems(bean.getRengong_result());
                        detailAdapter2.notifyDataSetChanged();
                    }
                }

                // Show data is bound only while hasFetched is "", so reloads after a fetch keep
                // the grid as it was first bound.
                if (hasFetched.equals("")) {
                    bindShowData(); // 展示数据的显示
                }
            }
        } else if (httpTag.equals("shiFouShouDaoHttp")) { // 是否收到电子估价单
            // Reply to the received/not-received choice, parsed with the base bean, which needs
            // only code and message.
            BaseBean baseBean = JsonUtils.fromJson(data, BaseBean.class);
            if (baseBean.getCode().equals("1")) {
                // 隐藏电子单布局
                electronicBillLayout.setVisibility(View.GONE);

            } else {
                // The server's message is shown as a toast; the chosen option stays highlighted.
                ToastUtil.toastShortMessage(baseBean.getMsg());
            }
        } else if (httpTag.equals("suoquHttp")) {
            // On success this opens the estimate popup, marks hasFetched, and reloads the detail;
            // that reply then skips the grid rebind.
            BaseBean baseBean = JsonUtils.fromJson(data, BaseBean.class);
            if (baseBean.getCode().equals("1")) {
                generateGuJiaDan();
                hasFetched = "yes";
                requestEvaluation();
            } else {
                ToastUtil.toastLongMessage(baseBean.getMsg());
            }
        }

        // Runs after every branch, so each reply closes the dialog its request showed.
        loadingDialog.hideLoading();
    }

    public void bindShowData() {
        if (showDataAdapter == null) {
            // Reads resultBean, so it can only run after onResult has parsed a detail reply.
            showDataAdapter = new FangYuanShowAdapter(resultBean.getData().getShow_data());
        } else {
            showDataAdapter.setShowDataList(resultBean.getData().getShow_data());
        }
        // The adapter is set again even when reused, so the grid redraws with the new list.
        gridView.setAdapter(showDataAdapter);
    }

    // 是否收到电子估价单的请求
    public void requestReceiveState(String state) {
        loadingDialog.showLoading();

        if (shouDaoRequest == null) {
            shouDaoRequest = new FieldSurveyOrderFeedRequest(this, "shiFouShouDaoHttp");
        }

        // The same id is sent in both fields.
        shouDaoRequest.setRengongResultUnid(shouDaoId);
        shouDaoRequest.setRengongUnid(shouDaoId);
        shouDaoRequest.setReceive(state);

        shouDaoRequest.execute();
    }

    // 初始化估价单中两个输入框的监听
    public void initPriceWatchers() {
        // 监听生成估价单部分的系数
        coefficientEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input, "." and "0." count as unfinished numbers. They are caught before
                // parsing and only clear the result.
                if (TextUtils.isEmpty(s.toString().trim()) || s.toString().trim().equals("0.") || s.toString().trim().equals(".")) {
                    resultText.setText("");
                } else {
                    Double money = Double.valueOf(s.toString().trim());

                    // Coefficients outside 1–99 clear the field. Clearing fires this watcher again
                    // with empty text, which empties the result.
                    if (!(1 <= money && money <= 99)) {
                        s.clear();
                        ToastUtil.toastLongMessage("请输入 1-99 的数字");
                    } else {
                        // Without a usable amount, the watcher returns and resultText is left
                        // untouched.
                        if (TextUtils.isEmpty(amountEdit.getText().toString().trim()) || amountEdit.getText().toString().trim().equals("0.")
                                || amountEdit.getText().toString().trim().equals(".")) {
                            return;
                        }

                        Double currencyValue = Double.valueOf(amountEdit.getText().toString().trim());
                        // The coefficient is a percentage. Amount 350 with coefficient 80 gives
                        // 350 × 0.80 = 280, which the ##0.000 pattern shows as "280.000".
                        Double per = Double.valueOf(s.toString().trim()) / 100;
                        Double result = currencyValue * per;
                        DecimalFormat format = new DecimalFormat("##0.000");
                        resultText.setText(format.format(result));
                    }
                }
            }
        });

        // 监听生成估价单部分的金额
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) { // 结果框显示
                // Same checks as the coefficient watcher: empty input, "." and "0." only clear the
                // result.
                if (TextUtils.isEmpty(s.toString().trim()) || s.toString().trim().equals("0.") || s.toString().trim().equals(".")) {
                    resultText.setText("");
                } else {
                    Double value = Double.valueOf(s.toString().trim());
                    // Amounts above 9999 are cleared. This fires the watcher again with empty
                    // text, and the result is emptied.
                    if (value > 9999) {
                        s.clear();
                        ToastUtil.toastLongMessage("金额最多9999.00");
                    } else {
                        if (TextUtils.isEmpty(coefficientEdit.getText().toString().trim()) || coefficientEdit.getText().toString().trim().equals("0.")
                                || coefficientEdit.getText().toString().trim().equals(".")) {
                            resultText.setText("");
                        } else {
                            Double currencyValue = Double.valueOf(s.toString().trim());
                            Double per = Double.valueOf(coefficientEdit.getText().toString().trim()) / 100;
                            Double result = currencyValue * per;
                            // This path uses Double's own string form, not the three-decimal
                            // pattern. The same 350 × 0.80 shows here as "280.0".
                            resultText.setText(result + "");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 313 with RESULT_OK reloads. hasFetched is set first, so the reload's
        // reply does not rebind the grid.
        if (requestCode == 313 && resultCode == RESULT_OK) {
            hasFetched = "yes";
            requestEvaluation();
        }
    }

    public void generateGuJiaDan() {
        // Created once and reused, so each later call only shows the existing popup again.
        if (guJiaDanHelper == null) {
            guJiaDanHelper = new SearchSuccessDialog(this, shareCode, resultParentLayout);
        }

        guJiaDanHelper.showPopup();
    }

    // 加载url
    public void loadWebPage(String url) {
        // Both clients are set on every detail reply, so each refresh installs fresh clients
        // before loading the new link.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Below 100 it is shown again if hidden and moved to the
                // current value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);//加载完网页进度条消失
                    super.onProgressChanged(view, newProgress);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
                // JavaScript alerts are confirmed at once without showing a dialog; returning true
                // marks them as handled.
                result.confirm();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled, so the page is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps link navigation inside this web view instead of handing
                // the URL to another app.
                return false;
            }
        });
        webView.loadUrl(url);

    }

    // 接收刷新事件
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // Only the message "shuaxinrengongpingjia2" triggers a reload. @Subscribe with no thread
        // mode runs on the thread that posted the event.
        if (event != null && event.getMessage() != null && event.getMessage().equals("shuaxinrengongpingjia2")) {

            requestEvaluation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, the bus no longer delivers refresh events to the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
