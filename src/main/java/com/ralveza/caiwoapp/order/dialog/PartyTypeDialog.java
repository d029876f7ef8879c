/*
 * Shows a full-screen popup at the bottom of the screen that asks for the borrower party type,
 * with the options "企业" and "个人", and passes the choice to the host activity. The constructor
 * stores an IntentionalOrderActivity host and the anchor view. initView inflates
 * dialog_select_time once, sets the title to "请选择用款方情况" and relabels the two options. show toggles
 * the popup and dims the host window to alpha 0.7, and the dismiss listener puts alpha back to
 * 1.0. onClick recolours the options, closes the popup and sends the choice to the first non-null
 * host.
 */
package com.ralveza.caiwoapp.order.dialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationActivity;
import com.ralveza.caiwoapp.order.activity.contract.CreateOrUpdateHeTongActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddingSchemeActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;

/**
 * 选择个人企业
 */
public class PartyTypeDialog implements OnClickListener {
	/**
	 * Built once in initView and shared by show, dismiss and the click handlers.
	 */
	private PopupWindow popupWindow;
	/**
	 * A host field is non-null only if a constructor assigned it; every dispatch chain below acts
	 * on the first non-null one.
	 */
	private IntentionalOrderActivity intentionalActivity;
	private ContractFormationActivity contractActivity;
	private OrderDetailUpdateActivity orderDetailActivity;// 修改订单
	private CreateOrUpdateHeTongActivity createHeTongActivity;
	private AddProductActivity addProductActivity;// 添加产品
    private AddingSchemeActivity addingSchemeActivity;
	private UpdateProductActivity updateProductActivity;// 更新产品
	private View dialogView;
	private LayoutInflater layoutInflater;
	/**
	 * Filled by show from the host window. onDismiss changes the same object back to alpha 1.0, so
	 * it must have been captured before any dismissal.
	 */
	private WindowManager.LayoutParams layoutParams;
	private View anchorView;

	private LinearLayout typeLayout;
	/**
	 * Public references to the two option views; onClick recolours both on each choice.
	 */
	public TextView enterpriseView;
	public TextView personalView;

	// 从意向书页面弹出
	public PartyTypeDialog(IntentionalOrderActivity intentionalActivity,
			View view) {
		this.anchorView = view;
		this.intentionalActivity = intentionalActivity;
		initView();
	}

	/**
	 * Runs its body only while dialogView is null, so the popup is never built twice. A host field
	 * must already be set, because the last else branch uses addingSchemeActivity directly.
	 */
	public void initView() {
		if (dialogView == null) {
			if (contractActivity != null) {
				layoutInflater = LayoutInflater.from(contractActivity
						.getApplicationContext());
			} else if (intentionalActivity != null) {
				layoutInflater = LayoutInflater.from(intentionalActivity
						.getApplicationContext());
			} else if (orderDetailActivity != null) {
				layoutInflater = LayoutInflater.from(orderDetailActivity
						.getApplicationContext());
			} else if (addProductActivity != null) {
				layoutInflater = LayoutInflater.from(addProductActivity
						.getApplicationContext());
			} else if (createHeTongActivity != null) {
				layoutInflater = LayoutInflater.from(createHeTongActivity
						.getApplicationContext());
			} else if (updateProductActivity != null) {
				layoutInflater = LayoutInflater.from(updateProductActivity
						.getApplicationContext());
			} else {
                layoutInflater = LayoutInflater.from(addingSchemeActivity
                        .getApplicationContext());
            }
			// The shared layout's first option view (dialog_select_time_nian) becomes "企业" and the
			// second (dialog_select_time_yue) becomes "个人". onClick relies on this pairing of ids.
			dialogView = layoutInflater
					.inflate(R.layout.dialog_select_time, null);
			TextView titleView = (TextView) dialogView.findViewById(R.id.xuanze_qiye_textview);
			titleView.setText("请选择用款方情况");

			// 选择 企业或个人
			enterpriseView = (TextView) dialogView
					.findViewById(R.id.dialog_select_time_nian);
			enterpriseView.setText("企业");
			personalView = (TextView) dialogView
					.findViewById(R.id.dialog_select_time_yue);
			personalView.setText("个人");

			enterpriseView.setOnClickListener(this);
			personalView.setOnClickListener(this);

			// A tap on this container only closes the popup; no host value changes.
			typeLayout = (LinearLayout) dialogView.findViewById(R.id.leixing_Relayout_selecttime);
			typeLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});


			// Full width and height, so the popup covers the whole window.
			popupWindow = new PopupWindow(dialogView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		}
	}

	/**
	 * Toggle: calling it while the popup is visible hides it instead of showing it again.
	 */
	public void show() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.setFocusable(true);
			// 点击其他区域弹出框消失
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.Dialog_Public);
			popupWindow
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Anchored at the bottom centre of the window containing anchorView, with no offset.
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			// 设置窗口变暗
			if (intentionalActivity != null) {
				// Dims only the owning host; the new alpha takes effect once the attributes are
				// written back to the window.
				layoutParams = intentionalActivity.getWindow().getAttributes();
				layoutParams.alpha = 0.7f;
				intentionalActivity.getWindow().setAttributes(layoutParams);
			} else if (orderDetailActivity != null) {
				layoutParams = orderDetailActivity.getWindow().getAttributes();
				layoutParams.alpha = 0.7f;
				orderDetailActivity.getWindow().setAttributes(layoutParams);
			} else if (addProductActivity != null) {
				layoutParams = addProductActivity.getWindow().getAttributes();
				layoutParams.alpha = 0.7f;
				addProductActivity.getWindow().setAttributes(layoutParams);
			} else if (createHeTongActivity != null) {
				layoutParams = createHeTongActivity.getWindow().getAttributes();
				layoutParams.alpha = 0.7f;
				createHeTongActivity.getWindow().setAttributes(layoutParams);
			} else if (updateProductActivity != null) {
				layoutParams = updateProductActivity.getWindow()
						.getAttributes();
				layoutParams.alpha = 0.7f;
				updateProductActivity.getWindow().setAttributes(layoutParams);
			} else {
                layoutParams = addingSchemeActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                addingSchemeActivity.getWindow().setAttributes(layoutParams);
            }
		}
		// 设置popupwindow关闭监听，当popupwindow关闭，恢复窗口亮度
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Re-registered on every show call, and it fires for every kind of dismissal. It
				// reuses the layoutParams object captured in show rather than reading fresh
				// attributes.
				layoutParams.alpha = 1.0f;
				if (intentionalActivity != null) {
					intentionalActivity.getWindow().setAttributes(layoutParams);
				} else if (orderDetailActivity != null) {
					orderDetailActivity.getWindow().setAttributes(layoutParams);
				} else if (addProductActivity != null) {
					addProductActivity.getWindow().setAttributes(layoutParams);
				} else if (updateProductActivity != null) {
					updateProductActivity.getWindow().setAttributes(
							layoutParams);
				} else if (createHeTongActivity != null) {
					createHeTongActivity.getWindow()
							.setAttributes(layoutParams);
				} else {
                    addingSchemeActivity.getWindow().setAttributes(layoutParams);
                }
			}
		});
	}

	/**
	 * A null or already hidden popup makes this a no-op, so the click handlers call it without
	 * checks.
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_select_time_nian:
			// The chosen option gets #c50000 and the other #3c3c3c. The views live as long as the
			// dialog, so the mark survives until the next choice.
			enterpriseView.setTextColor(Color.parseColor("#c50000"));
			personalView.setTextColor(Color.parseColor("#3c3c3c"));
			dismiss();
			// For IntentionalOrderActivity, "企业" sets borrowerStatusText and stores "1" in
			// certificateNo; "个人" below stores "2".
			if (intentionalActivity != null) {
				intentionalActivity.borrowerStatusText.setText("企业");
				intentionalActivity.certificateNo = "1";
			} else if (addingSchemeActivity != null) {
                addingSchemeActivity.periodUnit = "年利率";
                addingSchemeActivity.showRateDialog();
            } else if (orderDetailActivity != null) {
				orderDetailActivity.applyChoiceValue("企业");
			} else if (addProductActivity != null) {
				addProductActivity.onTimeSelected("年利率");
			} else if (createHeTongActivity != null) {
				// 合同页面不处理
			} else if (updateProductActivity != null) {
				updateProductActivity.onRateTimeSelected("年利率");
			} 
			break;
		case R.id.dialog_select_time_yue:
			enterpriseView.setTextColor(Color.parseColor("#3c3c3c"));
			personalView.setTextColor(Color.parseColor("#c50000"));
			dismiss();
			// This chain tests the hosts in a different order from the 企业 case. Only the
			// constructor's host is set, so the same host still handles the choice.
			if (intentionalActivity != null) {
				intentionalActivity.borrowerStatusText.setText("个人");
				intentionalActivity.certificateNo = "2";
			} else if (addingSchemeActivity != null) {
                addingSchemeActivity.periodUnit = "月利率";
                addingSchemeActivity.showRateDialog();
            } else if (createHeTongActivity != null) {
				// 合同页面不处理
			} else if (orderDetailActivity != null) {
				orderDetailActivity.applyChoiceValue("个人");
			} else if (addProductActivity != null) {
				addProductActivity.onTimeSelected("月利率");
			} else if (updateProductActivity != null) {
				updateProductActivity.onRateTimeSelected("月利率");
			}
			break;

		// Any other view id is ignored.
		default:
			break;
		}
	}

}
