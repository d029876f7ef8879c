/*
 * Lets the user pick a friend from a paged, searchable list and share a personal card with that
 * friend. The card fields (industry, identifier, name, mobile, head image) and the source mode
 * arrive as intent extras. Friend pages are requested through FriendRelation and come back to
 * onResult under the FRIENDS_HTTP tag, where the refreshing flag decides whether a page replaces
 * friendList or is added to it. Tapping a friend fills the only visible slot of a share popup
 * built once in initSharePopup. Confirming either sends the card as a custom IM message, with
 * optional text, or, when a source is set, hands the card JSON to the static sResultCallback and
 * closes the activity.
 */
package com.ralveza.caiwoapp.im.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ralveza.caiwoapp.app.bean.QuDaoDataBean;
import com.ralveza.caiwoapp.app.bean.QuDaoNewBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.im.adapter.QuDaoAdapter;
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
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TuiJianMingPianActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    /**
     * Tag given to FriendRelation; onResult compares against it to pick out friend-list replies.
     */
    private static final String FRIENDS_HTTP = "QingTengHaoYouHttp";
    private ImageView backButton;
    private TextView titleText;
    private ImageView searchButton;
    private EditText searchEdit;
    /**
     * Sent with every first-page request; updated from the search box by the search button or the
     * keyboard search action.
     */
    private String searchKeyword = "";
    private String industry ="";
    /**
     * Empty means the card is sent directly over IM; any other value hands the card to
     * sResultCallback, and "huihuayemian" also makes the tapped friend the card's subject.
     */
    private String source="";
    private List<String> tagList = new ArrayList<>();
    private List<QuDaoDataBean.DataBean.SuperiorBean.ListsBean> superiorList = new ArrayList<>();
    private DLSideBar sideBar;
    /**
     * Identifier written into the card; in "huihuayemian" mode the callback card uses imIdentifier
     * instead.
     */
    private String identify="";
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private PopupWindow sharePopup;
    private LinearLayout rootLayout;
    private LoadingDialog loadingDialog;
    TextView nameText;
    private View sharePopupView;
    private PopupWindow shareResultPopup;
    private CustomerRelation shareResultDialog;
    private FriendRelation friendRequest;
    private QuDaoNewBean friendResponse;
    private QuDaoAdapter friendAdapter;
    private List<QuDaoNewBean.DataBeanX.DataBean> friendList = new ArrayList<>();
    /**
     * Card fields default to empty strings, are overwritten by the intent extras, and in
     * "huihuayemian" mode are overwritten again by the tapped friend.
     */
    String headImage="",userName="",mobile="";
    private TIMConversation conversation;
    /**
     * Set on every list tap; it is the C2C peer that sendCardMessage sends to.
     */
    String imIdentifier="";
    /**
     * Receives the card JSON when source is non-empty; if it is null the JSON is dropped, but the
     * popup still closes and the activity finishes.
     */
    public static IUIKitCallBack sResultCallback;
    private EditText shareContentEdit;
    private Gson gson = new Gson();
    private LinearLayout shareLayout1, shareLayout2, shareLayout3, shareLayout4, shareLayout5;
    private ImageView shareImage1, shareImage2, shareImage3, shareImage4, shareImage5;
    private TextView shareName1, shareName2, shareName3, shareName4, shareName5;
    /**
     * True for first-page loads and false after a pull-up; onResult reads it to replace or append.
     */
    private boolean refreshing;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_share);
        loadingDialog = new LoadingDialog(this);
        // Shown before the first request and hidden by onResult when the reply arrives.
        loadingDialog.showLoading();
        // Extras are read before the views and the popup are built, so the popup label set in
        // initSharePopup already shows the passed name.
        readExtras();
        initViews();
        loadFriends();
        // The popup must exist before any list tap, because the item click handler writes into
        // shareImage1 and shareName1.
        initSharePopup();
    }

    /**
     * Always fetches the first page with the current keyword, so every search or pull-down starts
     * the list over. The request object is created once and reused.
     */
    public void loadFriends() {
        if (friendRequest == null) {
            friendRequest = new FriendRelation(this, FRIENDS_HTTP);
        }

        // Set before the request goes out, so the reply replaces the list instead of extending it.
        refreshing = true;
        friendRequest.setKeywords(searchKeyword);

        friendRequest.loadFirstPage();
    }

    /**
     * Each extra is copied only when present; a missing key keeps the empty default, so a missing
     * "laiyuan" leaves the activity in direct IM sending mode.
     */
    public void readExtras() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("hangye") != null) {
                industry = getIntent().getExtras().getString("hangye");
            }
            if (getIntent().getExtras().getString("identify") != null) {
                identify = getIntent().getExtras().getString("identify");
            }
            if (getIntent().getExtras().getString("name") != null) {
                userName = getIntent().getExtras().getString("name");
            }
            if (getIntent().getExtras().getString("shoujihao") != null) {
                mobile = getIntent().getExtras().getString("shoujihao");
            }
            if (getIntent().getExtras().getString("head") != null) {
                headImage = getIntent().getExtras().getString("head");
            }
            if (getIntent().getExtras().getString("laiyuan") != null) {
                source = getIntent().getExtras().getString("laiyuan");
            }
        }
    }

    public void initViews() {
        searchEdit = (EditText) findViewById(R.id.fapai_product_search_ed);
        searchEdit.setHint("请输入好友姓名");
        searchButton = (ImageView) findViewById(R.id.fapai_product_search_imageview);
        searchButton.setOnClickListener(this);
        setSearchListener();
        sideBar = (DLSideBar) findViewById(R.id.sb_index);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);

        titleText.setText("选择分享好友");
        backButton.setOnClickListener(this);

        refreshListView = (PullToRefreshListView) findViewById(R.id.activity_select_share_listview);
        listView = refreshListView.getRefreshableView();
        rootLayout = (LinearLayout) findViewById(R.id.activity_select_share_layout);

        listView.setDividerHeight(0);
        // Loading on scroll to the bottom is turned on and the pull-up gesture is turned off;
        // further pages come through onPullUpToRefresh.
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);

        setRefreshListener();
    }

    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadFriends();

                // The header closes as soon as the request is issued, not when the reply arrives;
                // finishLoad closes it again after a non-empty reply.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cleared so the next page is appended to friendList rather than replacing it.
                refreshing = false;
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (friendRequest != null) {
                        friendRequest.loadNextPage();
                    }
                } else {
                    // When the NetUtils.hasNetwork check fails, no request is made and the footer is closed
                    // straight away.
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                break;
            case R.id.fapai_product_search_imageview:
                // Only the search button shows the loading dialog; the keyboard search action
                // reloads without it.
                loadingDialog.showLoading();
                searchKeyword = searchEdit.getText().toString();
                loadFriends();
                break;
            case R.id.app_share_cancle:
                sharePopup.dismiss();
                break;
            case R.id.app_share_ok:
                // With no source, the card is sent straight to the tapped friend; otherwise it is
                // built here and passed back through the callback.
                if (source.equals("")) {
                    sendCardMessage();
                    sharePopup.dismiss();
                } else {
                    LocationBean locationBean = new LocationBean();
                    locationBean.setTitle("" + industry);
                    locationBean.setContent(userName);
                    locationBean.setImage(headImage);
                    locationBean.setType("card");
                    locationBean.setMobile(mobile);
                    // In "huihuayemian" mode the card carries the tapped friend's IM identifier;
                    // in every other mode it carries the identifier passed in the extras.
                    if (source.equals("huihuayemian")){
                        locationBean.setIm_Identifier(imIdentifier);

                    }else {
                        locationBean.setIm_Identifier(identify);
                    }
                    String data = gson.toJson(locationBean);
                    if (sResultCallback != null) {
                        sResultCallback.onSuccess(data);
                    }
                    sharePopup.dismiss();
                    finish();
                }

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
     * Sends to imIdentifier as a one-to-one conversation, so a friend must have been tapped first.
     * The card JSON matches the callback path's JSON, except that here it always carries identify.
     * The bytes come from getBytes(), which uses the platform default charset.
     */
    public void sendCardMessage() {
        conversation = null;
        conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,    //会话类型：单聊
                imIdentifier);                      //会话用户帐号
        LocationBean locationBean = new LocationBean();
        locationBean.setTitle("" + industry);
        locationBean.setContent(userName);
        locationBean.setImage(headImage);
        locationBean.setIm_Identifier(identify);
        locationBean.setType("card");
        locationBean.setMobile(mobile);
        String data = gson.toJson(locationBean);

        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The JSON bytes become the custom element's payload.
        elem.setData(data.getBytes());
        //将elem添加到消息
        if (msg.addElement(elem) != 0) {
            ToastUtil.toastShortMessage("发送失败");
            return;
        }
        // Sending is asynchronous; success finishes the activity and an error only shows a toast,
        // so the user stays on the list.
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                ToastUtil.toastShortMessage("发送失败");
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {//发送消息成功
                finish();
            }
        });
        // The optional note goes out as a second, separate text message, and only when the box is
        // not empty. Both sends are issued without waiting on each other, so whichever succeeds
        // first finishes the activity.
        if (!shareContentEdit.getText().toString().equals("")) {
            TIMTextElem elem1 = new TIMTextElem();
            elem1.setText(shareContentEdit.getText().toString());
            TIMMessage msg1 = new TIMMessage();
            //将elem添加到消息
            msg1.addElement(elem1);
            conversation.sendMessage(msg1, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int i, String s) {
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    ToastUtil.toastShortMessage("分享失败");
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {//发送消息成功
                    finish();
                }
            });
        }
    }

    public void showSharePopup() {
        // The label is refreshed on each show because userName may have been replaced by the
        // tapped friend in "huihuayemian" mode.
        nameText.setText("[个人名片]" + userName);
        sharePopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window to 0.7 while the popup is open; the dismiss listener set in
        // initSharePopup restores it to 1.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
    }

    @Override
    public void onResult(String jsonBody, String tag) {
        // Replies with any other tag are ignored apart from the loading dialog being hidden at the
        // end.
        if (tag.equals(FRIENDS_HTTP)) {
            friendResponse = JsonUtils.fromJson(jsonBody, QuDaoNewBean.class);
            refreshListView.setVisibility(View.VISIBLE);
            // "1" is the success code; any other code hides the whole list.
            if (friendResponse.getCode().equals("1")) {

                if (friendResponse.getData() != null && !friendResponse.getData().getData().isEmpty()) {
                    listView.setVisibility(View.VISIBLE);
                    if (refreshing) {
                        // Replaces the reference with the new page; the adapter is handed this
                        // same list through setItems below.
                        friendList = friendResponse.getData().getData();
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        friendList.addAll(friendResponse.getData().getData());
                    }

                    // The adapter is created on the first non-empty reply, and the side bar and
                    // item click listeners are attached only at that point.
                    if (friendAdapter == null) {
                        friendAdapter = new QuDaoAdapter(friendList);
                        listView.setAdapter(friendAdapter);

                        sideBar.setOnTouchingLetterChangedListener(sideBarListener);

                        setItemClickListener();
                    } else {
                        friendAdapter.setItems(friendList);
                        friendAdapter.notifyDataSetChanged();
                    }

                    // A page of fewer than 20 items is taken as the last one: 20 items leaves
                    // loading on, while 7 items turns it off.
                    if (friendResponse.getData().getData().size() < 20) {
                        finishLoad(false);
                    } else {
                        finishLoad(true);
                    }

                    loadingDialog.hideLoading();
                } else {//无数据
                    // An empty first page hides the list; an empty follow-up page leaves the rows
                    // already shown in place.
                    if (refreshing) {
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                    }
                }
            } else {
                refreshListView.setVisibility(View.GONE);
            }
        }
        // Runs for every reply, whatever the tag or code.
        loadingDialog.hideLoading();
    }

    /**
     * Closes both the header and the footer and tells the list whether scrolling may load another
     * page.
     */
    private void finishLoad(boolean hasMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The recipient is taken from the tapped friend in every mode. Only
                // "huihuayemian" also replaces the card's mobile, name, head image and industry.
                imIdentifier = friendList.get(position).getIm_Identifier();
                if (source.equals("huihuayemian")){
                    mobile=friendList.get(position).getMobile();
                    userName = friendList.get(position).getUsername();
                    headImage = friendList.get(position).getHeaderimg();
                    // Section ids 8, 3 and 4 each pick their own industry label; any other id, for
                    // example 5, falls through to the last label.
                    if (friendList.get(position).getSection_id()==8){
                        industry="法拍房";
                    }else  if (friendList.get(position).getSection_id()==3){
                        industry="新房二手房";
                    }else  if (friendList.get(position).getSection_id()==4){
                        industry="商业租赁";
                    }else {
                        industry="金融服务";
                    }
                }
                {
                    // A head image value with no "http" anywhere in it is treated as a relative
                    // path and joined to a fixed host; a value containing it is loaded as is.
                    if (!friendList.get(position).getHeaderimg().contains("http")) {
                        String url = "http://www.image-host.example/" + friendList.get(position).getHeaderimg();
                        // Colour c4 is shown while the image loads and also if the load fails.
                        Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4)).into(shareImage1);
                    } else {
                        String url = friendList.get(position).getHeaderimg();
                        Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4)).into(shareImage1);
                    }
                    // Only the first slot of the popup is filled, matching the single visible slot
                    // set up in initSharePopup.
                    shareName1.setText(friendList.get(position).getUsername());
                    showSharePopup();
                }
            }
        });
    }

    public void initSharePopup() {
        // The popup view and window are built once; later calls only reapply the settings below.
        if (sharePopupView == null) {
            sharePopupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pw_share_layout, null);
            shareLayout1 = (LinearLayout) sharePopupView.findViewById(R.id.share_layout1);
            shareLayout2 = (LinearLayout) sharePopupView.findViewById(R.id.share_layout2);
            shareLayout3 = (LinearLayout) sharePopupView.findViewById(R.id.share_layout3);
            shareLayout4 = (LinearLayout) sharePopupView.findViewById(R.id.share_layout4);
            shareLayout5 = (LinearLayout) sharePopupView.findViewById(R.id.share_layout5);

            shareImage1 = (ImageView) sharePopupView.findViewById(R.id.share_image);
            shareImage2 = (ImageView) sharePopupView.findViewById(R.id.share_image2);
            shareImage3 = (ImageView) sharePopupView.findViewById(R.id.share_image3);
            shareImage4 = (ImageView) sharePopupView.findViewById(R.id.share_image4);
            shareImage5 = (ImageView) sharePopupView.findViewById(R.id.share_image5);

            shareName1 = (TextView) sharePopupView.findViewById(R.id.share_name);
            shareName2 = (TextView) sharePopupView.findViewById(R.id.share_name2);
            shareName3 = (TextView) sharePopupView.findViewById(R.id.share_name3);
            shareName4 = (TextView) sharePopupView.findViewById(R.id.share_name4);
            shareName5 = (TextView) sharePopupView.findViewById(R.id.share_name5);

            // Only the first slot is shown; the other four are INVISIBLE, so they keep their
            // layout space without being drawn.
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.INVISIBLE);
            shareLayout3.setVisibility(View.INVISIBLE);
            shareLayout4.setVisibility(View.INVISIBLE);
            shareLayout5.setVisibility(View.INVISIBLE);

            TextView cancleText = (TextView) sharePopupView.findViewById(R.id.app_share_cancle);
            TextView sureText = (TextView) sharePopupView.findViewById(R.id.app_share_ok);
            shareContentEdit = (EditText) sharePopupView.findViewById(R.id.share_content);
            nameText = (TextView) sharePopupView.findViewById(R.id.mingcheng);
            nameText.setText("[个人名片]" + userName);

            cancleText.setOnClickListener(this);
            sureText.setOnClickListener(this);

            // The popup covers the whole window.
            sharePopup = new PopupWindow(sharePopupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }

        // Focusable so the share text field can take keyboard input; ADJUST_RESIZE lets the popup
        // shrink above the keyboard.
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setAnimationStyle(R.style.PopupAnimation_Up);
        sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity after the 0.7 dimming applied in showSharePopup.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (shareResultDialog != null) {
            shareResultDialog.cancel();
            shareResultDialog = null;
        }

        // Each list is cleared and nulled only when it has items; an empty list is left as it is.
        if (friendList != null && friendList.size() > 0) {
            friendList.clear();
            friendList = null;
        }

        if (superiorList != null && superiorList.size() > 0) {
            superiorList.clear();
            superiorList = null;
        }

        if (tagList != null && tagList.size() > 0) {
            tagList.clear();
            tagList = null;
        }

        if (sharePopup != null) {
            // The popup is dismissed before the reference is dropped, so no popup window stays
            // attached to the destroyed activity.
            sharePopup.dismiss();
            sharePopup = null;
        }

        if (shareResultPopup != null) {
            shareResultPopup.dismiss();
            shareResultPopup = null;
        }

        if (conversation != null) {
            conversation = null;
        }
    }

    public void setSearchListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; any other action returns false and
                // gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyword is taken after the keyboard is hidden, and loadFriends then
                    // restarts from the first page.
                    searchKeyword = searchEdit.getText().toString();
                    loadFriends();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Scrolls to the first friend whose first_pinyin equals the touched letter, ignoring case.
     * With first_pinyin values a, b, b and the letter "B", index 1 is selected. If nothing
     * matches, or the list is empty, the list does not move.
     */
    private DLSideBar.OnTouchingLetterChangedListener sideBarListener = new DLSideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
            //该字母首次出现的位置
            if (friendList.size() > 0) {
                for (int i = 0; i < friendList.size(); i++) {
                    if (friendList.get(i).getFirst_pinyin().compareToIgnoreCase(s) == 0) {
                        listView.setSelection(i);
                        return;
                    }
                }
            }

        }
    };

}
