/*
 * Adapts a list of the user's posted appointment entries to rows of adapter_tayuewo and routes row
 * taps back to the owning NearbyAppointmentFragment. Each row shows the applicant count, publish
 * time, business, location and phone. It shows either an open-button area or the publish time,
 * plus an opened/closed label and icon. A tap on the state icon calls the fragment's
 * requestCreateAddress, and a tap on the edit area calls openCreateAddress, both with the row
 * position. setData replaces the list reference.
 */
package com.ralveza.caiwoapp.fujinderen.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.TAYueWoBean;
import com.ralveza.caiwoapp.fujinderen.fragment.NearbyAppointmentFragment;

import java.util.List;

public class TAYueWoAdapter extends BaseAdapter {

	/**
	 * No default value: it must be non-null from construction on, because getCount reads it
	 * directly.
	 */
	private List<TAYueWoBean.DataBeanX.DataBean> data;
	/**
	 * Receives row taps as positions, so the fragment must index the same list this adapter is
	 * showing.
	 */
	private NearbyAppointmentFragment listener;

	public TAYueWoAdapter(List<TAYueWoBean.DataBeanX.DataBean> data, NearbyAppointmentFragment listener) {
		this.data = data;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return data.isEmpty() ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder mHolder;
		if (null == contentView) {
			mHolder = new ViewHolder();
			// Inflated without a parent, so layout params on the row root are not applied.
			contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tayuewo, null);
			mHolder.openLayout = contentView.findViewById(R.id.adapter_tayuewo_yikaiqi);
			mHolder.editLayout = contentView.findViewById(R.id.adapter_tayuewo_xiugai);
			mHolder.publishTimeText = contentView.findViewById(R.id.adapter_tayuewo_fabushijian);
			mHolder.businessText = contentView.findViewById(R.id.adapter_tayuewo_wodeyewu);
			mHolder.locationText = contentView.findViewById(R.id.adapter_tayuewo_wodeweizhi);
			mHolder.phoneText = contentView.findViewById(R.id.adapter_tayuewo_wodedianhua);
			mHolder.applicantCountText = contentView.findViewById(R.id.adapter_tayuewo_jirenzhaowo);
			mHolder.statusIcon = contentView.findViewById(R.id.duiwaikaiqizhuangtai_img);
			mHolder.statusText = contentView.findViewById(R.id.duiwaikaiqizhuangtai_textview);
			contentView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) contentView.getTag();
		}

		mHolder.applicantCountText.setText(data.get(position).getBaoming_count());
		mHolder.publishTimeText.setText(data.get(position).getCreate_datetime());
		mHolder.businessText.setText(data.get(position).getBusiness());
		mHolder.locationText.setText(data.get(position).getLocation());
		mHolder.phoneText.setText(data.get(position).getMobile());

		// When show_open_button is "1", the open area is shown and the publish time hidden; any
		// other value does the reverse. A null value throws.
		if (data.get(position).getShow_open_button().equals("1")) {
			mHolder.openLayout.setVisibility(View.VISIBLE);
			mHolder.publishTimeText.setVisibility(View.GONE);
		} else {
			mHolder.openLayout.setVisibility(View.GONE);
			mHolder.publishTimeText.setVisibility(View.VISIBLE);
		}

		// An is_open of exactly 1 gives the "opened" label and the setting_select icon; any other
		// value gives the "closed" label and the setting_unselect icon.
		if (data.get(position).getIs_open() == 1) {
			mHolder.statusText.setTextColor(Color.parseColor("#c50000"));
			mHolder.statusText.setText("已对外开启");
			mHolder.statusIcon.setImageResource(R.drawable.setting_select);
		} else {
			mHolder.statusText.setTextColor(Color.parseColor("#9c9c9c"));
			mHolder.statusText.setText("已对外关闭");
			mHolder.statusIcon.setImageResource(R.drawable.setting_unselect);
		}

		// Listeners are set on every bind, not only at inflation, because a recycled row now
		// stands for a different position; position is final so that the anonymous class can
		// capture it.
		mHolder.statusIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.requestCreateAddress(position);
			}
		});

		mHolder.editLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.openCreateAddress(position);
			}
		});

		return contentView;
	}

	/**
	 * 更改数据
	 */
	public void setData(List<TAYueWoBean.DataBeanX.DataBean> mData) {
		// Swaps the list reference only, so the caller must notify the widget. Listeners already
		// bound keep their old positions until the rows are bound again.
		this.data = mData;
	}


	/**
	 * Caches the row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	class ViewHolder {
		private LinearLayout openLayout;
		private LinearLayout editLayout;
		private ImageView statusIcon;
		private TextView publishTimeText;
		private TextView businessText;
		private TextView locationText;
		private TextView phoneText;
		private TextView applicantCountText;
		private TextView statusText;
	}

}
