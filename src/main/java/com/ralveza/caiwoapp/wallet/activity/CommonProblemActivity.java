/*
 * Shows common questions one page at a time, greets the user by the stored member name, and opens
 * a tapped question's detail URL in a web screen. The "change batch" button either asks the
 * request for its next page or, once the pages run out, reloads the first page. Each reply
 * replaces the list shown by a single reused adapter. pageIndex and totalCount live here only to
 * decide when to go back to the start.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.CommonProblemBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.adapter.CommonProblemAdapter;
import com.ralveza.caiwoapp.wallet.request.NewsTxQuestionRequest;
import com.jaeger.library.StatusBarUtil;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.List;

public class CommonProblemActivity extends Activity implements View.OnClickListener, ResponseListener {
    private TextView nameText, changeBatchButton;
    private ImageView backIcon;
    private ListView problemList;
    private CommonProblemAdapter problemAdapter;
    private List<CommonProblemBean.DataBeanX.DataBean> problems;
    private NewsTxQuestionRequest problemRequest;
    private LoadingDialog loadingDialog;
    /**
     * totalCount stays 0 until the first reply, so a tap before then satisfies pageIndex * 10 >= 0
     * and reloads the first page.
     */
    private int pageIndex = 1, totalCount;
    private CommonProblemBean problemBean;


    /**
     * Creates the request once; later paging reuses it through loadNextPage and loadFirstPage.
     */
    public void loadProblems() {
        if (problemRequest == null) {
            problemRequest = new NewsTxQuestionRequest(this, "CommonProblemHttp");
        }
        problemRequest.loadFirstPage();
    }


    /**
     * Shows the loading dialog before the first request; onResult hides it when the reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, Color.parseColor("#c50000"), 0);
        setContentView(R.layout.activity_common_proble);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        initViews();
        loadProblems();
    }

    public void initViews() {
        nameText = (TextView) findViewById(R.id.changjianwenti_mingcheng);
        nameText.setText("亲爱的 " + SpUtils.getInstance(this).getMemberName());

        backIcon = (ImageView) findViewById(R.id.view_header_back_Img2);
        backIcon.setOnClickListener(this);

        changeBatchButton = (TextView) findViewById(R.id.changjianwenti_huanyipi);
        changeBatchButton.setOnClickListener(this);

        problemList = (ListView) findViewById(R.id.changjianwenti_listview);
        setItemClickListener();
    }

    public void setItemClickListener() {
        problemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position indexes problems, which is the list last handed to the adapter, so a tap
            // maps to an item on the page currently shown.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intentxieyi = new Intent(CommonProblemActivity.this, CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl", problems.get(position).getDatail_url());
                bundle.putString("title", problems.get(position).getTitle() + "");
                intentxieyi.putExtras(bundle);
                startActivity(intentxieyi);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img2:
                finish();
                break;

            case R.id.changjianwenti_huanyipi:
                // 每页10条，翻到最后一页后回到第一页
                if (pageIndex * 10 >= totalCount) {
                    pageIndex = 1;
                    if (problemRequest != null) {
                        loadingDialog.showLoading();
                        problemRequest.loadFirstPage();
                    }
                } else {
                    pageIndex++;
                    if (problemRequest != null) {
                        loadingDialog.showLoading();
                        problemRequest.loadNextPage();
                    }
                }
                break;
        }

    }


    /**
     * Hides the loading dialog on every tagged reply, but only a code of "1" updates totalCount
     * and the list; any other code leaves the current page showing.
     */
    @Override
    public void onResult(String jsonStr, String requestTag) {
        if (requestTag.equals("CommonProblemHttp")) {
            loadingDialog.hideLoading();
            problemBean = JsonUtils.fromJson(jsonStr, CommonProblemBean.class);
            if (problemBean.getCode().equals("1")) {
                totalCount = problemBean.getData().getTotal();
                problems = problemBean.getData().getData();
                // The adapter is created on the first successful reply and refilled afterwards, so
                // the ListView keeps the same adapter across pages.
                if (problemAdapter == null) {
                    problemAdapter = new CommonProblemAdapter(problems);
                    problemList.setAdapter(problemAdapter);
                } else {
                    problemAdapter.setItems(problems);
                    problemAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Cancels the pending request so that no reply arrives after destruction, then drops the list
     * and the loading dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (problemRequest != null) {
            problemRequest.cancel();
            problemRequest = null;
        }
        if (problems != null) {
            problems = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
