/*
 * Sets up an approval reminder screen. It reuses the application reminder layout, reads an
 * optional "type_id" extra, and starts a MessageListRequest tagged "xtmessage" with that type. An
 * empty ApprovalAdapter is attached to the list before any request is sent, and onResult does
 * nothing with the response.
 */
package com.ralveza.caiwoapp.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.message.adapter.ApprovalAdapter;
import com.ralveza.caiwoapp.message.request.MessageListRequest;

public class ApprovalListActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImage;
    private TextView titleText;

    private ListView listView;

    private MessageListRequest loader;
    private ApprovalAdapter adapter;
    private String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with the application reminder screen, so the header and list view
        // ids looked up in initViews come from that layout.
        setContentView(R.layout.activity_application_reminder);

        readTypeId();
        initViews();
        requestList();
    }

    public void readTypeId() {
        // typeId stays null unless the intent carries a non-null "type_id" string.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("type_id") != null) {
            typeId = getIntent().getExtras().getString("type_id");
        }
    }

    public void requestList() {
        // The single loader is reused for each call, with its type refreshed before execute.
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
        titleText.setText("审批提醒");
        listView = findViewById(R.id.activity_application_reminder_listview);
        // The adapter is created without data and attached before the request starts, so the list
        // is bound from the start whatever the response holds.
        adapter = new ApprovalAdapter();
        listView.setAdapter(adapter);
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

    }

}
