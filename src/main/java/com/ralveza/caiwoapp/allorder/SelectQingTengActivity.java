/*
 * Loads a list of channel entries through FriendRelation, lets the user filter it by name and pick
 * one, then reports the choice and closes. onCreate reads the section id, builds the views and
 * loads the list with an empty keyword, and the keyboard's search action reloads it with the typed
 * keyword. Tapping a row stores its user id in this activity and its username in the adapter. The
 * confirm button posts both values as an EventMessage of type "qudaohaoyou" on the default
 * EventBus. Responses arrive in onResult tagged "QingTengHaoYouHttp".
 */
package com.ralveza.caiwoapp.allorder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ralveza.caiwoapp.app.bean.QuDaoNewBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.request.FriendRelation;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectQingTengActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private LoadingDialog loadingDialog;
    private ImageView backButton;
    private TextView titleView;
    private TextView confirmButton;
    private ListView listView;
    private TextView emptyView;
    private EditText searchEdit;
    private ImageView searchButton;
    private QuDaoNewBean channelBean;
    private List<QuDaoNewBean.DataBeanX.DataBean> channels = new ArrayList<>();
    /**
     * Empty for the first load in onCreate; replaced by the search box text whenever the search
     * action runs.
     */
    private String keyword = "";
    private String sectionId = "";
    private FriendSelectAdapter channelAdapter;
    private FriendRelation channelPresenter;
    /**
     * Stays null until a row is tapped and is sent as the event id on confirm.
     */
    private String selectedUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_qingteng);
        sectionId = SpUtils.getInstance(this).getSection_id();
        // initViews must run before requestChannels, because the request shows the loading dialog
        // created there.
        initViews();
        requestChannels();
    }

    public void initViews() {
        loadingDialog = new LoadingDialog(this);
        backButton = findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.view_header_title_Tx);
        titleView.setText("渠道列表");
        confirmButton = findViewById(R.id.view_header_rightTx);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(this);
        listView = findViewById(R.id.orderListView_layout);
        emptyView = findViewById(R.id.orderListView_layout_empty);
        searchEdit = findViewById(R.id.fapai_product_search_ed);
        searchEdit.setHint("请输入渠道姓名");
        searchButton = findViewById(R.id.fapai_product_search_imageview);
        searchButton.setOnClickListener(this);
        // The search action and row taps are wired up only after the list and search views are
        // found.
        setupSearch();
        setupItemClick();
    }

    /**
     * The tag "QingTengHaoYouHttp" must match the check in onResult. The loading dialog shown
     * here is hidden in onResult.
     */
    public void requestChannels() {
        loadingDialog.showLoading();
        // Created once and reused, so each search only updates the keyword before running the
        // request again.
        if (channelPresenter == null) {
            channelPresenter = new FriendRelation(this, "QingTengHaoYouHttp");
        }
        channelPresenter.setKeywords(keyword);
        channelPresenter.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // A null adapter means no non-empty list has loaded yet, so a toast is shown; with
                // an adapter but no username selected, nothing is posted.
                if (channelAdapter != null) {
                    // Only a selected channel is posted back to the caller
                    if (!TextUtils.isEmpty(channelAdapter.selectedUsername)) {
                        EventMessage event = new EventMessage();
                        event.setType("qudaohaoyou");
                        event.setName(channelAdapter.selectedUsername);
                        event.setId(selectedUserId);
                        EventBus.getDefault().post(event);
                    }
                } else {
                    ToastUtil.toastLongMessage("请选择渠道");
                }
                // finish runs in every case, whether or not an event was posted.
                finish();
                break;
        }
    }

    @Override
    public void onResult(String res, String tag) {
        if (tag.equals("QingTengHaoYouHttp")) {
            channelBean = JsonUtils.fromJson(res, QuDaoNewBean.class);
            if (channelBean != null && channelBean.getCode().equals("1")) {
                // A non-empty result replaces channels and either creates the adapter on first use
                // or gives it the new list.
                if (channelBean.getData() != null && !channelBean.getData().getData().isEmpty()) {
                    channels = channelBean.getData().getData();
                    if (channelAdapter == null) {
                        channelAdapter = new FriendSelectAdapter(channels);
                        listView.setAdapter(channelAdapter);
                    } else {
                        channelAdapter.setItems(channels);
                        channelAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty result also clears the adapter's rows, so rows from an earlier
                    // search do not stay on screen.
                    channels = new ArrayList<>();
                    if (channelAdapter != null) {
                        channelAdapter.setItems(channels);
                        channelAdapter.notifyDataSetChanged();
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                // This final check decides visibility from the size of channels, so it overrides
                // the settings made in the branches above.
                if (channels.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        }
        // Runs for every callback, including other tags and failed parses, so the dialog shown in
        // requestChannels always closes.
        loadingDialog.hideLoading();
    }


    public void setupSearch() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a request; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden before the new request is sent.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchEdit.getText().toString();
                    requestChannels();
                    return true;
                }
                return false;
            }
        });
    }


    public void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes channels, the same list the adapter holds, so the id and
                // the name come from the same entry.
                selectedUserId = String.valueOf(channels.get(position).getUser_id());
                channelAdapter.selectedUsername = channels.get(position).getUsername();
                // Redraws the rows after the adapter's selected name changes.
                channelAdapter.notifyDataSetChanged();
            }
        });
    }

}
