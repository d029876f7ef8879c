/*
 * Adapts FaPaiJiaGeBaen options for an AdapterView, drawing each one as a label plus a checked or
 * unchecked icon. getView reuses rows through a holder kept in the view's tag and restyles each
 * row from its item's isselect string. setItems swaps the list reference without calling
 * notifyDataSetChanged, so the widget shows the new list only after that is called.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;

import java.util.List;

public class SelectTypeIconAdapter extends BaseAdapter {
    private List<FaPaiJiaGeBaen> items;
    public SelectTypeIconAdapter(List<FaPaiJiaGeBaen> items){
        this.items = items;
    }


    public void setItems(List<FaPaiJiaGeBaen> items){
        this.items = items;
    }
    @Override
    public int getCount() {
        // An empty list yields 0, the same as size() would.
        return items.isEmpty() ? 0 :items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectTypeIconHolder holder;
        // A new row inflates select_type_item3 and stores its label and icon in the tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            holder = new SelectTypeIconHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_type_item3, null);
            holder.label = (TextView) convertView.findViewById(R.id.search_screen_item3);
            holder.icon = (ImageView) convertView.findViewById(R.id.search_screen_item_icon);
            convertView.setTag(holder);
        } else {
            holder = (SelectTypeIconHolder) convertView.getTag();
        }
        // Only exactly "no" counts as unselected and gets grey #9c9c9c with weixuanzhong. Any
        // other value, including "yes", gets red #c50000 with xuanzhong. Both color and drawable
        // are set on every call because a recycled row keeps the last ones.
        if (items.get(position).getIsselect().equals("no")){
            holder.label.setTextColor(Color.parseColor("#9c9c9c"));
            holder.icon.setImageResource(R.drawable.weixuanzhong);
        }else {
            holder.label.setTextColor(Color.parseColor("#c50000"));
            holder.icon.setImageResource(R.drawable.xuanzhong);
        }

        holder.label.setText(items.get(position).getString());

        return convertView;
    }

    private class SelectTypeIconHolder {
        private TextView label;
        private ImageView icon;
    }

}
