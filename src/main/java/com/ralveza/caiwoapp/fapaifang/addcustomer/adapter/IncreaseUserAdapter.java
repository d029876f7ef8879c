/*
 * Drives a list of editable order rows, each backed by one IncreaseUserBean in the shared items
 * list, with the add button capping the list at five rows. getView inflates a row layout once,
 * caches its widgets in a ViewHolder, and then runs the bind steps in a fixed order to refresh
 * labels, button visibility, field text and listeners for the current position. Typed text flows
 * back into the bean through TextWatchers, and each watcher is kept as its field's tag so it can
 * be removed when the row view is reused. Menu and picker choices go through whichever host
 * activity the constructor received: the adapter writes the row position, a target tag and the
 * clicked view into that activity's public fields before opening the menu.
 */
package com.ralveza.caiwoapp.fapaifang.addcustomer.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.IncreaseUserBean;
import com.ralveza.caiwoapp.fapaifang.addcustomer.activity.IncreaseUserFaPaiActivity;
import com.ralveza.caiwoapp.fapaifang.addcustomer.activity.UpdateCustomerFaPaiActivity;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class IncreaseUserAdapter extends BaseAdapter {
    /**
     * Shared backing list that add, delete and every watcher change in place; getCount reads its
     * size, so it must be set before the list is shown.
     */
    public List<IncreaseUserBean> items;
    /**
     * Set only by the constructor that takes an UpdateCustomerFaPaiActivity; it stays null when
     * the other constructor is used, and the bind code branches on which host is non-null.
     */
    private UpdateCustomerFaPaiActivity updateactivity;
    /**
     * Set only by the constructor that takes an IncreaseUserFaPaiActivity; null in the update
     * flow.
     */
    private IncreaseUserFaPaiActivity activity;
    // 添加标记，判断是哪个界面传值过来？
    private String sourceTag = "";

    /**
     * Create-flow constructor: only activity is assigned, so updateactivity stays null for this
     * adapter's lifetime.
     */
    public IncreaseUserAdapter(List<IncreaseUserBean> items, IncreaseUserFaPaiActivity activity, String sourceTag) {
        this.items = items;
        this.activity = activity;
        this.sourceTag = sourceTag;
    }

    /**
     * Update-flow constructor: only updateactivity is assigned, so activity stays null.
     */
    public IncreaseUserAdapter(List<IncreaseUserBean> items, UpdateCustomerFaPaiActivity activity, String sourceTag) {
        this.items = items;
        this.updateactivity = activity;
        this.sourceTag = sourceTag;
    }

    /**
     * Swaps the list reference without notifying, so callers must follow it with
     * notifyDataSetChanged, as the add and delete handlers do.
     */
    public void setItems(List<IncreaseUserBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so after a delete, ids move with the rows below the removed
        // one.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root's layout_ attributes in the XML are not
            // applied.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_increase_fapai_user, null);
            holder.agencyLayout = view.findViewById(R.id.zhupaijigou_layout);
            // An empty sourceTag shows the agency block and any other value hides it. sourceTag is
            // fixed per adapter, so deciding once per inflated view is enough.
            if (sourceTag.equals("")) {
                holder.agencyLayout.setVisibility(View.VISIBLE);
            } else {
                holder.agencyLayout.setVisibility(View.GONE);
            }
            holder.orderIndexLabel = view.findViewById(R.id.adapter_increase_user_item);
            holder.recordInput = view.findViewById(R.id.activity_increase_user_jilu);
            holder.amountInput = view.findViewById(R.id.activity_increase_user_jine);
            // The two-decimal limit is attached only here, at inflation, so a recycled view does
            // not gain a second limiter; amountInput and profitInput are the only fields limited.
            DecimalInputLimiter.addTwoDecimalLimit(holder.amountInput);
            holder.factoryInput = view.findViewById(R.id.activity_increase_user_fapaifangchan);
            holder.profitInput = view.findViewById(R.id.activity_increase_user_chuangzaojiazhi);
            DecimalInputLimiter.addTwoDecimalLimit(holder.profitInput);
            holder.houseTypeView = view.findViewById(R.id.activity_increase_user_fapai_fangwuleixing);
            holder.paymentView = view.findViewById(R.id.fukuanfangshi);
            holder.areaInput = view.findViewById(R.id.activity_increase_user_mianji);
            holder.agencyInput = view.findViewById(R.id.activity_increase_user_zhupaijigou);
            // Registering with the host lets showContextMenu on these views open that activity's
            // context menu; with neither host set, no menu is registered.
            if (activity != null) {
                activity.registerForContextMenu(holder.paymentView);
            } else if (updateactivity != null) {
                updateactivity.registerForContextMenu(holder.paymentView);
            }
            if (activity != null) {
                activity.registerForContextMenu(holder.houseTypeView);
            } else if (updateactivity != null) {
                updateactivity.registerForContextMenu(holder.houseTypeView);
            }
            holder.remarkInput = view.findViewById(R.id.activity_increase_user_beizhu);
            holder.receiptRecordInput = view.findViewById(R.id.activity_increase_user_shoufeijilu);
            holder.contractEndView = view.findViewById(R.id.activity_increase_user_nian);
            holder.monthInput = view.findViewById(R.id.activity_increase_user_yue);
            holder.dayInput = view.findViewById(R.id.activity_increase_user_ri);
            holder.reminderTimeView = view.findViewById(R.id.activity_increase_user_tingxingshijian);
            holder.reimburseDayInput = view.findViewById(R.id.activity_increase_user_huankuan);
            holder.deleteView = view.findViewById(R.id.activity_increase_user_shanchu);
            holder.addView = view.findViewById(R.id.activity_increase_user_tianjia);
            holder.customerSourceView = view.findViewById(R.id.activity_increase_user_kehusuyuan);
            holder.paymentLayout = view.findViewById(R.id.activity_increase_user_huankuanlayout);
            if (activity != null) {
                activity.registerForContextMenu(holder.reminderTimeView);
                activity.registerForContextMenu(holder.customerSourceView);
            } else if (updateactivity != null) {
                updateactivity.registerForContextMenu(holder.reminderTimeView);
                updateactivity.registerForContextMenu(holder.customerSourceView);
            }
            // The holder is stored as the row root's tag, separate from the per-field tags that
            // hold TextWatchers.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // House type and payment text come straight from the bean; these views have no watcher, so
        // they change only when a host writes the bean and the list is rebound.
        holder.houseTypeView.setText(items.get(position).getHouse_types());
        holder.paymentView.setText(items.get(position).getPayment_action());
        // The repayment layout appears only when payment_action equals "按揭". Null, empty or any
        // other value hides it, e.g. a fresh bean with no payment action gets GONE.
        if (items.get(position).getPayment_action() != null && !items.get(position).getPayment_action().equals("")) {
            if (items.get(position).getPayment_action().equals("按揭")) {
                holder.paymentLayout.setVisibility(View.VISIBLE);
            } else {
                holder.paymentLayout.setVisibility(View.GONE);
            }
        } else {
            holder.paymentLayout.setVisibility(View.GONE);
        }
        // Order matters: bindTextFields detaches the old watchers and refills the text before
        // bindTextWatchers attaches new ones. The refill therefore neither writes into the
        // previous row's bean nor fires the new watchers.
        bindRowControls(holder, position);
        bindActionButtons(holder, position);
        bindTextFields(holder, position);
        bindTextWatchers(holder, position);
        bindPopupClicks(holder, position);
        return view;
    }

    /**
     * Each click first records a target tag, the row position and the clicked view in the host's
     * public fields, and only then opens the menu. The create host uses
     * clickTarget/selectedIndex/orderTypeView; the update host uses
     * menuType/position/selectedView.
     */
    public void bindPopupClicks(final ViewHolder holder, final int position) {
        holder.houseTypeView.setOnClickListener(view -> {
            if (activity != null) {
                activity.clickTarget = "fenzu";
                activity.selectedIndex = position;
                activity.orderTypeView = holder.houseTypeView;
                holder.houseTypeView.showContextMenu();
            } else {
                updateactivity.menuType = "fenzu";
                updateactivity.position = position;
                updateactivity.selectedView = holder.houseTypeView;
                holder.houseTypeView.showContextMenu();
            }
        });
        // The customer source opens a host picker method instead of a context menu,
        // showChannelPicker in the create flow and showSelectMenu in the update flow.
        holder.customerSourceView.setOnClickListener(view -> {
            if (activity != null) {
                // 记录位置
                activity.clickTarget = "kehusuyuan";
                activity.selectedIndex = position;
                activity.orderTypeView = holder.customerSourceView;
                activity.showChannelPicker();
            } else {
                updateactivity.menuType = "kehusuyuan";
                updateactivity.position = position;
                updateactivity.selectedView = holder.customerSourceView;
                updateactivity.showSelectMenu();
            }
        });
        // The reminder view opens the registered context menu under the "tixing" tag;
        // bindTextFields later maps the stored code back to the label shown here.
        holder.reminderTimeView.setOnClickListener(view -> {
            if (activity != null) {
                // 记录位置
                activity.clickTarget = "tixing";
                activity.selectedIndex = position;
                activity.orderTypeView = holder.reminderTimeView;
                holder.reminderTimeView.showContextMenu();
            } else {
                updateactivity.menuType = "tixing";
                updateactivity.position = position;
                updateactivity.selectedView = holder.reminderTimeView;
                holder.reminderTimeView.showContextMenu();
            }
        });
    }

    /**
     * Sets the per-row header and which of add/delete is visible; rerun on every bind because both
     * depend on the current list size.
     */
    public void bindRowControls(final ViewHolder holder, final int position) {
        // Only indexes 0 to 4 get a header, matching the five-row limit enforced through the add
        // button.
        if (position == 0) {
            holder.orderIndexLabel.setText("订单一");
        } else if (position == 1) {
            holder.orderIndexLabel.setText("订单二");
        } else if (position == 2) {
            holder.orderIndexLabel.setText("订单三");
        } else if (position == 3) {
            holder.orderIndexLabel.setText("订单四");
        } else if (position == 4) {
            holder.orderIndexLabel.setText("订单五");
        }
        // With exactly five rows the add button is hidden everywhere. Otherwise only the last row
        // shows it, e.g. three rows show it on position 2 and hide it on 0 and 1.
        if (items.size() == 5) {
            // 已有五条订单时，添加图标隐藏
            holder.addView.setVisibility(View.GONE);
        } else {
            if (position == (items.size() - 1)) {
                holder.addView.setVisibility(View.VISIBLE);
            } else {
                holder.addView.setVisibility(View.GONE);
            }
        }
        // Delete is shown on every row unless a single row remains, so the list cannot be emptied
        // from the UI.
        if (items.size() == 1) {
            // 总的数据源只有一条时，删除图标隐藏
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the add, delete, payment and contract-end buttons; each listener captures the position
     * the row had at bind time.
     */
    public void bindActionButtons(final ViewHolder holder, final int position) {
        holder.addView.setOnClickListener(view -> {
            // The toast appears only when all seven listed fields are empty; filling any single
            // one is enough to add a row. The check reads the clicked row, which is always the
            // last row because only it shows the add button.
            if (TextUtils.isEmpty(holder.amountInput.getText().toString()) &&
                    TextUtils.isEmpty(holder.factoryInput.getText().toString()) &&
                    TextUtils.isEmpty(holder.profitInput.getText().toString()) &&
                    TextUtils.isEmpty(holder.houseTypeView.getText().toString()) &&
                    TextUtils.isEmpty(holder.contractEndView.getText().toString()) &&
                    TextUtils.isEmpty(holder.reminderTimeView.getText().toString()) &&
                    TextUtils.isEmpty(holder.reimburseDayInput.getText().toString())) {
                ToastUtil.toastLongMessage("请完善该订单信息");
            } else {
                // A new row starts with a repayment reminder day of "20", which bindTextFields
                // then shows in reimburseDayInput.
                IncreaseUserBean bean = new IncreaseUserBean();
                bean.setReimbursement_remind("20");
                items.add(bean);
                setItems(items);
                // Rebinds every visible row, which moves the add button to the new last row and
                // shows delete once there are two or more rows.
                notifyDataSetChanged();
            }
        });
        holder.deleteView.setOnClickListener(view -> {
            // Removes the bean at the bound position; the rebind that follows gives the rows below
            // fresh positions, labels and watchers.
            IncreaseUserBean bean = items.get(position);
            items.remove(bean);
            setItems(items);
            notifyDataSetChanged();
        });
        // The update host uses showInterestMenu and the create host showPaymentActionMenu; both
        // get the row position first so the choice can be tied to that bean.
        holder.paymentView.setOnClickListener(view -> {
            if (updateactivity != null) {
                updateactivity.position = position;
                updateactivity.showInterestMenu(holder.paymentView);
            } else if (activity != null) {
                activity.selectedIndex = position;
                activity.showPaymentActionMenu(holder.paymentView);
            }
        });
        // Contract end date is chosen through a picker, not typed, so contractEndView has no
        // watcher and is refilled from the bean in bindTextFields.
        holder.contractEndView.setOnClickListener(view -> {
            if (updateactivity != null) {
                updateactivity.position = position;
                updateactivity.showDatePicker(holder.contractEndView);
            } else if (activity != null) {
                activity.selectedIndex = position;
                activity.showContractEndPicker(holder.contractEndView);
            }
        });
    }

    /**
     * Refills each field from the bean at position. Each EditText first loses the watcher stored
     * in its tag, so setText cannot fire a watcher that still points at another row.
     */
    public void bindTextFields(final ViewHolder holder, final int position) {
        // 先移除复用视图上旧的监听，避免回填数据时写入其他行
        if (holder.remarkInput.getTag() instanceof TextWatcher) {
            holder.remarkInput.removeTextChangedListener((TextWatcher) holder.remarkInput.getTag());
        }
        holder.remarkInput.setText(items.get(position).getHistory_order_note());

        if (holder.receiptRecordInput.getTag() instanceof TextWatcher) {
            holder.receiptRecordInput.removeTextChangedListener((TextWatcher) holder.receiptRecordInput.getTag());
        }
        holder.receiptRecordInput.setText(items.get(position).getHistory_order_charges());

        if (holder.recordInput.getTag() instanceof TextWatcher) {
            holder.recordInput.removeTextChangedListener((TextWatcher) holder.recordInput.getTag());
        }
        holder.recordInput.setText(items.get(position).getTitle());

        if (holder.amountInput.getTag() instanceof TextWatcher) {
            holder.amountInput.removeTextChangedListener((TextWatcher) holder.amountInput.getTag());
        }
        holder.amountInput.setText(items.get(position).getMoney());

        if (holder.factoryInput.getTag() instanceof TextWatcher) {
            holder.factoryInput.removeTextChangedListener((TextWatcher) holder.factoryInput.getTag());
        }
        holder.factoryInput.setText(items.get(position).getHouse_areaname());

        if (holder.areaInput.getTag() instanceof TextWatcher) {
            holder.areaInput.removeTextChangedListener((TextWatcher) holder.areaInput.getTag());
        }
        holder.areaInput.setText(items.get(position).getHouse_area());

        if (holder.profitInput.getTag() instanceof TextWatcher) {
            holder.profitInput.removeTextChangedListener((TextWatcher) holder.profitInput.getTag());
        }
        holder.profitInput.setText(items.get(position).getProfits());

        // Plain date text from the bean; no watcher to detach since this view is picker-driven.
        holder.contractEndView.setText(items.get(position).getContract_endtime());
        // The reminder keeps only its code ("1", "2" or "3"), so its menu title is shown again from it.
        String remind = items.get(position).getContract_remind();
        // Maps the stored code to its menu title, e.g. "2" becomes "提前一周". Null or any other value
        // gives empty text, since "1".equals(null) is false and does not throw.
        holder.reminderTimeView.setText("1".equals(remind) ? "提前一个月" : "2".equals(remind) ? "提前一周" : "3".equals(remind) ? "提前一天" : "");
        if (holder.reimburseDayInput.getTag() instanceof TextWatcher) {
            holder.reimburseDayInput.removeTextChangedListener((TextWatcher) holder.reimburseDayInput.getTag());
        }
        // New rows show "20" here from the default set by the add button.
        holder.reimburseDayInput.setText(items.get(position).getReimbursement_remind());
        if (holder.agencyInput.getTag() instanceof TextWatcher) {
            holder.agencyInput.removeTextChangedListener((TextWatcher) holder.agencyInput.getTag());
        }
        // Agency text is refilled even when the agency layout is hidden, so the bean value still
        // shows if that block is visible.
        holder.agencyInput.setText(items.get(position).getHouse_help_origin());
    }

    /**
     * Creates fresh watchers bound to this position and attaches them. Each one copies its field's
     * text into the matching bean setter, storing "" for empty input rather than null.
     */
    public void bindTextWatchers(final ViewHolder holder, final int position) {
        // The three per-change hooks below are empty; only afterTextChanged does work, on the
        // finished text.
        TextWatcher titleWatcher = new TextWatcher() {
            //文本修改之前执行
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //文本正在修改时执行
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //文本内容修改完毕后执行
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(position).setTitle("");
                } else {
                    items.get(position).setTitle(s.toString());
                }
            }
        };
        TextWatcher moneyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //文本正在修改时执行
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //文本内容修改完毕后执行
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(position).setMoney("");
                } else {
                    items.get(position).setMoney(s.toString());
                }
            }
        };
        TextWatcher house_areanameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //文本正在修改时执行
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //文本内容修改完毕后执行
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(position).setHouse_areaname("");
                } else {
                    items.get(position).setHouse_areaname(s.toString());
                }
            }
        };
        TextWatcher house_areaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //文本正在修改时执行
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //文本内容修改完毕后执行
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(position).setHouse_area("");
                } else {
                    items.get(position).setHouse_area(s.toString());
                }
            }
        };
        TextWatcher profitsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //文本正在修改时执行
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //文本内容修改完毕后执行
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(position).setProfits("");
                } else {
                    items.get(position).setProfits(s.toString());
                }
            }
        };
        TextWatcher house_help_originWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //文本正在修改时执行
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //文本内容修改完毕后执行
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(position).setHouse_help_origin("");
                } else {
                    items.get(position).setHouse_help_origin(s.toString());
                }
            }
        };
        TextWatcher yueWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //文本正在修改时执行
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //文本内容修改完毕后执行
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(position).setYue("");
                } else {
                    items.get(position).setYue(s.toString());
                }
            }
        };
        TextWatcher riWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //文本正在修改时执行
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //文本内容修改完毕后执行
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(position).setRi("");
                } else {
                    items.get(position).setRi(s.toString());
                }
            }
        };
        TextWatcher reimbursementWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //文本正在修改时执行
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //文本内容修改完毕后执行
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(position).setReimbursement_remind("");
                } else {
                    // Accepts only days 1 to 28 inclusive. For example, "15" is stored, while "29"
                    // or "0" shows the toast and clears the field.
                    if (Integer.parseInt(s.toString()) <= 28 && Integer.parseInt(s.toString()) >= 1) {
                        items.get(position).setReimbursement_remind(s.toString());
                    } else {
                        ToastUtil.toastLongMessage("请填写1-28号之间的日期");
                        // Clearing the text re-enters this watcher with empty input, which takes
                        // the first branch and stores "" in the bean.
                        holder.reimburseDayInput.setText("");
                    }
                }
            }
        };

        TextWatcher historyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //文本正在修改时执行
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //文本内容修改完毕后执行
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(position).setHistory_order_charges("");
                } else {
                    items.get(position).setHistory_order_charges(s.toString());
                }
            }
        };

        TextWatcher noteWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //文本正在修改时执行
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //文本内容修改完毕后执行
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(position).setHistory_order_note("");
                } else {
                    items.get(position).setHistory_order_note(s.toString());
                }
            }
        };

        // Each watcher is also saved as its field's tag; that tag is what bindTextFields removes
        // on the next bind of this view, keeping one watcher per field.
        holder.receiptRecordInput.addTextChangedListener(historyWatcher);
        holder.receiptRecordInput.setTag(historyWatcher);

        holder.remarkInput.addTextChangedListener(noteWatcher);
        holder.remarkInput.setTag(noteWatcher);

        holder.recordInput.addTextChangedListener(titleWatcher);
        holder.recordInput.setTag(titleWatcher);

        holder.amountInput.addTextChangedListener(moneyWatcher);
        holder.amountInput.setTag(moneyWatcher);

        holder.factoryInput.addTextChangedListener(house_areanameWatcher);
        holder.factoryInput.setTag(house_areanameWatcher);

        holder.profitInput.addTextChangedListener(profitsWatcher);
        holder.profitInput.setTag(profitsWatcher);

        holder.areaInput.addTextChangedListener(house_areaWatcher);
        holder.areaInput.setTag(house_areaWatcher);

        holder.agencyInput.addTextChangedListener(house_help_originWatcher);
        holder.agencyInput.setTag(house_help_originWatcher);

        // The reimbursement watcher goes on last, after the field was refilled, so the bean's
        // value is not re-checked by the 1 to 28 rule during binding.
        holder.reimburseDayInput.addTextChangedListener(reimbursementWatcher);
        holder.reimburseDayInput.setTag(reimbursementWatcher);
    }

    /**
     * Caches one row's widget references so a recycled view skips findViewById; the outer adapter
     * reads these private fields directly, as Java allows for an inner class.
     */
    public class ViewHolder {
        // 历史订单备注输入框
        private EditText remarkInput;
        /**
         * Receipt record input, bound to history_order_charges.
         */
        private EditText receiptRecordInput;
        // 订单序号标题
        private TextView orderIndexLabel;
        // 订单标题输入框
        private EditText recordInput;
        /**
         * Add and delete buttons plus the tap-to-choose fields for contract end, reminder time and
         * payment action.
         */
        private TextView addView, deleteView, contractEndView, reminderTimeView, paymentView;
        // 订单金额 输入框
        private EditText amountInput;
        // 创造价值值
        private EditText profitInput;
        // 房屋类型选择
        private TextView houseTypeView;
        // 房产面积
        private EditText areaInput;
        // 合同到期时间：年月日输入框
        private EditText monthInput, dayInput;
        // 客户来源选择
        private TextView customerSourceView;
        // 还款提醒日期输入框
        private EditText reimburseDayInput;
        // 分派房产输入框
        private EditText factoryInput;
        // 同帮拍机构输入框
        private EditText agencyInput;
        // 同帮拍机构外层布局
        private LinearLayout agencyLayout;

        /**
         * Repayment section, shown only when the row's payment action is "按揭".
         */
        private LinearLayout paymentLayout;

    }

}
