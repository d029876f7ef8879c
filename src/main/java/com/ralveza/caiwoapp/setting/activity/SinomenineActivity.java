/*
 * Shows a searchable list of channel contacts fetched from the server. onCreate builds the views
 * and loads once with an empty keyword; the search icon or the keyboard's search action copies the
 * edit text into keyword and loads again. onResult flattens the reply's data, groups and values
 * into friends, hands that list to the adapter and shows either the list or the empty text.
 * Tapping a row opens ChannelDetailsNewActivity with that friend's details.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.QingTengHaoYouBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.adapter.GroupMemberAdapter;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.request.FriendRelation;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SinomenineActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ListView listView;
    private QingTengHaoYouBean response;
    /**
     * Read by the click listener by list-view position, so it must hold the rows in the order the
     * adapter shows them.
     */
    private List<QingTengHaoYouBean.DataBean.GroupBean.ValueBean> friends = new ArrayList<>();
    private GroupMemberAdapter adapter;
    /**
     * Created once and reused for every search; onResult checks for its tag "qingtenghaoyou".
     */
    private FriendRelation presenter;
    private LoadingDialog loadingDialog;
    private TextView emptyTx;
    private EditText searchEdit;
    /**
     * Empty on the first load; set from the search edit, untrimmed, on every search.
     */
    private String keyword = "";
    private ImageView searchImg;
    private TextView titleTx;
    private ImageView backImg;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sinomenine);

        loadingDialog = new LoadingDialog(SinomenineActivity.this);

        initViews();

        loadFriends();
    }

    public void initViews() {

        searchImg = (ImageView) findViewById(R.id.kehu_qudao_search_img);
        searchImg.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.kehu_qudao_search_ed);
        setSearchAction();

        emptyTx = (TextView) findViewById(R.id.activity_sinomenine_empty);

        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleTx = (TextView) findViewById(R.id.view_header_title_Tx);
        titleTx.setText("渠道列表");
        listView = (ListView) findViewById(R.id.activity_sinomenine_listview);
        backImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kehu_qudao_search_img:
                keyword = searchEdit.getText().toString();
                loadFriends();
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    /**
     * Sends the current keyword. onResult hides the loading dialog whatever tag the reply carries.
     */
    public void loadFriends() {
        loadingDialog.showLoading();
        if (presenter == null) {
            presenter = new FriendRelation(this, "qingtenghaoyou");
        }
        presenter.setKeywords(keyword);
        presenter.execute();
    }

    @Override
    public void onResult(String result, String from) {
        if (from.equals("qingtenghaoyou")) {
            response = JsonUtils.fromJson(result, QingTengHaoYouBean.class);
            if (response.getCode().equals("1")) {
                // A null or empty data list and any code other than "1" both show the empty text,
                // and in both cases friends keeps its previous contents.
                if (response.getData() == null || response.getData().isEmpty()) {
                    listView.setVisibility(View.GONE);
                    emptyTx.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    emptyTx.setVisibility(View.GONE);
                    // a new search replaces the previous results
                    friends.clear();
                    // Example: two data entries whose groups hold 3 and 2 values give five
                    // friends, in data order, then group order.
                    for (int i = 0; i < response.getData().size(); i++) {
                        for (int j = 0; j < response.getData().get(i).getGroup().size(); j++) {
                            friends.addAll(response.getData().get(i).getGroup().get(j).getValue());
                        }
                    }
                    showFriends(friends);
                }
            } else {
                listView.setVisibility(View.GONE);
                emptyTx.setVisibility(View.VISIBLE);
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * The first call creates the adapter with friendsList; later calls swap its items and redraw.
     * The item listener is set again on every call, replacing the previous one.
     */
    public void showFriends(List<QingTengHaoYouBean.DataBean.GroupBean.ValueBean> friendsList) {
        if (adapter == null) {
            adapter = new GroupMemberAdapter(friendsList);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(friendsList);
            adapter.notifyDataSetChanged();
        }
        setItemClickListener();
    }

    public void setItemClickListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes friends directly, which matches the tapped row only while the
                // adapter shows that list in the same order.
                String id2 = friends.get(position).getUsername();
                Intent intent = new Intent(SinomenineActivity.this, ChannelDetailsNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userName", id2);
                bundle.putString("user_id", String.valueOf(friends.get(position).getUser_id()));
                bundle.putString("touxiang", friends.get(position).getHeaderimg());
                bundle.putString("shoujihao", friends.get(position).getMobile());
                bundle.putString("identifier", friends.get(position).getIm_Identifier());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Handles only IME_ACTION_SEARCH: it hides the keyboard from the focused view's window, runs
     * the search and returns true to consume the action. Any other action returns false.
     */
    public void setSearchAction() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchEdit.getText().toString();
                    loadFriends();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Cancels any pending request, clears and drops the list, and hides the dialog before dropping
     * it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }

        if (friends != null) {
            friends.clear();
            friends = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
