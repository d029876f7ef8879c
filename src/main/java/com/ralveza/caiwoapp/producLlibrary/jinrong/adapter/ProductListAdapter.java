/*
 * Binds a list of finance product records to list rows and recycles row views through a holder.
 * The section id, read once at construction, decides whether collection-status badges appear. Each
 * product's type name picks one of three colour themes, and its rate string is normalised to two
 * decimals. Contributor avatars load through Glide with shared placeholder and error images. A VIP
 * badge and gold border appear when the contributor's paid-member value is 1 or more.
 */
package com.ralveza.caiwoapp.producLlibrary.jinrong.adapter;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ChanPinListBean;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @Description 通用产品列表适配器
 */
public class ProductListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Captured once in the constructor, so a change to the stored section id only takes effect in
     * a newly built adapter.
     */
    private String sectionId = "";
    public List<ChanPinListBean.DataBeanX.DataBean> products;
    private RequestOptions requestOptions;

    public ProductListAdapter(List<ChanPinListBean.DataBeanX.DataBean> products, Context context) {
        this.products = products;
        this.context = context;
        sectionId = SpUtils.getInstance(context).getSection_id();
        // Built once and reused for every avatar load. The same default image serves as both
        // placeholder and error image, and dontAnimate stops a fade when recycled rows swap
        // images.
        requestOptions = new RequestOptions().error(R.drawable.moren_nan).placeholder(R.drawable.moren_nan).dontAnimate();
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setProducts(List<ChanPinListBean.DataBeanX.DataBean> products) {
        this.products = products;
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
        // Uses the position as the id, so an item's id changes when items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ProductViewHolder holder;
        // A new row is inflated and its views are looked up once, then cached in the tag; recycled
        // rows read the holder back. Every property bound below must therefore be set on each
        // path, or a reused row keeps the previous product's state.
        if (convertView == null) {
            holder = new ProductViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_finance, null);
            holder.newIcon = convertView.findViewById(R.id.adapter_chanpin_imagenew_icon);
            // newIcon and checkIcon are hidden only when the row is created and are not touched
            // again while binding.
            holder.newIcon.setVisibility(View.GONE);
            holder.backgroundImage = convertView.findViewById(R.id.adapter_chanpin_image_icon);
            holder.itemLayout = convertView.findViewById(R.id.chanpin_layout_view);
            holder.checkIcon = convertView.findViewById(R.id.adapter_select_chanpin_select);
            holder.checkIcon.setVisibility(View.GONE);
            holder.titleText = convertView.findViewById(R.id.adapter_chanpin_title);
            holder.prepaymentText = convertView.findViewById(R.id.adapter_chanpin_tiqianhuankuan);
            holder.updateIcon = convertView.findViewById(R.id.adapter_chanpin_update);
            holder.updateIcon.setVisibility(View.GONE);
            holder.rateText = convertView.findViewById(R.id.adapter_chanpin_lilv);
            holder.repaymentText = convertView.findViewById(R.id.adapter_chanpin_huankuanfnagshi);
            holder.spaceView = convertView.findViewById(R.id.adapter_item_chanpin_space);
            holder.amountText = convertView.findViewById(R.id.adapter_chanpin_jine);
            holder.termText = convertView.findViewById(R.id.adapter_chanpin_qixian);
            holder.typeText =  convertView.findViewById(R.id.adapter_chanpin_leixing);
            holder.timeText = convertView.findViewById(R.id.adapter_chanpin_time);
            holder.contributorLayout = convertView.findViewById(R.id.gongxianzhe_layout);
            holder.avatar = convertView.findViewById(R.id.jinrongchanpinku_gongxianzhe_image);
            holder.vipAvatar = convertView.findViewById(R.id.jinrongchanpinku_gongxianzhe_imagevip);
            holder.nameText = convertView.findViewById(R.id.jinrongchanpinku_gongxianzhe_name);
            holder.collectIcon = convertView.findViewById(R.id.jinrongchanpinku_shoulu);
            holder.thanksText = convertView.findViewById(R.id.ganxiegongxianzhe_textview);
            holder.selectedIcon = convertView.findViewById(R.id.fangyuanliebiao_shifoushiyouxuanicon);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        // An Is_yx value of exactly 1 shows the selected marker; any other value hides it, which
        // also clears the marker on recycled rows.
        if (products.get(position).getIs_yx() == 1) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        //产品库：0未收录，1已收录
        if (sectionId.equals("2")) {
            // In section "2", a collection status of -1 hides both the thanks text and the badge.
            // A status of 0 shows the not-collected image, 3 shows the waiting image, and any
            // other value, such as 1, shows the collected image.
            if (products.get(position).getIs_collection() == -1) {//无状态
                holder.thanksText.setVisibility(View.GONE);
                holder.collectIcon.setVisibility(View.GONE);
            } else {//有状态
                holder.thanksText.setVisibility(View.VISIBLE);
                holder.collectIcon.setVisibility(View.VISIBLE);
                if (products.get(position).getIs_collection() == 0) {//未收录
                    holder.collectIcon.setImageResource(R.drawable.weishoulu);
                } else if (products.get(position).getIs_collection() == 3) {//等待收录
                    holder.collectIcon.setImageResource(R.drawable.dengdaishoulu);
                } else {//已收录
                    holder.collectIcon.setImageResource(R.drawable.yishoulu);
                }
            }

        } else {
            // Outside section "2", the edit icon and the badge are hidden whatever the product's
            // collection status.
            holder.updateIcon.setVisibility(View.GONE);//修改
            holder.collectIcon.setVisibility(View.GONE);//收录标识
        }

        // Image paths with no "http" anywhere in them are treated as relative and prefixed with
        // the fixed site root; full URLs are loaded as given.
        if (!products.get(position).getHeaderimg().contains("http")) {
            Glide.with(MyApplication.getInstance()).load("http://www.host.example/" + products.get(position).getHeaderimg()).apply(requestOptions).into(holder.avatar);
        } else {
            Glide.with(MyApplication.getInstance()).load(products.get(position).getHeaderimg()).apply(requestOptions).into(holder.avatar);
        }
        holder.nameText.setText(products.get(position).getUser_name());

        // The exact type name chooses the theme: "民间质押" gets orange, "银行抵押" gets blue, and every
        // other name gets green. Each branch sets the same six properties, so a recycled row is
        // fully restyled.
        if (products.get(position).getProduct_typename().equals("民间质押")) {
            holder.contributorLayout.setBackgroundResource(R.drawable.chanpin_ku_minjianzhiya);
            holder.backgroundImage.setImageResource(R.drawable.chanpin_bg);
            holder.rateText.setTextColor(Color.parseColor("#ff7436"));
            holder.timeText.setTextColor(Color.parseColor("#ff7436"));
            holder.typeText.setBackgroundResource(R.drawable.chengse_icon);
            holder.itemLayout.setBackgroundResource(R.drawable.chanpin_item_head_bg);
        } else if (products.get(position).getProduct_typename().equals("银行抵押")) {
            holder.contributorLayout.setBackgroundResource(R.drawable.chanpin_ku_yinhangdiya);
            holder.backgroundImage.setImageResource(R.drawable.lanse_beijing);
            holder.rateText.setTextColor(Color.parseColor("#4ca1eb"));
            holder.timeText.setTextColor(Color.parseColor("#4ca1eb"));
            holder.typeText.setBackgroundResource(R.drawable.lanse_icon);
            holder.itemLayout.setBackgroundResource(R.drawable.chanpin_item_head_yinhang);
        } else {
            holder.contributorLayout.setBackgroundResource(R.drawable.chanpin_ku_sanzi);
            holder.backgroundImage.setImageResource(R.drawable.lvse_beijing);
            holder.rateText.setTextColor(Color.parseColor("#2ecdbc"));
            holder.timeText.setTextColor(Color.parseColor("#2ecdbc"));
            holder.typeText.setBackgroundResource(R.drawable.lvse_icon);
            holder.itemLayout.setBackgroundResource(R.drawable.chanpin_item_head_sanzi);
        }
        if (position == products.size() - 1) {
            holder.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.spaceView.setVisibility(View.VISIBLE);
        }
        holder.timeText.setText(products.get(position).getDate_time());
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        holder.titleText.setText(products.get(position).getName() + "");
        holder.typeText.setText(products.get(position).getProduct_typename() + "");
        holder.amountText.setText(" • " + "金额:" + products.get(position).getMoney());
        holder.termText.setText("(期限:  " + products.get(position).getTime_limit() + ")");
        holder.repaymentText.setText(" • " + "还款方式:" + products.get(position).getReimbursement());
        // Rate strings are shown with two decimals. "12.5%" loses the percent sign and becomes
        // "12.50", a bare "%" shows "0", "8" shows "8.00" and an empty value shows "0". Any other
        // non-numeric text makes Double.parseDouble throw.
        if (products.get(position).getInterest_rate().contains("%")) {
            if (products.get(position).getInterest_rate().equals("%")) {
                holder.rateText.setText("0");
            } else {
                holder.rateText.setText(new DecimalFormat("##0.00").format(Double.parseDouble(products.get(position).getInterest_rate().replace("%", ""))));
            }
        } else {
            if(!TextUtils.isEmpty(products.get(position).getInterest_rate())){
                holder.rateText.setText(new DecimalFormat("##0.00").format(Double.parseDouble(products.get(position).getInterest_rate())));
            }else{
                holder.rateText.setText("0");
            }
        }
        holder.prepaymentText.setText(" • " + "提前还款:" + products.get(position).getPrepayment());
        // A new listener is attached on every bind, so a recycled row opens the edit page for its
        // current product. The position captured at bind time picks the product whose id is sent
        // as the string extra "id".
        holder.updateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到修改页
                Intent updateProduct = new Intent(context, UpdateProductActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(products.get(position).getId()));
                updateProduct.putExtras(bundle);
                context.startActivity(updateProduct);
            }
        });

        // Is_pay_member is parsed as an integer. A value of 0 or less hides the VIP badge and
        // makes the avatar border transparent, while 1 or more shows the badge with a gold border.
        // An empty value also hides the badge, and non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(products.get(position).getUser_info().getIs_pay_member())) {
            if (Integer.parseInt(products.get(position).getUser_info().getIs_pay_member()) < 1) {
                holder.vipAvatar.setVisibility(View.GONE);
                holder.avatar.setBorderColor(Color.parseColor("#00000000"));
            } else {
                holder.vipAvatar.setVisibility(View.VISIBLE);
                holder.avatar.setBorderColor(Color.parseColor("#FECD52"));
            }
        } else {
            holder.vipAvatar.setVisibility(View.GONE);
            holder.avatar.setBorderColor(Color.parseColor("#00000000"));
        }
        return convertView;
    }

    /**
     * Caches a row's looked-up views so recycled rows skip findViewById; one instance is stored as
     * each row's tag.
     */
    class ProductViewHolder {
        private TextView nameText;
        private TextView timeText;
        private TextView rateText;
        private CircleImageView avatar;
        private TextView titleText;
        private TextView amountText;
        private TextView termText;
        private TextView repaymentText;
        private TextView typeText;
        private ImageView newIcon;//新产品图标
        private ImageView collectIcon;//收录标识
        private ImageView updateIcon;//修改
        /**
         * A different CircleImageView class from the one used for the avatar.
         */
        private com.ralveza.caiwoapp.im.view.CircleImageView vipAvatar;
        private ImageView backgroundImage;
        private RelativeLayout itemLayout;
        private TextView prepaymentText;
        private ImageView checkIcon;
        private TextView thanksText;
        private RelativeLayout contributorLayout;
        private ImageView selectedIcon;
        private View spaceView;
    }
}
