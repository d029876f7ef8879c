/*
 * Shows a RecyclerView of facility categories where only the tapped row is marked, and tells the
 * host activity which row was picked. onCreateViewHolder delegates to createHolder, which inflates
 * a row and caches its views in a FacilityViewHolder. onBindViewHolder delegates to bindHolder,
 * which styles each row from its item's select flag. A tap rewrites the flag of every item in the
 * shared list, calls the activity's showCategory with the row position, then redraws all rows so
 * the old mark clears.
 */
package com.ralveza.caiwoapp.housechange.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ZhouBianBean;
import com.ralveza.caiwoapp.housechange.activity.HousePeiTaoActivity;

import java.util.List;

public class FacilityRecyclerAdapter extends RecyclerView.Adapter {
    private List<ZhouBianBean> items;
    private HousePeiTaoActivity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders for this adapter are made.
        bindHolder((FacilityViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FacilityRecyclerAdapter(List<ZhouBianBean> items, HousePeiTaoActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public FacilityViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_recycler_item, parent, false);
        FacilityViewHolder holder = new FacilityViewHolder(view);
        holder.imageLayout = (LinearLayout) view.findViewById(R.id.peitaosheshi_imageview_layout);
        holder.selectedMark = (ImageView) view.findViewById(R.id.peitaosheshi_image);
        holder.title = (TextView) view.findViewById(R.id.peitaosheshi_title);
        holder.image = (ImageView) view.findViewById(R.id.peitaosheshi_imageview);


        return holder;
    }

    public void bindHolder(final FacilityViewHolder holder, final int position) {
        holder.title.setText(items.get(position).getString());
        // Only the exact string "yes" counts as selected, and any other value gets the grey look.
        // Both branches set colour and visibility because a recycled holder keeps whatever the
        // previous row set.
        if (items.get(position).getIsSelect().equals("yes")) {
            holder.title.setTextColor(Color.parseColor("#c50000"));
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.title.setTextColor(Color.parseColor("#3c3c3c"));
            holder.selectedMark.setVisibility(View.GONE);
        }

        holder.imageLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // only the tapped entry stays selected
                for (int i = 0; i < items.size(); i++) {
                    if (i == position) {
                        items.get(i).setIsSelect("yes");
                    } else {
                        items.get(i).setIsSelect("no");
                    }
                }
                // position is the value captured at bind time. It stays correct because
                // notifyDataSetChanged rebinds every row and so installs fresh listeners. The
                // activity is called after the flags are written, so it already sees the new
                // selection.
                activity.showCategory(position);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Holds the views found once in createHolder, so binding does no repeated findViewById
     * lookups.
     */
    public class FacilityViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        ImageView selectedMark;
        LinearLayout imageLayout;

        public FacilityViewHolder(View itemView) {
            super(itemView);
        }
    }
}
