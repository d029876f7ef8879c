/*
 * Shows a full-screen list of the entries in the house_chaoxiangduo array for
 * ChangeOrderDetailUpdateActivity, anchored at the bottom of the anchor's window, and lets the
 * user tick any number of them. loadData fills items and builds the window once; later setupPopup
 * calls toggle it open or shut. Each tap toggles a label in selected together with the matching
 * bean's flag. The owner's window is dimmed while the popup is open and restored on dismissal.
 * Confirm joins selected into result before handing control back through saveOptionSelection.
 */
package com.ralveza.caiwoapp.housechange.popup;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.order.adapter.OrderTypeSelectAdapter;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailUpdateActivity;

import java.util.ArrayList;
import java.util.List;

public class OrientationPopup implements OnClickListener{
    private ChangeOrderDetailUpdateActivity activity;
    public String result="";
    public String text="";
    private View contentView;
    private PopupWindow popupWindow;
    private ListView listView;
    private RelativeLayout selectLayout;
    private OrderTypeSelectAdapter adapter;
    private LayoutInflater inflater;
    private WindowManager.LayoutParams windowParams;
    private LoadingDialog dialog;
    private Resources resources;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * One bean per array entry, in array order. The adapter shares this list, so flag changes show
     * after notifyDataSetChanged.
     */
    private List<FaPaiJiaGeBaen> items = new ArrayList<FaPaiJiaGeBaen>();
    private String pendingValue = "";
    /**
     * Labels of the ticked entries in tap order, each present at most once. It is public, so the
     * owner can read it.
     */
    public List<String> selected = new ArrayList<String>();

    private View anchor;

    /**
     * The only owner is this activity. Its resources supply the array, and its window is dimmed
     * while the popup shows.
     */
    public OrientationPopup(ChangeOrderDetailUpdateActivity activity, View view) {
        this.anchor = view;
        this.activity = activity;
        dialog = new LoadingDialog(activity);
        resources = activity.getResources();
    }

    /**
     * Appends one unselected bean per array entry, then builds the popup. Calling it again appends
     * the array a second time and toggles the popup instead.
     */
    public void loadData(){
        String[] houseTypeArray = resources.getStringArray(R.array.house_chaoxiangduo);
        for(int i = 0;i < houseTypeArray.length;i++){
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(houseTypeArray[i]);
            bean.setIsselect("no");
            items.add(bean);
        }
        setupPopup();
    }

    /**
     * 初始化contentView
     */
    public void setupPopup(){
        // The first call builds the views and the window but does not show them. Later calls only
        // toggle visibility.
        if(contentView == null){
            if(activity != null){
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.pw_fnagwuchaoxiang_select,null);

            selectLayout = (RelativeLayout) contentView.findViewById(R.id.pw_fangwuchaoxiang_select_layout);
            listView = (ListView) contentView.findViewById(R.id.pw_product_util_listviewfangben);
            if(adapter == null){
                adapter = new OrderTypeSelectAdapter(items);
                listView.setAdapter(adapter);
            }

            /**
             * 取消按钮
             */
            cancelButton = (TextView) contentView.findViewById(R.id.pw_fangwuchaoxiang_util_quxiao);
            cancelButton.setOnClickListener(this);

            /**
             * 确定按钮
             */
            confirmButton = (TextView) contentView.findViewById(R.id.pw_fangwuchaoxiang_util_queding);
            confirmButton.setOnClickListener(this);

            setItemClickListener();
            // popupWindow must be assigned before togglePopup, which dereferences it without a
            // null check.
            popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // A tap on the outer layout closes the popup without touching result or calling the
            // owner.
            selectLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }else{
            togglePopup();
        }
    }

    /**
     * 设置ListView 里面每一项的点击事件
     */
    public void setItemClickListener(){
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

                // Toggles by label. Tapping "X" once adds it and sets the flag to "yes"; tapping
                // it again removes it and sets "no". Entries with identical text share one place
                // in selected.
                if(selected.contains(items.get(position).getString())){
                    selected.remove(items.get(position).getString());
                    items.get(position).setIsselect("no");
                }else{
                    selected.add(items.get(position).getString());
                    items.get(position).setIsselect("yes");
                }
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 展示popup
     */
    public void togglePopup(){
        // When the popup is already showing, this only closes it; the dismiss listener then
        // restores the window alpha.
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }else{
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Shown at the bottom centre of the anchor's window, full screen, with the slide
            // animation set just above.
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if(activity != null){
                windowParams = activity.getWindow().getAttributes();
                // Dims the activity's window to 0.7 alpha while the popup is open.
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }
        }
        // This replaces any earlier listener on each call. Every close path resets alpha to 1.0.
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if(activity != null){
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    activity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * 使Popup消失
     */
    public void dismiss(){
        // Does nothing when the window was never built or is not showing.
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pw_fangwuchaoxiang_util_quxiao:
                dismiss();
                break;
            case R.id.pw_fangwuchaoxiang_util_queding:
                // Builds a comma-separated string of the selected entries with no trailing comma. For
                // example, four entries give three commas. With no items, result keeps its previous
                // value.
                if(items.size() >=1){
                    StringBuffer sb = new StringBuffer();

                    // Joins in tap order: tapping "B", then "A", then "C" gives "B,A,C". With
                    // nothing ticked, result becomes the empty string.
                    for(int i =0;i<selected.size();i++){
                        if(i == selected.size()-1){
                            sb.append(selected.get(i));
                        }else{
                            sb.append(selected.get(i)+",");
                        }
                    }

                    result = sb.toString();
                }

                // result is already updated when saveOptionSelection runs. The callback is skipped
                // when the array has fewer than two entries, and the popup closes either way.
                if(activity != null){
                    if(items.size() > 1){
                        activity.saveOptionSelection();
                    }
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
