/*
 * Shows the details of one person who booked, loaded by the "unid" extra, and lets the viewer dial
 * them or open a chat with them. onCreate shows the loading dialog, reads the id, binds the views
 * and sends the detail request. onResult fills the views and stores the IM identifier and mobile
 * that the dial and channel buttons use later. The channel button asks the IM SDK whether the two
 * users are mutual friends, then opens either the chat screen or a friend-validation screen.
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
import com.ralveza.caiwoapp.app.bean.BaoMingZheDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupDetailRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TaDeXiangQingActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    private ImageView backImg;
    private TextView titleTx;

    private CircleImageView avatarImg;
    private TextView nameTx;
    private TextView channelDetailTx;
    private TextView yuYueTimeTx;
    private TextView contactTx;
    private TextView noteTx;
    private TextView distanceTx;
    private ImageView dialImg;

    private LoadingDialog loadingDialog;

    private LinearLayout noteLayout;


    private PeopleSignupDetailRequest detailRequest;
    private BaoMingZheDetailBean detailBean;

    /**
     * imIdentifier and mobile stay "" until a successful detail response, so tapping dial or
     * channel before then uses empty values.
     */
    private String targetId = "";
    private String imIdentifier = "";
    private String mobile = "";

    /**
     * Loading is shown before the request is sent and hidden in onResult. targetId stays "" when
     * "unid" is absent.
     */
    public void initLoadingAndIntent() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        if ((getIntent() != null) &&
                (getIntent().getExtras() != null) && (getIntent().getExtras().getString("unid") != null)) {
            targetId = getIntent().getExtras().getString("unid");
        }
    }


    public void initViews() {
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleTx = (TextView) findViewById(R.id.view_header_title_Tx);
        backImg.setOnClickListener(this);
        titleTx.setText("报名者详情");


        avatarImg = (CircleImageView) findViewById(R.id.baomingzhe_touxiang);
        nameTx = (TextView) findViewById(R.id.baomingzhe_mingcheng);
        channelDetailTx = (TextView) findViewById(R.id.baomingzhe_qudaoxiangqing);
        channelDetailTx.setOnClickListener(this);

        yuYueTimeTx = (TextView) findViewById(R.id.baomingzhe_yuyueshijianTx);
        contactTx = (TextView) findViewById(R.id.baomingzhe_wodelianxifangshiTx);
        noteTx = (TextView) findViewById(R.id.baomingzhe_beizhuTx);
        distanceTx = (TextView) findViewById(R.id.baomingzhe_juliTx);

        dialImg = (ImageView) findViewById(R.id.baomingzhe_dadianhua);
        dialImg.setOnClickListener(this);

        noteLayout = (LinearLayout)findViewById(R.id.baomingxiangqing_beizhu_layout);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tadexiangqing);

        // Runs first so that the dialog is already showing and targetId is set before
        // requestDetail sends it.
        initLoadingAndIntent();
        initViews();
        requestDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;

            case R.id.baomingzhe_dadianhua:
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            case R.id.baomingzhe_qudaoxiangqing:
                checkFriendship();
                break;
        }
    }


    /**
     * Loading was already shown in initLoadingAndIntent. The reply is matched in onResult by the
     * "baoMingZheDetailHttp" tag.
     */
    public void requestDetail() {
        if (detailRequest == null) {
            detailRequest = new PeopleSignupDetailRequest(this, "baoMingZheDetailHttp");
        }
        detailRequest.setUnid(targetId);
        detailRequest.execute();
    }

    @Override
    public void onResult(String response, String msgTag) {
        if (msgTag.equals("baoMingZheDetailHttp")) {

            detailBean = JsonUtils.fromJson(response, BaoMingZheDetailBean.class);

            if (detailBean.getCode().equals("1")) {

                // Uses the application context, so the Glide load is not bound to this activity's
                // lifecycle.
                Glide.with(getApplicationContext())
                        .load(detailBean.getData().getHeaderimg())
                        .into(avatarImg);


                nameTx.setText(detailBean.getData().getUser_name());
                imIdentifier = detailBean.getData().getIm_Identifier();
                mobile = detailBean.getData().getMobile();
                contactTx.setText(mobile);
                yuYueTimeTx.setText(detailBean.getData().getYuyue_date());
                // An empty note hides the whole row, so the placeholder text set on noteTx is not
                // visible.
                if (!TextUtils.isEmpty(detailBean.getData().getNote())) {
                    noteLayout.setVisibility(View.VISIBLE);
                    noteTx.setText(detailBean.getData().getNote());
                } else {
                    noteLayout.setVisibility(View.GONE);
                    noteTx.setText("暂无备注");

                }

                distanceTx.setText(detailBean.getData().getJuli());
            }
        }
        // Hidden for every response, whether or not the code was "1".
        loadingDialog.hideLoading();
    }



    public void checkFriendship() {
        // Only one user is checked, so the callback reads just data.get(0).
        List<String> checkList = new ArrayList<>();
        checkList.add(imIdentifier);
        TIMFriendCheckInfo checkInfo = new TIMFriendCheckInfo();
        checkInfo.setUsers(checkList);
        // Two-way friendship check
        checkInfo.setCheckType(2);
        TIMFriendshipManager.getInstance().checkFriends(checkInfo, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.toastShortMessage("网络连接异常");
            }

            @Override
            public void onSuccess(List<TIMCheckFriendResult> data) {
                handleCheckResult(data);
            }

            public void handleCheckResult(List<TIMCheckFriendResult> data) {
                //相互都是好友关系
                if (data.get(0).getResultType() == 3) {
                    Intent intent = new Intent(getBaseContext(), ChannelDetailsNewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("identifier", imIdentifier);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    //不是好友关系，跳入验证
                    Intent intent = new Intent(getBaseContext(), InitiateValidationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "type");
                    // Passes the IM identifier as customer_id. The position screen passes a mobile
                    // number under this same key.
                    bundle.putString("customer_id", imIdentifier);
                    bundle.putString("laiyuan", "通过附近的人添加");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Cancels and drops the detail request when the screen is destroyed.
        super.onDestroy();
        if (detailRequest != null) {
            detailRequest.cancel();
            detailRequest = null;
        }

    }
}
