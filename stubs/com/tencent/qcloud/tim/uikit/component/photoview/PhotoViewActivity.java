// Stand-in for the TUIKit library's PhotoViewActivity (com.tencent.qcloud.tim.uikit.component.photoview), with the
// app's additions: a chat picture (the intent's data) full screen; a tap closes it, a long press opens the app's
// option sheet (SaveTupianUtils, made by name so that the stand-ins compile without the app), whose items call
// saveBitmap(), share() (forward to a friend) and weixinshare() (WeChat), the last two through the chat screen.
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qcloud.tim.uikit.utils.ChatActionEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class PhotoViewActivity extends Activity {
    private static final String OPTION_SHEET = "com.tencent.qcloud.tim.uikit.SaveTupianUtils";

    private PhotoView photoView;
    private Uri imageUri;
    private Object optionSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoView = new PhotoView(this);
        photoView.setBackgroundColor(Color.BLACK);
        setContentView(photoView);
        imageUri = getIntent().getData();
        if (imageUri != null) {
            photoView.setImageURI(imageUri);
        }
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                finish();
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openOptions();
                return true;
            }
        });
    }

    /** The sheet's first initPop() only builds it; each later one shows it. */
    private void openOptions() {
        try {
            if (optionSheet == null) {
                optionSheet = Class.forName(OPTION_SHEET).getConstructor(PhotoViewActivity.class, View.class)
                        .newInstance(this, photoView);
                optionSheet.getClass().getMethod("initPop").invoke(optionSheet);
            }
            optionSheet.getClass().getMethod("initPop").invoke(optionSheet);
        } catch (ReflectiveOperationException e) {
            ToastUtil.toastShortMessage("暂不可用");
        }
    }

    @Override
    protected void onDestroy() {
        if (optionSheet != null) {
            try {
                optionSheet.getClass().getMethod("ondestory").invoke(optionSheet);
            } catch (ReflectiveOperationException e) {
                // nothing to release
            }
        }
        super.onDestroy();
    }

    /** Saves the shown picture to the gallery. */
    public void saveBitmap() {
        Drawable drawable = photoView.getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        String saved = bitmap == null ? null : MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
        ToastUtil.toastShortMessage(saved != null ? "保存成功" : "保存失败");
    }

    /** Forwards the picture to a friend, through the chat screen's share picker. */
    public void share() {
        if (imageUri != null) {
            ChatActionEvent.post("huihuatupianfenxiang", imageUri.toString());
        }
    }

    /** Shares the picture on WeChat, through the chat screen. */
    public void weixinshare() {
        if (imageUri != null) {
            ChatActionEvent.post("fenxiangdaopengyouquan", imageUri.toString());
        }
    }
}
