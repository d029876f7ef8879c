/*
 * Shows hot-search keyword beans as single text rows, each with the bean's keywords string in a
 * fixed dark grey on a rounded grey background. Rows are recycled through a holder kept in the
 * view's tag.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.GongHaiSearchPageBean;

import java.util.List;

public class HotKeywordAdapter extends BaseAdapter {

    private List<GongHaiSearchPageBean.DataBean.HotBean> keywords;

    public HotKeywordAdapter(List<GongHaiSearchPageBean.DataBean.HotBean> keywords) {
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list yields 0 rows.
        return keywords.isEmpty() ? 0 : keywords.size();
    }

    @Override
    public Object getItem(int i) {
        return keywords.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_type_item, null);
            holder.keyword = view.findViewById(R.id.search_screen_item);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The text color and background are written on every bind, so all rows look the same
        // whichever view is recycled.
        holder.keyword.setText(keywords.get(i).getKeywords());
        holder.keyword.setTextColor(Color.parseColor("#3c3c3c"));
        holder.keyword.setBackgroundResource(R.drawable.huise_fangkuang_yuanjiao);

        return view;
    }

    private class ViewHolder {
        private TextView keyword;
    }
}
