/*
 * Binds a list of PoiInfo to rows of the item_search_address layout, showing each POI's name and
 * address. When the address is empty, the name is shown in its place. A row whose name equals
 * selectedName gets an orange point icon and the main colour; every other row gets gray and black.
 * The list is held as given, and setPois can swap it, after which the caller must notify the
 * adapter.
 */
package com.ralveza.caiwoapp.baiduditu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.ralveza.caiwoapp.R;

import java.util.List;

public class PoiAdapter extends BaseAdapter {
    /**
     * The name of the row to highlight, compared with each POI's name in getView.
     */
    public String selectedName = "";
    private List<PoiInfo> pois;
    private Context context;
    private LayoutInflater inflater;

    public PoiAdapter(List<PoiInfo> pList, Context mContext) {
        pois = pList;
        context = mContext;
        inflater = LayoutInflater.from(context);
    }

    public void setPois( List<PoiInfo> pList){
        pois = pList;
    }

    @Override
    public int getCount() {
        // The list must not be null. An empty list gives 0, otherwise its size.
        return pois.isEmpty() ? 0 : pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated once, and its holder is cached in the view tag so recycled rows skip
        // the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_address, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_point);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A position past the end of the list leaves the recycled row's previous contents in
        // place.
        if(position < pois.size()){
            PoiInfo item = pois.get(position);
            holder.nameView.setText(item.name);

            if (!TextUtils.isEmpty(item.address)) {
                holder.addressView.setText(item.address);
            } else {
                holder.addressView.setText(item.name);
            }

            // equals is called on the POI name, so every item is expected to have a non-null name.
            if (item.name.equals(selectedName)) {
                holder.icon.setImageResource(R.drawable.point_orange);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                holder.icon.setImageResource(R.drawable.point_gray);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView nameView;
        TextView addressView;
        TextView distanceView;
    }
}
