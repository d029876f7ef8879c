/*
 * Shows a full-screen multi-select popup of six fixed room-count labels. It is driven by either a
 * CreateChangeActivity or an UpdateChangeActivity, depending on which constructor was used. The
 * beans are built at construction, and createPopup must run once before toggle, which shows the
 * window and dims the host to 0.7 alpha until dismissal restores 1. Row clicks toggle a name in
 * selectedNames and also write the clicked name straight into the host's fields. The confirm
 * button joins all selected names with commas, writes the result into the host and closes.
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
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectTypePopup implements View.OnClickListener{

    /**
     * Each constructor sets only one of createActivity and updateActivity. The branches below test
     * updateActivity or createActivity to pick the host to read from and write to.
     */
    private CreateChangeActivity createActivity;
    private View rootView;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View anchorView;

    //弹窗中控件
    private ListView listView;
    private RelativeLayout outsideLayout;
    private LinearLayout titleLayout;
    private TextView cancelView;
    private TextView confirmView;
    private WindowManager.LayoutParams windowParams;
    private OrderTypeAdapter adapter;
    private UpdateChangeActivity updateActivity;


    //数据变量
   private List<OrderTypeBean.DataBean.SubBean> orderTypes=new ArrayList<OrderTypeBean.DataBean.SubBean>();
   /**
    * Names toggled on, in click order. confirmSelection joins them, and the confirm button does
    * not proceed while this list is empty.
    */
   private List<String>  selectedNames=new ArrayList<String>();//选定名字List

    public MultiSelectTypePopup(CreateChangeActivity createActivityL, View anchorView){
        this.anchorView=anchorView;
        this.createActivity=createActivityL;
        initData();
    }
    public MultiSelectTypePopup(UpdateChangeActivity updateActivity,View anchorView){
        this.anchorView=anchorView;
        this.updateActivity=updateActivity;
        initData();
    }

    /**
     * Called from both constructors, so the six unselect entries exist before createPopup hands
     * the list to the adapter. Calling it again would append another six.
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
        // Builds everything only on the first call. Later calls do nothing, so showing and hiding
        // are left to toggle.
        if (rootView == null) {
            // The update host is used when it is set. Otherwise createActivity supplies the
            // context.
            if (updateActivity != null) {
                inflater = LayoutInflater.from(updateActivity.getApplicationContext());
            } else {
                inflater = LayoutInflater.from(createActivity.getApplicationContext());
            }
            rootView = inflater.inflate(R.layout.pw_fangyuanleixing_duoxuan, null);
            listView = (ListView) rootView.findViewById(R.id.pw_order_type_listview1);
            //外面的控件
            outsideLayout = (RelativeLayout) rootView.findViewById(R.id.leixing_Relayout);
            //标题控件
            titleLayout = (LinearLayout) rootView.findViewById(R.id.order_textview_ttile_layout);
            titleLayout.setVisibility(View.VISIBLE);
            cancelView = (TextView) rootView.findViewById(R.id.order_textview_ttile_layout_quxiao);
            confirmView = (TextView) rootView.findViewById(R.id.order_textview_ttile_layout_queding);
            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);

            setupListView();
            outsideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Fills the screen in both directions. A tap on outsideLayout, set up above, closes
            // the popup.
            popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        }

    }
    public void setupListView(){
        // A new adapter over the same orderTypes list. This method is reached only from the first
        // createPopup call.
        adapter=new OrderTypeAdapter(orderTypes);
        listView.setAdapter(adapter);
        //设置listview相应的方法
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the clicked name: if it is already chosen, it is removed and marked
                // unselect; otherwise it is appended and marked select.
                if (selectedNames.contains(orderTypes.get(position).getName())){
                    selectedNames.remove(orderTypes.get(position).getName());
                    orderTypes.get(position).setIsSelect("unselect");

                }else {
                    selectedNames.add(orderTypes.get(position).getName());
                    orderTypes.get(position).setIsSelect("select");
                }
                // The clicked row's name goes to the host right away, whether it was just selected
                // or deselected. For example, deselecting 2居 still puts 2居 in the host's text. For
                // the create host, confirm later overwrites both fields with the joined list. For
                // the update host, it rewrites only chooseHuxing1, so draftValue keeps the last
                // clicked name.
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

            }
        });

    }

    public void toggle() {
        // popupWindow is created in createPopup, so that must have run before the first toggle.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();

        } else {


            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // Dims whichever host is set while the popup is showing.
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
        // Registered again on each toggle. It reuses the windowParams captured when the popup was
        // shown, so those attributes are written back with alpha set to 1.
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
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.order_textview_ttile_layout_quxiao://取消
                dismiss();
                break;

            case R.id.order_textview_ttile_layout_queding://确定

                // Confirming with nothing selected shows a toast and leaves the popup open.
                if (selectedNames.size()>0){
                    confirmSelection();
                }else {
                    ToastUtil.toastLongMessage("请选择户型");
                }
                break;

        }
    }
    /**
     * Joins selectedNames in click order with commas and no trailing separator, writes the text
     * into the host and dismisses. For example, clicking 3居 and then 1居 gives "3居,1居".
     */
    public void confirmSelection(){

        StringBuffer stringBuffer=new StringBuffer();

        for (int i=0;i<selectedNames.size();i++){
            // Only the last name is appended without a following comma.
            if (i==selectedNames.size()-1){
                stringBuffer.append(selectedNames.get(i));
            }else {
                stringBuffer.append(selectedNames.get(i)+",");
            }
        }
        //设置相应的text
        if (createActivity!=null){
            createActivity.pendingDistrict=stringBuffer.toString();
            createActivity.houseTypeText.setText(stringBuffer.toString());
        } else if (updateActivity!=null){
               updateActivity.chooseHuxing1.setText(stringBuffer.toString());
        }
        dismiss();
    }

}
