/*
 * Shows a paged list of ZiDongGuJiaListBean records fetched through one HistoryRequest, and opens
 * GuZhiResultActivity with the tapped record's unid. onCreateView builds the views and asks for
 * the first page. The refresh listener asks for the first page or the next page and records which
 * one in isRefresh. onResult parses each reply and then replaces dataList, appends to it, or shows
 * the empty layout. refreshList pushes dataList into the adapter, and finishLoading closes the
 * refresh states and sets whether another page may load.
 */
package com.ralveza.caiwoapp.fangwupinggu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ZiDongGuJiaListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fangwupinggu.activity.GuZhiResultActivity;
import com.ralveza.caiwoapp.fangwupinggu.adapter.AutoEvalueAdapter;
import com.ralveza.caiwoapp.fangwupinggu.request.HistoryRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ResponseListener so the HistoryRequest it creates delivers replies to onResult, where
 * the request id tells which replies belong here.
 */
public class EvalueListFragment extends Fragment implements ResponseListener {



    private View rootView;

    private PullToRefreshListView refreshListView;

    /**
     * Starts empty. A first-page reply replaces it with the parsed list, and a next-page reply
     * appends to it. Item clicks index into this list.
     */
    private List<ZiDongGuJiaListBean.DataBeanX.DataBean> dataList = new ArrayList<>();

    private ListView listView;

    /**
     * Created once per fragment in loadData and reused for every page and refresh, including after
     * the view is rebuilt.
     */
    private HistoryRequest request;

    private LinearLayout emptyLayout;

    private AutoEvalueAdapter adapter;

    // true when the first page is being loaded, false when the next page is appended
    private boolean isRefresh = true;

    /**
     * Holds only the most recently parsed reply.
     */
    private ZiDongGuJiaListBean response;

    private LoadingDialog loadingDialog;





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zidong_evalue, null);
        refreshListView = ((PullToRefreshListView) rootView.findViewById(R.id.fragment_zidong_evalue_list));
        // The inner ListView gets the adapter, the divider settings and the click listener, while
        // the wrapper handles refresh gestures.
        listView = refreshListView.getRefreshableView();
        loadingDialog = new LoadingDialog(getContext());

        listView.setDividerHeight(0);
        listView.setDivider(null);

        // Pull-up loading is turned off and scroll loading on; onPullUpToRefresh in initRefresh is
        // where a next page is requested.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.fargment_pinggu_emptylayout);
        // A view made again after a next-page load starts over: the first response replaces the
        // list rather than adding to it, and the new list view gets an adapter of its own.
        isRefresh = true;
        adapter = null;
        // The first page is requested before the listeners are attached. Its reply arrives later
        // in onResult, which relies on isRefresh already being true.
        loadData();
        initRefresh();
        initItemClick();
        return rootView;
    }

    public void initItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), GuZhiResultActivity.class);
                Bundle bundle = new Bundle();
                // The click position indexes dataList directly, so it must stay in step with the
                // adapter's rows. The unid goes to GuZhiResultActivity as a string extra.
                bundle.putString("unid", String.valueOf(dataList.get(i).getUnid()));
                intent.putExtras(bundle);
                startActivityForResult(intent, 0x176);
            }
        });
    }

    public void loadData(){
        // The request keeps the id ZiDongEvalueListHttp, which onResult checks before handling a
        // reply.
        if(request == null){
            request = new HistoryRequest(this, "ZiDongEvalueListHttp");
        }
        request.loadFirstPage();
    }

    public void initRefresh(){
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // This is set before the request is sent so that onResult knows whether to
                // replace the list or add to it.
                isRefresh = true;
                // request is null only before loadData has run.
                if(request != null){
                    request.loadFirstPage();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                if(request != null){
                    request.loadNextPage();
                }
            }
        });
    }



    @Override
    public void onResult(String json, String requestId) {
        // Replies carrying any other request id are ignored.
        if (requestId.equals("ZiDongEvalueListHttp")) {
            Log.e("aaaxxxddd","自动估价列表==="+json);
            // The loading dialog is hidden for every reply to this request, before any parsing.
            loadingDialog.hideLoading();
            // A body that is exactly "error" leaves the list as it is and only ends the loading
            // state.
            if(!json.equals("error")){
                response = JsonUtils.fromJson(json, ZiDongGuJiaListBean.class);
                // Only code "1" counts as success; any other code goes to showEmptyView.
                if(response.getCode().equals("1")){
                    // A success with missing data or an empty list is handled the same way as a
                    // failed code.
                    if(response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0){
                        listView.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        // a page with fewer than 20 items is the last one
                        if(response.getData().getData().size() < 20){
                            // For example, a page of 7 items sets hasMoreData to false so no
                            // further page is asked for, while a page of 20 leaves loading open.
                            finishLoading(false);
                        }else{
                            finishLoading(true);
                        }
                        if(isRefresh){
                            // dataList now refers to the reply's own list, so a later next-page
                            // addAll extends that list.
                            dataList = response.getData().getData();
                            refreshList();
                        }else{
                            // New rows go after the ones already held: 20 held plus 7 new gives 27
                            // rows.
                            dataList.addAll(response.getData().getData());
                            refreshList();
                        }
                    }else {
                        showEmptyView();
                    }
                }else{
                    showEmptyView();
                }
            }else{
                // Passing true keeps more data available, so the user can try loading again.
                finishLoading(true);
            }
        }
    }

    public static EvalueListFragment newInstance() {
        Bundle args = new Bundle();
        EvalueListFragment fragment = new EvalueListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ends both refresh states, whichever one started the load, then sets whether scroll loading
     * may ask for another page.
     */
    private void finishLoading(boolean isNext) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(isNext);
    }

    public void showEmptyView(){
        // On a first-page load an empty reply hides the list and shows emptyLayout. On a next-page
        // load the current rows stay and loading ends with no more data.
        if(isRefresh){
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
        }else{
            finishLoading(false);
        }
    }


    /**
     * The first call for a view creates the adapter. Later calls pass in the current dataList, which
     * matters after a refresh has replaced it.
     */
    public void refreshList(){
        if (adapter == null) {
            adapter = new AutoEvalueAdapter(dataList);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
        }
    }
}
