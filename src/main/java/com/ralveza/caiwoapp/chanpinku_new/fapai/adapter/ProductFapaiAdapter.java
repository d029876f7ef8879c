/*
 * Binds a list of auction listing beans to list rows through the BaseAdapter contract. getCount
 * sizes the list, and getView inflates adapter_fapai_chanpin only for rows that have no recycled
 * view, caches the child views in a ViewHolder stored as the row's tag, then fills every field
 * from the bean at that position. The list is held by reference, so after setData or any change to
 * it the caller must notify the host widget before new rows appear. One Glide RequestOptions,
 * built in the constructor, serves every image load. Most checks set visibility on both branches
 * because a recycled row still shows the previous item's state.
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

public class ProductFapaiAdapter  extends BaseAdapter {
    /**
     * Backing list, assigned by reference and never copied here; it must be non-null, because
     * getCount calls isEmpty on it.
     */
    private List<com.ralveza.caiwoapp.app.bean.ProductFapaiBean.DataBeanX.DataBean> data;
    private RequestOptions options;

    public ProductFapaiAdapter(List<ProductFapaiBean.DataBeanX.DataBean> data) {
        this.data = data;
        // Built once and reused for every image load. Color c4 shows while loading and on failure,
        // and dontAnimate stops a fade when a recycled row gets a new image. The corner size comes
        // from 10.0F through DensityUtil.dip2px.
        options = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    /**
     * Only swaps the list reference; nothing here calls notifyDataSetChanged, so the caller has to
     * do that for the widget to redraw.
     */
    public void setData(List<ProductFapaiBean.DataBeanX.DataBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // An empty list gives 0, the same as size() would, and a null list throws here.
        return data.isEmpty()?0: data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change when items move; BaseAdapter's
        // hasStableIds stays at its default of false.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // convertView is null only when the widget has no row to recycle, so the layout is
        // inflated and the views are looked up once per row here, not on every bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflating with a null parent drops the XML root's layout params, so the list
            // supplies its own.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fapai_chanpin, null);
            viewHolder.youzhiIcon = (ImageView) convertView.findViewById(R.id.liebiao_youzhi_icon);
            viewHolder.image = convertView.findViewById(R.id.fapaifang_img);
            viewHolder.district = convertView.findViewById(R.id.fapaifang_qiyu);
            viewHolder.size = convertView.findViewById(R.id.fapaifang_daxiao);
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
            viewHolder.number = convertView.findViewById(R.id.fapaifang_bianhao);

            // addName is hidden once, at creation; getView never shows it again, so recycled rows
            // keep it hidden.
            viewHolder.addName.setVisibility(View.GONE);

            convertView.setTag(viewHolder);

        }else {

            viewHolder = (ViewHolder) convertView.getTag(); //取出ViewHolder对象，把控件对象取出来
        }

        // District and town are shown together as "district town" only when both are non-empty; if
        // either one is empty the whole view is hidden.
        if (!TextUtils.isEmpty(data.get(position).getFp_district()) && !TextUtils.isEmpty(data.get(position).getFp_town()) ){
            viewHolder.district.setVisibility(View.VISIBLE);
            viewHolder.district.setText(data.get(position).getFp_district()+" "+data.get(position).getFp_town());
        }else {
            viewHolder.district.setVisibility(View.GONE);
        }
        // A value containing "http" loads as it is, and anything else is treated as a relative
        // path joined to the fixed image host prefix, e.g. "p/1.jpg" becomes that prefix plus
        // "p/1.jpg". getFp_img must not be null, since contains is called on it. Using the
        // application context ties the load to the app's lifecycle, not to the activity's.
        if (data.get(position).getFp_img().contains("http")) {
            Glide.with(MyApplication.getInstance()).load(data.get(position).getFp_img()).apply(options).into(viewHolder.image);
        }else {
            Glide.with(MyApplication.getInstance()).load("http://www.images.example/" + data.get(position).getFp_img()).apply(options).into(viewHolder.image);
        }
        viewHolder.name.setText( data.get(position).getFp_bd_info());
        viewHolder.size.setText( data.get(position).getFp_area_name());

        if (!TextUtils.isEmpty(data.get(position).getFp_no())) {
            viewHolder.number.setVisibility(View.GONE);
            viewHolder.number.setText("编号:" + data.get(position).getFp_no() );
        }else {
            viewHolder.number.setVisibility(View.GONE);
        }

        // An Is_jx value of exactly 1 shows the youzhi icon; any other value hides it, which
        // clears the icon from a recycled row.
        if(data.get(position).getIs_jx() == 1){
            viewHolder.youzhiIcon.setVisibility(View.VISIBLE);
            viewHolder.discount.setVisibility(View.GONE);
            viewHolder.discount.setText("优");
        }else {
            viewHolder.youzhiIcon.setVisibility(View.GONE);
            viewHolder.discount.setVisibility(View.GONE);
        }
        // The state text sets both the label and its background: "已结束" (ended) picks state3,
        // "正在拍卖" (auction in progress) picks state2, and any other non-empty text picks state1.
        // equals is exact, so text with extra spaces falls through to state1.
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
        // Prices are passed straight through as text, with the market price prefixed by "市场价:";
        // the state view shows the start datetime, not getState.
        viewHolder.startPrice.setText( data.get(position).getFp_start_price());
        viewHolder.marketPrice.setText("市场价:"+data.get(position).getFp_markt_price());
        viewHolder.state.setText(data.get(position).getFp_start_datetime());
        // Labels fill the four slots from left to right. Unused slots become INVISIBLE rather than
        // GONE, so the filled ones keep their positions. A null or empty list hides the whole
        // label row. Appending "" turns each element into a String, and a null element shows as
        // "null".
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

            // These are separate ifs rather than else-ifs, but a size can match only one branch,
            // so the result is the same.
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
     * Caches one row's child views so a recycled row skips findViewById; each inflated row holds
     * its own instance in its tag.
     */
    private class ViewHolder{

        private ImageView image;
        private TextView district; //录入小区地址
        private TextView name; //	挂牌名称
        private TextView size; //	面积区间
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
        private TextView number; //楼盘编号
        private ImageView youzhiIcon;

    }
}
