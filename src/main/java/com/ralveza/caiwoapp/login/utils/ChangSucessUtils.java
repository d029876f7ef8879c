/*
 * Shows a full-screen popup over ZhaoHuiZangHaoActivity with a single button that closes that
 * page. The constructor runs initPop, which on its first call only inflates view_zhaohuizhanghao,
 * wires the button and builds the PopupWindow; each later initPop or openWindow call toggles the
 * popup, either showing it and dimming the activity window or dismissing it. A dismiss listener
 * set in openWindow restores the window's alpha. After ondestory, openWindow must not be called.
 */
package com.ralveza.caiwoapp.login.utils;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.login.activity.ZhaoHuiZangHaoActivity;

public class ChangSucessUtils implements View.OnClickListener {
    private ZhaoHuiZangHaoActivity renGongGuZhiResultActivity;
    private TextView zhaohuizhanghao_zhidaole;

    private LayoutInflater inflater;
    private PopupWindow pop;
    private WindowManager.LayoutParams lp;
    private View PartenView,ContentView;

    public ChangSucessUtils(ZhaoHuiZangHaoActivity renGongGuZhiResultActivity, View PartenView){
        this.PartenView=PartenView;
        this.renGongGuZhiResultActivity=renGongGuZhiResultActivity;
        initPop();
    }
    /**
     * 初始化条目
     */
    public void initPop() {
        //判断是否有缓存
        if (ContentView == null) {
            // A null root makes the inflater ignore the size params of the layout's root view; the
            // size comes from the MATCH_PARENT PopupWindow instead.
            inflater = LayoutInflater.from(MyApplication.getInstance());
            ContentView = inflater.inflate(R.layout.view_zhaohuizhanghao, null);
            zhaohuizhanghao_zhidaole=   ContentView.findViewById(R.id.zhaohuizhanghao_zhidaole);
            zhaohuizhanghao_zhidaole.setOnClickListener(this);
            pop = new PopupWindow(ContentView,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            // Returning true consumes the first back-key event delivered to the content view.
            // Repeated events, whose repeat count is above zero, fall through unhandled.
            ContentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 拦截返回键
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            openWindow();
        }
    }
    /**
     * 显示pop
     */
    public void openWindow() {
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            // Focus and outside touch are both turned off here, whereas the two selection popups
            // turn both on.
            pop.setFocusable(false);
            pop.setOutsideTouchable(false);
            pop.setAnimationStyle(R.style.Dialog_Public);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop.showAtLocation(PartenView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (renGongGuZhiResultActivity != null) {
                // Example: alpha 0.7 draws the activity at 70% opacity behind the popup until the
                // listener below sets it back to 1.
                lp = renGongGuZhiResultActivity.getWindow().getAttributes();
                //饭后整个背景透明度
                lp.alpha = 0.7f;
                renGongGuZhiResultActivity.getWindow().setAttributes(lp);
            }
        }
        // Registered on every call, replacing the previous listener, and it runs however the popup
        // is dismissed.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (renGongGuZhiResultActivity != null) {
                    lp = renGongGuZhiResultActivity.getWindow().getAttributes();
                    //饭后后整个背景透明度
                    lp.alpha = 1f;
                    renGongGuZhiResultActivity.getWindow().setAttributes(lp);

                }
            }
        });
    }

    /**
     * 关闭pop
     */
    public void dimissPop() {
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
        }
    }

    /**
     * 销毁缓存
     */
    public void ondestory() {
        // Dismissing first lets the listener restore alpha before the reference is dropped.
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
            pop = null;
        }
    }
    @Override
    public void onClick(View v) {
        // The popup's button is the only view that uses this listener; the activity's closePage
        // runs before the popup is dismissed.
        switch (v.getId()){
            case R.id.zhaohuizhanghao_zhidaole:
                renGongGuZhiResultActivity.closePage();
                dimissPop();
                break;
        }

    }
}
