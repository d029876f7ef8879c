/*
 * Shows appointment records as rows of an image, a title and a state marker. The constructor
 * builds one Glide RequestOptions with a placeholder color, an error color and a 5 dp
 * rounded-corner transform, and every row reuses it. setItems only swaps the backing list and does
 * not notify the view, so the caller has to trigger the refresh.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.graphics.Color;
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
import com.ralveza.caiwoapp.app.bean.YuYueJiLuBean;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.List;

public class AppointmentRecordAdapter extends BaseAdapter {
    private List<YuYueJiLuBean.DataBeanX.DataBean> items;
    private RequestOptions requestOptions;

    public AppointmentRecordAdapter(List<YuYueJiLuBean.DataBeanX.DataBean> items){
        this.items = items;
        // Built once here and not per row; dontAnimate keeps recycled rows from fading between
        // images, and optionalTransform applies the rounded corners only to image types Glide can
        // transform.
        requestOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    public void setItems(List<YuYueJiLuBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    class AppointmentViewHolder {
        private ImageView image;
        private TextView titleView;
        private TextView inProgressView;
        private ImageView finishedIcon;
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
        AppointmentViewHolder holder = null;
        if (convertView == null) {
            holder = new AppointmentViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_yuyuejilu_layout, null);
            holder.finishedIcon = (ImageView)convertView.findViewById(R.id.huodong_yijieshu_icon);
            holder.image = (ImageView)convertView.findViewById(R.id.huodongjilu_image);
            holder.titleView = (TextView)convertView.findViewById(R.id.huodongjilu_textview);
            holder.inProgressView = (TextView)convertView.findViewById(R.id.huodongjilu_jinxingzhong);
            convertView.setTag(holder);
        } else {
            holder = (AppointmentViewHolder)convertView.getTag();
        }
        // Rows with a non-empty img load it. Other rows show the placeholder color instead.
        if (items.get(position).getImg()!=null&&!items.get(position).getImg().equals("")){
            // Paths without "http" are treated as relative to the server, so the fixed base URL is
            // put in front. For example, img "a/b.png" loads the base plus "a/b.png", while a
            // value that already holds a full URL is loaded as given.
            if (!items.get(position).getImg().contains("http")){
                String url = "http://www.app-host.example/" + items.get(position).getImg();
                Glide.with(MyApplication.getInstance())
                        .load(url)
                        .apply(requestOptions)
                        .into(holder.image);
            }else{
                String url = items.get(position).getImg();
                Glide.with(MyApplication.getInstance())
                        .load(url)
                        .apply(requestOptions)
                        .into(holder.image);
            }
        }else{
            // Clearing first cancels any earlier Glide load on a recycled row, so that image
            // cannot land on this row after the placeholder color is set.
            Glide.with(MyApplication.getInstance()).clear(holder.image);
            holder.image.setImageResource(R.color.c4);
        }

            // State 1 shows the in-progress label with dark title text, and state 0 shows the
            // finished icon with grey text. Any other state leaves the colors and visibility from
            // whatever row this view showed last.
            if (items.get(position).getState()==1) {
                holder.titleView.setTextColor(Color.parseColor("#3c3c3c"));
                holder.finishedIcon.setVisibility(View.GONE);
                holder.inProgressView.setVisibility(View.VISIBLE);
            }else if (items.get(position).getState()==0){
                holder.titleView.setTextColor(Color.parseColor("#9c9c9c"));
                holder.finishedIcon.setVisibility(View.VISIBLE);
                holder.inProgressView.setVisibility(View.GONE);
            }

            // The title is set on every bind, so a recycled row never keeps another item's text.
            holder.titleView.setText(items.get(position).getTitle());



        return convertView;
    }
}
