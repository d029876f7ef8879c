/*
 * This activity lets the user pick up to five friends from a paged, searchable list and send each
 * of them an IM message that describes a listing, with an optional text note. onCreate reads the
 * intent extras, wires up the views, asks FriendRelation for the first page and builds the confirm
 * popup. Replies come back through onResult under the tag "QingTengHaoYouHttp". Each reply either
 * replaces the friends list or is appended to it, depending on the refreshing flag. Tapping a row
 * toggles that friend in two lists, selectedImIds and selectedUsers, which are kept in step. The
 * popup's OK button calls sendShareMessages, which opens one C2C conversation per chosen id; when
 * the last custom message succeeds, reportShare posts a share count and the activity finishes.
 */
package com.ralveza.caiwoapp.housezulin.activity;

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
import com.ralveza.caiwoapp.utils.cehuasousuo.DLSideBar;
import com.ralveza.caiwoapp.utils.JsonUtils;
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
 * 选择好友并通过IM分享房源的页面
 */
public class ShareShangPuActivity extends BaseActivity implements
        View.OnClickListener, ResponseListener {
    private DLSideBar sideBar;
    private LoadingDialog loadingDialog;
    private android.widget.ImageView backImage;
    private TextView titleText;
    private TextView rightText;
    private LinearLayout rootLayout;
    private PullToRefreshListView refreshListView;
    private ListView contentListView;
    /**
     * Holds the most recently parsed friend-list reply. onResult overwrites it on every reply with
     * the matching tag.
     */
    private QuDaoNewBean response;
    /**
     * Holds the chosen friends in the order they were tapped, in step with selectedImIds.
     * showSelectedAvatars reads it by index to fill popup slots one to five.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> selectedUsers = new ArrayList<QuDaoNewBean.DataBeanX.DataBean>();
    private EditText searchEdit;
    private ImageView searchImage;
    /**
     * Search text sent with each first-page request. It stays empty until the user searches, so
     * the first load asks for friends with no keyword filter.
     */
    private String keyword = "";
    /**
     * Decides how onResult uses a non-empty reply. It is true after requestFriends, so the reply
     * replaces friends. It is false after a scroll-load, so the reply is appended.
     */
    private boolean refreshing;
    /**
     * IM identifiers of the chosen friends, capped at five by the item click listener.
     * sendShareMessages opens one conversation per entry, in this order.
     */
    private List<String> selectedImIds = new ArrayList<String>();
    private FriendRelation friendListRequest;
    private CustomerRelation httpTask;
    private PopupWindow sharePopup;
    private PopupWindow shareSuccessPopup;
    private QuDaoSelectAdapter friendAdapter;
    /**
     * Overwritten for each recipient inside the send loop, so after the loop it refers only to the
     * last recipient's conversation.
     */
    private TIMConversation conversation;
    private LinearLayout shareLayout1;
    private LinearLayout shareLayout2;
    private LinearLayout shareLayout3;
    private LinearLayout shareLayout4;
    private LinearLayout shareLayout5;
    private android.widget.ImageView shareImage;
    private TextView shareName;
    private View sharePopupView;
    private EditText shareContent;
    /**
     * Default values, overwritten by the "title" and "content" extras when present. The title also
     * labels the popup, and both go into every shared message.
     */
    private String shareTitle = "";
    private String shareContentText = "点击该消息可查看详情";
    /**
     * Stays null unless the "productId" extra is given. It is written into each message payload
     * through setFangyuanId.
     */
    private String productId;
    private Gson gson = new Gson();
    private ImageView shareImage2;
    private TextView shareName2;
    private ImageView shareImage3;
    private TextView shareName3;
    private ImageView shareImage4;
    private TextView shareName4;
    private ImageView shareImage5;
    private TextView shareName5;
    /**
     * Created lazily by reportShare and cancelled in onDestroy.
     */
    private ShareIndexRequest shareCountRequest;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_select_share);
        // onResult checks this field for null to detect that onDestroy has run. Creating it before
        // any request is sent means the first reply never sees it as null.
        loadingDialog = new LoadingDialog(this);
        // The dialog shown here is hidden in onResult when the first friend list comes back.
        loadingDialog.showLoading();
        // The order matters here. The extras must be read before initSharePopup uses shareTitle,
        // and the views must exist before requestFriends so that onResult has a list to fill.
        loadIntentExtras();
        initViews();
        requestFriends();
        initSharePopup();
    }

    //传过来的商户名称，地址信息
    private String latitude = "";
    private String longitude = "";
    /**
     * Each of the five string extras replaces its field only when it is present, so a missing key
     * keeps the default. For example, an intent without "content" keeps the default prompt text.
     * The keys "lat" and "lot" fill latitude and longitude.
     */
    public void loadIntentExtras() {
        if(this.getIntent().getExtras()!=null){
            if(this.getIntent().getExtras().getString("title")!=null){
                shareTitle = this.getIntent().getExtras().getString("title");
            }

            if(this.getIntent().getExtras().getString("content")!=null){
                shareContentText = this.getIntent().getExtras().getString("content");
            }

            if(this.getIntent().getExtras().getString("productId")!=null){
                productId = this.getIntent().getExtras().getString("productId");
            }

            if(this.getIntent().getExtras().getString("lat")!=null){
                latitude = this.getIntent().getExtras().getString("lat");
            }

            if(this.getIntent().getExtras().getString("lot")!=null){
                longitude = this.getIntent().getExtras().getString("lot");
            }
        }

    }

    /**
     * Looks up the header, search bar and list, and sets their listeners. It must run before
     * requestFriends, because onResult writes into refreshListView and contentListView.
     */
    public void initViews() {
        searchEdit = (EditText) this.findViewById(R.id.fapai_product_search_ed);
        searchEdit.setHint("请输入好友姓名");
        searchImage = (ImageView) this.findViewById(R.id.fapai_product_search_imageview);
        searchImage.setOnClickListener(this);
        // Both the search icon and the keyboard's search action end in requestFriends with the
        // current text as the keyword.
        setSearchListener();

        sideBar = (DLSideBar) findViewById(R.id.sb_index);
        backImage = (android.widget.ImageView) this.findViewById(R.id.view_header_back_Img);
        titleText = (TextView) this.findViewById(R.id.view_header_title_Tx);
        titleText.setText("选择分享好友");
        backImage.setOnClickListener(this);

        rightText = (TextView) this.findViewById(R.id.view_header_rightTx);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        rightText.setText("确定");

        rootLayout = (LinearLayout) this
                .findViewById(R.id.activity_select_share_layout);
        refreshListView = (PullToRefreshListView) this
                .findViewById(R.id.activity_select_share_listview);
        // The inner ListView is what receives the adapter, the item clicks and the side-bar jumps.
        // The outer view only handles the refresh and load indicators.
        contentListView = refreshListView.getRefreshableView();
        rootLayout = (LinearLayout) this
                .findViewById(R.id.activity_select_share_layout);

        contentListView.setDividerHeight(0);

        // Loading on scroll is turned on and dragging up is turned off, so onPullUpToRefresh fires
        // when the user scrolls to the end rather than on a manual pull.
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        setRefreshListener();
    }

    /**
     * Closes both the header and the footer indicators, whichever one started the load. Passing
     * false for hasMore stops any further scroll-loads until a later first-page reply turns them
     * back on.
     */
    private void stopRefreshing(boolean hasMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    /**
     * A pull-down reloads the first page with the current keyword. A scroll to the end asks the
     * same request object for its next page.
     */
    public void setRefreshListener() {
        refreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // This only starts a new first-page request. The header is closed right
                        // away, and the list changes later when onResult receives the reply.
                        requestFriends();
                        refreshListView.onPullDownRefreshComplete();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Cleared so that onResult appends the next page instead of replacing the
                        // list already shown.
                        refreshing = false;
                        // Without a network connection no request is made, and the footer is
                        // closed at once so it does not keep spinning.
                        if (NetUtils.hasNetwork(MyApplication
                                .getInstance())) {
                            if (friendListRequest != null) {
                                friendListRequest.loadNextPage();
                            }
                        } else {
                            refreshListView.onPullUpRefreshComplete();
                        }
                    }
                });
    }

    /**
     * There is one request object for the page, reused for every load. Its tag
     * "QingTengHaoYouHttp" must match the check in onResult. Setting refreshing to true makes the
     * reply replace the list, and the current keyword is sent, so an empty keyword lists all
     * friends.
     */
    public void requestFriends() {
        if (friendListRequest == null) {
            friendListRequest = new FriendRelation(ShareShangPuActivity.this, "QingTengHaoYouHttp");
        }
        refreshing = true;
        friendListRequest.setSectionId("0");
        friendListRequest.setKeywords(keyword);
        friendListRequest.loadFirstPage();
    }

    /**
     * One handler serves the header, the search icon and the buttons inside both popups, choosing
     * the action by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fapai_product_search_imageview:
                // Shows the loading dialog, which onResult hides once the search reply arrives.
                loadingDialog.showLoading();
                keyword = searchEdit.getText().toString();
                requestFriends();
                break;
            case R.id.view_header_back_Img:
                finish();
            default:
                break;
            case R.id.view_header_rightTx:
                // At least one friend must be chosen. The avatars are filled before the popup
                // opens, so it shows the current selection.
                if (selectedImIds.size() > 0) {
                    // 显示输入框
                    showSelectedAvatars();
                    showSharePopup();
                } else {
                    ToastUtil.toastLongMessage("请选择要分享的人");
                }
                break;
            case R.id.app_share_cancle:
                sharePopup.dismiss();
                break;
            // Sends first, then dismisses. Dismissing fires the listener set in initSharePopup,
            // which brings the window alpha back to 1.
            case R.id.app_share_ok:
                sendShareMessages();
                sharePopup.dismiss();
                break;
            // The cancel button sets RESULT_CLOSE before finishing, so the calling screen can tell
            // this exit apart. The OK button below finishes with no result set.
            case R.id.app_shareok_cancle:
                shareSuccessPopup.dismiss();
                // 成功后关闭返回
                setResult(MyApplication.RESULT_CLOSE);
                finish();
                break;
            case R.id.app_shareok_ok:
                shareSuccessPopup.dismiss();
                finish();
                break;
        }

    }

    /**
     * Lazily creates a single request tagged "shareCountHttp", marks it "product" and runs it. Its
     * reply reaches onResult, which only hides the loading dialog for this tag.
     */
    public void reportShare()
    {
        if(shareCountRequest == null)
        {
            shareCountRequest = new ShareIndexRequest(this,"shareCountHttp");
        }

        shareCountRequest.setMark("product");
        shareCountRequest.execute();
    }

    /**
     * Each send is asynchronous, so the loop queues every recipient's messages without waiting.
     * Completion is detected by index: only callbacks for lastIndex act. For example, with three
     * recipients lastIndex is 2, and only the third recipient's successful custom message triggers
     * reportShare and finish. Successes for recipients 0 and 1 do nothing.
     */
    public void sendShareMessages() {
        // Taken once before the loop, so it fixes which recipient's callbacks count as the last.
        final int lastIndex = selectedImIds.size() - 1;
        for (int i = 0; i < selectedImIds.size(); i++) {
            // A C2C conversation is fetched for each selected IM identifier.
            conversation = null;
            conversation = TIMManager.getInstance().getConversation(
                    TIMConversationType.C2C, selectedImIds.get(i));
            // 图片文字
            LocationBean bean = new LocationBean();
            bean.setTitle(shareTitle);
            bean.setContent(shareContentText);
            // The payload carries the title, content, an empty image, the type "rentHouse", both
            // coordinates and productId. Gson turns it into JSON.
            bean.setImage("");
            bean.setType("rentHouse");
            bean.setLongitude(longitude);
            bean.setLatitude(latitude);
            bean.setFangyuanId(productId);
            String data = gson.toJson(bean);

            TIMMessage timMessage = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();
            // String.getBytes() with no argument uses the platform default charset, which on
            // Android is UTF-8, so the Chinese text in the title survives the trip.
            elem.setData(data.getBytes());

            // A non-zero return means the element was not added. The return then skips all later
            // recipients, while messages already queued for earlier ones still go out.
            if (timMessage.addElement(elem) != 0) {
                ToastUtil.toastLongMessage("分享失败");
                return;
            }
            // Copied into a final local so the anonymous callback can compare it with lastIndex
            // after the loop has moved on.
            final int index = i;
            conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc){
                    ToastUtil.toastLongMessage("分享失败");
                }

                @Override
                public void onSuccess(TIMMessage timMessage){
                    if(index == lastIndex)
                    {
                        //分享结束后，自动上报后台数据
                        reportShare();

                        finish();
                    }
                }
            });

            // The note from the popup's input box goes out as a separate text message, and only
            // when it is non-empty. An empty box sends the custom message alone.
            if (!shareContent.getText().toString().equals("")) {
                // 文字
                TIMTextElem textElem = new TIMTextElem();
                textElem.setText(shareContent.getText().toString());

                TIMMessage textMessage = new TIMMessage();
                textMessage.addElement(textElem);
                // This is the same index check as above. A successful note to the last recipient
                // also finishes the activity, but it does not report the share.
                final int index2 = i;
                conversation.sendMessage(textMessage, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc){
                        ToastUtil.toastLongMessage("分享失败");
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage){
                        if(index2 == lastIndex)
                        {
                            finish();
                        }
                    }
                });


            }
        }
    }

    /**
     * Anchors the popup to the bottom of the root layout and dims the activity window to alpha
     * 0.7. The dismiss listener restores full opacity.
     */
    public void showSharePopup() {
        sharePopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    /**
     * Handles replies for every request on this page. Only the friend-list tag is parsed; any
     * other tag, such as "shareCountHttp", just hides the loading dialog at the end.
     */
    @Override
    public void onResult(String result, String tag) {
        // onDestroy nulls loadingDialog, so a reply that arrives after the activity is destroyed
        // is ignored here instead of touching released views.
        if (loadingDialog == null) {
            return;
        }
        if (tag.equals("QingTengHaoYouHttp")) {
            // The list view is made visible before the code is checked, and the branches below
            // hide it again when the reply has nothing to show.
            response = JsonUtils.fromJson(result,
                    QuDaoNewBean.class);
            refreshListView.setVisibility(View.VISIBLE);
            // Only the code "1" is treated as success. Any other code hides the list and ends
            // loading.
            if (response.getCode().equals("1")) {
                // Both the data wrapper and its inner list must be present. An empty inner list
                // takes the else branch, which means no rows or no more rows.
                if (response.getData()!=null
                        && !response.getData().getData().isEmpty()) {
                    contentListView.setVisibility(View.VISIBLE);
                    // A first-page reply replaces the list. Rows whose IM identifier is already in
                    // selectedImIds are marked "select" again, so picks survive a new search. For
                    // example, after picking a friend and then searching their name, their row
                    // comes back already ticked.
                    if (refreshing) {
                        friends = response.getData().getData();
                        for (int i = 0; i < friends.size(); i++) {
                            if (selectedImIds.contains(friends.get(i).getIm_Identifier())) {
                                friends.get(i).setIsSelect("select");
                            }
                        }
                        contentListView.setVisibility(View.VISIBLE);
                    } else {
                        // A later page is added after the rows already shown, so positions of
                        // existing rows do not change.
                        friends.addAll(response.getData().getData());
                    }

                    // The first non-empty reply creates the adapter and attaches the side-bar and
                    // item-click listeners, once for the page's lifetime. Later replies only hand
                    // the list to the existing adapter.
                    if (friendAdapter == null) {
                        friendAdapter = new QuDaoSelectAdapter(friends);
                        contentListView.setAdapter(friendAdapter);
                        sideBar.setOnTouchingLetterChangedListener(sideBarListener);
                        setItemClickListener();
                    } else {

                        friendAdapter.setItems(friends);
                        friendAdapter.notifyDataSetChanged();

                    }
                    //response.getData()不可能为空
                    if (response.getData().getData().size() < 20) {
                        stopRefreshing(false);
                    } else {
                        stopRefreshing(true);
                    }
                    // Reached only on a non-empty success. The unconditional hideLoading at the
                    // end covers every other path.
                    loadingDialog.hideLoading();
                } else {
                    // An empty first page hides the whole list. An empty later page keeps the rows
                    // already shown and only stops loading.
                    if (refreshing) {
                        contentListView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                    }
                    stopRefreshing(false);
                }
            } else {
                refreshListView.setVisibility(View.GONE);
                stopRefreshing(false);
            }

        }
        loadingDialog.hideLoading();
    }

    /**
     * The list the adapter shows. onResult replaces it on first-page replies and appends to it on
     * later pages. The click listener and the side bar index into it by position.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> friends = new ArrayList<QuDaoNewBean.DataBeanX.DataBean>();
    /**
     * Scrolls the list to the first friend whose first_pinyin equals the touched letter, ignoring
     * case; for example, touching "b" matches a row whose first_pinyin is "B". With no match, or
     * while the list is empty, the position stays where it is.
     */
    private DLSideBar.OnTouchingLetterChangedListener sideBarListener = new DLSideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
            if (friends.size() > 0) {
                for (int i = 0; i < friends.size(); i++) {
                    if (friends.get(i).getFirst_pinyin()
                            .compareToIgnoreCase(s)==0) {
                        contentListView.setSelection(i);
                        break;
                    }

                }

            }
        }
    };

    /**
     * A tap toggles the row's friend in both selectedImIds and selectedUsers and flips its
     * "select"/"unselect" flag. The code assumes friendAdapter.items lines up with friends by
     * position.
     */
    public void setItemClickListener() {
        contentListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The IM identifier is the key for selection. Whether a row counts as
                        // chosen depends only on whether its identifier is in selectedImIds.
                        String im_Identifier = friends.get(position).getIm_Identifier();
                        // The cap of five matches the five avatar slots in the popup. A sixth pick
                        // is refused with a toast, and nothing changes.
                        if (!selectedImIds.contains(im_Identifier)) {
                            //判断数量
                            if (selectedImIds.size() < 5) {
                                selectedImIds.add(im_Identifier);
                                selectedUsers.add(friends.get(position));
                                friendAdapter.items.get(position).setIsSelect("select");
                            } else {
                                ToastUtil.toastShortMessage("最多同时可分享给五位好友哦");
                            }
                        } else {
                            // selectedUsers loses its entry through equals on the row object.
                            // Because the argument is a String, selectedImIds.remove resolves to
                            // remove(Object), not to removal by index.
                            selectedUsers.remove(friends.get(position));
                            selectedImIds.remove(im_Identifier);
                            friendAdapter.items.get(position).setIsSelect("unselect");
                        }
                        // Redraws the rows so the changed select flag shows at once.
                        friendAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The popup view is inflated only once, guarded by sharePopupView. It holds the five avatar
     * slots, the note box and the title label, which is filled from shareTitle; this is why the
     * intent extras must be read before this method runs.
     */
    public void initSharePopup() {
        if (sharePopupView == null) {
            sharePopupView = LayoutInflater.from(
                    getApplicationContext()).inflate(R.layout.pw_share_layout,
                    null);
            shareLayout1 = (LinearLayout) sharePopupView.findViewById(R.id.share_layout1);
            shareLayout2 = (LinearLayout) sharePopupView.findViewById(R.id.share_layout2);
            shareLayout3 = (LinearLayout) sharePopupView.findViewById(R.id.share_layout3);
            shareLayout4 = (LinearLayout) sharePopupView.findViewById(R.id.share_layout4);
            shareLayout5 = (LinearLayout) sharePopupView.findViewById(R.id.share_layout5);

            shareImage = (android.widget.ImageView) sharePopupView
                    .findViewById(R.id.share_image);
            shareImage2 = (ImageView) sharePopupView
                    .findViewById(R.id.share_image2);
            shareImage3 = (ImageView) sharePopupView
                    .findViewById(R.id.share_image3);
            shareImage4 = (ImageView) sharePopupView
                    .findViewById(R.id.share_image4);
            shareImage5 = (ImageView) sharePopupView
                    .findViewById(R.id.share_image5);

            shareName = (TextView) sharePopupView.findViewById(R.id.share_name);
            shareName2 = (TextView) sharePopupView.findViewById(R.id.share_name2);
            shareName3 = (TextView) sharePopupView.findViewById(R.id.share_name3);
            shareName4 = (TextView) sharePopupView.findViewById(R.id.share_name4);
            shareName5 = (TextView) sharePopupView.findViewById(R.id.share_name5);
            shareContent = (EditText) sharePopupView.findViewById(R.id.share_content);

            ((TextView) sharePopupView.findViewById(R.id.mingcheng)).setText(shareTitle);
            ((TextView) sharePopupView.findViewById(R.id.app_share_cancle))
                    .setOnClickListener(this);
            ((TextView) sharePopupView.findViewById(R.id.app_share_ok))
                    .setOnClickListener(this);

            // The popup fills the screen in both directions, and the dimming comes from the window
            // alpha set in showSharePopup.
            sharePopup = new PopupWindow(sharePopupView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The settings below run on every call, even when the view already exists. Making the
        // popup focusable lets its EditText take keyboard input.
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setAnimationStyle(R.style.PopupAnimation_Up);
        // With ADJUST_RESIZE, the popup's layout resizes when the keyboard opens, so the note box
        // stays reachable.
        sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Undoes the 0.7 alpha from showSharePopup whenever the popup closes, whether by a button
        // or by a touch outside it.
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Cancels the pending requests it holds, empties the lists, closes both popups and drops the
     * references. Nulling loadingDialog is what makes onResult ignore late replies.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (httpTask != null) {
            httpTask.cancel();
            httpTask = null;
        }
        if (shareCountRequest != null) {
            shareCountRequest.cancel();
        }
        // Each list is cleared and set to null only when it is non-empty; an empty list keeps its
        // reference.
        if (friends != null && friends.size() > 0) {
            friends.clear();
            friends = null;
        }
        if (selectedUsers != null && selectedUsers.size() > 0) {
            selectedUsers.clear();
            selectedUsers = null;
        }
        if (selectedImIds != null && selectedImIds.size() > 0) {
            selectedImIds.clear();
            selectedImIds = null;
        }
        if (sharePopup != null) {
            sharePopup.dismiss();
            sharePopup = null;
        }
        if (shareSuccessPopup != null) {
            shareSuccessPopup.dismiss();
            shareSuccessPopup = null;
        }
        if (conversation != null) {
            conversation = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    /**
     * Shows the first N of the five slots, where N is selectedUsers.size() from 1 to 5. Each slot
     * gets the name and avatar of the friend at the same index. With a count of 0, or more than 5,
     * nothing changes.
     */
    public void showSelectedAvatars() {
        // Later slots are set to GONE in each branch because the popup view is reused. Without
        // this, avatars from an earlier, larger selection would stay on screen.
        if (selectedUsers.size() == 1) {
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.GONE);
            shareLayout3.setVisibility(View.GONE);
            shareLayout4.setVisibility(View.GONE);
            shareLayout5.setVisibility(View.GONE);
            shareName.setText(selectedUsers.get(0).getUsername());

            // A header image value that does not contain "http" is treated as a relative path and
            // prefixed with the image host; any other value is loaded as it is. This same test
            // repeats for every slot below.
            if (!selectedUsers.get(0).getHeaderimg()
                    .contains("http")) {
                String url = "http://www.share-host.example/"
                        + selectedUsers.get(0).getHeaderimg();
                // Glide is bound to the application context, and the colour c4 is used both while
                // loading and when loading fails. dontAnimate shows the image without a fade.
                Glide.with(MyApplication
                                .getInstance())
                        .load(url)
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            } else {
                Glide.with(MyApplication
                                .getInstance())
                        .load(selectedUsers.get(0).getHeaderimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            }
        } else if (selectedUsers.size() == 2) {
            // Two picks: slots 1 and 2 are filled, and slots 3 to 5 are hidden.
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.GONE);
            shareLayout4.setVisibility(View.GONE);
            shareLayout5.setVisibility(View.GONE);
            shareName.setText(selectedUsers.get(0).getUsername());
            shareName2.setText(selectedUsers.get(1).getUsername());

            if (!selectedUsers.get(0).getHeaderimg()
                    .contains("http")) {
                String url = "http://www.share-host.example/"
                        + selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication
                                .getInstance())
                        .load(url)
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            } else {
                Glide.with(MyApplication
                                .getInstance())
                        .load(selectedUsers.get(0).getHeaderimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            }

            if (!selectedUsers.get(1).getHeaderimg()
                    .contains("http")) {
                String url = "http://www.share-host.example/"
                        + selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication
                                .getInstance())
                        .load(url)
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage2);
            } else {
                Glide.with(MyApplication
                                .getInstance())
                        .load(selectedUsers.get(1).getHeaderimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage2);
            }
        } else if (selectedUsers.size() == 3) {
            // Three picks: slots 1 to 3 are filled, and slots 4 and 5 are hidden.
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.VISIBLE);
            shareLayout4.setVisibility(View.GONE);
            shareLayout5.setVisibility(View.GONE);
            shareName.setText(selectedUsers.get(0).getUsername());
            shareName2.setText(selectedUsers.get(1).getUsername());
            shareName3.setText(selectedUsers.get(2).getUsername());
            if (!selectedUsers.get(0).getHeaderimg()
                    .contains("http")) {
                String url = "http://www.share-host.example/"
                        + selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication
                                .getInstance())
                        .load(url)
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            } else {
                Glide.with(MyApplication
                                .getInstance())
                        .load(selectedUsers.get(0).getHeaderimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            }

            if (!selectedUsers.get(1).getHeaderimg()
                    .contains("http")) {
                String url = "http://www.share-host.example/"
                        + selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication
                                .getInstance())
                        .load(url)
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage2);
            } else {
                Glide.with(MyApplication
                                .getInstance())
                        .load(selectedUsers.get(1).getHeaderimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage2);
            }
            if (!selectedUsers.get(2).getHeaderimg()
                    .contains("http")) {
                String url = "http://www.share-host.example/"
                        + selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication
                                .getInstance())
                        .load(url)
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage3);
            } else {
                Glide.with(MyApplication
                                .getInstance())
                        .load(selectedUsers.get(2).getHeaderimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage3);
            }
        } else if (selectedUsers.size() == 4) {
            // Four picks: slots 1 to 4 are filled, and slot 5 is hidden.
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.VISIBLE);
            shareLayout4.setVisibility(View.VISIBLE);
            shareLayout5.setVisibility(View.GONE);
            shareName.setText(selectedUsers.get(0).getUsername());
            shareName2.setText(selectedUsers.get(1).getUsername());
            shareName3.setText(selectedUsers.get(2).getUsername());
            shareName4.setText(selectedUsers.get(3).getUsername());
            if (!selectedUsers.get(0).getHeaderimg()
                    .contains("http")) {
                String url = "http://www.share-host.example/"
                        + selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication
                                .getInstance())
                        .load(url)
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            } else {
                Glide.with(MyApplication
                                .getInstance())
                        .load(selectedUsers.get(0).getHeaderimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            }

            if (!selectedUsers.get(1).getHeaderimg()
                    .contains("http")) {
                String url = "http://www.share-host.example/"
                        + selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication
                                .getInstance())
                        .load(url)
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage2);
            } else {
                Glide.with(MyApplication
                                .getInstance())
                        .load(selectedUsers.get(1).getHeaderimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage2);
            }
            if (!selectedUsers.get(2).getHeaderimg()
                    .contains("http")) {
                String url = "http://www.share-host.example/"
                        + selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication
                                .getInstance())
                        .load(url)
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage3);
            } else {
                Glide.with(MyApplication
                                .getInstance())
                        .load(selectedUsers.get(2).getHeaderimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage3);
            }

            if (!selectedUsers.get(3).getHeaderimg()
                    .contains("http")) {
                String url = "http://www.share-host.example/"
                        + selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication
                                .getInstance())
                        .load(url)
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage4);
            } else {
                Glide.with(MyApplication
                                .getInstance())
                        .load(selectedUsers.get(3).getHeaderimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage4);
            }
        } else if (selectedUsers.size() == 5) {
            // Five picks, the cap set by the item click listener: every slot is shown and filled
            // in order.
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.VISIBLE);
            shareLayout4.setVisibility(View.VISIBLE);
            shareLayout5.setVisibility(View.VISIBLE);
            shareName.setText(selectedUsers.get(0).getUsername());
            shareName2.setText(selectedUsers.get(1).getUsername());
            shareName3.setText(selectedUsers.get(2).getUsername());
            shareName4.setText(selectedUsers.get(3).getUsername());
            shareName5.setText(selectedUsers.get(4).getUsername());
            if (!selectedUsers.get(0).getHeaderimg()
                    .contains("http")) {
                String url = "http://www.share-host.example/"
                        + selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication
                                .getInstance())
                        .load(url)
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            } else {
                Glide.with(MyApplication
                                .getInstance())
                        .load(selectedUsers.get(0).getHeaderimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage);
            }

            if (!selectedUsers.get(1).getHeaderimg()
                    .contains("http")) {
                String url = "http://www.share-host.example/"
                        + selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication
                                .getInstance())
                        .load(url)
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage2);
            } else {
                Glide.with(MyApplication
                                .getInstance())
                        .load(selectedUsers.get(1).getHeaderimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage2);
            }
            if (!selectedUsers.get(2).getHeaderimg()
                    .contains("http")) {
                String url = "http://www.share-host.example/"
                        + selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication
                                .getInstance())
                        .load(url)
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage3);
            } else {
                Glide.with(MyApplication
                                .getInstance())
                        .load(selectedUsers.get(2).getHeaderimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage3);
            }

            if (!selectedUsers.get(3).getHeaderimg()
                    .contains("http")) {
                String url = "http://www.share-host.example/"
                        + selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication
                                .getInstance())
                        .load(url)
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage4);
            } else {
                Glide.with(MyApplication
                                .getInstance())
                        .load(selectedUsers.get(3).getHeaderimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage4);
            }
            if (!selectedUsers.get(4).getHeaderimg()
                    .contains("http")) {
                String url = "http://www.share-host.example/"
                        + selectedUsers.get(4).getHeaderimg();
                Glide.with(MyApplication
                                .getInstance())
                        .load(url)
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage5);
            } else {
                Glide.with(MyApplication
                                .getInstance())
                        .load(selectedUsers.get(4).getHeaderimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(shareImage5);
            }
        }
    }

    /**
     * Handles the keyboard's search action as a second way to search, alongside the search icon.
     */
    public void setSearchListener() {
        searchEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH is handled here. The keyboard is hidden through the
                // window token of the currently focused view before the request is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    ((InputMethodManager) searchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    ShareShangPuActivity.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // Like the icon path, this saves the text as keyword and reloads from the
                    // first page. Unlike the icon path, it does not show the loading dialog first.
                    keyword = searchEdit.getText().toString();
                    requestFriends();
                    // Returning true consumes the search action. The false below leaves every
                    // other editor action to the default handling.
                    return true;
                }
                return false;
            }
        });
    }

}
