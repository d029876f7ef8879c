/*
 * Shows a full-screen bottom popup with a multi-select list built from the dingdan_zulin string
 * array, and reports to the host activity on confirm. loadOptions turns each array string into an
 * item flagged "yes" or "no" depending on whether selectedItems already holds it, then calls
 * showPopup. showPopup builds the view, adapter and listeners once, and later calls route to
 * togglePopup, which shows or hides the popup and dims the host window. Item taps toggle entries
 * in the public selectedItems list, which keeps its contents across opens.
 */
package com.ralveza.caiwoapp.housezulin.popup;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.fapaifang.order.adapter.OrderTypeSelectAdapter;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiOrderActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailUpdateActivity;

import java.util.ArrayList;
import java.util.List;

public class ZuLinOptionPopup implements View.OnClickListener {
    public String selectedValue="";
    public String selectedText="";
    private ZuLinOrderDetailUpdateActivity zuLinActivity;
    private CreateFaPaiOrderActivity faPaiActivity;
    private LayoutInflater inflater;
    private View contentView;
    private PopupWindow popupWindow;
    private WindowManager.LayoutParams windowParams;
    private RelativeLayout rootLayout;
    private ListView optionListView, unusedListView;
    private LinearLayout selectLayout;
    private TextView  confirmView, cancelView;
    private View anchorView;//锚定视图，以这个视图为参考
    private List<FaPaiJiaGeBaen> items = new ArrayList<>();
    private OrderTypeSelectAdapter adapter;
    private Resources resources;

    //已选中的选项
    public List<String> selectedItems = new ArrayList<>();


    /**
     * The activity must be non-null, since its resources are kept here for loadOptions to read the
     * string array.
     */
    public ZuLinOptionPopup(ZuLinOrderDetailUpdateActivity pzuLinActivity, View panchorView) {
        this.anchorView = panchorView;
        zuLinActivity = pzuLinActivity;
        resources = zuLinActivity.getResources();
    }
    public void loadOptions(){

        String[] strings=resources.getStringArray(R.array.dingdan_zulin);

        // Each array string becomes one item, in array order, appended to items. An entry already
        // in selectedItems comes back flagged "yes", so a previously checked option reappears
        // checked.
        for(int i=0; i<strings.length;i++){
            if(selectedItems.contains(strings[i])){
                FaPaiJiaGeBaen item=new FaPaiJiaGeBaen();
                item.setString(strings[i]);
                item.setIsselect("yes");
                items.add(item);
            }else{
                FaPaiJiaGeBaen item=new FaPaiJiaGeBaen();
                item.setString(strings[i]);
                item.setIsselect("no");
                items.add(item);
            }

        }
        // Called after the items are filled, so on a first build the adapter receives the
        // populated list.
        showPopup();
    }

    public void showPopup() {
        // A null contentView marks the first build. Every later call goes to togglePopup instead.
        if (contentView == null) {
            if(faPaiActivity!=null){
                inflater = LayoutInflater.from(faPaiActivity.getApplicationContext());
            }else if(zuLinActivity!=null){
                inflater = LayoutInflater.from(zuLinActivity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.pw_address_select, null);

            rootLayout = contentView.findViewById(R.id.pw_address_select_layout);

            optionListView = contentView.findViewById(R.id.pw_address_select_listview1);

            unusedListView = contentView.findViewById(R.id.pw_address_select_listview2);
            // The layout's second list is hidden so that only the single option list shows.
            unusedListView.setVisibility(View.GONE);

            selectLayout = contentView.findViewById(R.id.dizhi_xuazne);
            // Shows the bar that holds the cancel and confirm buttons.
            selectLayout.setVisibility(View.VISIBLE);

            // The adapter is created once and keeps the items list it was given.
            if(adapter==null){
                adapter = new OrderTypeSelectAdapter(items);
                optionListView.setAdapter(adapter);
            }

            cancelView = contentView.findViewById(R.id.dizhi_xuazne_quxiao);
            cancelView.setOnClickListener(this);

            confirmView = contentView.findViewById(R.id.dizhi_xuazne_quding);
            confirmView.setOnClickListener(this);

            // Bound after the adapter exists, because the click handler calls setItems on it.
            bindItemListener();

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

    public void bindItemListener() {
        optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Toggles by text. A tap on an unchecked entry adds its string and flags it "yes",
                // and a second tap removes it and flags it "no". The contains check before add
                // keeps each string at most once in selectedItems.
                if(selectedItems.contains(items.get(i).getString())){
                    selectedItems.remove(items.get(i).getString());
                    items.get(i).setIsselect("no");
                }else{
                    selectedItems.add(items.get(i).getString());
                    items.get(i).setIsselect("yes");
                }
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Opens the popup if hidden and closes it if visible, then sets the dismiss listener again.
     */
    public void togglePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // Dims faPaiActivity's window when that host is set, otherwise zuLinActivity's, to
            // 0.70 alpha.
            if(faPaiActivity!=null){
                windowParams = faPaiActivity.getWindow().getAttributes();
                windowParams.alpha = 0.70f;// 背景透明度
                faPaiActivity.getWindow().setAttributes(windowParams);
            }else{
                windowParams = zuLinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.70f;// 背景透明度
                zuLinActivity.getWindow().setAttributes(windowParams);
            }


        }
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On any dismissal, restores alpha 1.0 on the same host window that was dimmed.
                if(faPaiActivity!=null){
                    windowParams = faPaiActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;// 背景透明度
                    faPaiActivity.getWindow().setAttributes(windowParams);
                }else{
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

            case R.id.dizhi_xuazne_quding:

                if(faPaiActivity!=null){
                    // Confirm acts only when items holds more than one entry. With zero or one
                    // entry the click does nothing and the popup stays open.
                    if (items.size() > 1) {
                        faPaiActivity.updateHouseTypeFromPicker();
                        dismissPopup();
                    }
                }else{
                    if (items.size() > 1) {

                        zuLinActivity.setZulinPurposeValue();
                        dismissPopup();
                    }
                }

                break;

            case R.id.dizhi_xuazne_quxiao:
                // For faPaiActivity, cancel also clears selectedText and selectedValue and asks
                // the host to clear its house type. For zuLinActivity it only closes, leaving
                // selectedItems as it was.
                if(faPaiActivity!=null){
                    selectedText="";
                    selectedValue = "";
                    faPaiActivity.clearHouseType();
                    dismissPopup();
                }else{
                    dismissPopup();
                }

                break;
        }

    }
}
