/*
 * Shows the rooms fetched with list type "2" and opens a tapped room in the matching screen. The
 * list and detail requests both answer through onResult, keyed by their tag strings. The isRefresh
 * flag, set before each list request, decides whether a reply replaces the rows or adds a page. A
 * tap fetches the room details, and the reply is kept in roomDetailBean, which openHostRoom reads
 * when the signed-in IM user owns a type 2 room. Other users get the live viewer or a password
 * prompt, type 3 rooms open as a replay, and a "jieshu" EventBus message reloads the first page.
 */
package com.ralveza.caiwoapp.zhibo.liveroom;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.LiveRoomBean;
import com.ralveza.caiwoapp.app.bean.LiveRoomDetailBean;
import com.ralveza.caiwoapp.app.bean.ZhiBoEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.zhibo.adapter.LiveBackAdapter;
import com.ralveza.caiwoapp.zhibo.activity.CreateLiveRoomActivity;
import com.ralveza.caiwoapp.zhibo.activity.LivePlayerMainActivity;
import com.ralveza.caiwoapp.zhibo.activity.LiveRoomActivity;
import com.ralveza.caiwoapp.zhibo.activity.ZhuBoActivity;
import com.ralveza.caiwoapp.zhibo.request.LiveDetailRequest;
import com.ralveza.caiwoapp.zhibo.request.LiveListRequest;
import com.ralveza.caiwoapp.zhibo.dialog.LiveRoomPasswordDialog;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class RecommendLiveRoomFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private View rootView;
    private LoadingDialog loadingDialog;
    private PullToRefreshListView pullListView;
    private ListView listView;
    private RelativeLayout parentLayout,createRoomLayout;
    private LinearLayout emptyLayout;
    private LiveBackAdapter adapter;
    /**
     * True makes the next list reply replace roomList; false makes it append. Each handler sets it
     * right before it issues a list request.
     */
    public boolean isRefresh = true;
    private LiveRoomBean roomListBean;
    /**
     * Holds the latest detail reply. openHostRoom builds the host's room from it, so it is valid
     * only after such a reply.
     */
    private LiveRoomDetailBean roomDetailBean;
    private LiveListRequest roomListRequest;
    private LiveDetailRequest detailRequest;
    /**
     * Becomes the list object parsed from a refreshing reply, and later pages are appended into
     * it.
     */
    private List<LiveRoomBean.DataBeanX.DataBean> roomList = new ArrayList<LiveRoomBean.DataBeanX.DataBean>();
    private int selectedPosition = -1;
    /**
     * Built on the first password prompt, reused after that, and dismissed in onDestroy.
     */
    private LiveRoomPasswordDialog passwordDialog;
    private int cameraPermission, recordAudioPermission;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(getContext());
        // Registering here pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_liveroom_view, null);
        parentLayout = rootView.findViewById(R.id.zhibo_parent_layout);
        createRoomLayout = rootView.findViewById(R.id.chuangjianxinde_zboshilayout);
        createRoomLayout.setOnClickListener(this);
        pullListView = rootView.findViewById(R.id.fragemnt_liveroom_listview);
        listView = pullListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setDivider(null);
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        emptyLayout = rootView.findViewById(R.id.zanwu_xiangguanzhiboshi_layout);
        // Both listeners use the views found above, so they are attached last.
        setupRefreshListener();
        setupItemClick();
        return rootView;
    }

    // 刷新
    public void setupRefreshListener() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down marks the reply as a replacement and restarts from page one. The
                // header is released right away, and stopRefreshing releases it again when the
                // reply comes.
                isRefresh=true;
                requestRoomList();
                pullListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up marks the reply as an extra page. Without an earlier first-page
                // request, nothing is loaded.
                isRefresh=false;
                if (roomListRequest != null) {
                    roomListRequest.loadNextPage();
                }
            }
        });
    }

    // 正在直播列表
    public void requestRoomList()
    {
        // Built once with its tag; the same object serves later pages. Each call asks for type "2"
        // from the first page.
        if(roomListRequest==null){
            roomListRequest = new LiveListRequest(this,"liveRoomListHttp");
        }
        roomListRequest.setType("2");
        roomListRequest.loadFirstPage();
    }

    // 数据
    @Override
    public void onResult(String result, String requestType) {
        // The tag given to each request selects the branch, and unknown tags are ignored. When the
        // code is not "1", only the loading dialog is hidden.
        if( requestType.equals("liveRoomListHttp")){
            loadingDialog.hideLoading();
            // Writes the whole raw reply to the error log on every list response.
            Log.e("aaaxxxddd","直播中列表==="+result);
            roomListBean = JsonUtils.fromJson(result, LiveRoomBean.class);
            if(roomListBean.getCode().equals("1")){
                // Fewer than 10 rooms, or none, ends paging. For example, 4 rooms give
                // setHasMoreData(false), while 10 give true so another page may load.
                if(roomListBean.getData()==null||roomListBean.getData().getData()==null||roomListBean.getData().getData().size()<10){
                    stopRefreshing(false);
                }else {
                    stopRefreshing(true);
                }

                if(roomListBean.getData()!=null){
                    if(roomListBean.getData().getData()!=null&&!roomListBean.getData().getData().isEmpty()){
                        emptyLayout.setVisibility(View.GONE);
                        pullListView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        // A refresh creates the adapter the first time and later reuses it with
                        // the new list.
                        if(isRefresh){
                            roomList = roomListBean.getData().getData();
                            if(adapter==null){
                                adapter = new LiveBackAdapter(roomList);
                                listView.setAdapter(adapter);
                            }else {
                                adapter.setItems(roomList);
                                adapter.notifyDataSetChanged();
                            }
                        }else { // 加载刷新
                            // An appended page needs an adapter left by an earlier refresh.
                            roomList.addAll(roomListBean.getData().getData());
                            adapter.setItems(roomList);
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        // On a refresh the empty-state layout replaces the list. On an extra page
                        // the shown rows stay, and only paging stops.
                        if(isRefresh){
                            emptyLayout.setVisibility(View.VISIBLE);
                            pullListView.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                        }else {
                            stopRefreshing(false);
                        }
                    }
                }else {
                    // A reply without a data object is treated like an empty one.
                    if(isRefresh){
                        emptyLayout.setVisibility(View.VISIBLE);
                        pullListView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }else {
                        stopRefreshing(false);
                    }
                }
            }
        }else if(requestType.equals("LiveRoomDetailHttp")){
            Log.e("aaaxxxddd","显示数据===");
            roomDetailBean = JsonUtils.fromJson(result,LiveRoomDetailBean.class);
            if(roomDetailBean.getCode().equals("1")){
                // Only types 2 and 3 lead anywhere; a type 1 room, or any other value, only hides
                // the loading dialog. In a type 2 room, the owner is found by matching the stored
                // IM user name with the room's IM identifier.
                if(roomDetailBean.getData().getType() == 2){
                    if(SpUtils.getInstance(getActivity()).getImUsername().equals(roomDetailBean.getData().getIm_Identifier())){ // 是创建者
                        startBroadcast();
                    }else { // 不是
                        routeRoomDetail(roomDetailBean);
                    }
                }else if(roomDetailBean.getData().getType() == 3){ // 回放
                    openPlaybackRoom(roomDetailBean);
                }
            }
            // Runs after every detail reply, whichever branch was taken.
            loadingDialog.hideLoading();
        }
    }

    /**
     * The host screen opens only when the microphone and camera are already allowed. Otherwise the
     * request is made and nothing opens in this call.
     */
    public void startBroadcast() {
        if (!ensurePermissions()) {
            return;
        }
        openHostRoom();
    }

    public void openHostRoom()
    {
        // 创建者
        RoomInfo roomInfo = new RoomInfo();
        // Reads the stored detail reply, not the tapped row, and puts the push URL into
        // mixedPlayURL, so ZhuBoActivity receives the address to stream to. The row stays in the
        // list.
        roomInfo.roomName = roomDetailBean.getData().getTitle();
        roomInfo.roomInfo = roomDetailBean.getData().getNotice();
        roomInfo.roomID = roomDetailBean.getData().getRoom_id();
        roomInfo.mixedPlayURL = roomDetailBean.getData().getPush_url();

        Intent intent = new Intent(getContext(), ZhuBoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userID", roomDetailBean.getData().getIm_Identifier());
        // createRoom true opens ZhuBoActivity as host.
        bundle.putBoolean("createRoom", true);
        bundle.putParcelable("roomInfo", roomInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private boolean ensurePermissions() {
        // Checked only on API 23 and above, where these permissions are granted at run time. If
        // either one is missing, both are requested with code 100 and false is returned.
        if (needsRuntimePermission()) {
            recordAudioPermission = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            cameraPermission = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
            if (recordAudioPermission != PackageManager.PERMISSION_GRANTED
                    || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                requestPermissions(permissions, 100);
                return false;
            }
        }
        return true;
    }

    private boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    // 打开回放房间
    private void openPlaybackRoom(LiveRoomDetailBean liveRoomDetailBean) {
        // Uses the replay URL as the play address and hands the owner's IM identifier to the
        // replay player as userID.
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.roomName = liveRoomDetailBean.getData().getTitle();
        roomInfo.roomInfo = liveRoomDetailBean.getData().getNotice();
        roomInfo.roomID = liveRoomDetailBean.getData().getRoom_id();
        roomInfo.mixedPlayURL = liveRoomDetailBean.getData().getPlay_back_url();

        Intent intent = new Intent(getActivity(), LivePlayerMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userID", liveRoomDetailBean.getData().getIm_Identifier());
        bundle.putParcelable("roomInfo", roomInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public static RecommendLiveRoomFragment newInstance()
    {
        RecommendLiveRoomFragment fragment = new RecommendLiveRoomFragment();
        // Attaches an empty arguments bundle.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // createRoomLayout is the only view given this listener, and it opens the
            // room-creation screen.
            case R.id.chuangjianxinde_zboshilayout:
                // 打开创建界面
                startActivity(new Intent(getContext(),CreateLiveRoomActivity.class));
                break;
        }
    }

    /**
     * Loads the first page only on the first visible state with a created view and network access.
     * Once roomListRequest exists, later visibility changes do not reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser&&isVisible()){
            if(pullListView!=null){
                if(roomListRequest==null){
                    if(com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())){
                        loadingDialog.showLoading();
                        requestRoomList();
                    }
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setupItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row supplies only the room ID; everything opened afterwards comes
                // from the detail reply.
                selectedPosition = position;
                // 房间详情
                requestRoomDetail(roomList.get(position).getRoom_id());
            }
        });
    }

    // 房间详情
    public void requestRoomDetail(String roomId){
        // Shows loading until the detail reply. The request object is built once with its tag and
        // reused, and only its room ID changes.
        loadingDialog.showLoading();
        if(detailRequest==null){
            detailRequest = new LiveDetailRequest(this,"LiveRoomDetailHttp");
        }
        detailRequest.setRoomId(roomId);
        detailRequest.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(passwordDialog!=null){
            passwordDialog.dismiss();
            passwordDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * No threadMode is given, so EventBus delivers on the posting thread. Only a "jieshu" message
     * reloads the first page; other types or a null event are ignored.
     */
    @Subscribe
    public void onEventMainThread(ZhiBoEventBean event){
        if(event!=null&&event.getType()!=null){
            if(event.getType().equals("jieshu")){
                isRefresh=true;
                requestRoomList();
            }
        }
    }

    // 房间详情处理
    private void routeRoomDetail(LiveRoomDetailBean liveRoomDetailBean) {
        // Chatroom type 1 opens without a password; any other value goes through the password
        // prompt.
        if (liveRoomDetailBean.getData().getChatroom_type() == 1) {
            openLiveRoom(liveRoomDetailBean);
        } else { // 密码
            showPasswordDialog(liveRoomDetailBean);
        }
    }

    // 打开直播房间
    public void openLiveRoom(LiveRoomDetailBean liveRoomDetailBean){
        // The live play URL and createRoom false make LiveRoomActivity open as a viewer.
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.roomName = liveRoomDetailBean.getData().getTitle();
        roomInfo.roomInfo = liveRoomDetailBean.getData().getNotice();
        roomInfo.roomID = liveRoomDetailBean.getData().getRoom_id();
        roomInfo.mixedPlayURL = liveRoomDetailBean.getData().getPlay_url();

        Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userID", liveRoomDetailBean.getData().getIm_Identifier());
        bundle.putBoolean("createRoom", false);
        bundle.putParcelable("roomInfo", roomInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 密码弹窗
    public void showPasswordDialog(LiveRoomDetailBean liveRoomDetailBean){
        // The kept dialog gets a fresh confirm callback on every call, so it always checks the
        // current room's password.
        if(passwordDialog==null){
            // 弹窗
            passwordDialog = new LiveRoomPasswordDialog(getContext(),false);
        }
        passwordDialog.setCancelable(true);
        passwordDialog.setCanceledOnTouchOutside(true);
        passwordDialog.setConfirmCallback(new LiveRoomPasswordDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // An empty entry only shows the prompt. Otherwise the text is compared exactly
                // with the room's password: a match opens the room, a mismatch shows the
                // wrong-password message, and the field is cleared either way.
                String passwordStr = passwordDialog.passwordEdit.getText().toString();
                if(!TextUtils.isEmpty(passwordStr)){
                    if(liveRoomDetailBean.getData().getPwd().equals(passwordStr)){
                        openLiveRoom(liveRoomDetailBean);
                    }else {
                        ToastUtil.toastLongMessage("密码错误");
                    }
                    passwordDialog.passwordEdit.setText("");
                }else {
                    ToastUtil.toastLongMessage("请输入4位密码");
                }
            }
        });
        passwordDialog.showFixedSize(Gravity.CENTER);
        passwordDialog.show();
    }

    /**
     * Releases both the pull-down and the load-more indicators and records whether another page
     * may be loaded.
     */
    private void stopRefreshing(boolean hasMore) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(hasMore);
    }
}
