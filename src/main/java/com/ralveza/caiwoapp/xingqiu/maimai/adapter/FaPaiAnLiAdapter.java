/*
 * Fills a list widget with one row per FaPaiAnLiBean.DataBean. Each row shows a rounded cover
 * image, a name, an area, a start price, a match-degree label, a flag icon and a nested grid of
 * users. A row is inflated once, and its ViewHolder is kept as the view tag, so later binds only
 * refresh the data. Tapping a row opens HouseDetailActivity through the FaPaiPiPeiActivity passed
 * to the constructor, which receives the item's id and two flag strings in a Bundle.
 */
package com.ralveza.caiwoapp.xingqiu.maimai.adapter;

import android.content.Intent;
import android.os.Bundle;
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
import com.ralveza.caiwoapp.app.bean.FaPaiAnLiBean;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.xingqiu.maimai.pipei.FaPaiPiPeiActivity;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class FaPaiAnLiAdapter extends BaseAdapter {
    /**
     * getCount, getItem and getView all read this list, so it must not be null. The constructor
     * and setData store the caller's list itself, not a copy.
     */
    private List<FaPaiAnLiBean.DataBean> data = new ArrayList<>();
    /**
     * Built once and shared by every row's cover image. Color c4 shows while loading and on
     * failure, corners are rounded by 10 dp converted to pixels for the screen density, and
     * animation is turned off.
     */
    private RequestOptions requestOptions;
    /**
     * Serves as the Context for the detail Intent and also starts it, so the adapter keeps this
     * screen referenced.
     */
    private FaPaiPiPeiActivity activity;
    public FaPaiAnLiAdapter(List<FaPaiAnLiBean.DataBean> data,FaPaiPiPeiActivity activity) {
        this.data = data;
        this.activity = activity;
        // optionalTransform rounds the corners only for resource types Glide can transform, and
        // skips the others without an error.
        requestOptions = new RequestOptions().error(R.color.c4).placeholder(R.color.c4)//错误的placeholder
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL)).dontAnimate();
    }

    /**
     * Only the reference is swapped. The list widget redraws once the caller calls
     * notifyDataSetChanged.
     */
    public void setData(List<FaPaiAnLiBean.DataBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // Returns the list size, which is 0 for an empty list.
        return data.isEmpty() ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not an item, and can change after
        // setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // convertView is null only when no row is offered for reuse. In that case the row is
        // inflated and its holder is attached with setTag, so reused rows skip inflation and every
        // findViewById call.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the root's layout params from the XML are dropped and
            // the list supplies defaults.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fapai_anli, null);
            viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.maimai_anlli_item_layout);
            viewHolder.marketPriceLabel = (TextView) convertView.findViewById(R.id.miamai_anli_shichangjiatextview);
            // These three visibilities are set only when a row is created. They are the same for
            // every row: the market price label is shown, and the market price and district texts
            // are hidden.
            viewHolder.marketPriceLabel.setVisibility(View.VISIBLE);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.miamai_anli_mingcheng);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.miamai_anli_content);
            viewHolder.startPriceText = (TextView) convertView.findViewById(R.id.miamai_anli_qipaijia);
            viewHolder.marketPriceText = (TextView) convertView.findViewById(R.id.miamai_anli_shichangjia);
            viewHolder.marketPriceText.setVisibility(View.GONE);
            viewHolder.districtText = (TextView) convertView.findViewById(R.id.miamai_anli_house_qiyu);
            viewHolder.districtText.setVisibility(View.GONE);
            viewHolder.matchDegreeText = (TextView) convertView.findViewById(R.id.miamai_anli_pipeidu);
            viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.miamaianli_shifoushiyouxuanicon);
            viewHolder.picture = (ImageView) convertView.findViewById(R.id.miamai_anli_tupian);
            viewHolder.userGrid = (MultiGridView) convertView.findViewById(R.id.adapter_fapai_ani_gridview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FaPaiAnLiBean.DataBean itemData = data.get(position);
        // Glide is bound to the application context, so loads do not follow the hosting screen's
        // lifecycle. into() also cancels any earlier load still pending on a reused ImageView.
        Glide.with(MyApplication.getInstance()).load(itemData.getFp_img())
                .apply(requestOptions).into(viewHolder.picture);
        // Concatenating with "" turns a null name or area into the text "null" instead of passing
        // null.
        viewHolder.nameText.setText(itemData.getFp_bd_name() + "");
        viewHolder.contentText.setText(itemData.getFp_area_name() + "");
        viewHolder.startPriceText.setText(itemData.getFp_start_price());
        // The match degree is appended to a fixed label prefix.
        viewHolder.matchDegreeText.setText("匹配度：" + itemData.getPpd());
        // Both branches set visibility, so a reused row never keeps the icon state of the item it
        // showed before.
        if (itemData.getIs_jx() == 1) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }
        // A new VipUserAdapter is built on every bind, so the nested grid always shows this item's
        // users, even on a recycled row.
        VipUserAdapter adapter = new VipUserAdapter(itemData.getVip_users());
        viewHolder.userGrid.setAdapter(adapter);

        // The listener is replaced on each bind. It captures position and reads the item from data
        // only when tapped.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HouseDetailActivity.class);
                Bundle bundle = new Bundle();
                // The id is sent as its string form; for example, id 42 travels as "42".
                bundle.putString("id", String.valueOf(data.get(position).getId()));
                bundle.putString("showLianXiGuWen","yes");
                bundle.putString("isButtom","yes");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so the lookups run once per inflated row.
     */
    class ViewHolder {
        private LinearLayout itemLayout;
        private TextView marketPriceLabel;
        private ImageView picture;
        private TextView nameText;
        private TextView contentText;
        private TextView startPriceText;
        private TextView marketPriceText;
        private TextView districtText;
        private TextView matchDegreeText;
        private ImageView selectedIcon;
        private MultiGridView userGrid;
    }
}
