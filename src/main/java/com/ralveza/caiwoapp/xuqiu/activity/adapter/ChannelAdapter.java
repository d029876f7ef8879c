/*
 * Binds a list of channel entries to rows of adapter_my_qudao_item for an AdapterView such as
 * ListView. Each row gets a first-letter header, a tick image, a name and an avatar. Headers group
 * rows only when the list is ordered by first spell, because each row compares itself only with
 * the row before it. getView also reads the last index to pick the row background. Rows are
 * recycled through a ChannelViewHolder kept in each view's tag, and every avatar loads through
 * Glide with one RequestOptions built in the constructor.
 */
package com.ralveza.caiwoapp.xuqiu.activity.adapter;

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
import com.ralveza.caiwoapp.app.bean.QuDaoDataBean;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {
    /**
     * The caller's list is stored as is, not copied, and getView indexes it directly, so changes
     * the caller makes to it show after notifyDataSetChanged.
     */
    public List<QuDaoDataBean.DataBean.SuperiorBean.ListsBean> channels;
    /**
     * Built once per adapter and reused for every avatar load.
     */
    private RequestOptions options;

    public ChannelAdapter(List<QuDaoDataBean.DataBean.SuperiorBean.ListsBean> channels) {
        this.channels = channels;

        // The same default avatar serves as placeholder and error image. The corner radius is
        // derived from 5.0F through DensityUtil.dip2px with the application context.
        options = new RequestOptions()
                .error(R.drawable.moren_nan)
                .placeholder(R.drawable.moren_nan).dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(),5.0F), GlideRoundedCornersTransform.CornerType.ALL ));
    }

    @Override
    public int getCount() {
        return channels.isEmpty() ? 0 : channels.size() ;
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder channelViewHolder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once and cached in a holder. Recycled rows take that holder
        // back from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_qudao_item,parent,false);

            channelViewHolder = new ChannelViewHolder();
            channelViewHolder.letterText = (TextView) convertView.findViewById(R.id.allbrand_catalog);
            channelViewHolder.itemLayout=convertView.findViewById(R.id.adapter_myqudao_layout);
            channelViewHolder.nameText=convertView.findViewById(R.id.adapter_myqudao_name);
            channelViewHolder.avatarImage=convertView.findViewById(R.id.adapter_myqudao_img);
            channelViewHolder.topLine=convertView.findViewById(R.id.adapter_child_layou_topline2);
            channelViewHolder.selectIcon=convertView.findViewById(R.id.adapter_myqudao_img_select);
            // Every row this adapter creates shows the select icon. Only its image changes per
            // position further down.
            channelViewHolder.selectIcon.setVisibility(View.VISIBLE);

            convertView.setTag(channelViewHolder);
        } else {
            channelViewHolder = (ChannelViewHolder) convertView.getTag();
        }

        String letter;
        // An empty first spell puts the row under a "#" header. Otherwise the uppercased spell is
        // the header text.
        if (channels.get(position).getFisrtSpell().toUpperCase().equals("")) {
            letter="#";
        }else {
            letter=channels.get(position).getFisrtSpell().toUpperCase();
        }
        // A header shows on the first row and wherever the letter differs from the previous row's
        // uppercased spell. For example, spells "a", "A", "b" give headers A, none, B. Each branch
        // sets visibility explicitly because a recycled row keeps its old state.
        if (position == 0) {
            channelViewHolder.letterText.setVisibility(View.VISIBLE);
            channelViewHolder.letterText.setText(letter);
        } else if (letter.equals(channels.get(position - 1).getFisrtSpell().toUpperCase())) {
            channelViewHolder.letterText.setVisibility(View.GONE);
        }else{
            channelViewHolder.letterText.setVisibility(View.VISIBLE);
            channelViewHolder.letterText.setText(letter);
        }

        // Only the exact string "select" shows xuanzhong. Null, empty or any other value shows
        // weixuanzhong, which is set in both fallback branches so a recycled row never keeps the
        // previous row's image.
        if (channels.get(position).getIsSelect()!=null&&!channels.get(position).getIsSelect().equals("")){
            if (channels.get(position).getIsSelect().equals("select")){
                channelViewHolder.selectIcon.setImageResource(R.drawable.xuanzhong);
            }else {
                channelViewHolder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
        }else {
            channelViewHolder.selectIcon.setImageResource(R.drawable.weixuanzhong);
        }

        // Concatenating with "" turns a null username into the text "null" instead of passing null
        // to setText.
        channelViewHolder.nameText.setText(""+channels.get(position).getUsername());

        // Only the first row shows the top line. The last row gets a plain white background, and
        // every other row uses buttom_shape.
        if(position==0){
            channelViewHolder.topLine.setVisibility(View.VISIBLE);
        }else{
            channelViewHolder.topLine.setVisibility(View.GONE);
        }
        if (position == channels.size() - 1){
            channelViewHolder.itemLayout.setBackgroundResource(R.color.white);
        }else{
            channelViewHolder.itemLayout.setBackgroundResource(R.drawable.buttom_shape);
        }

        // A path that does not contain "http" anywhere is treated as relative and prefixed with
        // the fixed site base. A path that contains it loads unchanged. A null or empty path skips
        // Glide and shows moren_nan directly.
        if (channels.get(position).getHeaderimg()!=null&&!channels.get(position).getHeaderimg().equals("")) {
            if (!channels.get(position).getHeaderimg().contains("http")){
                String image="http://www.site.example/"+channels.get(position).getHeaderimg();
                // Glide is bound to the application instance, so the request is not tied to the
                // hosting screen's lifecycle.
                Glide.with(MyApplication.getInstance())
                        .load(image)
                        .apply(options)
                        .into(channelViewHolder.avatarImage);
            }else {
                String image=channels.get(position).getHeaderimg();
                Glide.with(MyApplication.getInstance())
                        .load(image)
                        .apply(options)
                        .into(channelViewHolder.avatarImage);
            }
        }else {
            channelViewHolder.avatarImage.setImageResource(R.drawable.moren_nan);
        }

        return convertView;
    }
    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    private class ChannelViewHolder {
        private TextView letterText;
        private LinearLayout itemLayout;
        private TextView nameText;
        private ImageView avatarImage;
        private View topLine;
        private ImageView selectIcon;
    }
}
