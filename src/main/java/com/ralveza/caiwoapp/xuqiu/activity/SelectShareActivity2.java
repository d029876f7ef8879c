/*
 * Lets the user pick up to five friends from a searchable, paged list and sends each of them a
 * plan as a custom instant message, optionally followed by a text message typed in the share
 * popup. A FriendRelation object fetches pages, and its replies come back through onResult, which
 * reads the refreshing flag to decide whether a reply replaces friendList or is appended to it.
 * Item clicks keep selectedIds and selectedUsers in step and mark adapter rows. The header's
 * confirm text fills the popup's five avatar slots from selectedUsers, and the popup's send button
 * walks selectedIds, opening one C2C conversation per friend. The window is dimmed while the popup
 * is shown and restored when it is dismissed.
 */
package com.ralveza.caiwoapp.xuqiu.activity;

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
import com.ralveza.caiwoapp.app.bean.QuDaoNewBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.im.adapter.QuDaoSelectAdapter;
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
 * Acts as the click listener for the header, search and popup buttons, and as the ResponseListener
 * that FriendRelation answers with a JSON string and a tag.
 */
public class SelectShareActivity2 extends BaseActivity implements View.OnClickListener,ResponseListener {
    private EditText searchEdit;
    private ImageView searchImage;
    /**
     * Sent with every first-page load. It starts empty, so the load started by onCreate carries no
     * search text.
     */
    private String keyword = "";
    private ListView listView;
    private TextView titleText;
    private ImageView backImage;
    private TextView rightText;
    private QuDaoNewBean friendResponse;//返回的结果。
    private LoadingDialog loadingDialog;//刷新提示框。
    /**
     * IM identifiers of the chosen friends, added and removed together with selectedUsers so both
     * lists keep the same order and length. The item click handler caps both at five, and the send
     * loop uses these ids as C2C peers.
     */
    private List<String> selectedIds = new ArrayList<>();//选中的id
    /**
     * Beans for the same friends, read by showSelectedAvatars to fill the popup's name and avatar
     * slots in selection order.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> selectedUsers = new ArrayList<>();
    private PopupWindow sharePopup;
    private View popupView;
    private LinearLayout shareLayout1, shareLayout2, shareLayout3, shareLayout4, shareLayout5;
    private ImageView shareImage1, shareImage2, shareImage3, shareImage4, shareImage5;
    private TextView shareName1, shareName2, shareName3, shareName4, shareName5;
    private LinearLayout rootLayout;
    private EditText messageEdit;
    private PopupWindow confirmPopup;
    /**
     * Reassigned for each recipient inside sendShareMessages. The anonymous send callbacks never
     * read it.
     */
    private TIMConversation conversation;
    private String title = "";//分享的方案名称
    private String clickHint = "点击该消息可查看详情";
    /**
     * Sent as the plan id inside every custom message.
     */
    private String planId;
    private String shareType = "";//分享的种类
    private String amount = "";
    /**
     * Serializes each LocationBean into the JSON carried by the custom message element.
     */
    private Gson gson = new Gson();

    private CustomerRelation friendManager;
    private FriendRelation friendHttp;
    /**
     * True while the next reply belongs to a first-page load (set in loadFriends), false after a
     * pull-up (set before loadNextPage). onResult reads it to choose between replacing and
     * appending, and to hide the list when a first page comes back empty.
     */
    private boolean refreshing;
    private PullToRefreshListView refreshListView;

    private QuDaoSelectAdapter adapter;
    private DLSideBar sideBar;
    /**
     * Rows currently shown. Index i here is list position i in the item click and side bar
     * handlers. On a first page onResult replaces this reference with a new list, which is why the
     * adapter is given it again through setItems.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> friendList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_share);

        // The dialog must exist before loadFriends, because onResult hides it whenever a reply
        // arrives.
        loadingDialog = new LoadingDialog(SelectShareActivity2.this);
        loadingDialog.showLoading();

        // Extras must be read before initSharePopup, which copies title into the popup header once
        // when the popup is built.
        loadExtras();
        // Views come before loadFriends because onResult writes to refreshListView, listView and
        // sideBar.
        initViews();

        loadFriends();

        // onClick and showSelectedAvatars use the popup's fields, so this must run before the
        // confirm button can be pressed.
        initSharePopup();

    }

    /**
     * Copies four string extras into fields, each only when present. A missing key leaves the
     * field's default: an empty string for title, shareType and amount, and null for planId.
     */
    public void loadExtras() {
        // getExtras returns null when the Intent carries no bundle, so every lookup below sits
        // behind this check.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("title") != null) {
                title = getIntent().getExtras().getString("title");
            }
            if (getIntent().getExtras().getString("planId") != null) {
                planId = getIntent().getExtras().getString("planId");
            }
            if (getIntent().getExtras().getString("leixing") != null) {
                shareType = getIntent().getExtras().getString("leixing");
            }
            if (getIntent().getExtras().getString("jine") != null) {
                amount = getIntent().getExtras().getString("jine");
            }
        }
    }

    /**
     * Looks up the header, search box, side bar and list, and attaches their listeners. onClick
     * routes by view id, so listeners registered here reach it.
     */
    public void initViews() {
        searchEdit = (EditText) findViewById(R.id.fapai_product_search_ed);
        searchEdit.setHint("请输入好友姓名");
        searchImage = (ImageView) findViewById(R.id.fapai_product_search_imageview);
        searchImage.setOnClickListener(this);
        initSearchListener();

        // Its letter listener is attached later, in onResult, once the first adapter exists.
        sideBar= (DLSideBar) findViewById(R.id.sb_index);

        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("选择分享好友");
        backImage.setOnClickListener(this);
        rightText = (TextView) findViewById(R.id.view_header_rightTx);
        // The right header text serves as the confirm button that opens the share popup.
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        rightText.setText("确定");

        rootLayout = (LinearLayout) findViewById(R.id.activity_select_share_layout);



        refreshListView = (PullToRefreshListView) findViewById(R.id.activity_select_share_listview);
        // The inner ListView of the pull-to-refresh wrapper. The adapter, item clicks, visibility
        // changes and setSelection all go through it.
        listView = refreshListView.getRefreshableView();
        rootLayout = (LinearLayout) findViewById(R.id.activity_select_share_layout);
        listView.setDividerHeight(0);
        // Further pages come through onPullUpToRefresh, and setLoadMore later switches that on or
        // off with setHasMoreData.
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        initRefresh();

    }

    /**
     * Registers the pull-down handler, which restarts from page one, and the pull-up handler,
     * which asks for the next page.
     */
    public void initRefresh() {

        // 下拉刷新事件
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 正在下拉
                loadFriends();
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 正在上拉
                refreshing = false;

                // Offline, no request is made and the pull-up indicator is closed directly, since
                // no reply will come to close it.
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    // friendHttp exists once loadFriends has run, which onCreate does.
                    if (friendHttp != null) {
                        friendHttp.loadNextPage();
                    }
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * Starts a first-page request with the current keyword. Setting refreshing tells onResult to
     * replace friendList rather than append.
     */
    public void loadFriends() {
        if (friendHttp == null) {
            // Created once and reused, so pages and keywords carry over between searches and
            // pull-ups. The tag passed here is the one onResult checks.
            friendHttp = new FriendRelation(this, "QingTengHaoYouHttp");
        }

        refreshing = true;

        //网络请求。
        friendHttp.setSectionId("0");
        friendHttp.setKeywords(keyword);
        friendHttp.loadFirstPage();
    }

    /**
     * Dispatches on view id. The header and search views register this listener in initViews, and
     * the share popup's buttons register it in initSharePopup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fapai_product_search_imageview:
                // Shown here because onResult hides it when the reply arrives.
                loadingDialog.showLoading();
                // Stored in keyword, so later pull-down refreshes repeat the same search.
                keyword = searchEdit.getText().toString();
                loadFriends();
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // Slots are filled before the popup opens so it shows the current selection. With
                // nothing selected, only a toast appears.
                if(selectedIds.size()>0){
                    showSelectedAvatars();
                    showSharePopup();
                }else{
                    ToastUtil.toastLongMessage("请选择要分享的人");
                }
                break;
            case R.id.app_share_cancle:
                sharePopup.dismiss();
                break;
            case R.id.app_share_ok://确定分享给好友。
                // Sends are queued before the popup closes. The activity later finishes from a
                // send callback once a send to the last recipient succeeds.
                sendShareMessages();//发送消息
                sharePopup.dismiss();
                break;
            case R.id.app_shareok_cancle:
                confirmPopup.dismiss();
                // Both confirm-popup buttons dismiss it and finish the activity; only this one
                // sets a result code first.
                setResult(MyApplication.designWidth);
                finish();
                break;
            case R.id.app_shareok_ok:
                confirmPopup.dismiss();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * For each selected id, in order, builds a plan LocationBean, serializes it with Gson into a
     * custom element and sends it over a C2C conversation. If messageEdit holds text, a separate
     * text message follows in the same conversation. Results arrive through callbacks: a failure
     * only shows a toast, and a successful send to the last id finishes the activity.
     */
    public void sendShareMessages() {
        for (int i = 0; i < selectedIds.size(); i++) {
            conversation = null;//每次要先将conversation置空！
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, selectedIds.get(i));
            LocationBean bean = new LocationBean();
            bean.setTitle(title);
            // The two values sit between fixed labels, and a unit suffix follows the amount; for
            // example, amount "50" ends the text with "50万元".
            bean.setContent("类型:  "+shareType+"  金额:  "+amount+"万元");
            bean.setImage("");
            bean.setType("plan");
            bean.setPlanId(planId);
            String message = gson.toJson(bean);
            TIMMessage msg = new TIMMessage();
            // 添加自定义消息
            TIMCustomElem elem = new TIMCustomElem();
            // String.getBytes uses the platform default charset, which is UTF-8 on Android, so the
            // payload is UTF-8 encoded JSON.
            elem.setData(message.getBytes());
            // addElement returns non-zero when it fails. Returning stops the loop, so later
            // recipients get nothing while earlier ones have already been sent their messages.
            if (msg.addElement(elem) != 0) {
                ToastUtil.toastLongMessage("分享失败");
                return;
            }
            // Final copies that the anonymous callbacks can capture. lastIndex is the same on
            // every pass and marks the final recipient.
            final int index = i;
            final int lastIndex = selectedIds.size() - 1;
            conversation.sendMessage(msg, new TIMValueCallBack() {//发送消息回调
                @Override
                public void onError(int code, String desc) {
                    ToastUtil.toastLongMessage("分享失败");
                }

                @Override
                public void onSuccess(Object arg0) {
                    // Success for any earlier recipient does nothing. A failure on the last one
                    // leaves the activity open with only a toast.
                    if (index == lastIndex) {
                        finish();
                    }
                }
            });

            //发送文本消息
            if (!messageEdit.getText().toString().equals("")) {
                TIMTextElem text = new TIMTextElem();
                text.setText(messageEdit.getText().toString());
                TIMMessage msg2 = new TIMMessage();
                msg2.addElement(text);
                conversation.sendMessage(msg2, new TIMValueCallBack() {//发送消息回调
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastLongMessage("分享失败");
                    }

                    @Override
                    public void onSuccess(Object arg0) {
                        if (index == lastIndex) {
                            finish();
                        }
                    }
                });
            }

        }
    }
    /**
     * 打开分享弹框。
     */
    public void showSharePopup() {
        // Anchored at the bottom of rootLayout. The 0.7 alpha dims the activity window, and the
        // dismiss listener set in initSharePopup sets it back to 1.
        sharePopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }
    /**
     * 处理网络加载的列表结果。
     */
    @Override
    public void onResult(String json, String tag) {
        if(tag.equals("QingTengHaoYouHttp")) {
            friendResponse = JsonUtils.fromJson(json, QuDaoNewBean.class);

            refreshListView.setVisibility(View.VISIBLE);
            // Code "1" is the success path. Any other code hides the whole list and turns off
            // loading more.
            if (friendResponse.getCode().equals("1")) {
                if(friendResponse.getData()!=null) {
                    // An empty page after a first-page load hides the list. After a pull-up it
                    // only stops further loading and keeps the rows already shown.
                    if (friendResponse.getData().getData().isEmpty()) {
                        setLoadMore(false);
                        if (refreshing) {
                            listView.setVisibility(View.GONE);
                            refreshListView.setVisibility(View.GONE);
                        }
                    } else {

                        listView.setVisibility(View.VISIBLE);

                        //刷新的，
                        if (refreshing) {
                            // Replaces the list reference with the page just received, so rows
                            // from earlier searches are dropped.
                            friendList = friendResponse.getData().getData();

                            // Rows whose IM id is already chosen are marked again, so the picks
                            // made before a search or refresh stay checked in the new list.
                            for (int i = 0; i < friendList.size(); i++) {
                                if (selectedIds.contains(friendList.get(i).getIm_Identifier())) {
                                    friendList.get(i).setIsSelect("select");
                                }
                            }

                            listView.setVisibility(View.VISIBLE);
                        } else {
                            //加载更多的。
                            friendList.addAll(friendResponse.getData().getData());
                        }

                        // The first non-empty reply creates the adapter and attaches the side bar
                        // and item listeners once. Later replies hand over friendList with
                        // setItems, because on a first page it is a new object.
                        if (adapter == null) {
                            adapter = new QuDaoSelectAdapter(friendList);
                            listView.setAdapter(adapter);
                            sideBar.setOnTouchingLetterChangedListener(sideBarListener);

                            setItemClickListener();
                        } else {
                            adapter.setItems(friendList);
                            adapter.notifyDataSetChanged();
                        }

                        // A page shorter than 20 rows is taken as the last one: a 20-row page
                        // keeps loading enabled, while a 19-row page turns it off.
                        if (friendResponse.getData().getData().size() < 20) {
                            setLoadMore(false);
                        } else {
                            setLoadMore(true);
                        }

                        loadingDialog.hideLoading();
                    }
                }else{
                    // Null data is handled like an empty page: the list is hidden only on a
                    // first-page load.
                    if (refreshing) {
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                    }
                    setLoadMore(false);
                }
            } else {
                setLoadMore(false);
                refreshListView.setVisibility(View.GONE);
            }
        }
        loadingDialog.hideLoading();
    }
    /**
     * 设置上下拉菜单的加载更多与刷新
     */
    private void setLoadMore(boolean isHasMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(isHasMore);
    }


    /**
     * Toggles a friend's selection on tap, using the IM id to decide whether the friend is already
     * chosen. The cap of five matches the five avatar slots in the popup.
     */
    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes friendList, the same list the adapter was given.
                String identifierId = friendList.get(position).getIm_Identifier();
                if (!selectedIds.contains(identifierId)) {
                    if (selectedIds.size() < 5) {
                        selectedIds.add(identifierId);
                        selectedUsers.add(friendList.get(position));

                        // The flag is set on the adapter's row, and notifyDataSetChanged below
                        // redraws it.
                        adapter.items.get(position).setIsSelect("select");
                    } else {
                        // A sixth pick is refused, and the selection lists and rows stay as they
                        // were.
                        ToastUtil.toastLongMessage("最多同时可分享给五位好友哦");
                    }
                } else {
                    // List.remove(Object) matches with equals against the bean at this position,
                    // while the id is removed by its string value.
                    selectedUsers.remove(friendList.get(position));
                    selectedIds.remove(identifierId);
                    adapter.items.get(position).setIsSelect("unselect");
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * 初始化分享弹框。
     */
    public void initSharePopup() {
        if (popupView == null) {
            // Inflated with a null parent, so the root's layout params from XML are ignored, and
            // the PopupWindow below sets both sizes to MATCH_PARENT.
            popupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pw_share_layout, null);

            shareLayout1 = (LinearLayout) popupView.findViewById(R.id.share_layout1);
            shareLayout2 = (LinearLayout) popupView.findViewById(R.id.share_layout2);
            shareLayout3 = (LinearLayout) popupView.findViewById(R.id.share_layout3);
            shareLayout4 = (LinearLayout) popupView.findViewById(R.id.share_layout4);
            shareLayout5 = (LinearLayout) popupView.findViewById(R.id.share_layout5);

            shareImage1 = (ImageView) popupView.findViewById(R.id.share_image);
            shareImage2 = (ImageView) popupView.findViewById(R.id.share_image2);
            shareImage3 = (ImageView) popupView.findViewById(R.id.share_image3);
            shareImage4 = (ImageView) popupView.findViewById(R.id.share_image4);
            shareImage5 = (ImageView) popupView.findViewById(R.id.share_image5);

            shareName1 = (TextView) popupView.findViewById(R.id.share_name);
            shareName2 = (TextView) popupView.findViewById(R.id.share_name2);
            shareName3 = (TextView) popupView.findViewById(R.id.share_name3);
            shareName4 = (TextView) popupView.findViewById(R.id.share_name4);
            shareName5 = (TextView) popupView.findViewById(R.id.share_name5);
            messageEdit = (EditText) popupView.findViewById(R.id.share_content);

            TextView shareTitle = (TextView) popupView.findViewById(R.id.mingcheng);
            // Set only once here, so title must be loaded from the extras before the first call.
            shareTitle.setText(title);

            TextView cancleBtn = (TextView) popupView.findViewById(R.id.app_share_cancle);
            cancleBtn.setOnClickListener(this);
            TextView shareBtn = (TextView) popupView.findViewById(R.id.app_share_ok);
            shareBtn.setOnClickListener(this);
            sharePopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

        }
        // Focusable so messageEdit can take keyboard input. Outside touches dismiss the popup, and
        // adjust-resize lets its content resize when the keyboard opens.
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setAnimationStyle(R.style.PopupAnimation_Up);
        sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Restores full window alpha however the popup is closed, undoing the dimming from
        // showSharePopup.
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();



        if (friendManager != null) {
            friendManager.cancel();
            friendManager = null;
        }
        // Each list is cleared and nulled only when it is non-empty; an empty list keeps its
        // reference.
        if (friendList != null && friendList.size() > 0) {
            friendList.clear();
            friendList = null;
        }

        if (selectedUsers != null && selectedUsers.size()>0){
            selectedUsers.clear();
            selectedUsers = null;
        }

        if (selectedIds != null && selectedIds.size() > 0) {
            selectedIds.clear();
            selectedIds = null;
        }
        if (sharePopup != null) {
            sharePopup.dismiss();
            sharePopup = null;
        }
        if (confirmPopup != null) {
            confirmPopup.dismiss();
            confirmPopup = null;
        }

        if (conversation!=null){
            conversation = null;
        }
    }
    /**
     * 显示选中好友的头像和名字，最多5个。
     */
    public void showSelectedAvatars() {
        if (selectedUsers.size() == 1) {//一个选中人。
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.GONE);
            shareLayout3.setVisibility(View.GONE);
            shareLayout4.setVisibility(View.GONE);
            shareLayout5.setVisibility(View.GONE);
            shareName1.setText(selectedUsers.get(0).getUsername());

            // Avatar values without "http" are treated as relative paths and prefixed with the
            // fixed base; for example, "img/a.png" becomes the base followed by "img/a.png".
            // Values containing "http" anywhere are loaded as given.
            if(!selectedUsers.get(0).getHeaderimg().contains("http")){
                String url = "http://www.shareapp.example/"+selectedUsers.get(0).getHeaderimg();
                // Glide loads with the application context, shows color c4 both while loading and
                // on error, and skips the fade animation.
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage1);
            }else{
                String url = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage1);
            }
        } else if (selectedUsers.size() == 2) {
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.GONE);
            shareLayout4.setVisibility(View.GONE);
            shareLayout5.setVisibility(View.GONE);
            shareName1.setText(selectedUsers.get(0).getUsername());
            shareName2.setText(selectedUsers.get(1).getUsername());

            if(!selectedUsers.get(0).getHeaderimg().contains("http")){
                String url = "http://www.shareapp.example/"+selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage1);
            }else{
                String url = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage1);
            }
            if(!selectedUsers.get(1).getHeaderimg().contains("http")){
                String url = "http://www.shareapp.example/"+selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage2);
            }else{
                String url = selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage2);
            }
        } else if (selectedUsers.size() == 3) {
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.VISIBLE);
            shareLayout4.setVisibility(View.GONE);
            shareLayout5.setVisibility(View.GONE);
            shareName1.setText(selectedUsers.get(0).getUsername());
            shareName2.setText(selectedUsers.get(1).getUsername());
            shareName3.setText(selectedUsers.get(2).getUsername());

            if(!selectedUsers.get(0).getHeaderimg().contains("http")){
                String url = "http://www.shareapp.example/"+selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage1);
            }else{
                String url = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage1);
            }
            if(!selectedUsers.get(1).getHeaderimg().contains("http")){
                String url = "http://www.shareapp.example/"+selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage2);
            }else{
                String url = selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage2);
            }
            if(!selectedUsers.get(2).getHeaderimg().contains("http")){
                String url = "http://www.shareapp.example/"+selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage3);
            }else{
                String url = selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage3);
            }
        } else if (selectedUsers.size() == 4) {
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.VISIBLE);
            shareLayout3.setVisibility(View.VISIBLE);
            shareLayout4.setVisibility(View.VISIBLE);
            shareLayout5.setVisibility(View.GONE);
            shareName1.setText(selectedUsers.get(0).getUsername());
            shareName2.setText(selectedUsers.get(1).getUsername());
            shareName3.setText(selectedUsers.get(2).getUsername());
            shareName4.setText(selectedUsers.get(3).getUsername());

            if(!selectedUsers.get(0).getHeaderimg().contains("http")){
                String url = "http://www.shareapp.example/"+selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage1);
            }else{
                String url = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage1);
            }
            if(!selectedUsers.get(1).getHeaderimg().contains("http")){
                String url = "http://www.shareapp.example/"+selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage2);
            }else{
                String url = selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage2);
            }
            if(!selectedUsers.get(2).getHeaderimg().contains("http")){
                String url = "http://www.shareapp.example/"+selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage3);
            }else{
                String url = selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage3);
            }
            if(!selectedUsers.get(3).getHeaderimg().contains("http")){
                String url = "http://www.shareapp.example/"+selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage4);
            }else{
                String url = selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage4);
            }
        } else if (selectedUsers.size() == 5) {//五个选中人。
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

            if(!selectedUsers.get(0).getHeaderimg().contains("http")){
                String url = "http://www.shareapp.example/"+selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage1);
            }else{
                String url = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage1);
            }
            if(!selectedUsers.get(1).getHeaderimg().contains("http")){
                String url = "http://www.shareapp.example/"+selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage2);
            }else{
                String url = selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage2);
            }
            if(!selectedUsers.get(2).getHeaderimg().contains("http")){
                String url = "http://www.shareapp.example/"+selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage3);
            }else{
                String url = selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage3);
            }
            if(!selectedUsers.get(3).getHeaderimg().contains("http")){
                String url = "http://www.shareapp.example/"+selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage4);
            }else{
                String url = selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage4);
            }
            if(!selectedUsers.get(4).getHeaderimg().contains("http")){
                String url = "http://www.shareapp.example/"+selectedUsers.get(4).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage5);
            }else{
                String url = selectedUsers.get(4).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(url).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImage5);
            }

        }
    }

    /**
     * Scrolls to the first row whose first_pinyin equals the touched letter, ignoring case:
     * touching "b" stops at the first "B" row. Without a match the list stays where it is.
     */
    private DLSideBar.OnTouchingLetterChangedListener sideBarListener = new DLSideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            if (friendList.size() > 0) {
                for(int i=0;i<friendList.size();i++){
                    if (friendList.get(i).getFirst_pinyin().compareToIgnoreCase(s)==0 ) {
                        listView.setSelection(i);
                        return;
                    }
                }

            }
        }
    };

    /**
     * The keyboard's Search action hides the soft keyboard, stores the typed keyword and starts a
     * first-page load, returning true to consume the event. Other actions return false and get
     * their default handling. Unlike the search icon, this path does not show the loading dialog.
     */
    public void initSearchListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SelectShareActivity2.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    keyword = searchEdit.getText().toString();
                    loadFriends();
                    return true;
                }
                return false;
            }
        });
    }

}
