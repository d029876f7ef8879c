/*
 * Hosts two list pages in a swipeable pager with a radio-button tab bar, a search box, and a
 * button that switches the user's role. The two tab controls stay in sync through the shared
 * static currentTab (0 for the left page, 1 for the right). Searches are posted on EventBus with a
 * type chosen by currentTab. A role switch runs in a fixed order: confirm dialog, IM logout,
 * ChangeRoleRequest, then IM login with the returned identity. After the login it updates the
 * stored position flag, posts refresh events and resets the tabs.
 */
package com.ralveza.caiwoapp.home.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ChangeRoleBean;
import com.ralveza.caiwoapp.app.bean.IMEvEntBusBean;
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.app.bean.OrderEventBusBean;
import com.ralveza.caiwoapp.app.bean.TongXunLuEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.NonSlipViewPgaer;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.adapter.HomeTabPagerAdapter;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.base.HomeTabProvider;
import com.ralveza.caiwoapp.home.base.TwoTabProvider;
import com.ralveza.caiwoapp.home.http.ChangeRoleRequest;
import com.ralveza.caiwoapp.home.message.GroupChatFragment;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.MessageEventBean;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class MessageFragment extends Fragment implements OnClickListener, ResponseListener {
	private View rootView;
	/**
	 * Static, so it is shared by every instance and persists while the class stays loaded.
	 * sendSearch and both tab listeners read it to know which page is showing.
	 */
	public static int currentTab = 0;
	private RadioGroup tabGroup;
	private RadioButton chatTab;
	private RadioButton messageTab;
	private TwoTabProvider tabProvider;
	private NonSlipViewPgaer viewPager;

	private EditText searchEdit;
	private ImageView searchButton;

	private TextView titleView;

	private ImageView switchButton;

	private ChangeRoleRequest roleRequest;
	private OperatorDialog switchDialog;

	/**
	 * Placeholder instance that initViewPager replaces with the provider's left fragment before
	 * the page is used.
	 */
	private com.ralveza.caiwoapp.home.message.MessageFragment chatListPage = new com.ralveza.caiwoapp.home.fragment.message.MessageFragment();

	/**
	 * Placeholder replaced in initViewPager by the provider's right fragment.
	 */
	private GroupChatFragment messageListPage = new GroupChatFragment();

	public MainNewActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are found and wired first because later steps need them: updateTabVisibility uses
		// viewPager and tabGroup, so initViewPager must run before it.
		rootView = inflater.inflate(R.layout.frag_homepage_message, null);

		searchEdit = rootView.findViewById(R.id.gonghai_search_ed);
		bindSearchWatcher();
		searchButton = rootView.findViewById(R.id.gonghai_search_img);
		searchButton.setOnClickListener(this);
		titleView = rootView.findViewById(R.id.message_frag_title);
		switchButton = rootView.findViewById(R.id.message_frag_title_qiehuan);

		tabGroup = rootView.findViewById(R.id.fragemnt_message_Rg);
		chatTab = rootView.findViewById(R.id.fragemnt_liaotian_Rb);
		messageTab = rootView.findViewById(R.id.fragemnt_xiaoxi_Rb);
		tabGroup.setOnCheckedChangeListener(new TabCheckListener());
		initViewPager(rootView);

		updateTabVisibility();
		onInit();
		onClick();
		bindSearchAction();
		return rootView;
	}

	private class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The page being left is paused only if currentTab still marks it as showing, and the
			// target page is resumed by hand after the pager moves.
			switch (checkedId) {
				case R.id.fragemnt_liaotian_Rb: {
					if (currentTab == 1) {
						messageListPage.onPause();
					}
					currentTab = 0;
					viewPager.setCurrentItem(tabProvider.indexOf(TwoTabProvider.TabSide.left));
					chatListPage.onResume();
				}
				break;
				case R.id.fragemnt_xiaoxi_Rb: {
					if (currentTab == 0) {
						chatListPage.onPause();
					}
					currentTab = 1;
					viewPager.setCurrentItem(tabProvider.indexOf(TwoTabProvider.TabSide.right));
					messageListPage.onResume();
				}
				break;
				default:
					break;
			}
		}
	}

	public void onClick() {
		switchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSwitchDialog();
			}
		});
	}

	/**
	 * The dialog is created once and reused, but its text and confirm listener are set again on
	 * every show. The content line depends on whether the stored position is "A".
	 */
	public void showSwitchDialog() {
		if (switchDialog == null) {
			switchDialog = new OperatorDialog(getContext(), false);
		}

		switchDialog.setCancelable(true);
		switchDialog.setCanceledOnTouchOutside(true);
		switchDialog.setTitleText("温馨提示");
		if (SpUtils.getInstance(getContext()).getputPositionTrue().equals("A")) {
			switchDialog.setContentText("切换至渠道");
		}else{
			switchDialog.setContentText("切换至梧桐");
		}

		switchDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
			@Override
			public void onConfirm() {
				logoutIm();
			}
		});

		switchDialog.showFixedSize(Gravity.CENTER);
		switchDialog.show();
	}

	/**
	 * The role request is sent only after the IM logout succeeds. If the logout fails, only a
	 * toast is shown and the role is not changed.
	 */
	public void logoutIm() {
		TIMManager.getInstance().logout(new TIMCallBack() {
			@Override
			public void onError(int code, String desc) {
				ToastUtil.toastLongMessage("切换身份失败");
			}

			@Override
			public void onSuccess() {
				requestRoleChange();
			}
		});
	}

	/**
	 * The request object is built once and re-executed on each switch.
	 */
	private void requestRoleChange() {
		if (roleRequest == null) {
			// The tag must match the "changeRole" check in onResult, or the response is ignored.
			roleRequest = new ChangeRoleRequest(this, "changeRole");
		}
		roleRequest.execute();
	}

	/**
	 * Keeps the radio buttons and currentTab in line with the page reached by swiping, mapping the
	 * position to a side through tabProvider.
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (tabProvider.sideAt(position) == TwoTabProvider.TabSide.left) {
				currentTab = 0;
				chatTab.setChecked(true);
				messageTab.setChecked(false);
			} else if (tabProvider.sideAt(position) == TwoTabProvider.TabSide.right) {
				currentTab = 1;
				messageTab.setChecked(true);
				chatTab.setChecked(false);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * Replaces the placeholder page fields with the provider's fragments, so the tab listeners
	 * pause and resume the same instances the adapter displays. An offscreen limit of 3 keeps both
	 * pages alive when the user moves between them.
	 */
	private void initViewPager(View view) {
		tabProvider = new HomeTabProvider();
		chatListPage = (com.ralveza.caiwoapp.home.message.MessageFragment) tabProvider.getLeftFragment();
		messageListPage = (GroupChatFragment) tabProvider.getRightFragment();
		viewPager = view.findViewById(R.id.fl_home_frag_holder);
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new HomeTabPagerAdapter(getChildFragmentManager(), tabProvider, true));
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	@Override
	public void onResult(String result, String tag) {
		// Only responses tagged "changeRole" are handled. A result that fails to parse to a bean,
		// or has a code other than "1", ends with a failure toast and no IM login.
		if (tag.equals("changeRole")) {
			ChangeRoleBean roleBean = JsonUtils.fromJson(result, ChangeRoleBean.class);
			if (roleBean != null && roleBean.getCode().equals("1")) {
				ToastUtil.toastShortMessage("" + roleBean.getMsg());
				MyApplication.shareTitleCache = "yes";
				// The new IM identity comes from the response: the identifier is the login user
				// and usersig is the credential.
				loginIm(roleBean.getData().getIm_Identifier(), roleBean.getData().getUsersig());
			} else {
				ToastUtil.toastShortMessage("身份切换失败，请稍后重试");
			}
		}
	}

	/**
	 * On success the credentials are saved for later use, and the position flag is changed in one
	 * step. For example, "A" becomes "A1", while "A1" or "F" becomes "A"; any other value is left
	 * unchanged.
	 */
	public void loginIm(final String username, final String password) {
		TIMManager.getInstance().login(username, password, new TIMCallBack() {
			@Override
			public void onError(int i, String s) {
				ToastUtil.toastLongMessage("登录失败");
			}

			@Override
			public void onSuccess() {
				SpUtils.getInstance(MyApplication.getInstance()).putImUsername(username);
				SpUtils.getInstance(MyApplication.getInstance()).putImPassword(password);
				if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A")) {
					SpUtils.getInstance(MyApplication.getInstance()).putPositionTrue("A1");
				} else if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1") || SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F")) {
					SpUtils.getInstance(MyApplication.getInstance()).putPositionTrue("A");
				}
				// These events tell other screens that the role changed: the main/mine page, the
				// IM message list, orders ("refresh") and contacts ("beizhu").
				MainEventBusBean mainBean = new MainEventBusBean();
				mainBean.setType("minepage");

				EventBus.getDefault().post(mainBean);

				IMEvEntBusBean bean = new IMEvEntBusBean();
				bean.setType("imMessage");
				EventBus.getDefault().post(bean);
				currentTab = 0;
				viewPager.setCurrentItem(tabProvider.indexOf(TwoTabProvider.TabSide.left));
				if (currentTab == 1) {
					messageListPage.onPause();
					chatListPage.onResume();
				}
				// The tabs are recomputed for the new position flag, so moving to "A1" hides the
				// tab bar and locks swiping.
				onInit();
				updateTabVisibility();

				OrderEventBusBean bean2 = new OrderEventBusBean();
				bean2.setOrder("refresh");
				EventBus.getDefault().post(bean2);
				TongXunLuEventBusBean bean3 = new TongXunLuEventBusBean();
				bean3.setType("beizhu");
				EventBus.getDefault().post(bean3);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.gonghai_search_img:
				sendSearch();
				break;
		}
	}

	public void sendSearch() {
		// The keyword is trimmed before posting. Tab 0 posts type "search2" and tab 1 posts
		// "search", so each page's subscriber can tell which search is meant for it.
		if (currentTab == 0) {
			MessageEventBean bean = new MessageEventBean();
			bean.setType("search2");
			bean.setBeizhu(searchEdit.getText().toString().trim());
			EventBus.getDefault().post(bean);
		} else {
			MessageEventBean bean = new MessageEventBean();
			bean.setType("search");
			bean.setBeizhu(searchEdit.getText().toString().trim());
			EventBus.getDefault().post(bean);
		}
	}

	public void onInit() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// The host activity is cached on the first resume, and the cast assumes the host is
		// MainNewActivity.
		if (activity == null) {
			activity = (MainNewActivity) getActivity();
		}
		// The status bar is set to white with dark icons only while the host's tab index is 0.
		if (activity.currentTabIndex == 0) {
			getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			com.jaeger.library.StatusBarUtil.setColor(getActivity(), Color.parseColor("#ffffff"), 0);
		}
	}

	public void updateTabVisibility() {
		// For positions "F" and "A1" only the left page is reachable, because swiping is disabled
		// and the tab bar is hidden. Every other value shows both tabs.
		if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F") ||
				SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1")){
			viewPager.setScanScroll(false);
			tabGroup.setVisibility(View.GONE);
		}else{
			viewPager.setScanScroll(true);
			tabGroup.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 按下search逻辑
	 */
	public void bindSearchAction() {
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is consumed, by returning true; the keyboard
				// is hidden before the search is posted. Other actions return false so the default
				// handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					sendSearch();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 输入框文字被清空逻辑
	 */
	public void bindSearchWatcher() {
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// When the text becomes empty, for example after the user deletes the last
				// character, a search with an empty keyword is posted at once without waiting for
				// the search action.
				if (TextUtils.isEmpty(s.toString())) {
					sendSearch();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
