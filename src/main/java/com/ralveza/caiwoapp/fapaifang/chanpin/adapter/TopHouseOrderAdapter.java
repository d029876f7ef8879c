/*
 * Feeds a RecyclerView with auction property cards tied to an order. Binding fills the area name,
 * a start price ending in "万", a rounded image and a spacer after the last card. Tapping a card
 * opens HouseDetailActivity with the id, a "showLianXiGuWen" flag of "yes" and coordinates. Each
 * card also has an add button: it shows a toast for ended or ongoing auctions, and otherwise opens
 * AddFangAnActivity with the item id and the order id given to the constructor. The adapter's
 * create and bind callbacks delegate to public methods typed with TopOrderViewHolder.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ProductFapaiBean;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.fapaifang.fangan.activity.AddFangAnActivity;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class TopHouseOrderAdapter extends RecyclerView.Adapter {
    //数据
    private List<ProductFapaiBean.DataBeanX.DataBean> products;
    //上下文
    private Context context;
    //房源图片
    private RequestOptions imageOptions;
    /**
     * Passed on unchanged as the "orderId" extra whenever a card's add button opens
     * AddFangAnActivity.
     */
    private String orderId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns TopOrderViewHolder
        // instances.
        bindViewHolder((TopOrderViewHolder) viewHolder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTopOrderViewHolder(viewGroup,i);
    }

    public TopHouseOrderAdapter(List<ProductFapaiBean.DataBeanX.DataBean> products, Context context,String orderId) {
        this.products = products;
        this.context = context;
        this.orderId = orderId;
        // Shared by all cards: the c4 colour is shown while loading and on error, fading is off,
        // and corners are rounded by 10 dp converted to pixels.
        imageOptions  = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(),10.0F),GlideRoundedCornersTransform.CornerType.ALL));
    }

    public TopOrderViewHolder createTopOrderViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gongyoutop_layout,null);;
        TopOrderViewHolder myViewHolder = new TopOrderViewHolder(convertView);
        return myViewHolder;
    }

    public void bindViewHolder(TopOrderViewHolder holder, final int position) {

        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        // - 房源名称
        holder.title.setText(products.get(position).getFp_areaname());

        // 房源价格
        if (!products.get(position).getFp_start_price().contains("万")) {
            // "万" is appended only when absent, e.g. "85" becomes "85万" while "85万" is left
            // unchanged.
            holder.price.setText(products.get(position).getFp_start_price()+"万");
        } else {
            holder.price.setText(products.get(position).getFp_start_price()+"");
        }

        //房源图片 url
        if (!products.get(position).getFp_img().contains("http")) {
            // A path without "http" gets the fixed site base prepended; a full URL is loaded as
            // given.
            Glide.with(MyApplication.getInstance())
                    .load("http://www.housing.example/"+products.get(position).getFp_img())
                    .apply(imageOptions)
                    .into(holder.image);
        } else {
            Glide.with(MyApplication.getInstance())
                    .load(products.get(position).getFp_img())
                    .apply(imageOptions)
                    .into(holder.image);
        }

        // 拍卖房源是否显示间距
        if (position == products.size() - 1) {
            holder.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.spaceView.setVisibility(View.GONE);
        }

        //跳转
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HouseDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(products.get(position).getId()));
                bundle.putString("showLianXiGuWen","yes");
                bundle.putString("lat",products.get(position).getLat());
                bundle.putString("lot",products.get(position).getLng());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // This uses substring checks on the state: an ended or ongoing auction only shows a long
        // toast, and any other state opens AddFangAnActivity from this adapter's context.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (products.get(position).getState().contains("已结束")){
                    ToastUtil.toastLongMessage("该房源已经拍卖结束");
                } else  if (products.get(position).getState().contains("正在拍卖")){
                    ToastUtil.toastLongMessage("该房源正在拍卖");
                } else {
                    Intent intent = new Intent(context, AddFangAnActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",String.valueOf(products.get(position).getId()));
                    bundle.putString("orderId",orderId);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the card count.
        return products.size();
    }

    /**
     * 拍卖房源
     */
    class TopOrderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private ImageView image;
        private View spaceView;
        private TextView title;
        private TextView price;
        private TextView addButton;

        public TopOrderViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.fangyuan_top_layout);
            image = view.findViewById(R.id.adapter_gongyou_top_imageview);
            spaceView = view.findViewById(R.id.adapter_gongyou_top_viewspace);
            title = view.findViewById(R.id.adapter_gongyou_top_title);
            price = view.findViewById(R.id.adapter_gongyou_top_price);
            // The add button shares its view id with the add button in the product list row
            // layout.
            addButton = view.findViewById(R.id.fapaifang_mingcheng_tianjia);
            addButton.setVisibility(View.VISIBLE);
        }
    }
}
