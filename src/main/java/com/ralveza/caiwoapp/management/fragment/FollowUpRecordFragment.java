/*
 * Shows a customer's follow-up records. It reads user_id from the host intent, requests the
 * customer detail, and lists its progress_info entries or shows an empty text. The add button
 * opens AddFollowUpActivity with the customer id. Tapping a row opens the same screen and also
 * passes the record's id, content and progress, with type "update". The fragment registers on the
 * default EventBus when its view is made and re-requests the detail on a "genjinjiju" message;
 * onDestroy unregisters it and cancels the request.
 */
package com.ralveza.caiwoapp.management.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.DetailNewBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.management.activity.AddFollowUpActivity;
import com.ralveza.caiwoapp.management.adapter.FollowUpRecordAdapter;
import com.ralveza.caiwoapp.management.request.CustomerDetail;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * @desc 用户详情页跟进记录
 */
public class FollowUpRecordFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private View rootView;
    private ListView recordList;
    private FollowUpRecordAdapter recordAdapter;
    private TextView addButton;
    /**
     * Holds the empty string when the intent has no user_id extra. That value is then sent with
     * the request and passed to the add screen.
     */
    private String customerId = "";
    private CustomerDetail detailRequest;
    private DetailNewBean detail;
    private TextView emptyText;
    private LoadingDialog loadingDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,  Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; onEventMainThread receives the events.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_follow_uprecoder, null);
        recordList = (ListView) rootView.findViewById(R.id.fragemnt_follow_uupreocder_listview);
        addButton= (TextView) rootView.findViewById(R.id.fragemnt_follow_uupreocder_add);
        addButton.setOnClickListener(this);
        emptyText = (TextView) rootView.findViewById(R.id.fragemnt_follow_uupreocder_empty);
        readCustomerId();
        // Must exist before requestDetail runs, because that method shows it.
        loadingDialog=new LoadingDialog(getContext());
        requestDetail();

        return rootView;
    }

    /**
     * 读取customerId
     */
    public void readCustomerId() {
        if (getActivity().getIntent().getExtras() != null &&
                getActivity().getIntent().getExtras().getString("user_id") != null) {
            customerId = getActivity().getIntent().getExtras().getString("user_id");
        }
    }

    /**
     * 客户详情
     */
    public void requestDetail() {
        loadingDialog.showLoading();
        if (detailRequest == null) {
            // Built once and reused by later reloads. "detailHttp" is the tag onResult matches.
            detailRequest = new CustomerDetail(this, "detailHttp");
        }
        detailRequest.setCustomerId(customerId);
        detailRequest.execute();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.fragemnt_follow_uupreocder_add:
                Intent intent=new Intent(getActivity(), AddFollowUpActivity.class);
                Bundle bundle=new Bundle();
                // The add button passes only customer_id. A row tap also passes id, type, content
                // and state.
                bundle.putString("customer_id",customerId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(String result, String identifier) {
        if (identifier.equals("detailHttp")) {
            detail = JsonUtils.fromJson(result, DetailNewBean.class);
            // Three cases show the empty text: a reply that fails to parse or has a code other
            // than "1", a null data, or a null or empty progress_info.
            if (detail == null || !detail.getCode().equals("1")) {
                emptyText.setVisibility(View.VISIBLE);
                recordList.setVisibility(View.GONE);
            } else if (detail.getData() == null)//无详情数据
            {
                emptyText.setVisibility(View.VISIBLE);
                recordList.setVisibility(View.GONE);
            } else {
                if (detail.getData().getProgress_info() == null || detail.getData().getProgress_info().size() <= 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    recordList.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.GONE);
                    recordList.setVisibility(View.VISIBLE);
                    // Final so the click listener reads the same list the adapter shows. Row
                    // position i maps straight to index i because this list has no header.
                    final List<DetailNewBean.DataBean.ProgressInfoBean> progressInfo = detail.getData().getProgress_info();
                    recordAdapter = new FollowUpRecordAdapter(progressInfo);
                    recordList.setAdapter(recordAdapter);
                    recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent=new Intent(getActivity(), AddFollowUpActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("customer_id",customerId);
                            bundle.putString("id",String.valueOf(progressInfo.get(i).getId()));
                            bundle.putString("type","update");
                            bundle.putString("content",progressInfo.get(i).getContent());
                            bundle.putString("state",progressInfo.get(i).getProgress());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
            }
            // Hidden only for the "detailHttp" tag, after whichever branch above ran.
            loadingDialog.hideLoading();
        }
    }

    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage != null && eventMessage.getMessage() != null) {
            if (eventMessage.getMessage().equals("genjinjiju")) {
                // Sends the same request again with the current customerId and shows the loading
                // dialog again.
                requestDetail();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (detailRequest != null) {
            detailRequest.cancel();
            detailRequest = null;
        }
        if(loadingDialog!=null){
            loadingDialog.hideLoading();
            loadingDialog=null;
        }
    }
}
