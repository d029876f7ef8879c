/*
 * Backs an editable form list where each row edits one history order, writing every change
 * straight back into the beans of items. getView fills a row from its bean, then attaches
 * TextWatchers that copy later edits into the bean at that row's position. Add and delete buttons
 * grow or shrink the list and call notifyDataSetChanged so all rows are rebuilt. Pickers and
 * context menus go through the activity: before opening one, a click stores the row position and,
 * for menus, an anchor view and a menu type string in the activity's fields. Rows stop growing at
 * five orders because the add button is then hidden.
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
import com.ralveza.caiwoapp.app.bean.BaseInfoBean;
import com.ralveza.caiwoapp.management.activity.OrderRecordUpdateActivity2;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class OrderRecordAdapter extends BaseAdapter {

    /**
     * Host activity; clicks write its position, menuType and menuAnchor fields and call its picker
     * methods, so those fields describe the last row clicked.
     */
    private OrderRecordUpdateActivity2 activity;
    /**
     * Mutated in place by the watchers and by the add and delete buttons; an empty list gives
     * getCount 0 and no rows.
     */
    public  List<BaseInfoBean.DataBean.HistoryOrderBean> items;
    /**
     * Replaces the list reference only; rows are redrawn only after notifyDataSetChanged is
     * called.
     */
    public void setItems(List<BaseInfoBean.DataBean.HistoryOrderBean> items) {
        this.items = items;
    }
    public OrderRecordAdapter(List<BaseInfoBean.DataBean.HistoryOrderBean> items, OrderRecordUpdateActivity2 activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        // Work done once per inflated row view: the contract remind header never varies between
        // rows, so its title and visibility are set here rather than on every bind.
        if (v == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.adapter_increase_user, null);
            holder.contractRemindLayout =  v.findViewById(R.id.xuanze_hetongdaoqishijian_layout);
            holder.contractRemindTitle = v.findViewById(R.id.hetong_title);
            holder.contractRemindTitle.setText("合同提醒");
            holder.contractRemindLayout.setVisibility(View.VISIBLE);

            holder.noteEdit = v.findViewById(R.id.activity_increase_user_beizhu);
            holder.chargesEdit =  v.findViewById(R.id.activity_increase_user_shoufeijilu);
            holder.itemTitleText = v.findViewById(R.id.adapter_increase_user_item);
            holder.titleEdit = v.findViewById(R.id.activity_increase_user_jilu);
            holder.moneyEdit = v.findViewById(R.id.activity_increase_user_jine);
            holder.stakeholdersEdit = v.findViewById(R.id.activity_increase_user_chuzifang);
            holder.interestRateEdit = v.findViewById(R.id.activity_increase_user_rongzi);
            holder.profitsEdit = v.findViewById(R.id.activity_increase_user_chuangzaojiazhi);
            holder.groupText = v.findViewById(R.id.activity_increase_user_fenzu);
            holder.interestRateYmText = v.findViewById(R.id.zonghelilv_select);
            holder.interestRateLayout = v.findViewById(R.id.create_fangan_zonghelilvLayout);
            // Registering is done only at inflation because the view keeps the activity as its
            // context menu listener while it is recycled; without it, showContextMenu on these
            // views would open nothing from the activity.
            activity.registerForContextMenu(holder.interestRateYmText);
            activity.registerForContextMenu(holder.groupText);

            holder.yearText = v.findViewById(R.id.activity_increase_user_nian);
            holder.remindTimeText = v.findViewById(R.id.activity_increase_user_tingxingshijian);
            holder.reimbursementEdit = v.findViewById(R.id.activity_increase_user_huankuan);
            holder.deleteText = v.findViewById(R.id.activity_increase_user_shanchu);
            holder.addText = v.findViewById(R.id.activity_increase_user_tianjia);
            holder.customerSourceText = v.findViewById(R.id.activity_increase_user_kehusuyuan);
            activity.registerForContextMenu(holder.remindTimeText);
            activity.registerForContextMenu(holder.customerSourceText);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Type "1" shows the direct-sales label; any other non-empty type shows the channel label,
        // followed by the channel name when one is set. An empty type leaves the text as it was.
        if (!TextUtils.isEmpty(items.get(position).getType())){
            if (items.get(position).getType().equals("1")){
                holder.customerSourceText.setText("直销客户");
            }else{
                if (!TextUtils.isEmpty(items.get(position).getChannel_name())){
                    holder.customerSourceText.setText("渠道客户-"+items.get(position).getChannel_name());
                }else{
                    holder.customerSourceText.setText("渠道客户");
                }
            }
        }

        // Listeners are set on every bind, not at inflation, so the captured position is the row
        // now shown rather than the one the view was first built for.
        holder.customerSourceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.menuType = "kehusuyuan";
                activity.position = position;
                activity.menuAnchor = holder.customerSourceText;
                holder.customerSourceText.showContextMenu();
            }
        });
        // Only the position is recorded here; the activity's showMenu receives the anchor view
        // directly.
        holder.interestRateYmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.position = position;
                activity.showMenu(holder.interestRateYmText);
            }
        });
        // The date picker is opened through the activity with this row's view; any text later set
        // on yearText reaches the bean through yearWatcher.
        holder.yearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.position = position;
                activity.showDatePicker(holder.yearText);
            }
        });
        // Empty values are bound as "" explicitly so a recycled row does not show the previous
        // order's group or reminder.
        if (!TextUtils.isEmpty(items.get(position).getOrder_status_name())){
            holder.groupText.setText(items.get(position).getOrder_status_name());
        }else{
            holder.groupText.setText("");
        }
        if (!TextUtils.isEmpty(items.get(position).getContract_remind_name())){
            holder.remindTimeText.setText(items.get(position).getContract_remind_name());
        }else{
            holder.remindTimeText.setText("");
        }
        // bindTextFields must run before bindTextWatchers: it removes the watchers left from the
        // view's previous row before calling setText, and the new watchers are added only
        // afterwards, so filling the fields never writes back into any bean.
        bindOrderLabel(holder, position);
        bindAddRemoveListeners(holder, position);
        bindTextFields(holder, position);
        bindTextWatchers(holder, position);
        bindClickListeners(holder, position);
        return v;
    }

    public void bindClickListeners(ViewHolder holder, int position){
        // The group row does not open a menu itself; after recording the menu type, position and
        // anchor it calls resetOrderTypes on the activity.
        holder.groupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.menuType = "fenzu";
                activity.position = position;
                activity.menuAnchor = holder.groupText;
                activity.resetOrderTypes();
            }
        });
        // Same pattern as the customer source click, with its own menu type, before opening the
        // remind time context menu.
        holder.remindTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.menuType = "tixing";
                activity.position = position;
                activity.menuAnchor = holder.remindTimeText;
                holder.remindTimeText.showContextMenu();
            }
        });
    }

    /**
     * Titles rows with ordinal labels for positions 0 to 4; any other position keeps whatever
     * title the recycled view had.
     */
    public void bindOrderLabel(ViewHolder holder, int position) {
        if (position == 0) {
            holder.itemTitleText.setText("订单一");
        } else if (position == 1) {
            holder.itemTitleText.setText("订单二");
        } else if (position == 2) {
            holder.itemTitleText.setText("订单三");
        } else if (position == 3) {
            holder.itemTitleText.setText("订单四");
        } else if (position == 4) {
            holder.itemTitleText.setText("订单五");
        }
        // The add button shows only on the last row and on none once five orders exist; with 3
        // items it shows on row 2 only, with 5 on no row.
        if (items.size() == 5) {
            holder.addText.setVisibility(View.GONE);
        } else if (position == (items.size() - 1)) {
            holder.addText.setVisibility(View.VISIBLE);
        } else {
            holder.addText.setVisibility(View.GONE);
        }
        // Delete is hidden while a single order is left, so the last remaining order cannot be
        // removed from its row.
        if (items.size() == 1){
            holder.deleteText.setVisibility(View.GONE);
        }else{
            holder.deleteText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both handlers mutate items and then call notifyDataSetChanged, which makes the list rebind
     * every visible row so positions, titles and button visibility are recomputed.
     */
    public void bindAddRemoveListeners(final ViewHolder holder, final int position) {
        holder.addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new order is appended only when all eight required inputs of this row are
                // filled; the check reads the views, not the bean. Otherwise a long toast asks for
                // the order to be completed.
                if (!TextUtils.isEmpty(holder.moneyEdit.getText().toString()) &&
                        !TextUtils.isEmpty(holder.stakeholdersEdit.getText().toString()) &&
                        !TextUtils.isEmpty(holder.interestRateEdit.getText().toString()) &&
                        !TextUtils.isEmpty(holder.profitsEdit.getText().toString()) &&
                        !TextUtils.isEmpty(holder.groupText.getText().toString()) &&
                        !TextUtils.isEmpty(holder.yearText.getText().toString()) &&
                        !TextUtils.isEmpty(holder.remindTimeText.getText().toString()) &&
                        !TextUtils.isEmpty(holder.reimbursementEdit.getText().toString())) {
                    // The new bean starts with its fields unset; setText with a null value shows
                    // an empty field, so the new row binds with empty inputs.
                    BaseInfoBean.DataBean.HistoryOrderBean bean = new BaseInfoBean.DataBean.HistoryOrderBean();
                    items.add(bean);
                    setItems(items);
                    notifyDataSetChanged();
                } else {
                    ToastUtil.toastLongMessage("请完善该订单信息");
                }
            }
        });
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the bean at this row's captured position; later rows shift up one place
                // and get their new positions when notifyDataSetChanged rebinds them.
                BaseInfoBean.DataBean.HistoryOrderBean order = items.get(position);
                items.remove(order);
                setItems(items);
                notifyDataSetChanged();
            }
        });
    }

    // The previous watcher is kept in each field's tag; detach it before setText so a recycled row doesn't write into another item
    public void bindTextFields(final ViewHolder holder, int position) {
        if (holder.noteEdit.getTag() instanceof TextWatcher) {
            holder.noteEdit.removeTextChangedListener((TextWatcher) holder.noteEdit.getTag());
        }
        holder.noteEdit.setText(items.get(position).getHistory_order_note());

        if (holder.chargesEdit.getTag() instanceof TextWatcher) {
            holder.chargesEdit.removeTextChangedListener((TextWatcher) holder.chargesEdit.getTag());
        }
        holder.chargesEdit.setText(items.get(position).getHistory_order_charges());
        if (holder.titleEdit.getTag() instanceof TextWatcher) {
            holder.titleEdit.removeTextChangedListener((TextWatcher) holder.titleEdit.getTag());
        }
        holder.titleEdit.setText(items.get(position).getTitle());

        if (holder.moneyEdit.getTag() instanceof TextWatcher) {
            holder.moneyEdit.removeTextChangedListener((TextWatcher) holder.moneyEdit.getTag());
        }
        holder.moneyEdit.setText(items.get(position).getMoney());
        if (holder.stakeholdersEdit.getTag() instanceof TextWatcher) {
            holder.stakeholdersEdit.removeTextChangedListener((TextWatcher) holder.stakeholdersEdit.getTag());
        }
        holder.stakeholdersEdit.setText(items.get(position).getStakeholders());
        if (holder.interestRateEdit.getTag() instanceof TextWatcher) {
            holder.interestRateEdit.removeTextChangedListener((TextWatcher) holder.interestRateEdit.getTag());
        }

        // The interest rate input and its layout are shown only when the bean has an
        // interest_rate_ym value. When they are hidden, the edit is not refilled, but its old
        // watcher has already been removed above and a new one is added in bindTextWatchers.
        if (!TextUtils.isEmpty(items.get(position).getInterest_rate_ym())){
            holder.interestRateYmText.setText(""+items.get(position).getInterest_rate_ym());

            holder.interestRateLayout.setVisibility(View.VISIBLE);
            holder.interestRateEdit.setVisibility(View.VISIBLE);
            holder.interestRateEdit.setText(items.get(position).getInterest_rate());
        }else{
            holder.interestRateYmText.setText("");
            holder.interestRateLayout.setVisibility(View.GONE);
            holder.interestRateEdit.setVisibility(View.GONE);
        }

        if (holder.profitsEdit.getTag() instanceof TextWatcher) {
            holder.profitsEdit.removeTextChangedListener((TextWatcher) holder.profitsEdit.getTag());
        }
        holder.profitsEdit.setText(items.get(position).getProfits());

        // yearText is a plain TextView, but it carries a watcher in its tag like the edit fields,
        // so the same detach-then-fill rule applies.
        if (holder.yearText.getTag() instanceof TextWatcher) {
            holder.yearText.removeTextChangedListener((TextWatcher) holder.yearText.getTag());
        }
        holder.yearText.setText(items.get(position).getContract_endtime());

        if (holder.reimbursementEdit.getTag() instanceof TextWatcher) {
            holder.reimbursementEdit.removeTextChangedListener((TextWatcher) holder.reimbursementEdit.getTag());
        }
        holder.reimbursementEdit.setText(items.get(position).getReimbursement_remind());
    }


    /**
     * Builds one watcher per field, each capturing position so edits go to items.get(position).
     * Each watcher is both added to its view and stored in that view's tag, which is how
     * bindTextFields finds and detaches it on the next bind.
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
                // TextUtils.isEmpty treats null and zero length alike, so clearing the field
                // stores "" rather than null; the other watchers follow the same rule.
                if (TextUtils.isEmpty(editable)) {
                    items.get(position).setTitle("");
                } else {
                    items.get(position).setTitle(editable.toString());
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
                    items.get(position).setMoney(editable.toString());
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
                    items.get(position).setStakeholders(editable.toString());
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
                    items.get(position).setInterest_rate(editable.toString());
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
                    items.get(position).setProfits(editable.toString());
                }
            }
        };

        // Stores the text of yearText through setNian, while bindTextFields fills yearText from
        // getContract_endtime.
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
                    items.get(position).setNian(editable.toString());
                }
            }
        };

        TextWatcher yueWatcher = new TextWatcher() {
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
                    items.get(position).setYue(editable.toString());
                }
            }
        };

        TextWatcher riWatcher = new TextWatcher() {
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
                    items.get(position).setRi(editable.toString());
                }
            }
        };

        // Accepts a repayment day from 1 to 28. Typing "3" then "0" first stores "3"; then 30
        // fails the range check, a toast asks for a day between 1 and 28, and the field is
        // cleared.
        final TextWatcher reimbursementWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    items.get(position).setReimbursement_remind("");
                } else if (Integer.parseInt(editable.toString()) > 28
                        || Integer.parseInt(editable.toString()) < 1) {
                    ToastUtil.toastLongMessage("请填写1-28号之间的日期");
                    // This watcher is still attached, so clearing the field re-enters it with
                    // empty text and resets reimbursement_remind to ""; the earlier "3" does not
                    // stay in the bean.
                    holder.reimbursementEdit.setText("");
                } else {
                    items.get(position).setReimbursement_remind(editable.toString());
                }
            }
        };

        TextWatcher chargesWatcher = new TextWatcher() {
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
                    items.get(position).setHistory_order_charges(editable.toString());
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
                    items.get(position).setHistory_order_note(editable.toString());
                }
            }
        };
        // Each add is paired with setTag of the same watcher, and bindTextFields relies on that
        // tag to remove exactly this watcher when the view is rebound. The row view's own tag
        // holds the ViewHolder, and these tags sit on the child fields, so the two do not clash.
        holder.chargesEdit.addTextChangedListener(chargesWatcher);
        holder.chargesEdit.setTag(chargesWatcher);
        holder.noteEdit.addTextChangedListener(noteWatcher);
        holder.noteEdit.setTag(noteWatcher);
        holder.titleEdit.addTextChangedListener(titleWatcher);
        holder.titleEdit.setTag(titleWatcher);
        holder.moneyEdit.addTextChangedListener(moneyWatcher);
        holder.moneyEdit.setTag(moneyWatcher);
        holder.stakeholdersEdit.addTextChangedListener(stakeholdersWatcher);
        holder.stakeholdersEdit.setTag(stakeholdersWatcher);
        holder.interestRateEdit.addTextChangedListener(interestRateWatcher);
        holder.interestRateEdit.setTag(interestRateWatcher);
        holder.profitsEdit.addTextChangedListener(profitsWatcher);
        holder.profitsEdit.setTag(profitsWatcher);
        holder.yearText.addTextChangedListener(yearWatcher);
        holder.yearText.setTag(yearWatcher);
        holder.reimbursementEdit.addTextChangedListener(reimbursementWatcher);
        holder.reimbursementEdit.setTag(reimbursementWatcher);
    }


    /**
     * Caches the row's child views. It is public so the bind methods can take it as a parameter,
     * while its fields stay reachable only from this adapter. Several of its TextViews act as
     * tappable selectors for menus and pickers instead of typed input.
     */
    public class ViewHolder {
        private LinearLayout contractRemindLayout;
        private TextView contractRemindTitle;
        private EditText noteEdit;
        private EditText chargesEdit;
        private TextView itemTitleText;
        private EditText titleEdit;
        private EditText moneyEdit;
        private EditText stakeholdersEdit;
        private EditText interestRateEdit;
        private EditText profitsEdit;
        private TextView groupText;
        private TextView yearText;
        private TextView remindTimeText;
        private EditText reimbursementEdit;
        private TextView deleteText;
        private TextView addText;
        private TextView interestRateYmText;
        private RelativeLayout interestRateLayout;
        private TextView customerSourceText;

    }
}
