/*
 * Offers two delete actions for a memo target in MemorandumActivity and sends the chosen one as a
 * MemoTypeDelete request. When the server reports success, the activity's memos are reloaded.
 * showDialog records the target id and shows the popup at the bottom, building it on first use.
 * The button handlers read that stored id, so showDialog must run before any click. The class is
 * itself the request's ResponseListener, so onResult receives the reply, and the host window is
 * dimmed to 0.7 while the popup is shown.
 */
package com.ralveza.caiwoapp.management.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.MemorandumActivity;
import com.ralveza.caiwoapp.xuqiu.activity.request.MemoTypeDelete;

public class MemorandumDeletePopup implements View.OnClickListener, ResponseListener {
    private MemorandumActivity activity;
    private PopupWindow popupWindow;
    LayoutInflater inflater;
    private View popupView;
    private Button fileDeleteButton;
    private Button folderDeleteButton;
    private Button cancelButton;
    private View anchorView;
    WindowManager.LayoutParams windowParams;
    /**
     * The request object is created on the first delete and then reused; its fields are
     * overwritten before each execute.
     */
    private MemoTypeDelete request;
    private String targetId;

    public MemorandumDeletePopup(MemorandumActivity activity, View view) {
        this.anchorView = view;
        this.activity = activity;
    }

    /**
     * Both branches end in togglePopup, so calling this while the popup is visible closes it
     * instead of reopening it. Even then, targetId is still replaced.
     */
    public void showDialog(String targetId) {
        this.targetId = targetId;
        if (popupView == null) {
            inflater = LayoutInflater.from(activity.getApplicationContext());
            popupView = inflater.inflate(R.layout.dialog_delete_memoradum, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            fileDeleteButton = popupView.findViewById(R.id.shanbeiwanglu_wenjianjiawenjian);
            folderDeleteButton = popupView.findViewById(R.id.shanbeiwanglu_wenjianjia);
            cancelButton = popupView.findViewById(R.id.shanbeiwanglu_quxiao);

            fileDeleteButton.setOnClickListener(this);
            folderDeleteButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

            togglePopup();
        } else {
            togglePopup();
        }
    }

    public void togglePopup() {
        if (popupWindow.isShowing()) {
            // 关闭弹窗
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true); // 立即获取焦点
            popupWindow.setOutsideTouchable(true); // 点击外部可消失
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // 防止弹出键盘遮挡弹窗
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            windowParams = activity.getWindow().getAttributes();
            windowParams.alpha = 0.7f;
            activity.getWindow().setAttributes(windowParams);
        }
        // The listener is registered again on each toggle. It restores alpha to 1.0 using the
        // params captured when the popup was last shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 弹窗消失后 主窗口透明度变回1
                windowParams.alpha = 1.0f;
                activity.getWindow().setAttributes(windowParams);
            }
        });
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shanbeiwanglu_quxiao:
                dismissPopup();
                break;
            case R.id.shanbeiwanglu_wenjianjia:
                // The folder button sends flag "1" and the other delete button sends "2", each
                // with the id from the last showDialog. The popup closes right away without
                // waiting for the reply.
                submitDelete(targetId, "1");
                dismissPopup();
                break;
            case R.id.shanbeiwanglu_wenjianjiawenjian:
                submitDelete(targetId, "2");
                dismissPopup();
                break;
        }
    }

    /**
     * The first argument goes to setMemoType. For example, showDialog("42") followed by the folder
     * button leads to setMemoType("42") and setDeleteFlag("1").
     */
    public void submitDelete(String type, String flag) {
        if (request == null) {
            request = new MemoTypeDelete(this, "code");
        }
        request.setMemoType(type);
        request.setDeleteFlag(flag);
        request.execute();
    }

    @Override
    public void onResult(String response, String from) {
        // Only a code of exactly "1" triggers loadMemos. Any other code leaves the list unchanged
        // and shows nothing, and the from argument is never consulted.
        BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
        if (baseBean.getCode().equals("1")) {
            activity.loadMemos();
        }
    }
}
