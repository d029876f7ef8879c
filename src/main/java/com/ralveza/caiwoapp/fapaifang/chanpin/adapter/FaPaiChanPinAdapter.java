/*
 * Fills each row of an auction listing with one item's area, cover image, name, size, state badge,
 * prices, start time and up to four tags, and can show an add-plan button per row. Rows are
 * recycled through a view holder stored in the view's tag, so every bind must reset each view it
 * touches. Tapping the add-plan button opens AddFangAnActivity with the item's id and the
 * adapter's order id, unless the item's state says the auction has ended or is under way. setItems
 * only swaps the list reference, so the caller must refresh the list view afterwards, for example
 * with notifyDataSetChanged.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ProductFapaiBean;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.FaPaiChanPinListActivity;
import com.ralveza.caiwoapp.fapaifang.fangan.activity.AddFangAnActivity;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class FaPaiChanPinAdapter extends BaseAdapter {

    /**
     * Built once in the constructor and applied to every cover image load: a solid colour as
     * placeholder and error image, no cross-fade, and all four corners rounded by 10dp converted
     * to pixels.
     */
    private com.bumptech.glide.request.RequestOptions glideOptions;
    private List<ProductFapaiBean.DataBeanX.DataBean> items;
    private FaPaiChanPinListActivity activity;
    /**
     * getView compares this with the literal "yes" to show the add-plan button, and any other
     * value hides it; equals is called on it, so it must not be null.
     */
    private String addEnabled;//判断是否可以添加方案
    /**
     * Passed unchanged as the "orderId" extra when the add-plan screen is opened.
     */
    private String orderId;

    /**
     * Keeps references to the list and the activity without copying them; the activity is the
     * context used to start AddFangAnActivity.
     */
    public FaPaiChanPinAdapter(List<ProductFapaiBean.DataBeanX.DataBean> items,
                               FaPaiChanPinListActivity activity,
                               String addEnabled, String orderId) {
        this.items = items;
        this.activity = activity;
        this.addEnabled = addEnabled;
        this.orderId = orderId;
        glideOptions = new com.bumptech.glide.request.RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL));

    }

    public void setItems(List<ProductFapaiBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Yields the list size, with 0 for an empty list; the list itself must be non-null.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        FaPaiChanPinViewHolder viewHolder;
        // A new row is inflated once and its child views are looked up and cached in the holder; a
        // recycled row reuses that holder, so state left by a previous item stays until it is
        // reset below.
        if (view == null) {
            viewHolder = new FaPaiChanPinViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_fapai_chanpin, null);
            viewHolder.youzhiIcon = (ImageView) view.findViewById(R.id.liebiao_youzhi_icon);
            viewHolder.coverImage = (ImageView) view.findViewById(R.id.fapaifang_img);
            viewHolder.areaText = (TextView) view.findViewById(R.id.fapaifang_qiyu);
            viewHolder.sizeText = (TextView) view.findViewById(R.id.fapaifang_daxiao);
            viewHolder.typeText = (TextView) view.findViewById(R.id.fapaifang_leixing);
            viewHolder.directionText = (TextView) view.findViewById(R.id.fapaifang_faxiang);
            viewHolder.startPriceText = (TextView) view.findViewById(R.id.fapaifang_qipaijia);
            viewHolder.marketPriceText = (TextView) view.findViewById(R.id.fapaifang_shichangjia);
            viewHolder.auctionDateText = (TextView) view.findViewById(R.id.fapaifang_zhaungtai);
            viewHolder.zhuzhaiLabel = (TextView) view.findViewById(R.id.fapaifang_zhuzhai);
            viewHolder.jipaiLabel = (TextView) view.findViewById(R.id.fapaifang_jipai);
            viewHolder.shangpinfangLabel = (TextView) view.findViewById(R.id.fapaifang_shangpinfang);
            viewHolder.sifaLabel = (TextView) view.findViewById(R.id.fapaifang_sifa);
            viewHolder.progressText = (TextView) view.findViewById(R.id.fapaifang_jindu);
            viewHolder.discountText = (TextView) view.findViewById(R.id.fapaifang_zhekou);
            viewHolder.nameText = (TextView) view.findViewById(R.id.fapaifang_mingcheng);
            viewHolder.selectIcon = (ImageView) view.findViewById(R.id.fapaifang_mingcheng_select);
            viewHolder.labelLayout = (LinearLayout) view.findViewById(R.id.fapaifang_zhuzhai_layout);
            viewHolder.addPlanText = (TextView) view.findViewById(R.id.fapaifang_mingcheng_tianjia);
            viewHolder.numberText = (TextView) view.findViewById(R.id.fapaifang_bianhao);
            view.setTag(viewHolder);
        } else {
            viewHolder = (FaPaiChanPinViewHolder) view.getTag();
        }
        /**
         * 设置图片和数据内容
         */
        if (!TextUtils.isEmpty(items.get(position).getFp_district())
                && !TextUtils.isEmpty(items.get(position).getFp_town())) {
            viewHolder.areaText.setVisibility(View.VISIBLE);
            viewHolder.areaText.setText(items.get(position).getFp_district() + " " + items.get(position).getFp_town());
        } else {
            viewHolder.areaText.setVisibility(View.GONE);
        }


        // An image path that contains "http" is loaded as given; any other path is treated as
        // relative and prefixed with the fixed site base before loading.
        if (items.get(position).getFp_img().contains("http")) {
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(items.get(position).getFp_img()).apply(glideOptions).into(viewHolder.coverImage);
        } else {
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.house-app.example/" + items.get(position).getFp_img()).apply(glideOptions).into(viewHolder.coverImage);
        }

        viewHolder.nameText.setText(items.get(position).getFp_bd_info());
        viewHolder.sizeText.setText(items.get(position).getFp_area_name());
        // The number text is filled when fp_no is present, but the view is set to GONE in both
        // branches.
        if (!TextUtils.isEmpty(items.get(position).getFp_no())) {
            viewHolder.numberText.setVisibility(View.GONE);
            viewHolder.numberText.setText("编号:" + items.get(position).getFp_no());
        } else {
            viewHolder.numberText.setVisibility(View.GONE);
        }
        // An is_jx value of 1 shows the icon; the discount text is filled with a fixed character
        // but stays hidden in both branches.
        if (items.get(position).getIs_jx() == 1) {
            viewHolder.discountText.setVisibility(View.GONE);
            viewHolder.discountText.setText("优");
            viewHolder.youzhiIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.youzhiIcon.setVisibility(View.GONE);
            viewHolder.discountText.setVisibility(View.GONE);
        }
        // A non-empty state picks the badge background by exact match: "已结束" gets state3, "正在拍卖"
        // gets state2, and any other text gets state1; an empty state hides the badge.
        if (!TextUtils.isEmpty(items.get(position).getState())) {
            viewHolder.progressText.setVisibility(View.VISIBLE);
            viewHolder.progressText.setText(items.get(position).getState());
            if (items.get(position).getState().equals("已结束")) {
                viewHolder.progressText.setBackgroundResource(R.drawable.fangyuan__state3);
            } else if (items.get(position).getState().equals("正在拍卖")) {
                viewHolder.progressText.setBackgroundResource(R.drawable.fangyuan__state2);
            } else {
                viewHolder.progressText.setBackgroundResource(R.drawable.fangyuan__state1);
            }
        } else {
            viewHolder.progressText.setVisibility(View.GONE);
        }
        viewHolder.startPriceText.setText(items.get(position).getFp_start_price());//起拍价
        viewHolder.marketPriceText.setText("市场价:" + items.get(position).getFp_markt_price());//市场价
        viewHolder.auctionDateText.setText(items.get(position).getFp_start_datetime());//拍卖日期

        if (addEnabled.equals("yes")) {
            viewHolder.addPlanText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.addPlanText.setVisibility(View.GONE);
        }

        // The listener is set again on every bind so that the captured position matches the item
        // now shown in this recycled row.
        viewHolder.addPlanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses contains rather than equals, so any state containing "已结束" or "正在拍卖" shows
                // a toast and stops; a null or other state opens the add-plan screen with the item
                // id as a string.
                if (items.get(position).getState() != null && items.get(position).getState().contains("已结束")) {
                    ToastUtil.toastLongMessage("该房源已经拍卖结束");
                } else if (items.get(position).getState() != null && items.get(position).getState().contains("正在拍卖")) {
                    ToastUtil.toastLongMessage("该房源正在拍卖");
                } else {
                    Intent intent1 = new Intent(activity, AddFangAnActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(items.get(position).getId()));
                    bundle.putString("orderId", orderId);
                    intent1.putExtras(bundle);
                    activity.startActivity(intent1);
                }
            }
        });

        // One to four tags fill that many tag views in order, and unused slots are set INVISIBLE
        // so they keep their space; for example, three tags show the first three views and hide
        // sifaLabel. A null or empty list hides the whole tag row.
        if (items.get(position).getLabel() != null && items.get(position).getLabel().size() > 0) {
            viewHolder.labelLayout.setVisibility(View.VISIBLE);
            if (items.get(position).getLabel().size() == 4) {
                viewHolder.zhuzhaiLabel.setVisibility(View.VISIBLE);
                viewHolder.zhuzhaiLabel.setText("" + items.get(position).getLabel().get(0));
                viewHolder.jipaiLabel.setVisibility(View.VISIBLE);
                viewHolder.jipaiLabel.setText("" + items.get(position).getLabel().get(1));
                viewHolder.shangpinfangLabel.setVisibility(View.VISIBLE);
                viewHolder.shangpinfangLabel.setText("" + items.get(position).getLabel().get(2));
                viewHolder.sifaLabel.setVisibility(View.VISIBLE);
                viewHolder.sifaLabel.setText("" + items.get(position).getLabel().get(3));
            } else if (items.get(position).getLabel().size() == 3) {
                viewHolder.zhuzhaiLabel.setVisibility(View.VISIBLE);
                viewHolder.zhuzhaiLabel.setText("" + items.get(position).getLabel().get(0));
                viewHolder.jipaiLabel.setVisibility(View.VISIBLE);
                viewHolder.jipaiLabel.setText("" + items.get(position).getLabel().get(1));
                viewHolder.shangpinfangLabel.setVisibility(View.VISIBLE);
                viewHolder.shangpinfangLabel.setText("" + items.get(position).getLabel().get(2));
                viewHolder.sifaLabel.setVisibility(View.INVISIBLE);
            }
            if (items.get(position).getLabel().size() == 2) {
                viewHolder.zhuzhaiLabel.setVisibility(View.VISIBLE);
                viewHolder.zhuzhaiLabel.setText("" + items.get(position).getLabel().get(0));
                viewHolder.jipaiLabel.setVisibility(View.VISIBLE);
                viewHolder.jipaiLabel.setText("" + items.get(position).getLabel().get(1));
                viewHolder.shangpinfangLabel.setVisibility(View.INVISIBLE);
                viewHolder.sifaLabel.setVisibility(View.INVISIBLE);
            }
            if (items.get(position).getLabel().size() == 1) {
                viewHolder.zhuzhaiLabel.setVisibility(View.VISIBLE);
                viewHolder.zhuzhaiLabel.setText("" + items.get(position).getLabel().get(0));
                viewHolder.jipaiLabel.setVisibility(View.INVISIBLE);
                viewHolder.shangpinfangLabel.setVisibility(View.INVISIBLE);
                viewHolder.sifaLabel.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.labelLayout.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Caches the child views of one row so findViewById runs only when a row is first inflated.
     */
    private class FaPaiChanPinViewHolder {
        private ImageView youzhiIcon, coverImage, selectIcon;
        private TextView areaText, numberText, nameText, sizeText, typeText, directionText, startPriceText, marketPriceText, auctionDateText, zhuzhaiLabel, jipaiLabel, shangpinfangLabel, sifaLabel, progressText, discountText, addPlanText;
        private LinearLayout labelLayout;
    }
}
