/*
 * Shows a full-screen popup listing three fixed property types and writes the picked type name
 * back to one host screen. The constructor stores the anchor and host and seeds the list.
 * initPopup must run before togglePopup, because togglePopup uses popupWindow without a null
 * check. Each method walks its own ordered chain of host fields and uses only the first non-null
 * one. While the popup shows, that host window is dimmed to 0.7 alpha, and the dismiss listener
 * puts it back to 1.
 */
package com.ralveza.caiwoapp.housechange.order.ordertype;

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

public class OrderTypePopup implements View.OnClickListener {
    private View contentView;   //加载pop布局的View对象
    private View anchorView;    //作参考的位置View对象
    private PopupWindow popupWindow;
    private List<OrderTypeBean.DataBean.SubBean> orderTypes;   //保存数据的集合
    private ListView typeListView;  //展示数据的listView
    private LayoutInflater inflater;
    private OrderTypeAdapter adapter;
    /**
     * Host references. The methods below test them in a fixed order and act only on the first
     * non-null one, so a popup serves a single host.
     */
    private CreateChangeActivity createChangeActivity;
    private ChangeOrderDetailUpdateActivity changeDetailActivity;
    private UpdateZuLinActivity updateZuLinActivity;
    private TextView titleView;
    private RelativeLayout typeLayout;
    /**
     * Attributes of the host window, captured when the popup is shown. The dismiss listener reuses
     * this same object to set alpha back to 1.
     */
    private WindowManager.LayoutParams windowParams;
    private CreateChangeOrderFragment changeOrderDetailFragment;
    private ChangeOrderStep1Fragment houseChangeOrderFragment;
    private CreateZuLinOrderFragment zuLinOrderFragment;
    private ZuLinOrderCreateFragment zuLinOrderDetailFragment;
    private ZuLinOrderDetailUpdateActivity zuLinDetailActivity;
    private UpdateChangeActivity updateChangeActivity;
    private CreateZuLinActivity createZuLinActivity;

    /**
     * Builds a popup for the change-order detail screen and fills the list with its three default
     * entries at once. This host is reached in each chain only after the earlier fields test null.
     */
    public OrderTypePopup(ChangeOrderDetailUpdateActivity houseDialogActivity, View anchorView) {
        orderTypes = new ArrayList<>();
        this.anchorView = anchorView;
        this.changeDetailActivity = houseDialogActivity;
        addDefaultTypes();
    }

    /**
     * Appends the three fixed names, each marked "unselect". Nothing clears the list first, so a
     * second call leaves six entries.
     */
    public void addDefaultTypes() {
        OrderTypeBean.DataBean.SubBean subBean1 = new OrderTypeBean.DataBean.SubBean();
        subBean1.setName("住宅");
        subBean1.setIsSelect("unselect");
        orderTypes.add(subBean1);
        OrderTypeBean.DataBean.SubBean subBean2 = new OrderTypeBean.DataBean.SubBean();
        subBean2.setName("别墅");
        subBean2.setIsSelect("unselect");
        orderTypes.add(subBean2);
        OrderTypeBean.DataBean.SubBean subBean3 = new OrderTypeBean.DataBean.SubBean();
        subBean3.setName("商业");
        subBean3.setIsSelect("unselect");
        orderTypes.add(subBean3);
    }

    /**
     * 初始化弹出框布局
     */
    public void initPopup() {
        // The null guard means the view, adapter, listeners and PopupWindow are built only on the
        // first call, so repeated calls keep the same popup.
        if (contentView == null) {
            // Takes an inflater from the first non-null host: activities give their application
            // context, fragments give their hosting activity. At least one host must be set,
            // because the final branch dereferences createChangeActivity.
            if (updateChangeActivity != null) {
                inflater = LayoutInflater.from(updateChangeActivity.getApplicationContext());
            } else if (createZuLinActivity != null) {
                inflater = LayoutInflater.from(createZuLinActivity.getApplicationContext());
            } else if (updateZuLinActivity != null) {
                inflater = LayoutInflater.from(updateZuLinActivity.getApplicationContext());
            } else if (houseChangeOrderFragment != null) {
                inflater = LayoutInflater.from(houseChangeOrderFragment.getActivity());
            } else if (changeOrderDetailFragment != null) {
                inflater = LayoutInflater.from(changeOrderDetailFragment.getActivity());
            } else if (zuLinOrderFragment != null) {
                inflater = LayoutInflater.from(zuLinOrderFragment.getActivity());
            } else if (zuLinOrderDetailFragment != null) {
                inflater = LayoutInflater.from(zuLinOrderDetailFragment.getActivity());
            } else if (zuLinDetailActivity != null) {
                inflater = LayoutInflater.from(zuLinDetailActivity.getApplicationContext());
            } else if (changeDetailActivity != null) {
                inflater = LayoutInflater.from(changeDetailActivity.getApplicationContext());
            } else {
                inflater = LayoutInflater.from(createChangeActivity.getApplicationContext());
            }

            // Inflated with a null parent, so the root layout params are ignored. The PopupWindow
            // size given below sets the size instead.
            contentView = inflater.inflate(R.layout.pw_order_type, null);
            titleView = contentView.findViewById(R.id.order_textview_ttile);
            titleView.setText("请选择房源类型");
            typeListView = contentView.findViewById(R.id.pw_order_type_listview1);
            typeLayout = contentView.findViewById(R.id.leixing_Relayout);
            // The adapter wraps the same orderTypes list that the item click handler later changes
            // in place.
            if (adapter == null) {
                adapter = new OrderTypeAdapter(orderTypes);
                typeListView.setAdapter(adapter);
            }
            // Must follow the findViewById calls above, because it attaches to typeListView.
            setItemClickListener();
            typeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
            // The popup fills the window. That is why the root-layout click
            // above acts as "tap outside".
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    //设置项点击事件
    public void setItemClickListener() {
        // typeListView is only found in initPopup, so this method must not be called before that.
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks exactly the tapped entry "yes" and every other entry "unselect". For
                // example, tapping position 1 of the three defaults leaves unselect, yes,
                // unselect.
                for (int i = 0; i < orderTypes.size(); i++) {
                    if (i == position) {
                        orderTypes.get(i).setIsSelect("yes");
                    } else {
                        orderTypes.get(i).setIsSelect("unselect");
                    }
                }
                // Hands the same list back and redraws it, so the new marks appear if the popup is
                // shown again.
                adapter.setOrderTypes(orderTypes);
                adapter.notifyDataSetChanged();

                // Writes the chosen name into the first non-null host in this order. For example,
                // picking 别墅 on the create-change host sets districtCity to 别墅 and shows
                // districtProvince followed by "-别墅".
                if (createChangeActivity != null) {
                    createChangeActivity.districtCity = orderTypes.get(position).getName();
                    createChangeActivity.propertyTypeText.setText(createChangeActivity.districtProvince + "-" + createChangeActivity.districtCity);
                } else if (updateChangeActivity != null) {
                    updateChangeActivity.hallCount = orderTypes.get(position).getName();
                    updateChangeActivity.fajubieshu_chooseleixing.setText(updateChangeActivity.bedroomCount + "-" + updateChangeActivity.hallCount);
                } else if (updateZuLinActivity != null) {
                    updateZuLinActivity.houseType = orderTypes.get(position).getName();
                    updateZuLinActivity.hsleixing.setText(updateZuLinActivity.houseType);
                } else if (createZuLinActivity != null) {
                    createZuLinActivity.houseId = orderTypes.get(position).getName();
                    createZuLinActivity.houseTypeText.setText(createZuLinActivity.houseId);
                } else if (houseChangeOrderFragment != null) {
                    // This fragment is the only one that puts its pendingValue and a dash before
                    // the name. The other fragments show the bare name.
                    houseChangeOrderFragment.typeText.setText(houseChangeOrderFragment.pendingValue + "-" + orderTypes.get(position).getName());
                } else if (changeOrderDetailFragment != null) {
                    changeOrderDetailFragment.typeText.setText(orderTypes.get(position).getName());
                } else if (zuLinOrderFragment != null) {
                    zuLinOrderFragment.houseTypeView.setText(orderTypes.get(position).getName());
                } else if (zuLinOrderDetailFragment != null) {
                    zuLinOrderDetailFragment.typeView.setText(orderTypes.get(position).getName());
                } else if (zuLinDetailActivity != null) {
                    // The two detail activities take the name through a method call instead of a
                    // direct field write.
                    zuLinDetailActivity.setInvestedValue3(orderTypes.get(position).getName());
                } else if (changeDetailActivity != null) {
                    changeDetailActivity.saveTextValue(orderTypes.get(position).getName());
                }

                // Closes the popup after every pick. Dismissing fires the listener set in
                // togglePopup, which restores the host window alpha.
                dismissPopup();
            }
        });
    }

    //开启窗口toggle
    public void togglePopup() {
        // popupWindow exists only after initPopup has run. If the popup is already showing, this
        // call closes it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            //设置popWindow的显示和消失动画
            popupWindow.setFocusable(true);
            // Focusable and outside-touchable are set before showAtLocation, so they apply to this
            // showing and let the back key or an outside touch close it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Placed at the bottom centre of the anchor's window with no offset. At MATCH_PARENT
            // size it covers the whole window.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims the first non-null host window to 0.7 alpha. The captured attributes stay in
            // windowParams for the dismiss listener.
            if (updateChangeActivity != null) {
                windowParams = updateChangeActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                updateChangeActivity.getWindow().setAttributes(windowParams);
            } else if (createZuLinActivity != null) {
                windowParams = createZuLinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                createZuLinActivity.getWindow().setAttributes(windowParams);
            } else if (updateZuLinActivity != null) {
                windowParams = updateZuLinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                updateZuLinActivity.getWindow().setAttributes(windowParams);
            } else if (houseChangeOrderFragment != null) {
                windowParams = houseChangeOrderFragment.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                houseChangeOrderFragment.getActivity().getWindow().setAttributes(windowParams);
            } else if (changeOrderDetailFragment != null) {
                windowParams = changeOrderDetailFragment.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                changeOrderDetailFragment.getActivity().getWindow().setAttributes(windowParams);
            } else if (zuLinOrderFragment != null) {
                windowParams = zuLinOrderFragment.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                zuLinOrderFragment.getActivity().getWindow().setAttributes(windowParams);
            } else if (zuLinOrderDetailFragment != null) {
                windowParams = zuLinOrderDetailFragment.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                zuLinOrderDetailFragment.getActivity().getWindow().setAttributes(windowParams);
            } else if (zuLinDetailActivity != null) {
                windowParams = zuLinDetailActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                zuLinDetailActivity.getWindow().setAttributes(windowParams);
            } else if (changeDetailActivity != null) {
                windowParams = changeDetailActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                changeDetailActivity.getWindow().setAttributes(windowParams);
            } else {
                windowParams = createChangeActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                createChangeActivity.getWindow().setAttributes(windowParams);
            }
        }
        // Registered on every call, replacing any earlier listener. It relies on windowParams from
        // a previous show, so a show must have happened first.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Alpha goes back to 1 on the same host chain that was used when dimming.
                windowParams.alpha = 1f;
                if (updateChangeActivity != null) {
                    updateChangeActivity.getWindow().setAttributes(windowParams);
                } else if (createZuLinActivity != null) {
                    createZuLinActivity.getWindow().setAttributes(windowParams);
                } else if (updateZuLinActivity != null) {
                    updateZuLinActivity.getWindow().setAttributes(windowParams);
                } else if (houseChangeOrderFragment != null) {
                    houseChangeOrderFragment.getActivity().getWindow().setAttributes(windowParams);
                } else if (changeOrderDetailFragment != null) {
                    changeOrderDetailFragment.getActivity().getWindow().setAttributes(windowParams);
                } else if (zuLinOrderFragment != null) {
                    zuLinOrderFragment.getActivity().getWindow().setAttributes(windowParams);
                } else if (zuLinOrderDetailFragment != null) {
                    zuLinOrderDetailFragment.getActivity().getWindow().setAttributes(windowParams);
                } else if (zuLinDetailActivity != null) {
                    zuLinDetailActivity.getWindow().setAttributes(windowParams);
                } else if (changeDetailActivity != null) {
                    changeDetailActivity.getWindow().setAttributes(windowParams);
                } else {
                    createChangeActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    //点击空白或取消按钮dismiss窗口
    public void dismissPopup() {
        // The null and showing checks make this do nothing before initPopup or when the popup is
        // already hidden, so both the item click and the background tap can call it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
