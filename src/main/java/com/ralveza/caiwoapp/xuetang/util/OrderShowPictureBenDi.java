/*
 * Full-screen pager for browsing the images passed in the launching intent, with a position
 * counter and a delete action. onCreate registers for EventBus, shows a loading dialog and builds
 * one PhotoView per image path. A page listener keeps currentIndex and the counter in step with
 * swipes. Deleting posts an EventMessage carrying the intent's type and the removed path, then
 * either rebuilds the pages or finishes when none remain. The back key, the back icon, a tap on an
 * initially loaded image, or an event whose action is "yes" all finish the activity.
 */
package com.ralveza.caiwoapp.xuetang.util;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.NonSlipViewPgaer;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.adapter.ViewPagerAdapter;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 详情图片查看viewpage
 */
public class OrderShowPictureBenDi extends BaseActivity implements View.OnClickListener {




    private LinearLayout saveLayout;
    /**
     * Paths from the intent's "image" extra. A delete removes entries from this list in place.
     */
    private List<String> imageUrls;//图片list
    /**
     * One PhotoView per entry of imageUrls, in the same order; the adapter pages over this list.
     */
    private List<View> photoViews;
    private NonSlipViewPgaer viewPager;//pageview控件
    private ViewPagerAdapter adapter;//viewpager 适配器
    private LinearLayout.LayoutParams photoLayoutParams;
    /**
     * Index of the page currently shown. onPageSelected updates it and a delete resets it to 0.
     */
    private int currentIndex = 0;//当前第几张图片 0开始
    private TextView countPositionView;//当前图片索引
    private TextView countNumView;//图片总共数量
    private ImageView backImageView,deleteImageView;
    private LoadingDialog loadingDialog;
    /**
     * Copied from the intent and included in every delete event.
     */
    private String type;
    private int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view is built, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.pictureslidelayout);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        initViews();
    }


    /**
     * 初始化参数
     */
    public void initViews() {
        // Any exception while building the screen, such as missing intent extras, finishes the
        // activity.
        try {
            saveLayout = (LinearLayout)findViewById(R.id.baocuntupian);
            viewPager = (NonSlipViewPgaer)findViewById(R.id.viewPager_show);
            viewPager.setScanScroll(true);
            backImageView = findViewById(R.id.back_imageView);
            countPositionView = findViewById(R.id.count_position);
            countNumView = findViewById(R.id.count_num);
            deleteImageView = findViewById(R.id.shanchu_imageview);

            bindClickListeners();


            currentIndex = 0;
            imageUrls = new ArrayList<String>();
            //加载图片数据
            loadImages();
            setPageListener();
            bindClickListeners();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(photoViews!=null){
            photoViews.clear();
            photoViews=null;
        }
        imageUrls=null;
        EventBus.getDefault().unregister(this);
    }


    /**
     * 加载图片数据
     */
    private void loadImages() {
        // Reads the type, the image list and the start index from the intent extras. If the extras
        // bundle is missing this throws, and initViews catches the exception.
        type = getIntent().getExtras().getString("type");
        imageUrls = getIntent().getExtras().getStringArrayList("image");
        countNumView.setText("/" + imageUrls.size());

        if (imageUrls != null && imageUrls.size() > 0) {
            currentIndex = this.getIntent().getExtras().getInt("currentIndex");

            photoViews = new ArrayList<>();
            photoLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < imageUrls.size(); i++) {
                PhotoView imageView = new PhotoView(this);
                imageView.setLayoutParams(photoLayoutParams);
                // Only entries that start with "http:" are loaded through Glide; every other entry
                // is parsed as a URI and set directly on the view.
                if(imageUrls.get(i).startsWith("http:")){
                    // Passing Integer.MIN_VALUE to override is Glide's original-size marker, so
                    // the image is loaded at full size rather than scaled to the view.
                    com.bumptech.glide.Glide.with(MyApplication.getInstance())
                            .load(imageUrls.get(i))
                            .apply(new com.bumptech.glide.request.RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate()
                                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                            .into(imageView);
                }else{
                    imageView.setImageURI(Uri.parse(imageUrls.get(i)));
                }
                photoViews.add(imageView);
                // Tapping any of these pages closes the viewer.
                setBackClickListener(imageView);
            }
            adapter = new ViewPagerAdapter(photoViews);
            viewPager.setAdapter(adapter);

            if(currentIndex>=0){
                viewPager.setCurrentItem(currentIndex,false);
            }

            // The counter is one-based: a start index of 2 displays "3".
            countPositionView.setText((currentIndex + 1) + "");
        }
        loadingDialog.hideLoading();
    }

    /**
     * 页码滑动监听
     */
    private void setPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the index that a delete will remove in step with the visible page.
                currentIndex = i;
                countPositionView.setText(i + 1 + "");
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    /**
     * 点击事件
     */
    private void bindClickListeners() {

        deleteImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.shanchu_imageview:
                showDeleteDialog();
                break;
            case R.id.back_imageView:
              this.finish();
                break;
            default:
                break;
        }
    }




    /**
     * 删除照片确认dialog
     */
    private void showDeleteDialog() {
        // On confirm, the handler removes the current entry and then either finishes the activity
        // or rebuilds the pages.
        final OperatorDialog dialog = new OperatorDialog(this, false);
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
                adapter=null;
                // Example with three images on page 2: the event carries imageUrls[2], that entry
                // is removed, currentIndex becomes 0, the counter shows "1" and "/2", and the
                // pager is rebuilt at page 0. With one image, that image is posted and removed,
                // and the empty list finishes the activity.
                if(imageUrls.size()==1){
                    EventMessage event = new EventMessage();
                    event.setType(type);
                    event.setContent(imageUrls.get(0));
                    EventBus.getDefault().post(event);
                    imageUrls.remove(0);
                }else{
                    // Removes an entry only when the index is within the current list size.
                    if(currentIndex<imageUrls.size()){
                        EventMessage event = new EventMessage();
                        event.setType(type);
                        event.setContent(imageUrls.get(currentIndex));
                        EventBus.getDefault().post(event);
                        imageUrls.remove(currentIndex);
                    }
                    currentIndex=0;
                }

                if(imageUrls.size()==0){
                    OrderShowPictureBenDi.this.finish();
                }else{
                    countPositionView.setText("1");
                    countNumView.setText("/" + imageUrls.size());
                    refreshPictures();
                }
            }
        });
        dialog.showFixedSize(Gravity.CENTER);
        dialog.show();

    }

    /**
     * Replaces every page with a new Glide-loaded view and installs a new adapter rather than
     * updating the old one.
     */
    private void refreshPictures(){
        photoViews.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            PhotoView imageView = new PhotoView(this);
            imageView.setLayoutParams(photoLayoutParams);
            com.bumptech.glide.Glide.with(MyApplication.getInstance())
                    .load(imageUrls.get(i))
                    .apply(new com.bumptech.glide.request.RequestOptions()
                            .error(R.color.c4)
                            .placeholder(R.color.c4)
                            .dontAnimate())
                    .into(imageView);
            photoViews.add(imageView);
        }
        adapter = new ViewPagerAdapter(photoViews);
        viewPager.setAdapter(adapter);
        // The only caller runs this right after currentIndex is set to 0, so the first branch is
        // the one taken and the pager returns to page 0.
        if(currentIndex==0){
            countPositionView.setText("1");
            viewPager.setCurrentItem(0);
        }else if(currentIndex==1){
            countPositionView.setText("1");
            viewPager.setCurrentItem(1);
        }else if(currentIndex==2){
            countPositionView.setText("2");
            viewPager.setCurrentItem(2);
        }else if(currentIndex==3){
            countPositionView.setText("3");
            viewPager.setCurrentItem(3);
        }
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the activity; repeats from a held key go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * 返回
     *
     * @param imageView
     */
    public void setBackClickListener(ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderShowPictureBenDi.this.finish();
            }
        });
    }

    /**
     * An event whose action is "yes" sets the shared AppConstants.message to "no" and closes the
     * viewer.
     */
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // Events without an action are ignored.
        if (event == null || event.getAction() == null) {
            return;
        }
        if(event.getAction().equals("yes")){
            AppConstants.message="no";
            this.finish();
        }else if(event.getAction().equals("save")){

        }
    }



}
