/*
 * Searches memos by keyword with the memo type fixed at "0", using the same layout as the list
 * screen but without the add button or paging. Nothing loads when the screen opens: the first
 * request comes from the search button, the keyboard search action or a "beiwangluList" EventBus
 * message. Each list result replaces memoList whole, and MemoLists and MemoDelete both answer
 * through onResult, which tells them apart by tag. Edit mode, select-all and comma-joined deletion
 * work through the adapter's selectedIds, and a successful delete reruns the current search.
 */
package com.ralveza.caiwoapp.xuqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.MemorandumListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.MemorandumSearchAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.request.MemoDelete;
import com.ralveza.caiwoapp.xuqiu.activity.request.MemoLists;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps no first-page flag, because the shown code only calls loadFirstPage and each result is
 * therefore a complete replacement.
 */
public class MemorandumSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private EditText searchText;//关键词
    private ImageView addImg,searchImg;//添加,搜索
    private TextView rightTx,titleTx,deleteTx;//右标题
    private ImageView backImg,selectImg;//返回,选择按钮
    private RelativeLayout bottomLayout;
    private LinearLayout selectLayout;
    private ListView listView;//备忘录列表
    private MemorandumSearchAdapter adapter;//备忘录列表适配器
    private MemoLists listRequest;
    private MemorandumListBean listData;//备忘录列表实体
    private MemoDelete deleteRequest;
    /**
     * Results of the latest successful search. An empty result swaps in a new empty list, so later
     * loops over it see zero items.
     */
    private List<MemorandumListBean.DataBeanX.DataBean> memoList;
    private String keyword = "";//搜索内容
    /**
     * Never changed here; it is sent as the memo type with each search and passed on as "typeid"
     * when a memo is opened.
     */
    private String typeId = "0";
    /**
     * Either "yes" or "no": whether select-all is on. The select-all click toggles on it, and
     * updateSelectState sets it for its callers.
     */
    public String selectState = "no";//全选状态
    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_list_memorandum);
        initData();
        initView();
    }

    @Subscribe
    public void onEventMainThread(EventMessage message) {
        if (message != null && message.getMessage() != null && message.getMessage().equals("beiwangluList")) {
            loadList();
        }
    }



    public void initData() {
        // Only the dialog is created; unlike the list screen, it is not shown until the first
        // request.
        loadingDialog = new LoadingDialog(this);
    }

    public void loadList() {
        // Each request shows the loading dialog, which is hidden at the end of onResult.
        loadingDialog.showLoading();
        if (listRequest == null) {
            // The request is created once and reused; its tag must match the "beiZhuListHttp"
            // check in onResult.
            listRequest = new MemoLists(this,"beiZhuListHttp");
        }
        // The last searched keyword is kept, so reloads triggered by events or deletes repeat the
        // same query.
        listRequest.setKeywords(keyword);
        listRequest.setMemoType(typeId);
        listRequest.loadFirstPage();
    }

    /**
     * Takes a comma-separated id string such as "12,15,20"; the result comes back under the
     * "DeleteBeiWangLuHttp" tag.
     */
    public void deleteMemorandum(String deleteIds) {
        loadingDialog.showLoading();
        if (deleteRequest == null) {
            deleteRequest = new MemoDelete(this,"DeleteBeiWangLuHttp");
        }
        deleteRequest.setMemoIds(deleteIds);
        deleteRequest.execute();
    }

    public void initView(){
        //抬头
        listView = ((com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView) findViewById(R.id.activity_memorandum_listview)).getRefreshableView();
        rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        rightTx.setText("编辑");
        rightTx.setOnClickListener(this);
        backImg = (ImageView)findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleTx = (TextView)findViewById(R.id.view_header_title_Tx);
        titleTx.setText("备忘录");
        addImg = (ImageView)findViewById(R.id.activity_memorandumlist_xinjian);
        // The add button is hidden and gets no click listener, so memos are not created from this
        // screen.
        addImg.setVisibility(View.GONE);
        //搜索
        searchText = (EditText) findViewById(R.id.activity_memorandumlist_searchtext);
        initSearch();
        searchImg = (ImageView) findViewById(R.id.activity_memorandumlist_searchImg);
        searchImg.setOnClickListener(this);
        //删除
        bottomLayout = (RelativeLayout) findViewById(R.id.activity_beiwanglu_layout2);
        deleteTx = (TextView) findViewById(R.id.beiwanglu_listview_shanchu);
        deleteTx.setOnClickListener(this);
        //全选
        selectLayout = (LinearLayout) findViewById(R.id.activivty_selectlistview_layout);
        selectImg = (ImageView) findViewById(R.id.activivtybeiwanglulist_img);
        selectLayout.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes memoList directly; the memo id is passed as "idStr"
                // together with the type.
                String idStr = String.valueOf(memoList.get(position).getId());
                Bundle bundle = new Bundle();
                bundle.putString("idStr", idStr);
                bundle.putString("typeid", typeId);
                Intent intent = new Intent(MemorandumSearchActivity.this, MemorandumCreateActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img://返回
                finish();
                break;
            case R.id.view_header_rightTx://编辑
                // The header text doubles as the edit-mode flag: "编辑" means not editing, "完成"
                // means editing. Each switch clears any select-all and marks every memo
                // "unselect".
                if (rightTx.getText().toString().equals("编辑")) {
                    rightTx.setText("完成");
                    if (selectState.equals("yes")) {
                        adapter.selectedIds.clear();
                        selectState = "no";
                        selectImg.setImageResource(R.drawable.weixuanzhong);
                    }
                    for (int i = 0;i < memoList.size();i++) {
                        memoList.get(i).setIs_select("unselect");
                    }
                    adapter.updateData(memoList, "yes");
                    adapter.notifyDataSetChanged();
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    rightTx.setText("编辑");
                    bottomLayout.setVisibility(View.GONE);
                    if (selectState.equals("yes")) {
                        adapter.selectedIds.clear();
                        selectState = "no";
                        selectImg.setImageResource(R.drawable.weixuanzhong);
                    }

                    for (int i = 0;i < memoList.size();i++) {
                        memoList.get(i).setIs_select("unselect");
                    }
                    adapter.updateData(memoList, "no");
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.activivty_selectlistview_layout://全选
                // Turning select-all on clears selectedIds first so that no id is added twice,
                // then adds the id of every memo in the current results; 4 results give 4 ids.
                if (selectState.equals("yes")) {
                    adapter.selectedIds.clear();
                    selectState = "no";
                    for (int i = 0;i < memoList.size();i++) {
                        memoList.get(i).setIs_select("unselect");
                    }
                    selectImg.setImageResource(R.drawable.weixuanzhong);
                } else {
                    selectState = "yes";
                    adapter.selectedIds.clear();
                    for (int i = 0;i < memoList.size();i++) {
                        adapter.selectedIds.add(String.valueOf(memoList.get(i).getId()));
                    }
                    for (int i = 0;i < memoList.size();i++) {
                        memoList.get(i).setIs_select("select");
                    }
                    selectImg.setImageResource(R.drawable.xuanzhong);
                }
                adapter.updateData(memoList, "yes");
                adapter.notifyDataSetChanged();
                break;
            case R.id.beiwanglu_listview_shanchu://删除
                // Delete needs at least one selected id; the confirmation dialog then calls
                // deleteSelected.
                if (adapter != null) {
                    if (adapter.selectedIds != null && !adapter.selectedIds.isEmpty()) {
                        showDeleteConfirm();
                    } else {
                        ToastUtil.toastLongMessage("请选择要删除的备忘录");
                    }
                }
                break;
            case R.id.activity_memorandumlist_searchImg: //搜索
                keyword = searchText.getText().toString().trim();
                loadList();
                break;
            default:
                break;
        }

    }



    /**
     * Nothing is deleted until the user confirms; cancelling or touching outside dismisses the
     * dialog without a request.
     */
    private void showDeleteConfirm() {
        OperatorDialog dialog = new OperatorDialog(this,false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleText("删除提示");
        dialog.setContentText("确定要删除选中的备忘录吗?");
        dialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelected();
            }
        });
        dialog.showFixedSize(Gravity.CENTER);
        dialog.show();
    }

    public void deleteSelected() {
        if (adapter != null && !adapter.selectedIds.isEmpty()) {
            StringBuffer deleteIds = new StringBuffer();
            // Joins selectedIds with commas and adds none after the last one: ids "12", "15" and
            // "20" become "12,15,20".
            for (int i = 0;i < adapter.selectedIds.size();i++) {
                if (i == adapter.selectedIds.size() - 1) {
                    deleteIds.append(adapter.selectedIds.get(i));
                }else{
                    deleteIds.append(adapter.selectedIds.get(i) + ',');
                }
            }
            deleteMemorandum(deleteIds.toString());
        } else {
            ToastUtil.toastLongMessage("请选择方案");
        }
    }

    @Override
    public void onResult(String json, String apiUrlTag) {
        // Only a successful result replaces the shown list; an empty one clears it. A failed result
        // leaves the previous results on screen.
        if (apiUrlTag.equals("beiZhuListHttp")) {
            listData = JsonUtils.fromJson(json, MemorandumListBean.class);
            // Only code "1" counts as success.
            if (listData.getCode() != null && listData.getCode().equals("1")) {

                if (listData.getData().getData() != null && listData.getData().getData().size() > 0) {
                    rightTx.setVisibility(View.VISIBLE);
                    // The new result list replaces the old one entirely, since no paging state is
                    // kept here.
                    memoList = listData.getData().getData();
                    if (adapter == null) {
                        adapter = new MemorandumSearchAdapter(memoList, this,"no");
                        listView.setAdapter(adapter);
                    } else {
                        adapter.updateData(memoList, "no");
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty result clears the shown rows; if no search has built an adapter
                    // yet, nothing is shown either way.
                    memoList = new ArrayList<>();
                    if (adapter != null) {
                        adapter.updateData(memoList, "no");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (apiUrlTag.equals("DeleteBeiWangLuHttp")) {
            BaseBean deleteData = JsonUtils.fromJson(json, BaseBean.class);
            if (deleteData.getCode().equals("1")) {
                // A successful delete reruns the search with the current keyword and type, so the
                // deleted memos leave the results.
                loadList();
            } else {
                ToastUtil.toastLongMessage("数据删除失败");
            }
        }
        // Runs after either tag is handled, whatever the result code.
        loadingDialog.hideLoading();
    }

    public void updateSelectState(String isAll) {
        // Takes "all" to turn selectState and the select-all icon on; any other value turns both
        // off, keeping the next select-all click's toggle direction right.
        if (isAll.equals("all")) {
            selectState = "yes";
            selectImg.setImageResource(R.drawable.xuanzhong);
        } else {
            selectState = "no";
            selectImg.setImageResource(R.drawable.weixuanzhong);
        }
    }

    public void initSearch() {
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; other actions return
                // false so that their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索的时候隐藏软键盘
                    ((InputMethodManager) searchText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(MemorandumSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchText.getText().toString().trim();
                    loadList();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that events no longer reach this screen, cancels any request still
        // pending, hides the dialog and empties the memo list.
        EventBus.getDefault().unregister(this);
        if (deleteRequest != null) {
            deleteRequest.cancel();
            deleteRequest = null;
        }
        if (listRequest != null) {
            listRequest.cancel();
            listRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (memoList != null) {
            memoList.clear();
            memoList = null;
        }
    }
}
