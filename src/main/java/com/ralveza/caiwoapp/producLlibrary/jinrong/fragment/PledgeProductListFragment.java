/*
 * Shows products filtered by one product type name in a pull-to-refresh list, with pages fetched
 * through a PublicListRequest. onCreateView only builds the views; the first request waits for
 * setUserVisibleHint. After that, a pull-down or pull-up drives later requests, and isRefresh
 * tells onResult whether to replace or append rows. Tapping a row stores its index and opens the
 * detail screen. The EventBus subscription held between onCreate and onDestroy then rewrites that
 * row's collection flag.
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
 * Pledge product list. It loads lazily on its first visible moment, takes results via onResult
 * under the "orderList" code, and updates a row's collection state from events tagged
 * "chanpinkuminjianzhiya".
 */
public class PledgeProductListFragment extends Fragment implements View.OnClickListener, ResponseListener {


    private View rootView;
    private LoadingDialog loadingDialog;

    private RelativeLayout noNetworkLayout;   //没网图片
    private TextView reloadButton;   //重新加载按钮

    private PullToRefreshListView pullListView;  //产品列表
    private ListView listView;

    /**
     * True for a first-page load and false for a next-page load. The refresh listener sets it
     * before each request, and onResult reads it to replace or append rows. It starts true so the
     * first load triggered by visibility replaces.
     */
    public boolean isRefresh = true;
    private TextView emptyView;
    private PublicListRequest request;
    /**
     * Rows behind the adapter. A refresh swaps in the parsed list object, and later pages are
     * appended to that same object.
     */
    private List<ChanPinListBean.DataBeanX.DataBean> productList = new ArrayList<>();  //产品列表
    private ChanPinListBean productListBean;
    private ProductListAdapter adapter;
    /**
     * Index of the last tapped row, -1 until any row is tapped. The event handler only updates
     * productList at this index while it is still in range.
     */
    private int selectedPosition = -1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so collection updates arrive even while the fragment
        // is not the visible page.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // No network check or request here, unlike the all-products list; loading starts from
        // setUserVisibleHint.
        rootView = inflater.inflate(R.layout.fragment_jinrong_chanpinku, null);
        loadingDialog = new LoadingDialog(getContext());
        initViews();

        return rootView;
    }


    /**
     * 初始化各种视图
     */
    public void initViews() {
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.view_no_network_relayout2);
        reloadButton = (TextView) rootView.findViewById(R.id.view_no_network_reload);
        reloadButton.setOnClickListener(this);

        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_chanpinku_list);
        listView = pullListView.getRefreshableView();
        // Turns off the pull-up gesture while leaving load-on-scroll enabled on the next line.
        pullListView.setPullLoadEnabled(false);   //不上拉加载
        pullListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        emptyView = (TextView) rootView.findViewById(R.id.order_empty);

        setRefreshListener();   //设置刷新监听
    }

    /**
     * 下拉刷新监听
     */
    public void setRefreshListener() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Marks the coming onResult as a replacement before page one is requested.
                isRefresh = true;
                requestData();
                // Ends the pull-down indicator right after sending the request, without waiting
                // for the response; setLoadMoreState ends it again when the response arrives.
                pullListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Load-more path, so onResult appends. request only exists after requestData has
                // run once from setUserVisibleHint or a pull-down.
                isRefresh = false;
                request.loadNextPage();
            }
        });
    }

    /**
     * 获取产品列表数据
     */
    public void requestData() {
        if (request == null) {
            // Created once and reused across refreshes. Its non-null state is also what
            // setUserVisibleHint checks to avoid loading twice.
            request = new PublicListRequest(this, "orderList");
        }

        // This type name filter is what sets this list apart; it is set again before every
        // first-page load.
        request.setProductTypeName("民间质押");
        request.setKeywords("");
        request.loadFirstPage();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResult(String result, String requestCode) {
        if (requestCode.equals("orderList")) {
            // Hidden as soon as an "orderList" response arrives, before parsing; responses with
            // other codes leave the dialog as it is.
            loadingDialog.hideLoading();
            productListBean = JsonUtils.fromJson(result, ChanPinListBean.class);
            // A null bean or any code other than "1" counts as failure, which shows the empty view
            // only on a refresh.
            if (productListBean != null && productListBean.getCode().equals("1")) {
                if (productListBean.getData() != null) {
                    if (productListBean.getData().getData() != null && !productListBean.getData().getData().isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        pullListView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        // Page size is taken as 10. For example, a page of 10 rows keeps more
                        // pages available, while a page of 7 rows ends paging.
                        if (productListBean.getData().getData().size() < 10) {  //小于10，说明是最后一页
                            setLoadMoreState(false);
                        } else {
                            setLoadMoreState(true);
                        }
                        if (isRefresh) {
                            // Adopts the parsed list object itself, so the next load-more appends
                            // into it.
                            productList = productListBean.getData().getData();
                            if (adapter == null) {
                                adapter = new ProductListAdapter(productList, getContext());
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setProducts(productList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Appends the new page to the rows already shown and hands the grown
                            // list back to the adapter.
                            productList.addAll(productListBean.getData().getData());
                            if (adapter == null) {
                                adapter = new ProductListAdapter(productList, getContext());
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setProducts(productList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (isRefresh) {
                        emptyView.setVisibility(View.VISIBLE);
                        pullListView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }

                    // Runs after every successful response and rebinds a listener that reads the
                    // current productList field.
                    bindItemClick();
                } else if (isRefresh) {
                    emptyView.setVisibility(View.VISIBLE);
                    pullListView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
            } else if (isRefresh) {
                emptyView.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置刷新完成之后的 上拉加载更多，下拉刷新的状态
     */
    private void setLoadMoreState(boolean b) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(b);
    }

    public static PledgeProductListFragment newInstance() {
        PledgeProductListFragment pledgeProductListFragment = new PledgeProductListFragment();
        Bundle bundle = new Bundle();
        pledgeProductListFragment.setArguments(bundle);
        return pledgeProductListFragment;
    }

    /**
     * fragment实现可见不可见的回调
     *
     * @param isVisibleToUser true可见，反之不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A new dialog is created on every visibility change, replacing the one made in
        // onCreateView.
        loadingDialog = new LoadingDialog(getActivity());
        // isVisible() additionally requires the fragment to be added, with its view attached and
        // not hidden.
        if (isVisibleToUser && isVisible()) {  //一般情况下都会执行两次setUserVisibleHint，第一次是fragment不可见，第二次是fragemnt可见，所以判断下
            // A non-null pullListView means onCreateView has run. A null request means page one
            // was never requested, so this path loads at most once after a successful start.
            if (pullListView != null && request == null) {
                // When NetUtils.hasNetwork returns false, request stays null, so the next visible call tries
                // again.
                if (NetUtils.hasNetwork(getActivity())){
                    loadingDialog.showLoading();
                    requestData();
                }else{
                    noNetworkLayout.setVisibility(View.VISIBLE);
                }

            }
        }
        // Called after the check, so getUserVisibleHint still reports the previous value while the
        // check runs.
        super.setUserVisibleHint(isVisibleToUser);
    }


    //item点击
    public void bindItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                // Holds the is_collection value. When it is -1, all contributor extras are skipped
                // and the bundle carries only type_name and id.
                int isVip = productList.get(position).getIs_collection();
                Intent intent = new Intent(getActivity(), ProductDeatilsNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type_name", productList.get(position).getProduct_typename());  //行业类型
                if (isVip != -1) {
                    bundle.putString("formType", "chanpinku");
                    bundle.putString("formTypeType", "chanpinkuminjianzhiya");
                    // An empty pay-member string falls back to 0; any other value is parsed as an
                    // int.
                    if (!TextUtils.isEmpty(productList.get(position).getUser_info().getIs_pay_member())) {
                        bundle.putInt("isVip", Integer.parseInt(productList.get(position).getUser_info().getIs_pay_member()));
                    } else {
                        bundle.putInt("isVip", 0);
                    }
                    bundle.putString("gongxianzheImg", productList.get(position).getHeaderimg());   //贡献者头像
                    bundle.putString("gongxianzheName", productList.get(position).getUser_name());  //贡献者姓名
                    bundle.putString("imId", productList.get(position).getIm_Identifier());
                    bundle.putString("mobile", productList.get(position).getMobile());
                }
                bundle.putString("id", String.valueOf(productList.get(position).getId()));  //产品id
                intent.putExtras(bundle);
                // Started without a request code. Any collection change made on the detail screen
                // comes back through onEventMainThread instead.
                startActivity(intent);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(JInRongChanPinKuEventBean jInRongChanPinKuEventBean) {
        if (jInRongChanPinKuEventBean != null) {
            if (jInRongChanPinKuEventBean.getState() != null) {
                // Only events carrying the tag this list sends as formTypeType are applied, so
                // updates meant for the all-products list are ignored.
                if (jInRongChanPinKuEventBean.getState().equals("chanpinkuminjianzhiya")) {
                    // The range check guards against the list having been replaced by a shorter
                    // refresh since the tap.
                    if (selectedPosition > -1 && productList.size() > selectedPosition) {
                        productList.get(selectedPosition).setIs_collection(jInRongChanPinKuEventBean.getCollection());
                        // The adapter is non-null here because productList only gains rows in
                        // onResult, which creates the adapter.
                        adapter.setProducts(productList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events are delivered to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }


}
