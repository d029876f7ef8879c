/*
 * Lists SubBean entries as single-select text cells. A tap marks the tapped bean "yes" and every
 * other bean "no", writes the tapped item's id into the activity's selectedCityId, and refreshes
 * the list. The selection lives in the beans' isSelect fields, so getView restyles each cell from
 * the beans on every rebind. The activity reference must be live for clicks to record the choice.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.SelectHangYeBean;
import com.ralveza.caiwoapp.home.activity.SelectHangYeActivity;

import java.util.List;

/**
 * 选择行业列表Adapter
 */

public class SelectHangYeAdapter extends BaseAdapter {

    private List<SelectHangYeBean.DataBean.SubBean> items;

    private SelectHangYeActivity activity;

    public SelectHangYeAdapter(List<SelectHangYeBean.DataBean.SubBean> items,SelectHangYeActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void setItems(List<SelectHangYeBean.DataBean.SubBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // SelectHangYeViewHolder复用
        SelectHangYeViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new SelectHangYeViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_hangye_item, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.adapter_select_hangye_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SelectHangYeViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(items.get(position).getName());

        // A null isSelect is styled the same as "no"; only the exact value "yes" shows the
        // selected style.
        if (items.get(position).getIsSelect()!=null){
            if (items.get(position).getIsSelect().equals("yes")) {
                viewHolder.nameText.setBackgroundResource(R.drawable.hongsebiejing_xuanchengshi);
                viewHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
            } else {
                viewHolder.nameText.setBackgroundResource(R.drawable.hanye_kedianji);
                viewHolder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
            }
        }else{
            viewHolder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
            viewHolder.nameText.setBackgroundResource(R.drawable.hanye_kedianji);
        }

        viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single pass over the whole list keeps at most one item selected; tapping
                // position 2 of 4 sets items 0, 1 and 3 to "no", sets item 2 to "yes" and records
                // item 2's id.
                for (int i = 0 ; i < items.size() ; i++){
                    if (position == i){
                        items.get(i).setIsSelect("yes");
                        activity.selectedCityId = String.valueOf(items.get(position).getId());
                    }else {
                        items.get(i).setIsSelect("no");
                    }
                }
                // setItems is passed the same list, so the reference does not change;
                // notifyDataSetChanged is what makes the list rebind and restyle every visible
                // cell.
                setItems(items);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
    /**
     * Caches the single TextView of an inflated row for reuse.
     */
    private class SelectHangYeViewHolder {
        private TextView nameText;
    }

}
