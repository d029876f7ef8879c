/*
 * Supplies a ViewPager with product cards that loop without end: each page inflates one card
 * layout, picks a product by taking the page position modulo the list size, fills the card's views
 * from it, and makes the card open the product details screen. The view fields are shared across
 * pages, so bindViews must run before bindProduct on each new page, because bindProduct writes
 * into whichever views were bound last. setProducts swaps the list and refreshes the pager.
 */
package com.ralveza.caiwoapp.chanpinku_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ChanPinListBean;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;

import java.util.ArrayList;
import java.util.List;

public class ChanPinCardAdapter extends PagerAdapter {
    /**
     * Replaced by the constructor and by setProducts, and may then hold null, which getCount
     * treats like an empty list.
     */
    private List<ChanPinListBean.DataBeanX.DataBean> products = new ArrayList<>();
    private View currentView;
    private Context context;
    /**
     * These fields refer only to the views of the most recently instantiated page; each
     * instantiateItem call overwrites them through bindViews.
     */
    private TextView enterButton;
    private ImageView typeIcon;
    private RelativeLayout cardLayout;
    private TextView productNameText, rateText, repaymentText, termText, amountText;

    public ChanPinCardAdapter(Context context, List<ChanPinListBean.DataBeanX.DataBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentView = (View) object;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so instantiateItem is never asked to take a
        // position modulo a list size of zero.
        if (products != null && !products.isEmpty()) {
            // 这里返回 Integer.MAX_VALUE 实现无限轮播，通过取模实现首尾衔接
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    public void setProducts(List<ChanPinListBean.DataBeanX.DataBean> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.item_chanpin_gongku, container, false);
        bindViews(view);
        // 通过取模确保 position 在 products 列表范围内，实现无限轮播
        int index = position % products.size();
        // For example, with 3 products, position 7 maps to index 1 and position 9 maps to index 0.
        ChanPinListBean.DataBeanX.DataBean product = products.get(index);
        bindProduct(product);
        // The page view itself is the key object returned to the pager, which is why
        // isViewFromObject compares by identity and destroyItem removes that object directly.
        container.addView(view);
        return view;
    }

    /**
     * Looks the card's child views up inside the given item, not the activity, and stores them in
     * the shared fields for bindProduct.
     */
    private void bindViews(View item) {
        enterButton = item.findViewById(R.id.chanpingongku_jinruchanpingongku);
        typeIcon = item.findViewById(R.id.chanpingongku_chanpin_leixingbiaoshi);
        cardLayout = item.findViewById(R.id.chanpingongku_chanpin_bg_relayout);
        productNameText = item.findViewById(R.id.chanpingongku_chanpinmingcheng);
        rateText = item.findViewById(R.id.chanpingongku_lilv);
        repaymentText = item.findViewById(R.id.chanpingongku_huankuanfnagshi);
        termText = item.findViewById(R.id.chanpingongku_qixian);
        amountText = item.findViewById(R.id.chanpingongku_jine);
    }

    // 绑定产品数据
    public void bindProduct(ChanPinListBean.DataBeanX.DataBean product) {
        // A null product leaves the freshly inflated card as it is, with no click listener.
        if (product == null) return;

        try {
            // Only the first substring that the type name contains sets the icon and background; a
            // type name that contains none of them keeps the layout's defaults.
            if (product.getProduct_typename().contains("银行")) {
                typeIcon.setImageResource(R.drawable.chanpingongku_yinhangdiya_icon);
                cardLayout.setBackgroundResource(R.drawable.chanpingonglu_lansebeijing);
            } else if (product.getProduct_typename().contains("民间")) {
                typeIcon.setImageResource(R.drawable.chanpingongku_minjianzhiya_icon);
                cardLayout.setBackgroundResource(R.drawable.chanpingongku_minjianzhiye_bg);
            } else if (product.getProduct_typename().contains("过桥")) {
                cardLayout.setBackgroundResource(R.drawable.chanpin_gongku_lvsebeijing);
                typeIcon.setImageResource(R.drawable.chanpingongku_guoqiaodianzi_icon);
            } else if (product.getProduct_typename().contains("赎楼")) {
                typeIcon.setImageResource(R.drawable.chanpingongku_shuloudianzi_icon);
                cardLayout.setBackgroundResource(R.drawable.chanpin_gongku_lvsebeijing);
            } else if (product.getProduct_typename().contains("交易")) {
                typeIcon.setImageResource(R.drawable.jiaoyidianzi_icon);
                cardLayout.setBackgroundResource(R.drawable.chanpin_gongku_lvsebeijing);
            }
            productNameText.setText(product.getName());
            repaymentText.setText(product.getReimbursement());
            termText.setText(product.getTime_limit());
            // Strips the unit character from the amount, e.g. "500万" is shown as "500", while a
            // value without it is shown unchanged.
            if (product.getMoney().contains("万")) {
                amountText.setText(product.getMoney().replace("万", ""));
            } else {
                amountText.setText(product.getMoney());
            }
            // The rate is handled the same way: "4.5%" is shown as "4.5", and a value without a
            // percent sign is shown unchanged.
            if (!product.getInterest_rate().contains("%")) {
                rateText.setText(product.getInterest_rate());
            } else {
                rateText.setText(product.getInterest_rate().replace("%", ""));
            }
        } catch (Exception e) {
            // Any exception while reading the product is printed, and the views not yet set keep
            // what they had; the click listener below is still attached.
            e.printStackTrace();
        }
        // The listener captures this product, so each card opens the details screen with its own
        // type name and id, passed as the "type_name" and "id" extras.
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDeatilsNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type_name", product.getProduct_typename());
                bundle.putString("id", product.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned; the adapter keeps no cache of
        // pages.
        container.removeView((View) object);
    }
}
