/*
 * A transparent, undimmed loading overlay built on an AlertDialog whose progress bar has a
 * 15-second timeout. showDialog creates a new dialog on every call. It inflates the loading view
 * and arms the timeout only on the first call after construction or after hideLoading. hideLoading
 * dismisses the dialog, releases the bar and clears the inflater, so the next show rebuilds all
 * three. When the timeout fires, the overlay hides itself. Every public method except
 * setStatusBarTransparent swallows exceptions.
 */
package com.ralveza.caiwoapp.customview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.progress.MyProgressBar;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.lang.reflect.Field;

public class LoadingDialog {
    private AlertDialog dialog;
    Context context;
    private boolean dismissOnTimeout;
    private LayoutInflater inflater;
    private ImageView loadingImage;
    private MyProgressBar progressBar;
    private View loadingView;
    private Window window;
    public LoadingDialog(Context context)
    {
        // The status bar height is read by reflection from the application's resources, so it does
        // not depend on the context passed in, which is stored only afterwards.
        readStatusBarHeight();
        this.context = context;
    }
    /**
     * Any failure is swallowed, so calling this never throws into the caller.
     */
    public void showLoading() {
        try {
            showDialog();
        } catch (Exception e) {
        }
    }

    public void hideLoading() {
        try {
            // A showing dialog is dismissed, then cancelled and dropped. After that isLoading
            // returns false, and the next showDialog builds a new dialog.
            if (this.dialog != null) {
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                this.dialog.cancel();
                this.dialog = null;
            }
            // Clearing the inflater is what makes the next showDialog re-inflate the view,
            // re-create the progress bar and re-arm its timeout.
            if (this.inflater != null) {
                this.inflater = null;
            }
            if (this.progressBar != null) {
                // The old bar's timeout is cancelled and the bar is released before the reference
                // is dropped, because the next show creates a new bar.
                this.progressBar.cancelTimeOut();
                this.progressBar.release();
                this.progressBar = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only while a dialog exists and is showing.
     */
    public boolean isLoading() {
        try {
            if (this.dialog != null) {
                return this.dialog.isShowing();
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    public void showDialog() {
        try {
            // A previous dialog that is still showing is dismissed first, so repeated calls do not
            // leave an older overlay on screen.
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = new AlertDialog.Builder(this.context, R.style.dialog2).create();
            // The inflater doubles as a first-build flag. It is null on the first call and after
            // hideLoading, so the view, bar and timeout listener are set up once per show/hide
            // cycle rather than on every call.
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(this.context.getApplicationContext());
                this.loadingView = this.inflater.inflate(R.layout.layout_dialogloading, null);
                this.progressBar = (MyProgressBar) this.loadingView.findViewById(R.id.loadingprogress);
                this.loadingImage = (ImageView) this.loadingView.findViewById(R.id.loadingprogress2);
                if (!this.dismissOnTimeout) {
                    // 15000 ms means the bar reports a timeout 15 seconds after it is armed.
                    this.progressBar.setTimeOut(15000);
                } else {
                    this.progressBar.setTimeOut(15000);
                }
                this.progressBar.setOnTimeOutListener(new MyProgressBar.OnTimeOutListener() {
                    @Override
                    public void onTimeOut(ProgressBar timedOutBar) {
                        // On timeout the overlay closes only if it is still showing. The toast
                        // appears whenever NetUtils.hasNetwork returns false.
                        if ((LoadingDialog.this.dialog != null) && (LoadingDialog.this.dialog.isShowing())) {
                            LoadingDialog.this.hideLoading();
                        }
                        if (!NetUtils.hasNetwork(LoadingDialog.this.context.getApplicationContext())) {
                            ToastUtil.toastShortMessage("网络不可用，请检查后重试");
                        }
                    }
                });
            }
            // With a dim amount of 0, the screen behind the overlay is not darkened.
            this.window = this.dialog.getWindow();
            this.window.setDimAmount(0.0F);
            setStatusBarTransparent();
            // The window is shown first, and then its content is replaced with the loading layout.
            this.dialog.show();
            this.window.setContentView(R.layout.layout_dialogloading);
            // Taps outside the overlay do not close it, so only hideLoading, a timeout or a
            // dismissal ends it.
            this.dialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
        }
    }


    /**
     * This relies on window having been set by showDialog; calling it before any show leaves
     * window null.
     */
    public void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Together with a transparent status-bar color, these flags make the bar see-through.
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.window.setStatusBarColor(Color.TRANSPARENT);
            // On API 24 and later, DecorView's private semi-transparent status bar colour is also
            // forced to transparent through reflection. Any reflection failure is ignored, leaving
            // only the flags and colour set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                try {
                    Class<?> viewClass = Class.forName("com.android.internal.policy.DecorView");
                    Field field = viewClass.getDeclaredField("mSemiTransparentStatusBarColor");
                    field.setAccessible(true);
                    field.setInt(this.window.getDecorView(), Color.TRANSPARENT);
                } catch (Exception e) {
                }
            }
        }
    }

    @SuppressLint("PrivateApi")
    private void readStatusBarHeight() {
        try {
            // The internal dimension resource id is read from the hidden R$dimen class, and its
            // value's string form is parsed back to an int. If anything fails, the stack trace is
            // printed and statusBarHeight stays 0.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            this.statusBarHeight = MyApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int statusBarHeight;
}
