/*
 * Binds a list of feed posts into ListView rows for the HighSeasFragment screen. Each row is
 * inflated from adapter_school_high_seas once and its views are cached in a ViewHolder. getView
 * fills a row from one DataBean: author, VIP styling, location and distance, text, an image grid,
 * optional chat-room, news and listing cards, and like and share controls. Click listeners open
 * detail activities through the fragment, or hand the post back to it through bindMemorandumItem
 * and its selectedPosition field. All rows share one Handler, one lazily built VoiceRoomJoinHelper
 * and two Glide option sets, so the constructor must run before any row is bound.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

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
import com.ralveza.caiwoapp.customview.ExpandableTextView;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.housechange.activity.ChangeDetailActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
import com.ralveza.caiwoapp.xuetang.nearby.HighSeasFragment;
import com.ralveza.caiwoapp.xuetang.util.LikePostHelper;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView_GongHai;
import com.ralveza.caiwoapp.xuetang.util.VoiceRoomJoinHelper;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list reference handed in by the fragment; it stores that reference as given, so
 * edits the fragment makes to the same list appear once the ListView is told to redraw.
 */
public class MemorandumAdapter3 extends BaseAdapter {

    /**
     * Rows to show, one per position; getCount, getItem and getView read it when binding, and the
     * listing click handler reads it again at click time through dataList.get(position).
     */
    private List<MemorandumListBean.DataBeanX.DataBean> dataList;

    /**
     * Host fragment. It supplies the Context for every Intent, launches activities through its own
     * startActivity, receives news and share taps through bindMemorandumItem, and has its
     * selectedPosition set when a post is liked.
     */
    private HighSeasFragment callback;
    /**
     * Glide options for avatars, chat-room heads and news icons: colour c4 as both placeholder and
     * error image, no crossfade, and all four corners rounded.
     */
    private RequestOptions imageOptions;
    /**
     * Null until the first chat-room tap on any row; that tap builds it from the fragment's
     * Context and every later tap reuses the same instance.
     */
    private VoiceRoomJoinHelper chatRoomHelper;
    /**
     * Same placeholder and error colour as imageOptions but without rounding; used only for the
     * full-size chat-room background.
     */
    private RequestOptions placeholderOptions;

    public MemorandumAdapter3(List<MemorandumListBean.DataBeanX.DataBean> datas, HighSeasFragment callback) {
        dataList = datas;
        this.callback = callback;
        // The corner radius is 5dp converted to pixels once, through the application context, so
        // every row shares one transform instead of building its own per bind.
        imageOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));

        placeholderOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate();
        // new Handler() attaches to the Looper of the thread running this constructor, so the
        // adapter has to be built on the main thread for the delayed like-animation reset to be
        // allowed to touch views.
        handler = new Handler();
    }

    /**
     * Replaces the list reference only; rows already on screen keep their old content until
     * notifyDataSetChanged is called, and listeners bound earlier still hold the post they
     * captured.
     */
    public void setData(List<MemorandumListBean.DataBeanX.DataBean> datas) {
        dataList = datas;
    }

    @Override
    public int getCount() {
        // Both branches give 0 for an empty list, so the check changes nothing; a null list throws
        // here, which means setData and the constructor need a non-null list.
        return dataList.isEmpty() ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not post ids, so the id of a given post shifts when rows are
        // inserted above it or removed.
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (null == converView) {
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_high_seas, null);
            holder.commentCount = (TextView) view.findViewById(R.id.shouye_quanzi_pinglunshu);
            holder.itemLayout = view.findViewById(R.id.mengxs_item_homelayout);
            holder.tagText = (TextView) view.findViewById(R.id.shouye_quanzi_biaoqian);
            // The tag line is hidden once at inflation and nothing later makes it visible,
            // although its text is still filled on every bind.
            holder.tagText.setVisibility(View.GONE);
            holder.avatar = (ImageView) view.findViewById(R.id.shouye_quanzi_img);
            holder.nameText = (TextView) view.findViewById(R.id.shouye_quanzi_name);
            holder.timeText = (TextView) view.findViewById(R.id.shouye_quanzi_shijian);
            holder.contentText = (ExpandableTextView) view.findViewById(R.id.shouye_quanzi_content);
            holder.imageGrid = (MultiImageView_GongHai) view.findViewById(R.id.multiImagView);
            holder.titleText = (TextView) view.findViewById(R.id.shouye_quanzi_title);

            holder.chatRoomLayout = view.findViewById(R.id.gonghai_fangjian_relayout);
            holder.chatRoomBackground = (ImageView) view.findViewById(R.id.liaotian_item_bg_gonghai);
            holder.chatRoomHead = (ImageView) view.findViewById(R.id.liaotian_item_head_gonghai);
            holder.chatRoomTitle = (TextView) view.findViewById(R.id.liaotian_item_title_gonghai);
            holder.chatRoomNotice = (TextView) view.findViewById(R.id.liaotian_item_gonggao_gonghai);
            holder.certIcon = (ImageView) view.findViewById(R.id.zhiyerenzheng_icon);
            holder.newsLayout = (LinearLayout) view.findViewById(R.id.caixun_fenxiang_layoutview);
            holder.newsIcon = (ImageView) view.findViewById(R.id.caixun_fenxiang_icon);
            holder.newsTitle = (TextView) view.findViewById(R.id.caixun_fenxiang_title);
            holder.productLayout = (LinearLayout) view.findViewById(R.id.jinrong_fenxiang_layoutview);
            holder.productTitle = (TextView) view.findViewById(R.id.jinrong_fenxiang_title);
            holder.productContent = (TextView) view.findViewById(R.id.jinrong_fenxiang_content);
            holder.productIcon = (ImageView) view.findViewById(R.id.jinrong_fenxiang_icon);

            holder.cityText = (TextView) view.findViewById(R.id.shouye_quanzi_dizhi);
            holder.labelText = (TextView) view.findViewById(R.id.shouye_quanzi_leixing);
            holder.vipIcon = view.findViewById(R.id.shouye_vip_icon);
            holder.backgroundImage = (ImageView) view.findViewById(R.id.shouye_quanzi_img_beijing);
            holder.addFriend = (TextView) view.findViewById(R.id.shouye_quanzi_jiahaoyou);

            holder.likeLayout = view.findViewById(R.id.shouye_quanzi_qiangshouzan_layout);
            holder.likeIcon = view.findViewById(R.id.shouye_quanzi_qiangshouzan_imageview);
            holder.likeCount = view.findViewById(R.id.shouye_quanzi_dianzanshu);
            holder.likeAnimation = view.findViewById(R.id.dianzan_dongtu);

            holder.shareLayout = view.findViewById(R.id.shouye_quanzi_fenxiang_layout);
            holder.location = view.findViewById(R.id.shouye_quanzi_weizhi);
            holder.distance = view.findViewById(R.id.shouye_quanzi_weizhijuli);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
            view = converView;
        }

        // item is final so each anonymous listener below captures the post bound by this call, not
        // whatever the row shows later.
        final MemorandumListBean.DataBeanX.DataBean item = dataList.get(position);

        // Distance appears only when is_edit is 0 and juli is non-empty; any other is_edit value
        // hides it even when juli has text.
        if (item.getIs_edit() == 0) {
            if (!TextUtils.isEmpty(item.getJuli())) {
                holder.distance.setText(item.getJuli());
                holder.distance.setVisibility(View.VISIBLE);
            } else {
                holder.distance.setVisibility(View.GONE);
            }
        } else {
            holder.distance.setVisibility(View.GONE);
        }

        // Location text is independent of is_edit and shows whenever it is non-empty.
        if (!TextUtils.isEmpty(item.getLocation())) {
            holder.location.setText(item.getLocation());
            holder.location.setVisibility(View.VISIBLE);
        } else {
            holder.location.setVisibility(View.GONE);
        }

        if (item.getIs_firend() == 0) {
            //还不是好友时显示加好友
            holder.addFriend.setVisibility(View.VISIBLE);
        } else {
            holder.addFriend.setVisibility(View.GONE);
        }

        // is_pay_member arrives as a string and must be empty or a decimal integer, since
        // Integer.parseInt throws on anything else. Below 1 gives the grey name with no VIP icon
        // or background; 1 or more gives the gold name plus both, e.g. "0" is plain and "2" is
        // VIP. Empty is treated like "0".
        if (!TextUtils.isEmpty(item.getIs_pay_member())) {
            if (Integer.parseInt(item.getIs_pay_member()) < 1) {
                holder.nameText.setTextColor(Color.parseColor("#3c3c3c"));//一般3c3c3c
                holder.vipIcon.setVisibility(View.GONE);
                holder.backgroundImage.setVisibility(View.GONE);
            } else {
                holder.nameText.setTextColor(Color.parseColor("#f1ae3b"));//VIP为f1ae3b
                holder.vipIcon.setVisibility(View.VISIBLE);
                holder.backgroundImage.setVisibility(View.VISIBLE);
            }
        } else {
            holder.nameText.setTextColor(Color.parseColor("#3c3c3c"));//一般3c3c3c
            holder.vipIcon.setVisibility(View.GONE);
            holder.backgroundImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getCity_name())) {
            holder.cityText.setVisibility(View.VISIBLE);
            holder.cityText.setText(item.getCity_name());
        } else {
            holder.cityText.setVisibility(View.GONE);
        }

        // The label line depends only on title_2; title_1 is joined after the bullet without a
        // check, so for title_2 "A" and title_1 "B" it reads "A • B".
        if (!TextUtils.isEmpty(item.getSchool_label_title_2())) {
            holder.labelText.setVisibility(View.VISIBLE);
            holder.labelText.setText(item.getSchool_label_title_2() + " • " + item.getSchool_label_title_1());
        } else {
            holder.labelText.setVisibility(View.GONE);
        }

        holder.commentCount.setText(item.getComment_count());

        // The certification icon is shown only for the value 3; every other value hides it.
        if (item.getIs_professional_certification() == 3) {
            holder.certIcon.setVisibility(View.VISIBLE);
        } else {
            holder.certIcon.setVisibility(View.GONE);
        }

        holder.nameText.setText(item.getUser_name());
        holder.tagText.setText("标签: " + item.getSchool_label_title_1());
        holder.timeText.setText(item.getDate_time());
        if (!TextUtils.isEmpty(item.getSchool_title())) {
            holder.titleText.setVisibility(View.GONE);
            holder.titleText.setText("名称:" + item.getSchool_title());
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        // The post text goes into the expandable view and hides it entirely when the title is
        // empty, so no blank block is left in the row.
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(item.getTitle());
        } else {
            holder.contentText.setVisibility(View.GONE);
        }


        // The grid's tag remembers the id of the post it last rendered. When a recycled grid
        // already shows this post (tag "42" for id 42) images are not set again and the grid is
        // only made visible; otherwise the tag is updated first and then the images are set.
        if (item.getImgs() != null && item.getImgs().size() > 0) {
            if (!String.valueOf(item.getId()).equals(holder.imageGrid.getTag())) {
                holder.imageGrid.setTag(String.valueOf(item.getId()));
                holder.imageGrid.setVisibility(View.VISIBLE);
                // A single image gets its pixel width and height from imgs_info when info, height
                // and width are all present, each parsed from a decimal string; if any of the
                // three is missing, 0 and 0 are passed instead.
                if (item.getImgs().size() == 1) {
                    if (item.getImgs_info() != null) {
                        if (item.getImgs_info().getImageHeight() != null) {
                            if (item.getImgs_info().getImageWidth() != null) {
                                int width = Integer.parseInt(item.getImgs_info().getImageWidth().getValue());
                                int height = Integer.parseInt(item.getImgs_info().getImageHeight().getValue());
                                holder.imageGrid.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), width, height);
                            } else {
                                holder.imageGrid.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), 0, 0);
                            }
                        } else {
                            holder.imageGrid.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), 0, 0);
                        }
                    } else {
                        holder.imageGrid.setImagesWithSize("http://www.imagehost.example/", item.getImgs(), 0, 0);
                    }

                } else {
                    // Two or more images go through setImages, which takes no size.
                    holder.imageGrid.setImages("http://www.imagehost.example/", item.getImgs());
                }
            } else {
                holder.imageGrid.setVisibility(View.VISIBLE);
            }

        } else {
            // With no images the grid is hidden, but its tag keeps the last id, so a later bind of
            // that same post would skip reloading and only show it again.
            holder.imageGrid.setVisibility(View.GONE);
        }

        // A header path without "http" is treated as relative and prefixed with the image host;
        // one containing "http" is loaded as given. getHeaderimg must be non-null here or contains
        // throws.
        if (!item.getHeaderimg().contains("http")) {
            Glide
                    .with(MyApplication.getInstance())
                    .load("http://www.imagehost.example/" + item.getHeaderimg())
                    .apply(imageOptions)
                    .into(holder.avatar);
        } else {
            Glide
                    .with(MyApplication.getInstance())
                    .load(item.getHeaderimg())
                    .apply(imageOptions)
                    .into(holder.avatar);
        }

        // Avatar taps need a network and a non-empty IM identifier. A friend (is_firend 1) opens
        // the chat screen keyed by that identifier; a non-friend whose is_edit is 0 opens the
        // friend-request screen keyed by mobile; every other case does nothing.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (!TextUtils.isEmpty(item.getIm_Identifier())) {
                        if (item.getIs_firend() == 1) {
                            String user_id = item.getIm_Identifier();
                            String touxiang = item.getHeaderimg();
                            Intent it = new Intent(callback.getContext(), ChannelDetailsNewActivity.class);
                            Bundle bd = new Bundle();
                            bd.putString("userName", item.getUser_name());
                            bd.putString("user_id", user_id);
                            bd.putString("touxiang", touxiang);
                            // The chat screen receives an empty phone number and the identifier
                            // twice, once as user_id and once as identifier.
                            bd.putString("shoujihao", "");
                            bd.putString("identifier", user_id);
                            it.putExtras(bd);
                            callback.startActivity(it);
                        } else if (item.getIs_edit() == 0) {

                            Intent it = new Intent(callback.getContext(), InitiateValidationActivity.class);
                            Bundle bd = new Bundle();
                            bd.putString("customer_id", item.getMobile());
                            bd.putString("laiyuan", "通过星屋公海添加");
                            it.putExtras(bd);
                            callback.startActivity(it);
                        }
                    }
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });

        // Routes exactly like the avatar tap, so the two handlers have to be changed together to
        // keep both entry points consistent.
        holder.addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    SpUtils.getInstance(MyApplication.getInstance()).getImUsername();
                    //已经是好友则发起聊天
                    if (!TextUtils.isEmpty(item.getIm_Identifier())) {
                        if (item.getIs_firend() == 1) {
                            String user_id = item.getIm_Identifier();
                            String touxiang = item.getHeaderimg();
                            Intent it = new Intent(callback.getContext(), ChannelDetailsNewActivity.class);
                            Bundle bd = new Bundle();
                            bd.putString("userName", item.getUser_name());
                            bd.putString("user_id", user_id);
                            bd.putString("touxiang", touxiang);
                            bd.putString("shoujihao", "");
                            bd.putString("identifier", user_id);
                            it.putExtras(bd);
                            callback.startActivity(it);
                        } else if (item.getIs_edit() == 0) {
                            Intent it = new Intent(callback.getContext(), InitiateValidationActivity.class);
                            Bundle bd = new Bundle();
                            bd.putString("customer_id", item.getMobile());
                            bd.putString("laiyuan", "通过星屋公海添加");
                            it.putExtras(bd);
                            callback.startActivity(it);
                        }
                    }
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }

            }
        });

        // position4 is the index inside the grid, not the list row, and becomes the viewer's
        // starting image. The image list is cast to ArrayList for the bundle; any exception while
        // building or starting the intent is caught and dropped, so the tap then does nothing.
        holder.imageGrid.setOnItemClickListener(new MultiImageView_GongHai.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position4) {
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    try {
                        Intent intent = new Intent(callback.getContext(), OrderShowPicture2Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("image", (ArrayList<String>) item.getImgs());
                        bundle.putInt("currentIndex", position4);
                        intent.putExtras(bundle);
                        callback.startActivity(intent);
                    } catch (Exception e) {

                    }
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });

        // The chat-room card needs a chatroom object, a non-empty roomid on the post, and a
        // non-null room id inside the chatroom; if any is missing the card is hidden.
        if (item.getChatroom() != null && !TextUtils.isEmpty(item.getRoomid())) {
            if (item.getChatroom().getRoomId() != null) {
                holder.chatRoomLayout.setVisibility(View.VISIBLE);
                Glide
                        .with(MyApplication.getInstance())
                        .load(item.getChatroom().getBackimg())
                        .apply(placeholderOptions)
                        .into(holder.chatRoomBackground);
                Glide
                        .with(MyApplication.getInstance())
                        .load(item.getChatroom().getHeaderimg())
                        .apply(imageOptions)
                        .into(holder.chatRoomHead);
                holder.chatRoomTitle.setText(item.getChatroom().getTitle());
                holder.chatRoomNotice.setText(item.getChatroom().getNotice());
            } else {
                holder.chatRoomLayout.setVisibility(View.GONE);
            }
        } else {
            holder.chatRoomLayout.setVisibility(View.GONE);
        }

        // The listener is attached even when the card is hidden; a GONE view receives no taps, so
        // it only fires for rows whose card passed the checks above.
        holder.chatRoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (chatRoomHelper == null) {
                        chatRoomHelper = new VoiceRoomJoinHelper(callback.getContext());
                    }
                    chatRoomHelper.loadDetail(item.getChatroom().getRoomId());
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });

        // The news card shows when news_content has a non-empty detail url; without an image the
        // icon falls back to plain colour c4 instead of a Glide load.
        if (item.getNews_content() != null && !TextUtils.isEmpty(item.getNews_content().getDatail_url())) {
            holder.newsLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getNews_content().getImg())) {
                holder.newsIcon.setImageResource(R.color.c4);
                //weifenxiangtupian
            } else {
                Glide
                        .with(MyApplication.getInstance())
                        .load(item.getNews_content().getImg())
                        .apply(imageOptions)
                        .into(holder.newsIcon);
            }
            holder.newsTitle.setText(item.getNews_content().getTitle());
        } else {
            holder.newsLayout.setVisibility(View.GONE);
        }

        // Tapping the news card passes the whole post to the fragment through bindMemorandumItem,
        // the same call the share button makes.
        holder.newsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    callback.bindMemorandumItem(item);
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });

        // The listing card shows if any of the four content kinds has a product id. When several
        // do, the blocks below run fapai, product, buy, rent and each overwrites the last, so rent
        // wins the title and text, then buy, then product. The fapai icon survives only when fapai
        // is the sole kind, since the other three all set chanpin.
        if ((item.getBuy_content() != null && !TextUtils.isEmpty(item.getBuy_content().getProductId()))
                || (item.getRent_content() != null && !TextUtils.isEmpty(item.getRent_content().getProductId()))
                || (item.getProduct_content() != null && !TextUtils.isEmpty(item.getProduct_content().getProductId()))
                || (item.getFapai_content() != null && !TextUtils.isEmpty(item.getFapai_content().getProductId()))) {
            holder.productLayout.setVisibility(View.VISIBLE);

            if (item.getFapai_content() != null && !TextUtils.isEmpty(item.getFapai_content().getProductId())) {
                holder.productLayout.setVisibility(View.VISIBLE);
                holder.productTitle.setText(item.getFapai_content().getProductTitle());
                holder.productContent.setText(item.getFapai_content().getProduct_content());
                holder.productIcon.setImageResource(R.drawable.fapaifang);
            }

            if (item.getProduct_content() != null && !TextUtils.isEmpty(item.getProduct_content().getProductId())) {
                holder.productLayout.setVisibility(View.VISIBLE);
                holder.productTitle.setText(item.getProduct_content().getProductTitle());
                holder.productContent.setText(item.getProduct_content().getProduct_content());
                holder.productIcon.setImageResource(R.drawable.chanpin);
            }

            if (item.getBuy_content() != null && !TextUtils.isEmpty(item.getBuy_content().getProductId())) {
                holder.productLayout.setVisibility(View.VISIBLE);
                holder.productTitle.setText(item.getBuy_content().getProductTitle());
                holder.productContent.setText(item.getBuy_content().getProduct_content());
                holder.productIcon.setImageResource(R.drawable.chanpin);
            }

            if (item.getRent_content() != null && !TextUtils.isEmpty(item.getRent_content().getProductId())) {
                holder.productLayout.setVisibility(View.VISIBLE);
                holder.productTitle.setText(item.getRent_content().getProductTitle());
                holder.productContent.setText(item.getRent_content().getProduct_content());
                holder.productIcon.setImageResource(R.drawable.chanpin);
            }

        } else {
            holder.productLayout.setVisibility(View.GONE);
        }

        // Clicks choose the target in another order: rent opens ZuLinDetailActivity, else buy
        // opens ChangeDetailActivity, else fapai opens HouseDetailActivity, else product opens
        // ProductDeatilsNewActivity. A post with both fapai and product content therefore shows
        // the product text but opens the fapai detail.
        holder.productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    if (item.getRent_content() != null && !TextUtils.isEmpty(item.getRent_content().getProductId())) {
                        String houseId = String.valueOf(dataList.get(position).getRent_content().getProductId());
                        Intent intent = new Intent(callback.getContext(), ZuLinDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("houseId", houseId);
                        // lat and lot carry the listing's latitude and longitude strings; rent,
                        // buy and fapai pass them, the product detail gets only an id.
                        bundle.putString("lat", dataList.get(position).getRent_content().getLatitude());
                        bundle.putString("lot", dataList.get(position).getRent_content().getLongitude());
                        intent.putExtras(bundle);
                        callback.startActivity(intent);
                    } else if (item.getBuy_content() != null && !TextUtils.isEmpty(item.getBuy_content().getProductId())) {
                        String houseId = String.valueOf(dataList.get(position).getBuy_content().getProductId());
                        Intent intent = new Intent(callback.getContext(), ChangeDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("houseId", houseId);
                        bundle.putString("lat", dataList.get(position).getBuy_content().getLatitude());
                        bundle.putString("lot", dataList.get(position).getBuy_content().getLongitude());
                        intent.putExtras(bundle);
                        callback.startActivity(intent);
                    } else if (item.getFapai_content() != null && !TextUtils.isEmpty(item.getFapai_content().getProductId())) {
                        String houseId = String.valueOf(dataList.get(position).getFapai_content().getProductId());
                        Intent intent = new Intent(callback.getContext(), HouseDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", houseId);
                        // Only the fapai detail receives the showLianXiGuWen flag, set to yes.
                        bundle.putString("showLianXiGuWen", "yes");
                        bundle.putString("lat", dataList.get(position).getFapai_content().getLatitude());
                        bundle.putString("lot", dataList.get(position).getFapai_content().getLongitude());
                        intent.putExtras(bundle);
                        callback.startActivity(intent);
                    } else if (item.getProduct_content() != null && !TextUtils.isEmpty(item.getProduct_content().getProductId())) {
                        String houseId = String.valueOf(dataList.get(position).getProduct_content().getProductId());
                        Intent intent = new Intent(callback.getContext(), ProductDeatilsNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", houseId);
                        intent.putExtras(bundle);
                        callback.startActivity(intent);
                    }
                } else {
                    // This handler's offline message differs from the one the other handlers in
                    // this row show.
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });

        // An is_zan of 0 shows one icon and any other value the other; only 0 lets the like tap
        // below do anything.
        if (item.getIs_zan() == 0) {
            holder.likeIcon.setImageResource(R.drawable.qiangshouzan_icon);
        } else {
            holder.likeIcon.setImageResource(R.drawable.zan_icon);
        }

        holder.likeCount.setText(item.getZan_count());

        // A final alias of holder so the listener and the delayed Runnable can reach this row's
        // views.
        ViewHolder finalHolder = holder;
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a post with is_zan 0 reacts. The fragment's selectedPosition is set to this
                // row before the like is sent, then LikePostHelper is constructed with the post
                // id, a label and the Context; the new instance is not stored. The like button is
                // then swapped for the animated image.
                if (item.getIs_zan() == 0) {
                    callback.selectedPosition = position;
                    String quanzi_id = String.valueOf(item.getId());
                    new LikePostHelper(quanzi_id, "好友公海赞", callback.getContext());
                    finalHolder.likeAnimation.setVisibility(View.VISIBLE);
                    finalHolder.likeLayout.setVisibility(View.INVISIBLE);
                    Glide
                            .with(MyApplication.getInstance())
                            .load(R.drawable.dianzan_dongtu)
                            .into(finalHolder.likeAnimation);
                    // After 1500 ms the shared handler restores the like button and hides the
                    // animation; the Runnable holds the views, not the post.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finalHolder.likeLayout.setVisibility(View.VISIBLE);
                            finalHolder.likeAnimation.setVisibility(View.GONE);
                        }
                    }, 1500L);
                }
            }
        });

        // Share behaves like the news card: with a network it hands the post to the fragment's
        // bindMemorandumItem, otherwise it shows the offline toast.
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    callback.bindMemorandumItem(item);
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });


        // Every bind replaces all eight click listeners, so none from the row's previous post
        // stays attached to the recycled view.
        return view;
    }

    /**
     * Shared by every row's like tap to schedule the 1500 ms reset; assigned once in the
     * constructor.
     */
    private Handler handler;

    /**
     * Caches one row's looked-up views so findViewById runs once per inflated row; it is stored as
     * the row's tag and read back whenever ListView hands the row in for reuse.
     */
    private static class ViewHolder {
        private LinearLayout itemLayout;
        private ImageView avatar;
        private TextView nameText;
        private TextView timeText;
        private ExpandableTextView contentText;
        private TextView titleText;
        private TextView commentCount;
        private TextView tagText;
        private MultiImageView_GongHai imageGrid;

        private RelativeLayout chatRoomLayout;
        private ImageView chatRoomBackground;
        private ImageView chatRoomHead;
        private TextView chatRoomTitle;
        private TextView chatRoomNotice;

        private ImageView certIcon;
        private LinearLayout newsLayout;
        private ImageView newsIcon;
        private TextView newsTitle;
        private LinearLayout productLayout;
        private TextView productTitle;
        private TextView productContent;
        private ImageView productIcon;


        private TextView cityText;//城市文本
        private TextView labelText;//标签文本
        private TextView location;//位置文本
        private ImageView vipIcon;//VIP会员图标
        private ImageView backgroundImage;//VIP背景图片
        private TextView addFriend;//加好友文本
        private LinearLayout likeLayout;//赞布局
        private ImageView likeIcon;//赞图标
        private TextView likeCount;//赞数量文本
        private ImageView likeAnimation;//赞动画
        private LinearLayout shareLayout;//分享布局
        private TextView distance;//距离文本

    }
}
