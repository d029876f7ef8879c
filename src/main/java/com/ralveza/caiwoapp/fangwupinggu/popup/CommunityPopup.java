/*
 * Shows a full-screen list of residential communities at the bottom of the screen for a
 * ZiDongGuJiaActivity. The tapped community's ID goes into quyuCode and its name into xiaoQuTx.
 * The constructor supplies no list; setCommunities must be called after the constructor, because
 * it attaches the adapter to the list view that the constructor's createOrShow built. Later
 * setCommunities calls reuse and refresh that adapter. createOrShow builds the window on its first
 * call and shows or hides it on later ones through showPopup, which dims the activity window to
 * 0.7 alpha until dismissal.
 */
package com.ralveza.caiwoapp.fangwupinggu.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.SelectXiaoQuBean;
import com.ralveza.caiwoapp.fangwupinggu.activity.ZiDongGuJiaActivity;
import com.ralveza.caiwoapp.fangwupinggu.adapter.ResidentialAreaAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommunityPopup implements View.OnClickListener {
    LayoutInflater inflater;
    private View contentView;
    private View anchorView;
    private PopupWindow popupWindow;
    private RelativeLayout outerLayout;

    private ListView primaryListView;
    private ListView secondaryListView;

    /**
     * setCommunities replaces this list wholesale. The row click handler reads from whichever list
     * is current when the tap happens.
     */
    private List<SelectXiaoQuBean.DataBean> communities = new ArrayList<>();
    private ResidentialAreaAdapter adapter;

    private WindowManager.LayoutParams windowParams;

    private ZiDongGuJiaActivity activity;

    public CommunityPopup(ZiDongGuJiaActivity activity, View anchorView){
        this.anchorView = anchorView;
        this.activity = activity;
        createOrShow();
    }

    /**
     * Requires the views built by the constructor's createOrShow, since primaryListView is used
     * directly.
     */
    public void setCommunities(List<SelectXiaoQuBean.DataBean> communities) {
        this.communities = communities;

        // The first call creates the adapter and attaches it. Later calls hand the new list to the
        // same adapter and ask the list view to redraw.
        if(adapter==null){
            adapter = new ResidentialAreaAdapter(communities);
            primaryListView.setAdapter(adapter);
        } else {
            adapter.setAreas(communities);
            adapter.notifyDataSetChanged();
        }
    }

    public void createOrShow() {
        if (contentView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
            contentView = inflater.inflate(R.layout.pw_address_select, null);

            outerLayout = (RelativeLayout) contentView.findViewById(R.id.pw_address_select_layout);
            primaryListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview1);
            secondaryListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview2);
            // Only the first list is used; the second column stays hidden.
            secondaryListView.setVisibility(View.GONE);

            // The click listener is bound before any adapter exists, so rows, and therefore
            // clicks, appear only after setCommunities.
            bindItemClick();

            // MATCH_PARENT on both axes makes the window cover the screen, so taps on outerLayout
            // reach the dismiss listener below.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            outerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
        } else {
            showPopup();
        }
    }

    public void bindItemClick() {
        primaryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (activity != null) {
                    // The position indexes the current communities list. Nothing is written when
                    // activity is null.
                    activity.quyuCode = communities.get(position).getCommunityID();
                    activity.xiaoQuTx.setText(communities.get(position).getResidentialareaName());
                    dismissPopup();
                }
            }
        });
    }

    public void showPopup() {
        // A call while the popup is open closes it instead of reopening it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 在底部显示
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if(activity!=null){
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }
        }

        // This is re-registered on each call. The listener set by an earlier call is what fires on
        // the dismiss path and restores the alpha to 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(activity!=null){
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    activity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    public void dismissPopup(){
        if(popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View domain) {
    }

}
