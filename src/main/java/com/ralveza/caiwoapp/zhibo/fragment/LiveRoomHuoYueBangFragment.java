/*
 * Shows a room's tipping ranking: the total amount and a ranked list of contributors. The room id
 * is read from the host activity's intent extras, LiveDashangLogRequest is sent with the tag
 * "huoYueBangHttp", and onResult fills the total text and the adapter. The request is sent again
 * when the tab becomes visible after its view exists.
 */
package com.ralveza.caiwoapp.zhibo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.LiveHuoYueBangBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.zhibo.adapter.HuoYueBangAdapter;
import com.ralveza.caiwoapp.zhibo.request.LiveDashangLogRequest;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.RoomInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomHuoYueBangFragment extends Fragment implements ResponseListener {
    private View rootView;
    private LoadingDialog loadingDialog;
    private TextView totalText;
    private ListView listView;
    private Bundle args;
    private RoomInfo roomInfo;

    private String roomId = "";
    private LiveHuoYueBangBean rankBean;
    private LiveDashangLogRequest rankRequest;
    private List<LiveHuoYueBangBean.DataBean.ListBean> rankList = new ArrayList<>();
    private HuoYueBangAdapter rankAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(getContext());
        rootView = inflater.inflate(R.layout.fragment_liveroom_huoyuebang, null);
        // Must come before requestRank, which sends the roomId read here.
        readRoomInfo();
        bindViews();
        requestRank();
        return rootView;
    }

    public void readRoomInfo(){
        args = getActivity().getIntent().getExtras();
        roomInfo = args.getParcelable("roomInfo");
        roomId = roomInfo.roomID;
    }

    public void bindViews(){
        totalText = rootView.findViewById(R.id.huoyuebang_gongjicaidou);
        listView = rootView.findViewById(R.id.huoyuebang_listview);
    }

    public void requestRank(){
        if(rankRequest==null){
            rankRequest = new LiveDashangLogRequest(this,"huoYueBangHttp");
        }
        rankRequest.setRoomId(roomId);
        rankRequest.execute();
    }

    @Override
    public void onResult(String result, String server) {
        if(server.equals("huoYueBangHttp")){
            rankBean = JsonUtils.fromJson(result,LiveHuoYueBangBean.class);
            // Only code "1" updates the screen; any other reply leaves the previous total and list
            // in place.
            if(rankBean.getCode().equals("1")){
                // For example, a total of 120 shows as "共计:120才豆".
                totalText.setText("共计:"+rankBean.getData().getTotal()+"才豆");
                // The field now points to the reply's list; the adapter is created once and
                // afterwards given the new list and refreshed.
                rankList = rankBean.getData().getList();
                if(rankAdapter==null){
                    rankAdapter = new HuoYueBangAdapter(rankList);
                    listView.setAdapter(rankAdapter);
                }else{
                    rankAdapter.setHuoYueList(rankList);
                    rankAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public static LiveRoomHuoYueBangFragment newInstance() {

        Bundle args = new Bundle();

        LiveRoomHuoYueBangFragment fragment = new LiveRoomHuoYueBangFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The null checks skip hint calls made before onCreateView has run; after that, each time
        // the tab becomes visible the ranking is fetched again.
        if(isVisibleToUser&&isVisible()){
            if(listView!=null){
                if(rankRequest!=null){
                    requestRank();
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
