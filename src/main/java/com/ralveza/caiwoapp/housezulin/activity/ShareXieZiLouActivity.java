/*
 * Lets the user pick up to five friends from a paged, searchable friend list and sends each of
 * them an office-building share card through the Tencent IM SDK. onCreate reads the card fields
 * from the intent extras, wires the views, starts the first page request through FriendRelation
 * and builds the confirmation popup. Pages come back through onResult, which either replaces or
 * appends to friendList depending on isRefresh. Row taps keep selectedIds and selectedFriends in
 * step, the header confirm button fills the popup's avatar slots from selectedFriends, and the
 * popup's OK button calls sendShareMessages, which sends one card per selected identifier.
 */
package com.ralveza.caiwoapp.housezulin.activity;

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
 * Serves as the single click handler for the header, search and popup buttons, and as the
 * ResponseListener that receives FriendRelation results, which it tells apart by request id.
 */
public class ShareXieZiLouActivity extends BaseActivity implements View.OnClickListener,ResponseListener{

    // 初始化title
    private TextView titleText,rightText;
    private ImageView backImage,searchButton;

    // 刷新列表相关
    private PullToRefreshListView refreshListView;
    private ListView listView;

    // 异步操作
    private FriendRelation friendListTask;

    // 其他
    private boolean isRefresh;
    /**
     * Holds the most recently parsed page; onResult assigns it and then reads it in the same call.
     */
    private QuDaoNewBean response;

    // 适配器
    private QuDaoSelectAdapter adapter;

    // 分享相关
    private LinearLayout shareLayout,avatarLayout1,avatarLayout2,avatarLayout3,avatarLayout4,avatarLayout5;
    private PopupWindow sharePopup,shareOkPopup;
    private View popupView;
    private ImageView avatarImage1;
    private ImageView avatarImage2;
    private ImageView avatarImage3;
    private ImageView avatarImage4;
    private ImageView avatarImage5;
    private TextView nameText1,nameText2,nameText3,nameText4,nameText5;
    private EditText shareContent;
    private CustomerRelation requestHandler;
    /**
     * Card fields copied into every LocationBean sent; each keeps its default when
     * readIntentExtras finds no matching extra, and productId stays null in that case.
     */
    private String title="",content="点击该消息可查看详情",productId,latitude="",longitude="";
    private Gson gson = new Gson();
    /**
     * Reassigned for every recipient inside the sending loop; the send callbacks do not read it.
     */
    private TIMConversation conversation;

    // 选中的人
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Kept in selection order, which is the order the popup fills its five avatar slots.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> selectedFriends = new ArrayList<>();

    // 搜索
    private EditText searchEdit;
    /**
     * Sent as the keywords on every first-page load, so a pull-down refresh repeats the last
     * search instead of clearing it.
     */
    private String searchKeyword = "";
    private DLSideBar sideBar;
    /**
     * The rows the adapter shows; replaced on a first page and appended to on later pages. Its
     * indexes are the ones used by the row click handler and the side index bar.
     */
    private List<QuDaoNewBean.DataBeanX.DataBean> friendList = new ArrayList<>();

    // 弹窗
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_share);
        // The dialog shown here is hidden again in onResult once the first page arrives.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        // Extras must be read before initSharePopup, which copies title into the popup heading
        // only when the popup view is first inflated.
        readIntentExtras();
        initViews();
        loadFriendList();
        initSharePopup();

    }

    /**
     * Each extra overwrites its field only when present as a string; the keys "lat" and "lot" feed
     * latitude and longitude.
     */
    public void readIntentExtras(){
        if(getIntent().getExtras() != null){
            if(getIntent().getExtras().getString("title") != null){
                title = getIntent().getExtras().getString("title");
            }
            if(getIntent().getExtras().getString("content") != null){
                content = getIntent().getExtras().getString("content");
            }
            if(getIntent().getExtras().getString("productId") != null){
                productId = getIntent().getExtras().getString("productId");
            } if(getIntent().getExtras().getString("lat") != null){
                latitude = getIntent().getExtras().getString("lat");
            } if(getIntent().getExtras().getString("lot") != null){
                longitude = getIntent().getExtras().getString("lot");
            }
        }

    }

    /**
     * Wires the search bar, side index bar, header and refresh list. Scroll-load is on and
     * pull-load is off, so later pages are requested when the list is scrolled to its end and
     * onPullUpToRefresh fires.
     */
    public void initViews(){

        searchEdit = (EditText)findViewById(R.id.fapai_product_search_ed);
        searchEdit.setHint("请输入好友姓名");
        searchButton = (ImageView)findViewById(R.id.fapai_product_search_imageview);
        searchButton.setOnClickListener(this);
        initSearchListener();
        sideBar = (DLSideBar)findViewById(R.id.sb_index);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView)findViewById(R.id.view_header_title_Tx);
        titleText.setText("选择分享好友");
        backImage.setOnClickListener(this);
        rightText = (TextView) findViewById(R.id.view_header_rightTx);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        rightText.setText("确定");
        shareLayout = (LinearLayout)findViewById(R.id.activity_select_share_layout);
        refreshListView = (PullToRefreshListView)findViewById(R.id.activity_select_share_listview);
        // The inner ListView of the refresh wrapper; the adapter, row clicks and side bar jumps
        // all go through it.
        listView = refreshListView.getRefreshableView();
        shareLayout = (LinearLayout)findViewById(R.id.activity_select_share_layout);
        listView.setDividerHeight(0);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        setRefreshListener();
    }

    public void setRefreshListener(){
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Starts a fresh first page and closes the header at once without waiting;
                // finishLoading closes it again when the result arrives.
                loadFriendList();
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cleared so that onResult appends the next page to friendList instead of
                // replacing it.
                isRefresh = false;
                // If NetUtils.hasNetwork returns false, the pull-up footer is closed without asking for another
                // page.
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    // The task is created by loadFriendList in onCreate, so it is null only if a
                    // pull-up arrives before that.
                    if(friendListTask != null){
                        friendListTask.loadNextPage();
                    }
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }

            }
        });
    }

    /**
     * Reuses one FriendRelation for every load so its paging state carries over to loadNextPage;
     * the id "QingTengHaoYouHttp" is the key onResult matches on.
     */
    public void loadFriendList(){
        if(friendListTask == null){
            friendListTask = new FriendRelation(this,"QingTengHaoYouHttp");
        }
        // isRefresh is set before the request so that onResult replaces the list instead of
        // appending to it.
        isRefresh = true;
        // The section id is fixed at "0" for every load from this screen.
        friendListTask.setSectionId("0");
        friendListTask.setKeywords(searchKeyword);
        friendListTask.loadFirstPage();
    }

    /**
     * Closes both the header and the footer, then passes the flag straight to setHasMoreData.
     * onResult passes true only when the page had 20 or more rows, and false for short pages,
     * empty pages and failure codes.
     */
    private void finishLoading(boolean emptyList){
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(emptyList);
    }

    /**
     * Popup buttons reach this switch because initSharePopup registers this activity as their
     * listener.
     */
    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // At least one friend must be chosen; the avatar slots are filled before the popup
                // is shown so it opens with the current selection.
                if (selectedIds.size() > 0) {
                    showSelectedAvatars();
                    showSharePopup();
                } else {
                    ToastUtil.toastLongMessage("请选择要分享的人");
                }
                break;
            case R.id.fapai_product_search_imageview:
                // The dialog shown here is hidden by onResult when the filtered first page
                // returns.
                loadingDialog.showLoading();
                searchKeyword = searchEdit.getText().toString();
                loadFriendList();
                break;
            case R.id.app_share_cancle:
                sharePopup.dismiss();
                break;
            case R.id.app_share_ok:
                // The sends are asynchronous, so the popup is dismissed right away; its dismiss
                // listener restores the window alpha.
                sendShareMessages();
                sharePopup.dismiss();
                break;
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
     * For each selected identifier it opens a C2C conversation, sends a custom element holding the
     * Gson JSON of a LocationBean typed "officebuilding", and then sends a separate text message
     * when the popup text box is not empty. The loop starts every send without waiting for any
     * callback.
     */
    public void sendShareMessages(){
        //发送消息
        for(int i=0; i<selectedIds.size();i++) {
            // Captured as final so the callbacks can compare it with the last index. With three
            // recipients, the first success callback for either message to index 2 finishes the
            // activity.
            final int position = i;
            conversation = null;
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, selectedIds.get(i));
            LocationBean location = new LocationBean();
            location.setTitle(title);
            location.setContent(content);
            location.setImage("");
            location.setType("officebuilding");
            location.setLongitude(longitude);
            location.setLatitude(latitude);
            location.setFangyuanId(productId);
            String locationMessage = gson.toJson(location);
            TIMMessage newMsg = new TIMMessage();
            TIMCustomElem location_elem = new TIMCustomElem();
            location_elem.setData(locationMessage.getBytes());
            // A non-zero return from addElement stops the whole loop; sends already started for
            // earlier recipients go ahead.
            if (newMsg.addElement(location_elem) != 0) {
                ToastUtil.toastLongMessage("分享失败");
                return;
            }
            conversation.sendMessage(newMsg, new TIMValueCallBack() {//发送消息回调
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    ToastUtil.toastLongMessage("分享失败");
                }

                @Override
                public void onSuccess(Object msg) {
                    if(selectedIds != null && position == selectedIds.size()-1) {
                        finish();
                    }
                }
            });
            // shareContent belongs to the popup view, so initSharePopup must have run before this
            // method is called.
            if(!shareContent.getText().toString().equals("")){
                TIMTextElem elem = new TIMTextElem();
                elem.setText(shareContent.getText().toString());
                TIMMessage Msg = new TIMMessage();
                Msg.addElement(elem);
                conversation.sendMessage(Msg, new TIMValueCallBack() {//发送消息回调
                    @Override
                    public void onError(int code, String desc) {//发送消息失败
                        ToastUtil.toastLongMessage("分享失败");
                    }

                    @Override
                    public void onSuccess(Object msg) {
                        if(selectedIds != null && position == selectedIds.size()-1) {
                            finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Anchors the full-screen popup at the bottom of shareLayout's window and dims the activity
     * window to alpha 0.7; the dismiss listener set in initSharePopup sets it back to 1.
     */
    public void showSharePopup(){
        sharePopup.showAtLocation(shareLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onResult(String result, String requestId) {
        // Results that arrive after onDestroy are ignored.
        if(loadingDialog == null){
            return;
        }
        // Only friend-list results are handled; any other request id falls through to the final
        // hideLoading.
        if(requestId.equals("QingTengHaoYouHttp")){
            // A response code of "1" is the success path; any other code hides the list and stops
            // both loading indicators.
            response = JsonUtils.fromJson(result,QuDaoNewBean.class);
            refreshListView.setVisibility(View.VISIBLE);
            if(response.getCode().equals("1")){
                if(response.getData()!=null&&!response.getData().getData().isEmpty()){
                    listView.setVisibility(View.VISIBLE);
                    // On a first page the list is replaced, and rows whose Im_Identifier is
                    // already in selectedIds are marked "select", so earlier choices stay visible
                    // after a new search or refresh.
                    if(isRefresh){
                        friendList = response.getData().getData();
                        for(int i=0;i<friendList.size();i++){
                            if(selectedIds.contains(friendList.get(i).getIm_Identifier())){
                                friendList.get(i).setIsSelect("select");
                            }
                        };
                        listView.setVisibility(View.VISIBLE);
                    }else{
                        friendList.addAll(response.getData().getData());
                    }
                    // The adapter is created on the first page that has rows; the side bar
                    // listener and row click handler are attached only then, so neither is active
                    // before such a page arrives.
                    if(adapter == null){
                        adapter = new QuDaoSelectAdapter(friendList);
                        listView.setAdapter(adapter);
                        sideBar.setOnTouchingLetterChangedListener(sideBarListener);
                        setItemClickListener();
                    }else{
                        adapter.setItems(friendList);
                        adapter.notifyDataSetChanged();
                    }

                    // Full pages are 20 rows: a page of 20 rows keeps scroll-loading enabled,
                    // while a page of 12 rows reports that no more data follows.
                    if(response.getData().getData().size()<20){
                        finishLoading(false);
                    }else{
                        finishLoading(true);
                    }
                    loadingDialog.hideLoading();
                }else{
                    // An empty first page hides the list; an empty later page leaves the rows
                    // already shown in place.
                    if(isRefresh){
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                    }
                    finishLoading(false);
                }
            }else{
                refreshListView.setVisibility(View.GONE);
                finishLoading(false);
            }
        }

        // Runs on every path, including unmatched request ids and empty or failed pages, so the
        // dialog is never left showing after a result.
        loadingDialog.hideLoading();
    }

    /**
     * Toggles the selection of the tapped row, using the row position directly as an index into
     * friendList.
     */
    public void setItemClickListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                String identifier = friendList.get(index).getIm_Identifier();
                // Deselecting removes the row from both selection lists and marks the adapter row
                // "unselect".
                if(selectedIds.contains(identifier)){
                    selectedFriends.remove(friendList.get(index));
                    selectedIds.remove(identifier);
                    adapter.items.get(index).setIsSelect("unselect");
                }else{
                    // Five is the cap because the popup has five avatar slots: with four chosen a
                    // tap is accepted, and with five a sixth tap only shows the toast.
                    if(selectedIds.size()<5) {
                        selectedIds.add(identifier);
                        selectedFriends.add(friendList.get(index));
                        adapter.items.get(index).setIsSelect("select");
                    }else{
                        ToastUtil.toastLongMessage("最多同时可分享给五位好友哦");
                    }
                }
                // Redraws the rows so the changed select mark appears.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Inflates pw_share_layout only once, guarded by popupView, looking up the five avatar slots,
     * name labels and the text box and setting the heading from title. The focus, touch, animation
     * and dismiss settings below are reapplied on every call.
     */
    public void initSharePopup(){
        if(popupView==null) {
            popupView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.pw_share_layout, null);
            avatarLayout1 = (LinearLayout)popupView.findViewById(R.id.share_layout1);
            avatarLayout2 = (LinearLayout)popupView.findViewById(R.id.share_layout2);
            avatarLayout3 = (LinearLayout)popupView.findViewById(R.id.share_layout3);
            avatarLayout4 = (LinearLayout)popupView.findViewById(R.id.share_layout4);
            avatarLayout5 = (LinearLayout)popupView.findViewById(R.id.share_layout5);
            avatarImage1 = (ImageView)popupView.findViewById(R.id.share_image);
            avatarImage2 = (ImageView)popupView.findViewById(R.id.share_image2);
            avatarImage3 = (ImageView)popupView.findViewById(R.id.share_image3);
            avatarImage4 = (ImageView)popupView.findViewById(R.id.share_image4);
            avatarImage5 = (ImageView)popupView.findViewById(R.id.share_image5);
            nameText1 = (TextView)popupView.findViewById(R.id.share_name);
            nameText2 = (TextView)popupView.findViewById(R.id.share_name2);
            nameText3 = (TextView)popupView.findViewById(R.id.share_name3);
            nameText4 = (TextView)popupView.findViewById(R.id.share_name4);
            nameText5 = (TextView)popupView.findViewById(R.id.share_name5);
            shareContent = (EditText)popupView.findViewById(R.id.share_content);
            ((TextView)popupView.findViewById(R.id.mingcheng)).setText(title);
            ((TextView)popupView.findViewById(R.id.app_share_cancle)).setOnClickListener(this);
            ((TextView)popupView.findViewById(R.id.app_share_ok)).setOnClickListener(this);
            sharePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        }
        // Focusable so the text box in the popup can take keyboard input; resize mode keeps it
        // visible above the soft keyboard.
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setAnimationStyle(R.style.PopupAnimation_Up);
        sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {//关闭时恢复窗口背景透明度

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Releases lists, popups and the dialog; each list is cleared and nulled only when it has
     * entries.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
        if(requestHandler != null){
            requestHandler.cancel();
            requestHandler = null;
        }
        if(friendList != null && friendList.size()>0){
            friendList.clear();
            friendList = null;
        }
        if(selectedFriends != null && selectedFriends.size()>0){
            selectedFriends.clear();
            selectedFriends = null;
        }
        if(selectedIds != null && selectedIds.size()>0){
            selectedIds.clear();
            selectedIds = null;
        }
        if(sharePopup!=null){
            sharePopup.dismiss();
            sharePopup = null;
        }
        if(shareOkPopup!=null){
            shareOkPopup.dismiss();
            shareOkPopup = null;
        }
        if(conversation != null){
            conversation = null;
        }
        // onResult checks this field, so it must be nulled here for results arriving later to be
        // dropped.
        if(loadingDialog != null){
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    /**
     * Scans friendList from the top and jumps to the first row whose first_pinyin equals the
     * touched letter, ignoring case. With rows A, A, B, C, touching "b" selects position 2; no
     * match leaves the list where it is, and only rows loaded so far are searched.
     */
    private DLSideBar.OnTouchingLetterChangedListener sideBarListener = new DLSideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            if(friendList.size()>0) {
                for (int i = 0; i < friendList.size(); i++) {
                    String pinyin = friendList.get(i).getFirst_pinyin();
                    if (pinyin.compareToIgnoreCase(s) == 0) {
                        listView.setSelection(i);
                        return;
                    }
                }
            }
        }
    };

    /**
     * Shows the first N of the five avatar slots, where N is the number of selected friends, sets
     * their names and loads each avatar with Glide, using colour c4 as placeholder and error
     * image. Sizes outside 1 to 5 leave the slots as they were.
     */
    public void showSelectedAvatars(){
        if(selectedFriends.size()==1){
            avatarLayout1.setVisibility(View.VISIBLE);
            avatarLayout2.setVisibility(View.GONE);
            avatarLayout3.setVisibility(View.GONE);
            avatarLayout4.setVisibility(View.GONE);
            avatarLayout5.setVisibility(View.GONE);
            nameText1.setText(selectedFriends.get(0).getUsername());
            String headImage;
            if(!selectedFriends.get(0).getHeaderimg().contains("http")){
                headImage = "http://www.rental-app.example/" + selectedFriends.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(headImage).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(0).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            }
        }else if(selectedFriends.size()==2){
            avatarLayout1.setVisibility(View.VISIBLE);
            avatarLayout2.setVisibility(View.VISIBLE);
            avatarLayout3.setVisibility(View.GONE);
            avatarLayout4.setVisibility(View.GONE);
            avatarLayout5.setVisibility(View.GONE);
            nameText1.setText(selectedFriends.get(0).getUsername());
            nameText2.setText(selectedFriends.get(1).getUsername());
            String headImage;
            if(!selectedFriends.get(0).getHeaderimg().contains("http")){
                headImage = "http://www.rental-app.example/" + selectedFriends.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(headImage).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(0).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            }
            if(!selectedFriends.get(1).getHeaderimg().contains("http")){
                headImage = "http://www.rental-app.example/" + selectedFriends.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(headImage).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage2);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(1).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage2);
            }
        }
        else if(selectedFriends.size()==3){
            avatarLayout1.setVisibility(View.VISIBLE);
            avatarLayout2.setVisibility(View.VISIBLE);
            avatarLayout3.setVisibility(View.VISIBLE);
            avatarLayout4.setVisibility(View.GONE);
            avatarLayout5.setVisibility(View.GONE);
            nameText1.setText(selectedFriends.get(0).getUsername());
            nameText2.setText(selectedFriends.get(1).getUsername());
            nameText3.setText(selectedFriends.get(2).getUsername());
            String headImage;
            if(!selectedFriends.get(0).getHeaderimg().contains("http")){
                headImage = "http://www.rental-app.example/" + selectedFriends.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(headImage).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(0).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            }
            if(!selectedFriends.get(1).getHeaderimg().contains("http")){
                headImage = "http://www.rental-app.example/" + selectedFriends.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(headImage).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage2);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(1).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage2);
            }
            if(!selectedFriends.get(2).getHeaderimg().contains("http")){
                headImage = "http://www.rental-app.example/" + selectedFriends.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(headImage).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage3);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(2).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage3);
            }
        }
        else if(selectedFriends.size()==4){
            avatarLayout1.setVisibility(View.VISIBLE);
            avatarLayout2.setVisibility(View.VISIBLE);
            avatarLayout3.setVisibility(View.VISIBLE);
            avatarLayout4.setVisibility(View.VISIBLE);
            avatarLayout5.setVisibility(View.GONE);
            nameText1.setText(selectedFriends.get(0).getUsername());
            nameText2.setText(selectedFriends.get(1).getUsername());
            nameText3.setText(selectedFriends.get(2).getUsername());
            nameText4.setText(selectedFriends.get(3).getUsername());
            String headImage;
            if(!selectedFriends.get(0).getHeaderimg().contains("http")){
                headImage = "http://www.rental-app.example/" + selectedFriends.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(headImage).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(0).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            }
            if(!selectedFriends.get(1).getHeaderimg().contains("http")){
                headImage = "http://www.rental-app.example/" + selectedFriends.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(headImage).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage2);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(1).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage2);
            }
            if(!selectedFriends.get(2).getHeaderimg().contains("http")){
                headImage = "http://www.rental-app.example/" + selectedFriends.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(headImage).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage3);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(2).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage3);
            }
            if(!selectedFriends.get(3).getHeaderimg().contains("http")){
                headImage = "http://www.rental-app.example/" + selectedFriends.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(headImage).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage4);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(3).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage4);
            }
        }
        else if(selectedFriends.size()==5){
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
            String headImage;
            if(!selectedFriends.get(0).getHeaderimg().contains("http")){
                headImage = "http://www.rental-app.example/" + selectedFriends.get(0).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(headImage).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(0).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage1);
            }
            if(!selectedFriends.get(1).getHeaderimg().contains("http")){
                headImage = "http://www.rental-app.example/" + selectedFriends.get(1).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(headImage).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage2);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(1).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage2);
            }
            if(!selectedFriends.get(2).getHeaderimg().contains("http")){
                headImage = "http://www.rental-app.example/" + selectedFriends.get(2).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(headImage).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage3);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(2).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage3);
            }
            if(!selectedFriends.get(3).getHeaderimg().contains("http")){
                headImage = "http://www.rental-app.example/" + selectedFriends.get(3).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(headImage).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage4);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(3).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage4);
            }
            if(!selectedFriends.get(4).getHeaderimg().contains("http")){
                headImage = "http://www.rental-app.example/" + selectedFriends.get(4).getHeaderimg();
                Glide.with(MyApplication.getInstance()).load(headImage).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage5);
            }else{
                Glide.with(MyApplication.getInstance()).load(selectedFriends.get(4).getHeaderimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(avatarImage5);
            }
        }
    }

    /**
     * Lets the keyboard's search action run the same search as the search button, except that no
     * loading dialog is shown on this path.
     */
    public void initSearchListener(){
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event)
            {
                switch (actionId)
                {
                    // Hides the keyboard using the currently focused view's window token before
                    // reloading.
                    case EditorInfo.IME_ACTION_SEARCH:
                        ((InputMethodManager)searchEdit.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(
                                        ShareXieZiLouActivity.this.getCurrentFocus()
                                                .getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                        // The keyword is stored before loadFriendList so that it is sent with the
                        // first-page request and reused by later refreshes.
                        searchKeyword = searchEdit.getText().toString();
                        loadFriendList();
                        // Returning true consumes the search action; any other action returns
                        // false so the default editor handling runs.
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }
}
