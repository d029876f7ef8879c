/*
 * Shows a variant of the organization screen using OrganizationStructureWutongBean and
 * OrganizationAdapter, with its own content layout and header. onCreate inflates zuzhi_a_header
 * and wires its widgets. initViews then attaches it to the list, and loadData fires an
 * OriginRequest that answers through onResult. When the code is "1", onResult shows entry 1's
 * value lists as rows. It passes that entry's all and count values to the adapter, and bindHeader
 * fills the header from entries 0 and 1. Only the back image triggers an action in onClick.
 */
package com.ralveza.caiwoapp.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.OrganizationStructureWutongBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.adapter.OrganizationAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.OriginRequest;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.List;

public class OrganizationStructureBctivity extends BaseActivity  implements View.OnClickListener,ResponseListener{
    private OriginRequest presenter;
    private ImageView backImage;
    private TextView titleText;
    private View headerView;
    private TextView userNameText;
    private TextView wutongKeyText;
    private TextView fenghuangKeyText;
    private TextView listUserNameText;
    private TextView totalText;
    private TextView countText;

    private CircleImageView wutongHeadImage;

    private RelativeLayout headerRelativeLayout;
    private TextView qingtengText;
    private ListView listView;
    private LoadingDialog loadingDialog;
    /**
     * Replaced by each onResult. bindHeader reads it and assumes at least two entries.
     */
    private OrganizationStructureWutongBean data;
    private List<OrganizationStructureWutongBean.DataBean.ValueBean.ListsBeanX> listItems;
    private OrganizationAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_astructure);
        // Inflated before initViews, which adds it to the list as a header.
        headerView= LayoutInflater.from(this).inflate(R.layout.zuzhi_a_header,null);
        wutongHeadImage=(CircleImageView)headerView.findViewById(R.id.wutong_headimage);
        qingtengText=(TextView)headerView.findViewById(R.id.qingteng_name_show);
        qingtengText.setOnClickListener(this);
        headerRelativeLayout=(RelativeLayout) headerView.findViewById(R.id.view_header_Rel);
        // Hides this part of the header; the visible title bar comes from the activity layout in
        // initViews.
        headerRelativeLayout.setVisibility(View.GONE);
        userNameText=(TextView)headerView.findViewById(R.id.wutongshu_name_show);
        wutongKeyText=(TextView)headerView.findViewById(R.id.wutongshu_name);
        fenghuangKeyText=(TextView)headerView.findViewById(R.id.fenghuanchao_name);
        listUserNameText=(TextView)headerView.findViewById(R.id.wutongshu_name_shows);
        totalText=(TextView)headerView.findViewById(R.id.yunque_zongshu_textview);
        countText=(TextView)headerView.findViewById(R.id.yunque_zongshu_textview_manyuan);

        initViews();
        loadingDialog=new LoadingDialog(this);
        // onResult closes this whatever the response holds.
        loadingDialog.showLoading();
        loadData();
    }

    /**
     * The request object is built once; repeated calls run it again, and each response reaches
     * onResult through this listener.
     */
    public void loadData(){
        if (presenter==null){
            presenter=new OriginRequest(this,"zuzhijiagou");
        }
        presenter.execute();
    }


    public void initViews(){
        backImage=(ImageView)findViewById(R.id.view_header_back_Img);
        titleText=(TextView)findViewById(R.id.view_header_title_Tx);
        backImage.setOnClickListener(this);
        titleText.setText("组织架构");
        // This screen's list uses the id ending in 2 from activity_organization_astructure.
        listView=(ListView)findViewById(R.id.activity_zuzhi_jiagou_listview2);
        listView.addHeaderView(headerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.qingteng_name_show:
                break;
        }

    }


    @Override
    public void onResult(String result, String mid) {
        data= JsonUtils.fromJson(result, OrganizationStructureWutongBean.class);
            // Only code "1" fills the list and header; otherwise the views stay as they are.
            if (data!=null&&data.getCode().equals("1")){
            listItems=data.getData().get(1).getValue().getLists();
            bindHeader();
                // Here all and count go to the adapter with the rows instead of into header text
                // views.
                adapter= new OrganizationAdapter(listItems,this,data.getData().get(1).getValue().getAll(),data.getData().get(1).getValue().getCount());
            listView.setAdapter(adapter);
        }
        // The loading dialog closes after either branch.
        loadingDialog.hideLoading();
    }

    /**
     * Loads only entry 0's wutong image. A value containing "http" is used as is; any other value
     * gets the fixed host prefix, with moren_nan on failure.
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
        // The labels come from the keys of entries 0 and 1.
        wutongKeyText.setText(data.getData().get(0).getKey());
        fenghuangKeyText.setText(data.getData().get(1).getKey());
        userNameText.setText(data.getData().get(0).getValue().getWutong().getUser_name());
        // The qingteng value from entry 0 is shown directly as text.
        qingtengText.setText(data.getData().get(0).getValue().getQingteng());
    }
}
