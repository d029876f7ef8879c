/*
 * Fills each row of a RecyclerView of rental listings with the listing photo, price fields, tags,
 * a text or voice highlight, and a publisher card with avatar, experience, contact details and VIP
 * marks. onCreateViewHolder inflates one layout into a HouseViewHolder, whose constructor looks up
 * every child view once, and onBindViewHolder casts back to that holder and passes it to
 * bindHouseItem. Binding and the click listeners share the houseList reference, and the listeners
 * read it again at tap time, so setData swaps what both see. Taps open chat, the phone dialer or
 * ZuLinDetailActivity through the host fragment, which also receives the tapped position.
 */
package com.ralveza.caiwoapp.chanpinku_new.zulin.adapter;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ChanPinListBean;
import com.ralveza.caiwoapp.app.bean.FangYuanBean;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.chanpinku_new.zulin.activity.ZuLinYouXuanFragment;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;
import com.ralveza.caiwoapp.housezulin.adapter.ZuLinTagAdapter;
import com.ralveza.caiwoapp.utils.ChatLauncher;
import com.ralveza.caiwoapp.utils.ChatLauncher2;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.VoiceListAdapter;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Binds rental listing rows for a ZuLinYouXuanFragment. Every row uses one layout and one holder
 * type.
 */
public class HouseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows to show, held by reference and not copied, so changes made by the caller appear on the
     * next bind. It may be null, which getItemCount reports as zero rows.
     */
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houseList;
    /**
     * Host fragment that supplies the Context for chat launchers and intents, starts activities,
     * and receives selectedPosition when a row is opened.
     */
    private ZuLinYouXuanFragment host;
    /**
     * Built once in the constructor and applied to every listing photo load, so each row shares
     * the same placeholder, error colour and corner rounding.
     */
    private RequestOptions imageOptions;
    /**
     * One Gson instance, reused for every highlight that has to be parsed as JSON.
     */
    private Gson gson;
    /**
     * Compared with "4" in bindHouseItem to decide whether the collection icon is updated at all.
     */
    private String sectionId = "";

    public HouseListAdapter(ZuLinYouXuanFragment host, List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houseList) {
        this.host = host;
        this.houseList = houseList;
        // The corner radius of 10 dp is converted to pixels for the current display. Colour c4
        // shows both while the photo loads and when it fails. dontAnimate skips the transition, so
        // a recycled row swaps its photo without a fade.
        this.imageOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
        gson = new Gson();
        // Read only once, here, so a change to the stored section id is not seen until a new
        // adapter is built.
        sectionId = SpUtils.getInstance(MyApplication.getInstance()).getSection_id();
    }

    /**
     * Replaces the reference without copying it, then notifyDataSetChanged rebinds every visible
     * row. Passing null yields an empty list through getItemCount.
     */
    public void setData(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houseList) {
        this.houseList = houseList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is a HouseViewHolder, and that is what lets the cast
        // in onBindViewHolder hold.
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHouseItem((HouseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return houseList == null ? 0 : houseList.size();
    }

    /**
     * The parent is passed with attachToRoot false, so the row's layout params resolve against the
     * RecyclerView while the RecyclerView does the attaching itself.
     */
    public HouseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_maimaichanpinku_youxuan, parent, false);
        return new HouseViewHolder(view);
    }

    /**
     * position is final so the listeners below can capture it. They keep the index from bind time
     * but look it up in houseList only when tapped.
     */
    public void bindHouseItem(HouseViewHolder holder, final int position) {
        // Relative image paths are resolved against the site host
        if (houseList.get(position).getFy_img().contains("http")) {
            Glide.with(MyApplication.getInstance()).load(houseList.get(position).getFy_img()).apply(imageOptions).into(holder.houseImage);
        } else {
            Glide.with(MyApplication.getInstance()).load("http://www.app.example/" + houseList.get(position).getFy_img()).apply(imageOptions).into(holder.houseImage);
        }
        holder.houseName.setText(houseList.get(position).getFy_areaname());
        holder.houseTypeText.setText(houseList.get(position).getFy_house_type());
        // The square-metre suffix is appended directly, e.g. an area of 85 renders as 85m².
        holder.areaText.setText(houseList.get(position).getFy_area() + "m²");
        holder.priceText.setText(houseList.get(position).getFy_price_show());
        holder.priceUnitText.setText(houseList.get(position).getFy_price_unit_show());
        holder.roomText.setText(houseList.get(position).getFy_room());
        holder.decorationText.setText(houseList.get(position).getFy_house_decoration());
        holder.districtText.setText(houseList.get(position).getFy_district());
        holder.addressText.setText(houseList.get(position).getFy_all_address());

        // Yearly rent shows the monthly price, monthly rent shows the daily price
        if (houseList.get(position).getFy_price_unit().contains("年")) {
            holder.unitPriceText.setText(houseList.get(position).getPrice_per_month());
            holder.unitPriceUnitText.setText(houseList.get(position).getPrice_per_month_unit());
        } else if (houseList.get(position).getFy_price_unit().contains("月")) {
            holder.unitPriceText.setText(houseList.get(position).getPrice_per_day());
            holder.unitPriceUnitText.setText(houseList.get(position).getPrice_per_day_unit());
        } else {
            holder.unitPriceText.setText(houseList.get(position).getPrice_per_month());
            holder.unitPriceUnitText.setText(houseList.get(position).getPrice_per_month_unit());
        }
        // A fresh tag adapter is built on every bind, so a recycled row never keeps the previous
        // listing's tags.
        ZuLinTagAdapter adapter = new ZuLinTagAdapter(houseList.get(position).getFy_labels());
        holder.tagGrid.setAdapter(adapter);
        // TextUtils.isEmpty treats null and the empty string alike. Both show the placeholder text
        // and hide the voice list.
        if (!TextUtils.isEmpty(houseList.get(position).getFy_core_key())) {
            String fy_core_key_temp = houseList.get(position).getFy_core_key();
            // Highlights with voice clips are stored as JSON
            if (fy_core_key_temp.contains("voice") || fy_core_key_temp.contains("yuyin")) {
                // Parsing happens only when one of the two marker words appears; any other text is
                // shown verbatim by the else branch below.
                FangYuanBean fangYuanBean = gson.fromJson(fy_core_key_temp, FangYuanBean.class);
                // An empty content field leaves the highlight view's visibility as it was.
                if (fangYuanBean.getContent() != null && !fangYuanBean.getContent().equals("")) {
                    holder.highlightText.setVisibility(View.VISIBLE);
                    holder.highlightText.setText(fangYuanBean.getContent());
                } else {
                    holder.highlightText.setText("暂未填写");
                }
                // A null voice list and an empty one both hide the list view. Only a non-empty
                // list gets a new VoiceListAdapter.
                if (fangYuanBean.getVoice() != null) {
                    if (fangYuanBean.getVoice().size() > 0) {
                        holder.voiceList.setVisibility(View.VISIBLE);
                        VoiceListAdapter adapter2 = new VoiceListAdapter(fangYuanBean.getVoice());
                        holder.voiceList.setAdapter(adapter2);
                    } else {
                        holder.voiceList.setVisibility(View.GONE);
                    }
                } else {
                    holder.voiceList.setVisibility(View.GONE);
                }
            } else {
                // Both visibilities are set explicitly because the holder may be recycled from a
                // row that showed a voice list.
                holder.highlightText.setVisibility(View.VISIBLE);
                holder.highlightText.setText(fy_core_key_temp);
                holder.voiceList.setVisibility(View.GONE);
            }
        } else {
            holder.highlightText.setText("暂未填写");
            holder.voiceList.setVisibility(View.GONE);
        }

        // Captured as final so the click listeners use the publisher of this row.
        final ChanPinListBean.DataBeanX.DataBeanUser userInfo = houseList.get(position).getUser_info();
        // Tapping the avatar opens chat through ChatLauncher2 using only the IM identifier. Unlike
        // the message and call buttons, there is no own-listing check here, and an empty
        // identifier makes the tap do nothing.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(houseList.get(position).getIm_Identifier())) {
                    new ChatLauncher2(host.getContext(), houseList.get(position).getIm_Identifier()).launch();
                }
            }
        });
        // A missing header image falls back to the bundled default drawable, so a recycled row
        // never shows the previous publisher's face.
        if (!TextUtils.isEmpty(userInfo.getHeaderimg())) {
            Glide.with(MyApplication.getInstance()).load(userInfo.getHeaderimg()).into(holder.avatar);
        } else {
            holder.avatar.setImageResource(R.drawable.moren_nan);
        }
        holder.userNameText.setText(userInfo.getUser_name());
        // An experience value that is exactly "年" is treated like a missing one; any other
        // non-empty value is shown after the prefix.
        if (!TextUtils.isEmpty(userInfo.getExperience())) {
            if (userInfo.getExperience().equals("年")) {
                holder.experienceText.setText("从业经验:暂未填写");
            } else {
                holder.experienceText.setText("从业经验:" + userInfo.getExperience());
            }
        } else {
            holder.experienceText.setText("从业经验:暂未填写");
        }
        // No message or call buttons on the user's own listings
        if (!SpUtils.getInstance(MyApplication.getInstance()).getImUsername().equals(houseList.get(position).getIm_Identifier())) {
            // Compares the stored IM username with the listing's IM identifier to tell the user's
            // own listings apart.
            holder.messageButton.setVisibility(View.VISIBLE);
            holder.callButton.setVisibility(View.VISIBLE);
        } else {
            holder.messageButton.setVisibility(View.GONE);
            holder.callButton.setVisibility(View.GONE);

        }
        holder.phoneText.setText("电话:" + userInfo.getMobile());
        holder.companyText.setText("公司名称:" + userInfo.getCompany_name());
        // Passes both the IM identifier and the publisher's user name to ChatLauncher. Nothing
        // happens when the identifier is empty.
        holder.messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(houseList.get(position).getIm_Identifier())) {
                    new ChatLauncher(host.getContext(), houseList.get(position).getIm_Identifier(), userInfo.getUser_name()).launch();
                }
            }
        });
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The own-listing check is repeated at tap time instead of relying only on the
                // hidden button, and an empty mobile number is ignored. ACTION_DIAL opens the
                // dialer with the number filled in and leaves placing the call to the user.
                if (!SpUtils.getInstance(MyApplication.getInstance()).getImUsername().equals(houseList.get(position).getIm_Identifier())) {
                    if (!TextUtils.isEmpty(userInfo.getMobile())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userInfo.getMobile()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        host.startActivity(intent);
                    }
                }
            }
        });
        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When NetUtils.hasNetwork returns false, a toast is shown instead of opening the detail screen.
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    // The tapped index is stored on the host fragment before the detail screen
                    // opens.
                    host.selectedPosition = position;
                    int isCollection = houseList.get(position).getIs_collection();
                    String item_id = String.valueOf(houseList.get(position).getUnid());
                    Intent intent2 = new Intent(host.getContext(), ZuLinDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // When is_collection is -1 the bundle carries only houseId, lat and lot. Any
                    // other value also adds the source markers and publisher fields. isVip is
                    // parsed from is_pay_member, e.g. "1" gives 1 and an empty value gives 0. The
                    // publisher image, name and mobile here are read from the listing itself, not
                    // from userInfo.
                    if (isCollection != -1) {
                        bundle.putString("from", "chanpinku");
                        bundle.putString("formTypeType", "chanpinkuxiezilou");
                        if (!TextUtils.isEmpty(houseList.get(position).getUser_info().getIs_pay_member())) {
                            bundle.putInt("isVip", Integer.parseInt(houseList.get(position).getUser_info().getIs_pay_member()));
                        } else {
                            bundle.putInt("isVip", 0);
                        }
                        bundle.putString("gongxianzheImg", houseList.get(position).getHeaderimg());
                        bundle.putString("gongxianzheName", houseList.get(position).getUser_name());
                        bundle.putString("imId", houseList.get(position).getIm_Identifier());
                        bundle.putString("mobile", houseList.get(position).getMobile());
                    }
                    // Always set, with unid turned into a string. The longitude travels under the
                    // key "lot".
                    bundle.putString("houseId", item_id);
                    bundle.putString("lat", houseList.get(position).getLat());
                    bundle.putString("lot", houseList.get(position).getLng());
                    intent2.putExtras(bundle);
                    host.startActivity(intent2);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
        // The collection icon is touched only for section id "4". A value of -1 hides it, 0 and 3
        // each get their own drawable, and any other value gets yishoulu.
        if (sectionId.equals("4")) {
            if (houseList.get(position).getIs_collection() == -1) {
                holder.collectionIcon.setVisibility(View.GONE);
            } else {
                holder.collectionIcon.setVisibility(View.VISIBLE);
                if (houseList.get(position).getIs_collection() == 0) {
                    holder.collectionIcon.setImageResource(R.drawable.weishoulu);
                } else if (houseList.get(position).getIs_collection() == 3) {
                    holder.collectionIcon.setImageResource(R.drawable.dengdaishoulu);
                } else {
                    holder.collectionIcon.setImageResource(R.drawable.yishoulu);
                }
            }
        }
        // is_pay_member is parsed as an int. A value below 1, e.g. "0", hides the badge and gives
        // the avatar a zero-alpha border. A value of 1 or more, e.g. "2", shows the badge and the
        // coloured border. An empty or null value is handled like one below 1.
        if (!TextUtils.isEmpty(userInfo.getIs_pay_member())) {
            if (Integer.parseInt(userInfo.getIs_pay_member()) < 1) {
                holder.vipBadge.setVisibility(View.GONE);
                holder.avatar.setBorderColor(Color.parseColor("#00000000"));
            } else {
                holder.vipBadge.setVisibility(View.VISIBLE);
                holder.avatar.setBorderColor(Color.parseColor("#FECD52"));
            }
        } else {
            holder.vipBadge.setVisibility(View.GONE);
            holder.avatar.setBorderColor(Color.parseColor("#00000000"));
        }

    }


    /**
     * Keeps direct references to each child view, looked up once per inflated row, so binding
     * never searches the view tree again.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder {


        private MultiGridView tagGrid;
        private RelativeLayout detailLayout;
        private ImageView houseImage, messageButton, callButton,vipBadge,collectionIcon;
        private TextView houseName, houseTypeText, areaText, priceText, priceUnitText, roomText, unitPriceText, unitPriceUnitText, decorationText, districtText, addressText, highlightText, userNameText, experienceText, phoneText, companyText;
        private LinearLayout houseTypeLayout;
        private OrderListView voiceList;
        private CircleImageView avatar;

        HouseViewHolder(View view) {
            super(view);
            vipBadge = (ImageView) view.findViewById(R.id.fangyuanku_youxuan_vip);
            collectionIcon = (ImageView) view.findViewById(R.id.jinrongchanpinku_shoulu);
            detailLayout = (RelativeLayout) view.findViewById(R.id.changehouse_detail_scrollviewlayout);
            houseTypeLayout = (LinearLayout) view.findViewById(R.id.house_detail_huxing_layout);
            // Hidden once when the row is created. bindHouseItem never shows it, so it stays
            // hidden for the life of the holder.
            houseTypeLayout.setVisibility(View.GONE);
            houseImage = (ImageView) view.findViewById(R.id.fangyuanxiangqing_tupian);
            houseName = (TextView) view.findViewById(R.id.change_maimai_mingcheng);

            tagGrid = (MultiGridView) view.findViewById(R.id.biaoqian_grideview);
            houseTypeText = (TextView) view.findViewById(R.id.zhuzhai_detail_leixing);
            areaText = (TextView) view.findViewById(R.id.zhuzhai_detail_mianji);
            priceText = (TextView) view.findViewById(R.id.zhuzhai_detail_jiage);
            priceUnitText = (TextView) view.findViewById(R.id.zhuzhai_detail_jiagedanwei);

            roomText = (TextView) view.findViewById(R.id.zhuzhai_detail_huxing);
            unitPriceText = (TextView) view.findViewById(R.id.danjia_price);
            unitPriceUnitText = (TextView) view.findViewById(R.id.danjia_price_unuit);
            decorationText = (TextView) view.findViewById(R.id.zhuzhai_detail_zhuangxiu);
            districtText = (TextView) view.findViewById(R.id.zhuzhai_detail_address);
            addressText = (TextView) view.findViewById(R.id.zhuzhai_detail_dizhi);
            highlightText = (TextView) view.findViewById(R.id.zhuzhai_detail_liangdian);
            // List for a highlight's voice clips, filled by VoiceListAdapter in bindHouseItem and
            // hidden whenever there are none.
            voiceList = (OrderListView)view.findViewById(R.id.changjing_listview);
            avatar = (CircleImageView) view.findViewById(R.id.fabuzhe_congyejinyan_touxiang);
            userNameText = (TextView) view.findViewById(R.id.fabuzhe_congyejinyan_mingcheng);
            experienceText = (TextView) view.findViewById(R.id.fabuzhe_congyejinyan_textview);
            phoneText = (TextView) view.findViewById(R.id.fabuzhe_congyejinyan_dianhua);
            companyText = (TextView) view.findViewById(R.id.fabuzhe_congyejinyan_gongsimingcheng);
            messageButton = (ImageView) view.findViewById(R.id.fabuzhe_congyejinyan_faxiaoxi);
            callButton = (ImageView) view.findViewById(R.id.fabuzhe_congyejinyan_dadianhua);
        }
    }
}
