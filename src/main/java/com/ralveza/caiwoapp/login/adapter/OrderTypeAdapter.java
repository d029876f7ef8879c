/*
 * Shows a list of SelectHangYeBean sub-entries as single text rows, reusing row views through a
 * ViewHolder. The row whose name matches selectedName is drawn red, and the rest dark grey.
 */
package com.ralveza.caiwoapp.login.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.SelectHangYeBean;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list by reference, so changes the caller makes appear on the next redraw;
	 * the list must not be null.
	 */
	private List<SelectHangYeBean.DataBean.SubBean> items = new ArrayList<>();
	public OrderTypeAdapter(List<SelectHangYeBean.DataBean.SubBean> items) {
		this.items = items;
	}

	/**
	 * Swaps only the reference; the list redraws after notifyDataSetChanged.
	 */
	public void setItems(List<SelectHangYeBean.DataBean.SubBean> items) {
		this.items = items;
	}

	/**
	 * Set by the caller; every row whose name equals it is highlighted, including duplicates.
	 */
	public String selectedName = "";

	@Override
	public int getCount() {
		return items.isEmpty() ? 0 : items.size();
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and tags a row only when none is recycled; otherwise it reuses the holder
		// stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ordertype, null);
			holder.text = convertView.findViewById(R.id.adapter_order_type_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		holder.text.setText(items.get(position).getName());
		if(selectedName.equals(items.get(position).getName())){
			holder.text.setTextColor(Color.parseColor("#c50000"));
		}else{
			holder.text.setTextColor(Color.parseColor("#3c3c3c"));
		}
		return convertView;
	}

	class ViewHolder {
		private TextView text;
	}
}
