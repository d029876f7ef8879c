/*
 * Lists the auction plans of one order for selection inside FaPaiSelectFangAnActivity, with
 * controls to edit a plan, open its details or add a new one. Selection is multi-choice: the icon
 * flips each bean's is_select between 1 and 0, adds or removes its id in selectedIds, and redraws.
 * Binding a row whose is_select is already 1 also records its id, so plans that arrive preselected
 * join selectedIds as their rows are drawn. The create and edit screens get their order id from
 * the host activity.
 */
package com.ralveza.caiwoapp.fapaifang.order.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaPaiFangAnBean;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiFangAnActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiFangAnDetailActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiSelectFangAnActivity;

import java.util.ArrayList;
import java.util.List;

public class SchemeSelectAdapter extends BaseAdapter {
    /**
     * The host activity supplies the context for starting screens and its orderId field for the
     * create and edit intents.
     */
    private FaPaiSelectFangAnActivity activity;
    private List<FaPaiFangAnBean.DataBean> dataList;

    public List<String> selectedIds = new ArrayList<>();
    private String selectMode = "";

    public SchemeSelectAdapter(List<FaPaiFangAnBean.DataBean> dataList, FaPaiSelectFangAnActivity activity) {
        this.dataList = dataList;
        this.activity = activity;
    }

    public void setSelectMode(String selectMode) {
        this.selectMode = selectMode;
    }

    public void setDataList(List<FaPaiFangAnBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // An empty list still yields one row, so getView can show the add-plan layout on its own;
        // any other size gives one row per plan.
        if (dataList.isEmpty()) {
            return 1;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SchemeSelectViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new SchemeSelectViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_housechange_adapter, null);
            viewHolder.selectIcon = view.findViewById(R.id.adapter_select_scheme_selectmaimai);
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
            viewHolder.nameView = view.findViewById(R.id.adapter_select_scheme_name);
            viewHolder.feeRateView = view.findViewById(R.id.adapter_select_scheme_fuwufeilv);
            viewHolder.feeAmountView = view.findViewById(R.id.adapter_select_scheme_fuwufeijine);
            viewHolder.feeNodeView = view.findViewById(R.id.adapter_select_scheme_fufeijiedi);
            viewHolder.commissionView = view.findViewById(R.id.adapter_select_scheme_fanyong);
            viewHolder.priceView = view.findViewById(R.id.adapter_select_scheme_baojia);
            viewHolder.itemLayout = view.findViewById(R.id.maimai_tianjiafangan_layout_item);
            viewHolder.addLayout = view.findViewById(R.id.maimai_tianjiafangan_layout1);
            viewHolder.cycleView = view.findViewById(R.id.adapter_select_scheme_zhouqi);
            viewHolder.updateView = view.findViewById(R.id.adapter_select_scheme_update);
            viewHolder.updateView.setVisibility(View.VISIBLE);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SchemeSelectViewHolder) view.getTag();
        }

        // Opens the plan editor in update mode, passing the order id, the type "update" and the
        // plan id captured for this row's position.
        viewHolder.updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CreateFaPaiFangAnActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", activity.orderId);
                bundle.putString("type", "update");
                bundle.putString("planId", String.valueOf(dataList.get(position).getId()));
                intent.putExtras(bundle);

                activity.startActivity(intent);
            }
        });

        viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of 1 means selected; any other value counts as unselected and becomes 1
                // on tap, with the plan id appended to selectedIds.
                if (dataList.get(position).getIs_select() == 1) {
                    dataList.get(position).setIs_select(0);
                    int index = selectedIds.indexOf(String.valueOf(dataList.get(position).getId()));
                    selectedIds.remove(index);
                } else {
                    selectedIds.add(String.valueOf(dataList.get(position).getId()));
                    dataList.get(position).setIs_select(1);
                }
                // Redraws all rows so the icon picks up the new is_select value.
                setDataList(dataList);
                notifyDataSetChanged();
            }
        });
        // With no plans the single row hides the plan block and shows only the add layout, so
        // dataList is never read at position 0.
        if (dataList.size() > 0) {
            viewHolder.itemLayout.setVisibility(View.VISIBLE);
            viewHolder.cycleView.setText("预计成交价:" + dataList.get(position).getMoney() + "万元");
            viewHolder.commissionView.setText("返佣:" + dataList.get(position).getCommission_ratio() + "%");
            viewHolder.feeNodeView.setText("付费节点:" + dataList.get(position).getRate_node());
            // Positions 0 to 2 prefix the title with an ordinal plan label.
            if (position == 0) {
                viewHolder.nameView.setText("方案一:" + dataList.get(position).getTitle());
            } else if (position == 1) {
                viewHolder.nameView.setText("方案二:" + dataList.get(position).getTitle());
            } else if (position == 2) {
                viewHolder.nameView.setText("方案三:" + dataList.get(position).getTitle());
            }

            viewHolder.priceView.setText("起拍价:" + dataList.get(position).getStart_price() + "万元");
            viewHolder.feeRateView.setText("周期:" + dataList.get(position).getEasing_cycle() + "天");
            viewHolder.feeAmountView.setText("服务费率:" + dataList.get(position).getServer_pay_ym() + "%");
            // Brings selectedIds in line with flags set before any tap, such as those loaded with
            // the list; the contains check avoids a duplicate id when the same row is drawn again.
            if (dataList.get(position).getIs_select() == 1) {
                viewHolder.selectIcon.setImageResource(R.drawable.xuanzhong);
                // selectedIds 中没有当前方案 id 时补上
                if (!selectedIds.contains(String.valueOf(dataList.get(position).getId()))) {
                    selectedIds.add(String.valueOf(dataList.get(position).getId()));
                }
            } else {
                viewHolder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
            // The add layout appears only under the last row and only while the list size is not
            // 3: with two plans it shows on row 1, with three it is hidden on every row.
            if (dataList.size() == 3) {
                viewHolder.addLayout.setVisibility(View.GONE);
            } else {
                if (position == dataList.size() - 1) {
                    viewHolder.addLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.addLayout.setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.itemLayout.setVisibility(View.GONE);
            viewHolder.addLayout.setVisibility(View.VISIBLE);
        }
        // Unlike the edit intent, adding a plan sends only the order id, with no type or plan id.
        viewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CreateFaPaiFangAnActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", activity.orderId);
                intent.putExtras(bundle);

                activity.startActivity(intent);
            }
        });
        // Tapping the plan block opens the detail screen for this row's plan id; on the empty
        // placeholder row the block is gone, so it cannot be tapped there.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, FaPaiFangAnDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("planId", String.valueOf(dataList.get(position).getId()));
                intent.putExtras(bundle);

                activity.startActivity(intent);
            }
        });

        return view;
    }

    public class SchemeSelectViewHolder {

        private TextView nameView;
        private TextView feeRateView;
        private TextView feeAmountView;
        private TextView feeNodeView;
        private TextView commissionView;
        private TextView priceView;
        private LinearLayout itemLayout;
        private LinearLayout addLayout;

        private TextView cycleView;

        private TextView updateView; // 修改方案
        private ImageView selectIcon;
    }
}
