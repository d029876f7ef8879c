/*
 * Binds live-room entries to rows of an AdapterView for LiveRoomListSearchActivity. The
 * constructor builds two Glide option sets once: the rounded set is used for each cover image and
 * the plain set for the host avatar. Each row is inflated once, and its child views are cached in
 * a LiveRoomViewHolder kept as the row's tag, so a recycled row only rebinds data. An entry's type
 * picks the status icon, the count text and whether a start time shows. Tapping a row passes its
 * room id back to the activity.
 */
package com.ralveza.caiwoapp.zhibo.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.LiveRoomAllBean;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.zhibo.activity.LiveRoomListSearchActivity;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.List;

public class LiveRoomAdapter2 extends BaseAdapter {
    private List<LiveRoomAllBean.DataBean.ZhiboBean> dataList;
    private RequestOptions plainOptions;
    /**
     * Receives row taps through requestRoomDetail and is held for the adapter's whole lifetime.
     */
    private LiveRoomListSearchActivity activity;
    private RequestOptions roundCornerOptions;

    public LiveRoomAdapter2(List<LiveRoomAllBean.DataBean.ZhiboBean> dataList, LiveRoomListSearchActivity activity) {
        this.dataList = dataList;
        this.activity = activity;
        // Cover images get rounded corners on all four sides, with the radius taken from DensityUtil.dip2px at
        // 10.0F. Color c4 is both placeholder and error, and dontAnimate turns off the load
        // transition.
        roundCornerOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 10.0F),
                        GlideRoundedCornersTransform.CornerType.ALL));
        // Uses the same placeholder, error color and no-animation setting as the cover options but
        // applies no transform; it is used for the host avatar.
        plainOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate();
    }

    /**
     * Swaps only the list reference and does not call notifyDataSetChanged, so the rows change
     * only when the caller does that.
     */
    public void setDataList(List<LiveRoomAllBean.DataBean.ZhiboBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Always equals the list size, since an empty list has size 0 anyway.
        return dataList.isEmpty() ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they are not stable when the list is replaced or
        // reordered.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LiveRoomViewHolder holder;
        // A null view means there is no row to recycle, so a row is inflated, each child is looked
        // up once and the holder is stored as the tag. Otherwise the holder from the earlier
        // inflate is read back.
        if (view == null) {
            holder = new LiveRoomViewHolder();
            // With no parent passed, the layout root's own layout_ attributes are not applied, and
            // the list supplies the row's layout params when it adds the view.
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adapter_liveroom_adapter, null);
            holder.itemLayout = (RelativeLayout) view.findViewById(R.id.adapter_liveroom_adapter_item);
            holder.icon = (ImageView) view.findViewById(R.id.adapter_liveroom_icon);
            holder.stateIcon = (ImageView) view.findViewById(R.id.adapter_liveroom_state);
            holder.number = (TextView) view.findViewById(R.id.adapter_liveroom_number);
            holder.biaoti = (TextView) view.findViewById(R.id.adapter_liveroom_biaoti);
            holder.headIcon = (CircleImageView) view.findViewById(R.id.adapter_liveroom_head);
            holder.nameText = (TextView) view.findViewById(R.id.adapter_liveroom_name);
            holder.cityText = (TextView) view.findViewById(R.id.adapter_liveroom_diqu);
            holder.titleTip = (TextView) view.findViewById(R.id.zhibo_index_title_textview);
            holder.timeLayout = (LinearLayout) view.findViewById(R.id.kaiboshijian_layout);
            holder.timeText = (TextView) view.findViewById(R.id.adapter_liveroom_kaiboshijianTx);
            view.setTag(holder);
        } else {
            holder = (LiveRoomViewHolder) view.getTag();
        }

        final LiveRoomAllBean.DataBean.ZhiboBean item = dataList.get(position);
        // The tip shows only when it is non-null and non-empty. Both other cases set GONE
        // explicitly, so a recycled row never keeps an earlier item's tip.
        if (item.getTitleTip() != null) {
            if (!TextUtils.isEmpty(item.getTitleTip())) {
                holder.titleTip.setVisibility(View.VISIBLE);
                holder.titleTip.setText(item.getTitleTip());
            } else {
                holder.titleTip.setVisibility(View.GONE);
            }
        } else {
            holder.titleTip.setVisibility(View.GONE);
        }
        Glide.with(MyApplication.getInstance()).load(item.getBackimg()).apply(roundCornerOptions).into(holder.icon);
        Glide.with(MyApplication.getInstance()).load(item.getHeaderimg()).apply(plainOptions).into(holder.headIcon);
        holder.biaoti.setText(item.getTitle());
        holder.nameText.setText(item.getUser_name());
        holder.cityText.setText(item.getCity_name());
        // Only type 1 shows the start-time row. Every other type hides it, so a recycled row drops
        // an earlier time.
        if (item.getType() == 1) {
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.timeText.setText(item.getStart_date_time());
        } else {
            holder.timeLayout.setVisibility(View.GONE);
        }
        // Types 2 and 3 show the same count text and differ only in icon, while type 1 shows the
        // fixed label instead of a count.
        if (item.getType() == 1) {
            holder.stateIcon.setImageResource(R.drawable.zhiboyugao_icon);
            holder.number.setText("预告");
        } else if (item.getType() == 2) {
            holder.stateIcon.setImageResource(R.drawable.zhibozhong);
            holder.number.setText(item.getShow_count() + item.getShow_count_unit());
        } else if (item.getType() == 3) {
            holder.stateIcon.setImageResource(R.drawable.zhibowangqihuigu_icon);
            holder.number.setText(item.getShow_count() + item.getShow_count_unit());
        }
        // A new listener is set on each bind and captures this bind's item, so a recycled row
        // opens the room it currently shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.requestRoomDetail(item.getRoom_id());
            }
        });
        return view;
    }


    class LiveRoomViewHolder {
        private RelativeLayout itemLayout;
        private ImageView icon;
        private ImageView stateIcon;
        private TextView number;
        private TextView biaoti;
        private CircleImageView headIcon;
        private TextView nameText;
        private TextView cityText;
        private TextView titleTip;
        private LinearLayout timeLayout;
        private TextView timeText;
    }
}
