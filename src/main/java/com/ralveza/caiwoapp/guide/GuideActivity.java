/*
 * Runs a full-screen first-launch screen: a privacy page loaded in a WebView under a
 * cancel/confirm overlay, plus a three-image guide flow with a circle indicator. Leaving through
 * the flow stores "no" via SpUtils.putIsfirst and opens HuanYingDengLuActivity, while the back key
 * opens LoginActivity. Each of these paths calls finish, so going back does not return here.
 * loginOnFinish selects which flow callback navigates, and a permission result with code 100
 * either rebuilds the flow or shows a non-cancelable dialog.
 */
package com.ralveza.caiwoapp.guide;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.flowview.CircleFlowIndicator;
import com.ralveza.caiwoapp.customview.flowview.FlowView;
import com.ralveza.caiwoapp.login.activity.HuanYingDengLuActivity;
import com.ralveza.caiwoapp.login.activity.LoginActivity;
import com.ralveza.caiwoapp.utils.AddressSelectPopup2;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.ArrayList;

public class GuideActivity extends Activity {
    private CustomWebView webView;
    private RelativeLayout baseLayout;
    private RelativeLayout privacyLayout;
    private TextView cancelText;
    private TextView confirmText;
    private AddressSelectPopup2 addressPopup;
    /**
     * When false, arriving at flow position 2 leaves for HuanYingDengLuActivity. When true, the
     * item click callback in initFlow is the path that opens LoginActivity.
     */
    boolean loginOnFinish = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);

        webView = findViewById(R.id.pw_address_select_webview);
        baseLayout = findViewById(R.id.activity_base_layout_main);

        privacyLayout = findViewById(R.id.yinsixieyi_parent_layout);
        cancelText = findViewById(R.id.dizhi_xuazne_quxiao);
        confirmText = findViewById(R.id.dizhi_xuazne_quding);
        privacyLayout = findViewById(R.id.yinsixieyi_parent_layout);

        // Cancel lazily creates one AddressSelectPopup2 anchored on baseLayout and toggles that
        // same instance on later taps.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressPopup == null) {
                    addressPopup = new AddressSelectPopup2(GuideActivity.this, baseLayout);
                }
                addressPopup.toggle();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyLayout.setVisibility(View.GONE);
            }
        });
        loadWebPage();
        initFlow();
    }

    View photoWrapper;

    /**
     * Position last reported by the flow's switch callback.
     */
    int currentPage;

    /**
     * Wires a switch listener for navigation, an adapter over the three guide drawables and the
     * indicator. It runs from onCreate and again when permission code 100 is granted, which
     * installs a fresh adapter and fresh listeners.
     */
    private void initFlow() {
        photoWrapper = findViewById(R.id.photoFliperWraper);
        FlowView mFlowView = (FlowView) findViewById(R.id.photoFlow);
        mFlowView.setOnViewSwitchListener(new FlowView.OnViewSwitchListener() {

            @Override
            public void onViewSwitch(View v, int position) {
                currentPage = position;

                // Position 2 is the third and last of the three images, so with loginOnFinish
                // false, reaching it leaves the guide.
                if (position == 2 && loginOnFinish == false) {
                    SpUtils.getInstance(GuideActivity.this).putIsfirst("no");

                    Intent intent = new Intent(GuideActivity.this, HuanYingDengLuActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("type", "denglu");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onViewSwitchEnd() {
                SpUtils.getInstance(GuideActivity.this).putIsfirst("no");

                Intent intent = new Intent(GuideActivity.this, HuanYingDengLuActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("type", "denglu");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }

        });

        CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.photoIndicator);
        ArrayList<Integer> resList = new ArrayList<Integer>();
        resList.add(R.drawable.guide_1);
        resList.add(R.drawable.guide_2);
        resList.add(R.drawable.guide_3);

        GuideAdapter adapter = new GuideAdapter(this, resList);
        // The adapter passes the clicked item's position. Navigation happens only when that
        // position equals 3 and loginOnFinish is true, and it opens LoginActivity with an empty
        // bundle.
        adapter.setOnGuideClickListener(new GuideAdapter.OnGuideClickListener() {
            @Override
            public void onClick(int currentPage) {
                if (currentPage == 3 && loginOnFinish == true) {
                    Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });

        mFlowView.setAdapter(adapter);
        mFlowView.setFlowIndicator(indic);

    }

    /**
     * Hides the privacy overlay in the same way as the confirm button.
     */
    public void hidePrivacy(){
        privacyLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens LoginActivity and finishes this screen, and returning true stops the default
        // back handling. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //这里重写返回键
            Intent intent = new Intent(this, LoginActivity.class);

            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 100 reads grantResults[0], so it needs a non-empty result array. A grant rebuilds
        // the flow and a denial shows the permission dialog.
        switch (requestCode) {
            case 100:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initFlow();
                } else {
                    showPermissionDialog();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    private OperatorDialog messageDialog;

    /**
     * Reuses one dialog instance, which back, outside touches and cancel gestures cannot close.
     * Its cancel button finishes the activity, and its confirm button calls shouldProceed and
     * ignores the result.
     */
    private void showPermissionDialog() {
        if (messageDialog == null) {
            messageDialog = new OperatorDialog(this, false, true);
        }
        messageDialog.setCancelable(false);
        messageDialog.setCanceledOnTouchOutside(false);

        messageDialog.setTitleText("温馨提示");
        messageDialog.setContentText("为了让您更好的使用，请您同意开启权限");
        messageDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                shouldProceed();
            }
        });

        messageDialog.setCancelListener(new OperatorDialog.OperatorCancelListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });

        messageDialog.blockBackKey();
        messageDialog.showFixedSize(Gravity.CENTER);
        messageDialog.show();
    }

    // 加载隐私协议页面
    public void loadWebPage() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        });

        webView.setWebViewClient(new WebViewClient() {

        });

        // Any SSL certificate error cancels the load instead of proceeding, and the empty
        // overrides leave the other page events without effect.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap icon) {
            }

        });
        webView.loadUrl("http://www.shareapp.example/h5/singlepage.html?id=71");
    }

    /**
     * Returns true in every case.
     */
    public boolean shouldProceed() {
        return true;
    }
}
