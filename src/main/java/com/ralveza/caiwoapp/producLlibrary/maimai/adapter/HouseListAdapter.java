/*
 * Binds house listing rows (HouseChangeZhuZhaiListBean items) to a list in two modes chosen by the
 * constructor. The search-activity constructor leaves fragment null, so getView binds rows itself.
 * The filter-fragment constructor sets fragment, and getView hands every row to getFilterView,
 * which adds a multi-select checkbox, collect text and a preferred-listing icon. Both modes share
 * items, one Glide RequestOptions, and a section id read once at construction that shows collect
 * UI only for "3". Ticked rows are tracked twice: their unid strings in selectedIds and a
 * "yes"/"no" select flag on each item.
 */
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
import com.ralveza.caiwoapp.producLlibrary.maimai.filter.HouseFilterFragment;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HouseListAdapter extends BaseAdapter {
    /**
     * Caches the views of one search-mode row on the row's tag, so a recycled row is rebound
     * without looking its views up again.
     */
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
    private DecimalFormat priceFormat = new DecimalFormat("#.00");
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> items;
    private ChanPinKuMaiMaiBieShuSearchActivity activity;
    public String hasMore = "no";
    /**
     * Unid values, as strings, of the rows ticked in filter mode; the checkbox listener adds and
     * removes them, and neither setData nor updateItems clears the list.
     */
    public List<String> selectedIds = new ArrayList<>();
    public String hasChanged = "no";
    /**
     * While this is "no", filter rows hide their checkbox; any other value shows it.
     */
    public String selectMode = "no"; ///多选状态
    public String selectState = "no"; ///选中状态
    /**
     * Non-null only after the fragment constructor; its presence is what sends getView to
     * getFilterView.
     */
    private HouseFilterFragment fragment;
    public HouseListAdapter(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> items,ChanPinKuMaiMaiBieShuSearchActivity activity){
        this.items = items;
        this.activity = activity;
        // Field initializers, including sectionId = "" further down, run before this body, so the
        // section id read here is the value kept; a later change in SpUtils is not seen by this
        // adapter.
        this.sectionId = SpUtils.getInstance(activity).getSection_id();
        // Colour c4 stands in while an image loads and when it fails. Corners are rounded using
        // the radius that DensityUtil.dip2px returns for 10.0F.
        requestOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(activity, 10.0F), GlideRoundedCornersTransform.CornerType.ALL));

    }
    /**
     * Assigned by whichever constructor ran and applied to every avatar and cover load in both
     * modes.
     */
    private RequestOptions requestOptions;

    public void updateItems(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> items){
        // Swaps the list reference and resets hasChanged to "no" but does not call
        // notifyDataSetChanged, so the caller triggers the redraw.
        this.items = items;
        hasChanged = "no";
    }
    private String sectionId = "";
    @Override
    public int getCount() {
        return items.isEmpty()?0:items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Filter rows use their own binding and holder type; since fragment is fixed per adapter,
        // the two holder types never meet on one recycled view.
        if (fragment != null) {
            return getFilterView(position, view, parent);
        }
        final ViewHolder holder;
        // On the first use of a row view its views are found and cached and the fixed visibility
        // for search rows is set; a recycled view reuses the holder stored in its tag.
        if(view==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_housechange_listitem, null);
            holder.selectImage = (ImageView) view.findViewById(R.id.bianji_xuanze);
            // Search rows hide the second select marker, the edit area and the name select icon,
            // and show the contributor block and collect icon; market price starts hidden and is
            // shown again below when a unit exists.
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
        // In section "3" the icon image follows is_collection: 0 is not collected, 1 is collected
        // and 3 is waiting; visibility for the same values is set in the block further down.
        if (sectionId.equals("3")){
            if (items.get(position).getIs_collection() == 0){
                holder.collectIcon.setImageResource(R.drawable.weishoulu);
            }else if (items.get(position).getIs_collection() == 1){
                holder.collectIcon.setImageResource(R.drawable.yishoulu);
            }else if (items.get(position).getIs_collection() == 3){
                holder.collectIcon.setImageResource(R.drawable.dengdaishoulu);
            }

        }
        // A header image value with no "http" anywhere is treated as a relative path and prefixed
        // with the image host; a value containing "http" loads as given. The cover image below
        // follows the same rule.
        if (!items.get(position).getHeaderimg().contains("http")){
            Glide.with(MyApplication.getInstance()).load("http://www.imagehost.example/"+items.get(position).getHeaderimg())
                    .apply(requestOptions).into(holder.contributorAvatar);
        }else{
            Glide.with(MyApplication.getInstance()).load(items.get(position).getHeaderimg())
                    .apply(requestOptions).into(holder.contributorAvatar);
        }

        holder.contributorName.setText(items.get(position).getUser_name());
        // Visibility is set on every bind because a recycled view keeps the last row's state: in
        // section "3", -1 and unlisted values hide the icon while 0, 1 and 3 show it with the
        // matching image; in any other section the icon is always hidden.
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

        // An empty or null district hides the label instead of leaving a recycled row's text in
        // place.
        if (!TextUtils.isEmpty(items.get(position).getFy_district())){
            holder.districtText.setVisibility(View.VISIBLE);
            holder.districtText.setText(items.get(position).getFy_district());
        }else{
            holder.districtText.setVisibility(View.GONE);
        }
        if (items.get(position).getFy_img().contains("http")){
            Glide.with(MyApplication.getInstance()).load(items.get(position).getFy_img()).apply(requestOptions)
                    .into(holder.coverImage);
        }else{
            Glide.with(MyApplication.getInstance()).load("http://www.imagehost.example/"+items.get(position).getFy_img()).apply(requestOptions)
                    .into(holder.coverImage);
        }

        // Bound again on each bind so the listener captures this row's position; it opens
        // UpdateChangeActivity with the row's unid as the "houseId" string extra.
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
        // Builds "area m²  |  room" and adds 居 to the room only when it lacks it: room "3" gives
        // "89m²  |  3居", and room "3居" also gives "89m²  |  3居". A house type containing "-" or
        // "—" is then appended as is; otherwise cat2 2 appends 住宅, cat2 3 appends 别墅, and any
        // other cat2 keeps only area and room.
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
        // With a price unit, the price shows bare and the unit shows beside it, with 元/平米
        // displayed as 万元/平米; without one, the unit label is hidden and 万 is appended, so price
        // "350" shows as "¥350万".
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
        // A new label adapter is set on each bind so the tag grid always shows this row's labels
        // and not a recycled row's.
        HouseLabelAdapter labelAdapter = new HouseLabelAdapter(items.get(position).getFy_labels());
        holder.tagGrid.setAdapter(labelAdapter);
        // is_pay_member is parsed as an integer: 1 or more shows the VIP badge and a #FECD52
        // avatar border, while below 1 or empty hides the badge and makes the border transparent;
        // a non-numeric value makes Integer.parseInt throw.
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

    public HouseListAdapter(HouseFilterFragment fragment, List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> list){
        items = list;
        // Setting fragment here switches every row of this adapter to getFilterView; the section
        // id and image options come from the fragment's context.
        this.fragment = fragment;
        sectionId = SpUtils.getInstance(fragment.getContext()).getSection_id();
        /******************************************图片处理工具**********************************************/
        requestOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(fragment.getContext(), 10.0F),
                        GlideRoundedCornersTransform.CornerType.ALL));
    }

    //设置数据
    public void setData(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> list) {
        // Swaps the list and resets selectState to "no"; selectedIds and the items' select flags
        // are left as they are, and no redraw is triggered.
        items = list;
        selectState = "no";
    }

    /** Rows for HouseFilterFragment: multi-select, collect text and the preferred-listing icon. */
    private View getFilterView(final int position, View convertView, ViewGroup parent) {

        // Follows the same steps as getView for the fragment's rows but uses FilterViewHolder,
        // which also holds the checkbox, collect text, VIP badge and preferred-listing icon.
        FilterViewHolder holder;

        if (convertView == null) {
            holder = new FilterViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_housechange_listitem, null);
            // The second select marker, the edit area and the name select icon are hidden;
            // bianji_xuanze stays in use as the multi-select checkbox.
            convertView.findViewById(R.id.bianji_xuanze1).setVisibility(View.GONE);
            holder.editLayout = convertView.findViewById(R.id.adapter_housechange_item_bianjilayout);
            holder.editLayout.setVisibility(View.GONE);
            holder.checkBox = convertView.findViewById(R.id.bianji_xuanze);
            holder.photoView = convertView.findViewById(R.id.fapaifang_img);
            holder.districtText = convertView.findViewById(R.id.house_qiyu); ///区域
            holder.areaText = convertView.findViewById(R.id.fapaifang_daxiao); ///面积大小
            holder.startPriceText = convertView.findViewById(R.id.fapaifang_qipaijia);
            holder.marketPriceText = convertView.findViewById(R.id.fapaifang_shichangjia); ///万元/平米
            holder.nameText = convertView.findViewById(R.id.fapaifang_mingcheng); ///房源片名中间的小区名字
            holder.nameSelectIcon = convertView.findViewById(R.id.fapaifang_mingcheng_select);///选择按钮
            holder.nameSelectIcon.setVisibility(View.GONE);
            /**********************************************贡献者布局****************************************/
            holder.contributorLayout = convertView.findViewById(R.id.gongxianzhe_layout);
            holder.contributorLayout.setVisibility(View.VISIBLE);
            holder.avatarImage = convertView.findViewById(R.id.jinrongchanpinku_gongxianzhe_image);///贡献者头像
            holder.contributorName = convertView.findViewById(R.id.jinrongchanpinku_gongxianzhe_name);///贡献者名字
            /**********************************************首陆状态****************************************/
            holder.favIcon = convertView.findViewById(R.id.jinrongchanpinku_shoulu);///首陆图标
            holder.favIcon.setVisibility(View.VISIBLE);
            holder.favText = convertView.findViewById(R.id.ganxiegongxianzhe_textview_bieshu);///首陆文字
            /**********************************************标签布局****************************************/
            holder.labelGrid = convertView.findViewById(R.id.biaoqian_grideview_item);
            /**********************************************优选房源****************************************/
            holder.usableIcon = convertView.findViewById(R.id.fangyuanliebiao_shifoushiyouxuanicon);
            /**********************************************vip会员标识****************************************/
            holder.vipBadge = convertView.findViewById(R.id.jinrongchanpinku_gongxianzhe_imagevip);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }

        // Only is_yx equal to 1 shows the preferred-listing icon; every other value hides it,
        // which also clears a recycled row.
        if(items.get(position).getIs_yx() == 1){
            holder.usableIcon.setVisibility(View.VISIBLE);
        } else {
            holder.usableIcon.setVisibility(View.GONE);
        }

        HouseLabelAdapter adapter = new HouseLabelAdapter(items.get(position).getFy_labels());
        holder.labelGrid.setAdapter(adapter);

        /*************************************************首录相关******************************/
        if(sectionId.equals("3")){
            // In section "3" the collect text and icon move together: both show for is_collection
            // 0, 1 or 3 with the matching image, and both hide for -1 or any other value.
            if(items.get(position).getIs_collection() == -1){
                holder.favText.setVisibility(View.GONE);
                holder.favIcon.setVisibility(View.GONE);
            } else {
                if(items.get(position).getIs_collection() == 0){
                    holder.favText.setVisibility(View.VISIBLE);
                    holder.favIcon.setVisibility(View.VISIBLE);
                    holder.favIcon.setImageResource(R.drawable.weishoulu);
                } else if(items.get(position).getIs_collection() == 1){
                    holder.favText.setVisibility(View.VISIBLE);
                    holder.favIcon.setVisibility(View.VISIBLE);
                    holder.favIcon.setImageResource(R.drawable.yishoulu);
                } else if(items.get(position).getIs_collection() == 3){
                    holder.favText.setVisibility(View.VISIBLE);
                    holder.favIcon.setVisibility(View.VISIBLE);
                    holder.favIcon.setImageResource(R.drawable.dengdaishoulu);
                } else {
                    holder.favText.setVisibility(View.GONE);
                    holder.favIcon.setVisibility(View.GONE);
                }
            }
        } else {
            // Outside section "3" only the icon is hidden; the collect text is not touched here.
            holder.favIcon.setVisibility(View.GONE);
        }

        //设置用户头像
        if (!items.get(position).getHeaderimg().contains("http")) {
            // Uses the same relative-path rule as search rows, with this mode's host as the
            // prefix.
            Glide.with(MyApplication.getInstance())
                    .load("http://www.listing-host.example/" + items.get(position).getHeaderimg())
                    .apply(requestOptions)
                    .into(holder.avatarImage);
        } else {
            Glide.with(MyApplication.getInstance())
                    .load(items.get(position).getHeaderimg())
                    .apply(requestOptions)
                    .into(holder.avatarImage);
        }
        holder.contributorName.setText(items.get(position).getUser_name()); //用户名

        // A tap toggles this row's unid in selectedIds and its select flag. With id "12" absent it
        // is added and the flag set to "yes"; a second tap removes it and sets "no". The
        // empty-list branch acts like the not-found branch. notifyDataSetChanged then redraws
        // every row so the icons match the flags; rows that share a unid share one entry.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断选中没选中以及取消选中的操作
                //判断当前是否有值，如果没有，则添加,并设置选中，如果有则继续判断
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
                notifyDataSetChanged();
            }
        });
        // Checkbox visibility is set on each bind; in select mode a null flag counts as
        // unselected.
        if (selectMode.equals("no")) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (items.get(position).getSelect() != null) {
                if (items.get(position).getSelect().equals("yes")) {
                    //此处可以修改UI控件 为选中状态
                    holder.checkBox.setImageResource(R.drawable.xuanzhong);
                } else {
                    holder.checkBox.setImageResource(R.drawable.weixuanzhong);
                    //此处可以修改UI控件 为未选中状态
                }
            } else {
                holder.checkBox.setImageResource(R.drawable.weixuanzhong);
            }
        }

        //设置区域
        if (!TextUtils.isEmpty(items.get(position).getFy_district())) {
            // As in search rows, an empty district hides the label.
            holder.districtText.setVisibility(View.VISIBLE);
            holder.districtText.setText(items.get(position).getFy_district());
        } else {
            holder.districtText.setVisibility(View.GONE);
        }

        //图片
        if (items.get(position).getFy_img().contains("http")) {
            Glide.with(MyApplication.getInstance())
                    .load(items.get(position).getFy_img())
                    .apply(requestOptions)
                    .into(holder.photoView);
        } else {
            Glide.with(MyApplication.getInstance())
                    .load("http://www.listing-host.example/" + items.get(position).getFy_img())
                    .apply(requestOptions)
                    .into(holder.photoView);
        }

        //房源名字
        holder.nameText.setText(items.get(position).getFy_areaname());

        //面积大小等信息
        if (items.get(position).getFy_room().contains("居")) {
            // Gives the same text as search rows even though the dash test is written the other
            // way round: room "3" with type "A-B" shows "89m²  |  3居  |  A-B".
            holder.areaText.setText(items.get(position).getFy_area() + "m²  |  " + items.get(position).getFy_room());
            if (items.get(position).getFy_house_type().contains("-") || items.get(position).getFy_house_type().contains("—")) {
                holder.areaText.setText(items.get(position).getFy_area() + "m²  |  " + items.get(position).getFy_room() + "  |  " + items.get(position).getFy_house_type());
            } else {
                if (items.get(position).getCat2() == 2) {
                    holder.areaText.setText(items.get(position).getFy_area() + "m²  |  " + items.get(position).getFy_room() + "  |  住宅");
                } else if (items.get(position).getCat2() == 3) {
                    holder.areaText.setText(items.get(position).getFy_area() + "m²  |  " + items.get(position).getFy_room() + "  |  别墅");
                }
            }
        } else {
            holder.areaText.setText(items.get(position).getFy_area() + "m²  |  " + items.get(position).getFy_room() + "居");
            if (items.get(position).getFy_house_type().contains("-") || items.get(position).getFy_house_type().contains("—")) {
                holder.areaText.setText(items.get(position).getFy_area() + "m²  |  " + items.get(position).getFy_room() + "居  |  " + items.get(position).getFy_house_type());
            } else {
                if (items.get(position).getCat2() == 2) {
                    holder.areaText.setText(items.get(position).getFy_area() + "m²  |  " + items.get(position).getFy_room() + "居  |  住宅");
                } else if (items.get(position).getCat2() == 3) {
                    holder.areaText.setText(items.get(position).getFy_area() + "m²  |  " + items.get(position).getFy_room() + "居  |  别墅");
                }
            }
        }

        // Uses the same price and unit rule as search rows.
        if (!TextUtils.isEmpty(items.get(position).getFy_price_unit_show())) {
            holder.startPriceText.setText("¥" + items.get(position).getFy_price_show());
            holder.marketPriceText.setVisibility(View.VISIBLE);
            if (items.get(position).getFy_price_unit_show().equals("元/平米")) {
                holder.marketPriceText.setText("万元/平米");
            } else {
                holder.marketPriceText.setText(items.get(position).getFy_price_unit_show());
            }
        } else {
            holder.marketPriceText.setVisibility(View.GONE);
            holder.startPriceText.setText("¥" + items.get(position).getFy_price_show() + "万");
        }

        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将id传过去
                String houseId = String.valueOf(items.get(position).getUnid());
                // The intent is built from the fragment's activity and started through the
                // fragment, sending the row's unid as "houseId".
                Intent intent = new Intent(fragment.getActivity(), UpdateChangeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("houseId", houseId);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            }
        });

        //vip贡献者背景颜色显示
        //根据类型确定是否显示vip标志
        if (!TextUtils.isEmpty(items.get(position).getUser_info().getIs_pay_member())) {
            // Applies the same VIP rule as search rows to vipBadge and avatarImage.
            if (Integer.parseInt(items.get(position).getUser_info().getIs_pay_member()) < 1) {
                holder.vipBadge.setVisibility(View.GONE);
                holder.avatarImage.setBorderColor(Color.parseColor("#00000000"));
            } else {
                holder.vipBadge.setVisibility(View.VISIBLE);
                holder.avatarImage.setBorderColor(Color.parseColor("#FECD52"));
            }
        } else {
            holder.vipBadge.setVisibility(View.GONE);
            holder.avatarImage.setBorderColor(Color.parseColor("#00000000"));
        }
        return convertView;
    }

    /**
     * Holder for filter rows, stored on the row's tag; getView returns before casting any tag
     * whenever fragment is set, so this holder is only read by getFilterView.
     */
    private class FilterViewHolder {
        private ImageView checkBox; ///选中布局
        private ImageView photoView; ///图片
        private TextView districtText; ///区域
        private TextView nameText; ///房源名字中间显示的
        private TextView areaText; ///房源信息
        private TextView startPriceText; ///房源起拍价格
        private TextView marketPriceText; ///市场价格
        private TextView favText; ///首录和我的
        private ImageView favIcon; ///收藏图标
        private ImageView nameSelectIcon; ///选中图标
        private RelativeLayout editLayout; ///编辑布局
        /*************************************************贡献者布局******************************/
        private RelativeLayout contributorLayout; ///贡献者布局
        private CircleImageView avatarImage; ///贡献者头像
        private com.ralveza.caiwoapp.im.view.CircleImageView vipBadge;  ///贡献者vip资格标识
        private TextView contributorName; ///贡献者名字
        /**********************************************标签布局****************************************/
        private MultiGridView labelGrid; ///标签布局
        private ImageView usableIcon; ///优先房源标识
    }
}
