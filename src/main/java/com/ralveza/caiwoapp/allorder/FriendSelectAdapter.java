/*
 * Turns a list of contact beans into rows for a list view, each showing a check mark, an avatar,
 * the username and the mobile number. It supports one selection at a time through the public
 * `selectedUsername`: the row whose username equals it gets the selected drawable, and every other
 * row gets the unselected one. Callers change `selectedUsername` or the list and then refresh the
 * list themselves, because `setItems` only swaps the reference. All avatars share one set of Glide
 * options built in the constructor, so each bound row reuses the same placeholder, error colour
 * and corner rounding.
 */
package com.ralveza.caiwoapp.allorder;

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
import com.ralveza.caiwoapp.app.bean.QuDaoNewBean;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class FriendSelectAdapter extends BaseAdapter {

    /**
     * Read by `getCount`, `getItem` and `getView` by position; the constructor and `setItems`
     * replace it with the caller's list.
     */
    public List<QuDaoNewBean.DataBeanX.DataBean> items = new ArrayList<>();

    /**
     * Starts empty, so no row is checked until a caller sets a username; comparison is exact and
     * case-sensitive.
     */
    public String selectedUsername = "";

    private RequestOptions imageOptions;

    public FriendSelectAdapter(List<QuDaoNewBean.DataBeanX.DataBean> items) {
        super();
        this.items = items;
        // The same colour serves as placeholder and error image, and `dontAnimate` stops a fade
        // when a recycled row's image is replaced. Corners are rounded by 10dp converted to pixels
        // for the current screen density.
        imageOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(
                        new GlideRoundedCornersTransform(
                                com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 10f),
                                GlideRoundedCornersTransform.CornerType.ALL));
    }

    /**
     * Does not call `notifyDataSetChanged`, so the list only redraws after the caller triggers it.
     */
    public void setItems(List<QuDaoNewBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {

        // Both branches give the list size, so an empty list yields 0 rows.
        if(items.isEmpty()){
            return 0;
        }else{
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the list has none to recycle; its views are found once
        // and stored in the tag, and recycled rows read them back from there.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_qingteng, null);
            holder.checkView = convertView.findViewById(R.id.xuanze_haoyou__selector);
            holder.avatarView = convertView.findViewById(R.id.xuanze_haoyou_head);
            holder.nameView = convertView.findViewById(R.id.xuanze_haoyou_name);
            holder.mobileView = convertView.findViewById(R.id.xuanze_haoyou_mobile);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The check icon is set on every bind, not only when selected, because a recycled row may
        // still show the previous row's state.
        if(selectedUsername.equals(items.get(position).getUsername())) {
                holder.checkView.setImageResource(R.drawable.xuanzhong);
        }else{

            holder.checkView.setImageResource(R.drawable.weixuanzhong);
        }

        holder.nameView.setText(items.get(position).getUsername());

        holder.mobileView.setText(items.get(position).getMobile());

        // A path that contains "http" anywhere is loaded as it is; any other value is treated as
        // relative and prefixed with the fixed asset host.
        if(items.get(position).getHeaderimg().contains("http")) {
            Glide.with(MyApplication.getInstance())
                    .load(items.get(position).getHeaderimg())
                    .apply(imageOptions)
                    .into(holder.avatarView);
        }else{
            Glide.with(MyApplication.getInstance())
                    .load("http://www.assets.example/"+items.get(position).getHeaderimg())
                    .apply(imageOptions)
                    .into(holder.avatarView);
        }

        return convertView;
    }


    /**
     * Holds the four row views between binds so recycled rows skip the view lookups.
     */
    private class ViewHolder {
        private ImageView avatarView;
        private ImageView checkView;
        private TextView nameView;
        private TextView mobileView;
    }
}
