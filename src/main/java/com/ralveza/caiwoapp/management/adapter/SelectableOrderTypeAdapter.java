/*
 * Lists the names of the given items as text rows. A row is highlighted when its name is in a
 * selection list held by the adapter, and the items themselves are not read for selection. The
 * caller updates the selection with setSelectedNames or the list with setItems, then must notify
 * the adapter, since neither setter triggers a redraw.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class SelectableOrderTypeAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced by the constructor argument.
     */
    private List<AddressBean.DataBean> items = new ArrayList<>();
    private String selectedValue = "";
    private List<String> selectedNames = new ArrayList<>(); // 多选

    public SelectableOrderTypeAdapter(List<AddressBean.DataBean> items) {
        this.items = items;
    }

    /**
     * Replaces the reference, so later changes to the caller's list affect the next redraw. It
     * must not be null, since getView calls contains on it.
     */
    public void setSelectedNames(List<String> selectedNames) {
        this.selectedNames = selectedNames;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setItems(List<AddressBean.DataBean> items) {
        // Swaps the list only; the adapter still has to be notified.
        this.items = items;
    }

    @Override
    public int getCount() {
        // Gives 0 for an empty list and the size otherwise.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SelectableOrderTypeHolder holder;
        View v = null;
        if (view == null) {
            holder = new SelectableOrderTypeHolder();
            // Inflated with a null parent, so the row root gets no layout parameters from the
            // list.
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ordertype, null);
            holder.label = (TextView) v.findViewById(R.id.adapter_order_type_text);
            v.setTag(holder);
        } else {
            v = view;
            holder = (SelectableOrderTypeHolder) v.getTag();
        }
        holder.label.setText(items.get(i).getName());
        // Matching uses List.contains, which compares names with equals. For example,
        // selectedNames ["A", "C"] highlights the rows named A and C, and items that share a name
        // are highlighted together.
        if (selectedNames.contains(items.get(i).getName())) {
            holder.label.setTextColor(Color.parseColor("#c50000"));
        } else {
            // The default colour is set explicitly so a reused row loses the highlight of its
            // previous item.
            holder.label.setTextColor(Color.parseColor("#3c3c3c"));
        }
        return v;
    }

    /**
     * Holds the single label, stored as the row tag.
     */
    class SelectableOrderTypeHolder {
        private TextView label;
    }

}
