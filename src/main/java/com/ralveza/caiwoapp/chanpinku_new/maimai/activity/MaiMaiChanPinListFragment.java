/*
 * Shows a vertically paged list of houses loaded page by page through HouseListHttp, which answers
 * through onResult with the "xueTangGongHaiHttp2" tag. loadData clears every filter except IsYx
 * and asks for the first page. Reaching the end of the list asks for the next page while hasMore
 * is true. isFirstLoad decides whether a response replaces or extends houses. A guide overlay
 * animates when the view is created and is shown again when a first page arrives with no earlier
 * items and an empty activity type. EventBus events update the collection flag of the selected
 * house; onDestroy unregisters and releases the presenter, dialog and list.
 */
package com.ralveza.caiwoapp.chanpinku_new.maimai.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.app.bean.JInRongChanPinKuEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.chanpinku_new.maimai.adapter.MaiMaiChanPinAdapter;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.producLlibrary.maimai.http.HouseListHttp;
import com.ralveza.caiwoapp.producLlibrary.utils.PageScrollListener;
import com.ralveza.caiwoapp.producLlibrary.utils.PagerLayoutManager;
import com.ralveza.caiwoapp.utils.JsonUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MaiMaiChanPinListFragment extends Fragment implements ResponseListener {
    private View rootView;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private MaiMaiChanPinAdapter adapter;
    private HouseListHttp presenter;
    /**
     * Replaced by the first page's own list, then appended to by later pages; set to null in
     * onDestroy.
     */
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houses = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private SwipeRefreshLayout refreshLayout;
    /**
     * True from loadData until the scroll listener asks for a next page; it picks replace or
     * append in onResult.
     */
    private boolean isFirstLoad;
    /**
     * Cast in onCreateView, so this fragment must be hosted by MaiMaiChanPinActivity; its type
     * field gates the guide overlay.
     */
    private MaiMaiChanPinActivity activity;
    private String customerNameText = "";

    public String mode = "show";


    private RelativeLayout loadingLayout;
    private ImageView loadEndImage;
    private boolean hasMore;//是否还有下一页

    /**
     * Index of the house whose collection flag the event handler updates; -1 or any index past the
     * list end makes the handler do nothing.
     */
    public int selectedPosition = -1;


    private RelativeLayout firstLoadLayout;
    private ImageView firstLoadImage;
    TranslateAnimation guideAnimation; //首次进入的动画
    /**
     * Last isVisiable value passed to onPageSnapped; paging only starts when it is true.
     */
    boolean hasScrolledDown;

    public MaiMaiChanPinListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_jinrong_chanpinku_maimai2, null);
        // Registered here and unregistered in onDestroy, pairing with the @Subscribe handler at
        // the bottom.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(getContext());
        activity = (MaiMaiChanPinActivity) getActivity();
        initViews();
        loadData();
        return rootView;
    }

    public void loadData() {
        // Also reached through pull-to-refresh, so a refresh replaces the list rather than
        // appending.
        isFirstLoad = true;
        if (presenter == null) {
            // Built once and reused; the tag must match the check in onResult or the response is
            // ignored.
            presenter = new HouseListHttp(this, "xueTangGongHaiHttp2");
        }

        presenter.setHouseType("");
        presenter.setMinPrice("");
        presenter.setMaxPrice("");
        presenter.setOrder("");
        presenter.setArea("");
        presenter.setAreaRange("");
        // Every filter is blanked except IsYx, which is "1", so a refresh also drops any earlier
        // filter values.
        presenter.setIsYx("1");
        presenter.setType("");
        presenter.setRoom("");
        presenter.setLabel("");

        presenter.loadFirstPage();
    }

    public void initViews() {
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.daodibule_layout);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        loadEndImage = (ImageView) rootView.findViewById(R.id.loading_end);

        // Vertical PagerLayoutManager whose page listener drives pagination and the footer below.
        PagerLayoutManager pagerLayoutManager = new PagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.actiivty_school_seas_listview2);
        recyclerView.setLayoutManager(pagerLayoutManager);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);


        //第一次引导页面
        firstLoadLayout = (RelativeLayout) rootView.findViewById(R.id.shoucijinqu_layout);
        firstLoadImage = (ImageView) rootView.findViewById(R.id.shoucijinqu_layout_view);
        startGuideAnimation();


        pagerLayoutManager.setPageScrollListener(new PageScrollListener() {

            @Override
            public void onPageSnapped(boolean isVisiable, int position) {
                hasScrolledDown = isVisiable;
            }

            @Override
            public void onPageScrolled(int position, boolean isVisiable) {

                // The footer shows only when both isVisiable and hasScrolledDown are true: with
                // hasMore it requests the next page and shows the spinner, otherwise it shows the
                // end image. Example: a 10-item page sets hasMore, so the next scroll loads more;
                // a following 7-item page clears it, so the next scroll shows the end image.
                if (isVisiable) {
                    if (hasScrolledDown == true) {
                        if (hasMore == true) {
                            isFirstLoad = false;
                            presenter.loadNextPage();
                            loadEndImage.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.VISIBLE);
                            loadEndImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loadingLayout.setVisibility(View.GONE);
                    }
                } else {
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSettled() {
            }


        });

        // Any touch on the overlay hides it and stops the animation; returning false leaves the
        // touch unconsumed.
        firstLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                firstLoadLayout.setVisibility(View.GONE);
                guideAnimation.cancel();
                return false;
            }
        });
        setRefreshListener();
    }

    //第一次进去引导动画
    public void startGuideAnimation() {
        // Moves the hint image from 150 px below down to its place over 1 s, reversing forever
        // until cancelled by the touch handler or the timer.
        guideAnimation = new TranslateAnimation(0, 0, 150, 0);
        guideAnimation.setDuration(1000);
        guideAnimation.setRepeatCount(Animation.INFINITE);
        guideAnimation.setRepeatMode(Animation.REVERSE); //往复运动
        firstLoadImage.setAnimation(guideAnimation);
        // A 2000 ms timer with 1000 ms ticks restarts the animation on each tick, then hides the
        // overlay and clears the animation when it finishes, so the guide lasts about two seconds.
        CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                guideAnimation.start();
            }

            @Override
            public void onFinish() {
                firstLoadLayout.setVisibility(View.GONE);
                guideAnimation.cancel();
                firstLoadImage.clearAnimation();
            }
        };
        countDownTimer.start();

    }

    public void setRefreshListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();

            }
        });
    }

    private void refreshData() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Waits 1 s, then reloads from the first page with all filters reset, unless the
                // fragment was destroyed.
                if (presenter != null) {
                    loadData();
                }
                // Runs whether or not data was reloaded, so the spinner never stays on after the
                // delay.
                refreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onResult(String result, String tag) {
        // Responses with any other tag are ignored here, but the loading dialog below is still
        // hidden.
        if (tag.equals("xueTangGongHaiHttp2")) {
            HouseChangeZhuZhaiListBean bean = JsonUtils.fromJson(result, HouseChangeZhuZhaiListBean.class);
            if (bean == null) {
                showEmpty();
            } else {
                // A null bean, a code other than "1", null data or an empty page all lead to
                // showEmpty.
                if (bean != null && bean.getCode().equals("1")) {
                    loadingLayout.setVisibility(View.GONE);

                    if (bean.getData() != null) {
                        if (bean.getData() == null) {
                            showEmpty();
                        } else if (bean.getData().getData().isEmpty()) {
                            showEmpty();
                        } else {
                            // A page under 10 items ends paging. A page of exactly 10 leaves
                            // hasMore true, so one more request may return empty and then stop
                            // through showEmpty.
                            if (bean.getData().getData().size() < 10) {
                                setHasMore(false);
                            } else {
                                setHasMore(true);
                            }
                            if (isFirstLoad) {
                                // The guide reappears only when nothing has been loaded yet and
                                // the activity was opened with no type.
                                if (houses.size() == 0 && activity.type.equals("")) {
                                    firstLoadLayout.setVisibility(View.VISIBLE);
                                }
                                // Keeps a reference to the parsed list itself, so later pages are
                                // appended to that same list.
                                houses = bean.getData().getData();
                                if (adapter == null) {
                                    adapter = new MaiMaiChanPinAdapter(this, houses);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    adapter.setData(houses);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                houses.addAll(bean.getData().getData());
                                if (adapter == null) {
                                    adapter = new MaiMaiChanPinAdapter(this, houses);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    adapter.setData(houses);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        showEmpty();
                    }
                } else {
                    showEmpty();
                }
            }
        }
        loadingDialog.hideLoading();
    }

    //加载数据为空
    public void showEmpty() {
        // Whichever branch runs, paging stops and the refresh spinner ends; houses and the adapter
        // stay as they are, so an empty refresh keeps the previous items.
        if (isFirstLoad) {
            setHasMore(false);
        } else {
            setHasMore(false);
        }

    }

    private void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Every response path passes through here, which is what ends a pull-to-refresh spinner.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        // Nulling the presenter also makes a pending refreshData runnable skip its reload.
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }
        if (houses != null) {
            houses.clear();
            houses = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }

    public static MaiMaiChanPinListFragment newInstance() {
        MaiMaiChanPinListFragment f = new MaiMaiChanPinListFragment();
        Bundle bdl = new Bundle();
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Subscribe
    public void onEventMainThread(JInRongChanPinKuEventBean bean) {
        if (bean != null) {
            // Only the "ChangeYouXuan" state is handled; the whole adapter is refreshed after one
            // item's flag changes.
            if (bean.getState() != null && bean.getState().equals("ChangeYouXuan")) {
                // Bounds check: with 5 houses, position 4 is updated and position 5 is ignored.
                if (selectedPosition > -1 && houses.size() > selectedPosition) {
                    houses.get(selectedPosition).setIs_collection(bean.getCollection());
                    adapter.setData(houses);
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }


}
