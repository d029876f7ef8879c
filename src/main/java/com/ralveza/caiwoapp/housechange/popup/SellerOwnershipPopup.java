/*
 * Bottom popup offering two seller ownership choices, personal or enterprise, by relabelling the
 * title and two text rows of the inflated layout. It can belong to one of four hosts, three
 * fragments and one activity, and every branch tests them in the same order: changeHost,
 * zuLinView, zuLinHost, zuLinActivity. Each constructor builds the view immediately, so toggle can
 * be called right away. Showing dims the host activity's window to 0.7 alpha, and the dismiss
 * listener restores 1. Picking an option closes the popup, recolours the two rows and writes the
 * label into a field or setter of the host.
 */
package com.ralveza.caiwoapp.housechange.popup;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.housechange.order.create.CreateChangeOrderFragment;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housezulin.order.create.CreateZuLinOrderFragment;
import com.ralveza.caiwoapp.housezulin.order.create.ZuLinOrderCreateFragment;

public class SellerOwnershipPopup implements View.OnClickListener{
    /**
     * Each constructor sets only one of these four hosts. That host supplies the context, the
     * window to dim and the target for the chosen label.
     */
    private  CreateChangeOrderFragment changeHost;
    private ZuLinOrderCreateFragment zuLinView;
    private CreateZuLinOrderFragment zuLinHost;
    private ZuLinOrderDetailUpdateActivity zuLinActivity;

    private View rootView;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View anchorView;

    //弹窗中控件
    public TextView titleView, personalOption, enterpriseOption;
    private LinearLayout outsideLayout;
    private WindowManager.LayoutParams windowParams;

    public SellerOwnershipPopup(ZuLinOrderDetailUpdateActivity zuLinActivity,View anchorView){
        this.anchorView=anchorView;
        this.zuLinActivity=zuLinActivity;
        createPopup();
    }
    public SellerOwnershipPopup(CreateZuLinOrderFragment zuLinHost,View anchorView){
        this.anchorView=anchorView;
        this.zuLinHost=zuLinHost;
        createPopup();
    }

    public SellerOwnershipPopup(ZuLinOrderCreateFragment zuLinView, View anchorView){
        this.anchorView=anchorView;
        this.zuLinView=zuLinView;
        createPopup();
    }
    public SellerOwnershipPopup(CreateChangeOrderFragment  changeHostL, View anchorView){

        this.anchorView=anchorView;
        this.changeHost=changeHostL;
        createPopup();
    }
    public void createPopup() {
        if (rootView == null) {
            // Fragment hosts supply their context through getContext, while the activity host is
            // used as the context directly.
            if (changeHost!=null){
                inflater = LayoutInflater.from(changeHost.getContext());
            }else if (zuLinView!=null){
                inflater = LayoutInflater.from(zuLinView.getContext());
            }else if (zuLinHost!=null){
                inflater = LayoutInflater.from(zuLinHost.getContext());
            }else if (zuLinActivity!=null){
                inflater = LayoutInflater.from(zuLinActivity);
            }

            rootView = inflater.inflate(R.layout.dialog_select_time, null);
            titleView = (TextView) rootView.findViewById(R.id.xuanze_qiye_textview);
            titleView.setText("请选择卖方产权情况");
            // The rows keep their layout ids, which onClick switches on, while their visible text
            // is replaced.
            personalOption = (TextView) rootView.findViewById(R.id.dialog_select_time_nian);

            personalOption.setText("个人");
            enterpriseOption = (TextView) rootView.findViewById(R.id.dialog_select_time_yue);
            enterpriseOption.setText("企业");

            personalOption.setOnClickListener(this);
            enterpriseOption.setOnClickListener(this);
            outsideLayout = (LinearLayout) rootView.findViewById(R.id.leixing_Relayout_selecttime);
            outsideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Full-screen window. A tap on outsideLayout closes it without changing any host
            // value.
            popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }

    }
    /**
     * 触发弹窗的展示和消失
     */
    public void toggle() {
        // popupWindow is already built by the constructor, so toggle is usable straight after
        // construction.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Fragment hosts reach their window through getActivity(), and the activity host uses
            // its own window.
            if (changeHost!=null) {
                 windowParams = changeHost.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                changeHost.getActivity().getWindow().setAttributes(windowParams);
            }else if (zuLinView!=null){
                windowParams = zuLinView.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                zuLinView.getActivity().getWindow().setAttributes(windowParams);
            }else if (zuLinHost!=null){
                windowParams = zuLinHost.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                zuLinHost.getActivity().getWindow().setAttributes(windowParams);
            }else if (zuLinActivity!=null){
                windowParams = zuLinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                zuLinActivity.getWindow().setAttributes(windowParams);
            }
        }
        // Registered again on each toggle. It restores alpha 1 on the same host's window using the
        // params captured when the popup was shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                if (changeHost!=null) {
                    changeHost.getActivity().getWindow().setAttributes(windowParams);
                }else if (zuLinView!=null){
                    zuLinView.getActivity().getWindow().setAttributes(windowParams);
                }else if (zuLinHost!=null){
                    zuLinHost.getActivity().getWindow().setAttributes(windowParams);
                }else if (zuLinActivity!=null){
                    zuLinActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }


    /**
     * 退出弹窗
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Closes first, then gives the chosen row colour #c50000 and the other row #3c3c3c.
            // Because the popup is reused, that marking persists to the next opening.
            case R.id.dialog_select_time_nian://个人
                dismiss();
                personalOption.setTextColor(Color.parseColor("#c50000"));
                enterpriseOption.setTextColor(Color.parseColor("#3c3c3c"));
                // Each host takes the label in a different place: a text field on the fragments or
                // setZhuangxiuTypeValue on the activity.
                if (changeHost!=null){
                    changeHost.ownershipText.setText("个人");
                }else if (zuLinView!=null){
                    zuLinView.rentSituationView.setText("个人");
                }else if (zuLinHost!=null){
                    zuLinHost.rentStatusView.setText("个人");
                }else if (zuLinActivity!=null){
                    zuLinActivity.setZhuangxiuTypeValue("个人");
                }
                break;
            // Mirror of the personal case, with the colours swapped and the enterprise label sent
            // to the same host target.
            case  R.id.dialog_select_time_yue://企业
                  dismiss();
                personalOption.setTextColor(Color.parseColor("#3c3c3c"));
                enterpriseOption.setTextColor(Color.parseColor("#c50000"));
                if (changeHost!=null){
                    changeHost.ownershipText.setText("企业");
                }else if (zuLinView!=null){
                    zuLinView.rentSituationView.setText("企业");
                }else if (zuLinHost!=null){
                    zuLinHost.rentStatusView.setText("企业");
                }else if (zuLinActivity!=null){
                    zuLinActivity.setZhuangxiuTypeValue("企业");
                }
                break;

        }
    }
}
