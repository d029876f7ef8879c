/*
 * Shows a vertically paged list of featured auction products inside FaPaiChanPinKuActivity.
 * onCreateView finds the views, sets up the recycler, guide animation and pull-to-refresh, then
 * calls requestData. The response arrives in onResult, which replaces or appends to the list
 * depending on replaceData, and shows an empty layout when nothing usable comes back. Page scroll
 * callbacks track whether the last page is showing and reveal an end-of-list banner. A refresh
 * waits one second on a background thread and requests again unless the fragment has been
 * destroyed; onDestroy sets that flag under the same lock.
 */
package com.ralveza.caiwoapp.chanpinku_new.fapai.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ProductFapaiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.chanpinku_new.fapai.adapter.FaPaiProductAdapter;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.FeaturedListRequest;
import com.ralveza.caiwoapp.producLlibrary.utils.PageScrollListener;
import com.ralveza.caiwoapp.producLlibrary.utils.PagerLayoutManager;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class FaPaiListFragment extends Fragment implements ResponseListener {

    private List<ProductFapaiBean.DataBeanX.DataBean> products = new ArrayList<>();
    private RecyclerView recyclerView;
    private RelativeLayout endLayout;
    private View rootView;
    private RelativeLayout guideLayout;
    private ImageView guideImage;
    private ImageView endImage;
    private ProgressBar loadingProgress;
    private String filterKey = "";
    public String visibilityState = "show";
    private boolean loadFinished = false;
    private FaPaiProductAdapter adapter;
    private LoadingDialog loadingDialog;
    private LinearLayout emptyLayout;
    private FeaturedListRequest productRequest;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set by onPageSnapped and read by onPageScrolled; true means the snapped page is the last
     * one.
     */
    boolean atEnd;
    /**
     * True makes the next result replace the list and false makes it append; requestData always
     * sets it back to true.
     */
    private boolean replaceData;
    TranslateAnimation hintAnimation;
    private FaPaiChanPinKuActivity parentActivity;
    /**
     * Guarded by this fragment's monitor, which both onDestroy and the refresh thread take.
     */
    private boolean destroyed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_jinrong_chanpinku_maimai2, null);
        loadingDialog = new LoadingDialog(getContext());
        // The cast assumes the host is FaPaiChanPinKuActivity and fails otherwise; onResult later
        // reads its pageType.
        parentActivity = (FaPaiChanPinKuActivity) getActivity();
        endLayout = rootView.findViewById(R.id.daodibule_layout);
        loadingProgress = rootView.findViewById(R.id.loading_progress);
        loadingProgress.setVisibility(View.GONE);
        endImage = rootView.findViewById(R.id.loading_end);
        setupRecycler();
        requestData();
        return rootView;
    }

    public void requestData() {
        replaceData = true;
        if (productRequest == null) {
            // The request is created once and reused. The flag string must match the one checked
            // in onResult, or the results are ignored.
            productRequest = new FeaturedListRequest(this, "xueTangGongHaiHttp2");
        }
        productRequest.execute();
    }

    public void setupRecycler() {
        emptyLayout = rootView.findViewById(R.id.zanwufapaiyouxuanfangyuan_layout);
        PagerLayoutManager layoutManager = new PagerLayoutManager(getContext(), LinearLayoutManager.VERTICAL);
        recyclerView = rootView.findViewById(R.id.actiivty_school_seas_listview2);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        guideLayout = rootView.findViewById(R.id.shoucijinqu_layout);
        guideImage = (ImageView) rootView.findViewById(R.id.shoucijinqu_layout_view);
        startHintAnimation();
        layoutManager.setPageScrollListener(new PageScrollListener() {
            @Override
            public void onPageScrolled(int position, boolean down) {
                // A downward scroll onto the last page shows the end banner and image in both
                // inner branches; any other downward scroll, and every upward scroll, hides the
                // banner.
                if (down) {
                    if (atEnd) {
                        // When loadFinished is set, this branch also clears replaceData, so a
                        // later result is appended rather than replacing the list.
                        if (loadFinished) {

                                replaceData = false;
                                endImage.setVisibility(View.VISIBLE);
                                endLayout.setVisibility(View.VISIBLE);
                                loadingProgress.setVisibility(View.GONE);

                        } else {
                            loadingProgress.setVisibility(View.GONE);
                            endLayout.setVisibility(View.VISIBLE);
                            endImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        endLayout.setVisibility(View.GONE);
                    }
                } else {
                    endLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSnapped(boolean atEnd, int position) {
                FaPaiListFragment.this.atEnd = atEnd;
            }

            @Override
            public void onPageSettled() {

            }
        });
        guideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the guide dismisses it and stops the hint animation; returning
                // false leaves the touch unconsumed.
                guideLayout.setVisibility(View.GONE);
                hintAnimation.cancel();
                return false;
            }
        });
        setupRefresh();
    }

    public void startHintAnimation(){
        // The image slides between 150 pixels below its place and its place over one second,
        // reversing each cycle, until cancelled.
        hintAnimation = new TranslateAnimation(0,0,150,0);
        hintAnimation.setDuration(1000);
        hintAnimation.setRepeatCount(Animation.INFINITE);
        hintAnimation.setRepeatMode(Animation.REVERSE);
        guideImage.setAnimation(hintAnimation);
        // A 2000 ms timer with 1000 ms ticks restarts the animation on each tick. When the timer
        // ends it hides the guide and clears the animation, so the guide lasts about two seconds
        // unless touched first.
        CountDownTimer timer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {
                hintAnimation.start();
            }

            @Override
            public void onFinish() {
                guideLayout.setVisibility(View.GONE);
                hintAnimation.cancel();
                guideImage.clearAnimation();
            }
        };
        timer.start();
    }

    public void setupRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadDelayed();
            }
        });
    }

    private void reloadDelayed() {
        // The sleep runs off the UI thread, so the refresh spinner shows for about a second before
        // the request starts.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    // Locking on the fragment pairs with onDestroy: once destroyed is set, no new
                    // request starts, after onDestroy has already cancelled and dropped
                    // productRequest.
                    synchronized (FaPaiListFragment.this) {
                        if (!destroyed) {
                            requestData();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    @Override
    public void onResult(String res, String flag) {
        // Only responses tagged with the flag used in requestData are parsed; the loading dialog
        // is hidden after every response.
        if (flag.equals("xueTangGongHaiHttp2")) {
            final ProductFapaiBean productBean = JsonUtils.fromJson(res, ProductFapaiBean.class);
            if (productBean != null) {
                if (productBean.getCode().equals("1")) {
                    if (productBean.getData() != null) {
                        if (productBean.getData().getData() != null && !(productBean.getData().getData().isEmpty())) {
                            // Both branches only stop the refresh spinner, because stopRefresh
                            // ignores its argument; a page of 3 items and a page of 10 are handled
                            // alike.
                            if (productBean.getData().getData().size() < 10) {
                                stopRefresh(false);
                            } else {
                                stopRefresh(true);
                            }
                            if (replaceData) {
                                // The guide appears only on a replacing load while the list is
                                // still empty, that is the first non-empty load, and only when the
                                // activity was opened without a type extra.
                                if (products.size() == 0 && parentActivity.pageType.equals("")) {
                                    guideLayout.setVisibility(View.VISIBLE);
                                }
                                // The field now refers to the parsed response list itself, so
                                // later appends in the else branch add to that same list.
                                products = productBean.getData().getData();
                                if (adapter == null) {
                                    adapter = new FaPaiProductAdapter(products, getContext());
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    adapter.setData(products);
                                    adapter.notifyDataSetChanged();
                                }
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                // Appending keeps the earlier items; an empty or failed result on
                                // this path goes to showEmpty, which leaves them on screen.
                                products.addAll(productBean.getData().getData());
                                if (adapter == null) {
                                    adapter = new FaPaiProductAdapter(products, getContext());
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    adapter.setData(products);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showEmpty();
                        }
                    } else {
                        showEmpty();
                    }
                } else {
                    showEmpty();
                }
            } else {
                showEmpty();
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * Only a replacing load shows the empty layout; during an append the current items stay and
     * only the spinner stops.
     */
    public void showEmpty() {
        if (replaceData) {
            emptyLayout.setVisibility(View.VISIBLE);
            stopRefresh(false);
        } else {
            stopRefresh(false);
        }
    }

    private void stopRefresh(boolean show) {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set under the same lock the refresh thread takes, so a delayed reload that
        // checks afterwards sees it and skips requestData.
        synchronized (this) {
            destroyed = true;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
        if (productRequest != null) {
            productRequest.cancel();
            productRequest = null;
        }
        if (products != null) {
            products.clear();
            products = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }

    /**
     * The arguments bundle is empty, and this fragment reads none of its arguments.
     */
    public static FaPaiListFragment newInstance() {
        FaPaiListFragment excellentFragment = new FaPaiListFragment();
        Bundle bundle = new Bundle();
        excellentFragment.setArguments(bundle);
        return excellentFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
