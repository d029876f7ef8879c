/*
 * Lists FangChanXingZhiBean items as plain text rows and marks the chosen one by text colour
 * rather than by an icon. A row is inflated from adapter_selecu_fusang only when no recycled view
 * is given, and its views are cached in a PropertyNatureViewHolder kept in the view tag. The row's
 * image view is hidden once when the row is created and is never shown again, so recycled rows
 * also stay without an image. setItems replaces the backing list without notifying, so callers
 * refresh the list themselves.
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
import com.ralveza.caiwoapp.app.bean.FangChanXingZhiBean;

import java.util.List;

public class PropertyNatureAdapter extends BaseAdapter {

    private List<FangChanXingZhiBean> items;

    public PropertyNatureAdapter(List<FangChanXingZhiBean> items){this.items = items;}

    public void setItems(List<FangChanXingZhiBean> items) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final PropertyNatureViewHolder holder;
        View view = convertView;
        if(view == null){
            holder = new PropertyNatureViewHolder();
            view = LinearLayout.inflate(parent.getContext(), R.layout.adapter_selecu_fusang, null);

            holder.image = (ImageView)view.findViewById(R.id.adapter_select_fusang_img);
            holder.image.setVisibility(view.GONE);
            holder.nameText = (TextView)view.findViewById(R.id.adapter_select_fusang_name);

            view.setTag(holder);
        }else{
            holder = (PropertyNatureViewHolder)view.getTag();
        }
        holder.nameText.setText(items.get(position).getString());
        // An item whose select flag equals "select" gets red text, and any other value gets grey.
        // Setting the colour in both branches resets a recycled row that last showed a selected
        // item.
        if(items.get(position).getIsSelect().equals("select")){
            holder.nameText.setTextColor(Color.parseColor("#c50000"));
        }else {
            holder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
        }
        return view;
    }

    class PropertyNatureViewHolder {
        private ImageView image;
        private TextView nameText;
    }
}
