/*
 * Base activity that attaches an ActivityHelper on creation, colors the status bar and resets the
 * resource configuration to defaults.
 */
package com.ralveza.caiwoapp.home.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.ralveza.caiwoapp.im.utils.ActivityHelper;
import com.jaeger.library.StatusBarUtil;

public class StatusBarActivity extends Activity {
    private ActivityHelper helper;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        helper = new ActivityHelper();
        helper.attach(this);

        // 保持布局稳定，并设置状态栏颜色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // A statusBarAlpha of 0 applies the plain color with no darkening overlay.
        StatusBarUtil.setColor(this, Color.parseColor("#c50000"), 0);

    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // setToDefaults sets fontScale to 1, so text sizes ignore the system font setting, and the
        // reset is written back into the shared Resources on every call.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


}
