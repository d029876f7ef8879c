/*
 * Loads the user's achievements with an AchievementRequest and lists them in groups through an
 * AchievementAdapter that is handed this fragment. When the response's achievement_show list names
 * an achievement, the matching item is found by id across all groups. That item is then shown in
 * the share popup with a "领取奖励并分享" button. Two popups hang on the container layout: a tip popup
 * used by showShareCard, and a share popup used by showShareAchievement and showClaimAndShare.
 * Both popups are dismissed and released in onDestroy.
 */
package com.ralveza.caiwoapp.home.fragment.honor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.AchievementBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.MyHonorActivity;
import com.ralveza.caiwoapp.home.adapter.AchievementAdapter;
import com.ralveza.caiwoapp.home.coupon.ShowTipPopup;
import com.ralveza.caiwoapp.home.coupon.SharePopup;
import com.ralveza.caiwoapp.home.http.AchievementRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 成就
 */
public class AchievementFragment extends Fragment implements ResponseListener {

    //成就Http请求类
    private AchievementRequest achievementHttp;

    //总布局
    private View rootView;

    //listview
    private ListView listView;
    private AchievementAdapter achievementAdapter;

    //成就数据
    private AchievementBean bean;
    /**
     * Starts empty and is replaced by the server's group list on each successful, non-empty
     * response.
     */
    private List<AchievementBean.DataBean> achievementList = new ArrayList<>();

    //成就达成提示框
    private ShowTipPopup shareCardPrimary;

    //成就分享提示框
    private SharePopup shareCardSecondary;

    //Activity
    private MyHonorActivity activity;

    //containerLayout 容器布局
    private LinearLayout containerLayout;

    //Loading Dialog
    private LoadingDialog loadingDialog;

    //请求成就
    public void requestAchievements() {
        // The dialog is created in onCreateView before this call, and hidden at the end of
        // onResult for every tag.
        loadingDialog.showLoading();
        if (achievementHttp == null) {
            // The tag "mAchievementHttp" must match the check in onResult.
            achievementHttp = new AchievementRequest(AchievementFragment.this, "mAchievementHttp");
        }

        achievementHttp.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_achievement, null);

        //container容器布局
        containerLayout = (LinearLayout) rootView.findViewById(R.id.fragment_achievement_layout);

        //ListView
        listView = (ListView) rootView.findViewById(R.id.fragment_achievement_listview);

        // Must exist before requestAchievements, which shows it straight away.
        loadingDialog = new LoadingDialog(getContext());

        //请求成就
        requestAchievements();

        //成就达成提示框
        activity = (MyHonorActivity) getActivity();
        // The popups are built after the request is sent; the show methods check them for null
        // before use.
        shareCardPrimary = new ShowTipPopup(activity, containerLayout);
        shareCardPrimary.initView();

        //成就分享提示框
        shareCardSecondary = new SharePopup(activity, containerLayout);
        shareCardSecondary.initView();

        return rootView;
    }

    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("mAchievementHttp")) {
            bean = JsonUtils.fromJson(result, AchievementBean.class);
            // A null parse or a code other than "1" falls through, leaving the list as it was.
            if (bean == null) { //数据空判断

            } else if (bean != null && bean.getCode().equals("1")) { //请求成功
                if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) { //成就数据
                    achievementList = bean.getData();

                    //成就适配器
                    if (achievementAdapter == null) {
                        // The adapter is made and attached only once. It keeps the list it was
                        // built with, so later responses reassign achievementList without changing
                        // the adapter's list.
                        achievementAdapter = new AchievementAdapter(achievementList, this);
                        listView.setAdapter(achievementAdapter);
                    }

                    //显示达成成就
                    if (bean != null && bean.getAchievement_show() != null && !bean.getAchievement_show().isEmpty()) { //数据空判断
                        // Only the first entry of achievement_show is compared. Every achievement
                        // in every group is scanned, and each id match opens the share popup. For
                        // example, an achievement_id of 7 found in the second group shows that
                        // item's share image, title and description.
                        for (int i = 0; i < achievementList.size(); i++) {  //成就分组
                            for (int j = 0; j < achievementList.get(i).getAchievement().size(); j++) { //分组中的成就
                                if (achievementList.get(i).getAchievement().get(j).getId() == bean.getAchievement_show().get(0).getAchievement_id()) { //比较，若相同，则显示达成成就
                                    showClaimAndShare(achievementList.get(i).getAchievement().get(j).getShare_img(),
                                            achievementList.get(i).getAchievement().get(j).getTitle(),
                                            achievementList.get(i).getAchievement().get(j).getDesc());
                                }
                            }
                        }
                    }
                }
            }
        }

        // Hidden for every tag and outcome, including a null parse.
        loadingDialog.hideLoading();

    }

    //显示达成成就
    public void showShareCard(String picUrl, String title, String desc) {
        if (shareCardPrimary != null) {
            shareCardPrimary.show(picUrl, title, desc);
        }
    }

    //显示分享成就
    public void showShareAchievement(String picUrl, String title, String desc) {
        if (shareCardSecondary != null) {
            // Both share methods reuse the one SharePopup and only change its button label before
            // showing it.
            shareCardSecondary.shareButton.setText("分享成就");
            shareCardSecondary.show(picUrl, title, desc);
        }
    }

    //显示领取奖励并分享
    public void showClaimAndShare(String picUrl, String title, String desc) {
        if (shareCardSecondary != null) {
            shareCardSecondary.shareButton.setText("领取奖励并分享");
            shareCardSecondary.show(picUrl, title, desc);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (achievementHttp != null) {
            achievementHttp.cancel();
            achievementHttp = null;
        }
        // The share popup is also unregistered before it is dismissed and released; the tip popup
        // is only dismissed and released.
        if (shareCardSecondary != null) {
            shareCardSecondary.unregister();
            shareCardSecondary.dismiss();
            shareCardSecondary.release();
        }
        if (shareCardPrimary != null) {
            shareCardPrimary.dismiss();
            shareCardPrimary.release();
        }
    }

}
