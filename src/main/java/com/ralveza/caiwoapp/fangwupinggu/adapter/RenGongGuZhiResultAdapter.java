/*
 * Lists the manual-valuation results inside RenGongGuZhiResultActivity. Each row nests a
 * RenGongGuZhiDetailAdapter for the result's key/value entries and shows action buttons whose
 * labels, colors and status codes come from the result's button list. A click on stateButton2
 * opens WeiTuoShiKanActivity or WeiTuoShiKanShowActivity for a result, and a click on stateButton1
 * opens ShenQingYuGuDanActivity. The unid given at construction travels with the result's own id
 * in the intent extras.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.RenGongGuZhiResultBean;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.fangwupinggu.activity.RenGongGuZhiResultActivity;
import com.ralveza.caiwoapp.fangwupinggu.activity.ShenQingYuGuDanActivity;
import com.ralveza.caiwoapp.fangwupinggu.activity.WeiTuoShiKanActivity;
import com.ralveza.caiwoapp.fangwupinggu.activity.WeiTuoShiKanShowActivity;

import java.util.ArrayList;
import java.util.List;

public class RenGongGuZhiResultAdapter extends BaseAdapter {

    /**
     * Host screen, used as the Context for intents and to start the follow-up screens, so any
     * results return to it.
     */
    private RenGongGuZhiResultActivity activity;
    private List<RenGongGuZhiResultBean.PingGuJieGuoBean> items = new ArrayList<>();

    /**
     * Put under "unid" in the extras for WeiTuoShiKanActivity and ShenQingYuGuDanActivity.
     * WeiTuoShiKanShowActivity instead gets the result's own id under that key.
     */
    private String unid = "";

    public RenGongGuZhiResultAdapter(List<RenGongGuZhiResultBean.PingGuJieGuoBean> items, RenGongGuZhiResultActivity activity, String unid) {
        this.items = items;
        this.activity = activity;
        this.unid = unid;
    }

    public void setItems(List<RenGongGuZhiResultBean.PingGuJieGuoBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        RenGongGuZhiResultViewHolder holder;
        // New rows inflate the layout and cache five child views. Recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            holder = new RenGongGuZhiResultViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rg_gz_result, null);
            holder.stateButton1 = convertView.findViewById(R.id.adapter_rengongguzhi_state1);
            holder.stateButton2 = convertView.findViewById(R.id.adapter_rengongguzhi_state2);
            holder.timeText = convertView.findViewById(R.id.adapter_rengongguzhi_shijian);
            holder.spaceView = convertView.findViewById(R.id.adapter_rengongguzhi_spape);
            holder.detailList = convertView.findViewById(R.id.rengongguzhi_detail_listview);
            convertView.setTag(holder);
        } else {
            holder = (RenGongGuZhiResultViewHolder) convertView.getTag();
        }


        final RenGongGuZhiResultBean.PingGuJieGuoBean item = items.get(position);
        //评估时间
        if (!TextUtils.isEmpty(item.getShow_time())) {
            holder.timeText.setVisibility(View.GONE);
            holder.timeText.setText(item.getShow_time());
        } else {
            holder.timeText.setVisibility(View.GONE);
        }

        // The spacer is hidden on the last row only, and shown on every other row because recycled
        // views may carry either state.
        if (position == items.size() - 1) {
            holder.spaceView.setVisibility(View.GONE);
        } else {
            holder.spaceView.setVisibility(View.VISIBLE);
        }

        // A new detail adapter is built on every bind, so a recycled row's nested list always
        // shows this result's entries. getLists() must be non-null.
        if (item.getLists().size() > 0) {
            holder.detailList.setVisibility(View.VISIBLE);
            RenGongGuZhiDetailAdapter listAdapter = new RenGongGuZhiDetailAdapter(item.getLists());
            holder.detailList.setAdapter(listAdapter);
        } else {
            holder.detailList.setVisibility(View.GONE);
        }

        // The buttons depend on the count. Zero hides both. Two shows both in list order. Any
        // other count (one, or three or more) hides stateButton1 and shows the first entry on
        // stateButton2.
        if (item.getButton().size() == 0) {
            holder.stateButton1.setVisibility(View.GONE);
            holder.stateButton2.setVisibility(View.GONE);
        } else if (item.getButton().size() == 2) {
            holder.stateButton1.setVisibility(View.VISIBLE);
            holder.stateButton2.setVisibility(View.VISIBLE);
            holder.stateButton1.setText(item.getButton().get(0).getButton_name());
            holder.stateButton2.setText(item.getButton().get(1).getButton_name());

            // The colors "red" and "white" both give the red background with white text. Any other
            // value, for example "gray", gives the grey frame with #6c6c6c text. equals throws if
            // the color is null.
            if (item.getButton().get(0).getButton_color().equals("red") || item.getButton().get(0).getButton_color().equals("white")) {
                holder.stateButton1.setBackgroundResource(R.drawable.red_bg_color);
                holder.stateButton1.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.stateButton1.setBackgroundResource(R.drawable.huise_fangkuang);
                holder.stateButton1.setTextColor(Color.parseColor("#6c6c6c"));
            }

            if (item.getButton().get(1).getButton_color().equals("red") || item.getButton().get(1).getButton_color().equals("white")) {
                holder.stateButton2.setBackgroundResource(R.drawable.red_bg_color);
                holder.stateButton2.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.stateButton2.setBackgroundResource(R.drawable.huise_fangkuang);
                holder.stateButton2.setTextColor(Color.parseColor("#6c6c6c"));
            }

        } else {
            holder.stateButton1.setVisibility(View.GONE);
            holder.stateButton2.setVisibility(View.VISIBLE);
            holder.stateButton2.setText(item.getButton().get(0).getButton_name());

            if (item.getButton().get(0).getButton_color().equals("red") || item.getButton().get(0).getButton_color().equals("white")) {
                holder.stateButton2.setBackgroundResource(R.drawable.red_bg_color);
                holder.stateButton2.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.stateButton2.setBackgroundResource(R.drawable.huise_fangkuang);
                holder.stateButton2.setTextColor(Color.parseColor("#6c6c6c"));
            }
        }


        // The listener is attached again on every bind so it captures this row's item and
        // position. The target screen depends on the status of the button shown in stateButton2.
        holder.stateButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With one button, status "1" opens WeiTuoShiKanActivity with both ids. Status "2"
                // opens WeiTuoShiKanShowActivity with the result id. Any other status does
                // nothing.
                if (item.getButton().size() == 1) {
                    if (item.getButton().get(0).getStatus().equals("1")) {
                        Intent intent1 = new Intent(activity, WeiTuoShiKanActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("rengongunid", items.get(position).getRengong_result_unid() + "");
                        bundle1.putString("unid", unid);
                        intent1.putExtras(bundle1);
                        // Every screen opened from stateButton2 uses request code 313, so its
                        // result comes back to the host under that code.
                        activity.startActivityForResult(intent1, 313);

                    } else if (item.getButton().get(0).getStatus().equals("2")) {
                        Intent intent = new Intent(activity, WeiTuoShiKanShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("unid", item.getRengong_result_unid());
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 313);
                    }

                } else if (item.getButton().size() == 2) {
                    // With two buttons, the second button's status decides: "1" opens
                    // WeiTuoShiKanActivity and any other value opens WeiTuoShiKanShowActivity.
                    // With three or more buttons no branch matches, so a click does nothing.
                    if (item.getButton().get(1).getStatus().equals("1")) {
                        Intent intent = new Intent(activity, WeiTuoShiKanActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("rengongunid", items.get(position).getRengong_result_unid() + "");
                        bundle.putString("unid", unid);
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 313);
                    } else {
                        Intent intent1 = new Intent(activity, WeiTuoShiKanShowActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("unid", item.getRengong_result_unid());
                        intent1.putExtras(bundle1);
                        activity.startActivityForResult(intent1, 313);
                    }
                }
            }
        });

        // Acts only when the first button's status is "0". It opens ShenQingYuGuDanActivity with
        // plain startActivity, so no result is delivered back. With zero buttons the view is GONE
        // and cannot be clicked.
        holder.stateButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getButton().get(0).getStatus().equals("0")) {
                    Intent intent = new Intent(activity, ShenQingYuGuDanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("rengongunid", items.get(position).getRengong_result_unid() + "");
                    bundle.putString("unid", unid);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the two state buttons, the time text, the spacer and the nested detail list.
     */
    class RenGongGuZhiResultViewHolder {

        private TextView stateButton1, stateButton2, timeText;
        private View spaceView;
        private OrderListView detailList;
    }

}
