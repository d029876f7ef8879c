/*
 * Lists area entries by fy_areaname and marks the one whose name equals selectedArea with the
 * xuanzhong drawable and the rest with weixuanzhong. Callers choose an area by writing the public
 * selectedArea field and then notifying the adapter. The match is by name, so every entry sharing
 * the chosen name is marked.
 */
package com.ralveza.caiwoapp.xuqiu.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ChangeHuseChanPinKuBean;
import com.ralveza.caiwoapp.xuqiu.activity.SelectChanPinActivity;

import java.util.List;

public class SelectProductAdapter extends BaseAdapter {
    /**
     * Compared with equals against each row's area name during getView, so changing it has no
     * visible effect until the list is redrawn.
     */
    public String selectedArea = "";

    private List<ChangeHuseChanPinKuBean.DataBean.PublicListBean> areas;

    public SelectProductAdapter(SelectChanPinActivity activity, List<ChangeHuseChanPinKuBean.DataBean.PublicListBean> areas) {

        this.areas = areas;
    }

    @Override
    public int getCount() {
        return areas.isEmpty() ? 0 : areas.size();
    }

    @Override
    public Object getItem(int i) {
        return areas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        SelectProductHolder holder;
        View v;
        if (view == null) {
            holder = new SelectProductHolder();
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_chanpin_select, null);
            holder.checkIcon = (ImageView) v.findViewById(R.id.adapter_select_chanpin_select);
            holder.nameText = (TextView) v.findViewById(R.id.adapter_select_chanpin_textview);
            v.setTag(holder);
        } else {
            v = view;
            holder = (SelectProductHolder) v.getTag();
        }

        holder.nameText.setText(areas.get(i).getFy_areaname());
        // equals is called on the area name, so the row's name must be non-null. Both branches set
        // the image, so a recycled row never keeps the previous row's check mark.
        if (areas.get(i).getFy_areaname().equals(selectedArea)) {
            holder.checkIcon.setImageResource(R.drawable.xuanzhong);
        } else {
            holder.checkIcon.setImageResource(R.drawable.weixuanzhong);
        }

        return v;
    }

    /**
     * Caches the name text and check icon for one inflated row. It is stored as that row's tag.
     */
    class SelectProductHolder {
        private TextView nameText;
        private ImageView checkIcon;

        private SelectProductHolder() {
        }
    }
}
