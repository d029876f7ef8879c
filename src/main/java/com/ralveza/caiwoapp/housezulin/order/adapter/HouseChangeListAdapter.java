/*
 * Shows rental property listings as a single-choice list for SelectZuLinFangYuanActivity; each row
 * shows a select icon, district, rounded image, area and type, price, and a grid of labels.
 * getView reuses rows through a HouseViewHolder tag, then binds from the bean at that position.
 * Tapping a row's select icon makes that item the only selected one. It writes the position into
 * the activity's selectedPosition, stores the item's unid in selectedId, marks that bean "yes" and
 * all others "no", then calls notifyDataSetChanged. Selection is kept in each bean's select field,
 * so icons stay correct after scrolling, and after setDataList they show whatever the new beans
 * hold.
 */
package com.ralveza.caiwoapp.housezulin.order.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.housezulin.adapter.ZuLinTagAdapter;
import com.ralveza.caiwoapp.housezulin.order.activity.SelectZuLinFangYuanActivity;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.List;

public class HouseChangeListAdapter extends BaseAdapter {

    /**
     * Held by reference; selection taps write the select field of these beans directly.
     */
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList;
    private SelectZuLinFangYuanActivity activity;
    private com.bumptech.glide.request.RequestOptions requestOptions;
    public String selectFlag = "no";
    /**
     * The unid of the last tapped item, as a string; it stays empty until the first tap.
     */
    public String selectedId = "";


    public HouseChangeListAdapter(SelectZuLinFangYuanActivity activity,List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList) {
        this.dataList = dataList;
        this.activity = activity;
        // Built once and shared by all rows: a colour is shown while loading and on error, there
        // is no animation, and all corners are rounded by 10 dp converted to pixels.
        // optionalTransform lets Glide skip the rounding for resource types it cannot transform,
        // instead of failing.
        requestOptions = new com.bumptech.glide.request.RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL));

    }

    /**
     * Swaps only the reference, with no notify; the caller must refresh the list.
     */
    public void setDataList(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Row count is the list size; an empty list gives 0 rows.
        return dataList.isEmpty()?0:dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one listing row; the select listener is replaced on each bind so it uses this call's
     * position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HouseViewHolder holder;
        if (convertView == null) {
            holder = new HouseViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_housechange_listitem, null);
            holder.editLayout = (RelativeLayout)convertView.findViewById(R.id.adapter_housechange_item_bianjilayout);
            // The edit layout and the select icon are made visible at inflation, because this list
            // always offers selection.
            holder.editLayout.setVisibility(View.VISIBLE);
            holder.selectIcon = (ImageView)convertView.findViewById(R.id.bianji_xuanze);
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.houseImage = (ImageView)convertView.findViewById(R.id.fapaifang_img);
            holder.districtText = (TextView)convertView.findViewById(R.id.house_qiyu);
            holder.sizeText = (TextView)convertView.findViewById(R.id.fapaifang_daxiao);
            holder.typeText = (TextView)convertView.findViewById(R.id.fapaifang_leixing);
            holder.orientationText = (TextView)convertView.findViewById(R.id.fapaifang_faxiang);
            holder.startPriceText = (TextView)convertView.findViewById(R.id.fapaifang_qipaijia);
            holder.marketPriceText = (TextView)convertView.findViewById(R.id.fapaifang_shichangjia);
            holder.areaNameText = (TextView)convertView.findViewById(R.id.fapaifang_mingcheng);
            holder.nameSelectIcon = (ImageView)convertView.findViewById(R.id.fapaifang_mingcheng_select);
            holder.zhuzhaiLayout = (LinearLayout)convertView.findViewById(R.id.fapaifang_zhuzhai_layout);
            holder.labelGrid = (MultiGridView)convertView.findViewById(R.id.biaoqian_grideview_item);
            convertView.setTag(holder);
        }else {
            holder = (HouseViewHolder)convertView.getTag();
        }


        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.selectedPosition=position;
                selectedId = String.valueOf(dataList.get(position).getUnid());
                // Single choice: in a 4-item list, tapping position 2 leaves item 2 as "yes" and
                // items 0, 1 and 3 as "no".
                for (int i=0;i<dataList.size();i++){
                    if (i==position){
                        dataList.get(i).setSelect("yes");
                    }else {
                        dataList.get(i).setSelect("no");
                    }
                }
                // A full refresh is needed because the previously selected row, which may be a
                // different visible view, must redraw its icon.
                notifyDataSetChanged();

            }
        });

        // A null select value counts as unselected.
        if (dataList.get(position).getSelect()!=null){
            if (dataList.get(position).getSelect().equals("yes")){
                holder.selectIcon.setImageResource(R.drawable.xuanzhong);
            }else {
                holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
        }else {
            holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
        }

        if (!TextUtils.isEmpty(dataList.get(position).getFy_district())){
            holder.districtText.setVisibility(View.VISIBLE);
            holder.districtText.setText(dataList.get(position).getFy_district());
        }else {
            holder.districtText.setVisibility(View.GONE);
        }

        // fy_img must be non-null. A path containing "http" anywhere is loaded as given; any other
        // path gets a fixed base address put in front.
        if (dataList.get(position).getFy_img().contains("http")){
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(dataList.get(position).getFy_img()).apply(requestOptions).into(holder.houseImage);
        }else {
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.caivol.com/"+dataList.get(position).getFy_img()).apply(requestOptions).into(holder.houseImage);
        }
        holder.areaNameText.setText(dataList.get(position).getFy_areaname());
        // If the type text already names an office, shop or villa, it is shown as is. Otherwise
        // cat2 5 shows "写字楼" and cat2 6 shows "商铺": for example, area 80, cat2 6 and type "住宅"
        // give "80m²  |  商铺".
        if (dataList.get(position).getFy_house_type().contains("写字楼")||dataList.get(position).getFy_house_type().contains("商铺")||dataList.get(position).getFy_house_type().contains("别墅")){
            holder.sizeText.setText(dataList.get(position).getFy_area()+"m²"+"  |  "+dataList.get(position).getFy_house_type());
        }else {
            if (dataList.get(position).getCat2()==5){
                holder.sizeText.setText(dataList.get(position).getFy_area()+"m²"+"  |  "+"写字楼");
            }else if ( dataList.get(position).getCat2()==6){
                holder.sizeText.setText(dataList.get(position).getFy_area()+"m²"+"  |  "+"商铺");
            }else {
                holder.sizeText.setText(dataList.get(position).getFy_area()+"m²"+"  |  "+dataList.get(position).getFy_house_type());
            }
        }


        // When a unit text exists, the price is shown with "¥" and the unit goes in the second
        // view. When it is empty, that view is hidden and "万" is appended, so price 120 shows
        // "¥120万".
        if (!TextUtils.isEmpty(dataList.get(position).getFy_price_unit_show())){
            holder.startPriceText.setText("¥"+dataList.get(position).getFy_price_show());
            holder.marketPriceText.setText(dataList.get(position).getFy_price_unit_show());
            holder.marketPriceText.setVisibility(View.VISIBLE);
        }else {
            holder.marketPriceText.setVisibility(View.GONE);
            holder.startPriceText.setText("¥"+dataList.get(position).getFy_price_show()+"万");
        }
        // Each bind creates a new tag adapter for this row's labels, so a reused grid never shows
        // the previous item's tags.
        ZuLinTagAdapter tagAdapter = new ZuLinTagAdapter(
                dataList.get(position).getFy_labels());
        holder.labelGrid.setAdapter(tagAdapter);

        return convertView;
    }

    /**
     * Child views of one listing row, looked up once per inflation and kept as the row's tag.
     */
    private class HouseViewHolder  {

        private RelativeLayout editLayout;
        private ImageView selectIcon;
        private LinearLayout zhuzhaiLayout;
        private ImageView houseImage;
        private TextView districtText;
        private TextView areaNameText;
        private TextView sizeText;
        private TextView typeText;
        private TextView orientationText;
        private TextView startPriceText;
        private TextView marketPriceText;
        private ImageView nameSelectIcon;
        private MultiGridView labelGrid;

    }
}
