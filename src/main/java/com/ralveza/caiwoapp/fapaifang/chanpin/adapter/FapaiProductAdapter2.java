/*
 * Binds a list of ProductFapaiBean.DataBeanX.DataBean records to list rows for
 * HouseDetailActivity. The constructor builds one Glide RequestOptions that every row image
 * reuses. getView inflates adapter_fapai_chanpin only when no recycled row is offered and caches
 * its child views in a ProductViewHolder kept as the row's tag. It then fills the row from the
 * record at that position: district, image, name, area, auction state, prices, start time and up
 * to four labels. Because rows are recycled, the binding sets visibility for the cases it handles
 * instead of relying on the inflated defaults.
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
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class FapaiProductAdapter2 extends BaseAdapter {
    /**
     * Holds the caller's own list reference, which the constructor assigns in place of this empty
     * list. Changes the caller makes to that list appear once the adapter is notified.
     */
    private List<ProductFapaiBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private HouseDetailActivity activity;
    /**
     * Built once and shared by every getView call. It uses colour c4 as both placeholder and error
     * image, turns off animation, and rounds all corners with a radius taken from
     * DensityUtil.dip2px for 10f.
     */
    private RequestOptions glideOptions;

    public FapaiProductAdapter2(List<ProductFapaiBean.DataBeanX.DataBean> dataList, HouseDetailActivity activity) {
        this.dataList = dataList;
        this.activity = activity;
        // optionalTransform lets Glide skip the rounded-corner step for resource types it cannot
        // transform, instead of failing the load.
        glideOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(),10f), GlideRoundedCornersTransform.CornerType.ALL));
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives 0 rows.
        return dataList.isEmpty() ? 0 :dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the slot rather than the record when records
        // are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            holder = new ProductViewHolder();
            // With a null parent, the layout_ attributes on the layout file's root element are
            // ignored.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fapai_chanpin, null);
            holder.relayoutView =  convertView.findViewById(R.id.text_fapai_list_relayoutview);
            holder.youzhiIcon = (ImageView) convertView.findViewById(R.id.liebiao_youzhi_icon);
            // The white background is set only when the row is created; recycled rows keep it.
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
            // Storing the holder as the tag lets the else branch skip every findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        // The view is hidden on the first row only. Both branches are needed because a recycled
        // row may carry the other setting.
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
            // With the application context, Glide ties the request to the application lifecycle
            // rather than to the screen showing this list.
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
            // Both branches leave the number view GONE. A non-empty number is still written into
            // it as 编号: followed by the value.
            holder.number.setVisibility(View.GONE);
            holder.number.setText("编号:" + dataList.get(position).getFp_no());
        }else {
            holder.number.setVisibility(View.GONE);
        }

        //优
        if (dataList.get(position).getIs_jx() == 1) {
            // is_jx equal to 1 shows youzhiIcon and any other value hides it. The discount view
            // stays GONE either way, though it receives 优 when is_jx is 1.
            holder.discount.setVisibility(View.GONE);
            holder.discount.setText("优");
            holder.youzhiIcon.setVisibility(View.VISIBLE);
        }else {
            holder.discount.setVisibility(View.GONE);
            holder.youzhiIcon.setVisibility(View.GONE);
        }

        //进度设置
        if (!TextUtils.isEmpty(dataList.get(position).getState())) {
            // A non-empty state is shown as its own text, and its background is chosen by exact
            // string match.
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setText(dataList.get(position).getState());
            // 已结束 gets fangyuan__state3, 正在拍卖 gets fangyuan__state2, and any other non-empty text
            // falls through to fangyuan__state1.
            if (dataList.get(position).getState().equals("已结束")){
                holder.progress.setBackgroundResource(R.drawable.fangyuan__state3);
            }else if (dataList.get(position).getState().equals("正在拍卖")){
                holder.progress.setBackgroundResource(R.drawable.fangyuan__state2);
            }else {
                holder.progress.setBackgroundResource(R.drawable.fangyuan__state1);
            }
        }else {
            holder.progress.setVisibility(View.GONE);
        }

        //起拍价设置
        holder.startPrice.setText(dataList.get(position).getFp_start_price());
        //市场价设置
        holder.marketPrice.setText("市场价:" + dataList.get(position).getFp_markt_price());

        //起拍时间
        holder.status.setText(dataList.get(position).getFp_start_datetime());

        // nameAdd is hidden on every row, whatever the record holds.
        holder.nameAdd.setVisibility(View.GONE);

        //标签设置
        if (dataList.get(position).getLabel() != null && dataList.get(position).getLabel().size() > 0) {
            // The container shows whenever at least one label exists. Each size branch fills the
            // label views from the front and marks the unused trailing ones INVISIBLE, so they
            // still take up their space.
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
            // For example, labels [a, b] set label1 to a and label2 to b and make label3 and
            // label4 invisible. Prefixing "" turns each element into its String form.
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
            // A null or empty label list hides the whole label container, and label1 to label4
            // keep whatever they last held.
            holder.labelLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches one row's child views; it is filled once when the row is inflated and read back from
     * the row's tag on reuse.
     */
    private class ProductViewHolder {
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
