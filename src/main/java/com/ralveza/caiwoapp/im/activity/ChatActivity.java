/*
 * Hosts one chat conversation. It reads a serializable ChatInfo under "chatInfo" from the intent
 * extras, puts its name in the header, and places a ChatFragment2 with the same extras in the
 * empty_view container. Missing extras or a missing ChatInfo close the screen at once. The screen
 * stays registered on the default EventBus for its lifetime and resets four MyApplication cache
 * strings when destroyed.
 */
package com.ralveza.caiwoapp.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;

public class ChatActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout emptyLayout;
    private LinearLayout contentLayout;
    private ChatInfo chatInfo;
    private ChatFragment2 chatFragment;
    private ImageView backImg;
    private TextView titleText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before any early finish, so the unregister in onDestroy always has a
        // matching register.
        EventBus.getDefault().register(this);
        setContentView(R.layout.chat_activity);
        backImg = (ImageView)findViewById( R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.view_header_title_Tx);
        // Must run before the ChatInfo check, because the success path hides the contentLayout
        // found here.
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        chatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (chatInfo != null) {
            titleText.setText(chatInfo.getChatName());
            contentLayout.setVisibility(View.GONE);
            chatFragment = new ChatFragment2();
            // The fragment gets the whole extras bundle, "chatInfo" included.
            chatFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the replace go through even after the state is saved,
            // at the cost of the change being lost on restore.
            getFragmentManager().beginTransaction().replace(R.id. empty_view, chatFragment).commitAllowingStateLoss();
        } else {
            finish();
        }
    }

    public void initView(){
        contentLayout = (LinearLayout)findViewById( R.id.activity_im_includ_layout);
        emptyLayout = (LinearLayout)findViewById(R.id.bushihaoyou_tianjiahaoyou);
        emptyLayout.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Sets the four shared cache fields to empty when this screen is destroyed.
        MyApplication.cachedText = "";
        MyApplication.cachedLabel = "";
        MyApplication.cachedValue = "";
        MyApplication.cachedKey = "";
    }
}
