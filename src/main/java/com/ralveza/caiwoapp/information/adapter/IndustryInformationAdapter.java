/*
 * Binds news items to list rows and picks one of two layouts inside the same row view. Type 1
 * shows a small right-hand image with the source and time next to the text, and any other type
 * shows a wide image with its own time line. Rows are recycled through a ViewHolder kept as the
 * view tag, so every bind sets each visibility explicitly to undo the previous item's state.
 * Images load through Glide with a colour placeholder and error image, and an empty image clears
 * the target. setItems swaps the list without calling notifyDataSetChanged, so the caller must
 * notify.
 */
package com.ralveza.caiwoapp.information.adapter;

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
import com.ralveza.caiwoapp.app.bean.IndustryInformationBean.IndustryInformationBeanData.IndustryInformationData;

import java.util.List;

public class IndustryInformationAdapter extends BaseAdapter {

    /**
     * The list is held by reference and can be replaced through setItems.
     */
    private List<IndustryInformationData> items;

    public IndustryInformationAdapter(List<IndustryInformationData> items) {
        super();
        this.items = items;
    }

    public void setItems(List<IndustryInformationData> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Both branches give the list size; items must not be null.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position itself serves as the row id.
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        View view = arg1;
        ViewHolder holder;
        if (arg1 == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(arg2.getContext()).inflate(R.layout.adapter_industry_information, null);
            holder.topBadge = (TextView) view.findViewById(R.id.adapter_zixun_bzhidingbiaoshi);
            holder.content = (TextView) view.findViewById(R.id.adapter_zixun_detail_content);
            holder.bigImage = (ImageView) view.findViewById(R.id.adapter_zixun_bigimg);
            holder.rightImage = (ImageView) view.findViewById(R.id.adapter_zixun_rightimg);
            holder.title = (TextView) view.findViewById(R.id.adapter_zixun_title);
            holder.time = (TextView) view.findViewById(R.id.adapter_zixun_time);
            holder.bigTime = (TextView) view.findViewById(R.id.adapter_zixun_bigtime);
            holder.categoryLabel = (TextView) view.findViewById(R.id.adapter_zixun_bzhidingbiaoshi2);
            /**
             * adapter适配里面图片的大小
             */
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.bigImage.getLayoutParams();
            // The wide image takes the full screen width at a 7:3 ratio; a 1080 px screen gives
            // 1080*3/7 = 462 px in integer arithmetic. This is set only when a row is inflated,
            // and recycled rows keep it.
            params.width = MyApplication.getScreenWidth();
            params.height = MyApplication.getScreenWidth() * 3 / 7;
            holder.bigImage.setLayoutParams(params);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        IndustryInformationData data = items.get(arg0);
        // Both time views get the same text with different spacing, and the type check below shows
        // only one of them.
        holder.time.setText(data.getSource() + " " + data.getDate_time());
        holder.bigTime.setText(data.getSource() + "    " + data.getDate_time());
        holder.title.setText("" + data.getTitle() + "");
        holder.content.setText("" + data.getDescription());
        // The top badge shows only when is_top equals "1"; an empty value, null or anything else
        // hides it.
        if(!TextUtils.isEmpty(data.getIs_top())) {
            if(data.getIs_top().equals("1")){
                holder.topBadge.setVisibility(View.VISIBLE);
            }else{
                holder.topBadge.setVisibility(View.GONE);
            }
        }else {
            holder.topBadge.setVisibility(View.GONE);
        }

        // Type 1 uses the small right-hand image; every other type uses the wide image.
        if (data.getType() == 1) {
            holder.bigImage.setVisibility(View.GONE);
            holder.bigTime.setVisibility(View.GONE);
            holder.rightImage.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
            if (data.getImg() != null && !data.getImg().equals("")) {
                // Values containing "http" are loaded as they are; any other value gets a fixed
                // media host prefix.
                if (data.getImg().contains("http")) {
                    Glide.with(MyApplication.getInstance()).load(data.getImg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4)).into(holder.rightImage);
                } else {
                    Glide.with(MyApplication.getInstance()).load("http://www.media.example/" + data.getImg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4)).into(holder.rightImage);
                }

            } else {
                // Clearing cancels any pending load and empties the view, so a recycled row does
                // not keep the previous item's picture.
                Glide.with(MyApplication.getInstance()).clear(holder.rightImage);
            }
        } else {
            holder.bigImage.setVisibility(View.VISIBLE);
            holder.bigTime.setVisibility(View.VISIBLE);
            holder.rightImage.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
            if (data.getImg() != null && !data.getImg().equals("")) {
                // The wide image is loaded from the value as given, with no host prefix.
                Glide.with(MyApplication.getInstance()).load(data.getImg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4)).into(holder.bigImage);
            } else {
                Glide.with(MyApplication.getInstance()).clear(holder.bigImage);
            }
        }

        // The category label is shown with its name, and each of the five known names picks its
        // own background shape.
        if(!TextUtils.isEmpty(data.getCategory_name())){
            holder.categoryLabel.setVisibility(View.VISIBLE);
            holder.categoryLabel.setText(data.getCategory_name());
            if(data.getCategory_name().equals("房产")){
                holder.categoryLabel.setBackgroundResource(R.drawable.shape_fanchan);
            } else if(data.getCategory_name().equals("法拍")){
                holder.categoryLabel.setBackgroundResource(R.drawable.shape_fapai);
            } else if(data.getCategory_name().equals("租赁")){
                holder.categoryLabel.setBackgroundResource(R.drawable.shape_zulin);
            } else if(data.getCategory_name().equals("买卖")){
                holder.categoryLabel.setBackgroundResource(R.drawable.shape_maimai);
            } else if(data.getCategory_name().equals("金融")){
                holder.categoryLabel.setBackgroundResource(R.drawable.shape_jinrong);
            }
        } else {
            holder.categoryLabel.setVisibility(View.GONE);
        }



        return view;
    }

    /**
     * Holds the child views found once when a row is inflated, so a recycled row skips
     * findViewById.
     */
    public class ViewHolder {
        private ImageView bigImage, rightImage;
        private TextView title, time, bigTime,content,categoryLabel,topBadge;

    }

}
