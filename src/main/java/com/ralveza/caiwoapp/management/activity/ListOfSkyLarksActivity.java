/*
 * Shows a list of records for the user id passed in the launching intent. onCreate reads the
 * "userId" extra, binds the header and list views, then sends one OriginYunqueList request tagged
 * "listOfSkyLarksHttp". The request carries the stored signed-in user id as the A id and the extra
 * as the B id. onResult parses the reply and, on code "1" with non-empty data, builds the adapter
 * once and attaches it to the list. onDestroy cancels the request and drops the list.
 */
package com.ralveza.caiwoapp.management.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ListOfSkyLarksBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.adapter.ListOfSkyLarksAdapter;
import com.ralveza.caiwoapp.management.request.OriginYunqueList;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class ListOfSkyLarksActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private TextView titleText;
    private ImageView backImage;
    private OriginYunqueList http;
    /**
     * Starts empty and is replaced, not filled, by the list parsed from the response.
     */
    private List<ListOfSkyLarksBean.DataBean> dataList = new ArrayList<>();
    private ListOfSkyLarksBean bean;
    private ListView listView;
    private ListOfSkyLarksAdapter adapter;
    /**
     * Stays null when the intent has no "userId" string, and is then passed as null to setBUserId.
     */
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_skylarks);
        readUserId();
        // initViews must run before requestData, because onResult writes to listView.
        initViews();
        requestData();
    }


    public void readUserId() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("userId") != null) {
            userId = getIntent().getExtras().getString("userId");
        }
    }


    public void initViews() {
        backImage = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("云雀列表");
        backImage.setOnClickListener(this);
        listView = findViewById(R.id.list_of_sky_larks_listview);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;

        }
    }

    public void requestData() {
        if (http == null) {
            http = new OriginYunqueList(this, "listOfSkyLarksHttp");
        }
        // The A id comes from SpUtils storage and the B id from the intent extra.
        http.setAUserId(SpUtils.getInstance(this).getUserId());
        http.setBUserId(userId);
        http.execute();
    }


    @Override
    public void onResult(String result, String tag) {
        // The tag is the one given to the request's constructor, so replies carrying other tags
        // are ignored.
        if (tag.equals("listOfSkyLarksHttp")) {
            bean = JsonUtils.fromJson(result, ListOfSkyLarksBean.class);
            if (bean.getCode().equals("1")) {
                if (bean.getData() != null && (!bean.getData().isEmpty())) {
                    dataList = bean.getData();
                    // The adapter is built only on the first non-empty reply. A later reply
                    // replaces dataList, but the existing adapter keeps the list it was built
                    // with.
                    if (adapter == null) {
                        adapter = new ListOfSkyLarksAdapter(dataList);
                        listView.setAdapter(adapter);
                    }
                    setItemClickListener();
                }
            }
        }
    }


    public void setItemClickListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (http != null) {
            http.cancel();
            http = null;
        }
        // The list is cleared and nulled only when it holds items; an empty list is left as it is.
        if (dataList != null && (!dataList.isEmpty())) {
            dataList.clear();
            dataList = null;
        }
    }
}
