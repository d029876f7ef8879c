/*
 * Full-screen swipeable image viewer: it reads a list of image paths and a starting index from the
 * launching Intent, builds one zoomable PhotoView per entry loaded through Glide, and pages
 * through them in a ViewPager while a position and total counter tracks the page. currentIndex is
 * shared state: the page listener updates it and the delete confirmation uses it to pick which
 * entry to remove. On delete, the removed path is posted on EventBus with the type extra, then the
 * pages are rebuilt from the shrunk list, or the screen closes when none remain. initView must run
 * after setContentView because it looks up views, and loadData relies on those views already being
 * assigned.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.NonSlipViewPgaer;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.adapter.ViewPagerAdapter;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderShowPicture3Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Zero-based index of the page on screen; it is set from the "currentIndex" extra, updated on
     * page changes, and read when deleting.
     */
    private int currentIndex;
    private NonSlipViewPgaer pager;
    private ViewPagerAdapter adapter;
    /**
     * Holds one PhotoView per entry of imageUrls, in the same order, so a pager position is also
     * an index into imageUrls.
     */
    private List<View> views;
    private TextView positionText;
    private TextView countText;
    private ImageView backButton;
    private ImageView deleteButton;
    /**
     * Image paths from the "image" extra. Entries containing "http" are loaded as they are; any
     * other entry is appended to a fixed base URL.
     */
    private List<String> imageUrls;
    private LoadingDialog loadingDialog;
    /**
     * When it is zero or greater, loadData jumps to this page without animation after moving to
     * currentIndex.
     */
    private int restoreIndex = -1;
    /**
     * Created in loadData and reused by refreshPhotos, so refreshPhotos depends on loadData having
     * built the pages first.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * The value "fangyuan" shows the watermark overlay, and the value is also copied into each
     * delete event.
     */
    private String type;
    private LinearLayout saveLayout;
    private ImageView watermark;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pictureslidelayout);
        loadingDialog = new LoadingDialog(this);
        // The loading dialog is hidden at the end of loadData, once the pages are built.
        loadingDialog.showLoading();
        initView();

    }

    public void initView() {
        // Any exception during view lookup or data loading, such as missing extras, closes the
        // screen instead of leaving a half-built viewer.
        try {
            watermark = findViewById(R.id.ralveza_fangyuan_shuiyin);
            saveLayout = findViewById(R.id.baocuntupian);
            pager = findViewById(R.id.viewPager_show);
            pager.setScanScroll(true);
            backButton = findViewById(R.id.back_imageView);
            positionText = findViewById(R.id.count_position);
            countText = findViewById(R.id.count_num);
            deleteButton = findViewById(R.id.shanchu_imageview);
            // The delete button starts hidden, so the delete dialog is reachable only once
            // something makes this button visible.
            deleteButton.setVisibility(View.GONE);
            setClickListeners();
            currentIndex = 0;
            imageUrls = new ArrayList<String>();
            loadData();
            setPageListener();
            setClickListeners();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the page views and the path list so the finished activity stops referencing them.
        if (views != null) {
            views.clear();
            views = null;
        }
        imageUrls = null;
    }

    private void loadData() {
        // Each check guards the next one, so a missing Intent, missing extras or a missing "type"
        // leaves type null and the watermark hidden.
        if (getIntent()!=null&&getIntent().getExtras()!=null&&getIntent().getExtras().getString("type")!=null) {
            type = getIntent().getExtras().getString("type");
            if (type.equals("fangyuan")){
                watermark.setVisibility(View.VISIBLE);
            }
        }
        currentIndex = getIntent().getExtras().getInt("currentIndex");
        imageUrls = getIntent().getExtras().getStringArrayList("image");
            // The total is shown as "/" plus the count. With 5 images, the third page shows "3"
            // next to "/5".
            countText.setText("/" + imageUrls.size());

        if ((imageUrls != null) && (imageUrls.size() > 0)) {
            views = new ArrayList<View>();
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < imageUrls.size(); i++) {
                PhotoView photoView = new PhotoView(this);
                photoView.setLayoutParams(layoutParams);
                // Fills the area around each image with white.
                photoView.setBackgroundColor(Color.parseColor("#ffffff"));
                // A path containing "http" is treated as a full URL; anything else, such as
                // "a/b.jpg", is loaded from the base URL plus that path. Colour c4 shows while the
                // image loads and when loading fails.
                if ((imageUrls.get(i).contains("http"))) {
                    Glide.with(MyApplication.getInstance()).load(imageUrls.get(i)).apply(new RequestOptions()
                            .error(R.color.c4)
                            .placeholder(R.color.c4)
                            .dontAnimate())
                            .into(photoView);
                } else {
                    Glide.with(MyApplication.getInstance()).load("http://www.images.example/" + imageUrls.get(i)).apply(new RequestOptions().error(R.color.c4)
                            .placeholder(R.color.c4)
                            .dontAnimate())
                            .into(photoView);
                }

                views.add(photoView);
            }
            adapter = new ViewPagerAdapter(views);
            pager.setAdapter(adapter);
            // Opens on the requested image. positionText is one-based, so a currentIndex of 2
            // shows "3".
            pager.setCurrentItem(currentIndex);
            if (restoreIndex >= 0) {
                pager.setCurrentItem(restoreIndex, false);
            }
            positionText.setText(currentIndex + 1 + "");
        }
        loadingDialog.hideLoading();

    }

    private void setPageListener() {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with the visible page, so a delete removes the image
                // that is on screen.
                currentIndex = position;
                positionText.setText(position+1+"");
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void setClickListeners() {
        // Both buttons route to onClick, which dispatches on the view id.
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imageView:
                finish();
                break;
            case R.id.shanchu_imageview:
                //提示 - > 删除这一张照片
                showDeleteDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        // Confirming removes the current image; cancelling or touching outside only closes the
        // dialog.
        OperatorDialog operatorDialog = new OperatorDialog(OrderShowPicture3Activity.this, false);
        operatorDialog.setCancelable(true);
        operatorDialog.setCanceledOnTouchOutside(true);
        operatorDialog.setConfirmText("确定");
        operatorDialog.setCancelText("取消");
        operatorDialog.setTitleText("");
        operatorDialog.setContentText("要删除这张照片吗?");
        operatorDialog.setContentSize(16.0F);
        operatorDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                adapter = null;
                // With a single image left, index 0 is removed whatever currentIndex holds.
                if (imageUrls.size() == 1) {
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setType(type);
                    eventMessage.setUrl(imageUrls.get(0));
                    // The event is posted before the removal, so subscribers receive the path
                    // being deleted along with type.
                    EventBus.getDefault().post(eventMessage);
                    imageUrls.remove(0);
                } else {
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setType(type);
                    eventMessage.setUrl(imageUrls.get(currentIndex));
                    EventBus.getDefault().post(eventMessage);
                    imageUrls.remove(currentIndex);
                }

                // An empty list closes the viewer. Otherwise the total is updated and the pages
                // are rebuilt.
                if (imageUrls.size() == 0) {
                    finish();
                } else {
                    countText.setText("/" + imageUrls.size());
                    refreshPhotos();
                }
            }
        });
        operatorDialog.showFixedSize(Gravity.CENTER);
        operatorDialog.show();
    }

    /**
     * Rebuilds every page from the current imageUrls and sets a fresh adapter, refilling views in
     * place rather than replacing the list.
     */
    private void refreshPhotos() {
        views.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            PhotoView photoView = new PhotoView(this);
            photoView.setLayoutParams(layoutParams);
            if ((imageUrls.get(i).contains("http"))) {
                Glide.with(MyApplication.getInstance()).load(imageUrls.get(i)).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate())
                        .into(photoView);
            } else {
                Glide.with(MyApplication.getInstance()).load("http://www.images.example/" + imageUrls.get(i)).apply(new RequestOptions().error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate())
                        .into(photoView);
            }
            views.add(photoView);
        }
        adapter = new ViewPagerAdapter(views);
        pager.setAdapter(adapter);
        // For currentIndex 0 to 3 the pager stays at the same index, which after a delete shows
        // the image that followed the removed one. For example, deleting index 2 of 5 leaves 4
        // images and shows the old fourth image at index 2.
        if (currentIndex == 0) {
            positionText.setText("1");
            pager.setCurrentItem(0);
        } else if (currentIndex == 1) {
            positionText.setText("1");
            pager.setCurrentItem(1);
        } else if (currentIndex == 2) {
            positionText.setText("2");
            pager.setCurrentItem(2);
        } else if (currentIndex == 3) {
            positionText.setText("3");
            pager.setCurrentItem(3);

        } else {
            // Keep the index inside the shrunk list so the shown page matches the one deleted next
            currentIndex = Math.min(currentIndex, imageUrls.size() - 1);
            // Deleting index 5 of 6 leaves 5 images, so currentIndex becomes 4 and the counter
            // reads "5".
            positionText.setText(currentIndex + 1 + "");
            pager.setCurrentItem(currentIndex);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event closes the screen and is consumed; repeats from a held
        // key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
