/*
 * Shows a list of editable history-order rows for OrderRecordUpdateFaPaiActivity2 and writes each
 * edit straight back into the matching HistoryOrderBean of the shared historyOrders list. getView
 * inflates or recycles a row and sets the customer source, payment and reminder texts. It then
 * runs updateOrderHeader, bindAddDeleteListeners, fillInputs, bindTextWatchers and
 * bindMenuListeners in that order. fillInputs must run before bindTextWatchers: it detaches the
 * watchers kept in each view's tag, so setting a recycled row's text does not write into the order
 * that row showed before. The menu handlers set the activity's menuType, selectedIndex and
 * targetTextView before showing a context menu, while the payment and year handlers set
 * selectedIndex and hand the view to an activity method.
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
import com.ralveza.caiwoapp.app.bean.BaseInfoBean;
import com.ralveza.caiwoapp.fapaifang.addcustomer.activity.OrderRecordUpdateFaPaiActivity2;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * One row per element of historyOrders; the add and delete buttons change that list in place and
 * redraw, so the list passed to the constructor or to setHistoryOrders is the one that changes.
 */
public class HistoryOrderAdapter extends BaseAdapter {

    /**
     * Backing list read by every row and written by the watchers, add and delete; getCount and
     * getView call methods on it, so it must not be null.
     */
    public  List<BaseInfoBean.DataBean.HistoryOrderBean> historyOrders;
    /**
     * Receives the context-menu registrations, and before each menu opens it is given the selected
     * row, and for context menus also the menu type and target view.
     */
    private OrderRecordUpdateFaPaiActivity2 activity;
    /**
     * An empty name shows the agency input row and makes the add check require it; any other value
     * hides that row and skips the check.
     */
    private String agencyName="";
    /**
     * agencyName must not be null, since getView and the add handler call equals on it.
     */
    public HistoryOrderAdapter(List<BaseInfoBean.DataBean.HistoryOrderBean> historyOrders, OrderRecordUpdateFaPaiActivity2 activity, String agencyName) {
        this.historyOrders = historyOrders;
        this.activity = activity;
        this.agencyName = agencyName;
    }

    /**
     * Only swaps the reference and does not redraw, so a caller that needs the rows refreshed also
     * calls notifyDataSetChanged, as the add and delete handlers do.
     */
    public void setHistoryOrders(List<BaseInfoBean.DataBean.HistoryOrderBean> historyOrders) {
        this.historyOrders = historyOrders;
    }

    @Override
    public int getCount() {
        // Reads the live list, so a row added or removed in place shows up after
        // notifyDataSetChanged.
        return historyOrders.size();
    }

    @Override
    public Object getItem(int position) {

        return historyOrders.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids shift when a row above is deleted.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A fresh row looks up its views once and keeps them in a ViewHolder stored as the view's
        // tag; a recycled row reuses that holder, so per-row values are set again below rather
        // than here.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_increase_fapai_user, null);
            viewHolder.agencyLayout = (LinearLayout)view.findViewById(R.id.zhupaijigou_layout);
            // Set only at inflation because agencyName is fixed for the adapter's lifetime, so
            // recycled rows already have the right visibility.
            if (agencyName.equals("")){
                viewHolder.agencyLayout.setVisibility(View.VISIBLE);
            }else {
                viewHolder.agencyLayout.setVisibility(View.GONE);
            }
            viewHolder.repaymentLayout = (LinearLayout)view.findViewById(R.id.activity_increase_user_huankuanlayout);
            viewHolder.remarkInput = (EditText)view.findViewById(R.id.activity_increase_user_beizhu);
            viewHolder.chargesInput = (EditText)view.findViewById(R.id.activity_increase_user_shoufeijilu);
            viewHolder.orderLabel = (TextView)view.findViewById(R.id.adapter_increase_user_item);
            viewHolder.recordInput = (EditText)view.findViewById(R.id.activity_increase_user_jilu);
            viewHolder.amountInput = (EditText)view.findViewById(R.id.activity_increase_user_jine);
            viewHolder.agencyInput = (EditText)view.findViewById(R.id.activity_increase_user_zhupaijigou);
            viewHolder.areaInput=(EditText)view.findViewById(R.id.activity_increase_user_mianji);
            viewHolder.profitInput=(EditText)view.findViewById(R.id.activity_increase_user_chuangzaojiazhi);
            viewHolder.houseTypeView = (TextView)view.findViewById(R.id.activity_increase_user_fapai_fangwuleixing);
            viewHolder.houseNameInput = (EditText)view.findViewById(R.id.activity_increase_user_fapaifangchan);
            viewHolder.paymentView = (TextView)view.findViewById(R.id.fukuanfangshi);
            // Context menus are registered once per inflated view; the click handlers later open
            // them with showContextMenu.
            activity.registerForContextMenu(viewHolder.paymentView);
            activity.registerForContextMenu(viewHolder.houseTypeView);
            viewHolder.yearView=(TextView)view.findViewById(R.id.activity_increase_user_nian);
            viewHolder.remindTimeView = (TextView)view.findViewById(R.id.activity_increase_user_tingxingshijian);
            viewHolder.reimbursementInput = (EditText)view.findViewById(R.id.activity_increase_user_huankuan);
            viewHolder.deleteButton = (TextView)view.findViewById(R.id.activity_increase_user_shanchu);
            viewHolder.addButton = (TextView)view.findViewById(R.id.activity_increase_user_tianjia);
            viewHolder.customerSourceView =(TextView)view.findViewById(R.id.activity_increase_user_kehusuyuan);
            activity.registerForContextMenu(viewHolder.remindTimeView);
            activity.registerForContextMenu(viewHolder.customerSourceView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Type "1" gets the first fixed label; any other non-empty type gets the channel label,
        // with the channel name appended after a dash when it is present. With an empty type the
        // text is not touched.
        if (!TextUtils.isEmpty(historyOrders.get(position).getType())) {
            if (historyOrders.get(position).getType().equals("1")) {
                viewHolder.customerSourceView.setText("直销客户");
            } else {
                if (!TextUtils.isEmpty(historyOrders.get(position).getChannel_name())) {
                    viewHolder.customerSourceView.setText("渠道客户-"+historyOrders.get(position).getChannel_name());
                } else {
                    viewHolder.customerSourceView.setText("渠道客户");
                }
            }
        }
        // Listeners are created again on every getView so that each one captures the current
        // position and holder; the "kehusuyuan" menu type lets the activity tell this menu apart
        // from the others.
        viewHolder.customerSourceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.menuType = "kehusuyuan";
                activity.selectedIndex = position;
                activity.targetTextView = viewHolder.customerSourceView;
                viewHolder.customerSourceView.showContextMenu();
            }
        });


        // Unlike the context-menu handlers, this does not set menuType or targetTextView; instead
        // the view is passed to showRateMenu directly.
        viewHolder.paymentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selectedIndex = position;
                activity.showRateMenu(viewHolder.paymentView);
            }
        });

        // The activity learns the row through selectedIndex and receives the view to fill as the
        // argument.
        viewHolder.yearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selectedIndex = position;
                activity.showDatePicker(viewHolder.yearView);
            }
        });

        viewHolder.houseTypeView.setText(historyOrders.get(position).getHouse_types());
        viewHolder.paymentView.setText(historyOrders.get(position).getPayment_action());
        // The repayment row is shown only when the payment action equals the one value compared
        // below; null, empty or any other value hides it. It is set on every bind because views
        // are recycled.
        if (historyOrders.get(position).getPayment_action() == null || historyOrders.get(position).getPayment_action().equals("")) {
            viewHolder.repaymentLayout.setVisibility(View.GONE);
        } else {
            if (historyOrders.get(position).getPayment_action().equals("按揭")) {
                viewHolder.repaymentLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.repaymentLayout.setVisibility(View.GONE);
            }
        }
        viewHolder.remindTimeView.setText(historyOrders.get(position).getContract_remind_name());
        // The header and buttons depend on both the position and the list size, so they are
        // refreshed on every bind and not only at inflation.
        updateOrderHeader(viewHolder, position);
        bindAddDeleteListeners(viewHolder, position);
        // Order matters here: fillInputs removes the old watchers before setting text, and
        // bindTextWatchers then adds new ones, so filling a recycled row never writes into another
        // order.
        fillInputs(viewHolder, position);
        bindTextWatchers(viewHolder, position);
        bindMenuListeners(viewHolder, position);

        return view;
    }

    /**
     * Caches the row's views so findViewById runs only once per inflated row; the tags of the
     * EditTexts and of yearView also hold the TextWatcher currently attached to them.
     */
    public class ViewHolder {
        private EditText recordInput;
        private EditText amountInput;
        private EditText agencyInput;
        private EditText areaInput;
        private EditText profitInput;
        private EditText houseNameInput;
        private TextView houseTypeView;
        private TextView paymentView;
        private TextView yearView;
        private TextView remindTimeView;
        private EditText reimbursementInput;
        private TextView addButton;
        private TextView deleteButton;
        private TextView orderLabel;
        private TextView customerSourceView;
        private EditText chargesInput;
        private EditText remarkInput;
        private LinearLayout repaymentLayout;
        private LinearLayout agencyLayout;
    }

    /**
     * The house-type and reminder menus share the activity's context-menu path: menuType ("fenzu"
     * or "tixing") tells it which field the choice fills, and targetTextView tells it which view
     * to update.
     */
    public  void bindMenuListeners(ViewHolder holder,
                 int position){

        holder.houseTypeView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                activity.menuType = "fenzu";
                activity.selectedIndex = position;
                activity.targetTextView = holder.houseTypeView;
                holder.houseTypeView.showContextMenu();
            }
        });

        holder.remindTimeView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                activity.menuType = "tixing";
                activity.selectedIndex = position;
                activity.targetTextView = holder.remindTimeView;
                holder.remindTimeView.showContextMenu();
            }
        });

    }

    // Labels the order and shows the add button only on the last of at most five orders
    public void updateOrderHeader(ViewHolder  holder, int position){
        // Only positions 0 to 4 get an ordinal label; a row at position 5 or beyond keeps whatever
        // label its recycled view had.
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
        // With five orders no row shows the add button; otherwise only the last row does. For
        // example, with three orders only position 2 shows it, and after a fourth is added the
        // redraw moves it to position 3.
        if (historyOrders.size() == 5) {
            holder.addButton.setVisibility(View.GONE);
        } else {
            if (position == (historyOrders.size() - 1)) {
                holder.addButton.setVisibility(View.VISIBLE);
            } else {
                holder.addButton.setVisibility(View.GONE);
            }
        }

        // Delete is hidden while only one order is left, so the user cannot remove the last row of
        // a non-empty list.
        if (historyOrders.size() == 1) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
    }

    public void bindAddDeleteListeners(ViewHolder holder
                 ,int position){
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding needs eight fields of this row to be non-empty: amount, agency (only when
                // its row is shown), area, profit, house type, year, reminder time and
                // reimbursement day. Remark, charges, record and house name are not checked.
                if (!TextUtils.isEmpty(holder.amountInput.getText().toString())&&
                        (!agencyName.equals("") || !TextUtils.isEmpty(holder.agencyInput.getText().toString()))&&
                        !TextUtils.isEmpty(holder.areaInput.getText().toString())&&
                        !TextUtils.isEmpty(holder.profitInput.getText().toString())&&
                        !TextUtils.isEmpty(holder.houseTypeView.getText().toString())&&
                        !TextUtils.isEmpty(holder.yearView.getText().toString())&&
                        !TextUtils.isEmpty(holder.remindTimeView.getText().toString())&&
                        !TextUtils.isEmpty(holder.reimbursementInput.getText().toString())){

                    // A blank bean is appended and the whole list redrawn, so the new row appears
                    // with empty inputs and the previous last row loses its add button;
                    // setHistoryOrders only reassigns the same list.
                    BaseInfoBean.DataBean.HistoryOrderBean historyOrderBean = new BaseInfoBean.DataBean.HistoryOrderBean();
                    historyOrders.add(historyOrderBean);
                    setHistoryOrders(historyOrders);
                    notifyDataSetChanged();
                } else {
                    ToastUtil.toastLongMessage("请完善该订单信息");
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the bean at this row's captured position and removes it; the redraw
                // then moves later rows up and binds their watchers again to their new positions.
                BaseInfoBean.DataBean.HistoryOrderBean order = historyOrders.get(position);
                historyOrders.remove(order);
                setHistoryOrders(historyOrders);
                notifyDataSetChanged();
            }
        });
    }

    // Detaches the previous watchers before filling the recycled inputs
    public void fillInputs(ViewHolder holder,
                 int position){
        // Each input's previous watcher is taken from its tag and removed before setText;
        // otherwise setText would fire it and copy this order's value into the order the view was
        // bound to.
        if (holder.remarkInput.getTag() instanceof TextWatcher) {
            TextWatcher oldWatcher=(TextWatcher)(holder.remarkInput.getTag());
            holder.remarkInput.removeTextChangedListener(oldWatcher);
        }
        holder.remarkInput.setText(historyOrders.get(position).getHistory_order_note());

        if (holder.chargesInput.getTag() instanceof TextWatcher) {
            TextWatcher oldWatcher=(TextWatcher)(holder.chargesInput.getTag());
            holder.chargesInput.removeTextChangedListener(oldWatcher);
        }
        holder.chargesInput.setText(historyOrders.get(position).getHistory_order_charges());

        if (holder.recordInput.getTag() instanceof TextWatcher) {
            TextWatcher oldWatcher=(TextWatcher)(holder.recordInput.getTag());
            holder.recordInput.removeTextChangedListener(oldWatcher);
        }
        // recordInput shows the order's title, the same field recordWatcher writes with setTitle.
        holder.recordInput.setText(historyOrders.get(position).getTitle());

        if (holder.amountInput.getTag() instanceof TextWatcher) {
            TextWatcher oldWatcher=(TextWatcher)(holder.amountInput.getTag());
            holder.amountInput.removeTextChangedListener(oldWatcher);
        }
        holder.amountInput.setText(historyOrders.get(position).getMoney());

        if (holder.houseNameInput.getTag() instanceof TextWatcher) {
            TextWatcher oldWatcher=(TextWatcher)(holder.houseNameInput.getTag());
            holder.houseNameInput.removeTextChangedListener(oldWatcher);
        }
        holder.houseNameInput.setText(historyOrders.get(position).getHouse_areaname());

        if (holder.agencyInput.getTag() instanceof TextWatcher) {
            TextWatcher oldWatcher=(TextWatcher)(holder.agencyInput.getTag());
            holder.agencyInput.removeTextChangedListener(oldWatcher);
        }
        // agencyInput is filled from getHouse_help_origin, the field its watcher writes to.
        holder.agencyInput.setText(historyOrders.get(position).getHouse_help_origin());

        if (holder.areaInput.getTag() instanceof TextWatcher) {
            TextWatcher oldWatcher=(TextWatcher)(holder.areaInput.getTag());
            holder.areaInput.removeTextChangedListener(oldWatcher);
        }
        holder.areaInput.setText(historyOrders.get(position).getHouse_area());

        if (holder.profitInput.getTag() instanceof TextWatcher) {
            TextWatcher oldWatcher=(TextWatcher)(holder.profitInput.getTag());
            holder.profitInput.removeTextChangedListener(oldWatcher);
        }
        holder.profitInput.setText(historyOrders.get(position).getProfits());

        if (holder.yearView.getTag() instanceof TextWatcher) {
            TextWatcher oldWatcher=(TextWatcher)(holder.yearView.getTag());
            holder.yearView.removeTextChangedListener(oldWatcher);
        }
        // yearView is a TextView filled from getContract_endtime; it is detached like the
        // EditTexts because it also carries a watcher.
        holder.yearView.setText(historyOrders.get(position).getContract_endtime());

        if (holder.reimbursementInput.getTag() instanceof TextWatcher) {
            TextWatcher oldWatcher=(TextWatcher)(holder.reimbursementInput.getTag());
            holder.reimbursementInput.removeTextChangedListener(oldWatcher);
        }
        holder.reimbursementInput.setText(historyOrders.get(position).getReimbursement_remind());
    }

    // Writes edits back to the order and keeps each watcher in the view's tag
    public  void bindTextWatchers(ViewHolder holder,
                  int position){
        // Every call builds new watchers that capture this position and holder. Each
        // afterTextChanged stores the text in the order at that position, using "" for empty
        // input, so an edit never stores null.
        TextWatcher houseNameWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable)){
                    historyOrders.get(position).setHouse_areaname("");

                }else {
                    historyOrders.get(position).setHouse_areaname(editable.toString());
                }
            }
        };

        TextWatcher houseHelpOriginWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable)){
                    historyOrders.get(position).setHouse_help_origin("");

                }else {
                    historyOrders.get(position).setHouse_help_origin(editable.toString());
                }
            }
        };

        TextWatcher areaWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable)){
                    historyOrders.get(position).setHouse_area("");

                }else {
                    historyOrders.get(position).setHouse_area(editable.toString());
                }
            }
        };

        TextWatcher profitWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable)){
                    historyOrders.get(position).setProfits("");

                }else {
                    historyOrders.get(position).setProfits(editable.toString());
                }
            }
        };

        TextWatcher yearWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable)){
                    // The year text is stored with setNian.
                    historyOrders.get(position).setNian("");

                }else {
                    historyOrders.get(position).setNian(editable.toString());
                }
            }
        };

        TextWatcher amountWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable)){
                    historyOrders.get(position).setRi("");

                }else {
                    historyOrders.get(position).setRi(editable.toString());
                }
            }
        };


        // Validates the reimbursement day as well as storing it.
        TextWatcher reimbursementWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable)){
                    historyOrders.get(position).setReimbursement_remind("");
                }else {
                    // Accepts only a day from 1 to 28. For example, "15" is stored. "30" shows a
                    // toast and clears the input, and that setText("") fires this watcher again,
                    // which takes the empty branch and stores "".
                    if (Integer.parseInt(editable.toString()) > 28 || Integer.parseInt(editable.toString()) < 1) {
                        ToastUtil.toastLongMessage("请填写1-28号之间的日期");
                        holder.reimbursementInput.setText("");
                    } else {
                        historyOrders.get(position).setReimbursement_remind(editable.toString());
                    }
                }
            }
        };

        TextWatcher feeWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable)){
                    historyOrders.get(position).setHistory_order_charges("");
                }else {
                    historyOrders.get(position).setHistory_order_charges(editable.toString());
                }
            }
        };

        TextWatcher remarkWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable)){
                    historyOrders.get(position).setHistory_order_note("");
                }else {
                    historyOrders.get(position).setHistory_order_note(editable.toString());
                }
            }
        };

        TextWatcher recordWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable)){
                    historyOrders.get(position).setTitle("");
                }else {
                    historyOrders.get(position).setTitle(editable.toString());
                }
            }
        };

        // moneyWatcher is the watcher attached to amountInput below, matching the getMoney value
        // that fillInputs shows there.
        TextWatcher moneyWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable)){
                    historyOrders.get(position).setMoney("");
                }else {
                    historyOrders.get(position).setMoney(editable.toString());
                }
            }
        };

        // Each watcher is added and also kept in the view's tag, which is where fillInputs finds
        // it to remove on the next bind; without the tag, watchers would pile up on a recycled
        // view.
        holder.chargesInput.addTextChangedListener(feeWatcher);
        holder.chargesInput.setTag(feeWatcher);
        holder.remarkInput.addTextChangedListener(remarkWatcher);
        holder.remarkInput.setTag(remarkWatcher);
        holder.recordInput.addTextChangedListener(recordWatcher);
        holder.recordInput.setTag(recordWatcher);
        holder.amountInput.addTextChangedListener(moneyWatcher);
        holder.amountInput.setTag(moneyWatcher);

        holder.houseNameInput.addTextChangedListener(houseNameWatcher);
        holder.houseNameInput.setTag(houseNameWatcher);

        holder.agencyInput.addTextChangedListener(houseHelpOriginWatcher);
        holder.agencyInput.setTag(houseHelpOriginWatcher);

        holder.areaInput.addTextChangedListener(areaWatcher);
        holder.areaInput.setTag(areaWatcher);

        holder.profitInput.addTextChangedListener(profitWatcher);
        holder.profitInput.setTag(profitWatcher);

        // yearView is a TextView, so this fires whenever code sets its text after this point
        // rather than on typing.
        holder.yearView.addTextChangedListener(yearWatcher);
        holder.yearView.setTag(yearWatcher);

        // The reimbursement watcher may itself call setText("") on this input, which runs it a
        // second time within the same edit.
        holder.reimbursementInput.addTextChangedListener(reimbursementWatcher);
        holder.reimbursementInput.setTag(reimbursementWatcher);

    }

}
