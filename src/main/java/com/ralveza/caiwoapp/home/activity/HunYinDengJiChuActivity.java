/*
 * Shows a searchable list of marriage registry offices. onCreate wires the views and starts a
 * first load. Each search sends the current keyword and city through one reused HydjRequest.
 * onResult gets the reply only when its tag matches, parses it into GongzhengChuBean and shows
 * either the list or the empty view. The keyword and city fields are shared state read by every
 * load. onDestroy cancels the request and releases the city popup and the loading dialog.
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
import com.ralveza.caiwoapp.home.adapter.PropertyAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.coupon.CityPopup;
import com.ralveza.caiwoapp.home.http.HydjRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.MessagePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 婚姻登记处查询
 */
public class HunYinDengJiChuActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	private ListView listView;
	private PropertyAdapter adapter;
	private ImageView backImage;
	private TextView titleText;
	private EditText searchEdit;
	private ImageView searchImage;
	private RelativeLayout layout;
	private LoadingDialog loadingDialog;
	private HydjRequest request;
	private TextView emptyView;
	private CityPopup cityPicker;
	private MessagePopup popup;

	public TextView citySelectText;

	/**输入的 搜索内容
	 */
	public String keyword = "";
	/**
	 * This field is never assigned in this class, so loadData sends whatever value it holds at
	 * that moment, which starts as empty.
	 */
	public String city = "";

	private GongzhengChuBean result;
	/**
	 * This list starts empty. After a non-empty successful result it points to the bean's own
	 * list, the same list the adapter receives.
	 */
	private List<GongzhengChuBean.DataBean> dataList = new ArrayList<GongzhengChuBean.DataBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_immovable_property);

		searchEdit = (EditText) findViewById(R.id.budongchan_qudao_search_ed);
		searchImage = (ImageView) findViewById(R.id.budongchan_qudao_search_img);
		searchImage.setOnClickListener(this);
		citySelectText = (TextView) findViewById(R.id.chengshi_select_textview);
		citySelectText.setOnClickListener(this);
		// The city selector is forced visible here. ImmovablePropertyActivity inflates the same
		// layout but leaves the selector's visibility unchanged.
		citySelectText.setVisibility(View.VISIBLE);

		layout = (RelativeLayout) findViewById(R.id.activity_immovable_property_layout);

		loadingDialog = new LoadingDialog(this);
		emptyView = (TextView) findViewById(R.id.zhengxin_wushuju_kongyemian_tetxview);

		// initSearchListener uses searchEdit, so it has to run after searchEdit is looked up
		// above.
		initSearchListener();

		initView();

		// The first load runs with both keyword and city empty.
		loadData();
	}
	public void initView(){
		backImage = (ImageView) findViewById(R.id.view_header_back_Img);
		backImage.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.view_header_title_Tx);
		titleText.setText("婚姻登记处查询");

		listView = (ListView) findViewById(R.id.activity_immovable_property_listview);
	}

	public void loadData() {
		loadingDialog.showLoading();

		// One request object serves every search. Its keyword and city are overwritten before each
		// execute, so the last typed keyword is sent again on any later reload.
		if(request == null) {
			// This tag must match the one checked in onResult, or the response is not handled.
			request = new HydjRequest(this, "ImmovablePropertyHttp");
		}

		request.setKeywords(keyword);
		request.setCityId(city);

		request.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_header_back_Img://返回
				finish();
				break;
			case R.id.budongchan_qudao_search_img://搜索
				keyword = searchEdit.getText().toString();
				loadData();
				break;
			case R.id.chengshi_select_textview://城市选择
				if(cityPicker == null) {
					cityPicker = new CityPopup(HunYinDengJiChuActivity.this, layout);
				}
				// The popup is built once, anchored to the root layout. Later taps only toggle it.
				cityPicker.togglePopup();
				break;

		}
	}

	@Override
	public void onResult(String result, String tag) {
		if(tag.equals("ImmovablePropertyHttp")) {
			// The loading dialog is hidden before parsing, so it closes on both success and
			// failure codes.
			loadingDialog.hideLoading();
			this.result = JsonUtils.fromJson(result, GongzhengChuBean.class);

			// Only code "1" counts as success. Any other code shows the empty view, the same as an
			// empty or null data list.
			if (this.result.getCode().equals("1")){

				if(this.result.getData()==null || this.result.getData().isEmpty()){
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}else{
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					dataList = this.result.getData();

					// The adapter is created on the first non-empty result. Later results replace
					// its items and notify it, so the same ListView stays attached.
					if(adapter == null) {
						adapter = new PropertyAdapter(HunYinDengJiChuActivity.this, dataList);
						listView.setAdapter(adapter);
					}else {
						adapter.setItems(dataList);
						adapter.notifyDataSetChanged();
					}
				}
			}else{
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}

		}
	}

	public void initSearchListener() {
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a load. Returning true consumes that
				// action, and other actions return false so the default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) searchEdit
							.getContext().getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
									.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					keyword = searchEdit.getText().toString();
					loadData();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(request != null){
			request.cancel();
			request = null;
		}

		// After a successful load this is the same list the adapter holds, so clearing it also
		// empties the adapter's data.
		if(dataList!=null){
			dataList.clear();
			dataList=null;
		}

		if (cityPicker != null){
			// The popup is dismissed before it is released.
			cityPicker.dismissPopup();
			cityPicker.release();
			cityPicker = null;
		}

		if(loadingDialog!=null){
			loadingDialog.hideLoading();
			loadingDialog = null;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * One MessagePopup is reused, and its text is replaced when it already exists.
	 */
	public void showPopup(String message){
		if(popup == null){
			popup = new MessagePopup(this, layout, message, "", "");
		}else{
			popup.setContent(message, "", "");
		}

		popup.show();
	}

}
