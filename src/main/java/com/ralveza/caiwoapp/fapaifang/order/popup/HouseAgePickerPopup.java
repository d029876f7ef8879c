/*
 * Shows a full-screen picker over the host screen that lists the entries of the fanling string
 * array and lets the user tick any number of them. On confirm, the ticks are joined into a
 * comma-separated selectedText and the host is called back. loadItems fills items and then calls
 * createPopup. The first createPopup call only inflates and wires the layout and builds the
 * window; each later call goes to togglePopup, which shows or hides it. While the picker is shown
 * the host window is dimmed to alpha 0.7, and the dismiss listener sets it back to 1.
 */
package com.ralveza.caiwoapp.fapaifang.order.popup;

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
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housechange.order.create.ChangeOrderStep1Fragment;

import java.util.ArrayList;
import java.util.List;

public class HouseAgePickerPopup implements View.OnClickListener {

    private View anchorView;
    private LayoutInflater inflater;
    private WindowManager.LayoutParams windowParams;
    private PopupWindow popupWindow;
    private View contentView;
    private RelativeLayout pickerLayout;
    private ListView primaryList;
    private ListView secondaryList;
    private LinearLayout areaLayout;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView titleView;
    /**
     * Holds the comma-joined ticks from the last confirm that had at least one tick; a confirm
     * with nothing ticked keeps the earlier value.
     */
    public String selectedText = "";
    public String pendingText = "";
    private OrderTypeSelectAdapter adapter;
    /**
     * One bean per array entry, in array order; a tap sets its isselect flag to "yes" when its
     * text is added to selectedItems and to "no" when it is removed.
     */
    private List<FaPaiJiaGeBaen> items = new ArrayList<>();
    /**
     * Ticked texts in the order they were tapped, which is also their order in selectedText;
     * membership is checked by string equality.
     */
    public List<String> selectedItems = new ArrayList<>();
    /**
     * The if-else chains below choose behavior by the first non-null host in their order, so only
     * one host should be set; the two constructors here set changeActivity or changeFragment.
     */
    private CreateFaPaiOrderActivity createActivity;
    private FaPaiOrderDetailUpdateActivity detailActivity;
    private ChangeOrderDetailUpdateActivity changeActivity;
    private ChangeOrderStep1Fragment changeFragment;
    private Resources resources;

    /**
     * Keeps the activity's resources so loadItems can read the array before any view exists.
     */
    public HouseAgePickerPopup(ChangeOrderDetailUpdateActivity activity, View anchor) {
        anchorView = anchor;
        changeActivity = activity;
        resources = activity.getResources();
    }

    /**
     * The fragment's context is later used for inflation and its activity's window for dimming, so
     * it must still be attached when the picker is built and shown.
     */
    public HouseAgePickerPopup(ChangeOrderStep1Fragment fragment, View anchor) {
        anchorView = anchor;
        changeFragment = fragment;
        resources = fragment.getResources();
    }

    /**
     * Wraps each array string in a bean marked "no" and appends it, then builds the popup; a
     * three-entry array leaves three unticked beans. items is appended to rather than replaced, so
     * it grows on each call.
     */
    public void loadItems() {
        String[] data = resources.getStringArray(R.array.fanling);

        for (int i = 0; i < data.length; i++) {
            FaPaiJiaGeBaen item = new FaPaiJiaGeBaen();
            item.setString(data[i]);
            item.setIsselect("no");
            items.add(item);
        }
        createPopup();
    }

    public void createPopup() {
        // contentView doubles as the built-once flag: null means the layout is not inflated yet;
        // otherwise the call only shows or hides the existing window.
        if (contentView == null) {
            // The inflater comes from the host's application context or the fragment's context, so
            // the inflate below needs one host to be set.
            if (createActivity != null) {
                inflater = LayoutInflater.from(createActivity.getApplicationContext());
            } else if (detailActivity != null) {
                inflater = LayoutInflater.from(detailActivity.getApplicationContext());
            } else if (changeActivity != null) {
                inflater = LayoutInflater.from(changeActivity.getApplicationContext());
            } else if (changeFragment != null) {
                inflater = LayoutInflater.from(changeFragment.getContext());
            }

            // 初始化地址选择器布局
            contentView = inflater.inflate(R.layout.pw_address_select, null);
            titleView = (TextView) contentView.findViewById(R.id.pw_address_select_title);
            titleView.setText("请选择房龄");
            titleView.setVisibility(View.VISIBLE);

            pickerLayout = (RelativeLayout) contentView.findViewById(R.id.pw_address_select_layout);
            primaryList = (ListView) contentView.findViewById(R.id.pw_address_select_listview1);
            secondaryList = (ListView) contentView.findViewById(R.id.pw_address_select_listview2);
            // Hiding the second list turns the two-column address layout into a single list.
            secondaryList.setVisibility(View.GONE);
            areaLayout = (LinearLayout) contentView.findViewById(R.id.dizhi_xuazne);
            areaLayout.setVisibility(View.VISIBLE);

            // 设置适配器
            if (adapter == null) {
                adapter = new OrderTypeSelectAdapter(items);
                primaryList.setAdapter(adapter);
            }

            // 设置底部按钮
            cancelButton = (TextView) contentView.findViewById(R.id.dizhi_xuazne_quxiao);
            cancelButton.setOnClickListener(this);
            confirmButton = (TextView) contentView.findViewById(R.id.dizhi_xuazne_quding);
            confirmButton.setOnClickListener(this);

            // 设置列表项点击事件
            setItemListener();

            // 创建弹出窗口
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A tap on pickerLayout closes the picker through dismissPopup without touching the
            // ticks or texts.
            pickerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
        } else {
            // Second and later calls land here, so the window first appears on the call after the
            // one that built it.
            togglePopup();
        }
    }

    /**
     * Toggles the tapped entry: tapping "A" then "B" gives selectedItems [A, B] with both flagged
     * "yes", and tapping "A" again leaves [B] with "A" back to "no".
     */
    public void setItemListener() {
        primaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedItems.contains(items.get(position).getString())) {
                    selectedItems.remove(items.get(position).getString());
                    items.get(position).setIsselect("no");
                } else {
                    selectedItems.add(items.get(position).getString());
                    items.get(position).setIsselect("yes");
                }
                // Hands the updated list back and notifies, so the tapped row redraws with its new
                // flag.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the window when hidden and hides it when shown. Focusable plus outside-touchable lets
     * the back key and taps outside close it. The window sits at the bottom centre of the anchor's
     * window.
     */
    public void togglePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // 显示弹出窗口
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (createActivity != null) {
                windowParams = createActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7F;
                createActivity.getWindow().setAttributes(windowParams);
            } else if (detailActivity != null) {
                windowParams = detailActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7F;
                detailActivity.getWindow().setAttributes(windowParams);
            } else if (changeActivity != null) {
                windowParams = changeActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7F;
                changeActivity.getWindow().setAttributes(windowParams);
            } else if (changeFragment != null) {
                windowParams = changeFragment.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7F;
                changeFragment.getActivity().getWindow().setAttributes(windowParams);
            }
        }
        //弹出窗口设置都消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Re-registered on each toggle, replacing the last listener; it runs for every way the
            // window closes and puts the host alpha back to 1, checking hosts in the same order as
            // the dimming above.
            @Override
            public void onDismiss() {
                if (createActivity != null) {
                    windowParams = createActivity.getWindow().getAttributes();
                    windowParams.alpha = 1F;
                    createActivity.getWindow().setAttributes(windowParams);
                } else if (detailActivity != null) {
                    windowParams = detailActivity.getWindow().getAttributes();
                    windowParams.alpha = 1F;
                    detailActivity.getWindow().setAttributes(windowParams);
                } else if (changeActivity != null) {
                    windowParams = changeActivity.getWindow().getAttributes();
                    windowParams.alpha = 1F;
                    changeActivity.getWindow().setAttributes(windowParams);
                } else if (changeFragment != null) {
                    windowParams = changeFragment.getActivity().getWindow().getAttributes();
                    windowParams.alpha = 1F;
                    changeFragment.getActivity().getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * The null check lets this run before the window is built, and the isShowing check skips a
     * window that is already hidden.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel clears the texts and asks the host to clear its field only for a createActivity
        // host. Other hosts just close, keeping the ticks, so reopening shows them again.
        switch (v.getId()) {
            case R.id.dizhi_xuazne_quxiao:
                if (createActivity != null) {
                    pendingText = "";
                    selectedText = "";
                    createActivity.clearArea();
                    dismissPopup();
                } else {
                    dismissPopup();
                }
                break;
            case R.id.dizhi_xuazne_quding:
                // Joins with commas and no trailing comma: [A, B, C] becomes "A,B,C", and [A]
                // becomes "A".
                if (selectedItems.size() >= 1) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if (i == selectedItems.size() - 1) {
                            sb.append(selectedItems.get(i));
                        } else {
                            sb.append(selectedItems.get(i) + ",");
                        }
                    }
                    selectedText = sb.toString();
                }

                if (createActivity != null) {
                    // The host callback runs only when the array has more than one entry; with one
                    // entry or none, confirm just closes the window.
                    if (items.size() > 1) {
                        createActivity.updateAreaFromPicker();
                    }
                    dismissPopup();
                } else if (changeActivity != null) {
                    if (items.size() > 1) {
                        changeActivity.saveContactSelection();
                    }

                    dismissPopup();
                } else if (changeFragment != null) {
                    if (items.size() > 1) {
                        changeFragment.updateFanglingText();
                    }

                    dismissPopup();
                } else {
                    if (items.size() > 1) {
                        detailActivity.applyDialogPicker();
                    }
                    dismissPopup();
                }
                break;
        }
    }
}
