/*
 * ListView adapter for a contact-style list grouped by the first letter of each entry's pinyin. A
 * letter header appears on the first row and wherever the uppercased letter differs from the
 * previous row's, so grouping is only correct when the list is ordered by that letter. Each row
 * shows the username, an optional nickname in parentheses, an icon when product_read is non-zero,
 * a rounded avatar loaded with Glide, and a VIP background and badge when is_pay_member is at
 * least 1. Rows are recycled through a ViewHolder kept in the view's tag, which is why every
 * branch sets visibility both ways.
 */
package com.ralveza.caiwoapp.im.adapter;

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

public class QuDaoAdapter extends BaseAdapter {

    private List<QuDaoNewBean.DataBeanX.DataBean> items;
    private RequestOptions glideOptions;

    public QuDaoAdapter(List<QuDaoNewBean.DataBeanX.DataBean> items) {
        this.items = items;
        // One shared set of options for every avatar: the default image as placeholder and error
        // image, no fade, and all corners rounded by 5 dp converted to pixels.
        glideOptions = new RequestOptions()
                .error(R.drawable.moren_nan)
                .placeholder(R.drawable.moren_nan)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));

    }

    public void setItems(List<QuDaoNewBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Gives the same result as items.size(). A null list throws here, because isEmpty is
        // called on it.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //获得ListView中的item条目
        final ViewHolder holder;
        // A row is inflated and its views looked up only on first use. Later calls reuse the
        // holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_qudao_item, parent, false);
            holder = new ViewHolder();
            holder.letterHeader = (TextView) convertView.findViewById(R.id.allbrand_catalog);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.adapter_myqudao_layout);
            holder.nameText = (TextView) convertView.findViewById(R.id.adapter_myqudao_name);

            holder.areaIcon = (ImageView) convertView.findViewById(R.id.adapter_myqudao_fangwu_icon);
            holder.remarkText = (TextView) convertView.findViewById(R.id.adapeter_qudaoparent_Txbeizhu);

            holder.avatarImage = (ImageView) convertView.findViewById(R.id.adapter_myqudao_img);
            holder.topLine = convertView.findViewById(R.id.adapter_child_layou_topline2);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.adapter_myqudao_img_select);
            // The layout is shared with the selection list, so the select icon is hidden here.
            holder.selectIcon.setVisibility(View.GONE);
            holder.bgImage = (ImageView) convertView.findViewById(R.id.adapter_myqudao_beijing);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.adapter_myqudao_vipicon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // getFirst_pinyin must not be null for this or the previous row, because toUpperCase is
        // called on it directly.
        String currentCharacter = items.get(position).getFirst_pinyin().toUpperCase();
        holder.nameText.setText("" + items.get(position).getUsername());
        if (items.get(position).getProduct_read() == 0) {
            holder.areaIcon.setVisibility(View.GONE);
        } else {
            holder.areaIcon.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(items.get(position).getNickname())) {
            holder.remarkText.setVisibility(View.VISIBLE);
            holder.remarkText.setText("(" + items.get(position).getNickname() + ")");
        } else {
            holder.remarkText.setVisibility(View.GONE);
        }
        // Only the first row shows the top separator line.
        if (position == 0) {
            holder.topLine.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.GONE);
        }

        // Example with pinyin "a", "A", "b": row 0 shows header "A" on white, row 1 matches "A" so
        // it drops the header and uses top_shape, and row 2 differs so it shows "B" on white.
        if (position == 0) {
            //第一次遇到的字母,打上标记
            holder.letterHeader.setVisibility(View.VISIBLE);
            holder.letterHeader.setText(currentCharacter);
            holder.itemLayout.setBackgroundResource(R.color.white);
        } else {
            String preCharacter = items.get(position - 1).getFirst_pinyin().toUpperCase();
            //上一个字母
            if (currentCharacter.equals(preCharacter)) {
                holder.letterHeader.setVisibility(View.GONE);
                holder.itemLayout.setBackgroundResource(R.drawable.top_shape);
            } else {
                holder.letterHeader.setVisibility(View.VISIBLE);
                holder.itemLayout.setBackgroundResource(R.color.white);
                holder.letterHeader.setText(currentCharacter);
            }
        }


        // A non-empty path that does not contain "http" is treated as relative and prefixed with
        // the fixed media host. Any value containing "http" is loaded as given.
        if (null != items.get(position).getHeaderimg() && !items.get(position).getHeaderimg().equals("")) {
            if (!items.get(position).getHeaderimg().contains("http")) {
                String url = "http://www.media.example/" + items.get(position).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(glideOptions).into(holder.avatarImage);
            } else {
                String url = items.get(position).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(glideOptions).into(holder.avatarImage);
            }
        } else {
            // Clearing cancels any load still pending on this recycled view, so a request from a
            // row shown earlier cannot overwrite the default avatar.
            Glide.with(MyApplication.getInstance()).clear(holder.avatarImage);
            holder.avatarImage.setImageResource(R.drawable.moren_nan);
        }
        // Values below 1 count as non-paying. Both the background and the badge follow the same
        // threshold.
        if (items.get(position).getIs_pay_member() < 1) {
            holder.bgImage.setVisibility(View.GONE);
            holder.vipIcon.setVisibility(View.GONE);
        } else {
            holder.bgImage.setVisibility(View.VISIBLE);
            holder.vipIcon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView letterHeader;
        private TextView remarkText;
        private LinearLayout itemLayout;
        private TextView nameText;
        private ImageView avatarImage;
        private ImageView vipIcon;
        private ImageView selectIcon;
        private ImageView areaIcon;
        private View topLine;
        private ImageView bgImage;
    }
}
