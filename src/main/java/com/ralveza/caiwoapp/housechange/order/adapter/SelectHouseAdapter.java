/*
 * Backs a single-choice list of houses. Each row is inflated only when there is no view to reuse,
 * its child views are cached in a holder stored as the view's tag, and the row is rebound from the
 * house at its position on every getView call. Tapping a row's select icon records the position in
 * the activity's selectedIndex and the house's unid in selectedUnid. It then marks that house
 * "yes" and every other house "no", and calls notifyDataSetChanged so every visible row redraws
 * its icon from these flags. The house beans are shared with the caller by reference, so the
 * caller sees the same select flags.
 */
package com.ralveza.caiwoapp.housechange.order.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.housechange.adapter.HouseLabelAdapter;
import com.ralveza.caiwoapp.housechange.order.activity.SelectChangeFangYuanActivity;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.List;

/**
 * 选择房源
 */
public class SelectHouseAdapter extends BaseAdapter {
    /**
     * The same list object the caller passed in; the click handler writes select flags straight
     * onto these beans.
     */
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houses;
    private SelectChangeFangYuanActivity activity;
    private RequestOptions options;
    /**
     * The unid of the most recently tapped house, as a string; stays empty until a select icon is
     * tapped.
     */
    public String selectedUnid = "";

    public SelectHouseAdapter(SelectChangeFangYuanActivity activity, List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houses) {
        this.houses = houses;
        this.activity = activity;
        // Shared Glide options: the c4 colour stands in while loading and on failure, no fade-in,
        // and all corners are rounded by 10dp converted to pixels for the activity's screen
        // density.
        options = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(activity, 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    public void setHouses(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houses) {
        // Only swaps the reference; it does not call notifyDataSetChanged, so the caller must
        // refresh the list itself.
        this.houses = houses;
    }

    @Override
    public int getCount() {
        // Gives zero rows for an empty list; otherwise one row per house.
        return houses.isEmpty() ? 0 : houses.size();
    }

    @Override
    public Object getItem(int i) {
        return houses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        HouseViewHolder mHolder = null;
        // A recycled view already holds a holder in its tag, so the findViewById lookups run once
        // per inflated view and not on every bind.
        if (convertView == null) {
            mHolder = new HouseViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_housechange_listitem, null);
            mHolder.editLayout = (RelativeLayout) convertView.findViewById(R.id.adapter_housechange_item_bianjilayout);
            // These visibility changes are set once at inflation because every row in this list
            // shows the selection controls; the market price view starts hidden and the price step
            // below shows it for each row as needed.
            mHolder.editLayout.setVisibility(View.VISIBLE);
            mHolder.selectImage = (ImageView) convertView.findViewById(R.id.bianji_xuanze);
            mHolder.houseImage = (ImageView) convertView.findViewById(R.id.fapaifang_img);
            mHolder.districtText = (TextView) convertView.findViewById(R.id.house_qiyu);
            mHolder.sizeText = (TextView) convertView.findViewById(R.id.fapaifang_daxiao);
            mHolder.typeText = (TextView) convertView.findViewById(R.id.fapaifang_leixing);
            mHolder.orientationText = (TextView) convertView.findViewById(R.id.fapaifang_faxiang);
            mHolder.startPriceText = (TextView) convertView.findViewById(R.id.fapaifang_qipaijia);
            mHolder.marketPriceText = (TextView) convertView.findViewById(R.id.fapaifang_shichangjia);
            mHolder.marketPriceText.setVisibility(View.GONE);
            mHolder.nameText = (TextView) convertView.findViewById(R.id.fapaifang_mingcheng);
            mHolder.nameSelectImage = (ImageView) convertView.findViewById(R.id.fapaifang_mingcheng_select);
            mHolder.zhuzhaiLayout = (LinearLayout) convertView.findViewById(R.id.fapaifang_zhuzhai_layout);
            mHolder.labelGrid = (MultiGridView) convertView.findViewById(R.id.biaoqian_grideview_item);
            mHolder.selectHintText = (TextView) convertView.findViewById(R.id.bianji_xuanze_wenzi);
            mHolder.selectHintText.setVisibility(View.VISIBLE);
            convertView.setTag(mHolder);
        } else {
            mHolder = (HouseViewHolder) convertView.getTag();
        }

        // The listener is set again on each bind so it captures this call's position; a recycled
        // view would otherwise select the house it showed before.
        mHolder.selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.selectedIndex = position;
                selectedUnid = String.valueOf(houses.get(position).getUnid());
                // Exactly one house ends up "yes". For example, tapping position 2 in a list of
                // four leaves the flags no, no, yes, no.
                for (int i = 0; i < houses.size(); i++) {
                    if (i == position) {
                        houses.get(i).setSelect("yes");
                    } else {
                        houses.get(i).setSelect("no");
                    }
                }

                notifyDataSetChanged();
            }
        });
        // A null flag, from a house no one has tapped yet, shows the unselected icon just like
        // "no".
        if (null != houses.get(position).getSelect()) {
            if (houses.get(position).getSelect().equals("yes")) {
                mHolder.selectImage.setImageResource(R.drawable.xuanzhong);
            } else {
                mHolder.selectImage.setImageResource(R.drawable.weixuanzhong);
            }
        } else {
            mHolder.selectImage.setImageResource(R.drawable.weixuanzhong);
        }

        if (!TextUtils.isEmpty(houses.get(position).getFy_district())) {
            mHolder.districtText.setVisibility(View.VISIBLE);
            mHolder.districtText.setText(houses.get(position).getFy_district());
        } else {
            mHolder.districtText.setVisibility(View.GONE);
        }

        // Any image path that contains "http" is treated as a full URL and loaded as it is.
        if (houses.get(position).getFy_img().contains("http")) {
            Glide.with(MyApplication.getInstance()).load(houses.get(position).getFy_img()).apply(options).into(mHolder.houseImage);
        } else {
            // relative image paths are resolved against the image host
            Glide.with(MyApplication.getInstance()).load("http://images.housing.example/" + houses.get(position).getFy_img()).apply(options).into(mHolder.houseImage);
        }
        mHolder.nameText.setText(houses.get(position).getFy_areaname());

        // fy_room may arrive with or without the 居 suffix, and the else branch adds the suffix, so
        // both cases read alike. A type with a hyphen or dash is appended. Otherwise cat2 2 adds
        // 住宅 and cat2 3 adds 别墅, and any other cat2 keeps only area and room. Example: area 89,
        // room "3", type "2-1" gives "89m²  |  3居  |  2-1".
        if (houses.get(position).getFy_room().contains("居")) {
            mHolder.sizeText.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_room());
            if (houses.get(position).getFy_house_type().contains("-") || houses.get(position).getFy_house_type().contains("—")) {
                mHolder.sizeText.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_room() + "  |  " + houses.get(position).getFy_house_type());
            } else {
                if (houses.get(position).getCat2() == 2) {
                    mHolder.sizeText.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_room() + "  |  住宅");
                } else if (houses.get(position).getCat2() == 3) {
                    mHolder.sizeText.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_room() + "  |  别墅");
                }
            }
        } else {
            mHolder.sizeText.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_room() + "居");
            if (houses.get(position).getFy_house_type().contains("-") || houses.get(position).getFy_house_type().contains("—")) {
                mHolder.sizeText.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_room() + "居" + "  |  " + houses.get(position).getFy_house_type());
            } else {
                if (houses.get(position).getCat2() == 2) {
                    mHolder.sizeText.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_room() + "居  |  住宅");
                } else if (houses.get(position).getCat2() == 3) {
                    mHolder.sizeText.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_room() + "居  |  别墅");
                }
            }
        }

        // When a unit-price label exists, the start price shows the bare price and the market
        // price view shows the label. Otherwise the label view is hidden and the price gets a 万
        // suffix, so a price_show of "320" reads "¥320万".
        if (!TextUtils.isEmpty(houses.get(position).getFy_price_unit_show())) {
            mHolder.startPriceText.setText("¥" + houses.get(position).getFy_price_show());
            mHolder.marketPriceText.setText(houses.get(position).getFy_price_unit_show());
            mHolder.marketPriceText.setVisibility(View.VISIBLE);
        } else {
            mHolder.marketPriceText.setVisibility(View.GONE);
            mHolder.startPriceText.setText("¥" + houses.get(position).getFy_price_show() + "万");
        }

        // A new label adapter is built on each bind so a recycled grid shows the labels of the
        // current house.
        HouseLabelAdapter adapter = new HouseLabelAdapter(houses.get(position).getFy_labels());
        mHolder.labelGrid.setAdapter(adapter);

        return convertView;
    }

    private class HouseViewHolder {
        private RelativeLayout editLayout;
        private ImageView houseImage;
        private TextView districtText;
        private TextView nameText;
        private TextView sizeText;
        private TextView typeText;
        private TextView orientationText;
        private TextView startPriceText;
        private TextView marketPriceText;
        private MultiGridView labelGrid;
        private ImageView selectImage;
        private ImageView nameSelectImage;
        private LinearLayout zhuzhaiLayout;
        private TextView selectHintText;
    }
}
