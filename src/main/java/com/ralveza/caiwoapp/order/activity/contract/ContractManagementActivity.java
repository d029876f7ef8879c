/*
 * Shows a searchable, paged list of contracts and opens a contract screen when an item is tapped.
 * loadContracts, search and pull-down reload the first page through one ContractListRequest, and
 * its "hetongList" responses come back to onResult, where the refreshing flag decides whether the
 * page replaces dataList or is appended to it. Note edits and change-flag cancels use their own
 * lazily created requests; their "update" and "quXiaoXinBiaoHttp" responses write to the dataList
 * slots saved in position and cancelPosition. A tap stores the item's contract_sn and order id,
 * which onActivityResult reads to open the follow-up screen after a signing result.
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
import com.ralveza.caiwoapp.order.adapter.ContractManagementAdapter;
import com.ralveza.caiwoapp.order.request2.ContractCancelRequest;
import com.ralveza.caiwoapp.order.request2.ContractListRequest;
import com.ralveza.caiwoapp.order.request2.ContractNoteEditRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class ContractManagementActivity extends BaseActivity
        implements View.OnClickListener, ResponseListener {

    private ImageView backImage;
    private TextView titleText;
    private EditText searchEdit;
    private ImageView searchButton;
    private ListView listView;
    private TextView emptyView;
    private TextView rightText;

    private ContractManagementAdapter adapter;
    private ContractListRequest contractListRequest;
    private ContractCancelRequest cancelRequest;
    private ContractNoteEditRequest noteRequest;

    /**
     * Starts empty, so the first load sends an empty keyword; search and the search button both
     * copy searchEdit's text here before reloading.
     */
    private String keyword = "";
    private String orderId;

    /**
     * Written on each item tap together with orderId and read later in onActivityResult; both stay
     * null until an item has been tapped.
     */
    private String contractSn;

    private int bUserId;
    private int cUserId;
    private int fUserId;

    /**
     * position and pendingValue belong to the pending note edit, cancelPosition to the pending
     * cancel; a second call before the response arrives overwrites them, so the response lands on
     * the latest slot.
     */
    private int position;
    private int cancelPosition;
    private String pendingValue;
    /**
     * True means the next list response replaces dataList, false means it is appended;
     * loadContracts and pull-down set it true, pull-up sets it false.
     */
    private boolean refreshing;
    private ContractManagementBean contractData;
    /**
     * The same list object is handed to the adapter and grows in place when later pages are
     * appended; it stays null until a non-empty page arrives while refreshing.
     */
    private List<ContractManagementBean.DataBean> dataList;
    private LoadingDialog loadingDialog;
    private PullToRefreshListView pullListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_management);
        // Created before loadContracts runs, because loadContracts shows this dialog immediately.
        loadingDialog = new LoadingDialog(this);
        initViews();
        // Runs before setupRefresh and creates contractListRequest, so the null checks in the
        // refresh listener pass for any later pull.
        loadContracts();
        setupRefresh();
    }

    public void initViews() {
        searchEdit = findViewById(R.id.chanpin_search_ed);
        searchButton = findViewById(R.id.chanpin_search_img);
        searchButton.setOnClickListener(this);
        setupSearch();

        emptyView = findViewById(R.id.activity_contract_empty);
        backImage = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);
        backImage.setOnClickListener(this);
        titleText.setText("合同管理");

        pullListView = findViewById(R.id.activity_contract_listview);
        // The inner ListView carries the adapter, divider settings and item click listener; the
        // wrapper only handles the refresh gestures.
        listView = pullListView.getRefreshableView();
        listView.setDivider(null);
        // Pull-up loading is turned off and scroll loading is turned on, so more items are
        // requested by scrolling to the end rather than by a pull gesture.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        listView.setDividerHeight(0);

        rightText = findViewById(R.id.view_header_rightTx);
        rightText.setText("草稿箱");
        rightText.setOnClickListener(this);

        // The stored position value is read twice; for "B" or "C" the right header text and its
        // screen are hidden, and any other value shows them.
        if (SpUtils.getInstance(this).getputPositionTrue().equals("B") || SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setVisibility(View.VISIBLE);
        }
    }

    // ===== 搜索 =====
    public void setupSearch() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager)
                            searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Same steps as the search button in onClick: take the field text as the
                    // keyword and reload from the first page.
                    keyword = searchEdit.getText().toString();
                    loadContracts();
                    return true;
                }
                return false;
            }
        });
    }

    // ===== 下拉刷新与上拉加载 =====
    public void setupRefresh() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Set before the request so the response replaces the list; the pull indicator is
                // closed at once here, and setPullLoadMode closes it again when the response
                // arrives.
                refreshing = true;
                if (contractListRequest != null) {
                    contractListRequest.loadFirstPage();
                    pullListView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cleared so onResult appends the next page to dataList instead of replacing it.
                refreshing = false;
                if (contractListRequest != null) {
                    contractListRequest.loadNextPage();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chanpin_search_img) {
            keyword = searchEdit.getText().toString();
            loadContracts();
        } else if (id == R.id.view_header_back_Img) {
            finish();
        } else if (id == R.id.view_header_rightTx) {
            Intent intent = new Intent(this, ContractManagementCgActivity.class);
            // Request code 343 makes onActivityResult reload the list on return, whatever the
            // result code.
            startActivityForResult(intent, 343);
        }
    }

    @Override
    public void onResult(String content, String tag) {
        // The tag is the one given to the request's constructor, so each branch handles one
        // request type.
        if (tag.equals("hetongList")) {
            contractData = JsonUtils.fromJson(content, ContractManagementBean.class);
            // Only code "1" counts as success; unparsable JSON or any other code goes to
            // showEmptyState, like an empty page.
            if (contractData != null && contractData.getCode().equals("1")) {
                if (contractData.getData() == null || contractData.getData().isEmpty()) {
                    showEmptyState();
                } else {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    pullListView.setVisibility(View.VISIBLE);

                    // Fewer than 10 items ends loading: a page of 7 calls setHasMoreData(false),
                    // while a page of 10 or more leaves more loading on.
                    if (contractData.getData().size() < 10) {
                        setPullLoadMode(false);
                    } else {
                        setPullLoadMode(true);
                    }

                    // Each item's state is reset to "zhengchang"; on append the loop also resets
                    // items loaded earlier.
                    if (refreshing) {
                        dataList = contractData.getData();
                        for (int i = 0; i < dataList.size(); i++) dataList.get(i).setState("zhengchang");
                        if (adapter == null) {
                            adapter = new ContractManagementAdapter(dataList, this);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setContracts(dataList);
                            adapter.notifyDataSetChanged();
                        }
                        // The listener is installed again on each refresh; it reads the dataList
                        // field when a tap happens, so it always sees the current list.
                        setupItemClick();
                    } else {
                        dataList.addAll(contractData.getData());
                        for (int i = 0; i < dataList.size(); i++) dataList.get(i).setState("zhengchang");
                        // The append path reuses the adapter created by an earlier first-page
                        // response.
                        adapter.setContracts(dataList);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                showEmptyState();
            }
        } else if (tag.equals("update")) {
            BaseBean base = JsonUtils.fromJson(content, BaseBean.class);
            if (base != null && base.getCode().equals("1")) {
                // Only after the server confirms does the note change locally, in the slot saved
                // by updateNote.
                dataList.get(position).setNote(pendingValue);
                dataList.get(position).setState("zhengchang");
                adapter.setContracts(dataList);
                adapter.notifyDataSetChanged();
            } else {
                // On failure the list is left as it was, so the old note stays on screen.
                ToastUtil.toastShortMessage("修改失败请重新操作");
            }
        } else if (tag.equals("quXiaoXinBiaoHttp")) {
            BaseBean base = JsonUtils.fromJson(content, BaseBean.class);
            if (base != null && base.getCode().equals("1")) {
                // Clearing is_change stops a later tap on the same item from sending another
                // cancel request.
                dataList.get(cancelPosition).setIs_change(0);
                adapter.setContracts(dataList);
                adapter.notifyDataSetChanged();
            }
        }
        // Runs for every tag, including unknown ones, so the dialog shown by loadContracts is
        // closed by any response.
        loadingDialog.hideLoading();
    }

    public void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // These fields are saved for onActivityResult, which builds the follow-up screen
                // from contractSn and orderId after a signing result.
                contractSn = dataList.get(pos).getContract_sn();
                orderId = dataList.get(pos).getOrder_id();
                bUserId = dataList.get(pos).getB_user_id();
                cUserId = dataList.get(pos).getC_user_id();
                fUserId = dataList.get(pos).getF_user_id();
                openContract(
                        dataList.get(pos).getIs_contract_sign(),
                        dataList.get(pos).getOrder_id(),
                        dataList.get(pos)
                );
                // The screen for the item is opened first; if its is_change is 1, the cancel
                // request is also sent and its response clears the flag at cancelPosition.
                if (dataList.get(pos).getIs_change() == 1) {
                    cancelPosition = pos;
                    cancelChange(dataList.get(pos).getContract_sn());
                }
            }
        });
    }

    public void showEmptyState() {
        // An empty first page shows the empty view and hides the list; an empty later page only
        // stops further loading and keeps the items already shown.
        if (refreshing) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            pullListView.setVisibility(View.GONE);
        } else {
            setPullLoadMode(false);
        }
    }

    /**
     * Closes both pull indicators and sets whether scrolling may load another page.
     */
    private void setPullLoadMode(boolean hasMore) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(hasMore);
    }

    /**
     * The index must refer to dataList as it is when the response arrives, because the update
     * branch of onResult writes to that slot.
     */
    public void updateNote(String recordId, String noteValue, int index) {
        // Stored for the "update" branch of onResult, which runs after the server responds.
        position = index;
        pendingValue = noteValue;
        if (noteRequest == null) {
            noteRequest = new ContractNoteEditRequest(this, "update");
        }
        noteRequest.setId(recordId);
        noteRequest.setNote(noteValue);
        noteRequest.execute();
    }

    public void openContract(int isContractSign, String orderId, ContractManagementBean.DataBean dataBean) {
        // Cleared before the contract screen is chosen, for whichever branch opens a screen.
        MyApplication.noticeCache = "";
        // The stored user id must be numeric text, because parseInt throws on anything else.
        int userId = Integer.parseInt(SpUtils.getInstance(this).getUserId());
        // Example: sign 1, f_user_id 5, a_user_id 3 and current user 5 opens
        // ContractFormationNewActivity; if the user matches neither a nor f, nothing opens. Sign
        // values other than 0, 1 or 2 open nothing.
        if (isContractSign == 1) {
            if (dataBean.getF_user_id() != 0) {
                if (dataBean.getA_user_id() == userId) {
                    Intent intent = new Intent(this, CreateOrUpdateHeTongActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 408);
                } else if (dataBean.getF_user_id() == userId) {
                    Intent intent = new Intent(this, ContractFormationNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("type", "create");
                    bundle.putString("url", "http://www.shop.example/m/contract/show/contract_sn/" + dataBean.getContract_sn() + ".html");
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
        } else if (isContractSign == 0) {
            // For sign 0 the read-only screen opens only when show_contract is 1, and it starts
            // without a request code, so no result comes back.
            if (dataBean.getShow_contract() == 1) {
                Intent intent = new Intent(this, ChaKanHeTongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getContract_sn());
                bundle.putString("type", "dingdan");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (isContractSign == 2) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(this, ChaKanXiuGaiActivity.class);
            bundle.putString("type", "update");
            bundle.putString("orderId", orderId);
            bundle.putString("contract_sn", dataBean.getContract_sn());
            intent.putExtras(bundle);
            startActivityForResult(intent, 408);
        }
    }

    /**
     * The request is built once and reused; each call only swaps in a new contract_sn before
     * executing.
     */
    public void cancelChange(String contractSn) {
        if (cancelRequest == null) {
            cancelRequest = new ContractCancelRequest(this, "quXiaoXinBiaoHttp");
        }
        cancelRequest.setContractSn(contractSn);
        cancelRequest.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 343 reloads after returning from the drafts screen; 408 and 564 are the codes used by
        // the contract screens started in this activity.
        if (requestCode == 343) {
            loadContracts();
        } else if (requestCode == 408 && resultCode == MyApplication.resultCodeSigned) {
            // The follow-up screen opens only when signedContractSms is non-empty. isSelef is "no"
            // when signedContractChatId is set.
            if (!MyApplication.signedContractSms.equals("")) {
                Intent intent = new Intent(this, ContractFormationNewActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("contract_sn", contractSn);
                bundle.putString("duanxin", MyApplication.signedContractSms);
                if (!MyApplication.signedContractChatId.equals("")) {
                    bundle.putString("isSelef", "no");
                } else {
                    bundle.putString("isSelef", "yes");
                }
                // The link and orderId come from the item tapped most recently, not from the
                // result intent.
                bundle.putString("lianjie", "http://www.shop.example/m/contract/show/contract_sn/" + contractSn + ".html");
                bundle.putString("orderId", orderId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 564);
            }
        } else if (requestCode == 564 && resultCode == MyApplication.resultCodeDone) {
            setResult(MyApplication.resultCodeDone);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Each outstanding request is cancelled and its reference dropped, and the dialog is
        // hidden before being released.
        super.onDestroy();
        if (contractListRequest != null) {
            contractListRequest.cancel();
            contractListRequest = null;
        }
        if (cancelRequest != null) {
            cancelRequest.cancel();
            cancelRequest = null;
        }
        if (noteRequest != null) {
            noteRequest.cancel();
            noteRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    public void loadContracts() {
        // Shown here and hidden at the end of onResult, once any response arrives.
        loadingDialog.showLoading();
        refreshing = true;
        if (contractListRequest == null) {
            // The tag passed here must match the "hetongList" branch in onResult.
            contractListRequest = new ContractListRequest(this, "hetongList");
        }
        // The request is reused, so the keyword set here also applies to the next pages loaded by
        // scrolling.
        contractListRequest.setKeywords(keyword);
        contractListRequest.loadFirstPage();
    }
}
