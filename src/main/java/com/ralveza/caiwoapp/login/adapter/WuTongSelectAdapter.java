/*
 * Provides a single-choice list of SelectWuTongData users with a tappable select image per row.
 * Selection lives on each item's isSelect string ("select" or "unselect"). The adapter keeps
 * selectedPosition to clear the previous choice and selectedUserId for the caller to read.
 */
package com.ralveza.caiwoapp.login.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.SelectWuTongBean;

import java.util.List;

public class WuTongSelectAdapter extends BaseAdapter {
    /**
     * Caller's list, stored by reference; taps change isSelect on these same objects.
     */
    private List<SelectWuTongBean.SelectWuTongData> items;
    /**
     * User id of the most recently selected row, as a string; taps that unselect a row leave it
     * unchanged.
     */
    public String selectedUserId = "";
    /**
     * Index of the last selected row, or -1 before any selection.
     */
    private int selectedPosition = -1;

    public WuTongSelectAdapter(List<SelectWuTongBean.SelectWuTongData> items) {
        this.items = items;
    }

    public void setItems(List<SelectWuTongBean.SelectWuTongData> items) {
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_superior, null);
            holder.headImage = convertView.findViewById(R.id.adapter_select_supersior_head);
            holder.selectImage = convertView.findViewById(R.id.adapter_select_supersior_select);
            holder.nameText = convertView.findViewById(R.id.adapter_select_supersior_name);
            holder.introText = convertView.findViewById(R.id.adapter_select_supersior_introduce);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.nameText.setText(items.get(position).getUsername());

        // A null isSelect is drawn as unselected, the same as "unselect".
        if(items.get(position).getIsSelect()!=null){
            if(items.get(position).getIsSelect().equals("select")){
                holder.selectImage.setImageResource(R.drawable.xuanzhong);
            }else{
                holder.selectImage.setImageResource(R.drawable.weixuanzhong);
            }
        }else{
            holder.selectImage.setImageResource(R.drawable.weixuanzhong);
        }

        // A new listener is bound on each getView, capturing this row's position.
        holder.selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The previous selection is cleared first, so at most one row that was tapped
                // stays selected.
                if(selectedPosition>-1){
                    items.get(selectedPosition).setIsSelect("unselect");
                }

                // When the tapped row is itself the selectedPosition row, the line above has
                // already set it to "unselect", so this check fails and the row is selected again.
                // Only rows marked "select" from the data itself can be toggled off here.
                if("select".equals(items.get(position).getIsSelect())){
                    items.get(position).setIsSelect("unselect");
                }else{
                    selectedPosition = position;
                    selectedUserId = String.valueOf(items.get(position).getUser_id());
                    items.get(position).setIsSelect("select");
                }

                // Reassigns the same list, then redraws so both the old and the new row icons
                // update.
                setItems(items);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private ImageView headImage;
        private ImageView selectImage;
        private TextView nameText;
        private TextView introText;
    }
}
