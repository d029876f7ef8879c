/*
 * Backs the rental plan list of SelectZuLinFangAnActivity. Each row shows one plan's area, quote,
 * payment method, term and commission, with a tick icon, an edit link and a tappable body that
 * opens the plan detail. Ticking flips the bean's is_select flag and keeps selectedIds, a list of
 * plan ids as strings, in step; getView also adds the ids of already ticked beans, so
 * server-preselected plans join selectedIds as their rows are drawn. An empty list still yields
 * one row, which hides the plan body and shows only the footer for creating a plan.
 */
package com.ralveza.caiwoapp.housezulin.order.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ZuLinFangAnBean;
import com.ralveza.caiwoapp.housezulin.order.activity.CreateZuLinFangAnActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.SelectZuLinFangAnActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinFangAnDetailActivity;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the rental plans of an order; plans can be ticked, opened, edited, and new ones added
 * from the footer of the last row.
 */
public class ZuLinPlanAdapter extends BaseAdapter {
    /**
     * Host activity: supplies orderId to the create and edit screens and starts every screen this
     * adapter opens.
     */
    private SelectZuLinFangAnActivity activity;
    /**
     * Plans in display order; replaced as a whole by setItems and changed in place by the tick
     * handler.
     */
    private List<ZuLinFangAnBean.DataBean> items = new ArrayList<>();
    private RequestOptions options;
    public String status = "no";
    /**
     * Ids of ticked plans as strings, read from outside; an id is added only on an untick-to-tick
     * change or when getView finds a ticked bean whose id is missing, so it holds no duplicates
     * from this class.
     */
    public List<String> selectedIds = new ArrayList<>();

    public ZuLinPlanAdapter(SelectZuLinFangAnActivity activity, List<ZuLinFangAnBean.DataBean> items) {
        this.items = items;
        this.activity = activity;
        // Glide options: colour c4 as both placeholder and error image, no animation, and all
        // corners rounded by 10dp converted to pixels for the device density.
        options = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    /**
     * Takes the new list and sets the select field to "yes" on each plan whose id is in
     * selectedIds, so ticks carry over to a reloaded list; with nothing selected the list is taken
     * unchanged. Callers still need notifyDataSetChanged to redraw.
     */
    public void setItems(List<ZuLinFangAnBean.DataBean> items) {
        this.items = items;
        if (!selectedIds.isEmpty()) {
            for (int i = 0; i < this.items.size(); i++) {
                if (selectedIds.contains(String.valueOf(this.items.get(i).getId()))) {
                    this.items.get(i).setSelect("yes");
                }
            }
        }
    }

    @Override
    public int getCount() {
        // One row is reported even with no plans so getView can draw the footer alone; e.g. 0
        // plans gives 1 row, 2 plans give 2.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id; no stable plan id is exposed here.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // Views are looked up only when a row is inflated; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {

            holder = new ViewHolder();
            rowView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_housechange_adapter, null);
            holder.quoteView = (TextView) rowView.findViewById(R.id.adapter_select_scheme_zhouqi);
            holder.selectIcon = (ImageView) rowView.findViewById(R.id.adapter_select_scheme_selectmaimai);
            // Tick icon and edit link are forced visible because every row of this list offers
            // selection and editing.
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.nameView = (TextView) rowView.findViewById(R.id.adapter_select_scheme_name);
            holder.feeRateView = (TextView) rowView.findViewById(R.id.adapter_select_scheme_fuwufeilv);
            holder.feeAmountView = (TextView) rowView.findViewById(R.id.adapter_select_scheme_fuwufeijine);
            holder.payBasisView = (TextView) rowView.findViewById(R.id.adapter_select_scheme_fufeijiedi);
            holder.commissionView = (TextView) rowView.findViewById(R.id.adapter_select_scheme_fanyong);
            holder.areaView = (TextView) rowView.findViewById(R.id.adapter_select_scheme_baojia);
            holder.itemLayout = (LinearLayout) rowView.findViewById(R.id.maimai_tianjiafangan_layout_item);
            holder.bottomLayout = (LinearLayout) rowView.findViewById(R.id.maimai_tianjiafangan_layout1);
            holder.updateView = rowView.findViewById(R.id.adapter_select_scheme_update);
            holder.updateView.setVisibility(View.VISIBLE);


            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Listeners are set on every bind, not just on inflate, because a recycled row must act on
        // its new position.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ZuLinFangAnDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the plan id as a string under "planId".
                bundle.putString("planId", String.valueOf(items.get(position).getId()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        holder.updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same create screen as the footer, but type "update" plus planId make
                // it edit this plan of the order.
                Intent intent = new Intent(activity, CreateZuLinFangAnActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId",activity.orderId);
                bundle.putString("type","update");
                bundle.putString("planId",String.valueOf(items.get(position).getId()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the tick and moves the id in or out of selectedIds; e.g. ticking plan 57
                // adds "57", ticking it again removes "57".
                if(items.get(position).getIs_select()==1){
                    items.get(position).setIs_select(0);
                    int index = selectedIds.indexOf(String.valueOf(items.get(position).getId()));
                    selectedIds.remove(index);
                }else{
                    selectedIds.add(String.valueOf(items.get(position).getId()));
                    items.get(position).setIs_select(1);
                }
                // Re-marks selected plans on the same list before the redraw.
                setItems(items);
                notifyDataSetChanged();
            }
        });

        if (items.size() > 0) {
            holder.itemLayout.setVisibility(View.VISIBLE);
            // Each field is shown as a label prefix followed by the bean value and, where present,
            // a unit.
            holder.areaView.setText("面积:" + items.get(position).getHouse_area() + "m²");
            holder.quoteView.setText("报价:" + items.get(position).getMoney() + items.get(position).getQuoting_unit());
            holder.feeRateView.setText("付款方式:" + items.get(position).getPayment_method());
            holder.feeAmountView.setText("可租年期限:" + items.get(position).getRent_deadline());
            holder.commissionView.setText("返佣金额:" + items.get(position).getCommission_amount() + "万元");
            holder.payBasisView.setText("返佣:" + items.get(position).getCommission_ratio() + "个月");

            // Only positions 0 to 2 get a numbered prefix before the title, matching the
            // three-plan cap on the footer below.
            if(position==0){
                holder.nameView.setText("方案一:"+items.get(position).getTitle());
            }else if(position==1){
                holder.nameView.setText("方案二:"+items.get(position).getTitle());
            }else if(position==2){
                holder.nameView.setText("方案三:"+items.get(position).getTitle());
            }

                if(items.get(position).getIs_select()==1){
                    holder.selectIcon.setImageResource(R.drawable.xuanzhong);
                    // Puts plans already ticked by the server into selectedIds once their row is
                    // drawn, skipping ids already held.
                    if (!selectedIds.contains(String.valueOf(items.get(position).getId()))) {
                        selectedIds.add(String.valueOf(items.get(position).getId()));
                    }

                }else{
                    holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
                }

            // The "add plan" footer shows only under the last row, and never once three plans exist
            if(items.size()==3){
                holder.bottomLayout.setVisibility(View.GONE);
            }else{
                // With fewer than three plans only the last row carries the footer; e.g. with 2
                // plans, position 1 shows it and position 0 hides it.
                if(position==items.size()-1){
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                }else{
                    holder.bottomLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // The placeholder row from getCount for an empty list: plan body hidden, only the
            // footer shown.
            holder.itemLayout.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }

        holder.bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer passes orderId alone with no type, so the create screen starts a new
                // plan for the order.
                Intent intent = new Intent(activity, CreateZuLinFangAnActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId",activity.orderId);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        return rowView;
    }

    /**
     * Holds the row's views so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        private TextView quoteView;
        private ImageView selectIcon;
        private TextView nameView;
        private TextView areaView;
        private TextView feeRateView;
        private TextView feeAmountView;
        private TextView payBasisView;
        private TextView commissionView;
        private LinearLayout itemLayout;
        private LinearLayout bottomLayout;
        private TextView updateView;
    }
}
