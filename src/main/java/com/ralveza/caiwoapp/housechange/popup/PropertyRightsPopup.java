/*
 * Shows a bottom list popup where the user can toggle any number of property-rights types from a
 * string array, then confirm to turn the selection into a comma-joined result for the order-update
 * screen. The constructor only stores the host and its resources; loadItems fills items and builds
 * the view but does not show it, so show must be called afterwards. A tap on an item moves its
 * name into or out of selectedItems and sets the item's flag to yes or no. Confirm writes result
 * and, when there is more than one item, calls the host's save method; cancel or a tap on the
 * outer layout only dismisses.
 */
package com.ralveza.caiwoapp.housechange.popup;

import android.content.res.Resources;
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
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.order.adapter.OrderTypeSelectAdapter;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailUpdateActivity;

import java.util.ArrayList;
import java.util.List;

public class PropertyRightsPopup implements View.OnClickListener {
    private PopupWindow popupWindow;
    private View contentView;
    private LayoutInflater inflater;
    private WindowManager.LayoutParams windowParams;

    private View anchorView;

    private RelativeLayout selectLayout;
    private ListView listView;
    private TextView confirmButton, cancelButton;
    private OrderTypeSelectAdapter adapter;

    /**
     * After confirm this holds the selected names joined with commas, in the order they were
     * tapped.
     */
    public String result = "";
    public String summary = "";
    private List<FaPaiJiaGeBaen> items = new ArrayList<FaPaiJiaGeBaen>();

    private Resources resources;

    private LoadingDialog dialog;

    private ChangeOrderDetailUpdateActivity activity;

    /**
     * Holds names, not positions, in the order they were added. Two array entries with the same
     * name would share one membership test here.
     */
    public List<String> selectedItems = new ArrayList<String>();

    public PropertyRightsPopup(ChangeOrderDetailUpdateActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        dialog = new LoadingDialog(activity);
        resources = activity.getResources();
    }

    /**
     * Each call appends the whole string array to items again, then delegates to createView.
     */
    public void loadItems() {

        // Every item starts unselected, with its flag set to no.
        String[] names = resources.getStringArray(R.array.chanquanleixing);
        for (int i = 0; i < names.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(names[i]);
            bean.setIsselect("no");
            items.add(bean);
        }
        createView();
    }

    /**
     * The first call builds everything without showing it; later calls show or hide the existing
     * popup through show.
     */
    public void createView() {
        if (contentView == null) {

            // The constructor already calls activity.getResources(), so activity is non-null here
            // and the inflater is always set before it is used.
            if (activity != null) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }

            contentView = inflater.inflate(R.layout.pw_fnagwuchaoxiang_select, null);
            TextView textTitle = (TextView) contentView.findViewById(R.id.pw_fangwuchaoxiang_util_listview2title2);
            textTitle.setText("请选择产权类型");

            selectLayout = (RelativeLayout) contentView.findViewById(R.id.pw_fangwuchaoxiang_select_layout);
            listView = (ListView) contentView.findViewById(R.id.pw_product_util_listviewfangben);

            // The adapter is created once with the items list, so later changes reach the screen
            // through setItems and notifyDataSetChanged.
            if (adapter == null) {
                adapter = new OrderTypeSelectAdapter(items);
                listView.setAdapter(adapter);
            }

            cancelButton = (TextView) contentView.findViewById(R.id.pw_fangwuchaoxiang_util_quxiao);
            cancelButton.setOnClickListener(this);

            confirmButton = (TextView) contentView.findViewById(R.id.pw_fangwuchaoxiang_util_queding);
            confirmButton.setOnClickListener(this);

            // This must run after listView has been found above, because bindItemClick uses it
            // directly.
            bindItemClick();

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // A tap on this layout dismisses without changing selectedItems or result.
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        } else {
            show();
        }
    }

    public void bindItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // 判断是否已经选中了
                if (selectedItems.contains(items.get(position).getString())) {
                    selectedItems.remove(items.get(position).getString());
                    items.get(position).setIsselect("no");
                } else {
                    // Appending keeps the tap order. For example, tapping A, then C, then A again
                    // leaves [C], and tapping B next gives [C, B], which confirm joins as "C,B".
                    selectedItems.add(items.get(position).getString());
                    items.get(position).setIsselect("yes");
                }

                // The item flags changed in place, so the adapter must be told to redraw the rows
                // with their new yes or no state.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Opening uses the upward animation and dims the host to alpha 0.7; a call while visible
     * closes the popup instead.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (activity != null) {
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }
        }

        // Unlike the two-option popups, the restore reads the host's current attributes fresh
        // instead of reusing the object saved when the popup opened.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    activity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }


    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Joins the names of the selected items with commas. For example, three selected
            // names give "x,y,z" with no trailing comma. An empty list leaves result
            // unchanged.
            case R.id.pw_fangwuchaoxiang_util_queding: {
                // The guard checks the item count, not the selection. With items present but
                // nothing selected, the loop does not run and result becomes an empty string.
                if (items.size() >= 1) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if (i == selectedItems.size() - 1) {
                            sb.append(selectedItems.get(i));
                        } else {
                            sb.append(selectedItems.get(i) + ",");
                        }
                    }
                    this.result = sb.toString();
                }
                if (activity != null) {
                    // The save call runs after result has been assigned, and only when the list
                    // has more than one item. With a single item, confirm just dismisses.
                    if (items.size() > 1) {
                        activity.saveNumberSelection();
                    }
                    dismiss();
                }
                break;
            }
            // Cancel leaves selectedItems and the item flags as they are, so reopening shows the
            // earlier toggles and result keeps its last confirmed value.
            case R.id.pw_fangwuchaoxiang_util_quxiao: {
                dismiss();
                break;
            }
        }
    }
}
