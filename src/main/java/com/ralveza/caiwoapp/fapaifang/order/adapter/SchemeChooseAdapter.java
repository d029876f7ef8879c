/*
 * Shows auction plan beans as rows with price, commission, fee and cycle details, a details link
 * and an optional selection icon. Tapping the icon runs single or toggle selection, chosen by the
 * mode passed in and by values read from the shared preferences helper. Both paths write each
 * bean's isShow flag, keep selectedIds in step and then redraw the whole list. getView reads
 * isShow to pick the icon, so the bean flags are the state that survives row recycling.
 */
package com.ralveza.caiwoapp.fapaifang.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.ralveza.caiwoapp.app.bean.FaPaiFangAnBean;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiFangAnDetailActivity;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class SchemeChooseAdapter extends BaseAdapter {
    private Context context;
    private List<FaPaiFangAnBean.DataBean> dataList;
    private RequestOptions glideOptions;
    /**
     * Ids of the chosen plans as decimal strings, changed only by toggleSelect and selectSingle
     * alongside each bean's isShow flag; it is public, so code holding the adapter can read it
     * after a tap.
     */
    public List<String> selectedIds = new ArrayList<>();
    private String showType; // 选中框展示模式，show 为展示
    /**
     * Modes "A" and "B" force single selection in the icon's click handler; any other value defers
     * to the stored preference values.
     */
    private String mode = "";

    public SchemeChooseAdapter(List<FaPaiFangAnBean.DataBean> dataList, String showType, String mode, Context context) {
        this.dataList = dataList;
        this.showType = showType;
        this.mode = mode;
        this.context = context;
        // Built once per adapter: a placeholder and error color, no animation, and all four
        // corners rounded by 10 dp converted to pixels for the current screen density.
        glideOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL)
                );
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * Swaps the backing list without notifying; call notifyDataSetChanged afterwards so the list
     * view reads the new count.
     */
    public void setDataList(List<FaPaiFangAnBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        if (dataList.isEmpty()) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SchemeChooseViewHolder viewHolder = null;
        // A fresh row is inflated and its child views are looked up once; the holder goes into the
        // tag so recycled rows skip the lookups. The details label's text, color and visibility
        // are set only here because they are the same for every row.
        if (view == null) {
            viewHolder = new SchemeChooseViewHolder();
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
            viewHolder.updateView.setTextColor(Color.parseColor("#1f7cca"));
            viewHolder.updateView.setText("查看详情");
            view.setTag(viewHolder);
        } else {
            viewHolder = (SchemeChooseViewHolder) view.getTag();
        }
        // Listeners are reattached on every bind because a recycled row may have shown another
        // position; each closure captures the current position and looks the plan up in dataList
        // at click time.
        viewHolder.updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FaPaiFangAnDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("planId", String.valueOf(dataList.get(position).getId()));
                intent.putExtras(bundle);

                context.startActivity(intent);
            }
        });

        // 是否展示选中框
        if (showType.equals("show")) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectIcon.setVisibility(View.GONE);
        }
        viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Modes "A" and "B" always use single selection. Otherwise the stored position
                // value decides: "B" toggles so several plans can be chosen, while "C", "F" and
                // "A1" use single selection; if none match, a stored unit value of "A1" also
                // selects single, and any other combination leaves the selection unchanged.
                if (mode.equals("A") || mode.equals("B")) {
                    selectSingle(position);
                } else {
                    if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("B")) {
                        toggleSelect(position);
                    } else if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("C")) {
                        selectSingle(position);
                    } else if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F")) {
                        selectSingle(position);
                    } else if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1")) {
                        selectSingle(position);
                    } else if (SpUtils.getInstance(MyApplication.getInstance()).getPositionUnit().equals("A1")) {
                        selectSingle(position);
                    }
                }
                // Redraws every row so that rows selectSingle may have cleared show their new
                // icons too.
                setDataList(dataList);
                notifyDataSetChanged();
            }
        });

        if (showType.equals("show")) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
            // A null isShow counts as unselected, and any value other than "unselect" shows the
            // selected icon.
            if (dataList.get(position).getIsShow() != null) {
                if (dataList.get(position).getIsShow().equals("unselect")) {
                    viewHolder.selectIcon.setImageResource(R.drawable.weixuanzhong);
                } else {
                    viewHolder.selectIcon.setImageResource(R.drawable.xuanzhong);
                }
            } else {
                viewHolder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
        } else {
            viewHolder.selectIcon.setVisibility(View.GONE);
        }

        // The labels do not follow the view names: the cycle view shows the expected deal price,
        // the fee-rate view the cycle in days and the fee-amount view the service fee rate.
        viewHolder.cycleView.setText("预计成交价:" + dataList.get(position).getMoney() + "万元");
        viewHolder.commissionView.setText("返佣:" + dataList.get(position).getCommission_ratio() + "%");
        viewHolder.feeNodeView.setText("付费节点:" + dataList.get(position).getRate_node());
        viewHolder.priceView.setText("起拍价:" + dataList.get(position).getStart_price() + "万元");
        viewHolder.feeRateView.setText("周期:" + dataList.get(position).getEasing_cycle() + "天");
        viewHolder.feeAmountView.setText("服务费率:" + dataList.get(position).getServer_pay_ym() + "%");
        viewHolder.addLayout.setVisibility(View.GONE);
        // Only the first three rows get an ordinal plan prefix; from the fourth row on the title
        // is shown alone.
        if (position == 0) {
            viewHolder.nameView.setText("方案一:" + dataList.get(position).getTitle());
        } else if (position == 1) {
            viewHolder.nameView.setText("方案二:" + dataList.get(position).getTitle());
        } else if (position == 2) {
            viewHolder.nameView.setText("方案三:" + dataList.get(position).getTitle());
        } else {
            viewHolder.nameView.setText(dataList.get(position).getTitle());
        }

        return view;
    }

    public class SchemeChooseViewHolder {
        private TextView nameView;
        private TextView feeRateView;
        private TextView feeAmountView;
        private TextView feeNodeView;
        private TextView commissionView;
        private TextView priceView;
        private LinearLayout itemLayout;
        private LinearLayout addLayout;
        private ImageView selectIcon;
        private TextView cycleView;
        private TextView updateView; // 查看详情
    }

    /**
     * Flips the flag of the plan at position and mirrors it in selectedIds while leaving other
     * rows alone, which allows several plans to be chosen; the loop acts only where i equals
     * position. For example, a plan with id 7 flagged "select" becomes "unselect" and "7" is
     * removed; tapped again it becomes "select" and "7" is appended. A null flag is treated as
     * unselected.
     */
    public void toggleSelect(int position) {
        for (int i = 0; i < dataList.size(); i++) {
            String id1 = String.valueOf(dataList.get(position).getId());
            if (i == position) {
                if (dataList.get(i).getIsShow() != null) {
                    if (dataList.get(i).getIsShow().equals("select")) {
                        dataList.get(i).setIsShow("unselect");
                        if (selectedIds.contains(id1)) {
                            int index = selectedIds.indexOf(id1);
                            selectedIds.remove(index);
                        }
                    } else {
                        dataList.get(i).setIsShow("select");
                        if (!selectedIds.contains(id1))
                            selectedIds.add(id1);
                    }
                } else {
                    dataList.get(i).setIsShow("select");
                    selectedIds.add(id1);
                }
            }
        }
    }

    /**
     * Makes the tapped plan the only candidate: selectedIds is emptied first, every other row
     * becomes "unselect", and the tapped row flips. With ids 4, 5 and 6 and row 1 flagged
     * "unselect", rows 0 and 2 end unselected, row 1 selected and selectedIds holds only "5".
     * Tapping row 1 again sets it to "unselect" and leaves selectedIds empty, so after this call
     * at most one id is held.
     */
    public void selectSingle(int position) {
        selectedIds.clear();
        for (int i = 0; i < dataList.size(); i++) {
            if (i == position) {
                if (dataList.get(i).getIsShow() != null) {
                    if (dataList.get(i).getIsShow().equals("unselect")) {
                        dataList.get(i).setIsShow("select");
                        selectedIds.add(String.valueOf(dataList.get(i).getId()));
                    } else {
                        dataList.get(i).setIsShow("unselect");
                    }
                } else {
                    dataList.get(i).setIsShow("select");
                    selectedIds.add(String.valueOf(dataList.get(i).getId()));
                }
            } else {
                dataList.get(i).setIsShow("unselect");
            }
        }
    }
}
