/*
 * Shows a full-screen popup at the bottom of the screen. It lists an optional "不限" row followed by
 * the names from the provinces string array, for whichever of eight host screens or fragments was
 * passed to the constructor. The host may call setSelectMode and fill selectedItems first, then
 * calls loadProvinces, which fills items and calls setupView to build the popup without showing
 * it. Later calls to setupView or togglePopup show or hide it and dim the host window while it is
 * open. A tap goes either to a single-select path that writes the name straight to the host and
 * closes, or to selectOption, which toggles names until the confirm button calls the host's own
 * apply method.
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
import com.ralveza.caiwoapp.housechange.order.create.CreateChangeOrderFragment;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housezulin.order.create.ZuLinOrderCreateFragment;
import com.ralveza.caiwoapp.housezulin.order.create.CreateZuLinOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectPopup implements View.OnClickListener {
    /**
     * Both fields are reset to empty only by the cancel button for the create-order host, and
     * nothing in this class assigns them any other value.
     */
    public String selectedArea = "";
    public String selectedCity = "";
    /**
     * Names currently chosen in multi-select mode. loadProvinces reads it to pre-mark matching
     * provinces as "yes", so a host that wants a preselection fills it before that call.
     * selectOption then adds and removes names, and when the "不限" row is chosen the list holds
     * "不限" alone.
     */
    public List<String> selectedItems = new ArrayList<>();
    /**
     * Used by showAtLocation only as the view whose window the popup attaches to; its own position
     * plays no part.
     */
    private View anchorView;
    private PopupWindow popupWindow;
    private View contentView;
    private LayoutInflater inflater;
    private Resources resources;
    private RelativeLayout rootLayout;
    private ListView provinceList;
    private ListView districtList;
    private LinearLayout districtContainer;
    private OrderTypeSelectAdapter adapter;
    /**
     * Each constructor sets one of these host references and leaves the others null. Every
     * branching chain below picks its behavior, context and window from the first non-null one,
     * checked in that chain's order.
     */
    private FaPaiOrderDetailUpdateActivity detailUpdateActivity;
    private CreateFaPaiOrderActivity createOrderActivity;
    private ZuLinOrderDetailUpdateActivity rentOrderActivity;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView titleView;
    private WindowManager.LayoutParams windowAttrs;
    /**
     * Rows shown by the adapter, each holding its text and an isselect flag of "yes" or "no".
     * Selection changes edit these rows in place and then pass the same list to the adapter again
     * with setItems.
     */
    private List<FaPaiJiaGeBaen> items = new ArrayList<>();
    private ZuLinOrderCreateFragment rentFragmentA;
    private CreateZuLinOrderFragment rentFragmentB;
    private CreateChangeOrderFragment changeFragmentC;
    private ChangeOrderDetailUpdateActivity changeOrderActivity;
    /**
     * Empty by default. The value "dan" makes the rent and change order detail hosts single-select
     * and hides the district container for them. For those two hosts it also decides whether
     * loadProvinces adds the "不限" row, so it must be set before loadProvinces runs.
     */
    private String selectMode = "";
    private ChangeOrderStep1Fragment changeFragmentB;

    /**
     * Each constructor only stores the anchor and the host and takes Resources from the host,
     * which loadProvinces needs for the provinces array. Nothing is inflated until setupView.
     */
    public AddressSelectPopup(CreateFaPaiOrderActivity createOrderActivity, View anchorView) {
        this.anchorView = anchorView;
        this.createOrderActivity = createOrderActivity;
        resources = createOrderActivity.getResources();
    }

    public AddressSelectPopup(FaPaiOrderDetailUpdateActivity detailUpdateActivity, View anchorView) {
        this.anchorView = anchorView;
        this.detailUpdateActivity = detailUpdateActivity;
        resources = detailUpdateActivity.getResources();
    }

    public AddressSelectPopup(ChangeOrderDetailUpdateActivity changeOrderActivity, View anchorView) {
        this.anchorView = anchorView;
        this.changeOrderActivity = changeOrderActivity;
        resources = changeOrderActivity.getResources();
    }

    public AddressSelectPopup(ChangeOrderStep1Fragment changeFragmentB, View anchorView) {
        this.anchorView = anchorView;
        this.changeFragmentB = changeFragmentB;
        resources = changeFragmentB.getResources();
    }

    public AddressSelectPopup(CreateChangeOrderFragment changeFragmentC, View anchorView) {
        this.anchorView = anchorView;
        this.changeFragmentC = changeFragmentC;
        resources = changeFragmentC.getResources();
    }

    public AddressSelectPopup(ZuLinOrderDetailUpdateActivity rentOrderActivity, View anchorView) {
        this.anchorView = anchorView;
        this.rentOrderActivity = rentOrderActivity;
        resources = rentOrderActivity.getResources();
    }

    public AddressSelectPopup(ZuLinOrderCreateFragment rentFragmentA, View anchorView) {
        this.anchorView = anchorView;
        this.rentFragmentA = rentFragmentA;
        resources = rentFragmentA.getResources();
    }

    public AddressSelectPopup(CreateZuLinOrderFragment rentFragmentB, View anchorView) {
        this.anchorView = anchorView;
        this.rentFragmentB = rentFragmentB;
        resources = rentFragmentB.getResources();
    }

    public void setSelectMode(String selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Builds the rows in display order: the optional "不限" row at index 0, then one row per
     * province in array order. A province row is flagged "yes" when its name is already in
     * selectedItems. For example, if selectedItems holds one province name and the host gets the
     * "不限" row, that province's row is "yes" and every other row, index 0 included, is "no". New
     * rows are appended to items, then setupView runs.
     */
    public void loadProvinces() {
        String[] provinces = resources.getStringArray(R.array.provinces);

        // Add "unlimited" option for multi-select modes
        if (rentOrderActivity != null || changeOrderActivity != null) {
            if (selectMode.equals("")) {
                FaPaiJiaGeBaen unlimitedItem = new FaPaiJiaGeBaen();
                unlimitedItem.setString("不限");
                unlimitedItem.setIsselect("no");
                items.add(unlimitedItem);
            }
        } else if (changeFragmentC != null || rentFragmentA != null) {
            // No unlimited option
        } else {
            FaPaiJiaGeBaen unlimitedItem = new FaPaiJiaGeBaen();
            unlimitedItem.setString("不限");
            unlimitedItem.setIsselect("no");
            items.add(unlimitedItem);
        }

        // Add all provinces
        for (int i = 0; i < provinces.length; i++) {
            if (selectedItems.contains(provinces[i])) {
                FaPaiJiaGeBaen item = new FaPaiJiaGeBaen();
                item.setString(provinces[i]);
                item.setIsselect("yes");
                items.add(item);
            } else {
                FaPaiJiaGeBaen item = new FaPaiJiaGeBaen();
                item.setString(provinces[i]);
                item.setIsselect("no");
                items.add(item);
            }
        }

        setupView();
    }

    /**
     * The first call inflates the layout, finds the views, wires the adapter and listeners and
     * creates the PopupWindow, but does not show it. Any later call, once contentView exists, only
     * toggles the popup through togglePopup.
     */
    public void setupView() {
        if (contentView == null) {
            // Activity hosts inflate with the application context and fragment hosts with the
            // fragment's context. If no host field is set, inflater stays null and the inflate
            // call below cannot run.
            if (createOrderActivity != null) {
                inflater = LayoutInflater.from(createOrderActivity.getApplicationContext());
            } else if (detailUpdateActivity != null) {
                inflater = LayoutInflater.from(detailUpdateActivity.getApplicationContext());
            } else if (rentOrderActivity != null) {
                inflater = LayoutInflater.from(rentOrderActivity.getApplicationContext());
            } else if (changeOrderActivity != null) {
                inflater = LayoutInflater.from(changeOrderActivity.getApplicationContext());
            } else if (changeFragmentB != null) {
                inflater = LayoutInflater.from(changeFragmentB.getContext());
            } else if (changeFragmentC != null) {
                inflater = LayoutInflater.from(changeFragmentC.getContext());
            } else if (rentFragmentB != null) {
                inflater = LayoutInflater.from(rentFragmentB.getContext());
            } else if (rentFragmentA != null) {
                inflater = LayoutInflater.from(rentFragmentA.getContext());
            }

            contentView = inflater.inflate(R.layout.pw_address_select, null);

            titleView = (TextView) contentView.findViewById(R.id.pw_address_select_title);
            titleView.setText("请选择区域");
            titleView.setVisibility(View.VISIBLE);

            rootLayout = (RelativeLayout) contentView.findViewById(R.id.pw_address_select_layout);
            provinceList = (ListView) contentView.findViewById(R.id.pw_address_select_listview1);
            districtList = (ListView) contentView.findViewById(R.id.pw_address_select_listview2);
            // The second list starts hidden, and nothing in this class makes it visible again.
            districtList.setVisibility(View.GONE);
            districtContainer = (LinearLayout) contentView.findViewById(R.id.dizhi_xuazne);

            // Hides the district container for the two create fragments that never get the "不限"
            // row, and for the rent or change detail hosts in "dan" mode. Every other case shows
            // it.
            if (changeFragmentC != null || rentFragmentA != null) {
                districtContainer.setVisibility(View.GONE);
            } else if (rentOrderActivity != null || changeOrderActivity != null) {
                if (selectMode.equals("dan")) {
                    districtContainer.setVisibility(View.GONE);
                } else {
                    districtContainer.setVisibility(View.VISIBLE);
                }
            } else {
                districtContainer.setVisibility(View.VISIBLE);
            }

            // Created once around the items built by loadProvinces, so loadProvinces must run
            // before the first setupView for any rows to appear. Later changes reach the list
            // through setItems and notifyDataSetChanged.
            if (adapter == null) {
                adapter = new OrderTypeSelectAdapter(items);
                provinceList.setAdapter(adapter);
            }

            cancelButton = (TextView) contentView.findViewById(R.id.dizhi_xuazne_quxiao);
            cancelButton.setOnClickListener(this);
            confirmButton = (TextView) contentView.findViewById(R.id.dizhi_xuazne_quding);
            confirmButton.setOnClickListener(this);

            bindItemClick();

            // MATCH_PARENT in both directions makes the popup cover the whole screen, and the
            // click listener on the root layout below turns a tap on that layout into a close.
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
     * Routes each tap by host. The change-order create fragment and the rent create fragment
     * always single-select and close at once. The rent and change order detail hosts single-select
     * only in "dan" mode. Every other case goes through selectOption and waits for the confirm
     * button.
     */
    public void bindItemClick() {
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (changeFragmentC != null || rentFragmentA != null) {
                    // Single-select mode
                    for (int i = 0; i < items.size(); i++) {
                        // Clears every other row's flag so that exactly one row, the tapped one,
                        // ends up "yes".
                        if (i == position) {
                            items.get(i).setIsselect("yes");
                        } else {
                            items.get(i).setIsselect("no");
                        }
                    }
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();

                    // Pushes the chosen name straight into the fragment's text view. There is no
                    // confirm step on this path, so the popup closes right after.
                    if (rentFragmentA != null) {
                        rentFragmentA.areaView.setText(items.get(position).getString());
                    } else if (changeFragmentC != null) {
                        changeFragmentC.areaText.setText(items.get(position).getString());
                    }
                    dismissPopup();
                } else if (rentOrderActivity != null) {
                    if (selectMode.equals("dan")) {
                        // Single select
                        for (int i = 0; i < items.size(); i++) {
                            if (i == position) {
                                items.get(i).setIsselect("yes");
                            } else {
                                items.get(i).setIsselect("no");
                            }
                        }
                        // In "dan" mode the detail host gets the single chosen name directly,
                        // before the list redraws and the popup closes.
                        rentOrderActivity.setChushouTypeValueTwo(items.get(position).getString());
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        dismissPopup();
                    } else {
                        selectOption(position);
                    }
                } else if (changeOrderActivity != null) {
                    if (selectMode.equals("dan")) {
                        for (int i = 0; i < items.size(); i++) {
                            if (i == position) {
                                items.get(i).setIsselect("yes");
                            } else {
                                items.get(i).setIsselect("no");
                            }
                        }
                        // Same single-select flow as the rent detail host, but the chosen name is
                        // handed to the change detail host's own save method.
                        changeOrderActivity.saveTextAlt3(items.get(position).getString());
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        dismissPopup();
                    } else {
                        selectOption(position);
                    }
                } else {
                    // Multi-select mode
                    selectOption(position);
                }
            }
        });
    }

    /**
     * Multi-select toggle that keeps "不限" exclusive of specific names, treating index 0 as the
     * "不限" row. For example, with selectedItems holding [X], tapping row 0 leaves ["不限"] with only
     * row 0 marked "yes". Tapping the row for Y then removes "不限", clears row 0 and gives [Y].
     * Tapping Y again empties the list, and no row stays marked.
     */
    public void selectOption(int position) {
        if (position == 0) {
            // "不限" selected - clear everything and select only this
            selectedItems.clear();
            selectedItems.add("不限");
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setIsselect("no");
            }
            items.get(0).setIsselect("yes");
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } else {
            // Specific area selected - remove "不限" if present
            if (selectedItems.contains("不限")) {
                selectedItems.remove("不限");
            }
            // Row 0 is cleared on every specific tap, whether or not it was marked.
            items.get(0).setIsselect("no");

            // Whether a row toggles on or off is decided by its name being in selectedItems, not
            // by the row's own flag.
            if (selectedItems.contains(items.get(position).getString())) {
                // Toggle off
                selectedItems.remove(items.get(position).getString());
                items.get(position).setIsselect("no");
            } else {
                // Toggle on
                selectedItems.add(items.get(position).getString());
                items.get(position).setIsselect("yes");
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * If the popup is showing, this hides it. Otherwise it applies the focus, outside-touch,
     * animation and soft-input settings, shows the popup at the bottom center, and lowers the host
     * window's alpha to 0.7. The dismiss listener registered at the end sets alpha back to 1
     * whichever way the popup closes, including outside taps and dismissPopup.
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

            // Dim background
            if (createOrderActivity != null) {
                windowAttrs = createOrderActivity.getWindow().getAttributes();
                windowAttrs.alpha = 0.7f;
                createOrderActivity.getWindow().setAttributes(windowAttrs);
            } else if (rentOrderActivity != null) {
                windowAttrs = rentOrderActivity.getWindow().getAttributes();
                windowAttrs.alpha = 0.7f;
                rentOrderActivity.getWindow().setAttributes(windowAttrs);
            } else if (changeOrderActivity != null) {
                windowAttrs = changeOrderActivity.getWindow().getAttributes();
                windowAttrs.alpha = 0.7f;
                changeOrderActivity.getWindow().setAttributes(windowAttrs);
            } else if (changeFragmentB != null) {
                windowAttrs = changeFragmentB.getActivity().getWindow().getAttributes();
                windowAttrs.alpha = 0.7f;
                changeFragmentB.getActivity().getWindow().setAttributes(windowAttrs);
            } else if (changeFragmentC != null) {
                windowAttrs = changeFragmentC.getActivity().getWindow().getAttributes();
                windowAttrs.alpha = 0.7f;
                changeFragmentC.getActivity().getWindow().setAttributes(windowAttrs);
            } else if (rentFragmentB != null) {
                windowAttrs = rentFragmentB.getActivity().getWindow().getAttributes();
                windowAttrs.alpha = 0.7f;
                rentFragmentB.getActivity().getWindow().setAttributes(windowAttrs);
            } else if (rentFragmentA != null) {
                windowAttrs = rentFragmentA.getActivity().getWindow().getAttributes();
                windowAttrs.alpha = 0.7f;
                rentFragmentA.getActivity().getWindow().setAttributes(windowAttrs);
            } else {
                windowAttrs = detailUpdateActivity.getWindow().getAttributes();
                windowAttrs.alpha = 0.7f;
                detailUpdateActivity.getWindow().setAttributes(windowAttrs);
            }
        }

        // Registered on every toggle, replacing the earlier listener. It restores the same window
        // that was dimmed, found by the same order of checks.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restore background
                if (createOrderActivity != null) {
                    windowAttrs = createOrderActivity.getWindow().getAttributes();
                    windowAttrs.alpha = 1f;
                    createOrderActivity.getWindow().setAttributes(windowAttrs);
                } else if (rentOrderActivity != null) {
                    windowAttrs = rentOrderActivity.getWindow().getAttributes();
                    windowAttrs.alpha = 1f;
                    rentOrderActivity.getWindow().setAttributes(windowAttrs);
                } else if (changeOrderActivity != null) {
                    windowAttrs = changeOrderActivity.getWindow().getAttributes();
                    windowAttrs.alpha = 1f;
                    changeOrderActivity.getWindow().setAttributes(windowAttrs);
                } else if (changeFragmentB != null) {
                    windowAttrs = changeFragmentB.getActivity().getWindow().getAttributes();
                    windowAttrs.alpha = 1f;
                    changeFragmentB.getActivity().getWindow().setAttributes(windowAttrs);
                } else if (changeFragmentC != null) {
                    windowAttrs = changeFragmentC.getActivity().getWindow().getAttributes();
                    windowAttrs.alpha = 1f;
                    changeFragmentC.getActivity().getWindow().setAttributes(windowAttrs);
                } else if (rentFragmentB != null) {
                    windowAttrs = rentFragmentB.getActivity().getWindow().getAttributes();
                    windowAttrs.alpha = 1f;
                    rentFragmentB.getActivity().getWindow().setAttributes(windowAttrs);
                } else if (rentFragmentA != null) {
                    windowAttrs = rentFragmentA.getActivity().getWindow().getAttributes();
                    windowAttrs.alpha = 1f;
                    rentFragmentA.getActivity().getWindow().setAttributes(windowAttrs);
                } else {
                    windowAttrs = detailUpdateActivity.getWindow().getAttributes();
                    windowAttrs.alpha = 1f;
                    detailUpdateActivity.getWindow().setAttributes(windowAttrs);
                }
            }
        });
    }

    /**
     * Does nothing when the popup has not been built yet or is already hidden. Un-dimming is left
     * to the dismiss listener.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Confirm acts only when items holds more than one row. For example, "不限" plus three provinces
     * gives 4 rows, so the host's apply method runs and the popup closes. With zero or one row the
     * tap does nothing and the popup stays open. Each host reads the selection through its own
     * method before the popup closes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dizhi_xuazne_quding:
                if (createOrderActivity != null) {
                    if (items.size() > 1) {
                        createOrderActivity.updateRegionFromPicker();
                        dismissPopup();
                    }
                } else if (rentOrderActivity != null) {
                    if (items.size() > 1) {
                        rentOrderActivity.setChushouTypeValue();
                        dismissPopup();
                    }
                } else if (changeOrderActivity != null) {
                    if (items.size() > 1) {
                        changeOrderActivity.saveSelectedItems();
                        dismissPopup();
                    }
                } else if (changeFragmentB != null) {
                    if (items.size() > 1) {
                        changeFragmentB.updateAreaText();
                        dismissPopup();
                    }
                } else if (rentFragmentB != null) {
                    if (items.size() > 1) {
                        rentFragmentB.updateDistrictText();
                        dismissPopup();
                    }
                } else {
                    if (items.size() > 1) {
                        detailUpdateActivity.applyMultiSelect();
                        dismissPopup();
                    }
                }
                break;
            case R.id.dizhi_xuazne_quxiao:
                // Only the create-order host has its region, and this popup's area and city
                // fields, cleared on cancel. The other hosts just close. selectedItems keeps its
                // contents for every host.
                if (createOrderActivity != null) {
                    selectedArea = "";
                    selectedCity = "";
                    createOrderActivity.clearRegion();
                    dismissPopup();
                } else if (changeOrderActivity != null) {
                    dismissPopup();
                } else if (rentOrderActivity != null) {
                    dismissPopup();
                } else if (changeFragmentB != null) {
                    dismissPopup();
                } else {
                    dismissPopup();
                }
                break;
        }
    }
}
