/*
 * Full-screen pager that previews local image files passed in the intent's "preview_images" list,
 * decoding each one into a bitmap kept in a list parallel to the paths. onCreate styles the status
 * bar and calls fun, which binds the views, reads the extras and then wires the page and click
 * listeners; an exception at any of these steps closes the activity. The pw_tupian_select_image
 * button depends on the "source" extra: for "yulan" it shows a selected state that can be cleared
 * once, posting an "update" event. For other sources it deletes the current image, posts "update2"
 * with its path, and rebuilds the pager or finishes when no images remain.
 */
package com.tencent.qcloud.tim.uikit.picture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.jaeger.library.StatusBarUtil;
import com.ralveza.caiwoapp.customview.NonSlipViewPgaer;
import com.ralveza.caiwoapp.order.adapter.ViewPagerAdapter;
import com.tencent.qcloud.tim.uikit.PictureBean;
import com.ralveza.caiwoapp.R;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderShowPictureBenDi2 extends Activity implements View.OnClickListener {
    private NonSlipViewPgaer viewPager_show;//滑动view
    private List<View> views;
    private ImageView back_imageView;
    /**
     * Image file paths from the intent; entry i lines up with bitmapList entry i and with page i
     * of the pager.
     */
    private List<String> image = new ArrayList<String>();
    /**
     * Holds only the path being deleted, so that removeAll can drop it from image.
     */
    private List<String> image2 = new ArrayList<String>();
    private ViewPagerAdapter vpAdapter;//页面适配器
    /**
     * Decoded bitmaps kept so the pager can be rebuilt after a deletion without decoding the files
     * again.
     */
    private List<Bitmap> bitmapList = new ArrayList<Bitmap>();

    private String source = "";
    private String zhuangtai = "";
    private int size;
    private ImageView pw_tupian_select_image;
    /**
     * Position of the page on screen, updated by the page listener and reset to 0 on rebuild.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏深色文字
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(option);
        StatusBarUtil.setColor(OrderShowPictureBenDi2.this, Color.parseColor("#ffffff"), 0);
        setContentView(R.layout.pictureslidelayout2);
        fun();
    }

    public void fun() {
        try {
            viewPager_show = (NonSlipViewPgaer) findViewById(R.id.viewPager_show2);
            viewPager_show.setScanScroll(true);
            back_imageView = (ImageView) findViewById(R.id.tupianyulan_layout_back);
            pw_tupian_select_image = (ImageView) findViewById(R.id.pw_tupian_select_image);

            image = new ArrayList<String>();
            getData();
            setOnSelecked();
            setOnClicked();
            // Set after setOnClicked, this replaces the activity as the back button's listener,
            // since a view keeps one click listener, so the button just calls finish.
            back_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            OrderShowPictureBenDi2.this.finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (views != null) {
            views.clear();
            views = null;
        }
        image = null;
    }


    /***
     * 接收传递数据
     */
    private void getData() {
        image = getIntent().getExtras().getStringArrayList("preview_images");
        if ((getIntent().getStringExtra("source")) != null) {
            source = getIntent().getStringExtra("source");
            // With zhuangtai "xuanzhong" the selected icon is shown; any other value shows the
            // unselected icon, and a null zhuangtai throws, which fun turns into finish.
            if (source.equals("yulan")) {
                pw_tupian_select_image.setVisibility(View.VISIBLE);
                zhuangtai = getIntent().getStringExtra("zhuangtai");
                if (zhuangtai.equals("xuanzhong")) {
                    pw_tupian_select_image.setImageResource(R.drawable.xuanzhong);
                } else {
                    size = getIntent().getIntExtra("changdu", 0);
                    pw_tupian_select_image.setImageResource(R.drawable.weixuanzhong);
                }
            } else {
                pw_tupian_select_image.setVisibility(View.VISIBLE);
                pw_tupian_select_image.setImageResource(R.drawable.shanchu_icon);
            }
        }

        // An empty or absent list leaves views and the adapter null, so the pager stays empty.
        if (image != null) {
            if (image.size() > 0) {
                views = new ArrayList<View>();
                for (int i = 0; i < image.size(); i++) {
                    PhotoView photoView = new PhotoView(this);
                    Bitmap bitmap = BitmapFactory.decodeFile(image.get(i));
                    bitmapList.add(bitmap);
                    photoView.setImageBitmap(bitmap);
                    views.add(photoView);
                }
                vpAdapter = new ViewPagerAdapter(views);
                viewPager_show.setAdapter(vpAdapter);
            }
        }
    }

    /**
     * Rebuilds every page from bitmapList after a deletion; index goes back to 0 because the new
     * adapter opens at the first page.
     */
    public void setCurrentData() {
        views.clear();
        index = 0;
        for (int i = 0; i < bitmapList.size(); i++) {
            PhotoView photoView = new PhotoView(this);
            Bitmap bitmap = bitmapList.get(i);
            photoView.setImageBitmap(bitmap);
            views.add(photoView);
        }
        vpAdapter = new ViewPagerAdapter(views);
        viewPager_show.setAdapter(vpAdapter);

    }

    /***
     * viewPager滑动
     */
    private void setOnSelecked() {
        /***
         * viewpager滑动监听事件
         */
        viewPager_show.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps index in step with the page being shown, so the delete action removes that
                // image.
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /***
     * 设置点击
     */
    private void setOnClicked() {
        back_imageView.setOnClickListener(this);
        pw_tupian_select_image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pw_tupian_select_image) {// 点击了选中按钮
            // In "yulan" mode only the selected state reacts: it flips to unselected and notifies
            // subscribers, while clicks in the unselected state do nothing.
            if (source.equals("yulan")) {
                if (zhuangtai.equals("xuanzhong")) {
                    zhuangtai = "weiixuanzhong";
                    pw_tupian_select_image.setImageResource(R.drawable.weixuanzhong);
                    PictureBean moduleBean = new PictureBean();
                    moduleBean.setString("update");
                    EventBus.getDefault().post(moduleBean);
                }
            } else {
                // Example: with paths [a,b,c] on page 1, b is posted, then b's bitmap and path are
                // removed, leaving [a,c] shown from page 0.
                if (index < image.size()) {
                    image2.clear();
                    image2.add(image.get(index));
                    PictureBean moduleBean = new PictureBean();
                    moduleBean.setString("update2");
                    moduleBean.setImageStr(image.get(index));
                    EventBus.getDefault().post(moduleBean);
                }
                bitmapList.remove(bitmapList.get(index));
                image.removeAll(image2);
                // Deleting the last image closes the screen instead of showing an empty pager.
                if (image.size() == 0) {
                    finish();
                } else {
                    setCurrentData();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Only the first back key event finishes the activity; auto-repeated key events fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
