/*
 * Shows a vertically paged list of finance products. It loads the first page on creation or
 * pull-to-refresh and appends further pages when the user reaches the last item. PublicListRequest
 * does the fetching and reports back through onResult with the tag "orderList". The replaceData
 * flag, set before each request, tells onResult whether to replace dataList or extend it. The size
 * of each page sets hasMore, and the page listener combines hasMore with the atEnd value from
 * onPageSnapped to either request the next page or show an end marker in the footer. A bouncing
 * guide overlay runs on entry, and EventBus events update the collection flag of the selected row.
 */
package com.ralveza.caiwoapp.chanpinku_new.jinrong.activity;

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
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ChanPinListBean;
import com.ralveza.caiwoapp.app.bean.JInRongChanPinKuEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.chanpinku_new.jinrong.adapter.FinanceProductAdapter;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.producLlibrary.jinrong.request.PublicListRequest;
import com.ralveza.caiwoapp.producLlibrary.utils.PageScrollListener;
import com.ralveza.caiwoapp.producLlibrary.utils.PagerLayoutManager;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class JinRongChanPinFragment extends Fragment implements ResponseListener {

    private View rootView;
    private RecyclerView recyclerView;// 声明RecyclerView
    private SwipeRefreshLayout refreshLayout;
    private PublicListRequest presenter;
    private LoadingDialog loadingView;
    private ChanPinListBean listBean;
    private FinanceProductAdapter adapter;
    private List<ChanPinListBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * True while the next response should replace the list (first page or refresh) and false while
     * it should be appended (next page); loadData resets it to true before every first-page
     * request.
     */
    public boolean replaceData = true;
    private JinRongChanPinActivity activity;
    private RelativeLayout emptyLayout;
    private ImageView endImage;
    private ProgressBar progressBar;

    /**
     * Row whose collection flag the EventBus handler updates; -1 means no row is chosen.
     */
    public int selectedPosition = -1;
    private RelativeLayout guideLayout;//首次进入引导界面
    private ImageView guideImage;//首次进入引导界面
    TranslateAnimation slideAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 引入整体界面
        EventBus.getDefault().register(this);
        // Registering with EventBus here is paired with unregistering in onDestroy. The view is
        // inflated without a parent, so layout params from the container are not applied to its
        // root.
        rootView = inflater.inflate(R.layout.fragment_jinrong_chanpinku2, null);
        loadingView = new LoadingDialog(getContext());
        // The cast requires the host to be JinRongChanPinActivity; its type field later decides
        // whether the guide overlay is shown.
        activity = (JinRongChanPinActivity) getActivity();
        initViews();
        // The first load and its spinner only run when NetUtils.hasNetwork(getActivity()) returns true; otherwise
        // the list stays empty until a pull-to-refresh, which calls loadData without this check.
        if (NetUtils.hasNetwork(getActivity())) {
            loadingView.showLoading();
            loadData();
        }
        return rootView;
    }

    public void initViews() {
        // 设置RecyclerView布局管理器，相当于位置管理器
        PagerLayoutManager mLayoutManager = new PagerLayoutManager(getContext(), OrientationHelper.VERTICAL);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.jinrongchanpin_layoutrecyclerview);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView.setLayoutManager(mLayoutManager);

        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.daodibule_layout);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        endImage = (ImageView) rootView.findViewById(R.id.loading_end);
        guideLayout = (RelativeLayout) rootView.findViewById(R.id.shoucijinqu_layout);
        guideImage = (ImageView) rootView.findViewById(R.id.shoucijinqu_layout_view);

        // The guide animation starts with the views, before any data arrives; onResult may make
        // the guide layout visible again later.
        startGuideAnimation();


        // Sets the footer (emptyLayout) from three flags: isLoading from the layout manager, atEnd
        // as last stored by onPageSnapped, and hasMore as last stored by setLoadComplete. The
        // footer shows a spinner while a next page loads, shows the end image when no page is
        // left, and is hidden in every other case.
        mLayoutManager.setPageScrollListener(new PageScrollListener() {
            @Override
            public void onPageScrolled(int position, boolean isLoading) {
                if (isLoading) {
                    if (atEnd) {
                        if (hasMore) {
                            // This must be set before loadMore so that onResult appends the next
                            // page instead of replacing the list.
                            replaceData = false;
                            presenter.loadNextPage();
                            endImage.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);

                        } else {

                            progressBar.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            endImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        emptyLayout.setVisibility(View.GONE);

                    }
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSnapped(boolean atEnd, int position) {
                JinRongChanPinFragment.this.atEnd = atEnd;
            }

            @Override
            public void onPageSettled() {
            }
        });


        // Any touch dismisses the guide at once; returning false leaves the event unconsumed, so
        // the view's normal touch handling still receives it.
        guideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                guideLayout.setVisibility(View.GONE);
                slideAnimation.cancel();
                guideImage.clearAnimation();
                return false;
            }
        });
        setupRefresh();
    }

    //首次进入引导动画
    public void startGuideAnimation() {

        // The image slides from 150px below its resting place up to it. Repeating without end in
        // reverse makes it bounce up and down, 1000ms each way.
        slideAnimation = new TranslateAnimation(0, 0, 150, 0);//x开始，x结束，y开始，y结束
        slideAnimation.setDuration(1000);
        slideAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        slideAnimation.setRepeatMode(TranslateAnimation.REVERSE);
        guideImage.setAnimation(slideAnimation);

        // Ticks at about 0ms and 1000ms, restarting the animation each time, and onFinish at
        // 2000ms hides the guide, so the overlay lasts about two seconds unless it is touched
        // first.
        new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {
                slideAnimation.start();

            }

            public void onFinish() {
                guideLayout.setVisibility(View.GONE);
                slideAnimation.cancel();
                guideImage.clearAnimation();
            }

        }.start();

    }

    // ---------- 以下是SwipeRefreshLayout所要使用的方法 ----------
    //初始化refresh控件
    public void setupRefresh() {
        // A pull triggers a full reload after a delay; the refresh spinner is stopped later in
        // onResult or setLoadComplete.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                delayedReload();
            }
        });
    }

    //延时加载
    private void delayedReload() {
        // Waits 1000ms on a worker thread, then calls loadData from that same thread unless the
        // fragment has been destroyed in the meantime.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    if (loadingView != null) {
                        loadData();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //重新加载列表
    public void loadData() {
        replaceData = true;
        // The request object is created once and reused for reloads and next-page calls; onDestroy
        // cancels it and drops it.
        if (presenter == null) {
            presenter = new PublicListRequest(this, "orderList");
        }
        // Keyword and product type name are cleared before each first-page load.
        presenter.setKeywords("");
        presenter.setProductTypeName("");
        presenter.loadFirstPage();
    }

    //处理列表接口返回的数据
    @Override
    public void onResult(String response, String type) {

        // Only responses tagged "orderList", the tag given when the request was created, are
        // parsed.
        if (type.equals("orderList")) {

            listBean = JsonUtils.fromJson(response, ChanPinListBean.class);
            if (listBean != null) {
                // Code "1" is the success case. Any other code, a null parse result or a null data
                // block hides the list on a replacing load but leaves the list as it is on an
                // appended one.
                if (listBean.getCode().equals("1")) {
                    emptyLayout.setVisibility(View.GONE);
                    if (listBean.getData() != null) {
                        if (listBean.getData().getData() == null || listBean.getData().getData().isEmpty()) {
                            if (replaceData) {
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);

                            // Fewer than 10 items marks the last page. For example, 7 items set
                            // hasMore to false, so the next time the user reaches the end the end
                            // image shows; exactly 10 items keep paging on.
                            if (listBean.getData().getData().size() < 10) {
                                setLoadComplete(false);

                            } else {

                                setLoadComplete(true);
                            }
                            if (replaceData) {
                                // The guide is shown only on the first non-empty replacing load,
                                // while dataList is still empty, and only if the host activity's
                                // type is the empty string.
                                if (dataList.size() == 0 && activity.type.equals("")) {
                                    guideLayout.setVisibility(View.VISIBLE);
                                }

                                // The old list is emptied and the field then points at the parsed
                                // response's own list, which later appended pages extend.
                                dataList.clear();
                                dataList = listBean.getData().getData();
                                if (adapter == null) {
                                    adapter = new FinanceProductAdapter(dataList, JinRongChanPinFragment.this);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    adapter.setProducts(dataList);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Appending keeps the earlier pages; the adapter is given the same
                                // list and redrawn in full.
                                dataList.addAll(listBean.getData().getData());

                                if (adapter == null) {
                                    adapter = new FinanceProductAdapter(dataList, JinRongChanPinFragment.this);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    adapter.setProducts(dataList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                    } else {
                        if (replaceData) {
                            recyclerView.setVisibility(View.GONE);
                        }
                    }


                } else {
                    if (replaceData) {
                        recyclerView.setVisibility(View.GONE);
                    }

                }

            } else {
                if (replaceData) {
                    recyclerView.setVisibility(View.GONE);
                }

            }

        }
        // These two calls run for every callback, whether it succeeded or not, so neither spinner
        // is left showing.
        loadingView.hideLoading();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Whether another page may exist, judged by the size of the last page; read by the page
     * listener.
     */
    private boolean hasMore;
    /**
     * Holds the atEnd value from the latest onPageSnapped call; the page listener reads it to
     * decide whether to load more.
     */
    boolean atEnd;

    private void setLoadComplete(boolean hasMoreData) {
        hasMore = hasMoreData;
        refreshLayout.setRefreshing(false);
    }

    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads it.
     */
    public static JinRongChanPinFragment newInstance() {
        JinRongChanPinFragment fragment = new JinRongChanPinFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The pending request is cancelled and the reference dropped, so a later reload builds a
        // new one.
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }

        // Setting loadingView to null also serves as the destroyed marker that delayedReload
        // checks before it calls loadData.
        if (loadingView != null) {
            loadingView.hideLoading();
            loadingView = null;
        }

    }

    //订阅收录信息
    @Subscribe
    public void onEventMainThread(JInRongChanPinKuEventBean jInRongChanPinKuEventBean) {
        // Only events whose state is "chanpinkuYouXuan" apply; their collection value is copied
        // onto the selected row.
        if (jInRongChanPinKuEventBean != null && jInRongChanPinKuEventBean.getState() != null) {
            if (jInRongChanPinKuEventBean.getState().equals("chanpinkuYouXuan")) {
                // The bounds check covers a list that shrank through a reload after the row was
                // chosen; after the update the adapter redraws every row.
                if (selectedPosition > -1 && dataList.size() > selectedPosition) {
                    dataList.get(selectedPosition).setIs_collection(jInRongChanPinKuEventBean.getCollection());
                    adapter.setProducts(dataList);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }
}
