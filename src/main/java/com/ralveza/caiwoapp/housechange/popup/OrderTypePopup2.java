/*
 * Single-choice popup of six fixed room-count labels, with the same two possible hosts,
 * CreateChangeActivity or UpdateChangeActivity. A row click marks only that row, writes its name
 * into the host and closes the popup at once. createPopup builds the view a single time and must
 * come before toggle. toggle shows the window at the bottom of anchorView and dims the host to 0.7
 * alpha until the dismiss listener restores 1. This class registers itself as a click listener on
 * no view, so its onClick is never reached from this layout.
 */
package com.ralveza.caiwoapp.housechange.popup;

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
import com.ralveza.caiwoapp.app.bean.OrderTypeBean;
import com.ralveza.caiwoapp.housechange.activity.CreateChangeActivity;
import com.ralveza.caiwoapp.housechange.activity.UpdateChangeActivity;
import com.ralveza.caiwoapp.order.adapter.OrderTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderTypePopup2 implements View.OnClickListener{

    /**
     * Each constructor sets only one of createActivity and updateActivity. Every host branch below
     * depends on which one is non-null.
     */
    private CreateChangeActivity createActivity;
    private View rootView;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View anchorView;

    //弹窗中控件
    private ListView listView;
    private RelativeLayout outsideLayout;
    private TextView titleView;
    private WindowManager.LayoutParams windowParams;
    private OrderTypeAdapter adapter;
    private UpdateChangeActivity updateActivity;


    //数据变量
   private List<OrderTypeBean.DataBean.SubBean> orderTypes=new ArrayList<OrderTypeBean.DataBean.SubBean>();

    public OrderTypePopup2(CreateChangeActivity createActivityL,View anchorView){
        this.anchorView=anchorView;
        this.createActivity=createActivityL;
        initData();
    }
    public OrderTypePopup2(UpdateChangeActivity updateActivity,View anchorView){
        this.anchorView=anchorView;
        this.updateActivity=updateActivity;
        initData();
    }

    /**
     * Runs from both constructors, so the list is filled before createPopup creates the adapter.
     * Each call appends six more unselect entries.
     */
    public void  initData(){

        OrderTypeBean.DataBean.SubBean  subBean=new OrderTypeBean.DataBean.SubBean();
        subBean.setName("1居");
        subBean.setIsSelect("unselect");
        orderTypes.add(subBean);
        OrderTypeBean.DataBean.SubBean  subBean1=new OrderTypeBean.DataBean.SubBean();
        subBean1.setName("2居");
        subBean1.setIsSelect("unselect");
        orderTypes.add(subBean1);
        OrderTypeBean.DataBean.SubBean  subBean2=new OrderTypeBean.DataBean.SubBean();
        subBean2.setName("3居");
        subBean2.setIsSelect("unselect");
        orderTypes.add(subBean2);
        OrderTypeBean.DataBean.SubBean  subBean3=new OrderTypeBean.DataBean.SubBean();
        subBean3.setName("4居");
        subBean3.setIsSelect("unselect");
        orderTypes.add(subBean3);
        OrderTypeBean.DataBean.SubBean  subBean4=new OrderTypeBean.DataBean.SubBean();
        subBean4.setName("5居");
        subBean4.setIsSelect("unselect");
        orderTypes.add(subBean4);
        OrderTypeBean.DataBean.SubBean  subBean5=new OrderTypeBean.DataBean.SubBean();
        subBean5.setName("5居以上");
        subBean5.setIsSelect("unselect");
        orderTypes.add(subBean5);
    }
    public void createPopup() {
        // Only the first call inflates and wires the view. Repeated calls are no-ops, and toggle
        // does the showing.
        if (rootView == null) {
            if (updateActivity != null) {
                inflater = LayoutInflater.from(updateActivity.getApplicationContext());
            } else {
                inflater = LayoutInflater.from(createActivity.getApplicationContext());
            }
            rootView = inflater.inflate(R.layout.pw_order_type, null);
            titleView=(TextView)rootView.findViewById(R.id.order_textview_ttile);
            titleView.setText("请选择户型");
            // The list id matches the multi-select layout, but this popup inflates pw_order_type
            // and has no confirm or cancel buttons.
            listView = (ListView) rootView.findViewById(R.id.pw_order_type_listview1);
            //外面的控件
            outsideLayout = (RelativeLayout) rootView.findViewById(R.id.leixing_Relayout);


            setupListView();
            outsideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Full-screen window, so a tap on outsideLayout closes it.
            popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        }

    }
    public void setupListView(){
        adapter=new OrderTypeAdapter(orderTypes);
        listView.setAdapter(adapter);
        //设置listview相应的方法
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 单选
                for (int i=0;i<orderTypes.size();i++){
                    if (position==i){
                        orderTypes.get(i).setIsSelect("select");
                    }else {
                        orderTypes.get(i).setIsSelect("unselect");
                    }
                }
                // The create host gets pendingDistrict and houseTypeText; the update host gets
                // draftValue and chooseHuxing1. If neither host is set, the flags change but the
                // adapter is not refreshed.
                if (createActivity!=null){
                    adapter.setOrderTypes(orderTypes);
                    adapter.notifyDataSetChanged();
                    createActivity.pendingDistrict=orderTypes.get(position).getName();
                    createActivity.houseTypeText.setText(orderTypes.get(position).getName());
                }else if (updateActivity!=null){
                    adapter.setOrderTypes(orderTypes);
                    adapter.notifyDataSetChanged();
                    updateActivity.draftValue=orderTypes.get(position).getName();
                    updateActivity.chooseHuxing1.setText(orderTypes.get(position).getName());
                }
                // Closing right after the pick makes the click itself the confirmation. The
                // dismiss listener then restores the host's alpha.
                dismiss();
            }
        });

    }

    public void toggle() {
        // popupWindow exists only after createPopup, so that call must come first.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();

        } else {


            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if (updateActivity != null) {
                windowParams = updateActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                updateActivity.getWindow().setAttributes(windowParams);
            } else {
                windowParams = createActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                createActivity.getWindow().setAttributes(windowParams);
            }
        }
        // Registered again on every toggle, replacing the previous listener. It writes back the
        // windowParams captured at show time with alpha 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                if (updateActivity != null) {
                    updateActivity.getWindow().setAttributes(windowParams);
                } else {
                    createActivity.getWindow().setAttributes(windowParams);
                }
            }
        });

    }
    public void dismiss(){
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }

    }

    /**
     * Present only to satisfy View.OnClickListener. No view in this popup is wired to it.
     */
    @Override
    public void onClick(View v) {



    }


}
