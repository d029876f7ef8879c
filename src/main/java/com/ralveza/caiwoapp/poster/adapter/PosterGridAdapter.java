/*
 * Binds poster entries to grid cells sized for three columns, loading each image with Glide and
 * showing a marker on entries flagged as charged. Cells are recycled through a ViewHolder stored
 * in each view's tag.
 */
package com.ralveza.caiwoapp.poster.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.PosterListBean;

import java.util.ArrayList;
import java.util.List;

public class PosterGridAdapter extends BaseAdapter {

    /**
     * The constructor and setItems both keep the caller's list reference. After setItems, the
     * caller has to notify the adapter, since this class does not.
     */
    private List<PosterListBean.DataBeanX.DataBean> items = new ArrayList<>();


    public PosterGridAdapter(List<PosterListBean.DataBeanX.DataBean> _items) {
        items = _items;
    }

    public void setItems(List<PosterListBean.DataBeanX.DataBean> _items) {
        this.items = _items;
    }


    @Override
    public int getCount() {
        // An empty list yields 0 cells; a null list would throw here.
        return items.isEmpty() ? 0 : items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_poster_child, null);
            viewHolder.image = convertView.findViewById(R.id.adapter_poster_child_image);
            viewHolder.state = convertView.findViewById(R.id.adapter_poster_child_state);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.image.getLayoutParams();
            // The width is (screen width minus spacing) / 3 and the height is 1.5 times that. For
            // example, 1080 px with 24 px of spacing gives 352 x 528. Sizes are set only when a
            // cell is created.
            int spacesize = (int) (MyApplication.getInstance().getResources().getDimension(R.dimen.space_size_24));
            layoutParams.width = (MyApplication.getScreenWidth() - spacesize) / 3;
            layoutParams.height = (int) (layoutParams.width * 1.5);
            viewHolder.image.setLayoutParams(layoutParams);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PosterListBean.DataBeanX.DataBean bean = items.get(position);
        Glide.with(MyApplication.getInstance()).load(bean.getImg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4)).into(viewHolder.image);
        // An is_charge of 1 shows the marker, and any other value hides it. Both branches are
        // needed because a recycled cell keeps the previous entry's state.
        if (bean.getIs_charge()==1){
            viewHolder.state.setVisibility(View.VISIBLE);
        }else {
            viewHolder.state.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder{
        private ImageView image;
        private ImageView state;
    }
}
