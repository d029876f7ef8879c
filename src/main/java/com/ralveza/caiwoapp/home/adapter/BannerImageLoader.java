package com.ralveza.caiwoapp.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;

public class BannerImageLoader extends com.youth.banner.b.a_2 {
    @Override
    public View b(Context context) {
        return a(context);
    }

    @Override
    public void a(Context context, Object path, ImageView imageView) {
        //此处适用任何图片加载 我这边现在使用Glide加载图片
        com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(path).apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4).placeholder(R.color.c4)).into(imageView);


    }

    @Override
    public ImageView a(Context context) {
        //指定格式,我这里直接new ImageView
        return new ImageView(context);
    }
}
