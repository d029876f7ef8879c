/*
 * Shows an organization chart screen, with a header of two avatars and names above a staff list.
 * onCreate builds the header, attaches it to the ListView, shows a loading dialog and fires an
 * OriginRequest tagged "zuzhijiagou". The reply comes back through onResult, which parses it into
 * OrganizationStructureBean. When the code is "1", the first data entry fills the header through
 * bindWutongInfo and the second entry's lists feed an OrganizationStructureAdapter. Tapping the
 * header's fenghuang name opens SinomenineActivity, and the back image closes the screen.
 */
package com.ralveza.caiwoapp.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.OrganizationStructureBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.adapter.OrganizationStructureAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.OriginRequest;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.setting.activity.SinomenineActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class OrganizationStructureFctivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImg;
    private TextView titleText;
    private OriginRequest presenter;
    private View headerView;
    private CircleImageView wutongHead,fenghuangHead;
    private RelativeLayout headerLayout;
    private TextView wutongName,wutongNameShow,fenghuangNameView;
    private LinearLayout wutongHeadLayout;
    private ListView listView;
    private LoadingDialog loadingDialog;

    private OrganizationStructureBean structureData;
    /**
     * Starts empty and is replaced wholesale by the list from a successful reply, never appended
     * to.
     */
    private List<OrganizationStructureBean.DataBean.ValueBean.ListsBeanX> staffList = new ArrayList<>();
    private OrganizationStructureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_structurefs);
        // Inflated with no parent, so its views are not part of the activity layout; each one must
        // be looked up through headerView rather than the activity's findViewById.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_organization_structuref, null);
        listView = findViewById(R.id.activity_organization_structurefs_listview);
        wutongHead = headerView.findViewById(R.id.wutong_headimage);
        fenghuangHead = headerView.findViewById(R.id.fenghuang_headimage);
        headerLayout = headerView.findViewById(R.id.view_header_Rel);
        wutongNameShow = headerView.findViewById(R.id.wutongshu_name_show);
        wutongName = headerView.findViewById(R.id.wutongshu_name);
        wutongHeadLayout = headerView.findViewById(R.id.wutong_headimage_layout);
        fenghuangNameView = headerView.findViewById(R.id.fenghuanchao_name);
        fenghuangNameView.setOnClickListener(this);

        // The header is added here, before onResult sets any adapter on the list.
        listView.addHeaderView(headerView);
        // Unlike the header views, the back image and title are looked up in the activity's own
        // layout.
        initHeader();

        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        loadData();

    }

    /**
     * One presenter is created lazily and reused, so repeated calls re-execute the same request
     * object; each reply arrives in onResult.
     */
    public void loadData(){
        if(presenter == null){
            presenter = new OriginRequest(this,"zuzhijiagou");
        }
        presenter.execute();

    }

    public void initHeader() {
        backImg = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);

        backImg.setOnClickListener(this);
        titleText.setText("组织架构");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.fenghuanchao_name:
                startActivity(new Intent(this,SinomenineActivity.class));
                break;
        }
    }

    /**
     * The flag is not checked because this screen issues only one request. With code "1", data
     * must hold at least two entries: index 0 feeds the header and index 1 feeds the list.
     */
    @Override
    public void onResult(String msg, String flag) {
        structureData = JsonUtils.fromJson(msg,OrganizationStructureBean.class);
        if(structureData != null && structureData.getCode().equals("1")){

            //绑定吴桐数和青藤信息
            bindWutongInfo();
            // A null or empty list clears the adapter, so the ListView shows only the header.
            if(structureData.getData().get(1).getValue().getLists() != null && !structureData.getData().get(1).getValue().getLists().isEmpty()){
                staffList = structureData.getData().get(1).getValue().getLists();
                adapter = new OrganizationStructureAdapter(this,staffList);
                listView.setAdapter(adapter);

            }else{
                listView.setAdapter(null);
            }



        }

        // Runs whether or not parsing succeeded or the code was "1", so the dialog never stays up
        // after a reply.
        loadingDialog.hideLoading();
    }

    //绑定吴桐数和青藤信息
    public void bindWutongInfo(){
        //头像不是完整地址时拼接域名
        if(!structureData.getData().get(0).getValue().getWutong().getHeader_img().contains("http")){
            // A path without "http" is treated as relative and prefixed with the fixed site root.
            // For example, "img/a.png" becomes that root followed by "img/a.png".
            String header_image = "http://www.site.example/"+structureData.getData().get(0).getValue().getWutong().getHeader_img();
            // The application context is used for the Glide request, and the moren_nan drawable is
            // shown if loading fails.
            Glide.with(MyApplication.getInstance())
                    .load(header_image)
                    .apply(new RequestOptions().error(R.drawable.moren_nan))
                    .into(wutongHead);

        }else{
            String header_image = structureData.getData().get(0).getValue().getWutong().getHeader_img();
            Glide.with(MyApplication.getInstance())
                    .load(header_image)
                    .apply(new RequestOptions().error(R.drawable.moren_nan))
                    .into(wutongHead);

        }
        // The entry's key is used as the label, and the wutong user_name fills the second name
        // field.
        wutongName.setText(structureData.getData().get(0).getKey());
        wutongNameShow.setText(structureData.getData().get(0).getValue().getWutong().getUser_name());
        //青藤信息
        fenghuangNameView.setText(structureData.getData().get(0).getValue().getQingteng());     //青藤数名字

    }



}
