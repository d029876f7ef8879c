package com.ralveza.caiwoapp.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.HomeBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.home.adapter.BannerImageLoader;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.IndexRequest;
import com.ralveza.caiwoapp.login.activity.LoginNewActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.zxing.activity.CaptureActivity;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity displays the home page of the app, including banners, entry points, and a web view.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, ResponseListener, OnBannerListener {

    private Banner banner; // Banner view to display promotional images
    private ImageView backImage, entryImage1, entryImage2, entryImage3, entryImage4; // ImageViews for UI elements
    private TextView titleText, loginText, entryText1, entryText2, entryText3, entryText4; // TextViews for UI labels
    private CustomWebView webView; // WebView to display web content

    private List<String> bannerUrls; // List of URLs for banners
    private List<HomeBean.HomeBeanData.HomeBeanDataBanner> bannerItems; // List of banner data items

    private IndexRequest request; // Network request for home data
    private String url; // URL for web content
    private HomeBean homeBean; // Data model for home content

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the layout for the activity
        setContentView(R.layout.activity_home);

        // Initialize UI components and request data
        initViews();
        requestData();
    }

    /**
     * Initializes the UI components.
     */
    public void initViews() {
        banner = (Banner) findViewById(R.id.banner);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        // The button is hidden but still gets a listener, and its click case does nothing.
        backImage.setVisibility(View.GONE); // Hide the back button

        // Set the title text
        titleText.setText("示例应用");

        backImage.setOnClickListener(this); // Set click listener for back button

        entryImage1 = (ImageView) findViewById(R.id.home_image1);
        entryImage2 = (ImageView) findViewById(R.id.home_image2);
        entryImage3 = (ImageView) findViewById(R.id.home_image3);
        entryImage4 = (ImageView) findViewById(R.id.home_image4);

        entryText1 = (TextView) findViewById(R.id.home_text1);
        entryText2 = (TextView) findViewById(R.id.home_text2);
        entryText3 = (TextView) findViewById(R.id.home_text3);
        entryText4 = (TextView) findViewById(R.id.home_text4);

        webView = (CustomWebView) findViewById(R.id.home_customWebView);

        loginText = (TextView) findViewById(R.id.home_login);
        loginText.setOnClickListener(this); // Set click listener for login text
    }

    /**
     * Requests data from the server.
     */
    public void requestData() {
        // One IndexRequest is reused, and each call runs it again.
        if (request == null) {
            request = new IndexRequest(this, "homeHttp");
        }
        request.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img: {
            }
            break;

            case R.id.view_header_right_one_Img: {
            }
            break;

            case R.id.home_login: {
                // Navigate to the login page
                startActivity(new Intent(this, LoginNewActivity.class));
            }
            break;

            case R.id.view_header_right_two_Img: {
                // Open the capture activity for scanning QR codes
                startActivity(new Intent(HomeActivity.this, CaptureActivity.class));
            }
            break;
        }
    }

    /**
     * Handles the home data from the server response.
     */
    public void handleHomeData(String result) {
        // Each section is optional. A null bean, a null data object or a null section skips only
        // that part.
        homeBean = JsonUtils.fromJson(result, HomeBean.class);
        if (homeBean != null) {
            if (homeBean.getData() != null) {
                if (homeBean.getData().getBanner() != null) {
                    setupBanner(homeBean.getData().getBanner());
                }

                if (homeBean.getData().getSingle_page() != null && !homeBean.getData().getSingle_page().isEmpty()) {
                    setEntryItems(homeBean.getData().getSingle_page());
                }

                if (homeBean.getData().getGuide() != null && !homeBean.getData().getGuide().isEmpty()) {
                    // Only the first guide entry's detail URL is loaded into the WebView.
                    if (homeBean.getData().getGuide().get(0).getDatail_url() != null) {
                        url = homeBean.getData().getGuide().get(0).getDatail_url();
                        loadWebView();
                    }
                }
            }
        }
    }

    /**
     * Sets up the entry points with images and texts.
     */
    private void setEntryItems(List<HomeBean.HomeBeanData.HomeBeanPage> list) {
        // Positions 1 through 3 are read only when the list is long enough to hold them.
        // An entry with a null image leaves its slot unchanged.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.color.c4); // Placeholder image while loading

        if (list.get(0).getImg() != null) {
            // Images load through the application instance, not this activity.
            Glide.with(MyApplication.getInstance())
                    .load(list.get(0).getImg())
                    .apply(options)
                    .into(entryImage1);
            entryText1.setText(list.get(0).getTitle());
        }

        if (list.size() > 1 && list.get(1).getImg() != null) {
            Glide.with(MyApplication.getInstance())
                    .load(list.get(1).getImg())
                    .apply(options)
                    .into(entryImage2);
            entryText2.setText(list.get(1).getTitle());
        }

        if (list.size() > 2 && list.get(2).getImg() != null) {
            Glide.with(MyApplication.getInstance())
                    .load(list.get(2).getImg())
                    .apply(options)
                    .into(entryImage3);
            entryText3.setText(list.get(2).getTitle());
        }

        if (list.size() > 3 && list.get(3).getImg() != null) {
            Glide.with(MyApplication.getInstance())
                    .load(list.get(3).getImg())
                    .apply(options)
                    .into(entryImage4);
            entryText4.setText(list.get(3).getTitle());
        }
    }

    /**
     * Sets up the banner with a series of images.
     */
    public void setupBanner(List<HomeBean.HomeBeanData.HomeBeanDataBanner> static_banner) {
        bannerItems = static_banner;
        bannerUrls = new ArrayList<>();

        // Null entries and entries without an image are skipped, so bannerUrls can end up shorter
        // than bannerItems.
        for (HomeBean.HomeBeanData.HomeBeanDataBanner bannerItem : bannerItems) {
            if (bannerItem != null) {
                if (bannerItem.getImg() != null) {
                    String bannerUrl = bannerItem.getImg();
                    bannerUrls.add(bannerUrl);
                }
            }
        }

        // Adjust the banner size based on screen width
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // The banner is full screen width with height width * 10 / 27, using integer division; for
        // example 1080 px wide gives 400 px tall.
        params.width = MyApplication.getScreenWidth();
        params.height = MyApplication.getScreenWidth() * 10 / 27; // Aspect ratio 10:27

        // Set banner properties
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setLayoutParams(params);
        banner.setImageLoader(new BannerImageLoader()); // Set custom image loader
        banner.setImages(bannerUrls); // Set banner image URLs
        banner.setDelayTime(3500);
        banner.setOnBannerListener(this);
        banner.start();
    }

    /**
     * Only a toast is shown, and only when the network is unavailable. The position is not used.
     */
    @Override
    public void OnBannerClick(int position) {
        // Handle banner click
        if (!NetUtils.hasNetwork(this)) {
            ToastUtil.toastShortMessage("网络不可用，请检查后重试");
        }
    }

    /**
     * Loads the web content into the WebView.
     */
    public void loadWebView() {
        // Set WebChromeClient for progress updates
        webView.setWebChromeClient(new WebChromeClient() {
            // Progress below 100 is ignored, since this page has no progress bar.
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    super.onProgressChanged(view, newProgress);
                }
            }
        });

        // Set default WebViewClient
        webView.setWebViewClient(new WebViewClient() {});

        // Set custom WebViewClient for handling SSL errors and page loading events
        webView.setWebViewClient(new WebViewClient() {
            // This client replaces the empty one set just before it. cancel() stops the load on
            // any certificate error.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Do not load pages whose certificate is invalid
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            }
        });

        // Load the URL in the WebView
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and is then still passed to super, so the default back
        // handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage(); // Handle back button press
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the current activity.
     */
    public void closePage() {
        this.finish(); // Finish the activity
    }

    @Override
    public void onResult(String result, String tag) {
        // Only responses tagged "homeHttp", the tag given to IndexRequest, are handled.
        if (tag.equals("homeHttp")) {
            handleHomeData(result); // Handle home data response
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on every resume. "yes" opens MainNewActivity without finishing this one,
        // "logout" finishes it, and any other value does nothing.
        if (MyApplication.restartFlag.equals("yes")) {
            startActivity(new Intent(this, MainNewActivity.class)); // Restart main activity if required
        } else if (MyApplication.restartFlag.equals("logout")) {
            finish(); // Finish activity on logout
        }
    }
}
