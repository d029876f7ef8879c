/*
 * Lists live rooms in three groups and opens the one the user picks. onCreateView shows the
 * loading dialog and requests the list. onResult, with the "liveRoomListHttp" tag, merges the
 * zhibo, yuyue and huifang lists of the reply into roomList, puts a heading text on the first item
 * of each non-empty group, and feeds the adapter. requestRoomDetail fetches a single room; its
 * "LiveRoomDetailHttp" reply picks one of three screens: the broadcaster screen (after camera and
 * microphone checks), the viewer screen or password dialog, or the playback screen. EventBus
 * events of type "chuangjian" or "jieshu" reload the list. Registration in onCreateView is paired
 * with unregistration in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.LiveRoomAllBean;
import com.ralveza.caiwoapp.app.bean.LiveRoomDetailBean;
import com.ralveza.caiwoapp.app.bean.ZhiBoEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.zhibo.activity.CreateLiveRoomActivity;
import com.ralveza.caiwoapp.zhibo.activity.LivePlayerMainActivity;
import com.ralveza.caiwoapp.zhibo.activity.LiveRoomActivity;
import com.ralveza.caiwoapp.zhibo.activity.ZhuBoActivity;
import com.ralveza.caiwoapp.zhibo.adapter.LiveRoomAdapter;
import com.ralveza.caiwoapp.zhibo.dialog.LiveRoomPasswordDialog;
import com.ralveza.caiwoapp.zhibo.request.LiveDetailRequest;
import com.ralveza.caiwoapp.zhibo.request.LiveIndexRequest;
import com.google.gson.Gson;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomIndexFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private RelativeLayout createRoomLayout;
    private LinearLayout emptyLayout;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private LiveIndexRequest listRequest;
    private LiveRoomAdapter adapter;
    private LoadingDialog loadingDialog;
    private LiveRoomAllBean listBean;
    private LiveRoomDetailBean detailBean;
    /**
     * One flat list ordered live, then upcoming, then replay. The same instance is handed to the
     * adapter and is cleared and refilled in place on each reload.
     */
    private List<LiveRoomAllBean.DataBean.ZhiboBean> roomList = new ArrayList<>();
    private RelativeLayout contentLayout;
    private Gson gson = new Gson();
    private View rootView;
    /**
     * Hold the latest checkSelfPermission results; they are only read inside checkPermissions.
     */
    private int recordAudioPermission, cameraPermission;
    private LiveDetailRequest detailRequest;
    /**
     * Created lazily by showPasswordDialog and reused; released and cleared in onDestroy.
     */
    private LiveRoomPasswordDialog roomDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        loadingDialog = new LoadingDialog(getContext());
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_liveroom_view_index, null);
        createRoomLayout = rootView.findViewById(R.id.chuangjianxinde_zboshilayout);
        createRoomLayout.setOnClickListener(this);
        refreshListView = rootView.findViewById(R.id.fragemnt_liveroom_listviewex);
        listView = refreshListView.getRefreshableView();
        // A zero height plus a null divider makes the rows sit flush against each other.
        listView.setDividerHeight(0);
        listView.setDivider(null);
        // Both pull-up and scroll loading are off, so this list is only reloaded as a whole by
        // pull-down or by events.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(false);
        contentLayout = rootView.findViewById(R.id.zhibo_parent_layout);
        emptyLayout = rootView.findViewById(R.id.zanwu_xiangguanzhiboshi_layout);
        loadingDialog.showLoading();
        requestRoomList();
        setRefreshListener();
        return rootView;
    }


    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestRoomList();
                // The indicator is closed right after the request starts, without waiting for
                // onResult.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }


    public void requestRoomList() {
        // Built once and reused; each call just executes it again.
        if (listRequest == null) {
            listRequest = new LiveIndexRequest(this, "liveRoomListHttp");
        }
        listRequest.execute();
    }

    @Override
    public void onResult(String result, String action) {
        // Hidden for every reply, whatever its tag or code.
        loadingDialog.hideLoading();
        if (action.equals("liveRoomListHttp")) {
            Log.e("aaaxxxddd", "直播列表==" + result);
            loadingDialog.hideLoading();
            listBean = JsonUtils.fromJson(result, LiveRoomAllBean.class);
            if (listBean.getCode().equals("1") && listBean.getData() != null) {
                // The empty layout appears only when all three groups are empty. The three lists
                // are read without null checks, so the reply is expected to carry all of them.
                if (listBean.getData().getZhibo().isEmpty() && listBean.getData().getYuyue().isEmpty() &&
                        listBean.getData().getHuifang().isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.VISIBLE);
                    // Only index 0 of each group gets a heading text. For example, zhibo [A, B],
                    // yuyue [] and huifang [C] give roomList [A with heading, B, C with heading].
                    if (!listBean.getData().getZhibo().isEmpty() && listBean.getData().getZhibo().size() > 0) {
                        listBean.getData().getZhibo().get(0).setTitleTip("正在直播");
                    }
                    if (!listBean.getData().getYuyue().isEmpty() && listBean.getData().getYuyue().size() > 0) {
                        listBean.getData().getYuyue().get(0).setTitleTip("直播预告");
                    }
                    if (!listBean.getData().getHuifang().isEmpty() && listBean.getData().getHuifang().size() > 0) {
                        listBean.getData().getHuifang().get(0).setTitleTip("往日回顾");
                    }
                    // Refilled in place, so the adapter's list stays in step even on the
                    // first-creation path.
                    roomList.clear();
                    roomList.addAll(listBean.getData().getZhibo());
                    roomList.addAll(listBean.getData().getYuyue());
                    roomList.addAll(listBean.getData().getHuifang());
                }
                // When every group is empty, roomList is not cleared and keeps its earlier rows,
                // but the list view is hidden.
                if (adapter == null) {
                    adapter = new LiveRoomAdapter(roomList, this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setRooms(roomList);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (action.equals("LiveRoomDetailHttp")) {
            loadingDialog.hideLoading();
            detailBean = JsonUtils.fromJson(result, LiveRoomDetailBean.class);
            if (detailBean.getCode().equals("1")) {
                // Types 1 and 2 take the same route: the room's owner goes to the broadcaster
                // screen, and everyone else goes through openRoomByType. Type 3 opens playback.
                // Any other type does nothing.
                if (detailBean.getData().getType() == 1) {
                    // Ownership is checked by comparing the IM username stored in SpUtils with the
                    // room's Im_Identifier.
                    if (SpUtils.getInstance(getActivity()).getImUsername().equals(detailBean.getData().getIm_Identifier())) {
                        startBroadcastIfPermitted();
                    } else {
                        openRoomByType(detailBean);
                    }
                } else if (detailBean.getData().getType() == 2) {
                    if (SpUtils.getInstance(getActivity()).getImUsername().equals(detailBean.getData().getIm_Identifier())) {
                        startBroadcastIfPermitted();
                    } else {
                        openRoomByType(detailBean);
                    }
                } else if (detailBean.getData().getType() == 3) {//回顾
                    openPlayerPage(detailBean);
                }
            } else {
                // Shows the server message. The "" prefix turns a null message into the text
                // "null" rather than passing null.
                ToastUtil.toastShortMessage("" + detailBean.getMsg());
            }
        }
    }

    /**
     * The playback screen gets play_back_url as mixedPlayURL and no createRoom flag.
     */
    private void openPlayerPage(LiveRoomDetailBean bean) {
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.roomName = bean.getData().getTitle();
        roomInfo.roomInfo = bean.getData().getNotice();
        roomInfo.roomID = bean.getData().getRoom_id();
        roomInfo.mixedPlayURL = bean.getData().getPlay_back_url();
        Intent intent = new Intent(getActivity(), LivePlayerMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userID", bean.getData().getIm_Identifier());
        bundle.putParcelable("roomInfo", roomInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openRoomByType(LiveRoomDetailBean bean) {
        // A chatroom_type of 1 opens the room directly; any other value asks for the password
        // first.
        if (bean.getData().getChatroom_type() == 1) {
            openLiveRoom(bean);
        } else {
            showPasswordDialog(bean);
        }
    }

    /**
     * Viewer entry: play_url becomes mixedPlayURL and createRoom is false.
     */
    public void openLiveRoom(LiveRoomDetailBean bean) {
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.roomName = bean.getData().getTitle();
        roomInfo.roomInfo = bean.getData().getNotice();
        roomInfo.roomID = bean.getData().getRoom_id();
        roomInfo.mixedPlayURL = bean.getData().getPlay_url();
        Intent intent;
        intent = new Intent(getActivity(), LiveRoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userID", bean.getData().getIm_Identifier());
        bundle.putBoolean("createRoom", false);
        bundle.putParcelable("roomInfo", roomInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public static LiveRoomIndexFragment newInstance() {
        LiveRoomIndexFragment fragment = new LiveRoomIndexFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.chuangjianxinde_zboshilayout) {//创建直播
            startActivity(new Intent(getContext(), CreateLiveRoomActivity.class));
        }
    }

    /**
     * When permissions are missing, checkPermissions raises the system request and returns false,
     * so the room is not opened on this call.
     */
    public void startBroadcastIfPermitted() {
        if (checkPermissions()) {
            openBroadcasterRoom();
        }
    }

    /**
     * Reads the detailBean field rather than a parameter, so a detail reply must already be
     * stored. It passes push_url as mixedPlayURL and sets createRoom to true.
     */
    public void openBroadcasterRoom() {
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.roomName = detailBean.getData().getTitle();
        roomInfo.roomInfo = detailBean.getData().getNotice();
        roomInfo.roomID = detailBean.getData().getRoom_id();
        roomInfo.mixedPlayURL = detailBean.getData().getPush_url();
        Intent intent;
        intent = new Intent(getActivity(), ZhuBoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userID", detailBean.getData().getIm_Identifier());
        bundle.putBoolean("createRoom", true);
        bundle.putParcelable("roomInfo", roomInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private boolean checkPermissions() {
        if (needsPermissionCheck()) {
            // Activity.checkSelfPermission exists only from API 23 on, which is why
            // needsPermissionCheck guards this block.
            recordAudioPermission = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            cameraPermission = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
            if (recordAudioPermission != PackageManager.PERMISSION_GRANTED
                    || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                // 弹框请求授权相机、麦克风权限
                requestPermissions(
                        new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                        100);
                // Returns false while the request dialog is pending; the request code is 100.
                return false;
            }
        }
        return true;
    }

    private boolean needsPermissionCheck() {
        // Runtime permissions start at Android 6.0 (API 23). Below that, permissions are granted
        // at install time, so checkPermissions returns true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Shows the loading dialog, then reuses one request object with the new room ID. The reply
     * arrives in onResult under "LiveRoomDetailHttp".
     */
    public void requestRoomDetail(String roomId) {
        loadingDialog.showLoading();

        if (detailRequest == null) {
            detailRequest = new LiveDetailRequest(this,
                    "LiveRoomDetailHttp");
        }
        detailRequest.setRoomId(roomId);
        detailRequest.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released before the reference is dropped, so a dialog that was built is not left holding
        // resources.
        if (roomDialog != null) {
            roomDialog.release();
            roomDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ZhiBoEventBean zhiBoEventBean) {
        // Both event types trigger the same full list reload; other types and null events are
        // ignored.
        if (zhiBoEventBean != null && zhiBoEventBean.getType() != null) {
            if (zhiBoEventBean.getType().equals("chuangjian")) {
                requestRoomList();
            } else if (zhiBoEventBean.getType().equals("jieshu")) {
                requestRoomList();
            }
        }
    }

    public void showPasswordDialog(LiveRoomDetailBean bean) {
        // The dialog is reused, but the confirm callback is replaced on every call so that it
        // checks the latest bean's password.
        if (roomDialog == null) {
            roomDialog = new LiveRoomPasswordDialog(getContext(), false);
        }
        roomDialog.setCancelable(true);
        roomDialog.setCanceledOnTouchOutside(true);
        roomDialog.setConfirmCallback(new LiveRoomPasswordDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                String password = roomDialog.passwordEdit.getText().toString();
                // Empty input only shows a hint. Otherwise the input is compared exactly with pwd,
                // and the field is cleared after each attempt, match or not; the dialog itself is
                // not dismissed here.
                if (!TextUtils.isEmpty(password)) {
                    if (bean.getData().getPwd().equals(password)) {
                        openLiveRoom(bean);
                    } else {
                        ToastUtil.toastLongMessage("密码错误");
                    }
                    roomDialog.passwordEdit.setText("");
                } else {
                    ToastUtil.toastLongMessage("请输入4位密码");
                }
            }
        });
        // The fixed size and centred gravity are applied before show().
        roomDialog.showFixedSize(Gravity.CENTER);
        roomDialog.show();
    }

}
