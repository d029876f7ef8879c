/*
 * Shows a list of finance products in a RecyclerView, one card per product with its publisher's
 * profile, the loan terms and the fee details. FinanceProductAdapter takes the list and the host
 * JinRongChanPinFragment. onBindViewHolder hands each row to bindProduct, which fills the card,
 * themes it by product type name and attaches click handlers. Those handlers open chat, the phone
 * dialer or ProductDeatilsNewActivity through the fragment. The section id is read once in the
 * constructor, and the signed-in IM username is read at bind and click time; both decide which
 * badges and buttons appear.
 */
package com.ralveza.caiwoapp.chanpinku_new.jinrong.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ChanPinListBean;
import com.ralveza.caiwoapp.chanpinku_new.jinrong.activity.JinRongChanPinFragment;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.utils.ChatLauncher;
import com.ralveza.caiwoapp.utils.ChatLauncher2;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.ProductInfoAdapter;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Uses a single row layout, so the view type argument is ignored. FinanceProductViewHolder looks
 * up the row's views once and bindProduct refreshes them for each position.
 */
public class FinanceProductAdapter extends RecyclerView.Adapter {

    /**
     * Supplies the Context for SpUtils, the chat launchers and the details Intent, starts the dial
     * and details activities, and receives selectedPosition when a card is opened.
     */
    private JinRongChanPinFragment fragment;

    /**
     * May be null, in which case getItemCount reports zero rows; bindProduct indexes it directly,
     * so it must hold at least getItemCount entries.
     */
    public List<ChanPinListBean.DataBeanX.DataBean> products;
    /**
     * Built once in the constructor and shared by every avatar load so each bind does not rebuild
     * the Glide options.
     */
    RequestOptions glideOptions;
    private Gson gson;

    /**
     * Read from SpUtils once in the constructor, so a later change to the stored section id does
     * not reach an existing adapter; only the value "2" turns on the collection status icon.
     */
    private String sectionId = "";

    /**
     * Replaces the whole list and forces a full redraw, because no per-item change information is
     * tracked; passing null empties the list.
     */
    public void setProducts(List<ChanPinListBean.DataBeanX.DataBean> products) {
        this.products = products;
        this.notifyDataSetChanged();
    }

    /**
     * The fragment must already be attached, since its Context is used here to read the section
     * id.
     */
    public FinanceProductAdapter(List<ChanPinListBean.DataBeanX.DataBean> products, JinRongChanPinFragment fragment) {
        this.fragment = fragment;
        this.products = products;

        // The corner radius comes from DensityUtil.dip2px applied to 10.0F. The colour c4 is shown both while
        // loading and on failure.
        glideOptions = new RequestOptions()
                .error(R.color.c4)//加载失败后显示的图片
                .placeholder(R.color.c4)//加载中显示的图片
                .dontAnimate()//禁止动画效果
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
        gson = new Gson();

        // Compared with "2" in bindProduct, so it must not be null when a row is bound.
        sectionId = SpUtils.getInstance(fragment.getContext()).getSection_id();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passes the view type through as a position, but createProductViewHolder does not use it.
        return createProductViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindProduct((FinanceProductViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }


    /**
     * Inflates with attachToRoot false because RecyclerView adds the row view to itself; the
     * parent is passed only so the layout params resolve.
     */
    public FinanceProductViewHolder createProductViewHolder(ViewGroup rootView, int position) {
        View v = LayoutInflater.from(rootView.getContext())
                .inflate(R.layout.adapter_jinrongchanpin_youxuan, rootView, false);
        return new FinanceProductViewHolder(v);
    }

    /**
     * Fills the card in sections: publisher, headline loan figures, detail fields, fee fields,
     * colour theme, button visibility, click handlers, collection icon and VIP marker. Every
     * optional field sets an explicit fallback text or visibility on each bind, because recycled
     * holders keep whatever the previous row left behind.
     */
    public void bindProduct(FinanceProductViewHolder viewHolder, final int position) {


        // The user_info object is dereferenced straight away, so every product must carry one.
        ChanPinListBean.DataBeanX.DataBean product = products.get(position);
        ChanPinListBean.DataBeanX.DataBeanUser user_info = product.getUser_info();


        // The application context is used rather than the fragment, so the image load is not tied
        // to the fragment's lifecycle; glideOptions supplies the rounded corners and the
        // placeholder colour.
        Glide.with(MyApplication.getInstance()).load(user_info.getHeaderimg())
                .apply(glideOptions)
                .into(viewHolder.avatar);

        viewHolder.publisherName.setText(user_info.getUser_name());
        // An experience value that is exactly "年" (only the unit, with no number) is treated the
        // same as an empty one and shows the "暂未填写" placeholder text.
        if (!TextUtils.isEmpty(user_info.getExperience())) {
            if (user_info.getExperience().equals("年")) {
                viewHolder.experience.setText("从业经验:" + "暂未填写");
            } else {
                viewHolder.experience.setText("从业经验:" + user_info.getExperience());
            }
        } else {
            viewHolder.experience.setText("从业经验:" + "暂未填写");
        }
        viewHolder.phone.setText("电话:" + user_info.getMobile());
        viewHolder.companyName.setText("公司名称:" + user_info.getCompany_name());



        viewHolder.productName.setText(product.getName());
        viewHolder.productType.setText(product.getProduct_typename());


        viewHolder.loanTerm.setText(product.getTime_limit());
        // When both bounds are present, each one is shown as a whole number. A value containing
        // "." goes through Double.parseDouble and is truncated by the int cast; any other value
        // goes through Integer.parseInt. For example, min "10.8" and max "200" give 10 and 200 and
        // display "10-200".
        if (!TextUtils.isEmpty(product.getMoney_min()) && !TextUtils.isEmpty(product.getMoney_max())) {
            if (product.getMoney_min().contains(".")) {
                int minMoney = (int) Double.parseDouble(product.getMoney_min());
                if (product.getMoney_max().contains(".")) {
                    int maxMoney = (int) Double.parseDouble(product.getMoney_max());
                    viewHolder.loanAmount.setText(minMoney + "-" + maxMoney);
                } else {
                    int maxMoney = Integer.parseInt(product.getMoney_max());
                    viewHolder.loanAmount.setText(minMoney + "-" + maxMoney);
                }
            } else {
                int minMoney = Integer.parseInt(product.getMoney_min());
                if (product.getMoney_max().contains(".")) {
                    int maxMoney = (int) Double.parseDouble(product.getMoney_max());
                    viewHolder.loanAmount.setText(minMoney + "-" + maxMoney);
                } else {
                    int maxMoney = Integer.parseInt(product.getMoney_max());
                    viewHolder.loanAmount.setText(minMoney + "-" + maxMoney);
                }
            }
        } else {
            // With only one bound present, that raw string is shown without any number conversion.
            if (!TextUtils.isEmpty(product.getMoney_min())) {
                viewHolder.loanAmount.setText(product.getMoney_min());
            } else if (!TextUtils.isEmpty(product.getMoney_max())) {
                viewHolder.loanAmount.setText(product.getMoney_max());
            }
        }


        // Drops every "%" sign so the header shows only the number, for example "4.35%" becomes
        // "4.35".
        if (!product.getInterest_rate().contains("%")) {
            viewHolder.interestRate.setText(product.getInterest_rate());
        } else {
            viewHolder.interestRate.setText(product.getInterest_rate().replace("%", ""));
        }


        // The detail section repeats the type name and uses the term for both the term selector
        // and the rate label.
        viewHolder.productTypeChild.setText(product.getProduct_typename());
        viewHolder.money.setText(product.getMoney());
        viewHolder.termSelect.setText(product.getTime_limit());
        viewHolder.rateLabel.setText(product.getTime_limit());

        // The per-term rate breakdown gets a fresh ProductInfoAdapter on every bind, built from
        // this product's interest_rate2 data.
        ProductInfoAdapter rateAdapter = new ProductInfoAdapter(product.getInterest_rate2());
        viewHolder.rateList.setAdapter(rateAdapter);


        viewHolder.repaymentMethod.setText(product.getReimbursement());


        viewHolder.prepayment.setText(product.getPrepayment());
        // The penalty text is wrapped in full-width brackets and shown beside the prepayment
        // value, and hidden when empty.
        if (!TextUtils.isEmpty(product.getBreach_moeny())) {
            viewHolder.prepaymentPenalty.setText("（" + product.getBreach_moeny() + "）");
            viewHolder.prepaymentPenalty.setVisibility(View.VISIBLE);
        } else {
            viewHolder.prepaymentPenalty.setVisibility(View.GONE);
        }


        // The notarisation note is shown only when a notarisation value exists. Without one, the
        // main field gets the placeholder text and the layout's visibility is left as it was.
        if (!TextUtils.isEmpty(product.getIs_justice())) {
            viewHolder.justiceLayout.setVisibility(View.VISIBLE);
            viewHolder.justice.setText(product.getIs_justice());
            if (!TextUtils.isEmpty(product.getJustice_intro())) {
                viewHolder.justiceIntro.setVisibility(View.VISIBLE);
                viewHolder.justiceIntro.setText(product.getJustice_intro());
            } else {
                viewHolder.justiceIntro.setVisibility(View.GONE);
            }
        } else {
            viewHolder.justice.setText("暂未填写");
        }


        // The rate text is the rate followed by "% /" and the payment period, with "一次性" used when
        // no period is given. For example, rate "1.5" with period "月" reads "1.5% /月". With no
        // rate at all, a fixed zero rate is shown.
        if (!TextUtils.isEmpty(product.getService_money_rate())) {
            viewHolder.serviceFeeRateLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(product.getServer_pay_ym())) {
                viewHolder.serviceFeeRate.setText(product.getService_money_rate() + "% /" + product.getServer_pay_ym());
            } else {
                viewHolder.serviceFeeRate.setText(product.getService_money_rate() + "% /一次性");
            }

        } else {
            viewHolder.serviceFeeRate.setText("0.000% /一次性");
        }


        // Shows "min-max" when both amounts exist, "0.00-0.00" when neither does, and otherwise
        // the single amount that is present.
        if (!TextUtils.isEmpty(product.getService_min_money()) && !TextUtils.isEmpty(product.getService_max_money())) {
            viewHolder.serviceFeeRange.setText(product.getService_min_money() + "-" + product.getService_max_money());
        } else {
            if (TextUtils.isEmpty(product.getService_min_money()) && TextUtils.isEmpty(product.getService_max_money())) {
                viewHolder.serviceFeeRange.setText("0.00-0.00");
            } else {
                if (!TextUtils.isEmpty(product.getService_min_money())) {
                    viewHolder.serviceFeeRange.setText(product.getService_min_money());
                } else {
                    viewHolder.serviceFeeRange.setText(product.getService_max_money());
                }
            }
        }


        // The payment-node row is hidden when empty; the placeholder text is still written so that
        // a recycled holder never shows an earlier product's node.
        if (!TextUtils.isEmpty(product.getRate_node())) {
            viewHolder.serviceFeeRangeLayout.setVisibility(View.VISIBLE);
            viewHolder.feeNode.setText(product.getRate_node());
        } else {
            viewHolder.serviceFeeRangeLayout.setVisibility(View.GONE);
            viewHolder.feeNode.setText("暂未填写");

        }


        // Same pattern as the fee node: hide the row when empty but still reset its text.
        if (!TextUtils.isEmpty(product.getOther_fees())) {
            viewHolder.otherFeesLayout.setVisibility(View.VISIBLE);
            viewHolder.otherFees.setText(product.getOther_fees());
        } else {
            viewHolder.otherFeesLayout.setVisibility(View.GONE);
            viewHolder.otherFees.setText("暂未填写");
        }


        // Picks one of three colour themes from the type name: one for "银行抵押", one for "民间质押", and
        // a third for any other non-empty name. The theme sets the type tag frame, the header
        // background, the icon, the three headline figures and the top strip. An empty type name
        // leaves the previous theme in place.
        if (!TextUtils.isEmpty(product.getProduct_typename())) {
            if (product.getProduct_typename().equals("银行抵押")) {
                viewHolder.productType.setBackgroundResource(R.drawable.lanse_kongkuang);
                viewHolder.productType.setTextColor(Color.parseColor("#4ca1eb"));

                viewHolder.topLayout.setBackgroundResource(R.drawable.lanse_beijing);
                viewHolder.productIcon.setImageResource(R.drawable.lanse_fangkuang);

                viewHolder.interestRate.setTextColor(Color.parseColor("#4ca1eb"));
                viewHolder.loanTerm.setTextColor(Color.parseColor("#4ca1eb"));
                viewHolder.loanAmount.setTextColor(Color.parseColor("#4ca1eb"));

                viewHolder.topSpaceView.setBackgroundColor(Color.parseColor("#4ca1eb"));
            } else if (product.getProduct_typename().equals("民间质押")) {
                viewHolder.productType.setBackgroundResource(R.drawable.chengse_kongkuang);
                viewHolder.productType.setTextColor(Color.parseColor("#ff7436"));

                viewHolder.topLayout.setBackgroundResource(R.drawable.chanpin_bg);
                viewHolder.productIcon.setImageResource(R.drawable.chengse_fangkuang);

                viewHolder.interestRate.setTextColor(Color.parseColor("#ff7436"));
                viewHolder.loanTerm.setTextColor(Color.parseColor("#ff7436"));
                viewHolder.loanAmount.setTextColor(Color.parseColor("#ff7436"));

                viewHolder.topSpaceView.setBackgroundColor(Color.parseColor("#ff7436"));
            } else {
                viewHolder.productType.setBackgroundResource(R.drawable.lvse_kongkuang);
                viewHolder.productType.setTextColor(Color.parseColor("#2ecdbc"));

                viewHolder.topLayout.setBackgroundResource(R.drawable.lvse_beijing);
                viewHolder.productIcon.setImageResource(R.drawable.lvse_fangkuang);

                viewHolder.interestRate.setTextColor(Color.parseColor("#2ecdbc"));
                viewHolder.loanTerm.setTextColor(Color.parseColor("#2ecdbc"));
                viewHolder.loanAmount.setTextColor(Color.parseColor("#2ecdbc"));

                viewHolder.topSpaceView.setBackgroundColor(Color.parseColor("#2ecdbc"));
            }
        }


        // This user object is captured by the message and call handlers below.
        ChanPinListBean.DataBeanX.DataBeanUser user = products.get(position).getUser_info();
        // Hide the message and call buttons on the current user's own products
        if (SpUtils.getInstance(MyApplication.getInstance()).getImUsername().equals(products.get(position).getIm_Identifier())) {
            viewHolder.messageButton.setVisibility(View.GONE);
            viewHolder.callButton.setVisibility(View.GONE);
        } else {
            viewHolder.messageButton.setVisibility(View.VISIBLE);
            viewHolder.callButton.setVisibility(View.VISIBLE);
        }
        // The handlers read products at click time, using the position captured during this bind.
        // An empty IM identifier makes the avatar and message taps do nothing.
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(products.get(position).getIm_Identifier())) {
                    ChatLauncher2 launcher = new ChatLauncher2(fragment.getContext(), products.get(position).getIm_Identifier());
                    launcher.launch();
                }
            }
        });

        // Unlike the avatar tap, this launcher also receives the publisher's user name.
        viewHolder.messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(products.get(position).getIm_Identifier())) {
                    ChatLauncher launcher = new ChatLauncher(fragment.getContext(), products.get(position).getIm_Identifier(), user.getUser_name());
                    launcher.launch();
                }
            }
        });


        // Checks the own-product condition again at click time and needs a non-empty mobile
        // number. ACTION_DIAL only opens the dialer with the number filled in, so no call is
        // placed without the user.
        viewHolder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SpUtils.getInstance(MyApplication.getInstance()).getImUsername().equals(products.get(position).getIm_Identifier())) {
                    if (!TextUtils.isEmpty(user.getMobile())) {
                        Intent phoneIntent = new Intent("android.intent.action.DIAL",
                                Uri.parse("tel:" + user.getMobile()));
                        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        fragment.startActivity(phoneIntent);
                    }
                }
            }
        });


        // Opens the product details screen. The product id and type name are always passed; the
        // publisher and VIP extras are added only when is_collection is not -1.
        viewHolder.productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the opened row on the fragment, so the fragment can later tell which
                // item the details screen came from.
                fragment.selectedPosition = position;
                Log.e("aaaxxxddd", "isVip===" + products.get(position).getUser_info().getIs_pay_member());

                int is_collection = products.get(position).getIs_collection();


                Intent intent = new Intent(fragment.getContext(), ProductDeatilsNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type_name", products.get(position).getProduct_typename());
                // For is_collection -1 the details screen gets only id and type_name, with no form
                // type, VIP flag or publisher details.
                if (is_collection != -1) {
                    bundle.putString("formType", "chanpinku");
                    bundle.putString("formTypeType", "chanpinkuQuanbu");

                    if (!TextUtils.isEmpty(user.getIs_pay_member())) {
                        // Parses is_pay_member as an integer. An empty value sends 0 as the VIP
                        // flag.
                        bundle.putInt("isVip", Integer.valueOf(products.get(position).getUser_info().getIs_pay_member()));
                    } else {
                        bundle.putInt("isVip", 0);
                    }

                    bundle.putString("gongxianzheImg", products.get(position).getHeaderimg());
                    bundle.putString("gongxianzheName", products.get(position).getUser_name());
                    bundle.putString("imId", products.get(position).getIm_Identifier());
                    bundle.putString("mobile", products.get(position).getMobile());
                }
                bundle.putString("id", String.valueOf(products.get(position).getId()));
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            }
        });


        // Matches the card tap above, but sends "chanpinkuYouXuan" as the formTypeType value
        // instead of "chanpinkuQuanbu", so the details screen can tell which part of the card was
        // tapped.
        viewHolder.childLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.selectedPosition = position;

                int is_collection = products.get(position).getIs_collection();


                Intent intent = new Intent(fragment.getContext(), ProductDeatilsNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type_name", products.get(position).getProduct_typename());

                // Applies the same is_collection -1 rule as the card tap: only id and type_name
                // are sent.
                if (is_collection != -1) {
                    bundle.putString("formType", "chanpinku");
                    bundle.putString("formTypeType", "chanpinkuYouXuan");
                    if (!TextUtils.isEmpty(products.get(position).getUser_info().getIs_pay_member())) {
                        bundle.putInt("isVip", Integer.parseInt(products.get(position).getUser_info().getIs_pay_member()));
                    } else {
                        bundle.putInt("isVip", 0);
                    }

                    bundle.putString("gongxianzheImg", products.get(position).getHeaderimg());
                    bundle.putString("gongxianzheName", products.get(position).getUser_name());
                    bundle.putString("imId", products.get(position).getIm_Identifier());
                    bundle.putString("mobile", products.get(position).getMobile());
                }

                bundle.putString("id", String.valueOf(products.get(position).getId()));

                intent.putExtras(bundle);
                fragment.startActivity(intent);
            }
        });


        // The collection icon is updated only for section "2"; in other sections its visibility is
        // left as the layout or an earlier bind set it.
        if (sectionId.equals("2")) {
            if (products.get(position).getIs_collection() == -1) {
                viewHolder.collectionIcon.setVisibility(View.GONE);
            } else {
                viewHolder.collectionIcon.setVisibility(View.VISIBLE);
                // -1 hides the icon, 0 and 3 each select their own drawable, and any other value
                // shows the yishoulu drawable.
                if (products.get(position).getIs_collection() == 0) {
                    viewHolder.collectionIcon.setImageResource(R.drawable.weishoulu);
                } else if (products.get(position).getIs_collection() == 3) {
                    viewHolder.collectionIcon.setImageResource(R.drawable.dengdaishoulu);
                } else {
                    viewHolder.collectionIcon.setImageResource(R.drawable.yishoulu);
                }
            }
        }


        // A member value below 1, or an empty one, hides the VIP icon and makes the avatar border
        // fully transparent. A value of 1 or more shows the icon with a visible border colour.
        if (!TextUtils.isEmpty(user.getIs_pay_member())) {
            if (Integer.parseInt(user.getIs_pay_member()) < 1) {
                viewHolder.vipIcon.setVisibility(View.GONE);
                viewHolder.avatar.setBorderColor(Color.parseColor("#00000000"));
            } else {
                viewHolder.vipIcon.setVisibility(View.VISIBLE);
                viewHolder.avatar.setBorderColor(Color.parseColor("#FECD52"));
            }
        } else {
            viewHolder.vipIcon.setVisibility(View.GONE);
            viewHolder.avatar.setBorderColor(Color.parseColor("#00000000"));
        }


    }


    /**
     * Looks up every row view once per holder. It also disables or hides the views that this
     * read-only list never uses, so bindProduct only has to fill in content.
     */
    class FinanceProductViewHolder extends RecyclerView.ViewHolder {

        private ImageView vipIcon;

        private TextView serviceFeeRange;
        private EditText serviceFeeRate;
        private TextView serviceFeeRateTip;
        private TextView prepaymentPenalty;

        private LinearLayout childLayout;
        private LinearLayout serviceFeeRangeLayout;

        private ImageView collectionIcon;
        private LinearLayout productLayout;
        private ImageView topSpaceView;
        private RelativeLayout topLayout;
        private TextView productName;
        private TextView productType;
        private TextView loanAmount;
        private TextView loanTerm;
        private TextView interestRate;
        private ImageView productIcon;
        private TextView productTypeChild;
        private TextView money;
        private TextView money2;
        private TextView termSelect;
        private TextView rateLabel;
        private OrderListView rateList;
        private TextView repaymentMethod;
        private TextView prepayment;
        private LinearLayout justiceLayout;
        private TextView justice;
        private TextView justiceIntro;
        private LinearLayout feeMethodLayout;
        private TextView feeMethod;
        private TextView feeNode;
        private CircleImageView avatar;
        private TextView publisherName;
        private TextView experience;
        private TextView phone;
        private TextView companyName;
        private ImageView messageButton;
        private ImageView callButton;
        private EditText otherFees;
        private LinearLayout serviceFeeRateLayout;
        private LinearLayout serviceFeeRangeTipLayout;
        private LinearLayout otherFeesLayout;

        /**
         * The layout must contain every id looked up here, since several results are used straight
         * away without a null check.
         */
        FinanceProductViewHolder(View itemView) {
            super(itemView);
            vipIcon = itemView.findViewById(R.id.fangyuanku_youxuan_vip);

            serviceFeeRange = itemView.findViewById(R.id.fuwufeifeilvjine);
            serviceFeeRate = itemView.findViewById(R.id.fuwufeifeilv);
            // The rate field is an EditText, disabled so it only displays the value and cannot be
            // edited from the list.
            serviceFeeRate.setEnabled(false);
            serviceFeeRateTip = itemView.findViewById(R.id.fuwufeifeilvTx_yue);
            serviceFeeRateTip.setVisibility(View.GONE);

            prepaymentPenalty = itemView.findViewById(R.id.activity_add_product_tiqianhuankuan2);

            childLayout = itemView.findViewById(R.id.jinrong_jichuxinxi_layout_child);
            serviceFeeRangeLayout = itemView.findViewById(R.id.fuwufeifeijine_layout);

            collectionIcon = itemView.findViewById(R.id.jinrongchanpinku_shoulu);
            productLayout = itemView.findViewById(R.id.jinrong_chanpinku_new_layout);
            topSpaceView = itemView.findViewById(R.id.wode_top_relativelayout_space2);
            topLayout = itemView.findViewById(R.id.wode_top_relativelayout);
            productName = itemView.findViewById(R.id.activity_add_cass_name_new);
            productType = itemView.findViewById(R.id.activity_add_product_leixing_new);
            loanAmount = itemView.findViewById(R.id.chanpin_xaingqing_jine);
            loanTerm = itemView.findViewById(R.id.chanpin_xaingqing_qixian);
            interestRate = itemView.findViewById(R.id.chanpin_xaingqing_lilv);
            productIcon = itemView.findViewById(R.id.jichuxinxi_textview_icon);

            productTypeChild = itemView.findViewById(R.id.activity_add_product_leixing_new_child);

            money = itemView.findViewById(R.id.activity_add_product_jine);

            money2 = itemView.findViewById(R.id.activity_add_product_jine2);
            // The second amount field, its value and its unit are hidden permanently, as is the
            // composite-rate selector; bindProduct never shows them again.
            money2.setVisibility(View.GONE);
            itemView.findViewById(R.id.activity_add_product_jine2zhi).setVisibility(View.GONE);
            itemView.findViewById(R.id.activity_add_product_jine2zhidanwei).setVisibility(View.GONE);

            itemView.findViewById(R.id.zonghelilv_selectTx_layout).setVisibility(View.GONE);

            termSelect = itemView.findViewById(R.id.qixianxuanze);
            rateLabel = itemView.findViewById(R.id.activity_add_product_lilvTx);

            rateList = itemView.findViewById(R.id.lilv_layout_listview);

            repaymentMethod = itemView.findViewById(R.id.activity_add_product_huankuanfangshi);

            prepayment = itemView.findViewById(R.id.activity_add_product_tiqianhuankuan);

            justiceLayout = itemView.findViewById(R.id.activity_add_product_gongzhenglayout);
            justice = itemView.findViewById(R.id.activity_add_product_gongzheng);
            justiceIntro = itemView.findViewById(R.id.activity_add_product_gongzhengshuoming);

            feeMethodLayout = itemView.findViewById(R.id.fuwufei_wufufeifangshi_layout);
            // The fee method row is hidden for good; bindProduct never writes to feeMethod.
            feeMethodLayout.setVisibility(View.GONE);
            feeMethod = itemView.findViewById(R.id.fuwufei_wufufeifangshi);
            feeMethod.setVisibility(View.GONE);
            feeNode = itemView.findViewById(R.id.fufeijiedian);

            avatar = itemView.findViewById(R.id.fabuzhe_congyejinyan_touxiang);
            publisherName = itemView.findViewById(R.id.fabuzhe_congyejinyan_mingcheng);
            experience = itemView.findViewById(R.id.fabuzhe_congyejinyan_textview);
            phone = itemView.findViewById(R.id.fabuzhe_congyejinyan_dianhua);
            companyName = itemView.findViewById(R.id.fabuzhe_congyejinyan_gongsimingcheng);
            messageButton = itemView.findViewById(R.id.fabuzhe_congyejinyan_faxiaoxi);
            callButton = itemView.findViewById(R.id.fabuzhe_congyejinyan_dadianhua);

            otherFees = itemView.findViewById(R.id.activity_add_product_qitafeiyong);
            // Disabled for the same reason as the rate field: it only displays other fees and is
            // never editable here.
            otherFees.setEnabled(false);

            serviceFeeRateLayout = itemView.findViewById(R.id.fuwufeifeilv_layout);
            serviceFeeRangeTipLayout = itemView.findViewById(R.id.fuwufeifeijineTx_layout);
            otherFeesLayout = itemView.findViewById(R.id.activity_add_product_qitafeiyong_layout);

        }
    }


}
