/*
 * Shows the voice chat room list and routes a tap on a row to entering that room. loadRoomList
 * fires a RoomListPage request, and onResult merges the official and custom groups into roomList,
 * which LiaoTianAdapter renders. Tapping a row checks the record-audio and overlay permissions,
 * then requests room details through RoomDetailPage; that reply, also handled in onResult, decides
 * between entering directly and asking for a password. Both requests answer through onResult and
 * are told apart by their tag string. MyApplication.pendingAppData is set and cleared by EventBus
 * events and by enterRoom, and holds the id of a room already open, so tapping that room again
 * reopens VoiceRoomMainActivity instead of joining anew.
 */
package com.ralveza.caiwoapp.huiyishi.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.LiaoTianShiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.huiyishi.adapter.LiaoTianAdapter;
import com.ralveza.caiwoapp.huiyishi.chatroom.RoomDetailPage;
import com.ralveza.caiwoapp.huiyishi.chatroom.RoomListPage;
import com.ralveza.caiwoapp.huiyishi.dialog.PasswordDialog;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.tencent.liteav.demo.trtcvoiceroom.NotificationService;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;
import com.tencent.liteav.demo.trtcvoiceroom.WorkeBean;
import com.tencent.liteav.demo.trtcvoiceroom.debug.GenerateTestUserSig;
import com.tencent.liteav.demo.trtcvoiceroom.model.HuiYiShiDetailBean;
import com.tencent.liteav.demo.trtcvoiceroom.model.VoiceRoomConfig;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.OverlayPermissionPopup;

/**
 * 聊天室列表页
 * */

public class LiaoTianListActivity extends BaseActivity implements View.OnClickListener,ResponseListener {

    private ImageView backButton;
    private TextView titleView;
    private PullToRefreshListView refreshList;
    private ListView listView;
    private LinearLayout applyLayout;
    private LiaoTianAdapter adapter;
    private LoadingDialog loadingDialog;
    private LiaoTianShiBean listBean;
    private RoomListPage listRequest;
    /**
     * Rows in display order, official rooms first and then custom ones. The adapter is built on
     * this same list object, so clearing and refilling it also changes the adapter's data.
     */
    private List<LiaoTianShiBean.DataBeanX.DataBean> roomList = new ArrayList<>();

    private RelativeLayout rootLayout;
    private OverlayPermissionPopup floatWindowHelper;

    private PasswordDialog pwdDialog;
    private RoomDetailPage detailRequest;
    /**
     * Password from the last detail reply, compared with the dialog input on confirm. It stays
     * empty until a password-protected room is tapped.
     */
    private String roomPassword = "";
    /**
     * Row tapped last. The detail reply and the password confirm arrive later and read roomList at
     * this index.
     */
    private int selectedPosition;

    /*
     * 录音权限
     */
    private int audioPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_liaotianshi_layout);
        // Registration must come before any WorkeBean post for this screen to receive it;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);//注册
        loadingDialog = new LoadingDialog(this);
        // The spinner stays up until the first list reply reaches onResult, which hides it.
        loadingDialog.showLoading();
        initViews();
        loadRoomList();
    }
    public void initViews(){
        backButton = findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.view_header_title_Tx);
        titleView.setText("语音室");
        backButton.setOnClickListener(this);
        refreshList = findViewById(R.id.liaotianshi_liebiao_gride);
        // The pull-to-refresh wrapper hosts the real ListView, and the adapter and click listener
        // go on that inner view.
        listView = refreshList.getRefreshableView();
        listView.setDividerHeight(0);
        refreshList.setPullRefreshEnabled(true);
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(false);
        initRefresh();
        initItemClick();
        applyLayout = findViewById(R.id.shenqingjiaruhuiyishi);
        applyLayout.setOnClickListener(this);

        rootLayout = findViewById(R.id.huiyishi_zhubuju_laut);
    }

    public void initRefresh(){
        // Only pull-down is enabled, so a pull reloads the whole list; pull-up does nothing.
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadRoomList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    /*
    * 初始化数据
    * */
    public void loadRoomList(){
        // The request object is made once and reused, and its tag routes the reply to the list
        // branch of onResult.
        if(listRequest == null){
            listRequest = new RoomListPage(this,"liaotianShiHttp");
        }
        listRequest.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shenqingjiaruhuiyishi:
                startActivity(new Intent(LiaoTianListActivity.this, ShenQingHuiYiShiActivity.class));
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    /**
     * Brings back the room screen already open for pendingAppData, without passing a new
     * VoiceRoomConfig.
     */
    public void openVoiceRoom(){
        Intent intent = new Intent(this, VoiceRoomMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onResult(String data, String tag) {
        if(tag.equals("liaotianShiHttp")){
            /*
            * 请求聊天室列表数据
            * */
            refreshList.onPullDownRefreshComplete();
            // Only a code of "1" replaces the rows; any other code leaves the current list on
            // screen.
            listBean = JsonUtils.fromJson(data,LiaoTianShiBean.class);
            if(listBean.getCode().equals("1")){
                roomList.clear();
                // Only the first room of each group carries heading text, so the adapter draws one
                // heading per group; the other rooms get an empty string, which hides it. For
                // example, two official and three custom rooms give headings at positions 0 and 2.
                if(listBean.getData().getOfficial() != null && listBean.getData().getOfficial().size() > 0){
                    for(int i = 0; i<listBean.getData().getOfficial().size() ; i++){
                        if(i == 0){
                            listBean.getData().getOfficial().get(i).setBiaotiqufe("官方频道");
                        }else{
                            listBean.getData().getOfficial().get(i).setBiaotiqufe("");
                        }
                    }
                }

                if(listBean.getData().getCustom() != null && listBean.getData().getCustom().size() > 0){
                    for(int i = 0; i<listBean.getData().getCustom().size() ; i++){
                        if(i == 0){
                            listBean.getData().getCustom().get(i).setBiaotiqufe("自助频道");
                        }else{
                            listBean.getData().getCustom().get(i).setBiaotiqufe("");
                        }
                    }
                }
                // Official rooms are added before custom ones, which keeps each heading at the top
                // of its group.
                if(listBean.getData().getOfficial() != null){
                    roomList.addAll(listBean.getData().getOfficial());
                }
                if(listBean.getData().getCustom() != null){
                    roomList.addAll(listBean.getData().getCustom());
                }
                if(adapter == null){
                    adapter = new LiaoTianAdapter(roomList);
                    listView.setAdapter(adapter);
                }else{
                    // Setting the adapter again makes the ListView rebuild its rows from the
                    // refilled list.
                    adapter.setItems(roomList);
                    listView.setAdapter(adapter);
                }
            }
        }else if(tag.equals("huiYiiShiDetailHttp")){
            /*
             * 聊天室详情
             * */

            if(data.equals("error")){
                // A reply of "error" means the request failed, and only a toast is shown.
                ToastUtil.toastShortMessage("网络不稳定,请重新尝试!");
            }else{
                HuiYiShiDetailBean bean = JsonUtils.fromJson(data,HuiYiShiDetailBean.class);
                if(bean.getCode().equals("1")){
                    // A room with is_open 0 cannot be entered, and the server message is shown
                    // instead.
                    if(bean.getData().getIs_open() == 0){
                        ToastUtil.toastShortMessage(bean.getMsg()+"");
                    }else if(bean.getData().getChatroom_type() == 1){
                        //对外的聊天室，不需要密码
                        if(!MyApplication.pendingAppData.equals("")){
                            // A non-empty pendingAppData means another room screen is open, so
                            // that screen is finished before this room is joined.
                            VoiceRoomMainActivity.getInstance().finish();
                        }
                        enterRoom();
                    }else{
                        // The user whose IM name matches the room's IM identifier skips the
                        // password.
                        if(SpUtils.getInstance(this).getImUsername().equals(bean.getData().getIm_Identifier())){
                            if(!MyApplication.pendingAppData.equals("")){
                                VoiceRoomMainActivity.getInstance().finish();
                            }
                            enterRoom();
                        }else{
                            roomPassword = bean.getData().getPwd();
                            //输入密码
                            showPasswordDialog();
                        }
                    }
                }else{
                    ToastUtil.toastShortMessage(bean.getMsg());
                }
            }
        }
        // Runs for both tags, so the spinner from onCreate or requestRoomDetail is hidden once the
        // reply is handled.
        loadingDialog.hideLoading();
    }

    public void initItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Stored before any check, so the later async steps know which row was tapped.
                selectedPosition = position;

                // Without record-audio permission the tap only triggers the request, and the user
                // must tap again once it is granted.
                if(!checkAudioPermission()){
                    return;
                }

                // Tapping the room held in pendingAppData reopens it without a detail request or
                // password.
                if(MyApplication.pendingAppData.equals(roomList.get(position).getRoomId())){
                    openVoiceRoom();
                    return;
                }
                // Overlay permission is needed before joining; without it a popup is shown instead
                // of sending the request.
                if(Settings.canDrawOverlays(LiaoTianListActivity.this)){
                    requestRoomDetail(roomList.get(position).getRoomId());
                }else{
                    if(floatWindowHelper == null){
                        floatWindowHelper = new OverlayPermissionPopup(LiaoTianListActivity.this,rootLayout);
                    }
                    floatWindowHelper.show();
                }

            }
        });
    }

    public void showPasswordDialog(){
        if(pwdDialog == null){
            // The dialog is built once, but the confirm listener is set again on each call and
            // compares against the current roomPassword.
            pwdDialog = new PasswordDialog(LiaoTianListActivity.this,false);
        }
        pwdDialog.setCancelable(true);
        pwdDialog.setCanceledOnTouchOutside(true);
        pwdDialog.setConfirmListener(new PasswordDialog.ConfirmListener() {
            @Override
            public void onConfirm() {

                // Empty input only shows a hint. Non-empty input is compared and then cleared,
                // whether it matched or not.
                if(!TextUtils.isEmpty(pwdDialog.passwordInput.getText().toString())){
                    if(roomPassword.equals(pwdDialog.passwordInput.getText().toString())){
                        // Matching the pending room reopens it; otherwise any other open room
                        // screen is finished first.
                        if(MyApplication.pendingAppData.equals(roomList.get(selectedPosition).getRoomId())){
                            openVoiceRoom();
                        }else{
                            if(!TextUtils.isEmpty(MyApplication.pendingAppData)){
                                VoiceRoomMainActivity.getInstance().finish();
                            }
                            enterRoom();
                        }

                    }else{
                        ToastUtil.toastLongMessage("密码错误");
                    }
                    pwdDialog.passwordInput.setText("");
                }else{
                    ToastUtil.toastLongMessage("请输入4位密码");
                }



            }
        });
        pwdDialog.showFixedSize(Gravity.CENTER);
        pwdDialog.show();
    }

    public void requestRoomDetail(String roomId){

        // The spinner stays up until onResult handles the detail reply.
        loadingDialog.showLoading();

        if(detailRequest == null){
            detailRequest = new RoomDetailPage(this,"huiYiiShiDetailHttp");
        }
        // The room id is set on the reused request each time before execute.
        detailRequest.setRoomId(roomId);
        detailRequest.execute();
    }


    public void enterRoom() {
        // Cleared here because the room being joined replaces any pending one.
        MyApplication.pendingAppData = "";
        Intent intent = new Intent(this, VoiceRoomMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        VoiceRoomConfig data = new VoiceRoomConfig();
        // Room ids must be decimal integer strings; Integer.parseInt throws NumberFormatException
        // otherwise.
        data.roomId = Integer.parseInt(roomList.get(selectedPosition).getRoomId());
        String imUsername = SpUtils.getInstance(this).getImUsername();
        data.userId = imUsername;
        data.title = roomList.get(selectedPosition).getTitle();
        data.userName = roomList.get(selectedPosition).getUsername();
        data.imId = roomList.get(selectedPosition).getIm_Identifier();
        data.zhuboHead = roomList.get(selectedPosition).getHeaderimg();
        // Role is 20 when the current IM user is the room's IM identifier, and 21 otherwise.
        if(imUsername.equals(roomList.get(selectedPosition).getIm_Identifier())){
            data.role = 20;
        }else{
            data.role = 21;
        }
        data.sdkAppId = 0; //腾讯云 SDKAppID
        data.notice = roomList.get(selectedPosition).getNotice();
        data.pwd = roomList.get(selectedPosition).getPwd();
        // The user signature is generated on the device from the IM username by
        // GenerateTestUserSig.
        data.userSig = GenerateTestUserSig.genTestUserSig(imUsername);
        // isOffcial is the string "yes" only when is_official equals 1.
        if(roomList.get(selectedPosition).getIs_official() == 1){
            data.isOffcial = "yes";
        }else{
            data.isOffcial = "no";
        }
        intent.putExtra("data", data);
        startActivity(intent);
    }

    @Subscribe
    public void onEventMainThread(WorkeBean mTBean) {
        // Events with no type are ignored.
        if (mTBean == null || mTBean.getType() == null)
            return;
        // huiyishiData records the posted room id as pending. The other two types clear it and
        // reload the list, and beitichu also shows the spinner and stops NotificationService.
        if(mTBean.getType().equals("huiyishiData")){
            MyApplication.pendingAppData = mTBean.getRoomId();
        }else if(mTBean.getType().equals("beitichu")){
            /*
            * 会议室被踢出了，要刷新一下列表
            * */
            loadingDialog.showLoading();
            loadRoomList();

            Intent intent = new Intent(this, NotificationService.class);
            stopService(intent);
            MyApplication.pendingAppData = "";

        }else if(mTBean.getType().equals("shuaxinliebiao")){
            MyApplication.pendingAppData = "";
            loadRoomList();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//反注册EventBus
        if(listRequest != null){
            listRequest.cancel();
            listRequest = null;
        }
        if(loadingDialog != null){
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }


    /**
     * Returns true at once when PhoneUtils.needsRuntimePermission() is false. Otherwise it asks
     * for RECORD_AUDIO with request code 100 and returns false until the permission is granted.
     */
    private boolean checkAudioPermission() {
        if (PhoneUtils.needsRuntimePermission()) {
            audioPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (audioPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                return false;
            }
        }
        return true;
    }

}
