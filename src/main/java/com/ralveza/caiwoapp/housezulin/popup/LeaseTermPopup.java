/*
 * Offers a bottom popup list of four lease terms (12, 24 and 36 months, and long-term) and writes
 * the picked term into the host screen. The constructor stores the anchor view and the create-plan
 * host, then fills the items. initPopup builds the view, the list and a full-screen PopupWindow
 * once. togglePopup shows or hides the popup and dims the host window to 0.7 alpha, and its
 * dismiss listener restores 1.0. initPopup has to run before togglePopup, which uses popupWindow
 * without a null check.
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
public class LeaseTermPopup implements View.OnClickListener {
	private PopupWindow popupWindow;
	private View popupView, anchorView;
	private ListView listView;
	private OrderTypeAdapter adapter;

	/**
	 * Only createActivity is set by the one constructor; the other host fields stay null, so every
	 * chain below ends in its createActivity branch.
	 */
	private CreateZuLinFangAnActivity createActivity;
	private UpdateZuLinActivity updateActivity;
	private IntentionalOrderActivity intentionalOrderActivity;
	private OrderDetailUpdateActivity orderDetailActivity;
	private ContractFormationActivity contractActivity;
	/**
	 * Attributes of the host window saved when the popup is shown; the dismiss listener reuses
	 * this object to put alpha back.
	 */
	private WindowManager.LayoutParams windowParams;
	private RelativeLayout typeLayout;
	private LayoutInflater inflater;
	private TextView titleText;
	private List<OrderTypeBean.DataBean.SubBean> items = new ArrayList<>();

	public LeaseTermPopup(CreateZuLinFangAnActivity activity, View anchorView) {
		this.anchorView = anchorView;
		createActivity = activity;
		loadItems();
	}

	/**
	 * Appends four terms, each marked "unselect", so positions 0 to 3 map to 12, 24 and 36 months
	 * and long-term; each call adds four more rows.
	 */
	public void loadItems() {
		OrderTypeBean.DataBean.SubBean mB = new OrderTypeBean.DataBean.SubBean();
		mB.setName("12个月");
		mB.setIsSelect("unselect");
		items.add(mB);
		OrderTypeBean.DataBean.SubBean zxB = new OrderTypeBean.DataBean.SubBean();
		zxB.setName("24个月");
		zxB.setIsSelect("unselect");
		items.add(zxB);
		OrderTypeBean.DataBean.SubBean tpB = new OrderTypeBean.DataBean.SubBean();
		tpB.setName("36个月");
		tpB.setIsSelect("unselect");
		items.add(tpB);

		OrderTypeBean.DataBean.SubBean ygB = new OrderTypeBean.DataBean.SubBean();
		ygB.setName("长期");
		ygB.setIsSelect("unselect");
		items.add(ygB);

	}

	@SuppressLint("InflateParams")
	public void initPopup() {
		// Setup runs only while popupView is null, so repeated calls reuse the first view, list
		// and PopupWindow.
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
			// Inflated with no parent, so the full-screen PopupWindow size below decides the
			// layout's size.
			popupView = inflater.inflate(R.layout.pw_order_type, null);
			titleText = (TextView) popupView.findViewById(R.id.order_textview_ttile);
			titleText.setText("请选择房报价单位");
			listView = (ListView) popupView.findViewById(R.id.pw_order_type_listview1);
			typeLayout = (RelativeLayout) popupView.findViewById(R.id.leixing_Relayout);
			// Runs after listView is looked up, because initList sets the adapter on it.
			initList();
			// Tapping the outer layout closes the popup.
			typeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			popupWindow = new PopupWindow(popupView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}


	/**
	 * A pick writes the chosen term's name into the host's label and then closes the popup.
	 */
	public void initList() {
		adapter = new OrderTypeAdapter(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//判断是create  还是update页面
				if (createActivity != null){
					// For the create host, the term name becomes the lease term label text.
					createActivity.leaseTermText.setText(items.get(position).getName());
				}else if (updateActivity != null){
					updateActivity.lxUnit.setText(items.get(position).getName());
				}
				// Closing fires the dismiss listener from togglePopup, so the host's alpha goes
				// back to 1.0.
				dismiss();
			}
		});
	}

	/**
	 * Hides the popup if it is showing; otherwise it configures the popup, shows it at the bottom
	 * centre and dims the host. Each call sets a new dismiss listener in place of the old one.
	 */
	public void togglePopup() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			// Focus plus outside touch lets a tap outside the content close the popup.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.Dialog_Public);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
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
				// Restores full opacity on the attributes saved at show time and applies them to
				// the same host the dimming used.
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
	 * Does nothing unless the popup has been created and is visible.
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
