package com.tencent.qcloud.tim.uikit;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import imagepicture.utils.ImageLoaderProvider;

/**
 * The image picker's loader, through Glide: cropped thumbnails in the grid, the whole image in the
 * preview.
 */
public class GlideLoader implements ImageLoaderProvider {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(TUIKit.getAppContext()).clearMemory();
    }
}
