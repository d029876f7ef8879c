/*
 * Lets the user pick up to five friends from a paged, searchable friend list and send each of them
 * a custom IM message that describes a listing, plus an optional typed note. Intent extras supply
 * the share title, content, product id and coordinates. onCreate builds the views, asks a
 * FriendRelation for the first page of friends, and prepares a confirmation popup; the friend
 * replies come back through onResult, which fills or extends the users list. Row taps add to or
 * remove from two parallel lists, selectedImIds and selectedUsers, and the header's confirm button
 * shows them as avatars in the popup. The popup's OK button sends one C2C message per selected id,
 * and the success callback of the last recipient's custom message reports a share count and
 * finishes the activity.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.QuDaoNewBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.im.adapter.QuDaoSelectAdapter;
import com.ralveza.caiwoapp.information.api.ShareIndexRequest;
import com.ralveza.caiwoapp.management.request.CustomerRelation;
import com.ralveza.caiwoapp.management.request.FriendRelation;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.cehuasousuo.DLSideBar;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.LocationBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectShareFangYuanActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private QuDaoSelectAdapter adapter;
    private DLSideBar sideBar;
    private FriendRelation friendListHttp;
    private QuDaoNewBean friendListBean;
    /**
     * True while the pending friend reply is a first page, so onResult replaces users; false for a
     * next page, so onResult appends to users. loadFriends sets it to true and onPullUpToRefresh
     * sets it to false.
     */
    private boolean isRefreshing;
    private ImageView backImage;
    private TextView titleText;
    private TextView rightText;
    private LinearLayout contentLayout;
    private PopupWindow sharePopup;
    private View sharePopupView;
    private LoadingDialog loadingDialog;
    private ImageView searchImage;
    private EditText searchEdit;
    /**
     * Search text sent with every first-page request. It starts empty and changes only when a
     * search is started, so a pull-down refresh keeps the last filter.
     */
    private String keyword = "";
    /**
     * IM identifiers of the chosen friends, capped at five by the row click listener. Entries are
     * added together with selectedUsers, so index i in one list pairs with index i in the other.
     */
    private List<String> selectedImIds = new ArrayList<>();
    private List<QuDaoNewBean.DataBeanX.DataBean> selectedUsers = new ArrayList<>();
    private EditText shareContentEdit;
    private String shareTitle = "";
    /**
     * Default body text for the shared card, kept unless a "content" extra is present.
     */
    private String shareContent = "点击该消息可查看详情";
    private ImageView image1,image2,image3,image4,image5;
    private TextView name1,name2,name3,name4,name5;
    private LinearLayout layout1,layout2,layout3,layout4,layout5;
    private CustomerRelation messageSender;
    /**
     * Reassigned for each recipient inside sendShareMessages, so after the loop it holds the last
     * recipient's conversation.
     */
    private TIMConversation conversation;
    private Gson gson = new Gson();
    /**
     * Filled from the "lat" and "lot" extras and copied into the message; each stays empty when
     * its extra is absent.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Stays null when no "productId" extra is given, and is then serialised into the message as
     * null.
     */
    private String productId;
    private ShareIndexRequest shareCountHttp;
    /**
     * The loading dialog is shown before the first friend request, and onResult hides it. Extras
     * are read before initSharePopup because the popup copies shareTitle into its label only once,
     * when it is inflated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_share);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        loadIntentExtras();
        initViews();
        loadFriends();
        initSharePopup();
    }

    /**
     * Each key overrides its field only when the bundle holds a non-null string for it. Missing
     * keys keep the defaults: an empty title and coordinates, the default content text, and a null
     * productId.
     */
    public void loadIntentExtras() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("title") != null) {
                shareTitle = getIntent().getExtras().getString("title");
            }
            if (getIntent().getExtras().getString("content") != null) {
                shareContent = getIntent().getExtras().getString("content");
            }
            if (getIntent().getExtras().getString("productId") != null) {
                productId = getIntent().getExtras().getString("productId");
            }
            if (getIntent().getExtras().getString("lat") != null) {
                latitude = getIntent().getExtras().getString("lat");
            }
            if (getIntent().getExtras().getString("lot") != null) {
                longitude = getIntent().getExtras().getString("lot");
            }
        }
    }

    /**
     * Looks up the header, search box, side bar and pull-to-refresh list, registers this activity
     * as click listener for the back, search and confirm views, and installs the search and
     * refresh listeners.
     */
    public void initViews() {
        searchEdit = (EditText) findViewById(R.id.fapai_product_search_ed);
        searchEdit.setHint("请输入好友姓名");
        searchImage = (ImageView) findViewById(R.id.fapai_product_search_imageview);
        searchImage.setOnClickListener(this);
        setSearchListener();
        sideBar = (DLSideBar) findViewById(R.id.sb_index);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("选择分享好友");
        backImage.setOnClickListener(this);
        rightText = (TextView) findViewById(R.id.view_header_rightTx);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        rightText.setText("确定");
        contentLayout = (LinearLayout) findViewById(R.id.activity_select_share_layout);
        refreshListView = (PullToRefreshListView) findViewById(R.id.activity_select_share_listview);
        listView = refreshListView.getRefreshableView();
        contentLayout = (LinearLayout) findViewById(R.id.activity_select_share_layout);
        listView.setDividerHeight(0);
        // Next pages are fetched only through onPullUpToRefresh. setLoadMore later tells the list
        // whether another page exists.
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        setRefreshListener();
    }


    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down reloads the first page with the current keyword. Completion is
                // signalled at once without waiting for the reply, and onResult signals it again
                // through setLoadMore.
                loadFriends();
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the coming reply as a next page, so onResult appends it.
                isRefreshing = false;
                // When NetUtils.hasNetwork(...) returns false, the pull-up is closed at once and no page is
                // requested.
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    // friendListHttp is created by loadFriends, which onCreate calls before any
                    // pull can happen.
                    if (friendListHttp != null) {
                        friendListHttp.loadNextPage();
                    }
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * One FriendRelation is reused. The name given to it must match the one tested in onResult,
     * or its replies are ignored.
     */
    public void loadFriends() {
        if (friendListHttp == null) {
            friendListHttp = new FriendRelation(this, "QingTengHaoYouHttp");
        }
        // Marks the coming reply as a first page, so onResult replaces the list instead of
        // appending.
        isRefreshing = true;
        // The keyword stored by the last search goes out with every first-page request, whether
        // the request comes from a search or from a refresh.
        friendListHttp.setSectionId("0");
        friendListHttp.setKeywords(keyword);
        friendListHttp.loadFirstPage();
    }

    /**
     * Handles taps from the header, the search icon and the share popup's cancel and OK buttons.
     * Each of these views registers this activity as its listener, and the view id selects the
     * branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.fapai_product_search_imageview:
                // The dialog shown here is hidden in onResult when the search reply arrives. The
                // keyword is read from the box at tap time.
                loadingDialog.showLoading();
                keyword = searchEdit.getText().toString();
                loadFriends();
                break;
            case R.id.view_header_rightTx:
                // Confirming needs at least one selection. The avatars are rebuilt before the
                // popup opens so they match the current selection, including any deselections made
                // since the popup was last shown.
                if (selectedImIds.size()>0){
                    refreshSelectedAvatars();
                    showSharePopup();
                }else {
                    ToastUtil.toastLongMessage("请选择要分享的人");
                }
                break;
            case R.id.app_share_cancle:
                sharePopup.dismiss();
                break;
            case R.id.app_share_ok:
                // Sending starts before the popup is dismissed. The popup's dismiss listener then
                // brings the window alpha back to 1.0.
                sendShareMessages();
                sharePopup.dismiss();
                break;
            case R.id.app_shareok_cancle:
                okPopup.dismiss();
                setResult(MyApplication.designWidth);
                finish();
                break;
            case R.id.app_shareok_ok:
                okPopup.dismiss();
                finish();
                break;
        }
    }

    /**
     * For each selected id, builds a LocationBean of type "fangyuan", serialises it with Gson and
     * sends it as a TIMCustomElem over a C2C conversation. If the popup's note field is not empty,
     * a separate text message follows it.
     */
    public void sendShareMessages(){
        // Marks which recipient's callbacks may finish the activity. With three recipients
        // lastIndex is 2, so only the callbacks that captured position 2 run reportShareCount or
        // finish.
        final int lastIndex = selectedImIds.size()-1;
        for (int i=0;i<selectedImIds.size();i++) {
            //获取会话扩展实例
            conversation = null;
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, selectedImIds.get(i));

            LocationBean locationBean = new LocationBean();
            locationBean.setTitle(shareTitle);
            locationBean.setContent(shareContent);
            // The image is always sent as an empty string, while the title, content, coordinates
            // and product id come from the intent extras.
            locationBean.setImage("");
            locationBean.setType("fangyuan");
            locationBean.setLongitude(longitude);
            locationBean.setLatitude(latitude);
            locationBean.setFangyuanId(productId);
            String info = gson.toJson(locationBean);

            TIMMessage msg = new TIMMessage();
            //添加消息内容
            TIMCustomElem elem = new TIMCustomElem();       //该消息为自定义消息类型
            // getBytes() with no argument encodes the JSON with the platform's default charset.
            elem.setData(info.getBytes());                 //消息内容

            // A non-zero result means the element was not added. The method then returns, so
            // recipients after this index get nothing, while messages already handed to earlier
            // conversations are still sent.
            if (msg.addElement(elem) != 0) {
                com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastLongMessage("分享失败");
                return;
            }
            // The anonymous callback can only capture effectively final locals, so the loop index
            // is copied into position.
            int position =i;
            conversation.sendMessage(msg, new TIMValueCallBack() {
                @Override
                public void onError(int code, String desc) {
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    //错误码code含义请参见错误码表
                    com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastLongMessage("分享失败");
                }

                @Override
                public void onSuccess(Object msg) {
                    onMessageSent((TIMMessage) msg);
                }

                public void onMessageSent(TIMMessage msg) {
                    // Only the last recipient's successful custom message reports the count and
                    // closes the screen. An error on that message only shows a toast and leaves
                    // the activity open.
                    if (position == lastIndex){
                        reportShareCount();
                        finish();
                    }
                }
            });

            // The note is read again for each recipient and sent as its own TIMTextElem message in
            // the same conversation, after the custom message.
            if (!shareContentEdit.getText().toString().equals("")){
                TIMTextElem elem1 = new TIMTextElem();
                elem1.setText(shareContentEdit.getText().toString());

                TIMMessage msg1 = new TIMMessage();
                msg1.addElement(elem1);

                int position2 =i;
                conversation.sendMessage(msg1, new TIMValueCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        //错误码code和错误描述desc，可用于定位请求失败原因
                        //错误码code含义请参见错误码表
                        com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastLongMessage("分享失败");
                    }

                    @Override
                    public void onSuccess(Object msg) {
                        onMessageSent((TIMMessage) msg);
                    }

                    public void onMessageSent(TIMMessage msg) {
                        // Success of the note sent to the last recipient also finishes the
                        // activity. It does not report the share count.
                        if (position2 == lastIndex){
                            finish();
                        }
                    }
                });
            }
        }
    }


    /**
     * Creates the ShareIndexRequest on first use with the name "shareCountHttp", reuses it
     * afterwards, tags it with the mark "product", and executes it. Its only caller is the last
     * recipient's success callback.
     */
    public void reportShareCount(){
        if (shareCountHttp == null) {
            shareCountHttp = new ShareIndexRequest(this, "shareCountHttp");
        }
        shareCountHttp.setMark("product");
        shareCountHttp.execute();
    }



    /**
     * Shows the full-screen popup at the bottom of contentLayout and dims the activity window to
     * 0.7 alpha. The dismiss listener set in initSharePopup restores the alpha.
     */
    public void showSharePopup() {
        sharePopup.showAtLocation(contentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
    }


    /**
     * Only replies named "QingTengHaoYouHttp" are processed, and every reply hides the loading
     * dialog at the end. A code of "1" counts as success; any other code hides the list and stops
     * further paging.
     */
    @Override
    public void onResult(String s, String rquestName) {
        if (rquestName.equals("QingTengHaoYouHttp")) {
            friendListBean = JsonUtils.fromJson(s, QuDaoNewBean.class);
            refreshListView.setVisibility(View.VISIBLE);
            if (friendListBean.getCode().equals("1")) {
                // A null or empty data set on a first page hides the whole list. On a next page it
                // only stops further loading and keeps the rows already shown.
                if (friendListBean.getData() == null || friendListBean.getData().getData().isEmpty()) {
                    if (isRefreshing) {
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                    }
                    setLoadMore(false);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    if (isRefreshing) {
                        // A first page replaces users. The loop below marks rows whose IM id is
                        // already in selectedImIds, so selections made earlier stay ticked after a
                        // search or refresh.
                        users = friendListBean.getData().getData();

                        for (int i = 0; i < users.size(); i++) {
                            if (selectedImIds.contains(users.get(i).getIm_Identifier())) {
                                users.get(i).setIsSelect("select");
                            }
                        }
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        // A next page is appended to the current rows, so row positions stay valid
                        // for the click listener and the side bar.
                        users.addAll(friendListBean.getData().getData());
                    }
                    // The adapter, the side bar listener and the row click listener are set up
                    // only on the first non-empty reply. Later replies only hand users to the
                    // adapter again.
                    if (adapter == null) {
                        adapter = new QuDaoSelectAdapter(users);
                        listView.setAdapter(adapter);
                        sideBar.setOnTouchingLetterChangedListener(sideBarListener);
                        setItemClickListener();
                    } else {
                        adapter.setItems(users);
                        adapter.notifyDataSetChanged();
                    }
                    // A page with fewer than 20 rows is taken as the last one. For example, 20
                    // rows keep loading on, while 13 rows stop it. When the total is an exact
                    // multiple of 20, one more request follows, returns empty, and stops paging
                    // through the empty branch.
                    if (friendListBean.getData().getData().size() < 20) { // has loaded all
                        setLoadMore(false);
                    } else {
                        setLoadMore(true);
                    }

                    loadingDialog.hideLoading();

                }
            } else {
                refreshListView.setVisibility(View.GONE);
                setLoadMore(false);
            }
        }
        // This runs for every request name, so the dialog also closes for replies this method does
        // not process.
        loadingDialog.hideLoading();
    }

    /**
     * Ends both the pull-down and the pull-up indicators before setting whether more pages exist,
     * so no spinner is left running whichever gesture started the load.
     */
    private void setLoadMore(boolean hasMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    /**
     * Rows currently backing the list. A first page replaces it and next pages extend it, so its
     * positions match the list rows that the click listener and the side bar use.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> users = new ArrayList<>();

    /**
     * A tap toggles the row's friend. An unselected friend is added to both selection lists if
     * fewer than five are chosen; a selected one is removed from both. In each case the adapter
     * item is marked "select" or "unselect".
     */
    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String imid = users.get(position).getIm_Identifier();
                if (!selectedImIds.contains(imid)) {
                    // A sixth pick is refused with a toast and leaves both lists and the row mark
                    // unchanged.
                    if (selectedImIds.size() < 5) {
                        selectedImIds.add(imid);
                        selectedUsers.add(users.get(position));
                        adapter.items.get(position).setIsSelect("select");
                    } else {
                        ToastUtil.toastLongMessage("最多同时可分享给五位好友哦");
                    }
                } else {
                    // The user is removed at the id's slot and the id by string equality.
                    selectedUsers.remove(selectedImIds.indexOf(imid));
                    selectedImIds.remove(imid);
                    adapter.items.get(position).setIsSelect("unselect");
                }

                // Redraws the rows so the new select or unselect mark shows right away.
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Dismissed by the confirmation buttons and released in onDestroy.
     */
    private PopupWindow okPopup;
    /**
     * The view is inflated only once, guarded by sharePopupView. The popup settings and dismiss
     * listener are applied on every call. The avatar slots, name labels and note field found here
     * are filled later by refreshSelectedAvatars and read by sendShareMessages.
     */
    public void initSharePopup() {
        if (sharePopupView == null) {
            sharePopupView = LayoutInflater.from(this.getApplicationContext()).inflate(
                    R.layout.pw_share_layout, null);
            layout1 = (LinearLayout) sharePopupView.findViewById(R.id.share_layout1);
            layout2 = (LinearLayout) sharePopupView.findViewById(R.id.share_layout2);
            layout3 = (LinearLayout) sharePopupView.findViewById(R.id.share_layout3);
            layout4 = (LinearLayout) sharePopupView.findViewById(R.id.share_layout4);
            layout5 = (LinearLayout) sharePopupView.findViewById(R.id.share_layout5);
            image1 = (ImageView) sharePopupView.findViewById(R.id.share_image);
            image2 = (ImageView) sharePopupView.findViewById(R.id.share_image2);
            image3 = (ImageView) sharePopupView.findViewById(R.id.share_image3);
            image4 = (ImageView) sharePopupView.findViewById(R.id.share_image4);
            image5 = (ImageView) sharePopupView.findViewById(R.id.share_image5);
            name1 = (TextView) sharePopupView.findViewById(R.id.share_name);
            name2 = (TextView) sharePopupView.findViewById(R.id.share_name2);
            name3 = (TextView) sharePopupView.findViewById(R.id.share_name3);
            name4 = (TextView) sharePopupView.findViewById(R.id.share_name4);
            name5 = (TextView) sharePopupView.findViewById(R.id.share_name5);
            shareContentEdit = (EditText) sharePopupView.findViewById(R.id.share_content);
            TextView productNameText = (TextView)sharePopupView.findViewById(R.id.mingcheng);
            // The product name is written only at inflation, so it shows the title taken from the
            // extras before this call.
            productNameText.setText(shareTitle);
            TextView cancleText = (TextView) sharePopupView.findViewById(R.id.app_share_cancle);
            cancleText.setOnClickListener(this);
            TextView okText = (TextView) sharePopupView.findViewById(R.id.app_share_ok);
            okText.setOnClickListener(this);



            // The popup fills the whole window in both directions, so the dimmed activity behind
            // it cannot be tapped while it is open.
            sharePopup = new PopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // A focusable popup lets the note field receive the keyboard, and SOFT_INPUT_ADJUST_RESIZE
        // makes the popup resize when the keyboard appears instead of being covered.
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setAnimationStyle(R.style.PopupAnimation_Up);
        sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Restores the window alpha that showSharePopup lowered. This runs however the popup is
        // closed, whether by the buttons or by an outside touch.
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });

    }

    /**
     * Dismisses any open popup so its window does not outlive the activity, hides the loading
     * dialog, and clears the lists and references the activity holds.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (messageSender != null){
            messageSender.cancel();
            messageSender = null;
        }

        // Each list is cleared and nulled only when it holds items, so an empty list keeps its
        // reference.
        if (users != null && users.size()>0){
            users.clear();
            users = null;
        }
        if (selectedUsers != null && selectedUsers.size()>0){
            selectedUsers.clear();
            selectedUsers = null;
        }
        if (selectedImIds != null && selectedImIds.size()>0){
            selectedImIds.clear();
            selectedImIds = null;
        }
        if (sharePopup != null){
            sharePopup.dismiss();
            sharePopup = null;
        }
        if (okPopup != null){
            okPopup.dismiss();
            okPopup = null;
        }
        if (conversation != null){
            conversation = null;
        }
        if (loadingDialog != null){
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }


    /**
     * Shows as many avatar slots as there are selected users, from one to five, and hides the
     * rest. For example, three picks show slots 1 to 3 and hide 4 and 5. A selection of zero
     * changes nothing, but onClick does not call this with an empty selection.
     */
    public void refreshSelectedAvatars(){
        if (selectedUsers.size() == 1){
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
            layout4.setVisibility(View.GONE);
            layout5.setVisibility(View.GONE);

            name1.setText(selectedUsers.get(0).getUsername());
            String header = "";
            // An avatar path without "http" anywhere in it is treated as relative and prefixed
            // with the media base address. Any value that contains "http" is loaded unchanged.
            if (!selectedUsers.get(0).getHeaderimg().contains("http")){
                header = "http://www.media-host.example/"+selectedUsers.get(0).getHeaderimg();
                // Glide shows colour c4 while the image loads and when it fails, and dontAnimate
                // avoids a cross-fade when the slot is reused.
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image1);
            }else {
                header = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image1);
            }
        }else if (selectedUsers.size() == 2){
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.GONE);
            layout4.setVisibility(View.GONE);
            layout5.setVisibility(View.GONE);

            name1.setText(selectedUsers.get(0).getUsername());
            name2.setText(selectedUsers.get(1).getUsername());
            String header = "";
            if (!selectedUsers.get(0).getHeaderimg().contains("http")){
                header = "http://www.media-host.example/"+selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image1);
            }else {
                header = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image1);
            }
            if (!selectedUsers.get(1).getHeaderimg().contains("http")){
                header = "http://www.media-host.example/"+selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image2);
            }else {
                header = selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image2);
            }
        }else if (selectedUsers.size() == 3){
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            layout4.setVisibility(View.GONE);
            layout5.setVisibility(View.GONE);

            name1.setText(selectedUsers.get(0).getUsername());
            name2.setText(selectedUsers.get(1).getUsername());
            name3.setText(selectedUsers.get(2).getUsername());
            String header = "";
            if (!selectedUsers.get(0).getHeaderimg().contains("http")){
                header = "http://www.media-host.example/"+selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image1);
            }else {
                header = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image1);
            }
            if (!selectedUsers.get(1).getHeaderimg().contains("http")){
                header = "http://www.media-host.example/"+selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image2);
            }else {
                header = selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image2);
            }
            if (!selectedUsers.get(2).getHeaderimg().contains("http")){
                header = "http://www.media-host.example/"+selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image3);
            }else {
                header = selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image3);
            }
        }else if (selectedUsers.size() == 4){
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            layout4.setVisibility(View.VISIBLE);
            layout5.setVisibility(View.GONE);

            name1.setText(selectedUsers.get(0).getUsername());
            name2.setText(selectedUsers.get(1).getUsername());
            name3.setText(selectedUsers.get(2).getUsername());
            name4.setText(selectedUsers.get(3).getUsername());
            String header = "";
            if (!selectedUsers.get(0).getHeaderimg().contains("http")){
                header = "http://www.media-host.example/"+selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image1);
            }else {
                header = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image1);
            }
            if (!selectedUsers.get(1).getHeaderimg().contains("http")){
                header = "http://www.media-host.example/"+selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image2);
            }else {
                header = selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image2);
            }
            if (!selectedUsers.get(2).getHeaderimg().contains("http")){
                header = "http://www.media-host.example/"+selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image3);
            }else {
                header = selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image3);
            }
            if (!selectedUsers.get(3).getHeaderimg().contains("http")){
                header = "http://www.media-host.example/"+selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image4);
            }else {
                header = selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image4);
            }
        }else if (selectedUsers.size() == 5){
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            layout4.setVisibility(View.VISIBLE);
            layout5.setVisibility(View.VISIBLE);

            name1.setText(selectedUsers.get(0).getUsername());
            name2.setText(selectedUsers.get(1).getUsername());
            name3.setText(selectedUsers.get(2).getUsername());
            name4.setText(selectedUsers.get(3).getUsername());
            name5.setText(selectedUsers.get(4).getUsername());
            String header = "";
            if (!selectedUsers.get(0).getHeaderimg().contains("http")){
                header = "http://www.media-host.example/"+selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image1);
            }else {
                header = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image1);
            }
            if (!selectedUsers.get(1).getHeaderimg().contains("http")){
                header = "http://www.media-host.example/"+selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image2);
            }else {
                header = selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image2);
            }
            if (!selectedUsers.get(2).getHeaderimg().contains("http")){
                header = "http://www.media-host.example/"+selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image3);
            }else {
                header = selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image3);
            }
            if (!selectedUsers.get(3).getHeaderimg().contains("http")){
                header = "http://www.media-host.example/"+selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image4);
            }else {
                header = selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image4);
            }
            if (!selectedUsers.get(4).getHeaderimg().contains("http")){
                header = "http://www.media-host.example/"+selectedUsers.get(4).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image5);
            }else {
                header = selectedUsers.get(4).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(header).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(image5);
            }
        }
    }



    /**
     * On the keyboard's search action, hides the soft keyboard and reloads the first page with the
     * typed text. Unlike the search icon, this path shows no loading dialog. Other editor actions
     * return false and fall through to default handling.
     */
    public void setSearchListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //这里写搜索逻辑
                    keyword = searchEdit.getText().toString();
                    loadFriends();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Scrolls the list to the first loaded row whose first_pinyin equals the touched letter,
     * ignoring case. When no loaded row matches, the list stays where it is; rows from pages not
     * yet loaded are not searched.
     */
    private DLSideBar.OnTouchingLetterChangedListener sideBarListener = new DLSideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String string) {
            //该字母首次出现的位置
            if (users.size() > 0) {
                for (int i = 0; i < users.size(); i++) {
                    // The whole first_pinyin value is compared with the letter, so "a" matches "A"
                    // but not a longer value that merely begins with it.
                    if (users.get(i).getFirst_pinyin().compareToIgnoreCase(string) == 0) {
                        listView.setSelection(i);
                        return;
                    }
                }
            }
        }
    };
}
