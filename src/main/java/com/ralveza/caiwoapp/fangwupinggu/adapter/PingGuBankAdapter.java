/*
 * List adapter that shows each bank bean's title on its own row, using the same single-text row
 * layout as the city and residential-area adapters. setBanks swaps the list without redrawing.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.PingGuYinHangBean;

import java.util.ArrayList;
import java.util.List;

public class PingGuBankAdapter extends BaseAdapter {
    private List<PingGuYinHangBean.DataBean> banks = new ArrayList<>();

    public PingGuBankAdapter(List<PingGuYinHangBean.DataBean> banks) {
        // Stores the reference rather than a copy, so the caller's later edits to the list appear
        // on the next redraw.
        this.banks = banks;
    }

    public void setBanks(List<PingGuYinHangBean.DataBean> banks) {
        this.banks = banks;
    }

    @Override
    public int getCount() {
        return banks.isEmpty() ? 0 : banks.size();
    }

    @Override
    public Object getItem(int i) {
        return banks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BankViewHolder bankViewHolder;
        // Inflates only when no recycled view is given; the holder saved as the tag avoids
        // repeated view lookups.
        if (view == null){
            bankViewHolder = new BankViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ordertype,null);
            bankViewHolder.bankName = view.findViewById(R.id.adapter_order_type_text);
            view.setTag(bankViewHolder);
        }else {
            bankViewHolder = (BankViewHolder) view.getTag();
        }
        PingGuYinHangBean.DataBean dataBean = banks.get(i);
        // The title is rewritten on every bind so a recycled row shows this position's bank.
        bankViewHolder.bankName.setText(dataBean.getTitle());
        return view;
    }

    class BankViewHolder {
        private TextView bankName;
    }
}
