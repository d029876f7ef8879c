/*
 * Supplies a grid of image cells loaded by URL with Glide, plus one trailing picker cell while
 * fewer than 10 images are held. getCount and getView use the same size check, so the extra
 * position maps to the picker drawable and every other position maps to an image URL.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表的数据适配器, 不足10张时末尾多出一项"选择图片"
 **/
public class ImageGridAdapter2 extends BaseAdapter {


    private List<String> imageList = new ArrayList<>();

    /**
     * Built once in the constructor and reused for every load, with a colour placeholder shown
     * until the image arrives.
     */
    private com.bumptech.glide.request.RequestOptions glideOptions;

    public ImageGridAdapter2(List<String> imageList) {
        this.imageList = imageList;

        glideOptions = new com.bumptech.glide.request.RequestOptions();
        glideOptions.placeholder(R.color.c4);

    }

    //赋值
    public void setData(List<String> lookList) {
        imageList = lookList;
    }

    @Override
    public int getCount() {

        // With 3 images this returns 4, the last cell being the picker. At 10 or more images the
        // count equals the list size and no picker appears.
        return imageList.size()<10?imageList.size()+1: imageList.size();
    }

    @Override
    public Object getItem(int i) {
        return imageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_creategonghai_tupian, null);
            holder.image1 = view.findViewById(R.id.item_creategonghai_tupian_icon);
            holder.image2 = view.findViewById(R.id.item_creategonghai_tupian_icon2);

            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        if (imageList.size()<10) {

            // The index equal to the list size is the extra picker cell, which has no URL behind
            // it.
            if (i==imageList.size()){
                holder.image1.setImageResource(R.drawable.xuanzetupian_gonghai);
            }else {
                String url = imageList.get(i);

                com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(url)
                        .apply(glideOptions).into(holder.image1);

            }

        }else {
            String url = imageList.get(i);

            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(url)
                    .apply(glideOptions).into(holder.image1);
        }

        return view;
    }

    class ViewHolder {
        private ImageView image1, image2;
    }
}
