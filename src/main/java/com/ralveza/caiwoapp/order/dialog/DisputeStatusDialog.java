/*
 * Shows a full-screen popup at the bottom of the screen that asks about litigation status with the
 * options "无" and "有", and writes the choice back into the host activity that created it. Each
 * constructor stores one host activity and the anchor view, then calls initView. initView inflates
 * dialog_select_time once, sets its title and two options, and builds the PopupWindow. show
 * toggles the popup and dims the host window to alpha 0.7, and a dismiss listener sets alpha back
 * to 1.0 on the same layoutParams object. onClick marks the chosen option, closes the popup and
 * sends the value to whichever host field is non-null.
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
 * 选择诉讼情况
 */
public class DisputeStatusDialog implements OnClickListener {
	/**
	 * Created once in initView; show, dismiss and the option clicks all use this single instance.
	 */
	private PopupWindow popupWindow;
	/**
	 * Only the host passed to a constructor is non-null. initView, show, onDismiss and onClick
	 * each test these fields in an if/else chain and act on the first non-null one.
	 */
	private IntentionalOrderActivity intentionalActivity;
	private ContractFormationActivity contractActivity;
	private OrderDetailUpdateActivity orderDetailActivity;// 修改订单
	private CreateOrUpdateHeTongActivity createHeTongActivity;
	private AddProductActivity addProductActivity;// 添加产品
    private AddingSchemeActivity addingSchemeActivity;
	private UpdateProductActivity updateProductActivity;// 更新产品
	private View dialogView;
	private LayoutInflater inflater;
	/**
	 * Holds the host window's attributes captured in show. onDismiss reuses this same object to
	 * put alpha back to 1.0, so a show must fill it before any dismissal.
	 */
	private WindowManager.LayoutParams layoutParams;
	private View anchorView;

	private LinearLayout typeLayout;
	/**
	 * These fields are public so hosts can reach the option views. onClick recolours both on every
	 * selection.
	 */
	public TextView noView;
	public TextView yesView;

	// 从订单修改窗口弹出
	public DisputeStatusDialog(OrderDetailUpdateActivity orderDetailActivity,
			View view) {
		this.anchorView = view;
		this.orderDetailActivity = orderDetailActivity;
		initView();
	}

	// 从意向书页面弹出
	public DisputeStatusDialog(IntentionalOrderActivity intentionalActivity,
			View view) {
		this.anchorView = view;
		this.intentionalActivity = intentionalActivity;
		initView();
	}

	/**
	 * The dialogView null check builds the popup only once, so later calls do nothing. A host
	 * field must be set before this runs, because the last else branch reads addingSchemeActivity
	 * without a null check.
	 */
	public void initView() {
		if (dialogView == null) {
			if (contractActivity != null) {
				inflater = LayoutInflater.from(contractActivity
						.getApplicationContext());
			} else if (intentionalActivity != null) {
				inflater = LayoutInflater.from(intentionalActivity
						.getApplicationContext());
			} else if (orderDetailActivity != null) {
				inflater = LayoutInflater.from(orderDetailActivity
						.getApplicationContext());
			} else if (addProductActivity != null) {
				inflater = LayoutInflater.from(addProductActivity
						.getApplicationContext());
			}else if (createHeTongActivity != null) {
				inflater = LayoutInflater.from(createHeTongActivity
						.getApplicationContext());
			} else if (updateProductActivity != null) {
				inflater = LayoutInflater.from(updateProductActivity
						.getApplicationContext());
			} else {
                inflater = LayoutInflater.from(addingSchemeActivity
                        .getApplicationContext());
            }
			// The first option view (dialog_select_time_nian) is relabelled "无" and the second
			// (dialog_select_time_yue) "有". onClick switches on the same ids, so this pairing
			// decides which branch each tap takes.
			dialogView = inflater.inflate(R.layout.dialog_select_time, null);
			TextView titleView = (TextView) dialogView.findViewById(R.id.xuanze_qiye_textview);
			titleView.setText("请选择诉讼情况");

			// 选择 无或有
			noView = (TextView) dialogView
					.findViewById(R.id.dialog_select_time_nian);
			noView.setText("无");
			
			yesView = (TextView) dialogView.findViewById(R.id.dialog_select_time_yue);
			yesView.setText("有");
			
			noView.setOnClickListener(this);
			yesView.setOnClickListener(this);

			// A tap on this container only closes the popup and leaves every selection and host
			// field unchanged.
			typeLayout = (LinearLayout) dialogView.findViewById(R.id.leixing_Relayout_selecttime);
			typeLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});


			// MATCH_PARENT in both directions makes the popup cover the whole window instead of
			// sizing to its content.
			popupWindow = new PopupWindow(dialogView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);

		}
	}


	/**
	 * Works as a toggle: calling it while the popup is visible closes it instead of showing it
	 * again.
	 */
	public void show() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);// 点击其他区域弹出框消失
			popupWindow.setAnimationStyle(R.style.Dialog_Public);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// The popup appears at the bottom centre of the window that holds anchorView, with no
			// offset.
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			// 设置窗口变暗
			if (intentionalActivity != null) {
				// Only the owning host is dimmed, and the change takes effect only when the
				// modified attributes are written back to its window.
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
			}else if (createHeTongActivity != null) {
				layoutParams = createHeTongActivity.getWindow().getAttributes();
				layoutParams.alpha = 0.7f;
				createHeTongActivity.getWindow().setAttributes(layoutParams);
			} else if (updateProductActivity != null) {
				layoutParams = updateProductActivity.getWindow().getAttributes();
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
				// This listener is registered again on every show call, replacing the previous
				// one. It runs on any dismissal, whether from an option, the container tap, an
				// outside touch or the toggle. The toggle's dismiss happens before this
				// registration, so that close is handled by the listener set on the earlier call.
				layoutParams.alpha = 1.0f;
				if (intentionalActivity != null) {
					intentionalActivity.getWindow().setAttributes(
							layoutParams);
				} else if (orderDetailActivity != null) {
					orderDetailActivity.getWindow().setAttributes(
							layoutParams);
				} else if (addProductActivity != null) {
					addProductActivity.getWindow().setAttributes(
							layoutParams);
				} else if (updateProductActivity != null) {
					updateProductActivity.getWindow().setAttributes(
							layoutParams);
				}else if (createHeTongActivity != null) {
					createHeTongActivity.getWindow().setAttributes(
							layoutParams);
				} else {
                    addingSchemeActivity.getWindow().setAttributes(
                            layoutParams);
                }
			}
		});
	}

	/**
	 * Does nothing when the popup is null or already hidden, so the option handlers can call it
	 * without checking first.
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Each option closes the popup first, so the dismiss listener restores brightness before
		// the host is updated.
		switch (v.getId()) {
			case R.id.dialog_select_time_nian:
				dismiss();
				// The chosen option gets #c50000 and the other gets #3c3c3c. The views are built
				// only once, so the last choice stays marked when the popup is shown again.
				noView.setTextColor(Color.parseColor("#c50000"));
				yesView.setTextColor(Color.parseColor("#3c3c3c"));

				// For IntentionalOrderActivity, "无" sets the text, hides lawsuitRemarkLayout and
				// stores "0" in bankRateValue. The "有" branch below shows the layout and stores
				// "1" instead.
				if (intentionalActivity != null) {
					intentionalActivity.lawsuitText.setText("无");
					intentionalActivity.lawsuitRemarkLayout.setVisibility(View.GONE);
					intentionalActivity.bankRateValue = "0";
				} else if (addingSchemeActivity != null) {
                    addingSchemeActivity.periodUnit = "年利率";
                    addingSchemeActivity.showRateDialog();
                } else if (orderDetailActivity != null) {
					orderDetailActivity.applyPeriodValue("无");
				} else if (addProductActivity != null) {
					addProductActivity.onTimeSelected("年利率");
				}  else if (updateProductActivity != null) {
					updateProductActivity.onRateTimeSelected("年利率");
				}

				break;

			case R.id.dialog_select_time_yue:
				dismiss();

				noView.setTextColor(Color.parseColor("#3c3c3c"));
				yesView.setTextColor(Color.parseColor("#c50000"));
				if (intentionalActivity != null) {
					intentionalActivity.lawsuitText.setText("有");
					intentionalActivity.lawsuitRemarkLayout.setVisibility(View.VISIBLE);
					intentionalActivity.bankRateValue = "1";
				} else if (addingSchemeActivity != null) {
                    addingSchemeActivity.periodUnit = "月利率";
                    addingSchemeActivity.showRateDialog();
                } else if (orderDetailActivity != null) {
					orderDetailActivity.applyPeriodValue("有");
				} else if (addProductActivity != null) {
					addProductActivity.onTimeSelected("月利率");
				} else if (updateProductActivity != null) {
					updateProductActivity.onRateTimeSelected("月利率");
				}

				break;

			// Clicks from any other view id fall through with no effect.
			default:
				break;
		}
	}

}
