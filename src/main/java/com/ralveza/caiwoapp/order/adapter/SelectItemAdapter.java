/*
 * Lists named options and draws the selected one in red and all others in dark grey. A row counts
 * as selected when the public selectedKey equals either its id, as a string, or its name. Callers
 * set selectedKey directly and then refresh the adapter; the adapter never changes it.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.DataBean;

import java.util.List;

public class SelectItemAdapter extends BaseAdapter {

    private List<DataBean.DataBeanData> items;
    /**
     * Public and written by callers. It may hold either an id or a name, since getView checks
     * both.
     */
    public String selectedKey = "";

    public SelectItemAdapter(List<DataBean.DataBeanData> items){
        this.items = items;
    }

    @Override
    public int getCount() {
        // The size of the list, which is 0 for an empty list in both branches.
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        SelectItemViewHolder viewHolder;
        if (view == null) {
            viewHolder = new SelectItemViewHolder();
            // The static View.inflate with a null root, so the layout is not attached to any
            // parent.
            view = LinearLayout.inflate(viewGroup.getContext(), R.layout.adapter_selecu_fusang, null);
            viewHolder.iconView = view.findViewById(R.id.adapter_select_fusang_img);
            // Hidden once at creation; no bind shows it again, so recycled rows keep it hidden.
            viewHolder.iconView.setVisibility(View.GONE);
            viewHolder.nameText = view.findViewById(R.id.adapter_select_fusang_name);
            view.setTag(viewHolder);
        }else {
            viewHolder = (SelectItemViewHolder) view.getTag();
        }

        // Matching tries the id first, then the name. Example: for an item with id 12, a
        // selectedKey of "12" turns the row red, as does a key equal to its name.
        viewHolder.nameText.setText(items.get(i).getName());

        // 选中状态
        if (selectedKey.equals(String.valueOf(items.get(i).getId()))){
            // 按id匹配
            viewHolder.nameText.setTextColor(Color.parseColor("#c50000"));
        }else{
            // 按名称匹配
            if (selectedKey.equals(items.get(i).getName())){
                viewHolder.nameText.setTextColor(Color.parseColor("#c50000"));
            }else{
                // Both outcomes set a color, so recycled rows are always recolored.
                viewHolder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
            }
        }

        return view;
    }

    class SelectItemViewHolder{
        private ImageView iconView;
        private TextView nameText;
    }
}
