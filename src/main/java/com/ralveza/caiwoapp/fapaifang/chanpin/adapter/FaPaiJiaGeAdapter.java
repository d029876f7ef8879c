/*
 * Shows a grid or list of text options, each marked selected or not by its isselect field. A value
 * of "no" draws grey text on a grey border; any other value draws white text on a red background.
 * Rows are recycled through a holder kept in the view tag.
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

public class FaPaiJiaGeAdapter extends BaseAdapter {
    private List<FaPaiJiaGeBaen> items;

    public FaPaiJiaGeAdapter(List<FaPaiJiaGeBaen> items) {
        this.items = items;
    }

    /**
     * Only replaces the reference; the caller must refresh the list view for the new items to
     * appear.
     */
    public void setItems(List<FaPaiJiaGeBaen> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives a count of 0.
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        FaPaiJiaGeViewHolder viewHolder;
        if (view == null) {
            viewHolder = new FaPaiJiaGeViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_type_item, null);
            viewHolder.label = (TextView) view.findViewById(R.id.search_screen_item);
            view.setTag(viewHolder);
        }else{
            viewHolder = (FaPaiJiaGeViewHolder)view.getTag();
        }
        // equals is called on isselect, so every item must have a non-null value; anything other
        // than "no", including an empty string, counts as selected.
        if(items.get(position).getIsselect().equals("no")){
            viewHolder.label.setTextColor(Color.parseColor("#9c9c9c"));
            viewHolder.label.setBackgroundResource(R.drawable.huise_fangkuang);
        }else{
            viewHolder.label.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.label.setBackgroundResource(R.drawable.shape_red_bg);
        }
        viewHolder.label.setText(items.get(position).getString());
        return view;
    }

    private class FaPaiJiaGeViewHolder {
        private TextView label;
    }
}
