/*
 * Shows the phone-contact list returned by an address-book request and lets the user search it by
 * a typed key, jump through it with a letter side bar, and invite a contact by SMS or through the
 * code screen. Every network call reports back through onResult, which tells requests apart by the
 * flag string each one was built with. The contact request fills, sorts and binds the list, and
 * the SMS request opens the messaging app. phoneNumber is set when the invite popup opens and is
 * read later, when the SMS reply arrives. searchResults is shared by the adapter and the side bar,
 * so the side bar always jumps within the list that was loaded last.
 */
package com.ralveza.caiwoapp.management.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.DuanXinBean;
import com.ralveza.caiwoapp.app.bean.TongXunLuNewBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.adapter.ContactListAdapter;
import com.ralveza.caiwoapp.management.popup.InviteMethodPopup;
import com.ralveza.caiwoapp.management.request.AddressBook;
import com.ralveza.caiwoapp.management.request.CustomerImport;
import com.ralveza.caiwoapp.management.request.ImportBook;
import com.ralveza.caiwoapp.management.request.SmsInviteCode;
import com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PinyinUtils;
import com.ralveza.caiwoapp.utils.cehuasousuo.DLSideBar;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddFriendsListActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backButton;
    private TextView titleView;
    private ListView listView;
    private ImportBook contactRequestTask;
    private CustomerImport contactSyncHttp;
    private LoadingDialog loadingDialog;
    private EditText searchEdit;
    private ImageView searchButton;
    /**
     * friends is read by onActivityResult and cleared in onDestroy; the contact request fills
     * searchResults instead.
     */
    private List<TongXunLuNewBean.DataBean> friends = new ArrayList<>();

    private ContactListAdapter contactAdapter;

    private Gson gson;
    private DLSideBar sideBar;
    private LinearLayout inviteLayout;
    private InviteMethodPopup sharePopup;
    private TongXunLuNewBean response;
    private AddressBook addFriendHttp;
    private TextView emptyView;
    /**
     * Each non-empty contact reply reassigns this field to the reply's own list; the adapter and
     * the side-bar listener both read it.
     */
    private List<TongXunLuNewBean.DataBean> searchResults = new ArrayList<>();
    public int position;//当前点击item
    /**
     * Set by showInvitePopup and read when the SMS invite reply arrives, to address the smsto:
     * URI.
     */
    private String phoneNumber;
    private SmsInviteCode smsInviteHttp;
    // 返回结果是否可用
    private String resultFlag = "no";
    private String inviteType = "";
    /**
     * Emptied on every non-empty contact reply.
     */
    private List<String> pendingNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongxunlu2);
        loadingDialog = new LoadingDialog(this);
        loadInviteType();
        initViews();
        // Shown before the first request so that onResult can hide it; the empty key makes the
        // first request unfiltered.
        loadingDialog.showLoading();
        searchFriends("");
    }

    /**
     * Keeps the empty default unless the launching intent carries a non-null "type" extra; the
     * null checks cover an activity started without extras.
     */
    public void loadInviteType() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("type") != null) {
                inviteType = getIntent().getExtras().getString("type");
            }
        }
    }

    /**
     * One AddressBook request is created and reused for every search; its replies carry the flag
     * "TongXunLuAddFriendHttp", which onResult matches. The search key is sent as the mobile
     * parameter.
     */
    public void searchFriends(String searchKey) {
        if (addFriendHttp == null) {
            addFriendHttp = new AddressBook(this, "TongXunLuAddFriendHttp");
        }
        addFriendHttp.setMobile(searchKey);
        addFriendHttp.execute();
    }

    public void initViews() {
        sideBar = (DLSideBar) findViewById(R.id.allbrand_sidrbar);
        inviteLayout = findViewById(R.id.activity_tongxunlu_yaoqing_layout);
        emptyView = findViewById(R.id.message_kong_textview2);
        searchButton = findViewById(R.id.tianjiahaoyou_search_img2);
        searchEdit = findViewById(R.id.tianjiahaoyou_search_ed2);
        backButton = findViewById(R.id.view_header_back_Img);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.view_header_title_Tx);
        titleView.setText("通讯录联系人");
        listView = findViewById(R.id.actiivty_addfriends_listview);
        setupSearchListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                // The result code is set only when resultFlag differs from "no"; otherwise the
                // caller gets the default result of a finished activity.
                if (!resultFlag.equals("no")) {
                    setResult(MyApplication.designWidth);
                }
                finish();
                break;
            case R.id.tianjiahaoyou_search_img2:
                String searchKey = searchEdit.getText().toString();
                // Unlike the first load, this search does not show the loading dialog, although
                // onResult still hides it.
                searchFriends(searchKey);
                break;

        }
    }

    @Override
    public void onResult(String result, String flag) {
        if (flag.equals("TongXunLuAddFriendHttp")) {
            response = JsonUtils.fromJson(result, TongXunLuNewBean.class);
            if (response != null) {
                // Only code "1" with a non-empty data list replaces the rows. Any other reply
                // shows the empty view and leaves the adapter's previous rows in place.
                if (response.getCode().equals("1")) {
                    if (response.getData() != null && !response.getData().isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        pendingNames.clear();
                        searchResults = response.getData();
                        for (int i = 0; i < searchResults.size(); i++) {
                            // name_py holds the full pinyin. The single letter kept below is what
                            // the side bar looks up: if getFirstSpell returns "zs", substring(0,
                            // 1) keeps "z".
                            searchResults.get(i).setName_py(PinyinUtils.toPinyin(searchResults.get(i).getName()));
                            // A contact without a name is filed under "#".
                            String firstSpell = PinyinUtils.getFirstSpell(searchResults.get(i).getName());
                            searchResults.get(i).setFisrtSpell(firstSpell.isEmpty() ? "#" : firstSpell.substring(0, 1));
                        }
                        // Sorted in place with ComparatorPY before the adapter sees the list.
                        Collections.sort(searchResults, new TongXunLuNewBean.DataBean.ComparatorPY());
                        // The first non-empty reply creates the adapter and attaches the side-bar
                        // listener. Later replies only swap the data, so the listener is set once.
                        if (contactAdapter == null) {
                            contactAdapter = new ContactListAdapter(searchResults, AddFriendsListActivity.this);
                            listView.setAdapter(contactAdapter);
                            sideBar.setOnTouchingLetterChangedListener(sideBarListener);
                        } else {
                            contactAdapter.setData(searchResults);
                            contactAdapter.notifyDataSetChanged();
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (flag.equals("duanXinYaoQingHttp")) {
            // On code "1" the messaging app opens addressed to the number stored by
            // showInvitePopup, with the reply's SMS text prefilled as sms_body. Any other code
            // shows the server's message as a toast.
            DuanXinBean tBean = JsonUtils.fromJson(result, DuanXinBean.class);
            if (tBean.getCode().equals("1")) {
                Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                sendIntent.putExtra("sms_body", "" + tBean.getData().getSms());
                startActivity(sendIntent);
            } else {
                ToastUtil.toastShortMessage(tBean.getMsg());
            }
        }
        // Reached for every flag, so the dialog is hidden after both kinds of reply and after an
        // unmatched flag too.
        loadingDialog.hideLoading();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests still held are cancelled and their references dropped, and the dialog is hidden
        // before it is released.
        if (contactRequestTask != null) {
            contactRequestTask.cancel();
            contactRequestTask = null;
        }
        if (contactSyncHttp != null) {
            contactSyncHttp.cancel();
            contactSyncHttp = null;
        }
        if (friends != null && !friends.isEmpty()) {
            friends.clear();
            friends = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (smsInviteHttp != null) {
            smsInviteHttp.cancel();
            smsInviteHttp = null;
        }
        if (addFriendHttp != null) {
            addFriendHttp.cancel();
            addFriendHttp = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back handling matches the header back button. Returning true consumes the key, so the
        // default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!resultFlag.equals("no")) {
                setResult(MyApplication.designWidth);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 408 with result code MyApplication.designWidth is acted on. It sets
        // book status 1 on the friends entry at position and rebinds the adapter to friends. The
        // bound check skips the update when friends is too short, for example position 3 with two
        // entries.
        if (requestCode == 408) {
            if (resultCode == MyApplication.designWidth && contactAdapter != null && position < friends.size()) {
                friends.get(position).setBook_status(1);
                contactAdapter.setData(friends);
                contactAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 搜索联系人
     */
    public void setupSearchListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query and is consumed; returning
                // false for other actions keeps the editor's default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The focused view's window token is used to close the keyboard before the
                    // request is sent.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String searchKey = searchEdit.getText().toString();
                    searchFriends(searchKey);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 返回邀请方式
     */
    public void handleInviteChannel(String channel) {
        // "weixin" opens MyNewCodeActivity and "duanxin" sends the SMS invite request; any other
        // channel does nothing.
        if (channel.equals("weixin")) {
            Intent intent = new Intent(AddFriendsListActivity.this, MyNewCodeActivity.class);
            startActivity(intent);
        } else if (channel.equals("duanxin")) {
            sendSmsInvite();
        }
    }

    public void sendSmsInvite() {
        // Built once and reused; its reply carries the flag "duanXinYaoQingHttp" for onResult. No
        // number is passed here, because onResult reads phoneNumber when the reply arrives.
        if (smsInviteHttp == null) {
            smsInviteHttp = new SmsInviteCode(AddFriendsListActivity.this, "duanXinYaoQingHttp");
        }
        smsInviteHttp.execute();
    }

    public void showInvitePopup(String mobileNum) {
        // Stored before the popup opens, so a later SMS choice knows which number to address.
        phoneNumber = mobileNum;
        // Created on the first call and anchored to inviteLayout; later calls reuse the same
        // popup.
        if (sharePopup == null) {
            sharePopup = new InviteMethodPopup(AddFriendsListActivity.this, inviteLayout);
        }
        sharePopup.togglePopup();
    }
    
    /**
     * 字母索引
     */
    private DLSideBar.OnTouchingLetterChangedListener sideBarListener = new DLSideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Scans searchResults from the top and scrolls to the first row whose letter matches
            // the touched one, ignoring case. For example, touching "B" stops at the first row
            // filed under "b". If no row matches, the list does not move.
            if (searchResults.size() > 0) {
                for (int i = 0; i < searchResults.size(); i++) {
                    if (searchResults.get(i).getFisrtSpell().compareToIgnoreCase(s) == 0) {
                        listView.setSelection(i);
                        return;
                    }
                }
            }
        }
    };
}
