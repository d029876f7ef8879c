/*
 * Shows a second product category in the same paged pull-to-refresh layout, querying
 * PublicListRequest with its own fixed product type name. The first request waits until
 * setUserVisibleHint sees the tab visible, the views built and a network present. Replies named
 * "orderList" reach onResult, which replaces dataList on the first load or a pull-down and appends
 * on scroll pages. Row taps remember the position and open ProductDeatilsNewActivity. A matching
 * EventBus event later rewrites that row's collection flag and redraws the list.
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
 * 产品库过桥
 */
public class ProductLibraryGuoQiaoFragment extends Fragment implements View.OnClickListener,ResponseListener {
    private View rootView;
    private  ListView listView;
    private  PullToRefreshListView refreshListView;
    private  TextView emptyView;
    private  TextView reloadButton;
    private  PublicListRequest productApi;
    private ChanPinListBean listBean;
    private ProductListAdapter adapter;
    /**
     * True for the first load and for pull-down, false while a scroll page is pending. onResult
     * replaces rows when it is true and appends when it is false, and shows the empty view only
     * when it is true.
     */
    public boolean isRefreshing = true;
    private LoadingDialog loadingDialog;
    private RelativeLayout noNetworkLayout;
    /**
     * Backing list for the adapter and the index source for taps and collection events. A refresh
     * swaps in the response list, and scroll pages are added to it.
     */
    private List<ChanPinListBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * -1 means no row has been tapped yet. The event handler then does nothing.
     */
    private int selectedPosition= -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_jinrong_chanpinku,null);
        // Overwrites the dialog that setUserVisibleHint may have built from the activity before
        // this view existed.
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
        // Visibility, adapter and item clicks are set on this inner list; the wrapper keeps the
        // refresh indicators.
        listView =refreshListView.getRefreshableView();
        // Only scroll loading is enabled, so later pages come through onPullUpToRefresh.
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
        // Both callbacks set isRefreshing first, which onResult reads to pick replace or append.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing =true;
                requestData();
                // Closes the header right after sending, without waiting for onResult.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing=false;
                // Asks productApi for the page after the last one loaded. The result arrives in
                // onResult with isRefreshing false and is appended.
                productApi.loadNextPage();
            }
        });
    }

    public void requestData(){
        // Created lazily, and never reset afterwards. Its existence stops setUserVisibleHint from
        // loading twice. The "orderList" name ties responses to onResult.
        if (productApi==null){
            productApi=new PublicListRequest(this,"orderList");
        }
        // Type name and keyword are reset on each call, so a pull-down runs the same query again
        // from page one.
        productApi.setProductTypeName("过桥垫资");
        productApi.setKeywords("");
        productApi.loadFirstPage();
    }

    @Override
    public void onResult(String s,String interfaceName) {
        if (interfaceName.equals("orderList")) {
            // Closing the dialog first means any "orderList" reply, failed or not, ends the
            // loading state.
            loadingDialog.hideLoading();
            listBean = JsonUtils.fromJson(s, ChanPinListBean.class);
            if (listBean != null) {
                if (listBean.getCode().equals("1")) {
                    if (listBean.getData() != null) {
                        if (listBean.getData().getData() == null || listBean.getData().getData().isEmpty()) {
                            // An empty batch always ends paging here. On a refresh the list is
                            // also hidden behind the empty view, while on a scroll page the old
                            // rows stay.
                            updateLoadState(false);
                            if (isRefreshing) {
                                //刷新
                                //数据为空
                                emptyView.setVisibility(View.VISIBLE);
                                refreshListView.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                            }

                        } else {
                            //正常显示
                            emptyView.setVisibility(View.GONE);
                            refreshListView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            // Fewer than 10 rows marks the last page. For example, 4 rows switch
                            // off further scroll loads, while 10 keep them on.
                            if (listBean.getData().getData().size() < 10) {
                                updateLoadState(false);
                            } else {
                                updateLoadState(true);
                            }
                            if (isRefreshing) {
                                // dataList becomes the response's own list, and the next scroll
                                // page is appended to it.
                                dataList = listBean.getData().getData();
                                // The first non-empty batch builds and attaches the adapter. After
                                // that the same adapter receives the list and a change notice.
                                if (adapter == null) {
                                    adapter = new ProductListAdapter(dataList, getContext());
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.setProducts(dataList);
                                    adapter.notifyDataSetChanged();
                                }

                            } else {
                                // Appending keeps earlier rows at their positions, so a stored
                                // selectedPosition still points to the same item.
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
                    // Runs after any "1" reply, even one without rows. Setting the listener again
                    // replaces the earlier one.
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
     * Ends both pull indicators and tells the wrapper whether another scroll page may be
     * requested.
     */
    private void updateLoadState(boolean load){
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(load);
    }

    /**
     * Sets an empty arguments bundle, which nothing here reads.
     */
    public static ProductLibraryGuoQiaoFragment newInstance(){
        ProductLibraryGuoQiaoFragment fragment=new ProductLibraryGuoQiaoFragment();
        Bundle args=new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (loadingDialog == null) {
            loadingDialog =new LoadingDialog(getActivity());
        }
        // A hint that arrives before the views are built loads nothing. isVisible() must also be
        // true, so loading waits for a later visible hint.
        if (isVisibleToUser && isVisible() && refreshListView != null) {
            if (productApi == null) {
                // Any false result from NetUtils.hasNetwork shows the no-network layout and leaves productApi
                // null, so the next visible call tries the load again.
                if (NetUtils.hasNetwork(getActivity())) {
                    if (NetUtils.hasNetwork(getActivity())) {
                        noNetworkLayout.setVisibility(View.GONE);
                        loadingDialog.showLoading();
                        requestData();
                    } else {
                        noNetworkLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    noNetworkLayout.setVisibility(View.VISIBLE);
                }

            }
        }

        // The superclass gets the hint after the load logic, whatever its value.
        super.setUserVisibleHint(isVisibleToUser);
    }
    /**
     * The tapped row's fields, looked up in dataList by position, fill the bundle for the details
     * screen.
     */
    public void initItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Kept so the EventBus handler can find this row when its collection state
                // changes.
                selectedPosition=position;
                int collection=dataList.get(position).getIs_collection();
                Intent intent = new Intent(getActivity(), ProductDeatilsNewActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("type_name",dataList.get(position).getProduct_typename());
                // Rows with is_collection -1 send only type_name and id; other rows also carry
                // origin tags and publisher fields.
                if (collection!=-1) {
                    bundle.putString("formType", "chanpinku");
                    bundle.putString("formTypeType", "chanpinkuguoqiao");
                    // The text value is parsed to an int, for example "1" to 1. An empty or null
                    // value sends isVip 0.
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
                // Opened without a result request. Collection changes reach this list only through
                // the EventBus handler.
                startActivity(intent);
            }
        });
    }
    @Subscribe
    public void onEventMainThread(JInRongChanPinKuEventBean eventBean){
        // The tag "chanpinkuguoqiao" is the formTypeType set on tap, so events for other lists
        // pass through untouched.
        if (eventBean!=null&&eventBean.getState()!=null&&eventBean.getState().equals("chanpinkuguoqiao")){

            // Skips stale positions: with selectedPosition 15 and 10 rows after a refresh, nothing
            // changes. A non-empty dataList means the adapter was already created in onResult.
            if (selectedPosition>-1&&dataList.size()>selectedPosition){
                dataList.get(selectedPosition).setIs_collection(eventBean.getCollection());
                adapter.setProducts(dataList);
                adapter.notifyDataSetChanged();
            }


        }
    }
}
