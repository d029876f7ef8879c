/*
 * Shows audit messages and lets the user open one or mark all of them read. onCreate reads the
 * optional "type_id" extra and creates the loading dialog, builds the views, then starts a
 * TouristListRequest tagged "list". Both that request and a MessageReadStatusRequest tagged "read"
 * report to the same onResult, which branches on the tag. The first fills or refreshes the adapter
 * from AuditingMessageBean; the second updates the held list. Each request shows the shared
 * LoadingDialog and onResult hides it; onDestroy cancels both requests and dismisses the dialog.
 */
package com.ralveza.caiwoapp.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.AuditingMessageBean;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.message.adapter.AuditingMessageAdapter;
import com.ralveza.caiwoapp.message.request.MessageReadStatusRequest;
import com.ralveza.caiwoapp.message.request.TouristListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.List;

public class AuditingMessageActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private TextView titleText, rightText;
    private ImageView backImage;
    private ListView listView;
    /**
     * Fetches the message list; the response comes back to onResult under the "list" tag.
     */
    private TouristListRequest loader;
    /**
     * Sends the mark-all-read call; the response comes back to onResult under the "read" tag.
     */
    private MessageReadStatusRequest reader;

    private AuditingMessageBean bean;
    private List<AuditingMessageBean.DataBean> dataList;
    private AuditingMessageAdapter adapter;
    private LoadingDialog progressDialog;
    private String typeId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditing_messageview);

        // readIntent creates progressDialog, so it must run before requestList, which shows the
        // dialog straight away.
        readIntent();
        initViews();
        requestList();
    }

    /**
     * Uses the "list" tag that onResult matches; the loader is built once and reused.
     */
    public void requestList() {
        progressDialog.showLoading();
        if (loader == null) {
            loader = new TouristListRequest(this, "list");
        }
        loader.execute();
    }

    /**
     * Sends typeId, which is null when the intent had no "type_id" extra. On success, onResult
     * marks the loaded entries as read locally.
     */
    public void markAllRead() {
        progressDialog.showLoading();
        if (reader == null) {
            reader = new MessageReadStatusRequest(this, "read");
        }
        reader.setTypeId(typeId);
        reader.execute();
    }

    public void readIntent() {
        // The dialog is created here rather than in initViews, which is why readIntent has to come
        // first in onCreate.
        progressDialog = new LoadingDialog(this);
        // typeId stays null unless the intent carries a non-null "type_id" string.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("type_id") != null) {
            typeId = getIntent().getExtras().getString("type_id");
        }
    }

    public void initViews() {
        backImage = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("审核消息");
        backImage.setOnClickListener(this);

        rightText = findViewById(R.id.view_header_rightTx);
        // The mark-all-read button is given its text and listener here, but onResult makes it
        // visible only after a non-empty list loads.
        rightText.setText("全部已读");
        rightText.setOnClickListener(this);

        listView = findViewById(R.id.activity_auditing_message_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AuditingMessageActivity.this, VisitorDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The click position indexes dataList directly, so it relies on dataList being the
                // same list the adapter shows; the user and registration ids are sent as strings
                // under "user_id" and "reg_id".
                bundle.putString("user_id", String.valueOf(dataList.get(position).getUser_id()));
                bundle.putString("reg_id", String.valueOf(dataList.get(position).getReg_id()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                markAllRead();
                break;
        }
    }

    @Override
    public void onResult(String result, String url) {
        // Dispatch relies on the tag each request was built with, not on a real URL; responses
        // with any other tag are ignored apart from hiding the dialog.
        if (url.equals("list")) {
            bean = JsonUtils.fromJson(result, AuditingMessageBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                // A parsed response with code "1" but an empty or null data list leaves the
                // current list and button state untouched.
                if (bean.getData() != null && !bean.getData().isEmpty()) {
                    rightText.setVisibility(View.VISIBLE);
                    dataList = bean.getData();
                    if (adapter == null) {
                        adapter = new AuditingMessageAdapter(dataList);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setItems(dataList);
                        adapter.notifyDataSetChanged();

                    }
                }
            }

        } else if (url.equals("read")) {
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                if (dataList != null && !dataList.isEmpty()) {
                    // Each held entry's status is set to 1 and the adapter is refreshed, so rows
                    // update without a new list request.
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setStatus(1);
                        adapter.setItems(dataList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // The dialog is hidden after either branch, including when parsing fails or the code is
        // not "1".
        progressDialog.hideLoading();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            loader.cancel();
            loader = null;
        }
        if (reader != null) {
            reader.cancel();
            reader = null;
        }
        if (progressDialog != null) {
            // The dialog is hidden only if it is still showing, then dropped so nothing touches it
            // after the screen is gone.
            if (progressDialog.isLoading()) {
                progressDialog.hideLoading();
            }
            progressDialog = null;
        }
    }
}
