/*
 * Shows product cards in a RecyclerView for either HomeWorkFragment or HomeSearchActivity,
 * whichever constructor was used. onCreateViewHolder inflates a card, sizes it from the screen
 * width and looks up its views. onBindViewHolder fills in the product fields, colours the card by
 * its product type name, and shows a "more" link only on the last card. Clicks go to whichever
 * host is set: the card opens that product's detail, and the "more" link starts
 * JinRongChanPinActivity.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.WorkNewBean;
import com.ralveza.caiwoapp.chanpinku_new.jinrong.activity.JinRongChanPinActivity;
import com.ralveza.caiwoapp.home.activity.HomeSearchActivity;
import com.ralveza.caiwoapp.home.fragment.HomeWorkFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    /**
     * Both constructors replace this initial empty list with the caller's list, and that list is
     * the one shown.
     */
    private List<WorkNewBean.DataBean.ProductShowBean.ListsBeanXX> products=new ArrayList<>();//接收从对应的fragment传递过来的值
    private HomeWorkFragment host;//声明homeFragment对象，在homeFragment中运用
    /**
     * Each constructor sets exactly one of host and searchActivity; the click handlers test host
     * for null to pick which one to use.
     */
    private HomeSearchActivity searchActivity;




    public ProductAdapter(List<WorkNewBean.DataBean.ProductShowBean.ListsBeanXX> products, HomeSearchActivity searchActivity) {
       this.products = products;
       this.searchActivity = searchActivity;
    }
    public ProductAdapter(List<WorkNewBean.DataBean.ProductShowBean.ListsBeanXX> products, HomeWorkFragment host) {
       this.products = products;
       this.host = host;

    }
    /**
     * The constructor only wraps the view. onCreateViewHolder assigns every field right after it,
     * so a holder is usable only once that method returns.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        //从item布局页面中获取对应控件，然后在viewHolder中实现控件的复用
        public TextView productName, productMoney, productTerm, productRate;
        private TextView unitText,typeNameText;
        private CardView cardView;
        private LinearLayout moreLayout,jinrongLayout;
        public ProductViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the root's layout attributes be
        // resolved; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_shouye, parent, false);
        ProductAdapter.ProductViewHolder holder = new ProductAdapter.ProductViewHolder(view);
        //和item的布局文件进行关联
        holder.jinrongLayout = (LinearLayout) view.findViewById(R.id.adapter_new_jinrong_child);
        holder.cardView=(CardView)view.findViewById(R.id.fujinjudian_cardview4);
        // The inner layout and the card both get width = screen width / 3 + space_size_10 and
        // height = 1.4 × width. For example, a 1080 px screen with a 30 px dimension gives width
        // 390 and height 546. The casts require both views to sit directly inside a
        // RelativeLayout.
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)holder.jinrongLayout.getLayoutParams();
        params.width=(int)(MyApplication.getScreenWidth()/3+MyApplication.getInstance().getResources().getDimension(R.dimen.space_size_10));
        params.height=(int)(params.width*1.4);
        holder.jinrongLayout.setLayoutParams(params);
        RelativeLayout.LayoutParams params2=(RelativeLayout.LayoutParams)holder.cardView.getLayoutParams();
        params2.width=(int)(MyApplication.getScreenWidth()/3+MyApplication.getInstance().getResources().getDimension(R.dimen.space_size_10));
        params2.height=(int)(params2.width*1.4);
        holder.cardView.setLayoutParams(params2);
        holder.productName = (TextView) view.findViewById(R.id.adapter_chanpin_contentnew);
        holder.productMoney = (TextView) view.findViewById(R.id.adapter_chanpin_jinenew);
        holder.productTerm = (TextView) view.findViewById(R.id.adapter_chanpin_qixiannew);
        holder.productRate = (TextView) view.findViewById(R.id.adapter_chanpin_lilvnew);
        holder.moreLayout = (LinearLayout) view.findViewById(R.id.adapter_chanpin_layout);
        holder.unitText= (TextView) view.findViewById(R.id.adapter_chanpin_jinenewdanwei);
        holder.typeNameText=(TextView)view.findViewById(R.id.adapter_leixing_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        //逻辑代码，判断具体使用哪些数据进行填充
        holder.productName.setText(products.get(position).getProduct_name());
        // Every 万 character is removed from the amount, so "50万" is shown as "50"; amounts without
        // it are shown unchanged.
        if(products.get(position).getProduct_money().contains("万")){
            holder.productMoney.setText(products.get(position).getProduct_money().replace("万",""));

        }else{
            holder.productMoney.setText(products.get(position).getProduct_money());
        }
        // The "more" link is set both ways, because holders are recycled between positions; only
        // the card at the last position shows it.
        if(position==products.size()-1){
            holder.moreLayout.setVisibility(View.VISIBLE);
        }else{
            holder.moreLayout.setVisibility(View.GONE);
        }
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // host is null only when the HomeSearchActivity constructor was used, so the
                // launch then goes through searchActivity.
                if(host!=null){
                    host.startActivity(new Intent(host.getContext(), JinRongChanPinActivity.class));
                }else{
                    searchActivity.startActivity(new Intent(searchActivity,JinRongChanPinActivity.class));
                }

            }
        });
        holder.productTerm.setText(products.get(position).getProduct_term());
        holder.productRate.setText(products.get(position).getProduct_interest_rate());
        // The type name is checked against three keywords in this order, and the first one found
        // sets the label, its background, the text colours and the card colour. If none matches,
        // nothing here is set, and the card keeps the label and colours from its previous binding
        // or from the layout.
        if(products.get(position).getProduct_type_name().contains("垫资")){
            holder.typeNameText.setText(""+products.get(position).getProduct_type_name());
            holder.typeNameText.setBackgroundResource(R.drawable.shouyepaihangbang_guoqiao_text_bg);
            holder.unitText.setTextColor(Color.parseColor("#2ecdbc"));
            holder.productMoney.setTextColor(Color.parseColor("#2ecdbc"));
            holder.productTerm.setTextColor(Color.parseColor("#2ecdbc"));
            holder.productRate.setTextColor(Color.parseColor("#2ecdbc"));
            holder.cardView.setCardBackgroundColor(Color.parseColor("#e3fffc"));

        }else if(products.get(position).getProduct_type_name().contains("银行")){
            holder.typeNameText.setText(""+products.get(position).getProduct_type_name());
            holder.typeNameText.setBackgroundResource(R.drawable.shouyepaihangbang_yinhang_text_bg);
            holder.unitText.setTextColor(Color.parseColor("#4ca1eb"));
            holder.productMoney.setTextColor(Color.parseColor("#4ca1eb"));
            holder.productTerm.setTextColor(Color.parseColor("#4ca1eb"));
            holder.productRate.setTextColor(Color.parseColor("#4ca1eb"));
            holder.cardView.setCardBackgroundColor(Color.parseColor("#cbe4fa"));
        }else if(products.get(position).getProduct_type_name().contains("民间")){
            holder.typeNameText.setText(""+products.get(position).getProduct_type_name());
            holder.typeNameText.setBackgroundResource(R.drawable.shouyepaihangbang_zhiya_text_bg);
            holder.unitText.setTextColor(Color.parseColor("#ff7436"));
            holder.productMoney.setTextColor(Color.parseColor("#ff7436"));
            holder.productTerm.setTextColor(Color.parseColor("#ff7436"));
            holder.productRate.setTextColor(Color.parseColor("#ff7436"));
            holder.cardView.setCardBackgroundColor(Color.parseColor("#fff7f4"));

        }

        // The click reads the item at the position captured at bind time. It calls
        // openProductDetail on the fragment or openProductDetails on the search activity with that
        // item's type name and unid.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(host!=null){
                    host.openProductDetail(products.get(position).getProduct_type_name(),products.get(position).getProduct_unid());
                }else{
                    searchActivity.openProductDetails(products.get(position).getProduct_type_name(),products.get(position).getProduct_unid());
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return products.isEmpty()?0:products.size();
    }
}
