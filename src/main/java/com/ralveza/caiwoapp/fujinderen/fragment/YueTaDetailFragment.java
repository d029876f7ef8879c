/*
 * Shows a pull-to-refresh list of appointment records fetched by a PeopleSignupMeListRequest, with
 * a detail panel that opens over the list when a row is tapped. onCreateView wires the list, which
 * starts the first load, and then looks up the panel views. Results come back through onResult,
 * which either replaces dataList or appends to it according to isRefresh, then hands it to the
 * single adapter. A row tap fills the panel from dataList and stores location, imId and userName,
 * which the navigation and message buttons read later. Tapping the dim overlay view hides the
 * panel again.
 */
package com.ralveza.caiwoapp.fujinderen.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.YueGuoTABean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.adapter.MyAppointmentAdapter;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupMeListRequest;
import com.ralveza.caiwoapp.utils.ChatLauncher;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.MessagePopup;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class YueTaDetailFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private View rootView;

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private MyAppointmentAdapter adapter;
    private PeopleSignupMeListRequest httpTask;
    private YueGuoTABean data;
    private List<YueGuoTABean.DataBeanX.DataBean> dataList;
    private LinearLayout emptyLayout;
    /**
     * True means the next result replaces dataList, and false means it is appended. It starts true
     * so that the first load fills the list.
     */
    private boolean isRefresh = true;
    private RelativeLayout parentLayout;
    private ImageView navIcon;
    private MessagePopup navigator;
    private View overlayView;
    private RelativeLayout headLayout;
    private CircleImageView headImage;
    private ImageView vipIcon;
    private RelativeLayout infoLayout;
    private TextView nameText;
    private TextView tagText;
    private TextView businessText;
    private TextView locationText;
    private TextView phoneText;
    private TextView sendMessageText;
    private TextView callText;
    private TextView appointmentTimeText;
    private TextView myPhoneText;
    private TextView myNoteText;
    private TextView statusText;

    private String mobile = "";
    /**
     * Set by the last row tap and read by the navigation icon. It stays "" until a row has been
     * tapped.
     */
    private String location = "";
    /**
     * Chat target of the last tapped row. The message button does nothing while it is empty, which
     * is the case before any tap.
     */
    private String imId = "";
    private String userName;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is set up before the panel views are looked up. The row listener only touches
        // those views on a tap, and by then initHeadViews has run.
        rootView = inflater.inflate(R.layout.fragment_yueguota,null);
        initListView();
        initHeadViews();
        return rootView;
    }
    public void initListView() {
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_woyueta_parent_layout);
        emptyLayout = (LinearLayout)rootView.findViewById(R.id.fargment_yueguo_emptylayout);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_yueguota_refreshListview);
        // Both the row click listener and the adapter are attached to the inner ListView, not to
        // the pull-to-refresh wrapper.
        listView = refreshListView.getRefreshableView();

        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();

        listView.setDividerHeight(0);
        loadData();
        setRefreshListener();
        setItemClickListener();
    }

    /**
     * One request object serves the first load, refreshes and load-more, so its paging state
     * carries across calls. The type tag is passed along, but onResult never checks it.
     */
    public void loadData(){
        if(httpTask == null){
            httpTask = new PeopleSignupMeListRequest(this, "yueGuoTAHttp");
        }
        httpTask.execute();
    }

    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // This must be set before loading so that onResult replaces the list instead of
                // appending to it.
                isRefresh = true;
                loadData();
                // The pull-down indicator is closed right after the request starts, without
                // waiting for onResult.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the next result as a further page, which onResult appends to dataList.
                isRefresh = false;
                // Without a network the load-more indicator is closed at once, so it does not spin
                // with no request behind it.
                if (NetUtils.hasNetwork(getActivity())) {
                    if (httpTask != null)
                        httpTask.loadNextPage();
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onResult(String result, String type) {
        Log.e("aaaxxxddd", "我约TA===" + result);
        // The literal "error" means the request failed. Only the loading indicators are closed in that case.
        if (!result.equals("error")) {
            data = JsonUtils.fromJson(result, YueGuoTABean.class);
            // Only code "1" counts as success. Any other code goes to showEmptyView, which on a
            // load-more ends paging instead of blanking the list.
            if (data.getCode().equals("1")) {
                if (data.getData() != null && data.getData().getData() != null && data.getData().getData().size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.VISIBLE);
                    // fewer than 20 items means there is no further page
                    if (data.getData().getData().size() <20)
                        finishLoad(false);
                    else
                        finishLoad(true);
                    if (isRefresh) {
                        // On refresh dataList becomes the response's own list, so later pages are
                        // appended to that same list object, which the adapter also receives.
                        dataList = data.getData().getData();
                        refreshAdapter();
                    } else {
                        dataList.addAll(data.getData().getData());
                        refreshAdapter();
                    }
                } else {
                    showEmptyView();
                }
            } else {
                showEmptyView();
            }
        } else {
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
        }
    }
    /**
     * The adapter is created on the first result and reused after that. Later results only swap
     * its items and redraw.
     */
    public void refreshAdapter() {
        if (adapter == null) {
            adapter = new MyAppointmentAdapter(dataList);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty result on refresh hides the list and shows the empty layout. An empty result on a
     * later page, such as a third page with no rows, keeps the rows already shown and only closes
     * paging with no more data.
     */
    public void showEmptyView(){
        if(isRefresh) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
        }else{
            finishLoad(false);
        }
    }
    /**
     * Both indicators are closed whichever one was active, then hasMore is passed to
     * setHasMoreData.
     */
    private void finishLoad(boolean hasMore){
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    /**
     * The Bundle is empty, and this class reads no arguments from it.
     */
    public static YueTaDetailFragment newInstance(){
        YueTaDetailFragment fragment = new YueTaDetailFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    public void setItemClickListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel, its header and the overlay are made visible together. The overlay tap
                // in onClick hides all three.
                infoLayout.setVisibility(View.VISIBLE);
                overlayView.setVisibility(View.VISIBLE);
                headLayout.setVisibility(View.VISIBLE);
                // The title comes from the row's own user name, while userName for the chat comes
                // from the nested user info.
                nameText.setText(dataList.get(position).getUser_name());
                imId=dataList.get(position).getUser_info().getIm_Identifier();
                userName=dataList.get(position).getUser_info().getUser_name();
                businessText.setText(dataList.get(position).getBusiness());
                locationText.setText(dataList.get(position).getLocation());
                phoneText.setText(dataList.get(position).getMobile());
                mobile = dataList.get(position).getMobile();
                location = dataList.get(position).getLocation();
                Glide.with(MyApplication.getInstance()).load(dataList.get(position).getHeaderimg()).apply(MyApplication.plainRequestOptions).into(headImage);
                // For example, a value of 0 gives a transparent border and a hidden badge, and 1
                // or more gives the gold border and the badge.
                if (dataList.get(position).getIs_pay_memberX() < 1) {
                    headImage.setBorderColor(Color.parseColor("#00000000"));
                    vipIcon.setVisibility(View.GONE);
                } else {
                    headImage.setBorderColor(Color.parseColor("#FECD52"));
                    vipIcon.setVisibility(View.VISIBLE);
                }

                // The section name is checked in order and the first match wins. If nothing
                // matches, the tag keeps the text and background from the previous tapped row.
                if (dataList.get(position).getSection_name().contains("买卖"))
                {
                    tagText.setBackgroundResource(R.drawable.shape_maimai);
                    tagText.setText("买卖");
                }
                else if (dataList.get(position).getSection_name().contains("租赁"))
                {
                    tagText.setBackgroundResource(R.drawable.shape_zulin);
                    tagText.setText("租赁");
                }
                else if (dataList.get(position).getSection_name().contains("法"))
                {
                    tagText.setBackgroundResource(R.drawable.shape_fapai);
                    tagText.setText("法拍");
                }
                else if (dataList.get(position).getSection_name().contains("金融"))
                {
                    tagText.setBackgroundResource(R.drawable.shape_jinrong);
                    tagText.setText("金融");
                }
                appointmentTimeText.setText(dataList.get(position).getBm_yuyue_date());
                myPhoneText.setText(dataList.get(position).getBm_mobile());
                myNoteText.setText(dataList.get(position).getBm_note());
                // The status is fixed, and the three appointment fields are disabled, so the panel
                // only displays the record.
                statusText.setText("已约同行");
                statusText.setBackgroundColor(Color.parseColor("#d0d0d0"));
                appointmentTimeText.setEnabled(false);
                myNoteText.setEnabled(false);
                myPhoneText.setEnabled(false);
            }
        });
    }
    private void initHeadViews() {
        navIcon = (ImageView) rootView.findViewById(R.id.yueguot_daohang_icon);
        navIcon.setOnClickListener(this);
        headLayout = (RelativeLayout) rootView.findViewById(R.id.yueta_layouthead);
        overlayView = rootView.findViewById(R.id.fujinderen_viewlayout2);
        overlayView.setOnClickListener(this);
        headImage = (CircleImageView) rootView.findViewById(R.id.yueta_head);
        vipIcon = (ImageView) rootView.findViewById(R.id.yueta_vipbiaoshi);
        infoLayout = (RelativeLayout) rootView.findViewById(R.id.yueta_xinxilayout);
        nameText = (TextView) rootView.findViewById(R.id.yueta_name);
        tagText = (TextView) rootView.findViewById(R.id.yueta_biaoqian);
        businessText = (TextView) rootView.findViewById(R.id.woyueta_yewu);
        locationText = (TextView) rootView.findViewById(R.id.woyueta_weizhi);
        phoneText = (TextView) rootView.findViewById(R.id.woyueta_dianhua);
        sendMessageText = (TextView) rootView.findViewById(R.id.woyueta_faxinxi);
        callText = (TextView) rootView.findViewById(R.id.woyueta_dadianhua);
        appointmentTimeText = (TextView) rootView.findViewById(R.id.woyueta_yuyueshijian);
        myPhoneText = (TextView) rootView.findViewById(R.id.woyueta_wodedianhua);
        myNoteText = (TextView) rootView.findViewById(R.id.woyueta_wodebeizhu);
        statusText = (TextView) rootView.findViewById(R.id.woyueta_zhuangtai);


        callText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever phoneText shows, which is the number of the last tapped row.
                PhoneUtils.callPhone(getActivity(), phoneText.getText().toString());
            }
        });
        sendMessageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network is checked first. Without it a toast is shown, and with it a chat opens
                // only if a row has set imId.
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (!TextUtils.isEmpty(imId)) {
                        new ChatLauncher(getContext(), imId, userName).launch();
                    }
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the navigation icon and the overlay view are registered with this listener.
        switch (v.getId()) {
            case R.id.yueguot_daohang_icon:
                startNavigation(location);
                break;
            case R.id.fujinderen_viewlayout2:
                infoLayout.setVisibility(View.GONE);
                overlayView.setVisibility(View.GONE);
                headLayout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * One popup is created on first use and then reused. Later calls only replace its content
     * before showing it.
     */
    public void startNavigation(String location) {
        if (navigator == null) {
            navigator = new MessagePopup(getActivity(), parentLayout, location, "", "");
        } else {
            navigator.setContent(location, "", "");
        }
        navigator.show();
    }

}
