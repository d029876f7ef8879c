/*
 * Lists guide entries, each with a title and a thumbnail that spans the screen width, loaded by
 * Glide with rounded corners. The Glide options are built once in the constructor and applied to
 * every image load. Rows are recycled through a holder kept in the view tag. The image size is set
 * only when a row is first inflated, while the title and image are set on every bind.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.UserGuideListBean;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.List;

public class UserGuideAdapter extends BaseAdapter {
    private List<UserGuideListBean.DataBeanX.DataBean> items;
    /**
     * One options object shared by every row's load, so rows do not each build their own corner
     * transform.
     */
    private RequestOptions glideOptions;

    public UserGuideAdapter(List<UserGuideListBean.DataBeanX.DataBean> items) {
        this.items = items;

        // Built once and shared by every row. Colour c4 shows while loading and on error, and
        // there is no fade. All four corners are rounded, with the radius taken from
        // DensityUtil.dip2px for the value 10.
        glideOptions = (new RequestOptions())
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(
                        com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 10.0F),
                        GlideRoundedCornersTransform.CornerType.ALL));
    }

    public void setData(List<UserGuideListBean.DataBeanX.DataBean> items) {
        // Only swaps the list reference. The rows change after notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public int getCount() {
        // Gives the list size, and 0 for an empty list. A null list throws here.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserGuideViewHolder holder = null;
        if (convertView == null) {
            holder = new UserGuideViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_user_guide, null);
            holder.titleView = convertView.findViewById(R.id.adapter_user_guide_title);
            holder.imageView = convertView.findViewById(R.id.adapter_user_guide_img);
            // The image's parent must be a LinearLayout, or this cast throws. The params object is
            // changed in place before the row is first laid out. Width becomes the screen width
            // and height is width times 10 over 27 in integer maths, so a 1080 px screen gives 400
            // px. Recycled rows keep this size.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
            layoutParams.width = MyApplication.getScreenWidth();
            layoutParams.height = MyApplication.getScreenWidth() * 10 / 27;

            convertView.setTag(holder);
        } else {
            holder = (UserGuideViewHolder) convertView.getTag();
        }

        // The title comes from getSchool_title and is reset on every bind.
        holder.titleView.setText(items.get(position).getSchool_title());
        // Loads with the application context, so the request is not tied to any activity's
        // lifecycle. Loading into a reused ImageView replaces that view's earlier request.
        Glide.with(MyApplication.getInstance()).load(items.get(position).getThumb()).apply(glideOptions).into(holder.imageView);

        return convertView;
    }

    class UserGuideViewHolder {
        private TextView titleView;
        private ImageView imageView;
    }
}
