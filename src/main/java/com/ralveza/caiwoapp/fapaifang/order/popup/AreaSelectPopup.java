/*
 * Shows a full-screen popup list built from the mianji string array and reports the choice back to
 * whichever one of seven host screens created it. A constructor stores the host and anchor view, a
 * fill method turns the array into FaPaiJiaGeBaen rows flagged "yes" or "no", and showPopup
 * inflates the view once and toggles it on later calls. Depending on the host and selectMode, item
 * taps either pick one row and close or toggle rows in selectedItems. The confirm and cancel
 * buttons then call back into the host, while showing dims the host window to alpha 0.7 and
 * dismissing restores 1.0.
 */
package com.ralveza.caiwoapp.fapaifang.order.popup;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiOrderActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.fapaifang.order.adapter.OrderTypeSelectAdapter;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housechange.order.create.ChangeOrderStep1Fragment;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housezulin.order.create.CreateZuLinOrderFragment;
import com.ralveza.caiwoapp.housezulin.order.create.ZuLinOrderCreateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constructor sets exactly one host field, and nothing reassigns them. Every host chain below
 * tests them in a fixed order and acts on the first non-null one.
 */
public class AreaSelectPopup implements View.OnClickListener {
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View popupView;
    private TextView titleView;
    private CreateFaPaiOrderActivity faPaiOrderActivity;
    private FaPaiOrderDetailUpdateActivity faPaiDetailActivity;
    private ChangeOrderDetailUpdateActivity changeDetailActivity;

    private ChangeOrderStep1Fragment changeFragment;
    private ZuLinOrderDetailUpdateActivity zuLinDetailActivity;
    private ZuLinOrderCreateFragment zuLinAreaFragment;
    private CreateZuLinOrderFragment zuLinFragment;

    private View anchorView;
    private Resources resources;
    private LinearLayout selectBar;
    private TextView cancelButton, confirmButton;
    private RelativeLayout rootLayout;
    private ListView firstListView, secondListView;
    private OrderTypeSelectAdapter adapter;
    /**
     * result receives the comma-joined text built on confirm. Within this class, selectedText is
     * only ever reset to empty, by cancel with the faPaiOrderActivity host.
     */
    public String result = "",selectedText="";
    /**
     * Rows backing the adapter. Each fill call appends to this list without clearing it, so rows
     * from an earlier call stay in it.
     */
    private List<FaPaiJiaGeBaen> items = new ArrayList<>();
    private WindowManager.LayoutParams windowParams;
    /**
     * Only matters for the zuLinDetailActivity host: item clicks compare it with "dan" and
     * togglePopup compares it with "duo". The empty default matches neither, so taps toggle
     * multiple rows while the select bar stays hidden.
     */
    private String selectMode="";
    /**
     * A caller may seed this before fillItems to pre-mark rows. Rows are added and removed by
     * string equality, so duplicate array entries share one selected state.
     */
    public List<String> selectedItems = new ArrayList<>();


    /**
     * Call this before the window is shown, because togglePopup reads the mode at show time to set
     * the select bar.
     */
    public void setSelectMode(String mode) {
        selectMode = mode;
    }

    /**
     * Resources come from the host and are read by the fill methods, so a constructor must run
     * before any fill call.
     */
    public AreaSelectPopup(CreateFaPaiOrderActivity view, View v) {
        this.anchorView = v;
        this.faPaiOrderActivity = view;
        this.resources = view.getResources();
    }

    public AreaSelectPopup(FaPaiOrderDetailUpdateActivity view, View v) {
        this.anchorView = v;
        this.faPaiDetailActivity = view;
        this.resources = view.getResources();
    }

    public AreaSelectPopup(ChangeOrderDetailUpdateActivity view, View v) {
        this.anchorView = v;
        this.changeDetailActivity = view;
        this.resources = view.getResources();
    }

    public AreaSelectPopup(ChangeOrderStep1Fragment fragment, View v) {
        this.anchorView = v;
        this.changeFragment = fragment;
        this.resources = fragment.getResources();
    }
    public AreaSelectPopup(ZuLinOrderDetailUpdateActivity view, View v) {
        this.anchorView = v;
        this.zuLinDetailActivity = view;
        this.resources = view.getResources();
    }
    public AreaSelectPopup(ZuLinOrderCreateFragment fragment, View v) {
        this.anchorView = v;
        this.zuLinAreaFragment = fragment;
        this.resources = fragment.getResources();
    }
    public AreaSelectPopup(CreateZuLinOrderFragment fragment, View v) {
        this.anchorView = v;
        this.zuLinFragment = fragment;
        this.resources = fragment.getResources();
    }

    /**
     * Marks each array entry by whether selectedItems already holds it, then builds or toggles the
     * popup. For example, array [A,B,C] with selectedItems [B] gives rows A:no, B:yes, C:no.
     */
    public void fillItems() {
        String[] strings = resources.getStringArray(R.array.mianji);
        for (int i = 0; i < strings.length; i++) {
            if(selectedItems.contains(strings[i])){
                String str = strings[i];
                FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
                bean.setString(str);
                bean.setIsselect("yes");
                items.add(bean);
            }else {
                String str = strings[i];
                FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
                bean.setString(str);
                bean.setIsselect("no");
                items.add(bean);
            }
        }
        showPopup();
    }
    /**
     * Starts at index 1 and ignores selectedItems, so array [A,B,C] gives rows B:no and C:no.
     */
    public void fillItemsExceptFirst() {
        String[] strings = resources.getStringArray(R.array.mianji);
        for (int i = 1; i < strings.length; i++) {
                String str = strings[i];
                FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
                bean.setString(str);
                bean.setIsselect("no");
                items.add(bean);
        }
        showPopup();
    }

    /**
     * On the first call, the view and window are built but not shown here. Any later call goes
     * through togglePopup, which shows or hides the window.
     */
    public void showPopup() {
        if (popupView == null) {
            // Activity hosts inflate with their application context and fragment hosts use
            // getContext(). zuLinFragment is tested before zuLinAreaFragment.
            if (faPaiOrderActivity != null) {
                inflater = LayoutInflater.from(faPaiOrderActivity.getApplicationContext());
            } else if (faPaiDetailActivity != null) {
                inflater = LayoutInflater.from(faPaiDetailActivity.getApplicationContext());
            } else if (changeDetailActivity != null) {
                inflater = LayoutInflater.from(changeDetailActivity.getApplicationContext());
            } else if (changeFragment != null) {
                inflater = LayoutInflater.from(changeFragment.getContext());
            } else if (zuLinFragment != null) {
                inflater = LayoutInflater.from(zuLinFragment.getContext());
            } else if (zuLinAreaFragment != null) {
                inflater = LayoutInflater.from(zuLinAreaFragment.getContext());
            }else if (zuLinDetailActivity!= null) {
                inflater = LayoutInflater.from(zuLinDetailActivity.getApplication());
            }
            // The view is inflated with no parent; its full-screen size comes from the PopupWindow
            // size given further down.
            popupView = inflater.inflate(R.layout.pw_address_select, null);

            titleView = (TextView) popupView.findViewById(R.id.pw_address_select_title);
            titleView.setText("请选择面积");
            titleView.setVisibility(View.VISIBLE);
            rootLayout = (RelativeLayout) popupView.findViewById(R.id.pw_address_select_layout);
            firstListView = (ListView) popupView.findViewById(R.id.pw_address_select_listview1);
            secondListView = (ListView) popupView.findViewById(R.id.pw_address_select_listview2);
            // Only the first list is used, giving a single-level choice.
            secondListView.setVisibility(View.GONE);

            selectBar = (LinearLayout) popupView.findViewById(R.id.dizhi_xuazne);
            // The confirm/cancel bar is made visible for every host except zuLinAreaFragment,
            // whose taps commit at once. For that host the bar keeps whatever visibility the
            // layout gives it.
            if(zuLinAreaFragment==null){
                selectBar.setVisibility(View.VISIBLE);
            }
            // The adapter wraps the same items list, so later changes to that list appear after
            // notifyDataSetChanged.
            if (adapter == null) {
                adapter = new OrderTypeSelectAdapter(items);
                firstListView.setAdapter(adapter);
            }
            cancelButton = (TextView) popupView.findViewById(R.id.dizhi_xuazne_quxiao);
            cancelButton.setOnClickListener(this);
            confirmButton = (TextView) popupView.findViewById(R.id.dizhi_xuazne_quding);
            confirmButton.setOnClickListener(this);

            setItemClickListener();

            // The window fills the screen, and rootLayout acts as the backdrop around the list.
            popupWindow = new PopupWindow(popupView,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            // Any click that reaches the root layout closes the popup without calling back into
            // the host.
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
     * Tap behaviour has three branches. zuLinAreaFragment picks a single row, zuLinDetailActivity
     * picks single or multiple rows by selectMode, and every other host toggles multiple rows.
     */
    public void setItemClickListener() {
        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Single pick: every row is reset to "no", the tapped row becomes "yes", its text
                // goes straight into the fragment's areaSizeView, and the popup closes.
                // selectedItems is left untouched.
                if(zuLinAreaFragment!=null){
                    for (int i = 0;i<items.size();i++){
                        if (i==position){
                            items.get(i).setIsselect("yes");
                        }else {
                            items.get(i).setIsselect("no");
                        }
                    }
                    zuLinAreaFragment.areaSizeView.setText(items.get(position).getString());
                    dismissPopup();
                }
                else if(zuLinDetailActivity!=null){
                    // In "dan" mode the tapped text is passed to setInvestedValue1 and the popup
                    // closes at once, with no confirm step.
                    if(selectMode.equals("dan")) {
                        for (int i = 0; i < items.size(); i++) {
                            if (i == position) {
                                items.get(i).setIsselect("yes");
                            } else {
                                items.get(i).setIsselect("no");
                            }
                        }
                        zuLinDetailActivity.setInvestedValue1(items.get(position).getString());
                        dismissPopup();
                    }
                    else {
                        // Multi-select toggles the text in selectedItems and the row flag
                        // together. Starting from [A], tapping B gives [A,B], and tapping A again
                        // gives [B], so the list keeps tap order.
                        if(selectedItems.contains(items.get(position).getString())){
                            selectedItems.remove(items.get(position).getString());
                            items.get(position).setIsselect("no");
                        }else {
                            selectedItems.add(items.get(position).getString());
                            items.get(position).setIsselect("yes");
                        }
                    }
                }
                else {
                    // Toggles the same way for every host not tested above.
                    if(selectedItems.contains(items.get(position).getString())){
                        selectedItems.remove(items.get(position).getString());
                        items.get(position).setIsselect("no");
                    }else {
                        selectedItems.add(items.get(position).getString());
                        items.get(position).setIsselect("yes");
                    }
                }
                // The list refreshes after every branch, including those that have just dismissed
                // the popup.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * If the window is showing, this closes it; otherwise it shows the window and dims the host.
     * Relies on showPopup having built popupWindow first.
     */
    public void togglePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // For zuLinDetailActivity the bar is re-evaluated on every show, so a selectMode
            // change takes effect on the next show.
            if(zuLinDetailActivity!=null){
                if(selectMode.equals("duo")){
                    selectBar.setVisibility(View.VISIBLE);
                }else {
                    selectBar.setVisibility(View.GONE);
                }
            }
            // These settings make the window take focus and accept outside touches, slide in with
            // the up animation, and resize for the soft keyboard.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Placed at the bottom centre of the anchor's window with no offset; combined with the
            // MATCH_PARENT size, it covers the screen.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims the single host's window to 70% alpha while the popup is up.
            if (faPaiOrderActivity != null) {
                windowParams = faPaiOrderActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                faPaiOrderActivity.getWindow().setAttributes(windowParams);
            } else if (faPaiDetailActivity != null) {
                windowParams = faPaiDetailActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                faPaiDetailActivity.getWindow().setAttributes(windowParams);
            } else if (changeDetailActivity != null) {
                windowParams = changeDetailActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                changeDetailActivity.getWindow().setAttributes(windowParams);
            } else if (changeFragment != null) {
                windowParams = changeFragment.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                changeFragment.getActivity().getWindow().setAttributes(windowParams);
            }else if (zuLinFragment != null) {
                windowParams = zuLinFragment.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                zuLinFragment.getActivity().getWindow().setAttributes(windowParams);
            }else if (zuLinAreaFragment != null) {
                windowParams = zuLinAreaFragment.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                zuLinAreaFragment.getActivity().getWindow().setAttributes(windowParams);
            }
            else if (zuLinDetailActivity != null) {
                windowParams = zuLinDetailActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                zuLinDetailActivity.getWindow().setAttributes(windowParams);
            }
        }

        // Registered on every toggle call, replacing the previous listener. On the hide path,
        // dismiss has already run before this line, so the listener set by the earlier show is the
        // one that restores the alpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full alpha on the same host that was dimmed, whether the popup was
                // closed by a button, a backdrop tap or an outside touch.
                if (faPaiOrderActivity != null) {
                    windowParams = faPaiOrderActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    faPaiOrderActivity.getWindow().setAttributes(windowParams);
                } else if (faPaiDetailActivity != null) {
                    windowParams = faPaiDetailActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    faPaiDetailActivity.getWindow().setAttributes(windowParams);
                } else if (changeDetailActivity != null) {
                    windowParams = changeDetailActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    changeDetailActivity.getWindow().setAttributes(windowParams);
                } else if (changeFragment != null) {
                    windowParams = changeFragment.getActivity().getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    changeFragment.getActivity().getWindow().setAttributes(windowParams);
                }else if (zuLinFragment != null) {
                    windowParams = zuLinFragment.getActivity().getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    zuLinFragment.getActivity().getWindow().setAttributes(windowParams);
                }else if (zuLinAreaFragment != null) {
                    windowParams = zuLinAreaFragment.getActivity().getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    zuLinAreaFragment.getActivity().getWindow().setAttributes(windowParams);
                }else if (zuLinDetailActivity != null) {
                    windowParams = zuLinDetailActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    zuLinDetailActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * Does nothing when the window was never built or is already hidden, so any branch can call it
     * unconditionally.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();

        }
    }
    /**
     * Handles the confirm and cancel buttons in the select bar.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.dizhi_xuazne_quding:
                // Joins every row, not just the selected ones, with commas. Each bean object
                // itself is appended, so the text is the bean's toString(): three rows give
                // "x,y,z". With no rows, result keeps its previous value.
                if (items.size() >= 1) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < items.size(); i++) {
                        if (i == items.size() - 1) {
                            stringBuffer.append(items.get(i));
                        } else {
                            stringBuffer.append(items.get(i) + ",");
                        }
                    }
                    result = stringBuffer.toString();
                }
                // Host callbacks run only when there is more than one row. With zero or one row,
                // confirm just closes the popup.
                if(faPaiOrderActivity!=null) {
                    if(items.size()>1) {
                        faPaiOrderActivity.updateAreaFromPicker();
                    }
                    dismissPopup();
                }else if(changeDetailActivity!=null){
                    if(items.size()>1) {
                        changeDetailActivity.saveDateSelection();
                    }
                    dismissPopup();
                }else if(changeFragment!=null){
                    if(items.size()>1) {
                        changeFragment.updateAreaSizeText();
                    }
                    dismissPopup();
                }else if(zuLinFragment!=null){
                    if(items.size()>1) {
                        zuLinFragment.updateAreaText();
                    }
                    dismissPopup();
                }else if(zuLinDetailActivity!=null){
                    // This host receives only the selected texts, in tap order. For example, [A,B]
                    // gives "A,B", and an empty list gives "".
                    StringBuffer stringBuffer1 = new StringBuffer();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if (i == selectedItems.size() - 1) {
                            stringBuffer1.append(selectedItems.get(i));
                        } else {
                            stringBuffer1.append(selectedItems.get(i) + ",");
                        }
                    }
                    zuLinDetailActivity.setInvestedValue1(stringBuffer1.toString());
                    dismissPopup();
                }
                else {
                    if(items.size()>1) {
                        faPaiDetailActivity.applyDialogPicker();
                    }
                    dismissPopup();
                }
                break;
            // Only the faPaiOrderActivity host clears result, selectedText and the host's area.
            // Other hosts just close, and for every host selectedItems and the row flags are kept
            // for the next show.
            case R.id.dizhi_xuazne_quxiao:
                if(faPaiOrderActivity!=null) {
                    selectedText = "";
                    result="";
                    faPaiOrderActivity.clearArea();
                    dismissPopup();
                }
                else {
                    dismissPopup();
                }
                break;
        }
    }


}
