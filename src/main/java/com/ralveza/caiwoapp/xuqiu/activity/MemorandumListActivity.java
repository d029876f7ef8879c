/*
 * Shows a paged memo list and reloads its first page on start, on search, on pull-down, after a
 * delete and when an EventBus message "beiwangluList" arrives, while later pages are appended as
 * the user scrolls to the end. MemoLists and MemoDelete both answer through onResult. The
 * isRefresh flag, set just before each list request, decides whether the result replaces memoList
 * or extends it. Edit mode, shown by the header text, lets memos be ticked into the adapter's
 * selectedIds, which deleteSelected joins into one comma-separated id string for MemoDelete.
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
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.MemorandumListAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.request.MemoDelete;
import com.ralveza.caiwoapp.xuqiu.activity.request.MemoLists;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists memos, optionally filtered by the "typeid" extra and a search keyword. The list loads page
 * by page through pull-to-refresh and has an edit mode for deleting several memos at once. Results
 * from both requests arrive in onResult and are told apart by their tag strings.
 */
public class MemorandumListActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private EditText searchText;//关键词
    private ImageView addImg,searchImg;//添加,搜索
    private TextView rightTx,titleTx,emptyTx,deleteTx;//右标题
    private ImageView backImg,selectImg;//返回,选择按钮
    private RelativeLayout bottomLayout;
    private LinearLayout selectLayout;
    private ListView listView;//备忘录列表
    private PullToRefreshListView pullListView;
    private MemorandumListAdapter adapter;//备忘录列表适配器
    private MemoLists listRequest;
    private MemorandumListBean listData;//备忘录列表实体
    private MemoDelete deleteRequest;
    /**
     * The memos currently shown, passed to the adapter on every update; item click positions and
     * the select-all loops index into it.
     */
    private List<MemorandumListBean.DataBeanX.DataBean> memoList;
    private String keyword = "";//搜索内容
    /**
     * Either "yes" or "no": whether select-all is on. The select-all click toggles on this value,
     * and updateSelectState sets it for its callers, so it must stay in step with selectImg.
     */
    public String selectState = "no";//全选状态
    private LoadingDialog loadingDialog;
    /**
     * Memo type taken from the "typeid" extra; it stays null when the extra is missing and is
     * still sent with every list request and passed on to MemorandumCreateActivity.
     */
    private String typeId;
    /**
     * True while the pending list request is for the first page and false for a next-page request;
     * onResult reads it to replace or append.
     */
    private boolean isRefresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_memorandum);
        // Registering here lets a "beiwangluList" event posted from now on trigger a reload.
        EventBus.getDefault().register(this);
        initData();
        initView();
        // The first load comes after initView because onResult writes to the views found there,
        // and after initData because the request needs typeId.
        loadList();
    }

    @Subscribe
    public void onEventMainThread(EventMessage message) {
        if (message != null && message.getMessage() != null && message.getMessage().equals("beiwangluList")) {
            loadList();
        }
    }



    public void initData() {
        isRefresh =true;
        loadingDialog = new LoadingDialog(this);
        // This loading dialog stays up until the first list result reaches onResult.
        loadingDialog.showLoading();
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("typeid") != null) {
            typeId = getIntent().getExtras().getString("typeid");
        }
    }

    public void loadList(){
        // Set here as well as by callers, so every first-page load, including search and
        // post-delete reloads, replaces the list in onResult.
        isRefresh = true;
        if (listRequest == null) {
            // The request is created once and reused; its tag must match the "beiZhuListHttp"
            // check in onResult.
            listRequest = new MemoLists(this,"beiZhuListHttp");
        }
        // Keyword and type are set before each first-page load, so a new search restarts from page
        // one with the current filter; loadNextPage is later called on this same object.
        listRequest.setKeywords(keyword);
        listRequest.setMemoType(typeId);
        listRequest.loadFirstPage();
    }

    /**
     * Takes a comma-separated id string such as "12,15,20"; the result comes back to onResult
     * under the "DeleteBeiWangLuHttp" tag.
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
        emptyTx = (TextView) findViewById(R.id.beiwanglu_kong);
        pullListView = (PullToRefreshListView) findViewById(R.id.activity_memorandum_listview);
        listView = pullListView.getRefreshableView();
        listView.setDividerHeight(0);
        // Pulling up does not load more; with scroll loading on, later pages are requested by
        // reaching the end of the list.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        rightTx.setText("编辑");
        rightTx.setOnClickListener(this);
        backImg = (ImageView)findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleTx = (TextView)findViewById(R.id.view_header_title_Tx);
        titleTx.setText("备忘录");
        addImg = (ImageView)findViewById(R.id.activity_memorandumlist_xinjian);
        addImg.setOnClickListener(this);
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
                Intent intent = new Intent(MemorandumListActivity.this, MemorandumCreateActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        initRefresh();
    }

    public void initRefresh(){
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                loadList();
                // The pull-down indicator is ended at once; the reload itself finishes later in
                // onResult.
                pullListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Must be false before loadNextPage so that onResult appends the page to memoList
                // rather than replacing it.
                isRefresh = false;
                listRequest.loadNextPage();
            }
        });
    }



    @Override
    public void onClick(View v) {
        Bundle bundle;
        Intent newIntent;
        switch (v.getId()) {
            case R.id.view_header_back_Img://返回
                finish();
                break;
            case R.id.view_header_rightTx://编辑
                // The header text doubles as the edit-mode flag: "编辑" means not editing, "完成"
                // means editing.
                if (rightTx.getText().toString().equals("编辑")) {
                    rightTx.setText("完成");
                    // Edit mode always starts from an empty selection: any select-all is undone
                    // and every memo is marked "unselect" before the adapter is switched to edit
                    // rows with "yes".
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
                    // Leaving edit mode hides the delete bar, clears the selection the same way
                    // and hands the adapter "no".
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
                // then adds the id of every loaded memo; with 3 memos loaded, selectedIds ends up
                // with exactly those 3 ids. Only pages already loaded are selected.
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
            case R.id.activity_memorandumlist_xinjian://新增
                // Opens MemorandumCreateActivity with only the type and no "idStr", unlike an item
                // click.
                bundle = new Bundle();
                bundle.putString("typeid",typeId);
                newIntent = new Intent(this,MemorandumCreateActivity.class);
                newIntent.putExtras(bundle);
                startActivity(newIntent);
                break;
            case R.id.activity_memorandumlist_searchImg: //搜索
                // The search button and the keyboard search action both trim the text into keyword
                // and reload from page one.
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
            ToastUtil.toastLongMessage("请选择方案!");
        }
    }

    @Override
    public void onResult(String json, String apiUrlTag) {
        // Both requests report here, and the tag picks the branch, so it must match the tags given
        // in loadList and deleteMemorandum.
        if (apiUrlTag.equals("beiZhuListHttp")) {
            loadingDialog.hideLoading();
            listData = JsonUtils.fromJson(json, MemorandumListBean.class);
            // Success is code "1"; a missing or other code is handled like an empty result in the
            // else branch below.
            if (listData.getCode() != null && listData.getCode().equals("1")) {

                if (listData.getData().getData() != null && listData.getData().getData().size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    pullListView.setVisibility(View.VISIBLE);
                    emptyTx.setVisibility(View.GONE);
                    // A page of fewer than 10 memos is taken as the last one and turns scroll
                    // loading off. For example, 7 items stop paging, while 10 items let one more
                    // page be requested.
                    if(listData.getData().getData().size() < 10){
                        updateLoadState(false);
                    }else {
                        updateLoadState(true);
                    }
                    rightTx.setVisibility(View.VISIBLE);
                    // A first-page result replaces memoList and drops pages loaded earlier; a
                    // later page is added after the memos already there.
                    if (isRefresh) {
                        memoList = listData.getData().getData();
                        // The adapter is built on the first non-empty result and only updated
                        // afterwards.
                        if (adapter == null) {
                            adapter = new MemorandumListAdapter(memoList, this,"no");
                            listView.setAdapter(adapter);
                        } else {
                            adapter.updateData(memoList, "no");
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        memoList.addAll(listData.getData().getData());
                        if (adapter == null) {
                            adapter = new MemorandumListAdapter(memoList, this,"no");
                            listView.setAdapter(adapter);
                        } else {
                            adapter.updateData(memoList, "no");
                            adapter.notifyDataSetChanged();
                        }

                    }
                } else {
                    // An empty first page hides the list and shows the empty text.
                    if (isRefresh) {
                        listView.setVisibility(View.GONE);
                        pullListView.setVisibility(View.GONE);
                        emptyTx.setVisibility(View.VISIBLE);
                    } else {
                        // An empty later page keeps the loaded memos and ends scroll loading.
                        updateLoadState(false);
                    }
                }
            } else {
                // A failed first-page load shows the empty text; a failed later page only ends
                // paging.
                if (isRefresh) {
                    listView.setVisibility(View.GONE);
                    pullListView.setVisibility(View.GONE);
                    emptyTx.setVisibility(View.VISIBLE);
                } else {
                    updateLoadState(false);
                }
            }
        } else if (apiUrlTag.equals("DeleteBeiWangLuHttp")) {
            loadingDialog.hideLoading();
            BaseBean deleteData = JsonUtils.fromJson(json, BaseBean.class);
            if (deleteData.getCode().equals("1")) {
                // A successful delete reloads from page one, so the deleted memos leave the list.
                loadList();
            } else {
                ToastUtil.toastShortMessage("数据删除失败");
            }
        }
    }

    /**
     * Ends both pull indicators and sets whether scroll loading may request another page.
     */
    private void updateLoadState(boolean isHas){
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(isHas);
    }

    /**
     * Takes "all" to turn selectState and the select-all icon on; any other value turns both off,
     * so that the next select-all click toggles the right way.
     */
    public void updateSelectState(String isAll) {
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
                            .hideSoftInputFromWindow(MemorandumListActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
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
