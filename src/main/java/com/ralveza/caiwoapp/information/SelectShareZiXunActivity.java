/*
 * Lets the user pick up to five friends from a paged, searchable friend list and share a news item
 * to each of them as a custom IM message, plus an optional text note; the news item is read from
 * the launching intent. onCreate reads the extras, wires the views, shows the loading dialog,
 * requests the first page and builds the share popup. onResult then fills or extends the list,
 * depending on isRefresh. Row taps keep selectedIds and selectedUsers in step. The header confirm
 * button fills the popup's avatar slots and shows the popup, and the popup's OK button calls
 * sendMessages, which finishes the activity from the last friend's send callback.
 */
package com.ralveza.caiwoapp.information;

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
 * 选择分享好友页面
 */

public class SelectShareZiXunActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImage;
    private TextView titleText;
    private TextView rightText;
    private ListView listView;
    // 自定义Popupwindow
    private PopupWindow shareWindow, shareOkWindow;
    /**
     * shareContent lives in the share popup and holds the optional note; searchEdit is the box
     * whose text filters the friend list.
     */
    private EditText shareContent, searchEdit;
    private View shareView;
    /**
     * keyword is set on the shared request before every refresh, so a search term stays in effect
     * for later pull-down refreshes. imageUrl and linkUrl start empty and shareTitle and shareText
     * start null; readIntentExtras overwrites them only with non-null extras.
     */
    private String keyword = "", imageUrl = "", shareTitle, shareText;
    private PullToRefreshListView refreshListView;
    /**
     * Rows currently shown. A refresh replaces the reference with the new page's list, and a next
     * page is appended to it; onDestroy may set it to null.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> friendList = new ArrayList<>();
    /**
     * IM identifiers of the chosen friends, at most five, in tap order. It is kept index for index
     * with selectedUsers and is the list sendMessages walks.
     */
    private List<String> selectedIds = new ArrayList<>();
    private FriendRelation friendListRequest;
    /**
     * Last parsed friend-list reply; only read inside onResult.
     */
    private QuDaoNewBean response;
    private CustomerRelation chatHelper;
    /**
     * Row objects of the chosen friends, in the same order as selectedIds; refreshShareAvatars
     * reads names and header images from it.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> selectedUsers = new ArrayList<>();
    // 跟好友对话
    private TIMConversation conversation;
    /**
     * The five avatar slots of the share popup, filled by refreshShareAvatars; searchImage is the
     * search icon next to the filter box.
     */
    private ImageView shareImage1, shareImage2, shareImage3, shareImage4, shareImage5,
            searchImage;
    private LinearLayout shareLayout1, shareLayout2, shareLayout3, shareLayout4, shareLayout5,
            contentLayout;
    private TextView shareName1, shareName2, shareName3, shareName4, shareName5;
    private QuDaoSelectAdapter adapter;
    /**
     * Created on first use and reused for every later share count request.
     */
    private ShareIndexRequest shareCountRequest;
    private DLSideBar sideBar;
    /**
     * True when the pending friend-list reply should replace friendList, false when it should be
     * appended; requestFriendList sets it and onPullUpToRefresh clears it.
     */
    private boolean isRefresh;
    private String linkUrl = "";
    private Gson gson = new Gson();
    /**
     * Shown in onCreate and for icon searches; onResult hides it on every friend-list outcome.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_share);
        // Extras must be read before initSharePopup, which copies shareText into the popup, and
        // before any send, which reads all four values.
        readIntentExtras();
        initViews();
        // The dialog must exist before requestFriendList runs, because onResult calls hideLoading
        // on it.
        loadingDialog = new LoadingDialog(SelectShareZiXunActivity.this);
        loadingDialog.showLoading();
        requestFriendList();
        initSharePopup();
    }

    public void readIntentExtras() {
        // Each extra replaces its field only when present and non-null, so a missing "lianjie" or
        // "tupian" leaves an empty string and a missing "title" or "content" leaves null in the
        // message that is sent.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("lianjie") != null) {
                linkUrl = getIntent().getExtras().getString("lianjie");
            }
            if (getIntent().getExtras().getString("title") != null) {
                shareTitle = getIntent().getExtras().getString("title");
            }
            if (getIntent().getExtras().getString("content") != null) {
                shareText = getIntent().getExtras().getString("content");
            }
            if (getIntent().getExtras().getString("tupian") != null) {
                imageUrl = getIntent().getExtras().getString("tupian");
            }
        }
    }

    public void initViews() {
        // The search box and its icon both end in requestFriendList, with the box's text as
        // keyword.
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
        rightText.setOnClickListener(this);// 分享
        rightText.setText("确定");
        contentLayout = (LinearLayout) findViewById(R.id.activity_select_share_layout);
        refreshListView = (PullToRefreshListView) findViewById(R.id.activity_select_share_listview);
        // The inner ListView is kept so the adapter, selection jumps and item clicks can be set on
        // it directly.
        listView = refreshListView.getRefreshableView();
        contentLayout = (LinearLayout) findViewById(R.id.activity_select_share_layout);
        listView.setDividerHeight(0);
        // Further pages are requested through onPullUpToRefresh in setRefreshListener.
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        setRefreshListener();
    }

    /**
     * 设置刷新&加载更多
     */
    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down starts again from section "0" with the current keyword and marks the
                // reply to replace the list.
                requestFriendList();
                // The header is closed right away rather than waiting for onResult; finishLoading
                // closes it again when the data arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Must be cleared before loadMore so onResult appends the next page instead of
                // replacing the list.
                isRefresh = false;
                // When NetUtils.hasNetwork returns false, the footer is closed at once and no request is sent.
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (friendListRequest != null) {
                        friendListRequest.loadNextPage();
                    }
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    public void requestFriendList() {
        // The request object is made once and then reused for refreshes, searches and
        // loadNextPage. Its identifier is the one onResult matches on.
        if (friendListRequest == null) {
            // 获取好友列表
            friendListRequest = new FriendRelation(this, "QingTengHaoYouHttp");
        }
        // Set before execute so the reply replaces friendList instead of being appended.
        isRefresh = true;
        // The section is reset to "0" on every refresh or search, whatever page was loaded before.
        friendListRequest.setSectionId("0");
        friendListRequest.setKeywords(keyword);
        friendListRequest.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fapai_product_search_imageview:
                // The icon search shows the loading dialog; the keyboard search in
                // setSearchListener does not.
                loadingDialog.showLoading();
                keyword = searchEdit.getText().toString();
                requestFriendList();
                break;
            case R.id.app_share_cancle:
                // Dismissing runs the popup's dismiss listener, which restores the window alpha
                // dimmed in showSharePopup.
                shareWindow.dismiss();
                break;
            case R.id.app_share_ok:// 分享
                // All sends are started before the popup closes; the activity itself finishes
                // later, from a send callback.
                sendMessages();
                shareWindow.dismiss();
                break;
            case R.id.app_shareok_ok:
                shareOkWindow.dismiss();
                finish();
                break;
            case R.id.app_shareok_cancle:
                shareOkWindow.dismiss();
                setResult(MyApplication.designWidth);
                finish();
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // The popup opens only when at least one friend is chosen. Its avatar slots are
                // refreshed first so they match the current selection.
                if (selectedIds.size() > 0) {
                    refreshShareAvatars();
                    showSharePopup();
                } else {
                    ToastUtil.toastLongMessage("请选择要分享的人");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same "news" mark as the message type and runs only after the last friend's custom
     * message succeeds. The response is not handled in onResult.
     */
    public void requestShareCount() {
        // Built on first use and reused for later shares.
        if (shareCountRequest == null) {
            shareCountRequest = new ShareIndexRequest(this, "shareCountHttp");
        }
        shareCountRequest.setMark("news");
        shareCountRequest.execute();
    }

    public void sendMessages() {
        // Computed once before the loop. With no friend selected it is -1, the loop body never
        // runs and nothing finishes the activity.
        final int lastIndex = selectedIds.size() - 1;
        for (int i = 0; i < selectedIds.size(); i++) {
            conversation = null;
            // Each selected IM identifier gets its own one-to-one conversation.
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C,
                    selectedIds.get(i));

            // The same payload is rebuilt for every friend from the intent extras, with the type
            // set to "news".
            LocationBean locationBean = new LocationBean();
            locationBean.setTitle(shareTitle);
            locationBean.setContent(shareText);
            locationBean.setImageUrl(imageUrl);
            locationBean.setType("news");
            locationBean.setLinkUrl(linkUrl);

            // Gson turns the bean into JSON, and its bytes in the platform default charset become
            // the custom element's data.
            String data1 = gson.toJson(locationBean);
            TIMMessage msg1 = new TIMMessage();
            TIMCustomElem customElem1 = new TIMCustomElem();
            customElem1.setData(data1.getBytes());
            // A non-zero result means the element was not added. A toast shows and the method
            // returns, so friends after this one get nothing, while sends already started still go
            // out.
            if (msg1.addElement(customElem1) != 0) {
                ToastUtil.toastLongMessage("分享失败");
                return;
            }
            // The index is copied into a final local so the callback can tell which friend it
            // belongs to. Only the callback for the last friend (index == lastIndex)
            // acts on success; with 3 friends that is index 2.
            final int index = i;
            // Sending is asynchronous. Only the callback for the last friend's custom message runs
            // requestShareCount and finish, whether or not earlier friends' sends have reported
            // back yet.
            conversation.sendMessage(msg1, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onSuccess(TIMMessage timMessage) {
                    onSent(timMessage);
                }

                @Override
                public void onError(int i, String s) {
                    // A failure only shows a toast; nothing is retried, and a failed send never
                    // reaches requestShareCount.
                    ToastUtil.toastLongMessage("分享失败");
                }

                public void onSent(TIMMessage timMessage) {
                    if (index == lastIndex) {
                        requestShareCount();
                        finish();
                    }
                }
            });
            // The note typed in the popup goes to each friend as a separate text message after the
            // custom one; an empty note sends nothing extra.
            if (!shareContent.getText().toString().equals("")) {
                TIMTextElem elem = new TIMTextElem();
                elem.setText(shareContent.getText().toString());
                TIMMessage msg = new TIMMessage();
                msg.addElement(elem);
                final int index1 = i;
                // The last friend's note callback also calls finish. With a note, the activity
                // closes on whichever of the two last-friend callbacks succeeds first, while the
                // share count is still requested only from the custom message.
                conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        onSent(timMessage);
                    }

                    @Override
                    public void onError(int i, String s) {
                        ToastUtil.toastLongMessage("分享失败");
                    }

                    public void onSent(TIMMessage timMessage) {
                        if (index1 == lastIndex) {
                            finish();
                        }
                    }
                });
            }
        }
    }

    public void showSharePopup() {
        // Anchored to the bottom of the content layout. The window behind is dimmed to 0.7 alpha
        // until the dismiss listener from initSharePopup restores 1.0.
        shareWindow.showAtLocation(contentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onResult(String result, String identifier) {
        // Only friend-list replies are handled; the share count reply falls through untouched.
        if (identifier.equals("QingTengHaoYouHttp")) {
            response = JsonUtils.fromJson(result, QuDaoNewBean.class);
            refreshListView.setVisibility(View.VISIBLE);
            // Code "1" is treated as success; any other code hides the list in the last branch.
            if (response.getCode().equals("1")) {
                // A page counts as having data only when both data levels are present and the
                // inner list is not empty.
                if (response.getData() != null && !response.getData().getData().isEmpty()) {
                    listView.setVisibility(View.VISIBLE);
                    if (isRefresh) {
                        // On refresh the reference is swapped for the new page and rows already
                        // chosen are marked again, so a selection survives a search. Example:
                        // selectedIds [a, c] and a page [a, b, c] mark rows 0 and 2 as "select".
                        friendList = response.getData().getData();
                        for (int i = 0; i < friendList.size(); i++) {
                            if (selectedIds.contains(friendList.get(i).getIm_Identifier())) {
                                friendList.get(i).setIsSelect("select");
                            }
                        }
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        // Paging keeps the current list and adds the new rows at its end, so
                        // existing marks are kept.
                        friendList.addAll(response.getData().getData());
                    }
                    // The first page with data creates the adapter and hooks up the side bar and
                    // row clicks once; later pages only swap the items and redraw.
                    if (adapter == null) {
                        adapter = new QuDaoSelectAdapter(friendList);
                        listView.setAdapter(adapter);
                        sideBar.setOnTouchingLetterChangedListener(sideBarListener);
                        setItemClickListener();// 好友列表Item的点击事件
                    } else {
                        adapter.setItems(friendList);
                        adapter.notifyDataSetChanged();
                    }
                    // A page of fewer than 20 rows is taken as the last one. For example, 20 rows
                    // keep paging on, while 13 rows stop it.
                    if (response.getData().getData().size() < 20) {
                        finishLoading(false);
                    } else {
                        finishLoading(true);
                    }
                    loadingDialog.hideLoading();
                } else {
                    // An empty refresh, such as a search with no match, hides the whole list. An
                    // empty next page only stops paging and leaves the rows already shown.
                    if (isRefresh) {
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                    }
                    finishLoading(false);
                    loadingDialog.hideLoading();
                }
            } else {
                // A non-success code hides the list and closes both indicators directly instead of
                // through finishLoading, so the has-more flag keeps its previous value.
                refreshListView.setVisibility(View.GONE);
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
                loadingDialog.hideLoading();
            }
        }
    }

    /**
     * Jumps the list to the first row whose first_pinyin equals the touched letter, ignoring case;
     * with no match the list does not move.
     */
    private DLSideBar.OnTouchingLetterChangedListener sideBarListener = new DLSideBar.
            OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
            if (friendList.size() > 0) {
                for (int i = 0; i < friendList.size(); i++) {
                    // Rows are scanned from the top. On a list loaded page by page, only letters
                    // already loaded can be reached.
                    if (friendList.get(i).getFirst_pinyin().compareToIgnoreCase(s) == 0) {
                        listView.setSelection(i);
                        break;
                    }
                }
            } else {
                return;
            }

        }
    };

    /**
     * 刷新加载更多
     */
    private void finishLoading(boolean moreData) {
        // Closes both the pull-down and the page-load indicators, then records whether another
        // page may be requested.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(moreData);
    }

    /**
     * 设置好友Item的点击事件
     */
    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 设置点击选择
                String identifier = friendList.get(i).getIm_Identifier();
                // A new friend is added only while fewer than five are chosen, matching the five
                // avatar slots in the popup. A sixth tap only shows a toast.
                if (!selectedIds.contains(identifier)) {
                    // 满足添加条件
                    if (selectedIds.size() < 5) {
                        selectedIds.add(identifier);
                        selectedUsers.add(friendList.get(i));
                        adapter.items.get(i).setIsSelect("select");
                    } else {
                        ToastUtil.toastLongMessage("最多同时可分享给五位好友哦");
                    }
                } else {
                    // Tapping a chosen row again removes it from both lists and clears its mark,
                    // keeping the two lists in step.
                    selectedUsers.remove(friendList.get(i));
                    selectedIds.remove(identifier);
                    adapter.items.get(i).setIsSelect("unselect");
                }
                // The adapter redraws so the row's select mark changes at once.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void initSharePopup() {
        // The popup view and window are built only once; the settings below are applied again on
        // every call.
        if (shareView == null) {
            shareView = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.pw_share_layout, null);
            shareLayout1 = (LinearLayout) shareView.findViewById(R.id.share_layout1);
            shareLayout2 = (LinearLayout) shareView.findViewById(R.id.share_layout2);
            shareLayout3 = (LinearLayout) shareView.findViewById(R.id.share_layout3);
            shareLayout4 = (LinearLayout) shareView.findViewById(R.id.share_layout4);
            shareLayout5 = (LinearLayout) shareView.findViewById(R.id.share_layout5);
            shareImage1 = (ImageView) shareView.findViewById(R.id.share_image);
            shareImage2 = (ImageView) shareView.findViewById(R.id.share_image2);
            shareImage3 = (ImageView) shareView.findViewById(R.id.share_image3);
            shareImage4 = (ImageView) shareView.findViewById(R.id.share_image4);
            shareImage5 = (ImageView) shareView.findViewById(R.id.share_image5);
            shareName1 = (TextView) shareView.findViewById(R.id.share_name);
            shareName2 = (TextView) shareView.findViewById(R.id.share_name2);
            shareName3 = (TextView) shareView.findViewById(R.id.share_name3);
            shareName4 = (TextView) shareView.findViewById(R.id.share_name4);
            shareName5 = (TextView) shareView.findViewById(R.id.share_name5);

            // The optional note typed here is read by sendMessages for each friend.
            shareContent = (EditText) shareView.findViewById(R.id.share_content);
            TextView textView = (TextView) shareView.findViewById(R.id.mingcheng);
            // The popup shows shareText, the intent's "content" extra.
            textView.setText(shareText);// 设置分享的标题
            ((TextView) shareView.findViewById(R.id.app_share_cancle)).setOnClickListener(this);
            ((TextView) shareView.findViewById(R.id.app_share_ok)).setOnClickListener(this);
            // 确认分享
            shareWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The popup must be focusable so the note field can take keyboard input.
        shareWindow.setFocusable(true);
        shareWindow.setOutsideTouchable(true);
        // 设置弹窗动画
        shareWindow.setAnimationStyle(R.style.PopupAnimation_Up);
        // ADJUST_RESIZE lets the popup's window resize while the keyboard is up, so the note field
        // stays reachable.
        shareWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 添加popupwindow关闭事件(恢复背景亮度)
        shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the 0.7 dimming from showSharePopup on every dismissal, from either
                // button or any other cause.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each reference below is released only if it is set.
        if (chatHelper != null) {
            chatHelper.cancel();
            chatHelper = null;
        }
        // Lists are cleared and nulled only when non-empty; empty lists keep their reference.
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
        // Open popups are dismissed so no window stays attached to the destroyed activity.
        if (shareWindow != null) {
            shareWindow.dismiss();
            shareWindow = null;
        }
        if (shareOkWindow != null) {
            shareOkWindow.dismiss();
            shareOkWindow = null;
        }
        if (conversation != null) {
            conversation = null;
        }
    }

    /**
     * 刷新要分享的好友
     */
    public void refreshShareAvatars() {
        // Shows one slot per chosen friend in selection order and hides the rest, then fills in
        // names and avatars. With zero or more than five chosen, nothing is changed.
        if (selectedUsers.size() == 1) {
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.GONE);
            shareLayout3.setVisibility(View.GONE);
            shareLayout4.setVisibility(View.GONE);
            shareLayout5.setVisibility(View.GONE);
            shareName1.setText(selectedUsers.get(0).getUsername());
            // A header image without "http" is treated as a path on the app server and is prefixed
            // with the base address, so "img/a.png" is loaded from that address plus "img/a.png";
            // any other value is loaded as it is.
            if (!selectedUsers.get(0).getHeaderimg().contains("http")) {
                String url = "http://www.app-server.example/" + selectedUsers.get(0).getHeaderimg();
                // Glide loads with the application context and shows color c4 both while loading
                // and on failure.
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage1);
            } else {
                String url = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage1);
            }
        } else if (selectedUsers.size() == 2) {
            // Two chosen: slots 1 and 2 are shown, each avatar built with the same
            // relative-or-absolute rule.
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.GONE);
            shareLayout4.setVisibility(View.GONE);
            shareLayout5.setVisibility(View.GONE);
            shareName1.setText(selectedUsers.get(0).getUsername());
            shareName2.setText(selectedUsers.get(1).getUsername());
            if (!selectedUsers.get(0).getHeaderimg().contains("http")) {
                String url = "http://www.app-server.example/" + selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage1);
            } else {
                String url = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage1);
            }
            if (!selectedUsers.get(1).getHeaderimg().contains("http")) {
                String url = "http://www.app-server.example/" + selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage2);
            } else {
                String url = selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage2);
            }
        } else if (selectedUsers.size() == 3) {
            // Three chosen: slots 1 to 3 are shown. The third avatar passes the stored value
            // straight to Glide when it already holds "http".
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.VISIBLE);
            shareLayout4.setVisibility(View.GONE);
            shareLayout5.setVisibility(View.GONE);
            shareName1.setText(selectedUsers.get(0).getUsername());
            shareName2.setText(selectedUsers.get(1).getUsername());
            shareName3.setText(selectedUsers.get(2).getUsername());
            if (!selectedUsers.get(0).getHeaderimg().contains("http")) {
                String url = "http://www.app-server.example/" + selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage1);
            } else {
                String url = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage1);
            }
            if (!selectedUsers.get(1).getHeaderimg().contains("http")) {
                String url = "http://www.app-server.example/" + selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage2);
            } else {
                String url = selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage2);
            }
            if (!selectedUsers.get(2).getHeaderimg().contains("http")) {
                String url = "http://www.app-server.example/" + selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage3);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(2)
                        .getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage3);
            }
        } else if (selectedUsers.size() == 4) {
            // Four chosen: slots 1 to 4 are visible and slot 5 is hidden.
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.VISIBLE);
            shareLayout4.setVisibility(View.VISIBLE);
            shareLayout5.setVisibility(View.GONE);
            shareName1.setText(selectedUsers.get(0).getUsername());
            shareName2.setText(selectedUsers.get(1).getUsername());
            shareName3.setText(selectedUsers.get(2).getUsername());
            shareName4.setText(selectedUsers.get(3).getUsername());
            if (!selectedUsers.get(0).getHeaderimg().contains("http")) {
                String url = "http://www.app-server.example/" + selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage1);
            } else {
                String url = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage1);
            }
            if (!selectedUsers.get(1).getHeaderimg().contains("http")) {
                String url = "http://www.app-server.example/" + selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage2);
            } else {
                String url = selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage2);
            }
            if (!selectedUsers.get(2).getHeaderimg().contains("http")) {
                String url = "http://www.app-server.example/" + selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage3);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(2)
                        .getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage3);
            }
            if (!selectedUsers.get(3).getHeaderimg().contains("http")) {
                String url = "http://www.app-server.example/" + selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage4);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(3)
                        .getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage4);
            }
        } else if (selectedUsers.size() == 5) {
            // Five chosen, the cap set in setItemClickListener: every slot is shown.
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.VISIBLE);
            shareLayout4.setVisibility(View.VISIBLE);
            shareLayout5.setVisibility(View.VISIBLE);
            shareName1.setText(selectedUsers.get(0).getUsername());
            shareName2.setText(selectedUsers.get(1).getUsername());
            shareName3.setText(selectedUsers.get(2).getUsername());
            shareName4.setText(selectedUsers.get(3).getUsername());
            shareName5.setText(selectedUsers.get(4).getUsername());
            if (!selectedUsers.get(0).getHeaderimg().contains("http")) {
                String url = "http://www.app-server.example/" + selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage1);
            } else {
                String url = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage1);
            }
            if (!selectedUsers.get(1).getHeaderimg().contains("http")) {
                String url = "http://www.app-server.example/" + selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage2);
            } else {
                String url = selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage2);
            }
            if (!selectedUsers.get(2).getHeaderimg().contains("http")) {
                String url = "http://www.app-server.example/" + selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage3);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(2)
                        .getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage3);
            }
            if (!selectedUsers.get(3).getHeaderimg().contains("http")) {
                String url = "http://www.app-server.example/" + selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage4);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(3)
                        .getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage4);
            }
            if (!selectedUsers.get(4).getHeaderimg().contains("http")) {
                String url = "http://www.app-server.example/" + selectedUsers.get(4).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new
                        RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage5);
            } else {
                Glide.with(MyApplication.getInstance()).load(selectedUsers.get(4)
                        .getHeaderimg()).apply(new RequestOptions()
                        .error(R.color.c4).placeholder(R.color.c4)).into(shareImage5);
            }
        }
    }

    /**
     * 设置搜索监听
     */
    public void setSearchListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a reload; any other action returns
                // false so the default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) searchEdit
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden through the window token of the currently focused
                    // view before the new request starts.
                    inputMethodManager.hideSoftInputFromWindow(
                            SelectShareZiXunActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Reloads with the box's text as keyword; returning true consumes the action.
                    keyword = searchEdit.getText().toString();
                    requestFriendList();
                    return true;
                }
                return false;
            }
        });
    }
}
