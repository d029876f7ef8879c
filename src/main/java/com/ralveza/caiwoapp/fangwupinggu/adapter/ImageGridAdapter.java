/*
 * Grid adapter that loads picture URLs into cells with Glide and, while fewer than 30 pictures
 * exist, appends one extra cell showing a picture-picking icon. getCount and getView share the
 * same 30 threshold, so the extra cell is counted and drawn under the same condition. setImages
 * replaces the URL list without notifying.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private List<String> images = new ArrayList<>();
    /**
     * Shared load options with a colour placeholder that is shown until each image arrives.
     */
    private RequestOptions requestOptions;
    public ImageGridAdapter(List<String> images) {
        this.images = images;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.color.c4);
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        // With 5 images the grid has 6 cells; with 30 it has exactly 30 and no extra cell.
        return images.size()<30?(images.size()+1):images.size();
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageViewHolder imageViewHolder;
        if (view == null){
            imageViewHolder = new ImageViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_creategonghai_tupian,null);
            imageViewHolder.image = view.findViewById(R.id.item_creategonghai_tupian_icon);
            imageViewHolder.secondImage = view.findViewById(R.id.item_creategonghai_tupian_icon2);
            view.setTag(imageViewHolder);
        }else {
            imageViewHolder = (ImageViewHolder) view.getTag();
        }

        // Below 30 images, the extra last cell shows the "add picture" button
        if (images.size()<30){
            // The index equal to the list size is the extra cell; with 5 images that is index 5,
            // the sixth cell.
            if (i == images.size()){
                imageViewHolder.image.setImageResource(R.drawable.xuanzetupian_gonghai);
            }else {
                String url = images.get(i);
                // Loads through the application context, so the request is not tied to the hosting
                // screen's lifecycle.
                Glide.with(MyApplication.getInstance()).load(url).apply(requestOptions).into(imageViewHolder.image);
            }
        }else {
            String url = images.get(i);
            Glide.with(MyApplication.getInstance()).load(url).apply(requestOptions).into(imageViewHolder.image);
        }
        return view;
    }

    class ImageViewHolder {
        private ImageView image;
        private ImageView secondImage;
    }
}
