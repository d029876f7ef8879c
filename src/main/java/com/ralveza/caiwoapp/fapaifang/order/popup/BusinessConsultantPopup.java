/*
 * Shows a full-screen popup at the bottom of the screen that lists business consultants fetched by
 * a MemberSelect request and lets the host screen pick one. The constructor builds the view hidden
 * and starts the request. onResult parses the reply into FuSangBean data and bindList puts it in
 * the list, so rows appear only after a successful reply. Later calls to setupView or togglePopup
 * show or hide the popup and dim the host window while it is open. Row taps record the chosen
 * consultant in the host and in the adapter's selectedId, and the confirm and cancel buttons
 * finish or clear that choice before closing.
 */
package com.ralveza.caiwoapp.fapaifang.order.popup;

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
import com.ralveza.caiwoapp.app.bean.FuSangBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.YuYueHuiYiShiActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiOrderActivity;
import com.ralveza.caiwoapp.fapaifang.order.api.MemberSelect;
import com.ralveza.caiwoapp.order.adapter.FuSangShowAdapter;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessConsultantPopup implements View.OnClickListener, ResponseListener {
    public String selectedId = "";
    private View anchorView;
    private PopupWindow popupWindow;
    private View contentView;
    private MemberSelect memberSelect;
    private LayoutInflater inflater;
    private RelativeLayout rootLayout;
    private ListView listView;
    private FuSangShowAdapter adapter;
    /**
     * Each host field is checked in this order by every branching chain below. The one constructor
     * here sets only meetingRoomActivity.
     */
    private IntentionalOrderActivity intentionalOrderActivity;
    private CreateFaPaiOrderActivity createOrderActivity;
    private YuYueHuiYiShiActivity meetingRoomActivity;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView titleView;
    private WindowManager.LayoutParams windowAttrs;
    /**
     * Replaced as a whole by onResult with the server's list. Tap positions index into whichever
     * list was current when bindList ran.
     */
    private List<FuSangBean.DataBean> items = new ArrayList<>();

    /**
     * The view is built first, without showing it, and the request starts after. That way listView
     * exists when onResult calls bindList.
     */
    public BusinessConsultantPopup(YuYueHuiYiShiActivity meetingRoomActivity, View anchorView) {
        this.anchorView = anchorView;
        this.meetingRoomActivity = meetingRoomActivity;
        setupView();
        loadConsultants();
    }

    /**
     * Each call runs the request again, and each successful reply rebuilds the adapter through
     * onResult.
     */
    public void loadConsultants() {
        // Created once and reused. The "fusang" tag comes back as the type in onResult and must
        // match the check there.
        if (memberSelect == null) {
            memberSelect = new MemberSelect(this, "fusang");
        }
        memberSelect.execute();
    }

    /**
     * The first call builds everything without showing it. Once contentView exists, any later call
     * only toggles the popup. The list gets no adapter here, so it stays empty until bindList
     * runs.
     */
    public void setupView() {
        if (contentView == null) {
            if (intentionalOrderActivity != null) {
                inflater = LayoutInflater.from(intentionalOrderActivity.getApplicationContext());
            } else if (createOrderActivity != null) {
                inflater = LayoutInflater.from(createOrderActivity.getApplicationContext());
            } else if (meetingRoomActivity != null) {
                inflater = LayoutInflater.from(meetingRoomActivity.getApplicationContext());
            }

            contentView = inflater.inflate(R.layout.orderstate_state_select_util, null);
            rootLayout = (RelativeLayout) contentView.findViewById(R.id.pw_product_select_layout);
            listView = (ListView) contentView.findViewById(R.id.pw_product_util_listview2);

            titleView = (TextView) contentView.findViewById(R.id.pw_product_util_listview2title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText("请选择商务顾问");

            contentView.findViewById(R.id.pw_product_util_buttom).setVisibility(View.VISIBLE);
            cancelButton = (TextView) contentView.findViewById(R.id.pw_product_util_quxiao);
            confirmButton = (TextView) contentView.findViewById(R.id.pw_product_util_queding);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);

            // MATCH_PARENT in both directions covers the whole screen, and a tap on the root
            // layout closes the popup.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
        } else {
            togglePopup();
        }
    }

    /**
     * Makes a new adapter over the current items on every successful reply, so any selectedId held
     * by an earlier adapter is dropped. A tap stores the row's id, as a string, or its username in
     * the host, then sets adapter.selectedId to that id and redraws the list. The popup stays open
     * until a button is pressed.
     */
    public void bindList() {
        adapter = new FuSangShowAdapter(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (intentionalOrderActivity != null) {
                    intentionalOrderActivity.channelUid = String.valueOf(items.get(position).getId());
                } else if (createOrderActivity != null) {
                    // Nothing to update for the create order screen
                } else if (meetingRoomActivity != null) {
                    meetingRoomActivity.consultantView.setText(items.get(position).getUsername());
                }
                adapter.selectedId = String.valueOf(items.get(position).getId());
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void togglePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The adapter is null until a successful reply has been bound, so before then the
            // popup opens with an empty list and nothing to preselect.
            if (adapter != null) {
                if (intentionalOrderActivity != null) {
                    // Brings the highlighted row back in line with the host's stored channelUid
                    // each time the popup opens, so a cleared channelUid also clears the
                    // highlight.
                    adapter.selectedId = intentionalOrderActivity.channelUid;
                } else if (createOrderActivity != null) {
                    // No preselection needed
                } else if (meetingRoomActivity != null) {
                    // No preselection needed
                }
                adapter.notifyDataSetChanged();
            }

            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The popup is pinned to the bottom center of the anchor's window with no offset, and
            // the host window is dimmed to 0.7 right after.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // Dim background
            if (intentionalOrderActivity != null) {
                windowAttrs = intentionalOrderActivity.getWindow().getAttributes();
                windowAttrs.alpha = 0.7f;
                intentionalOrderActivity.getWindow().setAttributes(windowAttrs);
            } else if (createOrderActivity != null) {
                windowAttrs = createOrderActivity.getWindow().getAttributes();
                windowAttrs.alpha = 0.7f;
                createOrderActivity.getWindow().setAttributes(windowAttrs);
            } else if (meetingRoomActivity != null) {
                windowAttrs = meetingRoomActivity.getWindow().getAttributes();
                windowAttrs.alpha = 0.7f;
                meetingRoomActivity.getWindow().setAttributes(windowAttrs);
            }
        }

        // Registered on every toggle, replacing the earlier listener. It sets the host window's
        // alpha back to 1 whichever way the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restore background
                if (intentionalOrderActivity != null) {
                    windowAttrs = intentionalOrderActivity.getWindow().getAttributes();
                    windowAttrs.alpha = 1f;
                    intentionalOrderActivity.getWindow().setAttributes(windowAttrs);
                } else if (createOrderActivity != null) {
                    windowAttrs = createOrderActivity.getWindow().getAttributes();
                    windowAttrs.alpha = 1f;
                    createOrderActivity.getWindow().setAttributes(windowAttrs);
                } else if (meetingRoomActivity != null) {
                    windowAttrs = meetingRoomActivity.getWindow().getAttributes();
                    windowAttrs.alpha = 1f;
                    meetingRoomActivity.getWindow().setAttributes(windowAttrs);
                }
            }
        });
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Acts only on a reply tagged "fusang" that parses to a non-null bean with code "1" and a
     * non-empty data list. Any other reply is ignored and leaves the current list and adapter as
     * they were; for example, code "1" with an empty data list changes nothing.
     */
    @Override
    public void onResult(String result, String type) {
        if (type.equals("fusang")) {
            FuSangBean fuSangBean = JsonUtils.fromJson(result, FuSangBean.class);
            if (fuSangBean != null) {
                if (fuSangBean.getCode().equals("1")) {
                    if (fuSangBean.getData() != null && fuSangBean.getData().size() > 0) {
                        items = fuSangBean.getData();
                        bindList();
                    }
                }
            }
        }
    }

    /**
     * Confirm asks the intentional-order or create-order host to submit, then closes. The meeting
     * room host has no submit call, so for it confirm only closes and keeps the name already
     * written to consultantView. Cancel clears the host's chosen value, channelUid or
     * consultantView's text, but leaves adapter.selectedId as it is.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pw_product_util_queding:
                if (intentionalOrderActivity != null) {
                    intentionalOrderActivity.submitOrder();
                } else if (createOrderActivity != null) {
                    createOrderActivity.submitOrder();
                }
                dismissPopup();
                break;
            case R.id.pw_product_util_quxiao:
                if (intentionalOrderActivity != null) {
                    intentionalOrderActivity.channelUid = "";
                } else if (createOrderActivity != null) {
                    // No action needed
                } else if (meetingRoomActivity != null) {
                    meetingRoomActivity.consultantView.setText("");
                }
                dismissPopup();
                break;
        }
    }
}
