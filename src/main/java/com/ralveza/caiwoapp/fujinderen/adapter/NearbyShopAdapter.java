/*
 * Shows nearby gathering spots as full-width cards in a RecyclerView, each with location,
 * description, start and end time, phone and member count. buildViewHolder inflates and sizes a
 * card and caches its views, and bindItem fills them for one position, shortening full timestamps
 * to month-day and time. The three icons send the row's coordinates or phone number back to the
 * owning detail activity.
 */
package com.ralveza.caiwoapp.fujinderen.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FuJinDeRenBean;
import com.ralveza.caiwoapp.fujinderen.activity.FuJinJuDianDetailActivity;

import java.util.List;

/**
 * Extends the raw adapter type, so onBindViewHolder has to cast the holder to
 * NearbyShopViewHolder.
 */
public class NearbyShopAdapter extends RecyclerView.Adapter {

    private List<FuJinDeRenBean.DataBean.YuehuiListBean> items;
    private FuJinJuDianDetailActivity activity;

    public NearbyShopAdapter(List<FuJinDeRenBean.DataBean.YuehuiListBean> items, FuJinJuDianDetailActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Only swaps the reference; the caller has to notify the adapter to refresh the rows.
     */
    public void setItems(List<FuJinDeRenBean.DataBean.YuehuiListBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns NearbyShopViewHolder.
        bindItem((NearbyShopViewHolder) holder, position);
    }

    /**
     * Its view fields are filled in buildViewHolder right after construction.
     */
    public class NearbyShopViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private TextView locationText, descriptionText, startTimeText, endTimeText, phoneText, memberCountText;
        private ImageView navIcon, callIcon, messageIcon;

        public NearbyShopViewHolder(View itemView) {
            super(itemView);
        }
    }

    public NearbyShopViewHolder buildViewHolder(final ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the root RecyclerView layout
        // params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tadejuhui_xiangqing, parent, false);
        NearbyShopViewHolder viewHolder = new NearbyShopViewHolder(view);
        viewHolder.cardView = (CardView) view.findViewById(R.id.fujinjudian_cardview);
        // The cast requires the card view to be the inflated root, since only the root gets
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams cardViewParams = (RecyclerView.LayoutParams) viewHolder.cardView.getLayoutParams();
        // The card width is the screen width minus the space_size_30 dimension in pixels,
        // truncated to an int.
        cardViewParams.width = (int) (MyApplication.getScreenWidth() - MyApplication.getInstance().getResources().getDimension(R.dimen.space_size_30));
        viewHolder.cardView.setLayoutParams(cardViewParams);

        viewHolder.locationText = (TextView) view.findViewById(R.id.adapter_fabujudian_wodeweizhi);
        viewHolder.descriptionText = (TextView) view.findViewById(R.id.adapter_juhuijieshao);
        viewHolder.startTimeText = (TextView) view.findViewById(R.id.adapter_fabujuhui_kaishishijian);
        viewHolder.endTimeText = (TextView) view.findViewById(R.id.adapter_fabujuhui_jieshushijian);
        viewHolder.phoneText = (TextView) view.findViewById(R.id.fabujudian_lianxidianhua);
        viewHolder.memberCountText = (TextView) view.findViewById(R.id.fabujudian_juhuirenshu);
        viewHolder.navIcon = (ImageView) view.findViewById(R.id.adapter_tadexiangqing_daohang_icon);
        viewHolder.callIcon = (ImageView) view.findViewById(R.id.adapter_dadianhua_icon);
        viewHolder.messageIcon = (ImageView) view.findViewById(R.id.adapter_faxinxi_icon);
        return viewHolder;
    }

    public void bindItem(final NearbyShopViewHolder holder, final int position) {
        FuJinDeRenBean.DataBean.YuehuiListBean dataBean = items.get(position);
        holder.locationText.setText(dataBean.getLocation());
        holder.descriptionText.setText(dataBean.getDescription());
        // A null or empty start time makes the view INVISIBLE, so it keeps its space in the
        // layout.
        if (!TextUtils.isEmpty(dataBean.getStart_time())) {
            holder.startTimeText.setVisibility(View.VISIBLE);
            String startTime = dataBean.getStart_time();
            // Turns "YYYY-MM-DD hh:mm" into "MM-DD hh:mm" by dropping the year; text with no
            // space, or a date part that does not split into exactly three pieces on "-", is shown
            // unchanged.
            if (startTime.contains(" ")) {
                String time = startTime.split(" ")[0];
                if (time.split("-").length == 3) {
                    String month = time.split("-")[1];
                    String day = time.split("-")[2];
                    // Only the piece after the first space is appended, so anything after a second
                    // space is dropped.
                    holder.startTimeText.setText(month + "-" + day + " " + startTime.split(" ")[1]);
                } else {
                    holder.startTimeText.setText(startTime);
                }
            } else {
                holder.startTimeText.setText(startTime);
            }

        } else {
            // Visibility is set in both branches so a recycled card does not keep the previous
            // item's state.
            holder.startTimeText.setVisibility(View.INVISIBLE);
        }
        // Same rules as the start time: hide when empty, shorten "YYYY-MM-DD hh:mm" to "MM-DD
        // hh:mm", otherwise show the raw text.
        if (!TextUtils.isEmpty(dataBean.getEnd_time())) {
            holder.endTimeText.setVisibility(View.VISIBLE);
            String endTime = dataBean.getEnd_time();
            if (endTime.contains(" ")) {
                String time = endTime.split(" ")[0];
                if (time.split("-").length == 3) {
                    String month = time.split("-")[1];
                    String day = time.split("-")[2];
                    holder.endTimeText.setText(month + "-" + day + " " + endTime.split(" ")[1]);
                } else {
                    holder.endTimeText.setText(endTime);
                }
            } else {
                holder.endTimeText.setText(endTime);
            }
        } else {
            holder.endTimeText.setVisibility(View.INVISIBLE);
        }
        holder.phoneText.setText(dataBean.getMobile());
        holder.memberCountText.setText(dataBean.getMember_count());

        // The listeners read items.get(position) when tapped, so they use the list the adapter
        // holds at that moment.
        holder.navIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes latitude, longitude and the location text to the activity's shareContent.
                activity.shareContent(items.get(position).getLat(), items.get(position).getLng(), items.get(position).getLocation());
            }
        });

        holder.callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation and call icons both call the activity's share methods,
                // shareContent and shareLink, rather than opening a map or a dialer here.
                activity.shareLink(items.get(position).getMobile());
            }
        });

        holder.messageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mobile number is the key the activity uses to request the friend's details.
                activity.requestFriendDetail(items.get(position).getMobile());
            }
        });
    }
}
