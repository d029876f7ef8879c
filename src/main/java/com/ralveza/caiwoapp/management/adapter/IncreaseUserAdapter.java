/*
 * Shows a list of editable order entries, one IncreaseUserBean per row, inside either an
 * IncreaseUserActivity or an UpdateCustomerActivity, and keeps each bean in step with what the
 * user types. getView inflates a row or reuses a recycled one, fills its views from the bean at
 * that position, and then rebinds every listener to that position. Text watchers write edits back
 * into the shared items list. Menu and picker clicks store the row index and the target view on
 * the host activity and then ask it to open a menu. The add and delete buttons change the list in
 * place and refresh the whole list.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.IncreaseUserBean;
import com.ralveza.caiwoapp.management.activity.IncreaseUserActivity;
import com.ralveza.caiwoapp.management.activity.OrderRecordUpdateActivity2;
import com.ralveza.caiwoapp.management.activity.UpdateCustomerActivity;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * A BaseAdapter whose rows are backed by the beans in items. Each row's order label, button
 * visibility and listeners depend on both its position and the current list size, so every getView
 * call recomputes them.
 */
public class IncreaseUserAdapter extends BaseAdapter {


    /**
     * The list that backs the adapter. It is public and changed in place by the add and delete
     * buttons, so any holder of the same reference sees those additions and removals.
     */
    public List<IncreaseUserBean> items;
    /**
     * The host when the adapter is built from IncreaseUserActivity. It is null otherwise, and the
     * click handlers branch on which host is non-null.
     */
    private IncreaseUserActivity increaseActivity;
    /**
     * The host when the adapter is built from UpdateCustomerActivity. The click handlers fall back
     * to this one whenever increaseActivity is null.
     */
    private UpdateCustomerActivity customerActivity;
    /**
     * Only replaces the reference and does not refresh the views. The add and delete handlers pass
     * the same list back in and then call notifyDataSetChanged themselves.
     */
    public void setItems(List<IncreaseUserBean> items) {
        this.items = items;
    }

    /**
     * Used as the third fallback when context menus are registered in getView. Neither constructor
     * assigns it.
     */
    private OrderRecordUpdateActivity2 orderRecordActivity;


    /**
     * Constructor for the UpdateCustomerActivity host. increaseActivity stays null, so the click
     * handlers take their customerActivity branches.
     */
    public IncreaseUserAdapter(List<IncreaseUserBean> items,
                               UpdateCustomerActivity customerActivity) {
        this.items = items;
        this.customerActivity = customerActivity;

    }

    /**
     * Constructor for the IncreaseUserActivity host. Its non-null value makes every click handler
     * prefer the increaseActivity branch.
     */
    public IncreaseUserAdapter(List<IncreaseUserBean> items, IncreaseUserActivity increaseUserActivity) {
        this.items = items;
        this.increaseActivity = increaseUserActivity;
    }


    @Override
    public int getCount() {

        // One row per bean. An empty list shows no rows, and the add button, which lives on a row,
        // is then unreachable too.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so after a deletion the same bean reports a different id.
        return position;
    }

    /**
     * Caches the row's views so that findViewById runs only once, when a row is first inflated. It
     * is stored in the row's tag and read back when the row is recycled.
     */
    public class ViewHolder {
        private LinearLayout layout;
        private TextView contractTitle;
        private EditText remark, receiptRecord;// 备注,实收记录
        private TextView orderLabel; // 订单标签
        private EditText title, money, stakeholders,
                financing, profits; // 记录,总金额,委托方，融资,创造价值
        private TextView groupLabel; // 分组标签
        private TextView contractYear; // 合同到期时间-年
        private EditText contractMonth, contractDay, reimbursementDay; // 合同到期时间-月,日，补款提醒
        private TextView reminderTime; // 提醒时间
        private TextView deleteButton; // 删除按钮
        private TextView addButton; // 添加按钮
        private TextView interestRateSelect;// 综合利率选择
        private RelativeLayout interestRateLayout;
        private TextView customerSource; // 客户来源
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means a new row: inflate it, look up its views and register its
        // context menus once. A recycled row reuses its cached holder and skips all of that setup.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the inflated root's layout params from XML are not applied. The
            // row relies on ListView to assign its params.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_increase_user, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.xuanze_hetongdaoqishijian_layout);
            holder.contractTitle = (TextView) convertView.findViewById(R.id.hetong_title);
            // The contract title text and the visibility of its layout are set only when the row
            // is created, because they never vary by position.
            holder.contractTitle.setText("合同提醒");
            holder.layout.setVisibility(View.VISIBLE);
            holder.orderLabel = (TextView) convertView.findViewById(R.id.adapter_increase_user_item); // 订单标签
            holder.title = (EditText) convertView.findViewById(R.id.activity_increase_user_jilu); // 记录
            holder.money = (EditText) convertView
                    .findViewById(R.id.activity_increase_user_jine); // 总金额
            // The input limits are attached once per inflated EditText. They stay on the view as
            // it is recycled across positions.
            DecimalInputLimiter.addTwoDecimalLimit(holder.money); // 设置输入限制
            holder.stakeholders = (EditText) convertView
                    .findViewById(R.id.activity_increase_user_chuzifang); // 委托方
            holder.financing = (EditText) convertView
                    .findViewById(R.id.activity_increase_user_rongzi); // 融资
            DecimalInputLimiter.addThreeDecimalLimit(holder.financing); // 设置输入限制
            holder.profits = (EditText) convertView
                    .findViewById(R.id.activity_increase_user_chuangzaojiazhi); // 创造价值
            DecimalInputLimiter.addTwoDecimalLimit(holder.profits); // 设置输入限制
            holder.groupLabel = (TextView) convertView.findViewById(R.id.activity_increase_user_fenzu); // 分组标签
            holder.interestRateSelect = (TextView) convertView.findViewById(R.id.zonghelilv_select);//综合利率选择
            holder.interestRateLayout = (RelativeLayout) convertView.findViewById(R.id.create_fangan_zonghelilvLayout);//综合利率选择
            // registerForContextMenu makes the host activity build and handle the context menu for
            // this view. The host that comes first among increaseActivity, customerActivity and
            // orderRecordActivity is chosen.
            if (increaseActivity != null) {
                increaseActivity.registerForContextMenu(holder.interestRateSelect);
            } else if (customerActivity != null) {
                customerActivity.registerForContextMenu(holder.interestRateSelect);
            } else {
                orderRecordActivity.registerForContextMenu(holder.interestRateSelect);
            }
            if (increaseActivity != null) {
                increaseActivity.registerForContextMenu(holder.groupLabel);
            } else if (customerActivity != null) {
                customerActivity.registerForContextMenu(holder.groupLabel);
            } else {
                orderRecordActivity.registerForContextMenu(holder.groupLabel);
            }
            holder.remark = (EditText) convertView
                    .findViewById(R.id.activity_increase_user_beizhu); // 备注
            holder.receiptRecord = (EditText) convertView.findViewById(R.id.activity_increase_user_shoufeijilu); // 实收记录
            holder.contractYear = (TextView) convertView
                    .findViewById(R.id.activity_increase_user_nian); // 合同到期时间-年
            holder.contractMonth = (EditText) convertView
                    .findViewById(R.id.activity_increase_user_yue); // 合同到期时间-月
            holder.contractDay = (EditText) convertView
                    .findViewById(R.id.activity_increase_user_ri); // 合同到期时间-日
            holder.reminderTime = (TextView) convertView.findViewById(R.id.activity_increase_user_tingxingshijian); // 提醒时间
            holder.reimbursementDay = (EditText) convertView.findViewById(R.id.activity_increase_user_huankuan); // 补款提醒
            holder.deleteButton = (TextView) convertView.findViewById(R.id.activity_increase_user_shanchu); // 删除按钮
            holder.addButton = (TextView) convertView.findViewById(R.id.activity_increase_user_tianjia); // 添加按钮
            holder.customerSource = convertView.findViewById(R.id.activity_increase_user_kehusuyuan);
            // reminderTime must be registered here, because its click handler opens its context
            // menu directly. customerSource is registered with the same host.
            if (increaseActivity != null) {
                increaseActivity.registerForContextMenu(holder.reminderTime);
                increaseActivity.registerForContextMenu(holder.customerSource);
            } else if (customerActivity != null) {
                customerActivity.registerForContextMenu(holder.reminderTime);
                customerActivity.registerForContextMenu(holder.customerSource);
            } else {
                orderRecordActivity.registerForContextMenu(holder.reminderTime);
                orderRecordActivity.registerForContextMenu(holder.customerSource);
            }
            // Stores the holder so that a recycled convertView can return it through getTag.
            convertView.setTag(holder);
        } else {
            // Reused row: the views may still show another position's data and carry another
            // position's watchers. The binding below overwrites or removes both.
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置客户来源
        if (!TextUtils.isEmpty(items.get(position).getType())) {
            // Type "1" shows the direct-sale text. Any other non-empty type shows the channel
            // text, with "-" and the channel name appended when a name exists. If the type is
            // empty, the view keeps whatever text it already had.
            if (items.get(position).getType().equals("1")){ // 直销
                holder.customerSource.setText("直销客户");
            }else {
                if (!TextUtils.isEmpty(items.get(position).getChannel_name())) {
                    holder.customerSource.setText("渠道客户-"+items.get(position).getChannel_name());
                } else {
                    holder.customerSource.setText("渠道客户");
                }
            }
        }

        // The group label always mirrors the bean. Its click handler lets the host activity change
        // it through a menu.
        holder.groupLabel.setText(items.get(position).getOrder_status2_name());


        // The financing field and the interest-rate selector show only when getInterest_rate_ym
        // has text. For example, a non-empty value shows the selector with that text and fills
        // financing from getInterest_rate. An empty value hides both.
        if (!TextUtils.isEmpty(items.get(position).getInterest_rate_ym())) {
            holder.interestRateSelect.setText(items.get(position).getInterest_rate_ym() + "");
            holder.interestRateLayout.setVisibility(View.VISIBLE);
            holder.financing.setVisibility(View.VISIBLE);
            // The old watcher is removed before setText. Without this, setting this row's rate
            // would fire a watcher still bound to the position the recycled view last showed, and
            // would write this rate into that bean.
            if (holder.financing.getTag() instanceof TextWatcher) {
                holder.financing.removeTextChangedListener((TextWatcher) holder.financing.getTag());
            }
            holder.financing.setText(items.get(position).getInterest_rate());
        } else {
            // In this branch the financing field is only hidden. Its text is left as it is.
            holder.interestRateSelect.setText("");
            holder.interestRateLayout.setVisibility(View.GONE);
            holder.financing.setVisibility(View.GONE);
        }

        // The order matters here. bindTextFields removes each view's stored watcher before setting
        // text, and only then does bindTextWatchers attach new watchers tied to this position and
        // store them in the tags for the next rebind.
        bindOrderLabel(holder, position);

        bindAddRemoveListeners(holder, position);

        bindTextFields(holder, position);

        bindTextWatchers(holder,position);

        bindClickListeners(holder,position);

        return convertView;

    }

    /**
     * Every click records the menu kind, the row position and the view to update on the host
     * activity before asking it for a menu. The host reads these shared fields afterwards to know
     * which bean and which view its selection applies to.
     */
    public void bindClickListeners(ViewHolder holder,int position) {
        // Sets the menu kind to "fenzu" and calls showOrderTypes. With IncreaseUserActivity the
        // fields are fromwhere, selectedIndex and currentItemText; otherwise they are menuType,
        // selectedPosition and targetView on customerActivity.
        holder.groupLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (increaseActivity != null) {
                    increaseActivity.fromwhere = "fenzu"; // 设置当前菜单类型
                    increaseActivity.selectedIndex = position;
                    increaseActivity.currentItemText =  holder.groupLabel;
                    increaseActivity.showOrderTypes();
                } else {
                    customerActivity.menuType = "fenzu"; // 设置当前菜单类型
                    customerActivity.selectedPosition = position;
                    customerActivity.targetView =holder.groupLabel;
                    customerActivity.showOrderTypes();
                }
            }
        });

        // The customer source click uses "kehusuyuan". The IncreaseUserActivity host opens
        // showChannelPicker, while the UpdateCustomerActivity host opens showContextMenu.
        holder.customerSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (increaseActivity != null) {
                    increaseActivity.fromwhere = "kehusuyuan"; // 设置当前菜单类型
                    increaseActivity.selectedIndex = position;
                    increaseActivity.currentItemText = holder.customerSource;
                    increaseActivity.showChannelPicker();
                } else {
                    customerActivity.menuType = "kehusuyuan"; // 设置当前菜单类型
                    customerActivity.selectedPosition = position;
                    customerActivity.targetView =holder.customerSource;
                    customerActivity.showContextMenu();
                }
            }
        });


        // The host state is set first, then the view's own context menu opens. This works because
        // getView registered reminderTime with the host activity.
        holder.reminderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (increaseActivity != null) {
                    increaseActivity.fromwhere = "tixing"; // 设置当前菜单类型
                    increaseActivity.selectedIndex = position;
                    increaseActivity.currentItemText = holder.reminderTime;
                    holder.reminderTime.showContextMenu();
                } else {
                    customerActivity.menuType = "tixing"; // 设置当前菜单类型
                    customerActivity.selectedPosition = position;
                    customerActivity.targetView =holder.reminderTime;
                    holder.reminderTime.showContextMenu();
                }

            }
        });
    }

    /**
     * Numbers the rows and sets which buttons are visible, based on the position and on the
     * current list size. Positions 0 to 4 get the labels for order one to five; any other position
     * is not given a label here.
     */
    public void bindOrderLabel(ViewHolder holder, int position) {
        if (position == 0) {
            holder.orderLabel.setText("订单一");
        } else if (position == 1) {
            holder.orderLabel.setText("订单二");
        } else if (position == 2) {
            holder.orderLabel.setText("订单三");
        } else if (position == 3) {
            holder.orderLabel.setText("订单四");
        } else if (position == 4) {
            holder.orderLabel.setText("订单五");
        }

        // The add button shows only on the last row, and not at all once the list holds 5 items.
        // For example, with 3 items only position 2 shows it, and with 5 items no row does, so the
        // list cannot be grown past 5 from here.
        if (items.size() == 5) {
            holder.addButton.setVisibility(View.GONE);
        } else if (position == items.size() - 1) {
            holder.addButton.setVisibility(View.VISIBLE);
        } else {
            holder.addButton.setVisibility(View.GONE);
        }

        // Delete is hidden when a single item remains, so the user cannot remove the last entry
        // through this row.
        if (items.size() == 1) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The handlers capture position from this bind. Because every row is rebound on each getView,
     * they always point at the index the row showed most recently.
     */
    public void bindAddRemoveListeners(ViewHolder holder, int position) {
        // 添加按钮点击事件
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding is refused only when all eight listed fields are empty. For example,
                // filling just money is enough to allow a new row. Title, remark and receipt
                // record are not checked.
                if (TextUtils.isEmpty(holder.money.getText().toString()) &&
                        TextUtils.isEmpty(holder.stakeholders.getText().toString()) &&
                        TextUtils.isEmpty(holder.financing.getText().toString()) &&
                        TextUtils.isEmpty(holder.profits.getText().toString()) &&
                        TextUtils.isEmpty(holder.groupLabel.getText().toString()) &&
                        TextUtils.isEmpty(holder.contractYear.getText().toString()) &&
                        TextUtils.isEmpty(holder.reminderTime.getText().toString()) &&
                        TextUtils.isEmpty(holder.reimbursementDay.getText().toString())) {
                    ToastUtil.toastLongMessage("请完善该订单信息");
                } else {
                    // The list gets a new empty bean, and the refresh rebinds every row, which
                    // moves the add button onto the new last row.
                    IncreaseUserBean increaseUserBean = new IncreaseUserBean();
                    items.add(increaseUserBean);
                    setItems(items);
                    notifyDataSetChanged();
                }
            }
        });
        // 删除按钮点击事件
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is taken at the captured index and removed by value. The refresh then
                // renumbers the labels and moves the add button.
                IncreaseUserBean increaseUserBean = items.get(position);
                items.remove(increaseUserBean);

                setItems(items);
                notifyDataSetChanged();
            }
        });

        // Records the row index on whichever host is present and opens its interest-rate menu on
        // this view. customerActivity is checked first here, while the other handlers check
        // increaseActivity first.
        holder.interestRateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerActivity != null) {
                    customerActivity.selectedPosition = position;
                    customerActivity.showInterestRateMenu(holder.interestRateSelect);
                } else if (increaseActivity != null) {
                    increaseActivity.selectedIndex = position; // 设置点击项索引
                    increaseActivity.showOrderTypeMenu(holder.interestRateSelect);
                }
            }
        });

        // Opens the host's date picker on contractYear after storing the row index. This field has
        // no text watcher, so its value reaches the bean only through the host.
        holder.contractYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customerActivity != null){
                    customerActivity.selectedPosition = position;
                    customerActivity.showDatePicker(holder.contractYear);
                }else if (increaseActivity != null){
                    increaseActivity.selectedIndex = position;
                    increaseActivity.showContractEndPicker(holder.contractYear);
                }
            }
        });
    }

    /**
     * Loads the current bean's values into the row. Before each setText, it removes the watcher
     * stored in that view's tag, so that filling the field cannot write into the bean of the row's
     * previous position.
     */
    public void bindTextFields(ViewHolder holder, int position) {
        // 设置备注
        if (holder.remark.getTag() instanceof TextWatcher) {
            holder.remark.removeTextChangedListener((TextWatcher) holder.remark.getTag());
        }
        holder.remark.setText(items.get(position).getHistory_order_note());

        // 设置实收
        if (holder.receiptRecord.getTag() instanceof TextWatcher) {
            holder.receiptRecord.removeTextChangedListener((TextWatcher) holder.receiptRecord.getTag());
        }
        holder.receiptRecord.setText(items.get(position).getHistory_order_charges());

        // 设置记录
        if (holder.title.getTag() instanceof TextWatcher) {
            holder.title.removeTextChangedListener((TextWatcher) holder.title.getTag());
        }
        holder.title.setText(items.get(position).getTitle());
        // 设置总金额
        if (holder.money.getTag() instanceof TextWatcher) {
            holder.money.removeTextChangedListener((TextWatcher) holder.money.getTag());
        }
        holder.money.setText(items.get(position).getMoney());
        // 设置委托方
        if (holder.stakeholders.getTag() instanceof TextWatcher) {
            holder.stakeholders.removeTextChangedListener((TextWatcher) holder.stakeholders.getTag());
        }
        holder.stakeholders.setText(items.get(position).getStakeholders());
        // 移除融资监听
        if (holder.financing.getTag() instanceof TextWatcher) {
            // Only the watcher is removed here. The financing text itself was already set in
            // getView, when getInterest_rate_ym is non-empty.
            holder.financing.removeTextChangedListener((TextWatcher) holder.financing.getTag());
        }
        // 设置创造价值
        if (holder.profits.getTag() instanceof TextWatcher) {
            holder.profits.removeTextChangedListener((TextWatcher) holder.profits.getTag());
        }
        holder.profits.setText(items.get(position).getProfits());

        // contractYear is a TextView with no watcher, so it is simply overwritten from
        // getContract_endtime.
        holder.contractYear.setText(items.get(position).getContract_endtime());
        // 设置补款提醒
        if (holder.reimbursementDay.getTag() instanceof TextWatcher) {
            holder.reimbursementDay.removeTextChangedListener((TextWatcher) holder.reimbursementDay.getTag());
        }
        holder.reimbursementDay.setText(items.get(position).getReimbursement_remind());
    }

    /**
     * Builds one watcher per field, each writing afterTextChanged into the bean at position, and
     * turns an empty edit into "". Only the watchers attached at the end take effect, and each is
     * also saved in its view's tag so the next bindTextFields can detach it.
     */
    public void bindTextWatchers(final ViewHolder holder, final int position) {
        TextWatcher titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    items.get(position).setTitle("");
                } else {
                    String values = editable.toString();
                    items.get(position).setTitle(values);
                }
            }
        };
        TextWatcher moneyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    items.get(position).setMoney("");
                } else {
                    String values = editable.toString();
                    items.get(position).setMoney(values);
                }
            }
        };

        TextWatcher stakeholdersWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    items.get(position).setStakeholders("");
                } else {
                    String values = editable.toString();
                    items.get(position).setStakeholders(values);
                }
            }
        };
        TextWatcher interestRateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    items.get(position).setInterest_rate("");
                } else {
                    String values = editable.toString();
                    items.get(position).setInterest_rate(values);
                }
            }
        };
        TextWatcher profitsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    items.get(position).setProfits("");
                } else {
                    String values = editable.toString();
                    items.get(position).setProfits(values);
                }
            }
        };
        TextWatcher yearWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    items.get(position).setNian("");
                } else {
                    String values = editable.toString();
                    items.get(position).setNian(values);
                }
            }
        };
        TextWatcher monthWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    items.get(position).setYue("");
                } else {
                    String values = editable.toString();
                    items.get(position).setYue(values);
                }
            }
        };
        TextWatcher dayWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    items.get(position).setRi("");
                } else {
                    String values = editable.toString();
                    items.get(position).setRi(values);
                }
            }
        };
        TextWatcher reimbursementdayWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Handles a typed reimbursement reminder. For example, "15" passes the check and
                // is stored. "30" fails it, so a toast appears and the field is cleared.
                if (TextUtils.isEmpty(editable)) {
                    items.get(position).setReimbursement_remind("");
                } else {
                    if (Integer.parseInt(editable.toString()) > 28 || Integer.parseInt(editable.toString()) < 1) {
                        // 超出1-28号范围时提示并清空输入
                        ToastUtil.toastLongMessage("请填写1-28号之间的日期");
                        // Clearing the field fires this watcher again with empty text, which takes
                        // the first branch and stores "" in the bean. An out-of-range value
                        // therefore never reaches the bean.
                        holder.reimbursementDay.setText("");
                    } else {
                        String values = editable.toString();
                        items.get(position).setReimbursement_remind(values);
                    }
                }
            }
        };
        TextWatcher receiptRecordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    items.get(position).setHistory_order_charges("");
                } else {
                    String values = editable.toString();
                    items.get(position).setHistory_order_charges(values);
                }
            }
        };
        TextWatcher noteWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    items.get(position).setHistory_order_note("");
                } else {
                    String values = editable.toString();
                    items.get(position).setHistory_order_note(values);
                }
            }
        };
        // Each watcher is added and then stored as the view's tag. The tag is the only handle
        // bindTextFields and getView have for removing it on the next rebind.
        holder.receiptRecord.addTextChangedListener(receiptRecordWatcher);
        holder.receiptRecord.setTag(receiptRecordWatcher);
        holder.remark.addTextChangedListener(noteWatcher);
        holder.remark.setTag(noteWatcher);
        holder.title.addTextChangedListener(titleWatcher);
        holder.title.setTag(titleWatcher);
        holder.money.addTextChangedListener(moneyWatcher);
        holder.money.setTag(moneyWatcher);
        holder.stakeholders.addTextChangedListener(stakeholdersWatcher);
        holder.stakeholders.setTag(stakeholdersWatcher);
        holder.financing.addTextChangedListener(interestRateWatcher);
        holder.financing.setTag(interestRateWatcher);
        holder.profits.addTextChangedListener(profitsWatcher);
        holder.profits.setTag(profitsWatcher);
        holder.reimbursementDay.addTextChangedListener(reimbursementdayWatcher);
        holder.reimbursementDay.setTag(reimbursementdayWatcher);
    }
}
