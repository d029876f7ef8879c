/*
 * Searches common-problem entries by keyword and opens a tapped result in CustomActivity as a web
 * page. The search runs from the search icon or the keyboard's search action. Both read the edit
 * text into keyword and call loadSearch, which reuses CommonProblemRequest with the list screen's
 * tag. onResult replaces the shown rows with the response data. Results use the adapter from the
 * wallet package, not the one in this package.
 */
package com.ralveza.caiwoapp.fapaifang.wenti;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.CommonProblemBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.adapter.CommonProblemAdapter;

import java.util.List;

/**
 * 搜索常见问题
 */
public class FaPaiCommonProblemSearchActivity extends BaseActivity implements View.OnClickListener,ResponseListener{

    //基本View
    private EditText searchEdit;
    private ImageView searchButton;
    private ImageView backButton;

    //当前关键字
    private String keyword="";

    //请求
    private CommonProblemRequest request;
    private CommonProblemBean problemBean;

    //列表数据
    private ListView listView;
    /**
     * The wallet-package adapter, whose list is replaced through setItems.
     */
    private CommonProblemAdapter adapter;
    private List<CommonProblemBean.DataBeanX.DataBean> problems;

    //加载框
    private LoadingDialog loadingDialog;

    /**
     * Uses the same tag as the list screen, so onResult handles it the same way. The keyword is
     * sent exactly as typed, including empty.
     */
    public void loadSearch() {
        loadingDialog.showLoading();
        if (request == null) {
            request = new CommonProblemRequest(this, "CommonProblemHttp");
        }
        request.setKeyword(keyword);
        request.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fapai_search_activity_common_proble);
        loadingDialog = new LoadingDialog(this);
        initViews();
    }

    public void initViews() {
        searchEdit=findViewById(R.id.chanpin_search_ed);
        searchButton=findViewById(R.id.chanpin_search_img);
        backButton = findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        listView = findViewById(R.id.changjianwenti_listview);
        setSearchAction();
        setItemClickListener();
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the entry's detail URL as "weburl" and its title as "title". The + ""
                // turns a null title into the text "null" instead of a null extra.
                Intent intent=new Intent(FaPaiCommonProblemSearchActivity.this, CustomActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("weburl",problems.get(position).getDatail_url());
                bundle.putString("title",problems.get(position).getTitle()+"");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                this.finish();
                break;
            case R.id.chanpin_search_img:
                keyword=searchEdit.getText().toString();
                loadSearch();
                break;
        }
    }

    @Override
    public void onResult(String result, String tag) {
        // Only the list tag is handled; a code other than "1" leaves the previous results on
        // screen.
        if (tag.equals("CommonProblemHttp")) {
            loadingDialog.hideLoading();
            problemBean = JsonUtils.fromJson(result, CommonProblemBean.class);
            if (problemBean.getCode().equals("1")) {
                problems = problemBean.getData().getData();
                if (adapter == null) {
                    adapter = new CommonProblemAdapter(problems);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setItems(problems);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending search and drops the dialog so nothing touches it after the activity
        // is destroyed.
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

    public void setSearchAction() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed (returning true): it hides the
                // keyboard and then searches. Other actions return false and keep their default
                // behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(FaPaiCommonProblemSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchEdit.getText().toString();
                    loadSearch();
                    return true;
                }
                return false;
            }
        });
    }
}
