/*
 * Backs the bank card list of MyBankCardsActivity, one row per card, plus a single placeholder row
 * when the list is empty. Each row is inflated once, its child views are cached in a
 * BankCardHolder stored as the view tag, and the row is rebound on every getView call. Card rows
 * load a background image with Glide, show the bank name and a masked card number, and only the
 * last row shows the add-card area. A click on the add-card area calls back into the activity's
 * onAddCardClick.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BrandListBean;
import com.ralveza.caiwoapp.wallet.activity.MyBankCardsActivity;

import java.util.List;

public class BankCardAdapter2 extends BaseAdapter {

    private MyBankCardsActivity activity;

    /**
     * The adapter keeps the caller's list reference and has no setter, so it sees changes only
     * through this same list object.
     */
    private List<BrandListBean.DataBean> bankCards;

    public BankCardAdapter2(MyBankCardsActivity activity, List<BrandListBean.DataBean> bankCards) {
        this.activity = activity;
        this.bankCards = bankCards;
    }

    @Override
    public int getCount() {
        // An empty list still yields one row, which getView fills with only the add-card area;
        // with 3 cards this returns 3.
        return bankCards.isEmpty() ? 1 : bankCards.size();
    }

    @Override
    public Object getItem(int position) {
        return bankCards.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BankCardHolder holder;
        if (convertView == null) {
            holder = new BankCardHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_brankcards, null);
            holder.background = (RelativeLayout) convertView.findViewById(R.id.my_bankcards_bg_relayout);
            holder.icon = (ImageView) convertView.findViewById(R.id.my_bankcards_icon);
            // The icon and the card type label are hidden when the row is first built and never
            // shown again, so the type text set in getView stays invisible.
            holder.icon.setVisibility(View.INVISIBLE);
            holder.name = (TextView) convertView.findViewById(R.id.my_bankcards_name);
            holder.type = (TextView) convertView.findViewById(R.id.my_bankcards_leibie);
            holder.type.setVisibility(View.GONE);
            holder.number= (TextView) convertView.findViewById(R.id.my_bankcards_zhanghao);
            holder.addCard = (LinearLayout) convertView.findViewById(R.id.my_bankcard_tianjiayinhangka);
            holder.bankImage = (ImageView) convertView.findViewById(R.id.my_bankcards_bg);
            convertView.setTag(holder);
        } else {
            holder = (BankCardHolder) convertView.getTag();
        }

        if (bankCards.size() > 0) {
            Glide.with(MyApplication.getInstance())
                    .load("http://www.wallet.example/" + bankCards.get(position).getBank_info().getBankBackageImg())
                    .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate())
                    .into(holder.bankImage);
            holder.name.setText(bankCards.get(position).getBankName());
            holder.type.setText(bankCards.get(position).getCardTypeName());
            // Everything except the last four characters becomes shortStr and is replaced by a
            // fixed masked prefix; e.g. 6222020012345678 gives shortStr 622202001234 and shows
            // "**** **** **** 5678".
            String shortStr = bankCards.get(position).getBank_no().substring(0, bankCards.get(position).getBank_no().length() - 4);
            String replacedStr = bankCards.get(position).getBank_no().replace(shortStr, "**** **** **** ");
            holder.number.setText(replacedStr);

            //添加银行卡就始终显示到最后一个item
            if (position == bankCards.size() - 1){
                holder.addCard.setVisibility(View.VISIBLE);
            }else {
                holder.addCard.setVisibility(View.GONE);
            }
        } else {
            // Empty list: the card background is hidden so the single row reported by getCount
            // shows only the add-card area.
            holder.background.setVisibility(View.GONE);
            holder.addCard.setVisibility(View.VISIBLE);
        }

        // The listener is reattached on every bind and does not depend on position, so recycled
        // rows trigger the same callback.
        holder.addCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onAddCardClick();
            }
        });
        return convertView;
    }


    /**
     * Cached child views of one row, kept as the row's tag so findViewById runs only when a row is
     * first inflated.
     */
    public class BankCardHolder {
        private ImageView icon, bankImage;
        private TextView name, type, number;
        private RelativeLayout background;
        private LinearLayout addCard;
    }
}
