/*
 * Binds a list of channel contacts to ListView rows, reusing inflated rows through a ViewHolder
 * kept in each row's tag. getView sets the name colour and VIP marks by pay status, toggles the
 * house icon and nickname note, picks a background by whether the row is last, and loads the
 * avatar with Glide using the shared request options built in the constructor. setItems only
 * replaces the list reference, so the caller must call notifyDataSetChanged for rows to change.
 */
package com.ralveza.caiwoapp.management.channeldetails.tabs;

import android.graphics.Color;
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
import com.ralveza.caiwoapp.app.bean.QuDaoNewBean;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.List;

public class ChannelListAdapter extends BaseAdapter {

    /**
     * Backing list; getCount and getView read it directly, so it must not be null.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> items;

    private RequestOptions requestOptions;


    public ChannelListAdapter(List<QuDaoNewBean.DataBeanX.DataBean> items) {
        this.items = items;

        // Built once and applied to every avatar load: the same default drawable serves as
        // placeholder and error image, animation is off, and corners are rounded by 5 dp converted
        // to pixels for the current screen.
        requestOptions = new RequestOptions()
                .error(R.drawable.moren_nan)
                .placeholder(R.drawable.moren_nan)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    public void setItems(List<QuDaoNewBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // The empty check yields the same 0 that size() would.
        return (items.isEmpty()) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View conView, ViewGroup parent) {

        ViewHolder holder;

        // Only a fresh row inflates and looks up its views; recycled rows reuse the holder from
        // the tag, so every branch below sets both the visible and hidden states, or a recycled
        // row would keep the previous contact's look.
        if (conView == null) {

            conView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_qudao_item, parent, false);
            holder = new ViewHolder();

            holder.brandText = (TextView) conView.findViewById(R.id.allbrand_catalog);//品牌
            holder.brandText.setVisibility(View.GONE);
            holder.houseIcon = (ImageView) conView.findViewById(R.id.adapter_myqudao_fangwu_icon);//房屋
            holder.noteText = (TextView) conView.findViewById(R.id.adapeter_qudaoparent_Txbeizhu);//渠道的备注
            holder.layout = (LinearLayout) conView.findViewById(R.id.adapter_myqudao_layout);//整个bannder
            holder.nameText = (TextView) conView.findViewById(R.id.adapter_myqudao_name);//用户的名称
            holder.avatarImage = (ImageView) conView.findViewById(R.id.adapter_myqudao_img);//头像
            holder.topLine = conView.findViewById(R.id.adapter_child_layou_topline2);//顶部线  分隔用的 不用了
            holder.selectIcon = (ImageView) conView.findViewById(R.id.adapter_myqudao_img_select);//选中用的
            holder.selectIcon.setVisibility(View.GONE);
            holder.backgroundImage = (ImageView) conView.findViewById(R.id.adapter_myqudao_beijing);
            holder.vipIcon = (ImageView) conView.findViewById(R.id.adapter_myqudao_vipicon);
            conView.setTag(holder);
        } else {
            holder = (ViewHolder) conView.getTag();
        }

        // Values below 1 mean not a pay member: grey name, with the VIP background and icon
        // hidden; otherwise both show and the name turns a yellow tone.
        if (items.get(position).getIs_pay_member() < 1) {
            holder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
            holder.backgroundImage.setVisibility(View.GONE);
            holder.vipIcon.setVisibility(View.GONE);
        } else {
            holder.backgroundImage.setVisibility(View.VISIBLE);
            holder.vipIcon.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(Color.parseColor("#ffab04"));
        }


        //用户的名称
        holder.nameText.setText("" + items.get(position).getUsername());

        //是否有房屋资料
        if (items.get(position).getProduct_read() == 0) {
            // A product_read of 0 hides the house icon; any other value, negative included, shows
            // it.
            holder.houseIcon.setVisibility(View.GONE);
        } else {
            holder.houseIcon.setVisibility(View.VISIBLE);
        }
        //渠道的备注信息
        if (!TextUtils.isEmpty(items.get(position).getNickname())) {
            // A non-empty nickname shows wrapped in parentheses, so "abc" displays as "(abc)";
            // null or empty hides the note.
            holder.noteText.setVisibility(View.VISIBLE);
            holder.noteText.setText("(" + items.get(position).getNickname() + ")");
        } else {
            holder.noteText.setVisibility(View.GONE);
        }

        // Both branches hide the top line, so it stays hidden for every row.
        if (position == 0) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.GONE);
        }

        // Only the last row gets a plain white background; with 3 items, position 2 is white and
        // positions 0 and 1 use the buttom_shape drawable.
        if (position == (items.size() - 1)) {
            holder.layout.setBackgroundResource(R.color.white);
        } else {
            holder.layout.setBackgroundResource(R.drawable.buttom_shape);
        }

        //用户的头像
        if (items.get(position).getHeaderimg() != null && !items.get(position).getHeaderimg().equals("")) {

            // Paths without "http" are treated as relative and prefixed with the media host, so
            // "img/a.png" loads from that host; full URLs, https included, load unchanged.
            if (!items.get(position).getHeaderimg().contains("http")) {
                String str = "http://www.media.example/" + items.get(position).getHeaderimg();


                Glide.with(MyApplication.getInstance())
                        .load(str)
                        .apply(requestOptions)
                        .into(holder.avatarImage);
            } else {
                String str = items.get(position).getHeaderimg();
                Glide.with(MyApplication.getInstance())
                        .load(str)
                        .apply(requestOptions)
                        .into(holder.avatarImage);
            }
        } else {
            // A null or empty path sets the default image directly. This also replaces the avatar
            // a recycled view still shows, after its pending load is cleared.
            Glide.with(MyApplication.getInstance()).clear(holder.avatarImage);
            holder.avatarImage.setImageResource(R.drawable.moren_nan);
        }


        return conView;
    }

    /**
     * Caches the row's views so getView skips findViewById on recycled rows; selectIcon and
     * brandText are hidden once, at inflation.
     */
    private class ViewHolder {
        private View topLine;
        private ImageView avatarImage;
        private ImageView selectIcon;
        private TextView nameText;
        private TextView brandText;
        private LinearLayout layout;
        private TextView noteText;
        private ImageView houseIcon;
        private ImageView backgroundImage;
        private ImageView vipIcon;
    }


}
