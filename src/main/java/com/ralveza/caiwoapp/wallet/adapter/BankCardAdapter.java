/*
 * Binds a list of saved bank cards for a card-picker popup, with an add-card control shown under
 * the last card. Each card row reports the chosen card's icon, name, id, number and type to the
 * BankSelectPopup callback. The add-card control closes that popup and asks the withdrawal
 * activity to show its payment password dialog. An empty list still yields one row, which shows
 * only the add-card control.
 */
package com.ralveza.caiwoapp.wallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ReChargeWayBean;
import com.ralveza.caiwoapp.wallet.activity.CashWithdrawalActivity;
import com.ralveza.caiwoapp.wallet.payment.BankSelectPopup;

import java.util.List;

/**
 * 我的银行卡
 */
public class BankCardAdapter extends BaseAdapter {

    private CashWithdrawalActivity activity;
    private List<ReChargeWayBean.DataBean.CardBean> cards;
    /**
     * Receives both card selections and the dismiss request; the adapter itself never shows or
     * closes the popup.
     */
    private BankSelectPopup callback;

    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must
     * refresh the list view.
     */
    public void setCards(List<ReChargeWayBean.DataBean.CardBean> cards) {
        this.cards = cards;
    }

    public BankCardAdapter(CashWithdrawalActivity activity, List<ReChargeWayBean.DataBean.CardBean> cards,
            BankSelectPopup callback) {
        this.activity = activity;
        this.cards = cards;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // Reports 1 for an empty list so the add-card row still appears. For 3 cards it reports 3,
        // and the add control appears on row 2.
        return cards.isEmpty() ? 1 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BankCardViewHolder holder;
        if (convertView == null) {
            holder = new BankCardViewHolder();
            // Views are looked up once per inflated row and kept in the holder, and recycled rows
            // reach them again through the tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_selectbrankcards, null);
            holder.selectLayout = (RelativeLayout) convertView
                    .findViewById(R.id.my_selectbankcard_tianjiayinhangka_select);
            holder.bankIcon = (ImageView) convertView.findViewById(R.id.my_selectbankcards_icon);
            holder.bankNameText = (TextView) convertView.findViewById(R.id.my_selectbankcards_name);
            holder.limitText = (TextView) convertView.findViewById(R.id.my_bankcards_xiane);
            // The limit text and the add-card label are fixed at inflation, so recycled rows never
            // need to reset them.
            holder.limitText.setVisibility(View.GONE);

            holder.addCardLayout = (LinearLayout) convertView.findViewById(R.id.my_selectbankcard_tianjiayinhangka);
            holder.addCardText = (TextView) convertView.findViewById(R.id.my_selectbankcard_tianjiayinhangka_text);
            holder.addCardText.setText("提现到新卡");

            convertView.setTag(holder);
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
        }
        if (cards.size() > 0) {
            // The card's icon path is appended to a fixed server prefix. A color resource serves
            // as both placeholder and error image, and dontAnimate stops a fade when rows are
            // recycled.
            com.bumptech.glide.Glide.with(MyApplication.getInstance())
                    .load("http://www.server.example/" + cards.get(position).getBank_info().getBank_icon())
                    .apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate())
                    .into(holder.bankIcon);
            holder.bankNameText.setText(cards.get(position).getBankName());
            // Only the final card row shows the add-card control, so it appears once at the bottom
            // of the list.
            if (position == cards.size() - 1) {
                holder.addCardLayout.setVisibility(View.VISIBLE);
            } else {
                holder.addCardLayout.setVisibility(View.GONE);
            }
        } else {
            // For an empty list the card part is hidden, leaving only the add-card control.
            holder.selectLayout.setVisibility(View.GONE);
            holder.addCardLayout.setVisibility(View.VISIBLE);
        }
        // The listener is rebuilt on every bind so that it captures this row's position, not the
        // position the recycled view was first bound to.
        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric id is converted to text before it is passed along with the other
                // card fields.
                ReChargeWayBean.DataBean.CardBean tempCard = cards.get(position);
                callback.selectCard(tempCard.getBank_info().getBank_icon(), tempCard.getBankName(),
                        String.valueOf(tempCard.getId()), tempCard.getBank_no(), tempCard.getCardTypeName());
            }
        });
        holder.addCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.dismiss();
                activity.showPayPwdDialog();
            }
        });
        return convertView;
    }

    public class BankCardViewHolder {
        private RelativeLayout selectLayout;
        private ImageView bankIcon;
        private TextView bankNameText;
        private TextView limitText;
        private LinearLayout addCardLayout;
        private TextView addCardText;
    }
}
