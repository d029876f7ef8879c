/*
 * Binds a list of ListsBeanX entries to rows that show each entry's key user name and head image,
 * with connector icons chosen by the row's position in the list. Tapping a row's head-image area
 * opens ChannelDetailsNewActivity, passing the entry's user details in a Bundle, but only when the
 * user name is non-empty. The adapter keeps the list passed to its constructor and reads it again
 * on every getView and every click. Any change to that list therefore shows only after the list
 * view rebinds. Head images load through Glide using the application instance.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.content.Context;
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
import com.ralveza.caiwoapp.app.bean.OrganizationStructureBean;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;

import java.util.List;

/**
 * 组织结构Adapter
 */

public class OrganizationStructureAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; the row count, each bound row and each click read this list,
     * so a position is always an index into it.
     */
    private List<OrganizationStructureBean.DataBean.ValueBean.ListsBeanX> items;

    /**
     * Used only to build and start the details Intent on click; image loading uses the application
     * instance instead.
     */
    private Context context;



    public OrganizationStructureAdapter(Context context, List<OrganizationStructureBean.DataBean.ValueBean.ListsBeanX> items) {
        this.context = context;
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
        // The row id is the position itself, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ViewHolder复用
        OrganizationViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new OrganizationViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_zuzhijiagou_item, null);
            viewHolder.headImageLayout = (LinearLayout) convertView.findViewById(R.id.adapter_zuzhijiagou_headimagelayout);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.adapter_zuzhijiagou_name);
            viewHolder.firstIcon = (ImageView) convertView.findViewById(R.id.adapter_zuzhijiagou_headimage_icon1);
            viewHolder.lastIcon = (ImageView) convertView.findViewById(R.id.adapter_zuzhijiagou_headimage_icon32);
            viewHolder.notLastIcon = (ImageView) convertView.findViewById(R.id.adapter_zuzhijiagou_headimage_icon31);
            viewHolder.headImage = (CircleImageView) convertView.findViewById(R.id.adapter_zuzhijiagou_headimage);
            // The holder is stored as the tag so a recycled row reuses its looked-up child views
            // instead of calling findViewById again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrganizationViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(items.get(position).getKey().getUser_name());
        // Both branches set visibility because a recycled row keeps its previous state; with 3
        // items, row 2 shows lastIcon while rows 0 and 1 show notLastIcon.
        if (position == items.size() - 1) {
            viewHolder.lastIcon.setVisibility(View.VISIBLE);
            viewHolder.notLastIcon.setVisibility(View.GONE);
        } else {
            viewHolder.lastIcon.setVisibility(View.GONE);
            viewHolder.notLastIcon.setVisibility(View.VISIBLE);
        }
        // Only row 0 shows firstIcon; with a single item, row 0 shows both firstIcon and lastIcon.
        if (position == 0) {
            viewHolder.firstIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.firstIcon.setVisibility(View.GONE);
        }

        // A fresh listener is attached on every bind and captures this row's position, so the item
        // is read from the list at click time.
        viewHolder.headImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats null and "" alike, so a row with no user name ignores
                // clicks.
                if (!TextUtils.isEmpty(items.get(position).getKey().getUser_name())) {
                    Intent intent = new Intent(context, ChannelDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userName",items.get(position).getKey().getUser_name());
                    // The numeric user_id is sent as a string, so the receiver must read it with
                    // getString.
                    bundle.putString("user_id",String.valueOf(items.get(position).getKey().getUser_id()));
                    bundle.putString("touxiang",items.get(position).getKey().getHeader_img());
                    bundle.putString("shoujihao",items.get(position).getKey().getMobile());
                    bundle.putString("identifier",items.get(position).getKey().getIm_Identifier());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        // An empty header path shows the default drawable directly; a non-empty path goes to Glide
        // with the same drawable as its error fallback.
        if (!items.get(position).getKey().getHeader_img().equals("")) {
            //头像地址不为空
            if (!items.get(position).getKey().getHeader_img().contains("http")) {
                // A path with no "http" anywhere in it is treated as relative and appended to the
                // fixed base address, so "img/a.png" becomes that base followed by "img/a.png".
                String url = "http://www.app-host.example/" + items.get(position).getKey().getHeader_img();
                Glide.with(MyApplication.getInstance()).load(url)
                        .apply(new RequestOptions().error(R.drawable.moren_nan)).into(viewHolder.headImage);
            }else {
                // A path that contains "http" is loaded exactly as given.
                Glide.with(MyApplication.getInstance()).load(items.get(position).getKey().getHeader_img())
                        .apply(new RequestOptions().error(R.drawable.moren_nan)).into(viewHolder.headImage);
            }
        } else {
            // Setting the resource here also replaces any image left over from a recycled row.
            viewHolder.headImage.setImageResource(R.drawable.moren_nan);
        }

        return convertView;
    }

    /**
     * One holder is created per inflated row and caches that row's child views for reuse.
     */
    class OrganizationViewHolder {
        private LinearLayout headImageLayout;
        private CircleImageView headImage;
        private TextView nameText;
        private ImageView firstIcon;
        private ImageView lastIcon;
        private ImageView notLastIcon;
    }

}
