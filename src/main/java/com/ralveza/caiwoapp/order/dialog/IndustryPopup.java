/*
 * Presents a full-screen list of industries loaded by a system-config request and reports the
 * chosen one to an order-editing screen. The constructor inflates the view and starts the request.
 * onResult parses the reply, appends an extra entry and only then attaches an adapter through
 * bindList, so the list stays empty until a usable response arrives. Calling initView again after
 * the first build toggles the popup, dimming the host window while it is shown. release clears the
 * popup and host references, after which item clicks no longer reach the host.
 */
package com.ralveza.caiwoapp.order.dialog;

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
import com.ralveza.caiwoapp.app.bean.DataBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.SystemConfigRequest;
import com.ralveza.caiwoapp.order.adapter.SelectItemAdapter;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class IndustryPopup implements View.OnClickListener, ResponseListener {
    private View contentView;
    private ListView listView;
    private SelectItemAdapter adapter;
    private RelativeLayout layout;
    private PopupWindow popupWindow;
    private TextView cancelView, confirmView, titleView;
    private View anchorView;
    /**
     * Replaced by the parsed response list in onResult before bindList runs, so the adapter holds
     * that list rather than this initial empty one.
     */
    private List<DataBean.DataBeanData> dataList = new ArrayList<>();
    private DataBean dataBean;
    LayoutInflater inflater;
    private WindowManager.LayoutParams layoutParams;
    public String selectedId = "";
    private OrderDetailUpdateActivity activity;
    private SystemConfigRequest request;

    /**
     * Builds the view and fires the request at once. The list has no adapter until onResult gets
     * a usable response.
     */
    public IndustryPopup(OrderDetailUpdateActivity activity, View anchor) {
        this.anchorView = anchor;
        this.activity = activity;
        initView();
        loadData();
    }

    public void loadData() {
        if (request == null) {
            // The "data" tag is what onResult matches to route the response. The request object
            // is reused, and its type is set again before every execute.
            request = new SystemConfigRequest(this, "data");
        }
        request.setType("1");
        request.execute();
    }

    public void initView() {
        // The first call builds the view; any later call shows or hides the popup instead, which
        // lets initView also serve as the open action.
        if (contentView == null) {
            if (activity != null) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.orderstate_state_select_util, null);
            layout = contentView.findViewById(R.id.pw_product_select_layout);
            listView = contentView.findViewById(R.id.pw_product_util_listview2);
            titleView = contentView.findViewById(R.id.pw_product_util_listview2title);
            titleView.setText("请选择行业");
            titleView.setVisibility(View.VISIBLE);
            // The layout's bottom bar and its cancel and confirm views are hidden, so a choice is
            // made only by tapping a row; those two views route to the empty onClick.
            contentView.findViewById(R.id.pw_product_util_buttom).setVisibility(View.GONE);
            cancelView = contentView.findViewById(R.id.pw_product_util_quxiao);
            cancelView.setVisibility(View.GONE);
            confirmView = contentView.findViewById(R.id.pw_product_util_queding);
            confirmView.setVisibility(View.GONE);
            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
            popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            // The window is MATCH_PARENT in both directions, so tapping this full-screen
            // background layout is the way to close it without choosing.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        } else {
            togglePopup();
        }
    }

    /**
     * Creates a new adapter on each call, so every usable response rebinds the list from scratch.
     */
    public void bindList() {
        adapter = new SelectItemAdapter(dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (activity != null) {
                    // The appended 其它 entry is matched by name rather than by its -1 id, and it
                    // opens the host's free-text dialog instead of applying an industry.
                    if (dataList.get(position).getName().equals("其它")) {
                        activity.showNameInputDialog();
                    } else {
                        activity.applyIndustry(dataList.get(position).getName(), String.valueOf(dataList.get(position).getId()));
                    }
                    dismiss();
                }
                // The highlight is updated even after release has cleared activity. For example,
                // tapping an entry with id 12 sets selectedKey to "12" and redraws the rows.
                adapter.selectedKey = String.valueOf(dataList.get(position).getId());
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void togglePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // An existing adapter is refreshed before showing so the highlight reflects
            // selectedKey; before the first usable response there is no adapter to refresh.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (activity != null) {
                layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                activity.getWindow().setAttributes(layoutParams);
            }
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    // Reads the host attributes again instead of reusing the copy saved at show
                    // time, and skips the restore once release has cleared activity.
                    layoutParams = activity.getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    activity.getWindow().setAttributes(layoutParams);
                }
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * Dismisses if open, then clears both references. After this, dismiss() does nothing because
     * popupWindow is null.
     */
    public void release() {
        if (popupWindow != null) {
            if (popupWindow.isShowing())
                popupWindow.dismiss();
            popupWindow = null;
        }
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void onResult(String json, String method) {
        // Only responses tagged "data" are handled; any other tag is ignored.
        if (method.equals("data")) {
            dataBean = JsonUtils.fromJson(json, DataBean.class);
            // Returns on a null parse, a code other than "1" or an empty list, which leaves any
            // earlier list and adapter in place.
            if (dataBean == null || !dataBean.getCode().equals("1") || dataBean.getData() == null || dataBean.getData().size() <= 0) {
                return;
            }
            // The parsed list is used directly and extended in place. For example, a response with
            // 5 industries becomes 6 rows with 其它 last.
            dataList = dataBean.getData();
            // extra "other" entry lets the user type a custom industry
            DataBean.DataBeanData data = new DataBean.DataBeanData();
            data.setId("-1");
            data.setName("其它");
            dataList.add(data);
            bindList();
        }
    }

    @Override
    public void onClick(View view) {

    }
}
