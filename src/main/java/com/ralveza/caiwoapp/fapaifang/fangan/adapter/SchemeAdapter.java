/*
 * Feeds a list of schemes, drawing each row from the item's fapai data: picture, name, area,
 * number, state, prices, start time and up to four labels. Rows reuse their child views through a
 * SchemeViewHolder kept in the view's tag. When selectType is "show", each row shows a check
 * image; tapping it flips the item's isSelct flag between "yes" and "no", adds or removes the
 * item's id in selectedIds, and tells the owning FaPaiFangAnListActivity through selectAllToggle
 * whether every item is now selected. setItems swaps the data without calling
 * notifyDataSetChanged, so the caller refreshes the list afterwards.
 */
package com.ralveza.caiwoapp.fapaifang.fangan.adapter;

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
import com.ralveza.caiwoapp.fapaifang.fangan.activity.FaPaiFangAnListActivity;

import java.util.ArrayList;
import java.util.List;

public class SchemeAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; the selection flag lives on these items, so after setItems
     * the check marks come from the new items' own flags while selectedIds keeps its old ids.
     */
    private List<FaPaiFangAnListBean.DataBean> items;

    //持有列表页面，用于通知全选状态
    private FaPaiFangAnListActivity listener;

    //选定方案列表
    public List<String> selectedIds = new ArrayList<>();
    //全部的选项列表
    public List<String> allIds = new ArrayList<>();

    //为 "show" 时显示复选框
    private String selectType = "";

    /**
     * items must not be null, since getCount and getView call methods on it directly.
     */
    public SchemeAdapter(List<FaPaiFangAnListBean.DataBean> items, FaPaiFangAnListActivity listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Read by getView on its next run; any value other than "show" hides the check images, and it
     * must not be null because getView calls equals on it.
     */
    public void setSelectType(String input) {
        selectType = input;
    }

    public void setItems(List<FaPaiFangAnListBean.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // An empty list gives 0, the same as size() would; a null list throws here.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SchemeViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view; a recycled row gets its
        // holder back from the tag, so every view below must be set on every call or values from
        // the previous row stay visible.
        if (view == null) {
            viewHolder = new SchemeViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_fapai_select_scheme, null);
            viewHolder.numberText = (TextView) view.findViewById(R.id.fapaifang_bianhao);
            viewHolder.detailText = (TextView) view.findViewById(R.id.adapter_fapai_select_fanganxiangqing);
            viewHolder.image = (ImageView) view.findViewById(R.id.fapaifang_img);
            viewHolder.sizeText = (TextView) view.findViewById(R.id.fapaifang_daxiao);
            viewHolder.typeText = (TextView) view.findViewById(R.id.fapaifang_leixing);
            viewHolder.orientationText = (TextView) view.findViewById(R.id.fapaifang_faxiang);
            viewHolder.startPriceText = (TextView) view.findViewById(R.id.fapaifang_qipaijia);
            viewHolder.marketPriceText = (TextView) view.findViewById(R.id.fapaifang_shichangjia);
            viewHolder.statusText = (TextView) view.findViewById(R.id.fapaifang_zhaungtai);
            viewHolder.tagText1 = (TextView) view.findViewById(R.id.fapaifang_zhuzhai);
            viewHolder.tagText2 = (TextView) view.findViewById(R.id.fapaifang_jipai);
            viewHolder.tagText3 = (TextView) view.findViewById(R.id.fapaifang_shangpinfang);
            viewHolder.tagText4 = (TextView) view.findViewById(R.id.fapaifang_sifa);
            viewHolder.progressText = (TextView) view.findViewById(R.id.fapaifang_jindu);
            viewHolder.discountText = (TextView) view.findViewById(R.id.fapaifang_zhekou);
            viewHolder.nameText = (TextView) view.findViewById(R.id.fapaifang_mingcheng);
            viewHolder.checkImage = (ImageView) view.findViewById(R.id.fapaifang_mingcheng_select);
            viewHolder.tagLayout = (LinearLayout) view.findViewById(R.id.fapaifang_zhuzhai_layout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SchemeViewHolder) view.getTag();
        }

        // A path containing http is loaded as given; any other path is treated as relative and put
        // after the site root, so "uploads/a.jpg" loads from the site root followed by
        // uploads/a.jpg. The same colour c4 shows while loading and on failure, and fp_img must
        // not be null.
        if (items.get(position).getFapai().getFp_img().contains("http")) {
            Glide.with(MyApplication.getInstance()).load(items.get(position).getFapai().getFp_img())
                    .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(viewHolder.image);

        } else {
            Glide.with(MyApplication.getInstance()).load("http://www.app.example/" + items.get(position).getFapai().getFp_img())
                    .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(viewHolder.image);
        }
        viewHolder.nameText.setText(items.get(position).getFapai().getFp_bd_info());
        viewHolder.sizeText.setText(items.get(position).getFapai().getFp_area_name());

        //判断编号是否可用
        if (!TextUtils.isEmpty(items.get(position).getFapai().getFp_no())) {
            viewHolder.numberText.setVisibility(View.VISIBLE);
            viewHolder.numberText.setText("编号:" + items.get(position).getFapai().getFp_no());
        } else {
            viewHolder.numberText.setVisibility(View.GONE);
        }

        //折扣标签始终隐藏，is_jx 为 1 时设置文字
        if (items.get(position).getFapai().getIs_jx() == 1) {
            viewHolder.discountText.setVisibility(View.GONE);
            viewHolder.discountText.setText("优");
        } else {
            viewHolder.discountText.setVisibility(View.GONE);
        }
        //判断进度是否可用，为空时不显示
        if (!TextUtils.isEmpty(items.get(position).getFapai().getState())) {
            viewHolder.progressText.setVisibility(View.VISIBLE);
            viewHolder.progressText.setText(items.get(position).getFapai().getState());
        } else {
            viewHolder.progressText.setVisibility(View.GONE);
        }
        //起拍价、市场价和开拍时间
        viewHolder.startPriceText.setText(items.get(position).getFapai().getFp_start_price());
        viewHolder.marketPriceText.setText("市场价:" + items.get(position).getFapai().getFp_markt_price());
        viewHolder.statusText.setText(items.get(position).getFapai().getFp_start_datetime());

        //是否显示复选框
        if (selectType.equals("show")) {
            viewHolder.checkImage.setVisibility(View.VISIBLE);
            //判断是否被选中
            if (items.get(position).getIsSelct() != null) {
                if (items.get(position).getIsSelct().equals("yes")) {
                    viewHolder.checkImage.setImageResource(R.drawable.xuanzhong);
                } else {
                    viewHolder.checkImage.setImageResource(R.drawable.weixuanzhong);
                }
            } else {
                viewHolder.checkImage.setImageResource(R.drawable.weixuanzhong);
            }


        } else {
            viewHolder.checkImage.setVisibility(View.GONE);
        }

        //标签
        if (items.get(position).getFapai().getLabel() != null && items.get(position).getFapai().getLabel().size() > 0) {
            viewHolder.tagLayout.setVisibility(View.VISIBLE);
            //4个标签的
            if (items.get(position).getFapai().getLabel().size() == 4) {
                viewHolder.tagText1.setVisibility(View.VISIBLE);
                viewHolder.tagText1.setText("" + items.get(position).getFapai().getLabel().get(0));

                viewHolder.tagText2.setVisibility(View.VISIBLE);
                viewHolder.tagText2.setText("" + items.get(position).getFapai().getLabel().get(1));

                viewHolder.tagText3.setVisibility(View.VISIBLE);
                viewHolder.tagText3.setText("" + items.get(position).getFapai().getLabel().get(2));

                viewHolder.tagText4.setVisibility(View.VISIBLE);
                viewHolder.tagText4.setText("" + items.get(position).getFapai().getLabel().get(3));

                //3个标签的
            } else if (items.get(position).getFapai().getLabel().size() == 3) {
                viewHolder.tagText1.setVisibility(View.VISIBLE);
                viewHolder.tagText1.setText("" + items.get(position).getFapai().getLabel().get(0));

                viewHolder.tagText2.setVisibility(View.VISIBLE);
                viewHolder.tagText2.setText("" + items.get(position).getFapai().getLabel().get(1));

                viewHolder.tagText3.setVisibility(View.VISIBLE);
                viewHolder.tagText3.setText("" + items.get(position).getFapai().getLabel().get(2));

                // Unused slots are made INVISIBLE rather than GONE, so they keep their space and
                // the shown tags keep their places in the row.
                viewHolder.tagText4.setVisibility(View.INVISIBLE);
            }
            //两个标签的
            if (items.get(position).getFapai().getLabel().size() == 2) {
                viewHolder.tagText1.setVisibility(View.VISIBLE);
                viewHolder.tagText1.setText("" + items.get(position).getFapai().getLabel().get(0));

                viewHolder.tagText2.setVisibility(View.VISIBLE);
                viewHolder.tagText2.setText("" + items.get(position).getFapai().getLabel().get(1));

                viewHolder.tagText3.setVisibility(View.INVISIBLE);

                viewHolder.tagText4.setVisibility(View.INVISIBLE);

            }

            //1个标签的
            if (items.get(position).getFapai().getLabel().size() == 1) {
                viewHolder.tagText1.setVisibility(View.VISIBLE);
                viewHolder.tagText1.setText("" + items.get(position).getFapai().getLabel().get(0));

                viewHolder.tagText2.setVisibility(View.INVISIBLE);

                viewHolder.tagText3.setVisibility(View.INVISIBLE);

                viewHolder.tagText4.setVisibility(View.INVISIBLE);

            }


        } else {
            viewHolder.tagLayout.setVisibility(View.GONE);
        }


        //为选项添加点击事件，切换选中状态并记录相应选项的id值
        viewHolder.checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // "yes".equals also handles a null flag, taking it as unselected. With item id
                    // 42 unselected, a tap adds "42" and sets "yes"; a second tap finds "42" with
                    // indexOf and removes it by that index.
                    if ("yes".equals(items.get(position).getIsSelct())) {

                        items.get(position).setIsSelct("no");
                        //取消当前选中的id
                        int select = selectedIds.indexOf(String.valueOf(items.get(position).getId()));
                        // This is remove(int), removing by index. If the id is missing, indexOf
                        // gives -1 and remove throws; the catch below swallows it, leaving the
                        // flag already set to "no" but skipping the listener call and the refresh.
                        selectedIds.remove(select);
                    } else {
                        selectedIds.add(String.valueOf(items.get(position).getId()));
                        items.get(position).setIsSelct("yes");
                    }

                    if (listener != null) {

                        //全部选中时通知页面为全选状态
                        if (items.size() == selectedIds.size()) {
                            listener.selectAllToggle("all");

                        } else {
                            listener.selectAllToggle("no");
                        }
                    }

                    // Redraws every row so the tapped row's check image picks up its new flag in
                    // getView.
                    notifyDataSetChanged();

                } catch (Exception e) {

                }


            }
        });

        return view;
    }


    /**
     * Holds the row's child views, found once when the row is inflated, so recycled rows skip the
     * findViewById lookups.
     */
    public class SchemeViewHolder {
        private ImageView checkImage;
        private ImageView image;
        private TextView nameText;
        private TextView sizeText;
        private TextView numberText;
        private TextView discountText;
        private TextView progressText;
        private TextView typeText;
        private TextView orientationText;
        private TextView startPriceText;
        private TextView marketPriceText;
        private TextView statusText;
        private TextView detailText;
        private TextView tagText1;
        private TextView tagText2;
        private TextView tagText3;
        private TextView tagText4;
        //标签的父布局
        private LinearLayout tagLayout;


    }


}
