/*
 * Lists platform rewards for ExchangeTwoFragment; each row has two title lines, an image loaded by
 * Glide and a state button. Rows use the shared exchange row layout and cache their views in a
 * PlatformExchangeHolder tag. When is_exchange is "1" the button turns orange and the progress bar
 * is hidden. Otherwise the button is grey and the bar shows bfb out of 100. Clicking the button of
 * an exchangeable row passes the bean's unid, as a string, to the fragment's exchange method.
 */
package com.ralveza.caiwoapp.wallet.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.PingTaiShouYiBean;
import com.ralveza.caiwoapp.wallet.activity.fragment.ExchangeTwoFragment;

import java.util.List;

public class PlatformExchangeAdapter extends BaseAdapter {

    private List<PingTaiShouYiBean.DataBean.ExchangeBean.Exchange2Bean> exchanges;
    /**
     * The fragment scopes the Glide requests and also receives exchange clicks.
     */
    private ExchangeTwoFragment callback;

    public PlatformExchangeAdapter(ExchangeTwoFragment twoFragment, List<PingTaiShouYiBean.DataBean.ExchangeBean.Exchange2Bean> beans) {
        this.exchanges = beans;
        this.callback = twoFragment;
    }

    public void setExchanges(List<PingTaiShouYiBean.DataBean.ExchangeBean.Exchange2Bean> beans) {
        this.exchanges = beans;
    }

    @Override
    public int getCount() {
        // Equal to the list size; an empty list gives 0 either way.
        return exchanges.isEmpty() ? 0 : exchanges.size();
    }

    @Override
    public Object getItem(int i) {
        return exchanges.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PlatformExchangeHolder holder;
        if (view == null) {
            holder = new PlatformExchangeHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_exchange, null);
            holder.icon = (ImageView) view.findViewById(R.id.adapter_exchange_icon);
            holder.title = (TextView) view.findViewById(R.id.adapter_exchange_title);
            holder.content = (TextView) view.findViewById(R.id.adapter_exchange_content);
            holder.state = (TextView) view.findViewById(R.id.adapter_exchange_state);
            // This progress bar id is the one this adapter binds; ProductExchangeAdapter looks up
            // a different id in the same layout.
            holder.progress = (ProgressBar) view.findViewById(R.id.jiangliduihuan_progress);
            view.setTag(holder);
        } else {
            holder = (PlatformExchangeHolder) view.getTag();
        }

        holder.title.setText(exchanges.get(position).getTitle_1());
        holder.content.setText(exchanges.get(position).getTitle_2());
        // Glide.with on the fragment ties the request to the fragment's lifecycle, so the load
        // stops along with it.
        Glide.with(callback).load(exchanges.get(position).getImg()).into(holder.icon);
        if (exchanges.get(position).getIs_exchange().equals("1")) {
            holder.state.setBackgroundResource(R.drawable.duihuan_chengse);
            holder.content.setTextColor(Color.parseColor("#f46404"));
            holder.progress.setVisibility(View.GONE);
        } else {
            holder.state.setBackgroundResource(R.drawable.duihua_huise);
            holder.content.setTextColor(Color.parseColor("#9c9c9c"));
            holder.progress.setVisibility(View.VISIBLE);
            // bfb is parsed as a whole percentage against a max of 100, e.g. "40" fills 40
            // percent. A non-numeric string makes Integer.parseInt throw NumberFormatException.
            holder.progress.setMax(100);
            holder.progress.setProgress(Integer.parseInt(exchanges.get(position).getBfb()));
        }

        /**
         * 点击兑换按钮
         */
        holder.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is checked again at click time, so the button on a grey row does
                // nothing. unid is converted with String.valueOf before it is handed on.
                if (exchanges.get(position).getIs_exchange().equals("1")) {
                    callback.exchange(String.valueOf(exchanges.get(position).getUnid()));
                }
            }
        });
        return view;
    }

    /**
     * Cached views of one reward row, including the progress bar, stored as the row tag.
     */
    class PlatformExchangeHolder {
        private ImageView icon;
        private TextView title, content, state;
        private ProgressBar progress;
    }
}
