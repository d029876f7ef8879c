/*
 * Shows the organization structure on a single page, with no list. zuzhi_b_header serves as the
 * whole content view, so every widget is found directly on the activity. onCreate makes the yunque
 * section visible, wires the name layout click, shows a loading dialog and calls loadData. The
 * OriginRequest response comes back through onResult. When the code is "1", bindHeader loads three
 * head images and fills the texts from entries 0 and 1. A tap on the name layout opens
 * ChannelDetailsNewActivity for entry 1's lists user, using the data field set by onResult.
 */
package com.ralveza.caiwoapp.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.OrganizationStructureBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.OriginRequest;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;

public class OrganizationStructureCActivity extends BaseActivity  implements View.OnClickListener,ResponseListener{
    private OriginRequest presenter;
    private ImageView backImage;
    private TextView titleText;
    private TextView wutongNameText;
    private TextView wutongKeyText;
    private TextView fenghuangKeyText;
    private TextView listUserNameText;
    private TextView totalText;
    private TextView countText;
    private RelativeLayout yunqueLayout;
    private CircleImageView yunqueHeadImage;
    private TextView yunqueNameText;

    private CircleImageView fenghuangHeadImage;
    private CircleImageView wutongHeadImage;
    private LinearLayout wutongNameLayout;
    private LoadingDialog loadingDialog;
    /**
     * Replaced on every onResult. bindHeader needs at least two entries, and a non-empty list in
     * entry 1's value.
     */
    private OrganizationStructureBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header layout is the full screen here. initViews also looks up the title views in
        // it, so this layout must contain them.
        setContentView(R.layout.zuzhi_b_header);
        wutongNameText=(TextView)findViewById(R.id.wutongshu_name_show);
        wutongKeyText=(TextView)findViewById(R.id.wutongshu_name);
        fenghuangKeyText=(TextView)findViewById(R.id.fenghuanchao_name);
        listUserNameText=(TextView)findViewById(R.id.wutongshu_name_shows);
        totalText=(TextView)findViewById(R.id.yunque_zongshu_textview);
        countText=(TextView)findViewById(R.id.yunque_zongshu_textview_manyuan);
        yunqueLayout=(RelativeLayout) findViewById(R.id.header_yunque_relayout);
        // Made visible because this screen fills it with the first row of entry 1's value lists.
        yunqueLayout.setVisibility(View.VISIBLE);
        yunqueNameText=(TextView)findViewById(R.id.yunque_name_shows);
        yunqueHeadImage=(CircleImageView)findViewById(R.id.yunque_headimage);
        fenghuangHeadImage=(CircleImageView)findViewById(R.id.fenghuang_headimage);
        wutongHeadImage=(CircleImageView)findViewById(R.id.wutong_headimage);
        wutongNameLayout=(LinearLayout)findViewById(R.id.wutongshu_name_showslayout);
        // Opens the details screen for entry 1's lists user.
        wutongNameLayout.setOnClickListener(this);
        initViews();
        loadingDialog=new LoadingDialog(this);
        loadingDialog.showLoading();
        loadData();
    }

    public void loadData(){
        if (presenter==null){
            // Built once and reused; each execute sends its response to onResult through this
            // listener.
            presenter=new OriginRequest(this,"zuzhijiagou");
        }
        presenter.execute();
    }


    public void initViews(){
        backImage=(ImageView)findViewById(R.id.view_header_back_Img);
        titleText=(TextView)findViewById(R.id.view_header_title_Tx);
        backImage.setOnClickListener(this);
        titleText.setText("组织架构");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.wutongshu_name_showslayout:
                // Does nothing until onResult has parsed a response.
                if ( data !=null&& data.getData()!=null&&data.getData().size()>0) {
                    // The extras use the same keys as the list screen, but they come from entry
                    // 1's lists object instead of entry 0's wutong.
                    String user_id = String.valueOf(data.getData().get(1).getLists().getUser_id());
                    Intent intent = new Intent(this, ChannelDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", data.getData().get(1).getLists().getUser_name());
                    bundle.putString("user_id", user_id);
                    bundle.putString("touxiang", data.getData().get(1).getLists().getHeader_img());
                    bundle.putString("shoujihao", data.getData().get(1).getLists().getMobile());
                    bundle.putString("identifier", data.getData().get(1).getLists().getIm_Identifier());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }

    }


    @Override
    public void onResult(String result, String mid) {
        data= JsonUtils.fromJson(result, OrganizationStructureBean.class);
            // Only code "1" fills the page; there is no adapter on this screen.
            if (data!=null&&data.getCode().equals("1")){
            bindHeader();
        }
        // The dialog is hidden whether or not the page was filled.
        loadingDialog.hideLoading();
    }

    /**
     * Loads three images, each by the same rule: a header_img containing "http" is used as is, and
     * any other value gets the fixed host prefix. Failed loads show moren_nan.
     */
    public void bindHeader(){
        if (!data.getData().get(0).getValue().getWutong().getHeader_img().contains("http")) {
            String str="http://www.media-host.example/"+data.getData().get(0).getValue().getWutong().getHeader_img();
            Glide.with(MyApplication.getInstance()).load(str)
                    .apply(new RequestOptions().error(R.drawable.moren_nan))
                    .into(wutongHeadImage);
        } else {
            String photoUrl=data.getData().get(0).getValue().getWutong().getHeader_img();
            Glide.with(MyApplication.getInstance()).load(photoUrl)
                    .apply(new RequestOptions().error(R.drawable.moren_nan))
                    .into(wutongHeadImage);
        }
        if (!data.getData().get(1).getLists().getHeader_img().contains("http")) {
            String str="http://www.media-host.example/"+data.getData().get(1).getLists().getHeader_img();
            Glide.with(MyApplication.getInstance()).load(str)
                    .apply(new RequestOptions().error(R.drawable.moren_nan))
                    .into(fenghuangHeadImage);
        } else {
            String photoUrl=data.getData().get(1).getLists().getHeader_img();
            Glide.with(MyApplication.getInstance()).load(photoUrl)
                    .apply(new RequestOptions().error(R.drawable.moren_nan))
                    .into(fenghuangHeadImage);
        }
        // The yunque image comes from the key object of row 0 in entry 1's value lists, so that
        // list must not be empty.
        if (!data.getData().get(1).getValue().getLists().get(0).getKey().getHeader_img().contains("http")) {
            String str="http://www.media-host.example/"+data.getData().get(1).getValue().getLists().get(0).getKey().getHeader_img();
            Glide.with(MyApplication.getInstance()).load(str)
                    .apply(new RequestOptions().error(R.drawable.moren_nan))
                    .into(yunqueHeadImage);
        } else {
            String photoUrl=data.getData().get(1).getValue().getLists().get(0).getKey().getHeader_img();
            Glide.with(MyApplication.getInstance()).load(photoUrl)
                    .apply(new RequestOptions().error(R.drawable.moren_nan))
                    .into(yunqueHeadImage);
        }
        wutongKeyText.setText(data.getData().get(0).getKey());
        wutongNameText.setText(data.getData().get(0).getValue().getWutong().getUser_name());
        listUserNameText.setText(data.getData().get(1).getLists().getUser_name());
        fenghuangKeyText.setText(data.getData().get(1).getKey());
       // An empty all value falls back to the value's key. For example, all "" shows the key text,
       // while all "12" shows "12".
       if (!data.getData().get(1).getValue().getAll().equals("")){
           totalText.setText(data.getData().get(1).getValue().getAll());
       }else {
           totalText.setText(data.getData().get(1).getValue().getKey());
       }
        // The yunque name comes from the same row 0 as its image.
        yunqueNameText.setText(data.getData().get(1).getValue().getLists().get(0).getKey().getUser_name());
        // Unlike all, count is set with no fallback.
        countText.setText(data.getData().get(1).getValue().getCount());
    }
}
