/*
 * Shows a pageable, keyword-searchable list of contracts with status "2", and routes taps on rows
 * to other contract screens. Each request object is built once, with this activity as listener and
 * a fixed tag, and onResult tells the replies apart by that tag. Replies update the shared
 * dataList and adapter. The refreshing flag, set before each list request, tells onResult whether
 * the reply replaces the list or is appended to it. Screens started with request code 408 can
 * chain to a second screen under code 564, and a success result from that screen closes this one
 * too.
 */
package com.ralveza.caiwoapp.order.activity.contract;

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
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ContractManagementBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.adapter.ContractManagementCgAdapter;
import com.ralveza.caiwoapp.order.request2.ContractCancelRequest;
import com.ralveza.caiwoapp.order.request2.ContractListRequest;
import com.ralveza.caiwoapp.order.request2.ContractNoteEditRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * Screen titled as the draft box: lists contracts with status "2", searchable by keyword. Every
 * network reply arrives in onResult, told apart by the tag each request was built with.
 */
public class ContractManagementCgActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backButton;
    private TextView titleView;
    private ListView listView;

    /**
     * Created on the first loadContracts call and reused after that. The refresh listener calls it
     * directly, so loadContracts must run before any pull or scroll load can fire.
     */
    private ContractListRequest contractRequest;
    private ContractManagementBean contractData;
    /**
     * Backing list handed to the adapter. A first page replaces it and later pages are appended to
     * it. It is indexed by list positions on item clicks, and by position and changePosition when
     * replies arrive.
     */
    private List<ContractManagementBean.DataBean> dataList;
    private ContractManagementCgAdapter adapter;

    /**
     * True when the next list reply is a first page, which replaces the rows. False when it is a
     * next page, which is appended. It also decides whether an empty reply shows the empty view or
     * only stops further loading.
     */
    private boolean refreshing;
    private TextView emptyView;
    private LoadingDialog loadingDialog;
    private PullToRefreshListView pullListView;

    private int bUserId;
    private int cUserId;
    private int fUserId;
    private EditText searchEdit;
    private ImageView searchButton;
    /**
     * Read from the search box only when a search is triggered by the keyboard action or the
     * search icon, not while typing.
     */
    private String keyword="";

    //编辑
    private ContractNoteEditRequest updateRequest;
    /**
     * Row index stored by updateNote so that the "update" reply writes currentNote back to that
     * row.
     */
    private int position;
    private String currentNote;
    private ContractCancelRequest cancelRequest;
    /**
     * Row whose change flag is cleared when the "quXiaoXinBiaoHttp" reply succeeds. It is set on
     * the item click just before cancelChange is sent.
     */
    private int changePosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_management);
        loadingDialog = new LoadingDialog(this);
        initViews();
        // Runs before setupRefresh, so contractRequest already exists when the refresh listener is
        // registered.
        loadContracts();
        setupRefresh();
    }

    /**
     * Starts a fresh first-page load with the current keyword. The dialog shown here is hidden at
     * the end of onResult, whatever the reply's tag.
     */
    public void loadContracts() {
        loadingDialog.showLoading();
        refreshing = true;
        if (contractRequest == null) {
            // The tag given here is what onResult matches to recognise a list reply.
            contractRequest = new ContractListRequest(this, "hetongList");
        }
        contractRequest.setKeywords(keyword);
        contractRequest.setContractStatus("2");
        contractRequest.loadFirstPage();
    }

    public void initViews() {
        searchEdit = (EditText) findViewById(R.id.chanpin_search_ed);
        searchButton = (ImageView) findViewById(R.id.chanpin_search_img);
        searchButton.setOnClickListener(this);
        setupSearch();
        emptyView = (TextView) findViewById(R.id.activity_contract_empty);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        titleView = (TextView) findViewById(R.id.view_header_title_Tx);
        backButton.setOnClickListener(this);
        titleView.setText("草稿箱");


        pullListView = (PullToRefreshListView) findViewById(R.id.activity_contract_listview);
        listView = pullListView.getRefreshableView();
        listView.setDivider(null);
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        listView.setDividerHeight(0);
    }


    public void setupSearch() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before the new search is loaded.
                    imm.hideSoftInputFromWindow(ContractManagementCgActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchEdit.getText().toString();
                    loadContracts();
                    return true;
                }
                return false;
            }
        });
    }


    public void setupRefresh() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from the first page, so the reply replaces the rows instead
                // of being appended to them.
                refreshing = true;
                contractRequest.loadFirstPage();
                pullListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A next-page load appends to dataList when its reply arrives.
                refreshing = false;
                contractRequest.loadNextPage();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.chanpin_search_img:
                keyword = searchEdit.getText().toString();
                loadContracts();
                break;
        }
    }


    @Override
    public void onResult(String json, String tag) {
        if (tag.equals("hetongList")) {
            contractData = JsonUtils.fromJson(json, ContractManagementBean.class);
            // Only a parsed reply with code "1" is shown. Unparsable JSON or any other code goes
            // to showEmptyState.
            if (contractData != null && contractData.getCode().equals("1")) {
                //刷新操作
                if (contractData.getData() != null && !contractData.getData().isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    pullListView.setVisibility(View.VISIBLE);
                    // A page with fewer than 10 rows turns further loading off. For example, 7
                    // rows give setHasMoreData(false), while 10 rows leave it on.
                    if (contractData.getData().size() < 10) {//不能加载更多
                        setPullLoadMode(false);
                    } else {
                        setPullLoadMode(true);
                    }
                    if (refreshing) {
                        // The reply's own list becomes dataList, and each row's state is reset to
                        // "zhengchang" before the adapter gets it.
                        dataList = contractData.getData();
                        for (int i = 0; i < dataList.size(); i++) {
                            dataList.get(i).setState("zhengchang");//设置初始状态为zhengchang
                        }
                        if (adapter == null) {
                            adapter = new ContractManagementCgAdapter(dataList, this);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setContracts(dataList);
                            adapter.notifyDataSetChanged();
                        }
                        // The click listener is set again after each first page. It reads dataList
                        // at click time, so it also sees rows appended later.
                        setupItemClick();
                    } else {
                        //加载更多
                        dataList.addAll(contractData.getData());
                        for (int i = 0; i < dataList.size(); i++) {
                            dataList.get(i).setState("zhengchang");//设置初始状态为zhengchang
                        }
                        adapter.setContracts(dataList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showEmptyState();
                }
            } else {
                showEmptyState();
            }
        } else if (tag.equals("update")) {
            BaseBean bean = JsonUtils.fromJson(json, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                // Applies the saved note only after the server accepts it, at the index stored by
                // updateNote.
                dataList.get(position).setNote(currentNote);
                dataList.get(position).setState("zhengchang");//设置初始状态为zhengchang
                adapter.setContracts(dataList);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.toastShortMessage("修改失败请重新操作");
            }

        } else if (tag.equals("quXiaoXinBiaoHttp")) {
            BaseBean baseBean = JsonUtils.fromJson(json, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                // Clears the change flag, so later taps on this row no longer send a cancel
                // request.
                dataList.get(changePosition).setIs_change(0);
                adapter.setContracts(dataList);
                adapter.notifyDataSetChanged();
            }
        }
        // Runs for every tag, including failed replies, so the dialog never stays up after any
        // reply.
        loadingDialog.hideLoading();
    }


    public void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The order id and contract number are kept in fields for onActivityResult, which
                // passes them on when chaining to the second screen.
                orderId = dataList.get(i).getOrder_id();
                contractSn = dataList.get(i).getContract_sn();
                bUserId = dataList.get(i).getB_user_id();
                cUserId = dataList.get(i).getC_user_id();
                fUserId = dataList.get(i).getF_user_id();
                openContract(dataList.get(i).getIs_contract_sign(), dataList.get(i).getOrder_id(), dataList.get(i));
                // When the row is flagged as changed, the same tap that opens the contract also
                // sends the request to clear that flag.
                if (dataList.get(i).getIs_change() == 1) {
                    changePosition = i;
                    cancelChange(dataList.get(i).getContract_sn());
                }
            }
        });
    }


    /**
     * When a first page is empty, the list is swapped for the empty view. When a next page is
     * empty, the rows already shown stay and only further loading is stopped.
     */
    public void showEmptyState() {
        if (refreshing) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            pullListView.setVisibility(View.GONE);
        } else {
            setPullLoadMode(false);
        }
    }


    /**
     * Ends both the pull-down and the pull-up indicators, then sets whether more pages may load.
     */
    private void setPullLoadMode(boolean canLoadMore) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(canLoadMore);
    }


    /**
     * Sends a row's new note to the server. A second call before the reply arrives overwrites
     * position and currentNote, so the reply is applied to the latest call's row.
     */
    public void updateNote(String id, String note, int position) {
        this.position = position;
        this.currentNote = note;
        if (this.updateRequest == null) {
            this.updateRequest = new ContractNoteEditRequest(this, "update");
        }
        this.updateRequest.setId(id);
        this.updateRequest.setNote(note);
        this.updateRequest.execute();
    }

    /**
     * Chooses a screen from isContractSign. With 1 and no F user, it opens
     * CreateOrUpdateHeTongActivity. With 1 and an F user, the A user opens that same screen and
     * the F user opens ContractFormationNewActivity. With 0 it opens a view-only screen, and only
     * when show_contract is 1. With 2 it opens ChaKanXiuGaiActivity. Any other value, or a user
     * who is neither A nor F, opens nothing.
     */
    public void openContract(int isContractSign, String orderId, ContractManagementBean.DataBean data) {
        // Throws NumberFormatException if the stored user id is not a decimal integer.
        int myUserId = Integer.parseInt(SpUtils.getInstance(this).getUserId());
        //拟定合同
        if (isContractSign == 1) {
            if (data.getF_user_id() != 0) {
                if (data.getA_user_id() == myUserId) {
                    //合同 页面
                    Intent intent = new Intent(this, CreateOrUpdateHeTongActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 408);
                } else if (data.getF_user_id() == myUserId) {
                    //合同 页面
                    Intent intent = new Intent(this, ContractFormationNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("type", "create");
                    // The page address ends with the row's contract_sn.
                    String urll = "http://www.contract-site.example/m/contract/show/contract_sn/" + data.getContract_sn() + ".html";
                    bundle.putString("url", urll);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 408);
                }
            } else {
                Intent intent = new Intent(this, CreateOrUpdateHeTongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 408);
            }
        } else if (isContractSign == 0) {//查看合同
            //展示的时候要看有没有权限
            if (data.getShow_contract() == 1) {
                //合同查看页面
                Intent intent = new Intent(this, ChaKanHeTongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", data.getContract_sn());
                bundle.putString("type", "dingdan");
                intent.putExtras(bundle);
                // Started without a request code, so closing this screen never reaches
                // onActivityResult.
                startActivity(intent);
            }
        } else if (isContractSign == 2) {//查看合同变更
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(this, ChaKanXiuGaiActivity.class);
            bundle.putString("type", "update");
            bundle.putString("orderId", orderId);
            bundle.putString("contract_sn", data.getContract_sn());
            intent.putExtras(bundle);
            startActivityForResult(intent, 408);
        }
    }

    /**
     * Reuses one cancel request; its tag is matched in onResult.
     */
    public void cancelChange(String contractSn) {
        if (cancelRequest == null) {
            cancelRequest = new ContractCancelRequest(this, "quXiaoXinBiaoHttp");
        }
        cancelRequest.setContractSn(contractSn);
        cancelRequest.execute();
    }

    /**
     * Set on each item click and read when a launched screen returns with code 408.
     */
    private String contractSn;
    private String orderId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 343 reloads the list from the first page, whatever the result
        // code is.
        if (requestCode == 343) {
            loadContracts();
        }
        if (requestCode == 408 && resultCode == MyApplication.resultCodeConfirm) {
            // The second screen opens only when MyApplication.smsText holds text. Otherwise a
            // confirmed 408 result does nothing.
            if (!MyApplication.smsText.equals("")) {
                //自动填充页面
                Intent intent = new Intent(this, ContractFormationNewActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("contract_sn", contractSn);
                bundle.putString("duanxin", MyApplication.smsText);

                if (MyApplication.otherSigner.equals("")) {
                    // The "isSelef" value is "yes" when MyApplication.otherSigner is empty, and
                    // "no" otherwise.
                    bundle.putString("isSelef", "yes");
                } else {
                    bundle.putString("isSelef", "no");
                }
                String urll = "http://www.contract-site.example/m/contract/show/contract_sn/" + contractSn + ".html";
                bundle.putString("lianjie", urll);
                bundle.putString("orderId", orderId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 564);
            }
        } else if (requestCode == 564 && resultCode == MyApplication.resultCodeSuccess) {
            //创建,修改成功后的回调
            setResult(MyApplication.resultCodeSuccess);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels each request that was ever created and drops the references to them and to the
        // dialog and adapter.
        if (contractRequest != null) {
            contractRequest.cancel();
            contractRequest = null;
        }
        if (cancelRequest != null) {
            cancelRequest.cancel();
            cancelRequest = null;
        }
        if (updateRequest != null) {
            updateRequest.cancel();
            updateRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }
}
