/*
 * Shows a paged, pull-to-refresh list of house listings, either the signed-in user's or those of
 * the user passed in the user_id extra, and lets the owner select and delete them. onCreate reads
 * the extras, builds the views and calls requestHouseList. Every response comes back through
 * onResult, where the refreshing flag decides whether a page replaces dataList or is appended to
 * it. Selection state lives in three places: allSelected here, the adapter's selectedIds and each
 * bean's select flag, and the edit, select-all and delete handlers in onClick keep them in step. A
 * successful delete and a matching EventBus event both reload the first page.
 */
package com.ralveza.caiwoapp.housechange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.app.bean.HouseEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.adapter.HouseListAdapter;
import com.ralveza.caiwoapp.housechange.request.HouseDeleteRequest;
import com.ralveza.caiwoapp.housechange.request.HouseIndexRequest;
import com.ralveza.caiwoapp.producLlibrary.maimai.activity.ProductMaiMaiActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and as the ResponseListener for both the list request and the
 * delete request, so onResult tells them apart by tag.
 */
public class ChangListActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    //标题
    private TextView titleText;
    private ImageView searchImage, backImage,iconImage,selectImage;
    private LinearLayout topLayout,selectAllLayout,manageLayout,bottomLayout;
    /**
     * editText is the header label whose text doubles as the edit-mode flag: onClick and onResult
     * compare its current string to decide which mode the screen is in.
     */
    private TextView createHouseButton, emptyView, editText,deleteText;

    private PullToRefreshListView pullRefreshList;
    private ListView listView;
    /**
     * True while the pending list request is for the first page (initial load, pull-down, after a
     * delete, after an event). False after a pull-up, which makes onResult append instead of
     * replace and makes showEmptyView keep the rows already shown.
     */
    private boolean refreshing;
    private LoadingDialog loadingDialog;
    private HouseIndexRequest houseRequest;
    private HouseDeleteRequest deleteRequest;
    private HouseListAdapter adapter;
    /**
     * Empty means the list is the signed-in user's; otherwise the id is sent with the request and
     * the title switches to the other-user text.
     */
    private String userId = "";
    /**
     * Any value other than "show" hides the top bar, the edit label and both bottom bars, leaving
     * a read-only list; it also decides whether item clicks pass the from extra.
     */
    public String type="show";
    private OperatorDialog confirmDialog;

    /**
     * On first-page loads this is replaced by the response list; on later pages it is appended to.
     * Item clicks and select-all read positions from this same list, so it must stay the list the
     * adapter shows.
     */
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList = new ArrayList<>();

    public List<String> selectedIds=new ArrayList<>();
    /**
     * Holds "yes" or "no" for the select-all toggle; onClick branches on it, and setSelectAll lets
     * other callers set it together with the matching icon.
     */
    private String allSelected="no";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives events
        // while this activity exists.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        setContentView(R.layout.fragment_house_chang_fragment2);
        // Extras must be read before initViews, which picks the title and visible bars from userId
        // and type. The request goes out only after the views exist, because onResult writes to
        // them.
        readIntentExtras();
        initViews();
        loadingDialog.showLoading();
        requestHouseList();

    }


    /**
     * Each extra is copied only when it is non-null, so a missing user_id keeps the empty default
     * and a missing type keeps "show".
     */
    public void readIntentExtras(){
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("user_id") != null) {
                userId = getIntent().getExtras().getString("user_id");
            }
            if (getIntent().getExtras().getString("type") != null) {
                type=getIntent().getExtras().getString("type");
            }

        }
    }


    /**
     * Creates one HouseIndexRequest on the first call, under the tag onResult matches, and reuses
     * it afterwards. Each call sets the fixed section, status and user filter and asks for the
     * first page; setting refreshing to true makes the response replace dataList.
     */
    public void requestHouseList() {
        refreshing = true;
        if (houseRequest == null) {
            houseRequest = new HouseIndexRequest(this, "xueTangGongHaiHttp2");
        }
        houseRequest.setSectionId("3");
        houseRequest.setUserId(userId);
        houseRequest.setStatus("1");
        houseRequest.loadFirstPage();
    }


    /**
     * Needs readIntentExtras to have run, since the title and bar visibility depend on userId and
     * type. The edit label is made visible first and hidden again further down for non-show types.
     */
    public void initViews() {

        iconImage=(ImageView)findViewById(R.id.chanpinlu_image_icon);
        iconImage.setImageResource(R.drawable.maimailiebiao_fangyuanku);

        topLayout = (LinearLayout) findViewById(R.id.chanpin_includ_top_layout_view);
        topLayout.setOnClickListener(this);

        searchImage = (ImageView) findViewById(R.id.view_header_right_two_Img);
        searchImage.setImageResource(R.drawable.home_search);
        searchImage.setVisibility(View.VISIBLE);
        searchImage.setOnClickListener(this);

        editText = (TextView) findViewById(R.id.view_header_rightTx);
        editText.setText("编辑");
        editText.setVisibility(View.VISIBLE);
        editText.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        if (!TextUtils.isEmpty(userId)) {
            titleText.setText("TA的房源");
        } else {
            titleText.setText("我的房源");
        }

        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);

        deleteText = (TextView) findViewById(R.id.fapaichanpin_list_shanchu);
        deleteText.setOnClickListener(this);

        selectAllLayout = (LinearLayout) findViewById(R.id.activivty_faapaichanpin_select_layout);
        selectAllLayout.setOnClickListener(this);

        selectImage= (ImageView) findViewById(R.id.activivty_fapaichanpin_select_img);
        manageLayout= (LinearLayout) findViewById(R.id.activity_houseguanli_lay2);
        bottomLayout= (LinearLayout) findViewById(R.id.activity_fapaichanpin_layout);

        // In show mode both the manage bar and the bottom bar start visible; the edit toggle and
        // showEmptyView later switch between them.
        if (type.equals("show")){
            manageLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
        }else {
            topLayout.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            manageLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

        createHouseButton = (TextView) findViewById(R.id.house_shangchuanchanpin);
        createHouseButton.setOnClickListener(this);

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.actiivty_school_seas_listview);
        // Pull-to-load is off and scroll-to-load is on, so further pages are asked for through
        // onPullUpToRefresh in initRefresh.
        pullRefreshList.setPullLoadEnabled(false);
        pullRefreshList.setScrollLoadEnabled(true);

        listView = pullRefreshList.getRefreshableView();
        listView.setDividerHeight(0);
        // Set before any adapter exists. The listener reads dataList at click time, so it always
        // sees the current list.
        initItemClick();

        emptyView = (TextView) findViewById(R.id.message_kong_textview);

        initRefresh();

    }

    public void initRefresh() {

        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

                // Pull-down starts again from the first page. The indicator is closed at once
                // rather than on the response; setLoadState in onResult closes it again.
                refreshing = true;
                requestHouseList();
                pullRefreshList.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page from loadMore is appended in onResult because refreshing is false. If
                // no request exists yet, nothing loads.
                refreshing = false;
                if (houseRequest != null) {
                    houseRequest.loadNextPage();
                }
            }
        });
    }


    /**
     * Opens the detail screen for the tapped row, passing its unid as houseId and its lat and lng
     * as lat and lot. Without a network it shows a toast instead.
     */
    public void initItemClick(){

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    String houseId=String.valueOf(dataList.get(position).getUnid());
                    Intent intent = new Intent(ChangListActivity.this, ChangeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Only show mode passes the from extra; read-only lists leave it out.
                    if (type.equals("show")){
                        bundle.putString("from","zhuzhailiebiao");
                    }
                    bundle.putString("houseId",houseId);
                    bundle.putString("lat",dataList.get(position).getLat());
                    bundle.putString("lot",dataList.get(position).getLng());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });

    }

    /**
     * Handles the list tag and the delete tag. The hideLoading at the end runs for every response,
     * including tags neither branch matches.
     */
    @Override
    public void onResult(String result, String requestTag) {
        if (requestTag.equals("xueTangGongHaiHttp2")) {
            loadingDialog.hideLoading();
            HouseChangeZhuZhaiListBean houseListBean = JsonUtils.fromJson(result, HouseChangeZhuZhaiListBean.class);
            if (houseListBean != null) {
                String code = houseListBean.getCode();
                // Only code "1" counts as success. Any other code, a null bean, null data or an
                // empty page goes to showEmptyView, which blanks the screen only on first-page
                // loads.
                if (code.equals("1")) {
                    if (houseListBean.getData() != null) {
                        if (houseListBean.getData().getData() != null && !houseListBean.getData().getData().isEmpty()) {
                            listView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            pullRefreshList.setVisibility(View.VISIBLE);
                            // A page with fewer than 10 items is treated as the last one. For
                            // example, 7 items turns scroll loading off, while exactly 10 leaves
                            // it on; if the next page then comes back empty, showEmptyView ends
                            // loading.
                            if (houseListBean.getData().getData().size() < 10) {
                                setLoadState(false);
                            } else {
                                setLoadState(true);
                            }
                            if (refreshing) {
                                // The response list itself becomes dataList, so later pull-up
                                // pages are appended to this same list object.
                                dataList = houseListBean.getData().getData();
                                if (adapter == null) {
                                    adapter = new HouseListAdapter(ChangListActivity.this, dataList);
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.setHouses(dataList);
                                    // When the header is not in edit mode, the adapter is forced
                                    // back to normal mode so that reloaded rows are not shown as
                                    // selectable.
                                    if (editText.getText().toString().equals("编辑")){
                                        adapter.setEditMode("no");
                                    }
                                    adapter.notifyDataSetChanged();
                                 }
                            } else {
                                // A further page is added to the end of the current list and
                                // handed to the adapter again.
                                dataList.addAll(houseListBean.getData().getData());
                                if (adapter == null) {
                                    adapter = new HouseListAdapter(ChangListActivity.this, dataList);
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.setHouses(dataList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showEmptyView();
                        }

                    } else {
                        showEmptyView();
                    }
                } else {
                    showEmptyView();
                }
            } else {
                showEmptyView();
            }
        }else if (requestTag.equals("deleteHouseHttp")) {
            loadingDialog.hideLoading();
            BaseBean result2 = JsonUtils.fromJson(result, BaseBean.class);
            if (result2 != null) {
                String code = result2.getCode();
                // On success the first page is reloaded and every piece of selection state is
                // reset: allSelected, the adapter's ids and the select-all icon. The edit label is
                // left alone, so the screen stays in edit mode if it was in it.
                if (code.equals("1")) {
                    loadingDialog.showLoading();
                    requestHouseList();
                    allSelected="no";
                    adapter.selectedIds.clear();
                    selectImage.setImageResource(R.drawable.weixuanzhong);
                }else {
                    ToastUtil.toastShortMessage("删除失败，请重新操作");
                }
            } else {
                ToastUtil.toastShortMessage("删除失败，请重新操作");
            }
        }
        loadingDialog.hideLoading();
    }


    /**
     * On a first-page load this hides the list and shows the empty text. In show mode it also
     * resets the header to the edit label and brings back the manage bar, which leaves edit mode.
     * On a later page it only stops further loading and keeps the rows already shown.
     */
    public void showEmptyView() {
        if (refreshing) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            pullRefreshList.setVisibility(View.GONE);
            if (type.equals("show")){
                editText.setText("编辑");
                manageLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
            }else {
                manageLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
            setLoadState(false);
        } else {
            setLoadState(false);
        }
    }

    /**
     * Ends both refresh indicators and tells the list whether scrolling to the end should ask for
     * another page.
     */
    private void setLoadState(boolean state) {
        pullRefreshList.onPullDownRefreshComplete();
        pullRefreshList.onPullUpRefreshComplete();
        pullRefreshList.setHasMoreData(state);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Toggles between all selected and none selected, and does nothing before the first
            // list arrives. Selecting all rebuilds adapter.selectedIds from every unid in dataList
            // and marks every bean selected; deselecting clears both. In either case the adapter
            // is put into edit mode and redrawn.
            case R.id.activivty_faapaichanpin_select_layout:
                if (adapter!=null){
                    if (allSelected.equals("yes")){
                        adapter.selectedIds.clear();
                        allSelected="no";
                        for (int i=0;i<dataList.size();i++){
                            dataList.get(i).setSelect("no");
                        }
                        selectImage.setImageResource(R.drawable.weixuanzhong);
                    }else {
                        allSelected="yes";
                        adapter.selectedIds.clear();
                        for (int i=0;i<dataList.size();i++){
                            adapter.selectedIds.add(String.valueOf(dataList.get(i).getUnid()));
                        }
                        for (int i=0;i<dataList.size();i++){
                            dataList.get(i).setSelect("yes");
                        }
                        selectImage.setImageResource(R.drawable.xuanzhong);
                    }
                    adapter.setHouses(dataList);
                    adapter.setEditMode("yes");
                    adapter.notifyDataSetChanged();
                }
                break;

            case R.id.view_header_back_Img:
                finish();
                break;


            case R.id.chanpin_includ_top_layout_view://去卖卖
                startActivity(new Intent(this, ProductMaiMaiActivity.class));
                break;

            case R.id.house_shangchuanchanpin:
                startActivity(new Intent(this, CreateChangeActivity.class));
                break;

            // The label's text is the mode. Entering edit mode needs a non-empty list; it clears
            // earlier picks and swaps the manage bar for the delete bar.
            case R.id.view_header_rightTx:
                if (editText.getText().toString().equals("编辑")){
                    if (emptyView.getVisibility() == View.VISIBLE){
                        ToastUtil.toastLongMessage("暂无可编辑房源");
                    }else {
                        editText.setText("取消");
                        if (adapter!=null){
                            adapter.selectedIds.clear();
                            adapter.setEditMode("yes");
                        }
                        manageLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    editText.setText("编辑");
                    if (adapter!=null){
                        adapter.selectedIds.clear();
                        adapter.setEditMode("no");
                        adapter.selectedIds.clear();
                        allSelected="no";
                        for (int i=0;i<dataList.size();i++){
                            dataList.get(i).setSelect("no");
                        }
                        adapter.setHouses(dataList);
                        adapter.selectAllState="yes";
                        adapter.notifyDataSetChanged();
                    }
                    manageLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.view_header_right_two_Img://搜索
                // Passes the same user_id, so the search covers the same person's listings.
                Intent intent = new Intent(this, ChangeSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            // Asks for confirmation only when the adapter holds at least one selected id;
            // otherwise it shows a toast.
            case R.id.fapaichanpin_list_shanchu:
                if (adapter!=null){
                    if (adapter.selectedIds==null || adapter.selectedIds.size()<=0){
                        ToastUtil.toastLongMessage("请选择产品");
                    }else {
                        showDeleteConfirm();
                    }
                }
                break;


        }

    }


    /**
     * Reuses one dialog instance but sets the confirm listener again on each call. Confirming
     * calls deleteSelectedHouses.
     */
    public void showDeleteConfirm() {
        if (confirmDialog == null) {
            confirmDialog = new OperatorDialog(ChangListActivity.this, false);
        }
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setTitleText("删除提示");
        confirmDialog.setContentText("确定要删除选中的产品吗");
        confirmDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelectedHouses();
            }
        });
        confirmDialog.showFixedSize(Gravity.CENTER);
        confirmDialog.show();
    }


    /**
     * Joins adapter.selectedIds with commas and no trailing comma, so [12, 40, 7] becomes
     * "12,40,7", and sends them in one delete request; the response arrives in onResult under the
     * delete tag. Needs the adapter to exist, which the onClick path checks before calling.
     */
    public void deleteSelectedHouses(){
        loadingDialog.showLoading();
        StringBuffer  buffer=new StringBuffer ();
        selectedIds.clear();
        if (deleteRequest == null) {
            deleteRequest = new HouseDeleteRequest(ChangListActivity.this, "deleteHouseHttp");
        }
        for (int j=0;j<adapter.selectedIds.size();j++){
            if (j==adapter.selectedIds.size()-1){
                buffer.append(adapter.selectedIds.get(j));
            }else {
                buffer.append(adapter.selectedIds.get(j)+",");
            }
        }
        String ids=buffer.toString();
        deleteRequest.setHouseUnids(ids);
        deleteRequest.execute();
    }

    /**
     * Unregisters from EventBus, cancels both requests if present, and hides and drops the loading
     * dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (deleteRequest != null) {
            deleteRequest.cancel();
            deleteRequest = null;
        }
        if (houseRequest != null) {
            houseRequest.cancel();
            houseRequest = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Subscribe
    public void onEventMainThread(HouseEventBean networkBean) {
        if (networkBean != null) {
            if (networkBean.getType() != null && networkBean.getType().equals("chaungjianzhuzhai")) {
                loadingDialog.showLoading();
                requestHouseList();
            }
        }
    }

    /**
     * Lets callers outside onClick keep the select-all toggle in step: "all" sets "yes" with the
     * selected icon, and any other value sets "no".
     */
    public void setSelectAll(String type){
        if (type.equals("all")){
            allSelected="yes";
            selectImage.setImageResource(R.drawable.xuanzhong);
        }else {
            allSelected="no";
            selectImage.setImageResource(R.drawable.weixuanzhong);
        }
    }


}
