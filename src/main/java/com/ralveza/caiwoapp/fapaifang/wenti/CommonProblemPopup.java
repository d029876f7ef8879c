/*
 * Builds and toggles a full-screen popup for a question page, holding a title, a collect button,
 * helpful and unhelpful buttons, a close button and a web view with a progress bar. The first
 * show() call only inflates the layout, looks up the views and creates the PopupWindow. Every
 * later call goes through showPopup(), which alternates between showing and dismissing. setTitle,
 * loadPage and setCollectState touch views that exist only after that first call. While the popup
 * is up, the host activity's window alpha is lowered to 0.7 and put back to 1 on dismissal, and
 * taps are forwarded to the activity's requestCollection and requestHelp.
 */
package com.ralveza.caiwoapp.fapaifang.wenti;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.CustomWebView;

/**
 * 问题界面的弹窗
 */
public class CommonProblemPopup implements View.OnClickListener {
	
	/**
	 * Created on the first show() and null until then, so showPopup can only run after that first
	 * call.
	 */
	private PopupWindow popupWindow;
	private View contentView;
	private View anchorView;
	
	private LayoutInflater inflater;
	private LinearLayout collectLayout;
	private ImageView collectIcon;
	private ImageView closeButton;
	private TextView helpfulText;
	private TextView unhelpfulText;
	private TextView titleText;
	private CustomWebView webView;
	private ProgressBar progressBar;
	private WindowManager.LayoutParams windowParams;
	private String collectState;
	private String extraInfo = "";
	
	/**
	 * Receives collect and helpful/unhelpful requests and supplies the window whose alpha is
	 * dimmed; when it is null the dimming steps are skipped.
	 */
	private FaPaiCommonProblemActivity activity;
	
	public CommonProblemPopup(View anchorView, FaPaiCommonProblemActivity activity){
		this.anchorView = anchorView;
		this.activity = activity;
	}
	
	/**
	 * 首次调用只创建弹窗，之后的调用切换显示状态
	 */
	public void show(){
		// contentView doubles as the "already built" flag: null means this is the first call,
		// which builds everything but does not display the popup; each later call toggles
		// visibility instead.
		if (contentView == null) {
			
			// Inflates with the application context, and the layout is inflated with no parent.
			inflater = LayoutInflater.from(MyApplication.getInstance());
			contentView = inflater.inflate(R.layout.wenti_util2, null);
			
			titleText = contentView.findViewById(R.id.wenti_biaoti_textview_title);
			collectLayout = contentView.findViewById(R.id.shoucang_layout);
			collectLayout.setOnClickListener(this);
			collectIcon = contentView.findViewById(R.id.shifoushoucang_icon);
			helpfulText = contentView.findViewById(R.id.youbangzhu_textview);
			unhelpfulText = contentView.findViewById(R.id.meiyoubangzhu_textview);
			helpfulText.setOnClickListener(this);
			unhelpfulText.setOnClickListener(this);
			closeButton = contentView.findViewById(R.id.wenti_guanbi);
			closeButton.setOnClickListener(this);
			
			webView = contentView.findViewById(R.id.wenti_customwebview);
			progressBar = contentView.findViewById(R.id.wenti_myProgressBar);

			// MATCH_PARENT in both directions makes the popup cover the whole screen once it is
			// shown.
			popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else{
			showPopup();
		}
		
	}
	
	public void showPopup(){
		// Toggle: a showing popup is dismissed, and its dismiss listener then restores the alpha;
		// otherwise the popup is configured and shown.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else{
			//设置popupwindow可点击
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Placed at the bottom centre of anchorView's window with no offset; the animation
			// style set just above applies to this show.
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0 , 0);
			
			if(activity != null){
				// Dims the host window to 70% opacity while the popup is visible; the dismiss
				// listener below sets it back to 1.
				windowParams = activity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;
				activity.getWindow().setAttributes(windowParams);
			}
		}
		
		// Registered again on every call and replaces the previous listener; it runs on any
		// dismissal, including the one in the branch above, and restores full alpha.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if(activity != null){
					windowParams = activity.getWindow().getAttributes();
					windowParams.alpha = 1f;
					activity.getWindow().setAttributes(windowParams);
				}
			}
		});
	}
	
	/**
	 * Does nothing if the popup was never built or is not showing. Alpha is restored here before
	 * dismiss, and the dismiss listener restores it again if one was registered.
	 */
	public void dismissPopup(){
		if(popupWindow != null){
			if(popupWindow.isShowing()){
				if(activity != null){
					windowParams = activity.getWindow().getAttributes();
					windowParams.alpha = 1f;
					activity.getWindow().setAttributes(windowParams);
				}
				popupWindow.dismiss();
			}
		}
	}
	
	/**
	 * titleText is null before the first show(), so that call must come first.
	 */
	public void setTitle(String title){
		titleText.setText(title);
	}

	@Override
	public void onClick(View v) {
		// Only the four views given this listener in show() reach this switch.
		switch (v.getId()) {
		case R.id.shoucang_layout:
			activity.requestCollection();
			break;
		// Marks "helpful" as chosen by swapping both buttons' backgrounds and text colours, then
		// reports "1"; the next case mirrors this and reports "0". The styling changes before the
		// request is made, whatever its outcome.
		case R.id.youbangzhu_textview:
			helpfulText.setBackgroundResource(R.drawable.youbangzhu_select);
			helpfulText.setTextColor(Color.parseColor("#ffffff"));
			unhelpfulText.setBackgroundResource(R.drawable.wubangzhu_unselect);
			unhelpfulText.setTextColor(Color.parseColor("#9c9c9c"));
			activity.requestHelp("1");
			break;
		case R.id.meiyoubangzhu_textview:
			helpfulText.setBackgroundResource(R.drawable.youbangzhu_unselect);
			helpfulText.setTextColor(Color.parseColor("#c50000"));
			unhelpfulText.setBackgroundResource(R.drawable.wubangzhu_select);
			unhelpfulText.setTextColor(Color.parseColor("#ffffff"));
			activity.requestHelp("0");
			break;
		case R.id.wenti_guanbi:
			// Goes through dismissPopup so the host window's alpha is restored.
			dismissPopup();
			break;
		}
	}

	/**
	 * Installs the progress and page clients, then starts loading url; webView comes from the
	 * inflated layout, so show() must have run once first.
	 */
	public void loadPage(String url){
		webView.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Example: at 40 the bar is made visible if it was hidden and set to 40; at 100 it
				// is hidden, so it reappears on the next page load's first update.
				if (newProgress == 100) {
					progressBar.setVisibility(View.INVISIBLE);
					super.onProgressChanged(view, newProgress);
				} else {
					if (View.INVISIBLE == progressBar.getVisibility()) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
			}
			
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return true;
			}
			
			
		});	
		
		webView.setWebViewClient(new WebViewClient() {});
		webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {

			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load instead of proceeding.
				handler.cancel();
			}
			
			@Override
			public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
				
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
		});	
		
		webView.loadUrl(url);
	}

	public void setCollectState(String collectState) {
		this.collectState = collectState;
		// "1" shows the selected icon and any other value the unselected one; a null argument
		// throws on equals, and collectIcon must already exist.
		if(collectState.equals("1")){
			collectIcon.setImageResource(R.drawable.pingjia_icon_select);
		} else{
			collectIcon.setImageResource(R.drawable.pingjia_icon_unselect);
		}
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	
}
