/*
 * Renders memorandum category rows for CwSchoolActivity and lets the user pick a category by
 * tapping its check icon. The mode string decides whether check icons can appear at all, and then
 * each item's is_edit and select values decide each icon's visibility and image. Tapping an icon
 * stores the tapped item's type in the activity's selectedFile, marks every item of that type
 * "show" and all others "unshow", and then redraws. The system_type and type pair picks which
 * title view, second icon and count text a row shows. setData swaps the list and mode without
 * redrawing, so the caller has to call notifyDataSetChanged.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.MemorandumBean;
import com.ralveza.caiwoapp.xuetang.activity.CwSchoolActivity;

import java.util.List;

public class MemorandumAdapter extends BaseAdapter {
    private CwSchoolActivity activity;
    private List<MemorandumBean.DataBean> items;
    /**
     * Compared with "show" through equals on every bind, so it must not be null.
     */
    private String mode;

    public MemorandumAdapter(CwSchoolActivity activity, List<MemorandumBean.DataBean> items, String string) {
        this.activity = activity;
        this.items = items;
        this.mode = string;
    }

    public void setData(List<MemorandumBean.DataBean> items, String string) {
        this.items = items;
        this.mode = string;
    }

    @Override
    public int getCount() {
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_memorandum_item, null);
            holder.layout = view.findViewById(R.id.adapter_beiwanglu_layout);
            holder.icon = view.findViewById(R.id.adapter_beiwanglu_icon);
            holder.title = view.findViewById(R.id.adapter_beiwanglu_name);
            holder.subtitle =
                    view.findViewById(R.id.adapter_beiwanglu_name2);
            holder.count = view.findViewById(R.id.adapter_beiwanglu_number);
            holder.secondIcon = view.findViewById(R.id.adapter_beiwanglu_icon2);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Outside "show" mode every icon is hidden; in "show" mode an is_edit of 0 still hides the
        // icon for that item.
        if (mode.equals("show")) {
            if (items.get(i).getIs_edit() == 0) {
                holder.icon.setVisibility(View.GONE);
            } else {
                // A null select, which is the state before any tap, and any value other than the
                // exact string "show" both draw weixuanzhong; only "show" draws xuanzhong.
                holder.icon.setVisibility(View.VISIBLE);

                // 是否选中
                if (items.get(i).getSelect() == null) {
                    holder.icon.setImageResource(R.drawable.weixuanzhong);
                } else {
                    if (items.get(i).getSelect().equals("show")) {
                        holder.icon.setImageResource(R.drawable.xuanzhong);
                    } else {
                        holder.icon.setImageResource(R.drawable.weixuanzhong);
                    }
                }
            }

        } else {
            holder.icon.setVisibility(View.GONE);
        }
        // 设置背景
        if (i == 0) {
            // The first row gets a plain white background and every later row gets top_shape; both
            // branches set it so recycled rows are reset.
            holder.layout.setBackgroundResource(R.color.white);
        } else {
            holder.layout.setBackgroundResource(R.drawable.top_shape);
        }

        // Both text views get the same title, and the branches below only choose which one is
        // visible.
        holder.title.setText(items.get(i).getTitle());
        holder.subtitle.setText(items.get(i).getTitle());

        // Examples: system_type 0 with type 0 shows the subtitle; system_type 1 with type 3 shows
        // the subtitle and hides the second icon; -1 with -1 shows the subtitle and shows the
        // second icon only when getShow() is "show"; any other pair shows the title view and hides
        // the second icon.
        if (items.get(i).getSystem_type() == 0 && items.get(i).getType() == 0) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);

        } else if (items.get(i).getSystem_type() == 1 && items.get(i).getType() != 0) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);

            holder.secondIcon.setVisibility(View.GONE);

        } else if (items.get(i).getSystem_type() == -1 && items.get(i).getType() == -1) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);

            if (items.get(i).getShow().equals("show")) {
                holder.secondIcon.setVisibility(View.VISIBLE);
            } else {
                holder.secondIcon.setVisibility(View.GONE);
            }

        } else {
            holder.secondIcon.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.GONE);
        }
        // Rows with -1/-1 show a blank count; the others show sum as text through string
        // concatenation, so a sum of 5 shows "5".
        if (items.get(i).getSystem_type() == -1 && items.get(i).getType() == -1) {
            holder.count.setText(" ");
        } else {
            holder.count.setText(items.get(i).getSum() + "");
        }
        // 选中当前项的类型，其余项取消选中
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection goes by type, not position: if items 0 and 4 both have type 2, tapping
                // either one marks both "show" and all the rest "unshow".
                activity.selectedFile = String.valueOf(items.get(i).getType());
                for (int j = 0; j < items.size(); j++) {
                    String fileName = String.valueOf(items.get(j).getType());
                    if (activity.selectedFile.equals(fileName)) {
                        items.get(j).setSelect("show");
                    } else {
                        items.get(j).setSelect("unshow");
                    }
                }
                // Redraws every row so the check images reflect the new select values.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    private class ViewHolder {
        private LinearLayout layout;
        private ImageView icon;
        private TextView title;
        private TextView subtitle;
        private TextView count;
        private ImageView secondIcon;
    }
}
