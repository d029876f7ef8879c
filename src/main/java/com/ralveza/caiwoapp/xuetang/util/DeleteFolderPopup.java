/*
 * Bottom popup for CwSchoolActivity with three choices: delete a folder, delete the folder
 * together with its school entries, or cancel. showDialog records the folder id, builds the views
 * on first use and shows the popup. Each delete button sends SchoolTypeDelRequest with its own
 * delete mode and then closes the popup. A reply with code "1" calls activity.requestMemorandum().
 * The activity window is dimmed while the popup is open and restored when it is dismissed.
 */
package com.ralveza.caiwoapp.xuetang.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.activity.CwSchoolActivity;
import com.ralveza.caiwoapp.xuetang.request.SchoolTypeDelRequest;

public class DeleteFolderPopup implements View.OnClickListener, ResponseListener {
    private View popupView;



    private CwSchoolActivity activity;
    LayoutInflater inflater;

   WindowManager.LayoutParams windowParams;
    private View anchorView;
    private PopupWindow popupWindow;

    private SchoolTypeDelRequest deleteRequest;
    private Button deleteFolderAndSchoolBtn,deleteFolderBtn,cancelBtn;
    /**
     * Set by showDialog and sent with whichever delete button is pressed next.
     */
    private String folderId;




    public DeleteFolderPopup(CwSchoolActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;

    }



    /**
     * Views and listeners are created once and then reused. Each call updates folderId and toggles
     * the popup.
     */
    public void showDialog(String flderId) {
        this.folderId=flderId;
        if (popupView == null) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            popupView = inflater.inflate(R.layout.dialog_delete_memoradum, null);
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            deleteFolderAndSchoolBtn=(Button)popupView.findViewById(R.id.shanbeiwanglu_wenjianjiawenjian);
            deleteFolderAndSchoolBtn.setText("删除文件夹和学堂");
            deleteFolderBtn=(Button)popupView.findViewById(R.id.shanbeiwanglu_wenjianjia);
            cancelBtn=(Button)popupView.findViewById(R.id.shanbeiwanglu_quxiao);
            deleteFolderAndSchoolBtn.setOnClickListener(this);
            deleteFolderBtn.setOnClickListener(this);
            cancelBtn.setOnClickListener(this);
            showPopup();
        } else {
            showPopup();
        }
    }




    /**
     * Calling this while the popup is showing dismisses it instead of showing it.
     */
    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);

        }
        // Reuses the windowParams fetched when the popup was shown. A dismiss can only follow a
        // show, so the field is always set by then.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                    windowParams.alpha = 1f;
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

            // The folder-only button sends delete mode "1" and the button labelled with the
            // folder-and-school text sends "2". Both close the popup right after sending.
            case R.id.shanbeiwanglu_wenjianjia:
                requestDelete(folderId,"1");
                dismissPopup();
                break;
            case R.id.shanbeiwanglu_wenjianjiawenjian:
                requestDelete(folderId,"2");
                dismissPopup();
                break;
            case R.id.shanbeiwanglu_quxiao:
                dismissPopup();
                break;
            default:
                break;

        }
    }



    /**
     * The request is built once with the tag "code", and its fields are overwritten on each call.
     * The first argument goes to setType and the second to setDel, which is why onClick passes the
     * folder id first.
     */
    public void requestDelete(String type,String del) {
        if (deleteRequest == null) {
            deleteRequest = new SchoolTypeDelRequest(this, "code");
        }
            deleteRequest.setType(type);
            deleteRequest.setDel(del);
        deleteRequest.execute();
    }


    @Override
    public void onResult(String response, String tag) {
        // The tag is ignored because this class sends only one kind of request.
        BaseBean bean=JsonUtils.fromJson(response,BaseBean.class);
        if(bean.getCode().equals("1")){
            activity.requestMemorandum();
        }
    }
}
