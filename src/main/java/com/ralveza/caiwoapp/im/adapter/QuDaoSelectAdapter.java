/*
 * ListView adapter for choosing entries from the same pinyin-grouped list as QuDaoAdapter, built
 * on the same row layout. It shows the selection icon on every row and draws it checked only when
 * the entry's isSelect equals "select". getView reads the public items list on every call, so a
 * change to an entry's isSelect appears the next time the list redraws. Entries whose pinyin is
 * empty get "#" as their header letter. The row background is decided twice, and the later
 * position-based choice is the one that stays.
 */
package com.ralveza.caiwoapp.im.adapter;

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

public class QuDaoSelectAdapter extends BaseAdapter {

    /**
     * Public, and read directly by getView, so entries changed through this field show on the next
     * redraw. setItems replaces the reference without notifying.
     */
    public List<QuDaoNewBean.DataBeanX.DataBean> items;
    private RequestOptions glideOptions;


    public QuDaoSelectAdapter(List<QuDaoNewBean.DataBeanX.DataBean> items) {
        this.items = items;
        // One shared set of options for every avatar: the default image as placeholder and error
        // image, no fade, and corners rounded by 5 dp converted to pixels.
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
        // Gives the same result as items.size(). A null list throws here.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //获得ListView中的item条目
        final ViewHolder holder;
        // The header letter shown for this row. It is "#" when the entry's pinyin is empty.
        String currentCharacter;
        // A row is inflated once and then reused through the holder stored in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_qudao_item, parent, false);
            holder = new ViewHolder();
            holder.letterHeader = (TextView) convertView.findViewById(R.id.allbrand_catalog);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.adapter_myqudao_layout);
            holder.nameText = (TextView) convertView.findViewById(R.id.adapter_myqudao_name);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.adapter_myqudao_img);
            holder.topLine = convertView.findViewById(R.id.adapter_child_layou_topline2);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.adapter_myqudao_img_select);
            // The selection icon is always visible in this list. Which image it shows is set per
            // row below.
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.bgImage = (ImageView) convertView.findViewById(R.id.adapter_myqudao_beijing);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.adapter_myqudao_vipicon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The pinyin must not be null, because toUpperCase is called before the empty check.
        if (items.get(position).getFirst_pinyin().toUpperCase().equals("")) {
            currentCharacter = "#";
        } else {
            currentCharacter = items.get(position).getFirst_pinyin().toUpperCase();
        }
        // Same grouping as QuDaoAdapter: header on row 0 and wherever the uppercased letter
        // differs from the previous row's. Example: "b", "B", "c" shows headers on rows 0 and 2.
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
        // A null or empty isSelect counts as unselected. Only the exact string "select" shows the
        // checked image, and any other text shows the unchecked one.
        if (null != items.get(position).getIsSelect() && !items.get(position).getIsSelect().equals("")) {
            if (items.get(position).getIsSelect().equals("select")) {
                holder.selectIcon.setImageResource(R.drawable.xuanzhong);
            } else {
                holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
        } else {
            holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
        }
        holder.nameText.setText("" + items.get(position).getUsername());
        // Only the first row shows the top separator line.
        if (position == 0) {
            holder.topLine.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.GONE);
        }
        // This runs after the header block and replaces the background chosen there. Example with
        // three items: rows 0 and 1 end up with buttom_shape and row 2 with white.
        if (position == items.size() - 1) {
            holder.itemLayout.setBackgroundResource(R.color.white);
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.buttom_shape);
        }
        // A non-empty path without "http" is prefixed with the fixed media host. Otherwise the
        // value is loaded as given.
        if (null != items.get(position).getHeaderimg() && !items.get(position).getHeaderimg().equals("")) {
            if (!items.get(position).getHeaderimg().contains("http")) {
                String url = "http://www.media.example/" + items.get(position).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(glideOptions).into(holder.avatarImage);
            } else {
                String url = items.get(position).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(glideOptions).into(holder.avatarImage);
            }
        } else {
            // Cancels any pending load on this recycled view before the default avatar is set, so
            // a stale request cannot replace it.
            Glide.with(MyApplication.getInstance()).clear(holder.avatarImage);
            holder.avatarImage.setImageResource(R.drawable.moren_nan);
        }

        // Values below 1 hide both the VIP background and the badge. Otherwise both are shown.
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
        private LinearLayout itemLayout;
        private TextView nameText;
        private ImageView avatarImage;
        private ImageView vipIcon;
        private ImageView selectIcon;
        private View topLine;
        private ImageView bgImage;
    }
}
