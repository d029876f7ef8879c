/*
 * Fills a list widget with one row per MaiMaiAnliBean.DataBean. Each row shows a rounded listing
 * photo, area name, layout, price, unit price, district, a match-degree label, a flag icon, and
 * the posting user's name and avatar. Rows are inflated once and reused through a ViewHolder kept
 * as the view tag. Every bind resets all texts, images and visibilities, so recycled rows carry
 * nothing over. Paying members get a colored avatar border and a badge, while others get a
 * transparent border and no badge.
 */
package com.ralveza.caiwoapp.xingqiu.maimai.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.MaiMaiAnliBean;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MaiMaiAnliAdapter extends BaseAdapter {
    /**
     * Must not be null, because getCount calls isEmpty on it. The constructor and setData store
     * the caller's list itself.
     */
    private List<MaiMaiAnliBean.DataBean> data = new ArrayList<>();
    /**
     * Shared by every listing photo: color c4 serves as placeholder and error image, animation is
     * off, and corners are rounded by 10 dp converted to pixels.
     */
    private RequestOptions requestOptions;
    
    public MaiMaiAnliAdapter(List<MaiMaiAnliBean.DataBean> data) {
        this.data = data;
        requestOptions = new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()//错误的placeholder
            .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }
    
    /**
     * Only the reference is replaced. The caller still has to notify the adapter before the list
     * widget shows the new data.
     */
    public void setData(List<MaiMaiAnliBean.DataBean> data) {
        this.data = data;
    }
    
    @Override
    public int getCount() {
        // Returns the list size, or 0 when the list is empty.
        return data.isEmpty() ? 0 : data.size();
    }
    
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no view is offered for reuse. Its holder then goes into the
        // tag, so reused rows skip every findViewById call.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_maimai_annli, null);
            viewHolder.areaNameText = (TextView) convertView.findViewById(R.id.miamai_anli_mingcheng);
            viewHolder.layoutText = (TextView) convertView.findViewById(R.id.miamai_anli_content);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.miamai_anli_qipaijia);
            viewHolder.unitPriceText = (TextView) convertView.findViewById(R.id.miamai_anli_shichangjia);
            viewHolder.districtText = (TextView) convertView.findViewById(R.id.miamai_anli_house_qiyu);
            viewHolder.matchDegreeText = (TextView) convertView.findViewById(R.id.miamai_anli_pipeidu);
            viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.miamaianli_shifoushiyouxuanicon);
            //用户
            viewHolder.userNameText = (TextView) convertView.findViewById(R.id.maimaisousuomingcheng);
            viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.maimaisousuomingcheng_touxiang);
            viewHolder.picture = (ImageView) convertView.findViewById(R.id.miamai_anli_tupian);
            viewHolder.memberBadge = (ImageView) convertView.findViewById(R.id.yonghuming_touxiang_huiyuan);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        MaiMaiAnliBean.DataBean item = data.get(position);
        // Every item must have non-null user info. A value below 1 counts as not a paying member,
        // so 0 hides the badge and 1 or more shows it.
        if (item.getUser_info().getIs_pay_member() < 1) {
            // The border is set in both branches because a recycled avatar would otherwise keep
            // the previous row's border.
            viewHolder.avatar.setBorderColor(Color.parseColor("#00000000"));
            viewHolder.memberBadge.setVisibility(View.GONE);
        } else {
            viewHolder.avatar.setBorderColor(Color.parseColor("#FECD52"));
            viewHolder.memberBadge.setVisibility(View.VISIBLE);
        }
        Glide.with(MyApplication.getInstance()).load(item.getImg())
            .apply(requestOptions).into(viewHolder.picture);
        // Concatenating with "" shows a null area name or layout as "null" text.
        viewHolder.areaNameText.setText(item.getFy_areaname() + "");
        viewHolder.layoutText.setText(item.getHx() + "");
        // The price gets a yuan sign in front, while the unit price is shown exactly as returned.
        viewHolder.priceText.setText("¥" + item.getFy_price_show());
        viewHolder.unitPriceText.setText(item.getFy_price_unit_show());
        // District and business district are joined by one space; for example, "A" and "B" give "A
        // B".
        viewHolder.districtText.setText(item.getFy_district() + " " + item.getBusiness_district());
        viewHolder.matchDegreeText.setText("匹配度：" + item.getPpd());
        // The flag is is_yx. Only the value 1 shows the icon, and any other value hides it.
        if (item.getIs_yx() == 1) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }
        viewHolder.userNameText.setText(item.getUser_info().getUser_name());
        // The avatar uses the parent's Context and its own options, with a default drawable while
        // loading and on failure. The shared rounded-corner options are not applied to it.
        Glide.with(parent.getContext()).load(item.getUser_info().getHeaderimg())
            .apply(new RequestOptions().error(R.drawable.moren_nan).placeholder(R.drawable.moren_nan).dontAnimate()).into(viewHolder.avatar);
        return convertView;
    }
    
    /**
     * Holds the row's child views, which are found once per inflated row.
     */
    class ViewHolder {
        private ImageView picture;
        private TextView areaNameText;
        private TextView layoutText;
        private TextView priceText;
        private TextView unitPriceText;
        private TextView districtText;
        private TextView matchDegreeText;
        private ImageView selectedIcon;
        
        private TextView userNameText;
        private CircleImageView avatar;
        private ImageView memberBadge;
    }
}
