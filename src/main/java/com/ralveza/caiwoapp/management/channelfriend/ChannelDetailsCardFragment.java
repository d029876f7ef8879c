/*
 * Shows a channel contact's business card: it reads an identifier from the host activity's intent,
 * requests card data through ShowCardRequest, and on the reply fills the host
 * ChannelDetailsNewActivity's header views and fields as well as this fragment's list. Control
 * runs onCreateView, then initData, then loadCardInfo, and onResult arrives later through the
 * ResponseListener callback. The loading dialog is shown before each request and hidden when a
 * result arrives or the fragment is destroyed. Two header tabs open the contact's school and
 * product screens with the same identifier.
 */
package com.ralveza.caiwoapp.management.channelfriend;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.tencent.liteav.demo.trtcvoiceroom.model.CardDeatilBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.adapter.AchievementAdapter;
import com.ralveza.caiwoapp.management.adapter.CardDetailAdapter;
import com.ralveza.caiwoapp.setting.request.ShowCardRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.activity.CwSchoolActivity;
import com.ralveza.caiwoapp.xuqiu.activity.ProductListNewActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

public class ChannelDetailsCardFragment extends Fragment implements View.OnClickListener, ResponseListener {
    private View rootView;
    private ListView cardListView;

    private ShowCardRequest presenter;
    private CardDeatilBean cardInfo;
    private CardDetailAdapter baseInfoAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Host activity, set in initData; onResult writes results into its public fields and views, so
     * it must be set before any result arrives.
     */
    private ChannelDetailsNewActivity activity;

    /**
     * Stays null when the intent lacks an "identifier" string; it is sent with the request and
     * passed to both screens opened from the header tabs.
     */
    private String identifier;
    /**
     * Copied from the card's top_info in onResult and handed to CardDetailAdapter.
     */
    private int professionalCertification;
    private View headerView;
    private TextView productTab, schoolTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must exist before loadCardInfo, which calls showLoading on it.
        loadingDialog = new LoadingDialog(getContext());
        rootView = inflater.inflate(R.layout.fragment_channeldetailscard, null);
        // Inflated without a parent; its two tab views route clicks to onClick here.
        headerView = inflater.inflate(R.layout.qudaoixangqing_header, null);
        productTab = (TextView) headerView.findViewById(R.id.qudaoxiangqing_tadechanpin);
        schoolTab = (TextView) headerView.findViewById(R.id.qudaoxiangqing_tadexuetang);
        productTab.setOnClickListener(this);
        schoolTab.setOnClickListener(this);
        cardListView = (ListView) rootView.findViewById(R.id.channel_details_card_listview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // initData runs first so identifier is set before the request is built.
        initData();
        loadCardInfo();
        return rootView;
    }

    public void initData() {
        // The host must be a ChannelDetailsNewActivity, or this cast throws. onResult writes
        // straight into its fields.
        activity = (ChannelDetailsNewActivity) getActivity();
        // Each level is checked for null, so a missing intent, extras or key leaves identifier
        // unchanged.
        if (getActivity().getIntent() != null) {
            if (getActivity().getIntent().getExtras() != null) {
                if (getActivity().getIntent().getExtras().getString("identifier") != null) {
                    identifier = getActivity().getIntent().getExtras().getString("identifier");
                }
            }
        }
    }

    /**
     * The request object is created once and reused on later calls. Its "cardinfo" tag must match
     * the check in onResult.
     */
    public void loadCardInfo() {
        loadingDialog.showLoading();
        if (presenter == null) {
            presenter = new ShowCardRequest(this, "cardinfo");
        }
        // Set on every call, so a reused request sends the current identifier.
        presenter.setIdentifier(identifier);
        presenter.execute();
    }

    @Override
    public void onResult(String result, String url) {
        // The url argument carries the tag given to the request; other tags skip all updates but
        // still reach hideLoading at the end.
        if (url.equals("cardinfo")) {
            cardInfo = JsonUtils.fromJson(result, CardDeatilBean.class);

            // Only a parsed reply with code "1" updates anything; a failed parse or any other code
            // leaves the screen as it was.
            if (cardInfo != null && cardInfo.getCode().equals("1")) {


                // Below 1 means not a pay member: the VIP icon is hidden and the avatar border is
                // fully transparent; otherwise the border is gold and the icon shows.
                if (cardInfo.getData().getIs_pay_member() < 1) {
                    activity.vipIcon.setVisibility(View.GONE);
                    activity.avatarView.setBorderColor(Color.parseColor("#00000000"));
                } else {
                    activity.avatarView.setBorderColor(Color.parseColor("#FECD52"));
                    activity.vipIcon.setVisibility(View.VISIBLE);

                }

                professionalCertification = cardInfo.getData().getTop_info().getIs_professional_certification();
                // userId, groupId, sectionId and isBs are stored on the host for its own use; this
                // fragment does not read them back.
                activity.userId = cardInfo.getData().getUser_id();
                activity.userName = cardInfo.getData().getTop_info().getTrue_name();

                activity.industryText.setText("行业标签:" + cardInfo.getData().getSection_name());

                activity.groupId = cardInfo.getData().getF_group_id();

                activity.sectionId = cardInfo.getData().getSection_id();

                activity.isBs = cardInfo.getData().getTop_info().getIs_bs();

                // A product_read above 0 shows the new-product badge; 0 or negative hides it.
                if (cardInfo.getData().getProduct_read() > 0) {
                    activity.newProductBadge.setVisibility(View.VISIBLE);
                } else {
                    activity.newProductBadge.setVisibility(View.GONE);
                }

                // Only stored positions A1 and F get the view-product button: section 2 uses the
                // product image, and sections 3, 4 and 8 the house image. Any other section leaves
                // the button as it was. Every other position makes it INVISIBLE, which keeps its
                // layout space.
                if (SpUtils.getInstance(getContext()).getputPositionTrue().equals("A1") || SpUtils.getInstance(getContext()).getputPositionTrue().equals("F")) {

                    if (cardInfo.getData().getSection_id().equals("2")) {
                        activity.viewProductButton.setImageResource(R.drawable.bg_kanchanpin_selector);
                        activity.viewProductButton.setVisibility(View.VISIBLE);
                    } else if (cardInfo.getData().getSection_id().equals("3")) {
                        activity.viewProductButton.setImageResource(R.drawable.bg_kanfangyuan_selector);
                        activity.viewProductButton.setVisibility(View.VISIBLE);
                    } else if (cardInfo.getData().getSection_id().equals("4")) {
                        activity.viewProductButton.setImageResource(R.drawable.bg_kanfangyuan_selector);
                        activity.viewProductButton.setVisibility(View.VISIBLE);
                    } else if (cardInfo.getData().getSection_id().equals("8")) {
                        activity.viewProductButton.setImageResource(R.drawable.bg_kanfangyuan_selector);
                        activity.viewProductButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.viewProductButton.setVisibility(View.INVISIBLE);
                }

                CardDeatilBean.DataBean info = cardInfo.getData();
                // The raw header_img is kept, before any host prefix is added.
                activity.avatarUrl = info.getTop_info().getHeader_img();
                //头像处理
                if (info.getTop_info().getHeader_img() != null) {
                    // Same relative-path rule as the list adapter: a path without "http" gets the
                    // media host prefixed. A null path skips loading and leaves the avatar as it
                    // was.
                    if (!info.getTop_info().getHeader_img().contains("http")) {
                        String imguser = "http://www.media.example/" + info.getTop_info().getHeader_img();

                        Glide.with(MyApplication.getInstance())
                                .load(imguser)
                                .apply(
                                        new RequestOptions()
                                                .error(R.color.c4)
                                                .placeholder(R.color.c4)
                                )
                                .into(activity.avatarView);
                    } else {
                        Glide.with(MyApplication.getInstance())
                                .load(info.getTop_info().getHeader_img())
                                .apply(
                                        new RequestOptions()
                                                .error(R.color.c4)
                                                .placeholder(R.color.c4)
                                )
                                .into(activity.avatarView);
                    }

                }

                //用户名
                activity.nameText.setText(info.getTop_info().getTrue_name());

                // An empty or null note hides the remark line.
                if (!TextUtils.isEmpty(info.getTop_info().getNote())) {
                    activity.remarkText.setVisibility(View.VISIBLE);
                    activity.remarkText.setText("备注:" + info.getTop_info().getNote());
                } else {
                    activity.remarkText.setVisibility(View.GONE);
                }

                activity.trustText.setText("信誉值: " + info.getTop_info().getCredibility());
                //签名
                if (!TextUtils.isEmpty(info.getTop_info().getSign())) {
                    // An empty signature falls back to fixed placeholder text after the label.
                    activity.signatureText.setText("签名: " + info.getTop_info().getSign());
                } else {
                    activity.signatureText.setText("签名: 未设置");
                }
                //等级
                activity.levelText.setText("等级: Lv." + info.getTop_info().getLevel());
                //成就
                if (info.getTop_info().getAchievement() != null && !info.getTop_info().getAchievement().isEmpty()) {
                    // This branch runs for a non-empty list; the else branch also keeps the layout
                    // visible, but hides the list and puts fixed text in achievementText.
                    activity.achievementLayout.setVisibility(View.VISIBLE);
                    activity.achievementList.setVisibility(View.VISIBLE);
                    AchievementAdapter achievementAdapter = new AchievementAdapter(info.getTop_info().getAchievement(), getContext());
                    activity.achievementList.setAdapter(achievementAdapter);
                } else {
                    activity.achievementText.setText("成就:暂无成就");
                    activity.achievementList.setVisibility(View.GONE);
                    activity.achievementLayout.setVisibility(View.VISIBLE);
                }
                //手机号码
                activity.phone = info.getTop_info().getMobile();

                //信誉值的星级
                activity.setCreditStars(info.getTop_info().getComment_star());

                //名片的布局
                activity.adjustDetailLayout();

                // The list adapter is replaced only when base_info has entries; otherwise the list
                // keeps whatever it showed.
                if (info.getBase_info() != null && info.getBase_info().size() > 0) {
                    baseInfoAdapter = new CardDetailAdapter(info.getBase_info(), professionalCertification);
                    cardListView.setAdapter(baseInfoAdapter);
                }

            }
        }
        // Runs for every reply, whatever its tag or code, closing the dialog opened in
        // loadCardInfo.
        loadingDialog.hideLoading();
    }


    @Override
    public void onClick(View v) {
        // Both tabs pass identifier, not the userId later stored on the host: the school screen
        // gets it as "imId" with type "jiaocheng", and the product screen as "user_id" with type
        // "unshow".
        switch (v.getId()) {
            case R.id.qudaoxiangqing_tadexuetang://学堂

                Intent intentXt = new Intent(getContext(), com.ralveza.caiwoapp.xuetang.activity.CwSchoolActivity.class);
                Bundle bundleXt = new Bundle();
                bundleXt.putString("type", "jiaocheng");
                bundleXt.putString("imId", identifier);
                intentXt.putExtras(bundleXt);
                startActivity(intentXt);

                break;
            case R.id.qudaoxiangqing_tadechanpin://产品

                Intent intent = new Intent(getContext(), ProductListNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("user_id", identifier);
                bundle.putString("type", "unshow");
                intent.putExtras(bundle);
                startActivity(intent);


                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending request and drops it, so a later loadCardInfo would build a new one.
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }
        if (loadingDialog != null) {
            // Hides the dialog before releasing it, in case it is still showing from a request.
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
