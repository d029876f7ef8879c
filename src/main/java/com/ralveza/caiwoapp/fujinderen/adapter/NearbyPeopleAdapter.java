/*
 * Shows nearby people as full-width cards in a RecyclerView, each with business, location, phone
 * and gender-dependent labels. buildViewHolder inflates and sizes a card and caches its views, and
 * bindItem fills them for one position. The navigation, call and message icons pass the row's
 * coordinates or phone number back to the owning detail activity, which does the actual work.
 */
package com.ralveza.caiwoapp.fujinderen.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FuJinDeRenBean;
import com.ralveza.caiwoapp.fujinderen.activity.FuJinDeRenDetailActivity;

import java.util.List;

/**
 * Extends the raw adapter type, so onBindViewHolder has to cast the holder to
 * NearbyPeopleViewHolder.
 */
public class NearbyPeopleAdapter extends RecyclerView.Adapter {
    private List<FuJinDeRenBean.DataBean.YuehuiListBean> items;
    /**
     * Receives the icon taps; it is kept for the adapter's lifetime.
     */
    private FuJinDeRenDetailActivity activity;


    public NearbyPeopleAdapter(List<FuJinDeRenBean.DataBean.YuehuiListBean> items, FuJinDeRenDetailActivity activity) {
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Hands off to buildViewHolder, which is public so the same construction can also be
        // called directly.
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns NearbyPeopleViewHolder.
        bindItem((NearbyPeopleViewHolder) holder, position);
    }


    /**
     * Its view fields are filled in buildViewHolder right after construction, not in this
     * constructor.
     */
    public class NearbyPeopleViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private TextView businessText, locationText, phoneText;
        private ImageView navIcon, callIcon, messageIcon;
        private TextView phoneLabel, locationLabel, businessLabel;

        public NearbyPeopleViewHolder(View itemView) {
            super(itemView);
        }
    }

    public NearbyPeopleViewHolder buildViewHolder(final ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the root RecyclerView layout
        // params without adding it twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tade_detail, parent, false);
        NearbyPeopleViewHolder viewHolder = new NearbyPeopleViewHolder(view);

        viewHolder.cardView = (CardView) view.findViewById(R.id.fujinderen_cardview);
        // The cast requires the card view to be the inflated root, because only the root gets
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams cardViewParams = (RecyclerView.LayoutParams) viewHolder.cardView.getLayoutParams();
        // The card width is the screen width minus the space_size_30 dimension in pixels,
        // truncated; for example 1080 minus 45.0 gives 1035.
        cardViewParams.width = (int) (MyApplication.getScreenWidth() - MyApplication.getInstance().getResources().getDimension(R.dimen.space_size_30));
        viewHolder.cardView.setLayoutParams(cardViewParams);

        viewHolder.businessText = (TextView) view.findViewById(R.id.tadeweizhi_wodezhuyaoyewu);
        viewHolder.locationText = (TextView) view.findViewById(R.id.tadeweizhi_wodeweizhi);
        viewHolder.phoneText = (TextView) view.findViewById(R.id.tadeweizhi_lianxidianhua);
        viewHolder.navIcon = (ImageView) view.findViewById(R.id.tadexiangqing_daohang_icon);
        viewHolder.callIcon = (ImageView) view.findViewById(R.id.tadexiangqing_dadianhua_icon);
        viewHolder.messageIcon = (ImageView) view.findViewById(R.id.tadexiangqing_faxinxi_icon);
        viewHolder.phoneLabel = (TextView) view.findViewById(R.id.adapter_judian_tadedianhua);
        viewHolder.locationLabel = (TextView) view.findViewById(R.id.adapter_judian_tadeweizhi);
        viewHolder.businessLabel = (TextView) view.findViewById(R.id.adapter_judian_tadeyewu);
        return viewHolder;
    }

    public void bindItem(final NearbyPeopleViewHolder holder, final int position) {
        FuJinDeRenBean.DataBean.YuehuiListBean dataBean = items.get(position);
        // A sex of 1 uses the "他" labels; any other value, including 0, uses "她".
        if (dataBean.getSex() == 1) {
            holder.phoneLabel.setText("他的电话：");
            holder.locationLabel.setText("他的位置：");
            holder.businessLabel.setText("他的业务：");
        } else {
            holder.phoneLabel.setText("她的电话：");
            holder.locationLabel.setText("她的位置：");
            holder.businessLabel.setText("她的业务：");
        }
        holder.businessText.setText(dataBean.getBusiness());
        holder.locationText.setText(dataBean.getLocation());
        holder.phoneText.setText(dataBean.getMobile());

        // The listeners read items.get(position) when tapped, so they use whatever list the
        // adapter holds at that moment.
        holder.navIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes latitude, longitude and the location text to the activity's dialog.
                activity.showDialog(items.get(position).getLat(), items.get(position).getLng(), items.get(position).getLocation());
            }
        });
        holder.callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showToast(items.get(position).getMobile());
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
