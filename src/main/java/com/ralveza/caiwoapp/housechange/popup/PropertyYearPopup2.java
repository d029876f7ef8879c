/*
 * Shows a full-screen list of the entries in the fangbennianxain array, anchored at the bottom of
 * the anchor's window, and reports the choice to its owner. Built with a
 * CreateChangeOrderFragment, it works as a single choice: a tap marks only that row, writes its
 * label into the fragment's certYearText and closes the popup, and the bottom bar is hidden. When
 * owner is null, taps instead toggle labels in selected, and confirm builds result. loadData must
 * run first to fill items and build the window; later setupPopup calls toggle it, dimming the host
 * window to 0.7 alpha until dismissal.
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
import android.widget.LinearLayout;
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
import com.ralveza.caiwoapp.housechange.order.create.CreateChangeOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class PropertyYearPopup2 implements OnClickListener{
    private ChangeOrderDetailUpdateActivity activity;
    private CreateChangeOrderFragment owner;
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
    private List<FaPaiJiaGeBaen> items = new ArrayList<FaPaiJiaGeBaen>();
    /**
     * This is filled only on the path where owner is null; the single-choice path never touches
     * it.
     */
    public List<String> selected = new ArrayList<String>();

    private View anchor;
    /**
     * This is hidden in fragment mode, where a list tap alone commits the choice.
     */
    private LinearLayout bottomBar;

    /**
     * Context and resources come from the fragment, so it must already be attached to a context.
     */
    public PropertyYearPopup2(CreateChangeOrderFragment fragment, View view) {
        this.anchor = view;
        this.owner = fragment;
        dialog = new LoadingDialog(owner.getContext());
        resources = owner.getResources();
    }

    /**
     * Appends one unselected bean per array entry, then builds the popup. A second call appends
     * the array again and toggles the popup rather than rebuilding it.
     */
    public void loadData(){
        String[] houseTypeArray = resources.getStringArray(R.array.fangbennianxain);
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
        // The first call builds the views and the window without showing them. Later calls only
        // toggle visibility.
        if(contentView == null){
            if(activity != null){
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }else if(owner != null){
                inflater =LayoutInflater.from(owner.getContext());
            }
            // This uses its own layout, so the list container, the outer layout and the buttons
            // are looked up by that layout's ids.
            contentView = inflater.inflate(R.layout.pw_fangchannianxian_select,null);

            bottomBar = (LinearLayout) contentView.findViewById(R.id.pw_fangbennianxian_util_buttom);
            selectLayout = (RelativeLayout) contentView.findViewById(R.id.pw_fangbennianxain_select_layout);
            listView = (ListView) contentView.findViewById(R.id.pw_product_util_listviewfangben);
            if(adapter == null){
                adapter = new OrderTypeSelectAdapter(items);
                listView.setAdapter(adapter);
            }

            if(owner != null){
                bottomBar.setVisibility(View.GONE);
            }

            /**
             * 取消按钮
             */
            cancelButton = (TextView) contentView.findViewById(R.id.pw_fangbennianxain_util_quxiao);
            cancelButton.setOnClickListener(this);

            /**
             * 确定按钮
             */
            confirmButton = (TextView) contentView.findViewById(R.id.pw_fangbennianxain_util_queding);
            confirmButton.setOnClickListener(this);

            setItemClickListener();
            // popupWindow must be assigned before togglePopup, which dereferences it.
            popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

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

                // Single choice. With three items and a tap on position 1, the flags become "no",
                // "yes", "no", whatever they were before. selected stays untouched.
                if(owner != null){
                    for(int i=0;i<items.size();i++){
                        if(i == position){
                            items.get(i).setIsselect("yes");
                        }else{
                            items.get(i).setIsselect("no");
                        }
                    }
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();

                    // The label goes straight into the fragment's certYearText before the popup
                    // closes, so the fragment shows the choice without a confirm step.
                    owner.certYearText.setText(items.get(position).getString());

                    dismiss();
                }else{
                    // Multi-select path: a first tap adds the label and marks "yes", a second tap
                    // removes it and marks "no". Matching is by string.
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
            }
        });
    }

    /**
     * 展示popup
     */
    public void togglePopup(){
        // When the popup is already showing, this only closes it; the dismiss listener restores
        // brightness.
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }else{
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if(activity != null){
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }else if(owner != null){
                windowParams = owner.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                owner.getActivity().getWindow().setAttributes(windowParams);
            }
        }
        // This replaces any earlier listener on every call. Each close path resets alpha to 1.0.
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if(activity != null){
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    activity.getWindow().setAttributes(windowParams);
                }else if(owner != null){
                    windowParams = owner.getActivity().getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    owner.getActivity().getWindow().setAttributes(windowParams);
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
            case R.id.pw_fangbennianxain_util_quxiao:
                dismiss();
                break;
            case R.id.pw_fangbennianxain_util_queding:
                // Joins the string form of every bean in items, selected or not, in list order,
                // with commas between entries and none at the end. selected is not read here.
                if(items.size() >=1){
                    StringBuffer sb = new StringBuffer();

                    for(int i =0;i<items.size();i++){
                        if(i == items.size()-1){
                            sb.append(items.get(i));
                        }else{
                            sb.append(items.get(i)+",");
                        }
                    }

                    result = sb.toString();
                }

                // The popup is closed here only when activity is set. Otherwise a confirm tap only
                // updates result.
                if(activity != null){
                    if(items.size() > 1){

                    }
                    dismiss();
                }

                break;
            default:
                break;
        }
    }
}
