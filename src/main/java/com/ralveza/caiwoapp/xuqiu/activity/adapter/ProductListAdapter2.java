/*
 * Binds product beans to the rows of a search result list. Each row is styled by its product type
 * name and shows the title, amount, term, repayment mode, prepayment, date and an interest rate
 * with two decimals. updateData swaps in a new list and keyword, and the caller still calls
 * notifyDataSetChanged to redraw. Each row also has an update icon whose click opens
 * UpdateProductActivity for that product's id and returns the result to the search activity.
 */
package com.ralveza.caiwoapp.xuqiu.activity.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ChanPinListBean;
import com.ralveza.caiwoapp.xuqiu.activity.ProductListSearchActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter2 extends BaseAdapter {

    private String typeFilter = "";

    public List<String> names = new ArrayList<>();

    private ProductListSearchActivity activity;
    /**
     * Read by every getView call and by the click listeners at click time, so a list swapped in
     * through updateData is what a later tap on an existing row resolves against.
     */
    private List<ChanPinListBean.DataBeanX.DataBean> products;
    private String keyword;

    public ProductListAdapter2(ProductListSearchActivity activity, List<ChanPinListBean.DataBeanX.DataBean> products, String keyword, String typeFilter) {
        this.activity = activity;
        this.products = products;
        this.keyword = keyword;
        this.typeFilter = typeFilter;
    }

    public void updateData(List<ChanPinListBean.DataBeanX.DataBean> products, String keyword) {
        this.products = products;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return products.isEmpty() ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProductListHolder holder;
        View v;
        if (convertView == null) {
            holder = new ProductListHolder();
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_chanpinnew, null);
            holder.newIcon = (ImageView) v.findViewById(R.id.adapter_chanpin_imagenew_icon);
            holder.bgImage = (ImageView) v.findViewById(R.id.adapter_chanpin_image_icon);
            holder.layout = (RelativeLayout) v.findViewById(R.id.chanpin_layout_view);
            holder.selectIcon = (ImageView) v.findViewById(R.id.adapter_select_chanpin_select);
            holder.title = (TextView) v.findViewById(R.id.adapter_chanpin_title);
            holder.prepayText = (TextView) v.findViewById(R.id.adapter_chanpin_tiqianhuankuan);
            holder.updateIcon = (ImageView) v.findViewById(R.id.adapter_chanpin_update);
            holder.rateText = (TextView) v.findViewById(R.id.adapter_chanpin_lilv);
            holder.repayModeText = (TextView) v.findViewById(R.id.adapter_chanpin_huankuanfnagshi);
            holder.space = v.findViewById(R.id.adapter_item_chanpin_space);
            holder.amountText = (TextView) v.findViewById(R.id.adapter_chanpin_jine);
            holder.termText = (TextView) v.findViewById(R.id.adapter_chanpin_qixian);
            holder.typeText = (TextView) v.findViewById(R.id.adapter_chanpin_leixing);
            holder.timeText = (TextView) v.findViewById(R.id.adapter_chanpin_time);
            holder.updateIcon.setVisibility(View.GONE);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ProductListHolder) v.getTag();
        }
        // Only the exact string "1" counts as new. INVISIBLE rather than GONE keeps the icon's
        // space, so the rest of the row does not shift between new and older products.
        if (products.get(position).getIs_new().equals("1")) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.INVISIBLE);
        }
        // The type name picks one of three looks: "民间质押", "银行抵押", and any other name falls to the
        // third. Each branch sets the background image, the rate and time text colors, the type
        // tag background and the row background together, so a recycled row never mixes two
        // styles.
        if (products.get(position).getProduct_typename().equals("民间质押")) {
            holder.bgImage.setImageResource(R.drawable.chanpin_bg);
            holder.rateText.setTextColor(Color.parseColor("#ff7436"));
            holder.timeText.setTextColor(Color.parseColor("#ff7436"));
            holder.typeText.setBackgroundResource(R.drawable.chengse_icon);
            holder.layout.setBackgroundColor(Color.parseColor("#fff7f4"));
        } else if (products.get(position).getProduct_typename().equals("银行抵押")) {
            holder.bgImage.setImageResource(R.drawable.lanse_beijing);
            holder.rateText.setTextColor(Color.parseColor("#4ca1eb"));
            holder.timeText.setTextColor(Color.parseColor("#4ca1eb"));
            holder.typeText.setBackgroundResource(R.drawable.lanse_icon);
            holder.layout.setBackgroundColor(Color.parseColor("#f5faff"));
        } else {
            holder.bgImage.setImageResource(R.drawable.lvse_beijing);
            holder.rateText.setTextColor(Color.parseColor("#2ecdbc"));
            holder.timeText.setTextColor(Color.parseColor("#2ecdbc"));
            holder.typeText.setBackgroundResource(R.drawable.lvse_icon);
            holder.layout.setBackgroundColor(Color.parseColor("#e3fffc"));
        }
        if (position == products.size() - 1) {
            holder.space.setVisibility(View.VISIBLE);
        } else {
            holder.space.setVisibility(View.VISIBLE);
        }
        holder.timeText.setText(products.get(position).getDate_time());
        // The "" + prefix turns a null name into the text "null" instead of passing null to
        // setText.
        holder.title.setText("" + products.get(position).getName());
        holder.typeText.setText("" + products.get(position).getProduct_typename());
        holder.amountText.setText(" • 金额:" + products.get(position).getMoney());
        holder.termText.setText("(期限:  " + products.get(position).getTime_limit() + ")");
        holder.repayModeText.setText(" • 还款方式:" + products.get(position).getReimbursement());
        //利率小数点后2位
        if (products.get(position).getInterest_rate().contains("%")) {
            // A rate that is only "%" shows "0". Otherwise the percent sign is stripped and the
            // number is formatted with two decimals, so "5.5%" becomes 5.5 and shows "5.50".
            if (products.get(position).getInterest_rate().equals("%")) {
                holder.rateText.setText("0");
            } else {
                holder.rateText.setText(new DecimalFormat("##0.00").format(Double.parseDouble(products.get(position).getInterest_rate().replace("%", ""))));
            }
        } else {
            // Without a percent sign, an empty rate shows "0" and anything else is parsed
            // directly. For example, "0.1234" shows "0.12", and ".5" shows "0.50" because "##0.00"
            // always prints at least one integer digit. Text that Double.parseDouble cannot read
            // throws NumberFormatException out of getView.
            if (!TextUtils.isEmpty(products.get(position).getInterest_rate())) {
                holder.rateText.setText(new DecimalFormat("##0.00").format(Double.parseDouble(products.get(position).getInterest_rate())));
            } else {
                holder.rateText.setText("0");
            }
        }
        holder.prepayText.setText(" • 提前还款:" + products.get(position).getPrepayment());
        // position is captured, but products.get(position) runs only when the icon is tapped. The
        // id travels as a string extra, and request code 306 comes back to the search activity's
        // onActivityResult.
        holder.updateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UpdateProductActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(products.get(position).getId()));
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 306);
            }
        });
        return v;
    }

    /**
     * Caches the row's child views. It is created once per inflated row and kept as the row's tag.
     */
    class ProductListHolder {

        private ImageView newIcon, updateIcon, selectIcon;
        private TextView timeText, typeText, title, amountText, termText, repayModeText, rateText, prepayText;
        private View space;
        private RelativeLayout layout;

        private android.widget.ImageView bgImage;

        private ProductListHolder() {
        }
    }
}
