/*
 * Lists real-estate registration centres filtered by a keyword and a city. It uses the same layout
 * and the same response tag flow as the marriage registry screen. onCreate wires the views and
 * starts the first load only when the launching intent carries no non-empty "type" extra. Every
 * search copies the edit text into keyword and re-executes one reused EstateRequest. onResult
 * parses the reply into ImmovablePropertyBean and switches between the list and the empty view.
 */
package com.ralveza.caiwoapp.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.ralveza.caiwoapp.app.bean.ImmovablePropertyBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.adapter.ImmovablePropertyAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.coupon.CityPickerPopup;
import com.ralveza.caiwoapp.home.http.EstateRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.MessagePopup;

import java.util.ArrayList;
import java.util.List;

public class ImmovablePropertyActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	private ListView listView;
	private ImmovablePropertyAdapter adapter;
	private ImageView backImage;
	private TextView titleText;
	private EditText searchEdit;
	private ImageView searchImage;
	private RelativeLayout layout;
	private LoadingDialog loadingDialog;
	private EstateRequest request;
	private TextView emptyView;
	private CityPickerPopup cityPicker;
	private MessagePopup popup;

	public TextView citySelectText;

	/**输入的 搜索内容
	 */
	public String keyword = "";
	/**
	 * This field is not assigned in this class, so each request sends its current value, which
	 * starts as empty.
	 */
	public String city = "";

	private ImmovablePropertyBean result;
	private List<ImmovablePropertyBean.DataBean> dataList = new ArrayList<ImmovablePropertyBean.DataBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_immovable_property);
		
		emptyView = (TextView) findViewById(R.id.zhengxin_wushuju_kongyemian_tetxview);

		searchEdit = (EditText) findViewById(R.id.budongchan_qudao_search_ed);
		searchImage = (ImageView) findViewById(R.id.budongchan_qudao_search_img);
		searchImage.setOnClickListener(this);
		citySelectText = (TextView) findViewById(R.id.chengshi_select_textview);
		citySelectText.setOnClickListener(this);

		layout = (RelativeLayout) findViewById(R.id.activity_immovable_property_layout);

		loadingDialog = new LoadingDialog(this);

		initSearchListener();

		initView();

		// An intent whose "type" extra holds any non-empty string skips the initial load. The list
		// then stays unloaded until the user searches. A missing or empty "type" loads at once,
		// and so does an intent with no extras at all.
		if (getIntent() != null && getIntent().getExtras() != null){
			String type = getIntent().getExtras().getString("type");
			if (TextUtils.isEmpty(type)){
				loadData();
			}

		}else{
			loadData();
		}

	}
	public void initView(){
		backImage = (ImageView) findViewById(R.id.view_header_back_Img);
		backImage.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.view_header_title_Tx);
		titleText.setText("不动产登记中心");

		listView = (ListView) findViewById(R.id.activity_immovable_property_listview);
	}

	public void loadData() {
		loadingDialog.showLoading();

		// The request is created once. Keyword and city are set again before every execute.
		if(request == null){
			// This tag must match the one checked in onResult.
			request = new EstateRequest(this, "ImmovablePropertyHttp");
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
				if(cityPicker == null){
					// The picker is built lazily against the root layout. Each tap calls show,
					// unlike the toggle used in HunYinDengJiChuActivity.
					cityPicker = new CityPickerPopup(ImmovablePropertyActivity.this, layout);
				}
				cityPicker.show();
				break;
		}
	}

	@Override
	public void onResult(String result, String tag) {
		if(tag.equals("ImmovablePropertyHttp")){
			// The whole raw response is written to the error log on every result.
			Log.e("aaaxxxddd", "不动产===" + result);
			// The dialog is hidden before parsing, so it closes whatever code comes back.
			loadingDialog.hideLoading();

			this.result = JsonUtils.fromJson(result, ImmovablePropertyBean.class);

			// Code "1" means success. Any other code, or a null or empty data list, shows the
			// empty view.
			if (this.result.getCode().equals("1")){

				if (this.result.getData()==null || this.result.getData().isEmpty()){
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);

				}else{
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					dataList = this.result.getData();

					// The adapter is attached on the first non-empty result. Later results go
					// through setData and notifyDataSetChanged on that same adapter.
					if(adapter == null) {
						adapter = new ImmovablePropertyAdapter(ImmovablePropertyActivity.this, dataList);
						listView.setAdapter(adapter);
					}else{
						adapter.setData(dataList);
						adapter.notifyDataSetChanged();
					}
				}

			}else{
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	}

	public void initSearchListener() {
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard search action hides the keyboard and reloads. Returning true
				// consumes the action, and other actions fall through.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) searchEdit
							.getContext().getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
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

		// This list can be the one the adapter received, so clearing it also empties the adapter's
		// data.
		if(dataList != null){
			dataList.clear();
			dataList = null;
		}

		// The loading dialog is hidden before the reference is dropped, so a load still in
		// progress leaves no dialog on screen.
		if(loadingDialog != null){
			loadingDialog.hideLoading();
			loadingDialog = null;
		}

		if (cityPicker != null){
			// The picker is dismissed before it is released.
			cityPicker.dismiss();
			cityPicker.release();
			cityPicker = null;
		}

	}

	/**
	 * One MessagePopup is created and reused, with only its text replaced on later calls.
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
