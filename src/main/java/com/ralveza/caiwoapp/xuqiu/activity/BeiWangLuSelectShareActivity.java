/*
 * Shows a searchable, paged list of friends from which the user ticks up to five, then sends each
 * ticked friend an IM card with an optional text note. FriendRelation results come back through
 * onResult, and the isRefresh flag decides whether a page replaces or extends the users list that
 * the adapter, row clicks and side bar all index into. selectedIds and selectedUsers are filled
 * and emptied together by row clicks: the ids drive sending and the beans drive the avatar
 * preview. Confirming fills the preview, opens a dimming bottom popup, and its OK button calls
 * sendShareMessages. That method finishes the activity once the last recipient's send succeeds.
 * The popup and its note field are built by initSharePopup at the end of onCreate, and both
 * showSelectedAvatars and sendShareMessages read them.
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
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick up to five friends and send each of them a shared card over Tencent IM, with
 * an optional note. The friend list is paged through FriendRelation, and results arrive in
 * onResult, matched by tag.
 */
public class BeiWangLuSelectShareActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private DLSideBar sideBar;
    private TextView emptyTx;
    private QuDaoSelectAdapter adapter;
    private ImageView backImg;
    private TextView titleTx, rightTx;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private LinearLayout listLayout;
    /**
     * Starts empty and changes only when a search is triggered by the search image or the
     * keyboard's search action, so typing alone does not change the query sent by loadFriends.
     */
    private String searchKeyword = "";
    private EditText searchEd;
    private ImageView searchImg,shareImg1,shareImg2,shareImg3,shareImg4,shareImg5;
    private LoadingDialog loadingDialog;
    /**
     * Created lazily in loadFriends and kept for the activity's lifetime, so a pull-up can ask the
     * same request object for the next page.
     */
    private FriendRelation haoYouHttp;
    private CustomerRelation messageSender;
    /**
     * Reassigned to a C2C conversation for each recipient inside the sendShareMessages loop, then
     * dropped in onDestroy.
     */
    private TIMConversation conversation;
    private PopupWindow sharePopup,shareOkPopup;
    private View shareView;
    /**
     * Set to true by loadFriends and to false by a pull-up, then read in onResult: true replaces
     * users with the new page, false appends to it.
     */
    private boolean isRefresh;
    /**
     * Holds IM identifiers, capped at five by the row-click handler. Entries are added and removed
     * together with selectedUsers, so both lists stay in the same order.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<QuDaoNewBean.DataBeanX.DataBean> selectedUsers = new ArrayList<>();
    /**
     * Read from the "title" extra. It is used as the card title and as the popup heading, and
     * stays empty when the extra is missing.
     */
    private String shareTitle = "";
    private LinearLayout shareLayout1, shareLayout2, shareLayout3, shareLayout4, shareLayout5;
    private TextView shareName1, shareName2, shareName3, shareName4, shareName5;
    private EditText shareContent;
    private ShareIndexRequest shareCountHttp;
    /**
     * Becomes the content of every card sent. onCreate replaces it with another text when the
     * stored position is "A1" or "F".
     */
    private String tipText = "点击该消息可查看学堂";
    /**
     * Placed on each card through setTeachId. It stays null when the "productId" extra is absent.
     */
    private String productId;
    private Gson gson = new Gson();
    /**
     * Backing rows for the list. Row clicks and the side bar index into it by position, so it must
     * match what the adapter shows.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_share);
        // The stored position value picks which hint text goes into the card. It is checked once
        // here, before any message can be sent.
        if (SpUtils.getInstance(this).getputPositionTrue().equals("A1") || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
            tipText = "点击该消息可查看公海";
        }
        loadingDialog = new LoadingDialog(this);
        // Shown before the first request and dismissed in onResult once a response arrives.
        loadingDialog.showLoading();
        // Order matters here: extras are read before initSharePopup, which copies shareTitle into
        // the popup heading when it inflates. The views are found before loadFriends, because
        // onResult touches refreshListView and listView.
        readIntentExtras();
        initViews();
        loadFriends();
        initSharePopup();
    }

    /**
     * Both extras are optional. A missing bundle or key leaves shareTitle empty and productId
     * null.
     */
    public void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("title") != null) {
                shareTitle = getIntent().getExtras().getString("title");
            }
            if(getIntent().getExtras().getString("productId")!=null){
                productId = getIntent().getExtras().getString("productId");
            }
        }
    }

    /**
     * Finds the header, search bar, side bar and list views and wires the click, search and
     * refresh listeners, using this activity as the single click handler.
     */
    public void initViews() {
        searchEd = (EditText) findViewById(R.id.fapai_product_search_ed);
        searchEd.setHint("请输入好友姓名");
        searchImg = (ImageView) findViewById(R.id.fapai_product_search_imageview);
        searchImg.setOnClickListener(this);
        initSearch();

        sideBar = (DLSideBar) findViewById(R.id.sb_index);
        emptyTx = (TextView) findViewById(R.id.zanwu_kefenxaingderen);
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleTx = (TextView) findViewById(R.id.view_header_title_Tx);
        titleTx.setText("选择分享好友");
        backImg.setOnClickListener(this);
        rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        rightTx.setVisibility(View.VISIBLE);
        rightTx.setOnClickListener(this);
        rightTx.setText("确定");

        listLayout = (LinearLayout) findViewById(R.id.activity_select_share_layout);
        refreshListView = (PullToRefreshListView) findViewById(R.id.activity_select_share_listview);
        // The inner ListView, not the wrapper, gets the adapter, item clicks and side-bar
        // scrolling.
        listView = refreshListView.getRefreshableView();
        listLayout = (LinearLayout) findViewById(R.id.activity_select_share_layout);

        listView.setDividerHeight(0);

        // Loading the next page is triggered by scrolling to the end, and the pull-up gesture is
        // turned off.
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        initRefresh();
    }

    public void initRefresh() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page. The indicator is closed at once instead
                // of waiting for the response, and setLoadMore closes it again when the page
                // arrives.
                loadFriends();
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Makes onResult append the next page instead of replacing the list.
                isRefresh = false;
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (haoYouHttp != null) {
                        haoYouHttp.loadNextPage();
                    }
                } else {
                    // With no network no response will arrive to call setLoadMore, so the footer
                    // indicator is reset here.
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * Always restarts from the first page. isRefresh = true tells onResult to replace the list
     * rather than append. The FriendRelation instance is reused so that loadMore continues from
     * the same request state.
     */
    public void loadFriends() {
        if (haoYouHttp == null) {
            haoYouHttp = new FriendRelation(this, "QingTengHaoYouHttp");
        }
        isRefresh = true;
        haoYouHttp.setSectionId("0");
        haoYouHttp.setKeywords(searchKeyword);
        haoYouHttp.loadFirstPage();
    }

    @Override
    public void onClick(View v) {
        // This single handler serves the header buttons, the search image and the popup buttons,
        // told apart by view id.
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // The popup opens only when at least one friend is selected. The avatars are
                // filled first so the popup shows the current selection.
                if (selectedIds.size() > 0) {
                    showSelectedAvatars();
                    showSharePopup();
                } else {
                    ToastUtil.toastLongMessage("请选择要分享的人");
                }
                break;
            case R.id.fapai_product_search_imageview:
                // Unlike the keyboard search action, the search image also shows the loading
                // dialog, which onResult hides.
                loadingDialog.showLoading();
                searchKeyword = searchEd.getText().toString();
                loadFriends();
                break;
            case R.id.app_share_cancle:
                sharePopup.dismiss();
                break;
            case R.id.app_share_ok:
                // sendShareMessages only queues the sends and returns, so the popup closes before
                // any send callback runs.
                sendShareMessages();
                sharePopup.dismiss();
                break;
            // Both buttons of the second popup close the activity. The cancel button also sets
            // designWidth as the result code first.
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
     * Created lazily with the "school" mark and run after the last recipient's card is sent. Its
     * response reaches onResult under the tag "shareCountHttp", which only hides the loading
     * dialog.
     */
    public void reportShare() {
        if (shareCountHttp == null) {
            shareCountHttp = new ShareIndexRequest(this, "shareCountHttp");
        }
        shareCountHttp.setMark("school");
        shareCountHttp.execute();
    }

    /**
     * For each selected identifier, builds a C2C conversation and sends a custom message whose
     * data is the LocationBean card as JSON. If the note field is not empty, a separate text
     * message follows. Only the callbacks for the last index finish the activity. For example,
     * with three recipients lastIndex is 2, so the sends for indexes 0 and 1 succeed silently
     * while index 2 reports the share, shows a toast and finishes. The earlier callbacks are never
     * waited for.
     */
    public void sendShareMessages() {
        for (int i=0;i<selectedIds.size();i++) {
            conversation = null;
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, selectedIds.get(i));
            LocationBean info = new LocationBean();
            info.setTitle(shareTitle);
            info.setContent(tipText);
            info.setImage("");
            info.setType("talentschool");
            info.setTeachId(productId);

            // The card is serialized with Gson and stored as raw bytes from String.getBytes, which
            // uses the platform default charset.
            final String locationString = gson.toJson(info);
            TIMMessage msg = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();
            elem.setData(locationString.getBytes());

            //将elem添加到消息
            if (msg.addElement(elem) != 0) {
                ToastUtil.toastShortMessage("分享失败");
                return;
            }

            // The index and last index are copied into finals so the anonymous callback can
            // compare them. lastIndex is recomputed on each pass from selectedIds.size().
            final int finalI = i;
            final int lastIndex = selectedIds.size() - 1;
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    ToastUtil.toastShortMessage("分享失败");
                }

                @Override
                public void onSuccess(TIMMessage msg) {//发送消息成功
                    if(finalI==lastIndex){
                        reportShare();
                        ToastUtil.toastShortMessage("已发送");
                        finish();
                    }
                }
            });

            // The note is read from the popup's EditText on each pass. It goes out as its own text
            // message on the same conversation, right after the card, without waiting for the
            // card's callback.
            if (!shareContent.getText().toString().equals("")) {
                TIMTextElem elem2 = new TIMTextElem();
                elem2.setText(shareContent.getText().toString());
                //将elem添加到消息
                TIMMessage msg2 = new TIMMessage();
                msg2.addElement(elem2);
                final int finalI2 = i;
                conversation.sendMessage(msg2, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                    @Override
                    public void onError(int code, String desc) {//发送消息失败
                        ToastUtil.toastShortMessage("分享失败");
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {//发送消息成功
                        // The last recipient's note success also calls finish, separately from the
                        // card callback.
                        if(finalI2==lastIndex){
                            finish();
                        }
                    }
                });
            }

        }
    }

    /**
     * Shows the popup anchored at the bottom of the list layout and dims the activity window to
     * 70% alpha. The dismiss listener set in initSharePopup restores full alpha.
     */
    public void showSharePopup() {
        sharePopup.showAtLocation(listLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("QingTengHaoYouHttp")) {
            response = JsonUtils.fromJson(result,QuDaoNewBean.class);
            refreshListView.setVisibility(View.VISIBLE);
            if (response.getCode().equals("1")) {
                if (response.getData()!=null&&!response.getData().getData().isEmpty()) {
                    listView.setVisibility(View.VISIBLE);
                    if (isRefresh) {
                        // users now refers to the response's own list. The adapter receives this
                        // same reference below, so row positions in clicks and in adapter.items
                        // line up.
                        users = response.getData().getData();
                        //设置列表选中
                        for (int i = 0; i < users.size(); i++) {
                            if (selectedIds.contains(users.get(i).getIm_Identifier())) {
                                users.get(i).setIsSelect("select");
                            }
                        }
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        users.addAll(response.getData().getData());
                    }
                    if (adapter == null) {
                        adapter = new QuDaoSelectAdapter(users);
                        listView.setAdapter(adapter);
                        sideBar.setOnTouchingLetterChangedListener(sideBarListener);
                        initItemClick();
                    } else {
                        adapter.setItems(users);
                        adapter.notifyDataSetChanged();
                    }
                    // A short page ends paging. For example, a page of 20 rows keeps scroll
                    // loading on, while a page of 7 turns it off.
                    if(response.getData().getData().size()<20){
                        setLoadMore(false);
                    }else{
                        setLoadMore(true);
                    }
                    loadingDialog.hideLoading();

                } else {
                    if (isRefresh) {
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                    }
                }
            } else {
                refreshListView.setVisibility(View.GONE);
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * Each tap toggles the tapped row. Selecting adds the identifier and bean and sets "select" on
     * the row. Deselecting removes both and sets "unselect". adapter.notifyDataSetChanged then
     * redraws the mark.
     */
    public void initItemClick() {
        //item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String imIdentifier = users.get(position).getIm_Identifier();
                if (!selectedIds.contains(imIdentifier)) {
                    // The cap is five. A sixth tap on an unselected row shows a toast and changes
                    // nothing.
                    if (selectedIds.size() < 5) {
                        selectedIds.add(imIdentifier);
                        selectedUsers.add(users.get(position));
                        adapter.items.get(position).setIsSelect("select");
                    } else {
                        ToastUtil.toastLongMessage("最多同时可分享给五位好友哦");
                    }
                } else {
                    selectedUsers.remove(users.get(position));
                    selectedIds.remove(imIdentifier);
                    adapter.items.get(position).setIsSelect("unselect");
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Inflates the popup content only once, guarded by shareView, and keeps references to its five
     * avatar slots, name views and note field. The popup fills the screen and is focusable so the
     * note can be typed into. SOFT_INPUT_ADJUST_RESIZE lets the keyboard resize the popup instead
     * of covering it.
     */
    public void initSharePopup() {
        if (shareView == null) {
            shareView = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.pw_share_layout, null);
            shareLayout1 = (LinearLayout) shareView.findViewById(R.id.share_layout1);
            shareLayout2 = (LinearLayout) shareView.findViewById(R.id.share_layout2);
            shareLayout3 = (LinearLayout) shareView.findViewById(R.id.share_layout3);
            shareLayout4 = (LinearLayout) shareView.findViewById(R.id.share_layout4);
            shareLayout5 = (LinearLayout) shareView.findViewById(R.id.share_layout5);
            shareImg1 = (ImageView) shareView.findViewById(R.id.share_image);
            shareImg2 = (ImageView) shareView.findViewById(R.id.share_image2);
            shareImg3 = (ImageView) shareView.findViewById(R.id.share_image3);
            shareImg4 = (ImageView) shareView.findViewById(R.id.share_image4);
            shareImg5 = (ImageView) shareView.findViewById(R.id.share_image5);
            shareName1 = (TextView) shareView.findViewById(R.id.share_name);
            shareName2 = (TextView) shareView.findViewById(R.id.share_name2);
            shareName3 = (TextView) shareView.findViewById(R.id.share_name3);
            shareName4 = (TextView) shareView.findViewById(R.id.share_name4);
            shareName5 = (TextView) shareView.findViewById(R.id.share_name5);
            shareContent = (EditText) shareView.findViewById(R.id.share_content);
            TextView productTitle = (TextView) shareView.findViewById(R.id.mingcheng);
            // The heading is set only at inflate time, so shareTitle must already be read from the
            // intent.
            productTitle.setText(shareTitle);

            TextView cancleTx = (TextView) shareView.findViewById(R.id.app_share_cancle);
            cancleTx.setOnClickListener(this);
            TextView okTx = (TextView) shareView.findViewById(R.id.app_share_ok);
            okTx.setOnClickListener(this);
            sharePopup = new PopupWindow(shareView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        }
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setAnimationStyle(R.style.PopupAnimation_Up);
        sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Undoes the 0.7 dimming from showSharePopup, however the popup is closed.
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
        if (messageSender != null) {
            messageSender.cancel();
            messageSender = null;
        }
        if (users != null && users.size() > 0) {
            users.clear();
            users = null;
        }
        if (selectedUsers != null && selectedUsers.size() > 0) {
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
        if (shareOkPopup != null) {
            shareOkPopup.dismiss();
            shareOkPopup = null;
        }
        if (conversation != null) {
            conversation = null;
        }
    }

    /**
     * For a selection of one to five, shows that many avatar slots and hides the rest, then fills
     * each name and avatar in selection order. For example, three selected friends make slots 1–3
     * visible and slots 4–5 gone. A size of zero is never reached, because onClick checks
     * selectedIds first. Each image loads through Glide with color c4 as placeholder and error
     * image and with animation off.
     */
    public void showSelectedAvatars() {
        if (selectedUsers.size() == 1) {
            shareLayout1.setVisibility(View.VISIBLE);
            shareLayout2.setVisibility(View.GONE);
            shareLayout3.setVisibility(View.GONE);
            shareLayout4.setVisibility(View.GONE);
            shareLayout5.setVisibility(View.GONE);
            shareName1.setText(selectedUsers.get(0).getUsername());
            // A header path without "http" is treated as relative and given a fixed host prefix.
            // Any other path is loaded as it is. This check is repeated for every slot below.
            if(!selectedUsers.get(0).getHeaderimg().contains("http")){
                String imagePath = "http://www.app.example/" + selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg1);
            }else{
                String imagePath = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg1);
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
                String imagePath = "http://www.app.example/" + selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg1);
            }else{
                String imagePath = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg1);
            }
            if(!selectedUsers.get(1).getHeaderimg().contains("http")){
                String imagePath1 = "http://www.app.example/" + selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath1)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg2);
            }else{
                String imagePath1 = selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath1)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg2);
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
                String imagePath = "http://www.app.example/" + selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg1);
            }else{
                String imagePath = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg1);
            }
            if(!selectedUsers.get(1).getHeaderimg().contains("http")){
                String imagePath1 = "http://www.app.example/" + selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath1)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg2);
            }else{
                String imagePath1 = selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath1)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg2);
            }
            if(!selectedUsers.get(2).getHeaderimg().contains("http")){
                String imagePath2 = "http://www.app.example/" + selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath2)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg3);
            }else{
                String imagePath2 = selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath2)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg3);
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
                String imagePath = "http://www.app.example/" + selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg1);
            }else{
                String imagePath = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg1);
            }
            if(!selectedUsers.get(1).getHeaderimg().contains("http")){
                String imagePath1 = "http://www.app.example/" + selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath1)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg2);
            }else{
                String imagePath1 = selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath1)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg2);
            }
            if(!selectedUsers.get(2).getHeaderimg().contains("http")){
                String imagePath2 = "http://www.app.example/" + selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath2)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg3);
            }else{
                String imagePath2 = selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath2)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg3);
            }
            if(!selectedUsers.get(3).getHeaderimg().contains("http")){
                String imagePath3 = "http://www.app.example/" + selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath3)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg4);
            }else{
                String imagePath3 = selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath3)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg4);
            }
        } else if (selectedUsers.size() == 5) {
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
                String imagePath = "http://www.app.example/" + selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg1);
            }else{
                String imagePath = selectedUsers.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg1);
            }
            if(!selectedUsers.get(1).getHeaderimg().contains("http")){
                String imagePath1 = "http://www.app.example/" + selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath1)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg2);
            }else{
                String imagePath1 = selectedUsers.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath1)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg2);
            }
            if(!selectedUsers.get(2).getHeaderimg().contains("http")){
                String imagePath2 = "http://www.app.example/" + selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath2)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg3);
            }else{
                String imagePath2 = selectedUsers.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath2)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg3);
            }
            if(!selectedUsers.get(3).getHeaderimg().contains("http")){
                String imagePath3 = "http://www.app.example/" + selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath3)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg4);
            }else{
                String imagePath3 = selectedUsers.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath3)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg4);
            }
            if(!selectedUsers.get(4).getHeaderimg().contains("http")){
                String imagePath4 = "http://www.app.example/" + selectedUsers.get(4).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath4)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg5);
            }else{
                String imagePath4 = selectedUsers.get(4).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(imagePath4)
                        .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(shareImg5);
            }
        }
    }

    /**
     * The most recently parsed friend-list response. It is overwritten on every friend-list
     * result.
     */
    private QuDaoNewBean response;

    /**
     * Scrolls to the first row whose first_pinyin equals the touched letter, ignoring case, so "b"
     * jumps to the first "B" row. With no match or an empty list, the position stays as it is.
     */
    private DLSideBar.OnTouchingLetterChangedListener sideBarListener = new DLSideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String section) {
            if (users.size() > 0) {
                for (int i = 0; i < users.size(); i++) {
                    //根据侧边栏字母滚动到对应位置
                    if (users.get(i).getFirst_pinyin().compareToIgnoreCase(section) == 0) {
                        listView.setSelection(i);
                        return;
                    }
                }
            }
        }

    };

    /**
     * Only the keyboard's search action reloads. It hides the keyboard, copies the text into
     * searchKeyword and calls loadFriends. Other actions return false so the default handling
     * still runs.
     */
    public void initSearch() {
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //搜索监听事件
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) searchEd.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window token comes from the currently focused view, which here is
                    // expected to be the search field.
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    searchKeyword = searchEd.getText().toString();
                    loadFriends();
                    return true;
                }
                return false;
            }

        });
    }

    /**
     * Closes both refresh indicators and records whether scroll loading may ask for another page.
     */
    private void setLoadMore(boolean canLoadMore){
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(canLoadMore);
    }


}
