/*
 * Shows a bottom list popup where the user can toggle any number of property-term entries from a
 * string array, then confirm or cancel. The constructor stores only the host and its resources;
 * loadItems fills items and builds the view without showing it, so show has to be called
 * afterwards. A tap on an item moves its name into or out of selectedItems and sets the item's yes
 * or no flag, then refreshes the adapter. Confirm builds no string from the selection; when there
 * is more than one item it calls the host's saveTypeSelection, then dismisses.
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

public class PropertyYearPopup implements View.OnClickListener {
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
     * Nothing in this class assigns result or summary after they are initialised.
     */
    public String result = "";
    public String summary = "";
    private List<FaPaiJiaGeBaen> items = new ArrayList<FaPaiJiaGeBaen>();

    private Resources resources;

    private LoadingDialog dialog;

    private ChangeOrderDetailUpdateActivity activity;

    /**
     * Holds names, not positions, in the order they were tapped. Entries with the same name would
     * share one membership test.
     */
    public List<String> selectedItems = new ArrayList<String>();

    public PropertyYearPopup(ChangeOrderDetailUpdateActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        dialog = new LoadingDialog(activity);
        resources = activity.getResources();
    }

    /**
     * Each call appends the whole string array to items again before calling createView.
     */
    public void loadItems() {
        String[] names = resources.getStringArray(R.array.chanquannianxian);
        for (int i = 0; i < names.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(names[i]);
            bean.setIsselect("no");
            items.add(bean);
        }
        createView();
    }

    /**
     * The first call builds the popup without showing it; later calls go straight to show, which
     * toggles visibility.
     */
    public void createView() {
        if (contentView == null) {
            // activity is non-null here because the constructor already called
            // activity.getResources(), so the inflater is always set.
            if (activity != null) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.pw_fnagwuchaoxiang_select, null);
            TextView textTitle = (TextView) contentView.findViewById(R.id.pw_fangwuchaoxiang_util_listview2title2);
            textTitle.setText("请选择产权年限");

            selectLayout = (RelativeLayout) contentView.findViewById(R.id.pw_fangwuchaoxiang_select_layout);
            listView = (ListView) contentView.findViewById(R.id.pw_product_util_listviewfangben);

            // The adapter is created once, bound to the items list that loadItems has just filled.
            if (adapter == null) {
                adapter = new OrderTypeSelectAdapter(items);
                listView.setAdapter(adapter);
            }

            cancelButton = (TextView) contentView.findViewById(R.id.pw_fangwuchaoxiang_util_quxiao);
            cancelButton.setOnClickListener(this);

            confirmButton = (TextView) contentView.findViewById(R.id.pw_fangwuchaoxiang_util_queding);
            confirmButton.setOnClickListener(this);

            // This must run after listView has been found, since bindItemClick attaches to it
            // directly.
            bindItemClick();

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // A tap on this layout dismisses and leaves the current selection unchanged.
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
                    // For example, tapping A, then B, then A again leaves selectedItems as [B],
                    // with only B's flag set to yes.
                    selectedItems.add(items.get(position).getString());
                    items.get(position).setIsselect("yes");
                }

                // The flags were changed in place, so notifyDataSetChanged is needed for the rows
                // to redraw their selected state.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Toggles the popup: a call while visible closes it; otherwise it opens with the upward
     * animation and dims the host to alpha 0.7.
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

        // The restore reads the host's current attributes before setting alpha back to 1, so it
        // does not depend on the object saved when the popup opened.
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


    /**
     * Does nothing unless the window exists and is showing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pw_fangwuchaoxiang_util_queding: {
                if (activity != null) {
                    // With one item or none, confirm dismisses without calling the host.
                    if (items.size() > 1) {
                        activity.saveTypeSelection();
                    }
                    dismiss();
                }
                break;
            }
            // Cancel keeps selectedItems and the item flags, so the earlier toggles reappear the
            // next time the popup opens.
            case R.id.pw_fangwuchaoxiang_util_quxiao: {
                dismiss();
                break;
            }
        }
    }
}
