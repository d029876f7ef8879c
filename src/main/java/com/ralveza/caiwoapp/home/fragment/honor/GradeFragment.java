/*
 * Shows the user's level and level tasks. A LevelRequest fills a list header with the current
 * level, up to two lower and two higher level labels and a progress bar, and fills the list with
 * tasks through GradeAdapter. onTaskClick either opens the poster page or sends a TasksRequest,
 * and onClaimCaiDou sends a TaskJlRequest. All three responses come back to onResult and are told
 * apart by tag. clickedPosition is the shared state: it is set before a task or claim request and
 * read when that response or a matching EventBus event arrives.
 */
package com.ralveza.caiwoapp.home.fragment.honor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.GradeBean;
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.activity.MyHonorActivity;
import com.ralveza.caiwoapp.home.adapter.GradeAdapter;
import com.ralveza.caiwoapp.home.http.LevelRequest;
import com.ralveza.caiwoapp.home.http.TaskJlRequest;
import com.ralveza.caiwoapp.home.http.TasksRequest;
import com.ralveza.caiwoapp.poster.activity.PosterActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 等级+任务 Fragment
 */
public class GradeFragment extends Fragment implements View.OnClickListener, ResponseListener {

    //等级任务view
    private View headerView;

    //View
    private View rootView;

    /**
     * Shown instead of the list when a level request fails before any data has loaded; a tap on it
     * retries.
     */
    private LinearLayout errorLayout;

    //等级任务--head
    private TextView levelText, leftLevelOne, leftLevelTwo, rightLevelOne, rightLevelTwo, progressText;
    private ProgressBar levelProgress;
    private LevelRequest gradeHttp;
    private GradeBean gradeBean;

    //等级-任务--listview
    private ListView listView;
    private GradeAdapter taskAdapter;
    /**
     * Set to "yes" in onCreateView so the first onResume skips a second level request; onResume
     * clears it, so later resumes refresh.
     */
    private String resumeFlag = "";

    //任务列表
    private List<GradeBean.DataBean.TaskBean> taskList = new ArrayList<>();

    //dialog
    private LoadingDialog loadingDialog;

    //Activity
    private MyHonorActivity activity;
    private MainNewActivity mainActivity;

    //当前点击的任务位置
    public int clickedPosition = -1;
    private TasksRequest taskClickHttp; //任务点击
    private TaskJlRequest claimCaiDouHttp; //领取奖励

    //获取最新等级任务
    public void requestGrade() {
        // The request is built once and reused; its tag "gradeHttp" selects the first branch of
        // onResult.
        if (gradeHttp == null) {
            gradeHttp = new LevelRequest(GradeFragment.this, "gradeHttp");
        }

        gradeHttp.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dengji, null);
        // Registered here and unregistered in onDestroyView, so each created view holds one
        // registration; EventBus throws if the same object registers twice.
        EventBus.getDefault().register(this);
        // The header is inflated on its own and added to the list in initViews, before any adapter
        // is set.
        headerView = inflater.inflate(R.layout.fragment_dengji_header, null);

        loadingDialog = new LoadingDialog(getActivity());

        activity = (MyHonorActivity) getActivity();   //MyHonor页面
        // Taken once from MainNewActivity's static accessor; closeHonorPage uses it to switch
        // tabs.
        if (mainActivity == null) {
            mainActivity = MainNewActivity.getInstance();
        }

        // The dialog is shown before the first request and hidden at the top of onResult.
        loadingDialog.showLoading();

        //初始化各种View
        initViews();

        //获取最新等级任务
        resumeFlag = "yes";
        requestGrade();

        return rootView;
    }

    //初始化各种View
    public void initViews() {
        levelText = (TextView) headerView.findViewById(R.id.fragment_dengji_mind);
        leftLevelOne = (TextView) headerView.findViewById(R.id.fragment_zuo1);
        leftLevelTwo = (TextView) headerView.findViewById(R.id.fragment_zuo2);
        rightLevelOne = (TextView) headerView.findViewById(R.id.fragment_you1);
        rightLevelTwo = (TextView) headerView.findViewById(R.id.fragment_you2);
        levelProgress = (ProgressBar) headerView.findViewById(R.id.progress_bar_h);
        progressText = (TextView) headerView.findViewById(R.id.progress_bar_Tx);

        listView = (ListView) rootView.findViewById(R.id.fragment_dengji_listview);
        // Added before setAdapter, which older Android versions require for list headers.
        listView.addHeaderView(headerView);

        errorLayout = (LinearLayout) rootView.findViewById(R.id.shauxin_data_layout); //空时显示此界面
        errorLayout.setOnClickListener(this); //点击手动刷新
    }

    @Override
    public void onResult(String result, String tag) {
        // Hidden for every tag; the claim branch hides it again.
        loadingDialog.hideLoading();
        if (tag.equals("gradeHttp")) {  //获取等级成就
            // The request reports failure as the string "error". The error view replaces the list
            // only when no level data has loaded yet; otherwise the old data stays on screen.
            if (result.equals("error")) { //获取数据失败
                if (gradeBean == null) { //尚无数据
                    errorLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            } else {
                gradeBean = JsonUtils.fromJson(result, GradeBean.class);

                // The VIP badge is set from is_pay_member before the code is checked. A value
                // below 1 hides the badge; 1 or more shows it and gives the avatar a gold border.
                if (gradeBean == null) {
                    // Nothing parsed: the badge stays as it is.
                } else if (gradeBean.getIs_pay_member() < 1) {
                    activity.vipBadge.setVisibility(View.GONE);
                } else {
                    activity.avatarView.setBorderColor(Color.parseColor("#FECD52"));
                    activity.vipBadge.setVisibility(View.VISIBLE);
                }

                if (gradeBean != null && gradeBean.getCode().equals("1")) { //获得数据
                    // Four neighbour levels are derived from the current one: at level 3 the
                    // labels read LV.1, LV.2, LV.3, LV.4, LV.5. Lower labels at 0 or below are
                    // hidden, so level 1 shows no left labels and level 2 shows only LV.1. The two
                    // higher labels are always shown.
                    int idx = gradeBean.getData().getLevel().getLevel();
                    int zuoyi = idx - 2;
                    int zuoyi2 = idx - 1;
                    int youyi = idx + 1;
                    int youyi2 = idx + 2;

                    // The bar is filled to yhq out of zong, and the caption repeats both; level 3
                    // with yhq 40 and zong 100 reads "lv.3 40/100".
                    levelProgress.setMax(gradeBean.getData().getLevel().getZong());
                    levelProgress.setProgress(gradeBean.getData().getLevel().getYhq());
                    progressText.setText("lv." + gradeBean.getData().getLevel().getLevel() + " " + gradeBean.getData().getLevel().getYhq() + "/" + gradeBean.getData().getLevel().getZong());

                    //-----------------------------------设置等级文字--------------------------------
                    levelText.setText("LV." + idx);
                    levelText.setVisibility(View.VISIBLE);

                    if (zuoyi > 0) { //左1
                        leftLevelOne.setVisibility(View.VISIBLE);
                        leftLevelOne.setText("LV." + zuoyi);
                    } else {
                        leftLevelOne.setVisibility(View.GONE);
                    }

                    if (zuoyi2 > 0) { //左2
                        leftLevelTwo.setVisibility(View.VISIBLE);
                        leftLevelTwo.setText("LV." + zuoyi2);
                    } else {
                        leftLevelTwo.setVisibility(View.GONE);
                    }

                    rightLevelOne.setVisibility(View.VISIBLE);
                    rightLevelTwo.setVisibility(View.VISIBLE);
                    rightLevelOne.setText("LV." + youyi);
                    rightLevelTwo.setText("LV." + youyi2);
                    //-----------------------------------设置等级文字--------------------------------

                    //--------------------------------显示等级任务-----------------------------------
                    if (gradeBean.getData().getTask() == null || gradeBean.getData().getTask().isEmpty()) {

                    } else {
                        // A missing or empty task list keeps the previous tasks. The first list
                        // creates the adapter and sets it on the list; later lists are handed to
                        // the same adapter and redrawn.
                        taskList = gradeBean.getData().getTask();
                        if (taskAdapter == null) {
                            taskAdapter = new GradeAdapter(taskList, GradeFragment.this);
                            listView.setAdapter(taskAdapter);
                        } else {
                            taskAdapter.setTasks(taskList);
                            taskAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else if (tag.equals("mRenWuClickHttp")) { //任务点击返回数据
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean == null) {

            } else {
                // A successful sign-in task, whose message contains "签到", is marked allow 2 in the
                // adapter's list and announced as "homepageqiandao". This fragment's own
                // subscriber ignores that type. The server message is shown for any parsed
                // response.
                if (bean.getCode().equals("1") && bean.getMsg().contains("签到")) {
                    taskAdapter.tasks.get(clickedPosition).setAllow(2);
                    taskAdapter.notifyDataSetChanged();

                    MainEventBusBean bean1 = new MainEventBusBean();
                    bean1.setType("homepageqiandao");
                    EventBus.getDefault().post(bean1);
                }

                ToastUtil.toastShortMessage("" + bean.getMsg());
            }
        } else if (tag.equals("dengJiLingCaiDouHttp")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean == null) {

            } else {
                if (bean.getCode().equals("1")) {
                    ToastUtil.toastShortMessage("才豆领取成功");
                    // A successful claim sets the task at clickedPosition to allow 0 and pushes
                    // the list back into the adapter; a failure only shows a toast.
                    taskList.get(clickedPosition).setAllow(0);
                    taskAdapter.setTasks(taskList);
                    taskAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.toastShortMessage("才豆领取失败");
                }
            }
        }
    }

    //等级任务点击事件
    public void onTaskClick(String tag, int position) {
        // The position is saved first, because the response branches and onEventMainThread read
        // the task stored there.
        clickedPosition = position;
        // Task id 1 in state allow 1 opens the poster page with request code 406. Every other case
        // sends the tag string as the task id.
        if (taskList.get(position).getId() == 1 && taskList.get(position).getAllow() == 1) { //打开海报页
            startActivityForResult(new Intent(getContext(), PosterActivity.class), 406);
        } else {
            if (taskClickHttp == null) {
                taskClickHttp = new TasksRequest(GradeFragment.this, "mRenWuClickHttp");
            }
            taskClickHttp.setId(tag);
            taskClickHttp.execute();
        }
    }

    //接收事件 -- 重新提交当前点击的任务
    @Subscribe
    public void onEventMainThread(MainEventBusBean bean) {
        // A plain @Subscribe runs this on the posting thread. Only "homepage2" and "minepage"
        // events resend the task at clickedPosition, so a task must have been tapped or claimed
        // before such an event arrives.
        if (bean == null) {

        } else if (bean.getType() == null) {

        } else {
            if (bean.getType().equals("homepage2") || bean.getType().equals("minepage")) {
                String id;
                id = String.valueOf(taskList.get(clickedPosition).getId());
                if (taskClickHttp == null) {
                    taskClickHttp = new TasksRequest(GradeFragment.this, "mRenWuClickHttp");
                }
                taskClickHttp.setId(id);
                taskClickHttp.execute();
            }
        }
    }

    //领取才豆
    public void onClaimCaiDou(String tag, int position) {
        clickedPosition = position;
        // The dialog shown here is hidden by onResult when the claim response arrives.
        loadingDialog.showLoading();
        if (claimCaiDouHttp == null) {
            claimCaiDouHttp = new TaskJlRequest(GradeFragment.this, "dengJiLingCaiDouHttp");
        }
        claimCaiDouHttp.setTaskId(tag);
        claimCaiDouHttp.execute();
    }

    //关闭荣耀页面
    public void closeHonorPage() {
        // Switches the main screen to its discovery tab, then closes the honor page; mainActivity
        // must have been found in onCreateView.
        mainActivity.selectDiscoveryTab();
        activity.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped once onDestroy has cleared the request. The first resume after onCreateView only
        // clears resumeFlag, because that request was already sent; each later resume fetches
        // fresh level data.
        if (gradeHttp != null) {
            if (resumeFlag.equals("")) {
                requestGrade();
            } else {
                resumeFlag = "";
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three requests are cancelled and dropped, and the adapter reference is released.
        if (gradeHttp != null) {
            gradeHttp.cancel();
            gradeHttp = null;
        }
        if (claimCaiDouHttp != null) {
            claimCaiDouHttp.cancel();
            claimCaiDouHttp = null;
        }
        if (taskClickHttp != null) {
            taskClickHttp.cancel();
            taskClickHttp = null;
        }
        if (taskAdapter != null) {
            taskAdapter = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shauxin_data_layout) { //点击刷新
            // Retry from the error view: the list is shown again, and the dialog stays up until
            // onResult hides it.
            errorLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            loadingDialog.showLoading();
            requestGrade();
        }
    }
}
