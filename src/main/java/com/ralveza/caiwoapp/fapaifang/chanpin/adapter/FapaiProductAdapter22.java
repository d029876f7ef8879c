/*
 * Turns ProductFapaiBean.DataBeanX.DataBean records into list rows for HouseDetailActivity2. One
 * Glide RequestOptions, built in the constructor, is applied to every row image. getView inflates
 * adapter_fapai_chanpin only when the list offers no row to reuse. It stores the looked-up child
 * views in a ProductViewHolder2 on the row's tag, then writes district, image, name, area, state,
 * prices, start time and up to four labels from the record at that position. Since the list
 * recycles rows, the handled cases reset visibility explicitly rather than trusting the layout
 * defaults.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.adapter;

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
import com.ralveza.caiwoapp.app.bean.ProductFapaiBean;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity2;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class FapaiProductAdapter22 extends BaseAdapter {
    /**
     * The constructor swaps this empty list for the caller's own reference. Edits the caller makes
     * later become visible after the adapter is notified.
     */
    private List<ProductFapaiBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private HouseDetailActivity2 activity;
    /**
     * Shared by all rows. It sets colour c4 as placeholder and error image, disables animation,
     * and rounds every corner with a radius from DensityUtil.dip2px for 10f.
     */
    private RequestOptions glideOptions;

    public FapaiProductAdapter22(List<ProductFapaiBean.DataBeanX.DataBean> dataList, HouseDetailActivity2 activity) {
        this.dataList = dataList;
        this.activity = activity;
        glideOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(),10f), GlideRoundedCornersTransform.CornerType.ALL));
    }

    @Override
    public int getCount() {
        // Needs a non-null list; with no records the count is 0.
        return dataList.isEmpty() ? 0 :dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because the id equals the position, it describes the slot, not the record, once records
        // are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder2 holder;
        if (convertView == null) {
            holder = new ProductViewHolder2();
            // Inflating with a null parent drops the layout_ attributes declared on the layout's
            // root element.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fapai_chanpin, null);
            holder.youzhiIcon = (ImageView) convertView.findViewById(R.id.liebiao_youzhi_icon);
            holder.relayoutView =  convertView.findViewById(R.id.text_fapai_list_relayoutview);
            // The white background is applied only at creation; reused rows already have it.
            holder.listRelayout = (RelativeLayout) convertView.findViewById(R.id.text_fapai_list_relayout);holder.listRelayout.setBackgroundResource(R.color.white);
            holder.image = (ImageView) convertView.findViewById(R.id.fapaifang_img);
            holder.district = (TextView) convertView.findViewById(R.id.fapaifang_qiyu);
            holder.area = (TextView) convertView.findViewById(R.id.fapaifang_daxiao);
            holder.type = (TextView) convertView.findViewById(R.id.fapaifang_leixing);
            holder.direction = (TextView) convertView.findViewById(R.id.fapaifang_faxiang);
            holder.startPrice = (TextView) convertView.findViewById(R.id.fapaifang_qipaijia);
            holder.marketPrice = (TextView) convertView.findViewById(R.id.fapaifang_shichangjia);
            holder.status = (TextView) convertView.findViewById(R.id.fapaifang_zhaungtai);
            holder.label1 = (TextView) convertView.findViewById(R.id.fapaifang_zhuzhai);
            holder.label2 = (TextView) convertView.findViewById(R.id.fapaifang_jipai);
            holder.label3 = (TextView) convertView.findViewById(R.id.fapaifang_shangpinfang);
            holder.label4 = (TextView) convertView.findViewById(R.id.fapaifang_sifa);
            holder.progress = (TextView) convertView.findViewById(R.id.fapaifang_jindu);
            holder.discount = (TextView) convertView.findViewById(R.id.fapaifang_zhekou);
            holder.name = (TextView) convertView.findViewById(R.id.fapaifang_mingcheng);
            holder.nameSelect = (ImageView) convertView.findViewById(R.id.fapaifang_mingcheng_select);
            holder.labelLayout = convertView.findViewById(R.id.fapaifang_zhuzhai_layout);
            holder.nameAdd = (TextView) convertView.findViewById(R.id.fapaifang_mingcheng_tianjia);
            holder.number = (TextView) convertView.findViewById(R.id.fapaifang_bianhao);
            // Keeping the holder on the tag spares the reuse path all findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder2) convertView.getTag();
        }

        // Hidden only for position 0. Setting it in both branches stops a reused row from keeping
        // the other state.
        if (position == 0){
            holder.relayoutView.setVisibility(View.GONE);
        }else {
            holder.relayoutView.setVisibility(View.VISIBLE);
        }
        //区域设置
        if (!TextUtils.isEmpty(dataList.get(position).getFp_district()) && !TextUtils.isEmpty(dataList.get(position).getFp_town())) {
            holder.district.setVisibility(View.VISIBLE);
            holder.district.setText(dataList.get(position).getFp_district() +" "+ dataList.get(position).getFp_town());
        }else {
            holder.district.setVisibility(View.GONE);
        }

        //图片设置
        if (dataList.get(position).getFp_img().contains("http")) {
            // Passing the application context binds the Glide request to the application lifecycle
            // instead of to the hosting screen.
            Glide.with(MyApplication.getInstance()).load(dataList.get(position).getFp_img()).apply(glideOptions).into(holder.image);
        } else {
            Glide.with(MyApplication.getInstance()).load("http://www.images.example/" + dataList.get(position).getFp_img()).apply(glideOptions).into(holder.image);
        }

        //名称设置
        holder.name.setText(dataList.get(position).getFp_bd_info());

        //面积
        holder.area.setText(dataList.get(position).getFp_area_name());

        //编号
        if (!TextUtils.isEmpty(dataList.get(position).getFp_no())) {
            // The number view is GONE in both branches. A non-empty number is still set as 编号:
            // plus the value.
            holder.number.setVisibility(View.GONE);
            holder.number.setText("编号:" + dataList.get(position).getFp_no());
        }else {
            holder.number.setVisibility(View.GONE);
        }

        //优
        if (dataList.get(position).getIs_jx() == 1) {
            // is_jx of exactly 1 makes youzhiIcon visible, and any other value hides it. discount
            // is GONE in both cases but gets the text 优 when is_jx is 1.
            holder.discount.setVisibility(View.GONE);
            holder.discount.setText("优");
            holder.youzhiIcon.setVisibility(View.VISIBLE);
        }else {
            holder.youzhiIcon.setVisibility(View.GONE);
            holder.discount.setVisibility(View.GONE);
        }

        //进度设置
        if (!TextUtils.isEmpty(dataList.get(position).getState())) {
            // Non-empty state text is displayed as is, and exact string matches pick the
            // background.
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setText(dataList.get(position).getState());
            // 已结束 selects fangyuan__state3 and 正在拍卖 selects fangyuan__state2. Every other
            // non-empty value uses fangyuan__state1.
            if (dataList.get(position).getState().equals("已结束")){
                holder.progress.setBackgroundResource(R.drawable.fangyuan__state3);
            }else if (dataList.get(position).getState().equals("正在拍卖")){
                holder.progress.setBackgroundResource(R.drawable.fangyuan__state2);
            }else {
                holder.progress.setBackgroundResource(R.drawable.fangyuan__state1);
            }
        }else {
            // A null or empty state removes the progress view from the layout.
            holder.progress.setVisibility(View.GONE);
        }

        //起拍价设置
        holder.startPrice.setText(dataList.get(position).getFp_start_price());
        //市场价设置
        holder.marketPrice.setText("市场价:" + dataList.get(position).getFp_markt_price());

        //起拍时间
        holder.status.setText(dataList.get(position).getFp_start_datetime());

        // nameAdd stays hidden for all rows.
        holder.nameAdd.setVisibility(View.GONE);

        //标签设置
        if (dataList.get(position).getLabel() != null && dataList.get(position).getLabel().size() > 0) {
            // The container is visible when there is at least one label. The size branches fill
            // label views in order and set the leftover ones INVISIBLE, so the row keeps its
            // spacing.
            holder.labelLayout.setVisibility(View.VISIBLE);
            if (dataList.get(position).getLabel().size() == 4) {
                holder.label1.setVisibility(View.VISIBLE);
                holder.label1.setText("" + dataList.get(position).getLabel().get(0));
                holder.label2.setVisibility(View.VISIBLE);
                holder.label2.setText("" + dataList.get(position).getLabel().get(1));
                holder.label3.setVisibility(View.VISIBLE);
                holder.label3.setText("" + dataList.get(position).getLabel().get(2));
                holder.label4.setVisibility(View.VISIBLE);
                holder.label4.setText("" + dataList.get(position).getLabel().get(3));

            } else if (dataList.get(position).getLabel().size() == 3) {
                holder.label1.setVisibility(View.VISIBLE);
                holder.label1.setText("" + dataList.get(position).getLabel().get(0));
                holder.label2.setVisibility(View.VISIBLE);
                holder.label2.setText("" + dataList.get(position).getLabel().get(1));
                holder.label3.setVisibility(View.VISIBLE);
                holder.label3.setText("" + dataList.get(position).getLabel().get(2));
                holder.label4.setVisibility(View.INVISIBLE);
            }
            // For example, labels [p, q] put p in label1 and q in label2 and make label3 and
            // label4 invisible. The "" prefix converts each element to its String form.
            if (dataList.get(position).getLabel().size() == 2) {
                holder.label1.setVisibility(View.VISIBLE);
                holder.label1.setText("" + dataList.get(position).getLabel().get(0));
                holder.label2.setVisibility(View.VISIBLE);
                holder.label2.setText("" + dataList.get(position).getLabel().get(1));
                holder.label3.setVisibility(View.INVISIBLE);
                holder.label4.setVisibility(View.INVISIBLE);
            }
            if (dataList.get(position).getLabel().size() == 1) {
                holder.label1.setVisibility(View.VISIBLE);
                holder.label1.setText("" + dataList.get(position).getLabel().get(0));
                holder.label2.setVisibility(View.INVISIBLE);
                holder.label3.setVisibility(View.INVISIBLE);
                holder.label4.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no labels, or a null list, the container is hidden and label1 to label4 keep
            // their previous contents.
            holder.labelLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds one row's child views; it is created with the row and fetched back from the tag
     * whenever that row is reused.
     */
    private class ProductViewHolder2 {
        private RelativeLayout listRelayout;
        private ImageView image;
        private TextView district;
        private TextView name;
        private TextView number;
        private TextView area;
        private TextView type;
        private TextView direction;
        private TextView startPrice;
        private TextView marketPrice;
        private TextView status;
        private TextView progress;
        private TextView discount;
        private ImageView nameSelect;
        private TextView label1;
        private TextView label2;
        private TextView label3;
        private TextView label4;
        private LinearLayout labelLayout;
        private ImageView youzhiIcon;
        private View relayoutView;
        private TextView nameAdd;
    }
}
