/*
 * Lets the user search a paged friend list, tick up to five friends and send each one a room card
 * built from the launching intent's extras. onCreate reads the extras into fields, wires the
 * views, requests the first page and builds the confirm popup once. Responses replace or extend
 * mDatas depending on isRefreshing. Row taps keep selectedIds and selectedFriends in step. The
 * header's confirm button fills the popup's avatar slots from selectedFriends, and the popup's ok
 * button hands selectedIds to sendShareMessages. The activity finishes when the last recipient's
 * message reports success, or on back.
 */
package com.ralveza.caiwoapp.huiyishi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;
import com.tencent.qcloud.tim.uikit.LocationBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for picking up to five friends and sending each of them a room card as a custom chat
 * message, optionally followed by a text message. Results from the friend list request arrive
 * through onResult, matched by the tag "QingTengHaoYouHttp".
 */
public class HuiYiShiShareActivity extends BaseActivity implements View.OnClickListener,ResponseListener{

    /**
     * Pull-to-refresh wrapper; the ListView it holds (listView) gets the adapter, the item click
     * listener and the sidebar jumps.
     */
    private PullToRefreshListView pullRefreshList;
    private ListView listView;
    private CustomerRelation roomController;
    /**
     * Built on the first loadFriendList call with this activity as listener and the tag that
     * onResult checks, then reused for every search, refresh and next-page request.
     */
    private FriendRelation friendListRequest;
    /**
     * Tells onResult how to treat the next page: true (set by loadFriendList) replaces mDatas,
     * false (set on pull-up) appends to it.
     */
    private boolean isRefreshing;
    /**
     * Last parsed friend-list response; only read inside onResult.
     */
    private QuDaoNewBean friendListResponse;
    /**
     * Keyword sent with each first-page request. It changes only when the search icon or the
     * keyboard's search key is used, so pull-down refreshes repeat the last search.
     */
    private String searchKeyword = "";
    /**
     * Like the other string extras with an empty default, it keeps that default when the intent
     * lacks the key, so the card and popup never receive null from it.
     */
    private String notice = "";
    /**
     * IM identifiers of the ticked friends, kept in the same order as selectedFriends and capped
     * at five by the row click handler. It is also used to re-tick rows after a reload and as the
     * recipient list when sending.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Row beans matching selectedIds one for one; only refreshAvatarPreview reads them, for names
     * and avatar paths.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> selectedFriends = new ArrayList<>();
    private String roomTitle = "";
    private String zhuboName = "";
    /**
     * Serialises the card bean that becomes the bytes of each custom element.
     */
    private Gson gson = new Gson();
    /**
     * Reassigned to a one-to-one conversation for each recipient inside the send loop; the send
     * callbacks do not read it.
     */
    private TIMConversation conversation;
    /**
     * When non-empty, initSharePopup pre-fills the popup's text box with it, so it is sent as the
     * follow-up text message unless the user clears the box.
     */
    private String roomPassword = "";
    private String zhuboHead = "";
    private String roomId = "";
    /**
     * Unlike the other extras it has no empty default: it stays null when the intent lacks the key
     * and goes into the card as null.
     */
    private String zhuboId ;

    //alert popup
    private View sharePopupView;
    /**
     * Full-screen confirm popup, built once in initSharePopup; while it is shown the activity
     * window is dimmed.
     */
    private PopupWindow sharePopup;
    private LinearLayout shareLayout;
    private PopupWindow shareOkPopup;
    /**
     * Text box in the confirm popup; a non-empty value makes sendShareMessages send a second,
     * plain text message to each recipient.
     */
    private EditText shareContentEdit;
    /**
     * Slot n of the name, image and layout groups shows selectedFriends entry n - 1;
     * refreshAvatarPreview fills them.
     */
    private TextView nameText1;
    private TextView nameText2;
    private TextView nameText3;
    private TextView nameText4;
    private TextView nameText5;
    private ImageView avatarImage1;
    private ImageView avatarImage2;
    private ImageView avatarImage3;
    private ImageView avatarImage4;
    private ImageView avatarImage5;
    /**
     * Slot containers; refreshAvatarPreview shows the first N of them for N selected friends and
     * hides the rest.
     */
    private LinearLayout avatarLayout1;
    private LinearLayout avatarLayout2;
    private LinearLayout avatarLayout3;
    private LinearLayout avatarLayout4;
    private LinearLayout avatarLayout5;


    /**
     * Rows backing the adapter. A first page replaces it with the response's own list, and later
     * pages are appended to it.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> mDatas = new ArrayList<>();
    /**
     * Created on the first non-empty page; afterwards new rows are handed over with setItems.
     */
    private QuDaoSelectAdapter mAdapter;
    private EditText searchEdit;
    private ImageView searchImage;
    private ImageView backImage;
    private TextView titleText;
    private TextView rightText;
    /**
     * Letter index. Its listener is attached together with the adapter, so touches before the
     * first non-empty page have no effect.
     */
    private DLSideBar sideBar;
    /**
     * Shown on create and on icon search, hidden by every onResult call.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_share);
        loadingDialog = new LoadingDialog(this);
        // The loading dialog is hidden in onResult, which hides it for every response whatever
        // its tag or code.
        loadingDialog.showLoading();
        // Extras must be read before initSharePopup, which copies roomPassword and roomTitle into
        // the popup when it is built.
        readIntentExtras();
        initViews();
        // Starts the first-page request; the views its response touches are already looked up by
        // initViews.
        loadFriendList();
        initSharePopup();

    }

    public void readIntentExtras(){
        // getExtras returns null when the intent carries no extras; then every field keeps its
        // default.
        if (getIntent().getExtras() != null) {
            // Each key is checked for null before assignment, so a missing key keeps the field's
            // default rather than overwriting it with null.
            if(getIntent().getExtras().getString("pwd")!=null){
                roomPassword = getIntent().getExtras().getString("pwd");
            }
            if(getIntent().getExtras().getString("title")!=null){
                roomTitle = getIntent().getExtras().getString("title");
            }
            if(getIntent().getExtras().getString("zhuboName")!=null){
                zhuboName = getIntent().getExtras().getString("zhuboName");
            }
            if(getIntent().getExtras().getString("zhuboId")!=null){
                zhuboId = getIntent().getExtras().getString("zhuboId");
            }
            if(getIntent().getExtras().getString("roomId")!=null){
                roomId = getIntent().getExtras().getString("roomId");
            }
            if(getIntent().getExtras().getString("zhuboHead")!=null){
                zhuboHead = getIntent().getExtras().getString("zhuboHead");
            }
            if(getIntent().getExtras().getString("notice")!=null){
                notice = getIntent().getExtras().getString("notice");
            }
        }
    }

    public void initViews(){
        // searchEdit must be set before setSearchListener attaches its editor-action listener to
        // it.
        searchEdit = findViewById(R.id.fapai_product_search_ed);
        searchEdit.setHint("请输入好友姓名");
        searchImage = findViewById(R.id.fapai_product_search_imageview);
        searchImage.setOnClickListener(this);

        setSearchListener();

        sideBar = findViewById(R.id.sb_index);

        backImage = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("选择分享好友");
        backImage.setOnClickListener(this);
        rightText = findViewById(R.id.view_header_rightTx);
        // The header's right text acts as the confirm button, routed to onClick by its id.
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        rightText.setText("确定");
        shareLayout = findViewById(R.id.activity_select_share_layout);

        pullRefreshList = findViewById(R.id.activity_select_share_listview);
        // The adapter, item clicks and sidebar jumps all go to this inner ListView, not to the
        // wrapper.
        listView = pullRefreshList.getRefreshableView();
        shareLayout = findViewById(R.id.activity_select_share_layout);
        listView.setDividerHeight(0);
        // Scroll loading makes reaching the end of the list call onPullUpToRefresh; pulling up by
        // hand is turned off.
        pullRefreshList.setScrollLoadEnabled(true);
        pullRefreshList.setPullLoadEnabled(false);
        initRefreshListener();
    }

    public void initRefreshListener(){
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarts from the first page with the current searchKeyword and marks the answer
                // as a replacement.
                loadFriendList();
                // Closes the header right away, before the response arrives; updateLoadState
                // closes it again when a non-empty page comes back.
                pullRefreshList.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cleared before requesting so onResult appends the next page to mDatas.
                isRefreshing = false;
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    // friendListRequest is normally already set, since onCreate calls
                    // loadFriendList.
                    if (friendListRequest != null) {
                        friendListRequest.loadNextPage();
                    }
                } else {
                    // When NetUtils.hasNetwork returns false, no request is sent and the load footer is closed
                    // here so it does not keep spinning.
                    pullRefreshList.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * Setting isRefreshing marks the next response as a first page. onResult then replaces the
     * list instead of adding to it. The tag passed to the request must match the check in
     * onResult. The request object is built once and reused for search, refresh and paging.
     */
    public void loadFriendList(){
        // Created once so paging keeps its state across searches. The tag here must equal the one
        // onResult checks, or responses are ignored.
        if (friendListRequest == null) {
            friendListRequest = new FriendRelation(this, "QingTengHaoYouHttp");
        }
        // Must be set before the request goes out so the response is treated as a first page.
        isRefreshing = true;
        friendListRequest.setSectionId("0");
        // The keyword is stored on the reused request, so later next-page calls keep the same
        // filter.
        friendListRequest.setKeywords(searchKeyword);
        friendListRequest.loadFirstPage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The loading dialog is shown here because onResult hides it; the keyboard search path
            // reloads without showing it.
            case R.id.fapai_product_search_imageview:
                loadingDialog.showLoading();
                searchKeyword = searchEdit.getText().toString();
                loadFriendList();
                break;
            case R.id.view_header_back_Img:
                // When the global tag holds "test", the voice room screen is started in a new task
                // before this one closes. The tag is then cleared so the restart happens only
                // once. The same steps appear in the card send callback and in onKeyDown.
                if (MyApplication.lastOpenTag.equals("test")){
                    Intent intent2 = new Intent(HuiYiShiShareActivity.this, VoiceRoomMainActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                }
                MyApplication.lastOpenTag = "";
                finish();
                break;
            case R.id.view_header_rightTx:
                // Needs at least one friend, or a toast asks the user to pick someone. The preview
                // slots are refilled first so the popup matches the current selection.
                if (selectedIds.size()>0){
                    refreshAvatarPreview();
                    showSharePopup();
                }else{
                    ToastUtil.toastLongMessage("请选择要分享的人");
                }
                break;
            case R.id.app_share_cancle:
                sharePopup.dismiss();
                break;
            // Sends are only queued here and complete later through callbacks. Dismissing the
            // popup runs its dismiss listener, which restores full window alpha.
            case R.id.app_share_ok:
                sendShareMessages();
                sharePopup.dismiss();
                break;
            // The two buttons below both close the activity; only the cancel one sets a result
            // code first.
            case R.id.app_shareok_cancle:
                shareOkPopup.dismiss();
                setResult(MyApplication.designWidth);
                finish();
                break;
            case R.id.app_shareok_ok:
                shareOkPopup.dismiss();
                finish();
                break;
        }
    }

    /**
     * For each selected identifier, opens a one-to-one conversation, sends the room card as a
     * custom element and, if the text box is non-empty, sends its text as a second message. Sends
     * run asynchronously, and the activity finishes when a success callback for the last index
     * arrives. Example: with three recipients lastIndex is 2; callbacks for indexes 0 and 1 only
     * toast on error, and the first success at index 2 finishes the screen, in whatever order
     * callbacks return.
     */
    public void sendShareMessages(){
        // Captured before the loop so the card callbacks compare against a fixed value even if
        // selectedIds changes later.
        final int lastIndex = selectedIds.size() - 1;
        for (int i = 0; i < selectedIds.size(); i++) {
            conversation = null;
            // Each pass replaces the field with the current recipient's conversation; both
            // messages of that pass are sent through it.
            conversation = TIMManager.getInstance().getConversation(
                    TIMConversationType.C2C,    //会话类型：单聊
                    selectedIds.get(i));          //会话对方用户帐号
            // The card's contents are the same for every recipient, built from the intent extras;
            // only the conversation differs.
            LocationBean locationBean = new LocationBean();
            locationBean.setTitle(roomTitle);
            locationBean.setImage(zhuboHead);
            locationBean.setType("huiyishi");
            locationBean.setZhuchirenId(zhuboId);
            locationBean.setZhuxhirenName(zhuboName);
            locationBean.setRoomId(roomId);
            locationBean.setContent(notice);
            // String.getBytes without a charset uses the platform default, which is UTF-8 on
            // Android.
            String locationStr = gson.toJson(locationBean);
            TIMMessage msg = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();
            elem.setData(locationStr.getBytes());
            // A non-zero return means the element was not added. The method then stops, so
            // recipients after this one get nothing while earlier ones are already queued.
            if (msg.addElement(elem) != 0) {
                ToastUtil.toastLongMessage("分享失败");
                return;
            }
            // Copy of the loop index that the anonymous callback can capture.
            final int position = i;
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                @Override
                public void onError(int code, String desc) {
                    ToastUtil.toastLongMessage("分享失败");
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    // "Last" means the last index in the list as it stood when the messages were
                    // queued.
                    if (position==lastIndex){
                        // Same relaunch-and-clear steps as the back button, run once the last
                        // recipient's card is delivered.
                        if (MyApplication.lastOpenTag.equals("test")){
                            Intent intent2 = new Intent(HuiYiShiShareActivity.this, VoiceRoomMainActivity.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent2);
                        }
                        MyApplication.lastOpenTag = "";
                        finish();
                    }
                }
            });
            // The box may hold the pre-filled password line from initSharePopup; an empty box
            // sends the card alone.
            if (!shareContentEdit.getText().toString().equals("")) {
                TIMTextElem locationElem = new TIMTextElem();
                locationElem.setText(shareContentEdit.getText().toString());
                final TIMMessage msg1 = new TIMMessage();
                msg1.addElement(locationElem);
                final int position1 = i;
                conversation.sendMessage(msg1, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastLongMessage("分享失败");
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        // onDestroy sets selectedIds to null when it was non-empty, so a callback
                        // arriving after that takes the else branch. Here the last index comes
                        // from the list's size at callback time, not from lastIndex.
                        if (selectedIds != null && selectedIds.size() > 0) {
                            if (position1 == selectedIds.size() - 1) {
                                // This path finishes without the relaunch check done by the card
                                // callback.
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                });
            }
        }
    }

    public void showSharePopup(){
        // Shows the popup at the bottom centre over shareLayout, then dims the activity window to
        // 0.7 alpha; the dismiss listener set in initSharePopup sets it back to 1.
        sharePopup.showAtLocation(shareLayout,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
    }

    @Override
    public void onResult(String response,String temp) {
        // Responses with any other tag skip straight to hiding the loading dialog.
        if(temp.equals("QingTengHaoYouHttp")){
            friendListResponse= JsonUtils.fromJson(response,QuDaoNewBean.class);
            pullRefreshList.setVisibility(View.VISIBLE);
            // Only code "1" counts as success; any other code hides the whole list.
            if (friendListResponse.getCode().equals("1")){
                // An empty or missing page clears the screen only on a first page, for example a
                // search with no match; an empty next page leaves the rows already shown.
                if (friendListResponse.getData()==null||friendListResponse.getData().getData().isEmpty()) {
                    if (isRefreshing) {
                        listView.setVisibility(View.GONE);
                        pullRefreshList.setVisibility(View.GONE);
                    }
                }else{
                    listView.setVisibility(View.VISIBLE);
                    if (isRefreshing) {
                        // Takes the response's list as the new backing list, then re-ticks every
                        // row whose identifier is already in selectedIds so choices survive
                        // searches and refreshes. Example: with A and C ticked, a search returning
                        // B and C marks C as selected.
                        mDatas = friendListResponse.getData().getData();
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (selectedIds.contains(mDatas.get(i).getIm_Identifier())) {
                                mDatas.get(i).setIsSelect("select");
                            }
                        }
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        // Next pages are appended after the rows already loaded.
                        mDatas.addAll(friendListResponse.getData().getData());
                    }
                    // The adapter, sidebar listener and row click listener are wired together on
                    // the first non-empty page; later pages just swap the items and redraw.
                    if (mAdapter == null) {
                        mAdapter = new QuDaoSelectAdapter(mDatas);
                        listView.setAdapter(mAdapter);
                        sideBar.setOnTouchingLetterChangedListener(letterChangedListener);
                        setItemClickListener();
                    } else {
                        mAdapter.setItems(mDatas);
                        mAdapter.notifyDataSetChanged();
                    }
                    // A page with fewer than 20 rows is taken as the last one. A page of 13 rows
                    // turns further loading off, while 20 leaves it on, so scrolling to the end
                    // asks for another page.
                    if (friendListResponse.getData().getData().size() < 20) {
                        updateLoadState(false);
                    } else {
                        updateLoadState(true);
                    }
                    loadingDialog.hideLoading();
                }
            }else{
                pullRefreshList.setVisibility(View.GONE);
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * Closes both the header and footer indicators, then sets whether scroll loading may fetch
     * another page.
     */
    private void updateLoadState(boolean isMore) {
        pullRefreshList.onPullDownRefreshComplete();
        pullRefreshList.onPullUpRefreshComplete();
        pullRefreshList.setHasMoreData(isMore);
    }

    /**
     * Toggles the tapped row. An unticked row is added to both selection lists and marked, unless
     * five are already chosen, in which case only a toast is shown; a ticked row is removed from
     * both lists and unmarked. Example: with five ticked, tapping a sixth only toasts, while
     * tapping one of the five brings the count to four.
     */
    public void setItemClickListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tap position indexes mDatas directly, and the identifier decides the toggle,
                // so a row found again after a reload still counts as ticked.
                String identify = mDatas.get(i).getIm_Identifier();
                if (!selectedIds.contains(identify)){
                    if (selectedIds.size()<5){
                        selectedIds.add(identify);
                        selectedFriends.add(mDatas.get(i));
                        mAdapter.items.get(i).setIsSelect("select");
                    }else{
                        ToastUtil.toastLongMessage("最多同时可分享给五位好友哦");
                    }
                }else{
                    // List.remove(Object) matches by equals and removes the first equal bean; the
                    // identifier is removed from selectedIds by String equality.
                    selectedFriends.remove(mDatas.get(i));
                    selectedIds.remove(identify);
                    mAdapter.items.get(i).setIsSelect("unselect");
                }
                // Redraws so each row's mark matches the selection.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the popup only the first time; the settings after the null check are applied on every
     * call.
     */
    public void initSharePopup(){
        if (sharePopupView==null){
            // Inflated with the application context and no parent, then wrapped in a PopupWindow
            // below.
            sharePopupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pw_share_layout, null);
            avatarLayout1 = sharePopupView.findViewById(R.id.share_layout1);
            avatarLayout2 = sharePopupView.findViewById(R.id.share_layout2);
            avatarLayout3 = sharePopupView.findViewById(R.id.share_layout3);
            avatarLayout4 = sharePopupView.findViewById(R.id.share_layout4);
            avatarLayout5 = sharePopupView.findViewById(R.id.share_layout5);
            avatarImage1 = sharePopupView.findViewById(R.id.share_image);
            avatarImage2 = sharePopupView.findViewById(R.id.share_image2);
            avatarImage3 = sharePopupView.findViewById(R.id.share_image3);
            avatarImage4 = sharePopupView.findViewById(R.id.share_image4);
            avatarImage5 = sharePopupView.findViewById(R.id.share_image5);
            nameText1 = sharePopupView.findViewById(R.id.share_name);
            nameText2 = sharePopupView.findViewById(R.id.share_name2);
            nameText3 = sharePopupView.findViewById(R.id.share_name3);
            nameText4 = sharePopupView.findViewById(R.id.share_name4);
            nameText5 = sharePopupView.findViewById(R.id.share_name5);
            shareContentEdit = sharePopupView.findViewById(R.id.share_content);
            // The password line goes into the text box, so unless it is edited it is sent to every
            // recipient as the follow-up message.
            if (!TextUtils.isEmpty(roomPassword)){
                shareContentEdit.setText("会议室密码:"+roomPassword);
            }
            ((TextView) sharePopupView.findViewById(R.id.mingcheng)).setText(roomTitle);
            ((TextView) sharePopupView.findViewById(R.id.app_share_cancle)).setOnClickListener(this);
            ((TextView) sharePopupView.findViewById(R.id.app_share_ok)).setOnClickListener(this);
            // Fills the screen in both directions.
            sharePopup = new PopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Focusable so the text box can take keyboard input; with outside touch enabled, touching
        // outside dismisses it.
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setAnimationStyle(R.style.PopupAnimation_Up);
        // Resizing for the soft keyboard keeps the text box above it.
        sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 dimming set in showSharePopup.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // roomController is cancelled and dropped only when it is set.
        if (roomController!=null){
            roomController.cancel();
            roomController = null;
        }
        // Each list is cleared and nulled only when non-empty; an empty list keeps its reference.
        // Late text-send callbacks check selectedIds for null because of this.
        if (mDatas!=null&&mDatas.size()>0){
            mDatas.clear();
            mDatas = null;
        }
        if (selectedFriends!=null&&selectedFriends.size()>0){
            selectedFriends.clear();
            selectedFriends = null;
        }
        if (selectedIds!=null&&selectedIds.size()>0){
            selectedIds.clear();
            selectedIds = null;
        }
        if (sharePopup!=null){
            sharePopup.dismiss();
            sharePopup = null;
        }
        if (shareOkPopup!=null){
            shareOkPopup.dismiss();
            shareOkPopup = null;
        }
        if (conversation!=null){
            conversation = null;
        }
    }

    public void refreshAvatarPreview(){
        // Picks the branch by the number of selected friends, 1 to 5, showing that many slots and
        // hiding the rest. With no selection nothing changes, and onClick only calls this when at
        // least one friend is ticked.
        if (selectedFriends.size()==1){
            avatarLayout1.setVisibility(View.VISIBLE);
            avatarLayout2.setVisibility(View.GONE);
            avatarLayout3.setVisibility(View.GONE);
            avatarLayout4.setVisibility(View.GONE);
            avatarLayout5.setVisibility(View.GONE);
            nameText1.setText(selectedFriends.get(0).getUsername());
            // An avatar value without "http" in it is treated as a relative path and prefixed with
            // a fixed base address; otherwise it is loaded as given. Example: "a/b.png" becomes
            // the base address followed by "a/b.png". The c4 colour is shown while loading and on
            // failure.
            if (!selectedFriends.get(0).getHeaderimg().contains("http")){
                String img = "http://www.media.example/" + selectedFriends.get(0).getHeaderimg();
                // Loads through the application instance rather than the activity; dontAnimate
                // shows the image without a fade.
                Glide.with(MyApplication.getInstance()).load(img).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage1);
            }else {
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(0).getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage1);
            }
        }else if (selectedFriends.size()==2){
            // Two friends: slots 1 and 2 are filled and 3 to 5 hidden; each avatar follows the
            // same prefix rule as above.
            avatarLayout1.setVisibility(View.VISIBLE);
            avatarLayout2.setVisibility(View.VISIBLE);
            avatarLayout3.setVisibility(View.GONE);
            avatarLayout4.setVisibility(View.GONE);
            avatarLayout5.setVisibility(View.GONE);
            nameText1.setText(selectedFriends.get(0).getUsername());
            nameText2.setText(selectedFriends.get(1).getUsername());
            if (!selectedFriends.get(0).getHeaderimg().contains("http")){
                String img = "http://www.media.example/" + selectedFriends.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(img).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage1);
            }else {
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(0).getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage1);
            }
            if (!selectedFriends.get(1).getHeaderimg().contains("http")){
                String img = "http://www.media.example/" + selectedFriends.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(img).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage2);
            }else {
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(1).getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage2);
            }
        }else if (selectedFriends.size()==3){
            // Three friends: slots 1 to 3, with the same rules per slot.
            avatarLayout1.setVisibility(View.VISIBLE);
            avatarLayout2.setVisibility(View.VISIBLE);
            avatarLayout3.setVisibility(View.VISIBLE);
            avatarLayout4.setVisibility(View.GONE);
            avatarLayout5.setVisibility(View.GONE);
            nameText1.setText(selectedFriends.get(0).getUsername());
            nameText2.setText(selectedFriends.get(1).getUsername());
            nameText3.setText(selectedFriends.get(2).getUsername());
            if (!selectedFriends.get(0).getHeaderimg().contains("http")){
                String img = "http://www.media.example/" + selectedFriends.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(img).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage1);
            }else {
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(0).getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage1);
            }
            if (!selectedFriends.get(1).getHeaderimg().contains("http")){
                String img = "http://www.media.example/" + selectedFriends.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(img).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage2);
            }else {
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(1).getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage2);
            }
            if (!selectedFriends.get(2).getHeaderimg().contains("http")){
                String img = "http://www.media.example/" + selectedFriends.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(img).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage3);
            }else {
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(2).getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage3);
            }
        }else if (selectedFriends.size()==4){
            // Four friends: slots 1 to 4, with slot 5 hidden.
            avatarLayout1.setVisibility(View.VISIBLE);
            avatarLayout2.setVisibility(View.VISIBLE);
            avatarLayout3.setVisibility(View.VISIBLE);
            avatarLayout4.setVisibility(View.VISIBLE);
            avatarLayout5.setVisibility(View.GONE);
            nameText1.setText(selectedFriends.get(0).getUsername());
            nameText2.setText(selectedFriends.get(1).getUsername());
            nameText3.setText(selectedFriends.get(2).getUsername());
            nameText4.setText(selectedFriends.get(3).getUsername());
            if (!selectedFriends.get(0).getHeaderimg().contains("http")){
                String img = "http://www.media.example/" + selectedFriends.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(img).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage1);
            }else {
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(0).getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage1);
            }
            if (!selectedFriends.get(1).getHeaderimg().contains("http")){
                String img = "http://www.media.example/" + selectedFriends.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(img).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage2);
            }else {
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(1).getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage2);
            }
            if (!selectedFriends.get(2).getHeaderimg().contains("http")){
                String img = "http://www.media.example/" + selectedFriends.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(img).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage3);
            }else {
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(2).getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage3);
            }
            if (!selectedFriends.get(3).getHeaderimg().contains("http")){
                String img = "http://www.media.example/" + selectedFriends.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(img).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage4);
            }else {
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(3).getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage4);
            }
        }else if (selectedFriends.size()==5){
            // Five friends, the cap set by the row click handler: every slot is shown.
            avatarLayout1.setVisibility(View.VISIBLE);
            avatarLayout2.setVisibility(View.VISIBLE);
            avatarLayout3.setVisibility(View.VISIBLE);
            avatarLayout4.setVisibility(View.VISIBLE);
            avatarLayout5.setVisibility(View.VISIBLE);
            nameText1.setText(selectedFriends.get(0).getUsername());
            nameText2.setText(selectedFriends.get(1).getUsername());
            nameText3.setText(selectedFriends.get(2).getUsername());
            nameText4.setText(selectedFriends.get(3).getUsername());
            nameText5.setText(selectedFriends.get(4).getUsername());
            if (!selectedFriends.get(0).getHeaderimg().contains("http")){
                String img = "http://www.media.example/" + selectedFriends.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(img).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage1);
            }else {
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(0).getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage1);
            }
            if (!selectedFriends.get(1).getHeaderimg().contains("http")){
                String img = "http://www.media.example/" + selectedFriends.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(img).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage2);
            }else {
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(1).getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage2);
            }
            if (!selectedFriends.get(2).getHeaderimg().contains("http")){
                String img = "http://www.media.example/" + selectedFriends.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(img).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage3);
            }else {
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(2).getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage3);
            }
            if (!selectedFriends.get(3).getHeaderimg().contains("http")){
                String img = "http://www.media.example/" + selectedFriends.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(img).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage4);
            }else {
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(3).getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage4);
            }
            // The fifth avatar follows the same prefix rule and placeholder as the others.
            if (!selectedFriends.get(4).getHeaderimg().contains("http")){
                String img = "http://www.media.example/" + selectedFriends.get(4).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(img).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage5);
            }else {
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(4).getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4)
                        .dontAnimate()).into(avatarImage5);
            }
        }
    }


    /**
     * Jumps the list to the first row whose first_pinyin equals the touched letter, ignoring case;
     * with no match the position stays. Example: touching "b" over rows A, B, B selects index 1.
     */
    private DLSideBar.OnTouchingLetterChangedListener letterChangedListener = new DLSideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            if (mDatas.size() > 0) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).getFirst_pinyin().compareToIgnoreCase(s) == 0) {
                        listView.setSelection(i);
                        break;
                    }
                }
            }
        }
    };

    /**
     * Reacts only to the keyboard's search action: hides the keyboard, stores the typed keyword
     * and requests a first page. Returning true marks the action handled; any other action returns
     * false and is left to default handling.
     */
    public void setSearchListener(){
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH://键盘搜索键
                        InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        searchKeyword = searchEdit.getText().toString();
                        loadFriendList();
                        return true;
                    default:
                        return false;

                }
            }
        });
    }

    /**
     * Handles the back key on its down event with the same relaunch-and-clear steps as the
     * header's back image, then finishes; other keys and events fall through to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (MyApplication.lastOpenTag.equals("test")){
                        Intent intent2 = new Intent(HuiYiShiShareActivity.this, VoiceRoomMainActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                    }
                    MyApplication.lastOpenTag = "";
                    finish();
                    // Returns false after finishing, so the key event is reported as unhandled.
                    return false;
                }

                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
