/*
 * Binds property-auction items to list rows and lets the user pick exactly one of them. getView
 * builds a row once and caches its child views in a ViewHolder kept as the row's tag, then fills
 * in the item's location, image, name, area, prices, state, badge and up to four labels. Tapping a
 * row's select icon marks that item "yes" and every other item "no". It also records the position
 * on the owning activity and the item's id in selectedId, then redraws the list. Selection lives
 * in the items themselves, so it survives row recycling. setItems only swaps the list reference;
 * rows update on the next notifyDataSetChanged.
 */
package com.ralveza.caiwoapp.fapaifang.order.adapter;

import android.text.TextUtils;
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
import com.ralveza.caiwoapp.app.bean.ProductFapaiBean;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiSelectFangYuanAtivity;

import java.util.List;

public class FaPaiFangAdapter extends BaseAdapter {

    /**
     * The adapter writes isSelct flags straight into these objects, so anyone holding the same
     * list reference sees the current selection.
     */
    private List<ProductFapaiBean.DataBeanX.DataBean> items;
    private FaPaiSelectFangYuanAtivity activity;

    /**
     * Stays empty until a select icon is tapped, then holds String.valueOf of the chosen item's
     * id.
     */
    public String selectedId = "";
    private String placeholder = "";

    public FaPaiFangAdapter(List<ProductFapaiBean.DataBeanX.DataBean> items, FaPaiSelectFangYuanAtivity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void setItems(List<ProductFapaiBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Returns the same count as size(); the list must not be null, since isEmpty() is called
        // on it directly.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View v;

        // A null convertView means a fresh row to inflate; otherwise the recycled row's holder is
        // reused and every field below is rebound.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.adapter_fapai_select_scheme, null);

            holder.location = (TextView) v.findViewById(R.id.fapaifang_qiyu);
            holder.number = (TextView) v.findViewById(R.id.fapaifang_bianhao);
            holder.detailView = (TextView) v.findViewById(R.id.adapter_fapai_select_fanganxiangqing);
            // Hidden once when the row is created; nothing later shows it, so it stays hidden when
            // the row is recycled.
            holder.detailView.setVisibility(View.GONE);
            holder.image = (ImageView) v.findViewById(R.id.fapaifang_img);
            holder.area = (TextView) v.findViewById(R.id.fapaifang_daxiao);
            holder.startPrice = (TextView) v.findViewById(R.id.fapaifang_qipaijia);
            holder.marketPrice = (TextView) v.findViewById(R.id.fapaifang_shichangjia);
            holder.startTime = (TextView) v.findViewById(R.id.fapaifang_zhaungtai);

            holder.label1 = (TextView) v.findViewById(R.id.fapaifang_zhuzhai);
            holder.label2 = (TextView) v.findViewById(R.id.fapaifang_jipai);
            holder.label3 = (TextView) v.findViewById(R.id.fapaifang_shangpinfang);
            holder.label4 = (TextView) v.findViewById(R.id.fapaifang_sifa);
            holder.state = (TextView) v.findViewById(R.id.fapaifang_jindu);
            holder.badge = (TextView) v.findViewById(R.id.fapaifang_zhekou);

            holder.name = (TextView) v.findViewById(R.id.fapaifang_mingcheng);
            holder.selectIcon = (ImageView) v.findViewById(R.id.fapaifang_mingcheng_select);

            holder.labelLayout = (LinearLayout) v.findViewById(R.id.fapaifang_zhuzhai_layout);

            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        // Needs both district and town; e.g. district "A" and town "B" show "A B", and if either
        // is empty the view is hidden. Both branches set visibility because a recycled row may
        // carry the previous item's state.
        if (!TextUtils.isEmpty(items.get(position).getFp_district()) && !TextUtils.isEmpty(items.get(position).getFp_town())) {
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText(items.get(position).getFp_district() + " " + items.get(position).getFp_town());
        } else {
            holder.location.setVisibility(View.GONE);
        }
        // A path containing "http" is loaded as given; any other path is joined onto a fixed base
        // address. The colour resource is shown while loading and on error, and dontAnimate skips
        // the fade-in. fp_img must be non-null, since contains is called on it.
        if (items.get(position).getFp_img().contains("http")) {
            Glide.with(MyApplication.getInstance())
                    .load(items.get(position).getFp_img())
                    .apply(new RequestOptions()
                            .error(R.color.c4)
                            .placeholder(R.color.c4)
                            .dontAnimate())
                    .into(holder.image);
        } else {
            Glide.with(MyApplication.getInstance())
                    .load("http://www.estate.example/" + items.get(position).getFp_img())
                    .apply(new RequestOptions()
                            .error(R.color.c4)
                            .placeholder(R.color.c4)
                            .dontAnimate())
                    .into(holder.image);
        }
        holder.name.setText(items.get(position).getFp_bd_info());//名称
        if (!TextUtils.isEmpty(items.get(position).getFp_no())) {
            holder.number.setVisibility(View.GONE);
            holder.number.setText("编号:" + items.get(position).getFp_no());
        } else {
            holder.number.setVisibility(View.GONE);
        }
        holder.area.setText(items.get(position).getFp_area_name());//面积
        // Only is_jx == 1 shows the badge; any other value hides it.
        if (items.get(position).getIs_jx() == 1) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText("优");
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        // The background is chosen by exact equals against two fixed state strings; any other
        // non-empty state gets the state1 background, and an empty state hides the view.
        if (!TextUtils.isEmpty(items.get(position).getState())) {//状态
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText(items.get(position).getState());
            if (items.get(position).getState().equals("已结束")) {
                holder.state.setBackgroundResource(R.drawable.fangyuan__state3);
            } else if (items.get(position).getState().equals("正在拍卖")) {
                holder.state.setBackgroundResource(R.drawable.fangyuan__state2);
            } else {
                holder.state.setBackgroundResource(R.drawable.fangyuan__state1);
            }
        } else {
            holder.state.setVisibility(View.GONE);
        }

        holder.startPrice.setText(items.get(position).getFp_start_price());//起拍
        holder.marketPrice.setText("市场价:" + items.get(position).getFp_markt_price());//市场价
        holder.startTime.setText(items.get(position).getFp_start_datetime());//开始时间

        // The icon is always shown; only its image changes with the selection flag.
        holder.selectIcon.setVisibility(View.VISIBLE);

        // A null flag or any value other than "yes" shows the unselected image.
        if (items.get(position).getIsSelct() != null) {
            //是否被选中
            if (items.get(position).getIsSelct().equals("yes")) {
                holder.selectIcon.setImageResource(R.drawable.xuanzhong);
            } else {
                holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
        } else {
            holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
        }


        // Each label count fills that many views and makes the rest INVISIBLE, so they keep their
        // space and the row layout stays the same width. With more than four labels no branch
        // matches, and the four views keep whatever text and visibility the row had from its last
        // binding.
        if (items.get(position).getLabel() != null && items.get(position).getLabel().size() > 0) {
            holder.labelLayout.setVisibility(View.VISIBLE);
            // The 4/3 else-if chain and the separate 2 and 1 checks exclude each other by size, so
            // at most one branch runs.
            if (items.get(position).getLabel().size() == 4) {
                holder.label1.setVisibility(View.VISIBLE);
                holder.label1.setText("" + items.get(position).getLabel().get(0));
                holder.label2.setVisibility(View.VISIBLE);
                holder.label2.setText("" + items.get(position).getLabel().get(1));
                holder.label3.setVisibility(View.VISIBLE);
                holder.label3.setText("" + items.get(position).getLabel().get(2));
                holder.label4.setVisibility(View.VISIBLE);
                holder.label4.setText("" + items.get(position).getLabel().get(3));
            } else if (items.get(position).getLabel().size() == 3) {
                holder.label1.setVisibility(View.VISIBLE);
                holder.label1.setText("" + items.get(position).getLabel().get(0));
                holder.label2.setVisibility(View.VISIBLE);
                holder.label2.setText("" + items.get(position).getLabel().get(1));
                holder.label3.setVisibility(View.VISIBLE);
                holder.label3.setText("" + items.get(position).getLabel().get(2));
                holder.label4.setVisibility(View.INVISIBLE);
            }

            if (items.get(position).getLabel().size() == 2) {
                holder.label1.setVisibility(View.VISIBLE);
                holder.label1.setText("" + items.get(position).getLabel().get(0));
                holder.label2.setVisibility(View.VISIBLE);
                holder.label2.setText("" + items.get(position).getLabel().get(1));
                holder.label3.setVisibility(View.INVISIBLE);
                holder.label4.setVisibility(View.INVISIBLE);
            }

            if (items.get(position).getLabel().size() == 1) {
                holder.label1.setVisibility(View.VISIBLE);
                holder.label1.setText("" + items.get(position).getLabel().get(0));
                holder.label2.setVisibility(View.INVISIBLE);
                holder.label3.setVisibility(View.INVISIBLE);
                holder.label4.setVisibility(View.INVISIBLE);
            }

        } else {
            // Only the container is hidden; the label views keep their last visibility until a
            // later item with labels resets them.
            holder.labelLayout.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, replacing the one from the row's earlier use, so a
        // tap always acts on the position this row now shows.
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index goes to the activity and the id to selectedId before the flags change,
                // so both hold the tapped item. E.g. tapping row 2 of 5 sets item 2 to "yes" and
                // items 0, 1, 3 and 4 to "no".
                activity.selectedIndex = position;
                selectedId = String.valueOf(items.get(position).getId());
                for (int i = 0; i < items.size(); i++) {
                    if (i == position) {
                        items.get(i).setIsSelct("yes");
                    } else {
                        items.get(i).setIsSelct("no");
                    }
                }
                // Rebinds every visible row so the old selection's icon switches back to
                // unselected.
                notifyDataSetChanged();
            }
        });
        return v;
    }

    /**
     * Caches the row's findViewById results so recycled rows skip the lookups; getView stores it
     * as the row view's tag.
     */
    public class ViewHolder {
        private TextView location;//区域
        private TextView number;//编号
        private TextView detailView;//方案详情
        private ImageView image;

        private LinearLayout labelLayout;//标签的整体布局

        private TextView label1;
        private TextView label2;
        private TextView label3;
        private TextView label4;
        private TextView state;//拍卖的时间状态

        private TextView name;//名称
        private TextView area;//大小
        private TextView startPrice;//起拍价
        private TextView marketPrice;//市场价
        private TextView startTime;//开始时间
        private TextView badge;

        private ImageView selectIcon;//是否选中的图标
    }
}
