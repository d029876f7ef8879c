/*
 * Feeds a list of house label strings into an AdapterView, one coloured text chip per string. Five
 * known labels each get their own text and background colour pair, and any other string falls
 * through to a shared default pair. Rows are recycled through a holder stored in the view's tag.
 * Each getView call therefore sets text, text colour and background together, overwriting whatever
 * the recycled chip showed before.
 */
package com.ralveza.caiwoapp.housechange.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;

import java.util.List;

public class HouseDetailTagAdapter extends BaseAdapter {
    private List<String> labels;

    public HouseDetailTagAdapter(List<String> labels) {
        super();
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.isEmpty() ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable if the list's contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailTagViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the layout root's params are not resolved against
            // the grid. findViewById runs only on this first creation.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_housedetail_adapter, null);
            holder = new DetailTagViewHolder();
            holder.tagText = (TextView) convertView.findViewById(R.id.house_detail_biaoqian1);
            convertView.setTag(holder);
        } else {
            holder = (DetailTagViewHolder) convertView.getTag();
        }
        // The chain is tested top to bottom and the first exact match wins. Matching uses equals,
        // so a label with extra spaces or different text takes the default style.
        if (labels.get(position).equals("交通便利")) {
            holder.tagText.setText("交通便利");

            holder.tagText.setTextColor(Color.parseColor("#3fbd88"));
            holder.tagText.setBackgroundColor(Color.parseColor("#dff4eb"));
        } else {
            if (labels.get(position).equals("热门小区")) {
                holder.tagText.setText("热门小区");
                holder.tagText.setTextColor(Color.parseColor("#8e3ad8"));
                holder.tagText.setBackgroundColor(Color.parseColor("#f4ecfb"));
            } else {
                if (labels.get(position).equals("抢手房源")) {
                    holder.tagText.setText("抢手房源");
                    holder.tagText.setTextColor(Color.parseColor("#d55977"));
                    holder.tagText.setBackgroundColor(Color.parseColor("#f8e2ed"));
                } else {
                    if (labels.get(position).equals("优质户型")) {
                        holder.tagText.setText("优质户型");
                        holder.tagText.setTextColor(Color.parseColor("#6874de"));
                        holder.tagText.setBackgroundColor(Color.parseColor("#e5e7f5"));
                    } else {
                        if (labels.get(position).equals("随时可看")) {
                            holder.tagText.setText("随时可看");
                            holder.tagText.setTextColor(Color.parseColor("#3ebeda"));
                            holder.tagText.setBackgroundColor(Color.parseColor("#e2f4f8"));
                        } else {
                            // Any label not matched above is shown unchanged, with the default
                            // colour pair.
                            holder.tagText.setText("" + labels.get(position));
                            holder.tagText.setTextColor(Color.parseColor("#eca93f"));
                            holder.tagText.setBackgroundColor(Color.parseColor("#fdf2df"));
                        }
                    }
                }
            }

        }
        return convertView;
    }

    /**
     * Tag object for recycled chips, holding the single TextView so it is looked up once per
     * inflated view.
     */
    private class DetailTagViewHolder {

        private TextView tagText;

    }

}
