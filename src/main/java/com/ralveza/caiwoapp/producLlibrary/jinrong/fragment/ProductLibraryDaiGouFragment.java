/*
 * Shows one product category as a paged list with pull-to-refresh, fetched through
 * PublicListRequest with a fixed product type name and an empty keyword. Loading starts lazily:
 * setUserVisibleHint calls requestData the first time the tab is visible with its views built and
 * a network present. Each reply named "orderList" comes back through onResult, which replaces or
 * appends rows according to isRefreshing. Tapping a row records its position and opens
 * ProductDeatilsNewActivity. An EventBus event carrying the same state tag written into that
 * intent then updates that row's collection flag in place.
 */
package com.ralveza.caiwoapp.producLlibrary.jinrong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ChanPinListBean;
import com.ralveza.caiwoapp.app.bean.JInRongChanPinKuEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductListAdapter;
import com.ralveza.caiwoapp.producLlibrary.jinrong.request.PublicListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;
import com.ralveza.caiwoapp.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品库代购 Fragment
 */
public class ProductLibraryDaiGouFragment extends Fragment implements View.OnClickListener,ResponseListener {
    private View rootView;
    private  ListView listView;
    private  PullToRefreshListView refreshListView;
    private  TextView emptyView;
    private  TextView reloadButton;
    private  PublicListRequest productApi;
    private ChanPinListBean listBean;
    private ProductListAdapter adapter;
   /**
    * True for the first load and for pull-down refresh, false for a page loaded by scrolling.
    * onResult uses it to choose between replace and append, and shows the empty view only when it
    * is true.
    */
   public boolean isRefreshing = true;
    private LoadingDialog loadingDialog;
    private  RelativeLayout noNetworkLayout;
    /**
     * Rows the adapter shows. After a refresh it is the response's own list; later scroll pages
     * are appended to it. Item clicks and the EventBus handler index into it by list position.
     */
    private List<ChanPinListBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * Stays -1 until a row is tapped. The event handler ignores events while it is -1 or past the
     * end of dataList.
     */
    private int selectedPosition= -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so registration follows the view's
        // lifetime. A fresh view after a destroyed one registers again without a duplicate.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_jinrong_chanpinku,null);
        // Replaces any dialog that setUserVisibleHint created before the view existed.
        loadingDialog=new LoadingDialog(this.getContext());
        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void initViews(){
        noNetworkLayout =(RelativeLayout)rootView.findViewById(R.id.view_no_network_relayout2);
        reloadButton =(TextView)rootView.findViewById(R.id.view_no_network_reload);
        reloadButton.setOnClickListener(this);

        refreshListView =(PullToRefreshListView)rootView.findViewById(R.id.fragment_chanpinku_list);
        // The inner ListView of the pull-to-refresh wrapper. Adapter, visibility and click
        // listener go on it, while refresh callbacks and load state go on the wrapper.
        listView =refreshListView.getRefreshableView();
        // Pull-up loading is off and scroll loading is on, so onPullUpToRefresh below is the path
        // for later pages.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        emptyView=(TextView)rootView.findViewById(R.id.order_empty);
        initRefresh();
    }


    /**
     * 加载
     */
    public void initRefresh(){
        // Each callback sets isRefreshing before its request, so onResult knows whether to replace
        // or append.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing =true;
                requestData();
                // The header closes as soon as the request is sent, not when onResult arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing=false;
                // Continues paging from productApi's first-page request. The reply reaches
                // onResult with isRefreshing false and is appended.
                productApi.loadNextPage();
            }
        });
    }

    public void requestData(){
        // Created only on the first request. setUserVisibleHint treats a non-null productApi as
        // "already loaded". "orderList" must match the name checked in onResult.
        if (productApi==null){
            productApi=new PublicListRequest(this,"orderList");
        }
        // The type name and empty keyword are set again on every call, so a pull-down refresh
        // restarts the same query from page one.
        productApi.setProductTypeName("交易垫资");
        productApi.setKeywords("");
        productApi.loadFirstPage();
    }

    @Override
    public void onResult(String s,String interfaceName) {
        if (interfaceName.equals("orderList")) {
            // Hidden before parsing, so every "orderList" reply closes the dialog whatever its
            // content.
            loadingDialog.hideLoading();
            listBean = JsonUtils.fromJson(s, ChanPinListBean.class);
            if (listBean != null) {
                if (listBean.getCode().equals("1")) {
                    if (listBean.getData() != null) {
                        if (listBean.getData().getData() == null || listBean.getData().getData().isEmpty()) {
                            // On the first load or a refresh, an empty batch hides the list behind
                            // the empty view. On a scroll page it only stops further paging and
                            // keeps the rows already shown.
                            if (isRefreshing) {
                                //刷新
                                //数据为空
                                emptyView.setVisibility(View.VISIBLE);
                                refreshListView.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                            } else {
                                updateLoadState(false);
                            }

                        } else {
                            //正常显示
                            emptyView.setVisibility(View.GONE);
                            refreshListView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            // A batch under 10 rows is taken as the last page. For example, 7 rows
                            // give setHasMoreData(false), while 10 rows leave scroll loading on.
                            if (listBean.getData().getData().size() < 10) {
                                updateLoadState(false);
                            } else {
                                updateLoadState(true);
                            }
                            if (isRefreshing) {
                                // The response list itself becomes dataList, so the next scroll
                                // page is added to that same list.
                                dataList = listBean.getData().getData();
                                // The adapter is built once, on the first non-empty batch. Later
                                // batches hand the same instance the list and a change notice.
                                if (adapter == null) {
                                    adapter = new ProductListAdapter(dataList, getContext());
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.setProducts(dataList);
                                    adapter.notifyDataSetChanged();
                                }

                            } else {
                                // Scroll pages extend the list in place, so earlier rows keep
                                // their positions.
                                dataList.addAll(listBean.getData().getData());
                                if (adapter == null) {
                                    adapter = new ProductListAdapter(dataList, getContext());
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.setProducts(dataList);
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        }

                    }else{
                        if (isRefreshing){
                            emptyView.setVisibility(View.VISIBLE);
                            refreshListView.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                        }

                    }

                    // Runs for every reply with code "1", empty ones included. Setting the
                    // listener again replaces the previous one.
                    initItemClick();
                }else{
                    if (isRefreshing){
                        emptyView.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }

                }

            }else{
                if (isRefreshing){
                    emptyView.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Closes both refresh indicators and sets whether scrolling may ask for another page.
     */
    private void updateLoadState(boolean load){
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(load);
    }

    /**
     * The arguments bundle is empty, and nothing in this fragment reads it.
     */
    public static ProductLibraryDaiGouFragment newInstance(){
        ProductLibraryDaiGouFragment fragment=new ProductLibraryDaiGouFragment();
        Bundle args=new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * The listener reads dataList at the tapped position and fills the details intent from that
     * row.
     */
    public void initItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Stored so onEventMainThread can update this row when a collection change is
                // posted.
                selectedPosition=position;
                int collection=dataList.get(position).getIs_collection();
                Intent intent = new Intent(getActivity(), ProductDeatilsNewActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("type_name",dataList.get(position).getProduct_typename());
                // With an is_collection of -1, only type_name and id are sent; the publisher
                // fields and origin tags are left out.
                if (collection!=-1) {
                    bundle.putString("formType", "chanpinku");
                    bundle.putString("formTypeType", "chanpindaigou");
                    // is_pay_member arrives as text: "1" becomes isVip 1, and an empty or null
                    // value becomes 0.
                    if (!TextUtils.isEmpty(dataList.get(position).getUser_info().getIs_pay_member())){
                        bundle.putInt("isVip",Integer.parseInt(dataList.get(position).getUser_info().getIs_pay_member()));
                    }else{
                        bundle.putInt("isVip",0);
                    }
                    bundle.putString("gongxianzheImg",dataList.get(position).getHeaderimg());
                    bundle.putString("gongxianzheName",dataList.get(position).getUser_name());
                    bundle.putString("imId",dataList.get(position).getIm_Identifier());
                    bundle.putString("mobile",dataList.get(position).getMobile());

                }
                bundle.putString("id", String.valueOf(dataList.get(position).getId()));
                intent.putExtras(bundle);
                // Started for a result with request code 391. The row's collection flag is updated
                // by the EventBus handler below.
                startActivityForResult(intent,391);
            }
        });
    }

    /**
     * EventBus
     * @param eventBean
     */
    @Subscribe
    public void onEventMainThread(JInRongChanPinKuEventBean eventBean){
        // "chanpindaigou" matches the formTypeType sent on tap, so events tagged for other lists
        // are ignored.
        if (eventBean!=null&&eventBean.getState()!=null&&eventBean.getState().equals("chanpindaigou")){

                // Guards against a refresh that shrank the list, so selectedPosition 12 with 10
                // rows left is skipped. A non-empty dataList implies the adapter exists, since
                // onResult sets both in the same branch.
                if (selectedPosition>-1&&dataList.size()>selectedPosition){
                    dataList.get(selectedPosition).setIs_collection(eventBean.getCollection());
                    adapter.setProducts(dataList);
                    adapter.notifyDataSetChanged();
                }


        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can arrive before onCreateView, so a dialog is made here from the activity.
        if (loadingDialog == null) {
            loadingDialog =new LoadingDialog(getActivity());
        }
        // isVisible() and the refreshListView check mean a hint delivered before the view is built
        // starts nothing. Only a later visible hint loads.
        if (isVisibleToUser && isVisible() && refreshListView != null) {
            if (productApi == null) {
                // When NetUtils.hasNetwork returns false, the no-network layout is shown and productApi stays
                // null. The load is tried again the next time the tab becomes visible.
                if (NetUtils.hasNetwork(getActivity())) {
                    noNetworkLayout.setVisibility(View.GONE);
                    loadingDialog.showLoading();
                    requestData();
                } else {
                    noNetworkLayout.setVisibility(View.VISIBLE);
                }

            }
        }

        // Forwarded after the load check, for true and false hints alike.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
