/*
 * Binds a list of common-question entries and shows each entry's title in its row through a
 * recycled view holder.
 */
package com.ralveza.caiwoapp.wallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.CommonProblemBean;

import java.util.List;

public class CommonProblemAdapter extends BaseAdapter {
    private List<CommonProblemBean.DataBeanX.DataBean> items;

    public CommonProblemAdapter(List<CommonProblemBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    /**
     * Swaps the list reference without notifying the list view, so the caller must trigger a
     * redraw.
     */
    public void setItems(List<CommonProblemBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Same as items.size(), and items must be non-null.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommonProblemViewHolder holder = null;
        if (view == null) {
            holder = new CommonProblemViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_common_proble, null);
            // Both the title and the content views are cached in the holder; binding fills the
            // title.
            holder.titleText = (TextView) view.findViewById(R.id.wenti_biaoti);
            holder.contentText = (TextView) view.findViewById(R.id.content);
            view.setTag(holder);
        } else {
            holder = (CommonProblemViewHolder) view.getTag();
        }
        holder.titleText.setText(items.get(i).getTitle());
        return view;
    }

    class CommonProblemViewHolder {
        private TextView titleText;
        private TextView contentText;

    }
}
