/*
 * Lists draft orders with a customer name, a money demand and an order type. In selection mode
 * ("yes") each row also has a toggle image. Selection is kept in two places that the handlers
 * update together: each item's is_select string ("select", "unselect" or null) and the public
 * selectedIds list of item ids as strings. Tapping a toggle flips both, tells the activity whether
 * every item is selected ("all") or not ("no"), and redraws the list. Tapping edit hands the draft
 * id back to the calling screen.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.OrderDrawfBean;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.activity.OrderDrawfActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderDrawfAdapter extends BaseAdapter {

    private List<OrderDrawfBean.DataBeanX.DataBean> dataList;
    private OrderDrawfActivity activity;
    /**
     * Any value other than "yes" hides the toggle images. It must be non-null, because equals is
     * called on it.
     */
    private String selectState;
    /**
     * Holds ids as decimal strings. Binding adds an id only if it is not already present, while
     * the toggle handler adds without that check.
     */
    public List<String> selectedIds = new ArrayList<>();

    public OrderDrawfAdapter(OrderDrawfActivity activity, List<OrderDrawfBean.DataBeanX.DataBean> dataList, String selectState) {
        this.activity = activity;
        this.dataList = dataList;
        this.selectState = selectState;
    }

    /**
     * Swaps the data and the mode without redrawing. Callers follow it with notifyDataSetChanged.
     */
    public void updateData(List<OrderDrawfBean.DataBeanX.DataBean> dataList, String selectState) {
        this.dataList = dataList;
        this.selectState = selectState;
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
        DrawfViewHolder holder;
        if (convertView == null) {
            holder = new DrawfViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_drawf_item, null);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.order_caogaoxiag_select);
            holder.nameText = (TextView) convertView.findViewById(R.id.order_caogaoxiag_name);
            holder.moneyText = (TextView) convertView.findViewById(R.id.order_caogaoxiag_zijin);
            holder.typeText = (TextView) convertView.findViewById(R.id.order_caogaoxiag_leixing);
            holder.editText = (TextView) convertView.findViewById(R.id.order_caogaoxiag_bianji);
            convertView.setTag(holder);
        } else {
            holder = (DrawfViewHolder) convertView.getTag();
        }

        if (selectState.equals("yes")) {
            holder.selectImage.setVisibility(View.VISIBLE);
            // Binding a row whose item is already "select" records its id, so selections that come
            // with the data reach selectedIds once their row has been drawn. Rows that have not
            // been bound yet are not counted.
            if (dataList.get(position).getIs_select() != null) {
                if (dataList.get(position).getIs_select().equals("select")) {
                    holder.selectImage.setImageResource(R.drawable.xuanzhong);
                    if (!selectedIds.contains(String.valueOf(dataList.get(position).getId()))) {
                        selectedIds.add(String.valueOf(dataList.get(position).getId()));
                    }
                } else {
                    holder.selectImage.setImageResource(R.drawable.weixuanzhong);
                }
            } else {
                holder.selectImage.setImageResource(R.drawable.weixuanzhong);
            }
        } else {
            holder.selectImage.setVisibility(View.GONE);
        }
        // Attached on every bind, using the final position of this bind, so a recycled view
        // toggles the item it now shows.
        holder.selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Deselecting removes the id at the index returned by indexOf. If the id is
                    // absent, remove(-1) throws, and the catch below skips the remaining steps of
                    // the handler after is_select has already been changed.
                    if (dataList.get(position).getIs_select() != null) {
                        if (dataList.get(position).getIs_select().equals("select")) {
                            dataList.get(position).setIs_select("unselect");
                            int i = selectedIds.indexOf(String.valueOf(dataList.get(position).getId()));
                            selectedIds.remove(i);
                        } else {
                            selectedIds.add(String.valueOf(dataList.get(position).getId()));
                            dataList.get(position).setIs_select("select");
                        }
                    } else {
                        selectedIds.add(String.valueOf(dataList.get(position).getId()));
                        dataList.get(position).setIs_select("select");
                    }

                    if (activity != null) {
                        // The check compares counts only. With 3 items, 3 ids give "all" and 2 ids
                        // give "no".
                        if (dataList.size() == selectedIds.size()) {
                            activity.setSelectState("all");
                        } else {
                            activity.setSelectState("no");
                        }
                    }

                    // Keeps selection mode on and redraws, so the toggled image is refreshed.
                    updateData(dataList, "yes");
                    notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });

        // Each text is a fixed label followed by the field's value.
        holder.nameText.setText("客户姓名:" + dataList.get(position).getCustomer_name());
        holder.moneyText.setText("资金需求:" + dataList.get(position).getMoney_demand());
        holder.typeText.setText("订单类型:" + dataList.get(position).getOrder_status_name2());

        holder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not start the edit screen. It clears createOrderRecordId, returns the draft
                // id with type "bianji" to the caller, and closes. The caller must check for the
                // result code MyApplication.designWidth.
                MyApplication.createOrderRecordId = "";
                Intent intent = new Intent(activity, IntentionalOrderActivity.class);
                intent.putExtra("type", "bianji");
                intent.putExtra("orderId", String.valueOf(dataList.get(position).getId()));
                activity.setResult(MyApplication.designWidth, intent);
                activity.finish();
            }
        });

        return convertView;
    }

    private class DrawfViewHolder {
        private ImageView selectImage;
        private TextView nameText;
        private TextView moneyText;
        private TextView typeText;
        private TextView editText;
    }
}
