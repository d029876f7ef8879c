/*
 * Shows two contact lists, channels on the left page and customers on the right, in a ViewPager
 * kept in step with a two-button RadioGroup, and routes search by whichever side is shown. The
 * static currentTab is written by both the radio listener and the page listener, and read by the
 * click and search code. Search text is posted on the default EventBus as a TongXunLuEventBusBean,
 * while tapping the search field opens one of two search activities instead. The fragment
 * registers with EventBus when its view is created and unregisters when the view is destroyed.
 */
package com.ralveza.caiwoapp.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.TongXunLuEventBusBean;
import com.ralveza.caiwoapp.home.adapter.HomeTabPagerAdapter;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.base.ManagementTabProvider;
import com.ralveza.caiwoapp.home.base.TwoTabProvider;
import com.ralveza.caiwoapp.management.net.base.IndustryInformationFragment;
import com.ralveza.caiwoapp.management.fragment.ChannelFragment;
import com.jaeger.library.StatusBarUtil;
import com.tencent.qcloud.tim.uikit.AppConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings("ALL")//用户通讯录
public class ContactFragment extends Fragment implements View.OnClickListener {

	private View rootView;
    public MainNewActivity mainActivity;
    private RadioGroup tabGroup;
	private RadioButton channelRadio;
	private RadioButton customerRadio;
	private TwoTabProvider tabProvider;
	private ImageView searchIcon;//搜索图标
	/**
	 * Static, so every instance shares it and it outlives the view; the two listeners keep it
	 * equal to the side shown.
	 */
	public static int currentTab = 0;//0-渠道；1-客户
	private TextView searchEdit;//搜索按钮
	private ViewPager viewPager;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each created view registers once;
        // EventBus accepts the registration because onEventMainThread carries @Subscribe.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.frag_homepage_contact, null);
		searchIcon = (ImageView) rootView.findViewById(R.id.kehu_qudao_search_img);
		searchEdit = (TextView) rootView.findViewById(R.id.kehu_qudao_search_ed);
		searchEdit.setOnClickListener(this);
        // Only the exact string "yes" selects the name-or-phone hint; any other value gets the
        // name-or-remark hint.
        if (AppConstants.is_vip.equals("yes")){
            searchEdit.setHint("请输入姓名或手机号");
        } else {
            searchEdit.setHint("请输入姓名或备注");
        }
        // Wires the keyboard search key to sendSearchEvent.
        setupSearchEditor();
		searchIcon.setOnClickListener(this);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.fragemnt_tongxunlu_Rg);
		channelRadio = (RadioButton) rootView.findViewById(R.id.fragemnt_wodekehu_Rb);
		customerRadio = (RadioButton) rootView.findViewById(R.id.fragemnt_wodequdao_Rb);
		channelRadio.setText("渠道");
		customerRadio.setText("客户");
        tabGroup.setOnCheckedChangeListener(new ContactTabCheckListener());
        setupViewPager(rootView);

        return rootView;
	}

	private void setupViewPager(View view) {

		tabProvider = new ManagementTabProvider();
		viewPager = view.findViewById(R.id.fragemnt_tongxunlu_viewpager);
		// A limit of 2 keeps both pages in memory, so switching sides does not rebuild their
		// fragments.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new HomeTabPagerAdapter(getChildFragmentManager(), tabProvider, true));
		// Resets currentTab from the pager's first page on every view creation, overriding any
		// value left from before; if page 0 is the right side, currentTab becomes 1.
		currentTab = tabProvider.sideAt(viewPager.getCurrentItem()) == TwoTabProvider.TabSide.right ? 1 : 0;
		viewPager.setOnPageChangeListener(new ContactPageListener());

	}
	@Override
	public void onClick(View v) {

		// Tapping the text field opens a search screen chosen by side; the icon instead posts the
		// current text as an event.
		switch (v.getId()) {
			case R.id.kehu_qudao_search_ed:
				if (currentTab == 0){
					startActivity(new Intent(getActivity(), com.ralveza.caiwoapp.home.activity.TongXunLuSearchActivity.class));
				}else {
					startActivity(new Intent(getActivity(), com.ralveza.caiwoapp.management.activity.TongXunLuSearchActivity2.class));
				}
				break;
			case R.id.kehu_qudao_search_img:
				sendSearchEvent();
				break;
			default:
				break;
		}
	}

	/**
	 * Posts the trimmed field text in beizhu, with type "search2" for side 0 and "search" for side
	 * 1; for example "  Li " on the customer side goes out as type "search" with "Li".
	 */
	public void sendSearchEvent() {
		if (currentTab == 0){
			TongXunLuEventBusBean eventBusBean = new TongXunLuEventBusBean();
			eventBusBean.setType("search2");
			eventBusBean.setBeizhu(searchEdit.getText().toString().trim());
			EventBus.getDefault().post(eventBusBean);
		}else {
			TongXunLuEventBusBean eventBusBean = new TongXunLuEventBusBean();
			eventBusBean.setType("search");
			eventBusBean.setBeizhu(searchEdit.getText().toString().trim());
			EventBus.getDefault().post(eventBusBean);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
        // Caches the host on first resume; the cast throws ClassCastException if the host is not a
        // MainNewActivity.
        if (mainActivity == null){
            mainActivity = (MainNewActivity) getActivity();
        }
        // Only when the host reports tab index 1 does it switch to dark status-bar icons on a
        // white bar; StatusBarUtil gets 0 as its alpha.
        if (mainActivity.currentTabIndex == 1){
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体为黑色
            StatusBarUtil.setColor(getActivity(), Color.parseColor("#ffffff"),0);
        }
	}

	@Override
	public void onDestroyView() {
		// Unregisters before the view goes away, matching the register in onCreateView.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Subscribe
	public void onEventMainThread(TongXunLuEventBusBean event) {
		if (event != null){
			event.getType();
		}
	}

    private class ContactTabCheckListener implements RadioGroup.OnCheckedChangeListener {

        private IndustryInformationFragment managementListPresenter;
        private ChannelFragment managementStatePresenter;

        private ContactTabCheckListener(){
            managementListPresenter = new IndustryInformationFragment();
            managementStatePresenter = new ChannelFragment();
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.fragemnt_wodekehu_Rb:
                    // Calls onPause on the outgoing side's fragment by hand, and only when the
                    // side actually changes.
                    if (currentTab == 1){
                        tabProvider.getRightFragment().onPause();
                    }
					currentTab = 0;
					// If the page changes, this triggers onPageSelected, which sets the same
					// currentTab and re-checks the same button, so the two listeners settle.
					viewPager.setCurrentItem(tabProvider.indexOf(TwoTabProvider.TabSide.left));
                    break;
                case R.id.fragemnt_wodequdao_Rb:
                    if (currentTab == 0){
                        tabProvider.getLeftFragment().onPause();
                    }
					currentTab = 1;
					viewPager.setCurrentItem(tabProvider.indexOf(TwoTabProvider.TabSide.right));
                    break;
            }
        }
    }

    private class ContactPageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

        @Override
        public void onPageSelected(int arg0) {
            // Maps the page index to a side through the provider. On a swipe to the right,
            // currentTab becomes 1 before the button is checked, so the check listener sees no
            // side change and skips the manual onPause.
            if (tabProvider.sideAt(arg0) == TwoTabProvider.TabSide.left) {
				currentTab = 0;
				channelRadio.setChecked(true);
                customerRadio.setChecked(false);

            } else if (tabProvider.sideAt(arg0) == TwoTabProvider.TabSide.right) {
				currentTab = 1;
				customerRadio.setChecked(true);
                channelRadio.setChecked(false);
            }
        }
    }


	/**
	 * On the keyboard search action it hides the soft keyboard, then posts the search; returning
	 * true consumes the action, and other actions return false for default handling.
	 */
	public void setupSearchEditor() {
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager inputManager = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					sendSearchEvent();
					return true;
				}
				return false;
			}
		});
	}
}
