/*
 * Shows a pull-to-refresh list of nearby meetups and a banner saying how many people signed up for
 * the user's own gathering. onCreateView creates the loading dialog, registers for EventBus events
 * and calls initViews, which starts requestNearby. The fragment is the listener for both of its
 * requests, and onResult tells them apart by tag. A "FuJinDeDiHttp" response updates juhuiId and
 * fills the adapter; when is_show is 1 it also starts requestJuDian, and the later "myJuDianHttp"
 * response fills the banner. Location and publish events re-run the nearby request, and onDestroy
 * unregisters from EventBus and cancels that request.
 */
package com.ralveza.caiwoapp.xuetang.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FaBuFuJinBean;
import com.ralveza.caiwoapp.app.bean.FuJinDeLocationEvent;
import com.ralveza.caiwoapp.app.bean.FuJinDeRenBean;
import com.ralveza.caiwoapp.app.bean.WoDeJuHuiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.activity.TongHangJuHuiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.WodeJuHuiActivity2;
import com.ralveza.caiwoapp.fujinderen.nearby.LandNearbyRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.LandSignupListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.adapter.NearbyMeetupAdapter;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 学堂----附近的
 */
public class NearbyFragment extends Fragment implements View.OnClickListener, ResponseListener {

    /**
     * Inflated once in onCreateView; initViews finds every child view through it, so it must be
     * set before initViews runs.
     */
    private View rootView;
    /**
     * Hidden when the nearby response has is_show other than 1 or the signup total is below 1;
     * shown only by a "myJuDianHttp" response with total of 1 or more.
     */
    private LinearLayout messageLayout;//显示提示消息的布局
    private ImageView headerImage;//显示报名人的头像
    private TextView descriptionText;//显示多少人找我

    private PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * Created lazily by requestNearby and reused afterwards. Pull-down refresh and publish events
     * only re-execute it when it is non-null, and onDestroy nulls it after cancelling.
     */
    private LandNearbyRequest nearbyRequest;//附近的地接口

    /**
     * Assigned only when is_show is 1 and the response carries a non-null juhui object.
     */
    private FuJinDeRenBean.DataBean.YuyueBean.address juhuiInfo;//附近的聚会中的---聚会信息
    /**
     * Created lazily by requestJuDian with tag "myJuDianHttp", the tag onResult matches for the
     * banner.
     */
    private LandSignupListRequest juDianRequest;
    /**
     * Starts empty and is overwritten only by a non-empty juhui_unid, so it keeps the last
     * non-empty id across refreshes. onClick sends it as the "id" extra when the banner is tapped.
     */
    public String juhuiId="";//附近的聚会中的，聚会id
    /**
     * Holds the most recently parsed "FuJinDeDiHttp" response.
     */
    public FuJinDeRenBean nearbyData;
    /**
     * Data behind item clicks, indexed by list position. It is replaced only when a response
     * carries a non-empty list, so a response with an empty or null list leaves the earlier items
     * in place.
     */
    private List<FuJinDeRenBean.DataBean.YuehuiListBean> yuehuiList =new ArrayList<>();
    /**
     * Created on the first non-empty list; later lists go to the same instance through setMeetups.
     */
    private NearbyMeetupAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Set to juhui_unid whenever is_show is 1.
     */
    private String showJuhuiId="";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fujindi, null);
        // Created before initViews because initViews calls requestNearby, which shows this dialog
        // at once.
        loadingDialog=new LoadingDialog(getContext());
        // Registration lets the two onEventMainThread subscribers below receive location and
        // publish events.
        EventBus.getDefault().register(this);
        initViews();
        return rootView;
    }

    public void initViews() {
        messageLayout = rootView.findViewById(R.id.fujindedi_xiaoxi_layout);
        messageLayout.setOnClickListener(this);
        headerImage = rootView.findViewById(R.id.fujindedi_xiaoxi_header);
        descriptionText = rootView.findViewById(R.id.fujindedi_xiaoxi_wenzimiaoshu);

        refreshListView = rootView.findViewById(R.id.frafment_shuizhaowo_listview);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        // Pull-up and scroll loading are off, so only pull-down refresh fires, and the empty
        // onPullUpToRefresh is never needed.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(false);

        // Starts the first load. The list is filled later in onResult, so the listeners set below
        // do not wait on it.
        requestNearby();

        setItemClickListener();

        setRefreshListener();
    }

    //刷新监听
    public void setRefreshListener(){
        // A pull-down re-executes the existing request without setting coordinates again, so it
        // reuses the latitude and longitude from the last requestNearby call.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The request can be null after onDestroy, and it exists only once requestNearby
                // has run.
                if(nearbyRequest != null) {
                    nearbyRequest.execute();
                }
                // The refresh header closes at once. The list changes later, when onResult gets
                // the response.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    /**
     * Clicking a meetup opens WodeJuHuiActivity2 when the item's IM identifier equals the IM
     * username stored in SpUtils, and TongHangJuHuiActivity otherwise. Both receive the item's
     * unid as the "id" extra.
     */
    private void setItemClickListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item's identifier is the receiver of equals, so it must be non-null for the
                // comparison to run.
                if(yuehuiList.get(position).getIm_Identifier().equals(
                        SpUtils.getInstance(MyApplication.getInstance()).getImUsername())){
                    String unid = String.valueOf(yuehuiList.get(position).getUnid());
                    Intent intent = new Intent(getContext(), WodeJuHuiActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", unid);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }else {
                    String unid = String.valueOf(yuehuiList.get(position).getUnid());
                    Intent intent = new Intent(getActivity(), TongHangJuHuiActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", unid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }
    @Override
    public void onClick(View view) {
        // Only the banner layout is registered with this listener. It opens WodeJuHuiActivity2
        // with juhuiId, which is still "" if no response has carried a juhui_unid.
        switch (view.getId()){
            case R.id.fujindedi_xiaoxi_layout:
                String id=juhuiId;//附近的聚会中的，聚会id
                Intent intent = new Intent(getContext(), WodeJuHuiActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }
    }


    /**
     * 请求附近的地
     */
    public void requestNearby(){
        // Hidden again in onResult when any tagged response arrives.
        loadingDialog.showLoading();
        // Created once with tag "FuJinDeDiHttp", which onResult matches. Later calls reuse the
        // same object.
        if(nearbyRequest==null){
            nearbyRequest=new LandNearbyRequest(this,"FuJinDeDiHttp");
        }
        // Coordinates are read from the application-wide fields on every call, so a run after a
        // location event sends the current values.
        nearbyRequest.setLat(MyApplication.nearbyLat);
        nearbyRequest.setLng(MyApplication.nearbyLng);
        nearbyRequest.execute();
    }

    /**
     * 获取聚点的参会人列表-----显示《多少人找我》头像
     */
    private void requestJuDian(String unid){
        // Created once and reused. Each call sets a new parent unid before executing, so one
        // object serves whichever gathering id the latest nearby response named.
        if(juDianRequest==null){
            juDianRequest=new LandSignupListRequest(this,"myJuDianHttp");
        }
        juDianRequest.setParentUnid(unid);
        juDianRequest.execute();
    }



    @Override
    public void onResult(String result, String tag) {
        // The dialog is hidden for either tag, before parsing, so it closes even when the code is
        // not "1".
        loadingDialog.hideLoading();
        if(tag.equals("FuJinDeDiHttp")){
            Log.e("aaaxxxddd","附近的地==="+result);
            nearbyData= JsonUtils.fromJson(result,FuJinDeRenBean.class);
            // Only code "1" updates state; any other code leaves the list, juhuiId and banner as
            // they were.
            if(nearbyData.getCode().equals("1")){

                // An empty juhui_unid does not overwrite juhuiId, so a banner tap keeps using the
                // previous gathering id.
                if(!TextUtils.isEmpty(nearbyData.getData().getYuyue().getJuhui_unid())) {
                    juhuiId = nearbyData.getData().getYuyue().getJuhui_unid();
                }
                // is_show equal to 1 chains the signup-list request, and the banner's visibility
                // then waits for that second response. Any other value hides the banner at once.
                if(nearbyData.getData().getYuyue().getIs_show()==1){
                    showJuhuiId=nearbyData.getData().getYuyue().getJuhui_unid();
                    //获取聚点的参会人列表-----显示《多少人找我》头像
                    requestJuDian(nearbyData.getData().getYuyue().getJuhui_unid());
                    if(nearbyData.getData().getYuyue().getJuhui()!=null){
                        juhuiInfo=nearbyData.getData().getYuyue().getJuhui();

                    }
                }else{
                    messageLayout.setVisibility(View.GONE);
                }


                // Only a non-null, non-empty list replaces yuehuiList. For example, a response
                // with 3 meetups swaps in those 3, while one with 0 leaves the earlier list
                // showing.
                if(nearbyData.getData().getYuehui_list()!=null && nearbyData.getData().getYuehui_list().size() > 0){
                    yuehuiList=nearbyData.getData().getYuehui_list();
                    // The first list creates and attaches the adapter. Later lists are pushed into
                    // it and notifyDataSetChanged redraws the rows.
                    if(adapter==null){
                        adapter=new NearbyMeetupAdapter(yuehuiList);
                        listView.setAdapter(adapter);
                    }else{
                        adapter.setMeetups(yuehuiList);
                        adapter.notifyDataSetChanged();
                    }

                }
            }

        }else if(tag.equals("myJuDianHttp")){
            WoDeJuHuiBean bean=JsonUtils.fromJson(result, WoDeJuHuiBean.class);
            // The getActivity check keeps Glide from running after the fragment has left its
            // activity.
            if(bean!=null && bean.getCode().equals("1") && getActivity()!=null){
                // A total of 0 hides the banner. A total of 3 shows "3人找我" with the avatar of the
                // first entry in the signup data list.
                if(bean.getData().getBaoming().getTotal()<1){
                    messageLayout.setVisibility(View.GONE);
                }else{
                    messageLayout.setVisibility(View.VISIBLE);
                    descriptionText.setText(bean.getData().getBaoming().getTotal()+"人找我");
                    //加载第一个报名人的头像
                    com.bumptech.glide.Glide.with(getActivity()).load(
                            bean.getData().getBaoming().getData().get(0).getHeaderimg()).apply(MyApplication.avatarRequestOptions).
                            into(headerImage);
                }
            }

        }
    }

    /**
     * Attaches an empty argument bundle; none of the shown code reads arguments.
     */
    public static NearbyFragment newInstance() {
        NearbyFragment fragment = new NearbyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the location and publish subscribers from starting requests after
        // the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        if(nearbyRequest!=null){
            // Cancelling and nulling the request means later refresh or publish callbacks find it
            // null and do nothing.
            nearbyRequest.cancel();
            nearbyRequest=null;
        }
    }
    /**
     * 收到定位事件时，重新请求附近的地
     */
    @Subscribe
    public void onEventMainThread(FuJinDeLocationEvent event){
        // Any non-null getIsRequest value triggers a reload, and the value itself is not
        // inspected. requestNearby shows the dialog and sends fresh coordinates.
        if(event!=null){
            if(event.getIsRequest()!=null){
                requestNearby();
            }
        }
    }

    /**
     * 接收发布了附近的聚点的数据
     */
    @Subscribe
    public void onEventMainThread(FaBuFuJinBean bean){
        // Only the type "附近的聚点" reacts. It re-executes the existing request without the loading
        // dialog and without updating coordinates.
        if(bean!=null){
            if(bean.getType()!=null){
                if(bean.getType().equals("附近的聚点")){
                    if(nearbyRequest!=null){
                        nearbyRequest.execute();
                    }
                }

            }
        }
    }



}
