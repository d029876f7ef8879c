/*
 * Backs a list of address strings, each shown as a clickable text row. Each constructor stores the
 * list and one of four activity types, leaving the other three activity fields null. The click
 * handler passes the tapped string to the popup method of whichever activity field is non-null.
 * getView reuses recycled rows through a view holder kept in the row's tag, so findViewById runs
 * only when a row is first inflated.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.home.activity.GongZhengChuChaXunActivity;
import com.ralveza.caiwoapp.home.activity.HunYinDengJiChuActivity;
import com.ralveza.caiwoapp.home.activity.ImmovablePropertyActivity;
import com.ralveza.caiwoapp.home.activity.ZhengXinWangDianActivity;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    /**
     * Held by reference from the caller.
     */
    private List<String> items;
    /**
     * Each constructor sets only one of these four fields. The click handler depends on that to
     * pick its target.
     */
    private GongZhengChuChaXunActivity notaryActivity;
    private HunYinDengJiChuActivity marriageActivity;
    private ImmovablePropertyActivity propertyActivity;
    private ZhengXinWangDianActivity creditActivity;


    public AddressAdapter(List<String> address, ZhengXinWangDianActivity activity) {
        super();
        this.items = address;
        creditActivity = activity;
    }

    public AddressAdapter(List<String> address, ImmovablePropertyActivity activity) {
        super();
        this.items = address;
        propertyActivity = activity;
    }

    public AddressAdapter(List<String> address, GongZhengChuChaXunActivity activity) {
        super();
        this.items = address;
        notaryActivity = activity;
    }

    public AddressAdapter(List<String> address, HunYinDengJiChuActivity activity) {
        super();
        this.items = address;
        marriageActivity = activity;

    }


    @Override
    public int getCount() {
        // Gives the same result as items.size(). A null list would throw here.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow its item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddressViewHolder viewHolder;
        View view;
        // New-row path: inflate the layout, look up the text view, and store the holder in the tag
        // so later recycles skip the lookup.
        if (convertView == null) {
            viewHolder = new AddressViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_address_item, null);
            viewHolder.addressText = (TextView) view.findViewById(R.id.bangongdizhi_Tx2);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (AddressViewHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns a null entry into the text "null" instead of
        // throwing.
        viewHolder.addressText.setText("" + items.get(position));
        // A new listener replaces the old one on every bind, so a recycled row always reports its
        // current position.
        viewHolder.addressText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Targets are checked in this order: notary, property, marriage, credit.
                        // The credit activity receives showCityPopup rather than showPopup.
                        if (notaryActivity != null) {
                            notaryActivity.showPopup(items.get(position));
                        } else if (propertyActivity != null) {
                            propertyActivity.showPopup(items.get(position));
                        } else if (marriageActivity != null) {
                            marriageActivity.showPopup(items.get(position));
                        } else if (marriageActivity != null) {
                            marriageActivity.showPopup(items.get(position));
                        } else if (creditActivity != null) {
                            creditActivity.showCityPopup(items.get(position));
                        }

                    }
                }
        );
        return view;
    }

    class AddressViewHolder {
        private TextView addressText;
    }
}
