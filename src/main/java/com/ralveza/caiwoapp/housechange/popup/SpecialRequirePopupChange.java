/*
 * Shows a full-screen multi-select popup built from the teshuyaoqiu string array. On confirm it
 * joins the ticked names into selectedNames and asks the host activity to save the region
 * selection. Its single constructor takes a ChangeOrderDetailUpdateActivity. Callers may fill the
 * public selectedItems before loadItems(), which builds one row per array entry with those names
 * pre-ticked and then calls show(). The first show() inflates and binds everything, and later
 * calls toggle visibility through togglePopup(), which dims the host window to 0.7 until
 * dismissal.
 */
package com.ralveza.caiwoapp.housechange.popup;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiOrderActivity;
import com.ralveza.caiwoapp.fapaifang.order.adapter.OrderTypeSelectAdapter;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailUpdateActivity;

import java.util.ArrayList;
import java.util.List;

public class SpecialRequirePopupChange implements View.OnClickListener {
	/**
	 * Comma-joined ticked names, rebuilt on each confirm, and reset to "" by cancel only when the
	 * host is a fapai activity.
	 */
	public String selectedNames = "";
	public String selectedCodes = "";

	private List<FaPaiJiaGeBaen> items = new ArrayList<FaPaiJiaGeBaen>();
	/**
	 * Ticked names in the order they were tapped. It is public, so a caller can seed it before
	 * loadItems() and read it afterwards.
	 */
	public List<String> selectedItems = new ArrayList<String>();

	private CreateFaPaiOrderActivity faPaiActivity;
	private ChangeOrderDetailUpdateActivity changeActivity;
	private LayoutInflater inflater;
	private PopupWindow popupWindow;
	private View contentView;
	private View anchorView;
	private ListView firstListView;
	private ListView secondListView;
	private OrderTypeSelectAdapter adapter;
	private TextView cancelView;
	private TextView confirmView;
	private RelativeLayout backgroundLayout;
	private LinearLayout addressLayout;
	private WindowManager.LayoutParams windowParams;
	private Resources resources;

	public SpecialRequirePopupChange(ChangeOrderDetailUpdateActivity activity, View anchor) {
		anchorView = anchor;
		changeActivity = activity;
		resources = changeActivity.getResources();
	}

	/**
	 * Flags a row "yes" when its name is already in selectedItems and "no" otherwise, so seeding
	 * selectedItems with the array's second entry ticks only row 1. Rows are appended to items,
	 * and show() follows.
	 */
	public void loadItems() {

		String []array = resources.getStringArray(R.array.teshuyaoqiu);
		for (int index = 0; index< array.length;index++){
			if (selectedItems.contains(array[index])){
				FaPaiJiaGeBaen code = new FaPaiJiaGeBaen();
				code.setString(array[index]);
				code.setIsselect("yes");
				items.add(code);
			}else {
				FaPaiJiaGeBaen code = new FaPaiJiaGeBaen();
				code.setString(array[index]);
				code.setIsselect("no");
				items.add(code);
			}
		}
		show();
	}

	public void show() {
		// The first call only inflates, binds and creates the window. The popup appears on a later
		// show() or on a direct togglePopup(), which the else branch calls.
		if (contentView == null) {
			if (faPaiActivity != null) {
				inflater = LayoutInflater.from(faPaiActivity.getApplicationContext());
			} else if (changeActivity != null) {
				inflater = LayoutInflater.from(changeActivity.getApplicationContext());
			}
			contentView = inflater.inflate(R.layout.pw_address_select, null);
			backgroundLayout = (RelativeLayout) contentView.findViewById(R.id.pw_address_select_layout);
			firstListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview1);
			secondListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview2);
			// Of the layout's two lists only the first is used. The bar holding the cancel and
			// confirm buttons is forced visible.
			secondListView.setVisibility(View.GONE);
			addressLayout = (LinearLayout) contentView.findViewById(R.id.dizhi_xuazne);
			addressLayout.setVisibility(View.VISIBLE);
			if (adapter == null) {
				adapter = new OrderTypeSelectAdapter(items);
				firstListView.setAdapter(adapter);
			}

			cancelView = (TextView) contentView.findViewById(R.id.dizhi_xuazne_quxiao);
			cancelView.setOnClickListener(this);

			confirmView = (TextView) contentView.findViewById(R.id.dizhi_xuazne_quding);
			confirmView.setOnClickListener(this);
			bindItemClick();

			popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			backgroundLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissPopup();
				}

			});

		} else {
			togglePopup();
		}
	}

	/**
	 * Toggles membership without closing the popup. A ticked row has its name removed from
	 * selectedItems and is flagged "no", and any other row has its name appended and is flagged
	 * "yes". Tapping C then A leaves [C, A].
	 */
	public void bindItemClick() {
		firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (selectedItems.contains(items.get(position).getString())){
					selectedItems.remove(items.get(position).getString());
					items.get(position).setIsselect("no");
				}else {
					selectedItems.add(items.get(position).getString());
					items.get(position).setIsselect("yes");
				}

				adapter.setItems(items);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Relies on popupWindow from an earlier show(). The dismiss listener reads the host's
	 * attributes again before setting alpha 1, so it does not depend on windowParams captured at
	 * show time.
	 */
	public void togglePopup() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			if (faPaiActivity != null) {
				windowParams = faPaiActivity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;  
				faPaiActivity.getWindow().setAttributes(windowParams);
			} else {
				windowParams = changeActivity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;  
				changeActivity.getWindow().setAttributes(windowParams);
			}
		}
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (faPaiActivity != null) {

					windowParams = faPaiActivity.getWindow().getAttributes();
					windowParams.alpha = 1f;  
					faPaiActivity.getWindow().setAttributes(windowParams);
				} else {
					windowParams = changeActivity.getWindow().getAttributes();
					windowParams.alpha = 1f;  
					changeActivity.getWindow().setAttributes(windowParams);
				}
			}
		});
	}

	public void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Confirm joins selectedItems in tap order, so [C, A] becomes "C,A" and an empty selection
		// becomes "". The host is called and the popup closed only when items holds more than one
		// row, so with zero or one row the popup stays open.
		switch (v.getId()) {
			case R.id.dizhi_xuazne_quding:
				if (items.size() >= 1) {
					StringBuffer sb = new StringBuffer("");
					for (int i = 0; i < selectedItems.size(); i++) {
						// The last ticked name gets no separator, so three names give "a,b,c" with two
						// commas.
						if (i == selectedItems.size() - 1) {
							sb.append(selectedItems.get(i));
						} else {
							sb.append(selectedItems.get(i) + ",");
						}
					}
					selectedNames = sb.toString();
				}
				if (faPaiActivity != null) {
					if (items.size() > 1) {
						faPaiActivity.updateHouseTypeFromPicker();
						dismissPopup();
					}
				} else {
					if (items.size() > 1) {
						changeActivity.saveRegionSelection();
						dismissPopup();

					}
				}


				break;
			// For a non-fapai host, cancel only closes the popup, keeping selectedItems and
			// selectedNames from the last taps and confirm.
			case R.id.dizhi_xuazne_quxiao:
				if (faPaiActivity != null) {
					selectedCodes = "";
					selectedNames = "";
					faPaiActivity.clearHouseType();
					dismissPopup();

				} else {
					dismissPopup();
				}

				break;
		}
	}
}
