/*
 * List adapter that shows one city name per row from a list of city beans. Unlike the city adapter
 * it has no setter, so its contents change only through edits to the list passed in.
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

public class SimpleCityAdapter extends BaseAdapter {
    private List<ChengShiBean.DataBean> cities = new ArrayList<>();

    public SimpleCityAdapter(List<ChengShiBean.DataBean> cities) {
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 rows; otherwise the count equals the list size.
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
        SimpleCityViewHolder cityViewHolder;
        // A new row inflates the single-text layout and keeps its holder as the tag; a recycled
        // row reads the holder back from that tag.
        if (view == null){
            cityViewHolder = new SimpleCityViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ordertype,null);
            cityViewHolder.cityName = view.findViewById(R.id.adapter_order_type_text);
            view.setTag(cityViewHolder);
        }else {
            cityViewHolder = (SimpleCityViewHolder) view.getTag();
        }
        ChengShiBean.DataBean dataBean = cities.get(i);
        // The city name is set on every bind so a recycled row shows the current position's city.
        cityViewHolder.cityName.setText(dataBean.getCity_name());
        return view;
    }

    class SimpleCityViewHolder {
        private TextView cityName;
    }
}
