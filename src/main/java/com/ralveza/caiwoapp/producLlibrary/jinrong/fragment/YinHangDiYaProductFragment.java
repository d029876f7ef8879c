/*
 * Shows a paged, pull-to-refresh list of 银行抵押 products and opens a detail screen for a tapped
 * item. onCreateView only builds the views; the first page is requested from setUserVisibleHint
 * once the fragment is visible and its views are in place. requestData sets up a PublicListRequest
 * whose responses return to onResult tagged "orderList", where they are parsed and either replace
 * or extend dataList according to isRefresh. A tap stores selectedPosition and starts the detail
 * activity; an EventBus event with state "chanpinkuyinhangdiya" then updates that item's
 * collection value and redraws the list.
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

public class YinHangDiYaProductFragment extends Fragment implements View.OnClickListener, ResponseListener {
    private View rootView;
    private LoadingDialog loadingDialog;
    /**
     * True when the next response replaces the list (first load or pull-down), false when it is
     * appended after a scroll load.
     */
    public boolean isRefresh=true;
    private PullToRefreshListView pullListView;
    private ListView listView;
    private TextView emptyView;
    private PublicListRequest requestHelper;
    private ChanPinListBean listBean;
    private ProductListAdapter adapter;
    private RelativeLayout noNetworkView;
    private TextView reloadView;
    /**
     * List shown by the adapter; on a refresh it is replaced by the parsed page list, and appends
     * then extend that list.
     */
    private List<ChanPinListBean.DataBeanX.DataBean> dataList =new ArrayList<>();
    /**
     * Stays -1 until an item is tapped; the event handler reads it to pick the item to update.
     */
    private int selectedPosition=-1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so collection events arrive for the fragment's whole
        // life.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_jinrong_chanpinku, null);

        loadingDialog = new LoadingDialog(getContext());
        // No request is made here; the first load comes only from setUserVisibleHint.
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initView() {
        noNetworkView= (RelativeLayout) rootView.findViewById(R.id.view_no_network_relayout2);
        reloadView= (TextView) rootView.findViewById(R.id.view_no_network_reload);
        reloadView.setOnClickListener(this);
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_chanpinku_list);
        listView = pullListView.getRefreshableView();
        // Further pages load by scrolling to the bottom; pulling up is disabled.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        emptyView = (TextView) rootView.findViewById(R.id.order_empty);
        initRefresh();
    }

    public void initRefresh() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page and closes its indicator immediately.
                isRefresh = true;
                requestData();
                pullListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the coming response as an append before asking for the next page.
                isRefresh = false;
                requestHelper.loadNextPage();
            }
        });
    }

    public void requestData() {

        // Built once, so every later first-page or next-page call goes through the same helper.
        if (requestHelper == null) {
            // "orderList" is the tag that onResult matches for this request's responses.
            requestHelper = new PublicListRequest(this, "orderList");
        }
        // Each first-page load is filtered to this product type with an empty keyword.
        requestHelper.setProductTypeName("银行抵押");
        requestHelper.setKeywords("");
        requestHelper.loadFirstPage();
    }

    @Override
    public void onResult(String response, String url) {
        // Responses are matched by the tag passed to PublicListRequest; other tags are ignored.
        if (url.equals("orderList")) {
            loadingDialog.hideLoading();
            listBean = JsonUtils.fromJson(response, ChanPinListBean.class);
            // Only code "1" counts as success; otherwise a refresh shows the empty view and an
            // append changes nothing.
            if (listBean != null && listBean.getCode().equals("1")) {
                if (listBean.getData() != null) {
                    if (listBean.getData().getData() != null && !listBean.getData().getData().isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        pullListView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        // Fewer than 10 items means no further pages: 4 items turns scroll loading
                        // off, 10 items leaves it on.
                        if (listBean.getData().getData().size() < 10) {
                            setLoadState(false);
                        } else {
                            setLoadState(true);
                        }
                        if (isRefresh) {
                            // On a refresh the parsed page itself becomes dataList.
                            dataList= listBean.getData().getData();
                            if (adapter == null) {

                                adapter = new ProductListAdapter(dataList, getContext());
                                listView.setAdapter(adapter);

                            } else {
                                adapter.setProducts(dataList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // On an append the new items go after the ones already listed.
                            dataList.addAll(listBean.getData().getData());
                            if (adapter == null) {
                                adapter = new ProductListAdapter(dataList, getContext());
                                listView.setAdapter(adapter);

                            } else {
                                adapter.setProducts(dataList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // An empty page always stops scroll loading; on a refresh the empty view
                        // also replaces the list.
                        setLoadState(false);
                        if (isRefresh) {
                            emptyView.setVisibility(View.VISIBLE);
                            pullListView.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                        }
                    }
                    // Set after each parse; the click handler looks up dataList when tapped, so it
                    // uses the current list.
                    initItemClick();
                } else {
                    if (isRefresh) {
                        emptyView.setVisibility(View.VISIBLE);
                        pullListView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }
                }
            }else {
                if (isRefresh) {
                    emptyView.setVisibility(View.VISIBLE);
                    pullListView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
            }
        }
    }


    private void setLoadState(boolean hasMoreData) {
        // Closes both indicators, then records whether more pages may be loaded.
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(hasMoreData);
    }

    public static YinHangDiYaProductFragment newInstance() {
        YinHangDiYaProductFragment fragment = new YinHangDiYaProductFragment();

        // The arguments bundle is empty; nothing reads it here.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // May be called before onCreateView, so the dialog is created on demand.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }

        // Needs both visibility and built views; the requestHelper null check restricts this to
        // the first load.
        if (isVisibleToUser && isVisible() && pullListView!=null) {
            if(requestHelper == null) {
                if (NetUtils.hasNetwork(getActivity())) {
                    noNetworkView.setVisibility(View.GONE);
                    loadingDialog.showLoading();
                    requestData();
                }else{
                    noNetworkView.setVisibility(View.VISIBLE);
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept for the event handler, which updates this item when its collection state
                // changes.
                selectedPosition = position;
                int isName = dataList.get(position).getIs_collection();
                Intent intent=new Intent(getActivity(), ProductDeatilsNewActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("type_name",dataList.get(position).getProduct_typename());

                // With a collection value of -1 only type_name and id go to the detail screen; any
                // other value adds contributor data and isVip.
                if(isName!=-1){
                    bundle.putString("formType","chanpinku");
                    // Matches the state string that onEventMainThread accepts.
                    bundle.putString("formTypeType","chanpinkuyinhangdiya");
                    // An empty is_pay_member gives isVip 0; otherwise its parsed integer is sent.
                    if (!TextUtils.isEmpty(dataList.get(position).getUser_info().getIs_pay_member())) {
                        bundle.putInt("isVip",Integer.parseInt(dataList.get(position).getUser_info().getIs_pay_member()));
                    }else{
                        bundle.putInt("isVip",0);
                    }
                    bundle.putString("gongxianzheImg",dataList.get(position).getHeaderimg());
                    bundle.putString("gongxianzheName",dataList.get(position).getUser_name());
                    bundle.putString("imId",dataList.get(position).getIm_Identifier());
                    bundle.putString("mobile",dataList.get(position).getMobile());
                }
                bundle.putString("id",String.valueOf(dataList.get(position).getId()));
                intent.putExtras(bundle);
                // Started for a result with request code 391; this class defines no
                // onActivityResult, so list updates come only through onEventMainThread.
                startActivityForResult(intent,391);


            }
        });
    }
    @Override
    public void onClick(View v) {

    }
    @Subscribe
    public void onEventMainThread(JInRongChanPinKuEventBean bean) {

        if(bean!=null&& bean.getState()!=null){
            if(bean.getState().equals("chanpinkuyinhangdiya")){
                // Runs only for a tapped index still inside the list: with 3 items, positions 0 to
                // 2 update, while -1 or 3 are skipped.
                if(!(selectedPosition<=-1) && !(dataList.size()<=selectedPosition)){
                    dataList.get(selectedPosition).setIs_collection(bean.getCollection());
                    adapter.setProducts(dataList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
