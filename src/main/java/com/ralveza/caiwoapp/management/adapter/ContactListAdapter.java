/*
 * Binds contact entries (name, mobile, first spell, book status) to list rows. Each row shows a
 * name, a short avatar text, an alphabetic section header and one status control chosen by the
 * book status. getView recycles rows through a holder and bindItem fills them. The invite and add
 * controls hand off to the owning AddFriendsListActivity: invite opens its invite popup with the
 * contact's mobile, and add starts InitiateValidationActivity. Section headers are decided by
 * comparing each entry with the one before it, so the list is expected to be ordered by first
 * spell.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.TongXunLuNewBean;
import com.ralveza.caiwoapp.management.activity.AddFriendsListActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;

import java.util.List;

public class ContactListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<TongXunLuNewBean.DataBean> contacts;
    private AddFriendsListActivity activity;

    class ContactViewHolder {
        private TextView initialHeader;
        private TextView nameText;
        private TextView addedLabel;
        private TextView inviteButton;
        private TextView addButton;
        private TextView waitingLabel;
        private TextView initialsText;
    }

    public ContactListAdapter(List<TongXunLuNewBean.DataBean> contacts, AddFriendsListActivity activity) {
        this.contacts = contacts;
        // The inflater is built once from the application context and reused for every new row.
        inflater = LayoutInflater.from(MyApplication.getInstance());
        this.activity = activity;
    }

    /**
     * Unlike a plain reference swap, this also calls notifyDataSetChanged, so the list redraws at
     * once with the new entries.
     */
    public void setData(List<TongXunLuNewBean.DataBean> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows, so the adapter can exist before
        // any data arrives.
        return (contacts == null || contacts.isEmpty()) ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ContactViewHolder();
            view = inflater.inflate(R.layout.adapter_tongxunlu2, null);
            initHolder(holder, view);
            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
            view = convertView;
        }
        // Binding runs for both new and recycled rows, so every text, visibility and listener is
        // rewritten each time a row is shown.
        bindItem(contacts, holder, position);
        return view;
    }

    private void initHolder(ContactViewHolder holder, View view) {
        holder.initialHeader = (TextView) view.findViewById(R.id.allbrand_catalog);
        holder.nameText = (TextView) view.findViewById(R.id.adapter_tongxunlu_name);
        holder.addedLabel = (TextView) view.findViewById(R.id.adapter_tongxunlu_state_yitianjia);
        holder.inviteButton = (TextView) view.findViewById(R.id.adapter_tongxunlu_stat_yaoqing);
        holder.addButton = (TextView) view.findViewById(R.id.adapter_tongxunlu_tianjia);
        holder.initialsText = (TextView) view.findViewById(R.id.adapter_tongxunlu_imageshow);
        holder.waitingLabel = (TextView) view.findViewById(R.id.adapter_tongxunlu_stat_dengdai);
    }

    /**
     * The list arrives as a parameter that the click listeners capture. getView passes the field,
     * so a listener reads the list that was current when the row was bound.
     */
    private void bindItem(List<TongXunLuNewBean.DataBean> contacts, ContactViewHolder holder, final int position) {

        final TongXunLuNewBean.DataBean bean = contacts.get(position);

        if (bean.getName() != null && !bean.getName().equals("")) {
            holder.nameText.setText(bean.getName());
            holder.nameText.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setText(bean.getName());
            holder.nameText.setVisibility(View.VISIBLE);
        }

        holder.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile is looked up by this row's position when the click happens, not when
                // the row was bound.
                activity.showInvitePopup(contacts.get(position).getMobile());
            }
        });

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, InitiateValidationActivity.class);
                Bundle bundle = new Bundle();
                // The contact's mobile is sent under the customer_id key, together with a fixed
                // source label.
                bundle.putString("customer_id", bean.getMobile());
                bundle.putString("laiyuan", "通过通讯录添加");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        // Avatar placeholder shows the last two characters of longer names
        if (contacts.get(position).getName() != null && !TextUtils.isEmpty(contacts.get(position).getName().trim())) {
            String str = contacts.get(position).getName().trim();
            // Example: a trimmed name of three characters such as ABC shows BC, and a
            // two-character name is shown whole. A blank or null name shows a single space, so a
            // recycled row's old avatar text is always overwritten.
            if (str.length() >= 3) {
                str = str.substring(str.length() - 2, str.length());
                holder.initialsText.setText(str);
            } else {
                holder.initialsText.setText(str);
            }
        } else {
            holder.initialsText.setText(" ");
        }


        // Each of the book states 0 to 3 shows exactly one of the four controls (invite, waiting,
        // add, added) and hides the other three.
        if (contacts.get(position).getBook_status() == 0) {
            holder.inviteButton.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
            holder.addedLabel.setVisibility(View.GONE);
            holder.waitingLabel.setVisibility(View.GONE);
        } else if (contacts.get(position).getBook_status() == 1) {
            holder.waitingLabel.setVisibility(View.VISIBLE);
            holder.inviteButton.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.GONE);
            holder.addedLabel.setVisibility(View.GONE);
        } else if (contacts.get(position).getBook_status() == 2) {
            holder.waitingLabel.setVisibility(View.GONE);
            holder.inviteButton.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.addedLabel.setVisibility(View.GONE);
        } else if (contacts.get(position).getBook_status() == 3) {
            holder.addedLabel.setVisibility(View.VISIBLE);
            holder.inviteButton.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.GONE);
            holder.waitingLabel.setVisibility(View.GONE);
        }

        // getFisrtSpell must be non-null here. Upper-casing makes the grouping case-insensitive,
        // so a and A fall into one group.
        String currentStr = this.contacts.get(position).getFisrtSpell().toUpperCase();


        // Show the letter header only at the first item of each letter group
        if (position == 0) {
            holder.initialHeader.setVisibility(View.VISIBLE);
            holder.initialHeader.setText(currentStr);
        } else {
            String previousStr = this.contacts.get(position - 1).getFisrtSpell().toUpperCase();
            // Example: first spells a, A, b give a visible header A at row 0, a hidden header at
            // row 1 and a visible B at row 2. Rows are grouped correctly only when equal letters
            // are contiguous.
            if (currentStr.equals(previousStr)) {
                holder.initialHeader.setVisibility(View.GONE);
            } else {
                holder.initialHeader.setVisibility(View.VISIBLE);
                holder.initialHeader.setText(currentStr);
            }
        }
    }
}
