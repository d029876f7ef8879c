/*
 * Lists service points filtered by a keyword and a city code, without paging: each request fetches
 * one result that replaces the whole list. requestData is the single entry point, called on start,
 * from the search icon and from the keyboard's search key. It reuses one CreditRequest and pushes
 * the keyword and cityCode into it every time. onResult switches between the list and the empty
 * text and hides the loading dialog that requestData opened. The city button toggles a
 * ZhengXinCityPopup anchored to the root layout.
 */
package com.ralveza.caiwoapp.home.activity;

import android.os.Bundle;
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
import com.ralveza.caiwoapp.home.adapter.OfficeListAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.CreditRequest;
import com.ralveza.caiwoapp.utils.ZhengXinCityPopup;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.MessagePopup;

import java.util.ArrayList;
import java.util.List;

public class ZhengXinWangDianActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backButton;
    private TextView titleView;
    private CreditRequest propertyHttp;
    private LoadingDialog loadingDialog;
    private ListView listView;
    private OfficeListAdapter adapter;
    private TextView emptyView;
    public TextView cityButton;
    private ImageView searchButton;
    /**
     * The search term and city id are sent with every request. Both start empty, and the first
     * load sends them that way.
     */
    public String keyword = "";
    public String cityCode = "";
    public String districtCode = "";
    private EditText searchEdit;
    private ZhengXinCityPopup cityPopup;
    private List<GongzhengChuBean.DataBean> dataList = new ArrayList<>();
    private GongzhengChuBean response;
    /**
     * Root layout used as the anchor for both popups.
     */
    private RelativeLayout layout;
    private MessagePopup searchPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_immovable_property);
        loadingDialog = new LoadingDialog(this);
        emptyView = (TextView) findViewById(R.id.zhengxin_wushuju_kongyemian_tetxview);
        searchEdit = (EditText) findViewById(R.id.budongchan_qudao_search_ed);
        searchButton = (ImageView) findViewById(R.id.budongchan_qudao_search_img);
        searchButton.setOnClickListener(this);
        cityButton = (TextView) findViewById(R.id.chengshi_select_textview);
        cityButton.setVisibility(View.VISIBLE);
        cityButton.setOnClickListener(this);
        layout = (RelativeLayout) findViewById(R.id.activity_immovable_property_layout);
        // searchEdit and layout are assigned above, before the listener and the popups use them.
        initSearchListener();
        initViews();
        // The first load runs with the empty keyword and city code.
        requestData();

    }
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.view_header_title_Tx);
        titleView.setText("征信网点");
        listView = (ListView) findViewById(R.id.activity_immovable_property_listview);

    }

    public void requestData() {
        // The dialog opens for every request and closes at the end of onResult.
        loadingDialog.showLoading();
        if (propertyHttp == null) {
            propertyHttp = new CreditRequest(this, "ImmovablePropertyHttp");
        }
        // Both filters are set on every call, because the one request object is reused across
        // searches.
        propertyHttp.setKeywords(keyword);
        propertyHttp.setCityId(cityCode);
        propertyHttp.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.budongchan_qudao_search_img:
                keyword = searchEdit.getText().toString();
                requestData();
                break;
            case R.id.chengshi_select_textview:
                // The city popup is built on the first tap and then reused. Each tap toggles it
                // open or closed.
                if (cityPopup == null) {
                    cityPopup = new ZhengXinCityPopup(this, layout);
                }
                cityPopup.togglePopup();
                break;
        }
    }

    @Override
    public void onResult(String result, String url) {
        if (url.equals("ImmovablePropertyHttp")) {
            response = JsonUtils.fromJson(result, GongzhengChuBean.class);
            // Writing "1".equals(...) keeps a null code on the failure path instead of throwing.
            if (response != null && "1".equals(response.getCode())) {
                if (response.getData() == null || response.getData().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // clear empties the previous list object, which the adapter may still hold
                    // until setItems below points it at the reply's list.
                    dataList.clear();
                    dataList = response.getData();
                    if (adapter == null) {
                        adapter = new OfficeListAdapter(this, dataList);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setItems(dataList);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
        // This sits outside the tag check, so every reply closes the dialog.
        loadingDialog.hideLoading();
    }

    public void initSearchListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. The keyboard is closed using the focused
                // view's window token before searching, and other actions return false so they
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchEdit.getText().toString();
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
        // Cancels the request, empties the list and dismisses the city popup, dropping each
        // reference.
        if (propertyHttp != null) {
            propertyHttp.cancel();
            propertyHttp = null;
        }
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        if (cityPopup != null) {
            cityPopup.dismissPopup();
            cityPopup = null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    public void showCityPopup(String content) {
        // One MessagePopup is created on the first call, and after that only its content is
        // replaced. The two other text arguments are always empty here.
        if (searchPopup == null)
            searchPopup = new MessagePopup(this, layout, content, "", "");
        else searchPopup.setContent(content, "", "");
        searchPopup.show();
    }
}
