/*
 * Turns a list of search-result items into rows of a scrolling list owned by HomeSearchActivity.
 * getView inflates the row layout only when no recycled view is given, caches its child views in a
 * ViewHolder, then shows or hides each optional section from the item's fields: distance, VIP
 * styling, image grid, chat room, news card, product card and the two nearby sections. Most click
 * handlers first call NetUtils.hasNetwork and then start a detail activity with a Bundle of
 * extras. The nearby and location taps skip that check and call methods on the activity instead.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.ralveza.caiwoapp.app.bean.MemorandumListBean;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.home.activity.HomeSearchActivity;
import com.ralveza.caiwoapp.housechange.activity.ChangeDetailActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;
import com.ralveza.caiwoapp.information.activity.IndustryInformationDetailActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView_GongHai;
import com.ralveza.caiwoapp.xuetang.util.VoiceRoomJoinHelper;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：搜索结果列表的adapter, 由HomeSearchActivity调用
 */
public class HomeSearchResultAdapter extends BaseAdapter {

    /**
     * The hosting activity. It is the Context for every started Intent and also receives the
     * nearby and location callbacks.
     */
    private HomeSearchActivity activity;
    /**
     * The caller's list is stored by reference, not copied. getCount, getItem and getView all read
     * it directly, so the caller's edits reach the rows once the list view redraws.
     */
    private List<MemorandumListBean.DataBeanX.DataBean> dataList;
    /**
     * Shared by avatars, chat-room heads and news icons. It shows a default drawable while loading
     * or on error, skips the fade animation, and rounds all corners by 5 dp converted to pixels
     * for the device density.
     */
    private RequestOptions roundedOptions;
    /**
     * Used only for the chat-room background: a plain color placeholder and error image, with no
     * animation and no rounding.
     */
    private RequestOptions placeholderOptions;
    /**
     * Created lazily on the first chat-room click. The same instance then serves every later click
     * from any row.
     */
    private VoiceRoomJoinHelper chatRoomOpener;
    private Handler handler;

    public HomeSearchResultAdapter(List<MemorandumListBean.DataBeanX.DataBean> data, HomeSearchActivity activity) {
        this.dataList = data;
        this.activity = activity;
        // Both option sets are built once here, so binding a row does not allocate new Glide
        // options.
        roundedOptions = new RequestOptions()
                .error(R.drawable.moren_nan)
                .placeholder(R.drawable.moren_nan)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));

        placeholderOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate();
        // new Handler() binds to the Looper of the calling thread, so the adapter must be
        // constructed on a thread that has one, such as the UI thread.
        handler = new Handler();
    }

    @Override
    public int getCount() {
        // Gives the same result as size() in both branches. A null list throws
        // NullPointerException here rather than counting as empty.
        return dataList.isEmpty() ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Has no bounds check, so a position outside 0..size-1 throws IndexOutOfBoundsException.
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, so an id names a place in the list, not an item, and changes
        // when items are inserted or removed.
        return i;
    }

    /**
     * Binds one row in a fixed order: holder setup, header fields, images, avatar, chat room,
     * news, product card, likes, then the nearby sections. Because rows are recycled, every
     * section sets its visibility in both branches so no state carries over from an earlier item.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the list has no view to reuse. Only then are the layout
        // inflated and every child looked up, once per row view.
        if(convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root element's layout_ attributes are not
            // turned into LayoutParams. The list supplies default params when it attaches the
            // view.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_high_seas_homesearch, null);
            holder.commentCount = (TextView) convertView.findViewById(R.id.shouye_quanzi_pinglunshu);
            holder.spaceView = convertView.findViewById(R.id.adapter_gonghai_search_view_space);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.shouye_quanzi_shanchu_layout);
            holder.homeLayout = (LinearLayout) convertView.findViewById(R.id.mengxs_item_homelayout);
            holder.tagLabel = (TextView) convertView.findViewById(R.id.shouye_quanzi_biaoqian);
            // Hidden only at inflate time and never made visible during binding, so the tag label
            // stays hidden on every row.
            holder.tagLabel.setVisibility(View.GONE);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.shouye_quanzi_img);
            holder.userName = (TextView) convertView.findViewById(R.id.shouye_quanzi_name);
            holder.dateTime = (TextView) convertView.findViewById(R.id.shouye_quanzi_shijian);
            holder.contentText = (TextView) convertView.findViewById(R.id.shouye_quanzi_content);
            holder.imageGrid = (MultiImageView_GongHai) convertView.findViewById(R.id.multiImagView);
            holder.schoolTitle = (TextView) convertView.findViewById(R.id.shouye_quanzi_title);
            holder.chatRoomLayout = (RelativeLayout) convertView.findViewById(R.id.gonghai_fangjian_relayout);
            holder.chatRoomBg = (ImageView) convertView.findViewById(R.id.liaotian_item_bg_gonghai);
            holder.chatRoomHead = (ImageView) convertView.findViewById(R.id.liaotian_item_head_gonghai);
            holder.chatRoomTitle = (TextView) convertView.findViewById(R.id.liaotian_item_title_gonghai);
            holder.chatRoomNotice = (TextView) convertView.findViewById(R.id.liaotian_item_gonggao_gonghai);
            holder.professionalIcon = (ImageView) convertView.findViewById(R.id.zhiyerenzheng_icon);
            holder.newsLayout = (LinearLayout) convertView.findViewById(R.id.caixun_fenxiang_layoutview);
            holder.newsIcon = (ImageView) convertView.findViewById(R.id.caixun_fenxiang_icon);
            holder.newsTitle = (TextView) convertView.findViewById(R.id.caixun_fenxiang_title);
            holder.productLayout = (LinearLayout) convertView.findViewById(R.id.jinrong_fenxiang_layoutview);
            holder.productTitle = (TextView) convertView.findViewById(R.id.jinrong_fenxiang_title);
            holder.productContent = (TextView) convertView.findViewById(R.id.jinrong_fenxiang_content);
            holder.productIcon = (ImageView) convertView.findViewById(R.id.jinrong_fenxiang_icon);
            holder.address = (TextView) convertView.findViewById(R.id.shouye_quanzi_dizhi);
            holder.labelText = (TextView) convertView.findViewById(R.id.shouye_quanzi_leixing);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.shouye_vip_icon);
            holder.addFriendText = (TextView) convertView.findViewById(R.id.shouye_quanzi_jiahaoyou);
            holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.shouye_quanzi_fenxiang_layout);
            holder.locationText = (TextView) convertView.findViewById(R.id.shouye_quanzi_weizhi);
            holder.distanceText = (TextView) convertView.findViewById(R.id.shouye_quanzi_weizhijuli);
            holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.shouye_quanzi_qiangshouzan_layout);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.shouye_quanzi_qiangshouzan_imageview);
            holder.likeCount = (TextView) convertView.findViewById(R.id.shouye_quanzi_dianzanshu);
            holder.likeAnimIcon = (ImageView) convertView.findViewById(R.id.dianzan_dongtu);
            holder.nearbyPeopleLayout = (LinearLayout) convertView.findViewById(R.id.fenxiangweizhi_layout_view);
            holder.nearbyLocation = (TextView) convertView.findViewById(R.id.fenxaing_weizhi_location);
            holder.nearbyBusiness = (TextView) convertView.findViewById(R.id.fenxaing_weizhi_busness);
            holder.nearbyLandLayout = (LinearLayout) convertView.findViewById(R.id.fenxiangjudian_layout_view);
            holder.nearbyDescription = (TextView) convertView.findViewById(R.id.fenxaing_judian_jieshao);
            holder.nearbyTime = (TextView) convertView.findViewById(R.id.fenxaing_judian_shijian);
            holder.likeRelayout = (RelativeLayout) convertView.findViewById(R.id.adapter_dianzan_relayout);
            // Like tagLabel, this like row is hidden once when the view is created and stays
            // hidden through recycling.
            holder.likeRelayout.setVisibility(View.GONE);

            // The holder rides on the view's tag, so a recycled view gets its cached children back
            // in the else branch without any findViewById calls.
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }

        // Declared final so the anonymous click listeners below can capture the item this row was
        // bound to.
        final MemorandumListBean.DataBeanX.DataBean bean = dataList.get(position);

        // Distance shows only when is_edit is 0 and juli is non-empty. For example, is_edit 0 with
        // juli "1.2km" shows the text, while is_edit 1 hides it whatever juli holds.
        if (bean.getIs_edit()==0){
            if (!TextUtils.isEmpty(bean.getJuli())){
                holder.distanceText.setText(bean.getJuli());
                holder.distanceText.setVisibility(View.VISIBLE);
            }else {
                holder.distanceText.setVisibility(View.GONE);
            }
        }else {
            holder.distanceText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getLocation())) {
            holder.locationText.setText(bean.getLocation());
            holder.locationText.setVisibility(View.VISIBLE);
        } else {
            holder.locationText.setVisibility(View.GONE);
        }

        // is_firend 0 shows the add-friend hint. Any other value, such as 1, hides it.
        if(bean.getIs_firend()==0) {
            holder.addFriendText.setVisibility(View.VISIBLE);
        } else {
            holder.addFriendText.setVisibility(View.GONE);
        }

        //判断用户是否是vip
        if (!TextUtils.isEmpty(bean.getIs_pay_member())){
            // is_pay_member is a numeric string. Integer.parseInt throws NumberFormatException on
            // text like "yes". "0" or any negative number gets the plain style, while "1" or
            // higher gets the orange border, orange name and VIP icon.
            if (Integer.parseInt(bean.getIs_pay_member()) < 1){
                holder.vipIcon.setVisibility(View.GONE);
                //边框设置透明
                holder.avatar.setBorderColor(Color.parseColor("#00000000"));
                //名字设置黑色
                holder.userName.setTextColor(Color.parseColor("#3c3c3c"));
            }else {
                //边框设置橙色
                holder.avatar.setBorderColor(Color.parseColor("#FECD52"));
                //名字设置橙色
                holder.userName.setTextColor(Color.parseColor("#f1ae3b"));
                holder.vipIcon.setVisibility(View.VISIBLE);
            }
        }else {
            //边框设置透明
            holder.avatar.setBorderColor(Color.parseColor("#00000000"));
            //名字设置黑色
            holder.userName.setTextColor(Color.parseColor("#3c3c3c"));
            holder.vipIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getCompany_name())){
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(bean.getCompany_name());
        }else {
            holder.address.setVisibility(View.GONE);
        }

        // Shown only when school_label_title_2 is non-empty. Both titles are joined with a bullet,
        // so "A" and "B" give "A • B", with title_2 first.
        if (!TextUtils.isEmpty(bean.getSchool_label_title_2())){
            holder.labelText.setVisibility(View.VISIBLE);
            holder.labelText.setText(bean.getSchool_label_title_2()+" • "+bean.getSchool_label_title_1());
        }else {
            holder.labelText.setVisibility(View.GONE);
        }

        holder.commentCount.setText(bean.getComment_count());
        if (bean.getIs_professional_certification()==3){
            //显示职业认证图标
            holder.professionalIcon.setVisibility(View.VISIBLE);
        }else {
            holder.professionalIcon.setVisibility(View.GONE);
        }

        // Row 0 hides the spacer, so only the gaps between rows get the spacing view and the first
        // row starts at the top.
        if (position==0){
            holder.spaceView.setVisibility(View.GONE);
        }else {
            holder.spaceView.setVisibility(View.VISIBLE);
        }

        holder.userName.setText(bean.getUser_name());
        holder.tagLabel.setText("标签: "+bean.getSchool_label_title_1());
        holder.dateTime.setText(bean.getDate_time());
        if (!TextUtils.isEmpty(bean.getSchool_title())) {
            holder.schoolTitle.setVisibility(View.GONE);
            holder.schoolTitle.setText("名称:"+bean.getSchool_title());
        } else {holder.schoolTitle.setVisibility(View.GONE);}

        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(bean.getTitle());
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        // The grid's tag holds the first image URL of whatever it last showed. When a recycled
        // view is rebound to a list with the same first URL, the grid is not reset, which avoids
        // reloading those images.
        if (bean.getImgs() != null && bean.getImgs().size() > 0) {
            holder.imageGrid.setVisibility(View.VISIBLE);
            if (!bean.getImgs().get(0).equals(holder.imageGrid.getTag())) {
                holder.imageGrid.setTag(bean.getImgs().get(0));
                holder.imageGrid.setVisibility(View.VISIBLE);
                // A single image is laid out with its real size when imgs_info has both width and
                // height. Otherwise it gets 0,0, which lets the grid choose its own size.
                if (bean.getImgs().size() == 1) {
                    if (bean.getImgs_info() != null) {
                        if (bean.getImgs_info().getImageHeight() != null) {
                            if (bean.getImgs_info().getImageWidth() != null) {
                                // The width and height values are parsed with Integer.parseInt, so
                                // a non-numeric value throws NumberFormatException during binding.
                                int width = Integer.parseInt(bean.getImgs_info().getImageWidth().getValue());
                                int height = Integer.parseInt(bean.getImgs_info().getImageHeight().getValue());
                                holder.imageGrid.setImagesWithSize("http://www.pics-host.example/", bean.getImgs(), width, height);
                            } else {
                                holder.imageGrid.setImagesWithSize("http://www.pics-host.example/", bean.getImgs(), 0, 0);
                            }
                        } else {
                            holder.imageGrid.setImagesWithSize("http://www.pics-host.example/", bean.getImgs(), 0, 0);
                        }
                    } else {
                        holder.imageGrid.setImagesWithSize("http://www.pics-host.example/", bean.getImgs(), 0, 0);
                    }
                } else {
                    // Two or more images go through setImages, which takes no size hint.
                    holder.imageGrid.setImages("http://www.pics-host.example/", bean.getImgs());
                }
            }
        } else {
            holder.imageGrid.setVisibility(View.GONE);
        }

        // A header value that does not contain "http" is treated as a relative path and prefixed
        // with the image host. Any value containing "http" anywhere is loaded as given.
        // getHeaderimg must not return null, or contains throws.
        if (!bean.getHeaderimg().contains("http")) {
            Glide.with(MyApplication.getInstance()).load("http://www.pics-host.example/" + bean.getHeaderimg()).apply(roundedOptions).into(holder.avatar);
        } else {
            Glide.with(MyApplication.getInstance()).load(bean.getHeaderimg()).apply(roundedOptions).into(holder.avatar);
        }

        // When the item has an IM identifier: a friend (is_firend 1) opens the chat details
        // screen, passing that identifier as both user_id and identifier and an empty phone
        // number. Anyone else opens the validation screen, keyed by the item's mobile as
        // customer_id. An empty identifier makes the tap do nothing.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When com.ralveza.caiwoapp.utils.NetUtils.a returns false, no activity is opened and a short toast is
                // shown instead. The same pattern is used by the other click handlers.
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (!TextUtils.isEmpty(bean.getIm_Identifier()) ) {
                        if (bean.getIs_firend() == 1) {
                            final String username = bean.getIm_Identifier();//对方的环信id
                            final String touxiang = bean.getHeaderimg();
                            Intent intent = new Intent(activity, ChannelDetailsNewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userName", bean.getUser_name());
                            bundle.putString("user_id", username);
                            bundle.putString("touxiang", touxiang);
                            bundle.putString("shoujihao", "");
                            bundle.putString("identifier", username);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, InitiateValidationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("customer_id", bean.getMobile());
                            bundle.putString("laiyuan", "通过示例公海添加");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });

        // Inside this listener, position is the index of the tapped image in the grid, not the row
        // position, and it becomes currentIndex in the viewer.
        holder.imageGrid.setOnItemClickListener(new MultiImageView_GongHai.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    Intent intent = new Intent(activity, OrderShowPicture2Activity.class);
                    Bundle bundle = new Bundle();
                    // The cast requires getImgs to return an ArrayList at runtime. Any other List
                    // implementation throws ClassCastException when an image is tapped.
                    bundle.putStringArrayList("image", (ArrayList<String>) bean.getImgs());

                    bundle.putInt("currentIndex", position);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });

        //聊天室
        if (bean.getChatroom() != null && !TextUtils.isEmpty(bean.getRoomid())){
            // The card needs three things: a non-null chatroom object, a non-empty roomid on the
            // item, and a non-null roomId inside the chatroom. Missing any one hides the card.
            if (bean.getChatroom().getRoomId() != null){
                holder.chatRoomLayout.setVisibility(View.VISIBLE);

                Glide.with(MyApplication.getInstance()).load(bean.getChatroom().getBackimg()).apply(placeholderOptions).into(holder.chatRoomBg);
                Glide.with(MyApplication.getInstance()).load(bean.getChatroom().getHeaderimg()).apply(roundedOptions).into(holder.chatRoomHead);

                holder.chatRoomTitle.setText(bean.getChatroom().getTitle());
                holder.chatRoomNotice.setText(bean.getChatroom().getNotice());
            }else {
                holder.chatRoomLayout.setVisibility(View.GONE);
            }
        }else {
            holder.chatRoomLayout.setVisibility(View.GONE);
        }

        // The listener is attached to every row. A GONE layout gets no touches, so in practice
        // only rows that passed the checks above can reach loadDetail.
        holder.chatRoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (chatRoomOpener == null){
                        chatRoomOpener = new VoiceRoomJoinHelper(activity);
                    }

                    // Passes the chatroom's roomId, not the item-level roomid string checked
                    // during binding.
                    chatRoomOpener.loadDetail(bean.getChatroom().getRoomId());
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });

        //资讯
        if (bean.getNews_content() != null && !TextUtils.isEmpty(bean.getNews_content().getDatail_url())){
            // The news card shows only when the item has news_content with a non-empty detail URL.
            // A missing image falls back to a plain color instead of a Glide load.
            holder.newsLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.getNews_content().getImg())){
                holder.newsIcon.setImageResource(R.color.c4);
            }else {
                Glide.with(MyApplication.getInstance()).load(bean.getNews_content().getImg()).apply(roundedOptions).into(holder.newsIcon);
            }
            holder.newsTitle.setText(bean.getNews_content().getTitle());
        }else {
            holder.newsLayout.setVisibility(View.GONE);
        }

        holder.newsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    Intent intent = new Intent(activity, IndustryInformationDetailActivity.class);
                    Bundle bundle = new Bundle();

                    // shareUrl falls back to the detail URL when share_url is null or empty. For
                    // example, share_url "" with detail URL D gives shareUrl D and url D.
                    if (bean.getNews_content().getShare_url() != null && !TextUtils.isEmpty(bean.getNews_content().getShare_url())){
                        bundle.putString("shareUrl",bean.getNews_content().getShare_url());
                    }else {
                        bundle.putString("shareUrl",bean.getNews_content().getDatail_url());
                    }

                    bundle.putString("url",bean.getNews_content().getDatail_url());
                    bundle.putString("content",bean.getNews_content().getDescription());
                    bundle.putString("title",bean.getNews_content().getTitle());
                    bundle.putString("image",bean.getNews_content().getImg());
                    // The numeric news id is sent as a String via String.valueOf, so a receiver
                    // must read it with getString.
                    bundle.putString("id",String.valueOf(bean.getNews_content().getId()));
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });


        //如果是买房/租房信息/产品/发牌房融合展示
        if ((bean.getBuy_content() != null && !TextUtils.isEmpty(bean.getBuy_content().getProductId())) ||
                (bean.getRent_content() != null && !TextUtils.isEmpty(bean.getRent_content().getProductId())) || (bean.getProduct_content() != null && !TextUtils.isEmpty(bean.getProduct_content().getProductId())) || (
                bean.getFapai_content() != null && !TextUtils.isEmpty(bean.getFapai_content().getProductId()))){
            // The four sources are checked in the order fapai, product, buy, rent, and each match
            // overwrites the title, content and icon. An item with both buy and rent content
            // therefore shows the rent text. Only fapai uses its own icon; the other three share
            // the product icon.
            holder.productLayout.setVisibility(View.VISIBLE);

            if (bean.getFapai_content() != null && !TextUtils.isEmpty(bean.getFapai_content().getProductId())){
                holder.productLayout.setVisibility(View.VISIBLE);
                holder.productTitle.setText(bean.getFapai_content().getProductTitle());
                holder.productContent.setText(bean.getFapai_content().getProduct_content());
                holder.productIcon.setImageResource(R.drawable.fapaifang);
            }

            if (bean.getProduct_content() != null && !TextUtils.isEmpty(bean.getProduct_content().getProductId())){
                holder.productLayout.setVisibility(View.VISIBLE);
                holder.productTitle.setText(bean.getProduct_content().getProductTitle());
                holder.productContent.setText(bean.getProduct_content().getProduct_content());
                holder.productIcon.setImageResource(R.drawable.chanpin);
            }

            if (bean.getBuy_content() != null && !TextUtils.isEmpty(bean.getBuy_content().getProductId())){
                holder.productLayout.setVisibility(View.VISIBLE);
                holder.productTitle.setText(bean.getBuy_content().getProductTitle());
                holder.productContent.setText(bean.getBuy_content().getProduct_content());
                holder.productIcon.setImageResource(R.drawable.chanpin);
            }

            if (bean.getRent_content() != null && !TextUtils.isEmpty(bean.getRent_content().getProductId())){
                holder.productLayout.setVisibility(View.VISIBLE);
                holder.productTitle.setText(bean.getRent_content().getProductTitle());
                holder.productContent.setText(bean.getRent_content().getProduct_content());
                holder.productIcon.setImageResource(R.drawable.chanpin);
            }

        }else {
            //都为空的情况下。隐藏
            holder.productLayout.setVisibility(View.GONE);
        }

        // On tap the order is rent, then buy, then fapai, then product, and only the first match
        // starts an activity. With no source matched nothing starts, though the layout is GONE
        // then anyway.
        holder.productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())){
                    if (bean.getRent_content() != null && !TextUtils.isEmpty(bean.getRent_content().getProductId())){
                        // The id goes out as a String under houseId, together with lat and lot
                        // strings taken from the same rent content.
                        String productId = String.valueOf(dataList.get(position).getRent_content().getProductId());
                        Intent intentDate = new Intent(activity, ZuLinDetailActivity.class);
                        Bundle bun = new Bundle();
                        bun.putString("houseId", productId);
                        bun.putString("lat",dataList.get(position).getRent_content().getLatitude());
                        bun.putString("lot",dataList.get(position).getRent_content().getLongitude());
                        intentDate.putExtras(bun);
                        activity.startActivity(intentDate);
                    }else if (bean.getBuy_content() != null && !TextUtils.isEmpty(bean.getBuy_content().getProductId())){
                        String productId = String.valueOf(dataList.get(position).getBuy_content().getProductId());
                        Intent intentDate = new Intent(activity, ChangeDetailActivity.class);
                        Bundle bun = new Bundle();
                        bun.putString("houseId", productId);
                        bun.putString("lat",dataList.get(position).getBuy_content().getLatitude());
                        bun.putString("lot",dataList.get(position).getBuy_content().getLongitude());
                        intentDate.putExtras(bun);
                        activity.startActivity(intentDate);
                    }else if (bean.getFapai_content() != null && !TextUtils.isEmpty(bean.getFapai_content().getProductId())){
                        String  productId = String.valueOf(dataList.get(position).getFapai_content().getProductId());
                        Intent intentDate = new Intent(activity, HouseDetailActivity.class);
                        Bundle bun = new Bundle();
                        bun.putString("id", productId);
                        // Besides the id and coordinates, this screen gets showLianXiGuWen set to
                        // "yes".
                        bun.putString("showLianXiGuWen", "yes");
                        bun.putString("lat",dataList.get(position).getFapai_content().getLatitude());
                        bun.putString("lot",dataList.get(position).getFapai_content().getLongitude());
                        intentDate.putExtras(bun);
                        activity.startActivity(intentDate);
                    }else if (bean.getProduct_content() != null && !TextUtils.isEmpty(bean.getProduct_content().getProductId())){
                        // The product screen gets only the id. Unlike the three house screens, it
                        // receives no coordinates.
                        String productId = String.valueOf(dataList.get(position).getProduct_content().getProductId());
                        Intent intentDate = new Intent(activity, ProductDeatilsNewActivity.class);
                        Bundle bun = new Bundle();
                        bun.putString("id", productId);
                        intentDate.putExtras(bun);
                        activity.startActivity(intentDate);
                    }
                }else {
                    // This handler shows its own offline message text, different from the one used
                    // by the other handlers.
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });

        // is_zan 0 selects the not-yet-liked icon. Any other value shows the liked icon.
        if(bean.getIs_zan() == 0) {
            //点赞图标
            holder.likeIcon.setImageResource(R.drawable.qiangshouzan_icon);
        } else {
            holder.likeIcon.setImageResource(R.drawable.zan_icon);
        }
        holder.likeCount.setText(bean.getZan_count());

        //附近的人
        if (bean.getNearby_pelple() != null && !TextUtils.isEmpty(bean.getNearby_pelple().getLocation())){
            // Shown when nearby_pelple has a non-empty location. Business is printed after its
            // prefix exactly as returned.
            holder.nearbyPeopleLayout.setVisibility(View.VISIBLE);
            holder.nearbyLocation.setText("地址: "+bean.getNearby_pelple().getLocation());
            holder.nearbyBusiness.setText("业务: "+bean.getNearby_pelple().getBusiness());
        }else {
            holder.nearbyPeopleLayout.setVisibility(View.GONE);
        }

        //附近据点
        if (bean.getNearby_land() != null && !TextUtils.isEmpty(bean.getNearby_land().getLocation())){
            holder.nearbyLandLayout.setVisibility(View.VISIBLE);
            holder.nearbyDescription.setText("介绍: "+bean.getNearby_land().getDescription());
            // An empty start_time hides only the time line, as INVISIBLE rather than GONE, so the
            // layout keeps its space. The description line stays visible.
            if (!TextUtils.isEmpty(bean.getNearby_land().getStart_time())){
                holder.nearbyTime.setVisibility(View.VISIBLE);
                String time = bean.getNearby_land().getStart_time();
                // Drops the year from a "YYYY-MM-DD hh:mm" style value, giving "MM-DD hh:mm". Only
                // the first token after the space is kept. A date part without exactly three
                // dash-separated pieces, or a value with no space, is shown unchanged.
                if (time.contains(" ")){
                    String s = time.split(" ")[0];
                    if (s.split("-").length == 3){
                        String month = s.split("-")[1];
                        String dd = s.split("-")[2];
                        holder.nearbyTime.setText("时间: "+month+"-"+dd+" "+time.split(" ")[1]);
                    }else {
                        holder.nearbyTime.setText("时间: "+time);
                    }
                }else {
                    holder.nearbyTime.setText("时间: "+time);
                }
            }else {
                holder.nearbyTime.setVisibility(View.INVISIBLE);
            }
        }else {
            holder.nearbyLandLayout.setVisibility(View.GONE);
        }

        //附近的人
        holder.nearbyPeopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No network check here; the activity decides what to do with the tapped item.
                activity.onNearbyPeopleClick(bean);
            }
        });

        //附近据点
        holder.nearbyLandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the nearby-people tap: the whole item goes to the activity, with no
                // network check.
                activity.onNearbyLandClick(bean);
            }
        });

        holder.locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item's raw location text to the activity's search popup. The text is
                // only visible when location is non-empty.
                activity.showSearchPopup(bean.getLocation());
            }
        });

        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so rebinding a recycled view costs no
     * findViewById calls. Each field is set in the convertView == null branch of getView.
     */
    private class ViewHolder {
        private LinearLayout deleteLayout;
        private TextView distanceText;
        private TextView likeCount;
        private ImageView likeAnimIcon;
        private LinearLayout homeLayout;
        private CircleImageView avatar;
        private TextView labelText;
        private TextView commentCount;
        private RelativeLayout chatRoomLayout;
        private LinearLayout nearbyLandLayout;
        private TextView userName;
        private TextView schoolTitle;
        private MultiImageView_GongHai imageGrid;
        private ImageView chatRoomBg;
        private TextView locationText;
        private TextView contentText;
        private ImageView likeIcon;
        private LinearLayout shareLayout;
        private View spaceView;
        private RelativeLayout likeRelayout;
        private TextView nearbyTime;
        private TextView nearbyBusiness;
        private ImageView vipIcon;
        private TextView newsTitle;
        private TextView addFriendText;
        private TextView nearbyLocation;
        private ImageView productIcon;
        private TextView productTitle;
        private LinearLayout likeLayout;
        private ImageView professionalIcon;
        private ImageView chatRoomHead;
        private TextView tagLabel;
        private TextView chatRoomTitle;
        private TextView nearbyDescription;
        private LinearLayout productLayout;
        private TextView address;
        private TextView chatRoomNotice;
        private LinearLayout nearbyPeopleLayout;
        private LinearLayout newsLayout;
        private ImageView newsIcon;
        private TextView productContent;
        private TextView dateTime;
    }
}
