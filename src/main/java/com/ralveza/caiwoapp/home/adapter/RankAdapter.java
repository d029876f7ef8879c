/*
 * Shows ranked users as fixed-width cards with avatar, name, working experience and company name,
 * plus a "more" layout on the last card only. Users whose is_pay_member value is 1 or higher get a
 * name icon and a #FECD52 name colour. Tapping a card passes the user's IM identifier to
 * HomeWorkFragment.checkFriendAndOpen. The "more" action depends on rankType: "金牌" starts
 * PaiHangBangActivity, "活跃" calls openRankPage, "距离" calls refreshMain, and any other value does
 * nothing.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.WorkNewBean;
import com.ralveza.caiwoapp.home.fragment.HomeWorkFragment;
import com.ralveza.caiwoapp.paihangbang.activity.PaiHangBangActivity;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter {
    /**
     * Public and held by reference. setRanks swaps it without notifying, so the caller must
     * refresh the adapter.
     */
    public List<WorkNewBean.DataBean.RankBean.ListsBean> ranks;
    private HomeWorkFragment navigator;
    /**
     * Empty by default, so the "more" layout does nothing until setRankType supplies one of the
     * three keywords.
     */
    private String rankType = "";
    private WindowManager windowManager;
    /**
     * Static, so each new adapter overwrites the one value shared by every RankAdapter instance.
     */
    static int screenWidth;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindItem((RankAdapter.RankViewHolder) vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public RankAdapter(List<WorkNewBean.DataBean.RankBean.ListsBean> ranks, HomeWorkFragment fragment) {
        this.ranks = ranks;
        navigator = fragment;
        windowManager = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
    }

    public void setRankType(String type) {
        rankType = type;
    }

    public void setRanks(List<WorkNewBean.DataBean.RankBean.ListsBean> list) {
        ranks = list;
    }

    public RankViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false keeps the XML layout params, which the next lines cast to
        // RelativeLayout.LayoutParams. That cast requires the card's parent to be a
        // RelativeLayout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_work_bangitem2, parent, false);
        RankViewHolder vh = new RankViewHolder(view);
        vh.card = (CardView) view.findViewById(R.id.fujinjudian_cardview2);
        RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) vh.card.getLayoutParams();
        // Width is one third of the screen plus space_size_10. A 1080 px screen and a 10 px
        // dimension give 360 + 10 = 370 px; the integer division happens before the float
        // addition.
        int size= (int) (MyApplication.getScreenWidth()/3+ MyApplication.getInstance().getResources().getDimension(R.dimen.space_size_10));
        cardParams.width = size;
        vh.card.setLayoutParams(cardParams);

        vh.itemLayout = (LinearLayout) view.findViewById(R.id.adapter_bang_itemlayout);
        vh.nameText = (TextView) view.findViewById(R.id.adapter_bang_name);
        vh.headImage = (ImageView) view.findViewById(R.id.adapter_bang_head);
        vh.experienceText = (TextView) view.findViewById(R.id.adapter_bang_congyejingyan);
        vh.companyText = (TextView) view.findViewById(R.id.adapter_bang_gongsimingcheng);
        vh.layout = (LinearLayout) view.findViewById(R.id.adapter_bang_layout);
        vh.nameIcon = (ImageView)view.findViewById(R.id.adapter_bang_nameicon);
        return vh;
    }

    public void bindItem(RankViewHolder holder, final int position) {
        // user_info must be non-null for every item, because this line and the name, membership
        // and click code all read from it.
        Glide.with(MyApplication.getInstance())
                .load(ranks.get(position).getUser_info().getHeaderimg())
                .apply(MyApplication.plainRequestOptions)
                .into(holder.headImage);
        holder.nameText.setText(ranks.get(position).getUser_info().getUser_name());
        holder.experienceText.setText(ranks.get(position).getWorking_experience());
        holder.companyText.setText(ranks.get(position).getCompany_name());
        // Only the last position shows the "more" layout. Both branches set visibility because
        // holders are recycled.
        if (position == ranks.size() - 1) {
            holder.layout.setVisibility(View.VISIBLE);
        } else {
            holder.layout.setVisibility(View.GONE);
        }
        // Values below 1, including 0 and negatives, count as non-members. Colour and icon are set
        // in both branches so a recycled holder never keeps the previous user's styling.
        if(ranks.get(position).getUser_info().getIs_pay_member()<1){
            holder.nameIcon.setVisibility(View.GONE);
            holder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
        }else{
            holder.nameText.setTextColor(Color.parseColor("#FECD52"));
            holder.nameIcon.setVisibility(View.VISIBLE);
        }
        holder.layout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // rankType is read when the tap happens, so setRankType affects rows that
                        // are already bound.
                        if (rankType.equals("金牌")) {
                            navigator.startActivity(
                                    new Intent(navigator.getContext(), PaiHangBangActivity.class)
                            );
                        } else if (rankType.equals("活跃")) {
                            navigator.openRankPage();
                        } else if (rankType.equals("距离")) {
                            navigator.refreshMain();
                        }
                    }
                }
        );
        holder.itemLayout.setOnClickListener(
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time is used to read the list at tap time,
                        // so the identifier comes from whatever item then sits at that index.
                        navigator.checkFriendAndOpen(ranks.get(position).getUser_info().getIm_Identifier());
                    }
                })
        );
    }

    @Override
    public int getItemCount() {
        // Gives the same result as ranks.size(). A null list would throw.
        return ranks.isEmpty() ? 0 : ranks.size();
    }

    /**
     * Fields are filled in by inflateViewHolder, not by this constructor.
     */
    class RankViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private CardView card;
        private LinearLayout itemLayout;
        private ImageView headImage;
        public TextView nameText;
        public TextView companyText;
        public TextView experienceText;
        private ImageView nameIcon;


        public RankViewHolder(View itemView) {
            super(itemView);

        }
    }
}
