/*
 * Binds a list of auction property entries into reusable rows for an AdapterView. Each row shows
 * the district, a rounded image, name, area, a premium badge, a coloured state badge, prices,
 * start time and up to four labels. The constructor receives the data, the hosting
 * HouseListFragment, a flag string and an order id. The flag decides whether each row's add button
 * is shown, and the order id is passed on when that button opens AddFangAnActivity. getView caches
 * child views in an ItemViewHolder kept as the row's tag, so every field it writes must be set in
 * each branch, or a recycled row keeps the previous item's state.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ProductFapaiBean;
import com.ralveza.caiwoapp.fapaifang.chanpin.fragment.HouseListFragment;
import com.ralveza.caiwoapp.fapaifang.fangan.activity.AddFangAnActivity;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class FapaiProductAdapter extends BaseAdapter {

    //数据
    private List<ProductFapaiBean.DataBeanX.DataBean> products;
    //引用
    private HouseListFragment fragment;
    //添加方案按钮控制
    private String showAction;
    /**
     * Passed on unchanged as the "orderId" extra when a row opens AddFangAnActivity.
     */
    private String orderId;
    //图片
    private RequestOptions imageOptions;

    public FapaiProductAdapter(List<ProductFapaiBean.DataBeanX.DataBean> products,HouseListFragment fragment,String showAction,String orderId) {
        this.products = products;
        this.fragment = fragment;
        this.showAction = showAction;
        this.orderId = orderId;
        // Built once and shared by all rows: the c4 colour is shown while loading and on error,
        // fading is off, and all corners are rounded by 10 dp converted to pixels by DensityUtil.
        imageOptions  = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(),10.0F),GlideRoundedCornersTransform.CornerType.ALL));
    }

    /**
     * 替换列表数据
     * @param products 新的数据
     */
    public void setProducts(List<ProductFapaiBean.DataBeanX.DataBean> products) {
        // Only the reference is replaced; as with any BaseAdapter, the list redraws after the
        // caller invokes notifyDataSetChanged.
        this.products = products;
    }

    @Override
    public int getCount() {
        // An empty list yields 0, the same as size(); the list itself must be non-null.
        return products.isEmpty()?0:products.size();
    }

    @Override
    public Object getItem(int i) {

        return products.get(i);
    }

    @Override
    public long getItemId(int i) {

        // The position doubles as the id, so ids are not stable when the data is replaced or
        // reordered.
        return i;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        // On first creation each child view is looked up once and cached in a holder stored as the
        // tag; recycled rows read the holder back from the tag instead of searching the view tree
        // again.
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fapai_chanpin,null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.premiumIcon = convertView.findViewById(R.id.liebiao_youzhi_icon);
            itemViewHolder.image = convertView.findViewById(R.id.fapaifang_img);
            itemViewHolder.district = convertView.findViewById(R.id.fapaifang_qiyu);
            itemViewHolder.size = convertView.findViewById(R.id.fapaifang_daxiao);
            itemViewHolder.type = convertView.findViewById(R.id.fapaifang_leixing);
            itemViewHolder.orientation = convertView.findViewById(R.id.fapaifang_faxiang);
            itemViewHolder.startPrice = convertView.findViewById(R.id.fapaifang_qipaijia);
            itemViewHolder.marketPrice = convertView.findViewById(R.id.fapaifang_shichangjia);
            itemViewHolder.status = convertView.findViewById(R.id.fapaifang_zhaungtai);
            itemViewHolder.labelOne = convertView.findViewById(R.id.fapaifang_zhuzhai);
            itemViewHolder.labelTwo = convertView.findViewById(R.id.fapaifang_jipai);
            itemViewHolder.labelThree = convertView.findViewById(R.id.fapaifang_shangpinfang);
            itemViewHolder.labelFour = convertView.findViewById(R.id.fapaifang_sifa);
            itemViewHolder.progress = convertView.findViewById(R.id.fapaifang_jindu);
            itemViewHolder.discount = convertView.findViewById(R.id.fapaifang_zhekou);
            itemViewHolder.name = convertView.findViewById(R.id.fapaifang_mingcheng);
            itemViewHolder.nameSelectIcon = convertView.findViewById(R.id.fapaifang_mingcheng_select);
            itemViewHolder.tagLayout = convertView.findViewById(R.id.fapaifang_zhuzhai_layout);
            itemViewHolder.addNameButton = convertView.findViewById(R.id.fapaifang_mingcheng_tianjia);
            itemViewHolder.number = convertView.findViewById(R.id.fapaifang_bianhao);
            convertView.setTag(itemViewHolder);
        }else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        // The district line is shown only when both district and town are non-empty, joined by one
        // space, e.g. "A" and "B" give "A B".
        if (!TextUtils.isEmpty(products.get(position).getFp_district()) && !TextUtils.isEmpty(products.get(position).getFp_town())){
            itemViewHolder.district.setVisibility(View.VISIBLE);
            itemViewHolder.district.setText(products.get(position).getFp_district()+" "+products.get(position).getFp_town());
        } else {
            itemViewHolder.district.setVisibility(View.GONE);
        }

        // Any path containing "http" anywhere is loaded as given; other paths are treated as
        // relative and prefixed with the fixed site base. Glide is bound to the application
        // context, so the request is not tied to the fragment's lifecycle.
        if (products.get(position).getFp_img().contains("http")){
            Glide.with(MyApplication.getInstance())
                    .load(products.get(position).getFp_img())
                    .apply(imageOptions)
                    .into(itemViewHolder.image);
        } else {
            Glide.with(MyApplication.getInstance())
                    .load("http://www.housing.example/"+products.get(position).getFp_img())
                    .apply(imageOptions)
                    .into(itemViewHolder.image);
        }

        itemViewHolder.name.setText(products.get(position).getFp_bd_info());
        itemViewHolder.size.setText(products.get(position).getFp_area_name());


        // The number text is filled when present, but the view is set to GONE in both branches.
        if (!TextUtils.isEmpty(products.get(position).getFp_no()))  {
            itemViewHolder.number.setVisibility(View.GONE);
            itemViewHolder.number.setText("编号:"+products.get(position).getFp_no());
        } else {
            itemViewHolder.number.setVisibility(View.GONE);
        }

        // An is_jx value of exactly 1 shows the premium icon; the discount view stays hidden in
        // either case.
        if (products.get(position).getIs_jx() == 1) {
            itemViewHolder.premiumIcon.setVisibility(View.VISIBLE);
            itemViewHolder.discount.setVisibility(View.GONE);
            itemViewHolder.discount.setText("优");
        } else {
            itemViewHolder.premiumIcon.setVisibility(View.GONE);
            itemViewHolder.discount.setVisibility(View.GONE);
        }

        // The badge text is the state itself, and its background is chosen by exact match: "已结束"
        // picks state3, "正在拍卖" picks state2, and any other non-empty state picks state1.
        if (!TextUtils.isEmpty(products.get(position).getState())){
            itemViewHolder.progress.setVisibility(View.VISIBLE);
            itemViewHolder.progress.setText(products.get(position).getState());
            if (products.get(position).getState().equals("已结束")){
                itemViewHolder.progress.setBackgroundResource(R.drawable.fangyuan__state3);
            }else if (products.get(position).getState().equals("正在拍卖")) {
                itemViewHolder.progress.setBackgroundResource(R.drawable.fangyuan__state2);
            }else {
                itemViewHolder.progress.setBackgroundResource(R.drawable.fangyuan__state1);
            }
        } else {
            itemViewHolder.progress.setVisibility(View.GONE);
        }

        itemViewHolder.startPrice.setText(products.get(position).getFp_start_price());
        itemViewHolder.marketPrice.setText("市场价:"+products.get(position).getFp_markt_price());
        itemViewHolder.status.setText(products.get(position).getFp_start_datetime());

        // Visibility is reset on every bind, so a recycled row never keeps the previous setting.
        if (showAction.equals("yes")){
            itemViewHolder.addNameButton.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.addNameButton.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind so it captures this row's position.
        itemViewHolder.addNameButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // These checks use substring matches, unlike the exact matches used for the badge.
                // An ended or ongoing auction only shows a long toast; any other state opens
                // AddFangAnActivity from the fragment.
                if (products.get(position).getState().contains("已结束")){
                    ToastUtil.toastLongMessage("该房源已经拍卖结束");
                } else  if (products.get(position).getState().contains("正在拍卖")){
                    ToastUtil.toastLongMessage("该房源正在拍卖");
                } else {
                    Intent intent = new Intent(fragment.getActivity(), AddFangAnActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(products.get(position).getId()));
                    bundle.putString("orderId",orderId);
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                }
            }
        });

        // A null or empty label list collapses the whole tag row. The size 4/3 chain and the
        // separate size 2 and size 1 checks are mutually exclusive, so at most one of them runs.
        if (products.get(position).getLabel() != null && products.get(position).getLabel().size() > 0) {
            itemViewHolder.tagLayout.setVisibility(View.VISIBLE);

            if(products.get(position).getLabel().size() == 4){
                // The "" + prefix turns each label into text, so a non-string label shows its
                // toString form.
                itemViewHolder.labelOne.setVisibility(View.VISIBLE);
                itemViewHolder.labelOne.setText(""+products.get(position).getLabel().get(0));
                itemViewHolder.labelTwo.setVisibility(View.VISIBLE);
                itemViewHolder.labelTwo.setText(""+products.get(position).getLabel().get(1));
                itemViewHolder.labelThree.setVisibility(View.VISIBLE);
                itemViewHolder.labelThree.setText(""+products.get(position).getLabel().get(2));
                itemViewHolder.labelFour.setVisibility(View.VISIBLE);
                itemViewHolder.labelFour.setText(""+products.get(position).getLabel().get(3));
            } else if (products.get(position).getLabel().size() == 3) {
                itemViewHolder.labelOne.setVisibility(View.VISIBLE);
                itemViewHolder.labelOne.setText(""+products.get(position).getLabel().get(0));
                itemViewHolder.labelTwo.setVisibility(View.VISIBLE);
                itemViewHolder.labelTwo.setText(""+products.get(position).getLabel().get(1));
                itemViewHolder.labelThree.setVisibility(View.VISIBLE);
                itemViewHolder.labelThree.setText(""+products.get(position).getLabel().get(2));
                // Unused slots are made INVISIBLE rather than GONE, so they keep their space. For
                // example, three labels fill slots one to three and leave slot four blank.
                itemViewHolder.labelFour.setVisibility(View.INVISIBLE);
            }
            if (products.get(position).getLabel().size() == 2){
                itemViewHolder.labelOne.setVisibility(View.VISIBLE);
                itemViewHolder.labelOne.setText(""+products.get(position).getLabel().get(0));
                itemViewHolder.labelTwo.setVisibility(View.VISIBLE);
                itemViewHolder.labelTwo.setText(""+products.get(position).getLabel().get(1));
                itemViewHolder.labelThree.setVisibility(View.INVISIBLE);
                itemViewHolder.labelFour.setVisibility(View.INVISIBLE);
            }
            if (products.get(position).getLabel().size() == 1){
                itemViewHolder.labelOne.setVisibility(View.VISIBLE);
                itemViewHolder.labelOne.setText(""+products.get(position).getLabel().get(0));
                itemViewHolder.labelTwo.setVisibility(View.INVISIBLE);
                itemViewHolder.labelThree.setVisibility(View.INVISIBLE);
                itemViewHolder.labelFour.setVisibility(View.INVISIBLE);
            }
        } else {
            itemViewHolder.tagLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the child views found once at inflation, so getView can reuse them for each recycled
     * row.
     */
    private class ItemViewHolder {
        private ImageView premiumIcon;
        private ImageView image;
        private TextView district;
        private TextView size;
        private TextView type;
        private TextView orientation;
        private TextView startPrice;
        private TextView marketPrice;
        private TextView status;
        private TextView labelOne;
        private TextView labelTwo;
        private TextView labelThree;
        private TextView labelFour;
        private TextView progress;
        private TextView discount;
        private TextView name;
        private ImageView nameSelectIcon;
        private LinearLayout tagLayout;
        private TextView addNameButton;
        private TextView number;
    }
}
