/*
 * Binds auction property search results to list rows in the same way as the main listing adapter,
 * using the same row layout and a ViewHolder kept in each row's tag. The search activity passes in
 * the list, a flag for the add button and an order id that is forwarded when adding. Compared with
 * the main listing adapter, getView also writes the area name into the type field and fills the
 * time field with either the word for ended or the start date. The add button checks the state and
 * either shows a toast or opens AddFangAnActivity with the item id and the order id. setItems
 * swaps the list without notifying the adapter.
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
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ProductFaPaiSearchActivity;
import com.ralveza.caiwoapp.fapaifang.fangan.activity.AddFangAnActivity;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class ProductFaPaiAdapter extends BaseAdapter {
    /**
     * Kept as the caller's own list; getView reads items by position from it on every bind, so it
     * must still hold the rows the list view was told about.
     */
    private List<ProductFapaiBean.DataBeanX.DataBean> items;
    private ProductFaPaiSearchActivity activity;
    /**
     * Compared with "yes" on every bind; any other value hides the add button.
     */
    private String showAdd;
    /**
     * Used only as the "orderId" extra when the add button opens AddFangAnActivity.
     */
    private String orderId;
    private RequestOptions glideOptions;

    public ProductFaPaiAdapter(List<ProductFapaiBean.DataBeanX.DataBean> items, ProductFaPaiSearchActivity activity,String showAdd,String orderId) {
        this.items = items;
        this.activity = activity;
        this.showAdd = showAdd;
        this.orderId=orderId;
        // One set of Glide options is shared by every row: the c4 color is shown while loading and
        // on error, the fade-in is turned off, and corners are rounded by 10dp converted to
        // pixels.
        this.glideOptions = new RequestOptions()
                .error(com.ralveza.caiwoapp.R.color.c4)
                .placeholder(com.ralveza.caiwoapp.R.color.c4).dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL));

    }

    /**
     * Only the reference changes here; the caller has to call notifyDataSetChanged for the rows to
     * rebuild.
     */
    public void setItems(List<ProductFapaiBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returning the position as the id means an item's id changes when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The row is inflated only when none is recycled, and its views are saved in the tag so
        // later binds skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A null parent means the root element's layout_* attributes are dropped and the list
            // view gives the row default layout parameters.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fapai_chanpin, null);
            viewHolder.excellentIcon = convertView.findViewById(R.id.liebiao_youzhi_icon);
            viewHolder.area = convertView.findViewById(R.id.fapaifang_qiyu);
            viewHolder.image = convertView.findViewById(R.id.fapaifang_img);
            viewHolder.size = convertView.findViewById(R.id.fapaifang_daxiao);
            viewHolder.type = convertView.findViewById(R.id.fapaifang_leixing);
            viewHolder.direction = convertView.findViewById(R.id.fapaifang_faxiang);
            viewHolder.startPrice = convertView.findViewById(R.id.fapaifang_qipaijia);
            viewHolder.marketPrice = convertView.findViewById(R.id.fapaifang_shichangjia);
            viewHolder.status = convertView.findViewById(R.id.fapaifang_zhaungtai);
            viewHolder.label1 = convertView.findViewById(com.ralveza.caiwoapp.R.id.fapaifang_zhuzhai);
            viewHolder.label2 = convertView.findViewById(com.ralveza.caiwoapp.R.id.fapaifang_jipai);
            viewHolder.label3 = convertView.findViewById(com.ralveza.caiwoapp.R.id.fapaifang_shangpinfang);
            viewHolder.label4 = convertView.findViewById(com.ralveza.caiwoapp.R.id.fapaifang_sifa);
            viewHolder.progress = convertView.findViewById(com.ralveza.caiwoapp.R.id.fapaifang_jindu);
            viewHolder.discount = convertView.findViewById(com.ralveza.caiwoapp.R.id.fapaifang_zhekou);
            viewHolder.name = convertView.findViewById(com.ralveza.caiwoapp.R.id.fapaifang_mingcheng);
            viewHolder.labelLayout = convertView.findViewById(com.ralveza.caiwoapp.R.id.fapaifang_zhuzhai_layout);
            viewHolder.addButton= convertView.findViewById(R.id.fapaifang_mingcheng_tianjia);
            viewHolder.number= convertView.findViewById(R.id.fapaifang_bianhao);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both the district and the town must be non-empty for the area to appear, joined as
        // "district town"; otherwise the view is hidden so a recycled row does not keep an earlier
        // item's area.
        if (!TextUtils.isEmpty(items.get(position).getFp_district())&&!TextUtils.isEmpty(items.get(position).getFp_town())) {
            viewHolder.area.setVisibility(View.VISIBLE);
            viewHolder.area.setText(items.get(position).getFp_district()+" "+items.get(position).getFp_town());
        } else {
            viewHolder.area.setVisibility(View.GONE);
        }
        // The add button's visibility is reset on each bind, so a row keeps the same setting after
        // it is recycled.
        if(showAdd.equals("yes")){
            viewHolder.addButton.setVisibility(View.VISIBLE);
        }else{
            viewHolder.addButton.setVisibility(View.GONE);
        }

        // Relative image paths are resolved against the image host
        if(items.get(position).getFp_img().contains("http")){
            Glide.with(MyApplication.getInstance()).load(items.get(position).getFp_img()).apply(glideOptions).into(viewHolder.image);
        }else{
            Glide.with(MyApplication.getInstance()).load("http://www.media-host.example/"+items.get(position).getFp_img()).apply(glideOptions).into(viewHolder.image);
        }



        // fp_area_name fills both the size and the type fields, while the title comes from
        // fp_bd_info.
        viewHolder.name.setText(items.get(position).getFp_bd_info());
        viewHolder.size.setText(items.get(position).getFp_area_name());
        viewHolder.type.setText(items.get(position).getFp_area_name());
        if(!TextUtils.isEmpty(items.get(position).getFp_no())){
            viewHolder.number.setVisibility(View.GONE);
            viewHolder.number.setText("编号:"+items.get(position).getFp_no());
        }else{
            viewHolder.number.setVisibility(View.GONE);
        }


        // Only an is_jx value of 1 shows the badge icon; any other value hides it.
        if (items.get(position).getIs_jx() == 1) {
            viewHolder.excellentIcon.setVisibility(View.VISIBLE);
            viewHolder.discount.setVisibility(View.GONE);
            viewHolder.discount.setText("优");
        } else {
            viewHolder.excellentIcon.setVisibility(View.GONE);
            viewHolder.discount.setVisibility(View.GONE);
        }
        // An empty or null state hides the badge. Otherwise exact equals sets the background:
        // state3 for "已结束", state2 for "正在拍卖" and state1 for any other text.
        if (!TextUtils.isEmpty(items.get(position).getState())) {
            viewHolder.progress.setVisibility(View.VISIBLE);
            viewHolder.progress.setText(items.get(position).getState());
            if (items.get(position).getState().equals("已结束")) {
                viewHolder.progress.setBackgroundResource(R.drawable.fangyuan__state3);
            } else if (items.get(position).getState().equals("正在拍卖")) {
                viewHolder.progress.setBackgroundResource(R.drawable.fangyuan__state2);
            } else {
                viewHolder.progress.setBackgroundResource(R.drawable.fangyuan__state1);
            }
        } else {
            viewHolder.progress.setVisibility(View.GONE);
        }
        // The prices are shown as received; only the market price gets the "市场价:" prefix.
        viewHolder.startPrice.setText(items.get(position).getFp_start_price());
        viewHolder.marketPrice.setText("市场价:" + items.get(position).getFp_markt_price());
        // State is compared here without the empty check above, so a null state shows the
        // start date. An ended listing shows that word instead of its start date.
        if ("已结束".equals(items.get(position).getState())) {
            viewHolder.status.setText("已结束");
        } else {
            viewHolder.status.setText(items.get(position).getFp_start_date());
        }
        // The listener is set again on each bind with that bind's position, so a recycled row
        // opens the item it now shows and not the one it showed before.
        viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These checks use contains, unlike the exact equals checks for the badge, so any
                // state that includes either phrase blocks adding; a null state allows adding.
                if (items.get(position).getState() != null && items.get(position).getState().contains("已结束")) {
                    ToastUtil.toastLongMessage("该房源已经拍卖结束");
                } else if (items.get(position).getState() != null && items.get(position).getState().contains("正在拍卖")) {
                    ToastUtil.toastLongMessage("该房源正在拍卖");
                } else {
                    // The extras carry the item id as a string made by String.valueOf and the
                    // order id given to this adapter.
                    Intent intent = new Intent(activity, AddFangAnActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(items.get(position).getId()));
                    bundle.putString("orderId",orderId);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });


        // With no labels the whole label row is hidden; with some labels it is shown and the list
        // size decides which of the four views are filled.
        if (items.get(position).getLabel() == null || items.get(position).getLabel().size() <= 0) {
            viewHolder.labelLayout.setVisibility(View.GONE);
        } else {
            viewHolder.labelLayout.setVisibility(View.VISIBLE);
            // Each branch for sizes 4, 3, 2 and 1 sets all four views, and unused views are set
            // INVISIBLE so their space is kept; for example, three labels fill label1 to label3
            // and blank label4.
            if(items.get(position).getLabel().size()==4){
                viewHolder.label1.setVisibility(View.VISIBLE);
                viewHolder.label1.setText(""+items.get(position).getLabel().get(0));
                viewHolder.label2.setVisibility(View.VISIBLE);
                viewHolder.label2.setText(""+items.get(position).getLabel().get(1));
                viewHolder.label3.setVisibility(View.VISIBLE);
                viewHolder.label3.setText(""+items.get(position).getLabel().get(2));
                viewHolder.label4.setVisibility(View.VISIBLE);
                viewHolder.label4.setText(""+items.get(position).getLabel().get(3));
            }else if(items.get(position).getLabel().size()==3){
                viewHolder.label1.setVisibility(View.VISIBLE);
                viewHolder.label1.setText(""+items.get(position).getLabel().get(0));
                viewHolder.label2.setVisibility(View.VISIBLE);
                viewHolder.label2.setText(""+items.get(position).getLabel().get(1));
                viewHolder.label3.setVisibility(View.VISIBLE);
                viewHolder.label3.setText(""+items.get(position).getLabel().get(2));
                viewHolder.label4.setVisibility(View.INVISIBLE);
            }

            // These separate ifs cannot overlap with the chain above because each tests a
            // different size, so at most one branch runs.
            if(items.get(position).getLabel().size()==2){
                viewHolder.label1.setVisibility(View.VISIBLE);
                viewHolder.label1.setText(""+items.get(position).getLabel().get(0));
                viewHolder.label2.setVisibility(View.VISIBLE);
                viewHolder.label2.setText(""+items.get(position).getLabel().get(1));
                viewHolder.label3.setVisibility(View.INVISIBLE);
                viewHolder.label4.setVisibility(View.INVISIBLE);
            }


            if(items.get(position).getLabel().size()==1){
                viewHolder.label1.setVisibility(View.VISIBLE);
                viewHolder.label1.setText(""+items.get(position).getLabel().get(0));
                viewHolder.label2.setVisibility(View.INVISIBLE);
                viewHolder.label3.setVisibility(View.INVISIBLE);
                viewHolder.label4.setVisibility(View.INVISIBLE);
            }
        }


        return convertView;
    }

    /**
     * Child views of one inflated row, looked up once and reused each time the row is bound to
     * another item.
     */
    private class ViewHolder {
        private ImageView excellentIcon;
        private TextView area;
        private ImageView image;
        private TextView size;
        private TextView type;
        private TextView direction;
        private TextView startPrice;
        private TextView marketPrice;
        private TextView status;
        private TextView progress;
        private TextView discount;
        private LinearLayout labelLayout;
        private TextView name;
        private TextView addButton;
        private TextView number;
        private TextView label1;
        private TextView label2;
        private TextView label3;
        private TextView label4;

    }
}
