/*
 * Lets the user search live rooms by keyword and opens the screen that fits the room they pick. A
 * tap on the search icon or the keyboard's search action copies the text into keyword, and
 * doSearch sends it with LiveIndexRequest. onResult merges the three sections of the reply into
 * roomList for the adapter. requestRoomDetail fetches one room, and the detail branch of onResult
 * routes it: the room's own host goes through the permission check to StartLiveDialog, other users
 * watch live or enter a password, and finished rooms open playback. roomDetailBean is kept in a
 * field, so openAnchorRoom works only after a successful detail reply.
 */
package com.ralveza.caiwoapp.zhibo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.LiveRoomAllBean;
import com.ralveza.caiwoapp.app.bean.LiveRoomDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.zhibo.adapter.LiveRoomAdapter2;
import com.ralveza.caiwoapp.zhibo.dialog.LiveRoomPasswordDialog;
import com.ralveza.caiwoapp.zhibo.dialog.StartLiveDialog;
import com.ralveza.caiwoapp.zhibo.request.LiveDetailRequest;
import com.ralveza.caiwoapp.zhibo.request.LiveIndexRequest;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomListSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private EditText searchEditText;
    private ImageView searchButton,backButton;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private LoadingDialog loadingDialog;
    private LinearLayout parentLayout;
    /**
     * Last parsed search reply; it is replaced on every "liveRoomListHttp" result.
     */
    private LiveRoomAllBean roomListBean;
    /**
     * Last parsed room detail; openAnchorRoom reads it, so it must be non-null before that method
     * runs.
     */
    private LiveRoomDetailBean roomDetailBean;
    private LiveRoomAdapter2 adapter;
    private LiveIndexRequest listRequest;
    private LiveDetailRequest detailRequest;
    /**
     * Starts empty and changes only on an icon tap or the keyboard search action; doSearch sends
     * whatever value is stored here.
     */
    private String keyword = "";
    /**
     * Built on first use in enterRoomIfPermitted and reused after that.
     */
    private StartLiveDialog pusher;
    /**
     * Set only on Android M and above by checkPermissions; the camera field below works the same
     * way.
     */
    private int audioPermission;
    private int cameraPermission;
    /**
     * Created once; showPasswordDialog replaces its confirm callback on each call.
     */
    private LiveRoomPasswordDialog passwordDialog;

    /**
     * The one list instance that backs the adapter; each successful search clears it and refills
     * it in place.
     */
    private List<LiveRoomAllBean.DataBean.ZhiboBean> roomList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_liveroom_search);
        loadingDialog = new LoadingDialog(this);
        parentLayout = findViewById(R.id.activity_liveroomsearch_parent);
        searchEditText = findViewById(R.id.zhiboshi_search_ed);
        searchButton = findViewById(R.id.zhiboshi_search_img);
        searchButton.setOnClickListener(this);
        backButton = findViewById(R.id.activity_liveroomsearch_back);
        backButton.setOnClickListener(this);
        //设置上拉下拉的类
        refreshListView = (PullToRefreshListView) findViewById(R.id.activity_zhiboshi_listview2);
        //实际的listview就是这个refreshListView
        listView = refreshListView.getRefreshableView();
        // Height 0 together with a null divider removes the separators between rows.
        listView.setDividerHeight(0);
        listView.setDivider(null);
        //关闭上拉加载
        refreshListView.setPullLoadEnabled(false);
        //关闭滑动到底部自动加载
        refreshListView.setScrollLoadEnabled(false);

        // Must run after searchEditText is found, because setSearchListener attaches its listener
        // to that view.
        setSearchListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zhiboshi_search_img:
                // The keyword is read at tap time, so text typed later is not sent until the next
                // search.
                keyword = searchEditText.getText().toString();
                doSearch();
                break;
            case R.id.activity_liveroomsearch_back:
                finish();
                break;
        }
    }

    @Override
    public void onResult(String result, String server) {
        // Both requests report to this one listener, and the tag string tells their replies apart;
        // it must match the tag passed to each request's constructor.
        if(server.equals("liveRoomListHttp")){
            //视频列表
            loadingDialog.hideLoading();
            roomListBean = JsonUtils.fromJson(result, LiveRoomAllBean.class);
            // Only code "1" with non-null data changes the list; any other reply leaves the
            // previous results on screen.
            if(roomListBean.getCode().equals("1") && roomListBean.getData()!=null){
                // When all three sections are empty the list is cleared, so results from an older
                // search do not stay visible.
                if(roomListBean.getData().getZhibo().isEmpty()&&
                        roomListBean.getData().getYuyue().isEmpty()&&
                        roomListBean.getData().getHuifang().isEmpty()) {
                    roomList.clear();
                }else{
                    // The first entry of each non-empty section gets a heading text. For example,
                    // zhibo [A,B], yuyue [] and huifang [C] give A "正在直播" and C "往日回顾", and the
                    // merged list is A, B, C.
                    if(!roomListBean.getData().getZhibo().isEmpty()&&roomListBean.getData().getZhibo().size()>0)roomListBean.getData().getZhibo().get(0).setTitleTip("正在直播");
                    if(!roomListBean.getData().getYuyue().isEmpty()&&roomListBean.getData().getYuyue().size()>0)roomListBean.getData().getYuyue().get(0).setTitleTip("直播预告");
                    if(!roomListBean.getData().getHuifang().isEmpty()&&roomListBean.getData().getHuifang().size()>0)roomListBean.getData().getHuifang().get(0).setTitleTip("往日回顾");
                    // The append order (live, upcoming, replays) sets the order of rows on screen.
                    roomList.clear();
                    roomList.addAll(roomListBean.getData().getZhibo());
                    roomList.addAll(roomListBean.getData().getYuyue());
                    roomList.addAll(roomListBean.getData().getHuifang());
                }
                // The adapter is created on the first successful reply; later replies pass the
                // same roomList back and refresh it.
                if(adapter == null){
                    adapter = new LiveRoomAdapter2(roomList,this);
                    listView.setAdapter(adapter);
                }else{
                    adapter.setDataList(roomList);
                    adapter.notifyDataSetChanged();
                }
            }
        }else if(server.equals("LiveRoomDetailHttp")){
            //视频详情
            loadingDialog.hideLoading();
            roomDetailBean = JsonUtils.fromJson(result,LiveRoomDetailBean.class);
            // On a non-"1" code the server's msg is toasted instead.
            if(roomDetailBean.getCode().equals("1")){
                // Types 1 and 2 are handled the same way. If the logged-in IM username equals the
                // room's Im_Identifier, the user is the host and goes to the start-live path;
                // otherwise the user enters as a viewer. Type 3 opens playback, and any other type
                // does nothing.
                if(roomDetailBean.getData().getType()==1){
                    //直播预告
                    if(SpUtils.getInstance(this).getImUsername().equals(roomDetailBean.getData().getIm_Identifier())){
                        enterRoomIfPermitted();
                    }else{
                        enterRoomByType(roomDetailBean);
                    }
                }else if(roomDetailBean.getData().getType()==2){
                    //正在直播
                    if(SpUtils.getInstance(this).getImUsername().equals(roomDetailBean.getData().getIm_Identifier())){
                        enterRoomIfPermitted();
                    }else{
                        enterRoomByType(roomDetailBean);
                    }
                }else if(roomDetailBean.getData().getType()==3){
                    //往日回顾
                    openPlayback(roomDetailBean);
                }
            }else{
                // Concatenating with "" turns a null msg into the text "null" instead of throwing.
                ToastUtil.toastShortMessage(""+roomDetailBean.getMsg());
            }
        }
    }

    /**
     * 搜索点击事件
     */
    public void setSearchListener(){
        //搜索框动作，以及软键盘搜索点击事件
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (returns true); other editor actions return
                // false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the keyboard using the window token of the view that currently has
                    // focus.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchEditText.getText().toString();
                    doSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 搜索
     */
    public void doSearch(){
        // One request object is reused, and its keywords are reset before each execute.
        if(listRequest==null){
            listRequest = new LiveIndexRequest(this,"liveRoomListHttp");
        }
        listRequest.setKeywords(keyword);
        listRequest.execute();
    }

    /**
     * 请求视频详情
     */
    public void requestRoomDetail(String roomId){
        // The spinner is hidden in the detail branch of onResult when the reply arrives.
        loadingDialog.showLoading();
        if(detailRequest==null){
            detailRequest = new LiveDetailRequest(this,"LiveRoomDetailHttp");
        }
        detailRequest.setRoomId(roomId);
        detailRequest.execute();
    }

    /**
     * 检测权限后进入直播房间
     */
    public void enterRoomIfPermitted(){
        // If a permission is missing, checkPermissions asks for it and returns false, so the
        // dialog is not shown on this call.
        if(checkPermissions()){
            //来源于直播间详情
            if(pusher==null){
                // The dialog is given parentLayout when it is built and is reused on later calls.
                pusher = new StartLiveDialog(this,parentLayout);
            }
            pusher.show();
        }
    }

    /**
     * Returns true only when both microphone and camera are granted; otherwise it asks for both
     * under request code 100.
     */
    private boolean checkPermissions() {
        if (isAboveMarshmallow()) {
            audioPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if(audioPermission!= PackageManager.PERMISSION_GRANTED
                    || cameraPermission!=PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA}, 100);
                return false;
            }
            return true;
        }else{
            // Below Android M these permissions are granted at install time, so no runtime check
            // is made.
            return true;
        }
    }

    private boolean isAboveMarshmallow() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    /**
     * 以主播开始直播
     */
    public void openAnchorRoom(){
        //房间信息
        RoomInfo roomInfo = new RoomInfo();
        // The host path sets mixedPlayURL to push_url and sets createRoom to true. The viewer path
        // uses play_url and the playback path uses play_back_url.
        roomInfo.roomName = roomDetailBean.getData().getTitle();
        roomInfo.roomInfo = roomDetailBean.getData().getNotice();
        roomInfo.roomID = roomDetailBean.getData().getRoom_id();
        roomInfo.mixedPlayURL = roomDetailBean.getData().getPush_url();

        Intent intent = new Intent(this, ZhuBoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userID",roomDetailBean.getData().getIm_Identifier());
        bundle.putBoolean("createRoom",true);
        bundle.putParcelable("roomInfo", roomInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 以观众进入
     */
    private void enterRoomByType(LiveRoomDetailBean roomDetailBean) {
        // Only chatroom_type 1 enters directly; any other value requires the password.
        if (roomDetailBean.getData().getChatroom_type() == 1) {
            //公开直播间
            openLiveRoom(roomDetailBean);
        } else {
            //私密直播间，需要输入密码
            showPasswordDialog(roomDetailBean);
        }
    }

    /**
     * 观看直播
     */
    public void openLiveRoom(LiveRoomDetailBean roomDetailBean){
        //房间信息
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.roomName = roomDetailBean.getData().getTitle();
        roomInfo.roomInfo = roomDetailBean.getData().getNotice();
        roomInfo.roomID = roomDetailBean.getData().getRoom_id();
        roomInfo.mixedPlayURL = roomDetailBean.getData().getPlay_url();

        Intent intent = new Intent(this, LiveRoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userID",roomDetailBean.getData().getIm_Identifier());
        bundle.putBoolean("createRoom",false);
        bundle.putParcelable("roomInfo", roomInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 显示密码输入框
     */
    public void showPasswordDialog(LiveRoomDetailBean roomDetailBean) {
        // The dialog is reused, but each call installs a new callback that captures this call's
        // roomDetailBean parameter (not the field).
        if (passwordDialog == null) {
            passwordDialog = new LiveRoomPasswordDialog(this,false);
        }
        passwordDialog.setCancelable(true);
        passwordDialog.setCanceledOnTouchOutside(true);
        passwordDialog.setConfirmCallback(new LiveRoomPasswordDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                String password = passwordDialog.passwordEdit.getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    // The typed text is compared as plain text with the pwd from the detail reply;
                    // the input is cleared after any non-empty attempt, right or wrong.
                    if (roomDetailBean.getData().getPwd().equals(password)) {
                        openLiveRoom(roomDetailBean);
                    } else {
                        ToastUtil.toastLongMessage("密码错误");
                    }
                    passwordDialog.passwordEdit.setText("");
                } else {
                    // An empty entry only shows this toast and keeps the dialog as it is.
                    ToastUtil.toastLongMessage("请输入4位密码");
                }
            }
        });
        // Sets the centred fixed size before the dialog is shown.
        passwordDialog.showFixedSize(Gravity.CENTER);
        passwordDialog.show();
    }

    /**
     * 观看视频回放
     */
    private void openPlayback(LiveRoomDetailBean roomDetailBean){
        //前往录播界面
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.roomName = roomDetailBean.getData().getTitle();
        roomInfo.roomInfo = roomDetailBean.getData().getNotice();
        roomInfo.roomID = roomDetailBean.getData().getRoom_id();
        // Unlike the live paths, no createRoom flag is put in the bundle.
        roomInfo.mixedPlayURL = roomDetailBean.getData().getPlay_back_url();

        Intent intent = new Intent(this, LivePlayerMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userID",roomDetailBean.getData().getIm_Identifier());
        bundle.putParcelable("roomInfo", roomInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
