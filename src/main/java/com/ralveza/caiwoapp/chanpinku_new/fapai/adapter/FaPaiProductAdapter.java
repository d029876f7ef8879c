/*
 * Binds a list of auction property entries to cards in a RecyclerView. Each card shows a photo, a
 * state badge, price and deposit fields, and the publisher's avatar, name, experience, phone,
 * company and VIP mark. onCreateViewHolder inflates one card through createHolder, and
 * onBindViewHolder hands each card to bindHolder to fill in. bindHolder also wires the taps: the
 * avatar and chat button open a chat for the entry's IM identifier, the call button opens the
 * dialer, and lifting a finger on the scroll area opens HouseDetailActivity. setData swaps the
 * list and redraws every row.
 */
package com.ralveza.caiwoapp.chanpinku_new.fapai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ChanPinListBean;
import com.ralveza.caiwoapp.app.bean.ProductFapaiBean;
import com.ralveza.caiwoapp.customview.list.SumScollview;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.utils.ChatLauncher;
import com.ralveza.caiwoapp.utils.ChatLauncher2;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FaPaiProductAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing list read by every bind and every click listener. Only getItemCount tolerates null,
     * and it reports zero rows in that case.
     */
    private List<ProductFapaiBean.DataBeanX.DataBean> dataList;
    /**
     * Shared Glide options for the product photo: the c4 color shows while loading and on error,
     * and dontAnimate turns off the transition when the image arrives.
     */
    private RequestOptions requestOptions;


    public FaPaiProductAdapter(List<ProductFapaiBean.DataBeanX.DataBean> dataList, Context context) {
        this.context = context;
        this.dataList = dataList;
        this.requestOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate();
    }

    /**
     * Stores the given list reference without copying it, then notifies that all rows may have
     * changed, so every visible card is rebound from the new list.
     */
    public void setData(List<ProductFapaiBean.DataBeanX.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns what createHolder builds,
        // and that is a ProductViewHolder for every viewType.
        bindHolder((ProductViewHolder) holder, position);
    }

    //创建列表项ViewHolder
    public ProductViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the card itself, while parent still
        // supplies the layout params used when inflating.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_fapaichanpinku_youxuan
                        , parent, false);
        ProductViewHolder viewHolder = new ProductViewHolder(view);
        return viewHolder;
    }

    //ViewHolder
    class ProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView vipBadge;
        private ImageView stateImage;
        private SumScollview scrollView;
        private ImageView productImage;
        private TextView titleText;
        private TextView numberText;
        private TextView startPriceText;
        private TextView appraisalPriceText;
        private TextView marketPriceText;
        private TextView markupText;
        private TextView depositText;
        private TextView depositEndText;
        private TextView startTimeText;
        private CircleImageView ownerAvatar;
        private TextView ownerNameText;
        private TextView experienceText;
        private TextView phoneText;
        private TextView companyText;
        private ImageView chatButton;
        private ImageView callButton;

        ProductViewHolder(View view) {
            super(view);
            vipBadge = (ImageView) view.findViewById(R.id.fangyuanku_youxuan_vip);
            stateImage = (ImageView) view.findViewById(R.id.state_textview);
            scrollView = (SumScollview) view.findViewById(R.id.fangyuanfapaichanpinku_layoutscrollview);
            productImage = (ImageView) view.findViewById(R.id.youxuan_fapai_tupian);
            // The photo fills the parent's width, and its height is a third of the screen width
            // minus the space_size_20 dimension. For example, a 1080 px screen with a 40 px
            // dimension gives 360 - 40 = 320 px.
            RelativeLayout.LayoutParams layoutParam =new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.height=(int) ((MyApplication.getScreenWidth() / 3) - context.getResources().getDimension(R.dimen.space_size_20));
            productImage.setLayoutParams(layoutParam);
            titleText = (TextView) view.findViewById(R.id.fangyuan_xiangqing_mingcheng);
            numberText = (TextView) view.findViewById(R.id.adadapter_youxuan_fapai_bianhao);
            startPriceText = (TextView) view.findViewById(R.id.adadapter_youxuan_fapai_qipaijia);
            appraisalPriceText = (TextView) view.findViewById(R.id.adadapter_youxuan_fapai_pinggujia);
            marketPriceText = (TextView) view.findViewById(R.id.adadapter_youxuan_fapai_shichangjia);
            markupText = (TextView) view.findViewById(R.id.adadapter_youxuan_fapai_jiajiafudu);
            depositText = (TextView) view.findViewById(R.id.adadapter_youxuan_fapai_baozhengjin);
            depositEndText = (TextView) view.findViewById(R.id.adadapter_youxuan_fapai_baozhengjinjiezhishijian);
            startTimeText = (TextView) view.findViewById(R.id.adadapter_youxuan_fapai_kaipaishijian);
            ownerAvatar = (CircleImageView) view.findViewById(R.id.fabuzhe_congyejinyan_touxiang);
            ownerNameText = (TextView) view.findViewById(R.id.fabuzhe_congyejinyan_mingcheng);
            experienceText = (TextView) view.findViewById(R.id.fabuzhe_congyejinyan_textview);
            phoneText = (TextView) view.findViewById(R.id.fabuzhe_congyejinyan_dianhua);
            companyText = (TextView) view.findViewById(R.id.fabuzhe_congyejinyan_gongsimingcheng);
            chatButton = (ImageView) view.findViewById(R.id.fabuzhe_congyejinyan_faxiaoxi);
            callButton = (ImageView) view.findViewById(R.id.fabuzhe_congyejinyan_dadianhua);
        }
    }

    public void bindHolder(ProductViewHolder holder, int position) {
        // A path containing "http" is loaded as it is. Any other path is treated as relative and
        // gets the fixed image host prefix.
        if (dataList.get(position).getFp_img().contains("http")) {
            Glide.with(MyApplication.getContext()).load(dataList.get(position).getFp_img()).apply(requestOptions).into(holder.productImage);
        } else {
            Glide.with(MyApplication.getContext()).load("http://www.images.example/" + dataList.get(position).getFp_img()).apply(requestOptions).into(holder.productImage);
        }
        // Only these three state strings set a badge. Any other value sets no image, so the view
        // keeps whatever it showed before it was rebound.
        if (this.dataList.get(position).getState().equals("已结束")) {
            holder.stateImage.setImageResource(R.drawable.fangyuanxiagqing_yijieshu);
        } else if (this.dataList.get(position).getState().equals("正在拍卖")) {
            holder.stateImage.setImageResource(R.drawable.fangyuanxiangqing_zhengzaipaimai);
        } else if (this.dataList.get(position).getState().equals("即将开拍")) {
            holder.stateImage.setImageResource(R.drawable.fangyuanxiangqing_jijiangkaishi);
        }
        holder.titleText.setText(dataList.get(position).getFp_bd_info());
        holder.numberText.setText(dataList.get(position).getFp_no());
        holder.startPriceText.setText(dataList.get(position).getFp_start_price());
        holder.appraisalPriceText.setText(dataList.get(position).getFp_pg_price());
        holder.marketPriceText.setText(dataList.get(position).getFp_markt_price());
        holder.markupText.setText(dataList.get(position).getFp_markup());
        holder.depositText.setText(dataList.get(position).getFp_bzj_price());
        holder.depositEndText.setText(dataList.get(position).getFp_bzj_enddate());
        holder.startTimeText.setText(dataList.get(position).getFp_start_datetime());
        // The publisher info is read once per bind and made final so the chat and call listeners
        // below can capture it.
        final ChanPinListBean.DataBeanX.DataBeanUser user = dataList.get(position).getUser_info();
        // The avatar loads without requestOptions, so the c4 placeholder and error color used for
        // the photo do not apply here.
        if (!TextUtils.isEmpty(user.getHeaderimg())) {
            Glide.with(MyApplication.getContext()).load(user.getHeaderimg()).into(holder.ownerAvatar);
        } else {
            //未获取到头像时加载默认头像
            holder.ownerAvatar.setImageResource(R.drawable.moren_nan);
        }
        holder.ownerAvatar.setOnClickListener(new View.OnClickListener() {  //分配者头像点击事件
            @Override
            public void onClick(View v) {
                // The avatar tap passes only the entry's IM identifier to ChatLauncher2. An empty
                // or null identifier makes the tap do nothing.
                if (!TextUtils.isEmpty(dataList.get(position).getIm_Identifier())) {
                    ChatLauncher2 chatLauncher2 = new ChatLauncher2(context,dataList.get(position).getIm_Identifier());
                    chatLauncher2.launch();
                }

            }
        });
        holder.ownerNameText.setText(user.getUser_name());

        // An empty experience and the bare unit "年" both fall back to the not-filled text.
        // Anything else is shown after the label, for example "5年" gives 从业经验:5年.
        if (!TextUtils.isEmpty(user.getExperience())) {
            if (user.getExperience().equals("年")) {//只有“年”时，显示暂未填写
                holder.experienceText.setText("从业经验:" + "暂未填写");
            } else {//如果获取到，则显示具体n年
                holder.experienceText.setText("从业经验:" + user.getExperience());
            }
        } else {//如果未获取到，则显示暂未填写
            holder.experienceText.setText("从业经验:" + "暂未填写");
        }
        // Plain string concatenation is used, so a null mobile number or company name shows as the
        // text "null" after its label.
        holder.phoneText.setText("电话:" + user.getMobile());
        holder.companyText.setText("公司名称:" + user.getCompany_name());
        //因每个item都需单独隐藏
        if (!SpUtils.getInstance(MyApplication.getContext()).getImUsername().equals(dataList.get(position).getIm_Identifier())) {   //如果分配者的环信ID不等于自己的环信ID，则“发小信息”和“打电话”按钮显示
            holder.chatButton.setVisibility(View.VISIBLE);
            holder.callButton.setVisibility(View.VISIBLE);
        } else { //如果分配者的环信ID等于自己的环信ID，则“发小信息”和“打电话”按钮不显示
            holder.chatButton.setVisibility(View.GONE);
            holder.callButton.setVisibility(View.GONE);
        }
        holder.chatButton.setOnClickListener(new View.OnClickListener() {   //分配者信息“发小信息”点击事件
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(dataList.get(position).getIm_Identifier())) {
                    // Unlike the avatar tap, this chat passes the publisher's name along with the
                    // identifier.
                    ChatLauncher chatLauncher = new ChatLauncher(context,dataList.get(position).getIm_Identifier(), user.getUser_name());
                    chatLauncher.launch();
                }
            }
        });
        holder.callButton.setOnClickListener(new View.OnClickListener() {   //分配者信息“打电话”点击事件
            @Override
            public void onClick(View v) {
                // Ownership is checked again at tap time, and the dialer opens only when a mobile
                // number exists. ACTION_DIAL fills in the number without placing the call, and
                // NEW_TASK lets a context that is not an Activity start it.
                if (!SpUtils.getInstance(MyApplication.getContext()).getImUsername().equals(dataList.get(position).getIm_Identifier())) {
                    if (!TextUtils.isEmpty(user.getMobile())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + user.getMobile()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);//调用系统的电话拔打
                    }
                }
            }
        });
        holder.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any ACTION_UP on the scroll view opens the detail page if NetUtils.hasNetwork returns true;
                // otherwise it shows a short toast.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (NetUtils.hasNetwork(MyApplication.getContext()) == true) {
                        Intent intent = new Intent(context, HouseDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The detail page gets the id as a string and showLianXiGuWen as "yes".
                        // The coordinates go under the keys "lat" and "lot", and "lot" carries the
                        // longitude.
                        bundle.putString("id", String.valueOf(dataList.get(position).getId()));
                        bundle.putString("showLianXiGuWen", "yes");
                        bundle.putString("lat", dataList.get(position).getLat());
                        bundle.putString("lot", dataList.get(position).getLng());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                }
                // Returning false leaves the event unconsumed, so the scroll view still handles
                // its own scrolling.
                return false;
            }
        });
        // An empty field shows the badge and the #FECD52 border. Otherwise the value is parsed:
        // "0" hides the badge and sets a fully transparent border, and "2" shows both. A value
        // that is not a number makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(user.getIs_pay_member())) {//如果获取VIP会员状态不为空
            if (Integer.parseInt(user.getIs_pay_member()) < 1) { //字符串转换为整型后如果小于1，则不显示VIP会员标识
                holder.vipBadge.setVisibility(View.GONE);
                holder.ownerAvatar.setBorderColor(Color.parseColor("#00000000"));
            } else {
                holder.vipBadge.setVisibility(View.VISIBLE);
                holder.ownerAvatar.setBorderColor(Color.parseColor("#FECD52"));
            }
        } else {
            holder.vipBadge.setVisibility(View.VISIBLE);
            holder.ownerAvatar.setBorderColor(Color.parseColor("#FECD52"));

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return dataList == null ? 0 : dataList.size();
    }
}
