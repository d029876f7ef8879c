/*
 * Shows a submitted certification read-only: the company name, the uploaded images and a header
 * label whose text and colour depend on whether the state extra is "jujue". Tapping an image opens
 * the full-screen viewer. The submit button reopens ZhiYeRenZhengActivity in its editable
 * "weishenhe" state with the company name prefilled. When that screen posts its success event,
 * this one closes itself, so the old result is not left behind it.
 */
package com.ralveza.caiwoapp.renzheng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZhiYeRenZhengDoneActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backButton;
    private TextView titleView;
    private MultiImageView2 imageGrid;
    private TextView submitButton;
    private TextView rightText;
    private TextView companyNameView;
    /**
     * These defaults apply when the screen is started without extras.
     */
    private String state="";
    private String companyName="";
    private List<String> images=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhiyerenzheng_done);
        EventBus.getDefault().register(this);

        // Extras are read first because initViews fills the views from them.
        loadIntentData();
        initViews();
    }

    public void loadIntentData(){
        if (getIntent()!=null && getIntent().getExtras()!=null) {
            Bundle bundle = getIntent().getExtras();
            state = bundle.getString("state");
            images=getIntent().getExtras().getStringArrayList("image");
            companyName=getIntent().getExtras().getString("company_name");
        }
    }

    public void initViews(){
        companyNameView=findViewById(R.id.activity_wanshanxinxi_gongsimingcheng);
        companyNameView.setText(companyName);

        rightText=findViewById(R.id.view_header_rightTx);
        rightText.setVisibility(View.VISIBLE);
        backButton=findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleView=findViewById(R.id.view_header_title_Tx);
        titleView.setText("");

        // The "jujue" state gets its own header text and colour; every other state shares one.
        if (state.equals("jujue")){
            rightText.setText("");
            rightText.setTextColor(Color.parseColor(""));
        }else {
            rightText.setText("");
            rightText.setTextColor(Color.parseColor(""));
        }

        imageGrid=findViewById(R.id.activity_renzheng_tupian2);
        submitButton=findViewById(R.id.zhiyerenzhengtijiaodone);
        submitButton.setOnClickListener(this);

        // The grid is filled only when there is at least one image.
        if (images.size() > 0) {
            //显示图片
            imageGrid.setList(images);
        }

        setImageClickListener();
    }

    public void setImageClickListener(){
        imageGrid.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The viewer gets the full list plus the tapped position, so it opens on that
                // image.
                Intent intent = new Intent(ZhiYeRenZhengDoneActivity.this, OrderShowPicture2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image", (ArrayList<String>) images);
                bundle.putInt("currentIndex", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;

            case R.id.zhiyerenzhengtijiaodone:
                // Starts the editable form as "weishenhe" so the user can resubmit; the name goes
                // under company_name, which ZhiYeRenZhengActivity reads to prefill its input. This
                // screen stays open until the success event arrives.
                Intent intent=new Intent(this, ZhiYeRenZhengActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("state","weishenhe");
                bundle.putString("state2","weishenhe");
                bundle.putString("company_name",companyName);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }
    }

    /**
     * Closes this screen when ZhiYeRenZhengActivity reports a successful submission with the
     * "shauxinzhiyerenzheng" type.
     */
    @Subscribe
    public void onEventMainThread(EventMessage eventMessage){
        if (eventMessage!=null
                && eventMessage.getType()!=null
                && eventMessage.getType().equals("shauxinzhiyerenzheng")){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
