/*
 * Offers a full-screen bottom popup listing five fixed decoration levels, and writes the one
 * tapped into whichever host screen created it. Each of the eight constructors stores one host
 * (six activity types and two fragment types) plus an anchor view, then fills subTypes. The host
 * fields steer every if-else chain below. show() inflates the layout, binds the list and
 * background, and creates the PopupWindow once, but does not display it. togglePopup() must follow
 * to show or hide it and dim the host window to 0.7 alpha, and the dismiss listener restores 1. A
 * row tap marks that row alone, passes its name to the host and closes the popup.
 */
package com.ralveza.caiwoapp.housechange.popup;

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
import com.ralveza.caiwoapp.housechange.activity.CreateChangeActivity;
import com.ralveza.caiwoapp.housechange.activity.UpdateChangeActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housechange.order.create.CreateChangeOrderFragment;
import com.ralveza.caiwoapp.housezulin.activity.CreateZuLinActivity;
import com.ralveza.caiwoapp.housezulin.activity.UpdateZuLinActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housezulin.order.create.ZuLinOrderCreateFragment;
import com.ralveza.caiwoapp.order.adapter.OrderTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderTypePopup3 implements View.OnClickListener {


	/**
	 * Each constructor sets one of these eight host references and leaves the rest null. Every
	 * branch chain in show(), bindItemClick() and togglePopup() then picks the non-null one, so
	 * adding a host means adding a branch to each chain.
	 */
	private CreateChangeActivity createChangeActivity;
	private UpdateChangeActivity updateChangeActivity;
	private ChangeOrderDetailUpdateActivity changeDetailActivity;

	private CreateChangeOrderFragment changeFragment;
    private CreateZuLinActivity createZuLinActivity;
    private UpdateZuLinActivity updateZuLinActivity;
    private ZuLinOrderDetailUpdateActivity zuLinDetailActivity;

	private ZuLinOrderCreateFragment zuLinFragment;

	private LayoutInflater inflater;
	private PopupWindow popupWindow;
	private View contentView;
	/**
	 * The view handed to showAtLocation; it only serves to locate the window the popup attaches
	 * to.
	 */
	private View anchorView;
	private ListView listView;
	private OrderTypeAdapter adapter;
	private RelativeLayout typeLayout;
	/**
	 * Host window attributes captured when the popup is shown. The dismiss listener reuses this
	 * same object to set alpha back to 1, so togglePopup must have shown the popup before any
	 * dismissal reaches that listener.
	 */
	private WindowManager.LayoutParams windowParams;
	private TextView titleView;
	/**
	 * Rows handed to the adapter. The isSelect flag on each row is the only selection state the
	 * popup keeps.
	 */
	private List<OrderTypeBean.DataBean.SubBean> subTypes = new ArrayList<OrderTypeBean.DataBean.SubBean>();

	public OrderTypePopup3(CreateChangeActivity activity, View anchor) {
		anchorView = anchor;
		createChangeActivity = activity;
		initSubTypes();
	}

	public OrderTypePopup3(UpdateChangeActivity activity, View anchor) {
		anchorView = anchor;
		updateChangeActivity = activity;
		initSubTypes();
	}

	public OrderTypePopup3(ChangeOrderDetailUpdateActivity activity, View anchor) {
		anchorView = anchor;
		changeDetailActivity = activity;
		initSubTypes();
	}
	public OrderTypePopup3(CreateChangeOrderFragment fragment, View anchor) {
		anchorView = anchor;
		changeFragment = fragment;
		initSubTypes();
	}

    public OrderTypePopup3(CreateZuLinActivity activity, View anchor) {
        anchorView = anchor;
        createZuLinActivity = activity;
        initSubTypes();
    }

    public OrderTypePopup3(UpdateZuLinActivity activity, View anchor) {
        anchorView = anchor;
        updateZuLinActivity = activity;
        initSubTypes();
    }

    public OrderTypePopup3(ZuLinOrderDetailUpdateActivity activity, View anchor) {
        anchorView = anchor;
        zuLinDetailActivity = activity;
        initSubTypes();
    }
    public OrderTypePopup3(ZuLinOrderCreateFragment fragment, View anchor) {
        anchorView = anchor;
        zuLinFragment = fragment;
        initSubTypes();
    }

	/**
	 * Appends five rows in a fixed order, each flagged "unselect". It appends rather than
	 * replaces, so a second call on the same instance adds five more rows after the first five.
	 */
	public void initSubTypes() {
		OrderTypeBean.DataBean.SubBean subBean1 = new OrderTypeBean.DataBean.SubBean();
		subBean1.setName("毛坯房");
		subBean1.setIsSelect("unselect");
		subTypes.add(subBean1);

		OrderTypeBean.DataBean.SubBean subBean2 = new OrderTypeBean.DataBean.SubBean();
		subBean2.setName("简装修");
		subBean2.setIsSelect("unselect");
		subTypes.add(subBean2);
		OrderTypeBean.DataBean.SubBean subBean3 = new OrderTypeBean.DataBean.SubBean();
		subBean3.setName("中装修");
		subBean3.setIsSelect("unselect");
		subTypes.add(subBean3);
		OrderTypeBean.DataBean.SubBean subBean4 = new OrderTypeBean.DataBean.SubBean();
		subBean4.setName("精装修");
		subBean4.setIsSelect("unselect");
		subTypes.add(subBean4);
		OrderTypeBean.DataBean.SubBean subBean5 = new OrderTypeBean.DataBean.SubBean();
		subBean5.setName("豪华装修");
		subBean5.setIsSelect("unselect");
		subTypes.add(subBean5);

	}

	public void show() {
		// Everything below runs only while contentView is null, so later calls do nothing and the
		// view, adapter and listeners stay bound to the first inflate.
		if (contentView == null) {
			// The inflater context comes from the host that is set. The final else assumes
			// createChangeActivity, the one host not tested by name. Fragments supply getContext()
			// and the two detail activities supply getApplication().
			if (updateChangeActivity != null) {
				inflater = LayoutInflater.from(updateChangeActivity.getApplicationContext());
			} else if (createZuLinActivity != null) {
                inflater = LayoutInflater.from(createZuLinActivity.getApplicationContext());
            }else if (updateZuLinActivity != null) {
                inflater = LayoutInflater.from(updateZuLinActivity.getApplicationContext());
            }  else if (changeFragment != null) {
				inflater = LayoutInflater.from(changeFragment.getContext());
			} else if (zuLinFragment != null) {
                inflater = LayoutInflater.from(zuLinFragment.getContext());
            } else if (zuLinDetailActivity != null) {
                inflater = LayoutInflater.from(zuLinDetailActivity.getApplication());
            }else if (changeDetailActivity != null) {
                inflater = LayoutInflater.from(changeDetailActivity.getApplication());
            }else {
				inflater = LayoutInflater.from(createChangeActivity.getApplicationContext());
			}
			// Inflated with a null parent, so the root gets no layout params from a container; the
			// PopupWindow created below gives it full-screen size.
			contentView = inflater.inflate(R.layout.pw_order_type, null);
			titleView = (TextView) contentView.findViewById(R.id.order_textview_ttile);
			titleView.setText("请选择房屋装修");
			listView = (ListView) contentView.findViewById(R.id.pw_order_type_listview1);
			typeLayout = (RelativeLayout) contentView.findViewById(R.id.leixing_Relayout);
			if (adapter == null) {
				adapter = new OrderTypeAdapter(subTypes);
				listView.setAdapter(adapter);
			}
			// Must run after listView and adapter are assigned, because the item listener uses
			// both.
			bindItemClick();

            // A tap on typeLayout, part of the inflated content, closes the popup without changing
            // any selection.
            typeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }

            });
			// Created here but not displayed; togglePopup() displays it.
			popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * Single choice: the tapped row is flagged "yes" and every other row "unselect". For position
	 * 2 the flags become unselect, unselect, yes, unselect, unselect. The adapter is given the
	 * list again and refreshed, the chosen name goes to the host, and the popup closes.
	 */
	public void bindItemClick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				for (int i = 0; i < subTypes.size(); i++) {
					if (i == position) {

						subTypes.get(i).setIsSelect("yes");
					} else {
						subTypes.get(i).setIsSelect("unselect");
					}
				}
				adapter.setOrderTypes(subTypes);
				adapter.notifyDataSetChanged();
				// Each host takes the name through a different field or method, and the two detail
				// activities take it through a method call. This chain tests hosts in a different
				// order from show(), which changes nothing because only one host is set.
				if (createChangeActivity != null) {
					createChangeActivity.decorationText.setText(subTypes.get(position).getName());

				} else if (updateChangeActivity != null) {
					updateChangeActivity.chooseHuxing.setText(subTypes.get(position).getName());

				} else if (updateZuLinActivity != null) {
                    updateZuLinActivity.zhuangxiu.setText(subTypes.get(position).getName());

                } else if (createZuLinActivity != null) {
                    createZuLinActivity.decorationText.setText(subTypes.get(position).getName());

                }else if (changeFragment != null) {
					changeFragment.decorationText.setText(subTypes.get(position).getName());

				}else if (zuLinFragment != null) {
                    zuLinFragment.decorationView.setText(subTypes.get(position).getName());

                }else if (zuLinDetailActivity != null) {
                    zuLinDetailActivity.setZulinApartmentType(subTypes.get(position).getName());

                }else if (changeDetailActivity != null) {
                    changeDetailActivity.saveTextAlt(subTypes.get(position).getName());

                }

				// Closing after the host is updated fires the dismiss listener, which restores the
				// host window's alpha.
				dismissPopup();

			}
		});
	}

	/**
	 * Needs show() to have run first, because popupWindow is created there. If the popup is
	 * showing it is dismissed. Otherwise it is made focusable and outside-touchable, shown at the
	 * bottom centre of the anchor's window, and the host window is dimmed to alpha 0.7.
	 */
	public void togglePopup() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.Dialog_Public);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			if (updateChangeActivity != null) {
				windowParams = updateChangeActivity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;  //设置透明度为0.7
				updateChangeActivity.getWindow().setAttributes(windowParams);
			} else if (createZuLinActivity != null) {
                windowParams = createZuLinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;  //设置透明度为0.7
                createZuLinActivity.getWindow().setAttributes(windowParams);
            } else if (updateZuLinActivity != null) {
                windowParams = updateZuLinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;  //设置透明度为0.7
                updateZuLinActivity.getWindow().setAttributes(windowParams);
            } else if (changeFragment != null) {
				// A fragment host has no window of its own, so its activity's window is dimmed.
				windowParams = changeFragment.getActivity().getWindow().getAttributes();
				windowParams.alpha = 0.7f;  //设置透明度为0.7
				changeFragment.getActivity().getWindow().setAttributes(windowParams);
			}  else if (zuLinFragment != null) {
                windowParams = zuLinFragment.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;  //设置透明度为0.7
                zuLinFragment.getActivity().getWindow().setAttributes(windowParams);

            }  else if (zuLinDetailActivity != null) {
                windowParams = zuLinDetailActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;  //设置透明度为0.7
                zuLinDetailActivity.getWindow().setAttributes(windowParams);

            }else if (changeDetailActivity != null) {
                windowParams = changeDetailActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;  //设置透明度为0.7
                changeDetailActivity.getWindow().setAttributes(windowParams);

            }else {
				windowParams = createChangeActivity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;  //设置透明度为0.7
				createChangeActivity.getWindow().setAttributes(windowParams);
			}
		}
		// Registered on every toggle, replacing the earlier listener. It sets alpha 1 on the
		// windowParams captured at the last show and writes it back to the same host, so any
		// dismissal undims the screen.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				windowParams.alpha = 1f;  //设置不透明度为1
				if (updateChangeActivity != null) {
					updateChangeActivity.getWindow().setAttributes(windowParams);
				} else if (createZuLinActivity != null) {
                    createZuLinActivity.getWindow().setAttributes(windowParams);
                } else if (updateZuLinActivity != null) {
                    updateZuLinActivity.getWindow().setAttributes(windowParams);
                } else if (changeFragment != null) {
					changeFragment.getActivity().getWindow().setAttributes(windowParams);
				}  else if (zuLinFragment != null) {
                    zuLinFragment.getActivity().getWindow().setAttributes(windowParams);
                } else if (zuLinDetailActivity != null) {
                    zuLinDetailActivity.getWindow().setAttributes(windowParams);
                }else if (changeDetailActivity != null) {
                    changeDetailActivity.getWindow().setAttributes(windowParams);
                }else {
					createChangeActivity.getWindow().setAttributes(windowParams);
				}
			}
		});
	}

	/**
	 * The null check means this does nothing before show() has created the window, and the
	 * isShowing check skips a popup that is already hidden.
	 */
	public void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {

	}
}
