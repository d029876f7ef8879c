/*
 * Feeds a grid of chosen image paths, limited to nine, with one extra trailing cell that shows a
 * fixed "add" drawable while fewer than nine are chosen. getCount and getView apply the same size
 * check, so the extra position is never used to index the path list. Each cell's pick view calls
 * CreateGongHaiActivity.pickPictures on the activity passed in. setImagePaths only replaces the
 * list reference.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private List<String> imagePaths = new ArrayList<>();
    private CreateGongHaiActivity activity;
    private RequestOptions requestOptions;
    public ImageGridAdapter(List<String> paths,CreateGongHaiActivity activity) {
        this.imagePaths = paths;
        this.activity = activity;

        // Only a placeholder colour is set, shown while Glide loads each path.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.color.c4);

    }

    public void setImagePaths(List<String> paths) {
        this.imagePaths = paths;
    }

    @Override
    public int getCount() {
        // One extra cell for the "add picture" button while fewer than 9 images are chosen
        if (imagePaths.size()<9){
            // With 3 paths the count is 4: positions 0 to 2 are images and 3 is the add cell; with
            // 9 paths the count is 9 and the add cell disappears.
            return imagePaths.size()+1;
        }
        return imagePaths.size();
    }

    @Override
    public Object getItem(int i) {
        return imagePaths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_creategonghai_tupian, null);
            holder.imageView = (ImageView) view.findViewById(R.id.item_creategonghai_tupian_icon);
            holder.pickView = (ImageView) view.findViewById(R.id.item_creategonghai_tupian_icon2);

            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }

        // This mirrors getCount, so position == size is treated as the add cell and never read
        // from the list.
        if (imagePaths.size()<9){
            if (i==imagePaths.size()){
                holder.imageView.setImageResource(R.drawable.xuanzetupian_gonghai);
            }else {
                String s = imagePaths.get(i);
                Glide.with(MyApplication.getInstance()).load(s).apply(requestOptions).into(holder.imageView);
            }
        }else {
            String s = imagePaths.get(i);
            Glide.with(MyApplication.getInstance()).load(s).apply(requestOptions).into(holder.imageView);
        }

        // The listener is attached to the pick view of every cell, not just the add cell, and
        // replaces any listener left on a recycled row.
        holder.pickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.pickPictures();
            }
        });
        return view;
    }

    class ViewHolder {
        private ImageView imageView;
        private ImageView pickView;
    }
}
