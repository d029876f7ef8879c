/*
 * Binds a fragment's exchange list, where each row shows an image, two lines of text and an
 * exchange button. The button's style and behaviour depend on whether the item can be exchanged
 * now. Exchangeable items ("1") get a red button and no progress bar, while others get a grey
 * button and a progress bar set from the item's percentage. Tapping an exchangeable item's button
 * sends its id back to the fragment's exchange method.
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

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.PingTaiShouYiBean;
import com.ralveza.caiwoapp.wallet.activity.fragment.ExchangeOneFragment;

import java.util.List;

public class ExchangeAdapter extends BaseAdapter {
    private List<PingTaiShouYiBean.DataBean.ExchangeBean.Exchange1Bean> items;
    /**
     * The owning fragment is both the Glide lifecycle owner and the receiver of exchange requests.
     */
    private ExchangeOneFragment listener;

    public ExchangeAdapter(ExchangeOneFragment listener,List<PingTaiShouYiBean.DataBean.ExchangeBean.Exchange1Bean> items) {
        this.items=items;
        this.listener=listener;
    }

    public void setItems(List<PingTaiShouYiBean.DataBean.ExchangeBean.Exchange1Bean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.isEmpty()?0:items.size();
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
        ExchangeViewHolder holder=null;
        if(view==null){
            holder=new ExchangeViewHolder();
            view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_exchange,null);
            holder.iconView= (ImageView) view.findViewById(R.id.adapter_exchange_icon);
            holder.titleText= (TextView) view.findViewById(R.id.adapter_exchange_title);
            holder.contentText= (TextView) view.findViewById(R.id.adapter_exchange_content);
            holder.stateText= (TextView) view.findViewById(R.id.adapter_exchange_state);
            holder.progressBar= (ProgressBar) view.findViewById(R.id.jindutiao_progress);
            view.setTag(holder);
        }else {
            holder= (ExchangeViewHolder) view.getTag();
        }
        holder.titleText.setText(items.get(i).getTitle_1());
        holder.contentText.setText(items.get(i).getTitle_2());
        // Loading with the fragment ties the image request to the fragment's lifecycle, so pending
        // loads stop when the fragment is destroyed.
        com.bumptech.glide.Glide.with(listener).load(items.get(i).getImg()).into(holder.iconView);
        // getIs_exchange must be non-null, and only the exact string "1" counts as exchangeable.
        if (items.get(i).getIs_exchange().equals("1")){
            holder.stateText.setBackgroundResource(R.drawable.duihuan_red);
            holder.contentText.setTextColor(Color.parseColor("#c50000"));
            holder.progressBar.setVisibility(View.GONE);
        }else {
            holder.stateText.setBackgroundResource(R.drawable.duihua_huise);
            holder.contentText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.progressBar.setVisibility(View.VISIBLE);
            // getBfb must be an integer string on a 0-100 scale; for example, "40" fills 40 of
            // 100. Non-numeric text makes parseInt throw.
            holder.progressBar.setMax(100);
            holder.progressBar.setProgress(Integer.parseInt(items.get(i).getBfb()));
        }
        // Set on every bind so that the captured position matches this row. The flag is checked
        // again at tap time, so taps on grey buttons do nothing.
        holder.stateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (items.get(i).getIs_exchange().equals("1")){
                    // The numeric unid is sent as text.
                    listener.exchange(String.valueOf(items.get(i).getUnid()));
                }
            }
        });
        return view;
    }

    class ExchangeViewHolder{
        private ImageView iconView;
        private TextView titleText;
        private TextView contentText;
        private TextView stateText;
        private ProgressBar progressBar;
    }
}
