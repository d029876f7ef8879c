/*
 * Adapts a list of plan entries to ListView rows. Each row shows the linked auction item's image,
 * title, area, start price, market price, start time, optional state tag, a highlight badge and up
 * to four labels. When the mode is "show", each row also gets a selection icon. Tapping it flips
 * the entry's isSelct flag, keeps the public selectedIds and selectedNames lists in step, and
 * tells a list activity, if one is set, whether every row is now selected. Each row's detail
 * button opens AddFangAnActivity read-only for that plan. setItems only swaps the list reference,
 * so callers must call notifyDataSetChanged afterwards.
 */
package com.ralveza.caiwoapp.fapaifang.fangan.adapter;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FaPaiFangAnListBean;
import com.ralveza.caiwoapp.fapaifang.fangan.activity.AddFangAnActivity;
import com.ralveza.caiwoapp.fapaifang.fangan.activity.FaPaiFangAnListActivity;
import com.ralveza.caiwoapp.fapaifang.fangan.activity.FangAnSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SchemeListAdapter extends BaseAdapter {
    private List<FaPaiFangAnListBean.DataBean> items;
    /**
     * Selected entry ids, stored as strings in the order they were picked. Deselection removes the
     * same index from selectedNames, so the two lists must stay aligned by position.
     */
    public List<String> selectedIds = new ArrayList<>();
    public List<String> selectedNames = new ArrayList<>();
    private FaPaiFangAnListActivity activity;
    private FangAnSearchActivity selectSchemeSearchActivity;
    private String mode = "";

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it show on the
     * next redraw.
     */
    public SchemeListAdapter(List<FaPaiFangAnListBean.DataBean> items, FangAnSearchActivity selectSchemeSearchActivity) {
        this.items = items;
        this.selectSchemeSearchActivity = selectSchemeSearchActivity;
    }

    public void setItems(List<FaPaiFangAnListBean.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Requires a non-null list, because isEmpty is called on it directly.
        if (items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * A row's id is just its position, so ids change when the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled through the ViewHolder stored as the view's tag. For that reason every
        // visibility choice below sets both the shown and the hidden state, otherwise a reused row
        // would keep a badge, tag or label left over from an earlier entry.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fapai_select_scheme, null);
            viewHolder.detailButton = convertView.findViewById(R.id.adapter_fapai_select_fanganxiangqing);
            viewHolder.image = convertView.findViewById(R.id.fapaifang_img);
            viewHolder.size = convertView.findViewById(R.id.fapaifang_daxiao);
            viewHolder.type = convertView.findViewById(R.id.fapaifang_leixing);
            viewHolder.orientation = convertView.findViewById(R.id.fapaifang_faxiang);
            viewHolder.startPrice = convertView.findViewById(R.id.fapaifang_qipaijia);
            viewHolder.marketPrice = convertView.findViewById(R.id.fapaifang_shichangjia);
            viewHolder.status = convertView.findViewById(R.id.fapaifang_zhaungtai);
            viewHolder.residence = convertView.findViewById(R.id.fapaifang_zhuzhai);
            viewHolder.auctionRound = convertView.findViewById(R.id.fapaifang_jipai);
            viewHolder.commercialHouse = convertView.findViewById(R.id.fapaifang_shangpinfang);
            viewHolder.saleMethod = convertView.findViewById(R.id.fapaifang_sifa);
            viewHolder.progress = convertView.findViewById(R.id.fapaifang_jindu);
            viewHolder.discount = convertView.findViewById(R.id.fapaifang_zhekou);
            viewHolder.name = convertView.findViewById(R.id.fapaifang_mingcheng);
            viewHolder.selectIcon = convertView.findViewById(R.id.fapaifang_mingcheng_select);
            viewHolder.labelLayout = convertView.findViewById(R.id.fapaifang_zhuzhai_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Relative image paths are resolved against the site root
        if (items.get(position).getFapai().getFp_img().contains("http")) {
            Glide.with(MyApplication.getInstance()).load(items.get(position).getFapai().getFp_img()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(viewHolder.image);
        } else {
            Glide.with(MyApplication.getInstance()).load("http://www.auction-house.example/" + items.get(position).getFapai().getFp_img()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(viewHolder.image);
        }
        viewHolder.name.setText(items.get(position).getFapai().getFp_bd_info());
        viewHolder.size.setText(items.get(position).getFapai().getFp_area_name());
        // Only an is_jx value of exactly 1 shows the badge; any other value hides it.
        if(items.get(position).getFapai().getIs_jx() ==1) {
            viewHolder.discount.setVisibility(View.VISIBLE);
            viewHolder.discount.setText("优");
        }else {
            viewHolder.discount.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(items.get(position).getFapai().getState())){
            viewHolder.progress.setVisibility(View.VISIBLE);
            viewHolder.progress.setText(items.get(position).getFapai().getState());
        }else {
            viewHolder.progress.setVisibility(View.GONE);
        }
        viewHolder.startPrice.setText(items.get(position).getFapai().getFp_start_price());
        viewHolder.marketPrice.setText("市场价:"+items.get(position).getFapai().getFp_markt_price());
        viewHolder.status.setText(items.get(position).getFapai().getFp_start_datetime());
        // In "show" mode, only an isSelct of "yes" draws the checked icon. A null or any other
        // value draws the unchecked one.
        if(mode.equals("show")) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
            if (items.get(position).getIsSelct() != null) {
                if (items.get(position).getIsSelct().equals("yes")) {
                    viewHolder.selectIcon.setImageResource(R.drawable.xuanzhong);
                } else {
                    viewHolder.selectIcon.setImageResource(R.drawable.weixuanzhong);
                }
            } else {
                viewHolder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
        }else {
            viewHolder.selectIcon.setVisibility(View.GONE);
        }
        // The label count decides how many of the four label views are filled. Example: three
        // labels fill the first three views and make the fourth INVISIBLE, which keeps its space
        // so the row layout does not shift. An empty or null label list hides the whole label row.
        if (items.get(position).getFapai().getLabel() != null && items.get(position).getFapai().getLabel().size() > 0) {
            viewHolder.labelLayout.setVisibility(View.VISIBLE);
            if (items.get(position).getFapai().getLabel().size() == 4) {
                viewHolder.residence.setVisibility(View.VISIBLE);
                viewHolder.residence.setText("" + items.get(position).getFapai().getLabel().get(0));
                viewHolder.auctionRound.setVisibility(View.VISIBLE);
                viewHolder.auctionRound.setText("" + items.get(position).getFapai().getLabel().get(1));
                viewHolder.commercialHouse.setVisibility(View.VISIBLE);
                viewHolder.commercialHouse.setText("" + items.get(position).getFapai().getLabel().get(2));
                viewHolder.saleMethod.setVisibility(View.VISIBLE);
                viewHolder.saleMethod.setText("" + items.get(position).getFapai().getLabel().get(3));
            } else if (items.get(position).getFapai().getLabel().size() == 3) {
                viewHolder.residence.setVisibility(View.VISIBLE);
                viewHolder.residence.setText("" + items.get(position).getFapai().getLabel().get(0));
                viewHolder.auctionRound.setVisibility(View.VISIBLE);
                viewHolder.auctionRound.setText("" + items.get(position).getFapai().getLabel().get(1));
                viewHolder.commercialHouse.setVisibility(View.VISIBLE);
                viewHolder.commercialHouse.setText("" + items.get(position).getFapai().getLabel().get(2));
                viewHolder.saleMethod.setVisibility(View.INVISIBLE);
            }
            // This is a separate if rather than else-if, but the sizes are exclusive, so at most
            // one of these blocks runs.
            if (items.get(position).getFapai().getLabel().size() == 2) {
                viewHolder.residence.setVisibility(View.VISIBLE);
                viewHolder.residence.setText("" + items.get(position).getFapai().getLabel().get(0));
                viewHolder.auctionRound.setVisibility(View.VISIBLE);
                viewHolder.auctionRound.setText("" + items.get(position).getFapai().getLabel().get(1));
                viewHolder.commercialHouse.setVisibility(View.INVISIBLE);
                viewHolder.saleMethod.setVisibility(View.INVISIBLE);
            }
            if (items.get(position).getFapai().getLabel().size() == 1) {
                viewHolder.residence.setVisibility(View.VISIBLE);
                viewHolder.residence.setText("" + items.get(position).getFapai().getLabel().get(0));
                viewHolder.auctionRound.setVisibility(View.INVISIBLE);
                viewHolder.commercialHouse.setVisibility(View.INVISIBLE);
                viewHolder.saleMethod.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.labelLayout.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled row always acts on the position it
        // currently shows.
        viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // On deselect, the id's index in selectedIds is found and that same index is
                    // removed from both lists. On select, only the id is appended.
                    if (items.get(position).getIsSelct().equals("yes")) {
                        items.get(position).setIsSelct("no");
                        int index = selectedIds.indexOf(String.valueOf(items.get(position).getId()));
                        selectedIds.remove(index);
                        selectedNames.remove(index);
                    } else {
                        selectedIds.add(String.valueOf(items.get(position).getId()));
                        items.get(position).setIsSelct("yes");
                    }
                    if (activity != null) {
                        // Example: with 5 entries and 5 selected ids, the activity is told "all".
                        // Any other count sends "no".
                        if (items.size() == selectedIds.size()) {
                            activity.selectAllToggle("all");
                        } else {
                            activity.selectAllToggle("no");
                        }
                    }
                    // The list is handed back unchanged, and notifyDataSetChanged redraws the rows
                    // so the icons match the new flags.
                    setItems(items);
                    notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });

        viewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extras put AddFangAnActivity into read-only mode with the plan id and the
                // auction item's id. No "source_id" is sent, so that screen loads the record
                // through its plain detail request.
                if(v.getContext() != null){
                    Intent intent = new Intent(v.getContext(), AddFangAnActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",String.valueOf(items.get(position).getId()));
                    bundle.putString("detail","detail");
                    bundle.putString("fp_id",String.valueOf(items.get(position).getFapai().getId()));
                    intent.putExtras(bundle);
                    v.getContext().startActivity(intent);
                }

            }
        });
        return convertView;
    }

    /**
     * Holds each row's views after a single findViewById pass at inflation. getView then reuses it
     * through the row's tag.
     */
    public class ViewHolder {
        private ImageView image;
        private TextView discount;
        private TextView size;
        private TextView type;
        private TextView orientation;
        private TextView startPrice;
        private TextView marketPrice;
        private TextView status;
        private LinearLayout labelLayout;
        private TextView residence;
        private TextView auctionRound;
        private TextView commercialHouse;
        private TextView saleMethod;
        private TextView progress;
        private TextView name;
        private TextView detailButton;
        private ImageView selectIcon;
    }
}
