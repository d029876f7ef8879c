/*
 * Shows a full-screen popup of image actions (save, share, WeChat share, cancel) anchored to the
 * bottom of a parent view, and dims the owning PhotoViewActivity window while it is open. initPop
 * builds the popup on its first call and, on later calls, hands off to openWindow, which toggles
 * it. A dismiss listener set in openWindow restores the window's full opacity however the popup
 * closes. Each button click calls back into the activity and then closes the popup.
 */
package com.tencent.qcloud.tim.uikit;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;

public class SaveTupianUtils implements View.OnClickListener {
    public String content="";
    private LayoutInflater inflater;
    private WindowManager.LayoutParams lp;
    private View PartenView,ContentView;
    private PopupWindow pop;
    private TextView tupian_baocun,tupian_quxiao,tupian_zhuanfa,tupian_zhuanfaweixn;
    private RelativeLayout pw_tupian_select_layout;
    private PhotoViewActivity mActivity;

    public SaveTupianUtils(PhotoViewActivity activity, View partentview){
        this.PartenView = partentview;
        this.mActivity = activity;
    }

    /**
     * The first call only inflates the layout and creates the popup without showing it; every
     * later call goes through openWindow, so the first visible show needs a second call.
     */
    public void initPop(){
        if (ContentView==null){
            if (mActivity!=null){
                inflater = LayoutInflater.from(mActivity.getApplicationContext());
            }
            ContentView = inflater.inflate(R.layout.tupian_select_util2,null);
            pw_tupian_select_layout = (RelativeLayout) ContentView.findViewById(R.id.pw_tupian_select_layout);
            tupian_zhuanfaweixn = (TextView) ContentView.findViewById(R.id.tupian_zhuanfaweixin);
            tupian_baocun = (TextView) ContentView.findViewById(R.id.tupian_baocun);
            tupian_zhuanfa = (TextView) ContentView.findViewById(R.id.tupian_zhuanfa);
            tupian_quxiao = (TextView) ContentView.findViewById(R.id.tupian_quxiao);
            tupian_baocun.setOnClickListener(this);
            tupian_zhuanfa.setOnClickListener(this);
            tupian_quxiao.setOnClickListener(this);
            tupian_zhuanfaweixn.setOnClickListener(this);
            // MATCH_PARENT in both dimensions makes the popup cover the whole screen, so the outer
            // layout acts as a backdrop that can catch taps around the buttons.
            pop = new PopupWindow(ContentView,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            // A tap on the backdrop that no child view consumes closes the popup.
            pw_tupian_select_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dimissPop();
                }
            });
        }
        else{
           openWindow();
        }
    }

    /**
     * Toggles the popup: if it is showing it is dismissed; otherwise it is shown at the bottom
     * centre of PartenView and the activity window's alpha drops to 0.7.
     */
    public void openWindow() {
        if (pop.isShowing()){
            pop.dismiss();
        }
        else{
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setAnimationStyle(R.style.PopupAnimation_Up);
            pop.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop.showAtLocation(PartenView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

            if (mActivity !=null){
                lp = mActivity.getWindow().getAttributes();
                lp.alpha = 0.7f;  //0.0-1.0
                mActivity.getWindow().setAttributes(lp);
            }
        }
        // Registered on every call and replacing the previous listener, this resets alpha to 1 on
        // any dismissal, whether from a button, the backdrop or an outside touch.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                if (mActivity !=null){
                    lp = mActivity.getWindow().getAttributes();
                    lp.alpha = 1f;  //0.0-1.0
                    mActivity.getWindow().setAttributes(lp);
                }
            }

        });
    }

    public void dimissPop(){
        if (pop!=null && pop.isShowing()){
            pop.dismiss();
        }
    }
    /**
     * Closes the popup first so the alpha-restoring listener still runs, then drops the popup and
     * activity references; after this dimissPop does nothing.
     */
    public void ondestory(){
        if (pop!=null){
            if (pop.isShowing())
                pop.dismiss();
            pop = null;
        }
        if (mActivity !=null){
            mActivity = null;
        }
    }

    /**
     * The three action ids call the activity before closing, while cancel only closes.
     */
    @Override public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.tupian_baocun){
            mActivity.saveBitmap();
            dimissPop();
        }else if (id == R.id.tupian_zhuanfa){
            mActivity.share();

            dimissPop();
        }else if (id == R.id.tupian_quxiao){
            dimissPop();
        }else if (id == R.id.tupian_zhuanfaweixin){
            mActivity.weixinshare();
            dimissPop();
        }
    }
}
