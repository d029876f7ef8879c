/*
 * Binds a list of entries to ListView rows, showing each one's name, section name, location,
 * creation time and avatar. getView reuses row views through a holder stored in the view's tag. It
 * shows a spacer view under every row except the last. setDataList only swaps the list reference,
 * so the ListView redraws only after the caller calls notifyDataSetChanged.
 */
package com.ralveza.caiwoapp.fujinderen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.YueGuoTABean;
import com.ralveza.caiwoapp.im.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class YueGuoTAAdapter extends BaseAdapter {

    /**
     * The empty initial list is replaced by the constructor's argument, held by reference.
     */
    private List<YueGuoTABean.DataBeanX.DataBean> dataList = new ArrayList<>();

    public YueGuoTAAdapter(List<YueGuoTABean.DataBeanX.DataBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Does not notify the ListView; the caller has to trigger the redraw.
     */
    public void setDataList(List<YueGuoTABean.DataBeanX.DataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Returns 0 for an empty list, otherwise its size; this equals size().
        return dataList.isEmpty() ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        YueGuoTAViewHolder holder;
        // The holder is created only with a freshly inflated row and is stored in its tag for
        // reuse.
        if (convertView == null) {
            holder = new YueGuoTAViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_yueguota, null);
            holder.headView = convertView.findViewById(R.id.adapter_yueguota_head);
            holder.nameView = convertView.findViewById(R.id.adapter_yueguota_name);
            holder.industryView = convertView.findViewById(R.id.adapter_yueguota_hangye);
            holder.addressView = convertView.findViewById(R.id.adapter_yueguota_address);
            holder.timeView = convertView.findViewById(R.id.adapter_yueguota_time);
            holder.spaceView = convertView.findViewById(R.id.adapter_yueguota_space);
            convertView.setTag(holder);
        } else {
            holder = (YueGuoTAViewHolder) convertView.getTag();
        }
        // Reads the entry once and binds all text fields and the avatar from it.
        YueGuoTABean.DataBeanX.DataBean bean = dataList.get(position);
        holder.nameView.setText(bean.getUser_name());
        holder.industryView.setText(bean.getSection_name());
        holder.addressView.setText(bean.getLocation());
        holder.timeView.setText(bean.getBm_create_date_time());
        Glide.with(MyApplication.getInstance()).load(bean.getHeaderimg()).apply(MyApplication.avatarOptions).into(holder.headView);
        // the spacer is hidden below the last item
        if (position < dataList.size() - 1) {
            // With three items, positions 0 and 1 show the spacer and position 2 hides it. Both
            // branches set the visibility, so a recycled row never keeps a stale state.
            holder.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.spaceView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views, including the spacer, for reuse across binds.
     */
    class YueGuoTAViewHolder {

        private CircleImageView headView;
        private TextView nameView, industryView, addressView, timeView;
        private View spaceView;
    }
}
