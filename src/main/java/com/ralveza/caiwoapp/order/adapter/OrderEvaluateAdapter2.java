/*
 * Shows a list of order evaluations, and tapping a row opens OrderDetailActivity for that row's
 * order. Each row has the reviewer's avatar, name, date, order number, optional text and a 0 to 5
 * star rating. Rows are recycled through EvaluateHolder, which caches the views found once at
 * inflation, so every bind must reset each view it touches. The context given to the constructor
 * is used to start the detail screen, while avatar images are loaded through Glide against the
 * application instance.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.ralveza.caiwoapp.app.bean.OrderEvaluteBean;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;

import java.util.List;

public class OrderEvaluateAdapter2 extends BaseAdapter {
    private List<OrderEvaluteBean.DataBeanX.DataBean> dataList;
    /**
     * Used only to build and start the detail Intent when a row is tapped.
     */
    private Context context;

    public OrderEvaluateAdapter2(List<OrderEvaluteBean.DataBeanX.DataBean> dataBeanList, Context context) {
        this.dataList = dataBeanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList.isEmpty() ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Caches the row's child views so that findViewById runs once per inflated row. star1 to star5
     * are the five rating icons in order.
     */
    public class EvaluateHolder {
        private CircleImageView avatar; //头像
        private TextView nameView; //名称
        private TextView timeView; //时间
        private TextView contentView; //内容
        private TextView orderSnView; //订单编号
        private ImageView star5, star4, star3, star2, star1;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EvaluateHolder holder;
        if (convertView == null) {
            holder = new EvaluateHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_evaluateorder, null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.adapter_evaluate_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.adapter_evaluate_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.adapter_evaluate_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.adapter_evaluate_content);
            holder.orderSnView = (TextView) convertView.findViewById(R.id.adapter_evaluate_contentbianhao);
            holder.star5 = (ImageView) convertView.findViewById(R.id.pingjia_adapter_star5);
            holder.star4 = (ImageView) convertView.findViewById(R.id.pingjia_adapter_star4);
            holder.star3 = (ImageView) convertView.findViewById(R.id.pingjia_adapter_star3);
            holder.star2 = (ImageView) convertView.findViewById(R.id.pingjia_adapter_star2);
            holder.star1 = (ImageView) convertView.findViewById(R.id.pingjia_adapter_star1);

            convertView.setTag(holder);
        } else {
            holder = (EvaluateHolder) convertView.getTag();
        }
            // Set on every bind, not only at inflation, so that the listener's captured position
            // follows the row's current item when a view is recycled.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                Intent i=new Intent(context, OrderDetailActivity.class);
                Bundle b=new Bundle();
                // The detail screen receives the order id as a string extra under the key
                // "orderId".
                b.putString("orderId", String.valueOf(dataList.get(position).getOrder_id()));
                i.putExtras(b);
                context.startActivity(i);
            }
        });

        // A non-null header path is appended to a fixed image host. The same colour resource
        // serves as both placeholder and error image, and dontAnimate turns off Glide's transition
        // when the image is set.
        if (dataList.get(position).getHeader_img() != null) {
            Glide.with(MyApplication.getInstance()).load("http://www.imagehost.example/" +dataList.get(position).getHeader_img()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(holder.avatar);
        } else {
            // Clearing first cancels any Glide request still pending for this recycled view, so an
            // earlier row's avatar cannot arrive after the placeholder colour is set.
            Glide.with(MyApplication.getInstance()).clear(holder.avatar);
            holder.avatar.setImageResource(R.color.c4);
        }
        holder.nameView.setText(dataList.get(position).getUsername());
        // Appending an empty string turns the date value into text whatever its type.
        holder.timeView.setText(dataList.get(position).getDate() + "");
        holder.orderSnView.setText("订单编号:" + dataList.get(position).getOrder_sn());
        // Null or empty content hides the view with INVISIBLE rather than GONE, so the row keeps
        // the same height. The text is still set, so a recycled row does not show an earlier
        // comment.
        if (dataList.get(position).getContent() != null && !dataList.get(position).getContent().equals("")) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(dataList.get(position).getContent());
        } else {
            holder.contentView.setVisibility(View.INVISIBLE);
            holder.contentView.setText(dataList.get(position).getContent());
        }
        // Each value from 0 to 5 lights that many stars from star1 upward and dims the rest. For
        // example, 3 selects star1 to star3 and unselects star4 and star5. Every branch sets all
        // five icons because the holder may still carry a previous row's rating.
        if (dataList.get(position).getStar() == 0) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star2.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star3.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star4.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (dataList.get(position).getStar() == 1) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_select);
            holder.star2.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star3.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star4.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (dataList.get(position).getStar() == 2) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_select);
            holder.star2.setImageResource(R.drawable.pingjia_icon_select);
            holder.star3.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star4.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (dataList.get(position).getStar() == 3) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_select);
            holder.star2.setImageResource(R.drawable.pingjia_icon_select);
            holder.star3.setImageResource(R.drawable.pingjia_icon_select);
            holder.star4.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (dataList.get(position).getStar() == 4) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_select);
            holder.star2.setImageResource(R.drawable.pingjia_icon_select);
            holder.star3.setImageResource(R.drawable.pingjia_icon_select);
            holder.star4.setImageResource(R.drawable.pingjia_icon_select);
            holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (dataList.get(position).getStar() == 5) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_select);
            holder.star2.setImageResource(R.drawable.pingjia_icon_select);
            holder.star3.setImageResource(R.drawable.pingjia_icon_select);
            holder.star4.setImageResource(R.drawable.pingjia_icon_select);
            holder.star5.setImageResource(R.drawable.pingjia_icon_select);
        }


        // The same view is returned whether it was inflated or recycled, and its tag keeps the
        // holder for the next bind.
        return convertView;

    }


}
