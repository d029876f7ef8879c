/*
 * Renders channel contacts in an alphabetically grouped list, each row with a first-letter header,
 * name, avatar, selection mark and paid-member badge. A row shows its letter header only when its
 * pinyin initial differs from the previous row's, so the list is expected in initial order. The
 * selection mark is driven by the public selectedImId field, which callers set before refreshing
 * the list. Avatars are loaded through Glide with shared rounded-corner options built once in the
 * constructor.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.QuDaoNewBean;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.List;

public class QuDaoAdapter extends BaseAdapter {

    public List<QuDaoNewBean.DataBeanX.DataBean> quDaoList;
    /**
     * Identifier of the chosen contact. A row whose getIm_Identifier equals it shows the selected
     * icon, and every other row shows the unselected one.
     */
    public String selectedImId = "";

    private com.bumptech.glide.request.RequestOptions glideOptions;

    public QuDaoAdapter(List<QuDaoNewBean.DataBeanX.DataBean> list) {
        this.quDaoList = list;

        // Shared Glide options: the default avatar stands in while loading and on failure,
        // animation is off, and corners are rounded by 5dp converted to pixels.
        glideOptions = new com.bumptech.glide.request.RequestOptions()
                .error(R.drawable.moren_nan)        // 加载失败
                .placeholder(R.drawable.moren_nan)  // 加载中
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    //赋值
    public void setData(List<QuDaoNewBean.DataBeanX.DataBean> imDaoList) {
        this.quDaoList = imDaoList;
    }

    @Override
    public int getCount() {

        return quDaoList.isEmpty() ? 0 : quDaoList.size();
    }

    @Override
    public Object getItem(int position) {
        return quDaoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_qudao_item, parent, false);
            holder = new ViewHolder();
            holder.firstLetterText = convertView.findViewById(R.id.allbrand_catalog);
            holder.itemLayout = convertView.findViewById(R.id.adapter_myqudao_layout);
            holder.nameText = convertView.findViewById(R.id.adapter_myqudao_name);
            holder.headerImg = convertView.findViewById(R.id.adapter_myqudao_img);
            holder.topLine = convertView.findViewById(R.id.adapter_child_layou_topline2);
            holder.selectImg = convertView.findViewById(R.id.adapter_myqudao_img_select);
            // The selection icon is made visible once at inflation; its image is switched per row
            // below.
            holder.selectImg.setVisibility(View.VISIBLE);
            holder.backgroundImg = convertView.findViewById(R.id.adapter_myqudao_beijing);
            holder.vipIcon = convertView.findViewById(R.id.adapter_myqudao_vipicon);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //获取首字母
        String firstLetter;
        // An empty initial is shown in the header as "#".
        if (quDaoList.get(position).getFirst_pinyin().toUpperCase().equals("")) {
            firstLetter = "#";
        } else {
            firstLetter = quDaoList.get(position).getFirst_pinyin().toUpperCase();
        }
        //与前一项首字母相同则隐藏分类标题
        if (position == 0) {
            holder.firstLetterText.setVisibility(View.VISIBLE);
            holder.firstLetterText.setText(firstLetter);
            holder.itemLayout.setBackgroundResource(R.color.white);
        } else {
            // Compares against the previous item's upper-cased initial. For example, initials "b"
            // then "B" both become "B", so the second row hides its header and joins the group.
            if (firstLetter.equals(quDaoList.get(position - 1).getFirst_pinyin().toUpperCase())) {
                holder.firstLetterText.setVisibility(View.GONE);
                holder.itemLayout.setBackgroundResource(R.drawable.top_shape);

            } else {
                holder.firstLetterText.setVisibility(View.VISIBLE);
                holder.itemLayout.setBackgroundResource(R.color.white);
                holder.firstLetterText.setText(firstLetter);

            }
        }
        //选中


        if (selectedImId.equals(quDaoList.get(position).getIm_Identifier())) {
            holder.selectImg.setImageResource(R.drawable.xuanzhong);

        } else {
            holder.selectImg.setImageResource(R.drawable.weixuanzhong);
        }

        holder.nameText.setText("" + quDaoList.get(position).getUsername());

        // The top separator line belongs only to the very first row, and it is reset to hidden for
        // recycled rows.
        if (position == 0) {
            holder.topLine.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.GONE);
        }

        // This step decides the row's final background, overriding the one set with the header
        // above: the last row is plain white and every other row uses buttom_shape.
        if (position == quDaoList.size() - 1) {
            holder.itemLayout.setBackgroundResource(R.color.white);
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.buttom_shape);
        }

        if (quDaoList.get(position).getHeaderimg() != null && !quDaoList.get(position).getHeaderimg().equals("")) {
            // Values without "http" are treated as relative paths and prefixed with the server
            // host; full URLs are loaded as given.
            if (!quDaoList.get(position).getHeaderimg().contains("http")) {
                String httpString = "http://www.server-host.example/" + quDaoList.get(position).getHeaderimg();
                com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(httpString)
                        .apply(glideOptions)
                        .into(holder.headerImg);
            } else {
                String httpString = quDaoList.get(position).getHeaderimg();
                com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(httpString)
                        .apply(glideOptions)
                        .into(holder.headerImg);

            }
        } else {
            // Clearing any pending load and setting the default image stops a recycled row from
            // keeping the previous avatar.
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).clear(holder.headerImg);
            holder.headerImg.setImageResource(R.drawable.moren_nan);

        }

        // Values below 1 count as non-members and hide both the badge and its background; a value
        // of 1 or more shows them.
        if (quDaoList.get(position).getIs_pay_member() < 1) {
            holder.backgroundImg.setVisibility(View.GONE);
            holder.vipIcon.setVisibility(View.GONE);
        } else {
            holder.backgroundImg.setVisibility(View.VISIBLE);
            holder.vipIcon.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        private LinearLayout itemLayout;
        private TextView firstLetterText, nameText;
        private ImageView headerImg, selectImg, vipIcon, backgroundImg;
        private View topLine;
    }
}
