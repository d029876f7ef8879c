/*
 * Lets the user pick up to five friends from a paged, searchable list and send each one a product
 * card as an instant message. onCreate reads the title, content and product id from the intent
 * extras, finds the views, asks for the first page of friends and builds the confirmation popup.
 * Friend pages arrive in onResult, which replaces or extends the shared friends list depending on
 * isRefresh; tapping an item keeps selectedImIds and selectedFriends in step. Pressing the
 * header's right text fills the popup with the picked friends and shows it. Confirming sends the
 * card, plus any typed text, to each picked identifier, then reports the share and closes the
 * screen.
 */
package com.ralveza.caiwoapp.xuqiu.activity;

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

/**
 * Implements ResponseListener so that each request built with this activity as listener hands its
 * JSON to onResult, together with the tag string the request was created with.
 */
public class SelectShareActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Starts empty and is replaced by the "title" extra when present. It is shown once as the
     * popup heading and sent as the card title.
     */
    private String shareTitle = "";
    /**
     * Default card content, used only when the intent carries no non-null "content" extra.
     */
    private String shareContent = "点击该消息可查看详情";
    /**
     * Stays null unless the "productId" extra is present. It is copied into every card sent by
     * sendShareMessages.
     */
    private String productId;
    private QuDaoSelectAdapter friendAdapter;
    private ListView friendListView;
    private ImageView searchImage;
    private TextView rightText;
    private TextView titleText;
    private ImageView backImage;
    private LoadingDialog loadingDialog;
    private EditText searchEdit;
    /**
     * Sent with every first-page request. Only the search icon and the keyboard's search action
     * change it, so paging and pull-down refresh keep the last search.
     */
    private String searchKeyword = "";
    /**
     * Created on the first requestFriendList call and then reused, so loadNextPage continues the
     * same query that loadFirstPage started.
     */
    private FriendRelation friendListRequest;
    private CustomerRelation requestTask;
    private QuDaoNewBean friendListBean;
    private ShareIndexRequest shareCountRequest;
    private PullToRefreshListView pullToRefreshList;
    /**
     * True while a first-page request is pending and false while a next page is pending. onResult
     * reads it to decide between replacing and appending.
     */
    private boolean isRefresh;
    private LinearLayout layoutRoot;
    /**
     * IM identifiers of the chosen friends, at most five. These are the recipients in
     * sendShareMessages, and onResult checks each refreshed page against them so picks survive a
     * new search.
     */
    private List<String> selectedImIds = new ArrayList<>();
    /**
     * The friend beans for the same picks, kept in the same order as selectedImIds.
     * updateShareAvatars reads names and avatars from it by index.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> selectedFriends = new ArrayList<>();
    private View popupView;
    /**
     * Inflated and configured in initPopup. The confirm and cancel buttons inside it report to
     * this activity's onClick.
     */
    private PopupWindow shareOptionsPopup;
    private PopupWindow shareResultPopup;
    /**
     * Reassigned for each recipient inside the send loop, so after the loop it refers to the last
     * recipient's conversation.
     */
    private TIMConversation conversation;
    private Gson gson = new Gson();
    private EditText shareContentEdit;
    /**
     * Five avatar slots in the popup. updateShareAvatars shows the first n of them for n picked
     * friends and hides the rest.
     */
    private LinearLayout shareLayout1;
    private LinearLayout shareLayout2;
    private LinearLayout shareLayout3;
    private LinearLayout shareLayout4;
    private LinearLayout shareLayout5;
    private ImageView shareImage;
    private ImageView shareImage2;
    private ImageView shareImage3;
    private ImageView shareImage4;
    private ImageView shareImage5;
    private TextView shareName;
    private TextView shareName2;
    private TextView shareName3;
    private TextView shareName4;
    private TextView shareName5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls run in this order because initPopup copies shareTitle into the popup heading when
        // it inflates, so readExtras must come first. initViews must come before anything that can
        // reach onResult, which uses the list views and the side bar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_share);

        loadingDialog = new LoadingDialog(this);
        // Shown before the first list request. onResult dismisses it for every response tag.
        loadingDialog.showLoading();


        readExtras();
        initViews();
        requestFriendList();
        initPopup();
    }

    /**
     * Each extra overwrites its field only when it is present and non-null. A missing "content"
     * keeps the default text, and a missing "productId" leaves the field null.
     */
    public void readExtras() {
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

        }


    }

    /**
     * Letter index beside the list. Its touch listener is attached only when onResult builds the
     * adapter for the first time.
     */
    private DLSideBar sideBar;

    /**
     * Looks up the header, search and list views and routes their clicks to onClick. Next pages
     * load when the list is scrolled to its end, not through a pull-up gesture.
     */
    public void initViews() {
        searchEdit = (EditText) findViewById(R.id.fapai_product_search_ed);
        searchEdit.setHint("请输入好友姓名");

        searchImage = (ImageView) findViewById(R.id.fapai_product_search_imageview);
        searchImage.setOnClickListener(this);
        // Registers the keyboard search action, which triggers the same search as the search icon.
        setSearchEditorAction();
        sideBar = (DLSideBar) findViewById(R.id.sb_index);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("选择分享好友");
        backImage.setOnClickListener(this);
        rightText = (TextView) findViewById(R.id.view_header_rightTx);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        rightText.setText("确定");
        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.activity_select_share_listview);
        friendListView = pullToRefreshList.getRefreshableView();
        layoutRoot = (LinearLayout) findViewById(R.id.activity_select_share_layout);

        friendListView.setDividerHeight(0);
        // Scroll loading stays enabled and pull-up loading is disabled, so onPullUpToRefresh fires
        // when the list reaches its end.
        pullToRefreshList.setScrollLoadEnabled(true);
        pullToRefreshList.setPullLoadEnabled(false);
        setListeners();
    }

    /**
     * Pull-down restarts from the first page with the current keyword. Reaching the end of the
     * list asks for the next page of the same query.
     */
    public void setListeners() {
        pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestFriendList();
                // Completion is signalled as soon as the request is issued, not when the data
                // arrives. onResult signals completion again through updateLoadState.
                pullToRefreshList.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // isRefresh = false makes onResult append the next page to friends.
                isRefresh = false;
                // With no network no request is made, and the footer is completed at once so it
                // does not stay in its loading state.
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    // The request object exists only after requestFriendList has run once.
                    // onCreate always calls it before any scrolling can happen.
                    if (friendListRequest != null) {
                        friendListRequest.loadNextPage();
                    }
                } else {
                    pullToRefreshList.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * Always restarts from the first page with section "0" and the current keyword, reusing one
     * request object. isRefresh = true tells onResult to replace the list instead of appending to
     * it.
     */
    public void requestFriendList() {
        if (friendListRequest == null) {
            // The tag "QingTengHaoYouHttp" is the one onResult matches to parse the friend list.
            friendListRequest = new FriendRelation(this, "QingTengHaoYouHttp");
        }
        isRefresh = true;
        friendListRequest.setSectionId("0");
        friendListRequest.setKeywords(searchKeyword);

        friendListRequest.loadFirstPage();
    }


    /**
     * Handles the header buttons, the search icon and the popup's buttons. The popup buttons
     * arrive here because initPopup registers this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fapai_product_search_imageview:
                // The loading dialog shown here is hidden by onResult when the response arrives.
                loadingDialog.showLoading();
                searchKeyword = searchEdit.getText().toString();
                requestFriendList();
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // Sharing needs at least one pick. The avatar slots are filled before the popup is
                // shown so it always matches the current selection.
                if (selectedImIds.size() > 0) {
                    updateShareAvatars();

                    showSharePopup();
                } else {
                    ToastUtil.toastLongMessage("请选择要分享的人");
                }
                break;
            case R.id.app_share_cancle:
                shareOptionsPopup.dismiss();
                break;
            case R.id.app_share_ok:
                // Sends first, then dismisses. Dismissing runs the listener set in initPopup,
                // which restores the window alpha to 1.0.
                sendShareMessages();
                shareOptionsPopup.dismiss();

                break;
            case R.id.app_shareok_cancle:
                shareResultPopup.dismiss();
                setResult(MyApplication.designWidth);
                finish();
                break;

            case R.id.app_shareok_ok:
                shareResultPopup.dismiss();
                finish();
                break;

        }
    }

    /**
     * Sends to each identifier in selectedImIds. Each recipient gets a C2C conversation and a
     * custom message whose data is the Gson JSON of a LocationBean (title, content, empty image,
     * type "product", product id). A second text message follows when the popup text is non-empty.
     * Each success callback compares its captured loop index with lastIndex. For example, with
     * three recipients lastIndex is 2, so callbacks for 0 and 1 do nothing and the one for 2
     * reports the share and finishes. Send errors only show a toast.
     */
    public void sendShareMessages() {

        // Computed once before the loop. The callbacks capture it to recognise the last recipient.
        int lastIndex = selectedImIds.size() - 1;
        for (int i = 0; i < selectedImIds.size(); i++) {

            conversation=null;
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, selectedImIds.get(i));

            LocationBean locationBean = new LocationBean();
            locationBean.setTitle(shareTitle);
            locationBean.setContent(shareContent);

            // The card always has an empty image and the type "product". Receivers tell it apart
            // by these JSON fields, which use LocationBean's serialized names.
            locationBean.setImage("");
            locationBean.setType("product");
            locationBean.setProductId(productId);

            String json = gson.toJson(locationBean);

            TIMMessage msg = new TIMMessage();
            TIMCustomElem customElem = new TIMCustomElem();
            // String.getBytes() uses the platform default charset, which is UTF-8 on Android, so
            // the receiver must decode the data as UTF-8.
            customElem.setData(json.getBytes());
            // A non-zero result from addElement shows a toast and returns from the whole method.
            // Recipients earlier in the loop have already been sent to, and later ones are
            // skipped.
            if (msg.addElement(customElem) != 0) {
                ToastUtil.toastLongMessage("分享失败");
                return;
            } else {
                // Copies the loop counter into an effectively final local so the anonymous
                // callback can capture it.
                int index=i;
                conversation.sendMessage(msg, new TIMValueCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        TIMMessage msg = (TIMMessage) data;
                        onSent(msg);
                    }

                    @Override
                    public void onError(int i, String s) {
                        ToastUtil.toastLongMessage("分享失败");
                    }

                    // Helper called only from onSuccess. Only the callback for the last
                    // recipient's card reports the share and closes the screen.
                    public void onSent(final TIMMessage msg) {
                        if (index== lastIndex) {
                            reportShareCount();
                            finish();
                        }
                    }
                });
            }


            // The same typed text goes to every recipient, each time as a separate message after
            // that recipient's card.
            if (!shareContentEdit.getText().toString().equals("")) {
                TIMTextElem textElem = new TIMTextElem();
                textElem.setText(shareContentEdit.getText().toString());
                TIMMessage msg2 = new TIMMessage();
                // Unlike the card, the result of addElement is not checked for the text message.
                msg2.addElement(textElem);
                int textIndex=i;
                conversation.sendMessage(msg2, new TIMValueCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        TIMMessage msg = (TIMMessage) data;
                        onSent(msg);
                    }

                    @Override
                    public void onError(int i, String s) {
                        ToastUtil.toastLongMessage("分享失败");
                    }

                    // The text callback for the last recipient also finishes the screen, but it
                    // does not call reportShareCount.
                    public void onSent(final TIMMessage msg) {
                        if (textIndex== lastIndex) {
                            finish();
                        }
                    }
                });
            }

        }
    }

    /**
     * The request is created once and reused. It is always marked "product". Its response tag is
     * not parsed in onResult, which only dismisses the loading dialog for it.
     */
    public void reportShareCount() {
        if (shareCountRequest == null) {
            shareCountRequest = new ShareIndexRequest(this, "shareCountHttp");
        }
        shareCountRequest.setMark("product");
        shareCountRequest.execute();
    }

    /**
     * Dims the activity window to 0.7 alpha while the popup is open. The dismiss listener set in
     * initPopup restores it to 1.0.
     */
    public void showSharePopup() {
        shareOptionsPopup.showAtLocation(layoutRoot,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    /**
     * Parses only the "QingTengHaoYouHttp" response. Every other tag, including the share report's
     * tag, just reaches the final hideLoading call. The code "1" counts as success; any other code
     * hides the list and stops further loading.
     */
    @Override
    public void onResult(String json, String tag) {

        if (tag.equals("QingTengHaoYouHttp")) {
            friendListBean = JsonUtils.fromJson(json, QuDaoNewBean.class);
            // The list is made visible first; the empty-result branch below may hide it again.
            pullToRefreshList.setVisibility(View.VISIBLE);
            if (friendListBean.getCode().equals("1")) {
                // Null data is checked before the inner list, so getData().getData() is never
                // called on null. An empty first page hides the list, while an empty later page
                // only stops further loading.
                if (friendListBean.getData() == null || friendListBean.getData().getData().isEmpty()) {
                    if (isRefresh) {
                        friendListView.setVisibility(View.GONE);
                        pullToRefreshList.setVisibility(View.GONE);
                    }
                    updateLoadState(false);
                } else {
                    friendListView.setVisibility(View.VISIBLE);

                    if (isRefresh) {
                        // A refresh makes friends point at the response's own list. Items whose
                        // identifier is already in selectedImIds are marked "select" again, so
                        // earlier picks still show as checked after a new search.
                        friends = friendListBean.getData().getData();
                        for (int i = 0; i < friends.size(); i++) {
                            if (selectedImIds.contains(friends.get(i).getIm_Identifier())) {
                                friends.get(i).setIsSelect("select");
                            }
                        }

                        friendListView.setVisibility(View.VISIBLE);
                    } else {
                        // Next page: the new items are appended, so list positions stay valid for
                        // the item click and side bar handlers.
                        friends.addAll(friendListBean.getData().getData());
                    }

                    // The adapter, the side bar listener and the item click listener are set up
                    // only once, on the first non-empty page. Later pages only push the list into
                    // the existing adapter.
                    if (friendAdapter == null) {
                        friendAdapter = new QuDaoSelectAdapter(friends);
                        friendListView.setAdapter(friendAdapter);
                        sideBar.setOnTouchingLetterChangedListener(  sideBarListener  );

                        setItemClickListener();
                    } else {
                        friendAdapter.setItems(friends);
                        friendAdapter.notifyDataSetChanged();
                    }

                    // A page with fewer than 20 items is treated as the last one. For example, 20
                    // items leave scroll loading on, and 13 items turn it off.
                    if (friendListBean.getData().getData().size() < 20) {
                        updateLoadState(false);
                    } else {
                        updateLoadState(true);
                    }
                    loadingDialog.hideLoading();
                }
            } else {
                updateLoadState(false);
                pullToRefreshList.setVisibility(View.GONE);
            }
        }
        // Runs for every tag and every outcome, so each request that showed the dialog also hides
        // it.
        loadingDialog.hideLoading();
    }

    /**
     * The list behind the adapter, indexed by list position in the item click and side bar
     * handlers. A refresh replaces it, a next page extends it, and onDestroy sets it to null when
     * it is non-empty.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> friends = new ArrayList<>();

    /**
     * Ends both the header and footer loading states and sets whether scroll loading may ask for
     * another page.
     */
    private void updateLoadState(boolean hasMore) {
        pullToRefreshList.onPullDownRefreshComplete();
        pullToRefreshList.onPullUpRefreshComplete();
        pullToRefreshList.setHasMoreData(hasMore);
    }

    /**
     * Toggles a friend's selection by IM identifier, updating both selection lists and the adapter
     * item's flag together. Picks are capped at five to match the five popup slots. For example,
     * with five already picked a sixth tap only shows a toast, while tapping a picked friend
     * removes it.
     */
    public void setItemClickListener() {
        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                String imId = friends.get(postion).getIm_Identifier();
                if (!selectedImIds.contains(imId)) {
                    if (selectedImIds.size() < 5) {
                        selectedImIds.add(imId);
                        selectedFriends.add(friends.get(postion));
                        // The adapter draws the checked state from this flag on its own items at
                        // the same position. notifyDataSetChanged below redraws the list.
                        friendAdapter.items.get(postion).setIsSelect("select");
                    } else {
                        ToastUtil.toastLongMessage("最多同时可分享给五位好友哦");
                    }

                } else {
                    selectedFriends.remove(friends.get(postion));
                    selectedImIds.remove(imId);
                    friendAdapter.items.get(postion).setIsSelect("unselect");

                }
                friendAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The guard on popupView means the popup view is inflated once. The window settings below are
     * applied again on any later call.
     */
    public void initPopup() {
        if (popupView == null) {
            popupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pw_share_layout, null);
            shareLayout1 = (LinearLayout) popupView.findViewById(R.id.share_layout1);
            shareLayout2 = (LinearLayout) popupView.findViewById(R.id.share_layout2);
            shareLayout3 = (LinearLayout) popupView.findViewById(R.id.share_layout3);
            shareLayout4 = (LinearLayout) popupView.findViewById(R.id.share_layout4);
            shareLayout5 = (LinearLayout) popupView.findViewById(R.id.share_layout5);


            shareImage = (ImageView) popupView.findViewById(R.id.share_image);
            shareImage2 = (ImageView) popupView.findViewById(R.id.share_image2);
            shareImage3 = (ImageView) popupView.findViewById(R.id.share_image3);
            shareImage4 = (ImageView) popupView.findViewById(R.id.share_image4);
            shareImage5 = (ImageView) popupView.findViewById(R.id.share_image5);


            shareName = (TextView) popupView.findViewById(R.id.share_name);
            shareName2 = (TextView) popupView.findViewById(R.id.share_name2);
            shareName3 = (TextView) popupView.findViewById(R.id.share_name3);
            shareName4 = (TextView) popupView.findViewById(R.id.share_name4);
            shareName5 = (TextView) popupView.findViewById(R.id.share_name5);


            shareContentEdit = (EditText) popupView.findViewById(R.id.share_content);

            ((TextView) popupView.findViewById(R.id.mingcheng)).setText(shareTitle);

            ((TextView) popupView.findViewById(R.id.app_share_cancle)).setOnClickListener(this);
            ((TextView) popupView.findViewById(R.id.app_share_ok)).setOnClickListener(this);
            // The popup fills the whole screen; the share options sit inside its layout.
            shareOptionsPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The popup must be focusable for the content EditText to receive the keyboard.
        // ADJUST_RESIZE below makes the popup shrink to make room for it.
        shareOptionsPopup.setFocusable(true);
        shareOptionsPopup.setOutsideTouchable(true);
        shareOptionsPopup.setAnimationStyle(R.style.PopupAnimation_Up);
        shareOptionsPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Undoes the dimming set in showSharePopup whenever the popup closes, by a button or by an
        // outside touch.
        shareOptionsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    // Scrolls the list to the first friend whose pinyin initial matches the touched letter
    private DLSideBar.OnTouchingLetterChangedListener sideBarListener = new DLSideBar.OnTouchingLetterChangedListener() {

        // Scans friends from the start and stops at the first item whose first_pinyin equals the
        // letter, ignoring case. For example, with initials A, A, B and the letter "b", it selects
        // position 2. If nothing matches, the list stays where it is.
        @Override
        public void onTouchingLetterChanged(String s) {
            for (int i = 0; i < friends.size(); i++) {
                if (friends.size() > 0) {
                    if(( friends.get(i)).getFirst_pinyin().compareToIgnoreCase(s) == 0) {
                        friendListView.setSelection(i);
                        return;
                    }
                }
            }
        }
    };
    /**
     * Cancels requestTask if one exists and dismisses any popups still open. The lists are cleared
     * and set to null only when they are non-empty; empty lists are left in place.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }

        if (friends != null && friends.size() > 0) {
            friends.clear();
            friends = null;
        }
        if (selectedFriends != null && selectedFriends.size() > 0) {
            selectedFriends.clear();
            selectedFriends = null;
        }


        if (selectedImIds != null && selectedImIds.size() > 0) {
            selectedImIds.clear();
            selectedImIds = null;
        }


        if (shareOptionsPopup != null) {
            shareOptionsPopup.dismiss();

            shareOptionsPopup = null;
        }
        if (shareResultPopup != null) {
            shareResultPopup.dismiss();
            shareResultPopup = null;
        }

        if (conversation != null) {
            conversation = null;
        }


    }

    /**
     * Shows one avatar slot per picked friend, in pick order, each with the username and a
     * Glide-loaded header image that uses colour c4 as placeholder and error image. Only sizes 1
     * to 5 change anything. For example, three picks show slots 1–3 with their names and hide
     * slots 4 and 5. Slots for positions beyond the selection keep their old text and images but
     * are hidden.
     */
    public void updateShareAvatars() {
        if (selectedFriends.size() == 1) {
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.GONE);
            shareLayout3.setVisibility(View.GONE);
            shareLayout4.setVisibility(View.GONE);
            shareLayout5.setVisibility(View.GONE);

            shareName.setText(selectedFriends.get(0).getUsername());

            // An image value that contains "http" anywhere is loaded as is. Any other value is
            // treated as a relative path and gets a fixed base address prepended.
            if(!selectedFriends.get(0).getHeaderimg().contains("http")){
                String str= "http://www.images.example/" + selectedFriends.get(0).getHeaderimg();
                // Loads through the application context, so the request follows the application's
                // lifecycle rather than this activity's.
                Glide.with(MyApplication.getInstance()).load(str)
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(0).getHeaderimg())
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            }
        } else if (selectedFriends.size() == 2) {
            // Two picks: slots 1 and 2 are filled from selectedFriends indexes 0 and 1, and the
            // rest are hidden.
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.GONE);
            shareLayout4.setVisibility(View.GONE);
            shareLayout5.setVisibility(View.GONE);

            shareName.setText(selectedFriends.get(0).getUsername());
            shareName2.setText(selectedFriends.get(1).getUsername());

            if(!selectedFriends.get(0).getHeaderimg().contains("http")){
                String str= "http://www.images.example/" + selectedFriends.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(str)
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(0).getHeaderimg())
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            }

            if(!selectedFriends.get(1).getHeaderimg().contains("http")){
                String str= "http://www.images.example/" + selectedFriends.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(str)
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage2);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(1).getHeaderimg())
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage2);
            }
        } else if (selectedFriends.size() == 3) {
            // Three picks: slots 1–3 are filled from indexes 0–2.
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.VISIBLE);
            shareLayout4.setVisibility(View.GONE);
            shareLayout5.setVisibility(View.GONE);

            shareName.setText(selectedFriends.get(0).getUsername());
            shareName2.setText(selectedFriends.get(1).getUsername());
            shareName3.setText(selectedFriends.get(2).getUsername());


            if(!selectedFriends.get(0).getHeaderimg().contains("http")){
                String str= "http://www.images.example/" + selectedFriends.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(str)
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(0).getHeaderimg())
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            }

            if(!selectedFriends.get(1).getHeaderimg().contains("http")){
                String str= "http://www.images.example/" + selectedFriends.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(str)
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage2);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(1).getHeaderimg())
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage2);
            }
            if(!selectedFriends.get(2).getHeaderimg().contains("http")){
                String str= "http://www.images.example/" + selectedFriends.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(str)
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage3);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(2).getHeaderimg())
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage3);
            }
        } else if (selectedFriends.size() == 4) {
            // Four picks: only slot 5 is hidden.
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.VISIBLE);
            shareLayout4.setVisibility(View.VISIBLE);
            shareLayout5.setVisibility(View.GONE);

            shareName.setText(selectedFriends.get(0).getUsername());
            shareName2.setText(selectedFriends.get(1).getUsername());
            shareName3.setText(selectedFriends.get(2).getUsername());
            shareName4.setText(selectedFriends.get(3).getUsername());



            if(!selectedFriends.get(0).getHeaderimg().contains("http")){
                String str= "http://www.images.example/" + selectedFriends.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(str)
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(0).getHeaderimg())
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            }

            if(!selectedFriends.get(1).getHeaderimg().contains("http")){
                String str= "http://www.images.example/" + selectedFriends.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(str)
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage2);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(1).getHeaderimg())
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage2);
            }
            if(!selectedFriends.get(2).getHeaderimg().contains("http")){
                String str= "http://www.images.example/" + selectedFriends.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(str)
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage3);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(2).getHeaderimg())
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage3);
            }
            if(!selectedFriends.get(3).getHeaderimg().contains("http")){
                String str= "http://www.images.example/" + selectedFriends.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(str)
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage4);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(3).getHeaderimg())
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage4);
            }
        } else if (selectedFriends.size() == 5) {
            // Five picks, the most the item click handler allows: all slots are shown.
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.VISIBLE);
            shareLayout4.setVisibility(View.VISIBLE);
            shareLayout5.setVisibility(View.VISIBLE);


            shareName.setText(selectedFriends.get(0).getUsername());
            shareName2.setText(selectedFriends.get(1).getUsername());
            shareName3.setText(selectedFriends.get(2).getUsername());
            shareName4.setText(selectedFriends.get(3).getUsername());
            shareName5.setText(selectedFriends.get(4).getUsername());


            if(!selectedFriends.get(0).getHeaderimg().contains("http")){
                String str= "http://www.images.example/" + selectedFriends.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(str)
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(0).getHeaderimg())
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            }

            if(!selectedFriends.get(1).getHeaderimg().contains("http")){
                String str= "http://www.images.example/" + selectedFriends.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(str)
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage2);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(1).getHeaderimg())
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage2);
            }
            if(!selectedFriends.get(2).getHeaderimg().contains("http")){
                String str= "http://www.images.example/" + selectedFriends.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(str)
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage3);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(2).getHeaderimg())
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage3);
            }
            if(!selectedFriends.get(3).getHeaderimg().contains("http")){
                String str= "http://www.images.example/" + selectedFriends.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(str)
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage4);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(3).getHeaderimg())
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage4);
            }
            if(!selectedFriends.get(4).getHeaderimg().contains("http")){
                String str= "http://www.images.example/" + selectedFriends.get(4).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(str)
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage5);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(4).getHeaderimg())
                        .apply(new RequestOptions().error(
                                R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage5);
            }
        }

    }

    /**
     * The keyboard's search action hides the keyboard, saves the typed keyword and restarts from
     * the first page. It returns true to consume the action, and other actions return false so
     * their default handling runs. Unlike the search icon, this path does not show the loading
     * dialog.
     */
    public void setSearchEditorAction() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) searchEdit
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window token comes from the currently focused view, which is the search
                    // field while the user is typing in it.
                    imm.hideSoftInputFromWindow(
                            getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS
                    );

                    searchKeyword = searchEdit.getText().toString();
                    requestFriendList();
                    return true;
                }
                return false;
            }
        });
    }
}
