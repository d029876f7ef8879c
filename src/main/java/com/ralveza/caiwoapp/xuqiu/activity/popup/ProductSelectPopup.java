/*
 * Shows a full-screen multi-select popup of four fixed product options over either the add-product
 * or update-product screen. Construction builds the views and list adapter first, then fills the
 * shared products list. For the update screen, it also marks the options named in a '、'-joined
 * string. Tapping a row toggles its select flag, and confirm joins the selected names back into
 * that string format, writes it to a text view on the owning activity, and dismisses. While the
 * popup is open the host window is dimmed, and a dismiss listener restores it.
 */
package com.ralveza.caiwoapp.xuqiu.activity.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ProductBeanUtils;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.ProductUtilAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductSelectPopup {

	private LayoutInflater inflate;
	private View contentView;// 显示内容
	private TextView confirmTitle; // 标题
	private RelativeLayout selectLayout;// 背景
	private ListView productListView;// 筛选框
	private TextView confirmButton;// 确定按钮
	private View anchorView;// 依附的父视图
	/**
	 * Shared by the adapter, the row click handler and the confirm handler; each item's state is
	 * the string "select" or "unselect".
	 */
	private List<ProductBeanUtils> products = new ArrayList<>();// 显示的数据
	private String initd = "";// 选中的数据
	/**
	 * Holds the last confirmed result; when anything is selected it ends with a trailing "、", e.g.
	 * "一抵、公司名下、".
	 */
	public String selectedText = ""; // 选中的数据
	private ProductUtilAdapter adapter;
	private AddProductActivity addActivity;
	private UpdateProductActivity updateActivity;
	private PopupWindow popupWindow;
	private WindowManager.LayoutParams mWindowManagerParams;

	// 添加产品
	public ProductSelectPopup(AddProductActivity activity, View anchor) {
		this.anchorView = anchor;
		this.addActivity = activity;
		initView();
		initProducts();
	}

	// 修改产品
	public ProductSelectPopup(UpdateProductActivity activity, View anchor,
			String initd) {
		this.anchorView = anchor;
		this.updateActivity = activity;
		// Expected in the same '、'-joined form that the confirm button produces, so a previous
		// result can be passed back in.
		this.initd = initd;
		// initView runs before initProducts, so the adapter is bound to this list while it is
		// still empty.
		initView();
		initProducts();
	}

	@SuppressWarnings({ "deprecation", "static-access" })
	public void initProducts() {
		ProductBeanUtils a = new ProductBeanUtils();
		a.setName("新产权证");
		a.setSelect("unselect");

		ProductBeanUtils b = new ProductBeanUtils();
		b.setName("一抵");
		b.setSelect("unselect");

		ProductBeanUtils c = new ProductBeanUtils();
		c.setName("二抵");
		c.setSelect("unselect");

		ProductBeanUtils d = new ProductBeanUtils();
		d.setName("公司名下");
		d.setSelect("unselect");

		products.add(a);
		products.add(b);
		products.add(c);
		products.add(d);

		if (!initd.equals("")) {
			// String.split drops trailing empty parts, so "一抵、" yields one part; stripping the
			// separator then leaves "一抵" and the next split gives the same single name.
			if (initd.split("、").length == 1) {
				initd = initd.replace("、", "");
			}
			// 标记已选中的项
			String[] picId = initd.split("、");
			for (int i = 0; i < picId.length; i++) {
				for (int j = 0; j < products.size(); j++) {
					// Names are compared after trimming; a name matching no option is ignored, and
					// a repeated name just marks the same option again.
					if (picId[i].trim().equals(products.get(j).getName())) {
						products.get(j).setSelect("select");
					}
				}
			}
		}

	}

	@SuppressWarnings({ "static-access", "deprecation" })
	public void initView() {
		// contentView is null on the first call, so construction always builds the views here; a
		// later call instead toggles the popup via showPopup.
		if (contentView == null) {
			if (addActivity != null) {
				// LayoutInflater.from is static, so calling it through the field works; the
				// application context is used.
				inflate = inflate
						.from(addActivity.getApplicationContext());
			} else if (updateActivity != null) {
				inflate = inflate.from(updateActivity
						.getApplicationContext());
			}

			contentView = inflate.inflate(R.layout.pw_product_util, null);

			// 标题
			confirmTitle = (TextView) contentView
					.findViewById(R.id.pw_product_util_queding_title);
			confirmTitle.setVisibility(View.VISIBLE);
			confirmTitle.setText("可接受");
			// 背景
			selectLayout = (RelativeLayout) contentView
					.findViewById(R.id.pw_product_select_layout);
			// 筛选框
			productListView = (ListView) contentView
					.findViewById(R.id.pw_product_util_listview);
			// 确定按钮
			confirmButton = (TextView) contentView
					.findViewById(R.id.pw_product_util_queding);

			bindListeners();

			// 创建窗口
			popupWindow = new PopupWindow(contentView,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);

			// 点击背景，关闭窗口
			selectLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dismissPopup();
				}
			});
		} else {
			showPopup();
		}
	}

	// 设置适配器并绑定监听器
	public void bindListeners() {
		adapter = new ProductUtilAdapter(products);
		productListView.setAdapter(adapter);
		productListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 选中则进行解除
				if (products.get(position).getSelect().equals("select")) {
					products.get(position).setSelect("unselect");
				} else {
					products.get(position).setSelect("select");
				}

				adapter.setItems(products);
				adapter.notifyDataSetChanged();
			}

		});

		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < products.size(); i++) {
					if (products.get(i).getSelect().equals("select")) {
						// Every selected name gets a trailing separator, e.g. selecting 一抵 and 二抵
						// gives "一抵、二抵、"; with nothing selected the result is "".
						sb.append(products.get(i).getName() + "、");
					}
				}
				selectedText = sb.toString();

				// Only one activity reference is set per instance, chosen by the constructor used.
				if (addActivity != null) {
					addActivity.receivableText.setText(selectedText);
				} else {
					updateActivity.affordableView.setText(selectedText);
				}

				ProductSelectPopup.this.dismissPopup();
			}
		});
	}

	// 弹出popwindow
	@SuppressWarnings({ "deprecation", "static-access" })
	public void showPopup() {
		// Calling this while the popup is open closes it, so the same call both shows and hides.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			if (addActivity != null) {
				mWindowManagerParams = addActivity.getWindow().getAttributes();
				// Dims the host window to 70% opacity while the popup is open; the dismiss
				// listener below sets it back to 1.
				mWindowManagerParams.alpha = 0.7f;
				addActivity.getWindow().setAttributes(
						mWindowManagerParams);
			} else if (updateActivity != null) {
				mWindowManagerParams = updateActivity.getWindow()
						.getAttributes();
				mWindowManagerParams.alpha = 0.7f;
				updateActivity.getWindow().setAttributes(mWindowManagerParams);
			}

		}

		// Registered on every call, replacing any earlier listener; it fires for confirm,
		// background taps and outside touches alike.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (addActivity != null) {
					mWindowManagerParams = addActivity.getWindow()
							.getAttributes();
					mWindowManagerParams.alpha = 1f;
					addActivity.getWindow().setAttributes(
							mWindowManagerParams);
				} else if (updateActivity != null) {
					mWindowManagerParams = updateActivity.getWindow()
							.getAttributes();
					mWindowManagerParams.alpha = 1f;
					updateActivity.getWindow().setAttributes(
							mWindowManagerParams);
				}
			}
		});
	}

	// 隐藏popupWindow
	public void dismissPopup() {
		// Null-checked so it still works after release has cleared the window.
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
	}

	// 释放资源
	public void release() {
		if (popupWindow != null) {
			if (popupWindow.isShowing())
				popupWindow.dismiss();
			popupWindow = null;
		}
		// Only the add-screen reference is cleared; updateActivity keeps its reference.
		if (addActivity != null) {
			addActivity = null;
		}
	}

}
