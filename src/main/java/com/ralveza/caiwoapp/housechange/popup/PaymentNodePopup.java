/*
 * Shows a single-choice list of four payment milestones and writes the chosen name into a text
 * view on one of two host activities. The constructor stores the host and fills the item list at
 * once, choosing between two fixed sets of names by which host is set. initView() must build the
 * popup before show() runs, because show() uses popupWindow directly. Tapping a row marks it
 * selected, copies its name to the host and closes the popup. show() dims the host window to 70%
 * opacity, and the dismiss listener restores it.
 */
package com.ralveza.caiwoapp.housechange.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.OrderTypeBean;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiFangAnActivity;
import com.ralveza.caiwoapp.housechange.order.activity.CreateChangeFangAnActivity;
import com.ralveza.caiwoapp.order.adapter.OrderTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PaymentNodePopup implements View.OnClickListener{


    /**
     * Four beans in display order. isSelect is "unselect" for all of them until a tap, then "yes"
     * for the tapped row only.
     */
    private List<OrderTypeBean.DataBean.SubBean> typeItems = new ArrayList<>();
    private CreateFaPaiFangAnActivity createFaPaiActivity;
    private CreateChangeFangAnActivity createChangeActivity;
    private View contentView;
    private LayoutInflater inflater;
    private View anchorView;
    private PopupWindow popupWindow;
    private TextView titleView;
    private ListView typeListView;
    private RelativeLayout rootLayout;
    private OrderTypeAdapter typeAdapter;
    private WindowManager.LayoutParams windowParams;

    public PaymentNodePopup(CreateFaPaiFangAnActivity createFaPaiActivity, View anchorView) {

        this.anchorView = anchorView;
        this.createFaPaiActivity = createFaPaiActivity;
        initTypeData();
    }
    public PaymentNodePopup(CreateChangeFangAnActivity createChangeActivity, View anchorView) {

        this.anchorView = anchorView;
        this.createChangeActivity = createChangeActivity;
        initTypeData();
    }

    /**
     * The createChangeActivity host gets the online-signing and transfer milestones. Any other
     * case, which is the createFaPaiActivity host, gets the auction-success and title-certificate
     * milestones. Each call appends four more beans, and the constructors are its only callers
     * here.
     */
    public void initTypeData() {
        if (createChangeActivity != null){
            OrderTypeBean.DataBean.SubBean indushortArea = new OrderTypeBean.DataBean.SubBean();
            indushortArea.setName("网签前");
            indushortArea.setIsSelect("unselect");
            typeItems.add(indushortArea);

            OrderTypeBean.DataBean.SubBean industrialpark = new OrderTypeBean.DataBean.SubBean();
            industrialpark.setName("网签后");
            industrialpark.setIsSelect("unselect");
            typeItems.add(industrialpark);

            OrderTypeBean.DataBean.SubBean cbdCore = new OrderTypeBean.DataBean.SubBean();
            cbdCore.setName("过户前");
            cbdCore.setIsSelect("unselect");
            typeItems.add(cbdCore);

            OrderTypeBean.DataBean.SubBean college = new OrderTypeBean.DataBean.SubBean();
            college.setName("过户后");
            college.setIsSelect("unselect");
            typeItems.add(college);
        }else {
            OrderTypeBean.DataBean.SubBean indushortArea = new OrderTypeBean.DataBean.SubBean();
            indushortArea.setName("竞拍成功前");
            indushortArea.setIsSelect("unselect");
            typeItems.add(indushortArea);

            OrderTypeBean.DataBean.SubBean industrialpark = new OrderTypeBean.DataBean.SubBean();
            industrialpark.setName("竞拍成功后");
            industrialpark.setIsSelect("unselect");
            typeItems.add(industrialpark);

            OrderTypeBean.DataBean.SubBean cbdCore = new OrderTypeBean.DataBean.SubBean();
            cbdCore.setName("出产权证前");
            cbdCore.setIsSelect("unselect");
            typeItems.add(cbdCore);

            OrderTypeBean.DataBean.SubBean college = new OrderTypeBean.DataBean.SubBean();
            college.setName("出产权证后");
            college.setIsSelect("unselect");
            typeItems.add(college);
        }

    }

    /**
     * Builds the popup only once. The inflater uses createFaPaiActivity's application context when
     * that host is set, and createChangeActivity's otherwise.
     */
    public void initView() {
        if (null == contentView) {
            if (createFaPaiActivity != null){
                inflater = LayoutInflater.from(createFaPaiActivity.getApplicationContext());
            }else {
                inflater = LayoutInflater.from(createChangeActivity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.pw_order_type, null);
            titleView = (TextView) contentView.findViewById(R.id.order_textview_ttile);
            titleView.setText("请选择付费节点");
            typeListView = (ListView) contentView.findViewById(R.id.pw_order_type_listview1);
            rootLayout = (RelativeLayout) contentView.findViewById(R.id.leixing_Relayout);
            // The adapter wraps typeItems itself, so the flags set on a tap appear after
            // notifyDataSetChanged().
            if (typeAdapter == null) {
                typeAdapter = new OrderTypeAdapter(typeItems);
                typeListView.setAdapter(typeAdapter);
            }

            bindItemClick();

            // A tap on the root layout closes the popup without choosing a milestone.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Marks the tapped row "yes" and resets every other row to "unselect". For example, tapping
     * position 1 sets index 1 to "yes" and indexes 0, 2 and 3 to "unselect".
     */
    public void bindItemClick() {

        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                for (int i = 0; i < typeItems.size(); i++) {
                    if (i == position) {
                        typeItems.get(i).setIsSelect("yes");
                    } else {
                        typeItems.get(i).setIsSelect("unselect");
                    }
                }
                typeAdapter.setOrderTypes(typeItems);
                typeAdapter.notifyDataSetChanged();
                // Each host receives the name in its own text view field. The popup then closes,
                // which also brings back the host window's full opacity.
                if (createChangeActivity != null){
                    createChangeActivity.paymentNodeView.setText(typeItems.get(position).getName());
                }else if (createFaPaiActivity != null){
                    createFaPaiActivity.payNodeText.setText(typeItems.get(position).getName());
                }
                dismiss();
            }
        });
    }

    /**
     * Toggle: if the popup is showing it is dismissed, otherwise it is shown at the bottom centre
     * with the Dialog_Public animation, and the host is dimmed to alpha 0.7.
     */
    public void show() {

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (createFaPaiActivity != null){
                windowParams = createFaPaiActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                createFaPaiActivity.getWindow().setAttributes(windowParams);
            }else {
                windowParams = createChangeActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                createChangeActivity.getWindow().setAttributes(windowParams);
            }

        }

        // Set on every call to show(). It changes alpha on the attribute object saved above and
        // writes it back to the same host's window.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当popupWindow消失时，恢复其为原来的颜色
                windowParams.alpha = 1f;
                if (createFaPaiActivity != null) {
                    createFaPaiActivity.getWindow().setAttributes(windowParams);
                }else {
                    createChangeActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * Does nothing unless the popup exists and is showing, so the row handler and the root-layout
     * tap can both call it.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
