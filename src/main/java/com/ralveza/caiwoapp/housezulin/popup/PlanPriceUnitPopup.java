/*
 * Lets a rent plan screen pick a price unit (yuan per square metre per day, per month or per year)
 * from a bottom popup and applies it to that screen. The constructor stores the anchor view and
 * the create-plan host and fills the item list. initPopup inflates the view once and creates a
 * full-screen PopupWindow. togglePopup shows or hides it and dims the host window to 0.7 alpha,
 * restoring 1.0 on dismiss. For the create host, a pick updates the unit label and calls
 * clearCommission on that host; initPopup must run before togglePopup.
 */
package com.ralveza.caiwoapp.housezulin.popup;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.OrderTypeBean;
import com.ralveza.caiwoapp.housezulin.activity.UpdateZuLinActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.CreateZuLinFangAnActivity;
import com.ralveza.caiwoapp.order.adapter.OrderTypeAdapter;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InlinedApi")
public class PlanPriceUnitPopup implements View.OnClickListener {
	private PopupWindow popupWindow;
	private View popupView, anchorView;
	private ListView listView;
	private OrderTypeAdapter adapter;

	/**
	 * The one constructor sets createActivity; the other host fields stay null, so each if/else
	 * chain falls through to createActivity.
	 */
	private CreateZuLinFangAnActivity createActivity;
	private UpdateZuLinActivity updateActivity;
	private IntentionalOrderActivity intentionalOrderActivity;
	private OrderDetailUpdateActivity orderDetailActivity;
	private ContractFormationActivity contractActivity;
	/**
	 * Saved host window attributes, shared between the show step and the dismiss listener.
	 */
	private WindowManager.LayoutParams windowParams;
	private RelativeLayout typeLayout;
	private LayoutInflater inflater;
	private TextView titleText;
	private List<OrderTypeBean.DataBean.SubBean> items = new ArrayList<>();

	/**
	 * Items are loaded here, so they are ready when initPopup later builds the adapter.
	 */
	public PlanPriceUnitPopup(CreateZuLinFangAnActivity activity, View anchorView) {
		this.anchorView = anchorView;
		createActivity = activity;
		loadItems();
	}

	/**
	 * Appends the three units in display order, each marked "unselect"; a second call would add
	 * three more rows.
	 */
	public void loadItems() {
		OrderTypeBean.DataBean.SubBean mB = new OrderTypeBean.DataBean.SubBean();
		mB.setName("元/平米·天");
		mB.setIsSelect("unselect");
		items.add(mB);
		OrderTypeBean.DataBean.SubBean zxB = new OrderTypeBean.DataBean.SubBean();
		zxB.setName("元/月");
		zxB.setIsSelect("unselect");
		items.add(zxB);
		OrderTypeBean.DataBean.SubBean tpB = new OrderTypeBean.DataBean.SubBean();
		tpB.setName("元/年");
		tpB.setIsSelect("unselect");
		items.add(tpB);

	}

	@SuppressLint("InflateParams")
	public void initPopup() {
		// The popupView null check keeps the setup to one run; later calls keep the existing
		// popup.
		if (popupView == null) {
			if (contractActivity != null){
				inflater = LayoutInflater.from(contractActivity.getApplicationContext());
			}else if (intentionalOrderActivity != null){
				inflater = LayoutInflater.from(intentionalOrderActivity.getApplicationContext());
			} else if (orderDetailActivity != null){
				inflater = LayoutInflater.from(orderDetailActivity.getApplicationContext());
			}else if (updateActivity != null){
				inflater = LayoutInflater.from(updateActivity.getApplicationContext());
			}else{
				inflater =LayoutInflater.from(createActivity.getApplicationContext());
			}
			// With a null parent, the layout's root params are ignored and the PopupWindow size
			// below applies.
			popupView = inflater.inflate(R.layout.pw_order_type, null);
			titleText = (TextView) popupView.findViewById(R.id.order_textview_ttile);
			titleText.setText("请选择房报价单位");
			listView = (ListView) popupView.findViewById(R.id.pw_order_type_listview1);
			typeLayout = (RelativeLayout) popupView.findViewById(R.id.leixing_Relayout);
			// initList must follow the listView lookup, since it sets the adapter on that view.
			initList();
			typeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			// A window that matches the parent in both directions covers the screen, so taps
			// outside the list fall on the outer layout, which closes the popup.
			popupWindow = new PopupWindow(popupView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}


	/**
	 * Creates the adapter over items and handles a pick by copying the item name into the host and
	 * closing the popup.
	 */
	public void initList() {
		adapter = new OrderTypeAdapter(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//判断是create  还是update页面
				if (createActivity != null) {
					// The label is set first, so clearCommission runs with the new unit already
					// shown.
					createActivity.unitText.setText(items.get(position).getName());
					createActivity.clearCommission();
				} else if (updateActivity != null){
					// For the update host, only the unit label changes; clearCommission is not
					// called.
					updateActivity.lxUnit.setText(items.get(position).getName());
				}
				// Closing here fires the listener from togglePopup, which restores the host's
				// alpha.
				dismiss();
			}
		});
	}

	/**
	 * Hides the popup when it is visible; otherwise it configures and shows it at the bottom
	 * centre and dims the host. The dismiss listener is reset on every call.
	 */
	public void togglePopup() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.Dialog_Public);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Zero offsets with bottom and horizontal-centre gravity place the popup at the bottom
			// centre of anchorView's window.
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			// dim the host window while the popup is shown
			if (intentionalOrderActivity != null) {
				windowParams = intentionalOrderActivity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;
				intentionalOrderActivity.getWindow().setAttributes(windowParams);
			}else if (orderDetailActivity != null){
				windowParams = orderDetailActivity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;
				orderDetailActivity.getWindow().setAttributes(windowParams);
			}else if (updateActivity != null){
				windowParams = updateActivity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;
				updateActivity.getWindow().setAttributes(windowParams);
			}else{
				windowParams = createActivity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;
				createActivity.getWindow().setAttributes(windowParams);
			}
		}
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Sets alpha back to 1.0 on the saved attributes and applies them to the host that
				// was dimmed.
				windowParams.alpha = 1.0f;
				if (intentionalOrderActivity != null) {
					intentionalOrderActivity.getWindow().setAttributes(windowParams);
				}else if (orderDetailActivity != null){
					orderDetailActivity.getWindow().setAttributes(windowParams);
				}else if (updateActivity != null){
					updateActivity.getWindow().setAttributes(windowParams);
				}else{
					createActivity.getWindow().setAttributes(windowParams);
				}
			}
		});
	}

	/**
	 * Only dismisses a popup that exists and is showing.
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {

	}

}
