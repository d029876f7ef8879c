/*
 * Feeds a list view with one row per entry, showing the entry's user name and an avatar image
 * loaded in the background from a remote path built from the entry's header image field. Rows are
 * recycled through a ViewHolder kept in the view tag. getView only inflates and looks up child
 * views when no convertView is supplied; otherwise it rebinds the existing ones.
 */
package com.ralveza.caiwoapp.management.adapter;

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
import com.ralveza.caiwoapp.app.bean.ListOfSkyLarksBean;

import java.util.List;

public class ListOfSkyLarksAdapter extends BaseAdapter{
    private List<ListOfSkyLarksBean.DataBean> items;

    public ListOfSkyLarksAdapter(List<ListOfSkyLarksBean.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items.isEmpty()) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        // The holder is stored in the row's tag so a recycled row skips both inflation and the
        // three findViewById lookups.
        if (v == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.adapter_yunque_list, null);
            holder.avatarImage = (ImageView) v.findViewById(R.id.yunqueliebiao_touxiang);
            holder.nameText = (TextView) v.findViewById(R.id.yunqueliebiao_xingming);
            holder.rootLayout = (LinearLayout) v.findViewById(R.id.yunqueliebiao_layout);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.nameText.setText(items.get(i).getKey().getUser_name());
        // The same solid colour resource is shown while the avatar loads and if loading fails, so
        // a recycled row does not keep showing the previous entry's picture.
        RequestOptions error = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4);
        Glide.with(MyApplication.getInstance()).load("http://www.images.example/"+items.get(i).getKey().getHeader_img()).apply(error).into(holder.avatarImage);
        // The last row gets a plain background instead of the bottom divider
        if (i == items.size()-1){
            holder.rootLayout.setBackgroundResource(R.color.white);
        }else{
            holder.rootLayout.setBackgroundResource(R.drawable.buttom_shape);
        }
        return v;
    }

    private class ViewHolder {
        private ImageView avatarImage;
        private TextView nameText;
        private LinearLayout rootLayout;

    }
}
