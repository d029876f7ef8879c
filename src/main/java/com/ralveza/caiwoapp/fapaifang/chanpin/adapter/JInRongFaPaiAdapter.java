/*
 * Shows auction property listings as rows of a list view, inflating one row layout and keeping its
 * child views in a ViewHolder stored as the row's tag so recycled rows skip the lookups. The host
 * activity passes in the list, a flag that decides whether each row shows an add button, and an
 * order id that travels with every add request. getView reads the item at the given position and
 * fills the area, image, title, size, state badge, prices, start time and up to four labels.
 * Pressing add either shows a toast for listings whose state marks the auction as ended or in
 * progress, or opens AddFangAnActivity with the item id and the order id. setItems only swaps the
 * list, so the caller must still notify the adapter before the list view redraws.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ralveza.caiwoapp.app.bean.ProductFapaiBean;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.JInRongFaPaiNewActivity;
import com.ralveza.caiwoapp.fapaifang.fangan.activity.AddFangAnActivity;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class JInRongFaPaiAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: getCount and getView read this list directly, so changes the
     * caller makes to it appear at the next bind.
     */
    private List<ProductFapaiBean.DataBeanX.DataBean> items;
    private JInRongFaPaiNewActivity activity;
    /**
     * Only the exact string "yes" shows the add button on each row; any other value hides it.
     */
    private String showAdd;
    /**
     * Not read while binding; it is only copied into the "orderId" extra of each add request.
     */
    private String orderId;
    private RequestOptions glideOptions;

    public JInRongFaPaiAdapter(List<ProductFapaiBean.DataBeanX.DataBean> items, JInRongFaPaiNewActivity activity, String showAdd, String orderId) {
        this.items = items;
        this.activity = activity;
        this.showAdd = showAdd;
        this.orderId=orderId;
        // Built once and shared by every row: the c4 color fills the image while it loads and when
        // it fails, the fade-in is turned off, and corners are rounded by 10dp converted to pixels
        // for the app's screen density.
        this.glideOptions = new RequestOptions()
                .error(com.ralveza.caiwoapp.R.color.c4)
                .placeholder(com.ralveza.caiwoapp.R.color.c4).dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL));

    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so visible rows keep their
     * old content until the caller notifies the adapter.
     */
    public void setItems(List<ProductFapaiBean.DataBeanX.DataBean> items) {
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
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are looked up once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout_* attributes of the row's root element
            // are not applied from the XML and the list view supplies default layout parameters.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fapai_chanpin, null);
            viewHolder.image = convertView.findViewById(R.id.fapaifang_img);
            viewHolder.excellentIcon = convertView.findViewById(R.id.liebiao_youzhi_icon);
            viewHolder.area = convertView.findViewById(R.id.fapaifang_qiyu);
            viewHolder.size = convertView.findViewById(R.id.fapaifang_daxiao);
            viewHolder.type = convertView.findViewById(R.id.fapaifang_leixing);
            viewHolder.direction = convertView.findViewById(R.id.fapaifang_faxiang);
            viewHolder.startPrice = convertView.findViewById(R.id.fapaifang_qipaijia);
            viewHolder.marketPrice = convertView.findViewById(R.id.fapaifang_shichangjia);
            viewHolder.startTime = convertView.findViewById(R.id.fapaifang_zhaungtai);
            viewHolder.label1 = convertView.findViewById(com.ralveza.caiwoapp.R.id.fapaifang_zhuzhai);
            viewHolder.label2 = convertView.findViewById(com.ralveza.caiwoapp.R.id.fapaifang_jipai);
            viewHolder.label3 = convertView.findViewById(com.ralveza.caiwoapp.R.id.fapaifang_shangpinfang);
            viewHolder.label4 = convertView.findViewById(com.ralveza.caiwoapp.R.id.fapaifang_sifa);
            viewHolder.progress = convertView.findViewById(com.ralveza.caiwoapp.R.id.fapaifang_jindu);
            viewHolder.discount = convertView.findViewById(com.ralveza.caiwoapp.R.id.fapaifang_zhekou);
            viewHolder.name = convertView.findViewById(com.ralveza.caiwoapp.R.id.fapaifang_mingcheng);
            viewHolder.selectIcon = convertView.findViewById(R.id.fapaifang_mingcheng_select);
            viewHolder.labelLayout = convertView.findViewById(com.ralveza.caiwoapp.R.id.fapaifang_zhuzhai_layout);
            viewHolder.addButton= convertView.findViewById(R.id.fapaifang_mingcheng_tianjia);
            viewHolder.number= convertView.findViewById(R.id.fapaifang_bianhao);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The area line appears only when district and town are both non-empty, joined by one
        // space, for example "district town"; if either one is missing the view is hidden, so a
        // recycled row never shows an earlier item's area.
        if (!TextUtils.isEmpty(items.get(position).getFp_district())&&!TextUtils.isEmpty(items.get(position).getFp_town())) {
            viewHolder.area.setVisibility(View.VISIBLE);
            viewHolder.area.setText(items.get(position).getFp_district()+" "+items.get(position).getFp_town());
        } else {
            viewHolder.area.setVisibility(View.GONE);
        }


        // Relative image paths are resolved against the image host
        if(items.get(position).getFp_img().contains("http")){
            Glide.with(MyApplication.getInstance()).load(items.get(position).getFp_img()).apply(glideOptions).into(viewHolder.image);
        }else{
            Glide.with(MyApplication.getInstance()).load("http://www.media-host.example/"+items.get(position).getFp_img()).apply(glideOptions).into(viewHolder.image);
        }


        // The title shows fp_bd_info and the size field shows fp_area_name, both set as received
        // without formatting.
        viewHolder.name.setText(items.get(position).getFp_bd_info());
        viewHolder.size.setText(items.get(position).getFp_area_name());

        if(!TextUtils.isEmpty(items.get(position).getFp_no())){
            viewHolder.number.setVisibility(View.GONE);
            viewHolder.number.setText("编号:"+items.get(position).getFp_no());
        }else{
            viewHolder.number.setVisibility(View.GONE);
        }


        // Only an is_jx value of exactly 1 shows the badge icon; every other value hides it.
        if (items.get(position).getIs_jx() == 1) {
            viewHolder.excellentIcon.setVisibility(View.VISIBLE);
            viewHolder.discount.setVisibility(View.GONE);
            viewHolder.discount.setText("优");
        } else {
            viewHolder.excellentIcon.setVisibility(View.GONE);
            viewHolder.discount.setVisibility(View.GONE);
        }
        // Exact equals picks the badge background: "已结束" gets state3, "正在拍卖" gets state2, and any
        // other non-empty state gets state1. An empty or null state hides the badge.
        if (!TextUtils.isEmpty(items.get(position).getState())) {
            viewHolder.progress.setVisibility(View.VISIBLE);
            viewHolder.progress.setText(items.get(position).getState());
            if (items.get(position).getState().equals("已结束")) {
                viewHolder.progress.setBackgroundResource(R.drawable.fangyuan__state3);
            } else if (items.get(position).getState().equals("正在拍卖")) {
                viewHolder.progress.setBackgroundResource(R.drawable.fangyuan__state2);
            } else {
                viewHolder.progress.setBackgroundResource(R.drawable.fangyuan__state1);
            }
        } else {
            viewHolder.progress.setVisibility(View.GONE);
        }

        // The start price is shown exactly as the server sent it, while the market price gets the
        // "市场价:" prefix; the start time is shown unchanged.
        viewHolder.startPrice.setText(items.get(position).getFp_start_price());
        viewHolder.marketPrice.setText("市场价:" + items.get(position).getFp_markt_price());
        viewHolder.startTime.setText(items.get(position).getFp_start_datetime());

        if(showAdd.equals("yes")){
            viewHolder.addButton.setVisibility(View.VISIBLE);
        }else{
            viewHolder.addButton.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, and it captures the position of that bind, so a
        // recycled row's button acts on the item the row now shows.
        viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null state is treated as normal here, as in binding, and allows adding. contains, not
                // equals, means any state including either phrase blocks adding.
                if (items.get(position).getState() != null && items.get(position).getState().contains("已结束")) {
                    ToastUtil.toastLongMessage("该房源已经拍卖结束");
                } else if (items.get(position).getState() != null && items.get(position).getState().contains("正在拍卖")) {
                    ToastUtil.toastLongMessage("该房源正在拍卖");
                } else {
                    // The id goes into the extras as a string made by String.valueOf, next to the
                    // order id given to this adapter.
                    Intent intent = new Intent(activity, AddFangAnActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(items.get(position).getId()));
                    bundle.putString("orderId",orderId);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });



        // The label row is hidden when the list is null or empty; otherwise it is shown and the
        // size picks how many of the four label views get text.
        if (items.get(position).getLabel() == null || items.get(position).getLabel().size() <= 0) {
            viewHolder.labelLayout.setVisibility(View.GONE);
        } else {
            viewHolder.labelLayout.setVisibility(View.VISIBLE);
            // Each branch for sizes 4, 3, 2 and 1 sets all four label views. Unused views are set
            // INVISIBLE, not GONE, so the labels in use keep their places; for example, two labels
            // fill label1 and label2 and leave label3 and label4 blank.
            if(items.get(position).getLabel().size()==4){
                viewHolder.label1.setVisibility(View.VISIBLE);
                viewHolder.label1.setText(""+items.get(position).getLabel().get(0));
                viewHolder.label2.setVisibility(View.VISIBLE);
                viewHolder.label2.setText(""+items.get(position).getLabel().get(1));
                viewHolder.label3.setVisibility(View.VISIBLE);
                viewHolder.label3.setText(""+items.get(position).getLabel().get(2));
                viewHolder.label4.setVisibility(View.VISIBLE);
                viewHolder.label4.setText(""+items.get(position).getLabel().get(3));
            }else if(items.get(position).getLabel().size()==3){
                viewHolder.label1.setVisibility(View.VISIBLE);
                viewHolder.label1.setText(""+items.get(position).getLabel().get(0));
                viewHolder.label2.setVisibility(View.VISIBLE);
                viewHolder.label2.setText(""+items.get(position).getLabel().get(1));
                viewHolder.label3.setVisibility(View.VISIBLE);
                viewHolder.label3.setText(""+items.get(position).getLabel().get(2));
                viewHolder.label4.setVisibility(View.INVISIBLE);
            }


            // The branches for sizes 2 and 1 are separate ifs after the chain for 4 and 3, but
            // only one can match because the sizes are different.
            if(items.get(position).getLabel().size()==2){
                viewHolder.label1.setVisibility(View.VISIBLE);
                viewHolder.label1.setText(""+items.get(position).getLabel().get(0));
                viewHolder.label2.setVisibility(View.VISIBLE);
                viewHolder.label2.setText(""+items.get(position).getLabel().get(1));
                viewHolder.label3.setVisibility(View.INVISIBLE);
                viewHolder.label4.setVisibility(View.INVISIBLE);
            }


            if(items.get(position).getLabel().size()==1){
                viewHolder.label1.setVisibility(View.VISIBLE);
                viewHolder.label1.setText(""+items.get(position).getLabel().get(0));
                viewHolder.label2.setVisibility(View.INVISIBLE);
                viewHolder.label3.setVisibility(View.INVISIBLE);
                viewHolder.label4.setVisibility(View.INVISIBLE);
            }
        }


        return convertView;
    }

    /**
     * Holds the child views looked up once when a row is inflated; getView reads them each time
     * the row is rebound.
     */
    private class ViewHolder {
        private ImageView image;
        private ImageView excellentIcon;
        private TextView area;
        private TextView number;
        private TextView name;
        private TextView size;
        private TextView type;
        private TextView direction;
        private TextView startPrice;
        private TextView marketPrice;
        private TextView startTime;
        private TextView progress;
        private TextView discount;
        private ImageView selectIcon;
        private LinearLayout labelLayout;
        private TextView addButton;
        private TextView label1;
        private TextView label2;
        private TextView label3;
        private TextView label4;
    }
}
