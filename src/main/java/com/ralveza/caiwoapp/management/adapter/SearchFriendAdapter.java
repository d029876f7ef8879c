/*
 * Shows friend-search results as rows with a name, an avatar, and a VIP icon and background for
 * paying members. An action label reads as either view or add, depending on is_firend. Tapping the
 * label sends the row's mobile to SearchMobileActivity.loadFriendDetail, whatever the label shows,
 * so the activity decides what happens next. Avatars load through Glide with one shared
 * requestOptions: a c4 color placeholder and error image, no animation, and corners rounded on all
 * sides.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.SearchHaoYouListBean;
import com.ralveza.caiwoapp.management.activity.SearchMobileActivity;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.List;

public class SearchFriendAdapter extends BaseAdapter {
    private List<SearchHaoYouListBean.DataBean> items;
    /**
     * Kept so the label tap can call back into the search screen.
     */
    private SearchMobileActivity activity;

    public SearchFriendAdapter(List<SearchHaoYouListBean.DataBean> items, SearchMobileActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void setItems(List<SearchHaoYouListBean.DataBean> items) {
        this.items = items;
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
        SearchFriendViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new SearchFriendViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_searchhaoyou, null);
            viewHolder.nameView = convertView.findViewById(R.id.adapter_tongxunlu_name);
            viewHolder.stateView = convertView.findViewById(R.id.adapter_tongxunlu_stat_yaoqing);
            viewHolder.avatarView = convertView.findViewById(R.id.adapter_tongxunlu_image);
            viewHolder.vipIconView = convertView.findViewById(R.id.adapter_myqudao_vipicon);
            viewHolder.backgroundView = convertView.findViewById(R.id.adapter_myqudao_beijing);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchFriendViewHolder) convertView.getTag();
        }
        // Any value of 1 or more counts as a paying member; 0 or below hides both views, which
        // also resets recycled rows.
        if (items.get(position).getIs_pay_member()>=1){
            viewHolder.vipIconView.setVisibility(View.VISIBLE);
            viewHolder.backgroundView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.vipIconView.setVisibility(View.GONE);
            viewHolder.backgroundView.setVisibility(View.GONE);
        }


        viewHolder.nameView.setText(items.get(position).getUser_name());
        // Relative avatar paths are resolved against the server host
        if (!items.get(position).getHeaderimg().contains("http")) {
            Glide.with(MyApplication.getInstance()).load("http://www.app.example/" + items.get(position).getHeaderimg())
                    .apply(requestOptions)
                    .into(viewHolder.avatarView);
        } else {
            Glide.with(MyApplication.getInstance()).load(items.get(position).getHeaderimg())
                    .apply(requestOptions)
                    .into(viewHolder.avatarView);
        }
        // Only exactly 1 shows the view label; every other value, including 2, shows the add
        // label.
        if (items.get(position).getIs_firend() == 1) {
            viewHolder.stateView.setText("查看");
        } else {
            viewHolder.stateView.setText("添加");
        }
        viewHolder.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both labels trigger the same call; only the mobile of the captured position is
                // passed.
                activity.loadFriendDetail(items.get(position).getMobile());
            }
        });
        return convertView;
    }

    /**
     * This field initializer runs at construction, before any getView, so MyApplication must
     * already have an instance. optionalTransform applies the 5 dp rounding only where Glide can
     * transform the loaded resource.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .error(R.color.c4)
            .placeholder(R.color.c4)
            .dontAnimate()
            .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 5.0F),
                    GlideRoundedCornersTransform.CornerType.ALL));

    public class SearchFriendViewHolder {
        private TextView nameView;
        private TextView stateView;
        private ImageView avatarView;
        private ImageView vipIconView;
        private ImageView backgroundView;
    }
}
