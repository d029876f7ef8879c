/*
 * Fills auction listing rows from ProductFapaiBean data through the BaseAdapter contract, with the
 * same flow as ProductFapaiAdapter. getView inflates adapter_fapai_chanpin only for new rows,
 * keeps the child views in a ViewHolder set as the row's tag, and rebinds the fields on each call.
 * Unlike that adapter it binds no number view and no youzhi icon, and it shows the discount badge
 * with "优" for flagged items. The list is kept by reference, and one RequestOptions serves all
 * image loads.
 */
package com.ralveza.caiwoapp.chanpinku_new.fapai.adapter;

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
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.List;

public class ProductFapaiRowAdapter extends BaseAdapter {

    /**
     * Backing list, assigned by reference; it must be non-null before the widget calls getCount.
     */
    private List<com.ralveza.caiwoapp.app.bean.ProductFapaiBean.DataBeanX.DataBean> data;
    private RequestOptions options;

    public ProductFapaiRowAdapter(List<ProductFapaiBean.DataBeanX.DataBean> data) {
        this.data = data;
        // Shared by all rows. c4 fills the image while loading and on error, recycled rows get no
        // crossfade, and every corner is rounded by the size DensityUtil.dip2px derives from 10.0F.
        options = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    /**
     * Replaces the list reference only; no change notification is sent from here, so the caller
     * must trigger the redraw.
     */
    public void setData(List<ProductFapaiBean.DataBeanX.DataBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // This returns size() in both cases, since an empty list gives 0 either way; a null list
        // throws.
        return data.isEmpty()?0: data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when items move, which matches
        // BaseAdapter's default hasStableIds of false.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Only a row with no recycled view is inflated and looked up; every later bind reuses the
        // holder taken from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // The null parent means the XML root's layout params are ignored, and the list gives
            // the row its own params.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fapai_chanpin, null);
            viewHolder.district = convertView.findViewById(R.id.fapaifang_qiyu);
            viewHolder.image = convertView.findViewById(R.id.fapaifang_img);
            viewHolder.area = convertView.findViewById(R.id.fapaifang_daxiao);
            viewHolder.type = convertView.findViewById(R.id.fapaifang_leixing);
            viewHolder.direction = convertView.findViewById(R.id.fapaifang_faxiang);
            viewHolder.startPrice = convertView.findViewById(R.id.fapaifang_qipaijia);
            viewHolder.marketPrice = convertView.findViewById(R.id.fapaifang_shichangjia);
            viewHolder.state = convertView.findViewById(R.id.fapaifang_zhaungtai);

            viewHolder.label1 = convertView.findViewById(R.id.fapaifang_zhuzhai);
            viewHolder.label2 = convertView.findViewById(R.id.fapaifang_jipai);
            viewHolder.label3 = convertView.findViewById(R.id.fapaifang_shangpinfang);
            viewHolder.label4 = convertView.findViewById(R.id.fapaifang_sifa);

            viewHolder.progress = convertView.findViewById(R.id.fapaifang_jindu);
            viewHolder.discount = convertView.findViewById(R.id.fapaifang_zhekou);
            viewHolder.name = convertView.findViewById(R.id.fapaifang_mingcheng);
            viewHolder.nameSelect = convertView.findViewById(R.id.fapaifang_mingcheng_select);
            viewHolder.labelLayout = convertView.findViewById(R.id.fapaifang_zhuzhai_layout);
            viewHolder.addName = convertView.findViewById(R.id.fapaifang_mingcheng_tianjia);

            // Hidden once when the row is created; no bind path makes addName visible again.
            viewHolder.addName.setVisibility(View.GONE);

            convertView.setTag(viewHolder);

        }else {

            viewHolder = (ViewHolder) convertView.getTag(); //取出ViewHolder对象，把控件对象取出来
        }

        // URLs containing "http" load unchanged; other values are relative paths prefixed with the
        // fixed image host, e.g. "p/1.jpg" becomes that host plus "p/1.jpg". A null getFp_img
        // throws on contains. The application context makes Glide follow the app's lifecycle.
        if (data.get(position).getFp_img().contains("http")) {
            Glide.with(MyApplication.getInstance()).load(data.get(position).getFp_img()).apply(options).into(viewHolder.image);
        }else {
            Glide.with(MyApplication.getInstance()).load("http://www.images.example/" + data.get(position).getFp_img()).apply(options).into(viewHolder.image);
        }
        // The line shows "district town" only when both parts are non-empty; otherwise it is GONE,
        // so a recycled row cannot keep an old address.
        if (!TextUtils.isEmpty(data.get(position).getFp_district()) && !TextUtils.isEmpty(data.get(position).getFp_town()) ){
            viewHolder.district.setVisibility(View.VISIBLE);
            viewHolder.district.setText(data.get(position).getFp_district()+" "+data.get(position).getFp_town());
        }else {
            viewHolder.district.setVisibility(View.GONE);
        }
        viewHolder.name.setText( data.get(position).getFp_bd_info());
        viewHolder.area.setText( data.get(position).getFp_area_name());
        // A flag value of 1 shows the discount view with "优"; every other value hides it, clearing
        // any badge left on a recycled row.
        if (data.get(position).getIs_jx() == 1){
            viewHolder.discount.setVisibility(View.VISIBLE);
            viewHolder.discount.setText("优");
        }else {
            viewHolder.discount.setVisibility(View.GONE);
        }
        // A non-empty state sets the text and picks a background: "已结束" (ended) gives state3,
        // "正在拍卖" (auction in progress) gives state2, and any other value gives state1. An empty or
        // null state hides the view.
        if (!TextUtils.isEmpty( data.get(position).getState())) {
            viewHolder.progress.setVisibility(View.VISIBLE);
            viewHolder.progress.setText( data.get(position).getState());
            if (data.get(position).getState().equals("已结束")){
                viewHolder.progress.setBackgroundResource(R.drawable.fangyuan__state3);
            }else if(data.get(position).getState().equals("正在拍卖")){
                viewHolder.progress.setBackgroundResource(R.drawable.fangyuan__state2);
            }else {
                viewHolder.progress.setBackgroundResource(R.drawable.fangyuan__state1);
            }
        }else {
            viewHolder.progress.setVisibility(View.GONE);
        }
        // Start and market prices are shown as given, the second with the "市场价:" prefix; the state
        // view gets the start datetime.
        viewHolder.startPrice.setText( data.get(position).getFp_start_price());
        viewHolder.marketPrice.setText("市场价:"+data.get(position).getFp_markt_price());
        viewHolder.state.setText(data.get(position).getFp_start_datetime());
        // Labels occupy slots one to four in order. Unused slots are INVISIBLE so the row keeps
        // its spacing, and a null or empty list hides labelLayout entirely. Appending "" converts
        // each element to a String, and a null element prints "null".
        if (data.get(position).getLabel() != null && data.get(position).getLabel().size() > 0){
            viewHolder.labelLayout.setVisibility(View.VISIBLE);
            if (data.get(position).getLabel().size() == 4){
                viewHolder.label1.setVisibility(View.VISIBLE);
                viewHolder.label1.setText(data.get(position).getLabel().get(0)+"");
                viewHolder.label2.setVisibility(View.VISIBLE);
                viewHolder.label2.setText(data.get(position).getLabel().get(1)+"");
                viewHolder.label3.setVisibility(View.VISIBLE);
                viewHolder.label3.setText(data.get(position).getLabel().get(2)+"");
                viewHolder.label4.setVisibility(View.VISIBLE);
                viewHolder.label4.setText(data.get(position).getLabel().get(3)+"");
            }else if (data.get(position).getLabel().size() == 3){

                viewHolder.label1.setVisibility(View.VISIBLE);
                viewHolder.label1.setText(data.get(position).getLabel().get(0)+"");
                viewHolder.label2.setVisibility(View.VISIBLE);
                viewHolder.label2.setText(data.get(position).getLabel().get(1)+"");
                viewHolder.label3.setVisibility(View.VISIBLE);
                viewHolder.label3.setText(data.get(position).getLabel().get(2)+"");
                viewHolder.label4.setVisibility(View.INVISIBLE);
            }

            // These are plain ifs after the else-if chain, and since each tests a different exact
            // size, at most one branch runs.
            if (data.get(position).getLabel().size() == 2){
                viewHolder.label1.setVisibility(View.VISIBLE);
                viewHolder.label1.setText(data.get(position).getLabel().get(0)+"");
                viewHolder.label2.setVisibility(View.VISIBLE);
                viewHolder.label2.setText(data.get(position).getLabel().get(1)+"");
                viewHolder.label3.setVisibility(View.INVISIBLE);
                viewHolder.label4.setVisibility(View.INVISIBLE);
            }

            if (data.get(position).getLabel().size() == 1){
                viewHolder.label1.setVisibility(View.VISIBLE);
                viewHolder.label1.setText(data.get(position).getLabel().get(0)+"");
                viewHolder.label2.setVisibility(View.INVISIBLE);
                viewHolder.label3.setVisibility(View.INVISIBLE);
                viewHolder.label4.setVisibility(View.INVISIBLE);
            }

        }else  {
            viewHolder.labelLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the looked-up child views of one inflated row; it is stored in that row's tag and read
     * back for every later bind.
     */
    private class ViewHolder{
        private ImageView image;
        private TextView district; //地址
        private TextView name; //	挂牌名称
        private TextView area; //	使用面积
        private TextView type; //	房型
        private TextView direction; //	 朝向
        private TextView startPrice; //	起拍价
        private TextView marketPrice; //	 市场价
        private TextView state; //	状态
        private TextView label1; //	标签
        private TextView label2; //	标签
        private TextView label3; //	标签
        private TextView label4; //	标签
        private TextView progress; //	拍卖进度
        private TextView discount; //	升降折扣
        private ImageView nameSelect;
        private LinearLayout labelLayout;
        private TextView addName; //中拍单位
    }
}
