/*
 * Binds housing listing beans to rows of a list, showing photo, district, name, area with type
 * suffix, price and unit, tags, and the poster's avatar, name and membership badge. The
 * constructor fixes the shared Glide options and reads the stored section id that controls the
 * collection icons. When the public selectMode is not "no", each row shows a select icon; tapping
 * it toggles the bean's select flag and its unid in the public selectedIds list, then redraws. The
 * caller's list is kept by reference and its beans are changed in place by those taps.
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

public class HouseChangeSimpleAdapter extends BaseAdapter {
    /**
     * Only the exact value "no" hides the select icons; callers change it and then call
     * notifyDataSetChanged to redraw.
     */
    public String selectMode = "no";
    /**
     * Unids of selected rows as Strings; the contains check in the click handler keeps each id
     * here at most once.
     */
    public List<String> selectedIds = new ArrayList<>();
    /**
     * Kept by reference; getCount and getView dereference it, so it must be non-null.
     */
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList;
    private RequestOptions options;
    /**
     * Set once in the constructor from stored preferences; only "4" shows the collection icons.
     */
    private String sectionId = "";


    /**
     * Only swaps the backing list; a redraw needs a separate notifyDataSetChanged call.
     */
    public void setData(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList) {
        this.dataList = dataList;
    }


    public HouseChangeSimpleAdapter(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList) {
        this.dataList = dataList;
        // Read once, so later preference changes do not reach this adapter.
        sectionId = SpUtils.getInstance(MyApplication.getInstance()).getSection_id();


        // Shared by avatar and listing images: a color placeholder and error image, no animation,
        // and 10 dp corner rounding converted to pixels.
        options = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    @Override
    public int getCount() {
        // Yields zero rows for an empty list; otherwise the list size.
        return dataList.isEmpty() ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across reorders.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        // New rows are inflated and their views cached in a tag; recycled rows only fetch that
        // holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_housechange_listitem, null);
            // These visibility settings are applied only when the row is first inflated and
            // persist across recycling.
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
            viewHolder.ownerLayout = convertView.findViewById(R.id.gongxianzhe_layout);
            viewHolder.ownerLayout.setVisibility(View.VISIBLE);
            viewHolder.ownerAvatar = convertView
                    .findViewById(R.id.jinrongchanpinku_gongxianzhe_image);
            viewHolder.vipAvatar = convertView.
                    findViewById(R.id.jinrongchanpinku_gongxianzhe_imagevip);
            viewHolder.ownerName = convertView
                    .findViewById(R.id.jinrongchanpinku_gongxianzhe_name);
            viewHolder.collectIcon = convertView
                    .findViewById(R.id.jinrongchanpinku_shoulu);
            viewHolder.collectIcon.setVisibility(View.VISIBLE);
            viewHolder.collectCountText = convertView
                    .findViewById(R.id.ganxiegongxianzhe_textview_bieshu);
            viewHolder.labelGrid = convertView
                    .findViewById(R.id.biaoqian_grideview_item);
            viewHolder.yxIcon = convertView.findViewById(R.id.fangyuanliebiao_shifoushiyouxuanicon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both visibility states are set explicitly, since a recycled row may carry another
        // listing's state.
        if (dataList.get(position).getIs_yx() == 1) {
            viewHolder.yxIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.yxIcon.setVisibility(View.GONE);
        }

        // The count text is untouched outside section "4", so it keeps the recycled row's last
        // visibility.
        if (sectionId.equals("4")) {

            // Only -1, 0, 1 and 3 change the views; other values leave the previous row's icon in
            // place.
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
            // Because the check uses contains, any path with "http" anywhere is used as is; e.g.
            // "img/p.png" is loaded with the fixed host prefix in front.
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
                // Each tap flips membership: a missing id is added and the bean flag set to "yes",
                // a present one is removed and set to "no". The empty-list branch has the same
                // effect as adding.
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
                // setData here passes the same list back; notifyDataSetChanged then rebinds rows
                // so the icons match the flags.
                setData(dataList);
                notifyDataSetChanged();


            }
        });

        // In select mode, a null or non-"yes" flag shows the unselected icon.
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

        // An empty or null district hides its label.
        if (!TextUtils.isEmpty(dataList.get(position).getFy_district())) {
            viewHolder.districtText.setVisibility(View.VISIBLE);
            viewHolder.districtText.setText(dataList.get(position).getFy_district());
        } else {
            viewHolder.districtText.setVisibility(View.GONE);
        }

        // Inverse test from the avatar: paths without "http" receive the host prefix.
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
        // A type containing any of the three type words is appended after the area; otherwise cat2
        // 5 or 6 adds a fixed word, and other codes show just the area, e.g. "80m²".
        if (dataList.get(position).getFy_house_type().contains("写字楼") || dataList.get(position).getFy_house_type().contains("商铺") || dataList.get(position).getFy_house_type().contains("别墅")) {
            viewHolder.areaText.setText(dataList.get(position).getFy_area() + "m\u00B2  |  " + dataList.get(position).getFy_house_type());
        } else {
            if (dataList.get(position).getCat2() == 5) {
                viewHolder.areaText.setText(dataList.get(position).getFy_area() + "m\u00B2  |  写字楼");
            } else if (dataList.get(position).getCat2() == 6) {
                viewHolder.areaText.setText(dataList.get(position).getFy_area() + "m\u00B2  |  商铺");
            } else {
                viewHolder.areaText.setText(dataList.get(position).getFy_area() + "m\u00B2");
            }
        }

        // A non-empty unit string shows the price with a separate unit label.
        if (!TextUtils.isEmpty(dataList.get(position).getFy_price_unit_show())) {
            viewHolder.priceText.setText("\u00A5" + dataList.get(position).getFy_price_show());
            viewHolder.unitText.setVisibility(View.VISIBLE);
            // The price text, not the unit text, is compared; a match shows that same string, and
            // otherwise the unit text is shown.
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
            // Without a unit, a fixed suffix is appended to the price, e.g. price "250" becomes
            // "¥250" plus that suffix.
            viewHolder.unitText.setVisibility(View.GONE);
            viewHolder.priceText.setText("\u00A5" + dataList.get(position).getFy_price_show() + "万");
        }

        // Each bind builds a fresh tag adapter from this row's labels.
        ZuLinTagAdapter tagAdapter = new ZuLinTagAdapter(dataList.get(position).getFy_labels());
        viewHolder.labelGrid.setAdapter(tagAdapter);

        // Empty or null membership data counts as a non-member.
        if (!TextUtils.isEmpty(dataList.get(position).getUser_info().getIs_pay_member())) {
            // Parsed as an int, so a non-numeric value throws; values of 1 or more show the badge
            // and a colored border.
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
     * Caches the row's views so lookups happen once per inflation; fields are filled only when
     * getView inflates a new row.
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
        private RelativeLayout ownerLayout;
        private CircleImageView ownerAvatar;
        private com.ralveza.caiwoapp.im.view.CircleImageView vipAvatar;
        private TextView ownerName;
        private TextView collectCountText;
        private MultiGridView labelGrid;
        private RelativeLayout editLayout;
    }
}
