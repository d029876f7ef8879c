/*
 * Shows a full-screen bottom popup that lists the house-type strings from the fangxing string
 * array, lets the user pick one or several, and reports the choice back to whichever of five hosts
 * built it. Each constructor stores its host in its own field, and every later if-else chain picks
 * the non-null host to get an inflater, dim the window and deliver results. loadItems builds the
 * rows from selectedValues and then calls showPopup. The first showPopup call only builds the view
 * and the PopupWindow; a later call reaches togglePopup, which shows or hides it. Depending on
 * host and mode, a row tap either selects one item and closes, or toggles that row's membership in
 * selectedValues.
 */
package com.ralveza.caiwoapp.fapaifang.order.popup;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiOrderActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.fapaifang.order.adapter.OrderTypeSelectAdapter;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housechange.order.create.ChangeOrderStep1Fragment;
import com.ralveza.caiwoapp.housechange.order.create.CreateChangeOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener of the confirm and cancel buttons; each instance is built through one
 * constructor, so only one host field is set.
 */
public class HouseTypeSelectPopup implements OnClickListener {
	private Resources resources;
	private PopupWindow popupWindow;// 弹窗
	private LayoutInflater inflater;// 界面填充器
	/**
	 * Filled by the confirm button with the entries of items joined by commas, and cleared by
	 * cancel for the create-order host; it is public so the host can read it.
	 */
	public String result = "";
	public String displayText = "";
	private RelativeLayout rootLayout;// 屏幕空白点击处
	private View contentView;// 弹窗的根布局
	private ListView subListView;// 右列表
	private TextView titleView;// 标题
	private TextView confirmButton;// 确定按钮
	private TextView cancelButton;// 取消按钮
	private List<FaPaiJiaGeBaen> items = new ArrayList<FaPaiJiaGeBaen>();// 数据源
	private ListView typeListView;// 左列表
	private OrderTypeSelectAdapter adapter;// 列表适配器
	private LinearLayout selectLayout;// 底部
	private LoadingDialog hintDialog;
	private CreateFaPaiOrderActivity createActivity;
	private CreateChangeOrderFragment changeDetailFragment;
	private ChangeOrderDetailUpdateActivity changeActivity;
	private ChangeOrderStep1Fragment changeFragment;
	private FaPaiOrderDetailUpdateActivity detailActivity;

	private LayoutParams windowParams;// 窗口参数控制
	private String mode = "";// 单选/多选标识，"dan"为单选
	/**
	 * Shared with the host: filled before loadItems to preselect rows, and changed in place by
	 * toggleSelection as rows are tapped.
	 */
	public List<String> selectedValues = new ArrayList<String>();

	private View anchorView;// 弹窗宿主视图

	/**
	 * Each constructor keeps the anchor used by showAtLocation and builds the loading dialog and
	 * resources from its host; the other host fields stay null, which decides every host branch
	 * below.
	 */
	public HouseTypeSelectPopup(CreateFaPaiOrderActivity activity, View anchorView) {
		this.anchorView = anchorView;
		createActivity = activity;
		hintDialog = new LoadingDialog(createActivity);
		resources = activity.getResources();

	}

	public HouseTypeSelectPopup(FaPaiOrderDetailUpdateActivity activity, View anchorView) {
		this.anchorView = anchorView;
		detailActivity = activity;
		hintDialog = new LoadingDialog(detailActivity);
		resources = activity.getResources();
	}

	public HouseTypeSelectPopup(ChangeOrderDetailUpdateActivity activity, View anchorView) {
		this.anchorView = anchorView;
		changeActivity = activity;
		hintDialog = new LoadingDialog(changeActivity);
		resources = activity.getResources();
	}

	/**
	 * For fragment hosts the dialog context comes from getContext or getActivity, so the fragment
	 * has to be attached when this runs.
	 */
	public HouseTypeSelectPopup(ChangeOrderStep1Fragment fragment, View anchorView) {
		this.anchorView = anchorView;
		changeFragment = fragment;
		hintDialog = new LoadingDialog(changeFragment.getContext());
		resources = fragment.getResources();
	}

	public HouseTypeSelectPopup(CreateChangeOrderFragment fragment, View anchorView) {
		this.anchorView = anchorView;
		changeDetailFragment = fragment;
		hintDialog = new LoadingDialog(changeDetailFragment.getActivity());
		resources = fragment.getResources();
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	/**
	 * Adds one bean per array entry, marked yes when its text is already in selectedValues. For
	 * example, with array [A, B, C] and selectedValues [B], the rows are A no, B yes, C no. items
	 * is not cleared first, so a second call appends a second set of rows.
	 */
	public void loadItems() {
		String[] strings = resources.getStringArray(R.array.fangxing);
		for (int i = 0; i < strings.length; i++) {
			if (selectedValues.contains(strings[i])) {
				FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
				bean.setString(strings[i]);
				bean.setIsselect("yes");
				items.add(bean);
			} else {
				FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
				bean.setString(strings[i]);
				bean.setIsselect("no");
				items.add(bean);
			}
		}

		// On the first call showPopup only builds the popup; it is displayed when showPopup runs
		// again and reaches togglePopup.
		showPopup();
	}

	// 展示popuwindow
	public void showPopup() {
		// 如果弹窗视图为空，则进行初始化
		if (contentView == null) {
			// Takes the inflater from whichever host is set: the create and detail activities use
			// their application context, the other hosts use the activity.
			if (createActivity != null) {
				inflater = LayoutInflater.from(createActivity.getApplicationContext());
			} else if (detailActivity != null) {
				inflater = LayoutInflater.from(detailActivity.getApplicationContext());
			} else if (changeFragment != null) {
				inflater = LayoutInflater.from(changeFragment.getActivity());
			} else if (changeDetailFragment != null) {
				inflater = LayoutInflater.from(changeDetailFragment.getActivity());
			} else if (changeActivity != null) {
				inflater = LayoutInflater.from(changeActivity);
			}
			// Reuses the address picker layout: the first list holds the house types and the
			// second list is hidden.
			contentView = inflater.inflate(R.layout.pw_address_select, null);
			// 初始化标题
			titleView = (TextView) contentView.findViewById(R.id.pw_address_select_title);
			titleView.setText("请选择户型");
			titleView.setVisibility(View.VISIBLE);
			// 初始化空白点击处
			rootLayout = (RelativeLayout) contentView.findViewById(R.id.pw_address_select_layout);
			// 初始化列
			typeListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview1);
			subListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview2);
			subListView.setVisibility(View.GONE);
			selectLayout = (LinearLayout) contentView.findViewById(R.id.dizhi_xuazne);
			// The bottom confirm/cancel bar is made visible for every host except
			// CreateChangeOrderFragment, where it keeps its layout default and a tap selects and
			// closes directly.
			if (changeDetailFragment == null) {
				selectLayout.setVisibility(View.VISIBLE);
			}

			// For ChangeOrderDetailUpdateActivity the bar depends on mode: "dan" means single
			// choice, so the bar is hidden because a tap finishes the choice.
			if (changeActivity != null) {
				if (mode.equals("dan")) {
					selectLayout.setVisibility(View.GONE);
				} else {
					selectLayout.setVisibility(View.VISIBLE);
				}

			}

			// The adapter wraps the same items list, so later edits to items appear after
			// notifyDataSetChanged.
			if (adapter == null) {
				adapter = new OrderTypeSelectAdapter(items);
				typeListView.setAdapter(adapter);

			}
			// 初始化取消按钮
			cancelButton = (TextView) contentView.findViewById(R.id.dizhi_xuazne_quxiao);
			cancelButton.setOnClickListener(this);// 取消按钮绑定事件
			// 初始化确定按钮
			confirmButton = (TextView) contentView.findViewById(R.id.dizhi_xuazne_quding);
			confirmButton.setOnClickListener(this);// 确定按钮绑定事件
			// 列表绑定点击事件
			bindItemClick();
			// 创建popu
			popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// 绑定空白点击事件
			rootLayout.setOnClickListener(new View.OnClickListener() {
				// A tap on the blank area around the content closes the popup, which also runs the
				// dismiss listener set in togglePopup.
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			togglePopup();
		}
	}

	// 当前项目绑定点击事件
	public void bindItemClick() {
		// 当前项目绑定点击事件
		typeListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Single-choice path, used by CreateChangeOrderFragment and by
				// ChangeOrderDetailUpdateActivity in "dan" mode: only the tapped row is marked
				// yes, its text goes to the host, and the popup closes. For example, tapping
				// position 1 of three rows gives no, yes, no. Every other case toggles the row
				// instead.
				if (changeDetailFragment == null) {
					if (changeActivity != null) {
						if (mode.equals("dan")) {
							for (int i = 0; i < items.size(); i++) {
								if (i == position) {
									items.get(i).setIsselect("yes");
								} else {
									items.get(i).setIsselect("no");
								}
							}
							adapter.setItems(items);
							adapter.notifyDataSetChanged();
							changeActivity.setTextValue(items.get(position).getString());
							dismiss();
						} else {
							toggleSelection(position);
						}
					} else {
						toggleSelection(position);
					}
				} else {
					for (int i = 0; i < items.size(); i++) {
						if (i == position) {
							items.get(i).setIsselect("yes");
						} else {
							items.get(i).setIsselect("no");
						}
					}
					adapter.setItems(items);
					adapter.notifyDataSetChanged();
					// Writes straight to the fragment's public layoutText view; neither result nor
					// selectedValues is touched on this path.
					changeDetailFragment.layoutText.setText(items.get(position).getString());
					dismiss();
				}

			}
		});
	}

	// 多选
	public void toggleSelection(int position) {
		// The row text is the key into selectedValues. A tap on a selected row removes its text
		// and marks it no, and the next tap adds it back, so over three taps row A goes yes, no,
		// yes.
		if (selectedValues.contains(items.get(position).getString())) {
			selectedValues.remove(items.get(position).getString());
			items.get(position).setIsselect("no");
		} else {
			selectedValues.add(items.get(position).getString());
			items.get(position).setIsselect("yes");
		}

		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	// 控制弹窗的显示
	public void togglePopup() {
		// Flips visibility. If shown, it hides; otherwise it sets focus, outside-touch dismissal
		// and the up animation, shows the popup at the bottom of the anchor's window and dims the
		// host window to alpha 0.7.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			// 设置动画
			popupWindow.setFocusable(true);// 必要的话，焦点放到popupwindow里面
			popupWindow.setOutsideTouchable(true);// 点击区域外可以消失
			popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
			// 设置弹窗键盘模式
			popupWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// 设置弹窗显示的位置
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			// 背景变暗
			if (createActivity != null) {
				windowParams = createActivity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;
				createActivity.getWindow().setAttributes(windowParams);
			} else if (changeFragment != null) {
				windowParams = changeFragment.getActivity().getWindow().getAttributes();
				windowParams.alpha = 0.7f;
				changeFragment.getActivity().getWindow().setAttributes(windowParams);
			} else if (changeDetailFragment != null) {
				windowParams = changeDetailFragment.getActivity().getWindow().getAttributes();
				windowParams.alpha = 0.7f;
				changeDetailFragment.getActivity().getWindow().setAttributes(windowParams);
			} else if (changeActivity != null) {
				windowParams = changeActivity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;
				changeActivity.getWindow().setAttributes(windowParams);
			} else {
				windowParams = detailActivity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;
				detailActivity.getWindow().setAttributes(windowParams);
			}

		}

		// 取消变暗
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// The dismiss listener is registered on every toggle and restores alpha 1 on the same
			// host, however the popup closes: row tap, blank area, buttons or outside touch.
			@Override
			public void onDismiss() {
				// 背景变亮
				if (createActivity != null) {
					windowParams = createActivity.getWindow().getAttributes();
					windowParams.alpha = 1f;
					createActivity.getWindow().setAttributes(windowParams);
				} else if (changeFragment != null) {
					windowParams = changeFragment.getActivity().getWindow().getAttributes();
					windowParams.alpha = 1f;
					changeFragment.getActivity().getWindow().setAttributes(windowParams);
				} else if (changeDetailFragment != null) {
					windowParams = changeDetailFragment.getActivity().getWindow().getAttributes();
					windowParams.alpha = 1f;
					changeDetailFragment.getActivity().getWindow().setAttributes(windowParams);
				} else if (changeActivity != null) {
					windowParams = changeActivity.getWindow().getAttributes();
					windowParams.alpha = 1f;
					changeActivity.getWindow().setAttributes(windowParams);
				} else {
					windowParams = detailActivity.getWindow().getAttributes();
					windowParams.alpha = 1f;
					detailActivity.getWindow().setAttributes(windowParams);
				}

			}
		});
	}

	// 隐藏弹窗
	public void dismiss() {
		// Does nothing when the popup was never built or is already hidden.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dizhi_xuazne_quding:

			// Joins every entry of items in order, with a comma between entries and none after the
			// last. For example, three items give "x,y,z", each taken from the item's string form.
			if (items.size() >= 1) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < items.size(); i++) {
					if (i == items.size() - 1) {
						sb.append(items.get(i));
					} else {
						sb.append(items.get(i) + ",");
					}

				}
				result = sb.toString();
			}
			// 如果是新建页面处理
			if (createActivity != null) {
				// The host is notified and the popup closed only when items holds more than one
				// entry; otherwise confirm leaves the popup open. The final else assumes the
				// detail-activity host.
				if (items.size() > 1) {
					createActivity.updateHouseTypeFromPicker();
					dismiss();
				}
			} else if (changeFragment != null) {
				if (items.size() > 1) {
					changeFragment.updateHouseTypeText();
					dismiss();
				}
			} else if (changeActivity != null) {
				if (items.size() > 1) {
					changeActivity.saveHouseTypeSelection();
					dismiss();
				}
			} else {
				if (items.size() > 1) {
					detailActivity.applyCheckList();
					dismiss();
				}

			}

			break;
		case R.id.dizhi_xuazne_quxiao:
			// Only the create-order host has result, displayText and its own house type cleared on
			// cancel. The other hosts just see the popup close, and selectedValues keeps any
			// toggles made.
			if (createActivity != null) {
				displayText = "";
				result = "";
				createActivity.clearHouseType();
				dismiss();
			} else {
				dismiss();
			}
			break;
		}
	}
}
