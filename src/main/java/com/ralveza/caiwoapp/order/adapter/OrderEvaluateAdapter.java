/*
 * Shows order evaluations as rows with avatar, name, date, text and a star rating. It uses the
 * same row layout as OrderCommentAdapter but hides the order number and has no member badge or tap
 * handling. getView inflates a row once, keeps its child views in a holder in the view's tag, and
 * on every bind rewrites avatar, name, date, text and stars, so a recycled row shows only the
 * current item. setItems swaps the list that getCount, getItem and getView read.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.OrderEvaluteBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OrderEvaluateAdapter extends BaseAdapter {
    private List<OrderEvaluteBean.DataBeanX.DataBean> items;
    private Context context;

    public OrderEvaluateAdapter(List<OrderEvaluteBean.DataBeanX.DataBean> items,
                                Context context) {
        super();
        this.items = items;
        this.context = context;
    }

    /**
     * Replaces only the list reference; the adapter must be notified of the change before rows
     * reflect it.
     */
    public void setItems(List<OrderEvaluteBean.DataBeanX.DataBean> dataBeans) {
        items = dataBeans;
    }

    // 求Item的数量
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    // 对象
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    // 对象ID
    @Override
    public long getItemId(int position) {
        // The id is simply the position, so after setItems the same id can belong to a different
        // evaluation.
        return position;
    }

    // 绘制每个Item
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderEvaluateViewHolder holder = null;
        if (convertView == null) {
            holder = new OrderEvaluateViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_evaluateorder, null);
            holder.avatar = convertView.findViewById(R.id.adapter_evaluate_img);
            holder.nameView = convertView.findViewById(R.id.adapter_evaluate_name);
            holder.timeView = convertView.findViewById(R.id.adapter_evaluate_time);
            holder.contentView = convertView.findViewById(R.id.adapter_evaluate_content);
            holder.orderNumberView = convertView.findViewById(R.id.adapter_evaluate_contentbianhao);
            holder.star5 = convertView.findViewById(R.id.pingjia_adapter_star5);
            holder.star4 = convertView.findViewById(R.id.pingjia_adapter_star4);
            holder.star3 = convertView.findViewById(R.id.pingjia_adapter_star3);
            holder.star2 = convertView.findViewById(R.id.pingjia_adapter_star2);
            holder.star1 = convertView.findViewById(R.id.pingjia_adapter_star1);


            // The order number view is hidden once when the row is created. No bind sets it
            // visible, so it stays hidden on every recycled row.
            holder.orderNumberView.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (OrderEvaluateViewHolder) convertView.getTag();
        }

        // 如果头像不为空就加载
        if (items.get(position).getHeader_img() != null) {
            // A header path lacking "http" anywhere gets the site root prepended, so "img/a.png"
            // loads root plus "img/a.png", while a full "http" or "https" address loads as is. The
            // c4 colour shows while loading and on error.
            if (!items.get(position).getHeader_img().contains("http")) {
                com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.shop.example/" + items.get(position).getHeader_img())
                        .apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4).placeholder(R.color.c4)).into(holder.avatar);
            } else {
                com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(items.get(position).getHeader_img())
                        .apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4).placeholder(R.color.c4)).into(holder.avatar);
            }
        } else {
            // Cancels any pending load on the reused view before setting the c4 colour, so a
            // slower request from an earlier row cannot overwrite it.
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).clear(holder.avatar);
            holder.avatar.setImageResource(R.color.c4);
        }
        holder.nameView.setText(items.get(position).getUsername());
        holder.timeView.setText(items.get(position).getDate() + "");
        // Null or empty content leaves the view INVISIBLE, still holding its layout space. The
        // text is reset in both branches so recycled rows drop the old comment.
        if (items.get(position).getContent() != null && !items.get(position).getContent().equals("")) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(items.get(position).getContent());
        } else {
            holder.contentView.setVisibility(View.INVISIBLE);
            holder.contentView.setText(items.get(position).getContent());
        }

        // Gives star1 through starN the selected icon and the rest the unselected one; for
        // example, 4 gives four selected stars and leaves star5 unselected. Values outside 0 to 5
        // match no branch and keep the recycled icons.
        if (items.get(position).getStar() == 0) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star2.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star3.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star4.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (items.get(position).getStar() == 1) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_select);
            holder.star2.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star3.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star4.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (items.get(position).getStar() == 2) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_select);
            holder.star2.setImageResource(R.drawable.pingjia_icon_select);
            holder.star3.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star4.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (items.get(position).getStar() == 3) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_select);
            holder.star2.setImageResource(R.drawable.pingjia_icon_select);
            holder.star3.setImageResource(R.drawable.pingjia_icon_select);
            holder.star4.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (items.get(position).getStar() == 4) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_select);
            holder.star2.setImageResource(R.drawable.pingjia_icon_select);
            holder.star3.setImageResource(R.drawable.pingjia_icon_select);
            holder.star4.setImageResource(R.drawable.pingjia_icon_select);
            holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (items.get(position).getStar() == 5) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_select);
            holder.star2.setImageResource(R.drawable.pingjia_icon_select);
            holder.star3.setImageResource(R.drawable.pingjia_icon_select);
            holder.star4.setImageResource(R.drawable.pingjia_icon_select);
            holder.star5.setImageResource(R.drawable.pingjia_icon_select);
        }

        return convertView;
    }

    /**
     * Caches child views found at inflation so later binds of a recycled row reuse them without
     * looking them up again.
     */
    public class OrderEvaluateViewHolder {
        private CircleImageView avatar;
        private TextView nameView;
        private TextView timeView;
        private TextView contentView;
        private TextView orderNumberView;
        private ImageView star5;
        private ImageView star4;
        private ImageView star3;
        private ImageView star2;
        private ImageView star1;
    }

}
