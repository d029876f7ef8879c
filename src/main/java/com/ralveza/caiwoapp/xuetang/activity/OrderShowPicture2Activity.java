/*
 * Shows a list of image paths, passed in the launching intent, as swipeable, zoomable pages with a
 * "position / count" label, and offers delete, save and share for the page on screen. setupPhotos
 * reads the "type", "currentIndex" and "image" extras and builds one Glide-loaded PhotoView per
 * path. The page listener keeps currentIndex and the label in step with the pager. Delete posts an
 * EventMessage with the removed path and then rebuilds every page through refreshPhotos, or closes
 * when none remain. Save and share download on a worker thread, cache bitmaps per page index and
 * write timestamped files; share then opens SelectShareImageActivity2 with the stored file path.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.NonSlipViewPgaer;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.im.activity.SelectShareImageActivity2;
import com.ralveza.caiwoapp.order.adapter.ViewPagerAdapter;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.xuetang.util.SharePictureDialog;
import com.tencent.qcloud.tim.uikit.SaveBean;
import com.tencent.qcloud.tim.uikit.component.photoview.OnMatrixChangedListener;
import com.tencent.qcloud.tim.uikit.component.photoview.OnPhotoTapListener;
import com.tencent.qcloud.tim.uikit.component.photoview.OnSingleFlingListener;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：大图显示界面
 */

public class OrderShowPicture2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Comes from the optional "type" extra; "fangyuan" makes the watermark visible, and the value
     * is copied into each EventMessage posted on delete.
     */
    private String imageType;
    private ViewPagerAdapter adapter;
    private ImageView backButton,watermarkView;
    private LinearLayout saveButton;
    private NonSlipViewPgaer viewPager;
    private TextView positionText, countText;
    /**
     * Set from the "currentIndex" extra and then by onPageSelected; save, share and delete all act
     * on the page at this index.
     */
    private int currentIndex = 0;//当前View的index
    /**
     * Stays -1 in the code shown, so the extra jump in setupPhotos only runs if this is set to 0
     * or more before that call.
     */
    private int pendingIndex = -1;
    private ImageView deleteButton;
    private LinearLayout.LayoutParams photoLayoutParams;
    private List<View> photoViews;//存储viewPager内的view
    private List<String> imageUrls;
    /**
     * A single Matrix created in setupPhotos and handed to every PhotoView, both at first build
     * and on rebuild.
     */
    private Matrix displayMatrix = null;
    private String saveTime = "";
    /**
     * Decoded bitmaps keyed by page index, so a second save or share of the same page skips the
     * download; onDestroy recycles every entry.
     */
    private Map<Integer, Bitmap> bitmapCache = new HashMap<>();
    private Bitmap currentBitmap;
    private String savedPath = "";
    /**
     * Page index to the file written for sharing; a present key makes prepareShare reuse that file
     * instead of writing a new one.
     */
    private Map<Integer, String> savedPaths = new HashMap<>();
    private Bitmap pendingBitmap;
    /**
     * Built lazily on first use, then reused by both the long-press handler and the "tupianSave"
     * event.
     */
    private SharePictureDialog saveSuccessDialog;
    private LoadingDialog loadingHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before any SaveBean is posted for this screen to react;
        // onDestroy unregisters as its last step.
        EventBus.getDefault().register(this);
        setContentView(R.layout.pictureslidelayout);
        loadingHelper = new LoadingDialog(this);
        // Stays visible until setupPhotos finishes building the pages.
        loadingHelper.showLoading();
        initViews();
    }

    /**
     * Any exception while finding views or reading the intent, for example absent extras in
     * setupPhotos, lands in the catch and closes the activity.
     */
    public void initViews() {
        try {
            watermarkView = (ImageView) findViewById(R.id.ralveza_fangyuan_shuiyin);
            saveButton = (LinearLayout) findViewById(R.id.baocuntupian);
            viewPager = (NonSlipViewPgaer) findViewById(R.id.viewPager_show);
            viewPager.setScanScroll(true);
            backButton = (ImageView) findViewById(R.id.back_imageView);
            positionText = (TextView) findViewById(R.id.count_position);
            countText = (TextView) findViewById(R.id.count_num);
            deleteButton = (ImageView) findViewById(R.id.shanchu_imageview);
            // Starts hidden, so the delete dialog can only be reached once this view is shown.
            deleteButton.setVisibility(View.GONE);
            bindClickListeners();
            // Reset here, then overwritten from the intent extra inside setupPhotos.
            currentIndex = 0;
            imageUrls = new ArrayList<>();
            setupPhotos();
            setupPageListener();
            // setOnClickListener replaces the earlier listener, so binding a second time leaves
            // one listener per view.
            bindClickListeners();
            // A long press opens the share dialog; returning false reports the long click as not
            // consumed.
            viewPager.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (saveSuccessDialog == null) {
                        saveSuccessDialog = new SharePictureDialog(OrderShowPicture2Activity.this);
                        saveSuccessDialog.setCancelable(false);
                        saveSuccessDialog.setCanceledOnTouchOutside(true);
                        saveSuccessDialog.showFixedSize(Gravity.CENTER);
                    }
                    saveSuccessDialog.show();
                    return false;
                }
            });
        } catch (Exception e) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the page views and the path list so the closed activity no longer holds them.
        if (null != photoViews) {
            photoViews.clear();
            photoViews = null;
        }
        if (null != imageUrls) {
            imageUrls = null;
        }
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if (pendingBitmap != null) {
            pendingBitmap.recycle();
            pendingBitmap = null;
        }
        // Each cached bitmap is recycled to free its pixel memory before the map is cleared.
        for (Integer index : bitmapCache.keySet()) {
            Bitmap bitmap = bitmapCache.get(index);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        bitmapCache.clear();
        bitmapCache = null;

        savedPaths.clear();
        savedPaths = null;
        EventBus.getDefault().unregister(this);
    }

    private void setupPhotos() {
        // The "type" extra is optional; when it is absent, imageType stays null and no watermark
        // shows.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("type") != null) {
            imageType = getIntent().getExtras().getString("type");
            if (imageType.equals("fangyuan")){
                watermarkView.setVisibility(View.VISIBLE);
            }
        }
        // Assumes the extras bundle exists; when it does not, the NullPointerException is caught
        // in initViews, which finishes the activity.
        currentIndex = getIntent().getExtras().getInt("currentIndex");
        imageUrls = getIntent().getExtras().getStringArrayList("image");
        // The list size is read before the null check, so a missing "image" extra throws here and
        // ends in the same finish path.
        countText.setText("/" + imageUrls.size());
        if (imageUrls != null) {
            if (imageUrls.size() > 0) {
                photoViews = new ArrayList<>();
                photoLayoutParams = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
                displayMatrix = new Matrix();
                // One PhotoView is built per path, so the page count equals imageUrls.size().
                for (int i = 0; i < imageUrls.size(); i++) {
                    PhotoView photoView = new PhotoView(this);
                    photoView.setDisplayMatrix(displayMatrix);
                    photoView.setOnMatrixChangeListener(new MatrixListener());
                    photoView.setOnPhotoTapListener(new PhotoTapListener());
                    photoView.setOnSingleFlingListener(new FlingListener());
                    photoView.setLayoutParams(photoLayoutParams);
                    photoView.setBackgroundColor(Color.parseColor("#ffffff"));
                    // Paths containing "http" load as given; any other value is appended to a
                    // fixed base address.
                    if (imageUrls.get(i).contains("http")) {
                        Glide.with(MyApplication.getInstance())
                                .load(imageUrls.get(i))
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                        .error(R.color.c4).placeholder(R.color.c4).dontAnimate())
                                .into(photoView);
                    } else {
                        Glide.with(MyApplication.getInstance())
                                .load("http://www.pictures.example/" + imageUrls.get(i))
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                        .error(R.color.c4).placeholder(R.color.c4).dontAnimate())
                                .into(photoView);
                    }
                    photoViews.add(photoView);
                }
                adapter = new ViewPagerAdapter(photoViews);
                viewPager.setAdapter(adapter);
                // The label is 1-based: opening at index 2 shows "3" next to "/size".
                viewPager.setCurrentItem(currentIndex);
                if (pendingIndex >= 0) {
                    viewPager.setCurrentItem(pendingIndex, false);
                }
                positionText.setText("" + (currentIndex + 1));
            }
        }
        // Runs whether or not any pages were built, so the loading view never stays up for an
        // empty list.
        loadingHelper.hideLoading();
    }

    /**
     * Returning true marks every single fling on a photo as handled.
     */
    private class FlingListener implements OnSingleFlingListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
    }

    /**
     * Attached to each page; a tap on the photo does nothing.
     */
    private class PhotoTapListener implements OnPhotoTapListener {
        @Override
        public void onPhotoTap(ImageView view, float x, float y) {

        }
    }

    /**
     * Attached to each page; zoom and pan changes are not tracked.
     */
    private class MatrixListener implements OnMatrixChangedListener {
        @Override
        public void onMatrixChanged(RectF rect) {

        }
    }

    /**
     * Keeps currentIndex equal to the selected page so the action methods and the label follow
     * swipes.
     */
    private void setupPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                positionText.setText("" + (currentIndex + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
    }

    private void bindClickListeners() {
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Dispatches by view id: delete opens the confirm dialog, back closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shanchu_imageview:
                showDeleteDialog();
                break;
            case R.id.back_imageView:
                finish();
                break;
        }
    }

    /**
     * Removal only happens in the confirm callback; cancelling, or touching outside, leaves the
     * list unchanged.
     */
    private void showDeleteDialog() {
        OperatorDialog dialog = new OperatorDialog(this, false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setConfirmText("确定");
        dialog.setCancelText("取消");
        dialog.setTitleText("");
        dialog.setContentText("要删除这张照片吗?");
        dialog.setContentSize(16.0F);
        dialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                // Dropped here; refreshPhotos assigns a new adapter built from the shortened list.
                adapter = null;
                // With one image left, index 0 is removed whatever currentIndex holds.
                if (imageUrls.size() == 1) {
                    EventMessage eventMessage1 = new EventMessage();
                    eventMessage1.setType(imageType);
                    eventMessage1.setImagePath(imageUrls.get(0));
                    // The event carries the path before it is removed, so subscribers learn which
                    // image was deleted.
                    EventBus.getDefault().post(eventMessage1);
                    imageUrls.remove(0);
                } else {
                    EventMessage eventMessage1 = new EventMessage();
                    eventMessage1.setType(imageType);
                    eventMessage1.setImagePath(imageUrls.get(currentIndex));
                    EventBus.getDefault().post(eventMessage1);
                    imageUrls.remove(currentIndex);
                }
                // Removing the last path closes the screen; otherwise the count label and all
                // pages are rebuilt.
                if (imageUrls.size() == 0) {
                    finish();
                } else {
                    countText.setText("/" + imageUrls.size());
                    refreshPhotos();
                }
            }
        });
        dialog.showFixedSize(Gravity.CENTER);
        dialog.show();
    }

    /**
     * The adapter holds a fixed list of views, so after a delete every page is recreated from
     * imageUrls. These loads set neither a disk cache strategy nor a size override, and the pages
     * get no white background.
     */
    private void refreshPhotos() {
        photoViews.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            PhotoView photoView = new PhotoView(this);
            photoView.setLayoutParams(photoLayoutParams);
            photoView.setDisplayMatrix(displayMatrix);
            photoView.setOnMatrixChangeListener(new MatrixListener());
            photoView.setOnPhotoTapListener(new PhotoTapListener());
            photoView.setOnSingleFlingListener(new FlingListener());
            if (imageUrls.get(i).contains("http")) {
                Glide.with(MyApplication.getInstance())
                        .load(imageUrls.get(i))
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate())
                        .into(photoView);
            } else {
                Glide.with(MyApplication.getInstance())
                        .load("http://www.pictures.example/" + imageUrls.get(i))
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate())
                        .into(photoView);
            }
            photoViews.add(photoView);
        }
        adapter = new ViewPagerAdapter(photoViews);
        viewPager.setAdapter(adapter);
        if (currentIndex == 0) {
            positionText.setText("1");
            viewPager.setCurrentItem(0);
        } else if (currentIndex == 1) {
            positionText.setText("1");
            viewPager.setCurrentItem(1);
        } else if (currentIndex == 2) {
            positionText.setText("2");
            viewPager.setCurrentItem(2);
        } else if (currentIndex == 3) {
            positionText.setText("3");
            viewPager.setCurrentItem(3);
        } else {
            // Clamps to the new last page: with 6 images and index 5 deleted, 5 remain, min(5, 4)
            // is 4, and the label shows "5".
            currentIndex = Math.min(currentIndex, imageUrls.size() - 1);
            positionText.setText("" + (currentIndex + 1));
            viewPager.setCurrentItem(currentIndex);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press closes the screen and consumes the event;
        // held-key repeats go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on a new thread because URL.openStream does network I/O, which Android refuses on the
     * main thread. A cached bitmap for the index is reused; otherwise the image is downloaded,
     * decoded and cached, then written with a name built from the current time to the second.
     */
    public void saveImage(final int index, final String imagePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With an empty cache and with an uncached index, the branches do the same
                    // download, decode, cache and write.
                    if (bitmapCache.size() == 0) {
                        URL url = new URL(imagePath);
                        InputStream image = url.openStream();
                        currentBitmap = BitmapFactory.decodeStream(image);
                        bitmapCache.put(index, currentBitmap);
                        saveTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        FileUtils.saveBitmap(bitmapCache.get(index), saveTime,OrderShowPicture2Activity.this);
                    } else {
                        if (bitmapCache.keySet().contains(index)) {
                            saveTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                            FileUtils.saveBitmap(bitmapCache.get(index), saveTime,OrderShowPicture2Activity.this);
                        } else {
                            URL url = new URL(imagePath);
                            InputStream image = url.openStream();
                            currentBitmap = BitmapFactory.decodeStream(image);
                            bitmapCache.put(index, currentBitmap);
                            saveTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                            FileUtils.saveBitmap(bitmapCache.get(index), saveTime,OrderShowPicture2Activity.this);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * The path goes to java.net.URL unprefixed, so it must already be an absolute URL; a relative
     * one throws MalformedURLException, which saveImage swallows.
     */
    public void saveCurrent() {
        saveImage(currentIndex, imageUrls.get(currentIndex));
    }

    /**
     * Works like saveImage, but writes through saveBitmapToFile, whose returned path is kept in
     * savedPaths so each page's file is written once; it then opens the share screen.
     */
    public void prepareShare(final int index, final String imagePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bitmapCache.size() == 0) {
                        URL url = new URL(imagePath);
                        InputStream image = url.openStream();
                        currentBitmap = BitmapFactory.decodeStream(image);
                        bitmapCache.put(index, currentBitmap);
                        if (!savedPaths.keySet().contains(index)) {
                            saveTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                            savedPath = FileUtils.saveBitmapToFile(currentBitmap, saveTime);
                            savedPaths.put(currentIndex, savedPath);
                        }
                        startShareActivity();
                    } else {
                        if (bitmapCache.keySet().contains(index)) {
                            // A page already written for sharing goes straight to the share screen
                            // with its stored path.
                            if (!savedPaths.keySet().contains(index)) {
                                saveTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                                savedPath = FileUtils.saveBitmapToFile(bitmapCache.get(index), saveTime);
                                savedPaths.put(index, savedPath);
                            }
                            startShareActivity();
                        } else {
                            URL url = new URL(imagePath);
                            InputStream image = url.openStream();
                            currentBitmap = BitmapFactory.decodeStream(image);
                            bitmapCache.put(index, currentBitmap);
                            if (!savedPaths.keySet().contains(index)) {
                                saveTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                                savedPath = FileUtils.saveBitmapToFile(currentBitmap, saveTime);
                                savedPaths.put(index, savedPath);
                            }
                            startShareActivity();
                        }
                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * Like saveCurrent, this needs an absolute URL in imageUrls at currentIndex.
     */
    public void shareCurrent() {
        prepareShare(currentIndex, imageUrls.get(currentIndex));
    }

    /**
     * Reads savedPaths at the current currentIndex and passes it under the key "string"; if
     * nothing was stored for that index, the extra is null.
     */
    public void startShareActivity() {
        Intent intent = new Intent(this, SelectShareImageActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putString("string", savedPaths.get(currentIndex));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event.
     * "tupianSave" shows the share dialog, "finish" closes the screen, and other types are
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(SaveBean saveBean) {
        if (saveBean != null && saveBean.getType() != null) {
            if (saveBean.getType().equals("tupianSave")) {
                if (saveSuccessDialog == null) {
                    saveSuccessDialog = new SharePictureDialog(OrderShowPicture2Activity.this);
                    saveSuccessDialog.setCancelable(false);
                    saveSuccessDialog.setCanceledOnTouchOutside(true);
                    saveSuccessDialog.showFixedSize(Gravity.CENTER);
                }
                saveSuccessDialog.show();
            } else if (saveBean.getType().equals("finish")) {
                finish();
            }
        }
    }
}
