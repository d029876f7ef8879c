/*
 * Shows a full-screen popup at the bottom of the screen that lists bill types fetched from the
 * server and reports the picked type back to its host activity. Each constructor stores its host,
 * builds the views in initView, then starts ExportTypeRequest. The reply arrives in onResult,
 * which parses it, replaces billTypes and binds a fresh adapter through bindList. show() toggles
 * visibility and dims the host window, and the dismiss listener it registers restores the
 * brightness. Each constructor sets only one of exportActivity and detailsActivity, and every
 * host-specific branch tests exportActivity first and otherwise uses detailsActivity.
 */
package com.ralveza.caiwoapp.wallet.payment;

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
import com.ralveza.caiwoapp.app.bean.ExportBillTypeBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.order.adapter.ExportBillTypeAdapter;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.activity.DetailsOfElectronicBillActivity;
import com.ralveza.caiwoapp.wallet.activity.ExportBillActivity;
import com.ralveza.caiwoapp.wallet.request.ExportTypeRequest;

import java.util.ArrayList;
import java.util.List;

public class BillTypePopup implements ResponseListener {

    private PopupWindow popupWindow;
    private View anchorView;
    private View contentView;
    LayoutInflater inflater;
    private TextView titleView;
    private ListView listView;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Set only by the first constructor; when non-null it selects the export host in every branch
     * below.
     */
    private ExportBillActivity exportActivity;
    /**
     * Set only by the second constructor; used whenever exportActivity is null.
     */
    private DetailsOfElectronicBillActivity detailsActivity;
    /**
     * Created on the first loadBillTypes call and reused for every later reload.
     */
    private ExportTypeRequest request;
    private ExportBillTypeAdapter adapter;
    /**
     * Starts empty and is replaced as a whole by the list inside a successful reply.
     */
    private List<ExportBillTypeBean.DataBean> billTypes = new ArrayList<>();
    public String label = "";
    private RelativeLayout selectLayout;
    /**
     * The whole parsed reply from the last "data" response, or null if parsing returned null.
     */
    private ExportBillTypeBean selectedType;

    /**
     * The host must be stored before initView, which takes the inflater's context from it.
     * initView also creates listView, which bindList needs when the reply arrives.
     */
    public BillTypePopup(View anchorView, ExportBillActivity mActivity) {
        this.anchorView = anchorView;
        this.exportActivity = mActivity;
        initView();
        loadBillTypes();
    }


    public BillTypePopup(View anchorView, DetailsOfElectronicBillActivity mActivity) {
        this.anchorView = anchorView;
        this.detailsActivity = mActivity;
        initView();
        loadBillTypes();
    }


    /**
     * The same request object is reused; onResult recognises the reply by the tag "data".
     */
    public void loadBillTypes() {
        if (request == null) {
            request = new ExportTypeRequest(this, "data");
        }
        request.execute();
    }


    /**
     * On the first call it inflates the layout and builds the full-screen PopupWindow. On any
     * later call the views already exist, so it toggles the popup through show() instead.
     */
    public void initView() {
        if (contentView == null) {
            if (exportActivity != null) {
                // Uses the application context of whichever host is set.
                inflater = LayoutInflater.from(exportActivity.getApplicationContext());
            } else {
                inflater = LayoutInflater.from(detailsActivity.getApplicationContext());
            }
            contentView = inflater.inflate(
                    R.layout.export_bill_activity_util, null);
            selectLayout = (RelativeLayout) contentView.findViewById(R.id.pw_product_select_layout_zhangdan);
            listView = (ListView) contentView.findViewById(R.id.pw_product_util_listview2_zhangdan);
            titleView = (TextView) contentView
                    .findViewById(R.id.pw_product_util_listview2title_zhangdan);
            // MATCH_PARENT in both directions makes the popup's content, including selectLayout,
            // fill the screen.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Tapping selectLayout goes through dismiss(), so the dismiss listener that restores
            // the host's brightness still runs.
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


    /**
     * Builds a new adapter over the current billTypes each time a reply is bound. It must run
     * after billTypes is replaced and after initView has found listView.
     */
    public void bindList() {
        adapter = new ExportBillTypeAdapter(billTypes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the type name and the numeric type id, converted to a String, to
                // whichever host is set, then closes the popup.
                if (exportActivity != null) {
                    exportActivity.setTradeType(billTypes.get(i).getType_name(), String.valueOf(billTypes.get(i).getType_id()));
                    dismiss();
                } else {
                    detailsActivity.updateType(billTypes.get(i).getType_name(), String.valueOf(billTypes.get(i).getType_id()));
                    dismiss();
                }
                // The adapter keeps the chosen id in String form, e.g. type_id 3 becomes "3"; the
                // refresh lets the rows redraw with it.
                adapter.selectedTypeId = String.valueOf(billTypes.get(i).getType_id());
                adapter.notifyDataSetChanged();


            }

        });
    }

    /**
     * Acts as a toggle: a showing popup is dismissed; otherwise it is configured, shown at the
     * bottom centre of the anchor's window, and the host is dimmed.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();

        } else {
            if (adapter != null) {
                // Refreshes the rows so a selection recorded by bindList's click handler shows
                // when the popup reopens.
                adapter.notifyDataSetChanged();
            }
            // Focusable together with outside-touchable lets a touch outside the popup window
            // dismiss it, which also fires the dismiss listener.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The anchor view only supplies the window to attach to; the gravity and zero offsets
            // place the popup relative to that window, not to the anchor's position.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (exportActivity != null) {
                // Alpha 0.7 on the host window's attributes dims the activity behind the popup
                // until the dismiss listener sets it back to 1.
                layoutParams = exportActivity.getWindow().getAttributes();

                //设置背景颜色变暗
                layoutParams.alpha = 0.7f;
                exportActivity.getWindow().setAttributes(layoutParams);
            } else {
                layoutParams = detailsActivity.getWindow().getAttributes();

                //设置背景颜色变暗
                layoutParams.alpha = 0.7f;
                detailsActivity.getWindow().setAttributes(layoutParams);
            }


        }
        // Registered on every call, replacing any earlier listener. Whenever the popup closes, it
        // restores full alpha on whichever host is set.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (exportActivity != null) {
                    layoutParams = exportActivity.getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    exportActivity.getWindow().setAttributes(layoutParams);
                } else {
                    layoutParams = detailsActivity.getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    detailsActivity.getWindow().setAttributes(layoutParams);
                }


            }
        });
    }

    /**
     * Does nothing when the popup is already hidden or has been cleared by release().
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Closes the popup if it is showing, then clears the popup and both host references.
     */
    public void release() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        if (exportActivity != null) {
            exportActivity = null;
        }
        if (detailsActivity != null) {
            detailsActivity = null;
        }

    }

    @Override
    public void onResult(String data, String tag) {
        // Only replies tagged "data", which loadBillTypes' request carries, are handled. A reply
        // with code "1" and a non-empty data list replaces billTypes and rebinds. A null parse
        // result, any other code, or an empty or null list leaves the previous list and adapter in
        // place.
        if (tag.equals("data")) {
            selectedType = JsonUtils.fromJson(data, ExportBillTypeBean.class);
            if (selectedType != null) {
                if (selectedType.getCode().equals("1")) {
                    if (selectedType.getData() != null && selectedType.getData().size() > 0) {
                        billTypes = selectedType.getData();
                        bindList();
                    }
                }
            }

        }
    }


}
