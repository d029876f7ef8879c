/*
 * Shows a full-screen list picker for the dingdanchaoxiang string array, with behavior set by
 * which of four hosts was passed in. For a CreateChangeOrderFragment or
 * ChangeOrderDetailUpdateActivity host, a tap selects one entry, hands its text to the host and
 * closes. For a CreateFaPaiOrderActivity or FaPaiOrderDetailUpdateActivity host, taps toggle any
 * number of entries and confirm writes them joined by commas. loadItems fills items and builds the
 * window on the first createPopup call, and later calls show or hide it through togglePopup. While
 * it is shown the host window is dimmed to 0.7, and it is restored to 1 on dismiss.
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
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.order.adapter.OrderTypeSelectAdapter;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiOrderActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housechange.order.create.CreateChangeOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class OrientationPickerPopup implements View.OnClickListener {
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
     * For a createActivity or detailActivity host, holds the comma-joined ticks from the last
     * confirm with at least one tick; the other hosts do not write it.
     */
    public String selectedText = "";
    public String pendingText = "";
    private OrderTypeSelectAdapter adapter;
    /**
     * One bean per array entry. In the single-select modes only the last tapped entry is "yes"; in
     * the toggle mode the flags follow selectedItems.
     */
    private List<FaPaiJiaGeBaen> items = new ArrayList<>();
    /**
     * Used only by the toggle mode; ticked texts in tap order.
     */
    public List<String> selectedItems = new ArrayList<>();
    private LoadingDialog dialogHelper;
    /**
     * Each constructor sets one host. The if-else chains dispatch on the first non-null one and
     * check hosts in a different order in different methods, so only one should be set.
     */
    private FaPaiOrderDetailUpdateActivity detailActivity;
    private CreateFaPaiOrderActivity createActivity;
    private ChangeOrderDetailUpdateActivity changeActivity;
    private CreateChangeOrderFragment changeFragment;
    private Resources resources;

    /**
     * Each constructor keeps the host's resources so loadItems can read the array, and builds a
     * LoadingDialog on the host.
     */
    public OrientationPickerPopup(CreateFaPaiOrderActivity activity, View anchor) {
        this.anchorView = anchor;
        createActivity = activity;
        dialogHelper = new LoadingDialog(createActivity);
        resources = activity.getResources();
    }

    public OrientationPickerPopup(FaPaiOrderDetailUpdateActivity activity, View anchor) {
        anchorView = anchor;
        detailActivity = activity;
        dialogHelper = new LoadingDialog(detailActivity);
        resources = activity.getResources();
    }

    public OrientationPickerPopup(ChangeOrderDetailUpdateActivity activity, View anchor) {
        this.anchorView = anchor;
        changeActivity = activity;
        dialogHelper = new LoadingDialog(changeActivity);
        resources = activity.getResources();
    }

    /**
     * The fragment supplies its context for inflation and its activity's window for dimming, so it
     * must be attached when the picker is built and shown.
     */
    public OrientationPickerPopup(CreateChangeOrderFragment fragment, View anchor) {
        this.anchorView = anchor;
        changeFragment = fragment;
        dialogHelper = new LoadingDialog(changeFragment.getContext());
        resources = fragment.getResources();
    }

    /**
     * Appends one bean marked "no" per array string, then builds the popup; a four-entry array
     * gives four unticked beans. items is not cleared, so another call adds the entries again.
     */
    public void loadItems() {
        String[] data = resources.getStringArray(R.array.dingdanchaoxiang);

        for (int i = 0; i < data.length; i++) {
            FaPaiJiaGeBaen item = new FaPaiJiaGeBaen();
            item.setString(data[i]);
            item.setIsselect("no");
            items.add(item);
        }
        createPopup();
    }

    public void createPopup() {
        // A null contentView means the layout is not built yet; otherwise the call only shows or
        // hides the existing window.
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
            titleView.setText("请选择朝向");
            titleView.setVisibility(View.VISIBLE);

            pickerLayout = (RelativeLayout) contentView.findViewById(R.id.pw_address_select_layout);
            primaryList = (ListView) contentView.findViewById(R.id.pw_address_select_listview1);
            secondaryList = (ListView) contentView.findViewById(R.id.pw_address_select_listview2);
            // Hiding the second list turns the shared two-column address layout into one list.
            secondaryList.setVisibility(View.GONE);
            // areaLayout is shown for both order activity hosts and hidden for a
            // ChangeOrderDetailUpdateActivity host. The GONE check runs after the VISIBLE one, so
            // it wins for that host. For the fragment host it stays as inflated.
            areaLayout = (LinearLayout) contentView.findViewById(R.id.dizhi_xuazne);
            // 在创建新订单界面不显示区域选择器
            if (changeFragment == null) {
                areaLayout.setVisibility(View.VISIBLE);
            }
            // 在修改订单界面不显示此选择器
            if (changeActivity != null) {
                areaLayout.setVisibility(View.GONE);
            }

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
            // A tap on pickerLayout closes the picker through dismissPopup without changing the
            // selection.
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
     * The tap handler picks its mode by host: single-select with a host callback, or multi-select
     * toggling that waits for confirm.
     */
    public void setItemListener() {
        primaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (changeFragment == null) {
                    if (changeActivity != null) {
                        // Single-select: only the tapped position becomes "yes", so tapping
                        // position 2 of four gives no, no, yes, no. The text then goes to
                        // saveTextAlt2 and the window closes with no confirm needed.
                        for (int i = 0; i < items.size(); i++) {
                            if (i == position) {
                                items.get(i).setIsselect("yes");
                            } else {
                                items.get(i).setIsselect("no");
                            }
                        }
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        changeActivity.saveTextAlt2(items.get(position).getString());
                        dismissPopup();
                    } else {
                        // Toggle mode for the two order activity hosts: tapping "A" then "B" gives
                        // [A, B], and tapping "A" again leaves [B] with "A" flagged "no".
                        if (selectedItems.contains(items.get(position).getString())) {
                            selectedItems.remove(items.get(position).getString());
                            items.get(position).setIsselect("no");
                        } else {
                            selectedItems.add(items.get(position).getString());
                            items.get(position).setIsselect("yes");
                        }
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Fragment mode uses the same single-select loop, but writes the text straight
                    // into the fragment's orientationText view.
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            items.get(i).setIsselect("yes");
                        } else {
                            items.get(i).setIsselect("no");
                        }
                    }

                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    changeFragment.orientationText.setText(items.get(position).getString());
                    dismissPopup();
                }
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
            // Dims the host window, checking create, fragment, change, then falling back to
            // detailActivity. The dismiss listener uses the same order, so the same window is
            // restored.
            if (createActivity != null) {
                windowParams = createActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7F;
                createActivity.getWindow().setAttributes(windowParams);
            } else if (changeFragment != null) {
                windowParams = changeFragment.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7F;
                changeFragment.getActivity().getWindow().setAttributes(windowParams);
            } else if (changeActivity != null) {
                windowParams = changeActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7F;
                changeActivity.getWindow().setAttributes(windowParams);
            } else {
                windowParams = detailActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7F;
                detailActivity.getWindow().setAttributes(windowParams);
            }
        }
        //弹出窗口设置都消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Re-registered on each toggle, replacing the last listener; it runs however the
            // window closes and sets the host alpha back to 1.
            @Override
            public void onDismiss() {
                if (createActivity != null) {
                    windowParams = createActivity.getWindow().getAttributes();
                    windowParams.alpha = 1F;
                    createActivity.getWindow().setAttributes(windowParams);
                } else if (changeFragment != null) {
                    windowParams = changeFragment.getActivity().getWindow().getAttributes();
                    windowParams.alpha = 1F;
                    changeFragment.getActivity().getWindow().setAttributes(windowParams);
                } else if (changeActivity != null) {
                    windowParams = changeActivity.getWindow().getAttributes();
                    windowParams.alpha = 1F;
                    changeActivity.getWindow().setAttributes(windowParams);
                } else {
                    windowParams = detailActivity.getWindow().getAttributes();
                    windowParams.alpha = 1F;
                    detailActivity.getWindow().setAttributes(windowParams);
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
        // Cancel clears the texts only for a createActivity host and then closes; other hosts just
        // close and keep their ticks.
        switch (v.getId()) {
            case R.id.dizhi_xuazne_quxiao:
                if (createActivity != null) {
                    pendingText = "";
                    selectedText = "";
                    dismissPopup();
                } else {
                    dismissPopup();
                }
                break;
            case R.id.dizhi_xuazne_quding:
                // Confirm is handled only for createActivity and detailActivity hosts; the
                // single-select hosts close on tap instead.
                if (createActivity != null) {
                    // Joins with commas and no trailing comma, so [A, B] becomes "A,B" and is
                    // written into the host's orientationView. With nothing ticked, the view and
                    // selectedText are left as they were, but the window still closes.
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
                        createActivity.orientationView.setText(selectedText);
                    }
                    dismissPopup();
                } else if (detailActivity != null) {
                    // Uses the same join for the detail host and hands the text over through
                    // applyTextValue; with nothing ticked, no text is passed.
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
                        detailActivity.applyTextValue(selectedText);
                    }
                    dismissPopup();
                }
                break;
        }
    }
}
