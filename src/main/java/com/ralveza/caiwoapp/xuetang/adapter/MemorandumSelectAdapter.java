/*
 * Shows memorandum records as list rows for either a BusinessDevelopmentActivity or an
 * XueTangSouSuoActivity, with a red title, an optional subtitle, an edit link and an optional
 * selector. Each constructor fills only one of the two host fields; the click handlers check which
 * one is set to decide where to report state and which one launches the edit screen. Rows whose
 * is_edit is not 1 get neither the edit link nor the selector. Selection keeps is_select on each
 * item and selectedIds in step, as the toggle below shows, and refresh only swaps the list and
 * mode.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.MemorandumListBean;
import com.ralveza.caiwoapp.xuetang.activity.BusinessDevelopmentActivity;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;
import com.ralveza.caiwoapp.xuetang.activity.XueTangSouSuoActivity;

import java.util.ArrayList;
import java.util.List;

public class MemorandumSelectAdapter extends BaseAdapter {
    /**
     * Held by reference, so is_select changes made by the click handler write straight into the
     * caller's items.
     */
    private List<MemorandumListBean.DataBeanX.DataBean> items;
    private String selectMode;
    /**
     * Public so a host can read the chosen ids; entries are string ids in the order they were
     * added.
     */
    public List<String> selectedIds = new ArrayList<>();
    /**
     * Set only by the first constructor; the search constructor leaves it null, and the code below
     * uses that null to pick the other host.
     */
    private BusinessDevelopmentActivity activity;
    /**
     * Set only by the second constructor; it supplies the host and the keyword extra whenever
     * activity is null.
     */
    private XueTangSouSuoActivity searchActivity;
    private String updateVisibility = "";

    public MemorandumSelectAdapter(BusinessDevelopmentActivity activity,
                               List<MemorandumListBean.DataBeanX.DataBean> items,
                               String mode,String updateVisibility) {
        this.activity = activity;
        this.items = items;
        this.selectMode = mode;
        this.updateVisibility = updateVisibility;
    }

    public MemorandumSelectAdapter(XueTangSouSuoActivity activity,
                               List<MemorandumListBean.DataBeanX.DataBean> items,
                               String mode,String updateVisibility) {
        this.searchActivity = activity;
        this.items = items;
        this.selectMode = mode;
        this.updateVisibility = updateVisibility;
    }

    public void refresh(List<MemorandumListBean.DataBeanX.DataBean> items, String mode) {
        this.items = items;
        this.selectMode = mode;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (items.isEmpty() == false) {
            size = items.size();
        }
        return size;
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
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater factory = LayoutInflater.from(parent.getContext());
            convertView = factory.inflate(R.layout.adapter_item_chanpin, null);
            holder.selectView = (ImageView) convertView.findViewById(R.id.adapter_select_chanpin_select);
            holder.titleView = (TextView) convertView.findViewById(R.id.adapter_chanpin_title);

            // The same red is used for every row, so it is set once at inflation rather than on
            // each bind.
            holder.titleView.setTextColor(Color.parseColor("#c50000"));

            holder.subtitleView = (TextView) convertView.findViewById(R.id.adapter_chanpin_title2);
            holder.timeView = (TextView) convertView.findViewById(R.id.adapter_chanpin_time);
            holder.updateView = (TextView) convertView.findViewById(R.id.adapter_chanpin_update);
            holder.spaceView = convertView.findViewById(R.id.adapter_item_chanpin_space);

            convertView.findViewById(R.id.adapter_chanpin_lilvRelayout).setVisibility(View.GONE);
            convertView.findViewById(R.id.adapter_chanpin_leixinglayout).setVisibility(View.GONE);
            convertView.findViewById(R.id.adapter_chanpin_jinelayot).setVisibility(View.GONE);
            convertView.findViewById(R.id.adapter_chanpin_qixianlayout).setVisibility(View.GONE);

            // This visibility is set once at inflation, but the is_edit check on every bind below
            // sets it again, so the shown state follows is_edit.
            if (updateVisibility.equals("gone")){
                holder.updateView.setVisibility(View.GONE);
            }else {
                holder.updateView.setVisibility(View.VISIBLE);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An is_edit of exactly 1 shows the edit link; any other value hides it.
        if (items.get(position).getIs_edit() == 1) {
            holder.updateView.setVisibility(View.VISIBLE);
        } else {
            holder.updateView.setVisibility(View.GONE);
        }

        // The selector needs both is_edit == 1 and the mode "yes"; every other combination hides
        // it.
        if (items.get(position).getIs_edit() == 1) {
            if (selectMode.equals("yes")) {
                holder.selectView.setVisibility(View.VISIBLE);
                if (items.get(position).getIs_select() != null) {
                    if (items.get(position).getIs_select().equals("select")) {
                        holder.selectView.setImageResource(R.drawable.xuanzhong);
                        // Items that arrive marked "select" are added to selectedIds when their
                        // rows are bound, and the contains check keeps a rebind from adding the
                        // same id twice.
                        if (!selectedIds.contains(String.valueOf(items.get(position).getId()))) {
                            selectedIds.add(String.valueOf(items.get(position).getId()));
                        }
                    } else {
                        holder.selectView.setImageResource(R.drawable.weixuanzhong);

                    }
                } else {
                    holder.selectView.setImageResource(R.drawable.weixuanzhong);
                }

            } else {
                holder.selectView.setVisibility(View.GONE);

            }
        } else {
            holder.selectView.setVisibility(View.GONE);

        }

        // A tap turns "select" into "unselect" and removes the id, and turns null or any other
        // value into "select" and appends it; exceptions inside are caught and dropped.
        holder.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (items.get(position).getIs_select() != null) {
                        if (items.get(position).getIs_select().equals("select")) {
                            items.get(position).setIs_select("unselect");
                            int index = selectedIds.indexOf(String.valueOf(items.get(position).getId()));
                            selectedIds.remove(index);

                        } else {
                            selectedIds.add(String.valueOf(items.get(position).getId()));
                            items.get(position).setIs_select("select");

                        }
                    } else {
                        selectedIds.add(String.valueOf(items.get(position).getId()));
                        items.get(position).setIs_select("select");

                    }


                    // Only the BusinessDevelopmentActivity host is told the select-all state: 5
                    // items with 5 ids give "all", anything else "no"; a search host skips this
                    // step.
                    if (activity != null) {
                        if (items.size() == selectedIds.size()) {
                            activity.setSelectAllState("all");
                        } else {
                            activity.setSelectAllState("no");
                        }
                    }

                    // Mode "yes" keeps selection on, and notifyDataSetChanged rebinds the rows so
                    // the icons match the new is_select values.
                    MemorandumSelectAdapter.this.refresh(items, "yes");
                    MemorandumSelectAdapter.this.notifyDataSetChanged();

                } catch (Exception e) {
                }

            }
        });

        // The spacer appears only under the last row and is reset on the others because rows are
        // recycled.
        if (position == items.size() - 1) {
            holder.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.spaceView.setVisibility(View.GONE);

        }

        holder.timeView.setText(items.get(position).getDate_time());

        holder.titleView.setText("" + items.get(position).getSchool_title());

        // A null or empty title hides the subtitle; otherwise it is shown with that text.
        if (!TextUtils.isEmpty(items.get(position).getTitle())) {
            holder.subtitleView.setText(items.get(position).getTitle());
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }

        holder.updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The host falls back to searchActivity when activity is null, and the "title"
                // extra follows the same choice, taking activity.title or searchActivity.keyword.
                android.app.Activity host = activity != null ? activity : searchActivity;
                Intent intent = new Intent(host, CreateGongHaiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("idStr", String.valueOf(items.get(position).getId()));
                bundle.putString("typeid", String.valueOf(items.get(position).getType()));
                bundle.putString("title", activity != null ? activity.title : searchActivity.keyword);
                intent.putExtras(bundle);
                // The result returns to whichever host launched the edit screen, under request
                // code 306.
                host.startActivityForResult(intent, 306);

            }
        });

        return convertView;
    }

    /**
     * Child views of one row, looked up once at inflation and kept on the row through its tag.
     */
    class ViewHolder {
        private ImageView selectView;
        private TextView titleView, subtitleView, timeView;
        private TextView updateView;
        private View spaceView;
    }
}
