/*
 * Binds a list of channel contacts to list rows and groups them under uppercase first-pinyin
 * section headers. The constructor stores the list and builds one Glide option set that every
 * avatar load reuses: the default avatar as placeholder and error image, no fade, and 5 dp rounded
 * corners. setChannels swaps the list without notifying, so callers must call notifyDataSetChanged
 * afterwards. getView recycles rows through a ChannelHolder kept in the view tag. It restyles
 * every part of the row on each bind, because a recycled row still shows the previous item's
 * state.
 */
package com.ralveza.caiwoapp.management.adapter;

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
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.List;

public class ChannelListAdapter extends BaseAdapter {
    /**
     * getView compares each item with the one before it, so headers appear only once per letter
     * when this list is ordered by first pinyin.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> channels;
    private RequestOptions glideOptions;

    public ChannelListAdapter(List<QuDaoNewBean.DataBeanX.DataBean> channels) {
        this.channels = channels;

        glideOptions = new RequestOptions()
                .error(R.drawable.moren_nan)
                .placeholder(R.drawable.moren_nan)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    public void setChannels(List<QuDaoNewBean.DataBeanX.DataBean> channels) {
        this.channels = channels;
    }

    @Override
    public int getCount() {
        // Returns the list size, and 0 for an empty list; a null list throws here, so a list must
        // always be set.
        return channels.isEmpty() ? 0 : channels.size();
    }

    @Override
    public Object getItem(int i) {
        return channels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever setChannels reorders or replaces
        // the list.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ChannelHolder holder;

        if (view == null) {
            // Inflating against the parent with attachToRoot false gives the row layout params
            // that suit the ListView without adding it twice.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_my_qudao_item, viewGroup, false);
            holder = new ChannelHolder();

            holder.catalogText = (TextView) view.findViewById(R.id.allbrand_catalog);
            holder.rowLayout = (LinearLayout) view.findViewById(R.id.adapter_myqudao_layout);
            holder.nameText = (TextView) view.findViewById(R.id.adapter_myqudao_name);
            holder.houseIcon = (ImageView) view.findViewById(R.id.adapter_myqudao_fangwu_icon);
            holder.remarkText = (TextView) view.findViewById(R.id.adapeter_qudaoparent_Txbeizhu);
            holder.avatar = (ImageView) view.findViewById(R.id.adapter_myqudao_img);
            holder.topLine = view.findViewById(R.id.adapter_child_layou_topline2);
            holder.selectIcon = (ImageView) view.findViewById(R.id.adapter_myqudao_img_select);
            // Hidden once at inflation and never shown again by the bind step, so recycled rows
            // keep the selection icon hidden.
            holder.selectIcon.setVisibility(View.GONE);
            holder.backgroundImage = (ImageView) view.findViewById(R.id.adapter_myqudao_beijing);
            holder.vipIcon = (ImageView) view.findViewById(R.id.adapter_myqudao_vipicon);
            view.setTag(holder);
        } else {
            holder = (ChannelHolder) view.getTag();
        }

        // Paying members (is_pay_member of 1 or more) get the background image, the VIP icon and
        // an orange name; everyone else gets dark grey text with both images hidden. Both branches
        // set all three views, so a recycled row never keeps the other state.
        if (channels.get(i).getIs_pay_member() < 1) {
            holder.backgroundImage.setVisibility(View.GONE);
            holder.vipIcon.setVisibility(View.GONE);
            holder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
        } else {
            holder.backgroundImage.setVisibility(View.VISIBLE);
            holder.vipIcon.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(Color.parseColor("#ffab04"));
        }
        // The section letter for this row, e.g. first pinyin "z" becomes "Z"; a null first pinyin
        // throws here.
        String catalog = channels.get(i).getFirst_pinyin().toUpperCase();

        // Appending an empty string turns a null username into the text "null" instead of failing.
        holder.nameText.setText(channels.get(i).getUsername() + "");
        if (channels.get(i).getProduct_read() == 0) {
            holder.houseIcon.setVisibility(View.GONE);
        } else {
            holder.houseIcon.setVisibility(View.VISIBLE);
        }

        // A remark is wrapped in parentheses, e.g. nickname "boss" shows "(boss)", and the view is
        // hidden when the remark is null or empty.
        if (!TextUtils.isEmpty(channels.get(i).getNickname())) {
            holder.remarkText.setVisibility(View.VISIBLE);
            holder.remarkText.setText("(" + channels.get(i).getNickname() + ")");
        } else {
            holder.remarkText.setVisibility(View.GONE);
        }

        if (i == 0) {
            holder.topLine.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.GONE);
        }

        // Row 0 always shows its letter. A later row hides the header and uses the top_shape
        // background when its letter matches the previous row's; e.g. letters A, A, B show headers
        // on rows 0 and 2 only.
        if (i == 0) {
            holder.catalogText.setVisibility(View.VISIBLE);
            holder.catalogText.setText(catalog);
            holder.rowLayout.setBackgroundResource(R.color.white);
        } else if (catalog.equals(channels.get(i - 1).getFirst_pinyin().toUpperCase())) {
            holder.catalogText.setVisibility(View.GONE);
            holder.rowLayout.setBackgroundResource(R.drawable.top_shape);
        } else {
            holder.catalogText.setVisibility(View.VISIBLE);
            holder.rowLayout.setBackgroundResource(R.color.white);
            holder.catalogText.setText(catalog);
        }

        // A non-empty path without "http" is treated as relative and prefixed with the app host; a
        // path containing "http" is loaded as it is.
        if (channels.get(i).getHeaderimg() != null && !channels.get(i).getHeaderimg().equals("")) {
            if (!channels.get(i).getHeaderimg().contains("http")) {
                String avatarUrl = "http://www.app-host.example/" + channels.get(i).getHeaderimg();
                Glide.with(MyApplication.getInstance())
                        .load(avatarUrl)
                        .apply(glideOptions)
                        .into(holder.avatar);
            } else {
                String avatarUrl = channels.get(i).getHeaderimg();
                Glide.with(MyApplication.getInstance())
                        .load(avatarUrl)
                        .apply(glideOptions)
                        .into(holder.avatar);
            }
        } else {
            // Clearing the pending Glide request first stops an earlier load into this recycled
            // ImageView from replacing the default avatar.
            Glide.with(MyApplication.getInstance()).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.moren_nan);
        }

        return view;
    }

    /**
     * Keeps the child views found at inflation, so rebinding a recycled row needs no further
     * findViewById calls.
     */
    private class ChannelHolder {
        private TextView catalogText;//分类首字母
        private LinearLayout rowLayout; //根布局，控制背景
        private TextView nameText; //昵称
        private ImageView houseIcon; //房屋图标
        private TextView remarkText; //备注
        private ImageView avatar; //头像
        private View topLine;//顶部线条，仅第一项显示
        private ImageView selectIcon;//选择状态图标，此处隐藏
        private ImageView backgroundImage;
        private ImageView vipIcon;
    }
}
