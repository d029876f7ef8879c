/*
 * Applies one fixed set of WebView settings in every constructor through init and initSettings.
 * These settings enable JavaScript, DOM storage, an 8 MiB app cache in the app's cache directory,
 * and pinch zoom without on-screen controls. It adds tryGoBack for back-key handling and an
 * OnDrawListener that is called after every draw.
 */
package com.ralveza.caiwoapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 自定义WebView,提供onDraw回调
 */
public class CustomWebView extends WebView {


	private OnDrawListener drawListener;

	public CustomWebView(Context context) {
		super(context);
		init();
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	/**
	 * 设置webview
	 */
	private void initSettings(){


		getSettings().setJavaScriptEnabled(true);
		getSettings().setSaveFormData(false);
		getSettings().setDomStorageEnabled(true);
		// 1024*1024*8 is 8,388,608 bytes.
		getSettings().setAppCacheMaxSize(1024*1024*8);
		String appCachePath = getContext().getCacheDir().getAbsolutePath();
		getSettings().setAppCachePath(appCachePath);
		getSettings().setAllowFileAccess(true);
		getSettings().setAppCacheEnabled(true);
		setInitialScale(100);
		getSettings().setSupportZoom(true);
		getSettings().setBuiltInZoomControls(true);
		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Keeps pinch zoom working while hiding the on-screen zoom buttons, which only API 11
			// and later can hide.
			getSettings().setDisplayZoomControls(false);
		}
	}

	/**
	 * 判断并返回之前的webview页面
	 * @return true表示可以返回之前的webview页面,false表示不可以返回
	 */
	public boolean tryGoBack(){
		// Steps back one history entry when possible. A false return lets the caller handle the
		// back press itself, for example by closing the screen.
		if (canGoBackOrForward(-1)) {
			goBackOrForward(-1);
			return true;
		} else {
			return false;
		}
	}

	public void init() {
		initSettings();
	}

	@Override
	public void loadUrl(String url){
		super.loadUrl(url);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(drawListener != null ){
			// Called after each frame is drawn, not just once when a page finishes.
			drawListener.onDrawDone();
		}
	}

	public interface OnDrawListener{
		public void onDrawDone();
	}

	public void setOnDrawListener(OnDrawListener listener ){
		drawListener = listener;
	}
}
