/*
 * Shows the unfiltered product list in a pull-to-refresh list, fetching pages through a
 * PublicListRequest that reports back to onResult under the "orderList" code. Page one is
 * requested as soon as the view is built. After that, a pull-down reloads page one and a pull-up
 * asks for the next page, with isRefresh telling onResult whether to replace or append rows.
 * Tapping a row records its index and opens the detail screen, and a JInRongChanPinKuEventBean
 * tagged "chanpinkuQuanbu" then rewrites that row's collection flag. The fragment stays registered
 * with the default EventBus from onCreate until onDestroy.
 */
package com.ralveza.caiwoapp.producLlibrary.jinrong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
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

public class AllProductListFragment extends Fragment implements View.OnClickListener, ResponseListener {


    private View rootView;
    private LoadingDialog loadingDialog;

    private RelativeLayout noNetworkLayout;   //没网图片
    private TextView reloadButton;   //重新加载按钮

    private PullToRefreshListView pullListView;  //产品列表
    private ListView listView;

    /**
     * True for a first-page load and false for a next-page load. The refresh listener sets it
     * before each request, and onResult reads it to choose between replacing and appending rows.
     * It starts true so the load started from onCreateView replaces.
     */
    public boolean isRefresh = true;
    private TextView emptyView;
    private PublicListRequest request;
    /**
     * Rows behind the adapter. A refresh swaps in the list object parsed from the response, and
     * later pages are appended to that same object.
     */
    private List<ChanPinListBean.DataBeanX.DataBean> productList = new ArrayList<>();  //产品列表
    private ChanPinListBean productListBean;
    private ProductListAdapter adapter;
    /**
     * Index of the last tapped row, -1 until any row is tapped. The event handler only writes to
     * productList at this index while it is still in range.
     */
    private int selectedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before any view exists lets onEventMainThread receive collection updates for
        // the whole fragment lifetime, matching the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with no parent, so the layout's root layout params are not applied against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_jinrong_chanpinku, null);
        loadingDialog = new LoadingDialog(getContext());
        initViews();
        // Loads at view creation, unlike the pledge list. When NetUtils.hasNetwork returns false, only the
        // no-network layout is shown until a pull-down refresh.
        if (NetUtils.hasNetwork(getActivity())) {
            loadingDialog.showLoading();
            requestData();
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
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
                // Load-more path, so onResult will append. request is only created by requestData,
                // so this relies on page one having been asked for first.
                isRefresh = false;
                request.loadNextPage();
            }
        });
    }

    /**
     * 获取产品列表数据
     */
    public void requestData() {
        // Created once and reused, so its paging state carries across refreshes; "orderList" is
        // the code onResult filters on.
        if (request == null) {
            request = new PublicListRequest(this, "orderList");
        }

        // Type name and keywords are set again before every first-page load, so each refresh sends
        // the same parameters.
        request.setProductTypeName("");
        request.setKeywords("");
        request.loadFirstPage();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResult(String result, String requestCode) {
        if (requestCode.equals("orderList")) {
            Log.e("aaaxxxddd", "result===" + result);
            // A null bean falls through to the failure branches below.
            productListBean = JsonUtils.fromJson(result, ChanPinListBean.class);
            // Any code other than "1" counts as failure: a refresh shows the empty view, and a
            // load-more only stops further paging.
            if (productListBean != null && productListBean.getCode().equals("1")) {
                if (productListBean.getData() != null) {
                    if (productListBean.getData().getData() != null && !productListBean.getData().getData().isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        pullListView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        // Page size is taken as 10. For example, a page of 10 rows keeps more
                        // pages available, while a page of 7 rows marks the end.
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
                            // Appends the new page to the rows already shown, then hands the grown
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
                    } else {
                        setLoadMoreState(false);
                    }

                    // Runs after every successful response and replaces the listener with an
                    // equivalent one that reads the current productList field.
                    bindItemClick();
                } else if (isRefresh) {
                    emptyView.setVisibility(View.VISIBLE);
                    pullListView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                } else {
                    setLoadMoreState(false);
                }
            } else if (isRefresh) {
                emptyView.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else {
                setLoadMoreState(false);
            }
        }
        // Runs for every response, whatever its code and whichever branch ran above.
        loadingDialog.hideLoading();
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
                    bundle.putString("formTypeType", "chanpinkuQuanbu");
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
                // The collection change made on the detail screen comes back through
                // onEventMainThread, keyed by selectedPosition.
                startActivityForResult(intent, 391);
            }
        });
    }

    /**
     * 设置刷新完成之后的 上拉加载更多，下拉刷新的状态
     */
    private void setLoadMoreState(boolean b) {
        // Ends both refresh indicators before setting whether more pages exist, so every response
        // leaves the list idle.
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(b);
    }

    public static AllProductListFragment newInstance() {
        // The arguments bundle is empty; nothing is read from it.
        AllProductListFragment pledgeProductListFragment = new AllProductListFragment();
        Bundle bundle = new Bundle();
        pledgeProductListFragment.setArguments(bundle);
        return pledgeProductListFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEventMainThread(JInRongChanPinKuEventBean jInRongChanPinKuEventBean) {
        if (jInRongChanPinKuEventBean != null) {
            if (jInRongChanPinKuEventBean.getState() != null) {
                // Only events carrying the same tag this list sends as formTypeType are applied,
                // so updates meant for the pledge list are ignored.
                if (jInRongChanPinKuEventBean.getState().equals("chanpinkuQuanbu")) {
                    // The range check guards against the list having been replaced by a shorter
                    // refresh since the tap.
                    if (selectedPosition > -1 && productList.size() > selectedPosition) {
                        productList.get(selectedPosition).setIs_collection(jInRongChanPinKuEventBean.getCollection());
                        // The adapter is non-null here because productList only gains rows in
                        // onResult, which creates it.
                        adapter.setProducts(productList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
