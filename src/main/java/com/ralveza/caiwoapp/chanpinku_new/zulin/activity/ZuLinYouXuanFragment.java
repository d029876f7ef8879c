/*
 * First page of the rental screen: a paged RecyclerView of list items loaded through
 * HouseListRequest, with pull-to-refresh, incremental loading and an animated guide overlay.
 * loadData restarts from the first page with fixed filters. onResult either replaces or extends
 * dataList depending on isFirstPage, and sets hasMore from the page size. The page scroll listener
 * combines hasMore with the end-of-list flag to request the next page or show an end marker. An
 * EventBus event updates the collection flag of the item at selectedPosition, and onDestroy
 * unregisters, cancels the request and drops the list.
 */
package com.ralveza.caiwoapp.chanpinku_new.zulin.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.app.bean.JInRongChanPinKuEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.chanpinku_new.zulin.adapter.HouseListAdapter;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.producLlibrary.utils.PageScrollListener;
import com.ralveza.caiwoapp.producLlibrary.utils.PagerLayoutManager;
import com.ralveza.caiwoapp.producLlibrary.zulin.house.HouseListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives HouseListRequest responses through ResponseListener.onResult.
 */
public class ZuLinYouXuanFragment extends Fragment implements ResponseListener {

    private View rootView;
    private HouseListAdapter listAdapter;
    private ZuLinChanPinActivity parentActivity;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * True while the latest page returned at least 10 items; the scroll listener requests another
     * page only while it is set.
     */
    private boolean hasMore;
    private HouseListRequest listRequest;
    /**
     * True for a fresh load from loadData and false once the scroll listener asks for a further
     * page; tells onResult whether to replace the list or append to it.
     */
    private boolean isFirstPage;
    private RelativeLayout loadingLayout;
    private ProgressBar loadingProgress;
    private ImageView loadingEnd;
    private LoadingDialog loadingDialog;
    private RelativeLayout guideLayout;
    private ImageView guideImage;
    /**
     * Last end-of-list flag reported by the layout manager's snap callback.
     */
    boolean reachedEnd;
    TranslateAnimation arrowAnimation;
    private String searchKeyword = "";
    public String displayState = "show";
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * Index of the item whose collection flag an EventBus event updates; the -1 default makes the
     * handler skip the update until this holds a valid index.
     */
    public int selectedPosition = -1;

    public static ZuLinYouXuanFragment newInstance() {
        ZuLinYouXuanFragment fragment = new ZuLinYouXuanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_jinrong_chanpinku_maimai2, null);
        // The check avoids a second registration if the view is recreated while the same fragment
        // instance survives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadingDialog = new LoadingDialog(getContext());
        // Hidden by onResult when any response arrives.
        loadingDialog.showLoading();


        // Requires the host to be ZuLinChanPinActivity; onResult reads its pageType.
        parentActivity = (ZuLinChanPinActivity) getActivity();
        // Views and listeners must exist before loadData, because a response touches
        // loadingLayout, guideLayout and recyclerView.
        setupLoadingViews();
        loadData();
        return rootView;
    }

    /**
     * Always restarts from the first page: isFirstPage is set before the request is sent, so its
     * response replaces dataList.
     */
    public void loadData() {
        isFirstPage = true;
        if (listRequest == null) {
            // Created once; onResult matches the "xueTangGongHaiHttp2" tag given here.
            listRequest = new HouseListRequest(this, "xueTangGongHaiHttp2");
        }
        // Fixed filters: landmark "5" and rent period "1", with every other filter cleared to an
        // empty string.
        listRequest.setLandmark("5");
        listRequest.setRentPeriod("1");
        listRequest.setFyHouseType("");
        listRequest.setRentPerMonthMix("");
        listRequest.setRentPerMonthMax("");
        listRequest.setRentPerDayMax("");
        listRequest.setRentPerDayMix("");
        listRequest.setOrder("");
        listRequest.setArea("");
        listRequest.setFyArea("");
        listRequest.setLabel("");
        listRequest.setDistrict("");
        listRequest.setType("");
        listRequest.loadFirstPage();
    }

    public void setupLoadingViews() {

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.daodibule_layout);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        loadingEnd = (ImageView) rootView.findViewById(R.id.loading_end);



        // The PagerLayoutManager, built with the argument 1, scrolls the list page by page and
        // reports snaps and scrolls to the listener below.
        PagerLayoutManager layoutManager = new PagerLayoutManager(getContext(), 1);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.actiivty_school_seas_listview2);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        guideLayout = (RelativeLayout) rootView.findViewById(R.id.shoucijinqu_layout);
        guideImage = (ImageView) rootView.findViewById(R.id.shoucijinqu_layout_view);
        // Starts the animation and its two-second timer now, whether or not onResult has made the
        // guide visible yet.
        startGuideAnimation();

        layoutManager.setPageScrollListener(new PageScrollListener() {
            @Override
            public void onPageSettled() {
            }

            @Override
            public void onPageSnapped(boolean atEnd, int position) {
                // Stored for onPageScrolled, which loads more only after the last snap reached the
                // end.
                reachedEnd = atEnd;
            }

            @Override
            public void onPageScrolled(int position, boolean isLastTwo) {
                // Load the next page when the end of the list is reached
                if (isLastTwo) {
                    if (reachedEnd) {
                        // Example: a first page of 10 items left hasMore true, so reaching the end
                        // requests page two; a page of 7 items set it false, so the end marker is
                        // shown instead.
                        if (hasMore) {
                            // Cleared so onResult appends the next page instead of replacing the
                            // list.
                            isFirstPage = false;
                            listRequest.loadNextPage();
                            loadingEnd.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.VISIBLE);
                            loadingProgress.setVisibility(View.VISIBLE);
                        } else {
                            loadingProgress.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.VISIBLE);
                            loadingEnd.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loadingLayout.setVisibility(View.GONE);
                    }
                } else {
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });

        guideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                guideLayout.setVisibility(View.GONE);
                arrowAnimation.cancel();
                // Returning false lets the touch carry on to the views underneath, so the swipe
                // that dismisses the guide can also scroll the list.
                return false;
            }
        });
        setupRefresh();
    }

    public void startGuideAnimation() {
        // Moves the image from 150 px below its place up to it over 1 s, repeating forever and
        // reversing each time, so it bobs until it is cancelled.
        arrowAnimation = new TranslateAnimation(0, 0, 150, 0);
        arrowAnimation.setDuration(1000);
        arrowAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        arrowAnimation.setRepeatMode(TranslateAnimation.REVERSE);
        guideImage.setAnimation(arrowAnimation);

        // Hide the guide after two seconds
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {
                // Restarts the animation on each one-second tick until the timer ends.
                arrowAnimation.start();
            }

            @Override
            public void onFinish() {
                guideLayout.setVisibility(View.GONE);
                arrowAnimation.cancel();
                guideImage.clearAnimation();
            }
        }.start();
    }


    public void setupRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    /**
     * Waits 1 s on a worker thread, then calls loadData on the main thread unless the fragment was destroyed.
     */
    private void refreshData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listRequest != null) {
                                loadData();
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onResult(String data, String requestTag) {
        // The dialog is hidden for every tag and every outcome, before any parsing.
        loadingDialog.hideLoading();

        if (requestTag.equals("xueTangGongHaiHttp2")) {
            HouseChangeZhuZhaiListBean fangyuanListBean = JsonUtils.fromJson(data, HouseChangeZhuZhaiListBean.class);
            // A null parse, or a code other than "1", is handled the same way as an empty result.
            if (fangyuanListBean != null && fangyuanListBean.getCode().equals("1")) {
                loadingLayout.setVisibility(View.GONE);
                if (fangyuanListBean.getData() != null) {
                    if (fangyuanListBean.getData() != null && !fangyuanListBean.getData().getData().isEmpty()) {
                        // The page size decides hasMore: fewer than 10 items marks the last page,
                        // and 10 or more allows another request.
                        if (fangyuanListBean.getData().getData().size() < 10) {
                            setLoadFinished(false);
                        } else {
                            setLoadFinished(true);
                        }
                        if (isFirstPage) {
                            // The guide appears only for a first page loaded into a still-empty
                            // list, and only when the host had no "type" extra, so a refresh after
                            // data has loaded does not show it again.
                            if (dataList.size() == 0) {
                                if (parentActivity.pageType.equals("")) {
                                    guideLayout.setVisibility(View.VISIBLE);
                                }

                            }
                            // The first page replaces the list object itself, and the adapter
                            // receives the new list, either at creation or through setData.
                            dataList = fangyuanListBean.getData().getData();
                            if (listAdapter == null) {
                                listAdapter = new HouseListAdapter(this, dataList);
                                recyclerView.setAdapter(listAdapter);
                            } else {
                                listAdapter.setData(dataList);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Later pages are appended to the current list, which is then handed
                            // back to the adapter.
                            dataList.addAll(fangyuanListBean.getData().getData());
                            if (listAdapter == null) {
                                listAdapter = new HouseListAdapter(this, dataList);
                                recyclerView.setAdapter(listAdapter);
                            } else {
                                listAdapter.setData(dataList);
                                listAdapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        onNoData();
                    }
                } else {
                    onNoData();
                }
            } else {
                onNoData();
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * Both branches do the same thing: no further page is requested and the refresh spinner stops.
     */
    public void onNoData() {
        if (isFirstPage) {
            setLoadFinished(false);
        } else {
            setLoadFinished(false);
        }
    }

    /**
     * Also ends the pull-to-refresh spinner, since every response carrying the list tag reaches
     * this method.
     */
    private void setLoadFinished(boolean hasMoreData) {
        this.hasMore = hasMoreData;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered first, so no collection event arrives while the list is being cleared.
        EventBus.getDefault().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (listRequest != null) {
            listRequest.cancel();
            // Setting this to null makes a pending refreshData post skip its reload.
            listRequest = null;
        }

        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
    }

    /**
     * Uses EventBus's default thread mode, so the handler runs on whichever thread posted the
     * event.
     */
    @Subscribe
    public void onEventMainThread(JInRongChanPinKuEventBean event) {
        if (event != null) {
            if (event.getState() != null && event.getState().equals("ZuLinYouXuan")) {
                //收藏
                if (selectedPosition > -1 && dataList.size() > selectedPosition) {
                    // The bounds check guards against a position beyond the current list; the
                    // whole adapter is then refreshed rather than only the changed item.
                    dataList.get(selectedPosition).setIs_collection(event.getCollection());
                    listAdapter.setData(dataList);
                    listAdapter.notifyDataSetChanged();
                }

            }
        }
    }

}
