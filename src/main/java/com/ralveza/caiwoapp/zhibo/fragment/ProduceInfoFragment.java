/*
 * Shows the details of the room whose RoomInfo the hosting activity received in its intent extras.
 * onCreateView reads that room's ID, binds the text views, then shows the loading dialog and sends
 * a detail request for the ID. The reply comes back through onResult with the "LiveRoomDetailHttp"
 * tag; there the dialog is hidden and, when the code is "1", the title, time, host, area, notice
 * and tip views are filled. The order in onCreateView matters: roomId must be set before the
 * request goes out, and the views must be bound before onResult writes to them.
 */
package com.ralveza.caiwoapp.zhibo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.LiveRoomDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.zhibo.request.LiveDetailRequest;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.RoomInfo;

public class ProduceInfoFragment extends Fragment implements ResponseListener {

    private TextView titleView, timeView, hostView, areaView, noticeView, tipView;
    private LiveDetailRequest detailRequest;
    private LoadingDialog loadingDialog;
    private LiveRoomDetailBean detailBean;

    private RoomInfo roomInfo;
    /**
     * Starts empty and is overwritten by initRoomInfo before requestDetail sends it.
     */
    private String roomId = "";
    private View rootView;
    private Bundle args;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created first because requestDetail shows it and onResult hides it.
        loadingDialog = new LoadingDialog(getContext());
        rootView = inflater.inflate(R.layout.fragment_liveroom_produce, null);
        initRoomInfo();
        initViews();
        requestDetail();
        return rootView;
    }

    public void initRoomInfo() {

        // The room comes from the activity's intent extras, not from getArguments(). newInstance
        // only attaches an empty Bundle, so the activity's intent must carry a "roomInfo"
        // parcelable.
        args = this.getActivity().getIntent().getExtras();
        roomInfo = args.getParcelable("roomInfo");
        roomId = roomInfo.roomID;
    }

    public void requestDetail() {
        loadingDialog.showLoading();
        // The request object is built once and reused. Later calls only set the room ID again and
        // execute.
        if (detailRequest == null) {
            detailRequest = new LiveDetailRequest(this,
                    "LiveRoomDetailHttp");
        }
        detailRequest.setRoomId(roomId);
        detailRequest.execute();
    }

    public void initViews() {
        tipView = rootView.findViewById(R.id.zhibojian_jianjie_buttom);
        titleView = rootView.findViewById(R.id.zhibojieshao_zhibobiaoti);
        timeView = rootView.findViewById(R.id.zhibojieshao_zhiboshijian);
        hostView = rootView.findViewById(R.id.zhibojieshao_zhibozhuchiren);
        noticeView = rootView.findViewById(R.id.zhibojieshao_zhibojieshao);
        areaView=rootView.findViewById(R.id.zhibojieshao_zhenduidiqu);
    }

    @Override
    public void onResult(String result, String action) {
        loadingDialog.hideLoading();

        // This tag must match the one given to the LiveDetailRequest constructor in requestDetail.
        if (action.equals("LiveRoomDetailHttp")) {
            detailBean = JsonUtils.fromJson(result, LiveRoomDetailBean.class);
            // For any other code the dialog is still hidden, and the views keep their layout
            // defaults.
            if (detailBean.getCode().equals("1")) {
                titleView.setText("标题: "+detailBean.getData().getTitle());
                timeView.setText(detailBean.getData().getStart_date_time());
                hostView.setText("主讲人: "+ detailBean.getData().getUser_name());
                areaView.setText("针对地区: "+detailBean.getData().getCity_name());
                noticeView.setText(detailBean.getData().getNotice());
                tipView.setText("温馨提示: "+"欢迎来到" + detailBean.getData().getUser_name() + "的直播间！星禾倡导健康直播，将会对内容进行24小时的在线巡查，任何传播违法、违规、低俗、暴力等不良信息将会被封停账号。");
            }
        }
    }

    /**
     * The arguments bundle is empty; the room data is read from the activity intent instead.
     */
    public static ProduceInfoFragment newInstance() {
        ProduceInfoFragment fragment = new ProduceInfoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
}
