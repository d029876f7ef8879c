/*
 * Binds a list of housing listing beans to rows of a list. Each row shows the listing photo,
 * district, name, area with a type suffix, price with unit, a tag grid, and the poster's avatar,
 * name and membership badge. The constructor fixes the Glide options and reads the stored section
 * id, which decides whether collection-status icons appear. When callers set the public selectMode
 * to anything other than "no", each row shows a select icon; tapping it toggles the row's select
 * flag and its unid in the public selectedIds list, then redraws the list. The adapter keeps the
 * caller's list by reference and writes the select flag back into its beans.
 */
package com.ralveza.caiwoapp.producLlibrary.zulin.adapter;

import android.graphics.Color;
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
import com.ralveza.caiwoapp.housezulin.adapter.ZuLinTagAdapter;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HouseChangeAdapter extends BaseAdapter {
    /**
     * Any value other than exactly "no" turns on the select icons at the next redraw, so callers
     * change it and then call notifyDataSetChanged.
     */
    public String selectMode = "no";
    /**
     * Holds the unid of each selected row as a String, at most once each, because the click
     * handler checks contains before adding.
     */
    public List<String> selectedIds = new ArrayList<>();
    private String selectStatus = "no";
    /**
     * Held by reference, not copied; getCount dereferences it, so it must never be null.
     */
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList;
    private RequestOptions options;
    /**
     * Starts empty and is overwritten once in the constructor; only the value "4" enables the
     * collection icons in getView.
     */
    private String sectionId = "";


    /**
     * Replaces the backing list and resets selectStatus, but does not redraw; callers follow it
     * with notifyDataSetChanged.
     */
    public void setData(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList) {
        this.dataList = dataList;
        selectStatus = "no";
    }


    public HouseChangeAdapter(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList) {
        this.dataList = dataList;
        // The section id is read once here, so a later change in stored preferences does not reach
        // an adapter that already exists.
        sectionId = SpUtils.getInstance(MyApplication.getInstance()).getSection_id();


        // Both avatar and listing photos share these options: a color placeholder while loading
        // and on error, no fade, and rounded corners of 10 dp converted to pixels for the device.
        options = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    @Override
    public int getCount() {
        // The isEmpty check returns the same count as size() alone; an empty list yields zero
        // rows.
        return dataList.isEmpty() ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        // Views are inflated and looked up only for new rows; recycled rows reuse the holder
        // stored in the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_housechange_listitem, null);
            // These visibility settings run only at inflation, so nothing below may change them or
            // recycled rows would keep the changed state.
            convertView.findViewById(R.id.bianji_xuanze1).setVisibility(View.GONE);
            viewHolder.editLayout = convertView.findViewById(R.id.adapter_housechange_item_bianjilayout);
            viewHolder.editLayout.setVisibility(View.GONE);
            viewHolder.selectIcon = convertView.findViewById(R.id.bianji_xuanze);
            viewHolder.houseImage = convertView.findViewById(R.id.fapaifang_img);
            viewHolder.districtText = convertView.findViewById(R.id.house_qiyu);
            viewHolder.areaText = convertView.findViewById(R.id.fapaifang_daxiao);
            viewHolder.priceText = convertView.findViewById(R.id.fapaifang_qipaijia);
            viewHolder.unitText = convertView.findViewById(R.id.fapaifang_shichangjia);
            viewHolder.areaNameText = convertView.findViewById(R.id.fapaifang_mingcheng);
            viewHolder.yxIcon = convertView.findViewById(R.id.fangyuanliebiao_shifoushiyouxuanicon);
            viewHolder.labelGrid = convertView.findViewById(R.id.biaoqian_grideview_item);
            viewHolder.ownerLayout = convertView.findViewById(R.id.gongxianzhe_layout);
            viewHolder.ownerLayout.setVisibility(View.VISIBLE);
            viewHolder.ownerAvatar = convertView
                    .findViewById(R.id.jinrongchanpinku_gongxianzhe_image);
            viewHolder.ownerName = convertView
                    .findViewById(R.id.jinrongchanpinku_gongxianzhe_name);
            viewHolder.collectIcon = convertView
                    .findViewById(R.id.jinrongchanpinku_shoulu);
            viewHolder.collectIcon.setVisibility(View.VISIBLE);
            viewHolder.collectCountText = convertView
                    .findViewById(R.id.ganxiegongxianzhe_textview_bieshu);
            viewHolder.vipAvatar = convertView.
                    findViewById(R.id.jinrongchanpinku_gongxianzhe_imagevip);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every branch below sets visibility both ways, because a recycled row may still show
        // state from a different listing.
        if (dataList.get(position).getIs_yx() == 1) {
            viewHolder.yxIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.yxIcon.setVisibility(View.GONE);
        }
        // Outside section "4", only the icon is hidden; the count text keeps whatever visibility
        // the row last had.
        if (sectionId.equals("4")) {

            // Values -1, 0, 1 and 3 are handled; any other value leaves the icon and count as they
            // were on the recycled row.
            if (dataList.get(position).getIs_collection() == -1) {
                viewHolder.collectCountText.setVisibility(View.GONE);
                viewHolder.collectIcon.setVisibility(View.GONE);
            } else if (dataList.get(position).getIs_collection() == 0) {
                viewHolder.collectCountText.setVisibility(View.VISIBLE);
                viewHolder.collectIcon.setVisibility(View.VISIBLE);
                viewHolder.collectIcon.setImageResource(R.drawable.weishoulu);
            } else if (dataList.get(position).getIs_collection() == 1) {
                viewHolder.collectCountText.setVisibility(View.VISIBLE);
                viewHolder.collectIcon.setVisibility(View.VISIBLE);
                viewHolder.collectIcon.setImageResource(R.drawable.yishoulu);
            } else if (dataList.get(position).getIs_collection() == 3) {
                viewHolder.collectCountText.setVisibility(View.VISIBLE);
                viewHolder.collectIcon.setVisibility(View.VISIBLE);
                viewHolder.collectIcon.setImageResource(R.drawable.dengdaishoulu);
            }
        } else {
            viewHolder.collectIcon.setVisibility(View.GONE);
        }


        // Relative image paths are resolved against the image host
        if (!dataList.get(position).getHeaderimg().contains("http")) {
            // The test is contains, not a prefix check, so a path with "http" anywhere is loaded
            // unchanged; a path such as "upload/a.jpg" gets the fixed host prefix in front.
            Glide.with(MyApplication.getInstance()).load("http://www.rental.example/" + dataList.get(position).getHeaderimg())
                    .apply(options)
                    .into(viewHolder.ownerAvatar);
        } else {
            Glide.with(MyApplication.getInstance()).load(dataList.get(position).getHeaderimg())
                    .apply(options)
                    .into(viewHolder.ownerAvatar);
        }

        viewHolder.ownerName.setText(dataList.get(position).getUser_name());


        // Toggles the item's selection and keeps its id in selectedIds
        viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-list branch behaves the same as the not-found branch below. Ids are
                // compared as String.valueOf(unid), so an unid of 42 is stored and removed as
                // "42".
                if (selectedIds.size() == 0) {
                    selectedIds.add(String.valueOf(dataList.get(position).getUnid()));
                    dataList.get(position).setSelect("yes");
                } else {
                    if (selectedIds.contains(String.valueOf(dataList.get(position).getUnid()))) {
                        selectedIds.remove(String.valueOf(dataList.get(position).getUnid()));
                        dataList.get(position).setSelect("no");
                    } else {
                        selectedIds.add(String.valueOf(dataList.get(position).getUnid()));
                        dataList.get(position).setSelect("yes");
                    }
                }
                // Passing the same list to setData also resets selectStatus; notifyDataSetChanged
                // reruns getView so each icon picks up the new select flag.
                setData(dataList);
                notifyDataSetChanged();


            }
        });

        // A null select flag is treated the same as "no", so rows start unselected until they are
        // tapped.
        if (selectMode.equals("no")) {
            viewHolder.selectIcon.setVisibility(View.GONE);
        } else {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
            if (dataList.get(position).getSelect() != null) {
                if (dataList.get(position).getSelect().equals("yes")) {
                    viewHolder.selectIcon.setImageResource(R.drawable.xuanzhong);
                } else {
                    viewHolder.selectIcon.setImageResource(R.drawable.weixuanzhong);
                }
            } else {
                viewHolder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }

        }


        // An empty or null district hides the label instead of showing a blank gap.
        if (!TextUtils.isEmpty(dataList.get(position).getFy_district())) {
            viewHolder.districtText.setVisibility(View.VISIBLE);
            viewHolder.districtText.setText(dataList.get(position).getFy_district());
        } else {
            viewHolder.districtText.setVisibility(View.GONE);
        }

        // Same contains check as the avatar, but inverted: a path without "http" gets the host
        // prefix.
        if (dataList.get(position).getFy_img().contains("http")) {
            Glide.with(MyApplication.getInstance()).load(dataList.get(position).getFy_img())
                    .apply(options)
                    .into(viewHolder.houseImage);
        } else {
            Glide.with(MyApplication.getInstance()).load("http://www.rental.example/" + dataList.get(position).getFy_img())
                    .apply(options)
                    .into(viewHolder.houseImage);
        }


        viewHolder.areaNameText.setText(dataList.get(position).getFy_areaname());
        // If the type text contains any of the three listed type words, it is shown after the
        // area; e.g. area "120" with a matching type gives "120m²  |  " followed by that type.
        if (dataList.get(position).getFy_house_type().contains("写字楼") || dataList.get(position).getFy_house_type().contains("商铺") || dataList.get(position).getFy_house_type().contains("别墅")) {
            viewHolder.areaText.setText(dataList.get(position).getFy_area() + "m\u00B2  |  " + dataList.get(position).getFy_house_type());
        } else {
            // Otherwise the cat2 code picks a fixed suffix: 5 and 6 each append one of two type
            // words, and any other code shows only the area, e.g. "80m²".
            if (dataList.get(position).getCat2() == 5) {
                viewHolder.areaText.setText(dataList.get(position).getFy_area() + "m\u00B2  |  写字楼");
            } else if (dataList.get(position).getCat2() == 6) {
                viewHolder.areaText.setText(dataList.get(position).getFy_area() + "m\u00B2  |  商铺");
            } else {
                viewHolder.areaText.setText(dataList.get(position).getFy_area() + "m\u00B2");
            }
        }

        // A non-empty unit string means the price is shown as is, with a separate unit label.
        if (!TextUtils.isEmpty(dataList.get(position).getFy_price_unit_show())) {
            viewHolder.priceText.setText("\u00A5" + dataList.get(position).getFy_price_show());
            viewHolder.unitText.setVisibility(View.VISIBLE);
            // These branches compare the price text, not the unit text; when the price text equals
            // one of the three unit strings, that string is shown, and otherwise the unit text is
            // used.
            if (dataList.get(position).getFy_price_show().equals("元/平米")) {
                viewHolder.unitText.setText("元/平米");
            } else if (dataList.get(position).getFy_price_show().equals("元/月")) {
                viewHolder.unitText.setText("元/月");
            } else if (dataList.get(position).getFy_price_show().equals("元/年")) {
                viewHolder.unitText.setText("元/年");
            } else {
                viewHolder.unitText.setText(dataList.get(position).getFy_price_unit_show());
            }
        } else {
            // With no unit, the unit label is hidden and a fixed suffix is appended to the price,
            // e.g. price "300" shows "¥300" plus that suffix.
            viewHolder.unitText.setVisibility(View.GONE);
            viewHolder.priceText.setText("\u00A5" + dataList.get(position).getFy_price_show() + "万");
        }
        // A new tag adapter is built on each bind, so the grid always reflects this row's labels.
        ZuLinTagAdapter tagAdapter = new ZuLinTagAdapter(dataList.get(position).getFy_labels());
        viewHolder.labelGrid.setAdapter(tagAdapter);


        // An empty or null membership value is treated as a non-member: no badge and a transparent
        // border.
        if (!TextUtils.isEmpty(dataList.get(position).getUser_info().getIs_pay_member())) {
            // The value is parsed as an int, so a non-numeric string throws NumberFormatException
            // here; 0 or below means no badge, 1 or above shows the badge and a colored border.
            if (Integer.parseInt(dataList.get(position).getUser_info().getIs_pay_member()) < 1) {
                viewHolder.vipAvatar.setVisibility(View.GONE);
                viewHolder.ownerAvatar.setBorderColor(Color.parseColor("#00000000"));
            } else {
                viewHolder.vipAvatar.setVisibility(View.VISIBLE);
                viewHolder.ownerAvatar.setBorderColor(Color.parseColor("#FECD52"));
            }
        } else {
            viewHolder.vipAvatar.setVisibility(View.GONE);
            viewHolder.ownerAvatar.setBorderColor(Color.parseColor("#00000000"));
        }

        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row; each field is filled only
     * in the inflation branch of getView.
     */
    private class ViewHolder {
        private ImageView selectIcon;
        private ImageView houseImage;
        private ImageView collectIcon;
        private ImageView yxIcon;
        private TextView districtText;
        private TextView areaText;
        private TextView priceText;
        private TextView unitText;
        private TextView areaNameText;
        private MultiGridView labelGrid;
        private RelativeLayout ownerLayout;
        private CircleImageView ownerAvatar;
        private com.ralveza.caiwoapp.im.view.CircleImageView vipAvatar;
        private TextView ownerName;
        private TextView collectCountText;
        private RelativeLayout editLayout;
    }
}
