/*
 * Shows a full-screen list of the entries in the fangwuzhuangxiu string array, anchored at the
 * bottom of the anchor's window, and lets the user tick any number of them. The constructor used
 * sets exactly one of three owners, and every owner-dependent step checks activity, then
 * zuLinActivity, then zuLinOwner, in that order. loadData fills items and builds the window
 * without showing it, and each later setupPopup call toggles it open or shut. Item taps keep
 * selected and each bean's isselect flag in step. While open, the owner's window is dimmed and the
 * dismiss listener restores it; confirm calls the owner's callback and then closes.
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
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housezulin.order.create.CreateZuLinOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class DecorationPopup implements OnClickListener{
    private ChangeOrderDetailUpdateActivity activity;
    private CreateZuLinOrderFragment zuLinOwner;
    private ZuLinOrderDetailUpdateActivity zuLinActivity;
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
     * One bean per array entry, in array order. The adapter is built on this same list, so
     * changing a bean's flag and notifying the adapter redraws that row.
     */
    private List<FaPaiJiaGeBaen> items = new ArrayList<FaPaiJiaGeBaen>();
    private String pendingValue = "";
    /**
     * Labels of the ticked entries, in tap order. It is public, so the owner can read the choice.
     * Each label appears at most once, because tapping a label that is already present removes it.
     */
    public List<String> selected = new ArrayList<String>();

    /**
     * Only this view's window is used: showAtLocation places the popup at the bottom centre of
     * that window.
     */
    private View anchor;

    /**
     * Sets only activity, so every later branch takes its first case.
     */
    public DecorationPopup(ChangeOrderDetailUpdateActivity activity, View view) {
        this.anchor = view;
        this.activity = activity;
        dialog = new LoadingDialog(activity);
        resources = activity.getResources();
    }

    public DecorationPopup(ZuLinOrderDetailUpdateActivity activity, View view) {
        this.anchor = view;
        this.zuLinActivity = activity;
        dialog = new LoadingDialog(zuLinActivity);
        resources = activity.getResources();
    }
    /**
     * Context and resources come from the fragment, so the fragment must already be attached to a
     * context when this runs.
     */
    public DecorationPopup(CreateZuLinOrderFragment fragment, View view) {
        this.anchor = view;
        this.zuLinOwner = fragment;
        dialog = new LoadingDialog(zuLinOwner.getContext());
        resources = zuLinOwner.getResources();
    }


    /**
     * Appends one unselected bean per array entry, then builds the popup. A second call appends
     * the whole array again and, because the view already exists, toggles the popup instead of
     * rebuilding it.
     */
    public void loadData(){
        String[] houseTypeArray = resources.getStringArray(R.array.fangwuzhuangxiu);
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
        // The views are built once. The first call inflates them, wires the listeners and creates
        // the window but does not show it. A later call to setupPopup or togglePopup is needed to
        // display it.
        if(contentView == null){
            if(activity != null){
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }else if(zuLinActivity != null){
                inflater = LayoutInflater.from(zuLinActivity.getApplicationContext());
            }else if(zuLinOwner != null){
                inflater = LayoutInflater.from(zuLinOwner.getContext());
            }
            // The view is inflated with a null parent; its size on screen comes from the
            // MATCH_PARENT width and height given to the PopupWindow below.
            contentView = inflater.inflate(R.layout.pw_fnagwuchaoxiang_select,null);

            TextView tv=(TextView) contentView.findViewById(R.id.pw_fangwuchaoxiang_util_listview2title2);
            tv.setText("请选择房屋装修");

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
            // listView must exist before setItemClickListener runs. popupWindow must also be
            // assigned before any togglePopup call, which dereferences it.
            popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // A tap on this outer layout closes the popup without calling the owner's callback,
            // the same as cancel.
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

                // Toggles by label. The first tap on "X" adds it to selected and marks the bean
                // "yes"; a second tap removes it and marks it "no". Matching is by string, so two
                // array entries with the same text share one place in selected.
                if(selected.contains(items.get(position).getString())){
                    selected.remove(items.get(position).getString());
                    items.get(position).setIsselect("no");
                }else{
                    selected.add(items.get(position).getString());
                    items.get(position).setIsselect("yes");
                }
                // The same list is passed back. notifyDataSetChanged makes the rows redraw with
                // the new flags.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 展示popup
     */
    public void togglePopup(){
        // This acts as a toggle: when the popup is showing, the call only closes it, and the
        // dismiss listener restores brightness.
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }else{
            // Being focusable and outside-touchable lets the back key and taps outside the content
            // close the window, which then runs the dismiss listener.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // Dims the owner's window to 0.7 alpha while the popup is up. The fragment case
            // reaches the window through getActivity, so the fragment must be attached.
            if(activity != null){
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }else if(zuLinActivity != null){
                windowParams = zuLinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                zuLinActivity.getWindow().setAttributes(windowParams);
            }else if(zuLinOwner != null){
                windowParams = zuLinOwner.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                zuLinOwner.getActivity().getWindow().setAttributes(windowParams);
            }
        }
        // This is set on every call, replacing the earlier listener. Each way of closing, whether
        // cancel, an outside tap or dismiss(), resets alpha to 1.0.
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if(activity != null){
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    activity.getWindow().setAttributes(windowParams);
                }else if(zuLinActivity != null){
                    windowParams = zuLinActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    zuLinActivity.getWindow().setAttributes(windowParams);
                }
                else if(zuLinOwner != null){
                    windowParams = zuLinOwner.getActivity().getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    zuLinOwner.getActivity().getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * 使Popup消失
     */
    public void dismiss(){
        // Does nothing if the window was never built or is already hidden.
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.pw_fangwuchaoxiang_util_quxiao:
                dismiss();
                break;
            case R.id.pw_fangwuchaoxiang_util_queding:

                if(activity != null){
                    // The owner's callback runs only when the array produced more than one entry.
                    // The popup closes either way.
                    if(items.size() > 1){
                        activity.saveFloorSelection();
                    }
                    dismiss();
                }else if(zuLinActivity != null){
                    if(items.size() > 1){
                        zuLinActivity.setHouseTypeValueTwo();
                    }
                    dismiss();
                }else if(zuLinOwner != null){
                    if(items.size() > 1){
                        zuLinOwner.updateDecorationText();
                    }
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
