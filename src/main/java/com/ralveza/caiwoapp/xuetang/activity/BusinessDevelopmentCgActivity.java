/*
 * Shows a paged, searchable list of items fetched with status "2", with an edit mode for
 * multi-select and deletion. onCreate binds the views and asks for the first page. Both list and
 * delete responses come back through onResult, which tells them apart by request code. The
 * isRefresh flag decides whether a list page replaces or extends dataList. Selection lives in
 * three places kept in step by hand: selectState, each row's is_select flag and the adapter's
 * selectedIds. A confirmed delete joins the selected ids, sends them, and on success reloads the
 * first page.
 */
package com.ralveza.caiwoapp.xuetang.activity;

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
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.MemorandumListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.adapter.MemorandumCgAdapter;
import com.ralveza.caiwoapp.xuetang.request.SchoolDeleteRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolSearchRequest;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessDevelopmentCgActivity extends BaseActivity  implements View.OnClickListener, ResponseListener {
    private ImageView backImage;
    private TextView titleText, rightText;
    private SchoolSearchRequest listRequest;
    private PullToRefreshListView pullListView;
    private ListView listView;
    private MemorandumCgAdapter adapter;
    private MemorandumListBean listBean;
    /**
     * True when the next list response should replace dataList; pull-up sets it false so the
     * response is appended instead.
     */
    private boolean isRefresh;
    /**
     * The rows behind the adapter and the item click handler; a refresh swaps in the parsed list
     * itself, while loading more appends to it.
     */
    private List<MemorandumListBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private LinearLayout selectLayout, manageLayout;
    private ImageView selectImage;
    private RelativeLayout bottomLayout;
    private TextView emptyText;
    private TextView deleteText,
            uploadText,
            draftText;/////草稿箱
    private SchoolDeleteRequest deleteRequest;
    private EditText searchEdit;
    private ImageView searchImage;
    /**
     * Sent as the search keywords on every loadList call; only the search icon and the keyboard
     * search action change it.
     */
    private String keyword="";  //搜索关键词
    private String typeId;
    /**
     * Either "yes" or "no" for the select-all toggle; selectImage shows the matching drawable.
     */
    private String selectState = "no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chanpin_list);
        initViews();
        loadList();
        initRefreshListener();
    }


    //加载列表
    public void loadList() {
        // Creates the loading dialog once but does not show it; only requestDelete shows it.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(BusinessDevelopmentCgActivity.this);
        isRefresh = true;
        // One SchoolSearchRequest is reused, and its tag "listchanpin" is what onResult matches.
        // The setters below persist, so later loadFirstPage and loadNextPage calls reuse the same
        // type, keyword and status.
        if (listRequest == null) listRequest = new SchoolSearchRequest(BusinessDevelopmentCgActivity.this, "listchanpin");
        listRequest.setType("");
        listRequest.setKeywords(keyword);
        listRequest.setStatus("2");
        listRequest.loadFirstPage();
    }

    public void initViews() {
        // Binds the views and wires clicks; the header title and the upload label are set in code,
        // not taken from the layout.
        searchEdit = findViewById(R.id.chanpin_search_ed);
        searchEdit.setHint("请输入全部课程关键字");
        searchImage = findViewById(R.id.chanpin_search_img);
        searchImage.setOnClickListener(this);
        setSearchListener();
        backImage = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);
        rightText = findViewById(R.id.view_header_rightTx);
        titleText.setText("草稿箱");
        rightText.setText("编辑");
        backImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        pullListView = findViewById(R.id.activity_chanpin_listview2);
        listView = pullListView.getRefreshableView();
        listView.setDivider(null);
        // Loading more is driven by scrolling rather than by a pull gesture at the bottom.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        listView.setDividerHeight(0);

        manageLayout = findViewById(R.id.activity_chanpin_guanli_lay);
        // The management layout stays hidden; the bottom bar's visibility is toggled later by edit
        // mode and list responses.
        manageLayout.setVisibility(View.GONE);
        bottomLayout = findViewById(R.id.activity_chanpin_layout2);
        emptyText = findViewById(R.id.chanpin_empty_tx);
        emptyText.setText("暂无相关课程");
        selectLayout = findViewById(R.id.activivty_chanpin_select_layout);
        selectImage = findViewById(R.id.activivty_chanpin_select_img);
        selectLayout.setOnClickListener(this);
        deleteText = findViewById(R.id.chanpin_list_shanchu);
        deleteText.setOnClickListener(this);
        uploadText = findViewById(R.id.chanpin_shangchuanchanpin);
        draftText = findViewById(R.id.chanpin_caogaoxiang);
        uploadText.setOnClickListener(this);
        uploadText.setText("上传");
        draftText.setOnClickListener(this);
    }

    //////////////////////////////////下拉刷新监听///////////////////////////////////

    public void initRefreshListener() {
        // listRequest is null-checked because onDestroy clears it.
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                if (listRequest != null) {
                    listRequest.loadFirstPage();
                    // The pull-down indicator is closed as soon as the request is sent, not when
                    // the response arrives.
                    pullListView.onPullDownRefreshComplete();
                }
            }

//上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the coming response as an append and asks for the next page with the
                // filters already stored on the request.
                isRefresh = false;
                if (listRequest != null) {
                    listRequest.loadNextPage();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids with no case do nothing.
        switch (v.getId()) {

            case R.id.view_header_back_Img:
                finish();
                break;

            case R.id.view_header_rightTx:
                // Edit mode needs rows, so the toggle does nothing until the first non-empty page
                // has built the adapter.
                if (adapter == null) {
                    break;
                }
                // The header label itself records the mode: "编辑" means edit mode is off, so this
                // branch turns it on and shows the bottom action bar.
                if (rightText.getText().toString().equals("编辑")) {
                    //编辑
                    rightText.setText("完成");
                    // Entering or leaving edit mode always drops any select-all state and unflags
                    // every row, so no selection carries across modes.
                    if (selectState.equals("yes")) {
                        adapter.selectedIds.clear();
                        selectState = "no";
                        selectImage.setImageResource(R.drawable.weixuanzhong);
                    }

                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setIs_select("unselect");
                    }
                    // The second argument passes edit mode to the adapter: "yes" while editing,
                    // "no" otherwise.
                    adapter.refresh(dataList, "yes");
                    adapter.notifyDataSetChanged();
                    bottomLayout.setVisibility(View.VISIBLE);

                } else {
                    rightText.setText("编辑");
                    bottomLayout.setVisibility(View.GONE);
                    if (selectState.equals("yes")) {
                        adapter.selectedIds.clear();
                        selectState = "no";
                        selectImage.setImageResource(R.drawable.weixuanzhong);
                    }
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setIs_select("unselect");
                    }
                    adapter.refresh(dataList, "no");
                    adapter.notifyDataSetChanged();
                }
                break;

            case R.id.activivty_chanpin_select_layout:
                // Toggles select-all. Selecting replaces selectedIds with every row id as a
                // string, so rows with ids 12 and 15 give ["12","15"]. Deselecting empties it.
                if (selectState.equals("yes")) {
                    adapter.selectedIds.clear();
                    selectState = "no";
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setIs_select("unselect");
                    }
                    selectImage.setImageResource(R.drawable.weixuanzhong);
                } else {
                    selectState = "yes";
                    adapter.selectedIds.clear();
                    for (int i = 0; i < dataList.size(); i++) {
                        adapter.selectedIds.add(String.valueOf(dataList.get(i).getId()));
                    }
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setIs_select("select");
                    }
                    selectImage.setImageResource(R.drawable.xuanzhong);
                }
                // The adapter is refreshed in edit mode whichever way the toggle went.
                adapter.refresh(dataList, "yes");
                adapter.notifyDataSetChanged();
                break;
            case R.id.chanpin_list_shanchu:
                if (adapter != null) {
                    // An empty selection only shows a toast; a non-empty one asks for confirmation
                    // before anything is sent.
                    if (adapter.selectedIds == null || adapter.selectedIds.isEmpty()) {
                        ToastUtil.toastLongMessage("请选择产品!");
                        return;
                    }else {
                        showDeleteConfirm();
                    }
                }
                break;
            case R.id.chanpin_search_img:
                // Reads the current text as the keyword and reloads from the first page.
                keyword = searchEdit.getText().toString();
                loadList();
                break;
            case R.id.chanpin_shangchuanchanpin:
                // Opens the editor with only a typeid extra, started without a request code, so no
                // result comes back here.
                Bundle bundle = new Bundle();
                bundle.putString("typeid", typeId);
                Intent intent = new Intent(BusinessDevelopmentCgActivity.this, CreateGongHaiActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


    private void showDeleteConfirm() {
        // The dialog can be dismissed by back or an outside touch; only confirming deletes.
        OperatorDialog dialog = new OperatorDialog(BusinessDevelopmentCgActivity.this, false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleText("删除提示");
        dialog.setContentText("确定要删除吗?");
        dialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                //删除
                deleteSelected();
            }
        });
        dialog.showFixedSize(Gravity.CENTER);
        dialog.show();
    }


    //删除选中的id
    public void deleteSelected() {
        // Guards again because this method is public and can be reached without the click check.
        if (adapter == null || adapter.selectedIds.isEmpty()) {
            ToastUtil.toastLongMessage("请选择!");
            return;
        }
        // Joins the ids with commas and no trailing comma; ["12","15","20"] becomes "12,15,20".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < adapter.selectedIds.size(); i++) {
            if (i == adapter.selectedIds.size() - 1) {
                buffer.append(adapter.selectedIds.get(i));
            } else {
                buffer.append(adapter.selectedIds.get(i) + ",");
            }
        }
        requestDelete(buffer.toString());
    }


    //删除操作
    public void requestDelete(String ids) {
        // The dialog was created by loadList in onCreate. It is hidden again at the end of
        // onResult, whatever the request code.
        loadingDialog.showLoading();
        // The delete request is created once and reused; its tag "delete" routes the reply in
        // onResult.
        if (deleteRequest == null) {
            deleteRequest = new SchoolDeleteRequest(BusinessDevelopmentCgActivity.this, "delete");
        }
        deleteRequest.setIds(ids);
        deleteRequest.execute();
    }

    @Override
    public void onResult(String s, String requestCode) {
        if (requestCode.equals("listchanpin")) {

            listBean = JsonUtils.fromJson(s, MemorandumListBean.class);
            // A parsed bean with code "1" counts as success; a parse failure or any other code
            // takes the last else branch.
            if (listBean != null && listBean.getCode().equals("1")) {
                if (listBean.getData() != null) {
                    if (listBean.getData().getData() != null && !listBean.getData().getData().isEmpty()) {

                        // A stored position of "B" or "C" hides the edit action; any other value
                        // shows it with the edit label.
                        if (SpUtils.getInstance(BusinessDevelopmentCgActivity.this).getputPositionTrue().equals("B")||SpUtils.getInstance(BusinessDevelopmentCgActivity.this).getputPositionTrue().equals("C")) {
                            rightText.setVisibility(View.GONE);
                        } else {
                            rightText.setText("编辑");
                            rightText.setVisibility(View.VISIBLE);
                        }
                        // Every non-empty page leaves edit mode: the bottom bar is hidden,
                        // selectedIds is cleared and the select-all icon is reset.
                        bottomLayout.setVisibility(View.GONE);
                        if (adapter != null) adapter.selectedIds.clear();
                        setSelectAll("none");

                       emptyText.setVisibility(View.GONE);
                        pullListView.setVisibility(View.VISIBLE);
                        // Ten rows per page is assumed: 7 rows sets hasMoreData false, while 10 or
                        // more sets it true.
                        if (listBean.getData().getData().size() < 10) {
                            updateLoadState(false);
                        } else {
                            updateLoadState(true);
                        }
                        if (isRefresh) {
                            // The adapter is built once, in view mode, with a fourth argument that
                            // follows the same position check. The item click listener is attached
                            // only in this refresh path.
                            dataList = listBean.getData().getData();
                            if (adapter == null) {
                                if (SpUtils.getInstance(BusinessDevelopmentCgActivity.this).getputPositionTrue().equals("B")||SpUtils.getInstance(BusinessDevelopmentCgActivity.this).getputPositionTrue().equals("C")) {
                                    adapter = new MemorandumCgAdapter(BusinessDevelopmentCgActivity.this, dataList, "no", "gone");
                                } else {
                                    adapter = new MemorandumCgAdapter(BusinessDevelopmentCgActivity.this, dataList, "no", "visible");
                                }
                                listView.setAdapter(adapter);
                                setItemClickListener();
                            } else {
                                adapter.refresh(dataList, "no");
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A load-more page is appended to dataList, and the adapter is
                            // refreshed with the grown list.
                            dataList.addAll(listBean.getData().getData());
                            if (adapter == null) {
                                if (SpUtils.getInstance(BusinessDevelopmentCgActivity.this).getputPositionTrue().equals("B")||SpUtils.getInstance(BusinessDevelopmentCgActivity.this).getputPositionTrue().equals("C")) {
                                    adapter = new MemorandumCgAdapter(BusinessDevelopmentCgActivity.this, dataList, "no", "gone");
                                } else {
                                    adapter = new MemorandumCgAdapter(BusinessDevelopmentCgActivity.this, dataList, "no", "visible");
                                }
                                listView.setAdapter(adapter);
                            } else {
                                adapter.refresh(dataList, "no");
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // An empty page on refresh shows the empty text and hides the list and
                        // edit action; on load-more it just stops further loading.
                        if (isRefresh) {
                            emptyText.setVisibility(View.VISIBLE);
                            pullListView.setVisibility(View.GONE);
                            rightText.setVisibility(View.GONE);
                        } else {
                            updateLoadState(false);
                        }
                    }

                } else {
                    if (isRefresh) {
                        emptyText.setVisibility(View.VISIBLE);
                        pullListView.setVisibility(View.GONE);
                        rightText.setVisibility(View.GONE);
                    } else {
                        updateLoadState(false);
                    }
                }
            } else {

                // A parse failure or non-success code is handled the same way as an empty page.
                if (isRefresh) {
                    emptyText.setVisibility(View.VISIBLE);
                    pullListView.setVisibility(View.GONE);
                    rightText.setVisibility(View.GONE);
                } else {
                    updateLoadState(false);
                }


            }
        } else if (requestCode.equals("delete")) {
            BaseBean baseBean = JsonUtils.fromJson(s, BaseBean.class);
            // After a successful delete the selection is cleared and the first page is reloaded,
            // which replaces dataList; a failure only shows a toast.
            if (baseBean != null && baseBean.getCode().equals("1")) {
                //删除后重新刷新数据
                adapter.selectedIds.clear();
                loadList();
            } else {
                ToastUtil.toastLongMessage("删除产品失败!");
            }
        }
        // Runs for every request code, including list responses that never showed the dialog.
        loadingDialog.hideLoading();
    }

    //Item点击监听
    public void setItemClickListener() {

        // The listener reads dataList at click time, so position i always indexes the current
        // list, even after later refreshes or appends.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent1 = new Intent(BusinessDevelopmentCgActivity.this, CreateGongHaiActivity.class);
                Bundle b1 = new Bundle();
                b1.putString("idStr", String.valueOf(dataList.get(i).getId()));
                b1.putString("typeid", String.valueOf(dataList.get(i).getType()));
                intent1.putExtras(b1);

                // Request code 306 makes onActivityResult reload the list when the editor returns
                // with MyApplication.designWidth.
                startActivityForResult(intent1, 306);
            }
        });
    }

    private void updateLoadState(boolean hasMoreData) {
        // Closes both pull indicators before updating the no-more-data state.
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(hasMoreData);
    }

    //全选按钮
    public void setSelectAll(String state) {
        // "all" turns select-all on; any other string, such as the "none" passed by onResult,
        // turns it off.
        if (state.equals("all")) {
            selectState = "yes";
            selectImage.setImageResource(R.drawable.xuanzhong);
        } else {
            selectState = "no";
            selectImage.setImageResource(R.drawable.weixuanzhong);
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels and drops both requests and hides the dialog. The nulled listRequest also makes
        // the refresh listener skip further loads.
        super.onDestroy();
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

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 310, 357 and 306 all reload the list when the result code equals
        // MyApplication.designWidth.
        if (requestCode == 310 && resultCode == MyApplication.designWidth) {
            loadList();
        }
        if (requestCode == 357 && resultCode == MyApplication.designWidth) {
            loadList();
        }

        if(requestCode==306&&resultCode==MyApplication.designWidth){
            loadList();

        }
        // For code 391, this screen passes the same result code on to its caller and closes.
        if(requestCode==391&&resultCode==MyApplication.designWidth){
            setResult(MyApplication.designWidth);
            finish();

        }
    }


    //键盘搜索监听回调
    public void setSearchListener() {
        // The keyboard search action hides the keyboard, takes the typed keyword and reloads from
        // the first page. It returns true to consume the action, while other actions return false
        // and are left to the default handling.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchEdit.getText().toString();
                    loadList();
                    return true;
                }
                return false;
            }
        });
    }

}
