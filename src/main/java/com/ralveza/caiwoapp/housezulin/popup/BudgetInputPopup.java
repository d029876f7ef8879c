/*
 * Shows a full-screen bottom popup holding one budget field, over a dimmed host activity.
 * showPopup inflates the layout and builds the PopupWindow once, and after that it routes each
 * call to togglePopup. togglePopup shows or dismisses the popup and lowers the host window's
 * alpha, and a dismiss listener sets the alpha back to fully opaque. Confirm closes the popup only
 * for a non-zero entry. Cancel and a click on the root layout always close it.
 */
package com.ralveza.caiwoapp.housezulin.popup;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class BudgetInputPopup implements View.OnClickListener {
    private ZuLinOrderDetailUpdateActivity zuLinActivity;
    private LayoutInflater inflater;
    private View contentView;
    private PopupWindow popupWindow;
    private WindowManager.LayoutParams windowParams;
    private RelativeLayout rootLayout;
    private TextView confirmView, cancelView;
    private View anchorView;//锚定视图，以这个视图为参考
    private EditText budgetEdit;
    private LoadingDialog loadingDialog;



    private String pendingValue="";

    /**
     * Stores the host activity and the anchor view. The activity supplies the application context
     * for inflation and the window that gets dimmed. showAtLocation uses the anchor view to find
     * the window the popup attaches to.
     */
    public BudgetInputPopup(ZuLinOrderDetailUpdateActivity pzuLinActivity, View panchorView) {
        this.anchorView = panchorView;
        zuLinActivity=pzuLinActivity;
        loadingDialog=new LoadingDialog(pzuLinActivity);
    }
    public void openPopup(){

        showPopup();
    }


    public void showPopup() {
        // A null contentView marks first use. On that call the layout, listeners and PopupWindow
        // are created, and every later call goes to togglePopup instead.
        if (contentView == null) {
            if(zuLinActivity!=null){
                inflater = LayoutInflater.from(zuLinActivity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.pw_yusuan_select, null);
            rootLayout = contentView.findViewById(R.id.pw_fangwuhuxing_select_layout);
            budgetEdit=contentView.findViewById(R.id.activity_fanghuhuxing_yusuan);
            DecimalInputLimiter.addTwoDecimalLimit(budgetEdit);
            cancelView = contentView.findViewById(R.id.pw_fangwuhuxing_util_quxiao);
            cancelView.setOnClickListener(this);

            confirmView = contentView.findViewById(R.id.pw_fangwuhuxing_util_queding);
            confirmView.setOnClickListener(this);


            // MATCH_PARENT in both directions makes the popup cover the whole window, so a click
            // on rootLayout reaches the dismiss listener set just below.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopup();
                }
            });

        } else {
            togglePopup();
        }
    }

    public void togglePopup() {
        // Calling this while the popup is visible closes it, so the same trigger both opens and
        // closes the popup.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The popup must be focusable for the EditText to take keyboard input. ADJUST_RESIZE
            // asks the window to resize when the soft keyboard opens.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Placed at the bottom centre of the anchor's window with no offset. The animation
            // style applies to both showing and dismissing.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Dims the host activity's window to 0.70 alpha. The dismiss listener below restores it to
        // 1.0.
        if(zuLinActivity!=null){
                windowParams = zuLinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.70f;// 背景透明度
                zuLinActivity.getWindow().setAttributes(windowParams);
            }
        }
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Registered again on every toggle, replacing the previous listener. It fires on any
            // dismissal (cancel, confirm, the root layout or an outside touch) and resets the host
            // alpha.
            @Override
            public void onDismiss() {
               if(zuLinActivity!=null){
                    windowParams = zuLinActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;// 背景透明度
                    zuLinActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    public void dismissPopup() {
        // Does nothing if the window has not been built yet or is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.pw_fangwuhuxing_util_queding:
                // Rejects empty text and the zero-like entries "0", "0.", "0.0", "0.00" and a lone
                // ".". For example, "0.00" shows the toast, while "0.5" or "1200" passes and
                // closes the popup.
                if(!TextUtils.isEmpty(budgetEdit.getText().toString())&&!budgetEdit.getText().toString().equals("0.")&&
                        !budgetEdit.getText().toString().equals(".")&&
                        !budgetEdit.getText().toString().equals("0")&&
                        !budgetEdit.getText().toString().equals("0.0")&&
                        !budgetEdit.getText().toString().equals("0.00")){
                    if(zuLinActivity!=null){
                        dismissPopup();
                    }
                }else{
                    // Shows a long toast asking for a budget. The popup stays open so the user can
                    // try again.
                    ToastUtil.toastLongMessage("请填写预算");
                }

                break;

            case R.id.pw_fangwuhuxing_util_quxiao:
                dismissPopup();
                break;
        }

    }


}
