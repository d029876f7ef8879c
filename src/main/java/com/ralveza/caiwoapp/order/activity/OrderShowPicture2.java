/*
 * Shows the single image named by the "image" extra in the same pager layout the multi-image
 * viewer uses. A value with no "http" in it gets a fixed host prefix before Glide loads it.
 * Tapping the image, the back icon or the back key closes the screen. Confirming a delete posts an
 * EventMessage that carries only the screen's type, then closes.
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
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderShowPicture2 extends BaseActivity implements View.OnClickListener{

    private   NonSlipViewPgaer pager;
    private  TextView positionTx;
    private TextView countTx;
    private ViewPagerAdapter pagerAdapter;
    private List<View> views;
    private LinearLayout.LayoutParams layoutParams;
    private  ImageView backImg,deleteImg;
    /**
     * The single image path from the "image" extra; full URLs are loaded directly and other values
     * get the host prefix.
     */
    private String imageUrl;
    /**
     * Value of the "type" extra, sent with the delete message so receivers know which image slot
     * to clear.
     */
    private String type;
    private LoadingDialog loadingDialog;
    private LinearLayout saveLayout;
    private int currentPosition=0;
    private int initialPosition=-1;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pictureslidelayout);
        loadingDialog=new LoadingDialog(this);
        // Shown before setup; loadImage hides it once the page is built.
        loadingDialog.showLoading();
        initViews();
    }


    public void initViews(){

        // Any exception during setup closes the activity; getExtras() returns null when the intent
        // carries no extras, for example.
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
            loadImage();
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
        imageUrl=null;
        EventBus.getDefault().unregister(this);
    }

    private void loadImage() {
        type=getIntent().getExtras().getString("type");   //传入的页面标记
        imageUrl= getIntent().getExtras().getString("image");
        views = new ArrayList<>();
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        PhotoView view = new PhotoView(this);
        view.setLayoutParams(layoutParams);
        // Any value containing "http" is loaded as it is; anything else is loaded from the fixed
        // host.
        if (imageUrl.contains("http")){
            Glide
                    .with(MyApplication.getInstance())
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .error(R.color.c4)
                            .placeholder(R.color.c4)
                            .dontAnimate())
                    .into(view);
        }else {
            Glide
                    .with(MyApplication.getInstance())
                    .load("http://www.shop.example/"+imageUrl)
                    .apply(new RequestOptions()
                            .error(R.color.c4)
                            .placeholder(R.color.c4)
                            .dontAnimate())
                    .into(view);
        }
        views.add(view);
        // There is only one page, and tapping it closes the viewer.
        bindBackListener(view);
        pagerAdapter = new ViewPagerAdapter(views);
        pager.setAdapter(pagerAdapter);
        loadingDialog.hideLoading();
    }

    /**
     * ViewPager的事件监听
     */
    private void setPageListener() {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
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
                // The message carries no path, so receivers go by the type alone. The viewer
                // closes right after posting.
                pagerAdapter=null;
                //发消息通知删除图片
                EventMessage eventMessage=new EventMessage();
                eventMessage.setType(type);
                EventBus.getDefault().post(eventMessage);
                finish();
            }
        });
        operatorDialog.showFixedSize(Gravity.CENTER);
        operatorDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event closes the viewer; held-key repeats go to the default
        // handling.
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
}
