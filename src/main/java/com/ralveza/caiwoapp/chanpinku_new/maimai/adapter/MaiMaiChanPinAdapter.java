/*
 * Binds property listings to the cards of a RecyclerView owned by MaiMaiChanPinListFragment. Each
 * card shows the listing image, figures, tags and key selling point, plus the publisher's profile
 * with chat, call and detail actions. bindItem does all the work for each position. It loads
 * images through Glide with shared rounded-corner options, parses the key point as JSON only when
 * it mentions voice data, and hides the contact buttons on the user's own listings. It also wires
 * click listeners that read dataList at the moment of the tap. The section id read at construction
 * decides whether the collection status icon is managed.
 */
package com.ralveza.caiwoapp.chanpinku_new.maimai.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ChanPinListBean;
import com.ralveza.caiwoapp.app.bean.FangYuanBean;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.chanpinku_new.maimai.activity.MaiMaiChanPinListFragment;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.housechange.adapter.HouseDetailTagAdapter;
import com.ralveza.caiwoapp.housechange.activity.ChangeDetailActivity;
import com.ralveza.caiwoapp.utils.ChatLauncher;
import com.ralveza.caiwoapp.utils.ChatLauncher2;
import com.ralveza.caiwoapp.xuetang.adapter.ProductVoiceAdapter;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MaiMaiChanPinAdapter extends RecyclerView.Adapter {

    /**
     * Host fragment, used as the Context source, to start activities and to record the tapped row.
     */
    private MaiMaiChanPinListFragment activity;
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList;
    private RequestOptions glideOptions;
    private Gson gson;
    /**
     * Read once in the constructor, so a later change stored in SpUtils is not seen by this
     * adapter.
     */
    private String sectionId = "";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row uses one view type, so the holder is always the ViewHolder built by
        // inflateItemView.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }


    public MaiMaiChanPinAdapter(MaiMaiChanPinListFragment fragment, List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList) {
        this.activity = fragment;
        this.dataList = dataList;
        // Colour c4 is shown while an image loads and when it fails; the rounded-corner transform
        // uses a 10dp radius converted to pixels.
        glideOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL))
        ;
        gson = new Gson();

        sectionId = SpUtils.getInstance(MyApplication.getInstance()).getSection_id();

    }

    /**
     * Uses the caller's list directly as the new data and redraws every row.
     */
    public void setData(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    //inflate布局
    public ViewHolder inflateItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_maimaichanpinku_youxuan, parent, false);
        return new ViewHolder(view);
    }

    //处理每项数据
    public void bindItem(ViewHolder holder, final int position) {

        // Image values that contain "http" are loaded as full URLs; any other value is treated as
        // a path and prefixed with the fixed site base, so "a/b.jpg" becomes the base followed by
        // "a/b.jpg".
        if (dataList.get(position).getFy_img().contains("http")) {
            Glide.with(MyApplication.getInstance()).load(dataList.get(position).getFy_img())
                    .apply(glideOptions)
                    .into(holder.houseImage);

        } else {
            Glide.with(MyApplication.getInstance()).load("http://www.listing-site.example/" + dataList.get(position).getFy_img())
                    .apply(glideOptions)
                    .into(holder.houseImage);
        }
        holder.nameText.setText(dataList.get(position).getFy_areaname());
        holder.typeText.setText(dataList.get(position).getFy_house_type());
        // The square-metre unit is appended, so an area of 89 shows as 89m².
        holder.areaText.setText(dataList.get(position).getFy_area() + "m²");
        holder.priceText.setText(dataList.get(position).getFy_price_show());
        holder.priceUnitText.setText(dataList.get(position).getFy_price_unit_show());
        holder.layoutText.setText(dataList.get(position).getFy_room());
        holder.decorationText.setText(dataList.get(position).getFy_house_decoration());
        holder.districtText.setText(dataList.get(position).getFy_district());
        holder.addressText.setText(dataList.get(position).getFy_all_address());

        // A new tag adapter is built on every bind from the listing's labels.
        HouseDetailTagAdapter adapter = new HouseDetailTagAdapter(dataList.get(position).getFy_labels());
        holder.tagGrid.setAdapter(adapter);

        if (!TextUtils.isEmpty(dataList.get(position).getFy_core_key())) {
            String contentt = dataList.get(position).getFy_core_key();
            // Only key-point text that contains "voice" or "yuyin" is parsed as a FangYuanBean
            // JSON object; any other text is shown as it is, with the audio list hidden.
            if (contentt.contains("voice") || contentt.contains("yuyin")) {
                FangYuanBean bean = gson.fromJson(contentt, FangYuanBean.class);
                // Null or empty content falls back to the 暂未填写 placeholder.
                if (bean.getContent() != null && !bean.getContent().equals("")) {
                    holder.keyPointText.setVisibility(View.VISIBLE);
                    holder.keyPointText.setText(bean.getContent());
                } else {
                    holder.keyPointText.setText("暂未填写");
                }


                // The audio list is shown only for a voice array that is not empty.
                if (bean.getVoice() != null) {
                    if (bean.getVoice().size() > 0) {
                        holder.sceneList.setVisibility(View.VISIBLE);
                        ProductVoiceAdapter adapter2 = new ProductVoiceAdapter(bean.getVoice());
                        holder.sceneList.setAdapter(adapter2);
                    } else {
                        holder.sceneList.setVisibility(View.GONE);
                    }
                } else {
                    holder.sceneList.setVisibility(View.GONE);
                }

            } else {
                holder.keyPointText.setVisibility(View.VISIBLE);
                holder.keyPointText.setText(contentt);
                holder.sceneList.setVisibility(View.GONE);
            }

        } else {
            holder.keyPointText.setText("暂未填写");
            holder.sceneList.setVisibility(View.GONE);
        }


        // The message and call buttons are hidden when the listing's IM identifier equals the
        // logged-in IM username, that is, on the user's own listings.
        if (!SpUtils.getInstance(MyApplication.getInstance()).getImUsername().equals(dataList.get(position).getIm_Identifier())) {
            holder.messageButton.setVisibility(View.VISIBLE);
            holder.callButton.setVisibility(View.VISIBLE);
        } else {
            holder.messageButton.setVisibility(View.GONE);
            holder.callButton.setVisibility(View.GONE);
        }

        // Publisher data comes from user_info; it is final so the click listeners below can read
        // it, and the avatar falls back to the default drawable when no header image is set.
        final ChanPinListBean.DataBeanX.DataBeanUser user = dataList.get(position).getUser_info();
        if (!TextUtils.isEmpty(user.getHeaderimg())) {
            Glide.with(MyApplication.getInstance()).load(user.getHeaderimg()).into(holder.avatarImage);
        } else {
            holder.avatarImage.setImageResource(R.drawable.moren_nan);
        }

        // Tapping the avatar opens a chat through ChatLauncher2, while the message button below
        // uses ChatLauncher and also passes the publisher's name; both do nothing when the IM
        // identifier is empty. The listeners read dataList at the bound position when clicked.
        holder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在线聊天
                if (!TextUtils.isEmpty(dataList.get(position).getIm_Identifier())) {
                    new ChatLauncher2(activity.getContext(), dataList.get(position).getIm_Identifier()).launch();
                }
            }
        });
        holder.publisherName.setText(user.getUser_name());
        if (!TextUtils.isEmpty(user.getExperience())) {
            // A value of exactly 年 counts as unfilled, the same as an empty value.
            if (user.getExperience().equals("年")) {
                holder.experienceText.setText("从业经验:" + "暂未填写");
            } else {
                holder.experienceText.setText("从业经验:" + user.getExperience());
            }
        } else {
            holder.experienceText.setText("从业经验:" + "暂未填写");

        }
        holder.phoneText.setText("电话:" + user.getMobile());
        holder.companyText.setText("公司名称:" + user.getCompany_name());


        holder.messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在线聊天
                if (!TextUtils.isEmpty(dataList.get(position).getIm_Identifier())) {
                    new ChatLauncher(activity.getContext(), dataList.get(position).getIm_Identifier(), user.getUser_name()).launch();
                }
            }
        });
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The own-listing check is repeated at click time, and a call starts only with a
                // non-empty mobile number; ACTION_DIAL opens the dialer with the number filled in
                // rather than calling directly.
                if (!SpUtils.getInstance(MyApplication.getInstance()).getImUsername().equals(dataList.get(position).getIm_Identifier())) {
                    if (!TextUtils.isEmpty(user.getMobile())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.getMobile()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }

                }
            }
        });
        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a network connection only a toast is shown. Otherwise the tapped
                // position is stored in the fragment's selectedPosition before the detail screen
                // starts.
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    activity.selectedPosition = position;

                    int is_collection = dataList.get(position).getIs_collection();
                    String fangyuanId = String.valueOf(dataList.get(position).getUnid());

                    Intent intent = new Intent(activity.getContext(), ChangeDetailActivity.class);
                    Bundle bundleJIKU = new Bundle();

                    // Publisher extras (VIP level, image, name, IM id, mobile) are added only when
                    // is_collection is not -1; the house id and coordinates are always sent, with
                    // the longitude under the key "lot".
                    if (is_collection != -1) {
                        //查看信息
                        bundleJIKU.putString("from", "chanpinku");
                        bundleJIKU.putString("formTypeType", "chanpinkubieshu");
                        if (!TextUtils.isEmpty(dataList.get(position).getUser_info().getIs_pay_member())) {
                            // is_pay_member is parsed as an integer; an empty value is sent as 0.
                            bundleJIKU.putInt("isVip", Integer.parseInt(dataList.get(position).getUser_info().getIs_pay_member()));
                        } else {
                            bundleJIKU.putInt("isVip", 0);
                        }

                        bundleJIKU.putString("gongxianzheImg", dataList.get(position).getHeaderimg());
                        bundleJIKU.putString("gongxianzheName", dataList.get(position).getUser_name());
                        bundleJIKU.putString("imId", dataList.get(position).getIm_Identifier());
                        bundleJIKU.putString("mobile", dataList.get(position).getMobile());

                    }

                    bundleJIKU.putString("houseId", fangyuanId);
                    bundleJIKU.putString("lat", dataList.get(position).getLat());
                    bundleJIKU.putString("lot", dataList.get(position).getLng());
                    intent.putExtras(bundleJIKU);
                    activity.startActivity(intent);

                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }

            }
        });

        // The collection icon is managed only in section "3": -1 hides it, 0 shows weishoulu, 3
        // shows dengdaishoulu, and any other value, such as 1, shows yishoulu. In other sections
        // the icon keeps whatever visibility it already has.
        if (sectionId.equals("3")) {
            if (dataList.get(position).getIs_collection() == -1) {
                holder.collectIcon.setVisibility(View.GONE);
            } else {
                holder.collectIcon.setVisibility(View.VISIBLE);
                if (dataList.get(position).getIs_collection() == 0) {
                    holder.collectIcon.setImageResource(R.drawable.weishoulu);
                } else if (dataList.get(position).getIs_collection() == 3) {
                    holder.collectIcon.setImageResource(R.drawable.dengdaishoulu);
                } else {
                    holder.collectIcon.setImageResource(R.drawable.yishoulu);//已收录
                }
            }
        }


        //判断发布者是否vip
        if (!TextUtils.isEmpty(user.getIs_pay_member())) {
            // A member value below 1 hides the badge and makes the avatar border transparent,
            // while 1 or more shows the badge with a #FECD52 border; "0" hides it and "2" shows
            // it.
            if (Integer.parseInt(user.getIs_pay_member()) < 1) {
                holder.vipBadge.setVisibility(View.GONE);
                holder.avatarImage.setBorderColor(Color.parseColor("#00000000"));

            } else {
                holder.vipBadge.setVisibility(View.VISIBLE);
                holder.avatarImage.setBorderColor(Color.parseColor("#FECD52"));
            }
        } else {
            holder.vipBadge.setVisibility(View.GONE);
            holder.avatarImage.setBorderColor(Color.parseColor("#00000000"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Finds each card view once, when the item layout is inflated, so bindItem can set the views
     * directly on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout detailLayout;//详情layout
        private ImageView houseImage;//房子图片；
        private ImageView vipBadge;//是否是会员标示
        private ImageView collectIcon;
        private TextView nameText;//房子名称；
        private TextView typeText;//房子类型；
        private MultiGridView tagGrid;//标签；
        private TextView areaText;//面积；
        private TextView priceText;//价格；
        private TextView priceUnitText;//单位；
        private TextView layoutText;//户型；
        private TextView unitPriceText;//单价；
        private TextView unitPriceUnitText;//单价单位；
        private TextView decorationText;//装修；
        private TextView districtText;//小区
        private TextView addressText;//地址
        private TextView keyPointText;//核心卖点
        /**
         * Shows the voice entries of the key point through ProductVoiceAdapter, or is hidden when
         * there are none.
         */
        private OrderListView sceneList;
        private CircleImageView avatarImage;//头像；
        private TextView publisherName;//发布者名字；
        private TextView experienceText;//从业经验；
        private TextView phoneText;//电话；
        private TextView companyText;//公司；
        private ImageView messageButton;//短信按钮；
        private ImageView callButton;//电话按钮；


        ViewHolder(View itemView) {
            super(itemView);
            collectIcon = (ImageView) itemView.findViewById(R.id.jinrongchanpinku_shoulu);
            detailLayout = (RelativeLayout) itemView.findViewById(R.id.changehouse_detail_scrollviewlayout);
            houseImage = (ImageView) itemView.findViewById(R.id.fangyuanxiangqing_tupian);
            vipBadge = (ImageView) itemView.findViewById(R.id.fangyuanku_youxuan_vip);
            nameText = (TextView) itemView.findViewById(R.id.change_maimai_mingcheng);
            tagGrid = (MultiGridView) itemView.findViewById(R.id.biaoqian_grideview);
            typeText = (TextView) itemView.findViewById(R.id.zhuzhai_detail_leixing);
            areaText = (TextView) itemView.findViewById(R.id.zhuzhai_detail_mianji);
            priceText = (TextView) itemView.findViewById(R.id.zhuzhai_detail_jiage);
            priceUnitText = (TextView) itemView.findViewById(R.id.zhuzhai_detail_jiagedanwei);
            layoutText = (TextView) itemView.findViewById(R.id.zhuzhai_detail_huxing);
            unitPriceText = (TextView) itemView.findViewById(R.id.danjia_price);
            unitPriceUnitText = (TextView) itemView.findViewById(R.id.danjia_price_unuit);
            decorationText = (TextView) itemView.findViewById(R.id.zhuzhai_detail_zhuangxiu);
            districtText = (TextView) itemView.findViewById(R.id.zhuzhai_detail_address);
            addressText = (TextView) itemView.findViewById(R.id.zhuzhai_detail_dizhi);
            keyPointText = (TextView) itemView.findViewById(R.id.zhuzhai_detail_liangdian);
            sceneList = (OrderListView) itemView.findViewById(R.id.changjing_listview);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.fabuzhe_congyejinyan_touxiang);
            publisherName = (TextView) itemView.findViewById(R.id.fabuzhe_congyejinyan_mingcheng);
            experienceText = (TextView) itemView.findViewById(R.id.fabuzhe_congyejinyan_textview);
            phoneText = (TextView) itemView.findViewById(R.id.fabuzhe_congyejinyan_dianhua);
            companyText = (TextView) itemView.findViewById(R.id.fabuzhe_congyejinyan_gongsimingcheng);
            messageButton = (ImageView) itemView.findViewById(R.id.fabuzhe_congyejinyan_faxiaoxi);
            callButton = (ImageView) itemView.findViewById(R.id.fabuzhe_congyejinyan_dadianhua);

        }

    }

}
