/*
 * Renders house search results as list rows showing an image, district, name, an area line, price
 * and a grid of label chips. The constructor and refreshHouses both build the Glide options shared
 * by every row image, and refreshHouses also swaps in a new list. getView reuses a holder kept in
 * the row's tag and fills each view from the bean at that position. It also nests a new
 * HouseLabelAdapter for the labels. The edit container is wired to open UpdateChangeActivity,
 * passing the house's unid as a string extra and using the host ChangeSearchActivity as context.
 */
package com.ralveza.caiwoapp.housechange.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.housechange.activity.ChangeSearchActivity;
import com.ralveza.caiwoapp.housechange.activity.UpdateChangeActivity;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.text.DecimalFormat;
import java.util.List;

public class HouseListAdapter2 extends BaseAdapter {
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houses;
    private RequestOptions imageOptions;
    private DecimalFormat priceFormat = new DecimalFormat("#.00");
    private ChangeSearchActivity activity;

    public HouseListAdapter2(ChangeSearchActivity activity, List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houses) {
        super();
        this.houses = houses;
        this.activity = activity;
        // Colour c4 is both the placeholder and the error image. dontAnimate stops a recycled row
        // from cross-fading from the previous house's picture. All four corners are rounded, with
        // the radius from DensityUtil.dip2px for 10.0F.
        imageOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(
                        com.ralveza.caiwoapp.utils.DensityUtil.dip2px(activity.getApplicationContext(), 10.0F),
                        GlideRoundedCornersTransform.CornerType.ALL));
    }
    /**
     * Replaces the list reference and rebuilds the same image options, taking the corner radius's
     * context from the application instance instead of the activity.
     */
    public void refreshHouses(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houses) {
        this.houses = houses;
        imageOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(
                        com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 10.0F),
                        GlideRoundedCornersTransform.CornerType.ALL));
    }

    @Override
    public int getCount() {
        // Returns size() in both cases, so an empty list yields 0.
        return houses.isEmpty() ? 0 : houses.size();
    }

    @Override
    public Object getItem(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HouseViewHolder holder = null;
        // On first inflation, bianji_xuanze1 and the edit container are hidden. Nothing later in
        // getView makes them visible again, so recycled rows keep them hidden.
        if (convertView == null) {
            holder = new HouseViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_housechange_listitem, null);
            convertView.findViewById(R.id.bianji_xuanze1).setVisibility(View.GONE);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.adapter_housechange_item_bianjilayout);
            holder.image = (ImageView) convertView.findViewById(R.id.fapaifang_img);
            holder.district = (TextView) convertView.findViewById(R.id.house_qiyu);
            holder.area = (TextView) convertView.findViewById(R.id.fapaifang_daxiao);
            holder.price = (TextView) convertView.findViewById(R.id.fapaifang_qipaijia);
            holder.unitPrice = (TextView) convertView.findViewById(R.id.fapaifang_shichangjia);
            holder.name = (TextView) convertView.findViewById(R.id.fapaifang_mingcheng);
            holder.labelGrid = (MultiGridView) convertView.findViewById(R.id.biaoqian_grideview_item);
            holder.container.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (HouseViewHolder) convertView.getTag();
        }

        // A null or empty district hides the view. Both branches set visibility so a recycled row
        // never keeps the previous house's state.
        if (!TextUtils.isEmpty(houses.get(position).getFy_district())) {
            holder.district.setVisibility(View.VISIBLE);
            holder.district.setText(houses.get(position).getFy_district());
        } else {
            holder.district.setVisibility(View.GONE);
        }

        // relative image paths are resolved against the site root
        if (houses.get(position).getFy_img().contains("http")) {
            // Any value containing "http" anywhere is loaded as given; the request uses the
            // application context, so it is not bound to the activity's lifecycle.
            Glide.with(MyApplication.getInstance()).load(houses.get(position).getFy_img()).apply(imageOptions).into(holder.image);
        } else {
            // Example: an image value "a/b.jpg" loads from the fixed site prefix followed by
            // "a/b.jpg".
            Glide.with(MyApplication.getInstance()).load("http://www.house-app.example/" + houses.get(position).getFy_img()).apply(imageOptions).into(holder.image);
        }

        holder.name.setText(houses.get(position).getFy_areaname());
        // The line is area, m², room and an optional type. A room already containing 居 is used as
        // is; otherwise 居 is appended. Example: area 89, room "3" and type "3-2" give "89m²  |  3居
        // |  3-2". A type containing a hyphen or em dash takes priority over cat2, and cat2 values
        // 2 and 3 each add a fixed type word. Any other cat2 keeps the two-part line.
        if (houses.get(position).getFy_room().contains("居")) {
            holder.area.setText(houses.get(position).getFy_area() + "m\u00B2  |  " + houses.get(position).getFy_room());
            if (houses.get(position).getFy_house_type().contains("-") || houses.get(position).getFy_house_type().contains("—")) {
                holder.area.setText(houses.get(position).getFy_area() + "m\u00B2  |  " + houses.get(position).getFy_room() + "  |  " + houses.get(position).getFy_house_type());
            } else if (houses.get(position).getCat2() == 2) {
                holder.area.setText(houses.get(position).getFy_area() + "m\u00B2  |  " + houses.get(position).getFy_room() + "  |  " + "住宅");
            } else if (houses.get(position).getCat2() == 3) {
                holder.area.setText(houses.get(position).getFy_area() + "m\u00B2  |  " + houses.get(position).getFy_room() + "  |  " + "别墅");
            }
        } else {
            holder.area.setText(houses.get(position).getFy_area() + "m\u00B2  |  " + houses.get(position).getFy_room() + "居");
            if (houses.get(position).getFy_house_type().contains("-") || houses.get(position).getFy_house_type().contains("—")) {
                holder.area.setText(houses.get(position).getFy_area() + "m\u00B2  |  " + houses.get(position).getFy_room() + "居" + "  |  " + houses.get(position).getFy_house_type());
            } else if (houses.get(position).getCat2() == 2) {
                holder.area.setText(houses.get(position).getFy_area() + "m\u00B2  |  " + houses.get(position).getFy_room() + "居" + "  |  " + "住宅");
            } else if (houses.get(position).getCat2() == 3) {
                holder.area.setText(houses.get(position).getFy_area() + "m\u00B2  |  " + houses.get(position).getFy_room() + "居" + "  |  " + "别墅");
            }
        }
        // When a unit string is present, the price follows ¥ bare and the unit goes in its own
        // view; 元/平米 is shown as 万元/平米, and other units are shown as given. With no unit, the unit
        // view is hidden and 万 is appended, so a price of "350" shows "¥350万".
        if (!TextUtils.isEmpty(houses.get(position).getFy_price_unit_show())) {
            holder.price.setText("¥" + houses.get(position).getFy_price_show());
            holder.unitPrice.setVisibility(View.VISIBLE);


            if (houses.get(position).getFy_price_unit_show().equals("元/平米")) {
                holder.unitPrice.setText("万元/平米");
            } else {
                holder.unitPrice.setText(houses.get(position).getFy_price_unit_show());
            }
        } else {
            holder.unitPrice.setVisibility(View.GONE);
            holder.price.setText("¥" + houses.get(position).getFy_price_show() + "万");
        }

        // A new label adapter is set on every bind, so the nested grid always shows this row's
        // labels even when the row view is recycled.
        HouseLabelAdapter labelAdapter = new HouseLabelAdapter(houses.get(position).getFy_labels());
        holder.labelGrid.setAdapter(labelAdapter);

        // The listener is replaced on each bind, so it reads the position this row now holds. The
        // id travels under the key houseId as the string form of unid.
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String houseId = String.valueOf(houses.get(position).getUnid());
                Intent intent1 = new Intent(activity, UpdateChangeActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("houseId", houseId);
                intent1.putExtras(bundle1);
                activity.startActivity(intent1);
            }

        });

        return convertView;

    }

    /**
     * Row views are found once at inflation and kept in the row's tag.
     */
    private class HouseViewHolder {
        private ImageView image;
        private TextView district;
        private TextView name;
        private TextView area;
        private TextView price;
        private TextView unitPrice;
        private RelativeLayout container;
        private MultiGridView labelGrid;
    }

}
