/*
 * Shows memorandum records as list rows for a BusinessDevelopmentCgActivity, with an optional
 * multi-select mode and an edit link per row. Each item's is_select string holds its checked
 * state, and selectedIds mirrors it as string ids: binding adds ids of items already marked
 * "select", and a tap on the selector toggles both the item and the id list. After a toggle the
 * adapter tells the activity whether every item is now selected and rebinds the list. The edit
 * link opens CreateGongHaiActivity for a result with request code 306.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.MemorandumListBean;
import com.ralveza.caiwoapp.xuetang.activity.BusinessDevelopmentCgActivity;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;

import java.util.ArrayList;
import java.util.List;

public class MemorandumCgAdapter extends BaseAdapter {
    private List<MemorandumListBean.DataBeanX.DataBean> items;
    /**
     * Only the exact value "yes" shows the selector; any other string hides it.
     */
    private String selectMode;
    /**
     * Public so the host activity can read the chosen ids; entries are stored as strings in the
     * order they were added.
     */
    public List<String> selectedIds = new ArrayList<>();
    private BusinessDevelopmentCgActivity activity;

    /**
     * "gone" hides the edit link in every row and any other value shows it; it is only set at
     * construction.
     */
    private String updateVisibility = "";

    public MemorandumCgAdapter(BusinessDevelopmentCgActivity activity,
                               List<MemorandumListBean.DataBeanX.DataBean> items,
                               String mode,String updateVisibility) {
        this.activity = activity;
        this.items = items;
        this.selectMode = mode;
        this.updateVisibility = updateVisibility;

    }

    /**
     * Swaps the list and mode without redrawing; the click handler below calls
     * notifyDataSetChanged right after it.
     */
    public void refresh(List<MemorandumListBean.DataBeanX.DataBean> items, String mode) {
        this.items = items;
        this.selectMode = mode;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (items.isEmpty() == false) {
            size = items.size();
        }
        return size;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater factory = LayoutInflater.from(parent.getContext());
            convertView = factory.inflate(R.layout.adapter_item_chanpin, null);
            holder.selectView = (ImageView) convertView.findViewById(R.id.adapter_select_chanpin_select);
            holder.titleView = (TextView) convertView.findViewById(R.id.adapter_chanpin_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.adapter_chanpin_time);
            holder.updateView = (TextView) convertView.findViewById(R.id.adapter_chanpin_update);
            holder.spaceView = convertView.findViewById(R.id.adapter_item_chanpin_space);

            // The shared item layout has four blocks this list never uses, so they are hidden once
            // at inflation and nothing shows them again.
            convertView.findViewById(R.id.adapter_chanpin_lilvRelayout).setVisibility(View.GONE);
            convertView.findViewById(R.id.adapter_chanpin_leixinglayout).setVisibility(View.GONE);
            convertView.findViewById(R.id.adapter_chanpin_jinelayot).setVisibility(View.GONE);
            convertView.findViewById(R.id.adapter_chanpin_qixianlayout).setVisibility(View.GONE);

            // Applied only at inflation, since updateVisibility does not change after
            // construction.
            if (updateVisibility.equals("gone")){
                holder.updateView.setVisibility(View.GONE);
            }else {
                holder.updateView.setVisibility(View.VISIBLE);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // In select mode the icon follows is_select, with null or any value other than "select"
        // drawn as unselected.
        if (selectMode.equals("yes")){
            holder.selectView.setVisibility(View.VISIBLE);
            if (items.get(position).getIs_select()!=null){
                if (items.get(position).getIs_select().equals("select")){
                    holder.selectView.setImageResource(R.drawable.xuanzhong);
                    // Items that arrive already marked "select" are added to selectedIds as their
                    // rows are bound; the contains check stops a rebind of the same row from
                    // adding a duplicate id.
                    if (!selectedIds.contains(String.valueOf(items.get(position).getId()))){
                        selectedIds.add(String.valueOf(items.get(position).getId()));
                    }
                }else {
                    holder.selectView.setImageResource(R.drawable.weixuanzhong);

                }
            }else {
                holder.selectView.setImageResource(R.drawable.weixuanzhong);
            }

        }else {
            holder.selectView.setVisibility(View.GONE);

        }

        // A tap turns "select" into "unselect" and removes the id, and turns null or any other
        // value into "select" and appends the id; any exception inside is caught and dropped.
        holder.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (items.get(position).getIs_select()!=null){
                        if (items.get(position).getIs_select().equals("select")){
                            items.get(position).setIs_select("unselect");
                            int index = selectedIds.indexOf(String.valueOf(items.get(position).getId()));
                            selectedIds.remove(index);

                        }else {
                            selectedIds.add(String.valueOf(items.get(position).getId()));
                            items.get(position).setIs_select("select");

                        }
                    }else {
                        selectedIds.add(String.valueOf(items.get(position).getId()));
                        items.get(position).setIs_select("select");

                    }

                    if (activity!=null){
                        // The select-all state is a plain size comparison: with 5 items, 5 stored
                        // ids report "all" and 4 report "no".
                        if (items.size()==selectedIds.size()){
                            activity.setSelectAll("all");
                        }else {
                            activity.setSelectAll("no");
                        }
                    }

                    // Passing "yes" keeps select mode on, and notifyDataSetChanged rebinds the
                    // rows so each icon matches its new is_select value.
                    refresh(items,"yes");
                    notifyDataSetChanged();

                }catch (Exception e){
                }

            }
        });

        // The spacer shows only under the last row; both branches are set because rows are
        // recycled at other positions.
        if (position == items.size() - 1) {
            holder.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.spaceView.setVisibility(View.GONE);

        }

        holder.timeView.setText(items.get(position).getDate_time());

        holder.titleView.setText("" + items.get(position).getSchool_title());

        holder.updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item's id and type are sent as strings under "idStr" and "typeid"; the
                // result returns to the activity with request code 306.
                Intent intent = new Intent(activity, CreateGongHaiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("idStr", String.valueOf(items.get(position).getId()));
                bundle.putString("typeid", String.valueOf(items.get(position).getType()));
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 306);

            }
        });

        return convertView;
    }

    class ViewHolder {
        private ImageView selectView;
        private TextView titleView,  timeView;
        private TextView updateView;
        private View spaceView;
    }
}
