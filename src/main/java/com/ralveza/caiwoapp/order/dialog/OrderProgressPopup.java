/*
 * Shows a bottom-anchored, full-screen list of order progress states for one of four order-detail
 * host screens and hands the picked state back to that host. A constructor stores the host and
 * anchor, builds the window through initPopup and fires the progress request. onResult parses the
 * reply and, on code "1", calls setupListView to attach the adapter and the item-click handler.
 * Any later initPopup call reaches showPopup, which toggles the window, marks the host's current
 * state title in the list and dims the host window until dismissal. Each constructor sets one host
 * field, and the methods branch on whichever host is non-null.
 */
package com.ralveza.caiwoapp.order.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.OrderProgressListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.order.adapter.OrderProgressAdapter;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.request.GetProgressTypeRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单进度弹出框
 */

public class OrderProgressPopup implements ResponseListener {

    /**
     * Built on the first initPopup call; every later show, toggle and dismiss works on this same
     * window.
     */
    private PopupWindow popupWindow;
    /**
     * Null until the first initPopup call, which uses it as the built-or-not flag: the first call
     * builds the window and later calls go to showPopup.
     */
    private View contentView;

    private RelativeLayout selectLayout;
    private ListView listView;

    LayoutInflater inflater;


    /**
     * Host screens: each constructor fills one of these and leaves the rest null, and every method
     * picks its branch by testing which one is non-null.
     */
    private OrderDetailActivity orderActivity;
    private FaPaiOrderDetailActivity faPaiActivity;     // 法拍房
    private UpdateProductActivity updateActivity;       // 修改产品
    private ZuLinOrderDetailActivity zuLinActivity;     // 租赁单

    private ChangeOrderDetailActivity changeActivity;       // 换房


    /**
     * showAtLocation places the window relative to this view's window, at the bottom center.
     */
    private View anchorView;    // pop弹框依附的视图


    private OrderProgressAdapter adapter;
    private GetProgressTypeRequest progressRequest;

    private OrderProgressListBean progressBean;         // 进度列表Bean

    /**
     * Starts empty and is replaced, not filled, by onResult; the item-click handler looks up rows
     * in it by list position.
     */
    private List<OrderProgressListBean.DataBean> progressItems = new ArrayList<>();

    /**
     * Used on both sides of a show: filled from the host window's attributes to set alpha 0.7 when
     * shown, and fetched again to set alpha 1 on dismiss.
     */
    private WindowManager.LayoutParams windowParams;

    public String currentTitle = "";
    

    /**
     * Each constructor sets its host field before initPopup, because initPopup picks the inflater
     * from whichever host is set. On this first call contentView is null, so initPopup only builds
     * the window and does not show it. The list fills later, when onResult receives the response.
     */
    public OrderProgressPopup(FaPaiOrderDetailActivity context, View view) {
        anchorView = view;
        faPaiActivity = context;

        initPopup();

        requestProgress();
    }

    public OrderProgressPopup(ChangeOrderDetailActivity context, View view) {
        anchorView = view;
        changeActivity = context;

        initPopup();

        requestProgress();
    }

    public OrderProgressPopup(ZuLinOrderDetailActivity context, View view) {
        anchorView = view;
        zuLinActivity = context;

        initPopup();

        requestProgress();
    }

    public OrderProgressPopup(OrderDetailActivity context, View view) {
        anchorView = view;
        orderActivity = context;

        initPopup();

        requestProgress();
    }


    /**
     * One request object is kept and sent again on each call. Its tag must match the string
     * checked in onResult, spelling included, or the response is ignored.
     */
    public void requestProgress() {
        if (progressRequest == null) {
            progressRequest = new GetProgressTypeRequest(this, "orderProgessListHttp");
        }
        progressRequest.execute();
    }



    public void initPopup() {
        // First call only: pick the inflater from the host, inflate the layout and create the
        // window. Any later call goes to showPopup, which toggles the window open or closed.
        if (contentView == null) {

            // The final else takes faPaiActivity without a null check, so every instance needs one
            // of the tested hosts set.
            if (orderActivity != null)
                inflater = LayoutInflater.from (orderActivity.getApplicationContext());
            else if (updateActivity != null)
                inflater = LayoutInflater.from (updateActivity.getApplicationContext());
            else if (zuLinActivity != null)
                inflater = LayoutInflater.from (zuLinActivity.getApplicationContext());
            else if (changeActivity != null)
                inflater = LayoutInflater.from(changeActivity.getApplicationContext());
            else
                inflater = LayoutInflater.from (faPaiActivity.getApplicationContext());

            contentView = inflater.inflate(R.layout.orderstate_state_select_util, null);
            selectLayout = (RelativeLayout) contentView.findViewById(R.id.pw_product_select_layout);
            listView = (ListView) contentView.findViewById(R.id.pw_product_util_listview2);

            // The window fills the screen; the click listener set below on selectLayout closes it,
            // so taps on that layout act as a close area.
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);

            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });


        } else {
            showPopup();
        }

    }

    /**
     * Called from onResult once progressItems holds the response data. The title comes from the
     * host's done-state text when its tag equals "yiwancheng", and from its pending-state text
     * otherwise. It reaches the adapter only when the adapter is first created; later titles are
     * applied by showPopup through setSelectedTitle.
     */
    public void setupListView() {

        if (orderActivity != null) {
            if (orderActivity.stateTag.equals("yiwancheng")) {
                String title = orderActivity.doneStateText.getText().toString();
                if (adapter == null) {
                    adapter = new OrderProgressAdapter(progressItems, title);
                }
            } else {
                String title = orderActivity.pendingStateText.getText().toString();
                if (adapter == null) {
                    adapter = new OrderProgressAdapter(progressItems, title);
                }
            }
        } else if (zuLinActivity != null) {
            if (zuLinActivity.statusTag.equals("yiwancheng")) {
                String title = zuLinActivity.doneStateText.getText().toString();
                if (adapter == null) {
                    adapter = new OrderProgressAdapter(progressItems, title);
                }
            } else {
                String title = zuLinActivity.pendingStateText.getText().toString();
                if (adapter == null) {
                    adapter = new OrderProgressAdapter(progressItems, title);
                }
            }
        } else if (changeActivity != null) {
            if (changeActivity.currentTab.equals("yiwancheng")) {
                String title = changeActivity.finishedStateText.getText().toString();
                if (adapter == null) {
                    adapter = new OrderProgressAdapter(progressItems, title);
                }
            } else {
                String title = changeActivity.unfinishedStateText.getText().toString();
                if (adapter == null) {
                    adapter = new OrderProgressAdapter(progressItems, title);
                }
            }
        } else {
            if (faPaiActivity.progressState.equals("yiwancheng")) {
                String title = faPaiActivity.completedStateText.getText().toString();
                if (adapter == null) {
                    adapter = new OrderProgressAdapter(progressItems, title);
                }
            } else {
                String title = faPaiActivity.pendingStateText.getText().toString();
                if (adapter == null) {
                    adapter = new OrderProgressAdapter(progressItems, title);
                }
            }

        }
        listView.setAdapter(adapter);
        // Position i indexes progressItems directly, so rows must appear in progressItems order.
        // The picked title and the id, turned into a string, go to the host's own handler.
        // dismissPopup then closes the window, and its dismiss listener restores the host's full
        // opacity.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                if (orderActivity != null) {
                    orderActivity.onProgressSelected(progressItems.get(i).getTitle(), String.valueOf(progressItems.get(i).getId()));
                } else if (zuLinActivity != null) {
                    zuLinActivity.setStatusAndRequest(progressItems.get(i).getTitle(), String.valueOf(progressItems.get(i).getId()));
                } else if (changeActivity != null) {
                    changeActivity.updateStatusText(progressItems.get(i).getTitle(), String.valueOf(progressItems.get(i).getId()));
                } else {
                    faPaiActivity.setProgress(progressItems.get(i).getTitle(), String.valueOf(progressItems.get(i).getId()));

                }

                dismissPopup();

            }
        });

    }


    /**
     * Toggle: a showing window is dismissed. Otherwise the adapter's selected title is refreshed
     * from the host's current state text, using the same "yiwancheng" rule as setupListView, and
     * the window is shown. Before the response arrives the adapter is null, so the title step is
     * skipped and the list opens without rows.
     */
    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {

            if (orderActivity != null) {
                if (orderActivity.stateTag.equals("yiwancheng")) {
                    String title = orderActivity.doneStateText.getText().toString();
                    if (adapter != null) {
                        adapter.setSelectedTitle(title);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    String title = orderActivity.pendingStateText.getText().toString();
                    if (adapter != null) {
                        adapter.setSelectedTitle(title);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (zuLinActivity != null) {
                if (zuLinActivity.statusTag.equals("yiwancheng")) {
                    String title = zuLinActivity.doneStateText.getText().toString();
                    if (adapter != null) {
                        adapter.setSelectedTitle(title);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    String title = zuLinActivity.pendingStateText.getText().toString();
                    if (adapter != null) {
                        adapter.setSelectedTitle(title);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (changeActivity != null) {
                if (changeActivity.currentTab.equals("yiwancheng")) {
                    String title = changeActivity.finishedStateText.getText().toString();
                    if (adapter != null) {
                        adapter.setSelectedTitle(title);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    String title = changeActivity.unfinishedStateText.getText().toString();
                    if (adapter != null) {
                        adapter.setSelectedTitle(title);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (faPaiActivity.progressState.equals("yiwancheng")) {
                    String title = faPaiActivity.completedStateText.getText().toString();
                    if (adapter != null) {
                        adapter.setSelectedTitle(title);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    String title = faPaiActivity.pendingStateText.getText().toString();
                    if (adapter != null) {
                        adapter.setSelectedTitle(title);
                        adapter.notifyDataSetChanged();
                    }
                }

            }


            // A focusable window that also takes outside touches can be closed by the back key or
            // by a tap outside it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // Dim the host to 70% opacity while the window is up; the dismiss listener below sets
            // it back to 1.
            if (orderActivity != null) {
                windowParams = orderActivity.getWindow().getAttributes();
                windowParams.alpha=0.7f;//设置透明度
                orderActivity.getWindow().setAttributes(windowParams);
            } else if (updateActivity != null) {
                windowParams = updateActivity.getWindow().getAttributes();
                windowParams.alpha=0.7f;//设置透明度
                updateActivity.getWindow().setAttributes(windowParams);
            } else if (zuLinActivity != null) {
                windowParams = zuLinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;//设置透明度
                zuLinActivity.getWindow().setAttributes(windowParams);
            } else if (changeActivity != null) {
                windowParams = changeActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;//设置透明度
                changeActivity.getWindow().setAttributes(windowParams);
            } else {
                windowParams = faPaiActivity.getWindow().getAttributes();
                windowParams.alpha=0.7f;//设置透明度
                faPaiActivity.getWindow().setAttributes(windowParams);
            }

        }

        // Registered on every call, the dismissing branch included, and each time it replaces the
        // previous listener. It fetches the host's attributes again rather than reusing
        // windowParams, then sets full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (orderActivity != null) {
                    windowParams = orderActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f; //设置透明度
                    orderActivity.getWindow().setAttributes(windowParams);
                } else if (updateActivity != null) {
                    windowParams = updateActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f; //设置透明度
                    updateActivity.getWindow().setAttributes(windowParams);
                } else if (zuLinActivity != null) {
                    windowParams = zuLinActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f; //设置透明度
                    zuLinActivity.getWindow().setAttributes(windowParams);
                } else if (changeActivity != null) {
                    windowParams = changeActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f; //设置透明度
                    changeActivity.getWindow().setAttributes(windowParams);
                } else {
                    windowParams = faPaiActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f; //设置透明度
                    faPaiActivity.getWindow().setAttributes(windowParams);
                }

            }
        });

    }

    // 关闭pop
    public void dismissPopup() {
        // Both an item click and a tap on selectLayout end here; the dismiss listener then
        // restores the host's opacity.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }




    @Override
    public void onResult(String responseInfo, String tag) {
        // Only the progress-list tag is handled, and a response under any other tag is ignored. On
        // code "1" the data list replaces progressItems and the list view is wired up. Any other
        // code leaves the list without an adapter, so the window opens with no rows.
        if (tag.equals("orderProgessListHttp")) {
            progressBean = JsonUtils.fromJson(responseInfo, OrderProgressListBean.class);

            if (progressBean.getCode().equals("1")) {
                progressItems = progressBean.getData();
                setupListView();
            }

        }
    }

}
