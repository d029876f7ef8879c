/*
 * Shows a full-screen popup listing three property type labels and writes the one the user taps
 * back into whichever of ten host activities or fragments created it. A constructor stores the
 * anchor view and one host, then fills the item list; which labels it gets depends on which host
 * group is set. initPopup must then inflate the layout and create the PopupWindow before show can
 * be called. show dims the host window and registers a listener that restores it on dismiss.
 * Tapping an item updates the selection flags, pushes the label into the host and closes the
 * popup.
 */
package com.ralveza.caiwoapp.housechange.popup;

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
import com.ralveza.caiwoapp.app.bean.OrderTypeBean;
import com.ralveza.caiwoapp.housechange.activity.CreateChangeActivity;
import com.ralveza.caiwoapp.housechange.activity.UpdateChangeActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housechange.order.create.ChangeOrderStep1Fragment;
import com.ralveza.caiwoapp.housechange.order.create.CreateChangeOrderFragment;
import com.ralveza.caiwoapp.housezulin.activity.CreateZuLinActivity;
import com.ralveza.caiwoapp.housezulin.activity.UpdateZuLinActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housezulin.order.create.CreateZuLinOrderFragment;
import com.ralveza.caiwoapp.housezulin.order.create.ZuLinOrderCreateFragment;
import com.ralveza.caiwoapp.order.adapter.OrderTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源类型的dialog
 */

public class OrderTypePopup implements View.OnClickListener {

    private View popupView;
    private TextView titleView;
    private PopupWindow popupWindow;
    private ListView listView;
    private OrderTypeAdapter adapter;
    /**
     * Backing list for the adapter. initItems builds it and the click handler changes its flags in
     * place, so the adapter is handed the same objects with updated flags.
     */
    private List<OrderTypeBean.DataBean.SubBean> items = new ArrayList<>();
    private View anchorView;
    private RelativeLayout typeLayout;
    /**
     * Holds the host window's attributes fetched in show. The dismiss listener reuses this same
     * object to set alpha back to 1, so show must have reached its else branch before a dismiss
     * fires.
     */
    private WindowManager.LayoutParams layoutParams;
    private LayoutInflater inflater;

    /**
     * Each constructor sets one host reference and leaves the others null. Every method branches
     * on which one is non-null, always checking in its own fixed order.
     */
    private CreateChangeActivity createActivity;
    private UpdateChangeActivity updateActivity;
    private ChangeOrderDetailUpdateActivity detailUpdateActivity;
    private ChangeOrderStep1Fragment changeOrderFragment;
    private CreateChangeOrderFragment changeOrderListFragment;

    private CreateZuLinActivity createZuLinActivity;
    private UpdateZuLinActivity updateZuLinActivity;
    private ZuLinOrderDetailUpdateActivity zuLinDetailUpdateActivity;
    private ZuLinOrderCreateFragment zuLinOrderFragment;
    private CreateZuLinOrderFragment zuLinOrderDetailFragment;

    //创建房源
    public OrderTypePopup(CreateChangeActivity aty, View anchorView) {
        // Stores the anchor and host, then fills items at once. The popup view itself is not built
        // until initPopup is called.
        this.anchorView = anchorView;
        this.createActivity = aty;
        initItems();
    }

    //编辑房源
    public OrderTypePopup(UpdateChangeActivity aty, View anchorView) {
        this.anchorView = anchorView;
        this.updateActivity = aty;
        initItems();
    }

    //编辑订单
    public OrderTypePopup(ChangeOrderDetailUpdateActivity aty, View anchorView) {
        this.anchorView = anchorView;
        this.detailUpdateActivity = aty;
        initItems();
    }

    /**
     * This fragment is one of the five hosts that initItems checks, so it gets the second label
     * set along with the housechange activities.
     */
    public OrderTypePopup(ChangeOrderStep1Fragment frg, View anchorView) {
        this.anchorView = anchorView;
        this.changeOrderFragment = frg;
        initItems();
    }

    public OrderTypePopup(CreateChangeOrderFragment frg, View anchorView) {
        this.anchorView = anchorView;
        this.changeOrderListFragment = frg;
        initItems();
    }

    //创建租源
    public OrderTypePopup(CreateZuLinActivity aty, View anchorView) {
        this.anchorView = anchorView;
        this.createZuLinActivity = aty;
        initItems();
    }

    //编辑租源
    public OrderTypePopup(UpdateZuLinActivity aty, View anchorView) {
        this.anchorView = anchorView;
        this.updateZuLinActivity = aty;
        initItems();
    }

    //编辑订单
    public OrderTypePopup(ZuLinOrderDetailUpdateActivity aty, View anchorView) {
        this.anchorView = anchorView;
        this.zuLinDetailUpdateActivity = aty;
        initItems();
    }

    /**
     * This host is not among the five checked in initItems, so it gets the first label set.
     */
    public OrderTypePopup(ZuLinOrderCreateFragment frg, View anchorView) {
        this.anchorView = anchorView;
        this.zuLinOrderFragment = frg;
        initItems();
    }

    public OrderTypePopup(CreateZuLinOrderFragment frg, View anchorView) {
        this.anchorView = anchorView;
        this.zuLinOrderDetailFragment = frg;
        initItems();
    }


    /**
     * Appends three labels, each marked "unselect". The first set is used when none of the five
     * housechange hosts is set, which covers the five housezulin hosts; otherwise the second set
     * is used. Calling it again appends three more entries, so the list then holds duplicates.
     */
    public void initItems() {
        if (createActivity == null && updateActivity == null
                && changeOrderFragment == null && detailUpdateActivity == null
                && changeOrderListFragment == null) {
            OrderTypeBean.DataBean.SubBean bean = new OrderTypeBean.DataBean.SubBean();
            bean.setName("写字楼");
            bean.setIsSelect("unselect");
            items.add(bean);

            bean = new OrderTypeBean.DataBean.SubBean();
            bean.setName("商铺");
            bean.setIsSelect("unselect");
            items.add(bean);

            bean = new OrderTypeBean.DataBean.SubBean();
            bean.setName("别墅");
            bean.setIsSelect("unselect");
            items.add(bean);


        } else {
            OrderTypeBean.DataBean.SubBean bean = new OrderTypeBean.DataBean.SubBean();
            bean.setName("住宅");
            bean.setIsSelect("unselect");
            items.add(bean);

            bean = new OrderTypeBean.DataBean.SubBean();
            bean.setName("别墅");
            bean.setIsSelect("unselect");
            items.add(bean);

            bean = new OrderTypeBean.DataBean.SubBean();
            bean.setName("商业");
            bean.setIsSelect("unselect");
            items.add(bean);

        }
    }

    public void initPopup() {

        // Guarded so that repeated calls reuse the view, adapter and PopupWindow built the first
        // time.
        if (popupView == null) {
            // Picks the inflater source in a fixed order. Activities supply their application
            // context and fragments supply their host activity; the final else assumes
            // createActivity is set.
            if (updateActivity != null) {
                inflater = LayoutInflater.from(updateActivity.getApplicationContext());
            } else if (createZuLinActivity != null) {
                inflater = LayoutInflater.from(createZuLinActivity.getApplicationContext());
            } else if (updateZuLinActivity != null) {
                inflater = LayoutInflater.from(updateZuLinActivity.getApplicationContext());
            } else if (changeOrderFragment != null) {
                inflater = LayoutInflater.from(changeOrderFragment.getActivity());
            } else if (changeOrderListFragment != null) {
                inflater = LayoutInflater.from(changeOrderListFragment.getActivity());
            } else if (zuLinOrderDetailFragment != null) {
                inflater = LayoutInflater.from(zuLinOrderDetailFragment.getActivity());
            } else if (zuLinOrderFragment != null) {
                inflater = LayoutInflater.from(zuLinOrderFragment.getActivity());
            } else if (zuLinDetailUpdateActivity != null) {
                inflater = LayoutInflater.from(zuLinDetailUpdateActivity.getApplicationContext());
            } else if (detailUpdateActivity != null) {
                inflater = LayoutInflater.from(detailUpdateActivity.getApplicationContext());
            } else {
                inflater = LayoutInflater.from(createActivity.getApplicationContext());
            }
            // Inflated with no parent, so the view's size comes only from the PopupWindow created
            // below.
            popupView = inflater.inflate(R.layout.pw_order_type, null);
            titleView = popupView.findViewById(R.id.order_textview_ttile);
            titleView.setText("请选择房源类型");

            listView = (ListView) popupView.findViewById(R.id.pw_order_type_listview1);
            typeLayout = (RelativeLayout) popupView.findViewById(R.id.leixing_Relayout);

            // The adapter receives the items list filled by the constructor, so the labels already
            // exist when this runs.
            if (adapter == null) {
                adapter = new OrderTypeAdapter(items);
                listView.setAdapter(adapter);
            }
            bindItemClick();
            // A tap on this layout dismisses the popup.
            typeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // Both dimensions are MATCH_PARENT, so the window covers the whole screen rather than
            // wrapping the list.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void bindItemClick() {
        // Single-choice selection: the tapped position gets "yes" and every other item gets
        // "unselect". For example, tapping position 1 of three leaves the flags unselect, yes,
        // unselect.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                for (int i = 0; i < items.size(); i++) {
                    if (i == position) {
                        items.get(i).setIsSelect("yes");
                    } else {
                        items.get(i).setIsSelect("unselect");
                    }
                }
                // Hands the list back to the adapter and redraws it so the new flags show.
                adapter.setOrderTypes(items);
                adapter.notifyDataSetChanged();
                // Writes the picked label into the host. Only the first branch whose host is
                // non-null runs, and each host stores or displays the label differently.
                if (createActivity != null) {
                    createActivity.districtCity = items.get(position).getName();
                    // Shows the province and the picked label joined by a hyphen; a province value
                    // P and label L give "P-L". resetHouseType is then called on the host.
                    createActivity.propertyTypeText.setText(
                            createActivity.districtProvince + "-" + createActivity.districtCity);
                    createActivity.resetHouseType();

                } else if (updateActivity != null) {
                    updateActivity.hallCount = items.get(position).getName();
                    // The same hyphen join, with bedroomCount placed before the new hallCount.
                    updateActivity.fajubieshu_chooseleixing.setText(
                            updateActivity.bedroomCount + "-" + updateActivity.hallCount);

                    updateActivity.resetAreaFields();

                } else if (updateZuLinActivity != null) {
                    updateZuLinActivity.houseType = items.get(position).getName();
                    updateZuLinActivity.hsleixing.setText(updateZuLinActivity.houseType);

                } else if (createZuLinActivity != null) {
                    // This host keeps the label in its houseId field and shows it unchanged.
                    createZuLinActivity.houseId = items.get(position).getName();
                    createZuLinActivity.houseTypeText.setText(createZuLinActivity.houseId);

                } else if (changeOrderFragment != null) {
                    // Prefixes the host's pendingValue and a hyphen. The label is only displayed
                    // on this host and is not stored in a field.
                    changeOrderFragment.typeText.setText(
                            changeOrderFragment.pendingValue + "-" + items.get(position).getName());

                } else if (changeOrderListFragment != null) {
                    // The remaining fragment hosts only show the label in a view; nothing is
                    // stored on them.
                    changeOrderListFragment.typeText.setText(items.get(position).getName());

                } else if (zuLinOrderDetailFragment != null) {
                    zuLinOrderDetailFragment.houseTypeView.setText(items.get(position).getName());

                } else if (zuLinOrderFragment != null) {
                    zuLinOrderFragment.typeView.setText(items.get(position).getName());

                } else if (zuLinDetailUpdateActivity != null) {
                    // These last two hosts receive the label through a method call rather than a
                    // field.
                    zuLinDetailUpdateActivity.setInvestedValue3(items.get(position).getName());

                } else if (detailUpdateActivity != null) {
                    detailUpdateActivity.saveDateWithPrefix(items.get(position).getName());
                }

                // Closing after a pick fires the dismiss listener registered in show, which
                // restores the host's opacity.
                dismiss();
            }
        });
    }

    /**
     * Toggles: a call while the popup is showing closes it instead. initPopup must run first,
     * because popupWindow is only created there.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // These settings are applied again before every showing. The window is placed at the
            // bottom centre of the anchor's window with no offset.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // Dims the host window to 0.7 alpha while the popup is up. layoutParams keeps the
            // attributes object for the dismiss listener.
            if (updateActivity != null) {
                layoutParams = updateActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                updateActivity.getWindow().setAttributes(layoutParams);

            } else if (createZuLinActivity != null) {
                layoutParams = createZuLinActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                createZuLinActivity.getWindow().setAttributes(layoutParams);

            } else if (updateZuLinActivity != null) {
                layoutParams = updateZuLinActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                updateZuLinActivity.getWindow().setAttributes(layoutParams);

            } else if (changeOrderFragment != null) {
                layoutParams = changeOrderFragment.getActivity().getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                changeOrderFragment.getActivity().getWindow().setAttributes(layoutParams);

            } else if (changeOrderListFragment != null) {
                layoutParams = changeOrderListFragment.getActivity().getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                changeOrderListFragment.getActivity().getWindow().setAttributes(layoutParams);

            } else if (zuLinOrderDetailFragment != null) {
                layoutParams = zuLinOrderDetailFragment.getActivity().getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                zuLinOrderDetailFragment.getActivity().getWindow().setAttributes(layoutParams);

            } else if (zuLinOrderFragment != null) {
                layoutParams = zuLinOrderFragment.getActivity().getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                zuLinOrderFragment.getActivity().getWindow().setAttributes(layoutParams);

            } else if (zuLinDetailUpdateActivity != null) {
                layoutParams = zuLinDetailUpdateActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                zuLinDetailUpdateActivity.getWindow().setAttributes(layoutParams);

            } else if (detailUpdateActivity != null) {
                layoutParams = detailUpdateActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                detailUpdateActivity.getWindow().setAttributes(layoutParams);

            } else {
                layoutParams = createActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                createActivity.getWindow().setAttributes(layoutParams);
            }
        }

        // Registered on every call, replacing the previous listener. It picks the host with the
        // same branch order used for dimming.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // 在dismiss中恢复透明度
            public void onDismiss() {
                // Reuses the layoutParams captured in show, so the host gets its own attributes
                // back with only alpha changed.
                layoutParams.alpha = 1f;
                if (updateActivity != null) {
                    updateActivity.getWindow().setAttributes(layoutParams);
                } else if (createZuLinActivity != null) {
                    createZuLinActivity.getWindow().setAttributes(layoutParams);
                } else if (updateZuLinActivity != null) {
                    updateZuLinActivity.getWindow().setAttributes(layoutParams);
                } else if (changeOrderFragment != null) {
                    changeOrderFragment.getActivity().getWindow().setAttributes(layoutParams);
                } else if (changeOrderListFragment != null) {
                    changeOrderListFragment.getActivity().getWindow().setAttributes(layoutParams);
                } else if (zuLinOrderDetailFragment != null) {
                    zuLinOrderDetailFragment.getActivity().getWindow().setAttributes(layoutParams);
                } else if (zuLinOrderFragment != null) {
                    zuLinOrderFragment.getActivity().getWindow().setAttributes(layoutParams);
                } else if (zuLinDetailUpdateActivity != null) {
                    zuLinDetailUpdateActivity.getWindow().setAttributes(layoutParams);
                } else if (detailUpdateActivity != null) {
                    detailUpdateActivity.getWindow().setAttributes(layoutParams);
                } else {
                    createActivity.getWindow().setAttributes(layoutParams);
                }
            }
        });

    }


    /**
     * Does nothing before initPopup has built the window or when the window is already hidden.
     * Otherwise the dismiss listener restores the host's opacity.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {

    }
}
