/*
 * Shows a bottom list popup of three rent price units (yuan per square metre per day, per month,
 * per year) for one of three host screens, and writes the picked unit back into that host's views.
 * A constructor stores the anchor view and the host, then fills the item list. initPopup inflates
 * the layout once, wires the list through initList and creates a full-screen PopupWindow.
 * togglePopup then shows or hides it, dimming the host window to 0.7 alpha and restoring 1.0 on
 * dismiss. initPopup must run before togglePopup, because popupWindow is only created there and
 * togglePopup uses it without a null check.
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
import com.ralveza.caiwoapp.housezulin.activity.CreateZuLinActivity;
import com.ralveza.caiwoapp.housezulin.activity.UpdateZuLinActivity;
import com.ralveza.caiwoapp.order.adapter.OrderTypeAdapter;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationActivity;
import com.ralveza.caiwoapp.order.activity.contract.CreateOrUpdateHeTongActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InlinedApi")
public class HousePriceUnitPopup {
	private PopupWindow popupWindow;
	private View popupView, anchorView;
	private ListView listView;
	private OrderTypeAdapter adapter;

	/**
	 * Each constructor sets one of these host fields and leaves the others null; every if/else
	 * chain below picks the host by testing them in a fixed order.
	 */
	private CreateZuLinActivity createActivity;
	private UpdateZuLinActivity updateActivity;
	private CreateOrUpdateHeTongActivity contractUpdateActivity;
	private IntentionalOrderActivity intentionalOrderActivity;
	private OrderDetailUpdateActivity orderDetailActivity;
	private ContractFormationActivity contractActivity;
	/**
	 * Holds the host window's attributes from the last show, so the dismiss listener can set alpha
	 * back to 1.0 on that same object.
	 */
	private WindowManager.LayoutParams windowParams;
	private RelativeLayout typeLayout;
	private LayoutInflater inflater;
	private TextView titleText;
	/**
	 * Rows for OrderTypeAdapter; the list position of a click indexes straight into this list.
	 */
	private List<OrderTypeBean.DataBean.SubBean> items = new ArrayList<>();

	public HousePriceUnitPopup(CreateZuLinActivity activity, View anchorView) {
		this.anchorView = anchorView;
		createActivity = activity;
		// loadItems appends rather than replaces, so each call adds three more rows to items.
		loadItems();
	}

	public HousePriceUnitPopup(UpdateZuLinActivity activity, View anchorView) {
		this.anchorView = anchorView;
		updateActivity = activity;
		loadItems();
	}

	public HousePriceUnitPopup(CreateOrUpdateHeTongActivity activity, View anchor) {
		this.anchorView = anchor;
		contractUpdateActivity = activity;
		loadItems();
	}

	/**
	 * Appends the three units in display order, each marked "unselect"; positions 0, 1 and 2 are
	 * per square metre per day, per month and per year.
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
		// The null check on popupView makes this setup run once; later calls keep the same view,
		// adapter and PopupWindow.
		if (popupView == null) {
			// The inflater uses the application context of the first non-null host in this order;
			// if none of the earlier hosts is set, it falls back to createActivity.
			if (contractActivity != null){
				inflater = LayoutInflater.from(contractActivity.getApplicationContext());
			}else if (intentionalOrderActivity != null){
				inflater = LayoutInflater.from(intentionalOrderActivity.getApplicationContext());
			} else if (orderDetailActivity != null){
				inflater = LayoutInflater.from(orderDetailActivity.getApplicationContext());
			}else if (updateActivity != null){
				inflater = LayoutInflater.from(updateActivity.getApplicationContext());
			}else if (contractUpdateActivity != null){
				inflater = LayoutInflater.from(contractUpdateActivity.getApplicationContext());
			}else {
				inflater =LayoutInflater.from(createActivity.getApplicationContext());
			}
			// With a null parent the layout root's own layout params are ignored; the PopupWindow
			// size below sets the size instead.
			popupView = inflater.inflate(R.layout.pw_order_type, null);
			titleText = (TextView) popupView.findViewById(R.id.order_textview_ttile);
			titleText.setText("请选择房报价单位");
			listView = (ListView) popupView.findViewById(R.id.pw_order_type_listview1);
			typeLayout = (RelativeLayout) popupView.findViewById(R.id.leixing_Relayout);
			// initList needs listView, so it has to run after the findViewById lookups.
			initList();
			typeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			// MATCH_PARENT in both directions makes the popup cover the whole window, so a tap on
			// the outer layout, which closes the popup, can land anywhere outside the list.
			popupWindow = new PopupWindow(popupView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}


	/**
	 * Binds items to a new OrderTypeAdapter and sets the click handler; a pick copies the name at
	 * the clicked position into the host's views, then closes the popup.
	 */
	public void initList() {
		adapter = new OrderTypeAdapter(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For the create host, pendingValue keeps the chosen name. The unit price and
				// total price fields are emptied on every pick, even when the same unit is picked
				// again.
				if (createActivity != null) {
					createActivity.pendingValue = items.get(position).getName();
					createActivity.unitText.setText(items.get(position).getName());
					createActivity.priceText.setText("");
					createActivity.rentResultText.setText("");
				}else if (updateActivity != null) {
					updateActivity.lxUnit.setText(items.get(position).getName());
					updateActivity.zuJinUnit.setText("");
					updateActivity.jisuanBtn.setText("");
				}else if (contractUpdateActivity != null){
					// The contract host only gets the unit label; no other field is cleared.
					contractUpdateActivity.unitText.setText((items.get(position).getName()));
				}
				// Dismissing fires the listener set in togglePopup, which brings the host's alpha
				// back to 1.0.
				dismiss();
			}
		});
	}

	/**
	 * If the popup is showing, this hides it; otherwise it sets focus, outside touch and
	 * animation, shows the popup, and dims the host. The dismiss listener is set again on every
	 * call, replacing the one before.
	 */
	public void togglePopup() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			// With focusable and outside-touchable both set, a touch outside the popup's content
			// closes it.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.Dialog_Public);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Bottom and horizontal-centre gravity with zero offsets puts the popup flush at the
			// bottom centre of the window that anchorView belongs to.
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
			}else if (contractUpdateActivity != null){
				windowParams = contractUpdateActivity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;
				contractUpdateActivity.getWindow().setAttributes(windowParams);
			}else{
				windowParams = createActivity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;
				createActivity.getWindow().setAttributes(windowParams);
			}
		}
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Sets alpha on the attributes kept from the last show and reapplies them to the
				// host, which is chosen by the same order of tests as when the popup was shown.
				windowParams.alpha = 1.0f;
				if (intentionalOrderActivity != null) {
					intentionalOrderActivity.getWindow().setAttributes(windowParams);
				}else if (orderDetailActivity != null){
					orderDetailActivity.getWindow().setAttributes(windowParams);
				}else if (updateActivity != null){
					updateActivity.getWindow().setAttributes(windowParams);
				}else if (contractUpdateActivity != null){
					contractUpdateActivity.getWindow().setAttributes(windowParams);
				}else{
					createActivity.getWindow().setAttributes(windowParams);
				}
			}
		});
	}

	/**
	 * Acts only when the popup exists and is showing, so it does nothing before initPopup has run
	 * or when the popup is already hidden.
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
