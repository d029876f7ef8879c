/*
 * Shows a list of application reminders. onCreate reads an optional "type_id" extra, sets up the
 * header and list, then starts a MessageListRequest tagged "xtmessage" with that type. The request
 * reports back through onResult, which parses the JSON into ApplicationReminderListBean and
 * attaches an ApplicationReminderAdapter once a non-empty list arrives. onDestroy cancels any
 * request still running.
 */
package com.ralveza.caiwoapp.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ApplicationReminderListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.message.adapter.ApplicationReminderAdapter;
import com.ralveza.caiwoapp.message.request.MessageListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.List;

public class ApplicationReminderListActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImage;
    private TextView titleText;

    private ListView listView;

    private MessageListRequest loader;
    private ApplicationReminderListBean bean;
    private List<ApplicationReminderListBean.DataBeanX.DataBean> dataList;
    private ApplicationReminderAdapter adapter;
    private String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_reminder);

        // typeId must be read before requestList runs, because requestList passes it to the
        // loader; initViews must run before any result arrives, because onResult uses listView.
        readTypeId();
        initViews();
        requestList();
    }

    public void readTypeId() {
        // typeId stays null unless the intent carries a non-null "type_id" string; the null is
        // then passed on to the loader unchanged.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("type_id") != null) {
            typeId = getIntent().getExtras().getString("type_id");
        }
    }

    public void requestList() {
        // The loader is built once and reused, so calling requestList again keeps the same
        // "xtmessage" tag and just updates the type before executing.
        if (loader == null) {
            loader = new MessageListRequest(this, "xtmessage");
        }
        loader.setTypeId(typeId);
        loader.execute();
    }

    public void initViews() {
        backImage = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);
        backImage.setOnClickListener(this);
        titleText.setText("申请提醒");
        listView = findViewById(R.id.activity_application_reminder_listview);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    @Override
    public void onResult(String result, String url) {
        // A result counts only when it parses and its code is "1" and the nested data list is
        // non-null and non-empty; in every other case the screen is left unchanged.
        bean = JsonUtils.fromJson(result, ApplicationReminderListBean.class);
        if (bean != null && bean.getCode().equals("1")) {
            if (bean.getData() != null && bean.getData().getData() != null && !bean.getData().getData().isEmpty()) {
                dataList = bean.getData().getData();
                // The adapter is created and attached only for the first usable result; later
                // results overwrite dataList but do not create or attach a new adapter.
                if (adapter == null) {
                    adapter = new ApplicationReminderAdapter(dataList);
                    listView.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling and clearing the loader when the screen is destroyed covers a request that
        // may still be in flight.
        if (loader != null) {
            loader.cancel();
            loader = null;
        }
    }
}
