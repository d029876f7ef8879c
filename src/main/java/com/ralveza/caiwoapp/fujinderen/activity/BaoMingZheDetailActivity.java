/*
 * Shows one sign-up person's details and offers two actions: dialing their phone, or opening
 * either a chat or a friend-validation screen after a Tencent IM friendship check. onCreate runs
 * initViews and then bindExtras, which fills the views and caches the phone, IM id, source and
 * unId in fields for the click handlers. onResult can later replace the cached IM id and phone
 * from a parsed detail response. The friendCheckRetried flag is shared state that limits the
 * friend check to one retry.
 */
package com.ralveza.caiwoapp.fujinderen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaoMingZheDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupDetailRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名者详情
 */
public class BaoMingZheDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener
{
    private ImageView backImg, sourceIconView, contactIconView;
    private TextView titleView, nameView, sourceView, contactView,
            businessView, remarkView, channelDetailView;
    private Bundle extras;
    private LinearLayout remarkLayout, businessLayout;
    private PeopleSignupDetailRequest presenter;
    private BaoMingZheDetailBean detailBean;
    private CircleImageView avatarView;
    /**
     * All default to empty. Without the extras, the dial intent gets a bare "tel:" URI and the
     * friend check is sent with an empty id.
     */
    private String unId = "", phoneText = "",  imIdText = "", sourceText = "";
    /**
     * Set on the first error and never reset here, so the one retry applies to this activity
     * instance as a whole, not to each tap.
     */
    private boolean friendCheckRetried = false;

    /**
     * Fills views directly, so it needs initViews to have run first. A non-empty source shows the
     * icon and label. A value exactly equal to the fixed app label picks the app icon and reveals
     * the channel-detail entry, and any other value picks the alternate icon and hides the entry.
     * An empty source hides all three.
     */
    public void bindExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
            if (!TextUtils.isEmpty(extras.getString("shoujihao"))) {
                phoneText = extras.getString("shoujihao");
                contactView.setText(phoneText);
            }
            if (!TextUtils.isEmpty(extras.getString("laiyuan"))) {
                sourceText = extras.getString("laiyuan");
                sourceIconView.setVisibility(View.VISIBLE);
                sourceView.setVisibility(View.VISIBLE);
                if (sourceText.equals("星桥APP")) {
                    sourceIconView.setImageResource(R.drawable.fujindi_ralveza);
                    sourceView.setText("星桥");
                    channelDetailView.setVisibility(View.VISIBLE);
                } else {
                    channelDetailView.setVisibility(View.GONE);
                    sourceIconView.setImageResource(R.drawable.fujindi_weixin);
                    sourceView.setText("微信");
                }
            }else {
                channelDetailView.setVisibility(View.GONE);
                sourceIconView.setVisibility(View.GONE);
                sourceView.setVisibility(View.GONE);
            }
            // This runs after the source branch, so a missing IM id hides the channel entry even
            // when the source matched. For example, an app-label source with an empty imid leaves
            // the entry hidden.
            if (!TextUtils.isEmpty(extras.getString("imid"))) {
                imIdText = extras.getString("imid");
            }else{
                channelDetailView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(extras.getString("unId"))) {
                unId = extras.getString("unId");
            }

            if (!TextUtils.isEmpty(extras.getString("yewu"))) {
                String yeWu = extras.getString("yewu");
                businessLayout.setVisibility(View.VISIBLE);
                businessView.setText(yeWu);
            }else{
                businessLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(extras.getString("beizhu"))) {
                remarkLayout.setVisibility(View.VISIBLE);
                String beiZhu = extras.getString("beizhu");
                remarkView.setText(beiZhu);
            }else{
                remarkLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(extras.getString("mingcheng"))) {
                String mingCheng = extras.getString("mingcheng");
                nameView.setText(mingCheng);
            }
            // A non-empty avatar URL is loaded by Glide with the app-wide avatar options. An empty
            // one falls back to the default drawable.
            if (!TextUtils.isEmpty(extras.getString("touxiang"))) {
                String touxiang = extras.getString("touxiang");
                Glide.with(getApplicationContext()).load(touxiang)
                        .apply(MyApplication.avatarOptions).into(avatarView);
            }else{
                avatarView.setImageResource(R.drawable.moren_nan);
            }
        }
    }

    /**
     * Attaches this activity as the click listener for the back icon, the contact icon and the
     * channel-detail entry, which onClick tells apart by id.
     */
    public void initViews() {

        backImg = findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleView = findViewById(R.id.view_header_title_Tx);

        titleView.setText("报名者详情");

        avatarView = findViewById(R.id.baomingzhe_detail_touxiang);
        nameView = findViewById(R.id.baomingzhe_detail_mingcheng);
        sourceIconView = findViewById(R.id.baomingzhe_detail_laiyuanicon);
        sourceView = findViewById(R.id.baomingzhe_detail_laiyuan);
        contactView = findViewById(R.id.baomingzhe_detail_lianxifangshi);
        contactIconView = findViewById(R.id.baomingzhe_detail_lianxifangshiicon);
        contactIconView.setOnClickListener(this);
        businessView = findViewById(R.id.baomingzhe_detail_zhuyingyewu);
        remarkView = findViewById(R.id.baomingzhe_detail_beizhu);
        channelDetailView = findViewById(R.id.baomingzhe_detail_qudaoxiangqing);
        channelDetailView.setOnClickListener(this);

        remarkLayout = findViewById(R.id.baomingzhexiangqing_beizhu_layout);
        businessLayout = findViewById(R.id.baomingzhexiangqing_zhuyingyewu_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baomingzhe_detail);
        initViews();
        // Must follow initViews because it writes into the views found there.
        bindExtras();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.baomingzhe_detail_lianxifangshiicon:
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call. It uses whatever phoneText holds at tap time, which is the extra or a
                // value that onResult set later.
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri
                        .parse("tel:" + phoneText));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
                break;
            case R.id.baomingzhe_detail_qudaoxiangqing:
                openChatOrValidate();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the IM SDK whether imIdText is a friend. Mutual friends go to the chat screen, and
     * anyone else goes to the validation screen. An error re-runs the whole check once.
     */
    public void openChatOrValidate(){
        // The request holds exactly one user, and onFriendCheckResult reads only the first result.
        List<String> list = new ArrayList<>();
        list.add(imIdText);

        TIMFriendCheckInfo info = new TIMFriendCheckInfo();
        info.setUsers(list);
        // check type 2: two-way check
        info.setCheckType(2);

        // The callback runs later, so it reads imIdText as it is at that moment, which may already
        // be the value set by onResult.
        TIMFriendshipManager.getInstance().checkFriends(info, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
            @Override
            public void onSuccess(List<TIMCheckFriendResult> timCheckFriendResults) {
                onFriendCheckResult(timCheckFriendResults);
            }

            @Override
            public void onError(int i, String s) {
                // The retry builds a fresh request through the same method. A second error ends
                // silently, with no navigation.
                if (!friendCheckRetried) {
                    friendCheckRetried = true;
                    openChatOrValidate();
                }
            }
            // Takes the first entry as the answer for the single requested user and reads imIdText
            // when it runs, not when the check started.
            public void onFriendCheckResult(List<TIMCheckFriendResult> results){
                // result type 3: already friends both ways
                if(results.get(0).getResultType() == 3){
                    Intent intent = new Intent(BaoMingZheDetailActivity.this.getBaseContext(), ChannelDetailsNewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // The chat screen gets the IM id under the "identifier" key.
                    bundle.putString("identifier", imIdText);
                    intent.putExtras(bundle);  //1、发送的时候要在bundle里放内容
                    startActivity(intent);
                }else {
                    Intent vIntent = new Intent(getBaseContext(), InitiateValidationActivity.class);
                    vIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // The validation screen gets a fixed type marker, the IM id as customer_id,
                    // and a fixed source text.
                    bundle.putString("type", "type");
                    bundle.putString("customer_id", imIdText);
                    bundle.putString("laiyuan", "通过聚点添加");
                    vIntent.putExtras(bundle);  //1、发送的时候要在bundle里放内容
                    startActivity(vIntent);
                }

            }
        });
    }


    /**
     * Handles only the "baoMingZheDetailHttp" response code, and ignores any other. When the
     * parsed body's code is "1", it replaces the cached IM id and phone. Later dial and
     * friend-check taps then use the server values instead of the extras.
     */
    @Override
    public void onResult(String response, String code) {
     if(code.equals("baoMingZheDetailHttp")){
         detailBean = JsonUtils.fromJson(response, BaoMingZheDetailBean.class);
         if(detailBean.getCode().equals("1")){
             imIdText = detailBean.getData().getIm_Identifier();
             phoneText = detailBean.getData().getMobile();
         }
     }
    }

    /**
     * Cancels any pending request and drops the reference, but only if a presenter was assigned.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
           presenter.cancel();
            presenter = null;
        }
    }
}
