/*
 * Shows a list of images passed in the "image" extra as swipeable pages, one zoomable view per
 * image, loaded with Glide. A value with no "http" in it gets a fixed host prefix first.
 * Confirming a delete posts an EventMessage with the screen's type and the image's path, removes
 * that image, and then either rebuilds the pager or closes the screen when none are left. The
 * activity registers on EventBus in onCreate and unregisters in onDestroy; an incoming message
 * "yes" closes it.
 */
package com.ralveza.caiwoapp.order.activity;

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
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderShowPicture extends BaseActivity implements View.OnClickListener{

    private   NonSlipViewPgaer pager;
    private  TextView positionTx;
    private TextView countTx;
    private ViewPagerAdapter pagerAdapter;
    private List<View> views;
    private LinearLayout.LayoutParams layoutParams;
    private  ImageView backImg,deleteImg;
    /**
     * Image paths from the "image" extra. Entries are removed as the user deletes them, and the
     * pager is rebuilt from what remains.
     */
    private List<String> images;
    /**
     * Value of the "type" extra, copied into each delete EventMessage so receivers can tell which
     * screen's images changed.
     */
    private String type;
    private LoadingDialog loadingDialog;
    private LinearLayout saveLayout;
    /**
     * Index of the page on screen, kept current by the page listener; a delete removes the image
     * at this index.
     */
    private int currentPosition=0;
    private int initialPosition=-1;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       EventBus.getDefault().register(this);
        this.setContentView(R.layout.pictureslidelayout);
        loadingDialog=new LoadingDialog(this);
        // Shown before setup; loadImages hides it at its end.
        loadingDialog.showLoading();
        initViews();
    }


    public void initViews(){

        // Any exception during setup ends the activity instead of leaving a half-built screen;
        // getExtras() returns null when the launching intent has no extras, for example.
        try {
            saveLayout=findViewById(R.id.baocuntupian);
            pager = findViewById(R.id.viewPager_show);
            pager.setScanScroll(true);
            backImg=findViewById(R.id.back_imageView);
            positionTx=findViewById(R.id.count_position);
            countTx=findViewById(R.id.count_num);
            deleteImg=findViewById(R.id.shanchu_imageview);
            bindClickListeners();
            currentPosition=0;
            images=new ArrayList<>();
            loadImages();
            setPageListener();
            bindClickListeners();
        }catch (Exception e){
            finish();
        }
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (views!=null){
            views.clear();
            views=null;
        }
        images=null;
        EventBus.getDefault().unregister(this);
    }

    private void loadImages() {
        type=getIntent().getExtras().getString("type");   //传入的页面标记
        images= getIntent().getExtras().getStringArrayList("image");
        // countTx shows the total as "/N" and positionTx shows the 1-based page, so the first of
        // three images reads "1" and "/3".
        countTx.setText("/"+images.size());
        // Pages are built only when at least one image is present.
        if (images!=null&&images.size()>0){
            views = new ArrayList<>();
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < images.size(); i++) {
                PhotoView view = new PhotoView(this);
                view.setLayoutParams(layoutParams);
                // Any value containing "http" is loaded as it is; a value such as "upload/a.jpg"
                // is loaded from the fixed host instead.
                if (images.get(i).contains("http")){
                    Glide
                            .with(MyApplication.getInstance())
                            .load(images.get(i))
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate())
                            .into(view);
                }else {
                    Glide
                            .with(MyApplication.getInstance())
                            .load("http://www.shop.example/"+images.get(i))
                            .apply(new RequestOptions()
                                    .error(R.color.c4)
                                    .placeholder(R.color.c4)
                                    .dontAnimate())
                            .into(view);
                }
                views.add(view);
                // Tapping an image closes the viewer.
                bindBackListener(view);
            }
            pagerAdapter = new ViewPagerAdapter(views);
            pager.setAdapter(pagerAdapter);
            if (initialPosition >= 0) {
                pager.setCurrentItem(initialPosition, false);
            }
            positionTx.setText("" + (currentPosition + 1));
        }

        loadingDialog.hideLoading();
    }

    /**
     * ViewPager的事件监听
     */
    private void setPageListener() {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with the visible page, so a delete removes the
                // image on screen.
                currentPosition = position;
                positionTx.setText("" + (position + 1));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void bindClickListeners() {
        deleteImg.setOnClickListener(this);
        backImg.setOnClickListener(this);
    }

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
     * Asks for confirmation before deleting the shown image.
     */
    private void showDeleteDialog(){
        OperatorDialog operatorDialog=new OperatorDialog(this,false);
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
                pagerAdapter=null;
                // In each branch the path is read before the removal, so the posted message names
                // the image being deleted.
                if (images.size()==1){
                    EventMessage eventMessage=new EventMessage();
                    eventMessage.setType(type);
                    eventMessage.setImagePath(images.get(0));
                    EventBus.getDefault().post(eventMessage);
                    images.remove(0);
                }else {
                    EventMessage eventMessage=new EventMessage();
                    eventMessage.setType(type);
                    eventMessage.setImagePath(images.get(currentPosition));  //删除图片路径
                    EventBus.getDefault().post(eventMessage);
                    images.remove(currentPosition);
                }
                // With no image left the viewer closes; otherwise the count label shows the new
                // total and every page is rebuilt.
                if (images.size()==0){
                    finish();
                }else {
                    countTx.setText("/"+images.size());
                    refreshPager();
                }
            }
        });
        operatorDialog.showFixedSize(Gravity.CENTER);
        operatorDialog.show();
    }

    /**
     * Builds a new view for each remaining image, sets a fresh adapter, and then moves to a page
     * chosen from currentPosition.
     */
    private void refreshPager(){
        views.clear();
        for (int i=0;i<images.size();i++){
            PhotoView view = new PhotoView(this);
            view.setLayoutParams(layoutParams);
            if (images.get(i).contains("http")){
                Glide
                        .with(MyApplication.getInstance())
                        .load(images.get(i))
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate())
                        .into(view);
            }else {
                Glide
                        .with(MyApplication.getInstance())
                        .load("http://www.shop.example/"+images.get(i))
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate())
                        .into(view);
            }
            views.add(view);
        }
        pagerAdapter = new ViewPagerAdapter(views);    //重新添加图片
        pager.setAdapter(pagerAdapter);
        if (currentPosition==0){
            positionTx.setText("1");
            pager.setCurrentItem(0);
        }else if (currentPosition==1){
            positionTx.setText("1");
            pager.setCurrentItem(1);
        }else if (currentPosition==2){
            positionTx.setText("2");
            pager.setCurrentItem(2);
        }else if (currentPosition==3){
            positionTx.setText("3");
            pager.setCurrentItem(3);
        }else {
            // This keeps the index inside the shortened list. For example, with 6 images and index
            // 5 on screen, a delete leaves 5; min(5, 4) gives 4 and the label reads "5".
            currentPosition=Math.min(currentPosition,images.size()-1);
            positionTx.setText(""+(currentPosition+1));
            pager.setCurrentItem(currentPosition);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event closes the viewer; repeat events from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void bindBackListener(ImageView view){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /***************************EventBus Event************************************/

    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // The message "yes" resets AppConstants.message to "no" and closes the viewer.
        if (event!=null){
            if (event.getMessage().equals("yes")){
                AppConstants.message="no";
                finish();
            }
           if (event.getMessage().equals("save")){
           }
        }
    }
}
