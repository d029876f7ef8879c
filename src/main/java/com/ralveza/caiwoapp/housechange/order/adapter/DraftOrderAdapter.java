/*
 * Shows ChangeOrderDrawfActivity's draft orders with customer name, budget and house type, plus a
 * tappable select icon when the mode string is "yes". Selection is held in two places that the
 * icon's click handler keeps in step: each item's is_select string ("select" or "unselect") and
 * the public selectedIds list of ids as strings. After each toggle the adapter tells the activity
 * whether every item is selected through updateSelectIcon, then redraws. The edit button clears
 * two MyApplication static fields and returns the draft's id to the caller through setResult, then
 * finishes the activity.
 */
package com.ralveza.caiwoapp.housechange.order.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.OrderDrawfBean;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDrawfActivity;
import com.ralveza.caiwoapp.housechange.order.activity.CreateChangeOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class DraftOrderAdapter extends BaseAdapter {


    private List<OrderDrawfBean.DataBeanX.DataBean> items;
    private ChangeOrderDrawfActivity activity;
    private String state;
    /**
     * Ids of selected drafts as strings. getView also adds the ids of items already marked
     * "select", so the list fills as rows are drawn as well as on taps.
     */
    public List<String> selectedIds = new ArrayList<>();

    public DraftOrderAdapter(ChangeOrderDrawfActivity activity, List<OrderDrawfBean.DataBeanX.DataBean> items, String state) {
        this.activity = activity;
        this.items = items;
        this.state = state;
    }

    /**
     * Swaps the list and mode without redrawing, so callers follow it with notifyDataSetChanged.
     * selectedIds is left as it is.
     */
    public void updateItems(List<OrderDrawfBean.DataBeanX.DataBean> items, String state) {
        this.items = items;
        this.state = state;
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(final int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they identify a row only until the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        DraftViewHolder holder;
        if (view == null) {
            holder = new DraftViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_order_drawf_item, null);

            holder.selectIcon = view.findViewById(R.id.order_caogaoxiag_select);
            holder.customerName = view.findViewById(R.id.order_caogaoxiag_name);
            holder.houseType = view.findViewById(R.id.order_caogaoxiag_zijin);
            holder.budget = view.findViewById(R.id.order_caogaoxiag_leixing);
            holder.editButton = view.findViewById(R.id.order_caogaoxiag_bianji);

            view.setTag(holder);
        } else {
            holder = (DraftOrderAdapter.DraftViewHolder) view.getTag();
        }
        // state is compared with equals, so it must be non-null. Only "yes" shows the icon; any
        // other value hides it.
        if (state.equals("yes")) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            if (items.get(position).getIs_select() != null) {
                if (items.get(position).getIs_select().equals("select")) {
                    holder.selectIcon.setImageResource(R.drawable.xuanzhong);
                    // The contains guard keeps repeated redraws of the same selected row from
                    // adding its id twice.
                    if (!selectedIds.contains(String.valueOf(items.get(position).getId()))) {
                        selectedIds.add(String.valueOf(items.get(position).getId()));
                    }
                } else {
                    holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
                }
            } else {
                holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        // The listener is set on every bind so it captures this row's position; a recycled view
        // would otherwise keep the position of the row it showed before.
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // 点击事件
                    if (items.get(position).getIs_select() != null) {
                        if (items.get(position).getIs_select().equals("select")) {
                            items.get(position).setIs_select("unselect");

                            // Removing the id by its index keeps selectedIds matched to the item
                            // flags after an unselect.
                            int index = selectedIds.indexOf(String.valueOf(items.get(position).getId()));
                            selectedIds.remove(index);


                        } else {
                            selectedIds.add(String.valueOf(items.get(position).getId()));
                            items.get(position).setIs_select("select");
                        }
                    } else {
                        selectedIds.add(String.valueOf(items.get(position).getId()));
                        items.get(position).setIs_select("select");
                    }

                    if (activity != null) {
                        // All-selected is judged by comparing counts. With 3 items, 3 ids sends
                        // "all" and 2 ids sends "no".
                        if (items.size() == selectedIds.size()) {
                            activity.updateSelectIcon("all");
                        } else {
                            activity.updateSelectIcon("no");
                        }
                    }

                    // The same list is applied again with mode "yes" so the icons stay visible,
                    // and the redraw shows the new icon.
                    updateItems(items, "yes");
                    notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });
        // 客户姓名:
        holder.customerName.setText("客户姓名:" + items.get(position).getCustomer_name());
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the not-filled
        // label.
        if (!TextUtils.isEmpty(items.get(position).getBudget())) {
            holder.budget.setText("预算:" + items.get(position).getBudget());
        } else {
            holder.budget.setText("预算:暂未填写");
        }
        // Both branches set house type visible, which also resets a recycled view.
        if (!TextUtils.isEmpty(items.get(position).getHouse_types())) {
            holder.houseType.setVisibility(View.VISIBLE);
            holder.houseType.setText("房屋类型:" + items.get(position).getHouse_types());
        } else {
            holder.houseType.setVisibility(View.VISIBLE);
            holder.houseType.setText("房屋类型:暂未填写");
        }
        // 编辑按钮
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets two shared static fields in MyApplication before returning to the caller.
                MyApplication.createOrderRecordId = "";
                MyApplication.shareImageCache = "";
                Intent intent = new Intent(activity, CreateChangeOrderActivity.class);
                intent.putExtra("type", "bianji");
                intent.putExtra("orderId", String.valueOf(items.get(position).getId()));
                // The intent carries type "bianji" and the draft id as orderId, and
                // MyApplication.designWidth is the result code. Finishing delivers it to whichever
                // activity started this one for a result.
                activity.setResult(MyApplication.designWidth, intent);
                activity.finish();
            }
        });
        return view;
    }

    /**
     * Caches the row's views after one findViewById pass at inflation and is stored as the view
     * tag.
     */
    private class DraftViewHolder {
        private ImageView selectIcon;
        private TextView customerName;
        private TextView budget;
        private TextView houseType;
        private TextView editButton;


    }
}
