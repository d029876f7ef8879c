/*
 * Adapts FaPaiJiaGeBaen options as text-only rows whose color marks the selection. getView
 * inflates select_type_item2 once for each new row and keeps the label in a holder stored in the
 * view tag. On every call it sets the color and text from the item at that position. setItems only
 * replaces the list reference, so the widget redraws once notifyDataSetChanged is called.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;

import java.util.List;

public class SelectTypeTextAdapter extends BaseAdapter {
    private List<FaPaiJiaGeBaen> items;
    public SelectTypeTextAdapter(List<FaPaiJiaGeBaen> items){
        this.items = items;
    }


    public void setItems(List<FaPaiJiaGeBaen> items){
        this.items = items;
    }
    @Override
    public int getCount() {
        // An empty list gives 0, the same value size() returns.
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
        SelectTypeTextHolder holder;
        if (convertView == null) {
            holder = new SelectTypeTextHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_type_item2, null);
            holder.label = (TextView) convertView.findViewById(R.id.search_screen_item2);
            convertView.setTag(holder);
        } else {
            holder = (SelectTypeTextHolder) convertView.getTag();
        }
        // A value of exactly "no" gives grey #9c9c9c, and any other value, "yes" included, gives
        // red #c50000. The color is set on every call because a reused row keeps its previous one.
        if (items.get(position).getIsselect().equals("no")){
            holder.label.setTextColor(Color.parseColor("#9c9c9c"));
        }else {
            holder.label.setTextColor(Color.parseColor("#c50000"));
        }
        if (items.get(position).getIsselect().equals("no")){
            holder.label.setTextColor(Color.parseColor("#9c9c9c"));
        }else {
            holder.label.setTextColor(Color.parseColor("#c50000"));
        }

        holder.label.setText(items.get(position).getString());

        return convertView;
    }

    private class SelectTypeTextHolder {
        private TextView label;
    }

}
