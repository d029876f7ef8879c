/*
 * Shows one poster category as a three-column pull-to-refresh grid, with the category id taken
 * from the fragment arguments. loadPosters reuses a single PosterIndexRequest and asks for the
 * first page, and pulling up asks it for the next page. onResult parses each reply and uses the
 * refreshing flag to replace or extend the list. It then updates the adapter and stops the pull
 * indicators, or shows the empty layout. Tapping a poster opens PosterVipActivity for charged
 * posters and PosterFreeActivity for the rest. release cancels the request and drops the cached
 * views and data.
 */
package com.ralveza.caiwoapp.poster.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.PosterListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshGridView;
import com.ralveza.caiwoapp.poster.activity.PosterFreeActivity;
import com.ralveza.caiwoapp.poster.activity.PosterVipActivity;
import com.ralveza.caiwoapp.poster.adapter.PosterGridAdapter;
import com.ralveza.caiwoapp.poster.request.PosterIndexRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class PosterListFragment extends Fragment
        implements View.OnClickListener, ResponseListener {

    /**
     * Cached so that onCreateView inflates, wires and loads only once; a later call with a
     * non-null root returns the same view without reloading.
     */
    private View rootView;

    private PosterListBean posterList;
    /**
     * Backs both the grid and the item click handler, whose position argument is used directly as
     * an index into this list.
     */
    private List<PosterListBean.DataBeanX.DataBean> posters;
    private PosterIndexRequest request;

    private PullToRefreshGridView pullGridView;
    private GridView gridView;
    private LinearLayout emptyView;

    private PosterGridAdapter adapter;

    /**
     * Category id sent as the cid parameter; it stays empty when no arguments were supplied.
     */
    private String labelId = "";

    /**
     * When true, the next result replaces the list and an empty or failed reply shows the empty
     * layout; when false, results are appended and the grid stays visible.
     */
    private boolean refreshing;

    public PosterListFragment() {
        posters = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Only the first call does this work, so a rebuilt view hierarchy does not fire a second
        // first-page request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_poster_child, null);
            initViews();

            if (getArguments() != null) {
                // The key is spelled "lableId" and must match the spelling the caller uses when
                // filling the arguments.
                labelId = getArguments().getString("lableId");
                // Without arguments nothing loads here, and the grid stays blank until the user
                // pulls down.
                loadPosters();
            }
        }
        return rootView;
    }

    public void initViews() {

        emptyView = (LinearLayout) rootView.findViewById(R.id.kongyemian_haibaolayout);

        pullGridView = (PullToRefreshGridView) rootView
                .findViewById(R.id.poster_fragment_pullgridview);
        gridView = pullGridView.getRefreshableView();
        gridView.setNumColumns(3);

        // More pages load only through a pull-up gesture, not by scrolling to the end of the grid.
        pullGridView.setScrollLoadEnabled(false);
        pullGridView.setPullLoadEnabled(true);
        pullGridView.setPullRefreshEnabled(true);
        setRefreshListener();

        setItemClickListener();
    }

    public void setRefreshListener() {
        pullGridView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<GridView>() {
                    //下拉刷新时的回调
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                        refreshing = true;
                        loadPosters();
                    }

                    //上拉加载时的回调
                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                        if (request != null) {
                            // false makes onResult append the page to posters instead of
                            // replacing it.
                            refreshing = false;
                            request.loadNextPage();
                        }
                    }
                });
    }

    /*
     * 加载数据
     */
    public void loadPosters() {
        // Set before the request is sent so that onResult replaces the list rather than appending
        // the first page to old items.
        refreshing = true;
        // One request object is kept for the fragment's lifetime so loadNextPage can continue from
        // the first page. Its tag must match the one checked in onResult.
        if (null == request) {
            request = new PosterIndexRequest(this, "posterListHttp");
        }
        // The category is set before every first-page load, because addParams reads it when the
        // request is built.
        request.setCategoryId(labelId);
        request.loadFirstPage();
    }

    @Override
    public void onResult(String content, String operateTag) {

        // Replies with any other tag are ignored.
        if (operateTag.equals("posterListHttp")) {
            Log.e("aaaxxxddd", "海报列表=====" + content);
            posterList = JsonUtils.fromJson(content, PosterListBean.class);

            // A code other than "1", or a reply that failed to parse, goes to showEmptyView, which
            // takes its refresh or page-load branch.
            if (posterList != null && posterList.getCode().equals("1")) {

                if (posterList != null && posterList.getData() != null) {

                    if (posterList.getData().getData() != null
                            && posterList.getData().getData().size() > 0) {

                        gridView.setVisibility(View.VISIBLE);
                        pullGridView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);

                        // For example, a refresh returning 20 items makes posters those 20, and a
                        // following pull-up returning 20 more makes it 40.
                        if (refreshing) {
                            posters.clear();
                            // After a refresh, posters is a different list object, which is why
                            // updateAdapter passes it to the adapter again.
                            posters = posterList.getData().getData();
                        } else {
                            posters.addAll(posterList.getData().getData());
                        }

                        updateAdapter();

                        // 不足一页（20条）说明没有更多数据
                        if (posterList.getData().getData().size() < 20) {
                            finishLoading(false);
                        } else {
                            finishLoading(true);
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
        }
    }

    /**
     * The first successful result creates the adapter over the current list, and later results
     * give it the current list and redraw it.
     */
    public void updateAdapter() {
        if (null == adapter) {
            adapter = new PosterGridAdapter(posters);
            gridView.setAdapter(adapter);
        } else {
            adapter.setItems(posters);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * On a failed or empty refresh, the grid is hidden and the empty layout is shown. On a failed
     * or empty next page, items already shown stay and only loading stops.
     */
    public void showEmptyView() {
        if (refreshing) {
            gridView.setVisibility(View.GONE);
            pullGridView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            finishLoading(false);
        } else {
            finishLoading(false);
        }
    }

    /**
     * Both indicators are stopped whichever gesture started the load; hasMore tells the view
     * whether further pull-ups may load.
     */
    private void finishLoading(boolean hasMore) {
        pullGridView.onPullDownRefreshComplete();
        pullGridView.onPullUpRefreshComplete();
        pullGridView.setHasMoreData(hasMore);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * After this, the next loadPosters builds a new request, and the next onCreateView inflates
     * and loads again because rootView is null.
     */
    public void release() {
        if (posters != null) {
            posters.clear();
            posters = new ArrayList<>();
        }
        if (request != null) {
            request.cancel();
            request = null;
        }
        rootView = null;
        posterList = null;
        adapter = null;
    }

    public void setItemClickListener() {

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Charged posters (is_charge 1) open the VIP screen with the image path and poster
                // id; all others open the free screen with only the image path.
                if (posters.get(position).getIs_charge() == 1) {
                    String postersId = String.valueOf(posters.get(position).getId());
                    String imagePath = posters.get(position).getImg();
                    Intent intent = new Intent(getActivity(), PosterVipActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imagePath", imagePath);
                    bundle.putString("posters_id", postersId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    String imagePath = posters.get(position).getImg();
                    Intent intent = new Intent(getActivity(), PosterFreeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imagePath", imagePath);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }
}
