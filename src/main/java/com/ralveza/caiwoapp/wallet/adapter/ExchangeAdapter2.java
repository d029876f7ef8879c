/*
 * Lists the point exchange tiers for ExChangeActivity, one row per bean, and reuses rows through
 * an ExchangeHolder tag. The row icon is picked from the bean's money string, and the status look
 * comes from the is_allow flag. The status button passes the bean's point value to
 * activity.exchange only when is_allow is "1". setExchanges swaps the backing list without
 * redrawing anything itself.
 */
package com.ralveza.caiwoapp.wallet.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ExChangeBean;
import com.ralveza.caiwoapp.wallet.activity.ExChangeActivity;

import java.util.List;

public class ExchangeAdapter2 extends BaseAdapter {

    private List<ExChangeBean.DataBean.ExchangeBean> exchanges;
    private ExChangeActivity activity;

    public ExchangeAdapter2(ExChangeActivity activity, List<ExChangeBean.DataBean.ExchangeBean> beans) {
        this.exchanges = beans;
        this.activity = activity;
    }

    public void setExchanges(List<ExChangeBean.DataBean.ExchangeBean> beans) {
        this.exchanges = beans;
    }

    @Override
    public int getCount() {
        // Same as the list size; an empty list gives 0 either way.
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
        ExchangeHolder holder;
        if (view == null) {
            holder = new ExchangeHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_exchange, null);
            holder.icon = (ImageView) view.findViewById(R.id.adapter_exchange_icon);
            holder.title = (TextView) view.findViewById(R.id.adapter_exchange_title);
            holder.content = (TextView) view.findViewById(R.id.adapter_exchange_content);
            holder.state = (TextView) view.findViewById(R.id.adapter_exchange_state);
            view.setTag(holder);
        } else {
            holder = (ExchangeHolder) view.getTag();
        }

        holder.title.setText("消耗" + exchanges.get(position).getPoint() + "才豆");
        // Only the amounts 30, 60, 90, 120 and 150 set an icon. Any other value leaves the image
        // the recycled row already had.
        if (exchanges.get(position).getMoney().equals("30")) {
            holder.icon.setImageResource(R.drawable.sanshicaidou);
        } else if (exchanges.get(position).getMoney().equals("60")) {
            holder.icon.setImageResource(R.drawable.liushicaidou);
        } else if (exchanges.get(position).getMoney().equals("90")) {
            holder.icon.setImageResource(R.drawable.jiushicaidou);
        } else if (exchanges.get(position).getMoney().equals("120")) {
            holder.icon.setImageResource(R.drawable.yibaiercaidou);
        } else if (exchanges.get(position).getMoney().equals("150")) {
            holder.icon.setImageResource(R.drawable.yibaiwucaidou);
        }

        // A value of "1" gives the red button and the fixed can-exchange text. Any other value
        // gives the grey button and shows the shortfall: needs "20" shows the text with 20 in it,
        // while an empty or "0" needs shows a single space.
        if (exchanges.get(position).getIs_allow().equals("1")) {
            holder.state.setBackgroundResource(R.drawable.duihuan_red);
            holder.content.setTextColor(Color.parseColor("#c50000"));
            holder.content.setText("可兑换");
        } else {
            holder.state.setBackgroundResource(R.drawable.duihua_huise);
            holder.content.setTextColor(Color.parseColor("#6c6c6c"));
            if (!TextUtils.isEmpty(exchanges.get(position).getNeeds()) && !exchanges.get(position).getNeeds().equals("0")) {
                holder.content.setText("还差" + exchanges.get(position).getNeeds() + "才豆");
            } else {
                // Overwrites the text left over from a recycled row.
                holder.content.setText(" ");
            }
        }

        /**
         * 点击兑换按钮
         */
        holder.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // is_allow is checked again at click time, so the button on a grey row does
                // nothing. The value passed is the same point figure shown in the row title.
                if (exchanges.get(position).getIs_allow().equals("1")) {
                    activity.exchange(exchanges.get(position).getPoint());
                }
            }
        });
        return view;
    }

    /**
     * Cached views of one exchange row, stored as the row tag.
     */
    class ExchangeHolder {
        private ImageView icon;
        private TextView title, content, state;
    }
}
