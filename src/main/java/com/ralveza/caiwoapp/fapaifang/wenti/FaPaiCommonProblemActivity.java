/*
 * Lists foreign-auction-property knowledge entries and lets the user page through them, open an
 * entry in CommonProblemPopup, and toggle its collected and helpful flags. onCreate shows the
 * loading dialog and fires the first page; every response arrives in onResult and is routed by
 * tag. The list result replaces problems and totalCount. "collection" and "help" results flip the
 * state of the row recorded by the last tap, in both the adapter and the popup. requestCollection
 * and requestHelp act on selectedId and selectedPosition, so a row must have been tapped before
 * either is called.
 */
package com.ralveza.caiwoapp.fapaifang.wenti;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.CommonProblemBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.wenti.request.QuestionCollectionRequest;
import com.ralveza.caiwoapp.fapaifang.wenti.request.QuestionHelpRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * 法拍针常见问题页面
 */
public class FaPaiCommonProblemActivity extends Activity implements View.OnClickListener, ResponseListener {

    //初始页面
    private int pageIndex = 1;

    private TextView titleView;
    private TextView changeButton;
    private TextView greetingView;
    private ImageView backButton;
    private ImageView searchButton;
    private LinearLayout layout;

    private ListView listView;
    private CommonProblemAdapter adapter;
    private CommonProblemRequest request;
    private CommonProblemBean problemBean;
    private List<CommonProblemBean.DataBeanX.DataBean> problems;
    private CommonProblemPopup popup;


    private LoadingDialog loadingDialog;

    private QuestionCollectionRequest collectionRequest;
    private QuestionHelpRequest helpRequest;

    /**
     * Mirror the tapped row's flags as "1"/"0" strings so onResult can flip them without reading
     * the row again.
     */
    private String isCollection = "";
    private String isHelp = "";
    /**
     * Value last sent by requestHelp, used when the help flag was neither "1" nor "0".
     */
    private String pendingHelp = "";

    private String selectedId;
    private int selectedPosition;
    /**
     * Total entry count from the last successful list response; the change-batch button compares
     * it against pageIndex * 10.
     */
    private int totalCount;

    public void loadProblems() {
        // One request object is created and reused by both the initial load and the change-batch
        // button.
        if (request == null) {
            request = new CommonProblemRequest(this, "CommonProblemHttp");
        }
        request.loadFirstPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#c50000"), 0);
        setContentView(R.layout.activity_common_proble);
        loadingDialog = new LoadingDialog(this);
        // Shown before the first request; hidden again in onResult.
        loadingDialog.showLoading();
        titleView = findViewById(R.id.changjianwenti_textview);
        titleView.setText("法拍房知识点");
        searchButton = findViewById(R.id.view_header_right_two_Img);
        searchButton.setOnClickListener(this);
        searchButton.setVisibility(View.VISIBLE);
        initViews();
        loadProblems();
    }

    public void initViews() {
        layout = findViewById(R.id.wenti_layout_layout);
        greetingView = findViewById(R.id.changjianwenti_mingcheng);
        greetingView.setText("亲爱的 " + SpUtils.getInstance(this).getMemberName());
        backButton = findViewById(R.id.view_header_back_Img2);
        backButton.setOnClickListener(this);
        changeButton = findViewById(R.id.changjianwenti_huanyipi);
        changeButton.setOnClickListener(this);
        listView = findViewById(R.id.changjianwenti_listview);
        setListClickListener();
    }

    public void setListClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records which row is active before opening the detail, because the collection
                // and help responses update the row at selectedPosition.
                selectedId = String.valueOf(problems.get(position).getId());
                selectedPosition = position;
                isHelp = problems.get(position).getIs_help();
                isCollection = problems.get(position).getIs_collection();
                showDetail(problems.get(position).getDatail_url(), problems.get(position).getTitle(), problems.get(position).getIs_collection(), problems.get(position).getIs_help());
            }
        });
    }

    /**
     * Creates the popup lazily, anchored on the page layout, and refreshes title, collection
     * state, help state and page URL on every call. isUrl is given to loadPage and address to
     * setTitle. The popup is shown at the end on both paths.
     */
    public void showDetail(String isUrl, String address, String collectState, String helps) {
                if (popup == null) {
                    popup = new CommonProblemPopup(layout,this);
                    popup.show();
                    popup.setTitle(address);
                    popup.setCollectState(collectState);
                    popup.setExtraInfo(helps);
                    popup.loadPage(isUrl);
                } else {
                    popup.setCollectState(collectState);
                    popup.setExtraInfo(helps);
                    popup.loadPage(isUrl);
                    popup.setTitle(address);
                }
                popup.showPopup();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changjianwenti_huanyipi:
                // Cycles batches of 10. Example with totalCount 25: pageIndex 1 gives 10 < 25, so
                // it moves to 2 and loads the next page; at 2, 20 < 25 moves to 3; at 3, 30 >= 25
                // wraps back to 1 and reloads the first page.
                if (pageIndex * 10 >= totalCount) {
                    pageIndex = 1;
                    if (request != null) {
                        loadingDialog.showLoading();
                        request.loadFirstPage();
                    }
                } else {
                    pageIndex = pageIndex + 1;
                    if (request != null) {
                        loadingDialog.showLoading();
                        request.loadNextPage();
                    }
                }
                break;
            case R.id.view_header_back_Img2:
                this.finish();
                break;
            case R.id.view_header_right_two_Img:
                Intent intent=new Intent(this,FaPaiCommonProblemSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResult(String result, String tag) {
        // loadingDialog is nulled in onDestroy, so responses that arrive after the screen is gone
        // are dropped here.
        if (loadingDialog == null) {
            return;
        }
        if (tag.equals("CommonProblemHttp")) {
            loadingDialog.hideLoading();
            problemBean = JsonUtils.fromJson(result, CommonProblemBean.class);
            // Only code "1" updates the list; any other code leaves the current rows in place with
            // no message.
            if (problemBean.getCode().equals("1")) {
                totalCount = problemBean.getData().getTotal();
                problems = problemBean.getData().getData();
                if (adapter == null) {
                    adapter = new CommonProblemAdapter(problems);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setProblems(problems);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (tag.equals("collection")) {
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean.getCode().equals("1")) {
                // A success flips the flag locally, "1" to "0" and anything else to "1". It then
                // writes the flag into the row so the list icon and the popup both show the new
                // state.
                if (isCollection.equals("1")) {
                    isCollection = "0";
                } else {
                    isCollection = "1";
                }
                problems.get(selectedPosition).setIs_collection(isCollection);
                adapter.setProblems(problems);
                adapter.notifyDataSetChanged();
                popup.setCollectState(isCollection);
            } else {
                ToastUtil.toastShortMessage("操作失败,请重新操作");
            }
        } else if (tag.equals("help")) {
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean.getCode().equals("1")) {
                // "1" and "0" swap with each other. Any other current value, for example an empty
                // string, is replaced by the value sent in requestHelp.
                if (isHelp.equals("1")) {
                    isHelp = "0";
                } else if (isHelp.equals("0")) {
                    isHelp = "1";
                } else {
                    isHelp = pendingHelp;
                }
                problems.get(selectedPosition).setIs_help(isHelp);
                adapter.setProblems(problems);
                adapter.notifyDataSetChanged();
                popup.setExtraInfo(isHelp);
            } else {
                ToastUtil.toastShortMessage("操作失败,请重新操作");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending list request and nulls the dialog, which also makes onResult ignore
        // later callbacks.
        if (request != null) {
            request.cancel();
            request = null;
        }
        if (problems != null) {
            problems = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }


    public void requestCollection() {
        // Sends a toggle for the entry last tapped; the response is handled under the "collection"
        // tag.
        loadingDialog.showLoading();
        if (collectionRequest == null) {
            collectionRequest = new QuestionCollectionRequest(this, "collection");
        }
        collectionRequest.setNewsId(selectedId);
        collectionRequest.execute();
    }

    /**
     * Stores the value sent so onResult can apply it when the current help state is neither "1"
     * nor "0".
     */
    public void requestHelp(String is) {
        pendingHelp = is;
        loadingDialog.showLoading();
        if (helpRequest == null) {
            helpRequest = new QuestionHelpRequest(this, "help");
        }
        helpRequest.setNewsId(selectedId);
        helpRequest.setIsHelp(is);
        helpRequest.execute();
    }
}
