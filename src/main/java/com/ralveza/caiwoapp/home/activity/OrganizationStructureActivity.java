/*
 * Loads the organization structure once and fills a list screen with it. onCreate inflates a
 * separate header view, wires its widgets, attaches it to the ListView through initViews, shows a
 * loading dialog and calls loadData. loadData fires an OriginRequest with this activity as the
 * listener. The request's result comes back through onResult, which parses it into
 * OrganizationStructureBean. When the code is "1", onResult uses entry 1's value lists as list
 * rows, fills the header from entries 0 and 1 via bindHeader, and installs an
 * OrganizationAdapter2. The parsed data field is shared with onClick, which opens
 * ChannelDetailsNewActivity for entry 0's wutong user.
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
import com.ralveza.caiwoapp.home.adapter.OrganizationAdapter2;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.OriginRequest;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.List;

public class OrganizationStructureActivity extends BaseActivity  implements View.OnClickListener,ResponseListener{
    private OriginRequest presenter;
    private ImageView backImage;
    private TextView titleText;
    private View headerView;
    private TextView wutongNameText;
    private TextView wutongKeyText;
    private TextView fenghuangKeyText;
    private TextView listUserNameText;
    private TextView totalText;
    private TextView countText;

    private CircleImageView wutongHeadImage;
    private CircleImageView fenghuangHeadImage;
    private RelativeLayout headerRelativeLayout;
    private LinearLayout wutongHeadLayout;
    private ListView listView;
    private LoadingDialog loadingDialog;
    /**
     * Null until the first onResult, which replaces it on every response, whatever the code.
     * onClick checks it before use. bindHeader assumes it is non-null and has at least two
     * entries.
     */
    private OrganizationStructureBean data;
    /**
     * Rows for the adapter, taken from entry 1's value lists in onResult.
     */
    private List<OrganizationStructureBean.DataBean.ValueBean.ListsBeanX> listItems;
    private OrganizationAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_structure);
        // Inflated apart from the content view because it goes into the ListView as a header. It
        // must exist before initViews runs, since initViews passes it to addHeaderView.
        headerView= LayoutInflater.from(this).inflate(R.layout.zuzhi_b_header,null);
        wutongHeadImage=(CircleImageView)headerView.findViewById(R.id.wutong_headimage);
        fenghuangHeadImage=(CircleImageView)headerView.findViewById(R.id.fenghuang_headimage);
        headerRelativeLayout=(RelativeLayout) headerView.findViewById(R.id.view_header_Rel);
        // Hides this part of the inflated header. The visible title bar is the one initViews finds
        // in the activity's own layout.
        headerRelativeLayout.setVisibility(View.GONE);
        wutongNameText=(TextView)headerView.findViewById(R.id.wutongshu_name_show);
        wutongKeyText=(TextView)headerView.findViewById(R.id.wutongshu_name);
        fenghuangKeyText=(TextView)headerView.findViewById(R.id.fenghuanchao_name);
        listUserNameText=(TextView)headerView.findViewById(R.id.wutongshu_name_shows);
        totalText=(TextView)headerView.findViewById(R.id.yunque_zongshu_textview);
        countText=(TextView)headerView.findViewById(R.id.yunque_zongshu_textview_manyuan);
        wutongHeadLayout=(LinearLayout)headerView.findViewById(R.id.wutong_headimage_layout);
        // Tapping the wutong image area opens the details screen for entry 0's wutong user; see
        // onClick.
        wutongHeadLayout.setOnClickListener(this);
        initViews();
        loadingDialog=new LoadingDialog(this);
        // Shown before the request starts. onResult hides it on every outcome, including a failed
        // code.
        loadingDialog.showLoading();
        loadData();
    }

    /**
     * The presenter is created once and reused, so a later call runs the same request again. The
     * response reaches onResult because this activity is passed as the listener.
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
        listView=(ListView)findViewById(R.id.activity_zuzhi_jiagou_listview);
        // Headers must be added to the ListView before its adapter. The adapter is only set later,
        // in onResult.
        listView.addHeaderView(headerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.wutong_headimage_layout:
                // Taps before onResult has parsed a response do nothing, because data is still
                // null.
                if ( data !=null&& data.getData()!=null&&data.getData().size()>0) {
                    // String.valueOf lets the bundle carry all five extras as strings, whatever
                    // type getUser_id returns.
                    String user_id = String.valueOf(data.getData().get(0).getValue().getWutong().getUser_id());
                    Intent intent = new Intent(this, ChannelDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", data.getData().get(0).getValue().getWutong().getUser_name());
                    bundle.putString("user_id", user_id);
                    bundle.putString("touxiang", data.getData().get(0).getValue().getWutong().getHeader_img());
                    bundle.putString("shoujihao", data.getData().get(0).getValue().getWutong().getMobile());
                    bundle.putString("identifier", data.getData().get(0).getValue().getWutong().getIm_Identifier());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }

    }


    @Override
    public void onResult(String result, String mid) {
        data= JsonUtils.fromJson(result, OrganizationStructureBean.class);
            // Only code "1" changes the screen. On any other code, the header and list keep what
            // they had, which on first load is empty.
            if (data!=null&&data.getCode().equals("1")){
            // Entry 1's value holds the list rows, so the response needs at least two entries.
            listItems=data.getData().get(1).getValue().getLists();
            bindHeader();
                // A new adapter is built for each successful result rather than updating the old
                // one.
                adapter= new OrganizationAdapter2(listItems,this);
            listView.setAdapter(adapter);
        }
        loadingDialog.hideLoading();
    }

    /**
     * Needs data parsed with code "1". Reads entry 0's value.wutong, plus entry 1's single lists
     * object and its value.
     */
    public void bindHeader(){
        // A header_img containing "http" anywhere is loaded as is. Any other value, such as
        // "img/a.png", gets the fixed host prefix. Glide uses the application context, and
        // moren_nan is shown if the load fails.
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
        // Same URL rule as above, applied to entry 1's lists header_img for fenghuangHeadImage.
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
        // The keys of entries 0 and 1 act as the section labels.
        wutongKeyText.setText(data.getData().get(0).getKey());
        wutongNameText.setText(data.getData().get(0).getValue().getWutong().getUser_name());
        listUserNameText.setText(data.getData().get(1).getLists().getUser_name());
        fenghuangKeyText.setText(data.getData().get(1).getKey());
        // The totals come straight from entry 1's value, shown without formatting.
        totalText.setText(data.getData().get(1).getValue().getAll());
        countText.setText(data.getData().get(1).getValue().getCount());
    }
}
