/*
 * Binds each rental listing into a row: image, name, district, area with type, price with unit, a
 * tag grid, and optional edit and select controls. In select mode, each row's toggle adds or
 * removes the item's unid in selectedIds, mirrors that in the item's select field, and tells the
 * host activity whether every row is now chosen. The edit button opens UpdateZuLinActivity with
 * the unid as the houseId extra. Rows are reused through a ViewHolder stored as the view tag, so
 * each bind sets visibility and text on the reused views again.
 */
package com.ralveza.caiwoapp.housezulin.adapter;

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
import com.ralveza.caiwoapp.housezulin.activity.UpdateZuLinActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinListActivity;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class ZuLinListAdapter extends BaseAdapter {
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> items;
    private ZuLinListActivity activity;
    private RequestOptions glideOptions;
    /**
     * "no" hides the select boxes, and any other value shows them.
     */
    public String selectState = "no";
    /**
     * Unids, as strings, of the rows ticked in select mode.
     */
    public List<String> selectedIds = new ArrayList<>();

    public ZuLinListAdapter(ZuLinListActivity activity,List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> items) {
        this.items = items;
        this.activity = activity;
        // Failed and pending loads both show a solid colour. Images get a 10dp rounded-corner
        // transform, converted to pixels with the application context.
        glideOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    /**
     * Only swaps the list reference. The caller must still call notifyDataSetChanged to redraw.
     */
    public void setItems(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    public void setSelectState(String selectState) {
        this.selectState = selectState;
    }

    @Override
    public int getCount() {
        // An empty list gives 0, the same result as size(). The list itself must be non-null.
        return items.isEmpty() ? 0 : items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            //获取ListView对应的布局
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_housechange_listitem, null);
            // A second select control in the shared row layout is hidden for every row in this
            // list.
            convertView.findViewById(R.id.bianji_xuanze1).setVisibility(View.GONE);
            viewHolder.tagGrid = (MultiGridView) convertView.findViewById(R.id.biaoqian_grideview_item);
            viewHolder.editLayout = convertView.findViewById(R.id.adapter_housechange_item_bianjilayout);
            viewHolder.selectImage = (ImageView) convertView.findViewById(R.id.bianji_xuanze);
            viewHolder.houseImage = (ImageView) convertView.findViewById(R.id.fapaifang_img);
            viewHolder.qiyuView = (TextView) convertView.findViewById(R.id.house_qiyu);
            viewHolder.areaView = (TextView) convertView.findViewById(R.id.fapaifang_daxiao);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.fapaifang_qipaijia);
            viewHolder.marketPriceView = (TextView) convertView.findViewById(R.id.fapaifang_shichangjia);
            // Hidden by default. The price branch below shows it when a unit string is present.
            viewHolder.marketPriceView.setVisibility(View.GONE);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.fapaifang_mingcheng);
            //绑定ViewHolder对象
            convertView.setTag(viewHolder);
        } else {
            //获取ViewHolder对象
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A new tag adapter is made on each bind, fed with this item's fy_labels list.
        ZuLinTagAdapter tagAdapter = new ZuLinTagAdapter(items.get(position).getFy_labels());
        viewHolder.tagGrid.setAdapter(tagAdapter);

        // The listener is recreated on each bind so that it captures this row's position, not that
        // of a recycled row.
        viewHolder.selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the row: an unid already in selectedIds is removed and marked "no",
                // otherwise it is added and marked "yes". With an empty list the add path is
                // taken. For example, ticking rows 0 and 2 of three leaves two ids and reports
                // "no"; ticking row 1 as well reports "all".
                if (selectedIds.size() == 0) {
                    selectedIds.add(String.valueOf(items.get(position).getUnid()));
                    items.get(position).setSelect("yes");
                } else {
                    if (selectedIds.contains(String.valueOf(items.get(position).getUnid()))) {
                        selectedIds.remove(String.valueOf(items.get(position).getUnid()));
                        items.get(position).setSelect("no");
                    } else {
                        selectedIds.add(String.valueOf(items.get(position).getUnid()));
                        items.get(position).setSelect("yes");
                    }
                }

                setItems(items);
                notifyDataSetChanged();

                if(activity != null){
                    // Compares counts only, so three items with three stored ids counts as
                    // everything selected.
                    if (items.size() == selectedIds.size()) {
                        activity.setSelectedFlag("all");
                    } else{
                        activity.setSelectedFlag("no");
                    }
                }
            }
        });

        // The select box shows only in select mode. A null select field is drawn as unselected.
        if (selectState.equals("no")) {
            viewHolder.selectImage.setVisibility(View.GONE);
        } else {
            viewHolder.selectImage.setVisibility(View.VISIBLE);
            if (items.get(position).getSelect() != null) {
                if (items.get(position).getSelect().equals("yes")) {
                    viewHolder.selectImage.setImageResource(R.drawable.xuanzhong);
                } else {
                    viewHolder.selectImage.setImageResource(R.drawable.weixuanzhong);
                }
            } else {
                viewHolder.selectImage.setImageResource(R.drawable.weixuanzhong);
            }
        }

        // An is_edit value of "1" shows the edit button. The field must be non-null for this
        // comparison.
        if (items.get(position).getIs_edit().equals("1")) {
            viewHolder.editLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.editLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(items.get(position).getFy_district())) {
            viewHolder.qiyuView.setVisibility(View.VISIBLE);
            viewHolder.qiyuView.setText(items.get(position).getFy_district());
        } else {
            viewHolder.qiyuView.setVisibility(View.GONE);
        }

        // Image paths that contain "http" load as given. Any other path gets the fixed host base
        // put in front of it.
        if (items.get(position).getFy_img().contains("http")) {
            Glide.with(MyApplication.getInstance())
                    .load(items.get(position).getFy_img())
                    .apply(glideOptions)
                    .into(viewHolder.houseImage);
        } else {
            Glide.with(MyApplication.getInstance())
                    .load("http://www.rental-host.example/" + items.get(position).getFy_img())
                    .apply(glideOptions)
                    .into(viewHolder.houseImage);
        }
        viewHolder.nameView.setText(items.get(position).getFy_areaname());

        // Office, shop and villa types show their own type name, and cat2 5 and 6 map to office
        // and shop. Any other type shows its area and its own type name.
        if (items.get(position).getFy_house_type().contains("写字楼") || items.get(position).getFy_house_type().contains("商铺")
                || items.get(position).getFy_house_type().contains("别墅")) {
            viewHolder.areaView.setText(items.get(position).getFy_area() + "m\u00B2  |  " + items.get(position).getFy_house_type());
        } else if (items.get(position).getCat2() == 5) {
            viewHolder.areaView.setText(items.get(position).getFy_area() + "m\u00B2  |  " + "写字楼");
        } else if (items.get(position).getCat2() == 6) {
            viewHolder.areaView.setText(items.get(position).getFy_area() + "m\u00B2  |  " + "商铺");
        } else {
            viewHolder.areaView.setText(items.get(position).getFy_area() + "m\u00B2  |  " + items.get(position).getFy_house_type());
        }

        // When a unit string is present, the price shows with only ¥ and the unit label appears.
        // Without one, the label is hidden and the price gets a 万 suffix, so a price of 120 shows
        // as ¥120万.
        if (!TextUtils.isEmpty(items.get(position).getFy_price_unit_show())) {
            viewHolder.priceView.setText("¥" + items.get(position).getFy_price_show());
            viewHolder.marketPriceView.setVisibility(View.VISIBLE);
            if (items.get(position).getFy_price_show().equals("元/平米")) {
                viewHolder.marketPriceView.setText("元/平米");
            } else if (items.get(position).getFy_price_show().equals("元/月")) {
                viewHolder.marketPriceView.setText("元/月");
            } else if (items.get(position).getFy_price_show().equals("元/年")) {
                viewHolder.marketPriceView.setText("元/年");
            } else {
                viewHolder.marketPriceView.setText(items.get(position).getFy_price_unit_show());
            }
        } else {
            viewHolder.marketPriceView.setVisibility(View.GONE);
            viewHolder.priceView.setText("¥" + items.get(position).getFy_price_show() + "万");
        }

        // Opens the update screen with this row's unid under the key "houseId". It starts from the
        // host activity, so activity must be non-null here.
        viewHolder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String houseId = String.valueOf(items.get(position).getUnid());
                Intent intent = new Intent(activity, UpdateZuLinActivity.class);
                Bundle buder = new Bundle();
                buder.putString("houseId", houseId);
                intent.putExtras(buder);
                activity.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Cached child views of one row, kept as the row view's tag so reused rows skip findViewById.
     */
    private class ViewHolder {
        private ImageView houseImage;
        private ImageView selectImage;
        private MultiGridView tagGrid;
        private TextView nameView;
        private TextView areaView;
        private TextView priceView;
        private TextView marketPriceView;
        private RelativeLayout editLayout;
        private TextView qiyuView;
    }
}
