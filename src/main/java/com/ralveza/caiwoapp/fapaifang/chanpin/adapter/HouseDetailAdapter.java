/*
 * Renders a property's extra details as key and value rows, hiding any row whose value is empty.
 * When the type is 2, a row whose key contains "可否贷款" and whose value is exactly "可贷款" also shows
 * a loan-note link. Tapping that link opens CustomActivity with a fixed help page address and
 * title. Rows are recycled through a holder kept in the view tag.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.HouseDetailBean;
import com.ralveza.caiwoapp.home.activity.CustomActivity;

import java.util.List;

/**
 * 功能描述：房源详情的适配器
 */

public class HouseDetailAdapter extends BaseAdapter {
    private List<HouseDetailBean.DataBean.BdInfoMoreBean> items;
    private Context context;
    private int type;//type==2商业的时候显示,可否贷款说明

    /**
     * The context is kept to start CustomActivity from the loan-note click.
     */
    public HouseDetailAdapter(List<HouseDetailBean.DataBean.BdInfoMoreBean> items, Context context,int type) {
        this.items = items;
        this.context = context;
        this.type = type;
    }


    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives a count of 0.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        HouseDetailViewHolder viewHolder;
        if (view == null) {
            viewHolder = new HouseDetailViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_house_detail_top, null);
            viewHolder.keyText = (TextView) view.findViewById(R.id.search_screen_item_top_title);
            viewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.activity_housedetail_adapter_layout);
            viewHolder.valueText = (TextView) view.findViewById(R.id.search_screen_item_top_content);
            viewHolder.loanNoteText = (TextView) view.findViewById(R.id.search_screen_item_top_content3);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HouseDetailViewHolder) view.getTag();
        }

        // A row with an empty value collapses its whole layout, so the key is never shown without
        // a value; a recycled row becomes visible again when it is bound to an item that has a
        // value.
        if (!TextUtils.isEmpty(items.get(position).getValue())) {
            viewHolder.keyText.setText(items.get(position).getKey() + ":");
            viewHolder.valueText.setText(items.get(position).getValue());
            viewHolder.itemLayout.setVisibility(View.VISIBLE);
            // The loan note's visibility is set only when type is 2; for any other type it keeps
            // whatever state the layout or a recycled row left it in.
            if(type == 2){//商业时候显示
                if(items.get(position).getKey().contains("可否贷款")){
                    // An exact match is needed here while the key only needs to contain the
                    // phrase, so a value such as "不可贷款" keeps the note hidden.
                    if(items.get(position).getValue().equals("可贷款")){
                        viewHolder.loanNoteText.setVisibility(View.VISIBLE);
                        viewHolder.loanNoteText.setText("《贷款说明》");
                    }else{
                        viewHolder.loanNoteText.setVisibility(View.GONE);
                    }
                }else{
                    viewHolder.loanNoteText.setVisibility(View.GONE);
                }
            }


        } else {
            viewHolder.itemLayout.setVisibility(View.GONE);

        }

        // Attached on every row, but it can only be tapped where the note is visible; it passes
        // the page address and title as "weburl" and "title" extras.
        viewHolder.loanNoteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent(context, CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl", "http://www.house-app.example/h5/page.html?id=146");
                bundle.putString("title", "商业贷款说明");
                intent2.putExtras(bundle);
                context.startActivity(intent2);
            }
        });
        return view;
    }

    /**
     * Caches the row layout and its three text views so lookups happen only when a row is first
     * inflated.
     */
    private class HouseDetailViewHolder {
        private LinearLayout itemLayout;
        private TextView keyText,valueText,loanNoteText;
    }
}
