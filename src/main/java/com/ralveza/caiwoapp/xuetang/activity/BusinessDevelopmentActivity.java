/*
 * Shows a searchable, paged list of entries of one type and lets some users select and delete
 * them. onCreate reads the intent extras, binds the views, sends the first-page request and only
 * then wires pull-to-refresh, which depends on the request that loadList creates. Both network
 * responses come back to onResult, which routes them by tag. The isRefreshing flag, set before
 * each request, decides whether a returned page replaces dataList or is appended to it. In edit
 * mode the selected row ids collect in adapter.selectedIds, are joined with commas and sent to
 * SchoolDeleteRequest, and then the list reloads; "school" EventBus messages and some activity
 * results also reload it.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.adapter.MemorandumSelectAdapter;
import com.ralveza.caiwoapp.xuetang.request.SchoolDeleteRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolSearchRequest;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements View.OnClickListener so that one switch in onClick handles the search icon, back,
 * header button, select-all, new, draft and delete views, and ResponseListener so that one
 * onResult handles the list and delete requests.
 */
public class BusinessDevelopmentActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * "yes" while select-all is on and "no" otherwise. onClick and setSelectAllState always change
     * it together with the selectImg icon, so the string and the icon stay in step.
     */
    private String selectState = "no";
    private LoadingDialog loadingDialog;//加载数据loding
    private PullToRefreshListView pullRefreshListView;//ListView
    /**
     * Rows currently shown. A first-page response replaces this reference with the response's own
     * list, and a next page is appended to it. Item clicks look up ids by position here, so it
     * must match what the adapter shows.
     */
    private List<MemorandumListBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private ListView listView;
    private ImageView backImg;//返回按钮
    private TextView rightTx, titleTx, emptyTx;//右侧按钮
    private LinearLayout manageLayout;//管理布局【底部】
    private TextView uploadTx, draftTx, deleteTx;//底部按钮
    private RelativeLayout editBar;//编辑界面底部栏
    private MemorandumSelectAdapter adapter;
    //记事相关
    private String defaultText = "";
    private SchoolSearchRequest listRequest;//查询列表
    /**
     * manageVisibility is read only once, in initViews, and the role, typeId and imId checks that
     * follow it override its effect.
     */
    private String manageVisibility = "show", typeId;//记事类型
    /**
     * title comes from the "name" extra. It is used for the header, the search hint and the extras
     * passed to the create and detail screens.
     */
    public String title = "", updateValue = "";//记事类型
    private SchoolDeleteRequest deleteRequest;//删除
    private MemorandumListBean listBean;
    private LinearLayout selectLayout;
    private ImageView selectImg;
    /**
     * A non-empty imId hides the header button and the manage bar. It is also sent to the list
     * request as the identifier.
     */
    private String imId = "";

    private ImageView searchImg;
    private EditText searchEd;
    /**
     * Starts empty, and the search icon or the keyboard search action fills it from searchEd. Each
     * later loadList passes it to the request again.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chanpin_list);
        // Registered before the first request so that a "school" event can trigger a reload while
        // this screen is alive; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Must run before initViews, which reads title, typeId and imId to build the hint and
        // decide which bars are visible.
        loadIntentExtras();
        initViews();
        loadList();
        // Runs after loadList because the refresh callbacks call listRequest directly, and
        // loadList is what creates it.
        initRefresh();
    }

    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // A null event or a null type is ignored. Only type "school" reloads from the first page.
        if (event == null || event.getType() == null)
            return;
        if (event.getType().equals("school")) {
            loadList();
        }
    }

    //Intent内容
    public void loadIntentExtras() {
        // An extra that is present overwrites the field's default. typeId has no default, unlike
        // title, updateValue and imId.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getString("typeid") != null) {
                    typeId = getIntent().getExtras().getString("typeid");
                }
                if (getIntent().getExtras().getString("name") != null) {
                    title = getIntent().getExtras().getString("name");
                }
                if (getIntent().getExtras().getString("update2") != null) {
                    updateValue = getIntent().getExtras().getString("update2");
                }
                if (getIntent().getExtras().getString("imId") != null) {
                    imId = getIntent().getExtras().getString("imId");
                }
            }
        }
    }

    //加载列表
    public void loadList() {
        // Created lazily here. requestDelete and onResult call it without a null check and rely on
        // onCreate having called loadList first.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Marks the coming list response as a first page, so onResult replaces dataList and an
        // empty result shows the empty view.
        isRefreshing = true;
        if (listRequest == null) {
            // The tag "listchanpin" is the key onResult uses to route this response, and the two
            // must match.
            listRequest = new SchoolSearchRequest(this, "listchanpin");
        }
        // The type, keyword and identifier are set again on every call, so a new keyword applies
        // to the reused request before the first page is fetched.
        listRequest.setType(typeId);
        listRequest.setKeywords(keyword);
        listRequest.setIdentifier(imId);
        listRequest.loadFirstPage();
    }

    //初始化界面
    public void initViews() {
        searchEd = (EditText) findViewById(R.id.chanpin_search_ed);
        searchEd.setHint("请输入" + title + "关键字");
        searchImg = (ImageView) findViewById(R.id.chanpin_search_img);
        searchImg.setOnClickListener(this);
        initSearchEditor();

        //初始化header头部标题
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleTx = (TextView) findViewById(R.id.view_header_title_Tx);
        rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        titleTx.setText(title);
        rightTx.setText("编辑");
        backImg.setOnClickListener(this);
        rightTx.setOnClickListener(this);
        //listview
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_chanpin_listview2);
        listView = pullRefreshListView.getRefreshableView();
        listView.setDivider(null);//不画下划线
        // Pull-up loading is off and scroll loading is on, so the next page is requested by
        // scrolling to the bottom. updateLoadingState decides whether more pages remain.
        pullRefreshListView.setPullLoadEnabled(false);//true 加载更多【到底部】【真数据】
        pullRefreshListView.setScrollLoadEnabled(true);//无数据 显示到底部视野
        listView.setDividerHeight(0);
        manageLayout = (LinearLayout) findViewById(R.id.activity_chanpin_guanli_lay);//界面管理按钮
        editBar = (RelativeLayout) findViewById(R.id.activity_chanpin_layout2);//编辑button布局
        emptyTx = (TextView) findViewById(R.id.chanpin_empty_tx);
        // Roles "B" and "C" get the empty text without the upload prompt, in line with the manage
        // bar being hidden for them.
        if (SpUtils.getInstance(this).getputPositionTrue().equals("B") || SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
            emptyTx.setText("暂无课程");
        } else {
            emptyTx.setText("暂无课程，请上传课程");
        }

        selectLayout = (LinearLayout) findViewById(R.id.activivty_chanpin_select_layout);
        selectImg = (ImageView) findViewById(R.id.activivty_chanpin_select_img);
        selectLayout.setOnClickListener(this);
        //编辑按钮相关
        deleteTx = (TextView) findViewById(R.id.chanpin_list_shanchu);
        deleteTx.setOnClickListener(this);
        uploadTx = (TextView) findViewById(R.id.chanpin_shangchuanchanpin);
        draftTx = (TextView) findViewById(R.id.chanpin_caogaoxiang);
        uploadTx.setOnClickListener(this);
        uploadTx.setText("新建");
        draftTx.setOnClickListener(this);
        // The visibility is set in steps and the last one wins: manageVisibility, then the role
        // check, then typeId "0", then a non-empty imId. For example, a role other than B or C
        // with typeId "0" ends with the bar GONE.
        if (manageVisibility.equals("show")) {
            manageLayout.setVisibility(View.VISIBLE);
        } else {
            manageLayout.setVisibility(View.GONE);
        }
        //新建课程权限
        if (SpUtils.getInstance(this).getputPositionTrue().equals("C") || SpUtils.getInstance(this).getputPositionTrue().equals("B")) {
            manageLayout.setVisibility(View.GONE);
        } else {
            manageLayout.setVisibility(View.VISIBLE);
        }
        if (typeId.equals("0")) {
            //typeid为0时屏蔽底部操作
            manageLayout.setVisibility(View.GONE);
        }

        //聊天发送按钮角色显示
        if (!TextUtils.isEmpty(imId)) {
            rightTx.setVisibility(View.GONE);
            manageLayout.setVisibility(View.GONE);
        }
    }

    //下拉刷新_加载更多
    public void initRefresh() {
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads page one without reading the search box again, so the current keyword
                // still applies. The header is closed right after the request starts, and
                // updateLoadingState closes it again when the response arrives.
                isRefreshing = true;
                listRequest.loadFirstPage();
                //结束下拉刷新
                pullRefreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the flag makes onResult append the returned page instead of replacing
                // the list.
                isRefreshing = false;
                listRequest.loadNextPage();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chanpin_search_img:
                keyword = searchEd.getText().toString();
                loadList();
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.activivty_chanpin_select_layout:
                // Turning select-all off empties the selection and marks every row "unselect".
                // Turning it on puts every row id as a string into selectedIds and marks each row
                // "select". For example, rows with ids 5 and 8 give selectedIds ["5","8"].
                if (selectState.equals("yes")) {
                    adapter.selectedIds.clear();
                    selectState = "no";
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setIs_select("unselect");
                    }
                    selectImg.setImageResource(R.drawable.weixuanzhong);
                } else {
                    selectState = "yes";
                    adapter.selectedIds.clear();
                    for (int i = 0; i < dataList.size(); i++) {
                        adapter.selectedIds.add(String.valueOf(dataList.get(i).getId()));
                    }
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setIs_select("select");
                    }
                    selectImg.setImageResource(R.drawable.xuanzhong);
                }
                // Passes "yes", the same value the header button passes on entering edit mode, so
                // the adapter keeps its edit presentation.
                adapter.refresh(dataList, "yes");
                adapter.notifyDataSetChanged();
                break;
            case R.id.view_header_rightTx:
                // The adapter exists only after the first non-empty page arrives, so until then
                // the header button does nothing.
                if (adapter == null) {
                    break;
                }
                // The button's own label holds the mode: "编辑" means edit mode is off. Entering
                // edit mode clears any select-all, unmarks every row, hides the manage bar and
                // shows the edit bar. Leaving it restores the manage bar unless typeId is "0" and
                // empties the selection.
                if (rightTx.getText().toString().equals("编辑")) {
                    rightTx.setText("完成");
                    if (selectState.equals("yes")) {
                        adapter.selectedIds.clear();
                        selectState = "no";
                        selectImg.setImageResource(R.drawable.weixuanzhong);
                    }
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setIs_select("unselect");
                    }
                    adapter.refresh(dataList, "yes");
                    adapter.notifyDataSetChanged();
                    manageLayout.setVisibility(View.GONE);
                    editBar.setVisibility(View.VISIBLE);
                } else {
                    rightTx.setText("编辑");
                    if (typeId.equals("0")) {
                        manageLayout.setVisibility(View.GONE);
                    } else {
                        manageLayout.setVisibility(View.VISIBLE);
                    }
                    editBar.setVisibility(View.GONE);
                    adapter.selectedIds.clear();
                    if (selectState.equals("yes")) {
                        adapter.selectedIds.clear();
                        selectState = "no";
                        selectImg.setImageResource(R.drawable.weixuanzhong);
                    }
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setIs_select("unselect");
                    }
                    adapter.refresh(dataList, "no");
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.chanpin_shangchuanchanpin:
                // Opens the create screen with typeid and title. It uses startActivity, so its
                // return does not pass through onActivityResult.
                Bundle pBundle = new Bundle();
                pBundle.putString("typeid", typeId);
                pBundle.putString("title", title);
                Intent squareIntent;
                squareIntent = new Intent(this, CreateGongHaiActivity.class);
                squareIntent.putExtras(pBundle);
                startActivity(squareIntent);
                break;
            case R.id.chanpin_caogaoxiang:
                Intent caogaoIntent = new Intent(this, BusinessDevelopmentCgActivity.class);
                // Request code 357 is matched in onActivityResult, which reloads the list when the
                // draft screen returns MyApplication.designWidth.
                startActivityForResult(caogaoIntent, 357);
                break;
            case R.id.chanpin_list_shanchu:
                // Delete asks for confirmation only when at least one id is selected; otherwise it
                // shows a toast.
                if (adapter!=null){
                    if (adapter.selectedIds != null && !adapter.selectedIds.isEmpty()) {
                        showDeleteDialog();
                    } else {
                        ToastUtil.toastLongMessage("请选择产品!");
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog() {
        String title = "删除提示";
        String message = "确定要删除吗?";
        // Confirming runs deleteSelected. The dialog is cancelable and closes on an outside touch,
        // and closing it that way sends nothing.
        OperatorDialog operatorDialog = new OperatorDialog(this, false);
        operatorDialog.setCancelable(true);
        operatorDialog.setCanceledOnTouchOutside(true);
        operatorDialog.setTitleText(title);
        operatorDialog.setContentText(message);
        operatorDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelected();
            }

        });
        operatorDialog.showFixedSize(Gravity.CENTER);
        operatorDialog.show();
    }

    //删除选中
    public void deleteSelected() {
        if (adapter != null && !adapter.selectedIds.isEmpty()) {
            // Joins the ids with commas and no trailing comma: ["5","8"] gives "5,8" and ["5"]
            // gives "5".
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < adapter.selectedIds.size(); i++) {
                if (i == adapter.selectedIds.size() - 1) {
                    buffer.append(adapter.selectedIds.get(i));
                } else {
                    buffer.append(adapter.selectedIds.get(i) + ",");
                }
            }
            requestDelete(buffer.toString());
        } else {
            ToastUtil.toastLongMessage("请选择方案!");
            return;
        }
    }

    public void requestDelete(String ids) {
        // Shown here and hidden at the end of onResult once the delete response arrives. The
        // request object is reused, and setIds replaces the ids of any earlier call.
        loadingDialog.showLoading();
        if (deleteRequest == null) {
            // The tag "delete" routes this response to the delete branch of onResult.
            deleteRequest = new SchoolDeleteRequest(this, "delete");
        }
        deleteRequest.setIds(ids);
        deleteRequest.execute();
    }

    /**
     * onResult reads this flag to choose between replacing and appending, and between showing the
     * empty view and only ending paging when a page is empty.
     */
    private boolean isRefreshing;//是否下拉刷新【用于加载更多之后，下拉刷新，清除集合数据】

    @Override
    public void onResult(String content, String tag) {
        //记事列表
        if (tag.equals("listchanpin")) {
            // Code "1" means success. The edit bar is hidden, the selection cleared and the
            // select-all icon reset on every successful list response, so ids from earlier rows
            // are not carried into a later delete.
            listBean = JsonUtils.fromJson(content, MemorandumListBean.class);
            if (listBean != null && listBean.getCode().equals("1")) {
                if (typeId.equals("0")) {
                    manageLayout.setVisibility(View.GONE);
                } else {
                    manageLayout.setVisibility(View.VISIBLE);
                }
                editBar.setVisibility(View.GONE);
                if (adapter != null) adapter.selectedIds.clear();
                setSelectAllState("none");
                if (listBean.getData() != null) {
                    if (listBean.getData().getData() != null && !listBean.getData().getData().isEmpty()) {
                        // Roles "B" and "C" lose the header button and the manage bar. Other roles
                        // get the button back with the "编辑" label, and their manage bar depends on
                        // typeId.
                        if (SpUtils.getInstance(this).getputPositionTrue().equals("B") || SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
                            rightTx.setVisibility(View.GONE);
                            manageLayout.setVisibility(View.GONE);
                        } else {
                            if (typeId.equals("0")) {
                                manageLayout.setVisibility(View.GONE);
                            } else {
                                manageLayout.setVisibility(View.VISIBLE);
                            }
                            rightTx.setText("编辑");
                            rightTx.setVisibility(View.VISIBLE);
                            if (typeId.equals("0")) {
                                manageLayout.setVisibility(View.GONE);
                            } else {
                                manageLayout.setVisibility(View.VISIBLE);
                            }
                            editBar.setVisibility(View.GONE);
                        }
                        //聊天发送按钮角色显示
                        if (!TextUtils.isEmpty(imId)) {
                            rightTx.setVisibility(View.GONE);
                            manageLayout.setVisibility(View.GONE);
                        }
                        emptyTx.setVisibility(View.GONE);
                        pullRefreshListView.setVisibility(View.VISIBLE);

                        //加载更多
                        if (listBean.getData().getData().size() < 10)
                            updateLoadingState(false);
                        else
                            updateLoadingState(true);

                        if (isRefreshing) {
                            // The adapter is built once, with "gone" for roles B and C and
                            // "visible" otherwise. Later pages only call refresh on it.
                            dataList = listBean.getData().getData();
                            if (adapter == null) {
                                if (SpUtils.getInstance(this).getputPositionTrue().equals("B") || SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
                                    adapter = new MemorandumSelectAdapter(this, dataList, "no", "gone");
                                } else {
                                    adapter = new MemorandumSelectAdapter(this, dataList, "no", "visible");
                                }
                                listView.setAdapter(adapter);
                            } else {
                                adapter.refresh(dataList, "no");
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Load-more appends to the current rows, so positions of earlier rows
                            // do not change.
                            dataList.addAll(listBean.getData().getData());
                            if (adapter == null) {
                                if (SpUtils.getInstance(this).getputPositionTrue().equals("B") || SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
                                    adapter = new MemorandumSelectAdapter(this, dataList, "no", "gone");
                                } else {
                                    adapter = new MemorandumSelectAdapter(this, dataList, "no", "visible");
                                }
                                listView.setAdapter(adapter);
                            } else {
                                adapter.refresh(dataList, "no");
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // An empty first page shows the empty text and hides the list and the
                        // header button. An empty later page only stops paging.
                        if (isRefreshing) {
                            //无数据
                            if (SpUtils.getInstance(this).getputPositionTrue().equals("B") || SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
                                manageLayout.setVisibility(View.GONE);
                                editBar.setVisibility(View.GONE);
                            } else {
                                if (typeId.equals("0")) {
                                    manageLayout.setVisibility(View.GONE);
                                } else {
                                    manageLayout.setVisibility(View.VISIBLE);
                                }
                                editBar.setVisibility(View.GONE);
                            }

                            emptyTx.setVisibility(View.VISIBLE);
                            pullRefreshListView.setVisibility(View.GONE);
                            rightTx.setVisibility(View.GONE);
                        } else {
                            updateLoadingState(false);
                        }
                        //聊天发送按钮角色显示
                        if (!TextUtils.isEmpty(imId)) {
                            rightTx.setVisibility(View.GONE);
                            manageLayout.setVisibility(View.GONE);
                        }
                    }
                    // The item click listener is set again on each successful response, so it
                    // always reads the current dataList.
                    showInitialItemClick();
                } else if (isRefreshing) {
                    emptyTx.setVisibility(View.VISIBLE);
                    pullRefreshListView.setVisibility(View.GONE);
                    rightTx.setVisibility(View.GONE);
                } else {
                    updateLoadingState(false);
                }
            } else {
                // Reached when parsing fails or the code is not "1", and handled the same way as
                // missing data.
                if (isRefreshing) {
                    emptyTx.setVisibility(View.VISIBLE);
                    pullRefreshListView.setVisibility(View.GONE);
                    rightTx.setVisibility(View.GONE);
                } else {
                    updateLoadingState(false);
                }
            }
        } else if (tag.equals("delete")) {
            // A successful delete clears the selection and reloads from page one, which replaces
            // the list. A failure shows a toast and keeps the selection.
            BaseBean baseBean = JsonUtils.fromJson(content, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                adapter.selectedIds.clear();
                loadList();
            } else {
                ToastUtil.toastLongMessage("删除课程失败!");
            }
        }
        // Runs for both tags, so the dialog shown by requestDelete is hidden whether the delete
        // succeeds or fails.
        loadingDialog.hideLoading();
    }

    //加载更多，控制底部显示
    private void updateLoadingState(boolean more) {
        // Both directions are completed, so the indicator stops whichever gesture started the
        // load.
        pullRefreshListView.onPullDownRefreshComplete();
        pullRefreshListView.onPullUpRefreshComplete();
        pullRefreshListView.setHasMoreData(more);
    }

    //全选状态
    public void setSelectAllState(String all) {
        // Only "all" turns select-all on; any other value, such as the "none" that onResult
        // passes, turns it off.
        if (all.equals("all")) {
            selectState = "yes";
            selectImg.setImageResource(R.drawable.xuanzhong);
        } else {
            selectState = "no";
            selectImg.setImageResource(R.drawable.weixuanzhong);
        }
    }

    //查看详情
    public void showInitialItemClick() {
        // Opens the detail screen with the title and the id of the row at the clicked position in
        // dataList.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //查看详情
                Intent nIntent = new Intent(BusinessDevelopmentActivity.this,GongHaiDetailActivity.class);
                Bundle nBundle = new Bundle();
                nBundle.putString("title",title);
                nBundle.putString("idStr",String.valueOf(dataList.get(position).getId()));
                nIntent.putExtras(nBundle);
                // Request code 391 is matched in onActivityResult. A result of
                // MyApplication.designWidth from the detail screen is passed on to this screen's
                // caller and this screen closes.
                startActivityForResult(nIntent, 391);

            }
        });
    }

    //关闭界面
    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, cancels both requests and drops the references, then hides
        // and releases the loading dialog.
        super.onDestroy();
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a resultCode equal to MyApplication.designWidth triggers anything. Codes 310, 357
        // and 306 reload the list, and 391 propagates the result and finishes.
        if ((requestCode == 310) && (resultCode == MyApplication.designWidth)) {
            loadList();
        } else if ((requestCode == 357) && (resultCode == MyApplication.designWidth)) {
            loadList();
        }else if ((requestCode == 306) && (resultCode == MyApplication.designWidth)) {
            loadList();
        }else if ((requestCode == 391) && (resultCode == MyApplication.designWidth)) {
            setResult(MyApplication.designWidth);
            finish();
        }
    }

    /**
     * The keyboard search action hides the soft keyboard using the focused view's window token,
     * then searches the same way the search icon does. Returning true consumes the action, and
     * other actions return false for default handling.
     */
    public void initSearchEditor() {
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEd
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(BusinessDevelopmentActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchEd.getText().toString();
                    loadList();
                    return true;
                }
                return false;
            }
        });
    }
}
