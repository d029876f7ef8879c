/*
 * Shows contacts as rows with a name, a first-letter badge, a mobile number, and either a check
 * icon or a state label, chosen by each contact's count. Tapping the check icon flips the count
 * between 0 and 2. It also adds a name/mobile copy to selectedContacts or removes one from it, so
 * the two stay in step. The contact list is held by reference, so callers see the count changes.
 * setContacts swaps the list without refreshing, so the caller must call notifyDataSetChanged
 * after it. Rows are recycled through a holder stored as the view tag, so every bind must reset
 * each view it touches.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.TongXunLuBean;
import com.ralveza.caiwoapp.app.bean.TongXunLuListBean;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter2 extends BaseAdapter {
    /**
     * Held by reference, not copied: the click handler writes counts straight into these elements,
     * so the caller's list changes too.
     */
    private List<TongXunLuListBean.DataBean> contacts;
    /**
     * Public and read by callers: one entry per contact currently at count 2 through this adapter,
     * each a new object matched back only by name and mobile.
     */
    public List<TongXunLuBean.TongXunLuData> selectedContacts;

    public ContactListAdapter2(List<TongXunLuListBean.DataBean> contacts) {
        this.contacts = contacts;
        selectedContacts = new ArrayList<>();
    }

    /**
     * Replaces the reference only; nothing is redrawn until notifyDataSetChanged is called.
     */
    public void setContacts(List<TongXunLuListBean.DataBean> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        // Gives the same result as size(); the list must be non-null.
        return contacts.isEmpty() ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ContactViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tongxunlu, null);
            viewHolder.nameView = convertView.findViewById(R.id.adapter_tongxunlu_name);
            viewHolder.phoneView = convertView.findViewById(R.id.adapter_tongxunlu_phone);
            viewHolder.stateView = convertView.findViewById(R.id.adapter_tongxunlu_state);
            viewHolder.checkView = convertView.findViewById(R.id.adapter_tongxunlu_ImageView);
            viewHolder.initialView = convertView.findViewById(R.id.adapter_tongxunlu_imageshow);
            viewHolder.dividerView = convertView.findViewById(R.id.tongxunlu_line_buttom);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
        }

        // Only the last row hides its divider: with 5 contacts, position 4 has none. The else
        // branch is needed because a recycled last row would otherwise keep its divider hidden.
        if (position == contacts.size() - 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        viewHolder.nameView.setText(contacts.get(position).getName());
        // The name is trimmed so leading spaces don't give a blank badge: " Li" gives "L", and an
        // all-space name gives an empty badge. getName must be non-null.
        String trimmedName = contacts.get(position).getName().trim();
        viewHolder.initialView.setText(trimmedName.isEmpty() ? "" : trimmedName.substring(0, 1));
        viewHolder.phoneView.setText(contacts.get(position).getMobile());
        // count: 0 = selectable, 2 = selected, 1 or >= 3 = shows the state label instead
        if (contacts.get(position).getCount() == 0) {
            viewHolder.stateView.setVisibility(View.GONE);
            viewHolder.checkView.setVisibility(View.VISIBLE);
            viewHolder.checkView.setImageResource(R.drawable.weixuanzhong);
        } else if (contacts.get(position).getCount() == 1 || contacts.get(position).getCount() >= 3) {
            viewHolder.stateView.setVisibility(View.VISIBLE);
            viewHolder.checkView.setVisibility(View.GONE);
        } else if (contacts.get(position).getCount() == 2) {
            viewHolder.stateView.setVisibility(View.GONE);
            viewHolder.checkView.setVisibility(View.VISIBLE);
            viewHolder.checkView.setImageResource(R.drawable.xuanzhong);
        }

        // A new listener is set on each bind, capturing this row's position and replacing the one
        // left by the recycled view.
        viewHolder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only counts 0 and 2 toggle; a tap at any other count changes nothing but still
                // redraws.
                if (contacts.get(position).getCount() == 0) {
                    contacts.get(position).setCount(2);
                    TongXunLuBean.TongXunLuData tongXunLuData = new TongXunLuBean.TongXunLuData();
                    tongXunLuData.setName(contacts.get(position).getName());
                    tongXunLuData.setMobile(contacts.get(position).getMobile());
                    selectedContacts.add(tongXunLuData);
                } else if (contacts.get(position).getCount() == 2) {
                    contacts.get(position).setCount(0);
                    TongXunLuBean.TongXunLuData tongXunLuData = new TongXunLuBean.TongXunLuData();
                    tongXunLuData.setName(contacts.get(position).getName());
                    tongXunLuData.setMobile(contacts.get(position).getMobile());
                    // The loop scans the whole list and keeps the last match, so if the same name
                    // and mobile were added twice, the later entry is removed.
                    int replaceId = -1;
                    for (int i = 0; i < selectedContacts.size(); i++) {
                        if (selectedContacts.get(i).getName().equals(contacts.get(position).getName())
                                && selectedContacts.get(i).getMobile().equals(contacts.get(position).getMobile())) {
                            replaceId = i;
                        }
                    }
                    selectedContacts.remove(replaceId);
                }
                // Passing the same list back leaves the reference unchanged; notifyDataSetChanged
                // is what redraws the icon for the new count.
                setContacts(contacts);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class ContactViewHolder {
        private TextView nameView;
        private TextView phoneView;
        private TextView stateView;
        private ImageView checkView;
        private TextView initialView;
        private View dividerView;
    }
}
