/*
 * Shows the user's manual appraisal history as a paged list from RengongHistoryRequest, whose
 * answers return through onResult under the key "renGongGuJiaListHttp". The first page loads on
 * creation, on pull-down and on a "shuaxinrengongpingjia" event, which EvaluationReportFragment
 * posts after a successful submission. Later pages load by scrolling to the bottom. The IsLoading
 * flag decides whether a response replaces the list or extends it. Tapping a row opens
 * RenGongGuZhiResultActivity with that row's unid.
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
import com.ralveza.caiwoapp.app.bean.RenGongGuJiaListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fangwupinggu.activity.RenGongGuZhiResultActivity;
import com.ralveza.caiwoapp.fangwupinggu.adapter.RenGongGuJiaAdapter;
import com.ralveza.caiwoapp.fangwupinggu.request.RengongHistoryRequest;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ManualAppraisalListFragment extends Fragment implements ResponseListener {
    private View rootView;
    private ListView mListView;
    private RengongHistoryRequest mHistoryRequest;
    private RenGongGuJiaAdapter mRenGongGuJiaAdapter;
    private PullToRefreshListView mDiscoverListview;
    /**
     * True while a first-page load is in progress and false during a next-page load. onResult uses
     * it to replace or append, and showEmptyView to choose between the empty screen and simply
     * ending paging.
     */
    private boolean IsLoading = true;
    private LinearLayout mFargmentPingguEmptylayout;
    private RenGongGuJiaListBean mGuJiaListBean;
    /**
     * Backing list for the adapter and for item taps. A first page replaces the reference, and
     * later pages append to it.
     */
    private List<RenGongGuJiaListBean.DataBeanX.DataBean> reList = new ArrayList<>();
    private LoadingDialog mDialog;

    /**
     * Registers with EventBus before the view exists and unregisters in onDestroyView. Pull-down
     * load is off and scroll load is on, so next pages come only from scrolling to the end. The
     * loading dialog shown here is hidden in onResult.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mDialog = new LoadingDialog(getActivity());
        rootView = inflater.inflate(R.layout.fragment_zidong_evalue, null);
        mDiscoverListview = (PullToRefreshListView) rootView.findViewById(R.id.fragment_zidong_evalue_list);
        mListView = mDiscoverListview.getRefreshableView();
        mListView.setDividerHeight(0);
        //底层分赠线
        mListView.setDivider(null);
        mDiscoverListview.setPullLoadEnabled(false);
        mDiscoverListview.setScrollLoadEnabled(true);
        mFargmentPingguEmptylayout = (LinearLayout) rootView.findViewById(R.id.fargment_pinggu_emptylayout);
        mDialog.showLoading();
        loadData();
        setRefreshListener();
        setItemClickListener();
        return rootView;
    }

    /**
     * Resets to first-page mode and creates the request once, keyed so onResult can recognise its
     * answer.
     */
    public void loadData() {
        IsLoading = true;
        if (mHistoryRequest == null) {
            mHistoryRequest = new RengongHistoryRequest(this, "renGongGuJiaListHttp");
        }

        mHistoryRequest.loadFirstPage();
    }

    /**
     * Pull-down reloads page one in replace mode. Pull-up switches to append mode before asking
     * for the next page.
     */
    public void setRefreshListener() {
        mDiscoverListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                IsLoading = true;
                if (mHistoryRequest != null) {
                    mHistoryRequest.loadFirstPage();

                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                IsLoading = false;
                if (mHistoryRequest != null) {

                    mHistoryRequest.loadNextPage();

                }

            }
        });
    }

    @Override
    public void onResult(String result, String key) {
        // A result of "error" stops the refresh spinners but keeps hasMoreData true so the user
        // can retry by scrolling. A code other than "1", or an empty page, goes to showEmptyView.
        if (key.equals("renGongGuJiaListHttp")) {
            mDialog.hideLoading();
            Log.e("", "" + result);
            if (!result.equals("error")) {
                mGuJiaListBean = JsonUtils.fromJson(result, RenGongGuJiaListBean.class);
                if (mGuJiaListBean.getCode().equals("1")) {
                    if (mGuJiaListBean.getData() != null && mGuJiaListBean.getData().getData() != null && mGuJiaListBean.getData().getData().size() > 0) {
                        mListView.setVisibility(View.VISIBLE);
                        mDiscoverListview.setVisibility(View.VISIBLE);
                        mFargmentPingguEmptylayout.setVisibility(View.GONE);
                        // A page of fewer than 20 items is taken as the last one. For example,
                        // pages of 20 and 7 items leave 27 rows with no further loading.
                        if (mGuJiaListBean.getData().getData().size() < 20) {
                            finishLoading(false);
                        } else {
                            finishLoading(true);
                        }
                        if (IsLoading) {
                            reList = mGuJiaListBean.getData().getData();
                            updateListView();
                        } else {
                            reList.addAll(mGuJiaListBean.getData().getData());
                            updateListView();
                        }
                    } else {//数据为空
                        showEmptyView();
                    }
                } else {
                    showEmptyView();
                }
            } else {
                finishLoading(true);
            }
        }
    }


    public static ManualAppraisalListFragment newInstance() {
        ManualAppraisalListFragment fragment = new ManualAppraisalListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Ends both the pull-down and pull-up states and sets whether scrolling may request another
     * page.
     */
    private void finishLoading(boolean hasMoreData) {

        mDiscoverListview.onPullDownRefreshComplete();
        mDiscoverListview.onPullUpRefreshComplete();

        mDiscoverListview.setHasMoreData(hasMoreData);
    }


    /**
     * For a first-page load it swaps the list for the empty layout. For a later page it only stops
     * paging, so the rows already loaded stay visible.
     */
    public void showEmptyView() {
        if (IsLoading) {//空界面
            mFargmentPingguEmptylayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mDiscoverListview.setVisibility(View.GONE);

        } else {
            finishLoading(false);
        }
    }


    public void updateListView() {

        // The adapter is built once on the first data and later given the current reList, because
        // a first page replaces the list reference.
        if (mRenGongGuJiaAdapter == null) {
            mRenGongGuJiaAdapter = new RenGongGuJiaAdapter(reList);
            mListView.setAdapter(mRenGongGuJiaAdapter);
        } else {
            mRenGongGuJiaAdapter.setItems(reList);
            mRenGongGuJiaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * item点击事件
     */
    public void setItemClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used directly as an index into reList, and the row's
                // unid is passed as a string extra.
                Intent intent = new Intent(getActivity(), RenGongGuZhiResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("unid", String.valueOf(reList.get(position).getUnid()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage != null && eventMessage.getMessage() != null) {
            // Reloads page one in replace mode, so an appraisal just submitted shows up in the
            // list.
            if (eventMessage.getMessage().equals("shuaxinrengongpingjia")) {
                loadData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
