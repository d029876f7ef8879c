/*
 * Binds a list of auction property beans to rows of a list view, reusing inflated rows through a
 * ViewHolder kept as the view tag. For each row getView loads the image with Glide and fills in
 * location, title, area, a badge, a state label with a colour chosen by its text, prices, start
 * time and up to four tag labels. Every field that varies is set in both branches, so a reused row
 * never keeps values from its earlier item. The add button shows only when addEnabled is "yes",
 * and it starts AddFangAnActivity from the owning fragment with the item's id and the adapter's
 * orderId.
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
import com.ralveza.caiwoapp.fapaifang.chanpin.fragment.FaPaiListFragment;
import com.ralveza.caiwoapp.fapaifang.fangan.activity.AddFangAnActivity;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.List;

public class ProductAdapter extends BaseAdapter {

    /**
     * Must not be null, because getCount calls isEmpty on it; the adapter keeps the caller's list
     * reference and does not copy it.
     */
    private List<ProductFapaiBean.DataBeanX.DataBean> products;
    private FaPaiListFragment fragment;
    /**
     * Compared with "yes" on every bind, so a null value throws when a row is drawn, and any other
     * value hides the add button.
     */
    private String addEnabled;
    /**
     * Put unchanged into every launch Intent as "orderId"; the constructor always replaces the
     * empty initial value.
     */
    private String orderId = "";
    private RequestOptions glideOptions;

    public ProductAdapter(List<ProductFapaiBean.DataBeanX.DataBean> products, FaPaiListFragment fragment, String addEnabled, String orderId) {
        this.products = products;
        this.fragment = fragment;
        this.addEnabled = addEnabled;
        this.orderId = orderId;
        // Built once and shared by every row. Colour c4 shows while loading and on error, there is
        // no fade, and all four corners are rounded by DensityUtil.dip2px(..., 10.0F).
        glideOptions = new RequestOptions()
                .error(R.color.c4).placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL));

    }

    /**
     * 设置产品列表数据源
     */
    public void setProducts(List<ProductFapaiBean.DataBeanX.DataBean> products) {
        // Only swaps the reference and does not call notifyDataSetChanged, so the caller has to
        // trigger a refresh before the new rows appear.
        this.products = products;
    }

    @Override
    public int getCount() {
        // An empty list gives 0; in every other case this is just size().
        return products.isEmpty() ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the child views once per new row and caches them in the holder;
        // recycled rows get the holder back from getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fapai_chanpin, null);
            holder.districtText = (TextView) convertView.findViewById(R.id.fapaifang_qiyu);
            holder.image = (ImageView) convertView.findViewById(R.id.fapaifang_img);
            holder.area = (TextView) convertView.findViewById(R.id.fapaifang_daxiao);
            holder.type = (TextView) convertView.findViewById(R.id.fapaifang_leixing);
            holder.direction = (TextView) convertView.findViewById(R.id.fapaifang_faxiang);
            holder.startPrice = (TextView) convertView.findViewById(R.id.fapaifang_qipaijia);
            holder.marketPrice = (TextView) convertView.findViewById(R.id.fapaifang_shichangjia);
            holder.startTime = (TextView) convertView.findViewById(R.id.fapaifang_zhaungtai);
            holder.label1 = (TextView) convertView.findViewById(R.id.fapaifang_zhuzhai);
            holder.label2 = (TextView) convertView.findViewById(R.id.fapaifang_jipai);
            holder.label3 = (TextView) convertView.findViewById(R.id.fapaifang_shangpinfang);
            holder.label4 = (TextView) convertView.findViewById(R.id.fapaifang_sifa);
            holder.progress = (TextView) convertView.findViewById(R.id.fapaifang_jindu);
            holder.discount = (TextView) convertView.findViewById(R.id.fapaifang_zhekou);
            holder.title = (TextView) convertView.findViewById(R.id.fapaifang_mingcheng);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.fapaifang_mingcheng_select);
            holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.fapaifang_zhuzhai_layout);
            holder.addButton = (TextView) convertView.findViewById(R.id.fapaifang_mingcheng_tianjia);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any path containing "http" anywhere is loaded as it is; otherwise the fixed host prefix
        // is put in front, so "a/b.jpg" becomes that host followed by "a/b.jpg". A null image path
        // would throw here.
        if (products.get(position).getFp_img().contains("http")) {
            Glide.with(MyApplication.getInstance()).load(products.get(position).getFp_img()).apply(glideOptions).into(holder.image);
        } else {
            Glide.with(MyApplication.getInstance()).load("http://www.imagehost.example/" + products.get(position).getFp_img()).apply(glideOptions).into(holder.image);
        }
        // The location line shows only when both district and town are non-empty; for district "X"
        // and town "Y" it reads "X Y".
        if (!TextUtils.isEmpty(products.get(position).getFp_district()) && !TextUtils.isEmpty(products.get(position).getFp_town())) {
            holder.districtText.setVisibility(View.VISIBLE);
            holder.districtText.setText(products.get(position).getFp_district() + " " + products.get(position).getFp_town());
        } else {
            holder.districtText.setVisibility(View.GONE);
        }
        holder.title.setText(products.get(position).getFp_bd_info());
        holder.area.setText(products.get(position).getFp_area_name());

        // The badge shows only when getIs_jx() returns exactly 1; any other value hides it.
        if (products.get(position).getIs_jx() == 1) {
            holder.discount.setVisibility(View.VISIBLE);
            holder.discount.setText("优");
        } else {
            holder.discount.setVisibility(View.GONE);
        }
        // The background is picked by exact text: "已结束" gets state3, "正在拍卖" gets state2 and any
        // other non-empty state gets state1.
        if (!TextUtils.isEmpty(products.get(position).getState())) {
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setText(products.get(position).getState());

            if (products.get(position).getState().equals("已结束")) {
                holder.progress.setBackgroundResource(R.drawable.fangyuan__state3);
            } else if (products.get(position).getState().equals("正在拍卖")) {
                holder.progress.setBackgroundResource(R.drawable.fangyuan__state2);
            } else {
                holder.progress.setBackgroundResource(R.drawable.fangyuan__state1);
            }

        } else {
            holder.progress.setVisibility(View.GONE);
        }
        if (addEnabled.equals("yes")) {  //添加按钮显示或者隐藏
            holder.addButton.setVisibility(View.VISIBLE);
        } else {
            holder.addButton.setVisibility(View.GONE);
        }
        holder.startPrice.setText(products.get(position).getFp_start_price());
        // The market price is prefixed with a fixed label, while the start price and start time
        // are shown exactly as the bean's strings.
        holder.marketPrice.setText("市场价:" + products.get(position).getFp_markt_price());
        holder.startTime.setText(products.get(position).getFp_start_datetime());

        // A new listener is attached on each bind and holds the final position; the item is read
        // from products when the button is clicked, so a replaced list supplies the id at that
        // moment.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //需要跳转至添加方案页面
                Intent intent = new Intent(fragment.getActivity(), AddFangAnActivity.class);
                Bundle bundle = new Bundle();
                // The numeric id is sent as a string under "id", next to "orderId".
                bundle.putString("id", String.valueOf(products.get(position).getId()));
                bundle.putString("orderId", orderId);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            }
        });

        //如果标签集合存在
        if (products.get(position).getLabel() != null && products.get(position).getLabel().size() > 0) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            //标签最多显示4条。
            if (products.get(position).getLabel().size() == 4) { //获取标签数量
                holder.label1.setVisibility(View.VISIBLE);
                holder.label1.setText("" + products.get(position).getLabel().get(0)); //获取标签名字

                holder.label2.setVisibility(View.VISIBLE);
                holder.label2.setText("" + products.get(position).getLabel().get(1)); //获取标签名字

                holder.label3.setVisibility(View.VISIBLE);
                holder.label3.setText("" + products.get(position).getLabel().get(2)); //获取标签名字

                holder.label4.setVisibility(View.VISIBLE);
                holder.label4.setText("" + products.get(position).getLabel().get(3)); //获取标签名字
            } else if (products.get(position).getLabel().size() == 3) { //获取标签数量
                holder.label1.setVisibility(View.VISIBLE);
                holder.label1.setText("" + products.get(position).getLabel().get(0)); //获取标签名字

                holder.label2.setVisibility(View.VISIBLE);
                holder.label2.setText("" + products.get(position).getLabel().get(1)); //获取标签名字

                holder.label3.setVisibility(View.VISIBLE);
                holder.label3.setText("" + products.get(position).getLabel().get(2)); //获取标签名字

                holder.label4.setVisibility(View.INVISIBLE);
            }
            // With two labels, label1 and label2 show the first two entries and label3 and label4
            // are hidden.
            if (products.get(position).getLabel().size() == 2) { //获取标签数量
                holder.label1.setVisibility(View.VISIBLE);
                holder.label1.setText("" + products.get(position).getLabel().get(0)); //获取标签名字

                holder.label2.setVisibility(View.VISIBLE);
                holder.label2.setText("" + products.get(position).getLabel().get(1)); //获取标签名字

                holder.label3.setVisibility(View.INVISIBLE);
                holder.label4.setVisibility(View.INVISIBLE);
            }
            // With one label only label1 shows; the other three slots are hidden.
            if (products.get(position).getLabel().size() == 1) { //获取标签数量
                holder.label1.setVisibility(View.VISIBLE);
                holder.label1.setText("" + products.get(position).getLabel().get(0)); //获取标签名字

                holder.label2.setVisibility(View.INVISIBLE);
                holder.label3.setVisibility(View.INVISIBLE);
                holder.label4.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Holds the child views of one inflated row, attached to it with setTag so that findViewById
     * runs only when the row is first created.
     */
    private class ViewHolder {
        private ImageView image, selectIcon;
        private TextView title, type, area, direction, startTime, startPrice, marketPrice, label1, label2, label3, label4, progress, discount, addButton, districtText;
        private LinearLayout tagLayout;
    }
}
