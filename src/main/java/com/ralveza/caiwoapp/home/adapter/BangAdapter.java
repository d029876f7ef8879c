/*
 * Shows a row of rank tabs in a RecyclerView. Each tab appears as a text label, or, when selected,
 * as an icon chosen by a keyword in its text. Selection is stored in the BangBean items themselves
 * as the strings "yes" and "no". Tapping a tab reports its index to HomeWorkFragment through
 * showRankTab, marks that item "yes" and every other item "no", then rebinds the whole list.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BangBean;
import com.ralveza.caiwoapp.home.fragment.HomeWorkFragment;

import java.util.List;

public class BangAdapter extends RecyclerView.Adapter {
    /**
     * Public and held by reference, so the fragment and the adapter share and mutate the same
     * BangBean objects.
     */
    public List<BangBean> items;
    private HomeWorkFragment navigator;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindItem((BangAdapter.BangViewHolder) vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Only swaps the reference. A caller must still notify the adapter for the rows to change.
     */
    public void setItems(List<BangBean> list) {
        items = list;
    }

    public BangAdapter(List<BangBean> items, HomeWorkFragment fragment) {
        this.items = items;
        navigator = fragment;
    }

    public BangViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_work_bangitem, null);
        BangViewHolder vh = new BangViewHolder(view);
        return vh;
    }

    public void bindItem(BangViewHolder holder, final int position) {
        holder.label.setText(items.get(position).getString());
        // Keywords are tested in the order "金牌", "活跃", "距离". A text that contains none of them
        // leaves the icon unchanged.
        if (items.get(position).getString().contains("金牌")) {
            holder.icon.setImageResource(R.drawable.jinpaiguwenbang);
        } else if (items.get(position).getString().contains("活跃")) {
            holder.icon.setImageResource(R.drawable.huoyuebang);
        } else if (items.get(position).getString().contains("距离")) {
            holder.icon.setImageResource(R.drawable.julibang);
        }

        // equals is called on the bean's value, so that value must not be null. "yes" shows only
        // the icon; any other value shows only the label.
        if (items.get(position).getSelect().equals("yes")) {
            holder.label.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.label.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
        }
        holder.container.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fragment is told first, then the flags are rewritten. For example,
                        // tapping index 2 of 3 sets items 0 and 1 to "no" and item 2 to "yes".
                        navigator.showRankTab(position);
                        for (int i = 0; i < items.size(); i++) {
                            if (i == position) {
                                items.get(i).setSelect("yes");
                            } else {
                                items.get(i).setSelect("no");
                            }
                        }
                        setItems(items);
                        // A full rebind is needed so the previously selected tab switches back to
                        // its label, not just the tapped tab to its icon.
                        notifyDataSetChanged();
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        // Gives the same result as items.size(). A null list would throw.
        return items.isEmpty() ? 0 : items.size();
    }

    class BangViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        public TextView label;
        private ImageView icon;


        public BangViewHolder(View itemView) {
            super(itemView);

            container = (RelativeLayout) itemView.findViewById(R.id.iv_relative_layout);
            label = (TextView) itemView.findViewById(R.id.adapter_guwenbang_textview);
            icon = (ImageView) itemView.findViewById(R.id.adapter_guwenbang_icon);

        }
    }
}
