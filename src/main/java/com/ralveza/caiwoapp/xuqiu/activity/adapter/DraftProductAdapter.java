/*
 * Backs a list of draft products whose rows show type, amount range, time and name, plus an
 * optional check icon. In select mode the icon reflects each bean's is_select field, and getView
 * copies the id of every selected row into selectedIds as it draws. Tapping the icon flips
 * is_select and the matching id together. It then tells ProductDraftsActivity whether every row is
 * now selected, forces select mode on and redraws. The beans belong to the caller's list, so their
 * is_select values last as long as that list does.
 */
package com.ralveza.caiwoapp.xuqiu.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ChanPinListBean;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDraftsActivity;

import java.util.ArrayList;
import java.util.List;

public class DraftProductAdapter extends BaseAdapter {
    /**
     * String form of each selected bean's id, kept in step with is_select by getView and the click
     * handler; getView checks contains before adding.
     */
    public List<String> selectedIds = new ArrayList<>();
    private List<ChanPinListBean.DataBeanX.DataBean>items;
    private ProductDraftsActivity activity;
    private String selectMode;
    public DraftProductAdapter(ProductDraftsActivity activity, List<ChanPinListBean.DataBeanX.DataBean>items, String selectMode) {
        this.activity = activity;
        this.items = items;
        this.selectMode = selectMode;
    }
    /**
     * Swaps the list and mode but does not redraw; the click handler calls notifyDataSetChanged
     * right after using it.
     */
    public void setData(List<ChanPinListBean.DataBeanX.DataBean>items, String selectMode) {
        this.items = items;
        this.selectMode = selectMode;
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
        DraftProductAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new DraftProductAdapter.ViewHolder();
            // Inflated without a parent, so the row root's XML layout params are not applied; the
            // holder goes into the tag so recycled rows skip the findViewById lookups.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chanpinn_caogao_item, null);
            viewHolder.selectView = (ImageView) convertView.findViewById(R.id.adapter_select_chanpin_select2);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.adapter_chanpin_title2);
            viewHolder.detailView = (TextView) convertView.findViewById(R.id.adapter_chanpin_detail2);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.adapter_chanpin_detail2_time);
            viewHolder.amountView = (TextView)convertView.findViewById(R.id.adapter_chanpin_jine);
            viewHolder.typeView=(TextView)convertView.findViewById(R.id.adapter_chanpin_leixing);
            convertView.setTag(viewHolder);


        } else {
            viewHolder = (DraftProductAdapter.ViewHolder) convertView.getTag();
        }

        viewHolder.typeView.setText(items.get(position).getProduct_typename());
        // The amount shows as min-max, so 10 and 50 give "10-50".
        viewHolder.amountView.setText(items.get(position).getMoney_min()+"-"+items.get(position).getMoney_max());
        viewHolder.timeView.setText(items.get(position).getDate_time());
        // Only the exact string "yes" enables select mode; any other value hides the icon.
        if(selectMode.equals("yes")){
            viewHolder.selectView.setVisibility(View.VISIBLE);
            // A null is_select counts as unselected.
            if(items.get(position).getIs_select()!=null){
                if(items.get(position).getIs_select().equals("select")){
                    viewHolder.selectView.setImageResource(R.drawable.xuanzhong);
                    // Drawing a selected row records its id once, so selectedIds picks up beans
                    // that arrived already marked select.
                    if(!selectedIds.contains(String.valueOf(items.get(position).getId()))){
                        selectedIds.add(String.valueOf(items.get(position).getId()));
                    }
                }else{
                    viewHolder.selectView.setImageResource(R.drawable.weixuanzhong);
                }
            }else{
                viewHolder.selectView.setImageResource(R.drawable.weixuanzhong);
            }
        }else{
            viewHolder.selectView.setVisibility(View.GONE);
        }

        // A new listener is bound on every getView call so it captures the current position; a
        // recycled view never acts on its old row.
        viewHolder.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Toggle: select becomes unselect and its id is removed; unselect or null
                    // becomes select and its id is added.
                    if (items.get(position).getIs_select() != null) {
                        if (items.get(position).getIs_select().equals("select")) {
                            items.get(position).setIs_select("unselect");
                            int index = selectedIds.indexOf(String.valueOf(items.get(position).getId()));
                            selectedIds.remove(index);
                        } else {
                            selectedIds.add(String.valueOf(items.get(position).getId()));
                            items.get(position).setIs_select("select");
                        }
                    } else {
                        selectedIds.add(String.valueOf(items.get(position).getId()));
                        items.get(position).setIs_select("select");
                    }
                    if(activity!=null){
                        // Compares counts only: with 3 rows and 3 ids the activity gets "all", and
                        // any other count gives "no".
                        if(items.size()==selectedIds.size()){
                            activity.onSelectAllChanged("all");
                        }else{
                            activity.onSelectAllChanged("no");
                        }
                    }
                    // Tapping forces select mode to "yes" before redrawing, so the check icons
                    // stay visible; if any step above throws, the catch skips this redraw.
                    DraftProductAdapter.this.setData(items, "yes");
                    notifyDataSetChanged();
                } catch (Exception e) {

                }
            }
        });
        viewHolder.titleView.setText(items.get(position).getName());
        return convertView;
    }
    class ViewHolder {

        private ImageView selectView;
        private TextView titleView;
        private TextView detailView;
        private TextView timeView;
        private TextView amountView;
        private TextView typeView;
    }
}
