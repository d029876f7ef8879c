/*
 * Keyword search entry screen. One SchoolKeywordsRequest fetches hot keywords and the user's
 * search history, which are shown in a grid and a list. A keyword tap, the search icon and the
 * keyboard search action all end in openSchoolHighSeas, which starts SchoolHighSeasActivity with
 * the keyword and the "type" read from the launching intent. The clear button calls
 * SchoolKeywordsDelRequest and, on success, empties and hides the history. A BaseBean posted on
 * EventBus with code "0000" reloads the page.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.GongHaiSearchPageBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.adapter.HotKeywordAdapter;
import com.ralveza.caiwoapp.xuetang.adapter.SearchHistoryAdapter;
import com.ralveza.caiwoapp.xuetang.request.SchoolKeywordsDelRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolKeywordsRequest;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GongHaiSearchPageActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private EditText searchEdit;
    private GridView hotGrid;
    private ListView historyList;
    private ImageView clearHistoryBtn,searchBtn;
    /**
     * Created on first request and reused; its tag "gongHaiSearchPageHttp" selects the first
     * branch of onResult.
     */
    private SchoolKeywordsRequest searchHttp;
    private SearchHistoryAdapter historyAdapter;
    private HotKeywordAdapter hotAdapter;
    private RelativeLayout historyLayout;
    private LoadingDialog loadingDialog;
    private SchoolKeywordsDelRequest clearHttp;
    private GongHaiSearchPageBean searchBean;
    /**
     * Both lists are replaced by onResult with the server's lists. The click listeners read them
     * by index at tap time, so a tap looks up whichever list is current.
     */
    private List<GongHaiSearchPageBean.DataBean.HotBean> hotList = new ArrayList<>();
    private List<GongHaiSearchPageBean.DataBean.HistoryBean> historyData = new ArrayList<>();

    private TextView cancelTx;
    /**
     * Forwarded unchanged to SchoolHighSeasActivity, and stays empty when the intent carries no
     * "type".
     */
    private String type = "";

    public void requestSearchPage(){
        // The spinner shown here is hidden at the end of onResult, whichever tag the response
        // carries.
        loadingDialog.showLoading();
        if (searchHttp == null){
            searchHttp = new SchoolKeywordsRequest(this, "gongHaiSearchPageHttp");
        }

        searchHttp.execute();

    }

    /**
     * loadingDialog is built before requestSearchPage shows it, and readTypeArg runs before any
     * search can start. The click listeners are attached before the data request and read the
     * lists only when tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gonghai_page);
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        readTypeArg();
        searchEdit = findViewById(R.id.gonghaipage_search_ed);
        searchBtn = findViewById(R.id.gonghaipage_search_img);
        cancelTx = findViewById(R.id.gonghaipage_search_quxiao);
        searchBtn.setOnClickListener(this);
        cancelTx.setOnClickListener(this);

        hotGrid = findViewById(R.id.dajiadouzaisou_gridview);
        clearHistoryBtn = findViewById(R.id.dajiadouzaisou_lishishanchu);
        clearHistoryBtn.setOnClickListener(this);
        historyList = findViewById(R.id.dajiadouzaisou_lishi_listview);
        historyLayout = findViewById(R.id.dajiadouzaisou_lishi_relayout);
        setItemClickListeners();
        requestSearchPage();

        initSearchEditor();

    }

    public void readTypeArg(){
        if (this.getIntent().getExtras() != null){
            if (this.getIntent().getExtras().getString("type") != null){
                type = this.getIntent().getExtras().getString("type");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.gonghaipage_search_img:
                // The text is sent exactly as typed, empty included, and the field is cleared so
                // the page is blank on return.
                openSchoolHighSeas(searchEdit.getText().toString());
                searchEdit.setText("");
                break;
            case R.id.dajiadouzaisou_lishishanchu:
                requestClearHistory();
                break;
            case R.id.gonghaipage_search_quxiao:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the spinner; the "searchLiShiShanChuHttp" response hides it in onResult.
     */
    public void requestClearHistory(){
        loadingDialog.showLoading();
        if (clearHttp == null){
            clearHttp = new SchoolKeywordsDelRequest(this, "searchLiShiShanChuHttp");
        }
        clearHttp.execute();
    }

    @Override
    public void onResult(String msg, String type) {
        if (type.equals("gongHaiSearchPageHttp")){
            searchBean  = JsonUtils.fromJson(msg, GongHaiSearchPageBean.class);
            if (searchBean.getCode().equals("1")){
                // Both lists are replaced by the server's. An empty hot list clears the grid.
                // The history adapter is created once and updated
                // afterwards.
                hotList = searchBean.getData().getHot();
                historyData = searchBean.getData().getHistory();
                if (! hotList.isEmpty()){

                    hotAdapter = new HotKeywordAdapter(hotList);
                    hotGrid.setAdapter(hotAdapter);
                }else {
                    hotAdapter = null;
                    hotGrid.setAdapter(null);
                }
                if (! historyData.isEmpty()){
                    if (historyAdapter == null){
                        historyAdapter = new SearchHistoryAdapter(historyData);
                        historyList.setAdapter(historyAdapter);
                    }else {
                        historyAdapter.setData(historyData);
                        historyAdapter.notifyDataSetChanged();
                    }
                    historyLayout.setVisibility(View.VISIBLE);
                }else {
                    historyLayout.setVisibility(View.GONE);
                }
            }


        }else if (type.equals("searchLiShiShanChuHttp")){
            BaseBean baseBean = JsonUtils.fromJson(msg,BaseBean.class);
            if (baseBean.getCode().equals("1")){
                // historyData is cleared in place and the history section hidden, then the emptied
                // list is passed to the adapter, which is created here if no history had been
                // loaded yet.
                historyData.clear();
                historyLayout.setVisibility(View.GONE);
                if (historyAdapter == null){
                    historyAdapter = new SearchHistoryAdapter(historyData);
                    historyList.setAdapter(historyAdapter);
                }else {
                    historyAdapter.setData(historyData);
                    historyAdapter.notifyDataSetChanged();
                }
            }else {
                // Concatenating with "" turns a null message into the text "null".
                ToastUtil.toastShortMessage(""+baseBean.getMsg());
            }
        }

        loadingDialog.hideLoading();
    }

    //编辑框辅助设置
    public void initSearchEditor(){
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled, and returning true consumes it;
                // other actions return false so default handling continues. The keyboard is hidden
                // using the focused view's window token.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager)searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(GongHaiSearchPageActivity.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    String whichName = searchEdit.getText().toString();
                    openSchoolHighSeas(whichName);
                    searchEdit.setText("");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Puts the stored type under "type" and the keyword under "keyworks".
     */
    public void openSchoolHighSeas(String name){

        Intent intent = new Intent(this,SchoolHighSeasActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putString("keyworks",name);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void setItemClickListeners(){

        hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions map straight to list indexes because neither view has a header here.
                openSchoolHighSeas(hotList.get(i).getKeywords());
            }
        });

        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openSchoolHighSeas(historyData.get(i).getKeywords());
            }
        });
    }

    /**
     * Removes the EventBus registration from onCreate, cancels both requests, and clears and drops
     * the lists and adapters.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (searchHttp != null){
            searchHttp.cancel();
            searchHttp = null;
        }
        if (clearHttp != null){
            clearHttp.cancel();
            clearHttp = null;
        }

        if (historyData != null){
            historyData.clear();
            historyData = null;
        }
        if (hotList != null){
            hotList.clear();
            hotList = null;
        }

        if (historyAdapter != null){
            historyAdapter = null;
        }
        if (hotAdapter != null){
            hotAdapter = null;
        }
    }

    /**
     * Only a BaseBean whose code is "0000" triggers a reload; null events and null or other codes
     * are ignored.
     */
    @Subscribe
    public void onEventMainThread(BaseBean base) {
        if (base != null){
            if (base.getCode() != null){
                if (base.getCode().equals("0000")){
                    requestSearchPage();
                }
            }
        }
    }
}
