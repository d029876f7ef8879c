/*
 * Lets the user pick one friend from a paged, searchable list and send them an image, plus
 * optional text, as one-to-one IM messages. The image path comes from the launching intent.
 * FriendRelation fetches friend pages and reports back through onResult, which either replaces or
 * extends friendList depending on the isRefreshing flag set by loadFriends or the pull-up handler.
 * Clicking a row records the target's id, name and avatar; the header confirm button then fills
 * and opens the share popup, whose OK button sends the messages and shows a success popup once the
 * image is sent.
 */
package com.ralveza.caiwoapp.im.activity;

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
import com.ralveza.caiwoapp.fangwupinggu.adapter.QuDaoAdapter;
import com.ralveza.caiwoapp.fangwupinggu.popup.ShareSuccessPopup;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.request.CustomerRelation;
import com.ralveza.caiwoapp.management.request.FriendRelation;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.cehuasousuo.DLSideBar;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectShareImageActivity2 extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Filled from the "zhanghao" extra when present, otherwise stays empty.
     */
    private String account = "";
    private EditText searchEdit;
    private ImageView searchImage;
    private QuDaoAdapter adapter;
    private PopupWindow sharePopup;
    private View shareView;
    private LinearLayout shareLayout1, shareLayout2, shareLayout3, shareLayout4, shareLayout5;
    private ImageView shareImage, shareImage2, shareImage3, shareImage4, shareImage5;
    private TextView shareName1, shareName2, shareName3, shareName4, shareName5;
    private EditText shareContentEdit;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private LinearLayout rootLayout;
    /**
     * Last parsed friend-list response, overwritten on every result for the "QingTengHaoYouHttp"
     * flag.
     */
    private QuDaoNewBean response;
    /**
     * Rows backing the list, the side bar and item clicks; after a replace it becomes the
     * response's own list object, which is the same list the adapter is given.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> friendList = new ArrayList<>();
    /**
     * Empty until a row is clicked; the confirm button refuses to open the share popup while this
     * is empty.
     */
    private String targetName = "";
    private String targetAvatar = "";
    private String searchKeyword = "";
    /**
     * Image path from the "string" extra; it stays null if the extra is absent.
     */
    private String sharePath;
    private CustomerRelation chatPresenter;
    private String targetId = "";
    private DLSideBar sb;
    private TIMConversation conversation;
    private FriendRelation friendListRequest;
    /**
     * True means the next friend-list result replaces friendList, false means it is appended.
     */
    private boolean isRefreshing;
    /**
     * Scrolls the list to the first row whose first_pinyin equals the touched letter, ignoring
     * case; e.g. touching "b" selects the first row with "B". With no match, or an empty list, the
     * list does not move.
     */
    private DLSideBar.OnTouchingLetterChangedListener sideBarListener = new DLSideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            if(friendList.size()>0) {
                for (int i = 0; i < friendList.size(); i++) {
                    if (friendList.get(i).getFirst_pinyin().compareToIgnoreCase(s) == 0) {
                        listView.setSelection(i);
                        return;
                    }
                }
            }
        }
    };
    private List<QuDaoNewBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private ImageView mImgBack;
    private TextView mTxTitle, btn_edit;
    private ShareSuccessPopup successPopup;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_share);
        loadingDialog = new LoadingDialog(this);
        // Shown before the first request and hidden in onResult.
        loadingDialog.showLoading();
        // Intent extras are read first so sharePath is set before any send can happen.
        initIntentData();
        // Views are set up before the first request, since onResult uses the list and side bar.
        initView();
        loadFriends();
        // The popup is built here so shareLayout1..5 and shareContentEdit exist before the confirm
        // and OK clicks use them.
        initSharePopup();
    }

    /**
     * Each extra is copied only when non-null, so a missing key keeps the field's initial value.
     */
    public void initIntentData() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("string") != null) {
                sharePath = getIntent().getExtras().getString("string");
            }
            if (getIntent().getExtras().getString("zhanghao") != null) {
                account = getIntent().getExtras().getString("zhanghao");
            }
        }
    }

    /**
     * Binds the search box, side bar, header and pull-to-refresh list, then wires the search
     * action and refresh callbacks.
     */
    public void initView() {
        searchEdit = (EditText) findViewById(R.id.fapai_product_search_ed);
        searchEdit.setHint("请输入好友姓名");
        searchImage = (ImageView) findViewById(R.id.fapai_product_search_imageview);
        searchImage.setOnClickListener(this);
        initSearchAction();
        sb = (DLSideBar)findViewById(R.id.sb_index);
        mImgBack = (ImageView) findViewById(R.id.view_header_back_Img);
        mTxTitle = (TextView) findViewById(R.id.view_header_title_Tx);
        mTxTitle.setText("选择转发的人");
        mImgBack.setOnClickListener(this);
        btn_edit = (TextView) findViewById(R.id.view_header_rightTx);
        btn_edit.setVisibility(View.VISIBLE);
        btn_edit.setOnClickListener(this);
        btn_edit.setText("确定");
        rootLayout = (LinearLayout) findViewById(R.id.activity_select_share_layout);
        refreshListView = (PullToRefreshListView) findViewById(R.id.activity_select_share_listview);
        listView = refreshListView.getRefreshableView();
        rootLayout = (LinearLayout) findViewById(R.id.activity_select_share_layout);
        listView.setDividerHeight(0);
        // Further pages load through scroll loading; the pull-up gesture is switched off.
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        initRefreshListener();

    }

    public void initRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadFriends();
                // The pull-down indicator is closed right after the request is sent, without
                // waiting for onResult.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The flag is cleared before loadMore so that onResult appends the page. With no
                // network, the pull-up footer is closed at once.
                isRefreshing = false;
                // Without a network the footer is closed at once and no request is sent.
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

    /**
     * Starts a replacing load with the current searchKeyword; the request object is created once
     * and reused, and its "QingTengHaoYouHttp" flag is what onResult matches on.
     */
    public void loadFriends() {
        if (friendListRequest == null) {
            friendListRequest = new FriendRelation(this, "QingTengHaoYouHttp");
        }
        isRefreshing = true;
        // Section id is reset to "0" on every fresh load or search, unlike onPullUpToRefresh,
        // which calls loadNextPage.
        friendListRequest.setSectionId("0");
        friendListRequest.setKeywords(searchKeyword);
        friendListRequest.execute();
    }

    @Override
    public void onClick(View view) {
        // Handles the header back and confirm buttons and the popup's cancel and OK buttons, all
        // registered with this activity as listener.
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // A row must be selected first; otherwise only a toast is shown.
                if (!TextUtils.isEmpty(targetName)) {
                    showShareTarget();
                    showSharePopup();
                } else {
                    ToastUtil.toastLongMessage("请选择要分享的人");
                }
                break;
            case R.id.app_share_cancle:
                sharePopup.dismiss();
                break;
            case R.id.app_share_ok:
                sendShareMessage();
                // The popup is dismissed right after the sends are queued, which also restores the
                // window alpha through its dismiss listener.
                sharePopup.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 发送分享信息
     */
    public void sendShareMessage() {
        conversation = null;
        // Opens the one-to-one conversation for targetId, which is the IM identifier of the
        // clicked row.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, targetId);
        //构造一条消息
        TIMMessage msg = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(sharePath);
        // If the image element cannot be added, the method returns before anything is sent,
        // including the text.
        if (msg.addElement(elem) != 0) {
            return;
        }
        // Only a successful image send shows the success popup; an image failure is silent.
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {

            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                onSent(timMessage);
            }

            public void onSent(TIMMessage message) {
                showShareSuccess();
            }
        });

        // Non-empty popup text goes out as a second, separate text message, sent without waiting
        // for the image callback; only its failure shows a toast.
        if (!shareContentEdit.getText().toString().equals("")) {
            TIMTextElem elem1 = new TIMTextElem();
            elem1.setText(shareContentEdit.getText().toString());
            TIMMessage shareMsg2 = new TIMMessage();
            shareMsg2.addElement(elem1);
            conversation.sendMessage(shareMsg2, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    ToastUtil.toastShortMessage("分享失败");
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    onSent(timMessage);
                }

                public void onSent(TIMMessage message) {
                }
            });
        }
    }

    /**
     * Shows the popup at the bottom of rootLayout and dims the activity window to 0.7 alpha until
     * dismissal.
     */
    public void showSharePopup() {
        sharePopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Parses the friend page; with code "1" and a non-empty page it replaces or appends rows per
     * isRefreshing, creates or refreshes the adapter, and sets whether more pages exist.
     */
    @Override
    public void onResult(String requestJson, String flag) {


        if (flag.equals("QingTengHaoYouHttp")) {
            // friendList is set to null in onDestroy, so a result that arrives afterwards is
            // dropped here.
            if (friendList == null) {
                return;
            }
            response = JsonUtils.fromJson(requestJson, QuDaoNewBean.class);
            refreshListView.setVisibility(View.VISIBLE);
            if (response.getCode().equals("1")) {
                if (response.getData() != null&&!response.getData().getData().isEmpty()) {
                    listView.setVisibility(View.VISIBLE);
                    // A pull-up clears the flag, so its page is added to the existing rows;
                    // loadFriends and search set it, so their page replaces them.
                    if (isRefreshing) {
                        friendList = response.getData().getData();
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        friendList.addAll(response.getData().getData());
                    }
                    // The first non-empty result creates the adapter and attaches the side-bar and
                    // item-click listeners once; later results only swap the data.
                    if (adapter == null) {
                        adapter = new QuDaoAdapter(friendList);
                        listView.setAdapter(adapter);

                        sb.setOnTouchingLetterChangedListener(sideBarListener);
                        initItemClick();
                    } else {
                        adapter.setData(friendList);
                        adapter.notifyDataSetChanged();
                    }

                    // Pages hold at most 20 rows; e.g. a page of 12 means the end was reached and
                    // scroll loading stops, while a page of 20 keeps it enabled.
                    if (response.getData().getData().size() < 20) {
                        setLoadMore(false);
                    } else {
                        setLoadMore(true);
                    }
                    loadingDialog.hideLoading();
                } else {
                    // An empty page hides the list only on a fresh load or search; an empty next
                    // page keeps the existing rows and just stops further loading.
                    if (isRefreshing) {
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                    }
                    setLoadMore(false);
                }
            } else {
                // Any code other than "1" hides the list and closes the pull-up footer.
                refreshListView.setVisibility(View.GONE);
                refreshListView.onPullUpRefreshComplete();
            }
        }

        // Reached for every flag and outcome, so the dialog shown in onCreate is always hidden
        // once a result arrives.
        loadingDialog.hideLoading();
    }

    /**
     * Closes both refresh indicators before setting whether the list may load another page.
     */
    private void setLoadMore(boolean hasMoreData) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMoreData);
    }

    /**
     * 点击列表项选择分享对象
     */
    public void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Selection is read by position from friendList, so it names the row shown at that
                // position in the current data.
                targetId = friendList.get(position).getIm_Identifier();
                targetName = friendList.get(position).getUsername();
                targetAvatar = friendList.get(position).getHeaderimg();
                // The selected IM identifier is handed to the adapter and the list is redrawn to
                // reflect the choice.
                adapter.selectedImId = friendList.get(position).getIm_Identifier();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Inflates the share popup's views once, guarded by shareView; the window options and dismiss
     * listener below are reapplied on every call.
     */
    public void initSharePopup() {
        if (shareView == null) {
            shareView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pw_share_layout, null);
            shareLayout1 = (LinearLayout) shareView.findViewById(R.id.share_layout1);
            shareLayout2 = (LinearLayout) shareView.findViewById(R.id.share_layout2);
            shareLayout3 = (LinearLayout) shareView.findViewById(R.id.share_layout3);
            shareLayout4 = (LinearLayout) shareView.findViewById(R.id.share_layout4);
            shareLayout5 = (LinearLayout) shareView.findViewById(R.id.share_layout5);
            shareImage = (ImageView) shareView.findViewById(R.id.share_image);
            shareImage2 = (ImageView) shareView.findViewById(R.id.share_image2);
            shareImage3 = (ImageView) shareView.findViewById(R.id.share_image3);
            shareImage4 = (ImageView) shareView.findViewById(R.id.share_image4);
            shareImage5 = (ImageView) shareView.findViewById(R.id.share_image5);
            shareName1 = (TextView) shareView.findViewById(R.id.share_name);
            shareName2 = (TextView) shareView.findViewById(R.id.share_name2);
            shareName3 = (TextView) shareView.findViewById(R.id.share_name3);
            shareName4 = (TextView) shareView.findViewById(R.id.share_name4);
            shareName5 = (TextView) shareView.findViewById(R.id.share_name5);
            shareContentEdit = (EditText) shareView.findViewById(R.id.share_content);
            TextView shareCancle = (TextView) shareView.findViewById(R.id.app_share_cancle);
            shareCancle.setOnClickListener(this);
            TextView shareOk = (TextView) shareView.findViewById(R.id.app_share_ok);
            shareOk.setOnClickListener(this);
            sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Focusable lets the text box receive the keyboard, and ADJUST_RESIZE lets the popup
        // resize instead of being covered by it.
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setAnimationStyle(R.style.PopupAnimation_Up);
        sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Undoes the dimming from showSharePopup, however the popup is closed.
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatPresenter != null) {
            chatPresenter.cancel();
            chatPresenter = null;
        }
        if (friendList != null && friendList.size() > 0) {
            friendList.clear();
            friendList = null;
        }
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
            dataList = null;
        }
        if (sharePopup != null) {
            sharePopup.dismiss();
            sharePopup = null;
        }
        if (conversation != null) {
            conversation = null;
        }
    }

    /**
     * 分享选择显示布局
     */
    public void showShareTarget() {
        shareLayout1.setVisibility(View.VISIBLE);
        shareLayout2.setVisibility(View.GONE);
        shareLayout3.setVisibility(View.GONE);
        shareLayout4.setVisibility(View.GONE);
        shareLayout5.setVisibility(View.GONE);
        shareName1.setText(targetName);
        // Avatars without "http" are treated as relative paths and prefixed with a fixed site
        // address; e.g. "img/a.png" becomes that address plus "img/a.png". Loading errors and the
        // placeholder both use colour c4.
        if (!targetAvatar.contains("http")) {
            String url = "http://www.sample-host.example/" + targetAvatar;
            Glide.with((MyApplication.getInstance()))
                    .load(url)
                    .apply(new RequestOptions()
                            .error((R.color.c4))
                            .placeholder(R.color.c4))
                    .into(shareImage);
        } else {
            String url = targetAvatar;
            Glide.with((MyApplication.getInstance()))
                    .load(url)
                    .apply(new RequestOptions()
                            .error((R.color.c4))
                            .placeholder(R.color.c4))
                    .into(shareImage);
        }
    }

    /**
     * Runs a search only on the keyboard's search action; other editor actions return false so
     * default handling continues.
     */
    public void initSearchAction(){
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                switch (i) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // The keyword is stored before loading so later fresh loads, including
                        // pull-down, keep the same filter.
                        searchKeyword = searchEdit.getText().toString();
                        loadFriends();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public void closePage() {
        finish();
    }

    /**
     * Opens a one-to-one chat with the selected friend, passing a ChatInfo built from targetId and
     * targetName.
     */
    public void startChat() {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(targetId);
        // The avatar reaches the chat screen through MyApplication.chatPartnerAvatarUrl rather than
        // through the intent.
        MyApplication.chatPartnerAvatarUrl=targetAvatar;
        chatInfo.setChatName(targetName);
        Intent intent = new Intent(this, ChatSignleActivity2.class);
        intent.putExtra("chatInfo", chatInfo);
        // NEW_TASK is added to the intent, so the chat screen can be started in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The success popup is created on first use and reused for later shares.
     */
    private void showShareSuccess() {
        if (successPopup == null) {
            successPopup = new ShareSuccessPopup(this, rootLayout);
        }
        successPopup.showPopup();
    }
}
