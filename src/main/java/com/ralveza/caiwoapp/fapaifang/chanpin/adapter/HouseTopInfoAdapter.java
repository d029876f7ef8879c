/*
 * Fills a list of key/value rows from the top section of a house detail. getView reuses a recycled
 * row through the TopInfoHolder kept in the view's tag and writes the key plus a colon as the
 * title. It shows the value in one of two text views, depending on whether the key contains 起拍价,
 * and collapses the whole row when the value is empty. A long press on the plain value view copies
 * its text through PhoneUtils.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.HouseDetailBean;
import com.ralveza.caiwoapp.utils.PhoneUtils;

import java.util.List;

public class HouseTopInfoAdapter extends BaseAdapter {
    private List<HouseDetailBean.DataBean.BdInfoBean.TopBean> items;


    public HouseTopInfoAdapter(List<HouseDetailBean.DataBean.BdInfoBean.TopBean> items){
        this.items = items;
    }
    @Override
    public int getCount() {
        // An empty list yields 0, which is the same result size() would give.
        return items.isEmpty() ? 0 :items.size();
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
        TopInfoHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once and kept in the tag. Reused rows skip those lookups.
        if (convertView == null) {
            holder = new TopInfoHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_house_detail_top, null);
            holder.title = (TextView) convertView.findViewById(R.id.search_screen_item_top_title);
            holder.layout = (LinearLayout)convertView.findViewById(R.id.activity_housedetail_adapter_layout);
            holder.content = (TextView) convertView.findViewById(R.id.search_screen_item_top_content);
            holder.content2 =(TextView) convertView.findViewById(R.id.search_screen_item_top_content2);
            convertView.setTag(holder);

        } else {
            holder = (TopInfoHolder) convertView.getTag();
        }
        // The colon is appended here, so a key "K" is shown as "K:".
        holder.title.setText(items.get(position).getKey()+":");
        // Each branch sets both visibilities because a recycled row may still carry the opposite
        // state from the position it showed before.
        if (items.get(position).getKey().contains("起拍价")) {
            holder.content.setVisibility(View.GONE);
            holder.content2.setVisibility(View.VISIBLE);
            holder.content2.setText(items.get(position).getValue());
        }else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content2.setVisibility(View.GONE);
            holder.content.setText(items.get(position).getValue());

        }
        // TextUtils.isEmpty treats null and "" alike, so a row whose value is either one is hidden
        // entirely, title included.
        if (!TextUtils.isEmpty(items.get(position).getValue())) {
            holder.layout.setVisibility(View.VISIBLE);
        }else {
            holder.layout.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and reads content's text at press time, so it
        // copies whatever the row shows now. Only content gets this handler, not content2.
        // Returning false reports the long press as not consumed.
        holder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PhoneUtils.copyText(holder.content.getText().toString(), MyApplication.getInstance());
                return false;
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views so that getView avoids findViewById on reused rows.
     */
    private class TopInfoHolder {
        private TextView title;
        private LinearLayout layout;
        private TextView content;
        private TextView content2;
    }

}
