/*
 * Shows a full-screen promotional image popup over a HomeWorkFragment. The first show() call only
 * inflates the layout, wires the image and close button to this class, and creates the
 * PopupWindow. Later calls go to display(), which toggles the popup and dims the fragment's
 * activity window to 0.7 while it is open. Tapping the image closes the popup and calls the
 * fragment's openActivityPage; the close button and the outer layout only close it.
 */
package com.ralveza.caiwoapp.home.coupon;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.fragment.HomeWorkFragment;

public class PromotionPopup implements View.OnClickListener {
    private View activityView;
    private RelativeLayout layoutSelect;
    private PopupWindow popupWindow;
    private HomeWorkFragment host;

    private LayoutInflater inflater;
    private ImageView imageView;
    private ImageView closeButton;
    private View contentView;
    private WindowManager.LayoutParams windowParams;

    /**
     * 构造函数
     */
    public PromotionPopup(HomeWorkFragment owner, View anchorView) {
        activityView = anchorView;
        host = owner;
    }

    /**
     * imageView is assigned only in show(), so show() must have run before this. A path containing
     * "http" anywhere is loaded as is; other paths, such as "a/b.png", are appended to a fixed
     * image host base.
     */
    public void loadImage(String path) {
        if (path.contains("http")) {
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(path).into(imageView);
        } else {
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.imagehost.example/" + path).into(imageView);
        }
    }

    public void show() {
        if (contentView == null) {
            if (host != null) {
                // The inflater comes from the fragment's activity, so the fragment has to be
                // attached when this runs.
                inflater = LayoutInflater.from(host.getActivity());
            }
            contentView = inflater.inflate(R.layout.huosong_utils, null);
            layoutSelect = (RelativeLayout) contentView.findViewById(R.id.pw_huodong_select_layout);
            imageView = (ImageView) contentView.findViewById(R.id.huodong_imageView);
            imageView.setOnClickListener(this);
            closeButton = (ImageView) contentView.findViewById(R.id.huodong_guanbi);
            closeButton.setOnClickListener(this);

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dismiss();
                }
            });
        } else {
            display();
        }
    }

    public void display() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(activityView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // The activity is fetched afresh each time because a fragment can lose it. The alpha
            // changes only when it is present.
            if (host.getActivity() != null) {
                windowParams = host.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                host.getActivity().getWindow().setAttributes(windowParams);
            }
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if (host.getActivity() != null) {
                    windowParams = host.getActivity().getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    host.getActivity().getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * This only closes the window. The dim is undone by the dismiss listener that display() sets.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //跳转活动页面
            case R.id.huodong_imageView:
                // The popup closes before the fragment opens its activity page.
                dismiss();
                host.openActivityPage();
                break;
            //关闭
            case R.id.huodong_guanbi:
                dismiss();
                break;
        }
    }
}
