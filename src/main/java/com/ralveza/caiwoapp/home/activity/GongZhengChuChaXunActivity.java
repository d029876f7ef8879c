package com.ralveza.caiwoapp.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.GongzhengChuBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.adapter.NotaryQueryAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.coupon.CityPopup;
import com.ralveza.caiwoapp.home.http.NotarizationRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.MessagePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity allows users to view a list of公证处 (notary offices) based on the selected city
 * and keywords entered in the search bar.
 */
public class GongZhengChuChaXunActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private NotarizationRequest request; // Network request to fetch data

    private RelativeLayout rootLayout; // Root layout of the activity
    private ImageView backImage, searchIcon; // Back button and search icon
    private TextView titleText, emptyText; // Title and placeholder text for empty state
    private EditText searchInput; // Input field for search
    private ListView listView; // ListView to display the list of公证处
    private NotaryQueryAdapter adapter; // Adapter for ListView
    private List<GongzhengChuBean.DataBean> items = new ArrayList<>(); // List to hold公证处 data

    private LoadingDialog loadingDialog; // Loading dialog

    /**
     * Both values start empty and are sent unchanged with every request. Nothing in this class
     * assigns cityCode.
     */
    public String keyword = "", cityCode = ""; // Search keyword and selected city code

    private GongzhengChuBean responseBean; // Bean to hold the response data

    private CityPopup cityPopup; // Popup for selecting a city
    private MessagePopup messagePopup; // Popup to display messages

    public TextView cityText; // TextView to display the selected city

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the layout for the activity
        setContentView(R.layout.activity_immovable_property);

        // Initialize UI components
        emptyText = (TextView) findViewById(R.id.zhengxin_wushuju_kongyemian_tetxview);
        searchInput = (EditText) findViewById(R.id.budongchan_qudao_search_ed);
        searchIcon = (ImageView) findViewById(R.id.budongchan_qudao_search_img);
        searchIcon.setOnClickListener(this);
        cityText = (TextView) findViewById(R.id.chengshi_select_textview);
        cityText.setOnClickListener(this);
        cityText.setVisibility(View.VISIBLE); // Make city text visible
        rootLayout = (RelativeLayout) findViewById(R.id.activity_immovable_property_layout);
        // The dialog must exist before requestData runs, because requestData calls showLoading.
        loadingDialog = new LoadingDialog(this);

        // Set up search listener and initial views
        setupSearchListener();
        // listView is assigned here, before any request is sent, since onResult depends on it.
        initViews();

        // Request data unless a "type" extra is provided
        if (getIntent() != null && getIntent().getExtras()!=null ) {
            // A non-empty "type" extra skips the first request. With no extras at all, the request
            // always runs.
            if (TextUtils.isEmpty(getIntent().getExtras().getString("type")))
                requestData();
        } else {
            requestData();
        }
    }

    /**
     * Initializes the UI components.
     */
    public void initViews() {
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("公证处");
        listView = (ListView) findViewById(R.id.activity_immovable_property_listview);
    }

    /**
     * Initiates a network request to fetch the list of公证处.
     */
    public void requestData() {
        loadingDialog.showLoading(); // Show loading dialog
        // One request object is reused for every search. Keyword and city are set on it again
        // before each execute.
        if (request == null) {
            request = new NotarizationRequest(this, "ImmovablePropertyHttp");
        }
        request.setKeywords(keyword);
        request.setCityId(cityCode);
        request.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                // Finish the activity when back button is clicked
                this.finish();
                break;
            case R.id.budongchan_qudao_search_img:
                // Perform search on search icon click
                keyword = searchInput.getText().toString();
                requestData();
                break;
            case R.id.chengshi_select_textview:
                // Show city selection popup
                if (cityPopup == null) {
                    cityPopup = new CityPopup(GongZhengChuChaXunActivity.this, rootLayout);
                }
                cityPopup.togglePopup();
                break;
        }
    }

    @Override
    public void onResult(String result, String tag) {
        // Only the tag given to NotarizationRequest is handled. For any other tag the loading
        // dialog stays visible.
        if (tag.equals("ImmovablePropertyHttp")) {
            loadingDialog.hideLoading(); // Hide loading dialog
            responseBean = JsonUtils.fromJson(result, GongzhengChuBean.class);

            // The list is shown only for code "1" with a non-empty data list. An empty list and
            // any other code both show the empty-state text.
            if (responseBean != null && responseBean.getCode().equals("1")) {
                if (responseBean.getData() != null && !responseBean.getData().isEmpty()) {
                    listView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);

                    // items now refers to the response list itself, not to a copy of it.
                    items = responseBean.getData();

                    // The adapter is created on the first non-empty result. Later results replace
                    // its data and refresh the list.
                    if (adapter == null) {
                        adapter = new NotaryQueryAdapter(this, items);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setDataList(items);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    listView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            } else {
                listView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets up a listener for the search input field to handle search actions.
     */
    public void setupSearchListener() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Other actions return false so
                // their default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hide keyboard and perform search on search action in keyboard
                    ((InputMethodManager) searchInput.getContext().getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchInput.getText().toString();
                    requestData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clean up resources on activity destruction
        if (request != null) {
            request.cancel();
            request = null;
        }

        if (items != null) {
            items.clear();
            items = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }

        if (cityPopup != null) {
            cityPopup.dismissPopup();
            cityPopup.release();
            cityPopup = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Call super to keep default behavior on resume
    }

    /**
     * Shows a popup message to the user.
     */
    public void showPopup(String title) {
        // The popup is built once and then reused; later calls only replace its content.
        if (messagePopup == null) {
            messagePopup = new MessagePopup(GongZhengChuChaXunActivity.this, rootLayout, title, "", "");
        } else {
            messagePopup.setContent(title, "", "");
        }
        messagePopup.show();
    }
}
