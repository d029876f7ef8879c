/*
 * Decodes the picture once in onCreate, crops and downsizes it with crop, shows the result, and
 * keeps it in cropped until the user confirms or cancels. Confirm is the only path that writes a
 * file. A picture that cannot be decoded ends the screen at once with a toast and without setting
 * a result.
 */
package com.ralveza.caiwoapp.setting.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at "image-path": with "scale" the centred square (an avatar), else the whole
 * picture, at most MAX_SIDE pixels a side. Confirm saves it as a JPEG in the cache and returns
 * RESULT_OK with its path under "image-path"; cancel returns RESULT_CANCELED.
 */
public class CaiJianActivity extends BaseActivity implements View.OnClickListener {
    private static final int MAX_SIDE = 640;

    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caijian);
        findViewById(R.id.caijian_cancel).setOnClickListener(this);
        findViewById(R.id.caijian_confirm).setOnClickListener(this);
        Bitmap source = BitmapFactory.decodeFile(getIntent().getStringExtra("image-path"));
        if (source == null) {
            ToastUtil.toastShortMessage("图片读取失败");
            finish();
            return;
        }
        cropped = crop(source, getIntent().getBooleanExtra("scale", false));
        ((ImageView) findViewById(R.id.caijian_image)).setImageBitmap(cropped);
    }

    /**
     * Static and package-visible, so it needs no activity. The square is cut from the middle: a
     * 1200x800 picture gives an 800x800 square at offset (200, 0). The longer side is then scaled
     * down to MAX_SIDE, so 800 becomes 640 with ratio 0.8.
     */
    static Bitmap crop(Bitmap source, boolean square) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (square) {
            int side = Math.min(width, height);
            source = Bitmap.createBitmap(source, (width - side) / 2, (height - side) / 2, side, side);
            width = side;
            height = side;
        }
        // A picture already within MAX_SIDE gets ratio 1 and is returned unscaled. A whole
        // 2000x1000 picture scales by 0.32 to 640x320.
        float ratio = Math.min(1f, (float) MAX_SIDE / Math.max(width, height));
        return ratio < 1f ? Bitmap.createScaledBitmap(source, Math.round(width * ratio), Math.round(height * ratio), true) : source;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.caijian_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.caijian_confirm:
                // The current time in the name gives each save its own file in the app cache.
                File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    ToastUtil.toastShortMessage("图片保存失败");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("image-path", file.getPath()));
                finish();
                break;
        }
    }
}
