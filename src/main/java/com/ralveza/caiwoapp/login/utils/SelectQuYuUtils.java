/*
 * Runs a full-screen, bottom-anchored list picker over JiHuoRalveZaActivity in the
 * pw_address_select layout, showing only the first list and the cancel row. The constructor calls
 * initPop once to inflate the views, put an OrderTypeAdapter over the supplied list, wire taps and
 * create the PopupWindow, which stays hidden; each later initPop or openWindow call shows or
 * dismisses it. Showing dims the activity window, and a dismiss listener restores it. The activity
 * is shared state: a row tap writes into its fields and calls refreshFinishButton, and ondestory
 * clears both the popup and the activity reference.
 */
package com.ralveza.caiwoapp.login.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.SelectHangYeBean;
import com.ralveza.caiwoapp.login.adapter.OrderTypeAdapter;
import com.ralveza.caiwoapp.login.activity.JiHuoRalveZaActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing the SubBean items of data. A tap writes the chosen name into ganjueyeLayout and its id
 * into selectedAreaId of JiHuoRalveZaActivity.
 */
public class SelectQuYuUtils implements View.OnClickListener{
    private JiHuoRalveZaActivity ziDongGuJiaActivity;
    private ListView listView1;
    private ListView listView2;
    private TextView dizhi_xuazne_quxiao;
    private TextView dizhi_xuazne_quding;
    private LinearLayout dizhi_xuazne;
    private RelativeLayout pw_address_select_layout;
    private OrderTypeAdapter addressAdapter;

    LayoutInflater inflater;
    private PopupWindow pop;
    private WindowManager.LayoutParams lp;
    private View PartenView,ContentView;
    private List<SelectHangYeBean.DataBean.SubBean> data=new ArrayList<>();
    public SelectQuYuUtils(JiHuoRalveZaActivity ziDongGuJiaActivity, View PartenView, List<SelectHangYeBean.DataBean.SubBean> data){
        this.PartenView=PartenView;
        this.ziDongGuJiaActivity=ziDongGuJiaActivity;
        // Stores the caller's list reference, not a copy. Row positions from onItemClick index
        // this list, so it must stay in the same order as the adapter's rows.
        this.data=data;
        initPop();
    }

    /**
     * 初始化条目
     */
    public void initPop() {
        //判断是否有缓存
        if (ContentView == null) {
            // With a null root, the inflated root's own size params are ignored; the MATCH_PARENT
            // PopupWindow fixes the size instead.
            inflater = LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
            ContentView = inflater.inflate(R.layout.pw_address_select, null);

            pw_address_select_layout = (RelativeLayout) ContentView.findViewById(R.id.pw_address_select_layout);
            listView1 = (ListView) ContentView.findViewById(R.id.pw_address_select_listview1);
            listView2 = (ListView) ContentView.findViewById(R.id.pw_address_select_listview2);

            dizhi_xuazne_quxiao=(TextView) ContentView.findViewById(R.id.dizhi_xuazne_quxiao);
            dizhi_xuazne_quding=(TextView) ContentView.findViewById(R.id.dizhi_xuazne_quding);
            dizhi_xuazne=(LinearLayout) ContentView.findViewById(R.id.dizhi_xuazne);

            // Only the first list and the cancel row are used: confirm and the second list are
            // hidden, since a tap on a row finishes the choice by itself.
            dizhi_xuazne_quding.setVisibility(View.GONE);
            dizhi_xuazne.setVisibility(View.VISIBLE);
            listView2.setVisibility(View.GONE);
            dizhi_xuazne_quxiao.setOnClickListener(this);

            if (addressAdapter == null) {
                addressAdapter = new OrderTypeAdapter(data);
                listView1.setAdapter(addressAdapter);
            } else {

                addressAdapter.setItems(data);
                addressAdapter.notifyDataSetChanged();
            }

            // Runs only on the first pass, together with creating the PopupWindow, because
            // ContentView is non-null from then on.
            setOnItem();
            pop = new PopupWindow(ContentView,  LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            // A tap that reaches the root layout closes the popup.
            pw_address_select_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dimissPop();
                }
            });

        } else {
            openWindow();
        }
    }

    public void setOnItem() {
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The null check makes taps do nothing after ondestory. Example: a row whose
                // SubBean has name "B" and id 5 sets selectedName and the ganjueyeLayout text to
                // "B" and selectedAreaId to "5". It then refreshes the finish button, redraws the
                // rows and closes the popup.
                if (ziDongGuJiaActivity != null) {
                    addressAdapter.selectedName=data.get(position).getName();
                    ziDongGuJiaActivity.ganjueyeLayout.setText(data.get(position).getName());

                    ziDongGuJiaActivity.selectedAreaId=String.valueOf(data.get(position).getId());
                    ziDongGuJiaActivity. refreshFinishButton();
                    addressAdapter.notifyDataSetChanged();
                    dimissPop();
                }

            }
        });

    }


    /**
     * 显示pop
     */
    public void openWindow() {
        // pop is non-null from construction until ondestory; calling this afterwards would use a
        // null pop.
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            // A focusable PopupWindow takes key input and is closed by the back key.
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setAnimationStyle(R.style.PopupAnimation_Up);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop.showAtLocation(PartenView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (ziDongGuJiaActivity != null) {
                // Sets the activity window to alpha 0.7, 70% opacity, until the dismiss listener
                // sets it back to 1.
                lp = ziDongGuJiaActivity.getWindow().getAttributes();
                //饭后整个背景透明度
                lp.alpha = 0.7f;
                ziDongGuJiaActivity.getWindow().setAttributes(lp);
            }
        }
        // Each call replaces the previous listener. It fires on every dismiss path (row tap,
        // cancel, root tap, back) and restores alpha while the activity is still set.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (ziDongGuJiaActivity != null) {
                    lp = ziDongGuJiaActivity.getWindow().getAttributes();
                    //饭后后整个背景透明度
                    lp.alpha = 1f;
                    ziDongGuJiaActivity.getWindow().setAttributes(lp);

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
        // The popup is dismissed while the activity is still set, so alpha gets restored before
        // the reference is cleared.
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
            pop = null;
        }
        if (ziDongGuJiaActivity != null) {
            ziDongGuJiaActivity=null;
        }
    }
    @Override
    public void onClick(View v) {
         // The cancel text is the only view given this listener, so a click here always dismisses
         // the popup.
         switch (v.getId()){
             case R.id.dizhi_xuazne_quxiao:
                 dimissPop();
                 break;
         }

    }
}
