/*
 * Shows the product library screen: it draws under transparent status and navigation bars, loads a
 * product list over the network, shows it as a looping card pager that advances on its own, and
 * fills a separate header card from the first product. onCreate must measure the bar heights
 * before initViews, which uses the status bar height as a top margin, and must build the views
 * before loadProductList, whose result arrives in onResult and writes into them. Buttons open
 * per-category product screens, a help page, the header product's details, or an upload screen
 * chosen by the stored section id. A background thread drives the scrolling until onDestroy clears
 * its flag.
 */
package com.ralveza.caiwoapp.chanpinku_new;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ChanPinListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.chanpinku_new.fapai.activity.FaPaiChanPinKuActivity;
import com.ralveza.caiwoapp.chanpinku_new.jinrong.activity.JinRongChanPinActivity;
import com.ralveza.caiwoapp.chanpinku_new.maimai.activity.MaiMaiChanPinActivity;
import com.ralveza.caiwoapp.chanpinku_new.zulin.activity.ZuLinChanPinActivity;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.activity.CreateChangeActivity;
import com.ralveza.caiwoapp.housezulin.activity.CreateZuLinActivity;
import com.ralveza.caiwoapp.producLlibrary.jinrong.request.PublicListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

//产品公库
public class ChanPinGongKuActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private LinearLayout parentLayout;
    private TextView enterButton;
    private ImageView backButton, helpButton;
    private ImageView secondHandButton, commercialLeaseButton, newHouseButton, auctionButton;
    private RelativeLayout productBgLayout;
    private TextView uploadButton;
    private ImageView typeIcon;
    private TextView productNameText, repaymentText, termText, amountText, rateText;
    /**
     * Filled by loadSystemBarHeights; both stay 0 if that lookup fails, which leaves the content
     * flush with the top of the screen.
     */
    private int statusBarHeight;
    private int navigationBarHeight;
    private ViewPager viewPager;
    private ChanPinCardAdapter adapter;
    /**
     * Replaced as a whole by each successful response. Item 0 also fills the header views bound in
     * onResult.
     */
    private List<ChanPinListBean.DataBeanX.DataBean> productList = new ArrayList<>();
    /**
     * Shared with the scroll thread, hence volatile: autoScrolling stops every loop, and
     * scrollThread lets an older thread see that it has been replaced.
     */
    private volatile boolean autoScrolling;
    private volatile Thread scrollThread;
    private List<View> pageViews = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private PublicListRequest listRequest;
    /**
     * Type name and id of the header product, sent when the header card is clicked; both stay
     * empty until a non-empty list arrives.
     */
    private String productTypeName = "";
    private String productId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 内容延伸到状态栏和导航栏下方
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getWindow().getDecorView().setSystemUiVisibility(flag);
        // Transparent bar colors let the content drawn beneath the bars show through; initViews
        // adds the status bar height back as a top margin.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        loadingDialog = new LoadingDialog(ChanPinGongKuActivity.this);
        // Must run before initViews, which reads statusBarHeight.
        loadSystemBarHeights();
        setContentView(R.layout.activity_chanpingongku);
        initViews();
        loadProductList();
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewpager_activity_chanpingongku);
        parentLayout = findViewById(R.id.activity_chaningongku_parent_layout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pushes the whole layout below the status bar while the window itself stays fullscreen.
        params.setMargins(0, statusBarHeight, 0, 0);
        parentLayout.setLayoutParams(params);
        rateText = findViewById(R.id.chanpingongku_lilv);
        termText = findViewById(R.id.chanpingongku_qixian);
        repaymentText = findViewById(R.id.chanpingongku_huankuanfnagshi);
        productNameText = findViewById(R.id.chanpingongku_chanpinmingcheng);
        typeIcon = findViewById(R.id.chanpingongku_chanpin_leixingbiaoshi);
        amountText = findViewById(R.id.chanpingongku_jine);
        secondHandButton = findViewById(R.id.chanpingongku_ershoufang_img);
        secondHandButton.setOnClickListener(this);
        commercialLeaseButton = findViewById(R.id.chanpingongku_shangyezulin_img);
        commercialLeaseButton.setOnClickListener(this);
        newHouseButton = findViewById(R.id.chanpingongku_xinfang_img);
        newHouseButton.setOnClickListener(this);
        auctionButton = findViewById(R.id.chanpingongku_fapaifang_img);
        auctionButton.setOnClickListener(this);
        backButton = findViewById(R.id.activity_chanpingongku_back);
        backButton.setOnClickListener(this);
        helpButton = findViewById(R.id.activity_chanpingongku_gantanhao);
        helpButton.setOnClickListener(this);
        uploadButton = findViewById(R.id.chanpingongku_woyaoshangchuan_chanpin);
        uploadButton.setOnClickListener(this);
        // The stored section id decides the upload button: "8" hides it, "2" gives it one label,
        // and any other id gives it the other label; onClick maps the same id to a target screen
        // again.
        String type_id = SpUtils.getInstance(ChanPinGongKuActivity.this).getSection_id();
        if (type_id.equals("8")) {
            uploadButton.setVisibility(View.GONE);
        } else if (type_id.equals("2")) {
            uploadButton.setVisibility(View.VISIBLE);
            uploadButton.setText("我要上传产品");
        } else {
            uploadButton.setVisibility(View.VISIBLE);
            uploadButton.setText("我要上传房源");
        }
        productBgLayout = findViewById(R.id.chanpingongku_chanpin_bg_relayout);
        productBgLayout.setOnClickListener(this);
        enterButton = findViewById(R.id.chanpingongku_jinruchanpingongku);
        enterButton.setOnClickListener(this);

    }

    /**
     * The request object is created once and reused, always with tag "orderList". onResult acts
     * only on that tag. The type name and keywords are sent empty, with isYx "1".
     */
    public void loadProductList() {
        // Shown here and hidden again in onResult once the response for this request's tag is
        // handled.
        loadingDialog.showLoading();
        // Created only once, so repeated loads reuse the same request object and its "orderList"
        // tag.
        if (listRequest == null) {
            listRequest = new PublicListRequest(this, "orderList");
        }
        listRequest.setProductTypeName("");
        listRequest.setKeywords("");
        listRequest.setIsYx("1");
        listRequest.loadFirstPage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_chanpingongku_back: {
                finish();
            }
            break;
            case R.id.chanpingongku_ershoufang_img: {
                Intent intent = new Intent(ChanPinGongKuActivity.this, MaiMaiChanPinActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.chanpingongku_shangyezulin_img: {
                Intent intent = new Intent(ChanPinGongKuActivity.this, ZuLinChanPinActivity.class);
                startActivity(intent);
            }
            break;
            // The new-house button opens the same screen as the second-hand button.
            case R.id.chanpingongku_xinfang_img: {
                Intent intent = new Intent(ChanPinGongKuActivity.this, MaiMaiChanPinActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.chanpingongku_fapaifang_img: {
                Intent intent = new Intent(ChanPinGongKuActivity.this, FaPaiChanPinKuActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.activity_chanpingongku_gantanhao: {
                Intent intent = new Intent(ChanPinGongKuActivity.this, CustomActivity.class);
                Bundle b = new Bundle();
                // The help page opens in a web view screen that receives its address and an empty
                // title.
                b.putString("weburl", "http://www.company.example/h5/singlepage.html?id=1272");
                b.putString("title", "");
                intent.putExtras(b);
                startActivity(intent);
            }
            break;
            case R.id.chanpingongku_chanpin_bg_relayout: {
                // Opens details for the header product using the values saved in onResult; before
                // any result arrives, both extras are empty strings.
                Intent intent = new Intent(this, ProductDeatilsNewActivity.class);
                Bundle b = new Bundle();
                b.putString("type_name", productTypeName);
                b.putString("id", productId);
                intent.putExtras(b);
                startActivityForResult(intent, 391);
            }
            break;
            case R.id.chanpingongku_jinruchanpingongku: {
                startActivity(new Intent(this, JinRongChanPinActivity.class));
            }
            break;
            case R.id.chanpingongku_woyaoshangchuan_chanpin: {
                String type_id = SpUtils.getInstance(ChanPinGongKuActivity.this).getSection_id();
                // Section ids "2", "3" and "4" each open a different creation screen; any other
                // id, including "8", for which the button is hidden, does nothing.
                if (type_id.equals("2")) {
                    Intent intent1 = new Intent(ChanPinGongKuActivity.this, AddProductActivity.class);
                    startActivity(intent1);
                } else if (type_id.equals("3")) {
                    Intent intent2 = new Intent(ChanPinGongKuActivity.this, CreateChangeActivity.class);
                    startActivity(intent2);
                } else if (type_id.equals("4")) {
                    Intent intent3 = new Intent(ChanPinGongKuActivity.this, CreateZuLinActivity.class);
                    startActivity(intent3);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onResult(String json, String reqTag) {
        // Responses under other tags are ignored, except that the loading dialog is still hidden
        // at the end.
        if (reqTag.equals("orderList")) {
            Log.e("aaaxxxddd", "1111===" + json);
            ChanPinListBean bean = JsonUtils.fromJson(json, ChanPinListBean.class);
            if (bean != null) {
                // A code of "1" marks success; any other code leaves the current list, pager and
                // header unchanged.
                if (bean.getCode().equals("1")) {
                    productList = bean.getData().getData();
                    // Keeps up to as many pages alive on each side of the current one as there are
                    // products, e.g. 5 for a 5-item list.
                    viewPager.setOffscreenPageLimit(bean.getData().getData().size());
                    // The first success creates and attaches the adapter; later successes hand it
                    // the new list.
                    if (adapter == null) {
                        adapter = new ChanPinCardAdapter(ChanPinGongKuActivity.this, productList);
                        viewPager.setAdapter(adapter);
                    } else {
                        adapter.setProducts(productList);
                        adapter.notifyDataSetChanged();
                    }
                    enterButton.setVisibility(View.VISIBLE);
                    // Starts a fresh scroll thread on each success; the previous thread sees that
                    // scrollThread has changed and stops at its next loop check.
                    startAutoScroll();
                    // An empty list still starts scrolling and shows the enter button but leaves
                    // the header card as it was; the dialog is hidden here because the method
                    // returns early.
                    if (bean.getData().getData().isEmpty()) {
                        loadingDialog.hideLoading();
                        return;
                    }
                    // The header card mirrors item 0 with the same substring matching and the same
                    // amount and rate trimming as ChanPinCardAdapter.bindProduct.
                    productTypeName = bean.getData().getData().get(0).getProduct_typename();
                    productId = bean.getData().getData().get(0).getId();
                    if (bean.getData().getData().get(0).getProduct_typename().contains("银行")) {
                        typeIcon.setImageResource(R.drawable.chanpingongku_yinhangdiya_icon);
                        productBgLayout.setBackgroundResource(R.drawable.chanpingonglu_lansebeijing);
                    } else if (bean.getData().getData().get(0).getProduct_typename().contains("民间")) {
                        typeIcon.setImageResource(R.drawable.chanpingongku_minjianzhiya_icon);
                        productBgLayout.setBackgroundResource(R.drawable.chanpingongku_minjianzhiye_bg);
                    } else if (bean.getData().getData().get(0).getProduct_typename().contains("过桥")) {
                        productBgLayout.setBackgroundResource(R.drawable.chanpin_gongku_lvsebeijing);
                        typeIcon.setImageResource(R.drawable.chanpingongku_guoqiaodianzi_icon);
                    } else if (bean.getData().getData().get(0).getProduct_typename().contains("赎楼")) {
                        typeIcon.setImageResource(R.drawable.chanpingongku_shuloudianzi_icon);
                        productBgLayout.setBackgroundResource(R.drawable.chanpin_gongku_lvsebeijing);
                    } else if (bean.getData().getData().get(0).getProduct_typename().contains("交易")) {
                        typeIcon.setImageResource(R.drawable.jiaoyidianzi_icon);
                        productBgLayout.setBackgroundResource(R.drawable.chanpin_gongku_lvsebeijing);
                    }
                    productNameText.setText(bean.getData().getData().get(0).getName());
                    repaymentText.setText(bean.getData().getData().get(0).getReimbursement());
                    termText.setText(bean.getData().getData().get(0).getTime_limit());
                    if (bean.getData().getData().get(0).getMoney().contains("万")) {
                        amountText.setText(bean.getData().getData().get(0).getMoney().replace("万", ""));
                    } else {
                        amountText.setText(bean.getData().getData().get(0).getMoney());
                    }
                    if (!bean.getData().getData().get(0).getInterest_rate().contains("%")) {
                        rateText.setText(bean.getData().getData().get(0).getInterest_rate());
                    } else {
                        rateText.setText(bean.getData().getData().get(0).getInterest_rate().replace("%", ""));
                    }
                }
            }
        }
        loadingDialog.hideLoading();
    }

    private void loadSystemBarHeights() {
        try {
            // Reads the status bar dimension id by reflection on the platform's internal dimension
            // class, then resolves that id to pixels.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            Object idValue = field.get(dimenInstance);
            int id = Integer.parseInt(idValue.toString());
            statusBarHeight = MyApplication.getInstance().getResources().getDimensionPixelSize(id);

            // 获取导航栏高度
            Resources resources = getResources();
            // The navigation bar height is looked up by resource name in the android package
            // instead.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            // Any failure here leaves whichever heights were not yet set at 0.
            e.printStackTrace();
        }
    }

    private void startAutoScroll() {
        // Resets the pager to page 0 before each start, so scrolling begins from the first
        // product.
        viewPager.setCurrentItem(0);
        autoScrolling = true;
        scrollThread = new Thread(new Runnable() {
            public void run() {
                // The loop ends once autoScrolling is false or a newer thread has replaced this
                // one in scrollThread. The check runs only before each sleep, so after the flag
                // clears, one more page advance can still be posted.
                while (autoScrolling && scrollThread == Thread.currentThread()) {
                    try {
                        Thread.sleep(2000);  // 每2秒滚动一次
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Page changes are posted to the UI thread. The page index just grows
                            // by one each time, and the adapter's modulo maps it back to a
                            // product, e.g. page 4 of a 3-item list shows item 1.
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    });
                }
            }
        });
        scrollThread.start();
    }

    @Override
    protected void onDestroy() {
        // Clears the flag the scroll thread checks; the thread is not interrupted, so it exits
        // after its current sleep.
        autoScrolling = false;
        super.onDestroy();
    }
}
