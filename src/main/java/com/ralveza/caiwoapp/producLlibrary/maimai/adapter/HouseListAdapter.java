package com.ralveza.caiwoapp.producLlibrary.maimai.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.ralveza.caiwoapp.housechange.activity.UpdateChangeActivity;
import com.ralveza.caiwoapp.housechange.adapter.HouseLabelAdapter;
import com.ralveza.caiwoapp.producLlibrary.maimai.activity.ChanPinKuMaiMaiBieShuSearchActivity;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows for the house search screen. They reuse adapter_housechange_listitem with the edit and
 * selection controls hidden and the contributor area shown.
 */
public class HouseListAdapter extends BaseAdapter {
    private class ViewHolder{

        private TextView startPriceText, nameText, typeText,directionText;
        private TextView marketPriceText, areaText, districtText;
        private LinearLayout houseLayout;
        private RelativeLayout contributorLayout, editLayout;
        private CircleImageView contributorAvatar;
        private com.ralveza.caiwoapp.im.view.CircleImageView vipAvatar;
        private TextView contributorName;
        private ImageView selectImage,coverImage,nameSelectImage,collectIcon;
        private MultiGridView tagGrid;
    }
    /**
     * "#.00" always prints two decimals and drops a leading zero, e.g. 0.5 becomes ".50" and 12
     * becomes "12.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#.00");
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> items;
    private ChanPinKuMaiMaiBieShuSearchActivity activity;
    public String hasMore = "no";
    public List<String> selectedIds = new ArrayList<>();
    public String hasChanged = "no";
    public HouseListAdapter(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> items,ChanPinKuMaiMaiBieShuSearchActivity activity){
        this.items = items;
        this.activity = activity;
        // The section id is read once here. The collect icon only appears when it equals "3", so a
        // later change needs a new adapter.
        this.sectionId = SpUtils.getInstance(activity).getSection_id();
        // Colour c4 stands in while an image loads and when it fails. Corners are rounded using
        // the radius that DensityUtil.dip2px returns for 10.0F.
        requestOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(activity, 10.0F), GlideRoundedCornersTransform.CornerType.ALL));

    }
    private RequestOptions requestOptions;

    /**
     * Swaps the list reference as given and resets hasChanged. The caller still has to notify the
     * view of the change.
     */
    public void updateItems(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> items){
        this.items = items;
        hasChanged = "no";
    }
    private String sectionId = "";
    @Override
    public int getCount() {
        // items must not be null; an empty list gives zero rows.
        return items.isEmpty()?0:items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Lookups and fixed visibility changes run only when a row is first inflated. Recycled
        // rows get the holder back from the view tag.
        if(view==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_housechange_listitem, null);
            holder.selectImage = (ImageView) view.findViewById(R.id.bianji_xuanze);
            view.findViewById(R.id.bianji_xuanze1).setVisibility(View.GONE);
            holder.editLayout = (RelativeLayout) view.findViewById(R.id.adapter_housechange_item_bianjilayout);
            holder.editLayout.setVisibility(View.GONE);
            holder.coverImage = view.findViewById(R.id.fapaifang_img);

            holder.districtText = view.findViewById(R.id.house_qiyu);

            holder.areaText = view.findViewById(R.id.fapaifang_daxiao);
            holder.typeText = view.findViewById(R.id.fapaifang_leixing);
            holder.directionText = (TextView) view.findViewById(R.id.fapaifang_faxiang);
            holder.startPriceText = view.findViewById(R.id.fapaifang_qipaijia);
            holder.marketPriceText = view.findViewById(R.id.fapaifang_shichangjia);
            holder.marketPriceText.setVisibility(View.GONE);

            holder.nameText = view.findViewById(R.id.fapaifang_mingcheng);
            holder.nameSelectImage = view.findViewById(R.id.fapaifang_mingcheng_select);
            holder.nameSelectImage.setVisibility(View.GONE);
            holder.houseLayout = view.findViewById(R.id.fapaifang_zhuzhai_layout);
            holder.contributorLayout = view.findViewById(R.id.gongxianzhe_layout);
            holder.contributorLayout.setVisibility(View.VISIBLE);
            holder.contributorAvatar = view.findViewById(R.id.jinrongchanpinku_gongxianzhe_image);
            holder.vipAvatar = (com.ralveza.caiwoapp.im.view.CircleImageView) view.findViewById(R.id.jinrongchanpinku_gongxianzhe_imagevip);
            holder.contributorName = (TextView) view.findViewById(R.id.jinrongchanpinku_gongxianzhe_name);
            holder.collectIcon = view.findViewById(R.id.jinrongchanpinku_shoulu);
            holder.collectIcon.setVisibility(View.VISIBLE);
            holder.tagGrid = (MultiGridView) view.findViewById(R.id.biaoqian_grideview_item);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        if (sectionId.equals("3")){
            if (items.get(position).getIs_collection() == 0){
                holder.collectIcon.setImageResource(R.drawable.weishoulu);
            }else if (items.get(position).getIs_collection() == 1){
                holder.collectIcon.setImageResource(R.drawable.yishoulu);
            }else if (items.get(position).getIs_collection() == 3){
                holder.collectIcon.setImageResource(R.drawable.dengdaishoulu);
            }

        }
        // Any path without "http" gets the image host prefixed; otherwise the value is loaded as
        // is. A null header image would throw here.
        if (!items.get(position).getHeaderimg().contains("http")){
            Glide.with(MyApplication.getInstance()).load("http://www.imagehost.example/"+items.get(position).getHeaderimg())
                    .apply(requestOptions).into(holder.contributorAvatar);
        }else{
            Glide.with(MyApplication.getInstance()).load(items.get(position).getHeaderimg())
                    .apply(requestOptions).into(holder.contributorAvatar);
        }

        holder.contributorName.setText(items.get(position).getUser_name());
        // Every branch sets visibility, since a recycled row may still show another item's icon
        // state. -1 and unknown values hide the icon, while 0, 1 and 3 pick the three drawables.
        if (sectionId.equals("3")){
            if (items.get(position).getIs_collection() == -1){
                holder.collectIcon.setVisibility(View.GONE);
            }else if (items.get(position).getIs_collection() == 0){
                holder.collectIcon.setVisibility(View.VISIBLE);
                holder.collectIcon.setImageResource(R.drawable.weishoulu);
            }else if (items.get(position).getIs_collection() == 1){
                holder.collectIcon.setVisibility(View.VISIBLE);
                holder.collectIcon.setImageResource(R.drawable.yishoulu);
            }else if (items.get(position).getIs_collection() == 3){
                holder.collectIcon.setVisibility(View.VISIBLE);
                holder.collectIcon.setImageResource(R.drawable.dengdaishoulu);
            }else{
                holder.collectIcon.setVisibility(View.GONE);
            }
        }else{
            holder.collectIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(items.get(position).getFy_district())){
            holder.districtText.setVisibility(View.VISIBLE);
            holder.districtText.setText(items.get(position).getFy_district());
        }else{
            holder.districtText.setVisibility(View.GONE);
        }
        // Same prefix rule as the avatar, with the test written the other way round.
        if (items.get(position).getFy_img().contains("http")){
            Glide.with(MyApplication.getInstance()).load(items.get(position).getFy_img()).apply(requestOptions)
                    .into(holder.coverImage);
        }else{
            Glide.with(MyApplication.getInstance()).load("http://www.imagehost.example/"+items.get(position).getFy_img()).apply(requestOptions)
                    .into(holder.coverImage);
        }

        // The listener is replaced on each bind so its captured position matches the row now
        // shown. The edit layout itself stays hidden.
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String houseId = String.valueOf(items.get(position).getUnid());
                Intent intent = new Intent(activity, UpdateChangeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("houseId",houseId);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        holder.nameText.setText(items.get(position).getFy_areaname());
        // If fy_room lacks "居", it is appended, e.g. area 90 with room "3" shows "90m²  |  3居".
        // When the house type contains no hyphen or dash, only cat2 values 2 and 3 add a fixed
        // type label. Any other cat2 leaves just area and rooms. Otherwise the house type text
        // itself is appended.
        if (items.get(position).getFy_room().contains("居")) {
            holder.areaText.setText(items.get(position).getFy_area() + "m²  |  " + items.get(position).getFy_room());
            if (!items.get(position).getFy_house_type().contains("-") && !items.get(position).getFy_house_type().contains("—")) {
                if (items.get(position).getCat2() == 2){
                    holder.areaText.setText(items.get(position).getFy_area() + "m²  |  " + items.get(position).getFy_room() + "  |  "+"住宅");
                } else if (items.get(position).getCat2() == 3){
                    holder.areaText.setText(items.get(position).getFy_area() + "m²  |  " + items.get(position).getFy_room() + "  |  "+"别墅");
                }
            }else{
                holder.areaText.setText(items.get(position).getFy_area() + "m²  |  " + items.get(position).getFy_room() + "  |  " + items.get(position).getFy_house_type());
            }
        } else {
            holder.areaText.setText(items.get(position).getFy_area() + "m²  |  " + items.get(position).getFy_room() + "居");
            if (!items.get(position).getFy_house_type().contains("-") && !items.get(position).getFy_house_type().contains("—")) {
                if (items.get(position).getCat2() == 2){
                    holder.areaText.setText(items.get(position).getFy_area() + "m²  |  " + items.get(position).getFy_room() + "居  |  "+"住宅");
                } else if (items.get(position).getCat2() == 3){
                    holder.areaText.setText(items.get(position).getFy_area() + "m²  |  " + items.get(position).getFy_room() + "居  |  "+"别墅");
                }
            }else{
                holder.areaText.setText(items.get(position).getFy_area() + "m²  |  " + items.get(position).getFy_room() + "居  |  " + items.get(position).getFy_house_type());
            }

        }
        // When there is a unit, the price is shown bare and the unit separately, with "元/平米"
        // displayed as "万元/平米". Without a unit, "万" is appended, e.g. price "300" shows "¥300万".
        if (!TextUtils.isEmpty(items.get(position).getFy_price_unit_show())){
            holder.startPriceText.setText("¥" + items.get(position).getFy_price_show());
            holder.marketPriceText.setVisibility(View.VISIBLE);
            if (items.get(position).getFy_price_unit_show().equals("元/平米")){
                holder.marketPriceText.setText("万元/平米");
            }else{
                holder.marketPriceText.setText(items.get(position).getFy_price_unit_show());
            }
        }else{
            holder.marketPriceText.setVisibility(View.GONE);
            holder.startPriceText.setText("¥" + items.get(position).getFy_price_show() + "万");
        }
        // A new label adapter is built on every bind, so recycled rows never keep old labels.
        HouseLabelAdapter labelAdapter = new HouseLabelAdapter(items.get(position).getFy_labels());
        holder.tagGrid.setAdapter(labelAdapter);
        // is_pay_member is parsed as an int. Values below 1, or an empty value, hide the VIP frame
        // and make the border transparent. A non-numeric value throws NumberFormatException.
        if (!TextUtils.isEmpty(items.get(position).getUser_info().getIs_pay_member())){
            if (Integer.parseInt(items.get(position).getUser_info().getIs_pay_member()) < 1){
                holder.vipAvatar.setVisibility(View.GONE);
                holder.contributorAvatar.setBorderColor(Color.parseColor("#00000000"));
            }else{
                holder.vipAvatar.setVisibility(View.VISIBLE);
                holder.contributorAvatar.setBorderColor(Color.parseColor("#FECD52"));

            }
        }else{
            holder.vipAvatar.setVisibility(View.GONE);
            holder.contributorAvatar.setBorderColor(Color.parseColor("#00000000"));
        }

        return view;
    }

}
