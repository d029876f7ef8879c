/*
 * Lists draft orders in a ListView and can show a selection icon on each row, keeping the chosen
 * ids in the shared selectedIds list. getView binds each row. While it renders, it adds the id of
 * every item flagged "select" to selectedIds. A tap on the icon flips the flag, adds or removes
 * the id, tells the owning activity whether the selection is "all" or "no", and redraws the list.
 * The edit button returns the item's id to the activity as a result Intent and finishes it.
 * updateData only swaps fields, so callers must follow it with notifyDataSetChanged.
 */
package com.ralveza.caiwoapp.housezulin.order.adapter;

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
import com.ralveza.caiwoapp.housezulin.order.activity.CreateZuLinOrderActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDrawfActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderDrawfAdapter extends BaseAdapter {
    private List<OrderDrawfBean.DataBeanX.DataBean> dataList;
    // "yes" shows the selection icons
    private String selectMode;
    private ZuLinOrderDrawfActivity activity;
    /**
     * Holds ids as strings. getView checks contains before adding, but the tap handlers add
     * without checking.
     */
    public List<String> selectedIds = new ArrayList<>();

    public OrderDrawfAdapter(ZuLinOrderDrawfActivity activity, List<OrderDrawfBean.DataBeanX.DataBean> dataList, String selectMode) {
        this.activity = activity;
        this.dataList = dataList;
        this.selectMode = selectMode;
    }

    /**
     * Replaces the list and mode without redrawing, and leaves selectedIds untouched, so ids from
     * an earlier list stay in it.
     */
    public void updateData(List<OrderDrawfBean.DataBeanX.DataBean> dataList, String selectMode) {
        this.dataList = dataList;
        this.selectMode = selectMode;
    }

    @Override
    public int getCount() {
        return dataList.isEmpty() ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Inflates and looks up views only for a fresh row. A recycled row reuses the ViewHolder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_drawf_item, null);

            holder.selectIcon = (ImageView) convertView.findViewById(R.id.order_caogaoxiag_select);
            holder.nameView = (TextView) convertView.findViewById(R.id.order_caogaoxiag_name);
            holder.typeView = (TextView) convertView.findViewById(R.id.order_caogaoxiag_zijin);
            holder.budgetView = (TextView) convertView.findViewById(R.id.order_caogaoxiag_leixing);
            holder.editButton = (TextView) convertView.findViewById(R.id.order_caogaoxiag_bianji);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // selectMode is called with equals, so it must be non-null. Any value other than "yes"
        // hides the icon.
        if (selectMode.equals("yes")) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            if (dataList.get(position).getIs_select() != null) {
                if (dataList.get(position).getIs_select().equals("select")) {
                    holder.selectIcon.setImageResource(R.drawable.xuanzhong);
                    // Rendering an item already flagged "select" records its id, so flags set
                    // before binding show up in selectedIds. The contains check stops repeated
                    // getView calls from adding the id twice.
                    if (!selectedIds.contains(String.valueOf(dataList.get(position).getId()))) {
                        selectedIds.add(String.valueOf(dataList.get(position).getId()));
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
        // The listener captures the final position, so it acts on the item bound at that moment.
        // Every rebind replaces it.
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (dataList.get(position).getIs_select() != null) {
                        // A "select" flag becomes "unselect" and its id is removed; a null or any
                        // other flag becomes "select" and its id is added. Example: id 7 with a
                        // null flag gains "7" on the first tap, and loses it on the second tap,
                        // found by indexOf.
                        if (dataList.get(position).getIs_select().equals("select")) {
                            dataList.get(position).setIs_select("unselect");
                            int index = selectedIds.indexOf(String.valueOf(dataList.get(position).getId()));
                            selectedIds.remove(index);
                        } else {
                            selectedIds.add(String.valueOf(dataList.get(position).getId()));
                            dataList.get(position).setIs_select("select");
                        }
                    } else {
                        selectedIds.add(String.valueOf(dataList.get(position).getId()));
                        dataList.get(position).setIs_select("select");
                    }
                    // tell the activity whether every item is now selected
                    if (activity != null) {
                        // Compares only sizes. With 3 items and 3 ids it reports "all"; with 3
                        // items and 2 ids it reports "no".
                        if (dataList.size() == selectedIds.size()) {
                            activity.updateSelectState("all");
                        } else {
                            activity.updateSelectState("no");
                        }
                    }
                    // Forces select mode "yes" and redraws, so every icon matches its updated
                    // flag.
                    updateData(dataList, "yes");
                    notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });
        holder.nameView.setText("客户姓名:" + dataList.get(position).getCustomer_name());
        // A null or empty budget shows placeholder text. Otherwise the value is shown followed by
        // its unit suffix.
        if (!TextUtils.isEmpty(dataList.get(position).getHouse_budget())) {
            holder.budgetView.setText("预算:" + dataList.get(position).getHouse_budget() + "元/天/平米");
        } else {
            holder.budgetView.setText("预算:" + "暂未填写");
        }
        if (!TextUtils.isEmpty(dataList.get(position).getHouse_types())) {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText("房屋类型:" + dataList.get(position).getHouse_types());
        } else {
            // Both branches make the view visible and set its text, so a recycled row never keeps
            // stale content.
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText("房屋类型:暂未填写");
        }
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets two shared static fields on MyApplication to empty strings before leaving
                // this screen.
                MyApplication.createOrderRecordId = "";
                MyApplication.shareImageCache = "";
                // The Intent is not started here. It is handed back through setResult with "type"
                // and "orderId" extras and MyApplication.designWidth as the result code, and then
                // this activity finishes.
                Intent intent = new Intent(activity, CreateZuLinOrderActivity.class);
                intent.putExtra("type", "bianji");
                intent.putExtra("orderId", String.valueOf(dataList.get(position).getId()));
                activity.setResult(MyApplication.designWidth, intent);
                activity.finish();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView selectIcon;
        private TextView nameView;
        private TextView typeView;
        private TextView budgetView;
        private TextView editButton;
    }
}
