/*
 * Lets the user pick up to five friends from a paged, searchable friend list and send them a share
 * message over IM. onCreate reads the share details from the intent, builds the views, asks
 * FriendRelation for the first page and prepares the confirmation popup. Each network reply comes
 * back through onResult, routed by its tag string. The refreshing flag decides whether a reply
 * replaces friendList or is appended to it. Row taps add and remove entries in selectedIds and
 * selectedUsers together, and the confirm button fills the popup from selectedUsers before
 * sendShareMessages sends to every id in selectedIds.
 */
package com.ralveza.caiwoapp.housechange.share;

import android.content.Context;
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

/**
 * Serves as the click listener for the search icon, the header buttons and the popup buttons,
 * switching on view id. It is also the ResponseListener for both HTTP requests, which it tells
 * apart by the tag each request was built with.
 */
public class ShareBieShuActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImage;
    private LoadingDialog loadingDialog;
    private TextView titleText, rightText;
    private EditText searchEdit, shareContentEdit;
    private ImageView searchImage;
    private ImageView avatarImage1, avatarImage2, avatarImage3, avatarImage4, avatarImage5;
    private TextView nameText1, nameText2, nameText3, nameText4, nameText5;
    private CustomerRelation chatHelper;
    private LinearLayout shareLayout1, shareLayout2, shareLayout3, shareLayout4, shareLayout5;
    private LinearLayout rootLayout;

    /**
     * Holds the most recently parsed friend-list reply and is overwritten by every reply with the
     * friend-list tag.
     */
    private QuDaoNewBean friendResponse;
    /**
     * Created lazily by loadFriends and then reused for first pages, next pages and searches, so
     * its section id and keywords carry over between calls.
     */
    private FriendRelation friendListRequest;

    /**
     * sharePopup is built once in initPopup and shown by showSharePopup. Its dismiss listener
     * restores the window alpha that showSharePopup lowers.
     */
    private PopupWindow sharePopup, resultPopup;

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private DLSideBar sideBar;

    /**
     * The coordinates default to empty strings and are copied unchanged into every share payload.
     * productId stays null when the intent has no such extra.
     */
    private String latitude = "", longitude = "", productId;
    /**
     * The search keyword sent with every load. It changes only on the search icon or the keyboard
     * search action, so a pull-down refresh repeats the last search.
     */
    private String keyword2 = "";
    /**
     * IM identifiers of the chosen friends, at most five, in the order they were picked. They are
     * the message recipients and are used to re-mark rows after the list is reloaded.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Friend beans kept in step with selectedIds, since both lists gain and lose an entry in the
     * same tap. updateAvatars reads names and header images from it by index.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> selectedUsers = new ArrayList<>();
    /**
     * Defaults used when the intent carries no title or content extra. The content travels in the
     * payload, and the title also becomes the popup heading.
     */
    private String shareTitle = "", shareContent = "点击该消息可查看详情";
    private Gson gson = new Gson();

    /**
     * Reassigned for each recipient inside the send loop. The send callbacks never read it.
     */
    private TIMConversation conversation;
    /**
     * Inflated only once. The null check in initPopup keeps a second call from rebuilding the
     * popup.
     */
    private View popupView;

    /**
     * Built on first use by countShare and reused for later shares.
     */
    private ShareIndexRequest shareCountRequest;

    /**
     * The order matters. readIntentExtras must run before initPopup, which copies shareTitle into
     * the popup heading only once. initViews must run before loadFriends, because onResult touches
     * refreshListView and listView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_share);
        loadingDialog = new LoadingDialog(this);
        // Hidden again at the end of onResult, so the spinner stays up until the first reply
        // arrives.
        loadingDialog.showLoading();
        readIntentExtras();
        initViews();
        loadFriends();
        initPopup();
    }

    /**
     * Each extra replaces its field only when it is present as a non-null string, so a missing key
     * keeps the default. The longitude is read from the key "lot".
     */
    public void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("title") != null)
                shareTitle = getIntent().getExtras().getString("title");
            if (getIntent().getExtras().getString("content") != null)
                shareContent = getIntent().getExtras().getString("content");
            if (getIntent().getExtras().getString("productId") != null)
                productId = getIntent().getExtras().getString("productId");
            if (getIntent().getExtras().getString("lat") != null)
                latitude = getIntent().getExtras().getString("lat");
            if (getIntent().getExtras().getString("lot") != null)
                longitude = getIntent().getExtras().getString("lot");
        }
    }

    /**
     * Wires the search box, the header and the list. The header's right text serves as the confirm
     * button that opens the share popup.
     */
    public void initViews() {

        searchEdit = (EditText) findViewById(R.id.fapai_product_search_ed);
        searchEdit.setHint("请输入好友姓名");
        searchImage = (ImageView) findViewById(R.id.fapai_product_search_imageview);
        searchImage.setOnClickListener(this);
        // Lets the keyboard's search action run the same reload as the search icon.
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

        rootLayout = (LinearLayout) findViewById(R.id.activity_select_share_layout);
        refreshListView = (PullToRefreshListView) findViewById(R.id.activity_select_share_listview);
        // The inner ListView receives the adapter, the item clicks and the side-bar jumps. The
        // wrapper only handles the refresh gestures and their indicators.
        listView = refreshListView.getRefreshableView();
        rootLayout = (LinearLayout) findViewById(R.id.activity_select_share_layout);
        listView.setDividerHeight(0);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        setRefreshListener();
    }


    /**
     * True while the reply being waited for is a first page, because loadFriends sets it. The
     * pull-up handler clears it before asking for the next page. onResult replaces the list when
     * it is true and appends when it is false, and an empty first page hides the list.
     */
    private boolean refreshing;

    /**
     * Closes both the pull-down and the pull-up indicators and records whether more pages may
     * follow. onResult passes false for failed or empty replies and for short pages.
     */
    private void finishRefresh(boolean hasMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    public void setRefreshListener() {

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarts from the first page with the current keyword, so rows added by earlier
                // pages are replaced when the reply lands.
                loadFriends();
                // The indicator is closed right away. onResult closes it again when the data
                // arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cleared before the next-page request so that its reply is appended to friendList
                // instead of replacing it.
                refreshing = false;
                // The next page is requested only when NetUtils.hasNetwork returns true for the application.
                // Otherwise the pull-up indicator is closed at once.
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (friendListRequest != null)
                        friendListRequest.loadNextPage();
                } else
                    refreshListView.onPullUpRefreshComplete();
            }
        });
    }

    /**
     * Shared entry point for the first load, pull-down refresh, the search icon and the keyboard
     * search action.
     */
    public void loadFriends() {
        // The tag passed here is the string onResult compares against. Changing it on only one
        // side makes the replies go unhandled.
        if (friendListRequest == null)
            friendListRequest = new FriendRelation(this, "QingTengHaoYouHttp");
        // Marks the coming response as a first page, so onResult replaces the list and does not
        // append to it.
        refreshing = true;
        // Every load and search starts from section "0" with the current keyword. The request
        // object is built once and reused, and its tag must match the one checked in onResult.
        friendListRequest.setSectionId("0");
        friendListRequest.setKeywords(keyword2);
        friendListRequest.loadFirstPage();
    }


    /**
     * Dispatches on the clicked view's id. The cancel and ok ids belong to views inside the popup,
     * which initPopup wired to this same listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Shows the spinner and reloads from the first page with the typed text. An empty box
            // sends an empty keyword.
            case R.id.fapai_product_search_imageview:
                loadingDialog.showLoading();
                keyword2 = searchEdit.getText().toString();
                loadFriends();
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            // Needs at least one selection. The avatars are refreshed on every open because the
            // selection may have changed since the popup was last shown.
            case R.id.view_header_rightTx:
                if (selectedIds.size() > 0) {
                    updateAvatars();
                    showSharePopup();
                } else
                    ToastUtil.toastLongMessage("请选择要分享的人");
                break;
            // Cancelling only closes the popup. The selection is kept, and the dismiss listener
            // restores the window alpha.
            case R.id.app_share_cancle:
                sharePopup.dismiss();
                break;
            // The messages are queued first and the popup is closed afterwards. The send results
            // arrive later through the IM callbacks.
            case R.id.app_share_ok:
                //转发信息
                sendShareMessages();
                sharePopup.dismiss();
                break;
            case R.id.app_shareok_cancle:
                resultPopup.dismiss();
                setResult(MyApplication.designWidth);
                finish();
                break;
            case R.id.app_shareok_ok:
                resultPopup.dismiss();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * For each selected id, opens the one-to-one conversation and builds a LocationBean from the
     * title, content, coordinates and productId. The image is empty and the type is "changHouse".
     * The bean is serialized with Gson and sent as the bytes of a custom element. If the popup
     * text box holds text, a plain text message follows in the same conversation.
     */
    public void sendShareMessages() {
        // Captured before any send, so each callback compares its own position against the
        // recipient count as it was when sending started.
        final int count = selectedIds.size();
        for (int i = 0; i < selectedIds.size(); i++) {
            conversation = null;
            conversation = TIMManager.getInstance().getConversation(
                    TIMConversationType.C2C,    //会话类型：单聊
                    selectedIds.get(i));                      //会话对方用户帐号
            LocationBean locationBean = new LocationBean();
            locationBean.setTitle(shareTitle);
            locationBean.setContent(shareContent);
            locationBean.setImage("");
            locationBean.setType("changHouse");
            locationBean.setLongitude(longitude);
            locationBean.setLatitude(latitude);
            locationBean.setFangyuanId(productId);
            // Gson writes every field set above into one JSON string, and that string is the
            // entire body of the custom element.
            String json = gson.toJson(locationBean);
            TIMMessage msg = new TIMMessage();
            //添加地理位置消息元素
            TIMCustomElem elem = new TIMCustomElem();
            // String.getBytes() with no argument uses the platform default charset, which is UTF-8
            // on Android.
            elem.setData(json.getBytes());
            // A non-zero return from addElement is treated as failure. It shows a toast and
            // returns, so no recipient after this one is sent to, while messages already handed to
            // earlier conversations stay queued.
            if (msg.addElement(elem) != 0) {
                ToastUtil.toastLongMessage("分享失败");
                return;
            }
            // Copies the loop counter into a local that never changes, because an anonymous class
            // cannot capture the changing loop variable i.
            int index = i;
            //发送消息
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    //错误码 code 和错误描述 desc，可用于定位请求失败原因
                    ToastUtil.toastLongMessage("分享失败");
                }

                @Override
                public void onSuccess(TIMMessage msg) {//发送消息成功
                    handleSent(msg);
                }

                public void handleSent(TIMMessage sentMessage) {
                    // Only the callback for the recipient sent last counts the share and finishes,
                    // and it uses send order, not completion order. For example, with three
                    // recipients only index 2 matches count - 1, which is 2. Successful sends to
                    // indexes 0 and 1 do nothing here.
                    if (index == count - 1) {
                        //上传数量
                        countShare();
                        finish();
                    }
                }
            });
            // The text box is read once per recipient, so every recipient gets the same extra
            // text, sent after the custom message.
            if (!shareContentEdit.getText().toString().equals("")) {
                TIMTextElem elem2 = new TIMTextElem();
                elem2.setText(shareContentEdit.getText().toString());
                TIMMessage msg2 = new TIMMessage();
                msg2.addElement(elem2);
                //发送消息
                int textIndex = i;
                conversation.sendMessage(msg2, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                    @Override
                    public void onError(int code, String desc) {//发送消息失败
                        //错误码 code 和错误描述 desc，可用于定位请求失败原因
                        ToastUtil.toastLongMessage("分享失败");
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {//发送消息成功
                        handleSent(msg);
                    }

                    public void handleSent(TIMMessage sentMessage) {
                        // A successful text message to the last recipient finishes the screen
                        // without calling countShare. Only the custom message's callback counts
                        // the share.
                        if (textIndex == count - 1) {
                            finish();
                        }
                    }
                });
            }
        }
        finish();
    }

    /**
     * Tags the request "shareCountHttp" and marks it "product". Its reply reaches onResult, which
     * handles only the friend-list tag, so for this reply onResult does no more than hide the
     * spinner.
     */
    public void countShare() {
        if (shareCountRequest == null)
            shareCountRequest = new ShareIndexRequest(this, "shareCountHttp");
        shareCountRequest.setMark("product");
        shareCountRequest.execute();
    }

    /**
     * Anchors the popup at the bottom centre of the root layout and dims the window to 0.7 alpha.
     * The dismiss listener set in initPopup puts the alpha back to 1.0.
     */
    public void showSharePopup() {
        sharePopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = .7f;
        getWindow().setAttributes(lp);
    }

    /**
     * Backs the list view and the adapter. A first page replaces this reference with the reply's
     * own list, and later pages are added to its end. Row positions from clicks and side-bar jumps
     * index into it directly.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> friendList = new ArrayList<>();

    /**
     * Parses friend-list replies. A code of "1" counts as success. A missing or empty data list
     * closes the indicators with no more pages. Rows either replace friendList or are appended to
     * it, following refreshing. The adapter is created on the first non-empty reply and refreshed
     * in place after that. Every reply, whatever its tag, ends with the spinner hidden.
     */
    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("QingTengHaoYouHttp")) {
            // The result is parsed into a fresh bean on every call, and friendResponse is rebound
            // to it.
            friendResponse = JsonUtils.fromJson(result, QuDaoNewBean.class);
            refreshListView.setVisibility(View.VISIBLE);
            if (friendResponse.getCode().equals("1")) {
                // Treats null data and an empty row list the same, as no rows.
                if (friendResponse.getData() == null || friendResponse.getData().getData().isEmpty()) {
                    // Only an empty first page hides the list. An empty next page leaves the rows
                    // already shown in place.
                    if (refreshing) {
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                    }
                    finishRefresh(false);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    if (refreshing) {
                        // After a search or a refresh the row objects are new, so the saved ids
                        // are used to mark the matching rows "select" again. For example, a friend
                        // picked before searching is marked again when a later first page contains
                        // that friend's identifier.
                        friendList = friendResponse.getData().getData();
                        for (int i = 0; i < friendList.size(); i++) {
                            if (selectedIds.contains(friendList.get(i).getIm_Identifier())) {
                                friendList.get(i).setIsSelect("select");
                            }
                        }
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        friendList.addAll(friendResponse.getData().getData());
                    }
                    // The side-bar and item-click listeners are attached only here. Until the
                    // first non-empty page arrives, taps on the side bar and the list do nothing.
                    if (friendAdapter == null) {
                        friendAdapter = new QuDaoSelectAdapter(friendList);
                        listView.setAdapter(friendAdapter);
                        sideBar.setOnTouchingLetterChangedListener(sideBarListener);
                        setItemClickListener();
                    } else {
                        friendAdapter.setItems(friendList);
                        friendAdapter.notifyDataSetChanged();
                    }
                    // A page shorter than 20 rows is taken as the last one. For example, 20 rows
                    // leave scroll-loading on, while 7 rows turn it off.
                    if (friendResponse.getData().getData().size() < 20) {
                        finishRefresh(false);
                    } else
                        finishRefresh(true);
                    // Hides the spinner early for non-empty pages. The call at the end of the
                    // method covers the other paths.
                    loadingDialog.hideLoading();
                }
            } else {
                refreshListView.setVisibility(View.GONE);
                finishRefresh(false);
            }
        }
        // Runs for every tag and for failed replies, so the spinner never stays up after any
        // reply.
        loadingDialog.hideLoading();
    }

    private QuDaoSelectAdapter friendAdapter;


    /**
     * Each tap toggles the friend at that position. A new friend is added to both selection lists
     * while fewer than five are chosen, and a selected friend is removed from both. The row's flag
     * is switched to match, and the adapter is redrawn.
     */
    public void setItemClickListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String userId = friendList.get(position).getIm_Identifier();
                // With five already chosen, a sixth tap only shows a toast and changes nothing.
                if (!selectedIds.contains(userId)) {
                    if (selectedIds.size() < 5) {
                        selectedIds.add(userId);
                        selectedUsers.add(friendList.get(position));

                        // The flag lives on the adapter's item, so it stays with the row object
                        // and is lost when a reload replaces the rows. onResult restores it from
                        // selectedIds.
                        friendAdapter.items.get(position).setIsSelect("select");
                    } else {
                        ToastUtil.toastLongMessage("最多同时可分享给五位好友哦");
                    }
                } else {
                    // The friend is removed from selectedUsers by id. After a reload the row
                    // object may differ from the one stored at selection time.
                    for (int k = 0; k < selectedUsers.size(); k++) {
                        if (TextUtils.equals(userId, selectedUsers.get(k).getIm_Identifier())) {
                            selectedUsers.remove(k);
                            break;
                        }
                    }
                    // remove(Object) on a List<String> drops the first equal string. An id is
                    // never added twice, so that is the only copy.
                    selectedIds.remove(userId);

                    friendAdapter.items.get(position).setIsSelect("unselect");
                }
                // Redraws the rows after both branches, including the capped case where nothing
                // changed.
                friendAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Inflates and wires the popup only on the first call. Every call then reapplies focus,
     * outside touch, animation, keyboard mode and the dismiss listener to the same PopupWindow.
     */
    public void initPopup() {
        if (popupView == null) {
            popupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pw_share_layout, null);
            shareLayout1 = (LinearLayout) popupView.findViewById(R.id.share_layout1);
            shareLayout2 = (LinearLayout) popupView.findViewById(R.id.share_layout2);
            shareLayout3 = (LinearLayout) popupView.findViewById(R.id.share_layout3);
            shareLayout4 = (LinearLayout) popupView.findViewById(R.id.share_layout4);
            shareLayout5 = (LinearLayout) popupView.findViewById(R.id.share_layout5);
            avatarImage1 = (ImageView) popupView.findViewById(R.id.share_image);
            avatarImage2 = (ImageView) popupView.findViewById(R.id.share_image2);
            avatarImage3 = (ImageView) popupView.findViewById(R.id.share_image3);
            avatarImage4 = (ImageView) popupView.findViewById(R.id.share_image4);
            avatarImage5 = (ImageView) popupView.findViewById(R.id.share_image5);
            nameText1 = (TextView) popupView.findViewById(R.id.share_name);
            nameText2 = (TextView) popupView.findViewById(R.id.share_name2);
            nameText3 = (TextView) popupView.findViewById(R.id.share_name3);
            nameText4 = (TextView) popupView.findViewById(R.id.share_name4);
            nameText5 = (TextView) popupView.findViewById(R.id.share_name5);
            shareContentEdit = (EditText) popupView.findViewById(R.id.share_content);
            // The heading is set once at inflation from shareTitle, so readIntentExtras must
            // already have run.
            TextView textView = (TextView) popupView.findViewById(R.id.mingcheng);
            textView.setText(shareTitle);
            ((TextView) popupView.findViewById(R.id.app_share_cancle)).setOnClickListener(this);
            ((TextView) popupView.findViewById(R.id.app_share_ok)).setOnClickListener(this);
            // Fills the whole screen in both dimensions, and its layout positions the content
            // inside.
            sharePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // A PopupWindow must be focusable for the EditText inside it to take keyboard input.
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setAnimationStyle(R.style.PopupAnimation_Up);
        // Resizes the popup when the keyboard opens, so the text box and buttons move above it.
        sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Restores full window alpha on every dismissal, including an outside touch, which closes
        // the popup because outside touches are enabled above.
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Releases state after super.onDestroy. Each list is cleared and its field nulled only when it
     * holds items, so an empty list keeps its reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatHelper != null) {
            chatHelper.cancel();
            chatHelper = null;
        }
        if (friendList != null && friendList.size() > 0) {
            friendList.clear();
            friendList = null;
        }
        if (selectedUsers != null && selectedUsers.size() > 0) {
            selectedUsers.clear();
            selectedUsers = null;
        }
        if (selectedIds != null && selectedIds.size() > 0) {
            selectedIds.clear();
            selectedIds = null;
        }
        // Dismissing a popup that is still showing avoids leaking its window when the activity
        // goes away.
        if (sharePopup != null) {
            sharePopup.dismiss();
            sharePopup = null;
        }
        if (resultPopup != null) {
            resultPopup.dismiss();
            resultPopup = null;
        }
        if (conversation != null) {
            conversation = null;
        }
    }

    /**
     * Picks the branch that matches the number of selected friends, from one to five. It shows
     * that many slots, hides the rest, and fills each shown slot's name and avatar in selection
     * order. No branch matches a size of zero, and onClick opens the popup only when something is
     * selected.
     */
    public void updateAvatars() {
        if (selectedUsers.size() == 1) {
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.GONE);
            shareLayout3.setVisibility(View.GONE);
            shareLayout4.setVisibility(View.GONE);
            shareLayout5.setVisibility(View.GONE);
            nameText1.setText(selectedUsers.get(0).getUsername());
            // A header path without "http" anywhere in it is treated as relative and prefixed with
            // a fixed host, while one that contains it is loaded as is. For example, "img/a.png"
            // gets the prefix and a full http address does not.
            if (!selectedUsers.get(0).getHeaderimg().contains("http")) {
                String temp = "http://www.house-share.example/" + selectedUsers.get(0).getHeaderimg();
                // Glide is bound to the application instance, so the load follows the
                // application's lifecycle, not this activity's. The colour c4 is shown while
                // loading and on failure.
                Glide.with(MyApplication.getInstance()).load(temp).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(0).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            }
        } else if (selectedUsers.size() == 2) {

            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.GONE);
            shareLayout4.setVisibility(View.GONE);
            shareLayout5.setVisibility(View.GONE);
            nameText1.setText(selectedUsers.get(0).getUsername());
            nameText2.setText(selectedUsers.get(1).getUsername());
            if (!selectedUsers.get(0).getHeaderimg().contains("http")) {
                String temp = "http://www.house-share.example/" + selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(temp).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(0).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            }
            if (!selectedUsers.get(1).getHeaderimg().contains("http")) {
                String temp = "http://www.house-share.example/" + selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(temp).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage2);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(1).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage2);
            }
        } else if (selectedUsers.size() == 3) {

            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.VISIBLE);
            shareLayout4.setVisibility(View.GONE);
            shareLayout5.setVisibility(View.GONE);
            nameText1.setText(selectedUsers.get(0).getUsername());
            nameText2.setText(selectedUsers.get(1).getUsername());
            nameText3.setText(selectedUsers.get(2).getUsername());
            if (!selectedUsers.get(0).getHeaderimg().contains("http")) {
                String temp = "http://www.house-share.example/" + selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(temp).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(0).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            }
            if (!selectedUsers.get(1).getHeaderimg().contains("http")) {
                String temp = "http://www.house-share.example/" + selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(temp).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage2);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(1).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage2);
            }
            if (!selectedUsers.get(2).getHeaderimg().contains("http")) {
                String temp = "http://www.house-share.example/" + selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(temp).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage3);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(2).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage3);
            }
        } else if (selectedUsers.size() == 4) {

            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.VISIBLE);
            shareLayout4.setVisibility(View.VISIBLE);
            shareLayout5.setVisibility(View.GONE);
            nameText1.setText(selectedUsers.get(0).getUsername());
            nameText2.setText(selectedUsers.get(1).getUsername());
            nameText3.setText(selectedUsers.get(2).getUsername());
            nameText4.setText(selectedUsers.get(3).getUsername());
            if (!selectedUsers.get(0).getHeaderimg().contains("http")) {
                String temp = "http://www.house-share.example/" + selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(temp).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(0).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            }
            if (!selectedUsers.get(1).getHeaderimg().contains("http")) {
                String temp = "http://www.house-share.example/" + selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(temp).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage2);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(1).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage2);
            }
            if (!selectedUsers.get(2).getHeaderimg().contains("http")) {
                String temp = "http://www.house-share.example/" + selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(temp).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage3);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(2).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage3);
            }
            if (!selectedUsers.get(3).getHeaderimg().contains("http")) {
                String temp = "http://www.house-share.example/" + selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(temp).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage4);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(3).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage4);
            }
        } else if (selectedUsers.size() == 5) {
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.VISIBLE);
            shareLayout4.setVisibility(View.VISIBLE);
            shareLayout5.setVisibility(View.VISIBLE);
            nameText1.setText(selectedUsers.get(0).getUsername());
            nameText2.setText(selectedUsers.get(1).getUsername());
            nameText3.setText(selectedUsers.get(2).getUsername());
            nameText4.setText(selectedUsers.get(3).getUsername());
            nameText5.setText(selectedUsers.get(4).getUsername());
            if (!selectedUsers.get(0).getHeaderimg().contains("http")) {
                String temp = "http://www.house-share.example/" + selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(temp).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(0).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            }
            if (!selectedUsers.get(1).getHeaderimg().contains("http")) {
                String temp = "http://www.house-share.example/" + selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(temp).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage2);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(1).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage2);
            }
            if (!selectedUsers.get(2).getHeaderimg().contains("http")) {
                String temp = "http://www.house-share.example/" + selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(temp).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage3);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(2).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage3);
            }
            if (!selectedUsers.get(3).getHeaderimg().contains("http")) {
                String temp = "http://www.house-share.example/" + selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(temp).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage4);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(3).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage4);
            }
            if (!selectedUsers.get(4).getHeaderimg().contains("http")) {
                String temp = "http://www.house-share.example/" + selectedUsers.get(4).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(temp).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage5);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(4).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage5);
            }
        }
    }

    /**
     * Scrolls the list to the first row whose first_pinyin equals the touched letter, ignoring
     * case. When no row matches, the position stays where it is. For example, touching "b" with
     * rows A, A, B selects position 2.
     */
    private DLSideBar.OnTouchingLetterChangedListener sideBarListener = new DLSideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
            // 该字母首次出现的位置
            if (friendList.size() > 0) {
                for (int i = 0; i < friendList.size(); i++) {
                    // compareToIgnoreCase returns 0 only for a full match, so a first_pinyin
                    // longer than one letter never matches a single touched letter.
                    if (friendList.get(i).getFirst_pinyin().compareToIgnoreCase(s) == 0) {
                        listView.setSelection(i);
                        return;
                    }
                }
            }
        }
    };

    /**
     * Handles only the keyboard search action. It hides the keyboard, takes the typed text as the
     * keyword and reloads the first page. Returning true consumes that action, and any other
     * action returns false so the default handling still runs.
     */
    public void setSearchListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager im = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword2 = searchEdit.getText().toString();
                    // Unlike the search icon, this path does not show the loading dialog before
                    // reloading.
                    loadFriends();
                    return true;
                }
                return false;
            }
        });
    }
}
