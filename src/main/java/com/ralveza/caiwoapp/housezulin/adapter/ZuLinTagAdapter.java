/*
 * Binds each label string into a small text cell of a listing's tag grid. Five known labels each
 * get their own fixed text colour and background colour. Any other label shows its own text in a
 * default colour pair. Cells are reused through a ViewHolder kept in the view tag, and every bind
 * sets the text and both colours, so a recycled cell carries nothing over.
 */
package com.ralveza.caiwoapp.housezulin.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;

import java.util.List;

public class ZuLinTagAdapter extends BaseAdapter {
    private List<String> tags;

    public ZuLinTagAdapter(List<String> datas) {
        tags = datas;
    }

    @Override
    public int getCount() {
        // An empty list gives 0, the same as size(). The list must be non-null.
        return tags.isEmpty() ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
                //获取ListView对应的布局
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_housedetail_adapter, null);
            viewHolder.tagView = (TextView) convertView.findViewById(R.id.house_detail_biaoqian1);
                //绑定ViewHolder对象
                convertView.setTag(viewHolder);
            } else {
                //获取ViewHolder对象
                viewHolder = (ViewHolder)convertView.getTag();
            }
        // Labels are matched by exact string equality, so any spelling variant falls through to
        // the default colours.
        if(tags.get(position).equals("可注册")){
            viewHolder.tagView.setText("可注册");
            viewHolder.tagView.setTextColor(Color.parseColor("#727ddf"));
            viewHolder.tagView.setBackgroundColor(Color.parseColor("#e5e8f5"));
        }else if(tags.get(position).equals("免租长")){
            viewHolder.tagView.setText("免租长");
            viewHolder.tagView.setTextColor(Color.parseColor("#d55977"));
            viewHolder.tagView.setBackgroundColor(Color.parseColor("#f8e2ed"));
        }else if(tags.get(position).equals("带车位")){
            viewHolder.tagView.setText("带车位");
            viewHolder.tagView.setTextColor(Color.parseColor("#8e3ad8"));
            viewHolder.tagView.setBackgroundColor(Color.parseColor("#f4ecfb"));
        }else if(tags.get(position).equals("带家具")){
            viewHolder.tagView.setText("带家具");
            viewHolder.tagView.setTextColor(Color.parseColor("#ea7e48"));
            viewHolder.tagView.setBackgroundColor(Color.parseColor("#f4eadf"));
        } else if(tags.get(position).equals("繁华商圈")){
            viewHolder.tagView.setText("繁华商圈");
            viewHolder.tagView.setTextColor(Color.parseColor("#4dc2dc"));
            viewHolder.tagView.setBackgroundColor(Color.parseColor("#e2f4f8"));
        }else {
            // Fallback for every other label: its text as given, in the default colour pair.
            viewHolder.tagView.setText(""+tags.get(position));
            viewHolder.tagView.setTextColor(Color.parseColor("#eca93f"));
            viewHolder.tagView.setBackgroundColor(Color.parseColor("#fdf2df"));
        }
        return convertView;
    }
    /**
     * Holds the one text view of a cell, stored as the cell's tag.
     */
    private class ViewHolder {
        private TextView tagView;
    }
}
