/*
 * List adapter that shows one city name per row from a list of city beans, reusing recycled rows
 * through a tagged holder. setCities replaces the list but does not notify, so the caller must
 * call notifyDataSetChanged for the rows to redraw.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ChengShiBean;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter {
    private List<ChengShiBean.DataBean> cities = new ArrayList<>();

    public CityAdapter(List<ChengShiBean.DataBean> cities) {
        // Keeps the caller's list reference rather than a copy, so later edits to that list show
        // up on the next redraw.
        this.cities = cities;
    }

    public void setCities(List<ChengShiBean.DataBean> cities){
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // An empty list yields 0 rows; otherwise the count equals the list size.
        return cities.isEmpty() ? 0 : cities.size();
    }

    @Override
    public Object getItem(int i) {
        return cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CityViewHolder cityViewHolder;
        // A new row inflates the shared single-text layout and stores its holder as the tag; a
        // recycled row gets its holder back from that tag.
        if (view == null){
            cityViewHolder = new CityViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ordertype,null);
            cityViewHolder.cityName = view.findViewById(R.id.adapter_order_type_text);
            view.setTag(cityViewHolder);
        }else {
            cityViewHolder = (CityViewHolder) view.getTag();
        }
        // The bean is read on every call, so a recycled row is always overwritten with this
        // position's city name.
        ChengShiBean.DataBean dataBean = cities.get(i);
        cityViewHolder.cityName.setText(dataBean.getCity_name());
        return view;
    }

    class CityViewHolder {
        private TextView cityName;
    }
}
